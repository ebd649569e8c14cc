package br.com.torlerel.rating.sealedClasses

/**
 * What a press on send means for the stars chosen so far.
 */
sealed class RatingType {
    /** No star chosen yet. */
    object NoRating : RatingType()

    /** Fewer than five stars: the user is asked for feedback. */
    object BadRating : RatingType()

    /** Five stars, first send: the user is thanked and asked to rate in the store. */
    object PreliminaryGoodRating : RatingType()

    /** Five stars, second send: the store opens. */
    object FinalGoodRating : RatingType()
}
