/*
 * Holds one anchoring record: its position, start and end time strings, radius and heading, plus
 * optional rating fields, serialized by Moshi through a generated adapter. applyRating copies a
 * rating into the mutable fields, and hasDetails reports whether any of them carry content.
 */
package de.lordenor.ankeralarm.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date
import java.util.UUID

@JsonClass(generateAdapter = true)
data class AnchorCollection(
    @JvmField
    val id: Int?,
    @JvmField val anchorPosition: Position, @JvmField val anchorStartDate: String, @JvmField val anchorEndDate: String, @JvmField val radius: Float, @JvmField val distance: Float?, @JvmField var anchoring: Int? = null, @JvmField var findDifficulty: Int? = null, @JvmField var restaurants: String? = null, @JvmField var attractions: String? = null, @JvmField var shopping: String? = null, @JvmField var others: String? = null, @JvmField var images: List<String>? = null, @JvmField val imageLinks: List<String>? = null, @JvmField val heading: Float, @JvmField val angle: Float, @JvmField @Json(ignore = true) var isRatingSet: Boolean = false, @JvmField var positions: List<AnchorCollectionPosition>? = null, @JvmField val uuid: String = UUID.randomUUID().toString(), @JvmField var uploaded: Date? = null
) {
    /**
     * Zero ratings count as unset and null strings count as empty. It checks imageLinks, not
     * images, so images alone do not make this true.
     */
    fun hasDetails(): Boolean {
        return this.anchoring != null && this.anchoring != 0 ||
                this.findDifficulty != null && this.findDifficulty != 0 ||
                !this.restaurants.orEmpty().isEmpty() ||
                !this.attractions.orEmpty().isEmpty() ||
                !this.shopping.orEmpty().isEmpty() ||
                !this.others.orEmpty().isEmpty() ||
                !this.imageLinks.orEmpty().isEmpty()
    }

    /**
     * A null rating clears every rating field to null and sets isRatingSet to false; imageLinks is
     * read-only and is never touched.
     */
    fun applyRating(rating: AnchorRating?) {
        anchoring = rating?.anchoring
        findDifficulty = rating?.findDifficulty
        restaurants = rating?.restaurants
        attractions = rating?.attractions
        shopping = rating?.shopping
        others = rating?.others
        images = rating?.images
        isRatingSet = rating != null
    }
}
