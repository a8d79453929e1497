/*
 * Posts one stored statistics record to the pingback address, with each of the record's params as
 * a form field and no progress dialog. The response handler receives the record, the retry handler
 * and this request. onFinish then asks the retry handler to schedule the next send.
 */
package com.galvolin.engine.pingback;

import com.galvolin.network.GalvolinRequest;
import com.galvolin.network.NetworkUtil;

import java.util.Map;

/**
 * Sends one stored record, with no progress dialog.
 */
class PingbackRequest extends GalvolinRequest {
	final PingbackStore.PingbackRetryHandler retryHandler;

	PingbackRequest(PingbackStore.PingbackRetryHandler retryHandler, PingbackRecord record) {
		setRequestAddress(NetworkUtil.getBaseUrl() + "/api/stat/pingback");
		for (Map.Entry<String, String> entry : record.params.entrySet()) {
			addParam(entry.getKey(), entry.getValue());
		}
		this.showLoading = false;
		this.retryHandler = retryHandler;
		setResponse(new PingbackResponseHandler(retryHandler, record, this));
	}

	@Override
	protected void onFinish() {
		// Runs first. With showLoading false it closes no dialog.
		super.onFinish();
		retryHandler.onSent();
	}
}
