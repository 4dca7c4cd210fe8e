/*
 * Shows a list of photo paths one per page in a ViewPager and lets the user tick or untick the
 * page on screen, up to maxChooseCount ticks. The ticked paths go back to the caller in a
 * RESULT_OK Intent. Callers fill the launching Intent with IntentBuilder and read the result with
 * getSelectedPhotos. onCreate copies the extras into previewPhotos and selectedPhotos, and
 * toggleCurrent edits selectedPhotos. Every page change and every selection change ends in
 * updateViews, which redraws the title, the submit label and the checkbox. Only selectedPhotos
 * survives recreation through saved state.
 */
package com.ralterix.education.jyms_teacher.view.bag;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.ralterix.education.jyms_teacher.R;

import java.util.ArrayList;

/**
 * 图片预览：左右滑动逐张查看 previewPhotos，底部可勾选/取消勾选当前图片，
 * 点“完成”把仍选中的图片路径返回给调用方。拍照后进来时只看这一张，不能取消勾选。
 */
public class BGAPhotoPickerPreviewActivity extends AppCompatActivity {
    /**
     * Extra keys written by IntentBuilder and read by onCreate; EXTRA_SELECTED_PHOTOS also names
     * the saved state and the result extra.
     */
    private static final String EXTRA_PREVIEW_PHOTOS = "EXTRA_PREVIEW_PHOTOS";
    private static final String EXTRA_SELECTED_PHOTOS = "EXTRA_SELECTED_PHOTOS";
    private static final String EXTRA_MAX_CHOOSE_COUNT = "EXTRA_MAX_CHOOSE_COUNT";
    private static final String EXTRA_CURRENT_POSITION = "EXTRA_CURRENT_POSITION";
    private static final String EXTRA_IS_FROM_TAKE_PHOTO = "EXTRA_IS_FROM_TAKE_PHOTO";

    private TextView tvTitle;
    private TextView tvSubmit;
    private TextView tvChoose;
    private ViewPager viewPager;
    private ArrayList<String> previewPhotos;
    /**
     * Ticked paths in the order they were ticked; it may hold paths not in previewPhotos, which
     * are kept and returned.
     */
    private ArrayList<String> selectedPhotos;
    private int maxChooseCount;
    private boolean isFromTakePhoto;

    /**
     * Reads this screen's result from the Intent given back to the caller; returns null when the
     * Intent has no such extra.
     */
    public static ArrayList<String> getSelectedPhotos(Intent intent) {
        return intent.getStringArrayListExtra(EXTRA_SELECTED_PHOTOS);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bga_photo_picker_preview_activity);

        Intent intent = getIntent();
        ArrayList<String> photos = intent.getStringArrayListExtra(EXTRA_PREVIEW_PHOTOS);
        // Both lists are copied, so ticking here never changes the caller's lists; a missing extra
        // becomes an empty list.
        previewPhotos = photos == null ? new ArrayList<String>() : new ArrayList<>(photos);
        // After recreation the selection comes from saved state, so ticks made on this screen
        // survive; the preview list always comes from the Intent.
        photos = savedInstanceState != null
                ? savedInstanceState.getStringArrayList(EXTRA_SELECTED_PHOTOS)
                : intent.getStringArrayListExtra(EXTRA_SELECTED_PHOTOS);
        selectedPhotos = photos == null ? new ArrayList<String>() : new ArrayList<>(photos);
        // Clamped to at least 1, so a missing, zero or negative extra allows one photo.
        maxChooseCount = Math.max(1, intent.getIntExtra(EXTRA_MAX_CHOOSE_COUNT, 1));
        isFromTakePhoto = intent.getBooleanExtra(EXTRA_IS_FROM_TAKE_PHOTO, false);
        int currentPosition = intent.getIntExtra(EXTRA_CURRENT_POSITION, 0);

        tvTitle = (TextView) findViewById(R.id.bga_photo_picker_title_tv);
        tvSubmit = (TextView) findViewById(R.id.bga_photo_picker_title_submit);
        tvChoose = (TextView) findViewById(R.id.bga_photo_picker_preview_activity_tv_choose);
        viewPager = (ViewPager) findViewById(R.id.bga_photo_picker_preview_activity_vp);

