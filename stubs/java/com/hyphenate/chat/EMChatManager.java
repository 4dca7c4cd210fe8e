// Stand-in for the Hyphenate chat SDK (EMChatManager). The stand-in keeps no conversations on the phone, so there is
// nothing to load.
package com.hyphenate.chat;

public class EMChatManager {

    public void loadAllConversations() {
    }
}
