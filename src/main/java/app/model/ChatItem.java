/*
 * Plain chat thread that ties an item and a visitor to their list of messages.
 */
package app.model;

import java.util.List;

public class ChatItem {
    public String id;
    public String itemId;
    public String visitorId;
    public List<ChatMessage> messages;

}
