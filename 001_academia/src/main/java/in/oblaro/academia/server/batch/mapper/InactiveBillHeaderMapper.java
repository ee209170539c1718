/*
 * Turns one row of a bulk bill import for inactive students into a WSBillHeader for Spring Batch.
 * Each column is read by fixed position, checked against the student, settings, fee plan, course,
 * organization unit and currency services, and copied onto the header or its single
 * WSBillFeePlanRuleStage. Failures are reported through the inherited helpers invalid, empty and
 * throwBindException. The order of checks matters. The student lookup supplies the academy
 * location used later for bill settings and currency. The generation type sets the static
 * BILL_TEMPLATE_TYPE, which the fee head lookup reads further down the same call.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.wsentity.WSBillFeePlanRuleStage;
import in.oblaro.academia.common.wsentity.WSBillHeader;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.batch.util.ReceiptAcademyLocationHeaders;
import in.oblaro.academia.server.dao.CurrencyExchangeHistoryDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.BillSettings;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.CurrencyExchangeHistory;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeePlanRule;
import in.oblaro.academia.server.entity.FeePlanRuleStage;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.entity.OrganizationUnit;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.BillSettingsService;
import in.oblaro.academia.server.service.CourseService;
import in.oblaro.academia.server.service.CurrencyService;
import in.oblaro.academia.server.service.FeePlanRuleService;
import in.oblaro.academia.server.service.FeePlanRuleStageService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.OrganizationUnitService;
import in.oblaro.academia.server.service.StudentService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

/**
 * Each mapFieldSet call builds a new header. The mapper also holds two pieces of state between
 * rows: the per-instance rowNumber counter and the class-wide BILL_TEMPLATE_TYPE.
 */
public class InactiveBillHeaderMapper extends CommonLoaderMapper implements FieldSetMapper<WSBillHeader> {
	private static final String INVALID = "Invalid";

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private StudentService studentService;

	@Autowired
	private CurrencyService currencyService;

	@Autowired
	private FeePlanService feePlanService;

	@Autowired
	private FeePlanRuleService feePlanRuleService;

	@Autowired
	private FeePlanRuleStageService feePlanRuleStageService;

	@Autowired
	private FeeStageHeadConfigurationService feeStageHeadConfigurationService;

	@Autowired
	private ReceiptAcademyLocationHeaders receiptAacedmyLocationHeadres;

	@Autowired
	private OrganizationUnitService organizationUnitService;

	@Autowired
	private CommonCodeImportUtility commonCodeImportUtility;

	@Autowired
	AcademyLocationService academyLocationService;

	@Autowired
	LoaderHeaderService loaderHeaderService;

	@Autowired
	CourseService courseService;

	@Autowired
	private CurrencyExchangeHistoryDAO currencyExchangeHistoryDAO;

	@Autowired
	private FeeStageHeadConfigurationService feestageheadConfigurationService;

	@Autowired
	private BillSettingsService billSettingsService;

	private static final String DD_MM_YY = "dd/MM/yy";

	/**
	 * This is static, so it is shared by every instance and kept between rows. It is written only
	 * when a row's generation type matches Bill Receivable or Bill Payable. A row with any other
	 * generation type therefore sees the value left by an earlier row, or null if none has matched
	 * yet.
	 */
	private static String BILL_TEMPLATE_TYPE = null;

	/**
	 * These are zero-based column indexes into the FieldSet. They follow file order, not the order
	 * in which mapFieldSet validates the columns.
	 */
	private static final int BULK_BILL_TYPE_POSITION = 0;
	private static final int BULK_BILL_FOR_POSITION = 1;
	private static final int BULK_BILL_BILL_GENERATION_TYPE_POSITION = 2;
	private static final int BULK_BILL_STUDENTCODE_STUDENTNAME_POSITION = 3;
	private static final int BULK_BILL_BILLING_IAU = 4;
	private static final int BULK_BILL_BILLINGDATE_POSITION = 5;
	private static final int BULK_BILL_BILLINGDUEDATE_POSITION = 6;
	private static final int BULK_BILL_REASON_FOR_BILL_POSITION = 7;
	private static final int BULK_BILL_FEE_PLAN_TYPE_POSITION = 8;
	private static final int BULK_BILL_COURSE_CODE_NAME_POSITION = 9;
	private static final int BULK_BILL_FEE_PLAN_NO_POSITION = 10;
	private static final int BULK_BILL_FEE_PLAN_RULE_POSITION = 11;
	private static final int BULK_BILL_FEE_PLAN_STAGE_POSITION = 12;
	private static final int BULK_BILL_FEE_HEAD_POSITION = 13;
	private static final int BULK_BILL_CURRENCY_POSITION = 14;
	private static final int BULK_BILL_FEE_AMOUNT_POSITION = 15;
	/**
	 * The same text is used twice: to match the generation type column and, at the amount lookup,
	 * to choose the refundable flag.
	 */
	private static final String BILL_PAYABLE = "Bill Payable";

