/*
 * Decodes the file whose path arrives as the "img_uri" extra into the ImageView. On the share
 * button, it sends that same file as a JPEG stream through the system chooser. The path is read
 * once in onCreate and reused by the click listener.
 */
package com.ralvalia.dphotospecialeffects;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

/** Shows a saved picture, whose path comes as "img_uri", and shares it. */
public class ShareImage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_image);
        final String path = getIntent().getStringExtra("img_uri");
        ((ImageView) findViewById(R.id.ivShare)).setImageBitmap(BitmapFactory.decodeFile(path));
        findViewById(R.id.btnShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
                startActivity(Intent.createChooser(share, getString(R.string.tv_share)));
            }
        });
    }
}
