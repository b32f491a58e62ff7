/*
 * Runs the turn-by-turn flow of the board game. Each step records its phase number in the static
 * LocalCache, then asks the screen through viewCallback to show a result or run an animation. The
 * screen or the model calls back through CallbackToPresenter to start the next step. A turn
 * normally goes through a wait for the top menu, resource collection, reproduction with a death
 * check, settlement placement with a second death check, weapon buying and weapon use, and then
 * passes to the next player. The first round skips some of these steps. After the screen is
 * recreated, callMethodOnRestorePhaseNumber reads the stored phase and resumes from it, and timed
 * steps continue only if the screen orientation has not changed while they waited.
 */
package com.valdavik.populationwars.MAIN.InGame.Presenter;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;

import com.valdavik.populationwars.MAIN.CommonUtils;
import com.valdavik.populationwars.MAIN.InGame.GameConstants;
import com.valdavik.populationwars.MAIN.InGame.GameSettings;
import com.valdavik.populationwars.MAIN.InGame.LocalCache.LocalCache;
import com.valdavik.populationwars.MAIN.InGame.Model.ModelInterface;
import com.valdavik.populationwars.MAIN.InGame.Model.ModelUtils;
import com.valdavik.populationwars.MAIN.InGame.PublicUtils.Board.MainBoardUtils;
import com.valdavik.populationwars.MAIN.InGame.PublicUtils.Game.GeneralGameUtils;
import com.valdavik.populationwars.MAIN.InGame.View.Dialog.WeaponsDialog;
import com.valdavik.populationwars.MAIN.InGame.View.Main.MainGameScreen;
import com.valdavik.populationwars.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps no game state of its own beyond the context, the view callback and a symbol list. Turn,
 * phase, board and resource data are all read from and written to LocalCache and ModelInterface,
 * so every step depends on those caches already holding the current game.
 */
public class MainPresenter {


    /**
     * A non-static inner class, so every instance, including those created with new
     * CallbackToPresenter() further down, works on the same enclosing presenter's context and
     * viewCallback. The view and the model call these methods when an animation or a model update
     * finishes.
     */
    public class CallbackToPresenter {

        CallbackToPresenter() {

        }

        /**
         * Counts the restoration first, then uses the stored phase and the player whose turn it is
         * to pick where to resume. Some phases are replayed and others are skipped forward. A
         * stored reproduction phase, for example, goes straight to placement and does not replay
         * the birth animation.
         */
        public void callMethodOnRestorePhaseNumber() {
            LocalCache.incrementRestorationCount();

            int phase = LocalCache.getCurrentTurnPhaseNumber();
            int playerTurnGoing = LocalCache.getPlayerNumberGoing();

            switch (phase) {
                case GameConstants.PHASE_NUMBER_WAIT_FOR_TOP_MENU_ANIMATE:  //Waiting for turn start
                    // Outside the first round, the wait phase resumes by collecting resources. In
                    // the first round, it shows the turn start again instead.
                    if (!LocalCache.getIsOnFirstRound()) {
                        executeCollectResourcesAfterFirstWait();
                    } else {
                        // Resetting the dismissed flag lets the first-turn placement dialog be
                        // offered again on the restored screen.
                        LocalCache.setPlayerDismissedFirstTurnDialog(false);
                        viewCallback.onTurnStart(false, false, playerTurnGoing, LocalCache.getBoardContents(), PresenterUtils.isReadyToShowFirstTurnPlaceDialog());
                    }
                    break;
                case GameConstants.PHASE_NUMBER_COLLECT_RESOURCES:  //Collecting resources
                    // Adds any queued resources to the player's counts. The queue is then replaced
                    // with an empty map, so a later restoration in the same phase cannot add the
                    // same amounts a second time.
                    addQueuedPlayerResourceCountsIfNecessary();
                    LocalCache.queuedResourcesToBeAddedForPlayer = new HashMap<>();

                    if (!LocalCache.getIsOnFirstRound()) {
                        executeReproductionPhase();
                    } else {
                        onFinishedCollectResourcePhase();
                    }
                    break;
                case GameConstants.PHASE_NUMBER_REPRODUCTION:  //Reproducing
                    executeAtStartPlacementPhase(LocalCache.getPlayerNumberGoing());
                    break;
                case GameConstants.PHASE_NUMBER_PLACEMENT:  //Placing settlements
                    // After the first round, placement is restored by refreshing the board for
                    // placing. In the first round, the turn start is shown again, the same as for
                    // the wait phase.
                    if (!LocalCache.getIsOnFirstRound()) {
                        executeAtStartPlacementPhase(LocalCache.getPlayerNumberGoing());
                    } else {
                        LocalCache.setPlayerDismissedFirstTurnDialog(false);
                        viewCallback.onTurnStart(false, false, playerTurnGoing, LocalCache.getBoardContents(), PresenterUtils.isReadyToShowFirstTurnPlaceDialog());
                    }
                    break;
                case GameConstants.PHASE_NUMBER_BUY_WEAPON:  //Buying weapons
                    startBuyWeaponsPhase();
                    break;
                case GameConstants.PHASE_NUMBER_USING_WEAPON:  //Using weapons
                    // The turn ends only when no manufacturing uses remain and no weapon key is
                    // pending. For example, 0 uses left and an empty key gives true and starts the
                    // next turn, while 1 use left gives false and calls restoreUseWeapon.
                    boolean phase6ShouldMoveOnToNextTurn = LocalCache.getTurnManufacturingUsesLeft() <= 0 &&
                            LocalCache.getWeaponKeyReadyForUseInTurn().length() <= 0;
                    if (!phase6ShouldMoveOnToNextTurn) {
                        restoreUseWeapon();
                    } else {
                        startNewTurn(LocalCache.getPlayerNumberGoing());
                    }
                    break;
                case GameConstants.PHASE_NUMBER_GAME_OVER:  //Game over
                    // Settlement counts are recomputed from the cached board, because the counts
                    // from before the restoration are no longer available here.
                    showGameOverAfterAnimation(MainBoardUtils.getNumSettlementsOnBoardByPlayerKey(context, LocalCache.getBoardContents()));
                    break;
            }
        }

        /**
         * Moves the phase back to buying, which lets restoreUseWeapon and the phase checks see
         * that nothing is being deployed. It also returns the manufacturing use that the purchase
         * took and clears the stored ground deploy positions.
         */
        public void onDeployWeaponCancelled() {
            //If player cancelled without actually finishing deploying a weapon, then we need to
            //reset back to buy weapons phase to allow player to immediately buy one. We need to
            //revert the spent manufacturing location as well.
            LocalCache.setCurrentTurnPhaseNumber(GameConstants.PHASE_NUMBER_BUY_WEAPON);
            // Clearing the key makes the length checks in the using-weapon restore path treat no
            // weapon as pending.
            LocalCache.setWeaponKeyReadyForUseInTurn("");

            LocalCache.incrementTurnManufacturingRemainingOnDeployCancel();
            LocalCache.clearLastGroundDeployPositions();
        }

        public void onNewTurnStarted(int playerTurnGoing) {
            startNewTurn(playerTurnGoing);
        }

        public void onFinishedTurnStartTopAnimationAfterFirst() {
            executeCollectResourcesAfterFirstWait();
        }

        /**
         * Outside the first round, reproduction follows resource collection. In the first round,
         * the turn passes straight on, and the round counter advances once the highest-numbered
         * player has finished.
         */
        public void onFinishedCollectResourcePhase() {
            if (!LocalCache.getIsOnFirstRound()) {
                executeReproductionPhase();
            } else {
                int playerNumberGoing = LocalCache.getPlayerNumberGoing();
                int maxPlayerNumber = LocalCache.getTotalPlayersAtStartGame();
                // The first round ends when the player going is the highest player number at game
                // start. For example, with 4 players this is true only for player 4.
                boolean endedFirstRound = playerNumberGoing == maxPlayerNumber;

                if (endedFirstRound) {
                    LocalCache.incrementRoundNumber();
                    // If the first increment brings the round number to 1, a second increment
                    // follows, so the counter never stays at 1 after the first round ends.
                    if (LocalCache.getCurrentRoundNumber() == 1) LocalCache.incrementRoundNumber();
                    LocalCache.setPlayerDismissedFirstTurnDialog(true);
                }
                // Passes the player who just went; startNewTurn works out the next player from it.
                startNewTurn(playerNumberGoing);
            }
        }

