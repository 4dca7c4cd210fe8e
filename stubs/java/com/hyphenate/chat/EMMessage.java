// Stand-in for the Hyphenate chat SDK (EMMessage): a text chat message with string attributes (e.g. a conference
// invite's "conferenceId", "password", "msg_extension").
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {
    private final EMTextMessageBody body;
    private final Map<String, String> attributes = new HashMap<>();

    private EMMessage(EMTextMessageBody body) {
        this.body = body;
    }

    public EMTextMessageBody getBody() {
        return body;
    }

    public String getStringAttribute(String key, String defaultValue) {
        String value = attributes.get(key);
        return value == null ? defaultValue : value;
    }
}
