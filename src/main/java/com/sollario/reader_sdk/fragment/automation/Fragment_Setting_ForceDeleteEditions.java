/*
 * Sets how many days the auto-cleaner keeps content before purging it, and can offer to purge at
 * once. A click on the delay button builds a radio-button dialog from the forceClear_delayOptions
 * array and preselects the entry matching the auto-cleaner's current interval. The checked index
 * is tracked in mForceClearOption. Confirming maps that index to 3, 7 or 30 days, or turns purging
 * off. Any enabled choice may then lead to a clear-now prompt, which is skipped once a "don't show
 * again" flag is stored in shared preferences. Accepting that prompt runs the cleaner behind a
 * progress dialog.
 */
package com.sollario.reader_sdk.fragment.automation;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.fragment.BaseFragment;

public class Fragment_Setting_ForceDeleteEditions extends BaseFragment
{
    /**
     * Label attached to every ContentException this fragment reports.
     */
    private final static String TAG = Fragment_Setting_ForceDeleteEditions.class.getSimpleName();
    protected Button mDelayButton;
    protected ProgressDialog mProgressDialog;
    /**
     * Labels of the radio options, reloaded from resources each time the dialog opens; the label
     * at index i belongs to the button tagged i.
     */
    protected String[] delayOptions;
    /**
     * Index of the checked option: 0, 1 and 2 stand for 3, 7 and 30 days, and 3 for purging off.
     * It is set from the auto-cleaner's interval when the dialog opens and again by the radio
     * listener, then read by the OK handler and by promptUserToClearNow.
     */
    protected int mForceClearOption;
    protected TextView mDescription;
    /**
     * Checkbox of the most recent clear-now prompt. setDontShow reads it, so it only holds a view
     * after promptUserToClearNow has built that prompt.
     */
    protected CheckBox mDontShowThisAgain;

    /**
     * Shared-preferences file and key for the flag that suppresses the clear-now prompt.
     */
    protected static final String FILE_DONTSHOW = "dontShowPrompts";
    protected static final String PREFS_DONTSHOW_CLEARNOW = "dontShowClearNow";

