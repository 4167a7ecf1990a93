package com.google.android.gms.plus;

public final class R {
	
public static final class drawable{
        public static final int ic_plusone_medium_off_client=0x7f060118;
        public static final int ic_plusone_small_off_client=0x7f060119;
        public static final int ic_plusone_standard_off_client=0x7f06011a;
        public static final int ic_plusone_tall_off_client=0x7f06011b;
}
}
