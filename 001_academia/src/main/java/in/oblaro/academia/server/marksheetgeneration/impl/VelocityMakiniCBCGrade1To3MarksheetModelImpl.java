/*
 * Builds the data model for a grade 1 to 3 report card that covers up to five term assessments:
 * header details, per-subject grade rows, remarks, class teacher remarks and absent-day counts.
 * academicHierarchyIteration does most of the work. It matches each selector record in objects
 * against the student's course, type, sub-type and method tree, then collects method rows and
 * remarks into maps keyed by course name (core subjects) or course code (optional courses). The
 * five fixed subjects and the first optional course are then each turned into a single-element
 * model list on completeReturn. The teacher-remark filter reads the evaluation plan name written
 * earlier in the same call, so those steps must keep their order.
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
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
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
 * Registered as a Spring service; isResponsibleFor decides whether this implementation handles a
 * given marksheet template.
 */
@Service
public class VelocityMakiniCBCGrade1To3MarksheetModelImpl extends SchoolTypeLevelMarkSheetAbstractModel {

    /**
     * Logger named "PrintMarksheetJob", so its output goes to whatever appender that name is
     * configured with rather than to a per-class logger.
     */
    public static final Logger JOB_LOGGER = LogManager.getLogger("PrintMarksheetJob");

    /**
     * All collaborators are injected lazily, so each DAO or service is resolved on first use
     * rather than when this bean is built.
     */
    @Autowired
    @Qualifier(value = "marksheetJobDetailsDAO")
    @Lazy
    private MarksheetJobDetailsDAO marksheetJobDetailsDAO;

    @Autowired
    @Lazy
    private AdmissionDAO admissionDAO;

    @Autowired
    @Lazy
    private ClassTeacherStudentRemarkDAO classTeacherStudentRemarkDAO;

    /**
     * Marksheet output location, read from application properties.
     */
    @Value("${document.constant.marksheet.location}")
    private String pdfLocation;

    /**
     * Base directory that stored signature paths are resolved against in setClassTeacherSign.
     */
    @Value("${document.constant.base.dir}")
    private String baseDir;

    /**
     * Map key under which each row returned by findAllSignature carries the faculty id; the same
     * rows carry the file under "path".
     */
    private static final String FACULTY_ID = "facultyId";

    /**
     * File name of the fallback logo, combined into ACADEMIA_DEFAULT_LOGO below.
     */
    private static final String ACADEMIA_LOGO = "AcademiaLogo.png";

    @Autowired
    @Lazy
    private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

    @Autowired
    @Lazy
    private FacultyDocumentDAO FacultyDocumentDAO;

    @Lazy
    @Autowired
    protected AcademyLocationService academyLocationService;

    @Lazy
    @Autowired
    private StudentProgramAttendanceDetailDAO studentProgramAttendanceDetailDAO;

    @Lazy
    @Autowired
    private FileHandler fileHandler;

    /**
     * Subject keys used to look up core-course rows. The method and remark maps are keyed by the
     * course's name in a HashMap, so the lookup is exact and case-sensitive: a course named
     * "Mathematics" would not match.
     */
    private static final String MATHEMATICS = "MATHEMATICS";

    private static final String LANGUAGE_ENGLISH = "LANGUAGE ENGLISH";

    private static final String KISWAHILI_LANGUAGE_ACTIVITIES = "KISWAHILI LANGUAGE ACTIVITIES";

    private static final String ENVIRONMENTAL_ACTIVITIES = "ENVIRONMENTAL ACTIVITIES";

    private static final String MOVEMENT_AND_CREATIVE_ACTIVITIES = "MOVEMENT AND CREATIVE ACTIVITIES";

    /**
     * Method print name left out of each subject's "other" method list; the comparison ignores
     * case, so "WRITTEN ASSESSMENT" is also left out.
     */
    private static final String WRITTEN_ASSESSMENT = "Written Assessment";

    /**
     * Default logo path under the application resource folder, returned when no school logo can be
     * found locally.
     */
    protected static final String ACADEMIA_DEFAULT_LOGO = ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar + "jasperImages" + File.separatorChar + ACADEMIA_LOGO;

    @Override
    public Boolean isResponsibleFor(String templateCode) {
        // Ignores case; a null template code gives false because equalsIgnoreCase returns false
        // for a null argument.
        return "MAKINI_CBC_GRADE_1TO3_REPORT_CARD".equalsIgnoreCase(templateCode);
    }

