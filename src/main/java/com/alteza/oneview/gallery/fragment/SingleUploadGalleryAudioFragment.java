/*
 * Lists audio gallery entries from DatabaseHelper in a vertical RecyclerView, with an empty-list
 * message when none exist, using SingleUploadGalleryAudioAdapter for the rows. Data is loaded when
 * the view is created and reloaded whenever the fragment becomes visible; there is no onResume
 * reload. updateListOnAudioDeletion trims the held list in place and refreshes the current
 * adapter.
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
import com.alteza.oneview.gallery.adapter.SingleUploadGalleryAudioAdapter;
import com.alteza.oneview.gallery.model.GalleryFileModel;
import com.alteza.oneview.utilities.ApplicationConstant;

import java.util.List;

public class SingleUploadGalleryAudioFragment extends Fragment {

    private View view;
    private RecyclerView rv_Gallery_Audio;
    private List<GalleryFileModel> lstGalleryFile;
    private SingleUploadGalleryAudioAdapter adapter;
    private TextView tvEmptyListMessage;

    public SingleUploadGalleryAudioFragment() {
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

        // Loading here rather than in onResume means returning to this screen without recreating
        // the view keeps the earlier list, unless a visibility hint triggers a reload.
        lstGalleryFile = new DatabaseHelper(getActivity()).getGalleryFileDetails(ApplicationConstant.MEDIA_TYPE_AUDIO);
        adapter = new SingleUploadGalleryAudioAdapter(getActivity(), lstGalleryFile);
        rv_Gallery_Audio.setAdapter(adapter);
        updateForEmptyList();
        return view;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint that arrives before onCreateView finds rv_Gallery_Audio null and is skipped;
        // onCreateView then does the first load itself.
        if (isVisibleToUser && rv_Gallery_Audio != null) {
            lstGalleryFile = new DatabaseHelper(getActivity()).getGalleryFileDetails(ApplicationConstant.MEDIA_TYPE_AUDIO);
            adapter = new SingleUploadGalleryAudioAdapter(getActivity(), lstGalleryFile);
            rv_Gallery_Audio.setAdapter(adapter);
            updateForEmptyList();
        }
    }


    /**
     * Acts only after a load has set both adapter and list. removeAll uses GalleryFileModel.equals
     * to find the entries to drop, and then the adapter is notified.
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
     * Treats a null list as non-empty, so the RecyclerView stays visible; the message appears only
     * for a list of size zero.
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
