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
 * Binds a list of Model items to rows of the item layout for a ListView. getView inflates a row
 * only when no recycled view is offered, caches the row's text views and start animation in a
 * ViewHolder stored as the view's tag, then fills in number, name and duration from the item at
 * that position.
 */
public class ListviewAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    Activity activity;
    /**
     * Holds the list passed to the constructor, so the count and rows follow later changes to that
     * list.
     */
    public ArrayList<Model> songsList;

    public ArrayList<Model> getSongsArray() {
        return this.songsList;
    }

    public ListviewAdapter(Activity activity, ArrayList<Model> list) {
        this.activity = activity;
        this.songsList = list;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this.songsList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.songsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = this.inflater.inflate(R.layout.item, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Models are numbered from 0, so the row shows number + 1; story 0 reads "1".
        viewHolder.storyNumber.setText(String.valueOf(this.songsList.get(position).getsNo() + 1));
        viewHolder.storyName.setText(this.songsList.get(position).getSongName());
        viewHolder.storyTime.setText(this.songsList.get(position).getSongTime());
        // Runs on every bind, recycled rows included, so the animation replays each time a row is
        // filled.
        view.startAnimation(viewHolder.anim);
        return view;
    }

    private class ViewHolder {
        Animation anim;
        ImageView likeStory;
        TextView storyNumber;
        TextView storyName;
        TextView storyTime;

        public ViewHolder(View view) {
            this.storyNumber = (TextView) view.findViewById(R.id.story_number);
            this.storyName = (TextView) view.findViewById(R.id.story_name);
            this.storyTime = (TextView) view.findViewById(R.id.story_time);
            this.anim = AnimationUtils.loadAnimation(view.getContext(), R.anim.start_list);
        }
    }
}
