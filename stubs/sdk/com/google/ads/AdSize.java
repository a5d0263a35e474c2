// Stand-in for the older AdMob mediation SDK, which is not served here: a plain placeholder that
// lets the app's custom banner events compile and run. The mediation host hands these in.
package com.google.ads;

public class AdSize {
}
