// Stands in for androidx.exifinterface.media.ExifInterface under the name the photo code uses (constructors from a path or a stream).
package exif;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

public final class ExifData extends ExifInterface {
    public ExifData(String path) throws IOException {
        super(path);
    }

    public ExifData(InputStream stream) throws IOException {
        super(stream);
    }
}
