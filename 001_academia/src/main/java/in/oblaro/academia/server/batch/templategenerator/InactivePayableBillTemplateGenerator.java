/*
 * Builds a bulk-entry spreadsheet for inactive-student payable bills. generate creates a fresh POI
 * workbook, then calls five helper methods; each writes one or two rows of choices to the hidden
 * sheet and binds each row to a workbook name. The header loop then writes sixteen column titles
 * on row 0 of the entry sheet and attaches list validations that look those names up. The helpers
 * share the workbook, the hidden sheet and a row counter held in fields, so they depend on
 * generate having created the workbook first, and the order of calls fixes which hidden row each
 * list lands on. The finished workbook goes to the inherited generateExcelFile, and generate
 * returns its string result.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.enumeration.Purpose;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.StructureType;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.OrganizationUnitALP;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.FeeHeadService;
import in.oblaro.academia.server.service.FeePlanRuleService;
import in.oblaro.academia.server.service.FeePlanRuleStageService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.service.FeeStageMasterService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.OrganizationUnitALPService;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;
import in.oblaro.academia.server.service.StudentService;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.DataValidation;
import org.apache.poi.ss.usermodel.DataValidationConstraint;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Name;
import org.apache.poi.ss.usermodel.SheetVisibility;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.util.CellRangeAddressList;
import org.apache.poi.ss.util.CellReference;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFDataValidationHelper;
import org.apache.poi.xssf.usermodel.XSSFFont;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Builds the Excel template for inactive-student payable bills. The template has a visible
 * "EntrySheet" with headers and drop-down validations. A second sheet, "hiddenDataSheet", holds
 * the drop-down lists as workbook names. The workbook and the hidden row counter live in instance
 * fields, so generate is synchronized to keep concurrent calls on one instance from sharing the
 * same workbook and counter.
 */
@Component
public class InactivePayableBillTemplateGenerator extends CommonLoaderTemplate {

	private static final String FEE_PLAN_RULE_STAGE_ID = "feePlanRuleStageId";
	private static final String FEE_RULE_DESC = "feeRuleDesc";
	private static final String COURSE_EXECUTION = "Course execution";
	private static final String DEFAULT_STAGE = "Default stage";
	private static final String COURSE_ENROLLMENT = "Course enrollment";
	private static final String STAGE_NAME = "stageName";
	private static final String NUMBER_FP = "NUMBER_FP_";
	/**
	 * Absolute reference to column A of the hidden sheet, completed by callers with a 1-based row
	 * number and, to span a row, ":$<column>$<row>"; for example, row index 3 with last column B
	 * gives hiddenDataSheet!$A$4:$B$4.
	 */
	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";
	/**
	 * Second choice written to the fee-plan-type row when the bill type is "P And C Fee", after
	 * "Program" in column A.
	 */
	private static final String COURSES_CONSTANT = "Courses";
	@Autowired
	private StudentService studentService;
	@Autowired
	private OrganizationUnitALPService organizationUnitALPService;

	@Autowired
	private FeePlanService feePlanService;
	@Autowired
	private FeePlanRuleService feePlanRuleService;
	@Autowired
	private FeePlanRuleStageService feePlanRuleStageService;

	@Autowired
	private FeeStageMasterService feestageMasterService;

	@Autowired
	private FeeStageHeadConfigurationService feestageheadConfigurationService;
	@Autowired
	private FeeHeadService feeheadService;

	@Autowired
	AcademyLocationService academyLocationService;
	@Autowired
	LoaderHeaderService loaderHeaderService;
	@Autowired
	private ProgramBatchSeatConfigurationService pbsCongigService;

	/**
	 * Index of the next free row on the hidden sheet; each helper creates its row at this index
	 * and then advances it by one per row written, and generate resets it to 0 for each new
	 * workbook.
	 */
	int hiddenSheetRowCount = 0;
	/**
	 * Replaced on every generate call; the helpers always write to the workbook created most
	 * recently.
	 */
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	/**
	 * Created second in generate, so it sits at sheet index 1, which is the index generate later
	 * marks very hidden.
	 */
	private XSSFSheet xhiddenDataSheet = null;
	
