/*
 * Holds one calendar entry for the view layer, with its time given several ways: strings, Date
 * fields and long values. Ordering uses only start_long and end_long, through compareNullsLast, so
 * the strings, Dates and other *_long fields play no part in sorting. Lombok generates every field
 * accessor, leaving ordering as the only hand-written logic.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSViewCalendar extends WSBaseEntity implements Comparable<WSViewCalendar> {

	private Integer counter;
	private String color;
	private String nameToBePrinted;
	private String facultyCode;
	private String courseVariant;
	private String classroom;
	private String title;
	private String cid;
	private Boolean ad;
	private String sectionCode;
	private String periodName;
	private String batchName;
	private String programName;
	private String startDate;
	private String endDate;
	private String notes;
	private Long eventId;
	private Boolean isCompleteDay;
	private Boolean isRecurring;
	private Long start_long;
	private Long end_long;
	private String start;
	private String end;
	private String eventBanner;
	private String eventVenue;
	private String conductedBy;
	private String eventName;
	private Date startDurationDate;
	private Date endDurationDate;
	private List<String> topicCode;
	private List<String> topicName;
	private String orgDate;
	private String startTimeFormatted;
	private String endTimeFormatted;
	private Long orgDate_long;
	private Long startDate_long;
	private Long startTime_long;
	private Long endDate_long;
	private Long endTime_long;
	private String orgDate_string;
	private List<Integer> weekday;
	private Date inTime;
	private Date outTime;
	private String startTime;
	private String endTime;
	private String meetingJoinUrl;

	/**
	 * Calendar entries sort by start time (start_long, epoch milliseconds), then by end time;
	 * entries without a time come last.
	 */
	@Override
	public int compareTo(WSViewCalendar other) {
		// Example: starts of 1000 and 2000 give a negative result, so the first entry sorts
		// earlier; equal starts fall through to the end comparison. A null other throws
		// NullPointerException here.
		int result = compareNullsLast(start_long, other.start_long);
		// With equal starts and ends of 1500 and 3000, the 1500 entry comes first; two entries
		// whose starts and ends are all null compare as 0, so a stable sort keeps their input
		// order.
		return result != 0 ? result : compareNullsLast(end_long, other.end_long);
	}

	/**
	 * Generic over any Comparable, so Long values compare numerically, not as text.
	 */
	private static <T extends Comparable<T>> int compareNullsLast(T a, T b) {
		if (a == null) {
			// A null a sorts after any non-null b by returning 1; two nulls count as equal.
			return b == null ? 0 : 1;
		}
		// A non-null a sorts before a null b; only when both are present does the natural order
		// decide.
		return b == null ? -1 : a.compareTo(b);
	}
}
