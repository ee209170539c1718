/*
 * Turns one row of a discount import file into a WSApplicantStudentDiscountMaster for Spring
 * Batch, checking each column as it is read. mapFieldSet reads cells by fixed index and resolves
 * IDs through the services. It reports problems through the inherited empty, invalid, invalidDate
 * and throwBindException helpers, labelling them from a loader-header map fetched on the first
 * row. Partway through the row it calls validationCheck, which compares the new discount with the
 * student's existing ones and attaches the current program batch seat configuration. When the
 * row's currency needs it, it also calls whetherExchangeRatesDefined to look up exchange-rate
 * history. Any object it returns is marked APPLIED.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.enumeration.StudentDiscountStatus;
import in.oblaro.academia.common.wsentity.WSApplicantStudentDiscountMaster;
import in.oblaro.academia.common.wsentity.WSDiscountMaster;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.dao.CurrencyExchangeHistoryDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ApplicantStudentDiscountMaster;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.CurrencyExchangeHistory;
import in.oblaro.academia.server.entity.DiscountMaster;
import in.oblaro.academia.server.entity.DiscountTypePercentage;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.PersonRelationship;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ProgramBatchSeatConfigurationModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.CurrencyService;
import in.oblaro.academia.server.service.DiscountMasterService;
import in.oblaro.academia.server.service.DiscountTypePercentageService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.PersonRelationshipService;
import in.oblaro.academia.server.service.StudentDiscountMasterService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.UserService;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

/**
 * Reads each row with FieldSetMapper and builds the web-service object the batch writer receives;
 * error labels come from loaderHeaderLabelMap instead of fixed strings.
 */
public class DiscountMapper extends CommonLoaderMapper implements FieldSetMapper<WSApplicantStudentDiscountMaster>{
	/**
	 * Placeholder token that the message templates below carry; validationCheck replaces it with
	 * the row's student ID/name cell text.
	 */
	private static final String STUDENT_ID_PRINT_NAME="$StudentIDPrintName";
	@Autowired
	private CommonCodeImportUtility commonCodeImportUtility;

	@Autowired
	private UserService userService;

	@Autowired
	private DiscountMasterService discountMasterService;

	@Autowired
	private DiscountTypePercentageService discountTypePerService;

	@Autowired
	private StudentDiscountMasterService studentDiscountMasterService;

	@Autowired
	private StudentService studentService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	AcademyLocationService academyLocationService;

	@Autowired
	LoaderHeaderService loaderHeaderService;

	@Autowired
	private CurrencyService currencyService;

	@Autowired
	private CurrencyExchangeHistoryDAO currencyExchangeHistoryDAO;

	@Autowired
	private PersonRelationshipService personRelationshipService;

	/**
	 * Used only as the first argument to throwBindException in the currency branch of mapFieldSet.
	 */
	private String EXCHANGE_RATES_NOT_DEFINED = "Currency exchange rate is not defined";

	private String INVALID_CURRENCY = "Invalid Currency";

	/**
	 * Column indexes passed to fieldSet.readString; index 0 is not read anywhere in this mapper,
	 * so the data columns start at 1.
	 */
	private static final int BULK_DISCOUNT_TYPE_ID_HEADER_POSITION = 1;
	private static final int BULK_STUDENT_ID_HEADER_POSITION = 2;
	private static final int BULK_DISCOUNT_TYPE_HEADER_POSITION = 3;
	private static final int BULK_PROGRAM_HEADER_POSITION = 4;
	private static final int BULK_BATCH_HEADER_POSITION = 5;
	private static final int BULK_SEAT_TYPE_HEADER_POSITION = 6;
	private static final int BULK_STUDENT_ID_NAME_HEADER_POSITION = 7;
	private static final int BULK_DISCOUNT_CURRENCY_HEADER_POSITION = 8;
	private static final int BULK_DISCOUNT_PERCENTAGE_VALUE_HEADER_POSITION = 9;
	private static final int BULK_APPLICABLE_FROM_HEADER_POSITION = 10;
	private static final int BULK_VALID_TILL_HEADER_POSITION = 11;
	private static final int BULK_APPLIED_DATE_HEADER_POSITION = 12;
	private static final int BULK_APPLIED_BY_HEADER_POSITION = 13;
	private static final int BULK_NAME_RELATION_EMPLOYEE_POSITION = 14;
	private static final String INVALID_AMOUNT_FIELD_NUMBER = "Invalid Amount,it should be between 0 to 9999999999";

