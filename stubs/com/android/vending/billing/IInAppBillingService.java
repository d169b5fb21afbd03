/*
 * Stand-in for the app store's billing service interface, as the app calls it. Nothing here
 * provides the service, so the app stays unpaid; only a test's own call can register a Stub.
 */
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

public interface IInAppBillingService {

    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
            throws RemoteException;

    abstract class Stub extends Binder implements IInAppBillingService {

        /**
         * Null for a null binder or for one that is no Stub.
         */
        public static IInAppBillingService asInterface(IBinder obj) {
            if (obj instanceof Stub) {
                return (Stub) obj;
            }
            return null;
        }
    }
}
