/*
 * Builds the data for the transcript template "UWC_CCE_TRANSCRIPT" inside the marksheet job
 * framework that CollegeTranscriptJobDetailsAbstractModel defines. generalSetup fills the student
 * header: name, codes, birth date, latest intake year and an optional department image path.
 * academicHierarchyIteration pairs each course row of the student with the evaluation-plan data
 * passed in objects and builds one row model per level-wise entry. It then groups those rows by
 * program, marks pass or fail per intake year, attaches program status and sorts the programs.
 * transcriptSetup must run after that step, because it reads the program list that
 * academicHierarchyIteration stores on completeReturn and buckets it by program period sequence.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.EvaluationPlanLevelWiseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.EvaluationProgramRankDAO;
import in.oblaro.academia.server.dao.IntakeYearDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.marksheetgeneration.CollegeTranscriptJobDetailsAbstractModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;
import in.oblaro.academia.server.model.UwcProgramDetailModel;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.CourseService;
import in.oblaro.academia.server.service.ExamStudentAverageService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.ProgramService;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Registered as a Spring bean so the job framework can pick it among other implementations through
 * isResponsibleFor.
 */
@Service
public class UwcCCEProgramTranscriptModelImpl extends CollegeTranscriptJobDetailsAbstractModel {

    @Autowired
    @Lazy
    private AdmissionDAO admissionDAO;

    @Autowired
    @Lazy
    @Qualifier("evaluationProgramRankDAO")
    private EvaluationProgramRankDAO evaluationProgramRankDAO;

    @Autowired
    @Lazy
    private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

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
     * The field name matches its type name; in getPBSMap Java resolves that simple name to this
     * field first, so the call there is an instance call on the injected bean.
     */
    @Autowired
    @Lazy
    private ProgramBatchStudentService ProgramBatchStudentService;

    @Autowired
    @Lazy
    private EvaluationPlanRankDAO evaluationPlanRankDAO;

    @Autowired
    @Lazy
    private AdmissionService admissionService;

    @Autowired
    @Lazy
    @Qualifier("intakeYearDAO")
    IntakeYearDAO intakeYearDAO;

    /**
     * Folder segment placed between the resource path and "images" when generalSetup builds the
     * department image path.
     */
    public static final String NEWUI = "newUI";

    @Override
    public Boolean isResponsibleFor(String templateCode) {
        // StringUtils.equalsIgnoreCase is null-safe, so a null template code returns false rather
        // than throwing.
        return StringUtils.equalsIgnoreCase(templateCode, "UWC_CCE_TRANSCRIPT");
    }

