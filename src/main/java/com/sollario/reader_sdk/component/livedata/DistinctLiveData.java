/*
 * Wraps the LiveData from load() so that observers of asLiveData() see a value only when it
 * differs from the last one forwarded, as judged by the overridable equals. Errors while comparing
 * are reported through ReaderManager instead of being thrown.
 */
package com.sollario.reader_sdk.component.livedata;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;

public abstract class DistinctLiveData<ResultType> {

    private static final String TAG = DistinctLiveData.class.getSimpleName();

    private final MediatorLiveData<ResultType> result = new MediatorLiveData<>();
    {
        // This initializer runs before any subclass constructor body, so load() must not depend on
        // fields the subclass sets in its constructor.
        result.addSource(load(), new Observer<ResultType>() {

            boolean initialized = false;
            ResultType lastObj;
            @Override
            public void onChanged(ResultType obj) {
                try{
                    if (!initialized){
                        initialized = true;
                        lastObj = obj;
                        result.postValue(lastObj);
                    }else if ((obj != null || lastObj == null) && DistinctLiveData.this.equals(obj, lastObj)){
                        return;
                    }else{
                        lastObj = obj;
                        result.postValue(lastObj);
                    }
                } catch (Throwable e) {
                    ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                    exception.setInternalException(e);
                    ReaderManager.reportError(exception);
                }
            }
        });
    }

    public LiveData<ResultType> asLiveData(){
        return result;
    }

    protected abstract LiveData<ResultType> load();
    /**
     * By default, values are compared by reference; override this to compare by content.
     */
    protected boolean equals(ResultType newObj, ResultType lastObj) {
        return newObj == lastObj;
    }

}
