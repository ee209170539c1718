package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.enumeration.EvaluationTypeEnum;
import in.oblaro.academia.server.dao.CourseVariantMethodMappingDAO;
import in.oblaro.academia.server.dao.CourseVariantSubTypeMappingDAO;
import in.oblaro.academia.server.dao.CourseVariantTypeMappingDAO;
import in.oblaro.academia.server.dao.EvaluationStudentRemarkDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.QuestionPaperStudentDetailsDAO;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentMarkRemarkModel;
import in.oblaro.academia.server.model.StudentResultReportCourseLevelModel;
import in.oblaro.academia.server.service.ExaminationResultService;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Read-only assembly of student result reports from result, remark and status queries. It writes
 * nothing back.
 */
@Service("examinationResultService")
public class ExaminationResultServiceImpl extends GenericServiceImpl<ExaminationResult> implements ExaminationResultService {

	@Autowired
	@Qualifier("examinationResultDAO")
	private ExaminationResultDAO examinationResultDAO;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private EvaluationStudentRemarkDAO evaluationStudentRemarkDAO;

	@Autowired
	private QuestionPaperStudentDetailsDAO questionPaperStudentDetailsDAO;

	@Autowired
	private CourseVariantTypeMappingDAO courseVariantTypeMappingDAO;

	@Autowired
	private CourseVariantSubTypeMappingDAO courseVariantSubTypeMappingDAO;

	@Autowired
	private CourseVariantMethodMappingDAO courseVariantMethodMappingDAO;

