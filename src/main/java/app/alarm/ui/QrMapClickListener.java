package app.alarm.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * Index 0 shows the share QR code, subject to the state checks below; any other index opens remote
 * monitoring.
 */
public final class QrMapClickListener implements View.OnClickListener {
    public final int index;
    public final RemoteMonitorSettings owner;

    public QrMapClickListener(RemoteMonitorSettings owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    public void onClick(View view) {
        try {
            switch(index) {
                case 0:
                    // No QR code is produced unless updating is active and not busy; otherwise an
                    // explanatory alert is shown.
                    if(!owner.isUpdating) {

                        J1.b_2 alert = new J1.b_2(owner.context);
                        alert.i(2131886163);
                        alert.e(2131886517);
                        alert.h(android.R.string.ok, null);
                        alert.b();
                    } else if(owner.isBusy) {

                        J1.b_2 alert = new J1.b_2(owner.context);
                        alert.i(2131886163);
                        alert.e(2131886521);
                        alert.h(android.R.string.ok, null);
                        alert.b();
                    } else {
                        String url = ApiConfig.shareCode;
                        // With no share code nothing happens and the switch is left unchanged.
                        if(url != null) {
                            BitMatrix matrix;
                            try {
                                BarcodeFormat format = BarcodeFormat.QR_CODE;
                                matrix = new QRCodeWriter().encode(url, format, 0, 0);
                            } catch(WriterException exeption) {
                                throw exeption;
                            } catch (Exception cause) {
                                throw new WriterException(cause);
                            }
                            int size = matrix.getWidth();
                            int height = matrix.getHeight();
                            int[] pixels = new int[size * height];
                            for (int y = 0; y < height; ++y) {
                                int offset = y * size;
                                for (int x = 0; x < size; ++x) {
                                    // Set modules become opaque black (-16777216 = 0xFF000000) and
                                    // empty ones opaque white (-1 = 0xFFFFFFFF), one pixel per
                                    // module.
                                    pixels[offset + x] = matrix.get(x, y) ? -16777216 : -1;
                                }
                            }

                            Bitmap bitmap = Bitmap.createBitmap(size, height, Bitmap.Config.ARGB_8888);
                            bitmap.setPixels(pixels, 0, size, 0, 0, size, height);

                            Context context = owner.context;
                            z0.q_2 builder = new J1.b_2(context);

                            ImageView dialogImageView = new ImageView(context);
                            dialogImageView.setImageBitmap(bitmap);
                            e.d_2 params = (e.d_2) builder.q;
                            params.s = dialogImageView;
                            // The image is shown as the dialog's custom view with no extra
                            // spacing.
                            params.r = 0;
                            builder.b();

                            ((MaterialSwitch) owner.views.monitoringSwitch).setChecked(true);
                        }
                    }
                    break;
                default:
                    MapsResponseCallback callback = owner.alarmCallback;
                    if(callback != null) {
                        callback.activity.openRemoteMonitoring();
                    }
            }
        } catch (Throwable thrown) {
            // Rethrows the encoding exception unchecked, so a QR failure crashes instead of being
            // swallowed.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
