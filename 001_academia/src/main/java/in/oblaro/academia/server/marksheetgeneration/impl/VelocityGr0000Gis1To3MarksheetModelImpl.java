/*
 * Builds report-card data for three template codes by filling a
 * MarksheetForOtherAndAcademicBothListModel from a StudentMarksheetModel and DAO lookups.
 * generalSetup fills the class-teacher signature, student basics, logo and publish data.
 * academicHierarchyIteration matches each course to its evaluation-plan rows and gathers Cycle 1
 * to Cycle 4 remarks and evidence images per course name. It then packs them into one model each
 * for four fixed course names, plus a personal comment model that carries class-teacher remarks.
 * attendanceSettings adds the absent count. The plan name and promotion status that the course
 * loop writes onto completeReturn are read back by getTeacherLevelRemarks, so that lookup must run
 * after the loop.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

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
 * The parent SchoolTypeLevelMarkSheetAbstractModel declares the hooks overridden here, and
 * isResponsibleFor reports which template codes this implementation handles.
 */
@Service
public class VelocityGr0000Gis1To3MarksheetModelImpl extends SchoolTypeLevelMarkSheetAbstractModel {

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
     * Root directory prepended to the relative signature path that the faculty document lookup
     * returns.
     */
    @Value("${document.constant.base.dir}")
    private String baseDir;

    /**
     * Root under which remarkStudentImage builds evidence image paths.
     */
    @Value("${document.constant.image.dir}")
    private String imageDir;

    /**
     * Map key under which findAllSignature rows carry the faculty id; the relative path sits under
     * the key "path".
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
     * Fallback logo under the resource path, returned by getLogo when no local copy of the
     * location logo is found.
     */
    protected static final String ACADEMIA_DEFAULT_LOGO = ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar + "jasperImages" + File.separatorChar + ACADEMIA_LOGO;
    @Override
    public Boolean isResponsibleFor(String templateCode) {
        return "GRADE_0000_0_REPORT_CARD".equalsIgnoreCase(templateCode) ||
                "GRADE_0000_0_PLJ_CRAWFORD".equalsIgnoreCase(templateCode)||
                "GRADE_0000_0_PLJ_CAPS_ALIGNED".equalsIgnoreCase(templateCode);
    }

