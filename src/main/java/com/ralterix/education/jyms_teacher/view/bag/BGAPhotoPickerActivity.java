/*
 * Settings arrive as Intent extras written by IntentBuilder and are read once in onCreate; when
 * the activity is recreated, the selection is taken from saved state instead. A background thread
 * fills allPhotos from MediaStore, and PhotoAdapter shows them after an optional camera cell,
 * toggling paths in selectedPhotos as cells are tapped. Submit returns selectedPhotos through
 * setResult, and callers read them back with getSelectedPhotos. A capture runs takePhoto, then the
 * preview activity, and only then returns; a cancelled capture or preview deletes the file again.
 */
package com.ralterix.education.jyms_teacher.view.bag;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.ralterix.education.jyms_teacher.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 图片选择：网格列出手机里的图片（设置了拍照目录时第一格是拍照），点选最多 maxChooseCount 张，
 * 点“完成”把选中的图片路径返回给调用方。
 */
public class BGAPhotoPickerActivity extends AppCompatActivity {
    private static final String EXTRA_CAMERA_FILE_DIR = "EXTRA_CAMERA_FILE_DIR";
    private static final String EXTRA_SELECTED_PHOTOS = "EXTRA_SELECTED_PHOTOS";
    private static final String EXTRA_MAX_CHOOSE_COUNT = "EXTRA_MAX_CHOOSE_COUNT";
    private static final String EXTRA_PAUSE_ON_SCROLL = "EXTRA_PAUSE_ON_SCROLL";
    private static final String STATE_CAMERA_FILE_PATH = "STATE_CAMERA_FILE_PATH";
    /**
     * getUriForFile looks up the FileProvider registered under this authority and throws if it
     * does not cover the file's location.
     */
    private static final String FILE_PROVIDER_AUTHORITY = "com.ralterix.education.jyms_teacher.FileProvider";
    /**
     * The two request codes let onActivityResult tell the camera's result from the preview's.
     */
    private static final int REQUEST_CODE_TAKE_PHOTO = 1;
    private static final int REQUEST_CODE_PREVIEW = 2;
    private static final int SPAN_COUNT = 4;
    /**
     * View types for the optional leading camera cell and for the photo cells.
     */
    private static final int TYPE_CAMERA = 0;
    private static final int TYPE_PHOTO = 1;

    private TextView tvSubmit;
    private PhotoAdapter adapter;
    /** 拍照存放目录，为空时不显示拍照 */
    private File cameraFileDir;
    /**
     * Absolute path of the photo being captured. It is kept in the instance state so it survives
     * the activity being recreated while the camera runs, and it is null when no capture is
     * pending.
     */
    private String cameraFilePath;
    private int maxChooseCount;
    private boolean pauseOnScroll;
    private ArrayList<String> selectedPhotos;
    /**
     * Replaced as a whole on the UI thread by loadPhotos; the adapter only reads it there.
     */
    private final List<String> allPhotos = new ArrayList<>();

    public static ArrayList<String> getSelectedPhotos(Intent intent) {
        // Returns null if the intent carries no list under this key.
        return intent.getStringArrayListExtra(EXTRA_SELECTED_PHOTOS);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bga_photo_picker_activity);

        Intent intent = getIntent();
        cameraFileDir = (File) intent.getSerializableExtra(EXTRA_CAMERA_FILE_DIR);
        // A missing extra defaults to 1, and 0 or negative values are raised to 1.
        maxChooseCount = Math.max(1, intent.getIntExtra(EXTRA_MAX_CHOOSE_COUNT, 1));
        pauseOnScroll = intent.getBooleanExtra(EXTRA_PAUSE_ON_SCROLL, false);
        // Saved state takes precedence, so selections made before a recreation are not overwritten
        // by the caller's original list.
        ArrayList<String> photos = savedInstanceState != null
                ? savedInstanceState.getStringArrayList(EXTRA_SELECTED_PHOTOS)
                : intent.getStringArrayListExtra(EXTRA_SELECTED_PHOTOS);
        // Copied, so toggling cells never edits the list the caller put in the intent.
        selectedPhotos = photos == null ? new ArrayList<String>() : new ArrayList<>(photos);
        if (savedInstanceState != null) {
            cameraFilePath = savedInstanceState.getString(STATE_CAMERA_FILE_PATH);
        }

