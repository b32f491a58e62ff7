/*
 * Plays short games and checks what each bought weapon does to the board, the turn order and a
 * player's resources, read back from LocalCache. Most tests share one setup: threePlayerGame
 * places three players with growth set to 0, so only the weapon changes squares. The weapons
 * dialog is then opened and a weapon is bought by its position in the list. Target squares are
 * tapped and time is advanced before the assertions, so effects that run after a delay are
 * complete. One test can check several weapons in turn by calling the setup again.
 */
package com.valdavik.populationwars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valdavik.populationwars.MAIN.InGame.GameSettings;
import com.valdavik.populationwars.MAIN.InGame.LocalCache.LocalCache;
import com.valdavik.populationwars.MAIN.InGame.View.Dialog.WeaponsDialog;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WeaponsTest {
    private final GameDriver d = new GameDriver();

    @Test
    public void aNuclearBombContaminatesItsAreaAndKeepsEveryResourceInIt() {
        // Gold is put on 12 so the test can check that a resource inside the blast keeps its
        // square. After the bomb at 4, squares 3, 4, 11 and 13 must be contaminated, while 5 and
        // 12 must still hold gold.
        d.playFirstRound(30, 51);
        d.openWeaponsRich();
        String gold = d.symbol(R.string.board_resource_gold_symbol);
        d.put(12, gold);
        d.buy(4);
        d.square(4).performClick();
        d.advance(5000);

        String contamination = d.symbol(R.string.board_contamination_symbol);
        for (int square : new int[]{3, 4, 11, 13}) {
            assertEquals(contamination, d.content(square));
        }
        assertEquals(gold, d.content(5));
        assertEquals(gold, d.content(12));
    }

    private String symbol(int id) {
        return d.symbol(id);
    }


    /** Player 1 at 3, player 2 at 20 and player 3 at 60, with no growth. */
    private void threePlayerGame() {
        // With growth at 0, no square changes between turns except through a weapon.
        GameSettings.setGrowthRateOption(0, d.context);
        d.playFirstRound(3, 20, 60);
    }

    /**
     * The position is the weapon's index in the dialog list: 0 is the missile, 3 disease, 5 the
     * vaporizer, 4 the nuclear bomb and 7 manufacturing.
     */
    private void buyInThreePlayerGame(int weaponPosition) {
        threePlayerGame();
        d.openWeaponsRich();
        d.buy(weaponPosition);
    }

    @Test
    public void aMissileDiseaseOrVaporizerChangesTheSquaresItHits() {
        // Player 2's square 20 is the target for the missile and disease. The vaporizer aimed at
        // 36 must empty 20, 27, 36 and 46 but leave the uranium at 18, the gold at 45 and players
        // 1 and 3.
        buyInThreePlayerGame(0);
        d.tap(d.square(20));
        d.advance(100);
        assertEquals(symbol(R.string.board_empty_square_symbol), d.content(20));

        buyInThreePlayerGame(3);
        d.tap(d.square(20));
        d.advance(100);
        assertEquals(symbol(R.string.weapon_disease_key), d.content(20));

        buyInThreePlayerGame(5);
        d.tap(d.square(36));
        d.advance(100);
        for (int square : new int[]{20, 27, 36, 46}) {
            assertEquals(symbol(R.string.board_empty_square_symbol), d.content(square));
        }
        assertEquals(symbol(R.string.board_resource_uranium_symbol), d.content(18));
        assertEquals(symbol(R.string.board_resource_gold_symbol), d.content(45));
        assertEquals(player(1), d.content(3));
        assertEquals(player(3), d.content(60));
    }

    private String player(int number) {
        return d.player(number);
    }

    /**
     * Each drop is given 1500 ms to settle before the next tap, and the continue view then ends
     * the turn.
     */
    private void dropThenContinue(int... squares) {
        for (int square : squares) {
            d.tap(d.square(square));
            d.advance(1500);
        }
        d.tap(d.game.get().findViewById(R.id.deployWeaponContinueView));
        d.advance(1000);
    }

    /**
     * Square 12 starts disabled and becomes a target only after 4 is hit. After the drops, player
     * 2 still holds 20 and moves next. Weapon 2 on 20 removes player 2's last square, so the turn
     * passes to player 3. Weapon 6 dropped on player 1's own square 11 clears it but leaves 3.
     */
    @Test
    public void multiDropWeaponsDropUntilContinueEndsTheTurn() {
        threePlayerGame();
        d.put(4, player(2));
        d.put(12, player(2));
        d.openWeaponsRich();
        d.buy(1);
        assertFalse("not yet next to an attacked square", d.square(12).isEnabled());
        dropThenContinue(4, 12);
        assertEquals(symbol(R.string.board_empty_square_symbol), d.content(4));
        assertEquals(symbol(R.string.board_empty_square_symbol), d.content(12));
        assertEquals(player(2), d.content(20));
        assertEquals(2, LocalCache.getPlayerNumberGoing());

        buyInThreePlayerGame(2);
        dropThenContinue(20);
        assertEquals(symbol(R.string.board_empty_square_symbol), d.content(20));
        assertEquals("player 2 is out", 3, LocalCache.getPlayerNumberGoing());

        threePlayerGame();
        d.put(11, player(1));
        d.openWeaponsRich();
        d.buy(6);
        dropThenContinue(11);
        assertEquals(symbol(R.string.board_empty_square_symbol), d.content(11));
        assertEquals(player(1), d.content(3));
        assertEquals(2, LocalCache.getPlayerNumberGoing());
    }

    /**
     * Weapon 2 costs 3 gold (40 becomes 37). Cancelling with the X view must give back the gold,
     * leave the game in turn phase 4 and show the weapons dialog again.
     */
    @Test
    public void cancellingADeployRefundsTheWeaponAndReopensTheDialog() {
        buyInThreePlayerGame(2);
        assertEquals(40 - 3, d.resource(1, R.string.board_resource_gold_symbol));
        d.tap(d.game.get().findViewById(R.id.deployWeaponXView));
        d.advance(1000);

        assertEquals(40, d.resource(1, R.string.board_resource_gold_symbol));
        assertEquals(40 + 1, d.resource(1, R.string.board_resource_oil_symbol));
        assertEquals(40, d.resource(1, R.string.board_resource_metal_symbol));
        assertEquals(4, LocalCache.getCurrentTurnPhaseNumber());
        assertTrue(d.dialog() instanceof WeaponsDialog && d.dialog().isShowing());
    }

    /**
     * The manufacturing count is set before the squares are placed. After the first round, the
     * resources are overwritten so that the continue button opens the dialog with only this
     * budget.
     */
    @Test
    public void manufacturingBoughtUpToItsLimitIsRefusedAsSuch() {
        d.start(2);
        Map<String, Integer> weapons = LocalCache.getPlayerWeaponCounts(1, d.context);
        weapons.put(symbol(R.string.weapon_manufacturing_key), 2);
        d.place(3);
        d.place(20);
        d.advance(10000);
        // Enough for manufacturing once, and then only for a purge.
        Map<String, Integer> resources = new HashMap<>();
        resources.put(symbol(R.string.board_resource_gold_symbol), 4);
        resources.put(symbol(R.string.board_resource_oil_symbol), 1);
        resources.put(symbol(R.string.board_resource_metal_symbol), 2);
        resources.put(symbol(R.string.board_resource_uranium_symbol), 0);
        LocalCache.setPlayerResourceCounts(1, resources, d.context);
        d.tap(d.game.get().findViewById(R.id.mainContinueButton));
        d.advance(1000);
        d.buy(7);

        assertTrue("a use is left this turn", d.dialog().isShowing());
        // A bare ACTION_DOWN at (0, 0) is sent to the weapon item instead of a click. The refusal
        // is then read from the latest toast.
        d.dialog().findViewById(R.id.weaponItem).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(symbol(R.string.in_game_use_weapon_message_max_manufacturing), ShadowToast.getTextOfLatestToast());
    }
}
