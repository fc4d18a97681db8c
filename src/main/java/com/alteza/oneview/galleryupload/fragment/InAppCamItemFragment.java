/*
 * A tab page with the in-app options: photo capture, video recording, audio recording and the
 * in-app gallery. Each choice is forwarded with a question id and upload type to
 * IOnInAppCamOptionsClick. createInstance writes the context, question id and upload type into
 * static fields that all instances share, so pages built after a later call report that call's
 * values. onCreateView takes the host activity as listener when it implements the interface;
 * otherwise it uses the stored context, so createInstance has to come first.
 */
package com.alteza.oneview.galleryupload.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.alteza.oneview.R;
import com.alteza.oneview.galleryupload.interfaces.IOnInAppCamOptionsClick;

public class InAppCamItemFragment extends Fragment implements View.OnClickListener {

    /**
     * Static and shared by all instances; the value set by the latest createInstance call is the
     * fallback listener.
     */
    private static Context context;
    private static int questionId;
    private static int uploadType;
    private IOnInAppCamOptionsClick iOnInAppCamOptionsClick;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inappcamitem, container, false);
        // The host activity is used when it implements IOnInAppCamOptionsClick; otherwise the context
        // given to createInstance must implement it, or this cast throws ClassCastException.
        iOnInAppCamOptionsClick = (IOnInAppCamOptionsClick) (getActivity() instanceof IOnInAppCamOptionsClick ? getActivity() : context);
        view.findViewById(R.id.tv_capturephoto).setOnClickListener(this);
        view.findViewById(R.id.tv_recordvideo).setOnClickListener(this);
        view.findViewById(R.id.tv_recordaudio).setOnClickListener(this);
        view.findViewById(R.id.tv_1viewgallery).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Views with ids outside these four cases are ignored.
        switch (v.getId()) {
            case R.id.tv_capturephoto:
                iOnInAppCamOptionsClick.onInAppPhotoClicked(questionId, uploadType);
                break;

            case R.id.tv_recordvideo:
                iOnInAppCamOptionsClick.onInAppVideoClicked(questionId, uploadType);
                break;

            case R.id.tv_recordaudio:
                iOnInAppCamOptionsClick.onInAppAudioClicked(questionId, uploadType);
                break;

            case R.id.tv_1viewgallery:
                iOnInAppCamOptionsClick.onInAppGalleryClicked(questionId, uploadType);
                break;
        }
    }

    /**
     * TabbedCamItemsDialogFragment calls this with its host activity, the question id and the
     * upload type before placing the page in its first tab.
     */
    public static InAppCamItemFragment createInstance(Context cntx, int qId, int uploadTypeInt) {
        context = cntx;
        questionId = qId;
        uploadType = uploadTypeInt;
        InAppCamItemFragment fragment = new InAppCamItemFragment();
        return fragment;
    }
}
