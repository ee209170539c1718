/*
 * Builds an Excel workbook for bulk editing enquiry closure and reopen details, and hands it to
 * the inherited generateExcelFile. generate creates a new workbook with a visible EntrySheet and a
 * hiddenDataSheet. Three helpers each write one list to the next hidden row and give it a workbook
 * name: closure reason codes, reopen reason codes, and the fixed values Close and Open. generate
 * then writes a styled header row, using labels and flags from the loader header master, and
 * attaches dropdown validations that point at those names. It writes one data row per
 * ClosureDetailsModel and makes the hidden sheet very hidden. The workbook, sheet and counter
 * fields are shared between generate and the helpers, so the helpers only work after generate has
 * created the sheets.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.wsentity.WSEnquiryUpdateModel;
import in.oblaro.academia.server.entity.ClosureReason;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.ReOpenReason;
import in.oblaro.academia.server.model.ClosureDetailsModel;
import in.oblaro.academia.server.service.ClosureReasonService;
import in.oblaro.academia.server.service.EnquiryService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ReopenReasonService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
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
 * A Spring singleton component, so every caller shares one instance and its fields; generate is
 * synchronized so that calls do not interleave over that state.
 */
@Component
public class EnquiryClosureDetailsCouncellingTypeTemplate extends CommonLoaderTemplate {

	/**
	 * Absolute A1 prefix for column A; callers append a 1-based row number, and for a range also
	 * ":$<column>$<row>".
	 */
	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";

	/**
	 * Supplies header labels keyed by code, and LoaderHeader records keyed by label, for the
	 * chosen terminology.
	 */
	@Autowired
	private LoaderHeaderService loaderHeaderService;

	/**
	 * Supplies the closure reason codes for the dropdown and the detail rows written below the
	 * header.
	 */
	@Autowired
	private ClosureReasonService closureReasonService;

	/**
	 * Supplies the reopen reason codes listed in the reopenReason dropdown.
	 */
	@Autowired
	private ReopenReasonService reopenReasonService;

	@Autowired
	private EnquiryService enquiryService;

	/**
	 * This is the next free 0-based row on hiddenDataSheet. Each list, empty or not, takes one row.
	 * It is only ever incremented, never reset.
	 */
	int hiddenSheetRowCount = 0;

	/**
	 * Replaced at the start of every generate call; the helper methods read these, so they must
	 * run only after generate has assigned them.
	 */
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	private XSSFSheet xhiddenDataSheet = null;

