package com.jalbelio.pssassetmanagement.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.jalbelio.pssassetmanagement.R;
import com.google.android.material.button.MaterialButton;

/**
 * Lets the user choose the work area: DSS opens DSSHome, PSS opens Home. The chosen screen
 * replaces this one; DSSHome starts a new SelectOption when the user goes back.
 */
public class SelectOption extends AppCompatActivity {

    MaterialButton button_dss, button_pss;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_option);
        button_dss = findViewById(R.id.button_dss);
        button_pss = findViewById(R.id.button_pss);

        button_dss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SelectOption.this, DSSHome.class));
                finish();
            }
        });
        button_pss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SelectOption.this, Home.class));
                finish();
            }
        });
    }
}
