/*
 * Runs one of two completion steps chosen by the type code. Type 0 forwards a status and a url to
 * the login activity's completeLogin. In any other type, a successful page query's nodes are
 * converted to Page models and written to Realm in one transaction, and the ResultCallback2 gets
 * true only after that commit. An error result or missing data is reported under the getPagesByIDs
 * operation and gets false.
 */
package app.callbacks;

import com.belrito.base.activity.CommonLoginActivity;

import java.util.List;

import app.checkout2.RequestErrorReporter;
import util.ShopifyModelConverter;
import app.checkout2.ResultCallback2;
import storefront.ApiResult;
import storefront.OrderData;
import app.model.Page;

import io.realm.Realm;
import io.realm.RealmList;

/**
 * Type 0 finishes a login with a status and a url. Any other type stores fetched Shopify pages and
 * reports the outcome to the ResultCallback2.
 */
public final class PagesSaveRunnable implements Runnable {
    /**
     * Chooses the branch. The meaning of target, first and second changes with it, and they are
     * cast without checks.
     */
    public final int type;
    public final Object target;
    public final Object first;
    public final Object second;

    public PagesSaveRunnable(Object target, Object first, Object second, int type) {
        this.type = type;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                CommonLoginActivity activity = (CommonLoginActivity) this.target;
                String status = (String) this.first;
                String url = (String) this.second;
                int i = CommonLoginActivity.initMarker;
                activity.completeLogin(status, url);
                break;
            default:
                ApiResult result = (ApiResult) this.target;
                ResultCallback2 serviceCallback = (ResultCallback2) this.first;
                OrderData.QueryBuilder queryBuilder = (OrderData.QueryBuilder) this.second;
                if (result instanceof ApiResult.ApiSuccess) {
                    ApiResult.ApiSuccess success = (ApiResult.ApiSuccess) result;
                    // A null response body and a null node list both count as failure, the same as
                    // an error result.
                    if (success.response.data == null || ((OrderData.ShopInfoData) success.response.data).getNodes() == null) {
                        RequestErrorReporter.reportRequestError(queryBuilder, result, "Shopify", "getPagesByIDs", null);
                        serviceCallback.onResult(false);
                        break;
                    } else {
                        List<OrderData.Node> nodes = ((OrderData.ShopInfoData) success.response.data).getNodes();
                        RealmList<Page> pages = new RealmList<>();
                        for (OrderData.Node node : nodes) {
                            // Null nodes and nodes without an id are skipped. Each node that is
                            // kept must be a page, or the cast throws, and this loop lies outside
                            // the try below.
                            if (node != null && node.getId() != null) {
                                pages.add(ShopifyModelConverter.toPage((OrderData.Page) node, true));
                            }
                        }
                        // Exceptions while storing are printed, and the callback below receives
                        // false.
                        boolean stored = false;
                        Realm realm = null;
                        try {
                            realm = Realm.getDefaultInstance();
                            // A transaction already open on this thread's instance is committed
                            // first, because beginTransaction cannot nest.
                            if (realm.isInTransaction()) {
                                realm.commitTransaction();
                            }
                            realm.beginTransaction();
                            // copyToRealmOrUpdate inserts new pages and overwrites those with the
                            // same primary key, so fetching the same ids again updates them
                            // instead of adding duplicates.
                            for (Page page : pages) {
                                realm.copyToRealmOrUpdate(page);
                            }
                            realm.commitTransaction();
                            // Set only after the commit succeeds. For example, with three nodes of
                            // which one is null, two pages are written and true is reported.
                            stored = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (realm != null) {
                                // A transaction still open here means an exception came before the
                                // commit, so it is rolled back. The instance is closed either way.
                                if (realm.isInTransaction()) {
                                    realm.cancelTransaction();
                                }
                                realm.close();
                            }
                        }
                        // Called after the try, so the callback runs once and only after the Realm
                        // is closed.
                        serviceCallback.onResult(stored);
                        break;
                    }
                } else {
                    // A non-success result is logged with the query builder and reported as false
                    // without touching Realm.
                    RequestErrorReporter.reportRequestError(queryBuilder, result, "Shopify", "getPagesByIDs", null);
                    serviceCallback.onResult(false);
                    break;
                }
        }
    }
}
