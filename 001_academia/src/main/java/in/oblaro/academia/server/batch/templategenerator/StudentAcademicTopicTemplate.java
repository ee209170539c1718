/*
 * Builds an Excel workbook used as a fill-in template for student academic topic entries. It has a
 * visible EntrySheet with styled headers, drop-down validations and one prefilled row per matching
 * student record. A second sheet, hidden from the user, holds the drop-down source lists. generate
 * drives everything: it resets the shared workbook fields and the hidden-row cursor, then calls
 * the four hidden-sheet writers in a fixed order, and each writer adds rows and registers a
 * workbook name over them. The entry-sheet validations refer to those names, and the finished
 * workbook goes to generateExcelFile from the base class, whose result is returned.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.AcademicSubTopics;
import in.oblaro.academia.server.entity.AcademicTopics;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentAcademicTopicsModel;
import in.oblaro.academia.server.service.AcademicSubTopicsService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.StudentAcademicTopicsService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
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
 * Spring keeps a single instance of this component for all callers, and generate keeps its work in
 * instance fields, so generate is synchronized to stop two calls from mixing their workbooks and
 * hidden row counts.
 */
@Component
public class StudentAcademicTopicTemplate extends CommonLoaderTemplate {

	// declaring all required autowired objects here.
	@Autowired
	private AcademicSubTopicsService academicSubTopicsService;

	@Autowired
	private StudentAcademicTopicsService studentAcademicTopicsService;

	@Autowired
	private DropDownService dropDownService;


	// declaring global variable here.
	int hiddenSheetRowCount = 0;

	/**
	 * The workbook and both sheets are created afresh in each generate call and then read by the
	 * hidden-sheet writers, so those writers only work once generate has set them;
	 * hiddenSheetRowCount is the zero-based index of the next free hidden row.
	 */
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	private XSSFSheet xhiddenDataSheet = null;
	/**
	 * Each of these is replaced by an underscore when a topic value is turned into a workbook
	 * name, because Excel defined names cannot hold spaces or punctuation; for example "Maths
	 * (Adv)" becomes "AT_Maths__Adv_", and with the suffix the name is
	 * AT_Maths__Adv__academicTopic.
	 */
	private static final String[] SPECIAL_CHARACTERS = {" ", "/", "\'", "-", "(", ")", "@", "+","$","#","`","=","^","*",".",",","!","~","&",":",";",">","<","?","%"};
	private static final String UNDERSCORE = "_";

	// declaring constant here.
	private static final String ACADEMIC_TOPIC = "academic_topic";
	/**
	 * STATUS and PUBLISH name the hidden ranges that the Status and Publish columns take their
	 * drop-down values from.
	 */
	private static final String STATUS = "status";
	private static final String PUBLISH = "publish";
	/**
	 * Header texts serve both as cell text and as keys, because generate picks each column's
	 * styling, validation and value by comparing its header case-insensitively.
	 */
	private static final String ID_HEADER = "Id";
	private static final String BATCH_ID_HEADER = "Batch Id";
	private static final String PERIOD_ID_HEADER = "Period Id";
	private static final String S_NO_HEADER = "S No.";
	private static final String ADMISSION_CODE_HEADER = "Admission Code";
	private static final String STUDENT_NAME_HEADER = "Student Name";
	private static final String PROGRAM_HEADER = "Program";
	private static final String BATCH_HEADER = "Batch";
	private static final String PERIOD_HEADER = "Period";
	private static final String SECTION_HEADER = "Section";
	private static final String ACADEMIC_TOPIC_HEADER = "Academic Topic";
	private static final String STUDENT_CODE_HEADER = "Student ID";
	private static final String ACADEMIC_SUB_TOPIC_HEADER = "Academic Sub Topic";
	private static final String DISCRIPTION_HEADER = "Description";
	private static final String STATUS_HEADER = "Status";
	private static final String DOCUMENT_NAME_HEADER = "Document Name";
	private static final String URL_HEADER = "Documents Url";
	private static final String PUBLISH_HEADER = "Publish on Student/Parent Portal";
	private static final String CREATED_DATE_HEADER = "Created Date";


