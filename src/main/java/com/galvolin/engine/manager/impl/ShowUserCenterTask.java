/*
 * Runnable that shows the user center through ToolBarManagerImpl.setUserCenterVisible when a
 * handler or thread runs it.
 */
package com.galvolin.engine.manager.impl;

class ShowUserCenterTask implements Runnable {
    final ToolBarManagerImpl toolBarManager;

    ShowUserCenterTask(ToolBarManagerImpl toolBarManager)
    {
        this.toolBarManager = toolBarManager;
    }

    @Override
    public void run()
    {
        this.toolBarManager.setUserCenterVisible();
    }
}
