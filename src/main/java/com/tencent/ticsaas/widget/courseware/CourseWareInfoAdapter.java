/*
 * Lists courseware entries with title, size, upload date and transcoding status, and reports a
 * tapped entry as its JSON string. Each holder keeps the entry it last bound. A click sends that
 * entry's JSON string through a lambda to notifySelected, which forwards it to the panel listener
 * when one was given. Status codes become display text through a static map filled from string
 * resources on construction.
 */
package com.tencent.ticsaas.widget.courseware;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.ticsaas.common.log.Logger;
import com.tencent.ticsaas.core.R;
import com.tencent.ticsaas.core.coursesware.CoursewareInfo;
import com.tencent.ticsaas.util.FileUtils;
import com.tencent.ticsaas.util.TimeUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseWareInfoAdapter extends RecyclerView.Adapter<CourseWareInfoAdapter.CourseWareViewHolder> {
    private static final String TAG = "CourseWareInfoAdapter";

    private List<CoursewareInfo> courseWares;

    /**
     * Static, so it is shared by all instances; each constructor call puts the same keys again and
     * overwrites the earlier text. "queued" shows the same text as "prepared".
     */
    private static Map<String, String> transcodeStatusText = new HashMap<>();

    private CourseWarePanel.OnCourseWareSelectedListener listener;

    public CourseWareInfoAdapter(Context context, List<CoursewareInfo> courseWareList, CourseWarePanel.OnCourseWareSelectedListener listener) {
        courseWares = courseWareList;
        this.listener = listener;

        transcodeStatusText.put("prepared", context.getString(R.string.transcode_status_prepared));
        transcodeStatusText.put("queued", context.getString(R.string.transcode_status_prepared));
        transcodeStatusText.put("finished", context.getString(R.string.transcode_status_finished));
        transcodeStatusText.put("processing", context.getString(R.string.transcode_status_processing));
        transcodeStatusText.put("failed", context.getString(R.string.transcode_status_failed));
    }

    /**
     * Only swaps the reference; the RecyclerView redraws only after the caller sends a notify
     * call.
     */
    public void setCourseWares(List<CoursewareInfo> courseWares) {
        this.courseWares = courseWares;
    }

    @NonNull
    @Override
    public CourseWareViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.course_ware_item_layout, parent, false);
        // The holder gets a lambda that routes to notifySelected rather than the panel listener
        // itself, so the null check and the log happen in one place.
        return  new CourseWareViewHolder(view,(courseWare)-> notifySelected(courseWare));
    }

    private void notifySelected(String courseWare) {
        if (listener != null) {
            listener.onCourseWareSelected(courseWare);
            Logger.i(TAG,"onCreateViewHolder: onCourseWareSelected"+courseWare);
        }


    }

    @Override
    public void onBindViewHolder(@NonNull CourseWareViewHolder holder, int position) {
        if (null == courseWares || courseWares.size() < 1) {
            return;
        }
        holder.bind(courseWares.get(position));
    }

    @Override
    public int getItemCount() {
        return null == courseWares ? 0 : courseWares.size();
    }

    static class CourseWareViewHolder extends RecyclerView.ViewHolder {
        CourseWarePanel.OnCourseWareSelectedListener listener;
        /**
         * Replaced on every bind, so a click reports the entry this reused row currently shows.
         */
        CoursewareInfo courseWare;
        TextView titleView;
        TextView sizeView;
        TextView modifyDateView;
        TextView transStatusView;

        public CourseWareViewHolder(View itemView, CourseWarePanel.OnCourseWareSelectedListener listener) {
            super(itemView);

            this.listener = listener;
            titleView = itemView.findViewById(R.id.tv_course_ware_title);
            sizeView = itemView.findViewById(R.id.tv_course_ware_size);
            modifyDateView = itemView.findViewById(R.id.tv_course_ware_modify_date);
            transStatusView = itemView.findViewById(R.id.tv_course_ware_trans_status);

            itemView.setOnClickListener(this::onItemClick);
        }

        private void onItemClick(View view) {
            if(this.listener != null) {
                this.listener.onCourseWareSelected(courseWare.getJsonString());
            }
        }

        public void bind(CoursewareInfo courseWare) {
            Log.i(TAG, "setCourseWareInfo: "+ courseWare.toString());

            this.courseWare=courseWare;
            titleView.setText(courseWare.getDocName());
            // The size passes through Long.valueOf and is then formatted as a file size, and the
            // upload time is formatted by TimeUtil.
            sizeView.setText(FileUtils.getFileSize(Long.valueOf(courseWare.getDocSize())));
            modifyDateView.setText(TimeUtil.secondToTime(courseWare.getUploadTime()));

            String transCodeStatus = courseWare.getTranscodeStatus();
            // A "finished" status with an empty transcode result is shown as failed.
            if("finished".equals(transCodeStatus) && TextUtils.isEmpty(courseWare.getTranscodeResult())) {
                transCodeStatus = "failed";
            }

            // A code not in the map gives null, which the TextView shows as empty text.
            transStatusView.setText(transcodeStatusText.get(transCodeStatus));
        }
    }
}
