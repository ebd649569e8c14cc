/*
 * Shows paged articles in a RecyclerView. ArticleDiffUtil diffs the pages, and each row is
 * inflated from adapter_article and filled with image, title and text on bind. Row taps, share
 * requests and the arrival of a non-empty list go to the OnArticleClickListener passed to the
 * constructor, which the inner holder reads directly.
 */
package br.com.torlerel.articles.view

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView
import br.com.torlerel.R
import br.com.torlerel.articles.model.Article
import br.com.torlerel.helper.Configurations
import br.com.torlerel.helper.MorableEmojiTextView
import br.com.torlerel.util.Constants
import com.bumptech.glide.Glide

class ArticlesAdapter(private val onArticleClickListener: OnArticleClickListener) : PagedListAdapter<Article, ArticlesAdapter.ArticleViewHolder>(ArticleDiffUtil()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_article, parent, false)

        return ArticleViewHolder(view)
    }

    override fun onBindViewHolder(holder: ArticleViewHolder, position: Int) {
        // getItem returns null for placeholders that are not loaded yet, so those rows are left
        // unbound and keep their previous content.
        getItem(position)?.let { holder.bind(it) }
    }

    override fun submitList(pagedList: PagedList<Article>?) {
        super.submitList(pagedList)
        // Only a non-null, non-empty list calls onContentUploaded, and it does so on every such
        // submission. Null or empty lists are submitted without notifying the listener.
        if(pagedList?.isEmpty() == false){
            onArticleClickListener.onContentUploaded()
        }
    }


    inner class ArticleViewHolder(private val view: View) : RecyclerView.ViewHolder(view)  {

        private val ivArticle: ImageView                 = view.findViewById(R.id.ivArticle)
        private val tvTitleArticle: TextView             = view.findViewById(R.id.tvTitleArticle)
        private val tvTextArticle: MorableEmojiTextView  = view.findViewById(R.id.tvTextArticle)
        private val llMain: LinearLayout                 = view.findViewById(R.id.llMain)
        private val llShare: LinearLayout                = view.findViewById(R.id.llShare)

        fun bind(article: Article) {

            val context = view.context

            // Glide loads article.image asynchronously into the row's ImageView, scoped to the
            // row's context.
            Glide.with(view.context).load(article.image).into(ivArticle)

            tvTitleArticle.text = article.title
            tvTitleArticle.typeface = Typeface.createFromAsset(context.assets,"fonts/asap-bold.ttf");
            tvTextArticle.text = article.text

            // Sharing is not offered for Spanish
            if(isSpanishSelectedLanguage(context)){
                llShare.visibility = View.GONE
            }

            // The shared text is the title and url joined by " : ", so title "News" and url "u"
            // give "News : u".
            llShare.setOnClickListener {
                val shareArticleInfo = "${article.title} : ${article.url}"
                onArticleClickListener.onShareArticleClick(shareArticleInfo)
            }

            // Tapping the main area reports only the article id, and the listener decides what to
            // open.
            llMain.setOnClickListener {
                onArticleClickListener.onArticleClick(article.id)
            }

        }

        /**
         * Parses the language id stored with the authentication using toInt, which throws if it is
         * not numeric. It then compares that id with the one mapped to "es". If "es" has no entry,
         * the lookup yields null and the result is false.
         */
        private fun isSpanishSelectedLanguage(context: Context) : Boolean {

            val languageId      = Configurations.getAuthentication(context).language_id
            var languageIdInt   = languageId.toInt()
            var supportedLanguageId   = Constants.supportedLanguagesCodeWithId["es"]

            return supportedLanguageId == languageIdInt

        }

    }
}
