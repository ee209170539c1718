/*
 * Orders import records by start time ascending, with end time ascending as the tie-breaker. A
 * null time sorts after any set time, and two null start times fall through to the end time
 * comparison.
 */
package in.oblaro.academia.server.util;

import in.oblaro.academia.server.model.XMLImportModel;

import java.util.Comparator;
import java.util.Date;

public class XMLImportComparator implements Comparator<XMLImportModel> {

	@Override
	public int compare(XMLImportModel o1, XMLImportModel o2) {
		Date obj1StartTime = o1.getStartTime();
		Date obj2StartTime = o2.getStartTime();
		if (obj1StartTime == null && obj2StartTime == null) {
			// Both start times are missing, so the records are ranked by end time alone.
			return compareEndTime(o1, o2);
		} else if (obj1StartTime == null) {
			return 1;
        } else if (obj2StartTime == null) {
        	return -1;
        } else if (obj1StartTime.before(obj2StartTime)) {
            return -1;
        } else if (obj1StartTime.after(obj2StartTime)) {
            return 1;
        } else {
            return compareEndTime(o1, o2);
        }
	}

	/**
	 * Applies the same ordering rules as the start time check and returns 0 when both end times
	 * are null or equal.
	 */
	private int compareEndTime(XMLImportModel o1, XMLImportModel o2) {
		Date obj1EndTime = o1.getEndTime();
		Date obj2EndTime = o2.getEndTime();
		if (obj1EndTime == null && obj2EndTime == null) {
			return 0;
		} else if (obj1EndTime == null) {
			return 1;
        } else if (obj2EndTime == null) {
        	return -1;
        } else if (obj1EndTime.before(obj2EndTime)) {
            return -1;
        } else if (obj1EndTime.after(obj2EndTime)) {
            return 1;
        } else {
            return 0;
        }
	}

}
