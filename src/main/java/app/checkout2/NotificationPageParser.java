/*
 * Turns one page of notification DTOs into a RealmList of CollectionRecord objects and reports it
 * to a ResultCallback2 as (true, next page index, records, hasNext). Simple fields are copied only
 * when non-null, so a missing id, title, message or creation time stays at the record's default.
 * The free-form data map becomes a list of KeyValue attributes whose values are all strings. A
 * null page ends the run with no callback at all.
 */
package app.checkout2;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import io.realm.RealmList;
import io.swagger.client.model.NotificationListPaginatedDto;
import io.swagger.client.model.NotificationListResult;

import java.util.List;

import app.model.KeyValue;
import app.model.CollectionRecord;

public final class NotificationPageParser implements Runnable {
    public final NotificationListPaginatedDto page;
    public final ResultCallback2 listener;
    public final int pageIndex;

    @Override
    public final void run() {
        NotificationListPaginatedDto page = this.page;
        ResultCallback2 listener = this.listener;
        int pageIndex = this.pageIndex;
        if (page != null) {
            // getResults must not return null, or the loop throws a NullPointerException.
            List<NotificationListResult> results = page.getResults();
            RealmList records = new RealmList<>();
            for (NotificationListResult result : results) {
                CollectionRecord record = new CollectionRecord();
                if (result.getId() != null) {
                    record.setId(result.getId());
                }
                if (result.getTitle() != null) {
                    record.setTitle(result.getTitle());
                }
                if (result.getMessage() != null) {
                    record.setMessage(result.getMessage());
                }
                if (result.getCreatedAt() != null) {
                    record.setCreatedAt(result.getCreatedAt());
                }
                if (result.getData() != null) {
                    RealmList attributes = new RealmList<>();
                    try {
                        for (Object entryKey : ((LinkedTreeMap) result.getData()).keySet()) {
                            String key = (String) entryKey;
                            KeyValue attribute = new KeyValue();
                            // Keys may carry a byte order mark
                            attribute.setKey(key.replace("\ufeff", ""));
                            if (((LinkedTreeMap) result.getData()).get(key) instanceof String) {
                                attribute.setValue(String.valueOf(((LinkedTreeMap) result.getData()).get(key)));
                            } else {
                                Gson gson = new Gson();
                                attribute.setValue(gson.toJson(((LinkedTreeMap) result.getData()).get(key)));
                            }
                            attributes.add(attribute);
                        }
                    } catch (ClassCastException e) {
                    }
                    record.setAttributes(attributes);
                }
                records.add(record);
            }
            // A full page of 10 records means another page may follow, while a page of 7 gives
            // hasNext false; the callback receives pageIndex + 1, e.g. 2 after page 1.
            boolean hasNext = records.size() == 10;
            listener.onResult(true, pageIndex + 1, records, hasNext);
        }
    }

    public NotificationPageParser(NotificationListPaginatedDto page, ResultCallback2 listener, int pageIndex) {
        this.page = page;
        this.listener = listener;
        this.pageIndex = pageIndex;
    }
}
