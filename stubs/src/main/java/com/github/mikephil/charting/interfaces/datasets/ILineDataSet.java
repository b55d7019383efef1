// Stand-in for MPAndroidChart 2.x's ILineDataSet: the read side of a LineDataSet.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface ILineDataSet {

    String getLabel();

    int getColor();

    int getEntryCount();

    Entry getEntryForIndex(int index);
}
