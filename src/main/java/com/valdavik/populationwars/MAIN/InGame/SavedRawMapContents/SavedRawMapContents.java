/*
 * Keeps board contents for each random-map size in static fields so a generated board can be
 * reused, plus a slot for a custom map. On read, size position 0 is small, 1 is medium and any
 * other value is large; on write, only 0 to 2 are stored. Reading a saved random map copies it,
 * resets any square not holding the empty, desert or one of the four resource symbols to the empty
 * symbol, stores that cleaned copy back and returns it. Reading before anything has been saved
 * returns null.
 */
package com.valdavik.populationwars.MAIN.InGame.SavedRawMapContents;

import android.content.Context;

import com.valdavik.populationwars.MAIN.CustomMaps;
import com.valdavik.populationwars.MAIN.InGame.GameSettings;
import com.valdavik.populationwars.MAIN.InGame.PublicUtils.Board.MainBoardUtils;
import com.valdavik.populationwars.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class SavedRawMapContents {
    /**
     * Static, so the saved maps are shared by all callers for the life of the process; each is
     * null until set.
     */
    private static List<Map<String, Object>> savedLargeMapContents;
    private static List<Map<String, Object>> savedMediumMapContents;
    private static List<Map<String, Object>> savedSmallMapContents;
    private static List<Map<String, Object>> savedCustomMapContents;
    /**
     * Forwards mapSense and the map size button position from settings to CustomMaps; this
     * overload does not read or write savedCustomMapContents.
     */
    public static List<Map<String, Object>> getSavedCustomMapContents(int mapSense, Context context) {
        return CustomMaps.getMapContentsAtPosition(mapSense, GameSettings.getMapSizeButtonPosition(context), context);
    }
    public static List<Map<String, Object>> getSavedRandomMapContentsAtPosition(int randomMapSizePosition, Context context) {
        // The only symbols kept on a reused random map; any other square content is reset to the
        // empty square.
        List<String> allowedSymbols = Arrays.asList(context.getString(R.string.board_empty_square_symbol),
                context.getString(R.string.board_desert_symbol),
                context.getString(R.string.board_resource_uranium_symbol),
                context.getString(R.string.board_resource_metal_symbol),
                context.getString(R.string.board_resource_oil_symbol),
                context.getString(R.string.board_resource_gold_symbol));
        // The list is new, but the square maps added to it are the same objects the saved list
        // holds.
        List<Map<String, Object>> currentBoardMapContents = new ArrayList<>();
        if(randomMapSizePosition == 0) {
            if(savedSmallMapContents == null) {
                return null;
            }
            currentBoardMapContents.addAll(savedSmallMapContents);
        } else if(randomMapSizePosition == 1) {
            if(savedMediumMapContents == null) {
                return null;
            }
            currentBoardMapContents.addAll(savedMediumMapContents);
        } else {
            if(savedLargeMapContents == null) {
                return null;
            }
            currentBoardMapContents.addAll(savedLargeMapContents);
        }
        int currentPosition = 0;
        // Squares are addressed by their running index in the list.
        for(Map<String, Object> currentMap : currentBoardMapContents) {
            String contentAtPositionAsString = MainBoardUtils.getSquareContentAtPosition(currentBoardMapContents, currentPosition, context);
            if(!allowedSymbols.contains(contentAtPositionAsString)) {
                //Default to empty square:
                MainBoardUtils.setSquareContentAtPosition(currentPosition, currentBoardMapContents,
                        context.getString(R.string.board_empty_square_symbol),
                        context);
            }
            currentPosition++;
        }
        // Storing the cleaned list back means the next read starts from it.
        if(randomMapSizePosition == 0) {
            savedSmallMapContents = currentBoardMapContents;
        } else if(randomMapSizePosition == 1) {
            savedMediumMapContents = currentBoardMapContents;
        } else {
            savedLargeMapContents = currentBoardMapContents;
        }
        return currentBoardMapContents;
    }

    /**
     * Stores a new list holding the caller's entries, so adding or removing squares in the
     * caller's list later does not change the saved one. Positions outside 0 to 2 are ignored,
     * unlike the getter, which treats them as large.
     */
    public static void setSavedRandomMapContentsAtPosition(int randomMapSizePosition, List<Map<String, Object>> callingMapArray) {
        if(randomMapSizePosition == 0) {
            savedSmallMapContents = new ArrayList<>();
            savedSmallMapContents.addAll(callingMapArray);
        } else if(randomMapSizePosition == 1) {
            savedMediumMapContents = new ArrayList<>();
            savedMediumMapContents.addAll(callingMapArray);
        } else if(randomMapSizePosition == 2) {
            savedLargeMapContents = new ArrayList<>();
            savedLargeMapContents.addAll(callingMapArray);
        }
    }

    public static List<Map<String, Object>> getSavedCustomMapContents() {
        return savedCustomMapContents;
    }

    /**
     * Stores the given reference itself, without the copy the random-map setter makes.
     */
    public static void setSavedCustomMapContents(List<Map<String, Object>> savedCustomMapContents) {
        SavedRawMapContents.savedCustomMapContents = savedCustomMapContents;
    }
}
