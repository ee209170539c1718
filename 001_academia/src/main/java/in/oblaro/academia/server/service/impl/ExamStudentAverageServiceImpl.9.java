package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.enumeration.RoundingModeEnum;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSMarksRangeBracket;
import in.oblaro.academia.server.dao.EvaluationPlanDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelOneDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelOneRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceDAO;
import in.oblaro.academia.server.dao.EvaluationTypeCourseDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.ExamStudentAverage;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.GradeAverageExportReportModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ExamStudentAverageDetailService;
import in.oblaro.academia.server.service.ExamStudentAverageService;
import in.oblaro.academia.server.service.MarksRangeBracketService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.MathUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("examStudentAverageService")
public class ExamStudentAverageServiceImpl extends GenericServiceImpl<ExamStudentAverage>
		implements ExamStudentAverageService {


	@Autowired
	private EvaluationPlanLevelOneDAO evaluationPlanLevelOneDAO;

	@Autowired
	private EvaluationPlanLevelTwoDAO evaluationPlanLevelTwoDAO;

	@Autowired
	private EvaluationSequenceDAO evaluationSequenceDAO;

	@Autowired
	private EvaluationPlanDAO evaluationPlanDAO;

	@Autowired
	private EvaluationPlanLevelOneRankDAO evaluationPlanLevelOneRankDAO;

	@Autowired
	private EvaluationTypeCourseDAO evaluationTypeCourseDAO;

	@Autowired
	private ExamStudentAverageDetailService examStudentAverageDetailService;

	@Autowired
	private ReportTemplateService reportTemplateService;

	@Autowired
	private ExaminationResultDAO examinationResultDAO;

	@Autowired
	private MarksRangeBracketService marksRangeBracketService;

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public byte[] exportGradeAverageSemesterWiseXcelReport(ExportDocumentData exportDocumentData) {
		Long periodId = null;
		Long courseId = null;
		String evaluationLevel = null;
		String levelName = null;
		List<Long> evalPlanLevelIds = new ArrayList<Long>(0);
		List<Long> sectionIds = new ArrayList<Long>(0);
		String sectionNames = null;
		String AllSectionName = null;
		Long serialNumber = 0l;
		Long courseCount = 0l;
		Long totalStudentCount = 0l;
		Map<String, String> studentSerialNoMap = new HashMap<String, String>();
		List<GradeAverageExportReportModel> returnList = new ArrayList<GradeAverageExportReportModel>(0);
		Set<Long> periodIds = new HashSet<Long>(0);
		List<String> levelNames = new ArrayList<String>(0);

		if (exportDocumentData.getReportParams() != null && !exportDocumentData.getReportParams().isEmpty()) {

			if (exportDocumentData.getReportParams().get("periodId") != null
					&& !exportDocumentData.getReportParams().get("periodId").equals("")) {
				// periodId and courseId must arrive as Integer; a Long or a string fails the cast.
				periodId = new Long((Integer) exportDocumentData.getReportParams().get("periodId"));
			}
			if (exportDocumentData.getReportParams().get("assessmentSchemeLevelName") != null
					&& !exportDocumentData.getReportParams().get("assessmentSchemeLevelName").equals("")) {
				evaluationLevel = (String) exportDocumentData.getReportParams().get("assessmentSchemeLevelName")
						.toString();
			}
			if (exportDocumentData.getReportParams().get("courseId") != null
					&& !exportDocumentData.getReportParams().get("courseId").equals("")) {
				courseId = new Long((Integer) exportDocumentData.getReportParams().get("courseId"));
			}
			if (exportDocumentData.getReportParams().get("levelIds") != null
					&& !exportDocumentData.getReportParams().get("levelIds").equals("")) {
				// Arrays.asList gives fixed-size lists, so adding to evalPlanLevelIds or
				// sectionIds later would throw.
				evalPlanLevelIds = Arrays
						.asList(DAOUtil.toLongArray(exportDocumentData.getReportParams().get("levelIds").toString()));
			}
			if (exportDocumentData.getReportParams().get("sectionId") != null
					&& !exportDocumentData.getReportParams().get("sectionId").equals("")) {
				sectionIds = Arrays
						.asList(DAOUtil.toLongArray(exportDocumentData.getReportParams().get("sectionId").toString()));
			}
			if (exportDocumentData.getReportParams().get("sectionName") != null
					&& !exportDocumentData.getReportParams().get("sectionName").equals("")) {
				sectionNames = exportDocumentData.getReportParams().get("sectionName").toString();
			}
			if (exportDocumentData.getReportParams().get("sectionNames") != null
					&& !exportDocumentData.getReportParams().get("sectionNames").equals("")) {
				AllSectionName = exportDocumentData.getReportParams().get("sectionNames").toString();
			}
			if (exportDocumentData.getReportParams().get("levelNameValue") != null
					&& !exportDocumentData.getReportParams().get("levelNameValue").equals("")) {
				levelName = (String) exportDocumentData.getReportParams().get("levelNameValue").toString();
			}
			if (exportDocumentData.getReportParams().get("levelNameValues") != null
					&& !exportDocumentData.getReportParams().get("levelNameValues").equals("")) {
				// The whole parameter text becomes a single-element list; it is not split.
				levelNames = Arrays.asList(exportDocumentData.getReportParams().get("levelNameValues").toString());
			}
		}

		// Stays null when the parameter is absent, and null is passed to the query as is.
		Boolean studentStatus = (Boolean) exportDocumentData.getReportParams().get("studentStatus");
		if (periodId != null) {
			periodIds.add(periodId);
		}

		Map<String, ExamStudentAverageModel> examStudentAverageMap = examStudentAverageDetailService
				.findAverageByCriteria(null, periodIds);

		Map<Long, Long> courseStudentCountMap = new HashMap<Long, Long>();

		List<NameValueModel> courseAverageList = new ArrayList<NameValueModel>();
		List<NameValueModel> studentCountList = evaluationPlanLevelOneRankDAO.getCourseStudentCout(evalPlanLevelIds,
				periodId, courseId, sectionIds, null, null, levelName, levelNames);

		// Maps each course id to its student count, which the DAO returns in id and secondId.
		for (NameValueModel nameValueModel : studentCountList) {

			totalStudentCount = totalStudentCount + nameValueModel.getSecondId();
			courseStudentCountMap.put(nameValueModel.getId(), nameValueModel.getSecondId());
		}

		List<WSMarksRangeBracket> wsMarksRangeBracketList = marksRangeBracketService.findAllMarksRange();
		for (WSMarksRangeBracket wsMarksRangeBracket : wsMarksRangeBracketList) {
			// One query per bracket. Each returned course row is tagged with the bracket name and
			// with the course's overall student count from the unbounded query above, or null if
			// that course was not in it.
			List<NameValueModel> courseListWithForRange = evaluationPlanLevelOneRankDAO.getCourseStudentCout(
					evalPlanLevelIds, periodId, courseId, sectionIds, wsMarksRangeBracket.getMarksRangeFrom(),
					wsMarksRangeBracket.getMarksRangeTo(), levelName, levelNames);

			for (NameValueModel nameValueModel : courseListWithForRange) {
				nameValueModel.setValue(wsMarksRangeBracket.getBracketName());
				nameValueModel.setLongValue(courseStudentCountMap.get(nameValueModel.getId()));
			}
			courseAverageList.addAll(courseListWithForRange);

		}

		// Sorts by trimmed code; a null code throws NullPointerException.
		Collections.sort(courseAverageList, new Comparator<NameValueModel>() {
			@Override
			public int compare(NameValueModel object1, NameValueModel object2) {
				return object1.getCode().trim().compareTo(object2.getCode().trim());
			}
		});

		if (evaluationLevel != null && evaluationLevel.equals(EvaluationLevelEnum.EVALUATION_TYPE.toCodeName())) {

			List<GradeAverageExportReportModel> EventDetailList = examinationResultDAO
					.findGradeAverageExportLevelOneCourseDetailWithEvent(evalPlanLevelIds, periodId, courseId,
							sectionIds, true, levelName, studentStatus, levelNames);

			Map<String, Double> eventStudentCountMap = getEventGroupStudentMap(EventDetailList);
			Map<String, Set<Long>> studentCountMap = getEventStudentCountMap(EventDetailList);
			for (GradeAverageExportReportModel model : EventDetailList) {

				String key2 = model.getCourseId() + "_" + "AB" + "_" + model.getAdmissionId() + "_"
						+ model.getAssessmentSchemeEventLevel()
								.substring(model.getAssessmentSchemeEventLevel().lastIndexOf('.') + 1).trim();

				String key3 = model.getCourseId() + "_" + "AB_COUNT" + "_" + model.getAdmissionId() + "_"
						+ model.getAssessmentSchemeEventLevel()
								.substring(model.getAssessmentSchemeEventLevel().lastIndexOf('.') + 1).trim();

				if (examStudentAverageMap != null && !examStudentAverageMap.isEmpty()) {

					// The key must match the keys of the map returned by findAverageByCriteria:
					// admission, period, level and level-one id joined by "-". Averages are
					// rounded half-up to two places, e.g. 72.456 becomes 72.46.
					ExamStudentAverageModel studentAverage = examStudentAverageMap.get(model.getAdmissionId() + "-"
							+ model.getPeriodId() + "-" + EvaluationLevelEnum.EVALUATION_TYPE + "-"
							+ model.getEvaluationPlanLevelOneId());

					if (studentAverage != null && studentAverage.getMarks() != null) {
						model.setStudentAverage(Double.parseDouble(MathUtil.getRoundModeByCriteria(2,
								studentAverage.getMarks(), RoundingModeEnum.HALF_UP)));
					}
				}

				if (model.getStudentMarks() != null) {
					// Replaces the row's own marks with the student's summed marks for this course
					// and event. Rows that came with null marks keep null.
					model.setStudentMarks(eventStudentCountMap.get(model.getCourseId() + "_" + model.getAdmissionId()
							+ "_" + model.getAssessmentSchemeEventLevel()
									.substring(model.getAssessmentSchemeEventLevel().lastIndexOf('.') + 1).trim()));
					model.setCourseName(model.getParentCourseName());
				}
				// The counter goes up on each new student code, and a row takes the current
				// counter rather than a value stored for its student. Rows must therefore arrive
				// grouped by student to keep one number per student.
				if (!studentSerialNoMap.containsKey(model.getStudentCode())) {
					studentSerialNoMap.put(model.getStudentCode(), null);
					serialNumber = serialNumber + 1;
					courseCount = 1l;

				} else {
					courseCount = courseCount + 1;
				}

				// Number of distinct courses this student has rows in across the whole result.
				model.setStudentCourseCount((long) studentCountMap.get(model.getAdmissionId().toString()).size());
				model.setSerialNumber(serialNumber);
				model.setStudentCount((long) studentCountMap
						.get(model.getCourseId() + "_" + model.getAssessmentSchemeEventLevel()
								.substring(model.getAssessmentSchemeEventLevel().lastIndexOf('.') + 1).trim())
						.size());
				// Every row gets the same shared bracket list, not a per-course subset.
				model.setBracketStudetCount(courseAverageList);
				// total is the sum of all marks for the course and event. count is the number of
				// distinct admissions, absent students included, so absences pull the average
				// down. Example: marks 60 and 90 plus one absent student give 150 / 3 = 50.00.
				// total is null when no one in that course and event has marks, and the average is
				// then left unset; count is never null.
				Double total = eventStudentCountMap.get(model.getCourseId() + "_"
						+ model.getAssessmentSchemeEventLevel().substring(model.getAssessmentSchemeEventLevel().lastIndexOf('.') + 1).trim());
				Double count = (double) studentCountMap
						.get(model.getCourseId() + "_" + model.getAssessmentSchemeEventLevel()
								.substring(model.getAssessmentSchemeEventLevel().lastIndexOf('.') + 1).trim())
						.size();
				if (total != null && count != null)
					model.setGradeAverage(Double.parseDouble(MathUtil.getRoundModeByCriteria(2, (total / count),
							RoundingModeEnum.HALF_UP)));

				// A single selected section name wins; otherwise the list of all section names is
				// shown.
				if (StringUtils.isBlank(sectionNames)) {
					model.setSection(AllSectionName);
				} else {
					model.setSection(sectionNames);
				}

				// AB equals AB_COUNT only when every counted entry for this student, course and
				// event was an absence; only then does the row print "Ab".
				if (eventStudentCountMap.containsKey(key2) && eventStudentCountMap.containsKey(key3)) {
					if (eventStudentCountMap.get(key2).equals(eventStudentCountMap.get(key3))) {
						model.setChildCoursePrintName("Ab");
					}
				}
				returnList.add(model);
			}

		} else {
			List<GradeAverageExportReportModel> EventDetailList = examinationResultDAO
					.findGradeAverageExportLevelOneCourseDetailWithEvent(evalPlanLevelIds, periodId, courseId,
							sectionIds, true, levelName, studentStatus, levelNames);
			Map<String, Double> eventStudentCountMap = getEventGroupStudentMap(EventDetailList);
			Map<String, Set<Long>> studentCountMap = getEventStudentCountMap(EventDetailList);

			for (GradeAverageExportReportModel model : EventDetailList) {

				String key2 = model.getCourseId() + "_" + "AB" + "_" + model.getAdmissionId() + "_"
						+ model.getAssessmentSchemeEventLevel()
								.substring(model.getAssessmentSchemeEventLevel().lastIndexOf('.') + 1).trim();

				String key3 = model.getCourseId() + "_" + "AB_COUNT" + "_" + model.getAdmissionId() + "_"
						+ model.getAssessmentSchemeEventLevel()
								.substring(model.getAssessmentSchemeEventLevel().lastIndexOf('.') + 1).trim();

				if (examStudentAverageMap != null && !examStudentAverageMap.isEmpty()) {

					// Same lookup as the EVALUATION_TYPE branch, still keyed by EVALUATION_TYPE
					// whatever level was chosen.
					ExamStudentAverageModel studentAverage = examStudentAverageMap.get(model.getAdmissionId() + "-"
							+ model.getPeriodId() + "-" + EvaluationLevelEnum.EVALUATION_TYPE + "-"
							+ model.getEvaluationPlanLevelOneId());

					if (studentAverage != null && studentAverage.getMarks() != null) {
						model.setStudentAverage(Double.parseDouble(MathUtil.getRoundModeByCriteria(2,
								studentAverage.getMarks(), RoundingModeEnum.HALF_UP)));
					}
				}

				if (model.getStudentMarks() != null) {
					model.setStudentMarks(eventStudentCountMap.get(model.getCourseId() + "_" + model.getAdmissionId()
							+ "_" + model.getAssessmentSchemeEventLevel()
									.substring(model.getAssessmentSchemeEventLevel().lastIndexOf('.') + 1).trim()));
					model.setCourseName(model.getParentCourseName());
				}
				if (!studentSerialNoMap.containsKey(model.getStudentCode())) {
					studentSerialNoMap.put(model.getStudentCode(), null);
					serialNumber = serialNumber + 1;
					courseCount = 1l;

				} else {
					courseCount = courseCount + 1;
				}

				model.setStudentCourseCount((long) studentCountMap.get(model.getAdmissionId().toString()).size());
				model.setSerialNumber(serialNumber);
				model.setStudentCount((long) studentCountMap
						.get(model.getCourseId() + "_" + model.getAssessmentSchemeEventLevel()
								.substring(model.getAssessmentSchemeEventLevel().lastIndexOf('.') + 1).trim())
						.size());
				model.setBracketStudetCount(courseAverageList);
				Double total = eventStudentCountMap.get(model.getCourseId() + "_"
						+ model.getAssessmentSchemeEventLevel()
								.substring(model.getAssessmentSchemeEventLevel().lastIndexOf('.') + 1)
								.trim());
				Double count = (double) studentCountMap
						.get(model.getCourseId() + "_" + model.getAssessmentSchemeEventLevel()
								.substring(model.getAssessmentSchemeEventLevel().lastIndexOf('.') + 1).trim())
						.size();

				if (total != null && count != null)
					model.setGradeAverage(
							Double.parseDouble(MathUtil.getRoundModeByCriteria(2, (total / count), RoundingModeEnum.HALF_UP)));

				if (StringUtils.isBlank(sectionNames)) {
					model.setSection(AllSectionName);
				} else {
					model.setSection(sectionNames);
				}

				if (eventStudentCountMap.containsKey(key2) && eventStudentCountMap.containsKey(key3)) {
					if (eventStudentCountMap.get(key2).equals(eventStudentCountMap.get(key3))) {
						model.setChildCoursePrintName("Ab");
					}
				}
				returnList.add(model);

			}
		}
		return reportTemplateService.generateXcelReport(exportDocumentData, returnList, null);

	}

	// Sums marks per student/course/event and per course/event; counts absences (AB) and all marked entries (AB_COUNT)
	private Map<String, Double> getEventGroupStudentMap(List<GradeAverageExportReportModel> eventDetailList) {
		Map<String, Double> map = new HashMap<String, Double>();
		String key = null;
		for (GradeAverageExportReportModel model : eventDetailList) {

			if (StringUtils.isNotBlank(model.getAssessmentSchemeEventLevel())) {
			
				key = model.getCourseId() + "_" + model.getAdmissionId() + "_" + model.getAssessmentSchemeEventLevel()
						.substring(model.getAssessmentSchemeEventLevel().lastIndexOf('.') + 1).trim();
				String key1 = model.getCourseId() + "_"+ model.getAssessmentSchemeEventLevel()
						.substring(model.getAssessmentSchemeEventLevel().lastIndexOf('.') + 1).trim();

				String key2 = model.getCourseId() + "_" + "AB" + "_" + model.getAdmissionId() + "_"
						+ model.getAssessmentSchemeEventLevel()
								.substring(model.getAssessmentSchemeEventLevel().lastIndexOf('.') + 1).trim();

				String key3 = model.getCourseId() + "_" + "AB_COUNT" + "_" + model.getAdmissionId() + "_"
						+ model.getAssessmentSchemeEventLevel()
								.substring(model.getAssessmentSchemeEventLevel().lastIndexOf('.') + 1).trim();

				Double value = model.getStudentMarks();
				// An absent row counts once in both AB and AB_COUNT and adds no marks, even if
				// marks were recorded. A null attended flag is treated as attended.
				if (Boolean.FALSE.equals(model.getWhetherExamAttended())) {
					if (map.containsKey(key3)) {

						map.put(key3, map.get(key3) + 1d);
					} else {
						map.put(key3, 1d);
					}

					if (map.containsKey(key2)) {

						map.put(key2, map.get(key2) + 1d);
					} else {

						map.put(key2, 1D);
					}
				} else if (value != null) {
					if (map.containsKey(key)) {
						map.put(key, map.get(key) + value);
					} else {
						map.put(key, value);
					}

					if (map.containsKey(key1)) {
						map.put(key1, map.get(key1) + value);
					} else {
						map.put(key1, value);
					}

					if (map.containsKey(key3)) {

						map.put(key3, map.get(key3) + 1d);
					} else {

						map.put(key3, 1D);
					}

				}

			}
		}
		return map;
	}

	// Maps course/event to its admission ids, and admission id to its course ids
	private Map<String, Set<Long>> getEventStudentCountMap(List<GradeAverageExportReportModel> eventDetailList) {
		Map<String, Set<Long>> map = new HashMap<String, Set<Long>>();

		for (GradeAverageExportReportModel model : eventDetailList) {

			String key = model.getCourseId() + "_"
					+ model.getAssessmentSchemeEventLevel()
							.substring(model.getAssessmentSchemeEventLevel().lastIndexOf('.') + 1).trim();
			String key1 = model.getAdmissionId().toString();
			if (map.isEmpty()) {
				Set<Long> admissionId = new HashSet<Long>(0);
				admissionId.add(model.getAdmissionId());
				map.put(key, admissionId);
				Set<Long> courseId = new HashSet<Long>(0);
				courseId.add(model.getCourseId());
				map.put(key1, courseId);
			} else {

				if (map.containsKey(key)) {
					Set<Long> admissionId = map.get(key);
					admissionId.add(model.getAdmissionId());
					map.put(key, admissionId);
				} else {

					Set<Long> admissionId = new HashSet<Long>(0);
					admissionId.add(model.getAdmissionId());
					map.put(key, admissionId);
				}

				if (map.containsKey(key1)) {
					Set<Long> courseId = map.get(key1);
					courseId.add(model.getCourseId());
					map.put(key1, courseId);
				} else {

					Set<Long> courseId = new HashSet<Long>(0);
					courseId.add(model.getCourseId());
					map.put(key1, courseId);
				}

			}
		}
		return map;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EvaluationLevelEnum> findAllCaculateAverageEvaluationLevelList(Long programId, Long batchId,
			Long periodId, Boolean whetherCalculateAverage) {

		List<Long> evaluationIds = new ArrayList<Long>();
		List<EvaluationLevelEnum> returnList = new ArrayList<EvaluationLevelEnum>();
		// Evaluation ids are only looked up when a period or batch is given. Without them the list
		// stays empty, and the method returns an empty list even though the four queries below
		// still run.
		if (periodId != null || batchId != null) {
			evaluationIds = evaluationTypeCourseDAO.findAllEvaluationPlanByPeriod(programId, batchId, periodId, null,
					null, null, null);
		}
		
		// The plan level always filters with true; whetherCalculateAverage applies only to the
		// three lower levels.
		Map<Object, Object> planList = evaluationPlanDAO.findAllCalculateAverageByPlan(programId, null, periodId,
				evaluationIds, true, null);


		Map<Object, Object> levelOneList = evaluationPlanLevelOneDAO.findAllCalculateAverageByLevelOne(null, null,
				periodId, evaluationIds, whetherCalculateAverage, null, null, null);

		Map<Object, Object> levelTwoList = evaluationPlanLevelTwoDAO.findAllCalculateAverageLevelTwo(null, null,
				periodId, evaluationIds, whetherCalculateAverage, null, null, null);

		Map<Object, Object> seqList = evaluationSequenceDAO.findAllCalculateAverageSequance(null, null, periodId,
				evaluationIds, whetherCalculateAverage, null, null, null);

		if (evaluationIds != null && !evaluationIds.isEmpty()) {

			
			// Levels are added in a fixed order: plan, type, sub type, method.
			if (planList != null && !planList.isEmpty()) {
				returnList.add(EvaluationLevelEnum.EVALUATION_PLAN);
			}
			
			if (levelOneList != null && !levelOneList.isEmpty()) {
				returnList.add(EvaluationLevelEnum.EVALUATION_TYPE);
			}
			if (levelTwoList != null && !levelTwoList.isEmpty()) {
				returnList.add(EvaluationLevelEnum.EVALUATION_SUB_TYPE);
			}

			if (seqList != null && !seqList.isEmpty()) {
				returnList.add(EvaluationLevelEnum.EVALUATION_METHOD);
			}

		}

		return returnList;

	}

}
