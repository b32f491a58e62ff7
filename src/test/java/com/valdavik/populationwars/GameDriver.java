package com.valdavik.populationwars;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdavik.populationwars.MAIN.InGame.GameConstants;
import com.valdavik.populationwars.MAIN.InGame.GameSettings;
import com.valdavik.populationwars.MAIN.InGame.LocalCache.LocalCache;
import com.valdavik.populationwars.MAIN.InGame.PublicUtils.Board.MainBoardUtils;
import com.valdavik.populationwars.MAIN.InGame.PublicUtils.Game.GeneralGameUtils;
import com.valdavik.populationwars.MAIN.InGame.View.Dialog.GameStartPlacementDialog;
import com.valdavik.populationwars.MAIN.InGame.View.Dialog.WeaponsDialog;
import com.valdavik.populationwars.MAIN.InGame.View.Main.MainGameScreen;
import com.valdavik.populationwars.MAIN.StartScreen.StartScreen;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * Plays the game as a player would: from the main menu's start button on the first custom 8x8
 * map, tapping squares and dialogs and letting the game's timers run.
 */
class GameDriver {
    final Context context = RuntimeEnvironment.getApplication();
    ActivityController<MainGameScreen> game;

    /** Starts a local game of the given number of players from the main menu. */
    MainGameScreen start(int players) {
        if (game != null) {
            // The game before runs on until it waits for a player, so that none of its timers is left.
            advance(60000);
        }
        LocalCache.clearAll();
        LocalCache.setMultiDeployExit();
        GameSettings.setMapSizeOption(0, context);
        GameSettings.setNumPlayersOption(players - 2, context);
        GameSettings.setMapTypeOption(R.string.setting_shared_pref_type_custom, context);
        GameSettings.setLastViewedCustomMapPosition(0, context);
        ActivityController<StartScreen> menu = Robolectric.buildActivity(StartScreen.class).setup();
        menu.windowFocusChanged(true);
        menu.get().findViewById(R.id.startButton).performClick();
        Intent intent = shadowOf(menu.get()).getNextStartedActivity();
        game = Robolectric.buildActivity(MainGameScreen.class, intent).setup();
        return game.get();
    }

    /** Starts a game and places each player's first settlement, then runs on to player 1's placement. */
    MainGameScreen playFirstRound(int... squares) {
        start(squares.length);
        for (int square : squares) {
            place(square);
        }
        advance(10000);
        return game.get();
    }

    /** Gives player 1 enough of every resource, lets weapons be used and skips to the weapons dialog. */
    WeaponsDialog openWeaponsRich() {
        Map<String, Integer> gift = new HashMap<>();
        for (int id : GameConstants.ORDERED_RESOURCE_KEY_STRING_IDS) {
            gift.put(symbol(id), 40);
        }
        LocalCache.updatePlayerResourceCountsByAmount(gift, 1, false, context);
        LocalCache.totalFullRoundsPassed = 2;
        tap(game.get().findViewById(R.id.mainContinueButton));
        advance(1000);
        return (WeaponsDialog) dialog();
    }

    /** Shows the weapon at the given position in the open weapons dialog and buys it. */
    void buy(int weaponPosition) {
        Dialog weapons = dialog();
        String title = context.getResources().getStringArray(R.array.in_game_weapon_view_ordered_titles)[weaponPosition];
        while (!((TextView) weapons.findViewById(R.id.weaponTitleView)).getText().toString().startsWith(title)) {
            weapons.findViewById(R.id.rightWeaponArrow).performClick();
        }
        weapons.findViewById(R.id.weaponItem).performClick();
        advance(1000);
    }

    void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the first-turn dialog away and the square, then lets the placement run out. */
    void place(int square) {
        Dialog dialog = dialog();
        if (dialog instanceof GameStartPlacementDialog && dialog.isShowing()) {
            dialog.findViewById(R.id.mainLayout).performClick();
            advance(100);
        }
        tap(square(square));
        advance(3000);
    }

    /** A tap reaches only a view that is shown and enabled, as on a device. */
    void tap(View view) {
        if (view.isShown() && view.isEnabled()) {
            view.performClick();
        }
    }

    int resource(int player, int resourceId) {
        return LocalCache.getPlayerResourceCounts(player, context).get(symbol(resourceId));
    }

    RelativeLayout board() {
        return game.get().findViewById(R.id.boardLayout);
    }

    View square(int position) {
        return board().getChildAt(position);
    }

    String content(int position) {
        return MainBoardUtils.getSquareContentAtPosition(LocalCache.getBoardContents(), position, context);
    }

    void put(int square, String symbol) {
        MainBoardUtils.setSquareContentAtPosition(square, LocalCache.getBoardContents(), symbol, context);
    }

    String symbol(int id) {
        return context.getString(id);
    }

    String player(int number) {
        return GeneralGameUtils.getPlayerKeyFromNumber(number, context);
    }
}
