package core;

import java.io.IOException;

/** Sends on one open socket of a {@link SocketConnection}. */
public interface SocketHandler {

    void send(String text) throws IOException;

    void close();
}
