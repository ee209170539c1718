/*
 * Carries one pending session row for a report: the session date, times and weekday, and the
 * program, batch, period, course, variant, faculty and section names. A row can be cloned.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import in.oblaro.academia.common.enumeration.Weekday;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class PendingSessionReportModel implements Cloneable {

	private Date sessionDate;
	private String date;
	private Date fromTime;
	private Long id;
	private Integer sessionNumber;
	private Date toTime;
	private Weekday weekday;
	private String program;
	private String batch;
	private String period;
	private String course;
	private String courseVariant;
	private String facultyName;
	private String section;

	/**
	 * This is a shallow copy from Object.clone, so the copy shares the same Date objects, and
	 * setTime on one changes both.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
