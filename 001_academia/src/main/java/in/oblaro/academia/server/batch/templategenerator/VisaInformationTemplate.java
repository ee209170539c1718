/*
 * Builds an Excel upload template for visa information: an entry sheet with one row per student,
 * and a very hidden sheet that holds the drop-down values. generate drives each run. The four add
 * methods first write the value lists to the hidden sheet and define workbook names over them.
 * configureHeaderRowAndValidations then writes the header, adds list validations that use those
 * names and sets date formats, and returns the column order that populateStudentCell follows for
 * each student row. The workbook, both sheets and the hidden-row counter are instance fields that
 * generate rebuilds at its start, and the helper methods rely on that setup.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.wsentity.WSDropDown;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.model.ProgramBatchStudentAPIModel;
import in.oblaro.academia.server.service.CountryService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.DataFormat;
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
 * Spring beans are singletons by default, so every caller shares the fields below; generate is
 * synchronized so that calls on one instance do not interleave while it rebuilds them.
 */
@Component
public class VisaInformationTemplate extends CommonLoaderTemplate {
	
	/**
	 * Zero-based index of the next free hidden-sheet row. Each add method uses it and then adds
	 * one, even when its list is empty, and generate resets it to zero.
	 */
	int hiddenSheetRowCount;
	
	private XSSFWorkbook xssfWorkBook;

	private XSSFSheet xssfEntrySheet;
	
	private XSSFSheet xhiddenDataSheet;
	
	private static final String DATE_FORMAT = "yyyy-MM-dd";
	
	/**
	 * Prefix for the names over the hidden sheet; the add methods append the 1-based row, so row
	 * index 0 with three values gives hiddenDataSheet!$A$1:$C$1.
	 */
	private static final String HIDDEN_DATA_SHEET_COLUMN_REF="hiddenDataSheet!$A$";
		
	private static final String IMPORT_UTILITY_MASTER_CODE="visaInformation";
	
	/**
	 * Names of the three list ranges, each also passed as the list formula of its header
	 * validation.
	 */
	private static final String VISA_TYPE="visaType";
	
	private static final String COUNTRY_OF_ISSUE="countryOfIssue";
	
	private static final String VISA_STATUS="visaStatus";
	
	private static final String YES="Yes";
	
	private static final String NO_VALUE="No";
	
	private static final String YES_OR_NO_NAMES="yesornonames";
	
	/**
	 * Header texts of the five id columns, written as they stand as the last five headers (indexes
	 * 14 to 18) and matched by populateStudentCell.
	 */
	private static final String PERSON_ID="personId";
	
	private static final String PROGRAM_ID = "programId";
	
	private static final String BATCH_ID="batchId";
	
	private static final String PERIOD_ID="periodId";
	
	private static final String SECTION_ID="sectionId";
	
	@Autowired
	private LoaderHeaderService loaderHeaderService;
	
	@Autowired
	private ProgramBatchStudentService programBatchStudentService;
	
	@Autowired
	private DropDownService dropDownService;
	
	@Autowired
	private CountryService countryService;
	
	

	/**
	 * Returns whatever generateExcelFile produces for the finished workbook under the
	 * visaInformation code; exceptions from the services are not caught here.
	 */
	public synchronized String generate(Long programId, Long batchId, Long periodId, Long sectionId,Boolean isSchool) {
		
		hiddenSheetRowCount = 0;
		// A fresh workbook on each call; the sheet creation order fixes the indexes 0 and 1 that
		// are used further down.
		xssfWorkBook = new XSSFWorkbook();

		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		
		xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");
		
		// Initialize DropDown Data
		LOGGER.info("Initilization Of drop down Started");
		// These four calls fill the hidden sheet and define the names "visaType",
		// "countryOfIssue", "visaStatus" and "yesornonames". The list validations added with the
		// header refer to these names. A list that comes back empty gets its name on one empty
		// hidden cell.
		addVisaType();
		addCountryOfIssue();
		addVisaStatus();
		addALLYesOrNo();
		LOGGER.info("Initilization Of drop down End");
		
		final XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);
		
		// Keys are header labels. When a label from the isSchool map is absent here, the column is
		// styled as optional and stays visible.
		final Map<String, LoaderHeader> loaderHeaderLabelMap = loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(false, IMPORT_UTILITY_MASTER_CODE);

