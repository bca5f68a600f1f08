package util;

import io.branch.referral.util.BranchEvent;

/** Branch custom events of the app's analytics. */
public final class BranchEventFactory {
    private BranchEventFactory() {
    }

    /** A custom event under the name and alias, with one first property. */
    public static BranchEvent create(String name, String alias, String key, String value) {
        return new BranchEvent(name).setCustomerEventAlias(alias).addCustomDataProperty(key, value);
    }
}
