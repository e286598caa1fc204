package com.zenritec.constants;

/**
 * this class aim to collect magic numbers which are hard to distinct what they mean.
 */
public class Constants {
    /**
     * Shared boxed Integer constants that name the -1 and 0 literals.
     */
    public static final Integer INVALID = -1;
    public static final Integer ZERO = 0;
    /**
     * Result code of the barcode scanner, with the extras "code" (the kind) and "INTENT_EXTRA".
     */
    public static final int RESULT_CODE = com.zxing.view.CaptureActivity.RESULT_CODE;
}
