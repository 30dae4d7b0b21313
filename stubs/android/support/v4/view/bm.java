package android.support.v4.view;

/**
 * Stand-in: the obfuscated name under which the code uses support-v4's
 * ViewPager.OnPageChangeListener; it hands each callback on to the served class's.
 * a(int) = onPageSelected, b(int) = onPageScrollStateChanged, a(int, float, int) = onPageScrolled.
 */
public interface bm extends ViewPager.OnPageChangeListener {
	void a(int position);

	void b(int state);

	void a(int position, float offset, int offsetPixels);

	default void onPageSelected(int position) {
		a(position);
	}

	default void onPageScrollStateChanged(int state) {
		b(state);
	}

	default void onPageScrolled(int position, float offset, int offsetPixels) {
		a(position, offset, offsetPixels);
	}
}
