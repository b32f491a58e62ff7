/*
 * Drives the look and tap handling of a game board whose squares are the child RelativeLayouts of
 * one container, each with a content ImageView at child 0 and a shadow or icon ImageView at child
 * 1. The child index is the square number, and it also indexes the cached board list of symbol
 * maps. During placement, prepareBoardForPlacementIfIsPlacementPhase lights the free squares and
 * wires taps, which pass through onBoardSquareClickNormal to the presenter callback;
 * BoardViewCallback.onSuccessfulSettlementPlacement then runs animateBoardToCantPlace to settle
 * and disable the board. Weapon deployment follows a parallel path: prepareBoardForDeployWeapon, a
 * one-shot listener per square that reports to the presenter, and undoDeployWeaponViewChanges. The
 * other public methods animate births, deaths, disease, contamination and resource icons, and
 * several of them also rewrite the symbol entry of the cached square maps.
 */
package com.valdavik.populationwars.MAIN.InGame.View.GameBoard;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.valdavik.populationwars.MAIN.CommonConstants;
import com.valdavik.populationwars.MAIN.InGame.GameConstants;
import com.valdavik.populationwars.MAIN.InGame.LocalCache.LocalCache;
import com.valdavik.populationwars.MAIN.InGame.Presenter.MainPresenter;
import com.valdavik.populationwars.MAIN.InGame.PublicUtils.Board.MainBoardUtils;
import com.valdavik.populationwars.MAIN.InGame.PublicUtils.Game.GeneralGameUtils;
import com.valdavik.populationwars.MAIN.InGame.View.AnimationHandler;
import com.valdavik.populationwars.R;

import java.util.List;
import java.util.Map;

public class BoardManager {

    /**
     * Static, so its value is shared by every BoardManager instance rather than held per board.
     */
    public static boolean someSquareIsPressedOnBoard = false;

    /**
     * Container whose children are the board squares; a child's index is the square number used by
     * the cache lists and the presenter.
     */
    private final RelativeLayout boardInnerPiecesView;
    private final Context context;

    /**
     * Created once in the constructor and handed out by getCallbackTo, so every caller shares the
     * same callback instance.
     */
    private BoardViewCallback mainCallback;
    /**
     * Receives square taps during placement and weapon deployments made during deploy.
     */
    private MainPresenter.CallbackToPresenter presenterCallback;

    /**
     * Set when a death animation starts and cleared by that animation's timer; while it is true,
     * onBoardSquareClickNormal drops taps.
     */
    private boolean isAnimatingSquareDeathRightNow = false;
    /**
     * Set to true when placement lighting starts; animateBoardToCantPlace and onGameEnded set it
     * back to false.
     */
    private boolean boardViewIsCurrentlyLitUpForPlacement = false;

    public BoardManager(RelativeLayout boardInnerPiecesView, MainPresenter.CallbackToPresenter presenterCallback, Context context) {
        this.boardInnerPiecesView = boardInnerPiecesView;
        this.presenterCallback = presenterCallback;
        this.context = context;
        mainCallback = new BoardViewCallback();
    }

    public void setBoardViewLitForPlacement(boolean isLit) {
        boardViewIsCurrentlyLitUpForPlacement = isLit;
    }

    /**
     * The squares are only made non-clickable and their inner images disabled; listeners that
     * setOnClickForBoardSquares attached earlier stay on the views.
     */
    public void onGameEnded() {
        boardViewIsCurrentlyLitUpForPlacement = false;
        setOnClickForBoardSquares(false);
    }

