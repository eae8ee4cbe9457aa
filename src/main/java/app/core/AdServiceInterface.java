/*
 * Marker interface that extends Android IInterface without adding methods.
 */
package app.core;

import android.os.IInterface;

public interface AdServiceInterface extends IInterface {
}
