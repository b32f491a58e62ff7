/*
 * Drives the in-game top menu: resource counts, a zoom bar, a skip arrow and three wrappers
 * (standard, weapon deploy and game over) that it swaps with AnimationHandler transitions or
 * direct visibility changes. User actions go out through the callback from setCallback, which has
 * to be set before any listener fires, because only the game-over listeners check it for null.
 * Methods that guard on rootView do nothing before onCreateView; those that call getView() need
 * the view to exist. Deploy and game-over states use a short CountDownTimer as a delay, finishing
 * sizes and touch handling once the transition has run.
 */
package com.valdavik.populationwars.MAIN.InGame.View.Main;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.valdavik.populationwars.MAIN.InGame.GameConstants;
import com.valdavik.populationwars.MAIN.InGame.LocalCache.LocalCache;
import com.valdavik.populationwars.MAIN.InGame.View.AnimationHandler;
import com.valdavik.populationwars.R;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class TopMenuFragment extends Fragment {

    /**
     * Receives every menu action. It is set through setCallback and is null until then.
     */
    private MainGameScreen.CallbackFromTopMenuFragment callback;
    /**
     * Assigned in onCreateView. Null-guarded methods skip their work while it is still null.
     */
    View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_in_game_top_menu, container, false);

        // A player number above 0 means a turn is in progress. A context is needed to look up the
        // resource key strings.
        if (LocalCache.getPlayerNumberGoing() > 0 && getContext() != null) {
            // Passes 0 as the animation length when refreshing the counts during view creation.
            updateAllResourcesShown(LocalCache.getPlayerResourceCounts(LocalCache.getPlayerNumberGoing(), getContext()), 0);
        }

        setZoomBarOnCreate();
        return rootView;
    }

    void setCallback(MainGameScreen.CallbackFromTopMenuFragment callback) {
        this.callback = callback;
    }

    public void updateMultiDeployCountLeft(int val) {
        // getView() is only non-null after onCreateView. The count is turned into text by string
        // concatenation.
        TextView countLeftView = getView().findViewById(R.id.deployWeaponCountLeftView);
        AnimationHandler.animateTextViewToNewText(countLeftView, GameConstants.SHORT_TEXT_ANIMATION_MILLISECONDS, "" + val);
    }

    private void setZoomBarOnCreate() {
        SeekBar zoomBar = rootView.findViewById(R.id.zoom_bar);
        // setMin needs API 26. On older versions the SeekBar keeps its default range of 0 to 100.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            zoomBar.setMin(0);
            zoomBar.setMax(100);
        }
        // At this starting value the board's square length is unchanged, because LayoutBuilder
        // subtracts ZOOM_STARTING_PERCENT from the zoom it is given.
        zoomBar.setProgress(GameConstants.ZOOM_STARTING_PERCENT);
        zoomBar.setEnabled(true);
        updateZoomBarColor(Color.GRAY);
        // The listener is attached after setProgress, so the starting value does not reach the
        // callback. Every later change, from the user or from code, does.
        zoomBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                callback.onZoomPercentChanged(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void updateZoomBarColor(int color) {
        SeekBar zoomBar = rootView.findViewById(R.id.zoom_bar);
        // SRC_IN replaces the drawables' colours with the given one while keeping their shapes'
        // transparency.
        zoomBar.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        zoomBar.getThumb().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Switches the deploy menu from the X to the continue arrow once the first of several drops is
     * made. Alpha is reset because an earlier click may have faded the arrow out.
     */
    public void updateContinueXOnFirstMultiDrop() {
        Button deployContinueView = getView().findViewById(R.id.deployWeaponContinueView);
        TextView deployXView = getView().findViewById(R.id.deployWeaponXView);

        deployXView.setVisibility(View.GONE);

        deployContinueView.setAlpha(GameConstants.DEFAULT_ALPHA_VALUE);
        deployContinueView.setVisibility(View.VISIBLE);

        int msToWaitOnClick = GameConstants.STANDARD_ANIMATION_MILLISECONDS;
        // The same duration drives the arrow's fade-out and is handed to the callback, so both
        // sides wait equally long.
        activateMultiDeployContinue(deployContinueView, msToWaitOnClick);
    }

    private void activateMultiDeployContinue(Button continueArrowView, int msToWaitOnClick) {
        AnimationHandler.setViewTouchChangesAlphaStandard(continueArrowView);
        continueArrowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationHandler.animateViewAlphaToInvisible(continueArrowView, msToWaitOnClick);
                callback.onDeployContinueClicked(msToWaitOnClick);
            }
        });
    }

    /**
     * Reverses updateContinueXOnFirstMultiDrop: the X comes back at full alpha and the continue
     * arrow is removed from layout.
     */
    public void updateContinueXOnEndMultiDeploy() {
        Button deployContinueView = getView().findViewById(R.id.deployWeaponContinueView);
        TextView deployXView = getView().findViewById(R.id.deployWeaponXView);

        deployXView.setVisibility(View.VISIBLE);
        deployXView.setAlpha(GameConstants.DEFAULT_ALPHA_VALUE);

        deployContinueView.setVisibility(View.GONE);
    }

    /**
     * The listener captures these arguments, so a click forwards the board contents given in this
     * call, not any newer ones.
     */
    void enableSkipButtonAndSetClick(final List<Map<String, Object>> newBoardContents, final boolean isFirstRound, final boolean canPlaceWithOil) {
        if (rootView != null) {
            final ImageView skipButtonView = rootView.findViewById(R.id.mainContinueButton);
            if (skipButtonView != null) {
                skipButtonView.setEnabled(true);
                skipButtonView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.onSkipPlaceButtonClicked(newBoardContents, isFirstRound, canPlaceWithOil);
                    }
                });
                AnimationHandler.animateTopGameMenuForSkipPlacement(skipButtonView, GameConstants.STANDARD_ANIMATION_MILLISECONDS);
            }
        }
    }

    /**
     * Unlike enableSkipButtonAndSetClick, this does not check that the button was found.
     */
    void hideTopSkipArrow() {
        if (rootView != null) {
            ImageView skipButtonView = rootView.findViewById(R.id.mainContinueButton);
            skipButtonView.setEnabled(false);
            AnimationHandler.resetTopGameMenuAfterPlacement(skipButtonView, GameConstants.STANDARD_ANIMATION_MILLISECONDS);
        }
    }

    /**
     * The name is matched against the gold, oil and metal symbols. Any other name, including an
     * unknown one, updates the uranium view.
     */
    void updateOnSingleResourceSpent(String resourceName, int newResourceCount) {
        if (rootView != null) {
            TextView resourceView;
            if (resourceName.equals(getString(R.string.board_resource_gold_symbol))) {
                resourceView = rootView.findViewById(R.id.topGoldAmountView);
            } else if (resourceName.equals(getString(R.string.board_resource_oil_symbol))) {
                resourceView = rootView.findViewById(R.id.topOilAmountView);
            } else if (resourceName.equals(getString(R.string.board_resource_metal_symbol))) {
                resourceView = rootView.findViewById(R.id.topMetalAmountView);
            } else {
                resourceView = rootView.findViewById(R.id.topUraniumAmountView);
            }
            AnimationHandler.animateTextViewToNewText(resourceView, GameConstants.SHORT_TEXT_ANIMATION_MILLISECONDS, "" + newResourceCount);
        }
    }

    /**
     * Walks ORDERED_RESOURCE_KEY_STRING_IDS and pairs each key by position with the gold, oil,
     * metal and uranium views. Keys past the fourth have no view and are skipped. Each view's text
     * is parsed as an integer, so it must already hold a number. If gold shows 5 and the new count
     * is 8, the text is animated; if both are 5, the text is simply set to 5.
     */
    void updateAllResourcesShown(Map<String, Integer> newCounts, int animationMillis) {
        if (rootView != null) {
            TextView goldView = rootView.findViewById(R.id.topGoldAmountView);
            TextView oilView = rootView.findViewById(R.id.topOilAmountView);
            TextView metalView = rootView.findViewById(R.id.topMetalAmountView);
            TextView uraniumView = rootView.findViewById(R.id.topUraniumAmountView);
            List<TextView> viewList = Arrays.asList(goldView, oilView, metalView, uraniumView);
            if (getActivity() != null && newCounts != null) {
                String resourceName;
                TextView resourceView;
                int currentCount, newCount;
                int index = 0; // Make Sure Correct text view is changed
                for (int keyStringId : GameConstants.ORDERED_RESOURCE_KEY_STRING_IDS) {
                    resourceName = getActivity().getString(keyStringId);
                    if (viewList.size() > index) {
                        resourceView = viewList.get(index);
                        currentCount = Integer.parseInt(resourceView.getText().toString());
                        newCount = newCounts.get(resourceName);
                        if (currentCount != newCount) {
                            AnimationHandler.animateTextViewToNewTextCheckPlayerNumber(resourceView, animationMillis, "" + newCounts.get(resourceName));
                        } else {
                            resourceView.setText("" + newCount);
                        }
                    }
                    index = index + 1;
                }
            }
        }
    }


    public void setXButtonForDeploy() {
        View deployWeaponXView = rootView.findViewById(R.id.deployWeaponXView);
        deployWeaponXView.setEnabled(true);
        deployWeaponXView.setAlpha(GameConstants.DEFAULT_ALPHA_VALUE);
        deployWeaponXView.setOnClickListener(new View.OnClickListener() {
            // The flag belongs to this listener instance, so each call of setXButtonForDeploy
            // installs a listener that acts on only its first click.
            boolean clickAlreadyOccurred = false;

            @Override
            public void onClick(View v) {
                if (!clickAlreadyOccurred) {
                    clickAlreadyOccurred = true;
                    resetMenuOnLeaveDeployWeaponState(true);
                    // Tells the callback whether any multi-place weapon uses remain.
                    callback.onDeployWeaponXClicked(LocalCache.getPossibleMultiPlaceWeaponTimesLeft() > 0);
                }
            }
        });
    }

    /**
     * Fades the X almost out and disables it while a weapon is in use, so the deploy state cannot
     * be left mid-use.
     */
    void disableDeployWeaponXViewOnStartWeaponUse() {
        TextView deployWeaponXView = rootView.findViewById(R.id.deployWeaponXView);
        deployWeaponXView.setEnabled(false);
        deployWeaponXView.setAlpha(GameConstants.EXTREME_FADE_OUT_ALPHA_VALUE);
    }

    /**
     * With animate, the deploy wrapper transitions back to the standard one; otherwise the swap is
     * immediate.
     */
    void resetMenuOnLeaveDeployWeaponState(boolean animate) {
        if (rootView != null) {
            View standardWrapper = rootView.findViewById(R.id.standardTopBorderedWrapper);
            View deployWeaponWrapper = rootView.findViewById(R.id.placeWeaponBorderedWrapper);
            if (animate) {
                AnimationHandler.animateNegativeTransitionBetweenTwoViews(GameConstants.STANDARD_ANIMATION_MILLISECONDS, deployWeaponWrapper, standardWrapper);
            } else {
                deployWeaponWrapper.setVisibility(View.GONE);
                standardWrapper.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Replaces the standard wrapper with the deploy wrapper for the weapon at useWeaponPosition.
     * The remaining count is shown only for multi-place weapons when it is not hidden for a purge;
     * otherwise the count view is emptied and removed from layout.
     */
    void updateViewOnStartDeployWeapon(int useWeaponPosition, int weaponCountLeft, boolean animate, boolean hideWeaponCountForPurge) {
        if (rootView != null) {
            View oldTopWrapper, deployWeaponTopWrapper;
            ImageView playerTurnImage, deployWeaponSettlementView, deployWeaponTypeImageView;
            TextView deployWeaponCountLeftView;
            int timerMillis = GameConstants.STANDARD_ANIMATION_MILLISECONDS;
            boolean isMultiPlace = GameConstants.WEAPON_POSITIONS_MULTI_PLACE.contains(useWeaponPosition);
            deployWeaponCountLeftView = rootView.findViewById(R.id.deployWeaponCountLeftView);
            if (isMultiPlace && !hideWeaponCountForPurge) {
                deployWeaponCountLeftView.setVisibility(View.VISIBLE);
                deployWeaponCountLeftView.setText("" + weaponCountLeft);
            }
            else {
                deployWeaponCountLeftView.setText("");
                deployWeaponCountLeftView.setVisibility(View.GONE);
            }


            oldTopWrapper = rootView.findViewById(R.id.standardTopBorderedWrapper);
            deployWeaponTopWrapper = rootView.findViewById(R.id.placeWeaponBorderedWrapper);
            playerTurnImage = rootView.findViewById(R.id.playerTurnImageView);
            deployWeaponSettlementView = rootView.findViewById(R.id.deployWeaponSettlementView);
            deployWeaponTypeImageView = rootView.findViewById(R.id.deployWeaponTypeImageView);

            // The weapon position indexes the ordered drawable list, so it must be a valid index
            // into it.
            int identifier = GameConstants.ORDERED_DRAWABLE_IDS_FOR_WEAPON_DIALOG_VIEW.get(useWeaponPosition);
            deployWeaponTypeImageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), identifier, null));

            // Use Standard View to hold the maintained shape of original views
            int widthBig = oldTopWrapper.getWidth();
            // The deploy wrapper's minimum size is copied from the standard wrapper so the menu
            // keeps its shape. It is copied again in onFinish, after the transition has run.
            int heightBig = oldTopWrapper.getHeight();
            deployWeaponTopWrapper.setMinimumWidth(widthBig);
            deployWeaponTopWrapper.setMinimumHeight(heightBig);

            setXButtonForDeploy();
            deployWeaponSettlementView.setImageDrawable(playerTurnImage.getDrawable());

            if (animate) {
                AnimationHandler.animatePositiveTransitionBetweenTwoViews(GameConstants.STANDARD_ANIMATION_MILLISECONDS, oldTopWrapper, deployWeaponTopWrapper);
            }
            else {
                // Without animation, a 10 ms timer lets onFinish run almost at once.
                timerMillis = 10;
                oldTopWrapper.setVisibility(View.INVISIBLE);
                deployWeaponTopWrapper.setVisibility(View.VISIBLE);
            }

            // The timer serves only as a delay; the ticks do nothing, and the work happens in
            // onFinish.
            new CountDownTimer(timerMillis, timerMillis/2) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    int widthBig = oldTopWrapper.getWidth();
                    int heightBig = oldTopWrapper.getHeight();
                    deployWeaponTopWrapper.setMinimumWidth(widthBig);
                    deployWeaponTopWrapper.setMinimumHeight(heightBig);

                    AnimationHandler.setViewTouchChangesAlphaStandard(rootView.findViewById(R.id.deployWeaponXView));
                    // The old wrapper was only hidden until now; setting it to GONE removes it
                    // from layout once the deploy wrapper is showing.
                    oldTopWrapper.setVisibility(View.GONE);
                }
            }.start();
        }
    }

    /**
     * With isGameChange, the standard wrapper either transitions into the game-over panel or fades
     * out while the panel stays invisible. Without it, the switch is immediate and the timer is
     * cut to 1 ms. In every case the deploy wrapper is hidden first, and the listeners are set
     * when the timer ends.
     */
    public void updateToGameOver(boolean showGameOverPanel, boolean isGameChange) {
        View view = getView();
        if (view != null) {
            View placeWeaponWrapper = view.findViewById(R.id.placeWeaponBorderedWrapper);
            placeWeaponWrapper.setVisibility(View.GONE);
            View standardWrapper = view.findViewById(R.id.standardTopBorderedWrapper);
            View gameOverTopWrapper = view.findViewById(R.id.gameOverBorderedWrapper);
            View gameOverTopButton = view.findViewById(R.id.gameOverContinueButton);

            int timerMillis = GameConstants.STANDARD_ANIMATION_MILLISECONDS;
            // Only showGameOverPanel animates the game-over panel in. Otherwise the panel stays
            // invisible while the standard menu fades.
            if (isGameChange) {
                if (showGameOverPanel) {
                    AnimationHandler.animatePositiveTransitionBetweenTwoViews(GameConstants.STANDARD_ANIMATION_MILLISECONDS, standardWrapper, gameOverTopWrapper);
                }
                else {
                    gameOverTopWrapper.setVisibility(View.INVISIBLE);
                    AnimationHandler.animateViewAlphaToInvisible(standardWrapper, GameConstants.STANDARD_ANIMATION_MILLISECONDS);
                }
            }
            else {
                timerMillis = 1;
                standardWrapper.setVisibility(View.GONE);
                gameOverTopWrapper.setVisibility(View.INVISIBLE);
            }

            new CountDownTimer(timerMillis, timerMillis) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    // The wrapper and its button get touch-driven alpha changes together, so
                    // pressing either one dims both.
                    AnimationHandler.setViewTouchChangesCombinedAlpha(Arrays.asList(gameOverTopWrapper, gameOverTopButton));
                    setGameOverButtonListeners(gameOverTopButton, gameOverTopWrapper);
                }
            }.start();
        }
    }

    /**
     * Both a click on the button and a touch released on the wrapper exit the game. Both check the
     * callback for null first.
     */
    private void setGameOverButtonListeners(View gameOverTopButton, final View gameOverTopWrapper) {
        gameOverTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TopMenuFragment.this.callback != null) {
                    TopMenuFragment.this.callback.onExitGame();
                }
            }
        });

        gameOverTopWrapper.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // True keeps the wrapper receiving the rest of the gesture after ACTION_DOWN.
                // ACTION_UP exits and returns false, without restoring the alpha; ACTION_CANCEL
                // restores the alpha and the pressed state.
                boolean result = true;
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (TopMenuFragment.this.callback != null) {
                        TopMenuFragment.this.callback.onExitGame();
                    }
                    result = false;
                }
                else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    gameOverTopWrapper.setPressed(true);
                    gameOverTopWrapper.setAlpha(GameConstants.FADE_OUT_ALPHA_VALUE);
                }
                else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    gameOverTopWrapper.setAlpha(GameConstants.DEFAULT_ALPHA_VALUE);
                    gameOverTopWrapper.setPressed(false);
                }
                return result;
            }
        });
    }
}
