package a.a.a;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Stand-in: the obfuscated name under which the code uses pinyin4j's PinyinHelper;
 * a(char, format) hands on to toHanyuPinyinStringArray.
 */
public class e {
	public static String[] a(char ch, a.a.a.a.b format) throws a.a.a.a.a.a_2 {
		try {
			return PinyinHelper.toHanyuPinyinStringArray(ch, format.format);
		} catch (BadHanyuPinyinOutputFormatCombination ex) {
			throw new a.a.a.a.a.a_2(ex.getMessage());
		}
	}
}
