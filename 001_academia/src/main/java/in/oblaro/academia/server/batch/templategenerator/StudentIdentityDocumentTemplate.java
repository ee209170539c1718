/*
 * Builds an Excel upload template for student identity documents, prefilled with existing records.
 * generate creates a visible entry sheet and a second sheet that holds lookup lists. It fills the
 * lookup rows first so their named ranges exist, then writes one data row per student record, then
 * the styled header row with hidden columns and drop-down validations. Finally it hides the lookup
 * sheet and passes the workbook to the inherited generateExcelFile. The workbook, both sheets and
 * the row counter are instance fields reset on each call, and the header labels are static fields
 * overwritten on each call, so generate is synchronized to keep calls from interleaving on that
 * shared state.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.wsentity.WSIdentityDocumentModel;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.entity.IdentityType;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.IdentityDocumentModel;
import in.oblaro.academia.server.service.CountryService;
import in.oblaro.academia.server.service.IdentityTypeService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.StudentService;

import java.text.SimpleDateFormat;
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
 * Spring registers this as a component, by default as one shared instance, which is why generate
 * guards its per-call fields with synchronized.
 */
@Component
public class StudentIdentityDocumentTemplate extends CommonLoaderTemplate {

	/**
	 * Prefix of an absolute reference to column A of the lookup sheet; callers append a one-based
	 * row number, optionally followed by a range end.
	 */
	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";
	@Autowired
	private CountryService countryService;

	@Autowired
	private ProgramBatchStudentService programBatchStudentService;

	@Autowired
	private StudentService studentService;

	@Autowired
	private AcademiaHelper academiaHelper;
	
	@Autowired
	private CommonCodeImportUtility commonCodeImportUtility;

	@Autowired
	private LoaderHeaderService loaderHeaderService;
	
	@Autowired
	private IdentityTypeService identityTypeService;
	
	/**
	 * Zero-based index of the next lookup-sheet row to write; generate resets it to 0, and each
	 * list written advances it.
	 */
	int hiddenSheetRowCount = 0;

	/**
	 * Workbook under construction, replaced on every generate call.
	 */
	private XSSFWorkbook xssfWorkBook = null;

	/**
	 * Sheet index 0, where users see and fill rows.
	 */
	private XSSFSheet xssfEntrySheet = null;

	/**
	 * Sheet index 1, holding lookup lists referenced by workbook names; it is set very hidden at
	 * the end of generate.
	 */
	private XSSFSheet xhiddenDataSheet = null;

	/**
	 * Loader code passed to the header service to select this template's column definitions.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "IdentityDocument";

	/**
	 * Workbook name that the country column's drop-down list refers to; this class does not create
	 * that name itself.
	 */
	private static final String COUNTRY = "country";

	/**
	 * Workbook name created by addAllIDTypeToHiddenSheet and used as the identity type drop-down
	 * source.
	 */
	private static final String IDENTITY_TYPE = "IdentityType";
	
	/*----------------------------Header Definition-------------------------------------------------*/
	private static String STUDENT_ID_HEADER = "STUDENT_ID_HEADER";

	private static String STUDENT_FIRST_NAME_HEADER = "STUDENT_FIRST_NAME_HEADER";

	private static String STUDENT_LAST_NAME_HEADER = "STUDENT_LAST_NAME_HEADER";

	private static String IDENTITY_TYPE_HEADER = "IDENTITY_TYPE_HEADER";

	private static String IDENTITY_NUMBER_HEADER = "IDENTITY_NUMBER_HEADER";

	private static String ISSUING_AUTHORITY_HEADER = "ISSUING_AUTHORITY_HEADER";

	private static String COUNTRY_CODE_HEADER = "COUNTRY_CODE_HEADER";

	private static String PLACE_OF_ISSUE_HEADER = "PLACE_OF_ISSUE_HEADER";

	private static String ISSUE_DATE_HEADER = "ISSUE_DATE_HEADER";

