/*
 * Holds one row of a student marksheet as a flat set of nullable properties covering evaluation
 * plan, type, sub-type, method, event, period, credit and student details, with plain getters and
 * setters and no calculations. Rows nest: many list fields hold further instances of this same
 * class, so one object can carry event rows, course/type/sub-type/method level rows, year-wise
 * rows and up to twenty per-period lists. Every setter stores its argument as given except
 * setModerationStatus, which keeps the first non-null value it receives. Every list field except
 * tabulationModelList, and the days-absent map, starts out empty rather than null. clone copies
 * field references only, so a clone shares its lists, map and dates with the row it came from.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.serializer.DateSerializer;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * A Cloneable marksheet row whose state is written through setters and read back through getters.
 * Implementing Cloneable is what lets the clone override below call super.clone without
 * Object.clone throwing CloneNotSupportedException. No constructor is declared, so the default
 * no-argument constructor creates rows and only the field initializers below give non-null
 * starting values.
 */
public class MarksheetStudentLevelThreeModel implements Cloneable {

	/**
	 * Plan and course level fields of the row. Each is a String or a boxed number with no
	 * initializer, so it reads as null until its setter is called. Code that unboxes counter or
	 * any of the Double values into a primitive must check for null first, or the unboxing throws
	 * NullPointerException.
	 */
	private String program;
	private String paperCode;
	private String paperName;
	private String courseName;
	private String remarks;
	/**
	 * Plain Integer counter; it is never incremented here. It starts as null, not zero, and
	 * changes only when setCounter is called.
	 */
	private Integer counter;
	private String facultyName;
	private Long facultyId;
	private String planName;
	private String planType;
	private String evaluationPlanName;
	/**
	 * Kept apart from planName; nothing in the class derives one from the other. Code that orders
	 * rows by this value must set it explicitly, or every row compares on null.
	 */
	private String planNameForSorting;
	/**
	 * The accessors keep this spelling (getEvalutionPlanId and setEvalutionPlanId). Any bean or
	 * JSON binding that derives property names from accessors therefore sees the property under
	 * this exact name.
	 */
	private Long evalutionPlanId;
	private Long evaluationPlanOneId;
	private Long evaluationPlanTwoId;
	private Long evaluationMethodId;
	private String planRemark;
	private String planAbsentDashStatus;
	private Long courseId;
	private String courseExamStatus;
	/**
	 * Stored exactly as given. The class never adds up weigtageOfObtainedPercentage values from
	 * its event rows, so whoever builds the row must compute this value and set it.
	 */
	private Double sumOfWeigtageOfObtainedPercentage;
	private Double courseMarksObtained;
	/**
	 * One of the four level weightages, the others being typeLevelWeightage, subTypeLevelWeightage
	 * and methodLevelWeightage. Each is an independent Double, and the class neither checks nor
	 * combines them.
	 */
	private Double planLevelWeightage;

	/**
	 * Type level fields mirror the plan level ones: name, sorting name, marks, minimum and total
	 * marks, grade, grade point, remark, absent/dash status and exam status. Each is set on its
	 * own. typeMinMarks is a Double, while the sub-type and method minimums further down are
	 * Strings.
	 */
	private String typeName;
	private String evaluationPlanOneName;
	private String typeNameForSorting;
	private Double typeMarksObtained;
	private Double typeMinMarks;
	private Double typeTotalMarks;
	private String typeGradeObtained;
	private Double typeGradePointObtained;
	private String typeGrade;
	private String typeRemark;
	private String typeAbsentDashStatus;
	/**
	 * A Double that is stored as given; no averaging of grade points happens in this class.
	 */
	private Double typeGradeAverage;
	private String typeExamStatus;
	private Double typeLevelWeightage;

	/**
	 * Sub-type level fields. subTypeId is the only identifier at this level; the type level has
	 * none of its own here.
	 */
	private Long subTypeId;
	private String subTypeName;
	private String evaluationPlanTwoName;
	private String subTypeNameForSorting;
	private Double subTypeMarksObtained;
	private Double subTypeTotalMarks;
	/**
	 * A String, so it can hold either a number or a grade text. Comparing it with
	 * subTypeMarksObtained requires parsing it first, and Double.parseDouble on a grade text such
	 * as "B" throws NumberFormatException, so callers must check which form it holds.
	 */
	private String subTypeMinMarksOrGrade;
	private String subTypeGradeObtained;
	private Double subTypeGradePointObtained;
	private String subTypeGrade;
	private String subTypeRemark;
	private String subTypeAbsentDashStatus;
	/**
	 * Independent of counter above; setting one never changes the other.
	 */
	private Integer subTypeCounter;
	private String subTypeExamStatus;
	private Double subTypeLevelWeightage;

	/**
	 * The sub-type "Con" fields carry only a name, a sorting name, a grade and a grade point.
	 * Unlike the methodCon group further down, they have no marks field.
	 */
	private String subTypeConName;
	private String subTypeConNameForSorting;
	private String subTypeConGradeObtained;
	private Double subTypeConGradePointObtained;

	/**
	 * Method level fields. Names, sorting names and sequence names are separate Strings with no
	 * link enforced between them.
	 */
	private String methodName;
	private String evaluationSequenceName;
	private String methodNameForSorting;

	private Double methodMarksObtained;
	private Double methodTotalMarks;
	private String methodGradeObtained;
	private Double methodGradePointObtained;
	private String methodGrade;
	private String methodRemark;
	private String methodAbsentDashStatus;
	private String methodStatus;
	/**
	 * Like methodMaxMarkOrGrade, this is text that may be a number or a grade. It is stored
	 * unparsed, so numeric use requires the caller to convert it.
	 */
	private String methodMinMarksOrGrade;
	private String methodMaxMarkOrGrade;
	private Double methodLevelWeightage;

	/**
	 * Event level fields. Both an event and an exam event have their own id, name, weightage,
	 * marks, grade and date, and the class keeps the two sets apart.
	 */
	private Long eventId;
	private Long examEventId;
	private String eventName;
	private String examEventName;
	private Double examEventWeightage;
	/**
	 * The class does not derive this from eventMarksObtained and eventTotalMarks. For example, 45
	 * out of 60 would only show as 75.0 here if the caller computed and set that value.
	 */
	private Double eventPercentageObtained;
	private Double weigtageOfObtainedPercentage;
	private Double eventMarksObtained;
	private Double examEventTotalMarks;
	private String eventGradeObtained;
	private Double eventGradePointObtained;
	private String examEventGrade;
	private String eventRemark;
	private String eventAbsentDashStatus;
	/**
	 * conductedDate and publishDate are the Date fields whose setters carry the DateSerializer
	 * annotation; the other Date fields in this class carry no such annotation.
	 */
	private Date conductedDate;
	private Date examEventConductedDate;
	private String studentEventRemark;
	/**
	 * Held as a plain String with no format checked here.
	 */
	private String treeNode;
	/**
	 * The Boolean flags in this class have three states: TRUE, FALSE, and null when never set.
	 * Testing if (getWhetherPublish()) on a row where the flag is null throws NullPointerException
	 * during unboxing.
	 */
	private Boolean whetherPublish;
	private Boolean studentRemarkSubmitted;
	private Date publishDate;
	private String status;
	private String tmplateName;
	private Double eventWeightage;
	private Double eventTotalMarks;
	private String eventGrade;

	/**
	 * Method "Con" fields. Unlike the sub-type "Con" group, this one also carries marks through
	 * methodConMarksObtained.
	 */
	private String methodConName;
	private String methodConNameForSorting;
	private String methodConGradeObtained;
	private Double methodConGradePointObtained;
	private Double methodConMarksObtained;
	/**
	 * Limits kept as Strings so they can hold either marks or grade text. maxMarksOrGrade is
	 * listed first among the accessors further down.
	 */
	private String markOrGrade;
	private String minMarks;
	private String minMarksOrGrade;
	private String maxMarksOrGrade;
	/**
	 * A Double set by callers; nothing in the class computes it from the marks fields.
	 */
	private Double effectiveMarks;
	private String examSession;
	/**
	 * Credit values are Float, while grade-point sums are Double. Mixing them widens the Float to
	 * double, and a Float keeps only about seven significant digits: 0.1f, for example, becomes
	 * 0.10000000149011612 once widened, so sums of credits can show small tails.
	 */
	private Float creditsOffered;
	private Float credits;
	private Float obtainedCredits;
	private String grade;

	private Double gradePointObtained;
	/**
	 * Grade values under country-style names are kept alongside the plain grade and
	 * gradePointObtained. Each is stored independently, and none is converted from another here.
	 */
	private Double germenGradePointObtained;
	private String germenGrade;
	private String vietnamGrade;

	/**
	 * Period level fields: id, sequence, name, sgpa, marks, credit sums and ranks.
	 * programPeriodSeq is an Integer, so sorting periods by it must handle rows where it was never
	 * set.
	 */
	private Long periodId;
	private Integer programPeriodSeq;
	private String periodName;
	private Double sgpa;
	private Double periodMarksObtained;
	/**
	 * A Long that is set and read as is; nothing in the class links it to periodMarksObtained.
	 */
	private Long periodMarksObtainedFrom;
	private Float periodCreditSum;
	private Double periodCreditGradePointSum;
	/**
	 * The two rank pairs (sectionLevelPeriodRank/periodLevelRank and periodSectionRank/periodRank)
	 * are separate fields with separate accessors. Setting one pair leaves the other null.
	 */
	private Integer sectionLevelPeriodRank;
	private Integer periodLevelRank;

	private String periodStatus;
	/**
	 * Held as a String, unlike accumulatedCGPA and previousPeriodAccumulatedCGPA, which are
	 * Doubles. Reading it as a number requires parsing, and an unset value is null.
	 */
	private String CGPA;
	private Date programPeriodStart;
	private Date programPeriodEnd;

