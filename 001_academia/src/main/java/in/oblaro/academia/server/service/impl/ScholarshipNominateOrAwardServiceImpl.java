/*
 * Implements the scholarship nomination-and-award service: it creates nomination records with
 * sequential codes, moves them through statuses such as DECLINED, VERIFICATION_IN_PROGRESS,
 * DOCUMENT_RE_SUBMISSION, AWARD_ACTIVATION_PENDING and REJECTED, and merges rows from several DAO
 * queries into views for the student and applicant portals. Three award paths
 * (saveScholarshipNominateAward, updateScholarshipNominateAward and
 * updateScholarshipNominationStatus) call validateWithAccountingYearSetup under status conditions.
 * That method compares the person's other nominations and raise requests in the same accounting
 * year against each scholarship's award-with-other rule, and throws when the new award would break
 * exclusivity. Reaching AWARD_ACTIVATION_PENDING also writes an awardee list entry, and selected
 * transitions fire named events through the user-triggered event processor. The bean holds only
 * injected DAOs and services, with no per-request fields.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AccreditationStatus;
import in.oblaro.academia.common.enumeration.AwardWithOtherEnum;
import in.oblaro.academia.common.enumeration.DocumentStatus;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.LivingArrangementType;
import in.oblaro.academia.common.enumeration.ScholarshipAwardeeStatusEnum;
import in.oblaro.academia.common.enumeration.ScholarshipCategoryEnum;
import in.oblaro.academia.common.enumeration.ScholarshipNominateOrAwardStatus;
import in.oblaro.academia.common.enumeration.UserTypeDashBoard;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.model.ProgSlctnProcessSearchCriteria;
import in.oblaro.academia.common.wsentity.ScholarshipApplicationModel;
import in.oblaro.academia.common.wsentity.ScholarshipDetailModel;
import in.oblaro.academia.common.wsentity.ScholarshipNominateOrAwardModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSScholarshipDetails;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.dao.BillHeaderDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ScholarshipAwardeeListSetupDAO;
import in.oblaro.academia.server.dao.ScholarshipDAO;
import in.oblaro.academia.server.dao.ScholarshipDocumentStudentDAO;
import in.oblaro.academia.server.dao.ScholarshipNominateOrAwardDAO;
import in.oblaro.academia.server.dao.ScholarshipRaiseRequestDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.AccountingYear;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.AwardRejectionReason;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.CostCentreChildTransaction;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Scholarship;
import in.oblaro.academia.server.entity.ScholarshipAccountingSetup;
import in.oblaro.academia.server.entity.ScholarshipAwardeeListSetup;
import in.oblaro.academia.server.entity.ScholarshipDocumentStudent;
import in.oblaro.academia.server.entity.ScholarshipNominateOrAward;
import in.oblaro.academia.server.entity.ScholarshipRaiseRequest;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.ScholarshipNominateAwardModel;
import in.oblaro.academia.server.model.StudentIntellimaliDataModel;
import in.oblaro.academia.server.service.ApplicantEducationHistoryService;
import in.oblaro.academia.server.service.EducationHistoryService;
import in.oblaro.academia.server.service.LivingArrangementService;
import in.oblaro.academia.server.service.ScholarshipNominateOrAwardService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.DAOUtil;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring bean registered under the name "scholarshipNominateOrAwardService"; GenericServiceImpl
 * supplies the generic CRUD operations through getBaseDAO.
 */
