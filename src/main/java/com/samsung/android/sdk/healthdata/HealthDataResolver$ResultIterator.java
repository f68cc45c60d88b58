/*
 * Adapts an Android Cursor into an Iterator of HealthData, turning each row into one HealthData
 * object. The constructor rewinds the cursor so that each next() call moves it forward one row and
 * copies that row's typed columns into a fresh HealthData, which also gets the resolver, result id
 * and reference. hasNext() reads only the cursor's position and never moves it. Once the cursor is
 * closed, both hasNext() and next() throw IllegalStateException.
 */
package com.samsung.android.sdk.healthdata;

import android.database.Cursor;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class HealthDataResolver$ResultIterator
  implements Iterator<HealthData>
{
  private final IDataResolver mDataResolver;
  private final Cursor mIteratorCursor;
  private final Object mReference;
  private final String mResultId;
  
  public HealthDataResolver$ResultIterator(Cursor cursor)
  {
    // This form leaves the resolver, result id and reference null, so every HealthData it yields
    // carries nulls for them.
    this(null, null, cursor, null);
  }
  
  public HealthDataResolver$ResultIterator(IDataResolver dataResolver, String resultId, Cursor cursor, Object reference)
  {
    this.mDataResolver = dataResolver;
    this.mResultId = resultId;
    this.mIteratorCursor = cursor;
    this.mReference = reference;
    // Placing the cursor before the first row lets the first moveToNext() land on row 0.
    this.mIteratorCursor.moveToPosition(-1);
  }
  
  private HealthData getHealthDataFromCurrentCursor()
  {
    HealthData healthData = new HealthData(this.mDataResolver, this.mResultId, this.mReference);
    for (int i = 0; i < this.mIteratorCursor.getColumnCount(); i++)
    {
      // Copy each column by its cursor field type; null columns are skipped
      switch (this.mIteratorCursor.getType(i))
      {
      case Cursor.FIELD_TYPE_INTEGER:
        healthData.putLong(this.mIteratorCursor.getColumnName(i), this.mIteratorCursor.getLong(i));
        break;
      case Cursor.FIELD_TYPE_FLOAT:
        healthData.putDouble(this.mIteratorCursor.getColumnName(i), this.mIteratorCursor.getDouble(i));
        break;
      case Cursor.FIELD_TYPE_STRING:
        healthData.putString(this.mIteratorCursor.getColumnName(i), this.mIteratorCursor.getString(i));
        break;
      case Cursor.FIELD_TYPE_BLOB:
        healthData.putBlob(this.mIteratorCursor.getColumnName(i), this.mIteratorCursor.getBlob(i));
        break;
      }
    }
    return healthData;
  }
  
  @Override
  public boolean hasNext()
  {
    if (this.mIteratorCursor.isClosed()) {
      throw new IllegalStateException("calling hasNext() when ReadResult or ResultCursor is closed");
    }
    // An empty cursor gives false. With three rows, this is true at positions -1, 0 and 1, and
    // false once next() has reached position 2.
    return (this.mIteratorCursor.getCount() > 0) && (!this.mIteratorCursor.isLast());
  }
  
  @Override
  public HealthData next()
  {
    if (this.mIteratorCursor.isClosed()) {
      throw new IllegalStateException("calling next() when ReadResult or ResultCursor is closed");
    }
    // A failed moveToNext() is treated as running out of rows too.
    if ((!hasNext()) || (!this.mIteratorCursor.moveToNext())) {
      throw new NoSuchElementException("calling next() when no next element present");
    }
    return getHealthDataFromCurrentCursor();
  }
  
  @Override
  public void remove()
  {
    throw new UnsupportedOperationException("remove() not supported");
  }
}
