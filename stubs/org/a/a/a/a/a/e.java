package org.a.a.a.a.a;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.content.StringBody;

/**
 * Stand-in: the obfuscated name under which the code uses httpmime's StringBody.
 */
public class e extends StringBody {
	public e(String text, Charset charset) throws UnsupportedEncodingException {
		super(text, charset);
	}
}