    @Override
    public int getLayout() { return R.layout.fragment_setting_forcecleareditions; }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View mView = super.onCreateView(inflater,container,savedInstanceState);
        // Lookups run only when the base class returned a view. A field stays null if its id is
        // absent from the layout, and onActivityCreated checks the button for null before use.
        if(mView != null)
        {
            try
            {
                mDescription = mView.findViewById(R.id.settings_description);
                mDelayButton = mView.findViewById(R.id.forceClear_delayButton);
            }
            catch (Throwable e)
            {
                ContentException contentException =
                        new ContentException(ContentException.Reason.EXCEPTION, TAG);
                contentException.setInternalException(e);
                ReaderManager.reportError(contentException);
            }
        }
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        try
        {
            if(mDelayButton != null)
            {
                // The whole flow starts from this click; without the button, the delay dialog
                // cannot be opened.
                mDelayButton.setOnClickListener((View.OnClickListener) v ->
                {
                    try
                    {
                        showForceClearOptions();
                    }
                    catch (Throwable e)
                    {
                        ContentException contentException =
                                new ContentException(ContentException.Reason.EXCEPTION, TAG);
                        contentException.setInternalException(e);
                        ReaderManager.reportError(contentException);
                    }
                });
            }
        }
        catch (Throwable e)
        {
            ContentException contentException =
                    new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Builds and shows the delay dialog, or does nothing when the options array is empty. The
     * content is a frame holding a vertical RadioGroup. The message is set alongside this custom
     * view, so both appear in the dialog.
     */
    protected void showForceClearOptions()
    {
        try
        {
            delayOptions = getResources().getStringArray(R.array.forceClear_delayOptions);
            int forceClearOptionsLength = delayOptions.length;
            if (forceClearOptionsLength > 0)
            {
                // Fixed height for each radio row.
                int optionHeight = getResources().getDimensionPixelSize(R.dimen.options_height);
                LinearLayout mFrame = new LinearLayout(getActivity());
                mFrame.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));

                RadioGroup mOptionsContainer = new RadioGroup(getActivity());
                mOptionsContainer.setOrientation(LinearLayout.VERTICAL);
                mFrame.addView(mOptionsContainer);

                int optionDividerMargin =
                        getResources().getDimensionPixelSize(R.dimen.options_margin);
                int optionVerticalPadding =
                        getResources().getDimensionPixelSize(R.dimen.options_halfMargin);
                LinearLayout.LayoutParams mOptionContainerParams =
                        new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                // The group is inset by twice the divider margin on each side, and each button by
                // one margin plus equal horizontal padding. With an 8 px margin, the group gets 16
                // px and each button 8 px of margin plus 8 px of padding.
                mOptionContainerParams.leftMargin = optionDividerMargin * 2;
                mOptionContainerParams.rightMargin = optionDividerMargin * 2;
                mOptionsContainer.setLayoutParams(mOptionContainerParams);

                AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());
                mBuilder.setView(mFrame);

                mBuilder.setMessage(R.string.forceClear_dialog_message);

                // Cancel leaves the auto-cleaner untouched. mForceClearOption may still hold the
                // last click, but it is recomputed from the cleaner's interval the next time the
                // dialog opens.
                mBuilder.setNegativeButton(android.R.string.cancel,
                        (DialogInterface.OnClickListener) (dialog, which) ->
                        {
                            try
                            {
                                dialog.dismiss();
                            }
                            catch (Throwable e)
                            {
                                ContentException contentException =
                                        new ContentException(
                                                ContentException.Reason.EXCEPTION,
                                                TAG);
                                contentException.setInternalException(e);
                                ReaderManager.reportError(contentException);
                            }
                        });
                mBuilder.setPositiveButton(android.R.string.ok,
                        (DialogInterface.OnClickListener) (dialog, which) ->
                        {
                            try
                            {
                                // Index to days: 0 → 3, 1 → 7, 2 → 30, each with true to enable
                                // purging. Index 3 or any other value disables purging with -1
                                // days. The switch on getSelectedInterval below is the reverse
                                // mapping, so the two must change together.
                                switch (mForceClearOption)
                                {
                                    case 0:
                                        ReaderManagerInstance
                                                .getInstance()
                                                .getAutoCleaner()
                                                .setPurgeTimeInDays(
                                                        true,
                                                        3,
                                                        false, null);
                                        break;
                                    case 1:
                                        ReaderManagerInstance
                                                .getInstance()
                                                .getAutoCleaner()
                                                .setPurgeTimeInDays(
                                                        true,
                                                        7,
                                                        false, null);
                                        break;
                                    case 2:
                                        ReaderManagerInstance
                                                .getInstance()
                                                .getAutoCleaner()
                                                .setPurgeTimeInDays(
                                                        true,
                                                        30,
                                                        false, null);
                                        break;
                                    case 3:
                                    default:
                                        ReaderManagerInstance
                                                .getInstance()
                                                .getAutoCleaner()
                                                .setPurgeTimeInDays(
                                                        false,
                                                        -1,
                                                        false,
                                                        null);
                                        break;
                                }

                                // Only an enabled interval leads to the clear-now offer. Its index
                                // also picks the day count shown there, so it stays in the range 0
                                // to 2.
                                if(mForceClearOption != 3)
                                {
                                    promptUserToClearNow();
                                }

                                dialog.dismiss();
                            }
                            catch (Throwable e)
                            {
                                ContentException contentException =
                                        new ContentException(
                                                ContentException.Reason.EXCEPTION,
                                                TAG);
                                contentException.setInternalException(e);
                                ReaderManager.reportError(contentException);
                            }
                        });

                LinearLayout.LayoutParams mButtonParams =
                        new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                optionHeight);
                mButtonParams.leftMargin = optionDividerMargin;
                mButtonParams.rightMargin = optionDividerMargin;