	private String STUDENT = "STUDENT";
	private String P_AND_C_FEE = "P And C Fee";
	private String PROGRAM = "Program";
	private String SERVICE_PROVIDED = "Service Provided";
	private String SERVICES = "Services";
	private static final String COURSES = "Courses";
	private String REASON_FOR_MANUAL_BILL_ERROR = "Invalid Reason For Bill, it should be between 0 to 255 Characters";
	private static final String IMPORT_UTILITY_MASTER_CODE = "bill";

	/**
	 * Each row reads this value and then advances it. Nothing in this class resets it.
	 */
	private int rowNumber = 2;

	@Override
	public WSBillHeader mapFieldSet(FieldSet fieldSet) throws BindException {

		WSBillHeader wsBillHeader = new WSBillHeader();
		int currentRowNumber = rowNumber++;
		String BILL_TYPE = "Bill Type";
		String BILL_FOR = "Bill For";
		String BILL_GENERATION_TYPE = "Bill Generation Type";
		String STUDENT_CODE_OR_STUDENT_NAME = "StudentCode/StudentName";
		String BILLING_IAU = "Billing IAU";
		String CURRENCY = "Currency";
		String BILLING_DATE = "BillingDate ";
		String BILLING_DUE_DATE = "BillingDueDate";
		String REASON_FOR_MANUAL_BILL = "Reason For Bill";
		String FEE_PLAN_TYPE = "Fee Plan Type";
		String FEE_PLAN_NO = "Fee Plan No.";
		String FEE_PLAN_RULE = "Fee Plan Rule";
		String FEE_PLAN_STAGE = "Fee Plan Stage";
		String FEE_HEAD = "Fee Head";
		String FEE_AMOUNT = "Fee Amount";
		String courseCodeName = "Course Code/Name";

		String BILL_TYPE_ERROR = BILL_TYPE + " can't be null or Empty.";
		String STUDENT_VALID_ERROR = STUDENT_CODE_OR_STUDENT_NAME + " doesn't exist in the system.";
		String STUDENT_NAME_OR_CODE_ERROR = STUDENT_CODE_OR_STUDENT_NAME + " or code can't be empty or null";
		String FEE_PLAN_TYPE_VALID_ERROR = FEE_PLAN_TYPE + " is not valid type.";
		String FEE_PLAN_ERROR = FEE_PLAN_NO + " can't be null or Empty.";
		String FEE_PLAN_RULE_VALIDATE_ERROR = "FeePlanRule is not valid";
		String FEE_HEAD_VALID_ERROR = FEE_HEAD + " is not valid";
		String BILLING_DATE_VALID_ERROR_MSG = BILLING_DATE + " is not a valid";
		String BILLING_DATE_AND_BILLING_DUE_DATE_ERROR_MSG = BILLING_DATE + " Should be less or equal"
				+ BILLING_DUE_DATE;
		String BILLING_DUE_DATE_EROR_MSG = BILLING_DUE_DATE + " can't be empty or Null";
		String BILLING_DUE_DATE_VALID_EROR_MSG = BILLING_DUE_DATE + " is not a valid or not in date format";
		String INVALID_AMOUNT_FIELD_NUMBER = "Invalid " + FEE_AMOUNT + ",it should be between 0 to 9999999999";
		String INVALID_AMOUNT_FIELD = "Invalid " + FEE_AMOUNT + ",it can be eihter numeric or double value";
		String BILLINGIAU = "Billing IAU";
		String EXCHANGE_RATES_NOT_DEFINED = "Currency exchange rate is not defined";
		String BILLING_DATE_ERROR_MSG = BILLING_DATE + " can't be null or empty";
		String INVALID_CURRENCY = "Invalid " + CURRENCY;
		String CURRENCY_ERROR = CURRENCY + " can't be empty or null";
		String mandatoryCourses = "No Course selected when Fee Plan Type is Courses.";
		String InvalidCourse = "Invalid " + courseCodeName;
		String max = "Max ";
		String invalidBillingackDate = " back days allowed for bill date";
		String invalidBillingFutureDate = " future days allowed for bill date";
		String invalidDateOfDecision="Incorrect date format. Please enter as dd/mm/yyyy";
		WSBillFeePlanRuleStage wsBillFeePlanRuleStage = new WSBillFeePlanRuleStage();

		// All sixteen columns are read up front, before any check runs. The later checks can then
		// refer to any column regardless of validation order.
		String billTypeFromFS = fieldSet.readString(BULK_BILL_TYPE_POSITION);
		String billForFromFS = fieldSet.readString(BULK_BILL_FOR_POSITION);
		String billGenerationTypeFromFS = fieldSet.readString(BULK_BILL_BILL_GENERATION_TYPE_POSITION);
		String invoiceUserFromFS = fieldSet.readString(BULK_BILL_STUDENTCODE_STUDENTNAME_POSITION);
		String billIAUFromFS = fieldSet.readString(BULK_BILL_BILLING_IAU);
		String currencyFromFS = fieldSet.readString(BULK_BILL_CURRENCY_POSITION);
		String reasonForBillFromFS = fieldSet.readString(BULK_BILL_REASON_FOR_BILL_POSITION);
		String billDateFromFS = fieldSet.readString(BULK_BILL_BILLINGDATE_POSITION);
		String billingDueDateFromFS = fieldSet.readString(BULK_BILL_BILLINGDUEDATE_POSITION);
		String feeplanTypeFromFS = fieldSet.readString(BULK_BILL_FEE_PLAN_TYPE_POSITION);
		String courseCodeNameFS = fieldSet.readString(BULK_BILL_COURSE_CODE_NAME_POSITION);
		String feeplanNoFromFS = fieldSet.readString(BULK_BILL_FEE_PLAN_NO_POSITION);
		String feeplanruleFromFS = fieldSet.readString(BULK_BILL_FEE_PLAN_RULE_POSITION);
		String feeplanstageFromFS = fieldSet.readString(BULK_BILL_FEE_PLAN_STAGE_POSITION);
		String feeheadfromFS = fieldSet.readString(BULK_BILL_FEE_HEAD_POSITION);
		String feeamountFromFS = fieldSet.readString(BULK_BILL_FEE_AMOUNT_POSITION);

		// Bill type, bill for and generation type use equalsIgnoreCase on the untrimmed text. For
		// example, "service provided" matches, but " Service Provided" with a leading space does
		// not.
		if (billTypeFromFS != null && !"".equals(billTypeFromFS.trim())) {
			if (P_AND_C_FEE.equalsIgnoreCase(billTypeFromFS)) {
				wsBillHeader.setRaiseBillType(RaiseBillType.P_AND_C_FEE);
			} else if (SERVICE_PROVIDED.equalsIgnoreCase(billTypeFromFS)) {
				wsBillHeader.setRaiseBillType(RaiseBillType.SERVICE_PROVIDED);
			} else {
				invalid(BILL_TYPE, billTypeFromFS);
			}
		} else {
			throwBindException(BILL_TYPE_ERROR, billTypeFromFS);
		}
		if (billForFromFS != null && !"".equals(billForFromFS.trim())) {
			// The only accepted value sets raiseBillFor to a fixed id of 1.
			if (STUDENT.equalsIgnoreCase(billForFromFS)) {
				WSNameValue raiseBillFor = new WSNameValue();
				raiseBillFor.setId(1L);
				wsBillHeader.setRaiseBillFor(raiseBillFor);
			} else {
				invalid(BILL_FOR, billForFromFS);
			}
		} else {
			empty(BILL_FOR);
		}

		// Besides setting the category, this choice decides the refundable flag used later.
		// Receivable leads to getAllFeeHeads(..., false) and payable to getAllFeeHeads(..., true).
		if (billGenerationTypeFromFS != null && !"".equals(billGenerationTypeFromFS.trim())) {
			if ("Bill Receivable".equalsIgnoreCase(billGenerationTypeFromFS)) {
				BILL_TEMPLATE_TYPE = "InactiveReceivableBillTemplateGenerator";
				wsBillHeader.setRaiseBillCategory(RaiseBillCategory.BILL_RECEIVABLE);
			} else if (BILL_PAYABLE.equalsIgnoreCase(billGenerationTypeFromFS)) {
				BILL_TEMPLATE_TYPE = "InactivePayableBillTemplateGenerator";
				wsBillHeader.setRaiseBillCategory(RaiseBillCategory.BILL_PAYABLE);
			} else {
				invalid(BILL_GENERATION_TYPE, billGenerationTypeFromFS);
			}
		} else {
			empty(BILL_GENERATION_TYPE);
		}
		if (invoiceUserFromFS != null && !"".equals(invoiceUserFromFS.trim())) {
			// Only the text before the last "/" is used as the student code. For example,
			// "S-100/Some Name" becomes "S-100". A value with no "/" is passed to the lookup
			// whole.
			String studentCode = StringUtils.substringBeforeLast(invoiceUserFromFS, "/");
			Student student = studentService.findByInactiveStudentByCode(studentCode);
			if (student != null) {
				WSNameValue wsstudent = new WSNameValue();
				wsstudent.setId(student.getId());
				wsBillHeader.setStudent(wsstudent);
			} else {
				throwBindException(STUDENT_VALID_ERROR, invoiceUserFromFS);

			}
		} else {
			throwBindException(STUDENT_NAME_OR_CODE_ERROR, invoiceUserFromFS);

		}
		// This reads the student id set just above. The resulting location id is reused for bill
		// settings and for the currency and exchange-rate checks.
		Long academyLocationId = studentService.getInactiveStudentAcademyLocationIdById(wsBillHeader.getStudent().getId());
		wsBillHeader.setAcademyLocationId(academyLocationId);
		Date billingDueDate=null;
		// The due date is parsed here, before the billing-date check, because that check compares
		// the billing date with it. It is parsed again further down, where it is stored.
		if (billingDueDateFromFS != null && !"".equals(billingDueDateFromFS.trim())) {
			billingDueDate = commonCodeImportUtility.getConvertedDateFromFieldSet(billingDueDateFromFS);
		}
		if (reasonForBillFromFS != null && !"".equals(reasonForBillFromFS.trim())) {
			// Reason for bill is optional. Blank text leaves it unset, and text of 255 characters
			// or fewer is accepted.
			if (reasonForBillFromFS.length() < 256) {
				wsBillHeader.setReasonForManualBill(reasonForBillFromFS);
			} else {
				throwBindException(REASON_FOR_MANUAL_BILL_ERROR, reasonForBillFromFS);
			}
		}

		// The billing date is checked only when both dates are present. A row with a billing date
		// but no due date is therefore reported as an empty billing date here and again as an
		// empty due date below.
		if (billDateFromFS != null && !"".equals(billDateFromFS.trim()) && billingDueDateFromFS != null && !"".equals(billingDueDateFromFS.trim())) {
			Date billingDate = commonCodeImportUtility.getConvertedDateFromFieldSet(billDateFromFS);
			if (billingDate != null) {

				// Missing settings, or a null limit, skip the corresponding back-date or
				// future-date check.
				BillSettings billSettings = billSettingsService.billSettingsByLoggedAL(academyLocationId);
				if (billSettings != null && billSettings.getBackDateAllowInDays() != null) {
					int backDaysAllowed = billSettings.getBackDateAllowInDays();
					Calendar c = Calendar.getInstance();
					c.setTime(new Date());
					c.add(Calendar.DATE, -backDaysAllowed);
					Date oldDate = c.getTime();
					// The limit is now minus the allowed days, including the current time of day.
					// If the limit falls on the same day of month, weekday and month as the
					// billing date, the limit is moved to the billing date itself so that day
					// passes. For example, with a limit of 5 days at 10:30 on 15 March, the limit
					// is 10:30 on 10 March. A billing date of 10 March at midnight would be
					// earlier than that limit, but after the adjustment it is accepted. The year
					// is not part of this comparison.
					if (oldDate.getDate() == billingDate.getDate() && oldDate.getDay() == billingDate.getDay() && oldDate.getMonth() == billingDate.getMonth()) {
						oldDate.setTime(billingDate.getTime());
					}
					if (billingDate.compareTo(oldDate) < 0) {
						throwBindException(max + backDaysAllowed + invalidBillingackDate, billDateFromFS);
					}
				}
				if (billSettings != null && billSettings.getFutureDateAllowInDays() != null) {
					int futureDaysAllowed = billSettings.getFutureDateAllowInDays();
					Calendar c1 = Calendar.getInstance();
					c1.setTime(new Date());
					c1.add(Calendar.DATE, +futureDaysAllowed);
					Date futureDate = c1.getTime();
					// This mirrors the back-date rule. A billing date on the same day, weekday and
					// month as now plus the allowed future days is never treated as beyond the
					// limit.
					if (futureDate.getDate() == billingDate.getDate() && futureDate.getDay() == billingDate.getDay() && futureDate.getMonth() == billingDate.getMonth()) {
						futureDate.setTime(billingDate.getTime());
					}
					if (billingDate.compareTo(futureDate) > 0) {
						throwBindException(max + futureDaysAllowed + invalidBillingFutureDate, billDateFromFS);
					}
				}
				// The billing date is stored only when the due date parsed earlier is on or after
				// it. An unparseable due date also lands in the else branch and produces the
				// ordering message.
				if (billingDueDate != null && billingDueDate.compareTo(billingDate) >= 0) {
					wsBillHeader.setBillingDate(billingDate);
				} else {
					throwBindException(BILLING_DATE_AND_BILLING_DUE_DATE_ERROR_MSG, billingDueDateFromFS);
				}
			} else {
				throwBindException(BILLING_DATE_VALID_ERROR_MSG, billDateFromFS);
			}
		} else {
			empty(BILLING_DATE);
		}
		// This re-parses the due date for storage. An empty due date is reported here even if it
		// was already reported as an empty billing date above.
		if (billingDueDateFromFS != null && !"".equals(billingDueDateFromFS.trim())) {
			billingDueDate = commonCodeImportUtility.getConvertedDateFromFieldSet(billingDueDateFromFS);
			if (billingDueDate != null) {
				wsBillHeader.setDueDate(billingDueDate);
			} else {
				throwBindException(BILLING_DUE_DATE_VALID_EROR_MSG, billingDueDateFromFS);
			}
		} else {
			throwBindException(BILLING_DUE_DATE_EROR_MSG, billingDueDateFromFS);
		}

		
	
		// Each accepted fee plan type is stored as a fixed id on the rule stage: 2 for Program, 3
		// for Services and 4 for Courses. The Courses id is set only after the course column
		// resolves.
		if (feeplanTypeFromFS != null && !"".equals(feeplanTypeFromFS.trim())) {
			if (PROGRAM.equalsIgnoreCase(feeplanTypeFromFS)) {
				WSNameValue feePlanTypeVal = new WSNameValue();
				feePlanTypeVal.setId(2L);
				wsBillFeePlanRuleStage.setFeePlanType(feePlanTypeVal);
			} else if (SERVICES.equalsIgnoreCase(feeplanTypeFromFS)) {
				WSNameValue feePlanTypeVal = new WSNameValue();
				feePlanTypeVal.setId(3L);
				wsBillFeePlanRuleStage.setFeePlanType(feePlanTypeVal);
			} else if (COURSES.equalsIgnoreCase(feeplanTypeFromFS)) {
				if (courseCodeNameFS != null && !"".equals(courseCodeNameFS.trim())) {
					// The course id is the third "_"-separated token of the text before the first
					// "/". For example, "A_B_42/Name" becomes "A_B_42", then ["A","B","42"],
					// giving id 42. A missing token or a non-numeric token raises an exception,
					// and the catch below reports it as an invalid course.
					String[] courseCode = courseCodeNameFS.split("/");
					if (courseCode.length > 0) {
						courseCode = courseCode[0].split("_");
						// The catch takes any Exception from this block. If the empty-result
						// report throws, it is caught here and reported again as an invalid
						// course.
						try {
							List<Long> l = new ArrayList<>();
							l.add(Long.parseLong(courseCode[2]));
							List<NameValueModel> course = courseService.getAllCourseByIds(l);
							if (course == null || course.isEmpty()) {
								throwBindException(InvalidCourse, courseCodeNameFS);
							}
							// Every returned course is written to the same field, so when several
							// come back, the last one is the one kept.
							for (NameValueModel cours : course) {
								WSNameValue wsNameValue = new WSNameValue();
								wsNameValue.setValue(cours.getValue());
								wsNameValue.setId(cours.getId());
								wsBillHeader.setCourse(wsNameValue);
							}

							WSNameValue feePlanTypeVal = new WSNameValue();
							feePlanTypeVal.setId(4L);
							wsBillFeePlanRuleStage.setFeePlanType(feePlanTypeVal);
						} catch (Exception e) {
							throwBindException(InvalidCourse, courseCodeNameFS);
						}
					} else {
						throwBindException(InvalidCourse, courseCodeNameFS);
					}
				} else {

					throwBindException(mandatoryCourses, courseCodeNameFS);
				}
			} else {
				throwBindException(FEE_PLAN_TYPE_VALID_ERROR, feeplanTypeFromFS);
			}
		} else {
			empty(FEE_PLAN_TYPE);
		}

		// Billing IAU is optional. A blank value leaves the header's IAU unset, while a code with
		// no matching organization unit is reported.
		if (billIAUFromFS != null && !"".equals(billIAUFromFS.trim())) {
			OrganizationUnit organizationUnit = organizationUnitService.findByCode(billIAUFromFS);
			if (organizationUnit != null) {
				WSNameValue iauNameValue = new WSNameValue();
				iauNameValue.setId(organizationUnit.getId());
				wsBillHeader.setIau(iauNameValue);
			} else {
				invalid(BILLINGIAU, billIAUFromFS);
			}
		}
		// Fee plan, rule, stage and head are resolved as a chain, each needing the one before it.
		// The rule is searched within the found plan, and the stage is the one linked to that
		// rule. Each missing or unmatched link is reported at its own level.
		if (feeplanNoFromFS != null && !"".equals(feeplanNoFromFS.trim())) {
			FeePlan feePlan = feePlanService.findFeePlanByFeePlanIdAndNameSearch(feeplanNoFromFS);
			if (feePlan != null) {
				WSNameValue feePlanNameValue = new WSNameValue();
				feePlanNameValue.setId(feePlan.getId());
				wsBillFeePlanRuleStage.setFeePlan(feePlanNameValue);
				if (feeplanruleFromFS != null && !"".equalsIgnoreCase(feeplanruleFromFS.trim())) {
					FeePlanRule feePlanRule = feePlanRuleService.findFeeRuleByDescAndFeePlanId(feeplanruleFromFS, feePlan.getId());
					// This flag is never set to true, so an unmatched fee head always reaches the
					// FEE_HEAD_VALID_ERROR report.
					boolean isFeeHeadAlready = false;
					if (feePlanRule != null) {
						if (feeplanstageFromFS != null && !"".equals(feeplanstageFromFS.trim())) {
							FeePlanRuleStage feePlanRuleStage = feePlanRuleStageService.findByFeePlanRuleId(feePlanRule.getId());
							// Unlike the other columns, the stage name must match with exact case,
							// using equals. It is compared only against the single stage returned
							// for the rule.
							if (feePlanRuleStage.getFeePlanStage().getStageName().equals(feeplanstageFromFS)) {
								WSNameValue feePlanRuleStageValue = new WSNameValue();
								feePlanRuleStageValue.setId(feePlanRuleStage.getId());
								wsBillFeePlanRuleStage.setFeePlanRuleStage(feePlanRuleStageValue);
								if (feeheadfromFS != null && !"".equalsIgnoreCase(feeheadfromFS.trim())) {
											List<WSNameValue> wsFeheadValues = new ArrayList<WSNameValue>(0);
									
								
										// The candidate heads come from the stage with the
										// refundable flag chosen by the generation type. If
										// BILL_TEMPLATE_TYPE is null or unrecognised, the list
										// stays empty and no head can match.
										if (BILL_TEMPLATE_TYPE != null && BILL_TEMPLATE_TYPE.equalsIgnoreCase("InactiveReceivableBillTemplateGenerator")) {
											wsFeheadValues = getAllFeeHeads(feePlanRuleStage.getId(), false);
										} else if (BILL_TEMPLATE_TYPE != null && BILL_TEMPLATE_TYPE.equalsIgnoreCase("InactivePayableBillTemplateGenerator")) {
											wsFeheadValues = getAllFeeHeads(feePlanRuleStage.getId(), true);
										}
										// This asks for a match on the value field, which
										// getAllFeeHeads fills with the fee head name. The matched
										// entry's id is the configuration id, not the fee head id.
										WSNameValue nameValue = commonCodeImportUtility.findValueOrCodeOrId(wsFeheadValues, feeheadfromFS, WSStudentProgramAttendanceMapper.FiledValidate.VALUE_FIELD);
										if (nameValue != null) {
											wsBillFeePlanRuleStage.setFeeStageHeadConfiguration(nameValue);
											Double amount = 0.0;
											// The amount is looked up among the heads fetched with
											// the same refundable flag as the fee head lookup above.
											List<FeeStageHeadConfiguration> feeStageHeadConfigurationsList = feestageheadConfigurationService.findAllExistingFeeHeads(feePlanRuleStage.getId(), BILL_PAYABLE.equalsIgnoreCase(billGenerationTypeFromFS));
											List<FeeStageHeadConfiguration> feeStageHeadConfigurationsUpdatedList = new ArrayList<>();
											Set<String> headConfigurationList = new HashSet<String>(0);
											// This de-duplicates by exact fee head name, keeping
											// the first configuration seen for each name. Later
											// duplicates are dropped before the amount is looked
											// up.
											for (int i = 0; i < feeStageHeadConfigurationsList.size(); i++) {
												FeeStageHeadConfiguration feeStageHeadConfiguration = feeStageHeadConfigurationsList.get(i);
												if (!headConfigurationList.contains(feeStageHeadConfiguration.getFeeHead().getFeeHeadName())) {
													feeStageHeadConfigurationsUpdatedList.add(feeStageHeadConfiguration);
												}
												headConfigurationList.add(feeStageHeadConfiguration.getFeeHead().getFeeHeadName());
											}
											boolean whetherBillEditingAllowed = false;
											// The name match here ignores case. If two kept
											// entries differ only in case, the last one sets
											// amount and the prorata flag. With no match, amount
											// stays 0.0 and the flag stays false.
											for (FeeStageHeadConfiguration feeStageHeadConfigurationModel : feeStageHeadConfigurationsUpdatedList) {
												if (feeheadfromFS.equalsIgnoreCase(feeStageHeadConfigurationModel.getFeeHead().getFeeHeadName())) {
													amount = feeStageHeadConfigurationModel.getFeeAmount();
													whetherBillEditingAllowed = feeStageHeadConfigurationModel.getWhetherProrataBilling();
												}
											}
											if (feeamountFromFS != null && !"".equals(feeamountFromFS.trim())) {
												try {
													// A non-numeric amount raises NumberFormatException,
													// which is reported as INVALID_AMOUNT_FIELD. The
													// range message is reported when isValidAmount
													// returns true for the text.
													Double convertedFeeAmount = Double.valueOf(feeamountFromFS);
													if (commonCodeImportUtility.isValidAmount(feeamountFromFS)) {
														throwBindException(INVALID_AMOUNT_FIELD_NUMBER, feeamountFromFS);
													}
													// With prorata billing, the configured amount is
													// stored whatever the file says. Otherwise the file
													// value must equal the configured amount exactly
													// under Double.equals. For example, configured
													// 1500.0 accepts "1500" and "1500.0" but rejects
													// "1500.5".
													if (whetherBillEditingAllowed) {
														wsBillFeePlanRuleStage.setFeeAmount(amount);
													} else if (convertedFeeAmount.equals(amount)) {
														wsBillFeePlanRuleStage.setFeeAmount(Double.valueOf(feeamountFromFS));
													} else {
														throwBindException("Invalid Amount Filled,Please select Fee Amount from dropdown", feeamountFromFS);
													}
													// The billable amount always comes from the file
													// value, even when the fee amount was taken from the
													// configuration. Concession and discount are fixed
													// at zero.
													wsBillFeePlanRuleStage.setBillableAmount(Double.valueOf(feeamountFromFS));
													wsBillFeePlanRuleStage.setConcessionAmount(0.0);
													wsBillFeePlanRuleStage.setDiscountAmount(0.0);
												} catch (NumberFormatException nfe) {
													throwBindException(INVALID_AMOUNT_FIELD, feeamountFromFS);
												}
											} else {
												empty(FEE_AMOUNT);
											}
										

										} else if (!isFeeHeadAlready) {
											throwBindException(FEE_HEAD_VALID_ERROR, feeheadfromFS);
										}
								} else {
									empty(FEE_HEAD);
								}
							} else {
								invalid(FEE_PLAN_STAGE, feeplanstageFromFS);
							}

						} else {
							empty(FEE_PLAN_STAGE);
						}
					} else {
						throwBindException(FEE_PLAN_RULE_VALIDATE_ERROR, feeplanruleFromFS);
					}
				} else {
					empty(FEE_PLAN_RULE);
				}
			} else {
				invalid(FEE_PLAN_NO, feeplanNoFromFS);
			}
		} else {
			throwBindException(FEE_PLAN_ERROR, feeplanNoFromFS);
		}
		// Currency is required. When both the academy location and its organization have a
		// currency, the bill currency must have exchange rates to both on the billing date. If
		// either currency is absent, the currency is accepted without a rate check.
		if (currencyFromFS != null && !"".equals(currencyFromFS.trim())) {
			Currency currency = currencyService.findBycurrencyName(currencyFromFS);
			if (currency != null) {
				WSNameValue currencyWSNamevalue = new WSNameValue();
				AcademyLocation acadLoc = academyLocationService.findById(academyLocationId);
				if (acadLoc.getCurrency() != null && acadLoc.getAcademy().getOrganization().getCurrency() != null) {
					// The billing date is parsed again here because this block does not depend on
					// the earlier date block having stored it.
					Date billDate = commonCodeImportUtility.getConvertedDateFromFieldSet(billDateFromFS);
					if (billDate != null) {
						if (whetherExchangeRatesDefined(acadLoc, billDate, currency.getId())) {
							currencyWSNamevalue.setId(currency.getId());
							wsBillHeader.setCurrency(currencyWSNamevalue);
						} else {
							// The message names the bill currency and the location currency only,
							// although the check also covers the organization currency.
							throwBindException(EXCHANGE_RATES_NOT_DEFINED, " From " + currency.getName() + " To " + acadLoc.getCurrency().getName() + " for Date : " + billDateFromFS);
						}
					} else {
						throwBindException(BILLING_DATE_ERROR_MSG, billDateFromFS);
					}

				} else {
					currencyWSNamevalue.setId(currency.getId());
					wsBillHeader.setCurrency(currencyWSNamevalue);
				}
			} else {
				throwBindException(INVALID_CURRENCY, currencyFromFS);
			}
		} else {
			throwBindException(CURRENCY_ERROR, currencyFromFS);
		}
		// A header carries exactly one rule stage, filled with whatever parts of the plan chain
		// were resolved above.
		wsBillHeader.setWsbillFeePlanRuleStages(wsBillFeePlanRuleStage);
		// Counts per mapper instance, starting at 2. It advances for every row read, including
		// rows that fail mapping.
		wsBillHeader.setRowNumber(currentRowNumber);
		return wsBillHeader;
	}

