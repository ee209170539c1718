/*
 * Turns one 27-column row of a fee plan rule upload into a WSFeePlanRule for a Spring Batch job.
 * Each column is read by its fixed position and checked in a set order. Dropdown-style "code/name"
 * values are resolved to ids through the fee plan, stage, document type, payment group and payment
 * term services. The order matters: the fee plan is resolved first because the stage check reads
 * its id back from the rule, and "Payment Mandatory" and "Block Payment After Date" are set before
 * the columns whose handling depends on them. The instance fields count and feePlanRuleNameList
 * keep their values across every row mapped by the same instance.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.enumeration.FeeSpecificLinkType;
import in.oblaro.academia.common.enumeration.SequenceStatus;
import in.oblaro.academia.common.wsentity.WSFeePlanRule;
import in.oblaro.academia.common.wsentity.WSFeePlanRuleStage;
import in.oblaro.academia.common.wsentity.WSFeeRuleDocument;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.entity.DocumentType;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeePlanRule;
import in.oblaro.academia.server.entity.FeeStageMaster;
import in.oblaro.academia.server.entity.PaymentGroup;
import in.oblaro.academia.server.entity.PaymentTerm;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.DocumentTypeService;
import in.oblaro.academia.server.service.DroolRulesService;
import in.oblaro.academia.server.service.FeePlanRuleService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.FeeStageMasterService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.PaymentGroupService;
import in.oblaro.academia.server.service.PaymentTermService;
import in.oblaro.academia.server.service.ServiceService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

/**
 * Errors go through throwBindException from CommonLoaderMapper, always with a message and the
 * offending raw value. Code after many of these calls uses the looked-up object without a null
 * check, so it relies on that call ending the row.
 */
public class WSFeePlanRuleHeaderMapper extends CommonLoaderMapper implements FieldSetMapper<WSFeePlanRule> {

	@Autowired
	private AcademiaHelper academiaHelper;
	
	@Autowired
	private AcademyLocationService academyLocationService;
	@Autowired
	private LoaderHeaderService loaderHeaderService;

	@Autowired
	private FeePlanService feePlanService;
	@Autowired
	private CommonCodeImportUtility commonCodeImportUtility;
	
	@Autowired
	private ServiceService serviceService;
	@Autowired
	private FeePlanRuleService feePlanRuleService;
	@Autowired
	private CommonCodeImportUtility commoncodeImportUtility;
	@Autowired
	private DocumentTypeService documentTypeService;
	@Autowired
	private FeeStageMasterService feeStageMasterService;
	@Autowired
	private DroolRulesService droolRulesService;
	@Autowired
	private PaymentGroupService paymentGroupService;
	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private PaymentTermService paymentTermService;
	


	/**
	 * Logs only a fixed tag for each row; no column values are logged.
	 */
	private static final Logger LOGGER = LogManager.getLogger();
	/**
	 * Zero-based column positions in the uploaded row. The highest index is 26, which is why the
	 * template check expects exactly 27 values.
	 */
	private static final int BULK_FEE_PLAN_TYPE = 0;
	private static final int BULK_FEE_PLAN_NAME =   1;
	private static final int BULK_RULE_APPLICABLE_ON = 2;
	private static final int BULK_SELECT_RULE = 3;
	private static final int BULK_PLAN_RULE_DES = 4;
	private static final int BULK_FEE_PLAN_RULE_STATUS = 5;
	private static final int BULK_STAGE = 6;
	private static final int BULK_BILLING_APPLICABLE_ON_CHECK_IN = 7;
	private static final int BULK_DUE_DAYS = 8;
	private static final int BULK_DOCUMENT_REQUIRED = 9;
	private static final int BULK_DOCUMENT = 10;
	private static final int BULK_NUMBER_OF_COURSES = 11;
	private static final int BULK_GENERATE_BILL_AT_COURSE_ENROLLMENT = 12;
	private static final int BULK_BILL_GENERATION = 13;
	private static final int BULK_BILL_GENERATION_STUDENT_LATE_ADMISSION = 14;
	private static final int BULK_ONLINE_PAYMENT = 15;
	private static final int BULK_PAYMENT_AT_BILL_LEVEL = 16;
	private static final int BULK_PAYMENT_AT_BILL_LEVEL_MOBILE = 17;
	private static final int BULK_PAYMENT_MANDATORY = 18;
	private static final int BULK_ALLOW_PARTIAL_PAYMENT = 19;
	private static final int BULK_PARTIAL_PAYMENT_ON_MOBILE_APPLICATION = 20;
	private static final int BULK_BLOCK_PAYMENT_AFTER_DATE = 21;
	private static final int BULK_PAYMENT_BLOCK_DATE = 22;
	private static final int BULK_BLOCK_PAYMENT_AT_BILL_DATE = 23;
	private static final int BULK_DUE_DAYS_FOR_PAYMENT_BLOCK = 24;
	private static final int BULK_PAYMENT_GROUP = 25;
	private static final int BULK_PAYMENT_TERM = 26;
	

	/**
	 * Fee plan type values as they appear in the upload dropdown, a numeric prefix and a label.
	 * They are compared with the whole raw column, ignoring case, and later decide which
	 * stage-specific columns are required.
	 */
	private String APPLICATION = "1/Application";
	private String PROGRAM = "2/Program";
	private String SERVICES = "3/Services";
	private String COURSES = "4/Courses";
	private String EXAM = "5/Exam";
	
	/**
	 * Ids paired with the fee plan type labels above, in the same order: Application 1, Program 2,
	 * Services 3, Courses 4, Exam 5.
	 */
	private Long ONE = 1L;
	private Long TWO = 2L;
	private Long THREE = 3L;
	private Long FOUR = 4L;
	private Long FIVE = 5L;
	
