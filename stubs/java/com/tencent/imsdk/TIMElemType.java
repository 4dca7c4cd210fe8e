// Stand-in for the Tencent IM SDK 4.x (TIMElemType): the kinds of message elements the stand-in carries.
package com.tencent.imsdk;

public enum TIMElemType {
    Text,
    Custom,
    File,
    GroupSystem
}
