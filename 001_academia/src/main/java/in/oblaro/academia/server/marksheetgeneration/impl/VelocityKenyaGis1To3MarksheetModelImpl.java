/*
 * Builds the data for one report-card template: student header details, logo and class-teacher
 * signature paths, per-subject grade rows across up to three assessment cycles, remarks and an
 * absence total. It is picked when isResponsibleFor matches the template code, and it fills a
 * MarksheetForOtherAndAcademicBothListModel through overridden hooks of
 * SchoolTypeLevelMarkSheetAbstractModel. academicHierarchyIteration walks each course's matching
 * evaluation plan from type to sub-type to method, gathering grade rows and remarks in maps keyed
 * by course name, then copies them into one model per fixed subject name. The type names it meets
 * set the evaluation plan name, and that name then decides which class-teacher remarks are kept.
 * The print names "Cycle 1", "Cycle 2" and "Cycle 3" decide which grade and status fields each row
 * fills.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.enumeration.AbsentDashStatusEnum;
import in.oblaro.academia.common.enumeration.AssignRemarkUserTypeEnum;
import in.oblaro.academia.common.model.AttendanceSummary;
import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.EvaluationPlanLevelWiseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.AcademyLocationAddressDAO;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.ClassTeacherStudentRemarkDAO;
import in.oblaro.academia.server.dao.CourseDAO;
import in.oblaro.academia.server.dao.FacultyDocumentDAO;
import in.oblaro.academia.server.dao.GradeDAO;
import in.oblaro.academia.server.dao.LocationDAO;
import in.oblaro.academia.server.dao.MarksheetJobDetailsDAO;
import in.oblaro.academia.server.dao.MedicalHistoryDAO;
import in.oblaro.academia.server.dao.OrganizationAddressDAO;
import in.oblaro.academia.server.dao.PhysicalCharacteristicsDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.SectionDAO;
import in.oblaro.academia.server.dao.StudentOtherInformationDAO;
import in.oblaro.academia.server.dao.StudentProgramAttendanceDetailDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.marksheetgeneration.SchoolTypeLevelMarkSheetAbstractModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MethodLevelData;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;
import in.oblaro.academia.server.model.VelocityCourseWiseStaticModel;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.StudentAttendanceDashboardStudentWiseService;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Registered as a Spring bean. It only overrides hooks of the abstract marksheet model, so its
 * methods run on whatever model objects the caller passes in and keep no per-student state in
 * fields.
 */
@Service
public class VelocityKenyaGis1To3MarksheetModelImpl extends SchoolTypeLevelMarkSheetAbstractModel {
    public static final Logger JOB_LOGGER = LogManager.getLogger("PrintMarksheetJob");

    @Autowired
    @Qualifier("marksheetJobDetailsDAO")
    @Lazy
    private MarksheetJobDetailsDAO marksheetJobDetailsDAO;

    @Autowired
    @Lazy
    private AdmissionDAO admissionDAO;

    @Autowired
    @Lazy
    private ClassTeacherStudentRemarkDAO classTeacherStudentRemarkDAO;

    @Value("${document.constant.marksheet.location}")
    private String pdfLocation;

    /**
     * Root directory joined in front of the relative signature path read from the faculty
     * documents, giving the full path put on the student model.
     */
    @Value("${document.constant.base.dir}")
    private String baseDir;

    /**
     * Map key under which each signature row returned by findAllSignature carries the faculty id;
     * the path is read from the "path" key of the same row.
     */
    private static final String FACULTY_ID = "facultyId";
    private static final String ACADEMIA_LOGO = "AcademiaLogo.png";

    @Autowired
    @Lazy
    private GradeDAO gradeDAO;

    @Autowired
    @Lazy
    private DozerBeanMapper mapper;

    @Autowired
    @Lazy
    private StudentOtherInformationDAO studentOtherInformationDAO;

    @Autowired
    @Lazy
    private PhysicalCharacteristicsDAO physicalCharacteristicsDAO;

    @Autowired
    @Lazy
    private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

    @Autowired
    @Qualifier("medicalHistoryDAO")
    @Lazy
    private MedicalHistoryDAO medicalHistoryDAO;

    @Autowired
    @Lazy
    private ProgramBatchStudentDAO programBatchStudentDAO;

