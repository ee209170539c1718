package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.enumeration.CourseType;
import in.oblaro.academia.server.entity.AcademicTerm;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.CreditFeeMapping;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.PaymentGroup;
import in.oblaro.academia.server.entity.PaymentTerm;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramGroup;
import in.oblaro.academia.server.entity.SeatType;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AcademicTermService;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.PaymentGroupService;
import in.oblaro.academia.server.service.PaymentTermService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ProgramGroupService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.SeatTypeService;

import java.util.Map;

import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

/**
 * Maps one row of a bulk credit-fee upload onto a CreditFeeMapping for a Spring Batch file reader.
 * The first row passed in is treated as the header and comes back as an empty mapping. Each later
 * row carries hidden id columns next to the names a user sees. Each id is resolved through its
 * service, and the stored name must equal the visible cell, or the row fails with a BindException.
 * Header labels and mandatory flags come from the loader header configuration, chosen by the
 * logged-in academy location's terminology.
 */
public class CreditFeeMappingMapper extends CommonLoaderMapper implements FieldSetMapper<CreditFeeMapping> {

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
	private ProgramGroupService programGroupService;
	@Autowired
	private PaymentTermService paymentTermService;
	@Autowired
	private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;
	@Autowired
	private SeatTypeService seatTypeService;
	@Autowired
	private PaymentGroupService paymentGroupService;
	@Autowired
	private AcademicTermService academicTermService;
	@Autowired
	AcademyLocationService academyLocationService;

	/**
	 * Keyed by header code such as "PROGRAM" or "PAYMENT_GROUP". It is reloaded on every data row
	 * and never read before the first data row has set it.
	 */
	private Map<String, LoaderHeader> loaderHeaderCodeMap = null;
	private static final String IMPORT_UTILITY_MASTER_CODE = "bulkCreditFeeMapping";

	/**
	 * Column positions in the row. Positions 0 to 8 hold the hidden numeric ids and 9 to 20 hold
	 * the visible values checked against them.
	 */
	private static final int PROGRAM_ID_HIDDEN = 0;
	private static final int BATCH_ID_HIDDEN = 1;
	private static final int PERIOD_ID_HIDDEN = 2;
	private static final int SEAT_TYPE_ID_HIDDEN = 3;
	private static final int ACADEMY_LOCATION_ID = 4;
	private static final int ACADEMIC_TERM_ID = 5;
	private static final int PROGRAM_GROUP_ID = 6;
	private static final int PAYMENT_GROUP_ID = 7;
	private static final int PAYMENT_TERM_ID = 8;
	private static final int COURSE_TYPE = 9;
	private static final int ACADEMY_LOCATION = 10;
	private static final int ACADEMIC_TERM = 11;
	private static final int PROGRAM_GROUP = 12;
	private static final int PROGRAM = 13;
	private static final int BATCH = 14;
	private static final int PERIOD = 15;
	private static final int SEAT_TYPE = 16;
	private static final int PAYMENT_GROUP = 17;
	private static final int PAYMENT_TERM = 18;
	private static final int AMOUNT_PER_CREDIT = 19;
	private static final int ALLOW_ADDITIONAL_COURSE_BILLING = 20;

	private static final String INVALID_ACADEMY_LOCATION_NAME = "Academy Location is Invalid";
	private static final String INVALID_ACADEMIC_TERM = "Academic Term Name is Invalid";
	private static final String INVALID_PROGRAM_GROUP = "Program Group Name is Invalid";
	private static final String INVALID_PROGRAM = "Program Name is Invalid";
	private static final String INVALID_PAYMENT_TERM_NAME = "Payment Term Name is Invalid";
	private static final String INVALID_BATCH_NAME = "Batch Name is Invalid";
	private static final String INVALID_PERIOD_NAME = "Period is Invalid";
	private static final String INVALID_SEAT_TYPE = "Seat Type is Invalid";
	private static final String INVALID_PAYMENT_GROUP_NAME = "Payment Group Name is Invalid";
	private static final String INVALID_AMOUNT_PER_CREDIT = "Amount Per Credit is Invalid or Null";
	private static final String INVALID_ALLOW_ADDITIONAL_COURSE_BILLING = "Allow Additional Course Billing is Invalid or Null";
	private static final String INVALID_COURSE_TYPE = "The Course Type Selected is Invalid or Null";

