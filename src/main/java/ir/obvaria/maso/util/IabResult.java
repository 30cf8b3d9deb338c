/*
 * Pairs a response code with a message fixed at construction; success means exactly code 0, so
 * every other store or helper code is a failure.
 */
package ir.obvaria.maso.util;

/**
 * Outcome of an in-app billing operation: the store's response code, or one of the helper's own
 * negative codes, with a readable message.
 */
public class IabResult {
    int response;
    String message;

    public IabResult(int response, String message) {
        this.response = response;
        // A blank message becomes only the code's description; otherwise the description is
        // appended, e.g. (4, "Unable to buy item") gives "Unable to buy item (response: 4:Item
        // unavailable)".
        if (message == null || message.trim().length() == 0)
            this.message = IabHelper.getResponseDesc(response);
        else
            this.message = message + " (response: " + IabHelper.getResponseDesc(response) + ")";
    }

    public boolean isSuccess() {
        return response == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + message;
    }
}
