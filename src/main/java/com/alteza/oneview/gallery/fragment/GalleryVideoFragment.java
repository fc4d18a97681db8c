/*
 * Presents video gallery entries from DatabaseHelper as a vertical RecyclerView, or an empty-list
 * message when the query returns nothing. The data is fetched again and wrapped in a new adapter
 * on every onResume and whenever the fragment is shown to the user with its view in place.
 * updateListOnVideoDeletion lets a caller remove items from the held list and refresh the existing
 * adapter, then re-check the empty state, without going back to the database.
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
import com.alteza.oneview.gallery.adapter.GalleryVideoAapter;
import com.alteza.oneview.gallery.model.GalleryFileModel;
import com.alteza.oneview.utilities.ApplicationConstant;

import java.util.List;

public class GalleryVideoFragment extends Fragment {

    private View view;
    private RecyclerView rv_Gallery_Video;
    private List<GalleryFileModel> lstGalleryFile;
    private GalleryVideoAapter adapter;
    private TextView tvEmptyListMessage;

    public GalleryVideoFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_gallery_video, container, false);
        rv_Gallery_Video = (RecyclerView) view.findViewById(R.id.rv_gallery_video);
        tvEmptyListMessage = (TextView) view.findViewById(R.id.tv_emptylist_message);
        LinearLayoutManager layoutManagerVideo = new LinearLayoutManager(getActivity());
        rv_Gallery_Video.setHasFixedSize(true);
        rv_Gallery_Video.setLayoutManager(layoutManagerVideo);
        rv_Gallery_Video.setItemAnimator(new DefaultItemAnimator());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is rebuilt from the database here, so anything removed in place earlier is
        // replaced by the stored state.
        lstGalleryFile = new DatabaseHelper(getActivity()).getGalleryFileDetails(ApplicationConstant.MEDIA_TYPE_VIDEO);
        adapter = new GalleryVideoAapter(getActivity(), lstGalleryFile);
        rv_Gallery_Video.setAdapter(adapter);
        updateForEmptyList();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility hints may come before the view is inflated; the null check on
        // rv_Gallery_Video skips that early call, and onResume loads the data later.
        if (isVisibleToUser && rv_Gallery_Video != null) {
            lstGalleryFile = new DatabaseHelper(getActivity()).getGalleryFileDetails(ApplicationConstant.MEDIA_TYPE_VIDEO);
            adapter = new GalleryVideoAapter(getActivity(), lstGalleryFile);
            rv_Gallery_Video.setAdapter(adapter);
            updateForEmptyList();
        }
    }

    /**
     * Ignored until a load has created the adapter and list. Entries are removed when
     * GalleryFileModel.equals matches, and entries not present are left alone.
     */
    public void updateListOnVideoDeletion(List<GalleryFileModel> lstToDeleteVideo) {
        if (adapter != null) {
            if (lstGalleryFile != null) {
                lstGalleryFile.removeAll(lstToDeleteVideo);
                adapter.notifyDataSetChanged();
                updateForEmptyList();
            }
        }
    }

    /**
     * The message shows only for a loaded, empty list; a null list falls to the else branch and
     * keeps the RecyclerView shown.
     */
    private void updateForEmptyList() {
        if (lstGalleryFile != null && lstGalleryFile.size() == 0) {
            tvEmptyListMessage.setVisibility(View.VISIBLE);
            rv_Gallery_Video.setVisibility(View.GONE);
        } else {
            tvEmptyListMessage.setVisibility(View.GONE);
            rv_Gallery_Video.setVisibility(View.VISIBLE);
        }
    }
}
