/*
 * Callback for a notice request, delivering the parsed notice list, with failures reported through
 * the inherited fail listener.
 */
package ir.obvaria.maso.notice.ui.listeners;

import ir.obvaria.maso.ui.listener.AppListener;

import java.util.ArrayList;

public interface NoticeListener extends AppListener.OnFailListener
{
	void onNoticesReceived(ArrayList noticeModels);
}
