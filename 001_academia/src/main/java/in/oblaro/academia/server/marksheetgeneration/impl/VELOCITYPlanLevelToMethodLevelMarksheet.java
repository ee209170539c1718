/*
 * Builds report-card data for a fixed set of template codes by filling one
 * MarksheetForOtherAndAcademicBothListModel from a StudentMarksheetModel and DAO lookups. The
 * header hooks fill in the teacher, signature, student, section and period details, and the remark
 * and attendance hooks add the class teacher remark, the full remark list and the absent days.
 * Course evaluation plans are flattened from type, sub-type and method levels into one row per
 * method, given a course sequence and short name, then split into four period lists. Other plans
 * are sorted level by level and flattened into their own rows. All hooks write into the same
 * completeReturn, where the marksheet header keeps the first non-empty value set.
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
import in.oblaro.academia.server.dao.CourseDAO;
import in.oblaro.academia.server.dao.FacultyDocumentDAO;
import in.oblaro.academia.server.dao.GradeDAO;
import in.oblaro.academia.server.dao.MarksheetJobDetailsDAO;
import in.oblaro.academia.server.dao.MedicalHistoryDAO;
import in.oblaro.academia.server.dao.PhysicalCharacteristicsDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.SectionDAO;
import in.oblaro.academia.server.dao.StudentOtherInformationDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.marksheetgeneration.SchoolTypeLevelMarkSheetAbstractModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;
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
public class VELOCITYPlanLevelToMethodLevelMarksheet extends SchoolTypeLevelMarkSheetAbstractModel {


     /**
      * Logger looked up by the name "PrintMarksheetJob" rather than by this class, so its messages
      * follow that job logger's configuration. It records the section fallback in setBasicDetails
      * and the skipped objects in otherHierarchyIteration.
      */
     public static final Logger JOB_LOGGER= LogManager.getLogger("PrintMarksheetJob");
    @Autowired
    @Qualifier("marksheetJobDetailsDAO")
    @Lazy
    private MarksheetJobDetailsDAO marksheetJobDetailsDAO;

    @Autowired
    @Lazy
    private AdmissionDAO admissionDAO;
    /**
     * Source of the remark rows that addClassTeacherRemark reads for the admission, batch and
     * period.
     */
    @Autowired
    @Lazy
    private ClassTeacherStudentRemarkDAO classTeacherStudentRemarkDAO;

    @Value("${document.constant.marksheet.location}")
    private String pdfLocation;

    /**
     * Root directory from the document.constant.base.dir property, which setClassTeacherSign puts
     * in front of the stored signature path.
     */
    @Value("${document.constant.base.dir}")
    private String baseDir;

    /**
     * Key under which each findAllSignature row carries the faculty id; the value is cast to Long,
     * so a row holding another numeric type would throw ClassCastException.
     */
    private static final String FACULTY_ID = "facultyId";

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
    /**
     * Loaded by period id in both setBasicDetails and attendanceSettings, once per call.
     */
    @Autowired
    @Lazy
    private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;
    @Autowired
    @Qualifier("medicalHistoryDAO")
    @Lazy
    private MedicalHistoryDAO medicalHistoryDAO;
    /**
     * Gives the student's section for an admission and period; a null result sends setBasicDetails
     * to the section fallback.
     */
    @Autowired
    @Lazy
    private ProgramBatchStudentDAO programBatchStudentDAO;

    @Autowired
    @Lazy
    private SectionDAO sectionDAO;
    /**
     * Resolves course ids to sequence and short name after the academic rows are built.
     */
    @Autowired
    @Lazy
    private CourseDAO courseDAO;

    /**
     * Supplies the signature rows, each holding a faculty id and a path, for setClassTeacherSign.
     */
    @Autowired
    @Lazy
    private FacultyDocumentDAO FacultyDocumentDAO;
    /**
     * Computes the attendance summary whose absent count attendanceSettings copies.
     */
    @Autowired
    @Lazy
    private StudentAttendanceDashboardStudentWiseService studentAttendanceDashboardStudentWiseService;
    /**
     * Compares the code case-insensitively with ten fixed template codes. equalsIgnoreCase returns
     * false for a null argument, so a null code gives false rather than throwing. A new template
     * handled by this builder needs its code added to this list.
     */
    @Override
    public Boolean isResponsibleFor(String templateCode) {
        return "REPORT_CARD_TEMPLATE_GR0000_CAMBRIDGE".equalsIgnoreCase(templateCode)
                || "REPORT_CARD_TEMPLATE_GR000_0_CAMBRIDGE".equalsIgnoreCase(templateCode)
                || "REPORT_CARD_TEMPLATE_GR0000_IEBDBE".equalsIgnoreCase(templateCode)
                || "REPORT_CARD_TEMPLATE_GR000_0_IEBDBE".equalsIgnoreCase(templateCode)
                || "REPORT_CARD_TEMPLATE_K1_IEBDBE_GIS".equalsIgnoreCase(templateCode)
                || "REPORT_CARD_TEMPLATE_K2_REC_IEBDBE_KENYA".equalsIgnoreCase(templateCode)
                || "REPORT_CARD_TEMPLATE_K1_IEBDBE_KENYA".equalsIgnoreCase(templateCode)
                || "REPORT_CARD_TEMPLATE_K2_REC_IEBDBE_GIS".equalsIgnoreCase(templateCode)
                || "REPORT_CARD_TEMPLATE_GR0000_0_IB".equalsIgnoreCase(templateCode)
                || "JC_TODDLERS_REPORT_CARD".equalsIgnoreCase(templateCode);
    }

    /**
     * Fills the header in a fixed order: teacher name, then signature, then student details from
     * the admission, then the publish date and extra parameters passed straight through from the
     * student model. setClassTeacherSign reads the class teacher id from completeReturn, so
     * whatever sets that id must run before it.
     */
    @Override
    public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel) {
        setClassTeacherName(studentMarksheetModel, completeReturn);
        setClassTeacherSign(studentMarksheetModel, completeReturn);
        // The admission with its person details is needed only by setBasicDetails, for the
        // institute name, birth date and names.
        Admission admission = admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getAdmissionId());
        setBasicDetails(completeReturn, studentMarksheetModel, admission);
        completeReturn.setPublishDate(studentMarksheetModel.getPublishDate());
        completeReturn.setAdditionalParameterList(studentMarksheetModel.getAdditionalParameterList());

    }
    /**
     * Looks up the class teacher's signature and stores its full path on the student model through
     * setVersion. The id goes into a one-element set because findAllSignature takes a set. Only a
     * non-null path for that id is used. Example: baseDir "docs" and path "sig/7.png", on a system
     * whose separator is '/', give "docs/sig/7.png". With no row, or a null path, the version is
     * left unchanged.
     */
    private void setClassTeacherSign(StudentMarksheetModel studentMarksheetModel, MarksheetForOtherAndAcademicBothListModel completeReturn) {
        Set<Long> facultyIds = new HashSet<Long>();
        facultyIds.add(completeReturn.getClassTeacherId());
        Map<Long, String> signaturePath = new HashMap<>();
        if (!facultyIds.isEmpty()) {
            List<Map> list = FacultyDocumentDAO.findAllSignature(facultyIds);
            for (Map signture :
                    list) {
                // Rows with the same faculty id overwrite each other in the map, so the last path
                // returned is the one used.
                signaturePath.put((Long) signture.get(FACULTY_ID), (String) signture.get("path"));
            }
        }
        if (signaturePath.containsKey(completeReturn.getClassTeacherId()) &&
                signaturePath.get(completeReturn.getClassTeacherId()) != null) {
            studentMarksheetModel.setVersion(baseDir + File.separatorChar + signaturePath.get(completeReturn.getClassTeacherId()));
        }
    }
    /**
     * Copies the code, name, program, batch and institute, then the period-level details. Birth
     * date and names are read only when the student has a person. First and last names are written
     * only when non-null, so a missing name never clears a value already on completeReturn.
     */
    private void setBasicDetails(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel,Admission admission){
        // Loaded first because the semester, intake year and academic term at the end of this
        // method all come from it.
        ProgramBatchPeriodConfiguration periodConfiguration = programBatchPeriodConfigurationDAO.findById(studentMarksheetModel.getPeriodId());
        completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
        completeReturn.setName(studentMarksheetModel.getStudentName());
        completeReturn.setProgram(studentMarksheetModel.getProgramName());
        completeReturn.setBatch(studentMarksheetModel.getBatchName());
        completeReturn.setProgram(studentMarksheetModel.getProgramName());
        completeReturn.setInstitute(admission.getAcademyLocation().getDisplayName());
        if(admission.getStudent().getPerson()!=null){
            completeReturn.setBirthDate(admission.getStudent().getPerson().getBirthDate());
            if(admission.getStudent().getPerson().getFirstName()!=null){
                completeReturn.setFirstName(admission.getStudent().getPerson().getFirstName());
            }
            if(admission.getStudent().getPerson().getLastName()!=null){
                completeReturn.setLastName(admission.getStudent().getPerson().getLastName());
            }
        }
        // The section comes from the student's program-batch record for this admission and period,
        // with the TRUE flag passed as given. When no record is found, the alternate name of the
        // section found by section id is used. An info line then logs the student's name,
        // admission, period, batch and section ids so the fallback can be traced in the job log.
        NameValueModel sectionNameValueModel = programBatchStudentDAO.findSectionByAdmPeriodId(studentMarksheetModel.getAdmissionId(), studentMarksheetModel.getPeriodId(), Boolean.TRUE);
        if (sectionNameValueModel != null) {
            completeReturn.setSection(sectionNameValueModel.getValue());
        } else {
            Section section = sectionDAO.findById(studentMarksheetModel.getSectionId());
            completeReturn.setSection(section.getAlternateName());

            JOB_LOGGER.info("Marksheet PBS not found for student: " + studentMarksheetModel.getStudentName()
                    + ", admissionId:" + studentMarksheetModel.getAdmissionId() + ", periodId:" + studentMarksheetModel.getPeriodId()
                    + ", batchId:" + studentMarksheetModel.getBatchId() + ", sectionId:" + studentMarksheetModel.getSectionId());
        }
        // The semester uses the period's print name. Intake year and academic term are set
        // together, and only when the batch has an intake year, so a period that has a term but no
        // intake year leaves both unset.
        completeReturn.setSemester(periodConfiguration.getPrintName());
        if(periodConfiguration.getBatch().getIntakeYear()!=null){
            completeReturn.setInTakeYear(periodConfiguration.getBatch().getIntakeYear().getValue());
            completeReturn.setAcademicTerm(periodConfiguration.getAcademicTerm().getValue());
        }
    }

    /**
     * Loads every remark for the admission, batch and period. The class teacher remark is the
     * value of a row whose second value equals the class-teacher code name and whose code is null.
     * Each match overwrites the one before, so with two such rows the later one in list order is
     * kept. The full list, including that row, is also stored as the remark list.
     */
    @Override
    public void addClassTeacherRemark(MarksheetForOtherAndAcademicBothListModel completeReturn,StudentMarksheetModel studentMarksheetModel){
       List<NameValueModel> remarkModels = classTeacherStudentRemarkDAO.findAllRemarksByIds(studentMarksheetModel.getAdmissionId(), studentMarksheetModel.getBatchId(), studentMarksheetModel.getPeriodId());
       remarkModels.stream().forEach( model -> {
            if(AssignRemarkUserTypeEnum.CLASS_TEACHER.toCodeName().equals(model.getSecondValue()) && null==model.getCode())
                completeReturn.setClassTeacherRemark(model.getValue());
        });
        completeReturn.setRemarkList(remarkModels);
    }

    /**
     * Turns each course's evaluation plan into printable rows. For every course it scans all
     * objects and uses only EvaluationPlanLevelWiseMarksheetModel instances whose plan id equals
     * the course's (both non-null) and whose course variant id matches. A matched plan with no
     * children gives one remark-only row; otherwise each sub-type and method pair gives one row.
     * Afterwards the rows get course sequence and short name, are split into period lists, the
     * plan name is built from the collected type names, and sortList becomes the main row list.
     */
    @Override
    public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn, MarksheetJobDetailsModel marksheetJobDetailsModel, Map<String, RevisedGradeModel> revisedGradeData, Map<String, String> genericRemarkMap, Map<String, ExamStudentAverageModel> studentAverageMap, Map<String, ExamStudentAverageModel> courseAverageMap, Map<Long, NameValueModel> succedingPrograms, Map<String, Boolean> whetherEquivalentEventInCourseMap, Map<String, Boolean> whetherCourseRepetition, StudentMarksheetModel studentMarksheetModel, List<Object> objects, Set<Object> notAvailableObjectsInMarksheet) {
        // sortList holds the rows that reach the output, courseIds gets one course id per row
        // built for the later course lookup, and typeNameSet gathers distinct level-one names for
        // the plan name.
        List<MarksheetStudentLevelThreeModel> sortList = new ArrayList<>();
        List<Long> courseIds = new ArrayList<>();
        Set<String> typeNameSet = new HashSet<>(2);
        // Rows from courses whose considerForPromotion is false are collected here, apart from
        // sortList.
        List<MarksheetStudentLevelThreeModel> nonPromotionalCourseModels = new ArrayList<>();
        for (CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {
            for (Object object : objects) {
                if (object instanceof EvaluationPlanLevelWiseMarksheetModel) {
                    EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData = (EvaluationPlanLevelWiseMarksheetModel) object;
                    if (courseMarksheetData.getEvaluationPlanId() != null && evaluationTypeMarksheetData.getEvaluationPlanId() != null &&
                            courseMarksheetData.getEvaluationPlanId().equals(evaluationTypeMarksheetData.getEvaluationPlanId()) &&
                            courseMarksheetData.getCourseVariantId().equals(evaluationTypeMarksheetData.getCourseVariantId())) {
                        //If course has evaluation plan but plan doesn't have Type , Sub-Type and method, It will be considered only for remark
                        MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModelForOnlyRemark = null;
                        // A plan without type-level children still gets one row so that its remark
                        // and generic remark print. Type, sub-type and method names all take the
                        // level-one print name, and no marks or absent statuses are set. The row
                        // goes into sortList whatever the course's promotion flag, and continue
                        // moves on to the next object.
                        if (evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels() == null ||
                                evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().isEmpty()) {
                            marksheetStudentLevelThreeModelForOnlyRemark = new MarksheetStudentLevelThreeModel();
                            marksheetStudentLevelThreeModelForOnlyRemark.setEvaluationPlanOneId(evaluationTypeMarksheetData.getEvaluationPlanOneId());
                            marksheetStudentLevelThreeModelForOnlyRemark.setPlanName(evaluationTypeMarksheetData.getPlanPrintName());
                            marksheetStudentLevelThreeModelForOnlyRemark.setTypeName(evaluationTypeMarksheetData.getLevelOnePrintName());
                            marksheetStudentLevelThreeModelForOnlyRemark.setMethodName(evaluationTypeMarksheetData.getLevelOnePrintName());
                            marksheetStudentLevelThreeModelForOnlyRemark.setSubTypeName(evaluationTypeMarksheetData.getLevelOnePrintName());
                            marksheetStudentLevelThreeModelForOnlyRemark.setProgram(studentMarksheetModel.getProgramName());
                            marksheetStudentLevelThreeModelForOnlyRemark.setCourseId(courseMarksheetData.getCourseId());
                            marksheetStudentLevelThreeModelForOnlyRemark.setPaperCode(courseMarksheetData.getCourseCode());
                            marksheetStudentLevelThreeModelForOnlyRemark.setPaperName(courseMarksheetData.getCourseName());
                            marksheetStudentLevelThreeModelForOnlyRemark.setTypeRemark(evaluationTypeMarksheetData.getRemark());
                            marksheetStudentLevelThreeModelForOnlyRemark.setGenericRemark(evaluationTypeMarksheetData.getGenericRemark());
                            // levelValue is overwritten by each matched plan, so after the loops
                            // it holds the level-one name of the last match.
                            completeReturn.setLevelValue(evaluationTypeMarksheetData.getLevelOnePrintName());
                            typeNameSet.add(evaluationTypeMarksheetData.getLevelOnePrintName());
                            courseIds.add(courseMarksheetData.getCourseId());
                            sortList.add(marksheetStudentLevelThreeModelForOnlyRemark);
                            continue;
                        }
                        for (EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData : evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
                            for (EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData : evaluationSubTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
                                // Rows are built per method: a type with 2 sub-types of 3 methods
                                // each gives 6 rows, and the course id is added to courseIds 6
                                // times.
                                MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
                                courseIds.add(courseMarksheetData.getCourseId());
                                marksheetStudentLevelThreeModel.setCourseId(courseMarksheetData.getCourseId());
                                marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getCourseCode());
                                marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());
                                marksheetStudentLevelThreeModel.setEvalutionPlanId(courseMarksheetData.getEvaluationPlanId());
                                completeReturn.setLevelValue(evaluationTypeMarksheetData.getLevelOnePrintName());
                                typeNameSet.add(evaluationTypeMarksheetData.getLevelOnePrintName());
                                // Only the first non-empty header is kept; later plans in this
                                // loop, and otherHierarchyIteration, leave it as it is once set.
                                if(completeReturn.getMarksheetHeader()==null || completeReturn.getMarksheetHeader().equalsIgnoreCase("")) {
                                    completeReturn.setMarksheetHeader(evaluationTypeMarksheetData.getLevelOnePrintName());
                                }
                                // The course remark fills both the general and the plan remark
                                // fields; the type and sub-type remarks come from their own
                                // levels.
                                marksheetStudentLevelThreeModel.setRemarks(courseMarksheetData.getRemark());
                                marksheetStudentLevelThreeModel.setPlanRemark(courseMarksheetData.getRemark());
                                marksheetStudentLevelThreeModel.setTypeRemark(evaluationTypeMarksheetData.getRemark());
                                marksheetStudentLevelThreeModel.setSubTypeRemark(evaluationSubTypeMarksheetData.getRemark());
                                // Each of the four levels gets its absent-dash status copied, with
                                // null turned into "PRESENT", so these rows never carry a null
                                // status. The plan level takes the course's status.
                                if(courseMarksheetData.getAbsentDashStatus()==null) {
                                    marksheetStudentLevelThreeModel.setPlanAbsentDashStatus("PRESENT");
                                }
                                else{
                                    marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(courseMarksheetData.getAbsentDashStatus());
                                }
                                if(evaluationTypeMarksheetData.getAbsentDashStatus()==null) {
                                    marksheetStudentLevelThreeModel.setTypeAbsentDashStatus("PRESENT");
                                }
                                else{
                                    marksheetStudentLevelThreeModel.setTypeAbsentDashStatus(evaluationTypeMarksheetData.getAbsentDashStatus());
                                }
                                if(evaluationSubTypeMarksheetData.getAbsentDashStatus()==null) {
                                    marksheetStudentLevelThreeModel.setSubTypeAbsentDashStatus("PRESENT");
                                }
                                else{
                                    marksheetStudentLevelThreeModel.setSubTypeAbsentDashStatus(evaluationSubTypeMarksheetData.getAbsentDashStatus());
                                }
                                if(evaluationMethodMarksheetData.getAbsentDashStatus()==null){
                                    marksheetStudentLevelThreeModel.setMethodAbsentDashStatus("PRESENT");
                                }
                                else{
                                    marksheetStudentLevelThreeModel.setMethodAbsentDashStatus(evaluationMethodMarksheetData.getAbsentDashStatus());
                                }
                                // The plan-one id comes from the type and the plan-two id from the
                                // sub-type; the method id is set further down from
                                // EvaluationPlanThreeId.
                                marksheetStudentLevelThreeModel.setEvaluationPlanOneId(evaluationTypeMarksheetData.getEvaluationPlanOneId());
                                marksheetStudentLevelThreeModel.setEvaluationPlanTwoId(evaluationSubTypeMarksheetData.getEvaluationPlanTwoId());
                                marksheetStudentLevelThreeModel.setPlanName(evaluationTypeMarksheetData.getPlanPrintName());
                                // Course-level results (mark or grade flag, credits, grade, grade
                                // point, effective marks) are repeated on every row of the course,
                                // and obtained credits fill both credits and obtainedCredits.
                                marksheetStudentLevelThreeModel.setMarkOrGrade(courseMarksheetData.getMarksOrGrade());
                                marksheetStudentLevelThreeModel.setCredits(courseMarksheetData.getObtainedCredits());
                                marksheetStudentLevelThreeModel.setCreditsOffered(courseMarksheetData.getCreditsOffered());
                                marksheetStudentLevelThreeModel.setObtainedCredits(courseMarksheetData.getObtainedCredits());
                                marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade());
                                marksheetStudentLevelThreeModel.setGradePointObtained(courseMarksheetData.getGradePoint());
                                marksheetStudentLevelThreeModel.setEffectiveMarks(courseMarksheetData.getEffectiveMarks());
                                // Falls back to the plan-one name when the level-one print name is
                                // null.
                                marksheetStudentLevelThreeModel.setTypeName(evaluationTypeMarksheetData.getLevelOnePrintName() != null ? evaluationTypeMarksheetData.getLevelOnePrintName() : evaluationTypeMarksheetData.getEvaluationPlanOneName());
                                // A MARK type with no absent-dash status gets its obtained marks
                                // and, when present, the parsed maximum. A non-numeric maximum
                                // makes Double.parseDouble throw NumberFormatException, which
                                // nothing in this method catches. A MARK type with any status gets
                                // no type marks. A GRADE type gets marks, grade and grade point,
                                // whatever its status.
                                if (evaluationTypeMarksheetData.getMarksOrGrade() != null && evaluationTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK") && evaluationTypeMarksheetData.getAbsentDashStatus()==null) {
                                    marksheetStudentLevelThreeModel.setTypeMarksObtained(evaluationTypeMarksheetData.getEffectiveMarks());
                                    if(evaluationTypeMarksheetData.getMaxMarksOrGrade()!=null) {
                                        marksheetStudentLevelThreeModel.setTypeTotalMarks(Double.parseDouble(evaluationTypeMarksheetData.getMaxMarksOrGrade()));
                                    }
                                } else if (evaluationTypeMarksheetData.getMarksOrGrade() != null && evaluationTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE")) {
                                    marksheetStudentLevelThreeModel.setTypeMarksObtained(evaluationTypeMarksheetData.getEffectiveMarks());
                                    marksheetStudentLevelThreeModel.setTypeGradeObtained(evaluationTypeMarksheetData.getGrade());
                                    marksheetStudentLevelThreeModel.setTypeGradePointObtained(evaluationTypeMarksheetData.getGradePoint());
                                    // Display grade: DASH gives "-", ABSENT gives "ABS", any other
                                    // non-empty status leaves it unset, and no status copies the
                                    // max marks-or-grade string when it is non-null. Example:
                                    // status ABSENT with grade "B" shows "ABS" while
                                    // typeGradeObtained still holds "B".
                                    if (evaluationTypeMarksheetData.getAbsentDashStatus() != null && !evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
                                        if (evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
                                            marksheetStudentLevelThreeModel.setTypeGrade("-");
                                        } else if (evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
                                            marksheetStudentLevelThreeModel.setTypeGrade("ABS");
                                        }
                                    } else if (evaluationTypeMarksheetData.getAbsentDashStatus() == null || evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
                                        if(evaluationTypeMarksheetData.getMaxMarksOrGrade()!=null) {
                                            marksheetStudentLevelThreeModel.setTypeGrade(evaluationTypeMarksheetData.getMaxMarksOrGrade());
                                        }
                                    }
                                }
                                // The sub-type name is set only for mark-based sub-types, and here
                                // MARK does not depend on the absent status. A grade-based
                                // sub-type gets only a display grade, following the same DASH,
                                // ABSENT and maximum-string rules as the type level, with no
                                // obtained grade or grade point.
                                if (evaluationSubTypeMarksheetData.getMarksOrGrade() != null && evaluationSubTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")) {
                                    marksheetStudentLevelThreeModel.setSubTypeName(evaluationSubTypeMarksheetData.getLevelTwoPrintName());
                                    marksheetStudentLevelThreeModel.setSubTypeMarksObtained(evaluationSubTypeMarksheetData.getEffectiveMarks());
                                    if(evaluationSubTypeMarksheetData.getMaxMarksOrGrade()!=null) {
                                        marksheetStudentLevelThreeModel.setSubTypeTotalMarks(Double.parseDouble(evaluationSubTypeMarksheetData.getMaxMarksOrGrade()));
                                    }
                                } else if (evaluationSubTypeMarksheetData.getMarksOrGrade() != null && evaluationSubTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE")) {
                                    if (evaluationSubTypeMarksheetData.getAbsentDashStatus() != null && !evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
                                        if (evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
                                            marksheetStudentLevelThreeModel.setSubTypeGrade("-");
                                        } else if (evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
                                            marksheetStudentLevelThreeModel.setSubTypeGrade("ABS");
                                        }
                                    } else if (evaluationSubTypeMarksheetData.getAbsentDashStatus() == null || evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
                                        if(evaluationSubTypeMarksheetData.getMaxMarksOrGrade()!=null) {
                                            marksheetStudentLevelThreeModel.setSubTypeGrade(evaluationSubTypeMarksheetData.getMaxMarksOrGrade());
                                        }
                                    }
                                }
                                // The method's level-one print name joins the type name set as
                                // well; null entries are filtered out before the plan name is
                                // built.
                                typeNameSet.add(evaluationMethodMarksheetData.getLevelOnePrintName());
                                marksheetStudentLevelThreeModel.setEvaluationMethodId(evaluationMethodMarksheetData.getEvaluationPlanThreeId());
                                marksheetStudentLevelThreeModel.setMethodName(evaluationMethodMarksheetData.getLevelThreePrintName());
                                // A MARK method gets obtained marks plus the parsed maximum, with
                                // the same parsing rule as above. For a GRADE method the obtained
                                // and display grades both start as the method grade. DASH or
                                // ABSENT replace the display with "-" or "ABS"; with no status,
                                // the display is set to the grade again when a maximum exists.
                                if (evaluationMethodMarksheetData.getMarksOrGrade() != null && evaluationMethodMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")) {
                                    marksheetStudentLevelThreeModel.setMethodMarksObtained(evaluationMethodMarksheetData.getEffectiveMarks());
                                    if(evaluationMethodMarksheetData.getMaxMarksOrGrade()!=null) {
                                        marksheetStudentLevelThreeModel.setMethodTotalMarks(Double.parseDouble(evaluationMethodMarksheetData.getMaxMarksOrGrade()));
                                    }
                                } else if (evaluationMethodMarksheetData.getMarksOrGrade() != null && evaluationMethodMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE")) {
                                    marksheetStudentLevelThreeModel.setMethodGradeObtained(evaluationMethodMarksheetData.getGrade());
                                    marksheetStudentLevelThreeModel.setMethodGrade(evaluationMethodMarksheetData.getGrade());
                                    marksheetStudentLevelThreeModel.setMethodGradePointObtained(evaluationMethodMarksheetData.getGradePoint());
                                    if (evaluationMethodMarksheetData.getAbsentDashStatus() != null && !evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
                                        if (evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
                                            marksheetStudentLevelThreeModel.setMethodGrade("-");
                                        } else if (evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
                                            marksheetStudentLevelThreeModel.setMethodGrade("ABS");
                                        }
                                    } else if (evaluationMethodMarksheetData.getAbsentDashStatus() == null || evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
                                        if(evaluationMethodMarksheetData.getMaxMarksOrGrade()!=null) {
                                            marksheetStudentLevelThreeModel.setMethodGrade(evaluationMethodMarksheetData.getGrade());
                                        }
                                    }
                                }
                                // The generic remark comes from the type level, not from the
                                // course.
                                marksheetStudentLevelThreeModel.setGenericRemark(evaluationTypeMarksheetData.getGenericRemark());
                                // Only an explicit false leaves the row out of sortList; null or
                                // true puts it in.
                                if (courseMarksheetData.getConsiderForPromotion() != null && !courseMarksheetData.getConsiderForPromotion())
                                    nonPromotionalCourseModels.add(marksheetStudentLevelThreeModel);
                                else
                                    sortList.add(marksheetStudentLevelThreeModel);
                            }
                        }
                    }
                }
            }
        }
        // The course lookup runs once, after all rows are built. A course missing from the result
        // leaves its rows without sequence or short name, and those rows land in the period-four
        // list.
        List<NameValueModel> courses = courseDAO.findCoursesByIDS(courseIds);
        Map<Long, Integer> convertCourseListToMap = convertCourseListToMap(courses);
        Map<Long, String> cousreShortDescMap = getCourseShortDesc(courses);
        populateCourseDescription(sortList,convertCourseListToMap,cousreShortDescMap);
        courseWiseListSplit(sortList,completeReturn);
        // Type names are sorted in natural String order, which is case-sensitive, so "Zeta" comes
        // before "alpha". Names {"Term 2", "Term 1", "Annual"} give "Annual/Term 1": only the
        // first two are joined, a single name is used alone, and with none the plan name stays
        // unset.
        List<String> sortedList = typeNameSet.stream().filter(n -> n != null).sorted(Comparator.comparing(n -> n.toString()))
                .collect(Collectors.toList());
        if (!sortedList.isEmpty()) {
            if (sortedList.size() >= 2)
                completeReturn.setEvaluationPlanName(sortedList.get(0) + "/" + sortedList.get(1));
            else
                completeReturn.setEvaluationPlanName(sortedList.get(0));
        }
        // Stored after populateCourseDescription, so the rows already carry sequence and short
        // name; the period lists refer to the same row objects.
        completeReturn.setMarksheetStudentLevelThreeModels(sortList);

    }
    /**
     * For each row, copies the course's sequence and short name when that course id is in the
     * maps; a missing id leaves the row's fields untouched.
     */
    private void populateCourseDescription(List<MarksheetStudentLevelThreeModel> sortList, Map<Long, Integer> convertCourseListToMap, Map<Long, String> cousreShortDescMap) {
        for (MarksheetStudentLevelThreeModel model :
                sortList) {
            if(convertCourseListToMap.containsKey(model.getCourseId())){
                model.setProgramPeriodSeq(convertCourseListToMap.get(model.getCourseId()));
            }
            if(cousreShortDescMap.containsKey(model.getCourseId())){
                model.setCourseShortName(cousreShortDescMap.get(model.getCourseId()));
            }
        }
    }
    /**
     * Maps course id to sequence; if the list holds duplicate ids, HashMap.put keeps the last one,
     * and the value put returns is not needed.
     */
    private Map<Long, Integer> convertCourseListToMap(List<NameValueModel> courses) {
        Map<Long,Integer> map = new HashMap<>();
        courses.forEach(c->{
         Integer integer = map.put(c.getId(),c.getSequence());
        });
        return map;
    }
    /**
     * Maps course id to the course's value, used as the short name; duplicate ids resolve to the
     * last entry, as with the sequence map.
     */
    private Map<Long, String> getCourseShortDesc(List<NameValueModel> courses) {
        Map<Long,String> map = new HashMap<>();
        courses.forEach(c->{
            String s = map.put(c.getId(),c.getValue());
        });
        return map;
    }

    /**
     * To set the marks and grades
     * @param evaluationTypeMarksheetData
     * @param marksheetStudentLevelThreeModel
     */
    private void marksOrGradeSetting(EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData, MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel) {
        // Fills type-level values; it is called only from the GRADE-method branch of
        // otherHierarchyIteration. A MARK type with no status gets marks, the parsed maximum and
        // the parsed minimum, and either parse throws NumberFormatException on non-numeric text. A
        // GRADE type gets grade and grade point only. Any other flag, or a MARK type with a
        // status, leaves the row untouched.
        if (evaluationTypeMarksheetData.getMarksOrGrade() != null && evaluationTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK") && evaluationTypeMarksheetData.getAbsentDashStatus()==null) {
            marksheetStudentLevelThreeModel.setTypeMarksObtained(evaluationTypeMarksheetData.getEffectiveMarks());
            if(evaluationTypeMarksheetData.getMaxMarksOrGrade()!=null) {
                marksheetStudentLevelThreeModel.setTypeTotalMarks(Double.parseDouble(evaluationTypeMarksheetData.getMaxMarksOrGrade()));
            }
            if(evaluationTypeMarksheetData.getMinMarksOrGrade()!=null){
                marksheetStudentLevelThreeModel.setTypeMinMarks(Double.parseDouble(evaluationTypeMarksheetData.getMinMarksOrGrade()));
            }
        } else if (evaluationTypeMarksheetData.getMarksOrGrade() != null && evaluationTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE")) {
            marksheetStudentLevelThreeModel.setTypeGradeObtained(evaluationTypeMarksheetData.getGrade());
            marksheetStudentLevelThreeModel.setTypeGradePointObtained(evaluationTypeMarksheetData.getGradePoint());
        }
    }

    /**
     * Builds rows from plans not tied to courses. Each other plan is matched against objects
     * flagged as other plans with the same plan id and section id. Each match has its levels
     * sorted by trimmed name, and one row is made per method. An exception while handling one
     * object is logged and that object skipped, but rows already added stay. The collected list
     * becomes otherEvalPlanModels.
     */
    @Override
    public void otherHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel, List<Object> objects) {
        List<MarksheetStudentLevelThreeModel> otherEPSortList = new ArrayList<>();
        for (EvaluationPlanLevelWiseMarksheetModel otherPlan : studentMarksheetModel.getOtherPlanMarksheetModels()) {
            for (Object object : objects) {
                if (object instanceof EvaluationPlanLevelWiseMarksheetModel) {
                    try {
                        EvaluationPlanLevelWiseMarksheetModel otherPlanLevelObject = (EvaluationPlanLevelWiseMarksheetModel) object;
                        // getWetherOtherEvalPlan must be TRUE, and null counts as not an other
                        // plan. Section ids are compared with equals called on the object's
                        // section id.
                        if (otherPlan.getEvaluationPlanId() != null && otherPlanLevelObject.getEvaluationPlanId() != null &&
                                otherPlan.getEvaluationPlanId().equals(otherPlanLevelObject.getEvaluationPlanId()) &&
                                otherPlanLevelObject.getWetherOtherEvalPlan() != null && otherPlanLevelObject.getWetherOtherEvalPlan() &&
                                otherPlanLevelObject.getSectionId().equals(otherPlan.getSectionId())) {
                            if (otherPlan.getEvaluationPlanLevelWiseMarksheetModels() != null && !otherPlan.getEvaluationPlanLevelWiseMarksheetModels().isEmpty()) {

                                // Orders the other plan's type-level children by trimmed plan-one
                                // name, with null names before all named ones. Example: " Music",
                                // "Art" and null sort as null, "Art", " Music". The loop below
                                // reads the list through the same getter. A null list is not
                                // sorted; the loop then throws NullPointerException, which the
                                // catch logs.
                                Collections.sort(otherPlan.getEvaluationPlanLevelWiseMarksheetModels(), new Comparator<EvaluationPlanLevelWiseMarksheetModel>() {
                                    @Override
                                    public int compare(EvaluationPlanLevelWiseMarksheetModel object1, EvaluationPlanLevelWiseMarksheetModel object2) {
                                        if (object1.getEvaluationPlanOneName() != null && object2.getEvaluationPlanOneName() == null) {
                                            return 1;
                                        }
                                        if (object1.getEvaluationPlanOneName() == null && object2.getEvaluationPlanOneName() != null) {
                                            return -1;
                                        }
                                        if (object1.getEvaluationPlanOneName() != null && object2.getEvaluationPlanOneName() != null) {
                                            return object1.getEvaluationPlanOneName().trim().compareTo(object2.getEvaluationPlanOneName().trim());
                                        }
                                        return 0;
                                    }
                                });
                            }
                            for (EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData : otherPlan.getEvaluationPlanLevelWiseMarksheetModels()) {
                                if (evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels() != null && !evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().isEmpty()) {
                                    // Orders the sub-types by trimmed plan-two name, nulls first,
                                    // with the same rules and null-list behaviour as the type
                                    // level.
                                    Collections.sort(evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels(), new Comparator<EvaluationPlanLevelWiseMarksheetModel>() {
                                        @Override
                                        public int compare(EvaluationPlanLevelWiseMarksheetModel object1, EvaluationPlanLevelWiseMarksheetModel object2) {
                                            if (object1.getEvaluationPlanTwoName() != null && object2.getEvaluationPlanTwoName() == null) {
                                                return 1;
                                            }
                                            if (object1.getEvaluationPlanTwoName() == null && object2.getEvaluationPlanTwoName() != null) {
                                                return -1;
                                            }
                                            if (object1.getEvaluationPlanTwoName() != null && object2.getEvaluationPlanTwoName() != null) {
                                                return object1.getEvaluationPlanTwoName().trim().compareTo(object2.getEvaluationPlanTwoName().trim());
                                            }
                                            return 0;
                                        }
                                    });
                                }
                                for (EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData : evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
                                    if (evaluationSubTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels() != null && !evaluationSubTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().isEmpty()) {
                                        // Orders the methods by trimmed plan-three name, nulls
                                        // first, so rows within a sub-type come out in that order.
                                        Collections.sort(evaluationSubTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels(), new Comparator<EvaluationPlanLevelWiseMarksheetModel>() {
                                            @Override
                                            public int compare(EvaluationPlanLevelWiseMarksheetModel object1, EvaluationPlanLevelWiseMarksheetModel object2) {
                                                if (object1.getEvaluationPlanThreeName() != null && object2.getEvaluationPlanThreeName() == null) {
                                                    return 1;
                                                }
                                                if (object1.getEvaluationPlanThreeName() == null && object2.getEvaluationPlanThreeName() != null) {
                                                    return -1;
                                                }
                                                if (object1.getEvaluationPlanThreeName() != null && object2.getEvaluationPlanThreeName() != null) {
                                                    return object1.getEvaluationPlanThreeName().trim().compareTo(object2.getEvaluationPlanThreeName().trim());
                                                }
                                                return 0;
                                            }
                                        });
                                    }
                                    for (EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData : evaluationSubTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
                                        // Sets the header from the type only while none exists
                                        // yet, following the same first-value rule as the academic
                                        // rows.
                                        if(completeReturn.getMarksheetHeader()==null || completeReturn.getMarksheetHeader().equalsIgnoreCase("")) {
                                            completeReturn.setMarksheetHeader(evaluationTypeMarksheetData.getLevelOnePrintName());
                                        }
                                        MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
                                        // Other plans have no course, so paper code, paper name
                                        // and plan name all use the type's plan print name.
                                        marksheetStudentLevelThreeModel.setPaperCode(evaluationTypeMarksheetData.getPlanPrintName());
                                        marksheetStudentLevelThreeModel.setPaperName(evaluationTypeMarksheetData.getPlanPrintName());
                                        // The type remark is set only when non-empty, so an empty
                                        // remark leaves the field null.
                                        if(evaluationTypeMarksheetData.getRemark()!=null && !evaluationTypeMarksheetData.getRemark().equals("")){
                                            marksheetStudentLevelThreeModel.setTypeRemark(evaluationTypeMarksheetData.getRemark());
                                        }
                                        // Plan and type statuses are copied as they are, null
                                        // included; only sub-type and method statuses turn null
                                        // into "PRESENT".
                                        marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(otherPlan.getAbsentDashStatus());
                                        marksheetStudentLevelThreeModel.setTypeAbsentDashStatus(evaluationTypeMarksheetData.getAbsentDashStatus());
                                        if(evaluationSubTypeMarksheetData.getAbsentDashStatus()==null){
                                            marksheetStudentLevelThreeModel.setSubTypeAbsentDashStatus("PRESENT");
                                        }
                                        else{
                                            marksheetStudentLevelThreeModel.setSubTypeAbsentDashStatus(evaluationSubTypeMarksheetData.getAbsentDashStatus());
                                        }
                                        if(evaluationMethodMarksheetData.getAbsentDashStatus()==null){
                                            marksheetStudentLevelThreeModel.setMethodAbsentDashStatus("PRESENT");
                                        }
                                        else{
                                            marksheetStudentLevelThreeModel.setMethodAbsentDashStatus(evaluationMethodMarksheetData.getAbsentDashStatus());
                                        }
                                        marksheetStudentLevelThreeModel.setPlanName(evaluationTypeMarksheetData.getPlanPrintName());
                                        // Raw plan and plan-one names are kept for ordering, apart
                                        // from the printed names.
                                        marksheetStudentLevelThreeModel.setPlanNameForSorting(evaluationTypeMarksheetData.getEvaluationPlanName());
                                        marksheetStudentLevelThreeModel.setTypeNameForSorting(evaluationTypeMarksheetData.getEvaluationPlanOneName());
                                        // Result fields come from the other plan itself, so every
                                        // row of one plan shares them.
                                        marksheetStudentLevelThreeModel.setMarkOrGrade(otherPlan.getMarksOrGrade());
                                        marksheetStudentLevelThreeModel.setGrade(otherPlan.getGrade());
                                        marksheetStudentLevelThreeModel.setGradePointObtained(otherPlan.getGradePoint());
                                        marksheetStudentLevelThreeModel.setEffectiveMarks(otherPlan.getEffectiveMarks());
                                        marksheetStudentLevelThreeModel.setTypeName(evaluationTypeMarksheetData.getLevelOnePrintName() != null ? evaluationTypeMarksheetData.getLevelOnePrintName() : evaluationTypeMarksheetData.getEvaluationPlanOneName());
                                        if (evaluationTypeMarksheetData.getMarksOrGrade() != null && evaluationTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK") && evaluationTypeMarksheetData.getAbsentDashStatus()==null) {

                                        }
                                        marksheetStudentLevelThreeModel.setEvaluationMethodId(evaluationMethodMarksheetData.getEvaluationPlanThreeId());
                                        marksheetStudentLevelThreeModel.setMethodName(evaluationMethodMarksheetData.getLevelThreePrintName());
                                        // A MARK method sets only marks and the parsed maximum,
                                        // with no type-level values. A GRADE method sets obtained
                                        // grade and grade point, fills type-level values through
                                        // marksOrGradeSetting, and sets the display grade: "-" for
                                        // DASH, "ABS" for ABSENT, the max marks-or-grade string
                                        // when there is no status, and nothing otherwise.
                                        if (evaluationMethodMarksheetData.getMarksOrGrade() != null && evaluationMethodMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")) {
                                            marksheetStudentLevelThreeModel.setMethodMarksObtained(evaluationMethodMarksheetData.getEffectiveMarks());
                                            if(evaluationMethodMarksheetData.getMaxMarksOrGrade()!=null) {
                                                marksheetStudentLevelThreeModel.setMethodTotalMarks(Double.parseDouble(evaluationMethodMarksheetData.getMaxMarksOrGrade()));
                                            }
                                        } else if (evaluationMethodMarksheetData.getMarksOrGrade() != null && evaluationMethodMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE")) {
                                            marksheetStudentLevelThreeModel.setMethodGradeObtained(evaluationMethodMarksheetData.getGrade());
                                            marksheetStudentLevelThreeModel.setMethodGradePointObtained(evaluationMethodMarksheetData.getGradePoint());
                                            marksOrGradeSetting(evaluationTypeMarksheetData, marksheetStudentLevelThreeModel);
                                            if (evaluationMethodMarksheetData.getAbsentDashStatus() != null &&
                                                    !evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
                                                if (evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
                                                    marksheetStudentLevelThreeModel.setMethodGrade("-");
                                                } else if (evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
                                                    marksheetStudentLevelThreeModel.setMethodGrade("ABS");
                                                }
                                            } else if (evaluationMethodMarksheetData.getAbsentDashStatus() == null ||
                                                    evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
                                                if(evaluationMethodMarksheetData.getMaxMarksOrGrade()!=null) {
                                                    marksheetStudentLevelThreeModel.setMethodGrade(evaluationMethodMarksheetData.getMaxMarksOrGrade());
                                                }
                                            }
                                        }
                                        // Each method row is appended as soon as it is built, so
                                        // rows finished before an exception in a later method
                                        // remain in the list.
                                        otherEPSortList.add(marksheetStudentLevelThreeModel);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Logs the student, admission and plan id with the exception, then
                        // continues with the next object.
                        JOB_LOGGER.error("Marksheet other plan rows skipped for student: " + studentMarksheetModel.getStudentName()
                                + ", admissionId:" + studentMarksheetModel.getAdmissionId() + ", evaluationPlanId:" + otherPlan.getEvaluationPlanId(), e);
                    }
                }
            }
        }
        // Always given the list built here, so a student with no matching other plans gets an
        // empty list rather than null.
        completeReturn.setOtherEvalPlanModels(otherEPSortList);
    }

    /**
     * Counts absent days: the period configuration gives the period start, and the service
     * summarises attendance for the admission and period from that start up to the exam result
     * date. Only a non-null absent count is written; otherwise any existing value is kept.
     */
    @Override
    public void attendanceSettings(StudentMarksheetModel studentMarksheetModel, MarksheetForOtherAndAcademicBothListModel completeReturn) {
        ProgramBatchPeriodConfiguration periodConfiguration = programBatchPeriodConfigurationDAO.findById(studentMarksheetModel.getPeriodId());
        AttendanceSummary attendanceSummary = studentAttendanceDashboardStudentWiseService.findAttendancePercentageByPeriod(studentMarksheetModel.getAdmissionId(),
                studentMarksheetModel.getPeriodId(),periodConfiguration.getProgramPeriodStart(),studentMarksheetModel.getExamResultDate());
        if(attendanceSummary.getAbsentRecords()!=null){
            completeReturn.setNoOfDaysAbsent(attendanceSummary.getAbsentRecords());
        }
    }
    /**
     * Splits rows into four lists by program period sequence. Sequences 1, 2 and 3 go to their own
     * lists, and every other value, including null, 0 and anything above 3, goes to the fourth.
     * Example: sequences 1, 3, 5 and null give one row in period one, one in period three and two
     * in period four. Integer.valueOf(n).equals avoids unboxing a null sequence. Each call
     * replaces all four lists on completeReturn.
     */
    public void courseWiseListSplit(List<MarksheetStudentLevelThreeModel> sortPlanList,MarksheetForOtherAndAcademicBothListModel completeReturn) {
        List<MarksheetStudentLevelThreeModel> periodOneData= new ArrayList<>();
        List<MarksheetStudentLevelThreeModel> periodTwoData = new ArrayList<>();
        List<MarksheetStudentLevelThreeModel> periodThreeData= new ArrayList<>();
        List<MarksheetStudentLevelThreeModel> periodFourData= new ArrayList<>();
        for (MarksheetStudentLevelThreeModel model :
                sortPlanList) {
            if(Integer.valueOf(1).equals(model.getProgramPeriodSeq())){
                periodOneData.add(model);
            }
            else if(Integer.valueOf(2).equals( model.getProgramPeriodSeq())){
                periodTwoData.add(model);
            }
            else if(Integer.valueOf(3).equals(model.getProgramPeriodSeq())){
                periodThreeData.add(model);
            }
            else{
                periodFourData.add(model);
            }
        }
        completeReturn.setPeriodOneData(periodOneData);
        completeReturn.setPeriodTwoData(periodTwoData);
        completeReturn.setPeriodThreeData(periodThreeData);
        completeReturn.setPeriodFourData(periodFourData);
    }
}
