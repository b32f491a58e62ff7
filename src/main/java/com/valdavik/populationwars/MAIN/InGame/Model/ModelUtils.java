package com.valdavik.populationwars.MAIN.InGame.Model;

import android.content.Context;
import android.widget.Toast;

import com.valdavik.populationwars.MAIN.CommonUtils;
import com.valdavik.populationwars.MAIN.InGame.GameConstants;
import com.valdavik.populationwars.MAIN.InGame.GameSettings;
import com.valdavik.populationwars.MAIN.InGame.LocalCache.LocalCache;
import com.valdavik.populationwars.MAIN.InGame.Presenter.MainPresenter;
import com.valdavik.populationwars.MAIN.InGame.Presenter.PresenterUtils;
import com.valdavik.populationwars.MAIN.InGame.PublicUtils.Board.MainBoardUtils;
import com.valdavik.populationwars.MAIN.InGame.PublicUtils.Game.GeneralGameUtils;
import com.valdavik.populationwars.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

/**
 * Board rules for one turn: disease and contamination stages, settlement growth and death checks.
 * These methods change the board list passed in, or the LocalCache, in place.
 */
public class ModelUtils {

    /**
     * Runs death checks for every player, marks newly defeated players and
     * returns whether a settlement died and the settlements left per player
     */
    static Map<String, Object> updateBoardForDeathAndGetHasDied(List<Map<String, Object>> boardMapContent,
                                                            int intPlayerNumGoing, boolean currentGameIsOnline,
                                                            Context context) {

        Map<String, Object> finalDiedByPlayerMap = new HashMap<>();

        int turnPlayerNumberForDeath;

        // -------------------------

        // CYCLE EVERY PLAYER DATA

        turnPlayerNumberForDeath = intPlayerNumGoing;

        // local games start with the next player
        if (!currentGameIsOnline) {
            // Online games start with intPlayerNumGoing itself. Local games start one later and
            // wrap, so with 3 players and player 3 going, the checks run 1, 2, 3.
            turnPlayerNumberForDeath++;
            if (turnPlayerNumberForDeath > LocalCache.getTotalPlayersAtStartGame()) {
                turnPlayerNumberForDeath = 1;
            }
        }

        Map<String, Integer> totalSettlementsLeftPerPlayer = new HashMap<>();

        List<Integer> definitelyDefeatedPlayers = LocalCache.getAllDefeatedPlayerNumbers();

        boolean overallHasPlayerJustDied = false;

        Map<String, Object> temporarySettlementsLeftMap;
        Map<String, Integer> temporarySettlementsLeftPerPlayer;
        int defeatedPlayerNumber = 0;

        // Runs once per player counted at game start, defeated players included, so each player's
        // settlements are checked once per call.
        for (int w = 0; w < LocalCache.getTotalPlayersAtStartGame(); w++) {

            // Each player's marking and counting must finish before the next player's run, because
            // all players share the same safe symbol on the board.
            temporarySettlementsLeftMap = removeDeadContentForPlayer(boardMapContent, turnPlayerNumberForDeath, context);

            //save the players for later death check
            temporarySettlementsLeftPerPlayer = (Map<String, Integer>) temporarySettlementsLeftMap
                    .get(context.getString(R.string.key_temp_num_settlements_left_per_player_map));

            if (temporarySettlementsLeftPerPlayer != null) {
                for (String entry : temporarySettlementsLeftPerPlayer.keySet()) {

                    int currentPlayerNumber = CommonUtils.getPlayerNumberFromKey(entry, context);
                    int playerSettlementsLeft = temporarySettlementsLeftPerPlayer.get(entry);
                    boolean playerIsConfirmedDefeated = definitelyDefeatedPlayers.contains(currentPlayerNumber);

                    // A player is newly defeated only with zero settlements and no earlier defeat
                    // record. The defeated list was read before the loop, so defeats stored in
                    // this call are not in it.
                    if (playerSettlementsLeft == 0 && !playerIsConfirmedDefeated) {

                        // player has no settlements left and is newly defeated

                        LocalCache.setPlayerIsDefeated(currentPlayerNumber);
                        // Holds only the last player found. If two players fall in one call, only
                        // that one is named in the toast.
                        defeatedPlayerNumber = currentPlayerNumber;

                    }

                }
            }

            // save remaining non-dead settlements for the player
            totalSettlementsLeftPerPlayer.putAll((Map<String, Integer>) temporarySettlementsLeftMap
                    .get(context.getString(R.string.key_temp_num_settlements_left_per_player_map)));

            // Once any player's run reports a death, the flag stays true and later results are not
            // read.
            if (!overallHasPlayerJustDied) {
                overallHasPlayerJustDied = (boolean) temporarySettlementsLeftMap
                        .get(context.getString(R.string.key_temp_a_settlement_has_just_died));
            }

            turnPlayerNumberForDeath++;
            if (turnPlayerNumberForDeath > LocalCache.getTotalPlayersAtStartGame()) {
                turnPlayerNumberForDeath = 1;
            }

        }

        // The merged map has one entry per player, because each run returned only its own player's
        // key.
        finalDiedByPlayerMap.put(
                context.getString(R.string.key_temp_a_settlement_has_just_died),
                overallHasPlayerJustDied);
        finalDiedByPlayerMap.put(
                context.getString(R.string.key_temp_num_settlements_left_per_player_map),
                totalSettlementsLeftPerPlayer);

        // ALERT PLAYERS THEY HAVE BEEN DEFEATED

        boolean gameHasDefinitelyEnded = PresenterUtils.gameHasEnded(totalSettlementsLeftPerPlayer);

        // No defeat toast is shown when the remaining counts already end the game.
        if (defeatedPlayerNumber > 0 && !gameHasDefinitelyEnded) {
            Toast.makeText(context, "Player " + defeatedPlayerNumber + " is defeated", Toast.LENGTH_LONG)
                    .show();
        }

        return finalDiedByPlayerMap;

    }