    /**
     * Each square gets listeners on both the outer square and its inner image, and both share one
     * SquareClickWatch. A tap on either part therefore reports the square at most once until this
     * method runs again and creates new watches.
     */
    private void setOnClickForBoardSquares(boolean enable) {
        for (int squarePosition = 0; squarePosition < boardInnerPiecesView.getChildCount(); squarePosition++) {
            final RelativeLayout currentSquareView = (RelativeLayout)boardInnerPiecesView.getChildAt(squarePosition);
            final ImageView innerContentPortion = (ImageView)currentSquareView.getChildAt(0);
            //On click for full square region
            currentSquareView.setClickable(enable);
            innerContentPortion.setClickable(enable);
            // A new watch is made on every call, so re-enabling the board resets the one-tap guard
            // for every square.
            SquareClickWatch doubleClickStop = new SquareClickWatch();

            if (enable) {
                // Copied into a final local because the anonymous listener can only capture
                // effectively final variables, and the loop counter changes.
                final int finalSquarePosition = squarePosition;
                currentSquareView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The square is disabled and its touch listeners removed before the guard
                        // is checked, so a repeated tap still stops any touch feedback set up
                        // elsewhere.
                        currentSquareView.setEnabled(false);
                        currentSquareView.setOnTouchListener(null);
                        innerContentPortion.setOnTouchListener(null);
                        if (!doubleClickStop.isClicked) {
                            doubleClickStop.setToClicked();
                            onBoardSquareClickNormal(finalSquarePosition);
                        }
                    }
                });
            }
            //On click for inner square content only
            innerContentPortion.setClickable(enable);
            // The inner image's enabled state follows the flag. The outer square's enabled state
            // is left to setEmptyBoardSquareForPlacementAvailability and
            // disableSquarePlacementAtPosition.
            innerContentPortion.setEnabled(enable);

            if (enable) {
                final int finalSquarePosition2 = squarePosition;
                innerContentPortion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Disables the outer square rather than the tapped image, matching the
                        // outer listener, so both paths leave the square in the same state.
                        currentSquareView.setEnabled(false);
                        currentSquareView.setOnTouchListener(null);
                        innerContentPortion.setOnTouchListener(null);
                        if (!doubleClickStop.isClicked) {
                            doubleClickStop.setToClicked();
                            onBoardSquareClickNormal(finalSquarePosition2);
                        }
                    }
                });
            }
        }
    }

    /**
     * Reverts every square, not only the ones that were prepared, to the transparent
     * black-bordered background over fadeDuration, and disables each one.
     */
    public void undoDeployWeaponViewChanges(int fadeDuration) {
        for (int boardSquareIndex = 0; boardSquareIndex < boardInnerPiecesView.getChildCount(); boardSquareIndex++) {
            unsetSquareBackgroundFromDeployWeapon(boardSquareIndex, fadeDuration);
        }
    }

    public void clearPlayersFromBoardCacheContents() {
        List<Map<String, Object>> cachedBoardContents = LocalCache.getBoardContents();
        for (Map<String, Object> currentContent : cachedBoardContents) {
            String currentSquareContent = currentContent.get(context.getString(R.string.in_game_square_info_content_symbol)).toString();
            String[] playerSymbols = context.getResources().getStringArray(R.array.board_settlement_symbols_by_player_number);
            for (String playerSymbol : playerSymbols) {
                if (playerSymbol.equals(currentSquareContent)) {
                    break;
                }
            }
        }
    }

    /**
     * Only squares listed in validPlacementSquares are changed, so that list must be non-null.
     * invalidPlacementSquares is consulted only during multi-place, and a null list there means no
     * square is invalid.
     */
    public void prepareBoardForDeployWeapon(List<Integer> validPlacementSquares, List<Integer> invalidPlacementSquares, boolean isOnMultiPlace, boolean isOnFirstMultiPlace) {
        for (int boardSquareIndex = 0; boardSquareIndex < boardInnerPiecesView.getChildCount(); boardSquareIndex++) {
            boolean isInvalidSquare = false;
            if (isOnMultiPlace && invalidPlacementSquares != null) {
                isInvalidSquare = invalidPlacementSquares.contains(boardSquareIndex);
            }
            if (validPlacementSquares.contains(boardSquareIndex)) {
                setBoardSquareForDeployWeapon(boardSquareIndex, isOnMultiPlace, isInvalidSquare, isOnFirstMultiPlace);
            }
        }
    }

    /**
     * Disabling the square stops its deploy click listener from firing while the border fades
     * back.
     */
    private void unsetSquareBackgroundFromDeployWeapon(int atPosition, int fadeDuration) {
        final RelativeLayout boardSquare = (RelativeLayout)boardInnerPiecesView.getChildAt(atPosition);
        boardSquare.setEnabled(false);

        AnimationHandler.animateBoardSquareBorderChange(boardSquare, ResourcesCompat.getDrawable(context.getResources(), R.drawable.black_border_transparent_background, null), fadeDuration, context);
    }

    private void setBoardSquareForDeployWeapon(int boardSquareIndex, boolean isOnMultiPlace, boolean isInvalidSquare, boolean isOnFirstMultiPlace) {
        // The weapon key is read once here and captured by the listener, so a tap reports the
        // weapon that was ready when the board was prepared, not the one ready at tap time.
        final String currentWeaponKey = LocalCache.getWeaponKeyReadyForUseInTurn();

        RelativeLayout boardSquare = (RelativeLayout)boardInnerPiecesView.getChildAt(boardSquareIndex);
        final ImageView currentSquareCenterImageView = (ImageView)boardSquare.getChildAt(0);
        final ImageView shadowView = (ImageView)boardSquare.getChildAt(1);

        // With a null or empty key no listener is attached and the square is not enabled here, but
        // the border and touch drawables below are still applied.
        if (currentWeaponKey != null && currentWeaponKey.length() > 0) {
            // This position later picks the drop drawable from
            // GameConstants.ORDERED_DRAWABLE_IDS_FOR_WEAPON_DEPLOY_DROP and is also sent to the
            // presenter.
            final int weaponViewPosition = GeneralGameUtils.getWeaponOrderPositionFromKey(currentWeaponKey, context);
            final int finalBoardSquareIndex = boardSquareIndex;
            boardSquare.setEnabled(true);
            boardSquare.setOnClickListener(new View.OnClickListener() {
                // Per-listener flag, so each prepared square reports at most one deployment; a
                // later prepare call installs a new listener with a fresh flag.
                boolean alreadyClicked = false;
                @Override
                public void onClick(View v) {
                    if (!alreadyClicked) {
                        alreadyClicked = true;
                        Drawable backgroundDrawable = ResourcesCompat.getDrawable(context.getResources(), GameConstants.ORDERED_DRAWABLE_IDS_FOR_WEAPON_DEPLOY_DROP.get(weaponViewPosition), null);
                        // The presenter is told before the square's view is reset. The
                        // first-multi-place value is read from LocalCache at tap time rather than
                        // taken from the isOnFirstMultiPlace parameter.
                        presenterCallback.onWeaponJustDeployedForUse(weaponViewPosition, finalBoardSquareIndex, LocalCache.getIsOnFirstMultiPlace(), currentWeaponKey);
                        currentSquareCenterImageView.setImageDrawable(null);
                        currentSquareCenterImageView.setBackground(null);
                        currentSquareCenterImageView.clearAnimation();
                        shadowView.setVisibility(View.INVISIBLE);
                        currentSquareCenterImageView.setVisibility(View.VISIBLE);
                        // Read after the presenter callback has returned. If uses remain or the
                        // weapon is purge, only the tapped square reverts and the others stay
                        // tappable. For example, 2 uses left keeps the rest lit, while 0 uses left
                        // with a non-purge weapon reverts every square.
                        int multiPlacesLeft = LocalCache.getPossibleMultiPlaceWeaponTimesLeft();
                        boolean isPurgeWeapon = currentWeaponKey.equals(context.getString(R.string.weapon_purge_key));
                        setSquareViewsOnWeaponJustUsed(finalBoardSquareIndex, multiPlacesLeft > 0 || isPurgeWeapon, backgroundDrawable, currentSquareCenterImageView);
                    }
                }
            });
        }

        //Set background border
        Drawable defaultDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.black_border_place_weapon_background_unselected, null);
        // Loads the same unselected resource as defaultDrawable and is passed to
        // setDeployWeaponBoardTouch together with the selected drawable.
        Drawable nextTimeDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.black_border_place_weapon_background_unselected, null); //Used for multi purpose weapons
        Drawable highlightedDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.black_border_place_weapon_background_selected, null);

        // The border is animated for invalid squares, for single-place weapons and on the first
        // multi-place round. On later multi-place rounds valid squares get it at once at default
        // alpha. For example, with multi-place past its first round, valid [3,4] and invalid [4],
        // square 3 changes instantly and square 4 animates.
        if (isInvalidSquare || !isOnMultiPlace || isOnFirstMultiPlace) {
            AnimationHandler.animateBoardSquareBorderChange(boardSquare, defaultDrawable, GameConstants.STANDARD_ANIMATION_MILLISECONDS, context);
        } else { //On multi deploy weapon
            boardSquare.setAlpha(GameConstants.DEFAULT_ALPHA_VALUE);
            boardSquare.setBackground(defaultDrawable);
        }
        AnimationHandler.setDeployWeaponBoardTouch(boardSquare, nextTimeDrawable, highlightedDrawable);
    }

    public void showSecondAnimationForWeaponUsed(int explosionDrawableId, List<Integer> impactedSquarePositions, List<Integer> distancesFromCenter, List<Integer> survivesBlastMarks) {
        // survivesBlastMarks is read in ascending square order, not in the order of
        // impactedSquarePositions. With impactedSquarePositions [7, 2], square 2 uses mark 0 and
        // square 7 uses mark 1. The mark list needs at least one entry per matching square.
        int imageArrayOffset = 0;
        for (int boardSquareIndex = 0; boardSquareIndex < boardInnerPiecesView.getChildCount(); boardSquareIndex++) {
            RelativeLayout boardSquare = (RelativeLayout)boardInnerPiecesView.getChildAt(boardSquareIndex);
            if (impactedSquarePositions.contains(boardSquareIndex)) {
                View boardSquareDrawingImageView = boardSquare.getChildAt(0);
                // A non-zero mark is passed as true to the explosion animation for that square.
                AnimationHandler.animateSecondSquareExplosionForWeaponUse(boardSquare, boardSquareDrawingImageView, explosionDrawableId, (survivesBlastMarks.get(imageArrayOffset) != 0), context);
                imageArrayOffset++;
            }
        }
    }

    /**
     * Enables both the square and its image so the placement tap listeners can fire, then fades
     * the image from the default square color to the placement color.
     */
    private void setEmptyBoardSquareForPlacementAvailability(int boardSquareIndex, int forPlayerNumber, boolean isOilAvailable) {
        final RelativeLayout boardSquare = (RelativeLayout)boardInnerPiecesView.getChildAt(boardSquareIndex);
        final ImageView boardSquareDrawingImageView = (ImageView)boardSquare.getChildAt(0);
        boardSquare.setEnabled(true);
        boardSquareDrawingImageView.setEnabled(true);

        //Set animated background image
        int newBackgroundId = GeneralGameUtils.getPlayerPlaceSquareColorByNumber(forPlayerNumber);
        // The oil color replaces the player's placement color.
        // prepareBoardForPlacementIfIsPlacementPhase asks for it only for empty squares that are
        // blocked during an oil placement.
        if (isOilAvailable) {
            newBackgroundId = R.color.oil_available;
        }
        AnimationHandler.animateFromOldToNewBackgroundColor(boardSquareDrawingImageView, R.color.defaultSquareBackgroundColor, newBackgroundId, context);

        //Setup on-touch interaction as well
        Drawable onClickBorderDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.black_border_place_weapon_background_selected, null);
        // Hands the selected border drawable to the touch handler for press feedback while the
        // square is lit.
        AnimationHandler.setPlaceSettlementTouchChanges(boardSquare, boardSquareDrawingImageView, onClickBorderDrawable);
    }

    /**
     * Only disables interaction; the square's colors and images are left as they are.
     */
    private void disableSquarePlacementAtPosition(int boardSquareIndex) {
        final RelativeLayout boardSquare = (RelativeLayout)boardInnerPiecesView.getChildAt(boardSquareIndex);
        final ImageView boardSquareDrawingImageView = (ImageView)boardSquare.getChildAt(0);

        boardSquare.setEnabled(false);
        boardSquareDrawingImageView.setEnabled(false);
    }

    private void callFadeOutAnimationForOneSquare(Map<String, Object> squareContent, int boardSquareIndex, int durationMilliseconds) {
        final RelativeLayout boardSquare = (RelativeLayout)boardInnerPiecesView.getChildAt(boardSquareIndex);
        ImageView entitySettlementDrawingImageView = (ImageView)boardSquare.getChildAt(0);
        View shadowView = boardSquare.getChildAt(1);
        // Both alphas are reset to the default before the fade, so an image that was partly faded
        // starts again from the default value; the shadow is hidden at once rather than faded.
        entitySettlementDrawingImageView.setAlpha(GameConstants.DEFAULT_ALPHA_VALUE);
        boardSquare.setAlpha(GameConstants.DEFAULT_ALPHA_VALUE);
        shadowView.setVisibility(View.INVISIBLE);

        AnimationHandler.animateViewAlphaToInvisible(entitySettlementDrawingImageView, durationMilliseconds);
    }

    /**
     * Acts only when the symbol contains the born marker. It writes the symbol back without the
     * marker and fades from the default color to the player's settlement image. The player number
     * is 1-based, so player 1 uses image index 0.
     */
    private void callBirthAnimationForOneSquare(Map<String, Object> squareContent, int boardSquareIndex) {
        String currentSquareContent = (squareContent.get(context.getString(R.string.in_game_square_info_content_symbol))).toString();
        if (currentSquareContent.contains(context.getString(R.string.board_player_born_symbol))) {
            RelativeLayout boardSquare = (RelativeLayout)boardInnerPiecesView.getChildAt(boardSquareIndex);
            final ImageView boardSquareDrawingImageView = (ImageView)boardSquare.getChildAt(0);
            int playerNumber = MainBoardUtils.getPlayerNumberFromSettlementWithSuffix(currentSquareContent, context.getString(R.string.board_player_born_symbol), context);
            int drawablePlayerImageID = CommonConstants.PLAYER_PIECE_SETTLEMENT_IMAGE_IDS_BY_NUMBER.get(playerNumber - 1);
            Drawable newBackgroundDrawable = ContextCompat.getDrawable(context, drawablePlayerImageID);
            String squareContentWithOutBornSuffix = currentSquareContent.replace(context.getString(R.string.board_player_born_symbol), "");
            squareContent.put(context.getString(R.string.in_game_square_info_content_symbol), squareContentWithOutBornSuffix);
            final int animationDurationMilliseconds = GameConstants.STANDARD_ANIMATION_MILLISECONDS;
            AnimationHandler.animateFromOldImageToNewImage(boardSquareDrawingImageView, new ColorDrawable(context.getResources().getColor(R.color.defaultSquareBackgroundColor)), newBackgroundDrawable, animationDurationMilliseconds, context);
        }
    }

    /**
     * Acts only on symbols that contain the dead marker. The map entry becomes the empty-square
     * symbol rather than the symbol without its marker, and the player number is parsed from the
     * original string captured before that write.
     */
    private void callDeathAnimationForOneSquareAndRemoveSuffix(Map<String, Object> squareContent, int boardSquareIndex) {
        String currentSquareContent = (squareContent.get(context.getString(R.string.in_game_square_info_content_symbol))).toString();
        if (currentSquareContent.contains(context.getString(R.string.board_player_dead_symbol))) {
            // Set before the animation starts so taps are ignored while the settlement fades to
            // the empty color.
            isAnimatingSquareDeathRightNow = true;
            RelativeLayout boardSquare = (RelativeLayout) boardInnerPiecesView.getChildAt(boardSquareIndex);
            final ImageView boardSquareDrawingImageView = (ImageView) boardSquare.getChildAt(0);
            final View boardSquareShadowView = boardSquare.getChildAt(1);
            boardSquareShadowView.setVisibility(View.INVISIBLE);
            squareContent.put(context.getString(R.string.in_game_square_info_content_symbol), context.getString(R.string.board_empty_square_symbol));
            int playerNumber = MainBoardUtils.getPlayerNumberFromSettlementWithSuffix(currentSquareContent, context.getString(R.string.board_player_dead_symbol), context);
            int drawablePlayerImageID = CommonConstants.PLAYER_PIECE_SETTLEMENT_IMAGE_IDS_BY_NUMBER.get(playerNumber - 1);
            Drawable startBackgroundDrawable = ContextCompat.getDrawable(context, drawablePlayerImageID);
            Drawable finalBackgroundDrawable = new ColorDrawable(context.getResources().getColor(R.color.defaultSquareBackgroundColor));
            final int durationMilliseconds = GameConstants.STANDARD_ANIMATION_MILLISECONDS;
            AnimationHandler.animateFromOldImageToNewImage(boardSquareDrawingImageView, startBackgroundDrawable, finalBackgroundDrawable, durationMilliseconds, context);
            // Runs for the same duration as the animation, with 100 ms ticks that do nothing. Each
            // dead square starts its own timer, and whichever finishes first clears the flag.
            CountDownTimer cTimer = new CountDownTimer(durationMilliseconds, 100) {
                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    isAnimatingSquareDeathRightNow = false;
                }
            }; cTimer.start();
        }
    }

    /**
     * middleView is the tapped square's content image. The square at placeSquare shows the drop
     * drawable and fades it out. With disableNextTapSquares true, only that square leaves deploy
     * styling; otherwise every square does.
     */
    private void setSquareViewsOnWeaponJustUsed(int placeSquare, boolean disableNextTapSquares, final Drawable resultImageDrawable, View middleView) {

        middleView.setVisibility(View.VISIBLE);
        for (int boardSquareIndex = 0; boardSquareIndex < boardInnerPiecesView.getChildCount(); boardSquareIndex++) {
            final RelativeLayout boardSquare = (RelativeLayout)boardInnerPiecesView.getChildAt(boardSquareIndex);
            final ImageView boardSquareDrawingImageView = (ImageView)boardSquare.getChildAt(0);
            View shadowView = boardSquare.getChildAt(1);
            boolean isMainPlaceSquare = boardSquareIndex == placeSquare;

            //Set the settlement view if front square
            if (isMainPlaceSquare) {
                boardSquareDrawingImageView.setAlpha(GameConstants.DEFAULT_ALPHA_VALUE);
                boardSquareDrawingImageView.setImageDrawable(resultImageDrawable);
                boardSquareDrawingImageView.setVisibility(View.VISIBLE);
                shadowView.setVisibility(View.INVISIBLE);
                AnimationHandler.animateViewAlphaToInvisibleThenClearBackground(boardSquareDrawingImageView, GameConstants.WEAPON_DROP_ANIMATION_MILLISECONDS);
            }

            if (!disableNextTapSquares || isMainPlaceSquare) {
                unsetSquareBackgroundFromDeployWeapon(boardSquareIndex, GameConstants.WEAPON_DROP_ANIMATION_MILLISECONDS);
            }
        }
    }

    /**
     * Every square is disabled. The newly placed square animates in the settlement image. An empty
     * square is cleared at once if it is blocked and the placement is not oil; otherwise it fades
     * from its lit color to transparent. Occupied squares other than the new one are only
     * disabled.
     */
    private void disablePlacementSquareOrShowSettlementOnPlace(Map<String, Object> squareContent, int squarePosition, int newPlacement, List<Map<String, Object>> cachedBoard, boolean isOnFirstRound, String playerSymbol, final List<String> otherPlayerSymbols, boolean forOil, final Drawable backgroundDrawable, int playerNumber) {
        RelativeLayout boardSquare = (RelativeLayout)boardInnerPiecesView.getChildAt(squarePosition);
        // ViewGroup.getChildAt returns null for an index past the last child, so cache entries
        // with no matching square are skipped.
        if (boardSquare != null) {
            ImageView boardSquareDrawingImageView = (ImageView) boardSquare.getChildAt(0);
            boardSquare.setEnabled(false);
            boardSquareDrawingImageView.setEnabled(false);

            String currentSquareContent = squareContent.get(context.getString(R.string.in_game_square_info_content_symbol)).toString();
            if (squarePosition == newPlacement) {
                int animationDurationMilliseconds = GameConstants.STANDARD_ANIMATION_MILLISECONDS;
                AnimationHandler.animateViewAlphaToVisible(boardSquareDrawingImageView, animationDurationMilliseconds);
                AnimationHandler.animateFromOldImageToNewImage(boardSquareDrawingImageView, boardSquareDrawingImageView.getBackground(), backgroundDrawable, animationDurationMilliseconds, context);
            } else if (currentSquareContent.equals(context.getString(R.string.board_empty_square_symbol))) {
                int animationDurationMilliseconds = GameConstants.STANDARD_ANIMATION_MILLISECONDS;
                int colorId = R.color.transparent;
                int oldColorId = GeneralGameUtils.getPlayerPlaceSquareColorByNumber(playerNumber);
                boardSquareDrawingImageView.setImageDrawable(null);

                //Check if this square is adjacent to newPlacement square
                boolean placementIsBlocked = squarePlacementIsBlockedByProximity(squarePosition, cachedBoard, playerSymbol, otherPlayerSymbols, newPlacement, isOnFirstRound, context);
                // Follows the preparation step, which gave blocked empty squares the oil color
                // during an oil placement, so the fade starts from that color rather than the
                // player's.
                if (forOil && placementIsBlocked) {
                    oldColorId = R.color.oil_available;
                }

                // Blocked squares in a non-oil placement were never lit, so they are cleared at
                // once with no fade.
                if (placementIsBlocked && !forOil) {
                    boardSquareDrawingImageView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                    boardSquareDrawingImageView.setVisibility(View.INVISIBLE);
                } else {
                    AnimationHandler.animateFromOldToNewBackgroundColor(boardSquareDrawingImageView, oldColorId, colorId, context);
                    AnimationHandler.animateViewAlphaToInvisible(boardSquareDrawingImageView, animationDurationMilliseconds);
                }
            }
        }
    }

    /**
     * The cache index is used as the square number. Only squares listed in deathSquares fade, and
     * squares past the cache size are never visited.
     */
    public void fadeContentOut(List<Map<String, Object>> cache, List<Integer> deathSquares, int fadeDuration) {
        int squareIndex = 0;
        for (Map<String, Object> currentContent : cache) {
            if (deathSquares.contains(squareIndex)) {
                callFadeOutAnimationForOneSquare(currentContent, squareIndex, fadeDuration);
            }
            squareIndex++;
        }
    }

    /**
     * Each newly diseased square hides its shadow, shows the contamination icon at the initial
     * disease alpha and fades it in over newDiseaseImageFadeDuration.
     */
    public void transitionNewDiseaseSquares(List<Map<String, Object>> cache, List<Integer> newDiseaseSquares, int newDiseaseImageFadeDuration, Drawable contaminationIcon) {
        int squareIndex = 0;
        for (Map<String, Object> currentSquareContent : cache) {
            if (newDiseaseSquares.contains(squareIndex)) {
                final RelativeLayout boardSquare = (RelativeLayout) boardInnerPiecesView.getChildAt(squareIndex);
                final ImageView entitySettlementDrawingImageView = (ImageView) boardSquare.getChildAt(0);
                final ImageView entityShadowView = (ImageView) boardSquare.getChildAt(1);
                entityShadowView.setVisibility(View.INVISIBLE);
                entityShadowView.setAlpha(0f);
                entitySettlementDrawingImageView.setVisibility(View.VISIBLE);
                entitySettlementDrawingImageView.setAlpha(GameConstants.DISEASED_SETTLEMENT_ALPHA_INITIAL_FADE_IN);
                // Cleared before the icon and alpha are set so that a running animation cannot
                // override the starting alpha.
                entitySettlementDrawingImageView.clearAnimation(); //In case animation is currently running
                entitySettlementDrawingImageView.setImageDrawable(contaminationIcon);

                AnimationHandler.animateViewAlphaToVisible(entitySettlementDrawingImageView, newDiseaseImageFadeDuration);
            }
            squareIndex++;
        }
    }

    /**
     * playerPieceNumber is 1-based. Every square with a born marker is set to this player's
     * symbol, whichever player the marker named. For example, 2 uses index 1 of the symbol table.
     */
    public void animateBoardOnSquareBirthAndRemoveBirthSuffix(List<Map<String, Object>> cache, int playerPieceNumber) {
        int playerSettlementSymbolStringId = CommonConstants.PLAYER_SETTLEMENT_SYMBOL_STRING_IDS_BY_NUMBER.get(playerPieceNumber - 1);
        String playerSettlementString = context.getString(playerSettlementSymbolStringId);

        for (int squareIndex = 0; squareIndex < cache.size(); squareIndex++) {
            Map<String, Object> currentSquareContent = cache.get(squareIndex);
            String currentSquareString = currentSquareContent.get(context.getString(R.string.in_game_square_info_content_symbol)).toString();
            if (currentSquareString.contains(context.getString(R.string.board_player_born_symbol))) {
                // Must run before the write below, because it checks for the born marker that the
                // write removes; the write then replaces the stripped symbol it stored.
                callBirthAnimationForOneSquare(currentSquareContent, squareIndex);
                currentSquareContent.put(context.getString(R.string.in_game_square_info_content_symbol), playerSettlementString);
            }
        }
    }

    /**
     * Visits every cached square; only squares whose symbol has the dead marker are animated and
     * rewritten.
     */
    public void animateBoardOnSquareDeathAndRemoveDeathSuffix(List<Map<String, Object>> cache) {
        int squareIndex = 0;
        for (Map<String, Object> currentContent : cache) {
            callDeathAnimationForOneSquareAndRemoveSuffix(currentContent, squareIndex);
            squareIndex++;
        }
    }

    //Should be final animations of the settlement place event
    public void animateBoardToCantPlace(List<Map<String, Object>> cache, boolean isOnFirstRound, int newPlacement, boolean isPlacementOfOil, int playerSettlementNumber) {
        boardViewIsCurrentlyLitUpForPlacement = false;
        // The player image, our symbol and the other players' symbols are worked out once and
        // shared by every square in the loop.
        int playerImageId = CommonConstants.PLAYER_PIECE_SETTLEMENT_IMAGE_IDS_BY_NUMBER.get(playerSettlementNumber - 1);
        String ourPlayerSymbol = GeneralGameUtils.getPlayerKeyFromNumber(playerSettlementNumber, context);
        Drawable finalBackgroundDrawable = ContextCompat.getDrawable(context, playerImageId);
        List<String> cachedOtherPlayerSymbols = GeneralGameUtils.getAllOtherPlayerSymbolsInGame(ourPlayerSymbol, context);
        int squareIndex = 0;
        for (Map<String, Object> currentSquareContent : cache) {
            disablePlacementSquareOrShowSettlementOnPlace(currentSquareContent, squareIndex, newPlacement, cache, isOnFirstRound, ourPlayerSymbol, cachedOtherPlayerSymbols, isPlacementOfOil, finalBackgroundDrawable, playerSettlementNumber);
            squareIndex++;
        }
    }

    /**
     * On the first round a square is blocked if it is within one square of any other player's
     * symbol, and the first match returns. With no other players it is never blocked. On later
     * rounds it is blocked unless it directly borders our own symbol.
     */
    private boolean squarePlacementIsBlockedByProximity(int squareToCheck, List<Map<String, Object>> cache, String ourPlayerSymbol, List<String> cachedOtherPlayerSymbols, int checkNewSquareFromPlace, boolean isOnFirstRound, Context context) {
        if (isOnFirstRound) {
            for (String otherPlayerSymbol : cachedOtherPlayerSymbols) {
                boolean borderWithOtherPlayer = MainBoardUtils.squareIsWithinOneOfSymbol(squareToCheck, otherPlayerSymbol, cache, checkNewSquareFromPlace, context);
                if (borderWithOtherPlayer) {
                    return true;
                }
            }
            return false;
        }
        return !MainBoardUtils.squareBordersSymbolDirectly(squareToCheck, ourPlayerSymbol, cache, checkNewSquareFromPlace, context);
    }


    //Setup the settlement placement-related changes of board
    public void prepareBoardForPlacementIfIsPlacementPhase(List<Map<String, Object>> cache, boolean isOnFirstRound, int ourPlayerSettlementNumber, boolean isPlacementOfOil, Context context) {
        // Only the placement and wait-for-top-menu phases change the board; any other phase leaves
        // it untouched.
        int currentPhaseNumber = LocalCache.getCurrentTurnPhaseNumber();
        if (currentPhaseNumber == GameConstants.PHASE_NUMBER_PLACEMENT || currentPhaseNumber == GameConstants.PHASE_NUMBER_WAIT_FOR_TOP_MENU_ANIMATE) {
            boardViewIsCurrentlyLitUpForPlacement = true;
            setOnClickForBoardSquares(true);
            for (int boardSquareIndex = 0; boardSquareIndex < boardInnerPiecesView.getChildCount(); boardSquareIndex++) {
                // The cache must hold at least as many entries as there are squares, otherwise get
                // throws IndexOutOfBoundsException.
                Map<String, Object> currentSquareContent = cache.get(boardSquareIndex);
                String currentContent = currentSquareContent.get(context.getString(R.string.in_game_square_info_content_symbol)).toString();
                boolean squareIsEmpty = currentContent.equals(context.getString(R.string.board_empty_square_symbol));
                // Our own symbol is passed to the proximity check, and the list on the next line
                // excludes it.
                String ourPlayerSymbol = GeneralGameUtils.getPlayerKeyFromNumber(ourPlayerSettlementNumber, context);
                List<String> allOtherPlayerSymbolsInGame = GeneralGameUtils.getAllOtherPlayerSymbolsInGame(ourPlayerSymbol, context);
                // Preparation passes -1 as the extra square, while animateBoardToCantPlace later
                // passes the new placement.
                boolean placementIsBlocked = squarePlacementIsBlockedByProximity(boardSquareIndex, cache, ourPlayerSymbol, allOtherPlayerSymbolsInGame, -1, isOnFirstRound, context);
                // An empty unblocked square gets the player's color, an empty blocked square gets
                // the oil color only during oil placement, and every other square is disabled.
                // Occupied squares are therefore never lit, even for oil.
                if (squareIsEmpty && !placementIsBlocked) {
                    setEmptyBoardSquareForPlacementAvailability(boardSquareIndex, ourPlayerSettlementNumber, false);
                } else if (squareIsEmpty && isPlacementOfOil) {
                    setEmptyBoardSquareForPlacementAvailability(boardSquareIndex, ourPlayerSettlementNumber, true);
                } else {
                    disableSquarePlacementAtPosition(boardSquareIndex);
                }
            }
        }
    }






    /**
     * A tap during a death animation is dropped entirely. Its SquareClickWatch is already marked,
     * so that square cannot report again until setOnClickForBoardSquares runs. Otherwise the
     * square is disabled before the presenter hears of the tap.
     */
    private void onBoardSquareClickNormal(int boardSquareIndex) {
        if (!isAnimatingSquareDeathRightNow) {
            disableSquarePlacementAtPosition(boardSquareIndex);
            presenterCallback.onBoardSquareTapEvent(boardSquareIndex, context);
        }
    }

    /**
     * Inner (non-static) class, so its methods call the enclosing manager's
     * animateBoardToCantPlace on the same board.
     */
    public class BoardViewCallback {

        public void onFailToPlace() {

        }

        public void onSuccessfulSettlementPlacement(int settlementNumber, int atSquareNumber, int roundNumber, boolean requiredOil, boolean isPlacementOfOil, List<Map<String, Object>> cache) {
            // The first-round flag comes from LocalCache rather than from the parameters of this
            // call.
            animateBoardToCantPlace(cache, LocalCache.getIsOnFirstRound(), atSquareNumber, isPlacementOfOil, settlementNumber);
        }
    }

    public BoardViewCallback getCallbackTo() {
        return mainCallback;
    }




    /**
     * Hides the shadow, sets the disease image at alpha 0 and fades it in over animationLength.
     */
    public void setSquareToDiseaseImage(int squareIndex, int animationLength) {
        Drawable diseaseImageDrawable = ContextCompat.getDrawable(context, R.drawable.diseased_settlement);
        RelativeLayout boardSquare = (RelativeLayout) boardInnerPiecesView.getChildAt(squareIndex);
        ImageView diseaseDrawingImageView = (ImageView) boardSquare.getChildAt(0);
        ImageView shadowImageView = (ImageView) ((RelativeLayout) boardInnerPiecesView.getChildAt(squareIndex)).getChildAt(1);
        shadowImageView.setVisibility(View.INVISIBLE);
        diseaseDrawingImageView.setVisibility(View.VISIBLE);
        diseaseDrawingImageView.setAlpha(0f);
        diseaseDrawingImageView.setImageDrawable(diseaseImageDrawable);

        AnimationHandler.animateViewAlphaToVisible(diseaseDrawingImageView, animationLength);
    }

    /**
     * The icon goes on the shadow view (child 1), not on the content image, and is shown at once
     * at default alpha with no animation.
     */
    public void setSquareToResourceAtPosition(int squareIndex, int resourceIconId) {
        ImageView shadowImageView = (ImageView) ((RelativeLayout) boardInnerPiecesView.getChildAt(squareIndex)).getChildAt(1);
        shadowImageView.setVisibility(View.VISIBLE);
        shadowImageView.setAlpha(GameConstants.DEFAULT_ALPHA_VALUE);
        shadowImageView.setImageDrawable(ContextCompat.getDrawable(context, resourceIconId));
    }

    /**
     * The intermediate drawable is null, so each square's image is cleared first and the animation
     * starts from getDrawable(), which is then null.
     */
    public void setSquaresToContaminationImage(List<Integer> contaminationSquares, int animationDuration) {
        Drawable intermediateContaminationImageDrawable = null;
        Drawable contaminationImageDrawable = ContextCompat.getDrawable(context, R.drawable.contamination_image);
        for (int currentSquare : contaminationSquares) {
            ImageView boardSquareImageView = (ImageView)((RelativeLayout)boardInnerPiecesView.getChildAt(currentSquare)).getChildAt(0);
            boardSquareImageView.setImageDrawable(intermediateContaminationImageDrawable);
            boardSquareImageView.setVisibility(View.VISIBLE);
            boardSquareImageView.setAlpha(GameConstants.DEFAULT_ALPHA_VALUE);
            AnimationHandler.animateFromOldImageToNewImage(boardSquareImageView, boardSquareImageView.getDrawable(), contaminationImageDrawable, animationDuration, context);
        }
    }

    /**
     * Made once per square on each setOnClickForBoardSquares call and shared by that square's two
     * listeners, so the square reports at most one tap.
     */
    class SquareClickWatch {

        boolean isClicked = false;

        void setToClicked() {
            isClicked = true;
        }
    }
}
