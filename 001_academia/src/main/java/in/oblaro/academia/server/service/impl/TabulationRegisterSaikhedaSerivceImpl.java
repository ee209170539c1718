/*
 * Builds the tabulation register for one period of a program batch by loading per-student,
 * per-course, per-sub-type mark rows, then enriching them with current- and previous-period
 * SGPA/CGPA records, grace-mark moderation, resit mapping, mother's name and course custom fields.
 * The public method drives a fixed sequence of private helpers that fill maps and sets passed in
 * by reference, and later steps read them. Row enrichment must finish before the student-wise
 * lists are built, and the course header list must be sorted before its counters and version
 * legend are assigned. The result carries header columns, one representative row per student with
 * its column-aligned course list, grade master data, a CGPA band histogram and running mark and
 * credit totals. When no current-period SGPA records exist, an empty result model is returned.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.server.dao.CourseDAO;
import in.oblaro.academia.server.dao.CourseVariantMethodMappingDAO;
import in.oblaro.academia.server.dao.EvaluationPeriodRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoRankDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceRankDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.GradeDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.StudentAcademicTopicsDAO;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.entity.customfields.CourseCustomData;
import in.oblaro.academia.server.model.GradeMasterModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentAcademicTopicModel;
import in.oblaro.academia.server.model.StudentRelationshipModel;
import in.oblaro.academia.server.model.TabulationSGPAModel;
import in.oblaro.academia.server.service.EvaluationGroupService;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.TabulationRegisterSerivce;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ExaminationUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered under an explicit bean name so this TabulationRegisterSerivce implementation can be
 * selected by that qualifier.
 */
@Service("tabulationRegisterSaikhedaSerivce")
public class TabulationRegisterSaikhedaSerivceImpl implements TabulationRegisterSerivce {

	@Autowired
	@Qualifier("evaluationPlanLevelTwoRankDAO")
	private EvaluationPlanLevelTwoRankDAO evaluationPlanLevelTwoRankDAO;

	@Autowired
	private ProgramBatchStudentDAO programBatchStudentDAO;

	@Autowired
	private EvaluationPeriodRankDAO evaluationPeriodRankDAO;

	@Autowired
	private GradeDAO gradeDAO;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private ExaminationResultDAO examinationResultDAO;

	@Autowired
	private ExaminationResultService examinationResultService;

	@Autowired
	private StudentAcademicTopicsDAO studentAcademicTopicsDAO;

	@Autowired
	private EvaluationSequenceRankDAO evaluationSequenceRankDAO;

	@Autowired
	private CourseVariantMethodMappingDAO courseVariantMethodMappingDAO;

	@Autowired
	private CourseDAO courseDAO;

	/**
	 * Supplies the grace-mark moderation map, which this class reads with keys of the form
	 * admissionId-courseVariantId.
	 */
	@Autowired
	public ExaminationUtil examinationUtil;

	/**
	 * Injected but not called by any method in this class.
	 */
	@Autowired
	public EvaluationGroupService evaluationGroupService;

