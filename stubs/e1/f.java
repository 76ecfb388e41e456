// Stands in for kotlin.io's OutputStream text writer and androidx.viewbinding.ViewBindings under the name the code uses.
package e1;

import android.view.View;

import androidx.viewbinding.ViewBindings;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

public final class f {
    private f() {
    }

    public static void V(OutputStream stream, String text, Charset charset) throws IOException {
        stream.write(text.getBytes(charset));
    }

    public static View o(View root, int id) {
        return ViewBindings.findChildViewById(root, id);
    }
}