		// Maps loader codes such as VISA_TYPE to the header label; every column lookup below goes
		// through it.
		Map<String, String> loaderCodeLabelMap = loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
		
		// Fixed 19-entry column order: 14 label columns followed by the five id columns.
		final String[] headerSheet = configureHeaderRowAndValidations(loaderHeaderLabelMap, loaderCodeLabelMap, validationHelper);
		
		// One shared style for the pre-filled student code and name cells: a dotted light
		// turquoise background with 9-point sans-serif text.
		XSSFCellStyle xssfCell = xssfWorkBook.createCellStyle();
		
		xssfCell.setFillBackgroundColor(IndexedColors.LIGHT_TURQUOISE.index);
		xssfCell.setFillPattern(FillPatternType.LEAST_DOTS);
 		XSSFFont cellFont = xssfWorkBook.createFont();
 		cellFont.setFontHeightInPoints((short) 9);
 		cellFont.setFontName("sans-serif");
 		cellFont.setColor(IndexedColors.BLACK.getIndex());
 		cellFont.setBold(false);
 		cellFont.setItalic(false);
 		
 		// Set cell style
 		xssfCell.setFont(cellFont);
		
		// Fetch student data and fill the entry sheet
		LOGGER.info("Pre Define Data Fetching and set Started");
		// Each returned student becomes one data row.
		List<ProgramBatchStudentAPIModel> studentList = programBatchStudentService.getStudentDetailsForIncident(programId, batchId, periodId, sectionId);
		
		// Data starts on row 1, directly below the header and on the first row the validations
		// cover.
		int rowNumber = 1,columnNumber = 0;
		
		XSSFRow studentROW = null;
		XSSFCell cell=null;
		
		for(ProgramBatchStudentAPIModel studentListDetail:studentList) {
			
			studentROW = xssfEntrySheet.createRow(rowNumber++);
			columnNumber=0;
			
			// Every header gets a cell, so the visa columns are created empty for the user to
			// fill.
			for (String columns : headerSheet) {
				
				cell = studentROW.createCell(columnNumber++);
				populateStudentCell(cell, columns, loaderCodeLabelMap, studentListDetail, xssfCell);
			}
		
		}
		LOGGER.info("Pre Define Data Fetching and set End");
		
		// Indexes 14 to 18 are the PERSON_ID, SECTION_ID, PERIOD_ID, BATCH_ID and PROGRAM_ID
		// columns, hidden whatever the loader headers say; visibility flags hide other columns in
		// configureHeaderRowAndValidations.
		xssfEntrySheet.setColumnHidden(14, true);
		xssfEntrySheet.setColumnHidden(15, true);
		xssfEntrySheet.setColumnHidden(16, true);
		xssfEntrySheet.setColumnHidden(17, true);
		xssfEntrySheet.setColumnHidden(18, true);
		
