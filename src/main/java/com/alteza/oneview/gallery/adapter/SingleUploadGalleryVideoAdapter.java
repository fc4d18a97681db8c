/*
 * Fills a RecyclerView with video gallery entries, one row per GalleryFileModel, in the
 * row_single_upload_gallery layout it shares with the audio and photo adapters. Each bind tries to
 * decode the item's thumbnail file, falls back to a generic video drawable, and shows the stored
 * duration text. The hosting Context must implement IGalleryItemClickListener and ISingleUpload.
 * The upload icon calls the single-upload callback, and the image and timestamp areas call the
 * item-click callback. The list is kept by reference, and its size sets both the row count and the
 * row that omits the divider.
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

public class SingleUploadGalleryVideoAdapter extends RecyclerView.Adapter<SingleUploadGalleryVideoAdapter.GalleryViewHolder>
{

    Context context;
    List<GalleryFileModel> lstGalleryModel;

    private IGalleryItemClickListener iGalleryItemClickListener;
    private ISingleUpload iSingleUpload;

    /**
     * Casting the Context to each interface here means a host missing either one fails with
     * ClassCastException during construction.
     */
    public SingleUploadGalleryVideoAdapter(Context context, List<GalleryFileModel> lstGalleryModel)
    {
        this.context = context;
        this.lstGalleryModel = lstGalleryModel;
        this.iGalleryItemClickListener = (IGalleryItemClickListener) context;
        this.iSingleUpload = (ISingleUpload)context;
    }


    @NonNull
    @Override
    public GalleryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // attachToRoot is false since RecyclerView performs the attach, while the parent is passed
        // so the row's XML layout params are applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_single_upload_gallery, parent, false);
        return new GalleryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final GalleryViewHolder holder, int position)
    {
        // The thumbnail path is decoded on each bind, so scrolling back to a row decodes its file
        // again.
        Bitmap myBitmap = BitmapFactory.decodeFile(lstGalleryModel.get(position).getFileThumnailPath());
        // When decoding fails, BitmapFactory returns null and the row shows the generic video
        // drawable instead.
        if(myBitmap!=null)
        {
            holder.iv_Thumbnail.setImageBitmap(myBitmap);
        }
        else
        {
            holder.iv_Thumbnail.setImageDrawable(context.getResources().getDrawable(R.drawable.thumbnail_video));
        }
        // Each ".1vv" in the stored name is removed for display, so "clip.1vv" is shown as "clip";
        // a null name would throw a NullPointerException.
        holder.tv_File_Name.setText(lstGalleryModel.get(position).getFileName().replace(".1vv",""));

        // The placeholder branch covers both a null and an empty location. Text, typeface and
        // color are all set in either branch so reused holders lose any previous styling.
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

        // The duration text is shown as stored, with no formatting. Visibility is forced on
        // because the photo adapter hides this view in the same layout.
        holder.tv_Duration.setText(lstGalleryModel.get(position).getFileDuration());
        holder.tv_Duration.setVisibility(View.VISIBLE);

        // Storing the bound model as the tag lets the click handler read the item currently in the
        // holder, avoiding a stale captured position after reuse.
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

        // The image area and the timestamp area share one behavior: both hand the bound model to
        // the item-click callback.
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
        // Only position size-1 hides the divider: with 2 items, position 1 hides it and position 0
        // shows it. The else branch matters when a holder last used for the final row is rebound
        // elsewhere.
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
     * Delegates to the base class, so the adapter exposes one view type for every row.
     */
    @Override
    public int getItemViewType(int position)
    {
        return super.getItemViewType(position);
    }
    /**
     * Gives RecyclerView the model's own id, which it consults only when the adapter has stable
     * ids enabled.
     */
    @Override
    public long getItemId(int position)
    {
        return lstGalleryModel.get(position).get_id();
    }


    /**
     * Holds references to the row's child views, found once when the row is inflated and reused on
     * every later bind.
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
