/*
 * Shows image gallery entries read from DatabaseHelper in a vertical RecyclerView, with a message
 * in its place when there are none. Each onResume, and each time the fragment becomes visible
 * after its view exists, re-queries the database and attaches a new adapter over the result.
 * Deletions made elsewhere can be reflected without a query through updateListOnPhotoDeletion,
 * which edits the held list and refreshes the same adapter. The empty-state toggle runs after
 * every one of these updates.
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
import com.alteza.oneview.gallery.adapter.GalleryPhotoAdapter;
import com.alteza.oneview.gallery.model.GalleryFileModel;
import com.alteza.oneview.utilities.ApplicationConstant;

import java.util.ArrayList;
import java.util.List;

public class GalleryPhotoFragment extends Fragment {

    private View view;
    private RecyclerView rv_Gallery_Photos;
    private GalleryPhotoAdapter adapter;
    private List<GalleryFileModel> lstGalleryFile;
    private TextView tvEmptyListMessage;

    public GalleryPhotoFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_gallery_photo, container, false);
        rv_Gallery_Photos = (RecyclerView) view.findViewById(R.id.rv_gallery_photos);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rv_Gallery_Photos.setHasFixedSize(true);
        rv_Gallery_Photos.setLayoutManager(layoutManager);
        rv_Gallery_Photos.setItemAnimator(new DefaultItemAnimator());
        tvEmptyListMessage = (TextView) view.findViewById(R.id.tv_emptylist_message);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        lstGalleryFile = new DatabaseHelper(getActivity()).getGalleryFileDetails(ApplicationConstant.MEDIA_TYPE_IMAGE);
        // An adapter over an empty list is attached first, then replaced on the next lines by one
        // over the loaded list.
        rv_Gallery_Photos.setAdapter(new GalleryPhotoAdapter(getActivity(), new ArrayList<GalleryFileModel>()));
        adapter = new GalleryPhotoAdapter(getActivity(), lstGalleryFile);
        rv_Gallery_Photos.setAdapter(adapter);
        updateForEmptyList();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A null RecyclerView means onCreateView has not run yet, so the reload is left to
        // onResume instead of touching views that do not exist.
        if (isVisibleToUser && rv_Gallery_Photos != null) {
            lstGalleryFile = new DatabaseHelper(getActivity()).getGalleryFileDetails(ApplicationConstant.MEDIA_TYPE_IMAGE);
            adapter = new GalleryPhotoAdapter(getActivity(), lstGalleryFile);
            rv_Gallery_Photos.setAdapter(adapter);
            updateForEmptyList();
        }
    }

    /**
     * Needs both the adapter and the list from an earlier load; otherwise the call is ignored.
     * removeAll compares entries with GalleryFileModel.equals before the adapter is told the data
     * changed.
     */
    public void updateListOnPhotoDeletion(List<GalleryFileModel> lstToDeletePhotos) {
        if (adapter != null) {
            if (lstGalleryFile != null) {
                lstGalleryFile.removeAll(lstToDeletePhotos);
                adapter.notifyDataSetChanged();
                updateForEmptyList();
            }
        }
    }

    /**
     * Only a non-null list with zero items hides the RecyclerView; a null list keeps the
     * RecyclerView visible and the message hidden.
     */
    private void updateForEmptyList() {
        if (lstGalleryFile != null && lstGalleryFile.size() == 0) {
            tvEmptyListMessage.setVisibility(View.VISIBLE);
            rv_Gallery_Photos.setVisibility(View.GONE);
        } else {
            tvEmptyListMessage.setVisibility(View.GONE);
            rv_Gallery_Photos.setVisibility(View.VISIBLE);
        }
    }
}