                // Fires both for user clicks and for the check() call below. Each button's Integer
                // tag is its position, so mForceClearOption ends up equal to the checked row's
                // index.
                mOptionsContainer.setOnCheckedChangeListener((RadioGroup.OnCheckedChangeListener) (group, checkedId) ->
                {
                    try
                    {
                        RadioButton mButton = group.findViewById(checkedId);
                        mForceClearOption = (Integer)mButton.getTag();
                    }
                    catch (Throwable e)
                    {
                        ContentException contentException =
                                new ContentException(
                                        ContentException.Reason.EXCEPTION,
                                        TAG);
                        contentException.setInternalException(e);
                        ReaderManager.reportError(contentException);
                    }
                });

                for (int i = 0; i < forceClearOptionsLength; i++)
                {
                    // Every button shares mButtonParams and is tagged with its loop index so the
                    // listener can recover it.
                    RadioButton mButton = new RadioButton(getActivity());
                    // Clearing the transformation shows the label exactly as it appears in the
                    // array, without any all-caps styling the theme might apply.
                    mButton.setTransformationMethod(null);
                    mButton.setLayoutParams(mButtonParams);
                    mButton.setGravity(Gravity.CENTER_VERTICAL);
                    mButton.setPadding(
                            optionDividerMargin,
                            optionVerticalPadding,
                            optionDividerMargin,
                            optionVerticalPadding);
                    mButton.setTag(i);
                    mButton.setText(delayOptions[i]);
                    mOptionsContainer.addView(mButton);
                }
                // The currently configured interval. Any value other than 3, 7 or 30, such as -1
                // for off, preselects the last option, index 3.
                final int defaultPurgeTime =
                        ReaderManagerInstance
                                .getInstance()
                                .getAutoCleaner()
                                .getSelectedInterval();

                switch(defaultPurgeTime)
                {
                    case 3:
                        mForceClearOption = 0;
                        break;
                    case 7:
                        mForceClearOption = 1;
                        break;
                    case 30:
                        mForceClearOption = 2;
                        break;
                    default:
                        mForceClearOption = 3;
                        break;
                }
                // check() takes a view id; RadioGroup assigns a generated id to each child added
                // without one. With the interval at 7, child 1 is checked and the listener sets
                // mForceClearOption to 1.
                mOptionsContainer.check(
                        mOptionsContainer.getChildAt(mForceClearOption).getId());

