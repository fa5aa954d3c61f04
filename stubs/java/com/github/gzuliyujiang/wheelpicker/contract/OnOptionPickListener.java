// Stand-in for AndroidPicker's com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickListener (the
// library is not served): the option confirmed.
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnOptionPickListener {
    void onOptionPicked(int position, Object item);
}
