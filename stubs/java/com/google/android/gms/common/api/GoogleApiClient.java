// Stand-in for Play services' GoogleApiClient (a sign-in service): a handle with no connection.
package com.google.android.gms.common.api;

public class GoogleApiClient {
}
