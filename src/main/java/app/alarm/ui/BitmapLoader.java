/*
 * Runs as a no-argument function returning Unit, so the caller chooses the thread. It does
 * blocking network reads, which Android rejects on the main thread. Both branches follow the same
 * steps: open the URL, continue only for an HTTP connection, read all bytes, decode them, and post
 * the bitmap to the holder. They differ only in the holder type they cast to. The adapter must be
 * a StringListAdapter, because its main handler delivers the result.
 */
package app.alarm.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import helpers.AreaGeometry;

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
 * thread; type 0 targets an AnchorViewHolder, any other an ImageViewHolder.
 */
public final class BitmapLoader implements Function0<Object> {

    public final int type;
    public final String url;
    public final RecyclerView.Adapter adapter;
    public final RecyclerView.ViewHolder holder;

    public BitmapLoader(String url, RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, int type) {
        super();
        this.type = type;
        this.url = url;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public Object invoke() {
        switch (this.type) {
            case 0: {
                StringListAdapter listAdapter = (StringListAdapter) this.adapter;
                AnchorViewHolder imageHolder = (AnchorViewHolder) this.holder;
                try {
                    URLConnection connection = new URL(url).openConnection();
                    // A connection that is not HTTP, such as a file URL, is skipped silently and
                    // no image is set.
                    URLConnection httpConnection = connection instanceof HttpURLConnection ? (HttpURLConnection) connection : null;
                    if (httpConnection != null) {
                        byte[] data;
                        // The stream is closed after reading, also when reading fails.
                        try (InputStream input = httpConnection.getInputStream()) {
                            data = AreaGeometry.readAllBytes(input);
                        }
                        // decodeByteArray returns null for data it cannot decode, and posting null
                        // clears the image view.
                        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                        // The bitmap is posted to the main handler since views may only be touched
                        // on the UI thread.
                        listAdapter.mainHandler.post(() -> imageHolder.imageView.setImageBitmap(bitmap));
                    }
                } catch (IOException e) {
                    // An I/O failure is only printed; the holder keeps whatever image it had.
                    e.printStackTrace();
                }
                // Returning Unit satisfies the Function0 contract; the caller gets no result or
                // error signal.
                return Unit.INSTANCE;
            }
            default: {
                StringListAdapter listAdapter = (StringListAdapter) this.adapter;
                ImageViewHolder imageViewHolder = (ImageViewHolder) this.holder;
                try {
                    URLConnection connection = new URL(url).openConnection();
                    URLConnection httpConnection = connection instanceof HttpURLConnection ? (HttpURLConnection) connection : null;
                    if (httpConnection != null) {
                        byte[] data;
                        try (InputStream input = httpConnection.getInputStream()) {
                            data = AreaGeometry.readAllBytes(input);
                        }
                        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                        listAdapter.mainHandler.post(() -> imageViewHolder.imageView.setImageBitmap(bitmap));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
