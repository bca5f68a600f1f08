/*
 * One click listener type serves several screens, and action chooses how target is cast and what
 * happens. The actions are: going back on the language screen, closing the tracking screen,
 * resetting the search filters and searching again, opening a product list for a collection, and
 * opening the order-note screen from the review fragment.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity;
import com.belrito.base.activity.CommonOrderNoteActivity;
import com.belrito.base.activity.CommonOrderTrackInfoActivity;
import com.belrito.base.activity.IntegrationSearchFilterActivity;
import com.belrito.base.fragment.AllCollectionType3Fragment;
import com.belrito.base.fragment.CommonReviewFragment;

import app.dialog.AppSettings;
import app.dialog.AppUtils;
import app.dialog.ContentType;
import com.belrito.R;

public final class MenuClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public MenuClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        String source = null;
        switch (action) {
            case 0: {
                CommonChooseLanguageAndCurrencyActivity activity = (CommonChooseLanguageAndCurrencyActivity) this.target;
                activity.onBackPressed();
                return;
            }
            case 1: {
                CommonOrderTrackInfoActivity activity = (CommonOrderTrackInfoActivity) this.target;
                activity.finish();
                return;
            }
            case 2: {
                IntegrationSearchFilterActivity activity = (IntegrationSearchFilterActivity) this.target;
                // The category returns to the value the screen was opened with.
                activity.categoryId = activity.getIntent().getStringExtra("categoryId");
                activity.selectedFilters = null;
                activity.filterTitleText.setText(activity.getString(R.string.search_filter_text_filter));
                activity.filterSummaryText.setText("");
                activity.sortSummaryText.setText("");
                activity.selectedSortKey = null;
                // setQuery with false does not submit, so performSearch runs the reset search
                // explicitly.
                activity.searchView.setQuery("", false);
                activity.performSearch();
                return;
            }
            case 3: {
                AllCollectionType3Fragment fragment = (AllCollectionType3Fragment) this.target;
                String str = fragment.categoryId;
                // The source label is the category's name; with no categoryId or no matching
                // category it stays null. findCategory is looked up twice for the same id.
                if (str != null && AppSettings.findCategory(str) != null) {
                    source = AppSettings.findCategory(fragment.categoryId).getName();
                }
                AppUtils.openScreen(fragment.getBaseActivity(), "TYPE1", null, source, null, null, ContentType.TypeKind.PRODUCT.toString());
                return;
            }
            default: {
                CommonReviewFragment input = (CommonReviewFragment) this.target;
                // A click while the loading view is visible does nothing.
                if (input.loadingView.getVisibility() != View.VISIBLE) {
                    Intent intent = new Intent(input.getContext(), CommonOrderNoteActivity.class);
                    // Request code 800 lets the fragment's result handler recognise this screen.
                    // CommonOrderNoteActivity returns -1 on a successful save, as ResponseTask
                    // action 0 shows.
                    input.startActivityForResult(intent, 800);
                }
                return;
            }
        }
    }
}
