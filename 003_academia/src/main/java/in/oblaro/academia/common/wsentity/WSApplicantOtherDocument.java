/*
 * Tracks a requested document together with a certificate part and a transcript part. Each part
 * has its own name, submission date and status held as a code, an id and a value.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import in.oblaro.academia.common.enumeration.DocumentGroupMasterDocumentStatusEnum;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSApplicantOtherDocument extends WSBaseEntity {

	private String certificateDocumentName;
	/**
	 * Status is held three ways, as code, id and value, beside the documentStatus enum, and
	 * nothing in the class keeps these consistent.
	 */
	private String certificateDocumentStatusCode;
	private Long certificateDocumentStatusId;
	private String certificateDocumentStatusValue;
	private Date certificateSubmissionDate;
	private String documentName;
	private DocumentGroupMasterDocumentStatusEnum documentStatus;
	private String requestDocumentName;
	private Date submissionDate;
	private String transcriptDocumentName;
	private String transcriptDocumentStatusCode;
	private Long transcriptDocumentStatusId;
	private String transcriptDocumentStatusValue;
	private Date transcriptSubmissionDate;
}
