/*
 * A dialog offering the in-app options: capture photo, record video, record audio and open the
 * in-app gallery. The chosen option is forwarded with a question id and upload type to
 * IOnInAppCamOptionsClick. createInstance stores the context, question id and upload type in
 * static fields shared by every instance, so the latest call decides the values all instances
 * send. The listener is resolved in onCreateView from the host activity, or else from the stored
 * context, before any click can reach onClick.
 */
package com.alteza.oneview.galleryupload.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.alteza.oneview.R;
import com.alteza.oneview.galleryupload.interfaces.IOnInAppCamOptionsClick;

public class InAppCamItemDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Static, so a later createInstance call replaces it for every existing instance too; it is
     * read only when the activity is not a listener.
     */
    private static Context context;
    private static int questionId;
    private static int uploadType;
    IOnInAppCamOptionsClick iOnInAppCamOptionsClick;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_inappcamitem, container, false);
        // The host activity is used when it implements IOnInAppCamOptionsClick; otherwise the context
        // given to createInstance must implement it, or this cast throws ClassCastException.
        iOnInAppCamOptionsClick = (IOnInAppCamOptionsClick) (getActivity() instanceof IOnInAppCamOptionsClick
                ? getActivity() : context);
        view.findViewById(R.id.tv_capturephoto).setOnClickListener(this);
        view.findViewById(R.id.tv_recordvideo).setOnClickListener(this);
        view.findViewById(R.id.tv_recordaudio).setOnClickListener(this);
        view.findViewById(R.id.tv_1viewgallery).setOnClickListener(this);
        return view;
    }

    /**
     * Must run before onCreateView; otherwise the fallback context and the two ids are still
     * whatever an earlier call left, or null and 0 if there was none.
     */
    public static InAppCamItemDialogFragment createInstance(Context details, int qId, int uploadTypeInt) {
        context = details;
        questionId = qId;
        uploadType = uploadTypeInt;

        InAppCamItemDialogFragment fragment = new InAppCamItemDialogFragment();
        return fragment;
    }

    @Override
    public void onClick(View v) {
        // A click on a view with any other id does nothing.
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
}
