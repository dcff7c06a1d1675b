package me.ltype.lightniwa.view;

import android.content.Context;
import android.util.AttributeSet;

import com.rey.material.widget.ProgressView;

/**
 * A download's progress bar that can start again from empty.
 */
public class DownloadProgressView extends ProgressView {

    public DownloadProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void reset() {
        setProgress(0f);
    }
}
