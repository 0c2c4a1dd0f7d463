/*
 * A list of messages, each with content, a timestamp kept as a string and a url; the list is null
 * when the response has none.
 */
package in.fenmevan.nearbymerchant.data.entity;

import java.util.List;

public class MessageListEntity {
    private List<MessagesEntity> messages;

    public List<MessagesEntity> getMessages() {
        return messages;
    }

    public static class MessagesEntity {
        private String content;
        private String timestamp;
        private String url;

        public String getContent() {
            return content;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getUrl() {
            return url;
        }
    }
}
