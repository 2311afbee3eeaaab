package com.box.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.box.interfaces.OnItemClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WrapLayoutTest {

    @Test
    public void clickingATagRemovesThatTagAsTheNoteScreensDo() {
        final ArrayList<String> tags = new ArrayList<String>(Arrays.asList("a", "b", "c"));
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(RuntimeEnvironment.getApplication(),
                android.R.layout.simple_list_item_1, tags);
        final WrapLayout layout = new WrapLayout(RuntimeEnvironment.getApplication(), null);
        layout.setAdapter(adapter);
        final Object[] clicked = new Object[1];
        layout.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, int position) {
                clicked[0] = item;
                tags.remove(position);
                adapter.notifyDataSetChanged();
            }
        });

        layout.getChildAt(1).performClick();

        assertEquals("b", clicked[0]);
        assertEquals(2, layout.getChildCount());
        assertEquals("c", ((TextView) layout.getChildAt(1)).getText().toString());
    }
}
