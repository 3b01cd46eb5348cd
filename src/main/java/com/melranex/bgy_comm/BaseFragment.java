/*
 * Fragment base that handles the back key by popping its fragment manager's back stack when the
 * stack holds entries, and returns true only when it did so.
 */
package com.melranex.bgy_comm;

import android.view.KeyEvent;

import com.melranex.bgy_comm.bgy_comm_interface.IOnKeyDown;

/**
 * 可处理返回键的Fragment基类：返回时先退回上一个Fragment
 */
public class BaseFragment extends BgyBaseFragment implements IOnKeyDown {

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && getFragmentManager() != null
                && getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
            return true;
        }
        return false;
    }
}