                mBuilder.show();
            }
        }
        catch (Throwable e)
        {
            ContentException contentException =
                    new ContentException(
                            ContentException.Reason.EXCEPTION,
                            TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Offers an immediate purge after a new interval is saved, unless the don't-show flag is
     * already stored. Each call builds a fresh prompt with its own checkbox and keeps that
     * checkbox in mDontShowThisAgain.
     */
    protected void promptUserToClearNow()
    {
        try
        {
            if(!hasDontShowBeenSet())
            {
                AlertDialog.Builder mBuilder =
                        new AlertDialog.Builder(getActivity());

                View dontShowAgain =
                        LayoutInflater
                                .from(getActivity())
                                .inflate(R.layout.dialog_donotshowagain, null, false);

                mDontShowThisAgain =
                        dontShowAgain.findViewById(R.id.dontShowThisAgain);

                mBuilder.setView(dontShowAgain);


                mBuilder.setTitle(R.string.forceClear_clearNow_title);

                // The day count is read from forceClear_intValues at the chosen option's index and
                // replaces the {DAYS} token. For index 2, the value at position 2 appears in the
                // text. This array must keep the same order as the delay options.
                int[] purgeOptions = getResources().getIntArray(R.array.forceClear_intValues);
                int purgeTimeInDays = purgeOptions[mForceClearOption];
                String message = getString(R.string.forceClear_clearNow_message);
                message = message.replace("{DAYS}", Integer.toString(purgeTimeInDays));

                mBuilder.setMessage(message);

                // Both buttons first store the don't-show flag if the box is ticked. Closing the
                // dialog any other way, such as with back, stores nothing.
                mBuilder.setNegativeButton(android.R.string.cancel,
                        (DialogInterface.OnClickListener) (dialog, which) ->
                        {
                            try
                            {
                                setDontShow();
                                dialog.dismiss();
                            }
                            catch (Throwable e)
                            {
                                ContentException contentException =
                                        new ContentException(
                                                ContentException.Reason.EXCEPTION,
                                                TAG);
                                contentException.setInternalException(e);
                                ReaderManager.reportError(contentException);
                            }
                        });
                mBuilder.setPositiveButton(android.R.string.ok,
                        (DialogInterface.OnClickListener) (dialog, which) ->
                        {
                            try
                            {
                                setDontShow();
                                // clearNow puts up its own progress dialog before this prompt is
                                // dismissed.
                                clearNow();
                                dialog.dismiss();
                            }
                            catch (Throwable e)
                            {
                                ContentException contentException =
                                        new ContentException(
                                                ContentException.Reason.EXCEPTION,
                                                TAG);
                                contentException.setInternalException(e);
                                ReaderManager.reportError(contentException);
                            }
                        });
                mBuilder.show();
            }
        }
        catch (Throwable e)
        {
            ContentException contentException =
                    new ContentException(
                            ContentException.Reason.EXCEPTION,
                            TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Shows an indeterminate progress dialog, which a touch outside does not close, and asks the
     * auto-cleaner to purge now. The callback ignores its result and only dismisses the dialog.
     */
    protected void clearNow()
    {
        try
        {
            // Kept in a field so the cleanUp callback can reach it. A second call replaces the
            // reference to the earlier dialog.
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setMessage(getString(R.string.forceClear_deletingEditions));
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.show();

            ReaderManagerInstance.getInstance().getAutoCleaner()
                    .cleanUp(
                            (cleaned) ->
                            {
                                try
                                {
                                    if(mProgressDialog != null)
                                    {
                                        mProgressDialog.dismiss();
                                    }
                                }
                                catch (Throwable e)
                                {
                                    ContentException contentException =
                                            new ContentException(
                                                    ContentException.Reason.EXCEPTION,
                                                    TAG);
                                    contentException.setInternalException(e);
                                    ReaderManager.reportError(contentException);
                                }
                            }
                    );
        }
        catch (Throwable e)
        {
            ContentException contentException =
                    new ContentException(
                            ContentException.Reason.EXCEPTION,
                            TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Returns the stored flag. It yields false when the flag is unset or reading fails, so in
     * those cases the prompt is shown.
     */
    protected boolean hasDontShowBeenSet()
    {
        try
        {
            SharedPreferences mPreferences =
                    getActivity().getSharedPreferences(FILE_DONTSHOW, Context.MODE_PRIVATE);

            return mPreferences.getBoolean(PREFS_DONTSHOW_CLEARNOW, false);
        }
        catch (Throwable e)
        {
            ContentException contentException =
                    new ContentException(
                            ContentException.Reason.EXCEPTION,
                            TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
        return false;
    }

    /**
     * Writes true only when the checkbox is ticked; an unticked box never clears an earlier true
     * value. commit() writes synchronously on the calling thread.
     */
    protected void setDontShow()
    {
        try
        {
            if(mDontShowThisAgain.isChecked())
            {
                SharedPreferences mPreferences =
                        getActivity().getSharedPreferences(FILE_DONTSHOW, Context.MODE_PRIVATE);

                mPreferences.edit().putBoolean(PREFS_DONTSHOW_CLEARNOW, true).commit();
            }
        }
        catch (Throwable e)
        {
            ContentException contentException =
                    new ContentException(
                            ContentException.Reason.EXCEPTION,
                            TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }
}
