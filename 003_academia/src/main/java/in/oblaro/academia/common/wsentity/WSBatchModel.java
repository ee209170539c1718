/*
 * Describes one batch by name, its program's id, code and two name forms, and its start and till
 * dates; every field starts null.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSBatchModel extends WSBaseEntity {

	private String batchName;
	private String programCode;
	private Integer programId;
	private String programName;
	private String programNameToBePrint;
	private Date startDate;
	private Date tillDate;
}
