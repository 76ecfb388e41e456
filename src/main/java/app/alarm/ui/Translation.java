/*
 * Reads one translation entry from JSON. id and field are read only so that a missing or mistyped
 * key throws JSONException; only locale and content are kept.
 */
package app.alarm.ui;

import org.json.JSONException;
import org.json.JSONObject;

public final class Translation {
    public final String locale;
    public final String content;

    public Translation(JSONObject json) throws JSONException {
        json.getInt("id");
        this.locale = json.getString("locale");
        json.getString("field");
        this.content = json.getString("content");
    }
}
