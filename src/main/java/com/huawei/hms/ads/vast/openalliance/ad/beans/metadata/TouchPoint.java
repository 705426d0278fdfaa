/*
 * Records a touch at raw integer coordinates together with the task id it belongs to. It can be
 * built empty and filled by setters, or in one step through the three-argument constructor.
 */
package com.huawei.hms.ads.vast.openalliance.ad.beans.metadata;

public class TouchPoint {

    public int rawX;

    public int rawY;

    public String taskId;

    /**
     * Leaves both coordinates at 0 and taskId null until the setters run.
     */
    public TouchPoint() {
    }

    public int getRawX() {
        return rawX;
    }

    public int getRawY() {
        return rawY;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setRawX(int rawX) {
        this.rawX = rawX;
    }

    public void setRawY(int rawY) {
        this.rawY = rawY;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public TouchPoint(int rawX, int rawY, String taskId) {
        this.rawX = rawX;
        this.rawY = rawY;
        this.taskId = taskId;
    }
}