	private static String VALID_TILL_HEADER = "VALID_TILL_HEADER";

	private static String FOLLOWUP_DATE_HEADER = "FOLLOWUP_DATE_HEADER";

	private static String DESCRIPTION_HEADER = "DESCRIPTION_HEADER";

	/**
	 * Shared formatter that writes the three date columns as dd/MM/yyyy text.
	 */
	private static SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
	
	/**
	 * isSchool selects which terminology set the header labels come from, and
	 * wsIdentityDocumentModel is the filter passed to the student lookup; the return value is
	 * whatever generateExcelFile gives for the finished workbook.
	 */
	public synchronized String generate(WSIdentityDocumentModel wsIdentityDocumentModel,Boolean isSchool) {
		// Reset before the new workbook is built, so the counter left by a previous call is not
		// carried over.
		this.hiddenSheetRowCount = 0;
		this.xssfWorkBook = new XSSFWorkbook();
		// Created first, so it is sheet index 0; the lookup sheet created next is index 1, the
		// index that is later set very hidden.
		this.xssfEntrySheet = this.xssfWorkBook.createSheet("EntrySheet");
		this.xhiddenDataSheet = this.xssfWorkBook.createSheet("hiddenDataSheet");
		
		// The pre-increment passes 1, so the country list is handed lookup row index 1 and row 0
		// is left unused by this class.
		commonCodeImportUtility.addALLCountryToHiddenSheet(++hiddenSheetRowCount, xhiddenDataSheet, xssfWorkBook);
		
		// The call above receives only a copy of the counter, so the counter is now 2 and identity
		// types go to row index 2 (Excel row 3) whatever rows the country step used.
		hiddenSheetRowCount++;
		addAllIDTypeToHiddenSheet();
			
		XSSFRow headerRow = this.xssfEntrySheet.createRow(0);

		// Keyed by displayed label, so below it is looked up with the label strings to read the
		// mandatory and visible flags.
		Map<String, LoaderHeader> loaderHeaderLabelMap = this.loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(isSchool,IMPORT_UTILITY_MASTER_CODE);
		
		// Maps each header code to its label for the chosen terminology.
		Map<String,String> loaderCodeLabelMap = this.loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
		
		// Overwrites the static label fields with this call's labels; every comparison and header
		// cell below uses these labels, and a code absent from the map leaves its field null.
		STUDENT_ID_HEADER = loaderCodeLabelMap.get("STUDENT_ID_HEADER");
		STUDENT_FIRST_NAME_HEADER = loaderCodeLabelMap.get("STUDENT_FIRST_NAME_HEADER");
		STUDENT_LAST_NAME_HEADER = loaderCodeLabelMap.get("STUDENT_LAST_NAME_HEADER");
		IDENTITY_TYPE_HEADER = loaderCodeLabelMap.get("IDENTITY_TYPE_HEADER");
		IDENTITY_NUMBER_HEADER = loaderCodeLabelMap.get("IDENTITY_NUMBER_HEADER");
		ISSUING_AUTHORITY_HEADER = loaderCodeLabelMap.get("ISSUING_AUTHORITY_HEADER");
		COUNTRY_CODE_HEADER = loaderCodeLabelMap.get("COUNTRY_CODE_HEADER");
		PLACE_OF_ISSUE_HEADER = loaderCodeLabelMap.get("PLACE_OF_ISSUE_HEADER");
		ISSUE_DATE_HEADER = loaderCodeLabelMap.get("ISSUE_DATE_HEADER");
		VALID_TILL_HEADER = loaderCodeLabelMap.get("VALID_TILL_HEADER");
		FOLLOWUP_DATE_HEADER = loaderCodeLabelMap.get("FOLLOWUP_DATE_HEADER");
		DESCRIPTION_HEADER = loaderCodeLabelMap.get("DESCRIPTION_HEADER");
		//CELL HEADER
		String[] studentSelfDetailsHeaderSheet = { STUDENT_ID_HEADER, STUDENT_FIRST_NAME_HEADER,
				STUDENT_LAST_NAME_HEADER, IDENTITY_TYPE_HEADER, IDENTITY_NUMBER_HEADER, ISSUING_AUTHORITY_HEADER,
				COUNTRY_CODE_HEADER, PLACE_OF_ISSUE_HEADER, ISSUE_DATE_HEADER, VALID_TILL_HEADER, FOLLOWUP_DATE_HEADER,
				DESCRIPTION_HEADER };

		/*--------------------------------Font Style for Excel-------------------------------------------*/
		XSSFCellStyle xssfCellStyle = this.xssfWorkBook.createCellStyle();

		headerRow.setHeightInPoints(22);

		this.xssfEntrySheet.setDefaultColumnWidth(20);

		// White bold font, used only on mandatory headers, which sit on a coral fill.
		XSSFFont headerFont = this.xssfWorkBook.createFont();
		headerFont.setFontHeightInPoints((short) 11);
		headerFont.setFontName("Arial");
		headerFont.setColor(IndexedColors.WHITE.getIndex());
		headerFont.setBold(true);
		headerFont.setItalic(false);

		XSSFFont readOnlyHeaderFont = this.xssfWorkBook.createFont();
		readOnlyHeaderFont.setFontHeightInPoints((short) 11);
		readOnlyHeaderFont.setFontName("Arial");
		readOnlyHeaderFont.setColor(IndexedColors.BLACK.getIndex());
		readOnlyHeaderFont.setBold(true);
		readOnlyHeaderFont.setItalic(false);

		// Black bold font used for every non-mandatory header.
		XSSFFont headerNonMandatoryFont = this.xssfWorkBook.createFont();
		headerNonMandatoryFont.setFontHeightInPoints((short) 11);
		headerNonMandatoryFont.setFontName("Arial");
		headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
		headerNonMandatoryFont.setBold(true);
		headerNonMandatoryFont.setItalic(false);

		// Plain, unfilled style for the editable identity fields in data rows.
		XSSFCellStyle xssfCellWhite = this.xssfWorkBook.createCellStyle();
		xssfCellWhite.setFillBackgroundColor(IndexedColors.WHITE.index);
		xssfCellWhite.setFillPattern(FillPatternType.NO_FILL);

		// Dotted turquoise style with an 8-point font, marking the student id and name cells that
		// come from existing records.
		XSSFCellStyle xssfCell = this.xssfWorkBook.createCellStyle();
		xssfCell.setFillBackgroundColor(IndexedColors.LIGHT_TURQUOISE.index);
		xssfCell.setFillPattern(FillPatternType.LEAST_DOTS);

		XSSFFont cellFont = this.xssfWorkBook.createFont();
		cellFont.setFontHeightInPoints((short) 8);
		cellFont.setFontName("sans-serif");
		cellFont.setColor(IndexedColors.BLACK.getIndex());
		cellFont.setBold(false);
		cellFont.setItalic(false);
		xssfCell.setFont(cellFont);

		List<IdentityDocumentModel> identityDocumentModels = null;

		// One row is written per returned record; with a null or empty result only the header row,
		// validations and lookup lists are produced.
		identityDocumentModels = this.studentService.findStudentDetailsForIdentityDocument(wsIdentityDocumentModel);
		if (!CollectionUtils.isEmpty(identityDocumentModels)) {
			
			// Data starts at row 1, below the header in row 0.
			int j = 1;
			for (IdentityDocumentModel identityDocumentModel : identityDocumentModels) {
				
				int k = 0;
				XSSFRow studentROW = this.xssfEntrySheet.createRow(j++);

				// Column order follows the header array and k gives the column index, so a cell is
				// created for every header even when its value is left blank.
				for (String header : studentSelfDetailsHeaderSheet) {

					XSSFCell cell = studentROW.createCell(k++);

					if (header.equalsIgnoreCase(STUDENT_ID_HEADER)) {

						cell.setCellValue(identityDocumentModel.getStudentId());
						cell.setCellStyle(xssfCell);

					}

					// The first-name and last-name checks are separate ifs, while the remaining
					// headers form one else-if chain that hangs off the last-name check.
					if (header.equalsIgnoreCase(STUDENT_FIRST_NAME_HEADER)) {

						cell.setCellValue(identityDocumentModel.getFirstName() != null ? identityDocumentModel.getFirstName() : "");
						cell.setCellStyle(xssfCell);

					}

					if (header.equalsIgnoreCase(STUDENT_LAST_NAME_HEADER)) {

						cell.setCellValue(identityDocumentModel.getLastName() != null ? identityDocumentModel.getLastName() : "");
						cell.setCellStyle(xssfCell);

					}

					else if (header.equalsIgnoreCase(IDENTITY_TYPE_HEADER)) {

						cell.setCellValue(identityDocumentModel.getIdType());
						cell.setCellStyle(xssfCellWhite);

					} else if (header.equalsIgnoreCase(IDENTITY_NUMBER_HEADER)) {

						cell.setCellValue(identityDocumentModel.getIdNumber());
						cell.setCellStyle(xssfCellWhite);

					} else if (header.equalsIgnoreCase(ISSUING_AUTHORITY_HEADER)) {

						cell.setCellValue(identityDocumentModel.getIssuingAuthority());
						cell.setCellStyle(xssfCellWhite);

					} else if (header.equalsIgnoreCase(COUNTRY_CODE_HEADER)) {

						cell.setCellValue(identityDocumentModel.getCountry());
						cell.setCellStyle(xssfCellWhite);

					} else if (header.equalsIgnoreCase(PLACE_OF_ISSUE_HEADER)) {

						cell.setCellValue(identityDocumentModel.getIssuedPlace());
						cell.setCellStyle(xssfCellWhite);

					} else if (header.equalsIgnoreCase(ISSUE_DATE_HEADER)) {
						// A null date leaves the cell created but empty and unstyled; a set date
						// is written as dd/MM/yyyy text, not as a date value.
						if (identityDocumentModel.getIssuedDate() != null) {

							String issueDate = formatter.format(identityDocumentModel.getIssuedDate());
							cell.setCellValue(issueDate);
							cell.setCellStyle(xssfCellWhite);
						}
					} else if (header.equalsIgnoreCase(VALID_TILL_HEADER)) {
						if (identityDocumentModel.getValidTillDate() != null) {
							String validTillDate = formatter.format(identityDocumentModel.getValidTillDate());
							cell.setCellValue(validTillDate);
							cell.setCellStyle(xssfCellWhite);
						}
					} else if (header.equalsIgnoreCase(FOLLOWUP_DATE_HEADER)) {
						if (identityDocumentModel.getActualFollowUpDate() != null) {
							String followupDate = formatter.format(identityDocumentModel.getActualFollowUpDate());
							cell.setCellValue(followupDate);
							cell.setCellStyle(xssfCellWhite);
						}
					} else if (header.equalsIgnoreCase(DESCRIPTION_HEADER)) {

						cell.setCellValue(identityDocumentModel.getDescription());
						cell.setCellStyle(xssfCellWhite);

					}

				}
			}
		}
		// Validation covers zero-based rows 1 to 65536, so header row 0 is excluded and rows
		// beyond the existing data still get drop-downs.
		int k = 0;
		int firstRow = 1;
		int lastRow = 65536;
		XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(this.xssfEntrySheet);

		for (String header : studentSelfDetailsHeaderSheet) {
			// Looked up by label; a header without an entry is treated as not mandatory and stays
			// visible.
			LoaderHeader loaderHeader = loaderHeaderLabelMap.get(header);
			XSSFCell cell = headerRow.createCell(k++);
			cell.setCellValue(header);
			// Mandatory headers get a coral dotted fill, double top and bottom borders and the
			// white font, and they are never hidden because the visibility check runs only in the
			// else branch.
			if (loaderHeader != null && loaderHeader.getIsMandatory()) {
				xssfCellStyle = this.xssfWorkBook.createCellStyle();
				xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
				xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
				xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
				xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
				xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
				xssfCellStyle.setBorderBottom(BorderStyle.DOUBLE);
				xssfCellStyle.setWrapText(true);
				xssfCellStyle.setFont(headerFont);
				cell.setCellStyle(xssfCellStyle);
			}

			else {

				// A new style is created for each header cell, so styling one header does not
				// change another.
				xssfCellStyle = this.xssfWorkBook.createCellStyle();
				if (loaderHeader != null && loaderHeader.getIsMandatory()) {
					xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
					xssfCellStyle.setFont(headerFont);
				} else {
					xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
					xssfCellStyle.setFont(headerNonMandatoryFont);
				}
				// Whatever the inner branch set, these later calls leave every non-mandatory
				// header with a white fill, a double top and thin bottom border, and the black
				// bold font.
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
				if (loaderHeader != null) {
					// Invisible columns are hidden rather than removed, so column positions still
					// match the header array; k has already been incremented, hence k - 1.
					if (!loaderHeader.getIsVisible()) {
						this.xssfEntrySheet.setColumnHidden(k - 1, true);
					}
				}
			}
			
			// Cells in the identity type column offer the values in the IdentityType named row as
			// a drop-down list.
			if (header.equalsIgnoreCase(IDENTITY_TYPE_HEADER)) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(IDENTITY_TYPE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				this.xssfEntrySheet.addValidationData(dv);
			}

			else if (header.equalsIgnoreCase(COUNTRY_CODE_HEADER)) {
				// Same for the country column, using the country name.
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(COUNTRY);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				this.xssfEntrySheet.addValidationData(dv);
			}

		}
		// Index 1 is the lookup sheet; very hidden keeps it out of Excel's unhide dialog while its
		// named ranges still resolve.
		this.xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
		// The template name and workbook go to the inherited generateExcelFile, and its result is
		// returned as is.
		return generateExcelFile("StudentIdentityDocumentTemplate", xssfWorkBook);
	}

