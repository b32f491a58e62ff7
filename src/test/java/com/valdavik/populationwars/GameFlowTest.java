/*
 * Plays whole turns through the real start, game and menu screens by way of a GameDriver, which
 * clears the shared LocalCache, sets the game settings and opens the first custom map before each
 * game. After each step the tests check the static cache, which holds phase, player going, board
 * and resources, and the board's square views. A game runs in this order: the first-turn dialog,
 * one placement per player, the timed end of the round, phase 3 placement for player 1, then the
 * continue button into phase 4 and the weapons dialog. Timers only fire when the driver advances
 * the paused main looper, so every tap is followed by an advance long enough for the step to
 * finish.
 */
package com.valdavik.populationwars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.valdavik.populationwars.MAIN.InGame.GameSettings;
import com.valdavik.populationwars.MAIN.InGame.LocalCache.LocalCache;
import com.valdavik.populationwars.MAIN.InGame.PublicUtils.Board.MainBoardUtils;
import com.valdavik.populationwars.MAIN.InGame.View.Dialog.GameOverDialog;
import com.valdavik.populationwars.MAIN.InGame.View.Dialog.GameStartPlacementDialog;
import com.valdavik.populationwars.MAIN.InGame.View.Dialog.WeaponsDialog;
import com.valdavik.populationwars.MAIN.InGame.View.Main.MainGameScreen;
import com.valdavik.populationwars.MAIN.StartScreen.StartScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GameFlowTest {
    /**
     * JUnit makes a new test object for each test, so the driver's game starts out null and only a
     * second start within one test first runs the old game on.
     */
    private final GameDriver d = new GameDriver();

    private int settlements(int player) {
        // Reads the count map that is worked out from the cached board, keyed by player key rather
        // than by number.
        return MainBoardUtils.getNumSettlementsOnBoardByPlayerKey(d.context, LocalCache.getBoardContents()).get(player(player));
    }

    private String player(int number) {
        return d.player(number);
    }

    @Test
    public void theStartButtonStartsALocalGameOfTwoOrFivePlayers() {
        // Two and five are both ends of the player choice, stored as option positions 0 and 3 by
        // the driver's players minus 2.
        for (int players : new int[]{2, 5}) {
            d.start(players);
            assertEquals(players, LocalCache.getTotalPlayersAtStartGame());
            assertEquals(1, LocalCache.getPlayerNumberGoing());
            // Size option 0 of the first custom map gives 8x8, so the board layout holds 64 square
            // views.
            assertEquals(64, d.board().getChildCount());
            assertTrue(d.dialog() instanceof GameStartPlacementDialog && d.dialog().isShowing());
        }
    }

    @Test
    public void inTheFirstRoundEachPlayerPlacesOneSettlement() {
        d.start(3);
        // On this 8-wide board square 3 sits in row 0, column 3, so square 12 in row 1, column 4
        // touches it diagonally.
        d.place(3);
        assertEquals(2, LocalCache.getPlayerNumberGoing());
        // Player 2's first-turn dialog has to be tapped away here, before the enabled check,
        // because square states are only set for placing once it is gone.
        d.dialog().findViewById(R.id.mainLayout).performClick();
        assertFalse("next to another player's settlement", d.square(12).isEnabled());
        d.place(20);
        d.place(44);
        // Ten seconds lets the timed end of the round run past the last placement, until the game
        // waits for player 1 again.
        d.advance(10000);

        assertEquals(player(1), d.content(3));
        assertEquals(player(2), d.content(20));
        assertEquals(player(3), d.content(44));
        assertFalse(LocalCache.getIsOnFirstRound());
        assertEquals(1, LocalCache.getPlayerNumberGoing());
    }

    @Test
    public void backingOutOfTheFirstTurnDialogOnlyRefreshesTheBoardForPlacing() {
        MainGameScreen game = d.start(2);
        // Backing out skips the dialog's tap handler, yet the board must still open for placing,
        // or the tap on square 3 below would place nothing.
        d.dialog().onBackPressed();
        d.tap(d.square(3));
        d.advance(3000);
        assertEquals(player(1), d.content(3));

        int[] dismissals = {0};
        // A separate dialog whose callback only counts calls, so the test can check that a back
        // press never reports a dismissal.
        GameStartPlacementDialog first = new GameStartPlacementDialog(game, 2, LocalCache.getBoardContents(), game.new CallbackToView() {
            @Override
            public void onFirstTurnDialogDismissed(List<Map<String, Object>> board, boolean isFirstRound, boolean animateBirth,
                                                   int player, boolean placeNeedsOil, Bundle updates) {
                dismissals[0]++;
            }
        }, d.context);
        first.show();
        first.onBackPressed();
        assertEquals(0, dismissals[0]);
    }

    /**
     * Player 2's extra settlement is put straight into the cache before player 2 places, so that
     * the death check at the end of the round sees it.
     */
    @Test
    public void aLaterTurnCollectsResourcesGrowsSettlementsAndKillsEnclosedOnes() {
        d.start(2);
        d.place(3);
        // A second settlement of player 2 closed in by gold, metal and two deserts.
        d.put(10, d.symbol(R.string.board_desert_symbol));
        d.put(17, d.symbol(R.string.board_desert_symbol));
        d.put(9, player(2));
        d.place(20);
        d.advance(10000);

        // The one oil comes from the square beside player 1's settlement, collected at the start
        // of player 1's later turn.
        assertEquals("oil beside square 3", 1, d.resource(1, R.string.board_resource_oil_symbol));
        // With the default growth rate, position 4, a settlement gains one random neighbour, so
        // player 1 goes from 1 to 2.
        assertEquals(2, settlements(1));
        // Once the turn has run on to phase 3, the enclosed square reads as empty.
        assertEquals(d.symbol(R.string.board_empty_square_symbol), d.content(9));
        assertEquals(player(2), d.content(20));
        assertEquals(3, LocalCache.getCurrentTurnPhaseNumber());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void collectedResourcesFlyFromTheBoardToThePlayerImageAndTheBoardStaysAsItWas() {
        d.start(2);
        d.place(3);
        d.dialog().findViewById(R.id.mainLayout).performClick();
        d.advance(100);
        // Frames come at the pace of the clock, so that the flight can be seen on its way.
        ShadowChoreographer.setPaused(true);
        d.tap(d.square(20));
        // Stays null unless some square, at some 20 ms step, holds a third child, the flying
        // resource view, and then keeps its last position on screen.
        int[] landed = null;
        int[] target = new int[2];
        int inset = 0;
        for (int millis = 0; millis < 10000; millis += 20) {
            d.advance(20);
            for (int square = 0; square < 64; square++) {
                RelativeLayout squareView = (RelativeLayout) d.square(square);
                // Each square view has two children of its own, and index 1 is the shadow checked
                // below, so a third child can only be the resource in flight.
                if (squareView.getChildCount() > 2) {
                    landed = new int[2];
                    squareView.getChildAt(2).getLocationOnScreen(landed);
                    inset = squareView.getPaddingTop();
                }
            }
        }
        d.game.get().findViewById(R.id.playerTurnImageView).getLocationOnScreen(target);
        assertNotNull("a resource flew", landed);
        // It keeps the inset that it has in its square.
        assertEquals(target[0] + inset, landed[0], 2);
        assertEquals(target[1] + inset, landed[1], 2);
        // The flight moves the resource and its shadow, so after it ends every square's shadow
        // must be back at zero translation.
        for (int square = 0; square < 64; square++) {
            View shadow = ((RelativeLayout) d.square(square)).getChildAt(1);
            assertEquals(0, shadow.getTranslationY(), 0);
        }
    }

    @Test
    public void placingAwayIsOfferedOnlyWithEnoughOilAndCostsIt() {
        // Growth rate 0 stops player 1's settlement from spreading, so the enabled squares depend
        // only on where the settlements were placed.
        GameSettings.setGrowthRateOption(0, d.context);
        MainGameScreen game = d.playFirstRound(3, 20);
        assertEquals(1, d.resource(1, R.string.board_resource_oil_symbol));
        // Square 11 is straight below square 3 and can be placed on normally, while square 36 is
        // far from it and one oil is not enough to place away.
        assertTrue(d.square(11).isEnabled());
        assertFalse(d.square(36).isEnabled());

        Map<String, Integer> oil = Map.of(d.symbol(R.string.board_resource_oil_symbol), 3);
        // Adds 3 oil to the 1 collected, giving 4.
        LocalCache.updatePlayerResourceCountsByAmount(oil, 1, false, d.context);
        ((SeekBar) game.findViewById(R.id.zoom_bar)).setProgress(20);
        d.tap(d.square(36));
        d.advance(100);

        assertEquals(player(1), d.content(36));
        // Placing away costs 3 oil, so 4 - 3 leaves 1.
        assertEquals(4 - 3, d.resource(1, R.string.board_resource_oil_symbol));
    }

    @Test
    public void skippingPlacementOpensTheWeaponsToBuy() {
        MainGameScreen game = d.playFirstRound(3, 20);
        View skip = game.findViewById(R.id.mainContinueButton);
        assertEquals(View.VISIBLE, skip.getVisibility());
        d.tap(skip);
        d.advance(1000);

        // Continuing skips the rest of phase 3 and moves to phase 4, the weapons phase, without
        // changing the board.
        assertEquals(4, LocalCache.getCurrentTurnPhaseNumber());
        assertTrue(d.dialog() instanceof WeaponsDialog && d.dialog().isShowing());
        assertEquals(player(1), d.content(3));
    }

    @Test
    public void buyingAWeaponTakesItsCostAndAWeaponOutOfReachIsRefused() {
        // Weapon cost option 3 doubles the prices, as the messages on the assertions below show.
        GameSettings.setWeaponCostOption(3, d.context);
        d.playFirstRound(3, 20);
        WeaponsDialog weapons = d.openWeaponsRich();
        d.buy(0);
        assertEquals("2 gold times 2", 40 - 4, d.resource(1, R.string.board_resource_gold_symbol));
        // Oil starts at 41: the 40 given plus the 1 collected beside square 3.
        assertEquals("1 oil times 2", 41 - 2, d.resource(1, R.string.board_resource_oil_symbol));
        assertFalse(weapons.isShowing());
        assertEquals(d.symbol(R.string.weapon_missile_key), LocalCache.getWeaponKeyReadyForUseInTurn());

        // A fresh game, which the driver starts only after running out the old one's timers,
        // clears the cache, so player 1 lacks the gift and cannot afford the first weapon.
        d.playFirstRound(3, 20);
        d.tap(d.game.get().findViewById(R.id.mainContinueButton));
        d.advance(1000);
        View item = d.dialog().findViewById(R.id.weaponItem);
        // A touch down on an item the player can't afford shows the refusal as a toast; the click
        // that follows changes nothing and the phase stays 4.
        item.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(d.symbol(R.string.in_game_use_weapon_message_cant_afford), ShadowToast.getTextOfLatestToast());
        item.performClick();
        assertEquals(4, LocalCache.getCurrentTurnPhaseNumber());

        // Closing the weapons dialog ends player 1's turn, so the turn passes to player 2.
        d.dialog().findViewById(R.id.weaponDialogXButton).performClick();
        d.advance(100);
        assertEquals(2, LocalCache.getPlayerNumberGoing());
    }

    @Test
    public void theZoomBarEnlargesTheBoardSquares() {
        MainGameScreen game = d.playFirstRound(3, 20);
        int before = d.square(0).getLayoutParams().width;
        ((SeekBar) game.findViewById(R.id.zoom_bar)).setProgress(60);
        // Slider progress 60 adds 50 pixels to each square's width, and the number of squares
        // stays at 64.
        assertEquals(before + 50, d.square(0).getLayoutParams().width);
        assertEquals(64, d.board().getChildCount());

        // The board layout sits two levels inside the vertical ScrollView.
        ScrollView board = (ScrollView) d.board().getParent().getParent();
        d.advance(100);
        board.fling(3000);
        // The frames a device draws, each of which moves a fling on.
        View screen = (View) board.getParent();
        Canvas frame = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        // Thirty frames 16 ms apart give the fling about half a second to move the scroll
        // position.
        for (int i = 0; i < 30; i++) {
            screen.draw(frame);
            d.advance(16);
        }
        assertTrue("a fling scrolls on", board.getScrollY() > 0);
    }

    @Test
    public void exitingTheGameReturnsToTheMainMenuWithTheCacheCleared() {
        MainGameScreen game = d.playFirstRound(3, 20);
        // Resigning asks for confirmation, and the positive button of that alert is what leaves
        // the game.
        shadowOf(game).clickMenuItem(R.id.optionsMenuResign);
        ((AlertDialog) d.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        d.advance(100);

        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(StartScreen.class.getName(), next.getComponent().getClassName());
        // Leaving clears the cache: the board list is empty and player 1 has no resource map left.
        assertTrue(LocalCache.getBoardContents().isEmpty());
        assertNull(LocalCache.getPlayerResourceCounts(1, d.context));
    }

    /** Player 1 fires a missile at player 2's only settlement. */
    private GameOverDialog gameOver() {
        // With growth rate 0, player 2 owns only square 20, so a missile there leaves player 2
        // with nothing, and ten seconds run the death check and open the game-over dialog.
        GameSettings.setGrowthRateOption(0, d.context);
        d.playFirstRound(3, 20);
        d.openWeaponsRich();
        d.buy(0);
        d.tap(d.square(20));
        d.advance(10000);
        return (GameOverDialog) d.dialog();
    }

    @Test
    public void theGameOverDialogShowsTheWinnerAndContinueGoesToTheMainMenu() {
        GameOverDialog over = gameOver();
        MainGameScreen game = d.game.get();
        assertTrue(over.isShowing());
        // Player 1 ends with the single settlement on square 3, because growth rate 0 kept it from
        // spreading.
        assertEquals("1", ((TextView) over.findViewById(R.id.playerOneFinalNumLeftView)).getText().toString());
        over.findViewById(R.id.mainContinueButton).performClick();
        assertEquals(StartScreen.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertTrue(LocalCache.getBoardContents().isEmpty());
    }

    private MainGameScreen rotate() {
        // Adding the land qualifier and passing the new configuration recreates the activity the
        // way turning a device does.
        RuntimeEnvironment.setQualifiers("+land");
        d.game.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        // Robolectric leaves the recreated window detached, where a device shows it.
        d.game.visible();
        d.advance(1000);
        return d.game.get();
    }

    @Test
    public void closingTheGameOverDialogLeavesAnExitInTheTopMenuAlsoAfterTurningTheScreen() {
        GameOverDialog over = gameOver();
        int[] closings = {0};
        // Swaps in a callback that counts the dismissal but still calls super, so the screen's own
        // handling runs and the exit shows.
        over.setFieldsBeforeShow(null, d.game.get().new CallbackToView() {
            @Override
            public void onGameOverDialogDismissed() {
                closings[0]++;
                super.onGameOverDialogDismissed();
            }
        }, 1);
        over.findViewById(R.id.gameOverDialogXButton).performClick();
        d.advance(1000);
        assertEquals(1, closings[0]);
        // Once the dialog is closed, the bordered wrapper with the exit stays shown at the top of
        // the screen.
        assertTrue(d.game.get().findViewById(R.id.gameOverBorderedWrapper).isShown());

        MainGameScreen rotated = rotate();
        // The recreated activity opens a new game-over dialog, so it is read again from the latest
        // dialog.
        over = (GameOverDialog) d.dialog();
        assertTrue("shown again after the turn", over.isShowing());
        over.findViewById(R.id.gameOverDialogXButton).performClick();
        d.advance(1000);
        View exit = rotated.findViewById(R.id.gameOverContinueButton);
        assertTrue(exit.isShown());
        exit.performClick();
        assertEquals(StartScreen.class.getName(), shadowOf(rotated).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rotatingMidGameKeepsThePhaseTheBoardAndTheCounts() {
        GameSettings.setGrowthRateOption(0, d.context);
        d.playFirstRound(3, 20);
        MainGameScreen rotated = rotate();
        // State lives in the static cache, so recreating the activity must leave phase 3, player 1
        // and the board unchanged.
        assertEquals(3, LocalCache.getCurrentTurnPhaseNumber());
        assertEquals(1, LocalCache.getPlayerNumberGoing());
        assertEquals(player(1), d.content(3));
        assertEquals(64, d.board().getChildCount());
        assertTrue(d.square(11).isEnabled());
        // The oil count at the top is shown again from the cache after the turn.
        assertEquals("1", ((TextView) rotated.findViewById(R.id.topOilAmountView)).getText().toString());
    }
}
