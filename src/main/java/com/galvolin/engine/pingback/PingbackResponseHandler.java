/*
 * Decides what happens to one stored pingback after it is sent: by the result code it either
 * removes the record from the database or sets the delay before the retry handler sends again.
 */
package com.galvolin.engine.pingback;

import com.galvolin.network.NetworkRequest;
import com.galvolin.network.Response;
import com.galvolin.utils.Debug;

class PingbackResponseHandler implements Response {
    final PingbackStore.PingbackRetryHandler retryHandler;
    final PingbackRecord record;
    final NetworkRequest request;

    PingbackResponseHandler(PingbackStore.PingbackRetryHandler retryHandler, PingbackRecord record,
                            NetworkRequest request)
    {
        this.retryHandler = retryHandler;
        this.record = record;
        this.request = request;
    }

    @Override
    public void onResponse(Response.Result result)
    {
        int code = result.getCode();
        if (code == 0) {
            // 成功，删除这条Pingback记录，发送下一条
            this.retryHandler.store.database.remove(this.record);
            this.retryHandler.retryDelay = 0L;
        }
        else if (code == 2) {
            // 三分钟后重新发送
            this.retryHandler.retryDelay = 180000L;
        }
        else if ((code < 0) && (code != -10)) {
            // Negative codes on a non-POST request change nothing, so the record stays and the
            // previous retryDelay is kept.
            if (this.request.getRequestMethod().equals("POST")) {
                // 进入这里说明有数据问题，因此去掉该统计数据，继续发送下一条统计数据，无需等待
                this.retryHandler.store.database.remove(this.record);
                this.retryHandler.retryDelay = 0;
                Debug.w("StatisticManager", "Send Pingback get response : " + code + " from server , remove it from DB.");
            }
        }
        else
        {
            // Covers positive codes other than 0 and 2, plus -10: retry after 900000 ms, which is
            // 15 minutes.
            this.retryHandler.retryDelay = 900000L;
        }
    }
}
