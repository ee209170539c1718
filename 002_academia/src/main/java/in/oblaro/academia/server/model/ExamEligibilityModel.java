/*
 * Reports whether one admission is eligible for an event, with the student, program, batch,
 * period, plan, course and event names.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ExamEligibilityModel {

	/**
	 * Lombok names the accessors after the field exactly: getWhetherElegible and
	 * setWhetherElegible.
	 */
	private Boolean whetherElegible;
	private Long id;
	private Long admissionId;
	private String admissionCode;
	private String studentName;
	private String programName;
	private String batchName;
	private String periodName;
	private String evaluationGroupPlan;
	private String courseName;
	private String eventName;
}