    public static void storeWeaponPurchase(String weaponKey, Map<String, Integer> weaponCost,
                                            boolean isOnline, Context context) {

        // The cache's player going is used for both the cost and the weapon count.
        int playerNumberGoing = LocalCache.getPlayerNumberGoing();

        // Subtract weapon cost from player resources
        LocalCache.updatePlayerResourceCountsByAmount(
                weaponCost, playerNumberGoing, true, context);

        // Get weapon quantity and update it
        Map<String, Integer> currentPlayerWeapons = LocalCache.getPlayerWeaponCounts(playerNumberGoing, context);
        // weaponKey must already have a count for this player, or unboxing fails.
        int currentWeaponCount = currentPlayerWeapons.get(weaponKey);

        // add one; online games cap the quantity at 3
        if (!isOnline || currentWeaponCount < 3) {
            currentPlayerWeapons.put(weaponKey, currentWeaponCount + 1);
        }

        // The cost above is deducted either way. For example, at 3 in an online game the count
        // stays 3 and is written back unchanged.
        LocalCache.setPlayerWeaponCounts(playerNumberGoing, currentPlayerWeapons, context);

    }

    /**
     * Rolls 25% separately for each previously settled neighbor, so a square with 4 such neighbors
     * may spread to anywhere from 0 to 4 of them. Returns a Boolean and the positions that rolled.
     */
    private static List<Object> handleSpreadForDiseasedSquare(int positionToSpreadFrom,
                                    List<Map<String, Object>> boardMapContent, Context context) {

        List<Integer> deadNeighborPositions = MainBoardUtils
                .getPreviouslySettledNeighborPositionsIfAny(positionToSpreadFrom, boardMapContent, context);

        List<Integer> positionsThatWeaponSpread = new ArrayList<>();
        boolean weaponSpreadOccurred = false;

        for (int neighborPosition : deadNeighborPositions) {

            // 25% chance to spread to the neighboring square

            if (CommonUtils.getChanceOccurred(GameConstants.DISEASE_SPREAD_CHANCE_PER_SQUARE)) {
                positionsThatWeaponSpread.add(neighborPosition);
                weaponSpreadOccurred = true;
            }

        }

        return Arrays.asList(weaponSpreadOccurred, positionsThatWeaponSpread);
    }

