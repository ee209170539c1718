package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AbsentDashStatusEnum;
import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.EvaluationPlanLevelWiseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.common.wsentity.WSStudentSpecializationEnrollment;
import in.oblaro.academia.server.customfield.dao.CategoryInfoDAO;
import in.oblaro.academia.server.customfields.cr.entity.CategoryInfo;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.GradeDAO;
import in.oblaro.academia.server.dao.PhysicalCharacteristicsDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.dao.StudentOtherInformationDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.entity.MarksheetJobDetails;
import in.oblaro.academia.server.entity.PhysicalCharacteristics;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.StudentOtherInformation;
import in.oblaro.academia.server.entity.customfields.StudentOtherInformationCustomData;
import in.oblaro.academia.server.model.IdentityDetailModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;
import in.oblaro.academia.server.service.EvaluationGroupScheduleDateService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.service.StudentSpecializationEnrollmentService;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Service that assembles marksheet and transcript models for marksheet jobs. The method below
 * fills one MarksheetForOtherAndAcademicBothListModel per call. It also modifies the
 * StudentMarksheetModel and CourseMarksheetModel objects passed in.
 */
public class MarksheetJobDetailsServiceImpl extends GenericServiceImpl<MarksheetJobDetails> {

    @Autowired
    private PhysicalCharacteristicsDAO physicalCharacteristicsDAO;
    @Autowired
    private AdmissionDAO admissionDAO;
    @Autowired
    private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;
    @Autowired
    private StudentOtherInformationDAO studentOtherInformationDAO;
    @Autowired
    private CategoryInfoDAO categoryInfoDAO;

    @Autowired
    private StudentCourseEnrollmentService studentCourseEnrollmentService;
    @Autowired
    private EvaluationGroupScheduleDateService evaluationGroupScheduleDateService;
    @Autowired
    private StudentDAO studentDAO;
    @Autowired
    private StudentSpecializationEnrollmentService studentSpecializationEnrollmentService;
    @Autowired
    private GradeDAO gradeDAO;


    /**
     * Builds the consolidated transcript for a student, combining course,
     * evaluation and period data with personal and academic details.
     */
    private MarksheetForOtherAndAcademicBothListModel courseLevelConsolidateTranscriptWithStaticSubject(StudentMarksheetModel studentMarksheetModel,
                                                                                                         List<Object> objects,
                                                                                                         boolean includeEducationHistory,
                                                                                                         Map<String, Boolean> whetherEquivalentEventInCourseMap,
                                                                                                         Map<String, Boolean> whetherCourseRepetition, Map<String, RevisedGradeModel> revisedGradeData,String templateCode) {

        // Only the entries of objects that are CourseMarksheetModel are used; anything else is
        // skipped. revisedGradeData and whetherEquivalentEventInCourseMap are keyed by
        // admissionId-courseVariantId, so admission 12 and variant 345 give "12-345".
        // whetherCourseRepetition is keyed by admissionId-courseId-periodId. revisedGradeData may
        // be null or empty. The other two maps must be non-null whenever any row is built.
        MarksheetForOtherAndAcademicBothListModel completeReturn = new MarksheetForOtherAndAcademicBothListModel();
        List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<MarksheetStudentLevelThreeModel>();
        // Both grade maps are keyed by course variant id and filled by the conversion calls inside
        // the loop. A NameValueModel's secondValue holds the grade label. For the German map, its
        // doubleValue holds the grade point.
        Map<Long, NameValueModel> germanCGPAMap = new HashMap<>();
        Map<Long, NameValueModel> vietnamCGPAMap = new HashMap<>();
        // Keyed by course id and filled by getAttemptCount. Each row reads it back as
        // subTypeCounter.
        Map<Long, Integer> attemptCounterMap = new HashMap<>();
        // Holds one row list per course id. put replaces the list, so when a course id is matched
        // more than once only the last matched pair's rows remain. Only the achievement transcript
        // template reads it.
        Map<Long, List<MarksheetStudentLevelThreeModel>> courseRepetitionMap = new HashMap<>();

        String height = null;
        String weight = null;
        // A TreeMap so that period sequences come out in ascending order; the slot assignment
        // further down depends on that order.
        Map<Integer, List<MarksheetStudentLevelThreeModel>> periodWiseRecord = new TreeMap<>();

        Admission admission = admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getAdmissionId());

        if(admission.getProgramBatchPeriodConfiguration()!=null){

            completeReturn.setAdmissionFirstPeriodName(admission.getProgramBatchPeriodConfiguration().getProgramPeriodName());
        }
        // Height, weight, nationality and country stay null when the admission has no student or
        // person.
        if (admission != null && admission.getStudent() != null && admission.getStudent().getPerson() != null) {
            // Uses the latest record for the person. Height and weight stay null if there is none.
            PhysicalCharacteristics pCData = physicalCharacteristicsDAO.findLatestPhysicalCharacteristics(admission.getStudent().getPerson().getId());
            if (pCData != null) {
                height = pCData.getHeight();
                weight = pCData.getWeight();
            }
            if (admission.getStudent().getPerson().getNationality() != null) {
                completeReturn.setNationality(admission.getStudent().getPerson().getNationality().getValue());
            }
            if (admission.getStudent().getPerson().getCountry() != null) {
                completeReturn.setCountry(admission.getStudent().getPerson().getCountry().getCountryName());
            }
        }

        // Configuration of the period being printed. When it is absent, the period and program
        // dates, program type and group, intake year and department stay unset.
        ProgramBatchPeriodConfiguration periodConfiguration = programBatchPeriodConfigurationDAO.findById(studentMarksheetModel.getPeriodId());
        Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet = new HashMap<>();