	/**
	 * Reads only, inside a read-only transaction; every mutation is on in-memory models that end
	 * up in the returned object. Row-level state is built in the first per-row loop, and the
	 * student-wise lists depend on it.
	 */
	@Override
	@Transactional(readOnly = true)
	public MarksheetForOtherAndAcademicBothListModel getTabulationRegisterModel(Long programId, Long batchId,
			Long periodId, Long admissionId, String evaluationGroupCode, Long evaluationGroupId) {

		// Stays null until the current-period lookup succeeds; the early return below guarantees
		// it is assigned before it is streamed.
		List<TabulationSGPAModel> previousPeriodRecords = null;
		// Running grace total per admission, built in the row loop and added to each student's
		// period marks later.
		HashMap<Long, Double> totalGraceMarks = new HashMap<>(0);
		// Remembers admissionId-courseVariantId keys already added to the total, so a course
		// variant spread over several sub-type rows adds its grace only once.
		HashMap<String, Double> updatedGraceMarks = new HashMap<>(0);
		Map<Long, TabulationSGPAModel> previousPeriodRecordMap = new HashMap<>();
		// Restricts the rows to an evaluation group's admissions, or to a single admission; the
		// list is empty when neither a group nor an admission id is given.
		List<Long> evaluationGroupAdmissionList = getAdmissionListByEvaluationGroup(programId, batchId, evaluationGroupId, admissionId);
		List<MarksheetStudentLevelThreeModel> studentModels = evaluationSequenceRankDAO.generateTabulationRegisterForRGI(programId, batchId, periodId,
				evaluationGroupAdmissionList, null);
		Set<Long> admissionIds = new HashSet<>();
		Set<Long> courseIdSet = new HashSet<>();

		// Collects the distinct course ids, used to load course custom data, and the distinct
		// admission ids, used to scope the SGPA queries.
		studentModels.stream().forEach(m -> {
			courseIdSet.add(m.getCourseId());
			admissionIds.add(m.getAdmissionId());
		});
		// Current-period SGPA records are fetched by period id and are limited to the admissions
		// that actually have rows.
		List<TabulationSGPAModel> currentPeriodRecords = evaluationPeriodRankDAO.findAllSGPAData(periodId, batchId, admissionId, null,
				new ArrayList<>(admissionIds));
		if (!currentPeriodRecords.isEmpty()) {
			// The previous period is found by program period sequence rather than by id: the first
			// current record's sequence minus one. For example, sequence 3 queries sequence 2.
			// Every admission is assumed to share that sequence.
			previousPeriodRecords = evaluationPeriodRankDAO.findAllSGPAData(null, batchId, admissionId,
					currentPeriodRecords.get(0).getProgramPeriodSeq().intValue() - 1, new ArrayList<>(admissionIds));
		} else {
			// With no current-period SGPA data there is nothing to tabulate, so an empty model is
			// returned and no further lookups run.
			return new MarksheetForOtherAndAcademicBothListModel();
		}
		// Indexes by admission id; if two records share an admission, the later one replaces the
		// earlier.
		previousPeriodRecords.stream().forEach(previousPeriodRecord -> {
			TabulationSGPAModel model = previousPeriodRecordMap.put(previousPeriodRecord.getAdmissionId(), previousPeriodRecord);
		});

		MarksheetForOtherAndAcademicBothListModel completeReturn = new MarksheetForOtherAndAcademicBothListModel();
		Map<Long, TabulationSGPAModel> currentPeriodRecordMap = new HashMap<>();
		Map<Long, Double> studentMaxMarksMap = new HashMap<>();
		Map<Long, Double> studentMinMarksMap = new HashMap<>();
		// Sum of sub-type marks per admissionId-courseId key, later copied onto each row as its
		// course total.
		Map<String, Double> studentCourseSubTypeObtainedMarksMap = new HashMap<>();
		Set<String> studentCourseSet = new HashSet<>();
		List<GradeMasterModel> gradeMasterModels = new ArrayList<>();
		// Groups rows by course grade type so the grade master query can load only the grade types
		// that are actually in use.
		Map<String, List<MarksheetStudentLevelThreeModel>> courseGradeTypeMap = new HashMap<>();
		// Insertion-ordered, keyed by courseId-subTypeId, and holds one header model per column in
		// the order columns are first seen; the list is re-sorted later.
		Map<String, MarksheetStudentLevelThreeModel> courseAndLevelMap = new LinkedHashMap<>();
		Map<Long, String> relationShipMap = new HashMap<>();
		// All of a student's rows grouped by admission id; the first row in each list becomes that
		// student's representative row.
		Map<Long, List<MarksheetStudentLevelThreeModel>> studentModelMap = new HashMap<>();
		// Admissions that received grace on any course, used to flag every one of that student's
		// rows after the main loop.
		Map<Long, String> moderationStatusMap = new HashMap<>();
		List<MarksheetStudentLevelThreeModel> studentModelList = new ArrayList<>();
		StringBuilder versionString = new StringBuilder();
		Map<Long, String> courseCustomFieldMap = new HashMap<>();
		// Keyed by the course id string for all admissions, and by courseId-statusCode for pass,
		// fail and absent admissions; it feeds the per-course counts written onto the header
		// models.
		Map<String, Set<Long>> coursePassCountMap = new HashMap<>();
		// Keyed by admissionId-courseVariantId; when one course variant has several sub-type rows,
		// the last one wins.
		Map<String, MarksheetStudentLevelThreeModel> admCourseMap = new HashMap<>();
		Set<Long> courseSet = new HashSet<>();
		// Every grade that appears on any row. Grades that are not in this set become the "not
		// obtained" promotional grades.
		Set<String> gradeList = new HashSet<>();
		// Insertion-ordered map from course id to display number, filled by sortedListCounter
		// after sorting.
		Map<Long, Integer> courseIdListMap = new LinkedHashMap<>();
		currentPeriodRecords.stream().forEach(currentPeriodRecord -> {
			TabulationSGPAModel model = currentPeriodRecordMap.put(currentPeriodRecord.getAdmissionId(), currentPeriodRecord);
		});
		// Builds the CGPA band histogram from the current-period records only.
		getCGPAStudentCount(completeReturn, currentPeriodRecords);
		completeReturn.setAdmissionIds(admissionIds);
		// Courses are loaded to resolve the first custom field (cf1), which later drives column
		// ordering.
		List<Course> coursesOtherInformationList = courseDAO.findByIds(courseIdSet);

		// Resolution order is the course's own non-blank cf1, falling back to the parent course's
		// cf1 for blank entries or when the course has no custom data at all. When several entries
		// qualify, the last one iterated wins because each put overwrites. A course with neither
		// keeps no entry, so its rows get a null custom field and are sorted after the rows that
		// have one.
		for (Course course : coursesOtherInformationList) {
			Set<CourseCustomData> courseCustomDatas = course.getCourseCustomDatas();
			if (courseCustomDatas != null && !courseCustomDatas.isEmpty()) {
				for (CourseCustomData courseCustomData : courseCustomDatas) {
					String firstCourseCustomField = courseCustomData.getCf1();
					if (StringUtils.isNotBlank(firstCourseCustomField)) {
						courseCustomFieldMap.put(course.getId(), firstCourseCustomField);
					} else {
						if (course.getParentCourse() != null) {
							Set<CourseCustomData> courseCustomDatasP = course.getParentCourse().getCourseCustomDatas();
							for (CourseCustomData courseCustomDatap : courseCustomDatasP) {
								String firstCourseCustomFieldP = courseCustomDatap.getCf1();
								if (StringUtils.isNotBlank(firstCourseCustomFieldP)) {
									courseCustomFieldMap.put(course.getId(), firstCourseCustomFieldP);
								}
							}
						}
					}
				}
			} else {
				if (course.getParentCourse() != null) {
					Set<CourseCustomData> courseCustomDatasP = course.getParentCourse().getCourseCustomDatas();
					for (CourseCustomData courseCustomDatap : courseCustomDatasP) {
						String firstCourseCustomFieldP = courseCustomDatap.getCf1();
						if (StringUtils.isNotBlank(firstCourseCustomFieldP)) {
							courseCustomFieldMap.put(course.getId(), firstCourseCustomFieldP);
						}
					}
				}
			}
		}

		// Alias of periodId that the remaining period-scoped lookups use.
		Long periodIdFromModel = periodId;
		Set<Long> periodIds = new HashSet<>();
		periodIds.add(periodId);
		// The result is looked up by the admission id alone, meaning the student has a mapping,
		// and by admissionId-courseVariantId, meaning this course is mapped.
		Map<String, Boolean> studentMappedInATKTMap = examinationResultService
				.whetherEquivalentEventInCourse(currentPeriodRecordMap.keySet(), null, periodIds);
		// Grace marks for the period, keyed by admissionId-courseVariantId.
		Map<String, Double> graceMarksMap = examinationUtil.getMarksModeration(null, periodId);
		// Only mother relationships are kept, so the map holds mother first names keyed by the
		// relationship model id.
		getRelationShipMap(batchId, admissionId, relationShipMap);
		// Sums of method maximum and minimum marks, keyed by the id that rows carry as their
		// evaluation plan id.
		getMethodMinMaxMarksSum(batchId, periodIdFromModel, studentMaxMarksMap, studentMinMarksMap);
		Map<Long, String> studentAcademicTopicModelMap = getStudentAcademicTopicByPeriod(periodIdFromModel);
		// Single pass over every row. It groups rows per student, accumulates sub-type marks, and
		// copies period data and custom fields onto the row. It also registers header columns,
		// counts course outcomes, applies grace and rewrites the course status. Each of these
		// steps reads state that the earlier steps set on the same row.
		studentModels.stream().forEach(model -> {
			if (!studentModelMap.containsKey(model.getAdmissionId())) {
				List<MarksheetStudentLevelThreeModel> courseModels = new ArrayList<>();
				courseModels.add(model);
				studentModelMap.put(model.getAdmissionId(), courseModels);
			} else {
				studentModelMap.get(model.getAdmissionId()).add(model);
			}
			// Null sub-type marks are treated as 0.0 so that the sums below and the later
			// period-mark totals never unbox null.
			if (model.getSubTypeMarksObtained() == null) {
				model.setSubTypeMarksObtained(0.0);
			}
			// For example, sub-type rows with 30 and 45 marks for admission 7 in course 12 leave
			// the key "7-12" at 75.0.
			if (!studentCourseSubTypeObtainedMarksMap.containsKey(model.getAdmissionId() + "-" + model.getCourseId())) {
				studentCourseSubTypeObtainedMarksMap.put(model.getAdmissionId() + "-" + model.getCourseId(), model.getSubTypeMarksObtained());
			} else {
				Double marksObtained = studentCourseSubTypeObtainedMarksMap.get(model.getAdmissionId() + "-" + model.getCourseId());
				studentCourseSubTypeObtainedMarksMap.put(model.getAdmissionId() + "-" + model.getCourseId(),
						marksObtained + model.getSubTypeMarksObtained());
			}
			// Must run before putCourseMarksheetModel, because the header copy takes its custom
			// field from this row.
			model.setCourseCustomField(courseCustomFieldMap.get(model.getCourseId()));
			admCourseMap.put(model.getAdmissionId() + "-" + model.getCourseVariantId(), model);
			// Semester and program are overwritten per row, so the last row's values are reported.
			completeReturn.setSemester(model.getPeriodName());
			completeReturn.setProgram(model.getProgram());
			setMotherName(relationShipMap, model);
			// A null grace map is passed, so the period status comes straight from the SGPA
			// record; grace is applied a few lines below.
			setCurrentPeriodRecords(currentPeriodRecordMap, model, null);
			setPreviousPeriodRecords(previousPeriodRecordMap, model);
			// Runs before setCourseStatusSaiKheda, so the counts use the course exam status as
			// loaded, not the rewritten codes.
			getCourseStudentCountMap(coursePassCountMap, model);
			// Both totals are looked up by evaluation plan id and stay null when the plan has no
			// method sums.
			model.setSubTypeMaxMarksTotal(studentMaxMarksMap.get(model.getEvalutionPlanId()));
			model.setSubTypeMinMarksTotal(studentMinMarksMap.get(model.getEvalutionPlanId()));
			// Credit grade point is the grade point times the obtained credits; for example, 8.0 ×
			// 4 credits gives 32.0. It stays null when no grade point was obtained.
			model.setCourseCreditGradePoint(model.getGradePointObtained() != null
					? Double.valueOf(model.getGradePointObtained().doubleValue() * model.getObtainedCredits().floatValue())
					: null);
			// Only the first row of each courseId-subTypeId creates a header column; later rows
			// for the same column are ignored there.
			putCourseMarksheetModel(studentMaxMarksMap, courseAndLevelMap, model, courseSet, completeReturn, versionString, courseGradeTypeMap);
			// Grace overrides the record's period status with "Successful by Grace" before the
			// course status is derived from it.
			Double courseGraceMarks = graceMarksMap.get(model.getAdmissionId() + "-" + model.getCourseVariantId());
			if (courseGraceMarks != null) {
				model.setCourseGraceMarks(graceMarksMap.get(model.getAdmissionId() + "-" + model.getCourseVariantId()));
				model.setPeriodStatus("Successful by Grace");
				model.setModerationStatus("Successful by Grace");
				moderationStatusMap.put(model.getAdmissionId(), "Successful by Grace");
				// Accumulates grace once per course variant. For example, 2 marks on variant 5,
				// seen in two sub-type rows, plus 3 marks on variant 9 gives a total of 5.0 for
				// the admission. The first grace row seeds the total, and a repeated variant key
				// takes the else branch without adding again.
				if (totalGraceMarks.containsKey(model.getAdmissionId())
						&& !updatedGraceMarks.containsKey(model.getAdmissionId() + "-" + model.getCourseVariantId())) {
					totalGraceMarks.put(model.getAdmissionId(), totalGraceMarks.get(model.getAdmissionId()).doubleValue() + courseGraceMarks);
					updatedGraceMarks.put(model.getAdmissionId() + "-" + model.getCourseVariantId(), courseGraceMarks);
				} else {
					// The total is seeded only when the admission has none yet; a repeated course
					// variant lands here too and just refreshes its remembered value.
					if (!totalGraceMarks.containsKey(model.getAdmissionId())) {
						totalGraceMarks.put(model.getAdmissionId(), courseGraceMarks);
					}
					updatedGraceMarks.put(model.getAdmissionId() + "-" + model.getCourseVariantId(), courseGraceMarks);
				}
			}
			// Runs last in the loop because it reads the period status, which may already have
			// been replaced by grace.
			setCourseStatusSaiKheda(model, studentMappedInATKTMap);
		});

		// Header columns in first-seen order; they are sorted later, after the student lists take
		// references to them.
		List<MarksheetStudentLevelThreeModel> courseMarksheetModels = new ArrayList<>(courseAndLevelMap.values());
		Map<Long, String> hallTicketMap = getHallTicketNoByAdmIds(new ArrayList<>(studentModelMap.keySet()), periodIdFromModel, evaluationGroupId);
		// Builds one representative row per student with its column-aligned course list. This
		// needs the completed count map and the header list.
		prepareStudentWiseModelWithCourse(studentModelMap, studentModelList, hallTicketMap, studentCourseSet, courseMarksheetModels,
				studentAcademicTopicModelMap, coursePassCountMap, studentMappedInATKTMap, graceMarksMap, currentPeriodRecordMap,
				previousPeriodRecordMap, totalGraceMarks);
		// Second pass over all rows, applied after the student-wise lists exist, to spread
		// per-student totals onto every row.
		studentModels.stream().forEach(studentModel -> {
			if (moderationStatusMap.containsKey(studentModel.getAdmissionId())) {
				studentModel.setModerationStatus("Successful by Grace");
			}
			// Every row of the same admission and course gets the same summed sub-type marks.
			studentModel.setSubTypeMarksObtainedTotal(studentCourseSubTypeObtainedMarksMap.get(studentModel.getAdmissionId() + "-" + studentModel.getCourseId()));
			List<MarksheetStudentLevelThreeModel> list = studentModelMap.get(studentModel.getAdmissionId());
			// Period marks are the sum of all the student's sub-type marks, after which the grace
			// total is added. For example, 75 + 60 plus 5 grace gives 140.0.
			studentModel.setPeriodMarksObtained(list.stream().filter(model -> model.getSubTypeMarksObtained() != null)
					.mapToDouble(MarksheetStudentLevelThreeModel::getSubTypeMarksObtained).sum());
			// May add null when a row has no grade.
			gradeList.add(studentModel.getGrade());
			studentModel.setPeriodMarksObtained(
					studentModel.getPeriodMarksObtained() + (totalGraceMarks != null && totalGraceMarks.get(studentModel.getAdmissionId()) != null
							? totalGraceMarks.get(studentModel.getAdmissionId()).doubleValue()
							: 0.0));
		});
		// Order matters: counters and the version legend are numbered in sorted column order.
		sortListByCustomField(courseMarksheetModels);
		sortedListCounter(courseMarksheetModels, courseIdListMap);
		setVersionString(courseMarksheetModels, completeReturn, versionString);
		completeReturn.setMarksheetStudentNonPromotionalCourseModels(courseMarksheetModels);
		// Copy, so that building the promotional views does not reorder the non-promotional header
		// list already set on the result.
		List<MarksheetStudentLevelThreeModel> promotionalCourseList = new ArrayList<>(courseMarksheetModels);
		// Fills gradeMasterModels as a side effect and returns the promotional grades that no row
		// obtained, with their grade points.
		Map<String, Double> notObtainedGrades = createGradeMasterListSaiKheda(gradeMasterModels, courseGradeTypeMap, gradeList);
		List<MarksheetStudentLevelThreeModel> notObtaindeGradeModels = new ArrayList<>(0);
		Set<Long> courseIds = new HashSet<>(0);
		// For the first header of each course that counts for promotion, one synthetic row is made
		// per unobtained grade; these rows carry paper code, grade, point and custom field but no
		// course id. Because courseIds is updated for every header, only a course's first header
		// decides.
		promotionalCourseList.stream().forEach(model -> {
			if (!courseIds.contains(model.getCourseId()) && Boolean.TRUE.equals(model.getWhetherConsiderInPromotion())) {
				notObtainedGrades.keySet().forEach(grade -> {
					MarksheetStudentLevelThreeModel levelThreeModel = new MarksheetStudentLevelThreeModel();
					levelThreeModel.setPaperCode(model.getPaperCode());
					levelThreeModel.setGrade(grade);
					levelThreeModel.setWhetherConsiderInPromotion(true);
					levelThreeModel.setGradePointObtained(notObtainedGrades.get(grade));
					levelThreeModel.setCourseCustomField(model.getCourseCustomField());
					notObtaindeGradeModels.add(levelThreeModel);
				});
			}
			courseIds.add(model.getCourseId());
		});
		// Promotional header columns only.
		completeReturn.setOtherEvalPlanOneModels(
				promotionalCourseList.stream().filter(m -> m.getWhetherConsiderInPromotion()).collect(Collectors.toList()));
		// Boolean order puts false before true, so after reversing, students with a resit mapping
		// come first; the sort is stable, so each group keeps its insertion order.
		studentModelList.sort(Comparator.comparing(MarksheetStudentLevelThreeModel::getWhetherResitInCourse).reversed());
		completeReturn.setMarksheetStudentLevelThreeModels(studentModelList);
		// Merges the per-admission course rows with the synthetic unobtained-grade rows, sorts
		// them, and keeps promotional ones that have a course id.
		sortAdmissionCourseList(completeReturn, admCourseMap, gradeList, notObtaindeGradeModels);
		completeReturn.setExamination(evaluationGroupCode);
		completeReturn.setGradeMasterModels(gradeMasterModels);
		// Number of distinct course ids, not of header columns, since a course can have several
		// sub-type columns.
		completeReturn.setTypeCounter(courseSet.size());
		return completeReturn;
	}

