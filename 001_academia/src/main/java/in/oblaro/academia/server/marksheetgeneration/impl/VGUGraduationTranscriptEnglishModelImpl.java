/*
 * Builds the data model behind the English graduation transcript that is chosen by the template
 * code "VGU_ENGLISH_TRANSCRIPT". generalSetup copies personal, program and period details from the
 * admission, the period configuration and the incoming student marksheet model.
 * academicHierarchyIteration matches each course with its evaluation tree and emits one row per
 * method-level leaf, enriched with past period totals, academic term, German and Vietnam grades.
 * It then keeps only passed courses and derives a level description from the Vietnam CGPA and a
 * computed German CGPA. transcriptSetup later groups the rows by program period sequence into up
 * to ten period slots. The grade converters fill two maps keyed by course variant id, and rows and
 * the German CGPA both read them, so a course's conversions must run before its rows are built.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.enumeration.AbsentDashStatusEnum;
import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.common.enumeration.RoundingModeEnum;
import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.EvaluationPlanLevelWiseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.common.wsentity.WSStudentSpecializationEnrollment;
import in.oblaro.academia.server.customfield.dao.CategoryInfoDAO;
import in.oblaro.academia.server.customfields.cr.entity.CategoryInfo;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.EducationHistoryDAO;
import in.oblaro.academia.server.dao.GradeDAO;
import in.oblaro.academia.server.dao.PhysicalCharacteristicsDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.StudentAcademicTopicsDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.dao.StudentOtherInformationDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.EducationHistory;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.entity.PhysicalCharacteristics;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.StudentOtherInformation;
import in.oblaro.academia.server.entity.customfields.StudentOtherInformationCustomData;
import in.oblaro.academia.server.marksheetgeneration.CollegeTranscriptJobDetailsAbstractModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.IdentityDetailModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;
import in.oblaro.academia.server.model.StudentAcademicTopicModel;
import in.oblaro.academia.server.service.EvaluationGroupScheduleDateService;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.service.StudentSpecializationEnrollmentService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.MathUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Spring service that supplies transcript data for one template code; the template selection
 * relies on isResponsibleFor, and the other overrides are invoked by the abstract job model it
 * extends.
 */
@Service
public class VGUGraduationTranscriptEnglishModelImpl extends CollegeTranscriptJobDetailsAbstractModel {

    /**
     * Package-private constructor, so code outside this package cannot create instances directly
     * and the container creates the service reflectively.
     */
    VGUGraduationTranscriptEnglishModelImpl() {
    }
    /**
     * Overwritten on every isResponsibleFor call, including calls made with other template codes,
     * so it holds whatever code was checked last.
     */
    String templateCode = null;
    /**
     * Compared case-insensitively with each course's subject type; a match sets the remark flag on
     * the transcript model.
     */
    private static final String SUBJECT_TYPE_REGULAR = "Regular";

    /**
     * The qualifier selects the bean registered as "admissionDAO"; like every dependency here it
     * is lazy, so the real bean is resolved on first use rather than at startup.
     */
    @Autowired
    @Qualifier(value = "admissionDAO")
    @Lazy
    private AdmissionDAO admissionDAO;
    /**
     * Supplies the latest height and weight recorded for the student's person in generalSetup.
     */
    @Autowired
    @Lazy
    private PhysicalCharacteristicsDAO physicalCharacteristicsDAO;
    /**
     * Looked up by the requested period id to fill program dates, program type, group, intake year
     * and department.
     */
    @Autowired
    @Lazy
    private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;
    /**
     * Returns the course variant ids for which this admission has transfer credit; each row is
     * flagged by membership in that set.
     */
    @Autowired
    @Lazy
    private StudentCourseEnrollmentService studentCourseEnrollmentService;
    /**
     * Gives the exam date per course variant for the requested period; variants missing from that
     * map get a null exam date on their rows.
     */
    @Autowired
    @Lazy
    private EvaluationGroupScheduleDateService evaluationGroupScheduleDateService;
    /**
     * Loads the student's other information whose custom data field cf13 is resolved into the
     * major via the category DAO.
     */
    @Autowired
    @Lazy
    private StudentOtherInformationDAO studentOtherInformationDAO;
    @Autowired
    @Lazy
    private CategoryInfoDAO categoryInfoDAO;

    /**
     * Source of the education records that are sorted to find the latest school, board, year and
     * percentage.
     */
    @Autowired
    @Lazy
    private EducationHistoryDAO educationHistoryDAO;

    /**
     * Provides the German and the Vietnam grade scales, each loaded once per call and shared by
     * all grade conversions.
     */
    @Autowired
    @Lazy
    private GradeDAO gradeDAO;

    /**
     * Queried for the student's academic topics, from which branch and specialization descriptions
     * are picked.
     */
    @Autowired
    @Lazy
    private StudentAcademicTopicsDAO studentAcademicTopicsDAO;

    /**
     * Returns identity documents; only the one typed "Aadhaar Card" is copied to the model.
     */
    @Autowired
    @Lazy
    private StudentDAO studentDAO;

    /**
     * Used for academic terms per exam assessment group, for grace marks and for equivalent event
     * checks.
     */
    @Autowired
    @Lazy
    private ExaminationResultService examinationResultService;

    /**
     * Lists specialisation enrollments; the code of an approved one becomes the transcript
     * specialisation.
     */
    @Autowired
    @Lazy
    private StudentSpecializationEnrollmentService studentSpecializationEnrollmentService;

    /**
     * Exact, case-sensitive match on the template code; a null code returns false because equals
     * is called on the literal.
     */
    @Override
    public Boolean isResponsibleFor(String templateCode) {
        this.templateCode = templateCode;
        return "VGU_ENGLISH_TRANSCRIPT".equals(templateCode);
    }

