/*
 * Builds an Excel sheet for entering selection-stage marks, one row per applicant returned for the
 * given program, location, batch, seat type and program stage. Row 1 holds six fixed headers
 * followed by one header per evaluation parameter with its maximum marks. Row 0 is hidden and
 * holds each parameter's weightage id directly above that header. Applicant rows start at row 2,
 * and the first three id columns are hidden. The workbook goes to the inherited generateExcelFile,
 * whose result is returned.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.server.entity.ProgramSelectionProcessStage;
import in.oblaro.academia.server.entity.SelectionStageEvalParamWeightage;
import in.oblaro.academia.server.model.ApplicationProgramModel;
import in.oblaro.academia.server.service.ApplicationProgramStageService;
import in.oblaro.academia.server.service.ProgramSelectionProcessStageService;
import in.oblaro.academia.server.service.SelectionStageEvalParamWeightageService;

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
public class SelectionStageMarksTemplateGenerator extends CommonLoaderTemplate {
	
	@Autowired
	private ApplicationProgramStageService applicationProgramStageService;
	
	@Autowired
	private SelectionStageEvalParamWeightageService selectionStageEvalParamWeightageService;
	
	@Autowired
	private ProgramSelectionProcessStageService programSelectionProcessStageService;
	
	int hiddenSheetRowCount = 0;
	int entrySheetRowCount = 0;
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;

	private static final String APPLICATION_ID_HEADER = "Application ID";
	private static final String STUDENT_NAME_HEADER = "Student Name";
	private static final String SEAT_TYPE_HEADER = "Seat type";
	private static final String SELECTION_PROCESS_STAGE_ID_HEADER = "Selection ProcessStage Id";
	private static final String PROGRAM_PROCESS_SELECTION_STAGE_ID_HEADER = "Program Process Selection Stage Id";
	private static final String APPLICATION_PROGRAM_ID_HEADER = "Application Program Id";
	
	
	/**
	 * Synchronized because the workbook and sheet are kept in fields of this component, so
	 * concurrent calls would otherwise overwrite each other's state.
	 */
	public synchronized String generate(Long academyLocationId, Long programId, Long batchId, Long seatTypeId,
			Long programProcessStageId) {
		xssfWorkBook = new XSSFWorkbook();

		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		// The stage's fee-plan applicable and bypass flags are passed on to the applicant query.
		ProgramSelectionProcessStage programSelectionProcessStage = programSelectionProcessStageService.findById(programProcessStageId);
		
		List<ApplicationProgramModel> applicationProgramModelList = applicationProgramStageService
				.findApplicantByProgramSelectionStage(programId, academyLocationId, batchId, seatTypeId,
						programProcessStageId, programSelectionProcessStage.getWhetherFeePlanApplicable(),programSelectionProcessStage.getWhetherFeePlanByPass());
		
		List<SelectionStageEvalParamWeightage> selectionStageEvalParamWeightages = null;
		// Each pass replaces the list, so afterwards it holds the weightages for the last
		// applicant's selection process. With no applicants it stays null and no parameter columns
		// are written.
		for (ApplicationProgramModel programModel : applicationProgramModelList) {
			selectionStageEvalParamWeightages = selectionStageEvalParamWeightageService
					.findbySelectionProcessStageId(programModel.getSelectionProcessId());
		}

		// This order matches the fixed header columns 0 to 5 and the k counter used for data rows,
		// so each header lines up with its values.
		String[] headerSheetEntry = { SELECTION_PROCESS_STAGE_ID_HEADER, PROGRAM_PROCESS_SELECTION_STAGE_ID_HEADER,
				APPLICATION_PROGRAM_ID_HEADER, APPLICATION_ID_HEADER, STUDENT_NAME_HEADER,
				SEAT_TYPE_HEADER };

		XSSFRow headerRow = xssfEntrySheet.createRow(1);

		XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
		headerRow.setHeightInPoints((float) 25);

		xssfEntrySheet.setDefaultColumnWidth(25);

		// Header Font
		XSSFFont headerFont = xssfWorkBook.createFont();
		headerFont.setFontHeightInPoints((short) 11);
		headerFont.setFontName("Arial");
		headerFont.setColor(IndexedColors.WHITE.getIndex());
		headerFont.setBold(true);
		headerFont.setItalic(false);

		xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
		xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
		xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
		xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
		xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
		xssfCellStyle.setBorderBottom(BorderStyle.THIN);
		xssfCellStyle.setWrapText(true);
		xssfCellStyle.setFont(headerFont);
		
		// Parameter columns start at 6, right after the six fixed columns. The id row and the
		// header row walk the same list from the same start, so each id sits directly above its
		// parameter header.
		int l = 6;
		XSSFRow secondROW = xssfEntrySheet.createRow(0);
		if (null != selectionStageEvalParamWeightages && selectionStageEvalParamWeightages.size() > 0) {
			for (SelectionStageEvalParamWeightage selectionStageEvalParamWeightage : selectionStageEvalParamWeightages) {

				XSSFCell cell = secondROW.createCell(l++);
				cell.setCellValue(selectionStageEvalParamWeightage.getId().longValue());
				// Zero height hides row 0 while its ids stay in the file; setting it again on each
				// pass changes nothing.
				xssfEntrySheet.getRow(0).setZeroHeight(true);
			}
		}

		// Each header is placed at its fixed column index, whatever its position in the array.
		for (String header : headerSheetEntry) {
			if (SELECTION_PROCESS_STAGE_ID_HEADER.equalsIgnoreCase(header)) {
				XSSFCell cell = headerRow.createCell(0);
				cell.setCellValue(SELECTION_PROCESS_STAGE_ID_HEADER);
				cell.setCellStyle(xssfCellStyle);
			}

			if (PROGRAM_PROCESS_SELECTION_STAGE_ID_HEADER.equalsIgnoreCase(header)) {
				XSSFCell cell = headerRow.createCell(1);
				cell.setCellValue(PROGRAM_PROCESS_SELECTION_STAGE_ID_HEADER);
				cell.setCellStyle(xssfCellStyle);
			}

			if (APPLICATION_PROGRAM_ID_HEADER.equalsIgnoreCase(header)) {
				XSSFCell cell = headerRow.createCell(2);
				cell.setCellValue(APPLICATION_PROGRAM_ID_HEADER);
				cell.setCellStyle(xssfCellStyle);
			}
			if (APPLICATION_ID_HEADER.equalsIgnoreCase(header)) {
				XSSFCell cell = headerRow.createCell(3);
				cell.setCellValue(APPLICATION_ID_HEADER);
				cell.setCellStyle(xssfCellStyle);
			}
			if (STUDENT_NAME_HEADER.equalsIgnoreCase(header)) {
				XSSFCell cell = headerRow.createCell(4);
				cell.setCellValue(STUDENT_NAME_HEADER);
				cell.setCellStyle(xssfCellStyle);
			}
			if (SEAT_TYPE_HEADER.equalsIgnoreCase(header)) {
				XSSFCell cell = headerRow.createCell(5);
				cell.setCellValue(SEAT_TYPE_HEADER);
				cell.setCellStyle(xssfCellStyle);
			}
		}

		int i = 6;

		if (null != selectionStageEvalParamWeightages && selectionStageEvalParamWeightages.size() > 0) {
			for (SelectionStageEvalParamWeightage selectionStageEvalParamWeightage : selectionStageEvalParamWeightages) {

				XSSFCell cell = headerRow.createCell(i++);
				// Header text is the parameter followed by its limit; a parameter Interview with
				// max marks 50 gives "Interview(MaxMarks:50)".
				cell.setCellValue(selectionStageEvalParamWeightage.getEvaluationParameter() + "(MaxMarks:"
						+ selectionStageEvalParamWeightage.getMaxMarks() + ")");
				cell.setCellStyle(xssfCellStyle);
			}
		}

		// Applicant rows begin at 2, below the hidden id row and the header row.
		int j = 2;

		if (applicationProgramModelList.size() > 0) {

			for (ApplicationProgramModel applicationProgramModel : applicationProgramModelList) {
				XSSFRow thirdRow = xssfEntrySheet.createRow(j++);
				int k = 0;
				for (String header : headerSheetEntry) {
					XSSFCell kcell = thirdRow.createCell(k++);
					if (SELECTION_PROCESS_STAGE_ID_HEADER.equalsIgnoreCase(header)) {
						// Columns 0 to 2 carry record ids. Column 1 is the same stage id on every
						// row, taken from the argument.
						kcell.setCellValue(applicationProgramModel.getSelectionProcessId().longValue());						
					}

					if (PROGRAM_PROCESS_SELECTION_STAGE_ID_HEADER.equalsIgnoreCase(header)) {
						kcell.setCellValue(programProcessStageId.longValue());
					}

					if (APPLICATION_PROGRAM_ID_HEADER.equalsIgnoreCase(header)) {
						kcell.setCellValue(applicationProgramModel.getApplicationProgramId().longValue());
					}
					if (APPLICATION_ID_HEADER.equalsIgnoreCase(header)) {
						kcell.setCellValue(applicationProgramModel.getApplicantCode());
					}
					if (STUDENT_NAME_HEADER.equalsIgnoreCase(header)) {
						kcell.setCellValue(applicationProgramModel.getApplicantName());
					}
					if (SEAT_TYPE_HEADER.equalsIgnoreCase(header)) {
						kcell.setCellValue(applicationProgramModel.getSeatType());
					}
				}
			}
		}


		// Only the three id columns are hidden, leaving applicant code, name, seat type and the
		// marks columns visible.
		xssfEntrySheet.setColumnHidden(0, true);
		xssfEntrySheet.setColumnHidden(1, true);
		xssfEntrySheet.setColumnHidden(2, true);

		return generateExcelFile("SelectionStageMarksTemplateGenerator", xssfWorkBook);
	}

}
