/*
 * A Runnable that copies the text given at construction into the shared message field when run,
 * replacing that field's previous content.
 */
package com.belmerex.olg.ws.client.standalone;

class InfoTextTask implements Runnable {

    final WebStratego game;
    final String      text;

    InfoTextTask( final WebStratego game, final String text ) {
        this.game = game;
        this.text = text;
    }

    @Override
    public void run() {
        WebStratego.messageField.setText( text );
    }
}
