/*
 * Builds an Excel seat-transfer template and passes it to the inherited generateExcelFile,
 * returning that call's String result. The workbook has an entry sheet and a very hidden sheet.
 * The entry sheet has a labelled header row and one prefilled row per distinct admission found for
 * the period. The hidden sheet holds the batch's seat types, which feed a dropdown list in the
 * seat type column. generate resets the shared workbook fields and fills the hidden sheet first,
 * so the defined name "seatType" exists before the validation refers to it. It then writes the
 * headers, styles and validation, followed by the data rows, and hides the id columns and the data
 * sheet.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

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

@Component
public class SeatTransferTemplate extends CommonLoaderTemplate {

	/**
	 * Absolute column-A prefix on the hidden sheet; callers append a one-based row number, and
	 * optionally a range end, to form a defined-name formula.
	 */
	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";

	@Autowired
	private ProgramBatchStudentService programBatchStudentService;
	
	@Autowired
	private LoaderHeaderService loaderHeaderService;
	
	@Autowired
	private ProgramBatchSeatConfigurationService programBatchSeatConfigurationService;

	/**
	 * The workbook, sheets and row counter are instance state shared by both methods, so they are
	 * rebuilt at the start of each generate call.
	 */
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	private XSSFSheet xhiddenDataSheet = null;
	/**
	 * Zero-based index of the next free row on the hidden sheet; addALLSeatTypeHiddenSheet uses it
	 * and advances it by one.
	 */
	int hiddenSheetRowCount = 0;
	int lastColumnNum;

	/**
	 * Key of the first entry-sheet column, which carries the admission's academy location id and
	 * is hidden at the end of generate.
	 */
	private static final String ACADEMY_lOCATIONID_HEADER = "AlId";

	private static final String ADMISSION_ID_HEADER = "AdmissionId";
	/**
	 * Loader code passed to both header lookups, so labels and header settings come from the same
	 * loader definition.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "seatTransfer";
	/**
	 * Workbook defined name that the seat type list validation uses as its source.
	 */
	private static final String SEAT_TYPES = "seatType";


	/**
	 * Writes every seat type value into one row of the hidden sheet and points the workbook name
	 * "seatType" at that row. With no values the name refers to the empty first cell of that row.
	 */
	private void addALLSeatTypeHiddenSheet(List<NameValueModel> seatTypes) {
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);

		Name namedseatTypeRow = xssfWorkBook.createName();
		namedseatTypeRow.setNameName(SEAT_TYPES);

		if (seatTypes != null && !seatTypes.isEmpty()) {
			XSSFCell lastCell = null;
			for (int i = 0; i < seatTypes.size(); i++) {
				NameValueModel seatType = seatTypes.get(i);

				String seatTypeForhideenSheet = seatType.getValue();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(seatTypeForhideenSheet);
			}
			// The row is converted to one-based for the formula: with hiddenSheetRowCount 0 and
			// three seat types in A1 to C1, this yields hiddenDataSheet!$A$1:$C$1.
			namedseatTypeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		} else {
			namedseatTypeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}
	
	/**
	 * Declared synchronized because the workbook and counters live in fields of this Spring
	 * component, so concurrent calls would otherwise write into each other's workbook.
	 */
	public synchronized String generate(Long academyLocationId, Long programId, Long batchId, Long periodId, Boolean isSchool) {

		lastColumnNum = 0;

		hiddenSheetRowCount = 0;
		xssfWorkBook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");

		List<Long> academyLocaitonIds = Arrays.asList(2L);
		
		Set<Long> alIds = new HashSet<>();
		alIds.addAll(academyLocaitonIds);
		
		// Seat types are looked up only for the given batch, so the dropdown offers just that
		// batch's configured types.
		List<NameValueModel> seatTypes = programBatchSeatConfigurationService.findAllSeatTypeByBatchIdList(Arrays.asList(batchId));
		
		addALLSeatTypeHiddenSheet(seatTypes);

		// Keyed by header label; the loop below looks up each header text to decide its fill, font
		// and visibility.
		Map<String, LoaderHeader> loaderHeaderLabelMap = loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);

        // Maps a fixed header code to its display label; the same lookups are repeated below to
        // match columns by label, case-insensitively.
        Map<String, String> loaderCodeLabelMap = loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);

		// The array order fixes the column positions. The data rows walk the same array, so a
		// header and its values always share a column index. The first two entries are fixed keys
		// rather than looked-up labels.
		String[] headerSheetEntry = { ACADEMY_lOCATIONID_HEADER,ADMISSION_ID_HEADER,loaderCodeLabelMap.get("ADMISSIONID_HEADER"),loaderCodeLabelMap.get("STUDENTNAME_HEADER"),
									 loaderCodeLabelMap.get("PROGRAM_HEADER"),loaderCodeLabelMap.get("BATCH_HEADER"),loaderCodeLabelMap.get("CURRENT_SEAT_TYPE_HEADER"),
									 loaderCodeLabelMap.get("ADMISSION_DATE_HEADER"), loaderCodeLabelMap.get("EMAILID_HEADER"),loaderCodeLabelMap.get("MOBILE_HEADER"),
									 loaderCodeLabelMap.get("REQUEST_DATE_HEADER"),loaderCodeLabelMap.get("SEAT_TYPE_HEADER"),loaderCodeLabelMap.get("REQUEST_REASON_REMARK_HEADER"),
									 loaderCodeLabelMap.get("COMMENTS")};


		XSSFRow headerRow = xssfEntrySheet.createRow(0);

		XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();

		headerRow.setHeightInPoints(25);

		xssfEntrySheet.setDefaultColumnWidth(19);

		XSSFFont headerFont = xssfWorkBook.createFont();
		headerFont.setFontHeightInPoints((short) 11);
		headerFont.setFontName("Arial");
		headerFont.setColor(IndexedColors.WHITE.getIndex());
		headerFont.setBold(true);
		headerFont.setItalic(false);

		XSSFFont headerNonMandatoryFont = xssfWorkBook.createFont();
		headerNonMandatoryFont.setFontHeightInPoints((short) 11);
		headerNonMandatoryFont.setFontName("Arial");
		headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
		headerNonMandatoryFont.setBold(true);
		headerNonMandatoryFont.setItalic(false);

		XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);

		int i = 0;
		int firstRow = 1;
		int lastRow = 65536;
		int columnCount = 0;
		for (String headers : headerSheetEntry) {

			LoaderHeader loaderHeader = loaderHeaderLabelMap.get(headers);
			XSSFCell xcell = headerRow.createCell(i++);
			xcell.setCellValue(headers);
			
			// This condition matches every label-derived header, so only the two fixed id columns
			// keep an unstyled header cell.
			if (headers.equalsIgnoreCase(loaderCodeLabelMap.get("ADMISSIONID_HEADER")) || headers.equalsIgnoreCase(loaderCodeLabelMap.get("STUDENTNAME_HEADER")) 
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("PROGRAM_HEADER")) || headers.equalsIgnoreCase(loaderCodeLabelMap.get("BATCH_HEADER")) 
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("CURRENT_SEAT_TYPE_HEADER")) || headers.equalsIgnoreCase(loaderCodeLabelMap.get("ADMISSION_DATE_HEADER")) 
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("EMAILID_HEADER")) || headers.equalsIgnoreCase(loaderCodeLabelMap.get("MOBILE_HEADER"))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("REQUEST_DATE_HEADER")) || headers.equalsIgnoreCase(loaderCodeLabelMap.get("SEAT_TYPE_HEADER")) 
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("REQUEST_REASON_REMARK_HEADER")) || headers.equalsIgnoreCase(loaderCodeLabelMap.get("COMMENTS"))) {
				// A new style is created per header because fill and font depend on that header's
				// mandatory flag. Sharing one style would recolour all headers.
				xssfCellStyle = xssfWorkBook.createCellStyle();
				
				// When no LoaderHeader exists for the label, the cell still gets the pattern,
				// alignment and borders below, but no explicit fill colour or font.
				if(loaderHeader != null) {
					if (loaderHeader.getIsMandatory() ) {
					    xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
						xssfCellStyle.setFont(headerFont);
				     } else {
				    	xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
						xssfCellStyle.setFont(headerNonMandatoryFont);
					 }
					
					if(!loaderHeader.getIsVisible()) {
						// i was already incremented when the cell was created, so i - 1 is this
						// header's column index.
						xssfEntrySheet.setColumnHidden(i-1, true);
					}
				}
		        
			    xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
				xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
				xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
				xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
				xssfCellStyle.setBorderBottom(BorderStyle.THIN);
				xssfCellStyle.setWrapText(true);
				xcell.setCellStyle(xssfCellStyle);
			}
			
			// Rows 1 to 65536 of this column only get a list constraint drawn from the "seatType"
			// name. Row 0, the header row, is excluded.
			if (headers.equalsIgnoreCase(loaderCodeLabelMap.get("SEAT_TYPE_HEADER"))) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(SEAT_TYPES);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			}
			columnCount++;
		}

		// Rows come from every program batch student of the period. The second argument is passed
		// as null here.
		List<ProgramBatchStudent> programBatchStudents = programBatchStudentService.findProgramBatchStudentsByPeriod(periodId, null);

		// Data rows start at index 1, directly below the header row.
		int j = 1;

		// This single style and font are shared by every data cell, so only two objects are added
		// to the workbook however many rows there are.
		XSSFCellStyle xssfCell = xssfWorkBook.createCellStyle();
		XSSFFont cellFont = xssfWorkBook.createFont();
		cellFont.setFontHeightInPoints((short) 8);
		cellFont.setFontName("sans-serif");
		cellFont.setColor(IndexedColors.BLACK.getIndex());
		cellFont.setBold(false);
		cellFont.setItalic(false);

		List<Long> admissionIds = new ArrayList<>();
		if (programBatchStudents != null && !programBatchStudents.isEmpty()) {
			for (ProgramBatchStudent programBatchStudent : programBatchStudents) {
				// A student listed under several batch entries with the same admission gets one
				// row, built from the first entry met. The check scans the list, so the cost grows
				// with the admission count.
				if (admissionIds.contains(programBatchStudent.getAdmission().getId())){
					continue;
				}
				admissionIds.add(programBatchStudent.getAdmission().getId());
				XSSFRow programBatchStudentROW = xssfEntrySheet.createRow(j++);
				int k = 0;
				for (String columns : headerSheetEntry) {
					XSSFCell cell = programBatchStudentROW.createCell(k++);
					xssfCell.setFont(cellFont);
					cell.setCellStyle(xssfCell);
					Admission admission = programBatchStudent.getAdmission();
					if (ACADEMY_lOCATIONID_HEADER.equalsIgnoreCase(columns)) {
						if (admission != null) {
							cell.setCellValue(admission.getAcademyLocation().getId());
						}
					} else if (ADMISSION_ID_HEADER.equalsIgnoreCase(columns)) {
						if (admission != null) {
							cell.setCellValue(admission.getId());
						}
					} else if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("ADMISSIONID_HEADER"))) {
						if (admission != null) {
							cell.setCellValue(admission.getCode());
						}
					} else if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("STUDENTNAME_HEADER"))) {
						if (admission != null) {
							cell.setCellValue(admission.getStudent().getPrintName());
						}
					} else if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("PROGRAM_HEADER"))) {
						if (programBatchStudent.getProgramBatchPeriodConfiguration().getBatch().getProgram() != null) {
							// The program cell joins code and printable name with "//", for
							// example a code P01 and name Science give P01//Science.
							cell.setCellValue(programBatchStudent.getProgramBatchPeriodConfiguration().getBatch().getProgram().getProgramCode() + "//" + programBatchStudent.getProgramBatchPeriodConfiguration().getBatch().getProgram().getProgramNameToBePrint());
						}
					} else if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("BATCH_HEADER"))) {
						if (programBatchStudent.getProgramBatchPeriodConfiguration().getBatch() != null) {
							cell.setCellValue(programBatchStudent.getProgramBatchPeriodConfiguration().getBatch().getPrintName());
						}
					} else if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("CURRENT_SEAT_TYPE_HEADER"))) {
						// This shows the seat type the student holds now; the new type is picked
						// in the validated seat type column, which is left blank.
						if (programBatchStudent.getProgramBatchSeatConfiguration().getSeatType().getSeatName() != null) {
							cell.setCellValue(programBatchStudent.getProgramBatchSeatConfiguration().getSeatType().getSeatName());
						}
					} else if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("ADMISSION_DATE_HEADER"))) {
						if (admission != null) {
							// A new formatter is built per cell, and dates are written as text in
							// dd-MM-yyyy form rather than as Excel dates.
							cell.setCellValue(new SimpleDateFormat("dd-MM-yyyy").format(admission.getAdmissionDate()));
						}
					} else if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("EMAILID_HEADER"))) {
						if (admission != null) {
							Student student = admission.getStudent();
							cell.setCellValue(student.getPerson().getEmailId());
						}
					} else if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("MOBILE_HEADER"))) {
						if (admission != null) {
							Student student = admission.getStudent();
							cell.setCellValue(student.getPerson().getMobileNumber());
						}
					} else if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("REQUEST_DATE_HEADER"))) {
						// The request date is prefilled with today's date in the same text format.
						// The seat type, remark and comments columns fall through every branch and
						// stay empty for user input.
						cell.setCellValue(new SimpleDateFormat("dd-MM-yyyy").format(new Date()));
					}
				}
			}
		}

		// Columns 0 and 1 hold the location and admission ids. They are hidden but still filled.
		xssfEntrySheet.setColumnHidden(0, true);
		xssfEntrySheet.setColumnHidden(1, true);
		// Sheet index 1 is hiddenDataSheet, since it was created second. VERY_HIDDEN keeps it out
		// of Excel's unhide menu while the defined name still reads it.
		xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
		
		return generateExcelFile("SeatTransferTemplate", xssfWorkBook);
	}

}