	/**
	 * Counts students into integer CGPA bands whose bounds come from the grade points. The first
	 * point is treated as the top and the last as the bottom. With points from 10 down to 0, the
	 * bands are 0-0.99 through 8-8.99 plus a closing 9-10.
	 */
	private void getCGPAStudentCount(MarksheetForOtherAndAcademicBothListModel completeReturn, List<TabulationSGPAModel> currentPeriodRecords) {

		// Null grades are skipped so they do not shift the first and last positions used as band
		// bounds.
		List<Grade> grade = gradeDAO.findAllGradesPointForGpa();
		List<Double> point = new ArrayList<>();
		grade.stream().forEach(i -> {
			if (i != null) {
				point.add(i.getGradePoint());
			}
		});
		List<NameValueModel> nameValueModels = new ArrayList<>();
		Map<String, Integer> range = new HashMap<>();
		int lastRange = point.size();
		// Each record is tested against every band; records with a null accumulated CGPA are not
		// counted.
		for (TabulationSGPAModel tabulationModel : currentPeriodRecords) {
			if (tabulationModel != null) {
				// The band start j runs from the integer part of the lowest point up to, but
				// excluding, the highest point.
				for (int j = point.get(lastRange - 1).intValue(); j < point.get(0).doubleValue(); j++) {
					if (tabulationModel.getAccumulatedCGPA() != null) {
						// The top band is closed at both ends, for example 9 ≤ CGPA ≤ 10 under the
						// key "9-10"; other bands span j to j+0.99 under keys such as "7-7.99". A
						// value such as 7.995 lies between two bands and is not counted.
						if ((j == point.get(0).doubleValue() - 1.0) && tabulationModel.getAccumulatedCGPA() >= j
								&& tabulationModel.getAccumulatedCGPA() <= j + 1) {
							if (range.get(j + "-" + (j + 1)) != null) {
								range.put(j + "-" + (j + 1), range.get(j + "-" + (j + 1)) + 1);
							} else {
								range.put(j + "-" + (j + 1), 1);
							}
						} else {
							if (tabulationModel.getAccumulatedCGPA() >= j && tabulationModel.getAccumulatedCGPA() <= j + 0.99) {
								if (range.get(j + "-" + j + ".99") != null) {
									range.put(j + "-" + j + ".99", range.get(j + "-" + j + ".99") + 1);
								} else {
									range.put(j + "-" + j + ".99", 1);
								}
							}
						}
					}
				}
			}
		}

		// Emits one entry per band in ascending order, including empty bands with a count of 0, so
		// the list always has one row per band.
		for (int j = point.get(lastRange - 1).intValue(); j < point.get(0).doubleValue(); j++) {
			NameValueModel nameValueModel = new NameValueModel();
			if ((j == point.get(0).doubleValue() - 1.0)) {
				if (range.get(j + "-" + (j + 1)) != null) {
					if (j == point.get(0).doubleValue() - 1.0) {
						nameValueModel.setValue(j + "-" + (j + 1));
					} else {
						nameValueModel.setValue(j + "-" + j + ".99");
					}
					// The count is carried in the id; for example, three students in 7-7.99 give
					// the value "7-7.99" with id 3.
					nameValueModel.setId(Long.parseLong(range.get(j + "-" + (j + 1)).toString()));
					nameValueModels.add(nameValueModel);
				} else {
					if (j == point.get(0).doubleValue() - 1.0) {
						nameValueModel.setValue(j + "-" + (j + 1));
					} else {
						nameValueModel.setValue(j + "-" + j + ".99");
					}
					nameValueModel.setId(0L);
					nameValueModels.add(nameValueModel);
				}
			} else {
				if (range.get(j + "-" + j + ".99") != null) {
					if (j == point.get(0).doubleValue() - 1.0) {
						nameValueModel.setValue(j + "-" + (j + 1));
					} else {
						nameValueModel.setValue(j + "-" + j + ".99");
					}
					nameValueModel.setId(Long.parseLong(range.get(j + "-" + j + ".99").toString()));
					nameValueModels.add(nameValueModel);
				} else {
					if (j == point.get(0).doubleValue() - 1.0) {
						nameValueModel.setValue(j + "-" + (j + 1));
					} else {
						nameValueModel.setValue(j + "-" + j + ".99");
					}
					nameValueModel.setId(0L);
					nameValueModels.add(nameValueModel);
				}
			}
		}
		// The histogram is delivered as the result's remark list.
		completeReturn.setRemarkList(nameValueModels);
	}

	private void sortAdmissionCourseList(MarksheetForOtherAndAcademicBothListModel completeReturn, Map<String, MarksheetStudentLevelThreeModel> admCourseMap,
			Set<String> gradeList, List<MarksheetStudentLevelThreeModel> notObtaindeGradeModels) {
		// Per-admission course rows followed by the synthetic unobtained-grade rows, before the
		// custom-field sort.
		List<MarksheetStudentLevelThreeModel> admCourseList = new ArrayList<>(admCourseMap.values());
		admCourseList.addAll(notObtaindeGradeModels);
		sortListByCustomField(admCourseList);
		// Keeps only rows that count for promotion and have a course id.
		completeReturn.setOtherEvalPlanModels(
				admCourseList.stream().filter(m -> m.getWhetherConsiderInPromotion() && m.getCourseId() != null).collect(Collectors.toList()));
	}

	/**
	 * Evaluation-group membership takes precedence over a single admission id; with neither, an
	 * empty list is returned.
	 */
	private List<Long> getAdmissionListByEvaluationGroup(Long programId, Long batchId, Long evaluationGroupId, Long admissionId) {
		List<Long> evaluationGroupAdmissionList = new ArrayList<>(0);
		if (evaluationGroupId != null) {
			List<NameValueModel> groupList = examinationResultDAO.findAllAssessmentGroupMarksheetByCriteria(evaluationGroupId, programId, batchId,
					admissionId);
			if (groupList != null && !groupList.isEmpty()) {
				// Only group members with a non-blank second value are kept, and their ids are
				// taken as admission ids.
				evaluationGroupAdmissionList = groupList.stream().filter(model -> StringUtils.isNotBlank(model.getSecondValue())).map(NameValueModel::getId)
						.collect(Collectors.toList());
			}
		} else if (admissionId != null) {
			evaluationGroupAdmissionList.add(admissionId);
		}

		return evaluationGroupAdmissionList;
	}

	private Map<Long, String> getStudentAcademicTopicByPeriod(Long periodId) {
		// Collectors.toMap throws IllegalStateException when two topics share a batch id, and
		// NullPointerException when a description is null.
		List<StudentAcademicTopicModel> studentAcademicTopicModels = studentAcademicTopicsDAO.findDescriptionByIds(null, periodId, null, null, null);
		return studentAcademicTopicModels.stream()
				.collect(Collectors.toMap(StudentAcademicTopicModel::getBatchId, StudentAcademicTopicModel::getDescription));
	}