	private static final String APPLIED_DATE_CHECK_ERROR_MSG = " must be less than or equal to current date.";
	private static final String APPLICABLE_FROM_CHECK_ERROR_MSG = " date must be equal to or greater than ";
	/**
	 * The templates hold STUDENT_ID_PRINT_NAME and, in some, "$DiscountType"; validationCheck
	 * fills both with String.replace using the row's cell text.
	 */
	private static final String STANDALONE_ERROR_MSG = "A standalone discount is already provided to "+STUDENT_ID_PRINT_NAME+".";

	private static final String DUPLICATE_DISCOUNT_ERROR_MSG = "$DiscountType is already provided to the "+STUDENT_ID_PRINT_NAME+".";
	private static final String ALRADY_DISCOUNT_PROVIDE_ERROR_MSG = "$DiscountType cannot be provided to "+STUDENT_ID_PRINT_NAME+" because another discount is already provided.";
	private static final String INVALID_DISCOUNT_PERCENTAGE_ERROR_MSG = "Discount Percentage is not valid";

	/**
	 * Null until the first mapFieldSet call, then filled once and reused for every later row
	 * handled by this instance; keys such as "DISCOUNT_TYPE_ID" and "APPLIED_BY" give the header
	 * label and mandatory flag.
	 */
	Map<String,LoaderHeader> loaderHeaderLabelMap;
	/**
	 * Loader code sent with the terminology flag so that only the header rows of the discounts
	 * import are loaded.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE="discounts";




	/**
	 * Validates the cells in column order, mostly one column at a time, then applies the
	 * cross-column rules: applicable-from against valid-till, and applied date against the current
	 * date. Lookups that need the student use studentId from column 2 even when that cell was
	 * blank or unparsable, in which case it is null.
	 */
	@Override
	public WSApplicantStudentDiscountMaster mapFieldSet(FieldSet fieldSet) throws BindException {

		// Lazy load: the logged-in academy location decides which label set is used, so labels
		// match the terminology of whoever runs the first row.
		if(loaderHeaderLabelMap==null) {
			Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
			AcademyLocation academyLocation=academyLocationService.findById(academyLocationId);
			String terminology = academyLocation.getTerminology().getCodeName();
			// True only when the location's terminology code name equals "School", ignoring case;
			// any other terminology gets the non-school labels.
			boolean isSchool="School".equalsIgnoreCase(terminology)?true:false;
			loaderHeaderLabelMap = loaderHeaderService.findAllCodeMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
		}

		WSApplicantStudentDiscountMaster wsStudentDiscountMaster=new WSApplicantStudentDiscountMaster();

		//DISCOUNT_TYPE_ID_HEADER_POSITION
		String discountTypeIDFS = fieldSet.readString(BULK_DISCOUNT_TYPE_ID_HEADER_POSITION);
		// Stays null when the cell is blank, not a number, or matches no discount master; the same
		// reference is passed to validationCheck and used below for the percentage and amount
		// rules.
		DiscountMaster discountMaster = null;
		// A non-numeric ID is reported as invalid, like the student ID below.
		if(discountTypeIDFS !=null &&!"".equals(discountTypeIDFS.trim())) {
			try {
				discountMaster = discountMasterService.findById(Long.parseLong(discountTypeIDFS));
			}catch(NumberFormatException e) {
				discountMaster = null;
			}
			if(discountMaster !=null) {
				WSNameValue discountMasterWS = new WSNameValue();
				discountMasterWS.setId(discountMaster.getId());
				wsStudentDiscountMaster.setDiscountMaster(discountMasterWS);
			}else {
				invalid(loaderHeaderLabelMap.get("DISCOUNT_TYPE_ID").getHeaderLabel(), discountTypeIDFS);
			}
		}else {
			empty(loaderHeaderLabelMap.get("DISCOUNT_TYPE_ID").getHeaderLabel());
		}	

		//STUDENT_ID_HEADER_POSITION		
		String studentIDFS =fieldSet.readString(BULK_STUDENT_ID_HEADER_POSITION);
		// Null unless column 2 parses as a long; "1024" gives 1024, while "S-1024" is reported as
		// invalid and leaves it null.
		Long studentId = null;
		if(studentIDFS!=null && !"".equals(studentIDFS.trim())) {
			WSNameValue student = new WSNameValue();
			try {
				studentId = Long.parseLong(studentIDFS);
				student.setId(studentId);
				wsStudentDiscountMaster.setStudent(student);
			}catch(Exception e) {
				invalid(loaderHeaderLabelMap.get("STUDENT_ID").getHeaderLabel(), studentIDFS);
			}
			
		}else{
			empty(loaderHeaderLabelMap.get("STUDENT_ID").getHeaderLabel());

		}

		//DISOUNT_TYPE_HEADER_POSITION
		String discountTypeFS =fieldSet.readString(BULK_DISCOUNT_TYPE_HEADER_POSITION);
		if(discountTypeFS==null|| "".equals(discountTypeFS.trim())) {
			empty(loaderHeaderLabelMap.get("DISCOUNT_TYPE").getHeaderLabel());
		}

		//PROGRAM_HEADER_POSITION
		String programFS =fieldSet.readString(BULK_PROGRAM_HEADER_POSITION);
		if(programFS==null|| "".equals(programFS.trim())) {
			empty(loaderHeaderLabelMap.get("PROGRAM").getHeaderLabel());
		}

		//BATCH_HEADER_POSITION
		String batchFS =fieldSet.readString(BULK_BATCH_HEADER_POSITION);
		if(batchFS==null|| "".equals(batchFS.trim())) {
			empty(loaderHeaderLabelMap.get("BATCH").getHeaderLabel());
		}

		//SEAT_TYPE_HEADER_POSITION
		String seatTypeFS =fieldSet.readString(BULK_SEAT_TYPE_HEADER_POSITION);
		if(seatTypeFS==null|| "".equals(seatTypeFS.trim())) {
			empty(loaderHeaderLabelMap.get("SEAT_TYPE").getHeaderLabel());

		}

		//STUDENT_ID_NAME_HEADER_POSITION
		String studentNameIDFS =fieldSet.readString(BULK_STUDENT_ID_NAME_HEADER_POSITION);
		if(studentNameIDFS==null|| "".equals(studentNameIDFS.trim())) {
			empty(loaderHeaderLabelMap.get("STUDENT_ID_NAME").getHeaderLabel());
		}

		//DISCOUNT_CURRENCY_HEADER_POSITION
		String currencyFromLoader =fieldSet.readString(BULK_DISCOUNT_CURRENCY_HEADER_POSITION);
		if(currencyFromLoader!=null && !"".equals(currencyFromLoader.trim())) {

			// The currency is matched by the name exactly as it appears in the cell.
			Currency currency = currencyService.findBycurrencyName(currencyFromLoader);
			if(currency!=null) {
				// The student's location is taken from the first admission returned; an empty list
				// means no location and no rate check.
				List<Admission>	list = academyLocationService.findAcademyLocationByStudentId(studentId);
				AcademyLocation academyLoc = list.isEmpty() ? null : list.get(0).getAcademyLocation();

				// If the row's currency name is not found, the student has no admission, or the
				// location has no currency, the exchange-rate check is skipped. Only a missing
				// organisation currency raises INVALID_CURRENCY.
				if(academyLoc!=null && academyLoc.getCurrency()!=null) {
					if(academyLoc.getAcademy().getOrganization().getCurrency()!=null) {
						// The applied-date column is read here, ahead of its own validation
						// further down, because the rate lookup needs the payment date; the check
						// is skipped when that cell is blank.
						String appliedDateCheck = fieldSet.readString(BULK_APPLIED_DATE_HEADER_POSITION);
						Date paymentDate = commonCodeImportUtility.getConvertedDateFromFieldSet(appliedDateCheck);
						if(appliedDateCheck !=null && !"".equals(appliedDateCheck.trim())) {
							// Rates must exist both to the location currency and to the
							// organisation currency for that date; the message names only the
							// location currency.
							if(!whetherExchangeRatesDefined(academyLoc,paymentDate,currency.getId())) {
								throwBindException(EXCHANGE_RATES_NOT_DEFINED, " From "+currency.getName()+ " To "+academyLoc.getCurrency().getName()+" for Date : "+appliedDateCheck);
							}
						}
					}else {
						throwBindException(INVALID_CURRENCY, currencyFromLoader);
					}
				}
			}
		}else {
			empty(loaderHeaderLabelMap.get("DISCOUNT_CURRENCY").getHeaderLabel());
		}



		//Validation check for discount student
		validationCheck(studentId,discountMaster,wsStudentDiscountMaster,discountTypeFS,studentNameIDFS);

		//DISCOUNT_PERCENTAGE_VALUE_HEADER_POSITION
		String discountPercentageValueFS =fieldSet.readString(BULK_DISCOUNT_PERCENTAGE_VALUE_HEADER_POSITION);
		if(discountPercentageValueFS!=null && !"".equals(discountPercentageValueFS.trim())) {
			// Throwaway entity used only to ask the service whether the 100% cap is reached for
			// this student over the row's date range; it is not part of the returned object.
			ApplicantStudentDiscountMaster applicantStudentDiscountMaster = new ApplicantStudentDiscountMaster();
			Student student = new Student();
			student.setId(studentId);
			applicantStudentDiscountMaster.setStudent(student);
			try {
				applicantStudentDiscountMaster.setDiscountPercentage(Double.parseDouble(discountPercentageValueFS));
			}catch(NumberFormatException e) {
				invalid(loaderHeaderLabelMap.get("DISCOUNT_PERCENTAGE_VALUE").getHeaderLabel(),discountPercentageValueFS);
			}
			
			Date applicableFrom = commonCodeImportUtility.getConvertedDateFromFieldSet(fieldSet.readString(BULK_APPLICABLE_FROM_HEADER_POSITION));
			Date validTill = commonCodeImportUtility.getConvertedDateFromFieldSet(fieldSet.readString(BULK_VALID_TILL_HEADER_POSITION));
			
			applicantStudentDiscountMaster.setApplicableFrom(applicableFrom);
			applicantStudentDiscountMaster.setValidTill(validTill);
			String status ="";
			// Only percentage-type discounts consult the cap; every other type goes straight on as
			// "SUCCESS". Any status text other than "SUCCESS" becomes the error message itself.
			if(Boolean.TRUE.equals(discountMaster.getWhetherPercentage())) {
				status = studentDiscountMasterService.findWhether100PercentDiscountIsReachedForDateRangeInLoader(applicantStudentDiscountMaster);
			}else {
				status="SUCCESS";
			}

			if(status.equals("SUCCESS")) {
				try {
					Double discountPercentageValue = Double.parseDouble(discountPercentageValueFS);
					// Ad hoc and fixed-amount discounts treat the cell as a money amount stored in
					// discountAmount; every other discount treats it as a percentage that must be
					// one of the configured values.
					if(discountMaster.getWhetherAdhoc()|| discountMaster.getWhetherFixedAmount()) {
						if(commonCodeImportUtility.isValidAmount(discountPercentageValueFS)) {
							throwBindException(INVALID_AMOUNT_FIELD_NUMBER, discountPercentageValueFS);
						}else {
							wsStudentDiscountMaster.setDiscountAmount(discountPercentageValue);
						}

					} else {
						// The parsed value is compared with equals against each configured percent
						// value, e.g. configured 5.0 and 10.0: a cell of "10" parses to 10.0 and
						// matches, while "7.5" gives INVALID_DISCOUNT_PERCENTAGE_ERROR_MSG.
						List<DiscountTypePercentage> discountTypePercentageList = discountTypePerService.findByDiscountId(discountMaster.getDiscount().getId());
						boolean flag =false;
						for(DiscountTypePercentage discountTypePercentage:discountTypePercentageList) {
							if(discountPercentageValue.equals(discountTypePercentage.getPercentValue())) {
								flag=true;
								break;
							}
						}
						if(flag) {
							wsStudentDiscountMaster.setDiscountPercentage(Double.parseDouble(discountPercentageValueFS));
						}else {
							throwBindException(INVALID_DISCOUNT_PERCENTAGE_ERROR_MSG, discountPercentageValueFS);
						}
					}

				}catch(NumberFormatException e) {
					invalid(loaderHeaderLabelMap.get("DISCOUNT_PERCENTAGE_VALUE").getHeaderLabel(),discountPercentageValueFS);

				}
			}else {
				throwBindException(status, "");
			}



		}else {
			empty(loaderHeaderLabelMap.get("DISCOUNT_PERCENTAGE_VALUE").getHeaderLabel());
		}

		//APPLICABLE_FROM_HEADER_POSITION
		String applicableFromFS =fieldSet.readString(BULK_APPLICABLE_FROM_HEADER_POSITION);
		// Parsed again here, separately from the parse used for the cap check, so that it is set
		// on the result and its format is reported through invalidDate.
		Date applicableFrom =null;
		if(applicableFromFS!=null && !"".equals(applicableFromFS.trim())) {
			applicableFrom =commonCodeImportUtility.getConvertedDateFromFieldSet(applicableFromFS);
			if(applicableFrom!=null) {
				wsStudentDiscountMaster.setApplicableFrom(applicableFrom);
			}else {
				invalidDate(loaderHeaderLabelMap.get("APPLICABLE_FROM").getHeaderLabel(), applicableFromFS);
			}
		}else {
			empty(loaderHeaderLabelMap.get("APPLICABLE_FROM").getHeaderLabel());
		}

		//VALID_TILL_HEADER_POSITION
		String validTillFS =fieldSet.readString(BULK_VALID_TILL_HEADER_POSITION);
		Date validTill =null;
		if(validTillFS!=null && !"".equals(validTillFS.trim())) {
			validTill =commonCodeImportUtility.getConvertedDateFromFieldSet(validTillFS);
			if(validTill!=null) {
				wsStudentDiscountMaster.setValidTill(validTill);
			}else {
				invalidDate(loaderHeaderLabelMap.get("VALID_TILL").getHeaderLabel(), validTillFS);
			}
		}else {
			empty(loaderHeaderLabelMap.get("VALID_TILL").getHeaderLabel());
		}

		//APPLIED_DATE_HEADER_POSITION
		String appliedDateFS =fieldSet.readString(BULK_APPLIED_DATE_HEADER_POSITION);
		Date appliedDate =null;
		if(appliedDateFS!=null && !"".equals(appliedDateFS.trim())) {
			appliedDate =commonCodeImportUtility.getConvertedDateFromFieldSet(appliedDateFS);
			if(appliedDate!=null) {
				wsStudentDiscountMaster.setAppliedDate(appliedDate);

			}else {
				invalidDate(loaderHeaderLabelMap.get("APPLIED_DATE").getHeaderLabel(), appliedDateFS);

			}
		}else {
			empty(loaderHeaderLabelMap.get("APPLIED_DATE").getHeaderLabel());
		}

		// Valid-till may equal applicable-from; only a from-date later than the till-date is
		// rejected, with a message assembled from both header labels.
		if(applicableFrom.compareTo(validTill)>0) {
			throwBindException(loaderHeaderLabelMap.get("VALID_TILL").getHeaderLabel()+APPLICABLE_FROM_CHECK_ERROR_MSG+loaderHeaderLabelMap.get("APPLICABLE_FROM").getHeaderLabel()+" Date", "");
		}

		//applied date check
		Calendar now = Calendar.getInstance(); // Gets the current date and time
		now.set(Calendar.HOUR, 0);
		now.set(Calendar.MINUTE, 0);          // clears out the minutes
		now.set(Calendar.SECOND, 0);          // clears out the seconds
		Date currentDate = now.getTime();


		if(appliedDate.compareTo(currentDate)>0) {
			throwBindException(loaderHeaderLabelMap.get("APPLIED_DATE").getHeaderLabel()+APPLIED_DATE_CHECK_ERROR_MSG,"");
		}

		//APPLIED_BY_HEADER_POSITION
		String appliedByFS =fieldSet.readString(BULK_APPLIED_BY_HEADER_POSITION);
		if(appliedByFS!=null && !"".equals(appliedByFS.trim())) {
			// Only the text before the first "/" is used as the user name, trimmed, e.g. "admin01
			// / Accounts" looks up "admin01".
			String[] strArr = appliedByFS.split("/");
			User user = userService.findByUserName(strArr[0].trim());
			if(user!=null) {
				WSNameValue appliedBy	= new WSNameValue();
				appliedBy.setId(user.getId());
				wsStudentDiscountMaster.setAppliedBy(appliedBy);
			}else {
				invalid(loaderHeaderLabelMap.get("APPLIED_BY").getHeaderLabel(),appliedByFS);
			}
		}else {
			empty(loaderHeaderLabelMap.get("APPLIED_BY").getHeaderLabel());
		}
		
		// Optional related-person column: the part before "/" must be the numeric ID of a person
		// related to this student, e.g. "42/Father" matches only if the student has a relationship
		// to person 42.
		String nameRelationFS = fieldSet.readString(BULK_NAME_RELATION_EMPLOYEE_POSITION);
		boolean flag = false;
		// A blank cell is reported only when this header is flagged mandatory for the loaded
		// terminology.
		if (null != nameRelationFS && !nameRelationFS.trim().isEmpty()) {
			
			String[] nameRelationEmpArr = nameRelationFS.split("/");
			List<PersonRelationship> relatedPersons = personRelationshipService.findByStudentId(studentId);
			try {
			for (PersonRelationship relatedPerson : relatedPersons) {
				// Parsing happens inside the loop, so a non-numeric ID is caught by the
				// surrounding try only when the student has at least one related person; either
				// way flag stays false and the cell is reported as invalid.
				if (relatedPerson.getRelatedPerson().getId().equals(Long.parseLong(nameRelationEmpArr[0]))) {
					WSNameValue relationPerson = new WSNameValue();
					relationPerson.setId(Long.parseLong(nameRelationEmpArr[0]));
					wsStudentDiscountMaster.setPerson(relationPerson);
					flag = true;
					break;
				}
				
			}
			}catch(NumberFormatException e) {
				flag = false;
			}
			// flag is autoboxed here, so this is the same as testing !flag.
			if(Boolean.FALSE.equals(flag)) {
				invalid(loaderHeaderLabelMap.get("NAME_RELATION_EMPLOYEEID").getHeaderLabel(),nameRelationFS);	
			}
		}else if(loaderHeaderLabelMap.get("NAME_RELATION_EMPLOYEEID").getIsMandatory()){
			empty(loaderHeaderLabelMap.get("NAME_RELATION_EMPLOYEEID").getHeaderLabel());
		}
		
		
		wsStudentDiscountMaster.setStudentDiscountStatus(StudentDiscountStatus.APPLIED);
		return wsStudentDiscountMaster;
	}


