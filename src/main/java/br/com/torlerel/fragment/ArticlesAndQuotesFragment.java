/*
 * Shows either a paged list of articles or a paged list of colour-cycled quote cards, depending on
 * a boolean fragment argument read in onCreate. On first view creation, loadData chooses between
 * the network and a cached JSON copy in the local database; the cached copy is used while it is
 * under 24 hours old. Network callbacks and database reads both fill the articleEntitiy or
 * inspirationEntity fields, then call updateArticleData or updateQuotesData to redraw llViews. The
 * adapter methods draw one page of 15 rows at a time, using the shared disCount window that the
 * scroll listener advances. Quote cards can be shared as images after the storage-write permission
 * is checked.
 */
package br.com.torlerel.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.torlerel.R;
import br.com.torlerel.activity.ArticleContentActivity;
import br.com.torlerel.activity.MainActivity;
import br.com.torlerel.entity.ArticleEntity;
import br.com.torlerel.entity.ArticlesEntity;
import br.com.torlerel.entity.AuthEntity;
import br.com.torlerel.entity.InspirationEntity;
import br.com.torlerel.entity.QuoteEntity;
import br.com.torlerel.helper.Configurations;
import br.com.torlerel.helper.DatabaseHelper;
import br.com.torlerel.helper.FragmentBase;
import br.com.torlerel.helper.MorableEmojiTextView;
import br.com.torlerel.helper.Screen;
import br.com.torlerel.helper.Util;
import br.com.torlerel.service.InspirationService;
import br.com.torlerel.util.Constants;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The host activity is reached through the inherited activity field typed as MainActivity, which
 * supplies event logging, the progress dialog and the Retrofit service factory used below.
 */
public class ArticlesAndQuotesFragment extends FragmentBase<MainActivity> {