        public void onFinishedBirthAnimation(int playerTurnGoing) {
            // The board is read again from the model cache after the birth animation, so the death
            // check sees the board as it stands after births.
            startSquareDeathAfterReproduction(ModelInterface.getBoardContentsFromCache(), playerTurnGoing, new CallbackToPresenter());
        }

        public void onFinishedDeathAnimationAfterBirth(int playerTurnGoing) {
            // A player who lost settlements during the post-birth death check gets no placement
            // step, and the turn passes on.
            boolean playerHasLost = LocalCache.getPlayerHasLost(playerTurnGoing);
            if (!playerHasLost) {
                executeAtStartPlacementPhase(playerTurnGoing);
            } else {
                startNewTurn(playerTurnGoing);
            }
        }

        public void onBoardSquareTapEvent(int position, Context context) {
            executeOnBoardSquareTapEvent(position, context);
        }

        public void onSquarePlacementProcessedByModel(boolean placementSuccessful, int position, int playerNumber, boolean requiredOil, boolean playerHasEnoughOil, List<Map<String, Object>> boardContents) {
            executeOnPlacementProcessedByModel(placementSuccessful, position, playerNumber, requiredOil, playerHasEnoughOil, boardContents);
        }

        public void onPlacementPhaseEnded() {
            executeOnPlacementPhaseEnded();
        }

        public void onFinishedDeathAnimationAfterPlace() {
            executeOnFinishedDeathAnimationAfterPlace();
        }

        public void onBuyWeaponsPhaseEndedWithoutPurchase() {
            executeOnUseWeaponDialogDismissed();
        }

        public void onWeaponJustPurchased(int position, Map<String, Integer> resourceCountsBeforeBuy, boolean usedForPurchaseAndInstantlyDeploy) {
            executeOnWeaponJustPurchased(position, resourceCountsBeforeBuy, usedForPurchaseAndInstantlyDeploy);
        }

        /**
         * Recomputes the price of the weapon at weaponPosition the same way it was charged: each
         * base cost is multiplied by the cost multiplier from settings and then rounded. For
         * example, a multiplier of 1.5 and a base gold cost of 3 give Math.round(4.5) = 5. The
         * spend routine is then called with -5.
         */
        public void refundWeaponPurchase(int weaponPosition) {
            int costMultiplierPosition = GameSettings.getWeaponCostPositionFromSharedPreferences(context);
            double costModifier = GameConstants.ORDERED_WEAPON_COST_MULTIPLIERS_BY_BUTTON_POSITION.get(costMultiplierPosition);

            int playerNumber = LocalCache.getPlayerNumberGoing();
            int gold = (int) Math.round(costModifier * GameConstants.ORDERED_GOLD_COSTS_FOR_WEAPON_VIEWS.get(weaponPosition));
            int oil = (int) Math.round(costModifier * GameConstants.ORDERED_OIL_COSTS_FOR_WEAPON_VIEWS.get(weaponPosition));
            int metal = (int) Math.round(costModifier * GameConstants.ORDERED_METAL_COSTS_FOR_WEAPON_VIEWS.get(weaponPosition));
            int uranium = (int) Math.round(costModifier * GameConstants.ORDERED_URANIUM_COSTS_FOR_WEAPON_VIEWS.get(weaponPosition));

            // Both lists use the order gold, oil, metal, uranium. The loop pairs them by index, so
            // the two lists must keep the same order.
            List<Integer> resourceCosts = Arrays.asList(gold, oil, metal, uranium);
            List<String> resourceSymbols = Arrays.asList(context.getString(R.string.board_resource_gold_symbol),
                    context.getString(R.string.board_resource_oil_symbol),
                    context.getString(R.string.board_resource_metal_symbol),
                    context.getString(R.string.board_resource_uranium_symbol));

            int index = 0;
            for (int resourceCost : resourceCosts) {
                String resourceSymbol = resourceSymbols.get(index);
                // The cost is negated, so the spend store receives a negative amount for each
                // resource.
                int amountToStore = resourceCost * -1;
                ModelUtils.storePlayerSpendsResource(resourceSymbol, playerNumber, amountToStore, context);
                index++;   //Assumes order...
            }
        }

        public void callbackExecuteCollectResourcesAfterFirstWait() {
            executeCollectResourcesAfterFirstWait();
        }

        public void onWeaponJustDeployedForUse(int position, int squarePosition, boolean usedForPurchaseAndInstantlyDeploy, String weaponKeyReadyForUseInTurn) {
            executeStartWeaponEffectsPhase(position, squarePosition, usedForPurchaseAndInstantlyDeploy, weaponKeyReadyForUseInTurn);
        }

        public void onSetGameOver(Map<String, Integer> numSettlementsForPlayerKeyMap) {
            showGameOverAfterAnimation(numSettlementsForPlayerKeyMap);
        }

        public void onZoomInPercentChanged(boolean playerCanPlaceOnBoard, int totalPlayerNumbers) {
            executeOnZoomPercentChanged(playerCanPlaceOnBoard, totalPlayerNumbers);
        }

        public void onMultiDeployContinuePress() {
            //View executes this when player just finished placing multi deploy.
            executeOnMultiPlaceContinuePress();
        }
    }

    /**
     * Used for string resources and settings throughout. It is also read inside the timer
     * callbacks to compare screen orientations.
     */
    private final Context context;
    /**
     * Holds the gold, oil, metal and uranium symbols in that order. It is passed to the view when
     * resources are collected.
     */
    private List<String> resourceSymbolStrings;
    /**
     * The single instance returned by getCallbackTo. Other paths create their own instances, which
     * behave the same because the class is inner.
     */
    private final CallbackToPresenter callbackTo = new CallbackToPresenter();
    /**
     * Assigned in setGlobalFieldsOnCreate. Nearly every step reports to the screen through it.
     */
    private MainGameScreen.CallbackToView viewCallback;

