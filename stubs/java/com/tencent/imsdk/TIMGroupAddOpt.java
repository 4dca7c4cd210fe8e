// Stand-in for the Tencent IM SDK 4.x (TIMGroupAddOpt): who may join a group. The stand-in lets anyone join.
package com.tencent.imsdk;

public enum TIMGroupAddOpt {
    TIM_GROUP_ADD_ANY
}
