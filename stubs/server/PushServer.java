package server;

import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/**
 * Stand-in server (see ChatServer): the push socket. Each packet is the protocol's delimiter and
 * a four-digit command; ids are left-padded to 20. A client logs in with 0000, beats with 0999
 * (answered 1999) and says 0900 before it closes the socket; a second login of the same user gets
 * the older one 1001. Any other client command 0xxx goes to its target(s) as 1xxx with the same
 * body; a target that is offline keeps it until it logs in again, or until the app loads its
 * offline messages over HTTP ({@link #dropOffline}). Call signalling (03xx, 04xx) is not kept:
 * the caller hears of offline callees instead (1320 for a 1:1 call, 1420/1421 with their ids for
 * a group call or invitation). The target is the second id unless a part of the app names another
 * rule in {@link #recipients}.
 */
public class PushServer {
	/** the protocol's packet delimiter */
	public static final String DELIMITER = "\u307c\u2228";

	/** command → who gets it, for commands whose second id is not the one target */
	public static final Map<String, Function<Packet, List<String>>> recipients = new ConcurrentHashMap<>();

	/** call command → the notice its sender gets for callees that are offline */
	private static final Map<String, String> offlineNotices = Map.of("0310", "1320", "0410", "1420", "0414", "1421");

	private static final Map<String, Connection> online = new ConcurrentHashMap<>();
	private static final Map<String, List<String>> offline = new ConcurrentHashMap<>();
	private static ServerSocket serverSocket;

	static void start() throws Exception {
		serverSocket = new ServerSocket(Integer.getInteger("pushserver.port", 0), 50, ChatServer.address);
		Thread acceptor = new Thread(() -> {
			while (true) {
				try {
					new Connection(serverSocket.accept()).start();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, "push-accept");
		acceptor.setDaemon(true);
		acceptor.start();
	}

	public static int port() {
		return serverSocket.getLocalPort();
	}

	public static boolean isOnline(String userId) {
		return online.containsKey(userId);
	}

	/** Sends a packet (command and body, without the delimiter) to a user, or keeps it. */
	public static void send(String userId, String packet) {
		Connection connection = online.get(userId);
		if (connection == null || !connection.write(packet)) {
			offline.computeIfAbsent(userId, k -> Collections.synchronizedList(new ArrayList<String>())).add(packet);
		}
	}

	/** Forgets the kept packets of a user whose commands start with one of the prefixes. */
	public static void dropOffline(String userId, String... prefixes) {
		List<String> kept = offline.get(userId);
		if (kept != null) {
			kept.removeIf(text -> {
				for (String prefix : prefixes) {
					if (text.startsWith(prefix)) {
						return true;
					}
				}
				return false;
			});
		}
	}

	/** Left-pads an id with spaces to 20, as the app does. */
	public static String pad(String id) {
		StringBuilder sb = new StringBuilder();
		for (int i = id.length(); i < 20; i++) {
			sb.append(' ');
		}
		return sb.append(id).toString();
	}

	/** One packet as the app wrote it. */
	public static class Packet {
		public final String command;
		public final String text;

		Packet(String text) {
			this.text = text;
			this.command = text.length() >= 4 ? text.substring(0, 4) : text;
		}

		/** the first id (the sender) */
		public String from() {
			return field(4);
		}

		/** the second id (the target, or a group) */
		public String to() {
			return field(24);
		}

		/** what follows the two ids */
		public String rest() {
			return text.length() > 44 ? text.substring(44) : "";
		}

		private String field(int start) {
			return text.length() > start ? text.substring(start, Math.min(text.length(), start + 20)).trim() : "";
		}
	}

	static void handle(Connection connection, Packet packet) {
		switch (packet.command) {
		case "0000":
			connection.userId = packet.from();
			Connection older = online.put(connection.userId, connection);
			if (older != null && older != connection) {
				older.write("1001" + pad(connection.userId));
				older.close();
			}
			List<String> kept = offline.remove(connection.userId);
			if (kept != null) {
				for (String text : new ArrayList<String>(kept)) {
					send(connection.userId, text);
				}
			}
			break;
		case "0999":
			connection.write("1999");
			break;
		case "0900":
			// the client closes the socket itself; a late 0900 may come on its next connection
			break;
		default:
			if (!packet.command.startsWith("0")) {
				return;
			}
			Function<Packet, List<String>> rule = recipients.get(packet.command);
			List<String> targets = rule != null ? rule.apply(packet) : Collections.singletonList(packet.to());
			String relayed = "1" + packet.text.substring(1);
			boolean call = packet.command.startsWith("03") || packet.command.startsWith("04");
			StringBuilder away = new StringBuilder();
			for (String target : targets) {
				if (target.isEmpty()) {
					continue;
				}
				if (call && !isOnline(target)) {
					away.append(',').append(target);
				} else {
					send(target, relayed);
				}
			}
			String notice = offlineNotices.get(packet.command);
			if (notice != null && away.length() > 0 && connection.userId != null) {
				String header = packet.text.length() >= 44 ? packet.text.substring(4, 44) : pad(packet.from()) + pad(packet.to());
				send(connection.userId, notice + header + ("1320".equals(notice) ? "" : away.toString()));
			}
		}
	}

	static class Connection extends Thread {
		private final Socket socket;
		private final Writer writer;
		volatile String userId;

		Connection(Socket socket) throws Exception {
			this.socket = socket;
			this.writer = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
			setDaemon(true);
		}

		synchronized boolean write(String packet) {
			try {
				writer.write(DELIMITER + packet);
				writer.flush();
				return true;
			} catch (Exception e) {
				close();
				return false;
			}
		}

		void close() {
			if (userId != null) {
				online.remove(userId, this);
			}
			try {
				socket.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void run() {
			StringBuilder pending = new StringBuilder();
			char[] buffer = new char[8192];
			try (Reader reader = new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8)) {
				int n;
				while ((n = reader.read(buffer)) > 0) {
					pending.append(buffer, 0, n);
					String[] parts = pending.toString().split(DELIMITER, -1);
					// the last part may still be arriving, unless nothing more is waiting
					int complete = reader.ready() ? parts.length - 1 : parts.length;
					for (int i = 0; i < complete; i++) {
						if (!parts[i].isEmpty()) {
							handle(this, new Packet(parts[i]));
						}
					}
					pending.setLength(0);
					if (complete < parts.length) {
						pending.append(parts[parts.length - 1]);
					}
				}
			} catch (Exception e) {
				// the client went away
			}
			close();
		}
	}
}
