/*
 * Builds the data behind one student's grade 1–3 report card for the template it claims, filling a
 * shared MarksheetForOtherAndAcademicBothListModel in place across several overridden hooks. The
 * general setup step fills the student's identity, batch and term data, the school logo and the
 * class teacher's signature path. The academic step walks each course against the evaluation plan
 * tree (type, sub-type, method), groups grades and remarks by course, and places them in fixed
 * subject slots and two elective slots. It also picks the plan name, which must be set before the
 * class teacher remarks are filtered by it. A last step totals the days absent.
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
 * Spring service chosen for a report card through isResponsibleFor; the collaborators below are
 * injected lazily, so each DAO is resolved on first use rather than when this bean is built.
 */
@Service
public class VelocityCambridgeGis1To3MarksheetModelImpl extends SchoolTypeLevelMarkSheetAbstractModel {

    /**
     * Logger for Marksheet Print Job
     */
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
     * Read from the application properties; not read by any method in this class.
     */
    @Value("${document.constant.marksheet.location}")
    private String pdfLocation;

    /**
     * Prefix joined with the stored relative signature path in setClassTeacherSign to form the
     * path handed to the report.
     */
    @Value("${document.constant.base.dir}")
    private String baseDir;


    /**
     * Key for the faculty id in each row map returned by FacultyDocumentDAO.findAllSignature; the
     * matching path sits under "path".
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
     * Fallback logo path under the application resource folder, in images/jasperImages, used
     * whenever no local copy of the location's own logo can be found.
     */
    protected static final String ACADEMIA_DEFAULT_LOGO = ContextListener.RESOURCE_PATH + File.separatorChar
            + "images" + File.separatorChar + "jasperImages" + File.separatorChar + ACADEMIA_LOGO;

    /**
     * Makes this builder apply to exactly one template code, matched without regard to case.
     */
    @Override
    public Boolean isResponsibleFor(String templateCode) {
        return "CAMBRIDGE_GRADE_1_3_REPORT_CARD".equalsIgnoreCase(templateCode);
    }

