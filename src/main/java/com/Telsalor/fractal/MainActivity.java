package com.Telsalor.fractal;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;

/**
 * The launcher. Holds the interstitial state that the screens share and opens SecongPage.
 */
public class MainActivity extends AppCompatActivity {

    /** Grid taps so far; SecongPage shows an interstitial on every second one. */
    public static int clickCounterAd = 0;
    /** The loaded interstitial not shown yet, or null. */
    public static InterstitialAd mInterstitialAd = null;
    public static InterstitialAdLoader mInterstitialAdLoader = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, SecongPage.class));
        finish();
    }
}
