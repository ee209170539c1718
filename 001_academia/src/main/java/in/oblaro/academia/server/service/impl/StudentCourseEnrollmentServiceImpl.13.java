package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.customfield.wsentity.WSVaccinationInfoModel;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.FinanceHoldType;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.TvetStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSStudentCourseEnrollments;
import in.oblaro.academia.server.dao.BillHeaderDAO;
import in.oblaro.academia.server.dao.CourseVariantDAO;
import in.oblaro.academia.server.dao.DropDownDAO;
import in.oblaro.academia.server.dao.FeeAdjustmentMasterDAO;
import in.oblaro.academia.server.dao.ManageHoldCategoryMappingDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseDetailsDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentChangesDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.ProgramBatchCourseDetail;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.entity.StudentCourseEnrollmentChanges;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.CourseEnrollmentFinanceHoldModel;
import in.oblaro.academia.server.model.CourseEnrollmentModel;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.service.StudentFinanceHoldService;
import in.oblaro.academia.server.service.VaccinationInfoService;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentCourseEnrollmentService")
public class StudentCourseEnrollmentServiceImpl extends GenericServiceImpl<StudentCourseEnrollment> implements StudentCourseEnrollmentService {

	@Autowired
	@Qualifier("studentCourseEnrollmentDAO")
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

	@Autowired
	private CourseVariantDAO courseVariantDAO;

	@Autowired
	private ProgramBatchCourseParamameterDAO programBatchCourseParamDAO;

	@Autowired
	private ProgramBatchCourseDetailsDAO programBatchCourseDetailsDAO;

	@Autowired
	private BillHeaderService billHeaderService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private ExaminationResultService examinationResultService;

	@Autowired
	private StudentFinanceHoldService studentFinanceHoldService;

	@Autowired
	private ManageHoldCategoryMappingDAO manageHoldCategoryMappingDAO;

	@Autowired
	private FeeAdjustmentMasterDAO feeAdjustmentMasterDAO;

	@Autowired
	private BillHeaderDAO BillHeaderDao;

	@Autowired
	private VaccinationInfoService vaccinationInfoService;

	@Autowired
	private OrganizationService organizationService;

	@Autowired
	private StudentCourseEnrollmentChangesDAO studentCourseEnrollmentChangesDAO;

	@Value("${aws.sqs.secretKey}")
	private String awsSecretKey;

	@Value("${aws.sqs.secrePassword}")
	private String awsSecretPassword;

	@Autowired
	@Qualifier("dropDownDAO")
	private DropDownDAO dropDownDAO;

	/**
	 * Cancels a bill together with its credit notes. Each one's adjustment settlements are removed
	 * first, then a cancellation voucher is created, then it is marked CANCELLED, all under the
	 * same narration.
	 */
	private void cancelBillAndCreditNotes(Long billHeaderId) {
		BillHeader bill = billHeaderService.findById(billHeaderId);
		List<Long> feeAdjustmentMasterIds = feeAdjustmentMasterDAO.findBillAdjustments(billHeaderId).stream()
				.map(m -> m.get("id")).filter(Objects::nonNull).collect(Collectors.toList());
		if (!feeAdjustmentMasterIds.isEmpty()) {
			billHeaderService.deleteSettlementByAdjustmentMasterIdsForBillcancellation(feeAdjustmentMasterIds, billHeaderId);
		}
		billHeaderService.createVoucherOnDeletionOfBillHeader(bill, "Automatic Cancelled By System for Un-Enrollment");
		// One timestamp is shared so the bill and all its credit notes carry the same cancellation
		// date.
		final Date now = new Date();
		bill.setBillStatus(BillStatus.CANCELLED);
		bill.setCancellationDate(now);
		bill.setCancellationNarration("Automatic Cancelled By System for Un-Enrollment");
		billHeaderService.update(bill);
		// The credit-note lookup uses the bill's id after the bill has been updated. Each note
		// goes through the same settlement, voucher and status steps as the bill.
		List<BillHeader> creditNotes = BillHeaderDao.findCreditNoteBybillId(bill.getId());
		creditNotes.forEach(creditNote -> {
			List<Long> famIds = feeAdjustmentMasterDAO.findBillAdjustments(creditNote.getId()).stream().map(m -> m.get("id"))
					.filter(Objects::nonNull).collect(Collectors.toList());
			if (!famIds.isEmpty()) {
				billHeaderService.deleteSettlementByAdjustmentMasterIdsForBillcancellation(famIds, creditNote.getId());
			}
			billHeaderService.createVoucherOnDeletionOfBillHeader(creditNote, "Automatic Cancelled By System for Un-Enrollment");
			creditNote.setBillStatus(BillStatus.CANCELLED);
			creditNote.setCancellationNarration("Automatic Cancelled By System for Un-Enrollment");
			creditNote.setCancellationDate(now);
			billHeaderService.update(creditNote);
		});
		// Extra credit notes are deleted only for BILL_RECEIVABLE bills, and only when the
		// organization has the discount-cancel flag on.
		if (bill.getRaiseBillCategory().equals(RaiseBillCategory.BILL_RECEIVABLE)
				&& organizationService.findWhetherDiscountCancel() == Boolean.TRUE.booleanValue()) {
			List<BillHeader> bills = billHeaderService.findCreditNoteAssociatedWithBill(bill);
			for (BillHeader b : bills) {
				billHeaderService.deleteBill(b, "Automatic Cancelled By System for Un-Enrollment");
			}
		}
	}