	/**
	 * Writes every identity type value across one hidden-sheet row at hiddenSheetRowCount and
	 * binds the IDENTITY_TYPE name to that row. With no types the name refers to the empty first
	 * cell of that row.
	 */
	private void addAllIDTypeToHiddenSheet() {
		
		List<IdentityType> identityTypeList = this.identityTypeService.findAll();

		// The row index equals the counter, which is 2 when this is called from generate.
		XSSFRow xhiddenSheetRow = this.xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = this.xssfWorkBook.createName();
		// The name is created before any cell is written, so the empty-list branch can still point
		// it at a cell.
		namedRow.setNameName(IDENTITY_TYPE);


		if (identityTypeList != null && !identityTypeList.isEmpty()) {
			XSSFCell lastCell = null;
			for (int i = 0; i < identityTypeList.size(); i++) {
				IdentityType identityType = identityTypeList.get(i);
				String identityTypeForhideenSheet = identityType.getValue();
				// Values run across columns A, B, C and on, one per type, in the order findAll
				// returns them.
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(identityTypeForhideenSheet);
			}
			if (lastCell != null) {
				// The name needs a one-based row, hence the + 1. For example, with the counter at
				// 2 and three types, the last cell has column index 2, letter C, giving
				// hiddenDataSheet!$A$3:$C$3.
				namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
						+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			}
			// Both branches advance the counter by one, so any later lookup list would use the
			// next row.
			hiddenSheetRowCount++;
		} else {
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}

	}


}
