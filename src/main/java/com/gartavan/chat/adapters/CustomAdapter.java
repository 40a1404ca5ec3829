package com.gartavan.chat.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartavan.chat.R;

import java.util.ArrayList;

/**
 * menuItems and menuIcons are parallel. menuIcons.get(i) is the drawable resource shown beside
 * menuItems.get(i), so menuIcons needs at least as many entries.
 */
public class CustomAdapter extends BaseAdapter {
    Context context;
    private ArrayList<String> menuItems;
    public ArrayList<Integer> menuIcons;
    LayoutInflater inflater;

    public CustomAdapter(Context applicationContext, ArrayList<String> menuItems, ArrayList<Integer> menuIcons) {
        this.context = applicationContext;
        this.menuItems = menuItems;
        this.menuIcons = menuIcons;
        inflater = LayoutInflater.from(applicationContext);
    }
    @Override
    public int getCount() {
        return menuItems.size();
    }

    @Override
    public Object getItem(int i) {
        // Items are read from menuItems by position, as this returns null.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call, and the recycled view is not reused.
        view = inflater.inflate(R.layout.entrada, null);
        TextView label = (TextView) view.findViewById(R.id.textView_superior);
        ImageView icon = (ImageView) view.findViewById(R.id.imageView_imagen);
        label.setText(menuItems.get(i));
        icon.setImageResource(menuIcons.get(i));
        return view;
    }
}
