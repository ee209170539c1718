/*
 * Holds one admission's enrollment in a period, with Lombok getters and setters: the status enum,
 * the period's name, dates and sequence, and the seat configuration and registration setup ids.
 * The class name is spelled Deatails.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import in.oblaro.academia.common.enumeration.PeriodEnrollmentStatus;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class PeriodEnrollmentDeatailsModel {

	private Long programBatchSeatConfigId;
	private PeriodEnrollmentStatus status;
	private Long periodId;
	private Long admissionId;
	private String periodName;
	private Date periodStartDate;
	private Date periodEndDate;
	private Integer programPeriodSeq;
	private Long registrationSetupId;
}
