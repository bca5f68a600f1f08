/*
 * Chooser listener that writes each changed code into the activity's selectedCode and ignores
 * chosen options, the reverse of LanguageChooserListener.
 */
package app.callbacks;

import com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity;

import app.model.ChooserListener;
import app.model.ChooserOption;

public class CurrencyChooserListener implements ChooserListener {
    public final CommonChooseLanguageAndCurrencyActivity activity;

    public CurrencyChooserListener(CommonChooseLanguageAndCurrencyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCodeChanged(String code) {
        activity.selectedCode = code;
    }

    /**
     * Left empty: this listener tracks currency by code only.
     */
    @Override
    public void onOptionChosen(ChooserOption option) {

    }
}
