package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/**
 * One row of the scholarship awardee grid (ScholarshipAwardeeResource.findAll): the award's
 * scholarship, student, admission, program and course variant as ids with their names or codes,
 * and the awarded amount and dates.
 */
@Getter
@Setter
public class WSScholarshipAwardeeListModel extends WSBaseEntity {

	private Long scholarshipId;
	private String scholarshipCode;
	private String scholarshipName;
	private Long studentId;
	private String studentCode;
	private String studentName;
	private Long admissionId;
	private String admissionCode;
	private Long programId;
	private String programName;
	private Long courseVariantId;
	private String courseVariantCode;
	private Double scholarshipAmount;
	private Date appliedOn;
	private Date awardedOn;
	private Date validFrom;
	private Date validUpto;
}
