/*
 * Holds the state of the game in progress in static fields shared across the app: the board, each
 * player's resource and weapon counts, the round, phase and turn flags, the defeated players, and
 * the state of a weapon being dropped over several placements. setContents loads a game's board
 * and count maps, and clearAll resets most fields between games. Players are addressed by a
 * 1-based number that picks a key string through CommonConstants and context.getString. The count
 * maps start out null, so setContents or the set...Counts methods must run before any per-player
 * lookup. Maps and lists are stored and returned by reference, so changes made through this class
 * show up in the caller's objects and the reverse.
 */
package com.valdavik.populationwars.MAIN.InGame.LocalCache;

import android.content.Context;

import com.valdavik.populationwars.MAIN.CommonConstants;
import com.valdavik.populationwars.MAIN.InGame.GameConstants;
import com.valdavik.populationwars.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalCache {

    /**
     * Replaced as a whole by setContents and updateBoardContents, never copied.
     */
    private static List<Map<String, Object>> boardContents;
    private static int currentPlayerNumberGoing;
    /**
     * -1 means no online player number has been set; clearAll restores it.
     */
    private static int currentPlayerNumberIfOnline = -1;
    private static int currentRoundNumber;
    /**
     * No method here increments this; only clearAll sets it, to 0.
     */
    public static int totalFullRoundsPassed;
    private static int currentTurnPhaseNumber = GameConstants.PHASE_NUMBER_PLACEMENT;
    private static boolean hasDismissedFirstTurnDialog;
    private static boolean currentTurnHasPlaced;
    public static boolean finishedFirstTurnCollectResourcesForAll;
    public static boolean finishedFirstTurnCollectResourcesForCurrentPlayer;
    private static boolean isOnlineGame = false;
    private static int totalNumberOfSquaresOnBoard;
    /**
     * clearAll does not reset this, so the count keeps growing across games within one process.
     */
    private static int numTimesRestoreInstanceStateSoFar;
    /**
     * An empty string means no weapon is armed; setMultiDeployExit and
     * setWeaponKeyReadyForUseInTurn rely on that.
     */
    private static String weaponKeyReadyForUseInTurn = "";
    private static ArrayList<Integer> lastDeployPositionsForGroundAttack = new ArrayList<>();
    /**
     * -1 means no position is recorded.
     */
    private static int possiblePositionJustPlacedWithOil = -1;
    private static int possibleMultiPlaceWeaponTimesLeft;
    private static boolean isOnMultiPlaceFirstDrop = false;
    /**
     * Reloaded from the player's weapon counts by setNumManufacturingRemainingOnStartTurn.
     */
    private static int currentTurnManufacturingRemaining = GameConstants.START_PLAYER_MANUFACTURING_COUNT;
    private static int totalPlayersAtStartGame = GameConstants.DEFAULT_NUM_PLAYERS_IN_GAME;
    /**
     * Outer key is the player key string, inner key is the resource or weapon key.
     */
    private static Map<String, Map<String, Integer>> resourceCountsByPlayer;
    private static Map<String, Map<String, Integer>> weaponCountsByPlayer;
    /**
     * Holds 1-based player numbers.
     */
    private static List<Integer> playerNumbersDefeatedSoFar = new ArrayList<>();

    /**
     * Each method here that sets or changes resources replaces this with an empty map, and nothing
     * here adds entries to it.
     */
    public static Map<String, Integer> queuedResourcesToBeAddedForPlayer;



    /**
     * A null board becomes an empty list, while the count maps are stored as given, even null.
     * Round, phase and the defeated list are left alone, so clearAll is the call that resets
     * those.
     */
    public static void setContents(boolean isOnline, int currentPlayerNumberIfOnline, List<Map<String, Object>> boardContentsSnapshot,
                                   boolean currentTurnHasPlaced, Map<String, Map<String, Integer>> resourceCountsMap,
                                   Map<String, Map<String, Integer>> weaponCountsMap, int totalPlayersSize){
        LocalCache.currentPlayerNumberIfOnline = currentPlayerNumberIfOnline;
        if(boardContentsSnapshot != null){
            LocalCache.boardContents = boardContentsSnapshot;
        }else{
            LocalCache.boardContents = new ArrayList<>();
        }

        LocalCache.isOnlineGame = isOnline;

        //Set both resource and weapon counts maps
        LocalCache.resourceCountsByPlayer = resourceCountsMap;
        queuedResourcesToBeAddedForPlayer = new HashMap<>();

        LocalCache.weaponCountsByPlayer = weaponCountsMap;

        LocalCache.currentTurnHasPlaced = currentTurnHasPlaced;

        totalPlayersAtStartGame = totalPlayersSize;
    }

    public static void clearLastPositionSetWithOil(){
        possiblePositionJustPlacedWithOil = -1;
    }

    public static int getTotalPlayersAtStartGame(){
        return totalPlayersAtStartGame;
    }

    /**
     * The player's weapon map must exist. A map without a manufacturing entry gives
     * START_PLAYER_MANUFACTURING_COUNT, and one holding 3 gives 3.
     */
    public static int getNumManufacturingForPlayer(String playerKey, Context context){
        int retVal = GameConstants.START_PLAYER_MANUFACTURING_COUNT;
        Map<String, Integer> weaponsMapForPlayer = weaponCountsByPlayer.get(playerKey);
        if(weaponsMapForPlayer.containsKey(context.getString(R.string.weapon_manufacturing_key))){
            retVal = weaponsMapForPlayer.get(context.getString(R.string.weapon_manufacturing_key));
        }
        return retVal;
    }

    public static void setNumManufacturingRemainingOnStartTurn(String playerKey, Context context){
        currentTurnManufacturingRemaining = getNumManufacturingForPlayer(playerKey, context);
    }

    /**
     * Neither this nor the decrement bounds the count, so a cancel with no earlier use raises it
     * above the turn's starting value.
     */
    public static void incrementTurnManufacturingRemainingOnDeployCancel(){
        currentTurnManufacturingRemaining++;
    }

    public static void decrementTurnManufacturingRemainingOnUse(){
        currentTurnManufacturingRemaining--;
    }

    public static int getTurnManufacturingUsesLeft(){
        return currentTurnManufacturingRemaining;
    }

    public static int getPossibleLastPositionSetWithOil(){
        return possiblePositionJustPlacedWithOil;
    }

    public static void setPossibleLastOilPlacePosition(int placePosition){
        possiblePositionJustPlacedWithOil = placePosition;
    }

    public static void clearLastGroundDeployPositions(){
        lastDeployPositionsForGroundAttack = new ArrayList<>();
    }

    public static void addPriorGroundAttackPosition(int position){
        lastDeployPositionsForGroundAttack.add(position);
    }

    /**
     * Returns the live list. clearLastGroundDeployPositions swaps in a new list, so a reference
     * taken before that keeps the old positions.
     */
    public static List<Integer> getPriorGroundAttackPositions(){
        return lastDeployPositionsForGroundAttack;
    }

    public static int getPossibleMultiPlaceWeaponTimesLeft(){
        //Will return 0 when can't multi place anymore
        return possibleMultiPlaceWeaponTimesLeft;
    }

    public static boolean getIsOnFirstMultiPlace(){
        //Will return false when not deploying
        return isOnMultiPlaceFirstDrop;
    }

    /**
     * Clears all three parts of the multi-drop state together, unlike
     * setWeaponKeyReadyForUseInTurn with an empty key.
     */
    public static void setMultiDeployExit(){
        weaponKeyReadyForUseInTurn = "";
        isOnMultiPlaceFirstDrop = false;
        possibleMultiPlaceWeaponTimesLeft = 0;
    }

    /**
     * The number of drops is picked by comparing the key with resource strings. Ground attack also
     * clears earlier positions, so the recorded positions belong only to this deployment.
     */
    public static void setWeaponMultiDeployStart(String weaponKey, Context context){
        isOnMultiPlaceFirstDrop = true;
        weaponKeyReadyForUseInTurn = weaponKey;
        boolean isGroundAttack = context.getString(R.string.weapon_ground_attack_key).equals(weaponKey);
        boolean isPurge = context.getString(R.string.weapon_purge_key).equals(weaponKey);

        if(isGroundAttack){
            clearLastGroundDeployPositions();
            possibleMultiPlaceWeaponTimesLeft = GameConstants.WEAPON_MULTI_PLACE_TIMES_GROUND_ATTACK;
        }else if(isPurge) {
            possibleMultiPlaceWeaponTimesLeft = GameConstants.WEAPON_MULTI_PLACE_TIMES_PURGE;
        }else{
            possibleMultiPlaceWeaponTimesLeft = GameConstants.WEAPON_MULTI_PLACE_TIMES_STANDARD_NON_GROUND;
        }
    }

    /**
     * Traces: with 3 left and no refund, 2 remain. With 1 left and no refund, 0 remain and the
     * weapon key is cleared. With 1 left and a refund, the count stays at 1 and the weapon stays
     * armed. With 2 left and a refund, 1 remains.
     */
    public static void decrementMultiDeployOnUseAndResetIfNeeded(boolean isFirstDeployAndExtraRefund){
        isOnMultiPlaceFirstDrop = false; //Previous drop has been made

        //No use is consumed when the refund applies to the only remaining use
        boolean afterThisOnlyTimeLeft = isFirstDeployAndExtraRefund && possibleMultiPlaceWeaponTimesLeft == 1;
        if(!afterThisOnlyTimeLeft){
            possibleMultiPlaceWeaponTimesLeft--;
        }


        // With a refund the reset is skipped, so the weapon key stays set even if the count has
        // dropped to 0 or below.
        if(possibleMultiPlaceWeaponTimesLeft <= 0 && !isFirstDeployAndExtraRefund){
            possibleMultiPlaceWeaponTimesLeft = 0;
            weaponKeyReadyForUseInTurn = "";
        }
    }

    public static void setTotalNumberOfSquaresOnBoard(int totalNumberOfSquaresOnBoard) {
        LocalCache.totalNumberOfSquaresOnBoard = totalNumberOfSquaresOnBoard;
    }

    public static int getTotalNumberOfSquaresOnBoard() {
        return totalNumberOfSquaresOnBoard;
    }

    public static void incrementRestorationCount(){
        numTimesRestoreInstanceStateSoFar++;
    }

    public static int getRestorationCount(){
        return numTimesRestoreInstanceStateSoFar;
    }

    public static String getWeaponKeyReadyForUseInTurn(){
        return weaponKeyReadyForUseInTurn;
    }

    /**
     * weaponKey must be non-null because of length(). An empty key clears the first-drop flag but
     * leaves possibleMultiPlaceWeaponTimesLeft as it is.
     */
    public static void setWeaponKeyReadyForUseInTurn(String weaponKey) {
        LocalCache.weaponKeyReadyForUseInTurn = weaponKey;
        if(weaponKey.length() == 0){
            //If setting to empty string, then must remove multi-use
            isOnMultiPlaceFirstDrop = false;
        }
    }

    public static int getCurrentTurnPhaseNumber() {
        return currentTurnPhaseNumber;
    }

    public static void setCurrentTurnPhaseNumber(int currentTurnPhaseNumber) {
        LocalCache.currentTurnPhaseNumber = currentTurnPhaseNumber;
    }

    /**
     * Round 0, set by clearAll, and round 1 both count as the first round.
     */
    public static boolean getIsOnFirstRound(){
        return currentRoundNumber <= 1;
    }

    /**
     * playerNumber is 1-based and indexes the player key list at playerNumber - 1. Example: 5 gold
     * with a delta of 3 gives 8, or 2 when taking. Nothing keeps the result at zero or above, so
     * taking can leave a count below 0.
     */
    public static void updatePlayerResourceCountsByAmount(Map<String, Integer> resourceCountDeltas, int playerNumber,
                                                          boolean isTakeFromResources, Context context){
        // Only keys present in the deltas are changed. Keys missing from the player's map are
        // added, and if the player has no map at all, each computed value is discarded.
        queuedResourcesToBeAddedForPlayer = new HashMap<>();

        String playerKey = context.getString(CommonConstants.ALL_POSSIBLE_PLAYER_KEY_STRING_IDS_BY_NUMBER.get(playerNumber - 1));
        Map<String, Integer> playerResourcesMap = resourceCountsByPlayer.get(playerKey);

        Integer resourceDelta;
        for(String resourceKey : resourceCountDeltas.keySet()){
            resourceDelta = resourceCountDeltas.get(resourceKey);
            if(isTakeFromResources){
                resourceDelta *= -1;
            }

            Integer currentResourceCount = 0;
            if(playerResourcesMap != null && (playerResourcesMap.get(resourceKey) != null)){
                currentResourceCount = playerResourcesMap.get(resourceKey);
            }

            if(resourceDelta == null){
                resourceDelta = 0;
            }
            if(currentResourceCount == null){
                currentResourceCount = 0;
            }
            int updatedResourceCount = currentResourceCount + resourceDelta;


            if(playerResourcesMap != null){
                playerResourcesMap.put(resourceKey, updatedResourceCount);
            }
        }
    }

    /**
     * Bounds are checked against every possible player key, not totalPlayersAtStartGame. Returns
     * null outside that range or before counts are loaded. The map returned is the live cached
     * one.
     */
    public static Map<String, Integer> getPlayerResourceCounts(int playerNumber, Context context){
        if(playerNumber > 0 && playerNumber <= CommonConstants.ALL_POSSIBLE_PLAYER_KEY_STRING_IDS_BY_NUMBER.size()){
            String playerKey = context.getString(CommonConstants.ALL_POSSIBLE_PLAYER_KEY_STRING_IDS_BY_NUMBER.get(
                    playerNumber - 1));
            if(LocalCache.resourceCountsByPlayer != null){
                return resourceCountsByPlayer.get(playerKey);
            }
        }
        return null;
    }

    /**
     * playerNumber must be between 1 and the key list size, and weaponCountsByPlayer must already
     * be loaded.
     */
    public static Map<String, Integer> getPlayerWeaponCounts(int playerNumber, Context context){
        String playerKey = context.getString(CommonConstants.ALL_POSSIBLE_PLAYER_KEY_STRING_IDS_BY_NUMBER.get(
                playerNumber - 1));
        return weaponCountsByPlayer.get(playerKey);
    }

    public static void setPlayerWeaponCounts(int playerNumber, Map<String, Integer> playerWeaponCountsMap,
                                             Context context){
        String playerKey = context.getString(CommonConstants.ALL_POSSIBLE_PLAYER_KEY_STRING_IDS_BY_NUMBER.get(playerNumber - 1));
        weaponCountsByPlayer.put(playerKey, playerWeaponCountsMap);
    }

    /**
     * Replaces the player's whole map, not single entries, and also empties the queued resources.
     */
    public static void setPlayerResourceCounts(int playerNumberToSet, Map<String, Integer> resourceCountsForPlayer,
                                               Context context){
        queuedResourcesToBeAddedForPlayer = new HashMap<>();

        String playerKey = context.getString(CommonConstants.ALL_POSSIBLE_PLAYER_KEY_STRING_IDS_BY_NUMBER.get(playerNumberToSet - 1));
        resourceCountsByPlayer.put(playerKey, resourceCountsForPlayer);
    }

    public static void incrementRoundNumber(){
        currentRoundNumber++;
    }
    public static int getCurrentRoundNumber(){
        return currentRoundNumber;
    }

    /**
     * Leaves the square count, restore count, manufacturing remaining, oil position, ground
     * positions and multi-drop state as they are. Nulling the count maps means setContents must
     * run again before any per-player lookup.
     */
    public static void clearAll(){
        currentPlayerNumberGoing = CommonConstants.PLAYER_NUMBER_GOING_ON_START_GAME;
        playerNumbersDefeatedSoFar = new ArrayList<>();
        currentPlayerNumberIfOnline = -1;
        currentRoundNumber = 0;
        totalFullRoundsPassed = 0;
        currentTurnPhaseNumber = GameConstants.PHASE_NUMBER_PLACEMENT;
        hasDismissedFirstTurnDialog = false;
        currentTurnHasPlaced = false;
        isOnlineGame = false;
        finishedFirstTurnCollectResourcesForAll = false;

        LocalCache.resourceCountsByPlayer = null;
        LocalCache.weaponCountsByPlayer = null;
        weaponKeyReadyForUseInTurn = "";
        finishedFirstTurnCollectResourcesForCurrentPlayer = false;
        totalPlayersAtStartGame = GameConstants.DEFAULT_NUM_PLAYERS_IN_GAME;
        boardContents = new ArrayList<>();
        queuedResourcesToBeAddedForPlayer = new HashMap<>();
    }

    public static void updateBoardContents(List<Map<String, Object>> boardContentsUpdate){
        boardContents = boardContentsUpdate;
    }

    public static boolean getCurrentTurnHasPlaced(){
        return currentTurnHasPlaced;
    }

    public static void setCurrentTurnHasPlaced(boolean currentTurnHasPlacedUpdate){
        currentTurnHasPlaced = currentTurnHasPlacedUpdate;
    }

    public static boolean getHasDismissedFirstTurnDialog() {
        return hasDismissedFirstTurnDialog;
    }

    public static void setPlayerDismissedFirstTurnDialog(boolean hasDismissedFirstTurnDialog) {
        LocalCache.hasDismissedFirstTurnDialog = hasDismissedFirstTurnDialog;
    }

    public static List<Map<String, Object>> getBoardContents(){
        return boardContents;
    }
    public static int getPlayerNumberGoing(){
        return currentPlayerNumberGoing;
    }
    public static boolean getIsOnlineGame(){
        return isOnlineGame;
    }
    public static int getCurrentPlayerNumberForOnlineGame(){
        return currentPlayerNumberIfOnline;
    }

    public static void setPlayerNumberGoing(int playerNumber){
        currentPlayerNumberGoing = playerNumber;
    }
    /**
     * Scans 1 to the starting player count in order. With 3 players and 1 defeated, this returns
     * 2.
     */
    public static int getFirstUndefeatedPlayerNumber(){
        for(int i = 1; i <= totalPlayersAtStartGame; i++){
            if(!playerNumbersDefeatedSoFar.contains(i)){
                return i;
            }
        }
        return 1; //Fallback when every player is marked defeated
    }
    public static boolean getPlayerHasLost(int playerNumberToCheck){
        return playerNumbersDefeatedSoFar.contains(playerNumberToCheck);
    }
    /**
     * Returns the live list, so changes made by the caller alter the defeated set.
     */
    public static List<Integer> getAllDefeatedPlayerNumbers(){
        return playerNumbersDefeatedSoFar;
    }
    /**
     * Does not check for duplicates, so marking a player twice adds a second entry.
     */
    public static void setPlayerIsDefeated(int defeatedPlayerNumber) {
        playerNumbersDefeatedSoFar.add(defeatedPlayerNumber);
    }
}
