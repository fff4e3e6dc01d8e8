package com.belmerex.olg.ws.client.standalone;

import static com.belmerex.olg.ws.client.standalone.Gui.click;
import static com.belmerex.olg.ws.client.standalone.Gui.dialog;
import static com.belmerex.olg.ws.client.standalone.Gui.fill;
import static com.belmerex.olg.ws.client.standalone.Gui.waitFor;

import com.belmerex.util.Messages;

import java.awt.Dialog;
import java.net.ServerSocket;

import org.junit.jupiter.api.Test;

import gameserver.GameServer;

class ConnectionTest {

    private static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    private static boolean disconnected() {
        return WebStratego.connectionField.getText().equals(Messages.getString("NOTCONNECTED"))
                && WebStratego.connectButton.isEnabled();
    }

    /** Points the client at the server through the Server dialog. */
    private static void pointAt(int port, boolean webSocket) throws Exception {
        Dialog dialog = Gui.server("localhost", String.valueOf(port), webSocket);
        waitFor(() -> !dialog.isShowing());
    }

    @Test
    void connectsOverTcpAndWebSocketLogsInPingsAndSeesTheServerGo() throws Exception {
        Gui.app();
        for (boolean webSocket : new boolean[] {false, true}) {
            int tcpPort = freePort();
            int webSocketPort = freePort();
            GameServer server = new GameServer(tcpPort, webSocketPort);
            int port = webSocket ? webSocketPort : tcpPort;
            pointAt(port, webSocket);
            click(WebStratego.connectButton, Messages.getString("CONNECT"));

            Dialog lobby = dialog("Lobby");
            fill(lobby, "carol", "pw");
            click(lobby, "Login");
            waitFor(() -> WebStratego.messageField.getText().equals("Welcome, carol!"));
            waitFor(() -> WebStratego.statusField.getText().equals("Connected to localhost:" + port));
            waitFor(() -> WebStratego.connectionField.getText().startsWith("PING: "));

            server.stop();
            waitFor(ConnectionTest::disconnected);
        }
    }

    @Test
    void aClosedPortFails() throws Exception {
        Gui.app();
        pointAt(freePort(), false);
        click(WebStratego.connectButton, Messages.getString("CONNECT"));
        click(dialog("Connection failed"), "OK");
        waitFor(() -> WebStratego.statusField.getText().equals("Connection failed.") && disconnected());
    }
}
