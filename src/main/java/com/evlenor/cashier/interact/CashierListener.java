/*
 * Declares how a caller registers the listener that is told of pay channel choices.
 */
package com.evlenor.cashier.interact;

import com.evlenor.cashier.ui.CashierContract;

public interface CashierListener {
    void setOnPayChannelSelectedListener(CashierContract.SelectPayChannelListener selectListener);
}
