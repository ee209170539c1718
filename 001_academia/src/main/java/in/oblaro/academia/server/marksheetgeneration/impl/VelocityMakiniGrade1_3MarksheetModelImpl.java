/*
 * Builds the data for one student's report card for a single template code. generalSetup fills the
 * header: class teacher name and signature, student and batch details, the institute logo and the
 * publish date. academicHierarchyIteration matches each course to its evaluation plan data and
 * walks the plan three levels deep (term, sub-type, method). Along the way it gathers per-course
 * remarks and per-method rows that hold one grade slot per term, then fills fixed subject blocks,
 * two elective blocks and a student reflection block. All working maps are local to each call, but
 * the call order inside academicHierarchyIteration matters, because the teacher remarks depend on
 * the plan name that typeNameSort sets first.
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
public class VelocityMakiniGrade1_3MarksheetModelImpl extends SchoolTypeLevelMarkSheetAbstractModel {

    public static final Logger JOB_LOGGER = LogManager.getLogger("PrintMarksheetJob");

    /**
     * The marksheetJobDetailsDAO
     */
    @Autowired
    @Qualifier("marksheetJobDetailsDAO")
    @Lazy
    private MarksheetJobDetailsDAO marksheetJobDetailsDAO;
    /**
     * The admissionDAO
     */
    @Autowired
    @Lazy
    private AdmissionDAO admissionDAO;
    @Autowired
    @Lazy
    private ClassTeacherStudentRemarkDAO classTeacherStudentRemarkDAO;
    /**
     * Read from application properties at injection time.
     */
    @Value("${document.constant.marksheet.location}")
    private String pdfLocation;
    /**
     * Used as the root directory that each class teacher signature path is joined to in
     * setClassTeacherSign.
     */
    @Value("${document.constant.base.dir}")
    private String baseDir;

    /**
     * Key under which each row returned by the signature lookup carries the faculty id.
     */
    private static final String FACULTY_ID = "facultyId";
    /**
     * The ACADEMIA_LOGO
     */
    private static final String ACADEMIA_LOGO = "AcademiaLogo.png";

    /**
     * The mapper
     */
    @Autowired
    @Lazy
    private DozerBeanMapper mapper;
    /**
     * The studentOtherInformationDAO
     */
    @Autowired
    @Lazy
    private StudentOtherInformationDAO studentOtherInformationDAO;
    /**
     * The physicalCharacteristicsDAO
     */
    @Autowired
    @Lazy
    private PhysicalCharacteristicsDAO physicalCharacteristicsDAO;
    /**
     * The programBatchPeriodConfigurationDAO
     */
    @Autowired
    @Lazy
    private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;
    /**
     * The medicalHistoryDAO
     */
    @Autowired
    @Qualifier("medicalHistoryDAO")
    @Lazy
    private MedicalHistoryDAO medicalHistoryDAO;
    /**
     * The programBatchStudentDAO
     */
    @Autowired
    @Lazy
    private ProgramBatchStudentDAO programBatchStudentDAO;
    /**
     * The sectionDAO
     */
    @Autowired
    @Lazy
    private SectionDAO sectionDAO;
    /**
     * The courseDAO
     */
    @Autowired
    @Lazy
    private CourseDAO courseDAO;
    /**
     * The gradeDAO
     */
    @Autowired
    @Lazy
    private GradeDAO gradeDAO;

    /**
     * The field name is the same as its type name. In an expression such as
     * FacultyDocumentDAO.findAllSignature(...), Java resolves the name to this injected field, not
     * to a static call on the type.
     */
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

    /**
     * The FileHandler
     */
    @Lazy
    @Autowired
    private FileHandler fileHandler;
    /**
     * Fallback logo under the application resource path (images/jasperImages), used by getLogo
     * when no location logo can be resolved locally.
     */
    protected static final String ACADEMIA_DEFAULT_LOGO = ContextListener.RESOURCE_PATH + File.separatorChar + "images"
            + File.separatorChar + "jasperImages" + File.separatorChar + "AcademiaLogo.png";

    /**
     * Selects this implementation only for its one template code. The match ignores case, so any
     * casing of the same code is accepted.
     */
    @Override
    public Boolean isResponsibleFor(String templateCode) {
        return "MAKINI_1TO3_REPORT_CARD".equalsIgnoreCase(templateCode);
    }




    /**
     * Order matters here. The signature lookup reads the class teacher id held on completeReturn,
     * and setBasicDetails needs the admission loaded just before it.
     */
    @Override
    public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn,
                             StudentMarksheetModel studentMarksheetModel) {
        setClassTeacherName(studentMarksheetModel, completeReturn);
        setClassTeacherSign(studentMarksheetModel, completeReturn);
        // The admission is loaded with its person details. setBasicDetails dereferences its
        // academy location and student without null checks, so the admission id must resolve to a
        // record.
        Admission admission = admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getAdmissionId());
        setBasicDetails(completeReturn, studentMarksheetModel, admission);
        completeReturn.setPublishDate(studentMarksheetModel.getPublishDate());
        completeReturn.setAdditionalParameterList(studentMarksheetModel.getAdditionalParameterList());
    }

    /**
     * Protected hook that returns the default logo path. getLogo calls it rather than using the
     * constant directly, so a subclass can change the fallback.
     */
    protected String getAcademiaLogo() {
        return ACADEMIA_DEFAULT_LOGO;
    }

    /**
     * Resolves the logo for an academy location. The stored logo is synced to a local file by the
     * file handler. If that yields a path and the file exists, the path is returned; otherwise the
     * default logo is returned. For example, a null local path and a path whose file is missing
     * both give the default.
     */
    protected String getLogo(Long alId) {
        String logo = academyLocationService.getLogoByAcademyLocation(alId);
        String ACADEMIA_LOGO = getAcademiaLogo();
        String localPath = fileHandler.syncImageAzureToLocal(logo);
        if (localPath != null) {
            if (fileHandler.isFileExists(localPath)) {
                return localPath;
            } else {
                return ACADEMIA_LOGO;
            }
        } else {
            return ACADEMIA_LOGO;
        }
    }


    /**
     * This method is used to set class teacher signature path
     *
     * @param studentMarksheetModel
     * @param completeReturn
     */
    private void setClassTeacherSign(StudentMarksheetModel studentMarksheetModel,
                                     MarksheetForOtherAndAcademicBothListModel completeReturn) {
        // Holds the single class teacher id, because the DAO lookup takes a set of faculty ids.
        Set<Long> facultyIds = new HashSet<>();
        facultyIds.add(completeReturn.getClassTeacherId());
        Map<Long, String> signaturePath = new HashMap<>();
        if (!facultyIds.isEmpty()) {
            List<Map> list = FacultyDocumentDAO.findAllSignature(facultyIds);
            for (Map signature : list) {
                // Each returned row maps a faculty id to its signature path. If two rows carry the
                // same id, the later row overwrites the earlier one.
                signaturePath.put((Long) signature.get(FACULTY_ID), (String) signature.get("path"));
            }
        }
        // The signature is applied only when a non-null path was found for this teacher. The path
        // is joined to baseDir and stored in the student model's version property. For example,
        // baseDir "/data" and path "sign/12.png" give "/data/sign/12.png" on a system that uses
        // '/' as separator.
        if (signaturePath.containsKey(completeReturn.getClassTeacherId())
                && signaturePath.get(completeReturn.getClassTeacherId()) != null) {
            studentMarksheetModel.setVersion(baseDir + File.separatorChar + signaturePath.get(completeReturn.getClassTeacherId()));
        }
    }

    /**
     * Copies identity and batch fields from the student model onto completeReturn and adds
     * institute, logo, birth date and intake year. The period configuration is looked up by period
     * id and its batch is dereferenced without a check, so the period must exist.
     */
    private void setBasicDetails(MarksheetForOtherAndAcademicBothListModel completeReturn,
                                 StudentMarksheetModel studentMarksheetModel, Admission admission) {
        ProgramBatchPeriodConfiguration periodConfiguration = programBatchPeriodConfigurationDAO
                .findById(studentMarksheetModel.getPeriodId());
        completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
        completeReturn.setName(studentMarksheetModel.getStudentName());
        completeReturn.setProgram(studentMarksheetModel.getProgramName());
        completeReturn.setBatch(studentMarksheetModel.getBatchName());
        completeReturn.setProgram(studentMarksheetModel.getProgramName());
        completeReturn.setInstitute(admission.getAcademyLocation().getDisplayName());
        // The resolved logo path travels to the output in the height property of completeReturn.
        completeReturn.setHeight(getLogo(studentMarksheetModel.getAcademyLocationId()));
        // The birth date is copied only when the student has a person record, so it stays unset
        // otherwise.
        if (admission.getStudent().getPerson() != null) {
            completeReturn.setBirthDate(admission.getStudent().getPerson().getBirthDate());
        }
        // The intake year value is copied only when the batch has one.
        if (periodConfiguration.getBatch().getIntakeYear() != null) {
            completeReturn.setInTakeYear(periodConfiguration.getBatch().getIntakeYear().getValue());
        }
    }

    /**
     * For each course, finds every evaluation plan object with the same plan id and course variant
     * id and visits each method under each sub-type. Each method visit records the term name, the
     * term remark and a method row. The collected maps are then turned into fixed subject blocks
     * looked up by exact course name, two elective blocks taken from optional courses in sorted
     * order, and a student reflection block that also carries class teacher remarks.
     */
    @Override
    public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn,
                                           MarksheetJobDetailsModel marksheetJobDetailsModel,
                                           Map<String, RevisedGradeModel> revisedGradeData, Map<String, String> genericRemarkMap,
                                           Map<String, ExamStudentAverageModel> studentAverageMap, 
                                           Map<String, ExamStudentAverageModel> courseAverageMap, 
                                           Map<Long, NameValueModel> succedingPrograms,
                                           Map<String, Boolean> whetherEquivalentEventInCourseMap, 
                                           Map<String, Boolean> whetherCourseRepetition, StudentMarksheetModel studentMarksheetModel,
                                           List<Object> objects, Set<Object> notAvailableObjectsInMarksheet) {
        // Collects the distinct term print names of all matched plans; typeNameSort later turns
        // them into the evaluation plan name.
        Set<String> typeNameSet = new HashSet<>(2);
        // Compulsory courses are keyed by course name in the two maps below. Optional courses are
        // keyed by course code in the two optional maps.
        Map<String, List<MethodLevelData>> methodLevelData = new HashMap<>();
        Map<String, List<MethodLevelData>> methodLevelOptionalData = new HashMap<>();
        Map<String, List<String>> subTypeLevelRemark = new HashMap<>();
        Map<String, List<String>> subTypeLevelOptionalRemark = new HashMap<>();
        for (CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {
            for (Object object : objects) {
                // Objects of any other type in the list are ignored.
                if (object instanceof EvaluationPlanLevelWiseMarksheetModel) {
                    EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData =
                            (EvaluationPlanLevelWiseMarksheetModel) object;

                    // A course matches only when both plan ids are present and equal and the
                    // course variant ids are equal.
                    if (courseMarksheetData.getEvaluationPlanId() != null
                            && evaluationTypeMarksheetData.getEvaluationPlanId() != null
                            && courseMarksheetData.getEvaluationPlanId()
                            .equals(evaluationTypeMarksheetData.getEvaluationPlanId())
                            && courseMarksheetData.getCourseVariantId()
                            .equals(evaluationTypeMarksheetData.getCourseVariantId())) {
                        for (EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData :
                                evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
                            for (EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData :
                                    evaluationSubTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
                                MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel
                                        = new MarksheetStudentLevelThreeModel();
                                marksheetStudentLevelThreeModel.setCourseId(courseMarksheetData.getCourseId());
                                marksheetStudentLevelThreeModel.setEvalutionPlanId(courseMarksheetData.getEvaluationPlanId());

                                typeNameSet.add(evaluationTypeMarksheetData.getLevelOnePrintName());
                                // A null optional flag counts as compulsory; only Boolean.TRUE
                                // routes the course to the optional maps.
                                boolean whetherOptional = Boolean.TRUE.equals(courseMarksheetData.getWhetherOptional());

                                // Update remarks map
                                updateRemarksMap(courseMarksheetData, evaluationTypeMarksheetData, subTypeLevelRemark,
                                        subTypeLevelOptionalRemark, whetherOptional);

                                // Update method level data
                                updateMethodLevelData(methodLevelData, methodLevelOptionalData, courseMarksheetData,
                                        evaluationTypeMarksheetData, evaluationSubTypeMarksheetData,
                                        evaluationMethodMarksheetData, whetherOptional);
                            }
                        }
                    }
                }
            }
        }
        // Must run before getTeacherLevelRemarks, which reads the evaluation plan name this sets.
        typeNameSort(completeReturn, typeNameSet);
        // Sorting methodLevelOptionalData by key
        List<Map.Entry<String, List<MethodLevelData>>> sortedOptinalMethodData = optionalCourseSort(methodLevelOptionalData);
        // Sorting subTypeLevelOptionalRemark by key
        List<Map.Entry<String, List<String>>> sortedOptionalCourseRemark = optionalCourseRemarkSort(subTypeLevelOptionalRemark);
        // Each fixed block is looked up by an exact course name. A course whose name does not
        // match exactly gets no block of its own, and a missing key yields empty remark and row
        // lists rather than null. For example, a Term 1 remark list ["Good", "Good"] becomes
        // ["Good"].
        List<String> mathsClassRemakList = subTypeLevelRemark.getOrDefault("MATHEMATICS", Collections.emptyList())
                .stream()
                .distinct()  // Removes duplicates
                .collect(Collectors.toList());
        VelocityCourseWiseStaticModel maths = new VelocityCourseWiseStaticModel();
        maths.setCourseLevelRemark(mathsClassRemakList);
        maths.setMethodLevelDataList(methodLevelData.getOrDefault("MATHEMATICS", Collections.emptyList()));
        // Each block is wrapped in a one-element list for the output model.
        completeReturn.setMathematicsModel(Collections.singletonList(maths));

        List<String> englishClassRemakList = subTypeLevelRemark.getOrDefault("LANGUAGE-ENGLISH", Collections.emptyList())
                .stream()
                .distinct()  // Removes duplicates
                .collect(Collectors.toList());
        VelocityCourseWiseStaticModel english = new VelocityCourseWiseStaticModel();
        english.setCourseLevelRemark(englishClassRemakList);
        english.setMethodLevelDataList(methodLevelData.getOrDefault("LANGUAGE-ENGLISH", Collections.emptyList()));
        completeReturn.setEnglishModel(Collections.singletonList(english));

        List<String> kiswahiliClassRemakList = subTypeLevelRemark.getOrDefault("KISWAHILI", Collections.emptyList())
                .stream()
                .distinct()  // Removes duplicates
                .collect(Collectors.toList());
        VelocityCourseWiseStaticModel kiswahili = new VelocityCourseWiseStaticModel();
        kiswahili.setCourseLevelRemark(kiswahiliClassRemakList);
        kiswahili.setMethodLevelDataList(methodLevelData.getOrDefault("KISWAHILI", Collections.emptyList()));
        completeReturn.setKiswahiliModel(Collections.singletonList(kiswahili));

        List<String> inquiryAndArtsClassRemakList = subTypeLevelRemark.getOrDefault("ENVIRONMENTAL ACTIVITIES", Collections.emptyList())
                .stream()
                .distinct()  // Removes duplicates
                .collect(Collectors.toList());
        VelocityCourseWiseStaticModel inquiryList = new VelocityCourseWiseStaticModel();
        inquiryList.setCourseLevelRemark(inquiryAndArtsClassRemakList);
        inquiryList.setMethodLevelDataList(methodLevelData.getOrDefault("ENVIRONMENTAL ACTIVITIES", Collections.emptyList()));
        completeReturn.setInquiryAndArtsModel(Collections.singletonList(inquiryList));

        List<String> personalClassRemarkList = subTypeLevelRemark.getOrDefault("MOVEMENT AND CREATIVE ACTIVITIES", Collections.emptyList())
                .stream()
                .distinct()  // Removes duplicates
                .collect(Collectors.toList());
        VelocityCourseWiseStaticModel personalWellbeing = new VelocityCourseWiseStaticModel();
        personalWellbeing.setCourseLevelRemark(personalClassRemarkList);
        personalWellbeing.setMethodLevelDataList(methodLevelData.getOrDefault("MOVEMENT AND CREATIVE ACTIVITIES", Collections.emptyList()));
        completeReturn.setPersonalWellbeingModel(Collections.singletonList(personalWellbeing));

        // Elective 1 takes the first optional course in sorted order. For example, optional codes
        // "CS" and "ART" sort to ART first, so ART fills elective 1 and CS fills elective 2. With
        // no optional courses the block stays empty but is still set.
        VelocityCourseWiseStaticModel elective1 = new VelocityCourseWiseStaticModel();
        if (sortedOptionalCourseRemark != null && !sortedOptionalCourseRemark.isEmpty()) {
            List<String> elective1RemakList = sortedOptionalCourseRemark
                    .get(0) // First element in the sorted list
                    .getValue()             // Get the list of values for the first course
                    .stream()
                    .distinct()             // Removes duplicates
                    .collect(Collectors.toList());   // Collect distinct remarks into a list

            elective1.setCourseLevelRemark(elective1RemakList);
        }
        if (sortedOptinalMethodData != null && !sortedOptinalMethodData.isEmpty()) {
            elective1.setMethodLevelDataList(sortedOptinalMethodData.get(0).getValue());
        }
        completeReturn.setElectiveModel1(Collections.singletonList(elective1));

        // Elective 2 takes the second optional course, when there is one. Optional courses beyond
        // the second do not appear in any block.
        VelocityCourseWiseStaticModel elective2 = new VelocityCourseWiseStaticModel();
        if (sortedOptionalCourseRemark.size() >= 2 && sortedOptionalCourseRemark != null && !sortedOptionalCourseRemark.isEmpty()) {
            List<String> elective2RemakList = sortedOptionalCourseRemark
                    .get(1) // Second element in the sorted list
                    .getValue()             // Get the list of values for the second course
                    .stream()
                    .distinct()             // Removes duplicates
                    .collect(Collectors.toList());   // Collect distinct remarks into a list

            elective2.setCourseLevelRemark(elective2RemakList);
        }
        if (sortedOptinalMethodData.size() >= 2 && sortedOptinalMethodData.get(1) != null && !sortedOptinalMethodData.isEmpty()) {
            elective2.setMethodLevelDataList(sortedOptinalMethodData.get(1).getValue());
        }
        completeReturn.setElectiveModel2(Collections.singletonList(elective2));

        // The student reflection block is built like the subject blocks but also receives the
        // class teacher remarks for the term chosen by typeNameSort.
        List<String> studentReflectionClassRemakList = subTypeLevelRemark.getOrDefault("STUDENT REFLECTION", Collections.emptyList())
                .stream()
                .distinct()  // Removes duplicates
                .collect(Collectors.toList());
        VelocityCourseWiseStaticModel studentReflection = new VelocityCourseWiseStaticModel();
        studentReflection.setCourseLevelRemark(studentReflectionClassRemakList);
        studentReflection.setMethodLevelDataList(methodLevelData.getOrDefault("STUDENT REFLECTION", Collections.emptyList()));

        // Fetch Teacher Level Remark
        List<String> teacherLevelRemark = getTeacherLevelRemarks(studentMarksheetModel, completeReturn);
        studentReflection.setTeacherLevelRemark(teacherLevelRemark);
        completeReturn.setStudentRefletionModel(Collections.singletonList(studentReflection));
    }

    /**
     * Sorts the term names in natural string order and stores one of them as the evaluation plan
     * name: the third when there are three or more, the second when there are two, the first when
     * there is one. For example, {"Term 2", "Term 1"} gives "Term 2", and {"Term 3", "Term 1",
     * "Term 2"} gives "Term 3". An empty set leaves the plan name unchanged.
     */
    public void typeNameSort(MarksheetForOtherAndAcademicBothListModel completeReturn, Set<String> typeNameSet) {
        List<String> sortedList = typeNameSet.stream()
                .sorted(Comparator.comparing(n -> n.toString()))
                .collect(Collectors.toList());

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
     * Orders optional-course remark entries by their "key=value" string. The course code therefore
     * decides the order, and the '=' separator settles the case where one code is a prefix of
     * another.
     */
    public List<Map.Entry<String, List<String>>> optionalCourseRemarkSort(Map<String, List<String>> subTypeLevelOptionalRemark) {
        return 
                subTypeLevelOptionalRemark.entrySet()
                        .stream()
                        .sorted(Comparator.comparing(n -> n.toString()))
                        .collect(Collectors.toList());
    }

    /**
     * Orders optional-course method rows the same way as the remarks, so both lists share one
     * course order.
     */
    public List<Map.Entry<String, List<MethodLevelData>>> optionalCourseSort(Map<String,
            List<MethodLevelData>> methodLevelOptionalData) {
        return 
                methodLevelOptionalData.entrySet()
                        .stream()
                        .sorted(Comparator.comparing(n -> n.toString()))
                        .collect(Collectors.toList());
    }

    /**
     * Adds a row for this course and method to the compulsory map (keyed by course name) or the
     * optional map (keyed by course code). If a row with the same method name already exists, the
     * first such row is updated in place and its term grades and statuses are copied into the new
     * row, which then takes its place in the list. Example: a Term 1 visit creates row A with C1. A
     * Term 2 visit sets C2 on A, then replaces A with row B carrying A's C1 plus C2, so the list
     * holds one row with C1 and C2.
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
        // This branch runs when the course already has rows. The list is then taken from the map
        // chosen by the optional flag.
        if (methodLevelData.containsKey(courseName) || methodLevelOptionalData.containsKey(courseCode)) {
            List<MethodLevelData> methodLevelList = null;
            MethodLevelData existMethodLevelData = null;
            methodLevelList = whetherOptional ? methodLevelOptionalData.get(courseCode) : methodLevelData.get(courseName);


            // Only the first row with the same method print name is updated and later replaced;
            // other rows with that name are left as they are.
            for (MethodLevelData data : methodLevelList) {
                if (data.getMethodName().equals(evaluationMethodMarksheetData.getLevelThreePrintName())) {
                    updateDataByType(evaluationTypeMarksheetData, evaluationMethodMarksheetData, data);
                    existMethodLevelData = data;
                    break;
                }
            }

            // A fresh row is built from this visit's type, sub-type, method and course, and its
            // graph grade comes from this visit's grade.
            MethodLevelData data = new MethodLevelData();
            data.setTypeName(evaluationTypeMarksheetData.getLevelOnePrintName());
            data.setSubTypeName(evaluationSubTypeMarksheetData.getLevelTwoPrintName());
            data.setMethodName(evaluationMethodMarksheetData.getLevelThreePrintName());
            data.setAssessmentMethodName(evaluationMethodMarksheetData.getEvaluationPlanThreeName());
            data.setPaperCode(courseMarksheetData.getCourseCode());
            data.setPaperName(courseMarksheetData.getCourseName());
            data.setGraphGrade(evaluationMethodMarksheetData.getGrade());

            if (existMethodLevelData != null) {
                // Earlier term values are copied into the new row before this visit's term is
                // applied, so the current term's grade and status win while the other terms carry
                // over.
                exitingDataMethod(existMethodLevelData, data);
            }

            updateDataByType(evaluationTypeMarksheetData, evaluationMethodMarksheetData, data);
            if (existMethodLevelData != null) {
                // Replacing at the old row's index keeps the row in its original position in the
                // list.
                methodLevelList.set(methodLevelList.indexOf(existMethodLevelData), data);
            } else {
                methodLevelList.add(data);
            }

            if (whetherOptional) {
                methodLevelOptionalData.put(courseMarksheetData.getCourseCode(), methodLevelList);
            } else {
                methodLevelData.put(courseMarksheetData.getCourseName(), methodLevelList);
            }
        } else {
            // First visit for this course: a new list is started with a single row for this
            // method.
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
     * Routes a grade by term print name, ignoring case. Term 1 fills the C1 grade and plan status,
     * Term 2 the C2 grade and type status, and Term 3 the C3 grade and C3 status. Any other term
     * name leaves the row unchanged.
     */
    public void updateDataByType(EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData,
                                  EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData, MethodLevelData data) {
        String typePrintName = evaluationTypeMarksheetData.getLevelOnePrintName();
        String absentDashStatus = evaluationMethodMarksheetData.getAbsentDashStatus();
        if (typePrintName.equalsIgnoreCase("Term 1")) {
            data.setMethodC1Grade(evaluationMethodMarksheetData.getGrade());
            data.setPlanAbsentDashStatus(getAbsentDashStatus(absentDashStatus, data.getPlanAbsentDashStatus()));
        } else if (typePrintName.equalsIgnoreCase("Term 2")) {
            data.setMethodC2Grade(evaluationMethodMarksheetData.getGrade());
            data.setTypeAbsentDashStatus(getAbsentDashStatus(absentDashStatus, data.getTypeAbsentDashStatus()));
        } else if (typePrintName.equalsIgnoreCase("Term 3")) {
            data.setMethodC3Grade(evaluationMethodMarksheetData.getGrade());
            data.setC3AbsentDashStatus(getAbsentDashStatus(absentDashStatus, data.getC3AbsentDashStatus()));
        }
    }

    /**
     * Copies only non-null grades and statuses from the earlier row, so a null in the earlier row
     * never clears a value already on the new row.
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
     * Maps the DASH enum value to "-" and the ABSENT enum value to "ABS", ignoring case. Null,
     * empty or any other input returns defaultStatus, which the callers pass as the row's current
     * value, so that value is kept. For example, ("absent", null) gives "ABS", and (null, "-")
     * gives "-".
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
     * Term 1 appends the remark. Term 2 and Term 3 clear the list and keep only their own remark,
     * so a later term replaces earlier ones. A null remark leaves the list as it is. An existing
     * list is reused when the course is already in the map chosen by the optional flag. Otherwise
     * a fresh empty list is stored under that key.
     */
    public void updateRemarksMap(CourseMarksheetModel courseMarksheetData,
                                 EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData,
                                 Map<String, List<String>> subTypeLevelRemark,
                                 Map<String, List<String>> subTypeLevelOptionalRemark,
                                 boolean whetherOptional) {
        String courseCode = courseMarksheetData.getCourseCode();
        String courseName = courseMarksheetData.getCourseName();
        String levelOnePrintName = evaluationTypeMarksheetData.getLevelOnePrintName();
        String remark = evaluationTypeMarksheetData.getRemark();

        List<String> remarksList;

        // The key follows the optional flag: the course code for optional courses and the course
        // name otherwise.
        if (whetherOptional ? subTypeLevelOptionalRemark.containsKey(courseCode) : subTypeLevelRemark.containsKey(courseName)) {
            if (whetherOptional) {
                remarksList = subTypeLevelOptionalRemark.get(courseCode);
            } else {
                remarksList = subTypeLevelRemark.get(courseName);
            }
        } else {
            if (whetherOptional) {
                subTypeLevelOptionalRemark.put(courseCode, new ArrayList<>());
                remarksList = subTypeLevelOptionalRemark.get(courseCode);
            } else {
                subTypeLevelRemark.put(courseName, new ArrayList<>());
                remarksList = subTypeLevelRemark.get(courseName);
            }
        }

        // Example: Term 1 with two methods and remark "Good" leaves ["Good", "Good"]. A later Term
        // 2 visit with "Better" leaves ["Better"].
        if (levelOnePrintName.equalsIgnoreCase("Term 1") && remark != null) {
            remarksList.add(remark);
        } else if (levelOnePrintName.equalsIgnoreCase("Term 2") && remark != null) {
            remarksList.clear(); // Clear existing remarks
            remarksList.add(remark);
        } else if (levelOnePrintName.equalsIgnoreCase("Term 3") && remark != null) {
            remarksList.clear(); // Clear existing remarks
            remarksList.add(remark);
        }
    }

    /**
     * Loads all remarks for the student's admission, batch and period and keeps only the class
     * teacher remarks whose code matches the term in the evaluation plan name. Term 3 and Term 2
     * match their own code; any other plan name, including null, keeps Term 1 remarks. With no
     * matching rows an empty list is returned.
     */
    public List<String> getTeacherLevelRemarks(StudentMarksheetModel studentMarksheetModel,
                                               MarksheetForOtherAndAcademicBothListModel completeReturn) {
        List<NameValueModel> remarkModels = classTeacherStudentRemarkDAO
                .findAllRemarksByIds(studentMarksheetModel.getAdmissionId(),
                        studentMarksheetModel.getBatchId(), studentMarksheetModel.getPeriodId());
        List<String> teacherLevelRemarkList = new ArrayList<>();
        if (!remarkModels.isEmpty()) {
            for (NameValueModel nameValueModel : remarkModels) {
                if (AssignRemarkUserTypeEnum.CLASS_TEACHER.getCodeName().equals(nameValueModel.getSecondValue())) {
                    // Keep only the class teacher remarks of the latest term on the marksheet
                    if ("Term 3".equalsIgnoreCase(completeReturn.getEvaluationPlanName())) {
                        if ("Term 3".equalsIgnoreCase(nameValueModel.getCode())) {
                            teacherLevelRemarkList.add(nameValueModel.getValue());
                        }
                    } else if ("Term 2".equalsIgnoreCase(completeReturn.getEvaluationPlanName())) {
                        if ("Term 2".equalsIgnoreCase(nameValueModel.getCode())) {
                            teacherLevelRemarkList.add(nameValueModel.getValue());
                        }
                    } else {
                        if ("Term 1".equalsIgnoreCase(nameValueModel.getCode())) {
                            teacherLevelRemarkList.add(nameValueModel.getValue());
                        }
                    }
                }
            }
        }
        return teacherLevelRemarkList;
    }

    /**
     * Left empty, so this step adds no class teacher remark. This template carries class teacher
     * remarks in the student reflection block instead.
     */
    @Override
    public void addClassTeacherRemark(MarksheetForOtherAndAcademicBothListModel completeReturn,
                                      StudentMarksheetModel studentMarksheetModel) {
    }

    /**
     * Loads the attendance summary rows for the student's admission and period.
     */
    @Override
    public void attendanceSettings(StudentMarksheetModel studentMarksheetModel,
                                   MarksheetForOtherAndAcademicBothListModel completeReturn) {

        List<AttendanceSummary> attendanceSummary = studentProgramAttendanceDetailDAO
                .findAttendanceForMarksheet(studentMarksheetModel.getAdmissionId(), studentMarksheetModel.getPeriodId());

        // Adds the absent records of every summary row, so two rows with 3 and 2 absences give 5.
        // An empty list gives 0.
        Long totalSum = attendanceSummary.stream()
                .mapToLong(AttendanceSummary::getAbsentRecords)
                .sum();
        completeReturn.setNoOfDaysAbsent(totalSum);
    }
}