    /**
     * Fills the header part of the transcript: personal data, program and period data and totals
     * taken from the marksheet model. The admission lookup must return a record with student,
     * batch and academy location, since those are read without null checks.
     */
    @Override
    public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel) {

        // Both stay null when no physical characteristics record exists, and are still written to
        // the model near the end of the method.
        String height = null;
        String weight = null;
        // loading admission detail
        Admission admission = admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getAdmissionId());
        // The first period name comes from the admission's own period configuration, not from the
        // requested period looked up below.
        if (admission.getProgramBatchPeriodConfiguration() != null) {
            completeReturn.setAdmissionFirstPeriodName(admission.getProgramBatchPeriodConfiguration().getProgramPeriodName());
        }

        if (admission != null && admission.getStudent() != null && admission.getStudent().getPerson() != null) {
            // physical data for weight and height
            PhysicalCharacteristics pCData = physicalCharacteristicsDAO.findLatestPhysicalCharacteristics(admission.getStudent().getPerson().getId());
            if (pCData != null) {
                height = pCData.getHeight();
                weight = pCData.getWeight();
            }
            // Nationality name
            if (admission.getStudent().getPerson().getNationality() != null) {
                completeReturn.setNationality(admission.getStudent().getPerson().getNationality().getValue());
            }
            // Country name
            if (admission.getStudent().getPerson().getCountry() != null) {
                completeReturn.setCountry(admission.getStudent().getPerson().getCountry().getCountryName());
            }
        }

        // Setting User given inputs into model
        ProgramBatchPeriodConfiguration periodConfiguration = programBatchPeriodConfigurationDAO.findById(studentMarksheetModel.getPeriodId());

        // All period-based fields are skipped when the requested period id matches no
        // configuration, leaving them at whatever the model already holds.
        if (periodConfiguration != null) {
            completeReturn.setProgramPeriodStart(periodConfiguration.getProgramPeriodStart());
            completeReturn.setProgramPeriodEnd(periodConfiguration.getProgramPeriodEnd());
            // Program start and end dates are the batch start and till dates, not the period's own
            // start and end.
            completeReturn.setProgramStartDate(periodConfiguration.getBatch().getStartDate());
            completeReturn.setProgramEndDate(periodConfiguration.getBatch().getTillDate());
            // The program group's name is stored as program type and the program category's name
            // as program group.
            if (periodConfiguration.getBatch().getProgram().getProgramGroup() != null) {
                completeReturn.setProgramType(periodConfiguration.getBatch().getProgram().getProgramGroup().getGroupName());
            }
            if (periodConfiguration.getBatch().getProgram().getProgramCategory() != null) {
                completeReturn.setProgramGroup(periodConfiguration.getBatch().getProgram().getProgramCategory().getCategoryName());
            }
            // This print name is replaced unconditionally further down by the marksheet model's
            // period name, even when that name is null.
            completeReturn.setSemester(periodConfiguration.getPrintName());

            // in take year
            if (periodConfiguration.getBatch().getIntakeYear() != null) {
                completeReturn.setInTakeYear(periodConfiguration.getBatch().getIntakeYear().getValue());
            }

            // department name
            if (periodConfiguration != null && periodConfiguration.getBatch().getProgram().getDepartmentByProgramDepartmentId() != null) {
                completeReturn.setDepartmentName(periodConfiguration.getBatch().getProgram().getDepartmentByProgramDepartmentId().getDeptName());
            }

        }

        // Student Age
        if (admission.getStudent().getPerson() != null && admission.getStudent().getPerson().getBirthDate() != null) {
            // Age is computed by DAOUtil from the birth date with a null second argument; birth
            // date itself is copied alongside.
            completeReturn.setAge(DAOUtil.ageCalculator(admission.getStudent().getPerson().getBirthDate(), null));
            completeReturn.setBirthDate(admission.getStudent().getPerson().getBirthDate());
        }

        if (admission.getStudent().getPerson() != null && admission.getStudent().getPerson().getGenderCSM() != null) {
            completeReturn.setGender(admission.getStudent().getPerson().getGenderCSM().getValue());
            // Place of birth set here from the person is overwritten at the end of the method by
            // the marksheet model's value, so the person's value never survives.
            completeReturn.setPlaceOfBirth(admission.getStudent().getPerson().getBirthPlace());
        }

        // admission
        completeReturn.setEnrollmentNo(admission.getStudent().getCode());
        completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
        completeReturn.setName(studentMarksheetModel.getStudentName());
        completeReturn.setSD_WO(studentMarksheetModel.getAdmissionCode());
        completeReturn.setProgram(studentMarksheetModel.getProgramName());
        completeReturn.setBatch(studentMarksheetModel.getBatchName());
        completeReturn.setExamination(studentMarksheetModel.getSession());
        // Both fields are reset to null here; the separate specialisation field is filled later in
        // academicHierarchyIteration from approved enrollments.
        completeReturn.setSpecialization(null);
        completeReturn.setInstitute(admission.getAcademyLocation().getDisplayName());
        completeReturn.setMarksheetNo(null);
        completeReturn.setSemester(studentMarksheetModel.getPeriodName());
        completeReturn.setStatus(studentMarksheetModel.getMode());
        completeReturn.setCGPA(studentMarksheetModel.getCGPA());
        completeReturn.setHeight(height);
        completeReturn.setWeight(weight);
        completeReturn.setSection(studentMarksheetModel.getSectionName());
        completeReturn.setFatherName(studentMarksheetModel.getFathersName());
        completeReturn.setMotherName(studentMarksheetModel.getMothersName());
        completeReturn.setPublishDate(studentMarksheetModel.getPublishDate());
        completeReturn.setExamResultDate(studentMarksheetModel.getExamResultDate());
        completeReturn.setTotalCredits(studentMarksheetModel.getProgramCreditSum());
        completeReturn.setProgramObtainedCreditSum(studentMarksheetModel.getProgramObtainedCreditSum());

        // Duration text is derived by DAOUtil from the batch start and till dates; the same two
        // dates become the years of admission and completion.
        String stringYear = DAOUtil.dateDiffInStringWithNumberOrWords(admission.getBatch().getStartDate(), admission.getBatch().getTillDate(), true, false);
        completeReturn.setProgramDurationInYear(stringYear);
        completeReturn.setYearOfAdmission(admission.getBatch().getStartDate());
        completeReturn.setYearOfCompletion(admission.getBatch().getTillDate());
        // getPastPeriodDataAndGradeMarksForMarksheet also writes these two fields from its own
        // sums over past periods, so whichever of the two runs later decides the printed values.
        completeReturn.setProgramMarksObtained(studentMarksheetModel.getProgramMarksObtained());
        completeReturn.setProgramMarksObtainedFrom(studentMarksheetModel.getProgramMarksObtainedFrom());
        completeReturn.setSpecialGradeObtainedCreditSum(studentMarksheetModel.getSpecialGradeObtainedCreditSum());
        completeReturn.setMinProgramCredits(admission.getBatch().getMinProgramCredits());
        completeReturn.setPlaceOfBirth(studentMarksheetModel.getPlaceOfBirth());
    }

    /**
     * Builds the transcript rows: for each course in the marksheet model it finds the matching
     * course object in objects by evaluation plan id and course variant id, walks its type,
     * sub-type and method levels, and creates one row per method. Afterwards it adds topics,
     * identity and specialisation data, filters to passed courses and derives the Vietnam and
     * German level descriptions.
     */
    @Override
    public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn, MarksheetJobDetailsModel marksheetJobDetailsModel, Map<String, RevisedGradeModel> revisedGradeData, Map<String, String> genericRemarkMap, Map<String, ExamStudentAverageModel> studentAverageMap, Map<String, ExamStudentAverageModel> examCourseAverageMap, Map<Long, NameValueModel> succedingPrograms, Map<String, Boolean> whetherEquivalentEventInCourseMap, Map<String, Boolean> whetherCourseRepetition, StudentMarksheetModel studentMarksheetModel, List<Object> objects, Set<Object> notAvailableLevelInMarksheet) {

        // Collects every row whose course is not explicitly excluded from promotion; after the
        // pass filter it becomes the final row list of the transcript.
        List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<>();
        // Both maps are keyed by course variant id and hold one converted grade per course; the
        // German one also feeds the accumulated German CGPA.
        Map<Long, NameValueModel> germanCGPAMap = new HashMap<>();
        Map<Long, NameValueModel> vietnamCGPAMap = new HashMap<>();
        // Counts, per course id, how many matched course entries have been processed so far.
        // Example: a course 88 seen in two periods gives 1 to the rows of the first entry and 2 to
        // the rows of the second.
        Map<Long, Integer> attemptCounterMap = new HashMap<>();
        // Keyed by course id, so when a course appears more than once the rows of the last matched
        // entry replace the earlier ones.
        Map<Long, List<MarksheetStudentLevelThreeModel>> courseRepetitionMap = new HashMap<>();
        // Admission is loaded again here; this method does not rely on generalSetup having run.
        Admission admission = admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getAdmissionId());
        // Maps program period sequence to its past period data; if two entries share a sequence,
        // the later one in the list wins.
        Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet = new HashMap<>();

        for (StudentMarksheetModel.PastPeriodData pastPeriodData : studentMarksheetModel.getPastPeriodData()) {
            periodSet.put(pastPeriodData.getProgramPeriodSeq(), pastPeriodData);
        }

        // Setting the past period result for the english transcript
        getPastPeriodDataAndGradeMarksForMarksheet(studentMarksheetModel, completeReturn, new HashMap<>(), admission.getId());

        // finding transfer credit students
        Set<Long> transferCreditVariantSet = studentCourseEnrollmentService.findTransferCreditStudents(studentMarksheetModel.getAdmissionId());

        //loading a map for the exam date
        Map<Long, Date> examDateMap = evaluationGroupScheduleDateService.findAllExamDateByPeriodId(studentMarksheetModel.getPeriodId());

        // loading student other info model for setting the major in the education details
        StudentOtherInformation otherInformation = studentOtherInformationDAO.findByStudentId(admission.getStudent().getId());
        // When several custom data entries carry cf13, each resolves and overwrites the major, so
        // the last one in set iteration order is printed. The category lookup must return a record
        // for every non-null cf13.
        if (otherInformation != null) {
            Set<StudentOtherInformationCustomData> otherInformationCustomDatas = otherInformation.getOtherInformationCustomData();
            for (StudentOtherInformationCustomData studentOtherInformationCustomData : otherInformationCustomDatas) {
                if (studentOtherInformationCustomData.getCf13() != null) {
                    CategoryInfo categoryInfo = categoryInfoDAO.findByCategoriesInfoId(studentOtherInformationCustomData.getCf13());
                    completeReturn.setMajorFromEducationHistory(categoryInfo.getSubCategoryName());
                }
            }
        }

        //Calling a method to find and sort education details
        findAndSortEducationHistory(completeReturn, admission);

        // The German scale list is sorted in place later by calculateCgpaInGermanGrading;
        // conversions that run before that see the DAO's order.
        List<Grade> gradesForGerman = gradeDAO.findGradesForGermen();
        List<Grade> gradesForVietnam = gradeDAO.findGradesForVietnam();

        //set course variant ids 
        Set<Long> courseVarientIds = new HashSet<>();
        // Distinct course variant ids limit the term query to courses on this marksheet.
        studentMarksheetModel.getCourseMarksheetModels().stream().forEach(
                courseMarksheet -> {
                    courseVarientIds.add(courseMarksheet.getCourseVariantId());
                }
        );

        // finding the all data of exam assessment group with academic term wise
        List<NameValueModel> groupTermData = examinationResultService.getAllExamAssessmentGroupAcademicTerms(admission.getId(), courseVarientIds);
        // Keys are built as longValue_secondId; rows look them up as admissionId_courseVariantId,
        // so for example admission 15 and variant 204 must arrive as "15_204". Duplicate keys keep
        // the last model.
        Map<String, NameValueModel> termDataMap = new HashMap<>();
        Map<String, NameValueModel> termDataMapATKT = new HashMap<>();
        Long admissionId = admission.getId();
        groupTermData.stream().forEach(model -> {
            // Entries with the check flag go to the ATKT map, all others to the normal term map;
            // the flag must be non-null because it is unboxed here.
            if (model.getCheck()) {
                termDataMapATKT.put(model.getLongValue() + "_" + model.getSecondId(), model);
            } else {
                termDataMap.put(model.getLongValue() + "_" + model.getSecondId(), model);
            }

        });

        // course iteration of the marksheet 
        for (CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {
            // Every course is compared with every object, so a course with no matching object
            // produces no rows at all.
            for (Object object : objects) {

                // Only course marksheet models carry the evaluation tree; objects of any other
                // type are skipped.
                if (object instanceof CourseMarksheetModel) {

                    CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;
                    // A match needs both evaluation plan ids non-null and equal and the same
                    // course variant id; the course's variant id must be non-null because equals
                    // is called on it.
                    if (courseMarksheetData.getEvaluationPlanId() != null && evaluationPlanMarksheetData.getEvaluationPlanId() != null && courseMarksheetData.getEvaluationPlanId().equals(evaluationPlanMarksheetData.getEvaluationPlanId()) && courseMarksheetData.getCourseVariantId().equals(evaluationPlanMarksheetData.getCourseVariantId())) {

                        // Rows for this course entry only, stored in the repetition map once the
                        // whole tree is walked.
                        List<MarksheetStudentLevelThreeModel> repetitionCourseList = new ArrayList<>();
                        // Sorting mutates the matched object's own list, so later readers of
                        // objects see the type level in name order.
                        sortTypeLevelListByName(evaluationPlanMarksheetData);

                        // Revised grades are keyed as admissionId-variantId with a hyphen, for
                        // example "15-204"; applying them before the conversions makes the German
                        // and Vietnam grades follow the revised grade.
                        RevisedGradeModel courseRevisedGrade = revisedGradeData != null ? revisedGradeData.get(studentMarksheetModel.getAdmissionId() + "-" + courseMarksheetData.getCourseVariantId()) : null;
                        if (courseRevisedGrade != null) {
                            courseMarksheetData.setGrade(courseRevisedGrade.getRevisedGrade());
                            courseMarksheetData.setGradePoint(courseRevisedGrade.getRevisedGradePoint());
                        }

                        // method for getting the vietnam and german grade and grade point
                        convertVietnamGradeToVietnamGradePoint(courseMarksheetData, vietnamCGPAMap, gradesForVietnam);
                        // Uses the course grade, already revised if applicable, as a Vietnam grade
                        // name to find the German grade with the same range.
                        convertGermenGradeToVietnamGrade(courseMarksheetData, germanCGPAMap, gradesForGerman, gradesForVietnam);

                        // Runs once per matched course entry, before any row is built, so every
                        // row of that entry carries the same count.
                        getAttemptCount(attemptCounterMap, courseMarksheetData);

                        //type level iteration of the marksheet 
                        for (EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData : evaluationPlanMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {

                            // Sub-types are sorted by name before iteration so rows appear in a
                            // stable alphabetical order.
                            sortSubTypeListByPrintName(evaluationTypeMarksheetData);

                            //sub type level iteration of the marksheet 
                            for (EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData : evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {

                                //sorting the method level list
                                sortMethodListByPrintName(evaluationSubTypeMarksheetData);

                                //Method level iteration of the marksheet
                                for (EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData : evaluationSubTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {

                                    // One row per method leaf; a course with 2 types, each with 2
                                    // sub-types of 3 methods, yields 12 rows that repeat the
                                    // course-level data.
                                    MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();

                                    // For revise grade data in student marksheet model
                                    if (revisedGradeData != null && !revisedGradeData.isEmpty()) {
                                        RevisedGradeModel revisedGrade = revisedGradeData.get(studentMarksheetModel.getAdmissionId() + "-" + courseMarksheetData.getCourseVariantId());
                                        if (revisedGrade != null) {
                                            courseMarksheetData.setGrade(revisedGrade.getRevisedGrade());
                                            courseMarksheetData.setGradePoint(revisedGrade.getRevisedGradePoint());
                                        }
                                    }

                                    // Defaults to the course's period; replaced below by the past
                                    // period's id when data exist for the course's period
                                    // sequence.
                                    marksheetStudentLevelThreeModel.setPeriodId(courseMarksheetData.getPeriodId());
                                    marksheetStudentLevelThreeModel.setSubjectType(courseMarksheetData.getSubjectType());

                                    // setting past period data
                                    StudentMarksheetModel.PastPeriodData periodData = periodSet.get(courseMarksheetData.getProgramPeriodSeq());
                                    // Copies the period totals, ranks and accumulated values onto
                                    // each row so every row carries its period's figures. Program
                                    // period sequence is only set here, and transcriptSetup skips
                                    // rows without it.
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

                                    }

                                    // check if the admission has ATKT details
                                    String key = admissionId + "_" + courseMarksheetData.getCourseVariantId();
                                    // An ATKT entry takes precedence over a normal term entry for
                                    // the same key; rows with neither key keep no period name.
                                    if (termDataMapATKT.containsKey(key)) {
                                        String academicTerm = getAcademicTerm(termDataMap, termDataMapATKT, key, true);
                                        marksheetStudentLevelThreeModel.setPeriodName(academicTerm);
                                    } else if (termDataMap.containsKey(key) && !termDataMapATKT.containsKey(key)) {
                                        String academicTerm = getAcademicTerm(termDataMap, termDataMapATKT, key, false);
                                        marksheetStudentLevelThreeModel.setPeriodName(academicTerm);
                                    }

                                    marksheetStudentLevelThreeModel.setCourseId(courseMarksheetData.getCourseId());
                                    marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getCourseCode());
                                    marksheetStudentLevelThreeModel.setPaperCodePrintName(courseMarksheetData.getPaperCodePrintName());
                                    marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());
                                    marksheetStudentLevelThreeModel.setEvalutionPlanId(courseMarksheetData.getEvaluationPlanId());
                                    marksheetStudentLevelThreeModel.setCourseExamStatus(courseMarksheetData.getStatus());
                                    marksheetStudentLevelThreeModel.setResultPublishDate(evaluationMethodMarksheetData.getResultPublishDate());
                                    // Reads the attempt count reached for this course id at the
                                    // time the row is built.
                                    marksheetStudentLevelThreeModel.setSubTypeCounter(attemptCounterMap.get(courseMarksheetData.getCourseId()));

                                    // The header is taken from the first row's type print name and
                                    // kept once non-empty.
                                    if (completeReturn.getMarksheetHeader() == null || completeReturn.getMarksheetHeader().equalsIgnoreCase("")) {
                                        completeReturn.setMarksheetHeader(evaluationTypeMarksheetData.getLevelOnePrintName());
                                    }
                                    // setting the german grade and the vietnam grade of the course
                                    if (!germanCGPAMap.isEmpty()) {
                                        NameValueModel nameValueModel = germanCGPAMap.get(courseMarksheetData.getCourseVariantId());
                                        marksheetStudentLevelThreeModel.setGermenGradePointObtained(nameValueModel != null ? nameValueModel.getDoubleValue() : null);
                                        marksheetStudentLevelThreeModel.setGermenGrade(nameValueModel != null ? nameValueModel.getSecondValue() : null);
                                    }
                                    if (!vietnamCGPAMap.isEmpty()) {
                                        NameValueModel nameValueModel = vietnamCGPAMap.get(courseMarksheetData.getCourseVariantId());
                                        marksheetStudentLevelThreeModel.setVietnamGrade(nameValueModel != null ? nameValueModel.getSecondValue() : null);
                                    }

                                    // Exam dates exist only for the requested period, so rows from
                                    // other periods usually get null here.
                                    marksheetStudentLevelThreeModel.setExamEventConductedDate(examDateMap.get(courseMarksheetData.getCourseVariantId()));

                                    marksheetStudentLevelThreeModel.setPlanRemark(courseMarksheetData.getRemark());
                                    marksheetStudentLevelThreeModel.setTypeRemark(evaluationTypeMarksheetData.getRemark());
                                    marksheetStudentLevelThreeModel.setSubTypeRemark(evaluationSubTypeMarksheetData.getRemark());
                                    marksheetStudentLevelThreeModel.setMethodRemark(evaluationMethodMarksheetData.getRemark());
                                    // Resit flags are keyed admissionId-variantId, repetition
                                    // flags admissionId-courseId-periodId, for example "15-88-3";
                                    // missing keys give a null flag.
                                    marksheetStudentLevelThreeModel.setWhetherResitInCourse(whetherEquivalentEventInCourseMap.get(studentMarksheetModel.getAdmissionId() + "-" + courseMarksheetData.getCourseVariantId()));
                                    marksheetStudentLevelThreeModel.setWhetherCourseRepetition(whetherCourseRepetition.get(studentMarksheetModel.getAdmissionId() + "-" + courseMarksheetData.getCourseId() + "-" + courseMarksheetData.getPeriodId()));
                                    // A null absent/dash status is shown as "PRESENT"; the same
                                    // rule is applied to the type, sub-type and method levels
                                    // below.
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
                                    // Both credits and obtained credits receive the course's
                                    // obtained credits; offered credits are kept separately.
                                    marksheetStudentLevelThreeModel.setCredits(courseMarksheetData.getObtainedCredits());
                                    marksheetStudentLevelThreeModel.setCreditsOffered(courseMarksheetData.getCreditsOffered());
                                    marksheetStudentLevelThreeModel.setObtainedCredits(courseMarksheetData.getObtainedCredits());
                                    marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade());
                                    marksheetStudentLevelThreeModel.setGradePointObtained(courseMarksheetData.getGradePoint());

                                    marksheetStudentLevelThreeModel.setMinMarksOrGrade(courseMarksheetData.getMinMarksOrGrade());
                                    marksheetStudentLevelThreeModel.setMaxMarksOrGrade(courseMarksheetData.getMaxMarksOrGrade());
                                    marksheetStudentLevelThreeModel.setEffectiveMarks(courseMarksheetData.getEffectiveMarks());
                                    marksheetStudentLevelThreeModel.setSubjectType(courseMarksheetData.getSubjectType());

                                    // Falls back to the plan-one name when the type has no
                                    // level-one print name.
                                    marksheetStudentLevelThreeModel.setTypeName((evaluationTypeMarksheetData.getLevelOnePrintName() != null) ? evaluationTypeMarksheetData.getLevelOnePrintName() : evaluationTypeMarksheetData.getEvaluationPlanOneName());

                                    // a regular course type flags the transcript as containing remarks
                                    if (SUBJECT_TYPE_REGULAR.equalsIgnoreCase(courseMarksheetData.getSubjectType())) {
                                        completeReturn.setIsRemarkContain(true);
                                    }

                                    // The MARK branch requires a null absent status; a MARK type
                                    // that has one falls into neither branch and gets no type
                                    // marks. The maximum is parsed as a number, so a non-numeric
                                    // value throws.
                                    if (evaluationTypeMarksheetData.getMarksOrGrade() != null && evaluationTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK") && evaluationTypeMarksheetData.getAbsentDashStatus() == null) {
                                        marksheetStudentLevelThreeModel.setTypeMarksObtained(evaluationTypeMarksheetData.getEffectiveMarks());
                                        if (evaluationTypeMarksheetData.getMaxMarksOrGrade() != null) {
                                            marksheetStudentLevelThreeModel.setTypeTotalMarks(Double.parseDouble(evaluationTypeMarksheetData.getMaxMarksOrGrade()));
                                        }

                                    } else if (evaluationTypeMarksheetData.getMarksOrGrade() != null && evaluationTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE")) {
                                        marksheetStudentLevelThreeModel.setTypeGradeObtained(evaluationTypeMarksheetData.getGrade());
                                        marksheetStudentLevelThreeModel.setTypeGradePointObtained(evaluationTypeMarksheetData.getGradePoint());
                                        if (evaluationTypeMarksheetData.getAbsentDashStatus() != null && !evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
                                            if (evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
                                                marksheetStudentLevelThreeModel.setTypeGrade("-");
                                            } else if (evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
                                                marksheetStudentLevelThreeModel.setTypeGrade("ABS");
                                            }
                                        } else if ((evaluationTypeMarksheetData.getAbsentDashStatus() == null || evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(""))) {
                                            if (evaluationTypeMarksheetData.getMaxMarksOrGrade() != null) {
                                                marksheetStudentLevelThreeModel.setTypeGrade(evaluationTypeMarksheetData.getMaxMarksOrGrade());
                                            }
                                        }
                                    }

                                    // Unlike the type level, sub-type grade and grade point are
                                    // copied whatever the marks-or-grade mode is.
                                    marksheetStudentLevelThreeModel.setSubTypeName(evaluationSubTypeMarksheetData.getLevelTwoPrintName());
                                    marksheetStudentLevelThreeModel.setSubTypeGradeObtained(evaluationSubTypeMarksheetData.getGrade());
                                    marksheetStudentLevelThreeModel.setSubTypeGradePointObtained(evaluationSubTypeMarksheetData.getGradePoint());
                                    // At sub-type level the MARK branch does not check the absent
                                    // status, so marks are copied even for absent or dashed
                                    // entries.
                                    if (evaluationSubTypeMarksheetData.getMarksOrGrade() != null && evaluationSubTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")) {
                                        marksheetStudentLevelThreeModel.setSubTypeMarksObtained(evaluationSubTypeMarksheetData.getEffectiveMarks());
                                        if (evaluationSubTypeMarksheetData.getMaxMarksOrGrade() != null) {
                                            marksheetStudentLevelThreeModel.setSubTypeTotalMarks(Double.parseDouble(evaluationSubTypeMarksheetData.getMaxMarksOrGrade()));
                                        }
                                    } else if (evaluationSubTypeMarksheetData.getMarksOrGrade() != null && evaluationSubTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE")) {
                                        if (evaluationSubTypeMarksheetData.getAbsentDashStatus() != null && !evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
                                            if (evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
                                                marksheetStudentLevelThreeModel.setSubTypeGrade("-");
                                            } else if (evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
                                                marksheetStudentLevelThreeModel.setSubTypeGrade("ABS");
                                            }
                                        } else if ((evaluationSubTypeMarksheetData.getAbsentDashStatus() == null || evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(""))) {
                                            if (evaluationSubTypeMarksheetData.getMaxMarksOrGrade() != null) {
                                                marksheetStudentLevelThreeModel.setSubTypeGrade(evaluationSubTypeMarksheetData.getMaxMarksOrGrade());
                                            }
                                        }
                                    }

                                    // In GRADE mode the method also keeps its effective marks when
                                    // present, so a row can carry both a grade and marks.
                                    marksheetStudentLevelThreeModel.setMethodName(evaluationMethodMarksheetData.getLevelThreePrintName());
                                    if (evaluationMethodMarksheetData.getMarksOrGrade() != null && evaluationMethodMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")) {
                                        marksheetStudentLevelThreeModel.setMethodMarksObtained(evaluationMethodMarksheetData.getEffectiveMarks());
                                        if (evaluationMethodMarksheetData.getMaxMarksOrGrade() != null) {
                                            marksheetStudentLevelThreeModel.setMethodTotalMarks(Double.parseDouble(evaluationMethodMarksheetData.getMaxMarksOrGrade()));
                                        }
                                    } else if (evaluationMethodMarksheetData.getMarksOrGrade() != null && evaluationMethodMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE")) {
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
                                        } else if ((evaluationMethodMarksheetData.getAbsentDashStatus() == null || evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(""))) {
                                            if (evaluationMethodMarksheetData.getMaxMarksOrGrade() != null) {
                                                marksheetStudentLevelThreeModel.setMethodGrade(evaluationMethodMarksheetData.getMaxMarksOrGrade());
                                            }
                                        }
                                    }

                                    //whether transfer credit course setup
                                    marksheetStudentLevelThreeModel.setWhetherTransferCreditCourse(transferCreditVariantSet.contains(courseMarksheetData.getCourseVariantId()));
                                    // Only an explicit false excludes the row; null counts as
                                    // included. The row is fully built but then dropped from both
                                    // lists.
                                    if (courseMarksheetData.getConsiderForPromotion() != null && !courseMarksheetData.getConsiderForPromotion()) {
                                        continue;
                                    }
                                    sortPlanList.add(marksheetStudentLevelThreeModel);
                                    repetitionCourseList.add(marksheetStudentLevelThreeModel);

                                }
                            }
                        }
                        // Stored after the whole tree is walked, so the list holds all kept rows
                        // of this course entry.
                        courseRepetitionMap.put(courseMarksheetData.getCourseId(), repetitionCourseList);
                    }
                }

            }
        }
        // Setting students academic topic
        studentMarksheetModel.setPeriodId(null);
        // The period id was cleared on the shared marksheet model just before, so the topic query
        // receives null for period; the cleared value stays on that model after this method
        // returns.
        addStudentAcademicTopics(completeReturn, studentMarksheetModel, null);

        if (completeReturn.getMarksheetStudentLevelThreeModels() != null && !completeReturn.getMarksheetStudentLevelThreeModels().isEmpty()) {
            // Removes every null entry; the list must be mutable for removeAll to succeed.
            completeReturn.getMarksheetStudentLevelThreeModels().removeAll(Collections.singleton(null));
        }

        // setting the student identity details
        List<IdentityDetailModel> studentDetails = studentDAO.studentIdentityDetails(studentMarksheetModel.getStudentId(), null);
        // Each identity entry's type must be non-null; if several Aadhaar entries exist, the last
        // one's number is kept.
        for (IdentityDetailModel studentDetail : studentDetails) {
            if (studentDetail.getIdType().equalsIgnoreCase("Aadhaar Card")) {
                completeReturn.setAadharNumber(studentDetail.getIdNumber());
            }
        }

        // setting the specialisation
        if (studentMarksheetModel.getAdmissionId() != null && studentMarksheetModel.getStudentId() != null) {
            // Every approved enrollment overwrites the specialisation, so the last approved one in
            // the returned order is printed.
            List<WSStudentSpecializationEnrollment> studentList = studentSpecializationEnrollmentService.findAllSpecializedStudent(null, studentMarksheetModel.getAdmissionId(), studentMarksheetModel.getStudentId(), null, null, null);
            for (WSStudentSpecializationEnrollment studentSpecialisation : studentList) {
                if (studentSpecialisation.getStatus() != null && studentSpecialisation.getStatus().equalsIgnoreCase("Approved")) {
                    completeReturn.setSpecialisation(studentSpecialisation.getSpecializationCode());
                }
            }
        }

        // filtering out the course for considering for transcript accordingly 
        completeReturn.setMarksheetStudentLevelThreeModels(onlyPassedCourseForTranscript(completeReturn.getMarksheetStudentLevelThreeModels()));
        // Period one and two lists are cut down to passed rows here; the main row list filtered
        // just before is replaced at the end by the filtered sort list.
        completeReturn.setPeriodOneData(onlyPassedCourseForTranscript(completeReturn.getPeriodOneData()));
        // Next the Vietnam rank and then the German grading both write the level value, so a
        // German match replaces the Vietnam description.
        completeReturn.setPeriodTwoData(onlyPassedCourseForTranscript(completeReturn.getPeriodTwoData()));

        // Setting the rank of the VGU english  accordingly // Vietnam        
        calculateRankForVietnam(completeReturn, gradesForVietnam);

        // Setting the rank of the VGU english  accordingly // German
        calculateCgpaInGermanGrading(completeReturn, germanCGPAMap, gradesForGerman);

        // setting back the calculated list to course list
        completeReturn.setMarksheetStudentLevelThreeModels(onlyPassedCourseForTranscript(sortPlanList));

    }

    /**
     * Returns the term text before the first "(", for example "Term A (Resit)" becomes "Term A "
     * with its trailing space. The ATKT map is checked first; a null value or an absent key yields
     * an empty string.
     */
    private String getAcademicTerm(Map<String, NameValueModel> termDataMap, Map<String, NameValueModel> termDataMapATKT, String key, boolean isATKT) {
        String academicTerm = "";
        String startParanthesis = "(";
        if (termDataMapATKT.containsKey(key)) {
            academicTerm = (termDataMapATKT.get(key).getValue() != null) ? termDataMapATKT.get(key).getValue() : "";
            // Without a parenthesis the whole value is returned unchanged.
            if (academicTerm.contains(startParanthesis)) {
                int endIndex = academicTerm.indexOf(startParanthesis);
                academicTerm = academicTerm.substring(0, endIndex);
            }
        } else if (termDataMap.containsKey(key)) {
            academicTerm = (termDataMap.get(key).getValue() != null) ? termDataMap.get(key).getValue() : "";
            if (academicTerm.contains(startParanthesis)) {
                int endIndex = academicTerm.indexOf(startParanthesis);
                academicTerm = academicTerm.substring(0, endIndex);
            }
        }
        return academicTerm;

    }

    /**
     * Groups rows into the caller's TreeMap by program period sequence, keeping row order within
     * each list, then spreads the groups over the period slots. Rows without a sequence are not
     * placed in any period.
     */
    @Override
    public void transcriptSetup(TreeMap<Integer, List<MarksheetStudentLevelThreeModel>> periodWiseRecord, MarksheetForOtherAndAcademicBothListModel completeReturn) {
        List<MarksheetStudentLevelThreeModel> list = null;

        for (MarksheetStudentLevelThreeModel model : completeReturn.getMarksheetStudentLevelThreeModels()) {
            if (model.getProgramPeriodSeq() != null) {
                // The first row of a new sequence creates its list; later rows append to the same
                // list.
                if (periodWiseRecord.get(model.getProgramPeriodSeq()) == null) {
                    list = new ArrayList<>();
                    list.add(model);
                    periodWiseRecord.put(model.getProgramPeriodSeq(), list);
                    continue;
                }
                List<MarksheetStudentLevelThreeModel> oldList = periodWiseRecord.get(model.getProgramPeriodSeq());
                oldList.add(model);
            }
        }
        // Filling up semester data for college transcript 
        setPeriodRecordsForTranscript(periodWiseRecord, completeReturn);
    }

    /**
     * TreeMap iteration is in ascending sequence order, so the smallest sequence goes to slot one,
     * the next to slot two, and so on. Example: sequences 1, 2 and 5 fill slots one, two and
     * three. Beyond ten sequences, the rest are not placed in any slot.
     */
    private void setPeriodRecordsForTranscript(TreeMap<Integer, List<MarksheetStudentLevelThreeModel>> periodWiseRecord, MarksheetForOtherAndAcademicBothListModel completeReturn) {
        // Each flag marks its slot as still free; the if-else chain fills exactly one free slot
        // per map entry.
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

        for (Map.Entry<Integer, List<MarksheetStudentLevelThreeModel>> periodKey : periodWiseRecord.entrySet()) {
            if (status1) {
                // The slot receives the same list object held in the map, not a copy.
                completeReturn.setPeriodOneData(periodWiseRecord.get(periodKey.getKey()));
                status1 = false;
            } else if (status2) {
                completeReturn.setPeriodTwoData(periodWiseRecord.get(periodKey.getKey()));
                status2 = false;
            } else if (status3) {
                completeReturn.setPeriodThreeData(periodWiseRecord.get(periodKey.getKey()));
                status3 = false;
            } else if (status4) {
                completeReturn.setPeriodFourData(periodWiseRecord.get(periodKey.getKey()));
                status4 = false;
            } else if (status5) {
                completeReturn.setPeriodFiveData(periodWiseRecord.get(periodKey.getKey()));
                status5 = false;
            } else if (status6) {
                completeReturn.setPeriodSixData(periodWiseRecord.get(periodKey.getKey()));
                status6 = false;
            } else if (status7) {
                completeReturn.setPeriodSevenData(periodWiseRecord.get(periodKey.getKey()));
                status7 = false;
            } else if (status8) {
                completeReturn.setPeriodEightData(periodWiseRecord.get(periodKey.getKey()));
                status8 = false;
            } else if (status9) {
                completeReturn.setPeriodNineData(periodWiseRecord.get(periodKey.getKey()));
                status9 = false;
            } else if (status10) {
                completeReturn.setPeriodTenData(periodWiseRecord.get(periodKey.getKey()));
                status10 = false;
            }

        }
    }

    /**
     * Keeps rows whose course exam status equals the PASS value ignoring case, so rows with a null
     * status are removed. A null or empty input is returned as the same instance; otherwise a new
     * list is returned.
     */
    private List<MarksheetStudentLevelThreeModel> onlyPassedCourseForTranscript(List<MarksheetStudentLevelThreeModel> periodList) {
        if (periodList != null && !periodList.isEmpty()) {
            return periodList.stream().filter(m -> ExamResultStatusEnum.PASS.toValue().equalsIgnoreCase(m.getCourseExamStatus())).collect(Collectors.toList());
        }
        return periodList;
    }

    /**
     * Stores all topics on the model and picks the descriptions of sub-topics named "branch" and
     * "specialization" ignoring case; with duplicates the last one wins. The last argument is
     * passed straight to the query.
     */
    private void addStudentAcademicTopics(MarksheetForOtherAndAcademicBothListModel model, StudentMarksheetModel studentMarksheetModel, Boolean isDEARProgram) {
        List<StudentAcademicTopicModel> studentAcademicTopics = studentAcademicTopicsDAO.findDescriptionByIds(studentMarksheetModel.getBatchId(), studentMarksheetModel.getPeriodId(), studentMarksheetModel.getAdmissionId(), isDEARProgram, null);
        model.setStudentAcademicTopics(studentAcademicTopics);
        for (StudentAcademicTopicModel studentAcademicTopicModel : studentAcademicTopics) {
            if (studentAcademicTopicModel.getSubTopicName() != null && studentAcademicTopicModel.getSubTopicName().equalsIgnoreCase("branch")) {
                model.setBranchDescription(studentAcademicTopicModel.getDescription());
            } else if (studentAcademicTopicModel.getSubTopicName() != null && studentAcademicTopicModel.getSubTopicName().equalsIgnoreCase("specialization")) {
                model.setSpecializationDescription(studentAcademicTopicModel.getDescription());
            }
        }
    }

    /**
     * Sorts the past periods in place by program period sequence, null sequences first, and builds
     * the remark list: one "obtained/from" entry per period, then a grand total and a final
     * percentage. It also sets the pass, grace and first-attempt flags from examination result
     * queries.
     */
    private void getPastPeriodDataAndGradeMarksForMarksheet(StudentMarksheetModel studentMarksheetModel, MarksheetForOtherAndAcademicBothListModel completeReturn, Map<String, Double> courseVariantGraceMarksMap, Long admissionId) {
        List<NameValueModel> semDataList = new ArrayList<>();
        // Without past period data no remark list or totals are set, but the grace and
        // first-attempt flags below are still computed.
        if (studentMarksheetModel.getPastPeriodData() != null && !studentMarksheetModel.getPastPeriodData().isEmpty()) {

            Double obtainedMarks = Double.valueOf(0);
            Long totalMarks = Long.valueOf(0);
            Double percent = Double.valueOf(0);
            Boolean whetherPassInAllExams = true;
            studentMarksheetModel.getPastPeriodData().sort(
                    (object1, object2) -> {
                        if (object1.getProgramPeriodSeq() != null && object2.getProgramPeriodSeq() == null) {
                            return 1;
                        } else if (object1.getProgramPeriodSeq() == null && object2.getProgramPeriodSeq() != null) {
                            return -1;
                        } else if (object1.getProgramPeriodSeq() != null && object2.getProgramPeriodSeq() != null) {
                            return object1.getProgramPeriodSeq().compareTo(object2.getProgramPeriodSeq());
                        } else {
                            return 0;
                        }
                    });

            for (StudentMarksheetModel.PastPeriodData pastPeriodData : studentMarksheetModel.getPastPeriodData()) {
                NameValueModel nameValueModel = new NameValueModel();
                nameValueModel.setCode(pastPeriodData.getPeriodName());
                // Obtained marks are truncated, not rounded, in the text: 420.6 out of 500 is
                // shown as "420/500"; the value must be non-null.
                nameValueModel.setValue((pastPeriodData.getObtainedMarks()).intValue() + "/" + pastPeriodData.getMarksObtainedFrom());
                if (pastPeriodData.getStatus() != null) {
                    // Any period whose non-null status differs from the PASS code name clears the
                    // flag; a null status leaves it unchanged.
                    if (!pastPeriodData.getStatus().equalsIgnoreCase(ExamResultStatusEnum.PASS.getCodeName())) {
                        whetherPassInAllExams = false;
                    }

                }

                semDataList.add(nameValueModel);
                // Sums use the untruncated marks. Example: 420.6/500 and 380/500 give "800/1000"
                // as grand total and 80.06 as percentage.
                obtainedMarks = obtainedMarks + pastPeriodData.getObtainedMarks();
                totalMarks = (totalMarks + pastPeriodData.getMarksObtainedFrom());
            }
            completeReturn.setWhetherPassInAllExams(whetherPassInAllExams);

            NameValueModel nameValueModel = new NameValueModel();
            nameValueModel.setCode("Grand Total");
            nameValueModel.setValue(obtainedMarks.intValue() + "/" + totalMarks);
            semDataList.add(nameValueModel);

            // Guards the division; with zero total marks the percentage stays 0.
            if (totalMarks > 0) {
                percent = (obtainedMarks / totalMarks) * 100;
            }

            nameValueModel = new NameValueModel();
            nameValueModel.setCode("Final Result");
            Double decimalVal = percent;
            nameValueModel.setDoubleValue(decimalVal);
            semDataList.add(nameValueModel);

            completeReturn.setRemarkList(semDataList);
            completeReturn.setProgramMarksObtainedFrom(Double.parseDouble(totalMarks.toString()));
            completeReturn.setProgramMarksObtained(obtainedMarks);
            // findAndSortEducationHistory runs after this in academicHierarchyIteration and
            // overwrites this percentage when the latest education record has one.
            completeReturn.setLastPercentage(new Float(percent));

        }
        // Grace marks for the requested period go into the given map, while the passed-with-grace
        // flag checks all periods by passing null.
        courseVariantGraceMarksMap.putAll(examinationResultService.getCourseVariantGraceMarks(admissionId, studentMarksheetModel.getPeriodId()));
        completeReturn.setWhetherPassedWithGrace(!examinationResultService.getCourseVariantGraceMarks(admissionId, null).isEmpty());
        Set<Long> admissionIds = new HashSet<>();
        admissionIds.add(studentMarksheetModel.getAdmissionId());
        // True only when the equivalent event query returns nothing for this admission.
        completeReturn.setWhetherPassInFirstAttempt(examinationResultService.whetherEquivalentEventInCourse(admissionIds, null, null).isEmpty());
    }

    /**
     * Picks the first education record after sorting and copies its school, board, year and
     * percentage; the admission must have a student with a person.
     */
    private void findAndSortEducationHistory(MarksheetForOtherAndAcademicBothListModel completeReturn, Admission admission) {
        List<EducationHistory> educationHistories = educationHistoryDAO.findByPersonId(admission.getStudent().getPerson().getId(), null);
        /*
            * sorts the education history by year of exam in descending order, entries without a year come first;
            * the first entry is then used as the last education details.
         */
        if (educationHistories != null && !educationHistories.isEmpty()) {
            educationHistories.sort((object1, object2) -> {
                if (object1.getYearOfExam() != null && object2.getYearOfExam() == null) {
                    return 1;
                } else if (object1.getYearOfExam() == null && object2.getYearOfExam() != null) {
                    return -1;
                } else if (object1.getYearOfExam() != null && object2.getYearOfExam() != null) {
                    return object2.getYearOfExam().compareTo(object1.getYearOfExam());
                } else {
                    return 0;
                }
            });

            EducationHistory data = educationHistories.get(0);
            if (data.getPercentage() != null && !data.getPercentage().equals("")) {
                // The percentage text is parsed as a float, so a non-numeric value throws
                // NumberFormatException.
                completeReturn.setLastPercentage(new Float(data.getPercentage()));
            }
            completeReturn.setLastSchoolName(data.getInstituteName());
            completeReturn.setLastYearOfExam(data.getYearOfExam());
            completeReturn.setSchoolClgBoard(data.getExamConductedBy());
        }
    }

    /**
     * Sorts types by trimmed plan-one name with nulls first; the comparison is case-sensitive, so
     * "Zeta" sorts before "alpha" because uppercase letters come first.
     */
    private void sortTypeLevelListByName(CourseMarksheetModel evaluationPlanMarksheetData) {
        /*
            * this code is to sort list according to the fetched name of the evaluation plan type from course marksheet data object
         */
        if (evaluationPlanMarksheetData.getEvaluationPlanLevelWiseMarksheetModels() != null && !evaluationPlanMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().isEmpty()) {
            evaluationPlanMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().sort(
                    (object1, object2) -> {
                        if (object1.getEvaluationPlanOneName() != null && object2.getEvaluationPlanOneName() == null) {
                            return 1;
                        } else if (object1.getEvaluationPlanOneName() == null && object2.getEvaluationPlanOneName() != null) {
                            return -1;
                        } else if (object1.getEvaluationPlanOneName() != null && object2.getEvaluationPlanOneName() != null) {
                            return object1.getEvaluationPlanOneName().trim().compareTo(object2.getEvaluationPlanOneName().trim());
                        } else {
                            return 0;
                        }
                    });
        }
    }

    /**
     * Starts a course id at 1 and increments it on each later call, so the third entry of course
     * 88 raises its count to 3.
     */
    private void getAttemptCount(Map<Long, Integer> attemptCounterMap, CourseMarksheetModel courseMarksheetData) {
        if (attemptCounterMap.containsKey(courseMarksheetData.getCourseId())) {
            Integer count = attemptCounterMap.get(courseMarksheetData.getCourseId());
            attemptCounterMap.put(courseMarksheetData.getCourseId(), ++count);
        } else {
            attemptCounterMap.put(courseMarksheetData.getCourseId(), 1);
        }
    }

    /**
     * Same ordering rule as the type level, applied to sub-types by their plan-two name.
     */
    private void sortSubTypeListByPrintName(EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData) {
        if (evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels() != null && !evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().isEmpty()) {
            evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().sort(
                    (object1, object2) -> {
                        if (object1.getEvaluationPlanTwoName() != null && object2.getEvaluationPlanTwoName() == null) {
                            return 1;
                        } else if (object1.getEvaluationPlanTwoName() == null && object2.getEvaluationPlanTwoName() != null) {
                            return -1;
                        } else if (object1.getEvaluationPlanTwoName() != null && object2.getEvaluationPlanTwoName() != null) {
                            return object1.getEvaluationPlanTwoName().trim().compareTo(object2.getEvaluationPlanTwoName().trim());
                        } else {
                            return 0;
                        }
                    });
        }
    }

    /**
     * Same ordering rule applied to methods by their plan-three name.
     */
    private void sortMethodListByPrintName(EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData) {
        if (evaluationSubTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels() != null && !evaluationSubTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().isEmpty()) {
            evaluationSubTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().sort(
                    (object1, object2) -> {
                        if (object1.getEvaluationPlanThreeName() != null && object2.getEvaluationPlanThreeName() == null) {
                            return 1;
                        } else if (object1.getEvaluationPlanThreeName() == null && object2.getEvaluationPlanThreeName() != null) {
                            return -1;
                        } else if (object1.getEvaluationPlanThreeName() != null && object2.getEvaluationPlanThreeName() != null) {
                            return object1.getEvaluationPlanThreeName().trim().compareTo(object2.getEvaluationPlanThreeName().trim());
                        } else {
                            return 0;
                        }
                    });
        }
    }

    /*
        * this code here is for calculating the cgpa for German grading
     */
    private void calculateCgpaInGermanGrading(MarksheetForOtherAndAcademicBothListModel completeReturn, Map<Long, NameValueModel> germanCGPAMap, List<Grade> gradesForGerman) {

        // German CGPA is the sum of credit times numeric grade name divided by the sum of offered
        // credits, rounded through MathUtil with HALF_DOWN. Example: 3 credits at "1.7" and 2 at
        // "2.3" give 9.7 / 5 = 1.94 before rounding. Every entry needs non-null credits and
        // product.
        if (!germanCGPAMap.isEmpty()) {

            List<NameValueModel> nameValueModels = new ArrayList<>(germanCGPAMap.values());

            Double offeredCreditSum = nameValueModels.stream().collect(Collectors.summingDouble(NameValueModel::getFloatValue));
            Double creditGradePointSum = nameValueModels.stream().collect(Collectors.summingDouble(NameValueModel::getSecondDoubleValue));

            completeReturn.setAccumulatedCGPA(Double.parseDouble(MathUtil.getRoundModeByCriteria(1, creditGradePointSum / offeredCreditSum, RoundingModeEnum.HALF_DOWN)));
        }
        // Sorts the shared German scale by grade point, highest first, in place; this runs even
        // when no German CGPA was computed.
        gradesForGerman.sort(Comparator.comparingDouble(Grade::getGradePoint).reversed());

        for (Grade grade : gradesForGerman) {

            if (grade != null && grade.getGradeName() != null && completeReturn != null && completeReturn.getAccumulatedCGPA() != null) {

                // The level is the description of the first grade in that order whose numeric name
                // is at least the CGPA; every grade name must be numeric, as it is parsed here
                // without a catch.
                if (Double.valueOf(grade.getGradeName()).equals(completeReturn.getAccumulatedCGPA())) {
                    completeReturn.setLevelValue(grade.getGradeDescription());
                    break;
                } else if (Double.valueOf(grade.getGradeName()) > completeReturn.getAccumulatedCGPA()) {
                    completeReturn.setLevelValue(grade.getGradeDescription());
                    break;
                }
            }

        }

    }

    /*
        this code of loogic is for sorting out rank for vietnam transcript
     */
    private void calculateRankForVietnam(MarksheetForOtherAndAcademicBothListModel completeReturn, List<Grade> gradesForVietnam) {

        // A null CGPA counts as 0.00. The scale is walked in the DAO's order and the first grade
        // whose point is at least the CGPA sets the level; if none qualifies the level is left
        // unchanged. Example: CGPA 3.20 with points 2.0, 3.0, 3.6 picks the 3.6 grade.
        for (Grade grade : gradesForVietnam) {
            if (Double.valueOf((completeReturn.getCGPA() != null ? completeReturn.getCGPA() : "0.00")) == grade.getGradePoint().floatValue()) {
                completeReturn.setLevelValue(grade.getGradeDescription());
                break;
            } else if (Double.valueOf((completeReturn.getCGPA() != null ? completeReturn.getCGPA() : "0.00")) < grade.getGradePoint().floatValue()) {
                completeReturn.setLevelValue(grade.getGradeDescription());
                break;
            }
        }
    }

    // Marks to Germen grade point convertion
    private Double convertMarksToGermenGradePoint(CourseMarksheetModel courseMarksheetModel, Map<Long, NameValueModel> germanCGPAMap, List<Grade> gradesForGermen) {

        // One model instance is reused across all matching grades, so every match overwrites the
        // same entry.
        NameValueModel nameValueModel = new NameValueModel();
        Double effectiveMarks = courseMarksheetModel.getEffectiveMarks();
        Double gradePoint = Double.valueOf(0);

        gradesForGermen.stream().forEach(
                grade -> {

                    // Ranges are inclusive on both ends; if two ranges share a boundary such as
                    // 50, the later grade in the list wins for a mark of 50. Null effective marks
                    // match nothing.
                    if (effectiveMarks != null && grade.getGradeRangeFrom() <= effectiveMarks.floatValue() && grade.getGradeRangeTo() >= effectiveMarks.floatValue()) {
                        nameValueModel.setId(courseMarksheetModel.getCourseVariantId());
                        nameValueModel.setValue(courseMarksheetModel.getStatus());
                        nameValueModel.setDoubleValue(grade.getGradePoint());
                        nameValueModel.setFloatValue(courseMarksheetModel.getCreditsOffered());
                        nameValueModel.setSecondValue(grade.getGradeName());

                        try {
                            // Product of the numeric German grade name and offered credits, for
                            // example "1.3" with 4 credits gives 5.2; a non-numeric name stores 0
                            // and logs the error.
                            nameValueModel.setSecondDoubleValue(Double.parseDouble(grade.getGradeName()) * courseMarksheetModel.getCreditsOffered().floatValue());
                        } catch (NumberFormatException e) {
                            nameValueModel.setSecondDoubleValue(0.0);
                            JOB_LOGGER.error("[VGU_ENGLISH_TRANSCRIPT] : Error : ", e);

                        }

                        germanCGPAMap.put(courseMarksheetModel.getCourseVariantId(), nameValueModel);
                    }
                }
        );
        return gradePoint;
    }

    // Marks to Vietnam grade point convertion
    private Double convertMarksToVietnamGradePoint(CourseMarksheetModel courseMarksheetModel, Map<Long, NameValueModel> vietnamCGPAMap, List<Grade> gradesForVietnam) {

        // Mirrors the German marks conversion but weights the grade point by obtained credits,
        // which must be non-null.
        NameValueModel nameValueModel = new NameValueModel();
        Double effectiveMarks = courseMarksheetModel.getEffectiveMarks();
        Double gradePoint = Double.valueOf(0);

        gradesForVietnam.stream().forEach(
                grade -> {

                    if (effectiveMarks != null && grade.getGradeRangeFrom() <= effectiveMarks.floatValue() && grade.getGradeRangeTo() >= effectiveMarks.floatValue()) {

                        nameValueModel.setId(courseMarksheetModel.getCourseVariantId());
                        nameValueModel.setValue(courseMarksheetModel.getStatus());
                        nameValueModel.setDoubleValue(grade.getGradePoint());
                        nameValueModel.setFloatValue(courseMarksheetModel.getCreditsOffered());

                        // Example: 3 obtained credits at grade point 3.5 store 10.5 as the
                        // weighted value.
                        nameValueModel.setSecondDoubleValue(courseMarksheetModel.getObtainedCredits().floatValue() * grade.getGradePoint());
                        nameValueModel.setSecondValue(grade.getGradeName());
                        vietnamCGPAMap.put(courseMarksheetModel.getCourseVariantId(), nameValueModel);
                    }
                }
        );
        return gradePoint;
    }

    // Vietnam grade to German grade with the same grade range, saved into the German CGPA map
    private void convertGermenGradeToVietnamGrade(CourseMarksheetModel courseMarksheetModel, Map<Long, NameValueModel> germanCGPAMap, List<Grade> gradesForGermen, List<Grade> gradesForVietnam) {
        // The Vietnam grade is found by exact, case-sensitive name match on the course grade; with
        // several matches the last one wins, and every scale entry needs a non-null name.
        NameValueModel nameValueModel = new NameValueModel();
        String obtainedGrade = courseMarksheetModel.getGrade();

        // If no Vietnam name matches, the range of this empty Grade is compared instead.
        Grade vietnamGradeObtained = new Grade();

        for (Grade vietnamGrade : gradesForVietnam) {
            if (vietnamGrade.getGradeName().equals(obtainedGrade)) {
                vietnamGradeObtained = vietnamGrade;
            }
        }

        for (Grade germenGrade : gradesForGermen) {

            // Ranges are joined as from_to strings and compared as text, so both scales must store
            // their boundaries in the same form for a German grade to be found.
            if ((germenGrade.getGradeRangeFrom() + "_" + germenGrade.getGradeRangeTo()).equals(vietnamGradeObtained.getGradeRangeFrom() + "_" + vietnamGradeObtained.getGradeRangeTo())) {
                nameValueModel.setId(courseMarksheetModel.getCourseVariantId());
                nameValueModel.setValue(courseMarksheetModel.getStatus());
                nameValueModel.setDoubleValue(germenGrade.getGradePoint());
                nameValueModel.setFloatValue(courseMarksheetModel.getCreditsOffered());
                nameValueModel.setSecondValue(germenGrade.getGradeName());
                try {
                    // Example: German grade name "1.3" on a course offering 4 credits stores 5.2,
                    // which calculateCgpaInGermanGrading sums; a non-numeric name stores 0 and
                    // logs the error.
                    nameValueModel.setSecondDoubleValue(Double.parseDouble(germenGrade.getGradeName()) * courseMarksheetModel.getCreditsOffered().floatValue());
                } catch (NumberFormatException e) {
                    nameValueModel.setSecondDoubleValue(0.0);
                    JOB_LOGGER.error("[VGU_ENGLISH_TRANSCRIPT] : Error : ", e);

                }

                germanCGPAMap.put(courseMarksheetModel.getCourseVariantId(), nameValueModel);
            }

        }
    }

    // Grade to grade point for Vietnam grade system
    private void convertVietnamGradeToVietnamGradePoint(CourseMarksheetModel courseMarksheetModel, Map<Long, NameValueModel> vietnamCGPAMap, List<Grade> gradesForVietnam) {

        // Uses exact, case-sensitive name matching; a course whose grade matches no Vietnam grade
        // gets no map entry, so its rows show a null Vietnam grade.
        NameValueModel nameValueModel = new NameValueModel();
        String obtainedGrade = courseMarksheetModel.getGrade();

        for (Grade vietnamGrade : gradesForVietnam) {
            if (vietnamGrade.getGradeName().equals(obtainedGrade)) {
                nameValueModel.setId(courseMarksheetModel.getCourseVariantId());
                nameValueModel.setValue(courseMarksheetModel.getStatus());
                nameValueModel.setDoubleValue(vietnamGrade.getGradePoint());
                nameValueModel.setFloatValue(courseMarksheetModel.getCreditsOffered());
                // Weighted value is obtained credits times grade point, for example 4 credits at
                // 3.0 give 12.0; obtained credits must be non-null.
                nameValueModel.setSecondDoubleValue(courseMarksheetModel.getObtainedCredits().floatValue() * vietnamGrade.getGradePoint());
                nameValueModel.setSecondValue(vietnamGrade.getGradeName());

                vietnamCGPAMap.put(courseMarksheetModel.getCourseVariantId(), nameValueModel);
            }

        }
    }

}
