/*
 * Starts the first turn of a local game by reading the current player number from the shared cache
 * and passing it to the presenter callback; online games get no callback here.
 */
package com.valdavik.populationwars.MAIN.InGame.Model;

import com.valdavik.populationwars.MAIN.InGame.LocalCache.LocalCache;
import com.valdavik.populationwars.MAIN.InGame.Presenter.MainPresenter;

public class GameBackend {

    static void setGameDataChangeListenerOnFirstRoundOrCallbackIfLocal(boolean currentGameIsOnline,
                                                                       MainPresenter.CallbackToPresenter callbackToPresenter) {

        if (!currentGameIsOnline) {

            // Local games start the first turn right away

            int playerNumberGoing =  LocalCache.getPlayerNumberGoing();
            // The cache must already hold the current player number before this runs, because it
            // is read here without any check.
            callbackToPresenter.onNewTurnStarted(playerNumberGoing);

        }

    }

}
