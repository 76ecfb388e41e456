package shop;

import android.os.SystemClock;
import android.util.Log;

import androidx.lifecycle.z_2;

import de.lordenor.ankeralarm.billing.BillingDataSource;

/**
 * Details of one product. When it gets an observer and the last details are older than four
 * hours, the details of all products are queried again.
 */
public final class ProductDetailsLiveData extends z_2 {
    public final BillingDataSource billingDataSource;

    public ProductDetailsLiveData(BillingDataSource billingDataSource) {
        this.billingDataSource = billingDataSource;
    }

    @Override
    protected void onActive() {
        // 14400000 ms is four hours. The time is stored before querying, so an observer arriving
        // while the query runs does not start another one.
        if (SystemClock.elapsedRealtime() - billingDataSource.lastQueryTimeMs > 14400000L) {
            billingDataSource.lastQueryTimeMs = SystemClock.elapsedRealtime();
            Log.v(BillingDataSource.LOG_TAG, "Product details not fresh, requerying");
            billingDataSource.queryProductDetails();
        }
    }
}
