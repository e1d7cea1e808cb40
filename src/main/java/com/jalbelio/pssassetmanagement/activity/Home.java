package com.jalbelio.pssassetmanagement.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jalbelio.pssassetmanagement.R;
import com.jalbelio.pssassetmanagement.fragment.GeneralHealth;

/**
 * PSS home: hosts the equipment screens in R.id.container. It starts with GeneralHealth, the
 * dashboard that opens all the others.
 */
public class Home extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new GeneralHealth())
                    .commit();
        }
    }
}