        findViewById(R.id.bga_photo_picker_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 按预览顺序返回，重新勾选的图片不会跑到最后
                ArrayList<String> result = new ArrayList<>();
                for (String path : previewPhotos) {
                    if (selectedPhotos.contains(path)) {
                        result.add(path);
                    }
                }
                // Selected paths absent from previewPhotos go after, in their ticked order; e.g.
                // preview [a, b, c] with selected [c, a, x] gives [a, c, x].
                for (String path : selectedPhotos) {
                    if (!result.contains(path)) {
                        result.add(path);
                    }
                }
                Intent data = new Intent();
                data.putStringArrayListExtra(EXTRA_SELECTED_PHOTOS, result);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        // After taking a photo the bottom bar with the tick button is hidden, so the selection
        // passed in cannot be changed here.
        if (isFromTakePhoto) {
            findViewById(R.id.bga_photo_picker_preview_activity_ll_bottom).setVisibility(View.GONE);
        }
        tvChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleCurrent();
            }
        });

        viewPager.setAdapter(new PreviewAdapter());
        // Each page change refreshes the title and the tick state for the newly shown page.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateViews();
            }
        });
        // Jumps without animation; updateViews is then called directly because no onPageSelected
        // fires when the start page is already the current one.
        viewPager.setCurrentItem(currentPosition, false);
        updateViews();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the selection is saved; everything else is read again from the launching Intent.
        outState.putStringArrayList(EXTRA_SELECTED_PHOTOS, selectedPhotos);
    }

    /**
     * Flips the tick of the page on screen. Unticking always succeeds, but a new tick is refused
     * with a toast once maxChooseCount paths are ticked; e.g. with a limit of 3 and 3 ticked,
     * tapping a fourth changes nothing.
     */
    private void toggleCurrent() {
        if (previewPhotos.isEmpty()) {
            return;
        }
        String path = previewPhotos.get(viewPager.getCurrentItem());
        if (selectedPhotos.contains(path)) {
            selectedPhotos.remove(path);
        } else if (selectedPhotos.size() >= maxChooseCount) {
            Toast.makeText(this, "最多只能选择" + maxChooseCount + "张图片", Toast.LENGTH_SHORT).show();
            // Returns before updateViews because nothing changed.
            return;
        } else {
            selectedPhotos.add(path);
        }
        updateViews();
    }

    private void updateViews() {
        // Shows the 1-based page number over the total, e.g. the second of five photos shows 2/5;
        // the title is empty when there is nothing to preview.
        tvTitle.setText(previewPhotos.isEmpty() ? "" : (viewPager.getCurrentItem() + 1) + "/" + previewPhotos.size());
        if (isFromTakePhoto) {
            tvSubmit.setText("完成");
        } else {
            // Shows the tick count against the limit, e.g. 完成(2/9), or plain 完成 when nothing is
            // ticked.
            tvSubmit.setText(selectedPhotos.isEmpty() ? "完成" : "完成(" + selectedPhotos.size() + "/" + maxChooseCount + ")");
        }
        // The checkbox drawable follows whether the path on screen is in selectedPhotos.
        boolean checked = !previewPhotos.isEmpty() && selectedPhotos.contains(previewPhotos.get(viewPager.getCurrentItem()));
        tvChoose.setCompoundDrawablesWithIntrinsicBounds(checked
                ? R.drawable.bga_pp_checkbox_checked : R.drawable.bga_pp_checkbox_unchecked, 0, 0, 0);
    }

    /**
     * Builds a fresh FIT_CENTER ImageView for each page and removes it on destroy;
     * isViewFromObject compares by identity because instantiateItem returns the view itself as the
     * page key.
     */
    private class PreviewAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return previewPhotos.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            Glide.with(BGAPhotoPickerPreviewActivity.this)
                    .load(previewPhotos.get(position))
                    .placeholder(R.mipmap.bga_pp_ic_holder_light)
                    .error(R.mipmap.bga_pp_ic_holder_light)
                    .fitCenter()
                    .into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Each setter writes one extra and returns the builder; build hands back that same Intent.
     */
    public static class IntentBuilder {
        private final Intent intent;

        public IntentBuilder(Context context) {
            intent = new Intent(context, BGAPhotoPickerPreviewActivity.class);
        }

        /** 预览的图片路径集合 */
        public IntentBuilder previewPhotos(ArrayList<String> previewPhotos) {
            intent.putStringArrayListExtra(EXTRA_PREVIEW_PHOTOS, previewPhotos);
            return this;
        }

        /** 已选中的图片路径集合 */
        public IntentBuilder selectedPhotos(@Nullable ArrayList<String> selectedPhotos) {
            intent.putStringArrayListExtra(EXTRA_SELECTED_PHOTOS, selectedPhotos);
            return this;
        }

        /**
         * Values below 1 are raised to 1 by onCreate.
         */
        public IntentBuilder maxChooseCount(int maxChooseCount) {
            intent.putExtra(EXTRA_MAX_CHOOSE_COUNT, maxChooseCount);
            return this;
        }

        /** 从第几张开始预览 */
        public IntentBuilder currentPosition(int currentPosition) {
            // Index into previewPhotos of the first page shown; it defaults to 0 when not set.
            intent.putExtra(EXTRA_CURRENT_POSITION, currentPosition);
            return this;
        }

        /** 是否是拍完照后跳转过来 */
        public IntentBuilder isFromTakePhoto(boolean isFromTakePhoto) {
            intent.putExtra(EXTRA_IS_FROM_TAKE_PHOTO, isFromTakePhoto);
            return this;
        }

        public Intent build() {
            return intent;
        }
    }
}