    /**
     * Cached root view; onCreateView returns it unchanged on later calls, so the scroll listener
     * is attached and loadData runs only once per fragment instance.
     */
    View view;
    private LinearLayout llViews;
    private NestedScrollView scrollView;
    private String TAG = ArticlesAndQuotesFragment.class.getName();
    private InspirationEntity inspirationEntity;
    private ArticlesEntity articleEntitiy;
    /**
     * Index into drawableList for the next quote card, cycling 0, 1, 2. It carries over between
     * pages so the colour sequence continues, and only updateQuotesData resets it to 0.
     */
    private int count = 0;
    /**
     * Three card backgrounds; each must line up with a count branch in adapterQuotes (0
     * blue-styled, 1 black text, any other value white text).
     */
    private int[] drawableList = new int[]{R.drawable.quote_blue_bg, R.drawable.quote_yellow_bg, R.drawable.quote_orange_bg};
    private DatabaseHelper db;
    /**
     * Names of services that have a cached row in the database, filled by loadData from column 0
     * of getAllServiceName.
     */
    private ArrayList<String> serviceList = new ArrayList<>();
    /**
     * True shows articles and false shows quotes; onCreate overwrites it from the arguments, so
     * the fragment must be created with that boolean argument.
     */
    boolean isArticle = true;
    /**
     * Exclusive upper index of the rows drawn so far. Each adapter call draws indices disCount -
     * 15 through disCount - 1, so the starting value of 15 means the first page is rows 0 to 14.
     */
    int disCount = 15;
    View viewShadow;
    /**
     * Set while the quotes request is in flight, so fragmentVisible can show the progress dialog
     * again if the user returns to this page before the response arrives.
     */
    boolean isGettingCitacoesData = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must not be null here; the flag is keyed by the string form of
        // InsightFragment's class.
        isArticle = getArguments().getBoolean(InsightFragment.class.toString());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reusing the inflated view keeps rows already added to llViews and avoids a second data
        // load when the view is requested again.
        if (view != null) {
            return view;
        }
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_articles_quotes, container, false);

        activity.eventLogs(activity, isArticle ? getString(R.string.sc_inspiration_articles) : getString(R.string.sc_inspiration_quotes));

        db = new DatabaseHelper(getActivity());

        llViews = (LinearLayout) view.findViewById(R.id.llViews);
        scrollView = (NestedScrollView) view.findViewById(R.id.scrollView);
        viewShadow = view.findViewById(R.id.viewShadow);
        // Shows the next page of 15 items once the list is scrolled to the bottom
        scrollView.getViewTreeObserver().addOnScrollChangedListener(() -> {
            // The bottom is reached when the content child's bottom edge equals the visible height
            // plus the scroll offset; an exact match is needed, so the listener fires only when
            // the scroll lands precisely at the end. Each trigger appends the next 15 rows without
            // clearing llViews. Example: with 40 quotes, the first page draws 0 to 14; a scroll
            // raises disCount to 30 and draws 15 to 29; the next scroll raises it to 45, draws 30
            // to 39 and stops at index 40. After that, 45 < 40 is false and nothing more is added.
            if (scrollView != null && scrollView.getChildAt(0).getBottom() == (scrollView.getHeight() + scrollView.getScrollY())) {
                if (!isArticle) {
                    if (inspirationEntity != null && inspirationEntity.getQuotes() != null && inspirationEntity.getQuotes().size() > 0) {
                        if (disCount < inspirationEntity.getQuotes().size()) {
                            disCount = disCount + 15;
                            adapterQuotes(inspirationEntity.getQuotes());
                        }
                    }
                } else {
                    if (articleEntitiy != null && articleEntitiy.getArticles() != null && articleEntitiy.getArticles().size() > 0) {
                        if (disCount < articleEntitiy.getArticles().size()) {
                            disCount = disCount + 15;
                            adapterArticle(articleEntitiy.getArticles());
                        }
                    }
                }
            }
        });
        // Runs only on first inflation, after llViews and scrollView are bound, because both
        // adapter paths write into those views.
        loadData();
        return view;
    }

    /**
     * Called from outside when this page becomes visible; it re-shows the dialog only for an
     * unfinished quotes request, since getArticles never sets the flag.
     */
    public void fragmentVisible() { if(isGettingCitacoesData) activity.showProgressDialog();}

    private void loadData() {

        // Without a stored authentication nothing is loaded and the list stays empty.
        AuthEntity authEntity = Configurations.getAuthentication(getActivity());
        if (authEntity != null) {

            // Rebuilds serviceList from the first column of every cached service row. The do/while
            // is guarded by getCount() > 0, so moveToFirst always lands on a row.
            Cursor cursor = db.getAllServiceName();
            if (cursor.getCount() > 0) {
                serviceList.clear();
                cursor.moveToFirst();
                do {
                    serviceList.add(cursor.getString(0));
                } while (cursor.moveToNext());
                Log.e(TAG, "SERVICE LIST SIZE-" + serviceList.size());
            }

            // With no cached services at all, the branch at the end goes straight to the network
            // for the current mode.
            if (serviceList.size() > 0) {
                if (isArticle) {
                    if (serviceList.contains("articles")) {
                        Cursor serviceCursor = db.getServiceData("articles");
                        if (serviceCursor.getCount() > 0) {
                            serviceCursor.moveToFirst();
                            String serviceTimeStamp = serviceCursor.getString(3);
                            // Column 3 holds the timestamp written when the response was saved. A
                            // row 24 hours old or older is refetched, so a copy saved 30 hours ago
                            // triggers getArticles, while one saved 5 hours ago is read from the
                            // database.
                            if (Util.getHours(serviceTimeStamp) >= 24) {
                                getArticles();
                            } else {
                                boolean isArticleAvailable = false;
                                ArrayList<ArticleEntity> articleEntities = getArticlesFromDb();
                                int articleId = 0;
                                try {
                                    // A pending redirect such as "article_id42" has its prefix
                                    // stripped, leaving "42", which is parsed to 42. If the screen
                                    // value does not parse after the prefix (for example, it is
                                    // empty or has another prefix), the exception is printed and
                                    // articleId stays 0, which skips the lookup below.
                                    articleId = Integer.parseInt(Constants.REDIRECT_SCREEN.substring("article_id".length(), Constants.REDIRECT_SCREEN.length()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Scans the cached articles for the redirect target, so a deep
                                // link to an article missing from the cache forces a fresh
                                // download even inside the 24-hour window.
                                if (articleId > 0 && articleEntities != null && articleEntities.size() > 0) {
                                    for (int i = 0; i < articleEntities.size(); i++) {
                                        if (articleEntities.get(i).getId() == articleId) {
                                            isArticleAvailable = true;
                                        }
                                    }
                                }
                                // The cache is used when the target article is present or when
                                // there is no article redirect at all; otherwise the network is
                                // used.
                                if (isArticleAvailable || !Constants.REDIRECT_SCREEN.contains("article_id")) {
                                    getArticlesFromDatabase();
                                } else {
                                    getArticles();
                                }
                            }
                        } else {
                            getArticles();
                        }
                    } else {
                        getArticles();
                    }

                } else {
                    if (serviceList.contains("inspirations")) {
                        Cursor serviceCursor = db.getServiceData("inspirations");
                        if (serviceCursor.getCount() > 0) {
                            serviceCursor.moveToFirst();
                            String serviceTimeStamp = serviceCursor.getString(3);
                            if (Util.getHours(serviceTimeStamp) >= 24) {
                                getInspiration();
                            } else {
                                getInspirationFromDatabase();
                            }
                        } else {
                            getInspiration();
                        }
                    } else {
                        getInspiration();
                    }

                }
            } else {
                // No cached services yet, so the data for the current mode is fetched from the
                // network.
                if (isArticle) {
                    getArticles();
                } else {
                    getInspiration();
                }
            }
        }
    }

    @Override
    public Screen getCode() {
        return Screen.ARTICLES_QUOTES;
    }

    /**
     * Redraws the article list from articleEntitiy, then handles any pending article redirect. The
     * redirect value is cleared before the activity starts, so it is consumed once, and the
     * article is passed to ArticleContentActivity as Gson JSON under the "ARTICLE" extra.
     */
    public void updateArticleData() {
        llViews.removeAllViews();
        if (articleEntitiy != null) {
            adapterArticle(articleEntitiy.getArticles());
            // Unlike loadData, this parse is not wrapped in a try, so any text following the
            // prefix must be numeric here.
            if (Constants.REDIRECT_SCREEN.contains("article_id")) {
                int articleId = Integer.parseInt(Constants.REDIRECT_SCREEN.substring("article_id".length(), Constants.REDIRECT_SCREEN.length()));
                Constants.REDIRECT_SCREEN = "";
                ArticleEntity finalArticle = null;
                // No break is used, so if two articles share the id, the last match is the one
                // opened.
                for (int i = 0; i < articleEntitiy.getArticles().size(); i++) {
                    if (articleEntitiy.getArticles().get(i).getId() == articleId) {
                        finalArticle = articleEntitiy.getArticles().get(i);
                    }
                }
                if (finalArticle != null) {
                    Intent intent = new Intent(getActivity(), ArticleContentActivity.class);
                    intent.putExtra("ARTICLE", new Gson().toJson(finalArticle));
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Restarts the colour cycle and clears the list before drawing the current page of quotes.
     * disCount is left as it is, so the page drawn is whichever window the scroll position last
     * reached.
     */
    public void updateQuotesData() {
        count = 0;
        llViews.removeAllViews();
        if (inspirationEntity != null && inspirationEntity.getQuotes() != null) {
            adapterQuotes(inspirationEntity.getQuotes());
        }
    }

    /**
     * Appends one page of article rows to llViews. It returns early on a null or empty list, or
     * when the fragment is detached, because inflation and Glide both need an activity.
     */
    private void adapterArticle(ArrayList<ArticleEntity> articles) {
        if (articles == null || articles.size() == 0 || getActivity() == null) {
            return;
        }


        // Sorts the list in place by its order string parsed as an integer, so "2" comes before
        // "10" numerically rather than as text. The same list is re-sorted on every page, which
        // keeps indices stable across pages.
        Collections.sort(articles, (s1, s2) -> {

            Integer hp1 = Integer.parseInt(s1.getOrder());
            Integer hp2 = Integer.parseInt(s2.getOrder());

            return hp1.compareTo(hp2);

        });


        scrollView.setVisibility(View.VISIBLE);

        try {
            // Draws the current 15-row window; when the list ends partway through, the null check
            // below returns early instead of reading past the end.
            for (int i = disCount - 15; i < disCount; i++) {
                ArticleEntity article = null;
                if (i < articles.size()) {
                    article = articles.get(i);
                }
                if (article == null) {
                    return;
                }

                final ArticleEntity article1 = articles.get(i);

                View view = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_article, llViews, false);
                ImageView ivArticle = (ImageView) view.findViewById(R.id.ivArticle);
                TextView tvTitleArticle = (TextView) view.findViewById(R.id.tvTitleArticle);
                MorableEmojiTextView tvTextArticle = (MorableEmojiTextView) view.findViewById(R.id.tvTextArticle);
                LinearLayout llMain = (LinearLayout) view.findViewById(R.id.llMain);
                LinearLayout llShare = (LinearLayout) view.findViewById(R.id.llShare);

                // Glide loads the article image asynchronously into the row's image view.
                Glide.with(getActivity()).load(article1.getImage()).into(ivArticle);
                tvTitleArticle.setText(article1.getTitle());
                tvTextArticle.setText(article1.getText());


                final ArticleEntity finalArticle = article1;
                llShare.setOnClickListener(view1 -> {
                    try {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Torlerel");
                        String sAux = finalArticle.getTitle();
                        sAux = sAux + " : " + finalArticle.getUrl().toString();
                        shareIntent.putExtra(Intent.EXTRA_TEXT, sAux);
                        startActivity(Intent.createChooser(shareIntent, "choose one"));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                });
                final ArticleEntity finalArticle1 = article1;
                // Opens the article only if the device is online or the article's id is already in
                // the map returned by getArticlesEntities; otherwise it shows an offline
                // download-failure toast.
                llMain.setOnClickListener(v -> {
                    HashMap<Integer,ArticleEntity> entityHashMap = ArticleEntity.getArticlesEntities(activity);
                    if(!Util.isOnline(activity) && (entityHashMap==null || !entityHashMap.containsKey(finalArticle1.getId()))) {
                        Toast.makeText(activity,getString(R.string.download_fail_offline),Toast.LENGTH_SHORT).show();
                    } else {
                        // An article without a URL is not opened, even when it is cached.
                        if (finalArticle1.getUrl() == null || TextUtils.isEmpty(finalArticle1.getUrl()))
                            return;
                        Intent intent = new Intent(getActivity(), ArticleContentActivity.class);
                        intent.putExtra("ARTICLE", new Gson().toJson(finalArticle1));
                        startActivity(intent);
                    }
                });
                llViews.addView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Appends one page of quote cards, styling each by count. It uses the same 15-row window and
     * early return as adapterArticle, with the whole loop inside a try so a failure stops the page
     * without crashing.
     */
    private void adapterQuotes(List<QuoteEntity> quotes) {
        if (quotes == null || quotes.size() == 0 || getActivity() == null) {
            return;
        }

        try {
            scrollView.setVisibility(View.VISIBLE);

            // Same window as the article list: indices disCount - 15 up to disCount - 1, ending
            // early when the quotes run out.
            for (int i = disCount - 15; i < disCount; i++) {
                QuoteEntity quoteEntity = null;
                if (i < quotes.size()) {
                    quoteEntity = quotes.get(i);
                }
                if (quoteEntity == null) {
                    return;
                }


                View view = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_quotes, llViews, false);
                TextView tvText = (TextView) view.findViewById(R.id.tvText);
                TextView tvAuthor = (TextView) view.findViewById(R.id.tvAuthor);
                TextView tvTextShare = (TextView) view.findViewById(R.id.tvTextShare);
                TextView tvAuthorShare = (TextView) view.findViewById(R.id.tvAuthorShare);
                LinearLayout llShare = (LinearLayout) view.findViewById(R.id.llShare);
                LinearLayout llShareQuote = (LinearLayout) view.findViewById(R.id.llShareQuote);
                LinearLayout shareImage = (LinearLayout) view.findViewById(R.id.shareImage);
                View llQuotesItem = view.findViewById(R.id.llQuotesItem);

                View div1 = view.findViewById(R.id.div1);
                View div2 = view.findViewById(R.id.div2);
                View div3 = view.findViewById(R.id.div3);
                View div4 = view.findViewById(R.id.div4);
                View div5 = view.findViewById(R.id.div5);
                View div6 = view.findViewById(R.id.div6);
                View div7 = view.findViewById(R.id.div7);
                View div8 = view.findViewById(R.id.div8);

                ImageView img1 = (ImageView) view.findViewById(R.id.img1);
                TextView img2 = (TextView) view.findViewById(R.id.img2);

                ImageView img3 = (ImageView) view.findViewById(R.id.img3);
                TextView img4 = (TextView) view.findViewById(R.id.img4);

                // Wraps the colour index before use, so drawableList[count] below stays in range.
                // Example: the fourth card sees count 3, which is reset to 0 and gets the blue
                // styling again.
                if (count == drawableList.length) {
                    count = 0;
                }

                // Only the first style in the cycle gets the blue rounded share button; the other
                // two use the transparent white one.
                if (count == 0) {
                    llShare.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.rounded_drawable_blue));
                } else {
                    llShare.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.rounded_background_transparent_white));
                }


                // The three branches tint every text, icon and divider on the card to match its
                // background: blue for index 0, semi-transparent black for 1, and white for 2.
                // Index 2 also clears the icon color filter, restoring the icon's original colors.
                if (count == 0) {
                    setTextColor(tvText, R.color.fb_blue);
                    setTextColor(tvAuthor, R.color.fb_blue);
                    setTextColor(tvTextShare, R.color.fb_blue);
                    setTextColor(tvAuthorShare, R.color.fb_blue);
                    setTextColor(img2, R.color.fb_blue);
                    setTextColor(img4, R.color.fb_blue);
                    img2.setAlpha(1.0f);
                    img4.setAlpha(1.0f);
                    setImageColor(img1, R.color.fb_blue);
                    setImageColor(img3, R.color.fb_blue);

                    setDividerColor(div1, R.color.fb_blue);
                    setDividerColor(div2, R.color.fb_blue);
                    setDividerColor(div3, R.color.fb_blue);
                    setDividerColor(div4, R.color.fb_blue);
                    setDividerColor(div5, R.color.fb_blue);
                    setDividerColor(div6, R.color.fb_blue);
                    setDividerColor(div7, R.color.fb_blue);
                    setDividerColor(div8, R.color.fb_blue);

                } else if (count == 1) {
                    setTextColor(tvText, R.color.black);
                    setTextColor(tvAuthor, R.color.black);
                    setTextColor(tvTextShare, R.color.black);
                    setTextColor(tvAuthorShare, R.color.black);
                    setTextColor(img2, R.color.black);
                    setTextColor(img4, R.color.black);
                    img2.setAlpha(0.4f);
                    img4.setAlpha(0.4f);
                    tvText.setAlpha(0.58f);
                    tvAuthor.setAlpha(0.58f);
                    tvTextShare.setAlpha(0.58f);
                    tvAuthorShare.setAlpha(0.58f);
                    img1.setAlpha(0.58f);
                    img3.setAlpha(0.58f);
                    setImageColor(img1, R.color.black);
                    setImageColor(img3, R.color.black);


                    setDividerColor(div1, R.color.black);
                    setDividerColor(div2, R.color.black);
                    setDividerColor(div3, R.color.black);
                    setDividerColor(div4, R.color.black);
                    setDividerColor(div5, R.color.black);
                    setDividerColor(div6, R.color.black);
                    setDividerColor(div7, R.color.black);
                    setDividerColor(div8, R.color.black);

                    div1.setAlpha(0.58f);
                    div2.setAlpha(0.58f);
                    div3.setAlpha(0.58f);
                    div4.setAlpha(0.58f);
                    div5.setAlpha(0.58f);
                    div6.setAlpha(0.58f);
                    div7.setAlpha(0.58f);
                    div8.setAlpha(0.58f);
                } else {
                    // Every index past 1 takes this white style; with three backgrounds, that
                    // means index 2 only.
                    setTextColor(tvText, R.color.white);
                    setTextColor(tvAuthor, R.color.white);
                    setTextColor(tvTextShare, R.color.white);
                    setTextColor(tvAuthorShare, R.color.white);
                    setTextColor(img2, R.color.white);
                    setTextColor(img4, R.color.white);
                    img2.setAlpha(0.8f);
                    img4.setAlpha(0.8f);
                    img1.clearColorFilter();
                    img3.clearColorFilter();

                    setDividerColor(div1, R.color.white);
                    setDividerColor(div2, R.color.white);
                    setDividerColor(div3, R.color.white);
                    setDividerColor(div4, R.color.white);
                    setDividerColor(div5, R.color.white);
                    setDividerColor(div6, R.color.white);
                    setDividerColor(div7, R.color.white);
                    setDividerColor(div8, R.color.white);

                }
                // The visible card and the hidden share layout get the same background, so the
                // shared image looks like the card on screen.
                llQuotesItem.setBackground(ContextCompat.getDrawable(getActivity(), drawableList[count]));
                shareImage.setBackground(ContextCompat.getDrawable(getActivity(), drawableList[count]));
                tvText.setText(quoteEntity.getText());
                tvAuthor.setText(quoteEntity.getAuthor());
                tvTextShare.setText(quoteEntity.getText());
                tvAuthorShare.setText(quoteEntity.getAuthor());

                // Each card captures its own share layout, which checkPermission stores for the
                // later image export.
                llShareQuote.setOnClickListener(v -> checkPermission(shareImage));

                // Quotes longer than 420 characters switch both text views to a smaller size. Unit
                // 0 means raw pixels, which matches the pixel value returned by getDimension.
                if (quoteEntity.getText().length() > 420) {
                    tvText.setTextSize(0, getResources().getDimension(R.dimen.qupte_tvText_text_size2));
                    tvTextShare.setTextSize(0, getResources().getDimension(R.dimen.qupte_tvText_text_size2));
                }

                llQuotesItem.requestLayout();

                llViews.addView(view);
                // Advanced only after the card is added, so a card that throws part way does not
                // use up a colour.
                count++;


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(TAG, "adapterQuotes: ");
    }

    /**
     * MULTIPLY blends the resolved colour with the icon's pixels, so the icon's shape and
     * transparency are kept while it takes the colour.
     */
    protected void setImageColor(ImageView imageView, int color) {
        imageView.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(getActivity(), color), PorterDuff.Mode.MULTIPLY));
    }

    private void setTextColor(TextView tv, int color) {
        tv.setTextColor(ContextCompat.getColor(getActivity(), color));
    }

    private void setDividerColor(View tv, int color) {
        tv.setBackgroundColor(ContextCompat.getColor(getActivity(), color));
    }

    private static final int MY_PERMISSIONS_WRITE_EXTERNAL_STORAGE = 1070;

    /**
     * Remembers the layout to share before any permission prompt, because the grant arrives later
     * in onRequestPermissionsResult, which shares whatever imageToShare holds.
     */
    private void checkPermission(LinearLayout shareImage) {
        imageToShare = shareImage;
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_WRITE_EXTERNAL_STORAGE);

        } else {
            // Posting to the view's queue delays the export until pending layout work on that view
            // has run.
            shareImage.post(() -> shareImage());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_WRITE_EXTERNAL_STORAGE: {
                // An empty result array, which can come from a cancelled request, counts as a
                // denial and shows the settings hint.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    shareImage();

                } else {
                    Toast.makeText(getActivity(), R.string.txt_setting_permission, Toast.LENGTH_SHORT).show();
                }

                break;
            }
        }
    }


    LinearLayout imageToShare = null;

    /**
     * Exports the stored layout through Util.shareImage and then clears it, so a repeated callback
     * does not share the same card twice. If the export throws, the field is left set.
     */
    public void shareImage() {
        try {
            if (imageToShare != null) {
                Util.shareImage(getActivity(), imageToShare);
                imageToShare = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches quotes asynchronously, caches the JSON with a fresh timestamp, and redraws. The
     * in-flight flag is cleared in both callbacks, before the dialog is hidden.
     */
    private void getInspiration() {
        isGettingCitacoesData = true;
        ((MainActivity) activity).getService(InspirationService.class, false).inspiration().enqueue(new Callback<InspirationEntity>() {
            @Override
            public void onResponse(Call<InspirationEntity> call, Response<InspirationEntity> response) {
                // Responses that arrive after the activity is gone or finishing are ignored, so no
                // views or database are touched.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    try {
                        isGettingCitacoesData = false;
                        ((MainActivity) activity).hideProgressDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (response.body() != null) {
                        Gson gson = new Gson();
                        String inputString = gson.toJson(response.body());

                        // Inserts the service row the first time and updates it afterward; both
                        // writes store the current timestamp, which restarts the 24-hour cache
                        // window checked in loadData.
                        Cursor cursor = db.getServiceDataForService("inspirations");
                        if (cursor.getCount() <= 0) {
                            boolean isServiceInserted = db.insertServiceData("inspirations", inputString, Util.getCurrentTimestamp());
                            if (isServiceInserted) {
                                Log.e(TAG, "INSPIRATION SERVICE INSERTED SUCCESSFULLY.");
                            } else {
                                Log.e(TAG, "ERROR IN INSERTING INSPIRATION SERVICE.");
                            }
                        } else {
                            boolean isServiceUpdated = db.updteService("inspirations", inputString, Util.getCurrentTimestamp());
                            if (isServiceUpdated) {
                                Log.e(TAG, "INSPIRATION SERVICE UPDATED SUCCESSFULLY.");
                            } else {
                                Log.e(TAG, "ERROR IN UPDATING INSPIRATION SERVICE.");
                            }
                        }
                        // In article mode this path redraws from articleEntitiy, which is not
                        // changed by this response.
                        inspirationEntity = response.body();
                        if (inspirationEntity != null) {
                            if (isArticle) {
                                updateArticleData();
                            } else {
                                updateQuotesData();
                            }
                        } else {

                            Toast.makeText(getActivity(), R.string.no_internet, Toast.LENGTH_LONG).show();
                        }


                    }
                }
            }

            @Override
            public void onFailure(Call<InspirationEntity> call, Throwable t) {
                // The local variable hides the field; the dialog call below reaches the field
                // explicitly through ArticlesAndQuotesFragment.this.
                Activity activity = getActivity();
                if (activity == null && !isAdded()) {
                    return;
                }
                try {
                    isGettingCitacoesData=false;
                    ((MainActivity) ArticlesAndQuotesFragment.this.activity).hideProgressDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A timeout is reported as the server being down, and every other failure as no
                // internet.
                if (t instanceof SocketTimeoutException) {

                    Toast.makeText(getActivity(), getString(R.string.txt_server_down), Toast.LENGTH_LONG).show();

                } else {
                    Toast.makeText(getActivity(), R.string.no_internet, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Same flow as getInspiration for articles: hide the dialog, cache the JSON with the current
     * timestamp, store the body and redraw. No in-flight flag is set here.
     */
    private void getArticles() {
        ((MainActivity) activity).getService(InspirationService.class, false).articles().enqueue(new Callback<ArticlesEntity>() {
            @Override
            public void onResponse(Call<ArticlesEntity> call, Response<ArticlesEntity> response) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    try {
                        ((MainActivity) ArticlesAndQuotesFragment.this.activity).hideProgressDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (response.body() != null) {
                        Gson gson = new Gson();
                        String inputString = gson.toJson(response.body());

                        // An empty cursor means no cached row exists yet, so a row is inserted;
                        // otherwise the existing row is overwritten.
                        Cursor cursor = db.getServiceDataForService("articles");
                        if (cursor.getCount() <= 0) {
                            boolean isServiceInserted = db.insertServiceData("articles", inputString, Util.getCurrentTimestamp());
                            if (isServiceInserted) {
                                Log.e(TAG, "ARTICLE SERVICE INSERTED SUCCESSFULLY.");
                            } else {
                                Log.e(TAG, "ERROR IN INSERTING ARTICLE SERVICE.");
                            }
                        } else {
                            boolean isServiceUpdated = db.updteService("articles", inputString, Util.getCurrentTimestamp());
                            if (isServiceUpdated) {
                                Log.e(TAG, "ARTICLE SERVICE UPDATED SUCCESSFULLY.");
                            } else {
                                Log.e(TAG, "ERROR IN UPDATING ARTICLE SERVICE.");
                            }
                        }

                        // updateArticleData also consumes any pending article redirect, so a deep
                        // link waiting for fresh data opens here.
                        articleEntitiy = response.body();
                        if (articleEntitiy != null) {
                            updateArticleData();
                        } else {

                            Toast.makeText(getActivity(), R.string.no_internet, Toast.LENGTH_LONG).show();
                        }


                    }
                }
            }

            @Override
            public void onFailure(Call<ArticlesEntity> call, Throwable t) {
                Activity activity = getActivity();
                if (activity == null && !isAdded()) {
                    return;
                }
                try {
                    ((MainActivity) ArticlesAndQuotesFragment.this.activity).hideProgressDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (t instanceof SocketTimeoutException) {

                    Toast.makeText(getActivity(), getString(R.string.txt_server_down), Toast.LENGTH_LONG).show();

                } else {
                    Toast.makeText(getActivity(), R.string.no_internet, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Reads the cached quotes JSON from column 2 and redraws. Nothing happens unless exactly one
     * row exists, and a null parse result shows the generic error toast.
     */
    private void getInspirationFromDatabase() {
        Cursor cursor = db.getServiceData("inspirations");
        if (cursor.getCount() == 1) {
            cursor.moveToFirst();
            String responseString = cursor.getString(2);
            Log.e(TAG, "INSPIRATION RESPONSE STRING FROM DATABASE-" + responseString);
            inspirationEntity = new Gson().fromJson(responseString, InspirationEntity.class);
            if (inspirationEntity != null) {
                if (isArticle) {
                    updateArticleData();
                } else {
                    updateQuotesData();
                }

            } else {

                Toast.makeText(getActivity(), R.string.txt_erro_generico, Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Article counterpart of getInspirationFromDatabase: it parses the single cached row into
     * articleEntitiy and redraws, which also handles a pending redirect.
     */
    private void getArticlesFromDatabase() {
        Cursor cursor = db.getServiceData("articles");
        if (cursor.getCount() == 1) {
            cursor.moveToFirst();
            String responseString = cursor.getString(2);
            Log.e(TAG, "ARTICLE RESPONSE STRING FROM DATABASE-" + responseString);
            articleEntitiy = new Gson().fromJson(responseString, ArticlesEntity.class);
            if (articleEntitiy != null) {
                updateArticleData();
            } else {

                Toast.makeText(getActivity(), R.string.txt_erro_generico, Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Returns the cached article list without touching articleEntitiy, since the local variable
     * hides the field. It returns null when there is not exactly one cached row, and loadData
     * treats that as the target article being unavailable.
     */
    private ArrayList<ArticleEntity> getArticlesFromDb() {
        ArrayList<ArticleEntity> articles = null;
        Cursor cursor = db.getServiceData("articles");
        if (cursor.getCount() == 1) {
            cursor.moveToFirst();
            String responseString = cursor.getString(2);
            Log.e(TAG, "ARTICLE RESPONSE STRING FROM DATABASE-" + responseString);

            ArticlesEntity articleEntitiy = new Gson().fromJson(responseString, ArticlesEntity.class);
            articles = articleEntitiy.getArticles();
        }
        return articles;

    }
}