	/**
	 * Each of these is replaced by an underscore when a bill type code value is turned into a
	 * workbook name, since a name cannot hold spaces or most punctuation.
	 */
	private static final String[] SPECIAL_CHARACTERS = {" ", "/", "'", "-", "(", ")", "@", "+", "$", "#", "`", "=", "^", "*", ".", ",", "!", "~", "&", ":", ";", ">", "<", "?", "%"};
	private static final String UNDERSCORE = "_";
	private static final String DATE_FORMAT = "yyyy-MM-dd";
	private static final String IMPORT_UTILITY_MASTER_CODE = "Inactive Bulk Bills";

	private String STUDENT_CODE_OR_NAME= "StudentCodeOrStudentName";
	/**
	 * The only value written to the Bill For row, so that drop-down offers this single choice.
	 */
	private String STUDENT = "STUDENT";
	/**
	 * These strings name the hidden-sheet rows, and generate passes the same fields to
	 * createFormulaListConstraint, so a change here moves both ends together.
	 */
	private String RAISE_BILL_TYPE = "RaiseBillType";
	private String BILLED_USER_FOR = "BillFor";
	
	private String BILL_GENERATION_TYPE = "BilledGenerationType";
	
	private String IAU = "IAU";

	private static final String BULK_BILL_TYPE = "Bill Type";
	private static final String BULK_BILL_FOR = "Bill For";
	private static final String BULK_BILL_GENERATION_TYPE = "Bill Generation Type";
	private static final String BULK_STUDENT_CODE_NAME = "StudentCode/StudentName";
	private static final String BULK_BILING_IAU = "Billing IAU";
	private static final String BULK_BILLING_DATE = "BillingDate ";
	private static final String BULK_BILLING_DUE_DATE = "BillingDueDate";
	private static final String BULK_RESASON_FOR_BILL = "Reason For Bill";
	private static final String BULK_FEE_PLAN_TYPE = "Fee Plan Type";
	private static final String BULK_COURSE_CODE_NAME = "Course Code/Name";
	private static final String BULK_FEE_PLAN_NO = "Fee Plan No.";
	private static final String BULK_FEE_PLAN_RULE = "Fee Plan Rule";
	private static final String BULK_FEE_PLAN_STAGE = "Fee Plan Stage";
	private static final String BULK_FEE_HEAD = "Fee Head";
	private static final String BULK_CURRENCY = "Currency";
	private static final String BULK_FEE_AMOUNT = "Fee Amount";
	private static final Logger LOGGERS = LogManager.getLogger();
	private static final String ILLEGAL_ARGUMENT = "IllegalArgumentException";

