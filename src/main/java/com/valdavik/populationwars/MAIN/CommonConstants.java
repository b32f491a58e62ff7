/*
 * Fixed values shared across the game: default settings and the startup player number, plus lookup
 * lists that map a player number to its resource IDs, where list index 0 belongs to player 1.
 */
package com.valdavik.populationwars.MAIN;

import com.valdavik.populationwars.R;

import java.util.Arrays;
import java.util.List;

public class CommonConstants {
    public static final int PLAYER_NUMBER_GOING_ON_START_GAME = 0;
    public static final int WEAPON_COST_SETTING_DEFAULT_BUTTON_POSITION = 2;
    public static final int GROWTH_RATE_SETTING_DEFAULT_BUTTON_POSITION = 4;

    /**
     * Five entries, so index = player number - 1 covers players 1 to 5;
     * getPlayerSettlementSymbolFromNumber clamps out-of-range numbers into this list.
     */
    public static final List<Integer> PLAYER_SETTLEMENT_SYMBOL_STRING_IDS_BY_NUMBER = Arrays.asList(
            R.string.key_player_1,
            R.string.key_player_2,
            R.string.key_player_3,
            R.string.key_player_4,
            R.string.key_player_5
    );

    /**
     * Holds the same five IDs in the same order as the symbol list above; getPlayerKeyFromNumber
     * reads it without clamping.
     */
    public static final List<Integer> ALL_POSSIBLE_PLAYER_KEY_STRING_IDS_BY_NUMBER = Arrays.asList(
            R.string.key_player_1,
            R.string.key_player_2,
            R.string.key_player_3,
            R.string.key_player_4,
            R.string.key_player_5
    );

    public static final List<Integer> PLAYER_PIECE_SETTLEMENT_IMAGE_IDS_BY_NUMBER = Arrays.asList(
            R.drawable.player_one_settlement,
            R.drawable.player_two_settlement,
            R.drawable.player_three_settlement,
            R.drawable.player_four_settlement,
            R.drawable.player_five_settlement
    );
}
