package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.customfield.dao.CategoryInfoDAO;
import in.oblaro.academia.server.dao.AcademyLocationPurposeDAO;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.ClassTeacherStudentRemarkDAO;
import in.oblaro.academia.server.dao.EducationHistoryDAO;
import in.oblaro.academia.server.dao.EvaluationPeriodRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceDetailDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.MarksheetJobDetailsDAO;
import in.oblaro.academia.server.dao.MarksheetJobSubLevelDAO;
import in.oblaro.academia.server.dao.PersonCommunityDAO;
import in.oblaro.academia.server.dao.PhysicalCharacteristicsDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseFacultyDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.ProgramDAO;
import in.oblaro.academia.server.dao.SectionDAO;
import in.oblaro.academia.server.dao.StaffDAO;
import in.oblaro.academia.server.dao.StudentAcademicTopicsDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.dao.StudentOtherInformationDAO;
import in.oblaro.academia.server.document.service.impl.ReportTemplateServiceImpl;
import in.oblaro.academia.server.entity.MarksheetJobDetails;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.EvaluationGroupScheduleDateService;
import in.oblaro.academia.server.service.MarkSheetService;
import in.oblaro.academia.server.service.ReportTemplateConfigurationService;
import in.oblaro.academia.server.service.StudentAttendanceDashboardStudentWiseService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.service.StudentSpecializationEnrollmentService;
import in.oblaro.academia.server.util.CalendarUtil;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;

/**
 * Service for MarksheetJobDetails entities, built on GenericServiceImpl. Most of the string
 * constants below are camelCase keys. Renaming a constant is a local change, but changing its
 * string value changes every key built from it.
 */
public class MarksheetJobDetailsServiceImpl extends GenericServiceImpl<MarksheetJobDetails> {
	/**
	 * Unlike the camelCase keys, "Hold" and "Absent" are capitalized words. Matching with
	 * String.equals is case-sensitive, so "absent" is not equal to ABSENT.
	 */
	private static final String HOLD = "Hold";
	private static final String METHOD_THREE_GRADE_OBTAINED = "methodThreeGradeObtained";
	private static final String ABSENT = "Absent";
	private static final String METHOD_TWO_MARKS_OBTAINED = "methodTwoMarksObtained";
	private static final String METHOD_ONE_MARKS_OBTAINED = "methodOneMarksObtained";
	private static final String SUB_TYPE_FIVE_MARKS_OBTAINED = "subTypeFiveMarksObtained";
	private static final String SUB_TYPE_SIX_MARKS_OBTAINED = "subTypeSixMarksObtained";
	private static final String TYPE_REMARK = "typeRemark";
	private static final String PARENT_COURSE_ID = "parentCourseId";
	private static final String EXAM_RESULT_STATUS = "examResultStatus";
	private static final String PROMOTION_MARKS_OBTAINED = "promotionMarksObtained";
	private static final String PROMOTION_ABSENT_DASH_STATUS = "promotionAbsentDashStatus";
	private static final String SUB_TYPE_FOUR_MARKS_OBTAINED = "subTypeFourMarksObtained";
	private static final String SUB_TYPE_FOUR_ABSENT_DASH_STATUS = "subTypeFourAbsentDashStatus";
	private static final String GENERIC_REMARK = "genericRemark";
	private static final String SUB_TYPE_REMARK = "subTypeRemark";
	private static final String SUB_TYPE_THREE_GRADE_AVERAGE = "subTypeThreeGradeAverage";
	private static final String SUB_TYPE_THREE_MARKS_OBTAINED = "subTypeThreeMarksObtained";
	private static final String SUB_TYPE_THREE_ABSENT_DASH_STATUS = "subTypeThreeAbsentDashStatus";
	private static final String SUB_TYPE_TWO_GRADE_AVERAGE = "subTypeTwoGradeAverage";
	private static final String SUB_TYPE_ONE_GRADE_AVERAGE = "subTypeOneGradeAverage";
	private static final String SUB_TYPE_NAME = "subTypeName";
	private static final String SUB_TYPE_GRADE = "subTypeGrade";
	private static final String METHOD_TWO_GRADE_OBTAINED = "methodTwoGradeObtained";
	private static final String METHOD_ONE_GRADE_OBTAINED = "methodOneGradeObtained";
	private static final String TEACHER_NAME = "teacherName";

