/*
 * Grid row for a document a scholarship asks for: its name, applicability, who it applies to as a
 * StudentApplicantEnum, the upload flag and a remark.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.ScholarshipDocumentApplicabilityEnum;
import in.oblaro.academia.common.enumeration.StudentApplicantEnum;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSScholarshipDocumentGrid extends WSBaseEntity {

	private String documentName;
	private ScholarshipDocumentApplicabilityEnum applicability;
	private StudentApplicantEnum applicableTo;
	private Boolean isAllowUplaod;
	private String remark;
	private Long scholarshipId;
}
