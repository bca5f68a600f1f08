package app.translation;

import java.util.List;

/**
 * The body of a translate request whose words carry their text and original, written by Gson.
 */
public class TranslateRequest {
    private String languageFrom;
    private String languageTo;
    private boolean html;
    private List<Entry> words;

    public void setLanguageFrom(String languageFrom) {
        this.languageFrom = languageFrom;
    }

    public void setLanguageTo(String languageTo) {
        this.languageTo = languageTo;
    }

    public void setHtml(boolean html) {
        this.html = html;
    }

    public void setWords(List<Entry> words) {
        this.words = words;
    }

    /** One word to translate. */
    public static class Entry {
        private String text;
        private String original;

        public void setText(String text) {
            this.text = text;
        }

        public void setOriginal(String original) {
            this.original = original;
        }
    }
}