	private static final String ANNUAL_GRADE_OBTAINED = "annualGradeObtained";

	private static final String TYPE_TWO_MARKS_OBTAINED = "typeTwoMarksObtained";
	private static final String TYPE_ONE_MARKS_OBTAINED = "typeOneMarksObtained";
	private static final String SUB_TYPE_TWO_ABSENT_DASH_STATUS = "subTypeTwoAbsentDashStatus";
	private static final String SUB_TYPE_TWO_MARKS_OBTAINED = "subTypeTwoMarksObtained";
	private static final String SUB_TYPE_ONE_ABSENT_DASH_STATUS = "subTypeOneAbsentDashStatus";
	private static final String SUB_TYPE_ONE_MARKS_OBTAINED = "subTypeOneMarksObtained";

	private static final String SUB_TYPE_GRADE_OBTAINED3 = "subTypeGradeObtained3";
	private static final String SUB_TYPE_MARKS_OBTAINED3 = "subTypeMarksObtained3";
	/**
	 * The methodGrade keys run from 1 to 22 but are declared out of order, and 12 comes before 13.
	 * Each value matches its own suffix, so look them up by name, not by position.
	 */
	private static final String METHOD_GRADE22 = "methodGrade22";
	private static final String METHOD_GRADE21 = "methodGrade21";
	private static final String METHOD_GRADE20 = "methodGrade20";
	private static final String METHOD_GRADE19 = "methodGrade19";
	private static final String METHOD_GRADE18 = "methodGrade18";
	private static final String METHOD_GRADE17 = "methodGrade17";
	private static final String METHOD_GRADE16 = "methodGrade16";
	private static final String METHOD_GRADE15 = "methodGrade15";
	private static final String METHOD_GRADE14 = "methodGrade14";
	private static final String METHOD_GRADE12 = "methodGrade12";
	private static final String METHOD_GRADE13 = "methodGrade13";
	private static final String METHOD_GRADE11 = "methodGrade11";
	private static final String METHOD_GRADE10 = "methodGrade10";
	private static final String METHOD_GRADE8 = "methodGrade8";
	private static final String METHOD_GRADE6 = "methodGrade6";
	private static final String METHOD_GRADE4 = "methodGrade4";
	private static final String METHOD_GRADE9 = "methodGrade9";
	private static final String METHOD_GRADE7 = "methodGrade7";
	private static final String METHOD_GRADE5 = "methodGrade5";
	private static final String METHOD_GRADE3 = "methodGrade3";
	private static final String METHOD_GRADE2 = "methodGrade2";
	private static final String METHOD_GRADE1 = "methodGrade1";
	private static final String GRADE = "grade";

	private static final String CREDITS_OFFERED = "creditsOffered";
	private static final String EVAL_PLAN_NAME = "evalPlanName";
	private static final String PLAN_ABSENT_DASH_STATUS = "planAbsentDashStatus";
	private static final String EVAL_PLAN_ID = "evalPlanId";
	private static final String COURSE_NAME = "courseName";
	private static final String COURSE_CODE = "courseCode";

	/**
	 * The methodMarksObtained keys run from 1 to 10 and are split across two groups. As with the
	 * grade keys, each value matches its suffix.
	 */
	private static final String METHOD_MARKS_OBTAINED10 = "methodMarksObtained10";
	private static final String METHOD_MARKS_OBTAINED9 = "methodMarksObtained9";
	private static final String METHOD_MARKS_OBTAINED8 = "methodMarksObtained8";
	private static final String SUB_TYPE_GRADE_OBTAINED2 = "subTypeGradeObtained2";
	private static final String SUB_TYPE_MARKS_OBTAINED2 = "subTypeMarksObtained2";
	private static final String METHOD_MARKS_OBTAINED7 = "methodMarksObtained7";
	private static final String METHOD_MARKS_OBTAINED6 = "methodMarksObtained6";
	private static final String METHOD_MARKS_OBTAINED5 = "methodMarksObtained5";
	private static final String SUB_TYPE_GRADE_OBTAINED1 = "subTypeGradeObtained1";
	private static final String SUB_TYPE_MARKS_OBTAINED1 = "subTypeMarksObtained1";

