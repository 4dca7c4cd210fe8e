/*
 * Dialog listing classroom members, with the teacher's nickname in a header and everyone else in a
 * RecyclerView backed by MemberAdapter. It subscribes to member-change notifications when it is
 * built. It asks ClassroomManager for the member list on a worker thread at construction, on every
 * show and on pull-to-refresh. Results come back through onMemberInfoChanged and are posted to the
 * UI thread. There the teacher is removed from the list and the local user's mute state is copied
 * into ClassSetting. The subscription ends in onReady.
 */
package com.tencent.ticsaas.widget.member;

import android.content.Context;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.tencent.ticsaas.Config;
import com.tencent.ticsaas.classroom.ClassroomManager;
import com.tencent.ticsaas.common.callback.Callback;
import com.tencent.ticsaas.core.R;
import com.tencent.ticsaas.core.member.MemberDetailInfo;
import com.tencent.ticsaas.core.service.ClassSetting;
import com.tencent.ticsaas.observer.MemberInfoChangedListener;
import com.tencent.ticsaas.observer.MemberInfoChangedObservable;
import com.tencent.ticsaas.widget.MenuDialog;

import java.util.ArrayList;
import java.util.List;

public class MemberPanel extends MenuDialog implements MemberInfoChangedListener {

    private SwipeRefreshLayout refreshLayout;

    private TextView teacherInfoView;

    private RecyclerView memberList;

    private MemberAdapter adapter;

    private Config config;

    private String teacherId;

    public MemberPanel(@NonNull Context context) {
        this(context, R.style.BaseMenuDialog);
    }

    private MemberPanel(@NonNull Context context, int themeResId) {
        super(context, themeResId);

        inflateContent(R.layout.class_member_panel_layout);

        if (ClassroomManager.getInstance().getConfig().isTeacher()) {
            findViewById(R.id.iv_header_kickoff).setVisibility(View.VISIBLE);
        }

        teacherInfoView = findViewById(R.id.teacher_info);
        refreshLayout = findViewById(R.id.srl_member_container);
        // A pull only sends a request; the spinner is stopped in updateMembers when a list
        // arrives.
        refreshLayout.setOnRefreshListener(() -> queryMembers());

        memberList = findViewById(R.id.rv_member_info_view);
        memberList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        // Starts with an empty list, so no rows appear until the first update.
        adapter = new MemberAdapter(context, new ArrayList<>());
        memberList.setAdapter(adapter);

        adapter.notifyDataSetChanged();

        config = ClassroomManager.getInstance().getConfig();
        teacherId = config.getTeacherId();

        MemberInfoChangedObservable.getInstance().addObserver(this);

        // config must already be assigned, because loadTeacherName reads it on the worker thread.
        ClassroomManager.getInstance().runOnWorkerThread(() -> loadTeacherName());
        ClassroomManager.getInstance().runOnWorkerThread(() -> queryMembers());
    }

    private void queryMembers() {
        // A null callback is passed because results reach this panel through
        // MemberInfoChangedObservable, not through a direct reply.
        ClassroomManager.getInstance().queryMemberList(null);
    }

    private void loadTeacherName() {

        ClassroomManager.getInstance().getUserNickname(config.getTeacherId(), new Callback() {
            @Override
            public void onSuccess(Object data) {
                setTeacherName((String) data);
            }

            @Override
            public void onError(String module, int errId, String errMsg) {

            }

            // Helper inside the anonymous Callback; onError leaves the header text unchanged.
            public void setTeacherName(String name) {
                teacherInfoView.setText(name);
            }
        });
    }

    @Override
    public void onMemberInfoChanged(List<MemberDetailInfo> members) {

        // post runs the update on the UI thread that owns memberList, where views may be touched.
        memberList.post(() -> updateMembers(members));
    }

    /**
     * Changes the given list in place by removing the teacher, then hands that same list to the
     * adapter.
     */
    private void updateMembers(List members) {

        String classType = ClassroomManager.getInstance().getConfig().getClassInfo()
                .getClassType();

        if (!"public".equals(classType)) {
            findViewById(R.id.iv_header_camera).setVisibility(View.VISIBLE);
        }

        MemberDetailInfo teacher = null;

        // the teacher is shown separately, and the own mute state is kept in the class setting
        for (MemberDetailInfo info : (List<MemberDetailInfo>) members) {

            // The teacher check comes first, so when the local user is the teacher their silence
            // is not copied into ClassSetting.
            if (teacherId.equals(info.getUserId())) {
                teacher = info;
            } else if (config.getUserId().equals(info.getUserId())) {
                ClassSetting.getInstance().setSilenced(info.getStatus().isSilence());
            }
        }

        if (teacher != null) {
            // Removed after the loop, because removing during the for-each would throw
            // ConcurrentModificationException.
            members.remove(teacher);
        }

        adapter.setMembers(members);
        adapter.notifyDataSetChanged();

        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onReady() {
        // Stops receiving member updates before MenuDialog's own onReady runs.
        MemberInfoChangedObservable.getInstance().deleteObserver(this);
        super.onReady();
    }

    @Override
    public void show() {

        queryMembers();

        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;

        Display display = this.getWindow().getWindowManager().getDefaultDisplay();
        Point size = new Point();

        display.getSize(size);

        // The dialog takes 80% of the display height and 70% of its width; a 1920x1080 display
        // gives 864 high by 1344 wide.
        params.height = size.y * 80 / 100;
        params.width = size.x * 70 / 100;

        this.getWindow().setAttributes(params);

        super.show();
    }

}
