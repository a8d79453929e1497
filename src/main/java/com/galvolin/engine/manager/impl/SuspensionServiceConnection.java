/*
 * Binds ToolBarManagerImpl to the floating window service. On connect it stores the service in the
 * manager's mSusService field and shows the float view; on disconnect it hides the view through
 * that same field.
 */
package com.galvolin.engine.manager.impl;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.galvolin.service.SuspensionWindowService;
import com.galvolin.utils.Debug;

class SuspensionServiceConnection implements ServiceConnection {
    final ToolBarManagerImpl toolBarManager;

    SuspensionServiceConnection(ToolBarManagerImpl toolBarManager)
    {
        this.toolBarManager = toolBarManager;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service)
    {
        try {
            // A binder that is not a LocalBinder throws ClassCastException, which is caught and
            // logged, leaving mSusService unchanged.
            this.toolBarManager.mSusService = ((SuspensionWindowService.LocalBinder)service).getService();
            this.toolBarManager.mSusService.setFloatViewVisibility(true);
        } catch (Exception e) {
            Debug.w(e);
            Debug.w("ToolBarManagerImpl", "onServiceConnected Exception");
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        this.toolBarManager.mSusService.setFloatViewVisibility(false);
    }
}
