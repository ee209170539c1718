/*
 * Turns one student's marksheet data into the rows and summary fields of a transcript that lists
 * retakes and supplements. generalSetup totals marks from the admission's period report data into
 * an overall classification and sorts the course list in place by short name.
 * academicHierarchyIteration pairs each course row with a matching evaluation-plan object and
 * builds a transcript row with the period's GPA, its status, a running list of failed course
 * codes, a transfer-credit flag and a repetition flag, then orders the rows by printed paper code.
 * transcriptSetup groups those rows by period sequence into fixed slots one to thirteen. The
 * static flags in updateRetakeLogic are shared by all instances and all calls.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.customfield.dao.CategoryInfoDAO;
import in.oblaro.academia.server.customfield.dao.CustomTableConfigDAO;
import in.oblaro.academia.server.customfields.cr.entity.CategoryInfo;
import in.oblaro.academia.server.customfields.cr.entity.CustomTableConfig;
import in.oblaro.academia.server.dao.AddTransferCreditDetailsDAO;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.CourseDAO;
import in.oblaro.academia.server.dao.CourseGroupsCourseDAO;
import in.oblaro.academia.server.dao.EvaluationPeriodRankDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.marksheetgeneration.CollegeTranscriptJobDetailsAbstractModel;
import in.oblaro.academia.server.model.AcademicProgramIntegrationModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.GPAReportModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/*
 * Make separate boolean variable for each terms so that it denotes if a element status 
 * has been displayed and not to display allowed status for other elements individually.  
 */

@Service
public class BOITEKANELOTransacriptWithRetakeModel extends CollegeTranscriptJobDetailsAbstractModel {

	/**
	 * Period status values that trigger per-course retake lists; RETAKE is also the classification
	 * returned below 50 percent.
	 */
	private static final String RETAKE = "RETAKE";
	private static final String SUPP = "SUPP";
	private static final String SUPPLEMENT = "SUPPLEMENT";
	/**
	 * Keyed by period sequence in ascending order, so when academicHierarchyIteration copies each
	 * entry into the result status, the highest sequence is the one that remains.
	 */
	private Map<Integer, StringBuilder> periodStatusMap = new TreeMap<>();

	/**
	 * These flags are static, so every instance and every call shares them. The first matching
	 * code sets one, but every added code is inserted with a leading comma. Nothing
	 * in this class resets them.
	 */
	public static boolean isFirstRetake = false;
	/**
	 * The WithSupp and WithRetake flags cover the second section of a combined status, where the
	 * code list follows " & ".
	 */
	public static boolean isFirstRetakeWithSupp = false;
	public static boolean isFirstSupp = false;
	public static boolean isFirstSuppWithRetake = false;
	private Set<Long> periodIds = new HashSet<>();

	@Lazy
	@Autowired
	@Qualifier("courseDAO")
	private CourseDAO courseDAO;
	@Lazy
	@Autowired
	private EvaluationPeriodRankDAO evaluationPeriodRankDAO;
	@Lazy
	@Autowired
	private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;
	@Autowired
	@Lazy
	private AdmissionDAO admissionDAO;

	@Autowired
	@Lazy
	private CourseGroupsCourseDAO courseGroupsCourseDAO;

	@Autowired
	@Qualifier("customTableConfigDAO")
	@Lazy
	private CustomTableConfigDAO customTableConfigDAO;

	@Lazy
	@Autowired
	@Qualifier("categoryInfoDAO")
	private CategoryInfoDAO categoryInfoDAO;

	@Lazy
	@Autowired
	AddTransferCreditDetailsDAO addTransferCreditDetailsDAO;

	@Override
	public Boolean isResponsibleFor(String templateCode) {
		// Exact, case-sensitive match on the template code; a null code gives false.
		return "BOITEKANELO_TRANSCRIPT_WITH_RETAKES_TEMPLATE".equals(templateCode);
	}

