/*
 * Describes a deleted student record. It holds codes, an archived id and contact details, with the
 * program, batch, period, term, intake and seat configuration ids and names. It also holds the
 * status and the name parts of the user who deleted the record.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSDeleteStudentModel extends WSBaseEntity {

	private Long academicTermId;
	private String archivedStudentId;
	private Long batchId;
	private String code;
	private String emailId;
	private Long intakeYearId;
	private String mobileCountryCode;
	/**
	 * contactNo is separate from mobileCountryCode and mobileNumber, and nothing here builds one
	 * from the others.
	 */
	private String mobileNumber;
	private Long periodId;
	private Long programBatchSeatConfigurationId;
	private Long programGroupId;
	private Long programId;
	private Long sequenceUpdated;
	private Boolean status;
	private String studentName;
	private String value;
	private String program;
	private String batch;
	private String period;
	private String contactNo;
	private String deletedByFirstName;
	private String deletedByMiddleName;
	private String deletedByLastName;
	private Date lastUpdate;
}
