/*
 * Builds an Excel sheet prefilled with the programs of the logged-in academy location and their
 * sequence numbers. generate() writes a styled header row, then one data row for each record the
 * program service returns, filling the cells in header order. It hides the two id columns and
 * passes the workbook to the inherited generateExcelFile. No dropdowns or hidden sheet are
 * created, so every cell accepts free entry.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.security.model.ImportProgramSequenceModel;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.ProgramService;

import java.util.List;

import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFFont;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Default singleton scope means callers share the workbook fields; synchronized on generate()
 * keeps concurrent calls from overwriting each other's workbook.
 */
@Component
public class ProgramSequenceTemplate extends CommonLoaderTemplate {

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private ProgramService programService;

	int hiddenSheetRowCount = 0;
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	private static final String ACADEMY_LOCATION_ID_HEADER = "Academy Location Id";
	private static final String PROGRAM_ID_HEADER = "Program Id";
	private static final String PROGRAM_CODE_HEADER = "Program Code";
	private static final String PROGRAM_NAME_HEADER = "Program Name";
	private static final String PROGRAM_SEQUENCE_HEADER = "Sequence";

	public synchronized String generate() {
		xssfWorkBook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		XSSFRow headerRow = xssfEntrySheet.createRow(0);
		// The array order is the column order. The data loop walks the same array, so each value
		// lands under its header, and hiding columns 0 and 1 relies on the two id headers staying
		// first.
		String headerColumns[] = { ACADEMY_LOCATION_ID_HEADER, PROGRAM_ID_HEADER, PROGRAM_CODE_HEADER,
				PROGRAM_NAME_HEADER, PROGRAM_SEQUENCE_HEADER };
		XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
		headerRow.setHeightInPoints(25f);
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
		int i = 0;

		for (String header : headerColumns) {
			XSSFCell cell = headerRow.createCell(i++);
			cell.setCellValue(header);
			// Only Sequence gets black text on a white fill. Every other header gets white text on
			// a coral fill.
			if (header.equalsIgnoreCase(PROGRAM_SEQUENCE_HEADER)) {
				xssfCellStyle = xssfWorkBook.createCellStyle();
				xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
				xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
				xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
				xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
				xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
				xssfCellStyle.setBorderBottom(BorderStyle.THIN);
				xssfCellStyle.setWrapText(true);
				xssfCellStyle.setFont(headerNonMandatoryFont);
				cell.setCellStyle(xssfCellStyle);
			} else {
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
			}
		}
		Long academyLocationId = this.academiaHelper.getLoggedInAcademyLocationId();
		// An empty list produces a sheet with only the header row.
		List<ImportProgramSequenceModel> list = this.programService.getProgramSequenceForImport(academyLocationId);
		// Data rows start at index 1, directly under the header.
		int j = 1;
		for (ImportProgramSequenceModel importProgramSequenceModel : list) {
			XSSFRow studentROW = xssfEntrySheet.createRow(j++);
			int k = 0;
			for (String columns : headerColumns) {
				// Each cell gets a new style with the header's pattern, alignment, borders and
				// wrapping, but with no fill colour or font set.
				XSSFCellStyle xssfCell = xssfWorkBook.createCellStyle();
				xssfCell.setFillPattern(FillPatternType.FINE_DOTS);
				xssfCell.setAlignment(HorizontalAlignment.CENTER);
				xssfCell.setVerticalAlignment(VerticalAlignment.CENTER);
				xssfCell.setBorderTop(BorderStyle.DOUBLE);
				xssfCell.setBorderBottom(BorderStyle.THIN);
				xssfCell.setWrapText(true);
				XSSFCell cell = studentROW.createCell(k++);
				cell.setCellStyle(xssfCell);
				if (columns.equalsIgnoreCase(ACADEMY_LOCATION_ID_HEADER)) {
					// A null field leaves the cell blank, though it keeps the style.
					if (importProgramSequenceModel.getAcademyLocationId() != null) {
						cell.setCellValue(importProgramSequenceModel.getAcademyLocationId());
					}
					cell.setCellStyle(xssfCell);
				}
				if (columns.equalsIgnoreCase(PROGRAM_ID_HEADER)) {
					if (importProgramSequenceModel.getProgramId() != null) {
						cell.setCellValue(importProgramSequenceModel.getProgramId());
					}
					cell.setCellStyle(xssfCell);
				}
				if (columns.equalsIgnoreCase(PROGRAM_CODE_HEADER)) {
					if (importProgramSequenceModel.getProgramCode() != null) {
						cell.setCellValue(importProgramSequenceModel.getProgramCode());
					}
					cell.setCellStyle(xssfCell);
				}
				if (columns.equalsIgnoreCase(PROGRAM_NAME_HEADER)) {
					if (importProgramSequenceModel.getProgramName() != null) {
						cell.setCellValue(importProgramSequenceModel.getProgramName());
					}
					cell.setCellStyle(xssfCell);
				}
				if (columns.equalsIgnoreCase(PROGRAM_SEQUENCE_HEADER)) {
					if (importProgramSequenceModel.getSequence() != null) {
						cell.setCellValue(importProgramSequenceModel.getSequence());
					}
					cell.setCellStyle(xssfCell);
				}
			}
		}
		// Id columns are only needed for the import, not for editing
		xssfEntrySheet.setColumnHidden(0, true);
		// Both id columns stay in the file, hidden, so they still come back with the sheet on
		// import.
		xssfEntrySheet.setColumnHidden(1, true);
		return generateExcelFile("ProgramSequenceTemplate", xssfWorkBook);
	}

}
