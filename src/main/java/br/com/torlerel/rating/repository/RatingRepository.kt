package br.com.torlerel.rating.repository

import android.content.Context
import br.com.torlerel.entity.RatingEntity
import br.com.torlerel.helper.Configurations

/**
 * Keeps the user's latest rating of the app, one entry per user (RatingEntity's local list).
 */
class RatingRepository(private val context: Context) {

    fun saveRating(rating: Int) {
        val ratingEntity = RatingEntity()
        ratingEntity.rating = rating.toString()
        ratingEntity.userid = Configurations.getAuthentication(context)?.id?.toString()
        RatingEntity.save(context, ratingEntity)
    }
}
