/*
 * Shows a tap-to-continue panel at the start of placement, drawn with the current player's border
 * and settlement image. Tapping anywhere on the main layout dismisses it. The first dismissal
 * hands the stored board contents back through onFirstTurnDialogDismissed, with a bundle that sets
 * the can-place-on-board flag to true. Cancelling marks the dialog as dismissed and sends the same
 * arguments through refreshBoardContent instead, so a cancel never also triggers the first-turn
 * callback.
 */
package com.valdavik.populationwars.MAIN.InGame.View.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.valdavik.populationwars.MAIN.CommonConstants;
import com.valdavik.populationwars.MAIN.InGame.PublicUtils.Game.GeneralGameUtils;
import com.valdavik.populationwars.MAIN.InGame.View.Main.MainGameScreen;
import com.valdavik.populationwars.R;

import java.util.List;
import java.util.Map;

public class GameStartPlacementDialog extends Dialog {

    private final int currentPlayerNumber;
    private List<Map<String, Object>> boardContentsForCallback;
    private MainGameScreen.CallbackToView callback;
    private Context context;
    /**
     * Limits the first-turn callback to one call, even across repeated dismiss() calls, including
     * the one that cancel() triggers.
     */
    private boolean hasDismissed = false;

    public GameStartPlacementDialog(MainGameScreen activity, int currentPlayerNumber, List<Map<String, Object>> boardContentsForCallback, MainGameScreen.CallbackToView callback, Context context) {
        super(activity);
        this.currentPlayerNumber = currentPlayerNumber;
        this.boardContentsForCallback = boardContentsForCallback;
        this.callback = callback;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_game_start_placement);
        setXClickListener();
        setSettlementImageForPlayerNumber();
        setBorderColorForPlayerNumber();
        setGoArrowSelectorProperty();
    }

    private void setBorderColorForPlayerNumber() {
        LinearLayout mainLayout = findViewById(R.id.mainLayout);
        // The border drawable is chosen by player number through GeneralGameUtils, so each player
        // gets their own frame.
        mainLayout.setBackground(context.getDrawable(GeneralGameUtils.getPlayerDialogBorderImageIDByNumber(currentPlayerNumber)));
    }

    private void setGoArrowSelectorProperty() {
        // The main layout is the outer view here and also the tap target set in setXClickListener;
        // the arrow image is the inner view.
        GeneralGameUtils.setOuterViewTouchChangesInnerViewAlpha(findViewById(R.id.arrowImageView), findViewById(R.id.mainLayout));
    }

    private void setXClickListener() {
        View mainLayout = findViewById(R.id.mainLayout);
        // The whole panel acts as the close control, so any tap on it dismisses the dialog.
        mainLayout.setOnClickListener(view -> {
            this.dismiss();
        });
    }


    @Override
    public void dismiss() {
        // The window closes before the callback runs, so the game screen regains control with the
        // dialog already gone.
        super.dismiss();
        if(!hasDismissed) {
            hasDismissed = true;
            Bundle messageBundle = new Bundle();
            // The bundle carries a single true flag under the can-place-on-board string key.
            messageBundle.putBoolean(context.getString(R.string.key_in_game_can_place_on_board), true);
            callback.onFirstTurnDialogDismissed(boardContentsForCallback, true, false, currentPlayerNumber, false, messageBundle);
        }
    }

    @Override
    public void cancel(){
        // Set first, so that the dismiss() that cancel runs, and any later one, do not also send
        // the first-turn callback. Cancelling reports through refreshBoardContent instead.
        hasDismissed = true;
        super.cancel();
        Bundle messageBundle = new Bundle();
        messageBundle.putBoolean(context.getString(R.string.key_in_game_can_place_on_board), true);
        // Uses the same arguments and bundle as the dismiss path, sent to refreshBoardContent
        // instead.
        callback.refreshBoardContent(boardContentsForCallback, true, false, currentPlayerNumber, false, messageBundle);
    }

    private void setSettlementImageForPlayerNumber() {
        // Player numbers start at one and the id list starts at zero, so player 1 reads entry 0.
        int settlementImageID = CommonConstants.PLAYER_PIECE_SETTLEMENT_IMAGE_IDS_BY_NUMBER.get(currentPlayerNumber - 1);
        Drawable settlementDrawable = ContextCompat.getDrawable(getContext(), settlementImageID);

        View settlementImageView = findViewById(R.id.settlementImageView);
        settlementImageView.setBackground(settlementDrawable);
    }
}
