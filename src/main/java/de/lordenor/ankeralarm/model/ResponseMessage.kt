/*
 * Carries an error flag and an optional message text.
 */
package de.lordenor.ankeralarm.model

class ResponseMessage {

    private var error: Boolean = false
    private var message: String? = null

    override fun toString(): String {
        // A null message prints as the word null.
        return "ResponseMessage[error=" +
                error +
                " message=" +
                message +
                ']'.toString()
    }
}
