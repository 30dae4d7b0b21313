/*
 * Answers the start-chain requests from in-memory values: the push address is this host's address
 * with PushServer's port, the three guide pictures and the ad are 64 x 64 one-colour PNGs that png
 * builds and register puts into FileStore, the version stays 1 / "1.0" with an empty apk url until
 * publishVersion is called, and an error report is added to errorLog and answered with an empty
 * string.
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in server (see ChatServer): what the start chain asks for. The push socket's address,
 * the guide pictures and the splash ad (plain coloured pictures put into the FileStore at
 * start), the app's newest version, and the error log.
 */
public class CoreApi {
	static final List<String> introPictures = new ArrayList<String>();
	public static final List<String> errorLog = new ArrayList<String>();
	static String adImage = "";
	static int adType = 1;
	static String adUrl = "";
	static int versionCode = 1;
	static String versionName = "1.0";
	static String versionRemark = "";
	static String apkUrl = "";

	static void register() {
		introPictures.add(FileStore.put("intro1.png", png(0x3366cc)));
		introPictures.add(FileStore.put("intro2.png", png(0x33aa66)));
		introPictures.add(FileStore.put("intro3.png", png(0xcc6633)));
		adImage = FileStore.put("ad.png", png(0x884488));

		ChatServer.route("Home/GetSocketSetModel", request -> new JSONObject().put("options",
				new JSONObject().put("IP", ChatServer.address.getHostAddress()).put("Point", PushServer.port())).toString());
		ChatServer.route("Home/GetAPPIntroPicture", request -> {
			JSONArray options = new JSONArray();
			for (String picture : introPictures) {
				options.put(new JSONObject().put("IntroPicture_Path", picture));
			}
			return new JSONObject().put("options", options).toString();
		});
		ChatServer.route("Home/AdvertsList", request -> new JSONObject().put("options",
				new JSONObject().put("Asmt_Adds", adImage).put("Asmt_ComID", 1)
						.put("Asmt_Type", adType).put("Asmt_URL", adUrl)).toString());
		ChatServer.route("Home/GetAppVersion", request -> new JSONObject()
				.put("AD_VersionCode", versionCode).put("AD_VersionName", versionName)
				.put("AD_Remark", versionRemark).put("AD_URL", apkUrl).toString());
		ChatServer.route("Home/InsertErrorLog", request -> {
			errorLog.add(request.get("phoneModel") + ": " + request.get("errorMsg"));
			return "";
		});
	}

	/** Publishes a new version of the app; its apk is kept in the FileStore. */
	public static void publishVersion(int code, String name, String remark, byte[] apk) {
		apkUrl = FileStore.put("app-" + name + ".apk", apk);
		versionRemark = remark;
		versionName = name;
		versionCode = code;
	}

	/** A 64 x 64 picture of one colour, as a PNG file. */
	static byte[] png(int rgb) {
		try {
			int size = 64;
			byte[] raw = new byte[size * (1 + size * 3)];
			for (int y = 0, i = 0; y < size; y++) {
				raw[i++] = 0;
				for (int x = 0; x < size; x++) {
					raw[i++] = (byte) (rgb >> 16);
					raw[i++] = (byte) (rgb >> 8);
					raw[i++] = (byte) rgb;
				}
			}
			Deflater deflater = new Deflater();
			deflater.setInput(raw);
			deflater.finish();
			byte[] buffer = new byte[raw.length + 64];
			byte[] data = java.util.Arrays.copyOf(buffer, deflater.deflate(buffer));
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
			ByteArrayOutputStream header = new ByteArrayOutputStream();
			DataOutputStream h = new DataOutputStream(header);
			h.writeInt(size);
			h.writeInt(size);
			h.write(new byte[] { 8, 2, 0, 0, 0 });
			chunk(out, "IHDR", header.toByteArray());
			chunk(out, "IDAT", data);
			chunk(out, "IEND", new byte[0]);
			return out.toByteArray();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws Exception {
		DataOutputStream d = new DataOutputStream(out);
		d.writeInt(data.length);
		byte[] typeBytes = type.getBytes("US-ASCII");
		d.write(typeBytes);
		d.write(data);
		CRC32 crc = new CRC32();
		crc.update(typeBytes);
		crc.update(data);
		d.writeInt((int) crc.getValue());
	}
}
