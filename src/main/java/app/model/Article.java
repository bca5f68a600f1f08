/*
 * Stores an article in Realm with its id, text fields, one cover image and a list of tags. All of
 * these are set through setters, while only title, author, content and image can be read back
 * here.
 */
package app.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One blog article read by its handle.
 */
public class Article extends RealmObject {
    /**
     * Realm primary key, so each stored article needs a distinct id.
     */
    @PrimaryKey
    private String id;
    private String title;
    private String author;
    private String summary;
    private String content;
    /**
     * Linked Image object; it stays null until setImage is called.
     */
    private Image image;
    /**
     * Tags are held as a Realm list of linked PostTag objects; there is no getter here, so tags
     * are only written.
     */
    private RealmList<PostTag> tags;

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public void setTags(RealmList<PostTag> tags) {
        this.tags = tags;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getContent() {
        return content;
    }

    public Image getImage() {
        return image;
    }
}
