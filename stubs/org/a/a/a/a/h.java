package org.a.a.a.a;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;

/**
 * Stand-in: the obfuscated name under which the code uses httpmime's MultipartEntity;
 * a(name, body) hands on to addPart.
 */
public class h extends MultipartEntity {
	public void a(String name, ContentBody body) {
		addPart(name, body);
	}
}