	/**
	 * Messages for required columns that were left blank; each is passed to throwBindException
	 * together with the raw column value.
	 */
	private static final String FEE_PLAN_TYPE = "Fee Plan Type cannot be empty";
	private static final String FEE_PLAN_NAME = "Fee Plan Name cannot be empty";
	private static final String RULE_APPLICABLE_ON = "Rule Applicable On cannot be empty";
	private static final String PLAN_RULE_DES = "Fee Plan Rule Description cannot be empty";
	private static final String FEE_PLAN_RULE_STATUS = "Fee Plan Rule Status cannot be empty";
	private static final String STAGE = "Stage cannot be empty";
	private static final String DUE_DAYS = "Due Days cannot be empty";
	private static final String DOCUMENT_REQUIRED = "Document Required cannot be empty";
	private static final String ONLINE_PAYMENT= "Online Payment cannot be empty";
	private static final String PAYMENT_AT_BILL_LEVEL = "Payment At Bill Level cannot be empty";
	private static final String PAYMENT_AT_BILL_LEVEL_MOBILE = "Payment At Bill Level Mobile cannot be empty";
	private static final String PAYMENT_MANDATORY= "Payment Mandatory cannot be empty";
	private static final String ALLOW_PARTIAL_PAYMENT = "Allow Partial Payment cannot be empty";
	private static final String PARTIAL_PAYMENT_ON_MOBILE_APPLICATION = "Partial Payments On Mobile Application cannot be empty";
	private static final String BLOCK_PAYMENT_AFTER_DATE = "Block Payment After Date cannot be empty";
	private static final String BLOCK_PAYMENT_AT_BILL_DATE = "Block Payment At Bill Date cannot be empty";
	/**
	 * Shared message for every Yes/No column. The accepted values are the exact, case-sensitive
	 * strings "Yes" and "No", so "yes" or "YES " is rejected.
	 */
	private static final String INVALID_YES_NO_FIELD_MSG = "value can either be Yes or No";
	private static final String IMPORT_UTILITY_MASTER_CODE = "feePlanRule";
	private static final String LOGGER_INFO = "Fee Plan Rule Mapper";	
	private static final String INVALID_FEE_PLAN_TYPE = "Invalid Fee Plan Type";
	private static final String INVALID_FEE_PLAN_NAME = "Invalid Fee Plan Name";
	private static final String BILLING_APPLICABLE_ON_CHECK_IN_ERROR1 = "Invalid Hostel Billing Applicable On Check-In";	
	private static final String RECORD_INVALID = "Record is Invalid.";
	/**
	 * Reported once, when a row does not have 27 values, meaning the file was built from a
	 * different template.
	 */
	String correctTemplate = "Select the correct Template Name while uploading";	
	String  MANDATORY_FIELDS="cannot be empty ";
	String FEE_PLAN_RULE_DUPLICATE = "Rule description is duplicate";
	String inavlidDateFormatMsg = "Format Invalid. Please enter in DD-MM-YYYY format";
	
	 /**
	  * Stays 0 until a row fails the column-count check. After that, every later call on this
	  * instance returns null without reading the row.
	  */
	 private int count = 0;
	 /**
	  * Every non-blank rule description read by this instance is appended here, across rows.
	  */
	 List<String> feePlanRuleNameList = new ArrayList<>();

	

