/*
 * Shows the locally stored video gallery entries as a vertical list, and swaps the list for an
 * empty-list message when there are none. The list is read from DatabaseHelper when the view is
 * built. It is read again, with a new adapter, each time the fragment becomes visible after its
 * view exists. Deletions made elsewhere come in through updateListOnVideoDeletion, which trims the
 * same list the adapter was given and redraws it. Every path ends in updateForEmptyList, so the
 * message and the list visibility match the current count.
 */
package com.alteza.oneview.gallery.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alteza.oneview.R;
import com.alteza.oneview.database.DatabaseHelper;
import com.alteza.oneview.gallery.adapter.SingleUploadGalleryVideoAdapter;
import com.alteza.oneview.gallery.model.GalleryFileModel;
import com.alteza.oneview.utilities.ApplicationConstant;

import java.util.List;

public class SingleUploadGalleryVideoFragment extends Fragment {
    private View view;
    private RecyclerView rv_Gallery_Video;
    private List<GalleryFileModel> lstGalleryFile;
    private SingleUploadGalleryVideoAdapter adapter;
    private TextView tvEmptyListMessage;

    public SingleUploadGalleryVideoFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_gallery_video, container, false);
        rv_Gallery_Video = view.findViewById(R.id.rv_gallery_video);
        tvEmptyListMessage = view.findViewById(R.id.tv_emptylist_message);

        RecyclerView.LayoutManager layoutManager;
        layoutManager = new LinearLayoutManager(getActivity());
        // Tells RecyclerView that changes to its items never change its own size, so it can skip
        // re-measuring itself when rows change.
        rv_Gallery_Video.setHasFixedSize(true);
        rv_Gallery_Video.setLayoutManager(layoutManager);
        rv_Gallery_Video.setItemAnimator(new DefaultItemAnimator());

        DatabaseHelper databaseHelper = new DatabaseHelper(getActivity());
        // This list object is the one handed to the adapter, and updateListOnVideoDeletion later
        // edits it in place.
        lstGalleryFile = databaseHelper.getGalleryFileDetails(ApplicationConstant.MEDIA_TYPE_VIDEO);
        adapter = new SingleUploadGalleryVideoAdapter(getActivity(), lstGalleryFile);
        rv_Gallery_Video.setAdapter(adapter);

        updateForEmptyList();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // setUserVisibleHint can arrive before onCreateView, while the views are still null;
            // in that case reloading is skipped, because onCreateView loads the list anyway.
            if (rv_Gallery_Video != null) {
                DatabaseHelper databaseHelper = new DatabaseHelper(getActivity());
                lstGalleryFile = databaseHelper.getGalleryFileDetails(ApplicationConstant.MEDIA_TYPE_VIDEO);
                adapter = new SingleUploadGalleryVideoAdapter(getActivity(), lstGalleryFile);
                rv_Gallery_Video.setAdapter(adapter);

                updateForEmptyList();
            }
        }
    }

    public void updateListOnVideoDeletion(List<GalleryFileModel> galleryFileMod) {
        if (adapter != null) {
            if (lstGalleryFile != null) {
                // GalleryFileModel does not override equals, so removeAll removes only entries
                // that are the very same objects held in this list; equal-looking copies stay.
                lstGalleryFile.removeAll(galleryFileMod);
                adapter.notifyDataSetChanged();
                updateForEmptyList();
            }
        }
    }

    private void updateForEmptyList() {
        // A null list falls through to the else branch and shows the RecyclerView; the message
        // appears only for a non-null list with zero items.
        if (lstGalleryFile != null && lstGalleryFile.size() == 0) {
            tvEmptyListMessage.setVisibility(View.VISIBLE);
            rv_Gallery_Video.setVisibility(View.GONE);
        } else {
            tvEmptyListMessage.setVisibility(View.GONE);
            rv_Gallery_Video.setVisibility(View.VISIBLE);
        }
    }
}
