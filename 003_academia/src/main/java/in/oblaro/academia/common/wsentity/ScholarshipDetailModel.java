package in.oblaro.academia.common.wsentity;

import java.util.Date;

import in.oblaro.academia.common.enumeration.DocumentMode;
import in.oblaro.academia.common.enumeration.DocumentStatus;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ScholarshipDetailModel {

	private String downloadFileName;
	private String uploadFileName;
	private String awardStatus;
	private Long documentDownloadId;
	private DocumentStatus documentStatus;
	private Long documentUploadId;
	private String downloadAttachment;
	private String encryptedDocIdUpload;
	private Long id;
	private WSNameValue inspectionBy;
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
}