	/**
	 * Builds the rule column by column and returns it only if no check reported an error. When an
	 * earlier row failed the template check, it returns null instead.
	 */
	@Override
	public WSFeePlanRule mapFieldSet(FieldSet fieldSet) throws BindException {
		LOGGER.info(LOGGER_INFO);
		// once a template mismatch was reported, the remaining records are skipped
		if (count != 0) {
			return null;
		} else if ((fieldSet.getValues().length != 27) && (fieldSet.getValues().length != 27)) {
			count++;
			throwBindException(correctTemplate, "");
		}
		WSFeePlanRule wsFeePlanRule = new WSFeePlanRule();
		// The fee plan type must be non-blank and must equal one of the five dropdown values,
		// ignoring case. For example, "2/program" matches PROGRAM, while a bare "Program" falls
		// through to the invalid-dropdown error.
		String feePlanType = fieldSet.readString(BULK_FEE_PLAN_TYPE);
		if(feePlanType !=null && !"".equals(feePlanType.trim())){
			
			WSNameValue type = new WSNameValue();
			
			if (APPLICATION.equalsIgnoreCase(feePlanType)) {
			type.setId(ONE);
			type.setValue("Application");
			} else if (PROGRAM.equalsIgnoreCase(feePlanType)) {
			type.setId(TWO);
			type.setValue("Program");
			} else if (SERVICES.equalsIgnoreCase(feePlanType)) {
			type.setId(THREE);
			type.setValue("Services");
			} else if (COURSES.equalsIgnoreCase(feePlanType)) {
			type.setId(FOUR);
			type.setValue("Courses");
			} else if (EXAM.equalsIgnoreCase(feePlanType)) {
			type.setId(FIVE);
			type.setValue("Exam");
			} else {
				throwBindException("Fee Plan Type",RECORD_INVALID+"Please select values only from the dropdown");
			}
		}else{
			 throwBindException(FEE_PLAN_TYPE, feePlanType);
		}
		
		FeePlan feePlanExist = null;
		// The fee plan name column uses the "code/name" form, and only the text after the first
		// "/" is looked up. For example, "12/Hostel Fees" gives planName "Hostel Fees". With no
		// "/", substringAfter returns an empty string.
		String feePlanName = fieldSet.readString(BULK_FEE_PLAN_NAME);
		String planName = StringUtils.substringAfter(feePlanName,"/");
		
		if(StringUtils.isNotBlank(feePlanName)) {
			
			// The plan is found by the stripped name, and only its id is copied onto the rule. The
			// stage check further down depends on this id being set.
			feePlanExist= feePlanService.findFeePlanByFeePlanName(planName);
			
			if (feePlanExist != null) {
				WSNameValue feePlan =new WSNameValue();
				feePlan.setId(feePlanExist.getId());
				wsFeePlanRule.setFeePlan(feePlan);
			}else {
				throwBindException(INVALID_FEE_PLAN_NAME, feePlanName);
			}
			
		}else{
			 throwBindException(FEE_PLAN_NAME, feePlanName);
		}
		
		
		// The select-rule column is read up front but used only when Rule Applicable On is
		// "Additional Rule".
		String ruleApplicableOn = fieldSet.readString(BULK_RULE_APPLICABLE_ON);
		String selectRule = fieldSet.readString(BULK_SELECT_RULE);

		if(ruleApplicableOn !=null && !"".equals(ruleApplicableOn.trim())){
			
			// Labels are matched ignoring case: "Normal" maps to NOT_APPLICABLE, "Specific Person"
			// to SPECIFIC_PERSON and "Additional Rule" to RULE_BASED. Any other non-blank value
			// gets the dropdown error.
			if("Normal".equalsIgnoreCase(ruleApplicableOn)) {
				wsFeePlanRule.setFeeSpecificLinkType(FeeSpecificLinkType.NOT_APPLICABLE);
			}else if("Specific Person".equalsIgnoreCase(ruleApplicableOn)) {
				wsFeePlanRule.setFeeSpecificLinkType(FeeSpecificLinkType.SPECIFIC_PERSON);
			}else if("Additional Rule".equalsIgnoreCase(ruleApplicableOn)) {
				if((selectRule !=null) && (!"".equals(selectRule.trim())) && (!selectRule.isEmpty())) {
			
				 // All FEE-module rules are fetched, and the one whose display value equals the
				 // select-rule column (ignoring case) supplies its code. If several match, the
				 // last one wins. If none match, no rule code is set and no error is raised here.
				 List<NameValueModel> droolRules = droolRulesService.findAllDroolRulesByModuleName("FEE", null);
				for (NameValueModel model : droolRules) {
					if (model.getValue().equalsIgnoreCase(selectRule)) {
						wsFeePlanRule.setRule(model.getCode());
							}
						}
					}else {
						throwBindException("Select rule  is mandatory to be entered if Rule Applicable On is Additional Rule", selectRule);
					}
			// RULE_BASED is set for the "Additional Rule" branch after the select-rule handling,
			// including when the select-rule column was blank.
			wsFeePlanRule.setFeeSpecificLinkType(FeeSpecificLinkType.RULE_BASED);
		}else {
			throwBindException("Rule Applicable On", RECORD_INVALID+"Please select values only from the dropdown");
		}

	}else{
		throwBindException(RULE_APPLICABLE_ON, ruleApplicableOn);
	}
		
		
		

		// The description is optional. A blank description is neither stored nor checked for
		// duplicates.
		String feePlanRuleDesc = fieldSet.readString(BULK_PLAN_RULE_DES);
		if ((feePlanRuleDesc != null) && (!"".equals(feePlanRuleDesc.trim()))) {

			feePlanRuleNameList.add(feePlanRuleDesc);

			wsFeePlanRule.setFeeRuleDesc(feePlanRuleDesc);
			// The duplicate check asks the store for an existing rule with this description under
			// the same plan name. Rows in the same file are not compared with each other here.
			FeePlanRule checkFeePlanRuleExistByRuleAndPlanName = feePlanRuleService
					.findFeePlanRuleByFeePlanRuleDesc(feePlanRuleDesc, planName);
			if (checkFeePlanRuleExistByRuleAndPlanName != null) {
				throwBindException(FEE_PLAN_RULE_DUPLICATE, feePlanRuleDesc);
				
			}
		} 

	
		// Status labels are matched ignoring case: Active, Pending and Inactive map to the
		// matching SequenceStatus. Blank and unknown values are reported separately.
		String ruleStatus = fieldSet.readString(BULK_FEE_PLAN_RULE_STATUS);
		if(ruleStatus !=null && !"".equals(ruleStatus.trim())){
			
		
		if("Active".equalsIgnoreCase(ruleStatus)) {
			wsFeePlanRule.setStatus(SequenceStatus.ACTIVE);
		}else if("Pending".equalsIgnoreCase(ruleStatus)) {
			wsFeePlanRule.setStatus(SequenceStatus.PENDING);
		}else if("Inactive".equalsIgnoreCase(ruleStatus)) {
			wsFeePlanRule.setStatus(SequenceStatus.INACTIVE);
		} else {
			throwBindException("Fee Plan Rule Status",RECORD_INVALID+"Please select values only from the dropdown");
		}
		}else{
		 throwBindException(FEE_PLAN_RULE_STATUS, ruleStatus);
		}
		// The stage also uses the "code/name" form. For example, "3/Course execution" gives
		// stageName "Course execution", which drives the bill generation checks below.
		String stage = fieldSet.readString(BULK_STAGE);
		 String stageName = StringUtils.substringAfter(stage,"/");
		
		 WSFeePlanRuleStage wsFeePlanRuleStage = new WSFeePlanRuleStage();
		
		 // The duplicate-stage test applies only to Normal (NOT_APPLICABLE) rules. Specific Person
		 // and rule-based rules may reuse a stage the plan already has.
		 if ((stage != null) && (!"".equals(stage.trim()))) {
			 if (ruleApplicableOn != null) {
			 if((wsFeePlanRule.getFeeSpecificLinkType() !=FeeSpecificLinkType.SPECIFIC_PERSON) &&
					 (wsFeePlanRule.getFeeSpecificLinkType() !=FeeSpecificLinkType.RULE_BASED)) {
					 
				// The plan is reloaded by the id set from the fee plan name column, so that column
				// must have resolved first.
				FeePlan feePlan = feePlanService.findById(wsFeePlanRule.getFeePlan().getId());
				// Each returned map carries the stage id under the key "id", and it is cast to
				// Long to build the set of stages already linked to the plan.
				List<Map> feeStageMasters = feeStageMasterService.findStagesByFeePlanId(feePlan.getId());
			
				Set<Long> feeStageMasterIds = new HashSet<>(0);

				for (Map feeStageMaster : feeStageMasters) {
					feeStageMasterIds.add((Long) feeStageMaster.get("id"));		
					}
				
				Set<Long> feeStageMasterIdsFromUI = new HashSet<>(0);
				
				// The uploaded stage is looked up by its stripped name, and its id is gathered for
				// comparison with the plan's existing stages.
				FeeStageMaster feeStageMastersDetails = feeStageMasterService.findStagesByName(stageName);
				if (feeStageMastersDetails == null) {
					throwBindException("Invalid Stage", stage);
				}
				feeStageMasterIdsFromUI.add(feeStageMastersDetails.getId());	
	
				
				// Becomes true only when the uploaded stage is already linked to this plan and is
				// not named "Selection process" (ignoring case). That stage may therefore appear
				// on several Normal rules of the same plan.
				Boolean feeStageMasterIdExistsForFeePlan = false;
				if (!feeStageMasterIds.isEmpty()) {
					for (Long feeStageMasterId : feeStageMasterIds) {

						for (Long feeStageMasterIdFromUI : feeStageMasterIdsFromUI) {

							if (Objects.equals(feeStageMasterId, feeStageMasterIdFromUI)) {
								FeeStageMaster stateMaster = feeStageMasterService.findById(feeStageMasterId);
								if (!stateMaster.getStageName().equalsIgnoreCase("Selection process")) {
									feeStageMasterIdExistsForFeePlan = true;
								}

							}

						}
					}
				}

				if (feeStageMasterIdExistsForFeePlan) {
					
					throwBindException("stage is duplicate", stage);
				}
			}
			 }
			 // This lookup runs for every rule type, not only Normal rules, and supplies the stage
			 // id stored on the single rule stage.
			 FeeStageMaster feeStageMasters = feeStageMasterService.findStagesByName(stageName);
			 if (feeStageMasters == null) {
				 throwBindException("Invalid Stage", stage);
			 }
				WSNameValue ruleStage = new WSNameValue();
				ruleStage.setId(feeStageMasters.getId());
				wsFeePlanRuleStage.setFeePlanStage(ruleStage);
				
		 }else{
			 throwBindException(STAGE, stage); 
		 }
		// Number of Courses is required only when the type is Program and the stage is "Course
		// enrollment". Integer.parseInt accepts "3" but rejects "3.5" and " 3", which get the
		// numbers-only message.
		String courseEnroll = fieldSet.readString(BULK_NUMBER_OF_COURSES);
		if(PROGRAM.equalsIgnoreCase(feePlanType) &&  stageName.equalsIgnoreCase("Course enrollment")) {
		if((courseEnroll !=null) && (!"".equals(courseEnroll.trim())) && (!courseEnroll.isEmpty())) {
			try {
				Integer noOfCourseEnroll = Integer.parseInt(courseEnroll);
				wsFeePlanRuleStage.setNoOfCourses(noOfCourseEnroll);
			} catch (NumberFormatException nfe) {
				throwBindException("Please enter only numbers in Number Of Courses", courseEnroll);
			}
		}else {
			throwBindException("Number of Courses is mandatory to be entered if stage is course enrollment", courseEnroll);
		}
		}
		
		// "Generate Bill at Course Enrollment" is read and checked only for type Courses with
		// stage "Course enrollment". It must then be exactly "Yes" or "No". For every other type
		// or stage it stays false.
		String billGenerationAtCourseEnrollment = fieldSet.readString(BULK_GENERATE_BILL_AT_COURSE_ENROLLMENT);
		Boolean isbillGenerationAtCourseEnrollment = false;
		

		if(COURSES.equalsIgnoreCase(feePlanType) &&  stageName.equalsIgnoreCase("Course enrollment")) {
			if((billGenerationAtCourseEnrollment != null) &&  ((!"".equals(billGenerationAtCourseEnrollment))) && (!billGenerationAtCourseEnrollment.isEmpty())) {
				if ((!billGenerationAtCourseEnrollment.equals("No"))
						&& (!billGenerationAtCourseEnrollment.equals("Yes"))) {
					throwBindException(INVALID_YES_NO_FIELD_MSG, billGenerationAtCourseEnrollment);
				} else {
					if (billGenerationAtCourseEnrollment.equals("No")) {
						isbillGenerationAtCourseEnrollment = false;
					} else {
						isbillGenerationAtCourseEnrollment = true;
					}
				}
			}else {
				throwBindException("Generate Bill at Course Enrollment is mandatory to be entered if stage is course enrollment", billGenerationAtCourseEnrollment);
			}

		}	
		
		
		// The bill generation column is read here to decide whether the late-admission column
		// applies, and it is read again below to set the payment-schedule flag.
		String stdlatebillGeneration = fieldSet.readString(BULK_BILL_GENERATION);
		String studentPeriodEnrollment = fieldSet.readString(BULK_BILL_GENERATION_STUDENT_LATE_ADMISSION);
		 Boolean isstudentPeriodEnrollment = false;
		 
		
		// For type Program with stage "Course execution": any bill generation value other than
		// "Generate bills at the time of student registration" (ignoring case) requires the
		// late-admission column to be exactly Yes or No. When it does equal that text, the else
		// branch reports an error whatever the late-admission column holds.
		if (PROGRAM.equalsIgnoreCase(feePlanType) && stageName.equalsIgnoreCase("Course execution")) {
			if (!(stdlatebillGeneration.equalsIgnoreCase("Generate bills at the time of student registration"))) {
				if(studentPeriodEnrollment == null || ("".equals(studentPeriodEnrollment.trim())) ) {
					throwBindException("Generate Bill at Program Type is mandatory to be entered if stage is course execution",  studentPeriodEnrollment);
				}else if (!(studentPeriodEnrollment.equals("No")) && (!studentPeriodEnrollment.equals("Yes")) && (!studentPeriodEnrollment.isEmpty())) {
					throwBindException(INVALID_YES_NO_FIELD_MSG, studentPeriodEnrollment);

				} else {
					if (studentPeriodEnrollment.equals("No")) {
						isstudentPeriodEnrollment = false;
						wsFeePlanRuleStage.setWhetherGeneratebillsForStdLateAdm(isstudentPeriodEnrollment);
					} else if (studentPeriodEnrollment.equals("Yes")) {
						isstudentPeriodEnrollment = true;
						wsFeePlanRuleStage.setWhetherGeneratebillsForStdLateAdm(isstudentPeriodEnrollment);
					} else if (studentPeriodEnrollment.isEmpty()) {
						isstudentPeriodEnrollment = false;
						wsFeePlanRuleStage.setWhetherGeneratebillsForStdLateAdm(isstudentPeriodEnrollment);
					}

				}
			}else {
				throwBindException("Generate Bill at Program Type is mandatory to be entered if stage is course execution is Generate bills as per the payment schedule",   studentPeriodEnrollment);
			}

		}
		

		// For any fee plan type with stage "Course execution", bill generation is required and
		// must be one of two dropdown texts. "Generate bills as per the payment schedule" sets the
		// flag to true, and "Generate bills at the time of student registration" sets it to false.
		// For other stages the flag stays false.
		String billGeneration = fieldSet.readString(BULK_BILL_GENERATION);
		 Boolean generateBillForPaymentSchedule = false;
		if (stageName.equalsIgnoreCase("Course execution")) {
			if ((billGeneration !=null) && (!"".equals(billGeneration.trim())) && (!billGeneration.isEmpty())) {
			if (billGeneration.equalsIgnoreCase("Generate bills as per the payment schedule")) {
				generateBillForPaymentSchedule = true;
			} else if (billGeneration.equalsIgnoreCase("Generate bills at the time of student registration")) {
				generateBillForPaymentSchedule = false;
			}else{
			throwBindException("Bill Generation", RECORD_INVALID+"Please select values only from the dropdown");
			}
		}else {
			throwBindException("Bill Generation is mandatory to be entered if stage is course execution",   billGeneration);
		}
		}
		// The computed flags are copied onto the stage. Single bill for multiple sponsors and
		// single instrument for multiple heads are always false for imported rules.
		wsFeePlanRuleStage.setWhetherGenerateBillForPaymentSchedule(generateBillForPaymentSchedule);
		wsFeePlanRuleStage.setWhetherGenerateBillAtStudentCourseEnrollment(isbillGenerationAtCourseEnrollment);
		wsFeePlanRuleStage.setWhetherSingleBillForMultiSponsors(false);
		wsFeePlanRuleStage.setWhetherSingleInstrumentForMultiHeads(false);
		

		// Each imported rule carries exactly one stage.
		Set<WSFeePlanRuleStage> wsFeePlanRuleStageList = new HashSet<>();
		wsFeePlanRuleStageList.add(wsFeePlanRuleStage);
		wsFeePlanRule.setFeePlanRuleStages(wsFeePlanRuleStageList);

		
		// Due Days must parse as a Long and must contain only letters, digits or spaces. For
		// example, "15" is stored. "-5" and "+5" parse, but the pattern finds the sign, so they
		// are rejected. "1.5" fails parsing and gets the same numbers-only message.
		String dueDays = fieldSet.readString(BULK_DUE_DAYS);
		if(dueDays !=null && !"".equals(dueDays.trim())){
			Long dueDay;
			try {
				dueDay = Long.valueOf(dueDays);
				Pattern pattern = Pattern.compile("[^a-z0-9 ]", Pattern.CASE_INSENSITIVE);
		        Matcher matcher = pattern.matcher(dueDays);
		        boolean specialCharacterPresent = matcher.find();
				if(specialCharacterPresent) {
					throwBindException("Please enter only numbers in Due Days",dueDays);
				}else {
					wsFeePlanRule.setDueDays(dueDay);
				}
			} catch (NumberFormatException nfe) {
				throwBindException("Please enter only numbers in Due Days",dueDays);
			}
		}else{
		 throwBindException(DUE_DAYS, dueDays);
		}
		
		
		
		// Document Required is mandatory and must be exactly Yes or No. With "Yes", the document
		// column is required in "code/name" form and is resolved by the name after the "/". With
		// "No", no document set is attached.
		String documentRequired = fieldSet.readString(BULK_DOCUMENT_REQUIRED);
		String documents = fieldSet.readString(BULK_DOCUMENT);
		WSFeeRuleDocument ruleDocument = new WSFeeRuleDocument();
		if(documentRequired !=null && !"".equals(documentRequired.trim())){

		Boolean isDocumentRequired = true;

			if ((!documentRequired.equals("No")) && (!documentRequired.equals("Yes"))) {
				throwBindException(INVALID_YES_NO_FIELD_MSG, documentRequired);
			} else {
				if (documentRequired.equals("No")) {
					isDocumentRequired = false;

				} else {
					if ((documents != null) && (!"".equals(documents.trim())) && (!documents.isEmpty()) ) {
						String documentName = StringUtils.substringAfter(documents, "/");
						WSNameValue documentNameValue = new WSNameValue();
						DocumentType documentTypes = documentTypeService.findDocumentTypeByName(documentName);
						if (documentTypes == null) {
							throwBindException("Invalid Document", documents);
						}
						documentNameValue.setId(documentTypes.getId());
						ruleDocument.setDocuments(documentNameValue);

					}else{
						throwBindException("Document is mandatory to be entered if Document Required is Yes",  documents);
						}
					// The single resolved document becomes the rule's only document entry.
					Set<WSFeeRuleDocument> wsDocList = new HashSet<>();
					wsDocList.add(ruleDocument);

					wsFeePlanRule.setFeeRuleDocuments(wsDocList);
					isDocumentRequired = true;
				}
				wsFeePlanRule.setDocumentRequired(isDocumentRequired);

			}
		}else{
		 throwBindException(DOCUMENT_REQUIRED, documentRequired);
		}
		

		// Online Payment is mandatory and must be exactly Yes or No. It sets the online-payment
		// flag directly.
		String onlinePayment = fieldSet.readString(BULK_ONLINE_PAYMENT);
		if (onlinePayment !=null && !"".equals(onlinePayment.trim())){

		Boolean isOnlinePayment = true;

			if ((!onlinePayment.equals("No")) && (!onlinePayment.equals("Yes"))) {
				throwBindException(INVALID_YES_NO_FIELD_MSG, onlinePayment);
			} else {
				if (onlinePayment.equals("No")) {
					isOnlinePayment = false;
				} else {
					isOnlinePayment = true;
				}
				wsFeePlanRule.setWhetherOLPaymentAvailable(isOnlinePayment);

			}
		}else{
		 throwBindException(ONLINE_PAYMENT,onlinePayment );
		}
		
		
		
		
		// Hostel billing on check-in is optional. A blank column leaves the flag unset; otherwise
		// it must be exactly Yes or No and uses its own error message.
		String billingApplicable = fieldSet.readString(BULK_BILLING_APPLICABLE_ON_CHECK_IN);
		if(billingApplicable !=null && !"".equals(billingApplicable.trim())){
			Boolean isBillingApplicable =true;
			if ((!billingApplicable.equals("No"))&& (!billingApplicable.equals("Yes"))) {
				throwBindException(BILLING_APPLICABLE_ON_CHECK_IN_ERROR1, billingApplicable);
				 } else {
					 if (billingApplicable.equals("No")) {
						 isBillingApplicable = false;
					 } else {
						 isBillingApplicable = true;
					}
				 wsFeePlanRule.setBillingApplicableOnCheckIn(isBillingApplicable);
			 }
		}
		
		
		// Payment at bill level is mandatory and follows the same exact Yes/No rule as the other
		// flag columns.
		String paymentAtBillLevel = fieldSet.readString(BULK_PAYMENT_AT_BILL_LEVEL);
		if (paymentAtBillLevel !=null && !"".equals(paymentAtBillLevel.trim())){
			Boolean isPaymentAtBillLevel = true;
			if ((!paymentAtBillLevel.equals("No"))&& (!paymentAtBillLevel.equals("Yes"))) {
				throwBindException(INVALID_YES_NO_FIELD_MSG , paymentAtBillLevel);
					 } else {
						 if (paymentAtBillLevel.equals("No")) {
							 isPaymentAtBillLevel = false;
						 } else {
							 isPaymentAtBillLevel = true;
						 }
						 wsFeePlanRule.setWhetherPaymentAtBillLevel(isPaymentAtBillLevel);
				  }
		}else{
		throwBindException(PAYMENT_AT_BILL_LEVEL, paymentAtBillLevel);
			}
		
		
		// The mobile variant of payment at bill level is also mandatory, with the same exact
		// Yes/No rule.
		String paymentAtBillLevelMobile = fieldSet.readString(BULK_PAYMENT_AT_BILL_LEVEL_MOBILE);
		if(paymentAtBillLevelMobile !=null && !"".equals(paymentAtBillLevelMobile.trim())){
			Boolean isPaymentAtBillLevelMobile = true;
			if ((!paymentAtBillLevelMobile.equals("No")) && (!paymentAtBillLevelMobile.equals("Yes"))) {
				throwBindException(INVALID_YES_NO_FIELD_MSG, paymentAtBillLevelMobile);
					 } else {
						 if (paymentAtBillLevelMobile.equals("No")) {
							 isPaymentAtBillLevelMobile = false;
						 } else {
							 isPaymentAtBillLevelMobile = true;
						 }
						 wsFeePlanRule.setWhetherPaymentAtBillLevelMobile(isPaymentAtBillLevelMobile);
				  }
		}else{
		 throwBindException(PAYMENT_AT_BILL_LEVEL_MOBILE, paymentAtBillLevelMobile);
		}

		
		// Payment Mandatory must be handled before the partial-payment columns, because they read
		// this flag back from the rule to decide whether they apply.
		String paymentMandatory = fieldSet.readString(BULK_PAYMENT_MANDATORY);
		if (paymentMandatory != null && !"".equals(paymentMandatory.trim())) {
			Boolean isPaymentMandatory = true;
			if ((!paymentMandatory.equals("No")) && (!paymentMandatory.equals("Yes"))) {
				throwBindException(INVALID_YES_NO_FIELD_MSG, paymentMandatory);
			} else {
				if (paymentMandatory.equals("No")) {
					isPaymentMandatory = false;
				} else {
					isPaymentMandatory = true;
				}
				wsFeePlanRule.setWhetherMandatoryToPay(isPaymentMandatory);
			}
		} else {
			throwBindException(PAYMENT_MANDATORY,paymentMandatory);
		}
		
		String allowPartialPayment = fieldSet.readString(BULK_ALLOW_PARTIAL_PAYMENT);
		// Allow Partial Payment is read and required only when payment is not mandatory. When
		// Payment Mandatory is "Yes", this column is ignored and its flag stays unset.
		if(!wsFeePlanRule.getWhetherMandatoryToPay()) {
		if ((allowPartialPayment !=null) && (!"".equals(allowPartialPayment.trim()))) {
			Boolean isAllowPartialPayment = true;
			if ((!allowPartialPayment.equals("No")) && (!allowPartialPayment.equals("Yes"))) {
				throwBindException(INVALID_YES_NO_FIELD_MSG, allowPartialPayment);
			} else {
				if (allowPartialPayment.equals("No")) {
					isAllowPartialPayment = false;
				} else {
					isAllowPartialPayment = true;
				}
				wsFeePlanRule.setAllowPartialPayment(isAllowPartialPayment);
			}
		} else {
			throwBindException(ALLOW_PARTIAL_PAYMENT, allowPartialPayment);
		}
	}
		
	
		// The mobile partial-payment column follows the same rule: it is required only when
		// payment is not mandatory and is otherwise ignored.
		if(!wsFeePlanRule.getWhetherMandatoryToPay()) {
		
		String allowPartialPaymentOnMobileApp = fieldSet.readString(BULK_PARTIAL_PAYMENT_ON_MOBILE_APPLICATION);
		if ((allowPartialPaymentOnMobileApp !=null) && (!"".equals(allowPartialPaymentOnMobileApp.trim()))) {
			Boolean isAllowPartialPaymentOnMobileApp = true;
			if ((!allowPartialPaymentOnMobileApp.equals("No")) && (!allowPartialPaymentOnMobileApp.equals("Yes"))) {
				throwBindException(INVALID_YES_NO_FIELD_MSG,  allowPartialPaymentOnMobileApp);
					 } else {
						 if (allowPartialPaymentOnMobileApp.equals("No")) {
							 isAllowPartialPaymentOnMobileApp = false;
						 } else {
							 isAllowPartialPaymentOnMobileApp = true;
						 }
						 wsFeePlanRule.setAllowPartialPaymentMobileApp(isAllowPartialPaymentOnMobileApp);
				  }
		}else{
			throwBindException(PARTIAL_PAYMENT_ON_MOBILE_APPLICATION, allowPartialPaymentOnMobileApp);
		}
		}

		
		
		// The block date is split on "-" into day and month parts. For example, "05-09-2024" gives
		// strtDate "05" and month "09". A value with no "-" gives an empty month, which fails the
		// digit checks below.
		String blockPaymentAfterDate =fieldSet.readString(BULK_BLOCK_PAYMENT_AFTER_DATE);
		String paymentBlockDate = fieldSet.readString(BULK_PAYMENT_BLOCK_DATE);
		commonCodeImportUtility.getConvertedDateFromFieldSet(paymentBlockDate);
		String month = null;
		 String strtmonth=null;
		 String strtDate = StringUtils.substringBefore(paymentBlockDate,"-");
		 strtmonth =StringUtils.substringAfter(paymentBlockDate, "-");
		 month =StringUtils.substringBefore(strtmonth, "-");
		 
		
		// Block Payment After Date must be exactly Yes or No. Only "Yes" makes the payment
		// blocking date mandatory.
		if(blockPaymentAfterDate !=null && !"".equals(blockPaymentAfterDate.trim())){
			
			
			if ((!blockPaymentAfterDate.equals("No")) && (!blockPaymentAfterDate.equals("Yes"))) {
				throwBindException(INVALID_YES_NO_FIELD_MSG, blockPaymentAfterDate);
				}else if(blockPaymentAfterDate.equals("Yes")) {
					
					if (paymentBlockDate != null && !"".equals(paymentBlockDate.trim()))  {
						// The date checks run in order: a day of one or two digits no greater than
						// 31, a month of one or two digits no greater than 12, and then the full
						// dd-dd-dddd shape. For example, "5-09-2024" passes the first two but
						// fails the shape check. "31-02-2024" passes all three, because day limits
						// are not checked per month.
						if((strtDate !=null) && strtDate.matches("\\d{1,2}") && (Integer.parseInt(strtDate))<=31) {
						if(	   (month !=null) && month.matches("\\d{1,2}") &&(Integer.parseInt(month)) <=12 ) {
							 if (!paymentBlockDate.matches("\\d{2}-\\d{2}-\\d{4}")) {
								 throwBindException("Payment Blocking Date : " + inavlidDateFormatMsg, paymentBlockDate);
									}else {
						
						Date pymntBlockDate = commoncodeImportUtility.getConvertedDateFromFieldSet(paymentBlockDate);
						wsFeePlanRule.setBlockPaymentAfterDate(pymntBlockDate);
					
						}
						}else {
							throwBindException("Payment Blocking Date : " + inavlidDateFormatMsg,paymentBlockDate);
						}
						}else {
							throwBindException("Payment Blocking Date : " + inavlidDateFormatMsg,paymentBlockDate);
						}
					}else {
					throwBindException("Payment blocking date is mandatory to be entered if Block Payment After Date is Yes" , blockPaymentAfterDate);
				}
			}
		}else{
			throwBindException(BLOCK_PAYMENT_AFTER_DATE, blockPaymentAfterDate);
		}
		
		
		// These checks also run whenever a blocking date is present, whatever the Yes/No flag
		// says. So with "No" and a filled-in date, the date is still validated and stored.
		if (paymentBlockDate != null && !"".equals(paymentBlockDate.trim()))  {
			if((strtDate !=null) && strtDate.matches("\\d{1,2}") && (Integer.parseInt(strtDate))<=31) {
			if(	   (month !=null) && month.matches("\\d{1,2}") &&(Integer.parseInt(month)) <=12 ) {
				 if (!paymentBlockDate.matches("\\d{2}-\\d{2}-\\d{4}")) {
					 throwBindException("Payment Blocking Date : " + inavlidDateFormatMsg, paymentBlockDate);
						}else {
			
			Date pymntBlockDate = commoncodeImportUtility.getConvertedDateFromFieldSet(paymentBlockDate);
			wsFeePlanRule.setBlockPaymentAfterDate(pymntBlockDate);
		
			}
			}else {
				throwBindException("Payment Blocking Date : " + inavlidDateFormatMsg,paymentBlockDate);
			}
			}else {
				throwBindException("Payment Blocking Date : " + inavlidDateFormatMsg,paymentBlockDate);
			}
		}	
		
		String blockPaymentAtBillDate = fieldSet.readString(BULK_BLOCK_PAYMENT_AT_BILL_DATE);
		String paymentBlockDueDays = fieldSet.readString(BULK_DUE_DAYS_FOR_PAYMENT_BLOCK);
		// The at-bill-date block is considered only when Block Payment After Date is exactly "No".
		// In that case it is mandatory and must be exactly Yes or No.
		if(blockPaymentAfterDate.equals("No")){
			if ((blockPaymentAtBillDate != null) && (!"".equals(blockPaymentAtBillDate.trim()))) {
				Boolean isBlockPaymentAtBillDate = true; 
				if ((!blockPaymentAtBillDate.equals("No"))&& (!blockPaymentAtBillDate.equals("Yes"))) {
					throwBindException(INVALID_YES_NO_FIELD_MSG,blockPaymentAtBillDate);
					} else {
						 if (blockPaymentAtBillDate.equals("No")) {
							 isBlockPaymentAtBillDate = false;
						 } else {
							 // With "Yes", Due Days For Payment Block is required and follows the
							 // Due Days rules, so signed values such as "-3" are rejected by the
							 // pattern.
							 if ((paymentBlockDueDays != null) && (!"".equals(paymentBlockDueDays.trim()))) {
									Long paymentBlockDueDay;
									try {
										paymentBlockDueDay = Long.valueOf(paymentBlockDueDays);
										Pattern pattern = Pattern.compile("[^a-z0-9 ]", Pattern.CASE_INSENSITIVE);
								        Matcher matcher = pattern.matcher(paymentBlockDueDays);
								        boolean specialCharacterPresent = matcher.find();
										if(specialCharacterPresent) {
											throwBindException("Please enter only numbers in Due Days for Payment Block",paymentBlockDueDays);
										}else {
											wsFeePlanRule.setDueDaysForPaymentBlock(paymentBlockDueDay);
										}
									} catch (NumberFormatException nfe) {
										throwBindException("Please enter only numbers in Payment Block Due Days",paymentBlockDueDays);
									}
								}else {
									throwBindException("Due Days For Payment Block is mandatory to be entered if Block Payment At Bill Date is Yes", paymentBlockDueDays);
								}
								isBlockPaymentAtBillDate = true;
							 }
						 wsFeePlanRule.setWhetherPaymentBlockAtBillDate(isBlockPaymentAtBillDate);
					  }
			}else{
				throwBindException(BLOCK_PAYMENT_AT_BILL_DATE, blockPaymentAtBillDate);
			}
		}
		
		// A block due-days value that is present is validated and stored here regardless of either
		// block flag. For example, "7" sets the field even when both flags are "No".
		if ((paymentBlockDueDays != null) && (!"".equals(paymentBlockDueDays.trim()))) {
			Long paymentBlockDueDay;
			try {
				paymentBlockDueDay = Long.valueOf(paymentBlockDueDays);
				Pattern pattern = Pattern.compile("[^a-z0-9 ]", Pattern.CASE_INSENSITIVE);
		        Matcher matcher = pattern.matcher(paymentBlockDueDays);
		        boolean specialCharacterPresent = matcher.find();
				if(specialCharacterPresent) {
					throwBindException("Please enter only numbers in Due Days for Payment Block",paymentBlockDueDays);
				}else {
					wsFeePlanRule.setDueDaysForPaymentBlock(paymentBlockDueDay);
				}
			} catch (NumberFormatException nfe) {
				throwBindException("Please enter only numbers in Payment Block Due Days",paymentBlockDueDays);
			}
		}
		
		String paymentGroupForFromFS = fieldSet.readString(BULK_PAYMENT_GROUP);
		// A payment group is allowed only on Specific Person rules. It is matched against the
		// value field of every group offered for rules, and a filled-in group on any other rule
		// type is reported.
		if (paymentGroupForFromFS != null && !"".equals(paymentGroupForFromFS.trim())) {
			if("Specific Person".equalsIgnoreCase(ruleApplicableOn)) {
			List<WSNameValue> nameValues = getAllPaymentGroup();
			WSNameValue nameValue = commoncodeImportUtility.findValueOrCodeOrId(nameValues, paymentGroupForFromFS, WSStudentProgramAttendanceMapper.FiledValidate.VALUE_FIELD);
					if (nameValue != null) {
						
						wsFeePlanRule.setPaymentGroup(nameValue);
							} else {
						throwBindException("Invalid Value", paymentGroupForFromFS);
							}
			}
			else {
				 throwBindException("Payment Group and Payment Term can't be set up for Normal or Additional Rule","");
			}
		}
		
		
		String paymentTermForFromFS = fieldSet.readString(BULK_PAYMENT_TERM);
		int j = 0;
		// A payment term is allowed only on Specific Person rules, and it must belong to the group
		// named in the group column. The variable j counts terms of that group whose name equals
		// the column exactly (case-sensitive). Zero matches is reported before the value lookup
		// runs.
		if (paymentTermForFromFS != null && !"".equals(paymentTermForFromFS.trim())) {
			if("Specific Person".equalsIgnoreCase(ruleApplicableOn)) {
			PaymentGroup paymentGrpDetail =  paymentGroupService.findByName(paymentGroupForFromFS);
			if (paymentGrpDetail == null) {
				throwBindException("Payment Group is mandatory to be entered if Payment Term is entered", paymentGroupForFromFS);
			}
			List<PaymentTerm> listOfTermsBygroupId = paymentTermService.findAllPaymentTermForRules(paymentGrpDetail.getId());
			for(int i = 0; i < listOfTermsBygroupId.size(); i++) {
				if(listOfTermsBygroupId.get(i).getName().equals(paymentTermForFromFS))
					 j++;
			}
			System.out.println(j);
			if (j == 0 ) {
				 throwBindException("Invalid Value,please select correct values from payment  term dropdown", paymentTermForFromFS);
			}
			else {
			// Once the name is known to exist in the group, the term is matched again through the
			// value lookup to get its WSNameValue.
			List<WSNameValue> nameValues = getAllPaymentTerm(paymentGroupForFromFS);
			WSNameValue nameValue = commoncodeImportUtility.findValueOrCodeOrId(nameValues, paymentTermForFromFS, WSStudentProgramAttendanceMapper.FiledValidate.VALUE_FIELD);
					if (nameValue != null) {
						
						wsFeePlanRule.setPaymentTerm(nameValue);
							} else {
						throwBindException("Invalid Value", paymentTermForFromFS);
							}
					}
			}
			else {
				 throwBindException("Payment Group and Payment Term can't be set up for Normal or Additional Rule","");			}

		}
		
		// When both group and term are given, the plan is reloaded by name, and the group and term
		// are resolved to ids. The row is then rejected if this plan already has a rule with that
		// group and term pair.
		if ((paymentGroupForFromFS != null  && !paymentGroupForFromFS.trim().isEmpty()) && (paymentTermForFromFS != null  && !paymentTermForFromFS.trim().isEmpty())) {
		
		feePlanExist= feePlanService.findFeePlanByFeePlanName(planName); 
		PaymentGroup paymentGrpDetail =  paymentGroupService.findByName(paymentGroupForFromFS);
		PaymentTerm paymentTermDetail = paymentTermService.findPaymentTermByNamesAndGrpId(paymentTermForFromFS, paymentGrpDetail.getId());
		Boolean status = feePlanRuleService.whetherPaymentGroupAndTermAvailable(feePlanExist.getId(), paymentGrpDetail.getId(), paymentTermDetail.getId());
		if (status.equals(Boolean.TRUE)) {
			throwBindException("Payment Group & Payment Term Already Exist","");
		}
		}

		return wsFeePlanRule;
	}
	