    /**
     * Advances weapon states, spreads disease, and lets the current player's settlements
     * grow into empty neighboring squares
     *
     * @return whether the board changed, and the positions the disease spread to
     */
    static List<Object> updateBoardForReproductionAndWeapons(List<Map<String, Object>> boardMapContent,
                                                             int intPlayerNumGoing,
                                                             Context context) {

        boolean weaponSpreadOccurred = false;
        List<Integer> positionsThatWeaponSpread = new ArrayList<>();
        List<Integer> newlySafeSquarePositions = new ArrayList<>();

        // Set up and spread/resolve weapons as needed

        if (intPlayerNumGoing > 0 && context != null) {

            String[] settlementSymbolsToGenerate = context.getResources().getStringArray(R.array.board_settlement_symbols_by_player_number);

            // Player numbers start at 1, so player 1 uses the first symbol of the array.
            String newSettlementsPlayerSymbol = settlementSymbolsToGenerate[intPlayerNumGoing - 1];

            Random rand = new Random();

            // loop through board, advance disease states and collect squares the disease spreads to

            int y = 0;
            // y must stay in step with the loop, because the setters take a position.
            for (Map<String, Object> entry : boardMapContent) {

                boolean currentPositionContainsDisease = Objects
                        .equals(entry.get(context.getString(R.string.in_game_square_info_content_symbol)),
                                context.getString(R.string.weapon_disease_key));

                boolean currentPositionContainsDiseaseSecond = Objects
                        .equals(entry.get(context.getString(R.string.in_game_square_info_content_symbol)),
                                context.getString(R.string.weapon_disease_key_second));

                boolean currentPositionContainsDiseaseFading = Objects
                        .equals(entry.get(context.getString(R.string.in_game_square_info_content_symbol)),
                                context.getString(R.string.weapon_disease_key_fading));

                // Disease lasts three turns: first stage, second stage, fading, then empty.
                if (currentPositionContainsDisease) { // reaches state after one turn

                    MainBoardUtils.setSquareContentAtPosition(y, boardMapContent,
                            context.getString(R.string.weapon_disease_key_second), context);

                } else if (currentPositionContainsDiseaseSecond) { // reaches state after 2 turns

                    MainBoardUtils.setSquareContentAtPosition(y, boardMapContent,
                            context.getString(R.string.weapon_disease_key_fading), context);

                } else if (currentPositionContainsDiseaseFading) { // reaches state after 3 turns

                    // Recorded so that no settlement grows into the square on the same turn it was
                    // cleared.
                    newlySafeSquarePositions.add(y);

                    // remove weapon, square becomes empty

                    MainBoardUtils.setSquareContentAtPosition(y, boardMapContent,
                            context.getString(R.string.board_empty_square_symbol), context);

                }

                // diseased squares may spread to previously settled neighbors

                if (currentPositionContainsDisease || currentPositionContainsDiseaseSecond || currentPositionContainsDiseaseFading) {

                    // The flags were read before the stage change, so a square can still spread on
                    // the turn it fades and empties.
                    List<Object> squarePositionsSpreadAndWeaponSpreadInfo =
                            handleSpreadForDiseasedSquare(y, boardMapContent, context);

                    boolean couldHaveSpread = (boolean) squarePositionsSpreadAndWeaponSpreadInfo.get(0);

                    if (couldHaveSpread) {

                        List<Integer> candidateNeighbors =
                                (List<Integer>) squarePositionsSpreadAndWeaponSpreadInfo.get(1);
                        // Positions can repeat when two diseased squares roll the same neighbor.
                        // Repeats only rewrite the same symbol at the end.
                        positionsThatWeaponSpread.addAll(new ArrayList<>(candidateNeighbors));

                        weaponSpreadOccurred = true;

                    }

                }

                y++;
            }

            // Allow for neighbor generation to occur

            int g = 0;
            List<Integer> positionsThatContaminationCleared = new ArrayList<>();

            // Get growth rate percentage

            int growthRateButtonPosition = GameSettings.getGrowthRatePositionFromSharedPreferences(context);
            // The multiplier becomes a percent chance, truncated: 0.35 gives 35 and 0.333 gives
            // 33.
            double growthRateMultiplier = GameConstants.ORDERED_GROWTH_RATE_MULTIPLIERS_BY_BUTTON_POSITION
                    .get(growthRateButtonPosition);

            // Check for full population-spread last option

            boolean redistributePopulation = false;

            // The last button position turns on redistribution, where a growth roll fills every
            // eligible neighbor instead of one.
            if (growthRateButtonPosition == GameConstants.ORDERED_GROWTH_RATE_MULTIPLIERS_BY_BUTTON_POSITION.size() - 1) {
                redistributePopulation = true;
            }

            for (Map<String, Object> entry : boardMapContent) {

                // Every square must hold a content symbol. Unlike the Objects.equals checks below,
                // a null here throws.
                boolean currentPositionContainsSettlement = entry
                        .get(context.getString(R.string.in_game_square_info_content_symbol))
                        .equals(newSettlementsPlayerSymbol);

                boolean currentPositionContainsContamination = Objects
                        .equals(entry.get(context.getString(R.string.in_game_square_info_content_symbol)),
                                context.getString(R.string.board_contamination_symbol));

                boolean currentPositionContainsContaminationSecond = Objects
                        .equals(entry.get(context.getString(R.string.in_game_square_info_content_symbol)),
                                context.getString(R.string.board_contamination_symbol_second));

                boolean currentPositionContainsContaminationFading = Objects
                        .equals(entry.get(context.getString(R.string.in_game_square_info_content_symbol)),
                                context.getString(R.string.board_contamination_symbol_fading));

                // Contamination follows the same three stages as disease, and clearing its last
                // stage counts as a board change.
                if (currentPositionContainsContamination) {

                    MainBoardUtils.setSquareContentAtPosition(g, boardMapContent,
                            context.getString(R.string.board_contamination_symbol_second), context);

                } else if (currentPositionContainsContaminationSecond) {

                    MainBoardUtils.setSquareContentAtPosition(g, boardMapContent,
                            context.getString(R.string.board_contamination_symbol_fading), context);

                } else if (currentPositionContainsContaminationFading) {

                    // Only squares earlier in this pass are listed here. Later fading squares
                    // still show the fading symbol, which the neighbor filter checks by content.
                    positionsThatContaminationCleared.add(g);

                    // remove contamination, square becomes empty

                    MainBoardUtils.setSquareContentAtPosition(g, boardMapContent,
                            context.getString(R.string.board_empty_square_symbol), context);

                    weaponSpreadOccurred = true;

                } else if (
                    !positionsThatWeaponSpread.contains(g)
                            && currentPositionContainsSettlement
                            && CommonUtils.getChanceOccurred((int) (100.0 * growthRateMultiplier))) {

                    // if not diseased and there is a "growth roll", run procedure

                    // 1 - get empty neighbors of this settlement

                    List<Integer> tmpEmptyNeighborPositionsIfAny =
                            new ArrayList<>(MainBoardUtils.getEmptyNeighborSquarePositionsIfAny(g, boardMapContent, context));

                    // 2 - keep neighbors that weren't changed by weapons this turn

                    List<Integer> emptyNeighborPositionsIfAny = new ArrayList<>();

                    for (int emptyNeighborSquarePositionValue : tmpEmptyNeighborPositionsIfAny) {

                        String squareContentCharacterAtPosition =
                                MainBoardUtils.getSquareContentAtPosition(
                                        boardMapContent, emptyNeighborSquarePositionValue, context);

                        // skip squares the disease just spread to, just cleared or still contaminated

                        if (!positionsThatWeaponSpread.contains(emptyNeighborSquarePositionValue)

                                && !newlySafeSquarePositions.contains(emptyNeighborSquarePositionValue)

                                && !squareContentCharacterAtPosition
                                .equals(context.getString(R.string.board_contamination_symbol_fading))

                                && !positionsThatContaminationCleared.contains(emptyNeighborSquarePositionValue)) {

                            emptyNeighborPositionsIfAny.add(emptyNeighborSquarePositionValue);

                        }

                    }

                    // 3 - using the new list, grab one neighbor at random

                    if (emptyNeighborPositionsIfAny.size() > 0) {

                        // if redistribute population toggled, spread is not random

                        List<Integer> resultSettlementNeighborPositionsIfAny = new ArrayList<>();

                        if (!redistributePopulation) {

                            // pick random neighbor for single spread

                            resultSettlementNeighborPositionsIfAny.add(
                                    emptyNeighborPositionsIfAny.get(rand.nextInt(emptyNeighborPositionsIfAny.size())));

                        } else {

                            // all neighbors are selected for this settlement

                            resultSettlementNeighborPositionsIfAny.addAll(emptyNeighborPositionsIfAny);

                        }

                        // 4 - using the new neighbors list, place new populations

                        for (int newNeighborSquarePosition : resultSettlementNeighborPositionsIfAny) {

                            // New squares get the player symbol plus the born symbol. They no
                            // longer equal newSettlementsPlayerSymbol, so they cannot grow again
                            // later in this pass.
                            boardMapContent.get(newNeighborSquarePosition)
                                    .put(context.getString(R.string.in_game_square_info_content_symbol),
                                            newSettlementsPlayerSymbol +
                                            context.getString(R.string.board_player_born_symbol));

                            weaponSpreadOccurred = true;

                        }

                    }

                }

                g++;

            }

        }

        // add weapon to any necessary positions

        for (int weaponPosition : positionsThatWeaponSpread) {

            // Set weapon on new square position

            MainBoardUtils.setSquareContentAtPosition(
                    weaponPosition,
                    boardMapContent,
                    context.getString(R.string.weapon_disease_key),
                    context);

        }

        // return whether the board changed and positions that weapon spread

        List<Object> weaponSpreadOccurredOnBoardAndSpreadPositions =
                Arrays.asList(weaponSpreadOccurred, positionsThatWeaponSpread);

        // The Boolean is true if disease spread, contamination cleared or a settlement grew.
        // Advancing a stage, or clearing faded disease, leaves it false.
        return weaponSpreadOccurredOnBoardAndSpreadPositions;

    }

