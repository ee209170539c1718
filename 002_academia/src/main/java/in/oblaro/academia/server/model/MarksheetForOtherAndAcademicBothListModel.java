/*
 * Holds the data for one student's marksheet as a plain mutable bean. It covers identity and
 * family details, program and period descriptors, attendance counts, marks, credits, averages,
 * promotion statuses and remarks, plus lists of course rows grouped by period, evaluation plan and
 * subject. Each method is a getter that returns its field as-is or a setter that overwrites it;
 * nothing is validated, derived or cross-checked, so whoever assembles a marksheet must keep
 * related values consistent. Most collection fields start as new empty instances that can be
 * appended to through their getters. The three additional-parameter lists, and every scalar
 * wrapper except isRemarkContain, start as null. Getters hand out the live collections and Date
 * objects, so a caller that mutates them changes what every other reader of the same instance
 * sees.
 */
package in.oblaro.academia.server.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * No constructor is declared, so the implicit no-argument constructor runs the field initializers
 * and gives each initialized list, set and map its own new empty instance per object. No equals,
 * hashCode or toString is declared, so two instances holding identical data compare unequal and
 * print in the default Object form.
 */
public class MarksheetForOtherAndAcademicBothListModel {
    /**
     * Scalar fields from here down are wrapper types, so an unset value reads back as null rather
     * than zero or false. Unboxing one that was never set, for example adding getNoOfDaysPresent()
     * to a long, throws NullPointerException.
     */
    private String enrollmentNo;
    private String studentCode;
    private String name;
    /**
     * The name starts with two capitals, so under JavaBeans naming the getSD_WO/setSD_WO pair maps
     * to a property still called SD_WO, case kept, unlike ordinary fields whose first letter is
     * lowered.
     */
    private String SD_WO;
    private String program;
    private String batch;
    private String programSortName;
    private String examination;
    /**
     * One of four separate specialization-like text fields, with specialisation,
     * specializationDescription and specializationName; setting one never touches the others.
     */
    private String specialization;
    private String mediumOfInstruction;
    private String institute;
    private String marksheetNo;
    private String semester;
    private String status;
    /**
     * Held as text rather than a number, so any rounding or formatting happens before the setter
     * is called, and arithmetic on it needs parsing first; accumulatedCGPA further down is a
     * separate Double that is never synced with this.
     */
    private String SGPA;
    private String CGPA;
    private String section;
    private String height;
    private String weight;
    /**
     * Unrelated in code to attendancePercentage; both are separate Float slots, and setting one
     * leaves the other as it was.
     */
    private Float attendance;
    private Date programPeriodStart;
    private Date programPeriodEnd;
    private Date programStartDate;
    private Date programEndDate;
    /**
     * Present, working and absent day counts are stored independently. Nothing enforces present
     * plus absent equal working, so 180 working, 170 present and 12 absent would be accepted as
     * given.
     */
    private Long noOfDaysPresent;
    private Long noOfWorkingDays;
    /**
     * Float keeps about seven significant digits, so a value such as 170 / 180 * 100 = 94.444… is
     * held as the nearest float, and any rounding for display is left to the reader.
     */
    private Float attendancePercentage;
    /**
     * Terms one to three each carry present days, working days and a separate
     * currentTerm…WorkingDays count. Only terms one and two have a percentage field, so a
     * third-term percentage has to be worked out from termThreePresentDays and
     * termThreeWorkingDays by whoever needs it.
     */
    private Long termOnePresentDays;
    private Long termOneWorkingDays;
    /**
     * Kept apart from termOneWorkingDays with no link between them; a caller can set different
     * values in the two and both are returned unchanged.
     */
    private Long currentTermOneWorkingDays;
    private Float termOneAttendancePercentage;
    private Long termTwoPresentDays;
    private Long termTwoWorkingDays;
    private Long currentTermTwoWorkingDays;
    private Long termThreePresentDays;
    private Long termThreeWorkingDays;
    private Long currentTermThreeWorkingDays;
    private Float termTwoAttendancePercentage;
    /**
     * Not computed from the working and present counts above; it stays null unless its own setter
     * is called.
     */
    private Long noOfDaysAbsent;
    private String marksheetHeader;
    private String levelValue;
    private String marksInWords;
    private String fatherName;
    private String motherName;
    /**
     * Age is kept both as this Integer and as free text in ageInString; the two are set separately
     * and nothing keeps them in step.
     */
    private Integer age;
    private String gender;
    /**
     * Double, while the credit sums further down are Float; mixing the two in one expression
     * widens the Float to double.
     */
    private Double totalGradePointObtained;
    private String classTeacher;
    private Date publishDate;
    private Date birthDate;
    private String house;
    private String classTeacherRemark;
    private String classTeacherRemarkMethodLevel;
    private String principalRemark;
    private Date examResultDate;
    /**
     * Total and earned credits are independent Floats; nothing here checks that earned does not
     * exceed total.
     */
    private Float totalCredits;
    private Float totalEarnedCredits;
    private String nationality;
    private String programType;
    private String admissionFirstPeriodName;
    private String lastSchoolName;
    private Float lastPercentage;
    private String schoolClgBoard;
    /**
     * The name mentions a year, but the type is a full Date, so whatever month, day and time the
     * caller supplied is kept and returned unchanged.
     */
    private Date lastYearOfExam;
    private String majorFromEducationHistory;
    private String inTakeYear;
    private String programCoordinator;
    private String programCoordinatorDesignation;
    private String programGroup;
    private String version;
    /**
     * One of several Long identifiers in this class; as a wrapper it can be null, so comparing two
     * ids with == compares references, not values, outside the small cached range.
     */
    private Long academyLocationId;
    private String alOwner;
    private String alOwnerDesignation;
    private String evaluationPlanName;
    /**
     * Three type averages and eight sub-type averages are plain Double slots filled one by one;
     * none is computed from the course rows held in the lists further down.
     */
    private Double typeOneStudentAverage;
    private Double typeTwoStudentAverage;
    private Double typeThreeStudentAverage;
    private Double subTypeOneStudentAverage;
    private Double subTypeTwoStudentAverage;
    private Double subTypeThreeStudentAverage;
    private Double subTypeFourStudentAverage;
    private Double subTypeFiveStudentAverage;
    private Double subTypeSixStudentAverage;
    private Double subTypeSevenStudentAverage;
    private Double subTypeEightStudentAverage;
    private Double methodOneGradeAverage;
    private Double promotionStudentAverage;
    private String promotedProgram;
    /**
     * Obtained marks and the companion periodMarkObtainedFrom are two Doubles set independently;
     * no ratio or limit between them is checked here.
     */
    private Double periodMarksObtained;
    private Double periodMarkObtainedFrom;
    /**
     * Credit sums in this class are Float while marks and averages are Double. Widening a Float
     * such as 0.1f to double yields 0.10000000149011612, so mixing the two in arithmetic can show
     * extra digits.
     */
    private Float programObtainedCreditSum;
    /**
     * Boolean wrapper with three states: true, false and null. Writing if
     * (getWhetherRevisedGrade()) throws NullPointerException when it was never set, so a null-safe
     * test such as Boolean.TRUE.equals(...) avoids that.
     */
    private Boolean whetherRevisedGrade;
    private String aadharNumber;
    private String specialisation;
    /**
     * Free-text companion to the Integer age field above; the two are set separately.
     */
    private String ageInString;
    private String classTeacherRemarkForTermTwo;
    /**
     * Integer, whereas the other day counts here are Long. Arithmetic that mixes them widens to
     * long, so 200 schedule days minus 190L working days gives the long 10.
     */
    private Integer attendanceScheduleDays;
    private Long lateDays;
    /**
     * The count is stored separately from failCourseCodes, not derived from it, so code that
     * changes one must update the other to keep them consistent.
     */
    private Integer failCourseCount;
    private String failCourseCodes;
    private String programDurationInYear;
    private Date yearOfAdmission;
    private Date yearOfCompletion;
    /**
     * Program-level obtained marks and their companion programMarksObtainedFrom sit beside the
     * period-level pair above; the two levels are not summed or compared here.
     */
    private Double programMarksObtained;
    private Double programMarksObtainedFrom;
    private String country;
    private String programRank;
    private String deputyPrincipalRemark;
    private String departmentName;
    private String endorsmentCertificateName;
    private String firstName;
    private String lastName;
    private String middleName;
    private String academicTerm;
    private String programCategory;
    private String studentAddress;
    private String typePrintNameForAttendance;
    private String periodResultStatus;
    /**
     * Boolean wrapper, so it can be true, false or null; code that branches on it should handle
     * the unset null case.
     */
    private Boolean whetherPromotionalCourseProgram;
    private Integer typeCounter;
    private String fathersMobileNumber;
    private String studentMobileNumber;
    private String salutationFatherName;
    private String salutationMotherName;
    /**
     * Only periods one to three have scalar obtained and maximum mark fields, although thirty
     * period row lists exist further down. Periods four onward have no scalar marks in this class.
     */
    private Double periodOneObtainedMarks;
    private Double periodTwoObtainedMarks;
    private Double periodThreeObtainedMarks;
    private Double periodOneMaxMarks;
    private Double periodTwoMaxMarks;
    private Double periodThreeMaxMarks;
    /**
     * Integer sequence number stored as given; nothing here ties it to which of the thirty
     * periodNData lists holds rows.
     */
    private Integer programPeriodSeq;
    private String graceMarks;
    private Boolean whetherPassedWithGrace;
    private Boolean whetherPassedWithModeration;
    private Boolean whetherPassInAllExams;
    /**
     * A Boolean wrapper whose getter is getIsLastPeriodOfProgram. JavaBeans introspection
     * therefore names the property isLastPeriodOfProgram, not lastPeriodOfProgram; the same holds
     * for isOneYearProgram and isRemarkContain.
     */
    private Boolean isLastPeriodOfProgram;
    private String gradeControllerRemark;
    private String gradeHeadRemark;
    private String mentorRemark;
    /**
     * Seven type statuses, three sub-type statuses and one course status are kept as separate
     * Strings; no overall promotion result is derived from them, and promotionResultStatus is its
     * own field.
     */
    private String typeOnePromotionStatus;
    private String typeTwoPromotionStatus;
    private String typeThreePromotionStatus;
    private String typeFourPromotionStatus;
    private String typeFivePromotionStatus;
    private String typeSixPromotionStatus;
    private String typeSevenPromotionStatus;
    private String subTypeOnePromotionStatus;
    private String subTypeTwoPromotionStatus;
    private String subTypeThreePromotionStatus;
    private String coursePromotionStatus;
    private String periodTermName;
    private String examResultStatus;
    /**
     * Another independent Float credit total; it is not summed from any of the row lists.
     */
    private Float specialGradeObtainedCreditSum;
    private Boolean whetherPassInFirstAttempt;
    private String affiliatedUniversity;
    private String promotionResultStatus;
    private Boolean isOneYearProgram;
    /**
     * periodCreditSum and programPeriodTotalCreditSum are separate Floats with no rule between
     * them enforced here.
     */
    private Float periodCreditSum;
    private Float programPeriodTotalCreditSum;
    private String specializationDescription;
    private String branchDescription;
    /**
     * Numeric counterpart stored beside the String CGPA field; the two are never synced, so they
     * can disagree.
     */
    private Double accumulatedCGPA;
    /**
     * The only scalar field with an initializer, so it reads false rather than null on a new
     * object; setIsRemarkContain(null) can still make it null.
     */
    private Boolean isRemarkContain = false;
    private String programRemark;

