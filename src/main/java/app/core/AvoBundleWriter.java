/*
 * Writes the orientation held by the shared OrientationState into a Bundle under key "avo":
 * orientation 1 gives "p" and 2 gives "l".
 */
package app.core;

import android.os.Bundle;

public final class AvoBundleWriter implements BundleWriter
{
	public final OrientationState state;

	public AvoBundleWriter(OrientationState state) {
		this.state = state;
	}

	@Override
	public final void putInto(Object o)
	{
		Bundle bundle = (Bundle) o;

		OrientationState orientationState = state;
		// A null state or any other orientation value leaves the bundle unchanged.
		if (orientationState != null)
		{
			int orientation = orientationState.orientation;
			if (orientation == 1) {
				bundle.putString("avo", "p");
				return;
			}
			if (orientation == 2) {
				bundle.putString("avo", "l");
			}
		}
	}
}
