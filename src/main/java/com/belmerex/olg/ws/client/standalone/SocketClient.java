/*
 * A socket connection tied to a game instance, whose handler factory wraps an opened WebSocket in
 * a WebSocketHandler.
 */
package com.belmerex.olg.ws.client.standalone;

import java.net.http.WebSocket;
import java.util.logging.Logger;

import core.ConnectionConfig;
import core.SocketConnection;
import core.SocketHandler;
import core.WebSocketHandler;

class SocketClient extends SocketConnection {

    final WebStratego game;

    SocketClient( final WebStratego game, final String host, final ConnectionConfig config, final Logger logger ) {
        super( host, config, logger );
        this.game = game;
    }

    @Override
    protected SocketHandler createHandler( final WebSocket webSocket ) {
        return new WebSocketHandler( webSocket );
    }
}
