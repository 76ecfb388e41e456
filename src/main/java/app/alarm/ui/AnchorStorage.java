/*
 * Keeps the list of anchor collections as one JSON string under the default shared preferences key
 * anchorsJSON, and encodes and decodes it with the Moshi instance from ApiConfig.jsonMapper.
 * Loading and saving use the same list type, so what saveAnchors writes is what loadAnchors reads
 * back.
 */
package app.alarm.ui;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import de.lordenor.ankeralarm.model.AnchorCollection;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;
import l2.b_2;
import e2.f;
import p2.q_2;
import p2.o_2;

import java.lang.reflect.ParameterizedType;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public abstract class AnchorStorage {
    public static Date lastUpdate;
    public static final SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT);

    /**
     * Returns a new empty list when nothing is stored, when the JSON decodes to null, or when
     * decoding throws, so callers do not get null.
     */
    public static ArrayList<AnchorCollection> loadAnchors(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String json = PreferenceManager.getDefaultSharedPreferences(context).getString("anchorsJSON", null);
        if (json == null) {
            return new ArrayList();
        }
        ParameterizedType listType = Types.newParameterizedType(List.class, AnchorCollection.class);
        Moshi moshi = ApiConfig.jsonMapper.moshi;
        moshi.getClass();
        JsonAdapter adapter = moshi.adapter(listType, Util.NO_ANNOTATIONS, null);
        try {
            // The cast expects the adapter to build an ArrayList; a ClassCastException is caught
            // below like any parse error.
            ArrayList list = (ArrayList) adapter.fromJson(json);
            return list == null ? new ArrayList() : list;
        } catch (Exception exception) {
            // On a decode failure, the raw JSON together with a time computed from
            // crashlyticsCore.d, and then the exception, are handed to the component looked up
            // through f.c(). If that lookup returns null, a NullPointerException is thrown instead
            // of the empty list.
            b_2 crashlytics = (b_2) f.c().b(b_2.class);
            if (crashlytics == null) {
                throw new NullPointerException("FirebaseCrashlytics component is not present.");
            }
            q_2 crashlyticsCore = crashlytics.a;
            long elapsedMillis = System.currentTimeMillis() - crashlyticsCore.d;
            crashlyticsCore.o.a.a(new o_2(crashlyticsCore, elapsedMillis, json, 0));
            b_2 exceptionCrashlytics = (b_2) f.c().b(b_2.class);
            if (exceptionCrashlytics == null) {
                throw new NullPointerException("FirebaseCrashlytics component is not present.");
            }
            q_2 exceptionCrashlyticsCore = exceptionCrashlytics.a;
            Map map = Collections.EMPTY_MAP;
            exceptionCrashlyticsCore.o.a.a(new C.l_2(exceptionCrashlyticsCore, exception));
            return new ArrayList();
        }
    }

    public static void saveAnchors(Context context, ArrayList anchors) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        ParameterizedType listType = Types.newParameterizedType(List.class, AnchorCollection.class);
        Moshi moshi = ApiConfig.jsonMapper.moshi;
        moshi.getClass();
        String serialized = moshi.adapter(listType, Util.NO_ANNOTATIONS, null).toJson(anchors);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a loadAnchors call that follows already sees the new list.
        prefs.edit().putString("anchorsJSON", serialized).apply();
    }
}
