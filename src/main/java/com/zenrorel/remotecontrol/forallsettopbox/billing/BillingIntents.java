package com.zenrorel.remotecontrol.forallsettopbox.billing;

import android.content.Intent;

public class BillingIntents {

    // The intent that binds the Play Store's in-app billing service.
    public static Intent createBindIntent() {
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // Setting the package limits the bind to the Play Store app's own service.
        intent.setPackage("com.android.vending");
        return intent;
    }
}