	/**
	 * Period totals split into course-credit sums and obtained sums. Credit sums are Float and
	 * grade-point sums are Double, as elsewhere in the class.
	 */
	private Integer periodSectionRank;
	private Integer periodRank;
	private String periodStage;
	private Float periodCourseCreditSum;
	private Double periodCourseCreditGradePointSum;
	private String periodAbsentDashStatus;
	private Double periodObtainedGradePointSum;
	private Float periodObtainedCreditSum;
	/**
	 * Accumulated totals across periods. These are stored, not calculated: the class never adds
	 * the period sums into them.
	 */
	private Float accumulatedCreditSum;
	private Double accumulatedCGPA;
	private Float accumulatedPeriodCreditSum;
	private Double accumulatedPeriodObtainedGradePointSum;
	private Float accumulatedPeriodObtainedCreditSum;
	private Double accumulatedPeriodCreditGradePointSum;

	/**
	 * Previous-school details stored as given; lastPercentage is a Float with no range check.
	 */
	private String lastSchoolName;
	private Float lastPercentage;
	private String schoolClgBoard;

	/**
	 * genericRemark is a single String, separate from the remark lists further down.
	 */
	private String genericRemark;
	private Date resultPublishDate;

	/**
	 * Identifiers and names that place the row within a course, admission, batch, variant, section
	 * and location. All are nullable, and they are not checked against each other.
	 */
	private Long parentCourseId;
	private Long admissionId;
	private Long batchId;
	private String batchName;

	private Long courseVariantId;
	private String courseVariantName;
	private String sectionName;
	private Long sectionId;
	private String academyLocationName;
	private Long academyLocationId;
	private String inTakeYear;
	private Date birthDate;
	private String studentCode;
	private String studentName;
	/**
	 * Defaults to TRUE, so a newly built row reports itself as a leaf. Nothing here sets it to
	 * false when the nested lists gain rows, so a caller that attaches children must call
	 * setLeaf(false) itself.
	 */
	private Boolean leaf = true;
	private Long examResultId;
	private Long studentId;
	/**
	 * A nullable Boolean like the other flags. null means the value was never set, not that the
	 * exam was missed.
	 */
	private Boolean whetherExamAttended;
	private String parentCourseAbsentDashStatus;
	private Boolean whetherResitInCourse;
	private Boolean whetherCourseRepetition;
	private String academicTerm;
	private String programGroupName;
	/**
	 * Type-to-course totals stored as given; nothing here sums them from the type level rows.
	 */
	private Double typeCourseMarksObtainedTotal;
	private Double typeCourseTotalMarks;

	/**
	 * Promotion, printing, report and batch details stored as given.
	 */
	private Boolean whetherConsiderInPromotion;
	private String paperCodePrintName;
	private String subjectType;
	private Date documentPublishDate;
	private String reportType;
	private String levelName;
	private Date batchStartDate;
	private Date batchEndDate;
	private String motherName;
	private String fatherName;
	private String gender;
	/**
	 * Sums for the period before this one, kept so a running figure can be shown next to them.
	 * They are never copied from the current period fields automatically.
	 */
	private Float previousPeriodCreditSum;
	private Double previousPeriodObtainedGradePointSum;
	private Float previousPeriodObtainedCreditSum;
	private Double previousPeriodAccumulatedCGPA;
	private Double previousAccumulatedPeriodObtainedGradePointSum;

	/**
	 * Course grade type and sub-type totals. subTypeMaxMarksTwo is a String, while the other
	 * sub-type totals are Doubles.
	 */
	private String courseGradeType;
	private Double subTypeMinMarksTotal;
	private Double subTypeMaxMarksTotal;
	private Double subTypeMarksObtainedTotal;
	private String subTypeMaxMarksTwo;
	private Double courseCreditGradePoint;
	private String hallTicketNumber;
	private String subTypeNameTwo;
	/**
	 * A Double that stays separate from courseMarksObtained; grace marks are not added to any
	 * total in this class.
	 */
	private Double courseGraceMarks;
	private String courseShortName;
	private String courseGroupName;
	private String courseGroupCode;
	private Long courseGroupId;
	/**
	 * A single String. Any list of earlier numbers inside it is in whatever format the caller
	 * wrote.
	 */
	private String oldHallTicketNumbers;

	/**
	 * More three-state Boolean flags (null, TRUE, FALSE). auditCourseCredit is a Double, unlike
	 * the Float credit fields above.
	 */
	private Boolean whetherSpecialGrade;
	private Boolean whetherRevaluation;
	private Double auditCourseCredit;
	private Boolean whetherTransferCreditCourse;

	/**
	 * A Float limit stored as given; nothing in the class compares credit sums against it.
	 */
	private Float minProgramCredits;

	/**
	 * Set independently of the lists. Adding rows to marksheetStudentLevelThreeModels does not
	 * change it, so code that relies on this count must keep the two in step.
	 */
	private Integer subListCount;
	private String courseCustomField;
	private Long academicTermId;
	/**
	 * Unlike every other field, this one is guarded by its setter: once it holds a non-null value,
	 * later setModerationStatus calls leave it unchanged.
	 */
	private String moderationStatus;
	private String affiliatedUniversity;

	private String salutation;
	private Long enrollStudentCount;
	/**
	 * A stored total; event weightages are not summed into it here.
	 */
	private Double examEventWeightageTotal;

	private Boolean whetherOptional;

	/**
	 * creditPoint and the period year fields are stored as given. periodYear is a String, while
	 * periodYearId is a Long.
	 */
	private Double creditPoint;
	private String periodYear;
	private Long periodYearId;

	/**
	 * Float values stored as given; neither is derived from the credit sums.
	 */
	private Float academicTermGpa;
	private Float periodOfferedCreditSum;

	private Boolean checkPublishMarksOnSP;

	/**
	 * The only list field without an initializer, so getTabulationModelList returns null until a
	 * list is set. Calling add on the getter's result before then throws NullPointerException.
	 */
	private List<TabulationSGPAModel> tabulationModelList;

	private Long portalId;
	private String admissionCode;
	private Long reportDocumentId;
	/**
	 * These three flags start as FALSE rather than null, so unboxing them is free of null errors
	 * until someone passes null to their setters.
	 */
	private Boolean resultPublish = false;
	private Boolean isCreated = false;
	private Boolean isHold = false;
	/**
	 * A Double stored as given; like sgpa and accumulatedCGPA, it is not calculated here.
	 */
	private Double fgpa;
	private String parentMarksInWords;
	private String marksInWords;

	/**
	 * Child rows of the same class, so rows form a tree. Both lists start empty, and the getters
	 * hand back the live lists, which is how callers attach children without calling the setters.
	 */
	private List<MarksheetStudentLevelThreeModel> marksheetEventModels = new ArrayList<MarksheetStudentLevelThreeModel>();
	private List<MarksheetStudentLevelThreeModel> marksheetStudentLevelThreeModels = new ArrayList<MarksheetStudentLevelThreeModel>();

	/**
	 * Remark lists of NameValueModel entries. Each starts empty and is shared with callers through
	 * its getter rather than copied.
	 */
	private List<NameValueModel> courseRemarkList = new ArrayList<NameValueModel>();
	private List<NameValueModel> facultyRemarkList = new ArrayList<NameValueModel>();
	private List<NameValueModel> methodLevelCourseRemarkList = new ArrayList<NameValueModel>();

	/**
	 * Starts as an empty HashMap. A key that was never put returns null from get rather than 0, so
	 * code that unboxes the result must check for null first.
	 */
	private Map<String, Integer> mapOfDaysAbsent = new HashMap<String, Integer>();

	private Date exitDate;

	/**
	 * Long values, so any fractional marks a caller holds must be rounded or truncated before they
	 * are stored here.
	 */
	private Long methodSumMarks;

	private Long methodLevelMarks;

	private String campus;

	private String programNameToBePrint;

	private String firstName;

	private String lastName;

	/**
	 * spa and cpa are Floats, separate from sgpa and the CGPA fields; no value is converted
	 * between them.
	 */
	private Float spa;

	private Float cpa;

	/**
	 * Starts as an empty list of plain Strings. The getter returns this list itself, so appending
	 * through it changes the row.
	 */
	private List<String> studentLevelRemark = new ArrayList<String>();

	private String programCode;

	private Long programId;

	/**
	 * Year-wise child rows, split into a promotional list and a non-promotional list. Both start
	 * empty, and the class never moves rows between them.
	 */
	private List<MarksheetStudentLevelThreeModel> yearWiseMarksheetModel = new ArrayList<MarksheetStudentLevelThreeModel>();

	private List<MarksheetStudentLevelThreeModel> yearWiseNonPromotionalMarksheetModel = new ArrayList<MarksheetStudentLevelThreeModel>();

	private String nqfLevel;

	private String programRank;

	/**
	 * Defaults to FALSE; nothing in the class sets it from subjectType or any other field.
	 */
	private Boolean whetherIctCourse = false;

	private Double gradePoint;

	private Float ectsCredits;

	/**
	 * Defaults to FALSE, like whetherIctCourse, and changes only through its setter.
	 */
	private Boolean whetherProvisionalCourse = false;

	private String academicStanding;
	private String programStatus;

	private String periodStartYear;

	/**
	 * Child rows grouped by level: course, type, sub-type and method. Each list starts empty and
	 * is independent, so the same row can sit in several lists if a caller adds it to them.
	 */
	private List<MarksheetStudentLevelThreeModel> marksheetCourseLevelModels = new ArrayList<MarksheetStudentLevelThreeModel>();
	private List<MarksheetStudentLevelThreeModel> marksheetTypeLevelModels = new ArrayList<MarksheetStudentLevelThreeModel>();
	private List<MarksheetStudentLevelThreeModel> marksheetSubTypeLevelModels = new ArrayList<MarksheetStudentLevelThreeModel>();
	private List<MarksheetStudentLevelThreeModel> marksheetMethodLevelModels = new ArrayList<MarksheetStudentLevelThreeModel>();

