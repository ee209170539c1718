package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ApplicableAt;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.entity.ApplicantEducationHistory;
import in.oblaro.academia.server.entity.ApplicantSubjectMarkInfo;
import in.oblaro.academia.server.entity.ApplicationRequiredDocuments;
import in.oblaro.academia.server.entity.Subject;
import in.oblaro.academia.server.model.CodeValueModel;
import in.oblaro.academia.server.model.DocumentDetailModel;
import in.oblaro.academia.server.model.EducationHistoryModel;
import in.oblaro.academia.server.service.ApplicationServiceSubInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Component;

/**
 * Builds per-section data for application reports. Every section map is fetched only when its flag
 * in reportParams is true.
 */
@Component
public class ApplicationServiceImplSubClass extends ApplicationServiceImpl implements ApplicationServiceSubInterface {

	/**
	 * Keys of boolean flags in reportParams; each one decides whether its section is fetched for
	 * the report.
	 */
	private String ISADDRESS = "isAddress";
	private String ISAPPLICATIONDETAIL = "isApplicationDetail";
	private String ISADMISSIONDETAILS = "isAdmissionDetails";
	private String ISMIDTERMADMISSION = "isMidTermAdmission";
	private String ISFEEPLAN = "isFeePlan";
	private String ISIDENTITY = "isIdentity";
	private String ISSIBLINGDETAILS = "isSiblingDetails";
	private String ISPARENTANDGUARDIAN = "isParentAndGuardian";
	private String ISEDUCATION = "isEducation";
	private String ISCOMPETITIVE = "isCompetitive";
	private String ISWORKEXP = "isWorkExp";
	private String ISMEDICAL = "isMedical";
	private String ISVACCINATION = "isVaccination";
	private String ISRECEIPTPAYMENT = "isReceiptPayment";
	private String ISEXTRACURRICULARACTIVITY = "isExtracurricularActivity";
	private String ISSERVICEOPTIN = "isServiceOptIn";
	private String ISDOCUMENT = "isDocument";
	private String ISCOMMUNITYOPTIN = "isCommunityOptIn";
	private String ISFEEPAYERDETAIL = "isFeePayerDetail";
	private String ISAPPLICATIONREF = "isApplicationRef";
	private String ISPOSTSCHOOLSTUDIES = "isPostSchoolStudies";

	// Report name and title come from the first code/value entry, if any
	private ExportDocumentData exportDataPrintProfile(List<CodeValueModel> list, String fileName, Boolean isNewPortal,
			ExportDocumentData exportDocumentDataNew, Long portalAcademyLocationId) {

		// Both the name and the title default to ApplicationSummaryReport when no code/value entry
		// is supplied.
		String reportTitle = "ApplicationSummaryReport";
		String reportName = "ApplicationSummaryReport";

		if (CollectionUtils.isNotEmpty(list)) {
			// The title is taken from the entry's value and the name from its code.
			reportTitle = list.get(0).getValue();
			reportName = list.get(0).getCode();
		}

		return createExportDataObject(reportName, reportTitle, isNewPortal, exportDocumentDataNew,
				portalAcademyLocationId);
	}

	// In case required data include education history
	private MultiMap educationMap(List<Long> applicationIds, Map<String, Object> reportParams,
			Boolean isEducationSubjectRequired) {
		MultiMap educationMap = new MultiValueMap();
		// The flag matches only when its value equals Boolean true; a String "true" or any other
		// value skips the query. With the flag off, an empty map is returned and no data is
		// fetched.
		if (reportParams.get(ISEDUCATION) != null && reportParams.get(ISEDUCATION).equals(true))
			educationMap = applicationDAO.applicantEducationHistoryDetails(new HashSet<Long>(applicationIds), null, false, null,
					isEducationSubjectRequired);

		return educationMap;
	}

	// In case required data include address primary(curesident)
	private MultiMap primaryAddressMap(List<Long> applicationIds, Map<String, Object> reportParams) {
		MultiMap primaryAddress = new MultiValueMap();
		if (reportParams.get(ISADDRESS) != null && reportParams.get(ISADDRESS).equals(true))
			primaryAddress = applicationDAO.applicantPrimaryAddressByApplicationIds(applicationIds);

		return primaryAddress;
	}

