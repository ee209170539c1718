/*
 * Turns each row of a scholarship award import into a ScholarshipNominateOrAward, for use by a
 * Spring Batch file reader. The first call an instance receives is taken as the header row and
 * returns an empty object. For every later row, the first column picks either the applicant path
 * or the student path. Each path checks the row's columns through services and DAOs and resolves
 * them to entities. If a still-open nomination for the same person, program, category, scholarship
 * and accounting year exists, it is reused. The row's AWARDED or REJECTED outcome is then applied.
 * The row counter and the two lazily built header maps persist between calls, so an instance must
 * see the rows of one file in order.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.enumeration.ScholarshipNominateOrAwardStatus;
import in.oblaro.academia.common.enumeration.UserTypeDashBoard;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.dao.ScholarshipAwardeeListSetupDAO;
import in.oblaro.academia.server.dao.ScholarshipNominateOrAwardDAO;
import in.oblaro.academia.server.dao.ScholarshipRaiseRequestDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.AccountingYear;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.AwardRejectionReason;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.CostCentreChildTransaction;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.Scholarship;
import in.oblaro.academia.server.entity.ScholarshipNominateOrAward;
import in.oblaro.academia.server.entity.ScholarshipRaiseRequest;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.AccountingYearService;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.ApplicantPersonService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.AwardRejectionReasonService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.CostCentreChildTransactionService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.PersonService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.ScholarshipNominateOrAwardService;
import in.oblaro.academia.server.service.ScholarshipService;
import in.oblaro.academia.server.service.StudentService;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

/**
 * Acts as the Spring Batch FieldSetMapper for award rows. From CommonLoaderMapper it uses
 * emptyString for per-column presence checks and throwBindException to reject a row with a message
 * and the offending value.
 */
public class ScholarshipAwardMapper extends CommonLoaderMapper implements FieldSetMapper<ScholarshipNominateOrAward> {

	/**
	 * The autowired collaborators below look up programs, scholarships, accounting years, batches,
	 * people and existing award records, so each text column can be matched to a stored entity.
	 */
	@Autowired
	private StudentService studentService;

	@Autowired
	private AdmissionService admissionService;

	@Autowired
	private ApplicationService applicationService;

	@Autowired
	private ApplicantPersonService applicantPersonService;

	@Autowired
	private PersonService personService;

	@Autowired
	private AcademiaHelper academiaHelper;
	
	@Autowired
	private ProgramService programService;

	@Autowired
	LoaderHeaderService loaderHeaderService;
	
	@Autowired
	private AcademyLocationService academylocationService;
	
	@Autowired
	private BatchService batchService;

	@Autowired
	private CommonCodeImportUtility commonCodeImportUtility;

	@Autowired
	private ScholarshipService scholarshipService;

	@Autowired
	private AccountingYearService accountingYearService;

	@Autowired
	private ScholarshipNominateOrAwardService scholarshipNominateOrAwardService;
	
	@Autowired
	AwardRejectionReasonService awardRejectionReasonService;
	
	@Autowired
	ScholarshipNominateOrAwardDAO  scholarshipNominateOrAwardDAO;

	@Autowired
	ScholarshipAwardeeListSetupDAO scholarshipAwardeeListSetupDAO;
	
	@Autowired
	private CostCentreChildTransactionService costCentreChildTransactionService;
	@Autowired
	private ScholarshipRaiseRequestDAO scholarshipRaiseRequestDAO;
	/**
	 * Header metadata keyed by header code, such as "APPLICANT_ID" or "TRANSACTION_ID". It
	 * supplies display labels for the emptyString checks and the mandatory flag for the
	 * transaction column. It is loaded on the first applicant row and then kept for the life of
	 * the instance.
	 */
	private Map<String, LoaderHeader> loaderHeaderCodeMapApplicant = null;
	/**
	 * The student counterpart of the applicant header map. It is loaded on the first student row
	 * and never reloaded, so later rows reuse the terminology chosen at that first load.
	 */
	private Map<String, LoaderHeader> loaderHeaderCodeMapStudent = null;

	/**
	 * Loader codes passed to findAllCodeMapByTerminologyAndLoaderCode to select the header set for
	 * each kind of row.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE_APPLICANT = "awardApplicant";
	private static final String IMPORT_UTILITY_MASTER_CODE_STUDENT = "awardStudent";

	/**
	 * Zero-based column positions. Positions 1 and 2 hold the applicant ID and name on applicant
	 * rows and the student ID and name on student rows, so the value in column 0 decides how they
	 * are read.
	 */
	private static final int APPLICABLE_FOR = 0;
	private static final int APPLICANT_ID = 1;
	private static final int APPLICANT_NAME = 2;
	private static final int STUDENT_ID = 1;
	private static final int STUDENT_NAME = 2;
	private static final int EXTERNAL_REFERENCE_NUMBER_1 = 3;
	private static final int PROGRAM_ID_NAME = 4;
	private static final int BATCH_ID_NAME = 5;
	private static final int BURSARY_NAME_ID = 6;
	private static final int ACCOUNTING_YEAR = 7;
	private static final int SCHOLARSHIP_CATEGORY = 8;
	private static final int STATUS = 9;
	private static final int AMOUNT = 10;
	private static final int REASON = 11;
	private static final int TRANSECTION_ID = 12;

	/**
	 * Messages passed to throwBindException together with the raw cell value that failed.
	 */
	private static final String INVALID_PROGRAM_CODE = "Program ID/Name is Invalid";
	private static final String INVALID_BATCH_NAME = "Batch Name is Invalid";
	private static final String INVALID_SCHOLARSHIP_CODE = "Scholarship ID/Name is Invalid";
	private static final String INACTIVE_SCHOLARSHIP = "Scholarship has been inactive. Can't process further";
	private static final String INVALID_EXTERNAL_REFERENCE = "External Reference Number 1 is Invalid";
	private static final String INVALID_STUDENT_CODE = "Student ID/Name is Invalid";
	private static final String INVALID_APPLICANT_CODE = "Applicant ID/Name is Invalid";
	private static final String INVALID_APPLICABLE_FOR = "Applicable For is Invalid";
	private static final String INVALID_ACCOUNTING_YEAR = "Accounting Year is Invalid";
	private static final String INVALID_SCHOLARSHIP_CATEGORY = "Scholarship Category is Invalid";
	private static final String INVALID_STATUS = "Status is Invalid";
	private static final String INVALID_AMOUNT = "Amount is Invalid";
	private static final String INVALID_REASON = "Reason cannot be empty";
	private static final String INVALID_REJECTION_REASON = "Reason is Invalid";
	private static final String AMOUNT_UNCHANGEABLE = "Amount can't be changed for Fixed Amount Type Scholarship";
	private static final String APPLICABLE_FOR_CANT_BE_NULL_OR_EMPTY = "Applicable for can't be null or empty";
	private static final String ALREADY_AWARDED_APPLICATION = "Already Awarded Application";
	private static final String ALREADY_AWARDED_STUDENT = "Already Awarded Student";
	private static final String INVALID_TRANSECTION_ID = "Transaction ID is Invalid";
	