    /**
     * Deducts a spent resource amount in the cache
     * @param resourceKey resource string to deduct from (res key)
     * @param playerNum current turn player number
     * @param amount amount to update with (deduct)
     * @param context get strings
     * @return the updated count
     */
    public static int storePlayerSpendsResource(String resourceKey, int playerNum, int amount, Context context) {

        Map<String, Integer> settlementResourceCountsMap = LocalCache.getPlayerResourceCounts(playerNum, context);

        // resourceKey must already have a count. For example, a count of 5 with amount 3 stores 2.
        int currentCount = settlementResourceCountsMap.get(resourceKey);
        int updatedCount = currentCount - amount;
        settlementResourceCountsMap.put(resourceKey, updatedCount);
        LocalCache.setPlayerResourceCounts(playerNum, settlementResourceCountsMap, context);

        return updatedCount;

    }

    /**
     * Removes dead settlements of one player and returns the player's settlement count
     * @param boardMapContent - contents
     * @param playerNum - player whose settlements are checked
     * @return map with the settlements left for the player and whether a settlement died
     */
    private static Map<String, Object> removeDeadContentForPlayer(List<Map<String, Object>> boardMapContent,
                                                                  int playerNum, Context context) {

        // Runs in two phases. First, every settlement of this player that touches an empty, safe
        // or other player's dead square becomes safe, and safety spreads through connected squares
        // of the same player. Then safe squares get the player symbol back and are counted, and
        // any unmarked square of this player gets the dead symbol.
        Map<String, Object> finalDeathResultsMap = new HashMap<>();


        int totalSettlementCount = 0;

        String[] settlementSymbolsToGenerate = context.getResources().getStringArray(R.array.board_settlement_symbols_by_player_number);

        // Player numbers start at 1.
        String newSettlementsPlayerSymbol = settlementSymbolsToGenerate[playerNum - 1];

        // FIRST MARK SAFE SETTLEMENTS

        for (int g = 0; g < boardMapContent.size(); g++) {

            updateOneSquareContentForDeath(
                    g, boardMapContent, newSettlementsPlayerSymbol,
                    GeneralGameUtils.getAllOtherPlayerSymbolsInGame(newSettlementsPlayerSymbol, context), context);

        }

        // THEN COUNT SAFE SETTLEMENTS AND MARK THE REST AS DEAD

        boolean firstDeathHappenedThisTurn = false;

        for (int pos = 0; pos < boardMapContent.size(); pos++) {

            Map<String, Object> currentMapEntry = boardMapContent.get(pos);

            String currentContentSymbol = currentMapEntry
                    .get(context.getString(R.string.in_game_square_info_content_symbol)).toString();

            // Every safe square on the board is counted for this player, so no other player's
            // squares may carry the safe symbol when this runs.
            if (currentContentSymbol.equals(context.getString(R.string.board_safe_symbol))) {

                //update the settlement symbol
                totalSettlementCount++;

                boardMapContent.get(pos)
                        .put(context.getString(R.string.in_game_square_info_content_symbol),
                                newSettlementsPlayerSymbol);

            } else if (currentContentSymbol.equals(newSettlementsPlayerSymbol)) {

                // mark this player down as having died
                firstDeathHappenedThisTurn = true;

                boardMapContent.get(pos)
                        .put(context.getString(R.string.in_game_square_info_content_symbol),
                                newSettlementsPlayerSymbol +
                                context.getString(R.string.board_player_dead_symbol));

            }

        }

        // SAVE PLAYER KEY AND COUNT FOR RETURN

        String playerKey = CommonUtils.getPlayerKeyFromNumber(
                playerNum, context);

        // The map holds only this player's key. A count of 0 means no settlement survived.
        Map<String, Integer> linkedPlayerDataMap = new HashMap<>();
        linkedPlayerDataMap.put(playerKey, totalSettlementCount);

        finalDeathResultsMap.put(
                context.getString(R.string.key_temp_num_settlements_left_per_player_map),
                linkedPlayerDataMap);
        // True if at least one of this player's settlements was marked dead in this call.
        finalDeathResultsMap.put(
                context.getString(R.string.key_temp_a_settlement_has_just_died),
                firstDeathHappenedThisTurn);

        return finalDeathResultsMap;

    }

