/*
 * Builds the data for a grade 1 to 3 report card with up to three assessment cycles, used for the
 * template code accepted by isResponsibleFor. generalSetup fills the student, institute, logo,
 * class teacher and signature details. academicHierarchyIteration walks each course's evaluation
 * plan from cycle type to sub-type to method. It gathers per-course remarks and per-method cycle
 * grades into maps keyed by course name for compulsory courses and by course code for optional
 * ones, then turns them into a one-row model for each fixed subject name, the first sorted
 * elective, and student reflection with class teacher remarks. typeNameSort must run before
 * getTeacherLevelRemarks, because the cycle name it picks decides which teacher remarks are kept;
 * attendanceSettings adds the total absent days.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.enumeration.AbsentDashStatusEnum;
import in.oblaro.academia.common.enumeration.AssignRemarkUserTypeEnum;
import in.oblaro.academia.common.model.AttendanceSummary;
import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.EvaluationPlanLevelWiseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.ClassTeacherStudentRemarkDAO;
import in.oblaro.academia.server.dao.FacultyDocumentDAO;
import in.oblaro.academia.server.dao.MarksheetJobDetailsDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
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
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Spring-managed report card builder whose overridden hooks fill one
 * MarksheetForOtherAndAcademicBothListModel per student; isResponsibleFor tells callers which
 * template code it serves.
 */
@Service
public class VelocityGISGrade1To3ReportCardWithCycle3 extends SchoolTypeLevelMarkSheetAbstractModel {

    public static final Logger JOB_LOGGER = LogManager.getLogger("PrintMarksheetJob");

    @Autowired
    @Qualifier("marksheetJobDetailsDAO")
    @Lazy
    private MarksheetJobDetailsDAO marksheetJobDetailsDAO;

    @Autowired
    @Lazy
    private AdmissionDAO admissionDAO;

    /**
     * Source of remarks per admission, batch and period, read by getTeacherLevelRemarks.
     */
    @Autowired
    @Lazy
    private ClassTeacherStudentRemarkDAO classTeacherStudentRemarkDAO;

    @Value("${document.constant.marksheet.location}")
    private String pdfLocation;

    /**
     * Base directory placed in front of the stored signature path in setClassTeacherSign.
     */
    @Value("${document.constant.base.dir}")
    private String baseDir;

    /**
     * Key under which each row returned by findAllSignature carries the faculty id.
     */
    private static final String FACULTY_ID = "facultyId";

    /**
     * File name of the fallback logo that is joined into ACADEMIA_DEFAULT_LOGO.
     */
    private static final String ACADEMIA_LOGO = "AcademiaLogo.png";

    /**
     * Looks up the period configuration whose batch supplies the intake year.
     */
    @Autowired
    @Lazy
    private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

    /**
     * The field has the same name as its type, so calls written as
     * FacultyDocumentDAO.findAllSignature go through this injected instance, not a static method.
     */
    @Autowired
    @Lazy
    private FacultyDocumentDAO FacultyDocumentDAO;

    /**
     * Resolves the logo reference configured for an academy location, for getLogo.
     */
    @Lazy
    @Autowired
    protected AcademyLocationService academyLocationService;

    /**
     * Supplies the attendance summaries that attendanceSettings totals.
     */
    @Lazy
    @Autowired
    private StudentProgramAttendanceDetailDAO studentProgramAttendanceDetailDAO;

    /**
     * Copies a logo image to a local file; getLogo treats a null result or a missing file as no
     * logo.
     */
    @Lazy
    @Autowired
    private FileHandler fileHandler;

    /**
     * Bundled fallback logo under the application's resource path, joined with the platform's file
     * separator.
     */
    protected static final String ACADEMIA_DEFAULT_LOGO =
            ContextListener.RESOURCE_PATH + File.separator + "images" + File.separator + "jasperImages"
                    + File.separator + ACADEMIA_LOGO;

