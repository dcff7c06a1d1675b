/*
 * A plain ScrollView. The attribute constructor lets it be inflated from a layout file.
 */
package me.ltype.lightniwa.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The navigation drawer's scrolling container.
 */
public class ScrimInsetsScrollView extends ScrollView {

    public ScrimInsetsScrollView(Context context) {
        super(context);
    }

    public ScrimInsetsScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
