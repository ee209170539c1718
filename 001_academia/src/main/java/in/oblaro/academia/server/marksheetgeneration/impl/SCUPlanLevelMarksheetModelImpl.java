/*
 * Builds the data behind the marksheet template with code "SCU_MARKSHEET": a student header, one
 * row per course variant, period rank summaries and French labels. generalSetup fills the header
 * from the admission and period records. academicHierarchyIteration then reads the period
 * sequence, period year and publish date that generalSetup wrote into the same result object, and
 * returns early when the sequence is missing. Rows come from matching the student's course data
 * against the plan-level objects, then from pending course results, and are then adjusted per
 * parent course for low TP marks and dash absences before being sorted by paper code. Numbers
 * shown on the sheet use a comma as the decimal separator and a space between thousands.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.enumeration.AbsentDashStatusEnum;
import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.EvaluationPlanLevelWiseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.CourseDAO;
import in.oblaro.academia.server.dao.EvaluationPeriodRankDAO;
import in.oblaro.academia.server.dao.ExaminationResultExtendedDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.impl.EvaluationStudentRemarkDAOImpl;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.marksheetgeneration.CollegePlanLevelMarkSheetAbstractModel;
import in.oblaro.academia.server.model.EvaluationPeriodRankModel;
import in.oblaro.academia.server.model.EvaluationStudentRemarkModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PendingCourseResultModel;
import in.oblaro.academia.server.model.RevisedGradeModel;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * Spring service that claims the template code "SCU_MARKSHEET" through isResponsibleFor. Every DAO
 * is injected lazily, so it is resolved on first use and not when the bean is created.
 */
@Service
public class SCUPlanLevelMarksheetModelImpl extends CollegePlanLevelMarkSheetAbstractModel {

    /**
     * Loads the full admission graph, which supplies salutation, country, birth date, department
     * and admission date.
     */
    @Autowired
    @Lazy
    private AdmissionDAO admissionDAO;

    /**
     * Loads the current period and, for even-numbered periods, the following period by sequence.
     */
    @Autowired
    @Lazy
    private ProgramBatchPeriodConfigurationDAO periodDAO;

    /**
     * Supplies period rank rows (SGPA, CGPA, credit sums) for the student up to the current period
     * sequence.
     */
    @Autowired
    @Lazy
    private EvaluationPeriodRankDAO periodRankDAO;

    /**
     * Supplies results that are still pending for the matched course variants.
     */
    @Autowired
    @Lazy
    private ExaminationResultExtendedDAO examinationResultExtendedDAO;

    /**
     * Supplies offered credit and grade value per course, keyed through createCourseMap.
     */
    @Autowired
    @Lazy
    private CourseDAO courseDAO;

    /**
     * Supplies type-level remarks that are copied onto pending results.
     */
    @Autowired
    @Lazy
    private EvaluationStudentRemarkDAOImpl evaluationStudentRemarkDAO;

    /**
     * Drives both the month names in the admission date text and the decimal symbols in
     * convertNumberToFrench.
     */
    private final static Locale french = Locale.FRENCH;

    /**
     * Labels chosen by CGPA band in setCoursePromotionByCGPA and written as the course promotion
     * status.
     */
    public static final String PASSABLE = "Passable";
    public static final String ASSEZ_BIEN = "Assez Bien";
    public static final String BIEN = "Bien";
    public static final String TRES_BIEN = "Tr\u00e9s Bien";
    
