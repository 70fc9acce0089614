package com.velvazo.skazka.alisa.wonderland;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Adapts a list of Model items into ListView rows built from the item layout. A recycled row
 * reuses the ViewHolder kept in its tag; a new row is inflated and gets a fresh holder. Each bind
 * writes the story number, name and duration, then starts the list animation.
 */
public class ListviewAdapterGL extends BaseAdapter {
    Activity activity;
    /**
     * Kept as the caller's list reference; getCount and getItem read it directly on each call.
     */
    public ArrayList<Model> songsList;
    private LayoutInflater inflater;

    public ArrayList<Model> getSongsArray() {
        return songsList;
    }

    public ListviewAdapterGL(Activity a, ArrayList<Model> songsList) {
        activity = a;
        this.songsList = songsList;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return songsList.size();
    }

    @Override
    public Object getItem(int position) {
        return songsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        ViewHolder holder;
        if (convertView == null) {
            vi = inflater.inflate(R.layout.item, null);
            holder = new ViewHolder(vi);
            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }

        // Adds 1 to the zero-based model number, so the first story is shown as "1".
        holder.storyNumber.setText(String.valueOf(songsList.get(position).getsNo() + 1));
        holder.storyName.setText(songsList.get(position).getSongName());
        holder.storyTime.setText(songsList.get(position).getSongTime());

        // Started on every call, so rows reused while scrolling animate again.
        vi.startAnimation(holder.anim);
        return vi;
    }

    private class ViewHolder {

        TextView storyNumber;
        TextView storyName;
        TextView storyTime;
        ImageView likeStory;
        Animation anim;

        public ViewHolder(View view) {

            storyNumber = (TextView) view.findViewById(R.id.story_number);
            storyName = (TextView) view.findViewById(R.id.story_name);
            storyTime = (TextView) view.findViewById(R.id.story_time);
            // Loaded once per holder and reused for every later bind of that row.
            anim = AnimationUtils.loadAnimation(view.getContext(), R.anim.start_list);
        }
    }
}
