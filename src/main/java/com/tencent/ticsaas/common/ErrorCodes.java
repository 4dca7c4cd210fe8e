/*
 * Error codes and their matching messages returned by the SDK, plus the service names used when an
 * error is reported. Each code has a message constant declared next to it. Code 0 means success.
 * The 10000 range holds general failures such as URL, JSON, parameter, auth, database and HTTP
 * errors. The 14000 range holds room-level failures. HTTP_ERROR_MSG_PREFIX is not a complete
 * message: HttpThinClient adds the exception text after it.
 */
package com.tencent.ticsaas.common;

/**
 * SaasSDK错误码定义
 */
public class ErrorCodes {

    /**
     * 服务名：TRTC
     */
    public static final String SERVICE_TRTC = "trtc";

    /**
     * 服务名：Server
     */
    public static final String SERVICE_SERVER = "server";

    /**
     * SCHEME: HTTP
     */
    public static final String SCHEME_HTTP = "http";

    /**
     * 服务名：Tavkit
     */
    public static final String SERVICE_TAVKIT = "tavkit";

    public static final int SUCCESS_CODE = 0;
    public static final String SUCCESS_MSG = "处理成功";

    /**
     * General failures start at 10000 and rise by one per kind, up to 10007 for HTTP.
     */
    public static final int COMMON_ERROR_CODE = 10000;
    public static final String COMMON_ERROR_MSG = "通用错误";

    public static final int INVALID_URL_CODE = 10001;
    public static final String INVALID_URL_MSG = "解析url或者请求body错误";

    public static final int JSON_SERIALIZE_ERROR_CODE = 10002;
    public static final String JSON_SERIALIZE_ERROR_MSG = "JSON序列化失败";

    public static final int JSON_DESERIALIZE_ERROR_CODE = 10003;
    public static final String JSON_DESERIALIZE_ERROR_MSG = "JSON反序列化失败";

    public static final int INVALID_PARAM_CODE = 10004;
    public static final String INVALID_PARAM_MSG = "参数无效";

    public static final int UNAUTHORIZED_CODE = 10005;
    public static final String UNAUTHORIZED_MSG = "未授权";

    public static final int DB_ERROR_CODE = 10006;
    public static final String DB_ERROR_MSG = "数据库请求错误";

    /**
     * Used for every HTTP failure, both exceptions and responses other than 200, so the message
     * text is what tells them apart.
     */
    public static final int HTTP_ERROR_CODE = 10007;
    public static final String HTTP_ERROR_MSG_PREFIX = "http exception happened: ";

    /**
     * Room failures start at 14000, apart from the general block, so callers can group errors by
     * range.
     */
    public static final int ENTER_ROOM_FAILED_CODE = 14000;
    public static final String ENTER_ROOM_FAILED_MSG = "进房失败";

    public static final int EXIT_ROOM_FAILED_CODE = 14001;
    public static final String EXIT_ROOM_FAILED_MSG = "退房失败";

    // 参数中的房间号与用户当前的房间号不匹配
    public static final int ROOM_ID_MISMATCH_CODE = 14002;
    public static final String ROOM_ID_MISMATCH_MSG = "参数中的房间号与用户当前的房间号不匹配";

    // 房间已经关闭
    public static final int ROOM_CLOSED_CODE = 14003;
    public static final String ROOM_CLOSED_MSG = "房间已经关闭";

    // 用户已经退出房间
    public static final int USER_EXITED_CODE = 14004;
    public static final String USER_EXITED_MSG = "用户已经退出房间";

    // 更新心跳错误
    public static final int HEARTBEAT_UPDATE_FAILED_CODE = 14005;
    public static final String HEARTBEAT_UPDATE_FAILED_MSG = "更新心跳错误";

    // 查询房间内用户信息错误
    public static final int QUERY_USER_FAILED_CODE = 14006;
    public static final String QUERY_USER_FAILED_MSG = "查询房间内用户信息错误";

    // 没找到对应的uuid房间
    public static final int UUID_ROOM_NOT_FOUND_CODE = 14007;
    public static final String UUID_ROOM_NOT_FOUND_MSG = "没找到对应的UUID房间";

    // 获取录制文件失败
    public static final int GET_RECORD_FAILED_CODE = 14008;
    public static final String GET_RECORD_FAILED_MSG = "获取录制文件失败";
}