	/**
	 * Writes the code values of the two bill types across one hidden row and names the row
	 * RaiseBillType, which the Bill Type column's drop-down reads. Unlike the other helpers, the
	 * setNameName call here is not wrapped, so a rejected name propagates out of generate.
	 */
	public void addAllBillTypeToHiddenShet() {
		List<RaiseBillType> raiseBillTypes = new ArrayList<>(0);
		raiseBillTypes.add(RaiseBillType.P_AND_C_FEE);
		raiseBillTypes.add(RaiseBillType.SERVICE_PROVIDED);
		if (!raiseBillTypes.isEmpty()) {
			// Runs first in generate, so the counter is 0 here and the row is Excel row 1.
			XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);

			// create named range instance
			Name range = xssfWorkBook.createName();
			range.setNameName(RAISE_BILL_TYPE);

			// Null code values are dropped. If none remain, the name refers to the empty first cell
			// of the row.
			List<String> committeeNames = raiseBillTypes.stream().map(x -> x.getCodeValue()).filter(Objects::nonNull)
					.collect(Collectors.toList());
			if (!committeeNames.isEmpty()) {
				// Value i goes to column i, so the list fills columns A onward with no gaps.
				IntStream.range(0, committeeNames.size())
						.forEach(i -> xhiddenSheetRow.createCell(i).setCellValue(committeeNames.get(i)));
				// With two values, convertNumToColString(1) gives "B"; with the counter at 0 the
				// name refers to hiddenDataSheet!$A$1:$B$1.
				String lastColumn = CellReference.convertNumToColString(committeeNames.size() - 1);
				range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + lastColumn
						+ "$" + (hiddenSheetRowCount + 1));
				hiddenSheetRowCount++;
			} else {
				range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
				hiddenSheetRowCount++;
			}
		}
	}
	
	
	
	/**
	 * Writes a single value, the code of BILL_PAYABLE, so the Bill Generation Type drop-down has
	 * one choice. Run third in generate, it uses row index 2, giving the range $A$3:$A$3.
	 */
	public void addAllBillGenerationTypeToHiddenShet() {
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRaiseBillTypeRow = xssfWorkBook.createName();
		try {
			// POI rejects an invalid or already-used name with IllegalArgumentException; the
			// failure is only logged, and the formula below is still set on the unnamed entry.
			namedRaiseBillTypeRow.setNameName(BILL_GENERATION_TYPE);
		} catch (IllegalArgumentException ex) {
			LOGGERS.log(Level.WARN, ILLEGAL_ARGUMENT, ex);
		}
		int i =0;
		XSSFCell lastCell = null;
			lastCell = xhiddenSheetRow.createCell(i);
			lastCell.setCellValue(RaiseBillCategory.BILL_PAYABLE.getCodeValue());
			namedRaiseBillTypeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
	}
	
	/**
	 * Writes STUDENT to column A of one row and names it BillFor. Run second in generate, it uses
	 * row index 1, so the name refers to $A$2:$A$2.
	 */
	public void addAllBillFor() {
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRaiseBillTypeRow = xssfWorkBook.createName();
		try {
			namedRaiseBillTypeRow.setNameName(BILLED_USER_FOR);
		} catch (IllegalArgumentException ex) {
			LOGGERS.log(Level.WARN, ILLEGAL_ARGUMENT, ex);
		}
		int i =0;
		XSSFCell lastCell = null;
			lastCell = xhiddenSheetRow.createCell(i);
			lastCell.setCellValue(STUDENT);
			namedRaiseBillTypeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
	}
	
	/**
	 * Looks up the organization unit for the location with purpose COURSE_EXECUTION and structure
	 * type SAU, and writes its code as the only choice of the IAU list. Run fourth in generate, it
	 * uses row index 3.
	 */
	public void addAllBillinIAUToHiddenShet(Long academyLocationId) {
		
		OrganizationUnitALP organizationUnitALP=organizationUnitALPService.findOrganizationUnitALP(academyLocationId, Purpose.COURSE_EXECUTION, StructureType.SAU);
		// billing IAU row in the hidden sheet
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedorganizationUnitALPRow = xssfWorkBook.createName();
		try {
			namedorganizationUnitALPRow.setNameName(IAU);
		} catch (IllegalArgumentException ex) {
			LOGGERS.log(Level.WARN, ILLEGAL_ARGUMENT, ex);
		}

		// With no match, the name refers to the empty first cell of the row. The counter below still
		// advances, so the rows written after this keep their positions.
		if(organizationUnitALP!=null) {
		
			XSSFCell lastCell = null;
			int i =0;
			// Only the unit's code is written, so the Billing IAU drop-down offers at most one
			// value.
			String organizationUnitForhideenSheet=organizationUnitALP.getOrganizationUnit().getCode();
			lastCell = xhiddenSheetRow.createCell(i);
			lastCell.setCellValue(organizationUnitForhideenSheet);
			namedorganizationUnitALPRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			} else {
			namedorganizationUnitALPRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			}
		// Advanced in both branches, so the fee-plan-type rows that follow always start one row
		// lower whether or not a unit was found.
		hiddenSheetRowCount++;
	}

	/**
	 * Writes one named row per bill type listing the fee plan types allowed for it. Run last in
	 * generate, it fills row indexes 4 and 5, which are Excel rows 5 and 6.
	 */
	public void addAllFeePlanTypesToHiddenShet() {
		List<RaiseBillType> raiseBillTypes = new ArrayList<>(0);
		raiseBillTypes.add(RaiseBillType.P_AND_C_FEE);
		raiseBillTypes.add(RaiseBillType.SERVICE_PROVIDED);
		for (RaiseBillType raiseBillType : raiseBillTypes) {
			// one named row of fee plan types per bill type
			XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
			Name namedFeePlanTypeRow = xssfWorkBook.createName();
			// Example: a code value "P And C Fee" becomes "P_And_C_Fee", and the name below
			// becomes P_And_C_Fee_feePlanType.
			String replaceStr = raiseBillType.getCodeValue();
			for (String specialCharacter : SPECIAL_CHARACTERS) {
				replaceStr=replaceStr.replace(specialCharacter, UNDERSCORE);
			}
			try {
				// The "_feePlanType" suffix must match the suffix in the Fee Plan Type validation
				// text that generate builds.
				namedFeePlanTypeRow.setNameName(replaceStr+"_feePlanType");
			} catch (IllegalArgumentException ex) {
				LOGGERS.log(Level.WARN, ILLEGAL_ARGUMENT, ex);
			}
			XSSFCell lastCell = null;
			lastCell = xhiddenSheetRow.createCell(0);
			// Matched case-insensitively; for "P And C Fee", two cells are written and lastCell
			// ends at column 1, so at row index 4 the name refers to $A$5:$B$5.
			if(raiseBillType.getCodeValue().equalsIgnoreCase("P And C Fee")) {
				lastCell.setCellValue("Program");
				lastCell = xhiddenSheetRow.createCell(1);
				lastCell.setCellValue(COURSES_CONSTANT);
			}else if(raiseBillType.getCodeValue().equalsIgnoreCase("Service Provided")) {
				lastCell.setCellValue("Services");
			}
			// If the code value matches neither branch, cell A stays empty and the range still
			// covers column A alone.
			namedFeePlanTypeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}
	
	

	
	List<List<FeePlan>> courseefeePlans = new ArrayList<>(); 

	/**
	 * Rebuilds the whole workbook on each call: it resets the shared state, fills the hidden
	 * lists, writes and styles the header row, and binds drop-downs to five columns.
	 * academyLocationId is used only for the IAU lookup.
	 */
	public synchronized String generate(Long academyLocationId, Boolean whetherInactiveStudent) {
		// Their order in headerEntrySheet below sets each column index, which the validation
		// ranges and the relative reference in the Fee Plan Type formula depend on.
		String BILL_TYPE_HEADER= "Bill Type";
		String BILL_FOR_HEADER= "Bill For";
		String BILL_GENERATION_TYPE_HEADER="Bill Generation Type";
		String STUDENT_CODE_NAME_HEADER= "StudentCode/StudentName";
		String BILLING_IAU_HEADER= "Billing IAU";
		String BILLING_DATE_HEADER= "BillingDate ";
		String BILLING_DUEDATE_HEADER= "BillingDueDate";
		String REASONFORBILL_HEADER= "Reason For Bill";
		String FEE_PLAN_TYPE_HEADER= "Fee Plan Type";
		String COURSE_CODE_NAME_HEADER = "Course Code/Name";
		String FEE_PLAN_NO_HEADER ="Fee Plan No.";
		String FEE_PLAN_RULE_HEADER = "Fee Plan Rule";
		String FEE_PLAN_STAGE_HEADER = "Fee Plan Stage";
		String FEE_HEAD_HEADER = "Fee Head";
		String CURRENCY_HEADER = "Currency";
		String FEE_AMOUNT_HEADER = "Fee Amount";
		
		// create excel workbook
		hiddenSheetRowCount = 0;
		xssfWorkBook = new XSSFWorkbook();

		// create excel entry sheet
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");

		// create excel hidden sheet
		xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");
		// Row 0 holds the titles; the validations start at row index 1 so the titles themselves
		// are not restricted.
		XSSFRow headerRow = xssfEntrySheet.createRow(0);
		
		// Fee Plan entities
		List<FeePlan> feePlans = new ArrayList<>();
		// This order fixes the hidden rows: 0 Bill Type, 1 Bill For, 2 Bill Generation Type, 3
		// IAU, 4 and 5 fee plan types. All five calls must come after the workbook and hidden
		// sheet are created above.
		addAllBillTypeToHiddenShet();
		addAllBillFor();
		addAllBillGenerationTypeToHiddenShet();
		addAllBillinIAUToHiddenShet(academyLocationId);
		addAllFeePlanTypesToHiddenShet();
		
		courseefeePlans.clear();
		
		// Sixteen columns at indexes 0 to 15; Bill Type is column 0 and Fee Plan Type column 8,
		// the gap the RC[-8] reference below relies on.
		String[] headerEntrySheet = { BILL_TYPE_HEADER, BILL_FOR_HEADER,BILL_GENERATION_TYPE_HEADER, STUDENT_CODE_NAME_HEADER, BILLING_IAU_HEADER,
				BILLING_DATE_HEADER, BILLING_DUEDATE_HEADER, REASONFORBILL_HEADER, FEE_PLAN_TYPE_HEADER, COURSE_CODE_NAME_HEADER, FEE_PLAN_NO_HEADER,
				FEE_PLAN_RULE_HEADER, FEE_PLAN_STAGE_HEADER, FEE_HEAD_HEADER, CURRENCY_HEADER, FEE_AMOUNT_HEADER};
		XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);

		// A tall header row gives room for wrapped titles, since both header styles enable text
		// wrap.
		headerRow.setHeightInPoints((float) 45);
		xssfEntrySheet.setDefaultColumnWidth(15);

		// cell style for the header
		XSSFFont headerFont = xssfWorkBook.createFont();
		headerFont.setFontHeightInPoints((short) 11);
		headerFont.setFontName("Arial");
		headerFont.setColor(IndexedColors.WHITE.getIndex());
		headerFont.setBold(true);
		headerFont.setItalic(false);
		
		XSSFFont readOnlyHeaderFont = xssfWorkBook.createFont();
		readOnlyHeaderFont.setFontHeightInPoints((short) 11);
		readOnlyHeaderFont.setFontName("Arial");
		readOnlyHeaderFont.setColor(IndexedColors.BLACK.getIndex());
		readOnlyHeaderFont.setBold(true);
		readOnlyHeaderFont.setItalic(false);
		
		XSSFFont headerNonMandatoryFont = xssfWorkBook.createFont();
		headerNonMandatoryFont.setFontHeightInPoints((short) 11);
		headerNonMandatoryFont.setFontName("Arial");
		headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
		headerNonMandatoryFont.setBold(true);
		headerNonMandatoryFont.setItalic(false);
		
		// Next column to create; it is post-incremented in createCell, so inside the loop body the
		// current header's column is i - 1.
		int i = 0;
		int firstRow = 1;
		// Zero-based row indexes, so each validation covers rows 1 through 65536 below the header.
		int lastRow = 65536;
		// Mandatory headers get a coral fill pattern with the bold white font; the style built
		// below for optional headers uses a white fill and the bold black font.
		XSSFCellStyle xssfCellStyleForMandatory = xssfWorkBook.createCellStyle();
		xssfCellStyleForMandatory.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
		xssfCellStyleForMandatory.setFillPattern(FillPatternType.FINE_DOTS);
		xssfCellStyleForMandatory.setAlignment(HorizontalAlignment.CENTER);
		xssfCellStyleForMandatory.setVerticalAlignment(VerticalAlignment.CENTER);

		xssfCellStyleForMandatory.setBorderTop(BorderStyle.DOUBLE);
		xssfCellStyleForMandatory.setBorderBottom(BorderStyle.THIN);

		xssfCellStyleForMandatory.setWrapText(true);
		xssfCellStyleForMandatory.setFont(headerFont);

		XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
		xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
		xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
		xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
		xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);

		xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
		xssfCellStyle.setBorderBottom(BorderStyle.THIN);

		xssfCellStyle.setWrapText(true);

		xssfCellStyle.setFont(headerNonMandatoryFont);
		xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());

		XSSFCellStyle xssfCell = xssfWorkBook.createCellStyle();
		xssfCell.setFillBackgroundColor(IndexedColors.LIGHT_TURQUOISE.index);
		xssfCell.setFillPattern(FillPatternType.LEAST_DOTS);

		XSSFFont cellFont = xssfWorkBook.createFont();
		cellFont.setFontHeightInPoints((short) 8);
		cellFont.setFontName("sans-serif");
		cellFont.setColor(IndexedColors.BLACK.getIndex());
		cellFont.setBold(false);
		cellFont.setItalic(false);

		for (String header : headerEntrySheet) {
			XSSFCell cell = headerRow.createCell(i++);
			cell.setCellValue(header);
			// Thirteen of the sixteen titles count as mandatory; Billing IAU, Reason For Bill and
			// Course Code/Name get the optional style.
			if (header.equalsIgnoreCase(BILL_TYPE_HEADER)|| header.equalsIgnoreCase(BILL_FOR_HEADER)||header.equalsIgnoreCase(BILL_GENERATION_TYPE_HEADER)||header.equalsIgnoreCase(STUDENT_CODE_NAME_HEADER)||
					header.equalsIgnoreCase(BILLING_DATE_HEADER)|| header.equalsIgnoreCase(BILLING_DUEDATE_HEADER)|| header.equalsIgnoreCase(FEE_PLAN_TYPE_HEADER)||
					header.equalsIgnoreCase(FEE_PLAN_NO_HEADER)|| header.equalsIgnoreCase(FEE_PLAN_RULE_HEADER) || header.equalsIgnoreCase(FEE_PLAN_STAGE_HEADER)||
					header.equalsIgnoreCase(FEE_HEAD_HEADER)|| header.equalsIgnoreCase(CURRENCY_HEADER)|| header.equalsIgnoreCase(FEE_AMOUNT_HEADER) ) {
				cell.setCellStyle(xssfCellStyleForMandatory);
			} else {
				cell.setCellStyle(xssfCellStyle);
			}

		
			// raiseBillType validations
			if (header.equals(BILL_TYPE_HEADER)) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(RAISE_BILL_TYPE);
				// Example: Bill Type is the first title, so createCell(0) ran and i is now 1,
				// giving column 0 for both ends of the range.
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1,
						i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			
			
			// bill generation type validations
			if (header.equals(BILL_GENERATION_TYPE_HEADER)) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(BILL_GENERATION_TYPE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1,
						i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}

			// fee plan type validations, driven by the bill type chosen in the same row
			if (header.equalsIgnoreCase(FEE_PLAN_TYPE_HEADER)) {
				// Names the cell eight columns to the left in R1C1 notation (INDIRECT with 0 as
				// its second argument), which from column 8 is the Bill Type cell of the same row,
				// together with the "_feePlanType" suffix used by the fee-plan-type names. The
				// text is passed through the inherited createValidation before it becomes the list
				// formula.
				String str = createValidation("INDIRECT(\"RC[-8]\",0),\"_feePlanType\"");
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			
			// billing IAU validations
			if (header.equalsIgnoreCase(BILLING_IAU_HEADER)) {
				// Billing IAU is column 4; its list is the IAU row, which holds at most one code.
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(IAU);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1,
						i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			
			
			// bill for validations
			if (header.equalsIgnoreCase(BILL_FOR_HEADER)) {
				// Bill For is column 1; its list holds only STUDENT.
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(BILLED_USER_FOR);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1,
						i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}

		}

		// Index 1 is the hidden data sheet; VERY_HIDDEN keeps it out of Excel's Unhide dialog,
		// while the names and validations can still read its cells.
		xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
		// The base file name and the built workbook go to the inherited generateExcelFile, whose
		// result is returned unchanged.
		return generateExcelFile("InactiveStudentPayableBill", xssfWorkBook);
	}

}