        ((TextView) findViewById(R.id.bga_photo_picker_title_tv)).setText("图片");
        findViewById(R.id.bga_photo_picker_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvSubmit = (TextView) findViewById(R.id.bga_photo_picker_title_submit);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnSelectedPhotos(selectedPhotos);
            }
        });
        // Runs before the adapter exists, so it relies only on tvSubmit and selectedPhotos, both
        // set above.
        updateSubmit();

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.bga_photo_picker_activity_rv);
        recyclerView.setLayoutManager(new GridLayoutManager(this, SPAN_COUNT));
        adapter = new PhotoAdapter();
        recyclerView.setAdapter(adapter);
        // When enabled, Glide stops loading thumbnails while the list moves and resumes once it is
        // idle.
        if (pauseOnScroll) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        Glide.with(BGAPhotoPickerActivity.this).resumeRequests();
                    } else {
                        Glide.with(BGAPhotoPickerActivity.this).pauseRequests();
                    }
                }
            });
        }
        // Started last, so adapter is already assigned when the background query posts its result.
        loadPhotos();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList(EXTRA_SELECTED_PHOTOS, selectedPhotos);
        outState.putString(STATE_CAMERA_FILE_PATH, cameraFilePath);
    }

    /**
     * 在子线程里查询媒体库中的图片，按添加时间倒序
     */
    private void loadPhotos() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<String> photos = new ArrayList<>();
                // Only the DATA column, the file path, is read; DATE_ADDED DESC puts the newest
                // images first.
                Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.Media.DATA}, null, null,
                        MediaStore.Images.Media.DATE_ADDED + " DESC");
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        String path = cursor.getString(0);
                        if (!TextUtils.isEmpty(path)) {
                            photos.add(path);
                        }
                    }
                    cursor.close();
                }
                // The list is swapped and the adapter notified on the UI thread, since the adapter
                // reads allPhotos there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        allPhotos.clear();
                        allPhotos.addAll(photos);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    private void updateSubmit() {
        // An empty selection disables and dims submit; otherwise the label shows the count and
        // limit, so 2 of 9 appears as "(2/9)".
        if (selectedPhotos.isEmpty()) {
            tvSubmit.setText("完成");
            tvSubmit.setEnabled(false);
            tvSubmit.setAlpha(0.5f);
        } else {
            tvSubmit.setText("完成(" + selectedPhotos.size() + "/" + maxChooseCount + ")");
            tvSubmit.setEnabled(true);
            tvSubmit.setAlpha(1f);
        }
    }

    private void toastMaxCount() {
        Toast.makeText(this, "最多只能选择" + maxChooseCount + "张图片", Toast.LENGTH_SHORT).show();
    }

    private void takePhoto() {
        // The same limit as tapping a cell: no capture once the selection is full.
        if (selectedPhotos.size() >= maxChooseCount) {
            toastMaxCount();
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity returns null when no installed app handles image capture.
        if (intent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, "当前设备不支持拍照", Toast.LENGTH_SHORT).show();
            return;
        }
        // cameraFileDir is non-null here, because the camera cell that calls takePhoto exists only
        // when it is set.
        if (!cameraFileDir.exists()) {
            cameraFileDir.mkdirs();
        }
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + ".jpg";
        File file = new File(cameraFileDir, name);
        // The path is stored before launching, so onActivityResult and onSaveInstanceState can
        // find the file afterwards.
        cameraFilePath = file.getAbsolutePath();
        Uri uri = FileProvider.getUriForFile(this, FILE_PROVIDER_AUTHORITY, file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Grants the camera app access to the content URI so it can write the image there.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO);
    }

    private void deleteCameraFile() {
        if (cameraFilePath != null) {
            // Deletes the capture file and clears its path, so no stale path is kept after the
            // discard.
            new File(cameraFilePath).delete();
            cameraFilePath = null;
        }
    }

    private void returnSelectedPhotos(ArrayList<String> photos) {
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_SELECTED_PHOTOS, photos);
        // Leaving through the back key or the back view finishes without this call, so the caller
        // gets the default cancelled result.
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
            if (resultCode == RESULT_OK && cameraFilePath != null) {
                // 拍完照先预览，确认后连同已选的图片一起返回
                ArrayList<String> photos = new ArrayList<>();
                photos.add(cameraFilePath);
                // The preview gets only the new photo, already selected, with a limit of 1.
                startActivityForResult(new BGAPhotoPickerPreviewActivity.IntentBuilder(this)
                        .previewPhotos(photos)
                        .selectedPhotos(photos)
                        .maxChooseCount(1)
                        .currentPosition(0)
                        .isFromTakePhoto(true)
                        .build(), REQUEST_CODE_PREVIEW);
            } else {
                deleteCameraFile();
            }
        } else if (requestCode == REQUEST_CODE_PREVIEW) {
            if (resultCode == RESULT_OK) {
                // Whatever the preview returns is appended to the grid's selection, and everything
                // is returned at once without going back to the grid.
                selectedPhotos.addAll(BGAPhotoPickerPreviewActivity.getSelectedPhotos(data));
                returnSelectedPhotos(selectedPhotos);
            } else {
                // A cancelled preview discards the captured file, just like a cancelled capture.
                deleteCameraFile();
            }
        }
    }

    private class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * There is 0 or 1 leading camera cell, and every photo position shifts by it: with the
         * camera cell, position 5 shows allPhotos[4].
         */
        private int cameraCount() {
            return cameraFileDir != null ? 1 : 0;
        }

        @Override
        public int getItemCount() {
            return cameraCount() + allPhotos.size();
        }

        @Override
        public int getItemViewType(int position) {
            return position < cameraCount() ? TYPE_CAMERA : TYPE_PHOTO;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == TYPE_CAMERA) {
                View view = inflater.inflate(R.layout.bga_photo_picker_activity_camera, parent, false);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        takePhoto();
                    }
                });
                // ViewHolder is abstract, so the camera cell uses an empty anonymous subclass; its
                // click listener is set on the view above.
                return new RecyclerView.ViewHolder(view) {
                };
            }
            return new PhotoHolder(inflater.inflate(R.layout.bga_photo_picker_activity_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof PhotoHolder) {
                PhotoHolder photoHolder = (PhotoHolder) holder;
                String path = allPhotos.get(position - cameraCount());
                Glide.with(BGAPhotoPickerActivity.this)
                        .load(path)
                        .placeholder(R.mipmap.bga_pp_ic_holder_light)
                        .error(R.mipmap.bga_pp_ic_holder_light)
                        .centerCrop()
                        .into(photoHolder.img);
                // contains is a linear scan of the selection, repeated for each bound cell.
                photoHolder.check.setImageResource(selectedPhotos.contains(path)
                        ? R.drawable.bga_pp_checkbox_checked : R.drawable.bga_pp_checkbox_unchecked);
            }
        }

        private class PhotoHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            ImageView img;
            ImageView check;

            PhotoHolder(View itemView) {
                super(itemView);
                img = (ImageView) itemView.findViewById(R.id.bga_photo_picker_activity_item_img);
                check = (ImageView) itemView.findViewById(R.id.bga_photo_picker_activity_item_check);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                int position = getAdapterPosition();
                // NO_POSITION means the holder is no longer tied to an adapter item, for example
                // during a data refresh, so the click is ignored.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                String path = allPhotos.get(position - cameraCount());
                // Deselecting always works; selecting is refused with a toast once the limit is
                // reached.
                if (selectedPhotos.contains(path)) {
                    selectedPhotos.remove(path);
                } else if (selectedPhotos.size() >= maxChooseCount) {
                    toastMaxCount();
                    return;
                } else {
                    selectedPhotos.add(path);
                }
                // Rebinds only this cell to redraw its checkbox, then refreshes the submit label.
                notifyItemChanged(position);
                updateSubmit();
            }
        }
    }

    public static class IntentBuilder {
        private final Intent intent;

        public IntentBuilder(Context context) {
            intent = new Intent(context, BGAPhotoPickerActivity.class);
        }

        /** 拍照后照片的存放目录，为空时不显示拍照 */
        public IntentBuilder cameraFileDir(@Nullable File cameraFileDir) {
            // The File travels as a Serializable extra and is cast back in onCreate.
            intent.putExtra(EXTRA_CAMERA_FILE_DIR, cameraFileDir);
            return this;
        }

        /**
         * onCreate raises values below 1 to 1.
         */
        public IntentBuilder maxChooseCount(int maxChooseCount) {
            intent.putExtra(EXTRA_MAX_CHOOSE_COUNT, maxChooseCount);
            return this;
        }

        public IntentBuilder selectedPhotos(@Nullable ArrayList<String> selectedPhotos) {
            intent.putStringArrayListExtra(EXTRA_SELECTED_PHOTOS, selectedPhotos);
            return this;
        }

        /** 滚动列表时是否暂停加载图片 */
        public IntentBuilder pauseOnScroll(boolean pauseOnScroll) {
            intent.putExtra(EXTRA_PAUSE_ON_SCROLL, pauseOnScroll);
            return this;
        }

        public Intent build() {
            // Returns the same Intent on every call, so calling setters after build still changes
            // it.
            return intent;
        }
    }
}
