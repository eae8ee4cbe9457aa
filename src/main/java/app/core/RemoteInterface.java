/*
 * Declares no members; it only gives Android's IInterface a type name in this package.
 */
package app.core;

import android.os.IInterface;

public interface RemoteInterface extends IInterface
{
}
