package com.belmerex.olg.ws.client.standalone;

/**
 * Runnable form of updateConnectionStatus, so it can be handed to a queue.
 */
class GameRepaintTask implements Runnable {

    final WebStratego game;

    GameRepaintTask( final WebStratego game ) {
        this.game = game;
    }

    @Override
    public void run() {
        game.updateConnectionStatus();
    }
}
