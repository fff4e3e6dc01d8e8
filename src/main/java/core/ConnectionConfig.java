package core;

/** What a connection asks of the client that opens it. */
public interface ConnectionConfig {

    /** The game server's port. */
    int getPort();
}
