/*
 * Click handler that captures a volume and its row holder when created, then passes both with the
 * clicked view to UiHandlers.onDownloadClick. It keeps no state of its own, so each instance
 * serves the one row binding it was created for.
 */
package me.ltype.lightniwa.adapter;

import android.view.View;

import me.ltype.lightniwa.model.Volume;

final class DownloadClickListener implements View.OnClickListener {
    private final UiHandlers owner;
    private final Volume volume;
    private final PositionViewHolder item;

    private DownloadClickListener(UiHandlers owner,Volume volume,PositionViewHolder item){
        this.owner = owner;
        this.volume = volume;
        this.item = item;
    }

    public static View.OnClickListener create(UiHandlers owner,Volume volume,PositionViewHolder item){
        return new DownloadClickListener(owner,volume,item);
    }

    @Override
    public void onClick(View view) {
        this.owner.onDownloadClick(this.volume, this.item, view);
    }
}