    @Override
    public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel) {
        // Loads the admission only to read the person's birth date below; every other header field
        // comes straight from studentMarksheetModel.
        Admission admission = admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getAdmissionId());
        completeReturn.setName(studentMarksheetModel.getStudentName());
        completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
        completeReturn.setEnrollmentNo(studentMarksheetModel.getAdmissionCode());
        completeReturn.setProgram(studentMarksheetModel.getProgramName());
        completeReturn.setStatus(studentMarksheetModel.getStatus());
        completeReturn.setNationality(studentMarksheetModel.getNationalID());
        // The birth date is copied only when both the person and the date exist, so an earlier
        // value on completeReturn is kept otherwise.
        if (admission.getStudent().getPerson() != null && admission.getStudent().getPerson().getBirthDate() != null) {
            completeReturn.setBirthDate(admission.getStudent().getPerson().getBirthDate());
        }
        List<NameValueModel> intake = intakeYearDAO.findStudentLastIntake(studentMarksheetModel.getStudentId());
        if (intake != null && !intake.isEmpty()) {
            // Only the first entry is used, so the intake year depends on the order the DAO
            // returns; an empty or null list leaves the intake year unset.
            completeReturn.setInTakeYear(intake.get(0).getValue());
        }
        String departmentShortCode = studentMarksheetModel.getProgramDepartmentShortCode();
        if (departmentShortCode != null && !departmentShortCode.isEmpty()) {
            // For a short code "SCI" the path ends in newUI/images/SCI Image.png, with the
            // platform file separator between the parts.
            String departmentCodeImage = ContextListener.RESOURCE_PATH + File.separator + NEWUI + File.separator + "images" + File.separator + departmentShortCode + " Image.png";
            File imageFile = new File(departmentCodeImage);
            // The path is stored in the department name field only when that image file exists on
            // disk, so a missing image leaves the field untouched.
            if (imageFile.exists() && imageFile.isFile()) {
                completeReturn.setDepartmentName(departmentCodeImage);
            }
        }
    }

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
                                           StudentMarksheetModel studentMarksheetModel, List<Object> objects, Set<Object> notAvailableLevelInMarksheet) {
        {
            // The number of course rows serves only as the initial capacity of the working
            // collections.
            final int size = studentMarksheetModel.getCourseMarksheetModels().size();
            JOB_LOGGER.info("academicHierarchyIteration Start :: {} ", completeReturn.getName());
            List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<>(size);
            List<MarksheetStudentLevelThreeModel> slpGroupList = new ArrayList<>(size);

            List<MarksheetStudentLevelThreeModel> programWiseLevelThreeList = new ArrayList<>(size);
            Set<Long> periodIds = new HashSet<>(size);
            List<Long> courseIds = new ArrayList<>(size);
            Set<Long> courseVariantIds = new HashSet<>(size);

            Set<String> uniqueCheckList = new HashSet<>(size);
            Set<Long> programIds = new LinkedHashSet<>(size);
            Set<Long> batchIds = new LinkedHashSet<>(size);
            // Collecting Ids to fetch NARTA courses
            studentMarksheetModel.getCourseMarksheetModels().forEach(courseMarksheetData ->
            {
                // Gathers ids from every course row in a single pass, so each lookup service below
                // is queried once per student rather than once per course.
                courseIds.add(courseMarksheetData.getCourseId());
                periodIds.add(courseMarksheetData.getPeriodId());
                courseVariantIds.add(courseMarksheetData.getCourseVariantId());
                programIds.add(courseMarksheetData.getProgramId());
                batchIds.add(courseMarksheetData.getBatchId());
            });

            List<Admission> admissionList = admissionService.findByStudentId(studentMarksheetModel.getStudentId());
            // Nulls are stripped before the ids reach the lookups; batchIds is passed to getPBSMap
            // as collected.
            removeNullValues(courseIds);
            removeNullValues(periodIds);
            removeNullValues(courseVariantIds);
            removeNullValues(programIds);

            // Fetching Course Credit and Cutoff Marks
            Map<String, NameValueModel> paramDataMap = getParamDataMap(periodIds, courseVariantIds);
            // Fetching NARTA Level By ID
            Map<Long, String> courseNqfLevelMap = getCourseNqfLevel(courseIds);
            // Fetching Program Group by Id
            Map<String, Long> programGroupMap = programService.findProgramGroupByProgramIds(programIds);
            // Fetching Program Batch Period Configuration
            List<ProgramBatchPeriodConfiguration> periodList = programBatchPeriodConfigurationDAO.findAll(periodIds);
            // Grouping by entity id yields a single-element list per period id, since each
            // configuration has its own id.
            Map<Long, List<ProgramBatchPeriodConfiguration>> periodMap = periodList.stream().collect(Collectors.groupingBy(BaseEntity::getId));
            // Fetching Past Period Data
            Map<Integer, StudentMarksheetModel.PastPeriodData> pastPeriodDataMap = getPeriodMap(studentMarksheetModel);
            // Fetching Program Batch Student Data by Student ID
            Map<String, List<UwcProgramDetailModel>> pbsMap = getPBSMap(batchIds, completeReturn.getStudentId());

            JOB_LOGGER.info("courseLevelParsing Loop Start :: {}", completeReturn.getName());
            Set<Long> distPeriodIdss = new HashSet<>();
            Map<String, Integer> maxSeqMap = new HashMap<>();
            Set<Long> maxPeriodIdList = new HashSet<>();
            // CourseLevel Iteration Start
            studentMarksheetModel.getCourseMarksheetModels().forEach(courseMarksheetData -> {
                objects.forEach(object -> {
                    if (object instanceof CourseMarksheetModel) {
                        CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;
                        if (objectDataCheck(courseMarksheetData, evaluationPlanMarksheetData)) {
                            for (EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData : evaluationPlanMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
                                // The three nulls fill the credit-sum and symbol parameters.
                                this.courseLevelParsing(sortPlanList, courseNqfLevelMap, programGroupMap, slpGroupList, courseMarksheetData, uniqueCheckList, paramDataMap, pastPeriodDataMap, pbsMap, null, null, null, admissionList, evaluationTypeMarksheetData, periodMap,distPeriodIdss,maxSeqMap,  maxPeriodIdList);
                            }
                        }

                    }
                });
            });
            JOB_LOGGER.info("courseLevelParsing Loop End :: {}", completeReturn.getName());

            // Fetching Program Status or Remark
            List<NameValueModel> programStatusList = evaluationProgramRankDAO.findStatusByProgramId(studentMarksheetModel.getStudentId());
            // Store Program Status and Remark in a temporary map
            Map<String, String> programStatusMap = new HashMap<>();
            Map<String, String> programRemarkMap = new HashMap<>();
            for (NameValueModel model : programStatusList) {
                // The key has the form "id_secondId"; the lookup further down builds
                // programId_admissionId, so a status applies only when the DAO row's id and
                // secondId are those two values.
                String key = String.format("%s_%s", model.getId(), model.getSecondId());
                // computeIfAbsent keeps the first status and remark seen for a key; later
                // duplicates are ignored, and a null value leaves no entry.
                programStatusMap.computeIfAbsent(key, k -> model.getValue());
                programRemarkMap.computeIfAbsent(key, k -> model.getEmailAddress());
            }

            // Collectors.groupingBy throws on a null key, so every row needs a program code here,
            // and an intake year in the grouping just below.
            Map<String, List<MarksheetStudentLevelThreeModel>> groupByProgramCode = sortPlanList.stream().collect(Collectors.groupingBy(MarksheetStudentLevelThreeModel::getProgramCode));

            for (String programCode : groupByProgramCode.keySet()) {
                List<MarksheetStudentLevelThreeModel> courseLevelDataList = groupByProgramCode.get(programCode);
                // Set CourseExamStatus (PASS/FAIL) according to intakeYear
                Map<String, List<MarksheetStudentLevelThreeModel>> groupByYear = courseLevelDataList.stream().collect(Collectors.groupingBy(MarksheetStudentLevelThreeModel::getInTakeYear));
                groupByYear.forEach((year, yearWiseList) -> {
                    // Status is never null here because setFailOrPassStatus stores an empty string
                    // for null. If any row of an intake year is FAIL, in any case, all rows of
                    // that year get "false"; for example, one year holding PASS and FAIL rows
                    // gives "false" to both.
                    boolean isPass = yearWiseList.stream().noneMatch(modelData -> modelData.getStatus().equalsIgnoreCase("FAIL"));
                    yearWiseList.forEach(modelData -> modelData.setCourseExamStatus(String.valueOf(isPass)));
                });
                // The first row of each program doubles as the program-level model: it stays a row
                // and also carries the whole sorted list of the program's rows.
                MarksheetStudentLevelThreeModel programLevelModel = courseLevelDataList.get(0);

                List<MarksheetStudentLevelThreeModel> sortedList = sortListByCourseSeq(courseLevelDataList);
                // The sorted copy is attached here, while the status loop below walks the unsorted
                // list; both hold the same row objects, so the updates reach the sorted view too.
                programLevelModel.setYearWiseMarksheetModel(sortedList);
                programWiseLevelThreeList.add(programLevelModel);
                for (MarksheetStudentLevelThreeModel model : courseLevelDataList) {
                    String prgMapKey = model.getProgramId() + "_" + model.getAdmissionId();
                    if (programStatusMap.containsKey(prgMapKey)) {
                        model.setProgramStatus(programStatusMap.get(prgMapKey));
                        // The program name goes into the event remark and the remark text, read
                        // from the email-address field of the DAO row, goes into the academic
                        // term.
                        model.setEventRemark(model.getProgram());
                        model.setAcademicTerm(programRemarkMap.get(prgMapKey));
                    }
                }
            }

            // Sort Program LevelModel
            sortProgramList(programWiseLevelThreeList);
            // Stream sorting is stable for an ordered list, so after this pass programs are
            // ordered by intake year, nulls last, and within one year they keep the conducted-date
            // and program-code order set just before.
            sortIntakeYear(programWiseLevelThreeList);
            completeReturn.setMarksheetStudentLevelThreeModels(programWiseLevelThreeList);
        }
    }

    private boolean objectDataCheck(CourseMarksheetModel courseMarksheetData, CourseMarksheetModel evaluationPlanMarksheetData) {
        // Matches only when both evaluation plan ids are non-null and equal and the course variant
        // ids are equal; a null plan id on either side means no match.
        return courseMarksheetData.getEvaluationPlanId() != null && evaluationPlanMarksheetData.getEvaluationPlanId() != null && courseMarksheetData.getEvaluationPlanId().equals(evaluationPlanMarksheetData.getEvaluationPlanId()) && courseMarksheetData.getCourseVariantId().equals(evaluationPlanMarksheetData.getCourseVariantId());
    }

    /**
     * Builds one row model from a course row and one level-wise entry and appends it to
     * sortPlanList, which academicHierarchyIteration later groups by program. Of the remaining
     * parameters it reads only the lookup maps, the admission list and the level-wise entry.
     */
    private void courseLevelParsing(List<MarksheetStudentLevelThreeModel> sortPlanList, Map<Long, String> courseNqfLevelMap, Map<String, Long> programGroupMap, List<MarksheetStudentLevelThreeModel> slpGroupList, CourseMarksheetModel courseMarksheetData, Set<String> uniqueCheckList, Map<String, NameValueModel> paramDataMap, Map<Integer, StudentMarksheetModel.PastPeriodData> pastPeriodDataMap, Map<String, List<UwcProgramDetailModel>> pbsMap, Map<String, Float> getOfferedCreditSumByProgram, Map<String, Float> creditSumByProgramYear, List<String> eSysmbolList, List<Admission> admissionList, EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData, Map<Long, List<ProgramBatchPeriodConfiguration>> periodMap, Set<Long> distPeriodIdss, Map<String, Integer> maxSeqMap, Set<Long> maxPeriodIdList) {
        // The key "courseVariantId-periodId" has the same "a-b" form as the keys getParamDataMap
        // builds, so a credit lookup hits only when the service row's id and secondId are the
        // variant and period ids.
        MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
        // Set ID or Period and Variant for Key value
        String key = this.getKey(courseMarksheetData.getCourseVariantId(), courseMarksheetData.getPeriodId());

        // Set CourseId and CourseVariantId
        marksheetStudentLevelThreeModel.setCourseVariantId(courseMarksheetData.getCourseVariantId());
        marksheetStudentLevelThreeModel.setPeriodId(courseMarksheetData.getPeriodId());
        marksheetStudentLevelThreeModel.setPeriodName(courseMarksheetData.getPeriodName());
        marksheetStudentLevelThreeModel.setCourseId(courseMarksheetData.getCourseId());

        // Set Program Data Code
        marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getCourseCode());
        marksheetStudentLevelThreeModel.setProgram(courseMarksheetData.getProgramName());
        marksheetStudentLevelThreeModel.setProgramCode(courseMarksheetData.getProgramCode());
        marksheetStudentLevelThreeModel.setProgramId(courseMarksheetData.getProgramId());

        // Set Remark and BatchId
        marksheetStudentLevelThreeModel.setTypeRemark(evaluationTypeMarksheetData.getRemark());
        marksheetStudentLevelThreeModel.setBatchId(courseMarksheetData.getBatchId());

        marksheetStudentLevelThreeModel.setAdmissionId(courseMarksheetData.getAdmissionId());

        // This DAO call runs for every row built, even when rows share an admission.
        Admission admissionModel = admissionDAO.findAlldetailsOfPerson(courseMarksheetData.getAdmissionId());
        // The person's initials are stored in the evaluation plan name field, and the batch's
        // part-time flag in the isCreated field.
        marksheetStudentLevelThreeModel.setEvaluationPlanName(admissionModel.getStudent().getPerson().getInitials());
        marksheetStudentLevelThreeModel.setAdmissionCode(admissionModel.getCode());
        marksheetStudentLevelThreeModel.setIsCreated(admissionModel.getBatch().getBatchPartTime());


        // Set Program Rank(SaqaId)
        if (pbsMap.containsKey(courseMarksheetData.getProgramCode())) {
            List<UwcProgramDetailModel> programDetail = pbsMap.get(courseMarksheetData.getProgramCode());
            // Among this program's batch records, only those with an exit date count, and the one
            // with the earliest batch start date supplies the SAQA id as program rank; if none has
            // an exit date the rank stays unset.
            Optional<UwcProgramDetailModel> firstAdmissionBatch = programDetail.stream().filter(model -> model.getExitDate() != null).min(Comparator.comparing(UwcProgramDetailModel::getBatchStartDate));
            if (firstAdmissionBatch.isPresent()) {
                UwcProgramDetailModel uwcProgramDetailModel = firstAdmissionBatch.get();
                marksheetStudentLevelThreeModel.setProgramRank(uwcProgramDetailModel.getSaqaId());
            }
        }

        // Set program conducted date
        Optional<Admission> admission = admissionList.stream().filter(model -> model.getId().equals(courseMarksheetData.getAdmissionId())).findFirst();
        admission.ifPresent(ad -> marksheetStudentLevelThreeModel.setConductedDate(ad.getAdmissionDate()));

        // Set ProgramPeriodSeq or periodDate if ProgramPeriodSeq is null in pastPeriodData
        StudentMarksheetModel.PastPeriodData periodData = pastPeriodDataMap.get(courseMarksheetData.getProgramPeriodSeq());
        // A row either gets a program period sequence from the past period data or, when no entry
        // exists for its sequence, the period start date instead; transcriptSetup keeps only rows
        // that have the sequence.
        if (periodData != null) {
            marksheetStudentLevelThreeModel.setProgramPeriodSeq(periodData.getProgramPeriodSeq());
        } else {
            marksheetStudentLevelThreeModel.setProgramPeriodStart(courseMarksheetData.getPeriodStartDate());
        }

        // Set Paper Name and PaperCodePrintName
        if (courseMarksheetData.getParentCourseId() != null) {
            marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getParentCourseName());
            marksheetStudentLevelThreeModel.setPaperCodePrintName(courseMarksheetData.getParentCourseCodePrintName());
        } else {
            marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());
            marksheetStudentLevelThreeModel.setPaperCodePrintName(courseMarksheetData.getPaperCodePrintName());
        }

        // Set whetherSpecialGrade
        marksheetStudentLevelThreeModel.setWhetherSpecialGrade(courseMarksheetData.isWhetherSpecialGrade());
        marksheetStudentLevelThreeModel.setInTakeYear(courseMarksheetData.getInTakeYear());

        // Set Credits and Cutoff
        marksheetStudentLevelThreeModel.setCredits(courseMarksheetData.getObtainedCredits());
        NameValueModel courseCreditAndCutOff = paramDataMap.get(key);
        if (courseCreditAndCutOff != null) {
            marksheetStudentLevelThreeModel.setCreditsOffered(courseCreditAndCutOff.getOfferedCredit());
        }

        // Set obtained credits and effective marks
        marksheetStudentLevelThreeModel.setObtainedCredits(courseMarksheetData.getObtainedCredits());
        marksheetStudentLevelThreeModel.setEffectiveMarks(courseMarksheetData.getEffectiveMarks());


        // Set grade
        this.calculateGradeByPercentage(marksheetStudentLevelThreeModel, courseMarksheetData);

        // Set CourseGradeType and Remarks
        Optional.ofNullable(courseNqfLevelMap.get(courseMarksheetData.getCourseId())).ifPresent(marksheetStudentLevelThreeModel::setCourseGradeType);
        if (courseNqfLevelMap.containsKey(courseMarksheetData.getCourseId())) {
            marksheetStudentLevelThreeModel.setRemarks(courseNqfLevelMap.get(courseMarksheetData.getCourseId()));
        }

        // set Statuses
        setFailOrPassStatus(courseMarksheetData, marksheetStudentLevelThreeModel);
        sortPlanList.add(marksheetStudentLevelThreeModel);
    }

    private void calculateGradeByPercentage(MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel, CourseMarksheetModel courseMarksheetData) {
        // With null marks the row is logged and keeps no grade.
        if (courseMarksheetData.getEffectiveMarks() == null) {
            JOB_LOGGER.info("UWC_CCE Null value EffectiveMarks is found for admissionId::{} , courseVariantId::{} ", courseMarksheetData.getAdmissionId(), courseMarksheetData.getCourseVariantId());
            return;
        } else if (courseMarksheetData.getEffectiveMarks() >= 75.00) {
            marksheetStudentLevelThreeModel.setGrade("A");
        } else if (courseMarksheetData.getEffectiveMarks() >= 70.00) {
            marksheetStudentLevelThreeModel.setGrade("B");
        } else if (courseMarksheetData.getEffectiveMarks() >= 60.00) {
            marksheetStudentLevelThreeModel.setGrade("C");
        } else if (courseMarksheetData.getEffectiveMarks() >= 50.00) {
            marksheetStudentLevelThreeModel.setGrade("D");
        } else if (courseMarksheetData.getEffectiveMarks() >= 45.00) {
            marksheetStudentLevelThreeModel.setGrade("E");
        } else if (courseMarksheetData.getEffectiveMarks() >= 40.00) {
            marksheetStudentLevelThreeModel.setGrade("F");
        } else {
            marksheetStudentLevelThreeModel.setGrade("G");
        }
    }

    private void sortProgramList(List<MarksheetStudentLevelThreeModel> programWiseLevelThreeModel) {
        // Sorts into a new list and then refills the given list in place, so callers holding that
        // list see the new order; rows with a null conducted date go last, and equal dates fall
        // back to program code.
        List<MarksheetStudentLevelThreeModel> sortedProgramList = programWiseLevelThreeModel.stream().sorted(Comparator.comparing(MarksheetStudentLevelThreeModel::getConductedDate, Comparator.nullsLast(Comparator.naturalOrder())).thenComparing(MarksheetStudentLevelThreeModel::getProgramCode)).collect(Collectors.toList());
        programWiseLevelThreeModel.clear();
        programWiseLevelThreeModel.addAll(sortedProgramList);
    }

    private void sortIntakeYear(List<MarksheetStudentLevelThreeModel> programWiseLevelThreeModel) {
        // Intake years are compared as strings in natural order, so "2019" precedes "2020"; null
        // intake years go last.
        List<MarksheetStudentLevelThreeModel> sortedProgramList = programWiseLevelThreeModel.stream().sorted(Comparator.comparing(MarksheetStudentLevelThreeModel::getInTakeYear, Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
        programWiseLevelThreeModel.clear();
        programWiseLevelThreeModel.addAll(sortedProgramList);
    }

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

    private Map<String, NameValueModel> getParamDataMap(Set<Long> periodIds, Set<Long> courseVariantIds) {
        // An empty or null id set returns an immutable empty map without calling the service, so
        // every credit lookup then misses.
        if (periodIds == null || courseVariantIds == null || periodIds.isEmpty() || courseVariantIds.isEmpty()) {
            return Collections.emptyMap();
        }
        List<NameValueModel> paramList = examStudentAverageService.getCourseCreditAndCutOffMarks(courseVariantIds, periodIds);
        // Keys are "id-secondId"; when the service returns the same pair twice, the later row
        // wins.
        return paramList.stream().collect(Collectors.toMap(model -> model.getId() + "-" + model.getSecondId(), Function.identity(), (oldValue, newValue) -> newValue));
    }

    private Map<Long, String> getCourseNqfLevel(List<Long> courseIds) {
        return courseService.getCourseNqfLevel(courseIds);
    }

    private String getKey(Long courseVariantId, Long periodId) {
        // For variant 12 and period 7 this yields "12-7"; a null id shows as "null" in the key.
        return String.format("%s-%s", courseVariantId, periodId);
    }

    private Map<Integer, StudentMarksheetModel.PastPeriodData> getPeriodMap(StudentMarksheetModel studentMarksheetModel) {
        // Maps each past period entry by its program period sequence; on duplicate sequences the
        // later entry wins.
        return studentMarksheetModel.getPastPeriodData().stream().collect(Collectors.toMap(StudentMarksheetModel.PastPeriodData::getProgramPeriodSeq, Function.identity(), (oldValue, newValue) -> newValue));
    }

    private Map<String, List<UwcProgramDetailModel>> getPBSMap(Collection<Long> programIds, Long studentId) {
        // Called with batch ids; courseLevelParsing reads the result by program code.
        return ProgramBatchStudentService.fetchPBSByStudentId(programIds, studentId);
    }

    private void setFailOrPassStatus(CourseMarksheetModel courseMarksheetData, MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel) {
        // A null status becomes an empty string, which keeps the FAIL check in
        // academicHierarchyIteration from hitting a null.
        String resultCode = Optional.ofNullable(courseMarksheetData.getStatus()).orElse("");
        marksheetStudentLevelThreeModel.setStatus(resultCode);
    }

    public static <T> void removeNullValues(Collection<T> collection) {
        // Changes the given collection in place, so it must be mutable.
        collection.removeIf(item -> item == null);
    }

    /**
     * Returns a new sorted list and leaves the input order unchanged.
     */
    private List<MarksheetStudentLevelThreeModel> sortListByCourseSeq(List<MarksheetStudentLevelThreeModel> list) {
        // Define declaration for sorting
        Comparator<MarksheetStudentLevelThreeModel> programPeriodStartSorting = (obj1, obj2) -> {
            // Handle null values
            if (obj1.getProgramPeriodStart() == null && obj2.getProgramPeriodStart() == null) {
                return 0; // Both are null, treat them as equal
            } else if (obj1.getProgramPeriodStart() == null) {
                return 1; // obj1 is null, treat it as greater than obj2
            } else if (obj2.getProgramPeriodStart() == null) {
                return -1; // obj2 is null, treat it as greater than obj1
            } else {
                // Compare by year
                int year1 = obj1.getProgramPeriodStart().getYear();
                int year2 = obj2.getProgramPeriodStart().getYear();

                // Compare the years to determine natural order
                return Integer.compare(year1, year2);
            }
        };

        // Define declaration for intakeYear sorting based naturally if equal
        Comparator<MarksheetStudentLevelThreeModel> intakeYearSorting = Comparator.comparing(obj -> {
            try {
                // A null or non-numeric intake year maps to null, which nullsLast puts after every
                // numeric year; for example "2021" sorts before "abc".
                return obj.getInTakeYear() != null ? Integer.valueOf(Integer.parseInt(obj.getInTakeYear())) : null;
            } catch (NumberFormatException e) {
                return null;
            }
        }, Comparator.nullsLast(Integer::compareTo));

        // If InTakeYear are equal, then sort by PaperCodePrintName
        Comparator<MarksheetStudentLevelThreeModel> paperCodePrintNameSorting = (obj1, obj2) -> {
            // Sorts objects by PaperCodePrintName in ascending order. If PaperCodePrintName is null, treats it as smaller than non-null values.
            return obj1.getPaperCodePrintName() != null && obj2.getPaperCodePrintName() == null ? 1 :
                    (obj1.getPaperCodePrintName() == null && obj2.getPaperCodePrintName() != null ? -1 :
                            (obj1.getPaperCodePrintName() != null && obj2.getPaperCodePrintName() != null ? obj1.getPaperCodePrintName().compareTo(obj2.getPaperCodePrintName()) : 0));
        };
        // The final order is period start year, then numeric intake year, then paper print code;
        // for two rows tied on both years, "ACC101" comes before "ACC102", and a null print code
        // comes first.
        return list.stream().sorted(programPeriodStartSorting.thenComparing(intakeYearSorting).thenComparing(paperCodePrintNameSorting)).collect(Collectors.toList());
    }
}
