/*
 * Runs the in-game screen of a turn-based board game. It draws the board, the top menu, the
 * dialogs and the timed animations, and passes the player's actions on to the presenter. The
 * presenter drives the screen through the `CallbackToView` instance, which is kept in a static
 * field and also handed to every dialog. The top menu fragment reports its clicks through
 * `CallbackFromTopMenuFragment`. Most game state, such as the phase number, the player going, the
 * board contents, the cached weapon key and a restoration counter, is read from and written to
 * `LocalCache`. Each delayed step runs on a `CountDownTimer`, and its callback is dropped if the
 * restoration count or the screen orientation changed while it waited.
 */
package com.valdavik.populationwars.MAIN.InGame.View.Main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.valdavik.populationwars.MAIN.CommonConstants;
import com.valdavik.populationwars.MAIN.CommonUtils;
import com.valdavik.populationwars.MAIN.HelpScreen.HelpScreen;
import com.valdavik.populationwars.MAIN.InGame.GameConstants;
import com.valdavik.populationwars.MAIN.InGame.LocalCache.LocalCache;
import com.valdavik.populationwars.MAIN.InGame.Model.ModelInterface;
import com.valdavik.populationwars.MAIN.InGame.Presenter.MainPresenter;
import com.valdavik.populationwars.MAIN.InGame.PublicUtils.Board.MainBoardUtils;
import com.valdavik.populationwars.MAIN.InGame.PublicUtils.Game.GeneralGameUtils;
import com.valdavik.populationwars.MAIN.InGame.View.AnimationHandler;
import com.valdavik.populationwars.MAIN.InGame.View.Dialog.GameOverDialog;
import com.valdavik.populationwars.MAIN.InGame.View.Dialog.GameStartPlacementDialog;
import com.valdavik.populationwars.MAIN.InGame.View.Dialog.WeaponsDialog;
import com.valdavik.populationwars.MAIN.InGame.View.GameBoard.BoardManager;
import com.valdavik.populationwars.MAIN.InGame.View.GameBoard.LayoutBuilder;
import com.valdavik.populationwars.R;
import com.startapp.sdk.adsbase.StartAppAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainGameScreen extends AppCompatActivity {

    /**
     * Presenter callback, replaced on every `onCreate` with the new presenter's callback. Because
     * it is static, the timer code can reach it as `MainGameScreen.callbackToPresenter`, and the
     * most recently created screen instance always owns it.
     */
    private static MainPresenter.CallbackToPresenter callbackToPresenter;
    /**
     * The single view callback created in `onCreate`. It is passed to the presenter, the weapons
     * dialog, the game-over dialog and the first-turn dialog, so all of them call back into the
     * same screen instance.
     */
    private static CallbackToView mainCallbackToView;

    /**
     * Holds this activity. It is assigned first in `setGlobalFieldsOnCreate`, because almost every
     * later step reads strings or drawables through it.
     */
    private Context context;
    private BoardManager boardManager;
    /**
     * Board symbol string to the drawable that `LayoutBuilder` draws inside a square. The
     * empty-square symbol is present as a key but maps to null.
     */
    private Map<String, Drawable> boardSymbolStringToInnerDrawableMap;
    private ProgressBar turnProgressView;
    private GameStartPlacementDialog firstTurnDialog;
    private GameOverDialog gameOverDialog;
    /**
     * Replaced by a new dialog each time `showWeaponDialog` opens one, and set to null in
     * `clearAllDialogs`.
     */
    WeaponsDialog weaponUseBuyDialog;
    private RelativeLayout boardLayout;
    private ImageView playerGoingImageView;
    /**
     * Zoom passed to `LayoutBuilder` on every board redraw. It is restored from the bundle in
     * `onCreate`, saved in `onSaveInstanceState`, and changed through the top menu's zoom
     * callback.
     */
    private int zoomInPercent = GameConstants.ZOOM_STARTING_PERCENT;
    private TopMenuFragment topMenuFragment;
    /**
     * Set by both game-over paths and saved across recreation. While true, `canPlaceOnBoard`
     * returns false, and the restore path in `onCreate` puts the top menu into its game-over
     * state.
     */
    private boolean gameHasEnded = false;
    /**
     * Set when the top menu switches to the skip-placement state. It is saved in
     * `onSaveInstanceState` and read back from the merged bundle in `setGlobalFieldsOnCreate`.
     */
    private boolean topMenuAnimatedForPlacing = false;
    /**
     * Set only by `exitGame`. Pending standard-animation timers check it and skip their presenter
     * call once the player has left.
     */
    private boolean hasLeftThisPage = false;

    /**
     * Setup order matters here. Fields and context come first. The presenter is created next,
     * because it needs the view callback and context. The views and the `BoardManager` follow, and
     * `BoardManager` takes the presenter callback, so it must be built after that callback is
     * stored. After that the screen either rebuilds itself from `LocalCache` after a recreation,
     * or asks the presenter to synchronize a new game.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_in_game_page);
        // Turns off the ad library's automatic interstitials before the game views are built.
        StartAppAd.disableAutoInterstitial();

        // Saved-state values are merged over the intent extras, so one bundle carries zoom,
        // top-menu state and phase number to both this screen and the presenter. A saved value
        // overrides an extra with the same key.
        Bundle extrasBundle = getIntent().getExtras();
        if(savedInstanceState != null) {
            extrasBundle.putAll(savedInstanceState);
        }
        setGlobalFieldsOnCreate(extrasBundle);
        // Only the board's total square count is cached from the options here; it is later read by
        // every board redraw.
        cacheGameOptionsOnStart(extrasBundle,context);

        mainCallbackToView = new CallbackToView();
        MainPresenter mainPresenter = new MainPresenter(mainCallbackToView,extrasBundle,context);
        // Must be stored before `initBoardManager`, which passes this callback into the
        // `BoardManager` constructor.
        callbackToPresenter = mainPresenter.getCallbackTo();
        // Finds the top menu fragment and attaches its callback. The restore branch below depends
        // on this having run, because it calls the fragment.
        initViewsOnGameStart();
        initBoardManager();
        // The turn progress bar is made visible only when the bundle flags an online game;
        // otherwise its layout visibility is left as it is.
        setProgressBarOnStartIfIsOnline(extrasBundle);

        //Restoring after rotation
        if(savedInstanceState != null && savedInstanceState.getBoolean(context.getString(R.string.key_in_game_is_restoring_from_rotate))) {
            // Rebuilds the top image from the cached player number, since the new activity starts
            // with fresh views.
            updatePlayerTopImage(LocalCache.getPlayerNumberGoing());
            gameHasEnded = savedInstanceState.getBoolean(getString(R.string.key_game_has_ended));
            int phaseNumberCurrent = LocalCache.getCurrentTurnPhaseNumber();
            // During the weapon-use phase the resource views are not refreshed here; the presenter
            // restores that phase through `callMethodOnRestorePhaseNumber` below.
            boolean isWeaponUsePhase = phaseNumberCurrent == GameConstants.PHASE_NUMBER_USING_WEAPON;

            if(!gameHasEnded && !isWeaponUsePhase) {
                int playerGoing = LocalCache.getPlayerNumberGoing();
                // In the first round's resource-collection phase, the top views show the next
                // player rather than the cached one, wrapping from the last player back to 1. For
                // example, with 3 players a cached player 2 shows player 3, and a cached player 3
                // shows player 1.
                if (LocalCache.getCurrentTurnPhaseNumber() == GameConstants.PHASE_NUMBER_COLLECT_RESOURCES
                        && LocalCache.getIsOnFirstRound()) {
                    if (playerGoing < LocalCache.getTotalPlayersAtStartGame()) {
                        playerGoing++;
                    } else {
                        playerGoing = 1;
                    }
                }
                // Passing false makes `updateTopResourceViews` use a 1 ms animation, so the
                // restored counts appear at once.
                updateTopResourceViews(false, playerGoing);
            }else if(gameHasEnded){
                // Puts the top menu back into its game-over state, passing false for the flag that
                // `setGameOverViews` uses to enable the back button.
                topMenuFragment.updateToGameOver(false, false);
            }


            boolean isFirstRound = LocalCache.getIsOnFirstRound();
            int playerNumber = LocalCache.getPlayerNumberGoing();
            // Redraws from cached contents with birth animation and placement both off, so no
            // placement highlighting is prepared here. The presenter call that follows re-enters
            // whatever phase was active.
            setBoardViewStandard(LocalCache.getBoardContents(), isFirstRound,false,
                    playerNumber,false,GeneralGameUtils.playerHasEnoughOilToPlaceAway(playerNumber,context));
            callbackToPresenter.callMethodOnRestorePhaseNumber();
        }else{
            // Not a recreation, so the presenter sets up the new game from the bundle.
            mainPresenter.synchronizeOnStartNewGame(extrasBundle,context);
        }
    }

    /**
     * Stores the board's square count only when the option is present; otherwise `LocalCache`
     * keeps whatever value it already had.
     */
    private void cacheGameOptionsOnStart(Bundle extrasBundle,Context context){
        String key = context.getString(R.string.key_board_type_total_squares);
        if(extrasBundle != null && extrasBundle.containsKey(key)) {
            LocalCache.setTotalNumberOfSquaresOnBoard(extrasBundle.getInt(key));
        }
    }

    //*******************************************************************************VIEW CALLBACKS>>
    public class CallbackToView {

        /**
         * Marks the first-turn dialog as dismissed before redrawing, so later placement checks see
         * the dialog as gone. It takes the same path as `refreshBoardContent`, but without forcing
         * a rebuild of the deploy-weapon board.
         */
        public void onFirstTurnDialogDismissed(List<Map<String, Object>> newBoardContents, boolean isFirstRound,
                                               boolean animateBirth, int playerGoing, boolean placeNeedsOil, Bundle updatesBundle){
            LocalCache.setPlayerDismissedFirstTurnDialog(true);

            executeViewUpdatesOnNewBoardContent(newBoardContents,isFirstRound,animateBirth,playerGoing,placeNeedsOil,updatesBundle, false);
        }

        //*******************************************************************************PHASES
        public void onCollectResources(List<String> keysCantCollect) {
            executeOnCollectResources(keysCantCollect);
        }

        public void onTurnStart(boolean canPlace, boolean playerHasEnoughOil, int playerGoing, List<Map<String, Object>> newBoardContents, boolean isFirstGameTurn){

            // Turn-start entry from the presenter; all the work, including the first-turn dialog
            // and the delayed presenter callback, is in `setViewsForTurnStart`.
            setViewsForTurnStart(canPlace,playerGoing,newBoardContents,isFirstGameTurn,playerHasEnoughOil);
        }

        public void disableTopForGameOver() {

            // Passes false, so the top menu enters game-over mode with the back button left
            // disabled; `onGameOverDialogDismissed` is the path that enables it.
            setGameOverViews(false);
        }

        /**
         * Records a weapon purchase, then tells the presenter the counts as they were before it
         * was stored.
         */
        public void onPurchaseWeaponClicked(String selectedWeaponKey, int weaponOrderPosition) {

            // The cost comes from the weapon's order position, not its key; the key only decides
            // whether the purchase is manufacturing.
            Map<String,Integer> resourceCost = GeneralGameUtils.getWeaponResourceCosts(weaponOrderPosition, context);
            // Copied into a new map before `storeWeaponPurchase` runs, so the presenter receives
            // the counts from before the purchase and later cache changes do not alter them.
            HashMap<String, Integer> resourceCountBeforeUse =
                    new HashMap<>(LocalCache.getPlayerResourceCounts(LocalCache.getPlayerNumberGoing(), context));
            boolean purchasingManufacturing = selectedWeaponKey.equals(context.getString(R.string.weapon_manufacturing_key));

            ModelInterface.storeWeaponPurchase(selectedWeaponKey, resourceCost,purchasingManufacturing , context);

            callbackToPresenter.onWeaponJustPurchased(weaponOrderPosition, resourceCountBeforeUse, purchasingManufacturing);
        }

        //*******************************************************************************VIEW ANIMATIONS
        public void showBirthAnimation(List<Map<String, Object>> newBoardContents, int playerNumber,
                                       boolean isDisplayingGameOverDialog, List<Integer> positionsToFadeOut, List<Integer> positionsChangeToDisease){
            // The wait starts before the animations, so the presenter is called one standard
            // animation length after they begin. Both duration flags are false, so the standard
            // length is used.
            waitForStandardAnimationThenCallPresenter(callbackToPresenter, isDisplayingGameOverDialog ,
                    playerNumber,false, false, null);

            // Fade-outs and disease transitions run alongside the birth animation with the same
            // duration. A null or empty list skips its step.
            if(positionsToFadeOut != null && positionsToFadeOut.size() > 0){
                boardManager.fadeContentOut(newBoardContents, positionsToFadeOut, GameConstants.STANDARD_ANIMATION_MILLISECONDS);
            }
            if(positionsChangeToDisease != null && positionsChangeToDisease.size() > 0){
                // Diseased squares are moved to the diseased-settlement image.
                Drawable diseaseDrawable = ContextCompat.getDrawable(context,R.drawable.diseased_settlement);
                boardManager.transitionNewDiseaseSquares(newBoardContents, positionsChangeToDisease,
                                GameConstants.STANDARD_ANIMATION_MILLISECONDS, diseaseDrawable);
            }

            // Runs after the fade and disease transitions have been started, so all three animate
            // at the same time.
            boardManager.animateBoardOnSquareBirthAndRemoveBirthSuffix(newBoardContents,playerNumber);
        }
        public void showDeathAnimationThenCallback(List<Map<String, Object>> newBoardContents, int playerNumber, Map<String, Integer> numSettlementsByPlayerKey,boolean isDisplayingGameOverDialog) {
            //Need to wait for animation before receiving presenter callback>>
            waitForStandardAnimationThenCallPresenter(callbackToPresenter, isDisplayingGameOverDialog,playerNumber, false, true, numSettlementsByPlayerKey);

            showDeathAnimation(newBoardContents);
        }
        /**
         * Death animation with no presenter callback. It is also the second step of
         * `showDeathAnimationThenCallback`.
         */
        public void showDeathAnimation(List<Map<String, Object>> newBoardContents) {
            boardManager.animateBoardOnSquareDeathAndRemoveDeathSuffix(newBoardContents);
        }

        public void showWeaponUseAnimation(int explosionDrawableId, List<Integer> impactedSquarePositions,
                                           List<Integer> distancesFromCenter,
                                           List<Integer> survivesBlastMarks) {
            // The board manager draws the explosion drawable over the impacted squares, using each
            // square's distance from the center and its survive-blast mark.
            boardManager.showSecondAnimationForWeaponUsed(explosionDrawableId, impactedSquarePositions, distancesFromCenter,
                    survivesBlastMarks);
        }

        public void refreshBoardContent(List<Map<String, Object>> newBoardContents, boolean isFirstRound, boolean animateBirth,
                                        int playerGoing, boolean canPlaceAwayFromHub, Bundle updatesBundle) {
            // Same as the first-turn dismissal path, but with `forceRedrawBoard` true. A
            // ground-attack deploy view is therefore regenerated from `LocalCache` instead of
            // being kept.
            executeViewUpdatesOnNewBoardContent(newBoardContents,isFirstRound,animateBirth,playerGoing,canPlaceAwayFromHub,updatesBundle,true);
        }

        public void animateOnBuyWeaponDismissedThenStartUse(int weaponOrderPositionToStart) {
            // Waits one standard animation, then starts the deploy step unless the restoration
            // count changed in between.
            waitForBuyWeaponAnimationThenStartUsePhase(weaponOrderPositionToStart);
        }

        //*******************************************************************************VIEW UPDATES>>
        public void onWeaponJustSelectedForDeploy(int weaponOrderPosition, boolean isContinuingMultiDeploy) {

            // Either a fresh selection or a continuation of a multi-deploy weapon; the flag
            // decides whether multi-deploy state in `LocalCache` is started again.
            executeOnWeaponSelectedForDeploy(weaponOrderPosition, isContinuingMultiDeploy);
        }

        public void updateTopMenuOnWeaponUseAnimationOver(boolean fromLandscapeDeployX) {

            // The flag reports whether the state is left from the landscape deploy X. It is
            // forwarded unchanged to the fragment.
            topMenuFragment.resetMenuOnLeaveDeployWeaponState(fromLandscapeDeployX);
        }

        public void updateViewsOnMultiDeployPlace(int multiDeployPlaceCountLeft, boolean isFirstMultiDrop,
                                                  String multiDeployWeaponKey, boolean refresh) {
            // Shows the remaining drop count. On the first drop the continue and X controls switch
            // to their multi-drop state.
            topMenuFragment.updateMultiDeployCountLeft(multiDeployPlaceCountLeft);

            if(isFirstMultiDrop){
                topMenuFragment.updateContinueXOnFirstMultiDrop();
            }
            if(refresh){
                // Recomputes the allowed squares for the weapon. Because
                // `needsRedrawOnContentChange` is true and nothing is forced, the board layout
                // itself is not regenerated.
                setBoardViewForDeployWeapon(multiDeployWeaponKey,context,true,LocalCache.getPossibleLastPositionSetWithOil(),false);
            }
        }


        public void onGameOver(Map<String, Integer> numberOfSettlementByPlayerKey, int numberOfWinningPlayer) {
            // Hides the regular top bar, shows the winner's resources, locks the board and opens
            // the game-over dialog.
            executeOnGameOver(numberOfSettlementByPlayerKey, numberOfWinningPlayer);
        }

        public void onGameOverDialogDismissed() {

            // Called after the game-over dialog closes; unlike `disableTopForGameOver`, it enables
            // the back button.
            setGameOverViews(true);
        }

        public void updateBoardViewOnEndMultiDeploy() {

            // A zero duration removes the deploy-weapon highlighting at once.
            boardManager.undoDeployWeaponViewChanges(0);
        }

        public void updateViewsOnWeaponJustDroppedNonMulti() {

            // For a single-drop weapon the X is disabled and the deploy highlighting fades out
            // over the drop animation time.
            topMenuFragment.disableDeployWeaponXViewOnStartWeaponUse();
            boardManager.undoDeployWeaponViewChanges(GameConstants.WEAPON_DROP_ANIMATION_MILLISECONDS);
        }

        public void updateViewsOnWeaponJustDroppedMulti() {

            // For a multi-drop weapon only the X is disabled; the deploy highlighting stays for
            // the next drop.
            topMenuFragment.disableDeployWeaponXViewOnStartWeaponUse();
        }

        public void updateTopViewForEndMultiDeploy(boolean fromDeployXPress) {
            // Shows zero drops left, switches the continue control to its end state, then resets
            // the menu as at the end of a weapon animation.
            topMenuFragment.updateMultiDeployCountLeft(0);
            topMenuFragment.updateContinueXOnEndMultiDeploy();

            updateTopMenuOnWeaponUseAnimationOver(fromDeployXPress);
        }

        public void onSuccessfulPlacementProcessed(int playerNumber, int position, int roundNumber,
                                                   boolean requiredOil, boolean playerHasEnoughOil,
                                                   boolean isOnFirstRound,
                                                   List<Map<String, Object>> newBoardContent) {
            // Hides the skip arrow outside the first round, starts the presenter wait, then
            // animates the new settlement.
            changeViewsAfterSuccessfulPlacement(playerNumber, position, roundNumber,
                    requiredOil, playerHasEnoughOil, isOnFirstRound, newBoardContent);
        }

        //*******************************************************************************DIALOGS>>
        public void onBuyWeaponsPhaseStarted() {
            // The buy phase always opens the weapons dialog at index 0. `showWeaponDialog` ignores
            // the request if a weapons dialog is already showing.
            showWeaponDialog(0);
        }
        public void onBuyWeaponPhaseEndedWithoutPurchase() {
            // No view change is made here; the presenter is told the buy phase ended without a
            // purchase.
            callbackToPresenter.onBuyWeaponsPhaseEndedWithoutPurchase();
        }
        public void onWeaponUseEndedManufacturingLeft(int indexOfManufacturingToShowLandscape) {
            // Reopens the weapons dialog at the manufacturing entry once a weapon use ends with
            // manufacturing still left.
            showWeaponDialog(indexOfManufacturingToShowLandscape);
        }


        //*******************************************************************************CONTROLS & DISPLAY>>
        public void onPlayerSpentResource(String spentResourceKey, int amountOfResource) {
            // Updates a single resource in the top menu without reloading all counts from
            // `LocalCache`.
            topMenuFragment.updateOnSingleResourceSpent(spentResourceKey, amountOfResource);
        }

        public void resetResourceSquareAfterDeployOver(int position, int resourceIconId) {
            // After a deploy ends, the square at that position is restored to the given resource
            // icon.
            boardManager.setSquareToResourceAtPosition(position, resourceIconId);
        }

        public void setViewToDiseaseImage(int sourceContaminationPosition, int animationLength) {
            // The animation length is passed through to the board manager for the switch to the
            // disease image.
            boardManager.setSquareToDiseaseImage(sourceContaminationPosition, animationLength);
        }

        public void setViewsToContaminationImage(List<Integer> squarePositionsToChange, int animationDuration) {
            // Every listed square changes to the contamination image over the given duration.
            boardManager.setSquaresToContaminationImage(squarePositionsToChange, animationDuration);
        }

        public void onFailToPlaceSettlement() {
            // The board manager handles the failed placement through its own callback; no view is
            // updated here.
            boardManager.getCallbackTo().onFailToPlace();
        }

        public void onTurnTimerTick(int msLeft) {
            // Receives the remaining turn time in milliseconds and moves the progress bar.
            setTurnProgressViewOnTimerTick(msLeft);
        }

    }

    //*******************************************************************************GLOBAL FIELDS
    private void setGlobalFieldsOnCreate(Bundle extrasBundle){
        // Must be set before anything else, because the bundle lookups below and the drawable map
        // use it.
        context = this;

        if(extrasBundle != null) {
            // Missing keys fall back to the starting zoom and to false, so a launch with no saved
            // state starts at default zoom with the normal top menu.
            zoomInPercent = extrasBundle.getInt(getString(R.string.key_in_game_zoom_in_percent), GameConstants.ZOOM_STARTING_PERCENT);
            topMenuAnimatedForPlacing = extrasBundle.getBoolean(context.getString(R.string.key_temp_game_top_menu_has_skip_animation));
        }

        // The drawable map depends on `context`, so it is built only after `context` is set.
        setBoardSymbolsMap();
    }
    /**
     * Builds the symbol-to-drawable lookup used for every board redraw. It covers resource, desert
     * and empty symbols, the five player settlement keys, and three disease and three
     * contamination keys. Each disease key and each contamination key gets its own `getDrawable`
     * call, even though each group uses one image resource.
     */
    private void setBoardSymbolsMap() {
        boardSymbolStringToInnerDrawableMap = new HashMap<>();

        Drawable goldDrawable = ContextCompat.getDrawable(context, R.drawable.gold_resource_image);
        Drawable oilDrawable = ContextCompat.getDrawable(context, R.drawable.oil_resource_image);
        Drawable metalDrawable = ContextCompat.getDrawable(context, R.drawable.metal_resource_image);
        Drawable uraniumDrawable = ContextCompat.getDrawable(context, R.drawable.uranium_resource_image);
        // The empty symbol is stored with a null value, so a lookup for an empty square finds the
        // key and returns null.
        Drawable emptyDrawable = null;
        Drawable desertDrawable = ContextCompat.getDrawable(context, R.drawable.desert_image);

        boardSymbolStringToInnerDrawableMap.put(getString(R.string.board_resource_gold_symbol), goldDrawable);
        boardSymbolStringToInnerDrawableMap.put(getString(R.string.board_resource_oil_symbol), oilDrawable);
        boardSymbolStringToInnerDrawableMap.put(getString(R.string.board_resource_metal_symbol), metalDrawable);
        boardSymbolStringToInnerDrawableMap.put(getString(R.string.board_resource_uranium_symbol), uraniumDrawable);
        boardSymbolStringToInnerDrawableMap.put(getString(R.string.board_empty_square_symbol), emptyDrawable);
        boardSymbolStringToInnerDrawableMap.put(getString(R.string.board_desert_symbol), desertDrawable);

        Drawable player1Drawable = ContextCompat.getDrawable(context, R.drawable.player_one_settlement);
        Drawable player2Drawable = ContextCompat.getDrawable(context, R.drawable.player_two_settlement);
        Drawable player3Drawable = ContextCompat.getDrawable(context, R.drawable.player_three_settlement);
        Drawable player4Drawable = ContextCompat.getDrawable(context, R.drawable.player_four_settlement);
        Drawable player5Drawable = ContextCompat.getDrawable(context, R.drawable.player_five_settlement);
        // Player settlements are keyed by the same `key_player_N` strings that
        // `setBoardViewForDeployWeapon` compares square contents against.
        boardSymbolStringToInnerDrawableMap.put(getString(R.string.key_player_1), player1Drawable);
        boardSymbolStringToInnerDrawableMap.put(getString(R.string.key_player_2), player2Drawable);
        boardSymbolStringToInnerDrawableMap.put(getString(R.string.key_player_3), player3Drawable);
        boardSymbolStringToInnerDrawableMap.put(getString(R.string.key_player_4), player4Drawable);
        boardSymbolStringToInnerDrawableMap.put(getString(R.string.key_player_5), player5Drawable);

        Drawable diseaseDrawable = ContextCompat.getDrawable(context, R.drawable.diseased_settlement);
        Drawable diseaseSecondDrawable = ContextCompat.getDrawable(context, R.drawable.diseased_settlement);
        Drawable diseaseFadingDrawable = ContextCompat.getDrawable(context, R.drawable.diseased_settlement);
        boardSymbolStringToInnerDrawableMap.put(getString(R.string.weapon_disease_key), diseaseDrawable);
        boardSymbolStringToInnerDrawableMap.put(getString(R.string.weapon_disease_key_second), diseaseSecondDrawable);
        boardSymbolStringToInnerDrawableMap.put(getString(R.string.weapon_disease_key_fading), diseaseFadingDrawable);

        Drawable contaminationDrawable = ContextCompat.getDrawable(context, R.drawable.contamination_image);
        Drawable contaminationSecondDrawable = ContextCompat.getDrawable(context, R.drawable.contamination_image);
        Drawable contaminationFadingDrawable = ContextCompat.getDrawable(context, R.drawable.contamination_image);
        boardSymbolStringToInnerDrawableMap.put(getString(R.string.board_contamination_symbol), contaminationDrawable);
        boardSymbolStringToInnerDrawableMap.put(getString(R.string.board_contamination_symbol_second), contaminationSecondDrawable);
        boardSymbolStringToInnerDrawableMap.put(getString(R.string.board_contamination_symbol_fading), contaminationFadingDrawable);
    }

    //*******************************************************************************VIEW INITIALIZATION
    private void initViewsOnGameStart() {
        // The game-over dialog is created once here and reused by `showGameOverDialog`. The
        // weapons and first-turn dialogs are created when they are needed.
        gameOverDialog = new GameOverDialog(MainGameScreen.this,this);
        turnProgressView = findViewById(R.id.inGameProgressBar);
        boardLayout = findViewById(R.id.boardLayout);
        playerGoingImageView = findViewById(R.id.playerTurnImageView);
        FragmentManager fm = getSupportFragmentManager();
        topMenuFragment = (TopMenuFragment) fm.findFragmentById(R.id.inGameTopMenuFragment);
        // The fragment reports deploy, skip, zoom and exit clicks through this callback; it must
        // be attached before the fragment is used.
        topMenuFragment.setCallback(new CallbackFromTopMenuFragment());

        ImageView skipButton = findViewById(R.id.mainContinueButton);
        AnimationHandler.setViewTouchChangesAlphaStandard(skipButton);
        // Reads the cached phase, so after a recreation the top bar returns to the skip state it
        // had before.
        boolean isPlacementPhase = LocalCache.getCurrentTurnPhaseNumber() == GameConstants.PHASE_NUMBER_PLACEMENT;
        boolean onFirstRound = LocalCache.getIsOnFirstRound();
        // Outside the first round, the placement phase starts the top bar in its skip state and
        // animates the skip button in; first-round placement leaves the bar as it is.
        if(isPlacementPhase && !onFirstRound){
            //The top bar loads into the screen in the skip animation state if placing
            topMenuAnimatedForPlacing = true;
            int animationLength = GameConstants.STANDARD_ANIMATION_MILLISECONDS;
            AnimationHandler.animateTopGameMenuForSkipPlacement(skipButton, animationLength);
        }
    }
    private void setProgressBarOnStartIfIsOnline(Bundle extrasBundle) {
        // Defaults to false when the key is missing, so only an explicit online flag shows the
        // progress bar.
        if(extrasBundle != null && extrasBundle.getBoolean(context.getString(R.string.key_game_is_online),false)){
            findViewById(R.id.inGameProgressBar).setVisibility(View.VISIBLE);
        }
    }
    /**
     * Builds the board manager around the board layout. It passes the static presenter callback,
     * so it must run after `onCreate` has stored that callback.
     */
    private void initBoardManager() {

        RelativeLayout boardLayout = findViewById(R.id.boardLayout);
        boardManager = new BoardManager(
            boardLayout, callbackToPresenter,context);
    }

    //*******************************************************************************DIALOG DISPLAYS>>
    private void showWeaponDialog(int indexOfWeaponToShow) {
        // A new weapons dialog is created only when none is currently showing and the activity is
        // not finishing; a request made while one is open is ignored.
        if(context != null &&
                (weaponUseBuyDialog == null || !weaponUseBuyDialog.isShowing())
                && !isFinishing()) {
            // Each dialog gets the shared view callback and opens at the requested weapon index.
            weaponUseBuyDialog = new WeaponsDialog(this,mainCallbackToView,indexOfWeaponToShow, context);
            weaponUseBuyDialog.show();
        }
    }
    /**
     * Reuses the dialog built in `initViewsOnGameStart`, filling in the scores, callback and
     * winner before each show.
     */
    private void showGameOverDialog(Map<String, Integer> playerKeysToNumberSettlementsOnBoard,
                                    int winningPlayerNumber) {
        if(context != null &&  !isFinishing()) {

            gameOverDialog.setFieldsBeforeShow(playerKeysToNumberSettlementsOnBoard, mainCallbackToView,winningPlayerNumber);
            gameOverDialog.show();
        }
    }
    /**
     * Shows the start-of-game placement dialog for the player going, built from the current board
     * contents.
     */
    private void showFirstTurnDialog(int playerGoing, List<Map<String, Object>> newBoardContents) {
        if(context == null){
            return;
        }

        // `isFinishing` is checked both before building and before showing the dialog.
        if(!isFinishing()){
            firstTurnDialog = new GameStartPlacementDialog(this, playerGoing,
                    newBoardContents, mainCallbackToView, context);
        }
        if(!isFinishing()){
            firstTurnDialog.show();
        }
    }

    //*******************************************************************************OPTIONS MENU>>
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Online games inflate their own menu, with a resign entry; offline games use the offline
        // menu.
        if(MainPresenter.getIsOnlineGame()){
            getMenuInflater().inflate(R.menu.top_menu_in_game_online, menu);
        }
        else {
            getMenuInflater().inflate(R.menu.top_menu_in_game_offline, menu);
        }
        return true;
    }
    /**
     * Resign opens the leave confirmation and help opens the help screen. It returns true for
     * every item, including items not handled here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if(item.getItemId() == R.id.optionsMenuResign){
            showExitGameConfirmationDialog();
        }else if(item.getItemId() == R.id.optionsMenuHelp){
            goToHelpPage();
        }
        return true;
    }
    private void goToHelpPage() {

        // Opens help on top of this screen without finishing it, so going back returns to the
        // game.
        Intent myIntent = new Intent(MainGameScreen.this, HelpScreen.class);
        MainGameScreen.this.startActivity(myIntent);
    }

    //*******************************************************************************LEAVE BUTTON>>
    @Override
    public void onDestroy() {
        // Dialogs are dismissed when the activity is destroyed, so none stays attached to a dead
        // window.
        super.onDestroy();
        clearAllDialogs();
    }
    @Override
    public void onBackPressed() {
        // Back never leaves directly; it always goes through the leave confirmation.
        showExitGameConfirmationDialog();
    }
    /**
     * Dismisses and nulls each dialog that exists. After this, the game-over dialog is null, and
     * `showGameOverDialog` would need it rebuilt.
     */
    private void clearAllDialogs() {
        if(firstTurnDialog != null) {
            firstTurnDialog.dismiss();
            firstTurnDialog = null;
        }
        if(weaponUseBuyDialog != null) {
            weaponUseBuyDialog.dismiss();
            weaponUseBuyDialog = null;
        }
        if(gameOverDialog != null) {
            gameOverDialog.dismiss();
            gameOverDialog = null;
        }
    }
    @Override
    public void onStop() {
        // Adds nothing beyond the superclass.
        super.onStop();
    }
    /**
     * Builds the leave confirmation. The positive button leaves the game, the negative button only
     * closes the dialog, and the title and message depend on whether the game is online.
     */
    private void showExitGameConfirmationDialog(){

        AlertDialog.Builder builder = new AlertDialog.Builder(MainGameScreen.this);

        builder.setPositiveButton(context.getString(R.string.in_game_resign_confirm), (dialog, option) -> confirmLeaveGameOptionClicked());
        builder.setNegativeButton(context.getString(R.string.in_game_resign_cancel), (dialog, id) -> {
            // User cancelled the dialog
        });
        setAlertDialogTextForLeaveGameConfirmation(builder);

        // `isFinishing` is checked before and after building the dialog; if the activity began
        // finishing in between, the dialog is dismissed instead of shown.
        if(!isFinishing()) {
            AlertDialog dialog = builder.create();
            if(!isFinishing()) {
                dialog.show();
            }
            else {
                dialog.dismiss();
            }
        }
    }
    private void confirmLeaveGameOptionClicked(){

        // The presenter is told about the leave before navigation starts and the cache is cleared.
        MainPresenter.onLeaveGameConfirmClicked();
        exitGame();
    }
    private void setAlertDialogTextForLeaveGameConfirmation(AlertDialog.Builder builder){

        // Online games use resign wording; offline games use exit wording.
        if(MainPresenter.getIsOnlineGame()) {
            builder.setTitle(context.getString(R.string.in_game_resign_confirmation_dialog_title));
            builder.setMessage(context.getString(R.string.in_game_resign_confirmation_dialog_message));
        }else{
            builder.setTitle(context.getString(R.string.in_game_exit_confirmation_dialog_title));
            builder.setMessage(context.getString(R.string.in_game_exit_confirmation_dialog_message));
        }
    }

    public void exitGame() {
        // Set before navigating, so standard-animation timers still running skip their presenter
        // calls.
        hasLeftThisPage = true;
        CommonUtils.goToStartPageAndClearCache(context);
    }

    //*******************************************************************************ANIMATION CALL>>
    void waitForBuyWeaponAnimationThenStartUsePhase(int weaponOrderPositionToStart) {
        // Snapshot of the restoration counter. If it differs when the timer ends, the screen was
        // restored meanwhile and the deploy start is dropped.
        int startCountPage = LocalCache.getRestorationCount();
        // The tick interval is half the duration, but `onTick` is empty, so only `onFinish`
        // matters.
        new CountDownTimer(GameConstants.STANDARD_ANIMATION_MILLISECONDS, GameConstants.STANDARD_ANIMATION_MILLISECONDS / 2) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                int finishCountPage = LocalCache.getRestorationCount();

                if(startCountPage == finishCountPage) {
                    // Always starts as a fresh selection, not a multi-deploy continuation.
                    executeOnWeaponSelectedForDeploy(weaponOrderPositionToStart, false);
                }
            }
        }.start();
    }



    //Wait for standard animation to finish then invoke presenter callback for player turn--
    void waitForStandardAnimationThenCallPresenter(final MainPresenter.CallbackToPresenter callbackToPresenter,
                                                   final boolean isDisplayingGameOverDialog, int currentPlayerNumber,
                                                   boolean didCollectResources, boolean didAnimateDeath,
                                                   Map<String, Integer> updatedPlayerButtonToNumberSettlements) {
        //Collecting resources and death animations need longer waits
        int standardAnimationLength = GameConstants.STANDARD_ANIMATION_MILLISECONDS;
        // Resource collection waits 2000 ms and death waits 1400 ms; otherwise the standard length
        // is used. If both flags are true, the collection length wins.
        if(didCollectResources){
            standardAnimationLength = 2000;
        }else if(didAnimateDeath){
            standardAnimationLength = 1400;  //Block with death animation length
        }
        // The presenter is called only if this counter is unchanged when the timer ends and the
        // player has not left.
        int startRestorationCount = LocalCache.getRestorationCount();
        new CountDownTimer(standardAnimationLength, standardAnimationLength/2){

            @Override
            public void onFinish() {
                int finishRestorationCount = LocalCache.getRestorationCount();

                if(finishRestorationCount == startRestorationCount && !hasLeftThisPage) {
                    // The phase is read when the timer finishes, not when it starts, so a phase
                    // change during the wait picks the branch.
                    int phaseNumber = LocalCache.getCurrentTurnPhaseNumber();


                    // A game-over dialog takes priority over the phase dispatch.
                    if(isDisplayingGameOverDialog){
                        callbackToPresenter.onSetGameOver(updatedPlayerButtonToNumberSettlements);
                        return;
                    }

                    switch (phaseNumber) {
                        case GameConstants.PHASE_NUMBER_WAIT_FOR_TOP_MENU_ANIMATE:
                            // Uses the class's static presenter callback rather than the method
                            // parameter.
                            MainGameScreen.callbackToPresenter.onFinishedTurnStartTopAnimationAfterFirst();
                            break;
                        case GameConstants.PHASE_NUMBER_COLLECT_RESOURCES:
                            // Outside the first round, collection simply ends. In the first round,
                            // two `LocalCache` flags give a second pass first.
                            if (!LocalCache.getIsOnFirstRound()) {
                                callbackToPresenter.onFinishedCollectResourcePhase();
                            } else {
                                // True unless the player going is the highest player number at
                                // game start.
                                boolean onPlayerTurn = LocalCache.getPlayerNumberGoing() != LocalCache.getTotalPlayersAtStartGame();
                                boolean finishedCollectedAllFirstTurnResources = LocalCache.finishedFirstTurnCollectResourcesForAll;

                                // Trace for 3 players, with player 2 going and both flags false:
                                // the current-player flag is set and collection runs again. At the
                                // next finish that flag is set, so the phase ends. With player 3
                                // going, the all-players flag is also set. Only the all-players
                                // flag is cleared here.
                                if (finishedCollectedAllFirstTurnResources || LocalCache.finishedFirstTurnCollectResourcesForCurrentPlayer) {
                                    LocalCache.finishedFirstTurnCollectResourcesForAll = false;
                                    callbackToPresenter.onFinishedCollectResourcePhase();
                                } else {
                                    LocalCache.finishedFirstTurnCollectResourcesForCurrentPlayer = true;

                                    if (onPlayerTurn) {
                                        callbackToPresenter.callbackExecuteCollectResourcesAfterFirstWait();
                                    } else {
                                        LocalCache.finishedFirstTurnCollectResourcesForAll = true;
                                        callbackToPresenter.callbackExecuteCollectResourcesAfterFirstWait();
                                    }
                                }
                            }
                            break;
                        case GameConstants.PHASE_NUMBER_REPRODUCTION:
                            // Reproduction ends once the birth animation finishes, for the player
                            // passed when the wait began.
                            callbackToPresenter.onFinishedBirthAnimation(currentPlayerNumber);
                            break;
                        case GameConstants.PHASE_NUMBER_PLACEMENT:
                            // Placement and weapon buying both report the end of placement to the
                            // presenter.
                            callbackToPresenter.onPlacementPhaseEnded();
                            break;
                        case GameConstants.PHASE_NUMBER_BUY_WEAPON:
                            callbackToPresenter.onPlacementPhaseEnded();
                            break;
                        case GameConstants.PHASE_NUMBER_GAME_OVER:
                            // For any other phase number, nothing is called.
                            callbackToPresenter.onSetGameOver(updatedPlayerButtonToNumberSettlements);
                            break;
                    }
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {

            }
        }.start();
    }
    private void setTurnProgressViewOnTimerTick(int msLeft) {
        // Progress counts up as time runs out. For example, with a max of 100 and 30 left,
        // progress is 70. The max is then set to the turn-countdown constant.
        turnProgressView.setProgress(turnProgressView.getMax() - msLeft);
        turnProgressView.setMax(GameConstants.PLAYER_TURN_COUNTDOWN_MAX_TICKS);
    }

    //*******************************************************************************EXECUTIONS>>
//true when board can place settlements
    boolean canPlaceOnBoard() {

        // Placement is allowed only if the game has not ended, the phase is placement, the game is
        // offline or this device's player is the one going, and nothing has been placed yet this
        // turn.
        int currentPhaseNumber = LocalCache.getCurrentTurnPhaseNumber();
        boolean isOnline = LocalCache.getIsOnlineGame();
        int currentPlayerNumberForOnlineGame = LocalCache.getCurrentPlayerNumberForOnlineGame();
        // Compares this device's player number with the player going; it matters only in online
        // games.
        boolean currentPlayerIsThisDevice = currentPlayerNumberForOnlineGame == LocalCache.getPlayerNumberGoing();
        boolean currentTurnHasPlaced = LocalCache.getCurrentTurnHasPlaced();

        return !gameHasEnded && GameConstants.PHASE_NUMBER_PLACEMENT == currentPhaseNumber &&
                (!isOnline || currentPlayerIsThisDevice) && !currentTurnHasPlaced;
    }
    /**
     * The restore flag written here is the one `onCreate` checks to take the rotation-restore
     * path. The other values come back through the merged bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(getString(R.string.key_in_game_is_restoring_from_rotate), true);
        outState.putBoolean(getString(R.string.key_game_has_ended), gameHasEnded);
        outState.putBoolean(context.getString(R.string.key_temp_game_top_menu_has_skip_animation), topMenuAnimatedForPlacing);
        outState.putInt(context.getString(R.string.key_current_turn_phase_number), LocalCache.getCurrentTurnPhaseNumber());
        outState.putInt(getString(R.string.key_in_game_zoom_in_percent), zoomInPercent);
        super.onSaveInstanceState(outState);
    }
    /**
     * Hides the skip arrow, turns off placement highlighting and animates the board to its
     * can't-place state, passing -1 as the position. After one standard animation it tells the
     * presenter placement ended, but only if the orientation matches what it was when the skip was
     * pressed.
     */
    private void executeOnSkipButtonClicked(List<Map<String, Object>> newBoardContents, boolean isFirstRound, boolean playerHasEnoughOilForStartingLocation) {

        topMenuFragment.hideTopSkipArrow();
        boardManager.setBoardViewLitForPlacement(false);
        boardManager.animateBoardToCantPlace(newBoardContents, isFirstRound,
                -1, playerHasEnoughOilForStartingLocation,
                LocalCache.getPlayerNumberGoing());

        boolean setAtStartIsLandscape = CommonUtils.getScreenIsLandscapeMode(context);

        new CountDownTimer(GameConstants.STANDARD_ANIMATION_MILLISECONDS, GameConstants.STANDARD_ANIMATION_MILLISECONDS / 2){
            @Override
            public void onTick(long millisUntilFinished) {}
            @Override
            public void onFinish() {
                boolean setAtFinishIsLandscape = CommonUtils.getScreenIsLandscapeMode(context);

                if(setAtStartIsLandscape == setAtFinishIsLandscape) {
                    callbackToPresenter.onPlacementPhaseEnded();
                }
            }
        }.start();
    }

    /**
     * Chooses between three view states from the bundle and the cache. The skip arrow is shown
     * only when placement is allowed outside the first round. The deploy-weapon view is used when
     * no skip arrow is shown and a non-empty weapon key is cached. Otherwise the standard board is
     * drawn.
     */
    private void executeViewUpdatesOnNewBoardContent(List<Map<String, Object>> newBoardContents, boolean isFirstRound, boolean animateBirth,
                                                     int playerGoing, boolean canPlaceAwayFromHub, Bundle updatesBundle,boolean forceRedrawBoard) {
        String weaponInDeploy = LocalCache.getWeaponKeyReadyForUseInTurn();
        // A null bundle or a missing key counts as not able to place.
        boolean canPlace = updatesBundle != null && updatesBundle.getBoolean(context.getString(R.string.key_in_game_can_place_on_board),false);
        boolean showSkipArrowForPlacement = canPlace && !isFirstRound;
        boolean inDeployWeaponUsePhase = !showSkipArrowForPlacement && (weaponInDeploy != null && weaponInDeploy.length() > 0);
        // Ground attack is passed on as `needsRedrawOnContentChange`. For that weapon, the layout
        // is regenerated only when `forceRedrawBoard` is true.
        boolean isGroundAttack = weaponInDeploy != null && weaponInDeploy.equals(context.getString(R.string.weapon_ground_attack_key));

        if(showSkipArrowForPlacement){
            // The skip state is recorded so it survives recreation through `onSaveInstanceState`.
            topMenuAnimatedForPlacing = true;
            boardManager.setBoardViewLitForPlacement(true);
            topMenuFragment.enableSkipButtonAndSetClick(newBoardContents, isFirstRound,canPlaceAwayFromHub);
        }
        if(inDeployWeaponUsePhase){
            setBoardViewForDeployWeapon(weaponInDeploy,context, isGroundAttack,LocalCache.getPossibleLastPositionSetWithOil(), forceRedrawBoard);
        }else {
            setBoardViewStandard(newBoardContents, isFirstRound,animateBirth, playerGoing,canPlace,canPlaceAwayFromHub);
        }
    }

    /**
     * Turn-start view setup. It may move the phase to placement, may show the first-turn dialog,
     * refreshes the top views, redraws the board and, except on the first game turn, starts the
     * wait that hands control back to the presenter.
     */
    private void setViewsForTurnStart(boolean canPlace, int playerGoing,List<Map<String, Object>> newBoardContents,
                                      boolean isFirstGameTurn, boolean playerHasEnoughOilForStartingLocation){

        //Checks if player 2 still has at least one pre-placed settlement left--
        boolean onFirstRound = LocalCache.getIsOnFirstRound();
        String p2KeyStr = context.getString(R.string.key_player_2);
        List<Map<String, Object>> rowContent = LocalCache.getBoardContents();
        Map<String, Integer> keysToSettlementsOnBoardCount = MainBoardUtils.getNumSettlementsOnBoardByPlayerKey(context, rowContent);
        // The count is read by player-2 key; in the first round, player 2 going with no
        // settlements on the board moves straight to the placement phase.
        int p2SettlementsOnBoardCount = keysToSettlementsOnBoardCount.get(p2KeyStr);
        if(onFirstRound && playerGoing == 2 && p2SettlementsOnBoardCount == 0){
            LocalCache.setCurrentTurnPhaseNumber(GameConstants.PHASE_NUMBER_PLACEMENT);
        }

        if (isFirstGameTurn) {
            // On the first game turn no presenter wait is started below; the first-turn dialog is
            // shown instead.
            showFirstTurnDialog(playerGoing, newBoardContents);
        }

        // The top player image is left unchanged only for player 2 in round 1.
        if(!(LocalCache.getCurrentRoundNumber() == 1
                && playerGoing == 2)) {
            updatePlayerTopImage(playerGoing);
        }
        boolean animateResourceCollect = false;
        updateTopResourceViews(animateResourceCollect, playerGoing);
        // `animateBirth` is the opposite of `onFirstRound`. After the first round, turn start
        // plays the birth animation, and `setBoardViewStandard` then skips placement preparation.
        setBoardViewStandard(newBoardContents, onFirstRound, !onFirstRound,
                playerGoing,
                canPlace,playerHasEnoughOilForStartingLocation);

        if(!isFirstGameTurn) {
            waitForStandardAnimationThenCallPresenter(callbackToPresenter, false, playerGoing,
                    false,
                    false, null);
        }
    }
    /**
     * Animates the top views and flies each earned resource from the board to the top menu. The
     * target view depends on orientation. The 2000 ms resource-collection wait then calls the
     * presenter.
     */
    private void executeOnCollectResources(List<String> keysCantCollect) {

        int playerGoing = LocalCache.getPlayerNumberGoing();
        boolean animatingResourceCollect = true;
        updateTopResourceViews(animatingResourceCollect,playerGoing);

        String playerGoingKey = GeneralGameUtils.getPlayerKeyFromNumber(playerGoing, context);
        List<Map<String, Object>> boardContentAfterCollect = LocalCache.getBoardContents();
        // Landscape and portrait use different menu views as the animation target.
        View animationMovePositionView  = CommonUtils.getScreenIsLandscapeMode(context)?
                findViewById(R.id.menuFullViewLand) : findViewById(R.id.menuFullViewPortrait);
        AnimationHandler.animateAllEarnedResourcesToTop(playerGoingKey, boardContentAfterCollect,keysCantCollect,
                findViewById(R.id.playerTurnImageView), boardLayout,
                animationMovePositionView,context);

        waitForStandardAnimationThenCallPresenter(callbackToPresenter, false, playerGoing,
                true, false, null);
    }

    /**
     * After a successful placement the presenter wait is started before the board animation, so
     * both run over the same standard length.
     */
    private void changeViewsAfterSuccessfulPlacement(int playerNumber,
                                                     int position,
                                                     int roundNumber,
                                                     boolean requiredOil,
                                                     boolean playerHasEnoughOil,
                                                     boolean isOnFirstRound,
                                                     List<Map<String, Object>> newBoardContent) {

        // The skip arrow is hidden after a placement, except in the first round.
        if (!isOnFirstRound) {
            topMenuFragment.hideTopSkipArrow();
        }

        // Both duration flags are false, so the standard length is used.
        waitForStandardAnimationThenCallPresenter(callbackToPresenter, false, playerNumber,
                false, false, null);

        boardManager.getCallbackTo().onSuccessfulSettlementPlacement(playerNumber, position,
                roundNumber, requiredOil, playerHasEnoughOil, newBoardContent);
    }
    private void executeOnDeployContinueClicked(int standardAnimationMillisLength) {

        // Does nothing when no multi-place uses are left. Otherwise it clears the deploy
        // highlighting, and after the given duration it resets the top menu and tells the
        // presenter, but only if neither the orientation nor the restoration counter changed.
        if (LocalCache.getPossibleMultiPlaceWeaponTimesLeft() > 0) {
            int startCountPage = LocalCache.getRestorationCount();
            boardManager.undoDeployWeaponViewChanges(standardAnimationMillisLength);
            boolean setAtStartIsLandscape = CommonUtils.getScreenIsLandscapeMode(context);

            new CountDownTimer(standardAnimationMillisLength, standardAnimationMillisLength / 2){

                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    int finishCountPage = LocalCache.getRestorationCount();
                    boolean setAtFinishIsLandscape = CommonUtils.getScreenIsLandscapeMode(context);

                    if(setAtStartIsLandscape == setAtFinishIsLandscape && startCountPage == finishCountPage) {
                        topMenuFragment.updateContinueXOnEndMultiDeploy();
                        topMenuFragment.resetMenuOnLeaveDeployWeaponState(false);
                        callbackToPresenter.onMultiDeployContinuePress();
                    }
                }
            }.start();
        }
    }
    /**
     * Cancels a weapon deploy. The presenter is told first. If a weapon key was cached, the deploy
     * view is cleared, the purchase is refunded, the resources are re-shown with animation, and
     * the weapons dialog reopens at that weapon after the exit animation.
     */
    private void executeOnDeployXClicked(boolean isMultiDeployLandscape) {

        // Read before `onDeployWeaponCancelled` is called, so the refund and reopen use the key
        // from before the cancellation.
        String weaponKeyInUseThisTurn = LocalCache.getWeaponKeyReadyForUseInTurn();
        callbackToPresenter.onDeployWeaponCancelled();
        final int exitAnimationDuration = GameConstants.STANDARD_ANIMATION_MILLISECONDS;

        if (weaponKeyInUseThisTurn != null && weaponKeyInUseThisTurn.length() > 0) {
            boardManager.undoDeployWeaponViewChanges(exitAnimationDuration);

            int orderPositionOfWeaponToDeployUseNext = GeneralGameUtils.getWeaponOrderPositionFromKey(weaponKeyInUseThisTurn,context);
            callbackToPresenter.refundWeaponPurchase(orderPositionOfWeaponToDeployUseNext);

            int playerNumber = LocalCache.getPlayerNumberGoing();
            updateTopResourceViews(true, playerNumber);

            if(isMultiDeployLandscape){
                // Only a landscape multi-deploy cancel records the multi-deploy exit in the cache.
                LocalCache.setMultiDeployExit();
            }

            showWeaponDialogAfterCountdown(orderPositionOfWeaponToDeployUseNext, exitAnimationDuration);
        }
    }
    /**
     * Starts the deploy view for a weapon chosen by order position. A multi-place weapon starts
     * multi-deploy state only on its first selection and reads the remaining count. A single-use
     * weapon caches its key as ready for use.
     */
    private void executeOnWeaponSelectedForDeploy(int selectedWeaponOrderPosition, boolean continuingMultiUse) {

        String selectedWeaponKey = context.getString(GameConstants.ORDERED_WEAPON_KEY_IDS.get(selectedWeaponOrderPosition));
        boolean isMultiUseWeapon = GameConstants.WEAPON_POSITIONS_MULTI_PLACE.contains(selectedWeaponOrderPosition);
        boolean isFirstContinueSelect = !continuingMultiUse;
        int maxNumberOfMultiPlace = 0;

        if(isMultiUseWeapon){

            if(isFirstContinueSelect) {
                //Start multi deploy on first selection--
                LocalCache.setWeaponMultiDeployStart(selectedWeaponKey, context);
            }

            // Read after `setWeaponMultiDeployStart`, so on a first selection it reflects the
            // newly started count.
            maxNumberOfMultiPlace = LocalCache.getPossibleMultiPlaceWeaponTimesLeft();
        }else{
            LocalCache.setWeaponKeyReadyForUseInTurn(selectedWeaponKey);
        }

        boolean isPurge = selectedWeaponKey.equals(context.getString(R.string.weapon_purge_key));
        topMenuFragment.updateViewOnStartDeployWeapon(selectedWeaponOrderPosition, maxNumberOfMultiPlace, isFirstContinueSelect, isPurge);
        boolean isGroundAttack = selectedWeaponKey.equals(context.getString(R.string.weapon_ground_attack_key));

        if(isMultiUseWeapon) {

            if (isGroundAttack) {
                // Each multi-place weapon has its own threshold: ground attack below 4, purge
                // below 5, and others below 6. For example, ground attack with 3 left switches the
                // continue control at once, while with 4 left it does not.
                if (maxNumberOfMultiPlace < 4) {
                    topMenuFragment.updateContinueXOnFirstMultiDrop();
                }
            }
            else if(isPurge) {
                if (maxNumberOfMultiPlace < 5) {
                    topMenuFragment.updateContinueXOnFirstMultiDrop();
                }
            }
            else if(maxNumberOfMultiPlace < 6) {
                topMenuFragment.updateContinueXOnFirstMultiDrop();
            }
        }

        // Ground attack is passed as `needsRedrawOnContentChange`, so its board layout is not
        // regenerated here, while other weapons regenerate it.
        setBoardViewForDeployWeapon(selectedWeaponKey,context, isGroundAttack,
                LocalCache.getPossibleLastPositionSetWithOil(), false);
    }
    /**
     * A linear scan with `equals`; an empty list returns false.
     */
    private boolean listHasString(List<String> allWeaponStrings, String weaponKey) {

        for(String curString: allWeaponStrings){
            if(curString.equals(weaponKey)){
                return true;
            }
        }

        return false;
    }
    /**
     * Loads the player's resource counts from `LocalCache` and shows them all. Without animation
     * it uses a 1 ms duration, so the values change at once.
     */
    private void updateTopResourceViews(boolean animateSettlementTopView, int playerNumber) {

        Map<String, Integer> resourceCounts = LocalCache.getPlayerResourceCounts(playerNumber ,context);

        int animationMillis = GameConstants.STANDARD_ANIMATION_MILLISECONDS;
        if(!animateSettlementTopView){
            animationMillis = 1;
        }

        topMenuFragment.updateAllResourcesShown(resourceCounts, animationMillis);
    }

    private void executeOnGameOver(Map<String, Integer> playerKeysToNumberSettlementsOnBoard, int winningPlayerNumber) {

        // The standard top bar is removed from layout, and the game-over bar is set invisible,
        // still taking space but not drawn, before the dialog opens.
        findViewById(R.id.standardTopBorderedWrapper).setVisibility(View.GONE);
        findViewById(R.id.gameOverBorderedWrapper).setVisibility(View.INVISIBLE);
        // The top menu shows the winner's resources, not the last player's.
        updateTopResourceViews(false, winningPlayerNumber);

        gameHasEnded = true;
        // The flag and the board lock are both set before the dialog appears.
        boardManager.onGameEnded();
        showGameOverDialog(playerKeysToNumberSettlementsOnBoard, winningPlayerNumber);
    }
    /**
     * Game-over state without a dialog. It locks the board and sets the top menu's game-over mode,
     * with the back button enabled only when asked.
     */
    private void setGameOverViews(boolean enableBackButton) {

        gameHasEnded = true;
        boardManager.onGameEnded();
        topMenuFragment.updateToGameOver(enableBackButton, true);
    }

    /**
     * Reopens the weapons dialog after the given delay, unless the restoration counter changed
     * during the wait.
     */
    private void showWeaponDialogAfterCountdown(int indexOfWeaponToShow, int animationDuration) {
        int startCountPage = LocalCache.getRestorationCount();
        new CountDownTimer(animationDuration, animationDuration/2){

            @Override
            public void onTick(long millisUntilFinished) {
            }
            @Override
            public void onFinish() {
                int finishCountPage = LocalCache.getRestorationCount();
                if(startCountPage == finishCountPage) {
                    showWeaponDialog(indexOfWeaponToShow);
                }
            }
        }.start();
    }


    /**
     * Stores the new zoom and redraws the standard board, with placement allowed exactly when
     * `canPlaceOnBoard` says so. In the weapon-use phase with a cached weapon key, the deploy view
     * is then applied on top.
     */
    private void executeOnZoomPercentChanged(int newZoomPercent) {

        zoomInPercent = newZoomPercent;
        int playerGoing = LocalCache.getPlayerNumberGoing();
        boolean isWeaponUsePhase = LocalCache.getCurrentTurnPhaseNumber() == GameConstants.PHASE_NUMBER_USING_WEAPON;
        setBoardViewStandard(LocalCache.getBoardContents(), LocalCache.getIsOnFirstRound(),
                false, playerGoing, canPlaceOnBoard(), GeneralGameUtils.playerHasEnoughOilToPlaceAway(playerGoing, context));
        String inUseWeaponKey = LocalCache.getWeaponKeyReadyForUseInTurn();
        boolean isDeployWeaponUsePhase = inUseWeaponKey != null && inUseWeaponKey.length() > 0;
        if(isWeaponUsePhase && isDeployWeaponUsePhase) {
            setBoardViewForDeployWeapon(inUseWeaponKey,context, inUseWeaponKey.equals(
                    getString(R.string.weapon_ground_attack_key)), LocalCache.getPossibleLastPositionSetWithOil(), false);
        }
    }


    //*******************************************************************************LAYOUT CALLS>>
    private void updatePlayerTopImage(int newPlayerGoingNumber) {
        // Returns without a change for -1 or an empty image list.
        if(newPlayerGoingNumber == -1
                || CommonConstants.PLAYER_PIECE_SETTLEMENT_IMAGE_IDS_BY_NUMBER.size() <= 0){
            return;
        }

        Drawable newDrawableToSet = null;
        // Player number n from 1 to size-1 uses image n-1; any other number uses the last image.
        // For example, with 5 images, player 3 uses index 2, and player 5 fails the check and
        // takes index 4, which is also 5-1.
        if(newPlayerGoingNumber < CommonConstants.PLAYER_PIECE_SETTLEMENT_IMAGE_IDS_BY_NUMBER.size()
                && newPlayerGoingNumber > 0) {
            newDrawableToSet = ContextCompat.getDrawable(context, CommonConstants.PLAYER_PIECE_SETTLEMENT_IMAGE_IDS_BY_NUMBER.get(newPlayerGoingNumber - 1));
        }else{
            newDrawableToSet = ContextCompat.getDrawable(context, CommonConstants.PLAYER_PIECE_SETTLEMENT_IMAGE_IDS_BY_NUMBER
                    .get(CommonConstants.PLAYER_PIECE_SETTLEMENT_IMAGE_IDS_BY_NUMBER.size() - 1));
        }

        // Any running animation on the image is cleared before the new image fades in from
        // transparent.
        playerGoingImageView.clearAnimation();
        AnimationHandler.animateFromOldImageToNewImage(playerGoingImageView, new ColorDrawable(Color.TRANSPARENT),
                newDrawableToSet, GameConstants.STANDARD_ANIMATION_MILLISECONDS, context);
    }

    /**
     * Regenerates the whole board from the given contents on every call. The board size is the
     * smaller of board width and usable height, so it fits both. Birth animation takes precedence
     * over placement preparation, and placement is not prepared while the first-turn dialog is
     * showing.
     */
    private void setBoardViewStandard(List<Map<String, Object>> newBoardContents, boolean isFirstRound,
                                      boolean animateBirth, int playerGoing, boolean canPlace,
                                      boolean playerHasEnoughOilForStartingLocation) {

        List<Integer> widthHeightList = Arrays.asList(CommonUtils.getBoardWidthPixels(), CommonUtils.getUsableHeightGameScreen(context));
        LayoutBuilder.generateBoardView(newBoardContents, context, zoomInPercent, boardLayout,
                Collections.min(widthHeightList), boardSymbolStringToInnerDrawableMap,
                LocalCache.getTotalNumberOfSquaresOnBoard(), true);

        if(animateBirth) {
            boardManager.animateBoardOnSquareBirthAndRemoveBirthSuffix(newBoardContents, playerGoing);
        }else if(canPlace && !(firstTurnDialog != null && firstTurnDialog.isShowing())){
            boardManager.prepareBoardForPlacementIfIsPlacementPhase(newBoardContents, isFirstRound, playerGoing,
                    playerHasEnoughOilForStartingLocation, context);
        }
    }

    /**
     * Builds the deploy-weapon view. The layout is regenerated from `LocalCache` unless
     * `needsRedrawOnContentChange` is true and nothing forces it. Each board square is then
     * checked against the weapon's targeting rules, and the allowed squares go to the board
     * manager.
     */
    private void setBoardViewForDeployWeapon(String weaponKey,Context context, boolean needsRedrawOnContentChange,
                                             int lastPositionSetByPlayerThisPhase, boolean forceRedrawBoard) {

        List<Integer> widthHeightList = Arrays.asList(CommonUtils.getBoardWidthPixels(), CommonUtils.getUsableHeightGameScreen(context));
        if(!needsRedrawOnContentChange || forceRedrawBoard) {
            LayoutBuilder.generateBoardView(LocalCache.getBoardContents(), context, zoomInPercent, boardLayout,
                    Collections.min(widthHeightList), boardSymbolStringToInnerDrawableMap, LocalCache.getTotalNumberOfSquaresOnBoard(), true);
        }

        // Resource ids of the weapons that may target only settlements, turned into key strings
        // for `listHasString`.
        List<String> allWeaponKeyStrings = new ArrayList<>();
        for (int keyAsInt : GameConstants.WEAPON_ID_SETTLEMENT_PLACE_ONLY) {
            allWeaponKeyStrings.add(getString(keyAsInt));
        }

        List<Integer> allowedSquarePositions = new ArrayList<>();

        //Selected weapon place positions--
        String groundAttackKey = context.getString(R.string.weapon_ground_attack_key);
        String purgeKey = context.getString(R.string.weapon_purge_key);
        List<Map<String, Object>> rowContent = LocalCache.getBoardContents();
        // The per-player settlement symbols; ground attack uses them to recognize squares that
        // hold any settlement.
        String[] possibleSettlementSymbols = getResources().getStringArray(R.array.board_settlement_symbols_by_player_number);
        List<String> playerPossibleSymbolList = Arrays.asList(possibleSettlementSymbols);
        int curPlayerNum = LocalCache.getPlayerNumberGoing();
        String settlementSymbol = CommonUtils.getPlayerSettlementSymbolFromNumber(curPlayerNum, context);
        List<Integer> firstGroundAttackSelectablePositions = new ArrayList<>();


        // Board positions are taken to be the board layout's child indexes, from 0 up to the child
        // count.
        for(int i = 0; boardLayout.getChildCount() > i; i++) {
            String symbolContentAtPosition = MainBoardUtils.getSquareContentAtPosition(rowContent,i,
                    context);
            boolean selectableForGroundAttack = false;

            //For purge
            if(weaponKey.equals(purgeKey)){
                // Purge may target only the current player's own settlements.
                if(symbolContentAtPosition.equals(settlementSymbol)){
                    allowedSquarePositions.add(i);
                }
            }
            //For ground attack--
            else if(weaponKey.equals(groundAttackKey)){
                // Ground attack may target a square that holds another player's settlement and is
                // not already in the prior attack list. The square must also border one of the
                // current player's settlements, with the last oil-placed position passed to the
                // border check, or border a square attacked earlier.
                List<String> allowedNeighborSymbols = new ArrayList<>();
                allowedNeighborSymbols.add(settlementSymbol);

                boolean needsContentStringContainsSymbol = playerPossibleSymbolList.contains(symbolContentAtPosition) &&
                        !symbolContentAtPosition.equals(settlementSymbol);
                boolean neighborHasRequiredSymbol = MainBoardUtils.squareBordersSymbolInList
                        (i, allowedNeighborSymbols, rowContent, lastPositionSetByPlayerThisPhase, context);

                List<Integer> possibleNeighborSquarePositions =
                        new ArrayList<>(MainBoardUtils.getNeighborSquarePositionsOnBoard(i, context).values());

                List<Integer> priorAttackSquarePositions = LocalCache.getPriorGroundAttackPositions();
                if(!priorAttackSquarePositions.contains(i)) {

                    //Neighbor has been attacked this round?
                    boolean anyNeighborHasBeenAttackedThisTurn = false;
                    for (int neighborPosition : possibleNeighborSquarePositions) {
                        if (priorAttackSquarePositions.contains(neighborPosition)) {
                            anyNeighborHasBeenAttackedThisTurn = true;
                            break;
                        }
                    }
                    // Example: with prior attacks [7], an opponent square at 8 that neighbors 7 is
                    // allowed and marked selectable, while square 7 itself is skipped.
                    if (needsContentStringContainsSymbol && (neighborHasRequiredSymbol || anyNeighborHasBeenAttackedThisTurn)) {
                        if (anyNeighborHasBeenAttackedThisTurn && !allowedSquarePositions.contains(i)) {
                            selectableForGroundAttack = true;
                        }
                            allowedSquarePositions.add(i);
                    }

                }
            }
            else if(listHasString(allWeaponKeyStrings, weaponKey)){
                // Settlement-only weapons may target any player's settlement. A weapon other than
                // disease may also target squares in any of the three disease states.
                String diseaseWeaponContent = context.getString(R.string.weapon_disease_key);
                List<String> diseaseContentAllStrings = Arrays.asList(
                        context.getString(R.string.weapon_disease_key), context.getString(R.string.weapon_disease_key_second),
                        context.getString(R.string.weapon_disease_key_fading));

                // Settlements are matched here against the `key_player_N` strings, not against the
                // per-player symbol array used by ground attack.
                boolean contentIsSettlement = symbolContentAtPosition.equals(getString(R.string.key_player_1)) ||
                        symbolContentAtPosition.equals(getString(R.string.key_player_2)) ||
                        symbolContentAtPosition.equals(getString(R.string.key_player_3)) ||
                        symbolContentAtPosition.equals(getString(R.string.key_player_4)) ||
                        symbolContentAtPosition.equals(getString(R.string.key_player_5));


                if(contentIsSettlement){
                    allowedSquarePositions.add(i);
                }else if(!weaponKey.equals(diseaseWeaponContent) && diseaseContentAllStrings.contains(symbolContentAtPosition)){
                    allowedSquarePositions.add(i);
                }
            }else{
                //Place anywhere
                allowedSquarePositions.add(i);
            }

            // Collected separately from the allowed positions, so the board manager can treat
            // squares reached through an earlier attack differently. Weapons outside the rules
            // above have every square allowed.
            if (selectableForGroundAttack) {
                firstGroundAttackSelectablePositions.add(i);
            }
        }

        // The board manager receives the allowed and selectable lists together with both redraw
        // flags.
        boardManager.prepareBoardForDeployWeapon(allowedSquarePositions, firstGroundAttackSelectablePositions, needsRedrawOnContentChange,forceRedrawBoard);
    }

    //*******************************************************************************CALLBACK FROM TOP MENU FRAGMENT>>
    class CallbackFromTopMenuFragment{

        /**
         * Receives the top menu fragment's clicks and passes each one to the matching screen
         * action. A deploy X cancels the weapon, refunds it and reopens the weapons dialog.
         */
        void onDeployWeaponXClicked(boolean isMultiDeployLandscape) {
            executeOnDeployXClicked(isMultiDeployLandscape);
        }

        void onDeployContinueClicked(int standardAnimationMillisLength) {
            // The fragment supplies the animation length used both for clearing the highlighting
            // and for the wait before the presenter call.
            executeOnDeployContinueClicked(standardAnimationMillisLength);
        }

        void onExitGame() {
            // Leaves through the same path as the resign confirmation's final step, but without
            // notifying the presenter first.
            exitGame();
        }

        void onSkipPlaceButtonClicked(List<Map<String, Object>> newBoardContent,
                                      boolean isFirstRound,
                                      boolean playerHasEnoughOilForStartingLocation) {
            // Forwards the board contents the fragment received when its skip button was enabled.
            executeOnSkipButtonClicked(newBoardContent, isFirstRound,playerHasEnoughOilForStartingLocation);
        }

        void onZoomPercentChanged(int newZoomPercent) {
            // A zoom change redraws the board immediately at the new percent.
            executeOnZoomPercentChanged(newZoomPercent);
        }

    }


}
