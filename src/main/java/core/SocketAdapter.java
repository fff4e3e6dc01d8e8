package core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * The plain TCP connection to the game server; both sides send lines of text.
 */
public class SocketAdapter {

    private static final int CONNECT_TIMEOUT = 5000;

    protected final String host;
    protected final int port;
    private Socket socket;
    private BufferedReader in;
    private PrintWriter out;

    public SocketAdapter(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public void open() throws IOException {
        socket = new Socket();
        socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT);
        in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8), true);
    }

    /** The next line from the server, or null when it has closed the connection. */
    public String readLine() throws IOException {
        return in.readLine();
    }

    public void send(String line) throws IOException {
        out.println(line);
        if (out.checkError()) {
            throw new IOException("Could not send to " + this);
        }
    }

    public void close() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            Client.LOG.fine("close: " + e);
        }
    }

    @Override
    public String toString() {
        return host + ":" + port;
    }
}
