/*
 * Turns one row of an applicant bill import file into a WSBillHeader carrying a single
 * WSBillFeePlanRuleStage, as a Spring Batch FieldSetMapper. mapFieldSet reads fifteen positional
 * columns plus a named AcademyLocationId field, checks them one after another, and swaps each text
 * value for the id of the record found through the services. Column labels used in error messages
 * come from loader header metadata, picked by whether the academy location's terminology is
 * School. Some state lasts across rows: the academy location id on the injected headers bean, the
 * static bill template type set by the generation-type column and read during the fee head lookup,
 * and an instance row counter.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.wsentity.WSApplication;
import in.oblaro.academia.common.wsentity.WSBillFeePlanRuleStage;
import in.oblaro.academia.common.wsentity.WSBillHeader;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.batch.util.ReceiptAcademyLocationHeaders;
import in.oblaro.academia.server.dao.CurrencyExchangeHistoryDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.BillSettings;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.CurrencyExchangeHistory;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeePlanRule;
import in.oblaro.academia.server.entity.FeePlanRuleStage;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.OrganizationUnit;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.BillSettingsService;
import in.oblaro.academia.server.service.CourseService;
import in.oblaro.academia.server.service.CurrencyService;
import in.oblaro.academia.server.service.FeePlanRuleService;
import in.oblaro.academia.server.service.FeePlanRuleStageService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.OrganizationUnitService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

public class WSBillHeaderMapperForApplicant extends CommonLoaderMapper implements FieldSetMapper<WSBillHeader> {

	private static final String INVALID = "Invalid";

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private ApplicationService applicationService;
	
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


	/**
	 * Shared bean that remembers the last academy location id read from a row, so rows that leave
	 * that column blank reuse it.
	 */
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
	 * Static and mutable, so every instance shares it across rows; the bill generation column sets
	 * it and the fee head lookup reads it later in the same row.
	 */
	private static String BILL_TEMPLATE_TYPE = null;

	/**
	 * Zero-based column indexes in the import row; the file must keep this order, with fee amount
	 * last at index 14.
	 */
	private static final int BULK_BILL_BILL_TYPE_POSITION = 0;

	private static final int BULK_BILL_BILL_FOR_POSITION = 1;

	private static final int BULK_BILL_BILL_GENERATION_TYPE_POSITION = 2;

	private static final int BULK_APPLICANT_CODE_NAME_HEADER_POSITION = 3;

	private static final int BULK_BILL_BILLING_IAU = 4;

	private static final int BULK_BILL_BILLINGDATE_POSITION = 5;

	private static final int BULK_BILL_BILLINGDUEDATE_POSITION = 6;

	private static final int BULK_BILL_REASON_FOR_BILL_POSITION = 7;

	private static final int BULK_BILL_FEE_PLAN_TYPE_POSITION = 8;

	private static final int BULK_BILL_FEE_PLAN_NO_POSITION = 9;

	private static final int BULK_BILL_FEE_PLAN_RULE_POSITION = 10;

	private static final int BULK_BILL_FEE_PLAN_STAGE_POSITION = 11;

	private static final int BULK_BILL_FEE_HEAD_POSITION = 12;

	private static final int BULK_BILL_CURRENCY_POSITION = 13;

	private static final int BULK_BILL_FEE_AMOUNT_POSITION = 14;

	private static final String BILL_PAYABLE = "Bill Payable";

	/**
	 * Values in these fields are compared case-insensitively against the matching cells, so
	 * "program" or "PROGRAM" both match Program.
	 */
	private String APPLICANT = "APPLICANT";

	private String P_AND_C_FEE="P And C Fee";

	private String PROGRAM ="Program";

	private String APPLICATION="Application";

	private String SERVICES="Services";

	private static final String COURSES="Courses";

	private String REASON_FOR_MANUAL_BILL_ERROR = "Invalid Reason For Bill, it should be between 0 to 255 Characters";

	/**
	 * Loader code passed to the loader header service to fetch this import's column labels and
	 * mandatory flags.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "applicantBill";

	/**
	 * Instance counter stamped on each mapped header and then incremented, so the first row mapped
	 * gets 2, the next 3, and so on.
	 */
	private int rowNumber =2;


	@Override
	public WSBillHeader mapFieldSet(FieldSet fieldSet) throws BindException {

		WSBillHeader wsBillHeader = new WSBillHeader();
		Long academyLocationId;
		// A non-blank id here replaces the remembered one; a blank cell falls back to whatever an
		// earlier row stored on the shared bean.
		String academyLocationIdFromFS = fieldSet.readString("AcademyLocationId");
		if(academyLocationIdFromFS!=null && !"".equals(academyLocationIdFromFS.trim())) {
			academyLocationId = Long.valueOf(academyLocationIdFromFS);
			receiptAacedmyLocationHeadres.setAcademyLocationId(academyLocationId);
			wsBillHeader.setAcademyLocationId(academyLocationId);
		}else {
			academyLocationId = receiptAacedmyLocationHeadres.getAcademyLocationId();
			wsBillHeader.setAcademyLocationId(academyLocationId);
		}

		
		AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
		String terminology = academyLocation.getTerminology().getCodeName();
		// The School terminology flag picks which label set the loader header service returns, so
		// the same column can carry different names in messages.
		boolean isSchool = "School".equalsIgnoreCase(terminology);
		// The code map links internal header codes to display labels; the label map links labels
		// to LoaderHeader records and is used below to read each column's mandatory flag.
		Map<String, String> loaderHeaderCodeMap = loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(isSchool,IMPORT_UTILITY_MASTER_CODE);
		Map<String, LoaderHeader> loaderHeaderLabelMap = loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(isSchool,IMPORT_UTILITY_MASTER_CODE);

		// These labels feed only the error messages and the mandatory-flag lookups; matching of
		// cell values uses the fixed constants instead.
		String BILL_TYPE = loaderHeaderCodeMap.get("BILL_TYPE_HEADER");
		String BILL_FOR = loaderHeaderCodeMap.get("BILL_FOR_HEADER");
		String BILL_GENERATION_TYPE = loaderHeaderCodeMap.get("BILL_GENERATION_HEADER");
		String APPLICANT_CODE_NAME = loaderHeaderCodeMap.get("APPLICANT_CODE/NAME_HEADER");
		String CURRENCY = loaderHeaderCodeMap.get("CURRENCY_HEADER");
		String BILLING_DATE = loaderHeaderCodeMap.get("BILLING_DATE_HEADER");
		String BILLING_DUE_DATE = loaderHeaderCodeMap.get("BILLING_DUE_DATE_HEADER");
		String FEE_PLAN_TYPE = loaderHeaderCodeMap.get("FEE_PLAN_TYPE_HEADER");
		String FEE_PLAN_NO = loaderHeaderCodeMap.get("FEE_PLAN_NO_HEADER.");
		String FEE_PLAN_RULE = loaderHeaderCodeMap.get("FEE_PLAN_RULE_HEADER");
		String FEE_PLAN_STAGE = loaderHeaderCodeMap.get("FEE_PLAN_STAGE_HEADER");
		String FEE_HEAD = loaderHeaderCodeMap.get("FEE_HEAD_HEADER");
		String FEE_AMOUNT = loaderHeaderCodeMap.get("FEE_AMOUNT_HEADER");
		
		String BILL_TYPE_ERROR = BILL_TYPE + " can\'t be null or Empty.";
		String APPLICANT_VALID_ERROR = APPLICANT_CODE_NAME + " doesn't exist in the system." ;
		String APPLICANT_NAME_OR_CODE_ERROR = APPLICANT_CODE_NAME + " or code can't be empty or null" ;
		String FEE_PLAN_TYPE_VALID_ERROR = FEE_PLAN_TYPE + " is not valid type." ;
		String FEE_PLAN_ERROR = FEE_PLAN_NO + " can\'t be null or Empty.";
		String FEE_PLAN_RULE_VALIDATE_ERROR = "FeePlanRule is not valid";
		String FEE_HEAD_VALID_ERROR = FEE_HEAD + " is not valid";
		String BILLING_DATE_VALID_ERROR_MSG = BILLING_DATE + " is not a valid";
		String BILLING_DATE_AND_BILLING_DUE_DATE_ERROR_MSG = BILLING_DATE + " Should be less or equal" + BILLING_DUE_DATE;
		String BILLING_DUE_DATE_EROR_MSG = BILLING_DUE_DATE + " can't be empty or Null";
		String BILLING_DUE_DATE_VALID_EROR_MSG = BILLING_DUE_DATE + " is not a valid or not in date format";
		String INVALID_AMOUNT_FIELD_NUMBER = "Invalid "+ FEE_AMOUNT + ",it should be between 0 to 9999999999";
		String INVALID_AMOUNT_FIELD = "Invalid "+ FEE_AMOUNT + ",it can be eihter numeric or double value";
		String BILLINGIAU = loaderHeaderCodeMap.get("BULK_BILL_BILLING_IAU");
		String REASON_FOR_MANUAL_BILL = loaderHeaderCodeMap.get("BULK_BILL_REASON_FOR_BILL");
		String EXCHANGE_RATES_NOT_DEFINED = "Currency exchange rate is not defined";
		String BILLING_DATE_ERROR_MSG = BILLING_DATE + " can't be null or empty";


		String INVALID_CURRENCY =  "Invalid " + CURRENCY ;
		String CURRENCY_ERROR =  CURRENCY + " can\'t be empty or null";

		String mandatoryCourses="No Course selected when Fee Plan Type is Courses.";

		String max = "Max ";
		String invalidBillingackDate = " back days allowed for bill date";
		String invalidBillingFutureDate = " future days allowed for bill date";
		String invalidDateOfDecision = "Incorrect date format. Please enter as dd/mm/yyyy";


		// Single fee plan stage line for this row; the fee plan block fills it and it is attached
		// to the header at the end.
		WSBillFeePlanRuleStage wsBillFeePlanRuleStage = new WSBillFeePlanRuleStage();
		
		String billTypeFromFS = fieldSet.readString(BULK_BILL_BILL_TYPE_POSITION);
		String billForFromFS = fieldSet.readString(BULK_BILL_BILL_FOR_POSITION);
		String billGenerationTypeFromFS = fieldSet.readString(BULK_BILL_BILL_GENERATION_TYPE_POSITION);
		String invoiceUserFromFS = fieldSet.readString(BULK_APPLICANT_CODE_NAME_HEADER_POSITION);
		String billIAUFromFS = fieldSet.readString(BULK_BILL_BILLING_IAU);
		String currencyFromFS = fieldSet.readString(BULK_BILL_CURRENCY_POSITION);
		String reasonForBillFromFS = fieldSet.readString(BULK_BILL_REASON_FOR_BILL_POSITION);
		String billDateFromFS = fieldSet.readString(BULK_BILL_BILLINGDATE_POSITION);
		String feeplanTypeFromFS = fieldSet.readString(BULK_BILL_FEE_PLAN_TYPE_POSITION);
		String feeplanNoFromFS = fieldSet.readString(BULK_BILL_FEE_PLAN_NO_POSITION);
		String feeplanruleFromFS = fieldSet.readString(BULK_BILL_FEE_PLAN_RULE_POSITION);
		String feeplanstageFromFS = fieldSet.readString(BULK_BILL_FEE_PLAN_STAGE_POSITION);
		String feeheadfromFS = fieldSet.readString(BULK_BILL_FEE_HEAD_POSITION);
		String feeamountFromFS = fieldSet.readString(BULK_BILL_FEE_AMOUNT_POSITION);
		String billingDueDateFromFS = fieldSet.readString(BULK_BILL_BILLINGDUEDATE_POSITION);
		
		// Only "P And C Fee" (any case) is accepted; any other non-blank text goes to invalid with
		// the column label.
		if(billTypeFromFS!=null && !"".equals(billTypeFromFS.trim())) {
			if(P_AND_C_FEE.equalsIgnoreCase(billTypeFromFS)) {
				wsBillHeader.setRaiseBillType(RaiseBillType.P_AND_C_FEE);
			}else{
				invalid(BILL_TYPE,billTypeFromFS);
			}
		}else {
			throwBindException(BILL_TYPE_ERROR, billTypeFromFS);
		}
		

		if(billForFromFS!=null && !"".equals(billForFromFS.trim())){
			if(APPLICANT.equalsIgnoreCase(billForFromFS)) {
				WSNameValue raiseBillFor = new WSNameValue();
				// The fixed id 2 is the only bill-for value this mapper sets, and only when the
				// cell reads APPLICANT.
				raiseBillFor.setId(2L);
				wsBillHeader.setRaiseBillFor(raiseBillFor);
			}else{
				invalid(BILL_FOR,billForFromFS);
			}
		}else {
			empty(BILL_FOR);
		}
		
		// Besides the category, this sets the template type that later decides whether refundable
		// fee heads are listed.
		if(billGenerationTypeFromFS!=null && !"".equals(billGenerationTypeFromFS.trim())){
			if("Bill Receivable".equalsIgnoreCase(billGenerationTypeFromFS)) {
				BILL_TEMPLATE_TYPE = "ReceivableBillTemplate";
				wsBillHeader.setRaiseBillCategory(RaiseBillCategory.BILL_RECEIVABLE);
			}else if(BILL_PAYABLE.equalsIgnoreCase(billGenerationTypeFromFS)) {
				BILL_TEMPLATE_TYPE = "PayableBillTemplate";
				wsBillHeader.setRaiseBillCategory(RaiseBillCategory.BILL_PAYABLE);
			}else {
				invalid(BILL_GENERATION_TYPE,billGenerationTypeFromFS);
			}
		}else {
			empty(BILL_GENERATION_TYPE);
		}

		if(invoiceUserFromFS != null && !"".equals(invoiceUserFromFS.trim())) {
			// The cell may hold "code/name"; substringBeforeLast keeps everything before the last
			// slash, e.g. "APP001/Some Name" gives "APP001", and a cell with no slash is used
			// whole as the code.
			String applicantCode = StringUtils.substringBeforeLast(invoiceUserFromFS, "/");
			Application applicant = applicationService.findApplicationByCode(applicantCode);
			if(applicant != null) {
				WSApplication wsApplicant = new WSApplication();
				wsApplicant.setId(applicant.getId());
				wsBillHeader.setApplicant(wsApplicant);
			}else {
				throwBindException(APPLICANT_VALID_ERROR, invoiceUserFromFS);
			}
		}else {
			throwBindException(APPLICANT_NAME_OR_CODE_ERROR, invoiceUserFromFS);
		}

		Date billingDueDate = null;
		
		// Parsed early because the bill date check below compares against it; it is parsed again
		// further down, where the due date is also stored.
		if(billingDueDateFromFS != null && !"".equals(billingDueDateFromFS.trim())) {
			billingDueDate = commonCodeImportUtility.getConvertedDateFromFieldSet(billingDueDateFromFS);
		}

		if(reasonForBillFromFS != null && !"".equals(reasonForBillFromFS.trim())) {
			// Up to 255 characters pass; a 256-character reason reaches the error.
			if(reasonForBillFromFS.length()<256) {	
				wsBillHeader.setReasonForManualBill(reasonForBillFromFS);
				}else {
					throwBindException(REASON_FOR_MANUAL_BILL_ERROR, reasonForBillFromFS);
				}	
		}else if(loaderHeaderLabelMap.get(REASON_FOR_MANUAL_BILL)!=null
				&& loaderHeaderLabelMap.get(REASON_FOR_MANUAL_BILL).getIsMandatory()==Boolean.TRUE) {
			empty(REASON_FOR_MANUAL_BILL);
		}else {
			wsBillHeader.setReasonForManualBill(null);
		}
		
		// Both the bill date and the due date must be non-blank to enter this block; a row with a
		// bill date but no due date still ends in the empty-bill-date branch.
		if(billDateFromFS!=null && !"".equals(billDateFromFS.trim())
				&& billingDueDateFromFS!=null && !"".equals(billingDueDateFromFS.trim())) {
			Date billingDate = commonCodeImportUtility.getConvertedDateFromFieldSet(billDateFromFS);
			if(billingDate!=null) {
				// Bill settings are fetched per academy location; the back-day and future-day
				// limits are each checked only when that setting is present.
				BillSettings billSettings = billSettingsService.billSettingsByLoggedAL(academyLocationId);
				if(billSettings!=null && billSettings.getBackDateAllowInDays()!=null) {
					int backDaysAllowed = billSettings.getBackDateAllowInDays();
					Calendar c = Calendar.getInstance(); 
					c.setTime(new Date()); 
					// The limit is the current moment minus the allowed days, time of day
					// included, e.g. 5 days back from 10 March 14:00 gives 5 March 14:00.
					c.add(Calendar.DATE, -backDaysAllowed);
					Date oldDate = c.getTime();
					// same calendar day as the limit counts as within range
					if(oldDate.getDate() == billingDate.getDate() && oldDate.getDay() ==billingDate.getDay() && oldDate.getMonth() == billingDate.getMonth()) {
						// Copying the bill date's time into the limit makes compareTo return 0, so
						// a bill date on 5 March at midnight passes even though it is earlier than
						// 5 March 14:00.
						oldDate.setTime(billingDate.getTime());
					}
					// Only bill dates strictly before the adjusted limit fail, with a message like
					// "Max 5 back days allowed for bill date".
					if(billingDate.compareTo(oldDate) < 0) {
						throwBindException(max + backDaysAllowed + invalidBillingackDate , billDateFromFS);
					}
				}
				if(billSettings!=null && billSettings.getFutureDateAllowInDays()!=null) {
					int futureDaysAllowed = billSettings.getFutureDateAllowInDays();
					Calendar c = Calendar.getInstance(); 
					c.setTime(new Date()); 
					// Same scheme forward: now plus the allowed days, with the same-day match
					// below moved to the bill date's exact time.
					c.add(Calendar.DATE, futureDaysAllowed);
					Date futureDate = c.getTime();
					if(futureDate.getDate() == billingDate.getDate() && futureDate.getDay() ==billingDate.getDay() && futureDate.getMonth() == billingDate.getMonth()) {
						futureDate.setTime(billingDate.getTime());
					}
					if(billingDate.compareTo(futureDate) > 0) {
						throwBindException(max + futureDaysAllowed + invalidBillingFutureDate , billDateFromFS);
					}
				}
				// The due date must be on or after the bill date; a due date that failed to parse
				// is null here and also takes the error branch.
				if(billingDueDate!=null && billingDueDate.compareTo(billingDate)>=0) {
					wsBillHeader.setBillingDate(billingDate);
				}else {
					throwBindException(BILLING_DATE_AND_BILLING_DUE_DATE_ERROR_MSG, billingDueDateFromFS);
				}
			}else {
				throwBindException(BILLING_DATE_VALID_ERROR_MSG, billDateFromFS);
			}
		}
		else {
			empty(BILLING_DATE);
		}  

		// The due date is parsed again here so it can be stored on the header; a blank or
		// unparseable value is reported with its own message.
		if(billingDueDateFromFS !=null && !"".equals(billingDueDateFromFS.trim())) {
			billingDueDate = commonCodeImportUtility.getConvertedDateFromFieldSet(billingDueDateFromFS);
			if(billingDueDate!=null) {
				wsBillHeader.setDueDate(billingDueDate);
			}else {
				throwBindException(BILLING_DUE_DATE_VALID_EROR_MSG, billingDueDateFromFS);
			}
		}else {
			throwBindException(BILLING_DUE_DATE_EROR_MSG, billingDueDateFromFS);
		}

		// Program maps to fee plan type id 2 and Application to id 3; no other value is accepted.
		if(feeplanTypeFromFS!=null && !"".equals(feeplanTypeFromFS.trim())){
            if(PROGRAM.equalsIgnoreCase(feeplanTypeFromFS)) {
      	    WSNameValue feePlanTypeVal = new WSNameValue();
            feePlanTypeVal.setId(2L);
            wsBillFeePlanRuleStage.setFeePlanType(feePlanTypeVal);
            }
            else if(APPLICATION.equalsIgnoreCase(feeplanTypeFromFS)) {
            WSNameValue feePlanTypeVal = new WSNameValue();
            feePlanTypeVal.setId(3L);
            wsBillFeePlanRuleStage.setFeePlanType(feePlanTypeVal);
      		}else{
			throwBindException(FEE_PLAN_TYPE_VALID_ERROR, feeplanTypeFromFS);
		}
		  }else {
			  empty(FEE_PLAN_TYPE);
		  }

	    // IAU is resolved by organization unit code; when blank it is an error only if its loader
	    // header is mandatory, otherwise the IAU is set to null.
	    if(billIAUFromFS != null && !"".equals(billIAUFromFS.trim()))  
		 { 
		   OrganizationUnit organizationUnit =organizationUnitService.findByCode(billIAUFromFS); 
		   if(organizationUnit!=null) {
			   WSNameValue iauNameValue=new WSNameValue();
			   iauNameValue.setId(organizationUnit.getId());
			   wsBillHeader.setIau(iauNameValue);
		   }else {
		   invalid(BILLINGIAU, billIAUFromFS); 
		  }
		 }else if(loaderHeaderLabelMap.get(BILLINGIAU)!=null
				 && loaderHeaderLabelMap.get(BILLINGIAU).getIsMandatory()==Boolean.TRUE) {
			 empty(BILLINGIAU);
		 }else {
			 wsBillHeader.setIau(null);
		 }
		
		
		// The fee plan, rule, stage, head and amount are checked as a nested chain, each step
		// depending on the record found at the previous step.
		if(feeplanNoFromFS != null && !"".equals(feeplanNoFromFS.trim())) {
			FeePlan feePlan = feePlanService.findFeePlanByFeePlanIdAndNameSearch(feeplanNoFromFS);
			if(feePlan != null) {
				WSNameValue feePlanNameValue  = new WSNameValue();
				feePlanNameValue.setId(feePlan.getId());
				wsBillFeePlanRuleStage.setFeePlan(feePlanNameValue);
				if(feeplanruleFromFS !=null && !"".equalsIgnoreCase(feeplanruleFromFS.trim())) {
					// The rule is looked up by its description within the fee plan found above, so
					// the same description under another plan does not match.
					FeePlanRule feePlanRule = feePlanRuleService.findFeeRuleByDescAndFeePlanId(feeplanruleFromFS,feePlan.getId());
					boolean isFeeHeadAlready = false;
					if(feePlanRule!=null) {
						if(feeplanstageFromFS!=null && !"".equals(feeplanstageFromFS.trim())) {
								// One stage record is fetched for the rule, and the cell must
								// equal its stage name exactly, case included.
								FeePlanRuleStage feePlanRuleStage = feePlanRuleStageService.findByFeePlanRuleId(feePlanRule.getId());
								if(feePlanRuleStage.getFeePlanStage().getStageName().equals(feeplanstageFromFS)) {
									WSNameValue feePlanRuleStageValue = new WSNameValue();
									feePlanRuleStageValue.setId(feePlanRuleStage.getId());
									wsBillFeePlanRuleStage.setFeePlanRuleStage(feePlanRuleStageValue);
									if(feeheadfromFS!=null && !"".equalsIgnoreCase(feeheadfromFS.trim())) {
				    	        	   		List<WSNameValue> wsFeheadValues = new ArrayList<>(0);

				    	        	   		// Receivable bills list non-refundable heads and
				    	        	   		// payable bills refundable ones; if the template type
				    	        	   		// matches neither, the list stays empty and no head
				    	        	   		// can match.
				    	        	   		if(BILL_TEMPLATE_TYPE != null && BILL_TEMPLATE_TYPE.equalsIgnoreCase("ReceivableBillTemplate")) {
				    	        	   			wsFeheadValues = getAllFeeHeads(feePlanRuleStage.getId(),false);
				    	        	   		}else  if(BILL_TEMPLATE_TYPE != null && BILL_TEMPLATE_TYPE.equalsIgnoreCase("PayableBillTemplate")) {
				    	        	   			wsFeheadValues = getAllFeeHeads(feePlanRuleStage.getId(),true);
										}
				    	        	   		// The head cell is matched using the VALUE_FIELD
				    	        	   		// selector against the list built in getAllFeeHeads,
				    	        	   		// whose values are fee head names and whose ids are
				    	        	   		// configuration ids.
				    	        	   		WSNameValue nameValue = commonCodeImportUtility.findValueOrCodeOrId(wsFeheadValues, feeheadfromFS,WSStudentProgramAttendanceMapper.FiledValidate.VALUE_FIELD);
				    	        	   		if(nameValue!=null) {
				    	        	   			wsBillFeePlanRuleStage.setFeeStageHeadConfiguration(nameValue);

				    	        	   			Double amount= 0.0;
				    	        	   			// This second query always passes false for the
				    	        	   			// refundable flag, whatever the template type, and
				    	        	   			// supplies the configured amount and prorata flag.
				    	        	   			List<FeeStageHeadConfiguration> feeStageHeadConfigurationsList = feestageheadConfigurationService.findAllExistingFeeHeads(feePlanRuleStage.getId(),false);
				    	        	   			List<FeeStageHeadConfiguration> feeStageHeadConfigurationsUpdatedList=new ArrayList<>();
				    	        	   			Set<String> headConfigurationList = new HashSet<>(0);
				    	        	   			// Keeps the first configuration for each fee head
				    	        	   			// name, e.g. Tuition, Lab, Tuition becomes Tuition,
				    	        	   			// Lab, with the first Tuition kept.
				    	        	   			for (int i=0; i < feeStageHeadConfigurationsList.size(); i++) {
											 		FeeStageHeadConfiguration feeStageHeadConfiguration = feeStageHeadConfigurationsList.get(i);
                                                        if(!headConfigurationList.contains(feeStageHeadConfiguration.getFeeHead().getFeeHeadName())) {
                                                        feeStageHeadConfigurationsUpdatedList.add(feeStageHeadConfiguration);
                                                        }
                                                     headConfigurationList.add(feeStageHeadConfiguration.getFeeHead().getFeeHeadName());
				    	        	   		    	}
				    	        	   			boolean whetherBillEditingAllowed = false;
				    	        	   			// The configured amount and prorata flag come from
				    	        	   			// the configuration whose head name matches the
				    	        	   			// cell, ignoring case; if none matches, amount stays
				    	        	   			// 0.0 and the flag false.
				    	        	   			for(FeeStageHeadConfiguration feeStageHeadConfigurationModel : feeStageHeadConfigurationsUpdatedList) {
				    	        	   			if(feeheadfromFS.equalsIgnoreCase(feeStageHeadConfigurationModel.getFeeHead().getFeeHeadName())) {
				    	        	   				amount = feeStageHeadConfigurationModel.getFeeAmount();
				    	        	   				whetherBillEditingAllowed = feeStageHeadConfigurationModel.getWhetherProrataBilling();
				    	        	   			}
				    	        	   			}	
				    	        	   			if(feeamountFromFS != null && !"".equals(feeamountFromFS.trim())) {
				    	        	   				try {
				    	        	   					// A non-numeric cell makes Double.valueOf throw
				    	        	   					// NumberFormatException, which the catch below
				    	        	   					// reports as an invalid amount.
				    	        	   					Double convertedFeeAmount = Double.valueOf(feeamountFromFS);
				    	        	   					// The out-of-range message is raised when
				    	        	   					// isValidAmount returns true for the raw text.
				    	        	   					if(commonCodeImportUtility.isValidAmount(feeamountFromFS)) {
				    	        	   						throwBindException(INVALID_AMOUNT_FIELD_NUMBER, feeamountFromFS);
				    	        	   					}
				    	        	   					// With prorata billing the configured amount is kept
				    	        	   					// as the fee amount; otherwise the file amount must
				    	        	   					// equal it exactly, e.g. configured 5000.0 accepts
				    	        	   					// "5000" but rejects "5000.50".
				    	        	   					if(whetherBillEditingAllowed) {
				    	        	   						wsBillFeePlanRuleStage.setFeeAmount(amount);
				    	        	   					}else if(convertedFeeAmount.equals(amount)) {
														wsBillFeePlanRuleStage.setFeeAmount(Double.valueOf(feeamountFromFS));
												    	}else {
				    	        	   						throwBindException("Invalid Amount Filled,Please select Fee Amount from dropdown", feeamountFromFS);
				    	        	   					}
				    	        	   					// The billable amount always comes from the file,
				    	        	   					// even when the fee amount came from the
				    	        	   					// configuration; concession and discount start at
				    	        	   					// zero.
				    	        	   					wsBillFeePlanRuleStage.setBillableAmount(Double.valueOf(feeamountFromFS));
				    	        	   					wsBillFeePlanRuleStage.setConcessionAmount(0.0);
				    	        	   					wsBillFeePlanRuleStage.setDiscountAmount(0.0);
				    	        	   				}catch (NumberFormatException nfe) {
				    	        	   					throwBindException(INVALID_AMOUNT_FIELD, feeamountFromFS);
				    	        	   				}     	        
				    	        	   			}else {
				    	        	   				empty(FEE_AMOUNT);
				    	        	   			}
				    	        	   		}else if(!isFeeHeadAlready) {
				    	        	   			throwBindException(FEE_HEAD_VALID_ERROR, feeheadfromFS);
				    	        	   		}
				    	        	   					}else {
						    	        	   			empty(FEE_HEAD);
				    	        	   							}
				    	        			}else {
				    	        	   		invalid(FEE_PLAN_STAGE, feeplanstageFromFS);
				    	        			}
							             }else {
					                      empty(FEE_PLAN_STAGE);
					    	               }
						}else {
							throwBindException(FEE_PLAN_RULE_VALIDATE_ERROR, feeplanruleFromFS);
						}
					}else {
						empty(FEE_PLAN_RULE);
					}
			}else {
				invalid(FEE_PLAN_NO, feeplanNoFromFS);
			}
		}else {
			throwBindException(FEE_PLAN_ERROR, feeplanNoFromFS);
		}

		// A currency is looked up by name; when both the location and its organization have a
		// currency, exchange rates for the bill date must also exist.
		if(currencyFromFS != null && !"".equals(currencyFromFS.trim())) {
			
            Currency currency = currencyService.findBycurrencyName(currencyFromFS);

            
			
			if(currency != null) {
				WSNameValue currencyWSNamevalue = new  WSNameValue();

				AcademyLocation academyLoc = academyLocationService.findById(academyLocationId);
				if(academyLoc.getCurrency() !=null && academyLoc.getAcademy().getOrganization().getCurrency() !=null) {

					// The bill date is parsed again here, since the earlier parse only happens
					// when both date cells were present.
					Date billDate = commonCodeImportUtility.getConvertedDateFromFieldSet(billDateFromFS);
					if(billDate !=null ) {
						
						if(whetherExchangeRatesDefined(academyLoc,billDate,currency.getId())) {
							currencyWSNamevalue.setId(currency.getId());
							wsBillHeader.setCurrency(currencyWSNamevalue);
							}
							else {
								throwBindException(EXCHANGE_RATES_NOT_DEFINED," From " + currency.getName() + " To " + academyLoc.getCurrency().getName() + " for Date : " +  billDateFromFS);
							}
					}else {
						throwBindException(BILLING_DATE_ERROR_MSG, billDateFromFS);
					}
				}else {
				
				// When the location or organization has no currency set, the currency is accepted
				// without checking any exchange rate.
				currencyWSNamevalue.setId(currency.getId());
				wsBillHeader.setCurrency(currencyWSNamevalue);
				}
			}else {
				throwBindException(INVALID_CURRENCY, currencyFromFS);
		  	}
		}else {
			 throwBindException(CURRENCY_ERROR, currencyFromFS);
		   }
		
		// The stage line is attached even if its fee fields were left unset by the branches above.
		wsBillHeader.setWsbillFeePlanRuleStages(wsBillFeePlanRuleStage);
		wsBillHeader.setRowNumber(rowNumber++);
		return wsBillHeader;
	}

	/**
	 * Builds the name-value list for head matching: Dozer maps each configuration, then its value
	 * becomes the fee head name and its id the configuration id, overwriting what the mapping
	 * produced.
	 */
	private List<WSNameValue> getAllFeeHeads(Long feePlanRUleStageId, Boolean isRefundable) {
		List<FeeStageHeadConfiguration> feeStageHeadConfigurationList = feeStageHeadConfigurationService.findAllExistingFeeHeads(feePlanRUleStageId,isRefundable);
		List<WSNameValue> wsFeeHeads = new ArrayList<>();
		for(FeeStageHeadConfiguration configuration : feeStageHeadConfigurationList) {
			WSNameValue wsFeeHead = mapper.map(configuration,WSNameValue.class);
			wsFeeHead.setValue(configuration.getFeeHead().getFeeHeadName());
			wsFeeHead.setId(configuration.getId());
			wsFeeHeads.add(wsFeeHead);
		}
		return wsFeeHeads;
	}


	/**
	 * Looks up two rate records for the transaction date, each pairing the bill currency with a
	 * target currency: first the location's currency, then the organization's currency; returns
	 * true only when both records exist.
	 */
	public Boolean whetherExchangeRatesDefined(AcademyLocation academyLoc,Date transactionDate,Long billCurrencyId) {

		CurrencyExchangeHistory acadLocExchangeRate = currencyExchangeHistoryDAO.findByToAndFromCurrencyAndBillingDate(billCurrencyId,academyLoc.getCurrency().getId(),transactionDate);

		CurrencyExchangeHistory orgExchangeRate = currencyExchangeHistoryDAO.findByToAndFromCurrencyAndBillingDate(billCurrencyId,academyLoc.getAcademy().getOrganization().getCurrency().getId(),transactionDate);

		if(acadLocExchangeRate !=null && orgExchangeRate !=null) {
			return true;

		}
		return false;
	}
	/**
	 * Expects day-month-year joined by hyphens, e.g. "29-02-2024": month 2 and 2024 divisible by 4
	 * allow days 1 to 29, so it returns true.
	 */
	private boolean dateValidationDDMMYYYY(String date) {
		String[] input = date.split("-");
		Long month = Long.parseLong(input[1]);
		Long tempDate = Long.parseLong(input[0]);
		// Months outside 1 to 12 return false before any day check.
		if (Long.parseLong(input[1]) < 1 || Long.parseLong(input[1]) > 12) {
			return false;
		}
		// February allows 29 days when the year is divisible by 4 and 28 otherwise; the other
		// months use their 31-day or 30-day limits.
		if (month.equals(2L)) {
			if (Long.parseLong(input[2]) % 4 == 0) {
				if (tempDate < 1 || tempDate > 29) {
					return false;
				}
			} else {
				if (tempDate < 1 || tempDate > 28) {
					return false;
				}
			}
		} else if (month.equals(1L) || month.equals(3L) ||
				month.equals(5L) || month.equals(7L) ||
				month.equals(8L) || month.equals(10L) ||
				month.equals(12L)) {
			if (tempDate < 1 || tempDate > 31) {
				return false;
			}
		} else {
			if (tempDate < 1 || tempDate > 30) {
				return false;
			}
		}
		return true;
	}
}
