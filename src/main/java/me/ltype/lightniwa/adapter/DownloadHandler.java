/*
 * Main-thread message handler that turns refresh and download events into UI changes on its
 * UiHandlers owner, reading the owner's activity, fragment, volume list, holder, refresh layout,
 * progress views and dialog directly. Code 10 makes the holder's row openable again and reloads
 * the list, and 11 shows progress. Codes 12 and 13 clear the shared static downloading flag and
 * close the dialog, and 13 then posts 10 to itself so a finished download also refreshes the list.
 * The OpenVolumeClickListener installed by code 10 calls back into openChapterList.
 */
package me.ltype.lightniwa.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import java.text.DecimalFormat;

import me.ltype.lightniwa.R;
import me.ltype.lightniwa.activity.ChapterActivity;
import me.ltype.lightniwa.model.Volume;

class DownloadHandler extends Handler {
    final UiHandlers owner;

    DownloadHandler(UiHandlers owner){
        this.owner = owner;
    }

    /**
     * Reads the volume at index holder.position - 1, so holder position 3 opens volumes index 2;
     * both extras come from that same entry.
     */
    final void openChapterList(View view){
        Intent intent =  new Intent(this.owner.activity,ChapterActivity.class);
        intent.putExtra("volumeId",
                ((Volume) this.owner.volumes.get(this.owner.holder.position -1)).getVolumeId()
        );
        intent.putExtra("volumeName",
                ((Volume) this.owner.volumes.get(this.owner.holder.position -1)).getName()
        );
        this.owner.activity.startActivity(intent);
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what){
            // 10: refresh done, 11: download progress, 12: download failed, 13: download finished
            case 10:
                // Skipped when no holder is set; otherwise the row becomes clickable to open its
                // chapters and returns to full opacity.
                if(this.owner.holder !=null){
                    this.owner.holder.view.setOnClickListener(OpenVolumeClickListener.create(this));
                    this.owner.holder.view.setAlpha(1f);
                }
                // Without a refresh layout, both the spinner stop and the layout animation are
                // skipped; only notifyDataSetChanged below still runs.
                if(this.owner.refreshLayout!=null){
                    this.owner.refreshLayout.setRefreshing(false);
                    // The fragment's view is gone when the screen was left before the answer.
                    if (this.owner.fragment.getView() != null) {
                        RecyclerView list = (RecyclerView) this.owner.fragment.getView().findViewById(R.id.volume_tab_list);
                        // Set before notifyDataSetChanged so the rows slide in when the list next
                        // lays out the new data.
                        list.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(this.owner.activity,R.anim.layout_slide_from_bottom));
                    }
                }
                this.owner.notifyDataSetChanged();
                break;
            case 11:
                Bundle bundle = message.getData();
                // Bundle.getFloat returns 0.0f when the "current" extra is missing.
                float progress = bundle.getFloat("current");
                // The pattern gives at least one integer digit and exactly seven decimals, e.g.
                // 0.5 shows as 0.5000000.
                this.owner.speedText
                        .setText("世界线变动率:"+(new DecimalFormat("##0.0000000").format(progress)));
                this.owner.progressView
                        .setProgress(progress);
                break;
            case 12:
                // The flag is static and so shared across all UiHandlers instances.
                UiHandlers.downloading = false;
                Toast.makeText(this.owner.activity,"下载失败，服务器可能正在准备数据，请稍后尝试",
                        Toast.LENGTH_SHORT).show();
                this.owner.progressView.reset();
                // Allowing state loss avoids the exception a plain dismiss throws if the activity
                // state was already saved.
                this.owner.dialog.dismissAllowingStateLoss();
                break;
            case 13:
                UiHandlers.downloading = false;
                // Queues code 10 on this same handler, so the list refresh runs as a separate
                // later message.
                message.getTarget().sendEmptyMessage(10);
                this.owner.progressView.reset();
                this.owner.dialog.dismissAllowingStateLoss();
                break;
            default:
                break;
        }
    }
}
