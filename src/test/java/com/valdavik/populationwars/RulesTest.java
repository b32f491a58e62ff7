/*
 * Calls the board rules directly, without any screen: growth, fading of disease and contamination,
 * death of enclosed groups, weapon areas, custom map sizes, stored settings and counts of
 * multi-drop weapons. Each test starts from an empty 4x4 board whose squares are numbered row by
 * row, so square 5 has neighbours 1, 4, 6 and 9. State goes through the static LocalCache and the
 * stored preferences, and the board list is changed in place by the rule calls.
 */
package com.valdavik.populationwars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import com.valdavik.populationwars.MAIN.CustomMaps;
import com.valdavik.populationwars.MAIN.InGame.GameSettings;
import com.valdavik.populationwars.MAIN.InGame.LocalCache.LocalCache;
import com.valdavik.populationwars.MAIN.InGame.Model.ModelInterface;
import com.valdavik.populationwars.MAIN.InGame.PublicUtils.Board.MainBoardUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private List<Map<String, Object>> board;

    @Before
    public void emptyFourByFourBoard() {
        // Clears whatever an earlier test left in the static cache; the square total must be set
        // before the board list is built.
        LocalCache.clearAll();
        LocalCache.setTotalNumberOfSquaresOnBoard(16);
        board = MainBoardUtils.boardInitGetEmptySquareContentList(context, 16);
    }

    private String s(int id) {
        return context.getString(id);
    }

    private void put(int id, int... squares) {
        for (int square : squares) {
            MainBoardUtils.setSquareContentAtPosition(square, board, s(id), context);
        }
    }

    private String at(int square) {
        return MainBoardUtils.getSquareContentAtPosition(board, square, context);
    }

    private boolean grow(int player) {
        // The first entry of the result tells whether anything was born.
        return (boolean) ModelInterface.updateContentsForBirthAndNotify(board, player, context).get(0);
    }

    @Test
    public void settlementsGrowByTheGrowthRateSetting() {
        put(R.string.key_player_1, 5);
        GameSettings.setGrowthRateOption(0, context);
        // Rate position 0 means no growth, so the call reports nothing born and the neighbour
        // stays empty.
        assertFalse(grow(1));
        assertEquals(s(R.string.board_empty_square_symbol), at(6));

        GameSettings.setGrowthRateOption(4, context);
        assertTrue(grow(1));
        int born = 0;
        for (int square : new int[]{1, 4, 6, 9}) {
            born += at(square).equals(s(R.string.key_player_1) + s(R.string.board_player_born_symbol)) ? 1 : 0;
        }
        // Position 4 gives a random neighbour, so exactly one of the four holds the born mark,
        // whichever it is.
        assertEquals("one random neighbour", 1, born);

        emptyFourByFourBoard();
        put(R.string.key_player_1, 5);
        put(R.string.board_desert_symbol, 1);
        // With square 1 a desert, rate position 5 fills every other neighbour, 4, 6 and 9, and
        // leaves the desert alone.
        GameSettings.setGrowthRateOption(5, context);
        grow(1);
        for (int square : new int[]{4, 6, 9}) {
            assertEquals(s(R.string.key_player_1) + s(R.string.board_player_born_symbol), at(square));
        }
        assertEquals(s(R.string.board_desert_symbol), at(1));
    }

    @Test
    public void diseaseAndContaminationFadeInThreeTurns() {
        // Rate 0 keeps births from changing the board, so only the fading is seen.
        GameSettings.setGrowthRateOption(0, context);
        put(R.string.weapon_disease_key, 0);
        put(R.string.board_contamination_symbol, 15);
        int[][] stages = {
                {R.string.weapon_disease_key_second, R.string.board_contamination_symbol_second},
                {R.string.weapon_disease_key_fading, R.string.board_contamination_symbol_fading},
                {R.string.board_empty_square_symbol, R.string.board_empty_square_symbol}};
        // Each grow call moves both marks one stage on: second, fading, then empty after the third
        // turn.
        for (int[] stage : stages) {
            grow(1);
            assertEquals(s(stage[0]), at(0));
            assertEquals(s(stage[1]), at(15));
        }
    }

    @SuppressWarnings("unchecked")
    @Test
    public void anEnclosedGroupDiesAndTheLastPlayerStandingEndsTheGame() {
        // Player 1 at 0 and 1 is closed in by deserts and player 2; player 2 touches empty squares.
        put(R.string.key_player_1, 0, 1);
        put(R.string.board_desert_symbol, 4, 5);
        put(R.string.key_player_2, 2, 6);
        // Square 0 touches 1 and 4; square 1 touches 0, 2 and 5. With 4 and 5 deserts and 2 held
        // by player 2, no empty square reaches the group, while player 2's square 2 touches empty
        // 3.
        Map<String, Object> result = ModelInterface.updateContentsForDeathAndGetHasDiedByPlayer(board, 1, true, context);

        assertTrue((boolean) result.get(s(R.string.key_temp_a_settlement_has_just_died)));
        Map<String, Integer> left = (Map<String, Integer>) result.get(s(R.string.key_temp_num_settlements_left_per_player_map));
        assertEquals(0, (int) left.get(s(R.string.key_player_1)));
        assertEquals(2, (int) left.get(s(R.string.key_player_2)));
        // A dead settlement is marked with the dead sign after its player key rather than cleared.
        assertEquals(s(R.string.key_player_1) + s(R.string.board_player_dead_symbol), at(0));
        assertEquals(s(R.string.key_player_2), at(2));
        assertTrue(LocalCache.getPlayerHasLost(1));
        assertFalse(LocalCache.getPlayerHasLost(2));
    }

    @Test
    public void aSettlementBesideAnotherPlayersDeadOneIsSafe() {
        put(R.string.key_player_1, 0);
        put(R.string.board_desert_symbol, 4);
        MainBoardUtils.setSquareContentAtPosition(1, board, s(R.string.key_player_2) + s(R.string.board_player_dead_symbol), context);
        // Square 0 touches only the desert at 4 and the dead square at 1, and it still lives, so
        // another player's dead settlement does not close it in.
        ModelInterface.updateContentsForDeathAndGetHasDiedByPlayer(board, 1, true, context);
        assertEquals(s(R.string.key_player_1), at(0));
    }

    @Test
    public void aWeaponHitsTheSquaresWithinHalfItsEdgeAndMarksWhatSurvives() {
        LocalCache.setTotalNumberOfSquaresOnBoard(64);
        board = MainBoardUtils.boardInitGetEmptySquareContentList(context, 64);
        put(R.string.board_resource_gold_symbol, 12);
        put(R.string.board_contamination_symbol_second, 3);

        // On an 8-wide board a 3-edge weapon at square 4 covers one square each way; row 0 keeps
        // columns 3 to 5, row 1 adds 11 to 13, and the row above falls off the board.
        List<List<Integer>> nuke = MainBoardUtils.getSquarePositionsAffectedByWeapon(4, 3, board, true, context);
        assertEquals(Arrays.asList(3, 4, 5, 11, 12, 13), nuke.get(0));
        assertEquals(Arrays.asList(1, 0, 1, 1, 1, 1), nuke.get(1));
        // The third list flags the squares whose content survives: the gold on 12 survives, and
        // the older contamination on 3 is flagged 0.
        assertEquals(Arrays.asList(0, 0, 0, 0, 1, 0), nuke.get(2));

        List<List<Integer>> vaporizer = MainBoardUtils.getSquarePositionsAffectedByWeapon(7, 5, board, false, context);
        // A 5-edge weapon at square 7 reaches two squares each way; column 7 is the last, so only
        // columns 5 to 7 of rows 0 to 2 remain.
        assertEquals(Arrays.asList(5, 6, 7, 13, 14, 15, 21, 22, 23), vaporizer.get(0));
        List<List<Integer>> missile = MainBoardUtils.getSquarePositionsAffectedByWeapon(3, 1, board, false, context);
        assertEquals(Arrays.asList(3), missile.get(0));
        // A 1-edge weapon covers only its own square.
        assertEquals("older contamination survives all but a nuclear bomb", Arrays.asList(1), missile.get(2));
    }

    @Test
    public void everyCustomMapComesInThreeSizes() {
        int[] squares = {64, 100, 196};
        for (int map = 0; map < CustomMaps.NUM_MAPS_TOTAL; map++) {
            for (int size = 0; size < 3; size++) {
                // Size positions 0 to 2 give 64, 100 and 196 squares: 8x8, 10x10 and 14x14.
                assertEquals(squares[size], CustomMaps.getTotalNumberOfSquaresCurrent(map, size, context));
            }
        }
        // A map index past the last one yields 0 squares.
        assertEquals(0, CustomMaps.getTotalNumberOfSquaresCurrent(CustomMaps.NUM_MAPS_TOTAL, 0, context));
    }

    @Test
    public void settingsDefaultAndStoreTheirPositions() {
        // With no stored values, the getters return the defaults listed here.
        assertEquals(1, GameSettings.getMapSizeButtonPosition(context));
        assertEquals(0, GameSettings.getNumPlayersButtonPosition(context));
        assertEquals(4, GameSettings.getGrowthRatePositionFromSharedPreferences(context));
        assertEquals(2, GameSettings.getWeaponCostPositionFromSharedPreferences(context));
        assertEquals(R.string.setting_shared_pref_type_custom, GameSettings.getMapTypeFromSharedPreferences(context));
        assertEquals(0, GameSettings.getLastCustomMapButtonPosition(context));

        GameSettings.setMapSizeOption(0, context);
        GameSettings.setNumPlayersOption(3, context);
        assertEquals(0, GameSettings.getMapSizeButtonPosition(context));
        assertEquals(3, GameSettings.getNumPlayersButtonPosition(context));
        // The driver stores players minus 2, so player position 3 means five players; together
        // with size 0 this gives 12 resources.
        assertEquals(12, GameSettings.getTotalResourcesOnBoard());

        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt(s(R.string.setting_size_shared_preference_key), -5).commit();
        // A stored size that matches no option falls back to position 1.
        assertEquals("an unknown stored size falls back to normal", 1, GameSettings.getMapSizeButtonPosition(context));
    }

    @Test
    public void multiDropWeaponsCountTheirDropsDown() {
        LocalCache.setWeaponMultiDeployStart(s(R.string.weapon_ground_attack_key), context);
        // Ground attack starts at 4 drops, purge at 5 and strategic bombing at 6; each start
        // replaces the count left from the one before.
        assertEquals(4, LocalCache.getPossibleMultiPlaceWeaponTimesLeft());
        assertTrue(LocalCache.getIsOnFirstMultiPlace());
        LocalCache.setWeaponMultiDeployStart(s(R.string.weapon_purge_key), context);
        assertEquals(5, LocalCache.getPossibleMultiPlaceWeaponTimesLeft());
        LocalCache.setWeaponMultiDeployStart(s(R.string.weapon_strategic_bombing_key), context);
        assertEquals(6, LocalCache.getPossibleMultiPlaceWeaponTimesLeft());

        LocalCache.decrementMultiDeployOnUseAndResetIfNeeded(false);
        assertEquals(5, LocalCache.getPossibleMultiPlaceWeaponTimesLeft());
        assertFalse(LocalCache.getIsOnFirstMultiPlace());
        for (int drop = 0; drop < 5; drop++) {
            // Six decrements in all take the strategic bombing from 6 to 0, and at 0 the ready
            // weapon key is cleared.
            LocalCache.decrementMultiDeployOnUseAndResetIfNeeded(false);
        }
        assertEquals(0, LocalCache.getPossibleMultiPlaceWeaponTimesLeft());
        assertEquals("", LocalCache.getWeaponKeyReadyForUseInTurn());

        LocalCache.setWeaponMultiDeployStart(s(R.string.weapon_purge_key), context);
        // With the flag true, six decrements from five stop at 1 and keep the purge key ready.
        for (int drop = 0; drop < 6; drop++) {
            LocalCache.decrementMultiDeployOnUseAndResetIfNeeded(true);
        }
        assertEquals("a purge keeps its last drop", 1, LocalCache.getPossibleMultiPlaceWeaponTimesLeft());
        assertEquals(s(R.string.weapon_purge_key), LocalCache.getWeaponKeyReadyForUseInTurn());
    }
}
