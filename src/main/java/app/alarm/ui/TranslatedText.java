/*
 * Builds a named item with an id from a JSON object and its translations array, and picks the name
 * to show for the device language. getLocalizedName first tries a translation whose locale equals
 * the default locale's language, then one with en, and otherwise falls back to name.
 */
package app.alarm.ui;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class TranslatedText {
    public final ArrayList translations;
    public final String name;
    public final int id;

    /**
     * A missing id, name or translations key throws JSONException, and so does any bad entry
     * passed to Translation.
     */
    public TranslatedText(JSONObject json) throws JSONException {
        super();
        this.id = json.getInt("id");
        name = json.getString("name");
        translations = new ArrayList();
        JSONArray array = json.getJSONArray("translations");
        int length = array.length();
        for (int i = 0; i < length; ++i) {
            JSONObject entry = array.getJSONObject(i);
            Intrinsics.checkNotNull(entry);
            Translation translation = new Translation(entry);
            this.translations.add(translation);
        }
    }

    public final String getLocalizedName() {
        Object anyTranslation = null;
        Translation trans;

        // Falls es eine Übersetzung für die aktuelle Sprache gibt verwende diese.
        for (Object t : this.translations) {
            // The first match wins. For example, with language de and translations en and fr,
            // nothing matches here, so the English one is chosen below.
            if (Intrinsics.areEqual(((Translation) t).locale, Locale.getDefault().getLanguage())) {
                anyTranslation = t;
                break;
            }
        }
        trans = (Translation) anyTranslation;

        // sonst verwende englische
        if (trans == null) {
            for (Object t : this.translations) {
                if (Intrinsics.areEqual(((Translation) t).locale, "en")) {
                    anyTranslation = t;
                    break;
                }
            }
            trans = (Translation) anyTranslation;
        }

        if (trans != null) {
            String content = trans.content;
            if (content != null) {
                return content;
            }
        }
        String name = this.name;
        Intrinsics.checkNotNullExpressionValue(name, "name");
        return name;
    }
}
