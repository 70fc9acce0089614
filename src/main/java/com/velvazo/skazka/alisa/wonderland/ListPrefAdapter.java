/*
 * Builds the Wonderland story list from string-array resources and a saved like string, and hands
 * out list adapters over it. The constructor reads names and durations, parses the string stored
 * under likeSList (or the default) into one int flag per story, then creates one Model per story
 * in allSongs. getAdapter wraps allSongs or a filtered likeSongs, chosen by the static
 * Player.likeList flag. getStringFromLikeSongsArray writes the current flags back as ones and
 * zeros.
 */
package com.velvazo.skazka.alisa.wonderland;

import android.app.Activity;
import android.content.SharedPreferences;

import java.util.ArrayList;

public class  ListPrefAdapter {

    public ArrayList<Model> allSongs;
    public ArrayList<Model> likeSongs;
    public ArrayList<Integer> intShortArrayLikeSongs = new ArrayList<>();
    ListviewAdapter sAdapter = null, lAdapter = null;
    Activity context;
    private Model m;
    private int[] imgResID = {R.drawable.i1, R.drawable.i2, R.drawable.i3, R.drawable.i4, R.drawable.i5, R.drawable.i6,
            R.drawable.i7, R.drawable.i8, R.drawable.i9, R.drawable.i10, R.drawable.i11, R.drawable.i12,
            R.drawable.i13, R.drawable.i14, R.drawable.i15, R.drawable.i16, R.drawable.i17, R.drawable.i18};
    private String[] story_time;
    private String[] story_name;
    private String strLikeList;
    /**
     * Used when nothing is saved; any nonzero entry means liked, so stories 0, 1, 4, 5, 8, 10, 13
     * and 16 start liked.
     */
    private String strLikeListDef = "1,2,0,0,5,6,0,0,9,0,11,0,0,14,0,0,17,0";
    public int[] intArrayLikeSongs;

    public ListPrefAdapter(Activity c, SharedPreferences sp) {
        context = c;
        story_name = context.getResources().getStringArray(R.array.story_name);
        story_time = context.getResources().getStringArray(R.array.story_time);
        strLikeList = sp.getString("likeSList", strLikeListDef);
        intArrayLikeSongs = getArrayFromStr(strLikeList);
        prepeareAdapter();
    }

    /**
     * The same index i selects the name, duration, like flag and image, so a Model's number is its
     * position in the resource arrays.
     */
    private void prepeareAdapter() {
        allSongs = new ArrayList<>(story_name.length);
        for (int i = 0; i < story_name.length; i++) {
            boolean isLS = intArrayLikeSongs[i] != 0;
            m = new Model(i, story_name[i], story_time[i], story_name[i], imgResID[i], isLS);
            allSongs.add(m);
        }
    }

    /**
     * Holds the same Model objects as allSongs, so a like toggled through either list shows in
     * both.
     */
    private void prepeareLikeAdapter() {
        likeSongs = new ArrayList<>();
        for (int i = 0; i < allSongs.size(); i++) {
            if (allSongs.get(i).isLikeSong()) {
                likeSongs.add(allSongs.get(i));
            }
        }
    }

    public String getStringFromLikeSongsArray() {
        String s = "";
        for (int i = 0; i < allSongs.size(); i++) {
            if (allSongs.get(i).isLikeSong()) {
                s = s + "1" + ",";
            } else {
                s = s + "0" + ",";
            }
        }
        // Drops the trailing comma, giving for example "1,0,1" in the layout getArrayFromStr
        // reads. With no songs, s is empty and substring(0, -1) throws.
        return s.substring(0, s.length() - 1);
    }

    // Parses the stored comma-separated like flags; entries from index 77 on, or past the end of
    // a shorter saved list, are zero
    private int[] getArrayFromStr(String s) {

        int[] array = new int[story_name.length];
        s = s.replace("[", "").replace("]", "");
        String[] substr = s.split(",");
        // A list with fewer than 98 entries is read only up to its own length, so a saved list
        // shorter than the story count leaves the remaining stories unliked.
        if (substr.length < 98) {
            for (int i = 0; i < story_name.length; i++) {
                if (i < 77 && i < substr.length) {
                    array[i] = Integer.parseInt(substr[i]);
                } else {
                    array[i] = 0;
                }
            }
        } else {
            for (int i = 0; i < story_name.length; i++) {
                array[i] = Integer.parseInt(substr[i]);
            }
        }
        return array;
    }

    /**
     * The like list is refiltered on every call, and a new adapter is built each time.
     */
    ListviewAdapter getAdapter() {
        if (Player.likeList) {
            prepeareLikeAdapter();
            lAdapter = new ListviewAdapter(context, likeSongs);
            return lAdapter;
        } else {
            sAdapter = new ListviewAdapter(context, allSongs);
            return sAdapter;
        }
    }
}
