/*
 * Fills a RecyclerView with photo gallery entries, one row per GalleryFileModel, in the same
 * row_single_upload_gallery layout the audio and video adapters use. Each bind decodes the item's
 * thumbnail file into a bitmap, falling back to a generic image drawable, and hides the duration
 * field that photos lack. The hosting Context must implement IGalleryItemClickListener and
 * ISingleUpload. The upload icon triggers the single-upload callback, and the image and timestamp
 * areas trigger the item-click callback. The list is held by reference, so its current size
 * decides the row count and which row drops its divider.
 */
package com.alteza.oneview.gallery.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alteza.oneview.R;
import com.alteza.oneview.gallery.interfaces.IGalleryItemClickListener;
import com.alteza.oneview.gallery.interfaces.ISingleUpload;
import com.alteza.oneview.gallery.model.GalleryFileModel;

import java.util.List;

public class SingleUploadGalleryPhotoAdapter extends RecyclerView.Adapter<SingleUploadGalleryPhotoAdapter.GalleryViewHolder> {

    Context context;
    List<GalleryFileModel> lstGalleryModel;

    private IGalleryItemClickListener iGalleryItemClickListener;
    private ISingleUpload iSingleUpload;

    /**
     * The Context is cast to both callback interfaces up front; a host that implements only one
     * fails here with ClassCastException.
     */
    public SingleUploadGalleryPhotoAdapter(Context context, List<GalleryFileModel> lstGalleryModel) {
        this.context = context;
        this.lstGalleryModel = lstGalleryModel;
        this.iGalleryItemClickListener = (IGalleryItemClickListener) context;
        this.iSingleUpload = (ISingleUpload)context;
    }


    @NonNull
    @Override
    public GalleryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent supplies layout params, but attachToRoot stays false because RecyclerView
        // adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_single_upload_gallery, parent, false);
        return new GalleryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final GalleryViewHolder holder, int position) {

        // Decoding runs on every bind, including when a holder is reused for a new position.
        Bitmap myBitmap = BitmapFactory.decodeFile(lstGalleryModel.get(position).getFileThumnailPath());
        // BitmapFactory returns null when the file cannot be decoded, and that case shows the
        // generic image drawable instead of an empty view.
        if(myBitmap!=null)
        {
            holder.iv_Thumbnail.setImageBitmap(myBitmap);
        }
        else
        {
            holder.iv_Thumbnail.setImageDrawable(context.getResources().getDrawable(R.drawable.thumbnail_image));
        }

        // All occurrences of ".1vp" are stripped from the stored name before display, so
        // "beach.1vp" appears as "beach"; a null name would throw here.
        holder.tv_File_Name.setText(lstGalleryModel.get(position).getFileName().replace(".1vp",""));

        // A null or empty location shows the italic placeholder. Both branches reset typeface and
        // color so a reused holder does not carry styling from its previous item.
        if(lstGalleryModel.get(position).getFileLocation()!=null && !lstGalleryModel.get(position).getFileLocation().equalsIgnoreCase(""))
        {
            holder.tv_Location.setText(lstGalleryModel.get(position).getFileLocation());
            holder.tv_Location.setTypeface(null, Typeface.NORMAL);
            holder.tv_Location.setTextColor(context.getResources().getColor(R.color.black));
        }
        else
        {
            holder.tv_Location.setText("Location not available");
            holder.tv_Location.setTypeface(null, Typeface.ITALIC);
            holder.tv_Location.setTextColor(context.getResources().getColor(R.color.divider));
        }
        // Photos have no duration, so the view is hidden with GONE, which also frees its layout
        // space within the row.
        holder.tv_Duration.setVisibility(View.GONE);


        // The tag holds the bound model, so each click handler reads the item currently shown
        // rather than one captured when the listener was first set.
        holder.image_Upload.setTag(lstGalleryModel.get(position));
        holder.image_Upload.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                GalleryFileModel galleryModel = (GalleryFileModel) v.getTag();
                iSingleUpload.onSingleUploadClick(galleryModel);
            }
        });

        // Tapping the image area or the timestamp area opens the same item-click path with the
        // bound model.
        holder.rl_Image.setTag(lstGalleryModel.get(position));
        holder.rl_Image.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                GalleryFileModel galleryModel = (GalleryFileModel) v.getTag();
                iGalleryItemClickListener.onGalleryItemClickListener(galleryModel);
            }
        });
        holder.rl_Timestamp.setTag(lstGalleryModel.get(position));
        holder.rl_Timestamp.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                GalleryFileModel galleryModel = (GalleryFileModel) v.getTag();
                iGalleryItemClickListener.onGalleryItemClickListener(galleryModel);
            }
        });
        // The divider is hidden only under the final row: with 5 items, position 4 hides it. Every
        // other position sets it back to visible in case the holder came from the last row.
        if (position == lstGalleryModel.size() - 1) {
            holder.view_Devider.setVisibility(View.GONE);
        } else {
            holder.view_Devider.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public int getItemCount()
    {
        return lstGalleryModel.size();
    }

    /**
     * Uses the base implementation, so all rows share a single view type.
     */
    @Override
    public int getItemViewType(int position)
    {
        return super.getItemViewType(position);
    }
    /**
     * Reports the model's stored id; RecyclerView relies on it only when stable ids are switched
     * on.
     */
    @Override
    public long getItemId(int position)
    {
        return lstGalleryModel.get(position).get_id();
    }


    /**
     * Caches the row's child views once per inflation so each bind reads fields instead of
     * searching the view tree.
     */
    public class GalleryViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_Thumbnail;
        private TextView tv_File_Name;
        private TextView tv_Location;
        private TextView tv_Duration;
        private ImageView image_Upload;
        private View view_Devider;
        private LinearLayout ll_Row;
        private RelativeLayout rl_Image;
        private RelativeLayout rl_Timestamp;


        public GalleryViewHolder(View view) {
            super(view);

            iv_Thumbnail = (ImageView) view.findViewById(R.id.iv_thumbnail);

            tv_File_Name = (TextView) view.findViewById(R.id.tv_file_name);
            tv_Location = (TextView) view.findViewById(R.id.tv_location);
            tv_Duration = (TextView) view.findViewById(R.id.tv_duration);
            image_Upload = (ImageView) view.findViewById(R.id.iv_Upload);
            view_Devider = view.findViewById(R.id.view_devider);
            ll_Row = (LinearLayout) view.findViewById(R.id.ll_row);
            rl_Image = (RelativeLayout) view.findViewById(R.id.rl_image);
            rl_Timestamp = (RelativeLayout) view.findViewById(R.id.rl_timestamp);
        }
    }
}
