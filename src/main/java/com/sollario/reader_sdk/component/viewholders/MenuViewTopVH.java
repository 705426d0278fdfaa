/*
 * Binds a top menu row whose only click target is an icon. The constructor wires the icon to the
 * supplied click handler and clears the row's own handler. bindDataToViewHolder places the icon
 * against one of two guidelines according to the menu settings and starts an asynchronous image
 * load, and the download callback tints the icon using the item state kept as a view tag.
 * recycleViewHolder clears the image before the row is reused. Each step catches any Throwable and
 * reports it through ReaderManager as a ContentException instead of letting it reach the list.
 */
package com.sollario.reader_sdk.component.viewholders;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.object.config.IConfigItem;
import com.sollario.reader_sdk.component.object.config.PSConfigItemState;
import com.sollario.reader_sdk.component.object.config.PSConfigMenuSettings;
import com.sollario.reader_sdk.component.object.content.BaseContent;
import com.sollario.reader_sdk.component.object.content.ByteContent;
import com.sollario.reader_sdk.component.object.content.ContentException;

public class MenuViewTopVH extends MenuViewBaseVH{
    private static final String TAG = MenuViewTopVH.class.getSimpleName();
    /**
     * Guidelines from the row layout used as anchors for the icon: the first for left-originating
     * menus, the second for right-originating ones.
     */
    private Guideline mGuildline1;
    private Guideline mGuildline2;
    private ImageView mIconIV;

    public MenuViewTopVH(View itemView, View.OnClickListener onMenuItemClicked, PSConfigMenuSettings settings) {
        super(itemView, settings);
        try {
            mGuildline1 = itemView.findViewById(R.id.guideline1);
            mGuildline2 = itemView.findViewById(R.id.guideline2);
            // Only the icon is null-checked after these lookups; the guidelines are used as found.
            mIconIV = itemView.findViewById(R.id.menu_icon_iv);
            if (mIconIV != null){
                mIconIV.setOnClickListener(onMenuItemClicked);
            }

            // Removing the row listener leaves the icon as the one click target in the row.
            itemView.setOnClickListener(null);
        }catch (Throwable t){
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(t);
            ReaderManager.reportError(e);
        }
    }

    @Override
    public void bindDataToViewHolder(Object obj, int pos) {
        super.bindDataToViewHolder(obj, pos);
        try {
            if (obj instanceof PSConfigItemState) {
                PSConfigItemState itemState = (PSConfigItemState) obj;
                String iconUrl = ((PSConfigItemState) obj).url;
                if (mIconIV != null) {
                    // An empty or null url hides the icon instead of loading anything.
                    if (!TextUtils.isEmpty(iconUrl)) {
                        // position icon
                        if (mSettings != null) {
                            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mIconIV.getLayoutParams();
                            // "Left" pins the icon's start to the end of guideline1 and drops its
                            // end constraint, and "Right" pins its end to the start of guideline2.
                            // Any other value keeps the params from the previous bind. The
                            // comparison ignores case, so "left" also matches, and -1 is
                            // ConstraintLayout's unset value.
                            if (mSettings.originates.equalsIgnoreCase("Left")) {
                                params.endToStart = -1;
                                params.startToEnd = mGuildline1.getId();
                            } else if (mSettings.originates.equalsIgnoreCase("Right")) {
                                params.endToStart = mGuildline2.getId();
                                params.startToEnd = -1;
                            }
                            // Reassigning the params makes the layout apply the changed
                            // constraints.
                            mIconIV.setLayoutParams(params);
                        }

                        // The state is kept on the icon so onImageDownloaded, which runs later,
                        // can read it from the view.
                        mIconIV.setTag(R.id.tag_itemConfig, itemState);
                        mIconIV.setVisibility(View.VISIBLE);
                        // load the icon image
                        IContentManager.IContentListener listener = new IContentManager.IContentListener<ByteContent> (){
                            @Override
                            public void deliverContent(ByteContent content) {
                                try {
                                    onImageDownloaded(content);
                                }catch (Throwable t){
                                    ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                    e.setInternalException(t);
                                    ReaderManager.reportError(e);
                                }
                            }

                            @Override
                            public void failed(ContentException ex) {
                                try {
                                    onImageFailed(ex);
                                }catch (Throwable t){
                                    ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                    e.setInternalException(t);
                                    ReaderManager.reportError(e);
                                }
                            }
                        };
                        mIconIV.setTag(R.id.tag_imageUrl, iconUrl);
                        // The image result arrives through the listener, and tinting happens in
                        // onImageDownloaded once content is delivered.
                        ReaderManagerInstance.getInstance().getImageManager().loadImage(mIconIV, iconUrl, listener);


                    } else {
                        //hide the icon
                        mIconIV.setVisibility(View.GONE);
                    }
                }


                // The row's config tag is cleared so that only the icon carries an item.
                itemView.setTag(R.id.tag_itemConfig, null); //disable annon views click action
            }
        }catch (Throwable t){
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(t);
            ReaderManager.reportError(e);
        }
    }

    @Override
    public void recycleViewHolder() {
        try {
            if (mIconIV != null) {
                // Resource id 0 clears the drawable so a recycled row does not show the previous
                // icon.
                mIconIV.setImageResource(0);
            }
        }catch (Throwable t){
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(t);
            ReaderManager.reportError(e);
        }
    }


    protected void onImageDownloaded(BaseContent iContent) {
        try {
            if (mIconIV != null) {
                // Tint is applied only when the tag is an IConfigItem that has a DEFAULT state;
                // otherwise the image keeps its downloaded colours.
                Object tag = mIconIV.getTag(R.id.tag_itemConfig);
                if (tag instanceof IConfigItem) {
                    PSConfigItemState itemState = ((IConfigItem) tag).getState(PSConfigItemState.ITEM_STATE.DEFAULT);
                    if (itemState != null) {
                        ReaderManagerInstance.getInstance().getStylingManager().setViewTint(mIconIV, itemState.tintColor);
                    }
                }
            }
        }catch (Throwable t){
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(t);
            ReaderManager.reportError(e);
        }

    }

    /**
     * Called from the listener's failed path and changes nothing here; a subclass can override it
     * to react.
     */
    protected void onImageFailed(ContentException e) {

    }

}
