package de.lordenor.ankeralarm.model;

import A1.e_2;

import com.squareup.moshi.Moshi;
import L3.D_2;
import L3.l_2;
import L3.q_2;
import L3.t_2;

import T3.r_2;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Constructor;

/**
 * Moshi adapter for PhoneRegister; pushToken has a default, used when the key is missing, through
 * a synthetic constructor.
 */
public final class PhoneRegisterJsonAdapter extends l_2 {

    public final e_2 options;
    public final l_2 stringAdapter;
    public final l_2 pushTokenAdapter;

    /**
     * Volatile so a reflectively looked-up constructor is visible across threads; a race only
     * repeats the lookup.
     */
    public volatile Constructor constructorCache;

    public PhoneRegisterJsonAdapter(Moshi moshi) {
        this(new D_2(moshi));
    }

    public PhoneRegisterJsonAdapter(D_2 moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");

        this.options = e_2.z("id", "modelName", "manufacturer", "version", "pushToken", "language");
        this.stringAdapter = moshi.a(String.class, r_2.p, "id");
        this.pushTokenAdapter = moshi.a(String.class, r_2.p, "pushToken");
    }

    @Override
    public Object a(q_2 reader) {
        Intrinsics.checkNotNullParameter(reader, "reader");

        reader.d();
        String id = null;
        String modelName = null;
        String manufacturer = null;
        String version = null;
        String pushToken = null;
        String language = null;

        // bit 4 cleared once pushToken was read; otherwise its default value is used
        int mask = -1;
        while (reader.o()) {
            switch (reader.H(options)) {
                case -1: {
                    reader.I();
                    reader.J();
                    continue;
                }
                case 0: {
                    id = (String) this.stringAdapter.a(reader);
                    if (id == null) {
                        throw N3.e_2.j("id", "id", reader);
                    }
                    continue;
                }
                case 1: {
                    modelName = (String) this.stringAdapter.a(reader);
                    if (modelName == null) {
                        throw N3.e_2.j("modelName", "modelName", reader);
                    }
                    continue;
                }
                case 2: {
                    manufacturer = (String) this.stringAdapter.a(reader);
                    if (manufacturer == null) {
                        throw N3.e_2.j("manufacturer", "manufacturer", reader);
                    }
                    continue;
                }
                case 3: {
                    version = (String) this.stringAdapter.a(reader);
                    if (version == null) {
                        throw N3.e_2.j("version", "version", reader);
                    }
                    continue;
                }
                case 4: {
                    pushToken = (String) this.pushTokenAdapter.a(reader);
                    // -17 clears bit 4, the fifth parameter, marking that pushToken was supplied
                    // even if its value is null.
                    mask &= -17;
                    continue;
                }
                case 5: {
                    language = (String) this.stringAdapter.a(reader);
                    if (language == null) {
                        throw N3.e_2.j("language", "language", reader);
                    }
                    continue;
                }
            }
        }
        reader.g();

        // -17 means pushToken was read, so the regular constructor is used with no defaults.
        if (mask == -17) {
            if (id == null) {
                throw N3.e_2.e("id", "id", reader);
            } else if (modelName == null) {
                throw N3.e_2.e("modelName", "modelName", reader);
            } else if (manufacturer == null) {
                throw N3.e_2.e("manufacturer", "manufacturer", reader);
            } else if (version == null) {
                throw N3.e_2.e("version", "version", reader);
            } else if (language != null) {
                return new PhoneRegister(id, modelName, manufacturer, version, pushToken, language);
            } else {
                throw N3.e_2.e("language", "language", reader);
            }
        } else {
            try {
                // synthetic constructor that fills in default values for the masked parameters
                Constructor constructor = this.constructorCache;
                if (constructor == null) {
                    // Parameter list is the six strings, the int default mask and the marker type,
                    // matching the argument list below.
                    constructor = PhoneRegister.class.getDeclaredConstructor(String.class, String.class, String.class, String.class, String.class, String.class, Integer.TYPE, N3.e_2.c);
                    this.constructorCache = constructor;
                    Intrinsics.checkNotNullExpressionValue(constructor, "also(...)");
                }
                if (id == null) {
                    throw N3.e_2.e("id", "id", reader);
                } else if (modelName == null) {
                    throw N3.e_2.e("modelName", "modelName", reader);
                } else if (manufacturer == null) {
                    throw N3.e_2.e("manufacturer", "manufacturer", reader);
                } else if (version == null) {
                    throw N3.e_2.e("version", "version", reader);
                } else if (language == null) {
                    throw N3.e_2.e("language", "language", reader);
                } else {
                    // mask still -1 means bit 4 is set, so the constructor substitutes the default
                    // pushToken, and the other bits stay set; the trailing null fills the marker
                    // parameter.
                    Object newInstance = constructor.newInstance(id, modelName, manufacturer, version, pushToken, language, mask, null);
                    Intrinsics.checkNotNullExpressionValue(newInstance, "newInstance(...)");
                    return (PhoneRegister) newInstance;
                }
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }
    }

    @Override
    public void e(t_2 writer, Object value_) {
        PhoneRegister value = (PhoneRegister) value_;
        Intrinsics.checkNotNullParameter(writer, "writer");
        if (value == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.d();
        writer.m("id");
        this.stringAdapter.e(writer, value.id);
        writer.m("modelName");
        this.stringAdapter.e(writer, value.modelName);
        writer.m("manufacturer");
        this.stringAdapter.e(writer, value.manufacturer);
        writer.m("version");
        this.stringAdapter.e(writer, value.version);
        writer.m("pushToken");
        this.pushTokenAdapter.e(writer, value.pushToken);
        writer.m("language");
        this.stringAdapter.e(writer, value.language);
        writer.f();
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(PhoneRegister)";
    }

    // rethrows checked reflection exceptions unchanged without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
