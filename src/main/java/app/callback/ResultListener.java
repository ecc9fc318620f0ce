/*
 * Single-method callback interface through which a ResultData value is delivered.
 */
package app.callback;

import app.util.ResultData;

public interface ResultListener {
    void onResult(ResultData resultData);
}
