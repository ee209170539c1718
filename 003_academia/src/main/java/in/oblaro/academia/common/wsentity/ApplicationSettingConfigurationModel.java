/*
 * Ties a program, batch and seat type, each by name and id, to a form submission end date; Lombok
 * generates the accessors.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ApplicationSettingConfigurationModel {

	private String batchName;
	private Date formSubmissionEndDate;
	private String programName;
	private String seatType;
	private Long id;
	private Long programId;
	private Long batchId;
	private Long programBatchSeatTypeId;
}
