/*
 * Callback MeltefenApiManager uses to pass the raw response body after HTTP 200, or an error
 * message otherwise.
 */
package ir.meltefen;

public interface OnTaskCompleted {
	void onSuccess(String result);

	void onFailure(String error);
}
