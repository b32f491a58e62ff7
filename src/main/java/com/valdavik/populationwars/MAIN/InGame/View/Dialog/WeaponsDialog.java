/*
 * Shows a bottom-sheet dialog that pages through the weapons one at a time so the current player
 * can buy one during the weapon phase. Weapon positions are sorted so affordable ones come first,
 * and the static index currentWeaponPositionShown points into that sorted list, not at a weapon
 * directly. Arrow presses move the index and redraw the content. The content shows the title,
 * description, image and cost scaled by the settings multiplier, and it turns the buy views on or
 * off. A purchase, the X button or a cancel each tell the game screen through callbackToView, and
 * the dialog then closes, unless a manufacturing purchase leaves uses for this turn.
 */
package com.valdavik.populationwars.MAIN.InGame.View.Dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.valdavik.populationwars.MAIN.CommonUtils;
import com.valdavik.populationwars.MAIN.InGame.GameConstants;
import com.valdavik.populationwars.MAIN.InGame.GameSettings;
import com.valdavik.populationwars.MAIN.InGame.LocalCache.LocalCache;
import com.valdavik.populationwars.MAIN.InGame.PublicUtils.Game.GeneralGameUtils;
import com.valdavik.populationwars.MAIN.InGame.View.AnimationHandler;
import com.valdavik.populationwars.MAIN.InGame.View.Main.MainGameScreen;
import com.valdavik.populationwars.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

//This view shows all weapons
public class WeaponsDialog extends BottomSheetDialog {

    final MainGameScreen.CallbackToView callbackToView;
    final Context context;
    /**
     * Set once from the size of the gold cost list and not read again within this class.
     */
    final int totalNumberOfWeaponsToShow;
    /**
     * Static, so it is shared by every instance and keeps its value after a dialog closes; the
     * constructor only replaces it while it holds -1. It is an index into the list from
     * getWeaponPositionsSortedFromCanAffordToCant.
     */
    public static int currentWeaponPositionShown;

    public WeaponsDialog(MainGameScreen gameView, MainGameScreen.CallbackToView callbackToView, int startingWeaponLocalPosition, Context context) {
        super(gameView, R.style.TransparentBottomSheetDialog);
        this.callbackToView = callbackToView;
        this.context = context;
        totalNumberOfWeaponsToShow = getTotalNumberOfWeaponsToShowOnStart();
        // A new dialog starts at the caller's position only when the shared index is -1; otherwise
        // the page from the last dialog is shown again.
        if(currentWeaponPositionShown == -1) {currentWeaponPositionShown = startingWeaponLocalPosition;}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setViewsOnCreate, because every helper it calls looks
        // views up with findViewById.
        setContentView(R.layout.dialog_use_weapon);
        // Together with the ACTION_OUTSIDE check in onTouchEvent, a tap outside the sheet neither
        // closes it nor ends the phase.
        setCanceledOnTouchOutside(false);
        setViewsOnCreate();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    private int getTotalNumberOfWeaponsToShowOnStart() {
        return GameConstants.ORDERED_GOLD_COSTS_FOR_WEAPON_VIEWS.size();
    }

    private void setViewsOnCreate() {
        setBackgroundToPlayerGoingColor();
        setTitleText();
        setXButton();
        setLeftRightArrows();
        setToCurrentWeaponContent();
        // The sheet is forced to the expanded state when shown, so the full weapon card is visible
        // instead of a partly collapsed sheet. design_bottom_sheet is the Material container that
        // holds the content view.
        setOnShowListener(dialog -> {
            BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
            FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);

            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        });
    }

    private void setBackgroundToPlayerGoingColor() {
        List<Integer> drawablesForBorders = Arrays.asList(R.drawable.weapon_dialog_border_player_one, R.drawable.weapon_dialog_border_player_two, R.drawable.weapon_dialog_border_player_three, R.drawable.weapon_dialog_border_player_four, R.drawable.weapon_dialog_border_player_five);
        int playerNumberGoing = LocalCache.getPlayerNumberGoing();
        // Player numbers are 1-based and the drawable list is 0-based, so player 3 uses the third
        // border. The list has five entries, so player numbers 1 to 5 are covered.
        int drawableForBorders = drawablesForBorders.get(playerNumberGoing - 1);
        View mainView = findViewById(R.id.mainWeaponDialogView);
        Drawable border = ContextCompat.getDrawable(context, drawableForBorders);
        // If the drawable or the root view is missing, the default background stays.
        if(border == null || mainView == null) {return;}
        mainView.setBackground(border);

    }