	/**
	 * Counts every call on this instance, the header row included. Only the value 0 marks the
	 * header, so the mapper relies on being called once per line in file order.
	 */
	private int rowNumber = 0;

	@Override
	public CreditFeeMapping mapFieldSet(FieldSet lineNo) throws BindException {
		CreditFeeMapping creditFeeMapping = new CreditFeeMapping();
		// For the first call (rowNumber 0) the whole block is skipped, and a CreditFeeMapping with
		// nothing set is returned.
		if (this.rowNumber != 0) {
			Long loginALId = this.academiaHelper.getLoggedInAcademyLocationId();
			AcademyLocation academyLocation = this.academylocationService.findById(loginALId);
			String terminology = academyLocation.getTerminology().getCodeName();
			// Only a terminology code name equal to "School", ignoring case, selects the school
			// header set; any other value selects the other set.
			boolean isSchool = "School".equalsIgnoreCase(terminology) ? true : false;
			this.loaderHeaderCodeMap = this.loaderHeaderService.findAllCodeMapByTerminologyAndLoaderCode(isSchool,
					IMPORT_UTILITY_MASTER_CODE);

			// Each required visible column is passed with its configured header label to
			// emptyString from the parent mapper. The header code here is "COURSE_TYPE_HEADER",
			// not "COURSE_TYPE".
			emptyString(this.loaderHeaderCodeMap.get("COURSE_TYPE_HEADER").getHeaderLabel(), lineNo.readString(COURSE_TYPE));
			emptyString(this.loaderHeaderCodeMap.get("ACADEMY_LOCATION").getHeaderLabel(), lineNo.readString(ACADEMY_LOCATION));
			emptyString(this.loaderHeaderCodeMap.get("ACADEMIC_TERM").getHeaderLabel(), lineNo.readString(ACADEMIC_TERM));
			emptyString(this.loaderHeaderCodeMap.get("PROGRAM_GROUP").getHeaderLabel(), lineNo.readString(PROGRAM_GROUP));
			emptyString(this.loaderHeaderCodeMap.get("PROGRAM").getHeaderLabel(), lineNo.readString(PROGRAM));
			emptyString(this.loaderHeaderCodeMap.get("BATCH").getHeaderLabel(), lineNo.readString(BATCH));
			emptyString(this.loaderHeaderCodeMap.get("PERIOD").getHeaderLabel(), lineNo.readString(PERIOD));
			emptyString(this.loaderHeaderCodeMap.get("SEAT_TYPE").getHeaderLabel(), lineNo.readString(SEAT_TYPE));
			// Payment group, payment term and the billing flag are checked only when their header
			// is configured as mandatory, so they may be blank otherwise.
			if(this.loaderHeaderCodeMap.get("PAYMENT_GROUP").getIsMandatory()) {
				emptyString(this.loaderHeaderCodeMap.get("PAYMENT_GROUP").getHeaderLabel(), lineNo.readString(PAYMENT_GROUP));
			}
			if(this.loaderHeaderCodeMap.get("PAYMENT_TERM").getIsMandatory()) {
				emptyString(this.loaderHeaderCodeMap.get("PAYMENT_TERM").getHeaderLabel(), lineNo.readString(PAYMENT_TERM));
			}
			if (this.loaderHeaderCodeMap.get("ALLOW_ADDITIONAL_COURSE_BILLING").getIsMandatory()) {
			emptyString(this.loaderHeaderCodeMap.get("ALLOW_ADDITIONAL_COURSE_BILLING").getHeaderLabel(), lineNo.readString(ALLOW_ADDITIONAL_COURSE_BILLING));
			}
			emptyString(this.loaderHeaderCodeMap.get("AMOUNT_PER_CREDIT").getHeaderLabel(), lineNo.readString(AMOUNT_PER_CREDIT));
			
			// The hidden ids are parsed with no guard, so a blank or non-numeric id here throws
			// NumberFormatException and not a BindException.
			Long programId = Long.parseLong(lineNo.readString(PROGRAM_ID_HIDDEN));
			Long batchId = Long.parseLong(lineNo.readString(BATCH_ID_HIDDEN));
			Long periodId = Long.parseLong(lineNo.readString(PERIOD_ID_HIDDEN));
			Long seatTypeId = Long.parseLong(lineNo.readString(SEAT_TYPE_ID_HIDDEN));
			Long academyLocationId = Long.parseLong(lineNo.readString(ACADEMY_LOCATION_ID));
			Long academicTermId = Long.parseLong(lineNo.readString(ACADEMIC_TERM_ID));
			Long programGroupId = Long.parseLong(lineNo.readString(PROGRAM_GROUP_ID));
			// Payment ids default to 0 and are parsed only when both hidden payment ids are
			// present. For example, term id "5" with a blank group id leaves both at 0 and both
			// names null.
			Long paymentGroupId = 0l;
			Long paymentTermId = 0l;
			if(!lineNo.readString(PAYMENT_TERM_ID).isEmpty() && !lineNo.readString(PAYMENT_GROUP_ID).isEmpty()) {
			paymentTermId = Long.parseLong(lineNo.readString(PAYMENT_TERM_ID));
			paymentGroupId = Long.parseLong(lineNo.readString(PAYMENT_GROUP_ID));
			}
			String courseType = lineNo.readString(COURSE_TYPE);
			String academyLocationName = lineNo.readString(ACADEMY_LOCATION);
			String academicTermName = lineNo.readString(ACADEMIC_TERM);
			String programGroupName = lineNo.readString(PROGRAM_GROUP);
			String programName = lineNo.readString(PROGRAM);
			String batchName = lineNo.readString(BATCH);
			String periodName = lineNo.readString(PERIOD);
			String seatTypeName = lineNo.readString(SEAT_TYPE);
			String allowAdditionalCourseBillingString= lineNo.readString(ALLOW_ADDITIONAL_COURSE_BILLING);
			String paymentGroupName = null;
			String paymentTermName = null;
			
				if(!lineNo.readString(PAYMENT_TERM_ID).isEmpty() && !lineNo.readString(PAYMENT_GROUP_ID).isEmpty()) {
					paymentGroupName = lineNo.readString(PAYMENT_GROUP);
					paymentTermName = lineNo.readString(PAYMENT_TERM);
				}
				
			// A blank amount stays 0.0. "12.5" becomes 12.5, while "-5" or "abc" both end in the
			// invalid-amount BindException.
			Double amountPerCredit = 0.00;
			if (!lineNo.readString(AMOUNT_PER_CREDIT).isEmpty()) {
				try {
					amountPerCredit = Double.parseDouble(lineNo.readString(AMOUNT_PER_CREDIT));
					if (amountPerCredit < 0.00) {
						throwBindException(INVALID_AMOUNT_PER_CREDIT, lineNo.readString(AMOUNT_PER_CREDIT));
					} 
				}catch(NumberFormatException e){
					// The parse failure is turned into the same bind error as a negative amount,
					// so the row is reported under the amount header either way.
					throwBindException(INVALID_AMOUNT_PER_CREDIT, lineNo.readString(AMOUNT_PER_CREDIT));
				}
				
			}
			// Only "Yes" or "No", in any case, is accepted. "yes" sets true and "NO" sets false.
			Boolean allowAdditionalCourseBilling = false;
			if(!lineNo.readString(ALLOW_ADDITIONAL_COURSE_BILLING).isEmpty()) {
			try {
			if (!allowAdditionalCourseBillingString.equalsIgnoreCase("Yes") && !allowAdditionalCourseBillingString.equalsIgnoreCase("No")) {
				throwBindException(INVALID_ALLOW_ADDITIONAL_COURSE_BILLING, lineNo.readString(ALLOW_ADDITIONAL_COURSE_BILLING));
				
			}
				if (allowAdditionalCourseBillingString.equalsIgnoreCase("Yes")) {
					 allowAdditionalCourseBilling = true;
				}
			}catch(NumberFormatException e){
				throwBindException(INVALID_ALLOW_ADDITIONAL_COURSE_BILLING, lineNo.readString(ALLOW_ADDITIONAL_COURSE_BILLING));
			}
			// The setter is reached only for a non-empty cell, so a blank cell leaves the
			// mapping's flag as the entity's own default.
			creditFeeMapping.setAllowAdditionalCourseBilling(allowAdditionalCourseBilling);
			}
			// Each check below looks up the entity by its hidden id and compares the stored name
			// with the visible cell using case-sensitive equals. A row whose id and name point to
			// different records is rejected at the first mismatch, in this order: location, course
			// type, term, program group, program, batch, period, seat type, payment group, payment
			// term.
			AcademyLocation academy = this.academyLocationService.findById(academyLocationId);
			if (!academy.getDisplayName().equals(academyLocationName)) {
				throwBindException(INVALID_ACADEMY_LOCATION_NAME, lineNo.readString(ACADEMY_LOCATION));
			}
				// Course type is matched by enum name, ignoring case. "repeat" maps to REPEAT, and
				// anything other than REGULAR or REPEAT raises the course-type error.
				if (!CourseType.REGULAR.name().equalsIgnoreCase(courseType)
						&& !CourseType.REPEAT.name().equalsIgnoreCase(courseType)) {
					throwBindException(INVALID_COURSE_TYPE, lineNo.readString(COURSE_TYPE));
				} else if (CourseType.REGULAR.name().equalsIgnoreCase(courseType)) {
					creditFeeMapping.setCourseType(CourseType.REGULAR);
				} else if (CourseType.REPEAT.name().equalsIgnoreCase(courseType)) {
					creditFeeMapping.setCourseType(CourseType.REPEAT);
				}
			// The academic term, like the entities after it, is dereferenced straight away, so a
			// lookup that returns null fails with a NullPointerException, not a bind error.
			AcademicTerm academicTerm = this.academicTermService.findById(academicTermId);
			if (!academicTerm.getValue().equals(academicTermName)) {
				throwBindException(INVALID_ACADEMIC_TERM, lineNo.readString(ACADEMIC_TERM));
			}
			ProgramGroup programGroup = this.programGroupService.findById(programGroupId);
			if (!programGroup.getGroupName().equals(programGroupName)) {
				throwBindException(INVALID_PROGRAM_GROUP, lineNo.readString(PROGRAM_GROUP));
			}
			Program program = this.programService.findById(programId);
			// The program is matched on its print name, not on any other name field.
			if (!program.getProgramNameToBePrint().equals(programName)) {
				throwBindException(INVALID_PROGRAM, lineNo.readString(PROGRAM));
			}
			Batch batchDetail = this.batchService.findById(batchId);
			if (!batchDetail.getBatchName().equals(batchName)) {
				throwBindException(INVALID_BATCH_NAME, lineNo.readString(BATCH));
			}
			// The period id resolves to a program batch period configuration, and its period name
			// is what the PERIOD cell must match.
			ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = this.programBatchPeriodConfigurationService.findById(periodId);
			if (!programBatchPeriodConfiguration.getProgramPeriodName().equals(periodName)) {
				throwBindException(INVALID_PERIOD_NAME, lineNo.readString(PERIOD));
			}
			SeatType seatType = this.seatTypeService.findById(seatTypeId);
			if (!seatType.getSeatName().equals(seatTypeName)) {
				throwBindException(INVALID_SEAT_TYPE, lineNo.readString(SEAT_TYPE));
			}
			// When the payment ids were absent, the lookup runs with id 0. The name is compared
			// only if an entity comes back, and in that case a null expected name never matches.
			PaymentGroup paymentGroup = this.paymentGroupService.findById(paymentGroupId);
			if(paymentGroup != null) {
			if (!paymentGroup.getName().equals(paymentGroupName)) {
				throwBindException(INVALID_PAYMENT_GROUP_NAME, lineNo.readString(PAYMENT_GROUP));
			}
			}
			PaymentTerm paymentTerm = this.paymentTermService.findById(paymentTermId);
			// The payment term follows the same rule as the payment group: it is compared only
			// when found, and a found term with a null expected name is rejected.
			if(paymentTerm != null) {
			if (!paymentTerm.getName().equals(paymentTermName)) {
				throwBindException(INVALID_PAYMENT_TERM_NAME, lineNo.readString(PAYMENT_TERM));
			}
			}
			// The program, batch, period, seat type and amount are always set on a data row that
			// passed every check.
			creditFeeMapping.setProgram(program);
			creditFeeMapping.setBatch(batchDetail);
			creditFeeMapping.setPeriod(programBatchPeriodConfiguration);
			creditFeeMapping.setSeatType(seatType);
			creditFeeMapping.setAmountPerCredit(amountPerCredit);
			// Payment group and term are attached only as a pair, when both were found with
			// non-null ids. Otherwise neither is set, even if one of them resolved.
			if(paymentGroup != null && paymentTerm != null && paymentGroup.getId() != null && paymentTerm.getId() != null) {
				creditFeeMapping.setPaymentGroup(paymentGroup);
				creditFeeMapping.setPaymentTerm(paymentTerm);
			}
		}
		// Incremented for the header call too, so the second call is the first one validated.
		this.rowNumber++;
		return creditFeeMapping;
	}
}
