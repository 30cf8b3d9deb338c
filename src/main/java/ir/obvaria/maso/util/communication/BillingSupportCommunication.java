/*
 * Callback contract that reports a billing outcome, either as an IabResult or as an integer state.
 */
package ir.obvaria.maso.util.communication;

import ir.obvaria.maso.util.IabResult;

public interface BillingSupportCommunication {
    void onBillingResult(IabResult result);
    void onBillingError(int subscriptionState);
}