	/**
	 * Twenty separate per-period lists, from periodOneData to periodTwentyData, each starting
	 * empty. There is no indexed accessor, so code that picks a list by period number must map
	 * that number to the matching getter itself, and a twenty-first period has no slot.
	 */
	private List<MarksheetStudentLevelThreeModel> periodOneData = new ArrayList<MarksheetStudentLevelThreeModel>();
	private List<MarksheetStudentLevelThreeModel> periodTwoData = new ArrayList<MarksheetStudentLevelThreeModel>();
	private List<MarksheetStudentLevelThreeModel> periodThreeData = new ArrayList<MarksheetStudentLevelThreeModel>();
	private List<MarksheetStudentLevelThreeModel> periodFourData = new ArrayList<MarksheetStudentLevelThreeModel>();
	private List<MarksheetStudentLevelThreeModel> periodFiveData = new ArrayList<MarksheetStudentLevelThreeModel>();
	private List<MarksheetStudentLevelThreeModel> periodSixData = new ArrayList<MarksheetStudentLevelThreeModel>();
	private List<MarksheetStudentLevelThreeModel> periodSevenData = new ArrayList<MarksheetStudentLevelThreeModel>();
	private List<MarksheetStudentLevelThreeModel> periodEightData = new ArrayList<MarksheetStudentLevelThreeModel>();
	private List<MarksheetStudentLevelThreeModel> periodNineData = new ArrayList<MarksheetStudentLevelThreeModel>();
	private List<MarksheetStudentLevelThreeModel> periodTenData = new ArrayList<MarksheetStudentLevelThreeModel>();
	private List<MarksheetStudentLevelThreeModel> periodElevenData = new ArrayList<MarksheetStudentLevelThreeModel>();
	private List<MarksheetStudentLevelThreeModel> periodTwelveData = new ArrayList<MarksheetStudentLevelThreeModel>();
	private List<MarksheetStudentLevelThreeModel> periodThirteenData = new ArrayList<MarksheetStudentLevelThreeModel>();
	private List<MarksheetStudentLevelThreeModel> periodFourteenData = new ArrayList<MarksheetStudentLevelThreeModel>();
	private List<MarksheetStudentLevelThreeModel> periodFifteenData = new ArrayList<MarksheetStudentLevelThreeModel>();
	private List<MarksheetStudentLevelThreeModel> periodSixteenData = new ArrayList<MarksheetStudentLevelThreeModel>();
	private List<MarksheetStudentLevelThreeModel> periodSeventeenData = new ArrayList<MarksheetStudentLevelThreeModel>();
	private List<MarksheetStudentLevelThreeModel> periodEightteenData = new ArrayList<MarksheetStudentLevelThreeModel>();
	private List<MarksheetStudentLevelThreeModel> periodNineteenData = new ArrayList<MarksheetStudentLevelThreeModel>();
	private List<MarksheetStudentLevelThreeModel> periodTwentyData = new ArrayList<MarksheetStudentLevelThreeModel>();

	/**
	 * Returns null until setFgpa is called, since the field has no initializer.
	 */
	public Double getFgpa() {
		return fgpa;
	}

	public void setFgpa(Double fgpa) {
		this.fgpa = fgpa;
	}

	public String getMaxMarksOrGrade() {
		return maxMarksOrGrade;
	}

	public void setMaxMarksOrGrade(String maxMarksOrGrade) {
		this.maxMarksOrGrade = maxMarksOrGrade;
	}

	public String getPaperCode() {
		return paperCode;
	}

	public void setPaperCode(String paperCode) {
		this.paperCode = paperCode;
	}

	public String getPaperName() {
		return paperName;
	}

