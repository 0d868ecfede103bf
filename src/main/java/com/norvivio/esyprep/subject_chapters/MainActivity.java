package com.norvivio.esyprep.subject_chapters;

import androidx.appcompat.app.AppCompatActivity;

/** The screen that the Extra Study screen's up arrow and Back lead to. */
public class MainActivity extends AppCompatActivity {
}
