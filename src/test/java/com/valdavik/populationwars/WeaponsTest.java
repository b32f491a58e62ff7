package com.valdavik.populationwars;

import static org.junit.Assert.assertEquals;

import com.valdavik.populationwars.MAIN.InGame.LocalCache.LocalCache;
import com.valdavik.populationwars.MAIN.InGame.PublicUtils.Board.MainBoardUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeaponsTest {
    private final GameDriver d = new GameDriver();

    @Test
    public void aNuclearBombContaminatesItsAreaAndKeepsEveryResourceInIt() {
        d.playFirstRound(30, 51);
        d.openWeaponsRich();
        String gold = d.symbol(R.string.board_resource_gold_symbol);
        MainBoardUtils.setSquareContentAtPosition(12, LocalCache.getBoardContents(), gold, d.context);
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
}