	/**
	 * Marks each listed enrollment as de-enrolled, stamps an exit date and reason on the matching
	 * enrollment, and publishes an SQS event for the updated enrollments. Examination results are
	 * then updated. Runs in the caller's transaction if one exists. Returns "SUCCESS" whenever no
	 * exception is thrown.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public String deEnrollStudentsInCourseVariantForSR(List<WSStudentCourseEnrollments> deEnrollments, Boolean status, Boolean isUnEnrollDeEnroll,
			String eventTrigger) {

		CourseVariant cv = null;
		// Sets collapse duplicate admissions and variants across the input list. For example,
		// three entries for one admission in two variants give one admission id and two variant
		// ids.
		Set<Long> admissionIds = new HashSet<>();
		Set<Long> courseVariantIds = new HashSet<>();
		// Holds only enrollments that were actually found and updated. It decides whether an SQS
		// event is sent.
		Set<Long> enrollmentIds = new HashSet<>(0);
		for (WSStudentCourseEnrollments wssce : deEnrollments) {
			admissionIds.add(wssce.getAdmissionId());
			courseVariantIds.add(wssce.getCourseVariantId());
			// Update Program Batch Course Details
			ProgramBatchCourseDetail programBatchCourseDetail = programBatchCourseDetailsDAO.findByAdmissionVariantSection(wssce.getAdmissionId(),
					wssce.getCourseVariantId(), wssce.getSectionId(), wssce.getProgramBatchPeriodConfigurationId());
			// A missing course detail row is skipped, and the enrollment lookup below still runs.
			if (programBatchCourseDetail != null) {
				programBatchCourseDetail.setWhetherDeEnrolled(true);
				programBatchCourseDetail.setWhetherEnrolled(false);
				programBatchCourseDetailsDAO.update(programBatchCourseDetail);
			}
			// Reload the course variant only when it changes
			if (cv == null || cv.getId().longValue() != wssce.getCourseVariantId().longValue()) {
				cv = courseVariantDAO.findById(wssce.getCourseVariantId());
			}

			// Course-section courses match the enrollment by section. Other courses match by
			// period only, with no section.
			if (cv.getCourse().getAssignSectionType().equalsIgnoreCase("coursesection")) {
				StudentCourseEnrollment sce = studentCourseEnrollmentDAO.findByAdmissionVariantSection(wssce.getAdmissionId(),
						wssce.getCourseVariantId(), wssce.getSectionId(), wssce.getProgramBatchPeriodConfigurationId());

				if (sce != null) {
					sce.setExitDate(new Date());
					sce.setReason(wssce.getReason());
					StudentCourseEnrollment enrollment = studentCourseEnrollmentDAO.update(sce);
					enrollmentIds.add(enrollment.getId());
				}
			} else {
				StudentCourseEnrollment sce = studentCourseEnrollmentDAO.findByAdmissionVariantPeriodId(wssce.getAdmissionId(), wssce.getCourseVariantId(),
						wssce.getProgramBatchPeriodConfigurationId(), null);

				if (sce != null) {
					sce.setExitDate(new Date());
					sce.setReason(wssce.getReason());
					StudentCourseEnrollment enrollment = studentCourseEnrollmentDAO.update(sce);
					enrollmentIds.add(enrollment.getId());
					// A change record is written only when this drop-down entry exists, and only
					// on the non-course-section path. The record is attributed to the user in the
					// security context, which must be present.
					DropDown retriggerJobAmendmentLetter = dropDownDAO.findByName("RetriggerJobOfAmendmentLetter");
					if (retriggerJobAmendmentLetter != null) {
						StudentCourseEnrollmentChanges changes = new StudentCourseEnrollmentChanges();
						Admission adm = new Admission();
						adm.setId(wssce.getAdmissionId());
						changes.setAdmission(adm);
						changes.setDate(new Date());
						changes.setStatus(TvetStatusEnum.IN_PROGRESS);
						changes.setLastUpdate(new Date());
						User user = new User();
						user.setId(academiaHelper.getUserFromTheSecurityContext().getId());
						changes.setLastUpdatedBy(user);
						studentCourseEnrollmentChangesDAO.create(changes);
					}
				}
			}
		}
		List<CourseEnrollmentModel> courseEnrollmentModels = new ArrayList<>(0);
		// The event is sent only when at least one enrollment was updated and both AWS properties
		// are non-empty. With either property blank, de-enrollment still happens without any
		// event.
		if (enrollmentIds != null && !enrollmentIds.isEmpty() && awsSecretKey != null && !awsSecretKey.isEmpty()
				&& awsSecretPassword != null && !awsSecretPassword.isEmpty()) {
			courseEnrollmentModels = studentCourseEnrollmentDAO.getEnrolledForCoursesSQSEvent(enrollmentIds, null, null, null);
			getcourseEnrollUnEnrollSQS(courseEnrollmentModels, eventTrigger, "UNENROLL_COURSE");
		}

		if (!admissionIds.isEmpty()) {
			Long sectionId = null;
			Long periodId = null;

			if (deEnrollments != null && !deEnrollments.isEmpty()) {
				// The exam service is called once per input entry. Each call uses that entry's
				// section and period, but always passes every collected admission id and variant
				// id.
				for (int i = 0; i < deEnrollments.size(); i++) {
					sectionId = deEnrollments.get(i).getSectionId();
					periodId = deEnrollments.get(i).getProgramBatchPeriodConfigurationId();

					examinationResultService.doCourseUnEnrollDeEnroll(new ArrayList<>(admissionIds), new ArrayList<>(courseVariantIds), true,
							sectionId, periodId, status, isUnEnrollDeEnroll, null, null);
				}
			}
		}
		return "SUCCESS";
	}

	/**
	 * Lists students for a course section as string maps. Non-regular courses get the
	 * backlog/repeat list instead. minMarks and maxMarks must be non-null: "" or "null" means no
	 * bound on that side.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Map<String, String>> findAllStudentListByForCourseSection(DataListCriteria dataListCriteria, Long programId, Long batchId, Long periodId,
			Long sectionId, Long loggedInALID, Long courseVariantId, Long courseId, String examType, Long examinationNameId, String minMarks,
			String maxMarks, String courseType) {
		List<Map<String, String>> batchStudentsList = new ArrayList<>();
		// Regular courses list enrolled students; others list backlog/repeat students
		Boolean whetherRegularCourse = programBatchCourseParamDAO.isRegularCourse(periodId, courseVariantId);
		// isRegularCourse must return a non-null value, since it is unboxed here.
		if (!whetherRegularCourse) {
			batchStudentsList = findBacklogRepeatStudentList(programId, batchId, periodId, sectionId, courseId, dataListCriteria);
		} else {
			// All Course Variant Ids
			Set<Long> courseVariantIds = new HashSet<Long>();
			// Covers every variant of the course in the period, plus the requested variant if it
			// is not already among them.
			courseVariantIds.addAll(courseVariantDAO.findAllCVIds(courseId, periodId));
			if (courseVariantId != null)
				courseVariantIds.add(courseVariantId);
			List<CourseEnrollmentFinanceHoldModel> programBatchStudents = studentCourseEnrollmentDAO.findAllStudentListByForCourseSection(dataListCriteria,
					programId, batchId, periodId, sectionId, courseVariantIds, examType, examinationNameId, minMarks, maxMarks);
			// The finance hold set is keyed by admission id, while the course-enrollment hold list
			// below is keyed by student id.
			Set<Long> finanaceHoldMap = new HashSet<Long>();
			studentFinanceHoldService.findAllStudentOfFinanceHold(FinanceHoldType.COURSE_ENROLLMENT).parallelStream()
					.forEach(map -> finanaceHoldMap.add((Long) map.get("admissionId")));
			List<Long> studentIds = new ArrayList<Long>();
			Set<Long> personIds = new HashSet<Long>();
			programBatchStudents.forEach(model -> {
				studentIds.add(model.getStudentId());
				personIds.add(model.getPersonId());
			});
			List<WSVaccinationInfoModel> vaccinationInfos = new ArrayList<WSVaccinationInfoModel>();
			if (personIds != null && !personIds.isEmpty()) {
				vaccinationInfos = vaccinationInfoService.findByPersonIds(personIds);
			}

			// One person can have several vaccination records. Their non-null statuses are later
			// joined with ", ", so records "X" and "Y" give "X, Y". A person with none gets null.
			Map<Long, List<WSVaccinationInfoModel>> studentStatusMap = vaccinationInfos.stream()
					.collect(Collectors.groupingBy(WSVaccinationInfoModel::getPersonId));
			List<Long> courseEnrollmentHoldStudentIds = manageHoldCategoryMappingDAO.findAppliedStudentIds(null, null, studentIds, periodId,
					FinanceHoldType.COURSE_ENROLLMENT);
			// Defaults: minimum 0, maximum 1000. For example, minMarks "40" with maxMarks "" keeps
			// numeric scores from 40 to 1000.
			float score = 0;
			float minMark = 0;
			if (!minMarks.equals("") && !minMarks.equals("null")) {
				minMark = Float.parseFloat(minMarks);
			}

			float maxMark = 1000;
			if (!maxMarks.equals("") && !maxMarks.equals("null")) {
				maxMark = Float.parseFloat(maxMarks);
			}

			for (CourseEnrollmentFinanceHoldModel batchStudent : programBatchStudents) {
				Boolean isNumber = true;
				// Letter grades A–F count as score 0, so the mark-filtered branches never include
				// them.
				if (batchStudent.getScore() != null && !batchStudent.getScore().equals("") && (batchStudent.getScore().equalsIgnoreCase("A")
						|| batchStudent.getScore().equalsIgnoreCase("B") || batchStudent.getScore().equalsIgnoreCase("C")
						|| batchStudent.getScore().equalsIgnoreCase("D") || batchStudent.getScore().equalsIgnoreCase("E")
						|| batchStudent.getScore().equalsIgnoreCase("F"))) {
					score = 0;
				} else if (batchStudent.getScore() != null && !batchStudent.getScore().equals("")) {
					try {
						score = Float.parseFloat(batchStudent.getScore());
					} catch (NumberFormatException ex) {
						isNumber = false;
					}
				} else if (batchStudent.getScore() == null || batchStudent.getScore().equals("")) {
					score = 0;
				}

				// With both bounds empty, only the academy-location match filters rows. Note that
				// "null" strings do not count as empty here, so they select the filtered branches
				// with default bounds.
				if (minMarks.equals("") && maxMarks.equals("")) {
					// Rows from other academy locations are always dropped, in every branch.
					if (loggedInALID.equals(batchStudent.getAcademyLocationId())) {
						Map<String, String> studentMap = new HashMap<String, String>();
						studentMap.put("id", batchStudent.getStudentId().toString());
						studentMap.put("studentName", batchStudent.getStudentName());
						studentMap.put("studentCode", batchStudent.getStudentCode());
						studentMap.put("firstName", batchStudent.getFirstName());
						studentMap.put("middleName", batchStudent.getMiddleName());
						studentMap.put("lastName", batchStudent.getLastName());
						studentMap.put("score", batchStudent.getScore());
						studentMap.put("admissionId", batchStudent.getAdmissionId().toString());
						studentMap.put("admissionCode", batchStudent.getAdmissionCode());
						if (finanaceHoldMap.contains(batchStudent.getAdmissionId()))
							studentMap.put("financeHoldStatus", "ACTIVE");
						else
							studentMap.put("financeHoldStatus", null);
						if (courseEnrollmentHoldStudentIds != null && courseEnrollmentHoldStudentIds.contains(batchStudent.getStudentId()))
							studentMap.put("courseEnrollmentHoldStatus", "ACTIVE");
						else
							studentMap.put("courseEnrollmentHoldStatus", null);

						// A student without a section gets empty strings rather than null for both
						// section keys.
						if (batchStudent.getSectionId() != null) {
							studentMap.put("sectionIdPbs", batchStudent.getSectionId().toString());
							studentMap.put("sectionCodePbs", batchStudent.getSectionCode());
						} else {
							studentMap.put("sectionIdPbs", "");
							studentMap.put("sectionCodePbs", "");
						}
						// The period id must be non-null for every row.
						studentMap.put("periodId", batchStudent.getPeriodId().toString());

						String studentStatus = null;
						if (studentStatusMap.containsKey(batchStudent.getPersonId())) {
							List<WSVaccinationInfoModel> list = studentStatusMap.get(batchStudent.getPersonId());
							for(WSVaccinationInfoModel wSVaccinationInfoModel : list) {
								if(wSVaccinationInfoModel.getStudentStatus() != null) {
									if(studentStatus != null) {
										studentStatus = studentStatus.concat(", " + wSVaccinationInfoModel.getStudentStatus());
									} else {
										studentStatus = wSVaccinationInfoModel.getStudentStatus();
									}
								}
							}
							
						}
						studentMap.put("studentStatus", studentStatus);
						batchStudentsList.add(studentMap);
					}
				} else {

					// A numeric score of exactly 0 is excluded even when minMark is 0. Rows built
					// in the filtered branches carry no courseEnrollmentHoldStatus key.
					if (score != 0 && loggedInALID.equals(batchStudent.getAcademyLocationId()) && isNumber && score >= minMark && score <= maxMark) {
						Map<String, String> studentMap = new HashMap<String, String>();
						studentMap.put("id", batchStudent.getStudentId().toString());
						studentMap.put("studentName", batchStudent.getStudentName());
						studentMap.put("studentCode", batchStudent.getStudentCode());
						studentMap.put("firstName", batchStudent.getFirstName());
						studentMap.put("middleName", batchStudent.getMiddleName());
						studentMap.put("lastName", batchStudent.getLastName());
						studentMap.put("score", batchStudent.getScore());
						studentMap.put("admissionId", batchStudent.getAdmissionId().toString());
						studentMap.put("admissionCode", batchStudent.getAdmissionCode());
						if (finanaceHoldMap.contains(batchStudent.getAdmissionId()))
							studentMap.put("financeHoldStatus", "ACTIVE");
						else
							studentMap.put("financeHoldStatus", null);
						if (batchStudent.getSectionId() != null) {
							studentMap.put("sectionIdPbs", batchStudent.getSectionId().toString());
							studentMap.put("sectionCodePbs", batchStudent.getSectionCode());
						} else {
							studentMap.put("sectionIdPbs", "");
							studentMap.put("sectionCodePbs", "");
						}
						studentMap.put("periodId", batchStudent.getPeriodId().toString());

						String studentStatus = null;
						if (studentStatusMap.containsKey(batchStudent.getPersonId())) {
							List<WSVaccinationInfoModel> list = studentStatusMap.get(batchStudent.getPersonId());
							for(WSVaccinationInfoModel wSVaccinationInfoModel : list) {
								if(wSVaccinationInfoModel.getStudentStatus() != null) {
									if(studentStatus != null) {
										studentStatus = studentStatus.concat(", " + wSVaccinationInfoModel.getStudentStatus());
									} else {
										studentStatus = wSVaccinationInfoModel.getStudentStatus();
									}
									
								}
							}
						} 
							
						studentMap.put("studentStatus", studentStatus);
						batchStudentsList.add(studentMap);
					} else if (score != 0 && loggedInALID.equals(batchStudent.getAcademyLocationId()) && isNumber == false) {

						Map<String, String> studentMap = new HashMap<String, String>();
						studentMap.put("id", batchStudent.getStudentId().toString());
						studentMap.put("studentName", batchStudent.getStudentName());
						studentMap.put("studentCode", batchStudent.getStudentCode());
						studentMap.put("firstName", batchStudent.getFirstName());
						studentMap.put("middleName", batchStudent.getMiddleName());
						studentMap.put("lastName", batchStudent.getLastName());
						studentMap.put("score", batchStudent.getScore());
						studentMap.put("admissionId", batchStudent.getAdmissionId().toString());
						studentMap.put("admissionCode", batchStudent.getAdmissionCode());
						if (finanaceHoldMap.contains(batchStudent.getAdmissionId()))
							studentMap.put("financeHoldStatus", "ACTIVE");
						else
							studentMap.put("financeHoldStatus", null);
						if (batchStudent.getSectionId() != null) {
							studentMap.put("sectionIdPbs", batchStudent.getSectionId().toString());
							studentMap.put("sectionCodePbs", batchStudent.getSectionCode());
						} else {
							studentMap.put("sectionIdPbs", "");
							studentMap.put("sectionCodePbs", "");
						}
						studentMap.put("periodId", batchStudent.getPeriodId().toString());

						String studentStatus = null;
						if (studentStatusMap.containsKey(batchStudent.getPersonId())) {
							List<WSVaccinationInfoModel> list = studentStatusMap.get(batchStudent.getPersonId());
							for(WSVaccinationInfoModel wSVaccinationInfoModel : list) {
								if(wSVaccinationInfoModel.getStudentStatus() != null) {
									if(studentStatus != null) {
										studentStatus = studentStatus.concat(", " + wSVaccinationInfoModel.getStudentStatus());
									} else {
										studentStatus = wSVaccinationInfoModel.getStudentStatus();
									}
									
								}
							}
						} 
							
						studentMap.put("studentStatus", studentStatus);
						batchStudentsList.add(studentMap);
					}

				}

			}
		}

		return batchStudentsList;
	}

}
