/*
 * Encodes platform information as four fields in a fixed order: an int platform code, the version,
 * the build version and a boolean jailbroken flag. Each value is read directly from
 * PlatformInfoImpl and written with the add method that matches its type.
 */
package app.report.encoders;

import java.io.IOException;

import encoding.EncoderContext;
import encoding.FieldKey;
import encoding.ValueEncoder;

public final class PlatformEncoder implements ValueEncoder {
    public static final PlatformEncoder INSTANCE = new PlatformEncoder();
    public static final FieldKey PLATFORM_KEY = FieldKey.of("platform");
    public static final FieldKey VERSION_KEY = FieldKey.of("version");
    public static final FieldKey BUILD_VERSION_KEY = FieldKey.of("buildVersion");
    public static final FieldKey JAILBROKEN_KEY = FieldKey.of("jailbroken");

    @Override
    public final void encode(final Object value, final Object encoder) throws IOException {
        PlatformInfo platformReport = (PlatformInfo) value;
        EncoderContext context = (EncoderContext) encoder;
        // Both casts must succeed, so a PlatformInfo that is not a PlatformInfoImpl throws
        // ClassCastException before any field is written.
        PlatformInfoImpl platformInfo = (PlatformInfoImpl) platformReport;
        int platform = platformInfo.platform;
        context.addInt(PLATFORM_KEY, platform);
        context.add(VERSION_KEY, platformInfo.version);
        context.add(BUILD_VERSION_KEY, platformInfo.buildVersion);
        context.addBoolean(JAILBROKEN_KEY, platformInfo.jailbroken);
    }
}
