package app.translation;

/**
 * One word of a batch translate request (WeglotRequest), written by Gson.
 */
public class TranslationWord {
    public int type;
    public String text;
}
