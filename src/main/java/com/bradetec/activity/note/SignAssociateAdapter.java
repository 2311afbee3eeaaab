/*
 * Reuses SignSelectAdapter's binding unchanged and only supplies the sign_associate_item row
 * layout through its protected constructor.
 */
package com.bradetec.activity.note;

import android.content.Context;

import com.bradetec.R;
import com.bradetec.net.table.TableSign;

import java.util.ArrayList;

/**
 * 联想的标签：与已选择的标签相同，只是每项显示为列表的一行
 */
public class SignAssociateAdapter extends SignSelectAdapter {

	public SignAssociateAdapter(Context context, ArrayList<TableSign> data) {
		super(context, data, R.layout.sign_associate_item);
	}
}
