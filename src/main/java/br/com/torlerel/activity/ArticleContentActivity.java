/*
 * Resolves an article id from the launching intent, then shows any copy already at hand and always
 * asks the server for "article-content". showArticle is the only method that fills the views, and
 * it sets isShowingArticle. The network callbacks read that flag, so an error toast appears only
 * while nothing is on screen. In onCreate the JSON extra is shown first and a device-kept copy
 * with the same id is shown over it. A successful server answer then replaces both the kept copy
 * and the view.
 */
package br.com.torlerel.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import br.com.torlerel.R;
import br.com.torlerel.articles.service.ArticleService;
import br.com.torlerel.entity.ArticleEntity;
import br.com.torlerel.extensionFunctions.StringExtensionsKt;
import br.com.torlerel.helper.BaseActivity;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows one article as the server's "article-content" gives it. The "ARTICLE" extra holds the
 * article's id (the paged articles list) or the article itself as JSON (the inspiration list).
 * An article read once is kept on the device and shown from there while the server answers, and
 * without a connection.
 */
public class ArticleContentActivity extends BaseActivity {

    private ImageView ivArticle;
    private TextView tvArticleTitle, tvArticleText;
    /**
     * Once true, failed or empty server answers stay silent, because an article is already on
     * screen.
     */
    private boolean isShowingArticle = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(this, R.layout.activity_article_content);
        ivArticle = findViewById(R.id.ivArticle);
        tvArticleTitle = findViewById(R.id.tvArticleTitle);
        tvArticleText = findViewById(R.id.tvArticleText);

        // Missing extras, a missing key or an extra of any other type all fall to the branch that
        // finishes the activity.
        Object extra = getIntent().getExtras() == null ? null : getIntent().getExtras().get("ARTICLE");
        int articleId;
        if (extra instanceof Integer) {
            articleId = (Integer) extra;
        } else if (extra instanceof String) {
            ArticleEntity article = new Gson().fromJson((String) extra, ArticleEntity.class);
            articleId = article.getId();
            showArticle(article);
        } else {
            finish();
            return;
        }

        // Read after the JSON extra is shown, so a kept copy with the same id replaces what the
        // extra showed.
        HashMap<Integer, ArticleEntity> keptArticles = ArticleEntity.getArticlesEntities(this);
        if (keptArticles != null && keptArticles.containsKey(articleId)) {
            showArticle(keptArticles.get(articleId));
        }
        // Requested even when a copy is shown, so the view and the kept copy are refreshed.
        loadArticle(articleId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setTitle(getRootView(), getString(R.string.txt_artigo), R.color.colorPrimaryDark);
        setIconLeft(getRootView(), R.drawable.back, v -> onBackPressed());
    }

    private void loadArticle(int articleId) {
        getService(ArticleService.class).article_content(String.valueOf(articleId)).enqueue(new Callback<ArticleEntity>() {
            @Override
            public void onResponse(Call<ArticleEntity> call, Response<ArticleEntity> response) {
                // The activity may have closed while the request ran, so its views are left alone
                // then.
                if (isFinishing()) return;
                // 200 and 401 are not logged; a 500, for example, logs
                // "network_failure_500_article-content".
                if (response.code() != 200 && response.code() != 401)
                    eventLogs(ArticleContentActivity.this, "network_failure_" + response.code() + "_article-content");
                // A successful code with an empty body takes the failure path.
                if (response.isSuccessful() && response.body() != null) {
                    ArticleEntity.saveArticleEntity(ArticleContentActivity.this, response.body());
                    showArticle(response.body());
                } else if (!isShowingArticle) {
                    showToast(getString(R.string.txt_server_down));
                }
            }

            @Override
            public void onFailure(Call<ArticleEntity> call, Throwable t) {
                if (isFinishing() || isShowingArticle) return;
                // A timeout shows the server-down message; every other failure shows the offline
                // message.
                showToast(getString(t instanceof SocketTimeoutException ? R.string.txt_server_down : R.string.download_fail_offline));
            }
        });
    }

    private void showArticle(ArticleEntity article) {
        isShowingArticle = true;
        tvArticleTitle.setText(article.getTitle());
        tvArticleText.setText(article.getText() == null ? "" : StringExtensionsKt.fromHtmlToSpannable(article.getText()));
        // A null or empty image hides the view, so an image from an earlier call of this method
        // does not stay visible.
        if (article.getImage() != null && !article.getImage().isEmpty()) {
            ivArticle.setVisibility(View.VISIBLE);
            Glide.with(this).load(article.getImage()).into(ivArticle);
        } else {
            ivArticle.setVisibility(View.GONE);
        }
    }
}
