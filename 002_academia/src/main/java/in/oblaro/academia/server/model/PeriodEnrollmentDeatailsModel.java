package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.PeriodEnrollmentStatus;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class PeriodEnrollmentDeatailsModel {

	private Long programBatchSeatConfigId;
	private PeriodEnrollmentStatus status;
	private Long periodId;
}