	/**
	 * Builds the student mark-remark report grid: loads result rows for each evaluation level, attaches
	 * remarks and statuses, groups rows by type, sub-type, method and event, and assembles the course-level tree.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentResultReportCourseLevelModel> findGridDataStudentMarkRemark(Long academyLocationId, Long programId, Long batchId, Long periodId, Long admissionId, Long studentId, String type,
	                                                                               List<Long> courseIds, Long evaluationPlanId, Long evaluationLevelId, Long evaluationLevelOneId, Long evaluationLevelTwoId,
	                                                                               Long sequenceId, Long eventId, Long sectionId, Long academicTermId, String evaluationLevel, Long facultyId, Long portalId) {

		List<StudentResultReportCourseLevelModel> courseBasicDetailsList = new ArrayList<StudentResultReportCourseLevelModel>(0);

		List<StudentResultReportCourseLevelModel> typeLevelBasicDetails = new ArrayList<StudentResultReportCourseLevelModel>(0);
		Map<String, StudentResultReportCourseLevelModel> studentMap = new HashMap<String, StudentResultReportCourseLevelModel>(0);
		Map<String, List<StudentResultReportCourseLevelModel>> typeLevelMap = new HashMap<String, List<StudentResultReportCourseLevelModel>>(0);
		Map<String, List<StudentResultReportCourseLevelModel>> subTypeLevelMap = new HashMap<String, List<StudentResultReportCourseLevelModel>>(0);
		Map<String, List<StudentResultReportCourseLevelModel>> methodLevelMap = new HashMap<String, List<StudentResultReportCourseLevelModel>>(0);
		Map<String, List<StudentResultReportCourseLevelModel>> eventLevelMap = new HashMap<String, List<StudentResultReportCourseLevelModel>>(0);
		List<StudentResultReportCourseLevelModel> courseBasicDetails = new ArrayList<StudentResultReportCourseLevelModel>(0);

		// A null or empty course list widens the report to every course accessible at the current
		// academy location.
		if (courseIds == null || courseIds.size() < 1) {
			final Set<Long> accessibleCourseIds = academiaHelper.findAllAccessibleCoursesByCurrentAcademyLocation();
			courseIds = new ArrayList<>(accessibleCourseIds);
		}

		// This is false only when no course ids could be resolved. In that case the method returns
		// an empty list and queries nothing.
		if (courseIds != null && !courseIds.isEmpty()) {

			// Each flag goes into its own parameter position, with the other level positions null,
			// so every call below returns rows for exactly one level of the tree under the same
			// filters.
			boolean isLeaf = true;
			boolean isPlanLevelOne = true;
			boolean isPlanLevelTwo = true;
			boolean isSequenceLevel = true;
			boolean isEventLevel = true;

			// Get student data at course level.
			courseBasicDetails = examinationResultDAO.findAllStudentResultData(academyLocationId, programId, batchId, periodId, admissionId, studentId, type, courseIds, evaluationPlanId,
					evaluationLevelId, eventId, sectionId, isLeaf, null, null, null, null, academicTermId, evaluationLevel, facultyId, null);

			// Get student data at plan level one (type).
			final List<StudentResultReportCourseLevelModel> planLevelOneDetails = examinationResultDAO.findAllStudentResultData(academyLocationId, programId, batchId, periodId, admissionId,
					studentId, type, courseIds, evaluationPlanId, evaluationLevelId, eventId, sectionId, null, isPlanLevelOne, null, null, null, academicTermId, evaluationLevel, facultyId, null);

			// Get student data at plan level two (sub-type).
			final List<StudentResultReportCourseLevelModel> planLevelTwoDetails = examinationResultDAO.findAllStudentResultData(academyLocationId, programId, batchId, periodId, admissionId,
					studentId, type, courseIds, evaluationPlanId, evaluationLevelId, eventId, sectionId, null, null, isPlanLevelTwo, null, null, academicTermId, evaluationLevel, facultyId, null);

			// Get student data at sequence (method) level.
			final List<StudentResultReportCourseLevelModel> evalPlanSequence = examinationResultDAO.findAllStudentResultData(academyLocationId, programId, batchId, periodId, admissionId, studentId,
					type, courseIds, evaluationPlanId, evaluationLevelId, eventId, sectionId, null, null, null, isSequenceLevel, null, academicTermId, evaluationLevel, facultyId, null);

			// Get student data at event level.
			final List<StudentResultReportCourseLevelModel> evalEventDetails = examinationResultDAO.findAllStudentResultData(academyLocationId, programId, batchId, periodId, admissionId, studentId,
					type, courseIds, evaluationPlanId, evaluationLevelId, eventId, sectionId, null, null, null, null, isEventLevel, academicTermId, evaluationLevel, facultyId, portalId);

			// The selected level id is copied into the matching narrower id. From here on, the
			// status and remark queries filter on it, while the five result queries above have
			// already used evaluationLevelId directly. Any other value of evaluationLevel leaves
			// all three ids as passed in.
			if ("Assessment Type".equals(evaluationLevel)) {
				evaluationLevelOneId = evaluationLevelId;
			} else if ("Assessment Sub Type".equals(evaluationLevel)) {
				evaluationLevelTwoId = evaluationLevelId;
			} else if ("Assessment Method".equals(evaluationLevel)) {
				sequenceId = evaluationLevelId;
			}

			final List<NameValueModel> typeLevelStatusList = courseVariantTypeMappingDAO.findTypeLevelRemark(academyLocationId, admissionId, courseIds, EvaluationTypeEnum.ACADEMICS.getCodeName(),
					sectionId, evaluationPlanId, evaluationLevelOneId, academicTermId);

			final List<NameValueModel> subTypeLevelStatusList = courseVariantSubTypeMappingDAO.findSubTypeLevelRemark(academyLocationId, admissionId, courseIds, EvaluationTypeEnum.ACADEMICS.getCodeName(),
					sectionId, evaluationPlanId, evaluationLevelTwoId, academicTermId);

			final List<NameValueModel> methodLevelStatusList = courseVariantMethodMappingDAO.findMethodLevelRemark(academyLocationId, admissionId, courseIds, EvaluationTypeEnum.ACADEMICS.getCodeName(),
					sectionId, evaluationPlanId, sequenceId, academicTermId);

			Map<String, NameValueModel> typeLevelStatusMap = new HashMap<String, NameValueModel>(0);
			Map<String, NameValueModel> subTypeLevelStatusMap = new HashMap<String, NameValueModel>(0);
			Map<String, NameValueModel> methodLevelStatusMap = new HashMap<String, NameValueModel>(0);

			for (NameValueModel typeLevelStatus : typeLevelStatusList) {
				// Lookups below build this key as plan id, level id, course variant id, so
				// secondId, id and longValue must hold those values in that order. For example,
				// plan 3, type 5 and course variant 7 give "3-5-7". A later row with the same key
				// overwrites an earlier one.
				typeLevelStatusMap.put(typeLevelStatus.getSecondId() + "-" + typeLevelStatus.getId() + "-" + typeLevelStatus.getLongValue(), typeLevelStatus);
			}
			for (NameValueModel subTypeLevelStatus : subTypeLevelStatusList) {
				subTypeLevelStatusMap.put(subTypeLevelStatus.getSecondId() + "-" + subTypeLevelStatus.getId() + "-" + subTypeLevelStatus.getLongValue(), subTypeLevelStatus);
			}
			for (NameValueModel methodLevelStatus : methodLevelStatusList) {
				methodLevelStatusMap.put(methodLevelStatus.getSecondId() + "-" + methodLevelStatus.getId() + "-" + methodLevelStatus.getLongValue(), methodLevelStatus);
			}

			// Remarks are filtered with the narrowed level ids set above, so only remarks for the
			// chosen type, sub-type or method are loaded.
			final List<StudentMarkRemarkModel> subjectLevelRemarkList = evaluationStudentRemarkDAO.findAllSubjectLevelRemark(academyLocationId, studentId, programId, batchId, periodId, courseIds, null,
					EvaluationTypeEnum.ACADEMICS.getCodeName(), sectionId, evaluationPlanId, evaluationLevelOneId, evaluationLevelTwoId, sequenceId);

			Map<String, StudentMarkRemarkModel> subjectLevelRamrkMap = new HashMap<String, StudentMarkRemarkModel>(0);

			// Each remark is indexed under only the first non-null of level one, level two and
			// sequence id, checked in that order. A remark that carries both a level-one and a
			// level-two id is reachable only through the type key. A remark with none of the three
			// is dropped. The level code name is joined to the admission id with no separator.
			for (StudentMarkRemarkModel subjectLevelRemark : subjectLevelRemarkList) {

				if (subjectLevelRemark.getEvalPlanLevelOneId() != null) {
					// For example, admission 12, course variant 7, plan 3 and level one 5 give the
					// type code name followed by "12-7-3-5". A null course variant is written as
					// "null", so the key always has four dash-separated parts after the code name.
					String key = EvaluationLevelEnum.EVALUATION_TYPE.getCodeName() + subjectLevelRemark.getAdmissionId() + "-" + subjectLevelRemark.getCourseVariantId() + "-"
							+ subjectLevelRemark.getEvaluationPlanId() + "-" + subjectLevelRemark.getEvalPlanLevelOneId();
					subjectLevelRamrkMap.put(key, subjectLevelRemark);
				} else if (subjectLevelRemark.getEvalPlanLevelTwoId() != null) {
					String key = EvaluationLevelEnum.EVALUATION_SUB_TYPE.getCodeName() + subjectLevelRemark.getAdmissionId() + "-" + subjectLevelRemark.getCourseVariantId() + "-"
							+ subjectLevelRemark.getEvaluationPlanId() + "-" + subjectLevelRemark.getEvalPlanLevelTwoId();
					subjectLevelRamrkMap.put(key, subjectLevelRemark);
				} else if (subjectLevelRemark.getEvalSequenceId() != null) {
					String key = EvaluationLevelEnum.EVALUATION_METHOD.getCodeName() + subjectLevelRemark.getAdmissionId() + "-" + subjectLevelRemark.getCourseVariantId() + "-"
							+ subjectLevelRemark.getEvaluationPlanId() + "-" + subjectLevelRemark.getEvalSequenceId();
					subjectLevelRamrkMap.put(key, subjectLevelRemark);
				}
			}

			for (StudentResultReportCourseLevelModel studentResultReportModel : courseBasicDetails) {
				studentMap.put(studentResultReportModel.getAdmissionId() + "-" + studentResultReportModel.getPeriodId(), studentResultReportModel);
			}

			for (StudentResultReportCourseLevelModel studentResultReportTypeLevelModel : planLevelOneDetails) {
				// This must match the remark key exactly. Rows without a course variant build a
				// three-part key, which can never equal a four-part remark key, so such rows get
				// no subject-level remark.
				String key = EvaluationLevelEnum.EVALUATION_TYPE.getCodeName() + studentResultReportTypeLevelModel.getAdmissionId() + "-"
						+ ((studentResultReportTypeLevelModel.getCourseVariantId() != null)
						? (studentResultReportTypeLevelModel.getCourseVariantId() + "-" + studentResultReportTypeLevelModel.getEvaluationPlanId() + "-" + studentResultReportTypeLevelModel.getEvaluationPlanLevelOneId())
						: (studentResultReportTypeLevelModel.getEvaluationPlanId() + "-" + studentResultReportTypeLevelModel.getEvaluationPlanLevelOneId()));
				if (subjectLevelRamrkMap.containsKey(key)) {
					studentResultReportTypeLevelModel.setTypeStatus(subjectLevelRamrkMap.get(key).getTypeStatus());
					studentResultReportTypeLevelModel.setTypeRemark(subjectLevelRamrkMap.get(key).getRemark());
					studentResultReportTypeLevelModel.setRemarkId(subjectLevelRamrkMap.get(key).getRemarkId());
				}

				// This runs after the remark step, so when both sources match, the status from the
				// type-level mapping replaces the one copied from the remark.
				if (typeLevelStatusMap.containsKey(studentResultReportTypeLevelModel.getEvaluationPlanId() + "-" + studentResultReportTypeLevelModel.getEvaluationPlanLevelOneId() + "-"
						+ studentResultReportTypeLevelModel.getCourseVariantId())) {
					studentResultReportTypeLevelModel.setTypeStatus(typeLevelStatusMap
							.get(studentResultReportTypeLevelModel.getEvaluationPlanId() + "-" + studentResultReportTypeLevelModel.getEvaluationPlanLevelOneId() + "-"
									+ studentResultReportTypeLevelModel.getCourseVariantId())
							.getValue());
				}

				// Type rows are grouped under their parent course row: admission, period, course
				// variant and plan. For example, "12-4-7-3", or "12-4-3" when the course variant
				// is null. Rows with the same key keep their query order within the list.
				key = studentResultReportTypeLevelModel.getAdmissionId() + "-" + studentResultReportTypeLevelModel.getPeriodId() + "-" + ((studentResultReportTypeLevelModel.getCourseVariantId() != null)
						? (studentResultReportTypeLevelModel.getCourseVariantId() + "-" + studentResultReportTypeLevelModel.getEvaluationPlanId())
						: studentResultReportTypeLevelModel.getEvaluationPlanId());
				if (typeLevelMap.containsKey(key)) {
					typeLevelMap
							.get(studentResultReportTypeLevelModel.getAdmissionId() + "-" + studentResultReportTypeLevelModel.getPeriodId() + "-"
									+ ((studentResultReportTypeLevelModel.getCourseVariantId() != null)
									? (studentResultReportTypeLevelModel.getCourseVariantId() + "-" + studentResultReportTypeLevelModel.getEvaluationPlanId())
									: studentResultReportTypeLevelModel.getEvaluationPlanId()))
							.add(studentResultReportTypeLevelModel);
				} else {
					List<StudentResultReportCourseLevelModel> studentResultReportTypeLevelModelList = new ArrayList<>();
					studentResultReportTypeLevelModelList.add(studentResultReportTypeLevelModel);
					typeLevelMap.put(studentResultReportTypeLevelModel.getAdmissionId() + "-" + studentResultReportTypeLevelModel.getPeriodId() + "-"
							+ ((studentResultReportTypeLevelModel.getCourseVariantId() != null)
							? (studentResultReportTypeLevelModel.getCourseVariantId() + "-" + studentResultReportTypeLevelModel.getEvaluationPlanId())
							: studentResultReportTypeLevelModel.getEvaluationPlanId()), studentResultReportTypeLevelModelList);
				}
			}

			for (StudentResultReportCourseLevelModel studentResultReportSubTypeLevelModel : planLevelTwoDetails) {
				String key = EvaluationLevelEnum.EVALUATION_SUB_TYPE.getCodeName() + studentResultReportSubTypeLevelModel.getAdmissionId() + "-"
						+ ((studentResultReportSubTypeLevelModel.getCourseVariantId() != null) ? (studentResultReportSubTypeLevelModel.getCourseVariantId() + "-" + studentResultReportSubTypeLevelModel
						.getEvaluationPlanId() + "-" + studentResultReportSubTypeLevelModel.getEvaluationPlanLevelTwoId()) : (studentResultReportSubTypeLevelModel.getEvaluationPlanId() + "-"
						+ studentResultReportSubTypeLevelModel.getEvaluationPlanLevelTwoId()));
				if (subjectLevelRamrkMap.containsKey(key)) {
					studentResultReportSubTypeLevelModel.setSubTypeStatus(subjectLevelRamrkMap.get(key).getSubTypeStatus());
					studentResultReportSubTypeLevelModel.setSubTypeRemark(subjectLevelRamrkMap.get(key).getRemark());
					studentResultReportSubTypeLevelModel.setRemarkId(subjectLevelRamrkMap.get(key).getRemarkId());
				}

				// This runs after the remark step, so when both sources match, the sub-type
				// mapping status replaces the remark's sub-type status.
				if (subTypeLevelStatusMap.containsKey(studentResultReportSubTypeLevelModel.getEvaluationPlanId() + "-" + studentResultReportSubTypeLevelModel.getEvaluationPlanLevelTwoId() + "-"
						+ studentResultReportSubTypeLevelModel.getCourseVariantId())) {
					studentResultReportSubTypeLevelModel.setSubTypeStatus(subTypeLevelStatusMap
							.get(studentResultReportSubTypeLevelModel.getEvaluationPlanId() + "-" + studentResultReportSubTypeLevelModel.getEvaluationPlanLevelTwoId() + "-"
									+ studentResultReportSubTypeLevelModel.getCourseVariantId())
							.getValue());
				}

				// Sub-type rows are grouped under their parent type, the level-one id, not under
				// their own level-two id.
				key = studentResultReportSubTypeLevelModel.getAdmissionId() + "-" + studentResultReportSubTypeLevelModel.getPeriodId() + "-" + ((studentResultReportSubTypeLevelModel.getCourseVariantId() != null)
						? (studentResultReportSubTypeLevelModel.getCourseVariantId() + "-" + studentResultReportSubTypeLevelModel.getEvaluationPlanLevelOneId())
						: studentResultReportSubTypeLevelModel.getEvaluationPlanLevelOneId());
				if (subTypeLevelMap.containsKey(key)) {
					subTypeLevelMap
							.get(studentResultReportSubTypeLevelModel.getAdmissionId() + "-" + studentResultReportSubTypeLevelModel.getPeriodId() + "-"
									+ ((studentResultReportSubTypeLevelModel.getCourseVariantId() != null)
									? (studentResultReportSubTypeLevelModel.getCourseVariantId() + "-" + studentResultReportSubTypeLevelModel.getEvaluationPlanLevelOneId())
									: studentResultReportSubTypeLevelModel.getEvaluationPlanLevelOneId()))
							.add(studentResultReportSubTypeLevelModel);
				} else {
					List<StudentResultReportCourseLevelModel> studentResultReportTypeLevelModelList = new ArrayList<>();
					studentResultReportTypeLevelModelList.add(studentResultReportSubTypeLevelModel);
					subTypeLevelMap.put(studentResultReportSubTypeLevelModel.getAdmissionId() + "-" + studentResultReportSubTypeLevelModel.getPeriodId() + "-"
							+ ((studentResultReportSubTypeLevelModel.getCourseVariantId() != null)
							? (studentResultReportSubTypeLevelModel.getCourseVariantId() + "-" + studentResultReportSubTypeLevelModel.getEvaluationPlanLevelOneId())
							: studentResultReportSubTypeLevelModel.getEvaluationPlanLevelOneId()), studentResultReportTypeLevelModelList);
				}
			}

			for (StudentResultReportCourseLevelModel studentResultReportMethodLevelModel : evalPlanSequence) {
				String key = EvaluationLevelEnum.EVALUATION_METHOD.getCodeName() + studentResultReportMethodLevelModel.getAdmissionId() + "-"
						+ ((studentResultReportMethodLevelModel.getCourseVariantId() != null) ? (studentResultReportMethodLevelModel.getCourseVariantId() + "-" + studentResultReportMethodLevelModel
						.getEvaluationPlanId() + "-" + studentResultReportMethodLevelModel.getEvaluationSequenceId()) : (studentResultReportMethodLevelModel.getEvaluationPlanId() + "-"
						+ studentResultReportMethodLevelModel.getEvaluationSequenceId()));
				if (subjectLevelRamrkMap.containsKey(key)) {
					studentResultReportMethodLevelModel.setMethodStatus(subjectLevelRamrkMap.get(key).getMethodStatus());
					studentResultReportMethodLevelModel.setMethodRemark(subjectLevelRamrkMap.get(key).getRemark());
					studentResultReportMethodLevelModel.setRemarkId(subjectLevelRamrkMap.get(key).getRemarkId());
				}

				// This runs after the remark step, so when both sources match, the method mapping
				// status replaces the remark's method status.
				if (methodLevelStatusMap.containsKey(studentResultReportMethodLevelModel.getEvaluationPlanId() + "-" + studentResultReportMethodLevelModel.getEvaluationSequenceId() + "-"
						+ studentResultReportMethodLevelModel.getCourseVariantId())) {
					studentResultReportMethodLevelModel.setMethodStatus(methodLevelStatusMap
							.get(studentResultReportMethodLevelModel.getEvaluationPlanId() + "-" + studentResultReportMethodLevelModel.getEvaluationSequenceId() + "-"
									+ studentResultReportMethodLevelModel.getCourseVariantId())
							.getValue());
				}

				// Method rows are grouped under their parent sub-type, the level-two id.
				key = studentResultReportMethodLevelModel.getAdmissionId() + "-" + studentResultReportMethodLevelModel.getPeriodId() + "-" + ((studentResultReportMethodLevelModel.getCourseVariantId() != null)
						? (studentResultReportMethodLevelModel.getCourseVariantId() + "-" + studentResultReportMethodLevelModel.getEvaluationPlanLevelTwoId())
						: studentResultReportMethodLevelModel.getEvaluationPlanLevelTwoId());
				if (methodLevelMap.containsKey(key)) {
					methodLevelMap
							.get(studentResultReportMethodLevelModel.getAdmissionId() + "-" + studentResultReportMethodLevelModel.getPeriodId() + "-"
									+ ((studentResultReportMethodLevelModel.getCourseVariantId() != null)
									? (studentResultReportMethodLevelModel.getCourseVariantId() + "-" + studentResultReportMethodLevelModel.getEvaluationPlanLevelTwoId())
									: studentResultReportMethodLevelModel.getEvaluationPlanLevelTwoId()))
							.add(studentResultReportMethodLevelModel);
				} else {
					List<StudentResultReportCourseLevelModel> studentResultReportTypeLevelModelList = new ArrayList<>();
					studentResultReportTypeLevelModelList.add(studentResultReportMethodLevelModel);
					methodLevelMap.put(studentResultReportMethodLevelModel.getAdmissionId() + "-" + studentResultReportMethodLevelModel.getPeriodId() + "-"
							+ ((studentResultReportMethodLevelModel.getCourseVariantId() != null)
							? (studentResultReportMethodLevelModel.getCourseVariantId() + "-" + studentResultReportMethodLevelModel.getEvaluationPlanLevelTwoId())
							: studentResultReportMethodLevelModel.getEvaluationPlanLevelTwoId()), studentResultReportTypeLevelModelList);
				}
			}

			for (StudentResultReportCourseLevelModel studentResultReportEventLevelModel : evalEventDetails) {
				// This lookup runs once for each event row, keyed by that row's course and event.
				Boolean isQuestionPaperPublish = questionPaperStudentDetailsDAO.findAllStudentQPPublishData(studentResultReportEventLevelModel.getCourseId(), studentResultReportEventLevelModel.getEventId());
				studentResultReportEventLevelModel.setWhetherQPPublish(isQuestionPaperPublish);
				// Event rows are grouped under their parent method, the sequence id. This
				// completes the chain course, type, sub-type, method, event that the child builder
				// reads.
				String key = studentResultReportEventLevelModel.getAdmissionId() + "-" + studentResultReportEventLevelModel.getPeriodId() + "-" + ((studentResultReportEventLevelModel.getCourseVariantId() != null)
						? (studentResultReportEventLevelModel.getCourseVariantId() + "-" + studentResultReportEventLevelModel.getEvaluationSequenceId())
						: studentResultReportEventLevelModel.getEvaluationSequenceId());
				if (eventLevelMap.containsKey(key)) {
					eventLevelMap.get(studentResultReportEventLevelModel.getAdmissionId() + "-" + studentResultReportEventLevelModel.getPeriodId() + "-"
							+ ((studentResultReportEventLevelModel.getCourseVariantId() != null)
							? (studentResultReportEventLevelModel.getCourseVariantId() + "-" + studentResultReportEventLevelModel.getEvaluationSequenceId())
							: studentResultReportEventLevelModel.getEvaluationSequenceId())).add(studentResultReportEventLevelModel);
				} else {
					List<StudentResultReportCourseLevelModel> studentResultReportTypeLevelModelList = new ArrayList<>();
					studentResultReportTypeLevelModelList.add(studentResultReportEventLevelModel);
					eventLevelMap.put(studentResultReportEventLevelModel.getAdmissionId() + "-" + studentResultReportEventLevelModel.getPeriodId() + "-"
							+ ((studentResultReportEventLevelModel.getCourseVariantId() != null)
							? (studentResultReportEventLevelModel.getCourseVariantId() + "-" + studentResultReportEventLevelModel.getEvaluationSequenceId())
							: studentResultReportEventLevelModel.getEvaluationSequenceId()), studentResultReportTypeLevelModelList);
				}
			}

			List<Long> courseIdList = new ArrayList<>(0);
			List<Long> periodIds = new ArrayList<>(0);
			List<Long> planIds = new ArrayList<>(0);

			for (StudentResultReportCourseLevelModel studentResultReportCourseLevelModel : courseBasicDetails) {
				if (studentResultReportCourseLevelModel.getCourseId() != null) {
					courseIdList.add(studentResultReportCourseLevelModel.getCourseId());
				}
				if (studentResultReportCourseLevelModel.getPeriodId() != null) {
					periodIds.add(studentResultReportCourseLevelModel.getPeriodId());
				}
				if (studentResultReportCourseLevelModel.getEvaluationPlanId() != null) {
					planIds.add(studentResultReportCourseLevelModel.getEvaluationPlanId());
				}
			}
			for (StudentResultReportCourseLevelModel courseLevelModel : courseBasicDetails) {
				// Course rows are never leaves: each one gets the type-level children built below,
				// even when that list is empty.
				courseLevelModel.setLeaf(false);
				courseLevelModel.setIsCourseLevelNode(true);

				// Course-variant rows are labelled "code / name". Rows without a course variant
				// are labelled by their evaluation plan number.
				if (courseLevelModel.getCourseVariantId() != null) {
					courseLevelModel.setTreeNode(courseLevelModel.getCourseCode() + " / " + courseLevelModel.getCourseName());
				} else {
					courseLevelModel.setTreeNode(courseLevelModel.getEvaluationPlanNumber());
				}

				if (courseLevelModel != null && courseLevelModel.getEffectiveMarks() != null) {
					courseLevelModel.setCourseAverage(courseLevelModel.getEffectiveMarks());
				}
				// Status is compared ignoring case. FAIL zeroes both credits. PASS keeps the US
				// credits and sets ECTS to the offered ECTS. Any other or missing status clears
				// both credits to null.
				if (courseLevelModel != null && courseLevelModel.getStatus() != null && courseLevelModel.getStatus().equalsIgnoreCase("FAIL")) {
					courseLevelModel.setObtainedUsCredits(0.00f);
					courseLevelModel.setObtainedEctsCredits(0.00f);
				} else if (courseLevelModel != null && courseLevelModel.getStatus() != null && courseLevelModel.getStatus().equalsIgnoreCase("PASS")) {
					courseLevelModel.setObtainedUsCredits(courseLevelModel.getObtainedUsCredits());
					courseLevelModel.setObtainedEctsCredits(courseLevelModel.getOfferedEctsCredits());
				} else {
					courseLevelModel.setObtainedUsCredits(null);
					courseLevelModel.setObtainedEctsCredits(null);
				}
				// For a special grade, the grade moves into the special-grade field and the
				// regular grade is cleared, so it is shown in only one place.
				if (Boolean.TRUE.equals(courseLevelModel.getWhetherSpecialGrade())) {
					courseLevelModel.setSpecialGrade(courseLevelModel.getGrade());
					courseLevelModel.setGrade(null);
				}
				// The same typeLevelBasicDetails list is passed for every course row.
				final List<StudentResultReportCourseLevelModel> courseLevelDataChildren = getStudentResultTypeLevelData(courseLevelModel, typeLevelBasicDetails, typeLevelMap, subTypeLevelMap,
						methodLevelMap, eventLevelMap);

				courseLevelModel.setChildren(courseLevelDataChildren);
				courseBasicDetailsList.add(courseLevelModel);

			}
			return courseBasicDetailsList;
		}
		// The returned list is immutable, so callers cannot add to it.
		return Collections.emptyList();
	}
}
