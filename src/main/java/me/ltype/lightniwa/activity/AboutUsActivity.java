/*
 * Shows the about screen as drawer entry 4, with a toolbar titled from resources whose navigation
 * button goes back instead of opening the drawer.
 */
package me.ltype.lightniwa.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import me.ltype.lightniwa.R;

public class AboutUsActivity extends BaseDrawerActivity {

    @Override
    protected int getCurrentNavIndex() {
        return 4;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us);

    }
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        final Toolbar toolbar = getToolbar();
        toolbar.setTitle(R.string.about_us_name);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp);
        // Set after super.onPostCreate, so this replaces the drawer-opening listener that the base
        // class puts on the toolbar.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateBack(v);
            }
        });

    }

    private void navigateBack(View v) {
        onBackPressed();
    }
}