	private static final String TYPE_GRADE_OBTAINED2 = "typeGradeObtained2";
	private static final String TYPE_MARKS_OBTAINED2 = "typeMarksObtained2";
	private static final String METHOD_MARKS_OBTAINED4 = "methodMarksObtained4";
	private static final String METHOD_MARKS_OBTAINED3 = "methodMarksObtained3";
	private static final String METHOD_MARKS_OBTAINED2 = "methodMarksObtained2";
	private static final String METHOD_MARKS_OBTAINED1 = "methodMarksObtained1";
	private static final String TYPE_GRADE_OBTAINED1 = "typeGradeObtained1";
	private static final String TYPE_MARKS_OBTAINED1 = "typeMarksObtained1";
	private static final String PAPER_NAME = "paperName";

	private static final String TYPE_TWO_GRADE_OBTAINED = "typeTwoGradeObtained";
	private static final String TYPE_ONE_ABSENT_DASH_STATUS = "typeOneAbsentDashStatus";
	private static final String TYPE_ONE_GRADE_OBTAINED = "typeOneGradeObtained";
	/**
	 * Has a leading and a trailing space, so it can be concatenated between two words with no
	 * separator of its own.
	 */
	private static final String AS_OF = " as of ";
	/**
	 * A date pattern in the SimpleDateFormat or DateTimeFormatter letter syntax. It gives a
	 * two-digit day, so day 5 prints as "05", then the abbreviated month name, then a four-digit
	 * year. The month text depends on the formatter's locale.
	 */
	private static final String DD_MMM_YYYY = "dd MMM yyyy";
	private static final String SKILL_BASED_REPORT = "Skill Based Report";
	/**
	 * Capitalized text rather than a camelCase key; compared the same way as "Hold" and "Absent".
	 */
	private static final String SUBJECT_TYPE_REGULAR = "Regular";

	/**
	 * Named "PrintMarksheetJob" rather than after this class, so log4j configuration can route
	 * this output by that name. It is public and static, so other classes can write to the same
	 * logger.
	 */
	public static final Logger JOB_LOGGER = LogManager.getLogger("PrintMarksheetJob");

	/**
	 * These four keys are public, so code outside this class may use them. Changing a value
	 * affects those callers too.
	 */
	public static final String FACULTY_NAME = "facultyName";
	public static final String PERIOD_ID = "periodId";
	public static final String SECTION_ID = "sectionId";
	public static final String COURSE_VARIANT_ID = "courseVariantId";
	
	/**
	 * The cycle keys follow the pattern cycleN plus a component plus AbsentDashStatus, with N from
	 * 1 to 3 and components Cass, Formative1, Formative2 and Summative. Adding a component means
	 * adding one key for each of the three cycles.
	 */
	private static final String CYCLE1_ABSENT_DASH_STATUS = "cycle1AbsentDashStatus";
	private static final String CYCLE2_ABSENT_DASH_STATUS = "cycle2AbsentDashStatus";
	private static final String CYCLE3_ABSENT_DASH_STATUS = "cycle3AbsentDashStatus";
	private static final String CYCLE1_CASS_ABSENT_DASH_STATUS = "cycle1CassAbsentDashStatus";
	private static final String CYCLE1_FORMATIVE1_ABSENT_DASH_STATUS = "cycle1Formative1AbsentDashStatus";
	private static final String CYCLE1_FORMATIVE2_ABSENT_DASH_STATUS = "cycle1Formative2AbsentDashStatus";
	private static final String CYCLE1_SUMMATIVE_ABSENT_DASH_STATUS = "cycle1SummativeAbsentDashStatus";
	private static final String CYCLE2_CASS_ABSENT_DASH_STATUS = "cycle2CassAbsentDashStatus";
	private static final String CYCLE2_FORMATIVE1_ABSENT_DASH_STATUS = "cycle2Formative1AbsentDashStatus";
	private static final String CYCLE2_FORMATIVE2_ABSENT_DASH_STATUS = "cycle2Formative2AbsentDashStatus";
	private static final String CYCLE2_SUMMATIVE_ABSENT_DASH_STATUS = "cycle2SummativeAbsentDashStatus";
	private static final String CYCLE3_CASS_ABSENT_DASH_STATUS = "cycle3CassAbsentDashStatus";
	private static final String CYCLE3_FORMATIVE1_ABSENT_DASH_STATUS = "cycle3Formative1AbsentDashStatus";
	private static final String CYCLE3_FORMATIVE2_ABSENT_DASH_STATUS = "cycle3Formative2AbsentDashStatus";
	private static final String CYCLE3_SUMMATIVE_ABSENT_DASH_STATUS = "cycle3SummativeAbsentDashStatus";

