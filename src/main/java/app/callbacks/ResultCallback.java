/*
 * Single-method callback interface that receives one ResultValue through onResult.
 */
package app.callbacks;

import results.ResultValue;

public interface ResultCallback {
    void onResult(ResultValue value);
}
