/*
 * Callback through which Meltefen delivers either the loaded ads list, which can be null, or an
 * error string such as "ListEmpty1" or a network failure message.
 */
package ir.meltefen;

import java.util.ArrayList;

public interface MeltefenListener {
	void onAdsLoaded(ArrayList neoads);

	void onError(String error);
}
