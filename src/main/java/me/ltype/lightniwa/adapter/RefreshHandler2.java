/*
 * Main-thread handler for SearchAdapter: message 10 arrives after results are parsed or the search
 * fails, and any other code is ignored.
 */
package me.ltype.lightniwa.adapter;

import android.os.Handler;
import android.os.Message;

class RefreshHandler2 extends Handler {

    final SearchAdapter adapter;

    RefreshHandler2(SearchAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what){
            case 10:
                // Loading finished: stop the refresh indicator
                if(adapter.refreshLayout!=null){
                    adapter.refreshLayout.setRefreshing(false);
                }
                break;
            default:
                break;
        }
    }
}
