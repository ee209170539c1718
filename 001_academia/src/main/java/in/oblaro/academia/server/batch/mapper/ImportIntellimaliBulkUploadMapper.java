/*
 * Turns one spreadsheet row, given as a Spring Batch FieldSet of indexed cells, into an
 * IntelliMaliModel. It resolves each text cell to a database id through the injected services and
 * checks it against business rules. mapFieldSet reads the cells in a fixed order: accounting year,
 * academy location, student, program, institute, payment start date, instalments, amount, fund
 * allocation, accommodation provider, transaction type, scholarship and allowance proposed. Later
 * checks reuse values that earlier steps keep in locals, such as the accounting year's dates and
 * id, the student's id and the raw fund allocation and transaction type text. Every failed rule is
 * passed to the inherited throwBindException with a message constant and the offending cell.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.enumeration.PaymentTypeEnum;
import in.oblaro.academia.common.wsentity.IntelliMaliModel;
import in.oblaro.academia.common.wsentity.WSIntelliMali;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.AccommodationProvider;
import in.oblaro.academia.server.entity.AccountingYear;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.Scholarship;
import in.oblaro.academia.server.entity.ScholarshipNominateOrAward;
import in.oblaro.academia.server.entity.ScholarshipRaiseRequest;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.model.StudentIntellimaliDataModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.AccommodationProviderService;
import in.oblaro.academia.server.service.AccountingYearService;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.IntelliMaliService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.ScholarshipNominateOrAwardService;
import in.oblaro.academia.server.service.ScholarshipRaiseRequestService;
import in.oblaro.academia.server.service.ScholarshipService;
import in.oblaro.academia.server.service.StudentService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

public class ImportIntellimaliBulkUploadMapper extends CommonLoaderMapper implements FieldSetMapper<IntelliMaliModel> {

	/**
	 * Resolves the accounting year cell by name, then reloads the same year by id for the
	 * transaction history checks.
	 */
	@Autowired
	private AccountingYearService accountingYearService;

	@Autowired
	DozerBeanMapper mapper;

	/**
	 * Looks up the academy location from the whole location cell text.
	 */
	@Autowired
	private AcademyLocationService academyLocationService;
	/**
	 * Supplies the student's existing records as WSIntelliMali. Non-NEW rows need an earlier NEW
	 * record, and a second NEW record is refused.
	 */
	@Autowired
	private IntelliMaliService intelliMaliService;

	/**
	 * Finds the student by the hidden code column, not by the visible code and name cell.
	 */
	@Autowired
	private StudentService studentService;

	/**
	 * Used only to pre-check the payment start date cell before the strict dd-MM-yyyy parse.
	 */
	@Autowired
	private CommonCodeImportUtility codeImportUtility;

	@Autowired
	private ProgramService programService;

	/**
	 * Resolves the institute by name and the allowance proposed by value, and lists the
	 * AllowanceProposed entries by type.
	 */
	@Autowired
	private DropDownService dropDownService;

	/**
	 * Finds a scholarship from the left part of a "code/name" scholarship cell.
	 */
	@Autowired
	private ScholarshipService scholarshipService;

	@Autowired
	private AdmissionService admissionService;
	/**
	 * Lists scholarships requested for the student. Used when the scholarship's category takes the
	 * raise request branch.
	 */
	@Autowired
	private ScholarshipRaiseRequestService scholarshipRaiseRequestService;

	/**
	 * Lists scholarships the student was nominated for or awarded. Used for the NOMINATION, NRF
	 * and NSFAS category branch.
	 */
	@Autowired
	private ScholarshipNominateOrAwardService scholarshipNominateOrAwardService;

	/**
	 * Finds an accommodation provider by the exact provider cell text.
	 */
	@Autowired
	private AccommodationProviderService accommodationProviderService;

	@Autowired
	private CommonCodeImportUtility commonCodeImportUtility;

	private static final String IMPORT_UTILITY_MASTER_CODE = "bulkintellimali";

	/**
	 * Message texts passed to throwBindException. Each one names the rule the row broke, and the
	 * offending cell goes with it.
	 */
	private static final String ACCOUNTING_YEAR_CANT_EMPTY = "accounting Year can not empty";

	private static final String ACADEMY_LOCATION_CANT_EMPTY = "Academy Location can not empty";

	private static final String INSTITUTE_CANT_EMPTY = "Institute can not empty";

	private static final String INSTITUTE_INVALID_TYPE = "Institute Type Invalid";

	private static final String PAYMENT_START_DATE_CANT_EMPTY = "Payment Start Date cannot be Empty";

	private static final String NUMBER_OF_INSTALLMENT_CANT_EMPTY = "Number of Installment can not empty";

	private static final String TOTAL_AMOUNT_CANT_EMPTY = "Total Amount can not empty";

	private static final String TOTAL_AMOUNT_CAN_NOT_ZERO = "Total Amount can not be Zero";

	private static final String NUMBER_OF_INSTALLMENT_CAN_NOT_ZERO = "Number of Installment can not be Zero";

	private static final String FUND_ALLOCATION_CANT_EMPTY = "Fund Allocation can not empty";

	private static final String INVALID_FUND_ALLOCATION = "Invalid Fund Allocation";

	private static final String TRANSACTION_TYPE_CANT_EMPTY = "Transaction type  can not empty";

	private static final String INVALID_TRANSACTION_TYPE = "Invalid Transaction type";

	private static final String PROGRAM_ID_NAME_CANT_EMPTY = "Program ID/ Name  can not empty";
	private static final String STUDENT_ID_NAME_CANT_EMPTY = "Studnet ID/ Name Can not empty";
	private static final String ALLOWANCE_PROPOSED_CANT_EMPTY = "Allowance Proposed Can not be empty";
	private static final String INVALID_ALLOWANCE_PROPOSED = "Invalid Allowance Proposed";
	private static final String SCHOLARSHIP_ID_NAME_CANT_EMPTY = "Scholarship ID/Name Can not empty";
	private static final String ACCOUNTING_YEAR_ERROR = "Invalid Accounting year";
	private static final String INVALID_NUMBER_OF_INSTALLMENT_ = "The Number of Installments is not as per Logic";
	private static final String INVALID_NUMBEROF_INSTALLMENT_ = "Invalid The Number of Installments ";

	private static final String INVALID_STUDENT_CODE = "Invalid Student ID/Name";

	private static final String INVALID_ACADEMY_LOCATION = "Invalid Academy Location";

	private static final String INVALID_SCHOLARSHIP_ID_NAME = "Invalid Scholarship ID/Name";

	private static final String INVALID_PAYMENT_START_DATE = "Invalid Payment Date";

	private static final String INVALID_PROGRAM = "Invalid Program";

	private static final String ACCOMMODATION_PROVIDER_CANT_EMPTY = "Accommodation Provider Can not be empty";

	private static final String INVALID_ACCOMMODATION_PROVIDER = "Invalid Accommodation Provider";

	private static final String RECORD_ALREADY_EXIST = "This Record alreday exist";

	private static final String INVALID_PAYMENT_LESS_DATE = "The Payment Start Date cannot be less then current date";

	private static final String STUDENT_ID_REPEATED = "Duplicate transaction! The transaction for the following combination already exists!";

	private static final String INVALID_RECORD = "The “New” type of transaction does not exist. Please create “New”  transaction first";

	private static final String DUPLICATE_NEW_TRANSACTION="A New Type Of Transaction Already exist.";

	private static final String ACCOUNTING_YEAR_HEADER = "ACCOUNTING_YEAR_HEADER";

	private static final String MANDATORY_FIELD = " is mandatory to be entered";

	/**
	 * Zero-based cell positions, so the columns in the file must appear in this order. Column 13
	 * holds the student code used for the database lookup. Column 2 holds the visible "code /
	 * name" text, which is only compared against the record that lookup finds.
	 */
	private static final int ACCOUNTING_YEAR = 0;
	private static final int ACADEMY_LOCATION = 1;
	private static final int STUDENT_ID_NAME = 2;
	private static final int PROGRAM_ID_NAME = 3;
	private static final int INSTITUTE = 4;
	private static final int PAYMENT_START_DATE = 5;
	private static final int NUMBER_OF_INSTALLMENT = 6;
	private static final int TOTAL_AMOUNT = 7;
	private static final int FUND_ALLOCATION = 8;
	private static final int ACCOMODATION_PROVIDER = 9;
	private static final int TRANSACTION_TYPE = 10;
	private static final int SCHOLARSHIP_ID_NAME = 11;
	private static final int ALLOWANCE_PROPOSED = 12;
	private static final int STUDENT_ID_HIDDEN = 13;

	/**
	 * Builds the model one field at a time. A field is set only after its cell passes its checks.
	 * Optional cells, such as the accommodation provider outside the ACCOMMODATION case, can be
	 * left unset without any error.
	 */
	@Override
	public IntelliMaliModel mapFieldSet(FieldSet fieldSet) throws BindException {
		IntelliMaliModel intelliMaliModel = new IntelliMaliModel();
		// Replaced by the lookup on the hidden student code. Later steps use student.getId() for
		// admissions, the transaction history and the scholarship links.
		Student student = new Student();

		// Holds the resolved year. Its start and end dates later bound the payment start date and
		// the number of instalments, and its id filters the student's earlier records.
		AccountingYear ay = new AccountingYear();
		AccommodationProvider accommodationByName = new AccommodationProvider();
		String accountingYearIDFSName = fieldSet.readString(ACCOUNTING_YEAR);
		
		// StringUtils.isNotEmpty rejects null and "". The trim check also rejects cells that hold
		// only spaces.
		if(StringUtils.isNotEmpty(accountingYearIDFSName) && !"".equals(accountingYearIDFSName.trim())) {
			ay = accountingYearService
					.findByAccountingwhetherCurrentYear(accountingYearIDFSName);
			
			// A year counts as found only when the returned object also has a non-null
			// accountingYear value.
			if (ay != null && ay.getAccountingYear() != null) {
				intelliMaliModel.setAccountingYearId(ay.getId());
			} else {
				throwBindException(ACCOUNTING_YEAR_ERROR, accountingYearIDFSName);
			}
			
		} else {
			throwBindException(ACCOUNTING_YEAR_CANT_EMPTY, accountingYearIDFSName);
		}
		
		// Read this early because each fund allocation branch tests whether this text contains
		// "NEW". The transaction type cell itself is only validated later, in the block after the
		// accommodation provider.
		String transactionTypeFS=fieldSet.readString(TRANSACTION_TYPE);
		
		String academyLocationFS = fieldSet.readString(ACADEMY_LOCATION);

		if (StringUtils.isNotEmpty(academyLocationFS) && !"".equals(academyLocationFS.trim())) {
			if (academyLocationFS != null && !"".equals(academyLocationFS.trim())) {
				// The location is matched against the whole cell text exactly as read, with no
				// splitting into parts.
				AcademyLocation academyLocationFST = academyLocationService.findAcademyLocationByAcademyandLocation(academyLocationFS);
						if (academyLocationFST != null) {
							intelliMaliModel.setAcademyLocationId(academyLocationFST.getId());
						} else {
							throwBindException(INVALID_ACADEMY_LOCATION,academyLocationFS);
						}
					
			} else {
				throwBindException(ACADEMY_LOCATION_CANT_EMPTY,"");
			}
		} else {
			throwBindException(ACADEMY_LOCATION_CANT_EMPTY,academyLocationFS);
		}
		
		// Two student cells are used together. The hidden code drives the lookup, and the visible
		// cell must agree with the record found.
		String studentidnameFS13 =fieldSet.readString(STUDENT_ID_HIDDEN);
		String studentidnameFS = fieldSet.readString(STUDENT_ID_NAME);
		
		if(StringUtils.isNotEmpty(studentidnameFS) && !"".equals(studentidnameFS.trim()))
		{
			student = studentService.findByStudentCode(studentidnameFS13);
			
			// The visible cell must split into exactly two parts on " / ", with a space on each
			// side of the slash. "CODE1 / NAME1" gives two parts. "CODE1/NAME1" gives one part and
			// is rejected as an invalid student.
			String[] studentNameCode = studentidnameFS.split(" / ");
			if (studentNameCode != null && studentNameCode.length == 2) {
			String studentCode = fieldSet
					.readString(STUDENT_ID_NAME).trim().split(" / ")[0];
			String studentName = fieldSet
					.readString(STUDENT_ID_NAME).split(" / ")[1].trim();
			
			// Both the code and the print name must match the record found by the hidden code,
			// ignoring case. A row whose visible text disagrees with its hidden code is rejected.
			if (student != null && studentName != null && studentCode != null &&
					student.getPrintName().equalsIgnoreCase(studentName) &&student.getCode().equalsIgnoreCase(studentCode)) {
				
				intelliMaliModel.setStudentId(student.getId());
				
			}
			else {
				throwBindException(INVALID_STUDENT_CODE, studentidnameFS);
			}}
			else {
				throwBindException(INVALID_STUDENT_CODE, studentidnameFS);
			}
			
		}
		else {
		throwBindException(STUDENT_ID_NAME_CANT_EMPTY, studentidnameFS);
		}
		
		// Stays null unless the program cell splits into exactly two parts.
		Program program=null;
		
		String programIdNameFS = fieldSet.readString(PROGRAM_ID_NAME);
		if(StringUtils.isNotEmpty(programIdNameFS) && !"".equals(programIdNameFS.trim()))
		{
			// Program cells split on a bare "/", so "P1/Prog" and "P1 / Prog" both give two parts.
			// The lookup and the comparison below both use the left part with spaces trimmed.
			String[] programCode = programIdNameFS
					.split("/");
			if (programCode != null && programCode.length == 2) {
			
				program = programService.findProgramByCode(programCode[0].trim());
				
			String programsCode = fieldSet
					.readString(PROGRAM_ID_NAME).trim().split("/")[0].trim();
			String programName = fieldSet
					.readString(PROGRAM_ID_NAME).split("/")[1].trim();
			
				// The program code and name from the cell must both equal the stored ones,
				// ignoring case.
				if (program != null && programsCode != null && programName != null && 
						program.getProgramCode().equalsIgnoreCase(programsCode)
						&&
						program.getProgramName().equalsIgnoreCase(programName)	) {
					
					 // The program must also belong to one of the student's admissions. The loop
					 // visits every admission and sets programId on each match. If the flag is
					 // still false afterwards, no admission has this program.
					 List<Admission> admissionList=admissionService.findByStudentId(student.getId());
					 
					 boolean flag=false;
					 for(Admission adm:admissionList) {
						if(adm.getProgram().getId().equals(program.getId())) {
							intelliMaliModel.setProgramId(program.getId());
							flag=true;
						}
					}
					 if(!flag) {
						 throwBindException(INVALID_PROGRAM, programIdNameFS);
					 }
					
				}
				else {
					throwBindException(INVALID_PROGRAM, programIdNameFS);
				}
			}
			else {
				throwBindException(INVALID_PROGRAM, programIdNameFS);
			}
		}
		else {
			throwBindException(PROGRAM_ID_NAME_CANT_EMPTY, "");
			}
		
		
		String instituteFS = fieldSet.readString(INSTITUTE);

		if (StringUtils.isNotEmpty(instituteFS) && !"".equals(instituteFS.trim())) {

			
			// The institute is resolved from the dropdown entries by the exact cell text.
			DropDown institute = dropDownService.findByName(instituteFS);
			if (institute != null) {
				intelliMaliModel.setInstituteId(institute.getId());
			} else {
				throwBindException(INSTITUTE_INVALID_TYPE,instituteFS);
			}

		} else {

			throwBindException(INSTITUTE_CANT_EMPTY,instituteFS);
		}
		
		
		
		String paymentstartdateFS = fieldSet.readString(PAYMENT_START_DATE);
		if (paymentstartdateFS != null && !"".equals(paymentstartdateFS.trim())) {
			// First check: the import utility must convert the cell to a Date. Only then is the
			// cell parsed again with the strict dd-MM-yyyy pattern below.
			Date paymentstartdate = codeImportUtility.getConvertedDateFromFieldSet(paymentstartdateFS);
			if (paymentstartdate != null) {
				try {
					SimpleDateFormat inputDateFormat = new SimpleDateFormat("dd-MM-yyyy");
					// Formatting to yyyy-MM-dd and parsing back gives a Date at the start of the
					// day. This keeps the later comparisons on whole days.
					SimpleDateFormat outputDateFormat = new SimpleDateFormat("yyyy-MM-dd");
					Date inputDate = inputDateFormat.parse(paymentstartdateFS);
					String outputDateStr =outputDateFormat.format(inputDate);
					Date paymentstartdate1 = outputDateFormat.parse(outputDateStr);
					if(paymentstartdate1!=null) {
					// The start date must fall inside the accounting year, with both ends
					// included, so a date equal to the year's first or last day passes.
					if(paymentstartdate1.compareTo(ay.getStartDate()) >=0 && paymentstartdate1.compareTo(ay.getEndDate()) <=0) {
						// Today's date goes through the same format and parse round trip, which
						// drops the time of day. A start date equal to today therefore compares as
						// 0 and is accepted.
						Date date = new Date();
						String outputDateStr1 =outputDateFormat.format(date);
						Date paymentstartdates = outputDateFormat.parse(outputDateStr1);
						if(paymentstartdate1.compareTo(paymentstartdates) >=0) {
							intelliMaliModel.setPaymentStartDate(paymentstartdate1);
						}
						else {
							throwBindException(INVALID_PAYMENT_LESS_DATE,paymentstartdateFS);
						}
						
					}
					else {
						throwBindException(INVALID_PAYMENT_START_DATE, paymentstartdateFS);
					}
				}
				 else {
					throwBindException(PAYMENT_START_DATE_CANT_EMPTY, "");
				}}catch (ParseException e) {
		            e.printStackTrace();
		        }
			} else {
				throwBindException(INVALID_PAYMENT_START_DATE,paymentstartdateFS);
			}

		} else {

			throwBindException(PAYMENT_START_DATE_CANT_EMPTY, "");
		}
		
		
		String numberOfInstalmentFS = fieldSet.readString(NUMBER_OF_INSTALLMENT);

		if (StringUtils.isNotEmpty(numberOfInstalmentFS) && !"".equals(numberOfInstalmentFS.trim())) {
			// Starts at 0, so the value stays 0 when Long.parseLong fails.
			Long numberOfInstalment = 0L;
			try {
				numberOfInstalment = Long.parseLong(numberOfInstalmentFS);
				}
			catch (NumberFormatException e) {
				throwBindException(INVALID_NUMBEROF_INSTALLMENT_,numberOfInstalmentFS);
			}
			intelliMaliModel.setNumberOfInstalment(numberOfInstalment);
			// The upper limit is the number of months from the payment start to the end of the
			// accounting year, counting the start month itself.
			if(numberOfInstalment !=0) {
				
				
				String paymentDate=paymentstartdateFS;
				DateTimeFormatter formatter2 = DateTimeFormatter.ofPattern("dd-MM-yyyy");
				// Parses the raw cell again with dd-MM-yyyy. The end date's toString must be in
				// yyyy-MM-dd form, or LocalDate.parse throws DateTimeParseException.
				LocalDate sDate = LocalDate.parse(paymentDate, formatter2);
				String endDate=ay.getEndDate().toString();
				DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
				
				LocalDate eDate = LocalDate.parse(endDate, formatter);
				// MONTHS.between counts only whole months. Example: a start on the 15th of month 3
				// and a year ending on the 31st of month 12 gives 9, so totalmonth is 10 and up to
				// 10 instalments pass. If the year ended on the 10th of month 12, the result would
				// be 8, so 9 instalments would be allowed.
				long numberOfmonths = ChronoUnit.MONTHS.between(sDate, eDate);
				long totalmonth=numberOfmonths+1;
				
				if(numberOfInstalment <=totalmonth) {
					intelliMaliModel.setNumberOfInstalment(numberOfInstalment);
				}
				else {
					throwBindException(INVALID_NUMBER_OF_INSTALLMENT_,numberOfInstalmentFS);
				}
			}
			else {
				throwBindException(NUMBER_OF_INSTALLMENT_CAN_NOT_ZERO, numberOfInstalmentFS);
			}

		} else {

			throwBindException(NUMBER_OF_INSTALLMENT_CANT_EMPTY, numberOfInstalmentFS);
		}

		String totalAmountFS = fieldSet.readString(TOTAL_AMOUNT);

		if (StringUtils.isNotEmpty(totalAmountFS) && !"".equals(totalAmountFS.trim())) {
			// Double.parseDouble throws NumberFormatException on non-numeric text, and nothing
			// here catches it. Only exactly zero is refused, so negative amounts pass this check.
			Double totalAmount = Double.parseDouble(totalAmountFS);
			if(totalAmount !=0) {
				intelliMaliModel.setTotalAmount(totalAmount);
			}
			else {
			throwBindException(TOTAL_AMOUNT_CAN_NOT_ZERO, totalAmountFS);
			}
		} else {

			throwBindException(TOTAL_AMOUNT_CANT_EMPTY, totalAmountFS);
		}
		
		String fundAllocationFS=fieldSet.readString(FUND_ALLOCATION);
		
		if (StringUtils.isNotEmpty(fundAllocationFS) && !"".equals(fundAllocationFS.trim())) {
			// contains is case-sensitive, so together with equalsIgnoreCase the cell must be
			// exactly "CASH" in capitals. "cash" fails contains and ends up as an invalid fund
			// allocation. The same pattern applies to BOOKS, MEALS and ACCOMMODATION.
			if (fundAllocationFS.contains("CASH") && fundAllocationFS.equalsIgnoreCase("CASH")) {
				intelliMaliModel.setFundAllocationCash(true);
				intelliMaliModel.setFundAllocationBooks(false);
				intelliMaliModel.setFundAllocationMeals(false);
				intelliMaliModel.setFundAllocationAccommodation(false);

				// Any transaction type whose text lacks "NEW" needs a valid scholarship cell. The
				// student must also already have a NEW record for the same allocation in the same
				// accounting year.
				if (!transactionTypeFS.contains("NEW")) {
					AccountingYear accounting = accountingYearService.findById(ay.getId());
					List<WSIntelliMali> findinteliMaliRecordByStudentId = intelliMaliService.findinteliMaliRecordByStudentId(student.getId());
					String scholarshipIdFS = fieldSet.readString(SCHOLARSHIP_ID_NAME);
					if(StringUtils.isNotEmpty(scholarshipIdFS) && !"".equals(scholarshipIdFS.trim())) {
						
					}
					else {
						throwBindException(SCHOLARSHIP_ID_NAME_CANT_EMPTY, scholarshipIdFS);
					}
					// Splits on a bare "/". The untrimmed left part is used for the lookup, while
					// the name comparison below trims both parts.
					String[] split = scholarshipIdFS.split("/");
					Scholarship scholarshipRecord = scholarshipService.findByScholarCode(split[0]);
					
					if(split != null && split.length==2) {
						String sCode = fieldSet.readString(SCHOLARSHIP_ID_NAME).trim().split("/")[0];
						String sName = fieldSet.readString(SCHOLARSHIP_ID_NAME).split("/")[1].trim();
						if(scholarshipRecord!=null 
								&& scholarshipRecord.getScholarshipCode() !=null 
								&& scholarshipRecord.getScholarshipName() !=null 
								&& scholarshipRecord.getScholarshipName().equalsIgnoreCase(sName) &&scholarshipRecord.getScholarshipCode().equalsIgnoreCase(sCode)) {
							
						}else {
							throwBindException(INVALID_SCHOLARSHIP_ID_NAME, scholarshipIdFS);
						}
					}else {
						throwBindException(INVALID_SCHOLARSHIP_ID_NAME, scholarshipIdFS);
					}
					
					// Keeps the student's records that are CASH and NEW and whose accounting year
					// id equals the row's year. An empty result means no NEW cash transaction
					// exists yet.
					List<WSIntelliMali> newCashTransactionList = findinteliMaliRecordByStudentId.stream().filter(a-> a.getFundAllocationCash() && a.getTransactionTypeNew() && Long.compare(a.getAccountingYear().getId(), accounting.getId())==0).collect(Collectors.toList());
					if(!CollectionUtils.isNotEmpty(newCashTransactionList)) {
						throwBindException(INVALID_RECORD,fundAllocationFS);
					}
				}
				} 
			else if (fundAllocationFS.contains("BOOKS") &&fundAllocationFS.equalsIgnoreCase("BOOKS")) {
				intelliMaliModel.setFundAllocationCash(false);
				intelliMaliModel.setFundAllocationBooks(true);
				intelliMaliModel.setFundAllocationMeals(false);
				intelliMaliModel.setFundAllocationAccommodation(false);
				
				if (!transactionTypeFS.contains("NEW")) {
					AccountingYear accounting = accountingYearService.findById(ay.getId());
					List<WSIntelliMali> findinteliMaliRecordByStudentId = intelliMaliService.findinteliMaliRecordByStudentId(student.getId());
					String scholarshipIdFS = fieldSet.readString(SCHOLARSHIP_ID_NAME);
					String[] split = scholarshipIdFS.split("/");
					scholarshipService.findByScholarCode(split[0]);
					List<WSIntelliMali> newBookTransactionList = findinteliMaliRecordByStudentId.stream().filter(a-> a.getFundAllocationBooks() && a.getTransactionTypeNew() && Long.compare(a.getAccountingYear().getId(), accounting.getId())==0).collect(Collectors.toList());
					if(!CollectionUtils.isNotEmpty(newBookTransactionList)) {
						throwBindException(INVALID_RECORD,"New");
					}
				}
				
				
				// For BOOKS rows that are not NEW, the scholarship cell is checked here as well,
				// before the same NEW books history check.
				if (!transactionTypeFS.contains("NEW")) {
						AccountingYear accounting = accountingYearService.findById(ay.getId());
						List<WSIntelliMali> findinteliMaliRecordByStudentId = intelliMaliService.findinteliMaliRecordByStudentId(student.getId());
						String scholarshipIdFS = fieldSet.readString(SCHOLARSHIP_ID_NAME);
						if(StringUtils.isNotEmpty(scholarshipIdFS) && !"".equals(scholarshipIdFS.trim())) {
							
						}
						else {
							throwBindException(SCHOLARSHIP_ID_NAME_CANT_EMPTY, scholarshipIdFS);
						}
						String[] split = scholarshipIdFS.split("/");
						Scholarship scholarshipRecord = scholarshipService.findByScholarCode(split[0]);
						
						if(split != null && split.length==2) {
							String sCode = fieldSet.readString(SCHOLARSHIP_ID_NAME).trim().split("/")[0];
							String sName = fieldSet.readString(SCHOLARSHIP_ID_NAME).split("/")[1].trim();
							if(scholarshipRecord!=null 
									&& scholarshipRecord.getScholarshipCode() !=null 
									&& scholarshipRecord.getScholarshipName() !=null 
									&& scholarshipRecord.getScholarshipName().equalsIgnoreCase(sName) &&scholarshipRecord.getScholarshipCode().equalsIgnoreCase(sCode)) {
								
							}else {
								throwBindException(INVALID_SCHOLARSHIP_ID_NAME, scholarshipIdFS);
							}
						}else {
							throwBindException(INVALID_SCHOLARSHIP_ID_NAME, scholarshipIdFS);
						}
						List<WSIntelliMali> newBookTransactionList = findinteliMaliRecordByStudentId.stream().filter(a-> a.getFundAllocationBooks() && a.getTransactionTypeNew() && Long.compare(a.getAccountingYear().getId(), accounting.getId())==0).collect(Collectors.toList());
						if(!CollectionUtils.isNotEmpty(newBookTransactionList)) {
							throwBindException(INVALID_RECORD,fundAllocationFS);
						}
					}}
			else if(fundAllocationFS.contains("MEALS") && fundAllocationFS.equalsIgnoreCase("MEALS")) {
				intelliMaliModel.setFundAllocationCash(false);
				intelliMaliModel.setFundAllocationBooks(false);
				intelliMaliModel.setFundAllocationMeals(true);
				intelliMaliModel.setFundAllocationAccommodation(false);
				// Same rule as for CASH, applied to earlier MEALS records: a non-NEW row needs a
				// valid scholarship and an earlier NEW meals record in this year.
				if (!transactionTypeFS.contains("NEW")) {
					AccountingYear accounting = accountingYearService.findById(ay.getId());
					List<WSIntelliMali> findinteliMaliRecordByStudentId = intelliMaliService.findinteliMaliRecordByStudentId(student.getId());
					String scholarshipIdFS = fieldSet.readString(SCHOLARSHIP_ID_NAME);
					if(StringUtils.isNotEmpty(scholarshipIdFS) && !"".equals(scholarshipIdFS.trim())) {
						
					}
					else {
						throwBindException(SCHOLARSHIP_ID_NAME_CANT_EMPTY, scholarshipIdFS);
					}
					String[] split = scholarshipIdFS.split("/");
					Scholarship scholarshipRecord = scholarshipService.findByScholarCode(split[0]);
					
					if(split != null && split.length==2) {
						String sCode = fieldSet.readString(SCHOLARSHIP_ID_NAME).trim().split("/")[0];
						String sName = fieldSet.readString(SCHOLARSHIP_ID_NAME).split("/")[1].trim();
						if(scholarshipRecord!=null 
								&& scholarshipRecord.getScholarshipCode() !=null 
								&& scholarshipRecord.getScholarshipName() !=null 
								&& scholarshipRecord.getScholarshipName().equalsIgnoreCase(sName) &&scholarshipRecord.getScholarshipCode().equalsIgnoreCase(sCode)) {
							
						}else {
							throwBindException(INVALID_SCHOLARSHIP_ID_NAME, scholarshipIdFS);
						}
					}else {
						throwBindException(INVALID_SCHOLARSHIP_ID_NAME, scholarshipIdFS);
					}
					List<WSIntelliMali> newMealsTransactionList = findinteliMaliRecordByStudentId.stream().filter(a-> a.getFundAllocationMeals() && a.getTransactionTypeNew() && Long.compare(a.getAccountingYear().getId(), accounting.getId())==0).collect(Collectors.toList());
					if(!CollectionUtils.isNotEmpty(newMealsTransactionList)) {
						throwBindException(INVALID_RECORD,fundAllocationFS);
					}
				}
				
				}
			else if (fundAllocationFS.contains("ACCOMMODATION") && fundAllocationFS.equalsIgnoreCase("ACCOMMODATION") ) {
				intelliMaliModel.setFundAllocationCash(false);
				intelliMaliModel.setFundAllocationBooks(false);
				intelliMaliModel.setFundAllocationMeals(false);
				intelliMaliModel.setFundAllocationAccommodation(true);
				// Same history rule, using the accommodation flag on the student's earlier
				// records.
				if (!transactionTypeFS.contains("NEW")) {
					AccountingYear accounting = accountingYearService.findById(ay.getId());
					List<WSIntelliMali> findinteliMaliRecordByStudentId = intelliMaliService.findinteliMaliRecordByStudentId(student.getId());
					String scholarshipIdFS = fieldSet.readString(SCHOLARSHIP_ID_NAME);
					if(StringUtils.isNotEmpty(scholarshipIdFS) && !"".equals(scholarshipIdFS.trim())) {
						
					}
					else {
						throwBindException(SCHOLARSHIP_ID_NAME_CANT_EMPTY, scholarshipIdFS);
					}
					String[] split = scholarshipIdFS.split("/");
					Scholarship scholarshipRecord = scholarshipService.findByScholarCode(split[0]);
					
					if(split != null && split.length==2) {
						String sCode = fieldSet.readString(SCHOLARSHIP_ID_NAME).trim().split("/")[0];
						String sName = fieldSet.readString(SCHOLARSHIP_ID_NAME).split("/")[1].trim();
						if(scholarshipRecord!=null 
								&& scholarshipRecord.getScholarshipCode() !=null 
								&& scholarshipRecord.getScholarshipName() !=null 
								&& scholarshipRecord.getScholarshipName().equalsIgnoreCase(sName) &&scholarshipRecord.getScholarshipCode().equalsIgnoreCase(sCode)) {
							
						}else {
							throwBindException(INVALID_SCHOLARSHIP_ID_NAME, scholarshipIdFS);
						}
					}else {
						throwBindException(INVALID_SCHOLARSHIP_ID_NAME, scholarshipIdFS);
					}
					List<WSIntelliMali> newAccommodationTransactionList = findinteliMaliRecordByStudentId.stream().filter(a-> a.getFundAllocationAccommodation() && a.getTransactionTypeNew() && Long.compare(a.getAccountingYear().getId(), accounting.getId())==0).collect(Collectors.toList());
					if(!CollectionUtils.isNotEmpty(newAccommodationTransactionList)) {
						throwBindException(INVALID_RECORD,fundAllocationFS);
					}
				}
				
				// Only the ACCOMMODATION allocation makes the provider cell mandatory. There it
				// must also match a provider by exact name.
				String accomodationProviderFS = fieldSet.readString(ACCOMODATION_PROVIDER);
				if (accomodationProviderFS!= null && !"".equals(accomodationProviderFS.trim())) {
					accommodationByName = accommodationProviderService.findAccommodationByName(accomodationProviderFS);
					if (accommodationByName != null) {
						intelliMaliModel.setAccommodationProviderId(accommodationByName.getId());;
					} else {
						throwBindException(INVALID_ACCOMMODATION_PROVIDER,accomodationProviderFS);
					}
				}
				else {
					throwBindException(ACCOMMODATION_PROVIDER_CANT_EMPTY,accomodationProviderFS);
				}
				
				}
			else {
				throwBindException(INVALID_FUND_ALLOCATION,fundAllocationFS);
			}
			
		} else {
			throwBindException(FUND_ALLOCATION_CANT_EMPTY,fundAllocationFS);
		}
		
	
		// The provider cell is read again for every allocation. Outside the ACCOMMODATION branch
		// it is optional: a match sets the id, and an unknown name is ignored without error.
		String accomodationProviderFS = fieldSet.readString(ACCOMODATION_PROVIDER);
		

		if (StringUtils.isNotEmpty(accomodationProviderFS) && !"".equals(accomodationProviderFS.trim())) 
		{
			accommodationByName = accommodationProviderService.findAccommodationByName(accomodationProviderFS);
			if (accommodationByName != null) {
				intelliMaliModel.setAccommodationProviderId(accommodationByName.getId());;
			} 
			
		}
		
		
		
		if (StringUtils.isNotEmpty(transactionTypeFS) && !"".equals(transactionTypeFS.trim())) {
			// Same case-sensitive exact match as the fund allocation. "new" in lower case fails
			// contains and is reported as an invalid transaction type.
			if (transactionTypeFS.contains("NEW") && transactionTypeFS.equalsIgnoreCase("NEW")) {
				intelliMaliModel.setTransactionTypeNew(true);
				intelliMaliModel.setTransactionTypeAdditional(false);
				intelliMaliModel.setTransactionTypeSubstract(false);
				intelliMaliModel.setTransactionTypeStop(false);
				// For NEW rows the scholarship cell is validated first. Then the student's records
				// are compared with this row's flags to find an earlier NEW transaction.
				AccountingYear accounting = accountingYearService.findById(ay.getId());
				List<WSIntelliMali> findinteliMaliRecordByStudentId = intelliMaliService.findinteliMaliRecordByStudentId(student.getId());
				String scholarshipIdFS = fieldSet.readString(SCHOLARSHIP_ID_NAME);
				String[] split = scholarshipIdFS.split("/");
				Scholarship scholarshipRecord = scholarshipService.findByScholarCode(split[0]);
				
				if(split != null && split.length==2) {
					String sCode = fieldSet.readString(SCHOLARSHIP_ID_NAME).trim().split("/")[0];
					String sName = fieldSet.readString(SCHOLARSHIP_ID_NAME).split("/")[1].trim();
					if(scholarshipRecord!=null 
							&& scholarshipRecord.getScholarshipCode() !=null 
							&& scholarshipRecord.getScholarshipName() !=null 
							&& scholarshipRecord.getScholarshipName().equalsIgnoreCase(sName) &&scholarshipRecord.getScholarshipCode().equalsIgnoreCase(sCode)) {
						
					}else {
						throwBindException(INVALID_SCHOLARSHIP_ID_NAME, scholarshipIdFS);
					}
				}else {
					throwBindException(INVALID_SCHOLARSHIP_ID_NAME, scholarshipIdFS);
				}
				
				
				// A "NEW" transaction may exist only once per fund allocation in the same accounting year
				for (WSIntelliMali wsIntelliMali : findinteliMaliRecordByStudentId) {
					
					// A record is compared only when it is in the same accounting year and carries
					// a scholarship with an id. Its scholarship is not compared with this row's
					// scholarship.
					if (Objects.equals(wsIntelliMali.getAccountingYear().getId(), accounting.getId()) &&wsIntelliMali.getScholarship()!=null && wsIntelliMali.getScholarship().getId()!=null && scholarshipRecord.getId()!=null) {
						
					
						// The model's allocation flags were set by the fund allocation block
						// above, so that block must run before this one. A match on the same
						// allocation flag with both records NEW counts as a duplicate.
						if(intelliMaliModel.getFundAllocationCash() && wsIntelliMali.getFundAllocationCash() && intelliMaliModel.getTransactionTypeNew() && wsIntelliMali.getTransactionTypeNew()) {
							throwBindException(STUDENT_ID_REPEATED, transactionTypeFS);
						}
						if(intelliMaliModel.getFundAllocationBooks() && wsIntelliMali.getFundAllocationBooks() && intelliMaliModel.getTransactionTypeNew() && wsIntelliMali.getTransactionTypeNew()) {
							throwBindException(STUDENT_ID_REPEATED, transactionTypeFS);
						}
						if(intelliMaliModel.getFundAllocationMeals() && wsIntelliMali.getFundAllocationMeals() && intelliMaliModel.getTransactionTypeNew() && wsIntelliMali.getTransactionTypeNew()) {
							throwBindException(STUDENT_ID_REPEATED, transactionTypeFS);
						}
						if(intelliMaliModel.getFundAllocationAccommodation() && wsIntelliMali.getFundAllocationAccommodation() && intelliMaliModel.getTransactionTypeNew() && wsIntelliMali.getTransactionTypeNew()) {
							throwBindException(STUDENT_ID_REPEATED, transactionTypeFS);
						}
					}
				}

			}
			else if(transactionTypeFS.contains("ADDITIONAL") && transactionTypeFS.equalsIgnoreCase("ADDITIONAL")) {
				intelliMaliModel.setTransactionTypeNew(false);
				intelliMaliModel.setTransactionTypeAdditional(true);
				intelliMaliModel.setTransactionTypeSubstract(false);
				intelliMaliModel.setTransactionTypeStop(false);
			}
			else if(transactionTypeFS.contains("SUBSTRACT") && transactionTypeFS.equalsIgnoreCase("SUBSTRACT")) {
				intelliMaliModel.setTransactionTypeNew(false);
				intelliMaliModel.setTransactionTypeAdditional(false);
				intelliMaliModel.setTransactionTypeSubstract(true);
				intelliMaliModel.setTransactionTypeStop(false);
			}
			else if(transactionTypeFS.contains("STOP") && transactionTypeFS.equalsIgnoreCase("STOP")) {
				intelliMaliModel.setTransactionTypeNew(false);
				intelliMaliModel.setTransactionTypeAdditional(false);
				intelliMaliModel.setTransactionTypeSubstract(false);
				intelliMaliModel.setTransactionTypeStop(true);
			}
			else {
				throwBindException(INVALID_TRANSACTION_TYPE, transactionTypeFS);
			}
		}
		else {
			throwBindException(TRANSACTION_TYPE_CANT_EMPTY, transactionTypeFS);
		}

		// The scholarship cell is mandatory for every transaction type. This block resolves it and
		// checks that the student is linked to it.
		String scholarshipIdFS=fieldSet.readString(SCHOLARSHIP_ID_NAME);
		if (StringUtils.isNotEmpty(scholarshipIdFS) && !"".equals(scholarshipIdFS.trim())) 
		{
			String[] split = scholarshipIdFS.split("/");
			Scholarship findByScholarCode = scholarshipService.findByScholarCode(split[0]);
			
			if(split != null && split.length==2) {
				String sCode = fieldSet.readString(SCHOLARSHIP_ID_NAME).trim().split("/")[0];
				String sName = fieldSet.readString(SCHOLARSHIP_ID_NAME).split("/")[1].trim();
				if(findByScholarCode!=null 
						&& findByScholarCode.getScholarshipCode() !=null 
						&& findByScholarCode.getScholarshipName() !=null 
						&& findByScholarCode.getScholarshipName().equalsIgnoreCase(sName) &&findByScholarCode.getScholarshipCode().equalsIgnoreCase(sCode)) {
					
				}else {
					throwBindException(INVALID_SCHOLARSHIP_ID_NAME, scholarshipIdFS);
				}
			}else {
				throwBindException(INVALID_SCHOLARSHIP_ID_NAME, scholarshipIdFS);
			}
			// Only a found scholarship with a code can set scholarshipid.
			if (findByScholarCode != null) {
			
				if(findByScholarCode.getScholarshipCode()!=null) {
					// Collects the scholarships linked to the student. Which service supplies them
					// depends on the category text of the scholarship in the row.
					List<Scholarship> sch=new ArrayList<>();
					String schCategory=null;
					schCategory=findByScholarCode.getScholarshipCategory().toString();
					List<StudentIntellimaliDataModel> studentDetail =null;
					
					if(schCategory=="DEPARTMENTAL") {
						List<ScholarshipRaiseRequest> scholarshipRaiseRequestOfStudent = scholarshipRaiseRequestService.getScholarShipOfStudentBasedOnStudent(student.getId(), null,null);
						if(scholarshipRaiseRequestOfStudent!= null && !scholarshipRaiseRequestOfStudent.isEmpty()) {
							
							for(ScholarshipRaiseRequest scholarshipRaiseRequest:scholarshipRaiseRequestOfStudent) {
								sch.add(scholarshipRaiseRequest.getScholarship()); 
							}
						}
						
					}else if(schCategory=="NOMINATION" || schCategory=="NRF" || schCategory=="NSFAS"){
						List<ScholarshipNominateOrAward> scholarshipNominateOrAwardStudents = scholarshipNominateOrAwardService.getScholarshipNominateOrAwardStudentBasedOnStudentId(student.getId(),null,null);
						if(scholarshipNominateOrAwardStudents!= null && !scholarshipNominateOrAwardStudents.isEmpty()) {
							for(ScholarshipNominateOrAward nominateOrAward : scholarshipNominateOrAwardStudents) {
								sch.add(nominateOrAward.getScholarship()); 
							}
						}
						
					}
					// If no linked scholarships were collected, the membership check below is
					// skipped and scholarshipid stays unset without any error.
					Boolean flag=true;
					
					if(sch!=null && !sch.isEmpty()) {
						// Sets scholarshipid when the row's scholarship is among the student's
						// linked ones, matched by id. If the flag is still true, it was not among
						// them.
						for(Scholarship scholarship: sch) {
							if(scholarship.getId().equals(findByScholarCode.getId())) {
								intelliMaliModel.setScholarshipid(findByScholarCode.getId());
								flag=false;
							}
						}
						if(flag) {
							throwBindException(INVALID_SCHOLARSHIP_ID_NAME, scholarshipIdFS);
						}
					}

				}
			} else {
				throwBindException(INVALID_SCHOLARSHIP_ID_NAME, scholarshipIdFS);
			}
		}
		else {
			throwBindException(SCHOLARSHIP_ID_NAME_CANT_EMPTY, scholarshipIdFS);
		}
		
		String allowanceProposedFS=fieldSet.readString(ALLOWANCE_PROPOSED);
		// Allowance proposed is optional. A blank cell skips this block and leaves
		// allowanceProposedId unset.
		if(StringUtils.isNotEmpty(allowanceProposedFS) && !"".equals(allowanceProposedFS.trim())) {
			// The cell must first match some dropdown entry by value. The id stored, however,
			// comes from the AllowanceProposed list, chosen by the fund allocation.
			DropDown allowanceProposed= dropDownService.findByValue(allowanceProposedFS);
			List<DropDown> dropDownListByType = dropDownService.getDropDownListByType("AllowanceProposed");

			if(allowanceProposed!=null) {
				// Compares the raw fund allocation cell with each PaymentTypeEnum code name using
				// case-sensitive equals. If none of the four matches, no allowance id is set and
				// no error is raised.
				if (fundAllocationFS.equals(PaymentTypeEnum.CASH.getCodeName())) {
					Boolean flag=false;
					 for(DropDown dd:dropDownListByType ) {
						 // For CASH, any AllowanceProposed entry whose value equals the cell,
						 // ignoring case, is accepted. If several match, the last one wins.
						 if( dd.getValue().equalsIgnoreCase(allowanceProposedFS)) {
							 intelliMaliModel.setAllowanceProposedId(dd.getId());
							 flag=true;
						 }
					 }
					 if(!flag) {
						 throwBindException(INVALID_ALLOWANCE_PROPOSED, allowanceProposedFS);
					 }
				} else if (fundAllocationFS.equals(PaymentTypeEnum.BOOKS.getCodeName())) {
					Boolean flag=false;
					 for(DropDown dd:dropDownListByType ) {
						 // For BOOKS, only the entry valued "Books" is accepted, and only when the
						 // cell itself reads "Books", ignoring case.
						 if(dd.getValue().equalsIgnoreCase("Books") && allowanceProposedFS.equalsIgnoreCase("Books")) {
							 intelliMaliModel.setAllowanceProposedId(dd.getId());
							 flag=true;
						 }
					 }
					 if(!flag) {
						 throwBindException(INVALID_ALLOWANCE_PROPOSED, allowanceProposedFS);
					 }
				} else if (fundAllocationFS.equals(PaymentTypeEnum.ACCOMMODATION.getCodeName())) {
					Boolean flag=false;
					 for(DropDown dd:dropDownListByType ) {
						 // For ACCOMMODATION, the entry's name is compared instead of its value.
						 // && binds tighter than ||, so each line is one pair, and the cell may be
						 // any of the three accepted names.
						 if( dd.getName().equalsIgnoreCase("Accommodation") && allowanceProposedFS.equalsIgnoreCase("Accommodation") || 
								 dd.getName().equalsIgnoreCase("Living allowance") && allowanceProposedFS.equalsIgnoreCase("Living allowance") ||
								 dd.getName().equalsIgnoreCase("Accommodation and Living Allowance") && allowanceProposedFS.equalsIgnoreCase("Accommodation and Living Allowance")) {
							 intelliMaliModel.setAllowanceProposedId(dd.getId());
							 flag=true;
						 }
					 }
					 if(!flag) {
						 throwBindException(INVALID_ALLOWANCE_PROPOSED, allowanceProposedFS);
					 }
				}
				else if (fundAllocationFS.equals(PaymentTypeEnum.MEALS.getCodeName())) {
					Boolean flag=false;
					 for(DropDown dd:dropDownListByType ) {
						 // For MEALS, only the entry named "Meals" with a cell reading "Meals" is
						 // accepted.
						 if( dd.getName().equalsIgnoreCase("Meals") && allowanceProposedFS.equalsIgnoreCase("Meals") ) {
							 intelliMaliModel.setAllowanceProposedId(dd.getId());
							 flag=true;
						 }
					 }
					 if(!flag) {
						 throwBindException(INVALID_ALLOWANCE_PROPOSED, allowanceProposedFS);
					 }
				}


			}else {
				throwBindException(INVALID_ALLOWANCE_PROPOSED, allowanceProposedFS);
			}
		} 

		// Returns the model with every field that passed its checks. Fields for optional or
		// skipped cells stay at their defaults.
		return intelliMaliModel;
	}
}
