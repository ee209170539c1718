/*
 * One applicant nominated for a scholarship: applicant code, id and name, program, batch, external
 * reference, scholarship code, id and name, and an amount with its ScholarshipAmountTypeEnum type.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.ScholarshipAmountTypeEnum;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ApplicantNominationLoaderModel {

	private Double amount;
	private String applicantCode;
	private Long applicantId;
	private String applicantName;
	private String batchName;
	private String externalReferenceNumber1;
	private String programCode;
	private String programName;
	private ScholarshipAmountTypeEnum scholarshipAmountType;
	private String scholarshipCode;
	private Long scholarshipId;
	private String scholarshipName;
}
