/*
 * Binder stub for sign-in callbacks: the interface descriptor goes to the base class, and
 * dispatchTransaction unmarshals each incoming call according to its transaction code.
 */
package app.core;

import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public abstract class SignInCallbacksStub extends BinderStub implements SignInCallbacks {
    public SignInCallbacksStub() {
        super("com.google.android.gms.signin.internal.ISignInCallbacks");
    }

    @Override
    public boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        BaseSignInCallbacks callbacks;
        // Only the result of code 8 is passed on; the other results are read and dropped.
        switch (code) {
            // Values are read in the order the caller wrote them, because a parcel is read
            // sequentially.
            case 3:
                ConnectionInfo connectionInfo = ParcelReader.readTyped(data, ConnectionInfo.CREATOR);
                AuthResult authResult = ParcelReader.readTyped(data, AuthResult.CREATOR);
                callbacks = (BaseSignInCallbacks) this;
                break;

            case 4:
                Status status = ParcelReader.readTyped(data, Status.CREATOR);
                callbacks = (BaseSignInCallbacks) this;
                break;

            case 6:
                status = ParcelReader.readTyped(data, Status.CREATOR);
                callbacks = (BaseSignInCallbacks) this;
                break;

            case 7:
                status = ParcelReader.readTyped(data, Status.CREATOR);
                GoogleSignInAccount googleSignInAccount = ParcelReader.readTyped(data, GoogleSignInAccount.CREATOR);
                callbacks = (BaseSignInCallbacks) this;
                break;

            case 8:
                SignInResponse signInResponse = ParcelReader.readTyped(data, SignInResponse.CREATOR);
                onSignInComplete(signInResponse);
                break;

            // An unrecognised code returns false without writing a reply.
            default:
                return false;
        }
        // Each handled code writes a no-exception header to the reply before returning true.
        reply.writeNoException();
        return true;
    }
}
