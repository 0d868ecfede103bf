/*
 * Reads an ArrayList of strings from the intent's "topic_list" extra and shows each one as a row
 * of the list_topic ListView, using the platform's one-line text item layout.
 */
package com.norvivio.esyprep.extra_study;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.norvivio.esyprep.R;
import com.norvivio.esyprep.change_theme.Utils;

import java.util.ArrayList;

/** Lists the topics of a redeemed extra-study tier, handed over in the extra "topic_list". */
public class Extra_Topic_List extends AppCompatActivity {

    ListView list_topic;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.changeTheme(this);
        setContentView(R.layout.activity_extra__topic__list);

        // The extra must have been put as an ArrayList; erasure lets the cast check only that, not
        // the element type.
        ArrayList<String> topics = (ArrayList<String>) getIntent().getSerializableExtra("topic_list");
        list_topic = findViewById(R.id.list_topic);
        list_topic.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, topics));
    }
}
