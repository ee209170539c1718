/*
 * Carries one scholarship document row: the scholarship and its request, nomination and awardee
 * ids, the required document and its applicability, upload and download file details, inspection
 * and submission data, and program, batch and amount context. Statuses are typed by enums from the
 * enumeration package. Every field starts null.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import in.oblaro.academia.common.enumeration.DocumentMode;
import in.oblaro.academia.common.enumeration.DocumentStatus;
import in.oblaro.academia.common.enumeration.ScholarShipRequstStatus;
import in.oblaro.academia.common.enumeration.ScholarshipAwardeeStatusEnum;
import in.oblaro.academia.common.enumeration.ScholarshipDocumentApplicabilityEnum;
import in.oblaro.academia.common.enumeration.ScholarshipNominateOrAwardStatus;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ScholarshipDetailModel {

	private String downloadFileName;
	private String uploadFileName;
	private ScholarshipAwardeeStatusEnum awardStatus;
	/**
	 * The upload side and the download side each have an id, a file name and an encrypted id
	 * String, so changing one field of a side means updating the rest of that side too.
	 */
	private Long documentDownloadId;
	private DocumentStatus documentStatus;
	private Long documentUploadId;
	private String downloadAttachment;
	private String encryptedDocIdUpload;
	private Long id;
	private String inspectionBy;
	private String inspectionByCode;
	private Long inspectionById;
	private Date inspectionDate;
	private String remark;
	private Long scholarshipDocumentId;
	private Long scholarshipDocumentStudentId;
	private Long scholarshipId;
	private Long scholarshipNominationId;
	private Long scholarshipRaiseRequestId;
	private Date submissionDate;
	private DocumentMode submissionMode;
	private String uploadedDocument;
	private String encryptedDocIdDownload;
	private String scholarshipCode;
	private String scholarshipName;
	private String accountingYear;
	/**
	 * The departmental status and the nomination status below use different enums and are set
	 * independently.
	 */
	private ScholarShipRequstStatus scholarShipRequstStatusDepartmental;
	private String programName;
	private String batchName;
	private Double amount;
	private Long scholarshipApplicationNo;
	private ScholarshipNominateOrAwardStatus scholarShipRequstStatusNomination;
	/**
	 * The fields are spelled doucumentMasterName and doucumentMasterId, and Lombok's accessors
	 * follow that spelling, so name-based mapping must match it.
	 */
	private String doucumentMasterName;
	private Long doucumentMasterId;
	private ScholarshipDocumentApplicabilityEnum documentApplicability;
	private String remarkSetup;
	/**
	 * This field is spelled isAllowUplaod, and because it is a boxed Boolean its accessors are
	 * getIsAllowUplaod and setIsAllowUplaod.
	 */
	private Boolean isAllowUplaod;
	private Long scholarshipAwardeeListId;
	private Long programId;
	private Long batchId;
}