	/**
	 * Each group offered for rules is mapped with Dozer, and then its value and id are overwritten
	 * with the group's name and id. Matching against VALUE_FIELD therefore compares the uploaded
	 * text with group names.
	 */
	private List<WSNameValue> getAllPaymentGroup() {
		List<PaymentGroup> listOfGroup = paymentGroupService.findAllPaymentGroupForRules();
		List<WSNameValue> wsNameValue= new ArrayList<>();
		for (PaymentGroup paymentGroup : listOfGroup) {
			WSNameValue wsPaymentGroup = mapper.map(paymentGroup, WSNameValue.class);
			wsPaymentGroup.setValue(paymentGroup.getName());
			wsPaymentGroup.setId(paymentGroup.getId());
			wsNameValue.add(wsPaymentGroup);
		}
		return wsNameValue;
	}
	
	/**
	 * Looks up the group by name the same way the term validation does, and lists only that
	 * group's terms, using each term's name as its value and its id as its id.
	 */
	private List<WSNameValue> getAllPaymentTerm(String paymentGroupForFromFS) {
		PaymentGroup paymentGrpDetail =  paymentGroupService.findByName(paymentGroupForFromFS);
		List<PaymentTerm> listOfTermsBygroupId = paymentTermService.findAllPaymentTermForRules(paymentGrpDetail.getId());
		List<WSNameValue> wsNameValue= new ArrayList<>();
		for (PaymentTerm paymentTerm : listOfTermsBygroupId) {
			WSNameValue wsPaymentTerm = mapper.map(paymentTerm, WSNameValue.class);
			wsPaymentTerm.setValue(paymentTerm.getName());
			wsPaymentTerm.setId(paymentTerm.getId());
			wsNameValue.add(wsPaymentTerm);
		}
		return wsNameValue;
	}

}
