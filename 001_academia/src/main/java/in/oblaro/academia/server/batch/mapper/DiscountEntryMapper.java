/*
 * Turns one row of a discount import file into a DiscountEntryModel, as the field-set mapper of a
 * Spring Batch read step. Each call loads the column labels for the "discountEntry" loader, runs
 * emptyString on nine of the ten columns and splits the student column. It then resolves the
 * student, bill, fee plan, fee head and discount code through their services and fetches the bill
 * fee plan rule stage for that bill, head and plan. The balance and discount amounts are checked
 * against that stage's balance, the date is converted, and the results fill a new model.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.DiscountCode;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.DiscountEntryModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.BillFeePlanRuleStageService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.DiscountCodeService;
import in.oblaro.academia.server.service.FeeHeadService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.UserService;

import java.util.Date;
import java.util.Map;

import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

/**
 * Invalid values go to the inherited throwBindException, with the column's configured label plus
 * IS_NOT_VALID and the offending value.
 */
public class DiscountEntryMapper extends CommonLoaderMapper implements FieldSetMapper<DiscountEntryModel> {

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private AcademyLocationService academyLocationService;

	@Autowired
	private AcademyLocationService academylocationService;

	@Autowired
	private LoaderHeaderService loaderHeaderService;

	@Autowired
	private StudentService studentService;

	@Autowired
	private BillHeaderService billHeaderService;

	@Autowired
	private FeePlanService feePlanService;

	@Autowired
	private FeeHeadService feeHeadService;

	@Autowired
	private DiscountCodeService discountCodeService;

	@Autowired
	private UserService userService;

	@Autowired
	private StaffService staffService;

	@Autowired
	private BillFeePlanRuleStageService billFeePlanRuleStageService;

	@Autowired
	private CommonCodeImportUtility commonCodeImportUtility;

	/**
	 * Keyed by header code, such as "BILL_NO"; the values supply the labels used in messages. It
	 * is reloaded at the start of every mapFieldSet call.
	 */
	private Map<String, LoaderHeader> loaderHeaderCodeMapCourseFeeDefinition = null;

	/**
	 * Loader code passed to findAllCodeMapByTerminologyAndLoaderCode to pick this import's
	 * headers.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "discountEntry";

	/**
	 * Zero-based column positions in each row, in file order.
	 */
	private static final int STUDENT_ID = 0;
	private static final int BILL_NO = 1;
	private static final int FEE_PLAN_ID = 2;
	private static final int FEE_PLAN_NAME = 3;
	private static final int FEE_HEAD_NAME = 4;
	private static final int BALANCE_AMOUNT = 5;
	private static final int DISCOUNT_CODE = 6;
	private static final int DISCOUNT_AMOUNT = 7;
	private static final int DISCOUNT_DATE = 8;
	private static final int DISCOUNT_REMARK = 9;

	/**
	 * Keys into the header map, not column text; each lookup's getHeaderLabel() gives the wording
	 * used in messages.
	 */
	private static final String STUDENT_ID_HEADER = "STUDENT_ID";
	private static final String BILL_NO_HEADER = "BILL_NO";
	private static final String FEE_PLAN_ID_HEADER = "FEE_PLAN_ID";
	private static final String FEE_PLAN_NAME_HEADER = "FEE_PLAN_NAME";
	private static final String FEE_HEAD_NAME_HEADER = "FEE_HEAD_NAME";

	private static final String DISCOUNT_CODE_HEADER = "DISCOUNT_CODE";
	private static final String DISCOUNT_AMOUNT_HEADER = "DISCOUNT_AMOUNT";
	private static final String BALANCE_AMOUNT_HEADER = "BALANCE_AMOUNT";
	private static final String DISCOUNT_DATE_HEADER = "DISCOUNT_DATE";
	private static final String DISCOUNT_REMARK_HEADER = "DISCOUNT_REMARK";

	/**
	 * Message suffixes; IS_NOT_VALID is appended to a header label, giving, for a label "Bill No",
	 * "Bill No is not valid".
	 */
	private static final String CANNOT_BE_EMPTY = " can't be empty or Null";
	private static final String IS_NOT_VALID = " is not valid";
	private static final String PLEASE_DEFINE_AMOUNT_PER_CREDIT = "Please Define Amount Per Credit ";

	private int rowNumber = 0;

