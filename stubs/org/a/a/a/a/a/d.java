package org.a.a.a.a.a;

import java.io.File;

import org.apache.http.entity.mime.content.FileBody;

/**
 * Stand-in: the obfuscated name under which the code uses httpmime's FileBody.
 */
public class d extends FileBody {
	public d(File file) {
		super(file);
	}
}
