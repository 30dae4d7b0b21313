package a.a.a.a.a;

/**
 * Stand-in: the obfuscated name under which the code uses pinyin4j's
 * BadHanyuPinyinOutputFormatCombination.
 */
public class a_2 extends Exception {
	public a_2(String message) {
		super(message);
	}
}
