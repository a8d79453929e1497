package com.galvolin.service;

import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.engine.log.LogEntry;
import com.galvolin.entity.User;

import java.util.TimerTask;

/**
 * The heartbeat: stores the active user's id each interval; the next start reports the last one
 * as the end of this run.
 */
class StatTimerTask extends TimerTask {
	final StatService service;

	StatTimerTask(StatService service) {
		this.service = service;
	}

	@Override
	public void run() {
		User user = GalvolinController.getInstance().getUserSession().getActiveUser();
		LogEntry entry = new LogEntry("heartbeat");
		entry.put("user_id", user == null ? "" : user.getUserId());
		service.logStore.save(entry);
	}
}
