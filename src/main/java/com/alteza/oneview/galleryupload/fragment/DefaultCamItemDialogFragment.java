/*
 * A dialog offering four phone-side sources: photo capture, video capture, gallery and file
 * explorer. The chosen source is passed, with a question id and upload type, to the host activity
 * through IOnDefaultCamOptionsClick. createInstance stores those two values in static fields, so
 * every instance shares them and the most recent call wins. The context argument of createInstance
 * is ignored; the listener comes from the activity in onCreateView, which must run before any
 * click.
 */
package com.alteza.oneview.galleryupload.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.alteza.oneview.R;
import com.alteza.oneview.galleryupload.interfaces.IOnDefaultCamOptionsClick;

public class DefaultCamItemDialogFragment extends DialogFragment implements View.OnClickListener {

    private Context context;
    /**
     * These are static, not fragment arguments, so each instance reports the values from the
     * latest createInstance call, not necessarily the ones it was created with.
     */
    private static int questionId;
    private static int uploadType;
    IOnDefaultCamOptionsClick iOnDefaultCamOptionsClick;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_defaultcamitems, container, false);
        // The host activity must implement IOnDefaultCamOptionsClick, or this
        // cast throws ClassCastException.
        context = getActivity();
        iOnDefaultCamOptionsClick = (IOnDefaultCamOptionsClick) context;
        view.findViewById(R.id.tv_capturephoto).setOnClickListener(this);
        view.findViewById(R.id.tv_captureVideo).setOnClickListener(this);
        view.findViewById(R.id.tv_gallery).setOnClickListener(this);
        view.findViewById(R.id.tv_fileexplorer).setOnClickListener(this);
        return view;
    }

    public static DefaultCamItemDialogFragment createInstance(Context details, int qId, int uploadTypeInt) {
        questionId = qId;
        uploadType = uploadTypeInt;
        DefaultCamItemDialogFragment fragment = new DefaultCamItemDialogFragment();
        return fragment;
    }

    @Override
    public void onClick(View v) {
        // A click on a view with any other id does nothing.
        switch (v.getId()) {
            case R.id.tv_capturephoto:
                iOnDefaultCamOptionsClick.onDefaultPhotoClicked(questionId, uploadType);
                break;

            case R.id.tv_captureVideo:
                iOnDefaultCamOptionsClick.onDefaultVideoClicked(questionId, uploadType);
                break;

            case R.id.tv_gallery:
                iOnDefaultCamOptionsClick.onDefaultGalleryClicked(questionId, uploadType);
                break;

            case R.id.tv_fileexplorer:
                iOnDefaultCamOptionsClick.onDefaultFileExplorerClicked(questionId, uploadType);
                break;
        }
    }
}
