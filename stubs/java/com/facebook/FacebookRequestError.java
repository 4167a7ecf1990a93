// Part of the Facebook stand-in (a sign-in service): a Graph request failed (no token, or an unknown user).
package com.facebook;

public class FacebookRequestError {
}
