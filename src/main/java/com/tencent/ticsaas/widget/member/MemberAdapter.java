/*
 * Shows classroom members in a RecyclerView, one row per MemberDetailInfo, with icons for mic,
 * camera, hand-up, chat mute and kick-off. The adapter inflates the rows and gives each
 * MemberViewHolder a lambda that opens one shared ConfirmDialog for kick-off. Each holder turns a
 * teacher's click into a control action sent through ClassroomManager. It flips the member's
 * status locally before the reply, then rebinds the row on success or flips the status back on
 * error. setMembers only swaps the list, so the caller must then call notifyDataSetChanged, as
 * MemberPanel does.
 */
package com.tencent.ticsaas.widget.member;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tencent.ticsaas.classroom.ClassroomManager;
import com.tencent.ticsaas.common.callback.Callback;
import com.tencent.ticsaas.common.log.Logger;
import com.tencent.ticsaas.core.R;
import com.tencent.ticsaas.core.action.ControlRightsObjectAction;
import com.tencent.ticsaas.core.action.ControlWithIdAction;
import com.tencent.ticsaas.core.member.MemberDetailInfo;
import com.tencent.ticsaas.core.member.MemberStatus;
import com.tencent.ticsaas.widget.ConfirmDialog;

import java.util.List;

public class MemberAdapter extends RecyclerView.Adapter<MemberAdapter.MemberViewHolder> {

    private static final String TAG = "MemberAdapter";

    private Context context;

    private List<MemberDetailInfo> members;

    /**
     * Static because the static nested holder reads it in bind and cannot reach adapter fields.
     * Every new adapter overwrites both colors with values from its own context, and all holders
     * share them.
     */
    private static int backgroundColor;

    private static int textColor;

    /**
     * One dialog per adapter, reused for every row; showKickOffConfirm resets its text and
     * listener before each show.
     */
    private ConfirmDialog dialog;

    public MemberAdapter(Context context, List<MemberDetailInfo> members) {
        this.members = members;
        this.context = context;
        backgroundColor = ContextCompat.getColor(context, R.color.background_color);
        textColor = ContextCompat.getColor(context, R.color.text_color);
        dialog = new ConfirmDialog(this.context);
    }

    /**
     * Replaces only the reference and does not notify the RecyclerView, so rows keep their old
     * content until the caller calls notifyDataSetChanged.
     */
    public void setMembers(List<MemberDetailInfo> members) {
        this.members = members;
    }