	@Override
	public DiscountEntryModel mapFieldSet(FieldSet fieldSet) throws BindException {
		// The location comes from the logged-in session, so it is resolved on every row.
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = this.academylocationService.findById(academyLocationId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology) ? true : false;

		// The header map is fetched before any column check, because every check below takes its
		// label from it.
		loaderHeaderCodeMapCourseFeeDefinition = this.loaderHeaderService
				.findAllCodeMapByTerminologyAndLoaderCode(true, IMPORT_UTILITY_MASTER_CODE);

		// Only DISCOUNT_REMARK is left out of these emptyString checks, so the remark may be
		// blank.
		this.emptyString(this.loaderHeaderCodeMapCourseFeeDefinition.get(STUDENT_ID_HEADER).getHeaderLabel(),
				fieldSet.readString(STUDENT_ID));
		this.emptyString(this.loaderHeaderCodeMapCourseFeeDefinition.get(BILL_NO_HEADER).getHeaderLabel(),
				fieldSet.readString(BILL_NO));
		this.emptyString(this.loaderHeaderCodeMapCourseFeeDefinition.get(FEE_PLAN_ID_HEADER).getHeaderLabel(),
				fieldSet.readString(FEE_PLAN_ID));
		this.emptyString(this.loaderHeaderCodeMapCourseFeeDefinition.get(FEE_PLAN_NAME_HEADER).getHeaderLabel(),
				fieldSet.readString(FEE_PLAN_NAME));
		this.emptyString(this.loaderHeaderCodeMapCourseFeeDefinition.get(FEE_HEAD_NAME_HEADER).getHeaderLabel(),
				fieldSet.readString(FEE_HEAD_NAME));
		this.emptyString(this.loaderHeaderCodeMapCourseFeeDefinition.get(DISCOUNT_CODE_HEADER).getHeaderLabel(),
				fieldSet.readString(DISCOUNT_CODE));
		this.emptyString(this.loaderHeaderCodeMapCourseFeeDefinition.get(DISCOUNT_AMOUNT_HEADER).getHeaderLabel(),
				fieldSet.readString(DISCOUNT_AMOUNT));
		this.emptyString(this.loaderHeaderCodeMapCourseFeeDefinition.get(BALANCE_AMOUNT_HEADER).getHeaderLabel(),
				fieldSet.readString(BALANCE_AMOUNT));
		this.emptyString(this.loaderHeaderCodeMapCourseFeeDefinition.get(DISCOUNT_DATE_HEADER).getHeaderLabel(),
				fieldSet.readString(DISCOUNT_DATE));
		

		// Splitting on "/" drops trailing empty parts, so "ST01/" yields one element and "ST01"
		// yields one as well; both reach the length check.
		fieldSet.readString(STUDENT_ID).trim();
		// the student column holds "code/name"
		String[] studentParts = fieldSet.readString(STUDENT_ID).trim().split("/");
		if (studentParts.length < 2) {
			this.throwBindException(this.loaderHeaderCodeMapCourseFeeDefinition.get(STUDENT_ID_HEADER).getHeaderLabel()
					+ IS_NOT_VALID, fieldSet.readString(STUDENT_ID).trim());
		}
		String studentCode = studentParts[0];
		// The column must contain "/", or the row is rejected with a BindException. A name that
		// itself contains "/" keeps only its first segment.
		String studentName = studentParts[1];

		// Each column is trimmed before lookup, so "  B-100 " is searched as "B-100".
		String billNo = fieldSet.readString(BILL_NO).trim();
		String feePlanId = fieldSet.readString(FEE_PLAN_ID).trim();
		String feePlanName = fieldSet.readString(FEE_PLAN_NAME).trim();
		String feeHeadName = fieldSet.readString(FEE_HEAD_NAME).trim();
		String balanceAmount = fieldSet.readString(BALANCE_AMOUNT).trim();
		String discountCode = fieldSet.readString(DISCOUNT_CODE).trim();
		String discountAmount = fieldSet.readString(DISCOUNT_AMOUNT).trim();
		String discountDate = fieldSet.readString(DISCOUNT_DATE).trim();
		String discountRemark = fieldSet.readString(DISCOUNT_REMARK).trim();
		
		// The lookups run in column order, so when several columns are wrong the first reported is
		// the student, then bill, fee plan, fee head, discount code.
		Student student = this.studentService.findByStudentCode(studentCode);
		if (student == null) {
			this.throwBindException(this.loaderHeaderCodeMapCourseFeeDefinition.get(STUDENT_ID_HEADER).getHeaderLabel()
					+ IS_NOT_VALID, studentCode);
		}
		BillHeader billHeader = this.billHeaderService.findByBillNo(billNo);
		if (billHeader == null) {
			this.throwBindException(this.loaderHeaderCodeMapCourseFeeDefinition.get(BILL_NO_HEADER).getHeaderLabel()
					+ IS_NOT_VALID, billNo);
		}
		FeePlan feePlan = this.feePlanService.findByFeePlanId(feePlanId);
		if (feePlan == null) {
			this.throwBindException(this.loaderHeaderCodeMapCourseFeeDefinition.get(FEE_PLAN_ID_HEADER).getHeaderLabel()
					+ IS_NOT_VALID, feePlanId);
		}
		
		
		
		// Fee head is resolved by name to an id only; the name itself is what goes into the model.
		Long feeHeadId=this.feeHeadService.findFeeHeadIdByFeeHeadName(feeHeadName);
		if (feeHeadId == null) {
			this.throwBindException(this.loaderHeaderCodeMapCourseFeeDefinition.get(FEE_HEAD_NAME_HEADER).getHeaderLabel()
					+ IS_NOT_VALID, feeHeadName);
		}

		DiscountCode code = this.discountCodeService.findByCode(discountCode);
		if (code == null) {
			this.throwBindException(this.loaderHeaderCodeMapCourseFeeDefinition.get(DISCOUNT_CODE_HEADER).getHeaderLabel()
					+ IS_NOT_VALID, discountCode);
		}
		
		// The stage is looked up by bill id, fee head id and fee plan id together, and its balance
		// drives both amount checks below.
		BillFeePlanRuleStage stage = this.billFeePlanRuleStageService.findForDiscount(billHeader.getId(), feeHeadId, feePlan.getId());
		
		// A balance that does not parse as a double is reported with the same message as one that
		// parses but does not match.
		if(isValidDoubleValue(balanceAmount)) {
			double balanceAmountValue = Double.parseDouble(balanceAmount);
			// The comparison is exact on the parsed value, so "500.00" matches a stored balance of
			// 500.0 while "500.01" does not.
			if(!stage.getBalanceAmount().equals(balanceAmountValue)) {
				this.throwBindException(this.loaderHeaderCodeMapCourseFeeDefinition.get(BALANCE_AMOUNT_HEADER).getHeaderLabel()
						+ IS_NOT_VALID, balanceAmount);
			}
			
		}else {
			this.throwBindException(this.loaderHeaderCodeMapCourseFeeDefinition.get(BALANCE_AMOUNT_HEADER).getHeaderLabel()
					+ IS_NOT_VALID, balanceAmount);
		}
		
		
		// Discount must be above zero and no more than the stage balance; with balance 500, the
		// values 0 and 600 are reported, while 250 and 500 pass.
		if(isValidDoubleValue(discountAmount)) {
			double discountAmountValue = Double.parseDouble(discountAmount);
			if(discountAmountValue<=0.00) {
				this.throwBindException(this.loaderHeaderCodeMapCourseFeeDefinition.get(DISCOUNT_AMOUNT_HEADER).getHeaderLabel()
						+ IS_NOT_VALID, discountAmount);
			}else if(discountAmountValue>stage.getBalanceAmount()) {
				this.throwBindException(this.loaderHeaderCodeMapCourseFeeDefinition.get(DISCOUNT_AMOUNT_HEADER).getHeaderLabel()
						+ IS_NOT_VALID, discountAmount);
			}		
		}else {
			this.throwBindException(this.loaderHeaderCodeMapCourseFeeDefinition.get(DISCOUNT_AMOUNT_HEADER).getHeaderLabel()
					+ IS_NOT_VALID, discountAmount);
		}
		
		// Date parsing is delegated to the import utility; a null result means the text could not
		// be converted and is reported under the date label.
		Date discountDateValue=this.commonCodeImportUtility.getConvertedDateFromFieldSet(discountDate);
		if(discountDateValue==null) {
			this.throwBindException(this.loaderHeaderCodeMapCourseFeeDefinition.get(DISCOUNT_DATE_HEADER).getHeaderLabel()
					+ IS_NOT_VALID, discountDate);
		}

		
		// The model holds the trimmed texts, the amounts parsed again from their strings, the
		// converted date, and the DiscountCode and stage entities found above.
		DiscountEntryModel discountModel = new DiscountEntryModel();
		discountModel.setStudentCode(studentCode);
		discountModel.setStudentName(studentName);
		discountModel.setBillNo(billNo);
		discountModel.setFeePlanId(feePlanId);
		discountModel.setFeePlanName(feePlanName);
		discountModel.setFeeHeadName(feeHeadName);
		discountModel.setBalanceAmount(Double.parseDouble(balanceAmount));
		discountModel.setDiscountAmount(Double.parseDouble(discountAmount));
		discountModel.setDiscountDate(discountDateValue);
		discountModel.setDiscountCode(code);
		discountModel.setBillFeePlanRuleStage(stage);
		discountModel.setDiscountRemark(discountRemark);

		return discountModel;
	}
	
	
	/**
	 * Returns true for any text Double.parseDouble accepts, including forms such as "1e3" or
	 * "10d"; it returns false for null, since parseDouble then throws NullPointerException, which
	 * the catch of Exception also covers.
	 */
	private boolean isValidDoubleValue(String value) {
		try {
			Double.valueOf(Double.parseDouble(value));
		}catch (Exception e) {
			return false;
		}
		
		return true;
	}

}
