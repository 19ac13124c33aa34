/*
 * Holds one channel's crop rectangle together with its segment position, multi-camera flag and
 * channel count, filled either from a Gson JSON object by setValues or through the setters.
 * setValues also copies the rectangle's size into the static width and height, so those two values
 * are shared by every instance and reflect whichever instance was loaded last.
 */
package com.cyverix.multisplit_3;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Rectangle;
import java.io.Serializable;

public class ChannelData implements Serializable {

    private Rectangle regions;
    private int channelNum; //Position of channel data segment.
    private boolean MultChan; //Whether the camera is a multiCam or not.
    private int numberOfChans; //The number of channels that actual camera is using;
    /**
     * Static, so only the last setValues call on any instance decides these values; setRegions
     * does not change them.
     */
    public static int width;
    public static int height;



    /**
     * Expects the keys channelNum, MultChan, numberOfChans and a regions object holding x, y,
     * width and height; Gson's get returns null for an absent key, so a missing key fails with a
     * NullPointerException.
     */
    public void setValues (JsonElement je){
        JsonObject channelDataJson = je.getAsJsonObject();
        channelNum=channelDataJson.get("channelNum").getAsInt();
        MultChan=channelDataJson.get("MultChan").getAsBoolean();
        numberOfChans=channelDataJson.get("numberOfChans").getAsInt();
        JsonObject regionJson=channelDataJson.get("regions").getAsJsonObject();
        regions=new Rectangle(regionJson.get("x").getAsInt(),regionJson.get("y").getAsInt(),
                regionJson.get("width").getAsInt(),regionJson.get("height").getAsInt());
        width=regions.width;
        height=regions.height;
    }

    public Rectangle getRegions() {
        return regions;
    }

    public int getChannelNum() {
        return channelNum;
    }

    public boolean isMultChan() {
        return MultChan;
    }

    public int getNumberOfChans() {
        return numberOfChans;
    }

    public void setNumberOfChans(int numberOfChans){
        this.numberOfChans = numberOfChans;
    }

    public void setMultChan(boolean isMultChan){
        MultChan = isMultChan;
    }

    public void setChannelNum(int channelNum){
        this.channelNum=channelNum;
    }

    public void setRegions(Rectangle regions){
        this.regions = regions;
    }

}
