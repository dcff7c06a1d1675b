/*
 * Click handler bound to one volume; a click passes that volume and the clicked view to
 * UiHandlers.onVolumeClick, and it keeps no other state.
 */
package me.ltype.lightniwa.adapter;

import android.view.View;

import me.ltype.lightniwa.model.Volume;

final class VolumeClickListener implements View.OnClickListener {
    private final UiHandlers owner;
    private final Volume volume;

    private VolumeClickListener(UiHandlers owner, Volume volume){
        this.owner = owner;
        this.volume = volume;
    }

    public static View.OnClickListener create(UiHandlers owner,Volume volume){
        return new VolumeClickListener(owner,volume);
    }

    @Override
    public void onClick(View view) {
        this.owner.onVolumeClick(this.volume,view);
    }
}