	// this method is add all academic topics into hidden sheet.
	private void addALLAcademicTopicToHiddenSheet() {
		// The values fill one hidden row from left to right, and the academic_topic name spans
		// exactly those cells so the Academic Topic drop-down shows them.
		List<NameValueModel> list = academicSubTopicsService.findAllAcademicTopics(null);
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name nameddesigantionRow = xssfWorkBook.createName();
		nameddesigantionRow.setNameName(ACADEMIC_TOPIC);
		XSSFCell lastCell = null;
		if (list != null && !list.isEmpty()) {
			for (int i = 0; i < list.size(); i++) {
				NameValueModel nameValueModel = list.get(i);
				String desigForhideenSheet = nameValueModel.getValue();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(desigForhideenSheet);
			}
			// With hiddenSheetRowCount 0 and three topics, cells A1 to C1 are filled and the name
			// refers to hiddenDataSheet!$A$1:$C$1; the +1 turns the zero-based row index into
			// Excel's one-based row number.
			nameddesigantionRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			// Advancing the cursor keeps the next writer from overwriting this row.
			hiddenSheetRowCount++;
		} else {
			// An empty list gets a name over the empty first cell of its own row.
			nameddesigantionRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1));
			// The cursor advances even for an empty row, so later writers still start on a fresh
			// row.
			hiddenSheetRowCount++;
		}
	}

	// this method is add all academic sub topics into hidden sheet.
	public void addALLAcademicSubTopicToHiddenSheet() {
		// Each topic gets one hidden row and one name, whether or not it has sub topics; with
		// three topics after the topic row, these take rows 2 to 4.
		List<NameValueModel> topicList = academicSubTopicsService.findAllAcademicTopics(null);
		for (NameValueModel nameValueModel : topicList) {
			XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
			List<AcademicSubTopics> subTopicList = academicSubTopicsService
					.findAllAcademicSubTopicsByTopicId(nameValueModel.getId());
			Name namedCourseVariantsRow = xssfWorkBook.createName();
			// The AT_ prefix and the _academicTopic suffix match the pieces of the formula given
			// to createValidation for the Academic Sub Topic column.
			String replaceStr = "AT" + UNDERSCORE + nameValueModel.getValue();
			for(String specialCharacter : SPECIAL_CHARACTERS) {
				replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
			}
			namedCourseVariantsRow.setNameName(replaceStr + UNDERSCORE + "academicTopic");
			// A topic with no sub topics gets a name that refers to the empty first cell of its
			// own hidden row.
			if (subTopicList != null && !subTopicList.isEmpty()) {
				XSSFCell lastCell = null;
				for (int i = 0; i < subTopicList.size(); i++) {
					AcademicSubTopics academicSubTopics = subTopicList.get(i);
					lastCell = xhiddenSheetRow.createCell(i);
					lastCell.setCellValue(academicSubTopics.getSubTopicName());
				}
				// The range runs from column A to the last sub topic written, on this topic's own
				// row.
				namedCourseVariantsRow
						.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$"
								+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
								+ (hiddenSheetRowCount + 1));
				hiddenSheetRowCount++;
			} else {
				namedCourseVariantsRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1));
				hiddenSheetRowCount++;
			}
		}
	}

	// this method is add yes or no into hidden sheet.
	private void addALLYesOrNoToHiddenSheet() {
		// The list always has two values, so lastCell is set before the formula is built and the
		// publish name covers columns A and B of its row.
		List<String> yesornonames = new ArrayList<>();
		yesornonames.add("Yes");
		yesornonames.add("No");
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name yesornoRow = xssfWorkBook.createName();
		yesornoRow.setNameName(PUBLISH);
		XSSFCell lastCell = null;
		for (int i = 0; i < yesornonames.size(); i++) {
			String withdraw = yesornonames.get(i);
			lastCell = xhiddenSheetRow.createCell(i);
			lastCell.setCellValue(withdraw);
		}
		yesornoRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$"
				+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		hiddenSheetRowCount++;
	}

	// this method is add all status into hidden sheet.
	private void addALLStatusToHiddenSheet() {
		// An empty result takes the else branch, because lastCell would still be null and the
		// range formula could not be built from it.
		List<WSNameValue> list = getDropDownByType("Status");
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name nameddesigantionRow = xssfWorkBook.createName();
		nameddesigantionRow.setNameName(STATUS);
		XSSFCell lastCell = null;
		if (list != null && !list.isEmpty()) {
			for (int i = 0; i < list.size(); i++) {
				WSNameValue nameValueModel = list.get(i);
				String desigForhideenSheet = nameValueModel.getValue();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(desigForhideenSheet);
			}
			nameddesigantionRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		} else {
			nameddesigantionRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	// this method is get dropDownList using drop type.
	public List<WSNameValue> getDropDownByType(String type) {
		// The whole drop-down map is fetched on each call and only then narrowed to the requested
		// type.
		Map<String, List<WSNameValue>> map = dropDownService.findAllDropDownNames();
		// A blank or unknown type returns an empty list instead of null, so
		// addALLStatusToHiddenSheet leaves its row empty.
		if (StringUtils.isNotBlank(type) && map.containsKey(type)) {
			return map.get(type);
		}
		return new ArrayList<>();
	}


	/**
	 * The six ids filter the student records, and academicTopicId and academicSubTopicId also
	 * supply the topic and sub topic names written into every row; the four hidden-sheet calls
	 * must follow sheet creation, and their order fixes which hidden row each list lands on.
	 */
	public synchronized String generate(Long programId, Long batchId, Long periodId, Long sectionId, Long academicTopicId,
			Long academicSubTopicId) {
		// The field outlives each call, so without this reset a second template would start its
		// hidden rows after the first one's count.
		hiddenSheetRowCount = 0;

		xssfWorkBook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		// Creating the sheets in this order makes hiddenDataSheet index 1, the index hidden at the
		// end.
		xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");
		addALLAcademicTopicToHiddenSheet();
		addALLAcademicSubTopicToHiddenSheet();
		addALLYesOrNoToHiddenSheet();
		addALLStatusToHiddenSheet();
		XSSFRow headerRow = xssfEntrySheet.createRow(0);
		// Array order is the column order on the entry sheet and in each data row, and Academic
		// Sub Topic must stay right after Academic Topic because its validation reads the cell one
		// column to the left.
		String[] headerArray = { ID_HEADER, BATCH_ID_HEADER, PERIOD_ID_HEADER, S_NO_HEADER, ADMISSION_CODE_HEADER,
				STUDENT_CODE_HEADER, STUDENT_NAME_HEADER, PROGRAM_HEADER, BATCH_HEADER, PERIOD_HEADER, SECTION_HEADER,
				ACADEMIC_TOPIC_HEADER, ACADEMIC_SUB_TOPIC_HEADER, DISCRIPTION_HEADER, STATUS_HEADER, CREATED_DATE_HEADER, PUBLISH_HEADER,
				DOCUMENT_NAME_HEADER, URL_HEADER };
		
		XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();

		headerRow.setHeightInPoints(22);
		xssfEntrySheet.setDefaultColumnWidth(13);

		// mandatory fields header.
		XSSFFont headerFont = xssfWorkBook.createFont();
		headerFont.setFontHeightInPoints((short) 11);
		headerFont.setFontName("Arial");
		headerFont.setColor(IndexedColors.WHITE.getIndex());
		headerFont.setBold(true);
		headerFont.setItalic(false);
				
		// non-mandatory fields header.
		XSSFFont headerNonMandatoryFont = xssfWorkBook.createFont();
		headerNonMandatoryFont.setFontHeightInPoints((short) 11);
		headerNonMandatoryFont.setFontName("Arial");
		headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
		headerNonMandatoryFont.setBold(true);
		headerNonMandatoryFont.setItalic(false);

		// firstRow skips the header row, and since these indexes are zero-based the validations
		// cover sheet rows 2 to 65537; j is the next data row index, starting just under the
		// header.
		XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);
		int i = 0;
		int j = 1;
		int firstRow = 1;
		int lastRow = 65536;
		for (String headers : headerArray) {
			XSSFCell cell = headerRow.createCell(i++);
			cell.setCellValue(headers);
			// Headers in this list get a coral fill with a white bold font, and those in the next
			// list get a white fill with a black bold font; every header in headerArray falls in
			// exactly one of the two lists.
			if (headers.equalsIgnoreCase(BATCH_ID_HEADER) || headers.equalsIgnoreCase(S_NO_HEADER) ||
				headers.equalsIgnoreCase(ADMISSION_CODE_HEADER) || headers.equalsIgnoreCase(STUDENT_CODE_HEADER) ||
				headers.equalsIgnoreCase(STUDENT_NAME_HEADER) || headers.equalsIgnoreCase(PROGRAM_HEADER) ||
				headers.equalsIgnoreCase(BATCH_HEADER) || headers.equalsIgnoreCase(ACADEMIC_TOPIC_HEADER) || 
				headers.equalsIgnoreCase(ACADEMIC_SUB_TOPIC_HEADER) || headers.equalsIgnoreCase(DISCRIPTION_HEADER) ||
				headers.equalsIgnoreCase(PUBLISH_HEADER)) {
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
			
			if (headers.equalsIgnoreCase(ID_HEADER) || headers.equalsIgnoreCase(PERIOD_ID_HEADER) ||
				headers.equalsIgnoreCase(PERIOD_HEADER) || headers.equalsIgnoreCase(SECTION_HEADER) ||
				headers.equalsIgnoreCase(STATUS_HEADER) || headers.equalsIgnoreCase(DOCUMENT_NAME_HEADER) ||
				headers.equalsIgnoreCase(URL_HEADER) || headers.equalsIgnoreCase(CREATED_DATE_HEADER)) {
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
			}
			// Each validation below targets column i - 1, because i was already advanced by
			// createCell(i++) for this header.
			if (headers.equalsIgnoreCase(ACADEMIC_TOPIC_HEADER)) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(ACADEMIC_TOPIC);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);// validation at column i - 1
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			if (headers.equalsIgnoreCase(ACADEMIC_SUB_TOPIC_HEADER)) {
				// INDIRECT("RC[-1]",0) reads, in R1C1 style, the cell one column left in the same
				// row, which is the chosen academic topic; it sits between the same AT_ and
				// _academicTopic pieces used to name each topic's sub-topic range.
				String str = createValidation("\"AT_\",INDIRECT(\"RC[-1]\",0),\"_academicTopic\"");
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(str);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);// validation
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			if (headers.equalsIgnoreCase(STATUS_HEADER)) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(STATUS);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);// validation
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			if(headers.equalsIgnoreCase(PUBLISH_HEADER)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(PUBLISH);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i-1, i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
		}

		// Both names stay empty strings when no id is given or no record is found, and those empty
		// strings are written into the topic and sub topic cells.
		String topicName = "";
		String subTopicName = "";
		if(academicTopicId != null) {
			AcademicTopics academicTopics = academicSubTopicsService.findAcademicTopicById(academicTopicId);
			if(academicTopics != null) {
				topicName = academicTopics.getItemValue();
			}
		}
		if(academicSubTopicId != null) {
			AcademicSubTopics academicSubTopics = academicSubTopicsService.findById(academicSubTopicId);
			if(academicSubTopics != null) {
				subTopicName = academicSubTopics.getSubTopicName();
			}
		}

		// Each returned model becomes one entry row.
		List<StudentAcademicTopicsModel> list = studentAcademicTopicsService.findByCriteria(academicTopicId, 
				academicSubTopicId, programId, batchId, periodId, sectionId, false);
				
		// One style and one font are shared by every data cell instead of being created per cell.
		XSSFCellStyle xssfCell = xssfWorkBook.createCellStyle();
		xssfCell.setFillBackgroundColor(IndexedColors.LIGHT_TURQUOISE.index);
		xssfCell.setFillPattern(FillPatternType.LEAST_DOTS);
		XSSFFont cellFont = xssfWorkBook.createFont();
		cellFont.setFontHeightInPoints((short) 8);
		cellFont.setFontName("sans-serif");
		cellFont.setColor(IndexedColors.BLACK.getIndex());
		cellFont.setBold(false);
		cellFont.setItalic(false);
				
		if (list != null && !list.isEmpty()) {
			int count = 0;
			for (StudentAcademicTopicsModel model : list) {
				// Rows start at index 1 under the header, and k walks headerArray so each cell
				// lines up with its header's column.
				XSSFRow employeeROW = xssfEntrySheet.createRow(j++);
				int k = 0;
				for (String column : headerArray) {
					XSSFCell cell = employeeROW.createCell(k++);
					xssfCell.setFont(cellFont);
					cell.setCellStyle(xssfCell);
					
					if (column.equalsIgnoreCase(BATCH_ID_HEADER) && model.getBatchId() != null) {
						cell.setCellValue(model.getBatchId());
					}
					if (column.equalsIgnoreCase(PERIOD_ID_HEADER) && model.getPeriodId() != null) {
						cell.setCellValue(model.getPeriodId());
					}
					if (column.equalsIgnoreCase(S_NO_HEADER)) {
						// count is pre-incremented, so the first student gets S No. 1, the second
						// 2, and so on.
						cell.setCellValue(++count);	
					}
					if (column.equalsIgnoreCase(ADMISSION_CODE_HEADER) && model.getAdmissionCode() != null) {
						cell.setCellValue(model.getAdmissionCode());
					}
					if (column.equalsIgnoreCase(STUDENT_CODE_HEADER) && model.getStudentCode() != null) {
						cell.setCellValue(model.getStudentCode());
					}
					if (column.equalsIgnoreCase(STUDENT_NAME_HEADER) && model.getStudentName() != null) {
						cell.setCellValue(model.getStudentName());
					}
					if (column.equalsIgnoreCase(PROGRAM_HEADER) && model.getProgramName() != null) {
						cell.setCellValue(model.getProgramName());
					}	
					if (column.equalsIgnoreCase(BATCH_HEADER) && model.getBatchName() != null) {
						cell.setCellValue(model.getBatchName());
					}
					if (column.equalsIgnoreCase(PERIOD_HEADER) && model.getPeriodName() != null) {
						cell.setCellValue(model.getPeriodName());
					}
					if (column.equalsIgnoreCase(SECTION_HEADER) && model.getSectionName() != null) {
						cell.setCellValue(model.getSectionName());
					}
					// Topic and sub topic come from the filter ids, not from the model, so every
					// row gets the same pair.
					if (column.equalsIgnoreCase(ACADEMIC_TOPIC_HEADER) && topicName != null) {
						cell.setCellValue(topicName);
					}
					if (column.equalsIgnoreCase(ACADEMIC_SUB_TOPIC_HEADER) && subTopicName != null) {
						cell.setCellValue(subTopicName);
					}
					if(column.equalsIgnoreCase(PUBLISH_HEADER)) {
						// Publish defaults to No on each row, while Id, Description, Status,
						// Created Date, Document Name and Documents Url match no branch and stay
						// blank.
						cell.setCellValue("No");
					}
				}
			}
		}

		// Columns 0 to 2 are Id, Batch Id and Period Id; they are hidden rather than removed, so
		// the column positions stay the same.
		xssfEntrySheet.setColumnHidden(0, true);
		xssfEntrySheet.setColumnHidden(1, true);
		xssfEntrySheet.setColumnHidden(2, true);
		// Index 1 is hiddenDataSheet, and VERY_HIDDEN keeps it out of Excel's Unhide list while
		// its names still feed the drop-downs.
		xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
		return generateExcelFile("StudentAcademicTopicTemplate", xssfWorkBook);

		
	}
}
