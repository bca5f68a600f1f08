/*
 * Handles toolbar and button clicks by the type value given at construction. Types 0 and 1 send a
 * back press to the blog article or loyalty screen. Type 2 shares the URL currently loaded in the
 * showcase web view through the system chooser as plain text. Every other type clears the vendor
 * filter selection and redraws its list.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.BlogArticleDetailActivity;
import com.belrito.base.activity.CommonLoyaltyActivity;
import com.belrito.base.activity.CommonShowcaseUrlActivity;
import com.belrito.base.fragment.filters.FilterVendorTypeFragment;

public final class NavigationClickListener4
        implements android.view.View.OnClickListener {

    public final int type;
    public final Object target;

    public NavigationClickListener4(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch ( type ) {
            case 0:
                ((BlogArticleDetailActivity) this.target).onBackPressed();
            break;
            case 1:
                CommonLoyaltyActivity loyalityActivity = (CommonLoyaltyActivity) this.target;
                loyalityActivity.onBackPressed();
            break;
            case 2:
                CommonShowcaseUrlActivity urlActivity = (CommonShowcaseUrlActivity) this.target;
                // Any exception during the share is caught and ignored, so a failed share leaves
                // the screen unchanged.
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    String constant2 = urlActivity.webView.getUrl();
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "subject here");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, constant2);
                    urlActivity.startActivity(Intent.createChooser(shareIntent, "Sharing Options"));
                } catch (Exception e) {}
                break;

            default:
                FilterVendorTypeFragment vendorFragment = (FilterVendorTypeFragment) this.target;
                // The list is redrawn in full, so every row reflects the emptied selection.
                vendorFragment.selectedItems.clear();
                vendorFragment.recyclerView.getAdapter().notifyDataSetChanged();
        }
    }
}