@Service("scholarshipNominateOrAwardService")
public class ScholarshipNominateOrAwardServiceImpl extends GenericServiceImpl<ScholarshipNominateOrAward>
		implements ScholarshipNominateOrAwardService {

	/**
	 * Message key thrown by validateWithAccountingYearSetup in all three of its rejection cases,
	 * so callers see one error whichever exclusivity rule failed.
	 */
	private static final String SELECTED_SCHOLARSHIP_IS_EXCLUSIVE_TO_OTHERS_CAN_NOT_BE_PROCESSED = "SELECTED_SCHOLARSHIP_IS_EXCLUSIVE_TO_OTHERS_CAN_NOT_BE_PROCESSED";

	/**
	 * Main DAO for nomination records; getBaseDAO returns it, so the inherited generic operations
	 * also act on this table.
	 */
	@Autowired
	@Qualifier("scholarshipNominateOrAwardDAO")
	private ScholarshipNominateOrAwardDAO scholarshipNominateOrAwardDAO;
	@Autowired
	@Qualifier("scholarshipDocumentStudentDAO")
	private ScholarshipDocumentStudentDAO scholarshipDocumentStudentDAO;
	@Autowired
	@Qualifier("scholarshipAwardeeListSetupDAO")
	private ScholarshipAwardeeListSetupDAO scholarshipAwardeeListSetupDAO;

	/**
	 * Concrete event processor used only from the background thread that sends document
	 * re-submission events; the interface-typed field further down sends the award events.
	 */
	@Autowired
	UserTriggeredEventProcessorServiceImpl userTriggeredEventProcessorServiceImpl;

	@Autowired
	ScholarshipRaiseRequestDAO scholarshipRaiseRequestDAO;

	@Autowired
	private StudentDAO studentDAO;
	@Autowired
	private ApplicationDAO applicationDAO;

	/**
	 * Interface-typed event processor used for the award notifications sent in the caller's own
	 * thread.
	 */
	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;
	
	@Autowired
	EducationHistoryService educationHistoryService;

	@Autowired
	BillHeaderDAO billHeaderDAO;
	
	@Autowired
	LivingArrangementService livingArrangementService;
	
	@Autowired
	ApplicantEducationHistoryService applicantEducationHistoryService;

	@Autowired
	private ScholarshipDAO scholarshipDAO;
    
	@Autowired
	private AdmissionDAO admissionDAO;
	/**
	 * Package-private constructor; Spring creates the instance through reflection.
	 */
	ScholarshipNominateOrAwardServiceImpl() {
		super();
	}

	/**
	 * Hands the nomination DAO to GenericServiceImpl so its inherited methods operate on
	 * ScholarshipNominateOrAward records.
	 */
	@Override
	public GenericDAO<ScholarshipNominateOrAward, Long> getBaseDAO() {
		return scholarshipNominateOrAwardDAO;
	}

	/**
	 * Thin read-only pass-through to the DAO lookup by scholarship id.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public ScholarshipNominateOrAward findByScholarshipId(Long scholarshipId) {
		return scholarshipNominateOrAwardDAO.findByScholarshipId(scholarshipId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long getMaxNominationCode() {
		return scholarshipNominateOrAwardDAO.getMaxNominationCode();
	}

	/**
	 * Saves a nomination after assigning it the next code in sequence;
	 * saveScholarshipNominateAward repeats the same numbering inline, so both paths share one code
	 * range.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long create(ScholarshipNominateOrAward scholarshipNominateOrAward) {
		// The code is one more than the highest code stored, for example 1042 gives 1043; with no
		// rows yet the DAO returns null and the first code is 1000.
		Long maxCode = scholarshipNominateOrAwardDAO.getMaxNominationCode();
		if (maxCode == null) {
			scholarshipNominateOrAward.setCode(1000L);
		} else {
			maxCode = maxCode + 1;
			scholarshipNominateOrAward.setCode(maxCode);
		}
		return scholarshipNominateOrAwardDAO.create(scholarshipNominateOrAward);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ScholarshipNominateOrAward> getScholarshipNominateOrAwardStudentBasedOnStudentId(Long studentId,
			Long academyLocationId, Long programId) {

		return scholarshipNominateOrAwardDAO.getScholarshipNominateOrAwardStudentBasedOnStudentId(studentId,
				academyLocationId, programId);
	}

	/**
	 * Builds the student portal scholarship list from departmental and nomination rows, then uses
	 * awardee-list rows only to overwrite the award status of matching rows; awardee rows are
	 * never added to the result themselves.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ScholarshipDetailModel> getScholarshipDataForStudentPortal(Long studentId) {
		List<ScholarshipDetailModel> scholarshipDataForDepartmental = new ArrayList<>();
		List<ScholarshipDetailModel> scholarshipDataForNomination = new ArrayList<>();
		List<ScholarshipDetailModel> scholarshipDataForAwardee = new ArrayList<>();
		// With a null student id all three lists stay empty and the method returns an empty list
		// without querying.
		if (studentId != null) {
			scholarshipDataForDepartmental = scholarshipNominateOrAwardDAO
					.getScholarshipDataForDepartmental(studentId);
			scholarshipDataForNomination = scholarshipNominateOrAwardDAO.getScholarshipDataForNomination(studentId);
			scholarshipDataForAwardee = scholarshipNominateOrAwardDAO
					.getScholarshipDataForSholarshipAwardeeListSetup(studentId);
		}
		List<ScholarshipDetailModel> finalScholarshipData = new ArrayList<>();
		if (!scholarshipDataForDepartmental.isEmpty()) {
			finalScholarshipData.addAll(scholarshipDataForDepartmental);
		}
		if (!scholarshipDataForNomination.isEmpty()) {
			finalScholarshipData.addAll(scholarshipDataForNomination);
		}

		// The awardee rows are copied into a new list before iterating; every awardee row is
		// compared with every merged row, so the work grows with the product of the two list
		// sizes.
		if (!scholarshipDataForAwardee.isEmpty()) {
			List<ScholarshipDetailModel> scholarshipAwardee = new ArrayList<>();
			scholarshipAwardee.addAll(scholarshipDataForAwardee);
			scholarshipAwardee.stream().forEach(schData -> {
				for (ScholarshipDetailModel list : finalScholarshipData) {
					// A row matches only when the scholarship ids are equal and, in addition,
					// either the raise request ids or the nomination ids are equal. An awardee
					// status of AWARD_ACTIVATION_PENDING is never copied, so such rows keep the
					// status their own query gave them. If several awardee rows match one row, the
					// last one processed wins.
					if (schData.getScholarshipId() != null && list.getScholarshipId() != null
							&& schData.getScholarshipId().equals(list.getScholarshipId())) {
						if (schData.getScholarshipRaiseRequestId() != null
								&& list.getScholarshipRaiseRequestId() != null
								&& schData.getScholarshipRaiseRequestId().equals(list.getScholarshipRaiseRequestId())
								&& (!schData.getAwardStatus()
										.equals(ScholarshipAwardeeStatusEnum.AWARD_ACTIVATION_PENDING))) {
							list.setAwardStatus(schData.getAwardStatus());
						}
						if (schData.getScholarshipNominationId() != null && list.getScholarshipNominationId() != null
								&& schData.getScholarshipNominationId().equals(list.getScholarshipNominationId()) && (!schData.getAwardStatus()
										.equals(ScholarshipAwardeeStatusEnum.AWARD_ACTIVATION_PENDING))) {
							list.setAwardStatus(schData.getAwardStatus());
						}
					}

				}
			});
		}
		return finalScholarshipData;
	}

	/**
	 * Applicant counterpart of getScholarshipDataForStudentPortal. The three DAO queries also
	 * receive the list criteria, and the same overlay rule applies: matching scholarship id plus
	 * matching raise request or nomination id, with AWARD_ACTIVATION_PENDING never copied.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ScholarshipDetailModel> getScholarshipDataForApplicantPortal(DataListCriteria dataListCriteria,
			Long applicantId) {
		List<ScholarshipDetailModel> scholarshipDataForDepartmental = new ArrayList<>();
		List<ScholarshipDetailModel> scholarshipDataForNomination = new ArrayList<>();
		List<ScholarshipDetailModel> scholarshipDataForAwardee = new ArrayList<>();
		// A null applicant id leaves all lists empty, so the result is an empty list.
		if (applicantId != null) {
			scholarshipDataForDepartmental = scholarshipNominateOrAwardDAO
					.getScholarshipDataForDepartmentalApplicant(dataListCriteria, applicantId);
			scholarshipDataForNomination = scholarshipNominateOrAwardDAO
					.getScholarshipDataForNominationApplicant(dataListCriteria, applicantId);
			scholarshipDataForAwardee = scholarshipNominateOrAwardDAO
					.getScholarshipDataForSholarshipAwardeeListSetupForApplicant(dataListCriteria, applicantId);
		}
		List<ScholarshipDetailModel> finalScholarshipData = new ArrayList<>();
		if (!scholarshipDataForDepartmental.isEmpty()) {
			finalScholarshipData.addAll(scholarshipDataForDepartmental);
		}
		if (!scholarshipDataForNomination.isEmpty()) {
			finalScholarshipData.addAll(scholarshipDataForNomination);
		}
		if (!scholarshipDataForAwardee.isEmpty()) {
			List<ScholarshipDetailModel> scholarshipAwardee = new ArrayList<>();
			scholarshipAwardee.addAll(scholarshipDataForAwardee);
			scholarshipAwardee.stream().forEach(schData -> {
				for (ScholarshipDetailModel list : finalScholarshipData) {
					if (schData.getScholarshipId() != null && list.getScholarshipId() != null
							&& schData.getScholarshipId().equals(list.getScholarshipId())) {
						if (schData.getScholarshipRaiseRequestId() != null
								&& list.getScholarshipRaiseRequestId() != null
								&& schData.getScholarshipRaiseRequestId().equals(list.getScholarshipRaiseRequestId())
								&& (!schData.getAwardStatus()
										.equals(ScholarshipAwardeeStatusEnum.AWARD_ACTIVATION_PENDING))) {
							list.setAwardStatus(schData.getAwardStatus());
						}
						if (schData.getScholarshipNominationId() != null && list.getScholarshipNominationId() != null
								&& schData.getScholarshipNominationId().equals(list.getScholarshipNominationId())
								&& (!schData.getAwardStatus()
										.equals(ScholarshipAwardeeStatusEnum.AWARD_ACTIVATION_PENDING))) {
							list.setAwardStatus(schData.getAwardStatus());
						}
					}

				}
			});
		}
		return finalScholarshipData;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ScholarshipNominateAwardModel> findScholarshipApplicationId(Long accountingYearId, Long scholarshipId,
			String code) {
		return scholarshipNominateOrAwardDAO.findScholarshipApplicationId(accountingYearId, scholarshipId, code);
	}

	/**
	 * Lists the documents a scholarship requires and fills each one with what was uploaded for the
	 * given nomination. The first query gives the setup rows that are returned. The second gives
	 * the uploaded rows, which only lend their values to the setup rows.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ScholarshipDetailModel> getScholarshipDocumentDataForStudentPortal(Long scholarshipId,
			Long scholarshipNominateId, Boolean isStudent) {
		List<ScholarshipDetailModel> scholarshipDocumentSetupData = scholarshipNominateOrAwardDAO
				.getScholarshipDocumentSetupDataForStudentPortal(scholarshipId, isStudent);
		// For setup rows with an attachment path, the displayed name is the last path element, so
		// "/docs/sch/form.pdf" becomes "form.pdf". The download id is encrypted so the portal
		// never receives the raw id. Rows without a path get neither value.
		scholarshipDocumentSetupData.stream().forEach(schdetailModel1 -> {
			String setUpDownloadPath = schdetailModel1.getDownloadAttachment();
			if (setUpDownloadPath != null) {
				Path downloadPath = Paths.get(setUpDownloadPath);
				Path downLoadfileName = downloadPath.getFileName();
				schdetailModel1.setDownloadFileName(downLoadfileName.toString());
				schdetailModel1.setEncryptedDocIdDownload(DAOUtil.encryptData(schdetailModel1.getDocumentDownloadId()));
			}
		});
		List<ScholarshipDetailModel> scholarshipDocumentStudentData = scholarshipNominateOrAwardDAO
				.getScholarshipDocumentSetupDataForStudentPortalByNominationId(scholarshipNominateId);

		// Uploaded rows get the same treatment: file name taken from the stored path and an
		// encrypted upload id, both computed before they are copied onto the setup rows below.
		scholarshipDocumentStudentData.stream().forEach(schdetailModel2 -> {
			String UploadPath = schdetailModel2.getUploadedDocument();
			if (UploadPath != null) {
				Path uploadPath = Paths.get(UploadPath);
				Path uploadfileName = uploadPath.getFileName();
				schdetailModel2.setUploadFileName(uploadfileName.toString());
				schdetailModel2.setEncryptedDocIdUpload(DAOUtil.encryptData(schdetailModel2.getDocumentUploadId()));
			}
		});
		// Joins each setup row to the uploaded rows whose scholarshipDocumentId equals the setup
		// row's id. Only non-null values are copied, so an upload row missing a field leaves the
		// setup row's own value in place. Upload rows with no matching setup row are dropped from
		// the result.
		scholarshipDocumentSetupData.stream().forEach(schdetailModel3 -> {

			scholarshipDocumentStudentData.stream().forEach(schdetailModel4 -> {
				// The upload row's document id is dereferenced here, so every row returned by the
				// nomination query must carry a scholarship document id.
				if (schdetailModel4.getScholarshipDocumentId().equals(schdetailModel3.getId())) {
					if (schdetailModel4.getSubmissionDate() != null) {
						schdetailModel3.setSubmissionDate(schdetailModel4.getSubmissionDate());
					}
					if (schdetailModel4.getSubmissionMode() != null) {
						schdetailModel3.setSubmissionMode(schdetailModel4.getSubmissionMode());
					}
					if (schdetailModel4.getUploadedDocument() != null) {
						schdetailModel3.setUploadedDocument(schdetailModel4.getUploadedDocument());
						schdetailModel3.setUploadFileName(schdetailModel4.getUploadFileName());
					}
					if (schdetailModel4.getInspectionDate() != null) {
						schdetailModel3.setInspectionDate(schdetailModel4.getInspectionDate());
					}
					if (schdetailModel4.getDocumentStatus() != null) {
						schdetailModel3.setDocumentStatus(schdetailModel4.getDocumentStatus());
					}
					if (schdetailModel4.getEncryptedDocIdUpload() != null) {
						schdetailModel3.setEncryptedDocIdUpload(schdetailModel4.getEncryptedDocIdUpload());
					}
					if (schdetailModel4.getRemark() != null) {
						schdetailModel3.setRemark(schdetailModel4.getRemark());
					}
					if (schdetailModel4.getScholarshipDocumentStudentId() != null) {
						schdetailModel3.setScholarshipDocumentStudentId(schdetailModel4.getScholarshipDocumentStudentId());
					}
					if (schdetailModel4.getInspectionBy() != null) {
						schdetailModel3.setInspectionBy(schdetailModel4.getInspectionBy());
					}
					if (schdetailModel4.getInspectionById() != null) {
						schdetailModel3.setInspectionById(schdetailModel4.getInspectionById());
					}
					if (schdetailModel4.getInspectionByCode() != null) {
						schdetailModel3.setInspectionByCode(schdetailModel4.getInspectionByCode());
					}
					
				}
			});

		});
		return scholarshipDocumentSetupData;
	}

	/**
	 * Applicant version of the document view; it always asks for the setup documents with
	 * isStudent set to false and then performs the same file-name, encryption and merge steps as
	 * the student version.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ScholarshipDetailModel> getScholarshipDocumentDataForApplicantPortal(Long scholarshipId,
			Long scholarshipNominateId) {
		// The student-portal DAO query is reused here with the flag fixed to false.
		List<ScholarshipDetailModel> scholarshipDocumentSetupData = scholarshipNominateOrAwardDAO
				.getScholarshipDocumentSetupDataForStudentPortal(scholarshipId, false);
		scholarshipDocumentSetupData.stream().forEach(schdetailModel1 -> {
			String setUpDownloadPath = schdetailModel1.getDownloadAttachment();
			if (setUpDownloadPath != null) {
				Path downloadPath = Paths.get(setUpDownloadPath);
				Path downLoadfileName = downloadPath.getFileName();
				schdetailModel1.setDownloadFileName(downLoadfileName.toString());
				schdetailModel1.setEncryptedDocIdDownload(DAOUtil.encryptData(schdetailModel1.getDocumentDownloadId()));
			}
		});
		List<ScholarshipDetailModel> scholarshipDocumentStudentData = scholarshipNominateOrAwardDAO
				.getScholarshipDocumentSetupDataForStudentPortalByNominationId(scholarshipNominateId);

		scholarshipDocumentStudentData.stream().forEach(schdetailModel2 -> {
			String UploadPath = schdetailModel2.getUploadedDocument();
			if (UploadPath != null) {
				Path uploadPath = Paths.get(UploadPath);
				Path uploadfileName = uploadPath.getFileName();
				schdetailModel2.setUploadFileName(uploadfileName.toString());
				schdetailModel2.setEncryptedDocIdUpload(DAOUtil.encryptData(schdetailModel2.getDocumentUploadId()));
			}
		});
		scholarshipDocumentSetupData.stream().forEach(schdetailModel3 -> {

			scholarshipDocumentStudentData.stream().forEach(schdetailModel4 -> {
				if (schdetailModel4.getScholarshipDocumentId().equals(schdetailModel3.getId())) {
					if (schdetailModel4.getSubmissionDate() != null) {
						schdetailModel3.setSubmissionDate(schdetailModel4.getSubmissionDate());
					}
					if (schdetailModel4.getSubmissionMode() != null) {
						schdetailModel3.setSubmissionMode(schdetailModel4.getSubmissionMode());
					}
					if (schdetailModel4.getUploadedDocument() != null) {
						schdetailModel3.setUploadedDocument(schdetailModel4.getUploadedDocument());
						schdetailModel3.setUploadFileName(schdetailModel4.getUploadFileName());
					}
					if (schdetailModel4.getInspectionDate() != null) {
						schdetailModel3.setInspectionDate(schdetailModel4.getInspectionDate());
					}
					if (schdetailModel4.getDocumentStatus() != null) {
						schdetailModel3.setDocumentStatus(schdetailModel4.getDocumentStatus());
					}
					if (schdetailModel4.getEncryptedDocIdUpload() != null) {
						schdetailModel3.setEncryptedDocIdUpload(schdetailModel4.getEncryptedDocIdUpload());
					}
					if (schdetailModel4.getRemark() != null) {
						schdetailModel3.setRemark(schdetailModel4.getRemark());
					}
					if (schdetailModel4.getInspectionBy() != null) {
						schdetailModel3.setInspectionBy(schdetailModel4.getInspectionBy());
					}
					if (schdetailModel4.getInspectionById() != null) {
						schdetailModel3.setInspectionById(schdetailModel4.getInspectionById());
					}
					if (schdetailModel4.getInspectionByCode() != null) {
						schdetailModel3.setInspectionByCode(schdetailModel4.getInspectionByCode());
					}
					if (schdetailModel4.getScholarshipDocumentStudentId() != null) {
						schdetailModel3.setScholarshipDocumentStudentId(schdetailModel4.getScholarshipDocumentStudentId());
					}
				}
			});

		});
		return scholarshipDocumentSetupData;
	}

	/**
	 * Applies one of two status changes chosen by the model's status. DECLINED is written directly
	 * and returns the record id. VERIFICATION_IN_PROGRESS is written after the checks below and
	 * also returns the id. A null or any other status changes nothing and returns 0.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long updateStatusNomination(ScholarshipNominateAwardModel scholarshipNominateAwardModel) {
		Long id = scholarshipNominateAwardModel.getId();
		ScholarshipNominateOrAward scholarshipNominateOrAward = scholarshipNominateOrAwardDAO.findById(id);
		// DECLINED skips the scholarship-active and inactive-student checks made for verification.
		if (scholarshipNominateAwardModel.getStatus() != null
				&& scholarshipNominateAwardModel.getStatus().equals(ScholarshipNominateOrAwardStatus.DECLINED)) {
			scholarshipNominateOrAward.setStatus(ScholarshipNominateOrAwardStatus.DECLINED);
			scholarshipNominateOrAward = scholarshipNominateOrAwardDAO.update(scholarshipNominateOrAward);
			return scholarshipNominateOrAward.getId();
		} else if (scholarshipNominateAwardModel.getStatus() != null && scholarshipNominateAwardModel.getStatus()
				.equals(ScholarshipNominateOrAwardStatus.VERIFICATION_IN_PROGRESS)) {
			// An inactive scholarship stops the move to verification and returns -1, so callers
			// can tell this outcome from 0 (status not handled) and from a real id.
			if(scholarshipNominateOrAward !=null && scholarshipNominateOrAward.getScholarship() !=null && scholarshipNominateOrAward.getScholarship().getId() !=null)
			{
			Scholarship sch = scholarshipDAO.findById(scholarshipNominateOrAward.getScholarship().getId());
			if (sch != null && !sch.getScholarshipStatus()) {
				return -1l;
			}
			}
			// The inactive-student rule applies only when the nomination is tied to an admission.
			// Applicant nominations, and student nominations saved without an admission, skip it.
			if (scholarshipNominateOrAward != null && scholarshipNominateOrAward.getAdmission() != null
					&& scholarshipNominateOrAward.getAdmission().getId() != null) {
				Student student = studentDAO.findById(scholarshipNominateOrAward.getStudent().getId());
				Admission admission = admissionDAO.findById(scholarshipNominateOrAward.getAdmission().getId());
				
				Scholarship sch = scholarshipDAO.findById(scholarshipNominateOrAward.getScholarship().getId());
				// Throws when either the student or this admission is inactive, unless the
				// scholarship is set to allow inactive students.
				if ((!student.getStatus() || !admission.getActiveStatus())
						&& !sch.getWhetherAllowInactiveStudents()) {
					throw new AcademiaApplicationException("CANT_PROCESS_THE_SELECTED_SCHOLARSHIP_NOT_ALLOWED_INACTIVE_STUDENTS",
							ErrorCodeEnum.GENERIC_ERROR);
				}				
			}
			scholarshipNominateOrAward.setStatus(ScholarshipNominateOrAwardStatus.VERIFICATION_IN_PROGRESS);
			scholarshipNominateOrAward = scholarshipNominateOrAwardDAO.update(scholarshipNominateOrAward);
			return scholarshipNominateOrAward.getId();
		} else {
			// Any status other than DECLINED or VERIFICATION_IN_PROGRESS leaves the record
			// untouched.
			return 0l;
		}

	}

	/**
	 * Builds one grid page from two DAO calls: one returns the rows and one returns the total
	 * count with the same filters. The count query does not receive the list criteria. Page and
	 * limit go only to GridData, together with the count.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public GridData<ScholarshipNominateOrAwardModel> findManageScholarshipGridData(Long page, int limit, String sort,
			List<Long> academyLocationIds, UserTypeDashBoard applicableFor, Long accountingYearId, Long scholarshipId,
			ScholarshipCategoryEnum scholarshipCategory, Long scholarshipApplicationId,
			ScholarshipNominateOrAwardStatus status, Long studentId, Long applicantId,DataListCriteria dataListCriteria,Boolean studentStatus) {
		List<ScholarshipNominateOrAwardModel> scholarshipGridData = scholarshipNominateOrAwardDAO.findManageScholarshipGridData(academyLocationIds, applicableFor,
				accountingYearId, scholarshipId, scholarshipCategory, scholarshipApplicationId, status, studentId,
				applicantId,dataListCriteria,studentStatus);
		Long totalCount = scholarshipNominateOrAwardDAO.findManageScholarshipGridDataForTotalRecord(academyLocationIds, applicableFor,
				accountingYearId, scholarshipId, scholarshipCategory, scholarshipApplicationId, status, studentId,
				applicantId,studentStatus);
		return new GridData<>(page, totalCount, scholarshipGridData,
				limit);
	}

	/**
	 * Advances a nomination after its documents were reviewed. Returns -1 when the scholarship is
	 * inactive and the nomination id otherwise. The record may go to DOCUMENT_RE_SUBMISSION, to
	 * AWARD_ACTIVATION_PENDING (which also writes an awardee list entry), or stay as it was apart
	 * from its amount.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long updateScholarshipNominationStatus(ScholarshipNominateAwardModel scholarshipNominateAwardModel) {
		Long awardeeListId = null;
		Long nominationId = scholarshipNominateAwardModel.getId();
		List<ScholarshipDocumentStudent> scholarshipDocumentStudentList = scholarshipDocumentStudentDAO
				.findByScholarshipNominateId(nominationId);
		// Set only when a RE_SUBMIT document is found; it decides whether the re-submission event
		// is sent at the end.
		Boolean isDocumentReSubmission = false;
		ScholarshipNominateOrAward scholarshipNominateOrAward = scholarshipNominateOrAwardDAO.findById(nominationId);
		// This check runs before any change, so an inactive scholarship leaves both the amount and
		// the status untouched.
		if (!scholarshipNominateOrAwardDAO.isSchorshipActive(scholarshipNominateOrAward.getId())) {
			return -1l;
		}
		// A null amount in the model keeps the stored amount.
		if (null != scholarshipNominateAwardModel.getAmount()) {
			scholarshipNominateOrAward.setAmount(scholarshipNominateAwardModel.getAmount());
		}
		// A null isAllOptionalDoc flag means only the amount is saved; no document status is
		// examined.
		if (scholarshipNominateAwardModel.getIsAllOptionalDoc() == null) {
			scholarshipNominateOrAwardDAO.update(scholarshipNominateOrAward);
		} else {

			// update status to document resubmission if any document has resubmission status
			if (null != scholarshipDocumentStudentList && !scholarshipDocumentStudentList.isEmpty()
					&& null != scholarshipNominateOrAward) {
				// The first document marked RE_SUBMIT sets the nomination to
				// DOCUMENT_RE_SUBMISSION and stops the scan; further documents do not change the
				// outcome.
				for (ScholarshipDocumentStudent scholarshipDocumentStudent : scholarshipDocumentStudentList) {
					if (null != scholarshipDocumentStudent.getDocumentStatus() && scholarshipDocumentStudent
							.getDocumentStatus().equals(DocumentStatus.RE_SUBMIT)) {
						scholarshipNominateOrAward.setStatus(ScholarshipNominateOrAwardStatus.DOCUMENT_RE_SUBMISSION);
						scholarshipNominateOrAwardDAO.update(scholarshipNominateOrAward);
						isDocumentReSubmission = true;
						break;
					}
				}
			}

			// move to award activation pending once all documents are verified
			boolean isVerified = false;
			// isVerified stays false when there are no documents, because allMatch is only
			// evaluated for a non-empty list.
			if (scholarshipDocumentStudentList != null && !scholarshipDocumentStudentList.isEmpty()
					&& scholarshipNominateOrAward != null) {
				// Every document must be VERIFIED; one with a null or different status keeps the
				// nomination out of award activation.
				isVerified = scholarshipDocumentStudentList.stream()
						.allMatch(scholarshipDocumentStudentx -> scholarshipDocumentStudentx.getDocumentStatus() != null
								&& scholarshipDocumentStudentx.getDocumentStatus().equals(DocumentStatus.VERIFIED));
			}

			// When all documents are optional and none is flagged for re-submission, the
			// nomination counts as verified even though not every document is VERIFIED.
			if (!scholarshipNominateAwardModel.getIsAnyOptionalDocResubmit()
					&& scholarshipNominateAwardModel.getIsAllOptionalDoc() && !isVerified) {
				isVerified = true;
			}
			if (isVerified) {

				List<ScholarshipNominateOrAward> scholarshipNominateOrAwardList = new ArrayList<>();
				List<ScholarshipRaiseRequest> scholarshipRaiseRequestList = new ArrayList<>();

				// The exclusivity check depends on the status now held in memory. A student
				// nomination is checked in VERIFICATION_IN_PROGRESS or ACCEPTANCE_PENDING, an
				// applicant one only in VERIFICATION_IN_PROGRESS. A record switched to
				// DOCUMENT_RE_SUBMISSION above skips both checks.
				if (scholarshipNominateOrAward.getApplicableFor().toString().equalsIgnoreCase("STUDENT")
						&& (scholarshipNominateOrAward.getStatus().toString()
								.equalsIgnoreCase("VERIFICATION_IN_PROGRESS")
								|| scholarshipNominateOrAward.getStatus().toString()
										.equalsIgnoreCase("ACCEPTANCE_PENDING"))) {

					// Same inactive-student rule as in updateStatusNomination: it applies only
					// when an admission is linked, and a scholarship that allows inactive students
					// bypasses it.
					if (scholarshipNominateOrAward != null && scholarshipNominateOrAward.getAdmission() != null
							&& scholarshipNominateOrAward.getAdmission().getId() != null) {
						Student student = studentDAO.findById(scholarshipNominateOrAward.getStudent().getId());
						Admission admission = admissionDAO.findById(scholarshipNominateOrAward.getAdmission().getId());
						Scholarship sch = scholarshipDAO.findById(scholarshipNominateOrAward.getScholarship().getId());
						if ((!student.getStatus() || !admission.getActiveStatus())
								&& !sch.getWhetherAllowInactiveStudents()) {
							throw new AcademiaApplicationException("CANT_PROCESS_THE_SELECTED_SCHOLARSHIP_NOT_ALLOWED_INACTIVE_STUDENTS",
									ErrorCodeEnum.GENERIC_ERROR);
						}
					}

					// Gathers the student's nominations and raise requests for this scholarship
					// and accounting year; validation runs only when at least one of the two lists
					// has entries, and throws to stop the award.
					scholarshipNominateOrAwardList = scholarshipNominateOrAwardDAO.findAllScholarshipDetailsById(
							scholarshipNominateOrAward.getStudent().getId(), null,
							scholarshipNominateOrAward.getScholarship().getId(),
							scholarshipNominateOrAward.getAccountingYear().getId());
					scholarshipRaiseRequestList = scholarshipRaiseRequestDAO.findAllScholarshipDetailsById(
							scholarshipNominateOrAward.getStudent().getId(), null,
							scholarshipNominateOrAward.getScholarship().getId(),
							scholarshipNominateOrAward.getAccountingYear().getId());
					if (CollectionUtils.isNotEmpty(scholarshipNominateOrAwardList)
							|| CollectionUtils.isNotEmpty(scholarshipRaiseRequestList)) {
						validateWithAccountingYearSetup(scholarshipNominateOrAward.getScholarship().getId(),
								scholarshipNominateOrAwardList, scholarshipRaiseRequestList);
					}

				} else if (scholarshipNominateOrAward.getApplicableFor().toString().equalsIgnoreCase("APPLICANT")
						&& scholarshipNominateOrAward.getStatus().toString()
								.equalsIgnoreCase("VERIFICATION_IN_PROGRESS")) {

					// Same gathering for an applicant, keyed by the applicant id instead of the
					// student id.
					scholarshipNominateOrAwardList = scholarshipNominateOrAwardDAO.findAllScholarshipDetailsById(null,
							scholarshipNominateOrAward.getApplicant().getId(),
							scholarshipNominateOrAward.getScholarship().getId(),
							scholarshipNominateOrAward.getAccountingYear().getId());
					scholarshipRaiseRequestList = scholarshipRaiseRequestDAO.findAllScholarshipDetailsById(null,
							scholarshipNominateOrAward.getApplicant().getId(),
							scholarshipNominateOrAward.getScholarship().getId(),
							scholarshipNominateOrAward.getAccountingYear().getId());
					if (CollectionUtils.isNotEmpty(scholarshipNominateOrAwardList)
							|| CollectionUtils.isNotEmpty(scholarshipRaiseRequestList)) {
						validateWithAccountingYearSetup(scholarshipNominateOrAward.getScholarship().getId(),
								scholarshipNominateOrAwardList, scholarshipRaiseRequestList);
					}
				}
				// The status is saved before the awardee entry, and both writes share this
				// transaction, so an exception in the awardee write rolls back the status change
				// too.
				scholarshipNominateOrAward.setStatus(ScholarshipNominateOrAwardStatus.AWARD_ACTIVATION_PENDING);
				scholarshipNominateOrAwardDAO.update(scholarshipNominateOrAward);
				// An existing awardee entry for this nomination is updated in place; without one a
				// new entry is created.
				awardeeListId = scholarshipAwardeeListSetupDAO.isInAwardeeList(nominationId);
				createORUpdateAwardeeList(scholarshipNominateOrAward, awardeeListId);
			}
		}

		// Sends the re-submission notice on a new thread started here; the method returns without
		// waiting, and the event runs outside the calling thread.
		if (isDocumentReSubmission) {
			new Thread(() -> {
				Object contextData[] = { nominationId };

				// The student event is chosen only when a student with an id is linked and the
				// target is coded STUDENT; every other case gets the applicant event. The event
				// context carries just the nomination id.
				if (scholarshipNominateOrAward.getStudent() != null
						&& scholarshipNominateOrAward.getApplicableFor().getCodeValue().equalsIgnoreCase("STUDENT")
						&& scholarshipNominateOrAward.getStudent().getId() != null) {
					userTriggeredEventProcessorServiceImpl.processEvent("SCH_DOCUMENT_RE_SUBMISSION_STUDENT",
							contextData);
				} else {
					userTriggeredEventProcessorServiceImpl.processEvent("SCH_DOCUMENT_RE_SUBMISSION_APPLICANT",
							contextData);
				}
			}).start();
		}
		return nominationId;
	}


	/**
	 * Writes the awardee list entry for a nomination that reached award activation, always with
	 * status AWARD_ACTIVATION_PENDING and with no raise request. With a null id a new row is
	 * created; otherwise the entry is rebuilt from scratch and updated under the given id.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void createORUpdateAwardeeList(ScholarshipNominateOrAward scholarshipNominateOrAward, Long awardeeListId) {
		// A fresh entity is built on both paths, so an update carries only the fields set in this
		// method.
		ScholarshipAwardeeListSetup scholarshipAwardee = new ScholarshipAwardeeListSetup();
		if (null != scholarshipNominateOrAward.getScholarship()) {
			scholarshipAwardee.setScholarship(scholarshipNominateOrAward.getScholarship());
		}
		// Awardee entries made here belong to nominations, so the raise request link is cleared
		// explicitly.
		scholarshipAwardee.setScholarshipRaiseRequest(null);
		scholarshipAwardee.setScholarshipNominateOrAward(scholarshipNominateOrAward);
		if (scholarshipNominateOrAward.getStudent() != null) {
			scholarshipAwardee.setStudent(scholarshipNominateOrAward.getStudent());
			// The requester type follows whether a student is linked: "Student" when present,
			// otherwise "Applicant" together with the applicant.
			scholarshipAwardee.setRequesterType("Student");
		} else {
			scholarshipAwardee.setRequesterType("Applicant");
			scholarshipAwardee.setApplicant(scholarshipNominateOrAward.getApplicant());
		}
		// A batch with an id takes precedence: its program is used even when the nomination holds
		// a different program. The nomination's own program is used only when there is no batch
		// id.
		if (null != scholarshipNominateOrAward.getBatch() && null != scholarshipNominateOrAward.getBatch().getId()) {
			scholarshipAwardee.setBatch(scholarshipNominateOrAward.getBatch());
			if (null != scholarshipNominateOrAward.getBatch().getProgram()) {
				scholarshipAwardee.setProgram(scholarshipNominateOrAward.getBatch().getProgram());
			}
		} else if (null != scholarshipNominateOrAward.getProgram()
				&& null != scholarshipNominateOrAward.getProgram().getId()) {
			scholarshipAwardee.setProgram(scholarshipNominateOrAward.getProgram());
		}
		scholarshipAwardee.setStatus(ScholarshipAwardeeStatusEnum.AWARD_ACTIVATION_PENDING);

		if (awardeeListId == null) {
			scholarshipAwardeeListSetupDAO.create(scholarshipAwardee);
		} else if (awardeeListId != null) {
			scholarshipAwardee.setId(awardeeListId);
			scholarshipAwardeeListSetupDAO.update(scholarshipAwardee);
		}
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<StudentIntellimaliDataModel> findNominateStudentById(Long scholarshipId) {
		return scholarshipNominateOrAwardDAO.findNominateStudentById(scholarshipId);
	}

	/**
	 * Returns how much of the per-student maximum is still available. For example, a maximum of
	 * 5000 with 3200 already counted gives 1800. With no maximum found the base is 0, so any
	 * existing amount gives a negative result, such as -300 for 300.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Double checkMaxStudentAmount(Long scholarshipId, Long studentId, Long applicantId, Long nominationId) {
		ScholarshipNominateOrAward scholarshipNominateOrAward = scholarshipNominateOrAwardDAO.findById(nominationId);
		// The nomination id must resolve to a stored record, because its status is read and passed
		// to the amount query.
		Double sumOfAmount = scholarshipNominateOrAwardDAO.findAmount(studentId, applicantId, scholarshipId,
				nominationId, scholarshipNominateOrAward.getStatus());
		// Only the first row of the maximum-amount query is used.
		List<WSScholarshipDetails> maxPerStudent = scholarshipRaiseRequestDAO.findScholarshipMaxAmount(scholarshipId,
				null);
		Double newDoubleAmount = 0d;
		Double maxPerStudentAmount = 0d;
		Double maxPerStudnetInDoulbe = 0d;
		if (!maxPerStudent.isEmpty()) {
			maxPerStudentAmount = maxPerStudent.get(0).getMaxAmountPerStudent();
			maxPerStudnetInDoulbe = maxPerStudentAmount.doubleValue();
		}
		// A null sum, such as when nothing has been counted yet, leaves the full maximum
		// available.
		if (sumOfAmount != null) {
			newDoubleAmount = maxPerStudnetInDoulbe - sumOfAmount;
		} else {
			newDoubleAmount = maxPerStudnetInDoulbe;
		}
		return newDoubleAmount;
	}

	/**
	 * Despite its name, nothing is deleted: every found record is marked REJECTED and given the
	 * rejection reason, then all are saved in one batch update. Always returns "Success".
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public String deletescholarshipNominateAward(List<Long> ids, Long awardRejectionReasonId) {

		List<ScholarshipNominateOrAward> scholarshipNominateOrAwards = scholarshipNominateOrAwardDAO.findAll(ids);
		List<ScholarshipNominateOrAward> updatedscholarshipNominateOrAwards = new ArrayList<>(0);
		scholarshipNominateOrAwards.stream().forEach(scholarshipNominateOrAward -> {
			// The rejection reason is attached as a reference holding only its id; a new reference
			// object is created for each record.
			AwardRejectionReason awardRejectionReason = new AwardRejectionReason();
			awardRejectionReason.setId(awardRejectionReasonId);
			scholarshipNominateOrAward.setAwardRejectionReason(awardRejectionReason);
			scholarshipNominateOrAward.setStatus(ScholarshipNominateOrAwardStatus.REJECTED);
			updatedscholarshipNominateOrAwards.add(scholarshipNominateOrAward);
		});
		scholarshipNominateOrAwardDAO.updateAll(updatedscholarshipNominateOrAwards);
		return "Success";
	}

	/**
	 * Applies the status and amount chosen for a nomination and sends the award event. Returns
	 * "INACTIVE" without changes when the scholarship is inactive, and "Success" otherwise.
	 * Validation failures surface as exceptions.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public String updateScholarshipNominateAward(ScholarshipNominateOrAwardModel scholarshipNominateOrAwardModel) {
		ScholarshipNominateOrAward scholarshipNominateOrAward = scholarshipNominateOrAwardDAO
				.findById(scholarshipNominateOrAwardModel.getId());
		// When the nomination, its scholarship or the scholarship id is missing, the inactive
		// check is skipped.
		if(scholarshipNominateOrAward !=null && scholarshipNominateOrAward.getScholarship() !=null && scholarshipNominateOrAward.getScholarship().getId() !=null)
		{
		Scholarship sch = scholarshipDAO.findById(scholarshipNominateOrAward.getScholarship().getId());
		if (sch != null && !sch.getScholarshipStatus()) {
			return "INACTIVE";
		}
		}
		List<ScholarshipNominateOrAward> scholarshipNominateOrAwardList = new ArrayList<>();
		List<ScholarshipRaiseRequest> scholarshipRaiseRequestList = new ArrayList<>();

		// Exclusivity is checked only for the move from NOMINATED to AWARDED or
		// ACCEPTANCE_PENDING; the same target reached from any other stored status is saved
		// without it. The student branch also applies the inactive-student rule when an admission
		// is linked.
		if (scholarshipNominateOrAward.getApplicableFor().toString().equalsIgnoreCase("STUDENT")
				&& scholarshipNominateOrAward.getStatus().toString().equalsIgnoreCase("NOMINATED")
				&& (scholarshipNominateOrAwardModel.getStatus().toString().equalsIgnoreCase("AWARDED")
						|| scholarshipNominateOrAwardModel.getStatus().toString().equalsIgnoreCase("ACCEPTANCE_PENDING"))) {
			
			if (scholarshipNominateOrAward != null && scholarshipNominateOrAward.getAdmission() != null
							&& scholarshipNominateOrAward.getAdmission().getId() != null) {
						Student student = studentDAO.findById(scholarshipNominateOrAward.getStudent().getId());
						Admission admission = admissionDAO.findById(scholarshipNominateOrAward.getAdmission().getId());
						Scholarship sch  = scholarshipDAO.findById(scholarshipNominateOrAward.getScholarship().getId());
						if ((!student.getStatus() || !admission.getActiveStatus())
								&& !sch.getWhetherAllowInactiveStudents()) {
							throw new AcademiaApplicationException("CANT_PROCESS_THE_SELECTED_SCHOLARSHIP_NOT_ALLOWED_INACTIVE_STUDENTS",
									ErrorCodeEnum.GENERIC_ERROR);
						}
			}
			
			scholarshipNominateOrAwardList = scholarshipNominateOrAwardDAO.findAllScholarshipDetailsById(
					scholarshipNominateOrAward.getStudent().getId(), null,
					scholarshipNominateOrAward.getScholarship().getId(),
					scholarshipNominateOrAward.getAccountingYear().getId());
			scholarshipRaiseRequestList = scholarshipRaiseRequestDAO.findAllScholarshipDetailsById(
					scholarshipNominateOrAward.getStudent().getId(), null,
					scholarshipNominateOrAward.getScholarship().getId(),
					scholarshipNominateOrAward.getAccountingYear().getId());
			if (CollectionUtils.isNotEmpty(scholarshipNominateOrAwardList)
					|| CollectionUtils.isNotEmpty(scholarshipRaiseRequestList)) {
				validateWithAccountingYearSetup(scholarshipNominateOrAward.getScholarship().getId(),
						scholarshipNominateOrAwardList, scholarshipRaiseRequestList);
			}

		} else if (scholarshipNominateOrAward.getApplicableFor().toString().equalsIgnoreCase("APPLICANT")
				&& scholarshipNominateOrAward.getStatus().toString().equalsIgnoreCase("NOMINATED")
				&& (scholarshipNominateOrAwardModel.getStatus().toString().equalsIgnoreCase("AWARDED")
						|| scholarshipNominateOrAwardModel.getStatus().toString().equalsIgnoreCase("ACCEPTANCE_PENDING"))) {

			scholarshipNominateOrAwardList = scholarshipNominateOrAwardDAO.findAllScholarshipDetailsById(null,
					scholarshipNominateOrAward.getApplicant().getId(),
					scholarshipNominateOrAward.getScholarship().getId(),
					scholarshipNominateOrAward.getAccountingYear().getId());
			scholarshipRaiseRequestList = scholarshipRaiseRequestDAO.findAllScholarshipDetailsById(null,
					scholarshipNominateOrAward.getApplicant().getId(),
					scholarshipNominateOrAward.getScholarship().getId(),
					scholarshipNominateOrAward.getAccountingYear().getId());
			if (CollectionUtils.isNotEmpty(scholarshipNominateOrAwardList)
					|| CollectionUtils.isNotEmpty(scholarshipRaiseRequestList)) {
				validateWithAccountingYearSetup(scholarshipNominateOrAward.getScholarship().getId(),
						scholarshipNominateOrAwardList, scholarshipRaiseRequestList);
			}
		}
		// The amount is overwritten unconditionally, so a null amount in the model clears the
		// stored one.
		scholarshipNominateOrAward.setAmount(scholarshipNominateOrAwardModel.getAmount());
		// The cost-centre transaction is linked by id only; without an id the existing link is
		// kept.
		if (scholarshipNominateOrAwardModel.getTransactionID() != null) {
			CostCentreChildTransaction costCentreChildTransaction = new CostCentreChildTransaction();
			costCentreChildTransaction.setId(scholarshipNominateOrAwardModel.getTransactionID());
			scholarshipNominateOrAward.setCostCentreChildTransaction(costCentreChildTransaction);
		}
		// The new status is saved before the event is chosen, so the event follows the new status,
		// not the previous one.
		scholarshipNominateOrAward.setStatus(scholarshipNominateOrAwardModel.getStatus());
		scholarshipNominateOrAwardDAO.update(scholarshipNominateOrAward);
		Object contextData[] = { scholarshipNominateOrAward.getId() };
		// Students and applicants get separate events, and each is sent only for AWARDED or
		// ACCEPTANCE_PENDING; this check does not look at the previous status.
		if (scholarshipNominateOrAward.getApplicableFor().toString().equalsIgnoreCase("STUDENT")) {
			if (scholarshipNominateOrAward.getStatus().toString().equalsIgnoreCase("AWARDED")
					|| scholarshipNominateOrAward.getStatus().toString().equalsIgnoreCase("ACCEPTANCE_PENDING")) {
				userTriggeredEventProcessorService.processEvent("SCH_NOMINATION_AWARDED_STUDENT", contextData);
			}
		} else if (scholarshipNominateOrAward.getApplicableFor().toString().equalsIgnoreCase("APPLICANT")
				&& (scholarshipNominateOrAward.getStatus().toString().equalsIgnoreCase("AWARDED")
						|| scholarshipNominateOrAward.getStatus().toString().equalsIgnoreCase("ACCEPTANCE_PENDING"))) {
			userTriggeredEventProcessorService.processEvent("SCH_NOMINATION_AWARDED_APPLICANT", contextData);
		}
		return "Success";
	}

	/**
	 * Throws VALIDATION_EXCEPTION when awarding scholarshipId would break the award-with-other
	 * rule of a scholarship the person already holds. A scholarship counts as held when at least
	 * one of its records has a status outside the negative list for its kind. Rule NO rejects any
	 * new award. Rule ONLY_ALLOWED_SCHOLARSHIP adds its allowed ids to a shared list, and the
	 * target must appear in that list. It has no transaction annotation of its own and runs in the
	 * caller's transaction.
	 */
	@Override
	public void validateWithAccountingYearSetup(Long scholarshipId,
			List<ScholarshipNominateOrAward> scholarshipNominateOrAwardList,
			List<ScholarshipRaiseRequest> scholarshipRaiseRequestList) {
		// Keyed by scholarship id, each map keeps the first accounting setup of that scholarship;
		// several records of one scholarship leave a single entry.
		Map<Long, ScholarshipAccountingSetup> scholarshipAccSetupNominateAwardMap = new HashMap<Long, ScholarshipAccountingSetup>();
		Map<Long, ScholarshipAccountingSetup> scholarshipAccSetupRaiseRequestMap = new HashMap<Long, ScholarshipAccountingSetup>();
		// Multi-value maps collect every status seen per scholarship, so one scholarship can hold
		// several statuses, such as [REJECTED, AWARDED].
		MultiMap schStatusNominateAwardMap = new MultiValueMap();
		MultiMap schStatusRaiseRequestMap = new MultiValueMap();
		List<Long> allowedScholarship = new ArrayList<Long>();
		// Statuses that do not count as holding a scholarship. Nominations and raise requests use
		// different lists because raise requests also have REJECTED_BO.
		List<String> nominateOrAwardNegativeStatusList = new ArrayList<>(Arrays.asList("DECLINED", "REJECTED","AWARD_ACTIVATION_REJECTED"));
		// Raise request statuses that do not count as holding a scholarship.
		List<String> raiseRequestNegativeStatusList = new ArrayList<>(Arrays.asList("REJECTED","REJECTED_BO","AWARD_ACTIVATION_REJECTED"));
		if (CollectionUtils.isNotEmpty(scholarshipNominateOrAwardList)) {
			scholarshipNominateOrAwardList.stream().forEach(action -> {
				// The scholarship must have at least one accounting setup; the first one returned
				// by the collection's iterator is used.
				scholarshipAccSetupNominateAwardMap.put(action.getScholarship().getId(),
						action.getScholarship().getScholarshipAccountingSetup().iterator().next());
				// If the record's first awardee entry has been saved (has an id), the awardee
				// status is used. Otherwise the record's own status is. For example, a nomination
				// in AWARD_ACTIVATION_PENDING whose awardee entry is rejected counts with the
				// awardee status.
				if (CollectionUtils.isNotEmpty(action.getScholarshipAwardeeListSetup())
						&& action.getScholarshipAwardeeListSetup().get(0) != null && action.getScholarshipAwardeeListSetup().get(0).getId() != null) {
					schStatusNominateAwardMap.put(action.getScholarship().getId(),
							action.getScholarshipAwardeeListSetup().get(0).getStatus().getCodeName());
				}else {
					
					schStatusNominateAwardMap.put(action.getScholarship().getId(),
							action.getStatus().getCodeName());
				}

			});

			// Scholarships whose setup has no award-with-other value are not restricted.
			scholarshipAccSetupNominateAwardMap.entrySet().forEach(entry -> {
				if (entry.getValue().getAwardWithOther() != null) {
					if (entry.getValue().getAwardWithOther().equals(AwardWithOtherEnum.NO)) {
						List<String> values = (List) schStatusNominateAwardMap.get(entry.getKey());
						// One non-negative status is enough: [REJECTED, AWARDED] counts as held
						// because AWARDED is not in the negative list, so rule NO throws.
						if (values.stream().anyMatch(status -> !nominateOrAwardNegativeStatusList.contains(status))) {
							throw new AcademiaApplicationException(SELECTED_SCHOLARSHIP_IS_EXCLUSIVE_TO_OTHERS_CAN_NOT_BE_PROCESSED,
									ErrorCodeEnum.VALIDATION_EXCEPTION);

						}

					} else if (entry.getValue().getAwardWithOther()
							.equals(AwardWithOtherEnum.ONLY_ALLOWED_SCHOLARSHIP)) {
						// For example, a held scholarship 7 allowing 9 and 12 adds 9 and 12 to the
						// list; the final check below decides.
						List<String> values = (List) schStatusNominateAwardMap.get(entry.getKey());
						if (values.stream().anyMatch(status -> !nominateOrAwardNegativeStatusList.contains(status))) {
							allowedScholarship.addAll(entry.getValue().getAllowedScholarship().stream()
									.map(a -> a.getAllowedscholarship().getId()).collect(Collectors.toList()));

						}
					}
				}
			});

		}
		// Same steps for raise requests, which read their status from getRequestStatus and use the
		// raise-request negative list.
		if (CollectionUtils.isNotEmpty(scholarshipRaiseRequestList)) {
			scholarshipRaiseRequestList.stream().forEach(action -> {
				scholarshipAccSetupRaiseRequestMap.put(action.getScholarship().getId(),
						action.getScholarship().getScholarshipAccountingSetup().iterator().next());
				if (CollectionUtils.isNotEmpty(action.getScholarshipAwardeeListSetup())
						&& action.getScholarshipAwardeeListSetup().get(0) != null && action.getScholarshipAwardeeListSetup().get(0).getId() != null) {
					schStatusRaiseRequestMap.put(action.getScholarship().getId(),
							action.getScholarshipAwardeeListSetup().get(0).getStatus().getCodeName());
				} else {
					schStatusRaiseRequestMap.put(action.getScholarship().getId(),
							action.getRequestStatus().getCodeName());
				}

			});

			scholarshipAccSetupRaiseRequestMap.entrySet().forEach(entry -> {
				if (entry.getValue().getAwardWithOther() != null) {
					if (entry.getValue().getAwardWithOther().equals(AwardWithOtherEnum.NO)) {
						List<String> values = (List) schStatusRaiseRequestMap.get(entry.getKey());
						if (values.stream().anyMatch(status -> !raiseRequestNegativeStatusList.contains(status))) {
							throw new AcademiaApplicationException(SELECTED_SCHOLARSHIP_IS_EXCLUSIVE_TO_OTHERS_CAN_NOT_BE_PROCESSED,
									ErrorCodeEnum.VALIDATION_EXCEPTION);

						}

					} else if (entry.getValue().getAwardWithOther()
							.equals(AwardWithOtherEnum.ONLY_ALLOWED_SCHOLARSHIP)) {
						List<String> values = (List) schStatusRaiseRequestMap.get(entry.getKey());
						if (values.stream().anyMatch(status -> !raiseRequestNegativeStatusList.contains(status))) {
							allowedScholarship.addAll(entry.getValue().getAllowedScholarship().stream()
									.map(a -> a.getAllowedscholarship().getId()).collect(Collectors.toList()));

						}
					}
				}
			});

		}
		// Allowed ids from all held scholarships are merged, so the target only has to appear in
		// one of them. With the list {9, 12}, target 12 passes and target 15 throws. An empty list
		// means no ONLY_ALLOWED_SCHOLARSHIP rule was active, and nothing is thrown.
		if (CollectionUtils.isNotEmpty(allowedScholarship) && !allowedScholarship.contains(scholarshipId)) {

			throw new AcademiaApplicationException(SELECTED_SCHOLARSHIP_IS_EXCLUSIVE_TO_OTHERS_CAN_NOT_BE_PROCESSED,
					ErrorCodeEnum.VALIDATION_EXCEPTION);

		}
	}

	/**
	 * Creates a nomination or award. Results: "SCHOLARSHIP_IS_INACTIVE" for an inactive
	 * scholarship; the code of an existing open record when one blocks a new one; "Success" after
	 * saving. Validation failures are thrown.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public String saveScholarshipNominateAward(ScholarshipNominateOrAwardModel scholarshipNominateOrAwardModel) {
		Long studentId = scholarshipNominateOrAwardModel.getStudentId();
		Long applicantId = scholarshipNominateOrAwardModel.getApplicantId();
		Long programId = scholarshipNominateOrAwardModel.getProgramId();
		Long scholarshipId = scholarshipNominateOrAwardModel.getScholarshipId();
		Long accountingYearId = scholarshipNominateOrAwardModel.getAccountingYearId();
		Scholarship scholarshipDB = scholarshipDAO.findById(scholarshipId);
		// The scholarship must exist, since its status is read without a null check.
		if(!scholarshipDB.getScholarshipStatus()) {
			return "SCHOLARSHIP_IS_INACTIVE";
		}
		// For students, chooses which admission the new record is tied to, looking only at
		// admissions for the given program and batch.
		if (scholarshipNominateOrAwardModel.getStudentId() != null) {
			Student student = studentDAO.findById(scholarshipNominateOrAwardModel.getStudentId());
			List<Long> programIdList = Stream.of(programId).collect(Collectors.toList());
			List<Long> batchIdList = Stream.of(scholarshipNominateOrAwardModel.getBatchId())
					.collect(Collectors.toList());
			ProgSlctnProcessSearchCriteria model = new ProgSlctnProcessSearchCriteria();
			model.setStudentId(scholarshipNominateOrAwardModel.getStudentId());
			model.setProgramId(programIdList);
			model.setBatchId(batchIdList);
			// The boolean argument is passed as false to the DAO.
			List<Admission> admissionList = admissionDAO.findByProgBatchSeatType(model, false);
			// A null admission list counts as having no active admission.
			boolean hasActive = admissionList != null && admissionList
				    .stream()
				    .anyMatch(admission -> Boolean.TRUE.equals(admission.getActiveStatus()));
			if (hasActive) {
				// Picks the active admission with the latest admission date. nullsLast ranks a
				// missing date above every real date, so an active admission without a date wins
				// over dated ones.
				Admission latestAdmission = admissionList != null ? admissionList.stream()
						.filter(admission -> Boolean.TRUE.equals(admission.getActiveStatus())).max(Comparator.comparing(
								Admission::getAdmissionDate, Comparator.nullsLast(Comparator.naturalOrder())))
						.orElse(null) : null;

				scholarshipNominateOrAwardModel.setAdmissionId(latestAdmission.getId());
				scholarshipNominateOrAwardModel.setProgBatchPeriodConfId(latestAdmission.getProgramBatchPeriodConfiguration().getId());
			} else {
				// With no active admission, picks the admission whose program batch students have
				// the latest exit date; an admission with no exit date at all ranks highest under
				// nullsLast.
				Admission latestExitAdmission = admissionList != null ? admissionList.stream().filter(Objects::nonNull)
						.max(Comparator.comparing(admission -> admission.getProgramBatchStudents() != null
								? admission.getProgramBatchStudents().stream().filter(Objects::nonNull)
										.map(ProgramBatchStudent::getExitDate).filter(Objects::nonNull)
										.max(Comparator.naturalOrder()).orElse(null)
								: null, Comparator.nullsLast(Comparator.naturalOrder())))
						.orElse(null) : null;
				// No admission is flagged active in this branch. The admission is linked only when
				// the inactive case holds, and the scholarship must allow inactive students or
				// this throws.
				if (!student.getStatus() || !latestExitAdmission.getActiveStatus()) {
					if (!scholarshipDB.getWhetherAllowInactiveStudents()) {
						throw new AcademiaApplicationException("CANT_PROCESS_THE_SELECTED_SCHOLARSHIP_NOT_ALLOWED_INACTIVE_STUDENTS",
								ErrorCodeEnum.GENERIC_ERROR);
					}
					scholarshipNominateOrAwardModel.setAdmissionId(latestExitAdmission.getId());
					scholarshipNominateOrAwardModel.setProgBatchPeriodConfId(latestExitAdmission.getProgramBatchPeriodConfiguration().getId());
				}
			}
		}
		List<ScholarshipNominateOrAward> scholarshipNominateOrAwardList = new ArrayList<>();
		List<ScholarshipRaiseRequest> scholarshipRaiseRequestList = new ArrayList<>();

		// Exclusivity is validated only when the new record starts as AWARDED or
		// ACCEPTANCE_PENDING; a plain nomination is saved without it.
		if (scholarshipNominateOrAwardModel.getApplicableFor().toString().equalsIgnoreCase("STUDENT") && (scholarshipNominateOrAwardModel
				.getStatus().toString().equalsIgnoreCase("AWARDED") || scholarshipNominateOrAwardModel.getStatus().toString().equalsIgnoreCase("ACCEPTANCE_PENDING"))) {

			scholarshipNominateOrAwardList = scholarshipNominateOrAwardDAO.findAllScholarshipDetailsById(studentId,
					null, scholarshipId, accountingYearId);
			scholarshipRaiseRequestList = scholarshipRaiseRequestDAO.findAllScholarshipDetailsById(studentId, null,
					scholarshipId, accountingYearId);
			if (CollectionUtils.isNotEmpty(scholarshipNominateOrAwardList)
					|| CollectionUtils.isNotEmpty(scholarshipRaiseRequestList)) {
				validateWithAccountingYearSetup(scholarshipId, scholarshipNominateOrAwardList,
						scholarshipRaiseRequestList);
			}

		} else if (scholarshipNominateOrAwardModel.getApplicableFor().toString().equalsIgnoreCase("APPLICANT")
				&& (scholarshipNominateOrAwardModel.getStatus().toString().equalsIgnoreCase("AWARDED")
						|| scholarshipNominateOrAwardModel.getStatus().toString().equalsIgnoreCase("ACCEPTANCE_PENDING"))) {

			scholarshipNominateOrAwardList = scholarshipNominateOrAwardDAO.findAllScholarshipDetailsById(null,
					applicantId, scholarshipId, accountingYearId);
			scholarshipRaiseRequestList = scholarshipRaiseRequestDAO.findAllScholarshipDetailsById(null, applicantId,
					scholarshipId, accountingYearId);
			if (CollectionUtils.isNotEmpty(scholarshipNominateOrAwardList)
					|| CollectionUtils.isNotEmpty(scholarshipRaiseRequestList)) {
				validateWithAccountingYearSetup(scholarshipId, scholarshipNominateOrAwardList,
						scholarshipRaiseRequestList);
			}
		}

		// Maps the category to the label used by the duplicate query: NOMINATION gives "NOMINATION
		// BASED", NSFAS gives "NSFAS BASED", NRF gives "NRF BASED", and any other category gives
		// an empty string.
		String category = "";
		if (scholarshipNominateOrAwardModel.getScholarshipCategory().equals(ScholarshipCategoryEnum.NOMINATION)) {
			category = "NOMINATION BASED";

		}
		if (scholarshipNominateOrAwardModel.getScholarshipCategory().equals(ScholarshipCategoryEnum.NSFAS)) {
			category = "NSFAS BASED";
		}
		if (scholarshipNominateOrAwardModel.getScholarshipCategory().equals(ScholarshipCategoryEnum.NRF)) {
			category = "NRF BASED";
		}

		// Looks for an existing record for the same person, program, category, scholarship and
		// accounting year; the DAO decides which statuses it leaves out.
		ScholarshipNominateOrAward temp = scholarshipNominateOrAwardDAO
				.getScholarshipNominateApartRejectDeclineAwarded(studentId, applicantId, programId, category,
						scholarshipId, accountingYearId);
		// An existing record in any status other than the three award-activation states blocks the
		// new one, and its code is returned as a string, for example "1043".
		if (null != temp && !temp.getStatus().equals(ScholarshipNominateOrAwardStatus.AWARD_ACTIVATION_PENDING)
				&& !temp.getStatus().equals(ScholarshipNominateOrAwardStatus.SCHOLARSHIP_ACTIVATED)
				&& !temp.getStatus().equals(ScholarshipNominateOrAwardStatus.AWARD_ACTIVATION_REJECTED)) {
			return temp.getCode() + "";
		} else if (null != temp) {
			// A record in an award-activation state blocks as well, unless the awardee list shows
			// it was awarded or rejected.
			Boolean isAwardedOrRejected = scholarshipAwardeeListSetupDAO.isAwardedOrRejectedAwardStatus(temp.getId());
			if (!isAwardedOrRejected) {
				return temp.getCode() + "";
			}	
		}
		// Related entities are attached as references holding only their ids; the student or the
		// applicant is set according to applicableFor.
		ScholarshipNominateOrAward scholarshipNominateOrAward = new ScholarshipNominateOrAward();
		Scholarship scholarship = new Scholarship();
		if (scholarshipNominateOrAwardModel.getApplicableFor().equals(UserTypeDashBoard.STUDENT)) {
			Student student = new Student();
			student.setId(scholarshipNominateOrAwardModel.getStudentId());
			scholarshipNominateOrAward.setStudent(student);
		}
		if (scholarshipNominateOrAwardModel.getApplicableFor().equals(UserTypeDashBoard.APPLICANT)) {
			Application application = new Application();
			application.setId(scholarshipNominateOrAwardModel.getApplicantId());
			scholarshipNominateOrAward.setApplicant(application);

		}
		scholarshipNominateOrAward.setApplicableFor(scholarshipNominateOrAwardModel.getApplicableFor());
		AccountingYear accountingYear = new AccountingYear();
		Program program = new Program();
		Batch batch = new Batch();
		scholarship.setId(scholarshipNominateOrAwardModel.getScholarshipId());
		accountingYear.setId(scholarshipNominateOrAwardModel.getAccountingYearId());
		scholarshipNominateOrAward.setAmount(scholarshipNominateOrAwardModel.getAmount());
		program.setId(scholarshipNominateOrAwardModel.getProgramId());
		batch.setId(scholarshipNominateOrAwardModel.getBatchId());
		if(scholarshipNominateOrAwardModel.getTransactionID() != null) {
			CostCentreChildTransaction costCentreChildTransaction = new CostCentreChildTransaction();
			costCentreChildTransaction.setId(scholarshipNominateOrAwardModel.getTransactionID());
			scholarshipNominateOrAward.setCostCentreChildTransaction(costCentreChildTransaction);
		}
		scholarshipNominateOrAward.setScholarship(scholarship);
		scholarshipNominateOrAward.setAccountingYear(accountingYear);
		scholarshipNominateOrAward.setProgram(program);
		scholarshipNominateOrAward.setBatch(batch);
		scholarshipNominateOrAward.setAccountingYear(accountingYear);
		scholarshipNominateOrAward.setStatus(scholarshipNominateOrAwardModel.getStatus());
		if(scholarshipNominateOrAwardModel.getProgBatchPeriodConfId() !=null) {
			ProgramBatchPeriodConfiguration pbpc = new ProgramBatchPeriodConfiguration();
			pbpc.setId(scholarshipNominateOrAwardModel.getProgBatchPeriodConfId());
			scholarshipNominateOrAward.setProgBatchPeriodConfig(pbpc);
		}
		if(scholarshipNominateOrAwardModel.getAdmissionId()!=null) {	
			Admission adm = new Admission();
			adm.setId(scholarshipNominateOrAwardModel.getAdmissionId());
			scholarshipNominateOrAward.setAdmission(adm);
		}
		// Same numbering rule as create: highest code plus one, or 1000 when no record exists.
		Long maxCode = scholarshipNominateOrAwardDAO.getMaxNominationCode();
		if (maxCode == null) {
			scholarshipNominateOrAward.setCode(1000L);
		} else {
			maxCode = maxCode + 1;
			scholarshipNominateOrAward.setCode(maxCode);
		}
		// The new id is the event context, so listeners receive the saved record's id.
		Long id = scholarshipNominateOrAwardDAO.saveEntity(scholarshipNominateOrAward);
		Object contextData[] = { id };
		// Sends the award event only when the record was created as AWARDED or ACCEPTANCE_PENDING;
		// a plain nomination sends nothing.
		if (scholarshipNominateOrAward.getApplicableFor().toString().equalsIgnoreCase("STUDENT")) {
			if (scholarshipNominateOrAward.getStatus().toString().equalsIgnoreCase("AWARDED")
					|| scholarshipNominateOrAward.getStatus().toString().equalsIgnoreCase("ACCEPTANCE_PENDING")) {
				userTriggeredEventProcessorService.processEvent("SCH_NOMINATION_AWARDED_STUDENT", contextData);
			}
		} else if (scholarshipNominateOrAward.getApplicableFor().toString().equalsIgnoreCase("APPLICANT")
				&& (scholarshipNominateOrAward.getStatus().toString().equalsIgnoreCase("AWARDED")
						|| scholarshipNominateOrAward.getStatus().toString().equalsIgnoreCase("ACCEPTANCE_PENDING"))) {
			userTriggeredEventProcessorService.processEvent("SCH_NOMINATION_AWARDED_APPLICANT", contextData);
		}
		return "Success";
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public String findStudentExternalRefernceNumber(Long studentId) {
		return studentDAO.findStudentExternalRefernceNumber(studentId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public String findApplicantExternalRefernceNumber(Long applicantId) {
		return applicationDAO.findApplicantExternalRefernceNumber(applicantId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Boolean nominateAwardDataExistByScholarshipIdAndAccountingYearId(Long scholarshipId, Long accoutingYearId) {
		return scholarshipNominateOrAwardDAO.nominateAwardDataExistByScholarshipIdAndAccountingYearId(scholarshipId,
				accoutingYearId);
	}

	/**
	 * Assembles the scholarship application view for a student by adding Grade 12 result,
	 * outstanding balance, current living arrangement, residency status and previous-year weighted
	 * average to the DAO's base model.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public ScholarshipApplicationModel findStudentscholarshipApplication(Long studentId) {
		ScholarshipApplicationModel scholarshipApplicationModel = studentDAO
				.findStudentscholarshipApplication(studentId);
		Long personId = scholarshipApplicationModel.getPersonId();
		LocalDate localDate = LocalDate.now();
		// The living arrangement is looked up as of today at midnight in the server's default time
		// zone.
		Date date = Date.from(localDate.atStartOfDay(ZoneId.systemDefault()).toInstant());
		WSNameValue grade12Result = educationHistoryService.findGrade12ResultByPersonId(personId);
		String incomingStudentStatus = "";
		// Student balance, computed by findOutstandingAmount with no applicant id.
		double outstandingAmount = findOutstandingAmount(studentId, null);
		Map<String, Object> findLivingArragementByDateAndPersonId = livingArrangementService
				.findLivingArragementByDateAndPersonId(personId, date);
		// The flags are checked in a fixed order and each true flag overwrites the previous value,
		// so the last one wins. A refugee who is also on temporary study gets TEMPORARY_STUDY.
		// With no flag set the status stays an empty string.
		if (scholarshipApplicationModel.getIsPermanentResident() != null
				&& scholarshipApplicationModel.getIsPermanentResident()) {
			incomingStudentStatus = "PERMANENT_RESIDENT";
		}
		if (scholarshipApplicationModel.getIsAsylumSeeker() != null
				&& scholarshipApplicationModel.getIsAsylumSeeker()) {
			incomingStudentStatus = "ASYLUM_SEEKER";
		}
		if (scholarshipApplicationModel.getAreYouRefugee() != null
				&& scholarshipApplicationModel.getAreYouRefugee()) {
			incomingStudentStatus = "REFUGEE";
		}
		if (scholarshipApplicationModel.getDiplomaticStatus() != null
				&& scholarshipApplicationModel.getDiplomaticStatus()) {
			incomingStudentStatus = "DIPLOMATIC";
		}

		if (scholarshipApplicationModel.getTemporaryStudy() != null && scholarshipApplicationModel.getTemporaryStudy()) {
			incomingStudentStatus = "TEMPORARY_STUDY";
		}
		if (scholarshipApplicationModel.getWorkCriticalSkills() != null
				&& scholarshipApplicationModel.getWorkCriticalSkills()) {
			incomingStudentStatus = "WORK_CRITICAL_SKILLS";
		}
		if (scholarshipApplicationModel.getPostgraduateNonResidentialStudent() != null
				&& scholarshipApplicationModel.getPostgraduateNonResidentialStudent()) {
			incomingStudentStatus = "POSTGRADUATE_NON_RESIDENTIAL";
		}
		// The living arrangement result is a map read by the keys "livingArrangement",
		// "accreditationStatus", "hostelName" and "accommodProviderName"; with a null map these
		// fields stay unset.
		if (findLivingArragementByDateAndPersonId != null) {
			LivingArrangementType livingArrangement = (LivingArrangementType) findLivingArragementByDateAndPersonId
					.get("livingArrangement");
			AccreditationStatus accreditationStatus = (AccreditationStatus) findLivingArragementByDateAndPersonId
					.get("accreditationStatus");
			String residenceName = (String) findLivingArragementByDateAndPersonId.get("hostelName");
			String accommodProviderName = (String) findLivingArragementByDateAndPersonId.get("accommodProviderName");
			scholarshipApplicationModel.setAccommodProviderName(accommodProviderName);
			scholarshipApplicationModel.setLivingArrangement(livingArrangement);
			scholarshipApplicationModel.setAccreditationStatus(accreditationStatus);
			scholarshipApplicationModel.setResidenceName(residenceName);
		}
		scholarshipApplicationModel.setOutStandingBalance(outstandingAmount);
		if (grade12Result != null && grade12Result.getValue() != null) {
			scholarshipApplicationModel.setGrade12Marks(grade12Result.getValue());
		}
		scholarshipApplicationModel.setIncomingStudentStatus(incomingStudentStatus);
		Student student=studentDAO.findById(studentId);
		// The weighted average is read by student code and stored as text, for example 67.5
		// becomes "67.5"; a null average leaves the field unset.
		Double weighted_avg =studentDAO.getStudentDataFromAnalyticsTable(student.getCode());
		if(weighted_avg!=null) {
			scholarshipApplicationModel.setPreviousYearAverageMarks(weighted_avg.toString());
		}	
		return scholarshipApplicationModel;
	}

	/**
	 * Balance is (refunds + invoices) - (receipts + credit notes). For example, invoices 12000,
	 * refunds 500, receipts 9000 and credit notes 1000 give 2500. A positive result means charges
	 * and refunds exceed payments and credits.
	 */
	public double findOutstandingAmount(Long studentId, Long applicantId) {

		// A non-null student id chooses the student sums and ignores the applicant id.
		if (studentId != null) {
			double totalReceipt = billHeaderDAO.findSumOfReceiptStatementOfAccount(studentId, null, null, null, null);
			double totalRefund = billHeaderDAO.findRefundToStudentsStatementOfAccount(studentId, null, null, null, null);
			double totalBillAmount = billHeaderDAO.findSumOfInvoice(null, null, null, null, null, null, null, studentId,
					null, null);
			double totalCreditNoteAmount = billHeaderDAO.findSumOfCreditNote(null, null, null, null, null, null, null,
					studentId, null, null);
			return (totalRefund + totalBillAmount) - (totalReceipt + totalCreditNoteAmount);
		} else {
			// Applicant branch: receipts and refunds go through the same queries with the
			// applicant id, while invoices and credit notes use applicant-specific queries.
			double totalReceipt = billHeaderDAO.findSumOfReceiptStatementOfAccount(studentId, null, null, null,
					applicantId);
			double totalRefund = billHeaderDAO.findRefundToStudentsStatementOfAccount(studentId, null, null, null,
					applicantId);
			double totalBillAmount = billHeaderDAO.findSumOfInvoiceForApplicant(applicantId);
			double totalCreditNoteAmount = billHeaderDAO.findSumOfCreditNoteForApplicant(applicantId);
			return (totalRefund + totalBillAmount) - (totalReceipt + totalCreditNoteAmount);
		}

	}

	/**
	 * Applicant counterpart of findStudentscholarshipApplication; it adds Grade 12 result,
	 * outstanding balance and residency status, with the same last-flag-wins order, but no living
	 * arrangement or weighted average.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public ScholarshipApplicationModel findApplicantScholarshipApplication(Long applicationId) {
		ScholarshipApplicationModel scholarshipApplicationModel = applicationDAO
				.findApplicantScholarshipApplication(applicationId);
		Long personId = scholarshipApplicationModel.getPersonId();
		WSNameValue grade12Result = applicantEducationHistoryService.findApplicantGrade12ResultByPersonId(personId);
		String incomingStudentStatus = "";
		// Passing a null student id makes findOutstandingAmount take its applicant branch.
		double outstandingAmount = findOutstandingAmount(null, applicationId);
		if (scholarshipApplicationModel.getIsPermanentResident() != null
				&& scholarshipApplicationModel.getIsPermanentResident()) {
			incomingStudentStatus = "PERMANENT_RESIDENT";
		}
		if (scholarshipApplicationModel.getIsAsylumSeeker() != null
				&& scholarshipApplicationModel.getIsAsylumSeeker()) {
			incomingStudentStatus = "ASYLUM_SEEKER";
		}
		if (scholarshipApplicationModel.getAreYouRefugee() != null
				&& scholarshipApplicationModel.getAreYouRefugee()) {
			incomingStudentStatus = "REFUGEE";
		}
		if (scholarshipApplicationModel.getDiplomaticStatus() != null
				&& scholarshipApplicationModel.getDiplomaticStatus()) {
			incomingStudentStatus = "DIPLOMATIC";
		}

		if (scholarshipApplicationModel.getTemporaryStudy() != null && scholarshipApplicationModel.getTemporaryStudy()) {
			incomingStudentStatus = "TEMPORARY_STUDY";
		}
		if (scholarshipApplicationModel.getWorkCriticalSkills() != null
				&& scholarshipApplicationModel.getWorkCriticalSkills()) {
			incomingStudentStatus = "WORK_CRITICAL_SKILLS";
		}
		if (scholarshipApplicationModel.getPostgraduateNonResidentialStudent() != null
				&& scholarshipApplicationModel.getPostgraduateNonResidentialStudent()) {
			incomingStudentStatus = "POSTGRADUATE_NON_RESIDENTIAL";
		}
		scholarshipApplicationModel.setOutStandingBalance(outstandingAmount);
		if (grade12Result != null && grade12Result.getValue() != null) {
			scholarshipApplicationModel.setGrade12Marks(grade12Result.getValue());
		}
		scholarshipApplicationModel.setIncomingStudentStatus(incomingStudentStatus);
		
		return scholarshipApplicationModel;
	}

	/**
	 * Merges departmental raise-request history and nomination history into one list sorted by
	 * accounting year. Awardee status and rejection reason from the awardee list are then copied
	 * onto the matching rows.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ScholarshipNominateOrAwardModel> findScholarshipRequestHistoryForStudent(Long id, Long studentId,
			Long applicantId) {
		Map<Long, ScholarshipNominateOrAwardModel> departmentalMap = new HashMap<>();
		Map<Long, ScholarshipNominateOrAwardModel> nominationMap = new HashMap<>();
		List<ScholarshipNominateOrAwardModel> finalHistoryList = new ArrayList<ScholarshipNominateOrAwardModel>();
		List<ScholarshipNominateOrAwardModel> departmentHistory = scholarshipRaiseRequestDAO
				.findScholarshipRequestHistoryForDepartment(studentId, applicantId);
		List<ScholarshipNominateOrAwardModel> nominationHistory = scholarshipNominateOrAwardDAO
				.findScholarshipRequestHistoryForNomination(id, studentId, applicantId);
		finalHistoryList.addAll(departmentHistory);
		finalHistoryList.addAll(nominationHistory);
		// Departmental rows are keyed by their scholarship application id and nomination rows by
		// their own id; both id lists limit the awardee lookup.
		List<Long> departmentRequestIds = departmentHistory.stream()
				.map(ScholarshipNominateOrAwardModel::getScholarshipApplicationID).collect(Collectors.toList());
		List<Long> nominationIds = nominationHistory.stream().map(ScholarshipNominateOrAwardModel::getId)
				.collect(Collectors.toList());
		List<ScholarshipNominateOrAwardModel> awardeeList = scholarshipAwardeeListSetupDAO
				.findScholarshipHistoryFromAwardeeList(departmentRequestIds, nominationIds);
		// Each awardee entry is filed under its raise request id when present, otherwise under its
		// nomination id. Entries with neither are ignored, and a later entry with the same key
		// replaces an earlier one.
		awardeeList.stream().forEach(schModel -> {
			if (schModel.getScholarshipRaiseRequestId() != null) {
				departmentalMap.put(schModel.getScholarshipRaiseRequestId(), schModel);
			} else if (schModel.getNominationId() != null) {
				nominationMap.put(schModel.getNominationId(), schModel);
			}
		});
		// Sorts in place in ascending natural order of the accounting year value; every row needs
		// a non-null accounting year for this comparison.
		finalHistoryList.sort((o1, o2) -> (o1.getAccountingYear().compareTo(o2.getAccountingYear())));
		finalHistoryList.stream()
				.forEach(schM -> {
					// The departmental map is tried first by scholarship application id; only rows
					// with no departmental match are looked up in the nomination map by id.
					if (departmentalMap.containsKey(schM.getScholarshipApplicationID())) {
						ScholarshipNominateOrAwardModel schNomAwadMod = departmentalMap
								.get(schM.getScholarshipApplicationID());
						schM.setScholarshipAwardeeStatus(schNomAwadMod.getScholarshipAwardeeStatus());
						schM.setRejectionReason(schNomAwadMod.getRejectionReason());
					} else if (nominationMap.containsKey(schM.getId())) {
						ScholarshipNominateOrAwardModel schNomAwadMod = nominationMap.get(schM.getId());
						schM.setScholarshipAwardeeStatus(schNomAwadMod.getScholarshipAwardeeStatus());
						schM.setRejectionReason(schNomAwadMod.getRejectionReason());
					}
				});
		return finalHistoryList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> findAllStudentsFromScholarshipIdsAndScholarshipNominateOrAwardStatusEnum(Long scholarshipId,
			List<String> status, Long accountingYearId) {
		return scholarshipNominateOrAwardDAO.findAllStudentsFromScholarshipIdsAndScholarshipNominateOrAwardStatusEnum(
				scholarshipId, status, accountingYearId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findScholarshipByAccountingYear(Long accoutingYearId, String scholarshipName) {
		return scholarshipNominateOrAwardDAO.findScholarshipByAccountingYear(accoutingYearId, scholarshipName);
	}

}
