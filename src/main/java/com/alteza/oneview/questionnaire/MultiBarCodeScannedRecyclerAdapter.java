/*
 * Lists scanned barcode strings, one row each, with a remove icon on every row. The adapter
 * displays the list it was given. Tapping a row's remove icon deletes that barcode from the same
 * list and passes the list and question id to the context, which must implement
 * IBarcodeScannerRemove. No notify call is made here, so refreshing the list on screen is up to
 * that host.
 */
package com.alteza.oneview.questionnaire;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alteza.oneview.R;
import com.alteza.oneview.questionnaire.interfaces.IBarcodeScannerRemove;

import java.util.List;

public class MultiBarCodeScannedRecyclerAdapter extends RecyclerView.Adapter<MultiBarCodeScannedRecyclerAdapter.ViewHolder> implements View.OnClickListener{

    private List<String> barcodeList;
    private int questionId = 0;
    private int auditSubmitId = 0;
    private IBarcodeScannerRemove iBarcodeScannerRemove;
    private Context context;

    public MultiBarCodeScannedRecyclerAdapter(List<String> barcodeList, int questionId, int auditSubmitId, Context context) {
        this.barcodeList = barcodeList;
        this.auditSubmitId = auditSubmitId;
        this.questionId = questionId;
        this.context = context;
        // A context that does not implement IBarcodeScannerRemove makes this cast throw
        // ClassCastException.
        iBarcodeScannerRemove = (IBarcodeScannerRemove)context;
    }

    @Override
    public void onClick(View view) {
        // Every row's remove icon carries its barcode text as the tag, so no adapter position is
        // needed.
        String barcodeNo = (String)view.getTag();
        switch (view.getId()) {
            case R.id.img_remove:
                // remove(Object) deletes the first equal string: with barcodes "A", "A", tapping
                // either row removes the first entry.
                barcodeList.remove(barcodeNo);
                // The list passed on is the same object the adapter shows, already shortened.
                iBarcodeScannerRemove.removeScannedBarcode(barcodeList,questionId);
                break;
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bar_code_removal_itme, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.textFileName.setText(barcodeList.get(position));
        holder.imgRemove.setTag(barcodeList.get(position));
        // The listener is the adapter itself; the tag set just above tells rows apart.
        holder.imgRemove.setOnClickListener(this);
    }


    @Override
    public int getItemCount() {
        return barcodeList.size();
    }

    /**
     * Holds the barcode text view and the remove icon for one row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView textFileName;
        private ImageView imgRemove;

        public ViewHolder(View itemView) {
            super(itemView);
            textFileName = (TextView) itemView.findViewById(R.id.text_file_name);
            imgRemove = (ImageView)itemView.findViewById(R.id.img_remove);

        }
    }
}
