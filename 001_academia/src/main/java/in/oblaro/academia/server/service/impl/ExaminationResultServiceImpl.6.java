package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.CenterStatusEnum;
import in.oblaro.academia.common.enumeration.EvalMarksGradesDesc;
import in.oblaro.academia.common.enumeration.EvalStudentApplicationStatusEnum;
import in.oblaro.academia.common.enumeration.EvaluationGroupAppEnum;
import in.oblaro.academia.common.enumeration.EvaluationGroupStatusEnum;
import in.oblaro.academia.common.enumeration.StudentBookingStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.EvaluationGroupSequenceDAO;
import in.oblaro.academia.server.dao.EvaluationTypeCourseDAO;
import in.oblaro.academia.server.dao.ExamTimeSlotDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.GroupDateBatchCenterDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.EvaluationGroup;
import in.oblaro.academia.server.entity.EvaluationTypeCourse;
import in.oblaro.academia.server.entity.ExamCenter;
import in.oblaro.academia.server.entity.ExamTimeSlot;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.GroupDateBatchCenter;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.EvaluationStudentRemarkModel;
import in.oblaro.academia.server.model.MarkEntryEventModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ExaminationResultService;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "examinationResultService")
public class ExaminationResultServiceImpl extends GenericServiceImpl<ExaminationResult> implements ExaminationResultService {

	@Autowired
	@Qualifier("examinationResultDAO")
	private ExaminationResultDAO examinationResultDAO;

	@Autowired
	private GroupDateBatchCenterDAO groupDateBatchCenterDAO;

	@Autowired
	private ExamTimeSlotDAO examTimeSlotDAO;

	@Autowired
	private EvaluationGroupSequenceDAO evaluationGroupSequenceDAO;

	@Autowired
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

	@Autowired
	private EvaluationTypeCourseDAO evaluationTypeCourseDAO;

	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Adds the evaluation groups for the result's course variant to the caller's list. It does
	 * nothing when the result has no course variant or already has the one passed in.
	 */
	private void updateEvaluationGroupsList(final ExaminationResult examinationResult, final Long eventId, final Long sectionId, final Long periodId,
			Long courseVariantId, final List<EvaluationGroup> evaluationGroupList) {
		// Reassigning courseVariantId only changes this method's copy, so the caller's value stays
		// as it was.
		if (examinationResult.getCourseVariant() != null && (courseVariantId == null || !courseVariantId.equals(examinationResult.getCourseVariant().getId()))) {
			courseVariantId = examinationResult.getCourseVariant().getId();
			final List<EvaluationGroup> evaluationGroups = this.evaluationGroupSequenceDAO.findAllEvaluationGroup(eventId, courseVariantId, sectionId, new Date(), false, null,
					periodId);
			// Appends rather than replaces, so groups from earlier calls stay in the list.
			evaluationGroupList.addAll(evaluationGroups);
		}
	}

	/**
	 * Enrolls the result in every group of the list and adds it to returnList once per group.
	 * gdbcSize, course, examCenter and groupDateBatchCenter carry over from one group to the next.
	 */
	private void processEvaluationGroupList(final List<EvaluationGroup> evaluationGroupList, ExaminationResult examinationResult, final Long eventId, final Long sectionId,
			final Long courseVariantId, final List<ExaminationResult> returnList, Long evaluationGroupCheck, int gdbcSize, NameValueModel nameValueModel, final Course course,
			final ExamCenter examCenter, final GroupDateBatchCenter groupDateBatchCenter) {
		for (final EvaluationGroup evaluationGroup : evaluationGroupList) {
			// The slot lookup is repeated only when the group id changes, or when the result's
			// course variant or section differs from the given ids. An empty lookup keeps the
			// previous gdbcSize, so the booking decision of an earlier group still applies.
			if (evaluationGroupCheck == null || !evaluationGroupCheck.equals(evaluationGroup.getId()) || (examinationResult.getCourseVariant() != null && !courseVariantId.equals(examinationResult.getCourseVariant().getId())) || !sectionId.equals(examinationResult.getSection().getId())) {
				evaluationGroupCheck = evaluationGroup.getId();
				// a single matching group date batch center slot is booked directly,
				// otherwise the booking stays pending
				final List<NameValueModel> values = this.groupDateBatchCenterDAO.findAllByFilters(evaluationGroupCheck, courseVariantId, sectionId, eventId);
				if (values != null && !values.isEmpty()) {
					gdbcSize = values.size();
					if (gdbcSize == 1) {
						nameValueModel = values.get(0);
						groupDateBatchCenter.setId(nameValueModel.getId());
						course.setId(nameValueModel.getSecondId());
						examCenter.setId(nameValueModel.getLongValue());
					}
				}
			}
			// autoEnrollmentBasisOfEvaluationGroup returns the instance it was given. Every entry
			// added here is therefore the same object, holding the values set for the last group.
			examinationResult = autoEnrollmentBasisOfEvaluationGroup(evaluationGroup, examinationResult, groupDateBatchCenter, gdbcSize, course, examCenter);
			returnList.add(examinationResult);
		}
	}

