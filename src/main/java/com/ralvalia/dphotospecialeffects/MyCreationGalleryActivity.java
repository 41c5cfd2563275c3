/*
 * Lists every .jpg in the app's Pictures folder on external storage as a thumbnail in the
 * creationList layout, newest file first. When the folder is missing or holds no such file, it
 * shows the no-creation text instead. Each thumbnail opens ShareImage with that file's absolute
 * path as "img_uri".
 */
package com.ralvalia.dphotospecialeffects;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.Comparator;

/** Lists the pictures that the editor saved, newest first; a tap opens one in ShareImage. */
public class MyCreationGalleryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_creation);
        // The folder that Imageselection.saveImage writes to.
        File direct = new File(Environment.getExternalStorageDirectory(),
                "Pictures/" + getString(R.string.app_name));
        File[] files = direct.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.endsWith(".jpg");
            }
        });
        // listFiles returns null when the folder does not exist or cannot be read. So a null
        // result and an empty one both end here, with only the message shown.
        if (files == null || files.length == 0) {
            findViewById(R.id.tvNoCreation).setVisibility(View.VISIBLE);
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // b before a puts the larger lastModified first: files modified at 5000 and 1000
                // sort as 5000, then 1000.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        LinearLayout list = findViewById(R.id.creationList);
        BitmapFactory.Options thumbnail = new BitmapFactory.Options();
        // inSampleSize 4 keeps every fourth pixel each way. A 1080×1080 picture becomes a 270×270
        // thumbnail using a sixteenth of the memory.
        thumbnail.inSampleSize = 4;
        for (final File file : files) {
            ImageView image = new ImageView(this);
            image.setImageBitmap(BitmapFactory.decodeFile(file.getPath(), thumbnail));
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(getApplicationContext(), ShareImage.class);
                    in.putExtra("img_uri", file.getAbsolutePath());
                    startActivity(in);
                }
            });
            list.addView(image);
        }
    }
}
