/*
 * ListView adapter that shows PageInfo entries as icon-and-title rows. It highlights the entry
 * whose offset equals the selected index given at construction. Rows are recycled through the
 * convert view, with a ChoiceViewHolder in the tag so children are looked up only once. The
 * selected index has no setter, so a different selection needs a new adapter.
 */
package me.ltype.lightniwa.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import me.ltype.lightniwa.R;
import me.ltype.lightniwa.model.PageInfo;

public class SelectableChoiceAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * Raw list. Each element must be a PageInfo, or getEntry throws ClassCastException.
     */
    private List items;
    private int selectedIndex;

    public SelectableChoiceAdapter(Activity activity, List items, int selectedIndex) {
        this.activity = activity;
        this.items = items;
        this.selectedIndex = selectedIndex;
    }

    public PageInfo getEntry(int position) {
        return (PageInfo) this.items.get(position);
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int i) {
        return getEntry(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View view, ViewGroup parent) {
        ChoiceViewHolder viewHolder;
        PageInfo entry = getEntry(i);
        if (view == null) {
            viewHolder = new ChoiceViewHolder();
            // Inflated with no parent, so layout params on the row's root element are not applied.
            view = this.activity.getLayoutInflater().inflate(R.layout.simple_choice_item, null);
            viewHolder.title = (TextView) view.findViewById(R.id.simple_choice_text);
            viewHolder.icon = (ImageView) view.findViewById(R.id.simple_choice_image);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ChoiceViewHolder) view.getTag();
        }
        // current is used as a string resource id, and total as a drawable resource id.
        viewHolder.title.setText(this.activity.getResources().getString(entry.current));
        viewHolder.icon.setImageResource(entry.total);
        // The selected row gets the danger background, white text and the active icon tint. Every
        // other row gets the accent color, danger text and the inactive tint. Each of the three
        // calls covers both cases, so a recycled row never keeps an old style.
        view.setBackgroundResource(this.selectedIndex == entry.offset ? R.drawable.widget_btn_round_danger : R.color.widget_part_file_accent);
        viewHolder.title.setTextColor(this.selectedIndex == entry.offset ? this.activity.getResources().getColor(R.color.text_color_white) : this.activity.getResources().getColor(R.color.text_color_danger));
        viewHolder.icon.setColorFilter(this.selectedIndex == entry.offset ? this.activity.getResources().getColor(R.color.icon_color_active) : this.activity.getResources().getColor(R.color.icon_color_deactive));
        return view;
    }
}