    @NonNull
    @Override
    public MemberViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.class_member_item_layout, parent, false);

        // The lambda is the holder's OnKickOffClickListener, so the kick-off button can reach the
        // adapter's dialog.
        return new MemberViewHolder(context, itemView, (MemberDetailInfo info,
                ConfirmDialog.OnOptionListener listener) -> showKickOffConfirm(info, listener));
    }

    /**
     * Wraps the caller's listener so the dialog is dismissed after either button. Setting a new
     * listener on every call drops the previous row's listener. The body names the member by
     * nickname, and the two buttons are confirm and cancel.
     */
    private void showKickOffConfirm(MemberDetailInfo info,
            ConfirmDialog.OnOptionListener listener) {
        dialog.setContent(ClassroomManager.getInstance().getHintDialogTitle(),
                "是否踢出该学生 " + info.getNickName(), "是", "否");
        dialog.setOnOptionListener(new ConfirmDialog.OnOptionListener() {
            @Override
            public void onConfirmClick() {
                listener.onConfirmClick();
                dialog.dismiss();
            }

            @Override
            public void onCancelClick() {
                listener.onCancelClick();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onBindViewHolder(@NonNull MemberViewHolder holder, int index) {

        // Guard for a null or empty list; getItemCount already reports zero rows in that case.
        if (members == null || members.size() < 1) {
            return;
        }

        holder.bind(members.get(index));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows rather than throwing.
        return members != null && members.size() > 0 ? members.size() : 0;
    }

    static class MemberViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView nameView;

        ImageButton authButton;

        ImageButton micButton;

        ImageButton cameraButton;

        ImageButton handsUpButton;

        ImageButton bannedButton;

        ImageButton kickOffButton;

        MemberDetailInfo member;

        /**
         * Read once, when the holder is created, from the global classroom config.
         */
        String classType = ClassroomManager.getInstance().getConfig().getClassInfo()
                .getClassType();

        OnKickOffClickListener kickOffListener;

        public MemberViewHolder(Context context, View itemView,
                OnKickOffClickListener kickOffListener) {

            super(itemView);

            this.kickOffListener = kickOffListener;

            nameView = itemView.findViewById(R.id.tv_student_name);

            authButton = itemView.findViewById(R.id.iv_authorization);
            authButton.setOnClickListener(this);

            micButton = itemView.findViewById(R.id.iv_mic);
            micButton.setOnClickListener(this);

            cameraButton = itemView.findViewById(R.id.iv_camera);
            cameraButton.setOnClickListener(this);
            // The camera button is made visible for any class type other than "public"; otherwise
            // its visibility is whatever the layout sets.
            if (!"public".equals(classType)) {
                cameraButton.setVisibility(View.VISIBLE);
            }

            handsUpButton = itemView.findViewById(R.id.iv_handsup);
            handsUpButton.setOnClickListener(this);

            bannedButton = itemView.findViewById(R.id.iv_banned);
            bannedButton.setOnClickListener(this);

            kickOffButton = itemView.findViewById(R.id.iv_kickoff);
            kickOffButton.setOnClickListener(this);
            // Only a teacher is shown the kick-off button; for others the layout's visibility
            // stays.
            if (ClassroomManager.getInstance().getConfig().isTeacher()) {
                kickOffButton.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onClick(View v) {

            int id = v.getId();

            ControlWithIdAction action = null;

            // only the teacher may control other members
            if (!ClassroomManager.getInstance().getConfig().isTeacher()) {
                return;
            }

            // This status object is flipped locally right after the action is built, before the
            // server answers; onSuccess then rebinds so the icons redraw from it, and onError flips
            // it back.
            MemberStatus memberStatus = member.getStatus();

            // userId is the local operator who sends the action; the target is added separately
            // with addObjectId(member.getUserId()).
            String userId = ClassroomManager.getInstance().getConfig().getUserId();

            if (id == R.id.iv_mic) {

                // The command is the opposite of the current state: a mic that is on gets "off"
                // and setMic(0), and a mic that is off gets "on" and setMic(1).
                action = memberStatus.isMicOn() ? new ControlRightsObjectAction(userId, "off")
                        : new ControlRightsObjectAction(userId, "on");
                ((ControlRightsObjectAction) action).addRight("mic");
                ((ControlRightsObjectAction) action).addObjectId(member.getUserId());

                memberStatus.setMic(memberStatus.isMicOn() ? 0 : 1);

            } else if (id == R.id.iv_camera) {

                action = memberStatus.isCameraOn() ? new ControlRightsObjectAction(userId, "off")
                        : new ControlRightsObjectAction(userId, "on");
                ((ControlRightsObjectAction) action).addRight("camera");
                ((ControlRightsObjectAction) action).addObjectId(member.getUserId());

                memberStatus.setCamera(memberStatus.isCameraOn() ? 0 : 1);

            } else if (id == R.id.iv_banned) {

                // A silenced member gets "unmutemsg", any other member gets "mutemsg", and the
                // silence flag is flipped to match.
                action = new ControlWithIdAction(userId,
                        memberStatus.isSilence() ? "unmutemsg" : "mutemsg");
                action.addObjectId(member.getUserId());

                memberStatus.setSilence(memberStatus.isSilence() ? 0 : 1);

            } else if (id == R.id.iv_kickoff) {

                // Kick-off builds no action here and flips no status, so action stays null and the
                // shared send below is skipped. The kick-off is sent only after the user confirms
                // in the dialog.
                if (kickOffListener != null) {

                    kickOffListener
                            .onKickOffClick(member, new ConfirmDialog.OnOptionListener() {
                                @Override
                                public void onConfirmClick() {

                                    ControlWithIdAction kickOffAction = new ControlWithIdAction(
                                            userId,
                                            "kickoff");
                                    kickOffAction.addObjectId(member.getUserId());

                                    // On success the row is rebound with the same member object;
                                    // an error is ignored and nothing changes.
                                    ClassroomManager.getInstance()
                                            .sendAction(kickOffAction, new Callback() {
                                                @Override
                                                public void onSuccess(Object data) {
                                                    bind(member);
                                                }

                                                @Override
                                                public void onError(String module, int errId,
                                                        String errMsg) {

                                                }
                                            });
                                }

                                @Override
                                public void onCancelClick() {

                                }
                            });
                }

            }

            // Also reached by a click on the hands-up button, which matches no branch, so nothing
            // is sent.
            if (action == null) {
                return;
            }

            ClassroomManager.getInstance().sendAction(action, new Callback() {
                @Override
                public void onSuccess(Object data) {
                    // Rebinding redraws the icons from the status that was already flipped before
                    // sending.
                    bind(member);
                }

                @Override
                public void onError(String module, int errId, String errMsg) {
                    // Undoes the local flip. Only mic, camera and banned can reach this callback,
                    // so the final else always stands for banned.
                    if (id == R.id.iv_mic) {
                        memberStatus.setMic(memberStatus.isMicOn() ? 0 : 1);
                    } else if (id == R.id.iv_camera) {
                        memberStatus.setCamera(memberStatus.isCameraOn() ? 0 : 1);
                    } else {
                        memberStatus.setSilence(memberStatus.isSilence() ? 0 : 1);
                    }
                }
            });
        }

        /**
         * Stores the member for later clicks in onClick and redraws each icon from that member's
         * status.
         */
        public void bind(MemberDetailInfo memberInfo) {

            member = memberInfo;

            Logger.i(TAG, "setMemberInfo: " + member.toString());

            nameView.setText(member.getNickName());

            boolean isStudent = !ClassroomManager.getInstance().getConfig().isTeacher();
            // Viewers who are not the teacher get the backgroundColor tint on every button, and
            // the teacher gets textColor.
            int color = isStudent ? backgroundColor : textColor;

            MemberStatus status = member.getStatus();

            micButton.setImageResource(status.isMicOn() ? R.mipmap.ic_mic_on : R.mipmap.ic_mic_off);
            micButton.setColorFilter(color);

            cameraButton.setImageResource(
                    status.isCameraOn() ? R.mipmap.ic_camera_on : R.mipmap.ic_camera_off);
            cameraButton.setColorFilter(color);

            handsUpButton.setImageResource(
                    status.isHandUp() ? R.mipmap.ic_handsup_on : R.mipmap.ic_handsup_off);
            handsUpButton.setColorFilter(color);

            // The icons are crossed over: a silenced member shows ic_banned_off and any other
            // member shows ic_banned_on.
            bannedButton.setImageResource(
                    status.isSilence() ? R.mipmap.ic_banned_off : R.mipmap.ic_banned_on);
            bannedButton.setColorFilter(color);

            // This icon depends on the viewer's role, not on the member's status.
            kickOffButton
                    .setImageResource(isStudent ? R.mipmap.ic_kickoff_disable
                            : R.mipmap.ic_kickoff_on);
            kickOffButton.setColorFilter(color);
        }
    }

    /**
     * Called with the row's member and the callback that runs after the confirm dialog's choice.
     */
    public interface OnKickOffClickListener {
        void onKickOffClick(MemberDetailInfo info, ConfirmDialog.OnOptionListener listener);
    }

}