    private Date admissionDate;
    private String effectiveMarkAverage;
    /**
     * Float minimum compared against nothing in this class; any check of earned credits against it
     * happens elsewhere.
     */
    private Float minProgramCredits;
    /**
     * The assignment fields hold one assignment's name, description and dates; no ordering between
     * dueDate, dateSubmitted, dateResubmitted and resubmissionDueDate is checked.
     */
    private String assignmentName;
    private String assignmentDescription;
    private Date dueDate;
    private Date dateSubmitted;
    private Date dateResubmitted;
    private String minGradeOfEvents;
    /**
     * Double minimum for the period, kept separately from programMinMarks for the program; neither
     * is applied to any marks held here.
     */
    private Double periodMinMarks;
    private Date resubmissionDueDate;
    private String homeWorkAssignmentRemark;
    private Double programMinMarks;
    private String placeOfBirth;
    private String fathersOccupation;
    private String mothersOccupation;
    private String emailId;
    private String language;
    private String bloodGroup;
    private String healthStatus;
    private String guardianName;
    private String specializationName;
    private String periodYear;
    /**
     * Double, so it can carry fractional values; no range is enforced.
     */
    private Double similarityIndex;
    private String programCode;
    private String programNameToBePrint;
    /**
     * The field begins with a capital letter while its accessors are getAlAddress/setAlAddress.
     * Bean introspection therefore calls the property alAddress, while reflection over declared
     * fields sees AlAddress.
     */
    private String AlAddress;
    private String countryRegion;
    private String city;
    private String webURL;
    private String periodYearResultStatus;
    /**
     * Seven String slots numbered 1 to 7, each with its own getter and setter; there is no array
     * or indexed accessor, so choosing one by number means calling the matching named method.
     */
    private String valueOfMR1;
    private String valueOfMR2;
    private String valueOfMR3;
    private String valueOfMR4;
    private String valueOfMR5;
    private String valueOfMR6;
    private String valueOfMR7;
    private String campus;
    /**
     * Capitalised field name again; the property seen through getCourseCodeToBePrinted is
     * courseCodeToBePrinted.
     */
    private String CourseCodeToBePrinted;
    private String beneficiaryName;
    private String beneficiaryNameOtherLanguage;
    /**
     * Float, independent of the Double averages and the String grade-point fields above.
     */
    private Float cpa;

    /**
     * Capitalised field declared apart from the main block, with its accessors directly below; its
     * bean property name through the getter is examinationMonthandYear.
     */
    private String ExaminationMonthandYear;

    /**
     * Returns the field directly and may be null if the setter was never called.
     */
    public String getExaminationMonthandYear() {
        return ExaminationMonthandYear;
    }

    /**
     * Assigns without this. because the lower-case parameter name differs from the capitalised
     * field name, so nothing is shadowed.
     */
    public void setExaminationMonthandYear(String examinationMonthandYear) {
        ExaminationMonthandYear = examinationMonthandYear;
    }

    /**
     * Unlike the lists below, these three have no initializer, so their getters return null until
     * a setter runs. Appending through getAdditionalParameterList() on a fresh object throws
     * NullPointerException.
     */
    private List<Map<String, Boolean>> additionalParameterList;
    private List<Map<String, String>> secondAdditionalParameterList;
    private List<Map<String, String>> thirdAdditionalParameterList;
    /**
     * Each initialized list here is a separate empty ArrayList per instance. A setter swaps in the
     * caller's list object, after which the caller and this object share one list and the original
     * empty list is no longer referenced.
     */
    private List<MarksheetStudentLevelThreeModel> marksheetStudentLevelThreeModels = new ArrayList<>();
    private List<MarksheetStudentLevelThreeModel> marksheetStudentNonPromotionalCourseModels = new ArrayList<>();
    private List<MarksheetStudentLevelThreeModel> otherEvalPlanModels = new ArrayList<>();
    private List<MarksheetStudentLevelThreeModel> otherEvalPlanOneModels = new ArrayList<>();
    private List<MarksheetStudentLevelThreeModel> otherEvalPlanTwoModels = new ArrayList<>();
    /**
     * Rows are untyped maps, so their keys and value types are fixed only by the code that fills
     * and reads them; a misspelled key makes get return null instead of failing.
     */
    private List<Map<String, Object>> marksheetCrossTabModels = new ArrayList<>();
    private List<Map<String, Object>> marksheetCrossPromotionalTabModels = new ArrayList<>();
    private List<Map<String, Object>> marksheetCrossNonPromotionalTabModels = new ArrayList<>();
    private List<Map<String, Object>> marksheetOtherCrossTabModels = new ArrayList<>();
    private List<StudentAcademicTopicModel> studentAcademicTopics = new ArrayList<>();
    /**
     * Thirty parallel lists, one per period from One to Thirty, each starting empty. There is no
     * index-based access, so code choosing a period by number must map it to the named getter, for
     * example period 12 to getPeriodTwelveData.
     */
    private List<MarksheetStudentLevelThreeModel> periodOneData = new ArrayList<>();
    private List<MarksheetStudentLevelThreeModel> periodTwoData = new ArrayList<>();
    private List<MarksheetStudentLevelThreeModel> periodThreeData = new ArrayList<>();
    private List<MarksheetStudentLevelThreeModel> periodFourData = new ArrayList<>();
    private List<MarksheetStudentLevelThreeModel> periodFiveData = new ArrayList<>();
    private List<MarksheetStudentLevelThreeModel> periodSixData = new ArrayList<>();
    private List<MarksheetStudentLevelThreeModel> periodSevenData = new ArrayList<>();
    private List<MarksheetStudentLevelThreeModel> periodEightData = new ArrayList<>();
    private List<MarksheetStudentLevelThreeModel> periodNineData = new ArrayList<>();
    private List<MarksheetStudentLevelThreeModel> periodTenData = new ArrayList<>();
    private List<MarksheetStudentLevelThreeModel> periodElevenData = new ArrayList<>();
    private List<MarksheetStudentLevelThreeModel> periodTwelveData = new ArrayList<>();
    private List<MarksheetStudentLevelThreeModel> periodThirteenData = new ArrayList<>();
    private List<MarksheetStudentLevelThreeModel> periodFourteenData = new ArrayList<>();
    private List<MarksheetStudentLevelThreeModel> periodFifteenData = new ArrayList<>();
    private List<MarksheetStudentLevelThreeModel> periodSixteenData = new ArrayList<>();
    private List<MarksheetStudentLevelThreeModel> periodSeventeenData = new ArrayList<>();
    /**
     * The eighteenth list is spelled periodEightteenData and its accessors keep that spelling, so
     * callers must use getPeriodEightteenData and setPeriodEightteenData exactly.
     */
    private List<MarksheetStudentLevelThreeModel> periodEightteenData = new ArrayList<>();
    private List<MarksheetStudentLevelThreeModel> periodNineteenData = new ArrayList<>();
    private List<MarksheetStudentLevelThreeModel> periodTwentyData = new ArrayList<>();
    private List<MarksheetStudentLevelThreeModel> periodTwentyOneData = new ArrayList<>();
    private List<MarksheetStudentLevelThreeModel> periodTwentyTwoData = new ArrayList<>();
    private List<MarksheetStudentLevelThreeModel> periodTwentyThreeData = new ArrayList<>();
    private List<MarksheetStudentLevelThreeModel> periodTwentyFourData = new ArrayList<>();
    private List<MarksheetStudentLevelThreeModel> periodTwentyFiveData = new ArrayList<>();
    private List<MarksheetStudentLevelThreeModel> periodTwentySixData = new ArrayList<>();
    private List<MarksheetStudentLevelThreeModel> periodTwentySevenData = new ArrayList<>();
    private List<MarksheetStudentLevelThreeModel> periodTwentyEightData = new ArrayList<>();
    private List<MarksheetStudentLevelThreeModel> periodTwentyNineData = new ArrayList<>();
    private List<MarksheetStudentLevelThreeModel> periodThirtyData = new ArrayList<>();
    /**
     * Two remark lists of plain Strings kept apart from the single classTeacherRemark fields
     * above; nothing merges them.
     */
    private List<String> classTeacherRemarkOneList = new ArrayList<>();
    private List<String> classTeacherRemarkTwoList = new ArrayList<>();
    /**
     * Declared without private, so classes in the same package can read or replace this list
     * directly, bypassing getRemarkList and setRemarkList.
     */
    List<NameValueModel> remarkList = new ArrayList<>();
    private List<Map<String, Object>> marksheetCCAModels = new ArrayList<>();
    private List<GradeMasterModel> gradeMasterModels = new ArrayList<>();
    /**
     * Map values are Long, so a summary entry needing a fraction, such as a percentage, cannot be
     * stored in these maps without truncation by the caller.
     */
    private List<Map<String, Long>> attendanceSummaryList = new ArrayList<>();
    /**
     * A HashSet, so adding the same admission id twice keeps one copy and iteration order does not
     * follow insertion order; admissionId below is a separate single Long.
     */
    private Set<Long> admissionIds = new HashSet<>();

    private Long admissionId;
    private Long classTeacherId;
    private Long studentId;


    /**
     * Twenty-two lists, one per named subject or elective slot, each starting empty; nothing here
     * links them to the period lists above or to each other.
     */
    private List<VelocityCourseWiseStaticModel> mathematicsModel = new ArrayList<>();
    private List<VelocityCourseWiseStaticModel> englishModel = new ArrayList<>();
    private List<VelocityCourseWiseStaticModel> setswanaModel = new ArrayList<>();
    private List<VelocityCourseWiseStaticModel> frenchModel = new ArrayList<>();
    private List<VelocityCourseWiseStaticModel> inquiryAndArtsModel = new ArrayList<>();
    private List<VelocityCourseWiseStaticModel> techEnabledEducationModel = new ArrayList<>();
    private List<VelocityCourseWiseStaticModel> studentRefletionModel = new ArrayList<>();
    private List<VelocityCourseWiseStaticModel> afrikaansModel = new ArrayList<>();
    private List<VelocityCourseWiseStaticModel> isizuluModel = new ArrayList<>();
    private List<VelocityCourseWiseStaticModel> kiswahiliModel = new ArrayList<>();
    private List<VelocityCourseWiseStaticModel> mandarinModel = new ArrayList<>();
    private List<VelocityCourseWiseStaticModel> scienceInquiryModel = new ArrayList<>();
    private List<VelocityCourseWiseStaticModel> globalPerspectivesModel = new ArrayList<>();
    private List<VelocityCourseWiseStaticModel> explorationAndCreativeModel = new ArrayList<>();
    private List<VelocityCourseWiseStaticModel> personalWellbeingModel = new ArrayList<>();
    private List<VelocityCourseWiseStaticModel> personalCommentModel = new ArrayList<>();
    private List<VelocityCourseWiseStaticModel> geographyModel = new ArrayList<>();
    private List<VelocityCourseWiseStaticModel> historyModel = new ArrayList<>();
    private List<VelocityCourseWiseStaticModel> physicalEducationModel = new ArrayList<>();
    private List<VelocityCourseWiseStaticModel> religiousStudiesModel = new ArrayList<>();
    private List<VelocityCourseWiseStaticModel> electiveModel1 = new ArrayList<>();
    private List<VelocityCourseWiseStaticModel> electiveModel2 = new ArrayList<>();
    /**
     * HashMap with one Float per String key, so putting an existing key replaces its sum instead
     * of adding: put("k", 3f) then put("k", 4f) leaves 4.0, not 7.0.
     */
    private Map<String, Float> periodAndOfferedCreditSum = new HashMap<>();
    /**
     * Kept separately from the map above; this List keeps insertion order and allows duplicates,
     * but nothing keeps its entries matched to the map's keys.
     */
    private List<String> periodAndOfferedList = new ArrayList<>();
    private String dateInWords;

