/*
 * Plain chat message with public fields; besides text it can carry an image, a product, an order
 * or an untyped payload, plus a status.
 */
package app.model;

public class ChatMessage {
    public String id;
    public String chatId;
    public String text;
    public String senderId;
    public String senderName;
    public String type;
    public String imageUrl;
    public String productId;
    public String productTitle;
    public String productImage;
    public String productPrice;
    public String orderId;
    public Object payload;
    public String status;
    public String createDate;

}
