/*
 * Builds an Excel template for moving students between sections in one period and returns the
 * result of the inherited generateExcelFile. generate() makes an entry sheet and a second sheet,
 * then calls the helper to write the period's section codes across one row of the second sheet and
 * name that range. Next it writes a styled header row and one row per program batch student, adds
 * a dropdown over the NewSection column backed by the named range, and date-formats the
 * DateOfTransfer column. The workbook and sheet fields are shared between generate and the helper,
 * which is why generate is synchronized on this single Spring bean.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.SectionGroupService;
import in.oblaro.academia.server.service.SectionService;

import java.util.List;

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

@Component
public class StudentSectionTransferTemplate extends CommonLoaderTemplate {

	@Autowired
	private SectionService sectionService;

	@Autowired
	private ProgramBatchStudentService programBatchStudentService;

	@Autowired
	private SectionGroupService sectionGroupService;

	/**
	 * Row of the hidden sheet that gets the next section list; generate resets it so each
	 * workbook's list starts in row 1.
	 */
	int hiddenSheetRowCount = 0;

	int entrySheetRowCount = 0;

	/**
	 * These three fields are replaced on every generate call and read by the helper, so the helper
	 * must run only after generate has created them.
	 */
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	private XSSFSheet xhiddenDataSheet = null;

	private final static String STUDENTID_HEADER = "StudentId";
	private final static String ADMISSIONID_HEADER = "AdmissionId";
	private final static String STUDENTNAME_HEADER = "StudentName";
	private final static String CURRENTSECTION_HEADER = "CurrentSection";
	private final static String DATEOFTRANSFER_HEADER = "DateOfTransfer";
	private final static String NEWSECTION_HEADER = "NewSection";

	/**
	 * Name of the workbook-level named range that holds the section codes; the NewSection list
	 * validation refers to this name as its formula.
	 */
	private static final String NEW_ASSIGEN_SECTIONS = "newassigensection";

	@SuppressWarnings("deprecation")
	public synchronized String generate(Long periodId) {
		hiddenSheetRowCount = 0;

		xssfWorkBook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");

		// Fills the hidden sheet and defines the named range before any validation is built that
		// points at it.
		this.addAllNewAssignedSectiontoHiddenSheet(periodId);

		/* Creating Header Row for entrySheet */
		XSSFRow headerRow = xssfEntrySheet.createRow(0);
		// Array order fixes the columns: StudentId is A (index 0) and NewSection is F (index 5);
		// the data loop walks this same array to pick each cell's content.
		String[] headerSheetEntry = { STUDENTID_HEADER, ADMISSIONID_HEADER, STUDENTNAME_HEADER, CURRENTSECTION_HEADER, DATEOFTRANSFER_HEADER, NEWSECTION_HEADER };

		XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
		headerRow.setHeightInPoints((float) 22);
		xssfEntrySheet.setDefaultColumnWidth(13);

		XSSFFont headerFont = xssfWorkBook.createFont();
		headerFont.setFontHeightInPoints((short) 11);
		headerFont.setFontName("Arial");
		headerFont.setColor(IndexedColors.WHITE.getIndex());
		headerFont.setBold(true);
		headerFont.setItalic(false);

		int i = 0;

		for (String headers : headerSheetEntry) {
			XSSFCell xcell = headerRow.createCell(i++);
				xcell.setCellValue(headers);
				// Every entry of the header array matches one of these names, so each header cell
				// gets its own coral, centred, bold style.
				if (STUDENTID_HEADER.equalsIgnoreCase(headers) || STUDENTNAME_HEADER.equalsIgnoreCase(headers) || ADMISSIONID_HEADER.equalsIgnoreCase(headers)
						|| CURRENTSECTION_HEADER.equalsIgnoreCase(headers) || DATEOFTRANSFER_HEADER.equalsIgnoreCase(headers) || NEWSECTION_HEADER.equalsIgnoreCase(headers)) {
					xssfCellStyle = xssfWorkBook.createCellStyle();
					xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
					xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
					xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
					xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
					xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
					xssfCellStyle.setBorderBottom(BorderStyle.THIN);
					xssfCellStyle.setWrapText(true);
					xssfCellStyle.setFont(headerFont);

					xcell.setCellStyle(xssfCellStyle);
				}
		}
			
				List<ProgramBatchStudent> programBatchStudents = programBatchStudentService.findProgramBatchStudentsByPeriod(periodId, null);

				// Data rows start at index 1 because row 0 holds the headers.
				int j = 1;
				XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);
				
				XSSFCellStyle xssfCell = xssfWorkBook.createCellStyle();
				XSSFFont cellFont = xssfWorkBook.createFont();
				cellFont.setFontHeightInPoints((short) 8);
				cellFont.setFontName("verdana");
				cellFont.setColor(IndexedColors.BLACK.getIndex());
				cellFont.setBold(false);
				cellFont.setItalic(false);
				
				// With no students, only the header row is written, and neither the dropdown nor
				// the date column format is added.
				if (programBatchStudents.size() > 0) {

					for (ProgramBatchStudent programBatchStudent : programBatchStudents) {
						XSSFRow programBatchStudentROW = xssfEntrySheet.createRow(j++);
						int k = 0;
						for (String columns : headerSheetEntry) {
							XSSFCell cell = programBatchStudentROW.createCell(k++);
							xssfCell.setFont(cellFont);
							// When a student has no admission, the StudentId, StudentName and
							// AdmissionId cells are created but left empty and unstyled.
							Admission admission = programBatchStudent.getAdmission();
							if (STUDENTID_HEADER.equalsIgnoreCase(columns)) {
								if (admission != null) {
									cell.setCellValue(programBatchStudent.getAdmission().getStudent().getCode());
									cell.setCellStyle(xssfCell);
								}
							}else if (STUDENTNAME_HEADER.equalsIgnoreCase(columns)) {
								if (admission != null) {
									cell.setCellValue(programBatchStudent.getAdmission().getStudent().getPrintName());
									cell.setCellStyle(xssfCell);
								}
							}else if (ADMISSIONID_HEADER.equalsIgnoreCase(columns)) {
								if (admission != null) {
									cell.setCellValue(programBatchStudent.getAdmission().getCode());
									cell.setCellStyle(xssfCell);
								}
							} else if (CURRENTSECTION_HEADER.equalsIgnoreCase(columns)) {
								Section section = programBatchStudent.getSection();

								// A student with no section gets a blank but styled CurrentSection
								// cell.
								if (section != null) {
									cell.setCellValue(section.getSectionCode());
								}
								cell.setCellStyle(xssfCell);
							} else if (NEWSECTION_HEADER.equalsIgnoreCase(columns)) {
								DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(NEW_ASSIGEN_SECTIONS);
								// k was already incremented by createCell, so k - 1 is this
								// column's index (5 for NewSection); the range covers row indices
								// 1 through 65536 below the header. This block runs once for each
								// student, so one validation is added per student row.
								CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(1, 65536, k - 1, k - 1);
								DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
								xssfEntrySheet.addValidationData(dv);
							} else if (DATEOFTRANSFER_HEADER.equalsIgnoreCase(columns)) {
								// Applies yyyy-MM-dd as the default style of the DateOfTransfer
								// column (k - 1 = 4), so dates typed into column E display in that
								// format.
								DataFormat fmt = xssfWorkBook.createDataFormat();
								XSSFCellStyle dateStyle = xssfWorkBook.createCellStyle();
								dateStyle.setDataFormat(fmt.getFormat("yyyy-MM-dd"));
								xssfEntrySheet.setDefaultColumnStyle(k - 1, dateStyle);
							 }
						}

					}
				}
				// Sheet index 1 is the hidden data sheet because it was created second;
				// VERY_HIDDEN keeps it out of Excel's normal unhide menu while the named range
				// still works.
				xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
		
		return generateExcelFile("StudentSectionTransferTemplate", xssfWorkBook);
	}
	private void addAllNewAssignedSectiontoHiddenSheet(Long periodId){
		
		// Section groups are added only when the period has at least one section; with no
		// sections, the list stays empty.
		List<Section> sectionsList = sectionService.findAllSectionByPeriodId(periodId, null, "programBatchSection", null, null, null, null);
		if (sectionsList != null && !sectionsList.isEmpty()) {
			sectionsList.addAll(sectionGroupService.findSectionGroupByPeriod(periodId, null));
		}
		// The row and the name are created even when there are no sections, so the
		// NEW_ASSIGEN_SECTIONS name always exists for the validation.
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedsectionRow = xssfWorkBook.createName();
		namedsectionRow.setNameName(NEW_ASSIGEN_SECTIONS);
		if (sectionsList != null && !sectionsList.isEmpty()) {
			XSSFCell lastCell = null;
			for (int i = 0; i < sectionsList.size(); i++) {
				Section section = sectionsList.get(i);
				String sectionForhideenSheet = section.getSectionCode();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(sectionForhideenSheet);
			}
			// lastCell is non-null here because the list is non-empty. For example, with row count
			// 0 and three codes in A1..C1 this gives hiddenDataSheet!$A$1:$C$1, and with 28 codes
			// column index 27 gives AB.
			namedsectionRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			// Advancing the counter means a later list written in the same workbook would land on
			// the next row.
			hiddenSheetRowCount++;
		} else {
			// With no sections, the name points at the single empty cell A1, so the dropdown
			// offers no section codes.
			namedsectionRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1));
		}
	}
}
