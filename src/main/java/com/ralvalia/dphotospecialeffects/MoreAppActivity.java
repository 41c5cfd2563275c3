package com.ralvalia.dphotospecialeffects;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/** The screen that Back on home leads to: offers the developer's other apps in the store. */
public class MoreAppActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_app);
        findViewById(R.id.btnMoreApps).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent inG = new Intent(Intent.ACTION_VIEW);
                inG.setData(Uri.parse("market://search?q=pub:" + Util.DEV_ACC_NAME));
                startActivity(inG);
            }
        });
    }
}