	/**
	 * Sets the enrollment flags and statuses on the result. When exactly one slot matched it also
	 * persists a new ExamTimeSlot, so calling it has a database side effect.
	 */
	private ExaminationResult autoEnrollmentBasisOfEvaluationGroup(final EvaluationGroup evaluationGroup, ExaminationResult examinationResult,
			final GroupDateBatchCenter groupDateBatchCenter, final int gdbcSize, final Course course, final ExamCenter examCenter) {
		examinationResult.setWhetherExamAttended(true);
		examinationResult.setWhetherRevaluation(false);
		examinationResult.setCalculationDone(false);
		// getApplicationFlag() must not be null here, or this throws. Groups that require an
		// application are not set on the result in this step.
		if (evaluationGroup != null && !evaluationGroup.getApplicationFlag().equalsIgnoreCase(EvaluationGroupAppEnum.APPLICATION_REQUIRED.toValue())) {
			examinationResult.setEvaluationGroup(evaluationGroup);
			examinationResult.setApplicationStatus(EvalStudentApplicationStatusEnum.APPLIED.toValue());
		}
		// The slot shares the course, exam center and group date batch center objects that
		// processEvaluationGroupList fills in place.
		if (gdbcSize == 1) {
			final ExamTimeSlot examTimeSlot = new ExamTimeSlot();
			examTimeSlot.setAdmission(examinationResult.getAdmission());
			examTimeSlot.setCourse(course);
			examTimeSlot.setEvaluationGroup(evaluationGroup);
			examTimeSlot.setExamCenter(examCenter);
			examTimeSlot.setGroupDateBatchCenter(groupDateBatchCenter);
			this.examTimeSlotDAO.create(examTimeSlot);
			examinationResult.setEvaluationGroupStatus(EvaluationGroupStatusEnum.IN_PROGRESS.toValue());
			examinationResult.setCenterStatus(StudentBookingStatusEnum.BOOKED.toValue());
			examinationResult.setRoomAllocationStatus(CenterStatusEnum.ALLOCATION_PENDING.toValue());
		} else {
			// This branch sets the group even when it requires an application. The center status
			// stays NOT_ASSIGNED instead of BOOKED.
			examinationResult.setEvaluationGroup(evaluationGroup);
			examinationResult.setWhetherExamAttended(true);
			examinationResult.setWhetherRevaluation(false);
			examinationResult.setCalculationDone(false);
			examinationResult.setEvaluationGroupStatus(EvaluationGroupStatusEnum.IN_PROGRESS.toValue());
			examinationResult.setCenterStatus(StudentBookingStatusEnum.NOT_ASSIGNED.toValue());
			examinationResult.setRoomAllocationStatus(CenterStatusEnum.ALLOCATION_PENDING.toValue());
		}
		return examinationResult;
	}


	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllEvalPlanForStudent(final Long admissionId){
		return this.examinationResultDAO.findAllEvalPlanForStudent(admissionId);
	}


