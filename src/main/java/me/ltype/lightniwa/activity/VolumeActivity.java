/*
 * Shows a book's volume list under a toolbar titled with the bookName extra and a back arrow. The
 * toolbar is set up twice: in onCreate with VolumeClickListener, and again after the base
 * onPostCreate with VolumeActionClickListener, which is the listener left in place.
 */
package me.ltype.lightniwa.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import me.ltype.lightniwa.R;

public class VolumeActivity extends BaseDrawerActivity {


    private static final String logTag = VolumeActivity.class.getSimpleName();


    @Override
    protected int getCurrentNavIndex() {
        return -3;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.volume_list_layout);

        final Toolbar toolbar = getToolbar();

        toolbar.setTitle(getIntent().getStringExtra("bookName"));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp);

        // Replaced later: the base onPostCreate puts in the drawer opener, then this class's
        // onPostCreate puts in another listener.
        toolbar.setNavigationOnClickListener(VolumeClickListener.create(this));
    }
    final void navigateBack(View v) {
        onBackPressed();
    }
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        final Toolbar toolbar = getToolbar();

        toolbar.setTitle(getIntent().getStringExtra("bookName"));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp);

        toolbar.setNavigationOnClickListener(VolumeActionClickListener.create(this));
    }

}
