package com.Telsalor.fractal;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The privacy screen that SecongPage's privacy control opens.
 */
public class InfoPage extends AppCompatActivity {

    public InfoPage() {
        super(R.layout.activity_info_page);
    }
}
