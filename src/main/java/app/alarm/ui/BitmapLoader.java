package app.alarm.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.android.gms.internal.measurement.M1_2;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * Background task that downloads an image and hands the bitmap to a view holder on the main
 * thread; type 0 targets an AnchorViewHolder, any other a MonitorState.
 */
public final class BitmapLoader implements Function0<Object> {

    public final int type;
    public final String url;
    public final RecyclerView.Adapter target;
    public final RecyclerView.ViewHolder callback;

    public BitmapLoader(String aUrl, RecyclerView.Adapter aTarget, RecyclerView.ViewHolder aCallback, int aType) {
        super();
        this.type = aType;
        url = aUrl;
        target = aTarget;
        callback = aCallback;
    }

    @Override
    public Object invoke() {
        switch (this.type) {
            case 0: {
                StringListAdapter adapter = (StringListAdapter) target;
                AnchorViewHolder holder = (AnchorViewHolder) callback;
                try {
                    URLConnection connection = new URL(url).openConnection();
                    URLConnection httpConnection = connection instanceof HttpURLConnection ? (HttpURLConnection) connection : null;
                    // Only HTTP(S) connections are read; any other URL scheme does nothing.
                    if (httpConnection != null) {
                        byte[] data;
                        // The stream is closed after reading, also when reading fails.
                        try (InputStream input = httpConnection.getInputStream()) {
                            data = M1_2.s(input);
                        }
                        // decodeByteArray may return null for undecodable data, and that null is
                        // still posted on.
                        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                        // The bitmap is posted to the main handler since views may only be touched
                        // on the UI thread.
                        adapter.mainHandler.post(() -> holder.imageView.setImageBitmap(bitmap));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return Unit.INSTANCE;
            }
            default: {
                StringListAdapter adapter = (StringListAdapter) target;
                MonitorState holder = (MonitorState) callback;
                try {
                    URLConnection connection = new URL(url).openConnection();
                    URLConnection httpConnection = connection instanceof HttpURLConnection ? (HttpURLConnection) connection : null;
                    if (httpConnection != null) {
                        byte[] data;
                        try (InputStream input = httpConnection.getInputStream()) {
                            data = M1_2.s(input);
                        }
                        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                        adapter.mainHandler.post(() -> holder.state.setImageBitmap(bitmap));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
