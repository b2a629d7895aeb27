package com.example.dell.gpsapplication;

import android.support.v7.app.AppCompatActivity;

/** Named as a target by MainActivity; nothing of this screen is in the project. */
public class VoiceNavigationActivity extends AppCompatActivity {
}