    @Override
    public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel) {
        // The name is set before the signature; setClassTeacherSign looks up by
        // completeReturn.getClassTeacherId(), so that id must be in place by this point.
        setClassTeacherName(studentMarksheetModel, completeReturn);
        setClassTeacherSign(studentMarksheetModel, completeReturn);
        // Loads the admission with person details; setBasicDetails reads the institute name and
        // birth date from it, so it must be non-null and must hold an academy location.
        Admission admission = admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getAdmissionId());
        setBasicDetails(completeReturn, studentMarksheetModel, admission);
        completeReturn.setPublishDate(studentMarksheetModel.getPublishDate());
        completeReturn.setAdditionalParameterList(studentMarksheetModel.getAdditionalParameterList());
    }




    /**
     * Overridable hook for the fallback logo path; getLogo uses it in both of its fallback
     * branches.
     */
    protected String getAcademiaLogo() {
        return ACADEMIA_DEFAULT_LOGO;
    }

    protected String getLogo(Long alId) {
        String logo = this.academyLocationService.getLogoByAcademyLocation(alId);
        String ACADEMIA_LOGO = this.getAcademiaLogo();
        // Gets a local copy of the configured location logo; that path is returned only if the
        // file exists, otherwise the default logo is returned, e.g. a null path or a missing file
        // both give ACADEMIA_DEFAULT_LOGO.
        String localPath = this.fileHandler.syncImageAzureToLocal(logo);
        if (null != localPath) {
            if ((new File(localPath)).exists()) {
                return localPath;
            }

            return ACADEMIA_LOGO;
        }
        return ACADEMIA_LOGO;
    }

    private void setClassTeacherSign(StudentMarksheetModel studentMarksheetModel, MarksheetForOtherAndAcademicBothListModel completeReturn) {
        Set<Long> facultyIds = new HashSet<>();
        facultyIds.add(completeReturn.getClassTeacherId());
        Map<Long, String> signaturePath = new HashMap<>();
        if (!facultyIds.isEmpty()) {
            List<Map> list = FacultyDocumentDAO.findAllSignature(facultyIds);
            // Builds a faculty-id to relative-path map from the signature rows; if the same id
            // appears twice, the later row's path wins.
            for (Map signature : list) {
                signaturePath.put((Long) signature.get(FACULTY_ID), (String) signature.get("path"));
            }
        }
        // Only a non-null path is used, joined to baseDir, e.g. baseDir "/data" and path
        // "sign/t1.png" give "/data/sign/t1.png" on a Unix system; the result is stored through
        // setVersion on the student model.
        if (signaturePath.containsKey(completeReturn.getClassTeacherId()) && signaturePath.get(completeReturn.getClassTeacherId()) != null) {
            studentMarksheetModel.setVersion(baseDir + File.separatorChar + signaturePath.get(completeReturn.getClassTeacherId()));
        }
    }

    private void setBasicDetails(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel, Admission admission) {
        // The period configuration supplies the batch intake year, so a configuration must exist
        // for the given period id.
        ProgramBatchPeriodConfiguration periodConfiguration = programBatchPeriodConfigurationDAO.findById(studentMarksheetModel.getPeriodId());
        completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
        completeReturn.setName(studentMarksheetModel.getStudentName());
        completeReturn.setProgram(studentMarksheetModel.getProgramName());
        completeReturn.setBatch(studentMarksheetModel.getBatchName());
        completeReturn.setInstitute(admission.getAcademyLocation().getDisplayName());
        // The resolved logo path, either the location logo or the default, is stored through
        // setHeight.
        completeReturn.setHeight(getLogo(studentMarksheetModel.getAcademyLocationId()));
        // Birth date and intake year are copied only when present; otherwise those fields are left
        // as they were.
        if (admission.getStudent().getPerson() != null) {
            completeReturn.setBirthDate(admission.getStudent().getPerson().getBirthDate());
        }
        if (periodConfiguration.getBatch().getIntakeYear() != null) {
            completeReturn.setInTakeYear(periodConfiguration.getBatch().getIntakeYear().getValue());
        }
    }

    @Override
    public void addClassTeacherRemark(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel) {
    }

    @Override
    public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn, MarksheetJobDetailsModel marksheetJobDetailsModel, Map<String, RevisedGradeModel> revisedGradeData, Map<String, String> genericRemarkMap, Map<String, ExamStudentAverageModel> studentAverageMap, Map<String, ExamStudentAverageModel> courseAverageMap, Map<Long, NameValueModel> succedingPrograms, Map<String, Boolean> whetherEquivalentEventInCourseMap, Map<String, Boolean> whetherCourseRepetition, StudentMarksheetModel studentMarksheetModel, List<Object> objects, Set<Object> notAvailableObjectsInMarksheet) {
        // Remarks and image paths are keyed by course name, and the sections below read them back
        // by exact, case-sensitive course names.
        Set<String> typeNameSet = new HashSet<>(2);
        Set<String> assessementTypeNameSet = new HashSet<>(2);
        Map<String, List<MethodLevelData>> methodLevelData = new HashMap<>();
        Map<String, List<String>> subTypeLevelRemark = new HashMap<>();
        Map<String, List<String>> remarkImageData = new HashMap<>();
        for (CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {
            for (Object object : objects) {
                if (object instanceof EvaluationPlanLevelWiseMarksheetModel) {
                    EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData = (EvaluationPlanLevelWiseMarksheetModel) object;
                    // A row belongs to the course only when both evaluation plan ids are non-null
                    // and equal and the course variant ids match; the course's variant id must be
                    // non-null for equals to run.
                    if (courseMarksheetData.getEvaluationPlanId() !=null && evaluationTypeMarksheetData.getEvaluationPlanId() !=null && courseMarksheetData.getEvaluationPlanId().equals(evaluationTypeMarksheetData.getEvaluationPlanId()) && courseMarksheetData.getCourseVariantId().equals(evaluationTypeMarksheetData.getCourseVariantId())) {
                        typeNameSet.add(evaluationTypeMarksheetData.getLevelOnePrintName());
                        assessementTypeNameSet.add(evaluationTypeMarksheetData.getEvaluationPlanOneName());
                        // Each match overwrites the plan name and promotion status, so the last
                        // matching row in loop order is kept, and getTeacherLevelRemarks filters
                        // against those values.
                        completeReturn.setEvaluationPlanName(evaluationTypeMarksheetData.getLevelOnePrintName());
                        completeReturn.setTypeOnePromotionStatus(evaluationTypeMarksheetData.getEvaluationPlanOneName());
                        updateRemarkMap(subTypeLevelRemark, remarkImageData, courseMarksheetData, evaluationTypeMarksheetData);
                    }
                }
            }
        }
        // distinct keeps first-seen order, so a remark repeated across cycles prints once, e.g.
        // [A, B, A] becomes [A, B]; a course with no entry yields an empty list.
        List<String> mathsClassRemakList = subTypeLevelRemark.getOrDefault("Mathematics", Collections.emptyList()).stream().distinct().collect(Collectors.toList());
        List<String> mathsClassRemarkimage = remarkImageData.getOrDefault("Mathematics", Collections.emptyList()).stream().distinct().collect(Collectors.toList());
        VelocityCourseWiseStaticModel maths = new VelocityCourseWiseStaticModel();
        if (mathsClassRemarkimage != null && !mathsClassRemarkimage.isEmpty()){
            // Only the first distinct image path is used, e.g. "a.png" out of "a.png" and "b.png".
            String mathImage = mathsClassRemarkimage.get(0);
            maths.setRemarkImage(mathImage);
        }else {
            maths.setRemarkImage(null);
        }
        maths.setCourseLevelRemark(mathsClassRemakList);
        maths.setMethodLevelDataList(methodLevelData.getOrDefault("Mathematics", Collections.emptyList()));
        // Each section is wrapped in a one-element immutable list.
        completeReturn.setMathematicsModel(Collections.singletonList(maths));

        // Same pattern as Mathematics, keyed by the exact course name "Language - English".
        List<String> englishClassRemakList = subTypeLevelRemark.getOrDefault("Language - English", Collections.emptyList()).stream().distinct().collect(Collectors.toList());
        List<String> englishClassRemarkImage = remarkImageData.getOrDefault("Language - English", Collections.emptyList()).stream().distinct().collect(Collectors.toList());
        VelocityCourseWiseStaticModel english = new VelocityCourseWiseStaticModel();
        if (englishClassRemarkImage != null && !englishClassRemarkImage.isEmpty()){
            String englishImage = englishClassRemarkImage.get(0);
            english.setRemarkImage(englishImage);
        }else {
            english.setRemarkImage(null);
        }
        english.setCourseLevelRemark(englishClassRemakList);
        english.setMethodLevelDataList(methodLevelData.getOrDefault("Language - English", Collections.emptyList()));
        completeReturn.setEnglishModel(Collections.singletonList(english));

        // Same pattern again for the "Exploration & Creative Expression" course name, including
        // the ampersand and spacing.
        List<String> explorationClassRemakList = subTypeLevelRemark.getOrDefault("Exploration & Creative Expression", Collections.emptyList()).stream().distinct().collect(Collectors.toList());
        List<String> explorationClassRemarkImage = remarkImageData.getOrDefault("Exploration & Creative Expression", Collections.emptyList()).stream().distinct().collect(Collectors.toList());
        VelocityCourseWiseStaticModel exploration = new VelocityCourseWiseStaticModel();
        if (explorationClassRemarkImage != null && !explorationClassRemarkImage.isEmpty()){
            String explorationImage = explorationClassRemarkImage.get(0);
            exploration.setRemarkImage(explorationImage);
        }else {
            exploration.setRemarkImage(null);
        }
        exploration.setCourseLevelRemark(explorationClassRemakList);
        exploration.setMethodLevelDataList(methodLevelData.getOrDefault("Exploration & Creative Expression", Collections.emptyList()));
        completeReturn.setExplorationAndCreativeModel(Collections.singletonList(exploration));

        // Same pattern for "Personal Wellbeing", the last of the four fixed course sections.
        List<String> personalClassRemarkList = subTypeLevelRemark.getOrDefault("Personal Wellbeing", Collections.emptyList()).stream().distinct().collect(Collectors.toList());
        List<String> personalClassRemarkImage = remarkImageData.getOrDefault("Personal Wellbeing", Collections.emptyList()).stream().distinct().collect(Collectors.toList());
        VelocityCourseWiseStaticModel personalWellbeing = new VelocityCourseWiseStaticModel();
        if (personalClassRemarkImage != null && !personalClassRemarkImage.isEmpty()){
            String personalWellbeingImage = personalClassRemarkImage.get(0);
            personalWellbeing.setRemarkImage(personalWellbeingImage);
        }else {
            personalWellbeing.setRemarkImage(null);
        }
        personalWellbeing.setCourseLevelRemark(personalClassRemarkList);
        personalWellbeing.setMethodLevelDataList(methodLevelData.getOrDefault("Personal Wellbeing", Collections.emptyList()));
        completeReturn.setPersonalWellbeingModel(Collections.singletonList(personalWellbeing));
        // The personal comment section carries no course remark or image; its text is the
        // class-teacher remarks filtered by the promotion status set during the loop above.
        VelocityCourseWiseStaticModel personalComment = new VelocityCourseWiseStaticModel();
        personalComment.setMethodLevelDataList(methodLevelData.getOrDefault("Personal Comment", Collections.emptyList()));
        List<String> teacherLevelRemark = getTeacherLevelRemarks(studentMarksheetModel, completeReturn);
        personalComment.setTeacherLevelRemark(teacherLevelRemark);
        completeReturn.setPersonalCommentModel(Collections.singletonList(personalComment));
    }

    /**
     * Adds one row's remark and evidence image under its course name, but only for the print names
     * Cycle 1 to Cycle 4 in any case; computeIfAbsent runs first, so other rows still leave empty
     * lists for their course. levelOnePrintName must be non-null.
     */
    public void updateRemarkMap(Map<String, List<String>> subTypeLevelRemark, Map<String, List<String>> remarkImageData, CourseMarksheetModel courseMarksheetData, EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData) {
        String courseName = courseMarksheetData.getCourseName();
        subTypeLevelRemark.computeIfAbsent(courseName, key -> new ArrayList<>());
        remarkImageData.computeIfAbsent(courseName, key -> new ArrayList<>());
        List<String> remarksList = subTypeLevelRemark.get(courseName);
        List<String> imageList = remarkImageData.get(courseName);
        String levelOnePrintName = evaluationTypeMarksheetData.getLevelOnePrintName();
        String remark = evaluationTypeMarksheetData.getRemark();
        String remarkStudentImg = remarkStudentImage(evaluationTypeMarksheetData);
        if (levelOnePrintName.equalsIgnoreCase("Cycle 1") || levelOnePrintName.equalsIgnoreCase("Cycle 2") || levelOnePrintName.equalsIgnoreCase("Cycle 3") || levelOnePrintName.equalsIgnoreCase("Cycle 4")) {
            // A null remark is skipped, but the evidence image is still tried.
            if (remark != null) {
                remarksList.add(remark);
            }
            String remarkStudentImage = fileHandler.syncImageAzureToLocal(remarkStudentImg);
            // The image path is kept only when isFileExists reports that the local copy is
            // present, so only locally available images are passed on.
            if(fileHandler.isFileExists(remarkStudentImage)) {
                imageList.add(remarkStudentImage);
            }
        }
    }

    /**
     * Sorts in natural string order, so "Cycle 10" comes before "Cycle 2".
     */
    public List<String> typePrintNameSort(Set<String> typeNameSet){
        return typeNameSet.stream().sorted(Comparator.comparing(n -> n.toString())).collect(Collectors.toList());
    }

    /**
     * Same lexicographic order, applied to assessment type names.
     */
    public List<String> assessementTypeSort(Set<String> assessementTypeNameSet){
        return assessementTypeNameSet.stream().sorted(Comparator.comparing(n-> n.toString())).collect(Collectors.toList());
    }

    /**
     * Keeps only class-teacher remarks whose code appears as a substring of the promotion status.
     * For example, code "T1" matches status "T1 Review". Every branch adds under that same
     * condition, so the cycle name does not change the result. A null promotion status keeps no
     * class-teacher remark.
     */
    public List<String> getTeacherLevelRemarks(StudentMarksheetModel studentMarksheetModel , MarksheetForOtherAndAcademicBothListModel completeReturn){
        // Fetches remarks for this admission, batch and period; secondValue holds the user type
        // code, and code is the text matched against the promotion status.
        List<NameValueModel> remarkModels = classTeacherStudentRemarkDAO.findAllRemarksByIds(studentMarksheetModel.getAdmissionId(),studentMarksheetModel.getBatchId(),studentMarksheetModel.getPeriodId());
        List<String> teacherLevelRemarkList=new ArrayList<>();
        if (!remarkModels.isEmpty()){
            for (NameValueModel nameValueModel : remarkModels) {
                if (AssignRemarkUserTypeEnum.CLASS_TEACHER.getCodeName().equals(nameValueModel.getSecondValue()) && completeReturn.getTypeOnePromotionStatus() != null) {
                    if ("Cycle 4".equalsIgnoreCase(completeReturn.getEvaluationPlanName()) && completeReturn.getTypeOnePromotionStatus().contains(nameValueModel.getCode())) {
                        teacherLevelRemarkList.add(nameValueModel.getValue());
                    }else if("Cycle 3".equalsIgnoreCase(completeReturn.getEvaluationPlanName()) && completeReturn.getTypeOnePromotionStatus().contains(nameValueModel.getCode())){
                        teacherLevelRemarkList.add(nameValueModel.getValue());
                    }else if ("Cycle 2".equalsIgnoreCase(completeReturn.getEvaluationPlanName()) && completeReturn.getTypeOnePromotionStatus().contains(nameValueModel.getCode())){
                        teacherLevelRemarkList.add(nameValueModel.getValue());
                    }else if (completeReturn.getTypeOnePromotionStatus().contains(nameValueModel.getCode())){
                        teacherLevelRemarkList.add(nameValueModel.getValue());
                    }
                }
            }
        }
        return teacherLevelRemarkList;
    }
    @Override
    public void attendanceSettings(StudentMarksheetModel studentMarksheetModel, MarksheetForOtherAndAcademicBothListModel completeReturn) {
        // Sums absent records across every summary for the admission and period, e.g. rows of 2
        // and 3 give 5; an empty list gives 0.
        List<AttendanceSummary> attendanceSummary = studentProgramAttendanceDetailDAO.findAttendanceForMarksheet(studentMarksheetModel.getAdmissionId(),studentMarksheetModel.getPeriodId());
        Long totalSum = attendanceSummary.stream().mapToLong(AttendanceSummary::getAbsentRecords).sum();
        completeReturn.setNoOfDaysAbsent(totalSum);
    }

    public String remarkStudentImage(EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData){
        // Builds imageDir/evidence/Exam_Documents/<remark image name>, e.g. "/img" and "r1.png"
        // give "/img/evidence/Exam_Documents/r1.png" on a Unix system; the file may be absent, and
        // updateRemarkMap checks for it after syncing.
        String evidenceLocation= imageDir+File.separatorChar+"evidence"+File.separatorChar+"Exam_Documents";
        return evidenceLocation+File.separator+evaluationTypeMarksheetData.getRemarkImageName();
    }
}
