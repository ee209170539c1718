/*
 * Builds an Excel workbook that lists the course outcomes of chosen courses against the program
 * outcomes of one outcome type, for bulk entry of correlation levels. generate resolves the
 * outcome type and loads the program outcomes of the first batch. It then writes a header row and
 * one row per distinct period, course and course outcome, filling in known levels and '-' where no
 * level is mapped. A hidden sheet holds the correlation levels under a workbook name, and that
 * name drives a drop-down on each program outcome column. The workbook and sheets are instance
 * fields that generate sets up before calling the private helpers, so the helpers only work inside
 * a generate call.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.server.entity.OBECorrelationLevel;
import in.oblaro.academia.server.entity.ProgramOutComesType;
import in.oblaro.academia.server.exam.obe.service.ManageCourseOutComesService;
import in.oblaro.academia.server.exam.obe.service.ManageProgramOutComesService;
import in.oblaro.academia.server.exam.obe.service.MapCourseAndProgramOutComesService;
import in.oblaro.academia.server.exam.obe.service.OBECorrelationLevelService;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.WSManageCourseAndProgramOutcomeModel;
import in.oblaro.academia.server.model.WSManageCourseOutcomeModel;
import in.oblaro.academia.server.model.WSManageProgramOutcomeModel;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.MapCourseProgramOutComesService;
import in.oblaro.academia.server.service.ProgramOutComesTypeService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.DataValidation;
import org.apache.poi.ss.usermodel.DataValidationConstraint;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Name;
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
 * Spring bean with no scope given, so one instance is shared by all callers; generate is
 * synchronized because its workbook, sheets and row counter are fields of that instance.
 */
@Component
public class CourseOutcomeAndProgramOutcomeMappingTemplate extends CommonLoaderTemplate {

	/**
	 * Suffixes added to a program outcome code to name its two hidden id columns. Any header
	 * containing them is kept out of the level drop-down, so a program outcome code must not
	 * itself contain either text.
	 */
	private static final String TABLE_ID = "_tableId";
	private static final String OUTID = "_outid";
	/**
	 * Header codes looked up in the label map; the entry sheet shows their labels, not the codes.
	 */
	private static final String COURSE_OUTCOME_CODE_HEADER = "COURSE_OUTCOME_CODE_HEADER";
	private static final String COURSE_HEADER = "COURSE_HEADER";
	private static final String PERIOD_HEADER = "PERIOD_HEADER";
	private static final String BATCH_HEADER = "BATCH_HEADER";
	private static final String PROGRAM_HEADER = "PROGRAM_HEADER";
	private static final String AL_HEADER = "AL_HEADER";
	/**
	 * Used directly as header text, not through the label map, for three of the hidden id columns.
	 */
	private static final String MANAGE_PROGRAM_OUTCOME_ID = "manageProgramOutcomeId";
	private static final String MANAGE_COURSE_OUTCOME_ID = "manageCourseOutcomeId";
	private static final String COURSE_ID_HEADER = "COURSE_ID_HEADER";
	private static final String PERIOD_ID_HEADER = "PERIOD_ID_HEADER";
	private static final String BATCH_ID_HEADER = "BATCH_ID_HEADER";
	private static final String PROGRAM_ID_HEADER = "PROGRAM_ID_HEADER";
	private static final String PROGRAM_OUTCOME_ID = "programOutcomeId";
	private static final String AL_ID_HEADER = "AL_ID_HEADER";
	private static final String TEMPLATE_NAME_HEADER = "TEMPLATE_NAME_HEADER";
	@Autowired
	private BatchService batchService;
	@Autowired
	private LoaderHeaderService loaderHeaderService;
	@Autowired
	private ManageProgramOutComesService manageProgramOutComesService;
	@Autowired
	private ManageCourseOutComesService manageCourseOutComesService;
	@Autowired
	private OBECorrelationLevelService obeCorrelationLevelService;
	@Autowired
	private MapCourseProgramOutComesService mapCourseProgramOutComesService;
	@Autowired
	private ProgramOutComesTypeService programOutComesTypeService;
	@Autowired
	private MapCourseAndProgramOutComesService mapCourseAndProgramOutComesService;
	/**
	 * Row on the hidden sheet where the next named list goes; reset to 0 at the start of each
	 * generate call.
	 */
	int hiddenSheetRowCount = 0;
	/**
	 * Workbook and sheets of the call in progress; generate replaces them each time and the
	 * private helpers read them.
	 */
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	private XSSFSheet xssfHiddenSheet = null;

