/*
 * Holds the game's fixed values: setting options in left-to-right button order, per-weapon tables
 * that share the weapon order of ORDERED_WEAPON_KEY_IDS, per-resource tables in gold, oil, metal,
 * uranium order, player-number maps, board sizes, timings, phase numbers and alpha levels. Entries
 * at the same index in parallel lists describe the same item, so adding or reordering one entry
 * means the same change in every matching list. The lists come from Arrays.asList and are
 * fixed-size: add or remove throws UnsupportedOperationException.
 */
package com.valdavik.populationwars.MAIN.InGame;

import com.valdavik.populationwars.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameConstants {

    /**
     * Refers to constants declared further down, which works because they are compile-time
     * constants and get inlined; the list holds 12, 20, 35 in small, normal, large order, matching
     * MAP_SIZE_BUTTON_KEY_IDS_LEFT_RIGHT index for index.
     */
    public static final List<Integer> TOTAL_RESOURCES_SIZE_OPTIONS_LEFT_RIGHT =
            Arrays.asList(
                    GameConstants.TOTAL_START_RESOURCES_SMALL,
                    GameConstants.TOTAL_START_RESOURCES_NORMAL,
                    GameConstants.TOTAL_START_RESOURCES_LARGE);
    public static final int TOTAL_START_RESOURCES_SMALL = 12;
    public static final int TOTAL_START_RESOURCES_LARGE = 35;
    public static final int TOTAL_START_RESOURCES_NORMAL = 20;
    public static final List<Integer> MAP_SIZE_BUTTON_KEY_IDS_LEFT_RIGHT =
            Arrays.asList(
                    R.string.setting_shared_pref_size_small,
                    R.string.setting_shared_pref_size_normal,
                    R.string.setting_shared_pref_size_large);
    public static final List<Integer> MAP_TYPE_BUTTON_KEY_IDS_LEFT_RIGHT =
            Arrays.asList(
                    R.string.setting_shared_pref_type_random,
                    R.string.setting_shared_pref_type_custom);
    /**
     * Four options, two to five players, left to right; DEFAULT_NUM_PLAYERS_IN_GAME is 2, the
     * leftmost.
     */
    public static final List<Integer> NUM_PLAYERS_BUTTON_KEY_IDS_LEFT_RIGHT =
            Arrays.asList(
                    R.string.setting_shared_pref_players_two,
                    R.string.setting_shared_pref_players_three,
                    R.string.setting_shared_pref_players_four,
                    R.string.setting_shared_pref_players_five);
    /**
     * Index i describes the weapon at index i of ORDERED_WEAPON_KEY_IDS; this table and each
     * per-weapon table through the uranium costs hold eight entries, matching
     * TOTAL_NUM_WEAPON_TYPES_AVAILABLE.
     */
    public static final List<Integer> ORDERED_DRAWABLE_IDS_FOR_WEAPON_DIALOG_VIEW =
            Arrays.asList(
                    R.drawable.missile_weapon_image,
                    R.drawable.ground_attack_weapon_image,
                    R.drawable.strategic_bombing_weapon_image,
                    R.drawable.disease_weapon_image,
                    R.drawable.nuclear_weapon_image,
                    R.drawable.vaporizer_weapon_image,
                    R.drawable.purge_weapon_image,
                    R.drawable.manufacturing_weapon_image);
    /**
     * Same images as the dialog table except at indices 1 and 2, ground attack and strategic
     * bombing, which use tank and air bomb images here.
     */
    public static final List<Integer> ORDERED_DRAWABLE_IDS_FOR_WEAPON_DEPLOY_DROP =
            Arrays.asList(
                    R.drawable.missile_weapon_image,
                    R.drawable.tank_deploy_image,
                    R.drawable.air_bomb_deploy_image,
                    R.drawable.disease_weapon_image,
                    R.drawable.nuclear_weapon_image,
                    R.drawable.vaporizer_weapon_image,
                    R.drawable.purge_weapon_image,
                    R.drawable.manufacturing_weapon_image);
    /**
     * Null marks ground attack, disease, purge and manufacturing, the same four weapons
     * WEAPON_ID_NO_BLAST lists, so a value read from this table can be null.
     */
    public static final List<Integer> WEAPON_EFFECT_ORDERED_DRAWABLE_IDS =
            Arrays.asList(
                    R.drawable.black_border_explosion_missile,
                    null,
                    R.drawable.black_border_explosion_air_bomb,
                    null,
                    R.drawable.black_border_explosion_atom_bomb,
                    R.drawable.black_border_explosion_vaporizer,
                    null,
                    null);
    /**
     * Read by weapon index: nuclear at index 4 has 3, vaporizer at index 5 has 5, manufacturing at
     * index 7 has 0, and the rest have 1.
     */
    public static final List<Integer> WEAPON_EFFECT_ORDERED_EDGE_LENGTHS =
            Arrays.asList(1, 1, 1, 1, 3, 5, 1, 0);
    /**
     * Covers the board symbols for players 1 to 5, the empty and contamination symbols, and three
     * disease-key strings.
     */
    public static final List<Integer> STRING_IDS_DESTROYED_ON_WEAPON_BLAST =
            Arrays.asList(
                    R.string.weapon_disease_key,
                    R.string.key_player_1,
                    R.string.key_player_2,
                    R.string.key_player_3,
                    R.string.key_player_4,
                    R.string.key_player_5,
                    R.string.board_empty_square_symbol,
                    R.string.board_contamination_symbol,
                    R.string.weapon_disease_key_second,
                    R.string.weapon_disease_key_fading);
    /**
     * The four cost tables are read by weapon index; e.g. nuclear at index 4 costs 2 gold, 1 oil,
     * 0 metal and 8 uranium, and purge at index 6 costs only 1 oil.
     */
    public static final List<Integer> ORDERED_GOLD_COSTS_FOR_WEAPON_VIEWS =
            Arrays.asList(2, 2, 3, 8, 2, 6, 0, 2);
    public static final List<Integer> ORDERED_OIL_COSTS_FOR_WEAPON_VIEWS =
            Arrays.asList(1, 2, 5, 0, 1, 2, 1, 0);
    public static final List<Integer> ORDERED_METAL_COSTS_FOR_WEAPON_VIEWS =
            Arrays.asList(0, 2, 2, 0, 0, 0, 0, 2);
    public static final List<Integer> ORDERED_URANIUM_COSTS_FOR_WEAPON_VIEWS =
            Arrays.asList(0, 0, 0, 0, 8, 6, 0, 0);
    /**
     * Five positions, each doubling the one before: a quarter at position 0 up to four times at
     * position 4, with 1.0 in the middle at position 2.
     */
    public static final List<Double> ORDERED_WEAPON_COST_MULTIPLIERS_BY_BUTTON_POSITION =
            Arrays.asList(
                    .25,
                    .5,
                    1.0,
                    2.0,
                    4.0);
    /**
     * Six positions that step by 0.25 from 0 to 1.0, with the last two positions both giving 1.0.
     */
    public static final List<Double> ORDERED_GROWTH_RATE_MULTIPLIERS_BY_BUTTON_POSITION =
            Arrays.asList(
                    0.0,
                    0.25,
                    0.5,
                    0.75,
                    1.0,
                    1.0);
    /**
     * Double-brace initialization builds an anonymous HashMap subclass; the keys are player
     * numbers 1 to 5, so any other key, such as 0, gets null, and the same holds for the dialog
     * border map.
     */
    public static final Map<Integer, Integer> PLAYER_NUMBER_TO_PLACE_COLOR = new HashMap<Integer, Integer>() {{
            put(1, R.color.place_player_one_color);
            put(2, R.color.place_player_two_color);
            put(3, R.color.place_player_three_color);
            put(4, R.color.place_player_four_color);
            put(5, R.color.place_player_five_color);
    }};
    public static final Map<Integer, Integer> PLAYER_NUMBER_TO_DIALOG_BORDER_ID = new HashMap<Integer, Integer>() {{
           put(1, R.drawable.dialog_border_player_one);
           put(2, R.drawable.dialog_border_player_two);
           put(3, R.drawable.dialog_border_player_three);
           put(4, R.drawable.dialog_border_player_four);
           put(5, R.drawable.dialog_border_player_five);
    }};
    /**
     * Sets the weapon order the per-weapon tables follow: missile 0, ground attack 1, strategic
     * bombing 2, disease 3, nuclear 4, vaporizer 5, purge 6, manufacturing 7.
     */
    public static final List<Integer> ORDERED_WEAPON_KEY_IDS =
            Arrays.asList(
                    R.string.weapon_missile_key,
                    R.string.weapon_ground_attack_key,
                    R.string.weapon_strategic_bombing_key,
                    R.string.weapon_disease_key,
                    R.string.weapon_nuclear_bomb_key,
                    R.string.weapon_vaporizer_key,
                    R.string.weapon_purge_key,
                    R.string.weapon_manufacturing_key);
    /**
     * Identifies weapons by string key rather than by index, in no particular order.
     */
    public static final List<Integer> WEAPON_ID_SETTLEMENT_PLACE_ONLY =
            Arrays.asList(
                    R.string.weapon_disease_key,
                    R.string.weapon_missile_key,
                    R.string.weapon_strategic_bombing_key,
                    R.string.weapon_purge_key);
    /**
     * Positions 1, 2 and 6 are ground attack, strategic bombing and purge in
     * ORDERED_WEAPON_KEY_IDS, the same weapons WEAPON_KEYS_MULTI_PLACE lists by key in a different
     * order.
     */
    public static final List<Integer> WEAPON_POSITIONS_MULTI_PLACE =
            Arrays.asList(1, 2, 6);
    public static final List<Integer> WEAPON_KEYS_MULTI_PLACE =
            Arrays.asList(
                    R.string.weapon_purge_key,
                    R.string.weapon_ground_attack_key,
                    R.string.weapon_strategic_bombing_key);
    public static final List<Integer> WEAPON_ID_NO_BLAST =
            Arrays.asList(
                    R.string.weapon_ground_attack_key,
                    R.string.weapon_purge_key,
                    R.string.weapon_disease_key,
                    R.string.weapon_manufacturing_key);
    public static final List<Integer> RESOURCE_IDS_WITH_FEWER_ON_RANDOM_MAPS =
            Arrays.asList(
                    R.string.board_resource_uranium_symbol,
                    R.string.board_resource_metal_symbol);
    /**
     * Resource order is gold, oil, metal, uranium; ORDERED_RESOURCE_DRAWABLE_IDS follows it index
     * for index, as do the names of the four cost tables.
     */
    public static final List<Integer> ORDERED_RESOURCE_KEY_STRING_IDS =
            Arrays.asList(
                    R.string.board_resource_gold_symbol,
                    R.string.board_resource_oil_symbol,
                    R.string.board_resource_metal_symbol,
                    R.string.board_resource_uranium_symbol
            );
    public static final List<Integer> ORDERED_RESOURCE_DRAWABLE_IDS =
            Arrays.asList(
                    R.drawable.gold_resource_image,
                    R.drawable.oil_resource_image,
                    R.drawable.metal_resource_image,
                    R.drawable.uranium_resource_image);

    public static final int DEFAULT_NUM_PLAYERS_IN_GAME = 2;
    public static final int NEW_VIEW_ID_DEFAULT_INCREMENT = 1222334;
    /**
     * Square boards with sides of 8, 10 and 14 give 64, 100 and 196.
     */
    public static final int SMALL_BOARD_SQUARES_TOTAL = 64;
    public static final int MEDIUM_BOARD_SQUARES_TOTAL = 100;
    public static final int LARGE_BOARD_SQUARES_TOTAL = 196;
    public static final int WEAPON_MULTI_PLACE_TIMES_STANDARD_NON_GROUND = 6;
    public static final int WEAPON_MULTI_PLACE_TIMES_GROUND_ATTACK = 4;
    public static final int WEAPON_MULTI_PLACE_TIMES_PURGE = 5;
    public static final int START_PLAYER_MANUFACTURING_COUNT = 1;
    public static final int NUM_TURNS_BEFORE_PLACE_WEAPON = 2;
    public static final int MAX_MANUFACTURING_COUNT_PER_PLAYER = 3;
    public static final int RESOURCE_TYPE_MIN_DENOMINATOR_TO_FULL = 5;
    public static final int COST_OIL_PLACE_AWAY = 3;
    public static final int DISEASE_SPREAD_CHANCE_PER_SQUARE = 25;
    public static final int WHILE_LOOP_BREAKOUT_ITERATIONS = 50000;
    public static final int SQUARE_PADDING_PROPORTIONAL_DIVISOR = 5;
    /**
     * 1000 ticks at 30 ms each span exactly 30 000 ms, so the three countdown values agree, and
     * changing one of them breaks that match unless the others change too.
     */
    public static final int PLAYER_TURN_COUNTDOWN_MILLISECONDS = 30 * 1000;
    public static final int PLAYER_TURN_COUNTDOWN_MAX_TICKS = 1000;
    public static final int PLAYER_TURN_COUNTDOWN_INTERVAL = 30;
    public static final float LIMITED_RESOURCE_START_MIN_PROPORTION_TO_NORMAL = .66f;
    public static final int PLAYER_NUMBER_START_AFTER_FIRST_PLACE = 2;
    public static final int ZOOM_STARTING_PERCENT = 10;

    // PHASE
    public static final int PHASE_NUMBER_WAIT_FOR_TOP_MENU_ANIMATE = 0;
    public static final int PHASE_NUMBER_COLLECT_RESOURCES = 1;
    public static final int PHASE_NUMBER_REPRODUCTION = 2;
    public static final int PHASE_NUMBER_PLACEMENT = 3;
    public static final int PHASE_NUMBER_BUY_WEAPON = 4;
    public static final int PHASE_NUMBER_USING_WEAPON = 6;
    public static final int PHASE_NUMBER_GAME_OVER = 7;

    // Animation
    public static final int STANDARD_ANIMATION_MILLISECONDS = 700;
    public static final int SHORT_TEXT_ANIMATION_MILLISECONDS = 400;
    public static final int ALPHA_CLICK_HOLD_CANCEL_MILLISECONDS = 400;
    public static final int WEAPON_DROP_ANIMATION_MILLISECONDS = 1000;
    public static final int WEAPON_EXPLODE_ANIMATION_MILLISECONDS = 1000;
    public static final int EARN_RESOURCES_ANIMATION_MILLISECONDS = 4000;
    /**
     * Equals the eight entries in each per-weapon table.
     */
    public static final int TOTAL_NUM_WEAPON_TYPES_AVAILABLE = 8;
    /**
     * Alpha levels run from 1 (fully opaque, the default) down through .6 and .4 to .2, the
     * starting fade-in for a diseased settlement.
     */
    public static final float FADE_OUT_ALPHA_VALUE = .6f;
    public static final float EXTREME_FADE_OUT_ALPHA_VALUE = .4f;
    public static final float DISEASED_SETTLEMENT_ALPHA_INITIAL_FADE_IN = .2f;
    public static final float DEFAULT_ALPHA_VALUE = 1f;

}