    /**
     * The admission must exist, because its student, person and program are read without null
     * checks. A missing period only leaves the period fields unset, which later makes
     * academicHierarchyIteration return without building rows.
     */
    @Override
    public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn,
                             StudentMarksheetModel studentMarksheetModel) {
        Admission admission = admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getAdmissionId());

        ProgramBatchPeriodConfiguration period = periodDAO.findById(studentMarksheetModel.getPeriodId());
        // A person with no salutation gets an empty string rather than null.
        completeReturn.setSD_WO(admission.getStudent().getPerson().getSalutation() != null ? admission.getStudent().getPerson().getSalutation().getSalutationName() : "");
        completeReturn.setName(studentMarksheetModel.getStudentName());
        completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
        completeReturn.setProgram(studentMarksheetModel.getProgramName());
        completeReturn.setBatch(studentMarksheetModel.getBatchName());
        // The sequence set here is what academicHierarchyIteration later relies on for its rank
        // lookups and its early-return check.
        if (period != null) {
	        completeReturn.setPeriodTermName(period.getProgramPeriodName());
	        completeReturn.setSemester(period.getPrintName());
	        completeReturn.setProgramPeriodSeq(period.getProgramPeriodSeq());
            String periodYear = period.getPeriodYear() != null ? period.getPeriodYear().getItemValue() : "";
            completeReturn.setPeriodYear(periodYear);
	        // For an even sequence the period one step ahead is looked up in the setup batch, e.g.
	        // sequence 2 looks up sequence 3, and that period's year item value is stored as the
	        // assignment name. Odd sequences leave the assignment name unset.
	        if(period.getProgramPeriodSeq() % 2 == 0) {
	        	ProgramBatchPeriodConfiguration nextPeriod = periodDAO.findPreviousPeriodData(studentMarksheetModel.getSetupBatchId(), period.getProgramPeriodSeq() + 1);
	        	if (nextPeriod != null && nextPeriod.getPeriodYear() != null) {
					completeReturn.setAssignmentName(nextPeriod.getPeriodYear().getItemValue());
				}
	        }
        }
        completeReturn.setPlaceOfBirth(studentMarksheetModel.getPlaceOfBirth());
        completeReturn.setCountry(admission.getStudent().getPerson().getCountry()!=null ? admission.getStudent().getPerson().getCountry().getCountryName() : "");
        completeReturn.setPublishDate(studentMarksheetModel.getPublishDate());
        completeReturn.setExamResultDate(studentMarksheetModel.getExamResultDate());
        // Uses the program's sub-department name, or an empty string when the program has none.
        String departmentName=admission.getProgram().getDepartmentBySubDepartmentId()!=null ? admission.getProgram().getDepartmentBySubDepartmentId().getDeptName():"";
        completeReturn.setDepartmentName(departmentName);
        completeReturn.setBirthDate(admission.getStudent().getPerson().getBirthDate());
        // The admission date is rendered as French month and year text.
        completeReturn.setDateInWords(getAdmissonDateInFrench(admission.getAdmissionDate()));

    }

    /**
     * Produces the full French month name and four-digit year, e.g. a date in March gives "mars"
     * followed by the year. A new formatter is built per call, so no SimpleDateFormat instance is
     * shared between threads.
     */
    private String getAdmissonDateInFrench(Date admissionDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("MMMM yyyy", french);
        return sdf.format(admissionDate);
    }

    @Override
    public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn, MarksheetJobDetailsModel marksheetJobDetailsModel, Map<String, RevisedGradeModel> revisedGradeData, Map<String, String> genericRemarkMap,
            Map<String, ExamStudentAverageModel> studentAverageMap, Map<String, ExamStudentAverageModel> examCourseAverageMap, Map<Long, NameValueModel> succedingPrograms, Map<String, Boolean> whetherEquivalentEventInCourseMap, Map<String, Boolean> whetherCourseRepetition, StudentMarksheetModel studentMarksheetModel, List<Object> objects ,Set<Object> notAvailableLevelInMarksheet) {
        // Collects the marksheet rows in build order; it is sorted by paper code only at the very
        // end.
        List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<>();
        // Holds course ids, using the parent course id when one exists, so that the course lookup
        // returns the record of the course the row is printed under.
        Set<Long> courseIds = new HashSet<>();
        Set<Long> courseVariantIds = new HashSet<>();
        // Holds "admissionId-courseVariantId" keys and is shared by courseLevelParsing and the
        // pending merge. Regular rows are added first, so a pending result for a variant that
        // already has a row is dropped.
        Set<String> uniqueCourseCheckList = new HashSet<String>();
        
        // Without a period sequence the rows are never built and completeReturn keeps whatever
        // rows it already had.
        if (completeReturn.getProgramPeriodSeq() == null) return;
        int periodSeq = completeReturn.getProgramPeriodSeq();
        String currentPeriodYear = completeReturn.getPeriodYear();

        // Pairs every student course entry with every plan-level object. Only CourseMarksheetModel
        // objects that match on evaluation plan id and course variant id, via objectDataCheck,
        // contribute ids. All other objects are ignored.
        studentMarksheetModel.getCourseMarksheetModels().forEach(courseMarksheetData -> {
            objects.forEach(object -> {
                if (object instanceof CourseMarksheetModel) {
                    CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;
                    if (objectDataCheck(courseMarksheetData, evaluationPlanMarksheetData)) {
                        if (courseMarksheetData.getParentCourseId() != null) {
                            courseIds.add(courseMarksheetData.getParentCourseId());
                        } else {
                            courseIds.add(courseMarksheetData.getCourseId());
                        }
                        courseVariantIds.add(evaluationPlanMarksheetData.getCourseVariantId());
                    }
                }
            });
        });

        // A single batch query for all collected ids; courses it does not return fall back to an
        // empty NameValueModel in courseLevelParsing.
        List<NameValueModel> courses = courseDAO.findAllCoursesByIds(courseIds);
        Map<Long, NameValueModel> courseMap = createCourseMap(courses);

        // pending course results of the matched course variants, with their type level remarks
        List<PendingCourseResultModel> pendingCourseResults = examinationResultExtendedDAO.findPendingCourseResults(
                courseVariantIds, studentMarksheetModel.getAdmissionId(),
                studentMarksheetModel.getPeriodId(),studentMarksheetModel.getBatchId());

        // Remarks are fetched only when pending results exist, and only for their own variants,
        // this admission and this period.
        if (!CollectionUtils.isEmpty(pendingCourseResults)) {
            JOB_LOGGER.info("pendingCourseResults size:: {}", pendingCourseResults.size());
            Set<Long> pendingCourseVariantIdToFind = pendingCourseResults.stream().map(PendingCourseResultModel::getCourseVariantId).collect(Collectors.toSet());
            List<EvaluationStudentRemarkModel> typeLevelRemarkList = evaluationStudentRemarkDAO.findTypeLevelRemarkList(Collections.singleton(studentMarksheetModel.getAdmissionId()), pendingCourseVariantIdToFind,null, Collections.singleton(studentMarksheetModel.getPeriodId()));
            if (!CollectionUtils.isEmpty(typeLevelRemarkList)) {
                JOB_LOGGER.info("total Type level remark found size:: {}", typeLevelRemarkList.size());
                // Blank remarks are dropped before collecting. If two remarks share a variant, the
                // first one in list order wins.
                Map<Long, String> courseVariantIdToRemarkMap = typeLevelRemarkList.stream().filter(remarkModel -> StringUtils.isNotEmpty(remarkModel.getRemark()))
                        .collect(Collectors.toMap(EvaluationStudentRemarkModel::getCourseVariantId, EvaluationStudentRemarkModel::getRemark, (first, second) -> first));
                // A pending result with no matching remark keeps the remark it already carried.
                pendingCourseResults.forEach(courseResult -> {
                    String remark = courseVariantIdToRemarkMap.get(courseResult.getCourseVariantId());
                    if (StringUtils.isNotEmpty(remark)) {
                        courseResult.setRemark(remark);
                    }
                });
            }
        }

        // When the DAO returns null, the whole summary block is skipped and
        // getPreviousYearPeriodRankModels returns an empty list.
        List<EvaluationPeriodRankModel> periodRankModels = periodRankDAO.findByPeriodSeqAndAdmission(studentMarksheetModel.getPeriodId(), studentMarksheetModel.getBatchId(),
                studentMarksheetModel.getAdmissionId(), periodSeq);
		if (periodRankModels != null) {

			JOB_LOGGER.info("Total Period Rank Models found {}", periodRankModels.size());
			// Rank rows with an empty period year are dropped. Because of this, a header period
			// year of "" never finds a group below.
			Map<String, List<EvaluationPeriodRankModel>> periodRankMap = periodRankModels.stream()
					.filter(rankModel -> StringUtils.isNotEmpty(rankModel.getPeriodYear()))
					.collect(Collectors.groupingBy(EvaluationPeriodRankModel::getPeriodYear));

			List<EvaluationPeriodRankModel> currentPeriodRankModels = periodRankMap.get(currentPeriodYear);
			EvaluationPeriodRankModel lastPeriodModel = null;
			if (currentPeriodRankModels != null) {
				// Only the row whose sequence equals the current period's is used for the current
				// summary.
				EvaluationPeriodRankModel currentPeriodModel = currentPeriodRankModels.stream()
						.filter(rankModel -> rankModel.getPeriodSeq() == periodSeq).findFirst().orElse(null);
				// For an even sequence, the previous sequence in the same period year also gets a
				// summary, e.g. sequence 4 uses sequence 3. For odd sequences the TypeTwo,
				// TypeFive and TypeSix fields stay unset.
				if (periodSeq % 2 == 0) {
					lastPeriodModel = currentPeriodRankModels.stream()
							.filter(rankModel -> rankModel.getPeriodSeq() == periodSeq - 1).findFirst().orElse(null);
				}

				// Current row mapping: TypeOne holds the period name, TypeThree the SGPA, TypeFour
				// the obtained credits, SubTypeOne the year, SubTypeTwo the CGPA and SubTypeThree
				// the accumulated credits. The numbers pass through convertNumberToFrench, and the
				// CGPA also picks the promotion label.
				if (currentPeriodModel != null) {
					completeReturn.setTypeOnePromotionStatus(currentPeriodModel.getPeriodName());
					completeReturn.setTypeThreePromotionStatus(convertNumberToFrench(currentPeriodModel.getSgpa()));
					completeReturn.setTypeFourPromotionStatus(
							convertNumberToFrench((double) currentPeriodModel.getObtainedCreditSum()));
					setCoursePromotionByCGPA(currentPeriodModel.getCgpa(), completeReturn);
					completeReturn.setSubTypeOnePromotionStatus(currentPeriodModel.getPeriodYear());
					completeReturn.setSubTypeTwoPromotionStatus(convertNumberToFrench(currentPeriodModel.getCgpa()));
					completeReturn.setSubTypeThreePromotionStatus(
							convertNumberToFrench((double) currentPeriodModel.getAccumulatedCreditSum()));
				}

				// The previous sequence contributes its name, its SGPA and its accumulated credit
				// sum, not its obtained credit sum.
				if (lastPeriodModel != null) {
					completeReturn.setTypeTwoPromotionStatus(lastPeriodModel.getPeriodName());
					completeReturn.setTypeFivePromotionStatus(convertNumberToFrench(lastPeriodModel.getSgpa()));
					completeReturn.setTypeSixPromotionStatus(
							convertNumberToFrench((double) lastPeriodModel.getAccumulatedCreditSum()));
				}
			}
		}
        // Summaries of earlier period years at the same level go into period one data. The result
        // is an empty list when rank rows or the current year are missing.
        List<MarksheetStudentLevelThreeModel> returnPreviousModelList = getPreviousYearPeriodRankModels(completeReturn, periodRankModels, currentPeriodYear,
                periodSeq);
        completeReturn.setPeriodOneData(returnPreviousModelList);

        // Second pass over the same pairs. A row is built for each level-wise entry, but the
        // variant key keeps only the first one, so remarks on later level entries of that variant
        // are discarded.
        studentMarksheetModel.getCourseMarksheetModels().forEach(courseMarksheetData -> {
            objects.forEach(object -> {
                if (object instanceof CourseMarksheetModel) {
                    CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;
                    if (objectDataCheck(courseMarksheetData, evaluationPlanMarksheetData)) {
                        for (EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData : evaluationPlanMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
                            // ✅ Delegate to separate method
                            courseLevelParsing(completeReturn, sortPlanList, courseMarksheetData, evaluationTypeMarksheetData, uniqueCourseCheckList, courseMap);
                        }
                    }
                }
            });
        });
        
        // Each pending result becomes a held row. Before it is added, every unpublished row of the
        // same parent course loses its parent mark text and earns no credit. Rows published by the
        // remark-only reset are left alone.
        if (!CollectionUtils.isEmpty(pendingCourseResults)) {
            for (PendingCourseResultModel pendingCourseResult : pendingCourseResults) {
				MarksheetStudentLevelThreeModel marksheetModel = getPendingResultModel(pendingCourseResult);
				Long courseId = marksheetModel.getParentCourseId() != null ? marksheetModel.getParentCourseId()
						: marksheetModel.getCourseId();
				sortPlanList.stream()
						.filter(m -> m.getParentCourseId().equals(courseId)
								&& Boolean.FALSE.equals(m.getWhetherPublish()))
						.forEach(m -> {
							m.setParentMarksInWords(null);
							m.setObtainedCredits(0f);
						});
				// The clearing above runs even when this key already exists and the pending row
				// itself is not added.
				if (uniqueCourseCheckList
						.add(pendingCourseResult.getAdmissionId() + "-" + pendingCourseResult.getCourseVariantId())) {
					sortPlanList.add(marksheetModel);
				}
            }
        }

        // Parent courses with a TP remark scoring below 10; every row of these courses earns 0
        // credits later.
        Set<Long> courseIdToSetZero = new HashSet<>();

        // Parent courses with an unpublished row in dash absent status; all their rows lose marks
        // and credits later.
        Set<Long> courseIdToSetNullInCaseOfAbsent = new HashSet<>();

        for (MarksheetStudentLevelThreeModel marksheetModel : sortPlanList) {

            String typeRemark = marksheetModel.getTypeRemark();
            // Only remarks containing "TP" (case-sensitive) are checked. A remark with no digits
            // yields "-1" and is skipped, as is one whose number is exactly -1. A remark that
            // cannot be parsed is logged and skipped.
            if (checkTPCondition(typeRemark)) {
                String mark = null;
                try {
                    mark = parseTPRemarkToNumber(typeRemark);
                    if (Double.parseDouble(mark) == -1){
                        continue;
                    }
                } catch (ParseException e) {
                    JOB_LOGGER.info("Unable to parse TP number exception::{}", typeRemark, e);
                    continue;
                }
                double markValue = Double.parseDouble(mark);

                // Any one of three values below 10 flags the parent course: the number in the
                // remark, the course-level marks or the row's own effective marks. E.g. remark "TP
                // 8,5" parses to 8.5, which flags the course even when both marks are 10 or above.
                // Null marks never flag.
                boolean isRemarkMarkBelowTen = markValue < 10;
                boolean isParentMarkBelowTen = marksheetModel.getCourseMarksObtained() != null && marksheetModel.getCourseMarksObtained() < 10;
                boolean isMarkBelowTen = marksheetModel.getEffectiveMarks() != null && marksheetModel.getEffectiveMarks() < 10;
                if (isRemarkMarkBelowTen || isParentMarkBelowTen || isMarkBelowTen) {
                    courseIdToSetZero.add(marksheetModel.getParentCourseId());
                }
            }

            // Remark-only rows never match here, because resetMarksForRemarkOnly clears their
            // status and marks them published.
            Optional.ofNullable(marksheetModel.getPlanAbsentDashStatus())
                    .filter(val -> AbsentDashStatusEnum.DASH.getCodeName().equals(val)
                            && Boolean.FALSE.equals(marksheetModel.getWhetherPublish()))
                    .ifPresent(val -> courseIdToSetNullInCaseOfAbsent.add(marksheetModel.getParentCourseId()));

        }

        // groupingBy rejects null keys, so every row must carry a parent course id by this point.
        // Pending rows always do, and regular rows take it from getCourseId.
        Map<Long, List<MarksheetStudentLevelThreeModel>> groupByCourseId = sortPlanList.stream().collect(Collectors.groupingBy(MarksheetStudentLevelThreeModel::getParentCourseId));

        // Each row gets the shared list of all rows of its parent course and the header publish
        // date.
        for (MarksheetStudentLevelThreeModel marksheetModel : sortPlanList) {
            List<MarksheetStudentLevelThreeModel> levelThreeModels = groupByCourseId.get(marksheetModel.getParentCourseId());
            marksheetModel.setMarksheetCourseLevelModels(levelThreeModels);
            marksheetModel.setPublishDate(completeReturn.getPublishDate());

            // The absent reset runs before the TP reset; both leave obtained credits at 0, so
            // their order does not change the credits.
            if (courseIdToSetNullInCaseOfAbsent.contains(marksheetModel.getParentCourseId())) {
                marksheetModel.setParentMarksInWords(null);
                marksheetModel.setCourseMarksObtained(null);
                marksheetModel.setObtainedCredits(0f);
            }

            if (courseIdToSetZero.contains(marksheetModel.getParentCourseId())) {
                marksheetModel.setObtainedCredits(0f);
            }
        }

        // isRemarkOnlyMarksheet also returns true for an empty row list, so an empty marksheet is
        // flagged remark-only and each row would be labelled "Validation".
        boolean isRemarkOnly = isRemarkOnlyMarksheet(sortPlanList);
        completeReturn.setIsRemarkContain(isRemarkOnly);
        for (MarksheetStudentLevelThreeModel model : sortPlanList) {

            model.setWhetherProvisionalCourse(isRemarkOnly);
            model.setLevelName(isRemarkOnly ? "Validation" : "");
        }
        // Comparator.comparing throws on a null key, so every row needs a paper code here. Equal
        // codes keep their build order because List.sort is stable.
        sortPlanList.sort(Comparator.comparing(MarksheetStudentLevelThreeModel::getPaperCode));
        completeReturn.setMarksheetStudentLevelThreeModels(sortPlanList);
    }

	/**
	 * Summarises rank rows of other period years that start with the same first character as the
	 * current year and whose sequence is not beyond the current one. E.g. with current year "L2",
	 * rows of "L1" are kept but rows of "M1" are not. One summary is produced per year, and no
	 * ordering of the years is applied.
	 */
	private List<MarksheetStudentLevelThreeModel> getPreviousYearPeriodRankModels(MarksheetForOtherAndAcademicBothListModel completeReturn,
			List<EvaluationPeriodRankModel> periodRankModels, String currentPeriodYear, int periodSeq) {
		List<MarksheetStudentLevelThreeModel> returnPreviousModelList = new ArrayList<>();
        if (periodRankModels != null && StringUtils.isNotEmpty(currentPeriodYear)) {

            // charAt(0) is reached only after the emptiness check above, so it cannot fail on an
            // empty year.
            String levelYear = String.valueOf(currentPeriodYear.charAt(0));
            
            // The exclusion compares against the header year ignoring case, while the prefix test
            // is case-sensitive.
            Map<String, List<EvaluationPeriodRankModel>> periodRankByPeriodYear = periodRankModels
                    .stream()
                    .filter(m -> !StringUtils.equalsIgnoreCase(m.getPeriodYear(), completeReturn.getPeriodYear())
                            && m.getPeriodSeq() <= periodSeq && StringUtils.startsWith(m.getPeriodYear(), levelYear))
                    .collect(Collectors.groupingBy(EvaluationPeriodRankModel::getPeriodYear));

            for (Map.Entry<String, List<EvaluationPeriodRankModel>> entry : periodRankByPeriodYear.entrySet()) {
                String periodYear = entry.getKey();
                List<EvaluationPeriodRankModel> models = entry.getValue();

                // Sorting by sequence first matters because getPeriodYearWiseModel reads meaning
                // from each row's position.
                models.sort((m1, m2) -> Integer.compare(m1.getPeriodSeq(), m2.getPeriodSeq()));

                MarksheetStudentLevelThreeModel periodYearModel = getPeriodYearWiseModel(periodYear, models);

                returnPreviousModelList.add(periodYearModel);
            }
        }
		return returnPreviousModelList;
	}

    /**
     * Builds one candidate row from a matched course entry and one level entry; it is added only
     * when its admission and variant key is new. The remark-only flag is unboxed when passed on,
     * so it must not be null.
     */
    private void courseLevelParsing(MarksheetForOtherAndAcademicBothListModel completeReturn, List<MarksheetStudentLevelThreeModel> sortPlanList, CourseMarksheetModel courseMarksheetData, EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData,
            Set<String> uniqueCourseCheckList, Map<Long, NameValueModel> courseMap) {
        MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
        Long courseId = getCourseId(courseMarksheetData);
        // A course missing from the map yields an empty record, so credits and grade are whatever
        // an empty NameValueModel holds.
        NameValueModel courseModel = courseMap.getOrDefault(courseId, new NameValueModel());
        Boolean isRemarkOnly = evaluationTypeMarksheetData.getRemarkOnly();

        setBasicCourseDetails(marksheetStudentLevelThreeModel, completeReturn, courseMarksheetData, courseModel);

        // Component rows take the parent course's code and marks; stand-alone courses use their
        // own.
        if (courseMarksheetData.getParentCourseId() != null) {
            handleParentCourse(marksheetStudentLevelThreeModel, courseMarksheetData, isRemarkOnly, courseModel);
        } else {
            handleRegularCourse(marksheetStudentLevelThreeModel, courseMarksheetData, isRemarkOnly, courseModel);
        }

        // Only non-empty remarks are copied. A row without one fails the remark-only test for the
        // whole sheet.
        if (StringUtils.isNotEmpty(evaluationTypeMarksheetData.getRemark())) {
            setRemarks(evaluationTypeMarksheetData, marksheetStudentLevelThreeModel);
        }



        if (uniqueCourseCheckList.add(courseMarksheetData.getAdmissionId() + "-" + courseMarksheetData.getCourseVariantId())) {
            sortPlanList.add(marksheetStudentLevelThreeModel);
        }
    }

	/**
	 * The first row by sequence gives the period name and obtained credits, and the second gives
	 * the last school name and previous credits. Sequence and accumulated credits are overwritten
	 * on every pass, so they end with the last row. E.g. sequences 1 and 2 yield names from both
	 * and accumulated credits from 2; a third row changes only those last two fields.
	 */
	private static MarksheetStudentLevelThreeModel getPeriodYearWiseModel(String periodYear,
			List<EvaluationPeriodRankModel> models) {
		MarksheetStudentLevelThreeModel periodYearModel = new MarksheetStudentLevelThreeModel();

		periodYearModel.setPeriodYear(periodYear);

		for (int i = 0; i < models.size(); i++) {
		    EvaluationPeriodRankModel currentModel = models.get(i);
		    if (i == 0) {
		        periodYearModel.setPeriodName(currentModel.getPeriodName());
		        periodYearModel.setPeriodCreditSum(currentModel.getObtainedCreditSum());
		    } else if (i == 1) {
		        periodYearModel.setLastSchoolName(currentModel.getPeriodName());
		        periodYearModel.setPreviousPeriodCreditSum(currentModel.getObtainedCreditSum());
		    }
		    periodYearModel.setProgramPeriodSeq(currentModel.getPeriodSeq());
		    periodYearModel.setAccumulatedCreditSum(currentModel.getAccumulatedCreditSum());
		}
		return periodYearModel;
	}

    /**
     * True only when every row has a non-empty remark that does not contain "TP". allMatch makes
     * an empty list true.
     */
    private static boolean isRemarkOnlyMarksheet(List<MarksheetStudentLevelThreeModel> sortPlanList) {
        return sortPlanList.stream().allMatch(model -> StringUtils.isNotEmpty(model.getTypeRemark())
                && !StringUtils.contains(model.getTypeRemark(), "TP"));
    }

    private void setRemarks(EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData, MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel) {
        marksheetStudentLevelThreeModel.setTypeRemark(evaluationTypeMarksheetData.getRemark());
    }

    /**
     * Null-safe: a null remark gives false.
     */
    private boolean checkTPCondition(String remark) {
        return StringUtils.contains(remark, "TP");
    }

    /**
     * Both plan ids must be present and equal, and the course variant ids must match. The first
     * entry's variant id is dereferenced, so it must not be null.
     */
    private boolean objectDataCheck(CourseMarksheetModel courseMarksheetData , CourseMarksheetModel evaluationPlanMarksheetData){
        return courseMarksheetData.getEvaluationPlanId() != null && evaluationPlanMarksheetData.getEvaluationPlanId() != null
                && courseMarksheetData.getEvaluationPlanId().equals(evaluationPlanMarksheetData.getEvaluationPlanId())
                && courseMarksheetData.getCourseVariantId().equals(evaluationPlanMarksheetData.getCourseVariantId());
    }

    /**
     * Case-insensitive match; a null code returns false.
     */
    @Override
    public Boolean isResponsibleFor(String templateCode) {
        return StringUtils.equalsIgnoreCase(templateCode, "SCU_MARKSHEET");
    }

    /**
     * Pending rows are on hold, unpublished and earn no credit. Their grade comes from the subject
     * additional code, and their paper code and name come from the parent course, the code falling
     * back to the course code when there is no parent course. The credit
     * prefers the parent course credit over the course credit.
     */
    private static MarksheetStudentLevelThreeModel getPendingResultModel(PendingCourseResultModel pendingCourseResult) {
        // The hold and unpublished flags let the pending merge and the dash pass treat this row
        // like an unpublished course row.
        MarksheetStudentLevelThreeModel marksheetModel = new MarksheetStudentLevelThreeModel();

        marksheetModel.setPeriodId(pendingCourseResult.getPeriodId());

        marksheetModel.setCourseId(pendingCourseResult.getCourseId());
        marksheetModel.setIsHold(true);
        marksheetModel.setGrade(pendingCourseResult.getSubjectAdditionalCode());
        marksheetModel.setTypeRemark(pendingCourseResult.getRemark());

        marksheetModel.setPaperCode(pendingCourseResult.getParentCourseCode() != null ?
                pendingCourseResult.getParentCourseCode() : pendingCourseResult.getCourseCode());
        marksheetModel.setPaperName(pendingCourseResult.getParentCourseName());

        marksheetModel.setWhetherPublish(false);

        // Without a parent, the course serves as its own parent, so grouping and the pending match
        // by parent course id still work.
        if (pendingCourseResult.getParentCourseId() != null) {
            marksheetModel.setCourseName(pendingCourseResult.getCourseComponentName());
            marksheetModel.setCourseGroupCode(pendingCourseResult.getCourseComponentCodeName());
            marksheetModel.setParentCourseId(pendingCourseResult.getParentCourseId());
        } else {
            marksheetModel.setCourseName(pendingCourseResult.getCourseName());
            marksheetModel.setCourseGroupCode(pendingCourseResult.getCourseCode());
            marksheetModel.setParentCourseId(pendingCourseResult.getCourseId());
        }

        Float courseCredit = pendingCourseResult.getParentCourseCredit() != null ?
                pendingCourseResult.getParentCourseCredit() : pendingCourseResult.getCourseCredit();
        marksheetModel.setCredits(courseCredit);
        marksheetModel.setObtainedCredits(0f);
        return marksheetModel;
    }

    /**
     * Null gives "" and zero gives "0", which also maps -0.0 to "0". Other values get at most two
     * decimals with trailing zeros dropped, a comma decimal separator and a space between
     * thousands. E.g. 1234.5 gives "1 234,5" and 12.456 gives "12,46".
     */
    public String convertNumberToFrench(Double number) {
        if (number == null) return "";

        if (number == 0) {
            return "0";
        }

        DecimalFormatSymbols symbols = new DecimalFormatSymbols(french);
        symbols.setDecimalSeparator(',');
        symbols.setGroupingSeparator(' ');

        DecimalFormat decimalFormat = new DecimalFormat("#,##0.##", symbols);
        return decimalFormat.format(number);
    }

    /**
     * Keys each course by its second id when present, else its id; on a duplicate key the later
     * entry replaces the earlier. Null or empty input yields an empty immutable map, which
     * getOrDefault still reads.
     */
    private Map<Long, NameValueModel> createCourseMap(List<NameValueModel> courseList) {
        if (CollectionUtils.isEmpty(courseList)) {
            return Collections.emptyMap();
        }

        return courseList.stream()
                .collect(Collectors.toMap(
                        model -> model.getSecondId() != null ? model.getSecondId() : model.getId(),
                        model -> model,
                        (existing, replacement) -> replacement
                ));
    }

    /**
     * Keeps only digits, commas, dots and minus signs, turns commas into dots and parses the text
     * with English rules. A whole number comes back without decimals and any other value with
     * exactly two. E.g. "TP : 12" gives "12", "TP 8,5" gives "8.50", and text with no digits gives
     * "-1".
     */
    public String parseTPRemarkToNumber(final String numberString) throws ParseException {
        String sanitizedString = numberString.replaceAll("[^\\d,.-]", "");
        if (sanitizedString.isEmpty()) {
            return "-1";
        }
        sanitizedString = sanitizedString.replace(',', '.');
        NumberFormat numberFormat = NumberFormat.getInstance(Locale.ENGLISH);

        // NumberFormat.parse reads only the leading numeric part, and throws ParseException when
        // the text does not start with a number, such as a lone "-".
        Number parsedNumber = numberFormat.parse(sanitizedString);
        if (parsedNumber.doubleValue() % 1 == 0) {
            return String.valueOf(parsedNumber.intValue());
        } else {
            DecimalFormat decimalFormat = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
            return decimalFormat.format(parsedNumber);
        }
    }

    /**
     * Bands are inclusive at the lower bound and exclusive at the upper: [10,12) gives Passable,
     * [12,14) Assez Bien, [14,16) Bien and 16 or more Très Bien. E.g. 13.5 gives Assez Bien. A
     * null CGPA, or one below 10, leaves the status unchanged.
     */
    private void setCoursePromotionByCGPA(Double cgpa, MarksheetForOtherAndAcademicBothListModel completeReturn) {
        if (cgpa == null) return;

        if (cgpa >= 10 && cgpa < 12) {
            JOB_LOGGER.info(PASSABLE);
            completeReturn.setCoursePromotionStatus(PASSABLE);
        } else if (cgpa >= 12 && cgpa < 14) {
            completeReturn.setCoursePromotionStatus(ASSEZ_BIEN);
        } else if (cgpa >= 14 && cgpa < 16) {
            completeReturn.setCoursePromotionStatus(BIEN);
        } else if (cgpa >= 16) {
            completeReturn.setCoursePromotionStatus(TRES_BIEN);
        } else {
            // NaN also lands here, since every comparison above is false for it.
            JOB_LOGGER.info("CGPA is below the passing mark. {}", cgpa);
        }
    }
    
    /**
     * The parent course id wins, so all components share one course record and one group key.
     */
    private Long getCourseId(CourseMarksheetModel courseMarksheetData) {
        Long parentCourseId = courseMarksheetData.getParentCourseId();
        return parentCourseId != null ? parentCourseId : courseMarksheetData.getCourseId();
    }

    /**
     * Marks the row published with full offered credit and clears every mark and the absent
     * status. Because of this, the pending clearing and the dash absent pass, which both need an
     * unpublished row, skip it.
     */
    private void resetMarksForRemarkOnly(MarksheetStudentLevelThreeModel model, NameValueModel courseModel) {
        model.setWhetherPublish(true);
        model.setObtainedCredits(courseModel.getOfferedCredit());
        model.setPlanAbsentDashStatus(null);
        model.setMarksInWords(null);
        model.setEffectiveMarks(null);

        model.setCourseMarksObtained(null);
        model.setParentMarksInWords(null);
    }

    /**
     * Sets the defaults every row starts with: not held, unpublished, credits and grade from the
     * course record, and effective marks with their French text. The handlers called next may
     * overwrite marks, credits and the publish flag.
     */
    private void setBasicCourseDetails(MarksheetStudentLevelThreeModel model,
                                      MarksheetForOtherAndAcademicBothListModel completeReturn,
                                      CourseMarksheetModel courseMarksheetData,
                                      NameValueModel courseModel) {
        model.setIsHold(false);
        model.setWhetherPublish(false);
        model.setPeriodId(courseMarksheetData.getPeriodId());
        model.setPublishDate(completeReturn.getPublishDate());
        model.setPlanAbsentDashStatus(courseMarksheetData.getAbsentDashStatus());
        model.setParentCourseId(getCourseId(courseMarksheetData));
        model.setCredits(courseModel.getOfferedCredit());
        model.setGrade(courseModel.getValue());

        String marksInFrench = convertNumberToFrench(courseMarksheetData.getEffectiveMarks());
        model.setEffectiveMarks(courseMarksheetData.getEffectiveMarks());
        model.setMarksInWords(marksInFrench);

        model.setCourseName(courseMarksheetData.getCourseName());
        model.setCourseGroupCode(courseMarksheetData.getPaperCodePrintName());
    }

    /**
     * Component rows print the parent course's code and name as their paper code and name, so
     * siblings sort next to each other.
     */
    private void handleParentCourse(MarksheetStudentLevelThreeModel model,
                                   CourseMarksheetModel courseMarksheetData,
                                   boolean isRemarkOnly,
                                   NameValueModel courseModel) {
        if (isRemarkOnly) {
            resetMarksForRemarkOnly(model, courseModel);
        } else {
            setParentCourseMarks(model, courseMarksheetData, courseModel);
        }

        model.setPaperCode(courseMarksheetData.getParentCourseCodePrintName());
        model.setPaperName(courseMarksheetData.getParentCourseName());

        setPaperCodeAndName(courseMarksheetData.getParentCourseCodePrintName(), courseMarksheetData.getParentCourseName(), model);
    }


    /**
     * A stand-alone course uses its own code and name as its paper code and name.
     */
    private void handleRegularCourse(MarksheetStudentLevelThreeModel model,
                                    CourseMarksheetModel courseMarksheetData,
                                    boolean isRemarkOnly,
                                    NameValueModel courseModel) {
        if (isRemarkOnly) {
            resetMarksForRemarkOnly(model, courseModel);
        } else {
            setRegularCourseMarks(model, courseMarksheetData, courseModel);
        }
        setPaperCodeAndName(courseMarksheetData.getCourseCode(), courseMarksheetData.getCourseName(), model);
    }

    /**
     * Credits depend on the parent course's effective marks, so every component of one parent gets
     * the same outcome. E.g. parent marks 11.5 with offered credit 6 give 6, and 9.75 gives 0.
     */
    private void setParentCourseMarks(MarksheetStudentLevelThreeModel model,
                                     CourseMarksheetModel courseMarksheetData,
                                     NameValueModel courseModel) {
        float obtainedCredits = calculateObtainedCredits(
                courseMarksheetData.getParentCourseEffectiveMarks(), courseModel);

        model.setObtainedCredits(obtainedCredits);
        String parentMarksInFrench = convertNumberToFrench(courseMarksheetData.getParentCourseEffectiveMarks());
        model.setCourseMarksObtained(courseMarksheetData.getParentCourseEffectiveMarks());
        model.setParentMarksInWords(parentMarksInFrench);
    }

    private void setPaperCodeAndName(String paperCode, String paperName, MarksheetStudentLevelThreeModel model) {
        model.setPaperCode(paperCode);
        model.setPaperName(paperName);
    }

    /**
     * Same credit rule as for components, but based on the course's own effective marks. These are
     * stored in the parent mark fields, so both kinds of row expose their deciding mark the same
     * way.
     */
    private void setRegularCourseMarks(MarksheetStudentLevelThreeModel model,
                                      CourseMarksheetModel courseMarksheetData,
                                      NameValueModel courseModel) {
        float obtainedCredits = calculateObtainedCredits(
                courseMarksheetData.getEffectiveMarks(), courseModel);

        model.setObtainedCredits(obtainedCredits);
        String parentMarksInFrench = convertNumberToFrench(courseMarksheetData.getEffectiveMarks());
        model.setCourseMarksObtained(courseMarksheetData.getEffectiveMarks());
        model.setParentMarksInWords(parentMarksInFrench);
    }

    /**
     * Returns the full offered credit when the marks are 10 or more, inclusive, and 0 when they
     * are lower or null. Partial credit is never given.
     */
    private float calculateObtainedCredits(Double effectiveMarks, NameValueModel courseModel) {
        return (effectiveMarks != null && effectiveMarks >= 10)
                ? courseModel.getOfferedCredit() : 0f;
    }
}
