/*
 * Fills a RecyclerView with audio gallery entries, one row per GalleryFileModel, using the shared
 * row_single_upload_gallery layout. The hosting Context must implement both
 * IGalleryItemClickListener and ISingleUpload. Taps on the upload icon go to the single-upload
 * callback, and taps on the image or timestamp areas go to the item-click callback. RecyclerView
 * reuses holders, so every property that varies per row is set again on each bind. The list is
 * kept by reference, and its size drives both the item count and which row hides its divider.
 */
package com.alteza.oneview.gallery.adapter;

import android.content.Context;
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

public class SingleUploadGalleryAudioAdapter extends RecyclerView.Adapter<SingleUploadGalleryAudioAdapter.GalleryViewHolder>
{

    private Context context;
    private List<GalleryFileModel> lstGalleryModel;

    private IGalleryItemClickListener iGalleryItemClickListener;
    private ISingleUpload iSingleUpload;

    /**
     * Both casts run here, so a Context that lacks either interface fails with ClassCastException
     * when the adapter is built rather than on the first tap.
     */
    public SingleUploadGalleryAudioAdapter(Context context, List<GalleryFileModel> lstGalleryModel)
    {
        this.context = context;
        this.lstGalleryModel = lstGalleryModel;
        this.iGalleryItemClickListener = (IGalleryItemClickListener) context;
        this.iSingleUpload = (ISingleUpload) context;
    }


    @NonNull
    @Override
    public GalleryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // attachToRoot is false because RecyclerView attaches the row itself, while passing the
        // parent still lets the XML layout params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_single_upload_gallery, parent, false);
        return new GalleryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final GalleryViewHolder holder, int position)
    {
        // Audio rows always show the fixed audio drawable, and no per-file thumbnail is read.
        holder.iv_Thumbnail.setImageDrawable(context.getResources().getDrawable(R.drawable.thumbnail_audio));

        // Every occurrence of ".1va" in the stored name is removed for display, so "memo.1va"
        // shows as "memo"; a null file name would throw a NullPointerException here.
        holder.tv_File_Name.setText(lstGalleryModel.get(position).getFileName().replace(".1va",""));

        // Null and empty locations both take the placeholder branch. Each branch sets text,
        // typeface and color so a reused row never keeps the other branch's styling.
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



        // Visibility is set explicitly because the photo adapter hides this same view in the
        // shared layout; here every row shows its duration.
        holder.tv_Duration.setText(lstGalleryModel.get(position).getFileDuration());
        holder.tv_Duration.setVisibility(View.VISIBLE);


        // The model is stored as the view's tag, so the listener reads whichever item the holder
        // is bound to at click time instead of a captured position that can go stale after reuse.
        holder.image_Upload.setTag(lstGalleryModel.get(position));
        holder.image_Upload.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                GalleryFileModel galleryModel = (GalleryFileModel) v.getTag();
                iSingleUpload.onSingleUploadClick(galleryModel);
            }
        });

        // The image area and the timestamp area both forward the bound model to the same
        // item-click callback.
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
        // Only the last row hides its divider: with 3 items, position 2 hides it and positions 0
        // and 1 show it. The else branch restores the divider on reused holders.
        if (position == lstGalleryModel.size() - 1)
        {
            holder.view_Devider.setVisibility(View.GONE);
        }
        else
        {
            holder.view_Devider.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public int getItemCount()
    {
        return lstGalleryModel.size();
    }

    /**
     * Defers to the base class, which gives every row the same view type.
     */
    @Override
    public int getItemViewType(int position)
    {
        return super.getItemViewType(position);
    }

    /**
     * Returns the model's own id; RecyclerView uses it only when stable ids are enabled on the
     * adapter.
     */
    @Override
    public long getItemId(int position)
    {
        return lstGalleryModel.get(position).get_id();
    }


    /**
     * Looks up each child view once per inflated row, so binding repeats no findViewById calls.
     */
    public class GalleryViewHolder extends RecyclerView.ViewHolder
    {
        private ImageView iv_Thumbnail;
        private TextView tv_File_Name;
        private TextView tv_Location;
        private TextView tv_Duration;
        private ImageView image_Upload;
        private View view_Devider;
        private LinearLayout ll_Row;
        private RelativeLayout rl_Image;
        private RelativeLayout rl_Timestamp;


        public GalleryViewHolder(View view)
        {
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