	/**
	 * Fills the caller's map in place; setMotherName reads it by student id.
	 */
	private void getRelationShipMap(Long batchId, Long admissionId, Map<Long, String> relationShipMap) {
		List<StudentRelationshipModel> studentRelationshipModelList = programBatchStudentDAO.findAllRelationshipByBatchId(batchId, admissionId);
		studentRelationshipModelList.stream().forEach(studentRelationshipModel -> {
			if (Relationship.MOTHER.equals(studentRelationshipModel.getStudentRelationship())) {
				relationShipMap.put(studentRelationshipModel.getId(), studentRelationshipModel.getRelatedPersonFirstName());
			}
		});
	}

	/**
	 * Each DAO row packs the maximum sum in code and the minimum sum in value, keyed by id.
	 * Double.valueOf throws NumberFormatException if either is not numeric.
	 */
	private void getMethodMinMaxMarksSum(Long batchId, Long periodId, Map<Long, Double> studentMaxMarksMap, Map<Long, Double> studentMinMarksMap) {
		List<NameValueModel> nameValueModels = courseVariantMethodMappingDAO.findSumOfAllMethodMinMax(periodId, batchId);
		nameValueModels.stream().forEach(nameValueModel -> {
			studentMaxMarksMap.put(nameValueModel.getId(), Double.valueOf(nameValueModel.getCode()));
			studentMinMarksMap.put(nameValueModel.getId(), Double.valueOf(nameValueModel.getValue()));
		});
	}

	/**
	 * Maps each grade of the used grade types to a GradeMasterModel and appends it to the caller's
	 * list. It also returns the promotional grades that no row obtained.
	 */
	private Map<String, Double> createGradeMasterListSaiKheda(List<GradeMasterModel> gradeMasterModels,
			Map<String, List<MarksheetStudentLevelThreeModel>> courseGradeTypeMap, Set<String> gradeList) {
		List<Grade> grades = gradeDAO.findAllGradesForTabulationReg(courseGradeTypeMap.keySet());
		Map<String, Double> notObtainedGrades = new HashMap<>(0);
		grades.stream().forEach(grade -> {
			GradeMasterModel gradeMasterModel = mapper.map(grade, GradeMasterModel.class);
			// The promotional flag for a grade type is taken from the first row grouped under that
			// type.
			gradeMasterModel.setWhetherPromotionalGrade(courseGradeTypeMap.get(grade.getGradeType()).get(0).getWhetherConsiderInPromotion());
			gradeMasterModels.add(gradeMasterModel);
			// For example, if grades A, B and C are promotional and the rows contain only A and B,
			// the result holds C with its grade point.
			if (!gradeList.contains(grade.getGradeName()) && gradeMasterModel.getWhetherPromotionalGrade()) {
				notObtainedGrades.put(grade.getGradeName(), grade.getGradePoint());
			}
		});
		return notObtainedGrades;
	}

	private void setMotherName(Map<Long, String> relationShipMap, MarksheetStudentLevelThreeModel studentModel) {
		// With no mother relationships at all, the row's mother name is left unchanged.
		if (!relationShipMap.isEmpty()) {
			studentModel.setMotherName(relationShipMap.get(studentModel.getStudentId()));
		}
	}

	/**
	 * Copies the previous period's cumulative figures onto the row; rows without a previous record
	 * are left untouched.
	 */
	private void setPreviousPeriodRecords(Map<Long, TabulationSGPAModel> previousPeriodRecordMap, MarksheetStudentLevelThreeModel studentModel) {
		TabulationSGPAModel previousPeriodRecord = previousPeriodRecordMap.get(studentModel.getAdmissionId());
		if (null != previousPeriodRecord) {
			studentModel.setPreviousPeriodAccumulatedCGPA(previousPeriodRecord.getAccumulatedCGPA());
			studentModel.setPreviousPeriodObtainedCreditSum(previousPeriodRecord.getAccumulatedPeriodObtCreditSum());
			studentModel.setPreviousPeriodCreditSum(previousPeriodRecord.getAccumulatedCreditSum());
			studentModel.setPreviousPeriodObtainedGradePointSum(previousPeriodRecord.getAccumulatedCreditGradePointSum());
			// Both previous grade-point fields receive the same accumulated credit grade point
			// sum.
			studentModel.setPreviousAccumulatedPeriodObtainedGradePointSum(previousPeriodRecord.getAccumulatedCreditGradePointSum());
		}
	}

	/**
	 * Copies the current period's credit, grade-point, SGPA and CGPA figures onto the row and
	 * returns the record, or null, to the caller.
	 */
	private TabulationSGPAModel setCurrentPeriodRecords(Map<Long, TabulationSGPAModel> currentPeriodRecordMap, MarksheetStudentLevelThreeModel studentModel,
			Map<String, Double> graceMarksMap) {
		TabulationSGPAModel currentPeriodRecord = currentPeriodRecordMap.get(studentModel.getAdmissionId());
		if (currentPeriodRecord != null) {
			studentModel.setAccumulatedCreditSum(currentPeriodRecord.getAccumulatedCreditSum());
			studentModel.setAccumulatedPeriodObtainedCreditSum(currentPeriodRecord.getAccumulatedPeriodObtCreditSum());
			studentModel.setAccumulatedPeriodObtainedGradePointSum(currentPeriodRecord.getAccumulatedCreditGradePointSum());
			studentModel.setAccumulatedCGPA(currentPeriodRecord.getAccumulatedCGPA());
			studentModel.setAccumulatedPeriodCreditGradePointSum(currentPeriodRecord.getAccumulatedCreditGradePointSum());
			studentModel.setPeriodObtainedCreditSum(currentPeriodRecord.getObtainedCreditSumSGPA());
			studentModel.setPeriodCreditSum(currentPeriodRecord.getCreditSum());
			studentModel.setPeriodObtainedGradePointSum(currentPeriodRecord.getObtainedGradePointSum());
			studentModel.setSgpa(currentPeriodRecord.getSgpa());
			// A grace entry for this admission and course variant forces "Successful by Grace"; a
			// null or empty map falls back to the record's own status.
			if (graceMarksMap != null && !graceMarksMap.isEmpty()) {
				Double courseGraceMarks = graceMarksMap.get(studentModel.getAdmissionId() + "-" + studentModel.getCourseVariantId());
				if (courseGraceMarks != null) {
					studentModel.setPeriodStatus("Successful by Grace");
				} else {
					studentModel.setPeriodStatus(currentPeriodRecord.getStatus());
				}

			} else {
				studentModel.setPeriodStatus(currentPeriodRecord.getStatus());
			}
			studentModel.setPeriodCourseCreditGradePointSum(currentPeriodRecord.getCreditGradePointSum());
		}

		return currentPeriodRecord;
	}

	/**
	 * Hall tickets are requested for the whole admission list and filtered to the requested period
	 * afterwards.
	 */
	private Map<Long, String> getHallTicketNoByAdmIds(List<Long> admissionIds, Long periodId, Long evaluationGroupId) {
		Map<Long, String> hallTicketMap = new HashMap<>();
		List<NameValueModel> nameValueModels = examinationResultDAO.getStudentHallTicketNo(null, evaluationGroupId, null, null, null, null, null, null,
				admissionIds, true);
		nameValueModels.stream().forEach(nameValueModel -> {
			// Rows for other periods are dropped; if two rows remain for one admission, the later
			// one wins.
			if (nameValueModel.getSecondId().equals(periodId)) {
				hallTicketMap.put(nameValueModel.getId(), nameValueModel.getValue());
			}
		});
		return hallTicketMap;
	}

	/**
	 * Rows with a custom field sort before rows without one. Rows with a field are ordered by
	 * "field paperCode" text, so "A 101" comes before "B 100". Rows without a field compare equal,
	 * and the stable List.sort keeps their existing order.
	 */
	private void sortListByCustomField(List<MarksheetStudentLevelThreeModel> studentModels) {
		studentModels.sort((object1, object2) -> {
			String obj1 = object1.getCourseCustomField() + " " + object1.getPaperCode();
			String obj2 = object2.getCourseCustomField() + " " + object2.getPaperCode();

			if (object1.getCourseCustomField() != null && object2.getCourseCustomField() == null) {
				return -1;
			} else if (object1.getCourseCustomField() == null && object2.getCourseCustomField() != null) {
				return 1;
			} else if (object1.getCourseCustomField() != null && object2.getCourseCustomField() != null) {
				return obj1.trim().compareTo(obj2.trim());
			}
			return 0;
		});
	}

