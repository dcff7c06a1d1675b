/*
 * Long-click handler that captures a volume and its row holder when created and passes both, with
 * the pressed view, to UiHandlers.onDownloadLongClick.
 */
package me.ltype.lightniwa.adapter;

import android.view.View;

import me.ltype.lightniwa.model.Volume;

final class DownloadLongClickListener
        implements View.OnLongClickListener {
    private final UiHandlers owner;
    private final Volume volume;
    private final PositionViewHolder item;

    private DownloadLongClickListener(UiHandlers owner,Volume volume,PositionViewHolder item){
        this.owner = owner;
        this.volume = volume;
        this.item = item;
    }

    public static View.OnLongClickListener create(UiHandlers owner,Volume volume,PositionViewHolder item){
        return new DownloadLongClickListener(owner,volume,item);
    }

    @Override
    public boolean onLongClick(View view) {
        // The owner's return value decides whether Android treats the long press as consumed.
        return this.owner.onDownloadLongClick(this.volume,this.item,view);
    }
}