    /**
     * Fills the header of one student's report card: class teacher name and signature,
     * admission-based student and institute details, and the publish date and extra parameters
     * copied from the student model.
     */
    @Override
    public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn,
                             StudentMarksheetModel studentMarksheetModel) {

        // Called before setClassTeacherSign, which reads the class teacher id from completeReturn.
        setClassTeacherName(studentMarksheetModel, completeReturn);

        setClassTeacherSign(studentMarksheetModel, completeReturn);

        // A single admission lookup whose related student, person and academy location are all
        // read by setBasicDetails.
        Admission admission = admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getAdmissionId());

        setBasicDetails(completeReturn, studentMarksheetModel, admission);

        // Forming the publish date
        completeReturn.setPublishDate(studentMarksheetModel.getPublishDate());

        completeReturn.setAdditionalParameterList(studentMarksheetModel.getAdditionalParameterList());
    }

    /**
     * Looks up the class teacher's signature document and, when a path is stored, sets baseDir
     * plus that path on the student model's version field; with no stored path the field keeps its
     * earlier value.
     */
    private void setClassTeacherSign(StudentMarksheetModel studentMarksheetModel,
                                     MarksheetForOtherAndAcademicBothListModel completeReturn) {
        // ✅ Step 1: Collect all facultyIds
        Set<Long> facultyIds = new HashSet<>();
        facultyIds.add(completeReturn.getClassTeacherId());

        // ✅ Step 2: Prepare the map for facultyId → signature path
        Map<Long, String> signaturePath = new HashMap<>();

        // ✅ Step 3: Fetch all signatures in one call if we have faculty IDs
        if (!facultyIds.isEmpty()) {
            // Each row is a raw map with FACULTY_ID and "path" keys; a later row for the same
            // faculty overwrites an earlier one in signaturePath.
            List<Map> list = FacultyDocumentDAO.findAllSignature(facultyIds);
            for (Map signature : list) {
                signaturePath.put((Long) signature.get(FACULTY_ID), (String) signature.get("path"));
            }
        }

        // ✅ Step 4: Get and set the class teacher's signature location if available
        if (signaturePath.containsKey(completeReturn.getClassTeacherId())
                && signaturePath.get(completeReturn.getClassTeacherId()) != null) {
            // Example: a baseDir of /data and a path of sign/12.png give /data/sign/12.png on a
            // system whose separator is '/'.
            studentMarksheetModel.setVersion(baseDir + File.separatorChar
                    + signaturePath.get(completeReturn.getClassTeacherId()));
        }
    }

    // Class teacher remarks are set in academicHierarchyIteration
    @Override
    public void addClassTeacherRemark(MarksheetForOtherAndAcademicBothListModel completeReturn,
                                      StudentMarksheetModel studentMarksheetModel) {
    }

    /**
     * Protected so a subclass can supply a different fallback logo; getLogo reads the fallback
     * only through this method.
     */
    protected String getAcademiaLogo() {
        return ACADEMIA_DEFAULT_LOGO;
    }

    /**
     * Returns a local file path for the academy location's logo, and falls back to getAcademiaLogo
     * when the sync gives no path or the synced file is not on disk. Example: a synced path that
     * exists is returned as it is; a null path returns ACADEMIA_DEFAULT_LOGO unless a subclass
     * overrides getAcademiaLogo.
     */
    protected String getLogo(Long academyLocationId) {
        // Define default and potential logos
        String logo = academyLocationService.getLogoByAcademyLocation(academyLocationId);
        // This local variable hides the ACADEMIA_LOGO constant and holds the full fallback path,
        // not the bare file name.
        String ACADEMIA_LOGO = this.getAcademiaLogo();
        String localPath = fileHandler.syncImageAzureToLocal(logo);
        if (localPath != null) {
            File file = new File(localPath);
            if (file.exists()) {
                return localPath;
            }
            return ACADEMIA_LOGO;
        }
        return ACADEMIA_LOGO;
    }

    /**
     * Copies the name, code, program and batch from the student model and the institute display
     * name from the admission's academy location. It adds the birth date and intake year only when
     * they are present, and passes the resolved logo path through the height field.
     */
    private void setBasicDetails(MarksheetForOtherAndAcademicBothListModel completeReturn,
                                 StudentMarksheetModel studentMarksheetModel, Admission admission) {

        // Period looked up by the student's period id; its batch supplies the intake year further
        // down.
        ProgramBatchPeriodConfiguration periodConfiguration = programBatchPeriodConfigurationDAO
                .findById(studentMarksheetModel.getPeriodId());

        completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());

        completeReturn.setName(studentMarksheetModel.getStudentName());
        completeReturn.setProgram(studentMarksheetModel.getProgramName());
        completeReturn.setBatch(studentMarksheetModel.getBatchName());
        completeReturn.setProgram(studentMarksheetModel.getProgramName());
        completeReturn.setInstitute(admission.getAcademyLocation().getDisplayName());

        completeReturn.setHeight(this.getLogo(studentMarksheetModel.getAcademyLocationId()));

        // The birth date is left unset when the student has no linked person.
        if (admission.getStudent().getPerson() != null)
            completeReturn.setBirthDate(admission.getStudent().getPerson().getBirthDate());

        // The intake year is copied, through getValue, only when the batch has one.
        if (periodConfiguration.getBatch().getIntakeYear() != null)

            completeReturn.setInTakeYear(periodConfiguration.getBatch().getIntakeYear().getValue());

    }

    /**
     * @param completeReturn
     */
    @Override
    public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn,
                                           MarksheetJobDetailsModel marksheetJobDetailsModel, Map<String, RevisedGradeModel> revisedGradeData,
                                           Map<String, String> genericRemarkMap, Map<String, ExamStudentAverageModel> studentAverageMap,
                                           Map<String, ExamStudentAverageModel> courseAverageMap, Map<Long, NameValueModel> succeedingPrograms,
                                           Map<String, Boolean> equivalentEventInCourseMap, Map<String, Boolean> courseRepetitionMap,
                                           StudentMarksheetModel studentMarksheetModel, List<Object> evaluationObjects,
                                           Set<Object> unavailableObjectsInMarksheet) {
        // Collected across all courses: the cycle names seen, the method rows per course and the
        // remarks per course, each split into compulsory maps keyed by course name and optional
        // maps keyed by course code.
        Set<String> typeNameSet = new HashSet<>();
        Map<String, List<MethodLevelData>> methodLevelData = new HashMap<>();
        Map<String, List<MethodLevelData>> methodLevelOptionalData = new HashMap<>();
        Map<String, List<String>> subTypeLevelRemark = new HashMap<>();
        Map<String, List<String>> subTypeLevelOptionalRemark = new HashMap<>();

        // Each course is checked against every evaluation object; only
        // EvaluationPlanLevelWiseMarksheetModel entries with the same non-null plan id and the
        // same course variant belong to it.
        for (CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {
            for (Object object : evaluationObjects) {
                if (object instanceof EvaluationPlanLevelWiseMarksheetModel) {
                    EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData = (EvaluationPlanLevelWiseMarksheetModel) object;
                    // A null plan id on either side skips the pair, and so does a different course
                    // variant under the same plan.
                    if (courseMarksheetData.getEvaluationPlanId() == null
                            || evaluationTypeMarksheetData.getEvaluationPlanId() == null
                            || !courseMarksheetData.getEvaluationPlanId()
                            .equals(evaluationTypeMarksheetData.getEvaluationPlanId())
                            || !courseMarksheetData.getCourseVariantId()
                            .equals(evaluationTypeMarksheetData.getCourseVariantId()))
                        continue;

                    // Three levels: the matched object is the cycle type, its children are
                    // sub-types, and their children are assessment methods. A type or sub-type
                    // without methods adds nothing, not even its type name.
                    for (EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData : evaluationTypeMarksheetData
                            .getEvaluationPlanLevelWiseMarksheetModels()) {

                        for (EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData : evaluationSubTypeMarksheetData
                                .getEvaluationPlanLevelWiseMarksheetModels()) {

                            // Type name
                            typeNameSet.add(evaluationTypeMarksheetData.getLevelOnePrintName());


                            // A null whetherOptional counts as a compulsory course.
                            boolean isOptional = Boolean.TRUE.equals(courseMarksheetData.getWhetherOptional());

                            // Called once per method, so the same cycle remark is passed in
                            // several times; the distinct() calls below fold those repeats.
                            this.updateRemarksMap(courseMarksheetData, evaluationTypeMarksheetData,
                                    subTypeLevelRemark, subTypeLevelOptionalRemark, isOptional);

                            // Adds or refreshes this course's row for the method and records the
                            // current cycle's grade and status.
                            this.updateMethodLevelData(methodLevelData, methodLevelOptionalData, courseMarksheetData,
                                    evaluationTypeMarksheetData, evaluationSubTypeMarksheetData,
                                    evaluationMethodMarksheetData, isOptional);
                        }
                    }

                }

            }
        }

        /**
         * From the sorted type names use the third one, or the last one if there are fewer
         */
        this.typeNameSort(completeReturn, typeNameSet);

        //======  Optional Course =========================================

        /**
         * Sort the Values from Optional
         */
        List<Map.Entry<String, List<MethodLevelData>>> sortedOptionalMethodData = this
                .optionalCourseSort(methodLevelOptionalData);

        /**
         * Sort the Values from Optional
         */
        List<Map.Entry<String, List<String>>> sortedOptionalCourseRemark = this
                .optionalCourseRemarkSort(subTypeLevelOptionalRemark);


        //====== Compulsory course values ================================

        //====== Maths ================
        List<String> mathsClassRemarkList = subTypeLevelRemark.getOrDefault("Mathematics", Collections.emptyList())
                .stream()
                .distinct()
                .collect(Collectors.toList());

        // Creating the model for the course which needs to show in a single line
        VelocityCourseWiseStaticModel maths = new VelocityCourseWiseStaticModel();
        // Compulsory courses are found by exact course name; a missing name gives an empty remark
        // list and an empty method list rather than a missing model.
        maths.setCourseLevelRemark(mathsClassRemarkList);
        maths.setMethodLevelDataList(methodLevelData.getOrDefault("Mathematics", Collections.emptyList()));
        // Each subject is wrapped as a one-element list holding a single model.
        completeReturn.setMathematicsModel(Collections.singletonList(maths));

        //====== English =============================

        List<String> englishClassRemarkList = subTypeLevelRemark.getOrDefault("Language - English", Collections.emptyList())
                .stream()
                .distinct()
                .collect(Collectors.toList());

        // Same pattern as Mathematics, keyed by the exact name "Language - English".
        VelocityCourseWiseStaticModel english = new VelocityCourseWiseStaticModel();
        english.setCourseLevelRemark(englishClassRemarkList);
        english.setMethodLevelDataList(methodLevelData.getOrDefault("Language - English", Collections.emptyList()));
        completeReturn.setEnglishModel(Collections.singletonList(english));

        //=======================================================
        //====== Electives ========

        VelocityCourseWiseStaticModel elective1 = new VelocityCourseWiseStaticModel();

        // Only the first optional course in sorted order fills elective1, and other optional
        // entries are not used here. With no optional course, elective1 stays empty but is still
        // set.
        if (sortedOptionalCourseRemark != null && !sortedOptionalCourseRemark.isEmpty()) {

            List<String> elective1RemarkList = sortedOptionalCourseRemark.get(0).getValue()
                    .stream()
                    .distinct()
                    .collect(Collectors.toList());

            elective1.setCourseLevelRemark(elective1RemarkList);
        }

        // Set MethodLevelDataList for elective1 if the list is not null or empty
        if (sortedOptionalMethodData != null && !sortedOptionalMethodData.isEmpty()) {
            elective1.setMethodLevelDataList(sortedOptionalMethodData.get(0).getValue());
        }

        // set completeReturn model
        completeReturn.setElectiveModel1(Collections.singletonList(elective1));



        //======= inquiry And Arts =============================

        List<String> inquiryAndArtsClassRemarkList = subTypeLevelRemark.getOrDefault("Inquiry and The Arts", Collections.emptyList())
                .stream()
                .distinct()
                .collect(Collectors.toList());

        // Same pattern, keyed by the exact name "Inquiry and The Arts".
        VelocityCourseWiseStaticModel inquiryList = new VelocityCourseWiseStaticModel();
        inquiryList.setCourseLevelRemark(inquiryAndArtsClassRemarkList);
        inquiryList.setMethodLevelDataList(methodLevelData.getOrDefault("Inquiry and The Arts", Collections.emptyList()));
        completeReturn.setInquiryAndArtsModel(Collections.singletonList(inquiryList));

        //=======================================================
        //==== tech Enabled Education ======================


        List<String> techEnabledEducationClassRemarkList = subTypeLevelRemark.getOrDefault("Tech Enabled Education", Collections.emptyList())
                .stream()
                .distinct()
                .collect(Collectors.toList());

        // Same pattern, keyed by the exact name "Tech Enabled Education".
        VelocityCourseWiseStaticModel techEnabledEducation = new VelocityCourseWiseStaticModel();
        techEnabledEducation.setCourseLevelRemark(techEnabledEducationClassRemarkList);
        techEnabledEducation.setMethodLevelDataList(methodLevelData.getOrDefault("Tech Enabled Education", Collections.emptyList()));
        completeReturn.setTechEnabledEducationModel(Collections.singletonList(techEnabledEducation));


        //===========

        List<String> studentReflectionClassRemakList = subTypeLevelRemark.getOrDefault("Student Reflection", Collections.emptyList())
                .stream()
                .distinct()
                .collect(Collectors.toList());
        // Student Reflection also carries the class teacher remarks for the chosen cycle.
        VelocityCourseWiseStaticModel studentReflection = new VelocityCourseWiseStaticModel();
        studentReflection.setCourseLevelRemark(studentReflectionClassRemakList);
        studentReflection.setMethodLevelDataList(methodLevelData.getOrDefault("Student Reflection", Collections.emptyList()));

        //Adding the Teachers remark into the Model
        List<String> teacherLevelRemark = this.getTeacherLevelRemarks(studentMarksheetModel, completeReturn);
        studentReflection.setTeacherLevelRemark(teacherLevelRemark);
        completeReturn.setStudentRefletionModel(Collections.singletonList(studentReflection));


    }

    //===========================================================
    //====== Helper Methods ===============================

    /**
     * @param completeReturn
     * @param typeNameSet
     */
    public void typeNameSort(MarksheetForOtherAndAcademicBothListModel completeReturn, Set<String> typeNameSet) {
        // Sorts in natural string order and picks index 2 when there are at least three names,
        // otherwise the last. Example: {"Cycle 1","Cycle 2","Cycle 3"} gives "Cycle 3", {"Cycle
        // 1","Cycle 2"} gives "Cycle 2", and four names still give the third. With no names the
        // plan name is left untouched.
        List<String> sortedList = typeNameSet.stream().sorted(Comparator.comparing(String::toString))
                .collect(Collectors.toList());


        if (!sortedList.isEmpty()) {
            completeReturn
                    .setEvaluationPlanName(sortedList.size() >= 3 ? sortedList.get(2) : sortedList.get(sortedList.size() - 1));
        }

    }

    /**
     * Sort the Course remarks based on Keys
     *
     * @param subTypeLevelOptionalRemark
     * @return
     */
    public List<Map.Entry<String, List<String>>> optionalCourseRemarkSort(
            Map<String, List<String>> subTypeLevelOptionalRemark) {
        // Entries sort by their string form, which for HashMap entries is key=value, so the order
        // is led by the course code.
        return subTypeLevelOptionalRemark.entrySet().stream().sorted(Comparator.comparing(Object::toString))
                .collect(Collectors.toList());

    }

    /**
     * Sort the methodLevelOptionalData for optional courses
     *
     * @param methodLevelOptionalData
     * @return
     */
    public List<Map.Entry<String, List<MethodLevelData>>> optionalCourseSort(
            Map<String, List<MethodLevelData>> methodLevelOptionalData) {
        // Same ordering rule as optionalCourseRemarkSort; index 0 of the result supplies
        // elective1's method rows.
        return methodLevelOptionalData.entrySet().stream().sorted(Comparator.comparing(Object::toString))
                .collect(Collectors.toList());

    }

    /**
     * @param methodLevelData
     * @param methodLevelOptionalData
     * @param courseMarksheetData
     * @param evaluationTypeMarksheetData
     * @param evaluationSubTypeMarksheetData
     * @param evaluationMethodMarksheetData
     * @param whetherOptional
     */

    public void updateMethodLevelData(Map<String, List<MethodLevelData>> methodLevelData,
                                      Map<String, List<MethodLevelData>> methodLevelOptionalData, CourseMarksheetModel courseMarksheetData,
                                      EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData,
                                      EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData,
                                      EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData, boolean whetherOptional) {

        // Keeps one list of MethodLevelData per course, under the course name for compulsory
        // courses and the course code for optional ones. When a list exists, a row with the same
        // level-three print name is updated for this cycle, and a new row carrying the merged
        // cycle values is appended too; otherwise a one-row list is created.
        String courseName = courseMarksheetData.getCourseName();
        String courseCode = courseMarksheetData.getCourseCode();


        // The existence test checks both maps, but the list taken next comes from the map that
        // whetherOptional selects.
        if (methodLevelData.containsKey(courseName) || methodLevelOptionalData.containsKey(courseCode)) {
            List<MethodLevelData> methodLevelList = null;

            MethodLevelData existMethodLevelData = null;

            methodLevelList = whetherOptional ? methodLevelOptionalData.get(courseCode)
                    : methodLevelData.get(courseName);

            for (MethodLevelData data : methodLevelList) {

                // Rows match on the method print name only, so methods with the same name under
                // different sub-types merge.
                if (data.getMethodName().equals(evaluationMethodMarksheetData.getLevelThreePrintName())) {
                    this.updateDataByType(evaluationTypeMarksheetData, evaluationMethodMarksheetData, data);

                    // Only the first matching row serves as the source for carried-forward values.
                    existMethodLevelData = data;
                    break;
                }

            }
            // Example: a row with C1 grade A exists and Cycle 2 brings B; the new row gets C1 A
            // from exitingDataMethod and C2 B from updateDataByType.
            MethodLevelData data = new MethodLevelData();
            data.setTypeName(evaluationTypeMarksheetData.getLevelOnePrintName());
            data.setSubTypeName(evaluationSubTypeMarksheetData.getLevelTwoPrintName());
            data.setMethodName(evaluationMethodMarksheetData.getLevelThreePrintName());
            data.setAssessmentMethodName(evaluationMethodMarksheetData.getEvaluationPlanThreeName());
            data.setPaperCode(courseMarksheetData.getCourseCode());
            data.setPaperName(courseMarksheetData.getCourseName());
            // graphGrade always holds the grade of the cycle being processed.
            data.setGraphGrade(evaluationMethodMarksheetData.getGrade());

            // Only non-null values are copied, so cycles already recorded are not erased.
            if (existMethodLevelData != null) {

                this.exitingDataMethod(existMethodLevelData, data);
            }

            // Applied after the copy so the current cycle's grade and status win over the carried
            // values.
            this.updateDataByType(evaluationTypeMarksheetData, evaluationMethodMarksheetData, data);
            methodLevelList.add(data);
            if (whetherOptional) {

                // Putting the same list back keeps the map entry pointing at it.
                methodLevelOptionalData.put(courseMarksheetData.getCourseCode(), methodLevelList);
            } else {
                methodLevelData.put(courseMarksheetData.getCourseName(), methodLevelList);
            }

        } else {
            // First time this course is seen: a new list holding a single row.
            List<MethodLevelData> methodLevelList = new ArrayList<>();

            MethodLevelData data = new MethodLevelData();
            data.setTypeName(evaluationTypeMarksheetData.getLevelOnePrintName());
            data.setSubTypeName(evaluationSubTypeMarksheetData.getLevelTwoPrintName());
            data.setMethodName(evaluationMethodMarksheetData.getLevelThreePrintName());
            data.setAssessmentMethodName(evaluationMethodMarksheetData.getEvaluationPlanThreeName());
            data.setPaperCode(courseMarksheetData.getCourseCode());
            data.setPaperName(courseMarksheetData.getCourseName());
            data.setGraphGrade(evaluationMethodMarksheetData.getGrade());
            this.updateDataByType(evaluationTypeMarksheetData, evaluationMethodMarksheetData, data);

            methodLevelList.add(data);

            if (whetherOptional) {

                methodLevelOptionalData.put(courseMarksheetData.getCourseCode(), methodLevelList);
            } else {
                methodLevelData.put(courseMarksheetData.getCourseName(), methodLevelList);
            }

        }

    }

    /**
     * Routes the method's grade and absent status into the slot for the cycle named by the type's
     * print name, compared ignoring case. Cycle 1 writes planAbsentDashStatus, Cycle 2 writes
     * typeAbsentDashStatus and Cycle 3 writes c3AbsentDashStatus; any other type name leaves the
     * row unchanged.
     */
    public void updateDataByType(EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData,
                                 EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData, MethodLevelData data) {

        String typeName = evaluationTypeMarksheetData.getLevelOnePrintName();

        String absentDashStatus = evaluationMethodMarksheetData.getAbsentDashStatus();

        if ("Cycle 1".equalsIgnoreCase(typeName)) {

            data.setMethodC1Grade(evaluationMethodMarksheetData.getGrade());
            // A blank or unrecognised status keeps the row's previous value.
            data.setPlanAbsentDashStatus(this.getAbsentDashStatus(absentDashStatus, data.getPlanAbsentDashStatus()));

        } else if ("Cycle 2".equalsIgnoreCase(typeName)) {
            data.setMethodC2Grade(evaluationMethodMarksheetData.getGrade());
            data.setTypeAbsentDashStatus(this.getAbsentDashStatus(absentDashStatus, data.getTypeAbsentDashStatus()));
        } else if ("Cycle 3".equalsIgnoreCase(typeName)) {
            data.setMethodC3Grade(evaluationMethodMarksheetData.getGrade());
            data.setC3AbsentDashStatus(this.getAbsentDashStatus(absentDashStatus, data.getC3AbsentDashStatus()));
        }
    }

    /**
     * Copies each non-null cycle grade and absent status from the matched row into the new row; a
     * null in the matched row leaves the new row's value as it is.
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
     * Maps a stored status to printed text: the DASH enum value becomes "-" and ABSENT becomes
     * "ABS", both compared ignoring case. Null, empty or any other status returns fallbackStatus.
     */
    public String getAbsentDashStatus(String absentDashStatus, String fallbackStatus) {
        if (absentDashStatus != null && !absentDashStatus.isEmpty()) {
            if (AbsentDashStatusEnum.DASH.toValue().equalsIgnoreCase(absentDashStatus)) {
                return "-";
            } else if (AbsentDashStatusEnum.ABSENT.toValue().equalsIgnoreCase(absentDashStatus)) {
                return "ABS";
            }
        }
        return fallbackStatus;
    }
    //==========================================================================================


    /**
     * @param courseMarksheetData
     * @param evaluationTypeMarksheetData
     * @param subTypeLevelRemark
     * @param subTypeLevelOptionalRemark
     * @param whetherOptional
     */

    public void updateRemarksMap(CourseMarksheetModel courseMarksheetData,
                                 EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData,
                                 Map<String, List<String>> subTypeLevelRemark,
                                 Map<String, List<String>> subTypeLevelOptionalRemark, boolean whetherOptional) {
        // Keeps a remark list per course, created empty when the course is first seen, so every
        // course seen has a key even without remarks. Cycle 1 remarks add up, while a Cycle 2 or
        // Cycle 3 remark clears the list first. Example: C1 r1, C1 r2, C2 r3 leaves [r3]; C1 r1
        // passed twice leaves [r1, r1], which distinct() later folds.
        String courseCode = courseMarksheetData.getCourseCode();
        String courseName = courseMarksheetData.getCourseName();
        String levelOnePrintName = evaluationTypeMarksheetData.getLevelOnePrintName();
        String remark = evaluationTypeMarksheetData.getRemark();

        List<String> remarksList;

        // Optional courses are looked up by code and compulsory ones by name, matching the keys
        // used by updateMethodLevelData.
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

        // levelOnePrintName must be non-null here; a null remark adds nothing and clears nothing.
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

    //-------------------------------------------------------------------------------------------------------


    /**
     * @param studentMarksheetModel
     * @param completeReturn
     * @return
     */

    public List<String> getTeacherLevelRemarks(StudentMarksheetModel studentMarksheetModel,
                                               MarksheetForOtherAndAcademicBothListModel completeReturn) {
        //Adding the Teachers remark into the Model
        List<NameValueModel> remarkModels = this.classTeacherStudentRemarkDAO.findAllRemarksByIds(studentMarksheetModel.getAdmissionId(),
                studentMarksheetModel.getBatchId(), studentMarksheetModel.getPeriodId());

        // Keeps only remarks whose secondValue is the class teacher code and whose code names the
        // chosen cycle: Cycle 3 or Cycle 2 when that is the plan name, otherwise Cycle 1. Example:
        // plan name "Cycle 2" keeps class teacher rows coded "Cycle 2", while an unset plan name
        // keeps the "Cycle 1" rows.
        List<String> teacherLevelRemarkList = new ArrayList<>();

        // An empty result gives an empty list, never null.
        if (!remarkModels.isEmpty()) {
            for (NameValueModel nameValueModel : remarkModels) {
                if (AssignRemarkUserTypeEnum.CLASS_TEACHER.getCodeName().equals(nameValueModel.getSecondValue())) {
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

    //==================================================================================

    @Override
    public void attendanceSettings(StudentMarksheetModel studentMarksheetModel,
                                   MarksheetForOtherAndAcademicBothListModel completeReturn) {
        // Totals the absent records of all attendance summaries for the admission and period; an
        // empty list gives 0 days.
        List<AttendanceSummary> attendanceList = this.studentProgramAttendanceDetailDAO
                .findAttendanceForMarksheet(studentMarksheetModel.getAdmissionId(), studentMarksheetModel.getPeriodId());

        long totalAbsentDays = attendanceList.stream()
                .mapToLong(AttendanceSummary::getAbsentRecords) // Extract the getter value
                .sum(); // Sum up the values

        completeReturn.setNoOfDaysAbsent(totalAbsentDays);

    }


    @Override
    public Boolean isResponsibleFor(String templateCode) {

        // The template code is matched ignoring case.
        return "GIS_GRADE_1_3_REPORT_CARD_WITH_CYCLE_3".equalsIgnoreCase(templateCode);
    }
}
