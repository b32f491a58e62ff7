/*
 * Saves and loads the game setup choices in the app's default SharedPreferences, and keeps the
 * last chosen map size and player count positions in static fields. Map size and player count are
 * saved as string resource IDs looked up by position in GameConstants key lists, and are turned
 * back into positions with indexOf when read. Growth rate, weapon cost and the custom map position
 * are saved as plain positions, and map type is saved as whatever ID the caller passes.
 * getTotalResourcesOnBoard reads only the cached map size position, so it reflects whichever of
 * getMapSizeButtonPosition or setMapSizeOption ran last in this process.
 */
package com.valdavik.populationwars.MAIN.InGame;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.valdavik.populationwars.MAIN.CommonConstants;
import com.valdavik.populationwars.R;

public class GameSettings {

    /**
     * These statics live only for the process, so after a restart they hold these starting values
     * until a get...ButtonPosition or set...Option call refreshes them.
     */
    static int lastMapSizeCheckedViewPosition = 1; //Initial value is the index of the default value in the dialog
    static int lastNumPlayersCheckedViewPosition = 0;

    /**
     * Does not read preferences: the cached position picks the entry, so before any size call this
     * uses index 1.
     */
    public static int getTotalResourcesOnBoard(){
        return GameConstants.TOTAL_RESOURCES_SIZE_OPTIONS_LEFT_RIGHT.get(lastMapSizeCheckedViewPosition);
    }

    /**
     * Maps the stored resource ID back to its index in the key list. If the stored ID is the third
     * entry, this returns 2 and caches 2. An ID not in the list gives -1, which returns 1 and
     * leaves the cache unchanged.
     */
    public static int getMapSizeButtonPosition(Context context){
        int retVal = GameConstants.MAP_SIZE_BUTTON_KEY_IDS_LEFT_RIGHT.indexOf(getMapSizeIDFromSharedPreferences(context));
        if(retVal == -1){
            retVal = 1;
        }else{
            lastMapSizeCheckedViewPosition = retVal;
        }
        return retVal;
    }

    /**
     * Same lookup as the map size, but an ID not in the list falls back to position 0, again
     * without updating the cache.
     */
    public static int getNumPlayersButtonPosition(Context context){
        int retVal = GameConstants.NUM_PLAYERS_BUTTON_KEY_IDS_LEFT_RIGHT.indexOf(getNumPlayersIDFromSharedPreferences(context));
        if(retVal == -1){
            retVal = 0;
        }else{
            lastNumPlayersCheckedViewPosition = retVal;
        }
        return retVal;
    }

    /**
     * When nothing is stored, the default is the resource ID of the normal size itself, so the
     * caller's indexOf can still find it in the key list.
     */
    private static int getMapSizeIDFromSharedPreferences(Context context){
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        return preferences.getInt(context.getString(R.string.setting_size_shared_preference_key), R.string.setting_shared_pref_size_normal);
    }

    /**
     * The default is the resource ID of the two-player option, for the same indexOf match as the
     * map size.
     */
    private static int getNumPlayersIDFromSharedPreferences(Context context){
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        return preferences.getInt(context.getString(R.string.setting_num_players_shared_preference_key), R.string.setting_shared_pref_players_two);
    }

    /**
     * Returns a stored resource ID, not a position, and falls back to the custom type's ID.
     */
    public static int getMapTypeFromSharedPreferences(Context context){
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        return preferences.getInt(context.getString(R.string.setting_map_type_shared_preference_key), R.string.setting_shared_pref_type_custom);
    }

    /**
     * Unlike size and player count, this value is already a button position and is not mapped
     * through a key list.
     */
    public static int getGrowthRatePositionFromSharedPreferences(Context context){
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        return preferences.getInt(context.getString(R.string.setting_growth_rate_shared_preference_key), CommonConstants.GROWTH_RATE_SETTING_DEFAULT_BUTTON_POSITION); //Default growth rate index
    }

    public static int getWeaponCostPositionFromSharedPreferences(Context context){
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        return preferences.getInt(context.getString(R.string.setting_weapon_cost_shared_preference_key), CommonConstants.WEAPON_COST_SETTING_DEFAULT_BUTTON_POSITION); //Default weapon cost index
    }

    public static int getLastCustomMapButtonPosition(Context context){
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        return preferences.getInt(context.getString(R.string.setting_custom_map_position_shared_preference_key), 0); //Default first position in custom map list
    }

    /**
     * The cache is updated before the list lookup, so an out-of-range position changes the cache
     * even though get then throws and nothing is written.
     */
    public static void setNumPlayersOption(int checkedPosition, Context context){
        GameSettings.lastNumPlayersCheckedViewPosition = checkedPosition;

        int idKeyFromList = GameConstants.NUM_PLAYERS_BUTTON_KEY_IDS_LEFT_RIGHT.get(checkedPosition);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(context.getString(R.string.setting_num_players_shared_preference_key), idKeyFromList); //Stores the string resource ID, not the position
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a read right after this sees the new ID.
        editor.apply();
    }

    /**
     * Mirrors setNumPlayersOption: cache first, then the ID at that position is saved.
     */
    public static void setMapSizeOption(int checkedPosition, Context context){
        GameSettings.lastMapSizeCheckedViewPosition = checkedPosition;

        int newIDForMapSize = GameConstants.MAP_SIZE_BUTTON_KEY_IDS_LEFT_RIGHT.get(checkedPosition);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(context.getString(R.string.setting_size_shared_preference_key), newIDForMapSize); //Stores the string resource ID, not the position
        editor.apply();
    }

    /**
     * No key list or cache is involved, because the caller already supplies the resource ID.
     */
    public static void setMapTypeOption(int newIDForMapType, Context context){
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(context.getString(R.string.setting_map_type_shared_preference_key), newIDForMapType); //Stores the string resource ID, not the position
        editor.apply();
    }

    /**
     * Growth rate and weapon cost are saved as raw positions and read back unchanged by the
     * matching getters.
     */
    public static void setGrowthRateOption(int growthRatePosition, Context context){
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(context.getString(R.string.setting_growth_rate_shared_preference_key), growthRatePosition);
        editor.apply();
    }

    public static void setWeaponCostOption(int weaponCostPosition, Context context){
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(context.getString(R.string.setting_weapon_cost_shared_preference_key), weaponCostPosition);
        editor.apply();
    }

    /**
     * Saved as a list position; getLastCustomMapButtonPosition returns 0 until this has run once.
     */
    public static void setLastViewedCustomMapPosition(int lastViewedCustomMapPosition, Context context){
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(context.getString(R.string.setting_custom_map_position_shared_preference_key), lastViewedCustomMapPosition);
        editor.apply();
    }
}
