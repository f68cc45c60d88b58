/*
 * Mode data holding a list of FoodData entries and a rectangle, created with the fixed number 512
 * for BaseModeData by the name constructor. The copy constructor duplicates the list container but
 * shares the FoodData objects and the Rect with the source.
 */
package com.samsung.android.visionintelligence.lens.data.modedata.food;

import android.graphics.Rect;
import android.util.Log;

import com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData;

import java.util.ArrayList;
import java.util.List;

public class FoodModeData extends BaseModeData {
	private final String TAG = "FoodModeData";
	
	private List<FoodData> data = null;
	private Rect ROIRect = null;
	
	/**
	 * A null source list stays null in the copy; otherwise adding to or removing from one list
	 * leaves the other unchanged.
	 */
	public FoodModeData(FoodModeData modedata) {  // copy constructor
		if( modedata.data != null ){
			this.data = new ArrayList<>(modedata.data);
		}
		this.ROIRect = modedata.ROIRect;
		setModeName(modedata.getModeName());
		setVisionMode(modedata.getVisionMode());
	}
	public FoodModeData(String modeName) {
		super(modeName, 512);
	}
	/**
	 * The argument must be a non-null List: any other type fails the cast, and null fails at
	 * size(). Only a list with two or more entries logs the first name.
	 */
	public void setData(Object newdata) {
		data = (List<FoodData>) newdata;
		if(data.size() > 1) {
			Log.d(TAG, "Food Mode data: " + data.get(0).getName());
		}
	}

	@Override
	public List<FoodData> getData() {
		return data;
	}

	@Override
	public String getTitle() {
		return getModeName();
	}
	
	public Rect getROIRect() {
		return ROIRect;
	}
	
	public void setROIRect(Rect ROIRect) {
		this.ROIRect = ROIRect;
	}
}
