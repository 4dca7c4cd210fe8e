/*
 * Holds event name strings as lower-case, underscore-separated constants, grouped by area: SDK
 * setup, drawing, board management, board data, verification, logging and file handling.
 */
package com.tencent.ticsaas.common.reporter;

public class ReportEvent {

    public static final String initSdk = "initsdk";
    public static final String downloadBitmap = "download_bitmap";

    // 绘制
    public static final String displayLine = "display_line";
    /**
     * Drawing events, one for each kind of content added to a board.
     */
    public static final String addLine = "add_line";
    public static final String addText = "add_text";
    public static final String addPatternLine = "add_pattern_line";
    public static final String addPatternCircle = "add_pattern_circle";
    public static final String addPatternRectangle = "add_pattern_rectangle";

    /**
     * Board-level operations: switching, deleting and clearing boards.
     */
    public static final String switchBoard = "switch_board";
    public static final String deleteBoards = "delete_boards";
    public static final String clean = "clean";

    public static final String image = "image";
    public static final String cleanDraws = "clean_draws";
    public static final String setBoardBg = "set_board_bg";
    public static final String setGlobalBg = "set_global_bg";
    public static final String getBoardData = "get_board_data";
    public static final String onSendData = "on_send_data";
    public static final String reportBoardData = "report_board_data";
    public static final String getLine = "get_line";

    public static final String verifySdk = "verify_sdk";
    public static final String cleanAll = "clean_all";

    /**
     * Names for log upload and sso errors; download and the file entries below cover file
     * transfer.
     */
    public static final String boardsdkAndroidLog = "boardsdk_android_log";
    public static final String ssoError = "sso_error";

    public static final String download = "download";

    public static final String addFile = "add_file";
    public static final String deleteFile = "delete_file";

}
