/*
 * Groups a course and evaluation plan with event names and a set of event date-times.
 */
package in.oblaro.academia.server.model;

import java.util.List;
import java.util.Set;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AssessmentEventDateModel {

	private Long courseId;
	private String templateName;
	private Long evaluationPlanId;
	private String courseCode;
	private String courseName;
	/**
	 * As a Set, duplicates are judged by EventDateTime's own equals and hashCode.
	 */
	private Set<EventDateTime> eventDateTime;
	private Long eventId;
	private List<Long> eventIds;
	private String eventName;
}
