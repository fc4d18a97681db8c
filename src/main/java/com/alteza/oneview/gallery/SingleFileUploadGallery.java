/*
 * Shows the same three-tab photo, video and audio gallery as the multi-select screen, but a single
 * choice ends it. onSingleUploadClick returns that one file's path in the "file_Upload" extra with
 * RESULT_OK. onGalleryItemClickListener opens the matching preview screen. Unlike the multi-select
 * screen, there is no header count or upload icon to update, and only the back icon is wired up.
 */
package com.alteza.oneview.gallery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alteza.oneview.R;
import com.alteza.oneview.base.BaseActivity;
import com.alteza.oneview.gallery.adapter.GalleryPagerAdapter;
import com.alteza.oneview.gallery.fragment.SingleUploadGalleryAudioFragment;
import com.alteza.oneview.gallery.fragment.SingleUploadGalleryPhotoFragment;
import com.alteza.oneview.gallery.fragment.SingleUploadGalleryVideoFragment;
import com.alteza.oneview.gallery.interfaces.IGalleryItemClickListener;
import com.alteza.oneview.gallery.interfaces.ISingleUpload;
import com.alteza.oneview.gallery.model.GalleryFileModel;
import com.alteza.oneview.utilities.ApplicationConstant;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class SingleFileUploadGallery extends BaseActivity implements View.OnClickListener, ISingleUpload, IGalleryItemClickListener {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private GalleryPagerAdapter viewPagerAdapter;
    private TextView tvItemSelectedCount;
    private TextView galleryTitle;
    private ImageView ivBack;
    /**
     * Emptied on create and on every tab change.
     */
    private List<GalleryFileModel> lstDeleteUpload = new ArrayList<>();
    private List<Fragment> lstPagerFragments = new ArrayList<>();
    private List<String> lstPagerFragmentsTitle = new ArrayList<>();

    /**
     * Index of the tab on screen, updated on every page change.
     */
    private int currentFragmentPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_app_gallery_screen);

        // Views must be looked up before setUpViewPager and the page listener use viewPager and
        // tabLayout.
        findViewsByids();
        lstDeleteUpload.clear();
        setUpViewPager();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentFragmentPosition = position;
                // Switching tabs only resets the list. No header refresh is called here.
                lstDeleteUpload.clear();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Fragments and titles are added in matching order, so tab 0 is photo, tab 1 is video and tab
     * 2 is audio.
     */
    private void setUpViewPager() {
        lstPagerFragments.add(new SingleUploadGalleryPhotoFragment());
        lstPagerFragments.add(new SingleUploadGalleryVideoFragment());
        lstPagerFragments.add(new SingleUploadGalleryAudioFragment());

        lstPagerFragmentsTitle.add(getString(R.string.photo));
        lstPagerFragmentsTitle.add(getString(R.string.video));
        lstPagerFragmentsTitle.add(getString(R.string.audio));

        viewPagerAdapter = new GalleryPagerAdapter(getSupportFragmentManager());
        viewPagerAdapter.addFragments(lstPagerFragments, lstPagerFragmentsTitle);
        viewPager.setAdapter(viewPagerAdapter);
        // Tabs take their labels from the adapter's page titles. With true, they refresh if the
        // adapter's data changes.
        tabLayout.setupWithViewPager(viewPager, true);
    }

    private void findViewsByids() {
        tabLayout = (TabLayout) findViewById(R.id.gallery_media_tabs);
        viewPager = (ViewPager) findViewById(R.id.gallery_view_pager);
        tvItemSelectedCount = (TextView) findViewById(R.id.tv_item_selected_count);
        galleryTitle = (TextView) findViewById(R.id.gallery_title);
        ivBack = (ImageView) findViewById(R.id.iv_back);

        // The floating button in the shared layout is hidden. The count and title views are looked
        // up but never changed by this class.
        findViewById(R.id.fab).setVisibility(View.GONE);
        ivBack.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Finishing without setResult gives the caller the default RESULT_CANCELED.
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;

        }
    }

    /**
     * The preview screen is chosen from the file type. A type outside the three cases does
     * nothing.
     */
    @Override
    public void onGalleryItemClickListener(GalleryFileModel galleryFileModel) {
        // file types: 1 = photo, 2 = video, 3 = audio
        switch (galleryFileModel.getFileType()) {
            case ApplicationConstant.MEDIA_TYPE_IMAGE:
                getRouter().showPhotoPreviewScreen(getApplicationContext(), galleryFileModel);
                break;
            case ApplicationConstant.MEDIA_TYPE_VIDEO:
                getRouter().showVideoPreviewScreen(getApplicationContext(), galleryFileModel);
                break;
            case ApplicationConstant.MEDIA_TYPE_AUDIO:
                getRouter().showAudioPreviewScreen(getApplicationContext(), galleryFileModel);
                break;
        }
    }

    /**
     * A null model is ignored and the screen stays open. Otherwise the result uses the same
     * "file_Upload" key as the multi-select gallery, here holding one path with no commas.
     */
    @Override
    public void onSingleUploadClick(GalleryFileModel galleryFileModel) {
        if (galleryFileModel != null){
            Intent intent = new Intent();
            intent.putExtra("file_Upload", galleryFileModel.getFilePath());
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
}