	/**
	 * Copies the course-level fields from a student row into a header model that is shared by all
	 * students.
	 */
	private void createCourseMarksheetModel(Map<Long, Double> studentMaxMarksMap, MarksheetStudentLevelThreeModel studentModel,
			MarksheetStudentLevelThreeModel courseMarksheetModel, Map<Long, Double> studentMinMarksMap) {
		courseMarksheetModel.setPaperCode(studentModel.getPaperCode());
		courseMarksheetModel.setPaperName(studentModel.getPaperName());
		courseMarksheetModel.setCreditsOffered(studentModel.getCreditsOffered());
		courseMarksheetModel.setSubTypeGrade(studentModel.getSubTypeGrade());
		courseMarksheetModel.setTypeName(studentModel.getTypeName());
		// The minimum total is parsed from typeGradeObtained, and any value that cannot be parsed
		// becomes 0.0.
		if (studentModel.getTypeGradeObtained() != null) {
			try {
				courseMarksheetModel.setSubTypeMinMarksTotal(Double.valueOf(studentModel.getTypeGradeObtained()));
			} catch (Exception e) {
				courseMarksheetModel.setSubTypeMinMarksTotal(0.0);
			}
		} else {
			courseMarksheetModel.setSubTypeMinMarksTotal(0.0);
		}
		courseMarksheetModel.setSubTypeMaxMarksTotal(studentMaxMarksMap.get(studentModel.getEvalutionPlanId()));
		// A non-null min map overrides the parsed value; the only caller passes null, so the
		// parsed value is kept.
		if (studentMinMarksMap != null) {
			courseMarksheetModel.setSubTypeMinMarksTotal(studentMinMarksMap.get(studentModel.getEvalutionPlanId()));
		}
		courseMarksheetModel.setSubTypeName(studentModel.getSubTypeName());
		courseMarksheetModel.setWhetherConsiderInPromotion(studentModel.getWhetherConsiderInPromotion());
		courseMarksheetModel.setCourseId(studentModel.getCourseId());
		courseMarksheetModel.setCourseGroupId(studentModel.getCourseGroupId());
		courseMarksheetModel.setCourseGroupCode(studentModel.getCourseGroupCode());
		courseMarksheetModel.setCourseGroupName(studentModel.getCourseGroupName());
		courseMarksheetModel.setSubTypeId(studentModel.getSubTypeId());
		courseMarksheetModel.setSubTypeMinMarksOrGrade(studentModel.getSubTypeMinMarksOrGrade());
		courseMarksheetModel.setAcademicTermId(studentModel.getAcademicTermId());
		courseMarksheetModel.setCourseCustomField(studentModel.getCourseCustomField());
		courseMarksheetModel.setEvalutionPlanId(studentModel.getEvalutionPlanId());
		courseMarksheetModel.setAdmissionId(studentModel.getAdmissionId());
		courseMarksheetModel.setStudentName(studentModel.getStudentName());
		courseMarksheetModel.setStudentCode(studentModel.getStudentCode());
		courseMarksheetModel.setHallTicketNumber(studentModel.getHallTicketNumber());
		courseMarksheetModel.setMinProgramCredits(studentModel.getMinProgramCredits());
		courseMarksheetModel.setGradePointObtained(studentModel.getGradePointObtained());
	}

	/**
	 * Adds one header column's sub-type grade and method minimum into result-wide running totals.
	 * Text values that cannot be parsed count as 0.0.
	 */
	private void setSubTypeMinMaxTotal(MarksheetStudentLevelThreeModel studentModel, MarksheetForOtherAndAcademicBothListModel completeReturn) {
		Double subTypeGrade = 0.0;
		Double methodMinMarksOrGrade = 0.0;

		try {
			subTypeGrade = Double.valueOf(studentModel.getSubTypeGrade());
		} catch (Exception e) {
			subTypeGrade = 0.0;
		}

		try {
			methodMinMarksOrGrade = Double.valueOf(studentModel.getMethodMinMarksOrGrade());
		} catch (Exception e) {
			methodMinMarksOrGrade = 0.0;
		}

		// The first contribution seeds the total when it is still null.
		completeReturn.setPeriodMarkObtainedFrom(completeReturn.getPeriodMarkObtainedFrom() != null
				? completeReturn.getPeriodMarkObtainedFrom().doubleValue() + subTypeGrade.doubleValue()
				: subTypeGrade.doubleValue());
		// The minimum total is touched only when a method minimum is present at all.
		if (studentModel.getMethodMinMarksOrGrade() != null) {
			completeReturn.setPeriodMinMarks(completeReturn.getPeriodMinMarks() != null
					? completeReturn.getPeriodMinMarks().doubleValue() + methodMinMarksOrGrade.doubleValue()
					: methodMinMarksOrGrade.doubleValue());
		}
	}

	/**
	 * Maintains sets of admission ids, so repeated rows of one student count once. For example,
	 * course 12 with admission 1 passing, admission 2 failing and admission 1 again gives "12" =
	 * {1,2}, "12-<pass code>" = {1} and "12-<fail code>" = {2}.
	 */
	private void getCourseStudentCountMap(Map<String, Set<Long>> coursePassCountMap, MarksheetStudentLevelThreeModel model) {
		// On the first row of a course, the total set is created and, depending on the status, a
		// pass, fail or absent set holding this admission.
		if (!coursePassCountMap.containsKey(model.getCourseId().toString())) {
			Set<Long> admissionIdSet = new HashSet<>();
			admissionIdSet.add(model.getAdmissionId());
			coursePassCountMap.put(model.getCourseId().toString(), admissionIdSet);
			if (ExamResultStatusEnum.PASS.toCodeName().equalsIgnoreCase(model.getCourseExamStatus())
					&& Boolean.FALSE.equals(model.getWhetherSpecialGrade())) {
				Set<Long> passAdmissionIdSet = new HashSet<>();
				passAdmissionIdSet.add(model.getAdmissionId());
				coursePassCountMap.put(model.getCourseId() + "-" + ExamResultStatusEnum.PASS.toCodeName(), passAdmissionIdSet);
			}
			if (ExamResultStatusEnum.FAIL.toCodeName().equalsIgnoreCase(model.getCourseExamStatus()) && Boolean.FALSE.equals(model.getWhetherSpecialGrade())) {
				Set<Long> passAdmissionIdSet = new HashSet<>();
				passAdmissionIdSet.add(model.getAdmissionId());
				coursePassCountMap.put(model.getCourseId() + "-" + ExamResultStatusEnum.FAIL.toCodeName(), passAdmissionIdSet);
			}
			// In the first-row branch, absence is recorded whatever the special-grade flag is.
			if (ExamResultStatusEnum.ABSENT.toCodeName().equalsIgnoreCase(model.getCourseExamStatus())) {
				Set<Long> passAdmissionIdSet = new HashSet<>();
				passAdmissionIdSet.add(model.getAdmissionId());
				coursePassCountMap.put(model.getCourseId() + "-" + ExamResultStatusEnum.ABSENT.toCodeName(), passAdmissionIdSet);
			}
			if (Boolean.TRUE.equals(model.getWhetherSpecialGrade())) {
				if (ExamResultStatusEnum.PASS.toCodeName().equalsIgnoreCase(model.getCourseExamStatus())) {
					Set<Long> passAdmissionIdSet = new HashSet<>();
					passAdmissionIdSet.add(model.getAdmissionId());
					coursePassCountMap.put(model.getCourseId() + "-" + ExamResultStatusEnum.PASS.toCodeName(), passAdmissionIdSet);
				}
				if (ExamResultStatusEnum.FAIL.toCodeName().equalsIgnoreCase(model.getCourseExamStatus())) {
					Set<Long> passAdmissionIdSet = new HashSet<>();
					passAdmissionIdSet.add(model.getAdmissionId());
					coursePassCountMap.put(model.getCourseId() + "-" + ExamResultStatusEnum.FAIL.toCodeName(), passAdmissionIdSet);
				}
			}
		} else {
			// Later rows of the same course join the total set, then the matching status set is
			// created or extended.
			coursePassCountMap.get(model.getCourseId().toString()).add(model.getAdmissionId());
			if (ExamResultStatusEnum.PASS.toCodeName().equalsIgnoreCase(model.getCourseExamStatus())
					&& Boolean.FALSE.equals(model.getWhetherSpecialGrade())) {
				if (!coursePassCountMap.containsKey(model.getCourseId() + "-" + model.getCourseExamStatus())) {
					Set<Long> passAdmissionIdSet = new HashSet<>();
					passAdmissionIdSet.add(model.getAdmissionId());
					coursePassCountMap.put(model.getCourseId() + "-" + ExamResultStatusEnum.PASS.toCodeName(), passAdmissionIdSet);
				} else {
					coursePassCountMap.get(model.getCourseId() + "-" + ExamResultStatusEnum.PASS.toCodeName()).add(model.getAdmissionId());
				}
			} else if (Boolean.TRUE.equals(model.getWhetherSpecialGrade())) {
				// Special-grade rows can add to the pass, fail or absent sets.
				if (ExamResultStatusEnum.PASS.toCodeName().equalsIgnoreCase(model.getCourseExamStatus())) {
					if (!coursePassCountMap.containsKey(model.getCourseId() + "-" + model.getCourseExamStatus().toUpperCase())) {
						Set<Long> passAdmissionIdSet = new HashSet<>();
						passAdmissionIdSet.add(model.getAdmissionId());
						coursePassCountMap.put(model.getCourseId() + "-" + ExamResultStatusEnum.PASS.toCodeName(), passAdmissionIdSet);
					} else {
						coursePassCountMap.get(model.getCourseId() + "-" + ExamResultStatusEnum.PASS.toCodeName()).add(model.getAdmissionId());
					}
				}
				if (ExamResultStatusEnum.FAIL.toCodeName().equalsIgnoreCase(model.getCourseExamStatus())) {
					if (!coursePassCountMap.containsKey(model.getCourseId() + "-" + model.getCourseExamStatus())) {
						Set<Long> passAdmissionIdSet = new HashSet<>();
						passAdmissionIdSet.add(model.getAdmissionId());
						coursePassCountMap.put(model.getCourseId() + "-" + ExamResultStatusEnum.FAIL.toCodeName(), passAdmissionIdSet);
					} else if (coursePassCountMap.get(model.getCourseId() + "-" + ExamResultStatusEnum.FAIL.toCodeName()) != null) {
						coursePassCountMap.get(model.getCourseId() + "-" + ExamResultStatusEnum.FAIL.toCodeName()).add(model.getAdmissionId());
					}
				}
				if (ExamResultStatusEnum.ABSENT.toCodeName().equalsIgnoreCase(model.getCourseExamStatus())) {
					if (!coursePassCountMap.containsKey(model.getCourseId() + "-" + model.getCourseExamStatus())) {
						Set<Long> passAdmissionIdSet = new HashSet<>();
						passAdmissionIdSet.add(model.getAdmissionId());
						coursePassCountMap.put(model.getCourseId() + "-" + ExamResultStatusEnum.ABSENT.toCodeName(), passAdmissionIdSet);
					} else {
						coursePassCountMap.get(model.getCourseId() + "-" + ExamResultStatusEnum.ABSENT.toCodeName()).add(model.getAdmissionId());
					}
				}
			} else if (ExamResultStatusEnum.FAIL.toCodeName().equals(model.getCourseExamStatus()) && Boolean.FALSE.equals(model.getWhetherSpecialGrade())) {
				// Non-special fail and absent statuses are compared case-sensitively here, unlike
				// pass.
				if (!coursePassCountMap.containsKey(model.getCourseId() + "-" + model.getCourseExamStatus())) {
					Set<Long> passAdmissionIdSet = new HashSet<>();
					passAdmissionIdSet.add(model.getAdmissionId());
					coursePassCountMap.put(model.getCourseId() + "-" + ExamResultStatusEnum.FAIL.toCodeName(), passAdmissionIdSet);
				} else {
					coursePassCountMap.get(model.getCourseId() + "-" + ExamResultStatusEnum.FAIL.toCodeName()).add(model.getAdmissionId());
				}
			} else if (ExamResultStatusEnum.ABSENT.toCodeName().equals(model.getCourseExamStatus()) && Boolean.FALSE.equals(model.getWhetherSpecialGrade())) {
				if (!coursePassCountMap.containsKey(model.getCourseId() + "-" + model.getCourseExamStatus())) {
					Set<Long> passAdmissionIdSet = new HashSet<>();
					passAdmissionIdSet.add(model.getAdmissionId());
					coursePassCountMap.put(model.getCourseId() + "-" + ExamResultStatusEnum.ABSENT.toCodeName(), passAdmissionIdSet);
				} else {
					coursePassCountMap.get(model.getCourseId() + "-" + ExamResultStatusEnum.ABSENT.toCodeName()).add(model.getAdmissionId());
				}
			}
		}

	}