    public static void performSquarePlacementOpsAndCallback(int squareToBeAdded,
                                                  int playerNumber, boolean requiresOil,
                                                  MainPresenter.CallbackToPresenter callbackToPresenter,
                                                  Context context) {

        // On the first round, the first placement by player 1 passes the turn to player 2

        if (playerNumber == 1 && LocalCache.getPlayerNumberGoing() == 1 && LocalCache.getIsOnFirstRound()) {
            // Must come before updateQueuedResourcesToBeAdded, which reads the player going from
            // the cache.
            LocalCache.setPlayerNumberGoing(playerNumber + 1);
        }

        // -----------------------

        List<Map<String, Object>> updatedBoardMapContentsPreAddition =
                MainBoardUtils.getBoardContentWithSettlementAdded(
                        squareToBeAdded,
                        playerNumber, LocalCache.getBoardContents(),
                        context
                );

        // Stored before resources are queued, since the queue reads board contents from the cache.
        LocalCache.updateBoardContents(updatedBoardMapContentsPreAddition);

        updateQueuedResourcesToBeAdded(context);

        int resourceCountOil = LocalCache
                .getPlayerResourceCounts(playerNumber, context)
                .get(context.getString(R.string.board_resource_oil_symbol));
        // At least 3 oil counts as enough. The oil key must be present for playerNumber.
        boolean currentPlayerHasEnoughOil = resourceCountOil >= GameConstants.COST_OIL_PLACE_AWAY;

        // Set before the callback so the presenter sees the placement as done.
        LocalCache.setCurrentTurnHasPlaced(true);

        callbackToPresenter.onSquarePlacementProcessedByModel(true,
                squareToBeAdded, playerNumber, requiresOil,
                currentPlayerHasEnoughOil, updatedBoardMapContentsPreAddition);

    }

