package a.a.a.a;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;

/**
 * Stand-in: the obfuscated name under which the code uses pinyin4j's HanyuPinyinCaseType,
 * its values in declaration order.
 */
public class a_2 {
	public static final a_2 a = new a_2(HanyuPinyinCaseType.UPPERCASE);
	public static final a_2 b = new a_2(HanyuPinyinCaseType.LOWERCASE);

	final HanyuPinyinCaseType type;

	private a_2(HanyuPinyinCaseType type) {
		this.type = type;
	}
}
