/*
 * Click handler that DownloadHandler installs on a row once loading ends; a click calls that
 * handler's openChapterList to start the chapter screen.
 */
package me.ltype.lightniwa.adapter;

import android.view.View;

final class OpenVolumeClickListener implements View.OnClickListener {
    private final DownloadHandler handler;

    private OpenVolumeClickListener(DownloadHandler handler){
        this.handler = handler;
    }

    public static View.OnClickListener create(DownloadHandler handler){
        return new OpenVolumeClickListener(handler);
    }

    @Override
    public void onClick(View view) {
        this.handler.openChapterList(view);
    }
}
