package io.swagger.client.model;

import java.util.List;

/**
 * One page of the customer's notifications.
 */
public class NotificationListPaginatedDto {
    private List<NotificationListResult> results;

    public List<NotificationListResult> getResults() {
        return results;
    }
}