		// Sheet index 1 is hiddenDataSheet. A very hidden sheet cannot be unhidden from Excel's
		// own menu, while the names and validations that refer to it keep working.
		xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
		return generateExcelFile(IMPORT_UTILITY_MASTER_CODE, xssfWorkBook);
	}
	
	// Fills the hidden id columns directly; all other columns are resolved by their label
	private void populateStudentCell(XSSFCell cell, String columns, Map<String, String> loaderCodeLabelMap, ProgramBatchStudentAPIModel studentListDetail, XSSFCellStyle xssfCell) {
		// A null header, which arises when a code has no label, leaves the cell blank.
		if(columns!=null) {
			boolean processed = false;
			switch (columns) {
				case PERSON_ID:
					cell.setCellValue(studentListDetail.getPersonId().longValue());
					processed = true;
					break;
				case SECTION_ID:
					// A missing section leaves the cell empty.
					if (studentListDetail.getSectionId() != null) {
						cell.setCellValue(studentListDetail.getSectionId().longValue());
					}
					processed = true;
					break;
				case PERIOD_ID:
					cell.setCellValue(studentListDetail.getPeriodId().longValue());
					processed = true;
					break;
				case BATCH_ID:
					cell.setCellValue(studentListDetail.getBatchId().longValue());
					processed = true;
					break;
				case PROGRAM_ID:
					cell.setCellValue(studentListDetail.getProgramId().longValue());
					processed = true;
					break;
				default:
					break;
			}
			// Id columns stop here; every other header is matched against the student labels.
			if (!processed) {
				processBusinessColumn(cell, columns, loaderCodeLabelMap, studentListDetail, xssfCell);
			}
		}
	}
	
	/**
	 * Matches the header case-insensitively against the labels of the three student codes and
	 * writes the student code or name with the shared style. Any other column, including all visa
	 * fields, keeps an empty unstyled cell. A label missing from the map never matches, since
	 * equalsIgnoreCase returns false for null.
	 */
	private void processBusinessColumn(XSSFCell cell, String columns, Map<String, String> loaderCodeLabelMap, ProgramBatchStudentAPIModel studentListDetail, XSSFCellStyle xssfCell) {
		if(columns.equalsIgnoreCase(loaderCodeLabelMap.get("STUDENT_ID"))) {
			cell.setCellValue(studentListDetail.getStudentCode());

			// setting the cell properties
			cell.setCellStyle(xssfCell);
		}else if(columns.equalsIgnoreCase(loaderCodeLabelMap.get("STUDENT_FIRST_NAME"))) {
			cell.setCellValue(studentListDetail.getStudentFirstName());
			
			// setting the cell properties
			cell.setCellStyle(xssfCell);
		}else if(columns.equalsIgnoreCase(loaderCodeLabelMap.get("STUDENT_LAST_NAME"))) {
			
			// A null last name leaves the cell empty, but the cell still gets the shared style.
			if(studentListDetail.getStudentLastName() !=null) 
				cell.setCellValue(studentListDetail.getStudentLastName());
			
			// setting the cell properties
			cell.setCellStyle(xssfCell);
		}
	}
	
	/**
	 * Writes the header row and styles each header by its mandatory flag. It also attaches
	 * drop-down validations and date formats and hides columns marked invisible, then returns the
	 * header array so data rows use the same column order.
	 */
	private String[] configureHeaderRowAndValidations(Map<String, LoaderHeader> loaderHeaderLabelMap, Map<String, String> loaderCodeLabelMap, final XSSFDataValidationHelper validationHelper) {
		final XSSFRow headerRow = xssfEntrySheet.createRow(0);
		headerRow.setHeightInPoints(31);
		xssfEntrySheet.setDefaultColumnWidth(18);
		XSSFFont headerFont = createHeaderFont();
		XSSFFont headerNonMandatoryFont = headerNonMandatoryFont();
		
		int firstRow = 1;
		// Zero-based limits, so validations cover spreadsheet rows 2 through 65537, the rows below
		// the header.
		int lastRow = 65536;
		
		final String[] headerSheet = { loaderCodeLabelMap.get("STUDENT_ID"),loaderCodeLabelMap.get("STUDENT_FIRST_NAME"),loaderCodeLabelMap.get("STUDENT_LAST_NAME"),loaderCodeLabelMap.get("VISA_TYPE"),loaderCodeLabelMap.get("COUNTRY_OF_ISSUE"),loaderCodeLabelMap.get("VISA_STATUS"),loaderCodeLabelMap.get("VISA_APPLIED_DATE"),loaderCodeLabelMap.get("VISA_ISSUE_DATE"),loaderCodeLabelMap.get("VISA_COLLECTED_DATE"),loaderCodeLabelMap.get("VISA_EXPIRY_DATE"),loaderCodeLabelMap.get("DATE_OF_COUNTRY_ENTRY_ALLOWANCE"),loaderCodeLabelMap.get("VISA_CANCELLATION_DATE"),loaderCodeLabelMap.get("REASON_FOR_A_VISA_BEING_REFUSED"),loaderCodeLabelMap.get("IS_PRIMARY"),PERSON_ID,SECTION_ID,PERIOD_ID,BATCH_ID,PROGRAM_ID};
		int columnIndex = 0;
		for (String wb : headerSheet) {
			XSSFCell cell = headerRow.createCell(columnIndex++);
			cell.setCellValue(wb);
			// A new style for each header cell, since fill and font depend on the header.
			XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
			LoaderHeader loaderHeader = loaderHeaderLabelMap.get(wb);
			// Mandatory headers get a coral fill with white bold text. All others, including
			// headers with no loader-header entry, get white with black bold text.
			if (loaderHeader != null && loaderHeader.getIsMandatory()) {
				xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
				xssfCellStyle.setFont(headerFont);
			} else {
				xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
				xssfCellStyle.setFont(headerNonMandatoryFont);
			}
			xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
			xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
			xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
			xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
			xssfCellStyle.setBorderBottom(BorderStyle.THIN);
			xssfCellStyle.setWrapText(true);
			cell.setCellStyle(xssfCellStyle);
			
			// columnIndex has already moved past this cell, so the helpers use columnIndex - 1;
			// only the call whose label equals this header adds a validation, unless two codes
			// share a label.
			addListValidationIfMatch(wb, loaderCodeLabelMap.get("VISA_TYPE"), validationHelper, firstRow, lastRow, columnIndex, VISA_TYPE);
			addListValidationIfMatch(wb, loaderCodeLabelMap.get("COUNTRY_OF_ISSUE"), validationHelper, firstRow, lastRow, columnIndex, COUNTRY_OF_ISSUE);
			addListValidationIfMatch(wb, loaderCodeLabelMap.get("VISA_STATUS"), validationHelper, firstRow, lastRow, columnIndex, VISA_STATUS);
			addListValidationIfMatch(wb, loaderCodeLabelMap.get("IS_PRIMARY"), validationHelper, firstRow, lastRow, columnIndex, YES_OR_NO_NAMES);
		
			// Creates new style for Date type column
			if(isDateHeader(wb,loaderCodeLabelMap)) {
				// create data format
				DataFormat fmt = xssfWorkBook.createDataFormat();
				// create style for Date type column
				XSSFCellStyle dateStyle = xssfWorkBook.createCellStyle();
				// set data format to style
				dateStyle.setDataFormat(fmt.getFormat(DATE_FORMAT));
				// set Cell style to whole column of Date Type
				xssfEntrySheet.setDefaultColumnStyle(columnIndex - 1, dateStyle);
			}
			
			// Hides a labelled column flagged as not visible; columns without a loader-header
			// entry stay shown.
			if (loaderHeader != null) {
				if (!loaderHeader.getIsVisible()) {
					xssfEntrySheet.setColumnHidden(columnIndex - 1, true);
				}
			}
		}
		return headerSheet;
	}
	
	/**
	 * Adds a list validation that uses the name formulaName on rows firstRow to lastRow of the
	 * current column, but only when the header equals the given label. Example: VISA_TYPE at array
	 * index 3 arrives with columnIndex 4, so column D (index 3) gets a drop-down from the visaType
	 * name.
	 */
	private void addListValidationIfMatch(String header, String loaderCode, XSSFDataValidationHelper validationHelper, int firstRow, int lastRow, int columnIndex, String formulaName) {
		if (Objects.equals(loaderCode, header)) {
			DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(formulaName);
			CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, columnIndex - 1, columnIndex - 1);
			DataValidation validation = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
			xssfEntrySheet.addValidationData(validation);
		}
	}
	
	/**
	 * True when the header equals the label of any of the six visa date codes.
	 */
	private boolean isDateHeader(String wb, Map<String, String> loaderCodeLabelMap) {
		return Objects.equals(loaderCodeLabelMap.get("VISA_APPLIED_DATE"), wb)||
				Objects.equals(loaderCodeLabelMap.get("VISA_COLLECTED_DATE"), wb)||
				Objects.equals(loaderCodeLabelMap.get("VISA_ISSUE_DATE"), wb)||
				Objects.equals(loaderCodeLabelMap.get("VISA_EXPIRY_DATE"), wb)||
				Objects.equals(loaderCodeLabelMap.get("DATE_OF_COUNTRY_ENTRY_ALLOWANCE"), wb)||
				Objects.equals(loaderCodeLabelMap.get("VISA_CANCELLATION_DATE"), wb);
		
	}
	
	/**
	 * Bold 11-point black Arial for optional headers.
	 */
	private XSSFFont headerNonMandatoryFont() {
		XSSFFont headerNonMandatoryFont=xssfWorkBook.createFont();
 		headerNonMandatoryFont.setFontHeightInPoints((short) 11);
 		headerNonMandatoryFont.setFontName("Arial");
 		headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
 		headerNonMandatoryFont.setBold(true);
 		headerNonMandatoryFont.setItalic(false);
		return headerNonMandatoryFont;
	}
	
	/**
	 * Same settings as headerNonMandatoryFont; each call adds a new font to the workbook.
	 */
	private XSSFFont readOnlyHeaderFont() {
		XSSFFont readOnlyHeaderFont=xssfWorkBook.createFont();
		readOnlyHeaderFont.setFontHeightInPoints((short) 11);
		readOnlyHeaderFont.setFontName("Arial");
		readOnlyHeaderFont.setColor(IndexedColors.BLACK.getIndex());
		readOnlyHeaderFont.setBold(true);
		readOnlyHeaderFont.setItalic(false);
		return readOnlyHeaderFont;
	}
	
	/**
	 * Bold 11-point white Arial for the coral mandatory headers.
	 */
	private XSSFFont createHeaderFont() {
		XSSFFont headerFont = xssfWorkBook.createFont();
		headerFont.setFontHeightInPoints((short) 11);
		headerFont.setFontName("Arial");
		headerFont.setColor(IndexedColors.WHITE.getIndex());
		headerFont.setBold(true);
		headerFont.setItalic(false);
		return headerFont;
	}
	
	/**
	 * Writes the "Visa Status" values across one hidden row and defines the visaStatus name over
	 * them. Because generate calls it third and each earlier call advances the counter, it uses
	 * row index 2, spreadsheet row 3.
	 */
	private void addVisaStatus() {
		List<WSDropDown> visaTypeList = dropDownService.findDropDownByType("Visa Status");
		
		Name statusCodeRow = xssfWorkBook.createName();
		statusCodeRow.setNameName(VISA_STATUS);
		if(CollectionUtils.isNotEmpty(visaTypeList)) {
			XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
			XSSFCell lastCell = null;
			int cellIndex=0;
			for (WSDropDown dropDown : visaTypeList) {
				lastCell = xhiddenSheetRow.createCell(cellIndex++);
				lastCell.setCellValue(dropDown.getValue());
			}
			// The name spans from column A to the last written cell; with five statuses at row
			// index 2 it becomes hiddenDataSheet!$A$3:$E$3.
			statusCodeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		} else {
			// With no values the name points at the single empty cell in column A of that row, and
			// the counter still advances so later lists keep their rows.
			statusCodeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}
	
	/**
	 * Same pattern with each country's name; called second, so it uses row index 1, spreadsheet
	 * row 2.
	 */
	private void addCountryOfIssue() {
		List<Country> countryList = countryService.findAll();
		
		Name statusCodeRow = xssfWorkBook.createName();
		statusCodeRow.setNameName(COUNTRY_OF_ISSUE);
		if(CollectionUtils.isNotEmpty(countryList)) {
			XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
			XSSFCell lastCell = null;
			int cellIndex=0;
			for (Country country : countryList) {
				lastCell = xhiddenSheetRow.createCell(cellIndex++);
				lastCell.setCellValue(country.getCountryName());
			}
			statusCodeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		} else {
			statusCodeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}
	
	/**
	 * Same pattern for the "Visa Type" values; called first, so its name covers spreadsheet row 1.
	 */
	private void addVisaType() {
		List<WSDropDown> visaTypeList = dropDownService.findDropDownByType("Visa Type");
		
		Name statusCodeRow = xssfWorkBook.createName();
		statusCodeRow.setNameName(VISA_TYPE);
		if(CollectionUtils.isNotEmpty(visaTypeList)) {
			XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
			XSSFCell lastCell = null;
			int cellIndex=0;
			for (WSDropDown dropDown : visaTypeList) {
				lastCell = xhiddenSheetRow.createCell(cellIndex++);
				lastCell.setCellValue(dropDown.getValue());
			}
			statusCodeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		} else {
			statusCodeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}
	/**
	 * The list always holds Yes and No, so the name always covers two cells; called last, it
	 * becomes hiddenDataSheet!$A$4:$B$4. The row is created before the check, and the counter
	 * advances after it.
	 */
	private void addALLYesOrNo() {
		List<String> yesornonames=new ArrayList<>();
		yesornonames.add(YES);
		yesornonames.add(NO_VALUE);
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name yesornoRow = xssfWorkBook.createName();
		yesornoRow.setNameName(YES_OR_NO_NAMES);
		if(!yesornonames.isEmpty()) {
			XSSFCell lastCell = null;
			for (int i = 0; i< yesornonames.size(); i++) {
				String withdraw =yesornonames.get(i) ;
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(withdraw);
			}
			yesornoRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		}
		hiddenSheetRowCount++;
	}

}