	/**
	 * Builds the per-student list. Each admission's first row becomes the representative and gets
	 * its full, column-aligned event list, hall ticket, position and resit flag.
	 */
	private void prepareStudentWiseModelWithCourse(Map<Long, List<MarksheetStudentLevelThreeModel>> studentModelMap,
			List<MarksheetStudentLevelThreeModel> studentModelList, Map<Long, String> hallTicketMap, Set<String> admCourseSet,
			List<MarksheetStudentLevelThreeModel> courseMarksheetModels, Map<Long, String> studentAcademicTopicModelMap,
			Map<String, Set<Long>> coursePassCountMap, Map<String, Boolean> studentMappedInATKTMap, Map<String, Double> graceMarksMap,
			Map<Long, TabulationSGPAModel> currentPeriodRecordMap, Map<Long, TabulationSGPAModel> previousPeriodRecordMap,
			HashMap<Long, Double> totalGraceMarks) {
		studentModelMap.keySet().stream().forEach(key -> {
			List<MarksheetStudentLevelThreeModel> list = studentModelMap.get(key);
			// The first row in the list, in the original DAO order, stands for the whole student.
			MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = list.get(0);
			marksheetStudentLevelThreeModel.setMarksheetEventModels(setExemptionString(admCourseSet, list, marksheetStudentLevelThreeModel,
					courseMarksheetModels, studentAcademicTopicModelMap, coursePassCountMap, graceMarksMap, key, currentPeriodRecordMap,
					previousPeriodRecordMap, totalGraceMarks));
			marksheetStudentLevelThreeModel.setHallTicketNumber(hallTicketMap.get(marksheetStudentLevelThreeModel.getAdmissionId()));
			// The counter is the student's zero-based position in HashMap key iteration order,
			// assigned before the resit sort reorders the list.
			marksheetStudentLevelThreeModel.setCounter(studentModelList.size());
			// The resit flag defaults to false when the admission has no mapping entry.
			Boolean whetherMappedInATKT = studentMappedInATKTMap.get(marksheetStudentLevelThreeModel.getAdmissionId().toString());
			marksheetStudentLevelThreeModel.setWhetherResitInCourse(whetherMappedInATKT != null ? whetherMappedInATKT.booleanValue() : false);
			sortListByCustomField(marksheetStudentLevelThreeModel.getMarksheetEventModels());
			studentModelList.add(marksheetStudentLevelThreeModel);
		});

	}

	/**
	 * Walks one student's rows to count distinct courses, note which course positions carry the
	 * "XMF" status, sum non-promotional credits and propagate grace status. It then returns that
	 * student's list aligned to the header columns.
	 */
	private List<MarksheetStudentLevelThreeModel> setExemptionString(Set<String> admCourseSet, List<MarksheetStudentLevelThreeModel> list,
			MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel, List<MarksheetStudentLevelThreeModel> courseMarksheetModels,
			Map<Long, String> studentAcademicTopicModelMap, Map<String, Set<Long>> coursePassCountMap, Map<String, Double> graceMarksMap, Long admissionId,
			Map<Long, TabulationSGPAModel> currentPeriodRecordMap, Map<Long, TabulationSGPAModel> previousPeriodRecordMap,
			HashMap<Long, Double> totalGraceMarks) {
		StringBuilder builder = new StringBuilder();
		HashMap<Long, String> moderationMap = new HashMap<>();
		HashMap<String, Double> updatedGraceMarks = new HashMap<>();
		// Keyed by courseId-subTypeId, so it matches the header keys; a later row with the same
		// key replaces an earlier one.
		Map<String, MarksheetStudentLevelThreeModel> modelMap = new LinkedHashMap<>();
		list.forEach(model -> {
			// The running course count is kept on the representative row.
			Integer count = marksheetStudentLevelThreeModel.getSubTypeCounter() != null ? marksheetStudentLevelThreeModel.getSubTypeCounter().intValue() : 0;
			// The shared set is keyed by admission and course, so only the first sub-type row of
			// each course advances the count.
			if (!admCourseSet.contains(model.getAdmissionId() + "-" + model.getCourseId())) {
				count = count.intValue() + 1;
				marksheetStudentLevelThreeModel.setSubTypeCounter(count);
				// Reads the status already rewritten by setCourseStatusSaiKheda. For example, if
				// the 2nd and 3rd courses carry that status, the list becomes "2, 3".
				if ("XMF".equals(model.getCourseExamStatus())) {
					if (builder.length() == 0) {
						builder.append(marksheetStudentLevelThreeModel.getSubTypeCounter());
					} else {
						builder.append(", " + marksheetStudentLevelThreeModel.getSubTypeCounter());
					}
				}
			}
			admCourseSet.add(model.getAdmissionId() + "-" + model.getCourseId());
			// Rows that do not count for promotion add their offered credits to the student's
			// audit credit total.
			if (Boolean.FALSE.equals(model.getWhetherConsiderInPromotion())) {
				marksheetStudentLevelThreeModel.setAuditCourseCredit(
						marksheetStudentLevelThreeModel.getAuditCourseCredit() != null ? model.getCreditsOffered().floatValue()
								+ marksheetStudentLevelThreeModel.getAuditCourseCredit().doubleValue() : model.getCreditsOffered().floatValue());
			}

			// Grace on any course marks both that row and the representative as "Successful by
			// Grace"; the representative's status is later pushed onto every column.
			Double courseGraceMarks = graceMarksMap.get(model.getAdmissionId() + "-" + model.getCourseVariantId());
			if (courseGraceMarks != null) {
				marksheetStudentLevelThreeModel.setPeriodStatus("Successful by Grace");
				marksheetStudentLevelThreeModel.setModerationStatus("Successful by Grace");
				model.setModerationStatus("Successful by Grace");
				model.setPeriodStatus("Successful by Grace");
				if (!updatedGraceMarks.containsKey(model.getAdmissionId() + "-" + model.getCourseVariantId())) {
					updatedGraceMarks.put(model.getAdmissionId() + "-" + model.getCourseVariantId(), courseGraceMarks);
					model.setSubTypeMarksObtained(model.getSubTypeMarksObtained());
				}
			} else {
				if ((moderationMap != null && !moderationMap.isEmpty() && moderationMap.get(model.getAdmissionId()) != null)) {
					marksheetStudentLevelThreeModel.setPeriodStatus("Successful by Grace");
					model.setPeriodStatus("Successful by Grace");
				}
			}
			modelMap.put(model.getCourseId() + "-" + model.getSubTypeId(), model);
		});
		// The generic remark is looked up by admission id.
		marksheetStudentLevelThreeModel.setGenericRemark(studentAcademicTopicModelMap.get(marksheetStudentLevelThreeModel.getAdmissionId()));
		// With no flagged courses, the level name is cleared to null instead of being left as an
		// empty string.
		if (builder.length() == 0) {
			marksheetStudentLevelThreeModel.setLevelName(null);
		} else {
			marksheetStudentLevelThreeModel.setLevelName(builder.toString());
		}
		// Becomes 1 only when the student has no row for the last header column, and stays 0
		// otherwise.
		AtomicInteger courseDiffCounter = new AtomicInteger();
		IntStream.range(0, courseMarksheetModels.size()).forEach(model -> {
			MarksheetStudentLevelThreeModel levelThreeModel = modelMap
					.get(courseMarksheetModels.get(model).getCourseId() + "-" + courseMarksheetModels.get(model).getSubTypeId());
			if (levelThreeModel == null) {
				if (courseMarksheetModels.size() - 1 == model) {
					courseDiffCounter.getAndIncrement();
				}
			}
		});
		return createNewListWithEmptyModelsSaikheda(courseMarksheetModels, modelMap, coursePassCountMap, currentPeriodRecordMap,
				previousPeriodRecordMap, admissionId, list, courseDiffCounter.intValue(), totalGraceMarks, marksheetStudentLevelThreeModel);
	}

