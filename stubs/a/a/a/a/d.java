package a.a.a.a;

import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

/**
 * Stand-in: the obfuscated name under which the code uses pinyin4j's HanyuPinyinVCharType,
 * its values in declaration order.
 */
public class d {
	public static final d a = new d(HanyuPinyinVCharType.WITH_U_AND_COLON);
	public static final d b = new d(HanyuPinyinVCharType.WITH_V);
	public static final d c = new d(HanyuPinyinVCharType.WITH_U_UNICODE);

	final HanyuPinyinVCharType type;

	private d(HanyuPinyinVCharType type) {
		this.type = type;
	}
}
