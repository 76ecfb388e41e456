package app.zip.extra;

import M4.A_2;

import f4.Function2;

import java.io.IOException;

/**
 * Reads the 0x5455 extended timestamp extra field. It is called with a header id and data size and
 * stores each present timestamp, converted to milliseconds, into its holder.
 */
public final class ExtendedTimestampField extends g4.j_2 implements Function2 {
    public final g4.p_2 $accessTime;
    public final A_2 $input;
    public final g4.p_2 $modificationTime;
    public final g4.p_2 $createTime;

    public ExtendedTimestampField(A_2 input, g4.p_2 accessTime, g4.p_2 modificationTime, g4.p_2 createTime) {
        super(2);
        this.$input = input;
        this.$accessTime = accessTime;
        this.$modificationTime = modificationTime;
        this.$createTime = createTime;
    }

    @Override
    public final Object f(Object headerId, Object dataSize) {
        try {
            int intValue = ((Number) headerId).intValue();
            long longValue = ((Number) dataSize).longValue();
            // 0x5455: extended timestamp extra field
            if (intValue == 21589) {
                // The flag byte alone takes one byte, so any field shorter than that is rejected
                // before reading.
                long requiredSize = 1L;
                if (longValue < 1L) {
                    throw new IOException("bad zip: extended timestamp extra too short");
                }
                A_2 input = this.$input;
                byte readByte = input.readByte();
                int createFlag = 0;
                int accessFlag;
                // Bit 0 marks the modification time, bit 1 the access time and bit 2 the creation
                // time. Other bits are ignored.
                if ((readByte & 2) == 2) {
                    accessFlag = 1;
                } else {
                    accessFlag = 0;
                }
                int modificationFlag;
                if ((readByte & 1) == 1) {
                    modificationFlag = 1;
                } else {
                    modificationFlag = 0;
                }
                if ((readByte & 4) == 4) {
                    createFlag = 1;
                }
                // one flag byte plus four bytes for each timestamp that is present
                if (accessFlag != 0) {
                    // Set rather than added, because requiredSize is still 1 here. With the access
                    // and modification flags set, 1 + 4 + 4 = 9 bytes are required.
                    requiredSize = 5L;
                }
                if (modificationFlag != 0) {
                    requiredSize += 4L;
                }
                // The creation time's four bytes are added only for this check. Flags 0x07 need 13
                // bytes, so a size of 9 is rejected even though it covers the first two
                // timestamps.
                if (longValue < (createFlag != 0 ? requiredSize + 4L : requiredSize)) {
                    throw new IOException("bad zip: extended timestamp extra too short");
                }
                // Timestamps are read in the fixed order modification, access, creation, because
                // the stream holds them in that sequence. Each is in seconds and is scaled to
                // milliseconds, so 1 becomes 1000.
                if (modificationFlag != 0) {
                    Long millis = input.f() * 1000L;
                    $modificationTime.p = millis;
                }
                if (accessFlag != 0) {
                    Long millis = input.f() * 1000L;
                    $accessTime.p = millis;
                }
                if (createFlag != 0) {
                    Long millis = input.f() * 1000L;
                    $createTime.p = millis;
                }
            }
            // Every header id is accepted. For ids other than 0x5455 nothing is read and nothing
            // changes.
            return S3.i_2.a;
        } catch (Throwable thrown) {
            // Checked IOExceptions pass through unwrapped, because the Function2 signature cannot
            // declare them.
            throw rethrow(thrown);
        }
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