    @Autowired
    @Lazy
    private SectionDAO sectionDAO;

    @Autowired
    @Lazy
    private CourseDAO courseDAO;

    @Autowired
    @Lazy
    private FacultyDocumentDAO FacultyDocumentDAO;

    @Autowired
    @Lazy
    private StudentAttendanceDashboardStudentWiseService studentAttendanceDashboardStudentWiseService;

    @Lazy
    @Autowired
    protected AcademyLocationService academyLocationService;

    @Lazy
    @Autowired
    private LocationDAO locationDAO;

    @Lazy
    @Autowired
    protected AcademyLocationAddressDAO academyLocationAddressDAO;

    @Lazy
    @Autowired
    private StudentProgramAttendanceDetailDAO studentProgramAttendanceDetailDAO;

    @Lazy
    @Autowired
    private OrganizationAddressDAO organizationAddressDAO;

    @Lazy
    @Autowired
    private FileHandler fileHandler;

    /**
     * Full path to the bundled fallback logo under the application's resource images folder,
     * returned by getLogo whenever the location's own logo cannot be found locally.
     */
    protected static final String ACADEMIA_DEFAULT_LOGO = ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar + "jasperImages" + File.separatorChar + "AcademiaLogo.png";

    /**
     * Case-insensitive, so any letter case of this one template code selects this implementation;
     * every other code returns false.
     */
    @Override
    public Boolean isResponsibleFor(String templateCode) {
        return "CI_KENYA_GRADE_1_3_REPORT_CARD".equalsIgnoreCase(templateCode);
    }

