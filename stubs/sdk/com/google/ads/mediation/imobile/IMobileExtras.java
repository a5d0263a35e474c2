// Stand-in for a Google Mobile Ads mediation adapter, which is not served here: a plain
// placeholder that lets the app run.
package com.google.ads.mediation.imobile;

public class IMobileExtras {
}