	@Override
	public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn,
			StudentMarksheetModel studentMarksheetModel) {
		// The admission must exist, because its id is read straight away and no null check is
		// made.
		Admission admission = admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getSetupAdmissionId());

		completeReturn.setAdmissionId(admission.getId());
		completeReturn.setName(studentMarksheetModel.getStudentName());
		completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
		completeReturn.setProgram(studentMarksheetModel.getProgramNameToBePrint());

		List<GPAReportModel> filteredPeriodModel = evaluationPeriodRankDAO
				.periodReportDatabyAdmission(admission.getId());

		// Totals run across every period row returned for the admission, so the classification
		// reflects the whole programme rather than a single period.
		double totalMarksObtained = 0;
		double totalMarks = 0;

		for (GPAReportModel model : filteredPeriodModel) {
			totalMarksObtained = totalMarksObtained + model.getObtainedMarks();
			totalMarks = totalMarks + model.getMarksObtainedFrom();
		}

		// Example: 450 obtained out of 600 gives 75.0 and MERIT. If no row carries any available
		// marks, the result is 0 and therefore RETAKE.
		double percentage = totalMarks > 0 ? (totalMarksObtained / totalMarks) * 100 : 0;

		String classification = getClassification(percentage);

		completeReturn.setExamResultStatus(classification);

		// Sorts the student's own list in place. Stable sorts later on keep this short-name order
		// within each period.
		sortByCourseShortName(studentMarksheetModel);
	}

	/**
	 * Each threshold is an inclusive lower bound: 80.0 is DISTINCTION, while 79.99 falls to MERIT.
	 */
	private String getClassification(double percentage) {

		if (percentage >= 80) {
			return "DISTINCTION";
		} else if (percentage >= 70) {
			return "MERIT";
		} else if (percentage >= 60) {
			return "CREDIT";
		} else if (percentage >= 50) {
			return "PASS";
		} else {
			return RETAKE;
		}
	}

	@Override
	public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn,
			MarksheetJobDetailsModel marksheetJobDetailsModel, Map<String, RevisedGradeModel> revisedGradeData,
			Map<String, String> genericRemarkMap, Map<String, ExamStudentAverageModel> studentAverageMap,
			Map<String, ExamStudentAverageModel> examCourseAverageMap, Map<Long, NameValueModel> succeedingPrograms,
			Map<String, Boolean> whetherEquivalentEventInCourseMap, Map<String, Boolean> whetherCourseRepetition,
			StudentMarksheetModel studentMarksheetModel, List<Object> objects, Set<Object> notAvailableLevelInMarksheet) {

		// Periods with a null status are left out, so their courses get no GPA or status. Two
		// entries with the same period sequence make Collectors.toMap throw IllegalStateException.
		Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet = studentMarksheetModel.getPastPeriodData().stream()
				.filter(p -> p.getStatus() != null)
				.collect(Collectors.toMap(StudentMarksheetModel.PastPeriodData::getProgramPeriodSeq, p -> p));
		List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<>();

		List<Long> coursesList = new ArrayList<>();

		StringBuilder resultBuilder = new StringBuilder();
		boolean hasRetake = false;
		boolean hasSupp = false;
		Map<String, String> statusMap = new HashMap<>();
		Map<String, String> periodsCreditTypeMap = new HashMap<>();
		// Transfer-credit records are keyed by period id and course variant id, and the campus
		// value later becomes the row's period stage. A later duplicate key overwrites an earlier
		// one.
		List<AcademicProgramIntegrationModel> periodsCreditType = addTransferCreditDetailsDAO
				.getCreditTypeByStudentId(studentMarksheetModel.getStudentId());

		for (AcademicProgramIntegrationModel periodCreditType : periodsCreditType) {
			periodsCreditTypeMap.put(periodCreditType.getPeriodId() + "_" + periodCreditType.getCourseVariantId(),
					periodCreditType.getCampus());
		}

		// A null course list is treated as empty. The sort by period sequence, with nulls last, is
		// stable, so the short-name order from generalSetup survives inside each period, and
		// earlier periods are handled first for repetition marking.
		List<CourseMarksheetModel> courseMarksheetModels = Optional.ofNullable(studentMarksheetModel.getCourseMarksheetModels())
				.orElse(Collections.emptyList()).stream()
				.sorted(Comparator.comparing(CourseMarksheetModel::getProgramPeriodSeq,
						Comparator.nullsLast(Integer::compareTo)))
				.collect(Collectors.toList());

		// Every course is checked against every object, so a course matching several
		// evaluation-plan objects yields one row per match.
		for (CourseMarksheetModel courseMarksheetData : courseMarksheetModels) {

			for (Object object : objects) {

				if (object instanceof CourseMarksheetModel) {

					CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;

					// Either evaluation plan id being null skips the pair. Course variant id and
					// period id on the course row must be non-null, or equals throws.
					if (courseMarksheetData.getEvaluationPlanId() != null
							&& evaluationPlanMarksheetData.getEvaluationPlanId() != null
							&& courseMarksheetData.getEvaluationPlanId()
									.equals(evaluationPlanMarksheetData.getEvaluationPlanId())
							&& courseMarksheetData.getCourseVariantId()
									.equals(evaluationPlanMarksheetData.getCourseVariantId())
							&& courseMarksheetData.getPeriodId().equals(evaluationPlanMarksheetData.getPeriodId())) {

						// Reorders the matched object's level list in place before anything else
						// reads it.
						sortTypeLevelListByName(evaluationPlanMarksheetData);

						// A child course is looked up by its parent course id.
						Long courseId = courseMarksheetData.getParentCourseId() != null
								? courseMarksheetData.getParentCourseId()
								: courseMarksheetData.getCourseId();
						List<NameValueModel> courseGroupList = courseGroupsCourseDAO.getCourseGroupForKCU(courseId);

						List<NameValueModel> periodCustomList = programBatchPeriodConfigurationDAO
								.getPeriodCoustomValue(courseMarksheetData.getPeriodId());

						courseLevelParsing(sortPlanList, periodSet, courseMarksheetData, studentMarksheetModel,
								whetherCourseRepetition, courseGroupList, periodCustomList, coursesList,
								resultBuilder, hasRetake, hasSupp, statusMap, periodsCreditTypeMap);
					}
				}
			}
		}

		// setStatus is called once per entry, so only the last value in sequence order is kept.
		periodStatusMap
				.forEach((periodSeq, statusBuilder) -> completeReturn.setStatus(periodStatusMap.get(periodSeq).toString()));

		completeReturn.setMarksheetStudentLevelThreeModels(sortPlanList);
		// Replaces the list set just above with a new copy sorted by paper code.
		sortListByCourseSeq(completeReturn.getMarksheetStudentLevelThreeModels(), completeReturn);
	}

	private void courseLevelParsing(List<MarksheetStudentLevelThreeModel> sortPlanList,
			Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet, CourseMarksheetModel courseMarksheetData,
			StudentMarksheetModel studentMarksheetModel, Map<String, Boolean> whetherCourseRepetition,
			List<NameValueModel> courseGroupList, List<NameValueModel> periodCustomList, List<Long> coursesList,
			StringBuilder resultBuilder, Boolean hasRetake, Boolean hasSupp, Map<String, String> statusMap,
			Map<String, String> periodsCreditTypeMap) {

		MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
		marksheetStudentLevelThreeModel.setPeriodId(courseMarksheetData.getPeriodId());
		marksheetStudentLevelThreeModel.setPeriodName(courseMarksheetData.getProgramPeriodName());
		// CGPA is left out for period sequence 1, where it would only repeat the SGPA. The status
		// is upper-cased here, and the null filter above guarantees it is non-null.
		Optional.ofNullable(periodSet.get(courseMarksheetData.getProgramPeriodSeq())).ifPresent(periodData -> {
			marksheetStudentLevelThreeModel.setSgpa(periodData.getSgpa());
			marksheetStudentLevelThreeModel.setAccumulatedCGPA(
					periodData.getProgramPeriodSeq() != 1 ? periodData.getAccumulatedCGPA() : null);
			marksheetStudentLevelThreeModel.setStatus(periodData.getStatus().toUpperCase());
		});
		// The period year is looked up only for the first row of each period id in this
		// transcript. Later rows of that period get no period year.
		if (sortPlanList.stream().noneMatch(row -> courseMarksheetData.getPeriodId().equals(row.getPeriodId()))) {

			updatePeriodYear(courseMarksheetData, marksheetStudentLevelThreeModel);
		}

		marksheetStudentLevelThreeModel.setCourseShortName(courseMarksheetData.getCourseShortName());
		// The course must exist, because its printed code and name are read without a null check.
		Course courseDetials = courseDAO.findById(courseMarksheetData.getCourseId());

		marksheetStudentLevelThreeModel
				.setPaperCode(removeCourseSpecialCharacterIfExists(courseDetials.getCourseCodeToBePrinted()));

		marksheetStudentLevelThreeModel
				.setPaperName(removeCourseSpecialCharacterIfExists(courseDetials.getNameToBePrinted()));

		marksheetStudentLevelThreeModel.setProgramPeriodSeq(courseMarksheetData.getProgramPeriodSeq());
		// A course whose period sequence has no past-period entry gets a null status here.
		StudentMarksheetModel.PastPeriodData pastPeriodData = periodSet.get(courseMarksheetData.getProgramPeriodSeq());
		// One key per period id and status, so statusMap collects the failed codes of every course
		// in that period across successive calls.
		String key = courseMarksheetData.getPeriodId() + "_"
				+ (pastPeriodData != null ? pastPeriodData.getStatus() : null);

		String status = pastPeriodData != null ? pastPeriodData.getStatus() : null;
		String suppRetake = RETAKE + "/" + SUPPLEMENT;
		// The comparison ignores case. Only these four statuses replace the upper-cased period
		// status with the accumulated course-code list.
		if (status != null
				&& (status.equalsIgnoreCase(suppRetake) || status.equalsIgnoreCase(RETAKE)
						|| status.equalsIgnoreCase(SUPP) || status.equalsIgnoreCase(SUPPLEMENT))) {
			// The returned text is the list accumulated so far for that period, so earlier rows
			// show shorter lists. If no F or E grade has been seen yet, it is null and the row's
			// status becomes null. The grade must be non-null.
			String finalString = updateRetakeLogic(key, courseMarksheetData.getCourseCode(),
					courseMarksheetData.getGrade(),
					periodSet.get(courseMarksheetData.getProgramPeriodSeq()).getStatus(), statusMap);
			marksheetStudentLevelThreeModel.setStatus(finalString);
		}

		marksheetStudentLevelThreeModel.setMarkOrGrade(courseMarksheetData.getMarksOrGrade());
		marksheetStudentLevelThreeModel.setEffectiveMarks(courseMarksheetData.getEffectiveMarks());
		marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade());
		marksheetStudentLevelThreeModel.setGradePointObtained(courseMarksheetData.getGradePoint());

		// Marks the row as a transfer-credit course when the student has a credit-type record for
		// the same period and variant.
		if (periodsCreditTypeMap
				.containsKey(courseMarksheetData.getPeriodId() + "_" + courseMarksheetData.getCourseVariantId())) {
			marksheetStudentLevelThreeModel.setWhetherTransferCreditCourse(true);
			marksheetStudentLevelThreeModel.setPeriodStage(periodsCreditTypeMap
					.get(courseMarksheetData.getPeriodId() + "_" + courseMarksheetData.getCourseVariantId()));
		} else {
			marksheetStudentLevelThreeModel.setWhetherTransferCreditCourse(false);
		}

		// A missing absent or dash status defaults to PRESENT. A special grade that has an actual
		// grade is always shown as PRESENT.
		marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(Optional.ofNullable(courseMarksheetData.getAbsentDashStatus()).orElse("PRESENT"));
		if (courseMarksheetData.isWhetherSpecialGrade() && courseMarksheetData.getGrade() != null) {
			marksheetStudentLevelThreeModel.setWhetherSpecialGrade(true);
			marksheetStudentLevelThreeModel.setPlanAbsentDashStatus("PRESENT");
		} else {
			marksheetStudentLevelThreeModel.setWhetherSpecialGrade(false);
		}

		// coursesList spans the whole transcript, so the second and later rows for a course id are
		// flagged, but the first is not.
		if (coursesList.contains(courseMarksheetData.getCourseId())) {
			marksheetStudentLevelThreeModel.setWhetherCourseRepetition(true);
		}
		coursesList.add(courseMarksheetData.getCourseId());

		sortPlanList.add(marksheetStudentLevelThreeModel);

	}

	/**
	 * Grade F adds to the RETAKE section and grade E to the SUPP section; any other grade leaves
	 * the text unchanged. Example for key 7_RETAKE, with grades F A, F B, E C, F D, E E in turn:
	 * "RETAKE A", "RETAKE A,B", "RETAKE A,B & SUPP C", "RETAKE A,B,D & SUPP C", "RETAKE A,B,D &
	 * SUPP C,E".
	 */
	private String updateRetakeLogic(String key, String courseCode, String grade, String status,
			Map<String, String> statusMap) {
		if (statusMap.containsKey(key)) {
			StringBuilder sb = new StringBuilder(statusMap.get(key));
			if (grade.equalsIgnoreCase("F")) {
				if (sb.toString().startsWith(RETAKE + " ")) {
					// With a second section present, the index points at the space before "&", so
					// the code lands at the end of the first section. Otherwise it goes at the
					// very end.
					int index = sb.toString().contains("&") ? sb.toString().indexOf("&") - 1 : sb.toString().length();
					// The index is never -1 here. Either branch inserts the code with a leading
					// comma.
					if (index != -1 && !isFirstRetake) {
						sb.insert(index, "," + courseCode);
						isFirstRetake = true;
					} else {
						sb.insert(index, "," + courseCode);
					}
				} else if (sb.toString().contains(RETAKE)) {
					// Reached when RETAKE is the second section, as in "SUPP C & RETAKE A", so new
					// codes go at the end.
					int index = sb.toString().length();
					if (index != -1 && !isFirstRetakeWithSupp) {
						sb.insert(index, "," + courseCode);
						isFirstRetakeWithSupp = true;
					} else {
						sb.insert(index, "," + courseCode);
					}
				} else {
					// The first F after a SUPP-only text opens a RETAKE section after " & ".
					sb.append(" & " + RETAKE + " ").append(courseCode);
				}
			} else if (grade.equalsIgnoreCase("E")) {
				if (sb.toString().startsWith(SUPP + " ")) {
					int index = sb.toString().contains("&") ? sb.toString().indexOf("&") - 1 : sb.toString().length();
					if (index != -1 && !isFirstSupp) {
						sb.insert(index, "," + courseCode);
						isFirstSupp = true;
					} else {
						sb.insert(index, "," + courseCode);
					}
				} else if (sb.toString().contains(SUPP)) {
					int index = sb.toString().length();
					if (index != -1 && !isFirstSuppWithRetake) {
						sb.insert(index, "," + courseCode);
						isFirstSuppWithRetake = true;
					} else {
						sb.insert(index, "," + courseCode);
					}
				} else {
					// The first E after a RETAKE-only text opens a SUPP section after " & ".
					sb.append(" & " + SUPP + " ").append(courseCode);
				}
			}
			statusMap.put(key, sb.toString());
		} else {
			// For a new key, only an F or E grade creates an entry. Other grades leave the key
			// absent, so null is returned.
			if (grade.equalsIgnoreCase("F")) {
				statusMap.put(key, RETAKE + " " + courseCode);
			} else if (grade.equalsIgnoreCase("E")) {
				statusMap.put(key, SUPP + " " + courseCode);
			}
		}
		return statusMap.get(key);
	}

	/**
	 * The comparison uses case-sensitive natural string order, and null paper codes go last. The
	 * input list is not reordered; a new sorted list is stored.
	 */
	private void sortListByCourseSeq(List<MarksheetStudentLevelThreeModel> list,
			MarksheetForOtherAndAcademicBothListModel completeReturn) {
		Comparator<MarksheetStudentLevelThreeModel> paperCodeComparator = Comparator.comparing(
				MarksheetStudentLevelThreeModel::getPaperCode, Comparator.nullsLast(Comparator.naturalOrder()));

		List<MarksheetStudentLevelThreeModel> sortedList = list.stream().sorted(paperCodeComparator)
				.collect(Collectors.toList());

		completeReturn.setMarksheetStudentLevelThreeModels(sortedList);
	}

	/**
	 * Rows without a period sequence are dropped. Rows are appended to any lists already in the
	 * map the caller passed in.
	 */
	@Override
	public void transcriptSetup(TreeMap<Integer, List<MarksheetStudentLevelThreeModel>> periodWiseRecord,
			MarksheetForOtherAndAcademicBothListModel completeReturn) {

		for (MarksheetStudentLevelThreeModel model : completeReturn.getMarksheetStudentLevelThreeModels()) {
			Integer periodSeq = model.getProgramPeriodSeq();
			if (periodSeq != null) {
				periodWiseRecord.computeIfAbsent(periodSeq, k -> new ArrayList<>()).add(model);
			}
		}

		setPeriodRecordsForTranscript(periodWiseRecord, completeReturn);
	}

	private void setPeriodRecordsForTranscript(TreeMap<Integer, List<MarksheetStudentLevelThreeModel>> periodWiseRecord,
			MarksheetForOtherAndAcademicBothListModel completeReturn) {
		// Only sequences 1 to 13 have slots. Rows in higher sequences are never placed, and a
		// sequence with no rows leaves its setter uncalled.
		int periodCount = 13;
		for (int i = 1; i <= periodCount; i++) {
			List<MarksheetStudentLevelThreeModel> periodData = periodWiseRecord.get(i);
			if (periodData != null) {
				switch (i) {
				case 1 -> completeReturn.setPeriodOneData(periodData);
				case 2 -> completeReturn.setPeriodTwoData(periodData);
				case 3 -> completeReturn.setPeriodThreeData(periodData);
				case 4 -> completeReturn.setPeriodFourData(periodData);
				case 5 -> completeReturn.setPeriodFiveData(periodData);
				case 6 -> completeReturn.setPeriodSixData(periodData);
				case 7 -> completeReturn.setPeriodSevenData(periodData);
				case 8 -> completeReturn.setPeriodEightData(periodData);
				case 9 -> completeReturn.setPeriodNineData(periodData);
				case 10 -> completeReturn.setPeriodTenData(periodData);
				case 11 -> completeReturn.setPeriodElevenData(periodData);
				case 12 -> completeReturn.setPeriodTwelveData(periodData);
				case 13 -> completeReturn.setPeriodThirteenData(periodData);
				default -> {
				}
				}
			}
		}
	}

	/**
	 * Sorts in place without regard to case, with null short names last, so the list must be
	 * mutable.
	 */
	public void sortByCourseShortName(StudentMarksheetModel studentMarksheetModel) {

		if (studentMarksheetModel.getCourseMarksheetModels() != null
				&& !studentMarksheetModel.getCourseMarksheetModels().isEmpty()) {

			Collections.sort(studentMarksheetModel.getCourseMarksheetModels(),
					Comparator.comparing(CourseMarksheetModel::getCourseShortName,
							Comparator.nullsLast(String::compareToIgnoreCase)));
		}
	}

	/**
	 * For each custom data entry with cf11 set, the category lookup covers the ids collected so
	 * far, not just the current one. The period year ends up as the sub-category name of the last
	 * category returned. If nothing matches, the period year is left unset.
	 */
	private void updatePeriodYear(CourseMarksheetModel courseMarksheetData,
			MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel) {
		List<Long> ids = new LinkedList<>();
		Long periodId = courseMarksheetData.getPeriodId();
		ids.add(periodId);
		List<ProgramBatchPeriodConfiguration> findByIds = programBatchPeriodConfigurationDAO.findByIds(ids);
		for (ProgramBatchPeriodConfiguration periodConfiguration : findByIds) {
			Set<Long> categoriesInfoIds = new LinkedHashSet<Long>();
			if (periodConfiguration.getProgramBatchPeriodCustomDatas() != null) {
				periodConfiguration.getProgramBatchPeriodCustomDatas().stream()
						.filter(data -> data.getCf11() != null).forEach(data -> {
							CustomTableConfig model = customTableConfigDAO
									.findCustomTableConfigWithCustomFieldConfigs(data.getCf11());
							categoriesInfoIds.add(model.getId());
							List<CategoryInfo> findByCategoriesInfo = categoryInfoDAO
									.findByCategoriesInfo(categoriesInfoIds);
							findByCategoriesInfo.forEach(subCategoryValue -> {
								marksheetStudentLevelThreeModel.setPeriodYear(subCategoryValue.getSubCategoryName());
							});
						});
			}
		}
	}

	private String removeCourseSpecialCharacterIfExists(String value) {
		if (value != null) {
			// NFD splits accented letters into a base letter and a combining mark, and removing
			// non-ASCII drops the marks, so "é" becomes "e". Characters with no ASCII base are
			// removed entirely.
			String formattedString = Normalizer.normalize(value, Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");

			return formattedString;
		}
		return null;
	}

	/**
	 * Entries with a null name sort first; the rest compare by trimmed name with case-sensitive
	 * ordering. The object's own list is sorted in place.
	 */
	private void sortTypeLevelListByName(CourseMarksheetModel evaluationPlanMarksheetData) {
		if (evaluationPlanMarksheetData.getEvaluationPlanLevelWiseMarksheetModels() != null
				&& !evaluationPlanMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().isEmpty()) {
			evaluationPlanMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().sort((object1, object2) -> {
				if (object1.getEvaluationPlanOneName() != null && object2.getEvaluationPlanOneName() == null) {
					return 1;
				} else if (object1.getEvaluationPlanOneName() == null && object2.getEvaluationPlanOneName() != null) {
					return -1;
				} else if (object1.getEvaluationPlanOneName() != null && object2.getEvaluationPlanOneName() != null) {
					return object1.getEvaluationPlanOneName().trim()
							.compareTo(object2.getEvaluationPlanOneName().trim());
				}
				return 0;
			});
		}
	}

}
