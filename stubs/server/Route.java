package server;

/**
 * Stand-in server (see ChatServer): one endpoint. It answers a String (sent as UTF-8 text) or
 * a byte[] (sent as it is); null answers 404.
 */
public interface Route {
	Object handle(Request request) throws Exception;
}
