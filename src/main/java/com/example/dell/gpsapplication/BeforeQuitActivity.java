/*
 * Shows only a quit dialog over this otherwise empty activity. "Yes" ends every activity in the
 * task with finishAffinity. "No" brings MainActivity back with FLAG_ACTIVITY_CLEAR_TOP and then
 * finishes this screen.
 */
package com.example.dell.gpsapplication;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

/** Opened by back on the main screen: "Yes" closes the app, "No" goes back to the main screen. */
public class BeforeQuitActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is not cancelable, so back or a touch outside cannot dismiss it and leave
        // this blank activity showing; the user has to press one of the two buttons.
        new AlertDialog.Builder(this)
                .setMessage("Do you want to quit?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finishAffinity();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // CLEAR_TOP removes the activities above an existing MainActivity in the
                        // task, and finish() then closes this one in any case.
                        startActivity(new Intent(getApplicationContext(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        finish();
                    }
                })
                .show();
    }
}
