// Stand-in for the Tencent IM SDK 4.x (TIMConversationType): one-to-one, group, or the system conversation that
// carries group system notices.
package com.tencent.imsdk;

public enum TIMConversationType {
    C2C,
    Group,
    System
}