	/**
	 * Defaults only: generate overwrites every label here except ENQUIRY_TYPE_HEADER with the
	 * master label for its code, and a code missing from the map leaves the field null for this
	 * and later calls.
	 */
	private String ENQ_ID_HEADER = "Enquiry ID";
	private String ENQUIRER_EMAIL_HEADER = "Enquirer Email ID";
	private String ACADEMY_HEADER = "Academy";
	private String LOCATION_HEADER = "Location";
	private String STATUS_HEADER = "Status";
	private String CLOSURE_DATE_HEADER = "Closure Date";
	private String CLOSURE_REASON_HEADER = "Closure Reason";
	private String APPLICATION_ID_HEADER = "Application ID";
	private String REMARK_HEADER = "Remark";
	private String REOPEN_DATE_HEADER = "Reopen Date";
	private String REOPEN_REASON_HEADER = "Reopen Reason";
	private String REOPEN_REMARK_HEADER = "Reopen Remark";
	private String ENQUIRY_TYPE_HEADER = "Enquiry Type";
	/**
	 * Workbook-level names for the hidden lists; the validation constraints in generate use the
	 * literal strings "closureReason", "reopenReason" and "Status", so these must stay equal to
	 * them.
	 */
	private String SRN_CLOSURE_REASON = "closureReason";
	private String SRN_REOPEN_REASON = "reopenReason";
	private String SRN_STATUS_HEADER = "Status";
	/**
	 * Loader code passed to both header lookups to select this loader's headers.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "closureDetailsLoader";
	/**
	 * Formats closure and reopen dates as text with a four-digit year, then month and day,
	 * separated by hyphens; it is shared instance state used inside synchronized generate.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	private static final String[] charactersToReplace = { " ", "/", "'", "-", "(", ")", "@", "+", "$", "#", "`", "=",
			".", ",", "&", ":", "[", "]", "–", "^", "*", "!", "~", ";", ">", "<", "?", "%" };

	/**
	 * Writes every closure reason code across one hidden-sheet row, at columns 0 to n-1, and names
	 * that row range closureReason for the dropdown.
	 */
	private void addALLClosureReasonForVisitToHiddenSheet() {
		List<ClosureReason> closureReasonList = closureReasonService.findAll();
		// The row is created at the current counter before the list is checked, so even an empty
		// list claims a row.
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(SRN_CLOSURE_REASON);

		// With an empty list, the name refers to the empty first cell of this row and the counter
		// still advances. The next list then writes into the following row.
		if (CollectionUtils.isNotEmpty(closureReasonList)) {
			XSSFCell lastCell = null;
			for (int i = 0; i < closureReasonList.size(); i++) {
				ClosureReason closureResn = closureReasonList.get(i);
				String valueForHideenSheet = closureResn.getReasonCode();
				// The cell index equals the list position, so after the loop lastCell sits at
				// column n-1, which is the end of the named range.
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(valueForHideenSheet);
			}
			// Adding 1 turns the 0-based row into an A1 row. Example: counter 0 and three codes
			// give column index 2, "C", so the range is hiddenDataSheet!$A$1:$C$1 and the counter
			// becomes 1.
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		} else {
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}
	
	/**
	 * Writes the reopen reason codes in the same way to the row after the closure list, under the
	 * name reopenReason.
	 */
	private void addALLReopenReasonForVisitToHiddenSheet() {
		List<ReOpenReason> reOpenReasonList = reopenReasonService.findAll();
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(SRN_REOPEN_REASON);

		if (CollectionUtils.isNotEmpty(reOpenReasonList)) {
			XSSFCell lastCell = null;
			for (int i = 0; i < reOpenReasonList.size(); i++) {
				ReOpenReason reOpenReason = reOpenReasonList.get(i);
				String valueForHideenSheet = reOpenReason.getReasonCode();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(valueForHideenSheet);
			}
			// With closure reasons on row 1 and four reopen codes, this gives
			// hiddenDataSheet!$A$2:$D$2.
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		} else {
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Writes the two fixed status values to the next row under the name Status; since the list is
	 * never empty, only the range branch runs.
	 */
	private void addALLStatusForVisitToHiddenSheet() {

		List<String> statusList = new ArrayList<String>();
		statusList.add("Close");
		statusList.add("Open");
		
		
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(SRN_STATUS_HEADER);

		if (CollectionUtils.isNotEmpty(statusList)) {
			XSSFCell lastCell = null;
			for (int i = 0; i < statusList.size(); i++) {
				String valueForHideenSheet = statusList.get(i);
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(valueForHideenSheet);
			}
			// Two entries always end the range at column B, for example hiddenDataSheet!$A$3:$B$3
			// when the counter is 2.
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Fills the hidden lists, builds and styles the header row, adds the dropdowns, writes the
	 * detail rows for enquiryUpdateModel and returns the result of generateExcelFile; isSchool
	 * selects the label terminology.
	 */
	public synchronized String generate(WSEnquiryUpdateModel enquiryUpdateModel,Boolean isSchool) {

		// A new workbook on each call; the earlier workbook and its sheets are dropped from the
		// fields.
		xssfWorkBook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");

		// The call order sets the hidden rows: the closure reasons, then the reopen reasons, then
		// the status values, each on the next free row.
		addALLClosureReasonForVisitToHiddenSheet();
		addALLReopenReasonForVisitToHiddenSheet();
		addALLStatusForVisitToHiddenSheet();
		XSSFRow headerRow = xssfEntrySheet.createRow(0);

		// The first map is keyed by display label and carries the mandatory and visible flags; the
		// second maps header codes to those labels.
		Map<String, LoaderHeader> loaderHeaderLabelMap = loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
		Map<String, String> loaderCodeLabelMap = loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);

		// ************ Replace constant labels with labels from master ***********
		ENQ_ID_HEADER = loaderCodeLabelMap.get("ENQ_ID_HEADER");
		ENQUIRER_EMAIL_HEADER = loaderCodeLabelMap.get("ENQUIRER_EMAIL_HEADER");
		ACADEMY_HEADER = loaderCodeLabelMap.get("ACADEMY_HEADER");
		LOCATION_HEADER = loaderCodeLabelMap.get("LOCATION_HEADER");
		STATUS_HEADER = loaderCodeLabelMap.get("STATUS_HEADER");
		CLOSURE_DATE_HEADER = loaderCodeLabelMap.get("CLOSURE_DATE_HEADER");
		CLOSURE_REASON_HEADER = loaderCodeLabelMap.get("CLOSURE_REASON_HEADER");
		APPLICATION_ID_HEADER = loaderCodeLabelMap.get("APPLICATION_ID_HEADER");
		REMARK_HEADER = loaderCodeLabelMap.get("REMARK_HEADER");
		REOPEN_DATE_HEADER = loaderCodeLabelMap.get("REOPEN_DATE_HEADER");
		REOPEN_REASON_HEADER = loaderCodeLabelMap.get("REOPEN_REASON_HEADER");
		REOPEN_REMARK_HEADER = loaderCodeLabelMap.get("REOPEN_REMARK_HEADER");

		// ************ Replace constant labels END ***********

		String[] headerArray = { ENQUIRY_TYPE_HEADER, ENQ_ID_HEADER,ENQUIRER_EMAIL_HEADER,ACADEMY_HEADER, LOCATION_HEADER,STATUS_HEADER,  CLOSURE_DATE_HEADER,
				CLOSURE_REASON_HEADER,APPLICATION_ID_HEADER,REMARK_HEADER,REOPEN_DATE_HEADER,REOPEN_REASON_HEADER,REOPEN_REMARK_HEADER};

		// This first style is discarded, because every branch of the loop below creates a new
		// style for its own header cell.
		XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
		headerRow.setHeightInPoints(31);
		xssfEntrySheet.setDefaultColumnWidth(13);

		// Mandatory fields
		XSSFFont headerFont = xssfWorkBook.createFont();

		// Bold white Arial is used only on the coral-filled mandatory headers.
		headerFont.setFontHeightInPoints((short) 11);
		headerFont.setFontName("Arial");
		headerFont.setColor(IndexedColors.WHITE.getIndex());
		headerFont.setBold(true);
		headerFont.setItalic(false);

		// Non - mandatory fields
		XSSFFont headerNonMandatoryFont = xssfWorkBook.createFont();
		// Bold black Arial is used for the optional headers on light yellow or white fills.
		headerNonMandatoryFont.setFontHeightInPoints((short) 11);
		headerNonMandatoryFont.setFontName("Arial");
		headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
		headerNonMandatoryFont.setBold(true);
		headerNonMandatoryFont.setItalic(false);

		XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);
		// The column counter is post-incremented when each header cell is created, so inside the
		// loop i - 1 is the current column.
		int i = 0;
		// Validation rows are 0-based: 1 skips the header row, and 65536 reaches spreadsheet row
		// 65537.
		int firstRow = 1;
		int lastRow = 65536;

		for (String headers : headerArray) {

			// May be null; the hide checks below test for that, and a null leaves the column
			// visible.
			LoaderHeader loaderHeader = loaderHeaderLabelMap.get(headers);
			XSSFCell cell = headerRow.createCell(i++);
			cell.setCellValue(headers);

			// Every label in headerArray must map to a LoaderHeader with a non-null isMandatory,
			// or this throws a NullPointerException. That includes "Enquiry Type", which is never
			// replaced from the master. The exclusions and the optional branch below both compare
			// against labels looked up in loaderCodeLabelMap.
			if (loaderHeaderLabelMap.get(headers).getIsMandatory().equals(true)
					&& !headers.equalsIgnoreCase(CLOSURE_DATE_HEADER) && !headers.equalsIgnoreCase(CLOSURE_REASON_HEADER)
					&& !headers.equalsIgnoreCase(APPLICATION_ID_HEADER) 
					&& !headers.equalsIgnoreCase(REOPEN_DATE_HEADER) && !headers.equalsIgnoreCase(REOPEN_REASON_HEADER)) {
				// Mandatory headers outside the five closure and reopen exclusions get a coral
				// dotted fill with a white font; this branch never hides its column, whatever
				// isVisible says.
				xssfCellStyle = xssfWorkBook.createCellStyle();
				xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
				xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
				xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
				xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
				xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
				xssfCellStyle.setBorderBottom(BorderStyle.THIN);
				xssfCellStyle.setWrapText(true);
				xssfCellStyle.setFont(headerFont);
				cell.setCellStyle(xssfCellStyle);

			} else if (headers.equalsIgnoreCase(loaderCodeLabelMap.get("CLOSURE_DATE_HEADER")) || headers.equalsIgnoreCase(loaderCodeLabelMap.get("CLOSURE_REASON_HEADER")) || headers.equalsIgnoreCase(loaderCodeLabelMap.get("APPLICATION_ID_HEADER")) || headers.equalsIgnoreCase(loaderCodeLabelMap.get("REOPEN_DATE_HEADER")) || headers.equalsIgnoreCase(loaderCodeLabelMap.get("REOPEN_REASON_HEADER"))
					        || headers.equalsIgnoreCase(loaderCodeLabelMap.get("REMARK_HEADER")) || headers.equalsIgnoreCase(loaderCodeLabelMap.get("REOPEN_REMARK_HEADER"))  ){

				// Closure, reopen, application and remark headers get light yellow, compared
				// against master labels, so a mandatory header among the exclusions also lands
				// here.
				xssfCellStyle = xssfWorkBook.createCellStyle();
				xssfCellStyle.setFillBackgroundColor(IndexedColors.LIGHT_YELLOW.getIndex());
				xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
				xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
				xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
				xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
				xssfCellStyle.setBorderBottom(BorderStyle.THIN);
				xssfCellStyle.setWrapText(true);
				xssfCellStyle.setFont(headerNonMandatoryFont);
				cell.setCellStyle(xssfCellStyle);
				// Hides the current column only when the master marks it not visible; its cells
				// and validation are still written.
				if(loaderHeader != null && loaderHeader.getIsVisible() == false)
					xssfEntrySheet.setColumnHidden(i-1, true);
			}

			else {
				// Any other header gets a white fill and a black font, and follows the same
				// visibility rule.
				xssfCellStyle = xssfWorkBook.createCellStyle();
				xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
				xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
				xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
				xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
				xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
				xssfCellStyle.setBorderBottom(BorderStyle.THIN);
				xssfCellStyle.setWrapText(true);
				xssfCellStyle.setFont(headerNonMandatoryFont);
				xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
				cell.setCellStyle(xssfCellStyle);
				if(loaderHeader != null && loaderHeader.getIsVisible() == false)
					xssfEntrySheet.setColumnHidden(i-1, true);
			}

			// Unlike the checks above, this is case-sensitive: the dropdown reads the
			// closureReason named range over this column, from the first data row to row index
			// 65536.
			if (CLOSURE_REASON_HEADER.equals(headers)) {
				
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint("closureReason");
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			
			// The reopen reason dropdown uses the reopenReason name over this column.
			if (REOPEN_REASON_HEADER.equals(headers)) {
				
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint("reopenReason");
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			
			// The status dropdown offers Close and Open from the Status named range.
			if (STATUS_HEADER.equals(headers)) {
				
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint("Status");
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
		}
		
		// A light turquoise style with an 8-point font; below it is applied only to the ID, email,
		// academy and location cells, and other data cells keep the default style.
		XSSFCellStyle xssfCell = xssfWorkBook.createCellStyle();
		xssfCell.setFillBackgroundColor(IndexedColors.LIGHT_TURQUOISE.getIndex());
		xssfCell.setFillPattern(FillPatternType.LEAST_DOTS);

		XSSFFont cellFont = xssfWorkBook.createFont();
		cellFont.setFontHeightInPoints((short) 8);
		cellFont.setFontName("sans-serif");
		cellFont.setColor(IndexedColors.BLACK.getIndex());
		cellFont.setBold(false);
		cellFont.setItalic(false);
		xssfCell.setFont(cellFont);
		Integer count = 0;
		// Data rows start at index 1, directly under the header row.
		int j = 1;
		Date date = new Date();
		dateFormat.format(date);

		// A null or empty result leaves a sheet with only the header row.
		List<ClosureDetailsModel> closureDetailsList = closureReasonService
				.findClosureAndReopenDetailsForCouncellingType(enquiryUpdateModel);
		if (CollectionUtils.isNotEmpty(closureDetailsList)) {
			for (ClosureDetailsModel closureDetails : closureDetailsList) {
				count++;
				// Each model gets its own row: the first is index 1, the second index 2, and so
				// on.
				XSSFRow studentROW = xssfEntrySheet.createRow(j++);
				int k = 0;
				// Columns follow header order, so k - 1 matches the header column; a cell is
				// created for every column, even one left without a value.
				for (String columns : headerArray) {  
					XSSFCell cell = studentROW.createCell(k++);
					
					if(columns.equalsIgnoreCase(ENQUIRY_TYPE_HEADER)) {
						if (closureDetails.getEnquiryType() != null)
							cell.setCellValue(closureDetails.getEnquiryType());
					}
					if (columns.equalsIgnoreCase(ENQ_ID_HEADER)) {
						cell.setCellValue(closureDetails.getEnqCode());
						cell.setCellStyle(xssfCell);
					}
					if (columns.equalsIgnoreCase(ENQUIRER_EMAIL_HEADER)) {
						cell.setCellValue(closureDetails.getPrimaryeEmailId());
						cell.setCellStyle(xssfCell);
					}
					if (columns.equalsIgnoreCase(ACADEMY_HEADER)) {
						cell.setCellValue(closureDetails.getAcademy());
						cell.setCellStyle(xssfCell);
					}
					if (columns.equalsIgnoreCase(LOCATION_HEADER)) {
						cell.setCellValue(closureDetails.getLocation());
						cell.setCellStyle(xssfCell);
					}
					// Status codes O and C become Open and Close, the same strings the Status
					// dropdown offers; any other code, or null, leaves the cell empty.
					if (columns.equalsIgnoreCase(STATUS_HEADER)) {
						if(closureDetails.getStatus()!=null) {
							if (closureDetails.getStatus().equalsIgnoreCase("O")) {
									cell.setCellValue("Open");
								
							} else if (closureDetails.getStatus().equalsIgnoreCase("C")) {
									cell.setCellValue("Close");
								
							} }}
					// Dates are written as formatted text, not as date-typed cells.
					if (columns.equalsIgnoreCase(CLOSURE_DATE_HEADER)) {
						if (closureDetails.getClosureDate() != null)
						cell.setCellValue(dateFormat.format(closureDetails.getClosureDate()));
					}
					if (columns.equalsIgnoreCase(CLOSURE_REASON_HEADER)) {
						if (closureDetails.getClosureReason() != null)
						cell.setCellValue(closureDetails.getClosureReason());
					}
					if (columns.equalsIgnoreCase(APPLICATION_ID_HEADER)) {

						// An open enquiry gets an empty application ID even when it has a code;
						// the constant-first comparison also handles a null status.
						if ("O".equalsIgnoreCase(closureDetails.getStatus())) {
							cell.setCellValue("");

						} else if (closureDetails.getApplicationCode() != null) {
							cell.setCellValue(closureDetails.getApplicationCode());

						} 
					}
					if (columns.equalsIgnoreCase(REMARK_HEADER)) {
						if (closureDetails.getRemark() != null)
						cell.setCellValue(closureDetails.getRemark());
					}
					if (columns.equalsIgnoreCase(REOPEN_DATE_HEADER)) {
						if (closureDetails.getReopenDate() != null)
						cell.setCellValue(dateFormat.format(closureDetails.getReopenDate()));
					}
					if (columns.equalsIgnoreCase(REOPEN_DATE_HEADER)) {
						if (closureDetails.getReopenDate() != null)
						cell.setCellValue(dateFormat.format(closureDetails.getReopenDate()));
					}
					if (columns.equalsIgnoreCase(REOPEN_REASON_HEADER)) {
						if (closureDetails.getReOpenReason() != null)
						cell.setCellValue(closureDetails.getReOpenReason());
					}
					if (columns.equalsIgnoreCase(REOPEN_REMARK_HEADER)) {
						if (closureDetails.getReasonRemark() != null)
						cell.setCellValue(closureDetails.getReasonRemark());
					}
					
					
					
					// Hides column 0, the Enquiry Type column, whenever at least one data row is
					// written; with no rows it stays visible.
					xssfEntrySheet.setColumnHidden(0, true);
				}
			}
		}

		// Sheet index 1 is hiddenDataSheet, the second sheet created; very hidden keeps it out of
		// the spreadsheet's unhide list, while the named ranges and dropdowns still read from it.
		xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
		// The finished workbook is passed with this name to the base-class method, whose result is
		// returned.
		return generateExcelFile("EnquiryClosureDetailsCouncellingTypeTemplate", xssfWorkBook);
	}

}
