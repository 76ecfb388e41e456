package de.lordenor.ankeralarm.model

import A1.e_2

import com.squareup.moshi.Moshi
import L3.D_2
import L3.I_2
import L3.l_2
import L3.q_2
import L3.t_2

import T3.r_2

import java.lang.reflect.Constructor
import java.util.Date

class AnchorCollectionJsonAdapter(
    moshi: D_2,
) : l_2<AnchorCollection>() {
    constructor(moshi: Moshi) : this(D_2(moshi))

    /**
     * Index in this list is the value the reader's selection returns, so the when branches below
     * depend on this exact order.
     */
    private val options: e_2 = e_2.z(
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
     * Boxed Int so a JSON null is accepted for id, anchoring and findDifficulty.
     */
    private val intAdapter: l_2<Int?> = moshi.a(Int::class.javaObjectType, r_2.p, "id")

    private val positionAdapter: l_2<Position> = moshi.a(Position::class.java, r_2.p, "anchorPosition")

    private val stringAdapter: l_2<String> = moshi.a(String::class.java, r_2.p, "anchorStartDate")

    /**
     * Primitive float, so radius, heading and angle need a value; a JSON null for them is rejected
     * below.
     */
    private val floatAdapter: l_2<Float> = moshi.a(Float::class.javaPrimitiveType,r_2.p, "radius")

    private val nullableFloatAdapter: l_2<Float?> = moshi.a(Float::class.javaObjectType, r_2.p, "distance")

    private val nullableStringAdapter: l_2<String?> = moshi.a(String::class.java, r_2.p, "restaurants")


    private val stringListAdapter: l_2<List<String>?> = moshi.a(I_2.f(String::class.java), r_2.p, "images")

    private val positionListAdapter: l_2<List<AnchorCollectionPosition>?> =
        moshi.a(
            I_2.f(AnchorCollectionPosition::class.java), r_2.p,
            "positions",
        )

    private val dateAdapter: l_2<Date?> = moshi.a(Date::class.java, r_2.p, "uploaded")

    /**
     * Filled on first use. Two threads may both look the constructor up, but each gets the same
     * one.
     */
    @Volatile
    private var constructorRef: Constructor<AnchorCollection>? = null

    override fun a(reader: q_2): AnchorCollection {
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
        reader.d()
        while (reader.o()) {
            when (reader.H(options)) {
                -1 -> {
                    reader.I()
                    reader.J()
                }

                0 -> id = intAdapter.a(reader)
                1 -> {
                    // A JSON null for a required field fails at once; an absent field fails after
                    // the loop instead.
                    anchorPosition = positionAdapter.a(reader) ?: throw N3.e_2.j(
                        "anchorPosition",
                        "anchorPosition", reader
                    )
                }
                2 -> {
                    anchorStartDate = stringAdapter.a(reader)
                    if (anchorStartDate == null) {
                        throw N3.e_2.j(
                            "anchorStartDate", "anchorStartDate",
                            reader
                        )
                    }
                }
                3 -> {
                    anchorEndDate = stringAdapter.a(reader)
                    if (anchorEndDate == null) {
                        throw N3.e_2.j(
                            "anchorEndDate", "anchorEndDate",
                            reader
                        )
                    }
                }
                4 -> {
                    radius = floatAdapter.a(reader)
                    if (radius == null) {
                        throw N3.e_2.j(
                            "radius", "radius",
                            reader
                        )
                    }
                }
                5 -> distance = nullableFloatAdapter.a(reader)
                6 -> {
                    anchoring = intAdapter.a(reader)
                    // Clearing the bit even for a JSON null keeps the explicit null rather than
                    // the declared default.
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    findDifficulty = intAdapter.a(reader)
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    restaurants = nullableStringAdapter.a(reader)
                    mask = mask and 0x100.inv()
                }
                9 -> {
                    attractions = nullableStringAdapter.a(reader)
                    mask = mask and 0x200.inv()
                }
                10 -> {
                    shopping = nullableStringAdapter.a(reader)
                    mask = mask and 0x400.inv()
                }
                11 -> {
                    others = nullableStringAdapter.a(reader)
                    mask = mask and 0x800.inv()
                }
                12 -> {
                    images = stringListAdapter.a(reader)
                    mask = mask and 0x1000.inv()
                }
                13 -> {
                    imageLinks = stringListAdapter.a(reader)
                    mask = mask and 0x2000.inv()
                }
                14 -> {
                    heading = floatAdapter.a(reader)
                    if (heading == null) {
                        throw N3.e_2.j(
                            "heading", "heading",
                            reader
                        )
                    }
                }
                15 -> {
                    angle = floatAdapter.a(reader)
                    if (angle == null) {
                        throw N3.e_2.j(
                            "angle", "angle",
                            reader
                        )
                    }
                }
                16 -> {
                    positions = positionListAdapter.a(reader)
                    // Bit 17, not 16: parameter 16 is the Boolean that never comes from JSON and
                    // is always passed as false.
                    mask = mask and 0x20000.inv()
                }
                17 -> {
                    uuid = stringAdapter.a(reader)
                    if (uuid == null) {
                        throw N3.e_2.j(
                            "uuid", "uuid",
                            reader
                        )
                    }
                    // Cleared only after the null check, so a set bit 18 always means uuid was
                    // absent.
                    mask = mask and 0x40000.inv()
                }
                18 -> {
                    uploaded = dateAdapter.a(reader)
                    mask = mask and 0x80000.inv()
                }
            }
        }
        reader.g()

        // Every optional JSON field was present, so the plain constructor can be used
        if (mask == -933825) {
            // Absent required fields end up here as null and fail with a missing-property error.
            return AnchorCollection(
                id = id,
                anchorPosition = anchorPosition ?: throw N3.e_2.e("anchorPosition", "anchorPosition", reader),
                anchorStartDate = anchorStartDate ?: throw N3.e_2.e("anchorStartDate", "anchorStartDate", reader),
                anchorEndDate = anchorEndDate ?: throw N3.e_2.e("anchorEndDate", "anchorEndDate", reader),
                radius = radius ?: throw N3.e_2.e("radius", "radius", reader),
                distance = distance,
                anchoring = anchoring,
                findDifficulty = findDifficulty,
                restaurants = restaurants,
                attractions = attractions,
                shopping = shopping,
                others = others,
                images = images,
                imageLinks = imageLinks,
                heading = heading ?: throw N3.e_2.e("heading", "heading", reader),
                angle = angle ?: throw N3.e_2.e("angle", "angle", reader),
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
                N3.e_2.c
            ).also { constructorRef = it }
        // Argument order must match the parameter list looked up above, with mask and a trailing
        // null last.
        return localConstructor.newInstance(
            id,
            anchorPosition ?: throw N3.e_2.e("anchorPosition", "anchorPosition", reader),
            anchorStartDate ?: throw N3.e_2.e("anchorStartDate", "anchorStartDate", reader),
            anchorEndDate ?: throw N3.e_2.e("anchorEndDate", "anchorEndDate", reader),
            radius ?: throw N3.e_2.e("radius", "radius", reader),
            distance,
            anchoring,
            findDifficulty,
            restaurants,
            attractions,
            shopping,
            others,
            images,
            imageLinks,
            heading ?: throw N3.e_2.e("heading", "heading", reader),
            angle ?: throw N3.e_2.e("angle", "angle", reader),
            false,
            positions,
            uuid,
            uploaded,
            mask,
            null
        )
    }

    override fun e(writer: t_2, value_: AnchorCollection?) {
        // Writing a null object is refused; callers must handle null themselves.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.d()
        writer.m("id")
        intAdapter.e(writer, value_.id)
        writer.m("anchorPosition")
        positionAdapter.e(writer, value_.anchorPosition)
        writer.m("anchorStartDate")
        stringAdapter.e(writer, value_.anchorStartDate)
        writer.m("anchorEndDate")
        stringAdapter.e(writer, value_.anchorEndDate)
        writer.m("radius")
        floatAdapter.e(writer, value_.radius)
        writer.m("distance")
        nullableFloatAdapter.e(writer, value_.distance)
        writer.m("anchoring")
        intAdapter.e(writer, value_.anchoring)
        writer.m("findDifficulty")
        intAdapter.e(writer, value_.findDifficulty)
        writer.m("restaurants")
        nullableStringAdapter.e(writer, value_.restaurants)
        writer.m("attractions")
        nullableStringAdapter.e(writer, value_.attractions)
        writer.m("shopping")
        nullableStringAdapter.e(writer, value_.shopping)
        writer.m("others")
        nullableStringAdapter.e(writer, value_.others)
        writer.m("images")
        stringListAdapter.e(writer, value_.images)
        writer.m("imageLinks")
        stringListAdapter.e(writer, value_.imageLinks)
        writer.m("heading")
        floatAdapter.e(writer, value_.heading)
        writer.m("angle")
        floatAdapter.e(writer, value_.angle)
        writer.m("positions")
        positionListAdapter.e(writer, value_.positions)
        writer.m("uuid")
        stringAdapter.e(writer, value_.uuid)
        writer.m("uploaded")
        dateAdapter.e(writer, value_.uploaded)
        writer.f()
    }

    override fun toString(): String {
        // 38 is the exact length of "GeneratedJsonAdapter(AnchorCollection)".
        return StringBuilder(38)
            .append("GeneratedJsonAdapter(").append("AnchorCollection").append(')')
            .toString()
    }
}
