// Stand-in for the Crashlytics kit of Fabric, an analytics SDK no registry serves.
package com.crashlytics.android;

public class Crashlytics {
}
