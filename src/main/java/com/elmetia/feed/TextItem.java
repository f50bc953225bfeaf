/*
 * Shows a plain string as a one-label list row. getView inflates the text layout when no view is
 * given or when the recycled one carries another holder type, keeps a TextHolder in the tag and
 * sets the label to the string. No listeners are attached, and getData returns null, so the row
 * carries no card data.
 */
package com.elmetia.feed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elmetia.core.ActivityCallback;
import com.elmetia.core.AppContext;
import com.elmetia.core.CardExtra;
import com.elmetia.resources.IdRes;
import com.elmetia.resources.LayoutRes;

public class TextItem extends ActivityCallback
{
    protected String item;

    public TextItem(String item)
    {
        this.item = item;
    }

    private TextHolder createHolder(View root)
    {
        TextHolder holder = new TextHolder();
        holder.label = (TextView) root.findViewById(IdRes.textLabel);

        return holder;
    }

    private void bindListeners(TextHolder holder)
    {
    }

    private void bindData(TextHolder holder, boolean isScrolling)
    {
        // A null string leaves the label with whatever text a recycled row already showed.
        if (item != null && holder != null)
        {
            holder.label.setText(item);
        }
    }

    @Override
    public View getView(View convertView, boolean isScrolling)
    {
        TextHolder holder = null;

        // Views tagged with other holder classes are replaced, so this cell can take recycled
        // views from other cell types.
        if (convertView == null
                || (convertView.getTag() != null && !TextHolder.class
                        .equals(convertView.getTag().getClass())))
        {
            LayoutInflater inflater = LayoutInflater.from(AppContext
                    .getContext());
            convertView = inflater.inflate(LayoutRes.textItem,
                    null);
            holder = createHolder(convertView);
            convertView.setTag(holder);
        }
        else
        {
            holder = (TextHolder) convertView.getTag();
        }

        bindData(holder, isScrolling);

        bindListeners(holder);

        return convertView;
    }

    @Override
    public CardExtra getData()
    {
        return null;
    }

    @Override
    public void release()
    {
        // Once cleared, any later bind leaves the label unchanged.
        item = null;

        super.release();
    }
}
