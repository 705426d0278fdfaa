/*
 * Lists reader sections in a RecyclerView for the page browser and marks the one named in
 * selectedSection. Every row uses the section item layout because getItemViewType always returns
 * 1. All rows share the click listener passed in, and each row's view is tagged with its section
 * so a handler can find which one was tapped. The chosen section is drawn underlined in white and
 * the rest in gray. Errors while creating or binding rows are reported through ReaderManager.
 */
package com.sollario.reader_sdk.adapter.reader;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.adapter.BaseRecyclerViewAdapter;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.ReaderSection;

import java.util.List;

public class SectionPageBrowserAdapter extends BaseRecyclerViewAdapter<ReaderSection, SectionPageBrowserAdapter.SectionViewHolder>
{

    private static final String TAG = SectionPageBrowserAdapter.class.getSimpleName();
    public boolean mOrientationLand = false;

    /**
     * Read only during binding and compared ignoring case, so a change shows once the rows are
     * bound again.
     */
    public String selectedSection = "";

    public SectionPageBrowserAdapter(View.OnClickListener clickListener,  List<ReaderSection> sectionNames)
    {
        super(clickListener);
        setItems(sectionNames);
    }

    /**
     * View type 1 maps to the section item layout and any other value to the simple text layout.
     * Since getItemViewType returns 1 for every position, the section layout is the one used.
     */
    @Override
    public int getLayout(final int viewType)
    {
        int layoutId = R.layout.view_simple_text;
        if(viewType == 1)
        {
            layoutId = R.layout.pagebrowser_section_item;
        }

        return layoutId;
    }

    @Override
    public void onBindViewHolder(SectionViewHolder viewHolder, int position)
    {
        try
        {
            // Passes the adapter's current selectedSection so each row decides for itself whether
            // it is the highlighted one.
            viewHolder.bindDatatoViewHolder(position, mList.get(position), selectedSection);
        } catch (Throwable t)
        {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(t);
            ReaderManager.reportError(ex);
        }
    }

    /**
     * If building the holder fails, the error is reported and a plain holder is built for the same
     * view anyway.
     */
    @Override
    protected SectionViewHolder getViewHolder(final View v, final int viewType)
    {
        SectionViewHolder holder;
        try
        {
            if(viewType != 1)
            {
                holder = new SectionViewHolder(v, mItemClickListener);
            }
            else
            {
                holder = new SectionViewHolder(v, mItemClickListener);
            }
        } catch (Throwable t)
        {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(t);
            ReaderManager.reportError(ex);
            holder = new SectionViewHolder(v, mItemClickListener);
        }

        return holder;
    }

    @Override
    public int getItemViewType(int position)
    {
        return 1;
    }

    public class SectionViewHolder extends RecyclerView.ViewHolder
    {
        public TextView sectionText;

        public View.OnClickListener onClickListener;

        public SectionViewHolder(final View itemView, View.OnClickListener onClicked)
        {
            super(itemView);
            try
            {
                onClickListener = onClicked;

                // Stays null when the inflated layout has no view with this id.
                sectionText = itemView.findViewById(R.id.section_text);

                if(onClickListener != null)
                {
                    // The listener goes on the whole row, not only the text, so a tap anywhere on
                    // the row triggers it.
                    itemView.setOnClickListener(onClickListener);
                }
            } catch (Throwable t)
            {
                ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                e.setInternalException(t);
                ReaderManager.reportError(e);
            }
        }

        public void bindDatatoViewHolder(final int position, final ReaderSection readerSection, final String selectedSection)
        {
            try
            {
                // The row carries its section under tag_metaItem, so the shared click listener can
                // read from the clicked view which section it belongs to.
                itemView.setTag(R.id.tag_metaItem, readerSection);
                String sectionName = readerSection.name;
                // The match ignores case, so a section named "Sports" is highlighted when
                // selectedSection is "sports".
                if(sectionName.equalsIgnoreCase(selectedSection))
                {
                    SpannableString content = new SpannableString(sectionName);
                    // The underline covers the whole name, from 0 to its length.
                    content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                    if(sectionText != null)
                    {
                        sectionText.setText(content);
                        sectionText.setTextColor(Color.WHITE);
                    }
                }
                else
                {
                    sectionText.setText(sectionName);
                    // The gray comes from the PDFTron tools library's color resources, resolved
                    // against the row's context.
                    sectionText.setTextColor(ContextCompat.getColor(itemView.getContext(), com.pdftron.pdf.tools.R.color.gray));
                }
            } catch (Throwable t)
            {
                ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                e.setInternalException(t);
                ReaderManager.reportError(e);
            }
        }
    }
}
