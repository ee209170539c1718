/*
 * Builds the data model for the report-card template whose code is JC_TODDLERS_PLJ_REPORT_CARD, as
 * one implementation of the hooks declared by SchoolTypeLevelMarkSheetAbstractModel. generalSetup
 * fills the header: class teacher signature, student and batch details, institute logo path, age,
 * section and publish date. academicHierarchyIteration matches each course against the
 * evaluation-level rows, gathers remarks and evidence images per course name for the "Cycle 1" to
 * "Cycle 4" levels, and then fills four fixed course sections plus a personal comment section. The
 * last match in that loop leaves an evaluation plan name and status on completeReturn, and
 * getTeacherLevelRemarks reads that status to filter class-teacher remarks. attendanceSettings
 * adds up absence records for the student and period.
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
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.marksheetgeneration.SchoolTypeLevelMarkSheetAbstractModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;
import in.oblaro.academia.server.model.VelocityCourseWiseStaticModel;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.StudentAttendanceDashboardStudentWiseService;
import in.oblaro.academia.server.util.DAOUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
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
public class VelocityJCToddlersPLJMarksheetModelImpl extends SchoolTypeLevelMarkSheetAbstractModel {

    /**
     * Named logger shared with the print job, so the section-fallback message below lands in that
     * job's log.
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
     * Injected from the property document.constant.marksheet.location.
     */
    @Value("${document.constant.marksheet.location}")
    private String pdfLocation;

    /**
     * Prefix joined with a stored faculty signature path to build the absolute signature location.
     */
    @Value("${document.constant.base.dir}")
    private String baseDir;

    /**
     * Root of the evidence image tree; remarkStudentImage appends evidence/Exam_Documents and the
     * image name to it.
     */
    @Value("${document.constant.image.dir}")
    private String imageDir;

    /**
     * Key under which each row from findAllSignature carries the faculty id.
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
     * Fallback logo under the application's resource path at images/jasperImages/AcademiaLogo.png,
     * returned whenever a location logo cannot be synced to a local file.
     */
    protected static final String ACADEMIA_DEFAULT_LOGO = ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar + "jasperImages" + File.separatorChar + "AcademiaLogo.png";


    /**
     * Selects this implementation when the template code equals JC_TODDLERS_PLJ_REPORT_CARD,
     * ignoring case; a null code gives false.
     */
    @Override
    public Boolean isResponsibleFor(String templateCode) {
        return "JC_TODDLERS_PLJ_REPORT_CARD".equalsIgnoreCase(templateCode);
    }

    /**
     * Header setup for one student. setClassTeacherSign looks up the signature by completeReturn's
     * class teacher id, so that id has to be filled before it runs, which is why it follows
     * setClassTeacherName.
     */
    @Override
    public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel) {
        this.setClassTeacherName(studentMarksheetModel, completeReturn);
        setClassTeacherSign(studentMarksheetModel, completeReturn);
        // Loads the admission with its person, student and academy location, which setBasicDetails
        // reads for institute name and birth date.
        Admission admission = this.admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getAdmissionId());
        this.setBasicDetails(completeReturn, studentMarksheetModel, admission);
        completeReturn.setPublishDate(studentMarksheetModel.getPublishDate());
        completeReturn.setAdditionalParameterList(studentMarksheetModel.getAdditionalParameterList());
    }

    /**
     * Protected so a subclass can supply a different default logo path to getLogo.
     */
    protected String getAcademiaLogo() {
         return  VelocityJCToddlersPLJMarksheetModelImpl.ACADEMIA_DEFAULT_LOGO;
    }

    /**
     * Resolves the academy location's logo to a local file. The stored logo is synced from blob
     * storage to a local path; that path is returned only when the sync gives a path and the file
     * exists there, otherwise the default logo path is returned.
     */
    protected String getLogo(Long alId) {
        String logo = this.academyLocationService.getLogoByAcademyLocation(alId);
        String ACADEMIA_LOGO = getAcademiaLogo();
        String localPath = fileHandler.syncImageAzureToLocal(logo);
        if (localPath != null) {
            if (fileHandler.isFileExists(localPath)) {
                return localPath;
            } else {
                return ACADEMIA_LOGO;
            }
        }
        return ACADEMIA_LOGO;
    }

    /**
     * Looks up the class teacher's signature path and stores it, prefixed with baseDir, in the
     * student model's version field. Nothing is stored when no signature row exists or its path is
     * null.
     */
    private void setClassTeacherSign(StudentMarksheetModel studentMarksheetModel, MarksheetForOtherAndAcademicBothListModel completeReturn) {
        Set<Long> facultyIds = new HashSet<>();
        facultyIds.add(completeReturn.getClassTeacherId());

        Map<Long, String> signaturePath = new HashMap<>();
        if (!facultyIds.isEmpty()){
            List<Map> list = this.FacultyDocumentDAO.findAllSignature(facultyIds);
            for (Map signature : list) {

                // Rows are keyed by faculty id; a later row for the same id replaces an earlier
                // one.
                signaturePath.put((Long) signature.get(FACULTY_ID), (String) signature.get("path"));
            }
        }
        if (signaturePath.containsKey(completeReturn.getClassTeacherId()) && signaturePath.get(completeReturn.getClassTeacherId()) != null) {
            studentMarksheetModel.setVersion(baseDir + File.separatorChar + signaturePath.get(completeReturn.getClassTeacherId()));
        }
    }

    /**
     * Copies student, program, batch, institute, logo, age and section values onto completeReturn.
     * The period configuration must exist for the period id, because its batch is read without a
     * null check.
     */
    private void setBasicDetails(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel, Admission admission) {
        ProgramBatchPeriodConfiguration periodConfiguration = this.programBatchPeriodConfigurationDAO.findById(studentMarksheetModel.getPeriodId());
        completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
        completeReturn.setName(studentMarksheetModel.getStudentName());
        completeReturn.setProgram(studentMarksheetModel.getProgramName());
        completeReturn.setBatch(studentMarksheetModel.getBatchName());
        completeReturn.setInstitute(admission.getAcademyLocation().getDisplayName());
        // The resolved logo path is carried in the height field of the result.
        completeReturn.setHeight(this.getLogo(studentMarksheetModel.getAcademyLocationId()));
        if (admission.getStudent().getPerson() != null) {
            // Numeric age and birth date are set only when the student has a person record; the
            // textual age below depends on this birth date.
            completeReturn.setAge(DAOUtil.ageCalculator(admission.getStudent().getPerson().getBirthDate(), null));
            completeReturn.setBirthDate(admission.getStudent().getPerson().getBirthDate());
        }
        if (completeReturn.getBirthDate() != null){
            String age = calculateAge(completeReturn.getBirthDate());
            completeReturn.setAgeInString(age);
        }
        if (periodConfiguration.getBatch().getIntakeYear() != null) {
            completeReturn.setInTakeYear(periodConfiguration.getBatch().getIntakeYear().getValue());
        }

        // Prefers the section from the program-batch-student record for this admission and period.
        // When none is found, the section's alternate name is used and the miss is logged with the
        // ids needed to trace it.
        NameValueModel sectionNameValueModel = programBatchStudentDAO.findSectionByAdmPeriodId(studentMarksheetModel.getAdmissionId(), studentMarksheetModel.getPeriodId(), Boolean.TRUE);
        if (sectionNameValueModel != null) {
            completeReturn.setSection(sectionNameValueModel.getValue());
        } else {
            Section section = this.sectionDAO.findById(studentMarksheetModel.getSectionId());
            completeReturn.setSection(section.getAlternateName());
            JOB_LOGGER.info("Marksheet PBS not found for student: " + studentMarksheetModel.getStudentName() + ", admissionId:" + studentMarksheetModel.getAdmissionId() + ", periodId:" + studentMarksheetModel.getPeriodId() + ", batchId:" + studentMarksheetModel.getBatchId() + ", sectionId:" + studentMarksheetModel.getSectionId());
        }
    }


    /**
     * Returns the age as whole years and months, counting only completed months against today's
     * date. Example: born on day 15 of MONTH 2 and today is day 10 of MONTH 0, four calendar years
     * later. Years is 4 and months is 0 minus 2, giving -2; day 10 is before day 15, so months
     * becomes -3; the negative value borrows a year, leaving "3 Years 9 Months".
     */
    public static String calculateAge(Date birthDate) {
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTime(birthDate);

        Calendar todayCal = Calendar.getInstance();

        int years = todayCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        int months = todayCal.get(Calendar.MONTH) - birthCal.get(Calendar.MONTH);

        // current month is not complete yet if today's day is before the birth day
        if (todayCal.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH)) {
            months--;
        }

        // A birthday month later in the year than the current month, or the same month not yet
        // reached, leaves months negative; borrowing 12 moves it back into the range 0 to 11.
        if (months < 0) {
            years--;
            months += 12;
        }

        return years + " Years " + months + " Months";
    }

    /**
     * Does nothing for this template; the class-teacher remarks it shows are gathered by
     * getTeacherLevelRemarks into the personal comment section.
     */
    @Override
    public void addClassTeacherRemark(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel) {

    }

    /**
     * Pairs every course of the student with every evaluation-level row of the same evaluation
     * plan id and course variant id, then builds the five sections. A course with a null plan id
     * matches nothing. The course variant id of a course with a plan id is compared with equals,
     * so it must not be null.
     */
    @Override
    public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn, MarksheetJobDetailsModel marksheetJobDetailsModel, Map<String, RevisedGradeModel> revisedGradeData, Map<String, String> genericRemarkMap, Map<String, ExamStudentAverageModel> studentAverageMap, Map<String, ExamStudentAverageModel> courseAverageMap, Map<Long, NameValueModel> succedingPrograms, Map<String, Boolean> whetherEquivalentEventInCourseMap, Map<String, Boolean> whetherCourseRepetition, StudentMarksheetModel studentMarksheetModel, List<Object> objects, Set<Object> notAvailableObjectsInMarksheet) {

        Set<String> typeNameSet = new HashSet<>(2);
        Set<String> assessementTypeNameSet = new HashSet<>(2);
        Map<String, List<String>> subTypeLevelRemark = new HashMap<>();
        Map<String, List<String>> remarkImageData = new HashMap<>();

        for (CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {
            for (Object object : objects) {
                if (object instanceof EvaluationPlanLevelWiseMarksheetModel) {
                    EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData = (EvaluationPlanLevelWiseMarksheetModel) object;

                    if (courseMarksheetData.getEvaluationPlanId() != null && evaluationTypeMarksheetData.getEvaluationPlanId() != null
                            && courseMarksheetData.getEvaluationPlanId().equals(evaluationTypeMarksheetData.getEvaluationPlanId())
                            && courseMarksheetData.getCourseVariantId().equals(evaluationTypeMarksheetData.getCourseVariantId())) {

                        typeNameSet.add(evaluationTypeMarksheetData.getLevelOnePrintName());
                        assessementTypeNameSet.add(evaluationTypeMarksheetData.getEvaluationPlanOneName());
                        // Each match overwrites the plan name and status, so the values left after
                        // the loop come from the last matching row. getTeacherLevelRemarks reads
                        // them later, so the personal comment has to be built after this loop.
                        completeReturn.setEvaluationPlanName(evaluationTypeMarksheetData.getLevelOnePrintName());
                        completeReturn.setTypeOnePromotionStatus(evaluationTypeMarksheetData.getEvaluationPlanOneName());

                        // Update the remark in map
                        updateRemarkMap(subTypeLevelRemark, remarkImageData, courseMarksheetData, evaluationTypeMarksheetData);
                    }
                }
            }
        }

        /* For Mathematics */
        List<String> mathsClassRemakList = subTypeLevelRemark.getOrDefault("Mathematics", Collections.emptyList()).stream().distinct().collect(Collectors.toList());
        List<String> mathsClassRemarkimage = remarkImageData.getOrDefault("Mathematics", Collections.emptyList()).stream().distinct().collect(Collectors.toList());

        VelocityCourseWiseStaticModel maths = new VelocityCourseWiseStaticModel();
        // When a course has no image, or no matching course exists, the section's image is set to
        // null.
        if (mathsClassRemarkimage != null && !mathsClassRemarkimage.isEmpty()){
         // The section holds a single image path, so the first collected image is used.
         String mathImage =  mathsClassRemarkimage.get(0);
         maths.setRemarkImage(mathImage);
        }else {
            maths.setRemarkImage(null);
         }
        maths.setCourseLevelRemark(mathsClassRemakList);

        completeReturn.setMathematicsModel(Collections.singletonList(maths));


        /* For English */
        List<String> englishClassRemakList = subTypeLevelRemark.getOrDefault("Language English", Collections.emptyList()).stream().distinct().collect(Collectors.toList());
        List<String> englishClassRemarkImage = remarkImageData.getOrDefault("Language English", Collections.emptyList()).stream().distinct().collect(Collectors.toList());

        VelocityCourseWiseStaticModel english = new VelocityCourseWiseStaticModel();
        if (englishClassRemarkImage != null && !englishClassRemarkImage.isEmpty()){
            String englishImage =  englishClassRemarkImage.get(0);
            english.setRemarkImage(englishImage);
        }else {
            english.setRemarkImage(null);
        }
        english.setCourseLevelRemark(englishClassRemakList);

        completeReturn.setEnglishModel(Collections.singletonList(english));


        /* For Exploration and Creative */
        List<String> explorationClassRemakList = subTypeLevelRemark.getOrDefault("Exploration and personal expression", Collections.emptyList()).stream().distinct().collect(Collectors.toList());
        List<String> explorationClassRemarkImage = remarkImageData.getOrDefault("Exploration and personal expression", Collections.emptyList()).stream().distinct().collect(Collectors.toList());

        VelocityCourseWiseStaticModel exploration = new VelocityCourseWiseStaticModel();
        if (explorationClassRemarkImage != null && !explorationClassRemarkImage.isEmpty()){
            String explorationImage =  explorationClassRemarkImage.get(0);
            exploration.setRemarkImage(explorationImage);
        }else {
            exploration.setRemarkImage(null);
        }
        exploration.setCourseLevelRemark(explorationClassRemakList);

        completeReturn.setExplorationAndCreativeModel(Collections.singletonList(exploration));

        /* For Personal Wellbeing */
        List<String> personalClassRemarkList = subTypeLevelRemark.getOrDefault("Personal wellbeing", Collections.emptyList()).stream().distinct().collect(Collectors.toList());
        List<String> personalClassRemarkImage = remarkImageData.getOrDefault("Personal wellbeing", Collections.emptyList()).stream().distinct().collect(Collectors.toList());

        VelocityCourseWiseStaticModel personalWellbeing = new VelocityCourseWiseStaticModel();
        if (personalClassRemarkImage != null && !personalClassRemarkImage.isEmpty()){
            String personalWellbeingImage =  personalClassRemarkImage.get(0);
            personalWellbeing.setRemarkImage(personalWellbeingImage);
        }else {
            personalWellbeing.setRemarkImage(null);
        }
        personalWellbeing.setCourseLevelRemark(personalClassRemarkList);

        completeReturn.setPersonalWellbeingModel(Collections.singletonList(personalWellbeing));

        /* For Personal Comment */
        VelocityCourseWiseStaticModel personalComment = new VelocityCourseWiseStaticModel();
        // Teacher remarks are filtered by the status left on completeReturn by the loop above, so
        // with no matched row this list stays empty.
        List<String> teacherLevelRemark = getTeacherLevelRemarks(studentMarksheetModel, completeReturn);
        personalComment.setTeacherLevelRemark(teacherLevelRemark);
        completeReturn.setPersonalCommentModel(Collections.singletonList(personalComment));

    }

    /**
     * Appends one evaluation row's remark and evidence image to the lists kept under the course's
     * name. Lists are shared between calls, so several rows for one course accumulate in row
     * order.
     */
    public void updateRemarkMap(Map<String, List<String>> subTypeLevelRemark, Map<String, List<String>> remarkImageData, CourseMarksheetModel courseMarksheetData, EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData) {
        String courseName = courseMarksheetData.getCourseName();

        // Creates both lists up front, so a matched course gets an entry even when its level is
        // not a cycle and nothing is added.
        subTypeLevelRemark.computeIfAbsent(courseName, key -> new ArrayList<>());
        remarkImageData.computeIfAbsent(courseName, key -> new ArrayList<>());

        List<String> remarksList = subTypeLevelRemark.get(courseName);
        List<String> imageList = remarkImageData.get(courseName);

        String levelOnePrintName = evaluationTypeMarksheetData.getLevelOnePrintName();
        String remark = evaluationTypeMarksheetData.getRemark();
        String remarkStudentImg = remarkStudentImage(evaluationTypeMarksheetData);

        // Only levels printed as Cycle 1 to Cycle 4, ignoring case, contribute. The print name
        // must be non-null because equalsIgnoreCase is called on it.
        if (levelOnePrintName.equalsIgnoreCase("Cycle 1") ||
                levelOnePrintName.equalsIgnoreCase("Cycle 2") ||
                levelOnePrintName.equalsIgnoreCase("Cycle 3") ||
                levelOnePrintName.equalsIgnoreCase("Cycle 4")) {

            // A null remark is skipped, but the image is still tried on its own.
            if (remark != null) {
                remarksList.add(remark);
            }

            // The evidence image is synced from blob storage to a local path and kept only if the
            // file is found there, so the template never gets a path to a missing file.
            String remarkStudentImage = fileHandler.syncImageAzureToLocal(remarkStudentImg);

            if (fileHandler.isFileExists(remarkStudentImage)) {
                imageList.add(remarkStudentImage);
            }
        }
    }

    /**
     * Sorts the names in plain string order, which compares character by character: "Cycle 10"
     * sorts before "Cycle 2".
     */
    public List<String> typePrintNameSort(Set<String> typeNameSet) {
        return typeNameSet.stream()
                .sorted(Comparator.comparing(n -> n.toString()))
                .collect(Collectors.toList());
    }

    /**
     * Same plain string ordering as typePrintNameSort.
     */
    public List<String> assessementTypeSort(Set<String> assessementTypeNameSet) {
        return assessementTypeNameSet.stream()
                .sorted(Comparator.comparing(n -> n.toString()))
                .collect(Collectors.toList());
    }

    /**
     * Fetches remarks for the student's admission, batch and period and keeps each value whose
     * second value is the class-teacher code and whose code appears as a substring of
     * completeReturn's status. Each branch uses the same contains test, so the plan name does not
     * change the outcome. Example: status "Plan A Term" and code "Plan A" keeps that remark. A
     * null status keeps none.
     */
    public List<String> getTeacherLevelRemarks(StudentMarksheetModel studentMarksheetModel, MarksheetForOtherAndAcademicBothListModel completeReturn){
        List<NameValueModel> remarkModels = classTeacherStudentRemarkDAO.findAllRemarksByIds(studentMarksheetModel.getAdmissionId(), studentMarksheetModel.getBatchId(), studentMarksheetModel.getPeriodId());
        List<String> teacherLevelRemarkList = new ArrayList<>();
        if (!remarkModels.isEmpty()) {
            for (NameValueModel nameValueModel : remarkModels) {
                if (AssignRemarkUserTypeEnum.CLASS_TEACHER.getCodeName().equals(nameValueModel.getSecondValue()) && completeReturn.getTypeOnePromotionStatus() != null) {
                    if ("Cycle 4".equalsIgnoreCase(completeReturn.getEvaluationPlanName()) && completeReturn.getTypeOnePromotionStatus().contains(nameValueModel.getCode())){
                        teacherLevelRemarkList.add(nameValueModel.getValue());
                    }else if ("Cycle 3".equalsIgnoreCase(completeReturn.getEvaluationPlanName()) && completeReturn.getTypeOnePromotionStatus().contains(nameValueModel.getCode())){
                        teacherLevelRemarkList.add(nameValueModel.getValue());
                    }else if ("Cycle 2".equalsIgnoreCase(completeReturn.getEvaluationPlanName()) && completeReturn.getTypeOnePromotionStatus().contains(nameValueModel.getCode())){
                        teacherLevelRemarkList.add(nameValueModel.getValue());
                    } else if(completeReturn.getTypeOnePromotionStatus().contains(nameValueModel.getCode())) {
                        teacherLevelRemarkList.add(nameValueModel.getValue());
                    }
                }
            }
        }
        return teacherLevelRemarkList;
    }

    /**
     * Absent days are the sum of getAbsentRecords over every summary row for the admission and
     * period; an empty result gives 0.
     */
    @Override
    public void attendanceSettings(StudentMarksheetModel studentMarksheetModel, MarksheetForOtherAndAcademicBothListModel completeReturn) {
        List<AttendanceSummary> attendanceSummary = this.studentProgramAttendanceDetailDAO.findAttendanceForMarksheet(studentMarksheetModel.getAdmissionId(), studentMarksheetModel.getPeriodId());

         Long totalSum = attendanceSummary.stream()
                .mapToLong(AttendanceSummary::getAbsentRecords)
                .sum();

        completeReturn.setNoOfDaysAbsent(totalSum);

    }

    /**
     * Builds the expected local path of a remark's evidence image as
     * imageDir/evidence/Exam_Documents/<remark image name>; the name is appended as is, so a null
     * name yields a path ending in "null".
     */
    public String remarkStudentImage(EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData) {
        String evidenceLocation = imageDir + File.separatorChar + "evidence" + File.separatorChar + "Exam_Documents";
        return evidenceLocation + File.separator + evaluationTypeMarksheetData.getRemarkImageName();
    }

}