	// In case required data include parent details
	private MultiMap parentMap(List<Long> applicationIds, Map<String, Object> reportParams) {
		MultiMap parentMap = new MultiValueMap();
		if (reportParams.get(ISPARENTANDGUARDIAN) != null && reportParams.get(ISPARENTANDGUARDIAN).equals(true))
			parentMap = applicationDAO.applicantParentDetailsByApplicationIds(applicationIds);

		return parentMap;
	}

	// In case required data include post school studies details
	private MultiMap postSchoolStudiesMap(List<Long> applicationIds, Map<String, Object> reportParams) {
		MultiMap postSchoolStudiesMap = new MultiValueMap();
		if (reportParams.get(ISPOSTSCHOOLSTUDIES) != null && reportParams.get(ISPOSTSCHOOLSTUDIES).equals(true))
			postSchoolStudiesMap = applicationDAO.applicantPostSchoolStudiesByApplicationIds(applicationIds);

		return postSchoolStudiesMap;
	}

	// In case required data include address Residencial, correspondence
	private MultiMap applicantResidencialAndCorrespondanceAddressMap(List<Long> applicationIds,
			Map<String, Object> reportParams, String addressTypeCode) {
		MultiMap applicantAddressMap = new MultiValueMap();
		// Shares the isAddress flag with primaryAddressMap, so one flag turns on both the primary
		// and the typed address lookups.
		if (reportParams.get(ISADDRESS) != null && reportParams.get(ISADDRESS).equals(true))
			applicantAddressMap = applicationDAO.applicantResidencialAndCorrespondanceAddressMap(applicationIds,
					addressTypeCode);

		return applicantAddressMap;
	}

	// In case required data include sibling details
	private MultiMap applicantSiblingDetailsByApplicationIds(List<Long> applicationIds,
			Map<String, Object> reportParams) {
		MultiMap siblingMap = new MultiValueMap();
		if (reportParams.get(ISSIBLINGDETAILS) != null && reportParams.get(ISSIBLINGDETAILS).equals(true))
			siblingMap = applicationDAO.applicantSiblingDetailsByApplicationIds(applicationIds);

		return siblingMap;
	}

	// In case required data include fee payer details
	private MultiMap feePayerMap(List<Long> applicationIds, Map<String, Object> reportParams) {
		MultiMap feePayerMap = new MultiValueMap();
		if (reportParams.get(ISFEEPAYERDETAIL) != null && reportParams.get(ISFEEPAYERDETAIL).equals(true))
			feePayerMap = applicationDAO.getFeePayerDetailsByApplicationIds(applicationIds);

		return feePayerMap;
	}

	// In case required data include Indentity details
	private MultiMap identityMap(List<Long> applicationIds, Map<String, Object> reportParams) {
		MultiMap identityMap = new MultiValueMap();
		if (reportParams.get(ISIDENTITY) != null && reportParams.get(ISIDENTITY).equals(true))
			identityMap = applicationDAO.applicantIdentityDetailsByApplicationIds(applicationIds);

		return identityMap;
	}

	// In case required data include program required details
	private MultiMap programMap(List<Long> applicationIds, Map<String, Object> reportParams) {
		MultiMap identityMap = new MultiValueMap();
		// Uses the literal key "isPNC"; it has no field among the flag names declared on this
		// class.
		if (reportParams.get("isPNC") != null && reportParams.get("isPNC").equals(true))
			identityMap = applicationDAO.applicantsProgramDetailsByApplicationIds(applicationIds);

		return identityMap;
	}

	// In case required data include applicant competitive Exam details
	private MultiMap competitiveMap(List<Long> applicationIds, Map<String, Object> reportParams) {
		MultiMap competitiveMap = new MultiValueMap();
		if (reportParams.get(ISCOMPETITIVE) != null && reportParams.get(ISCOMPETITIVE).equals(true))
			competitiveMap = applicationDAO.applicantsCompetetiveDetailsByApplicationIds(applicationIds);

		return competitiveMap;
	}

	// In case required data include applicant work experience details
	private MultiMap workExperienceMap(List<Long> applicationIds, Map<String, Object> reportParams) {
		MultiMap workExperienceMap = new MultiValueMap();
		if (reportParams.get(ISWORKEXP) != null && reportParams.get(ISWORKEXP).equals(true))
			workExperienceMap = applicationDAO.applicantsWorkExperienceDetailsByApplicationIds(applicationIds);

		return workExperienceMap;
	}

