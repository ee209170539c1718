/*
 * Builds an Excel workbook with one EntrySheet that lists each configured period of the chosen
 * program and batch, with its ids, program code and name, batch, period name and current period
 * sequence. generate fetches the periods from ProgramBatchPeriodConfigurationService and writes
 * one styled header row and one row per period. It then hides the three id columns and hands the
 * workbook to the inherited generateExcelFile, whose returned string is the result.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;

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

@Component
public class PeriodSequenceTemplate extends CommonLoaderTemplate {



	@Autowired
	private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;

	int hiddenSheetRowCount = 0;
	/**
	 * Set anew at the start of each generate call.
	 */
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;

	private static final String PROGRAM_CODE_HEADER = "Program Code";
	private static final String PROGRAM_NAME_HEADER = "Program Name";
	private static final String BATCH_HEADER = "Batch";
	private static final String PERIOD_HEADER = "Period";
	private static final String CURRENT_SEQUENCE_HEADER = "Current Period Sequence";
	
	private static final String PERIOD_ID_HEADER = "Period Id";
	private static final String PROGRAM_ID_HEADER = "Program Id";
	private static final String BATCH_ID_HEADER = "Batch Id";

	/**
	 * synchronized because the workbook and the sheet live in instance fields that every call
	 * reuses, so overlapping calls would otherwise share one workbook.
	 */
	public synchronized String generate(Long academyLocationId, Long programGroupId, Long programId, Long batchId) {

		xssfWorkBook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		XSSFRow headerRow = xssfEntrySheet.createRow(0);

		// This column order fixes the cell indexes: the ids are at 0 to 2 and are hidden at the
		// end, followed by Program Code at 3 through Current Period Sequence at 7.
		String[] headerColumns = { PERIOD_ID_HEADER,
				PROGRAM_ID_HEADER,
				BATCH_ID_HEADER,
				PROGRAM_CODE_HEADER,
				PROGRAM_NAME_HEADER, BATCH_HEADER, PERIOD_HEADER, CURRENT_SEQUENCE_HEADER };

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
		// Each header cell gets its own style: white bold Arial on a dotted coral fill, centred
		// and wrapped, with a double top border and a thin bottom border.
		for (String header : headerColumns) {
			XSSFCell cell = headerRow.createCell(i++);
			cell.setCellValue(header);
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

		// Rows follow the order the service returns; an empty list yields a sheet with only the
		// header row.
		List<ProgramBatchPeriodConfiguration> Periods = programBatchPeriodConfigurationService
				.getPeriodSequenceForImport(academyLocationId, programGroupId, programId, batchId);

		int j = 1;
		int firstRow = 1;
		int lastRow = 65536;

		for (ProgramBatchPeriodConfiguration period : Periods) {
			// j starts at 1, so the first period lands on spreadsheet row 2, below the header.
			XSSFRow studentROW = xssfEntrySheet.createRow(j++);
			int k = 0;

			for (String columns : headerColumns) {

				// A fresh default style. Each of the eight header names matches one branch below,
				// and each branch applies this style last, so every data cell ends up with it.
				XSSFCellStyle xssfCell = xssfWorkBook.createCellStyle();

				xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
				xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
				xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);

				xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
				xssfCellStyle.setBorderBottom(BorderStyle.THIN);
				xssfCellStyle.setWrapText(true);

				xssfCellStyle.setFont(headerFont);

				// createCell(k++) keeps the cell index in step with the position in headerColumns.
				XSSFCell cell = studentROW.createCell(k++);
				cell.setCellStyle(xssfCellStyle);

				if (columns.equalsIgnoreCase(PERIOD_ID_HEADER)) {
					if(period.getId() != null) {
						cell.setCellValue(period.getId());
					}
					cell.setCellStyle(xssfCell);
				}if (columns.equalsIgnoreCase(PROGRAM_ID_HEADER)) {
					if(period.getBatch().getProgram().getId() != null) {
						cell.setCellValue(period.getBatch().getProgram().getId());
					}
					cell.setCellStyle(xssfCell);
				}if (columns.equalsIgnoreCase(BATCH_ID_HEADER)) {
					if(period.getBatch().getId() != null) {
						cell.setCellValue(period.getBatch().getId());
					}
					cell.setCellStyle(xssfCell);
				}if (columns.equalsIgnoreCase(PROGRAM_CODE_HEADER)) {
					if(period.getBatch().getProgram().getProgramCode() != null) {
						cell.setCellValue(period.getBatch().getProgram().getProgramCode());
					}
					cell.setCellStyle(xssfCell);
				}
				if (columns.equalsIgnoreCase(PROGRAM_NAME_HEADER)) {
					if(period.getBatch().getProgram().getProgramNameToBePrint() != null) {
						cell.setCellValue(period.getBatch().getProgram().getProgramNameToBePrint());
					}
					cell.setCellStyle(xssfCell);
				}
				if (columns.equalsIgnoreCase(BATCH_HEADER)) {
					if(period.getBatch().getBatchName() != null) {
						cell.setCellValue(period.getBatch().getBatchName());
					}
					cell.setCellStyle(xssfCell);
				}
				if (columns.equalsIgnoreCase(PERIOD_HEADER)) {
					if(period.getPrintName() != null) {
						cell.setCellValue(period.getPrintName());
					}
					cell.setCellStyle(xssfCell);
				}
				
				// The cell is left blank when the period has no sequence value.
				if (columns.equalsIgnoreCase(CURRENT_SEQUENCE_HEADER)) {
					if(period.getProgramPeriodSeq() != null) {
						cell.setCellValue(period.getProgramPeriodSeq());
					}
					cell.setCellStyle(xssfCell);
				}

			}
		}

		// Hides Period Id, Program Id and Batch Id; their values stay in every row but out of
		// view.
		xssfEntrySheet.setColumnHidden(0, true);
		xssfEntrySheet.setColumnHidden(1, true);
		xssfEntrySheet.setColumnHidden(2, true);
		return generateExcelFile("PeriodSequenceTemplate", xssfWorkBook);

	}
}
