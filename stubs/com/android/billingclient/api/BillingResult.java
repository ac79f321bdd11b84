// Stand-in for Google Play Billing, written for this project: the response code and
// debug message that the stand-in BillingClient hands to every callback.
package com.android.billingclient.api;

public final class BillingResult {
    private final int code;
    private final String message;

    BillingResult(int code, String message) { this.code = code; this.message = message; }

    public int getResponseCode() { return code; }
    public String getDebugMessage() { return message; }
    @Override public String toString() { return "Response Code: " + code + ", Debug Message: " + message; }
}
