package app.callbacks;

import com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity;

import app.model.ChooserListener;
import app.model.ChooserOption;

public class LanguageChooserListener implements ChooserListener {

    public final CommonChooseLanguageAndCurrencyActivity activity;

    public LanguageChooserListener(CommonChooseLanguageAndCurrencyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCodeChanged(String code) {

    }

    /**
     * Only the chosen option is stored and code changes are ignored. CurrencyChooserListener does
     * the opposite.
     */
    @Override
    public void onOptionChosen(ChooserOption option) {
        activity.selectedOption = option;
    }
}
