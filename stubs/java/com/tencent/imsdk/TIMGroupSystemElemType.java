// Stand-in for the Tencent IM SDK 4.x (TIMGroupSystemElemType): kinds of group system notice.
package com.tencent.imsdk;

public enum TIMGroupSystemElemType {
    TIM_GROUP_SYSTEM_KICK_OFF_FROM_GROUP_TYPE
}
