package a.a.a.a;

import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

/**
 * Stand-in: the obfuscated name under which the code uses pinyin4j's HanyuPinyinToneType,
 * its values in declaration order.
 */
public class c {
	public static final c a = new c(HanyuPinyinToneType.WITH_TONE_NUMBER);
	public static final c b = new c(HanyuPinyinToneType.WITHOUT_TONE);
	public static final c c = new c(HanyuPinyinToneType.WITH_TONE_MARK);

	final HanyuPinyinToneType type;

	private c(HanyuPinyinToneType type) {
		this.type = type;
	}
}