	// In case required data include applicant FeePlanRules
	private MultiMap feePlanMap(List<Long> applicationIds, Map<String, Object> reportParams, Set<Long> feePlanRules) {
		MultiMap feePlanMap = new MultiValueMap();
		// Fee plan rows are limited to the given fee plan rules, which are passed to the DAO
		// unchanged.
		if (reportParams.get(ISFEEPLAN) != null && reportParams.get(ISFEEPLAN).equals(true))
			feePlanMap = applicationDAO.getFeePlanDetailsByApplicationIds(applicationIds, feePlanRules);

		return feePlanMap;
	}

	// In case required data include applicant Receipt Payment
	private MultiMap receiptPaymentMap(List<Long> applicationIds, Map<String, Object> reportParams) {
		MultiMap receiptPaymentMap = new MultiValueMap();
		// Receipts come from the fee adjustment DAO, not the application DAO used by most other
		// sections.
		if (reportParams.get(ISRECEIPTPAYMENT) != null && reportParams.get(ISRECEIPTPAYMENT).equals(true))
			receiptPaymentMap = feeAdjustmentMasterDAO.findReceiptByApplicationsIds(applicationIds);

		return receiptPaymentMap;
	}

	// In case required data include optIn fee and non fee service details
	private MultiMap serviceOptInMap(List<Long> applicationIds, Map<String, Object> reportParams) {
		MultiMap serviceOptInMap = new MultiValueMap();
		if (reportParams.get(ISSERVICEOPTIN) != null && reportParams.get(ISSERVICEOPTIN).equals(true))
			serviceOptInMap = applicationDAO.getServiceOptInDetailsByApplicationIds(applicationIds);

		return serviceOptInMap;
	}

	private MultiMap communityOptInMap(List<Long> applicationIds, Map<String, Object> reportParams) {
		// Community opt-in details are fetched only when isCommunityOptIn is true; otherwise the
		// map stays empty.
		MultiMap communityOptInMap = new MultiValueMap();
		if (reportParams.get(ISCOMMUNITYOPTIN) != null && reportParams.get(ISCOMMUNITYOPTIN).equals(true))
			communityOptInMap = applicationDAO.getCommunityOptInDetailsByApplicationIds(applicationIds);

		return communityOptInMap;
	}

	// In case required data include applicant medical history
	private MultiMap medicalMap(List<Long> applicationIds, Map<String, Object> reportParams) {
		MultiMap medicalMap = new MultiValueMap();
		if (reportParams.get(ISMEDICAL) != null && reportParams.get(ISMEDICAL).equals(true))
			medicalMap = applicantMedicalHistoryDAO.findByApplicantIds(applicationIds);

		return medicalMap;
	}

	private MultiMap vaccinationMap(List<Long> applicationIds, Map<String, Object> reportParams) {
		// Vaccination details come from the vaccination DAO and are keyed by the ids passed in.
		MultiMap vaccinationMap = new MultiValueMap();
		if (reportParams.get(ISVACCINATION) != null && reportParams.get(ISVACCINATION).equals(true))
			vaccinationMap = applicantVaccinationInfoDAO.findByApplicantIds(applicationIds);

		return vaccinationMap;
	}

	//// In case required data include applicant extraCirricularMap
	private MultiMap extraCirricularMap(List<Long> applicationIds, Map<String, Object> reportParams) {
		MultiMap extraCirricularMap = new MultiValueMap();
		if (reportParams.get(ISEXTRACURRICULARACTIVITY) != null
				&& reportParams.get(ISEXTRACURRICULARACTIVITY).equals(true))
			extraCirricularMap = extraCurricularActivityDAO.findByApplicantIds(applicationIds);

		return extraCirricularMap;
	}

	// In case required data include applicant references
	private MultiMap applicationRefMap(List<Long> applicationIds, Map<String, Object> reportParams) {
		MultiMap applicationRefMap = new MultiValueMap();
		if (reportParams.get(ISAPPLICATIONREF) != null && reportParams.get(ISAPPLICATIONREF).equals(true))
			applicationRefMap = applicationReferenceDAO.findByApplicantIds(applicationIds);

		return applicationRefMap;
	}