	/**
	 * Returns one entry per header column in header order. A column uses the student's own row
	 * when one exists, or otherwise a clone of the header that is filled with this student's
	 * identity and period figures, so every student's list has the header's length.
	 */
	private List<MarksheetStudentLevelThreeModel> createNewListWithEmptyModelsSaikheda(List<MarksheetStudentLevelThreeModel> courseMarksheetModels,
			Map<String, MarksheetStudentLevelThreeModel> modelMap, Map<String, Set<Long>> coursePassCountMap,
			Map<Long, TabulationSGPAModel> currentPeriodRecordMap, Map<Long, TabulationSGPAModel> previousPeriodRecordMap, Long admissionId,
			List<MarksheetStudentLevelThreeModel> list, Integer courseCountDifference, HashMap<Long, Double> totalGraceMarks,
			MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModelMain) {
		List<MarksheetStudentLevelThreeModel> levelThreeModels = new ArrayList<>();
		// Same period-mark formula as the main method: the sum of sub-type marks plus the
		// admission's grace total.
		Double periodMarksObtained = list.stream().filter(model -> model.getSubTypeMarksObtained() != null)
				.mapToDouble(MarksheetStudentLevelThreeModel::getSubTypeMarksObtained).sum();
		periodMarksObtained = periodMarksObtained
				+ (totalGraceMarks != null && totalGraceMarks.get(admissionId) != null ? totalGraceMarks.get(admissionId).doubleValue() : 0.0);
		Double finalPeriodMarksObtained = periodMarksObtained;
		IntStream.range(0, courseMarksheetModels.size()).forEach(model -> {
			MarksheetStudentLevelThreeModel levelThreeModel = modelMap
					.get(courseMarksheetModels.get(model).getCourseId() + "-" + courseMarksheetModels.get(model).getSubTypeId());
			// The student's own row takes the representative's period and moderation status, so
			// grace on one course shows on all of them.
			if (levelThreeModel != null) {
				levelThreeModel.setPeriodStatus(marksheetStudentLevelThreeModelMain.getPeriodStatus());
				levelThreeModel.setModerationStatus(marksheetStudentLevelThreeModelMain.getModerationStatus());
				levelThreeModel.setPeriodMarksObtained(finalPeriodMarksObtained);
				levelThreeModels.add(levelThreeModel);
			} else {
				// Both branches fill the cloned header the same way; the clone keeps the shared
				// header model itself unmodified.
				if (courseMarksheetModels.size() - 1 == model) {
					MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = null;
					try {
						marksheetStudentLevelThreeModel = (MarksheetStudentLevelThreeModel) courseMarksheetModels.get(model).clone();
					} catch (CloneNotSupportedException e) {
						e.printStackTrace();
					}
					marksheetStudentLevelThreeModel.setPeriodStatus(marksheetStudentLevelThreeModelMain.getPeriodStatus());
					marksheetStudentLevelThreeModel.setModerationStatus(marksheetStudentLevelThreeModelMain.getModerationStatus());
					marksheetStudentLevelThreeModel.setPeriodMarksObtained(finalPeriodMarksObtained);
					marksheetStudentLevelThreeModel.setAdmissionId(marksheetStudentLevelThreeModelMain.getAdmissionId());
					marksheetStudentLevelThreeModel.setStudentId(marksheetStudentLevelThreeModelMain.getStudentId());
					marksheetStudentLevelThreeModel.setStudentCode(marksheetStudentLevelThreeModelMain.getStudentCode());
					marksheetStudentLevelThreeModel.setHallTicketNumber(marksheetStudentLevelThreeModelMain.getHallTicketNumber());
					marksheetStudentLevelThreeModel.setMinProgramCredits(marksheetStudentLevelThreeModelMain.getMinProgramCredits());
					marksheetStudentLevelThreeModel.setStudentName(marksheetStudentLevelThreeModelMain.getStudentName());
					// Clones take current and previous period figures straight from the SGPA
					// records, without the grace override.
					getPeriodData(currentPeriodRecordMap, previousPeriodRecordMap, marksheetStudentLevelThreeModel,
							marksheetStudentLevelThreeModelMain.getAdmissionId());
					levelThreeModels.add(marksheetStudentLevelThreeModel);

				} else {
					MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModelObj = null;
					try {
						marksheetStudentLevelThreeModelObj = (MarksheetStudentLevelThreeModel) courseMarksheetModels.get(model).clone();
					} catch (CloneNotSupportedException e) {
						e.printStackTrace();
					}
					marksheetStudentLevelThreeModelObj.setPeriodMarksObtained(finalPeriodMarksObtained);
					marksheetStudentLevelThreeModelObj.setModerationStatus(marksheetStudentLevelThreeModelMain.getModerationStatus());
					marksheetStudentLevelThreeModelObj.setPeriodStatus(marksheetStudentLevelThreeModelMain.getPeriodStatus());
					marksheetStudentLevelThreeModelObj.setPeriodMarksObtained(finalPeriodMarksObtained);
					marksheetStudentLevelThreeModelObj.setAdmissionId(marksheetStudentLevelThreeModelMain.getAdmissionId());
					marksheetStudentLevelThreeModelObj.setStudentId(marksheetStudentLevelThreeModelMain.getStudentId());
					marksheetStudentLevelThreeModelObj.setStudentCode(marksheetStudentLevelThreeModelMain.getStudentCode());
					marksheetStudentLevelThreeModelObj.setHallTicketNumber(marksheetStudentLevelThreeModelMain.getHallTicketNumber());
					marksheetStudentLevelThreeModelObj.setMinProgramCredits(marksheetStudentLevelThreeModelMain.getMinProgramCredits());
					marksheetStudentLevelThreeModelObj.setStudentName(marksheetStudentLevelThreeModelMain.getStudentName());
					getPeriodData(currentPeriodRecordMap, previousPeriodRecordMap, marksheetStudentLevelThreeModelObj,
							marksheetStudentLevelThreeModelMain.getAdmissionId());
					levelThreeModels.add(marksheetStudentLevelThreeModelObj);
				}

			}
			// Writes the per-course totals onto the shared header: periodRank is the number of
			// distinct admissions with the course, and periodSectionRank is the number who passed,
			// or 0. It is rewritten for each student with the same values.
			if (coursePassCountMap != null) {
				courseMarksheetModels.get(model).setPeriodRank(coursePassCountMap.get(courseMarksheetModels.get(model).getCourseId().toString()).size());
				if (coursePassCountMap.get(courseMarksheetModels.get(model).getCourseId() + "-" + ExamResultStatusEnum.PASS.toCodeName()) != null) {
					courseMarksheetModels.get(model).setPeriodSectionRank(coursePassCountMap
							.get(courseMarksheetModels.get(model).getCourseId() + "-" + ExamResultStatusEnum.PASS.toCodeName()).size());
				} else {
					courseMarksheetModels.get(model).setPeriodSectionRank(0);
				}
			}

		});
		// Removes at most one null entry.
		levelThreeModels.remove(null);
		// Re-sorted so the student's columns follow custom-field order.
		sortListByCustomField(levelThreeModels);
		return levelThreeModels;
	}

	/**
	 * Numbers the distinct paper codes from 1 in current list order and writes the number onto
	 * every header of the same course. For example, headers A(course 5), A(course 5) and B(course
	 * 6) get counters 1, 1 and 2.
	 */
	private void sortedListCounter(List<MarksheetStudentLevelThreeModel> studentModels, Map<Long, Integer> courseIdListMap) {
		List<MarksheetStudentLevelThreeModel> dummyList = new ArrayList<>(studentModels);
		AtomicInteger counter = new AtomicInteger(1);
		// Only the first header per paper code is numbered; if two codes share a course id, the
		// later number overwrites.
		dummyList.stream().filter(distinctByKey(model -> model.getPaperCode())).collect(Collectors.toList()).forEach(m -> {
			Integer integer = courseIdListMap.put(m.getCourseId(), counter.getAndIncrement());
		});
		for (MarksheetStudentLevelThreeModel model : studentModels) {
			for (Map.Entry<Long, Integer> entry : courseIdListMap.entrySet()) {
				if (model.getCourseId().equals(entry.getKey())) {
					model.setCounter(entry.getValue());
				}
			}
		}
	}

	/**
	 * Stateful filter that lets through only the first element seen for each key, so it must be
	 * created fresh for each stream. ConcurrentHashMap rejects null keys, so a null key throws
	 * NullPointerException.
	 */
	private static <T> Predicate<T> distinctByKey(Function<? super T, Object> keyExtractor) {
		Map<Object, Boolean> map = new ConcurrentHashMap<>();
		return t -> map.putIfAbsent(keyExtractor.apply(t), Boolean.TRUE) == null;
	}

	/**
	 * Builds a numbered legend such as "1) (CODE) Name" for each distinct paper code in sorted
	 * order, with entries separated by spaces.
	 */
	private void setVersionString(List<MarksheetStudentLevelThreeModel> studentModelList, MarksheetForOtherAndAcademicBothListModel completeReturn,
			StringBuilder versionString) {
		List<MarksheetStudentLevelThreeModel> dummyList = new ArrayList<>(studentModelList);
		AtomicInteger counter = new AtomicInteger(1);
		dummyList.stream().filter(distinctByKey(model -> model.getPaperCode())).collect(Collectors.toList()).forEach(studentModel -> {
			String courseCode = studentModel.getPaperCode();
			String courseName = studentModel.getPaperName();
			// Codes with more than one hyphen lose their last hyphen segment, and so does the name
			// if it contains a hyphen. For example, "PHY-101-A" becomes "PHY-101".
			if (DAOUtil.countChar(studentModel.getPaperCode(), '-') > 1) {
				courseCode = courseCode.contains("-") ? courseCode.substring(0, courseCode.lastIndexOf('-')) : courseCode;
				courseName = courseName.contains("-") ? courseName.substring(0, courseName.lastIndexOf('-')) : courseName;
			}
			// The first entry has no leading spaces; the builder arrives empty from the main
			// method.
			if (versionString.length() == 0) {
				versionString.append(counter.getAndIncrement()).append(") ").append("(").append(courseCode).append(")").append(" ").append(courseName);
			} else {
				versionString.append("        ").append(counter.getAndIncrement()).append(") ").append("(").append(courseCode).append(")").append(" ")
						.append(courseName);
			}
			// Set after every entry; the final value is the complete legend.
			completeReturn.setVersion(versionString.toString());
		});
	}