    private static void updateQueuedResourcesToBeAdded(Context context) {

        HashMap<String, Integer> updatedResourcesMap = new HashMap<>();
        int playerNumberGoing = LocalCache.getPlayerNumberGoing();

        MainBoardUtils.addResourcesSetPlayerListOnTurn(playerNumberGoing, updatedResourcesMap,
                LocalCache.getBoardContents(), context);

        // Replaces any earlier queue rather than merging with it.
        LocalCache.queuedResourcesToBeAddedForPlayer = updatedResourcesMap;
    }

    /**
     * Helper method that determines whether or not a position is safe given its neighbors
     * @param positionToCheck - position to check safety info for
     * @param boardMapContent - map content
     * @param otherPlayerSymbols - symbols of the other players; their dead settlements count as safe neighbors
     * @param context - for strings
     * @return true if the square touches an empty, safe or other player's dead square
     */
    private static boolean getSettlementIsSafe(int positionToCheck,
                                               List<Map<String, Object>> boardMapContent, List<String> otherPlayerSymbols,
                                               Context context) {

        List<String> validSymbols = new ArrayList<>();

        // dead settlements of other players
        for (String symbol : otherPlayerSymbols) {
            validSymbols.add(
                    symbol + context.getString(R.string.board_player_dead_symbol));
        }

        // empty and safe squares, plus the dead symbols above
        List<String> safeSourceSymbols = new ArrayList<>(Arrays.asList(
                context.getString(R.string.board_empty_square_symbol),
                context.getString(R.string.board_safe_symbol)));
        safeSourceSymbols.addAll(validSymbols);

        return MainBoardUtils.squareDirectlyTouchesAnySymbolInTheList(
                positionToCheck, safeSourceSymbols, boardMapContent, context
        );

    }

