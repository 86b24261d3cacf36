// Stand-in for the legacy AdMob SDK's ad request (com.google.ads.AdRequest); it carries nothing (README).
package com.google.ads;

public class AdRequest {
}
