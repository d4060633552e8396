/*
 * Groups inspection points by class name. The constructor copies the given list, sorts it by class
 * sort, class name, point sort and point name, then walks it once. That walk records each class
 * name in first-seen order and buckets the points per name in a map. getClassNames and getPoints
 * expose those results, while getConditionCount counts flagged points with a given condition.
 */
package garlavan.shared.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class InspectionReport {
	private List<InspectionReportPoint> mPoints;
	private List<String> mClassNames;
	private HashMap<String, List<InspectionReportPoint>> mReport;

	public InspectionReport(List<InspectionReportPoint> points) {
		mClassNames = new ArrayList<String>();
		mReport = new HashMap<String, List<InspectionReportPoint>>();
		// Sorting reorders this copy, never the caller's list.
		mPoints = new ArrayList<InspectionReportPoint>(points);
		build();
	}

	public List<String> getClassNames() {
		return mClassNames;
	}
	
	/**
	 * Returns null for a class name that no grouped point carried.
	 */
	public List<InspectionReportPoint> getPoints(String className) {
		return mReport.get(className);
	}

	/**
	 * A point whose condition flag is false is ignored even when its value matches. For example,
	 * flag false with condition 3 is not counted for 3.
	 */
	public int getConditionCount(int condition) {
		int count = 0;
		for (InspectionReportPoint point : mPoints) {
			if (point.isConditionFlag() && point.getCondition() == condition) {
				count++;
			}
		}
		return count;
	}

	private void build() {
		// Sorting must come first, because a class name is listed only when it differs from the
		// previous point's. Equal names must be adjacent to be listed once.
		sort();
		String className = null;
		for (InspectionReportPoint point : mPoints) {
			// Class Names
			if (className == null || !className.equals(point.getClassName())) {
				className = point.getClassName();
				mClassNames.add(className);
			}

			// Builds Report Hash
			if (className != null) {
				List<InspectionReportPoint> points = mReport.get(className);
				if (points == null) {
					points = new ArrayList<InspectionReportPoint>();
					mReport.put(className, points);
				}
				points.add(point);
			}
		}
	}

	private void sort() {
		Collections.sort(mPoints, new Comparator<InspectionReportPoint>() {
			@Override
			public int compare(InspectionReportPoint p1, InspectionReportPoint p2) {
				if (p1.getClassSort() != p2.getClassSort()) {
					// A lower class sort comes first. For example, sorts 1 and 5 give -4, which
					// puts the 1 ahead.
					return p1.getClassSort() - p2.getClassSort();
				}
				
				
				if (p1.getClassName() == null && p2.getClassName() == null) {
					return 0;
				}
				// Among points with equal class sort, a null class name orders before any non-null
				// one.
				if (p1.getClassName() == null && p2.getClassName() != null) {
					return -1;
				}
				if (p1.getClassName() != null && p2.getClassName() == null) {
					return 1;
				}
				if (p1.getClassName() != null && p2.getClassName() != null
						&& !p1.getClassName().equals(p2.getClassName())) {

					return p1.getClassName().compareTo(p2.getClassName());
				}
				
				
				
				// Within one class, points order by point sort, then by point name with null names
				// first.
				if (p1.getPointSort() != p2.getPointSort()) {
					return p1.getPointSort() - p2.getPointSort();
				}
				if (p1.getPointName() == null && p2.getPointName() == null) {
					return 0;
				}
				if (p1.getPointName() == null && p2.getPointName() != null) {
					return -1;
				}
				if (p1.getPointName() != null && p2.getPointName() == null) {
					return 1;
				}
				if (p1.getPointName() != null && p2.getPointName() != null
						&& !p1.getPointName().equals(p2.getPointName())) {

					return p1.getPointName().compareTo(p2.getPointName());
				}
				return 0;
			}

		});

	}
}