    /**
     * Helper method that checks neighbors for an individual square's content
     * To see if it is safe or contaminated at the moment
     * @param positionToCheck - position to check for alive/dead
     * @param boardMapContent - map contents
     * @param newSettlementsPlayerSymbol - working with this symbol
     * @param otherPlayerSymbols - symbols of the other players, needed for the safety check
     * @param context - helps get strings
     */
    private static void updateOneSquareContentForDeath(int positionToCheck,
                                                    List<Map<String, Object>> boardMapContent,
                                                    String newSettlementsPlayerSymbol,
                                                    List<String> otherPlayerSymbols,
                                                    Context context) {

        Map<String, Object> currentEntry = boardMapContent.get(positionToCheck);

        String currentContentSymbol = currentEntry
                .get(context.getString(R.string.in_game_square_info_content_symbol)).toString();

        // An unmarked settlement becomes safe only if it touches a safe source itself. Otherwise
        // it waits for a safe neighbor to reach it.
        if (currentContentSymbol.equals(newSettlementsPlayerSymbol)) {

            boolean currentSettlementSquareIsSafe = getSettlementIsSafe(
                    positionToCheck, boardMapContent, otherPlayerSymbols, context);

            if (currentSettlementSquareIsSafe) {

                // update square content
                boardMapContent.get(positionToCheck)
                        .put(context.getString(R.string.in_game_square_info_content_symbol),
                                context.getString(R.string.board_safe_symbol));

                runSquareContentDeathForAllUnsafeNeighbors(positionToCheck,
                        newSettlementsPlayerSymbol, otherPlayerSymbols, boardMapContent, context);

            }

        } else if (currentContentSymbol.equals(context.getString(R.string.board_safe_symbol))) {

            // Already-safe squares pass safety on to their neighbors. The recursion depends on
            // this branch, since neighbors are marked safe before the call.
            runSquareContentDeathForAllUnsafeNeighbors(positionToCheck,
                    newSettlementsPlayerSymbol, otherPlayerSymbols, boardMapContent, context);

        }

    }

    /**
     * Helper method that marks all same-player neighbors of one square position as safe
     * @param position - position to get neighbors for
     * @param newSettlementsPlayerSymbol - player symbol that settlement death checks will be run for
     * @param otherPlayerSymbols - needed for death checks
     * @param context - helps get strings
     */
    private static void runSquareContentDeathForAllUnsafeNeighbors(int position,
                                                            String newSettlementsPlayerSymbol,
                                                            List<String> otherPlayerSymbols,
                                                            List<Map<String, Object>> boardMapContent,
                                                            Context context) {

        // Only values in 0..size-1 are used below.
        Map<String, Integer> neighborsMap = MainBoardUtils.getNeighborSquarePositionsOnBoard(position, context);

        for (int neighborIndex : neighborsMap.values()) {

            // skip neighbor positions outside the board

            if (neighborIndex >= 0 && neighborIndex < boardMapContent.size()) {

                // if the neighbor holds the same player's settlement, mark it safe

                Map<String, Object> tmpMap = boardMapContent.get(neighborIndex);

                String tmpCurrentIndexContent = tmpMap
                        .get(context.getString(R.string.in_game_square_info_content_symbol)).toString();

                // Only squares still holding the plain player symbol are marked, so each square is
                // entered at most once and the recursion ends. Recursion depth grows with the size
                // of a connected group.
                if (tmpCurrentIndexContent.equals(newSettlementsPlayerSymbol)) {

                    boardMapContent.get(neighborIndex)
                            .put(context.getString(R.string.in_game_square_info_content_symbol),
                                    context.getString(R.string.board_safe_symbol));

                    // RECURSIVELY update the neighbor's neighbors up until every neighbor is checked

                    updateOneSquareContentForDeath(
                            neighborIndex, boardMapContent, newSettlementsPlayerSymbol,
                            otherPlayerSymbols, context);

                }

            }

        }

    }

}
