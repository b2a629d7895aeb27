/*
 * Full-screen activity with three tappable layouts, each of which places a phone call to its own
 * fixed number through ACTION_CALL. Each handler has the public (View) signature that a layout's
 * onClick attribute can name. Each one gates the call on the CALL_PHONE runtime permission in the
 * same way, requesting it with request code 1 when it is missing.
 */
package com.synodex.streetview3d.horoscope;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

public class EmergencyDialog extends AppCompatActivity {

    ConstraintLayout police;
    ConstraintLayout ambulance;
    ConstraintLayout fire;
    TextView ambulance1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // setContentView must run before the findViewById lookups below, since they search this
        // layout.
        setContentView(R.layout.activity_emergency_dialog2);
        getSupportActionBar().hide();

        police = findViewById(R.id.policelayout);
        ambulance = findViewById(R.id.policelayout);
        fire = findViewById(R.id.policelayout);

    }



    public void onpolicelayoutclicked(View view) {

        // ACTION_CALL needs CALL_PHONE at runtime, so without that grant the tap asks for it and
        // places no call; a tap after the grant places it.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
            return;
        }
        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:010")));

    }

    /**
     * Same permission gate as the police handler: without CALL_PHONE the tap only asks for it.
     */
    public void onambulancelayoutclicked(View view) {

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
            return;
        }
        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:111")));
    }

    /**
     * Same gate again; all three handlers share request code 1, and this activity does not
     * override the permission-result callback.
     */
    public void onfirelayoutclicked(View view) {

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
            return;
        }
        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:000")));
    }
}
