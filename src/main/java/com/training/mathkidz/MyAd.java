/*
 * Builds a default AdRequest and loads it into the given banner on each call.
 */
package com.training.mathkidz;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MyAd {

    public static void SetAD(AdView ad){

        AdRequest adRequest = new AdRequest.Builder().build();
        ad.loadAd(adRequest);

    }

}
