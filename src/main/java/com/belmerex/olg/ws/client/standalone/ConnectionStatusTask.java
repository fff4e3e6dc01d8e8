/*
 * A Runnable that calls the game's connection status update each time it is executed.
 */
package com.belmerex.olg.ws.client.standalone;

class ConnectionStatusTask implements Runnable {

    final WebStratego game;

    ConnectionStatusTask( final WebStratego game ) {
        this.game = game;
    }

    @Override
    public void run() {
        game.updateConnectionStatus();
    }
}
