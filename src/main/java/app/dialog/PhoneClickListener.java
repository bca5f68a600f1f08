/*
 * Logs a phone contact event for the customer, then schedules a DispatchRunnable with the phone
 * number through DialogCloseOrAppend.a on the dialog, to run 500 ms after the tap.
 */
package app.dialog;

import android.view.View;

import app.tasks.DispatchRunnable;

public final class PhoneClickListener implements View.OnClickListener {
    public final DialogHelper owner;
    public final Integer customerId;
    public final String phone;

    public PhoneClickListener(DialogHelper owner, Integer customerId, String phone) {
        this.owner = owner;
        this.customerId = customerId;
        this.phone = phone;
    }

    @Override
    public final void onClick(View view) {
        EventLogger.getInstance().logContact(customerId, "PHONE", phone);
        DialogCloseOrAppend.a(owner.dialogBuilder.dialog).postDelayed(new DispatchRunnable(owner, phone, 4), 500L);
    }
}
