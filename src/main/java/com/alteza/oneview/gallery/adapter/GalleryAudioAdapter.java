/*
 * Shows audio entries of the gallery in a RecyclerView, one row_gallery_item row per
 * GalleryFileModel. Each row gets a fixed audio thumbnail, the file name with its .1va text
 * removed, the location or a grey italic placeholder, and the duration. The hosting Context must
 * implement both callback interfaces, because the constructor casts it to each. Checked state
 * lives in the models: binding copies each model's flag into the checkbox, and a toggle reports
 * through addRemoveItemListener before writing the flag back. A tap on the image or the timestamp
 * area passes the row's model to onGalleryItemClickListener.
 */
package com.alteza.oneview.gallery.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alteza.oneview.R;
import com.alteza.oneview.gallery.interfaces.IAddRemoveItemToDeleteUpload;
import com.alteza.oneview.gallery.interfaces.IGalleryItemClickListener;
import com.alteza.oneview.gallery.model.GalleryFileModel;

import java.util.List;

public class GalleryAudioAdapter extends RecyclerView.Adapter<GalleryAudioAdapter.GalleryViewHolder> {
    /**
     * Held by reference, so changes the caller makes to this list appear once the adapter is
     * notified and rebinds.
     */
    private List<GalleryFileModel> lstGalleryModel;
    private Context context;
    private IAddRemoveItemToDeleteUpload iAddRemoveItemToDeleteUpload;
    private IGalleryItemClickListener iGalleryItemClickListener;

    public GalleryAudioAdapter(Context context, List<GalleryFileModel> lstGalleryModel) {
        this.context = context;
        this.lstGalleryModel = lstGalleryModel;
        // Throws ClassCastException unless the context implements IAddRemoveItemToDeleteUpload,
        // and the next line does the same for IGalleryItemClickListener, so only a host
        // implementing both can build this adapter.
        iAddRemoveItemToDeleteUpload = (IAddRemoveItemToDeleteUpload) context;
        iGalleryItemClickListener = (IGalleryItemClickListener) context;
    }

    @Override
    public GalleryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_gallery_item, parent, false);
        GalleryViewHolder galleryViewHolder = new GalleryViewHolder(v);
        return galleryViewHolder;
    }

    @Override
    public void onBindViewHolder(GalleryViewHolder holder, final int position) {
        // Every audio row shows the same drawable, and no per-file thumbnail is decoded.
        holder.iv_Thumbnail.setImageDrawable(context.getResources().getDrawable(R.drawable.thumbnail_audio));
        // replace removes every occurrence of .1va, not only a trailing one, so "take.1va" is
        // shown as "take".
        holder.tv_File_Name.setText(lstGalleryModel.get(position).getFileName().replace(".1va", ""));

        // A null and an empty location both count as missing. Both branches set the typeface and
        // colour as well as the text, because a recycled holder keeps the style of the row it
        // showed before; 0 is Typeface.NORMAL, which undoes the placeholder's italic.
        if (lstGalleryModel.get(position).getFileLocation() != null && !lstGalleryModel.get(position).getFileLocation().equalsIgnoreCase("")) {
            holder.tv_Location.setText(lstGalleryModel.get(position).getFileLocation());
            holder.tv_Location.setTypeface(null, 0);
            holder.tv_Location.setTextColor(context.getResources().getColor(R.color.black));
        } else {
            holder.tv_Location.setText("Location not available");
            holder.tv_Location.setTypeface(null, Typeface.ITALIC);
            holder.tv_Location.setTextColor(context.getResources().getColor(R.color.divider));
        }
        // Shown exactly as the model stores it.
        holder.tv_Duration.setText(lstGalleryModel.get(position).getFileDuration());
        holder.tv_Duration.setVisibility(View.VISIBLE);

        //Set CheckBox as per Checked Status
        holder.cb_Gallery.setOnCheckedChangeListener(null);
        // The listener was cleared just above, so this call fires nothing. With the old listener
        // still attached, a recycled holder would report an add or remove for the model it showed
        // before, since the tag is only replaced on the next line.
        holder.cb_Gallery.setChecked(lstGalleryModel.get(position).isChecked());
        holder.cb_Gallery.setTag(lstGalleryModel.get(position));
        holder.cb_Gallery.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The model is read from the view's tag, which is the model this view was last
                // bound to.
                GalleryFileModel galleryFileModel = (GalleryFileModel) buttonView.getTag();
                if (isChecked) {
                    // The host is told before the model's own flag changes at the end of this
                    // method, so during the callback the model still holds its old checked value.
                    iAddRemoveItemToDeleteUpload.addRemoveItemListener(galleryFileModel, true);
                } else {
                    iAddRemoveItemToDeleteUpload.addRemoveItemListener(galleryFileModel, false);
                }
                galleryFileModel.setChecked(isChecked);
            }
        });

        // The image area and the timestamp area below run the same click action.
        holder.rl_Image.setTag(lstGalleryModel.get(position));
        holder.rl_Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GalleryFileModel galleryFileModel = (GalleryFileModel) v.getTag();
                iGalleryItemClickListener.onGalleryItemClickListener(galleryFileModel);
            }
        });

        holder.rl_Timestamp.setTag(lstGalleryModel.get(position));
        holder.rl_Timestamp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GalleryFileModel galleryFileModel = (GalleryFileModel) v.getTag();
                iGalleryItemClickListener.onGalleryItemClickListener(galleryFileModel);
            }
        });

        // Only the last row hides its divider. With 3 items, position 2 gets GONE and positions 0
        // and 1 get VISIBLE. Both branches are needed because holders move between positions.
        if (position == (lstGalleryModel.size() - 1)) {
            holder.view_Devider.setVisibility(View.GONE);
        } else {
            holder.view_Devider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return lstGalleryModel.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the default, 0, for every position, so a single holder type and layout serve all
        // rows.
        return super.getItemViewType(position);
    }

    public long getItemId(int position) {
        // The model's id, returned as a long.
        return lstGalleryModel.get(position).get_id();
    }

    /**
     * Looks up the row's child views once per inflated row so that binding does not repeat
     * findViewById.
     */
    public class GalleryViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_Thumbnail;
        private TextView tv_File_Name;
        private TextView tv_Location;
        private TextView tv_Duration;
        private CheckBox cb_Gallery;
        private View view_Devider;
        private ImageView image_Upload;
        private LinearLayout ll_Row;
        private RelativeLayout rl_Image;
        private RelativeLayout rl_Timestamp;

        public GalleryViewHolder(View itemView) {
            super(itemView);
            iv_Thumbnail = (ImageView) itemView.findViewById(R.id.iv_thumbnail);
            tv_File_Name = (TextView) itemView.findViewById(R.id.tv_file_name);
            tv_Location = (TextView) itemView.findViewById(R.id.tv_location);
            tv_Duration = (TextView) itemView.findViewById(R.id.tv_duration);
            cb_Gallery = (CheckBox) itemView.findViewById(R.id.cb_gallery);
            view_Devider = (View) itemView.findViewById(R.id.view_devider);
            ll_Row = (LinearLayout) itemView.findViewById(R.id.ll_row);
            rl_Image = (RelativeLayout) itemView.findViewById(R.id.rl_image);
            rl_Timestamp = (RelativeLayout) itemView.findViewById(R.id.rl_timestamp);

        }
    }
}