    public MainPresenter(MainGameScreen.CallbackToView maingamescreen, Bundle savedInstanceState, Context context) {
        // Must be set before setGlobalFieldsOnCreate, which reads this.context for the metal
        // symbol.
        this.context = context;
        setGlobalFieldsOnCreate(maingamescreen, context);

        String KEY_NUM_PLAYERS = context.getString(R.string.setting_num_players_shared_preference_key);
        // Starts from the stored settings value. A value saved in the bundle under the same key
        // replaces it.
        int numPlayerButtonPosition = GameSettings.getNumPlayersButtonPosition(context);  //Assume default
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_NUM_PLAYERS)) {
            numPlayerButtonPosition = savedInstanceState.getInt(KEY_NUM_PLAYERS);  //May be restored
        }

        // On a fresh start or a return without rotation, the cache is rebuilt from the bundle.
        // After a rotation, LocalCache already holds the game, so only the has-placed flag is
        // taken from the bundle.
        boolean isRestoringFromRotate = PresenterUtils.getIsRestoringStateFromRotate(savedInstanceState, context);
        if (!isRestoringFromRotate) {
            // Does nothing when savedInstanceState is null.
            refreshLocalCacheFromExtras(savedInstanceState, numPlayerButtonPosition, context);
        } else {
            //Phase number will have been set before rotating.
            boolean turnHasPlaced = savedInstanceState.getBoolean(context.getString(R.string.key_player_turn_has_placed));
            LocalCache.setCurrentTurnHasPlaced(turnHasPlaced);
        }
    }

    public void synchronizeOnStartNewGame(Bundle savedInstanceState, Context context) {
        // The game counts as offline when there is no bundle or the bundle has no online key.
        boolean gameIsOnline = savedInstanceState == null ? false : savedInstanceState.getBoolean(context.getString(R.string.key_game_is_online),
                false);
        ModelInterface.synchronizeAndCallbackOnGameStart(gameIsOnline, new CallbackToPresenter());
    }

    /**
     * Resets the per-turn state for the player about to go: last oil placement, has-placed flag,
     * the first-turn collection flag, and the manufacturing uses for that player's key. The model
     * is then told which player is going. Finally the starting phase is chosen.
     */
    private void setCacheOnStartNewTurn(int playerNumberGoing) {
        String playerKey = GeneralGameUtils.getPlayerKeyFromNumber(playerNumberGoing, context);
        LocalCache.clearLastPositionSetWithOil();
        LocalCache.setCurrentTurnHasPlaced(false);
        LocalCache.finishedFirstTurnCollectResourcesForCurrentPlayer = false;
        LocalCache.setNumManufacturingRemainingOnStartTurn(playerKey, context);
        // During the first round, each new turn makes the first-turn dialog showable again.
        if (LocalCache.getIsOnFirstRound())
            LocalCache.setPlayerDismissedFirstTurnDialog(false);

        ModelInterface.updatePlayerNumberGoing(playerNumberGoing);

        // For example, in the first round player 3 goes straight to placement, while player 2
        // starts at the wait phase. From the second round on, every player starts at the wait
        // phase.
        boolean atPlayer2AtFirstRound = (LocalCache.getIsOnFirstRound() && playerNumberGoing == 2);

        if (LocalCache.getIsOnFirstRound() && !atPlayer2AtFirstRound) {
            LocalCache.setCurrentTurnPhaseNumber(GameConstants.PHASE_NUMBER_PLACEMENT);  //Straight to placing settlements
        } else {
            LocalCache.setCurrentTurnPhaseNumber(GameConstants.PHASE_NUMBER_WAIT_FOR_TOP_MENU_ANIMATE);
        }
    }

    /**
     * Picks the next player, handles the first-round repeat for player 2, counts full rounds, and
     * skips defeated players. It then resets the turn cache and tells the view the turn has
     * started. The weapons dialog's shown position is reset to -1 first, so no weapon page carries
     * over into the new turn.
     */
    private void startNewTurn(int playerTurnGoing) {
        WeaponsDialog.currentWeaponPositionShown = -1;
        //Determine which player should go next, skipping defeated players.
        final int PLAYER_1 = 1;
        final int PLAYER_2 = 2;
        int recentlyWentPlayer = playerTurnGoing;
        // PresenterUtils decides the order of players. This method only overrides that choice for
        // the player 2 case and for defeated players.
        int playerNumberGoing = PresenterUtils.getPlayerNumberForNextTurn(recentlyWentPlayer);
        List<Map<String, Object>> boardContents = LocalCache.getBoardContents();
        String KEY_PLAYER_2 = context.getString(R.string.key_player_2);
        Map<String, Integer> settlementsForPlayerKeyMap = MainBoardUtils.getNumSettlementsOnBoardByPlayerKey(context, boardContents);
        // Reads player 2's settlement count whatever player just went. The count matters only in
        // the first-round check below, and the map must hold player 2's key, because the value is
        // unboxed into an int.
        int settlementsThisPlayer = settlementsForPlayerKeyMap.get(KEY_PLAYER_2);
        // For example, in the first round, if player 2 just went and still has 0 settlements on
        // the board, player 2 goes again instead of the player PresenterUtils chose.
        boolean skipPlayer2IfStillPlacing = LocalCache.getIsOnFirstRound() && recentlyWentPlayer == PLAYER_2 && settlementsThisPlayer == 0;

        if (skipPlayer2IfStillPlacing) {
            playerNumberGoing = PLAYER_2;
        }

        boolean switchingToRoundOnePlusPlayer1 = playerNumberGoing == PLAYER_1;
        // A full round is counted each time the turn comes back to player 1, but only after the
        // first round.
        boolean finishedRound = switchingToRoundOnePlusPlayer1 && !LocalCache.getIsOnFirstRound();

        if (finishedRound) {
            LocalCache.totalFullRoundsPassed++;
        }
        // A defeated player gets no turn. The method calls itself again, treating that player as
        // the one who just went, until it reaches a player who is not in the defeated list.
        boolean playerWentIsDefeated = LocalCache.getAllDefeatedPlayerNumbers().contains(playerNumberGoing);

        if (!playerWentIsDefeated) {
            setCacheOnStartNewTurn(playerNumberGoing);
            viewCallback.onTurnStart(false, false, playerNumberGoing, LocalCache.getBoardContents(), PresenterUtils.isReadyToShowFirstTurnPlaceDialog());
        } else {
            recentlyWentPlayer = playerNumberGoing;
            startNewTurn(recentlyWentPlayer);
        }
    }

    //Splitting this up because we need a callback for when the death animation finishes.
    // Otherwise rendering animation before death occurs will cause the end cells to disappear
    // while animating
    private void startSquareDeathAfterReproduction(List<Map<String, Object>> boardContents, int playerNumberGoing,
                                                   CallbackToPresenter callbackTo) {

        // The true argument marks this as the check after reproduction, while the placement and
        // weapon paths pass false. The result map holds a died flag and a map of settlements left
        // per player key, and both are read here through string-resource keys.
        Map<String, Object> deathResultMap = ModelInterface.updateContentsForDeathAndGetHasDiedByPlayer(boardContents,
                playerNumberGoing, true, context);
        boolean aSquareHasDied = (boolean) deathResultMap.get(context.getString(R.string.key_temp_a_settlement_has_just_died));
        Map<String, Integer> settlementsForPlayerKeyMap = (Map<String, Integer>) deathResultMap.get(context.getString(R.string.key_temp_num_settlements_left_per_player_map));
        boolean gameIsOver = PresenterUtils.gameHasEnded(settlementsForPlayerKeyMap);
        // The game-over check applies only outside the first round. A game-over phase is stored
        // before any animation, so a restoration during the animation goes to the game-over
        // screen.
        if (!LocalCache.getIsOnFirstRound() && gameIsOver) {
            LocalCache.setCurrentTurnPhaseNumber(GameConstants.PHASE_NUMBER_GAME_OVER);
            // With deaths, the view animates them and then calls back with the game-over flag set
            // to true. Without deaths, the game-over screen is shown at once.
            if (aSquareHasDied)
                viewCallback.showDeathAnimationThenCallback(LocalCache.getBoardContents(), playerNumberGoing, settlementsForPlayerKeyMap, true);
            else
                showGameOverAfterAnimation(settlementsForPlayerKeyMap);
        } else {
            // With deaths, the view animates them and then calls back. Without deaths, the next
            // step is called directly, so the flow continues whether or not an animation ran.
            if (aSquareHasDied)
                viewCallback.showDeathAnimationThenCallback(LocalCache.getBoardContents(), playerNumberGoing, settlementsForPlayerKeyMap, false);
            else
                callbackTo.onFinishedDeathAnimationAfterBirth(playerNumberGoing);  //Player still stays the same.
        }
    }

    /**
     * Runs births for the player going. The birth animation is shown only if something was born or
     * there are squares to fade. Otherwise the flow goes straight to placement, and the post-birth
     * death check is not run.
     */
    private void executeReproductionPhase() {
        int playerTurnGoing = LocalCache.getPlayerNumberGoing();

        List<Map<String, Object>> boardContents = LocalCache.getBoardContents();
        // The fade positions are taken before the birth update is applied to the same board list.
        List<Integer> squarePositionsForImageFadeAnimation = PresenterUtils.getSquarePositionsForImageFadeAnimationAtBirth(boardContents, context);
        // The model returns a list: index 0 is a Boolean telling whether anything was produced,
        // and index 1 is the list of possible new settlement squares. Both casts depend on that
        // layout.
        List<Object> produceResultList = ModelInterface.updateContentsForBirthAndNotify(boardContents, playerTurnGoing, context);
        boolean produced = (boolean) produceResultList.get(0);
        List<Integer> possibleNewSettlementSquares = (List<Integer>) produceResultList.get(1);
        boolean animatedToShow = squarePositionsForImageFadeAnimation.size() > 0;

        if (produced || animatedToShow) {
            // The reproduction phase is stored only when an animation will run. A restoration in
            // this phase then goes directly to placement.
            LocalCache.setCurrentTurnPhaseNumber(GameConstants.PHASE_NUMBER_REPRODUCTION);
            viewCallback.showBirthAnimation(boardContents, playerTurnGoing, false, squarePositionsForImageFadeAnimation, possibleNewSettlementSquares);
        } else {
            executeAtStartPlacementPhase(playerTurnGoing);
        }

    }

    /**
     * Stores the collection phase first, so a restoration during the collection animation resumes
     * with the queued-resource step. The player's counts are copied before collection, because the
     * same map object is handed to the collection update and may change. The result is then
     * compared with the copy.
     */
    private void executeCollectResourcesAfterFirstWait() {
        LocalCache.setCurrentTurnPhaseNumber(GameConstants.PHASE_NUMBER_COLLECT_RESOURCES);
        int playerTurnGoing = LocalCache.getPlayerNumberGoing();
        Map<String, Integer> resourceCountsPlayerGoing = LocalCache.getPlayerResourceCounts(playerTurnGoing, context);
        Map<String, Integer> resourceCountsBefore = new HashMap<>(resourceCountsPlayerGoing);

        updateResourceContentOnSettlementCollect(playerTurnGoing, LocalCache.getBoardContents(), resourceCountsPlayerGoing);
        Map<String, Integer> resourceCountsAfter = LocalCache.getPlayerResourceCounts(playerTurnGoing, context);  //After resources added

        // A null result, or counts equal to the copy, means nothing was collected. In that case no
        // animation runs, and the phase is finished directly.
        boolean collectedResources = resourceCountsAfter != null && !resourceCountsAfter.equals(resourceCountsBefore);

        if (collectedResources)
            viewCallback.onCollectResources(resourceSymbolStrings);
        else
            callbackTo.onFinishedCollectResourcePhase();

    }

    /**
     * Stores the placement phase and redraws the board so the player going can place.
     */
    private void executeAtStartPlacementPhase(int playerTurnGoing) {
        LocalCache.setCurrentTurnPhaseNumber(GameConstants.PHASE_NUMBER_PLACEMENT);
        List<Map<String, Object>> boardContents = ModelInterface.getBoardContentsFromCache();

        Bundle extras = new Bundle();
        // An offline game always allows placement. An online game allows it only when the player
        // going matches the online game's current player number.
        boolean turnAllowsPlacement = !ModelInterface.getIsOnlineGameFromCache()
                || playerTurnGoing == ModelInterface.getCurrentPlayerNumberForOnlineGame();
        extras.putBoolean(context.getString(R.string.key_in_game_can_place_on_board), turnAllowsPlacement);
        // The view is told whether the player can afford the oil for placing away, so it can show
        // or limit that option.
        boolean playerHasEnoughOilToPlaceAway = GeneralGameUtils.playerHasEnoughOilToPlaceAway(playerTurnGoing, context);
        viewCallback.refreshBoardContent(boardContents, LocalCache.getIsOnFirstRound(), false, playerTurnGoing, playerHasEnoughOilToPlaceAway, extras);
    }

    /**
     * Checks the tapped square for the player the model has as going. A square that cannot be used
     * is reported as a failed placement, and the cache is not changed.
     */
    public void executeOnBoardSquareTapEvent(int position, Context context) {
        int playerNumber = ModelInterface.getCurrentPlayerNumberGoingFromCache();
        boolean canPlaceAtSquare = PresenterUtils.playerCanPlaceSettlementAtSquare(position, playerNumber, false, context);
        if (!canPlaceAtSquare) {
            viewCallback.onFailToPlaceSettlement();
        } else {
            // The has-placed flag is set before the model processes the placement, so it is
            // already true when the model calls back.
            LocalCache.setCurrentTurnHasPlaced(true);
            boolean wouldRequireOil = MainBoardUtils.placementRequiresOilAtPosition(playerNumber, position, LocalCache.getBoardContents(), context);
            boolean isFirstRound = LocalCache.getIsOnFirstRound();
            // Oil is never required during the first round. For example, a placement away from the
            // player's settlements passes true after the first round but false in round one.
            ModelInterface.updateBoardDataOnPlaceSettlementAndCallback(position, playerNumber, isFirstRound ? false : wouldRequireOil, new CallbackToPresenter(), context);

            // After the first round, a placement moves the phase to buying weapons. In the first
            // round, players other than player 1 move to resource collection, and player 1 stays
            // in the placement phase.
            if (!LocalCache.getIsOnFirstRound()) {
                LocalCache.setCurrentTurnPhaseNumber(GameConstants.PHASE_NUMBER_BUY_WEAPON);
            } else if (playerNumber != 1) {
                LocalCache.setCurrentTurnPhaseNumber(GameConstants.PHASE_NUMBER_COLLECT_RESOURCES);
            }

        }
    }

    /**
     * Handles the model's answer to a placement. On success it records the oil placement and
     * charges oil when needed, and then tells the view. On failure it reports the failed
     * placement.
     */
    private void executeOnPlacementProcessedByModel(boolean placementSuccessful, int position, int playerNumber, boolean requiredOil, boolean playerHasEnoughOil, List<Map<String, Object>> boardContents) {
        if (placementSuccessful) {
            // The position is recorded whenever oil was required, even in the first round,
            // although oil is only charged outside it.
            if (requiredOil)
                LocalCache.setPossibleLastOilPlacePosition(position);

            if (requiredOil && !LocalCache.getIsOnFirstRound()) {
                String resourceName = context.getString(R.string.board_resource_oil_symbol);
                // Charges GameConstants.COST_OIL_PLACE_AWAY in oil. The value the store returns is
                // what the view receives as the amount for the oil symbol.
                int oilSpent = ModelInterface.storePlayerSpentResource(resourceName, playerNumber, GameConstants.COST_OIL_PLACE_AWAY, context);
                viewCallback.onPlayerSpentResource(context.getString(R.string.board_resource_oil_symbol), oilSpent);
            }

            viewCallback.onSuccessfulPlacementProcessed(playerNumber, position, LocalCache.getCurrentRoundNumber(), requiredOil, playerHasEnoughOil, LocalCache.getIsOnFirstRound(), boardContents);

        } else {
            viewCallback.onFailToPlaceSettlement();
        }
    }

    /**
     * Acts only in games that are not online. The first round passes the turn on at once, and
     * later rounds run the death check after placing.
     */
    private void executeOnPlacementPhaseEnded() {
        int playerTurnGoing = LocalCache.getPlayerNumberGoing();
        boolean isMultiplayer = LocalCache.getIsOnlineGame();

        List<Map<String, Object>> boardContents = LocalCache.getBoardContents();

        if (!isMultiplayer) {
            if (LocalCache.getIsOnFirstRound()) {
                startNewTurn(playerTurnGoing);
            } else {
                startSquareDeathAfterPlace(boardContents, playerTurnGoing, getCallbackTo());
            }
        }
    }

    /**
     * Follows the same four cases as the check after reproduction. The difference is that it
     * passes false to the model and, when the game goes on, continues with
     * onFinishedDeathAnimationAfterPlace.
     */
    private void startSquareDeathAfterPlace(List<Map<String, Object>> boardContents, int player, CallbackToPresenter callbackToPresenter) {
        Map<String, Object> deathResultMap = ModelInterface.updateContentsForDeathAndGetHasDiedByPlayer(boardContents, player, false, context);
        boolean aSquareHasDied = (boolean) deathResultMap.get(context.getString(R.string.key_temp_a_settlement_has_just_died));
        Map<String, Integer> settlementsForPlayerKeyMap = (Map<String, Integer>) deathResultMap.get(context.getString(R.string.key_temp_num_settlements_left_per_player_map));
        boolean gameIsOver = PresenterUtils.gameHasEnded(settlementsForPlayerKeyMap);

        if (!LocalCache.getIsOnFirstRound() && gameIsOver) {
            LocalCache.setCurrentTurnPhaseNumber(GameConstants.PHASE_NUMBER_GAME_OVER);

            if (aSquareHasDied)
                viewCallback.showDeathAnimationThenCallback(boardContents, player, settlementsForPlayerKeyMap, true);
            else
                showGameOverAfterAnimation(settlementsForPlayerKeyMap);
        } else {
            if (aSquareHasDied)
                viewCallback.showDeathAnimationThenCallback(boardContents, player, settlementsForPlayerKeyMap, false);
            else
                callbackToPresenter.onFinishedDeathAnimationAfterPlace();  //Player still stays the same.
        }
    }

    /**
     * Package-private. The callback class uses it as well, to show game over from a given
     * settlement map.
     */
    void showGameOverAfterAnimation(Map<String, Integer> settlementsForPlayerKeyMap) {
        int playerWon = getPlayerNumberStillLeft(settlementsForPlayerKeyMap);
        viewCallback.onGameOver(settlementsForPlayerKeyMap, playerWon);
    }

    /**
     * Returns the number of the first player, in the map's iteration order, who has more than 0
     * settlements. It returns -1 when the map is null or no count is positive. For example, counts
     * of player 1 at 0 and player 2 at 4 give player 2's number.
     */
    private int getPlayerNumberStillLeft(Map<String, Integer> settlementsForPlayerKeyMap) {
        int playerSettlements;
        int playerNumberStillLeft = -1;

        if (settlementsForPlayerKeyMap != null) {
            for (String playerKeyToCheck : settlementsForPlayerKeyMap.keySet()) {
                playerSettlements = settlementsForPlayerKeyMap.get(playerKeyToCheck);
                if (playerSettlements > 0) {
                    playerNumberStillLeft = GeneralGameUtils.getPlayerNumberFromKey(playerKeyToCheck, context);
                    break;
                }
            }
        }

        return playerNumberStillLeft;
    }

    private void executeOnFinishedDeathAnimationAfterPlace() {
        // Buying weapons follows placement only for a player who has not lost. Otherwise the turn
        // passes on.
        boolean playerHasLost = LocalCache.getPlayerHasLost(LocalCache.getPlayerNumberGoing());
        if (!playerHasLost) {
            startBuyWeaponsPhase();
        } else {
            startNewTurn(LocalCache.getPlayerNumberGoing());
        }
    }

    /**
     * The buying phase is stored before the view opens it, so a restoration returns to buying.
     */
    private void startBuyWeaponsPhase() {
        LocalCache.setCurrentTurnPhaseNumber(GameConstants.PHASE_NUMBER_BUY_WEAPON);
        viewCallback.onBuyWeaponsPhaseStarted();
    }

    /**
     * For each resource key in the counts after the purchase, the view is told only about the
     * resources that changed, and it receives the new count. For example, oil going from 5 to 2
     * sends oil and 2. The before map must hold every key in the after map, because its value is
     * unboxed.
     */
    private void updateResourceViewsOnPurchaseWeapon(Map<String, Integer> resourceCountsBeforeBuy) {
        //resourceCountsBeforeBuy: used to determine what needs to be updated
        int playerNumber = LocalCache.getPlayerNumberGoing();
        Map<String, Integer> resourceCountsForPlayerAfterBuy = LocalCache.getPlayerResourceCounts(playerNumber, context);

        for (String resourceKey : resourceCountsForPlayerAfterBuy.keySet()) {
            int resourceCountAfter = resourceCountsForPlayerAfterBuy.get(resourceKey);
            int resourceCountBefore = resourceCountsBeforeBuy.get(resourceKey);
            boolean spentResource = resourceCountAfter != resourceCountBefore;
            if (spentResource)
                viewCallback.onPlayerSpentResource(resourceKey, resourceCountsForPlayerAfterBuy.get(resourceKey));

        }
    }

    private void executeOnWeaponJustPurchased(int position, Map<String, Integer> resourceCountsBeforeBuy, boolean usedForPurchaseAndInstantlyDeploy) {
        // The using phase is stored and one manufacturing use is spent before any animation, so a
        // restoration sees both changes.
        LocalCache.setCurrentTurnPhaseNumber(GameConstants.PHASE_NUMBER_USING_WEAPON);
        updateResourceViewsOnPurchaseWeapon(resourceCountsBeforeBuy);  //Spent resources

        LocalCache.decrementTurnManufacturingRemainingOnUse();
        if (!usedForPurchaseAndInstantlyDeploy) {
            // A normal purchase leaves it to the view to animate the buy dialog closing and then
            // start the use.
            viewCallback.animateOnBuyWeaponDismissedThenStartUse(position);

        } else {
            int playerTurnGoing = LocalCache.getPlayerNumberGoing();
            String playerKey = CommonUtils.getPlayerKeyFromNumber(playerTurnGoing, context);
            boolean mostRecentlyUsedLandscape = CommonUtils.getScreenIsLandscapeMode(context);

            // For an instant deploy, the presenter waits 800 ms. It then ends the turn, but only
            // if no manufacturing uses remain and the orientation is unchanged. The ticks do
            // nothing.
            CountDownTimer countDownTimer = new CountDownTimer(800, 400){
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    //Only continue if the screen orientation has not changed meanwhile
                    boolean inSameView = mostRecentlyUsedLandscape == CommonUtils.getScreenIsLandscapeMode(context);
                    boolean playerKeepsTurn = LocalCache.getTurnManufacturingUsesLeft() > 0;
                    if (inSameView && !playerKeepsTurn)
                        startNewTurn(LocalCache.getPlayerNumberGoing());
                }
            }.start();
        }
    }


    private void executeOnUseWeaponDialogDismissed() {
        startNewTurn(LocalCache.getPlayerNumberGoing());
    }


    /**
     * Rebuilds the model cache from the saved bundle. The board comes from LocalCache, and the
     * online flag, turn player, has-placed flag, resources and weapons come from the bundle.
     * Missing booleans read as false and a missing player number reads as 0, as with Bundle's
     * defaults.
     */
    private void refreshLocalCacheFromExtras(Bundle savedInstanceState, int numPlayerButtonPosition, Context context) {
        if (savedInstanceState != null) {

            boolean isOnlineGame = savedInstanceState.getBoolean(context.getString(R.string.key_game_is_online), false);
            List<Map<String, Object>> boardContents = LocalCache.getBoardContents();
            String key_player_turn_number = context.getString(R.string.key_in_game_player_number);

            int playerTurnGoing = savedInstanceState.getInt(key_player_turn_number);
            boolean playerTurnHasPlaced = savedInstanceState.getBoolean(context.getString(R.string.key_player_turn_has_placed));
            // The resource and weapon maps are read as untyped bundle values and cast to maps of
            // maps. They are null when the bundle does not hold them.
            Map<String, Map<String, Integer>> currentPlayerResources = (Map<String, Map<String, Integer>>) savedInstanceState.get(context.getString(R.string.key_player_resource_amounts));
            Map<String, Map<String, Integer>> currentPlayerWeapons = (Map<String, Map<String, Integer>>) savedInstanceState.get(context.getString(R.string.key_player_weapon_amounts));

            //Fall back to initial amounts when none were saved
            if (currentPlayerResources == null)
                currentPlayerResources = GeneralGameUtils.getInitialPlayerResourcesMap(numPlayerButtonPosition, context);
            if (currentPlayerWeapons == null)
                currentPlayerWeapons = GeneralGameUtils.getInitialPlayerWeaponsMap(numPlayerButtonPosition, context);


            // Passes numPlayerButtonPosition as well, so the cache is built with the same
            // player-count setting as the default maps above.
            ModelInterface.setGameCacheContents(isOnlineGame, playerTurnGoing, boardContents, playerTurnHasPlaced, currentPlayerResources, currentPlayerWeapons, numPlayerButtonPosition);
        }
    }

    private void setGlobalFieldsOnCreate(MainGameScreen.CallbackToView maingamescreen, Context context) {
        // The order gold, oil, metal, uranium matches the cost lists used in refundWeaponPurchase.
        this.resourceSymbolStrings = Arrays.asList(context.getString(R.string.board_resource_gold_symbol),
                context.getString(R.string.board_resource_oil_symbol),
                this.context.getString(R.string.board_resource_metal_symbol),
                context.getString(R.string.board_resource_uranium_symbol));
        this.viewCallback = maingamescreen;
    }

    /**
     * Static, so the screen can clear the model's game cache without a presenter instance.
     */
    public static void onLeaveGameConfirmClicked() {
        clearGameDataCache();
    }

    /**
     * Redraws the board the same way placement does, but with the caller's can-place flag in the
     * extras. The phase is not changed.
     */
    public void executeOnZoomPercentChanged(boolean playerCanPlaceOnBoard, int totalPlayerNumbers) {
        Bundle extras = new Bundle();
        extras.putBoolean(context.getString(R.string.key_in_game_can_place_on_board), playerCanPlaceOnBoard);
        int playerTurnGoing = LocalCache.getPlayerNumberGoing();
        boolean playerHasEnoughOilToPlaceAway = GeneralGameUtils.playerHasEnoughOilToPlaceAway(playerTurnGoing, context);
        viewCallback.refreshBoardContent(ModelInterface.getBoardContentsFromCache(), LocalCache.getIsOnFirstRound(), false, playerTurnGoing, playerHasEnoughOilToPlaceAway, extras);
    }

    /**
     * Stores the using phase, tracks ground attack squares, and updates the view for a single or
     * multi deploy. It then marks board damage at once and schedules the drop animation.
     */
    private void executeStartWeaponEffectsPhase(int position, int squarePosition, boolean usedForPurchaseAndInstantlyDeploy, String weaponKeyReadyForUseInTurn) {
        LocalCache.setCurrentTurnPhaseNumber(GameConstants.PHASE_NUMBER_USING_WEAPON);

        // When no multi-place uses remain, the pending key is cleared in the cache. The key passed
        // in is still used for the rest of this flow.
        if (LocalCache.getPossibleMultiPlaceWeaponTimesLeft() <= 0) {
            LocalCache.setWeaponKeyReadyForUseInTurn("");
        }

        boolean usedGroundAttack = weaponKeyReadyForUseInTurn.equals(context.getString(R.string.weapon_ground_attack_key));
        if (usedGroundAttack)
            LocalCache.addPriorGroundAttackPosition(squarePosition);

        if (LocalCache.getPossibleMultiPlaceWeaponTimesLeft() <= 0) {
            viewCallback.updateViewsOnWeaponJustDroppedNonMulti();
        } else {
            viewCallback.updateViewsOnWeaponJustDroppedMulti();
        }

        List<Integer> possibleSquarePositionsToContaminate = markContentForStartWeaponEffectsPhase(position, squarePosition, weaponKeyReadyForUseInTurn);
        waitForWeaponDropAnimationThenCallback(position, squarePosition, weaponKeyReadyForUseInTurn, usedForPurchaseAndInstantlyDeploy, possibleSquarePositionsToContaminate);
    }

    /**
     * Records that the player used this weapon and applies its effect to the cached board before
     * any animation. It returns the squares a nuclear bomb may contaminate, which is an empty list
     * for other weapons.
     */
    private List<Integer> markContentForStartWeaponEffectsPhase(int position, int squarePosition, String weaponKeyReadyForUseInTurn) {
        PresenterUtils.markPlayerJustUsedWeapon(weaponKeyReadyForUseInTurn, LocalCache.getPlayerNumberGoing(), context);

        boolean isNuclearBomb = weaponKeyReadyForUseInTurn.equals(context.getString(R.string.weapon_nuclear_bomb_key));

        // The effect size is looked up by the weapon's position in the ordered weapon lists.
        int edgeLength = GameConstants.WEAPON_EFFECT_ORDERED_EDGE_LENGTHS.get(position);

        // The returned lists are parallel: index 0 holds the affected square positions, index 1
        // holds the distances from the center, and index 2 holds the survive-blast marks.
        List<List<Integer>> effectedLocationsLists = MainBoardUtils.getSquarePositionsAffectedByWeapon(squarePosition, edgeLength, LocalCache.getBoardContents(), isNuclearBomb, context);
        List<Integer> effectivePositionsToKill = null;
        List<Integer> possibleResourcePositions;

        boolean weaponCanAttackAvailable = !weaponKeyReadyForUseInTurn.equals(context.getString(R.string.weapon_disease_key));

        if (weaponCanAttackAvailable) {
            effectivePositionsToKill = effectedLocationsLists.get(0);
            possibleResourcePositions = effectedLocationsLists.get(2);
        } else {
            possibleResourcePositions = null;
        }

        //Squares hit by a nuclear bomb, which may become contaminated afterwards
        List<Integer> possibleSquarePositionsToContaminate = new ArrayList<>();

        boolean disease = weaponKeyReadyForUseInTurn.equals(context.getString(R.string.weapon_disease_key));
        // True when the affected-position list exists and is not empty.
        boolean resourcesExistInRange = effectivePositionsToKill != null && effectivePositionsToKill.size() > 0;
        //Kill contents immediately, not after animation
        if (disease) {
            MainBoardUtils.setDiseaseContentAtPosition(squarePosition, LocalCache.getBoardContents(), context);
        } else if (resourcesExistInRange) {
            List<Integer> effectivePositionsToKillNormal = new ArrayList<>();

            for (int i = 0; i < possibleResourcePositions.size(); i++) {
                //Skip squares whose content survives a blast (marked 1 in the resource list), the target included
                boolean resourcePositionMarkedForSkip = possibleResourcePositions.get(i) != 0;
                if (resourcePositionMarkedForSkip)
                    continue;

                int squarePositionInRange = effectivePositionsToKill.get(i);
                if (!isNuclearBomb)
                    effectivePositionsToKillNormal.add(squarePositionInRange);
                else
                    possibleSquarePositionsToContaminate.add(squarePositionInRange);
            }

            // Both lists are passed every time, and one of them is always empty, depending on
            // whether the weapon is a nuclear bomb.
            MainBoardUtils.updateSquareContentOnNormalWeaponUse(effectivePositionsToKillNormal, possibleSquarePositionsToContaminate, LocalCache.getBoardContents(), context);
        }

        return possibleSquarePositionsToContaminate;
    }

    /**
     * Runs the death update immediately, and the same result map is carried to the end of the
     * animations. It settles game over, a forwarded turn and the multi-place count now, then waits
     * GameConstants.WEAPON_DROP_ANIMATION_MILLISECONDS before starting the effect animation.
     */
    private void waitForWeaponDropAnimationThenCallback(final int position, final int squarePosition,
                                                        final String weaponKeyReadyForUseInTurn,
                                                        final boolean usedForPurchaseAndInstantlyDeploy,
                                                        final List<Integer> possibleSquarePositionsToContaminate) {
        boolean mostRecentlyUsedLandscape = CommonUtils.getScreenIsLandscapeMode(context);
        final int playerTurnGoing = LocalCache.getPlayerNumberGoing();
        final List<Map<String, Object>> boardContents = LocalCache.getBoardContents();
        Map<String, Object> deathResultMap = ModelInterface.updateContentsForDeathAndGetHasDiedByPlayer(boardContents, playerTurnGoing, false, context);
        Map<String, Integer> settlementsForPlayerKeyMap = (Map<String, Integer>) deathResultMap.get(context.getString(R.string.key_temp_num_settlements_left_per_player_map));

        boolean weaponIsPurge = weaponKeyReadyForUseInTurn.equals(context.getString(R.string.weapon_purge_key));
        boolean weaponIsDisease = weaponKeyReadyForUseInTurn.equals(context.getString(R.string.weapon_disease_key));
        boolean weaponIsNuclearBomb = weaponKeyReadyForUseInTurn.equals(context.getString(R.string.weapon_nuclear_bomb_key));

        // Game over is stored right away, and the pending key is cleared, so a restoration does
        // not try to use the weapon again.
        if (settlementsForPlayerKeyMap != null && PresenterUtils.gameHasEnded(settlementsForPlayerKeyMap)  ) {
            LocalCache.setCurrentTurnPhaseNumber(GameConstants.PHASE_NUMBER_GAME_OVER);
            LocalCache.setWeaponKeyReadyForUseInTurn("");
        }

        boolean weaponIsMultiPlace = false;
        for (int idWeaponMulti : GameConstants.WEAPON_KEYS_MULTI_PLACE) {
            if (weaponKeyReadyForUseInTurn.equals(context.getString(idWeaponMulti))) {
                weaponIsMultiPlace = true;
            }
        }

        int player = LocalCache.getPlayerNumberGoing();
        int settlementsLeft = settlementsForPlayerKeyMap.get(GeneralGameUtils.getPlayerKeyFromNumber(player, context));
        // For example, if the current player has 0 settlements left and the game has not ended,
        // the turn is forwarded to the next player.
        boolean playerForwardedTurn = settlementsLeft <= 0 && !PresenterUtils.gameHasEnded(settlementsForPlayerKeyMap);
        boolean gameEnded = PresenterUtils.gameHasEnded(settlementsForPlayerKeyMap);

        if (playerForwardedTurn || gameEnded) {
            if (playerForwardedTurn) {
                LocalCache.setWeaponKeyReadyForUseInTurn("");
                viewCallback.updateBoardViewOnEndMultiDeploy();
                // The phase is moved off weapon use. For a multi-place weapon the next turn starts
                // here, and the multi-deploy top view is then closed.
                LocalCache.setCurrentTurnPhaseNumber(GameConstants.PHASE_NUMBER_COLLECT_RESOURCES);
                if (weaponIsMultiPlace)
                    startNewTurn(player);

                if (weaponIsMultiPlace)
                    viewCallback.updateTopViewForEndMultiDeploy(false);
            } else {
                viewCallback.disableTopForGameOver();
                LocalCache.setWeaponKeyReadyForUseInTurn("");
                viewCallback.updateBoardViewOnEndMultiDeploy();
            }
        }

        boolean multiPlaceGameEnder = weaponIsMultiPlace && PresenterUtils.gameHasEnded(settlementsForPlayerKeyMap);
        // Evaluated before the decrement below, so it describes the placement just made. For
        // example, 1 time left with a weapon other than purge gives true.
        boolean lastMultiDeployPlace = LocalCache.getPossibleMultiPlaceWeaponTimesLeft() == 1 && !weaponIsPurge;
        boolean weaponIsGroundAttack = weaponKeyReadyForUseInTurn.equals(context.getString(R.string.weapon_ground_attack_key));

        if (weaponIsMultiPlace) {
            //Necessary for ground attack when all grounds are used
            if (weaponIsGroundAttack && lastMultiDeployPlace) {
                LocalCache.clearLastGroundDeployPositions();
            }

            LocalCache.decrementMultiDeployOnUseAndResetIfNeeded(weaponIsPurge);
            int usesLeft = LocalCache.getPossibleMultiPlaceWeaponTimesLeft();
            viewCallback.updateViewsOnMultiDeployPlace(usesLeft, usedForPurchaseAndInstantlyDeploy, weaponKeyReadyForUseInTurn, weaponIsGroundAttack);
        }

        // Copied to final locals because the anonymous timer below captures them.
        final boolean weaponIsMultiPlaceFinal = weaponIsMultiPlace;
        final boolean lastMultiDeployPlaceFinal = lastMultiDeployPlace;
        final boolean multiPlaceGameEnderFinal = multiPlaceGameEnder;
        CountDownTimer countDownTimer = new CountDownTimer(GameConstants.WEAPON_DROP_ANIMATION_MILLISECONDS, GameConstants.WEAPON_DROP_ANIMATION_MILLISECONDS / 2) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                //Only continue if the screen orientation has not changed meanwhile
                boolean inSameView = mostRecentlyUsedLandscape == CommonUtils.getScreenIsLandscapeMode(context);

                if (inSameView) {

                    Integer drawableIDWeaponEffect = GameConstants.WEAPON_EFFECT_ORDERED_DRAWABLE_IDS.get(position);

                    boolean weaponDoesNotBlast = false;
                    for (int idWeaponKey : GameConstants.WEAPON_ID_NO_BLAST) {
                        if (context.getString(idWeaponKey).equals(weaponKeyReadyForUseInTurn))
                            weaponDoesNotBlast = true;
                    }

                    // Weapons in the no-blast list skip the effect animation and the contamination
                    // step, and go straight to completion.
                    if (weaponDoesNotBlast) {
                        onWeaponDropFlowCompleted(squarePosition, deathResultMap, weaponIsDisease, weaponIsNuclearBomb, weaponKeyReadyForUseInTurn, weaponIsMultiPlaceFinal, lastMultiDeployPlaceFinal, multiPlaceGameEnderFinal, player);
                    } else if (drawableIDWeaponEffect != null) {

                        int edgeLength = GameConstants.WEAPON_EFFECT_ORDERED_EDGE_LENGTHS.get(position);
                        // Affected squares are worked out again from the board, which the marking
                        // step has already changed. The distances and survive marks drive the
                        // view's blast animation.
                        List<List<Integer>> effectedLocationsLists = MainBoardUtils.getSquarePositionsAffectedByWeapon(squarePosition, edgeLength, boardContents, weaponIsNuclearBomb, context);
                        List<Integer> impactedSquarePositions = effectedLocationsLists.get(0);
                        List<Integer> distancesFromCenter = effectedLocationsLists.get(1);
                        List<Integer> survivesBlastMarks = effectedLocationsLists.get(2);
                        // Gives -1 when the target square holds no resource drawable, which the
                        // final wait checks for.
                        int usedOnSquareTransitResourceDrawableID = GeneralGameUtils.getPossibleDrawableIDForResourceOnSpace(squarePosition, boardContents, context);

                        // The final timer is started before the view animation is requested, and
                        // both begin from this same callback.
                        waitForFinalWeaponUseAnimation(squarePosition, deathResultMap, possibleSquarePositionsToContaminate, weaponIsNuclearBomb, weaponIsDisease, usedOnSquareTransitResourceDrawableID, weaponKeyReadyForUseInTurn, weaponIsMultiPlaceFinal, lastMultiDeployPlaceFinal, multiPlaceGameEnderFinal, player);
                        viewCallback.showWeaponUseAnimation(drawableIDWeaponEffect, impactedSquarePositions, distancesFromCenter, survivesBlastMarks);
                    }
                }
            }
        }.start();
    }

    /**
     * Waits 2000 ms after the blast animation starts. For a nuclear bomb, it then shows
     * contamination before completing. Ticks do nothing, and a change in orientation stops the
     * flow.
     */
    private void waitForFinalWeaponUseAnimation(final int squarePosition,
                                                final Map<String, Object> deathResultMap,
                                                final List<Integer> possibleSquarePositionsToContaminate,
                                                final boolean weaponIsNuclearBomb,
                                                final boolean weaponIsDisease,
                                                final int usedOnSquareTransitResourceDrawableID,
                                                final String weaponKeyReadyForUseInTurn,
                                                final boolean weaponIsMultiPlaceFinal,
                                                final boolean lastMultiDeployPlaceFinal,
                                                final boolean multiPlaceGameEnderFinal,
                                                final int playerNumber) {
        boolean mostRecentlyUsedLandscape = CommonUtils.getScreenIsLandscapeMode(context);

        if (usedOnSquareTransitResourceDrawableID != -1) {
            viewCallback.resetResourceSquareAfterDeployOver(squarePosition, usedOnSquareTransitResourceDrawableID);
            // The cast to Object selects List.remove(Object), so the square number itself is
            // removed from the list rather than the entry at that index.
            possibleSquarePositionsToContaminate.remove((Object) squarePosition);
        }
        //Short animation before checking for contamination

        CountDownTimer countDownTimer = new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                //Only continue if the screen orientation has not changed meanwhile
                boolean inSameView = mostRecentlyUsedLandscape == CommonUtils.getScreenIsLandscapeMode(context);
                if (inSameView) {
                    if (weaponIsNuclearBomb) {
                        viewCallback.setViewsToContaminationImage(possibleSquarePositionsToContaminate, GameConstants.STANDARD_ANIMATION_MILLISECONDS);
                        new CountDownTimer(GameConstants.STANDARD_ANIMATION_MILLISECONDS, GameConstants.STANDARD_ANIMATION_MILLISECONDS) {
                            @Override
                            public void onTick(long l) {

                            }

                            @Override
                            public void onFinish() {
                                // multiPlaceGameEnder is always passed as false on the nuclear
                                // path.
                                onWeaponDropFlowCompleted(squarePosition, deathResultMap, weaponIsDisease, weaponIsNuclearBomb, weaponKeyReadyForUseInTurn, weaponIsMultiPlaceFinal, lastMultiDeployPlaceFinal, false, playerNumber);
                            }
                        }.start();
                    } else {
                        onWeaponDropFlowCompleted(squarePosition, deathResultMap, weaponIsDisease, weaponIsNuclearBomb, weaponKeyReadyForUseInTurn, weaponIsMultiPlaceFinal, lastMultiDeployPlaceFinal, multiPlaceGameEnderFinal, playerNumber);
                    }
                }
            }
        }.start();
    }

    /**
     * Ends weapon use. A finished game shows game over, and a player who has lost passes the turn
     * on. Otherwise the top menu is updated, and the turn ends or the view is told that
     * manufacturing uses remain.
     */
    private void executeAfterWeaponUseFinished(boolean gameEnded, boolean forceRecallOnNuke, Map<String, Integer> settlementsForPlayerKeyMap) {
        if (!gameEnded) {
            int playerTurnGoing = LocalCache.getPlayerNumberGoing();
            boolean playerHasLost = LocalCache.getPlayerHasLost(playerTurnGoing);

            if (!playerHasLost) {
                boolean noManufacturingUsesLeft = LocalCache.getTurnManufacturingUsesLeft() <= 0;

                viewCallback.updateTopMenuOnWeaponUseAnimationOver(forceRecallOnNuke);

                if (noManufacturingUsesLeft) {
                    startNewTurn(LocalCache.getPlayerNumberGoing());
                } else {
                    viewCallback.onWeaponUseEndedManufacturingLeft(0);
                }
            } else {
                startNewTurn(playerTurnGoing);
            }
        } else {
            showGameOverAfterAnimation(settlementsForPlayerKeyMap);
        }

    }

    /**
     * Completes a weapon use from the death result calculated before the animations. It stores
     * game over, shows deaths, and checks whether the current player has been wiped out. It then
     * takes the single-deploy or the multi-deploy ending.
     */
    private void onWeaponDropFlowCompleted(int squarePosition, Map<String, Object> deathResultMap, boolean weaponIsDisease, boolean weaponIsNuclearBomb, String weaponKeyReadyForUseInTurn, boolean weaponIsMultiPlace, boolean lastMultiDeployPlace, boolean multiPlaceGameEnder, int playerNumber) {
        List<Map<String, Object>> boardContents = LocalCache.getBoardContents();
        boolean aSquareHasDied = (boolean) deathResultMap.get(context.getString(R.string.key_temp_a_settlement_has_just_died));
        Map<String, Integer> settlementsForPlayerKeyMap = (Map<String, Integer>) deathResultMap.get(context.getString(R.string.key_temp_num_settlements_left_per_player_map));
        boolean gameIsOver = PresenterUtils.gameHasEnded(settlementsForPlayerKeyMap);

        if (gameIsOver)
            LocalCache.setCurrentTurnPhaseNumber(GameConstants.PHASE_NUMBER_GAME_OVER);

        int animationTimeMS = 0;
        boolean isLandscapeAtStartAnimation = CommonUtils.getScreenIsLandscapeMode(context);
        if (aSquareHasDied) {
            viewCallback.showDeathAnimation(boardContents);
        }
        //Check if defeat of current turn player occurred
        int settlementNumberCurrentPlayer = settlementsForPlayerKeyMap.get(GeneralGameUtils.getPlayerKeyFromNumber(playerNumber, context));
        // The current player's key must be in the settlement map, because its value is unboxed.
        boolean playerHasLost = settlementNumberCurrentPlayer <= 0;

        if (!weaponIsMultiPlace) {
            // A player who has lost keeps the key here. The next turn then starts from the timer
            // below.
            if (!playerHasLost) LocalCache.setWeaponKeyReadyForUseInTurn("");
            if (weaponIsDisease) {
                viewCallback.setViewToDiseaseImage(squarePosition, GameConstants.STANDARD_ANIMATION_MILLISECONDS);
                animationTimeMS = GameConstants.STANDARD_ANIMATION_MILLISECONDS;
            } else {
                if (weaponIsNuclearBomb)
                    animationTimeMS = GameConstants.STANDARD_ANIMATION_MILLISECONDS;
            }

            // Disease and nuclear bombs wait GameConstants.STANDARD_ANIMATION_MILLISECONDS for
            // their image change. Other weapons use 0 ms, so onFinish follows almost at once.
            new CountDownTimer(animationTimeMS, animationTimeMS / 2) {
                @Override
                public void onTick(long l) {

                }

                @Override
                public void onFinish() {
                    //Only continue if the screen orientation has not changed meanwhile
                    boolean inSameView = isLandscapeAtStartAnimation == CommonUtils.getScreenIsLandscapeMode(context);

                    if (inSameView) {
                        if (!gameIsOver && playerHasLost) {
                            //Player has lost, so forward to the next turn
                            viewCallback.updateTopViewForEndMultiDeploy(false);
                            startNewTurn(playerNumber);
                        } else {
                            executeAfterWeaponUseFinished(gameIsOver, false, settlementsForPlayerKeyMap);
                        }

                    }
                }
            }.start();
        } else {
            // In a multi deploy, a game-ending placement shows game over with settlement counts
            // recomputed from the board. The last placement of a player who has not lost ends the
            // deploy. Any other placement waits for more placements.
            if (multiPlaceGameEnder) {
                LocalCache.setWeaponKeyReadyForUseInTurn("");
                viewCallback.updateBoardViewOnEndMultiDeploy();
                int playerNumberStillLeft = getPlayerNumberStillLeft(settlementsForPlayerKeyMap);
                viewCallback.onGameOver(MainBoardUtils.getNumSettlementsOnBoardByPlayerKey(context, boardContents),
                        playerNumberStillLeft);
            } else if (lastMultiDeployPlace && !playerHasLost) {
                LocalCache.setWeaponKeyReadyForUseInTurn("");
                viewCallback.updateTopViewForEndMultiDeploy(true);
                executeAfterWeaponUseFinished(gameIsOver, false, settlementsForPlayerKeyMap);
            }
        }

    }

    public static boolean getIsOnlineGame() {
        return ModelInterface.getIsOnlineGameFromCache();
    }

    private static void clearGameDataCache() {
        ModelInterface.clearGameCacheContents();
    }

    /**
     * Clears the model's has-placed flag, adds the settlement resources for the player going into
     * the given counts, and then empties the queue of resources waiting to be added.
     */
    private void updateResourceContentOnSettlementCollect(int playerTurnGoing, List<Map<String, Object>> boardContents,
                                                          Map<String, Integer> resourceCountsForPlayer) {
        ModelInterface.setCurrentPlayerHasPlaced(false);

        MainBoardUtils.addResourcesSetPlayerListOnTurn(playerTurnGoing, resourceCountsForPlayer, boardContents, context);
        LocalCache.queuedResourcesToBeAddedForPlayer = new HashMap<>();
    }

    public CallbackToPresenter getCallbackTo() {
        return callbackTo;
    }

    /**
     * A non-empty pending key means a purchase was waiting to be deployed. Its index in the
     * ordered key list reopens deployment, and the index is -1 if the key is not in that list.
     * With no key pending, the flow resumes at buying weapons.
     */
    private void restoreUseWeapon() {
        String currentWeaponKeyReadyForUse = LocalCache.getWeaponKeyReadyForUseInTurn();
        boolean usedForPurchaseAndInstantlyDeploy = currentWeaponKeyReadyForUse != null && currentWeaponKeyReadyForUse.length() > 0;

        if (usedForPurchaseAndInstantlyDeploy) {

            List<String> weaponKeysASC = CommonUtils.getStringListFromIDList(GameConstants.ORDERED_WEAPON_KEY_IDS, context);
            int indexPurchasedItem = weaponKeysASC.indexOf(currentWeaponKeyReadyForUse);
            viewCallback.onWeaponJustSelectedForDeploy(indexPurchasedItem, true);
        } else {
            startBuyWeaponsPhase();
        }
    }

    /**
     * Leaves multi deploy, then starts the next turn when no manufacturing uses remain, or returns
     * to buying otherwise.
     */
    private void executeOnMultiPlaceContinuePress() {
        LocalCache.setMultiDeployExit();

        boolean manufacturingUsesRemain = LocalCache.getTurnManufacturingUsesLeft() > 0;
        if (!manufacturingUsesRemain) {
            startNewTurn(LocalCache.getPlayerNumberGoing());
        } else {
            startBuyWeaponsPhase();
        }
    }

    /**
     * Adds queued amounts only for resource keys the player already has, then writes the counts
     * back. For example, counts {gold: 3} and a queue {gold: 2, oil: 1} give {gold: 5}, and oil is
     * ignored.
     */
    private void addQueuedPlayerResourceCountsIfNecessary() {
        Map<String, Integer> queuedResourcesToAdd = LocalCache.queuedResourcesToBeAddedForPlayer;
        boolean playerLootedGroundAttackSquares = queuedResourcesToAdd != null &&
                (queuedResourcesToAdd.keySet() == null || queuedResourcesToAdd.keySet().size() != 0);

        if (playerLootedGroundAttackSquares) {
            Map<String, Integer> currentPlayerResourceCounts = LocalCache.getPlayerResourceCounts(LocalCache.getPlayerNumberGoing(), context);
            int playerTurnGoing = LocalCache.getPlayerNumberGoing();
            for (String queuedResourceTypeKey : queuedResourcesToAdd.keySet()) {
                if (currentPlayerResourceCounts.containsKey(queuedResourceTypeKey)) {
                    int amountByPlayerBefore = currentPlayerResourceCounts.get(queuedResourceTypeKey);
                    int queuedAmount = queuedResourcesToAdd.get(queuedResourceTypeKey);
                    int afterAmount = amountByPlayerBefore + queuedAmount;
                    currentPlayerResourceCounts.put(queuedResourceTypeKey, afterAmount);
                }
            }
            // The counts are read from and written back to LocalCache for the player going.
            LocalCache.setPlayerResourceCounts(playerTurnGoing, currentPlayerResourceCounts, context);
        }
    }
}