    private void checkArrowVisibilityForBuyWeapon() {
        int playerNumberGoing = LocalCache.getPlayerNumberGoing();
        Map<String, Integer> weaponsCounts = LocalCache.getPlayerWeaponCounts(playerNumberGoing, context);
        // Counts entries whose stored count is zero or below. For example, counts {a:2, b:0, c:0}
        // give numZero = 2, so both arrows are shown; with one empty entry or none, both are
        // hidden.
        int numZero = 0;
        //find how many are empty; the arrow buttons only show if 2 or more are empty
        for(String weaponKey : weaponsCounts.keySet()) {
            Integer count = weaponsCounts.get(weaponKey);
            if(count <= 0) numZero += 1;
        }
        ImageView leftArrow = findViewById(R.id.leftWeaponArrow);
        ImageView rightArrow = findViewById(R.id.rightWeaponArrow);
        if(leftArrow == null || rightArrow == null) return;
        if(numZero <= 1) {
            leftArrow.setVisibility(View.GONE);
            rightArrow.setVisibility(View.GONE);
        } else {
            leftArrow.setVisibility(View.VISIBLE);
            rightArrow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a partition that keeps the original order inside each group. For example, with five
     * weapons where only 1 and 3 are affordable, the result is [1, 3, 0, 2, 4]. Index 0 then shows
     * weapon 1 and index 2 shows weapon 0. The order is rebuilt on every call, so it follows the
     * player's current resources.
     */
    private List<Integer> getWeaponPositionsSortedFromCanAffordToCant() {
        List<Integer> canAffordList = new ArrayList<>();
        List<Integer> cantAffordList = new ArrayList<>();
        for(int i = 0; i < GameConstants.TOTAL_NUM_WEAPON_TYPES_AVAILABLE; i++) {
            if(GeneralGameUtils.currentPlayerGoingCanPurchaseWeaponAtPosition(i, LocalCache.getPlayerNumberGoing(), true, true, context)) {
                canAffordList.add(i);
            } else {
                cantAffordList.add(i);
            }
        }
        canAffordList.addAll(cantAffordList);
        return canAffordList;
    }

    private int getNextLocalWeaponPosition() {
        List<Integer> weaponPositions = getWeaponPositionsSortedFromCanAffordToCant();
        // Maps the shared page index to a real weapon position through the freshly sorted list.
        return weaponPositions.get(currentWeaponPositionShown);
    }

    private void setToCurrentWeaponContent() {
        int localWeaponPosition = getNextLocalWeaponPosition();
        // A -1 position ends the buy phase at once without a purchase; the callback lets the turn
        // move go ahead.
        if(localWeaponPosition == -1) {
            dismiss();
            callbackToView.onBuyWeaponPhaseEndedWithoutPurchase(); //do this so turn move begins
        } else {
            int drawableId = GameConstants.ORDERED_DRAWABLE_IDS_FOR_WEAPON_DIALOG_VIEW.get(localWeaponPosition);
            String[] weaponTitles = context.getResources().getStringArray(R.array.in_game_weapon_view_ordered_titles);
            String[] weaponDescriptions = context.getResources().getStringArray(R.array.in_game_weapon_view_ordered_descriptions);
            String weaponTitle = weaponTitles[localWeaponPosition];
            String weaponDescription = weaponDescriptions[localWeaponPosition];

            //apply settings cost multiplier here
            int costMultiplierButtonPosition = GameSettings.getWeaponCostPositionFromSharedPreferences(context);
            double costMultiplier = GameConstants.ORDERED_WEAPON_COST_MULTIPLIERS_BY_BUTTON_POSITION.get(costMultiplierButtonPosition);
            // Each cost is the base cost times the multiplier chosen in settings, rounded to the
            // nearest whole number. For example, a multiplier of 1.5 on a base gold cost of 25
            // gives 37.5, which rounds to 38.
            int goldCost = (int) Math.round(costMultiplier * GameConstants.ORDERED_GOLD_COSTS_FOR_WEAPON_VIEWS.get(localWeaponPosition));
            int oilCost = (int) Math.round(costMultiplier * GameConstants.ORDERED_OIL_COSTS_FOR_WEAPON_VIEWS.get(localWeaponPosition));
            int metalCost = (int) Math.round(costMultiplier * GameConstants.ORDERED_METAL_COSTS_FOR_WEAPON_VIEWS.get(localWeaponPosition));
            int uraniumCost = (int) Math.round(costMultiplier * GameConstants.ORDERED_URANIUM_COSTS_FOR_WEAPON_VIEWS.get(localWeaponPosition));
            //convert to strings are save into their views
            ImageView weaponImageView = findViewById(R.id.weaponImage);
            TextView weaponTitleView = findViewById(R.id.weaponTitleView);
            TextView weaponDescriptionView = findViewById(R.id.weaponDescriptionView);
            TextView goldCostView = findViewById(R.id.goldCostView);
            TextView oilCostView = findViewById(R.id.oilCostView);
            TextView metalCostView = findViewById(R.id.metalCostView);
            TextView uraniumCostView = findViewById(R.id.uraniumCostView);
            weaponTitleView.setText(weaponTitle);
            weaponDescriptionView.setText(weaponDescription);
            weaponImageView.setBackground(ContextCompat.getDrawable(context, drawableId));
            goldCostView.setText("" + goldCost);
            oilCostView.setText("" + oilCost);
            metalCostView.setText("" + metalCost);
            uraniumCostView.setText("" + uraniumCost);

            //check if buyable
            if(!GeneralGameUtils.currentPlayerGoingCanPurchaseWeaponAtPosition(localWeaponPosition, LocalCache.getPlayerNumberGoing(), true, true, context)) {
                disableWeaponViewsForCannotUse(false);
            } else {
                enableWeaponViewsForCanAfford();
                setStandardWeaponBuyClick();
            }
            // Arrow visibility is recomputed each time the content is redrawn, because the weapon
            // counts it depends on can change between pages.
            checkArrowVisibilityForBuyWeapon();
        }
        // The manufacturing counter is shown only when the weapon on this page has the
        // manufacturing key; for any other weapon the counter view is hidden.
        setManufacturingViewPortion(GeneralGameUtils.getOrderedWeaponKeyList(context).get(localWeaponPosition).equals(context.getString(R.string.weapon_manufacturing_key)));
    }

    private String getUpdatedManufacturingTextString(String playerKeyGoing) {
        int manufacturingNumber = LocalCache.getNumManufacturingForPlayer(playerKeyGoing, context);
        // Formats the count as "current / maximum", for example "2 / 5".
        return manufacturingNumber + " / " + GameConstants.MAX_MANUFACTURING_COUNT_PER_PLAYER;
    }

    private void setManufacturingViewPortion(boolean shouldShowIsManufacturing) {
        TextView manufacturingTextView = findViewById(R.id.weaponManufacturingOutOfX);
        int playerNumberGoing = LocalCache.getPlayerNumberGoing();
        String playerKeyGoing = GeneralGameUtils.getPlayerKeyFromNumber(playerNumberGoing, context);
        if(manufacturingTextView != null) {
            if(shouldShowIsManufacturing) {
                String manufacturingText = getUpdatedManufacturingTextString(playerKeyGoing);
                boolean isLandscape = CommonUtils.getScreenIsLandscapeMode(context);
                // In portrait the count goes in its own text view. In landscape it is appended to
                // the title as " (n / max)", which changeTextOnBuyManufacturingWithLeftover later
                // strips and rebuilds.
                if(!isLandscape) {
                    manufacturingTextView.setVisibility(View.VISIBLE);
                    manufacturingTextView.setText(manufacturingText);
                } else {
                    TextView weaponTitleView = findViewById(R.id.weaponTitleView);
                    String weaponTitleText = weaponTitleView.getText().toString();
                    String updatedText = weaponTitleText + " (" + manufacturingText + ")";
                    weaponTitleView.setText(updatedText);
                }
                int numManufacturing = LocalCache.getNumManufacturingForPlayer(playerKeyGoing, context);
                // Reaching the per-player limit disables the card even when it is affordable. The
                // true flag tells the touch animation that the limit is the reason.
                if(numManufacturing >= GameConstants.MAX_MANUFACTURING_COUNT_PER_PLAYER) {
                    disableWeaponViewsForCannotUse(true);
                }
            } else {
                manufacturingTextView.setVisibility(View.GONE);
            }
        }
    }

    private void enableWeaponViewsForCanAfford() {
        RelativeLayout weaponItem = findViewById(R.id.weaponItem);
        RelativeLayout weaponImageWrapper = findViewById(R.id.weaponImageWrapper);
        List<View> weaponViews = Arrays.asList(weaponItem, weaponImageWrapper);
        for(View view : weaponViews) {
            // The card's alpha, enabled state and clickability are restored, undoing the dimmed
            // state left by disableWeaponViewsForCannotUse when the previous page could not be
            // bought.
            view.setAlpha(GameConstants.DEFAULT_ALPHA_VALUE);
            view.setEnabled(true);
            view.setClickable(true);
        }
        setStandardWeaponBuyClick();
    }

    private void disableWeaponViewsForCannotUse(boolean isForManufacturingLimit) {
        View weaponItem = findViewById(R.id.weaponItem);
        RelativeLayout weaponImageWrapper = findViewById(R.id.weaponImageWrapper);
        List<View> weaponViews = Arrays.asList(weaponItem, weaponImageWrapper);
        int localWeaponPosition = getLocalWeaponPosition();
        for(View view : weaponViews) {
            if(view == null) {continue;}
            view.clearAnimation();
            // Dimming and removing the click listener stop taps from buying. clearAnimation first
            // stops any touch animation still running on the view.
            view.setAlpha(0.59f);
            view.setClickable(false);
            view.setOnClickListener(null);
        }
        int playerNumberGoing = LocalCache.getPlayerNumberGoing();
        //make sure can afford
        boolean canAfford = GeneralGameUtils.currentPlayerGoingCanPurchaseWeaponAtPosition(localWeaponPosition, playerNumberGoing, false, false, context);
        // The touch feedback for a disabled card is chosen from three reasons: blocked by the turn
        // count, at the manufacturing limit, or a ground attack with no target. The turn-count and
        // ground-attack reasons apply only when the weapon is affordable.
        AnimationHandler.setBuyWeaponTouchCantUse(weaponViews, GeneralGameUtils.weaponIsBlockedByTurnCount(localWeaponPosition, context) && canAfford, isForManufacturingLimit, GeneralGameUtils.weaponIsGroundAttackAndNoTargetsAvailable(localWeaponPosition, context) && canAfford, context);
    }

    private void setStandardWeaponBuyClick() {
        RelativeLayout weaponItem = findViewById(R.id.weaponItem);
        RelativeLayout weaponImageWrapper = findViewById(R.id.weaponImageWrapper);
        List<View> weaponViews = Arrays.asList(weaponItem, weaponImageWrapper);
        AnimationHandler.setViewTouchChangesCombinedAlpha(weaponViews);
        for(View view : weaponViews) {
            if(view == null) continue;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCurrentWeaponPurchaseClicked();
                }
            });
        }
    }

    private int getLocalWeaponPosition() {
        List<Integer> posList = getWeaponPositionsSortedFromCanAffordToCant();
        // Does the same lookup as getNextLocalWeaponPosition, so both give the weapon currently on
        // screen.
        return posList.get(currentWeaponPositionShown);
    }

    private void onCurrentWeaponPurchaseClicked() {
        // The turn phase is set to weapon use before the game screen is told about the purchase,
        // so the phase is already updated when the callback runs.
        LocalCache.setCurrentTurnPhaseNumber(GameConstants.PHASE_NUMBER_USING_WEAPON);
        int localWeaponPosition = getLocalWeaponPosition();
        // The key array is indexed by weapon position, in the same order as the title, description
        // and cost lists.
        String[] orderedWeaponKeys = context.getResources().getStringArray(R.array.in_game_weapon_view_ordered_keys);
        String weaponKey = orderedWeaponKeys[localWeaponPosition];
        LocalCache.setWeaponKeyReadyForUseInTurn(weaponKey);
        //now let activity know which weapon was bought and is ready for use this turn
        callbackToView.onPurchaseWeaponClicked(weaponKey, localWeaponPosition);
        //if manufacturing was bought and uses are left this turn, keep the dialog open and show the updated count. Otherwise dismiss
        boolean mayHaveLeftover = LocalCache.getTurnManufacturingUsesLeft() > 0;
        boolean isManufacturing = weaponKey.equals(context.getString(R.string.weapon_manufacturing_key));
        if(mayHaveLeftover && isManufacturing) {
            // The index is set again to the weapon shown, whose place the new order may have moved.
            currentWeaponPositionShown = getWeaponPositionsSortedFromCanAffordToCant().indexOf(localWeaponPosition);
            changeTextOnBuyManufacturingWithLeftover();
            boolean canAfford = GeneralGameUtils.currentPlayerGoingCanPurchaseWeaponAtPosition(localWeaponPosition, LocalCache.getPlayerNumberGoing(), true, true, context);
            int numManufacturing = LocalCache.getNumManufacturingForPlayer(CommonUtils.getPlayerKeyFromNumber(LocalCache.getPlayerNumberGoing(), context), context);
            boolean atLimit = numManufacturing >= GameConstants.MAX_MANUFACTURING_COUNT_PER_PLAYER;
            // After a manufacturing purchase that leaves uses, the card stays active only while
            // the player can still afford another one and is below the limit.
            if(!canAfford || atLimit) {
                disableWeaponViewsForCannotUse(atLimit);
            }
        } else {
            dismiss();
        }
    }

    //this is only called if manufacturing was bought and there are remaining plays for it
    private void changeTextOnBuyManufacturingWithLeftover() {
        boolean isLandscape = CommonUtils.getScreenIsLandscapeMode(context);
        int playerNumberGoing = LocalCache.getPlayerNumberGoing();
        String playerKeyGoing = GeneralGameUtils.getPlayerKeyFromNumber(playerNumberGoing, context);
        String updatedText = getUpdatedManufacturingTextString(playerKeyGoing);
        TextView toAnimate;
        if(isLandscape) {
            TextView weaponTitleView = findViewById(R.id.weaponTitleView);
            String weaponTitleText = weaponTitleView.getText().toString();
            toAnimate = weaponTitleView;
            // The suffix removed is " (x / x)", which is 8 characters long. Its length matches the
            // appended " (n / max)" only when both numbers are one digit. For example, "Title (2 /
            // 5)" becomes "Title" before the new count is appended.
            int manufactureXLength = " (x / x)".length();
            String titleWithoutNum = weaponTitleText.substring(0, weaponTitleText.length() - manufactureXLength);
            String updatedTitle = titleWithoutNum + " (" + updatedText + ")";
            updatedText = updatedTitle;
        } else {
            // In portrait only the separate counter view is animated to the new text.
            toAnimate = findViewById(R.id.weaponManufacturingOutOfX);
        }
        AnimationHandler.animateTextViewToNewText(toAnimate, GameConstants.SHORT_TEXT_ANIMATION_MILLISECONDS, updatedText);
    }


    private void setWeaponClick() {
        // Restores the purchase listeners, because a previous page that could not be bought set
        // them to null.
        setStandardWeaponBuyClick();
    }


    /**
     * Moves the page index by one and wraps at both ends over TOTAL_NUM_WEAPON_TYPES_AVAILABLE
     * positions. For example, with 6 weapons, left from index 0 goes to 5 and right from 5 goes to
     * 0.
     */
    private void setAbsoluteWeaponPositionOnArrowPress(boolean arrowLeftPressed) {
        int newPosition = 0;
        if(arrowLeftPressed) {
            newPosition = currentWeaponPositionShown - 1;
            if(newPosition < 0) {
                newPosition = GameConstants.TOTAL_NUM_WEAPON_TYPES_AVAILABLE - 1;
            }
        } else {
            newPosition = currentWeaponPositionShown + 1;
            if(newPosition >= GameConstants.TOTAL_NUM_WEAPON_TYPES_AVAILABLE) {
                newPosition = 0;
            }
        }
        currentWeaponPositionShown = newPosition;
    }

    private void onLeftArrowClicked() {
        setAbsoluteWeaponPositionOnArrowPress(true);
        setWeaponClick();
        // The click listener is attached first, and setToCurrentWeaponContent removes it again if
        // the new page cannot be bought.
        setToCurrentWeaponContent();
    }

    private void onRightArrowClicked() {
        setAbsoluteWeaponPositionOnArrowPress(false);
        setWeaponClick();
        setToCurrentWeaponContent();
    }

    //ignore touches outside the dialog
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    //cancelling ends the weapon phase without a purchase
    @Override
    public void cancel() {
        // Any cancel, such as the back button, does not only close the dialog: it goes through
        // checkOnDismiss, which also reports to the game screen that the phase ended without a
        // purchase.
        checkOnDismiss();
    }

    private void setLeftRightArrows() {
        ImageView leftArrow = findViewById(R.id.leftWeaponArrow);
        ImageView rightArrow = findViewById(R.id.rightWeaponArrow);
        AnimationHandler.setViewTouchChangesAlphaStandard(leftArrow);
        AnimationHandler.setViewTouchChangesAlphaStandard(rightArrow);
        leftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftArrowClicked();
            }
        });
        rightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightArrowClicked();
            }
        });
    }

    private void checkOnDismiss() {
        // The dialog closes before the callback, so the game screen continues the turn with the
        // sheet already gone.
        dismiss();
        callbackToView.onBuyWeaponPhaseEndedWithoutPurchase();
    }

    private void setXButton() {
        TextView xButton = findViewById(R.id.weaponDialogXButton);
        AnimationHandler.setViewTouchChangesAlphaStandard(xButton);
        xButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkOnDismiss();
            }
        });
    }

    private void setTitleText() {
        TextView weaponDialogTitle = findViewById(R.id.weaponDialogTitleView);
        String titleText = context.getString(R.string.in_game_use_weapon_title);
        weaponDialogTitle.setText(titleText);
    }

}
