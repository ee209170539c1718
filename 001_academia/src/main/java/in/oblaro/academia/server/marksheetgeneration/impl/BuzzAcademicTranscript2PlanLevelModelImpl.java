/*
 * Builds the course and program rows for one student's academic transcript on the
 * BUZZ_ACADEMIC_TRANSCRIPT_2 template. generalSetup loads the admission and fills the identity
 * fields, including the student id that academicHierarchyIteration later reads, so it has to run
 * first. academicHierarchyIteration turns each course row into a MarksheetStudentLevelThreeModel
 * through courseLevelParsing, which also adds to shared credit-sum maps and a list of capstone
 * codes. It then groups the rows by program and attaches the sorted course list, credit totals,
 * distinction labels, qualifier notes and a conduct remark. transcriptSetup reads the program list
 * that academicHierarchyIteration stored and files it by program period sequence.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.constants.ExamBuzzConstant;
import in.oblaro.academia.common.enumeration.PassingOutStatus;
import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.DisciplinaryActionSUDAO;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.DisciplinaryActionSU;
import in.oblaro.academia.server.entity.SanctionDetails;
import in.oblaro.academia.server.marksheetgeneration.CollegeTranscriptJobDetailsAbstractModel;
import in.oblaro.academia.server.model.BuzzPassingOutModel;
import in.oblaro.academia.server.model.BuzzProgramDetailModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.CourseService;
import in.oblaro.academia.server.service.ExamStudentAverageService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.ProgramService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class BuzzAcademicTranscript2PlanLevelModelImpl extends CollegeTranscriptJobDetailsAbstractModel {

    @Autowired
    @Lazy
    private AdmissionDAO admissionDAO;

    @Autowired
    @Lazy
    private CourseService courseService;

    @Autowired
    @Lazy
    private ExamStudentAverageService examStudentAverageService;

    @Autowired
    @Lazy
    private ProgramService programService;

    /**
     * The field name matches its type name, so calls written as
     * ProgramBatchStudentService.findPBSByStudentId in getPBSMap go through this injected
     * instance.
     */
    @Autowired
    @Lazy
    private ProgramBatchStudentService ProgramBatchStudentService;

    @Autowired
    @Lazy
    private EvaluationPlanRankDAO evaluationPlanRankDAO;
    /**
     * Supplies both the student's disciplinary actions and the sanction details that
     * disciplionaryActionMethod checks when it builds the conduct remark.
     */
    @Autowired
    @Lazy
    DisciplinaryActionSUDAO disciplinaryActionSUDAO;

    @Autowired
    @Lazy
    private AdmissionService admissionService;

    /**
     * The COL* codes are the language papers whose short names addNoteForBEF0701 and
     * addNoteSectionForBEI0701 collect into the method remark.
     */
    private static final String C_COLA5112 = "COLA5112";
    private static final String C_COLX5112 = "COLX5112";
    private static final String C_COLZ5112 = "COLZ5112";
    private static final String C_COLN5112 = "COLN5112";
    private static final String C_COLS5112 = "COLS5112";
    private static final String C_COLT5112 = "COLT5112";
    /**
     * IFFA7411 and the six IF*7412 codes give BEI0701 its First Additional Language qualifiers;
     * the two formats differ only by the " / " separator.
     */
    private static final String C_IFFA7411 = "IFFA7411";
    private static final String C_IFAA7412 = "IFAA7412";
    private static final String C_IFAX7412 = "IFAX7412";
    private static final String C_IFAZ7412 = "IFAZ7412";
    private static final String C_IFAS7412 = "IFAS7412";
    private static final String C_IFAT7412 = "IFAT7412";
    private static final String C_IFAN7412 = "IFAN7412";
    /**
     * Passed BEI0701 papers with these three codes fill the math, science-and-technology and
     * social-science buffers, which are added to the qualifiers after the loop.
     */
    private static final String C_TIMA7312 = "TIMA7312";
    private static final String C_TNST7412 = "TNST7412";
    private static final String C_TISS7412 = "TISS7412";
    /**
     * The SP* and FD* codes key the PGCE0701 qualifier tables that are built in the static block.
     */
    private static final String C_SPEC7111 = "SPEC7111";
    private static final String C_SPDE7111 = "SPDE7111";
    private static final String C_SPDL7111 = "SPDL7111";
    private static final String C_SPMA7111 = "SPMA7111";
    private static final String C_FDAC7111 = "FDAC7111";
    private static final String C_FDBS7111 = "FDBS7111";
    private static final String C_FDEN7111 = "FDEN7111";
    private static final String C_FDLO7111 = "FDLO7111";
    private static final String C_FDMA7111 = "FDMA7111";
    private static final String C_FDEC7111 = "FDEC7111";
    /**
     * PGCE0701 language papers whose short names go into the method remark once they are passed.
     */
    private static final String C_PXND5112 = "PXND5112";
    private static final String C_PROX5112 = "PROX5112";
    private static final String C_PROZ5112 = "PROZ5112";
    private static final String C_PRON5112 = "PRON5112";
    private static final String C_PXTW5112 = "PXTW5112";
    private static final String C_PXSL5112 = "PXSL5112";
    private static final String C_PXSW5112 = "PXSW5112";
    private static final String C_PXSS5112 = "PXSS5112";
    private static final String C_PXVE5112 = "PXVE5112";
    private static final String C_PXTS5112 = "PXTS5112";
    /**
     * For PGCE0701, a row with this paper code and exam status "E" turns on the ICT course flag.
     */
    private static final String C_PRPC110 = "PRPC110";
    /**
     * Default plan remark; disciplionaryActionMethod swaps it for an empty string when a listed
     * sanction applies.
     */
    private static final String CONDUCT_SATISFACTORY = "Conduct: Satisfactory";
    private static final String QUALIFICATION_DISTINCTION = "Qualification Obtained with Distinction";
    /**
     * Suffix added to a program code to form a second key in the updateDistinction result; that
     * key holds the generic DISTINCTION flag apart from the program's label.
     */
    private static final String IS_DISTINCTION = "_IS_DISTINCTION";
    /**
     * Label values that updateDistinction stores under the bare program code and that
     * academicHierarchyIteration copies into periodStatus.
     */
    private static final String WITH_MERIT_DISTINCTION = "WITH_MERIT_DISTINCTION";
    private static final String GRADUATE_DISTINCTION = "GRADUATE_DISTINCTION";
    private static final String DISTINCTION = "DISTINCTION";
    private static final String NOT_DISTINCTION = "NOT_DISTINCTION";
    private static final String GRADUATE = "GRADUATE";
    /**
     * Sanction type values that suppress the conduct remark; List.contains matches them exactly
     * and is case-sensitive.
     */
    private final List<String> targetNames = Arrays.asList("Expulsion",
            "Final Written Warning",
            "Suspension",
            "Exclusion from Course",
            "Alleged Fraud/ Misrepresentation");
    /**
     * Only the insertion order of the keys matters to the code shown: the static block walks them
     * in order to hand out qualifier ranks, and LinkedHashMap keeps that order.
     */
    private static final Map<String, Integer> PGCE0701_SORT_ORDER = new LinkedHashMap<>();
    /**
     * Unmodifiable map from paper code to the qualifier text that addNoteSectionForPGCE0701 adds
     * to the remarks.
     */
    private static final Map<String, String> PGCE0701_PAPERCODE_TO_QUALIFIER;
    /**
     * Position of each qualifier text in the PGCE0701 remark order; courseQualifierOperation sorts
     * on it.
     */
    private static final Map<String, Integer> PGCE0701_QUALIFIER_RANK;

    static {
        // The SP* codes are put in before the FD* codes, which places every Senior Phase qualifier
        // ahead of every Further Education one.
        PGCE0701_SORT_ORDER.put(C_SPEC7111, 1);
        PGCE0701_SORT_ORDER.put(C_SPDE7111, 1);
        PGCE0701_SORT_ORDER.put(C_SPDL7111, 1);
        PGCE0701_SORT_ORDER.put(C_SPMA7111, 1);
        PGCE0701_SORT_ORDER.put(C_FDAC7111, 2);
        PGCE0701_SORT_ORDER.put(C_FDBS7111, 2);
        PGCE0701_SORT_ORDER.put(C_FDEN7111, 2);
        PGCE0701_SORT_ORDER.put(C_FDLO7111, 2);
        PGCE0701_SORT_ORDER.put(C_FDMA7111, 2);
        PGCE0701_SORT_ORDER.put(C_FDEC7111, 2);

        // paperCode → qualifier
        Map<String, String> tmp = new LinkedHashMap<>();
        tmp.put(C_SPEC7111, "Senior Phase Economics and Management Sciences");
        tmp.put(C_SPDE7111, "Senior Phase English");
        tmp.put(C_SPDL7111, "Senior Phase Life Orientation");
        tmp.put(C_SPMA7111, "Senior Phase Mathematics");
        tmp.put(C_FDAC7111, "Further Education and Training Phase Accounting");
        tmp.put(C_FDBS7111, "Further Education and Training Phase Business Studies");
        tmp.put(C_FDEN7111, "Further Education and Training Phase English");
        tmp.put(C_FDLO7111, "Further Education and Training Phase Life Orientation");
        tmp.put(C_FDMA7111, "Further Education and Training Phase Mathematics");
        tmp.put(C_FDEC7111, "Further Education and Training Phase Economics");
        PGCE0701_PAPERCODE_TO_QUALIFIER = Collections.unmodifiableMap(tmp);

        // qualifierRankByQualifier: assign ranks in the order of first qualifier appearance by SORT_ORDER
        Map<String, Integer> rankTmp = new HashMap<>();
        // Walking the keys gives "Senior Phase Economics and Management Sciences" rank 0, "Senior
        // Phase English" rank 1, and so on up to the Further Education Economics qualifier at rank
        // 9. The containsKey check would keep the first rank if two codes shared one qualifier
        // text.
        int rank = 0;
        for (String paperCode : PGCE0701_SORT_ORDER.keySet()) {
            String qual = PGCE0701_PAPERCODE_TO_QUALIFIER.get(paperCode);
            if (qual != null && !rankTmp.containsKey(qual)) {
                rankTmp.put(qual, rank++);
            }
        }
        PGCE0701_QUALIFIER_RANK = Collections.unmodifiableMap(rankTmp);
    }

    /**
     * Case-insensitive match on the template code; a null code gives false.
     */
    @Override
    public Boolean isResponsibleFor(String templateCode) {
        return StringUtils.equalsIgnoreCase(templateCode, "BUZZ_ACADEMIC_TRANSCRIPT_2");
    }

    @Override
    public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel) {

        // Assumes the admission and its student and person are present, because each one is
        // dereferenced below with no null check.
        Admission admission = admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getSetupAdmissionId());
        JOB_LOGGER.info("generalSetup Start :: " + admission.getCode() + " : " + admission.getStudent().getPrintName());


        Long studentId = studentMarksheetModel.getStudentId();
        List<Long> studentIds = new ArrayList<>();
        studentIds.add(studentId);

        // The setup admission id is copied to both the student model and the result so the two
        // carry the same admission.
        studentMarksheetModel.setAdmissionId(studentMarksheetModel.getSetupAdmissionId());
        // academicHierarchyIteration later uses this student id for the batch, distinction and
        // pass-out lookups, so it must be set before that method runs.
        completeReturn.setStudentId(admission.getStudent().getId());
        completeReturn.setAdmissionId(studentMarksheetModel.getSetupAdmissionId());
        completeReturn.setName(admission.getStudent().getPrintName());
        completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
        completeReturn.setAadharNumber(admission.getStudent().getPerson().getNationalID());
        // Falls back to the current time when the caller gave no publish date.
        completeReturn.setPublishDate(studentMarksheetModel.getPublishDate() != null ? studentMarksheetModel.getPublishDate() : new Date());

        JOB_LOGGER.debug("generalSetup End :: {} : {}", admission.getCode(), admission.getStudent().getPrintName());
    }

    /**
     * Turns every course row into a transcript row, then builds one program-level model per
     * program code from those rows. Promotional programs go into MarksheetStudentLevelThreeModels
     * and group-5 programs into the non-promotional list; both lists end up sorted by admission
     * date and then by program code.
     */
    @Override
    public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn,
                                           MarksheetJobDetailsModel marksheetJobDetailsModel,
                                           Map<String, RevisedGradeModel> revisedGradeData,
                                           Map<String, String> genericRemarkMap,
                                           Map<String, ExamStudentAverageModel> studentAverageMap,
                                           Map<String, ExamStudentAverageModel> examCourseAverageMap,
                                           Map<Long, NameValueModel> succedingPrograms,
                                           Map<String, Boolean> whetherEquivalentEventInCourseMap,
                                           Map<String, Boolean> whetherCourseRepetition,
                                           StudentMarksheetModel studentMarksheetModel,
                                           List<Object> objects,
                                           Set<Object> notAvailableLevelInMarksheet) {
        JOB_LOGGER.debug("academicHierarchyIteration Start :: " + completeReturn.getName());

        // sortPlanList gets rows from ordinary programs; slpGroupList gets rows whose program
        // group id is 5. courseLevelParsing chooses between them.
        List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<>();
        List<MarksheetStudentLevelThreeModel> slpGroupList = new ArrayList<>();
        List<MarksheetStudentLevelThreeModel> programWiseLevelThreeModel = new ArrayList<>(0);
        List<MarksheetStudentLevelThreeModel> programWiseSLPCourseModelList = new ArrayList<>(0);
        Set<Long> periodIds = new HashSet<>();
        List<Long> courseIds = new ArrayList<>();
        Set<Long> courseVariantIds = new HashSet<>();
        // Holds the "courseVariantId-periodId" keys already seen, so each variant and period pair
        // produces at most one transcript row.
        Set<String> uniqueCheckList = new HashSet<>();
        // Linked sets keep the ids in the order they are first met in the course rows.
        Set<Long> programIds = new LinkedHashSet<>();
        Set<Long> batchIds = new LinkedHashSet<>();
        // One pass gathers every id that the bulk lookups below need.
        studentMarksheetModel.getCourseMarksheetModels().forEach(courseMarksheetData -> {
            courseIds.add(courseMarksheetData.getCourseId());
            periodIds.add(courseMarksheetData.getPeriodId());
            courseVariantIds.add(courseMarksheetData.getCourseVariantId());
            programIds.add(courseMarksheetData.getProgramId());
            batchIds.add(courseMarksheetData.getBatchId());
        });

        List<Admission> admissionList = admissionService.findByStudentId(studentMarksheetModel.getStudentId());
        // Null ids are dropped from these four collections before they are passed to the service
        // and DAO lookups.
        removeNullValues(courseIds);
        removeNullValues(periodIds);
        removeNullValues(courseVariantIds);
        removeNullValues(programIds);

        // Keyed in the same "courseVariantId-periodId" form as getKey, so courseLevelParsing can
        // find a row's offered credits and cut-off mark directly.
        Map<String, NameValueModel> paramDataMap = getParamDataMap(periodIds, courseVariantIds);
        Map<Long, String> courseNqfLevelMap = getCourseNqfLevel(courseIds);
        Map<String, Long> programGroupMap = programService.findProgramGroupByProgramIds(programIds);
        // Period summaries keyed by program period sequence; courseLevelParsing uses them for the
        // period dates and the obtained-credit sum.
        Map<Integer, StudentMarksheetModel.PastPeriodData> periodMap = getPeriodMap(studentMarksheetModel);
        // Batch details for the student keyed by program code; courseLevelParsing reads them for
        // the batch dates, NQF level and minimum credits.
        Map<String, List<BuzzProgramDetailModel>> pbsMap = getPBSMap(batchIds, completeReturn.getStudentId());
        // courseLevelParsing fills both sums: one keyed "programCode-year" and one keyed by
        // program code, each counting only completed courses.
        Map<String, Float> creditSumByProgramYear = new HashMap<>();
        Map<String, Float> getOfferedCreditSumByProgram = new HashMap<>();
        Map<String, List<NameValueModel>> distinctionMap = getDistinctionMap(completeReturn.getStudentId(), programIds);
        // Gathers program codes whose capstone course row has status "E"; updateDistinction reads
        // it to pick the graduate labels.
        List<String> eSysmbolList = new ArrayList<>();
        List<DisciplinaryActionSU> disciplionaryList = disciplinaryActionSUDAO.getDisciplinaryActions(studentMarksheetModel.getStudentId());
        List<SanctionDetails> sanctionList = disciplinaryActionSUDAO.getSanctionTypeForBuzz(studentMarksheetModel.getStudentId());

        JOB_LOGGER.debug("courseLevelParsing Loop Start :: {}", completeReturn.getName());

        // Rows without a course variant or a period are skipped because the lookup and dedup key
        // needs both ids.
        for (CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {
            if (courseMarksheetData.getCourseVariantId() != null && courseMarksheetData.getPeriodId() != null) {
                courseLevelParsing(sortPlanList, courseNqfLevelMap, programGroupMap, slpGroupList, courseMarksheetData, uniqueCheckList, paramDataMap, periodMap, pbsMap, getOfferedCreditSumByProgram, creditSumByProgramYear, eSysmbolList, admissionList);
            }
        }
        JOB_LOGGER.debug("courseLevelParsing Loop End :: {}", completeReturn.getName());
        // The pass-out lookup and updateDistinction come after the loop because updateDistinction
        // relies on eSysmbolList, which only the loop fills.
        Map<String, List<BuzzPassingOutModel>> passoutMap = examStudentAverageService.findAllPassoutByProgramId(completeReturn.getStudentId(), programIds);
        Map<String, String> distinctionReturnMap = updateDistinction(distinctionMap, passoutMap, eSysmbolList);
        JOB_LOGGER.debug("Distinction map! :: {}", distinctionReturnMap);

        // groupingBy builds a HashMap, so programs come out in no fixed order; sortProgramList
        // fixes the order later. A row with a null program code would make groupingBy throw.
        Map<String, List<MarksheetStudentLevelThreeModel>> groupByProgramCode = sortPlanList.stream().collect(Collectors.groupingBy(MarksheetStudentLevelThreeModel::getProgramCode));
        groupByProgramCode.keySet().forEach(
                programCode -> {
                    List<MarksheetStudentLevelThreeModel> courseLevelDataList = groupByProgramCode.get(programCode);
                    // The first row in the group also serves as the program header. Because the
                    // sorted course list attached to it includes that same object, the header
                    // object also appears as one of its own course rows.
                    MarksheetStudentLevelThreeModel programLevelModel = courseLevelDataList.get(0);
                    // These are created fresh for each program, so the ICT flag and the BEI0701
                    // subject buffers never carry over from one program to the next.
                    AtomicBoolean isICTCourse = new AtomicBoolean(false);
                    StringBuilder math = new StringBuilder();
                    StringBuilder scienceAndTechnology = new StringBuilder();
                    StringBuilder socialScience = new StringBuilder();
                    Float offeredCreditSum = getOfferedCreditSumByProgram.get(programCode);
                    String distinctionLevel = distinctionReturnMap.get(programCode);
                    // The generic distinction flag falls back to "" so the check below works when
                    // updateDistinction stored nothing for this program.
                    String isDistinction = distinctionReturnMap.getOrDefault(programCode + IS_DISTINCTION, "");
                    if (StringUtils.isNotEmpty(isDistinction) && StringUtils.equals(isDistinction, DISTINCTION)) {
                        programLevelModel.setGenericRemark(QUALIFICATION_DISTINCTION);
                    }
                    List<MarksheetStudentLevelThreeModel> sortedList = sortListByCourseSeq(courseLevelDataList);
                    // Holds the label from updateDistinction (for example GRADUATE_DISTINCTION),
                    // or null when the program has no passed-out record.
                    programLevelModel.setPeriodStatus(distinctionLevel);
                    // Total offered credits of this program's completed courses; null when no
                    // completed course had offered credits.
                    programLevelModel.setPeriodCourseCreditSum(offeredCreditSum);
                    programLevelModel.setYearWiseMarksheetModel(sortedList);
                    programWiseLevelThreeModel.add(programLevelModel);
                    // Stamps every course row with the completed-credit total for its program and
                    // start year.
                    updateAcademicYearCreditSum(sortedList, creditSumByProgramYear, creditSumByProgramYear);
                    courseQualifierOperation(programLevelModel, sortedList, uniqueCheckList, isICTCourse, math, scienceAndTechnology, socialScience, paramDataMap);
                    // Each program gets the same conduct remark, since the disciplinary and
                    // sanction lists cover the whole student.
                    disciplionaryActionMethod(programLevelModel, disciplionaryList, sanctionList, targetNames);

                }
        );

        // Group-5 programs receive only a sorted course list on their first row; no credits,
        // distinction or notes are added.
        Map<String, List<MarksheetStudentLevelThreeModel>> nonPromotionalProgramMap = slpGroupList.stream().collect(Collectors.groupingBy(MarksheetStudentLevelThreeModel::getProgramCode));

        nonPromotionalProgramMap.keySet().forEach(programName -> {
            MarksheetStudentLevelThreeModel levelThreeModel = nonPromotionalProgramMap.get(programName).get(0);

            List<MarksheetStudentLevelThreeModel> sortedList = sortListByCourseSeq(nonPromotionalProgramMap.get(programName));
            levelThreeModel.setYearWiseNonPromotionalMarksheetModel(sortedList);
            programWiseSLPCourseModelList.add(levelThreeModel);

        });
        // Both lists are sorted by admission date (nulls last) and then by program code, so the
        // output order no longer depends on the grouping maps.
        sortProgramList(programWiseLevelThreeModel);
        sortProgramList(programWiseSLPCourseModelList);
        completeReturn.setMarksheetStudentNonPromotionalCourseModels(programWiseSLPCourseModelList);
        completeReturn.setMarksheetStudentLevelThreeModels(programWiseLevelThreeModel);

    }

    /**
     * Looks up each row's program-year key in the credit map and stores the result. A row with no
     * period start gets key "", which is never stored, so its sum is null. The list is refilled
     * with the same, now changed, objects.
     */
    private void updateAcademicYearCreditSum(List<MarksheetStudentLevelThreeModel> sortedList, Map<String, Float> creditSumByProgramYear, Map<String, Float> sumMap) {
        List<MarksheetStudentLevelThreeModel> list = sortedList.stream().map(model -> {
            String key = getProgramYearKey(model.getProgramCode(), model);
            Float creditSum = creditSumByProgramYear.get(key);
            model.setAccumulatedPeriodCreditSum(creditSum);
            return model;
        }).collect(Collectors.toList());
        sortedList.clear();
        sortedList.addAll(list);
    }

    /**
     * Uses the default time zone's calendar year; for example BEEE0801 starting in 2021 gives
     * "BEEE0801-2021". An empty key stands for "no start date".
     */
    private String getProgramYearKey(String programCode, MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel) {
        if (marksheetStudentLevelThreeModel.getProgramPeriodStart() == null) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(marksheetStudentLevelThreeModel.getProgramPeriodStart());
        int year = calendar.get(Calendar.YEAR);
        return String.format("%s-%s", programCode, year);
    }

    /**
     * Sorts in place by clearing the caller's list and adding the rows back, so the list the
     * caller holds is reordered.
     */
    private void sortProgramList(List<MarksheetStudentLevelThreeModel> programWiseLevelThreeModel) {
        List<MarksheetStudentLevelThreeModel> sortedProgramList = programWiseLevelThreeModel.stream()
                .sorted(Comparator.comparing(MarksheetStudentLevelThreeModel::getConductedDate, Comparator.nullsLast(Comparator.naturalOrder())).thenComparing(MarksheetStudentLevelThreeModel::getProgramCode))
                .collect(Collectors.toList());
        programWiseLevelThreeModel.clear();
        programWiseLevelThreeModel.addAll(sortedProgramList);
    }

    /**
     * The remark is empty only when the student has at least one disciplinary action and some
     * sanction type value is in targetNames. With no disciplinary action the remark is
     * satisfactory, whatever the sanction list holds.
     */
    private void disciplionaryActionMethod(MarksheetStudentLevelThreeModel programLevelModel, List<DisciplinaryActionSU> disciplionaryList, List<SanctionDetails> sanctionList, List<String> targetNames) {
        String planRemark =
                (disciplionaryList != null && !disciplionaryList.isEmpty()) ?
                        sanctionList.stream()
                                .map(sanctionDetails -> sanctionDetails.getSanctionType().getValue())
                                .anyMatch(targetNames::contains) ? ""
                                : CONDUCT_SATISFACTORY
                        : CONDUCT_SATISFACTORY;
        programLevelModel.setPlanRemark(planRemark);
    }

    /**
     * Copies one course row into a new transcript row and fills in batch, admission, period and
     * credit data. It adds to the credit sums and the capstone list, then files the row under the
     * promotional or non-promotional list unless it is a duplicate or still in progress.
     */
    private void courseLevelParsing(List<MarksheetStudentLevelThreeModel> sortPlanList, Map<Long, String> courseNqfLevelMap, Map<String, Long> programGroupMap, List<MarksheetStudentLevelThreeModel> slpGroupList, CourseMarksheetModel courseMarksheetData, Set<String> uniqueCheckList, Map<String, NameValueModel> paramDataMap, Map<Integer, StudentMarksheetModel.PastPeriodData> periodMap, Map<String, List<BuzzProgramDetailModel>> pbsMap, Map<String, Float> getOfferedCreditSumByProgram, Map<String, Float> creditSumByProgramYear, List<String> eSysmbolList, List<Admission> admissionList) {
        MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
        String key = getKey(courseMarksheetData.getCourseVariantId(), courseMarksheetData.getPeriodId());
        marksheetStudentLevelThreeModel.setCourseVariantId(courseMarksheetData.getCourseVariantId());
        marksheetStudentLevelThreeModel.setPeriodId(courseMarksheetData.getPeriodId());
        marksheetStudentLevelThreeModel.setPeriodName(courseMarksheetData.getPeriodName());
        marksheetStudentLevelThreeModel.setCourseId(courseMarksheetData.getCourseId());
        marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getCourseCode());
        marksheetStudentLevelThreeModel.setSubjectType(courseMarksheetData.getSubjectType());
        marksheetStudentLevelThreeModel.setEvalutionPlanId(courseMarksheetData.getEvaluationPlanId());
        marksheetStudentLevelThreeModel.setProgram(courseMarksheetData.getProgramName());
        marksheetStudentLevelThreeModel.setProgramCode(courseMarksheetData.getProgramCode());
        marksheetStudentLevelThreeModel.setProgramId(courseMarksheetData.getProgramId());
        marksheetStudentLevelThreeModel.setCourseShortName(courseMarksheetData.getCourseShortName());

        // The batch start, NQF level, minimum credits and program rank come from the exited batch
        // with the earliest start. When no batch has exited, they are used only if the program has
        // exactly one batch record; with two open batches they stay unset.
        if (pbsMap.containsKey(courseMarksheetData.getProgramCode())) {
            List<BuzzProgramDetailModel> programDetail = pbsMap.get(courseMarksheetData.getProgramCode());
            Optional<BuzzProgramDetailModel> firstAdmissionBatch = programDetail.stream().filter(model -> model.getExitDate() != null).min(Comparator.comparing(BuzzProgramDetailModel::getBatchStartDate));
            Optional<BuzzProgramDetailModel> lastAdmissionBatchWithNoExit = programDetail.stream().filter(model -> model.getExitDate() == null).findFirst();
            if (firstAdmissionBatch.isPresent()) {
                BuzzProgramDetailModel buzzProgramDetailModel = firstAdmissionBatch.get();
                marksheetStudentLevelThreeModel.setBatchStartDate(buzzProgramDetailModel.getBatchStartDate());
                marksheetStudentLevelThreeModel.setNqfLevel(buzzProgramDetailModel.getNqfLevel());
                marksheetStudentLevelThreeModel.setMinProgramCredits(buzzProgramDetailModel.getMinProgramCredits());
                marksheetStudentLevelThreeModel.setProgramRank(buzzProgramDetailModel.getSaqaId());
            } else if (programDetail.size() == 1 && lastAdmissionBatchWithNoExit.isPresent()) {
                BuzzProgramDetailModel buzzProgramDetailModel = lastAdmissionBatchWithNoExit.get();
                marksheetStudentLevelThreeModel.setBatchStartDate(buzzProgramDetailModel.getBatchStartDate());
                marksheetStudentLevelThreeModel.setNqfLevel(buzzProgramDetailModel.getNqfLevel());
                marksheetStudentLevelThreeModel.setMinProgramCredits(buzzProgramDetailModel.getMinProgramCredits());
                marksheetStudentLevelThreeModel.setProgramRank(buzzProgramDetailModel.getSaqaId());
            }

            // The end date comes from the first open batch if there is one, otherwise from the
            // exited batch with the latest exit date. In both cases it takes that batch's period
            // end date, not its exit date.
            Optional<BuzzProgramDetailModel> exitModelOptional = lastAdmissionBatchWithNoExit.isPresent() ? lastAdmissionBatchWithNoExit : programDetail.stream().filter(model -> model.getExitDate() != null).max(Comparator.comparing(BuzzProgramDetailModel::getExitDate));
            if (exitModelOptional.isPresent()) {
                BuzzProgramDetailModel exitModel = exitModelOptional.get();
                marksheetStudentLevelThreeModel.setBatchEndDate(exitModel.getPeriodEndDate());
            }

        }

        // The conducted date is the admission date of whichever of the student's admissions
        // matches this row's admission id; if none matches it stays null and sorts last.
        Optional<Admission> admission = admissionList.stream()
                .filter(model -> model.getId().equals(courseMarksheetData.getAdmissionId()))
                .findFirst();
        admission.ifPresent(ad -> marksheetStudentLevelThreeModel.setConductedDate(ad.getAdmissionDate()));

        // With no period summary for this sequence, only the start date is filled from the course
        // row. programPeriodSeq stays null, and transcriptSetup leaves out rows with a null
        // sequence.
        StudentMarksheetModel.PastPeriodData periodData = periodMap.get(courseMarksheetData.getProgramPeriodSeq());
        if (periodData != null) {
            marksheetStudentLevelThreeModel.setProgramPeriodSeq(periodData.getProgramPeriodSeq());
            marksheetStudentLevelThreeModel.setProgramPeriodStart(periodData.getProgramPeriodStart());
            marksheetStudentLevelThreeModel.setProgramPeriodEnd(periodData.getProgramPeriodEnd());
            marksheetStudentLevelThreeModel.setPeriodObtainedCreditSum(periodData.getObtainedCreditSum());
        } else {
            marksheetStudentLevelThreeModel.setProgramPeriodStart(courseMarksheetData.getPeriodStartDate());
        }

        // A row that belongs to a parent course is printed under the parent course's name and
        // code.
        if (courseMarksheetData.getParentCourseId() != null) {
            marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getParentCourseName());
            marksheetStudentLevelThreeModel.setPaperCodePrintName(courseMarksheetData.getParentCourseCodePrintName());
        } else {
            marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());
            marksheetStudentLevelThreeModel.setPaperCodePrintName(courseMarksheetData.getPaperCodePrintName());
        }
        marksheetStudentLevelThreeModel.setWhetherSpecialGrade(courseMarksheetData.isWhetherSpecialGrade());
        // A missing absent status is treated as "PRESENT".
        String absentDashStatus =
                Optional.ofNullable(courseMarksheetData.getAbsentDashStatus())
                        .orElse("PRESENT");
        marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(absentDashStatus);
        marksheetStudentLevelThreeModel.setMarkOrGrade(courseMarksheetData.getMarksOrGrade());
        marksheetStudentLevelThreeModel.setCredits(courseMarksheetData.getObtainedCredits());
        // The offered credits and the cut-off mark (the model's value) come from the bulk lookup;
        // if there is no entry, the offered credits stay null and the row adds nothing to the
        // credit sums.
        NameValueModel courseCreditAndCutOff = paramDataMap.get(key);
        if (courseCreditAndCutOff != null) {
            marksheetStudentLevelThreeModel.setCreditsOffered(courseCreditAndCutOff.getOfferedCredit());
            marksheetStudentLevelThreeModel.setMinMarks(courseCreditAndCutOff.getValue());
        }
        marksheetStudentLevelThreeModel.setObtainedCredits(courseMarksheetData.getObtainedCredits());
        marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade());
        marksheetStudentLevelThreeModel.setEffectiveMarks(courseMarksheetData.getEffectiveMarks());
        // Stores the course's NQF level as its grade type, but only when a level is known.
        Optional.ofNullable(courseNqfLevelMap.get(courseMarksheetData.getCourseId()))
                .ifPresent(marksheetStudentLevelThreeModel::setCourseGradeType);
        // Must come before the credit sums, which read the "Completed" status, and before the
        // in-progress check, which reads the exam status; that status is never null and defaults
        // to "".
        setFailOrPassStatus(courseMarksheetData, marksheetStudentLevelThreeModel);
        getOfferCreditSum(courseMarksheetData.getProgramCode(), courseMarksheetData, marksheetStudentLevelThreeModel, getOfferedCreditSumByProgram);
        getOfferCreditSumByProgramYear(courseMarksheetData.getProgramCode(), courseMarksheetData, marksheetStudentLevelThreeModel, creditSumByProgramYear);
        // Each of the three engineering programs adds its code when its own capstone course has
        // status "E". The same program code can be added more than once.
        if ("E".equalsIgnoreCase(courseMarksheetData.getStatus())) {
            if (courseMarksheetData.getProgramCode().equalsIgnoreCase("BEEE0801") && courseMarksheetData.getCourseCode().equalsIgnoreCase("EGAE8412")) {
                eSysmbolList.add("BEEE0801");
            }
            if (courseMarksheetData.getProgramCode().equalsIgnoreCase("BEME0801") && courseMarksheetData.getCourseCode().equalsIgnoreCase("EGAM8412")) {
                eSysmbolList.add("BEME0801");
            }
            if (courseMarksheetData.getProgramCode().equalsIgnoreCase("BECV0801") && courseMarksheetData.getCourseCode().equalsIgnoreCase("EGAC8412")) {
                eSysmbolList.add("BECV0801");
            }
        }

        // Only the first row for a variant and period pair is kept. The credit sums and the
        // capstone list above have already counted this row even when it turns out to be a
        // duplicate.
        if (!uniqueCheckList.contains(key)) {
            // The group lookup key has the form "programId-programCode", for example
            // "12-BEEE0801".
            String groupKey = String.format("%s-%s", marksheetStudentLevelThreeModel.getProgramId(), marksheetStudentLevelThreeModel.getProgramCode());
            // Rows whose exam status is "In Progress" stay out of both lists; their key is still
            // recorded below, so a later row with the same key is also left out.
            if (!marksheetStudentLevelThreeModel.getCourseExamStatus().equalsIgnoreCase("In Progress")) {
                if (programGroupMap.containsKey(groupKey)) {
                    // The stored Long is unboxed here, so the comparison with 5 is numeric; a
                    // program with no group entry goes to the promotional list.
                    if (programGroupMap.get(groupKey) == 5) {
                        slpGroupList.add(marksheetStudentLevelThreeModel);
                    } else {
                        sortPlanList.add(marksheetStudentLevelThreeModel);
                    }
                } else {
                    sortPlanList.add(marksheetStudentLevelThreeModel);
                }
            }
        }
        // Recorded even for skipped rows, so each key is filed at most once.
        uniqueCheckList.add(key);


    }

    /**
     * Files each program-level model under its program period sequence in the caller's TreeMap,
     * which keeps the sequences in ascending order. Models are appended to lists already in the
     * map, and models with a null sequence are left out.
     */
    @Override
    public void transcriptSetup(TreeMap<Integer, List<MarksheetStudentLevelThreeModel>> periodWiseRecord, MarksheetForOtherAndAcademicBothListModel completeReturn) {
        for (MarksheetStudentLevelThreeModel model : completeReturn.getMarksheetStudentLevelThreeModels()) {
            if (model.getProgramPeriodSeq() != null) {
                if (periodWiseRecord.get(model.getProgramPeriodSeq()) == null) {
                    List<MarksheetStudentLevelThreeModel> list = new ArrayList<>();
                    list.add(model);
                    periodWiseRecord.put(model.getProgramPeriodSeq(), list);
                } else {
                    List<MarksheetStudentLevelThreeModel> oldList = periodWiseRecord.get(model.getProgramPeriodSeq());
                    oldList.add(model);
                }
            }
        }

    }

    /**
     * Builds the notes for four programs only. Qualifiers go into remarks and passed language
     * papers go into methodRemark, and the ICT flag is set for any of the four. Every other
     * program returns right away and keeps the fields it already had.
     */
    private void courseQualifierOperation(MarksheetStudentLevelThreeModel programLevelModel, List<MarksheetStudentLevelThreeModel> sortPlanList, Set<String> uniqueCheckList, AtomicBoolean isICTCourse, StringBuilder math, StringBuilder scienceAndTechnology, StringBuilder socialScience, Map<String, NameValueModel> paramDataMap) {
        List<String> courseAffricansNamesList = new ArrayList<>();
        Set<String> courseQualifierList = new LinkedHashSet<>();
        boolean isProgramCodeInvalid = Stream.of("BEF0701", "BEI0701", "PGCE0701", "HCEC0501")
                .noneMatch(programCode -> StringUtils.equalsIgnoreCase(programCode, programLevelModel.getProgramCode()));
        if (isProgramCodeInvalid) {
            JOB_LOGGER.debug("courseQualifierOperation Program is not eligible for Notes :: {}", programLevelModel.getProgramCode());
            return;

        }
        JOB_LOGGER.debug("courseQualifierOperation Loop Start :: {}", programLevelModel.getProgramCode());

        for (MarksheetStudentLevelThreeModel courseMarksheetData : sortPlanList) {

            if (courseMarksheetData.getCourseVariantId() != null && courseMarksheetData.getPeriodId() != null) {


                // The qualifier set is a LinkedHashSet, so the "NA" added for each BEF0701 or
                // HCEC0501 row shows up once in the remarks.
                switch (programLevelModel.getProgramCode()) {
                    case "BEF0701" -> {
                        addNoteForBEF0701(courseMarksheetData, courseAffricansNamesList);
                        courseQualifierList.add("NA");
                    }
                    case "BEI0701" -> {
                        addNoteSectionForBEI0701(courseMarksheetData, courseAffricansNamesList, courseQualifierList, math, scienceAndTechnology, socialScience);
                    }
                    case "PGCE0701" -> {
                        addNoteSectionForPGCE0701(courseMarksheetData, courseAffricansNamesList, courseQualifierList, isICTCourse);
                    }
                    case "HCEC0501" -> {
                        addNoteForHCEC0501(courseMarksheetData, courseAffricansNamesList);
                        courseQualifierList.add("NA");
                    }
                }
            }
        }

        JOB_LOGGER.debug("courseQualifierOperation Loop End ::{} ", programLevelModel.getProgramCode());
        // For BEI0701, the non-blank subject buffers are added after the language qualifiers,
        // sorted alphabetically among themselves; a buffer with no passed paper is dropped.
        if ("BEI0701".equalsIgnoreCase(programLevelModel.getProgramCode())) {
            Stream.of(math.toString(), scienceAndTechnology.toString(), socialScience.toString())
                    .filter(StringUtils::isNotBlank)
                    .sorted()
                    .forEach(courseQualifierList::add);
        }
        if (!courseQualifierList.isEmpty()) {
            String remarks;
            // PGCE0701 qualifiers are ordered by their static rank and then alphabetically. Senior
            // Phase English (rank 1) comes before Further Education Accounting (rank 4), and any
            // text not in the table sorts last.
            if ("PGCE0701".equalsIgnoreCase(programLevelModel.getProgramCode())) {
                Comparator<String> cmp = Comparator
                        .comparingInt((String q) -> PGCE0701_QUALIFIER_RANK.getOrDefault(q, Integer.MAX_VALUE))
                        .thenComparing(Function.identity());

                remarks = courseQualifierList.stream()
                        .sorted(cmp)
                        .collect(Collectors.joining(", "));
            } else {
                // The other programs keep the order in which their qualifiers were first added.
                remarks = String.join(", ", courseQualifierList);
            }
            programLevelModel.setRemarks(remarks);
        }
        if (!CollectionUtils.isEmpty(courseAffricansNamesList)) {
            // Every null short name is removed before the names are joined with commas.
            courseAffricansNamesList.removeAll(Collections.singletonList(null));
            programLevelModel.setMethodRemark(String.join(", ", courseAffricansNamesList));
        }
        // isICTCourse is always non-null here, so the flag is always written for these programs,
        // false unless a matching PRPC110 row set it.
        Optional.ofNullable(isICTCourse).map(AtomicBoolean::get).ifPresent(programLevelModel::setWhetherIctCourse);

    }

    /**
     * Gives an empty map when there is nothing to look up. On a duplicate key the later entry
     * wins, and lookups only hit when id is the course variant and secondId the period, matching
     * getKey.
     */
    private Map<String, NameValueModel> getParamDataMap(Set<Long> periodIds, Set<Long> courseVariantIds) {
        if (periodIds == null || courseVariantIds == null || periodIds.isEmpty() || courseVariantIds.isEmpty()) {
            return Collections.emptyMap();
        } else {
            List<NameValueModel> paramList = examStudentAverageService.getCourseCreditAndCutOffMarks(courseVariantIds, periodIds);
            return paramList.stream().collect(Collectors.toMap(model -> model.getId() + "-" + model.getSecondId(), Function.identity(), (oldValue, newValue) -> newValue));
        }
    }

    private Map<Long, String> getCourseNqfLevel(List<Long> courseIds) {
        return courseService.getCourseNqfLevel(courseIds);

    }

    /**
     * Forms the dedup and lookup key; for example variant 42 and period 7 give "42-7".
     */
    private String getKey(Long courseVariantId, Long periodId) {
        return String.format("%s-%s", courseVariantId, periodId);
    }

    /**
     * Indexes the period summaries by program period sequence; if two share a sequence, the later
     * one is kept.
     */
    private Map<Integer, StudentMarksheetModel.PastPeriodData> getPeriodMap(StudentMarksheetModel studentMarksheetModel) {
        return studentMarksheetModel.getPastPeriodData()
                .stream()
                .collect(Collectors.toMap(StudentMarksheetModel.PastPeriodData::getProgramPeriodSeq, Function.identity(), (oldValue, newValue) -> newValue));
    }

    private Map<String, List<BuzzProgramDetailModel>> getPBSMap(Collection<Long> programIds, Long studentId) {
        return ProgramBatchStudentService.findPBSByStudentId(programIds, studentId);
    }

    /**
     * status becomes "Completed" or "Failed", and courseExamStatus holds the raw result code, or
     * "" when it is missing.
     */
    private void setFailOrPassStatus(CourseMarksheetModel courseMarksheetData, MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel) {
        String resultCode = Optional.ofNullable(courseMarksheetData.getStatus()).orElse("");
        marksheetStudentLevelThreeModel.setStatus(getStatus(courseMarksheetData));
        marksheetStudentLevelThreeModel.setCourseExamStatus(resultCode);

    }

    private String getStatus(CourseMarksheetModel courseMarksheetData) {

        return isPassed(courseMarksheetData.getStatus()) ? "Completed" : "Failed";
    }

    /**
     * A null or blank code never counts as passed; any other code passes only if buzzPassCode
     * contains it.
     */
    private boolean isPassed(String status) {
        return Optional.ofNullable(status)
                .filter(StringUtils::isNotBlank)
                .map(ExamBuzzConstant.buzzPassCode::contains)
                .orElse(false);
    }

    /**
     * Adds offered credits per program code for completed rows that have an offered value. For
     * example, completed courses of 15 and 10 credits in one program give 25.
     */
    private void getOfferCreditSum(String programCode, CourseMarksheetModel courseMarksheetData, MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel, Map<String, Float> sumMap) {
        if (marksheetStudentLevelThreeModel.getStatus().equals("Completed")) {
            if (marksheetStudentLevelThreeModel.getCreditsOffered() == null) {
                return;
            }
            if (sumMap.containsKey(programCode)) {
                Float offerdCreditValue = sumMap.get(programCode);
                offerdCreditValue = offerdCreditValue + marksheetStudentLevelThreeModel.getCreditsOffered();
                sumMap.put(programCode, offerdCreditValue);
            } else {
                sumMap.put(programCode, marksheetStudentLevelThreeModel.getCreditsOffered());
            }
        }

    }

    /**
     * Adds offered credits per program and start year for completed rows that have both offered
     * credits and a period start; 15 credits in 2021 and 10 in 2022 give "P-2021" 15 and "P-2022"
     * 10.
     */
    private void getOfferCreditSumByProgramYear(String programCode, CourseMarksheetModel courseMarksheetData, MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel, Map<String, Float> sumMap) {
        if (marksheetStudentLevelThreeModel.getStatus().equals("Completed")) {
            if (marksheetStudentLevelThreeModel.getCreditsOffered() == null || marksheetStudentLevelThreeModel.getProgramPeriodStart() == null) {
                return;
            }
            String key = getProgramYearKey(programCode, marksheetStudentLevelThreeModel);
            if (sumMap.containsKey(key)) {
                Float offerdCreditValue = sumMap.get(key);
                offerdCreditValue = offerdCreditValue + marksheetStudentLevelThreeModel.getCreditsOffered();
                sumMap.put(key, offerdCreditValue);
            } else {
                sumMap.put(key, marksheetStudentLevelThreeModel.getCreditsOffered());
            }
        }

    }


    /**
     * Groups the distinction rows by code; updateDistinction treats each group key as a program
     * code.
     */
    private Map<String, List<NameValueModel>> getDistinctionMap(Long studentId, Set<Long> programIds) {
        List<NameValueModel> distinctionList = evaluationPlanRankDAO.getDataForBuzzTranscriptDistinction(studentId, programIds, ExamBuzzConstant.buzzResultCodeIncludingF, true);
        return distinctionList.stream().collect(Collectors.groupingBy(NameValueModel::getCode));
    }

    /**
     * Averages each program's non-null doubleValue entries and turns that average into a generic
     * flag and a label. For example 80, 70 and null average to 75, which is a distinction. With no
     * non-null values the average is 0/0, which is NaN; every comparison with NaN is false, so
     * neither distinction is given.
     */
    private Map<String, String> updateDistinction(Map<String, List<NameValueModel>> distinctionMap, Map<String, List<BuzzPassingOutModel>> passoutMap, List<String> eSysmbolList) {
        List<String> withMeritProgramList = Arrays.asList("MACB0901", "MPIA0901");
        List<String> graduatePrograms = Arrays.asList("BEEE0801", "BEME0801", "BECV0801");
        Map<String, String> returnMap = new HashMap<>();
        for (Map.Entry<String, List<NameValueModel>> entry : distinctionMap.entrySet()) {
            String programCode = entry.getKey();
            List<NameValueModel> distinctionList = entry.getValue();
            List<BuzzPassingOutModel> passOutList = passoutMap.get(programCode);
            JOB_LOGGER.debug("updateDistinction Program Code is:: {}", programCode);
            double effectiveMarkSum = distinctionList.stream().filter(model -> model.getDoubleValue() != null).mapToDouble(NameValueModel::getDoubleValue).sum();
            long count = distinctionList.stream().map(NameValueModel::getDoubleValue).filter(Objects::nonNull).count();
            Double percentage = effectiveMarkSum / count;
            JOB_LOGGER.debug("updateDistinction effectiveSum is  :: {} ", effectiveMarkSum);
            JOB_LOGGER.debug("updateDistinction course course is :: {} ", count);
            JOB_LOGGER.debug("updateDistinction Percentages      :: {} ", percentage);
            JOB_LOGGER.debug("updateDistinction passout model  is null    :: {} ", passOutList == null);
            JOB_LOGGER.debug("updateDistinction graduating List    :: {} ", eSysmbolList);
            // The generic flag depends only on the average and is set whether or not the student
            // has passed out.
            if (percentage >= 74) {
                returnMap.put(programCode + IS_DISTINCTION, DISTINCTION);
                JOB_LOGGER.debug("updateDistinction student achived generic distinction");
            }
            // The program label is only set when a pass-out record shows PASSED_OUT.
            if (passOutList != null && passOutList.stream().anyMatch(model -> PassingOutStatus.PASSED_OUT.equals(model.getPassOutStatus()))) {
                if (graduatePrograms.contains(programCode)) {
                    JOB_LOGGER.debug("updateDistinction Inside Graduate Case!");
                    // A graduate program needs its capstone in eSysmbolList; without it the label
                    // is NOT_DISTINCTION whatever the average.
                    if (eSysmbolList.contains(programCode)) {
                        if (percentage >= 74) {
                            returnMap.put(programCode, GRADUATE_DISTINCTION);
                        } else {
                            returnMap.put(programCode, GRADUATE);
                        }
                        JOB_LOGGER.debug("updateDistinction Student graduated with {} percentage", percentage);
                    } else {
                        returnMap.put(programCode, NOT_DISTINCTION);
                        JOB_LOGGER.debug("updateDistinction student not in the symbolList Got {} percentage", percentage);
                    }
                } else if (withMeritProgramList.contains(programCode)) {
                    JOB_LOGGER.debug("updateDistinction Inside merit Case!");
                    // The merit band is inclusive at both ends. A score such as 74.2 gets both
                    // this label and the generic DISTINCTION flag, and above 74.49 this branch
                    // sets no label at all.
                    if (percentage >= 64.5 && percentage <= 74.49) {
                        returnMap.put(programCode, WITH_MERIT_DISTINCTION);
                        JOB_LOGGER.debug("updateDistinction Student got meri with {} percentage ", percentage);
                    }
                } else {
                    if (percentage >= 74) {
                        returnMap.put(programCode, DISTINCTION);
                        JOB_LOGGER.debug("updateDistinction student achived distinction with {} percentage", percentage);
                    } else {
                        returnMap.put(programCode, NOT_DISTINCTION);
                        JOB_LOGGER.debug("updateDistinction student did not achieved distinction Got percentage {} %", percentage);
                    }
                }
            }
        }
        return returnMap;
    }

    /**
     * Adds the short name of each passed BEF0701 language paper; the code comparison ignores case.
     */
    private void addNoteForBEF0701(MarksheetStudentLevelThreeModel courseMarksheetData, List<String> courseAffricansNamesList) {
        boolean hasMatchingCourseCode = Stream.of(C_COLA5112, C_COLX5112, C_COLZ5112, C_COLN5112, C_COLS5112, C_COLT5112)
                .anyMatch(course -> StringUtils.equalsIgnoreCase(course, courseMarksheetData.getPaperCode()));

        if (hasMatchingCourseCode && isPassed(courseMarksheetData.getCourseExamStatus())) {
            courseAffricansNamesList.add(courseMarksheetData.getCourseShortName());
        }
    }

    /**
     * Same as for BEF0701, using the HCEC0501 language paper codes.
     */
    private void addNoteForHCEC0501(MarksheetStudentLevelThreeModel courseMarksheetData, List<String> courseAffricansNamesList) {
        boolean hasMatchingCourseCode = Stream.of("CONS5112", "COXH5112", "COZU5112")
                .anyMatch(course -> StringUtils.equalsIgnoreCase(course, courseMarksheetData.getPaperCode()));

        if (hasMatchingCourseCode && isPassed(courseMarksheetData.getCourseExamStatus())) {
            courseAffricansNamesList.add(courseMarksheetData.getCourseShortName());
        }
    }

    /**
     * Handles one BEI0701 row. Unlike the BEF0701 and HCEC0501 checks, these set lookups and the
     * switch below match paper codes case-sensitively.
     */
    private void addNoteSectionForBEI0701(MarksheetStudentLevelThreeModel courseMarksheetData, List<String> courseAffricansNamesList, Set<String> courseQualifierList, StringBuilder math, StringBuilder scienceAndTechnology, StringBuilder socialScience) {
        Set<String> courseCodes = Stream.of(C_COLA5112, C_COLX5112, C_COLZ5112, C_COLN5112, C_COLS5112, C_COLT5112).collect(Collectors.toSet());
        Set<String> secondLevelQualifier = Stream.of(C_IFAA7412, C_IFAX7412, C_IFAZ7412, C_IFAS7412, C_IFAT7412, C_IFAN7412).collect(Collectors.toSet());
        if (courseCodes.contains(courseMarksheetData.getPaperCode()) && isPassed(courseMarksheetData.getCourseExamStatus())) {
            courseAffricansNamesList.add(courseMarksheetData.getCourseShortName());
        }
        if (secondLevelQualifier.contains(courseMarksheetData.getPaperCode()) && isPassed(courseMarksheetData.getCourseExamStatus())) {
            courseQualifierList.add(courseMarksheetData.getCourseShortName() + " " + "First Additional Language");
        }

        // Each passed subject paper adds its short name to its buffer; courseQualifierOperation
        // only adds the buffers after every row has been seen.
        switch (courseMarksheetData.getPaperCode()) {
            case C_IFFA7411 -> {
                if (isPassed(courseMarksheetData.getCourseExamStatus())) {
                    courseQualifierList.add(courseMarksheetData.getCourseShortName() + " / " + "First Additional Language");
                }
            }
            case C_TIMA7312 -> {
                if (isPassed(courseMarksheetData.getCourseExamStatus())) {
                    math.append(courseMarksheetData.getCourseShortName());
                }
            }
            case C_TNST7412 -> {
                if (isPassed(courseMarksheetData.getCourseExamStatus())) {
                    scienceAndTechnology.append(courseMarksheetData.getCourseShortName());
                }
            }
            case C_TISS7412 -> {
                if (isPassed(courseMarksheetData.getCourseExamStatus())) {
                    socialScience.append(courseMarksheetData.getCourseShortName());
                }
            }
        }
    }

    /**
     * Handles one PGCE0701 row: a passed language paper adds its short name, a passed SP or FD
     * paper adds its qualifier text, and the PRPC110 check sets the ICT flag.
     */
    private void addNoteSectionForPGCE0701(MarksheetStudentLevelThreeModel m, List<String> courseAffricansNamesList, Set<String> courseQualifierList, AtomicBoolean isICTCourse) {

        Set<String> courseCodes = Stream.of(
                C_PXND5112, C_PROX5112, C_PROZ5112, C_PRON5112, C_PXTW5112,
                C_PXSL5112, C_PXSW5112, C_PXSS5112, C_PXVE5112, C_PXTS5112
        ).collect(Collectors.toSet());


        if (courseCodes.contains(m.getPaperCode()) && isPassed(m.getCourseExamStatus())) {
            courseAffricansNamesList.add(m.getCourseShortName());
        }

        String qualifier = PGCE0701_PAPERCODE_TO_QUALIFIER.get(m.getPaperCode());
        if (StringUtils.isNotEmpty(qualifier) && isPassed(m.getCourseExamStatus())) {
            courseQualifierList.add(qualifier);
        }


        // This looks at the raw status "E" instead of isPassed; once set, the flag stays true for
        // the rest of the program.
        if (StringUtils.equalsIgnoreCase(m.getPaperCode(), C_PRPC110) && StringUtils.equalsIgnoreCase(m.getCourseExamStatus(), "E")) {
            isICTCourse.set(true);
        }
    }

    /**
     * Removes every null element in place, so the collection passed in must be modifiable.
     */
    public static <T> void removeNullValues(Collection<T> collection) {
        collection.removeIf(Objects::isNull);
    }

    /**
     * Returns a new list and leaves the input unchanged. Rows are ordered by start year, with
     * missing starts last, then by paper code print name, with missing names first; the stream
     * sort is stable.
     */
    private List<MarksheetStudentLevelThreeModel> sortListByCourseSeq(List<MarksheetStudentLevelThreeModel> list) {

        // Comparator for ProgramPeriodStart
        Comparator<MarksheetStudentLevelThreeModel> programPeriodStartSorting = (obj1, obj2) -> {
            if (obj1.getProgramPeriodStart() == null && obj2.getProgramPeriodStart() == null) {
                return 0;
            }
            if (obj1.getProgramPeriodStart() == null) {
                return 1;
            }
            if (obj2.getProgramPeriodStart() == null) {
                return -1;
            }
            // Date.getYear returns the year minus 1900, which keeps the same order; dates in the
            // same year tie and fall through to the paper code comparison.
            int year1 = obj1.getProgramPeriodStart().getYear();
            int year2 = obj2.getProgramPeriodStart().getYear();
            return Integer.compare(year1, year2);
        };

        // Comparator for PaperCodePrintName
        Comparator<MarksheetStudentLevelThreeModel> paperCodePrintNameSorting = (obj1, obj2) -> {
            // A row with no print name sorts before one that has a print name.
            if (obj1.getPaperCodePrintName() != null && obj2.getPaperCodePrintName() == null) {
                return 1;
            } else if (obj1.getPaperCodePrintName() == null && obj2.getPaperCodePrintName() != null) {
                return -1;
            } else if (obj1.getPaperCodePrintName() != null && obj2.getPaperCodePrintName() != null) {
                return obj1.getPaperCodePrintName().compareTo(obj2.getPaperCodePrintName());
            } else {
                return 0;
            }
        };

        return list.stream()
                .sorted(programPeriodStartSorting.thenComparing(paperCodePrintNameSorting))
                .collect(Collectors.toList());
    }


}