    /**
     * Order matters here: setClassTeacherSign reads the class teacher id from completeReturn, so
     * that id must already be set on it before this method runs.
     */
    @Override
    public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel) {
        setClassTeacherName(studentMarksheetModel, completeReturn);

        setClassTeacherSign(studentMarksheetModel, completeReturn);

        // Loads the admission with its person details; setBasicDetails reads the academy location
        // and the student's person from it.
        Admission admission = admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getAdmissionId());

        setBasicDetails(completeReturn, studentMarksheetModel, admission);
        completeReturn.setPublishDate(studentMarksheetModel.getPublishDate());
        completeReturn.setAdditionalParameterList(studentMarksheetModel.getAdditionalParameterList());

    }

    /**
     * Kept as a separate method so a subclass can return a different fallback logo path that
     * getLogo then uses.
     */
    protected String getAcademiaLogo() {
        return ACADEMIA_DEFAULT_LOGO;
    }

    /**
     * Copies the academy location's logo from remote storage to a local file and returns that
     * local path. Any failure step, either a null local path or a path with no file behind it,
     * falls back to the default logo, so the caller always gets a path.
     */
    protected String getLogo(Long alId) {
        String logo = academyLocationService.getLogoByAcademyLocation(alId);
        // This local variable shadows the ACADEMIA_LOGO file-name constant, so both fallbacks
        // return the full default path from getAcademiaLogo, not the bare file name.
        String ACADEMIA_LOGO = getAcademiaLogo();
        String localPath = fileHandler.syncImageAzureToLocal(logo);
        if (localPath != null) {
            if (fileHandler.isFileExists(localPath)) {
                return localPath;
            }
            return ACADEMIA_LOGO;
        }
        return ACADEMIA_LOGO;

    }

    /**
     * Looks up the stored signature of the class teacher and, when a non-null path exists, puts
     * baseDir plus that path on the student model's version field. With no signature row, or a row
     * whose path is null, the version field is left as it was.
     */
    private void setClassTeacherSign(StudentMarksheetModel studentMarksheetModel, MarksheetForOtherAndAcademicBothListModel completeReturn) {
        Set<Long> facultyIds = new HashSet<>();
        // The set always holds exactly one id, the class teacher's, which may itself be null if no
        // class teacher was set.
        facultyIds.add(completeReturn.getClassTeacherId());
        Map<Long, String> signaturePath = new HashMap<>();
        if (!facultyIds.isEmpty()) {
            List<Map> list = FacultyDocumentDAO.findAllSignature(facultyIds);
            // Each returned row is a raw Map; the faculty id and path are cast from it, so the
            // rows must hold a Long under facultyId and a String under path.
            for (Map signature : list) {
                signaturePath.put((Long) signature.get(FACULTY_ID), (String) signature.get("path"));
            }
        }
        // The null check matters because a row can map the teacher id to a null path; without it
        // the method would build a path ending in "null".
        if (signaturePath.containsKey(completeReturn.getClassTeacherId()) && signaturePath.get(completeReturn.getClassTeacherId()) != null) {
            studentMarksheetModel.setVersion(baseDir + File.separatorChar + signaturePath.get(completeReturn.getClassTeacherId()));
        }
    }

    /**
     * Copies the header fields from the student model and admission onto completeReturn. The logo
     * path is carried on the height field. Birth date and intake year are set only when their
     * source is present, so on a missing person or intake year those fields keep their earlier
     * values.
     */
    private void setBasicDetails(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel,
                                 Admission admission) {
        // The period configuration is looked up only to reach the batch's intake year further
        // down.
        ProgramBatchPeriodConfiguration periodConfiguration = programBatchPeriodConfigurationDAO.findById(studentMarksheetModel.getPeriodId());

        completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
        completeReturn.setName(studentMarksheetModel.getStudentName());
        completeReturn.setProgram(studentMarksheetModel.getProgramName());
        completeReturn.setBatch(studentMarksheetModel.getBatchName());
        completeReturn.setProgram(studentMarksheetModel.getProgramName());
        completeReturn.setInstitute(admission.getAcademyLocation().getDisplayName());
        completeReturn.setHeight(getLogo(studentMarksheetModel.getAcademyLocationId()));
        if (admission.getStudent().getPerson() != null) {
            completeReturn.setBirthDate(admission.getStudent().getPerson().getBirthDate());
        }
        if (periodConfiguration.getBatch().getIntakeYear() != null) {
            completeReturn.setInTakeYear(periodConfiguration.getBatch().getIntakeYear().getValue());
        }
    }

    /**
     * Left empty on purpose for this template: class-teacher remarks reach the report through
     * getTeacherLevelRemarks under the Student Reflection model inside academicHierarchyIteration
     * instead.
     */
    @Override
    public void addClassTeacherRemark(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel) {
    }

    /**
     * Joins each course with the evaluation-plan objects in objects that share both its evaluation
     * plan id and course variant id. It then walks that plan's three levels, type then sub-type
     * then method, and for every method records the type name, updates the course's remarks and
     * adds a grade row. After the walk it sets the evaluation plan name and builds one fixed model
     * per subject, in that order.
     */
    @Override
    public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn, MarksheetJobDetailsModel marksheetJobDetailsModel, Map<String, RevisedGradeModel> revisedGradeData, Map<String, String> genericRemarkMap, Map<String, ExamStudentAverageModel> studentAverageMap, Map<String, ExamStudentAverageModel> courseAverageMap, Map<Long, NameValueModel> succedingPrograms, Map<String, Boolean> whetherEquivalentEventInCourseMap, Map<String, Boolean> whetherCourseRepetition, StudentMarksheetModel studentMarksheetModel, List<Object> objects, Set<Object> notAvailableObjectsInMarksheet) {
        Set<String> typeNameSet = new HashSet<>(2);
        Map<String, List<MethodLevelData>> methodLevelData = new HashMap<>();
        Map<String, List<String>> subTypeLevelRemark = new HashMap<>();
        for (CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {
            for (Object object : objects) {
                // Only EvaluationPlanLevelWiseMarksheetModel entries take part; any other object
                // types in the list are skipped.
                if (object instanceof EvaluationPlanLevelWiseMarksheetModel) {
                    EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData = (EvaluationPlanLevelWiseMarksheetModel) object;
                    // A null evaluation plan id on either side never matches, so such courses get
                    // no rows or remarks.
                    if (courseMarksheetData.getEvaluationPlanId() != null
                            && evaluationTypeMarksheetData.getEvaluationPlanId() != null
                            && courseMarksheetData.getEvaluationPlanId().equals(evaluationTypeMarksheetData.getEvaluationPlanId())
                            && courseMarksheetData.getCourseVariantId().equals(evaluationTypeMarksheetData.getCourseVariantId())) {
                        for (EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData : evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
                            for (EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData : evaluationSubTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
                                // The type name and remark are recorded inside the method loop, so
                                // a type with no sub-types or methods adds nothing. A type with
                                // several methods adds its remark once per method, and the
                                // distinct() calls below strip those repeats.
                                typeNameSet.add(evaluationTypeMarksheetData.getLevelOnePrintName());
                                updateRemarksMap(courseMarksheetData, evaluationTypeMarksheetData, subTypeLevelRemark);
                                updateMethodLevelData(methodLevelData, courseMarksheetData, evaluationTypeMarksheetData, evaluationSubTypeMarksheetData, evaluationMethodMarksheetData);
                            }
                        }
                    }
                }
            }
        }
        // Must run before getTeacherLevelRemarks, since that method filters the class-teacher
        // remarks by the evaluation plan name set here.
        typeNameSort(completeReturn, typeNameSet);
        // Subjects are fetched by exact, case-sensitive course names. A course whose name differs
        // in any way, for example "mathematics", is collected in the maps but never reaches the
        // report. A subject with no data still gets a model holding empty lists.
        List<String> mathsClassRemakList = subTypeLevelRemark.getOrDefault("Mathematics", Collections.emptyList()).stream().distinct().collect(Collectors.toList());
        VelocityCourseWiseStaticModel maths = new VelocityCourseWiseStaticModel();
        maths.setCourseLevelRemark(mathsClassRemakList);
        maths.setMethodLevelDataList(methodLevelData.getOrDefault("Mathematics", Collections.emptyList()));
        completeReturn.setMathematicsModel(Collections.singletonList(maths));

        List<String> englishClassRemakList = subTypeLevelRemark.getOrDefault("Language - English", Collections.emptyList()).stream().distinct().collect(Collectors.toList());
        VelocityCourseWiseStaticModel english = new VelocityCourseWiseStaticModel();
        english.setCourseLevelRemark(englishClassRemakList);
        english.setMethodLevelDataList(methodLevelData.getOrDefault("Language - English", Collections.emptyList()));
        completeReturn.setEnglishModel(Collections.singletonList(english));

        List<String> kiswahiliClassRemakList = subTypeLevelRemark.getOrDefault("Language - Kiswahili", Collections.emptyList()).stream().distinct().collect(Collectors.toList());
        VelocityCourseWiseStaticModel kiswahili = new VelocityCourseWiseStaticModel();
        kiswahili.setCourseLevelRemark(kiswahiliClassRemakList);
        kiswahili.setMethodLevelDataList(methodLevelData.getOrDefault("Language - Kiswahili", Collections.emptyList()));
        completeReturn.setKiswahiliModel(Collections.singletonList(kiswahili));


        List<String> frenchClassRemakList = subTypeLevelRemark.getOrDefault("Language - French", Collections.emptyList()).stream().distinct().collect(Collectors.toList());
        VelocityCourseWiseStaticModel french = new VelocityCourseWiseStaticModel();
        french.setCourseLevelRemark(frenchClassRemakList);
        french.setMethodLevelDataList(methodLevelData.getOrDefault("Language - French", Collections.emptyList()));
        completeReturn.setFrenchModel(Collections.singletonList(french));

        List<String> mandarinClassRemakList = subTypeLevelRemark.getOrDefault("Language - Mandarin", Collections.emptyList()).stream().distinct().collect(Collectors.toList());
        VelocityCourseWiseStaticModel mandarin = new VelocityCourseWiseStaticModel();
        mandarin.setCourseLevelRemark(mandarinClassRemakList);
        mandarin.setMethodLevelDataList(methodLevelData.getOrDefault("Language - Mandarin", Collections.emptyList()));
        completeReturn.setMandarinModel(Collections.singletonList(mandarin));

        List<String> scienceInquiryRemakList = subTypeLevelRemark.getOrDefault("Scientific Inquiry", Collections.emptyList()).stream().distinct().collect(Collectors.toList());
        VelocityCourseWiseStaticModel scienceInquiry = new VelocityCourseWiseStaticModel();
        scienceInquiry.setCourseLevelRemark(scienceInquiryRemakList);
        scienceInquiry.setMethodLevelDataList(methodLevelData.getOrDefault("Scientific Inquiry", Collections.emptyList()));
        completeReturn.setScienceInquiryModel(Collections.singletonList(scienceInquiry));

        List<String> globalRemakList = subTypeLevelRemark.getOrDefault("Global Perspectives", Collections.emptyList()).stream().distinct().collect(Collectors.toList());
        VelocityCourseWiseStaticModel globalPerspectives = new VelocityCourseWiseStaticModel();
        globalPerspectives.setCourseLevelRemark(globalRemakList);
        globalPerspectives.setMethodLevelDataList(methodLevelData.getOrDefault("Global Perspectives", Collections.emptyList()));
        completeReturn.setGlobalPerspectivesModel(Collections.singletonList(globalPerspectives));

        List<String> geographyRemakList = subTypeLevelRemark.getOrDefault("Geography", Collections.emptyList()).stream().distinct().collect(Collectors.toList());
        VelocityCourseWiseStaticModel geography = new VelocityCourseWiseStaticModel();
        geography.setCourseLevelRemark(geographyRemakList);
        geography.setMethodLevelDataList(methodLevelData.getOrDefault("Geography", Collections.emptyList()));
        completeReturn.setGeographyModel(Collections.singletonList(geography));

        List<String> historyRemakList = subTypeLevelRemark.getOrDefault("History", Collections.emptyList()).stream().distinct().collect(Collectors.toList());
        VelocityCourseWiseStaticModel history = new VelocityCourseWiseStaticModel();
        history.setCourseLevelRemark(historyRemakList);
        history.setMethodLevelDataList(methodLevelData.getOrDefault("History", Collections.emptyList()));
        completeReturn.setHistoryModel(Collections.singletonList(history));

        List<String> physicalEducationRemakList = subTypeLevelRemark.getOrDefault("Physical Education", Collections.emptyList()).stream().distinct().collect(Collectors.toList());
        VelocityCourseWiseStaticModel physicalEducation = new VelocityCourseWiseStaticModel();
        physicalEducation.setCourseLevelRemark(physicalEducationRemakList);
        physicalEducation.setMethodLevelDataList(methodLevelData.getOrDefault("Physical Education", Collections.emptyList()));
        completeReturn.setPhysicalEducationModel(Collections.singletonList(physicalEducation));

        List<String> religiosStudiesRemakList = subTypeLevelRemark.getOrDefault("Religious Studies", Collections.emptyList()).stream().distinct().collect(Collectors.toList());
        VelocityCourseWiseStaticModel religiosStudies = new VelocityCourseWiseStaticModel();
        religiosStudies.setCourseLevelRemark(religiosStudiesRemakList);
        religiosStudies.setMethodLevelDataList(methodLevelData.getOrDefault("Religious Studies", Collections.emptyList()));
        completeReturn.setReligiousStudiesModel(Collections.singletonList(religiosStudies));

        List<String> artsClassRemakList = subTypeLevelRemark.getOrDefault("The Arts", Collections.emptyList()).stream().distinct().collect(Collectors.toList());
        VelocityCourseWiseStaticModel inquiryAndArts = new VelocityCourseWiseStaticModel();
        inquiryAndArts.setCourseLevelRemark(artsClassRemakList);
        inquiryAndArts.setMethodLevelDataList(methodLevelData.getOrDefault("The Arts", Collections.emptyList()));
        completeReturn.setInquiryAndArtsModel(Collections.singletonList(inquiryAndArts));

        List<String> techEnabledEducationClassRemakList = subTypeLevelRemark.getOrDefault("Tech Enabled Education", Collections.emptyList()).stream().distinct().collect(Collectors.toList());
        VelocityCourseWiseStaticModel techEnabledEducation = new VelocityCourseWiseStaticModel();
        techEnabledEducation.setCourseLevelRemark(techEnabledEducationClassRemakList);
        techEnabledEducation.setMethodLevelDataList(methodLevelData.getOrDefault("Tech Enabled Education", Collections.emptyList()));
        completeReturn.setTechEnabledEducationModel(Collections.singletonList(techEnabledEducation));

        // Student Reflection is the one subject that also carries class-teacher remarks, alongside
        // its own course-level remarks and method rows.
        List<String> studentReflectionClassRemakList = subTypeLevelRemark.getOrDefault("Student Reflection", Collections.emptyList()).stream().distinct().collect(Collectors.toList());
        VelocityCourseWiseStaticModel studentReflection = new VelocityCourseWiseStaticModel();
        studentReflection.setCourseLevelRemark(studentReflectionClassRemakList);
        studentReflection.setMethodLevelDataList(methodLevelData.getOrDefault("Student Reflection", Collections.emptyList()));
        List<String> teacherLevelRemark = getTeacherLevelRemarks(studentMarksheetModel, completeReturn);
        studentReflection.setTeacherLevelRemark(teacherLevelRemark);
        completeReturn.setStudentRefletionModel(Collections.singletonList(studentReflection));

    }

    /**
     * Picks the evaluation plan name from the distinct type names by sorting them as strings and
     * taking the third, the second or the only one. For {"Cycle 2", "Cycle 1"} the sorted list is
     * ["Cycle 1", "Cycle 2"], so "Cycle 2" is chosen. With four or more names the third is still
     * taken, and an empty set leaves the name unchanged. The order is lexicographic, so "Cycle 10"
     * would sort before "Cycle 2".
     */
    public void typeNameSort(MarksheetForOtherAndAcademicBothListModel completeReturn, Set<String> typeNameSet) {
        List<String> sortedList = typeNameSet.stream().sorted(Comparator.comparing(n -> n.toString())).collect(Collectors.toList());
        if (!sortedList.isEmpty()) {
            if (sortedList.size() >= 3) {
                completeReturn.setEvaluationPlanName(sortedList.get(2));
            } else if (sortedList.size() == 2) {
                completeReturn.setEvaluationPlanName(sortedList.get(1));
            } else {
                completeReturn.setEvaluationPlanName(sortedList.get(0));
            }
        }
    }

    /**
     * Adds one grade row per visit to the row list kept under the course name, creating that list
     * on the first visit.
     */
    public void updateMethodLevelData(Map<String, List<MethodLevelData>> methodLevelData, CourseMarksheetModel courseMarksheetData, EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData, EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData, EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData) {
        String courseName = courseMarksheetData.getCourseName();
        // When the course already has rows, the first row with the same method name (ignoring
        // case) first gets the current cycle's grade. A new row then copies that row's grades and
        // statuses and adds the current cycle's on top. For example, method "Reading" with Cycle 1
        // grade A then Cycle 2 grade B gives two rows, both holding C1 = A and C2 = B.
        if (methodLevelData.containsKey(courseName)) {
            List<MethodLevelData> methodLevelList = null;
            MethodLevelData data;
            MethodLevelData existMethodLevelData = null;
            methodLevelList = methodLevelData.get(courseName);
            for (MethodLevelData existingItem : methodLevelList) {
                if (existingItem.getMethodName().equalsIgnoreCase(evaluationMethodMarksheetData.getLevelThreePrintName())) {
                    updateDataByType(evaluationTypeMarksheetData, evaluationMethodMarksheetData, existingItem);
                    existMethodLevelData = existingItem;
                    break;
                }
            }
            data = new MethodLevelData();
            data.setTypeName(evaluationTypeMarksheetData.getLevelOnePrintName());
            data.setSubTypeName(evaluationSubTypeMarksheetData.getLevelTwoPrintName());
            data.setMethodName(evaluationMethodMarksheetData.getLevelThreePrintName());
            data.setAssessmentMethodName(evaluationMethodMarksheetData.getEvaluationPlanThreeName());
            data.setPaperCode(courseMarksheetData.getCourseCode());
            data.setPaperName(courseMarksheetData.getCourseName());
            // The graph grade is always the grade of the cycle being visited now, not an
            // accumulated value.
            data.setGraphGrade(evaluationMethodMarksheetData.getGrade());
            if (existMethodLevelData != null) {
                // The copy runs before updateDataByType so the current cycle's grade and status
                // are written last and win over any copied value for that cycle.
                exitingDataMethod(existMethodLevelData, data);
            }
            updateDataByType(evaluationTypeMarksheetData, evaluationMethodMarksheetData, data);
            methodLevelList.add(data);
            methodLevelData.put(courseMarksheetData.getCourseName(), methodLevelList);
        } else {
            List<MethodLevelData> methodLevelList = new ArrayList<>();
            MethodLevelData data = new MethodLevelData();
            data.setTypeName(evaluationTypeMarksheetData.getLevelOnePrintName());
            data.setSubTypeName(evaluationSubTypeMarksheetData.getLevelTwoPrintName());
            data.setMethodName(evaluationMethodMarksheetData.getLevelThreePrintName());
            data.setAssessmentMethodName(evaluationMethodMarksheetData.getEvaluationPlanThreeName());
            data.setPaperCode(courseMarksheetData.getCourseCode());
            data.setPaperName(courseMarksheetData.getCourseName());
            data.setGraphGrade(evaluationMethodMarksheetData.getGrade());
            updateDataByType(evaluationTypeMarksheetData, evaluationMethodMarksheetData, data);
            methodLevelList.add(data);
            methodLevelData.put(courseMarksheetData.getCourseName(), methodLevelList);
        }
    }

    /**
     * Routes the method's grade and absent/dash status into the field for its cycle: Cycle 1 goes
     * to the C1 grade and plan status, Cycle 2 to the C2 grade and type status, and Cycle 3 to the
     * C3 grade and C3 status. Any other type print name leaves the row unchanged. The type print
     * name must be non-null, since equalsIgnoreCase is called on it.
     */
    public void updateDataByType(EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData, EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData, MethodLevelData data) {
        String typePrintName = evaluationTypeMarksheetData.getLevelOnePrintName();
        String absentDashStatus = evaluationMethodMarksheetData.getAbsentDashStatus();
        if (typePrintName.equalsIgnoreCase("Cycle 1")) {
            data.setMethodC1Grade(evaluationMethodMarksheetData.getGrade());
            // The row's current status is passed as the fallback, so an empty or unknown incoming
            // status keeps what the row already had.
            data.setPlanAbsentDashStatus(getAbsentDashStatus(absentDashStatus, data.getPlanAbsentDashStatus()));
        } else if (typePrintName.equalsIgnoreCase("Cycle 2")) {
            data.setMethodC2Grade(evaluationMethodMarksheetData.getGrade());
            data.setTypeAbsentDashStatus(getAbsentDashStatus(absentDashStatus, data.getTypeAbsentDashStatus()));
        } else if (typePrintName.equalsIgnoreCase("Cycle 3")) {
            data.setMethodC3Grade(evaluationMethodMarksheetData.getGrade());
            data.setC3AbsentDashStatus(getAbsentDashStatus(absentDashStatus, data.getC3AbsentDashStatus()));
        }
    }

    /**
     * Carries the earlier row's cycle grades and statuses onto the new row, copying only non-null
     * values so a gap in the earlier row does not blank a field already set on the new one.
     */
    public void exitingDataMethod(MethodLevelData existMethodLevelData, MethodLevelData data) {

        if (existMethodLevelData.getMethodC1Grade() != null) {
            data.setMethodC1Grade(existMethodLevelData.getMethodC1Grade());
        }
        if (existMethodLevelData.getMethodC2Grade() != null) {
            data.setMethodC2Grade(existMethodLevelData.getMethodC2Grade());
        }
        if (existMethodLevelData.getMethodC3Grade() != null) {
            data.setMethodC3Grade(existMethodLevelData.getMethodC3Grade());
        }
        if (existMethodLevelData.getPlanAbsentDashStatus() != null) {
            data.setPlanAbsentDashStatus(existMethodLevelData.getPlanAbsentDashStatus());
        }
        if (existMethodLevelData.getTypeAbsentDashStatus() != null) {
            data.setTypeAbsentDashStatus(existMethodLevelData.getTypeAbsentDashStatus());
        }
        if (existMethodLevelData.getC3AbsentDashStatus() != null) {
            data.setC3AbsentDashStatus(existMethodLevelData.getC3AbsentDashStatus());
        }
    }

    /**
     * Turns a stored status into its printed form: the DASH value prints as "-" and the ABSENT
     * value as "ABS", both matched ignoring case. A null, empty or any other value returns
     * defaultStatus unchanged.
     */
    public String getAbsentDashStatus(String absentDashStatus, String defaultStatus) {
        if (absentDashStatus != null && !absentDashStatus.isEmpty()) {
            if (absentDashStatus.equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
                return "-";
            } else if (absentDashStatus.equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
                return "ABS";
            }
        }
        return defaultStatus;
    }

    /**
     * Keeps the course remarks to show, keyed by course name. The course's list is always created,
     * even when no remark is added. Cycle 1 remarks are appended, while a Cycle 2 or Cycle 3
     * remark replaces the whole list; null remarks and other type names change nothing.
     */
    public void updateRemarksMap(CourseMarksheetModel courseMarksheetData, EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData, Map<String, List<String>> subTypeLevelRemark) {
        String courseName = courseMarksheetData.getCourseName();
        String levelOnePrintName = evaluationTypeMarksheetData.getLevelOnePrintName();
        String remark = evaluationTypeMarksheetData.getRemark();

        if (!subTypeLevelRemark.containsKey(courseMarksheetData.getCourseName())) {
            subTypeLevelRemark.put(courseMarksheetData.getCourseName(), new ArrayList<>());
        }
        List<String> remarksList = subTypeLevelRemark.get(courseName);
        // The outcome depends on the order of the objects. Cycle 1 "Good" then Cycle 2 "Better"
        // leaves ["Better"], but Cycle 2 "Better" then Cycle 1 "Good" leaves ["Better", "Good"].
        if (levelOnePrintName.equalsIgnoreCase("Cycle 1") && remark != null) {
            remarksList.add(remark);
        } else if (levelOnePrintName.equalsIgnoreCase("Cycle 2") && remark != null) {
            remarksList.clear();
            remarksList.add(remark);
        } else if (levelOnePrintName.equalsIgnoreCase("Cycle 3") && remark != null) {
            remarksList.clear();
            remarksList.add(remark);
        }
    }

    /**
     * Loads the remarks stored for this admission, batch and period, and keeps only the values
     * whose second value is the class-teacher code name and whose code equals the current
     * evaluation plan name. That name is Cycle 3 or Cycle 2, and any other or null plan name falls
     * back to Cycle 1. With no matching remarks the list is empty, not null.
     */
    public List<String> getTeacherLevelRemarks(StudentMarksheetModel studentMarksheetModel, MarksheetForOtherAndAcademicBothListModel completeReturn) {
        List<NameValueModel> remarkModels = classTeacherStudentRemarkDAO.findAllRemarksByIds(studentMarksheetModel.getAdmissionId(), studentMarksheetModel.getBatchId(), studentMarksheetModel.getPeriodId());
        List<String> teacherLevelRemarkList = new ArrayList<>();
        if (!remarkModels.isEmpty()) {
            for (NameValueModel nameValueModel : remarkModels) {
                if (AssignRemarkUserTypeEnum.CLASS_TEACHER.getCodeName().equals(nameValueModel.getSecondValue())) {
                    // The evaluation plan name is read from completeReturn, so typeNameSort must
                    // already have run, or the Cycle 1 fallback applies.
                    if ("Cycle 3".equalsIgnoreCase(completeReturn.getEvaluationPlanName())) {
                        if ("Cycle 3".equalsIgnoreCase(nameValueModel.getCode())) {
                            teacherLevelRemarkList.add(nameValueModel.getValue());
                        }
                    } else if ("Cycle 2".equalsIgnoreCase(completeReturn.getEvaluationPlanName())) {
                        if ("Cycle 2".equalsIgnoreCase(nameValueModel.getCode())) {
                            teacherLevelRemarkList.add(nameValueModel.getValue());
                        }
                    } else {
                        if ("Cycle 1".equalsIgnoreCase(nameValueModel.getCode())) {
                            teacherLevelRemarkList.add(nameValueModel.getValue());
                        }
                    }
                }
            }
        }
        return teacherLevelRemarkList;
    }

    /**
     * Adds up the absent record counts over every attendance summary row for this admission and
     * period. An empty result gives zero days absent.
     */
    @Override
    public void attendanceSettings(StudentMarksheetModel studentMarksheetModel, MarksheetForOtherAndAcademicBothListModel completeReturn) {
        List<AttendanceSummary> attendanceSummary = studentProgramAttendanceDetailDAO.findAttendanceForMarksheet(studentMarksheetModel.getAdmissionId(), studentMarksheetModel.getPeriodId());
        Long totalSum = attendanceSummary.stream().mapToLong(AttendanceSummary::getAbsentRecords).sum();
        completeReturn.setNoOfDaysAbsent(totalSum);
    }
}
