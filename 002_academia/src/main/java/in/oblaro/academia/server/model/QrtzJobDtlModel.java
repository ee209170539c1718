/*
 * Holds one job run's name, start and end times, status, trigger and report text.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class QrtzJobDtlModel {

	private Date endDateTime;
	private String jobName;
	private String report;
	private Date startDateTime;
	private String status;
	private String triggeredBy;
}
