/*
 * Exam timetable row on WSBaseEntity with Lombok accessors.
 */
package in.oblaro.academia.common.wsentity;

import java.sql.Time;
import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSExaminationTimeTable extends WSBaseEntity {

	private String concessionType;
	/**
	 * formattedTime and formattedDate are Strings stored apart from the java.sql.Time time and the
	 * Date conductedDate, and nothing here derives one from the other.
	 */
	private String formattedTime;
	private String formattedDate;
	private Boolean isMapped;
	private String building;
	private Date conductedDate;
	private Long courseId;
	private Long eventId;
	private String eventName;
	private Boolean examCourseResourceMappingStatus;
	private Boolean examResultResourceMappingStatus;
	private String roomNo;
	private String studentName;
	private Time time;
	private Long courseVariantId;
	private String courseVariantName;
	private String courseName;
	private String courseCode;
	private String planName;
	private Long planId;
}