	public void setPaperName(String paperName) {
		this.paperName = paperName;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public String getPlanName() {
		return planName;
	}

	public void setPlanName(String planName) {
		this.planName = planName;
	}

	public Long getEvalutionPlanId() {
		return evalutionPlanId;
	}

	public void setEvalutionPlanId(Long evalutionPlanId) {
		this.evalutionPlanId = evalutionPlanId;
	}

	public Long getEvaluationPlanOneId() {
		return evaluationPlanOneId;
	}

	public void setEvaluationPlanOneId(Long evaluationPlanOneId) {
		this.evaluationPlanOneId = evaluationPlanOneId;
	}

	public Long getEvaluationPlanTwoId() {
		return evaluationPlanTwoId;
	}

	public void setEvaluationPlanTwoId(Long evaluationPlanTwoId) {
		this.evaluationPlanTwoId = evaluationPlanTwoId;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public Double getTypeMarksObtained() {
		return typeMarksObtained;
	}

	public void setTypeMarksObtained(Double typeMarksObtained) {
		this.typeMarksObtained = typeMarksObtained;
	}

	public Double getTypeTotalMarks() {
		return typeTotalMarks;
	}

	public void setTypeTotalMarks(Double typeTotalMarks) {
		this.typeTotalMarks = typeTotalMarks;
	}

	public String getTypeGradeObtained() {
		return typeGradeObtained;
	}

	public void setTypeGradeObtained(String typeGradeObtained) {
		this.typeGradeObtained = typeGradeObtained;
	}

	public String getTypeGrade() {
		return typeGrade;
	}

	public void setTypeGrade(String typeGrade) {
		this.typeGrade = typeGrade;
	}

	public String getSubTypeName() {
		return subTypeName;
	}

	public void setSubTypeName(String subTypeName) {
		this.subTypeName = subTypeName;
	}

	public Double getSubTypeMarksObtained() {
		return subTypeMarksObtained;
	}

	public void setSubTypeMarksObtained(Double subTypeMarksObtained) {
		this.subTypeMarksObtained = subTypeMarksObtained;
	}

	public Double getSubTypeTotalMarks() {
		return subTypeTotalMarks;
	}

	public void setSubTypeTotalMarks(Double subTypeTotalMarks) {
		this.subTypeTotalMarks = subTypeTotalMarks;
	}

	public String getSubTypeGradeObtained() {
		return subTypeGradeObtained;
	}

	public void setSubTypeGradeObtained(String subTypeGradeObtained) {
		this.subTypeGradeObtained = subTypeGradeObtained;
	}

	public String getSubTypeGrade() {
		return subTypeGrade;
	}

	public void setSubTypeGrade(String subTypeGrade) {
		this.subTypeGrade = subTypeGrade;
	}

	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	public Double getMethodMarksObtained() {
		return methodMarksObtained;
	}

	public void setMethodMarksObtained(Double methodMarksObtained) {
		this.methodMarksObtained = methodMarksObtained;
	}

	public Double getMethodTotalMarks() {
		return methodTotalMarks;
	}

	public void setMethodTotalMarks(Double methodTotalMarks) {
		this.methodTotalMarks = methodTotalMarks;
	}

	public String getMethodGradeObtained() {
		return methodGradeObtained;
	}

	public void setMethodGradeObtained(String methodGradeObtained) {
		this.methodGradeObtained = methodGradeObtained;
	}

	public String getMethodGrade() {
		return methodGrade;
	}

	public void setMethodGrade(String methodGrade) {
		this.methodGrade = methodGrade;
	}

	public String getMarkOrGrade() {
		return markOrGrade;
	}

	public void setMarkOrGrade(String markOrGrade) {
		this.markOrGrade = markOrGrade;
	}

	public String getMinMarks() {
		return minMarks;
	}

	public void setMinMarks(String minMarks) {
		this.minMarks = minMarks;
	}

	public String getMinMarksOrGrade() {
		return minMarksOrGrade;
	}

	public void setMinMarksOrGrade(String minMarksOrGrade) {
		this.minMarksOrGrade = minMarksOrGrade;
	}

	public Double getEffectiveMarks() {
		return effectiveMarks;
	}

	public void setEffectiveMarks(Double effectiveMarks) {
		this.effectiveMarks = effectiveMarks;
	}

	public String getExamSession() {
		return examSession;
	}

	public void setExamSession(String examSession) {
		this.examSession = examSession;
	}

	public Float getCredits() {
		return credits;
	}

	public void setCredits(Float credits) {
		this.credits = credits;
	}

	public Float getObtainedCredits() {
		return obtainedCredits;
	}

	public void setObtainedCredits(Float obtainedCredits) {
		this.obtainedCredits = obtainedCredits;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getPlanRemark() {
		return planRemark;
	}

	public void setPlanRemark(String planRemark) {
		this.planRemark = planRemark;
	}

	public String getTypeRemark() {
		return typeRemark;
	}

	public void setTypeRemark(String typeRemark) {
		this.typeRemark = typeRemark;
	}

	public String getSubTypeRemark() {
		return subTypeRemark;
	}

	public void setSubTypeRemark(String subTypeRemark) {
		this.subTypeRemark = subTypeRemark;
	}

	public String getMethodRemark() {
		return methodRemark;
	}

	public void setMethodRemark(String methodRemark) {
		this.methodRemark = methodRemark;
	}

	public String getPlanAbsentDashStatus() {
		return planAbsentDashStatus;
	}

	public void setPlanAbsentDashStatus(String planAbsentDashStatus) {
		this.planAbsentDashStatus = planAbsentDashStatus;
	}

	public String getTypeAbsentDashStatus() {
		return typeAbsentDashStatus;
	}

	public void setTypeAbsentDashStatus(String typeAbsentDashStatus) {
		this.typeAbsentDashStatus = typeAbsentDashStatus;
	}

	public String getSubTypeAbsentDashStatus() {
		return subTypeAbsentDashStatus;
	}

	public void setSubTypeAbsentDashStatus(String subTypeAbsentDashStatus) {
		this.subTypeAbsentDashStatus = subTypeAbsentDashStatus;
	}

	public String getMethodAbsentDashStatus() {
		return methodAbsentDashStatus;
	}

	public void setMethodAbsentDashStatus(String methodAbsentDashStatus) {
		this.methodAbsentDashStatus = methodAbsentDashStatus;
	}

	public Integer getCounter() {
		return counter;
	}

	public void setCounter(Integer counter) {
		this.counter = counter;
	}

	public Integer getSubTypeCounter() {
		return subTypeCounter;
	}

	public void setSubTypeCounter(Integer subTypeCounter) {
		this.subTypeCounter = subTypeCounter;
	}

	public String getProgram() {
		return program;
	}

	public void setProgram(String program) {
		this.program = program;
	}

	public Double getTypeGradePointObtained() {
		return typeGradePointObtained;
	}

	public void setTypeGradePointObtained(Double typeGradePointObtained) {
		this.typeGradePointObtained = typeGradePointObtained;
	}

	public Double getSubTypeGradePointObtained() {
		return subTypeGradePointObtained;
	}

	public void setSubTypeGradePointObtained(Double subTypeGradePointObtained) {
		this.subTypeGradePointObtained = subTypeGradePointObtained;
	}

	public Double getMethodGradePointObtained() {
		return methodGradePointObtained;
	}

	public void setMethodGradePointObtained(Double methodGradePointObtained) {
		this.methodGradePointObtained = methodGradePointObtained;
	}

	public String getSubTypeConName() {
		return subTypeConName;
	}

	public void setSubTypeConName(String subTypeConName) {
		this.subTypeConName = subTypeConName;
	}

	public String getSubTypeConGradeObtained() {
		return subTypeConGradeObtained;
	}

	public void setSubTypeConGradeObtained(String subTypeConGradeObtained) {
		this.subTypeConGradeObtained = subTypeConGradeObtained;
	}

	public Double getSubTypeConGradePointObtained() {
		return subTypeConGradePointObtained;
	}

	public void setSubTypeConGradePointObtained(Double subTypeConGradePointObtained) {
		this.subTypeConGradePointObtained = subTypeConGradePointObtained;
	}

	public String getMethodConName() {
		return methodConName;
	}

	public void setMethodConName(String methodConName) {
		this.methodConName = methodConName;
	}

	public String getMethodConGradeObtained() {
		return methodConGradeObtained;
	}

	public void setMethodConGradeObtained(String methodConGradeObtained) {
		this.methodConGradeObtained = methodConGradeObtained;
	}

	public Double getMethodConGradePointObtained() {
		return methodConGradePointObtained;
	}

	public void setMethodConGradePointObtained(Double methodConGradePointObtained) {
		this.methodConGradePointObtained = methodConGradePointObtained;
	}

	public Double getMethodConMarksObtained() {
		return methodConMarksObtained;
	}

	public void setMethodConMarksObtained(Double methodConMarksObtained) {
		this.methodConMarksObtained = methodConMarksObtained;
	}

	public String getPlanNameForSorting() {
		return planNameForSorting;
	}

	public void setPlanNameForSorting(String planNameForSorting) {
		this.planNameForSorting = planNameForSorting;
	}

	public String getTypeNameForSorting() {
		return typeNameForSorting;
	}

	public void setTypeNameForSorting(String typeNameForSorting) {
		this.typeNameForSorting = typeNameForSorting;
	}

	public String getSubTypeNameForSorting() {
		return subTypeNameForSorting;
	}

	public void setSubTypeNameForSorting(String subTypeNameForSorting) {
		this.subTypeNameForSorting = subTypeNameForSorting;
	}

	public String getSubTypeConNameForSorting() {
		return subTypeConNameForSorting;
	}

	public void setSubTypeConNameForSorting(String subTypeConNameForSorting) {
		this.subTypeConNameForSorting = subTypeConNameForSorting;
	}

	public String getMethodNameForSorting() {
		return methodNameForSorting;
	}

	public void setMethodNameForSorting(String methodNameForSorting) {
		this.methodNameForSorting = methodNameForSorting;
	}

	public String getMethodConNameForSorting() {
		return methodConNameForSorting;
	}

	public void setMethodConNameForSorting(String methodConNameForSorting) {
		this.methodConNameForSorting = methodConNameForSorting;
	}

	public Long getPeriodId() {
		return periodId;
	}

	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}

	public String getPeriodName() {
		return periodName;
	}

	public void setPeriodName(String periodName) {
		this.periodName = periodName;
	}

	public Double getSgpa() {
		return sgpa;
	}

	public void setSgpa(Double sgpa) {
		this.sgpa = sgpa;
	}

	public Double getPeriodMarksObtained() {
		return periodMarksObtained;
	}

	public void setPeriodMarksObtained(Double periodMarksObtained) {
		this.periodMarksObtained = periodMarksObtained;
	}

	public Long getPeriodMarksObtainedFrom() {
		return periodMarksObtainedFrom;
	}

	public void setPeriodMarksObtainedFrom(Long periodMarksObtainedFrom) {
		this.periodMarksObtainedFrom = periodMarksObtainedFrom;
	}

	public Float getPeriodCreditSum() {
		return periodCreditSum;
	}

	public void setPeriodCreditSum(Float periodCreditSum) {
		this.periodCreditSum = periodCreditSum;
	}

	public Double getPeriodCreditGradePointSum() {
		return periodCreditGradePointSum;
	}

	public void setPeriodCreditGradePointSum(Double periodCreditGradePointSum) {
		this.periodCreditGradePointSum = periodCreditGradePointSum;
	}

	public Integer getSectionLevelPeriodRank() {
		return sectionLevelPeriodRank;
	}

	public void setSectionLevelPeriodRank(Integer sectionLevelPeriodRank) {
		this.sectionLevelPeriodRank = sectionLevelPeriodRank;
	}

	public Integer getPeriodLevelRank() {
		return periodLevelRank;
	}

	public void setPeriodLevelRank(Integer periodLevelRank) {
		this.periodLevelRank = periodLevelRank;
	}

	public String getPeriodStatus() {
		return periodStatus;
	}

	public void setPeriodStatus(String periodStatus) {
		this.periodStatus = periodStatus;
	}

	/**
	 * Returns the String as stored; a value such as "8.25" needs Double.parseDouble before it can
	 * be used in arithmetic.
	 */
	public String getCGPA() {
		return CGPA;
	}

	/**
	 * The parameter is named cGPA, so assigning to the bare field name CGPA is enough and no this.
	 * qualifier is needed.
	 */
	public void setCGPA(String cGPA) {
		CGPA = cGPA;
	}

	public Long getEvaluationMethodId() {
		return evaluationMethodId;
	}

	public void setEvaluationMethodId(Long evaluationMethodId) {
		this.evaluationMethodId = evaluationMethodId;
	}

	public Long getCourseId() {
		return courseId;
	}

	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}

	public String getFacultyName() {
		return facultyName;
	}

	public void setFacultyName(String facultyName) {
		this.facultyName = facultyName;
	}

	public Date getProgramPeriodStart() {
		return programPeriodStart;
	}

	public void setProgramPeriodStart(Date programPeriodStart) {
		this.programPeriodStart = programPeriodStart;
	}

	public Date getProgramPeriodEnd() {
		return programPeriodEnd;
	}

	public void setProgramPeriodEnd(Date programPeriodEnd) {
		this.programPeriodEnd = programPeriodEnd;
	}

	public Integer getPeriodSectionRank() {
		return periodSectionRank;
	}

	public void setPeriodSectionRank(Integer periodSectionRank) {
		this.periodSectionRank = periodSectionRank;
	}

	public Integer getPeriodRank() {
		return periodRank;
	}

	public void setPeriodRank(Integer periodRank) {
		this.periodRank = periodRank;
	}

	public String getPeriodStage() {
		return periodStage;
	}

	public void setPeriodStage(String periodStage) {
		this.periodStage = periodStage;
	}

	public Float getPeriodCourseCreditSum() {
		return periodCourseCreditSum;
	}

	public void setPeriodCourseCreditSum(Float periodCourseCreditSum) {
		this.periodCourseCreditSum = periodCourseCreditSum;
	}

	public Double getPeriodCourseCreditGradePointSum() {
		return periodCourseCreditGradePointSum;
	}

	public void setPeriodCourseCreditGradePointSum(Double periodCourseCreditGradePointSum) {
		this.periodCourseCreditGradePointSum = periodCourseCreditGradePointSum;
	}

	public String getPeriodAbsentDashStatus() {
		return periodAbsentDashStatus;
	}

	public void setPeriodAbsentDashStatus(String periodAbsentDashStatus) {
		this.periodAbsentDashStatus = periodAbsentDashStatus;
	}

	public Double getPeriodObtainedGradePointSum() {
		return periodObtainedGradePointSum;
	}

	public void setPeriodObtainedGradePointSum(Double periodObtainedGradePointSum) {
		this.periodObtainedGradePointSum = periodObtainedGradePointSum;
	}

	public Float getPeriodObtainedCreditSum() {
		return periodObtainedCreditSum;
	}

	public void setPeriodObtainedCreditSum(Float periodObtainedCreditSum) {
		this.periodObtainedCreditSum = periodObtainedCreditSum;
	}

	public Float getAccumulatedCreditSum() {
		return accumulatedCreditSum;
	}

	public void setAccumulatedCreditSum(Float accumulatedCreditSum) {
		this.accumulatedCreditSum = accumulatedCreditSum;
	}

	public Double getAccumulatedCGPA() {
		return accumulatedCGPA;
	}

	public void setAccumulatedCGPA(Double accumulatedCGPA) {
		this.accumulatedCGPA = accumulatedCGPA;
	}

	public Double getGradePointObtained() {
		return gradePointObtained;
	}

	public void setGradePointObtained(Double gradePointObtained) {
		this.gradePointObtained = gradePointObtained;
	}

	public Integer getProgramPeriodSeq() {
		return programPeriodSeq;
	}

	public void setProgramPeriodSeq(Integer programPeriodSeq) {
		this.programPeriodSeq = programPeriodSeq;
	}

	public Float getAccumulatedPeriodCreditSum() {
		return accumulatedPeriodCreditSum;
	}

	public void setAccumulatedPeriodCreditSum(Float accumulatedPeriodCreditSum) {
		this.accumulatedPeriodCreditSum = accumulatedPeriodCreditSum;
	}

	public Double getAccumulatedPeriodObtainedGradePointSum() {
		return accumulatedPeriodObtainedGradePointSum;
	}

	public void setAccumulatedPeriodObtainedGradePointSum(Double accumulatedPeriodObtainedGradePointSum) {
		this.accumulatedPeriodObtainedGradePointSum = accumulatedPeriodObtainedGradePointSum;
	}

	public Float getAccumulatedPeriodObtainedCreditSum() {
		return accumulatedPeriodObtainedCreditSum;
	}

	public void setAccumulatedPeriodObtainedCreditSum(Float accumulatedPeriodObtainedCreditSum) {
		this.accumulatedPeriodObtainedCreditSum = accumulatedPeriodObtainedCreditSum;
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

	public Double getTypeGradeAverage() {
		return typeGradeAverage;
	}

	public void setTypeGradeAverage(Double typeGradeAverage) {
		this.typeGradeAverage = typeGradeAverage;
	}

	public String getGenericRemark() {
		return genericRemark;
	}

	public void setGenericRemark(String genericRemark) {
		this.genericRemark = genericRemark;
	}

	public Date getResultPublishDate() {
		return resultPublishDate;
	}

	public void setResultPublishDate(Date resultPublishDate) {
		this.resultPublishDate = resultPublishDate;
	}

	public Long getParentCourseId() {
		return parentCourseId;
	}

	public void setParentCourseId(Long parentCourseId) {
		this.parentCourseId = parentCourseId;
	}

	public Float getCreditsOffered() {
		return creditsOffered;
	}

	public void setCreditsOffered(Float creditsOffered) {
		this.creditsOffered = creditsOffered;
	}

	public String getEventName() {
		return eventName;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public Double getEventMarksObtained() {
		return eventMarksObtained;
	}

	public void setEventMarksObtained(Double eventMarksObtained) {
		this.eventMarksObtained = eventMarksObtained;
	}

	public Double getEventTotalMarks() {
		return eventTotalMarks;
	}

	public void setEventTotalMarks(Double eventTotalMarks) {
		this.eventTotalMarks = eventTotalMarks;
	}

	public String getEventGradeObtained() {
		return eventGradeObtained;
	}

	public void setEventGradeObtained(String eventGradeObtained) {
		this.eventGradeObtained = eventGradeObtained;
	}

	public Double getEventGradePointObtained() {
		return eventGradePointObtained;
	}

	public void setEventGradePointObtained(Double eventGradePointObtained) {
		this.eventGradePointObtained = eventGradePointObtained;
	}

	public String getEventGrade() {
		return eventGrade;
	}

	public void setEventGrade(String eventGrade) {
		this.eventGrade = eventGrade;
	}

	public String getEventRemark() {
		return eventRemark;
	}

	public void setEventRemark(String eventRemark) {
		this.eventRemark = eventRemark;
	}

	public String getEventAbsentDashStatus() {
		return eventAbsentDashStatus;
	}

	public void setEventAbsentDashStatus(String eventAbsentDashStatus) {
		this.eventAbsentDashStatus = eventAbsentDashStatus;
	}

	public Date getConductedDate() {
		return conductedDate;
	}

	/**
	 * The annotation tells Jackson to use DateSerializer for this Date property. The setter itself
	 * only stores the reference, and a Date changed later by the caller also changes here because
	 * Date is mutable.
	 */
	@JsonSerialize(using = DateSerializer.class)
	public void setConductedDate(Date conductedDate) {
		this.conductedDate = conductedDate;
	}

	public Long getEventId() {
		return eventId;
	}

	public void setEventId(Long eventId) {
		this.eventId = eventId;
	}

	public Long getExamEventId() {
		return examEventId;
	}

	public void setExamEventId(Long examEventId) {
		this.examEventId = examEventId;
	}

	public String getExamEventName() {
		return examEventName;
	}

	public void setExamEventName(String examEventName) {
		this.examEventName = examEventName;
	}

	public Long getAdmissionId() {
		return admissionId;
	}

	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public String getEvaluationPlanName() {
		return evaluationPlanName;
	}

	public void setEvaluationPlanName(String evaluationPlanName) {
		this.evaluationPlanName = evaluationPlanName;
	}

	public String getEvaluationPlanOneName() {
		return evaluationPlanOneName;
	}

	public void setEvaluationPlanOneName(String evaluationPlanOneName) {
		this.evaluationPlanOneName = evaluationPlanOneName;
	}

	public String getEvaluationPlanTwoName() {
		return evaluationPlanTwoName;
	}

	public void setEvaluationPlanTwoName(String evaluationPlanTwoName) {
		this.evaluationPlanTwoName = evaluationPlanTwoName;
	}

	public String getEvaluationSequenceName() {
		return evaluationSequenceName;
	}

	public void setEvaluationSequenceName(String evaluationSequenceName) {
		this.evaluationSequenceName = evaluationSequenceName;
	}

	public Double getEventWeightage() {
		return eventWeightage;
	}

	public void setEventWeightage(Double eventWeightage) {
		this.eventWeightage = eventWeightage;
	}

	public Double getEventPercentageObtained() {
		return eventPercentageObtained;
	}

	public void setEventPercentageObtained(Double eventPercentageObtained) {
		this.eventPercentageObtained = eventPercentageObtained;
	}

	public Double getWeigtageOfObtainedPercentage() {
		return weigtageOfObtainedPercentage;
	}

	public void setWeigtageOfObtainedPercentage(Double weigtageOfObtainedPercentage) {
		this.weigtageOfObtainedPercentage = weigtageOfObtainedPercentage;
	}

	public String getCourseExamStatus() {
		return courseExamStatus;
	}

	public void setCourseExamStatus(String courseExamStatus) {
		this.courseExamStatus = courseExamStatus;
	}

	public String getBatchName() {
		return batchName;
	}

	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}

	public Long getCourseVariantId() {
		return courseVariantId;
	}

	public void setCourseVariantId(Long courseVariantId) {
		this.courseVariantId = courseVariantId;
	}

	public String getCourseVariantName() {
		return courseVariantName;
	}

	public void setCourseVariantName(String courseVariantName) {
		this.courseVariantName = courseVariantName;
	}

	public String getSectionName() {
		return sectionName;
	}

	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}

	public String getAcademyLocationName() {
		return academyLocationName;
	}

	public void setAcademyLocationName(String academyLocationName) {
		this.academyLocationName = academyLocationName;
	}

	public String getInTakeYear() {
		return inTakeYear;
	}

	public void setInTakeYear(String inTakeYear) {
		this.inTakeYear = inTakeYear;
	}

	public Date getBirthDate() {
		return birthDate;
	}

	public void setBirthDate(Date birthDate) {
		this.birthDate = birthDate;
	}

	public String getStudentCode() {
		return studentCode;
	}

	public void setStudentCode(String studentCode) {
		this.studentCode = studentCode;
	}

	public String getStudentName() {
		return studentName;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	/**
	 * Returns the live list, not a copy. Callers that add event rows through it change this row
	 * directly.
	 */
	public List<MarksheetStudentLevelThreeModel> getMarksheetEventModels() {
		return marksheetEventModels;
	}

	/**
	 * Stores the caller's list reference, so later changes to that list show up here. Passing null
	 * makes the getter return null instead of the empty list this field starts with.
	 */
	public void setMarksheetEventModels(List<MarksheetStudentLevelThreeModel> marksheetEventModels) {
		this.marksheetEventModels = marksheetEventModels;
	}

	public String getStudentEventRemark() {
		return studentEventRemark;
	}

	public void setStudentEventRemark(String studentEventRemark) {
		this.studentEventRemark = studentEventRemark;
	}

	public String getTreeNode() {
		return treeNode;
	}

	public void setTreeNode(String treeNode) {
		this.treeNode = treeNode;
	}

	/**
	 * Returns TRUE on a new row because of the field initializer. Returns null only after
	 * setLeaf(null), which would make if (getLeaf()) throw during unboxing.
	 */
	public Boolean getLeaf() {
		return leaf;
	}

	/**
	 * Overwrites the TRUE default. Pass false when the row gains children that should be treated
	 * as branches.
	 */
	public void setLeaf(Boolean leaf) {
		this.leaf = leaf;
	}

	public Long getExamResultId() {
		return examResultId;
	}

	public void setExamResultId(Long examResultId) {
		this.examResultId = examResultId;
	}

	public Long getBatchId() {
		return batchId;
	}

	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}

	public Double getExamEventWeightage() {
		return examEventWeightage;
	}

	public void setExamEventWeightage(Double examEventWeightage) {
		this.examEventWeightage = examEventWeightage;
	}

	public Double getExamEventTotalMarks() {
		return examEventTotalMarks;
	}

	public void setExamEventTotalMarks(Double examEventTotalMarks) {
		this.examEventTotalMarks = examEventTotalMarks;
	}

	public String getExamEventGrade() {
		return examEventGrade;
	}

	public void setExamEventGrade(String examEventGrade) {
		this.examEventGrade = examEventGrade;
	}

	public Double getSumOfWeigtageOfObtainedPercentage() {
		return sumOfWeigtageOfObtainedPercentage;
	}

	public void setSumOfWeigtageOfObtainedPercentage(Double sumOfWeigtageOfObtainedPercentage) {
		this.sumOfWeigtageOfObtainedPercentage = sumOfWeigtageOfObtainedPercentage;
	}

	public Long getSectionId() {
		return sectionId;
	}

	public void setSectionId(Long sectionId) {
		this.sectionId = sectionId;
	}

	public Long getFacultyId() {
		return facultyId;
	}

	public void setFacultyId(Long facultyId) {
		this.facultyId = facultyId;
	}

	/**
	 * Returns null when the flag was never set, so compare with Boolean.TRUE.equals(...) rather
	 * than unboxing directly.
	 */
	public Boolean getWhetherPublish() {
		return whetherPublish;
	}

	public void setWhetherPublish(Boolean whetherPublish) {
		this.whetherPublish = whetherPublish;
	}

	public Boolean getStudentRemarkSubmitted() {
		return studentRemarkSubmitted;
	}

	public void setStudentRemarkSubmitted(Boolean studentRemarkSubmitted) {
		this.studentRemarkSubmitted = studentRemarkSubmitted;
	}

	public Date getPublishDate() {
		return publishDate;
	}

	public String getTmplateName() {
		return tmplateName;
	}

	public void setTmplateName(String tmplateName) {
		this.tmplateName = tmplateName;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Same DateSerializer annotation as setConductedDate. It marks publishDate for custom date
	 * handling when the row is written out by Jackson.
	 */
	@JsonSerialize(using = DateSerializer.class)
	public void setPublishDate(Date publishDate) {
		this.publishDate = publishDate;
	}

	public Date getExamEventConductedDate() {
		return examEventConductedDate;
	}

	public void setExamEventConductedDate(Date examEventConductedDate) {
		this.examEventConductedDate = examEventConductedDate;
	}

	public Boolean getWhetherExamAttended() {
		return whetherExamAttended;
	}

	public void setWhetherExamAttended(Boolean whetherExamAttended) {
		this.whetherExamAttended = whetherExamAttended;
	}

	public Long getStudentId() {
		return studentId;
	}

	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}

	public Double getTypeMinMarks() {
		return typeMinMarks;
	}

	public void setTypeMinMarks(Double typeMinMarks) {
		this.typeMinMarks = typeMinMarks;
	}

	public String getPlanType() {
		return planType;
	}

	public void setPlanType(String planType) {
		this.planType = planType;
	}

	public String getParentCourseAbsentDashStatus() {
		return parentCourseAbsentDashStatus;
	}

	public void setParentCourseAbsentDashStatus(String parentCourseAbsentDashStatus) {
		this.parentCourseAbsentDashStatus = parentCourseAbsentDashStatus;
	}

	public Boolean getWhetherResitInCourse() {
		return whetherResitInCourse;
	}

	public void setWhetherResitInCourse(Boolean whetherResitInCourse) {
		this.whetherResitInCourse = whetherResitInCourse;
	}

	public Boolean getWhetherCourseRepetition() {
		return whetherCourseRepetition;
	}

	public void setWhetherCourseRepetition(Boolean whetherCourseRepetition) {
		this.whetherCourseRepetition = whetherCourseRepetition;
	}

	public String getAcademicTerm() {
		return academicTerm;
	}

	public void setAcademicTerm(String academicTerm) {
		this.academicTerm = academicTerm;
	}

	public String getProgramGroupName() {
		return programGroupName;
	}

	public void setProgramGroupName(String programGroupName) {
		this.programGroupName = programGroupName;
	}

	public Double getTypeCourseMarksObtainedTotal() {
		return typeCourseMarksObtainedTotal;
	}

	public void setTypeCourseMarksObtainedTotal(Double typeCourseMarksObtainedTotal) {
		this.typeCourseMarksObtainedTotal = typeCourseMarksObtainedTotal;
	}

	public Double getTypeCourseTotalMarks() {
		return typeCourseTotalMarks;
	}

	public void setTypeCourseTotalMarks(Double typeCourseTotalMarks) {
		this.typeCourseTotalMarks = typeCourseTotalMarks;
	}

	/**
	 * The live remark list is returned, so adding a NameValueModel through it updates this row.
	 */
	public List<NameValueModel> getCourseRemarkList() {
		return courseRemarkList;
	}

	public void setCourseRemarkList(List<NameValueModel> courseRemarkList) {
		this.courseRemarkList = courseRemarkList;
	}

	public List<NameValueModel> getFacultyRemarkList() {
		return facultyRemarkList;
	}

	public void setFacultyRemarkList(List<NameValueModel> facultyRemarkList) {
		this.facultyRemarkList = facultyRemarkList;
	}

	public Boolean getWhetherConsiderInPromotion() {
		return whetherConsiderInPromotion;
	}

	public void setWhetherConsiderInPromotion(Boolean whetherConsiderInPromotion) {
		this.whetherConsiderInPromotion = whetherConsiderInPromotion;
	}

	public String getPaperCodePrintName() {
		return paperCodePrintName;
	}

	public void setPaperCodePrintName(String paperCodePrintName) {
		this.paperCodePrintName = paperCodePrintName;
	}

	public String getSubjectType() {
		return subjectType;
	}

	public void setSubjectType(String subjectType) {
		this.subjectType = subjectType;
	}

	/**
	 * Returns the live map. For example, after put("June", 3), get("June") gives 3, but
	 * get("July") gives null and would throw if unboxed into an int.
	 */
	public Map<String, Integer> getMapOfDaysAbsent() {
		return mapOfDaysAbsent;
	}

	/**
	 * Replacing the map shares the caller's instance, and passing null makes the getter return
	 * null.
	 */
	public void setMapOfDaysAbsent(Map<String, Integer> mapOfDaysAbsent) {
		this.mapOfDaysAbsent = mapOfDaysAbsent;
	}

	public String getReportType() {
		return reportType;
	}

	public void setReportType(String reportType) {
		this.reportType = reportType;
	}

	public String getLevelName() {
		return levelName;
	}

	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}

