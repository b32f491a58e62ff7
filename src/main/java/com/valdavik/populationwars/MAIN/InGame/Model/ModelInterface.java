package com.valdavik.populationwars.MAIN.InGame.Model;

import android.content.Context;

import com.valdavik.populationwars.MAIN.InGame.LocalCache.LocalCache;
import com.valdavik.populationwars.MAIN.InGame.Presenter.MainPresenter;
import com.valdavik.populationwars.MAIN.InGame.PublicUtils.Board.MainBoardUtils;

import java.util.List;
import java.util.Map;

/**
 * Static entry points the presenter uses to reach the model. Each method hands its arguments
 * straight to ModelUtils, MainBoardUtils, GameBackend or LocalCache.
 */
public class ModelInterface {

    /**
     * Starts the first turn for local games; does nothing for online games.
     * @param currentGameIsOnline - true only when settings are from online game
     * @param callbackToPresenter - callback to the presenter
     */
    public static void synchronizeAndCallbackOnGameStart(boolean currentGameIsOnline,
                                                    MainPresenter.CallbackToPresenter callbackToPresenter) {

        GameBackend.setGameDataChangeListenerOnFirstRoundOrCallbackIfLocal(currentGameIsOnline, callbackToPresenter);

    }

    /**
     * Updates the board for settlement growth and weapon spread in one turn.
     * @return whether anything changed on the board and the positions the disease spread to
     */
    public static List<Object> updateContentsForBirthAndNotify(List<Map<String, Object>> boardMapContent,
                                                               int intPlayerNumGoing, Context context) {

        // The list holds a Boolean at index 0 and a List<Integer> of positions at index 1, so
        // callers cast by index.
        return ModelUtils.updateBoardForReproductionAndWeapons(boardMapContent, intPlayerNumGoing, context);

    }

    /**
     * Same as above but for death
     * @param boardMapContent contents
     * @param intPlayerNumGoing player number passed in for turn end reproduction
     * @param currentGameIsOnline when false, death checks start with the next player
     * @param context helps get strings
     * @return map of death results
     */
    public static Map<String, Object> updateContentsForDeathAndGetHasDiedByPlayer(List<Map<String, Object>> boardMapContent,
                                                                        int intPlayerNumGoing,
                                                                        boolean currentGameIsOnline,
                                                                         Context context) {

        return ModelUtils.updateBoardForDeathAndGetHasDied(
                boardMapContent, intPlayerNumGoing, currentGameIsOnline, context);

    }

    /**
     * Adds the settlement, stores the board, queues resources and marks the turn as placed, all
     * before the callback runs.
     */
    public static void updateBoardDataOnPlaceSettlementAndCallback(int squareAdded,
                                                        int playerNumber, boolean requiresOil,
                                                        MainPresenter.CallbackToPresenter callback, Context context) {

        ModelUtils.performSquarePlacementOpsAndCallback(squareAdded, playerNumber, requiresOil, callback, context);

    }

    /**
     * Charges and credits the player going from the cache, not a passed player number. Online
     * games cap the weapon count at 3.
     */
    public static void storeWeaponPurchase(String weaponKey, Map<String, Integer> weaponCost, boolean isOnline,
                                                     Context context) {

        ModelUtils.storeWeaponPurchase(weaponKey, weaponCost, isOnline, context);

    }

    /**
     * Returns the count after subtracting value. symbol must already have a count for playerNum in
     * the cache.
     */
    public static int storePlayerSpentResource(String symbol, int playerNum, int value, Context context) {

        return ModelUtils.storePlayerSpendsResource(symbol, playerNum, value, context);

    }

    public static List<Map<String, Object>> generateNewBoardSymbolsOnStart(List<String> resourceSymbols,
                                         int boardSize, boolean isCustomMap, Context context) {

        return MainBoardUtils.boardInitGetStartContent(resourceSymbols, boardSize, isCustomMap, context);

    }

    /**
     * Gets round number directly from cache
     * @return round number
     */
    public static int getRoundCount() {

        return LocalCache.getCurrentRoundNumber();

    }

    /**
     * Gets map board symbols from cache
     */
    public static List<Map<String, Object>> getBoardContentsFromCache() {

        return LocalCache.getBoardContents();

    }

    /**
     * From cache
     * @return yes or no
     */
    public static boolean getPlacementOccurredInCurrentTurn() {

        return LocalCache.getCurrentTurnHasPlaced();

    }

    public static boolean getIsOnlineGameFromCache() {

        return LocalCache.getIsOnlineGame();

    }

    public static boolean getPlayerDismissedFirstTurnDialogFromCache() {

        return LocalCache.getHasDismissedFirstTurnDialog();

    }

    public static int getCurrentPlayerNumberGoingFromCache() {

        return LocalCache.getPlayerNumberGoing();

    }

    /**
     * The cache keeps this number apart from the player number going, so each has its own getter.
     */
    public static int getCurrentPlayerNumberForOnlineGame() {

        return LocalCache.getCurrentPlayerNumberForOnlineGame();

    }

    /**
     * Sets data in cache
     * @param hasPlaced yes or no
     */
    public static void setCurrentPlayerHasPlaced(boolean hasPlaced) {

        LocalCache.setCurrentTurnHasPlaced(hasPlaced);

    }

    public static void updatePlayerNumberGoing(int nextPlayerNumber) {

        LocalCache.setPlayerNumberGoing(nextPlayerNumber);

    }

    public static void setGameCacheContents(boolean isOnline, int currentPlayerNumberForOnlineGame,
                                            List<Map<String, Object>> boardContents, boolean currentTurnHasPlaced,
                                            Map<String, Map<String, Integer>> playerResources,
                                            Map<String, Map<String, Integer>> playerWeapons, int totalPlayers) {

        LocalCache.setContents(isOnline, currentPlayerNumberForOnlineGame,
                boardContents, currentTurnHasPlaced, playerResources, playerWeapons, totalPlayers);

    }

    public static void clearGameCacheContents() {

        LocalCache.clearAll();

    }
}
