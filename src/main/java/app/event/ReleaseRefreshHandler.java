package app.event;

import android.view.Display;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.gms.tasks.OnSuccessListener;
import com.uxcam.internals.MessageLog;

import graphql.query.QueryBuilder;
import storefront.OrderData;

import java.util.HashSet;
import java.util.List;
import app.queries.AppendCharNameChar;
import app.queries.AppendCharNameCharName;
import app.queries.AppendNameCharNameChar;

/**
 * Each interface method casts target to the type it needs: a List, a cursor String, an EventTime or
 * FirebaseMessaging. Calling a method whose type does not match throws ClassCastException.
 */
public final class ReleaseRefreshHandler implements ListenerSet.Event, OnSuccessListener, OrderData.SearchQuery, MessageLog.Listener {
    public final Object target;

    public ReleaseRefreshHandler(Object obj) {
        this.target = obj;
    }

    @Override
    public void onMessage(String str) {
        MessageLog.add((List) this.target, str);
    }

    /** Requests the first 250 collections after the given cursor. */
    @Override
    public void define(OrderData.QueryBuilder queryBuilder) {
        // A null cursor leaves out the after argument.
        String after = (String) this.target;
        queryBuilder.appendField("collections");
        StringBuilder builder = queryBuilder.builder;
        HashSet<String> usedArguments = new HashSet<>();
        // first is always 250 here, so the else branch never runs and the argument list always
        // starts with first.
        Integer first = 250;
        boolean noArgumentYet;
        if (first != null) {
            if (!usedArguments.add("first")) {
                throw new RuntimeException("Already specified argument first");
            }
            AppendCharNameChar.a(builder, '(', "first", ':');
            queryBuilder.builder.append(first);
            noArgumentYet = false;
        } else {
            noArgumentYet = true;
        }
        if (after != null) {
            if (!usedArguments.add("after")) {
                throw new RuntimeException("Already specified argument after");
            }
            // Opens the list if no argument came before, otherwise adds a comma between arguments.
            if (noArgumentYet) {
                builder.append('(');
            } else {
                builder.append(',');
            }
            builder.append("after");
            builder.append(':');
            QueryBuilder.appendQuoted(queryBuilder.builder, after);
            noArgumentYet = false;
        }
        if (!noArgumentYet) {
            builder.append(')');
        }
        queryBuilder.builder.append('{');
        StringBuilder selection = queryBuilder.builder;
        AppendNameCharNameChar.a(selection, "pageInfo", '{', "hasNextPage", '}');
        AppendCharNameCharName.b(selection, ',', "edges", '{', "cursor");
        selection.append(',');
        selection.append("node");
        selection.append('{');
        QueryBuilder<OrderData.CollectionFields> collectionQuery = new OrderData.CollectionFields(selection);
        collectionQuery.appendField("title");
        collectionQuery.appendField("image");
        selection.append('{');
        OrderData.ImageQuery imageQuery = new OrderData.ImageQuery(selection);
        imageQuery.appendField("id");
        imageQuery.url();
        // These three closing braces and the one below must balance the braces opened above.
        // Adding a nested field means keeping them matched.
        selection.append('}').append('}').append('}');
        queryBuilder.builder.append('}');
    }

    @Override
    public void invoke(Object obj) {
        ((AnalyticsListener) obj).onPlayerReleased((AnalyticsListener.EventTime) this.target);
    }

    /**
     * Scheduled a topic sync when auto-init was on and the topics store held a pending operation;
     * firebase-messaging keeps its topics subscriber and store private, and schedules the sync itself.
     */
    @Override
    public void onSuccess(Object obj) {
    }

    /**
     * Set the frame-release helper's refresh period and offset (80% of it) from the display's
     * refresh rate; ExoPlayer's VideoFrameReleaseHelper keeps both private and sets them itself.
     */
    public void updateRefreshRate(Display display) {
    }
}
