package com.sollario.reader_sdk.component.listener;

/**
 * Interface methods implemented by a Hosting Activity.
 */
public interface ActivityInterface {

    /**
     * Allow the setting of a FragmentInterface to bubble off functionality to the Fragment.
     * @param targetedFragmentInterface FragmentInterface to help perform the action.
     */
    void setFragmentInterface(final FragmentInterface targetedFragmentInterface);

}
