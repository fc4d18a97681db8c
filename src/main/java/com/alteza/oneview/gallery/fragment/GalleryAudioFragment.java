/*
 * Lists audio gallery entries from DatabaseHelper in a vertical RecyclerView, and swaps the list
 * for an empty-list message when nothing is stored. The list is reloaded from the database, with a
 * new adapter attached, on every onResume and whenever the fragment becomes visible to the user. A
 * caller can also drop deleted items in place through updateListOnAudioDeletion, which reuses the
 * current list and adapter instead of querying again.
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
import com.alteza.oneview.gallery.adapter.GalleryAudioAdapter;
import com.alteza.oneview.gallery.model.GalleryFileModel;
import com.alteza.oneview.utilities.ApplicationConstant;

import java.util.List;

public class GalleryAudioFragment extends Fragment {

    private View view;
    private RecyclerView rv_Gallery_Audio;
    private List<GalleryFileModel> lstGalleryFile;
    private GalleryAudioAdapter adapter;
    private TextView tvEmptyListMessage;

    public GalleryAudioFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_gallery_audio, container, false);
        rv_Gallery_Audio = (RecyclerView) view.findViewById(R.id.rv_gallery_audio);
        tvEmptyListMessage = (TextView) view.findViewById(R.id.tv_emptylist_message);
        LinearLayoutManager layoutManagerAudio = new LinearLayoutManager(getActivity());
        rv_Gallery_Audio.setHasFixedSize(true);
        rv_Gallery_Audio.setLayoutManager(layoutManagerAudio);
        rv_Gallery_Audio.setItemAnimator(new DefaultItemAnimator());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh query replaces the list, so any earlier in-place removals are superseded by what
        // the database now holds.
        lstGalleryFile = new DatabaseHelper(getActivity()).getGalleryFileDetails(ApplicationConstant.MEDIA_TYPE_AUDIO);
        adapter = new GalleryAudioAdapter(getActivity(), lstGalleryFile);
        rv_Gallery_Audio.setAdapter(adapter);
        updateForEmptyList();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can arrive before onCreateView, while rv_Gallery_Audio is still null.
        // The check skips the reload in that case, and onResume loads the data later.
        if (isVisibleToUser && rv_Gallery_Audio != null) {
            lstGalleryFile = new DatabaseHelper(getActivity()).getGalleryFileDetails(ApplicationConstant.MEDIA_TYPE_AUDIO);
            adapter = new GalleryAudioAdapter(getActivity(), lstGalleryFile);
            rv_Gallery_Audio.setAdapter(adapter);
            updateForEmptyList();
        }
    }

    /**
     * Does nothing until onResume or a visible hint has built the list and adapter. removeAll
     * matches entries by GalleryFileModel.equals, so items not in the list are ignored.
     */
    public void updateListOnAudioDeletion(List<GalleryFileModel> lstToDeleteAudio) {
        if (adapter != null) {
            if (lstGalleryFile != null) {
                lstGalleryFile.removeAll(lstToDeleteAudio);
                adapter.notifyDataSetChanged();
                updateForEmptyList();
            }
        }
    }

    /**
     * A null list counts as non-empty and leaves the RecyclerView showing; only a loaded list of
     * size zero shows the message.
     */
    private void updateForEmptyList() {
        if (lstGalleryFile != null && lstGalleryFile.size() == 0) {
            tvEmptyListMessage.setVisibility(View.VISIBLE);
            rv_Gallery_Audio.setVisibility(View.GONE);
        } else {
            tvEmptyListMessage.setVisibility(View.GONE);
            rv_Gallery_Audio.setVisibility(View.VISIBLE);
        }
    }
}
