// Stand-in for MPAndroidChart 2.x's CandleData: the app only declares fields of this type.
package com.github.mikephil.charting.data;

public class CandleData {
}
