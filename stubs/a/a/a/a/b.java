package a.a.a.a;

import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;

/**
 * Stand-in: the obfuscated name under which the code uses pinyin4j's HanyuPinyinOutputFormat;
 * each a(...) hands on to the matching setter.
 */
public class b {
	public final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	public void a(a_2 caseType) {
		format.setCaseType(caseType.type);
	}

	public void a(c toneType) {
		format.setToneType(toneType.type);
	}

	public void a(d vCharType) {
		format.setVCharType(vCharType.type);
	}
}
