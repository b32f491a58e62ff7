/*
 * Stateless helpers used by the screens. They cover random chance rolls, pixel and screen-size
 * math, player number to string lookups, and navigation. Navigation either clears the local cache
 * and returns to the start screen, sometimes showing an ad, or packs game setup values into an
 * Intent for the game screen. All randomness comes from one shared Random.
 */
package com.valdavik.populationwars.MAIN;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.valdavik.populationwars.MAIN.InGame.LocalCache.LocalCache;
import com.valdavik.populationwars.MAIN.InGame.View.Main.MainGameScreen;
import com.valdavik.populationwars.MAIN.StartScreen.StartScreen;
import com.valdavik.populationwars.R;
import com.startapp.sdk.adsbase.StartAppAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class CommonUtils {
    private static final Random rand = new Random();

    /**
     * chance is a percent: nextInt(100) yields 0..99, so chance 30 is true for 30 of 100 values; 0
     * or less is never true and 100 or more is always true.
     */
    public static boolean getChanceOccurred(int chance) {
        int value = rand.nextInt(100);
        return value < chance;
    }

    public static void setStartButtonColorChange(
            View buttonToSet, Drawable oldBackgroundDrawable, Context context
    ) {
        final Handler handler = new Handler();
        final Runnable runnable = () -> {};

        // Returning false leaves the touch unconsumed, so the view's normal click handling still
        // runs after the colour swap.
        buttonToSet.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                v.setBackgroundColor(context.getResources().getColor(R.color.start_pages_button_color_pressed));
                handler.removeCallbacks(runnable);
            }

            // CANCEL is handled as well as UP so the original background comes back when the
            // gesture is aborted, for example when the finger slides off.
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                v.setBackground(oldBackgroundDrawable);
            }

            return false;
        });
    }

    public static String getPlayerSettlementSymbolFromNumber(int playerNumber, Context context) {
        List<Integer> numberList = CommonConstants.PLAYER_SETTLEMENT_SYMBOL_STRING_IDS_BY_NUMBER;

        // Player 0 maps to index 0, numbers above the list size map to the last entry, and others
        // use number - 1; with five entries, 7 gives index 4 and 3 gives index 2.
        return context.getString(
                numberList.get(playerNumber == 0 ? 0 : (playerNumber > numberList.size() ? numberList.size() - 1 : playerNumber - 1))
        );
    }

    public static float convertDpToPixel(float size, Context context) {
        float scaledDensity = context.getResources().getDisplayMetrics().densityDpi;
        // Scales by densityDpi over the 160 dpi baseline: 10 dp on a 320 dpi screen gives 10 *
        // (320 / 160) = 20 px.
        return size * (scaledDensity / (float) DisplayMetrics.DENSITY_DEFAULT);
    }

    public static String getPlayerKeyFromNumber(int playerNumber, Context context) {
        // Expects a 1-based player number from 1 to 5; any other value makes get throw
        // IndexOutOfBoundsException.
        return context.getString(
                CommonConstants.ALL_POSSIBLE_PLAYER_KEY_STRING_IDS_BY_NUMBER.get(playerNumber - 1)
        );
    }

    public static int getPlayerNumberFromKey(String symbolString, Context context) {
        String[] symbols = context.getResources().getStringArray(R.array.board_settlement_symbols_by_player_number);

        List<String> symbolList = new ArrayList<>(Arrays.asList(symbols));

        // indexOf returns -1 for an unknown symbol, so this yields 0 in that case and a 1-based
        // player number otherwise.
        return symbolList.indexOf(symbolString) + 1;
    }

    public static int getToolBarHeight(Context context) {
        int[] attrs = new int[]{R.attr.actionBarSize};
        TypedArray ta = context.obtainStyledAttributes(attrs);
        // Yields -1 if the theme does not resolve actionBarSize; the array is recycled right
        // after, so it must not be read again.
        int toolBarHeight = ta.getDimensionPixelSize(0, -1);
        ta.recycle();

        return toolBarHeight;
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform's status bar dimen by name; if it is not found the id is 0 and the
        // height stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }

        return result;
    }

    public static boolean getScreenIsLandscapeMode(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int getUsableHeightGameScreen(Context context) {
        int statusBarHeight = CommonUtils.getStatusBarHeight(context);
        int toolBarHeight = CommonUtils.getToolBarHeight(context);

        // Uses the system display height, so the result counts screen pixels rather than the
        // activity's window.
        return Resources.getSystem().getDisplayMetrics().heightPixels - statusBarHeight - toolBarHeight;
    }

    public static int getUnusableGameScreenHeight(Context context) {
        int statusBarHeight = CommonUtils.getStatusBarHeight(context);
        int toolBarHeight = CommonUtils.getToolBarHeight(context);

        return statusBarHeight + toolBarHeight;
    }

    public static int getBoardWidthPixels() {
        Resources resources = Resources.getSystem();
        return resources.getDisplayMetrics().widthPixels;
    }

    public static List<String> getStringListFromIDList(List<Integer> stringIDList, Context context) {
        List<String> resultList = new ArrayList<>();
        for (Integer stringID : stringIDList) {
            resultList.add(context.getString(stringID));
        }

        return resultList;
    }

    public static void goToStartPageAndClearCache(Context context) {
        // The cache is cleared before the start screen is launched, so the new screen never sees
        // data left over from the previous game.
        LocalCache.clearAll();

        context.startActivity(new Intent(context, StartScreen.class));
        if (CommonUtils.getIsOneThirdChance()) {
            StartAppAd.showAd(context);
        }
    }

    public static void goToInGamePage(
            Context context,
            boolean isOnline,
            int localPlayerNumber,
            int totalGameSquares,
            int totalPlayers
    ) {
        Intent goToGameIntent = new Intent(context, MainGameScreen.class);
        // Each extra is keyed by a string resource, so the game screen must read it back with the
        // same resource keys.
        goToGameIntent.putExtra(context.getString(R.string.key_game_is_online), isOnline);
        goToGameIntent.putExtra(context.getString(R.string.key_in_game_player_number), localPlayerNumber);
        goToGameIntent.putExtra(context.getString(R.string.key_board_type_total_squares), totalGameSquares);
        goToGameIntent.putExtra(context.getString(R.string.setting_num_players_shared_preference_key), totalPlayers);
        context.startActivity(goToGameIntent);
    }

    public static boolean getIsOneThirdChance() {
        // nextInt(3) + 1 gives 1, 2 or 3 with equal odds, and only 3 returns true.
        int value = rand.nextInt(3) + 1;

        return value == 3;
    }
}
