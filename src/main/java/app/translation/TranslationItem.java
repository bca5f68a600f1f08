package app.translation;

/**
 * One text to translate and where it came from. WeglotTranslator and the sync callbacks build a
 * list of these, send each text, and write each translatedText back to the field that section,
 * key, index, childIndex and subIndex point at.
 */
public class TranslationItem {
    public int index;
    public String key;
    public String section;
    public String text;
    public String translatedText;
    public int childIndex;
    public int subIndex;
}
