/*
 * Builds the report-card data for the template code CAPS_Aligned_GIS_GRADE_1_3_REPORT_CARD by
 * filling a MarksheetForOtherAndAcademicBothListModel from a StudentMarksheetModel. generalSetup
 * loads the admission and fills student details, the class teacher signature, the logo, the birth
 * date and the intake year. academicHierarchyIteration walks each course's evaluation plan tree
 * (type, sub type, method), gathers method grades and remarks in local maps, then lays them out
 * into fixed subject slots plus two elective slots. Compulsory courses are keyed by course name
 * and optional ones by course code, and the type names "Cycle 1" and "Cycle 2" decide which grade
 * column, absence status and remark rule apply.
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
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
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

@Service
public class VelocityCapsGis1To3MarksheetModelImpl extends SchoolTypeLevelMarkSheetAbstractModel {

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

    /**
     * Location setting for generated marksheet documents, injected from the
     * document.constant.marksheet.location property.
     */
    @Value("${document.constant.marksheet.location}")
    private String pdfLocation;

    /**
     * Root directory that setClassTeacherSign puts in front of each stored signature path to build
     * a full file path.
     */
    @Value("${document.constant.base.dir}")
    private String baseDir;


    /**
     * Key under which each row returned by findAllSignature carries the faculty id; the path sits
     * under "path".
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
     * Fallback logo bundled under the resource path in images/jasperImages, returned by getLogo
     * whenever the location logo cannot be resolved to an existing local file.
     */
    protected static final String ACADEMIA_DEFAULT_LOGO = ContextListener.RESOURCE_PATH + File.separatorChar +
            "images" + File.separatorChar + "jasperImages" + File.separatorChar + "AcademiaLogo.png";


    /**
     * Matches the template code ignoring case, so "caps_aligned_gis_grade_1_3_report_card" selects
     * this implementation just as the upper-case form does.
     */
    @Override
    public Boolean isResponsibleFor(String templateCode) {
        return "CAPS_Aligned_GIS_GRADE_1_3_REPORT_CARD".equalsIgnoreCase(templateCode);
    }


    /**
     * Order matters here: setClassTeacherSign reads the class teacher id from completeReturn, so
     * that id has to be present before the signature lookup runs.
     */
    @Override
    public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel) {

        setClassTeacherName(studentMarksheetModel, completeReturn);
        setClassTeacherSign(studentMarksheetModel,completeReturn);
        // The admission loaded here supplies the institute display name and the student's birth
        // date used in setBasicDetails.
        Admission admission = admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getAdmissionId());
        setBasicDetails(completeReturn, studentMarksheetModel, admission);
        completeReturn.setPublishDate(studentMarksheetModel.getPublishDate());
        completeReturn.setAdditionalParameterList(studentMarksheetModel.getAdditionalParameterList());

    }


    /**
     * Protected so a subclass can supply a different fallback image for getLogo.
     */
    protected String getAcademiaLogo(){
        return ACADEMIA_DEFAULT_LOGO;
    }

    /**
     * Asks the academy location service for the stored logo, syncs it to a local path through the
     * file handler, and returns that path only when the sync gave a path and the file exists
     * there; otherwise it returns the default logo, for example when the sync returns null.
     */
    protected String getLogo(Long alId) {
        String logo = academyLocationService.getLogoByAcademyLocation(alId);
        String ACADEMIA_LOGO = getAcademiaLogo();
        String localPath = fileHandler.syncImageAzureToLocal(logo);
        if (localPath != null) {
            if (new File(localPath).exists())
                return localPath;
            else
                return ACADEMIA_LOGO;

        } else {
            return ACADEMIA_LOGO;
        }
    }

    /**
     * Looks up the signature path for the class teacher and stores the full path (base directory
     * plus separator plus stored path) in the student model's version field.
     */
    private void setClassTeacherSign(StudentMarksheetModel studentMarksheetModel,MarksheetForOtherAndAcademicBothListModel completeReturn) {
        Set<Long> facultyIds  = new HashSet<>();
        facultyIds.add(completeReturn.getClassTeacherId());
        Map<Long, String> signaturePath  = new HashMap<>();
        if(!facultyIds.isEmpty()) {
            // Each returned row is a map holding a faculty id and a path; they are collected into
            // signaturePath keyed by faculty id.
            List<Map> list = FacultyDocumentDAO.findAllSignature(facultyIds);
            for(Map signature : list) {
                signaturePath.put((Long) signature.get(FACULTY_ID), (String) signature.get("path"));
            }
        }
        // The version field is written only when a non-null path was found for this class teacher,
        // so a teacher without a signature leaves it unchanged.
        if(signaturePath.containsKey(completeReturn.getClassTeacherId()) && null != signaturePath.get(completeReturn.getClassTeacherId())) {
            // The signature image path is carried in the version field
            studentMarksheetModel.setVersion(this.baseDir + File.separatorChar + signaturePath.get(completeReturn.getClassTeacherId()));
        }


    }

    /**
     * Copies identity fields from the student model, the institute name from the admission's
     * academy location, and the intake year from the period configuration found by the student
     * model's period id.
     */
    private void setBasicDetails(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel, Admission admission) {
        ProgramBatchPeriodConfiguration periodConfiguration = programBatchPeriodConfigurationDAO.findById(studentMarksheetModel.getPeriodId());

        completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
        completeReturn.setName(studentMarksheetModel.getStudentName());
        completeReturn.setProgram(studentMarksheetModel.getProgramName());
        completeReturn.setBatch(studentMarksheetModel.getBatchName());

        completeReturn.setProgram(studentMarksheetModel.getProgramName());
        completeReturn.setInstitute(admission.getAcademyLocation().getDisplayName());


        // The logo path is carried in the height field
        completeReturn.setHeight(getLogo(studentMarksheetModel.getAcademyLocationId()));
        // Birth date is copied only when the admission's student has a person record; otherwise it
        // stays unset.
        if (admission.getStudent().getPerson() != null) {
            completeReturn.setBirthDate(admission.getStudent().getPerson().getBirthDate());
        }

        // Intake year is copied only when the batch of the period configuration has one.
        if (periodConfiguration.getBatch().getIntakeYear() != null) {
            completeReturn.setInTakeYear(periodConfiguration.getBatch().getIntakeYear().getValue());
        }


    }

    /**
     * Does nothing for this template; class teacher remarks reach the report through
     * getTeacherLevelRemarks, called from academicHierarchyIteration.
     */
    @Override
    public void addClassTeacherRemark(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel) {}

    @Override
    public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn,
                                           MarksheetJobDetailsModel marksheetJobDetailsModel,
                                           Map<String, RevisedGradeModel> revisedGradeData,
                                           Map<String, String> genericRemarkMap,
                                           Map<String, ExamStudentAverageModel> studentAverageMap,
                                           Map<String, ExamStudentAverageModel> courseAverageMap,
                                           Map<Long, NameValueModel> succedingPrograms,
                                           Map<String, Boolean> whetherEquivalentEventInCourseMap,
                                           Map<String, Boolean> whetherCourseRepetition,
                                           StudentMarksheetModel studentMarksheetModel,
                                           List<Object> processCompleteList,
                                           Set<Object> cantRegenerate) {

        // Collects the level-one (type) print names seen, such as "Cycle 1" and "Cycle 2";
        // typeNameSort later picks the evaluation plan name from it.
        Set<String> typeNameSet = new HashSet<>(2);
        // Per-course lists of method rows and per-course remark lists, kept apart for compulsory
        // courses (keyed by course name) and optional courses (keyed by course code).
        Map<String, List<MethodLevelData>> methodLevelData = new HashMap<>();
        Map<String, List<MethodLevelData>> methodLevelOptionalData = new HashMap<>();
        Map<String, List<String>> subTypeLevelRemark = new HashMap<>();
        Map<String, List<String>> subTypeLevelOptionalRemark = new HashMap<>();

        // Every course is compared with every processed item, and only
        // EvaluationPlanLevelWiseMarksheetModel items whose evaluation plan id and course variant
        // id both match the course are walked.
        for (CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {
            for (Object object : processCompleteList) {
                if (object instanceof EvaluationPlanLevelWiseMarksheetModel) {
                    EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData = (EvaluationPlanLevelWiseMarksheetModel) object;
                    // Items with a null evaluation plan id on either side are skipped before the
                    // ids are compared.
                    if (courseMarksheetData.getEvaluationPlanId() != null && evaluationTypeMarksheetData.getEvaluationPlanId() != null &&
                            courseMarksheetData.getEvaluationPlanId().equals(evaluationTypeMarksheetData.getEvaluationPlanId()) &&
                            courseMarksheetData.getCourseVariantId().equals(evaluationTypeMarksheetData.getCourseVariantId())) {

                        // Walks from the matched type down through each sub type to each method,
                        // so every leaf method produces one update of the remark and method maps.
                        for (EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData : evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
                            for (EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData : evaluationSubTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {

                                MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
                                marksheetStudentLevelThreeModel.setCourseId(courseMarksheetData.getCourseId());
                                marksheetStudentLevelThreeModel.setEvalutionPlanId(courseMarksheetData.getEvaluationPlanId());
                                typeNameSet.add(evaluationTypeMarksheetData.getLevelOnePrintName());


                                // Check if the current subject/course is optional based on "whetherOptional" flag
                                boolean whetherOptional = Boolean.TRUE.equals(courseMarksheetData.getWhetherOptional());


                                // Update the remarks based on whether the course is optional or not.
                                updateRemarksMap(courseMarksheetData, evaluationTypeMarksheetData, subTypeLevelRemark, subTypeLevelOptionalRemark, whetherOptional);


                                // Update methodLevelData and methodLevelOptionalData maps
                                updateMethodLevelData(methodLevelData, methodLevelOptionalData, courseMarksheetData,
                                        evaluationTypeMarksheetData, evaluationSubTypeMarksheetData,
                                        evaluationMethodMarksheetData, whetherOptional);
                            }
                        }
                    }
                }
            }
        }
        // Must run before getTeacherLevelRemarks further down, because that method reads the
        // evaluation plan name set here to choose which cycle's teacher remarks to keep.
        typeNameSort(completeReturn, typeNameSet);
        // Optional courses are ordered by their entry strings so the first two can fill the two
        // elective slots in a stable order.
        List<Map.Entry<String, List<MethodLevelData>>> sortedOptinalMethodData = optionalCourseSort(
                methodLevelOptionalData);
        List<Map.Entry<String, List<String>>> sortedOptionalCourseRemark = optionalCourseRemarkSort(subTypeLevelOptionalRemark);


        // The fixed slots look up compulsory courses by exact course name; a course whose name
        // differs, even in case, falls back to an empty list and the slot prints empty.
        List<String> mathsClassRemakList =
                subTypeLevelRemark.getOrDefault("Mathematics", Collections.emptyList()).stream().distinct().collect(Collectors.toList());
        VelocityCourseWiseStaticModel maths = new VelocityCourseWiseStaticModel();
        maths.setCourseLevelRemark(mathsClassRemakList);
        maths.setMethodLevelDataList(methodLevelData.getOrDefault("Mathematics", Collections.emptyList()));
        completeReturn.setMathematicsModel(Collections.singletonList(maths));

        List<String> englishClassRemakList =
                subTypeLevelRemark.getOrDefault("Language - English", Collections.emptyList()).stream().distinct().collect(Collectors.toList());
        VelocityCourseWiseStaticModel english = new VelocityCourseWiseStaticModel();
        english.setCourseLevelRemark(englishClassRemakList);
        english.setMethodLevelDataList(methodLevelData.getOrDefault("Language - English", Collections.emptyList()));
        completeReturn.setEnglishModel(Collections.singletonList(english));


        // Elective 1 takes the first optional course in sorted order; when there are no optional
        // courses the slot is still added, with nothing set on it.
        VelocityCourseWiseStaticModel elective1 = new VelocityCourseWiseStaticModel();
        if (sortedOptionalCourseRemark != null && !sortedOptionalCourseRemark.isEmpty()) {
            List<String> elective1RemakList =
                    sortedOptionalCourseRemark.get(0).getValue().stream().distinct().collect(Collectors.toList());
            elective1.setCourseLevelRemark(elective1RemakList);
        }
        if (sortedOptinalMethodData != null && !sortedOptinalMethodData.isEmpty()) {
            elective1.setMethodLevelDataList(sortedOptinalMethodData.get(0).getValue());
        }
        completeReturn.setElectiveModel1(Collections.singletonList(elective1));


        // Elective 2 takes the second optional course; any optional course beyond the second in
        // sorted order does not get a slot.
        VelocityCourseWiseStaticModel elective2 = new VelocityCourseWiseStaticModel();
        if (sortedOptionalCourseRemark.size() >= 2 && sortedOptionalCourseRemark != null
                && !sortedOptionalCourseRemark.isEmpty()) {
            List<String> elective2RemakList =
                    sortedOptionalCourseRemark.get(1).getValue().stream().distinct().collect(Collectors.toList());
            elective2.setCourseLevelRemark(elective2RemakList);
        }
        if (sortedOptinalMethodData.size() >= 2 && sortedOptinalMethodData.get(1) != null
                && !sortedOptinalMethodData.isEmpty()) {
            elective2.setMethodLevelDataList(sortedOptinalMethodData.get(1).getValue());
        }
        completeReturn.setElectiveModel2(Collections.singletonList(elective2));


        List<String> inquiryAndArtsClassRemakList =
                subTypeLevelRemark.getOrDefault("Inquiry and The Arts", Collections.emptyList()).stream().distinct().collect(Collectors.toList());
        VelocityCourseWiseStaticModel inquiryList = new VelocityCourseWiseStaticModel();
        inquiryList.setCourseLevelRemark(inquiryAndArtsClassRemakList);
        inquiryList.setMethodLevelDataList(methodLevelData.getOrDefault("Inquiry and The Arts", Collections.emptyList()));
        completeReturn.setInquiryAndArtsModel(Collections.singletonList(inquiryList));

        List<String> techEnabledEducationClassRemakList =
                subTypeLevelRemark.getOrDefault("Tech Enabled Education", Collections.emptyList()).stream().distinct().collect(Collectors.toList());
        VelocityCourseWiseStaticModel techEnabledEducation = new VelocityCourseWiseStaticModel();
        techEnabledEducation.setCourseLevelRemark(techEnabledEducationClassRemakList);
        techEnabledEducation.setMethodLevelDataList(methodLevelData.getOrDefault("Tech Enabled Education", Collections.emptyList()));
        completeReturn.setTechEnabledEducationModel(Collections.singletonList(techEnabledEducation));


        // Student Reflection gets the usual remarks and method rows, plus the class teacher
        // remarks for the chosen cycle.
        List<String> studentReflectionClassRemakList =
                subTypeLevelRemark.getOrDefault("Student Reflection", Collections.emptyList()).stream().distinct().collect(Collectors.toList());
        VelocityCourseWiseStaticModel studentReflection = new VelocityCourseWiseStaticModel();
        studentReflection.setCourseLevelRemark(studentReflectionClassRemakList);
        studentReflection.setMethodLevelDataList(methodLevelData.getOrDefault("Student Reflection", Collections.emptyList()));
        List<String> teacherLevelRemark = getTeacherLevelRemarks(studentMarksheetModel, completeReturn);
        studentReflection.setTeacherLevelRemark(teacherLevelRemark);
        completeReturn.setStudentRefletionModel(Collections.singletonList(studentReflection));


    }

    /**
     * Sorts the type names and takes the second one when there are at least two, else the only
     * one. For {"Cycle 2", "Cycle 1"} the sorted list is ["Cycle 1", "Cycle 2"], so the plan name
     * becomes "Cycle 2". An empty set leaves the plan name unset.
     */
    public void typeNameSort(MarksheetForOtherAndAcademicBothListModel completeReturn, Set<String> typeNameSet) {
        List<String> sortedList = typeNameSet.stream()
                .sorted(Comparator.comparing(n -> n.toString())).collect(Collectors.toList());
        if (!sortedList.isEmpty()) {
            if (sortedList.size() >= 2) {
                completeReturn.setEvaluationPlanName(sortedList.get(1));
            } else {
                completeReturn.setEvaluationPlanName(sortedList.get(0));
            }
        }
    }

    /**
     * Sorts map entries by their string form; for HashMap entries this is "key=value", so the
     * order is led by the course code. Example: keys "EL2" and "EL1" give EL1 first.
     */
    public List<Map.Entry<String, List<String>>> optionalCourseRemarkSort(
            Map<String, List<String>> subTypeLevelOptionalRemark) {
        return 
                subTypeLevelOptionalRemark.entrySet().stream()
                        .sorted(Comparator.comparing(n -> n.toString())).collect(Collectors.toList());
    }

    /**
     * Same ordering as optionalCourseRemarkSort, so when both maps hold the same course codes,
     * elective slots pair each course's method rows with its remarks.
     */
    public List<Map.Entry<String, List<MethodLevelData>>> optionalCourseSort(
            Map<String, List<MethodLevelData>> methodLevelOptionalData) {
        return 
                methodLevelOptionalData.entrySet().stream()
                        .sorted(Comparator.comparing(n -> n.toString())).collect(Collectors.toList());
    }

    /**
     * Adds one MethodLevelData row for a course, method and cycle. Compulsory rows go to
     * methodLevelData under the course name, optional rows to methodLevelOptionalData under the
     * course code. The first row for a course starts a new list; later rows append to it.
     */
    public void updateMethodLevelData(Map<String, List<MethodLevelData>> methodLevelData,
                                      Map<String, List<MethodLevelData>> methodLevelOptionalData,
                                      CourseMarksheetModel courseMarksheetData,
                                      EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData,
                                      EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData,
                                      EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData,
                                      boolean whetherOptional) {
        String courseName = courseMarksheetData.getCourseName();
        String courseCode = courseMarksheetData.getCourseCode();

        // Presence is tested in either map, but the list that is read and extended is the one
        // selected by whetherOptional.
        if (methodLevelData.containsKey(courseName) || methodLevelOptionalData.containsKey(courseCode)) {
            List<MethodLevelData> methodLevelList = null;
            MethodLevelData existMethodLevelData = null;
            methodLevelList = whetherOptional ? methodLevelOptionalData.get(courseCode)
                    : methodLevelData.get(courseName);

            // Finds the first earlier row with the same level-three method name and writes this
            // cycle's grade and status into it as well.
            for (MethodLevelData data : methodLevelList) {
                if (data.getMethodName().equals(evaluationMethodMarksheetData.getLevelThreePrintName())) {
                    updateDataByType(evaluationTypeMarksheetData, evaluationMethodMarksheetData, data);
                    existMethodLevelData = data;
                    break;
                }
            }
            // A new row is built and appended whether or not a matching row was found. Example:
            // method "Reading" in Cycle 1 with grade A gives row 1 {C1=A}. The same method in
            // Cycle 2 with grade B updates row 1 to {C1=A, C2=B} and appends row 2, which copies
            // C1=A and then gets C2=B.
            MethodLevelData data = new MethodLevelData();
            data.setTypeName(evaluationTypeMarksheetData.getLevelOnePrintName());
            data.setSubTypeName(evaluationSubTypeMarksheetData.getLevelTwoPrintName());
            data.setMethodName(evaluationMethodMarksheetData.getLevelThreePrintName());
            data.setAssessmentMethodName(evaluationMethodMarksheetData.getEvaluationPlanThreeName());
            data.setPaperCode(courseMarksheetData.getCourseCode());
            data.setPaperName(courseMarksheetData.getCourseName());
            // The graph grade is always the grade of the method being processed now, whichever
            // cycle it belongs to.
            data.setGraphGrade(evaluationMethodMarksheetData.getGrade());

            // Carries over grades and statuses from the matched row before this cycle's values are
            // written, so this cycle's values win where both exist.
            if (existMethodLevelData != null) {
                exitingDataMethod(existMethodLevelData, data);
            }

            updateDataByType(evaluationTypeMarksheetData, evaluationMethodMarksheetData, data);

            methodLevelList.add(data);

            // Puts the same list back under its key; the list was already changed in place above.
            if (whetherOptional) {
                methodLevelOptionalData.put(courseMarksheetData.getCourseCode(), methodLevelList);
            } else {
                methodLevelData.put(courseMarksheetData.getCourseName(), methodLevelList);
            }
        } else {
            // First row for this course in the selected map: starts a new single-row list.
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

            if (whetherOptional) {
                methodLevelOptionalData.put(courseMarksheetData.getCourseCode(), methodLevelList);
            } else {
                methodLevelData.put(courseMarksheetData.getCourseName(), methodLevelList);
            }
        }
    }


    /**
     * Routes the method grade by type name. "Cycle 1" fills the C1 grade and the plan absence
     * status, "Cycle 2" fills the C2 grade and the type absence status, and any other type name
     * leaves the row unchanged.
     */
    public void updateDataByType(EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData,
                                 EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData,
                                 MethodLevelData data) {
        String typePrintName = evaluationTypeMarksheetData.getLevelOnePrintName();
        String absentDashStatus = evaluationMethodMarksheetData.getAbsentDashStatus();
        if (typePrintName.equalsIgnoreCase("Cycle 1")) {
            data.setMethodC1Grade(evaluationMethodMarksheetData.getGrade());
            // The absence status keeps its current value unless the method carries a DASH or
            // ABSENT status.
            data.setPlanAbsentDashStatus(getAbsentDashStatus(absentDashStatus, data.getPlanAbsentDashStatus()));
        } else if (typePrintName.equalsIgnoreCase("Cycle 2")) {
            data.setMethodC2Grade(evaluationMethodMarksheetData.getGrade());
            data.setTypeAbsentDashStatus(getAbsentDashStatus(absentDashStatus, data.getTypeAbsentDashStatus()));
        }
    }

    /**
     * Copies only the non-null grades and statuses from the earlier row onto the new one, so
     * fields the earlier row never had stay as they are on the new row.
     */
    public void exitingDataMethod(MethodLevelData existMethodLevelData, MethodLevelData data) {
        if (existMethodLevelData.getMethodC1Grade() != null) {
            data.setMethodC1Grade(existMethodLevelData.getMethodC1Grade());
        }
        if (existMethodLevelData.getMethodC2Grade() != null) {
            data.setMethodC2Grade(existMethodLevelData.getMethodC2Grade());
        }
        if (existMethodLevelData.getPlanAbsentDashStatus() != null) {
            data.setPlanAbsentDashStatus(existMethodLevelData.getPlanAbsentDashStatus());
        }
        if (existMethodLevelData.getTypeAbsentDashStatus() != null) {
            data.setTypeAbsentDashStatus(existMethodLevelData.getTypeAbsentDashStatus());
        }
    }

    /**
     * Maps the absence status to its printed mark, ignoring case: DASH gives "-" and ABSENT gives
     * "ABS". Null, empty or any other value returns defaultStatus, for example the row's existing
     * status.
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
     * Keeps one remark list per course, keyed like the method rows: by code when optional, by name
     * otherwise. The remark comes from the type level, so every method under the same type brings
     * in the same text.
     */
    public void updateRemarksMap(CourseMarksheetModel courseMarksheetData,
                                 EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData,
                                 Map<String, List<String>> subTypeLevelRemark,
                                 Map<String, List<String>> subTypeLevelOptionalRemark, boolean whetherOptional) {
        String courseCode = courseMarksheetData.getCourseCode();
        String courseName = courseMarksheetData.getCourseName();
        String levelOnePrintName = evaluationTypeMarksheetData.getLevelOnePrintName();
        String remark = evaluationTypeMarksheetData.getRemark();

        List<String> remarksList;

        // Initialize or retrieve the remark list based on subject name and optionality.
        if (whetherOptional ? subTypeLevelOptionalRemark.containsKey(courseCode) : subTypeLevelRemark.containsKey(courseName)) {

            if (whetherOptional) {
                // If the subject is optional, use the code as the key.
                remarksList = subTypeLevelOptionalRemark.get(courseCode);
            } else {
                // Otherwise, use the subject name as the key.
                remarksList = subTypeLevelRemark.get(courseName);
            }
        } else {

            if (whetherOptional) {
                // Initialize the remark list for the optional subject if not exist
                subTypeLevelOptionalRemark.put(courseCode, new ArrayList<>());
                remarksList = subTypeLevelOptionalRemark.get(courseCode);
            } else {
                subTypeLevelRemark.put(courseName, new ArrayList<>());
                remarksList = subTypeLevelRemark.get(courseName);
            }
        }
        // Based on the level one print name, add or clear the remark.
        if (levelOnePrintName.equalsIgnoreCase("Cycle 1") && remark != null) {
            remarksList.add(remark);
        } else if (levelOnePrintName.equalsIgnoreCase("Cycle 2") && remark != null) {
            remarksList.clear(); // Clear existing remarks for Cycle-2.
            remarksList.add(remark);
        }
    }


    /**
     * Loads the remarks stored for the student's admission, batch and period, and keeps the values
     * of class teacher remarks whose code names the cycle shown on the card.
     */
    public List<String> getTeacherLevelRemarks(StudentMarksheetModel studentMarksheetModel, MarksheetForOtherAndAcademicBothListModel completeReturn) {

        List<NameValueModel> remarkModels = classTeacherStudentRemarkDAO.findAllRemarksByIds(studentMarksheetModel.getAdmissionId(), studentMarksheetModel.getBatchId(),
                studentMarksheetModel.getPeriodId());
        List<String> teacherLevelRemarkList = new ArrayList<>();
        if (!remarkModels.isEmpty()) {
            for (NameValueModel nameValueModel : remarkModels) {
                // Only remarks whose second value is the CLASS_TEACHER code name count; others are
                // ignored.
                if (AssignRemarkUserTypeEnum.CLASS_TEACHER.getCodeName().equals(nameValueModel.getSecondValue())) {
                    // When the plan name is "Cycle 2", only Cycle 2 remarks are kept; for any
                    // other plan name, including an unset one, only Cycle 1 remarks are kept.
                    // Example: plan "Cycle 2" with remarks coded Cycle 1 and Cycle 2 keeps just
                    // the Cycle 2 value.
                    if ("Cycle 2".equalsIgnoreCase(completeReturn.getEvaluationPlanName())) {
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
     * Sums the absent records over all attendance summaries for the admission and period. Example:
     * summaries with 2 and 3 absences give 5 days absent; an empty list gives 0.
     */
    @Override
    public void attendanceSettings(StudentMarksheetModel studentMarksheetModel, MarksheetForOtherAndAcademicBothListModel completeReturn) {
       List<AttendanceSummary> attendanceSummary =studentProgramAttendanceDetailDAO. findAttendanceForMarksheet(studentMarksheetModel.getAdmissionId(),studentMarksheetModel.getPeriodId());
       Long totalSum = attendanceSummary.stream().mapToLong(AttendanceSummary::getAbsentRecords).sum();
       completeReturn.setNoOfDaysAbsent(totalSum);

    }

}
