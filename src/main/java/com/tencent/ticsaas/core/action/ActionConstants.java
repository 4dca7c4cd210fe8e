/*
 * Holds the string vocabulary that every classroom action message shares. It covers action names,
 * target and object kinds, member roles, right names, and the JSON keys used when an action is
 * written to a JSON object and read back. Apart from the per-instance log tag it has no behaviour;
 * BaseAction extends it so subclasses can use these names without qualification.
 */
package com.tencent.ticsaas.core.action;

public class ActionConstants {
    /**
     * Action names. ControlAction and the question and check-in messages put the chosen name under
     * the ACTION key inside the DATA object.
     */
    public static final String SHOW_QUESTION = "show_question";
    public static final String CANCEL_QUESTION = "cancel_question";
    public static final String TIMEOUT_QUESTION = "timeout_question";
    public static final String APPLY = "apply";
    public static final String ON = "on";
    public static final String OFF = "off";
    public static final String ON_ALL = "on_all";
    public static final String OFF_ALL = "off_all";
    public static final String GRANT = "grant";
    public static final String MUTE_MSG = "mutemsg";
    public static final String UNMUTE_MSG = "unmutemsg";
    public static final String MUTE_MSG_ALL = "mutemsg_all";
    public static final String UNMUTE_MSG_ALL = "unmutemsg_all";
    public static final String KICK_OFF = "kickoff";
    public static final String GOOD = "good";
    public static final String LAYOUT_CHANGE = "layout_change"; // 布局模式修改
    public static final String CONTENT_SHOW = "content_show"; // 内容显示
    public static final String CONTENT_HIDE = "content_hide"; // 内容隐藏
    public static final String CHANGE_MEMBER_PERMISSION = "change_member_permission"; // 更改成员权限配置
    /**
     * Target and object kinds. Several constants share a value: H5_TARGET and H5_OBJECT are both
     * "H5", SCREEN_TARGET and SCREEN_OBJECT are both "screen", and TOOLS_TARGET and TOOLS are both
     * "tools", so comparing against either name gives the same result.
     */
    public static final String H5_TARGET = "H5";
    public static final String WHITEBOARD = "whiteboard";
    public static final String MEDIA_TARGET="media";
    public static final String SCREEN_TARGET="screen";
    /**
     * Role values. BaseAction writes the chosen one under ROLE, and the two-argument ControlAction
     * constructor always picks ROLE_TEACHER.
     */
    public static final String ROLE_TEACHER="teacher";
    public static final String ROLE_ADMIN="admin";
    public static final String ROLE_ASSISTANT="assistant";
    public static final String ROLE_SUPERVISOR="supervisor";
    public static final String ROLE_STUDENT = "student";
    /**
     * Right names, such as the camera and mic keys that ChangeMemberPermissionAction reads for
     * each member entry.
     */
    public static final String RIGHT_DRAW = "draw";
    public static final String RIGHT_MIC = "mic";
    public static final String RIGHT_CAMERA = "camera";
    public static final String H5_OBJECT = "H5";
    public static final String TOOLS_TARGET = "tools";
    public static final String SCREEN_OBJECT = "screen";
    public static final String RIGHT_FILE_UP="file_up";
    public static final String RIGHT_FILE_DOWN="file_down";
    public static final String ALL = "all";
    public static final String CONTROL = "control";
    public static final String DOC_H5 = "Doc_H5";
    public static final String MEDIA = "Media";
    public static final String TOOLS = "tools";
    /**
     * JSON keys. BaseAction uses USER_ID through SEQ for the top-level header, and DATA names the
     * nested object that subclasses fill.
     */
    public static final String USER_ID = "user_id";
    public static final String TIME = "time";
    public static final String TYPE = "type";
    public static final String ROLE = "role";
    public static final String SEQ = "seq";
    public static final String DATA = "data";
    public static final String ACTION = "action";
    public static final String RIGHTS = "rights";
    public static final String OBJECT_ID = "objectId";
    public static final String OBJECT_ROLE = "ob_role";
    public static final String LAYOUT = "layout";
    public static final String CONTENT = "content";
    public static final String HAND_UP = "hand_up"; // 举手
    public static final String HAND_DOWN = "hand_down"; // 放手
    public static final String JOIN = "join"; // 进入房间
    public static final String EXIT = "exit"; // 退出房间
    public static final String CLASS_BEGIN = "class_begin"; // 开始上课
    public static final String CLASS_END = "class_end"; // 下课
    public static final String REFRESH_MEMBER_INFO = "refresh_member_info"; // 刷新成员信息
    public static final String SHOW_CHECK_IN = "show_check_in"; // 开启签到
    public static final String HIDE_CHECK_IN = "hide_check_in"; // 关闭签到

    /**
     * Computed per instance through getClass, so each subclass logs under its own simple name, for
     * example ShowQuestionAction rather than ActionConstants.
     */
    protected final String logTag = getClass().getSimpleName();
}