    /**
     * Returns the live list, so adding to the result changes this object's remarks directly.
     */
    public List<NameValueModel> getRemarkList() {
        return remarkList;
    }

    /**
     * Stores the caller's reference as-is, including null, after which getRemarkList returns null.
     */
    public void setRemarkList(List<NameValueModel> remarkList) {
        this.remarkList = remarkList;
    }

    public String getEnrollmentNo() {
        return enrollmentNo;
    }

    public void setEnrollmentNo(String enrollmentNo) {
        this.enrollmentNo = enrollmentNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The getter name keeps the two leading capitals, so the bean property is SD_WO, not sD_WO.
     */
    public String getSD_WO() {
        return SD_WO;
    }

    /**
     * Assigns without this. since the parameter is spelled sD_WO and does not shadow the field.
     */
    public void setSD_WO(String sD_WO) {
        SD_WO = sD_WO;
    }

    public String getProgram() {
        return program;
    }

    public void setProgram(String program) {
        this.program = program;
    }

    public String getExamination() {
        return examination;
    }

    public void setExamination(String examination) {
        this.examination = examination;
    }

    public String getSpecialization() {
        return specialization;
    }

    public void setSpecialization(String specialization) {
        this.specialization = specialization;
    }

    public String getInstitute() {
        return institute;
    }

    public void setInstitute(String institute) {
        this.institute = institute;
    }

    public String getMarksheetNo() {
        return marksheetNo;
    }

    public void setMarksheetNo(String marksheetNo) {
        this.marksheetNo = marksheetNo;
    }

    public String getSemester() {
        return semester;
    }

    public void setSemester(String semester) {
        this.semester = semester;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the stored text unchanged, with no numeric formatting applied.
     */
    public String getSGPA() {
        return SGPA;
    }

    /**
     * Parameter sGPA differs in case from the field, so the assignment needs no this. qualifier.
     */
    public void setSGPA(String sGPA) {
        SGPA = sGPA;
    }

    public String getCGPA() {
        return CGPA;
    }

    public void setCGPA(String cGPA) {
        CGPA = cGPA;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    /**
     * Returns a Float that may be null; unboxing it to float on a fresh object throws.
     */
    public Float getAttendance() {
        return attendance;
    }

    public void setAttendance(Float attendance) {
        this.attendance = attendance;
    }

    /**
     * Returns the stored Date itself, not a copy, so calling setTime on the result changes this
     * object's period start.
     */
    public Date getProgramPeriodStart() {
        return programPeriodStart;
    }

    /**
     * Keeps the caller's Date reference, so later changes the caller makes to that Date also show
     * here.
     */
    public void setProgramPeriodStart(Date programPeriodStart) {
        this.programPeriodStart = programPeriodStart;
    }

    public Date getProgramPeriodEnd() {
        return programPeriodEnd;
    }

    public void setProgramPeriodEnd(Date programPeriodEnd) {
        this.programPeriodEnd = programPeriodEnd;
    }

    /**
     * Returned as a wrapper Long; comparing two such values with == tests identity, so equals or
     * longValue is needed for value comparison.
     */
    public Long getNoOfDaysPresent() {
        return noOfDaysPresent;
    }

    public void setNoOfDaysPresent(Long noOfDaysPresent) {
        this.noOfDaysPresent = noOfDaysPresent;
    }

    public Long getNoOfDaysAbsent() {
        return noOfDaysAbsent;
    }

    public void setNoOfDaysAbsent(Long noOfDaysAbsent) {
        this.noOfDaysAbsent = noOfDaysAbsent;
    }

    public String getMarksInWords() {
        return marksInWords;
    }

    public void setMarksInWords(String marksInWords) {
        this.marksInWords = marksInWords;
    }

    public String getFatherName() {
        return fatherName;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    public String getMotherName() {
        return motherName;
    }

    public void setMotherName(String motherName) {
        this.motherName = motherName;
    }

    /**
     * Live list: rows added through this getter become part of the marksheet without calling the
     * setter.
     */
    public List<MarksheetStudentLevelThreeModel> getMarksheetStudentLevelThreeModels() {
        return marksheetStudentLevelThreeModels;
    }

    /**
     * Replaces the whole list reference; rows previously added through the getter are dropped from
     * this object if a different list is passed.
     */
    public void setMarksheetStudentLevelThreeModels(List<MarksheetStudentLevelThreeModel> marksheetStudentLevelThreeModels) {
        this.marksheetStudentLevelThreeModels = marksheetStudentLevelThreeModels;
    }


    public List<MarksheetStudentLevelThreeModel> getMarksheetStudentNonPromotionalCourseModels() {
        return marksheetStudentNonPromotionalCourseModels;
    }

    public void setMarksheetStudentNonPromotionalCourseModels(List<MarksheetStudentLevelThreeModel> marksheetStudentNonPromotionalCourseModels) {
        this.marksheetStudentNonPromotionalCourseModels = marksheetStudentNonPromotionalCourseModels;
    }

    public List<MarksheetStudentLevelThreeModel> getOtherEvalPlanModels() {
        return otherEvalPlanModels;
    }

    public void setOtherEvalPlanModels(List<MarksheetStudentLevelThreeModel> otherEvalPlanModels) {
        this.otherEvalPlanModels = otherEvalPlanModels;
    }

    public String getMarksheetHeader() {
        return marksheetHeader;
    }


    public void setMarksheetHeader(String marksheetHeader) {
        this.marksheetHeader = marksheetHeader;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }


    public Date getProgramStartDate() {
        return programStartDate;
    }

    public void setProgramStartDate(Date programStartDate) {
        this.programStartDate = programStartDate;
    }

    public Date getProgramEndDate() {
        return programEndDate;
    }

    public void setProgramEndDate(Date programEndDate) {
        this.programEndDate = programEndDate;
    }

    public String getMediumOfInstruction() {
        return mediumOfInstruction;
    }

    public void setMediumOfInstruction(String mediumOfInstruction) {
        this.mediumOfInstruction = mediumOfInstruction;
    }

    /**
     * Same live-list contract as the other period getters: the returned list is this object's own.
     */
    public List<MarksheetStudentLevelThreeModel> getPeriodOneData() {
        return periodOneData;
    }

    public void setPeriodOneData(List<MarksheetStudentLevelThreeModel> periodOneData) {
        this.periodOneData = periodOneData;
    }

    public List<MarksheetStudentLevelThreeModel> getPeriodTwoData() {
        return periodTwoData;
    }

    public void setPeriodTwoData(List<MarksheetStudentLevelThreeModel> periodTwoData) {
        this.periodTwoData = periodTwoData;
    }

    public List<MarksheetStudentLevelThreeModel> getPeriodThreeData() {
        return periodThreeData;
    }

    public void setPeriodThreeData(List<MarksheetStudentLevelThreeModel> periodThreeData) {
        this.periodThreeData = periodThreeData;
    }

    public List<MarksheetStudentLevelThreeModel> getPeriodFourData() {
        return periodFourData;
    }

    public void setPeriodFourData(List<MarksheetStudentLevelThreeModel> periodFourData) {
        this.periodFourData = periodFourData;
    }

    public List<MarksheetStudentLevelThreeModel> getPeriodFiveData() {
        return periodFiveData;
    }

    public void setPeriodFiveData(List<MarksheetStudentLevelThreeModel> periodFiveData) {
        this.periodFiveData = periodFiveData;
    }

    public List<MarksheetStudentLevelThreeModel> getPeriodSixData() {
        return periodSixData;
    }

    public void setPeriodSixData(List<MarksheetStudentLevelThreeModel> periodSixData) {
        this.periodSixData = periodSixData;
    }

    public List<MarksheetStudentLevelThreeModel> getPeriodSevenData() {
        return periodSevenData;
    }

    public void setPeriodSevenData(List<MarksheetStudentLevelThreeModel> periodSevenData) {
        this.periodSevenData = periodSevenData;
    }

    public List<MarksheetStudentLevelThreeModel> getPeriodEightData() {
        return periodEightData;
    }

    public void setPeriodEightData(List<MarksheetStudentLevelThreeModel> periodEightData) {
        this.periodEightData = periodEightData;
    }

    public List<MarksheetStudentLevelThreeModel> getPeriodNineData() {
        return periodNineData;
    }

    public void setPeriodNineData(List<MarksheetStudentLevelThreeModel> periodNineData) {
        this.periodNineData = periodNineData;
    }

    public List<MarksheetStudentLevelThreeModel> getPeriodTenData() {
        return periodTenData;
    }

    public void setPeriodTenData(List<MarksheetStudentLevelThreeModel> periodTenData) {
        this.periodTenData = periodTenData;
    }

    public String getProgramSortName() {
        return programSortName;
    }

    public void setProgramSortName(String programSortName) {
        this.programSortName = programSortName;
    }

    public Double getTotalGradePointObtained() {
        return totalGradePointObtained;
    }

    public void setTotalGradePointObtained(Double totalGradePointObtained) {
        this.totalGradePointObtained = totalGradePointObtained;
    }

    public String getClassTeacher() {
        return classTeacher;
    }

    public void setClassTeacher(String classTeacher) {
        this.classTeacher = classTeacher;
    }

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public String getStudentCode() {
        return studentCode;
    }

    public void setStudentCode(String studentCode) {
        this.studentCode = studentCode;
    }

    /**
     * Returns the live list of untyped row maps; callers that add maps here change what later
     * readers of this marksheet see.
     */
    public List<Map<String, Object>> getMarksheetCrossTabModels() {
        return marksheetCrossTabModels;
    }

    public void setMarksheetCrossTabModels(List<Map<String, Object>> marksheetCrossTabModels) {
        this.marksheetCrossTabModels = marksheetCrossTabModels;
    }

    /**
     * Mutable Date shared with the caller, as with the other Date getters in this class.
     */
    public Date getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(Date publishDate) {
        this.publishDate = publishDate;
    }

    public Date getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(Date birthDate) {
        this.birthDate = birthDate;
    }

    public String getHouse() {
        return house;
    }

    public void setHouse(String house) {
        this.house = house;
    }

    public String getClassTeacherRemark() {
        return classTeacherRemark;
    }

    public void setClassTeacherRemark(String classTeacherRemark) {
        this.classTeacherRemark = classTeacherRemark;
    }

    public List<StudentAcademicTopicModel> getStudentAcademicTopics() {
        return studentAcademicTopics;
    }

    public void setStudentAcademicTopics(List<StudentAcademicTopicModel> studentAcademicTopics) {
        this.studentAcademicTopics = studentAcademicTopics;
    }

    public String getLevelValue() {
        return levelValue;
    }

    public void setLevelValue(String levelValue) {
        this.levelValue = levelValue;
    }

    public Date getExamResultDate() {
        return examResultDate;
    }

    public void setExamResultDate(Date examResultDate) {
        this.examResultDate = examResultDate;
    }

    public List<Map<String, Object>> getMarksheetOtherCrossTabModels() {
        return marksheetOtherCrossTabModels;
    }

    public void setMarksheetOtherCrossTabModels(List<Map<String, Object>> marksheetOtherCrossTabModels) {
        this.marksheetOtherCrossTabModels = marksheetOtherCrossTabModels;
    }

    /**
     * Independent of the term-level working-day counts; no total is computed from termOne, termTwo
     * or termThree values.
     */
    public Long getNoOfWorkingDays() {
        return noOfWorkingDays;
    }

    public void setNoOfWorkingDays(Long noOfWorkingDays) {
        this.noOfWorkingDays = noOfWorkingDays;
    }

    public Float getAttendancePercentage() {
        return attendancePercentage;
    }

    public void setAttendancePercentage(Float attendancePercentage) {
        this.attendancePercentage = attendancePercentage;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getProgramType() {
        return programType;
    }

    public void setProgramType(String programType) {
        this.programType = programType;
    }

    public Float getTotalCredits() {
        return totalCredits;
    }

    public void setTotalCredits(Float totalCredits) {
        this.totalCredits = totalCredits;
    }

    public Long getTermOnePresentDays() {
        return termOnePresentDays;
    }

    public void setTermOnePresentDays(Long termOnePresentDays) {
        this.termOnePresentDays = termOnePresentDays;
    }

    public Long getTermOneWorkingDays() {
        return termOneWorkingDays;
    }

    public void setTermOneWorkingDays(Long termOneWorkingDays) {
        this.termOneWorkingDays = termOneWorkingDays;
    }

    /**
     * Stored as given and never recomputed from termOnePresentDays and termOneWorkingDays.
     */
    public Float getTermOneAttendancePercentage() {
        return termOneAttendancePercentage;
    }

    public void setTermOneAttendancePercentage(Float termOneAttendancePercentage) {
        this.termOneAttendancePercentage = termOneAttendancePercentage;
    }

    public Long getTermTwoPresentDays() {
        return termTwoPresentDays;
    }

    public void setTermTwoPresentDays(Long termTwoPresentDays) {
        this.termTwoPresentDays = termTwoPresentDays;
    }

    public Long getTermTwoWorkingDays() {
        return termTwoWorkingDays;
    }

    public void setTermTwoWorkingDays(Long termTwoWorkingDays) {
        this.termTwoWorkingDays = termTwoWorkingDays;
    }

    public Float getTermTwoAttendancePercentage() {
        return termTwoAttendancePercentage;
    }

    public void setTermTwoAttendancePercentage(Float termTwoAttendancePercentage) {
        this.termTwoAttendancePercentage = termTwoAttendancePercentage;
    }

    public String getAdmissionFirstPeriodName() {
        return admissionFirstPeriodName;
    }

    public void setAdmissionFirstPeriodName(String admissionFirstPeriodName) {
        this.admissionFirstPeriodName = admissionFirstPeriodName;
    }

    public String getLastSchoolName() {
        return lastSchoolName;
    }

    public void setLastSchoolName(String lastSchoolName) {
        this.lastSchoolName = lastSchoolName;
    }

    public Float getLastPercentage() {
        return lastPercentage;
    }

    public void setLastPercentage(Float lastPercentage) {
        this.lastPercentage = lastPercentage;
    }

    public String getSchoolClgBoard() {
        return schoolClgBoard;
    }

    public void setSchoolClgBoard(String schoolClgBoard) {
        this.schoolClgBoard = schoolClgBoard;
    }

    public Date getLastYearOfExam() {
        return lastYearOfExam;
    }

    public void setLastYearOfExam(Date lastYearOfExam) {
        this.lastYearOfExam = lastYearOfExam;
    }

    public String getMajorFromEducationHistory() {
        return majorFromEducationHistory;
    }

    public void setMajorFromEducationHistory(String majorFromEducationHistory) {
        this.majorFromEducationHistory = majorFromEducationHistory;
    }

    public String getInTakeYear() {
        return inTakeYear;
    }

    public void setInTakeYear(String inTakeYear) {
        this.inTakeYear = inTakeYear;
    }

    public String getProgramCoordinator() {
        return programCoordinator;
    }

    public void setProgramCoordinator(String programCoordinator) {
        this.programCoordinator = programCoordinator;
    }

    public String getProgramCoordinatorDesignation() {
        return programCoordinatorDesignation;
    }

    public void setProgramCoordinatorDesignation(String programCoordinatorDesignation) {
        this.programCoordinatorDesignation = programCoordinatorDesignation;
    }

    public String getAlOwner() {
        return alOwner;
    }

    public void setAlOwner(String alOwner) {
        this.alOwner = alOwner;
    }

    public String getAlOwnerDesignation() {
        return alOwnerDesignation;
    }

    public void setAlOwnerDesignation(String alOwnerDesignation) {
        this.alOwnerDesignation = alOwnerDesignation;
    }

    public String getEvaluationPlanName() {
        return evaluationPlanName;
    }

    public void setEvaluationPlanName(String evaluationPlanName) {
        this.evaluationPlanName = evaluationPlanName;
    }

    public String getPrincipalRemark() {
        return principalRemark;
    }

    public void setPrincipalRemark(String principalRemark) {
        this.principalRemark = principalRemark;
    }

    public Double getTypeOneStudentAverage() {
        return typeOneStudentAverage;
    }

    public void setTypeOneStudentAverage(Double typeOneStudentAverage) {
        this.typeOneStudentAverage = typeOneStudentAverage;
    }

    public Double getTypeTwoStudentAverage() {
        return typeTwoStudentAverage;
    }

    public void setTypeTwoStudentAverage(Double typeTwoStudentAverage) {
        this.typeTwoStudentAverage = typeTwoStudentAverage;
    }

    public Double getTypeThreeStudentAverage() {
        return typeThreeStudentAverage;
    }

    public void setTypeThreeStudentAverage(Double typeThreeStudentAverage) {
        this.typeThreeStudentAverage = typeThreeStudentAverage;
    }

    public Double getPromotionStudentAverage() {
        return promotionStudentAverage;
    }

    public void setPromotionStudentAverage(Double promotionStudentAverage) {
        this.promotionStudentAverage = promotionStudentAverage;
    }

    public String getProgramGroup() {
        return programGroup;
    }

    public void setProgramGroup(String programGroup) {
        this.programGroup = programGroup;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Double getSubTypeOneStudentAverage() {
        return subTypeOneStudentAverage;
    }

    public void setSubTypeOneStudentAverage(Double subTypeOneStudentAverage) {
        this.subTypeOneStudentAverage = subTypeOneStudentAverage;
    }

    public Double getSubTypeTwoStudentAverage() {
        return subTypeTwoStudentAverage;
    }

    public void setSubTypeTwoStudentAverage(Double subTypeTwoStudentAverage) {
        this.subTypeTwoStudentAverage = subTypeTwoStudentAverage;
    }

    public Double getSubTypeThreeStudentAverage() {
        return subTypeThreeStudentAverage;
    }

    public void setSubTypeThreeStudentAverage(Double subTypeThreeStudentAverage) {
        this.subTypeThreeStudentAverage = subTypeThreeStudentAverage;
    }

    public Double getSubTypeFourStudentAverage() {
        return subTypeFourStudentAverage;
    }

    public void setSubTypeFourStudentAverage(Double subTypeFourStudentAverage) {
        this.subTypeFourStudentAverage = subTypeFourStudentAverage;
    }

    public String getPromotedProgram() {
        return promotedProgram;
    }

    public void setPromotedProgram(String promotedProgram) {
        this.promotedProgram = promotedProgram;
    }

    public Double getSubTypeFiveStudentAverage() {
        return subTypeFiveStudentAverage;
    }

    public void setSubTypeFiveStudentAverage(Double subTypeFiveStudentAverage) {
        this.subTypeFiveStudentAverage = subTypeFiveStudentAverage;
    }

    public Long getTermThreePresentDays() {
        return termThreePresentDays;
    }

    public void setTermThreePresentDays(Long termThreePresentDays) {
        this.termThreePresentDays = termThreePresentDays;
    }

    public Long getTermThreeWorkingDays() {
        return termThreeWorkingDays;
    }

    public void setTermThreeWorkingDays(Long termThreeWorkingDays) {
        this.termThreeWorkingDays = termThreeWorkingDays;
    }

    public Double getSubTypeSixStudentAverage() {
        return subTypeSixStudentAverage;
    }

    public void setSubTypeSixStudentAverage(Double subTypeSixStudentAverage) {
        this.subTypeSixStudentAverage = subTypeSixStudentAverage;
    }

    public Double getSubTypeSevenStudentAverage() {
        return subTypeSevenStudentAverage;
    }

    public void setSubTypeSevenStudentAverage(Double subTypeSevenStudentAverage) {
        this.subTypeSevenStudentAverage = subTypeSevenStudentAverage;
    }

    public Double getSubTypeEightStudentAverage() {
        return subTypeEightStudentAverage;
    }

    public void setSubTypeEightStudentAverage(Double subTypeEightStudentAverage) {
        this.subTypeEightStudentAverage = subTypeEightStudentAverage;
    }

    /**
     * Returns a Double that may be null; dividing by it after unboxing throws on null and gives
     * Infinity or NaN on zero.
     */
    public Double getPeriodMarkObtainedFrom() {
        return periodMarkObtainedFrom;
    }

    public void setPeriodMarkObtainedFrom(Double periodMarkObtainedFrom) {
        this.periodMarkObtainedFrom = periodMarkObtainedFrom;
    }

    /**
     * Float total that is not recalculated when course rows change.
     */
    public Float getProgramObtainedCreditSum() {
        return programObtainedCreditSum;
    }

    public void setProgramObtainedCreditSum(Float programObtainedCreditSum) {
        this.programObtainedCreditSum = programObtainedCreditSum;
    }

    public String getAadharNumber() {
        return aadharNumber;
    }

    public void setAadharNumber(String aadharNumber) {
        this.aadharNumber = aadharNumber;
    }

    public String getSpecialisation() {
        return specialisation;
    }

    public void setSpecialisation(String specialisation) {
        this.specialisation = specialisation;
    }

    public String getAgeInString() {
        return ageInString;
    }

    public void setAgeInString(String ageInString) {
        this.ageInString = ageInString;
    }

    public String getClassTeacherRemarkForTermTwo() {
        return classTeacherRemarkForTermTwo;
    }

    public void setClassTeacherRemarkForTermTwo(String classTeacherRemarkForTermTwo) {
        this.classTeacherRemarkForTermTwo = classTeacherRemarkForTermTwo;
    }

    /**
     * Integer wrapper; null when unset.
     */
    public Integer getAttendanceScheduleDays() {
        return attendanceScheduleDays;
    }

    public void setAttendanceScheduleDays(Integer attendanceScheduleDays) {
        this.attendanceScheduleDays = attendanceScheduleDays;
    }

    public Long getLateDays() {
        return lateDays;
    }

    public void setLateDays(Long lateDays) {
        this.lateDays = lateDays;
    }

    public Long getAcademyLocationId() {
        return academyLocationId;
    }

    public void setAcademyLocationId(Long academyLocationId) {
        this.academyLocationId = academyLocationId;
    }

    /**
     * Independent of getFailCourseCodes; the count is whatever was last set.
     */
    public Integer getFailCourseCount() {
        return failCourseCount;
    }

    public void setFailCourseCount(Integer failCourseCount) {
        this.failCourseCount = failCourseCount;
    }

    public String getFailCourseCodes() {
        return failCourseCodes;
    }

    public void setFailCourseCodes(String failCourseCodes) {
        this.failCourseCodes = failCourseCodes;
    }

    public String getProgramDurationInYear() {
        return programDurationInYear;
    }

    /**
     * The parameter is named courseDurationInYear, but Java passes arguments by position, so it
     * still sets programDurationInYear.
     */
    public void setProgramDurationInYear(String courseDurationInYear) {
        this.programDurationInYear = courseDurationInYear;
    }

    public Date getYearOfAdmission() {
        return yearOfAdmission;
    }

    public void setYearOfAdmission(Date yearOfAdmission) {
        this.yearOfAdmission = yearOfAdmission;
    }

    public Date getYearOfCompletion() {
        return yearOfCompletion;
    }

    public void setYearOfCompletion(Date yearOfCompletion) {
        this.yearOfCompletion = yearOfCompletion;
    }

    public Double getProgramMarksObtained() {
        return programMarksObtained;
    }

    public void setProgramMarksObtained(Double programMarksObtained) {
        this.programMarksObtained = programMarksObtained;
    }

    public Double getProgramMarksObtainedFrom() {
        return programMarksObtainedFrom;
    }

    public void setProgramMarksObtainedFrom(Double programMarksObtainedFrom) {
        this.programMarksObtainedFrom = programMarksObtainedFrom;
    }

    public Double getMethodOneGradeAverage() {
        return methodOneGradeAverage;
    }

    public void setMethodOneGradeAverage(Double methodOneGradeAverage) {
        this.methodOneGradeAverage = methodOneGradeAverage;
    }

    /**
     * Returns the Boolean wrapper, so callers get null when nothing was set, not false.
     */
    public Boolean getWhetherRevisedGrade() {
        return whetherRevisedGrade;
    }

    public void setWhetherRevisedGrade(Boolean whetherRevisedGrade) {
        this.whetherRevisedGrade = whetherRevisedGrade;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public List<Map<String, Object>> getMarksheetCrossNonPromotionalTabModels() {
        return marksheetCrossNonPromotionalTabModels;
    }

    public void setMarksheetCrossNonPromotionalTabModels(List<Map<String, Object>> marksheetCrossNonPromotionalTabModels) {
        this.marksheetCrossNonPromotionalTabModels = marksheetCrossNonPromotionalTabModels;
    }

    public String getDeputyPrincipalRemark() {
        return deputyPrincipalRemark;
    }

    public void setDeputyPrincipalRemark(String deputyPrincipalRemark) {
        this.deputyPrincipalRemark = deputyPrincipalRemark;
    }

    public String getEndorsmentCertificateName() {
        return endorsmentCertificateName;
    }

    public void setEndorsmentCertificateName(String endorsmentCertificateName) {
        this.endorsmentCertificateName = endorsmentCertificateName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getAcademicTerm() {
        return academicTerm;
    }

    public void setAcademicTerm(String academicTerm) {
        this.academicTerm = academicTerm;
    }

    public String getProgramCategory() {
        return programCategory;
    }

    public void setProgramCategory(String programCategory) {
        this.programCategory = programCategory;
    }

    public String getStudentAddress() {
        return studentAddress;
    }

    public void setStudentAddress(String studentAddress) {
        this.studentAddress = studentAddress;
    }

    public String getProgramRank() {
        return programRank;
    }

    public void setProgramRank(String programRank) {
        this.programRank = programRank;
    }

    public String getTypePrintNameForAttendance() {
        return typePrintNameForAttendance;
    }

    public void setTypePrintNameForAttendance(String typePrintNameForAttendance) {
        this.typePrintNameForAttendance = typePrintNameForAttendance;
    }

    public List<MarksheetStudentLevelThreeModel> getOtherEvalPlanTwoModels() {
        return otherEvalPlanTwoModels;
    }

    public void setOtherEvalPlanTwoModels(List<MarksheetStudentLevelThreeModel> otherEvalPlanTwoModels) {
        this.otherEvalPlanTwoModels = otherEvalPlanTwoModels;
    }

    public List<MarksheetStudentLevelThreeModel> getOtherEvalPlanOneModels() {
        return otherEvalPlanOneModels;
    }

    public void setOtherEvalPlanOneModels(List<MarksheetStudentLevelThreeModel> otherEvalPlanOneModels) {
        this.otherEvalPlanOneModels = otherEvalPlanOneModels;
    }

    public String getPeriodResultStatus() {
        return periodResultStatus;
    }

    public void setPeriodResultStatus(String periodResultStatus) {
        this.periodResultStatus = periodResultStatus;
    }

    public Boolean getWhetherPromotionalCourseProgram() {
        return whetherPromotionalCourseProgram;
    }

    public void setWhetherPromotionalCourseProgram(Boolean whetherPromotionalCourseProgram) {
        this.whetherPromotionalCourseProgram = whetherPromotionalCourseProgram;
    }

    public List<String> getClassTeacherRemarkOneList() {
        return classTeacherRemarkOneList;
    }

    public void setClassTeacherRemarkOneList(List<String> classTeacherRemarkOneList) {
        this.classTeacherRemarkOneList = classTeacherRemarkOneList;
    }

    public List<String> getClassTeacherRemarkTwoList() {
        return classTeacherRemarkTwoList;
    }

    public void setClassTeacherRemarkTwoList(List<String> classTeacherRemarkTwoList) {
        this.classTeacherRemarkTwoList = classTeacherRemarkTwoList;
    }

    public Integer getTypeCounter() {
        return typeCounter;
    }

    public void setTypeCounter(Integer typeCounter) {
        this.typeCounter = typeCounter;
    }

    public String getFathersMobileNumber() {
        return fathersMobileNumber;
    }

    public void setFathersMobileNumber(String fathersMobileNumber) {
        this.fathersMobileNumber = fathersMobileNumber;
    }

    public String getStudentMobileNumber() {
        return studentMobileNumber;
    }

    public void setStudentMobileNumber(String studentMobileNumber) {
        this.studentMobileNumber = studentMobileNumber;
    }

    public String getSalutationFatherName() {
        return salutationFatherName;
    }

    public void setSalutationFatherName(String salutationFatherName) {
        this.salutationFatherName = salutationFatherName;
    }

    public String getSalutationMotherName() {
        return salutationMotherName;
    }

    public void setSalutationMotherName(String salutationMotherName) {
        this.salutationMotherName = salutationMotherName;
    }

    public Double getPeriodOneObtainedMarks() {
        return periodOneObtainedMarks;
    }

    public void setPeriodOneObtainedMarks(Double periodOneObtainedMarks) {
        this.periodOneObtainedMarks = periodOneObtainedMarks;
    }

    public Double getPeriodTwoObtainedMarks() {
        return periodTwoObtainedMarks;
    }

    public void setPeriodTwoObtainedMarks(Double periodTwoObtainedMarks) {
        this.periodTwoObtainedMarks = periodTwoObtainedMarks;
    }

    public Double getPeriodThreeObtainedMarks() {
        return periodThreeObtainedMarks;
    }

    public void setPeriodThreeObtainedMarks(Double periodThreeObtainedMarks) {
        this.periodThreeObtainedMarks = periodThreeObtainedMarks;
    }

    public Double getPeriodOneMaxMarks() {
        return periodOneMaxMarks;
    }

    public void setPeriodOneMaxMarks(Double periodOneMaxMarks) {
        this.periodOneMaxMarks = periodOneMaxMarks;
    }

    public Double getPeriodTwoMaxMarks() {
        return periodTwoMaxMarks;
    }

    public void setPeriodTwoMaxMarks(Double periodTwoMaxMarks) {
        this.periodTwoMaxMarks = periodTwoMaxMarks;
    }

    public Double getPeriodThreeMaxMarks() {
        return periodThreeMaxMarks;
    }

    public void setPeriodThreeMaxMarks(Double periodThreeMaxMarks) {
        this.periodThreeMaxMarks = periodThreeMaxMarks;
    }

    /**
     * Integer wrapper that reads null on a fresh object; callers using it as an index must handle
     * that case.
     */
    public Integer getProgramPeriodSeq() {
        return programPeriodSeq;
    }

    public void setProgramPeriodSeq(Integer programPeriodSeq) {
        this.programPeriodSeq = programPeriodSeq;
    }

    public List<Map<String, Object>> getMarksheetCrossPromotionalTabModels() {
        return marksheetCrossPromotionalTabModels;
    }

    public void setMarksheetCrossPromotionalTabModels(List<Map<String, Object>> marksheetCrossPromotionalTabModels) {
        this.marksheetCrossPromotionalTabModels = marksheetCrossPromotionalTabModels;
    }

    public String getGraceMarks() {
        return graceMarks;
    }

    public void setGraceMarks(String graceMarks) {
        this.graceMarks = graceMarks;
    }

    public Boolean getWhetherPassedWithGrace() {
        return whetherPassedWithGrace;
    }

    public void setWhetherPassedWithGrace(Boolean whetherPassedWithGrace) {
        this.whetherPassedWithGrace = whetherPassedWithGrace;
    }

    public Boolean getWhetherPassInAllExams() {
        return whetherPassInAllExams;
    }

    public void setWhetherPassInAllExams(Boolean whetherPassInAllExams) {
        this.whetherPassInAllExams = whetherPassInAllExams;
    }

    /**
     * The get prefix on a Boolean wrapper gives the bean property isLastPeriodOfProgram.
     */
    public Boolean getIsLastPeriodOfProgram() {
        return isLastPeriodOfProgram;
    }

    public void setIsLastPeriodOfProgram(Boolean isLastPeriodOfProgram) {
        this.isLastPeriodOfProgram = isLastPeriodOfProgram;
    }

    /**
     * Returns null on a fresh object because this list has no initializer.
     */
    public List<Map<String, Boolean>> getAdditionalParameterList() {
        return additionalParameterList;
    }

    public void setAdditionalParameterList(List<Map<String, Boolean>> additionalParameterList) {
        this.additionalParameterList = additionalParameterList;
    }

    public String getGradeControllerRemark() {
        return gradeControllerRemark;
    }

    public void setGradeControllerRemark(String gradeControllerRemark) {
        this.gradeControllerRemark = gradeControllerRemark;
    }

    public String getGradeHeadRemark() {
        return gradeHeadRemark;
    }

    public void setGradeHeadRemark(String gradeHeadRemark) {
        this.gradeHeadRemark = gradeHeadRemark;
    }

    public String getMentorRemark() {
        return mentorRemark;
    }

    public void setMentorRemark(String mentorRemark) {
        this.mentorRemark = mentorRemark;
    }

    public String getTypeOnePromotionStatus() {
        return typeOnePromotionStatus;
    }

    public void setTypeOnePromotionStatus(String typeOnePromotionStatus) {
        this.typeOnePromotionStatus = typeOnePromotionStatus;
    }

    public String getTypeTwoPromotionStatus() {
        return typeTwoPromotionStatus;
    }

    public void setTypeTwoPromotionStatus(String typeTwoPromotionStatus) {
        this.typeTwoPromotionStatus = typeTwoPromotionStatus;
    }

    public String getTypeThreePromotionStatus() {
        return typeThreePromotionStatus;
    }

    public void setTypeThreePromotionStatus(String typeThreePromotionStatus) {
        this.typeThreePromotionStatus = typeThreePromotionStatus;
    }

    public String getCoursePromotionStatus() {
        return coursePromotionStatus;
    }

    public void setCoursePromotionStatus(String coursePromotionStatus) {
        this.coursePromotionStatus = coursePromotionStatus;
    }

    public String getTypeFourPromotionStatus() {
        return typeFourPromotionStatus;
    }

    public void setTypeFourPromotionStatus(String typeFourPromotionStatus) {
        this.typeFourPromotionStatus = typeFourPromotionStatus;
    }

    public String getTypeFivePromotionStatus() {
        return typeFivePromotionStatus;
    }

    public void setTypeFivePromotionStatus(String typeFivePromotionStatus) {
        this.typeFivePromotionStatus = typeFivePromotionStatus;
    }

    public String getTypeSixPromotionStatus() {
        return typeSixPromotionStatus;
    }

    public void setTypeSixPromotionStatus(String typeSixPromotionStatus) {
        this.typeSixPromotionStatus = typeSixPromotionStatus;
    }

    public String getTypeSevenPromotionStatus() {
        return typeSevenPromotionStatus;
    }

    public void setTypeSevenPromotionStatus(String typeSevenPromotionStatus) {
        this.typeSevenPromotionStatus = typeSevenPromotionStatus;
    }

    public String getPeriodTermName() {
        return periodTermName;
    }

    public void setPeriodTermName(String periodTermName) {
        this.periodTermName = periodTermName;
    }

    public Float getSpecialGradeObtainedCreditSum() {
        return specialGradeObtainedCreditSum;
    }

    public void setSpecialGradeObtainedCreditSum(Float specialGradeObtainedCreditSum) {
        this.specialGradeObtainedCreditSum = specialGradeObtainedCreditSum;
    }

    /**
     * Boolean wrapper getter, so the bean property is isOneYearProgram.
     */
    public Boolean getIsOneYearProgram() {
        return isOneYearProgram;
    }

    public void setIsOneYearProgram(Boolean isOneYearProgram) {
        this.isOneYearProgram = isOneYearProgram;
    }

    public Boolean getWhetherPassInFirstAttempt() {
        return whetherPassInFirstAttempt;
    }

    public void setWhetherPassInFirstAttempt(Boolean whetherPassInFirstAttempt) {
        this.whetherPassInFirstAttempt = whetherPassInFirstAttempt;
    }

    /**
     * Float that may be null; it is not derived from periodAndOfferedCreditSum.
     */
    public Float getPeriodCreditSum() {
        return periodCreditSum;
    }

    public void setPeriodCreditSum(Float periodCreditSum) {
        this.periodCreditSum = periodCreditSum;
    }

    public String getSpecializationDescription() {
        return specializationDescription;
    }

    public void setSpecializationDescription(String specializationDescription) {
        this.specializationDescription = specializationDescription;
    }

    public String getBranchDescription() {
        return branchDescription;
    }

    public void setBranchDescription(String branchDescription) {
        this.branchDescription = branchDescription;
    }

    public String getAffiliatedUniversity() {
        return affiliatedUniversity;
    }

    public void setAffiliatedUniversity(String affiliatedUniversity) {
        this.affiliatedUniversity = affiliatedUniversity;
    }

    public List<Map<String, String>> getSecondAdditionalParameterList() {
        return secondAdditionalParameterList;
    }

    public void setSecondAdditionalParameterList(List<Map<String, String>> secondAdditionalParameterList) {
        this.secondAdditionalParameterList = secondAdditionalParameterList;
    }

    /**
     * Double that may be null; it is never parsed from or written back to the CGPA text.
     */
    public Double getAccumulatedCGPA() {
        return accumulatedCGPA;
    }

    public void setAccumulatedCGPA(Double accumulatedCGPA) {
        this.accumulatedCGPA = accumulatedCGPA;
    }

    /**
     * Reads false on a new object because of the field initializer, unlike the other Boolean
     * getters, which read null.
     */
    public Boolean getIsRemarkContain() {
        return isRemarkContain;
    }

    /**
     * Accepts null, which overrides the false default.
     */
    public void setIsRemarkContain(Boolean isRemarkContain) {
        this.isRemarkContain = isRemarkContain;
    }

    public List<Map<String, String>> getThirdAdditionalParameterList() {
        return thirdAdditionalParameterList;
    }

    public void setThirdAdditionalParameterList(List<Map<String, String>> thirdAdditionalParameterList) {
        this.thirdAdditionalParameterList = thirdAdditionalParameterList;
    }

    public String getProgramRemark() {
        return programRemark;
    }

    public void setProgramRemark(String programRemark) {
        this.programRemark = programRemark;
    }

    public Date getAdmissionDate() {
        return admissionDate;
    }

    public void setAdmissionDate(Date admissionDate) {
        this.admissionDate = admissionDate;
    }

    public String getEffectiveMarkAverage() {
        return effectiveMarkAverage;
    }

    public void setEffectiveMarkAverage(String effectiveMarkAverage) {
        this.effectiveMarkAverage = effectiveMarkAverage;
    }

    public List<Map<String, Object>> getMarksheetCCAModels() {
        return marksheetCCAModels;
    }

    public void setMarksheetCCAModels(List<Map<String, Object>> marksheetCCAModels) {
        this.marksheetCCAModels = marksheetCCAModels;
    }

    /**
     * Stored value only, kept apart from getTermOneWorkingDays.
     */
    public Long getCurrentTermOneWorkingDays() {
        return currentTermOneWorkingDays;
    }

    public void setCurrentTermOneWorkingDays(Long currentTermOneWorkingDays) {
        this.currentTermOneWorkingDays = currentTermOneWorkingDays;
    }

    public Long getCurrentTermTwoWorkingDays() {
        return currentTermTwoWorkingDays;
    }

    public void setCurrentTermTwoWorkingDays(Long currentTermTwoWorkingDays) {
        this.currentTermTwoWorkingDays = currentTermTwoWorkingDays;
    }

    public Long getCurrentTermThreeWorkingDays() {
        return currentTermThreeWorkingDays;
    }

    public void setCurrentTermThreeWorkingDays(Long currentTermThreeWorkingDays) {
        this.currentTermThreeWorkingDays = currentTermThreeWorkingDays;
    }

    public String getClassTeacherRemarkMethodLevel() {
        return classTeacherRemarkMethodLevel;
    }

    public void setClassTeacherRemarkMethodLevel(String classTeacherRemarkMethodLevel) {
        this.classTeacherRemarkMethodLevel = classTeacherRemarkMethodLevel;
    }

    public Float getMinProgramCredits() {
        return minProgramCredits;
    }

    public void setMinProgramCredits(Float minProgramCredits) {
        this.minProgramCredits = minProgramCredits;
    }

    public String getAssignmentName() {
        return assignmentName;
    }

    public void setAssignmentName(String assignmentName) {
        this.assignmentName = assignmentName;
    }

    public String getAssignmentDescription() {
        return assignmentDescription;
    }

    public void setAssignmentDescription(String assignmentDescription) {
        this.assignmentDescription = assignmentDescription;
    }

    public Date getDueDate() {
        return dueDate;
    }

    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }

    public Date getDateSubmitted() {
        return dateSubmitted;
    }

    public void setDateSubmitted(Date dateSubmitted) {
        this.dateSubmitted = dateSubmitted;
    }

    public Date getDateResubmitted() {
        return dateResubmitted;
    }

    public void setDateResubmitted(Date dateResubmitted) {
        this.dateResubmitted = dateResubmitted;
    }

    public String getMinGradeOfEvents() {
        return minGradeOfEvents;
    }

    public void setMinGradeOfEvents(String minGradeOfEvents) {
        this.minGradeOfEvents = minGradeOfEvents;
    }

    public Date getResubmissionDueDate() {
        return resubmissionDueDate;
    }

    public void setResubmissionDueDate(Date resubmissionDueDate) {
        this.resubmissionDueDate = resubmissionDueDate;
    }

    public String getHomeWorkAssignmentRemark() {
        return homeWorkAssignmentRemark;
    }

    public void setHomeWorkAssignmentRemark(String homeWorkAssignmentRemark) {
        this.homeWorkAssignmentRemark = homeWorkAssignmentRemark;
    }

    /**
     * Live list of grade master entries; replacing it with the setter breaks sharing with any
     * earlier returned list.
     */
    public List<GradeMasterModel> getGradeMasterModels() {
        return gradeMasterModels;
    }

    public void setGradeMasterModels(List<GradeMasterModel> gradeMasterModels) {
        this.gradeMasterModels = gradeMasterModels;
    }

    public Double getPeriodMinMarks() {
        return periodMinMarks;
    }

    public void setPeriodMinMarks(Double periodMinMarks) {
        this.periodMinMarks = periodMinMarks;
    }

    public String getPromotionResultStatus() {
        return promotionResultStatus;
    }

    public void setPromotionResultStatus(String promotionResultStatus) {
        this.promotionResultStatus = promotionResultStatus;
    }

    public String getExamResultStatus() {
        return examResultStatus;
    }

    public void setExamResultStatus(String examResultStatus) {
        this.examResultStatus = examResultStatus;
    }

    public Double getProgramMinMarks() {
        return programMinMarks;
    }

    public void setProgramMinMarks(Double programMinMarks) {
        this.programMinMarks = programMinMarks;
    }

    public String getFathersOccupation() {
        return fathersOccupation;
    }

    public void setFathersOccupation(String fathersOccupation) {
        this.fathersOccupation = fathersOccupation;
    }

    public String getMothersOccupation() {
        return mothersOccupation;
    }

    public void setMothersOccupation(String mothersOccupation) {
        this.mothersOccupation = mothersOccupation;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getBloodGroup() {
        return bloodGroup;
    }

    public void setBloodGroup(String bloodGroup) {
        this.bloodGroup = bloodGroup;
    }

    /**
     * Returns the live list; its maps hold only Long values.
     */
    public List<Map<String, Long>> getAttendanceSummaryList() {
        return attendanceSummaryList;
    }

    public void setAttendanceSummaryList(List<Map<String, Long>> attendanceSummaryList) {
        this.attendanceSummaryList = attendanceSummaryList;
    }

    public String getPlaceOfBirth() {
        return placeOfBirth;
    }

    public void setPlaceOfBirth(String placeOfBirth) {
        this.placeOfBirth = placeOfBirth;
    }

    /**
     * Period lists Eleven onward follow the same live-list contract as One to Ten.
     */
    public List<MarksheetStudentLevelThreeModel> getPeriodElevenData() {
        return periodElevenData;
    }

    public void setPeriodElevenData(List<MarksheetStudentLevelThreeModel> periodElevenData) {
        this.periodElevenData = periodElevenData;
    }

    public List<MarksheetStudentLevelThreeModel> getPeriodTwelveData() {
        return periodTwelveData;
    }

    public void setPeriodTwelveData(List<MarksheetStudentLevelThreeModel> periodTwelveData) {
        this.periodTwelveData = periodTwelveData;
    }

    public List<MarksheetStudentLevelThreeModel> getPeriodThirteenData() {
        return periodThirteenData;
    }

    public void setPeriodThirteenData(List<MarksheetStudentLevelThreeModel> periodThirteenData) {
        this.periodThirteenData = periodThirteenData;
    }


    public List<MarksheetStudentLevelThreeModel> getPeriodFourteenData() {
        return periodFourteenData;
    }


    public void setPeriodFourteenData(List<MarksheetStudentLevelThreeModel> periodFourteenData) {
        this.periodFourteenData = periodFourteenData;
    }

    public List<MarksheetStudentLevelThreeModel> getPeriodFifteenData() {
        return periodFifteenData;
    }

    public void setPeriodFifteenData(List<MarksheetStudentLevelThreeModel> periodFifteenData) {
        this.periodFifteenData = periodFifteenData;
    }

    public Boolean getWhetherPassedWithModeration() {
        return whetherPassedWithModeration;
    }


    public void setWhetherPassedWithModeration(Boolean whetherPassedWithModeration) {
        this.whetherPassedWithModeration = whetherPassedWithModeration;
    }

    /**
     * Returns the live HashSet, so adding ids through it deduplicates automatically.
     */
    public Set<Long> getAdmissionIds() {
        return admissionIds;
    }

    /**
     * Whatever Set the caller passes replaces the HashSet, so that set's own ordering and null
     * handling apply from then on.
     */
    public void setAdmissionIds(Set<Long> admissionIds) {
        this.admissionIds = admissionIds;
    }

    /**
     * Double wrapper that may be null; no range check.
     */
    public Double getSimilarityIndex() {
        return similarityIndex;
    }

    public void setSimilarityIndex(Double similarityIndex) {
        this.similarityIndex = similarityIndex;
    }

    public Double getPeriodMarksObtained() {
        return periodMarksObtained;
    }

    public void setPeriodMarksObtained(Double periodMarksObtained) {
        this.periodMarksObtained = periodMarksObtained;
    }

    public Float getTotalEarnedCredits() {
        return totalEarnedCredits;
    }

    public void setTotalEarnedCredits(Float totalEarnedCredits) {
        this.totalEarnedCredits = totalEarnedCredits;
    }

    public String getHealthStatus() {
        return healthStatus;
    }

    public void setHealthStatus(String healthStatus) {
        this.healthStatus = healthStatus;
    }

    public String getGuardianName() {
        return guardianName;
    }

    public void setGuardianName(String guardianName) {
        this.guardianName = guardianName;
    }

    public String getSpecializationName() {
        return specializationName;
    }

    public void setSpecializationName(String specializationName) {
        this.specializationName = specializationName;
    }

    public String getPeriodYear() {
        return periodYear;
    }

    public void setPeriodYear(String periodYear) {
        this.periodYear = periodYear;
    }

    public String getProgramCode() {
        return programCode;
    }

    public void setProgramCode(String programCode) {
        this.programCode = programCode;
    }

    public String getProgramNameToBePrint() {
        return programNameToBePrint;
    }

    public void setProgramNameToBePrint(String programNameToBePrint) {
        this.programNameToBePrint = programNameToBePrint;
    }

    /**
     * Single Long id, separate from the admissionIds set; setting one does not add to or clear the
     * other.
     */
    public Long getAdmissionId() {
        return admissionId;
    }

    public void setAdmissionId(Long admissionId) {
        this.admissionId = admissionId;
    }

    public Long getClassTeacherId() {
        return classTeacherId;
    }

    public void setClassTeacherId(Long classTeacherId) {
        this.classTeacherId = classTeacherId;
    }

    /**
     * The property exposed through this getter is alAddress, although the field is declared
     * AlAddress.
     */
    public String getAlAddress() {
        return AlAddress;
    }

    /**
     * Assigns without this. because the field name AlAddress differs in case from the parameter
     * alAddress.
     */
    public void setAlAddress(String alAddress) {
        AlAddress = alAddress;
    }

    public String getCountryRegion() {
        return countryRegion;
    }

    public void setCountryRegion(String countryRegion) {
        this.countryRegion = countryRegion;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getWebURL() {
        return webURL;
    }

    public void setWebURL(String webURL) {
        this.webURL = webURL;
    }

    /**
     * Subject lists are live like the period lists; adding rows here is visible to every holder of
     * this object.
     */
    public List<VelocityCourseWiseStaticModel> getMathematicsModel() {
        return mathematicsModel;
    }

    public void setMathematicsModel(List<VelocityCourseWiseStaticModel> mathematicsModel) {
        this.mathematicsModel = mathematicsModel;
    }

    public List<VelocityCourseWiseStaticModel> getEnglishModel() {
        return englishModel;
    }

    public void setEnglishModel(List<VelocityCourseWiseStaticModel> englishModel) {
        this.englishModel = englishModel;
    }

    public List<VelocityCourseWiseStaticModel> getSetswanaModel() {
        return setswanaModel;
    }

    public void setSetswanaModel(List<VelocityCourseWiseStaticModel> setswanaModel) {
        this.setswanaModel = setswanaModel;
    }

    public List<VelocityCourseWiseStaticModel> getFrenchModel() {
        return frenchModel;
    }

    public void setFrenchModel(List<VelocityCourseWiseStaticModel> frenchModel) {
        this.frenchModel = frenchModel;
    }

    public List<VelocityCourseWiseStaticModel> getInquiryAndArtsModel() {
        return inquiryAndArtsModel;
    }

    public void setInquiryAndArtsModel(List<VelocityCourseWiseStaticModel> inquiryAndArtsModel) {
        this.inquiryAndArtsModel = inquiryAndArtsModel;
    }

    public List<VelocityCourseWiseStaticModel> getTechEnabledEducationModel() {
        return techEnabledEducationModel;
    }

    public void setTechEnabledEducationModel(List<VelocityCourseWiseStaticModel> techEnabledEducationModel) {
        this.techEnabledEducationModel = techEnabledEducationModel;
    }

    public List<VelocityCourseWiseStaticModel> getStudentRefletionModel() {
        return studentRefletionModel;
    }

    public void setStudentRefletionModel(List<VelocityCourseWiseStaticModel> studentRefletionModel) {
        this.studentRefletionModel = studentRefletionModel;
    }

    public List<VelocityCourseWiseStaticModel> getAfrikaansModel() {
        return afrikaansModel;
    }

    public void setAfrikaansModel(List<VelocityCourseWiseStaticModel> afrikaansModel) {
        this.afrikaansModel = afrikaansModel;
    }

    public List<VelocityCourseWiseStaticModel> getIsizuluModel() {
        return isizuluModel;
    }

    public void setIsizuluModel(List<VelocityCourseWiseStaticModel> isizuluModel) {
        this.isizuluModel = isizuluModel;
    }

    /**
     * Single Long id; nothing links it to admissionId or classTeacherId.
     */
    public Long getStudentId() {
        return studentId;
    }

    public void setStudentId(Long studentId) {
        this.studentId = studentId;
    }

    public List<VelocityCourseWiseStaticModel> getKiswahiliModel() {
        return kiswahiliModel;
    }

    public void setKiswahiliModel(List<VelocityCourseWiseStaticModel> kiswahiliModel) {
        this.kiswahiliModel = kiswahiliModel;
    }

    public List<VelocityCourseWiseStaticModel> getMandarinModel() {
        return mandarinModel;
    }

    public void setMandarinModel(List<VelocityCourseWiseStaticModel> mandarinModel) {
        this.mandarinModel = mandarinModel;
    }

    public List<VelocityCourseWiseStaticModel> getScienceInquiryModel() {
        return scienceInquiryModel;
    }

    public void setScienceInquiryModel(List<VelocityCourseWiseStaticModel> scienceInquiryModel) {
        this.scienceInquiryModel = scienceInquiryModel;
    }

    public List<VelocityCourseWiseStaticModel> getGlobalPerspectivesModel() {
        return globalPerspectivesModel;
    }

    public void setGlobalPerspectivesModel(List<VelocityCourseWiseStaticModel> globalPerspectivesModel) {
        this.globalPerspectivesModel = globalPerspectivesModel;
    }

    public List<VelocityCourseWiseStaticModel> getExplorationAndCreativeModel() {
        return explorationAndCreativeModel;
    }

    public void setExplorationAndCreativeModel(List<VelocityCourseWiseStaticModel> explorationAndCreativeModel) {
        this.explorationAndCreativeModel = explorationAndCreativeModel;
    }

    public List<VelocityCourseWiseStaticModel> getPersonalWellbeingModel() {
        return personalWellbeingModel;
    }

    public void setPersonalWellbeingModel(List<VelocityCourseWiseStaticModel> personalWellbeingModel) {
        this.personalWellbeingModel = personalWellbeingModel;
    }

    public List<VelocityCourseWiseStaticModel> getPersonalCommentModel() {
        return personalCommentModel;
    }

    public void setPersonalCommentModel(List<VelocityCourseWiseStaticModel> personalCommentModel) {
        this.personalCommentModel = personalCommentModel;
    }

    public List<VelocityCourseWiseStaticModel> getGeographyModel() {
        return geographyModel;
    }

    public void setGeographyModel(List<VelocityCourseWiseStaticModel> geographyModel) {
        this.geographyModel = geographyModel;
    }

    public List<VelocityCourseWiseStaticModel> getHistoryModel() {
        return historyModel;
    }

    public void setHistoryModel(List<VelocityCourseWiseStaticModel> historyModel) {
        this.historyModel = historyModel;
    }

    public List<VelocityCourseWiseStaticModel> getPhysicalEducationModel() {
        return physicalEducationModel;
    }

    public void setPhysicalEducationModel(List<VelocityCourseWiseStaticModel> physicalEducationModel) {
        this.physicalEducationModel = physicalEducationModel;
    }

    public List<VelocityCourseWiseStaticModel> getReligiousStudiesModel() {
        return religiousStudiesModel;
    }

    public void setReligiousStudiesModel(List<VelocityCourseWiseStaticModel> religiousStudiesModel) {
        this.religiousStudiesModel = religiousStudiesModel;
    }

    public List<VelocityCourseWiseStaticModel> getElectiveModel1() {
        return electiveModel1;
    }

    public void setElectiveModel1(List<VelocityCourseWiseStaticModel> electiveModel1) {
        this.electiveModel1 = electiveModel1;
    }

    public List<VelocityCourseWiseStaticModel> getElectiveModel2() {
        return electiveModel2;
    }

    public void setElectiveModel2(List<VelocityCourseWiseStaticModel> electiveModel2) {
        this.electiveModel2 = electiveModel2;
    }

    /**
     * Same live-list contract as the other period getters.
     */
    public List<MarksheetStudentLevelThreeModel> getPeriodSixteenData() {
        return periodSixteenData;
    }

    public void setPeriodSixteenData(List<MarksheetStudentLevelThreeModel> periodSixteenData) {
        this.periodSixteenData = periodSixteenData;
    }

    public List<MarksheetStudentLevelThreeModel> getPeriodSeventeenData() {
        return periodSeventeenData;
    }

    public void setPeriodSeventeenData(List<MarksheetStudentLevelThreeModel> periodSeventeenData) {
        this.periodSeventeenData = periodSeventeenData;
    }

    /**
     * Accessor keeps the field's spelling, Eightteen, so callers must use this exact name.
     */
    public List<MarksheetStudentLevelThreeModel> getPeriodEightteenData() {
        return periodEightteenData;
    }

    public void setPeriodEightteenData(List<MarksheetStudentLevelThreeModel> periodEightteenData) {
        this.periodEightteenData = periodEightteenData;
    }

    public List<MarksheetStudentLevelThreeModel> getPeriodNineteenData() {
        return periodNineteenData;
    }

    public void setPeriodNineteenData(List<MarksheetStudentLevelThreeModel> periodNineteenData) {
        this.periodNineteenData = periodNineteenData;
    }

    public List<MarksheetStudentLevelThreeModel> getPeriodTwentyData() {
        return periodTwentyData;
    }

    public void setPeriodTwentyData(List<MarksheetStudentLevelThreeModel> periodTwentyData) {
        this.periodTwentyData = periodTwentyData;
    }

    public List<MarksheetStudentLevelThreeModel> getPeriodTwentyOneData() {
        return periodTwentyOneData;
    }

    public void setPeriodTwentyOneData(List<MarksheetStudentLevelThreeModel> periodTwentyOneData) {
        this.periodTwentyOneData = periodTwentyOneData;
    }

    public List<MarksheetStudentLevelThreeModel> getPeriodTwentyTwoData() {
        return periodTwentyTwoData;
    }

    public void setPeriodTwentyTwoData(List<MarksheetStudentLevelThreeModel> periodTwentyTwoData) {
        this.periodTwentyTwoData = periodTwentyTwoData;
    }

    public List<MarksheetStudentLevelThreeModel> getPeriodTwentyThreeData() {
        return periodTwentyThreeData;
    }

    public void setPeriodTwentyThreeData(List<MarksheetStudentLevelThreeModel> periodTwentyThreeData) {
        this.periodTwentyThreeData = periodTwentyThreeData;
    }

    public List<MarksheetStudentLevelThreeModel> getPeriodTwentyFourData() {
        return periodTwentyFourData;
    }

    public void setPeriodTwentyFourData(List<MarksheetStudentLevelThreeModel> periodTwentyFourData) {
        this.periodTwentyFourData = periodTwentyFourData;
    }

    public List<MarksheetStudentLevelThreeModel> getPeriodTwentyFiveData() {
        return periodTwentyFiveData;
    }

    public void setPeriodTwentyFiveData(List<MarksheetStudentLevelThreeModel> periodTwentyFiveData) {
        this.periodTwentyFiveData = periodTwentyFiveData;
    }

    public List<MarksheetStudentLevelThreeModel> getPeriodTwentySixData() {
        return periodTwentySixData;
    }

    public void setPeriodTwentySixData(List<MarksheetStudentLevelThreeModel> periodTwentySixData) {
        this.periodTwentySixData = periodTwentySixData;
    }

    public List<MarksheetStudentLevelThreeModel> getPeriodTwentySevenData() {
        return periodTwentySevenData;
    }

    public void setPeriodTwentySevenData(List<MarksheetStudentLevelThreeModel> periodTwentySevenData) {
        this.periodTwentySevenData = periodTwentySevenData;
    }

    public List<MarksheetStudentLevelThreeModel> getPeriodTwentyEightData() {
        return periodTwentyEightData;
    }

    public void setPeriodTwentyEightData(List<MarksheetStudentLevelThreeModel> periodTwentyEightData) {
        this.periodTwentyEightData = periodTwentyEightData;
    }

    public List<MarksheetStudentLevelThreeModel> getPeriodTwentyNineData() {
        return periodTwentyNineData;
    }

    public void setPeriodTwentyNineData(List<MarksheetStudentLevelThreeModel> periodTwentyNineData) {
        this.periodTwentyNineData = periodTwentyNineData;
    }

    public List<MarksheetStudentLevelThreeModel> getPeriodThirtyData() {
        return periodThirtyData;
    }

    public void setPeriodThirtyData(List<MarksheetStudentLevelThreeModel> periodThirtyData) {
        this.periodThirtyData = periodThirtyData;
    }

    public String getPeriodYearResultStatus() {
        return periodYearResultStatus;
    }

    public void setPeriodYearResultStatus(String periodYearResultStatus) {
        this.periodYearResultStatus = periodYearResultStatus;
    }

    /**
     * Each of the seven getters returns its own String slot and may return null.
     */
    public String getValueOfMR1() {
        return valueOfMR1;
    }

    public void setValueOfMR1(String valueOfMR1) {
        this.valueOfMR1 = valueOfMR1;
    }

    public String getValueOfMR2() {
        return valueOfMR2;
    }

    public void setValueOfMR2(String valueOfMR2) {
        this.valueOfMR2 = valueOfMR2;
    }

    public String getValueOfMR3() {
        return valueOfMR3;
    }

    public void setValueOfMR3(String valueOfMR3) {
        this.valueOfMR3 = valueOfMR3;
    }

    public String getValueOfMR4() {
        return valueOfMR4;
    }

    public void setValueOfMR4(String valueOfMR4) {
        this.valueOfMR4 = valueOfMR4;
    }

    public String getValueOfMR5() {
        return valueOfMR5;
    }

    public void setValueOfMR5(String valueOfMR5) {
        this.valueOfMR5 = valueOfMR5;
    }

    public String getValueOfMR6() {
        return valueOfMR6;
    }

    public void setValueOfMR6(String valueOfMR6) {
        this.valueOfMR6 = valueOfMR6;
    }

    public String getValueOfMR7() {
        return valueOfMR7;
    }

    public void setValueOfMR7(String valueOfMR7) {
        this.valueOfMR7 = valueOfMR7;
    }

    public String getSubTypeOnePromotionStatus() {
        return subTypeOnePromotionStatus;
    }

    public void setSubTypeOnePromotionStatus(String subTypeOnePromotionStatus) {
        this.subTypeOnePromotionStatus = subTypeOnePromotionStatus;
    }

    public String getSubTypeTwoPromotionStatus() {
        return subTypeTwoPromotionStatus;
    }

    public void setSubTypeTwoPromotionStatus(String subTypeTwoPromotionStatus) {
        this.subTypeTwoPromotionStatus = subTypeTwoPromotionStatus;
    }

    public String getSubTypeThreePromotionStatus() {
        return subTypeThreePromotionStatus;
    }

    public void setSubTypeThreePromotionStatus(String subTypeThreePromotionStatus) {
        this.subTypeThreePromotionStatus = subTypeThreePromotionStatus;
    }

    /**
     * Float total with no link to periodCreditSum.
     */
    public Float getProgramPeriodTotalCreditSum() {
        return programPeriodTotalCreditSum;
    }

    public void setProgramPeriodTotalCreditSum(Float programPeriodTotalCreditSum) {
        this.programPeriodTotalCreditSum = programPeriodTotalCreditSum;
    }

    public String getCampus() {
        return campus;
    }

    public void setCampus(String campus) {
        this.campus = campus;
    }

    /**
     * Bean property courseCodeToBePrinted, while the declared field is capitalised.
     */
    public String getCourseCodeToBePrinted() {
        return CourseCodeToBePrinted;
    }

    /**
     * Assigns without this. since the capitalised field and the lower-case parameter differ.
     */
    public void setCourseCodeToBePrinted(String courseCodeToBePrinted) {
        CourseCodeToBePrinted = courseCodeToBePrinted;
    }

    public String getBeneficiaryName() {
        return beneficiaryName;
    }

    public void setBeneficiaryName(String beneficiaryName) {
        this.beneficiaryName = beneficiaryName;
    }

    public String getBeneficiaryNameOtherLanguage() {
        return beneficiaryNameOtherLanguage;
    }

    public void setBeneficiaryNameOtherLanguage(String beneficiaryNameOtherLanguage) {
        this.beneficiaryNameOtherLanguage = beneficiaryNameOtherLanguage;
    }

    /**
     * Returns the live HashMap. Missing keys give null from get, and unboxing that result to float
     * throws NullPointerException.
     */
    public Map<String, Float> getPeriodAndOfferedCreditSum() {
        return periodAndOfferedCreditSum;
    }

    public void setPeriodAndOfferedCreditSum(Map<String, Float> periodAndOfferedCreditSum) {
        this.periodAndOfferedCreditSum = periodAndOfferedCreditSum;
    }

    /**
     * Live list; its order and duplicates are kept as inserted.
     */
    public List<String> getPeriodAndOfferedList() {
        return periodAndOfferedList;
    }

    public void setPeriodAndOfferedList(List<String> periodAndOfferedList) {
        this.periodAndOfferedList = periodAndOfferedList;
    }

    public String getDateInWords() {
        return dateInWords;
    }

    public void setDateInWords(String dateInWords) {
        this.dateInWords = dateInWords;
    }


    /**
     * Float wrapper that reads null until setCpa is called.
     */
    public Float getCpa() {
        return cpa;
    }

    /**
     * Stores the value as-is; it may be null.
     */
    public void setCpa(Float cpa) {
        this.cpa = cpa;
    }




}
