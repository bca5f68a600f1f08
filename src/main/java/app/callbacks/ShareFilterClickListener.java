/*
 * Handles three clicks by action code. Code 0 closes the photo screen as back would, and 1 shares
 * the page fragment's current URL as plain text through a chooser. Any other code works the price
 * range filter: it applies the filter and leaves when search or collection filtering is on, and
 * otherwise resets both price fields.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.activity.CommonShowPhotoActivity;
import com.belrito.base.fragment.CommonPageFragment;
import com.belrito.base.fragment.filters.FilterRangeTypeFragment;

import java.util.Locale;
import java.util.Objects;

import app.model.FeatureFlags;

public final class ShareFilterClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ShareFilterClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                CommonShowPhotoActivity photoActivity = (CommonShowPhotoActivity) this.target;
                photoActivity.onBackPressed();
                return;
            case 1:
                CommonPageFragment commonPageFragment = (CommonPageFragment) this.target;
                Objects.requireNonNull(commonPageFragment);
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                String url = commonPageFragment.webView.getUrl();
                intent.putExtra("android.intent.extra.SUBJECT", "subject here");
                intent.putExtra("android.intent.extra.TEXT", url);
                commonPageFragment.startActivity(Intent.createChooser(intent, "Sharing Options"));
                return;
            default:
                FilterRangeTypeFragment rangeTypeFragment = (FilterRangeTypeFragment) this.target;
                Objects.requireNonNull(rangeTypeFragment);
                // Both casts assume the fragment is hosted by CommonFiltersActivity, and
                // filterApplied is set before the screen goes back.
                if(FeatureFlags.isSearchFilterEnabled() || FeatureFlags.isCollectionFilterEnabled()) {
                    ((CommonFiltersActivity)rangeTypeFragment.getActivity()).applyFilter(rangeTypeFragment.filterItem);
                    ((CommonFiltersActivity)rangeTypeFragment.getActivity()).filterApplied = true;
                    rangeTypeFragment.getActivity().onBackPressed();
                    return;
                }

                // The fixed US locale keeps a period as the decimal separator whatever the device
                // language, so a minPrice of 5 shows as 5.00 and 12.5 shows as 12.50.
                rangeTypeFragment.minPriceInput.setHint("" + String.format(new Locale("en", "US"), "%.2f", rangeTypeFragment.minPrice));
                rangeTypeFragment.maxPriceInput.setHint("" + String.format(new Locale("en", "US"), "%.2f", rangeTypeFragment.maxPrice));
                // Clearing the text lets the hints show the full range again.
                rangeTypeFragment.minPriceInput.setText("");
                rangeTypeFragment.maxPriceInput.setText("");
        }
    }
}
