package com.android.billingclient.api;

import android.app.Activity;

import billing.ResponseResult;

/**
 * Stand-in for the Play Billing client's base type.
 */
public abstract class BillingClient {
   /**
    * Declares only launchBillingFlow; the library's BillingClient also declares startConnection,
    * endConnection, the queries and more.
    */
   public abstract ResponseResult launchBillingFlow(Activity activity, BillingFlowParams params);
}
