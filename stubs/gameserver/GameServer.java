package gameserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

/**
 * Stand-in for the game server, which is not part of this project. It serves the client's lines
 * on a plain TCP port and on a WebSocket port: it echoes a ping and answers a login with a line
 * naming the user. Nothing else of the game is played here.
 * <p>
 * Run: {@code gameserver.GameServer <tcp port> <websocket port>}
 */
public class GameServer {

    private final ServerSocket tcp;
    private final WebSocketServer webSocket;
    private final List<Socket> clients = new CopyOnWriteArrayList<>();

    public GameServer(int tcpPort, int webSocketPort) throws IOException {
        tcp = new ServerSocket(tcpPort, 50, java.net.InetAddress.getLoopbackAddress());
        webSocket = new WebSocketServer(new InetSocketAddress("localhost", webSocketPort)) {
            @Override
            public void onOpen(WebSocket conn, ClientHandshake handshake) {
            }

            @Override
            public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            }

            @Override
            public void onMessage(WebSocket conn, String line) {
                String answer = answer(line);
                if (answer != null) {
                    conn.send(answer);
                }
            }

            @Override
            public void onError(WebSocket conn, Exception e) {
                System.err.println("WebSocket: " + e);
            }

            @Override
            public void onStart() {
            }
        };
        webSocket.setReuseAddr(true);
        webSocket.start();
        Thread accept = new Thread(this::accept, "tcp-accept");
        accept.setDaemon(true);
        accept.start();
    }

    /** The answer to one line of the client, or null for none. */
    static String answer(String line) {
        if (line.startsWith("PING ")) {
            return line;
        }
        if (line.startsWith("LOGIN ")) {
            return "Welcome, " + line.split(" ")[1] + "!";
        }
        return null;
    }

    private void accept() {
        try {
            while (true) {
                Socket socket = tcp.accept();
                clients.add(socket);
                Thread t = new Thread(() -> serve(socket), "tcp-client");
                t.setDaemon(true);
                t.start();
            }
        } catch (IOException e) {
            // closed by stop()
        }
    }

    private void serve(Socket socket) {
        try (socket;
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                PrintWriter out = new PrintWriter(socket.getOutputStream(), true, StandardCharsets.UTF_8)) {
            for (String line; (line = in.readLine()) != null;) {
                String answer = answer(line);
                if (answer != null) {
                    out.println(answer);
                }
            }
        } catch (IOException e) {
            // the client or stop() closed the socket
        }
        clients.remove(socket);
    }

    /** Closes both ports and every client's connection. */
    public void stop() throws IOException, InterruptedException {
        tcp.close();
        for (Socket socket : clients) {
            socket.close();
        }
        webSocket.stop(1000);
    }

    public static void main(String[] args) throws IOException {
        new GameServer(Integer.parseInt(args[0]), Integer.parseInt(args[1]));
        System.out.println("Stand-in game server: TCP on " + args[0] + ", WebSocket on " + args[1]);
    }
}