	/**
	 * Returns the examination results for remarks, each filled with the matching stored remark
	 * (matched by admission, section and course variant) where one exists.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EvaluationStudentRemarkModel> findAllExaminationResultForRemark(DataListCriteria dataListCriteria, Long courseVariantId, Long admissionId, Long evaluationPlanId, Long evaluationPlanLevelOneId, Long evaluationPlanLevelTwoId, Long evaluationSequenceId, Long academyLocationId, Long programId, Long batchId, Long periodId, Long sectionId, Long courseId, List<Long> listOfCourseVariant, List<Long> listOfSections, Long facultyId){
		List<EvaluationStudentRemarkModel> returnList = new ArrayList<>();
		List<EvaluationStudentRemarkModel> examinationResultList = examinationResultDAO.findAllExaminationResultForRemark(dataListCriteria, courseVariantId, admissionId, evaluationPlanId, evaluationPlanLevelOneId, evaluationPlanLevelTwoId, evaluationSequenceId, academyLocationId, programId, batchId, periodId, sectionId, courseId, listOfCourseVariant, listOfSections, facultyId);
		// Admission is passed as null, so the remarks of all admissions that match the other
		// filters are loaded.
		List<EvaluationStudentRemarkModel> evaluationStudentRemarkModels = examinationResultDAO.findByCriteria(courseVariantId, null, evaluationPlanId, evaluationPlanLevelOneId, evaluationPlanLevelTwoId, evaluationSequenceId, academyLocationId, programId, batchId, periodId, sectionId, courseId, facultyId);
		// The merge function keeps the later remark when two share a key. Without it, toMap throws
		// IllegalStateException on a duplicate key.
		Map<String, EvaluationStudentRemarkModel> remarkMap = evaluationStudentRemarkModels.stream()
				.collect(Collectors.toMap(
						this::remarkMapKey,
						remark -> remark,
						(existing, replacement) -> replacement
				));

		examinationResultList.forEach(examinationResult -> {
			// Results with no matching remark are still returned, with the values from the DAO.
			EvaluationStudentRemarkModel remarkMatch = remarkMap.get(remarkMapKey(examinationResult));
			if(remarkMatch!=null) {
				updateRemarkValues(examinationResult, remarkMatch);
			}
			returnList.add(examinationResult);
		});
		return returnList;
	}

	private void updateRemarkValues(EvaluationStudentRemarkModel examinationResult, EvaluationStudentRemarkModel remarkMatch) {
		// The result takes the remark's id, so it refers to the stored remark record.
		examinationResult.setId(remarkMatch.getId());
		examinationResult.setRemark(remarkMatch.getRemark());
		examinationResult.setGenericRemark(remarkMatch.getGenericRemark());
		examinationResult.setGenericRemarkProvidedBy(remarkMatch.getGenericRemarkProvidedBy());
		examinationResult.setEvidence(remarkMatch.getEvidence());
	}

	/**
	 * Builds a key such as "12-3-45" from admission 12, section 3 and course variant 45. A null id
	 * becomes the text "null", so results missing the same parts share a key.
	 */
	private String remarkMapKey(EvaluationStudentRemarkModel examinationResult) {
		return (examinationResult.getAdmissionId() + "-" + examinationResult.getSectionId() + "-" + examinationResult.getCourseVariantId());
	}

