// Stands in for com.journeyapps.barcodescanner.ScanIntentResult under the short name the app code uses: a = getContents().
package J3;

import com.journeyapps.barcodescanner.ScanIntentResult;

public final class v_2 {
    public final String a;

    public v_2(ScanIntentResult result) {
        this.a = result.getContents();
    }
}