	/**
	 * Both history lookups use the row currency ID and the payment date, one paired with the
	 * location currency and one with the organisation currency; true only when both records exist,
	 * so a single missing rate fails the row.
	 */
	private boolean whetherExchangeRatesDefined(AcademyLocation academyLoc, Date paymentDate, Long id) {
		CurrencyExchangeHistory acadLocExchangeRate = currencyExchangeHistoryDAO.findByToAndFromCurrencyAndBillingDate(id, academyLoc.getCurrency().getId(), paymentDate);
		CurrencyExchangeHistory orgExchangeRate = currencyExchangeHistoryDAO.findByToAndFromCurrencyAndBillingDate(id, academyLoc.getAcademy().getOrganization().getCurrency().getId(), paymentDate);
		if(acadLocExchangeRate!=null && orgExchangeRate!=null) {
			return true;
		}
		return false;
	}


	/**
	 * Applies the rules against the student's existing discounts, then attaches the current
	 * program batch seat configuration. The existing-discount rules run only when the student
	 * already has at least one discount; with none, any discount type passes.
	 */
	private void validationCheck(Long studentId,DiscountMaster  discountMaster,WSApplicantStudentDiscountMaster wsStudentDiscountMaster,String discountTypeFS,String studentNameIDFS) throws BindException {

		List<WSDiscountMaster> discountMasterList = studentDiscountMasterService.findDiscountMasterByStudentId(studentId);
		if(!discountMasterList.isEmpty()) {
			for(WSDiscountMaster master :discountMasterList) { //whetherStandalone check

				// Both halves test the same flag, so this amounts to "existing discount is
				// standalone"; such an existing discount is reported before its discount code is
				// compared.
				if( master.getWhetherStandAlone().equals(Boolean.TRUE)&& master.getWhetherStandAlone()) {
					String errorMsg = STANDALONE_ERROR_MSG.replace(STUDENT_ID_PRINT_NAME, studentNameIDFS);
					throwBindException(errorMsg, "");
				}else {
					// An existing discount with the same discount code as the row's discount is
					// reported as a duplicate, naming the discount type and the student from the
					// row's cells.
					if( master.getDiscountCode().equals(discountMaster.getDiscountCode())) {
						String errorMsg = DUPLICATE_DISCOUNT_ERROR_MSG.replace("$DiscountType", discountTypeFS)
								.replace(STUDENT_ID_PRINT_NAME, studentNameIDFS);
						throwBindException(errorMsg, "");
					}
				}
			}
			// A standalone discount can be added only for a student with no existing discounts;
			// reaching here means at least one exists.
			if(discountMaster.getWhetherStandAlone().equals(Boolean.TRUE)&& discountMaster.getWhetherStandAlone()) { //whetherStandalone check

				String errorMsg = ALRADY_DISCOUNT_PROVIDE_ERROR_MSG.replace("$DiscountType", discountTypeFS)
						.replace(STUDENT_ID_PRINT_NAME, studentNameIDFS);
				throwBindException(errorMsg, "");
			}
		}

		// Only the first current configuration is used; when the list is null or empty no
		// configuration is set on the result.
		List<ProgramBatchSeatConfigurationModel> list = studentService.findCurrentProgramBatchSeatConfigurationByStudentId(studentId);
		if(list!=null&& !list.isEmpty()) {
			WSNameValue programBatchSeatConfig = new WSNameValue();
			programBatchSeatConfig.setId(list.get(0).getProgramBatchSeatConfigId());
			wsStudentDiscountMaster.setProgramBatchSeatConfig(programBatchSeatConfig);
		}
	}
}
