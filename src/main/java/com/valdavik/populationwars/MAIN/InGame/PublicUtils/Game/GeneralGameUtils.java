/*
 * Game-rule helpers for weapon pricing and purchase checks, starting player inventories,
 * conversion between player keys and numbers, and a press-fade touch effect. A weapon's cost is
 * its base cost, looked up by weapon view position, times a multiplier chosen by a saved settings
 * position, rounded to a whole number. The purchase check combines those costs with the player's
 * cached resource counts and two optional blocking rules. Player keys map to one-based numbers
 * through the order of the settlement symbol string array. Resource and weapon counts are read
 * from LocalCache.
 */
package com.valdavik.populationwars.MAIN.InGame.PublicUtils.Game;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.valdavik.populationwars.MAIN.CommonConstants;
import com.valdavik.populationwars.MAIN.InGame.GameConstants;
import com.valdavik.populationwars.MAIN.InGame.GameSettings;
import com.valdavik.populationwars.MAIN.InGame.LocalCache.LocalCache;
import com.valdavik.populationwars.MAIN.InGame.PublicUtils.Board.MainBoardUtils;
import com.valdavik.populationwars.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GeneralGameUtils {
    //Dependent upon weapon cost multiplier, etc.:
    public static Map<String, Integer> getWeaponResourceCosts(int weaponViewPositionForResourceCosts, Context context) {
        // Builds a map keyed by the four resource symbol strings, where each cost is the base cost
        // at the weapon position times the multiplier, then rounded; for example, a base gold cost
        // of 15 with a multiplier of 1.5 gives 22.5, which Math.round turns into 23.
        Map<String, Integer> resourceCosts = new HashMap<>();
        // Settings store a button position, not the multiplier itself; that position indexes the
        // ordered multiplier list.
        int weaponCostMultPositionFromSettings = GameSettings.getWeaponCostPositionFromSharedPreferences(context);
        double costMultFromPrefs = GameConstants.ORDERED_WEAPON_COST_MULTIPLIERS_BY_BUTTON_POSITION.get(weaponCostMultPositionFromSettings);
        int goldCost = (int) Math.round(GameConstants.ORDERED_GOLD_COSTS_FOR_WEAPON_VIEWS.get(weaponViewPositionForResourceCosts) * costMultFromPrefs);
        int oilCost = (int) Math.round(GameConstants.ORDERED_OIL_COSTS_FOR_WEAPON_VIEWS.get(weaponViewPositionForResourceCosts) * costMultFromPrefs);
        int metalCost = (int) Math.round(GameConstants.ORDERED_METAL_COSTS_FOR_WEAPON_VIEWS.get(weaponViewPositionForResourceCosts) * costMultFromPrefs);
        int uraniumCost = (int) Math.round(GameConstants.ORDERED_URANIUM_COSTS_FOR_WEAPON_VIEWS.get(weaponViewPositionForResourceCosts) * costMultFromPrefs);
        resourceCosts.put(context.getString(R.string.board_resource_gold_symbol), goldCost);
        resourceCosts.put(context.getString(R.string.board_resource_oil_symbol), oilCost);
        resourceCosts.put(context.getString(R.string.board_resource_metal_symbol), metalCost);
        resourceCosts.put(context.getString(R.string.board_resource_uranium_symbol), uraniumCost);
        return resourceCosts;
    }
    /**
     * Returns true only if no forced block applies and the player's banked amount of each of the
     * four resources is at least the weapon's scaled cost. Each block rule stops the purchase only
     * when its force flag is also set, so passing false for both checks affordability alone. A
     * null resource map from the cache gives false.
     */
    public static boolean currentPlayerGoingCanPurchaseWeaponAtPosition(int weaponViewPosition, int playerNumberPurchasing,
                                                                        boolean forceBlockIfNoGroundTargetsAvailable, boolean forceBlockAsTurnCountNotStarted, Context context) {
        // Both block conditions are computed up front, but each only matters together with its
        // force flag.
        boolean blockDueToGroundScenario = weaponIsGroundAttackAndNoTargetsAvailable(weaponViewPosition, context);
        boolean blockDueToTurnCount = weaponIsBlockedByTurnCount(weaponViewPosition, context);
        if(blockDueToTurnCount && forceBlockAsTurnCountNotStarted) { return false; }
        if(blockDueToGroundScenario && forceBlockIfNoGroundTargetsAvailable) { return false; }
        Map<String, Integer> ownedResources = LocalCache.getPlayerResourceCounts(playerNumberPurchasing, context);
        if(ownedResources == null) { return false; }
        int ownedGold = ownedResources.get(context.getString(R.string.board_resource_gold_symbol));
        int ownedOil = ownedResources.get(context.getString(R.string.board_resource_oil_symbol));
        int ownedMetal = ownedResources.get(context.getString(R.string.board_resource_metal_symbol));
        int ownedUranium = ownedResources.get(context.getString(R.string.board_resource_uranium_symbol));
        //Obtain gold, oil, metal and uranium costs for this weapon and compare their relative quantities to this player's in-bank amounts:
        //Dependent upon weapon cost multiplier, etc.:
        int weaponCostMultPositionFromSettings = GameSettings.getWeaponCostPositionFromSharedPreferences(context);
        // Same cost formula as getWeaponResourceCosts, recomputed here; the two must stay in step
        // or the shown price and the purchase check would disagree.
        double costMultFromPrefs = GameConstants.ORDERED_WEAPON_COST_MULTIPLIERS_BY_BUTTON_POSITION.get(weaponCostMultPositionFromSettings);
        int goldCost = (int) Math.round(GameConstants.ORDERED_GOLD_COSTS_FOR_WEAPON_VIEWS.get(weaponViewPosition) * costMultFromPrefs);
        int oilCost = (int) Math.round(GameConstants.ORDERED_OIL_COSTS_FOR_WEAPON_VIEWS.get(weaponViewPosition) * costMultFromPrefs);
        int metalCost = (int) Math.round(GameConstants.ORDERED_METAL_COSTS_FOR_WEAPON_VIEWS.get(weaponViewPosition) * costMultFromPrefs);
        int uraniumCost = (int) Math.round(GameConstants.ORDERED_URANIUM_COSTS_FOR_WEAPON_VIEWS.get(weaponViewPosition) * costMultFromPrefs);
        // Example: with costs of 23 gold, 0 oil, 10 metal and 0 uranium, and holdings of 30, 5, 8
        // and 0, metal is 8 < 10, so the result is false.
        boolean canAfford = ((ownedGold >= goldCost) && (ownedOil >= oilCost) && (ownedMetal >= metalCost) && (ownedUranium >= uraniumCost));
        return canAfford;
    }
    /**
     * A weapon is blocked while fewer full rounds than NUM_TURNS_BEFORE_PLACE_WEAPON have passed;
     * purge and manufacturing are exempt and usable from the start. For example, with a threshold
     * of 3, rounds 0 to 2 block and round 3 onward does not.
     */
    public static boolean weaponIsBlockedByTurnCount(int weaponViewPosition, Context context) {
        int currentWeaponButtonKeyID = GameConstants.ORDERED_WEAPON_KEY_IDS.get(weaponViewPosition);
        // Compares integer R.string IDs taken from the ordered key list, not the resolved strings.
        boolean isOneOfTheExemptScenarios = Arrays.asList(R.string.weapon_purge_key, R.string.weapon_manufacturing_key).contains(currentWeaponButtonKeyID);
        return (LocalCache.totalFullRoundsPassed < GameConstants.NUM_TURNS_BEFORE_PLACE_WEAPON) && !isOneOfTheExemptScenarios;
    }
    public static boolean weaponIsGroundAttackAndNoTargetsAvailable(int weaponViewPosition, Context context) {
        // Only the ground attack weapon can be blocked here; every other weapon returns false.
        boolean weaponIsGroundAttack = (GameConstants.ORDERED_WEAPON_KEY_IDS.get(weaponViewPosition) == R.string.weapon_ground_attack_key);
        if(weaponIsGroundAttack) {
            // True when MainBoardUtils finds no square where the current player can use a ground
            // attack.
            return !MainBoardUtils.currentPlayerCanUseGroundAttackOnSomeSquare(context);
        }
        return false;
    }
    /**
     * Dims innerView while outerView is pressed and restores the default alpha on release or
     * cancel. A release fires a click only if it comes within ALPHA_CLICK_HOLD_CANCEL_MILLISECONDS
     * of the press, so a long hold dims and restores without clicking.
     */
    public static void setOuterViewTouchChangesInnerViewAlpha(final View innerView, View outerView) {
        outerView.setOnTouchListener(new View.OnTouchListener() {
            // Per-listener state: the wall-clock time of the latest ACTION_DOWN, used on ACTION_UP
            // to measure how long the press was held.
            long timeAtLastDownPress = 0;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        timeAtLastDownPress = Calendar.getInstance().getTimeInMillis();
                        innerView.setAlpha(GameConstants.FADE_OUT_ALPHA_VALUE);
                        // Returning true on ACTION_DOWN is what lets the view receive the later UP
                        // and CANCEL events of this gesture.
                        return true;
                    }
                    case MotionEvent.ACTION_UP: {
                        //Only a short press counts as a click:
                        if((Calendar.getInstance().getTimeInMillis() - timeAtLastDownPress) <= GameConstants.ALPHA_CLICK_HOLD_CANCEL_MILLISECONDS) {
                            // Because this listener consumes every event, the view's own click
                            // detection does not run, so the click is fired here through
                            // performClick.
                            v.performClick();
                        }
                        innerView.setAlpha(GameConstants.DEFAULT_ALPHA_VALUE);
                        return true;
                    }
                    // A cancelled gesture only restores the alpha and never clicks.
                    case MotionEvent.ACTION_CANCEL: {
                        innerView.setAlpha(GameConstants.DEFAULT_ALPHA_VALUE);
                        return true;
                    }
                }
                // Other actions, such as ACTION_MOVE, are consumed with no alpha change.
                return true;
            }
        });
    }
    /**
     * Maps each player key to a map of every resource key set to 0, for the first totalPlayers
     * entries of the player key ID list in order. For example, totalPlayers 2 gives entries for
     * the first two player keys only. If totalPlayers exceeds the list length, the loop simply
     * ends with the list.
     */
    public static Map<String, Map<String, Integer>> getInitialPlayerResourcesMap(int totalPlayers, Context context) {
        Map<String, Map<String, Integer>> playerResourcesMap = new HashMap<>();
        //Gold, oil, metal, uranium counts:
        int countEnded = 0;
        for(int playerKeyStringID : CommonConstants.ALL_POSSIBLE_PLAYER_KEY_STRING_IDS_BY_NUMBER) {
            // Checked at the top of the loop, so exactly totalPlayers entries are added, and none
            // when it is 0.
            if(countEnded == totalPlayers) {
                break;
            }
            Map<String, Integer> playerCountsSub = new HashMap<>();
            //Global resource key list:
            List<Integer> orderedResourceKeyList = GameConstants.ORDERED_RESOURCE_KEY_STRING_IDS;
            // Each player gets a fresh inner map, so updating one player's counts never changes
            // another's.
            for(int resourceKeyID : orderedResourceKeyList) { playerCountsSub.put(context.getString(resourceKeyID), 0); }
            playerResourcesMap.put(context.getString(playerKeyStringID), playerCountsSub);
            countEnded++;
        }
        return playerResourcesMap;
    }
    /**
     * Same structure as the resource map but keyed by weapon key. Every weapon starts at 0 except
     * manufacturing, which starts at START_PLAYER_MANUFACTURING_COUNT.
     */
    public static Map<String, Map<String, Integer>> getInitialPlayerWeaponsMap(int totalPlayers, Context context) {
        Map<String, Map<String, Integer>> playerWeaponsMap = new HashMap<>();
        //Weapon counts:
        int countEnded = 0;
        for(int playerKeyIDInt : CommonConstants.ALL_POSSIBLE_PLAYER_KEY_STRING_IDS_BY_NUMBER) {
            if(countEnded == totalPlayers) {
                break;
            }
            Map<String, Integer> playerWeaponSub = new HashMap<>();
            //Global weapon key list:
            List<Integer> orderedWeaponKeyList = GameConstants.ORDERED_WEAPON_KEY_IDS;
            for(int weaponKeyID : orderedWeaponKeyList) {
                if(weaponKeyID == R.string.weapon_manufacturing_key) {
                    //Player starts with one manufacturing
                    playerWeaponSub.put(context.getString(weaponKeyID), GameConstants.START_PLAYER_MANUFACTURING_COUNT);
                } else {
                    playerWeaponSub.put(context.getString(weaponKeyID), 0);
                }
            }
            playerWeaponsMap.put(context.getString(playerKeyIDInt), playerWeaponSub);
            countEnded++;
        }
        return playerWeaponsMap;
    }
    /**
     * Player numbers are one-based positions in the settlement symbol array: the first symbol is
     * player 1 and the second is player 2. Returns -1 if the key is not in the array.
     */
    public static int getPlayerNumberFromKey(String playerKey, Context context) {
        String[] playerKeysByInGameNumberPositions = context.getResources().getStringArray(R.array.board_settlement_symbols_by_player_number);
        int currentPlayerCount = 1;
        for(String playerKeyOfCycle : playerKeysByInGameNumberPositions) {
            if(playerKeyOfCycle.equals(playerKey)) {
                return currentPlayerCount;
            }
            currentPlayerCount++;
        }
        return -1;
    }
    /**
     * Inverse of getPlayerNumberFromKey: number n reads array index n-1, so 1 gives the first
     * symbol. A number of 0, or one past the array length, throws ArrayIndexOutOfBoundsException.
     */
    public static String getPlayerKeyFromNumber(int playerNumber, Context context) {
        String[] orderedPlayerNumberKeys = context.getResources().getStringArray(R.array.board_settlement_symbols_by_player_number);
        return orderedPlayerNumberKeys[playerNumber-1];
    }
    /**
     * Counts how many distinct weapon types the player holds at least one of, not how many weapons
     * in total; for example, counts {A:3, B:0, C:1} give 2. Null counts are not counted.
     */
    public static int getNumVarietyOfWeaponTypesOwnedByPlayer(int playerNumber, Context context) {
        Map<String, Integer> playerWeaponEntries = LocalCache.getPlayerWeaponCounts(playerNumber, context);
        int varietiesCounted = 0;
        for(String weaponKey : playerWeaponEntries.keySet()) {
            if((playerWeaponEntries.get(weaponKey) != null) && (playerWeaponEntries.get(weaponKey) > 0)) {
                varietiesCounted++;
            }
        }
        return varietiesCounted;
    }
    /**
     * A missing resource map or a missing oil entry counts as zero oil; holding exactly
     * COST_OIL_PLACE_AWAY is enough.
     */
    public static boolean playerHasEnoughOilToPlaceAway(int playerNumber, Context context) {
        Map<String, Integer> playerResources = LocalCache.getPlayerResourceCounts(playerNumber, context);
        int existingOilQuantity = (playerResources != null ? (playerResources.get(context.getString(R.string.board_resource_oil_symbol)) != null ? playerResources.get(context.getString(R.string.board_resource_oil_symbol)) : 0) : 0);
        if(existingOilQuantity >= GameConstants.COST_OIL_PLACE_AWAY) {
            return true;
        }
        return false;
    }
    /**
     * Matches the square's symbol against the ordered resource keys and returns the drawable at
     * the same index, so the two ordered lists must share length and order. Returns -1 when the
     * square holds no resource symbol.
     */
    public static int getPossibleDrawableIDForResourceOnSpace(int absoluteGridPosition, List<Map<String, Object>> boardMap, Context context) {
        String symbolAtSpace = MainBoardUtils.getSquareContentAtPosition(boardMap, absoluteGridPosition, context);
        List<Integer> orderedResourceKeyStrings = GameConstants.ORDERED_RESOURCE_KEY_STRING_IDS;
        List<Integer> orderedResourceDrawableIDs = GameConstants.ORDERED_RESOURCE_DRAWABLE_IDS;
        int index = 0;
        for(int resourceKeyStringID : orderedResourceKeyStrings) {
            if(context.getString(resourceKeyStringID).equals(symbolAtSpace)) {
                return orderedResourceDrawableIDs.get(index);
            }
            index++;
        }
        return -1;
    }
    /**
     * Weapon keys in the order of the in_game_weapon_view_ordered_keys array; weapon view
     * positions index into this order.
     */
    public static List<String> getOrderedWeaponKeyList(Context context) { return Arrays.asList(context.getResources().getStringArray(R.array.in_game_weapon_view_ordered_keys)); }
    /**
     * Walks the first totalPlayersAtStart symbols of the player array and skips the given symbol.
     * For example, with three starting players and the current player as the second symbol, the
     * result holds the first and third symbols.
     */
    public static List<String> getAllOtherPlayerSymbolsInGame(String currentPlayerSymbol, Context context) {
        int totalPlayersAtStart = LocalCache.getTotalPlayersAtStartGame();
        String[] playerKeysByAbsolutePosition = context.getResources().getStringArray(R.array.board_settlement_symbols_by_player_number);
        List<String> allOtherPlayerSymbols = new ArrayList<>();
        int playersWalked = 0;
        for(String playerKey : playerKeysByAbsolutePosition) {
            if(playersWalked == totalPlayersAtStart) {
                break;
            }
            if(!playerKey.equals(currentPlayerSymbol)) {
                allOtherPlayerSymbols.add(playerKey);
            }
            playersWalked++;
        }
        return allOtherPlayerSymbols;
    }
    /**
     * Returns -1 when the key is not in the list, as List.indexOf does.
     */
    public static int getWeaponOrderPositionFromKey(String weaponKey, Context context) {
        return getOrderedWeaponKeyList(context).indexOf(weaponKey);
    }
    public static int getPlayerPlaceSquareColorByNumber(int playerNumber) {
        return GameConstants.PLAYER_NUMBER_TO_PLACE_COLOR.get(playerNumber);
    }
    public static int getPlayerDialogBorderImageIDByNumber(int playerNumber) {
        return GameConstants.PLAYER_NUMBER_TO_DIALOG_BORDER_ID.get(playerNumber);
    }
}