	/**
	 * Package-private, so only code in this package, or a framework using reflection, can create
	 * the service. The injected fields are still null while the constructor runs, so none of them
	 * may be used here.
	 */
	MarksheetJobDetailsServiceImpl() {}

	/**
	 * Filled from the document.constant.marksheet.location property after construction.
	 */
	@Value("${document.constant.marksheet.location}")
	private String pdfLocation;

	/**
	 * The qualifier selects the bean named "marksheetJobDetailsDAO". If that bean is renamed, this
	 * injection no longer resolves.
	 */
	@Autowired
	@Qualifier("marksheetJobDetailsDAO")
	private MarksheetJobDetailsDAO marksheetJobDetailsDAO;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private MarkSheetService markSheetService;

	/**
	 * Typed to the implementation class rather than an interface, so the injected bean must be
	 * assignable to ReportTemplateServiceImpl.
	 */
	@Autowired
	public ReportTemplateServiceImpl reportTemplateService;

	@Autowired
	private ReportTemplateConfigurationService reportTemplateConfigurationService;

	@Autowired
	private ProgramBatchStudentDAO programBatchStudentDAO;

	@Autowired
	private StudentAttendanceDashboardStudentWiseService studentAttendanceDashboardStudentWiseService;

	@Autowired
	private PhysicalCharacteristicsDAO physicalCharacteristicsDAO;

	@Autowired
	private EvaluationSequenceDAO evaluationSequenceDAO;

	@Autowired
	private AdmissionDAO admissionDAO;

	@Autowired
	private ProgramDAO programDAO;

	@Autowired
	private EvaluationPlanRankDAO evaluationPlanRankDAO;

	@Autowired
	private StudentAcademicTopicsDAO studentAcademicTopicsDAO;

	@Autowired
	private ClassTeacherStudentRemarkDAO classTeacherStudentRemarkDAO;

	@Autowired
	public ProgramBatchCourseFacultyDAO programBatchCourseFacultyDAO;

	@Autowired
	private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

	@Autowired
	private PersonCommunityDAO personCommunityDAO;

	@Autowired
	private MarksheetJobSubLevelDAO marksheetJobSubLevelDAO;

	@Autowired
	private EducationHistoryDAO educationHistoryDAO;

	@Autowired
	private StudentOtherInformationDAO studentOtherInformationDAO;

	@Autowired
	private CategoryInfoDAO categoryInfoDAO;

	@Autowired
	private StudentCourseEnrollmentService studentCourseEnrollmentService;

	@Autowired
	private EvaluationGroupScheduleDateService evaluationGroupScheduleDateService;

	@Autowired
	private StaffDAO staffDAO;

	@Autowired
	private SectionDAO sectionDAO;

	@Autowired
	private AcademyLocationPurposeDAO academyLocationPurposeDAO;

	@Autowired
	private StudentDAO studentDAO;

	@Autowired
	private StudentSpecializationEnrollmentService studentSpecializationEnrollmentService;

	@Autowired
	private EvaluationSequenceDetailDAO evaluationSequenceDetailDAO;

	@Autowired
	public ExaminationResultDAO examinationResultDAO;

	@Autowired
	private EvaluationPeriodRankDAO evaluationPeriodRankDAO;

	@Autowired
	private CalendarUtil calendarUtil;

}
