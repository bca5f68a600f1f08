/*
 * Runs one of two follow-up actions chosen by kind, which each constructor fixes. Kind 0 closes a
 * recommended-product dialog and, on success, opens the product-detail screen for the holder's
 * current product. Kind 1 stores one product and its variants in the default Realm and reports
 * through a BooleanCallback whether the write completed. The target and extra fields hold
 * different types for each kind and are cast back in run.
 */
package app.callbacks2;

import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;

import com.belrito.base.adapter.RecommendedProductsAdapter;

import app.model.ProductDetail;
import app.model.ProductVariant;

import io.realm.RealmList;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import app.dialog.AppUtils;
import app.dialog.BooleanCallback;

public final class DialogActionRunnable implements Runnable {
    /**
     * 0 for the dialog form and 1 for the storage form; run treats any value other than 0 as the
     * storage form.
     */
    public final int kind;
    public final Object target;
    public final Object extra;
    public final boolean success;

    /**
     * Dialog form: target is the holder and extra is the dialog to dismiss.
     */
    public DialogActionRunnable(RecommendedProductsAdapter.RecommendedProductHolder holder, AlertDialog dialog, boolean success) {
        kind = 0;
        target = holder;
        extra = dialog;
        this.success = success;
    }

    /**
     * Storage form: target maps a product to its variant list and extra receives the outcome.
     */
    public DialogActionRunnable(boolean success, HashMap data, BooleanCallback callback) {
        kind = 1;
        this.success = success;
        target = data;
        extra = callback;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                RecommendedProductsAdapter.RecommendedProductHolder holder = (RecommendedProductsAdapter.RecommendedProductHolder) target;
                AlertDialog dialog = (AlertDialog) extra;
                boolean success = this.success;
                Objects.requireNonNull(holder);
                // The dialog is dismissed whether or not success is set.
                dialog.dismiss();
                if (success) {
                    Intent intent = new Intent(holder.adapter.context, AppUtils.getActivityClass("productDetail", true));
                    // The product id is taken from the holder's current adapter position and
                    // passed as a one-element array under productIdList.
                    intent.putExtra("productIdList", new String[]{holder.adapter.products.get(holder.getAdapterPosition()).getId()});
                    holder.adapter.context.startActivity(intent);
                }
                break;
            }
            default: {
                if (success) {
                    io.realm.Realm realm = null;
                    boolean stored = false;
                    try {
                        realm = io.realm.Realm.getDefaultInstance();
                        // Realm transactions cannot be nested, so a transaction left open on this
                        // instance is committed before a new one begins.
                        if (realm.isInTransaction()) {
                            realm.commitTransaction();
                        }
                        realm.beginTransaction();
                        // Only the map's first entry is stored; an empty map throws
                        // NoSuchElementException, which the catch turns into a false result.
                        Map.Entry<ProductDetail, RealmList<ProductVariant>> next = ((HashMap<ProductDetail, RealmList<ProductVariant>>) target).entrySet().iterator().next();
                        RealmList<ProductVariant> tempItemVariants = new RealmList();
                        RealmList<ProductVariant> dbItemVariants = next.getValue();
                        for (ProductVariant item : dbItemVariants) {
                            // The variants returned by copyToRealmOrUpdate are collected into a new
                            // list, which replaces the item's variants before the item itself is
                            // stored.
                            ProductVariant temp = (ProductVariant) realm.copyToRealmOrUpdate(item);
                            tempItemVariants.add(temp);
                        }
                        ProductDetail item = next.getKey();
                        item.setItems(tempItemVariants);
                        realm.copyToRealmOrUpdate(item);
                        realm.commitTransaction();
                        // stored is set only after the commit returns, so an exception at any
                        // earlier step leaves it false.
                        stored = true;
                    } catch (Exception ex) {
                        // A failure is logged, the open transaction is cancelled and the callback below receives false.
                        Log.e("showcaseTest", "updateShowcaseItem " + target);
                        if (realm != null && realm.isInTransaction()) {
                            realm.cancelTransaction();
                        }
                    } finally {
                        // The Realm instance is closed on every path, including failure.
                        if (realm != null) {
                            realm.close();
                        }
                    }
                    ((BooleanCallback) extra).onResult2(stored);
                } else {
                    ((BooleanCallback) extra).onResult2(false);
                }
            }
        }
    }


}