	// In case required data include Admission details
	private MultiMap admissionDetailsMap(List<Long> applicationIds, Map<String, Object> reportParams) {
		MultiMap admissionDetailsMap = new MultiValueMap();
		if (reportParams.get(ISADMISSIONDETAILS) != null && reportParams.get(ISADMISSIONDETAILS).equals(true))
			admissionDetailsMap = applicationAdmissionDetailDAO.findByApplicationIds(applicationIds);

		return admissionDetailsMap;
	}

	// In case required data include Mid Tern Admission details
	private MultiMap midTermAdmissionMap(List<Long> applicationIds, Map<String, Object> reportParams) {
		MultiMap midTermAdmissionMap = new MultiValueMap();
		// Mid-term admission data is read from the other courses DAO.
		if (reportParams.get(ISMIDTERMADMISSION) != null && reportParams.get(ISMIDTERMADMISSION).equals(true))
			midTermAdmissionMap = applicationOtherCoursesDAO.findByApplicationIds(applicationIds);

		return midTermAdmissionMap;
	}

	// In case required data include Application details
	private MultiMap applicationDetailsMap(List<Long> applicationIds, Map<String, Object> reportParams) {
		MultiMap applicationDetailsMap = new MultiValueMap();
		if (reportParams.get(ISAPPLICATIONDETAIL) != null && reportParams.get(ISAPPLICATIONDETAIL).equals(true))
			applicationDetailsMap = applicationProgramDAO.findByApplicationIds(applicationIds);

		return applicationDetailsMap;
	}

	// In case required data include Document details
	private MultiMap documentDetailsMap(List<Long> applicationIds, Map<String, Object> reportParams,
			Set<Long> docTypeIds, Set<Long> programSelectionProcessIds) {
		MultiMap applicationDetailsMap = new MultiValueMap();
		// The document type ids and selection process ids narrow the required documents fetched
		// for the given applications.
		if (reportParams.get(ISDOCUMENT) != null && reportParams.get(ISDOCUMENT).equals(true))
			applicationDetailsMap = applicationRequiredDocumentsDAO.applicationRequiredDocuments(applicationIds,
					docTypeIds, programSelectionProcessIds);

		return applicationDetailsMap;
	}

	private List<DocumentDetailModel> documentDetailList(List<ApplicationRequiredDocuments> documentList,
			Map<String, String> documentType) {

		List<DocumentDetailModel> documentDetailModelList = new ArrayList<DocumentDetailModel>();

		// Builds one model per document, in input order. An empty list gives an empty result.
		for (ApplicationRequiredDocuments ard : documentList) {
			DocumentDetailModel documentDetailModel = fillDocumentDetails(ard);
			documentDetailModel.setDocumentType(documentType(documentType, ard));
			documentDetailModelList.add(documentDetailModel);
		}

		return documentDetailModelList;
	}

	private DocumentDetailModel fillDocumentDetails(ApplicationRequiredDocuments ard) {
		DocumentDetailModel documentDetailModel = new DocumentDetailModel();

		// Program and batch names are filled only when the document is tied to a selection
		// process; general documents leave them unset.
		if (ard.getProgramSelectionProcessId() != null) {
			documentDetailModel.setProgramName(ard.getProgramSelectionProcessId().getProgramBatchSeatConfiguration()
					.getBatch().getProgram().getProgramShortName());
			documentDetailModel.setBatchName(
					ard.getProgramSelectionProcessId().getProgramBatchSeatConfiguration().getBatch().getBatchName());
		}

		// Fields of the extended document take precedence over those of the base record. Name and
		// status fall back to the base document type and status. Mode of submission falls back to
		// an empty string, and submission date stays unset.
		if (ard.getExtendedDocument() != null && ard.getExtendedDocument().getDocumentType() != null)
			documentDetailModel.setDocumentName(ard.getExtendedDocument().getDocumentType().getValue());
		else
			documentDetailModel.setDocumentName(ard.getDocumentType().getValue());

		if (ard.getExtendedDocument() != null && ard.getExtendedDocument().getModeOfSubmission() != null
				&& ard.getExtendedDocument().getModeOfSubmission().getCodeValue() != null)
			documentDetailModel.setModeOfSubmission(ard.getExtendedDocument().getModeOfSubmission().getCodeValue());
		else
			documentDetailModel.setModeOfSubmission("");

		if (ard.getExtendedDocument() != null && ard.getExtendedDocument().getStatus() != null
				&& ard.getExtendedDocument().getStatus().getCodeValue() != null)
			documentDetailModel.setStatus(ard.getExtendedDocument().getStatus().getCodeValue());
		else
			documentDetailModel.setStatus(ard.getStatus().getCodeValue());

		if (ard.getExtendedDocument() != null && ard.getExtendedDocument().getSubmissionDate() != null)
			documentDetailModel.setSubmissionDate(ard.getExtendedDocument().getSubmissionDate());

		return documentDetailModel;
	}

