/*
 * Request body whose fields are set one by one and read by Gson through reflection, which uses the
 * field names as JSON keys unless a naming policy is set; words accepts a list of any element
 * type.
 */
package app.model;

import java.util.List;

/**
 * The body of a Weglot translate request, written by Gson.
 */
public class WeglotRequest {
    private String languageFrom;
    private String languageTo;
    private String packageName;
    private List<?> words;

    public void setLanguageFrom(String languageFrom) {
        this.languageFrom = languageFrom;
    }

    public void setLanguageTo(String languageTo) {
        this.languageTo = languageTo;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setWords(List<?> words) {
        this.words = words;
    }
}