	/**
	 * Builds the list that findValueOrCodeOrId searches. Dozer copies each configuration into a
	 * WSNameValue, then value is overwritten with the fee head name and id with the configuration
	 * id. The list keeps the service's order and any duplicates.
	 */
	private List<WSNameValue> getAllFeeHeads(Long feePlanRUleStageId,Boolean isRefundable) {
		List<FeeStageHeadConfiguration> feeStageHeadConfigurationList = feeStageHeadConfigurationService.findAllExistingFeeHeads(feePlanRUleStageId,isRefundable);
		List<WSNameValue> wsFeeHeads = new ArrayList<>();
		for (FeeStageHeadConfiguration configuration : feeStageHeadConfigurationList) {
			WSNameValue wsFeeHead = mapper.map(configuration, WSNameValue.class);
			wsFeeHead.setValue(configuration.getFeeHead().getFeeHeadName());
			wsFeeHead.setId(configuration.getId());
			wsFeeHeads.add(wsFeeHead);
		}
		return wsFeeHeads;
	}

	/**
	 * Returns true only when both lookups find a history record for the transaction date. One
	 * pairs the bill currency with the location currency, the other with the organization
	 * currency. The caller checks beforehand that both currencies are non-null.
	 */
	public Boolean whetherExchangeRatesDefined(AcademyLocation academyLoc, Date transactionDate, Long billCurrencyId) {

		 CurrencyExchangeHistory acadLocExchangeRate =  currencyExchangeHistoryDAO.findByToAndFromCurrencyAndBillingDate(billCurrencyId,academyLoc.getCurrency().getId(), transactionDate);
		 CurrencyExchangeHistory orgExchangeRate = currencyExchangeHistoryDAO.findByToAndFromCurrencyAndBillingDate(billCurrencyId, academyLoc.getAcademy().getOrganization().getCurrency().getId(), transactionDate);

		if (acadLocExchangeRate != null &&  orgExchangeRate != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Expects day-month-year separated by "-". A year divisible by 4 allows 29 February. For
	 * example, "29-02-2024" gives true and "31-04-2023" gives false. Missing parts or non-numeric
	 * parts raise an exception rather than returning false.
	 */
	private boolean dateValidationDDMMYYYY(String date) {

		String input[] = date.split("-");

		// The month is parsed once into month and parsed again from input[1] for the range check.
		// Both read the same text, so the results agree.
		Long month = Long.parseLong(input[1]);

		Long tempDate = Long.parseLong(input[0]);

		/* Check month validity */

		if (Long.parseLong(input[1]) < 1 || Long.parseLong(input[1]) > 12) {
			return false;
		}

		/* Check days validity */

		else {

			// February's limit depends only on whether the year number is divisible by 4. Every
			// month not listed in the 31-day branch falls through to the 30-day limit.
			if (month.equals(2L)) {

				// check if year is leap year

				if (Long.parseLong(input[2]) % 4 == 0) {

					if (tempDate < 1 || tempDate > 29) {
						return false;
					}
				} else {

					if (tempDate < 1 || tempDate > 28) {
						return false;
					}
				}

			} else if (month.equals(1L) || month.equals(3L) || month.equals(5L) || month.equals(7L) || month.equals(8L) || month.equals(10L) || month.equals(12L)) {

				// months with 31 days

				if (tempDate < 1 || tempDate > 31) {
					return false;
				}

			} else if (tempDate < 1 || tempDate > 30)
			{
				return false;
			}
		}

		return true;
	}

	
}
