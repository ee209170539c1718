package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.FinanceHoldType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.FeeAdjustmentMasterDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseDetailsDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.dao.StudentPeriodEnrollmentDAO;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.ProgramBatchCourseDetail;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.AdmissionVariantsModel;
import in.oblaro.academia.server.model.CourseEnrollmentFinanceHoldModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.service.StudentFinanceHoldService;
import java.io.IOException;
import java.nio.file.DirectoryNotEmptyException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentCourseEnrollmentService")
public class StudentCourseEnrollmentServiceImpl extends GenericServiceImpl<StudentCourseEnrollment> implements
		StudentCourseEnrollmentService {

	@Autowired
	@Qualifier("studentCourseEnrollmentDAO")
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

	@Autowired
	private ProgramBatchCourseDetailsDAO programBatchCourseDetailsDAO;

	@Autowired
	private BillHeaderService billHeaderService;

	@Autowired
	private ExaminationResultService examinationResultService;
	
	@Autowired
	private StudentFinanceHoldService studentFinanceHoldService;

	@Autowired
	private FeeAdjustmentMasterDAO feeAdjustmentMasterDAO;

	@Autowired
	private StudentPeriodEnrollmentDAO studentPeriodEnrollmentDAO;

	/**
	 * Merges the rows from the false and true variants of the backlog/repeat query into one list
	 * of string maps. Student id, admission id and period id must be non-null, because toString is
	 * called on them.
	 */
	private List<Map<String, String>> findBacklogRepeatStudentList(Long programId, Long batchId, Long periodId,
			Long sectionId, Long courseId, DataListCriteria dataListCriteria) {

		List<CourseEnrollmentFinanceHoldModel> programBatchStudents = studentCourseEnrollmentDAO
				.findBacklogRepeatStudentList(programId, batchId, periodId, sectionId, courseId, false,
						dataListCriteria);
		programBatchStudents.addAll(studentCourseEnrollmentDAO.findBacklogRepeatStudentList(programId, batchId, periodId,
				sectionId, courseId, true, dataListCriteria));
		List<Map<String, String>> batchStudentsList = new ArrayList<Map<String, String>>();
		
		// Holds the admission ids under a course enrollment finance hold. It is built once, so
		// each student needs only a set lookup.
		Set<Long> finanaceHoldMap = new HashSet<>();
		this.studentFinanceHoldService.findAllStudentOfFinanceHold(FinanceHoldType.COURSE_ENROLLMENT)
		.stream().forEach(map -> finanaceHoldMap.add((Long) map.get("admissionId")));
		
		programBatchStudents.stream().forEach(batchStudent -> {
			Map<String, String> studentMap = new HashMap<String, String>();
			studentMap.put("id", batchStudent.getStudentId().toString());
			studentMap.put("studentName", batchStudent.getStudentName());
			studentMap.put("studentCode", batchStudent.getStudentCode());
			studentMap.put("firstName", batchStudent.getFirstName());
			studentMap.put("middleName", batchStudent.getMiddleName());
			studentMap.put("lastName", batchStudent.getLastName());
			studentMap.put("admissionId", batchStudent.getAdmissionId().toString());
			studentMap.put("admissionCode", batchStudent.getAdmissionCode());
			if(finanaceHoldMap.contains(batchStudent.getAdmissionId())) {
				studentMap.put("financeHoldStatus", "ACTIVE");
			}else {
				// Students without a hold get a null status rather than a missing key.
				studentMap.put("financeHoldStatus", null);
			}
			if(batchStudent.getSectionId() != null) {
				studentMap.put("sectionIdPbs", batchStudent.getSectionId().toString());
				studentMap.put("sectionCodePbs", batchStudent.getSectionCode());
			}
			else {
				// A missing section becomes empty strings, not null.
				studentMap.put("sectionIdPbs", "");
				studentMap.put("sectionCodePbs", "");
			}
			studentMap.put("periodId", batchStudent.getPeriodId().toString());
			batchStudentsList.add(studentMap);
		});
		
		return batchStudentsList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findAssignmentDetailGrid(List<Long> courseVariantIds) {
		return studentCourseEnrollmentDAO.findAssignmentDetailGrid(courseVariantIds);
	}

	/**
	 * REQUIRES_NEW suspends any caller transaction, so this read does not see changes the caller
	 * has not yet committed.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRES_NEW)
	public Float getCompletedCreditCount(final Long admissionId) {
		return this.studentCourseEnrollmentDAO.getCompletedCreditCount(null, null, admissionId);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRES_NEW)
	public List<StudentCourseEnrollment> getCompletedCourseCount(final Long admissionId) {
		return this.studentCourseEnrollmentDAO.getCompletedCourseCount(null, null, admissionId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentCourseEnrollment> findOfferedYearlyCourseEnrollment(Long periodId, List<Long> courseVariantIds,
			List<Long> admissionIds) {
		return studentCourseEnrollmentDAO.findOfferedYearlyCourseEnrollment(periodId, courseVariantIds, admissionIds);
	}

	/**
	 * Counts the distinct students per section. An empty section list gives an empty map.
	 * Otherwise every requested section gets an entry, 0 when no row names it. For example, rows
	 * (s1,a), (s1,a), (s1,b) give s1 = 2.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<Long, Integer> getStudentCourseEnrollment(List<Long> sectionIds, List<Long> periodIds, List<Long> batchIds) {
		Map<Long, Integer> map = new HashMap<>();
		if(!sectionIds.isEmpty()) {
			Map<Long, Set<Long>> sectionStudentMap = new HashMap<>();
			List<NameValueModel> models = studentCourseEnrollmentDAO.getStudentEnrolledCourses(sectionIds, periodIds, batchIds);
			for (NameValueModel nameValueModel : models) {
				if(!sectionStudentMap.containsKey(nameValueModel.getId())) {
					Set<Long> studentIds = new HashSet<>();
					studentIds.add(nameValueModel.getSecondId());
					sectionStudentMap.put(nameValueModel.getId(), studentIds);
				}
				else {
					sectionStudentMap.get(nameValueModel.getId()).add(nameValueModel.getSecondId());
				}
			}
			for (Long id : sectionIds) {
				if(sectionStudentMap.containsKey(id)) {
					Set<Long> studentIds = sectionStudentMap.get(id);
					if(studentIds == null || studentIds.isEmpty()) {
						map.put(id, 0);
					}
					else {
						map.put(id, studentIds.size());
					}
				}
				else {
					map.put(id, 0);
				}
			}
		}
		return map;
	}

	/**
	 * Duplicate second ids collapse into one set entry.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Set<Long> findTransferCreditStudents(Long admissionId) {
		List<NameValueModel> nameValueModels = studentCourseEnrollmentDAO.findTransferCreditStudents(admissionId);
		Set<Long> transferCreditSet = new HashSet<>();
		nameValueModels.stream().forEach(m -> transferCreditSet.add(m.getSecondId()));
		return transferCreditSet;
	}

	/**
	 * Files.delete throws NoSuchFileException when the path is absent and
	 * DirectoryNotEmptyException for a non-empty directory.
	 */
	public void cleanUp(Path path) throws NoSuchFileException, DirectoryNotEmptyException, IOException {
		Files.delete(path);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public StudentCourseEnrollment findByAdmissionPeriodCourse(Long admissionId, Long periodId, Long courseId){
		return studentCourseEnrollmentDAO.findByAdmissionPeriodCourse(admissionId, periodId, courseId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentCourseEnrollment> findStudentsEnrolledBySectionId(Long sectionId, Boolean isSharedParent,
			Boolean isSharedStudent) {
		return studentCourseEnrollmentDAO.findStudentsEnrolledBySectionId(sectionId, isSharedParent, isSharedStudent);
	}

	/**
	 * Ends the course enrollments of the given admissions in the current period and the future
	 * periods, cancels the bills tied to them, and marks the batch course details as de-enrolled.
	 * All of this runs in one writable transaction. The input list is returned unchanged.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<Long> unEnrollOfStudents(List<Long> admissionIds) {

		List<StudentCourseEnrollment> enrollments = studentCourseEnrollmentDAO
				.getStudentCurrentEnrollment(null, admissionIds, null);
		List<ProgramBatchCourseDetail> programBatchCourseDetails = programBatchCourseDetailsDAO
				.getProgramBatchCourseDeatilByAdmissionIds(admissionIds, null);

		// Null filters mean only the admission ids narrow this lookup. The same period list then
		// selects both the future enrollments and the future course details, so the two stay in
		// step.
		final List<Long> futerPeriodList = this.studentPeriodEnrollmentDAO.findPeriodIdByAdmissionAndPeriod(null, null,
				null, admissionIds);

		final List<StudentCourseEnrollment> futerenrollments = this.studentCourseEnrollmentDAO
				.getStudentCurrentEnrollmentForFuturePeriod(null, null, futerPeriodList, admissionIds, true);

		if (futerenrollments != null && !futerenrollments.isEmpty()) {
			enrollments.addAll(futerenrollments);
		}

		final List<ProgramBatchCourseDetail> futerprogramBatchCourseDetails = this.programBatchCourseDetailsDAO
				.getProgramBatchCourseDeatilByAdmissionIds(admissionIds, futerPeriodList);

		if (futerprogramBatchCourseDetails != null && !futerprogramBatchCourseDetails.isEmpty()) {
			programBatchCourseDetails.addAll(futerprogramBatchCourseDetails);
		}

		final List<BillHeader> billHeaders = new ArrayList<>();
		AdmissionVariantsModel admissionVariantsModel = null;
		Map<Long, AdmissionVariantsModel> periodWithCourseVariants = new HashMap<>();
		List<Long> billHeaderIds = new ArrayList<>();
		
		// Enrollments are grouped by period configuration id, so that the examination results are
		// updated with one call per configuration rather than one per enrollment.
		for (StudentCourseEnrollment sce : enrollments) {

			if (!periodWithCourseVariants.containsKey(sce.getProgramBatchPeriodConfiguration().getId())) {

				admissionVariantsModel = new AdmissionVariantsModel();
				admissionVariantsModel.getAdmissionIds().add(sce.getAdmission().getId());
				admissionVariantsModel.getCourseVariantIds().add(sce.getCourseVariant().getId());

				periodWithCourseVariants.put(sce.getProgramBatchPeriodConfiguration().getId(), admissionVariantsModel);

			} else {

				admissionVariantsModel = periodWithCourseVariants.get(sce.getProgramBatchPeriodConfiguration().getId());
				admissionVariantsModel.getAdmissionIds().add(sce.getAdmission().getId());
				admissionVariantsModel.getCourseVariantIds().add(sce.getCourseVariant().getId());

				periodWithCourseVariants.put(sce.getProgramBatchPeriodConfiguration().getId(), admissionVariantsModel);
			}

			// The exit date is only set in memory here. It is saved by updateAll further down.
			sce.setExitDate(new Date());
			
			// Only enrollments that carry a bill add an id. With no billed enrollment, the whole
			// bill cancellation block is skipped.
			if(sce.getBillHeader() != null) {
				billHeaderIds.add(sce.getBillHeader().getId());
			}
		}

		if (CollectionUtils.isNotEmpty(billHeaderIds)) {
			final List<BillHeader> bill = this.billHeaderService.findByIds(billHeaderIds);
			// The adjustment ids are collected across all of the bills together. The same full
			// list is then passed for each bill, together with that bill's id.
			final List<Map> feeAdjustmentMasters = this.feeAdjustmentMasterDAO.findBillAdjustmentsIds(billHeaderIds);

			final List<Long> feeAdjustmentMasterIds = new ArrayList<>(0);
			for (final Map master : feeAdjustmentMasters) {
				feeAdjustmentMasterIds.add((Long) master.get("id"));
			}

			if (CollectionUtils.isNotEmpty(bill)) {
				for (final BillHeader billHeader : bill) {

					if (!feeAdjustmentMasterIds.isEmpty()) {
						this.billHeaderService.deleteSettlementByAdjustmentMasterIdsForBillcancellation(
								feeAdjustmentMasterIds, billHeader.getId());
					}

					// The voucher is created while the bill still has its earlier status. The
					// status becomes CANCELLED on the next line.
					this.billHeaderService.createVoucherOnDeletionOfBillHeader(billHeader, null);

					billHeader.setBillStatus(BillStatus.CANCELLED);
					billHeader.setCancellationDate(new Date());
					billHeader.setCancellationNarration("Automatic Cancelled By System For DeEnRolling");
					billHeaders.add(billHeader);
				}
			}
		}

		// Both flags are set so that a course detail reads as de-enrolled and not enrolled at
		// once.
		for (ProgramBatchCourseDetail programBatchCourseDetail : programBatchCourseDetails) {
			programBatchCourseDetail.setWhetherDeEnrolled(true);
			programBatchCourseDetail.setWhetherEnrolled(false);
		}

		// Enrollments and course details are saved before the examination results are touched, so
		// the results step sees the exit dates and flags already written in this transaction.
		if (CollectionUtils.isNotEmpty(enrollments)) {
			this.studentCourseEnrollmentDAO.updateAll(enrollments);
		}
		if (CollectionUtils.isNotEmpty(programBatchCourseDetails)) {
			this.programBatchCourseDetailsDAO.updateAll(programBatchCourseDetails);
		}
		
		if(!billHeaders.isEmpty()) {
			this.billHeaderService.updateAll(billHeaders);
		}
		
		// The map key is the period configuration id, passed as the period argument of the results
		// call.
		for (Map.Entry<Long, AdmissionVariantsModel> periodWithCourseVariant : periodWithCourseVariants.entrySet()) {
			AdmissionVariantsModel admissionVariant = periodWithCourseVariant.getValue();
			examinationResultService.doCourseUnEnrollDeEnroll(admissionVariant.getAdmissionIds(),
					admissionVariant.getCourseVariantIds(), true, null, periodWithCourseVariant.getKey(), true,
					false, null,null);
		}

		return admissionIds;
	}

	/**
	 * Returns null, not an empty set, when no rows match. Each entry is "courseId periodId" joined
	 * by one space, for example "12 3".
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Set<String> findStudentCourseEnrollmentDetails(Long admissionId, Long batchId, List<Long> periodIdList) {

		Set<String> coursePeriodId = null;

		List<Map> coursePeriodlist = this.studentCourseEnrollmentDAO.findStudentCourseEnrollmentDetails(admissionId,
				batchId, null, periodIdList);

		if (coursePeriodlist != null && !coursePeriodlist.isEmpty()) {
			coursePeriodId = new HashSet<>();
			for (Map map : coursePeriodlist) {
				coursePeriodId.add(map.get("courseId") + " " + map.get("periodId"));
			}
		}

		return coursePeriodId;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Map> findStudentCourseEnrollmentDetailsForTransferCredit(Long admissionId, Long batchId,
			List<Long> periodIdList) {

		List<Map> coursePeriodGradePointMap = new ArrayList<>();

		coursePeriodGradePointMap = this.studentCourseEnrollmentDAO.findStudentCourseEnrollmentDetails(admissionId,
				batchId, true, periodIdList);

		return coursePeriodGradePointMap;
	}

	/**
	 * Writes the midterm marks and the course status of each given enrollment onto its stored row.
	 * Every id must resolve, and the stored status must be non-null, or the equals call fails. The
	 * method always returns "SUCCESS" once the loop completes.
	 */
	@Override
	@Transactional
	public String updateStudentCourseEnrollmentMidtermGradeMarks(List<StudentCourseEnrollment> enrollments) {

		for (final StudentCourseEnrollment courseEnrollment : enrollments) {
			final StudentCourseEnrollment studentCourseEnrollment = this.studentCourseEnrollmentDAO
					.findById(courseEnrollment.getId());
			// An empty marks string is stored as null, so blank and missing marks look the same.
			if (courseEnrollment.getMidtermGradeMarks() != null && !"".equals(courseEnrollment.getMidtermGradeMarks())) {
				studentCourseEnrollment.setMidtermGradeMarks(courseEnrollment.getMidtermGradeMarks());
			} else {
				studentCourseEnrollment.setMidtermGradeMarks(null);
			}
			// The change flag is set only when the status really differs, so resubmitting the same
			// status leaves the flag as it was.
			if (!studentCourseEnrollment.getEnrollCourseStatus().equals(courseEnrollment.getEnrollCourseStatus())) {
				studentCourseEnrollment.setIsCourseStatusChanged(true);
				studentCourseEnrollment.setEnrollCourseStatus(courseEnrollment.getEnrollCourseStatus());
			}
			this.studentCourseEnrollmentDAO.update(studentCourseEnrollment);
		}
		final String isUpdated = "SUCCESS";
		return isUpdated;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findByAdmissionAndPeriodId(Long admissionId, Long periodId) {
		return studentCourseEnrollmentDAO.findByAdmissionAndPeriodId(admissionId, periodId);
	}
	
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<StudentCourseEnrollment> findForStudentCourseEnrollmentAutoBillingJob(Long courseId,
			Long periodId) {
		return this.studentCourseEnrollmentDAO.findForStudentCourseEnrollmentAutoBillingJob(courseId, periodId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentCourseEnrollment> findStudentsByCourseVariantAndSectionId(DataListCriteria dataListCriteria, Long courseVariantId, Long sectionId) {
		return studentCourseEnrollmentDAO.findStudentsByCourseVariantAndSectionId(dataListCriteria, courseVariantId, sectionId);
	}

}
