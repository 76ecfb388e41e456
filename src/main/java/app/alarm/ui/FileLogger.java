/*
 * Appends timestamped, tab-separated debug lines to a log file in the app's private files
 * directory. Writers are serialized on the class lock, so lines from concurrent callers don't
 * interleave and the shared date formatter is never used by two threads at once. Any failure,
 * including an I/O error, is rethrown as is, without being wrapped.
 */
package app.alarm.ui;

import android.content.Context;

import helpers.AppHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import kotlin.text.Charsets;

public abstract class FileLogger {
    public static final SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ROOT);

    public static void appendLog(Context context, String tag, String message) {
        try {
            File file = new File(context.getFilesDir(), "ankeralarm.log");
            // The formatter is inside the lock because SimpleDateFormat is not thread-safe. Each
            // entry is timestamp, tag, the fixed level "D" and the message, tab-separated and
            // ending in a newline.
            synchronized (FileLogger.class) {
                String format = timestampFormat.format(new Date());
                String line = format + "\t" + tag + "\tD\t" + message + "\n";
                Charset charset = Charsets.UTF_8;
                // Passing true opens the file in append mode. A new stream is opened for each line
                // and closed again right after the write.
                FileOutputStream stream = new FileOutputStream(file, true);
                try {
                    stream.write(line.getBytes(charset));
                } catch (Throwable e) {
                    try {
                        throw e;
                    } finally {
                        AppHelpers.closeFinally(stream, e);
                    }
                }
                stream.close();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked I/O errors unchanged without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
