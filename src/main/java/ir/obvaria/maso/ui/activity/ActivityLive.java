package ir.obvaria.maso.ui.activity;

import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;

import info.bramevik.framework.helper.NHelperApp;
import info.bramevik.framework.helper.NLog;
import info.bramevik.framework.helper.NUtilities;

import ir.obvaria.maso.R;

/**
 * Activity is used to display a news page with a custom tab.
 */
public class ActivityLive extends AppCompatActivity {

    // browser package used for the custom tab
    private String customTabPackage = "com.android.chrome";

    // when true, the URL is opened directly instead of in a custom tab
    private boolean openDirectly = false;
    /**
     * This default is used when the intent carries no "URL" extra.
     */
    private String targetUrl = "http://news.example/blog/all";


    private void openInCustomTab(String url) {

        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(getResources().getColor(R.color.brand_primary));
        builder.setShowTitle(true);
        CustomTabsIntent customTab = builder.build();

        // set target package to Chrome
        customTab.intent.setPackage(customTabPackage);

        // launch the page
        customTab.launchUrl(this, Uri.parse(url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("URL"))
                targetUrl = extras.getString("URL");
            // A missing "direct" extra reads as false, so a custom tab is preferred.
            openDirectly = extras.getBoolean("direct");

        }

        NLog.debug(targetUrl);
        // The custom tab is used only when not opened directly and the configured browser package
        // is installed. Otherwise the URL goes to the general opener.
        if (!openDirectly && NHelperApp.isAppInstalled(this, this.customTabPackage))
            openInCustomTab(targetUrl);
        else
            NUtilities.openUrl(this, targetUrl);

        // The activity finishes straight after launching, so it does not stay in the back stack.
        finish();

    }

}
