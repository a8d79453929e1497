/*
 * Runnable that hides the user center through ToolBarManagerImpl.setUserCenterGone when a handler
 * or thread runs it.
 */
package com.galvolin.engine.manager.impl;

class HideUserCenterTask implements Runnable {
    final ToolBarManagerImpl toolBarManager;

    HideUserCenterTask(ToolBarManagerImpl toolBarManager)
    {
        this.toolBarManager = toolBarManager;
    }

    @Override
    public void run()
    {
        this.toolBarManager.setUserCenterGone();
    }
}
