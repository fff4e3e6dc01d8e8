/*
 * A Runnable that copies the text given at construction into the shared status field when run,
 * replacing what the field showed.
 */
package com.belmerex.olg.ws.client.standalone;

class StatusTextTask implements Runnable {

    final WebStratego game;
    final String      text;

    StatusTextTask( final WebStratego game, final String text ) {
        this.game = game;
        this.text = text;
    }

    @Override
    public void run() {
        WebStratego.statusField.setText( text );
    }
}
