package app.model;

/**
 * A photo attached to a review, as base64.
 */
public class ReviewPicture {
    public String data;
    public String fileName;

    public ReviewPicture(String data, String fileName) {
        this.data = data;
        this.fileName = fileName;
    }
}
