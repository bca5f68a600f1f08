package app.event;

import android.util.Log;
import android.view.Display;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.uxcam.internals.gu;

import graphql.query.QueryBuilder;
import messaging.TopicSyncManager;
import schema.OrderData;
import video.FrameReleaseTimer;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;

/**
 * Each interface method casts target to the type it needs: a List, a cursor String, an EventTime,
 * FirebaseMessaging or FrameReleaseTimer. Calling a method whose type does not match throws
 * ClassCastException.
 */
public final class ReleaseRefreshHandler implements listeners.ListenerGroup.Event, FrameReleaseTimer.DisplayHelper.Listener, OnSuccessListener, OrderData.SearchQuery, gu.ab_2 {
    public final Object target;

    public ReleaseRefreshHandler(Object obj) {
        this.target = obj;
    }

    @Override
    public void a(String str) {
        gu.b((List) this.target, str);
    }

    /** Requests the first 250 collections after the given cursor. */
    @Override
    public void build(OrderData.RootQuery queryBuilder) {
        // A null cursor leaves out the after argument.
        String after = (String) this.target;
        queryBuilder.addField("collections");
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
            androidx.constraintlayout.core.state.l_2.a(builder, '(', "first", ':');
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
        androidx.constraintlayout.core.state.p_2.a(selection, "pageInfo", '{', "hasNextPage", '}');
        androidx.constraintlayout.core.state.m_2.b(selection, ',', "edges", '{', "cursor");
        selection.append(',');
        selection.append("node");
        selection.append('{');
        QueryBuilder<OrderData.CollectionQuery> collectionQuery = new OrderData.CollectionQuery(selection);
        collectionQuery.addField("title");
        collectionQuery.addField("image");
        selection.append('{');
        OrderData.ImageQuery imageQuery = new OrderData.ImageQuery(selection);
        imageQuery.addField("id");
        imageQuery.url();
        // These three closing braces and the one below must balance the braces opened above.
        // Adding a nested field means keeping them matched.
        selection.append('}').append('}').append('}');
        queryBuilder.builder.append('}');
    }

    @Override
    public void invoke(Object obj) {
        ((AnalyticsListener) obj).o0((AnalyticsListener.EventTime) this.target);
    }

    /**
     * Schedules a sync only when f.b() holds and the store has a pending operation. syncScheduled
     * is read under the manager's monitor so the read sees the value written under that lock.
     */
    @Override
    public void onSuccess(Object obj) {
        FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.target;
        TopicSyncManager syncManager = (TopicSyncManager) obj;
        if (firebaseMessaging.f.b() && syncManager.store.nextOperation() != null) {
            boolean syncScheduled;
            synchronized (syncManager) {
                syncScheduled = syncManager.syncScheduled;
            }
            if (!syncScheduled) {
                syncManager.scheduleSync(0L);
            }
        }
    }

    public void updateRefreshRate(Display display) {
        FrameReleaseTimer releaseTimer = (FrameReleaseTimer) this.target;
        Objects.requireNonNull(releaseTimer);
        if (display != null) {
            // Worked numbers at 60 Hz: the period is 1e9 / 60 = 16,666,666 ns. The offset is
            // 16,666,666 * 80 / 100 = 13,333,332 ns. Multiplying before dividing keeps integer
            // precision.
            long refreshPeriod = (long) (1.0E9d / ((double) display.getRefreshRate()));
            releaseTimer.refreshPeriodNs = refreshPeriod;
            // The offset is 80% of the refresh period.
            releaseTimer.refreshOffsetNs = (refreshPeriod * 80) / 100;
            return;
        }
        Log.w("VideoFrameReleaseHelper", "Unable to query display refresh rate");
        releaseTimer.refreshPeriodNs = -9223372036854775807L;
        releaseTimer.refreshOffsetNs = -9223372036854775807L;
    }
}