	/**
	 * @return Maps the course variant and section of the student's current course
	 *         enrollment into each ExaminationResult that belongs to an evaluation plan.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Boolean mapCourseVarientAndSection() {
		// Enrollments are reloaded each time the plan id differs from the previous result's plan.
		// Ordering the results by plan keeps the reloads to one per plan.
		List<ExaminationResult> examinationResultList = examinationResultDAO.findAllExaminationResultUpToPlan();
		boolean firstCheck = true;
		Long planId = null;
		List<StudentCourseEnrollment> scoreCardEnrollments = new ArrayList<>();
		for (ExaminationResult examinationResult : examinationResultList) {
			// Results without the full sequence detail to plan chain are skipped and not updated.
			if (examinationResult.getEvaluationSequenceDetail() != null && examinationResult.getEvaluationSequenceDetail().getEvaluationSequence() != null && examinationResult.getEvaluationSequenceDetail().getEvaluationSequence().getEvaluationPlanLevelTwo() != null && examinationResult.getEvaluationSequenceDetail().getEvaluationSequence().getEvaluationPlanLevelTwo().getEvaluationPlanLevelOne() != null && examinationResult.getEvaluationSequenceDetail().getEvaluationSequence().getEvaluationPlanLevelTwo().getEvaluationPlanLevelOne().getEvaluationPlan() != null) {

				if (planId == null || !examinationResult.getEvaluationSequenceDetail().getEvaluationSequence().getEvaluationPlanLevelTwo().getEvaluationPlanLevelOne()
						.getEvaluationPlan().getId().equals(planId)) {
					planId = new Long(examinationResult.getEvaluationSequenceDetail().getEvaluationSequence().getEvaluationPlanLevelTwo().getEvaluationPlanLevelOne()
							.getEvaluationPlan().getId());
					firstCheck = true;
				}
				// Loads the current enrollments for all course variants used by this plan's
				// evaluation type courses.
				if (firstCheck) {
					List<EvaluationTypeCourse> evaluationTypeCourses = evaluationTypeCourseDAO.findAllEvaluationTypeCourseByEvaluationPlanId(planId);
					List<Long> courseVariantIdList = new ArrayList<>();
					for (EvaluationTypeCourse evaluationTypeCoursePara : evaluationTypeCourses) {
						courseVariantIdList.add(evaluationTypeCoursePara.getCourseVariant().getId());
					}
					scoreCardEnrollments = studentCourseEnrollmentDAO.listForGetingCurrentSection(courseVariantIdList);
					firstCheck = false;
				}
				/** Finding the enrollment of the result's admission in the loaded list */
				for (StudentCourseEnrollment scoreCardEnrollment : scoreCardEnrollments) {
					// Only the first enrollment found for the admission is applied. Each match is
					// saved with its own update call.
					if (scoreCardEnrollment.getAdmission().getId().equals(examinationResult.getAdmission().getId())) {
						examinationResult.setCourseVariant(scoreCardEnrollment.getCourseVariant());
						examinationResult.setSection(scoreCardEnrollment.getSection());
						examinationResultDAO.update(examinationResult);
						break;
					}
				}

			}
		}
		return true;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllEventByPlanId(Long evaluationPlanId, Long programId, Long batchId, Long periodId,
			 List<Long> sectionIds, List<Long> courseVariantIds, List<Long> eventIds, String eventStatus,
			 Boolean isAnonEvent, Long evaluationPlanLevelOneId, Long evaluationPlanLevelTwoId, Long evaluationSequenceId, Boolean isQuestionPaperApplicability, Long portalId) {
		List<NameValueModel> returnList =new ArrayList<>();
		List<MarkEntryEventModel> data =examinationResultDAO.findAllEventByPlanId(evaluationPlanId, programId, batchId, periodId ,
				  sectionIds,  courseVariantIds,  eventIds,  eventStatus,
				  isAnonEvent,  evaluationPlanLevelOneId, evaluationPlanLevelTwoId, evaluationSequenceId, isQuestionPaperApplicability, portalId);

		// Any event whose academic or other status equals PENDING, COMPLETED or CLOSED, ignoring
		// case, is collected here and later dropped.
		List<Long> closedEventIDs = data.stream()
				.filter(id -> StringUtils.equalsIgnoreCase("PENDING",id.getAcademicStatus()) || StringUtils.equalsIgnoreCase("COMPLETED",id.getAcademicStatus()) || StringUtils.equalsIgnoreCase("CLOSED",id.getAcademicStatus()) || StringUtils.equalsIgnoreCase("PENDING",id.getOtherStatus()) || StringUtils.equalsIgnoreCase("COMPLETED",id.getOtherStatus()) || StringUtils.equalsIgnoreCase("CLOSED",id.getOtherStatus()) )
				.map(NameValueModel::getId)
				.collect(Collectors.toList());
		// For a mark event with value "Quiz", max marks 20 and weightage 10, the value becomes
		// "Quiz (Max - 20, WT - 10%)".
		String max = " (Max - ";
		String wt = ", WT - ";
		String suffix = "%)";
		data.forEach(markEntryEventModel ->{
			// Events that are neither mark nor grade type keep their value and code unchanged.
			// Labels are rewritten even for events that are dropped afterwards.
			if(markTypeCheck(markEntryEventModel)){
				markEntryEventModel.setValue(getMarkValue(max, wt, suffix, markEntryEventModel));
				// A blank code is left as it is instead of getting the max and weight suffix.
				if(StringUtils.isNotBlank(markEntryEventModel.getCode())){
					markEntryEventModel.setCode(getMarkCode(max, wt, suffix, markEntryEventModel));
				}
			}else if(gradeTypeCheck(markEntryEventModel)){
				markEntryEventModel.setValue(getGradeValue(max, wt, suffix, markEntryEventModel));
				if(StringUtils.isNotBlank(markEntryEventModel.getCode())){
					markEntryEventModel.setCode(getGradeCode(max, wt, suffix, markEntryEventModel));
				}
			}
			if(isInculdedEvent(closedEventIDs, markEntryEventModel)){
				returnList.add(mapper.map(markEntryEventModel,NameValueModel.class));
			}
		});
		return returnList;

	}

	// events whose academic or other status is pending, completed or closed are left out
	private boolean isInculdedEvent(List<Long> closedEventIDs, MarkEntryEventModel markEntryEventModel) {
		// A null or empty list excludes nothing.
		return closedEventIDs==null || closedEventIDs.isEmpty() || !closedEventIDs.contains(markEntryEventModel.getId());
	}

	/**
	 * The code label uses the user defined weighting, while the value label uses the weightage.
	 */
	private String getGradeCode(String max, String wt, String suffix, MarkEntryEventModel markEntryEventModel) {
		return markEntryEventModel.getCode() + max + (markEntryEventModel.getMaxGrade()) + wt + markEntryEventModel.getUserDefinedWeighting() + suffix;
	}

	private String getGradeValue(String max, String wt, String suffix, MarkEntryEventModel markEntryEventModel) {
		return markEntryEventModel.getValue() + max + (markEntryEventModel.getMaxGrade()) + wt + markEntryEventModel.getWeightage() + suffix;
	}

	/**
	 * The code label uses getDmaxMarks(), while the value label uses getMaxMarks().
	 */
	private String getMarkCode(String max, String wt, String suffix, MarkEntryEventModel markEntryEventModel) {
		return markEntryEventModel.getCode() + max + (markEntryEventModel.getDmaxMarks()) + wt + markEntryEventModel.getUserDefinedWeighting() + suffix;
	}

	private String getMarkValue(String max, String wt, String suffix, MarkEntryEventModel markEntryEventModel) {
		return markEntryEventModel.getValue() + max + (markEntryEventModel.getMaxMarks()) + wt + markEntryEventModel.getWeightage() + suffix;
	}


	private boolean gradeTypeCheck(MarkEntryEventModel markEntryEventModel) {
		return StringUtils.equalsIgnoreCase(markEntryEventModel.getMarksOrGrade(), EvalMarksGradesDesc.GRADE.toValue());
	}

	private boolean markTypeCheck(MarkEntryEventModel markEntryEventModel) {
		return StringUtils.equalsIgnoreCase(markEntryEventModel.getMarksOrGrade(), EvalMarksGradesDesc.MARK.toValue());
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllEventByPlan(Long evaluationPlanId, Long programId, Long batchId,
												   Long periodId, List<Long> sectionIds, List<Long> courseVariantIds, List<Long> eventIds,
												   String eventStatus, Long evaluationPlanLevelOneId, Long evaluationPlanLevelTwoId, Long evaluationSequenceId, Long portalId) {
		if (evaluationPlanLevelOneId == null) {
			Collections.emptyList();
		} else {
			Collections.emptyList();
		}
		List<NameValueModel> returnList = new ArrayList<>();
		List<NameValueModel> data = examinationResultDAO.findAllEventByPlan(evaluationPlanId, programId, batchId, periodId, sectionIds,
				courseVariantIds, eventIds, eventStatus, evaluationPlanLevelOneId, evaluationPlanLevelTwoId, evaluationSequenceId, portalId);
		for (NameValueModel markEntryEventModel : data) {
			// When check is true, the label is taken from the code instead of the value. That
			// field must not be null, or replaceAll throws.
			if (markEntryEventModel.getCheck() != null && Boolean.TRUE.equals(markEntryEventModel.getCheck())) {
				// Each whitespace character becomes one underscore, so "Mid  Term" with two spaces
				// gives "Mid__Term".
				String result = markEntryEventModel.getCode().replaceAll("\\s", "_");
				markEntryEventModel.setValue(result);
			} else {
				String result = markEntryEventModel.getValue().replaceAll("\\s", "_");
				markEntryEventModel.setValue(result);
			}
			returnList.add(mapper.map(markEntryEventModel, NameValueModel.class));
		}
		return returnList;

	}
}