        // Past-period data indexed by program period sequence, so each course row can pick up its
        // period totals. If two entries share a sequence, the later one wins.
        for (StudentMarksheetModel.PastPeriodData pastPeriodData : studentMarksheetModel.getPastPeriodData()) {

            periodSet.put(pastPeriodData.getProgramPeriodSeq(), pastPeriodData);
        }
        if (periodConfiguration != null) {
            completeReturn.setProgramPeriodStart(periodConfiguration.getProgramPeriodStart());
            completeReturn.setProgramPeriodEnd(periodConfiguration.getProgramPeriodEnd());

            completeReturn.setProgramStartDate(periodConfiguration.getBatch().getStartDate());
            completeReturn.setProgramEndDate(periodConfiguration.getBatch().getTillDate());
            if (periodConfiguration.getBatch().getProgram().getProgramGroup() != null) {
                completeReturn.setProgramType(periodConfiguration.getBatch().getProgram().getProgramGroup().getGroupName());
            }
            if (periodConfiguration.getBatch().getProgram().getProgramCategory() != null) {
                completeReturn.setProgramGroup(periodConfiguration.getBatch().getProgram().getProgramCategory().getCategoryName());
            }
            // Overwritten further down by the model's period name, which is the value that ends up
            // in the result.
            completeReturn.setSemester(periodConfiguration.getPrintName());
            if(periodConfiguration.getBatch().getIntakeYear()!=null){
                completeReturn.setInTakeYear(periodConfiguration.getBatch().getIntakeYear().getValue());
            }

            if (periodConfiguration != null && periodConfiguration.getBatch().getProgram().getDepartmentByProgramDepartmentId() != null) {
                completeReturn.setDepartmentName(periodConfiguration.getBatch().getProgram().getDepartmentByProgramDepartmentId().getDeptName());
            }
        }
        //set student details
        if (admission.getStudent().getPerson() != null && admission.getStudent().getPerson().getBirthDate() != null) {
            completeReturn.setAge(DAOUtil.ageCalculator(admission.getStudent().getPerson().getBirthDate(), null));
            completeReturn.setBirthDate(admission.getStudent().getPerson().getBirthDate());
        }
        if (admission.getStudent().getPerson() != null && admission.getStudent().getPerson().getGenderCSM() != null) {
            completeReturn.setGender(admission.getStudent().getPerson().getGenderCSM().getValue());
            completeReturn.setPlaceOfBirth(admission.getStudent().getPerson().getBirthPlace());
        }
        completeReturn.setEnrollmentNo(admission.getStudent().getCode());
        completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
        completeReturn.setName(studentMarksheetModel.getStudentName());
        completeReturn.setSD_WO(studentMarksheetModel.getAdmissionCode());
        completeReturn.setProgram(studentMarksheetModel.getProgramName());
        completeReturn.setBatch(studentMarksheetModel.getBatchName());
        completeReturn.setExamination(studentMarksheetModel.getSession());
        completeReturn.setSpecialization(null);
        completeReturn.setInstitute(admission.getAcademyLocation().getDisplayName());
        completeReturn.setMarksheetNo(null);
        // Replaces the print name that was set from the period configuration.
        completeReturn.setSemester(studentMarksheetModel.getPeriodName());
        completeReturn.setStatus(studentMarksheetModel.getMode());
        // For the foundation course template, this is overwritten per row with the period's
        // accumulated CGPA.
        completeReturn.setCGPA(studentMarksheetModel.getCGPA());
        completeReturn.setHeight(height);
        completeReturn.setWeight(weight);
        completeReturn.setSection(studentMarksheetModel.getSectionName());
        completeReturn.setFatherName(studentMarksheetModel.getFathersName());
        completeReturn.setMotherName(studentMarksheetModel.getMothersName());
        completeReturn.setPublishDate(studentMarksheetModel.getPublishDate());
        completeReturn.setExamResultDate(studentMarksheetModel.getExamResultDate());
        completeReturn.setProgramPeriodTotalCreditSum(studentMarksheetModel.getAccumulatedCreditSum());
        completeReturn.setTotalCredits(studentMarksheetModel.getProgramCreditSum());
        completeReturn.setProgramObtainedCreditSum(studentMarksheetModel.getProgramObtainedCreditSum());

