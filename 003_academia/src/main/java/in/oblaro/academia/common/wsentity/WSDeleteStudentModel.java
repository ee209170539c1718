package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSDeleteStudentModel extends WSBaseEntity {

	private Long academicTermId;
	private Long archivedStudentId;
	private Long batchId;
	private String code;
	private String emailId;
	private Long intakeYearId;
	private String mobileCountryCode;
	private String mobileNumber;
	private Long periodId;
	private Long programBatchSeatConfigurationId;
	private Long programGroupId;
	private Long programId;
	private String sequenceUpdated;
	private String status;
	private String studentName;
	private String value;
}