	private static final String EMPTY_TRANSECTION_ID = "Transaction ID can't be null or empty";
	private static final String SELECTED_SCHOLARSHIP_IS_EXCLUSIVE_TO_OTHERS_CAN_NOT_BE_PROCESSED = "Selected Scholarship is exclusive to others, can't be processed";
	/**
	 * Counts calls to mapFieldSet on this instance. Zero means the header row, which is skipped.
	 * The counter is also used to number data rows.
	 */
	private int rowNumber = 0;

	@Override

	public ScholarshipNominateOrAward mapFieldSet(FieldSet fieldSet) throws BindException {
		// A fresh, empty object is returned as-is for the header row. On data rows it may later be
		// replaced by an existing nomination.
		ScholarshipNominateOrAward scholarshipNominateOrAward = new ScholarshipNominateOrAward();
		// The header row skips all parsing and only advances the counter.
		if (rowNumber != 0) {
			String applicationFor = fieldSet.readString(APPLICABLE_FOR).trim();

			// The trimmed value is tested, so a cell holding only spaces is rejected here as
			// empty.
			if (StringUtils.isEmpty(applicationFor)) {
				throwBindException(APPLICABLE_FOR_CANT_BE_NULL_OR_EMPTY, fieldSet.readString(APPLICABLE_FOR));
			}

			// The match is case-insensitive, so "applicant" and "APPLICANT" both select this path.
			// Any value other than Applicant or Student falls through to the invalid Applicable
			// For error at the end.
			if (applicationFor != null && applicationFor.equalsIgnoreCase("Applicant")) {

				// Loads the applicant header map once. The logged-in academy location's
				// terminology decides which header set to use.
				if (loaderHeaderCodeMapApplicant == null) {
					Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
					AcademyLocation academyLocation = academylocationService.findById(academyLocationId);
					String terminology = academyLocation.getTerminology().getCodeName();
					// Only a terminology code name of "School", in any case, selects the school
					// header set. Every other terminology uses the other set.
					boolean isSchool = "School".equalsIgnoreCase(terminology) ? true : false;
					loaderHeaderCodeMapApplicant = loaderHeaderService
							.findAllCodeMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE_APPLICANT);
				}

				// Runs a presence check on each required column, labelled with its header text.
				// Every key read here must exist in the loaded map, because
				// get(...).getHeaderLabel() is called without a null check. Amount, reason and
				// transaction ID are not checked here and may be blank.
				emptyString(loaderHeaderCodeMapApplicant.get("APPLICABLE_FOR").getHeaderLabel(),
						fieldSet.readString(APPLICABLE_FOR));

				emptyString(loaderHeaderCodeMapApplicant.get("APPLICANT_ID").getHeaderLabel(),
						fieldSet.readString(APPLICANT_ID));
				emptyString(loaderHeaderCodeMapApplicant.get("APPLICANT_NAME").getHeaderLabel(),
						fieldSet.readString(APPLICANT_NAME).trim());
				emptyString(loaderHeaderCodeMapApplicant.get("EXTERNAL_REFERENCE_NUMBER_1").getHeaderLabel(),
						fieldSet.readString(EXTERNAL_REFERENCE_NUMBER_1));
				emptyString(loaderHeaderCodeMapApplicant.get("PROGRAM_ID_NAME").getHeaderLabel(),
						fieldSet.readString(PROGRAM_ID_NAME));
				emptyString(loaderHeaderCodeMapApplicant.get("BATCH").getHeaderLabel(),
						fieldSet.readString(BATCH_ID_NAME));
				emptyString(loaderHeaderCodeMapApplicant.get("BURSARY_NAME_ID").getHeaderLabel(),
						fieldSet.readString(BURSARY_NAME_ID));
				emptyString(loaderHeaderCodeMapApplicant.get("ACCOUNTING_YEAR").getHeaderLabel(),
						fieldSet.readString(ACCOUNTING_YEAR));
				emptyString(loaderHeaderCodeMapApplicant.get("SCHOLARSHIP_CATEGORY").getHeaderLabel(),
						fieldSet.readString(SCHOLARSHIP_CATEGORY));
				emptyString(loaderHeaderCodeMapApplicant.get("STATUS").getHeaderLabel(),
						fieldSet.readString(STATUS));

				// The program column is "code/name" split on a bare slash. "P01/BSc" gives code
				// "P01" and name "BSc". A value without a slash raises the invalid program error.
				String programCode = fieldSet.readString(PROGRAM_ID_NAME).trim().split("/")[0];

				String programName = secondPart(fieldSet.readString(PROGRAM_ID_NAME), "/", INVALID_PROGRAM_CODE);

				// The scholarship column is split on a slash with a space on each side. "S01 /
				// Merit Award" gives code "S01", but "S01/Merit Award" has no such separator and
				// fails in secondPart.
				String bursaryCode = fieldSet.readString(BURSARY_NAME_ID).trim().split(" / ")[0];

				String bursaryName = secondPart(fieldSet.readString(BURSARY_NAME_ID), " / ", INVALID_SCHOLARSHIP_CODE);
				
				String batchName = fieldSet.readString(BATCH_ID_NAME).trim();
			
			
				
				// The applicant is found by the trimmed application code in the ID column.
				Application application = applicationService
						.findByApplicationCode(fieldSet.readString(APPLICANT_ID).trim());
				if (null == application) {
					throwBindException(INVALID_APPLICANT_CODE, fieldSet.readString(APPLICANT_ID));
				}
				
				Program program = programService.findProgramByCode(programCode.trim());
				if (null == program) {
					throwBindException(INVALID_PROGRAM_CODE, fieldSet.readString(PROGRAM_ID_NAME));
				}
				// The looked-up program must match both the code and the trimmed name exactly,
				// including case. A correct code with a different name, such as "P01/Bsc" against
				// "BSc", is rejected.
				if (program != null && !program.getProgramCode().equals(programCode.trim())) {
					throwBindException(INVALID_PROGRAM_CODE, fieldSet.readString(PROGRAM_ID_NAME));}
				 
					 if (program != null && !program.getProgramName().equals(programName.trim())) {
					throwBindException(INVALID_PROGRAM_CODE, fieldSet.readString(PROGRAM_ID_NAME));
				}
				
				
			
				 // The scholarship must match both the exact code and the exact name, and its
				 // status flag must be true. An inactive scholarship gets its own message.
				 Scholarship scholarship = scholarshipService.findByScholarCode(bursaryCode);
				if (null == scholarship) {
					throwBindException(INVALID_SCHOLARSHIP_CODE, fieldSet.readString(BURSARY_NAME_ID));
				} 
				if (scholarship != null && !scholarship.getScholarshipCode().equals(bursaryCode)) {
					throwBindException(INVALID_SCHOLARSHIP_CODE, fieldSet.readString(BURSARY_NAME_ID));}
					 if (scholarship != null && !scholarship.getScholarshipName().equals(bursaryName)) {
					throwBindException(INVALID_SCHOLARSHIP_CODE, fieldSet.readString(BURSARY_NAME_ID));
				} 
					 if (scholarship != null && !scholarship.getScholarshipStatus()){
					throwBindException(INACTIVE_SCHOLARSHIP, fieldSet.readString(BURSARY_NAME_ID));

				}
				
				// These dereferences assume the earlier null checks have already stopped the row
				// when the application, program or scholarship was not found.
				Long applicantId = application.getId();
				Long programId = program.getId();
				Long scholarshipId = scholarship.getId();
				String scholarshipCategory = fieldSet.readString(SCHOLARSHIP_CATEGORY).trim();
				String accountingYear = fieldSet.readString(ACCOUNTING_YEAR).trim();
				AccountingYear ay = accountingYearService.findByAccountingYear(accountingYear);
				if (null == ay) {
					throwBindException(INVALID_ACCOUNTING_YEAR, fieldSet.readString(ACCOUNTING_YEAR));
				}
				if (ay != null && !ay.getAccountingYear().equals(accountingYear)) {
					throwBindException(INVALID_ACCOUNTING_YEAR, fieldSet.readString(ACCOUNTING_YEAR));}
				
				Long accountingYearId = ay.getId();
				// Looks for an existing nomination for this applicant. The student ID argument is
				// null, and the program, category, scholarship and accounting year must all match.
				ScholarshipNominateOrAward temp = scholarshipNominateOrAwardDAO.getScholarshipNominateOrAward(null,applicantId,programId,scholarshipCategory,scholarshipId,accountingYearId);
				if(null != temp) {
					// An existing record is reused only while it is not yet awarded or rejected in
					// the awardee list setup. Once it is awarded or rejected, the row builds a new
					// record instead.
					Boolean isAwardedOrRejected = scholarshipAwardeeListSetupDAO.isAwardedOrRejectedAwardStatus(temp.getId());
					if(!isAwardedOrRejected) {
						scholarshipNominateOrAward = temp;
						// A reused record already in one of these four in-progress statuses counts
						// as already awarded, so the row is rejected instead of being overwritten.
						if(scholarshipNominateOrAward.getStatus().equals(ScholarshipNominateOrAwardStatus.ACCEPTANCE_PENDING) || scholarshipNominateOrAward.getStatus().equals(ScholarshipNominateOrAwardStatus.AWARD_ACTIVATION_PENDING) || scholarshipNominateOrAward.getStatus().equals(ScholarshipNominateOrAwardStatus.VERIFICATION_IN_PROGRESS) || scholarshipNominateOrAward.getStatus().equals(ScholarshipNominateOrAwardStatus.DOCUMENT_RE_SUBMISSION))
						throwBindException(ALREADY_AWARDED_APPLICATION, fieldSet.readString(APPLICANT_ID));
					}
				}
				// Set after any reuse of an existing record, so the reused record is also marked
				// as an applicant award.
				scholarshipNominateOrAward.setApplicableFor(UserTypeDashBoard.APPLICANT);
				// application
				if (application != null) {
					// The applicant's person must have a print name. Their first external system
					// reference must equal the trimmed External Reference Number 1 cell, or the
					// row is rejected.
					if (application.getPerson() != null && application.getPerson().getPrintName() != null) {
						if(application.getPerson().getExternalSysRefOne().equals(fieldSet.readString(EXTERNAL_REFERENCE_NUMBER_1).trim())) {
							scholarshipNominateOrAward.setApplicant(application);
						}
						else
							throwBindException(INVALID_EXTERNAL_REFERENCE, fieldSet.readString(EXTERNAL_REFERENCE_NUMBER_1));	
					} else {
						throwBindException(INVALID_APPLICANT_CODE, fieldSet.readString(APPLICANT_ID));
					}
				} else {
					throwBindException(INVALID_APPLICANT_CODE, fieldSet.readString(APPLICANT_ID));
				}

				// program

				if (program != null) {
					// The program is attached only after its name is confirmed once more against
					// the name part of the cell.
					if(!program.getProgramName().equals(programName)) {
						throwBindException(INVALID_PROGRAM_CODE, fieldSet.readString(PROGRAM_ID_NAME));
					}
					else scholarshipNominateOrAward.setProgram(program);
				} else {
					throwBindException(INVALID_PROGRAM_CODE, fieldSet.readString(PROGRAM_ID_NAME));
				}

				List<Long> programIds = Arrays.asList(programId);
				
				// Called with only the program and accounting year filters and the category; the
				// returned list is not kept.
				applicationService.fetchTheListofApplicantForImportUtiltyForScholarshipAward(null,programIds,null,null,accountingYearId,scholarshipCategory);
				batchService.findBatchByBatchName(batchName);
				
			// An empty batch cell is rejected with its own message. Otherwise the batch must exist
			// under this row's program, and its stored name must equal the cell exactly.
			if(batchName !=null && !"".equalsIgnoreCase(batchName))
			{
				
				Batch batch =batchService.findByProgramIdAndBatchName(program.getId(),batchName);
				if(batch ==null)
				{
				throwBindException(INVALID_BATCH_NAME, batchName);
				}
				else if(batch.getBatchName().equals(batchName))
				{
					scholarshipNominateOrAward.setBatch(batch);
				}
				
				else {
					
					throwBindException(INVALID_BATCH_NAME, batchName);
				}
			}else
			{
				throwBindException("batch can not be empty", batchName);
			}
				
				
				// The scholarship is attached only when its name matches and its own category
				// equals the category cell, ignoring case. For example, a scholarship whose
				// category prints as "NSFAS" accepts "nsfas" but not "NRF".
				if (scholarship != null) {
					if(!scholarship.getScholarshipName().equals(bursaryName)) {
						throwBindException(INVALID_SCHOLARSHIP_CODE, fieldSet.readString(BURSARY_NAME_ID));
					}
					else if(!scholarship.getScholarshipCategory().toString().equalsIgnoreCase(scholarshipCategory)) {
						throwBindException(INVALID_SCHOLARSHIP_CATEGORY, fieldSet.readString(SCHOLARSHIP_CATEGORY));
					}
					else scholarshipNominateOrAward.setScholarship(scholarship);
				// When no nomination yet exists for this scholarship, or the one found has no
				// code, the code starts at 1000. Otherwise the code is not touched here.
				if (scholarship.getId()!=null) {
					ScholarshipNominateOrAward  snoa=scholarshipNominateOrAwardService.findByScholarshipId(scholarship.getId());
					if (snoa == null || snoa.getCode()==null) {
						scholarshipNominateOrAward.setCode(Long.valueOf(1000));
					}
				}
				}else {
					throwBindException(INVALID_SCHOLARSHIP_CODE, fieldSet.readString(BURSARY_NAME_ID));
				}
				
				// The accounting year is attached only when the looked-up record carries a year
				// value.
				if (ay != null && ay.getAccountingYear() != null) {
					scholarshipNominateOrAward.setAccountingYear(ay);

				} else {
					throwBindException(INVALID_ACCOUNTING_YEAR, fieldSet.readString(ACCOUNTING_YEAR));
				}

				// This runs after the scholarship-category comparison, so a category must both
				// match the scholarship and be one of NOMINATION, NSFAS or NRF, ignoring case.
				if (scholarshipCategory != null && !scholarshipCategory.equalsIgnoreCase("NOMINATION") && !scholarshipCategory.equalsIgnoreCase("NSFAS") && !scholarshipCategory.equalsIgnoreCase("NRF")) {
					throwBindException(INVALID_SCHOLARSHIP_CATEGORY, fieldSet.readString(SCHOLARSHIP_CATEGORY));
				}
				
				
				// These four columns are read and trimmed here. They were not part of the presence
				// checks above, so each can be an empty string.
				String status = fieldSet.readString(STATUS).trim();
				String amount = fieldSet.readString(AMOUNT).trim();
				String reason = fieldSet.readString(REASON).trim();
				String transectionId = fieldSet.readString(TRANSECTION_ID).trim();
				// A non-empty transaction ID is resolved the same way whether or not the header
				// marks it mandatory. The stored code must equal the cell exactly, or the row is
				// rejected.
				if(transectionId !=null && StringUtils.isNotEmpty(transectionId) && !(loaderHeaderCodeMapApplicant.get("TRANSACTION_ID").getIsMandatory().equals(true))) {
					CostCentreChildTransaction  costCenterchildtransection = costCentreChildTransactionService.findBytransectionIdName(transectionId);
					if(costCenterchildtransection !=null && costCenterchildtransection.getCode().equals(transectionId))
					{
						scholarshipNominateOrAward.setCostCentreChildTransaction(costCenterchildtransection);
					}
					else {
						throwBindException(INVALID_TRANSECTION_ID, fieldSet.readString(TRANSECTION_ID));
					}
				}else if(transectionId !=null && StringUtils.isNotEmpty(transectionId) && (loaderHeaderCodeMapApplicant.get("TRANSACTION_ID").getIsMandatory().equals(true))){
					CostCentreChildTransaction  costCenterchildtransection = costCentreChildTransactionService.findBytransectionIdName(transectionId);
					if(costCenterchildtransection !=null && costCenterchildtransection.getCode().equals(transectionId))
					{
						scholarshipNominateOrAward.setCostCentreChildTransaction(costCenterchildtransection);
					}
					else {
						throwBindException(INVALID_TRANSECTION_ID, fieldSet.readString(TRANSECTION_ID));
					}
				}else if((transectionId == null ||!StringUtils.isNotEmpty(transectionId))&& (loaderHeaderCodeMapApplicant.get("TRANSACTION_ID")!=null && loaderHeaderCodeMapApplicant.get("TRANSACTION_ID").getIsMandatory().equals(true))) {
					throwBindException(EMPTY_TRANSECTION_ID, fieldSet.readString(TRANSECTION_ID));
				}
				
				
				
				// Status is compared case-sensitively, so only "AWARDED" and "REJECTED" are
				// accepted. "Awarded" gets the invalid status error.
				if (status != null && StringUtils.isNotEmpty(status)) {
					if (status.equals("AWARDED")) {
						// Gathers this applicant's existing awards and raise requests for the same
						// scholarship and accounting year. These are checked against the
						// accounting-year setup before a new award is allowed.
						List<ScholarshipNominateOrAward> scholarshipNominateOrAwardList = scholarshipNominateOrAwardDAO
								.findAllScholarshipDetailsById(null,
										scholarshipNominateOrAward.getApplicant().getId(),
										scholarshipNominateOrAward.getScholarship().getId(),
										scholarshipNominateOrAward.getAccountingYear().getId());
						
						List<ScholarshipRaiseRequest> scholarshipRaiseRequestList = scholarshipRaiseRequestDAO
								.findAllScholarshipDetailsById(null,
										scholarshipNominateOrAward.getApplicant().getId(),
										scholarshipNominateOrAward.getScholarship().getId(),
										scholarshipNominateOrAward.getAccountingYear().getId());
						
						if (CollectionUtils.isNotEmpty(scholarshipNominateOrAwardList)
								|| CollectionUtils.isNotEmpty(scholarshipRaiseRequestList)) {
							// Any exception from the setup validation becomes the
							// exclusive-scholarship error, reported with an empty value.
							try {
								scholarshipNominateOrAwardService.validateWithAccountingYearSetup(
										scholarshipNominateOrAward.getScholarship().getId(),
										scholarshipNominateOrAwardList, scholarshipRaiseRequestList);
							} catch (Exception e) {
								throwBindException(
										SELECTED_SCHOLARSHIP_IS_EXCLUSIVE_TO_OTHERS_CAN_NOT_BE_PROCESSED,
										"");
							}
						}
						
						
						// The amount must be all digits or parse as a double, must not be empty,
						// and must be zero or more. "1500" and "1500.50" pass. "" matches allMatch
						// vacuously but fails isNotEmpty. "-5" parses but fails the non-negative
						// test.
						if ((amount.chars().allMatch(Character::isDigit) || isDouble(amount)) && (amount != null)
								&& StringUtils.isNotEmpty(amount) && Double.valueOf(amount) >= 0) {

							// A FIX scholarship accepts only its per-student maximum. With a
							// maximum of 5000, both "5000" and "5000.00" pass, but "4999" is
							// rejected because the amount cannot be changed. A successful award
							// moves to ACCEPTANCE_PENDING.
							if (scholarship.getScholarshipAmountType().getCodeName().equals("FIX")) {
								if ( Double.valueOf(amount).equals(scholarship.getMaxAmountPerStudent().doubleValue())) {
									scholarshipNominateOrAward.setAmount(Double.valueOf(amount));
									scholarshipNominateOrAward.setStatus(ScholarshipNominateOrAwardStatus.ACCEPTANCE_PENDING);
								} else {
									throwBindException(AMOUNT_UNCHANGEABLE, fieldSet.readString(AMOUNT));
								}

							} else if (scholarship.getScholarshipAmountType().getCodeName().equals("ADH")) {
								
								// For ADH scholarships, the applicant's earlier amounts for this
								// scholarship are summed, and the new amount is added to that
								// total. If the DAO returns null, only the new amount counts.
								Double sumOfAmount = scholarshipNominateOrAwardDAO.findAmount(null, applicantId, scholarshipId, null, null);
								
								Double amountInDouble = Double.valueOf(amount);
								if(sumOfAmount !=null) {
									amountInDouble = amountInDouble + sumOfAmount;
								}
								// The running total is checked against the per-student maximum,
								// but only this row's amount is stored. With 3000 already awarded
								// and a maximum of 5000, "1500" gives 4500 and passes, while
								// "2500" gives 5500 and is rejected. If the amount type is neither
								// FIX nor ADH, no amount or status is set.
								if ( amountInDouble <= Double.valueOf(scholarship.getMaxAmountPerStudent().doubleValue())) {
									scholarshipNominateOrAward.setAmount(Double.valueOf(amount));
									scholarshipNominateOrAward.setStatus(ScholarshipNominateOrAwardStatus.ACCEPTANCE_PENDING);
								} else {
									// The message names the applicant ID and name and the
									// scholarship cell exactly as typed in the row.
									String AMOUNT_EXCEEDED = "Can't proceed, You have exceeded the per-applicant amount limit for the " + fieldSet.readString(APPLICANT_ID).trim() + "/" +fieldSet.readString(APPLICANT_NAME).trim() + " for " +	fieldSet.readString(BURSARY_NAME_ID).trim();   
									throwBindException(AMOUNT_EXCEEDED, fieldSet.readString(AMOUNT));
								}
							}

						} else {
							throwBindException(INVALID_AMOUNT, fieldSet.readString(AMOUNT));
						}
					}

					else if (status.equals("REJECTED")) {
						// A rejection needs a non-blank reason whose text equals a stored
						// rejection reason value exactly, including case.
						if (reason != null && StringUtils.isNotEmpty(reason)) {
							List<AwardRejectionReason> reasonList = awardRejectionReasonService.findAll();
							boolean reasonFound = false;
							for (AwardRejectionReason awardRejectionReason : reasonList) {
								// The loop does not stop at the first match. If two stored reasons
								// share the same value, the last one in the list is attached.
								if (awardRejectionReason.getValue().equals(reason)) {
									scholarshipNominateOrAward.setStatus(ScholarshipNominateOrAwardStatus.REJECTED);
									scholarshipNominateOrAward.setAwardRejectionReason(awardRejectionReason);
									reasonFound = true;
								}
							}
							if (!reasonFound) {
								throwBindException(INVALID_REJECTION_REASON, fieldSet.readString(REASON));
							}
						} else {
							throwBindException(INVALID_REASON, fieldSet.readString(REASON));
						}
					} else {
						throwBindException(INVALID_STATUS, fieldSet.readString(STATUS));
					}
				} else {
					throwBindException(INVALID_STATUS, fieldSet.readString(STATUS));
				}

			} else if (applicationFor != null && applicationFor.equalsIgnoreCase("Student")) {

				// Loads the student header map once, chosen by the same School-terminology rule as
				// the applicant map.
				if (loaderHeaderCodeMapStudent == null) {
					Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
					AcademyLocation academyLocation = academylocationService.findById(academyLocationId);
					String terminology = academyLocation.getTerminology().getCodeName();
					boolean isSchool = "School".equalsIgnoreCase(terminology) ? true : false;
					loaderHeaderCodeMapStudent = loaderHeaderService
							.findAllCodeMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE_STUDENT);
				}

				// Presence checks for the student columns. These keys must exist in the student
				// header map, because each get(...) result is dereferenced directly.
				emptyString(loaderHeaderCodeMapStudent.get("APPLICABLE_FOR").getHeaderLabel(),
						fieldSet.readString(APPLICABLE_FOR));
				emptyString(loaderHeaderCodeMapStudent.get("STUDENT_ID").getHeaderLabel(),
						fieldSet.readString(STUDENT_ID));
				emptyString(loaderHeaderCodeMapStudent.get("STUDENT_NAME").getHeaderLabel(),
						fieldSet.readString(STUDENT_NAME));
				emptyString(loaderHeaderCodeMapStudent.get("EXTERNAL_REFERENCE_NUMBER_1").getHeaderLabel(),
						fieldSet.readString(EXTERNAL_REFERENCE_NUMBER_1));
				emptyString(loaderHeaderCodeMapStudent.get("PROGRAM_ID_NAME").getHeaderLabel(),
						fieldSet.readString(PROGRAM_ID_NAME));
				emptyString(loaderHeaderCodeMapStudent.get("BATCH").getHeaderLabel(),
						fieldSet.readString(BATCH_ID_NAME));
				emptyString(loaderHeaderCodeMapStudent.get("BURSARY_NAME_ID").getHeaderLabel(),
						fieldSet.readString(BURSARY_NAME_ID));
				emptyString(loaderHeaderCodeMapStudent.get("ACCOUNTING_YEAR").getHeaderLabel(),
						fieldSet.readString(ACCOUNTING_YEAR));
				emptyString(loaderHeaderCodeMapStudent.get("SCHOLARSHIP_CATEGORY").getHeaderLabel(),
						fieldSet.readString(SCHOLARSHIP_CATEGORY));
				emptyString(loaderHeaderCodeMapStudent.get("STATUS").getHeaderLabel(),
						fieldSet.readString(STATUS));
				String programCode = fieldSet.readString(PROGRAM_ID_NAME).trim().split("/")[0];

				String programName = secondPart(fieldSet.readString(PROGRAM_ID_NAME), "/", INVALID_PROGRAM_CODE);

				String bursaryCode = fieldSet.readString(BURSARY_NAME_ID).trim().split(" / ")[0];

				String bursaryName = secondPart(fieldSet.readString(BURSARY_NAME_ID), " / ", INVALID_SCHOLARSHIP_CODE);

				String batchName = fieldSet.readString(BATCH_ID_NAME).trim();
				
				// The student is found by the trimmed student code in the ID column.
				Student student = studentService.findByStudentCode(fieldSet.readString(STUDENT_ID).trim());
				if (null == student) {
					throwBindException(INVALID_STUDENT_CODE, fieldSet.readString(STUDENT_ID));
				}
				Program program = programService.findProgramByCode(programCode.trim());
				if (null == program) {
					throwBindException(INVALID_PROGRAM_CODE, fieldSet.readString(PROGRAM_ID_NAME));
				}
				if (program != null && !program.getProgramCode().equals(programCode.trim())) {
					throwBindException(INVALID_PROGRAM_CODE, fieldSet.readString(PROGRAM_ID_NAME));}
				 
					 if (program != null && !program.getProgramName().equals(programName.trim())) {
					throwBindException(INVALID_PROGRAM_CODE, fieldSet.readString(PROGRAM_ID_NAME));
				}
				Scholarship scholarship = scholarshipService.findByScholarCode(bursaryCode);
				if (null == scholarship) {
					throwBindException(INVALID_SCHOLARSHIP_CODE, fieldSet.readString(BURSARY_NAME_ID));
				} 
				if (scholarship != null && !scholarship.getScholarshipCode().equals(bursaryCode)) {
					throwBindException(INVALID_SCHOLARSHIP_CODE, fieldSet.readString(BURSARY_NAME_ID));}
				if (scholarship != null && !scholarship.getScholarshipName().equals(bursaryName)) {
					throwBindException(INVALID_SCHOLARSHIP_CODE, fieldSet.readString(BURSARY_NAME_ID));
				}
				if (scholarship != null && !scholarship.getScholarshipStatus()) {
					throwBindException(INACTIVE_SCHOLARSHIP, fieldSet.readString(BURSARY_NAME_ID));}
				
				// These dereferences rely on the earlier null checks having stopped the row.
				Long studentId = student.getId();
				Long programId = program.getId();
				Long scholarshipId = scholarship.getId();
				String scholarshipCategory = fieldSet.readString(SCHOLARSHIP_CATEGORY).trim();
				String accountingYear  = fieldSet.readString(ACCOUNTING_YEAR).trim();
				AccountingYear ay = accountingYearService.findByAccountingYear(accountingYear);
				if (null == ay) {
					throwBindException(INVALID_ACCOUNTING_YEAR, fieldSet.readString(ACCOUNTING_YEAR));
				}
				if (ay != null && !ay.getAccountingYear().equals(accountingYear)) {
					throwBindException(INVALID_ACCOUNTING_YEAR, fieldSet.readString(ACCOUNTING_YEAR));}
				
				Long accountingYearId = ay.getId();
		// The same existing-record lookup as the applicant path, keyed by student ID with a null
		// applicant ID.
		ScholarshipNominateOrAward temp = scholarshipNominateOrAwardDAO.getScholarshipNominateOrAward(studentId, null, programId, scholarshipCategory, scholarshipId, accountingYearId);
		
		if(null != temp) {
			Boolean isAwardedOrRejected = scholarshipAwardeeListSetupDAO.isAwardedOrRejectedAwardStatus(temp.getId());
			if(!isAwardedOrRejected) {
				scholarshipNominateOrAward = temp;
				// The same four in-progress statuses block a reused student record, with the
				// student-specific message.
				if(scholarshipNominateOrAward.getStatus().equals(ScholarshipNominateOrAwardStatus.ACCEPTANCE_PENDING) || scholarshipNominateOrAward.getStatus().equals(ScholarshipNominateOrAwardStatus.AWARD_ACTIVATION_PENDING) || scholarshipNominateOrAward.getStatus().equals(ScholarshipNominateOrAwardStatus.VERIFICATION_IN_PROGRESS) || scholarshipNominateOrAward.getStatus().equals(ScholarshipNominateOrAwardStatus.DOCUMENT_RE_SUBMISSION))
				throwBindException(ALREADY_AWARDED_STUDENT, fieldSet.readString(STUDENT_ID));
				}
			}
				
				// Set after any reuse, so a reused record is marked as a student award.
				scholarshipNominateOrAward.setApplicableFor(UserTypeDashBoard.STUDENT);

				

				if (student != null) {
					scholarshipNominateOrAward.setStudent(student);
				} else {
					throwBindException(INVALID_STUDENT_CODE, fieldSet.readString(STUDENT_NAME));
				}

				if (student != null) {
					// The student's person is loaded by student ID. A missing person, a missing
					// first external reference, or a value that differs from the trimmed cell all
					// give the invalid external reference error.
					Person studentPerson = personService.findPersonByStudentId(student.getId());
					if(studentPerson == null || studentPerson.getExternalSysRefOne() == null || !studentPerson.getExternalSysRefOne().equals(fieldSet.readString(EXTERNAL_REFERENCE_NUMBER_1).trim())) {
						throwBindException(INVALID_EXTERNAL_REFERENCE, fieldSet.readString(EXTERNAL_REFERENCE_NUMBER_1));
					}
				}

				// program

				if (program != null) {
					if(!program.getProgramName().equals(programName.trim())) {
						throwBindException(INVALID_PROGRAM_CODE, fieldSet.readString(PROGRAM_ID_NAME));
					}
					else scholarshipNominateOrAward.setProgram(program);
				} else {
					throwBindException(INVALID_PROGRAM_CODE, fieldSet.readString(PROGRAM_ID_NAME));
				}

				List<Long> programIds = Arrays.asList(programId);
				// Reads the student's current batch. Only the "batchName" entry of the returned
				// map is used, in the batch check below.
				Map<String, Object> batchDetails = batchService.getCurrentBatchStatusByStudentId(student.getId());
				String batchNames = (String) batchDetails.get("batchName");
				studentService.fetchTheListofStudentForImportUtiltyForScholarshipAward(null,programIds,null,null,accountingYearId,scholarshipCategory);
				batchService.findBatchByBatchName(batchName);
				
			
				
			if(batchName !=null && !"".equalsIgnoreCase(batchName))
			{
				
				// Unlike the applicant path, the batch must exist under the program and also be
				// the student's current batch. If the program has "Batch A" and the cell says
				// "Batch A" but the student is now in "Batch B", the row is rejected.
				Batch batch =batchService.findByProgramIdAndBatchName(program.getId(),batchName);
				if(batch ==null)
				{
				throwBindException(INVALID_BATCH_NAME, batchName);
				}
				else if(batch.getBatchName().equals(batchNames))
				{
					scholarshipNominateOrAward.setBatch(batch);
				}
				
				else {
					
					throwBindException(INVALID_BATCH_NAME, batchName);
				}}
			else
				{throwBindException("batch can not be empty", batchName);}
				
				
				
				// The name and category checks and the default code of 1000 follow the same rules
				// as on the applicant path.
				if (scholarship != null) {
					if(!scholarship.getScholarshipName().equals(bursaryName)) {
						throwBindException(INVALID_SCHOLARSHIP_CODE, fieldSet.readString(BURSARY_NAME_ID));
					}
					else if(!scholarship.getScholarshipCategory().toString().equalsIgnoreCase(scholarshipCategory)) {
						throwBindException(INVALID_SCHOLARSHIP_CATEGORY, fieldSet.readString(SCHOLARSHIP_CATEGORY));
					}
					else scholarshipNominateOrAward.setScholarship(scholarship);
					if (scholarship.getId()!=null) {
						ScholarshipNominateOrAward  snoa=scholarshipNominateOrAwardService.findByScholarshipId(scholarship.getId());
						if (snoa == null || snoa.getCode()==null) {
							scholarshipNominateOrAward.setCode(Long.valueOf(1000));
						}
					}
				}else {
					throwBindException(INVALID_SCHOLARSHIP_CODE, fieldSet.readString(BURSARY_NAME_ID));
				}
				
				

				if (ay != null && ay.getAccountingYear() != null) {
					scholarshipNominateOrAward.setAccountingYear(ay);

				} else {
					throwBindException(INVALID_ACCOUNTING_YEAR, fieldSet.readString(ACCOUNTING_YEAR));
				}

				if (scholarshipCategory != null && !scholarshipCategory.equalsIgnoreCase("NOMINATION") && !scholarshipCategory.equalsIgnoreCase("NSFAS") && !scholarshipCategory.equalsIgnoreCase("NRF")) {
					throwBindException(INVALID_SCHOLARSHIP_CATEGORY, fieldSet.readString(SCHOLARSHIP_CATEGORY));
				}
				String status = fieldSet.readString(STATUS).trim();
				String amount = fieldSet.readString(AMOUNT).trim();
				String reason = fieldSet.readString(REASON).trim();
				String transectionId = fieldSet.readString(TRANSECTION_ID).trim();
				// A non-empty transaction ID is resolved and must match exactly, whatever the
				// mandatory flag. An empty one fails only when the student header marks it
				// mandatory.
				if(transectionId !=null && StringUtils.isNotEmpty(transectionId) && !(loaderHeaderCodeMapStudent.get("TRANSACTION_ID").getIsMandatory().equals(true))) {
					CostCentreChildTransaction  costCenterchildtransection = costCentreChildTransactionService.findBytransectionIdName(transectionId);
					if(costCenterchildtransection !=null && costCenterchildtransection.getCode().equals(transectionId))
					{
						scholarshipNominateOrAward.setCostCentreChildTransaction(costCenterchildtransection);
					}
					else {
						throwBindException(INVALID_TRANSECTION_ID, fieldSet.readString(TRANSECTION_ID));
					}
				}else if(transectionId !=null && StringUtils.isNotEmpty(transectionId) && (loaderHeaderCodeMapStudent.get("TRANSACTION_ID").getIsMandatory().equals(true))){
					CostCentreChildTransaction  costCenterchildtransection = costCentreChildTransactionService.findBytransectionIdName(transectionId);
					if(costCenterchildtransection !=null && costCenterchildtransection.getCode().equals(transectionId))
					{
						scholarshipNominateOrAward.setCostCentreChildTransaction(costCenterchildtransection);
					}
					else {
						throwBindException(INVALID_TRANSECTION_ID, fieldSet.readString(TRANSECTION_ID));
					}
				}else if((transectionId == null ||!StringUtils.isNotEmpty(transectionId))&& (loaderHeaderCodeMapStudent.get("TRANSACTION_ID")!=null && loaderHeaderCodeMapStudent.get("TRANSACTION_ID").getIsMandatory().equals(true))) {
					throwBindException(EMPTY_TRANSECTION_ID, fieldSet.readString(TRANSECTION_ID));
				}
				
				// Status handling for students matches the applicant path, with one extra
				// inactive-student check before the amount is validated.
				if (status != null && StringUtils.isNotEmpty(status)) {
					if (status.equals("AWARDED")) {
						
						// The student's existing awards and raise requests for this scholarship
						// and accounting year feed the same exclusivity validation, keyed by
						// student instead of applicant.
						List<ScholarshipNominateOrAward> scholarshipNominateOrAwardList = scholarshipNominateOrAwardDAO
								.findAllScholarshipDetailsById(
										scholarshipNominateOrAward.getStudent().getId(),
										null,scholarshipNominateOrAward.getScholarship().getId(),
										scholarshipNominateOrAward.getAccountingYear().getId());
						
						List<ScholarshipRaiseRequest> scholarshipRaiseRequestList = scholarshipRaiseRequestDAO
								.findAllScholarshipDetailsById(
										scholarshipNominateOrAward.getStudent().getId(),
										null,
										scholarshipNominateOrAward.getScholarship().getId(),
										scholarshipNominateOrAward.getAccountingYear().getId());
						
						if (CollectionUtils.isNotEmpty(scholarshipNominateOrAwardList)
								|| CollectionUtils.isNotEmpty(scholarshipRaiseRequestList)) {
							try {
								scholarshipNominateOrAwardService.validateWithAccountingYearSetup(
										scholarshipNominateOrAward.getScholarship().getId(),
										scholarshipNominateOrAwardList, scholarshipRaiseRequestList);
							} catch (Exception e) {
								throwBindException(
										SELECTED_SCHOLARSHIP_IS_EXCLUSIVE_TO_OTHERS_CAN_NOT_BE_PROCESSED,
										"");
							}
						}

						// Applies only when an existing record was found. The record is reloaded,
						// along with its student, admission and scholarship. If the student or the
						// admission is inactive and the scholarship does not allow inactive
						// students, the row is rejected with the student's print name.
						if(temp!=null && temp.getId()!=null) {
							ScholarshipNominateOrAward scholarshipNominateOrAwardTemp = scholarshipNominateOrAwardDAO.findById(temp.getId());
							if(scholarshipNominateOrAwardTemp!=null && scholarshipNominateOrAwardTemp.getAdmission()!=null && scholarshipNominateOrAwardTemp.getAdmission().getId()!=null
								&& scholarshipNominateOrAwardTemp.getStudent()!=null && scholarshipNominateOrAwardTemp.getStudent().getId()!=null
								&& scholarshipNominateOrAwardTemp.getScholarship()!=null && scholarshipNominateOrAwardTemp.getScholarship().getId()!=null	) {
								Student studentTemp = studentService.findById(scholarshipNominateOrAwardTemp.getStudent().getId());
								Admission admissionTemp = admissionService.findById(scholarshipNominateOrAwardTemp.getAdmission().getId());
								Scholarship schTemp= scholarshipService.findById(scholarshipNominateOrAwardTemp.getScholarship().getId());
								
								if(studentTemp!=null && admissionTemp!=null && schTemp!=null) {
									if(studentTemp.getStatus()==false || admissionTemp.getActiveStatus()==false) {
										if(schTemp.getWhetherAllowInactiveStudents()==false) {
											throwBindException("Can't process, the selected scholarship is not allowed for inactive students",studentTemp.getPrintName());
										}
									}
								}
							}
						}
						
						// The amount rules match the applicant path: digits or a parseable double,
						// non-empty, and zero or more.
						if ((amount.chars().allMatch(Character::isDigit) || isDouble(amount)) && (amount != null)
								&& StringUtils.isNotEmpty(amount) && Double.valueOf(amount) >= 0) {

							if (scholarship.getScholarshipAmountType().getCodeName().equals("FIX")) {
								if ( Double.valueOf(amount).equals(scholarship.getMaxAmountPerStudent().doubleValue())) {
									scholarshipNominateOrAward.setAmount(Double.valueOf(amount));
									scholarshipNominateOrAward.setStatus(ScholarshipNominateOrAwardStatus.ACCEPTANCE_PENDING);
								} else {
									throwBindException(AMOUNT_UNCHANGEABLE, fieldSet.readString(AMOUNT));
								}

							} else if (scholarship.getScholarshipAmountType().getCodeName().equals("ADH")) {
								
								// For ADH, the student's earlier amounts for this scholarship plus
								// the new amount must not exceed the per-student maximum. Only the
								// new amount is stored on the award.
								Double sumOfAmount = scholarshipNominateOrAwardDAO.findAmount(studentId, null, scholarshipId, null, null);
								Double amountInDouble = Double.valueOf(amount);
								if(sumOfAmount !=null) {
									amountInDouble = amountInDouble + sumOfAmount;
								}

								if ( amountInDouble <= Double.valueOf(scholarship.getMaxAmountPerStudent().doubleValue())) {
									scholarshipNominateOrAward.setAmount(Double.valueOf(amount));
									scholarshipNominateOrAward.setStatus(ScholarshipNominateOrAwardStatus.ACCEPTANCE_PENDING);
								} else {
									// The message names the student ID and name and the
									// scholarship cell from the row.
									String AMOUNT_EXCEEDED = "Can't proceed, You have exceeded the per-student amount limit for the " + fieldSet.readString(STUDENT_ID).trim() + "/" +fieldSet.readString(STUDENT_NAME).trim() + " for " +	fieldSet.readString(BURSARY_NAME_ID).trim();
									throwBindException(AMOUNT_EXCEEDED, fieldSet.readString(AMOUNT));
								}
							}

						} else {
							throwBindException(INVALID_AMOUNT, fieldSet.readString(AMOUNT));
						}
					}

					else if (status.equals("REJECTED")) {
						// The rejection reason must equal a stored value exactly. If several
						// match, the last one in the list is attached.
						if (reason != null && StringUtils.isNotEmpty(reason)) {
							List<AwardRejectionReason> reasonList = awardRejectionReasonService.findAll();
							boolean reasonFound = false;
							for (AwardRejectionReason awardRejectionReason : reasonList) {
								if (awardRejectionReason.getValue().equals(reason)) {
									scholarshipNominateOrAward.setStatus(ScholarshipNominateOrAwardStatus.REJECTED);
									scholarshipNominateOrAward.setAwardRejectionReason(awardRejectionReason);
									reasonFound = true;
								}
							}
							if (!reasonFound) {
								throwBindException(INVALID_REJECTION_REASON, fieldSet.readString(REASON));
							}
						} else {
							throwBindException(INVALID_REASON, fieldSet.readString(REASON));
						}
					} else {
						throwBindException(INVALID_STATUS, fieldSet.readString(STATUS));
					}
				} else {
					throwBindException(INVALID_STATUS, fieldSet.readString(STATUS));
				}
			} else {
				throwBindException(INVALID_APPLICABLE_FOR, fieldSet.readString(APPLICABLE_FOR));
			}

			// Data rows are numbered with the header as row 1, so the first data row, seen when
			// rowNumber is 1, gets 2.
			scholarshipNominateOrAward.setRowNumber(rowNumber + 1);
		}
		// Incremented on every completed call, including the header call, so the next call is
		// treated as a data row.
		rowNumber++;
		return scholarshipNominateOrAward;
	}

	/**
	 * Returns the text after the first occurrence of separator in the trimmed value. The separator
	 * is used as a regular expression, and "/" and " / " match literally. "P01/BSc/Hons" gives
	 * "BSc", and the third part is ignored. A value with no separator is rejected with the given
	 * message.
	 */
	private String secondPart(String value, String separator, String message) throws BindException {
		String[] parts = value.trim().split(separator);
		if (parts.length < 2) {
			throwBindException(message, value);
		}
		return parts[1];
	}

	/**
	 * True when Double.parseDouble accepts the string, which includes forms like "12.5" and "1e3".
	 * Only NumberFormatException is caught, so a null argument propagates the NullPointerException
	 * that parseDouble throws.
	 */
	public static boolean isDouble(String str) {
		try {
			Double.parseDouble(str);
		} catch (NumberFormatException e) {
			return false;
		}
		return true;
	}
}
