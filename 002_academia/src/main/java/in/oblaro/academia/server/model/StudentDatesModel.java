/*
 * Groups a student's admission, enrollment and entry dates with a program-batch-period
 * configuration id and that period's start date.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StudentDatesModel {

	private Date admissionDate;
	private Date enrollmentDate;
	private Date entryDate;
	private Long programBatchPeriodConfigurationId;
	private Date programPeriodStart;
}
