/*
 * Shows the end-of-game panel: the winner's settlement image and remaining count on a border
 * matching the winning player, or a grave marker with the count hidden when the winning number is
 * -1. setFieldsBeforeShow must run before the dialog is shown, because onCreate reads the counts
 * map and the close paths call the callback. Closing through the X button or dismissal notifies
 * the game screen once, guarded by a shared flag. The Continue button instead clears LocalCache
 * and goes to the start page.
 */
package com.valdavik.populationwars.MAIN.InGame.View.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valdavik.populationwars.MAIN.CommonConstants;
import com.valdavik.populationwars.MAIN.CommonUtils;
import com.valdavik.populationwars.MAIN.InGame.GameConstants;
import com.valdavik.populationwars.MAIN.InGame.LocalCache.LocalCache;
import com.valdavik.populationwars.MAIN.InGame.View.AnimationHandler;
import com.valdavik.populationwars.MAIN.InGame.View.Main.MainGameScreen;
import com.valdavik.populationwars.R;

import java.util.Map;

public class GameOverDialog extends Dialog implements DialogInterface.OnDismissListener {

    private Map<String, Integer> settlementCountsRemainingToKeys;
    private MainGameScreen.CallbackToView callbackToView;
    private final Context context;
    /**
     * Shared by onDismiss and onStop so that onGameOverDialogDismissed fires once, whichever path
     * runs first.
     */
    private boolean hasNotifiedViewOnDismiss = false;
    /**
     * -1 selects the default border and the grave image with the count hidden; any other value
     * selects that player's border and settlement image.
     */
    private int winningPlayerNumber = 0;

    public GameOverDialog(MainGameScreen activity, Context context) {
        super(activity);
        this.context = context;
    }

    /**
     * The map is keyed by the player key string that CommonUtils derives from a player number.
     */
    public void setFieldsBeforeShow(Map<String, Integer> settlementCountsRemainingToKeys, MainGameScreen.CallbackToView callback, int winningPlayerNumber) {
        this.settlementCountsRemainingToKeys = settlementCountsRemainingToKeys;
        this.callbackToView = callback;
        this.winningPlayerNumber = winningPlayerNumber;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_game_over);
        setButtonClicks();
        showSettlementCountsRemaining(settlementCountsRemainingToKeys);
        setBackgroundView();
    }

    private void setBackgroundView() {
        LinearLayout mainLayout = findViewById(R.id.mainLayout);
        int backgroundId = R.drawable.black_border_inner_weapon_background;
        // Every value other than -1 is used as a key into the per-player border table.
        if (winningPlayerNumber != -1)
            backgroundId = GameConstants.PLAYER_NUMBER_TO_DIALOG_BORDER_ID.get(winningPlayerNumber);
        Drawable background = ContextCompat.getDrawable(context, backgroundId);
        mainLayout.setBackground(background);
    }

    private void showSettlementCountsRemaining(Map<String, Integer> settlementCountsRemainingToKeys) {
        // The winner that is shown comes from LocalCache's first undefeated player, not from
        // winningPlayerNumber, which only chooses between the winner layout and the grave layout.
        int playerNumberWinner = LocalCache.getFirstUndefeatedPlayerNumber();
        String winnerKey = CommonUtils.getPlayerKeyFromNumber(playerNumberWinner, context);
        int winnerSettlementsLeft = settlementCountsRemainingToKeys.get(winnerKey);

        // Image ids are indexed from zero and player numbers from one, so player 2 reads entry 1.
        int playerImageResID = CommonConstants.PLAYER_PIECE_SETTLEMENT_IMAGE_IDS_BY_NUMBER.get(playerNumberWinner - 1);
        Drawable playerImage = ContextCompat.getDrawable(context, playerImageResID);
        Drawable graveImage = ContextCompat.getDrawable(context, R.drawable.grave_marker);

        ImageView winnerImageView = findViewById(R.id.gameOverWinnerView);
        TextView winnerSettlementsLeftView = findViewById(R.id.playerOneFinalNumLeftView);
        if (winningPlayerNumber != -1) {
            // The count is converted to text first, because setText with a bare int treats the
            // number as a string resource id.
            winnerSettlementsLeftView.setText("" + winnerSettlementsLeft);
            winnerImageView.setImageDrawable(playerImage);
        } else {
            winnerSettlementsLeftView.setVisibility(View.GONE);
            winnerImageView.setImageDrawable(graveImage);
            winnerImageView.setBackgroundColor(Color.WHITE);
        }
    }

    private void setButtonClicks() {
        Button continueButton = findViewById(R.id.mainContinueButton);
        AnimationHandler.setViewTouchChangesAlphaStandard(continueButton);
        continueButton.setOnClickListener(view -> {
            // Clears the cached game state before handing off to the start-page helper.
            LocalCache.clearAll();
            CommonUtils.goToStartPageAndClearCache(context);
        });

        TextView xButton = findViewById(R.id.gameOverDialogXButton);
        AnimationHandler.setViewTouchChangesAlphaStandard(xButton);
        // Calls onDismiss directly rather than dismiss(), so the flag is set before the window
        // closes.
        xButton.setOnClickListener(view -> onDismiss(this));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Covers closings that skip onDismiss, such as a direct dismiss() call, and notifies only
        // if the X path has not already done so.
        if (!hasNotifiedViewOnDismiss) {
            hasNotifiedViewOnDismiss = true;
            callbackToView.onGameOverDialogDismissed();
        }
    }

    /**
     * Empty, so back presses and outside touches, which Dialog routes through cancel(), leave the
     * dialog open and the two buttons remain the way out.
     */
    @Override
    public void cancel(){
    }

    /*
    onDismiss is called by the X button, not the dialog.dismiss command.
     */
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Set before super.dismiss(), because dismissing runs onStop, which would otherwise send
        // the callback a second time.
        hasNotifiedViewOnDismiss = true;
        super.dismiss();
        callbackToView.onGameOverDialogDismissed();
    }
}
