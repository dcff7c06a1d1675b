/*
 * Cache of a choice row's icon and title views, kept in the row's tag by SelectableChoiceAdapter.
 */
package me.ltype.lightniwa.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class ChoiceViewHolder {
    public ImageView icon;
    public TextView title;
}
