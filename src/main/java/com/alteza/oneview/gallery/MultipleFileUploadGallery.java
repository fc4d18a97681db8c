/*
 * Presents photos, videos and audio in three swipeable tabs and lets the user pick several files,
 * then returns their paths to the calling screen. Selection changes arrive through
 * addRemoveItemListener, which maintains the shared list lstDeleteUpload and refreshes the header.
 * Taps on an item arrive through onGalleryItemClickListener and open the matching preview screen.
 * Changing tabs empties the selection. Tapping upload joins the chosen paths into the
 * "file_Upload" extra and finishes with RESULT_OK.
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
import com.alteza.oneview.gallery.fragment.GalleryAudioFragment;
import com.alteza.oneview.gallery.fragment.GalleryPhotoFragment;
import com.alteza.oneview.gallery.fragment.GalleryVideoFragment;
import com.alteza.oneview.gallery.interfaces.IAddRemoveItemToDeleteUpload;
import com.alteza.oneview.gallery.interfaces.IGalleryItemClickListener;
import com.alteza.oneview.gallery.model.GalleryFileModel;
import com.alteza.oneview.utilities.ApplicationConstant;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class MultipleFileUploadGallery extends BaseActivity implements View.OnClickListener, IAddRemoveItemToDeleteUpload, IGalleryItemClickListener {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private GalleryPagerAdapter viewPagerAdapter;
    private TextView tvItemSelectedCount;
    private TextView galleryTitle;
    private ImageView ivBack;
    private ImageView iv_Gallery_Delete;
    private ImageView iv_Gallery_Upload;
    /**
     * Chosen files in the order they were added. addRemoveItemListener keeps duplicates out, and
     * this order sets the order of paths in the returned string.
     */
    private List<GalleryFileModel> lstDeleteUpload = new ArrayList<>();
    /**
     * Pager pages. Each entry is matched by index with the title at the same position in
     * lstPagerFragmentsTitle.
     */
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
        // The views must be looked up first, because setUpViewPager and the page listener below
        // use viewPager and tabLayout.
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
                // A selection made on one tab is dropped when another tab is shown.
                // updateHeaderView then hides the count and the upload icon, since the list is now
                // empty.
                lstDeleteUpload.clear();
                updateHeaderView();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Fragments and titles are added in the same order, so tab 0 is photo, tab 1 is video and tab
     * 2 is audio, each with its matching title.
     */
    private void setUpViewPager() {
        lstPagerFragments.add(new GalleryPhotoFragment());
        lstPagerFragments.add(new GalleryVideoFragment());
        lstPagerFragments.add(new GalleryAudioFragment());

        lstPagerFragmentsTitle.add(getString(R.string.photo));
        lstPagerFragmentsTitle.add(getString(R.string.video));
        lstPagerFragmentsTitle.add(getString(R.string.audio));

        viewPagerAdapter = new GalleryPagerAdapter(getSupportFragmentManager());
        viewPagerAdapter.addFragments(lstPagerFragments, lstPagerFragmentsTitle);
        viewPager.setAdapter(viewPagerAdapter);
        // The tabs are built from the adapter's page titles. Passing true makes TabLayout refresh
        // them if the adapter's data changes.
        tabLayout.setupWithViewPager(viewPager, true);
    }

    private void findViewsByids() {
        tabLayout = (TabLayout) findViewById(R.id.gallery_media_tabs);
        viewPager = (ViewPager) findViewById(R.id.gallery_view_pager);
        tvItemSelectedCount = (TextView) findViewById(R.id.tv_item_selected_count);
        galleryTitle = (TextView) findViewById(R.id.gallery_title);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        iv_Gallery_Delete = (ImageView) findViewById(R.id.iv_gallery_delete);
        iv_Gallery_Upload = (ImageView) findViewById(R.id.iv_gallery_upload);

        ivBack.setOnClickListener(this);
        // The delete icon stays hidden on this screen. Only the upload icon is shown or hidden, by
        // updateHeaderView.
        iv_Gallery_Delete.setVisibility(View.GONE);

        iv_Gallery_Upload.setOnClickListener(this);

        findViewById(R.id.fab).setVisibility(View.GONE);

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish without an earlier setResult leaves the caller with the default RESULT_CANCELED.
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;

            case R.id.iv_gallery_upload:
                uploadFilesToQuestionnaire();
                break;

        }
    }

    /**
     * With an empty selection nothing happens and the screen stays open. Otherwise the paths are
     * joined with commas and no trailing separator, for example "/x/a" and "/x/b" become
     * "/x/a,/x/b".
     */
    private void uploadFilesToQuestionnaire() {
        if (lstDeleteUpload != null && lstDeleteUpload.size() > 0) {

            StringBuilder multipleFile = new StringBuilder();

            for (int i = 0; i < lstDeleteUpload.size(); i++) {

                if (i == 0) multipleFile.append(lstDeleteUpload.get(i).getFilePath());
                else multipleFile.append("," + lstDeleteUpload.get(i).getFilePath());
            }

            Intent intent = new Intent();
            intent.putExtra("file_Upload", multipleFile.toString());
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * With 2 items the count reads "2 Selected" and replaces the title, and the upload icon
     * appears. With 0 items the title returns and the count and upload icon are hidden.
     */
    private void updateHeaderView() {
        if (lstDeleteUpload != null && lstDeleteUpload.size() > 0) {

            tvItemSelectedCount.setText(lstDeleteUpload.size() + " Selected");
            tvItemSelectedCount.setVisibility(View.VISIBLE);
            iv_Gallery_Upload.setVisibility(View.VISIBLE);
            galleryTitle.setVisibility(View.GONE);
        } else {
            tvItemSelectedCount.setText(lstDeleteUpload.size() + " Selected");
            tvItemSelectedCount.setVisibility(View.GONE);
            iv_Gallery_Upload.setVisibility(View.GONE);
            galleryTitle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void addRemoveItemListener(GalleryFileModel galleryFileModel, boolean isAdd) {
        if (lstDeleteUpload != null) {
            if (isAdd) {
                // contains relies on GalleryFileModel equality, so adding the same item twice
                // keeps one entry and removing an absent item is a no-op. The header is refreshed
                // either way.
                if (!lstDeleteUpload.contains(galleryFileModel))
                    lstDeleteUpload.add(galleryFileModel);
            } else {
                if (lstDeleteUpload.contains(galleryFileModel))
                    lstDeleteUpload.remove(galleryFileModel);
            }
            updateHeaderView();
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
}
