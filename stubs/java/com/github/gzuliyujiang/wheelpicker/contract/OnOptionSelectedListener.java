// Stand-in for AndroidPicker's com.github.gzuliyujiang.wheelpicker.contract.OnOptionSelectedListener
// (the library is not served): the option under the cursor changed, before any confirmation.
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnOptionSelectedListener {
    void onOptionSelected(int position, Object item);
}
