/*
 * Holds a batch's name and start date with its location, program and program group names, codes
 * and ids. id and batchId are separate fields.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class GetBatchModel {

	private String batchName;
	private Date batchStartDate;
	private Long id;
	private String academyLocationName;
	private Long academyLocationId;
	private String programName;
	private Long programId;
	private Long batchId;
	private Long programGroupId;
	private String programGroupName;
	private String programCode;
}