    /**
     * Fills the header part of the report card. The signature lookup reads the class teacher id
     * already held by completeReturn, so the teacher name step runs first.
     */
    @Override
    public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel) {

        //Start::::Setting Class Teacher Name
        setClassTeacherName(studentMarksheetModel, completeReturn);
        //End::::Setting Class Teacher Name

        //Start::::Setting Class Teacher Signature
        setClassTeacherSign(studentMarksheetModel, completeReturn);
        //End::::Setting Class Teacher Signature

        //Start::::Setting Student Detail
        Admission admission = this.admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getAdmissionId());
        // The admission is loaded once here and supplies the institute name and birth date in
        // setBasicDetails.
        setBasicDetails(completeReturn, studentMarksheetModel, admission);
        //End::::Setting Student Detail

        completeReturn.setPublishDate(studentMarksheetModel.getPublishDate());
        completeReturn.setAdditionalParameterList(studentMarksheetModel.getAdditionalParameterList());

    }

    /**
     * Protected so a subclass can supply a different fallback logo; getLogo calls this rather than
     * reading the constant directly.
     */
    protected String getAcademiaLogo() {
        return ACADEMIA_DEFAULT_LOGO;
    }

    /**
     * Returns a local file path for the academy location's logo, or the fallback logo when no
     * usable local file exists.
     */
    protected String getLogo(Long alId) {
        String logo = academyLocationService.getLogoByAcademyLocation(alId);
        // This local variable hides the static ACADEMIA_LOGO file name; it holds the full fallback
        // path from getAcademiaLogo.
        String ACADEMIA_LOGO = this.getAcademiaLogo();
        // The file handler returns a local path for the stored logo reference; null or a path with
        // no file behind it both lead to the fallback.
        String localPath = this.fileHandler.syncImageAzureToLocal(logo);
        if (localPath != null) {
            if (new File(localPath).exists()) {
                return localPath;
            } else {
                return ACADEMIA_LOGO;
            }
        } else {
            return ACADEMIA_LOGO;
        }
    }

    /**
     * Looks up the class teacher's signature and stores its full path on the student model through
     * setVersion; the model is left unchanged when no signature row or path is found.
     */
    private void setClassTeacherSign(StudentMarksheetModel studentMarksheetModel, MarksheetForOtherAndAcademicBothListModel completeReturn) {
        // The set always holds exactly one id, the class teacher's, so the emptiness check below
        // always passes and the DAO is always queried.
        Set<Long> facultyIds = new HashSet<>();
        facultyIds.add(completeReturn.getClassTeacherId());
        Map<Long, String> signaturePath = new HashMap<>();
        if (!facultyIds.isEmpty()) {
            List<Map> list = this.FacultyDocumentDAO.findAllSignature(facultyIds);
            // Later rows for the same faculty id overwrite earlier ones, so the last row returned
            // wins.
            for (Map signature : list) {
                String path = (String) signature.get("path");
                signaturePath.put((Long) signature.get(FACULTY_ID), path);
            }
        }
        // Both checks are needed: a row can exist with a null path, which would otherwise give a
        // path ending in "null".
        if (signaturePath.containsKey(completeReturn.getClassTeacherId()) && signaturePath.get(completeReturn.getClassTeacherId()) != null) {
            // For example, a base dir of /data and a stored path of sign/12.png give
            // /data/sign/12.png on a system whose separator is '/'.
            studentMarksheetModel.setVersion(baseDir + File.separatorChar + signaturePath.get(completeReturn.getClassTeacherId()));
        }
    }

    /**
     * Copies the student's identity, program, batch, institute, logo and birth date onto the
     * report, plus intake year and term from the period configuration found by the student's
     * period id.
     */
    private void setBasicDetails(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel, Admission admission) {
        ProgramBatchPeriodConfiguration periodConfiguration = this.programBatchPeriodConfigurationDAO.findById(studentMarksheetModel.getPeriodId());
        completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
        completeReturn.setName(studentMarksheetModel.getStudentName());
        completeReturn.setProgram(studentMarksheetModel.getProgramName());
        completeReturn.setBatch(studentMarksheetModel.getBatchName());
        completeReturn.setProgram(studentMarksheetModel.getProgramName());
        completeReturn.setInstitute(admission.getAcademyLocation().getDisplayName());
        // The resolved logo path is carried to the report through the height field.
        completeReturn.setHeight(getLogo(studentMarksheetModel.getAcademyLocationId()));
        // Birth date is copied only when the student has a linked person; otherwise it stays
        // unset.
        if (admission.getStudent().getPerson() != null) {
            completeReturn.setBirthDate(admission.getStudent().getPerson().getBirthDate());
        }
        // Intake year presence gates both values, so when the batch has no intake year neither the
        // intake year nor the academic term is set.
        if (periodConfiguration.getBatch().getIntakeYear() != null) {
            completeReturn.setInTakeYear(periodConfiguration.getBatch().getIntakeYear().getValue());
            completeReturn.setAcademicTerm(periodConfiguration.getAcademicTerm().getValue());
        }

    }

    /**
     * Left empty here; class teacher remarks for this template are gathered in
     * academicHierarchyIteration through getTeacherLevelRemarks instead.
     */
    @Override
    public void addClassTeacherRemark(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel) {
    }

    /**
     * Matches each course to its evaluation plan data, collects grades and remarks per course,
     * then fills the subject and elective slots. Only studentMarksheetModel, objects and
     * completeReturn are read; the other arguments are part of the shared signature.
     */
    @Override
    public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn, MarksheetJobDetailsModel marksheetJobDetailsModel, Map<String, RevisedGradeModel> revisedGradeData, Map<String, String> genericRemarkMap, Map<String, ExamStudentAverageModel> studentAverageMap, Map<String, ExamStudentAverageModel> courseAverageMap, Map<Long, NameValueModel> succedingPrograms, Map<String, Boolean> whetherEquivalentEventInCourseMap, Map<String, Boolean> whetherCourseRepetition, StudentMarksheetModel studentMarksheetModel, List<Object> objects, Set<Object> notAvailableObjectsInMarksheet) {

        // Collects the distinct level-one print names, such as semester names, seen across all
        // matched plans; typeNameSort picks the plan name from it.
        Set<String> typeNameSet = new HashSet<>(2);
        // Method-level rows for compulsory courses keyed by course name, and for optional courses
        // keyed by course code; the remark maps below use the same split.
        Map<String, List<MethodLevelData>> methodLevelData = new HashMap<>();
        Map<String, List<MethodLevelData>> methodLevelOptionalData = new HashMap<>();
        Map<String, List<String>> subTypeLevelRemark = new HashMap<>();
        Map<String, List<String>> subTypeLevelOptionalRemark = new HashMap<>();
        for (CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {
            // Only EvaluationPlanLevelWiseMarksheetModel entries take part. A plan entry matches a
            // course when both evaluation plan ids are non-null and equal and the course variant
            // ids are equal.
            for (Object object : objects) {
                if (object instanceof EvaluationPlanLevelWiseMarksheetModel) {
                    EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData = (EvaluationPlanLevelWiseMarksheetModel) object;
                    if (courseMarksheetData.getEvaluationPlanId() != null && evaluationTypeMarksheetData.getEvaluationPlanId() != null && courseMarksheetData.getEvaluationPlanId().equals(evaluationTypeMarksheetData.getEvaluationPlanId())) {
                        if (courseMarksheetData.getCourseVariantId().equals(evaluationTypeMarksheetData.getCourseVariantId())) {
                            for (EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData : evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
                                // Remarks and method data are updated once per method. A course
                                // whose plan has three methods under Semester 1 therefore adds its
                                // Semester 1 remark three times, which is why each remark list is
                                // reduced with distinct() before use.
                                for (EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData : evaluationSubTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
                                    typeNameSet.add(evaluationTypeMarksheetData.getLevelOnePrintName());
                                    //:::::Optional Category:::::
                                    boolean whetherOptional = Boolean.TRUE.equals(courseMarksheetData.getWhetherOptional());
                                    updateRemarksMap(courseMarksheetData, evaluationTypeMarksheetData, subTypeLevelRemark, subTypeLevelOptionalRemark, whetherOptional);
                                    updateMethodLevelData(methodLevelData, methodLevelOptionalData, courseMarksheetData, evaluationTypeMarksheetData, evaluationSubTypeMarksheetData, evaluationMethodMarksheetData, whetherOptional);
                                }
                            }
                        }
                    }
                }
            }
        } // end course

        // :::::Starting type sorting:::::
        typeNameSort(completeReturn, typeNameSet);
        // :::::Ending type sorting:::::
        // :::::Starting Optional Course Sort:::::
        List<Map.Entry<String, List<MethodLevelData>>> sortedOptinalMethodData = optionalCourseSort(methodLevelOptionalData);


        // :::::Ending Optional Course:::::
        // :::::Starting Course Remark sorting:::::
        List<Map.Entry<String, List<String>>> sortedOptionalCourseRemark = optionalCourseRemarkSort(subTypeLevelOptionalRemark);
        // :::::Ending Course Remark sorting:::::

        // ::::: Maths Course Remark:::::
        List<String> mathsClassRemakList = subTypeLevelRemark.getOrDefault("Mathematics", Collections.emptyList()).stream().distinct().collect(Collectors.toList());
        // Compulsory subjects are found by exact course name, so a course named anything other
        // than "Mathematics" does not reach this slot; a missing key gives an empty remark and
        // method list rather than no model.
        VelocityCourseWiseStaticModel maths = new VelocityCourseWiseStaticModel();
        maths.setCourseLevelRemark(mathsClassRemakList);
        maths.setMethodLevelDataList(methodLevelData.getOrDefault("Mathematics", Collections.emptyList()));
        completeReturn.setMathematicsModel(Collections.singletonList(maths));
        // ::::: Maths Course Remark:::::

        // ::::: English Course Remark:::::
        List<String> englishClassRemakList = subTypeLevelRemark.getOrDefault("Language - English", Collections.emptyList()).stream().distinct().collect(Collectors.toList());
        // Filled the same way as mathematics, from the course named "Language - English".
        VelocityCourseWiseStaticModel english = new VelocityCourseWiseStaticModel();
        english.setCourseLevelRemark(englishClassRemakList);
        english.setMethodLevelDataList(methodLevelData.getOrDefault("Language - English", Collections.emptyList()));
        completeReturn.setEnglishModel(Collections.singletonList(english));
        // ::::: English Course Remark:::::

        // ::::: ELECTIVE 1 Course Remark:::::
        VelocityCourseWiseStaticModel elective1 = new VelocityCourseWiseStaticModel();
        // The first optional course in sorted order fills elective 1; with no optional courses,
        // elective 1 is still set, only with nothing filled in.
        if (sortedOptionalCourseRemark != null && !sortedOptionalCourseRemark.isEmpty()) {
            // Duplicate remarks from repeated per-method adds collapse here, keeping first-seen
            // order.
            List<String> elective1RemakList = sortedOptionalCourseRemark.get(0).getValue().stream().distinct().collect(Collectors.toList());
            elective1.setCourseLevelRemark(elective1RemakList);
        }
        if (sortedOptinalMethodData != null && !sortedOptinalMethodData.isEmpty()) {
            // Remark and method lists for each elective come from two separately sorted lists.
            // Both maps share the same course-code keys, and the sort compares entry strings,
            // which start with the key.
            elective1.setMethodLevelDataList(sortedOptinalMethodData.get(0).getValue());
        }
        completeReturn.setElectiveModel1(Collections.singletonList(elective1));
        // ::::: ELECTIVE 1 Course Remark:::::

        // ::::: ELECTIVE 2 Course Remark:::::
        VelocityCourseWiseStaticModel elective2 = new VelocityCourseWiseStaticModel();
        // Elective 2 receives a remark list only when at least two optional courses have remark
        // entries.
        if (sortedOptionalCourseRemark.size() >= 2 && sortedOptionalCourseRemark != null && !sortedOptionalCourseRemark.isEmpty()) {
            List<String> elective2RemakList = sortedOptionalCourseRemark.get(1).getValue().stream().distinct().collect(Collectors.toList());
            elective2.setCourseLevelRemark(elective2RemakList);
        }
        // Elective 2 method rows come from the second optional course in sorted order, when there
        // is one.
        if (sortedOptinalMethodData.size() >= 2 && sortedOptinalMethodData.get(1) != null) {
            elective2.setMethodLevelDataList(sortedOptinalMethodData.get(1).getValue());
        }
        completeReturn.setElectiveModel2(Collections.singletonList(elective2));
        // ::::: ELECTIVE 2 Course Remark:::::

        // ::::: SCIFIC INQUIRY AND ART Course Remark:::::
        List<String> inquiryAndArtsClassRemakList = subTypeLevelRemark.getOrDefault("Scientific Inquiry", Collections.emptyList()).stream().distinct().collect(Collectors.toList());
        // Only the course named "Scientific Inquiry" feeds this slot.
        VelocityCourseWiseStaticModel inquiryAndArts = new VelocityCourseWiseStaticModel();
        inquiryAndArts.setCourseLevelRemark(inquiryAndArtsClassRemakList);
        inquiryAndArts.setMethodLevelDataList(methodLevelData.getOrDefault("Scientific Inquiry", Collections.emptyList()));
        completeReturn.setInquiryAndArtsModel(Collections.singletonList(inquiryAndArts));
        // ::::: SCIFIC INQUIRY AND ART Course Remark:::::

        // ::::: TECH ENABLE EDUCATIONN:::::
        List<String> techEnabledEducationClassRemakList = subTypeLevelRemark.getOrDefault("Tech Enabled Education", Collections.emptyList()).stream().distinct().collect(Collectors.toList());
        // Filled from the course named "Tech Enabled Education".
        VelocityCourseWiseStaticModel techEnabledEducation = new VelocityCourseWiseStaticModel();
        techEnabledEducation.setCourseLevelRemark(techEnabledEducationClassRemakList);
        techEnabledEducation.setMethodLevelDataList(methodLevelData.getOrDefault("Tech Enabled Education", Collections.emptyList()));
        completeReturn.setTechEnabledEducationModel(Collections.singletonList(techEnabledEducation));
        // ::::: TECH ENABLE EDUCATIONN:::::

        //::::: STUDENT REFLECLTION:::::
        List<String> studentReflectionClassRemakList = subTypeLevelRemark.getOrDefault("Student Reflection", Collections.emptyList()).stream().distinct().collect(Collectors.toList());
        // Filled from the course named "Student Reflection"; this slot also carries the class
        // teacher remarks.
        VelocityCourseWiseStaticModel studentReflection = new VelocityCourseWiseStaticModel();
        studentReflection.setCourseLevelRemark(studentReflectionClassRemakList);
        studentReflection.setMethodLevelDataList(methodLevelData.getOrDefault("Student Reflection", Collections.emptyList()));

        // ----- Start Class Teacher Remark ------
        List<String> teacherLevelRemark = getTeacherLevelRemarks(studentMarksheetModel, completeReturn);
        // typeNameSort has already set the evaluation plan name, which getTeacherLevelRemarks uses
        // to choose between first and second period remarks, so this must stay after the type
        // sort.
        studentReflection.setTeacherLevelRemark(teacherLevelRemark);
        completeReturn.setStudentRefletionModel(Collections.singletonList(studentReflection));

        // ----- End Class Teacher Remark ------
    }

    /**
     * Orders optional course remark entries by their string form. For the HashMap entries passed
     * here that form is key=value, so the order follows course code first, e.g. codes ART and MUS
     * put ART first and make it elective 1.
     */
    public List<Map.Entry<String, List<String>>> optionalCourseRemarkSort(Map<String, List<String>> subTypeLevelOptionalRemark) {
        return subTypeLevelOptionalRemark.entrySet().stream().sorted(Comparator.comparing(n -> n.toString())).collect(Collectors.toList());
    }

    /**
     * Same ordering as optionalCourseRemarkSort, applied to method rows, so the same optional
     * course code lands in the same elective slot in both lists.
     */
    public List<Map.Entry<String, List<MethodLevelData>>> optionalCourseSort(Map<String, List<MethodLevelData>> methodLevelOptionalData) {
        return methodLevelOptionalData.entrySet().stream().sorted(Comparator.comparing(n -> n.toString())).collect(Collectors.toList());
    }

    /**
     * Sets the report's plan name from the collected type names in alphabetical order. With two or
     * more names the second is used: {"Semester 1", "Semester 2"} gives "Semester 2". With one
     * name that name is used. With none the plan name is left as it was.
     */
    public void typeNameSort(MarksheetForOtherAndAcademicBothListModel completeReturn, Set<String> typeNameSet) {
        List<String> sortedList = typeNameSet.stream().sorted(Comparator.comparing(n -> n.toString())).collect(Collectors.toList());
        if (!sortedList.isEmpty()) {
            if (sortedList.size() >= 2) {
                completeReturn.setEvaluationPlanName(sortedList.get(1));
            } else {
                completeReturn.setEvaluationPlanName(sortedList.get(0));
            }
        }
    }

    /**
     * Adds one method row for the current course and method. Rows for optional courses are keyed
     * by course code and those for compulsory courses by course name. A Semester 1 type sets the
     * C1 grade and plan absent status; a Semester 2 type sets the C2 grade and type absent status.
     */
    public void updateMethodLevelData(Map<String, List<MethodLevelData>> methodLevelData, Map<String, List<MethodLevelData>> methodLevelOptionalData, CourseMarksheetModel courseMarksheetData, EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData, EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData, EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData, boolean whetherOptional) {
        String courseName = courseMarksheetData.getCourseName();
        String courseCode = courseMarksheetData.getCourseCode();
        // The key chosen depends on the optional flag, so a course is looked up only in the map
        // for its category.
        if (whetherOptional ? methodLevelOptionalData.containsKey(courseCode) : methodLevelData.containsKey(courseName)) {
            List<MethodLevelData> methodLevelList = null;
            MethodLevelData existMethodLevelData = null;
            if (whetherOptional) {
                methodLevelList = methodLevelOptionalData.get(courseCode);
            } else if (!whetherOptional) {
                methodLevelList = methodLevelData.get(courseName);
            }
            // Finds the first existing row with the same method print name and writes this
            // semester's grade and status onto it, so earlier rows also show the latest grade for
            // that semester.
            for (MethodLevelData data : methodLevelList) {
                if (data.getMethodName().equals(evaluationMethodMarksheetData.getLevelThreePrintName())) {
                    String typePrintName = evaluationTypeMarksheetData.getLevelOnePrintName();
                    String absentDashStatus = evaluationMethodMarksheetData.getAbsentDashStatus();
                    if (typePrintName.equalsIgnoreCase("Semester 1")) {
                        data.setMethodC1Grade(evaluationMethodMarksheetData.getGrade());
                        data.setPlanAbsentDashStatus(getAbsentDashStatus(absentDashStatus, data.getPlanAbsentDashStatus()));
                    } else if (typePrintName.equalsIgnoreCase("Semester 2")) {
                        data.setMethodC2Grade(evaluationMethodMarksheetData.getGrade());
                        data.setTypeAbsentDashStatus(getAbsentDashStatus(absentDashStatus, data.getTypeAbsentDashStatus()));
                    }
                    existMethodLevelData = data;
                    break;
                }
            }
            // A new row is still built and appended even when a matching row was found, so one
            // method can end up with a row per matched plan entry in the list.
            MethodLevelData data = new MethodLevelData();
            data.setTypeName(evaluationTypeMarksheetData.getLevelOnePrintName());
            data.setSubTypeName(evaluationSubTypeMarksheetData.getLevelTwoPrintName());
            data.setMethodName(evaluationMethodMarksheetData.getLevelThreePrintName());
            data.setAssessmentMethodName(evaluationMethodMarksheetData.getEvaluationPlanThreeName());
            data.setPaperCode(courseMarksheetData.getCourseCode());
            data.setPaperName(courseMarksheetData.getCourseName());
            data.setGraphGrade(evaluationMethodMarksheetData.getGrade());
            // Carries grades and statuses already on the matched row into the new row first, so a
            // Semester 2 row also shows the Semester 1 grade set earlier; the current semester's
            // values are then written over them below.
            if (existMethodLevelData != null) {
                exitingDataMethod(existMethodLevelData, data);
            }
            String typePrintName = evaluationTypeMarksheetData.getLevelOnePrintName();
            String absentDashStatus = evaluationMethodMarksheetData.getAbsentDashStatus();
            if (typePrintName.equalsIgnoreCase("Semester 1")) {
                data.setMethodC1Grade(evaluationMethodMarksheetData.getGrade());
                // The new row's status starts null, so when the incoming status is neither dash
                // nor absent it stays null.
                data.setPlanAbsentDashStatus(getAbsentDashStatus(absentDashStatus, data.getPlanAbsentDashStatus()));
            } else if (typePrintName.equalsIgnoreCase("Semester 2")) {
                data.setMethodC2Grade(evaluationMethodMarksheetData.getGrade());
                data.setTypeAbsentDashStatus(getAbsentDashStatus(absentDashStatus, data.getTypeAbsentDashStatus()));
            }
            // The list is the one already stored in the map, so this add changes the stored list;
            // the put below stores the same list again under the same key.
            methodLevelList.add(data);
            if (whetherOptional) {
                methodLevelOptionalData.put(courseMarksheetData.getCourseCode(), methodLevelList);
                return;
            }
            methodLevelData.put(courseMarksheetData.getCourseName(), methodLevelList);
            return;
        }

        // if not avaliable
        String typePrintName = evaluationTypeMarksheetData.getLevelOnePrintName();
        // First row for this course: a new list with one row is stored under the course code when
        // optional, else under the course name.
        String absentDashStatus = evaluationMethodMarksheetData.getAbsentDashStatus();
        List<MethodLevelData> methodLevelList = new ArrayList<>();
        MethodLevelData data = new MethodLevelData();
        data.setTypeName(evaluationTypeMarksheetData.getLevelOnePrintName());
        data.setSubTypeName(evaluationSubTypeMarksheetData.getLevelTwoPrintName());
        data.setMethodName(evaluationMethodMarksheetData.getLevelThreePrintName());
        data.setAssessmentMethodName(evaluationMethodMarksheetData.getEvaluationPlanThreeName());
        data.setPaperCode(courseMarksheetData.getCourseCode());
        data.setPaperName(courseMarksheetData.getCourseName());
        data.setGraphGrade(evaluationMethodMarksheetData.getGrade());
        // Type names other than Semester 1 and Semester 2, matched without regard to case, leave
        // both semester grades and statuses unset while still adding the row with its graph grade.
        if (typePrintName.equalsIgnoreCase("Semester 1")) {
            data.setMethodC1Grade(evaluationMethodMarksheetData.getGrade());
            data.setPlanAbsentDashStatus(getAbsentDashStatus(absentDashStatus, data.getPlanAbsentDashStatus()));
        } else if (typePrintName.equalsIgnoreCase("Semester 2")) {
            data.setMethodC2Grade(evaluationMethodMarksheetData.getGrade());
            data.setTypeAbsentDashStatus(getAbsentDashStatus(absentDashStatus, data.getTypeAbsentDashStatus()));
        }
        methodLevelList.add(data);
        if (whetherOptional) {
            methodLevelOptionalData.put(courseMarksheetData.getCourseCode(), methodLevelList);
        } else {
            methodLevelData.put(courseMarksheetData.getCourseName(), methodLevelList);
        }
    }

    /**
     * Copies each non-null grade and absent status from the earlier row to the new row; null
     * values on the earlier row leave the new row's value untouched.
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
     * Maps the stored status to its printed form: the DASH enum value gives "-", the ABSENT value
     * gives "ABS", both compared without regard to case. Null, empty or any other status returns
     * defaultStatus unchanged.
     */
    public String getAbsentDashStatus(String absentDashStatus, String defaultStatus) {
        if (absentDashStatus != null && !absentDashStatus.isEmpty()) {
            if (absentDashStatus.equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
                return "-";
            }
            if (absentDashStatus.equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
                return "ABS";
            }
        }
        return defaultStatus;
    }

    /**
     * Keeps one remark list per course, keyed like the method rows. A Semester 1 remark is
     * appended, while a Semester 2 remark clears the list and replaces it, so when both exist the
     * Semester 2 remark is printed only if it is processed after the Semester 1 ones.
     */
    public void updateRemarksMap(CourseMarksheetModel courseMarksheetData, EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData, Map<String, List<String>> subTypeLevelRemark, Map<String, List<String>> subTypeLevelOptionalRemark, boolean whetherOptional) {
        List<String> remarksList;
        String courseCode = courseMarksheetData.getCourseCode();
        String courseName = courseMarksheetData.getCourseName();
        String levelOnePrintName = evaluationTypeMarksheetData.getLevelOnePrintName();
        String remark = evaluationTypeMarksheetData.getRemark();
        // The stored list is reused when the map for this course's category already holds its
        // key. Otherwise a fresh empty list is put in under the key for this
        // course's category.
        if (whetherOptional ? subTypeLevelOptionalRemark.containsKey(courseCode) : subTypeLevelRemark.containsKey(courseName)) {
            if (whetherOptional) {
                remarksList = subTypeLevelOptionalRemark.get(courseCode);
            } else {
                remarksList = subTypeLevelRemark.get(courseName);
            }
        } else if (whetherOptional) {
            subTypeLevelOptionalRemark.put(courseCode, new ArrayList<>());
            // Reading back from the map makes remarksList the same list object stored under the
            // key, so the adds below update the map.
            remarksList = subTypeLevelOptionalRemark.get(courseCode);
        } else {
            subTypeLevelRemark.put(courseName, new ArrayList<>());
            remarksList = subTypeLevelRemark.get(courseName);
        }
        // A null remark is ignored for both semesters, so a Semester 2 entry without a remark
        // leaves earlier Semester 1 remarks in place.
        if (levelOnePrintName.equalsIgnoreCase("Semester 1") && remark != null) {
            remarksList.add(remark);
        } else if (levelOnePrintName.equalsIgnoreCase("Semester 2") && remark != null) {
            // Clearing also removes copies of the same Semester 2 remark added for earlier
            // methods, so the list holds it once.
            remarksList.clear();
            remarksList.add(remark);
        }
    }

    /**
     * Returns the class teacher's remarks for the student's admission, batch and period, filtered
     * to the period the report shows. Rows from other user types are skipped.
     */
    public List<String> getTeacherLevelRemarks(StudentMarksheetModel studentMarksheetModel, MarksheetForOtherAndAcademicBothListModel completeReturn) {
        List<NameValueModel> remarkModels = this.classTeacherStudentRemarkDAO.findAllRemarksByIds(studentMarksheetModel.getAdmissionId(), studentMarksheetModel.getBatchId(), studentMarksheetModel.getPeriodId());
        List<String> teacherLevelRemarkList = new ArrayList<>();
        if (!remarkModels.isEmpty()) {
            for (NameValueModel nameValueModel : remarkModels) {
                if (AssignRemarkUserTypeEnum.CLASS_TEACHER.getCodeName().equals(nameValueModel.getSecondValue())) {
                    // When the plan name is "Semester 2", rows coded "Cycle 2" or "Semester 2" are
                    // kept. For any other plan name, including an unset one, only "Cycle 1" or
                    // "Semester 1" rows are kept.
                    if ("Semester 2".equalsIgnoreCase(completeReturn.getEvaluationPlanName())) {
                        if ("Cycle 2".equalsIgnoreCase(nameValueModel.getCode()) || "Semester 2".equalsIgnoreCase(nameValueModel.getCode())) {
                            // Remarks keep the DAO's row order, and duplicates are not removed.
                            teacherLevelRemarkList.add(nameValueModel.getValue());
                        }
                    } else if ("Cycle 1".equalsIgnoreCase(nameValueModel.getCode()) || "Semester 1".equalsIgnoreCase(nameValueModel.getCode())) {
                        teacherLevelRemarkList.add(nameValueModel.getValue());
                    }
                }
            }
        }
        return teacherLevelRemarkList;
    }

    /**
     * Sets the days absent to the sum of absent records over the attendance summaries for the
     * student's admission and period; an empty result gives 0.
     */
    @Override
    public void attendanceSettings(StudentMarksheetModel studentMarksheetModel, MarksheetForOtherAndAcademicBothListModel completeReturn) {
        List<AttendanceSummary> attendanceSummary = this.studentProgramAttendanceDetailDAO.findAttendanceForMarksheet(studentMarksheetModel.getAdmissionId(), studentMarksheetModel.getPeriodId());
        Long totalSum = attendanceSummary.stream().mapToLong(AttendanceSummary::getAbsentRecords).sum();
        completeReturn.setNoOfDaysAbsent(totalSum);
    }

}
