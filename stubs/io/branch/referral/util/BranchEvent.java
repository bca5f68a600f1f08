package io.branch.referral.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import io.branch.indexing.BranchUniversalObject;

/**
 * Stand-in for a Branch event (no registry here serves Branch). It sends nothing: logEvent keeps
 * the event, with all it was given, so a test can see what was sent.
 */
public class BranchEvent {
    public static final List<BranchEvent> loggedEvents = new ArrayList<>();

    public final String eventName;
    public final boolean isStandardEvent;
    public final List<BranchUniversalObject> contentItems = new ArrayList<>();
    public final HashMap<String, String> customData = new HashMap<>();
    public String searchQuery;
    public String transactionID;
    public String description;
    public String customerEventAlias;
    public CurrencyType currency;

    public BranchEvent(BRANCH_STANDARD_EVENT event) {
        this.eventName = event.name();
        this.isStandardEvent = true;
    }

    public BranchEvent(String eventName) {
        this.eventName = eventName;
        this.isStandardEvent = false;
    }

    public BranchEvent addContentItems(BranchUniversalObject... items) {
        Collections.addAll(contentItems, items);
        return this;
    }

    public BranchEvent addCustomDataProperty(String key, String value) {
        customData.put(key, value);
        return this;
    }

    public BranchEvent setSearchQuery(String searchQuery) {
        this.searchQuery = searchQuery;
        return this;
    }

    public BranchEvent setTransactionID(String transactionID) {
        this.transactionID = transactionID;
        return this;
    }

    public BranchEvent setDescription(String description) {
        this.description = description;
        return this;
    }

    public BranchEvent setCustomerEventAlias(String customerEventAlias) {
        this.customerEventAlias = customerEventAlias;
        return this;
    }

    public BranchEvent setCurrency(CurrencyType currency) {
        this.currency = currency;
        return this;
    }

    /**
     * Always answers true, where Branch's logEvent gives false when the SDK is not set up; the
     * event is only added to the static list, which nothing here clears, so a twice-logged event
     * appears twice.
     */
    public boolean logEvent(Context context) {
        loggedEvents.add(this);
        return true;
    }
}
