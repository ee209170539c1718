/*
 * Describes a course session diary entry: its date, course, variant, component and faculty by id
 * and name, topic, documents, publish flags and a date range; Lombok generates the accessors.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CourseSessionDiaryModel {

	private Long id;
	private Date date;
	private Long courseId;
	private String course;
	private Long componentId;
	private String sessionNumber;
	private Long courseVariantId;
	private String courseVariant;
	private String topic;
	private String description;
	/**
	 * documents holds a list while document holds a single entry, and both start null.
	 */
	private List<WSNameValue> documents;
	private WSNameValue document;
	private Boolean publishToStudent;
	private Boolean publishToParent;
	private Date fromDate;
	private Date toDate;
	private Long facultyId;
	private String facultyName;
	private Long calendarSlot;
	private String component;
}
