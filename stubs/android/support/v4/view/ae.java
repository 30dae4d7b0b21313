package android.support.v4.view;

import android.view.View;

/**
 * Stand-in: the obfuscated name under which the code uses support-v4's PagerAdapter; the served
 * class calls the obfuscated members. a() = getCount, a(Object) = getItemPosition,
 * a(View, int) = instantiateItem, a(View, int, Object) = destroyItem, b(View) = finishUpdate,
 * a(View, Object) = isViewFromObject.
 */
public abstract class ae extends PagerAdapter {
	public abstract int a();

	public int a(Object object) {
		return super.getItemPosition(object);
	}

	public abstract Object a(View container, int position);

	public abstract void a(View container, int position, Object object);

	public void b(View container) {
	}

	public abstract boolean a(View view, Object object);

	@Override
	public int getCount() {
		return a();
	}

	@Override
	public int getItemPosition(Object object) {
		return a(object);
	}

	@Override
	public Object instantiateItem(View container, int position) {
		return a(container, position);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		a(container, position, object);
	}

	@Override
	public void finishUpdate(View container) {
		b(container);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return a(view, object);
	}
}
