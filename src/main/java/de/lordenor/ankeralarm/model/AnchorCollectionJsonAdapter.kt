/*
 * Converts AnchorCollection to and from a JSON object with Moshi, passing each property to a typed
 * sub-adapter obtained once from the Moshi instance. fromJson matches keys against the options
 * table and stores each value in a local variable. For properties that have constructor defaults,
 * it clears a bit in a mask when the key is present. Once the object is read, it either calls the
 * primary constructor or, if some defaulted keys were absent, calls the synthetic defaults
 * constructor through reflection, cached in constructorRef. toJson writes all nineteen keys in a
 * fixed order.
 */
package de.lordenor.ankeralarm.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor
import java.util.Date

/**
 * Holds no per-read state apart from the cached constructor, so one instance can be reused for
 * every read and write.
 */
class AnchorCollectionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AnchorCollection>() {

    /**
     * The position of each name is the index that selectName returns, and the when branches in
     * fromJson depend on that order, so a name can only be added or moved together with its
     * branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "anchorPosition",
        "anchorStartDate",
        "anchorEndDate",
        "radius",
        "distance",
        "anchoring",
        "findDifficulty",
        "restaurants",
        "attractions",
        "shopping",
        "others",
        "images",
        "imageLinks",
        "heading",
        "angle",
        "positions",
        "uuid",
        "uploaded",
    )

    /**
     * Shared by id, anchoring and findDifficulty, all of which accept JSON null.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

    private val positionAdapter: JsonAdapter<Position> = moshi.adapter(Position::class.java, emptySet(), "anchorPosition")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "anchorStartDate")

    /**
     * Uses the primitive float type and is shared by radius, heading and angle; fromJson rejects
     * an explicit null for each of them.
     */
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,emptySet(), "radius")

    private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType, emptySet(), "distance")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "restaurants")


    /**
     * Shared by images and imageLinks.
     */
    private val stringListAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "images")

    private val positionListAdapter: JsonAdapter<List<AnchorCollectionPosition>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, AnchorCollectionPosition::class.java), emptySet(),
            "positions",
        )

    private val dateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(), "uploaded")

    @Volatile
    private var constructorRef: Constructor<AnchorCollection>? = null

    override fun fromJson(reader: JsonReader): AnchorCollection {
        var id: Int? = null
        var anchorPosition: Position? = null
        var anchorStartDate: String? = null
        var anchorEndDate: String? = null
        var radius: Float? = null
        var distance: Float? = null
        var anchoring: Int? = null
        var findDifficulty: Int? = null
        var restaurants: String? = null
        var attractions: String? = null
        var shopping: String? = null
        var others: String? = null
        var images: List<String>? = null
        var imageLinks: List<String>? = null
        var heading: Float? = null
        var angle: Float? = null
        var positions: List<AnchorCollectionPosition>? = null
        var uuid: String? = null
        var uploaded: Date? = null
        // A set bit marks a constructor parameter that takes its default value
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in options are consumed along with their values and ignored, so
                    // extra JSON fields do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> id = intAdapter.fromJson(reader)
                1 -> {
                    // An explicit null fails here with unexpectedNull, while a key that is absent
                    // fails later with missingProperty when the object is built.
                    anchorPosition = positionAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "anchorPosition",
                        "anchorPosition", reader
                    )
                }
                2 -> {
                    anchorStartDate = stringAdapter.fromJson(reader)
                    if (anchorStartDate == null) {
                        throw Util.unexpectedNull(
                            "anchorStartDate", "anchorStartDate",
                            reader
                        )
                    }
                }
                3 -> {
                    anchorEndDate = stringAdapter.fromJson(reader)
                    if (anchorEndDate == null) {
                        throw Util.unexpectedNull(
                            "anchorEndDate", "anchorEndDate",
                            reader
                        )
                    }
                }
                4 -> {
                    radius = floatAdapter.fromJson(reader)
                    if (radius == null) {
                        throw Util.unexpectedNull(
                            "radius", "radius",
                            reader
                        )
                    }
                }
                // distance may be JSON null and clears no mask bit.
                5 -> distance = nullableFloatAdapter.fromJson(reader)
                6 -> {
                    anchoring = intAdapter.fromJson(reader)
                    // Each bit matches the constructor parameter index: anchoring is parameter 6,
                    // so 0x40 (bit 6) is cleared to say a value was supplied.
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    findDifficulty = intAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    restaurants = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x100.inv()
                }
                9 -> {
                    attractions = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x200.inv()
                }
                10 -> {
                    shopping = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x400.inv()
                }
                11 -> {
                    others = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x800.inv()
                }
                12 -> {
                    images = stringListAdapter.fromJson(reader)
                    mask = mask and 0x1000.inv()
                }
                13 -> {
                    imageLinks = stringListAdapter.fromJson(reader)
                    mask = mask and 0x2000.inv()
                }
                14 -> {
                    heading = floatAdapter.fromJson(reader)
                    if (heading == null) {
                        throw Util.unexpectedNull(
                            "heading", "heading",
                            reader
                        )
                    }
                }
                15 -> {
                    angle = floatAdapter.fromJson(reader)
                    if (angle == null) {
                        throw Util.unexpectedNull(
                            "angle", "angle",
                            reader
                        )
                    }
                }
                16 -> {
                    positions = positionListAdapter.fromJson(reader)
                    // positions is option index 16 but constructor parameter 17, because parameter
                    // 16 is the Boolean that is never read from JSON, so bit 17 (0x20000) is
                    // cleared here.
                    mask = mask and 0x20000.inv()
                }
                17 -> {
                    uuid = stringAdapter.fromJson(reader)
                    if (uuid == null) {
                        throw Util.unexpectedNull(
                            "uuid", "uuid",
                            reader
                        )
                    }
                    // The bit is cleared only after the null check passes, so a cleared bit 18
                    // guarantees uuid is non-null.
                    mask = mask and 0x40000.inv()
                }
                18 -> {
                    uploaded = dateAdapter.fromJson(reader)
                    mask = mask and 0x80000.inv()
                }
            }
        }
        reader.endObject()

        // Every optional JSON field was present, so the plain constructor can be used
        if (mask == -933825) {
            // Eleven bits can be cleared: 0x3FC0 (bits 6–13) + 0x20000 + 0x40000 + 0x80000 =
            // 933824, and -1 - 933824 = -933825. The cast of uuid below is valid because its bit
            // being cleared proves it was read as non-null.
            return AnchorCollection(
                id = id,
                anchorPosition = anchorPosition ?: throw Util.missingProperty("anchorPosition", "anchorPosition", reader),
                anchorStartDate = anchorStartDate ?: throw Util.missingProperty("anchorStartDate", "anchorStartDate", reader),
                anchorEndDate = anchorEndDate ?: throw Util.missingProperty("anchorEndDate", "anchorEndDate", reader),
                radius = radius ?: throw Util.missingProperty("radius", "radius", reader),
                distance = distance,
                anchoring = anchoring,
                findDifficulty = findDifficulty,
                restaurants = restaurants,
                attractions = attractions,
                shopping = shopping,
                others = others,
                images = images,
                imageLinks = imageLinks,
                heading = heading ?: throw Util.missingProperty("heading", "heading", reader),
                angle = angle ?: throw Util.missingProperty("angle", "angle", reader),
                positions = positions,
                uuid = uuid as String,
                uploaded = uploaded
            )
        }

        // Some fields were missing: use the synthetic defaults constructor with the mask
        val localConstructor: Constructor<AnchorCollection> = constructorRef
            ?: AnchorCollection::class.java.getDeclaredConstructor(
                Int::class.javaObjectType,
                Position::class.java,
                String::class.java,
                String::class.java,
                Float::class.javaPrimitiveType,
                Float::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                List::class.java,
                List::class.java,
                Float::class.javaPrimitiveType,
                Float::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                List::class.java,
                String::class.java,
                Date::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        // Required properties are still checked here. The mask tells the synthetic constructor
        // which parameters to replace with their defaults. Bit 16 is never cleared, so the
        // constructor uses its own default for the Boolean parameter instead of the false passed.
        // The trailing null fills the marker parameter.
        return localConstructor.newInstance(
            id,
            anchorPosition ?: throw Util.missingProperty("anchorPosition", "anchorPosition", reader),
            anchorStartDate ?: throw Util.missingProperty("anchorStartDate", "anchorStartDate", reader),
            anchorEndDate ?: throw Util.missingProperty("anchorEndDate", "anchorEndDate", reader),
            radius ?: throw Util.missingProperty("radius", "radius", reader),
            distance,
            anchoring,
            findDifficulty,
            restaurants,
            attractions,
            shopping,
            others,
            images,
            imageLinks,
            heading ?: throw Util.missingProperty("heading", "heading", reader),
            angle ?: throw Util.missingProperty("angle", "angle", reader),
            false,
            positions,
            uuid,
            uploaded,
            mask,
            null
        )
    }

    /**
     * Writes every key, including null values through the nullable sub-adapters; a null
     * AnchorCollection itself is rejected.
     */
    override fun toJson(writer: JsonWriter, value_: AnchorCollection?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("anchorPosition")
        positionAdapter.toJson(writer, value_.anchorPosition)
        writer.name("anchorStartDate")
        stringAdapter.toJson(writer, value_.anchorStartDate)
        writer.name("anchorEndDate")
        stringAdapter.toJson(writer, value_.anchorEndDate)
        writer.name("radius")
        floatAdapter.toJson(writer, value_.radius)
        writer.name("distance")
        nullableFloatAdapter.toJson(writer, value_.distance)
        writer.name("anchoring")
        intAdapter.toJson(writer, value_.anchoring)
        writer.name("findDifficulty")
        intAdapter.toJson(writer, value_.findDifficulty)
        writer.name("restaurants")
        nullableStringAdapter.toJson(writer, value_.restaurants)
        writer.name("attractions")
        nullableStringAdapter.toJson(writer, value_.attractions)
        writer.name("shopping")
        nullableStringAdapter.toJson(writer, value_.shopping)
        writer.name("others")
        nullableStringAdapter.toJson(writer, value_.others)
        writer.name("images")
        stringListAdapter.toJson(writer, value_.images)
        writer.name("imageLinks")
        stringListAdapter.toJson(writer, value_.imageLinks)
        writer.name("heading")
        floatAdapter.toJson(writer, value_.heading)
        writer.name("angle")
        floatAdapter.toJson(writer, value_.angle)
        writer.name("positions")
        positionListAdapter.toJson(writer, value_.positions)
        writer.name("uuid")
        stringAdapter.toJson(writer, value_.uuid)
        writer.name("uploaded")
        dateAdapter.toJson(writer, value_.uploaded)
        writer.endObject()
    }

    /**
     * Returns a fixed label that names the adapter and its target type.
     */
    override fun toString(): String {
        return StringBuilder(38)
            .append("GeneratedJsonAdapter(").append("AnchorCollection").append(')')
            .toString()
    }
}
