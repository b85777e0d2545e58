package com.zenrorel.remotecontrol.forallsettopbox.billing;

import android.app.Activity;
import android.content.Intent;

/**
 * Reads the result the Play Store's purchase screen hands back to the activity that started it.
 */
public class BillingHelper {

    /**
     * This must match the request code used when the purchase screen was started, or every result
     * reads as unpaid.
     */
    private static final int PURCHASE_REQUEST_CODE = 1001;

    /**
     * True only for the purchase request's own result when the Play Store reports a completed
     * purchase (RESULT_OK and RESPONSE_CODE 0); anything else counts as unpaid.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PURCHASE_REQUEST_CODE || data == null) {
            return false;
        }
        // A missing RESPONSE_CODE defaults to 1, so it counts as unpaid.
        return resultCode == Activity.RESULT_OK && data.getIntExtra("RESPONSE_CODE", 1) == 0;
    }
}
