package app.model;

/** Hears the choices made in the language and currency chooser. */
public interface ChooserListener {
    void onCodeChanged(String code);

    void onOptionChosen(ChooserOption option);
}
