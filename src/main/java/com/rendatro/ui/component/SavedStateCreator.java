/*
 * Rebuilds TransformViewPager.SavedState objects from a Parcel through the support library's
 * compat creator callbacks. createFromParcel passes the class loader on to the SavedState
 * constructor, and newArray returns a null-filled array of the requested size.
 */
package com.rendatro.ui.component;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

final class SavedStateCreator implements ParcelableCompatCreatorCallbacks<TransformViewPager.SavedState> {
	public TransformViewPager.SavedState createState(Parcel in, ClassLoader loader) {
		return new TransformViewPager.SavedState(in, loader);
	}

	public TransformViewPager.SavedState[] createStateArray(int size) {
		return new TransformViewPager.SavedState[size];
    }

	@Override
	public TransformViewPager.SavedState createFromParcel(Parcel in, ClassLoader loader) {
		return createState(in, loader);
	}

	@Override
	public TransformViewPager.SavedState[] newArray(int size) {
		return createStateArray(size);
    }
}
