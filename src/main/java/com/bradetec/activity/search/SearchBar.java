/*
 * Provides a compound view with a keyword field plus back, clear and search buttons. Child views
 * are looked up in onFinishInflate, so the layout must contain those ids, and the setters work
 * only after inflation. The clear and search buttons are visible only while the field has text.
 * The back button finishes the hosting Activity unless setBackListener replaces that behaviour.
 */
package com.bradetec.activity.search;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.bradetec.R;

public class SearchBar extends LinearLayout implements View.OnClickListener{
    
    private ImageButton ib_back,ib_delete;
    private Button bt_search;
    private EditText et_keyword;
    
    
    
    
    public SearchBar(Context context) {
        super(context);
    }
    
    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public SearchBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    
    

    @Override
    protected void onFinishInflate() {
        // The children are found here. Calling setKeyWord or setSearchListener before inflation
        // finishes would hit null fields.
        initButton();
        initEditText();
        super.onFinishInflate();
    }
    
    private void initButton() {
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        ib_delete = (ImageButton) findViewById(R.id.ib_delete);
        bt_search = (Button) findViewById(R.id.bt_search);
        // The search button gets no listener here. The host supplies one through
        // setSearchListener.
        ib_back.setOnClickListener(this);
        ib_delete.setOnClickListener(this);
    }
    
    private void initEditText() {
        et_keyword = (EditText) findViewById(R.id.et_keyword);
        et_keyword.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                // This runs on every edit, including setKeyWord. Before the first edit, visibility
                // comes from the layout.
                if (s.length() == 0) {
                    ib_delete.setVisibility(View.GONE);
                    bt_search.setVisibility(View.GONE);
                } else {
                    ib_delete.setVisibility(View.VISIBLE);
                    bt_search.setVisibility(View.VISIBLE);
                }
                // Keeps the cursor at the end, so text set by code is followed by the caret.
                et_keyword.setSelection(s.length());
            }
        });
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ib_back:
            ((Activity)getContext()).finish();
            break;
        case R.id.ib_delete:
            // Clearing the text triggers afterTextChanged, which hides the clear and search
            // buttons.
            setKeyWord(null);
            break;
        }
    }
    
    /**
     * A view holds a single click listener, so this replaces the finish-the-Activity behaviour set
     * in initButton.
     */
    public void setBackListener(OnClickListener onClickListener) {
        ib_back.setOnClickListener(onClickListener);
    }
    
    public void setKeyWord(String keyWord) {
        et_keyword.setText(keyWord);
    }
    
    public void setButtonText(String text) {
        bt_search.setText(text);
    }
    
    public EditText getKeyEdit(){
        return et_keyword;
    }

    /**
     * The text is trimmed, so "  shoe " gives "shoe" and a field of spaces gives "".
     */
    public String getKeyWord() {
        return et_keyword.getText().toString().trim();
    }
    
    public void setSearchListener(OnClickListener listener) {
        bt_search.setOnClickListener(listener);
    }
    
}
