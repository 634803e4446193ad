package com.cymelio.passenger.base;

import com.cymelio.passenger.bean.requestbean.FAddressResult;

/**
 * Receives the FAddress entry picked in the popup.
 */
public interface PopWindowsOnClickListener {
    void onPopItemClick(FAddressResult.FAddress fav);
}
