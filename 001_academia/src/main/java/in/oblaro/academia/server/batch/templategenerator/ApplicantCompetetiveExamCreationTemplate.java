/*
 * Builds an Excel workbook that serves as the import template for applicants' competitive exam
 * details. generate creates a fresh workbook with an entry sheet and a data sheet, then fills the
 * data sheet with three named lists: exam names from the service, the twelve months, and years
 * from the current one back to 1950. It then writes header labels fetched for this loader code,
 * styling mandatory columns and hiding columns flagged invisible. It adds drop-down validation
 * tied to the named lists and prefills one row per applicant returned by getApplicants. The
 * workbook, sheets and row counter live in instance fields shared by the helper methods, which
 * must run only after generate has created the workbook.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.wsentity.WSApplicantPastHistoryUpdateImportModel;
import in.oblaro.academia.server.entity.ExaminationName;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ApplicantDetailsModel;
import in.oblaro.academia.server.model.ApplicantPasthistortLoaderDetailsModel;
import in.oblaro.academia.server.service.ApplicationProgramService;
import in.oblaro.academia.server.service.ExaminationNameService;
import in.oblaro.academia.server.service.LoaderHeaderService;

import java.util.Calendar;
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

@Component
public class ApplicantCompetetiveExamCreationTemplate extends CommonLoaderTemplate {
	@Autowired
	private ExaminationNameService examinationNameService;
	
	@Autowired
	private AcademiaHelper academiaHelper;
	
	@Autowired
	private ApplicationProgramService applicationProgramService;
	
	@Autowired
	private LoaderHeaderService loaderHeaderService;
	
	/**
	 * Zero-based index of the next free row on the data sheet, shared by the three add methods.
	 * Their call order in generate puts exam names on row 1, months on row 2 and years on row 3 in
	 * Excel terms.
	 */
	int hiddenSheetRowCount = 0;
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	/**
	 * Prefix of every named-list formula; the row number and end column are appended at runtime.
	 */
	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";
	private XSSFSheet xhiddenDataSheet = null;
	/**
	 * Loader code passed to both loader header lookups, so labels and mandatory/visible flags come
	 * from the same configuration.
	 */
	private String importUtilityMasterCode = "applicantCompetitiveExam";
	/**
	 * The names EXAMNAMES, MONTHS and YEARS are used both as defined names and as list validation
	 * formulas, so each pair must match exactly.
	 */
	private String EXAMNAMES = "examnames";
	private String MONTHS = "months";
	private String YEARS = "years";
	/**
	 * The default header texts below are overwritten on every generate call with labels from the
	 * loader header service.
	 */
	private String SNO_HEADER = "S.No";
	private String APPLICANT_ID_HEADER = "ApplicationId";
	private String APPLICANT_NAME_HEADER = "Applicant Name";
	private String NATIONAL_ID_HEADER = "National Id";
	private String PROGRAM_HEADER = "Program";
	private String BATCH_HEADER = "Batch";
	private String SEAT_TYPE_HEADER = "Seat Type";
	private String NAME_OF_EXAM_HEADER = "Name Of Exam";
	private String REGISTRATION_OR_ENROLMENT_NO_HEADER = "Registration/Enrolment No.";
	private String DATE_OF_EXAM_HEADER ="Date of exam";	
	private String MONTH_OF_EXAM_HEADER = "Month of exam";
	private String YEAR_OF_EXAM_HEADER = "Year of exam";
	private String SCORE_HEADER = "Score";
	private String PERCENTILE_HEADER = "Percentile";
	private String RANK_ONE_HEADER = "Rank 1";
	private String RANK_TWO_HEADER = "Rank 2";
	private String SPECIALIZATION_HEADER = "Specialization";
	private String REMARKS_HEADER = "Remarks";
		
	/**
	 * Writes every exam name across one hidden row and points the EXAMNAMES name at it. With no
	 * names, the name refers to the empty first cell of its row.
	 */
	private void addALLNameOfExamsToHiddenSheet() {
		List<ExaminationName> examinationNames = examinationNameService.findAll();
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name range = xssfWorkBook.createName();
		range.setNameName(EXAMNAMES);
		if (CollectionUtils.isNotEmpty(examinationNames)) {
			XSSFCell lastCell = null;
			int i = 0;
			for (ExaminationName examinationName : examinationNames) {
				lastCell = xhiddenSheetRow.createCell(i++);
				lastCell.setCellValue(examinationName.getValue());
			}
			// With 3 exam names on hidden row 0, cells A..C are filled and the formula becomes
			// hiddenDataSheet!$A$1:$C$1; the +1 converts the zero-based row index to Excel's
			// one-based numbering.
			range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			// The shared row counter advances once this list's row is written.
			hiddenSheetRowCount++;
		} else {
			range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$A$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Writes the twelve month names into cells A..L of the next hidden row. Called second, it
	 * defines MONTHS as hiddenDataSheet!$A$2:$L$2.
	 */
	private void addALLMonthsToHiddenSheet() {
	    String[] months = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
	    XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
	    Name range = xssfWorkBook.createName();
	    range.setNameName(MONTHS);
	    XSSFCell lastCell = null;
	    int i = 0;
	    for (String month : months) {
	        lastCell = xhiddenSheetRow.createCell(i++);
	        lastCell.setCellValue(month);
	    }
	    range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
	            + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
	    hiddenSheetRowCount++;
	}

	/**
	 * Writes years newest first into the next hidden row and names that span YEARS. The drop-down
	 * therefore lists the most recent year at the top.
	 */
	private void addALLYearsToHiddenSheet() {
	    XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
	    Name range = xssfWorkBook.createName();
	    range.setNameName(YEARS);
	    XSSFCell lastCell = null;
	    int i = 0;
	    Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);

	    // Produces currentYear - 1949 cells, so the end column grows with the clock; for example,
	    // 76 values end at column BX.
	    for (int year = currentYear; year >= 1950; year--) {
	        lastCell = xhiddenSheetRow.createCell(i++);
	        lastCell.setCellValue(String.valueOf(year));
	    }
	    range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
	            + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
	    hiddenSheetRowCount++;
	}
	/**
	 * Synchronized because the workbook, sheets, counter and header labels are instance fields of
	 * one shared component, so two calls on the same instance cannot interleave and corrupt each
	 * other's workbook. isSchool selects the label terminology, and academyLocationId is passed
	 * through to the applicant query. The result is whatever generateExcelFile returns for the
	 * finished workbook.
	 */
	public synchronized String generate(
	        WSApplicantPastHistoryUpdateImportModel wsApplicantPastHistoryUpdateImportModel, Boolean isSchool, Long academyLocationId) {
		// Resets the shared counter so each call's lists start at row 1 of the new data sheet
		// rather than continuing after the previous call's rows.
		hiddenSheetRowCount = 0;
		xssfWorkBook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		// The data sheet is created second, which makes it sheet index 1, the index hidden at the
		// end.
		xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");
		// The named lists must exist before the validations below refer to them by name.
		addALLNameOfExamsToHiddenSheet();
		addALLMonthsToHiddenSheet();
		addALLYearsToHiddenSheet();
		XSSFRow headerRow = xssfEntrySheet.createRow(0);

		// The first map is keyed by label and gives the LoaderHeader flags; the second maps codes
		// such as NAME_OF_EXAM_HEADER to their labels.
		Map<String, LoaderHeader> loaderHeaderLabelMap = loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(isSchool, importUtilityMasterCode);
		Map<String, String> loaderCodeLabelMap = loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(isSchool, importUtilityMasterCode);
		
		SNO_HEADER = loaderCodeLabelMap.get("SNO_HEADER");
		APPLICANT_ID_HEADER = loaderCodeLabelMap.get("APPLICANT_ID_HEADER");
		APPLICANT_NAME_HEADER = loaderCodeLabelMap.get("APPLICANT_NAME_HEADER");
		NATIONAL_ID_HEADER = loaderCodeLabelMap.get("NATIONAL_ID_HEADER");
		PROGRAM_HEADER = loaderCodeLabelMap.get("PROGRAM_HEADER");
		BATCH_HEADER = loaderCodeLabelMap.get("BATCH_HEADER");
		SEAT_TYPE_HEADER = loaderCodeLabelMap.get("SEAT_TYPE_HEADER");
		NAME_OF_EXAM_HEADER = loaderCodeLabelMap.get("NAME_OF_EXAM_HEADER");
		REGISTRATION_OR_ENROLMENT_NO_HEADER = loaderCodeLabelMap.get("REGISTRATION_OR_ENROLMENT_NO_HEADER");
		DATE_OF_EXAM_HEADER = loaderCodeLabelMap.get("DATE_OF_EXAM_HEADER");
		MONTH_OF_EXAM_HEADER = loaderCodeLabelMap.get("MONTH_OF_EXAM_HEADER");
		YEAR_OF_EXAM_HEADER = loaderCodeLabelMap.get("YEAR_OF_EXAM_HEADER");
		SCORE_HEADER = loaderCodeLabelMap.get("SCORE_HEADER");
		PERCENTILE_HEADER = loaderCodeLabelMap.get("PERCENTILE_HEADER");
		RANK_ONE_HEADER = loaderCodeLabelMap.get("RANK_ONE_HEADER");
		RANK_TWO_HEADER = loaderCodeLabelMap.get("RANK_TWO_HEADER");
		SPECIALIZATION_HEADER = loaderCodeLabelMap.get("SPECIALIZATION_HEADER");
		REMARKS_HEADER = loaderCodeLabelMap.get("REMARKS_HEADER");
		
		// Array order fixes column order. For example, Name Of Exam is the 8th entry, so it
		// becomes column index 7 (H), and month and year become indexes 10 and 11.
		String[] headerSheet = {
				SNO_HEADER,
				APPLICANT_ID_HEADER,
				APPLICANT_NAME_HEADER,
				NATIONAL_ID_HEADER,
				PROGRAM_HEADER,
				BATCH_HEADER,				
				SEAT_TYPE_HEADER,
				NAME_OF_EXAM_HEADER,
				REGISTRATION_OR_ENROLMENT_NO_HEADER,
				DATE_OF_EXAM_HEADER,
				MONTH_OF_EXAM_HEADER,
				YEAR_OF_EXAM_HEADER,
				SCORE_HEADER,
				PERCENTILE_HEADER,
				RANK_ONE_HEADER,
				RANK_TWO_HEADER,
				SPECIALIZATION_HEADER,
				REMARKS_HEADER
				};
		
		Long programId = null;
		Long batchId = null;
		Long seatTypeId = null;
		ApplicantPasthistortLoaderDetailsModel applicantPasthistortLoaderDetailsModel = null;

		// Any id left null on the request is passed to getApplicants as null.
		if (wsApplicantPastHistoryUpdateImportModel.getProgramId() != null) {
			programId = wsApplicantPastHistoryUpdateImportModel.getProgramId();
		}
		if (wsApplicantPastHistoryUpdateImportModel.getBatchId() != null) {
			batchId = wsApplicantPastHistoryUpdateImportModel.getBatchId();
		}
		if (wsApplicantPastHistoryUpdateImportModel.getSeatTypeId() != null) {
			seatTypeId = wsApplicantPastHistoryUpdateImportModel.getSeatTypeId();
		}

		applicantPasthistortLoaderDetailsModel = applicationProgramService.getApplicants(programId,batchId,seatTypeId,academyLocationId);
		List<ApplicantDetailsModel> applicantDetailsModelList = applicantPasthistortLoaderDetailsModel.getApplicationPrograms();
		
		XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);
		headerRow.setHeightInPoints(29);
		xssfEntrySheet.setDefaultColumnWidth(15);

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

		// i counts header columns. firstRow 1 skips the header row, and lastRow is the zero-based
		// last row covered by each drop-down.
		int i = 0;
		int firstRow = 1;
		int lastRow = 65536;
		// Mandatory headers get a coral dotted fill with white bold text; other headers get a
		// white fill with black bold text.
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
		
		for (String headers : headerSheet) {
			LoaderHeader loaderHeader = loaderHeaderLabelMap.get(headers);
			XSSFCell cell = headerRow.createCell(i++);
			cell.setCellValue(headers);
			// A header is styled mandatory only when its label maps to a LoaderHeader whose
			// isMandatory is TRUE. Only columns styled non-mandatory are checked for hiding.
			if (loaderHeaderLabelMap != null && loaderHeaderLabelMap.get(headers) != null && Boolean.TRUE.equals(loaderHeaderLabelMap.get(headers).getIsMandatory())) {
               cell.setCellStyle(xssfCellStyleForMandatory);
        	} else {
            	cell.setCellStyle(xssfCellStyle);
            	if (loaderHeader != null && !loaderHeader.getIsVisible()) {
            		// i was already advanced when the cell was created, so i - 1 is this header's
            		// column.
            		xssfEntrySheet.setColumnHidden(i - 1, true); 
            	}
            }
			
			// Matches by label rather than array position, so the drop-down follows the exam name
			// column wherever its label appears; the same applies to the month and year checks
			// below.
			if (loaderCodeLabelMap.get("NAME_OF_EXAM_HEADER").equals(headers)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(EXAMNAMES);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			
			if (loaderCodeLabelMap.get("MONTH_OF_EXAM_HEADER").equals(headers)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(MONTHS);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			
			if (loaderCodeLabelMap.get("YEAR_OF_EXAM_HEADER").equals(headers)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(YEARS);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
		}
		// Data rows start at row 1 under the header, and sNo numbers them 1, 2, 3 in applicant
		// order.
		int j = 1;
		int sNo = 0;
		// One style is shared by every prefilled cell instead of a new style per cell.
		XSSFCellStyle xssfCell = xssfWorkBook.createCellStyle();
		xssfCell.setFillBackgroundColor(IndexedColors.LIGHT_TURQUOISE.index);
		xssfCell.setFillPattern(FillPatternType.LEAST_DOTS);
		XSSFFont cellFont = xssfWorkBook.createFont();
		cellFont.setFontHeightInPoints((short) 8);
		cellFont.setFontName("sans-serif");
		cellFont.setColor(IndexedColors.BLACK.getIndex());
		cellFont.setBold(false);
		cellFont.setItalic(false);
		xssfCell.setFont(cellFont);
		for (ApplicantDetailsModel applicantDetailsModel : applicantDetailsModelList) {			
			XSSFRow studentROW = xssfEntrySheet.createRow(j++);	
			sNo = sNo + 1;	
			int k = 0;			
			// Every header column gets a cell in each applicant row. Only the seven identifying
			// columns receive values; exam detail columns stay blank for the user to fill.
			for (String columns : headerSheet) {					
				XSSFCell cell = studentROW.createCell(k++);			 
				// Comparison ignores case, so a header matches its code's label regardless of
				// letter case.
				if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("SNO_HEADER"))) {					
					cell.setCellValue(sNo);
					cell.setCellStyle(xssfCell);
				}
				if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("APPLICANT_ID_HEADER"))) {
					cell.setCellValue(applicantDetailsModel.getApplicationCode());
					cell.setCellStyle(xssfCell);
				}
				if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("APPLICANT_NAME_HEADER"))) {
					cell.setCellValue(applicantDetailsModel.getName());
					cell.setCellStyle(xssfCell);
				} 
				if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("NATIONAL_ID_HEADER"))) {
				   cell.setCellValue(applicantDetailsModel.getNationalid());
				   cell.setCellStyle(xssfCell);
				}
				if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("PROGRAM_HEADER"))) {
					cell.setCellValue(applicantDetailsModel.getProgramName());
					cell.setCellStyle(xssfCell);
				}
				if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("BATCH_HEADER"))) {
					cell.setCellValue(applicantDetailsModel.getBatch());
					cell.setCellStyle(xssfCell);
				}		
				if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("SEAT_TYPE_HEADER"))) {
					cell.setCellValue(applicantDetailsModel.getSeatType());
					cell.setCellStyle(xssfCell);
				}		
			}				
		}				
		// Index 1 is the data sheet created in generate. Very hidden means it does not appear in
		// Excel's unhide list, while the named lists still feed the drop-downs.
		xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
		return generateExcelFile("CompetitiveExamTemplate", xssfWorkBook);
	}
}
