package com.belrito.base.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.checkout2.AppStartup;
import app.checkout2.NotificationCallback;
import app.checkout2.NotificationReadCallback;
import app.checkout2.ResultCallback2;
import app.dialog.AppUtils;
import app.model.CollectionRecord;
import app.model.KeyValue;
import graphql.query.StringValue;
import io.realm.RealmList;
import io.swagger.client.ApiException;
import io.swagger.client.api.NotificationEndpointsApi;

/**
 * The notification inbox: the shop's notifications from the backend, ten to a page, the next page
 * loaded when the list reaches its end. NotificationCallback hands each page, parsed by
 * NotificationPageParser, back to {@link #onResult}. A tapped one is opened ({@link #open}).
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> implements ResultCallback2 {
    public static final int PAGE_SIZE = 10;
    public final Activity activity;
    public final List<CollectionRecord> notifications = new ArrayList<>();
    /** The page loaded next. */
    public int page;
    public boolean hasNext = true;
    public boolean loading;

    public NotificationAdapter(Activity activity) {
        this.activity = activity;
    }

    /** Asks the backend for the next page, unless one is on its way or the last one came. */
    public void loadNextPage() {
        if (loading || !hasNext) {
            return;
        }
        loading = true;
        BelritoApplication app = BelritoApplication.instance;
        try {
            NotificationEndpointsApi api = new NotificationEndpointsApi(app.apiClient);
            app.apiClient.setAccessToken(app.accessToken);
            api.apiClient.defaultHeaderMap.put("x-shopney-request-id", UUID.randomUUID().toString());
            api.getNotificationsAsync(page, PAGE_SIZE, new NotificationCallback(this, page));
            api.apiClient.defaultHeaderMap.remove("x-shopney-request-id");
        } catch (ApiException e) {
            loading = false;
        }
    }

    /** A parsed page, on the main thread: the next page's index, its records and whether more follow. */
    @Override
    public void onResult(boolean success, @Nullable Object... results) {
        loading = false;
        if (success) {
            page = (Integer) results[0];
            int start = notifications.size();
            notifications.addAll((RealmList<CollectionRecord>) results[1]);
            hasNext = (Boolean) results[2];
            notifyItemRangeInserted(start, notifications.size() - start);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CollectionRecord record = notifications.get(position);
        holder.titleView.setText(record.getTitle());
        holder.messageView.setText(record.getMessage());
        holder.dateView.setText(record.getCreatedAt());
        holder.itemView.setOnClickListener(v -> open(record));
        if (position == notifications.size() - 1) {
            loadNextPage();
        }
    }

    /**
     * A tapped notification is reported read (as AppStartup reports one opened from a push); its
     * product is loaded behind a loading dialog, and NotificationCallback opens it.
     */
    public void open(CollectionRecord record) {
        BelritoApplication app = BelritoApplication.instance;
        String requestId = UUID.randomUUID().toString();
        try {
            NotificationEndpointsApi api = new NotificationEndpointsApi(app.apiClient);
            app.apiClient.setAccessToken(app.accessToken);
            api.apiClient.defaultHeaderMap.put("x-shopney-request-id", requestId);
            api.openNotificationAsync(record.getId(), new NotificationReadCallback(null, record.getId(), requestId));
            api.apiClient.defaultHeaderMap.remove("x-shopney-request-id");
        } catch (ApiException e) {
        }
        if (record.getAttributes() != null) {
            for (KeyValue attribute : record.getAttributes()) {
                if ("productId".equals(attribute.getKey())) {
                    AlertDialog dialog = AppUtils.createLoadingDialog(activity);
                    dialog.show();
                    AppStartup.fetchProductById(new StringValue(AppUtils.toGlobalId(attribute.getValue())),
                            new app.callbacks.NotificationCallback(dialog, this, attribute.getValue()));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView messageView;
        public final TextView dateView;

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.notificationTitleTv);
            messageView = itemView.findViewById(R.id.notificationMessageTv);
            dateView = itemView.findViewById(R.id.notificationDateTv);
        }
    }
}
