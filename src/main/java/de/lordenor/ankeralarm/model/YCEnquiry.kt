/*
 * Groups an enquiry's contact details, ids, dates, boat limits, flight check-ins and price range
 * as private fields with no accessors declared.
 */
package de.lordenor.ankeralarm.model

class YCEnquiry {

    private var name: String? = null
    private var street: String? = null
    private var postcode: String? = null
    private var city: String? = null
    private var country: String? = null
    private var phone: String? = null
    private var email: String? = null
    private var comment: String? = null
    /**
     * Int fields start at 0 rather than null.
     */
    private var id_type: Int = 0
    private var id_area: Int = 0
    private var id_port: Int = 0
    private var dateCheckIn: String? = null
    private var id_manufacturer: Int = 0
    /**
     * Boxed Int array, null until assigned.
     */
    private var agencies: Array<Int>? = null
    private var buildYear: Int = 0
    private var length: Int = 0
    private var berths: Int = 0
    private var days: Int = 0
    private var flightPersons: Int = 0
    private var flightCheckIn1: String? = null
    private var flightCheckIn2: String? = null
    private var flightCheckIn3: String? = null
    /**
     * Lower price bound, paired with priceTo.
     */
    private var priceFrom: Int = 0
    private var priceTo: Int = 0

}
