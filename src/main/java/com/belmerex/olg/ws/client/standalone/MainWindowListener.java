/*
 * Reacts to main window events. On closing, it flushes every handler of the shared logger and then
 * tells the game to exit. Iconifying or restoring the window plays the matching sound.
 */
package com.belmerex.olg.ws.client.standalone;

import com.belmerex.olg.Sounds;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.logging.Handler;

class MainWindowListener extends WindowAdapter {
    public void windowClosing( final WindowEvent windowEvent ) {
        if ( null != WebStratego.logger ) {
            final Handler[] handlers = WebStratego.logger.getHandlers();

            if ( null != handlers ) {
                for ( final Handler handler : handlers )
                    handler.flush();
            }
        }

        // Flushing runs first, so buffered log records are written before exit is called.
        WebStratego.instance.exit();
    }

    public void windowDeiconified( final WindowEvent e ) {
        WebStratego.instance.playSound( Sounds.DEICONIFY );
    }

    public void windowIconified( final WindowEvent e ) {
        WebStratego.instance.playSound( Sounds.ICONIFY );
    }
}
