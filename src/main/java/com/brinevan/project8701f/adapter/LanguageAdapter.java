/*
 * Feeds a list widget six language rows, of which only the first two are real choices. Index 0 is
 * English, and index 1 is Chinese and starts selected. Indexes 2 to 5 are drawn with blank text.
 * setOnItemSelected switches between the two live rows and notifies the widget. getView redraws
 * each row's label and check mark from the Language flags, reusing row views through a ViewHolder
 * kept in the view's tag.
 */
package com.brinevan.project8701f.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinevan.project8701f.R;
import com.brinevan.project8701f.bean.Language;

import java.util.ArrayList;
import java.util.List;

public class LanguageAdapter extends BaseAdapter {
    private Context mContext;
    private List<Language> languageList = new ArrayList<>();

    public LanguageAdapter(Context context) {
        mContext = context;
        languageList.add(new Language(R.string.language_english, false));
        languageList.add(new Language(R.string.language_chinese, true));
        languageList.add(new Language(R.string.language_chinese, false));
        languageList.add(new Language(R.string.language_chinese, false));
        languageList.add(new Language(R.string.language_chinese, false));
        languageList.add(new Language(R.string.language_chinese, false));
    }

    /**
     * Only positions 0 and 1 act, and selecting one deselects the other through 1 - position, so
     * choosing 0 turns English on and Chinese off. Positions above 1, and a row that is already
     * selected, return without notifying.
     */
    public void setOnItemSelected(int position) {
        if (position > 1) {
            return;
        }
        if (languageList.get(position).isSelected()) {
            return;
        }

        languageList.get(position).setSelected(true);
        languageList.get(1 - position).setSelected(false);
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return languageList.size();
    }

    @Override
    public Object getItem(int position) {
        return languageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_language, parent, false);
            viewHolder = new ViewHolder(convertView);
            // The holder is stored as the view's tag so that a recycled convertView skips the
            // findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Language language = languageList.get(position);
        if (language == null) return convertView;
        if (position > 1) {
            viewHolder.languageName.setText("");
        } else {
            viewHolder.languageName.setText(language.getLanguageNameRes());
        }
        // A null drawable clears a check mark left from the row's earlier binding.
        viewHolder.sign.setImageDrawable(language.isSelected() ? mContext.getResources().getDrawable(R.mipmap.language_get) : null);
        return convertView;
    }

    private class ViewHolder {
        private TextView languageName;
        private ImageView sign;

        private ViewHolder(View view) {
            languageName = view.findViewById(R.id.languageName);
            sign = view.findViewById(R.id.itemSelected);
        }
    }
}
