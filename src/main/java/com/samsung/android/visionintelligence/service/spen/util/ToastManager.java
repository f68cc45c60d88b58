/*
 * Shows short toasts on the main thread with a window type chosen by the caller, and keeps a list
 * of recently shown toasts so they can be cancelled together or queried. Each public show method
 * posts a task to a main-looper Handler. That task may first cancel every tracked toast, then
 * builds the toast, rewrites its window type by reflection, shows it and adds it to mToastArray.
 * Each added toast schedules its own removal from the list after TOAST_LIFE_DURATION, so the list
 * holds only toasts shown within that window. isShowingToast reads the same list directly on the
 * calling thread.
 */
package com.samsung.android.visionintelligence.service.spen.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.Toast;

import java.util.ArrayList;

public class ToastManager
{
	private static final String TAG = ToastManager.class.getSimpleName();

	/**
	 * Milliseconds an entry stays in mToastArray after it is added, whatever the toast's own
	 * display length.
	 */
	private static final int TOAST_LIFE_DURATION = 5000;

	private ArrayList<Toast> mToastArray = new ArrayList<Toast>();
	private Handler mMainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Always replaced by the constructor argument, then written into each new toast's window
	 * parameters.
	 */
	private int mWindowType = WindowManager.LayoutParams.TYPE_TOAST;

	public ToastManager(int windowType)
	{
		mWindowType = windowType;
	}

	private void addToastToArray(Context context, final Toast toast)
	{
		Assert.assertTrue(!mToastArray.contains(toast));
		mToastArray.add(toast);
		Log.d(TAG, "addToastToArray : " + toast + " / arraySizeAfterAdd=" + mToastArray.size());

		// The removal runs on the main looper, the same thread that adds and cancels entries. If
		// the toast was already removed by cancelAllToasts, this removal finds nothing and only
		// logs.
		mMainHandler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				removeToastFromArray(toast);
			}
		}, TOAST_LIFE_DURATION);
	}

	private void cancelAllToasts()
	{
		int arraySize = mToastArray.size();
		if (arraySize > 0)
		{
			Log.d(TAG, "cancelAllToasts : arraySize=" + arraySize);
			// Walks from the end because removeToastFromArray shrinks the list inside the loop;
			// walking forward would skip every entry that shifts down.
			for (int i = arraySize - 1; i >= 0; i--)
			{
				Toast toast = mToastArray.get(i);
				toast.cancel();
				removeToastFromArray(toast);
			}
		}
	}

	private void modifyToastWindowType(Toast toast)
	{
		WindowManager.LayoutParams params = null;
		try
		{
			// Any failure here is only logged, so the toast keeps its default window type and is
			// still shown.
			params = (WindowManager.LayoutParams)ReflectionUtils.invokeMethod(toast, "getWindowParams");
			params.type = mWindowType;
		}
		catch (Exception e)
		{
			Log.e(TAG, "modifyToastWindowType : e=" + e, e);
		}
	}

	// Remove the toast from mToastArray
	private void removeToastFromArray(Toast toast)
	{
		if (mToastArray.contains(toast))
		{
			mToastArray.remove(toast);
			Log.d(TAG, "removeToastFromArray : " + toast + " / arraySizeAfterRemove=" + mToastArray.size());
		}
		else
		{
			Log.d(TAG, "removeToastFromArray : arraySize=" + mToastArray.size());
		}
	}

	// Show toast made by Context, resource ID or String based on message.
	// isImmediate = true : remove all hidden or showing toast.
	// isImmediate = false : just show toast.
	private void showToast(final Context context, final CharSequence text, final boolean isImmediate)
	{
		mMainHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				Log.d(TAG, "showToast : " + text + " imm=" + isImmediate);
				if (isImmediate)
				{
					// Cancelling before the new toast is created leaves the new toast as the only
					// tracked entry.
					cancelAllToasts();
				}

				Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
				modifyToastWindowType(toast);
				toast.show();

				addToastToArray(context, toast);
			}
		});
	}

	public boolean isShowingToast()
	{
		int arraySize = mToastArray.size();
		if (arraySize > 0)
		{
			for (int i = arraySize - 1; i >= 0; i--)
			{
				Toast toast = mToastArray.get(i);
				// Returns true as soon as any tracked toast's view is shown; entries older than
				// TOAST_LIFE_DURATION are already gone from the list.
				if (toast != null && toast.getView().isShown())
				{
					Log.d(TAG, "isShowingToast : " + i + " th toast is showing");
					return true;
				}
			}
		}
		Log.d(TAG, "isShowingToast : mToastArray size is " + arraySize + " & toast is NOT showing");
		return false;
	}

	public void showToast(Context context, int textResId)
	{
		showToast(context, context.getString(textResId), false);
	}

	public void showToast(Context context, CharSequence text)
	{
		showToast(context, text, false);
	}

	public void showToastImmediately(Context context, int textResId)
	{
		showToast(context, context.getString(textResId), true);
	}

	public void showToastImmediately(Context context, CharSequence text)
	{
		showToast(context, text, true);
	}
}
