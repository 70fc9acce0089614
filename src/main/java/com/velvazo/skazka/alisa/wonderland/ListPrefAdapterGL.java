package com.velvazo.skazka.alisa.wonderland;

import android.app.Activity;
import android.content.SharedPreferences;

import java.util.ArrayList;

/**
 * Builds the Glassland story list from its own string arrays and the like string saved under
 * likeSListGL, and hands out ListviewAdapterGL instances over it. The constructor turns the saved
 * or default string into one int flag per story, and prepeareAdapter then builds allSongs with one
 * Model per story. getAdapter picks between every story and only the liked ones using the static
 * Player.likeList flag. getStringFromLikeSongsArray turns the current flags back into a
 * comma-separated string.
 */
public class ListPrefAdapterGL {

    public ArrayList<Model> allSongs;
    public ArrayList<Model> likeSongs;
    public ArrayList<Integer> intShortArrayLikeSongs = new ArrayList<>();
    ListviewAdapterGL sAdapter = null, lAdapter = null;
    Activity context;
    private Model m;
    /**
     * Image ids are looked up by story index, so there is one entry per story position, in story
     * order.
     */
    private int[] imgResID = {R.drawable.g1, R.drawable.g2, R.drawable.g3, R.drawable.g4, R.drawable.g5, R.drawable.g6,
            R.drawable.g7, R.drawable.g8, R.drawable.g9, R.drawable.g10, R.drawable.g11, R.drawable.g12,
            R.drawable.g13, R.drawable.g14, R.drawable.g15, R.drawable.g16, R.drawable.g17, R.drawable.g18,
            R.drawable.g19, R.drawable.g20, R.drawable.g21, R.drawable.g22};
    private String[] story_time;
    private String[] story_name;
    private String strLikeList;
    /**
     * Default flags with the same liked indices as Wonderland (0, 1, 4, 5, 8, 10, 13, 16), and
     * zeros for stories 17 to 21.
     */
    private String strLikeListDef = "1,2,0,0,5,6,0,0,9,0,11,0,0,14,0,0,17,0,0,0,0,0";
    public int[] intArrayLikeSongs;

    public ListPrefAdapterGL(Activity c, SharedPreferences sp) {
        context = c;
        story_name = context.getResources().getStringArray(R.array.story_name_glassland);
        story_time = context.getResources().getStringArray(R.array.story_time_glassland);
        strLikeList = sp.getString("likeSListGL", strLikeListDef);
        intArrayLikeSongs = getArrayFromStr(strLikeList);
        prepeareAdapter();
    }

    /**
     * Any nonzero parsed entry counts as liked; for example "0,14" marks story 0 unliked and story
     * 1 liked.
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
     * Filters in allSongs order and keeps the same Model objects, so toggling a like in one list
     * also changes it in the other.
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
        // Removes only the final comma; three songs with the middle one liked give "0,1,0". An
        // empty allSongs makes this substring call throw.
        return s.substring(0, s.length() - 1);
    }

    // Parses the stored comma-separated like flags; entries from index 77 on, or past the end of
    // a shorter saved list, are zero
    private int[] getArrayFromStr(String s) {

        int[] array = new int[story_name.length];
        s = s.replace("[", "").replace("]", "");
        String[] substr = s.split(",");
        // Below 98 entries, each index is read only while it is inside the split array, so an
        // older, shorter save never reads past its end.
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
     * lAdapter and sAdapter are replaced on every call; the like list reflects the flags at the
     * moment of the call.
     */
    ListviewAdapterGL getAdapter() {
        if (Player.likeList) {
            prepeareLikeAdapter();
            lAdapter = new ListviewAdapterGL(context, likeSongs);
            return lAdapter;
        } else {
            sAdapter = new ListviewAdapterGL(context, allSongs);
            return sAdapter;
        }
    }
}
