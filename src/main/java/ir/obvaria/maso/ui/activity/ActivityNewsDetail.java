/*
 * Shows one news item passed in as JSON through the launching intent. onCreate reads the extras
 * into newsModel, then bindNewsData fills in the title, HTML body, date, view and like counts and
 * image, records a view, and wires up the like button. newsModel is the state every later step
 * reads and updates, and bindNewsData closes the screen when it is absent. Links in the body
 * become clickable spans that send app-scheme links to other screens and every other URL to
 * ActivityLive.
 */
package ir.obvaria.maso.ui.activity;

import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import info.bramevik.framework.activity.NAppCompatActivity;
import info.bramevik.framework.helper.NHelperApp;
import info.bramevik.framework.helper.NHelperNetwork;
import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NLog;
import info.bramevik.framework.helper.NToster;

import ir.obvaria.maso.R;
import ir.obvaria.maso.data.api.remote.Exeption.ErrorHandlerRemote;
import ir.obvaria.maso.databinding.ActivityNewsDetailBinding;
import ir.obvaria.maso.news.data.api.local.LocalNews;
import ir.obvaria.maso.news.data.api.remote.NewsApiRemote;
import ir.obvaria.maso.news.data.model.NewsModel;
import ir.obvaria.maso.ui.listener.TaskCompletedChangeListener;
import ir.obvaria.maso.utils.HelperImageLoader;
import ir.obvaria.maso.widget.persiandatepicker.date.PersianDateImpl;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ActivityNewsDetail extends NAppCompatActivity {

    // ---------- Class Variables ---------- //
    private NewsModel newsModel;
    // ---------- Widgets ---------- //
    private ActivityNewsDetailBinding binding;

    // ---------- Constructor ---------- //
    public ActivityNewsDetail() {
    }

    /**
     * Click handler for the like icon, installed at the end of bindNewsData.
     */
    private void onLikeClick(View v) {
        likeNews();
    }

    private void openLink(String url) {

        if (url.startsWith("unsafe:masoapp://")) {
            String amr = url.replace("unsafe:masoapp://", "").split("/")[0];
            Bundle b = new Bundle();
            Class<?> cls = null;

            if (amr.equals("pay")) {
                b.putInt("currentItem", 1);
                cls = ActivityPayment.class;
            }

            if (cls != null)
                NHelperApp.startActivityWithExtras(getActivity(), cls, b, false);
        } else {
            Bundle b = new Bundle();
            b.putString("URL", url);
            NHelperApp.startActivityWithExtras(getActivity(), ActivityLive.class, b, false);
        }
    }

    // ---------- Networks ---------- //
    private void likeNews() {

        // With no connection the tap only shows a toast and changes nothing, so a like is never
        // counted locally while offline.
        if (!NHelperNetwork.isConnected(getContext(), false)) {
            NToster.showShortFromRes(getActivity(), R.string.err_connect_to_network);
            return;
        }

        // A news item is liked at most once; a repeat tap does nothing.
        if (newsModel.isLiked())
            return;

        // The count and icon update before the server answers, and a failure leaves them as they
        // are. isLiked is set at the first tap, so later taps neither add to the shown count nor
        // send another request.
        newsModel.setLiked(true);
        newsModel.setLike(newsModel.getLike() + 1);
        binding.tvNewsLike.setText(String.valueOf(newsModel.getLike()));
        binding.imgNewsImageLike.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_like_on));

        // On success the id is marked as liked in the local news store, which is opened and closed
        // inside the callback. Errors are ignored.
        TaskCompletedChangeListener listener = new TaskCompletedChangeListener() {
            @Override
            public void onCompleted() {

                LocalNews localNews = new LocalNews(getContext());
                localNews.markLiked(newsModel.getId());
                newsModel.setLiked(true);
                localNews.close();
            }

            @Override
            public void onError(String message) {
            }
        };
        NewsApiRemote newsApi = new NewsApiRemote(getContext());
        newsApi.likeNews(listener, newsModel.getId());
    }

    /**
     * Each anchor is cut out of the HTML before Html.fromHtml, leaving only its inner text, and
     * its href and text go into two lists that share an index. After conversion, each text is
     * searched for in the plain result and given a ClickableSpan that calls openLink. For example
     * 'Go <a href="x">here</a>' becomes "Go here", and "here" at 3..7 gets a span for x. Any
     * exception leaves the TextView unchanged and is only printed.
     */
    private void setHtmlTextWithLinks(TextView textView, String htmlText) {

        try {

            // Group 1 is an href in double quotes and group 2 is the inner text, matched lazily up
            // to the first closing tag. Hrefs in single quotes or with no quotes do not match and
            // are left for fromHtml to handle.
            Pattern pattern = Pattern.compile("<a\\b[^>]*href=\"([^\"]*)\"[^>]*>(.*?)</a>");
            Matcher matcher = pattern.matcher(htmlText);
            ArrayList<String> listTexts = new ArrayList<>();
            ArrayList<String> listHrefs = new ArrayList<>();

            while (matcher.find()) {
                String link = matcher.group(1);
                String text = matcher.group(2);
                listHrefs.add(link);
                listTexts.add(text);
                System.out.println("لینک: " + link);
                System.out.println("متن: " + text);
                // String.replace swaps every occurrence of the whole matched anchor. The matcher
                // keeps scanning its original input, which this reassignment does not touch.
                htmlText = htmlText.replace(matcher.group(), text);
            }

            SpannableStringBuilder spannable = new SpannableStringBuilder(Html.fromHtml(htmlText));

            for (int i = 0; i < listTexts.size(); i++) {

                final String text = listTexts.get(i);
                final String link = listHrefs.get(i);

                // The span goes on the first place the text occurs, so two links with the same
                // text both mark that first place. If the text changed inside fromHtml (for
                // example entities or inner tags), indexOf returns -1 and that link gets no span.
                int start = spannable.toString().indexOf(text);
                if (start < 0)
                    continue;
                int end = start + text.length();

                spannable.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        System.out.println("لینک2: " + link);
                        openLink(link);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Links are drawn in blue with no underline.
                        ds.setColor(Color.BLUE);
                        ds.setUnderlineText(false);
                    }
                }, start, end, 0);
            }

            // Without LinkMovementMethod, taps on the TextView would not reach the ClickableSpans.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(spannable);

        } catch (Exception ex) {
            ErrorHandlerRemote.printException(ex);
        }
    }

    /**
     * While offline nothing is recorded, either locally or on the server. Otherwise the id is
     * added to the local store if it is not there yet, and then the server is told of the view.
     * Success only sets readed on the model, errors are ignored, and the shown view count is not
     * changed here.
     */
    private void registerView() {
        if (!NHelperNetwork.isConnected(getContext(), false))
            return;

        LocalNews localNews = new LocalNews(getContext());
        if (!localNews.exists(newsModel.getId())) {
            localNews.addNews(newsModel.getId());
        }
        localNews.close();

        TaskCompletedChangeListener listener = new TaskCompletedChangeListener() {
            @Override
            public void onCompleted() {
                newsModel.setReaded(true);
            }

            @Override
            public void onError(String message) {
            }
        };
        NewsApiRemote newsApi = new NewsApiRemote(getContext());
        newsApi.viewNews(listener, newsModel.getId());

    }

    // ---------- UI ---------- //
    private void bindNewsData() {

        // A missing model or an id below 1 closes the screen before any view is touched.
        if (newsModel == null || newsModel.getId() < 1) {
            finish();
            return;
        }

        binding.NToolbar.setTitleText(R.string.news);
        binding.NToolbar.setBackClickListener(getActivity());
        NLog.print(newsModel.toJson());

        binding.tvNewsTitle.setText(newsModel.getTitle());
        setHtmlTextWithLinks(binding.tvNewsText, newsModel.getText());

        // The start date is in seconds and is turned into milliseconds. The 1000L makes the
        // product a long.
        PersianDateImpl date = new PersianDateImpl(newsModel.getDateStart() * 1000L);
        binding.tvNewsDate.setText(date.getDateString());
        // The view count is formatted into the view_count string resource.
        binding.tvNewsView.setText(getString(R.string.view_count, String.valueOf(newsModel.getView())));
        binding.imgNewsImageLike.setImageDrawable(ContextCompat.getDrawable(getContext(), newsModel.isLiked() ? R.drawable.ic_like_on : R.drawable.ic_like_off));
        // The shown like count is the model's count, and likeNews writes the raw count after
        // adding one.
        binding.tvNewsLike.setText(String.valueOf(newsModel.getLike()));

        if (!NHelperString.isNullOrEmpty(newsModel.getImg())) {

            binding.imgNewsImage.setVisibility(View.VISIBLE);
            HelperImageLoader.getInstance().loadCustomImage(getActivity(), newsModel.getImg(), binding.imgNewsImage);

            try {
                Display display = getActivity().getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                // The image takes the full screen width, and its height is that width plus a
                // quarter of it in integer division. For example, 1080 gives 1080 + 270 = 1350.
                binding.imgNewsImage.getLayoutParams().width = size.x;
                ViewGroup.LayoutParams bannerSize_ = binding.imgNewsImage.getLayoutParams();
                bannerSize_.height = size.x + size.x / 4;
            } catch (Exception e) {
                ErrorHandlerRemote.printException(e);
            }
        } else {
            binding.imgNewsImage.setVisibility(View.GONE);
        }

        // Runs on every call to bindNewsData, which onCreate makes each time the activity is
        // created.
        registerView();
        binding.imgNewsImageLike.setOnClickListener((v) -> {
                    onLikeClick(v);
                }
        );
    }

    /**
     * Reads the JSON under "info" into a new NewsModel. With no extras, or no such key, newsModel
     * is left as it was.
     */
    private void readIntentExtras() {
        Bundle b = getIntent().getExtras();
        if (b == null)
            return;
        if (b.containsKey("info")) {
            String strJson = b.getString("info");
            newsModel = new NewsModel(strJson);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding must be set before bindNewsData, because every view access goes through it.
        binding = ActivityNewsDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        readIntentExtras();
        bindNewsData();
    }

    /**
     * Hides the scrolling content while the loader shows; stopLoading reverses this.
     */
    @Override
    protected void startLoading() {
        binding.NLoading.setLoading(true);
        binding.svContent.setVisibility(View.GONE);
    }

    @Override
    protected void stopLoading() {
        binding.NLoading.setLoading(false);
        binding.svContent.setVisibility(View.VISIBLE);
    }
}
