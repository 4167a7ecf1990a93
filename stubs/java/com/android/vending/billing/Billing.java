// Stand-in for Play billing, a payment service: every purchase answers unpaid. Only a test's own
// call to markPaid lets the next purchase of that product be paid.
package com.android.vending.billing;

import java.util.HashSet;
import java.util.Set;

public class Billing {
    private static final Set<String> paid = new HashSet<>();

    public static void markPaid(String productId) {
        paid.add(productId);
    }

    /** Returns true when the purchase of productId was paid; the payment is used up. */
    public static boolean purchase(String productId) {
        return paid.remove(productId);
    }
}
