/*
 * Shows image gallery entries from DatabaseHelper in a vertical RecyclerView, with rows built by
 * SingleUploadGalleryPhotoAdapter, and an empty-list message when there are none. The first load
 * happens while the view is created; later reloads happen only when the fragment becomes visible,
 * with no onResume override. updateListOnPhotoDeletion edits the held list in place and refreshes
 * the same adapter, so the rows match without a new query.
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
import com.alteza.oneview.gallery.adapter.SingleUploadGalleryPhotoAdapter;
import com.alteza.oneview.gallery.model.GalleryFileModel;
import com.alteza.oneview.utilities.ApplicationConstant;

import java.util.ArrayList;
import java.util.List;

public class SingleUploadGalleryPhotoFragment extends Fragment {

    private View view;
    private RecyclerView rv_Gallery_Photos;
    private SingleUploadGalleryPhotoAdapter adapter;
    private List<GalleryFileModel> lstGalleryFile;
    private TextView tvEmptyListMessage;

    public SingleUploadGalleryPhotoFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_gallery_photo, container, false);
        rv_Gallery_Photos = (RecyclerView) view.findViewById(R.id.rv_gallery_photos);
        tvEmptyListMessage = (TextView) view.findViewById(R.id.tv_emptylist_message);

        // Queried during view creation, so the data is ready before the adapter below is built;
        // leaving this screen and coming back without a new view keeps this list until the next
        // visibility hint.
        lstGalleryFile = new DatabaseHelper(getActivity()).getGalleryFileDetails(ApplicationConstant.MEDIA_TYPE_IMAGE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rv_Gallery_Photos.setHasFixedSize(true);
        rv_Gallery_Photos.setLayoutManager(layoutManager);
        rv_Gallery_Photos.setItemAnimator(new DefaultItemAnimator());
        // An adapter over an empty list is attached first, and the next lines replace it with one
        // over the loaded list.
        rv_Gallery_Photos.setAdapter(new SingleUploadGalleryPhotoAdapter(getActivity(), new ArrayList<GalleryFileModel>()));
        adapter = new SingleUploadGalleryPhotoAdapter(getActivity(), lstGalleryFile);
        rv_Gallery_Photos.setAdapter(adapter);
        updateForEmptyList();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Skipped while rv_Gallery_Photos is null, before onCreateView has run; onCreateView loads
        // the data itself once the view exists.
        if (isVisibleToUser && rv_Gallery_Photos != null) {
            lstGalleryFile = new DatabaseHelper(getActivity()).getGalleryFileDetails(ApplicationConstant.MEDIA_TYPE_IMAGE);
            adapter = new SingleUploadGalleryPhotoAdapter(getActivity(), lstGalleryFile);
            rv_Gallery_Photos.setAdapter(adapter);
            updateForEmptyList();
        }
    }

    /**
     * A no-op until adapter and list have been created. Entries matching by
     * GalleryFileModel.equals are removed, then the adapter and the empty state are refreshed.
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
     * A null list leaves the RecyclerView visible; only an empty loaded list swaps in the message.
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
