/*
 * Serves two buttons of the remote monitoring settings, told apart by index. Index 0 shows
 * ApiConfig.shareCode as a QR code in a dialog, but only when owner.isUpdating is set and
 * owner.isBusy is not; otherwise it shows a notice. Any other index asks the MapsActivity behind
 * owner.alarmCallback to open remote monitoring. Checked exceptions from QR encoding leave onClick
 * through sneakyThrow.
 */
package app.alarm.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import de.lordenor.ankeralarm.R;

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
                    // isUpdating false selects the not-active notice and isBusy true selects the
                    // busy notice; only the remaining case encodes a code.
                    if(!owner.isUpdating) {

                        MaterialAlertDialogBuilder alert = new MaterialAlertDialogBuilder(owner.context);
                        alert.setTitle(R.string.remote_monitoring_notice_title);
                        alert.setMessage(R.string.remote_monitoring_not_active);
                        alert.setPositiveButton(android.R.string.ok, null);
                        alert.show();
                    } else if(owner.isBusy) {

                        MaterialAlertDialogBuilder alert = new MaterialAlertDialogBuilder(owner.context);
                        alert.setTitle(R.string.remote_monitoring_notice_title);
                        alert.setMessage(R.string.remote_update_busy);
                        alert.setPositiveButton(android.R.string.ok, null);
                        alert.show();
                    } else {
                        String shareCode = ApiConfig.shareCode;
                        // Without a share code, nothing is shown and the switch keeps its state.
                        if(shareCode != null) {
                            BitMatrix matrix;
                            try {
                                BarcodeFormat format = BarcodeFormat.QR_CODE;
                                // With zero width and height, QRCodeWriter returns the matrix at
                                // the code's natural size including its quiet zone, which keeps
                                // the bitmap small.
                                matrix = new QRCodeWriter().encode(shareCode, format, 0, 0);
                            } catch(WriterException exception) {
                                throw exception;
                            } catch (Exception cause) {
                                // Any other failure is wrapped as a WriterException, so only that
                                // type leaves this block.
                                throw new WriterException(cause);
                            }
                            int width = matrix.getWidth();
                            int height = matrix.getHeight();
                            // Row-major buffer in which pixel (x, y) sits at y * width + x; a 29
                            // by 29 matrix needs 841 entries.
                            int[] pixels = new int[width * height];
                            for (int y = 0; y < height; ++y) {
                                int offset = y * width;
                                for (int x = 0; x < width; ++x) {
                                    // Set modules become opaque black and empty ones opaque white,
                                    // one pixel per module.
                                    pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                                }
                            }

                            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                            // The stride equals width because rows are packed without padding.
                            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

                            Context context = owner.context;
                            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);

                            ImageView dialogImageView = new ImageView(context);
                            dialogImageView.setImageBitmap(bitmap);
                            // The image is shown as the dialog's custom view.
                            builder.setView(dialogImageView);
                            builder.show();

                            // The monitoring switch is turned on only once the code dialog has
                            // been shown.
                            owner.views.monitoringSwitch.setChecked(true);
                        }
                    }
                    break;
                default:
                    MapsResponseCallback callback = owner.alarmCallback;
                    if(callback != null) {
                        // A null callback leaves the click without effect.
                        callback.activity.openRemoteMonitoring();
                    }
            }
        } catch (Throwable thrown) {
            // onClick cannot declare checked exceptions, so any Throwable, WriterException
            // included, is rethrown unchanged through sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates as it is; the
        // return type only lets callers write throw.
        throw (T) thrown;
    }
}
