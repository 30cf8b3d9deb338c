/*
 * Intro screen with a tutorial pager and tab indicator, a login button, an optional guest button,
 * and rules and privacy links. The guest button shows only when the "atvGst" preference is true,
 * and it defaults to false. The rules and privacy links open ActivityLive with the page address in
 * a "URL" extra. Login and guest pass true as the last argument to startActivityWithExtras, while
 * the two links pass false.
 */
package ir.obvaria.maso.ui.activity;

import android.os.Bundle;
import android.view.View;

import info.bramevik.framework.helper.NHelperApp;
import info.bramevik.framework.helper.NHelperPreference;
import info.bramevik.framework.helper.NLog;

import ir.obvaria.maso.databinding.ActivityTutorialsBinding;
import ir.obvaria.maso.tutorials.ui.adapter.AdapterLoginPagerTutorials;

public class ActivityTutorials extends ActivityEnhanced {

    private ActivityTutorialsBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NLog.print("onCreate ActivityHome");

        binding = ActivityTutorialsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Read only once in onCreate, so a change to the preference shows only when the activity
        // is created again.
        boolean showGuest = NHelperPreference.getBoolean(getContext(), "atvGst", false);

        AdapterLoginPagerTutorials adapter = new AdapterLoginPagerTutorials(getContext(), getSupportFragmentManager());
        binding.viewPager.setAdapter(adapter);
        // setupWithViewPager builds one tab per adapter page and keeps the selected tab in step
        // with swipes.
        binding.tabLayout.setupWithViewPager(binding.viewPager);

        binding.loginButton.setOnClickListener(this::openLogin);
        binding.guestButton.setVisibility(showGuest ? View.VISIBLE : View.GONE);
        binding.guestButton.setOnClickListener(this::openMain);

        binding.rulesText.setOnClickListener(this::openRules);
        binding.privacyText.setOnClickListener(this::openPrivacy);
    }

    private void openLogin(View view) {
        NHelperApp.startActivityWithExtras(getActivity(), ActivityLogin.class, null, true);
    }

    private void openMain(View view) {
        NHelperApp.startActivityWithExtras(getActivity(), ActivityMain.class, null, true);
    }

    private void openRules(View view) {
        Bundle bundle = new Bundle();
        // The same key and helper call are used in openPrivacy; only the address differs.
        bundle.putString("URL", "https://app.example/page/view/ruls");
        NHelperApp.startActivityWithExtras(getActivity(), ActivityLive.class, bundle, false);
    }

    private void openPrivacy(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("URL", "https://app.example/page/view/privicy");
        NHelperApp.startActivityWithExtras(getActivity(), ActivityLive.class, bundle, false);
    }
}
