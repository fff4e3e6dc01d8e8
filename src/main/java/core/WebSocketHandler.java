package core;

import java.io.IOException;
import java.net.http.WebSocket;
import java.util.concurrent.CompletionException;

/** Sends each line as one text message of a WebSocket. */
public class WebSocketHandler implements SocketHandler {

    private final WebSocket webSocket;

    public WebSocketHandler(WebSocket webSocket) {
        this.webSocket = webSocket;
    }

    @Override
    public synchronized void send(String text) throws IOException {
        try {
            webSocket.sendText(text, true).join();
        } catch (CompletionException e) {
            throw new IOException(e.getCause());
        }
    }

    @Override
    public void close() {
        webSocket.sendClose(WebSocket.NORMAL_CLOSURE, "");
    }
}
