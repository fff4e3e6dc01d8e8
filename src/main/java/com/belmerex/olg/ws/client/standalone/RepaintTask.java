/*
 * A Runnable that asks the given game component to repaint when executed.
 */
package com.belmerex.olg.ws.client.standalone;

class RepaintTask implements Runnable {

    final WebStratego game;

    RepaintTask( final WebStratego game ) {
        this.game = game;
    }

    @Override
    public void run() {
        game.repaint();
    }
}
