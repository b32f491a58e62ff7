/*
 * Helpers the in-game presenter uses to read and update turn and board state, built on
 * ModelInterface, LocalCache and MainBoardUtils. The board is a list of per-square maps scanned by
 * index, so list positions are square positions. Turn checks build on each other:
 * currentPlayerIsGoing feeds currentPlayerCanPlace, which feeds playerCanPlaceSettlementAtSquare.
 * Player numbers start at 1, and getPlayerNumberForNextTurn wraps them using the player total
 * cached at game start.
 */
package com.valdavik.populationwars.MAIN.InGame.Presenter;

import android.content.Context;
import android.os.Bundle;

import com.valdavik.populationwars.MAIN.InGame.LocalCache.LocalCache;
import com.valdavik.populationwars.MAIN.InGame.Model.ModelInterface;
import com.valdavik.populationwars.MAIN.InGame.PublicUtils.Board.MainBoardUtils;
import com.valdavik.populationwars.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Methods for helping with state.
 */

public class PresenterUtils {

    /**
     * Scans every square in list order and returns the positions whose content is one of the two
     * fading symbols, in ascending order, or an empty list if none match.
     */
    static List<Integer> getSquarePositionsForImageFadeAnimationAtBirth(
            List<Map<String, Object>> boardContents, Context context) {
        List<Integer> positionsOfSquaresWithFadingSquareContent = new ArrayList<>();
        List<String> fadingContentSymbols =
                Arrays.asList(context.getString(R.string.board_contamination_symbol_fading),
                        context.getString(R.string.weapon_disease_key_fading));
        // The index is kept by hand so that it stays equal to the list position of the current
        // square.
        int index = 0;
        for (Map<String, Object> squareInfo : boardContents) {
            String squareContent = MainBoardUtils.getSquareContentAtPosition(boardContents,
                    index, context);
            if (fadingContentSymbols.contains(squareContent)) {
                positionsOfSquaresWithFadingSquareContent.add(index);
            }
            index++;
        }
        return positionsOfSquaresWithFadingSquareContent;
    }

    static void markPlayerJustUsedWeapon(String usedWeaponKey, int currentPlayerNumber,
                                         Context context) {
        // The decremented count is written back into the map LocalCache returns, and a key that is
        // missing leaves the counts untouched. For example, a count of 2 becomes 1, while 0 stays
        // 0.
        Map<String, Integer> currentPlayerWeaponCounts =
                LocalCache.getPlayerWeaponCounts(currentPlayerNumber, context);
        if (currentPlayerWeaponCounts.containsKey(usedWeaponKey)) {
            int currentWeaponCount = currentPlayerWeaponCounts.get(usedWeaponKey);
            // The count never goes below 0.
            currentWeaponCount = currentWeaponCount > 0 ? currentWeaponCount - 1 :
                    currentWeaponCount;
            currentPlayerWeaponCounts.put(usedWeaponKey, currentWeaponCount);
        }
    }

    static boolean getIsRestoringStateFromRotate(Bundle savedInstanceState, Context context) {
        // Default false if savedInstanceState is null.
        return savedInstanceState != null && savedInstanceState.getBoolean(
                context.getString(R.string.key_in_game_is_restoring_from_rotate), false);
    }

    /**
     * In an offline game this is always true and forPlayerNumber is ignored. Online, it is true
     * only when forPlayerNumber matches the player number cached for the online game.
     */
    static boolean currentPlayerIsGoing(int forPlayerNumber) {
        return !ModelInterface.getIsOnlineGameFromCache() || ModelInterface
                .getCurrentPlayerNumberForOnlineGame() == forPlayerNumber;
    }

    /**
     * All three conditions must hold. Because of short-circuiting, the online turn check is
     * skipped once a placement has already happened this turn.
     */
    static boolean currentPlayerCanPlace(int forPlayerNumber, boolean placementBlocked) {
        return !ModelInterface.getPlacementOccurredInCurrentTurn() && currentPlayerIsGoing
                (forPlayerNumber) && !placementBlocked;
    }

    /**
     * Counts the players whose population is above zero and ends the game when one or none remain.
     * For example, {1: 3, 2: 0, 3: 0} gives 1, so the game is over. An empty map gives 0 and also
     * counts as ended.
     */
    public static boolean gameHasEnded(Map<String, Integer> playerPopCounts) {
        int numberOfPlayersLeftWithPop = 0;
        for (Integer playerPopCount : playerPopCounts.values()) {
            numberOfPlayersLeftWithPop += playerPopCount > 0 ? 1 : 0;
        }

        return numberOfPlayersLeftWithPop <= 1;
    }

    /**
     * With 3 players, 2 becomes 3 and 3 becomes 4; because 4 exceeds the total, it wraps to 1.
     */
    static int getPlayerNumberForNextTurn(int playerNumber) {
        playerNumber++;
        if (playerNumber > LocalCache.getTotalPlayersAtStartGame()) {
            // Gives a circular rotation.
            playerNumber = 1;
        }
        return playerNumber;
    }

    /**
     * Returns true only when the square holds exactly the empty-square symbol and the given player
     * may place this turn, combining the cached board contents with currentPlayerCanPlace.
     */
    static boolean playerCanPlaceSettlementAtSquare(
            int squarePosition, int currentPlayerNumberGoing, boolean placementBlocked, Context context) {
        boolean playerIsGoing = currentPlayerCanPlace(currentPlayerNumberGoing, placementBlocked);
        Map<String, Object> boardSquareContents = ModelInterface.getBoardContentsFromCache()
                .get(squarePosition);
        boolean squareContentSymbolIsNull = boardSquareContents.get(
                context.getString(R.string.in_game_square_info_content_symbol)) == null;
        String squareContentSymbolEntry = boardSquareContents.get(
                context.getString(R.string.in_game_square_info_content_symbol)).toString();
        boolean squareIsEmpty = !squareContentSymbolIsNull && squareContentSymbolEntry.equals(
                context.getString(R.string.board_empty_square_symbol));
        return squareIsEmpty && playerIsGoing;
    }

    static boolean isReadyToShowFirstTurnPlaceDialog() {
        boolean playerNeverDismissedFirstTurnDialog = !ModelInterface
                .getPlayerDismissedFirstTurnDialogFromCache();
        // The dialog is offered only in the first round (round count 1 or lower) and only until
        // the player has dismissed it.
        boolean readyForFirstTurnDialog = playerNeverDismissedFirstTurnDialog
                && ModelInterface.getRoundCount() <= 1;
        if (readyForFirstTurnDialog && ModelInterface.getIsOnlineGameFromCache()) {
            // In an online game only the player whose turn it is sees the dialog.
            readyForFirstTurnDialog = ModelInterface.getCurrentPlayerNumberForOnlineGame() ==
                    ModelInterface.getCurrentPlayerNumberGoingFromCache();
        }
        return readyForFirstTurnDialog;
    }

}
