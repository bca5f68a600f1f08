/*
 * A single small adapter that serves five unrelated callback interfaces. Each method casts the one
 * stored target to the type it needs: the login activity, a cursor string, the filter fragment, a
 * node id or media metadata. An instance is therefore usable only through the method that matches
 * what it was built with, and any other method fails the cast. The node query method nests a
 * second instance with a null target as the blog selection, so that blog query is built without a
 * cursor.
 */
package app.callbacks;

import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.Player;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.fragment.filters.FilterCategoriesFragment;

import app.checkout2.ResultCallback2;
import app.dialog.BooleanCallback;
import graphql.query.ArgumentBuilder;
import graphql.query.QueryBuilder;
import graphql.query.StringValue;
import storefront.OrderData;
import com.google.android.exoplayer2.util.ListenerSet;
import app.queries.AppendCharNameCharName;
import app.dialog.DialogCloseOrAppend;
import app.queries.AppendNameCharNameChar;

public final class MultiCallbackHandler implements ResultCallback2, OrderData.SearchQuery, OrderData.BlogQueryDefinition, ListenerSet.Event, BooleanCallback {
    public final Object target;

    public MultiCallbackHandler(Object target) {
        this.target = target;
    }

    @Override
    public void onResult(boolean success, Object[] response) {
        // Both outcomes are posted to the UI thread, because this callback may arrive on another
        // thread.
        var activity = (CommonLoginActivity) this.target;
        if (success) {
            // On success the response goes to LoginResultRunnable type 0 on the UI thread; on
            // failure two runnables are posted in this order.
            activity.runOnUiThread(new LoginResultRunnable(activity, response, 0));
        } else {
            activity.runOnUiThread(new com.google.android.exoplayer2.ui.d0_2(activity,2));
            activity.runOnUiThread(new LoginFailedAction(activity,2));
        }
    }

    @Override
    public void define(OrderData.BlogQuery blogQuery) {
    
            // Target is the page cursor. When it is null, as in the nested use from the node
            // query, the "after" argument is left out and the first page is requested.
            String endCursor = (String) target;
                blogQuery.appendField("articles");
                ArgumentBuilder arguments = blogQuery.new ArticlesArguments(blogQuery.builder);
                // The page size is fixed at 10, sorted by publish time in reverse. For example,
                // with a cursor "abc" the arguments become first 10, sortKey PUBLISHED_AT, reverse
                // true and after "abc".
                Integer articleCount = Integer.valueOf(10);
                if (articleCount != null)
                {
                    arguments.addArgument("first");
                    blogQuery.builder.append(articleCount);
                }
                OrderData.ArticleSortKey sortKeyType = OrderData.ArticleSortKey.PUBLISHED_AT;
                if (sortKeyType != null)
                {
                    arguments.addArgument("sortKey");
                    blogQuery.builder.append(sortKeyType.toString());
                }
                Boolean bool = Boolean.TRUE;
                if (bool != null)
                {
                    arguments.addArgument("reverse");
                    blogQuery.builder.append(bool);
                }
                if (endCursor != null)
                {
                    arguments.addArgument("after");
                    QueryBuilder.appendQuoted(blogQuery.builder, endCursor);
                }
                if (!arguments.first) {
                    arguments.builder.append(')');
                }
                // The selection set is built from the names passed to the helper calls: pageInfo
                // with hasNextPage and hasPreviousPage, then edges with cursor and node.
                blogQuery.builder.append('{');
                StringBuilder str = blogQuery.builder;
                AppendNameCharNameChar.a(str, "pageInfo", '{', "hasNextPage", ',');
                DialogCloseOrAppend.b(str, "hasPreviousPage", '}', ',', "edges");
                AppendCharNameCharName.b(str, '{', "cursor", ',', "node");
                str.append('{');
                // For each article it asks for the author's name, the HTML content, title, tags,
                // online store URL and the image fields plus id.
                QueryBuilder<OrderData.ArticleQuery>  blgArtField = new OrderData.ArticleQuery(str);
                blgArtField.appendField("authorV2");
                    str.append('{');
                    str.append("name");
                    str.append('}');
                blgArtField.appendField("contentHtml");
                blgArtField.appendField("title");
                blgArtField.appendField("tags");
                blgArtField.appendField("onlineStoreUrl");
                blgArtField.appendField("image");
                str.append('{');
                OrderData.ImageQuery image = new OrderData.ImageQuery(str);
                image.appendFields();
                image.appendField("id");
                // These braces have to balance every brace opened above, including any written by
                // the helper calls. One too many or too few breaks the query text.
                str.append('}').append('}').append('}');
                blogQuery.builder.append('}');
    }

    @Override
    public void onResult2(boolean isOptionVisible) {
        FilterCategoriesFragment fragment = (FilterCategoriesFragment) this.target;
        // When the fragment is no longer attached to an activity, the result is dropped without
        // being posted.
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new FilterCategoriesRunnable(fragment, isOptionVisible));
        }
    }

    @Override
    public void define(OrderData.QueryBuilder rootQuery) {
            // target is the node id. This produces node(id:"…") with, on a blog, the first page
            // of its articles.
            StringValue id = (StringValue) this.target;
                rootQuery.appendField("node");
                rootQuery.builder.append("(id:");
                QueryBuilder.appendQuoted(rootQuery.builder, id.value);
                rootQuery.builder.append(')');
                rootQuery.builder.append('{');
                OrderData.NodeQuery itemType = new OrderData.NodeQuery(rootQuery.builder);
                itemType.onBlog(new MultiCallbackHandler(null));
                rootQuery.builder.append('}');
    }

    @Override
    public void invoke(Object listener) {
        // Called once per registered listener by the player's listener set. Each listener receives
        // the same metadata object stored as the target.
        var metadata = (MediaMetadata) this.target;
        ((Player.Listener) listener).onMediaMetadataChanged(metadata);
    }
}
