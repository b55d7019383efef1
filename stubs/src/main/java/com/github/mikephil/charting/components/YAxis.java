// Stand-in for MPAndroidChart 2.x's YAxis: only the members this app calls (from AxisBase).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