	public Date getDocumentPublishDate() {
		return documentPublishDate;
	}

	public void setDocumentPublishDate(Date documentPublishDate) {
		this.documentPublishDate = documentPublishDate;
	}

	public Date getBatchStartDate() {
		return batchStartDate;
	}

	public void setBatchStartDate(Date batchStartDate) {
		this.batchStartDate = batchStartDate;
	}

	public Date getBatchEndDate() {
		return batchEndDate;
	}

	public void setBatchEndDate(Date batchEndDate) {
		this.batchEndDate = batchEndDate;
	}

	public List<NameValueModel> getMethodLevelCourseRemarkList() {
		return methodLevelCourseRemarkList;
	}

	public void setMethodLevelCourseRemarkList(List<NameValueModel> methodLevelCourseRemarkList) {
		this.methodLevelCourseRemarkList = methodLevelCourseRemarkList;
	}

	public String getSubTypeMinMarksOrGrade() {
		return subTypeMinMarksOrGrade;
	}

	public void setSubTypeMinMarksOrGrade(String subTypeMinMarksOrGrade) {
		this.subTypeMinMarksOrGrade = subTypeMinMarksOrGrade;
	}

	public String getMotherName() {
		return motherName;
	}

	public void setMotherName(String motherName) {
		this.motherName = motherName;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public Float getPreviousPeriodCreditSum() {
		return previousPeriodCreditSum;
	}

	public void setPreviousPeriodCreditSum(Float previousPeriodCreditSum) {
		this.previousPeriodCreditSum = previousPeriodCreditSum;
	}

	public Double getPreviousPeriodObtainedGradePointSum() {
		return previousPeriodObtainedGradePointSum;
	}

	public void setPreviousPeriodObtainedGradePointSum(Double previousPeriodObtainedGradePointSum) {
		this.previousPeriodObtainedGradePointSum = previousPeriodObtainedGradePointSum;
	}

	public Float getPreviousPeriodObtainedCreditSum() {
		return previousPeriodObtainedCreditSum;
	}

	public void setPreviousPeriodObtainedCreditSum(Float previousPeriodObtainedCreditSum) {
		this.previousPeriodObtainedCreditSum = previousPeriodObtainedCreditSum;
	}

	public Double getPreviousPeriodAccumulatedCGPA() {
		return previousPeriodAccumulatedCGPA;
	}

	public void setPreviousPeriodAccumulatedCGPA(Double previousPeriodAccumulatedCGPA) {
		this.previousPeriodAccumulatedCGPA = previousPeriodAccumulatedCGPA;
	}

	public Long getSubTypeId() {
		return subTypeId;
	}

	public void setSubTypeId(Long subTypeId) {
		this.subTypeId = subTypeId;
	}

	public String getCourseGradeType() {
		return courseGradeType;
	}

	public void setCourseGradeType(String courseGradeType) {
		this.courseGradeType = courseGradeType;
	}

	public Double getSubTypeMinMarksTotal() {
		return subTypeMinMarksTotal;
	}

	public void setSubTypeMinMarksTotal(Double subTypeMinMarksTotal) {
		this.subTypeMinMarksTotal = subTypeMinMarksTotal;
	}

	public Double getSubTypeMaxMarksTotal() {
		return subTypeMaxMarksTotal;
	}

	public void setSubTypeMaxMarksTotal(Double subTypeMaxMarksTotal) {
		this.subTypeMaxMarksTotal = subTypeMaxMarksTotal;
	}

	public Double getSubTypeMarksObtainedTotal() {
		return subTypeMarksObtainedTotal;
	}

	public void setSubTypeMarksObtainedTotal(Double subTypeMarksObtainedTotal) {
		this.subTypeMarksObtainedTotal = subTypeMarksObtainedTotal;
	}

	public String getSubTypeMaxMarksTwo() {
		return subTypeMaxMarksTwo;
	}

	public void setSubTypeMaxMarksTwo(String subTypeMaxMarksTwo) {
		this.subTypeMaxMarksTwo = subTypeMaxMarksTwo;
	}

	public Double getCourseCreditGradePoint() {
		return courseCreditGradePoint;
	}

	public void setCourseCreditGradePoint(Double courseCreditGradePoint) {
		this.courseCreditGradePoint = courseCreditGradePoint;
	}

	public String getHallTicketNumber() {
		return hallTicketNumber;
	}

	public void setHallTicketNumber(String hallTicketNumber) {
		this.hallTicketNumber = hallTicketNumber;
	}

	public String getSubTypeNameTwo() {
		return subTypeNameTwo;
	}

	public void setSubTypeNameTwo(String subTypeNameTwo) {
		this.subTypeNameTwo = subTypeNameTwo;
	}

	public Long getPortalId() {
		return portalId;
	}

	public void setPortalId(Long portalId) {
		this.portalId = portalId;
	}

	public Double getCourseGraceMarks() {
		return courseGraceMarks;
	}

	public void setCourseGraceMarks(Double courseGraceMarks) {
		this.courseGraceMarks = courseGraceMarks;
	}

	public String getCourseShortName() {
		return courseShortName;
	}

	public void setCourseShortName(String courseShortName) {
		this.courseShortName = courseShortName;
	}

	public String getOldHallTicketNumbers() {
		return oldHallTicketNumbers;
	}

	public void setOldHallTicketNumbers(String oldHallTicketNumbers) {
		this.oldHallTicketNumbers = oldHallTicketNumbers;
	}

	public String getCourseGroupName() {
		return courseGroupName;
	}

	public void setCourseGroupName(String courseGroupName) {
		this.courseGroupName = courseGroupName;
	}

	public String getCourseGroupCode() {
		return courseGroupCode;
	}

	public void setCourseGroupCode(String courseGroupCode) {
		this.courseGroupCode = courseGroupCode;
	}

	public Long getCourseGroupId() {
		return courseGroupId;
	}

	public void setCourseGroupId(Long courseGroupId) {
		this.courseGroupId = courseGroupId;
	}

	/**
	 * Returns null on a new row because the field has no initializer, unlike every other list
	 * getter in the class.
	 */
	public List<TabulationSGPAModel> getTabulationModelList() {
		return tabulationModelList;
	}

	public void setTabulationModelList(List<TabulationSGPAModel> tabulationModelList) {
		this.tabulationModelList = tabulationModelList;
	}

	public Boolean getWhetherSpecialGrade() {
		return whetherSpecialGrade;
	}

	public void setWhetherSpecialGrade(Boolean whetherSpecialGrade) {
		this.whetherSpecialGrade = whetherSpecialGrade;
	}

	public Boolean getWhetherRevaluation() {
		return whetherRevaluation;
	}

	public void setWhetherRevaluation(Boolean whetherRevaluation) {
		this.whetherRevaluation = whetherRevaluation;
	}

	public Double getAuditCourseCredit() {
		return auditCourseCredit;
	}

	public void setAuditCourseCredit(Double auditCourseCredit) {
		this.auditCourseCredit = auditCourseCredit;
	}

	public String getMethodStatus() {
		return methodStatus;
	}

	public void setMethodStatus(String methodStatus) {
		this.methodStatus = methodStatus;
	}

	public String getMethodMinMarksOrGrade() {
		return methodMinMarksOrGrade;
	}

	public void setMethodMinMarksOrGrade(String methodMinMarksOrGrade) {
		this.methodMinMarksOrGrade = methodMinMarksOrGrade;
	}

	public Double getGermenGradePointObtained() {
		return germenGradePointObtained;
	}

	public void setGermenGradePointObtained(Double germenGradePointObtained) {
		this.germenGradePointObtained = germenGradePointObtained;
	}

	public Boolean getWhetherTransferCreditCourse() {
		return whetherTransferCreditCourse;
	}

	public void setWhetherTransferCreditCourse(Boolean whetherTransferCreditCourse) {
		this.whetherTransferCreditCourse = whetherTransferCreditCourse;
	}

	public Float getMinProgramCredits() {
		return minProgramCredits;
	}

	public void setMinProgramCredits(Float minProgramCredits) {
		this.minProgramCredits = minProgramCredits;
	}

	public Double getPreviousAccumulatedPeriodObtainedGradePointSum() {
		return previousAccumulatedPeriodObtainedGradePointSum;
	}

	public void setPreviousAccumulatedPeriodObtainedGradePointSum(Double previousAccumulatedPeriodObtainedGradePointSum) {
		this.previousAccumulatedPeriodObtainedGradePointSum = previousAccumulatedPeriodObtainedGradePointSum;
	}

	public Double getAccumulatedPeriodCreditGradePointSum() {
		return accumulatedPeriodCreditGradePointSum;
	}

	public void setAccumulatedPeriodCreditGradePointSum(Double accumulatedPeriodCreditGradePointSum) {
		this.accumulatedPeriodCreditGradePointSum = accumulatedPeriodCreditGradePointSum;
	}

	/**
	 * Returns the live child list, so rows added through it become children of this row.
	 */
	public List<MarksheetStudentLevelThreeModel> getMarksheetStudentLevelThreeModels() {
		return marksheetStudentLevelThreeModels;
	}

	public void setMarksheetStudentLevelThreeModels(List<MarksheetStudentLevelThreeModel> marksheetStudentLevelThreeModels) {
		this.marksheetStudentLevelThreeModels = marksheetStudentLevelThreeModels;
	}

	/**
	 * Returns the stored count. For example, it still reads null after three rows are added to
	 * marksheetStudentLevelThreeModels, unless setSubListCount was called.
	 */
	public Integer getSubListCount() {
		return subListCount;
	}

	public void setSubListCount(Integer subListCount) {
		this.subListCount = subListCount;
	}

	public String getCourseCustomField() {
		return courseCustomField;
	}

	public void setCourseCustomField(String courseCustomField) {
		this.courseCustomField = courseCustomField;
	}

	public Long getAcademicTermId() {
		return academicTermId;
	}

	public void setAcademicTermId(Long academicTermId) {
		this.academicTermId = academicTermId;
	}

	public String getModerationStatus() {
		return moderationStatus;
	}

	/**
	 * Keeps the first non-null value it is given. For example, setModerationStatus("A") followed
	 * by setModerationStatus("B") leaves "A", and setModerationStatus(null) on an empty row leaves
	 * null, so the next non-null call still takes effect. There is no way to clear or replace the
	 * value once it is set.
	 */
	public void setModerationStatus(String moderationStatus) {
		this.moderationStatus = this.moderationStatus == null ? moderationStatus : this.moderationStatus;
	}

	public String getAffiliatedUniversity() {
		return affiliatedUniversity;
	}

	public void setAffiliatedUniversity(String affiliatedUniversity) {
		this.affiliatedUniversity = affiliatedUniversity;
	}

	public String getGermenGrade() {
		return germenGrade;
	}

	public void setGermenGrade(String germenGrade) {
		this.germenGrade = germenGrade;
	}

	public String getVietnamGrade() {
		return vietnamGrade;
	}

	public void setVietnamGrade(String vietnamGrade) {
		this.vietnamGrade = vietnamGrade;
	}

	public String getSalutation() {
		return salutation;
	}

	public void setSalutation(String salutation) {
		this.salutation = salutation;
	}

	public Long getEnrollStudentCount() {
		return enrollStudentCount;
	}

	public void setEnrollStudentCount(Long enrollStudentCount) {
		this.enrollStudentCount = enrollStudentCount;
	}

	public Double getExamEventWeightageTotal() {
		return examEventWeightageTotal;
	}

	public void setExamEventWeightageTotal(Double examEventWeightageTotal) {
		this.examEventWeightageTotal = examEventWeightageTotal;
	}

	public String getFatherName() {
		return fatherName;
	}

	public void setFatherName(String fatherName) {
		this.fatherName = fatherName;
	}

	public Boolean getWhetherOptional() {
		return whetherOptional;
	}

	public void setWhetherOptional(Boolean whetherOptional) {
		this.whetherOptional = whetherOptional;
	}

	public String getPeriodYear() {
		return periodYear;
	}

	public void setPeriodYear(String periodYear) {
		this.periodYear = periodYear;
	}

	public Float getAcademicTermGpa() {
		return academicTermGpa;
	}

	public void setAcademicTermGpa(Float academicTermGpa) {
		this.academicTermGpa = academicTermGpa;
	}

	public Double getCreditPoint() {
		return creditPoint;
	}

	public void setCreditPoint(Double creditPoint) {
		this.creditPoint = creditPoint;
	}

	public Date getExitDate() {
		return exitDate;
	}

	public void setExitDate(Date exitDate) {
		this.exitDate = exitDate;
	}

	/**
	 * Relies on Object.clone, which copies each field value as is. Strings and boxed numbers
	 * cannot be changed through either copy, but the Date fields, the map and every list,
	 * including all twenty period lists, are the same objects in the clone and the source. Adding
	 * a row to clone.getPeriodOneData() therefore also adds it to the source's list; give the
	 * clone new lists through its setters to keep them apart.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {

		return super.clone();
	}

	public String getAdmissionCode() {
		return admissionCode;
	}

	public void setAdmissionCode(String admissionCode) {
		this.admissionCode = admissionCode;
	}

	public Long getMethodSumMarks() {
		return methodSumMarks;
	}

	public void setMethodSumMarks(Long methodSumMarks) {
		this.methodSumMarks = methodSumMarks;
	}

	public Long getMethodLevelMarks() {
		return methodLevelMarks;
	}

	public void setMethodLevelMarks(Long methodLevelMarks) {
		this.methodLevelMarks = methodLevelMarks;
	}

	public Long getReportDocumentId() {
		return reportDocumentId;
	}

	public void setReportDocumentId(Long reportDocumentId) {
		this.reportDocumentId = reportDocumentId;
	}

	/**
	 * Returns FALSE on a new row thanks to the field initializer, and null only after
	 * setResultPublish(null).
	 */
	public Boolean getResultPublish() {
		return resultPublish;
	}

	public void setResultPublish(Boolean resultPublish) {
		this.resultPublish = resultPublish;
	}

	/**
	 * Defaults to FALSE. The accessor names getIsCreated and setIsCreated make bean-style binding
	 * see the property as isCreated.
	 */
	public Boolean getIsCreated() {
		return isCreated;
	}

	public void setIsCreated(Boolean isCreated) {
		this.isCreated = isCreated;
	}

	/**
	 * Defaults to FALSE and changes only through setIsHold.
	 */
	public Boolean getIsHold() {
		return isHold;
	}

	public void setIsHold(Boolean isHold) {
		this.isHold = isHold;
	}

	public String getCampus() {
		return campus;
	}

	public void setCampus(String campus) {
		this.campus = campus;
	}

	public Boolean getCheckPublishMarksOnSP() {
		return checkPublishMarksOnSP;
	}

	public void setCheckPublishMarksOnSP(Boolean checkPublishMarksOnSP) {
		this.checkPublishMarksOnSP = checkPublishMarksOnSP;
	}

	public String getProgramNameToBePrint() {
		return programNameToBePrint;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setProgramNameToBePrint(String programNameToBePrint) {
		this.programNameToBePrint = programNameToBePrint;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public Float getPeriodOfferedCreditSum() {
		return periodOfferedCreditSum;
	}

	public void setPeriodOfferedCreditSum(Float periodOfferedCreditSum) {
		this.periodOfferedCreditSum = periodOfferedCreditSum;
	}

	public Float getSpa() {
		return spa;
	}

	public void setSpa(Float spa) {
		this.spa = spa;
	}

	public Float getCpa() {
		return cpa;
	}

	public void setCpa(Float cpa) {
		this.cpa = cpa;
	}

	/**
	 * Returns the live list of remark Strings; an empty list means no remarks were added, not that
	 * the field is unset.
	 */
	public List<String> getStudentLevelRemark() {
		return studentLevelRemark;
	}

	public void setStudentLevelRemark(List<String> studentLevelRemark) {
		this.studentLevelRemark = studentLevelRemark;
	}

	public String getProgramCode() {
		return programCode;
	}

	public void setProgramCode(String programCode) {
		this.programCode = programCode;
	}

	public Long getProgramId() {
		return programId;
	}

	public void setProgramId(Long programId) {
		this.programId = programId;
	}

	/**
	 * Returns the live year-wise list. The non-promotional list below is kept separately and is
	 * never merged with it here.
	 */
	public List<MarksheetStudentLevelThreeModel> getYearWiseMarksheetModel() {
		return yearWiseMarksheetModel;
	}

	public void setYearWiseMarksheetModel(List<MarksheetStudentLevelThreeModel> yearWiseMarksheetModel) {
		this.yearWiseMarksheetModel = yearWiseMarksheetModel;
	}

	public String getNqfLevel() {
		return nqfLevel;
	}

	public void setNqfLevel(String nqfLevel) {
		this.nqfLevel = nqfLevel;
	}

	public String getProgramRank() {
		return programRank;
	}

	public void setProgramRank(String programRank) {
		this.programRank = programRank;
	}

	/**
	 * Live list of non-promotional year rows; it starts empty.
	 */
	public List<MarksheetStudentLevelThreeModel> getYearWiseNonPromotionalMarksheetModel() {
		return yearWiseNonPromotionalMarksheetModel;
	}

	public void setYearWiseNonPromotionalMarksheetModel(
			List<MarksheetStudentLevelThreeModel> yearWiseNonPromotionalMarksheetModel) {
		this.yearWiseNonPromotionalMarksheetModel = yearWiseNonPromotionalMarksheetModel;
	}

	/**
	 * Returns FALSE unless set otherwise, because the field starts as FALSE rather than null.
	 */
	public Boolean getWhetherIctCourse() {
		return whetherIctCourse;
	}

	public void setWhetherIctCourse(Boolean whetherIctCourse) {
		this.whetherIctCourse = whetherIctCourse;
	}

	public Double getGradePoint() {
		return gradePoint;
	}

	public void setGradePoint(Double gradePoint) {
		this.gradePoint = gradePoint;
	}

	public String getMethodMaxMarkOrGrade() {
		return methodMaxMarkOrGrade;
	}

	public void setMethodMaxMarkOrGrade(String methodMaxMarkOrGrade) {
		this.methodMaxMarkOrGrade = methodMaxMarkOrGrade;
	}

	public Double getCourseMarksObtained() {
		return courseMarksObtained;
	}

	public void setCourseMarksObtained(Double courseMarksObtained) {
		this.courseMarksObtained = courseMarksObtained;
	}

	public String getTypeExamStatus() {
		return typeExamStatus;
	}

	public void setTypeExamStatus(String typeExamStatus) {
		this.typeExamStatus = typeExamStatus;
	}

	public String getSubTypeExamStatus() {
		return subTypeExamStatus;
	}

	public void setSubTypeExamStatus(String subTypeExamStatus) {
		this.subTypeExamStatus = subTypeExamStatus;
	}

	public Float getEctsCredits() {
		return ectsCredits;
	}

	public void setEctsCredits(Float ectsCredits) {
		this.ectsCredits = ectsCredits;
	}

	/**
	 * Returns the live course level list. Adding to it does not touch the type, sub-type or method
	 * level lists.
	 */
	public List<MarksheetStudentLevelThreeModel> getMarksheetCourseLevelModels() {
		return marksheetCourseLevelModels;
	}

	public void setMarksheetCourseLevelModels(List<MarksheetStudentLevelThreeModel> marksheetCourseLevelModels) {
		this.marksheetCourseLevelModels = marksheetCourseLevelModels;
	}

	public List<MarksheetStudentLevelThreeModel> getMarksheetTypeLevelModels() {
		return marksheetTypeLevelModels;
	}

	public void setMarksheetTypeLevelModels(List<MarksheetStudentLevelThreeModel> marksheetTypeLevelModels) {
		this.marksheetTypeLevelModels = marksheetTypeLevelModels;
	}

	public List<MarksheetStudentLevelThreeModel> getMarksheetSubTypeLevelModels() {
		return marksheetSubTypeLevelModels;
	}

	public void setMarksheetSubTypeLevelModels(List<MarksheetStudentLevelThreeModel> marksheetSubTypeLevelModels) {
		this.marksheetSubTypeLevelModels = marksheetSubTypeLevelModels;
	}

	/**
	 * Returns the live method level list; rows here are not linked to the methodCon fields of this
	 * row.
	 */
	public List<MarksheetStudentLevelThreeModel> getMarksheetMethodLevelModels() {
		return marksheetMethodLevelModels;
	}

	public void setMarksheetMethodLevelModels(List<MarksheetStudentLevelThreeModel> marksheetMethodLevelModels) {
		this.marksheetMethodLevelModels = marksheetMethodLevelModels;
	}

	public Double getTypeLevelWeightage() {
		return typeLevelWeightage;
	}

	public void setTypeLevelWeightage(Double typeLevelWeightage) {
		this.typeLevelWeightage = typeLevelWeightage;
	}

	public Double getSubTypeLevelWeightage() {
		return subTypeLevelWeightage;
	}

	public void setSubTypeLevelWeightage(Double subTypeLevelWeightage) {
		this.subTypeLevelWeightage = subTypeLevelWeightage;
	}

	public Double getMethodLevelWeightage() {
		return methodLevelWeightage;
	}

	public void setMethodLevelWeightage(Double methodLevelWeightage) {
		this.methodLevelWeightage = methodLevelWeightage;
	}

	public Double getPlanLevelWeightage() {
		return planLevelWeightage;
	}

	public void setPlanLevelWeightage(Double planLevelWeightage) {
		this.planLevelWeightage = planLevelWeightage;
	}

	/**
	 * Returns FALSE on a new row and null only if null was set explicitly.
	 */
	public Boolean getWhetherProvisionalCourse() {
		return whetherProvisionalCourse;
	}

	public void setWhetherProvisionalCourse(Boolean whetherProvisionalCourse) {
		this.whetherProvisionalCourse = whetherProvisionalCourse;
	}

	public String getParentMarksInWords() {
		return parentMarksInWords;
	}

	public void setParentMarksInWords(String parentMarksInWords) {
		this.parentMarksInWords = parentMarksInWords;
	}

	public String getMarksInWords() {
		return marksInWords;
	}

	public void setMarksInWords(String marksInWords) {
		this.marksInWords = marksInWords;
	}

	public Long getPeriodYearId() {
		return periodYearId;
	}

	public void setPeriodYearId(Long periodYearId) {
		this.periodYearId = periodYearId;
	}

	public String getAcademicStanding() {
		return academicStanding;
	}

	public void setAcademicStanding(String academicStanding) {
		this.academicStanding = academicStanding;
	}

	public String getProgramStatus() {
		return programStatus;
	}

	public void setProgramStatus(String programStatus) {
		this.programStatus = programStatus;
	}

	public String getPeriodStartYear() {
		return periodStartYear;
	}

	public void setPeriodStartYear(String periodStartYear) {
		this.periodStartYear = periodStartYear;
	}

	/**
	 * Returns the live list for period one. Like the other nineteen period getters, it is non-null
	 * on a new row because of its initializer.
	 */
	public List<MarksheetStudentLevelThreeModel> getPeriodOneData() {
		return periodOneData;
	}

	/**
	 * Replaces the period one list with the caller's reference, which is how a clone can be given
	 * its own list apart from its source.
	 */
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
	 * The accessor names keep the field's spelling, periodEightteenData, so reflection or binding
	 * by name must use that spelling.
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

	/**
	 * The last of the twenty period setters. There is no field beyond periodTwentyData, so rows
	 * for any later period have no place in this class.
	 */
	public void setPeriodTwentyData(List<MarksheetStudentLevelThreeModel> periodTwentyData) {
		this.periodTwentyData = periodTwentyData;
	}

}
