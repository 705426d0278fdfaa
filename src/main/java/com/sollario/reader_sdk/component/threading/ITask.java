package com.sollario.reader_sdk.component.threading;

/**
 * Describes one unit of work. Its type picks the executor in PSThreadManager and starts as
 * DEFAULT; name and priority start null.
 */
public abstract class ITask   {

    public enum Type {
        SINGLE, // Thread that is guaranteed to be singular and will be queued.
        DEFAULT, // Any thread that will be run in the default threads.
        PAGE, // Thread that will force process a page
        /**
         * Posted straight to the main thread, with no Future and no tracking.
         */
        UI
    }

    public enum PRIORITY {
        LOW,
        MEDIUM,
        HIGH
    }

    private String mName;
    private Runnable mJob;
    private Type mType = Type.DEFAULT;
    private PRIORITY mPriority;

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    /**
     * Stays null until setJob is called; FutureTask throws NullPointerException when handed a null
     * job.
     */
    public Runnable getJob() {
        return mJob;
    }

    public void setJob(Runnable job) {
        mJob = job;
    }

    public Type getType() {
        return mType;
    }

    public void setType(Type type) {
        mType = type;
    }

    public PRIORITY getPriority() {
        return mPriority;
    }

    public void setPriority(PRIORITY priority) {
        mPriority = priority;
    }

}