	/**
	 * Rewrites the method and course exam statuses into display codes, based on period status and
	 * resit mapping. It must run after period status and grace have been applied to the row.
	 */
	private void setCourseStatusSaiKheda(MarksheetStudentLevelThreeModel model, Map<String, Boolean> studentMappedInATKTMap) {
		// When the period is not a pass, a passed method is blanked to "" and any other method
		// status becomes "#".
		if (!ExamResultStatusEnum.PASS.toCodeName().equalsIgnoreCase(model.getPeriodStatus())) {
			if (ExamResultStatusEnum.PASS.toCodeName().equalsIgnoreCase(model.getMethodStatus())) {
				model.setMethodStatus("");
			} else {
				model.setMethodStatus("#");
			}
		}

		// A student with a resit mapping has every course rewritten: a passed course becomes "XMF"
		// if that course variant is mapped and "PXM" if it is not, and a non-passed course becomes
		// "#" either way.
		if (studentMappedInATKTMap.containsKey(model.getAdmissionId().toString())) {
			if (studentMappedInATKTMap.containsKey(model.getAdmissionId() + "-" + model.getCourseVariantId())) {
				if (ExamResultStatusEnum.PASS.toCodeName().equalsIgnoreCase(model.getCourseExamStatus())) {
					model.setCourseExamStatus("XMF");
				} else {
					model.setCourseExamStatus("#");
				}
			} else {
				if (ExamResultStatusEnum.PASS.toCodeName().equalsIgnoreCase(model.getCourseExamStatus())) {
					model.setCourseExamStatus("PXM");
				} else {
					model.setCourseExamStatus("#");
				}
			}
		} else {
			// A student without a mapping keeps the loaded course status unless the period status
			// is neither the pass code nor the pass-by-grace code value.
			if (!ExamResultStatusEnum.PASS.toCodeName().equalsIgnoreCase(model.getPeriodStatus())
					&& !ExamResultStatusEnum.PASS_BY_GRACE.getCodeValue().equalsIgnoreCase(model.getPeriodStatus())) {
				if (ExamResultStatusEnum.PASS.toCodeName().equalsIgnoreCase(model.getCourseExamStatus())) {
					model.setCourseExamStatus("XMF");
				} else {
					model.setCourseExamStatus("#");
				}
			}

		}

	}

	/**
	 * Registers a header column the first time a courseId-subTypeId key appears. Per-course totals
	 * are added only on the first column of each course, so a 4-credit course with two sub-types
	 * adds its 4 credits once.
	 */
	private void putCourseMarksheetModel(Map<Long, Double> studentMaxMarksMap, Map<String, MarksheetStudentLevelThreeModel> courseAndLevelMap,
			MarksheetStudentLevelThreeModel studentModel, Set<Long> courseSet, MarksheetForOtherAndAcademicBothListModel completeReturn,
			StringBuilder versionString, Map<String, List<MarksheetStudentLevelThreeModel>> courseGradeTypeMap) {
		if (!courseAndLevelMap.containsKey(studentModel.getCourseId() + "-" + studentModel.getSubTypeId())) {
			MarksheetStudentLevelThreeModel courseMarksheetModel = new MarksheetStudentLevelThreeModel();
			createCourseMarksheetModel(studentMaxMarksMap, studentModel, courseMarksheetModel, null);
			// Must be checked before courseSet is updated below, or per-course totals would never
			// be added.
			if (!courseSet.contains(studentModel.getCourseId())) {
				// Promotional credits accumulate in periodOneMaxMarks and non-promotional credits
				// in periodTwoMaxMarks.
				if (Boolean.TRUE.equals(studentModel.getWhetherConsiderInPromotion())) {
					completeReturn.setPeriodOneMaxMarks(completeReturn.getPeriodOneMaxMarks() != null
							? completeReturn.getPeriodOneMaxMarks().doubleValue() + studentModel.getCreditsOffered().floatValue()
							: studentModel.getCreditsOffered().floatValue());
				} else {
					completeReturn.setPeriodTwoMaxMarks(completeReturn.getPeriodTwoMaxMarks() != null
							? completeReturn.getPeriodTwoMaxMarks().doubleValue() + studentModel.getCreditsOffered().floatValue()
							: studentModel.getCreditsOffered().floatValue());
				}
				setProgramMarksObtainedFrom(studentModel, completeReturn);
				// Only a course's first row is grouped by grade type;
				// createGradeMasterListSaiKheda reads the first row of each group.
				if (!courseGradeTypeMap.containsKey(studentModel.getCourseGradeType())) {
					List<MarksheetStudentLevelThreeModel> levelThreeModels = new ArrayList<>();
					levelThreeModels.add(studentModel);
					courseGradeTypeMap.put(studentModel.getCourseGradeType(), levelThreeModels);
				} else {
					courseGradeTypeMap.get(studentModel.getCourseGradeType()).add(studentModel);
				}
			}
			courseAndLevelMap.put(studentModel.getCourseId() + "-" + studentModel.getSubTypeId(), courseMarksheetModel);
			courseSet.add(studentModel.getCourseId());
			// Runs once per header column, not per student.
			setSubTypeMinMaxTotal(studentModel, completeReturn);
		}

	}

	/**
	 * Copies current and previous period figures onto a cloned column model. Unlike
	 * setCurrentPeriodRecords, it always uses the record's own status and also sets the
	 * accumulated period credit sum from the credit sum.
	 */
	private void getPeriodData(Map<Long, TabulationSGPAModel> currentPeriodRecordMap, Map<Long, TabulationSGPAModel> previousPeriodRecordMap,
			MarksheetStudentLevelThreeModel courseMarksheetModels, Long admissionId) {
		if (currentPeriodRecordMap != null && !currentPeriodRecordMap.isEmpty()) {
			TabulationSGPAModel currentPeriodRecord = null;
			{
				currentPeriodRecord = currentPeriodRecordMap.get(admissionId);
				if (currentPeriodRecord != null) {
					courseMarksheetModels.setAccumulatedCreditSum(currentPeriodRecord.getAccumulatedCreditSum());
					courseMarksheetModels.setAccumulatedPeriodObtainedCreditSum(currentPeriodRecord.getAccumulatedPeriodObtCreditSum());
					courseMarksheetModels.setAccumulatedPeriodObtainedGradePointSum(currentPeriodRecord.getAccumulatedCreditGradePointSum());
					courseMarksheetModels.setAccumulatedCGPA(currentPeriodRecord.getAccumulatedCGPA());
					courseMarksheetModels.setAccumulatedPeriodCreditGradePointSum(currentPeriodRecord.getAccumulatedCreditGradePointSum());
					courseMarksheetModels.setPeriodObtainedCreditSum(currentPeriodRecord.getObtainedCreditSumSGPA());
					courseMarksheetModels.setPeriodCreditSum(currentPeriodRecord.getCreditSum());
					courseMarksheetModels.setPeriodObtainedGradePointSum(currentPeriodRecord.getObtainedGradePointSum());
					courseMarksheetModels.setSgpa(currentPeriodRecord.getSgpa());
					courseMarksheetModels.setPeriodStatus(currentPeriodRecord.getStatus());
					courseMarksheetModels.setPeriodCourseCreditGradePointSum(currentPeriodRecord.getCreditGradePointSum());
					courseMarksheetModels.setAccumulatedPeriodCreditSum(currentPeriodRecord.getCreditSum());
				}
			}
		}
		// The previous figures are mapped the same way as in setPreviousPeriodRecords.
		if (previousPeriodRecordMap != null && !previousPeriodRecordMap.isEmpty()) {
			TabulationSGPAModel previousPeriodRecord = null;
			{
				previousPeriodRecord = previousPeriodRecordMap.get(admissionId);
				if (previousPeriodRecord != null) {
					courseMarksheetModels.setPreviousPeriodAccumulatedCGPA(previousPeriodRecord.getAccumulatedCGPA());
					courseMarksheetModels.setPreviousPeriodObtainedCreditSum(previousPeriodRecord.getAccumulatedPeriodObtCreditSum());
					courseMarksheetModels.setPreviousPeriodCreditSum(previousPeriodRecord.getAccumulatedCreditSum());
					courseMarksheetModels.setPreviousPeriodObtainedGradePointSum(previousPeriodRecord.getAccumulatedCreditGradePointSum());
					courseMarksheetModels.setPreviousAccumulatedPeriodObtainedGradePointSum(previousPeriodRecord.getAccumulatedCreditGradePointSum());
				}
			}
		}
	}

	/**
	 * Runs only when the row has a type course total. It adds that total, the parsed
	 * typeNameForSorting as a maximum and the parsed typeGradeObtained as a minimum into
	 * result-wide totals.
	 */
	private void setProgramMarksObtainedFrom(MarksheetStudentLevelThreeModel studentModel, MarksheetForOtherAndAcademicBothListModel completeReturn) {
		if (studentModel.getTypeCourseTotalMarks() != null) {
			completeReturn.setProgramMarksObtainedFrom(completeReturn.getProgramMarksObtainedFrom() != null
					? completeReturn.getProgramMarksObtainedFrom().doubleValue() + studentModel.getTypeCourseTotalMarks().doubleValue()
					: studentModel.getTypeCourseTotalMarks().doubleValue());
			Double maxMarks = 0.0;
			Double minMarks = 0.0;
			// Text values that cannot be parsed count as 0.0, so a single bad value does not abort
			// the register.
			try {
				maxMarks = Double.valueOf(studentModel.getTypeNameForSorting());
			} catch (Exception e) {
				maxMarks = 0.0;
			}
			try {
				minMarks = Double.valueOf(studentModel.getTypeGradeObtained());
			} catch (Exception e) {
				minMarks = 0.0;
			}
			// The first contribution seeds each total when it is still null.
			completeReturn.setPeriodThreeMaxMarks(completeReturn.getPeriodThreeMaxMarks() != null
					? completeReturn.getPeriodThreeMaxMarks().doubleValue() + maxMarks.doubleValue() : maxMarks.doubleValue());
			completeReturn.setProgramMinMarks(completeReturn.getProgramMinMarks() != null
					? completeReturn.getProgramMinMarks().doubleValue() + minMarks.doubleValue() : minMarks.doubleValue());

		}
	}
}
