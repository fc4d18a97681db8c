/*
 * Lists file entries for one question, showing names of already uploaded files as tappable links
 * and other names as plain text. A remove icon appears only on selected entries. Tapping it
 * deletes that entry from the list given to the constructor and reports the list, question id and
 * type to the context, which must implement IFileUpload. The adapter makes no notify call itself.
 * When no audit submit id is given, the first link row derives one from its file name and keeps it
 * for every later row.
 */
package com.alteza.oneview.questionnaire.adapter;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alteza.oneview.R;
import com.alteza.oneview.questionnaire.interfaces.IFileUpload;
import com.alteza.oneview.questionnaire.model.FileUpload;

import java.util.ArrayList;

public class MultiFileUploadRecyclerAdapter extends RecyclerView.Adapter<MultiFileUploadRecyclerAdapter.ViewHolder> implements View.OnClickListener {


    private ArrayList<FileUpload> fileUploadArrayList;
    private int questionId = 0;
    private int type = 0;
    private IFileUpload iFileUpload;
    private int auditSubmitId = 0 ;

    /**
     * This constructor leaves auditSubmitId at 0, so onBindViewHolder derives it from the first
     * uploaded-file name.
     */
    public MultiFileUploadRecyclerAdapter(ArrayList<FileUpload> fileUploadArrayList,Context context,int questionId,int type) {
        this.fileUploadArrayList = fileUploadArrayList;
        // A context that does not implement IFileUpload makes this cast throw ClassCastException.
        iFileUpload = (IFileUpload)context;
        this.questionId = questionId;
        this.type = type;
    }

    public MultiFileUploadRecyclerAdapter(ArrayList<FileUpload> fileUploadArrayList,Context context,int questionId,int type, int auditSubmitId) {
        this.fileUploadArrayList = fileUploadArrayList;
        iFileUpload = (IFileUpload)context;
        this.questionId = questionId;
        this.type = type;
        this.auditSubmitId = auditSubmitId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.file_upload_recycler_card_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        //to show clickable link on textview for uploaded file
        if(fileUploadArrayList.get(position).getFileName().trim().startsWith("FileUpload") || fileUploadArrayList.get(position).getFileName().trim().startsWith("AnswerProof") || fileUploadArrayList.get(position).getFileName().trim().startsWith("AnswerFile")) {
            String filename = fileUploadArrayList.get(position).getFileName().trim() ;

            if(auditSubmitId==0)
            {
                // The id is the second underscore-separated part: "AnswerFile_125_a.jpg" splits to
                // ["AnswerFile", "125", "a.jpg"], giving 125.
                String[] files = filename.split("_");
                if (files.length >=2)
                {
                    // A non-numeric second part makes Integer.valueOf throw NumberFormatException.
                    // The id is stored in the field, so later rows reuse it instead of parsing
                    // their own names.
                    auditSubmitId = Integer.valueOf(files[1]);
                }
            }

            holder.textFileName.setClickable(true);
            // LinkMovementMethod is what makes the anchor in the HTML text respond to taps.
            holder.textFileName.setMovementMethod(LinkMovementMethod.getInstance());
            // The link points to a fixed host path, then the audit submit id, then the trimmed
            // file name; the visible text is that name after a leading space.
            String text = "<a href='http://images.example/riimages/answeruploads/"+  auditSubmitId+ "/" + fileUploadArrayList.get(position).getFileName().trim() + "'> "+fileUploadArrayList.get(position).getFileName().trim() +"</a>";
            holder.textFileName.setText(Html.fromHtml(text));

        }
        else
        {
            holder.textFileName.setText(fileUploadArrayList.get(position).getFileName());
        }

        // GONE removes the icon's space, so rows for unselected entries show only the name.
        if(fileUploadArrayList.get(position).getSelected())
        {
            holder.imgRemove.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.imgRemove.setVisibility(View.GONE);
        }
        // The tag holds the FileUpload object itself, which onClick removes from the list.
        holder.imgRemove.setTag(fileUploadArrayList.get(position));
        holder.imgRemove.setOnClickListener(this);
    }


    @Override
    public int getItemCount() {
        return fileUploadArrayList.size();
    }

    @Override
    public void onClick(View view) {
        FileUpload fileUpload = (FileUpload)view.getTag();
        switch (view.getId()) {
            case R.id.img_remove:

                // This shortens the list passed to the constructor, which is also what the adapter
                // displays.
                fileUploadArrayList.remove(fileUpload);
                // The caller receives the already shortened list together with the question id and
                // type given at construction.
                iFileUpload.removeClick(fileUploadArrayList,questionId,type);
                break;
        }
    }


    /**
     * Holds the file name text view and the remove icon for one row.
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