    @Override
    public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel) {
        // setClassTeacherSign reads the class teacher id already on completeReturn, so that id
        // must be in place before this line runs.
        setClassTeacherName(studentMarksheetModel, completeReturn);
        setClassTeacherSign(studentMarksheetModel, completeReturn);
        // The loaded admission supplies the institute display name, the birth date and, through
        // its student, the person record used in setBasicDetails.
        Admission admission = admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getAdmissionId());
        setBasicDetails(completeReturn, studentMarksheetModel, admission);
        completeReturn.setPublishDate(studentMarksheetModel.getPublishDate());
        completeReturn.setAdditionalParameterList(studentMarksheetModel.getAdditionalParameterList());

    }

    /**
     * Kept as a protected hook so a subclass can supply another fallback logo for getLogo.
     */
    protected String getAcademiaLogo() {
        return ACADEMIA_DEFAULT_LOGO;
    }

    protected String getLogo(Long alId) {
        // Resolves the logo reference configured for the academy location, then syncs it to a
        // local file; the report uses the local copy only if the sync returned a path and that
        // file exists, and falls back to the default logo otherwise.
        String logo = academyLocationService.getLogoByAcademyLocation(alId);
        String localPath = fileHandler.syncImageAzureToLocal(logo);
        return (localPath != null && fileHandler.isFileExists(localPath)) ? localPath : getAcademiaLogo();
    }

    private void setClassTeacherSign(StudentMarksheetModel studentMarksheetModel, MarksheetForOtherAndAcademicBothListModel completeReturn) {
        // The set always holds exactly one entry, even when the class teacher id is null, because
        // HashSet accepts a null element; the signature lookup therefore always runs with that
        // single id.
        Set<Long> facultyIds = new HashSet<>();
        facultyIds.add(completeReturn.getClassTeacherId());
        Map<Long, String> signaturePath = new HashMap<>();
        if (!facultyIds.isEmpty()) {
            List<Map> list = FacultyDocumentDAO.findAllSignature(facultyIds);
            // Each returned row becomes a faculty id to relative signature path entry; a later row
            // with the same id replaces an earlier one.
            for (Map signature : list) {
                signaturePath.put((Long) signature.get(FACULTY_ID), (String) signature.get("path"));
            }
        }
        // Stored only when a non-null path exists for this teacher. The path is joined to baseDir
        // with the platform separator, so a path "sig/1.png" under base "/data" becomes
        // "/data/sig/1.png". It is then kept through setVersion on the student model.
        if (signaturePath.containsKey(completeReturn.getClassTeacherId()) && signaturePath.get(completeReturn.getClassTeacherId()) != null) {
            studentMarksheetModel.setVersion(baseDir + File.separatorChar + signaturePath.get(completeReturn.getClassTeacherId()));
        }
    }

    private void setBasicDetails(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel, Admission admission) {
        // The period configuration is used only for the batch intake year below; getBatch() is
        // dereferenced without a check, so the period id must resolve to a configuration with a
        // batch.
        ProgramBatchPeriodConfiguration periodConfiguration = programBatchPeriodConfigurationDAO.findById(studentMarksheetModel.getPeriodId());
        completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
        completeReturn.setName(studentMarksheetModel.getStudentName());
        completeReturn.setProgram(studentMarksheetModel.getProgramName());
        completeReturn.setBatch(studentMarksheetModel.getBatchName());
        completeReturn.setProgram(studentMarksheetModel.getProgramName());
        completeReturn.setInstitute(admission.getAcademyLocation().getDisplayName());
        // The local logo path found by getLogo is stored through setHeight.
        completeReturn.setHeight(getLogo(studentMarksheetModel.getAcademyLocationId()));
        // Birth date is copied only when the student has a person record; otherwise it stays
        // unset.
        if (admission.getStudent().getPerson() != null) {
            completeReturn.setBirthDate(admission.getStudent().getPerson().getBirthDate());
        }
        // Intake year is optional on the batch; when it is absent the field on completeReturn is
        // left untouched.
        if (periodConfiguration.getBatch().getIntakeYear() != null) {
            completeReturn.setInTakeYear(periodConfiguration.getBatch().getIntakeYear().getValue());
        }
    }

    // No class teacher remark is added for this report card
    @Override
    public void addClassTeacherRemark(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel) {

    }

    /**
     * Entry point for the grade data. Each EvaluationPlanLevelWiseMarksheetModel in objects acts
     * as a selector naming one evaluation plan, level-one id, level-two id and course variant.
     * Only the matching branches of the student's course tree are visited. Objects of any other
     * type are ignored.
     */
    @Override
    public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn, MarksheetJobDetailsModel marksheetJobDetailsModel,
            Map<String, RevisedGradeModel> revisedGradeData, Map<String, String> genericRemarkMap, Map<String, ExamStudentAverageModel> studentAverageMap,
            Map<String, ExamStudentAverageModel> courseAverageMap, Map<Long, NameValueModel> succedingPrograms, Map<String, Boolean> whetherEquivalentEventInCourseMap,
            Map<String, Boolean> whetherCourseRepetition, StudentMarksheetModel studentMarksheetModel, List<Object> objects, Set<Object> notAvailableObjectsInMarksheet) {
        // Collects level-two print names while walking the tree; nothing in this method reads it
        // afterwards.
        Set<String> subTypeNameSet = new HashSet<>(2);
        // Core courses are keyed by course name and optional courses by course code; the same
        // split applies to the two remark maps below.
        Map<String, List<MethodLevelData>> methodLevelData = new HashMap<>();
        Map<String, List<MethodLevelData>> methodLevelOptionalData = new HashMap<>();
        Map<String, List<String>> subTypeLevelRemark = new HashMap<>();
        Map<String, List<String>> subTypeLevelOptionalRemark = new HashMap<>();
        // Sub-type print names ordered from latest term to earliest, so a smaller index means a
        // more recent assessment.
        List<String> priorityOrderList = Arrays.asList("Term 3 - End Term", "Term 2 - End Term", "Term 2 - Mid Term", "Term 1 - End Term", "Term 1 - Mid Term");
        // Picks the most recent term present among the selectors. For example, selectors carrying
        // "Term 1 - Mid Term" (index 4) and "Term 2 - Mid Term" (index 2) give "Term 2 - Mid
        // Term". Names not in the list are skipped, and with none matching the result is null,
        // which later blocks all remark collection.
        String latestLevelTwoPrintName = objects.stream()
                .filter(obj -> obj instanceof EvaluationPlanLevelWiseMarksheetModel)
                .map(obj -> (EvaluationPlanLevelWiseMarksheetModel) obj)
                .map(EvaluationPlanLevelWiseMarksheetModel::getLevelTwoPrintName)
                .filter(priorityOrderList::contains)
                .min(Comparator.comparingInt(priorityOrderList::indexOf))
                .orElse(null);
        JOB_LOGGER.info("Latest SubType Print Name :: " + latestLevelTwoPrintName);
        // Every course is compared with every selector, so the cost grows with courses times
        // selectors. Only pairs that match plan id and course variant go deeper.
        for (CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {
            for (Object object : objects) {
                if (object instanceof EvaluationPlanLevelWiseMarksheetModel) {
                    EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeCourseMarksheetData = (EvaluationPlanLevelWiseMarksheetModel) object;
                    if (courseObjectDataCheck(courseMarksheetData, evaluationSubTypeCourseMarksheetData)) {
                        // Sorting changes the course model's own list in place, so the order of
                        // type, sub-type and method rows, and therefore of the rows on the report,
                        // follows the trimmed plan names. Re-sorting for each matching selector
                        // gives the same order again.
                        sortTypeLevelListByName(courseMarksheetData);
                        for (EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData : courseMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
                            if (typeObjectDataCheck(evaluationSubTypeCourseMarksheetData, evaluationTypeMarksheetData)) {
                                sortSubTypeListByPrintName(evaluationTypeMarksheetData);
                                for (EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData : evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
                                    if (subTypeObjectDataCheck(evaluationSubTypeCourseMarksheetData, evaluationSubTypeMarksheetData)) {
                                        sortMethodListByPrintName(evaluationSubTypeMarksheetData);
                                        // Records the print name of each visited sub-type, whether
                                        // or not it is the latest term.
                                        subTypeNameSet.add(evaluationSubTypeMarksheetData.getLevelTwoPrintName());
                                        for (EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData : evaluationSubTypeMarksheetData
                                                .getEvaluationPlanLevelWiseMarksheetModels()) {
                                            // Optionality is a course property, so it is the same
                                            // for every method row of one course; a null flag
                                            // counts as not optional.
                                            boolean whetherOptional = Boolean.TRUE.equals(courseMarksheetData.getWhetherOptional());
                                            // Runs once per method row, so the same sub-type
                                            // remark can be added several times; the subject
                                            // builders remove those repeats with distinct().
                                            updateRemarksMap(courseMarksheetData, evaluationTypeMarksheetData, evaluationSubTypeMarksheetData, subTypeLevelRemark, subTypeLevelOptionalRemark,
                                                    whetherOptional, latestLevelTwoPrintName);
                                            // Adds or extends the row for this method, writing its
                                            // grade, marks and absent status into the slot that
                                            // belongs to the sub-type's term.
                                            updateMethodLevelData(methodLevelData, methodLevelOptionalData, courseMarksheetData, evaluationTypeMarksheetData, evaluationSubTypeMarksheetData,
                                                    evaluationMethodMarksheetData, whetherOptional);
                                        } //Method Level Data Loop End
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Must run before getTeacherLevelRemarks, which compares the latest print name with the
        // evaluation plan name read back from completeReturn.
        completeReturn.setEvaluationPlanName(latestLevelTwoPrintName);
        JOB_LOGGER.info("Evaluation SubType Name For First Page :: " + completeReturn.getEvaluationPlanName());
        // Optional courses are ordered so that processOptionalCourseData can take the first entry
        // as the single elective shown.
        List<Map.Entry<String, List<MethodLevelData>>> sortedOptinalMethodData = optionalCourseSort(methodLevelOptionalData);
        List<Map.Entry<String, List<String>>> sortedOptionalCourseRemark = optionalCourseRemarkSort(subTypeLevelOptionalRemark);
        // Each subject builder reads its own key from the shared maps and writes its own model
        // field on completeReturn, so the order of these five calls does not matter.
        processMathematicalCourseData(completeReturn, methodLevelData, subTypeLevelRemark);
        processEnglishCourseData(completeReturn, methodLevelData, subTypeLevelRemark);
        processKiswahiliCourseData(completeReturn, methodLevelData, subTypeLevelRemark);
        processEnviromentCourseData(completeReturn, methodLevelData, subTypeLevelRemark);
        processMovementCourseData(completeReturn, methodLevelData, subTypeLevelRemark);
        processOptionalCourseData(completeReturn, sortedOptinalMethodData, sortedOptionalCourseRemark);
        VelocityCourseWiseStaticModel teacherLevelModel = new VelocityCourseWiseStaticModel();
        // Class teacher remarks are wrapped in a one-element list on the student reflection model,
        // just like the subject models.
        List<String> teacherLevelRemark = getTeacherLevelRemarks(studentMarksheetModel, completeReturn, latestLevelTwoPrintName);
        teacherLevelModel.setTeacherLevelRemark(teacherLevelRemark);
        completeReturn.setStudentRefletionModel(Collections.singletonList(teacherLevelModel));
    }

    /**
     * Fills elective slot one from the first entry of each sorted optional list. Any further
     * optional courses are not placed anywhere. When both lists are empty or null, an empty
     * elective model is still set so the field is never left unset.
     */
    public void processOptionalCourseData(MarksheetForOtherAndAcademicBothListModel completeReturn, List<Map.Entry<String, List<MethodLevelData>>> sortedOptinalMethodData,
            List<Map.Entry<String, List<String>>> sortedOptionalCourseRemark) {
        VelocityCourseWiseStaticModel elective1 = new VelocityCourseWiseStaticModel();
        if (sortedOptionalCourseRemark != null && !sortedOptionalCourseRemark.isEmpty()) {
            // Repeated remarks, produced because updateRemarksMap runs once per method row, are
            // collapsed while keeping their first-seen order.
            List<String> elective1RemarkList = sortedOptionalCourseRemark.get(0).getValue().stream().distinct().collect(Collectors.toList());
            elective1.setCourseLevelRemark(elective1RemarkList);
        }
        if (sortedOptinalMethodData != null && !sortedOptinalMethodData.isEmpty()) {
            List<MethodLevelData> elective1MethodDataList = sortedOptinalMethodData.get(0).getValue();
            // The "other" list drops rows whose method name is null or "Written Assessment", while
            // the full list keeps every row, nulls included.
            List<MethodLevelData> elective1OtherMethodDataList = elective1MethodDataList.stream()
                    .filter(data -> data.getMethodName() != null && !WRITTEN_ASSESSMENT.equalsIgnoreCase(data.getMethodName())).collect(Collectors.toList());
            elective1.setMethodLevelDataList(elective1MethodDataList);
            elective1.setOtherMethodLevelDataList(elective1OtherMethodDataList);
        }
        completeReturn.setElectiveModel1(Collections.singletonList(elective1));
    }

    /**
     * Same shape as the other subject builders: with no course under this key, all three lists are
     * empty, yet a model is still created and set.
     */
    public void processMovementCourseData(MarksheetForOtherAndAcademicBothListModel completeReturn, Map<String, List<MethodLevelData>> methodLevelData,
            Map<String, List<String>> subTypeLevelRemark) {
        // Duplicate remarks collapse here; for example ["Good", "Good", "Neat"] becomes ["Good",
        // "Neat"].
        List<String> personalClassRemarkList = subTypeLevelRemark.getOrDefault(MOVEMENT_AND_CREATIVE_ACTIVITIES, Collections.emptyList()).stream().distinct().collect(Collectors.toList());
        List<MethodLevelData> personalMethodDataList = methodLevelData.getOrDefault(MOVEMENT_AND_CREATIVE_ACTIVITIES, Collections.emptyList());
        List<MethodLevelData> personalOtherMethodDataList = personalMethodDataList.stream()
                .filter(data -> data.getMethodName() != null && !WRITTEN_ASSESSMENT.equalsIgnoreCase(data.getMethodName())).collect(Collectors.toList());
        VelocityCourseWiseStaticModel personalWellbeing = new VelocityCourseWiseStaticModel();
        personalWellbeing.setCourseLevelRemark(personalClassRemarkList);
        personalWellbeing.setMethodLevelDataList(personalMethodDataList);
        personalWellbeing.setOtherMethodLevelDataList(personalOtherMethodDataList);
        completeReturn.setPersonalWellbeingModel(Collections.singletonList(personalWellbeing));
    }

    /**
     * Builds the environmental activities subject model from the rows and remarks stored under
     * that course name; a missing key yields empty lists, not null.
     */
    public void processEnviromentCourseData(MarksheetForOtherAndAcademicBothListModel completeReturn, Map<String, List<MethodLevelData>> methodLevelData,
            Map<String, List<String>> subTypeLevelRemark) {
        List<String> inquiryAndArtsClassRemarkList = subTypeLevelRemark.getOrDefault(ENVIRONMENTAL_ACTIVITIES, Collections.emptyList()).stream().distinct().collect(Collectors.toList());
        List<MethodLevelData> inquiryAndArtsMethodDataList = methodLevelData.getOrDefault(ENVIRONMENTAL_ACTIVITIES, Collections.emptyList());
        List<MethodLevelData> inquiryAndArtsOtherMethodDataList = inquiryAndArtsMethodDataList.stream()
                .filter(data -> data.getMethodName() != null && !WRITTEN_ASSESSMENT.equalsIgnoreCase(data.getMethodName())).collect(Collectors.toList());
        VelocityCourseWiseStaticModel inquiryAndArts = new VelocityCourseWiseStaticModel();
        inquiryAndArts.setCourseLevelRemark(inquiryAndArtsClassRemarkList);
        inquiryAndArts.setMethodLevelDataList(inquiryAndArtsMethodDataList);
        inquiryAndArts.setOtherMethodLevelDataList(inquiryAndArtsOtherMethodDataList);
        completeReturn.setInquiryAndArtsModel(Collections.singletonList(inquiryAndArts));
    }

    /**
     * Builds the Kiswahili subject model from the rows and remarks stored under that course name;
     * a missing key yields empty lists, not null.
     */
    public void processKiswahiliCourseData(MarksheetForOtherAndAcademicBothListModel completeReturn, Map<String, List<MethodLevelData>> methodLevelData,
            Map<String, List<String>> subTypeLevelRemark) {
        List<String> kiswahiliClassRemarkList = subTypeLevelRemark.getOrDefault(KISWAHILI_LANGUAGE_ACTIVITIES, Collections.emptyList()).stream().distinct().collect(Collectors.toList());
        List<MethodLevelData> kiswahiliMethodDataList = methodLevelData.getOrDefault(KISWAHILI_LANGUAGE_ACTIVITIES, Collections.emptyList());
        List<MethodLevelData> kiswahiliOtherMethodDataList = kiswahiliMethodDataList.stream()
                .filter(data -> data.getMethodName() != null && !WRITTEN_ASSESSMENT.equalsIgnoreCase(data.getMethodName())).collect(Collectors.toList());
        VelocityCourseWiseStaticModel kiswahili = new VelocityCourseWiseStaticModel();
        kiswahili.setCourseLevelRemark(kiswahiliClassRemarkList);
        kiswahili.setMethodLevelDataList(kiswahiliMethodDataList);
        kiswahili.setOtherMethodLevelDataList(kiswahiliOtherMethodDataList);
        completeReturn.setKiswahiliModel(Collections.singletonList(kiswahili));
    }

    /**
     * Builds the English subject model from the rows and remarks stored under that course name; a
     * missing key yields empty lists, not null.
     */
    public void processEnglishCourseData(MarksheetForOtherAndAcademicBothListModel completeReturn, Map<String, List<MethodLevelData>> methodLevelData,
            Map<String, List<String>> subTypeLevelRemark) {
        List<String> englishClassRemakList = subTypeLevelRemark.getOrDefault(LANGUAGE_ENGLISH, Collections.emptyList()).stream().distinct().collect(Collectors.toList());
        List<MethodLevelData> englishMethodDataList = methodLevelData.getOrDefault(LANGUAGE_ENGLISH, Collections.emptyList());
        List<MethodLevelData> englishOtherMethodDataList = englishMethodDataList.stream()
                .filter(data -> data.getMethodName() != null && !WRITTEN_ASSESSMENT.equalsIgnoreCase(data.getMethodName())).collect(Collectors.toList());
        VelocityCourseWiseStaticModel english = new VelocityCourseWiseStaticModel();
        english.setCourseLevelRemark(englishClassRemakList);
        english.setMethodLevelDataList(englishMethodDataList);
        english.setOtherMethodLevelDataList(englishOtherMethodDataList);
        completeReturn.setEnglishModel(Collections.singletonList(english));
    }

    /**
     * Builds the mathematics subject model from the rows and remarks stored under that course
     * name; a missing key yields empty lists, not null.
     */
    public void processMathematicalCourseData(MarksheetForOtherAndAcademicBothListModel completeReturn, Map<String, List<MethodLevelData>> methodLevelData,
            Map<String, List<String>> subTypeLevelRemark) {
        List<String> mathsClassRemakList = subTypeLevelRemark.getOrDefault(MATHEMATICS, Collections.emptyList()).stream().distinct().collect(Collectors.toList());
        List<MethodLevelData> mathMethodDataList = methodLevelData.getOrDefault(MATHEMATICS, Collections.emptyList());
        List<MethodLevelData> mathOtherMethodDataList = mathMethodDataList.stream()
                .filter(data -> data.getMethodName() != null && !WRITTEN_ASSESSMENT.equalsIgnoreCase(data.getMethodName())).collect(Collectors.toList());
        VelocityCourseWiseStaticModel maths = new VelocityCourseWiseStaticModel();
        maths.setCourseLevelRemark(mathsClassRemakList);
        maths.setMethodLevelDataList(mathMethodDataList);
        maths.setOtherMethodLevelDataList(mathOtherMethodDataList);
        completeReturn.setMathematicsModel(Collections.singletonList(maths));
    }

    /**
     * True only when both level-two ids are non-null and equal and the course variants are equal.
     * The variant of the sub-type model is dereferenced directly, so it must be non-null once the
     * ids match.
     */
    public boolean subTypeObjectDataCheck(EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeCourseMarksheetData, EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData) {
        return (evaluationSubTypeMarksheetData.getEvaluationPlanTwoId() != null && evaluationSubTypeCourseMarksheetData.getEvaluationPlanTwoId() != null
                && evaluationSubTypeMarksheetData.getEvaluationPlanTwoId().equals(evaluationSubTypeCourseMarksheetData.getEvaluationPlanTwoId())) && evaluationSubTypeMarksheetData
                        .getCourseVariantId().equals(evaluationSubTypeCourseMarksheetData.getCourseVariantId());
    }

    /**
     * Same rule one level up: level-one ids must be non-null and equal, and the variants equal.
     * The type model's variant is dereferenced without a null check.
     */
    public boolean typeObjectDataCheck(EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeCourseMarksheetData, EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData) {
        return (evaluationTypeMarksheetData.getEvaluationPlanOneId() != null && evaluationSubTypeCourseMarksheetData.getEvaluationPlanOneId() != null
                && evaluationTypeMarksheetData.getEvaluationPlanOneId().equals(evaluationSubTypeCourseMarksheetData.getEvaluationPlanOneId()))
                && evaluationTypeMarksheetData.getCourseVariantId().equals(evaluationSubTypeCourseMarksheetData.getCourseVariantId());
    }

    /**
     * Matches a course to a selector by non-null equal evaluation plan ids plus equal course
     * variants. Two selectors on the same plan but different variants reach different courses.
     */
    public boolean courseObjectDataCheck(CourseMarksheetModel courseMarksheetData, EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeCourseMarksheetData) {
        return (courseMarksheetData.getEvaluationPlanId() != null && evaluationSubTypeCourseMarksheetData.getEvaluationPlanId() != null
                && courseMarksheetData.getEvaluationPlanId().equals(evaluationSubTypeCourseMarksheetData.getEvaluationPlanId()))
                && courseMarksheetData.getCourseVariantId().equals(evaluationSubTypeCourseMarksheetData.getCourseVariantId());
    }

    /**
     * Orders names by their index in the priority list and keeps the first. A name missing from
     * the list gets index -1 and sorts ahead of every listed name. For example, {"Term 1 - Mid
     * Term", "Annual"} yields "Annual". An empty set leaves the plan name unchanged.
     */
    public void subTypeNameSort(MarksheetForOtherAndAcademicBothListModel completeReturn, Set<String> subTypeNameSet, List<String> priorityOrderList) {
        List<String> sortedList = subTypeNameSet.stream()
                .sorted(Comparator.comparingInt(priorityOrderList::indexOf))
                .collect(Collectors.toList());
        if (!sortedList.isEmpty()) {
            completeReturn.setEvaluationPlanName(sortedList.get(0));
        }
    }

    /**
     * Orders entries by their text, which for HashMap entries is "key=value". The order is
     * therefore mostly by course code, but "AB1=..." comes before "AB=..." because '1' sorts
     * before '='.
     */
    public List<Map.Entry<String, List<String>>> optionalCourseRemarkSort(Map<String, List<String>> subTypeLevelOptionalRemark) {
        return subTypeLevelOptionalRemark.entrySet().stream().sorted(Comparator.comparing(n -> n.toString()))
                .collect(Collectors.toList());
    }

    /**
     * Same text-based ordering as optionalCourseRemarkSort, applied to the optional method rows so
     * both lists start with the same course code in the usual case.
     */
    public List<Map.Entry<String, List<MethodLevelData>>> optionalCourseSort(Map<String, List<MethodLevelData>> methodLevelOptionalData) {
        return methodLevelOptionalData.entrySet().stream().sorted(Comparator.comparing(n -> n.toString()))
                .collect(Collectors.toList());
    }

    /**
     * Appends one row per method occurrence. When a row with the same method name already exists,
     * that first match gets the new term's values, and the new row copies its non-null fields
     * before taking the new term. Example: "Oral" in Term 1 Mid with grade A gives [r1(C1=A)].
     * Then "Oral" in Term 1 End with grade B updates r1 to C2=B and appends r2(C1=A, C2=B).
     */
    public void updateMethodLevelData(Map<String, List<MethodLevelData>> methodLevelData, Map<String, List<MethodLevelData>> methodLevelOptionalData,
            CourseMarksheetModel courseMarksheetData, EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData, EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData,
            EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData, boolean whetherOptional) {
        String courseName = courseMarksheetData.getCourseName();
        String courseCode = courseMarksheetData.getCourseCode();
        // The branch runs when either map already has this course's key. The list itself is then
        // taken from the map chosen by whetherOptional.
        if (methodLevelData.containsKey(courseName) || methodLevelOptionalData.containsKey(courseCode)) {
            List<MethodLevelData> methodLevelList = null;
            MethodLevelData existMethodLevelData = null;
            methodLevelList = whetherOptional ? methodLevelOptionalData.get(courseCode) : methodLevelData.get(courseName);
            // Stops at the first row with an equal method name, compared null-safely, so later
            // duplicate rows are never chosen as the source.
            for (MethodLevelData data : methodLevelList) {
                if (Objects.equals(data.getMethodName(), evaluationMethodMarksheetData.getLevelThreePrintName())) {
                    updateDataByType(evaluationSubTypeMarksheetData, evaluationMethodMarksheetData, data);
                    existMethodLevelData = data;
                    break;
                }
            }
            // A fresh row is always appended even when a match exists, so the list can hold
            // several rows for one method with the newest carrying the most filled slots.
            MethodLevelData data = new MethodLevelData();
            data.setTypeName(evaluationTypeMarksheetData.getLevelOnePrintName());
            data.setSubTypeName(evaluationSubTypeMarksheetData.getLevelTwoPrintName());
            data.setMethodName(evaluationMethodMarksheetData.getLevelThreePrintName());
            data.setAssessmentMethodName(evaluationMethodMarksheetData.getEvaluationPlanThreeName());
            data.setPaperCode(courseMarksheetData.getCourseCode());
            data.setPaperName(courseMarksheetData.getCourseName());
            data.setGraphGrade(evaluationMethodMarksheetData.getGrade());
            // Copying before updateDataByType lets the current term's values overwrite the copied
            // value in the same slot.
            if (existMethodLevelData != null) {
                exitingDataMethod(existMethodLevelData, data);
            }
            updateDataByType(evaluationSubTypeMarksheetData, evaluationMethodMarksheetData, data);
            methodLevelList.add(data);
            if (whetherOptional) {
                // Putting the same list back under its key does not change the map contents, since
                // the list was already stored there and was changed in place.
                methodLevelOptionalData.put(courseMarksheetData.getCourseCode(), methodLevelList);
                return;
            } else {
                methodLevelData.put(courseMarksheetData.getCourseName(), methodLevelList);
                return;
            }
        } else {
            // First occurrence for this course key: start a new one-row list under course code or
            // course name depending on optionality.
            List<MethodLevelData> methodLevelList = new ArrayList<>();
            MethodLevelData data = new MethodLevelData();
            data.setTypeName(evaluationTypeMarksheetData.getLevelOnePrintName());
            data.setSubTypeName(evaluationSubTypeMarksheetData.getLevelTwoPrintName());
            data.setMethodName(evaluationMethodMarksheetData.getLevelThreePrintName());
            data.setAssessmentMethodName(evaluationMethodMarksheetData.getEvaluationPlanThreeName());
            data.setPaperCode(courseMarksheetData.getCourseCode());
            data.setPaperName(courseMarksheetData.getCourseName());
            data.setGraphGrade(evaluationMethodMarksheetData.getGrade());
            updateDataByType(evaluationSubTypeMarksheetData, evaluationMethodMarksheetData, data);
            methodLevelList.add(data);
            if (whetherOptional) {
                methodLevelOptionalData.put(courseMarksheetData.getCourseCode(), methodLevelList);
                return;
            } else {
                methodLevelData.put(courseMarksheetData.getCourseName(), methodLevelList);
                return;
            }

        }
    }

    /**
     * Routes a method's grade, effective marks and absent status into one of five slots chosen by
     * the sub-type print name, ignoring case: Term 1 Mid to C1/One/plan status, Term 1 End to
     * C2/Two/type status, Term 2 Mid to C3, Term 2 End to C4, Term 3 End to C5. Any other name
     * leaves the row unchanged, and a null name is not allowed here.
     */
    public void updateDataByType(EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData, EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData,
            MethodLevelData data) {
        String subTypePrintName = evaluationSubTypeMarksheetData.getLevelTwoPrintName();
        String absentDashStatus = evaluationMethodMarksheetData.getAbsentDashStatus();
        if (subTypePrintName.equalsIgnoreCase("Term 1 - Mid Term")) {
            data.setMethodC1Grade(evaluationMethodMarksheetData.getGrade());
            data.setMethodOneMarks(evaluationMethodMarksheetData.getEffectiveMarks());
            // The status is replaced only when the incoming value maps to a dash or absent marker;
            // otherwise the row's existing status for this slot is kept.
            data.setPlanAbsentDashStatus(getAbsentDashStatus(absentDashStatus, data.getPlanAbsentDashStatus()));
        } else if (subTypePrintName.equalsIgnoreCase("Term 1 - End Term")) {
            data.setMethodC2Grade(evaluationMethodMarksheetData.getGrade());
            data.setMethodTwoMarks(evaluationMethodMarksheetData.getEffectiveMarks());
            data.setTypeAbsentDashStatus(getAbsentDashStatus(absentDashStatus, data.getTypeAbsentDashStatus()));
        } else if (subTypePrintName.equalsIgnoreCase("Term 2 - Mid Term")) {
            data.setMethodC3Grade(evaluationMethodMarksheetData.getGrade());
            data.setMethodThreeMarks(evaluationMethodMarksheetData.getEffectiveMarks());
            data.setC3AbsentDashStatus(getAbsentDashStatus(absentDashStatus, data.getC3AbsentDashStatus()));
        } else if (subTypePrintName.equalsIgnoreCase("Term 2 - End Term")) {
            data.setMethodC4Grade(evaluationMethodMarksheetData.getGrade());
            data.setMethodFourMarks(evaluationMethodMarksheetData.getEffectiveMarks());
            data.setC4AbsentDashStatus(getAbsentDashStatus(absentDashStatus, data.getC4AbsentDashStatus()));
        } else if (subTypePrintName.equalsIgnoreCase("Term 3 - End Term")) {
            data.setMethodC5Grade(evaluationMethodMarksheetData.getGrade());
            data.setMethodFiveMarks(evaluationMethodMarksheetData.getEffectiveMarks());
            data.setC5AbsentDashStatus(getAbsentDashStatus(absentDashStatus, data.getC5AbsentDashStatus()));
        }
    }

    /**
     * Copies each of the fifteen grade, marks and status fields from the existing row into the new
     * one, but only when the existing value is non-null, so an empty slot never wipes a value the
     * new row already holds.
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
        if (existMethodLevelData.getMethodC4Grade() != null) {
            data.setMethodC4Grade(existMethodLevelData.getMethodC4Grade());
        }
        if (existMethodLevelData.getMethodC5Grade() != null) {
            data.setMethodC5Grade(existMethodLevelData.getMethodC5Grade());
        }
        if (existMethodLevelData.getMethodOneMarks() != null) {
            data.setMethodOneMarks(existMethodLevelData.getMethodOneMarks());
        }
        if (existMethodLevelData.getMethodTwoMarks() != null) {
            data.setMethodTwoMarks(existMethodLevelData.getMethodTwoMarks());
        }
        if (existMethodLevelData.getMethodThreeMarks() != null) {
            data.setMethodThreeMarks(existMethodLevelData.getMethodThreeMarks());
        }
        if (existMethodLevelData.getMethodFourMarks() != null) {
            data.setMethodFourMarks(existMethodLevelData.getMethodFourMarks());
        }
        if (existMethodLevelData.getMethodFiveMarks() != null) {
            data.setMethodFiveMarks(existMethodLevelData.getMethodFiveMarks());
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
        if (existMethodLevelData.getC4AbsentDashStatus() != null) {
            data.setC4AbsentDashStatus(existMethodLevelData.getC4AbsentDashStatus());
        }
        if (existMethodLevelData.getC5AbsentDashStatus() != null) {
            data.setC5AbsentDashStatus(existMethodLevelData.getC5AbsentDashStatus());
        }
    }

    /**
     * Turns the stored status code into a display marker: DASH becomes "-" and ABSENT becomes
     * "ABS", both compared ignoring case with the enum's value. Null, empty or any other code
     * returns defaultStatus unchanged.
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
     * Records remarks only from the latest term's sub-type, so older terms' remarks never show.
     * For example, with latest "Term 2 - End Term", a remark on "Term 1 - Mid Term" is dropped.
     */
    public void updateRemarksMap(CourseMarksheetModel courseMarksheetData, EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData,
            EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData, Map<String, List<String>> subTypeLevelRemark, Map<String, List<String>> subTypeLevelOptionalRemark,
            boolean whetherOptional, String latestLevelTwoPrintName) {

        String courseCode = courseMarksheetData.getCourseCode();
        String courseName = courseMarksheetData.getCourseName();
        String subTypePrintName = evaluationSubTypeMarksheetData.getLevelTwoPrintName();
        String remark = evaluationSubTypeMarksheetData.getRemark();

        Map<String, List<String>> targetMap = whetherOptional ? subTypeLevelOptionalRemark : subTypeLevelRemark;
        String key = whetherOptional ? courseCode : courseName;

        // The key is created even when no remark is added, so every course that was visited
        // appears in the map, possibly with an empty list; this keeps the optional remark entries
        // aligned with the optional method entries.
        List<String> remarksList = targetMap.computeIfAbsent(key, k -> new ArrayList<>());
        if (subTypePrintName != null && latestLevelTwoPrintName != null && subTypePrintName.equalsIgnoreCase(latestLevelTwoPrintName) && remark != null) {
            remarksList.add(remark);
        }
    }

    /**
     * Loads the stored remarks for this admission, batch and period, then keeps values from
     * class-teacher entries whose code matches the latest term print name, ignoring case. When the
     * latest name is null, or it differs from the plan name already on completeReturn, the result
     * is an empty list.
     */
    public List<String> getTeacherLevelRemarks(StudentMarksheetModel studentMarksheetModel, MarksheetForOtherAndAcademicBothListModel completeReturn, String latestLevelTwoPrintName) {
        List<NameValueModel> remarkModels = classTeacherStudentRemarkDAO.findAllSubTypeRemarksByIds(studentMarksheetModel.getAdmissionId(), studentMarksheetModel.getBatchId(),
                studentMarksheetModel.getPeriodId());
        return remarkModels.stream().filter(Objects::nonNull)
                .filter(nameValueModel -> AssignRemarkUserTypeEnum.CLASS_TEACHER.getCodeName().equalsIgnoreCase(nameValueModel.getSecondValue()))
                .filter(nameValueModel -> latestLevelTwoPrintName != null && latestLevelTwoPrintName.equalsIgnoreCase(completeReturn.getEvaluationPlanName())).filter(nameValueModel -> latestLevelTwoPrintName.equalsIgnoreCase(nameValueModel.getCode()))
                .filter(Objects::nonNull)

                .map(NameValueModel::getValue).collect(Collectors.toList());
    }

    /**
     * Sorts a course's type-level rows in place by trimmed level-one plan name, with null names
     * first and equal names keeping their order because List.sort is stable. An empty or null list
     * is left alone.
     */
    private void sortTypeLevelListByName(CourseMarksheetModel evaluationPlanMarksheetData) {
        if (evaluationPlanMarksheetData.getEvaluationPlanLevelWiseMarksheetModels() != null && !evaluationPlanMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().isEmpty()) {
            evaluationPlanMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().sort((object1, object2) -> {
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
     * Same in-place, null-first ordering for sub-type rows, keyed on the trimmed level-two plan
     * name rather than the print name.
     */
    private void sortSubTypeListByPrintName(EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData) {
        if (evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels() != null && !evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().isEmpty()) {
            evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().sort((object1, object2) -> {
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
     * Same in-place, null-first ordering for method rows, keyed on the trimmed level-three plan
     * name. This order becomes the order of rows in each subject's method list.
     */
    private void sortMethodListByPrintName(EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData) {
        if (evaluationSubTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels() != null && !evaluationSubTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().isEmpty()) {
            evaluationSubTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().sort((object1, object2) -> {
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

    /**
     * Sums the absent records of every attendance summary for this admission and period; an empty
     * result gives zero days absent.
     */
    @Override
    public void attendanceSettings(StudentMarksheetModel studentMarksheetModel, MarksheetForOtherAndAcademicBothListModel completeReturn) {
        List<AttendanceSummary> attendanceSummary = studentProgramAttendanceDetailDAO.findAttendanceForMarksheet(studentMarksheetModel.getAdmissionId(), studentMarksheetModel.getPeriodId());
        Long totalSum = attendanceSummary.stream().mapToLong(AttendanceSummary::getAbsentRecords).sum();
        completeReturn.setNoOfDaysAbsent(totalSum);
        JOB_LOGGER.info("Sum Of Absent Count :: " + completeReturn.getNoOfDaysAbsent());
    }

}