	private String documentType(Map<String, String> documentType, ApplicationRequiredDocuments ard) {
		// In Form "Optional/Compulsory" Program Id is set while doctype is in tabular
		// format then Which Maps are prepared on the basis of key Which contain both
		// programSelectionProcessId and documentTypeId
		String key = ard.getDocumentType().getId().toString() + "_";
		if (ard.getProgramSelectionProcessId() != null)
			key = key + ard.getProgramSelectionProcessId().getId().toString();

		String docType = documentType != null ? documentType.get(key) : null;

		if (docType != null) {
			// The key is the document type id, an underscore, then the selection process id if one
			// is set, so type 12 under process 7 looks up "12_7" and type 12 with no process looks
			// up "12_". The stored codes COMPULSORYFORALL and OPTIONAL (any case) become display
			// labels; any other value is returned as stored.
			if (docType.equalsIgnoreCase("COMPULSORYFORALL"))
				return "Compulsory For All";
			else if (docType.equalsIgnoreCase("OPTIONAL"))
				return "Optional";
			else
				return docType;
		} else if (ard.getApplicableAt() != null && ard.getApplicableAt().equals(ApplicableAt.GENERAL)
				&& StringUtils.isNotEmpty(ard.getGeneralDocType())) {
			if (ard.getGeneralDocType().equalsIgnoreCase("COMPULSORYFORALL"))
				return "Compulsory For All";
			else if (ard.getGeneralDocType().equalsIgnoreCase("OPTIONAL"))
				return "Optional";
			else
				return ard.getGeneralDocType();
		} else
			return null;
	}

	private List<EducationHistoryModel> educationHistoryList(List<ApplicantEducationHistory> educationList) {
		// Each history with subject marks gives one row per non-deleted mark, and each history
		// without marks gives one row. A history whose marks are all deleted gives no row at all.
		List<EducationHistoryModel> educationHistoryList = new ArrayList<>(0);
		if (CollectionUtils.isNotEmpty(educationList)) {
			for (ApplicantEducationHistory applicantEducationHistory : educationList) {
				if (CollectionUtils.isNotEmpty(applicantEducationHistory.getSubjectMarkInfo())) {
					educationSubjectMarkInfo(applicantEducationHistory, educationHistoryList);
				} else {
					educationHistoryList.add(fillEducationDetails(applicantEducationHistory));
				}
			}
		}
		// Orders rows by subject name. A pair where either row or either name is null compares as
		// equal.
		Collections.sort(educationHistoryList, new Comparator<EducationHistoryModel>() {
			@Override
			public int compare(EducationHistoryModel arg0, EducationHistoryModel arg1) {
				if (arg0 != null && arg1 != null) {

					if (arg0.getSubjectName() != null && arg1.getSubjectName() != null)
						return arg0.getSubjectName().compareTo(arg1.getSubjectName());
					else
						return 0;
				} else {
					return 0;
				}
			}
		});
		return educationHistoryList;
	}

	private void educationSubjectMarkInfo(ApplicantEducationHistory applicantEducationHistory,
			List<EducationHistoryModel> educationHistoryList) {
		for (ApplicantSubjectMarkInfo subjectMarkInfo : applicantEducationHistory.getSubjectMarkInfo()) {
			if (!subjectMarkInfo.getIsDeleted()) {
				// Each subject row gets a fresh copy of the history details, so setting a mark or
				// subject on it does not touch the other rows of the same history.
				EducationHistoryModel modelForSubjects = fillEducationDetails(applicantEducationHistory);
				if (subjectMarkInfo.getMarks() != null) {
					modelForSubjects.setSubjectMark(subjectMarkInfo.getMarks());
				}
				if (subjectMarkInfo.getSubject() != null) {

					Subject subject = subjectMarkInfo.getSubject();
					modelForSubjects.setSubjectName(subject.getValue());
				}
				educationHistoryList.add(modelForSubjects);
			}
		}
	}

}
