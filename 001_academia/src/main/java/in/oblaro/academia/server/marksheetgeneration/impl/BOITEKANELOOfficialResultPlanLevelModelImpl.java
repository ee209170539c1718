/*
 * Builds the rows of an official result slip for one student. It is used when the template code is
 * BOITEKANELO_OFFICIAL_RESULT_SLIP. generalSetup copies the student's identity and program fields.
 * academicHierarchyIteration pairs each course record with the matching evaluation-plan record
 * from the supplied objects and turns each pair into a row through courseLevelParsing, which looks
 * up course print names, transfer-credit campus and period name and year. When the yearly flag is
 * set, the preceding program period's rows are fetched too and given that period's year, SGPA and
 * a remark; remarks on both row sets then list the supplementary (grade E) and retake (grade F)
 * courses of periods whose status is a supplement or retake. checkEorF and periodName are instance
 * fields written while rows are built, so their values carry over between calls on the same bean.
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
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.customfields.ProgramBatchPeriodCustomData;
import in.oblaro.academia.server.marksheetgeneration.CollegePlanLevelMarkSheetAbstractModel;
import in.oblaro.academia.server.model.AcademicProgramIntegrationModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class BOITEKANELOOfficialResultPlanLevelModelImpl extends CollegePlanLevelMarkSheetAbstractModel {

	/**
	 * Prefix of remarks that list supplementary courses; the trailing space separates it from the
	 * comma-joined course codes.
	 */
	private static final String SUPP = "SUPP ";
	private static final String DELIMITER = ",";
	/**
	 * Compared case-insensitively with a course's absent/dash status; a course with this status is
	 * kept out of the supplementary and retake lists even when it is graded E or F.
	 */
	private static final String ABSENT = "Absent";

	@Autowired
	@Qualifier("evaluationPlanRankDAO")
	@Lazy
	private EvaluationPlanRankDAO evaluationPlanRankDAO;

	@Autowired
	@Qualifier("admissionDAO")
	@Lazy
	private AdmissionDAO admissionDAO;

	@Autowired
	@Qualifier("courseDAO")
	private CourseDAO courseDAO;

	@Autowired
	@Lazy
	private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

	@Autowired
	@Qualifier("customTableConfigDAO")
	@Lazy
	private CustomTableConfigDAO customTableConfigDAO;
	
	@Autowired
	@Qualifier("categoryInfoDAO")
	private CategoryInfoDAO categoryInfoDAO;
	
	/**
	 * Supplies the student's transfer-credit records, read once at the start of
	 * academicHierarchyIteration.
	 */
	@Lazy
	@Autowired
	AddTransferCreditDetailsDAO addTransferCreditDetailsDAO;
	
	/**
	 * Package-private no-argument constructor; the DAO fields are filled by Spring field injection
	 * after construction.
	 */
	BOITEKANELOOfficialResultPlanLevelModelImpl() {

	}

	/**
	 * Set to false in courseLevelParsing once any E or F course is listed, and nothing in this
	 * class sets it back to true.
	 */
	boolean checkEorF = true;
	boolean pastPeriodYearCheck = true;
	private static final Logger EXAMINATION_LOGGER = LogManager.getLogger("ExaminationLogger");
	/**
	 * Overwritten by updatePeriodYear with the program period name of each processed row's period.
	 */
	String periodName;
	/**
	 * The program name fills both the printed program name and the program field, and the
	 * student's mode becomes the status.
	 */
	@Override
	public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn,
			StudentMarksheetModel studentMarksheetModel) {
		completeReturn.setName(studentMarksheetModel.getStudentName());
		completeReturn.setStudentId(studentMarksheetModel.getStudentId());
		completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
		completeReturn.setProgramNameToBePrint(studentMarksheetModel.getProgramName());
		completeReturn.setProgram(studentMarksheetModel.getProgramName());
		completeReturn.setProgramGroup(studentMarksheetModel.getProgramGroup());
		completeReturn.setStatus(studentMarksheetModel.getMode());
	}

	/**
	 * Produces two row lists on completeReturn: periodOneData holds the previous period's rows,
	 * which stay empty unless the yearly flag applies, and the level-three list holds one row per
	 * matched course.
	 */
	@Override
	public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn,
			MarksheetJobDetailsModel marksheetJobDetailsModel, Map<String, RevisedGradeModel> revisedGradeData,
			Map<String, String> genericRemarkMap, Map<String, ExamStudentAverageModel> studentAverageMap,
			Map<String, ExamStudentAverageModel> examCourseAverageMap, Map<Long, NameValueModel> succedingPrograms,
			Map<String, Boolean> whetherEquivalentEventInCourseMap, Map<String, Boolean> whetherCourseRepetition,
			StudentMarksheetModel studentMarksheetModel, List<Object> objects,
			Set<Object> notAvailableLevelInMarksheet) {
		Set<Long> periodIds = new HashSet<>();
		Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet = new HashMap<>();
		// keyed by "periodId_courseVariantId", value is the transfer credit campus
		Map<String, String> periodsCreditTypeMap = new HashMap<>();
		List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<>();
		// Each transfer-credit record is keyed by period and course variant, so a row can be
		// flagged by a map lookup; for example, period 12 and variant 305 give key 12_305, mapped
		// to that record's campus. A later record with the same key replaces the earlier campus.
		List<AcademicProgramIntegrationModel> periodsCreditType = addTransferCreditDetailsDAO.getCreditTypeByStudentId(studentMarksheetModel.getStudentId());
		if (!CollectionUtils.isEmpty(periodsCreditType)) {
			for (AcademicProgramIntegrationModel periodCreditType : periodsCreditType) {
				periodsCreditTypeMap.put(periodCreditType.getPeriodId() + "_" + periodCreditType.getCourseVariantId(), periodCreditType.getCampus());
			}
		}
		boolean yearlyMakrsheet = checkYearlyMakrsheet(marksheetJobDetailsModel.getAdditionalParameters());
		Long previousPeriodId = null;
		// Past period data is indexed by program period sequence; when two entries share a
		// sequence, the last one is kept.
		for (StudentMarksheetModel.PastPeriodData pastPeriodData : studentMarksheetModel.getPastPeriodData()) {
			periodSet.put(pastPeriodData.getProgramPeriodSeq(), pastPeriodData);
		}
		List<MarksheetStudentLevelThreeModel> previousPeriodModelList = getPreviousPeriodData(studentMarksheetModel,
				yearlyMakrsheet);
		if (previousPeriodModelList != null && !previousPeriodModelList.isEmpty()) {
			// Period id, sequence, SGPA and status are read from the first previous-period row and
			// then applied to every previous row.
			MarksheetStudentLevelThreeModel previousPeriodData = previousPeriodModelList.get(0);
			previousPeriodId = previousPeriodData.getPeriodId();
			StudentMarksheetModel.PastPeriodData pastPeriodData = periodSet.get(previousPeriodData.getProgramPeriodSeq());
			Double pastPeriodSGPA = pastPeriodData.getSgpa();
			String pastPeriodStatus = pastPeriodData.getStatus();
			String pastPeriodYear = getPeriodYear(previousPeriodData.getPeriodId());
			previousPeriodData.setPeriodYear(pastPeriodYear);
			LinkedHashSet<String> pastRetakeCoursesList = new LinkedHashSet<String>();
			LinkedHashSet<String> pastSuppCoursesList = new LinkedHashSet<String>();
			// Courses are listed only when the previous period's status is SUPPLEMENT, retake or
			// RETAKE/SUPPLEMENT in any case. E grades go to supplementary and F grades to retake,
			// absentees are skipped, and the LinkedHashSet drops repeated paper codes while
			// keeping first-seen order.
			if (retakeOrsuppCheck(pastPeriodStatus)) {
				for (MarksheetStudentLevelThreeModel previousPeriodValues : previousPeriodModelList) {
					if (previousPeriodValues.getGrade() != null && previousPeriodValues.getGrade().equals("E")
							&& !StringUtils.equalsIgnoreCase(previousPeriodValues.getPlanAbsentDashStatus(), ABSENT)) {
						pastSuppCoursesList.add(previousPeriodValues.getPaperCode());
					}
					if (previousPeriodValues.getGrade() != null && previousPeriodValues.getGrade().equals("F")
							&& !StringUtils.equalsIgnoreCase(previousPeriodValues.getPlanAbsentDashStatus(), ABSENT)) {
						pastRetakeCoursesList.add(previousPeriodValues.getPaperCode());
					}
				}
			}
			String retakeCourses1 = String.join(DELIMITER, pastRetakeCoursesList);
			String suppCourses1 = String.join(DELIMITER, pastSuppCoursesList);
			// Every previous row first gets the period status as its remark, which is replaced
			// when a list is non-empty. With retake {A,B} and no supplementary course the remark
			// becomes RETAKE A,B; with supplementary {C} and retake {D} it becomes SUPP C & RETAKE
			// D.
			previousPeriodModelList.forEach(marksheetStudentLevelThreeVal -> {
				marksheetStudentLevelThreeVal.setPeriodYear(pastPeriodYear);
				marksheetStudentLevelThreeVal.setSgpa(pastPeriodSGPA);
				marksheetStudentLevelThreeVal.setRemarks(pastPeriodStatus);
				if (!pastRetakeCoursesList.isEmpty() && pastSuppCoursesList.isEmpty()) {
					marksheetStudentLevelThreeVal.setRemarks("RETAKE " + retakeCourses1);
				} else if (!pastSuppCoursesList.isEmpty() && pastRetakeCoursesList.isEmpty()) {
					marksheetStudentLevelThreeVal.setRemarks(SUPP + suppCourses1);
				} else if (!pastSuppCoursesList.isEmpty() && !pastRetakeCoursesList.isEmpty()) {
					marksheetStudentLevelThreeVal.setRemarks(SUPP + suppCourses1 + " & RETAKE " + retakeCourses1);
				}
			});
		}
		LinkedHashSet<String> retakeCoursesList = new LinkedHashSet<String>();
		LinkedHashSet<String> suppCoursesList = new LinkedHashSet<String>();
		LinkedHashSet<String> checkBothRetakeSupp = new LinkedHashSet<String>();
		Long lastPeriodId = null;
		// Each course record is compared with every CourseMarksheetModel in objects, and a pair
		// matches when its evaluation plan ids and course variant ids are equal. A course that
		// matches several objects produces one row per match.
		for (CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {
			for (Object object : objects) {
				if (object instanceof CourseMarksheetModel) {
					// A failure on one pair is logged and the loop moves on to the next pair, so
					// that pair adds no row.
					try {
						CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;
						if (courseMarksheetData.getEvaluationPlanId() != null
								&& evaluationPlanMarksheetData.getEvaluationPlanId() != null && courseMarksheetData
										.getEvaluationPlanId().equals(evaluationPlanMarksheetData.getEvaluationPlanId())
								&& courseMarksheetData.getCourseVariantId()
										.equals(evaluationPlanMarksheetData.getCourseVariantId())) {
							// A row is built only when the course has both a variant and a period.
							// lastPeriodId ends as the period of the last row built, and that
							// period's name is stamped on every row below.
							if (courseMarksheetData.getCourseVariantId() != null
									&& courseMarksheetData.getPeriodId() != null) {
								periodIds.add(courseMarksheetData.getPeriodId());
								courseLevelParsing(sortPlanList, periodSet, courseMarksheetData, retakeCoursesList,
										suppCoursesList, checkBothRetakeSupp, previousPeriodId,
										previousPeriodModelList, periodsCreditTypeMap);
								lastPeriodId = courseMarksheetData.getPeriodId();
							}

						}

					} catch (Exception e) {
						EXAMINATION_LOGGER.error("Error : ", e);
					}
				}
			}
		}
		// These lists were filled by courseLevelParsing from course codes, whereas the
		// previous-period lists above use paper codes.
		String retakeCourses = String.join(DELIMITER, retakeCoursesList);
		String suppCourses = String.join(DELIMITER, suppCoursesList);
		String currentPeriodName = getProgramPeriodName(lastPeriodId);
		// This also replaces the print name that updatePeriodYear set on each row. Rows whose
		// grade was null keep a null remark unless a list is non-empty, and the SUPP/RETAKE format
		// is the same as for the previous period.
		sortPlanList.forEach(marksheetStudentLevelThreeVal -> {
			// Every row gets the program period name of the last course processed.
			marksheetStudentLevelThreeVal.setPeriodName(currentPeriodName);
			if (!retakeCoursesList.isEmpty() && suppCoursesList.isEmpty()) {
				marksheetStudentLevelThreeVal.setRemarks("RETAKE " + retakeCourses);
			} else if (!suppCoursesList.isEmpty() && retakeCoursesList.isEmpty()) {
				marksheetStudentLevelThreeVal.setRemarks(SUPP + suppCourses);
			} else if (!suppCoursesList.isEmpty() && !retakeCoursesList.isEmpty()) {
				marksheetStudentLevelThreeVal.setRemarks(SUPP + suppCourses + " & RETAKE " + retakeCourses);
			}
		});
		retakeCoursesList.clear();
		suppCoursesList.clear();
		completeReturn.setPeriodOneData(previousPeriodModelList);
		completeReturn.setMarksheetStudentLevelThreeModels(sortPlanList);
	}

	/**
	 * Finds a period's year label. For each custom data entry with cf11 it loads the custom table
	 * config, adds its id to a set that grows across entries, queries category info for all ids so
	 * far and returns the first non-null sub-category name. Returns null when the period is not
	 * found or no entry yields a name.
	 */
	private String getPeriodYear(Long periodId) {
		List<ProgramBatchPeriodConfiguration> previousPeriod = programBatchPeriodConfigurationDAO
				.findByIds(Arrays.asList(periodId));
		for (ProgramBatchPeriodConfiguration period : previousPeriod) {
			Set<Long> categoriesInfoIds = new LinkedHashSet<>();
			if (period != null && period.getProgramBatchPeriodCustomDatas() != null)
				for (ProgramBatchPeriodCustomData data : period.getProgramBatchPeriodCustomDatas()) {
					if (data.getCf11() != null) {
						CustomTableConfig model = customTableConfigDAO
								.findCustomTableConfigWithCustomFieldConfigs(data.getCf11());
						categoriesInfoIds.add(model.getId());
						List<CategoryInfo> findByCategoriesInfo = categoryInfoDAO
								.findByCategoriesInfo(categoriesInfoIds);
						for (CategoryInfo subCategoryValue : findByCategoriesInfo) {
							if (subCategoryValue != null && subCategoryValue.getSubCategoryName() != null) {
								return subCategoryValue.getSubCategoryName();
							}
						}
					}
				}
		}
		return null;
	}

	/**
	 * Case-insensitive match of the three statuses that trigger course listing; a null status
	 * returns false. courseLevelParsing repeats the same test inline.
	 */
	private boolean retakeOrsuppCheck(String pastPeriodStatus) {
		return pastPeriodStatus != null
				&& (pastPeriodStatus.equalsIgnoreCase("SUPPLEMENT") || pastPeriodStatus.equalsIgnoreCase("retake")
						|| pastPeriodStatus.equalsIgnoreCase("RETAKE/SUPPLEMENT"));
	}

	/**
	 * Returns an empty list unless the yearly flag is set and the current period's program
	 * sequence is above 1. In that case it finds the batch's period at sequence minus one and
	 * loads the student's rows for it; with sequence 3, the rows of sequence 2 are returned. If
	 * several current periods qualify, the last one's rows are kept.
	 */
	private List<MarksheetStudentLevelThreeModel> getPreviousPeriodData(StudentMarksheetModel studentMarksheetModel,
			boolean yearlyMakrsheet) {
		List<MarksheetStudentLevelThreeModel> previousPeriodModel = new ArrayList<MarksheetStudentLevelThreeModel>();
		if (yearlyMakrsheet) {
			List<Long> ids = Collections.singletonList(studentMarksheetModel.getPeriodId());
			List<ProgramBatchPeriodConfiguration> currentPeriod = programBatchPeriodConfigurationDAO.findByIds(ids);
			for (ProgramBatchPeriodConfiguration period : currentPeriod) {
				if (period != null && period.getProgramPeriodSeq() > 1) {
					ProgramBatchPeriodConfiguration previousPeriod = programBatchPeriodConfigurationDAO
							.findPreviousPeriodData(studentMarksheetModel.getBatchId(), period.getProgramPeriodSeq() - 1);
					previousPeriodModel = evaluationPlanRankDAO.generateBoitekaneloMarksheetTemplate(
							studentMarksheetModel.getStudentId(), studentMarksheetModel.getBatchId(),
							previousPeriod.getId());
				}
			}
		}
		return previousPeriodModel;
	}

	private boolean checkYearlyMakrsheet(String additionalParameters) {
		// The whole parameter string must equal the literal, ignoring case, so any extra key or
		// whitespace turns yearly mode off.
		return additionalParameters != null && additionalParameters.equalsIgnoreCase("{YearlyMakrsheet:Yes}");
	}

	/**
	 * Builds one row from a matched course record and appends it to sortPlanList. It also adds to
	 * the retake list, the supplementary list and the grade set passed in, so the caller reads
	 * their combined contents only after all courses are parsed.
	 */
	private void courseLevelParsing(List<MarksheetStudentLevelThreeModel> sortPlanList,
			Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet, CourseMarksheetModel courseMarksheetData,
			LinkedHashSet<String> retakeCoursesList, LinkedHashSet<String> suppCoursesList,
			LinkedHashSet<String> checkBothRetakeSupp, Long previousPeriodListId,
			List<MarksheetStudentLevelThreeModel> previousPeriodModel, Map<String, String> periodsCreditTypeMap) {
			MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
	
			marksheetStudentLevelThreeModel.setPeriodName(courseMarksheetData.getPeriodName());
			marksheetStudentLevelThreeModel.setCourseId(courseMarksheetData.getCourseId());
			
			// The printed code and name come from the Course entity with non-ASCII characters
			// removed; if the course is not found, both stay unset.
			Course courseDetials = courseDAO.findById(courseMarksheetData.getCourseId());
			if(courseDetials!=null) {
				marksheetStudentLevelThreeModel
				.setPaperCode(removeCourseSpecialCharacterIfExists(courseDetials.getCourseCodeToBePrinted()));
				marksheetStudentLevelThreeModel
				.setPaperName(removeCourseSpecialCharacterIfExists(courseDetials.getNameToBePrinted()));
			}
			
			marksheetStudentLevelThreeModel.setCourseShortName(courseMarksheetData.getCourseShortName());
			marksheetStudentLevelThreeModel.setPaperCodePrintName(courseMarksheetData.getPaperCodePrintName());
			if (courseMarksheetData.getEffectiveMarks() != null) {
				marksheetStudentLevelThreeModel.setEffectiveMarks(courseMarksheetData.getEffectiveMarks());
			} else {
				marksheetStudentLevelThreeModel.setEffectiveMarks(null);
			}
			marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade());
			// A missing absent/dash status is shown as PRESENT.
			String absentDashStatus = Optional.ofNullable(courseMarksheetData.getAbsentDashStatus()).orElse("PRESENT");
			marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(absentDashStatus);
			marksheetStudentLevelThreeModel.setGradePointObtained(courseMarksheetData.getGradePoint());
			// The previous-period rows are flagged for transfer credit again on every call. The
			// result is the same each time because it depends only on each row's period and
			// variant.
			if (!previousPeriodModel.isEmpty()) {
				for (MarksheetStudentLevelThreeModel previousMarksheetStudentLevelThreeModel : previousPeriodModel) {
					if (previousMarksheetStudentLevelThreeModel != null) {
						if (periodsCreditTypeMap.containsKey(previousMarksheetStudentLevelThreeModel.getPeriodId() + "_" + previousMarksheetStudentLevelThreeModel.getCourseVariantId())) {
							previousMarksheetStudentLevelThreeModel.setWhetherTransferCreditCourse(true);
							previousMarksheetStudentLevelThreeModel.setPeriodStage(periodsCreditTypeMap.get(previousMarksheetStudentLevelThreeModel.getPeriodId() + "_" + previousMarksheetStudentLevelThreeModel.getCourseVariantId()));
						} else {
							previousMarksheetStudentLevelThreeModel.setWhetherTransferCreditCourse(false);
						}
					}
				}
			}
			// The current row is flagged as transfer credit when its period/variant key is among
			// the student's transfer records, and that record's campus is stored as the period
			// stage.
			if (periodsCreditTypeMap.containsKey(courseMarksheetData.getPeriodId() + "_" + courseMarksheetData.getCourseVariantId())) {
				marksheetStudentLevelThreeModel.setWhetherTransferCreditCourse(true);
				marksheetStudentLevelThreeModel.setPeriodStage(periodsCreditTypeMap.get(courseMarksheetData.getPeriodId() + "_" + courseMarksheetData.getCourseVariantId()));
			} else {
				marksheetStudentLevelThreeModel.setWhetherTransferCreditCourse(false);
			}
			StudentMarksheetModel.PastPeriodData periodData = periodSet.get(courseMarksheetData.getProgramPeriodSeq());
			if (courseMarksheetData.getGrade() != null) {
				checkBothRetakeSupp.add(courseMarksheetData.getGrade());
			}
			// A special grade clears the absent/dash status set above.
			if (courseMarksheetData.isWhetherSpecialGrade() && courseMarksheetData.getGrade() != null) {
				marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(null);
				marksheetStudentLevelThreeModel.setWhetherSpecialGrade(true);
			} else {
				marksheetStudentLevelThreeModel.setWhetherSpecialGrade(false);
			}
			if (periodData != null) {
				marksheetStudentLevelThreeModel.setSgpa(periodData.getSgpa());
			}
			// Course codes are listed only when the course's own period status is a supplement or
			// retake status. Grade and status are both compared ignoring case, so grade e under
			// status Retake, when the course is not Absent, goes into the supplementary list.
			if ( periodData != null && periodData.getStatus() != null
					&& (periodData.getStatus().equalsIgnoreCase("SUPPLEMENT") || periodData.getStatus().equalsIgnoreCase("retake") || periodData.getStatus().equalsIgnoreCase("RETAKE/SUPPLEMENT"))) {
				if (StringUtils.equalsIgnoreCase(courseMarksheetData.getGrade(), "E")
						&& !StringUtils.equalsIgnoreCase(courseMarksheetData.getAbsentDashStatus(), ABSENT)) {
					suppCoursesList.add(courseMarksheetData.getCourseCode());
					checkEorF = false;
				}
				if (StringUtils.equalsIgnoreCase(courseMarksheetData.getGrade(), "F")
						&& !StringUtils.equalsIgnoreCase(courseMarksheetData.getAbsentDashStatus(), ABSENT)) {
					retakeCoursesList.add(courseMarksheetData.getCourseCode());
					checkEorF = false;
				}
			}
			// The remark starts as the period status, and only on graded rows; the caller may
			// later replace it with the course lists.
			if (courseMarksheetData.getGrade() != null) {
				if (periodData != null && periodData.getStatus() != null) {
					marksheetStudentLevelThreeModel.setRemarks(periodData.getStatus());
				}
			}
			// This runs last, so its print name overwrites the period name taken from the course
			// record at the start.
			updatePeriodYear(courseMarksheetData, marksheetStudentLevelThreeModel);
			sortPlanList.add(marksheetStudentLevelThreeModel);
	}

	/**
	 * Looks up the row's period again. The print name becomes the row's period name and the
	 * program period name goes to the periodName field. For each custom data entry with cf11, the
	 * period year is set to every sub-category name found, so the last one wins, unlike
	 * getPeriodYear, which takes the first non-null name.
	 */
	private void updatePeriodYear(CourseMarksheetModel courseMarksheetData,
			MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel) {
		Long periodId = courseMarksheetData.getPeriodId();
		List<Long> ids = Collections.singletonList(periodId);
		List<ProgramBatchPeriodConfiguration> periodList = programBatchPeriodConfigurationDAO.findByIds(ids);
		for (ProgramBatchPeriodConfiguration periodConfiguration : periodList) {
			marksheetStudentLevelThreeModel.setPeriodName(periodConfiguration.getPrintName());
			periodName =  periodConfiguration.getProgramPeriodName();
			Set<Long> categoriesInfoIds = new LinkedHashSet<>();
			if (periodConfiguration != null && periodConfiguration.getProgramBatchPeriodCustomDatas() != null)
				periodConfiguration.getProgramBatchPeriodCustomDatas().stream().forEach(data -> {
					if (data.getCf11() != null) {
						CustomTableConfig model = customTableConfigDAO
								.findCustomTableConfigWithCustomFieldConfigs(data.getCf11());
						categoriesInfoIds.add(model.getId());
						List<CategoryInfo> findByCategoriesInfo = categoryInfoDAO
								.findByCategoriesInfo(categoriesInfoIds);
						for (CategoryInfo subCategoryValue : findByCategoriesInfo) {
							marksheetStudentLevelThreeModel.setPeriodYear(subCategoryValue.getSubCategoryName());
						}
					}
				});
		}
	}

	/**
	 * Returns the given period's program period name, or null when the id is null or no
	 * configuration is found; with several configurations, the last non-null one wins.
	 */
	private String getProgramPeriodName(Long periodId) {
		String name = null;
		if (periodId != null) {
			for (ProgramBatchPeriodConfiguration periodConfiguration : programBatchPeriodConfigurationDAO
					.findByIds(Collections.singletonList(periodId))) {
				if (periodConfiguration != null) {
					name = periodConfiguration.getProgramPeriodName();
				}
			}
		}
		return name;
	}

	/**
	 * Accepts only the exact, case-sensitive template code; because equals is called on the
	 * constant, a null code returns false.
	 */
	@Override
	public Boolean isResponsibleFor(String templateCode) {
		return "BOITEKANELO_OFFICIAL_RESULT_SLIP".equals(templateCode);
	}
	
	// Strips accents and any other non-ASCII characters
	private String removeCourseSpecialCharacterIfExists(String value) {
		// NFD splits accented letters into a base letter plus combining marks, and the regex
		// removes every non-ASCII code point. So Économie becomes Economie, while a character with
		// no ASCII base, such as ß, is dropped. Null input returns null.
		if (value != null) {
			
			  String formattedString = Normalizer.normalize(value,
			  Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");
			 
			return formattedString;
		}
		return null;
	}
}
