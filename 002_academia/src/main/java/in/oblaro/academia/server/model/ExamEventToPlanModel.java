/*
 * Links one exam event to a plan and to the plan's type, sub-type and method ids, with accessors
 * written by Lombok.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ExamEventToPlanModel {

	private String evaluationPlanType;
	private Long eventId;
	private Long methodId;
	private Long planId;
	private Long subTypeId;
	private Long typeId;
}
