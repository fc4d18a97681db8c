/*
 * A tab page offering the phone-side sources: photo, video, gallery and file explorer. Each click
 * is forwarded with a question id and upload type to IOnDefaultCamOptionsClick. createInstance
 * stores the context, question id and upload type in static fields shared by all instances, so the
 * last call wins. onCreateView picks the listener, preferring the host activity and falling back
 * to that stored context, so createInstance has to run before the view is created.
 */
package com.alteza.oneview.galleryupload.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.alteza.oneview.R;
import com.alteza.oneview.galleryupload.interfaces.IOnDefaultCamOptionsClick;

public class DefaultCamItemFragment extends Fragment implements View.OnClickListener {

    /**
     * Static, so it holds whichever context the most recent createInstance call passed; it is used
     * only as the fallback listener.
     */
    private static Context context;
    private static int questionId;
    private static int uploadType;
    private IOnDefaultCamOptionsClick iOnDefaultCamOptionsClick;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_defaultcamitem, container, false);
        // The hosting activity is used when it implements IOnDefaultCamOptionsClick; otherwise the
        // context given to createInstance must implement it, or this cast throws ClassCastException.
        iOnDefaultCamOptionsClick = (IOnDefaultCamOptionsClick) (getActivity() instanceof IOnDefaultCamOptionsClick
                ? getActivity() : context);
        view.findViewById(R.id.tv_capturephoto).setOnClickListener(this);
        view.findViewById(R.id.tv_captureVideo).setOnClickListener(this);
        view.findViewById(R.id.tv_gallery).setOnClickListener(this);
        view.findViewById(R.id.tv_fileexplorer).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Views with other ids are ignored.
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

    /**
     * TabbedCamItemsDialogFragment calls this with its activity, so that activity becomes the
     * fallback listener for any page built afterwards.
     */
    public static DefaultCamItemFragment createInstance(Context cntx, int qId, int uploadTypeInt) {
        context = cntx;
        questionId = qId;
        uploadType = uploadTypeInt;
        DefaultCamItemFragment fragment = new DefaultCamItemFragment();
        return fragment;
    }
}