	/**
	 * Loader code whose labels supply the header texts.
	 */
	private static final String MASTER_CODE = "importOutcomes";
	/**
	 * Written into the template name column of every row and passed to generateExcelFile.
	 */
	private static final String TEMPLATE_TYPE = "CourseOutcomeAndProgramOutcomeMappingTemplate";
	/**
	 * Workbook name of the correlation level list; the hidden sheet defines it and each level
	 * column's validation refers to it.
	 */
	private static final String TYPE = "programoutcometype";

	/**
	 * batchIds and courseIds are delimited id strings. Only the first batch id is used, and it
	 * must exist or get(0) fails. outcomeType is a program outcome type code or, when no code
	 * matches, its numeric id.
	 */
	public synchronized String generate(String batchIds, String outcomeType, String courseIds) {
		hiddenSheetRowCount = 0;
		List<Long> batchList = getStringToList(batchIds);
		List<Long> courseIdList = getStringToList(courseIds);
		// Keys already written, as period-course-courseOutcome, so a course outcome gets one row
		// even if the query returns it more than once.
		Map<String, Long> courseMap = new HashMap<String, Long>();

		List<ProgramOutComesType> programOutcomeIds = programOutComesTypeService.findAllProgramOutComes();

		Long programOutcomeId = null;

		// There is no break, so if several types share the code, the last one wins.
		for (ProgramOutComesType type : programOutcomeIds) {

			if (type.getCode().equals(outcomeType)) {
				programOutcomeId = type.getId();
			}
		}

		if (programOutcomeId == null) { // no type matched by code, treat outcomeType as an id

			for (ProgramOutComesType type : programOutcomeIds) {

				// Long.parseLong throws NumberFormatException when outcomeType is neither a known
				// code nor a number. If it parses but matches no id, programOutcomeId stays null
				// and is passed on as null.
				if (type.getId() == Long.parseLong(outcomeType)) {
					programOutcomeId = type.getId();
				}
			}
		}

		// Program outcomes come from the first batch only; their order fixes the order of the
		// level columns and of both hidden id column groups.
		List<WSManageProgramOutcomeModel> programOutcomesList = manageProgramOutComesService
				.findMapProgramOutCome(batchList.get(0), programOutcomeId);

		List<Long> manageProgramOutcomeIds = new ArrayList<Long>();
		List<String> programOutcomeCodeList = new ArrayList<String>();
		// programOutcomeCodeList later tells a level column apart from the fixed columns when '-'
		// is placed.
		for (WSManageProgramOutcomeModel wsManageProgramOutcomeModel : programOutcomesList) {
			manageProgramOutcomeIds.add(wsManageProgramOutcomeModel.getId());
			programOutcomeCodeList.add(wsManageProgramOutcomeModel.getProgramOutComeCode());
		}

		List<WSManageCourseOutcomeModel> courseOutcomesList = manageCourseOutComesService.findByCourseIds(courseIdList);

		List<Long> courseOutcomesIds = new ArrayList<Long>();
		for (WSManageCourseOutcomeModel wsManageCourseOutcomeModel : courseOutcomesList) {
			courseOutcomesIds.add(wsManageCourseOutcomeModel.getManageCourseOutComeId());
		}
		xssfWorkBook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		xssfHiddenSheet = xssfWorkBook.createSheet("hiddenDataSheet");
		// Hidden, not removed, because the drop-down list reads its values from this sheet.
		xssfWorkBook.setSheetHidden(xssfWorkBook.getSheetIndex(xssfHiddenSheet), true);

		// Maps header codes to display labels. Every code used in getHeaderSheet needs a label,
		// since a null header would fail at headers.equalsIgnoreCase below.
		Map<String, String> label = loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(false,
				MASTER_CODE);

		addALLProgramOutComesToHiddenSheet();

		XSSFRow headerRow = xssfEntrySheet.createRow(0);

		// With N program outcomes, the row has 15 fixed columns (0-14), then N level columns, N
		// _outid columns and N _tableId columns. For N=3 these are 15-17, 18-20 and 21-23, and
		// setColumnHidden relies on this order.
		List<String> headerSheet = getHeaderSheet(label, programOutcomesList);

		XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
		headerRow.setHeightInPoints(31);
		xssfEntrySheet.setDefaultColumnWidth(25);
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
		// The validation covers 0-based rows 1 to 65536, below the header, in the single column
		// just written; that column is i - 1 because i was already incremented.
		int firstRow = 1;
		int lastRow = 65536;
		for (String headers : headerSheet) {
			XSSFCell cell = headerRow.createCell(i++);
			cell.setCellValue(headers);

			// A new style is created for each header cell; all of them carry the same settings.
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

			// only program outcome level columns get the correlation level drop-down
			if (!headers.equalsIgnoreCase(label.get(TEMPLATE_NAME_HEADER))
					&& !headers.equalsIgnoreCase(label.get(AL_ID_HEADER))
					&& !headers.equalsIgnoreCase(PROGRAM_OUTCOME_ID)
					&& !headers.equalsIgnoreCase(label.get(PROGRAM_ID_HEADER))
					&& !headers.equalsIgnoreCase(label.get(BATCH_ID_HEADER))
					&& !headers.equalsIgnoreCase(label.get(PERIOD_ID_HEADER))
					&& !headers.equalsIgnoreCase(label.get(COURSE_ID_HEADER))
					&& !headers.equalsIgnoreCase(MANAGE_COURSE_OUTCOME_ID)
					&& !headers.equalsIgnoreCase(MANAGE_PROGRAM_OUTCOME_ID)
					&& !headers.equalsIgnoreCase(label.get(AL_HEADER))
					&& !headers.equalsIgnoreCase(label.get(PROGRAM_HEADER))
					&& !headers.equalsIgnoreCase(label.get(BATCH_HEADER))
					&& !headers.equalsIgnoreCase(label.get(PERIOD_HEADER))
					&& !headers.equalsIgnoreCase(label.get(COURSE_HEADER))
					&& !headers.equalsIgnoreCase(label.get(COURSE_OUTCOME_CODE_HEADER))
					&& !headers.contains(OUTID) && !headers.contains(TABLE_ID)) {

				// The list constraint is the name TYPE, so the user picks from the correlation
				// levels stored on the hidden sheet.
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(TYPE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}

		} // end first row

		// Only the first entry is read, for the academic, program and batch columns of every row;
		// an empty result would fail at get(0) once a row is written.
		List<NameValueModel> list = batchService.findAllBatchIds(null, batchList);

		List<WSManageCourseAndProgramOutcomeModel> courseOutcomeCode = mapCourseProgramOutComesService
				.findCourseOutcomeBycourseId(courseIdList, programOutcomeId);

		// Next data row index; row 0 is the header.
		int j = 1;
		if (courseOutcomeCode != null && !courseOutcomeCode.isEmpty()) {
			// Iterate all course Outcome.
			for (WSManageCourseAndProgramOutcomeModel courseOutcome : courseOutcomeCode) {

				// Example: period 4, course 17 and course outcome 203 give the key "4-17-203"; a
				// later entry with that key is skipped.
				String key = courseOutcome.getPeriodId() + "-" + courseOutcome.getCourseId() + "-"
						+ courseOutcome.getCourseOutcomeId();
				if (!courseMap.containsKey(key)) {
					courseMap.put(key, courseOutcome.getCourseOutcomeId());
					// Existing level mappings of this course outcome for the outcome type; null or
					// empty sends the row to the branch that writes '-' in every level column.
					List<WSManageCourseAndProgramOutcomeModel> mappedData = mapCourseAndProgramOutComesService
							.findMappingforBulkImport(courseOutcome.getCourseOutcomeId(), null, programOutcomeId,
									courseOutcome.getManageProgramOutComesId());
					if (mappedData != null && !mappedData.isEmpty()) {

						XSSFRow courseROW = xssfEntrySheet.createRow(j++);
						int k = 0;
						for (String header : headerSheet) {
							XSSFCell newCell = courseROW.createCell(k++);

							// Fills the fixed columns first; the level and hidden id columns are
							// then set from mappedData.
							setCommonCell(newCell, header, label, list, courseOutcome, programOutcomeId);
							boolean isNotMapped = true;

							for (WSManageCourseAndProgramOutcomeModel programOutcome : mappedData) {

								if (header.equalsIgnoreCase(programOutcome.getProgramOutcomeCode())) {
									// Written as whole-number text, the same form as the drop-down
									// entries on the hidden sheet.
									newCell.setCellValue(String.valueOf(programOutcome.getLevelPercentage().longValue()));
									isNotMapped = false;
								}

								// The _outid column gets the mapping's program outcome id and the
								// _tableId column the mapping's own id; setColumnHidden hides both
								// columns.
								if (header.equalsIgnoreCase(programOutcome.getProgramOutcomeCode() + OUTID)) {
									newCell.setCellValue(programOutcome.getManageProgramOutComesId().longValue());
								}
								if (header.equalsIgnoreCase(programOutcome.getProgramOutcomeCode() + TABLE_ID)) {
									newCell.setCellValue(programOutcome.getId().longValue());
								}
							}
							// A level column with no matching mapping shows '-', and its two id
							// columns stay blank.
							if (programOutcomeCodeList.contains(header) && isNotMapped) {
								newCell.setCellValue("-");
							}
						}
					} else { // if no mapping present

						// No mappings: the fixed columns are filled, every level column gets '-',
						// and the id columns are left empty.
						XSSFRow courseROW = xssfEntrySheet.createRow(j++);
						int k = 0;

						for (String header : headerSheet) {
							XSSFCell newCell = courseROW.createCell(k++);
							setCommonCell(newCell, header, label, list, courseOutcome, programOutcomeId);
							if (programOutcomeCodeList.contains(header)) {
								newCell.setCellValue("-");
							}
						}
					}
				}
			}
		} // end Iterate all course Outcome
		// Runs after all rows exist, using the same program outcome list that built the headers,
		// so the hidden indexes line up.
		setColumnHidden(programOutcomesList);
		// Hands the finished workbook to the inherited generateExcelFile under TEMPLATE_TYPE and
		// returns its result.
		return generateExcelFile(TEMPLATE_TYPE, xssfWorkBook);
	}

	/**
	 * Writes each correlation level as text across one row of the hidden sheet and defines the
	 * name TYPE over that row. Example: three levels on row 0 fill A1:C1 and give the formula
	 * hiddenDataSheet!$A$1:$C$1.
	 */
	private void addALLProgramOutComesToHiddenSheet() {
		List<OBECorrelationLevel> types = obeCorrelationLevelService.findAll();
		XSSFRow xhiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
		Name namedTypesRow = xssfWorkBook.createName();
		namedTypesRow.setNameName(TYPE);

		// The name is always created. With no levels it refers to the empty first cell of its row.
		if (types != null && !types.isEmpty()) {
			XSSFCell lastCell = null;
			for (int i = 0; i < types.size(); i++) {
				OBECorrelationLevel type = types.get(i);
				String programhideenSheet = String.valueOf(type.getLevelPercentage().longValue());
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(programhideenSheet);
			}
			// The row index is 0-based and the formula 1-based, hence the + 1. lastCell is set
			// here because the list is non-empty.
			namedTypesRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			// Advanced in both branches, so a later list on this sheet would start on the next
			// row.
			hiddenSheetRowCount++;
		} else {
			namedTypesRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Hides the first nine columns (template name through manageProgramOutcomeId) and keeps
	 * columns 9-14 and the level columns visible. It then hides both id column groups.
	 */
	private void setColumnHidden(List<WSManageProgramOutcomeModel> programOutcomesList) {
		xssfEntrySheet.setColumnHidden(0, true);
		xssfEntrySheet.setColumnHidden(1, true);
		xssfEntrySheet.setColumnHidden(2, true);
		xssfEntrySheet.setColumnHidden(3, true);
		xssfEntrySheet.setColumnHidden(4, true);
		xssfEntrySheet.setColumnHidden(5, true);
		xssfEntrySheet.setColumnHidden(6, true);
		xssfEntrySheet.setColumnHidden(7, true);
		xssfEntrySheet.setColumnHidden(8, true);

		// skip the visible program outcome columns, then hide the _outid and _tableId columns
		int i = 15;
		// Moves i past the N level columns, so i ends at 15 + N. For N=4, i becomes 19, and
		// columns 19-22 (_outid) and 23-26 (_tableId) are hidden.
		for (int j = 0; j < programOutcomesList.size(); j++) {
			i += 1;
		}
		for (int j = 0; j < programOutcomesList.size(); j++) {
			xssfEntrySheet.setColumnHidden(i, true);
			i += 1;
		}

		for (int j = 0; j < programOutcomesList.size(); j++) {
			xssfEntrySheet.setColumnHidden(i, true);
			i += 1;
		}
	}

	/**
	 * Writes a fixed column's value into newCell when header matches that column's label; level
	 * and id headers match nothing, so the caller fills those cells. Academic, program and batch
	 * values come from the first entry of list, while period, course and outcome values come from
	 * courses.
	 */
	private void setCommonCell(XSSFCell newCell, String header, Map<String, String> label, List<NameValueModel> list,
			WSManageCourseAndProgramOutcomeModel courses, Long programOutcomeId) {
		if (header.equalsIgnoreCase(label.get(TEMPLATE_NAME_HEADER))) {
			newCell.setCellValue(TEMPLATE_TYPE);
		}
		if (header.equalsIgnoreCase(label.get(AL_ID_HEADER))) {
			newCell.setCellValue(list.get(0).getLongValue());
		}
		if (header.equalsIgnoreCase(PROGRAM_OUTCOME_ID)) {
			newCell.setCellValue(programOutcomeId);
		}
		if (header.equalsIgnoreCase(label.get(PROGRAM_ID_HEADER))) {
			newCell.setCellValue(list.get(0).getId());
		}
		if (header.equalsIgnoreCase(label.get(BATCH_ID_HEADER))) {
			newCell.setCellValue(list.get(0).getSecondId());
		}
		// set periodId
		if (header.equalsIgnoreCase(label.get(PERIOD_ID_HEADER))) {
			newCell.setCellValue(courses.getPeriodId());
		}
		if (header.equalsIgnoreCase(label.get(COURSE_ID_HEADER))) {
			newCell.setCellValue(courses.getCourseId());
		}
		// The two manage ids are written only when present; otherwise the cell stays blank.
		if (header.equalsIgnoreCase(MANAGE_COURSE_OUTCOME_ID) && courses.getCourseOutcomeId() != null) {
			newCell.setCellValue(courses.getCourseOutcomeId());
		}
		if (header.equalsIgnoreCase(MANAGE_PROGRAM_OUTCOME_ID) && courses.getManageProgramOutComesId() != null) {
			newCell.setCellValue(courses.getManageProgramOutComesId());
		}
		if (header.equalsIgnoreCase(label.get(AL_HEADER))) {
			newCell.setCellValue(list.get(0).getCode());
		}
		if (header.equalsIgnoreCase(label.get(PROGRAM_HEADER))) {
			newCell.setCellValue(list.get(0).getValue());
		}
		if (header.equalsIgnoreCase(label.get(BATCH_HEADER))) {
			newCell.setCellValue(list.get(0).getSecondValue());
		}
		// set periodName
		if (header.equalsIgnoreCase(label.get(PERIOD_HEADER))) {
			newCell.setCellValue(courses.getPeriodName());
		}
		if (header.equalsIgnoreCase(label.get(COURSE_HEADER))) {
			// Shown as code and name joined by a slash.
			newCell.setCellValue(courses.getCourseCode() + "/" + courses.getCourseName());
		}
		if (header.equalsIgnoreCase(label.get(COURSE_OUTCOME_CODE_HEADER))) {
			newCell.setCellValue(courses.getCourseOutcomeCode());
		}
	}

	/**
	 * The fixed part must stay at 15 entries in this order, since setColumnHidden hides indexes
	 * 0-8 and starts counting the level columns at 15.
	 */
	private List<String> getHeaderSheet(Map<String, String> loaderCodeLabelMap,
			List<WSManageProgramOutcomeModel> programOutcomesList) {
		List<String> arrayList = new ArrayList<String>();
		arrayList.add(loaderCodeLabelMap.get(TEMPLATE_NAME_HEADER));
		arrayList.add(loaderCodeLabelMap.get(AL_ID_HEADER));
		arrayList.add(PROGRAM_OUTCOME_ID);
		arrayList.add(loaderCodeLabelMap.get(PROGRAM_ID_HEADER));
		arrayList.add(loaderCodeLabelMap.get(BATCH_ID_HEADER));
		arrayList.add(loaderCodeLabelMap.get(PERIOD_ID_HEADER));
		arrayList.add(loaderCodeLabelMap.get(COURSE_ID_HEADER));
		arrayList.add(MANAGE_COURSE_OUTCOME_ID);
		arrayList.add(MANAGE_PROGRAM_OUTCOME_ID);
		arrayList.add(loaderCodeLabelMap.get(AL_HEADER));
		arrayList.add(loaderCodeLabelMap.get(PROGRAM_HEADER));
		arrayList.add(loaderCodeLabelMap.get(BATCH_HEADER));
		arrayList.add(loaderCodeLabelMap.get(PERIOD_HEADER));
		arrayList.add(loaderCodeLabelMap.get(COURSE_HEADER));
		arrayList.add(loaderCodeLabelMap.get(COURSE_OUTCOME_CODE_HEADER));
		for (WSManageProgramOutcomeModel wsManageProgramOutcomeModel : programOutcomesList) {
			arrayList.add(wsManageProgramOutcomeModel.getProgramOutComeCode());
		}
		for (WSManageProgramOutcomeModel wsManageProgramOutcomeModel : programOutcomesList) {
			arrayList.add(wsManageProgramOutcomeModel.getProgramOutComeCode() + OUTID);
		}
		for (WSManageProgramOutcomeModel wsManageProgramOutcomeModel : programOutcomesList) {
			arrayList.add(wsManageProgramOutcomeModel.getProgramOutComeCode() + TABLE_ID);
		}

		return arrayList;
	}

	/**
	 * Null or blank input gives an empty list without calling DAOUtil; generate still needs at
	 * least one batch id.
	 */
	private List<Long> getStringToList(String ids) {
		List<Long> list = new ArrayList<Long>();
		if (ids != null && !ids.trim().equals(""))
			list = DAOUtil.StringConvertToListValues(ids);
		return list;
	}
}
