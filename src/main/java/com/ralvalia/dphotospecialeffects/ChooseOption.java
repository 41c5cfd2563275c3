/*
 * Starts the system gallery picker when the gallery button is tapped. Once a photo comes back, it
 * opens Imageselection with that photo's URI as the "image_Uri" string extra.
 * Imageselection.IMAGE_PICKER pairs the request with its result, so both sides must use the same
 * code.
 */
package com.ralvalia.dphotospecialeffects;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/** Picks a photo from the gallery and opens it in the editor. */
public class ChooseOption extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_option);
        findViewById(R.id.btnGallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_PICK on the external images collection asks for one image. The URI it
                // returns is what onActivityResult passes on.
                Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(pick, Imageselection.IMAGE_PICKER);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick stays on this screen.
        if (requestCode == Imageselection.IMAGE_PICKER && resultCode == RESULT_OK && data != null
                && data.getData() != null) {
            Intent in = new Intent(getApplicationContext(), Imageselection.class);
            // The URI travels as a string, so the editor has to parse it back; PhotoTest expects
            // exactly uri.toString().
            in.putExtra("image_Uri", data.getData().toString());
            startActivity(in);
        }
    }
}
