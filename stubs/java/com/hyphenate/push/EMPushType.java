// Stand-in for the Hyphenate push helper (EMPushType): the chat service's own connection, or a phone maker's push.
package com.hyphenate.push;

public enum EMPushType {
    NORMAL,
    HMSPUSH
}