        String stringYear =
                DAOUtil.dateDiffInStringWithNumberOrWords(admission.getBatch().getStartDate(),admission.getBatch().getTillDate(), true, false);
        completeReturn.setProgramDurationInYear(stringYear);
        completeReturn.setYearOfAdmission(admission.getBatch().getStartDate());
        completeReturn.setYearOfCompletion(admission.getBatch().getTillDate());
        completeReturn.setProgramMarksObtained(studentMarksheetModel.getProgramMarksObtained());
        completeReturn.setProgramMarksObtainedFrom(studentMarksheetModel.getProgramMarksObtainedFrom());
        completeReturn.setSpecialGradeObtainedCreditSum(studentMarksheetModel.getSpecialGradeObtainedCreditSum());
        completeReturn.setMinProgramCredits(admission.getBatch().getMinProgramCredits());
        // Overwrites the birth place taken from the person above, even when the model's value is
        // null.
        completeReturn.setPlaceOfBirth(studentMarksheetModel.getPlaceOfBirth());
        getPastPeriodDataAndGradeMarksForMarksheet(studentMarksheetModel, completeReturn, new HashMap<>(), admission.getId(), templateCode);
        // Course variant ids with transfer credit for this admission; each row is flagged by
        // membership in this set.
        Set<Long> transferCreditVariantSet = studentCourseEnrollmentService.findTransferCreditStudents(studentMarksheetModel.getAdmissionId());
        // Exam dates keyed by course variant id. A row whose variant has no entry gets a null
        // date.
        Map<Long, Date> examDateMap = evaluationGroupScheduleDateService.findAllExamDateByPeriodId(studentMarksheetModel.getPeriodId());
        if (includeEducationHistory) {
            StudentOtherInformation otherInformation = studentOtherInformationDAO.findByStudentId(admission.getStudent().getId());
            if (otherInformation != null) {
                Set<StudentOtherInformationCustomData> otherInformationCustomDatas = otherInformation.getOtherInformationCustomData();
                // Every custom-data entry with a non-null cf13 overwrites the major, so with
                // several entries the last one iterated wins.
                for (StudentOtherInformationCustomData studentOtherInformationCustomData : otherInformationCustomDatas) {
                    if (studentOtherInformationCustomData.getCf13() != null) {
                        CategoryInfo categoryInfo = categoryInfoDAO.findByCategoriesInfoId(studentOtherInformationCustomData.getCf13());
                        completeReturn.setMajorFromEducationHistory(categoryInfo.getSubCategoryName());
                    }
                }
            }
            findAndSortEducationHistory(completeReturn, admission);
        }
        // Loaded once and reused for every matched course.
        List<Grade> gradesForGerman=gradeDAO.findGradesForGermen();
        List<Grade> gradesForVietnam=gradeDAO.findGradesForVietnam();
        // Joins the student's courses with the evaluation-plan entries in objects on equal
        // evaluation plan id and course variant id. Courses whose plan id is null never match and
        // produce no rows. A pair that appears twice in objects produces its rows twice.
        for (CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {
            for (Object object : objects) {
                if (!(object instanceof CourseMarksheetModel)) {
                    continue;
                }
                CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;
                if (courseMarksheetData.getEvaluationPlanId() != null && evaluationPlanMarksheetData.getEvaluationPlanId() != null && courseMarksheetData.getEvaluationPlanId().equals(evaluationPlanMarksheetData.getEvaluationPlanId()) && courseMarksheetData.getCourseVariantId().equals(evaluationPlanMarksheetData.getCourseVariantId())) {
                    List<MarksheetStudentLevelThreeModel> repetitionCourseList = new ArrayList<>();
                    // Sorting here fixes the order in which rows are produced for this plan.
                    sortTypeLevelListByName(evaluationPlanMarksheetData);
                    // These conversions run once per matching pair, before the revised-grade
                    // override below.
                    convertMarksToGermenGradePoint(courseMarksheetData, germanCGPAMap,gradesForGerman);
                    // convert marks to vietnam grading system
                    convertMarksToVietnamGradePoint(courseMarksheetData,vietnamCGPAMap,gradesForVietnam);

                    // Called once per matching pair; each row reads the count back by course id.
                    getAttemptCount(attemptCounterMap,courseMarksheetData);

                    // Three nested levels: type, subtype and method. One row is built per method,
                    // so a type with no subtypes or a subtype with no methods contributes no rows.
                    for (EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData : evaluationPlanMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {

                        sortSubTypeListByPrintName(evaluationTypeMarksheetData);
                        for (EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData : evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
                            sortMethodListByPrintName(evaluationSubTypeMarksheetData);
                            for (EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData : evaluationSubTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
                                MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
                                // A revised grade replaces the grade and grade point on the
                                // passed-in course model itself. The override is therefore visible
                                // to the caller and to every later row for that course.
                                if (revisedGradeData != null && !revisedGradeData.isEmpty()) {
                                    RevisedGradeModel revisedGrade = revisedGradeData.get(studentMarksheetModel.getAdmissionId() + "-" + courseMarksheetData.getCourseVariantId());
                                    if (revisedGrade != null) {
                                        courseMarksheetData.setGrade(revisedGrade.getRevisedGrade());
                                        courseMarksheetData.setGradePoint(revisedGrade.getRevisedGradePoint());
                                    }
                                }
                                // Period id and sequence default to the course's own values. They
                                // are replaced from the past-period data when an entry with the
                                // same sequence exists; otherwise all period-level fields stay
                                // unset.
                                marksheetStudentLevelThreeModel.setPeriodId(courseMarksheetData.getPeriodId());
                                marksheetStudentLevelThreeModel.setSubjectType(courseMarksheetData.getSubjectType());
                                StudentMarksheetModel.PastPeriodData periodData = periodSet.get(courseMarksheetData.getProgramPeriodSeq());
                                marksheetStudentLevelThreeModel.setProgramPeriodSeq(courseMarksheetData.getProgramPeriodSeq());
                                if (periodData != null) {
                                    marksheetStudentLevelThreeModel.setPeriodId(periodData.getPeriodId());
                                    marksheetStudentLevelThreeModel.setProgramPeriodSeq(periodData.getProgramPeriodSeq());
                                    marksheetStudentLevelThreeModel.setProgramPeriodStart(periodData.getProgramPeriodStart());
                                    marksheetStudentLevelThreeModel.setProgramPeriodEnd(periodData.getProgramPeriodEnd());
                                    marksheetStudentLevelThreeModel.setPeriodSectionRank(periodData.getSectionRank());
                                    marksheetStudentLevelThreeModel.setPeriodRank(periodData.getPeriodRank());
                                    marksheetStudentLevelThreeModel.setSgpa(periodData.getSgpa());
                                    marksheetStudentLevelThreeModel.setPeriodCreditSum(periodData.getCreditSum());
                                    marksheetStudentLevelThreeModel.setPeriodCreditGradePointSum(periodData.getCreditGradePointSum());
                                    marksheetStudentLevelThreeModel.setPeriodMarksObtained(periodData.getObtainedMarks());
                                    marksheetStudentLevelThreeModel.setPeriodStatus(periodData.getStatus());
                                    marksheetStudentLevelThreeModel.setPeriodStage(periodData.getStage());
                                    marksheetStudentLevelThreeModel.setPeriodMarksObtainedFrom(periodData.getMarksObtainedFrom());
                                    marksheetStudentLevelThreeModel.setPeriodName(periodData.getPeriodName());
                                    marksheetStudentLevelThreeModel.setPeriodCourseCreditSum(periodData.getCourseCreditSum());
                                    marksheetStudentLevelThreeModel.setPeriodCourseCreditGradePointSum(periodData.getCourseCreditGradePointSum());
                                    marksheetStudentLevelThreeModel.setPeriodAbsentDashStatus(periodData.getAbsentDashStatus());
                                    marksheetStudentLevelThreeModel.setPeriodObtainedGradePointSum(periodData.getObtainedGradePointSum());
                                    marksheetStudentLevelThreeModel.setPeriodObtainedCreditSum(periodData.getObtainedCreditSum());
                                    marksheetStudentLevelThreeModel.setAccumulatedCreditSum(periodData.getAccumulatedCreditSum());
                                    marksheetStudentLevelThreeModel.setAccumulatedCGPA(periodData.getAccumulatedCGPA());
                                    marksheetStudentLevelThreeModel.setAccumulatedPeriodObtainedCreditSum(periodData.getAccumulatedPeriodObtainedCreditSum());
                                    marksheetStudentLevelThreeModel.setAccumulatedPeriodObtainedGradePointSum(periodData.getAccumulatedPeriodObtainedGradePointSum());
                                    marksheetStudentLevelThreeModel.setAcademicTerm(periodData.getAcademicTerm());
                                    marksheetStudentLevelThreeModel.setAcademicTermGpa(periodData.getAcademicTermGpa());
                                    marksheetStudentLevelThreeModel.setPeriodYear(periodData.getPeriodYear());

                                    // The foundation course template takes CGPA and obtained
                                    // credits from the period. Each row overwrites them, so the
                                    // last row with period data decides. The accumulated CGPA must
                                    // be non-null here.
                                    if("VGU_FOUNDATION_COURSE_TRANSCRIPT".equals(templateCode)){
                                        completeReturn.setCGPA(periodData.getAccumulatedCGPA().toString());
                                        completeReturn.setProgramObtainedCreditSum(periodData.getAccumulatedPeriodObtainedCreditSum());

                                    }

                                }
                                // Overrides the period name copied from the past-period data
                                // above.
                                marksheetStudentLevelThreeModel.setPeriodName(courseMarksheetData.getPeriodName());
                                marksheetStudentLevelThreeModel.setCourseId(courseMarksheetData.getCourseId());
                                marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getCourseCode());
                                marksheetStudentLevelThreeModel.setPaperCodePrintName(courseMarksheetData.getPaperCodePrintName());
                                marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());
                                marksheetStudentLevelThreeModel.setEvalutionPlanId(courseMarksheetData.getEvaluationPlanId());
                                marksheetStudentLevelThreeModel.setCourseExamStatus(courseMarksheetData.getStatus());
                                marksheetStudentLevelThreeModel.setResultPublishDate(evaluationMethodMarksheetData.getResultPublishDate());
                                marksheetStudentLevelThreeModel.setSubTypeCounter(attemptCounterMap.get(courseMarksheetData.getCourseId()));
                                // The first non-empty level-one print name becomes the header;
                                // later rows leave it alone.
                                if (completeReturn.getMarksheetHeader() == null || completeReturn.getMarksheetHeader().equalsIgnoreCase("")) {
                                    completeReturn.setMarksheetHeader(evaluationTypeMarksheetData.getLevelOnePrintName());
                                }
                                // Both German fields are left untouched when the map is empty.
                                // They are set to null when only this course's variant has no
                                // entry.
                                if (!germanCGPAMap.isEmpty()) {
                                    NameValueModel nameValueModel = germanCGPAMap.get(courseMarksheetData.getCourseVariantId());

                                    marksheetStudentLevelThreeModel.setGermenGradePointObtained(nameValueModel != null ? nameValueModel.getDoubleValue() : null);
                                    marksheetStudentLevelThreeModel.setGermenGrade(nameValueModel != null ? nameValueModel.getSecondValue() : null);
                                }
                                if(!vietnamCGPAMap.isEmpty()){
                                    NameValueModel nameValueModel=vietnamCGPAMap.get(courseMarksheetData.getCourseVariantId());
                                    marksheetStudentLevelThreeModel.setVietnamGrade(nameValueModel != null ? nameValueModel.getSecondValue() : null);
                                }


                                marksheetStudentLevelThreeModel.setExamEventConductedDate(examDateMap.get(courseMarksheetData.getCourseVariantId()));
                                marksheetStudentLevelThreeModel.setPlanRemark(courseMarksheetData.getRemark());
                                marksheetStudentLevelThreeModel.setTypeRemark(evaluationTypeMarksheetData.getRemark());
                                marksheetStudentLevelThreeModel.setSubTypeRemark(evaluationSubTypeMarksheetData.getRemark());
                                marksheetStudentLevelThreeModel.setMethodRemark(evaluationMethodMarksheetData.getRemark());
                                // A missing key gives a null resit or repetition flag.
                                marksheetStudentLevelThreeModel.setWhetherResitInCourse(whetherEquivalentEventInCourseMap.get(studentMarksheetModel.getAdmissionId() + "-" + courseMarksheetData.getCourseVariantId()));
                                marksheetStudentLevelThreeModel.setWhetherCourseRepetition(whetherCourseRepetition.get(studentMarksheetModel.getAdmissionId() + "-" + courseMarksheetData.getCourseId() + "-" + courseMarksheetData.getPeriodId()));
                                // A null status at any of the four levels is printed as "PRESENT";
                                // an empty string is passed through as is.
                                if (courseMarksheetData.getAbsentDashStatus() == null) {
                                    marksheetStudentLevelThreeModel.setPlanAbsentDashStatus("PRESENT");
                                } else {
                                    marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(courseMarksheetData.getAbsentDashStatus());
                                }
                                if (evaluationTypeMarksheetData.getAbsentDashStatus() == null) {
                                    marksheetStudentLevelThreeModel.setTypeAbsentDashStatus("PRESENT");
                                } else {
                                    marksheetStudentLevelThreeModel.setTypeAbsentDashStatus(evaluationTypeMarksheetData.getAbsentDashStatus());
                                }
                                if (evaluationSubTypeMarksheetData.getAbsentDashStatus() == null) {
                                    marksheetStudentLevelThreeModel.setSubTypeAbsentDashStatus("PRESENT");
                                } else {
                                    marksheetStudentLevelThreeModel.setSubTypeAbsentDashStatus(evaluationSubTypeMarksheetData.getAbsentDashStatus());
                                }
                                if (evaluationMethodMarksheetData.getAbsentDashStatus() == null) {
                                    marksheetStudentLevelThreeModel.setMethodAbsentDashStatus("PRESENT");
                                } else {
                                    marksheetStudentLevelThreeModel.setMethodAbsentDashStatus(evaluationMethodMarksheetData.getAbsentDashStatus());
                                }
                                marksheetStudentLevelThreeModel.setEvaluationPlanOneId(evaluationTypeMarksheetData.getEvaluationPlanOneId());
                                marksheetStudentLevelThreeModel.setEvaluationPlanTwoId(evaluationSubTypeMarksheetData.getEvaluationPlanTwoId());
                                marksheetStudentLevelThreeModel.setPlanName(evaluationTypeMarksheetData.getPlanPrintName());
                                marksheetStudentLevelThreeModel.setMarkOrGrade(courseMarksheetData.getMarksOrGrade());
                                // Both credits and obtained credits carry the course's obtained
                                // credits; offered credits are kept separately.
                                marksheetStudentLevelThreeModel.setCredits(courseMarksheetData.getObtainedCredits());
                                marksheetStudentLevelThreeModel.setCreditsOffered(courseMarksheetData.getCreditsOffered());
                                marksheetStudentLevelThreeModel.setObtainedCredits(courseMarksheetData.getObtainedCredits());
                                marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade());
                                marksheetStudentLevelThreeModel.setGradePointObtained(courseMarksheetData.getGradePoint());
                                marksheetStudentLevelThreeModel.setMinMarksOrGrade(courseMarksheetData.getMinMarksOrGrade());
                                marksheetStudentLevelThreeModel.setMaxMarksOrGrade(courseMarksheetData.getMaxMarksOrGrade());
                                marksheetStudentLevelThreeModel.setEffectiveMarks(courseMarksheetData.getEffectiveMarks());
                                marksheetStudentLevelThreeModel.setSubjectType(courseMarksheetData.getSubjectType());
                                // Falls back to the level-one plan name when there is no print
                                // name.
                                marksheetStudentLevelThreeModel.setTypeName(evaluationTypeMarksheetData.getLevelOnePrintName() != null ? evaluationTypeMarksheetData.getLevelOnePrintName() : evaluationTypeMarksheetData.getEvaluationPlanOneName());

                                // Any Regular course turns the remark flag on; nothing here turns
                                // it off.
                                if ("Regular".equalsIgnoreCase(courseMarksheetData.getSubjectType())) {
                                    completeReturn.setIsRemarkContain(true);
                                }
                                // Type marks are copied only when the type has no absent or dash
                                // status. The max value is parsed with Double.parseDouble, so in
                                // MARK mode it must be a numeric string.
                                if (evaluationTypeMarksheetData.getMarksOrGrade() != null && evaluationTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK") && evaluationTypeMarksheetData.getAbsentDashStatus() == null) {
                                    marksheetStudentLevelThreeModel.setTypeMarksObtained(evaluationTypeMarksheetData.getEffectiveMarks());

                                    if (evaluationTypeMarksheetData.getMaxMarksOrGrade() != null) {
                                        marksheetStudentLevelThreeModel.setTypeTotalMarks(Double.parseDouble(evaluationTypeMarksheetData.getMaxMarksOrGrade()));
                                    }
                                } else if (evaluationTypeMarksheetData.getMarksOrGrade() != null && evaluationTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE")) {
                                    // In GRADE mode, the display grade is "-" for DASH and "ABS"
                                    // for ABSENT. With no status it is the max marks-or-grade
                                    // string. Any other non-empty status leaves it unset.
                                    marksheetStudentLevelThreeModel.setTypeGradeObtained(evaluationTypeMarksheetData.getGrade());
                                    marksheetStudentLevelThreeModel.setTypeGradePointObtained(evaluationTypeMarksheetData.getGradePoint());
                                    if (evaluationTypeMarksheetData.getAbsentDashStatus() != null && !evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
                                        if (evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
                                            marksheetStudentLevelThreeModel.setTypeGrade("-");
                                        } else if (evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
                                            marksheetStudentLevelThreeModel.setTypeGrade("ABS");
                                        }
                                    } else if ((evaluationTypeMarksheetData.getAbsentDashStatus() == null || evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) && evaluationTypeMarksheetData.getMaxMarksOrGrade() != null) {
                                        marksheetStudentLevelThreeModel.setTypeGrade(evaluationTypeMarksheetData.getMaxMarksOrGrade());
                                    }
                                }

                                marksheetStudentLevelThreeModel.setSubTypeName(evaluationSubTypeMarksheetData.getLevelTwoPrintName());
                                // Subtype grade and grade point are copied whatever the mode.
                                marksheetStudentLevelThreeModel.setSubTypeGradeObtained(evaluationSubTypeMarksheetData.getGrade());
                                marksheetStudentLevelThreeModel.setSubTypeGradePointObtained(evaluationSubTypeMarksheetData.getGradePoint());
                                // Unlike the type level, subtype marks are copied even when an
                                // absent or dash status is set.
                                if (evaluationSubTypeMarksheetData.getMarksOrGrade() != null && evaluationSubTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")) {
                                    marksheetStudentLevelThreeModel.setSubTypeMarksObtained(evaluationSubTypeMarksheetData.getEffectiveMarks());

                                    if (evaluationSubTypeMarksheetData.getMaxMarksOrGrade() != null) {

                                        marksheetStudentLevelThreeModel.setSubTypeTotalMarks(Double.parseDouble(evaluationSubTypeMarksheetData.getMaxMarksOrGrade()));
                                    }
                                } else if (evaluationSubTypeMarksheetData.getMarksOrGrade() != null && evaluationSubTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE")) {
                                    // Same display rule as the type level: "-" for DASH, "ABS" for
                                    // ABSENT, otherwise the max marks-or-grade string.
                                    if (evaluationSubTypeMarksheetData.getAbsentDashStatus() != null && !evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
                                        if (evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
                                            marksheetStudentLevelThreeModel.setSubTypeGrade("-");
                                        } else if (evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
                                            marksheetStudentLevelThreeModel.setSubTypeGrade("ABS");
                                        }
                                    } else if ((evaluationSubTypeMarksheetData.getAbsentDashStatus() == null || evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) && evaluationSubTypeMarksheetData.getMaxMarksOrGrade() != null) {
                                        marksheetStudentLevelThreeModel.setSubTypeGrade(evaluationSubTypeMarksheetData.getMaxMarksOrGrade());
                                    }
                                }
                                marksheetStudentLevelThreeModel.setMethodName(evaluationMethodMarksheetData.getLevelThreePrintName());
                                if (evaluationMethodMarksheetData.getMarksOrGrade() != null && evaluationMethodMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")) {
                                    marksheetStudentLevelThreeModel.setMethodMarksObtained(evaluationMethodMarksheetData.getEffectiveMarks());
                                    if (evaluationMethodMarksheetData.getMaxMarksOrGrade() != null) {
                                        marksheetStudentLevelThreeModel.setMethodTotalMarks(Double.parseDouble(evaluationMethodMarksheetData.getMaxMarksOrGrade()));
                                    }
                                } else if (evaluationMethodMarksheetData.getMarksOrGrade() != null && evaluationMethodMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE")) {
                                    // In GRADE mode the method also keeps its effective marks when
                                    // present. The display grade follows the same rule as the
                                    // other levels.
                                    marksheetStudentLevelThreeModel.setMethodGradeObtained(evaluationMethodMarksheetData.getGrade());
                                    marksheetStudentLevelThreeModel.setMethodGradePointObtained(evaluationMethodMarksheetData.getGradePoint());
                                    if (evaluationMethodMarksheetData.getEffectiveMarks() != null) {
                                        marksheetStudentLevelThreeModel.setMethodMarksObtained(evaluationMethodMarksheetData.getEffectiveMarks());
                                    }
                                    if (evaluationMethodMarksheetData.getAbsentDashStatus() != null && !evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
                                        if (evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
                                            marksheetStudentLevelThreeModel.setMethodGrade("-");
                                        } else if (evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
                                            marksheetStudentLevelThreeModel.setMethodGrade("ABS");
                                        }
                                    } else if ((evaluationMethodMarksheetData.getAbsentDashStatus() == null || evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) && evaluationMethodMarksheetData.getMaxMarksOrGrade() != null) {
                                        marksheetStudentLevelThreeModel.setMethodGrade(evaluationMethodMarksheetData.getMaxMarksOrGrade());
                                    }
                                }
                                marksheetStudentLevelThreeModel.setWhetherTransferCreditCourse(transferCreditVariantSet.contains(courseMarksheetData.getCourseVariantId()));
                                // Rows for courses explicitly excluded from promotion are dropped
                                // after being built; a null flag counts as included. The grade
                                // conversions and the revised-grade override have still run for
                                // those courses.
                                if(courseMarksheetData.getConsiderForPromotion() != null && !courseMarksheetData.getConsiderForPromotion()){

                                    continue;
                                }
                                sortPlanList.add(marksheetStudentLevelThreeModel);
                                repetitionCourseList.add(marksheetStudentLevelThreeModel);
                            }
                        }
                    }
                    // Stored after all levels have been walked. Replacing an existing entry
                    // discards the earlier rows for that course id.
                    courseRepetitionMap.put(courseMarksheetData.getCourseId(), repetitionCourseList);
                }
            }
        }
        // The achievement template keeps only the last matched list per course id. The flattened
        // order follows HashMap iteration, not the input order of courses.
        if ("VGU_ACHIEVEMENT_TRANSCRIPT".equalsIgnoreCase(templateCode)) {
            sortPlanList = courseRepetitionMap.values().stream()
                    .flatMap(List::stream)
                    .collect(Collectors.toList());
        }

        List<MarksheetStudentLevelThreeModel> list = null;

        // Rows without a program period sequence stay in the flat list but are placed in no period
        // slot.
        for (MarksheetStudentLevelThreeModel model : sortPlanList) {
            if (model.getProgramPeriodSeq() != null) {
                if (periodWiseRecord.get(model.getProgramPeriodSeq()) == null) {
                    list = new ArrayList<>();
                    list.add(model);
                    periodWiseRecord.put(model.getProgramPeriodSeq(), list);
                } else {
                    List<MarksheetStudentLevelThreeModel> oldList = periodWiseRecord.get(model.getProgramPeriodSeq());
                    oldList.add(model);
                }
            }
        }
        // The flat list and the period lists share the same row objects, so changes made to rows
        // below show in both.
        completeReturn.setMarksheetStudentLevelThreeModels(sortPlanList);

        // assign the period-wise records to the period slots in period sequence order
        boolean status1 = true;
        boolean status2 = true;
        boolean status3 = true;
        boolean status4 = true;
        boolean status5 = true;
        boolean status6 = true;
        boolean status7 = true;
        boolean status8 = true;
        boolean status9 = true;
        boolean status10 = true;
        boolean status11 = true;
        boolean status12 = true;
        boolean status13 = true;
        boolean status14 = true;
        boolean status15 = true;
        boolean status16 = true;
        boolean status17 = true;
        boolean status18 = true;
        boolean status19 = true;
        boolean status20 = true;
        boolean status21 = true;
        boolean status22 = true;
        boolean status23 = true;
        boolean status24 = true;
        boolean status25 = true;
        boolean status26 = true;
        boolean status27 = true;
        boolean status28 = true;
        boolean status29 = true;
        boolean status30 = true;
        // Slots are filled by position, not by sequence value: sequences 2, 5 and 7 land in slots
        // one, two and three. Keys after the thirtieth are skipped.
        for (Integer periodKey : periodWiseRecord.keySet()) {
            if (status1) {
                completeReturn.setPeriodOneData(periodWiseRecord.get(periodKey));
                status1 = false;
            } else if (status2) {
                completeReturn.setPeriodTwoData(periodWiseRecord.get(periodKey));
                status2 = false;
            } else if (status3) {
                completeReturn.setPeriodThreeData(periodWiseRecord.get(periodKey));
                status3 = false;
            } else if (status4) {
                completeReturn.setPeriodFourData(periodWiseRecord.get(periodKey));
                status4 = false;
            } else if (status5) {
                completeReturn.setPeriodFiveData(periodWiseRecord.get(periodKey));
                status5 = false;
            } else if (status6) {
                completeReturn.setPeriodSixData(periodWiseRecord.get(periodKey));
                status6 = false;
            } else if (status7) {
                completeReturn.setPeriodSevenData(periodWiseRecord.get(periodKey));
                status7 = false;
            } else if (status8) {
                completeReturn.setPeriodEightData(periodWiseRecord.get(periodKey));
                status8 = false;
            } else if (status9) {
                completeReturn.setPeriodNineData(periodWiseRecord.get(periodKey));
                status9 = false;
            } else if (status10) {
                completeReturn.setPeriodTenData(periodWiseRecord.get(periodKey));
                status10 = false;
            } else if (status11) {
                completeReturn.setPeriodElevenData(periodWiseRecord.get(periodKey));
                status11 = false;
            } else if (status12) {
                completeReturn.setPeriodTwelveData(periodWiseRecord.get(periodKey));
                status12 = false;
            } else if (status13) {
                completeReturn.setPeriodThirteenData(periodWiseRecord.get(periodKey));
                status13 = false;
            } else if (status14) {
                completeReturn.setPeriodFourteenData(periodWiseRecord.get(periodKey));
                status14 = false;
            } else if (status15) {
                completeReturn.setPeriodFifteenData(periodWiseRecord.get(periodKey));
                status15 = false;
            } else if (status16) {
                completeReturn.setPeriodSixteenData(periodWiseRecord.get(periodKey));
                status16 = false;
            } else if (status17) {
                completeReturn.setPeriodSeventeenData(periodWiseRecord.get(periodKey));
                status17 = false;
            } else if (status18) {
                completeReturn.setPeriodEightteenData(periodWiseRecord.get(periodKey));
                status18 = false;
            } else if (status19) {
                completeReturn.setPeriodNineteenData(periodWiseRecord.get(periodKey));
                status19 = false;
            } else if (status20) {
                completeReturn.setPeriodTwentyData(periodWiseRecord.get(periodKey));
                status20 = false;
            } else if (status21) {
                completeReturn.setPeriodTwentyOneData(periodWiseRecord.get(periodKey));
                status21 = false;
            } else if (status22) {
                completeReturn.setPeriodTwentyTwoData(periodWiseRecord.get(periodKey));
                status22 = false;
            } else if (status23) {
                completeReturn.setPeriodTwentyThreeData(periodWiseRecord.get(periodKey));
                status23 = false;
            } else if (status24) {
                completeReturn.setPeriodTwentyFourData(periodWiseRecord.get(periodKey));
                status24 = false;
            } else if (status25) {
                completeReturn.setPeriodTwentyFiveData(periodWiseRecord.get(periodKey));
                status25 = false;
            } else if (status26) {
                completeReturn.setPeriodTwentySixData(periodWiseRecord.get(periodKey));
                status26 = false;
            } else if (status27) {
                completeReturn.setPeriodTwentySevenData(periodWiseRecord.get(periodKey));
                status27 = false;
            } else if (status28) {
                completeReturn.setPeriodTwentyEightData(periodWiseRecord.get(periodKey));
                status28 = false;
            } else if (status29) {
                completeReturn.setPeriodTwentyNineData(periodWiseRecord.get(periodKey));
                status29 = false;
            } else if (status30) {
                completeReturn.setPeriodThirtyData(periodWiseRecord.get(periodKey));
                status30 = false;
            }

        }

        // Clears the period on the caller's model before the academic topics are added; it stays
        // null after this method returns.
        studentMarksheetModel.setPeriodId(null);
        addStudentAcademicTopics(completeReturn, studentMarksheetModel,null);

        if (completeReturn.getMarksheetStudentLevelThreeModels()!=null && !completeReturn.getMarksheetStudentLevelThreeModels().isEmpty()) {
            // Removes null rows from the flat list only; the period slot lists are not cleaned.
            completeReturn.getMarksheetStudentLevelThreeModels().removeAll(Collections.singleton(null));
        }

        List<IdentityDetailModel>studentDetails=studentDAO.studentIdentityDetails(studentMarksheetModel.getStudentId(),null);
        // When several identity entries match the card type, the last one wins.
        for (IdentityDetailModel studentDetail : studentDetails) {
            if(studentDetail.getIdType().equalsIgnoreCase("Aadhaar Card")){
                completeReturn.setAadharNumber(studentDetail.getIdNumber());
            }

        }

        // Runs only when both ids are known. The last enrollment with an Approved status, in any
        // case, sets the specialisation.
        if(studentMarksheetModel.getAdmissionId()!=null &&studentMarksheetModel.getStudentId()!=null ) {
            List<WSStudentSpecializationEnrollment> studentList = studentSpecializationEnrollmentService.findAllSpecializedStudent(null, studentMarksheetModel.getAdmissionId(), studentMarksheetModel.getStudentId(), null, null, null);

            for (WSStudentSpecializationEnrollment studentSpecialisation : studentList) {
                if (studentSpecialisation.getStatus()!=null && studentSpecialisation.getStatus().equalsIgnoreCase("Approved"))
                    completeReturn.setSpecialisation(studentSpecialisation.getSpecializationCode());

            }
        }

        // Only the flat list and the first two period slots are filtered to passed courses; slots
        // three onward keep every row. The Vietnam rank is then computed on the filtered data.
        if ("VGU_ENGLISH_TRANSCRIPT".equalsIgnoreCase(templateCode) || "VGU_FOUNDATION_COURSE_TRANSCRIPT".equalsIgnoreCase(templateCode)){
            // keep only passed courses
            completeReturn.setMarksheetStudentLevelThreeModels(onlyPassedCourseForTranscript(completeReturn.getMarksheetStudentLevelThreeModels()));
            completeReturn.setPeriodOneData(onlyPassedCourseForTranscript(completeReturn.getPeriodOneData()));
            completeReturn.setPeriodTwoData(onlyPassedCourseForTranscript(completeReturn.getPeriodTwoData()));

            calculateRankForVietnam(completeReturn,gradesForVietnam);

        }

        // Runs for every template. It uses the map filled for every matched course, including rows
        // dropped for promotion.
        calculateCgpaInGermanGrading(completeReturn,germanCGPAMap,gradesForGerman);

        //added for IIIT calculation
        if("IIITB_PH_D_TRANSCRIPT_NEW".equalsIgnoreCase(templateCode)){
            // Running sums in list order. Regular rows add offered credits and Thesis rows add
            // credits, which hold the course's obtained credits; other rows add nothing. Each row
            // gets the totals up to and including itself, so rows Regular 4, Thesis 6, Regular 3
            // give 4/0/4, 4/6/10 and 7/6/13. The final totals go into the attendance fields.
            float periodAtendencePercentage = 0;
            float semeAtendencePercentage = 0;

            for (MarksheetStudentLevelThreeModel model2 : completeReturn.getMarksheetStudentLevelThreeModels()) {
                if ("Regular".equalsIgnoreCase(model2.getSubjectType())) {
                    periodAtendencePercentage = periodAtendencePercentage + model2.getCreditsOffered();
                } else if ("Thesis".equalsIgnoreCase(model2.getSubjectType())) {
                    if(model2.getCreditsOffered() != null){
                        semeAtendencePercentage = semeAtendencePercentage + model2.getCredits();
                    }
                }
                model2.setPeriodObtainedCreditSum(periodAtendencePercentage);
                model2.setAccumulatedCreditSum(semeAtendencePercentage);
                model2.setAccumulatedPeriodCreditSum(periodAtendencePercentage+semeAtendencePercentage);


            }
            completeReturn.setAttendance(periodAtendencePercentage);
            completeReturn.setAttendancePercentage(semeAtendencePercentage);
            completeReturn.setTermOneAttendancePercentage(periodAtendencePercentage+semeAtendencePercentage);

        }


        return completeReturn;
    }

}
