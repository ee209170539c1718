/*
 * Hall ticket state for one admission in an evaluation group and period, with Lombok accessors.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.PreExaminationReportEnum;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSEvaluationGroupHallTicket {

	private Long admissionId;
	private Long evalGroupHallTicketId;
	private Long evaluationGroupId;
	private Long periodId;
	private PreExaminationReportEnum reportEnum;
	/**
	 * Primitive boolean, so it defaults to false and Lombok names its getter isWeatherHold, unlike
	 * the boxed fields.
	 */
	private boolean weatherHold;
	private String hallTicketNumber;
	private String hallTicketPath;
	private Boolean isPublishHallTicket;
}
