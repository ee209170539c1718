/*
 * Builds the Excel upload template that maps each course to program outcomes with a correlation
 * level, and returns whatever the inherited generateExcelFile produces for it. generate resolves
 * the outcome type, loads the outcomes of the first batch, and builds a workbook with a visible
 * entry sheet and a hidden sheet. The hidden sheet holds the correlation level percentages behind
 * a workbook name that drives a drop-down on each outcome code column. One row is then written per
 * course, carrying its existing correlations or "-", and the id columns are hidden. The workbook,
 * both sheets and the hidden-row counter are instance fields shared by generate and its helpers,
 * which is why generate is synchronized on this singleton component.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.server.entity.OBECorrelationLevel;
import in.oblaro.academia.server.entity.ProgramOutComesType;
import in.oblaro.academia.server.exam.obe.service.ManageProgramOutComesService;
import in.oblaro.academia.server.exam.obe.service.OBECorrelationLevelService;
import in.oblaro.academia.server.model.CourseDetailAndDetailSeqIdModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.WSManageCourseAndProgramOutcomeModel;
import in.oblaro.academia.server.model.WSManageProgramOutcomeModel;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.MapCourseProgramOutComesService;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import in.oblaro.academia.server.service.ProgramOutComesTypeService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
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

@Component
public class CourseAndProgramOutcomeMappingTemplate extends CommonLoaderTemplate {
	
	private static final String TABLE_ID = "_tableId";

	private static final String OUTID = "_outid";

	private static final String COURSE_HEADER = "COURSE_HEADER";
	
	private static final String PERIOD_HEADER = "PERIOD_HEADER";
	
	private static final String BATCH_HEADER = "BATCH_HEADER";
	
	private static final String PROGRAM_HEADER = "PROGRAM_HEADER";
	
	private static final String AL_HEADER = "AL_HEADER";
	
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
	private OBECorrelationLevelService obeCorrelationLevelService;

	@Autowired
	private MapCourseProgramOutComesService mapCourseProgramOutComesService;
	
	@Autowired
	private ProgramOutComesTypeService programOutComesTypeService;

	@Autowired
	private ProgramBatchCourseParamameterService programBatchCourseParamameterService;

	/**
	 * Row index on the hidden sheet where the next value list is written; advanced only after a
	 * list of correlation levels has been written.
	 */
	int hiddenSheetRowCount = 0;

	/**
	 * Rebuilt on each generate call and read by the private helpers, so it only holds a usable
	 * workbook while generate is running.
	 */
	private XSSFWorkbook xssfWorkBook = null;

	private XSSFSheet xssfEntrySheet = null;

	private XSSFSheet xssfHiddenSheet = null;
	
	private static final String MASTER_CODE = "importOutcomes";
	private static final String TEMPLATE_TYPE = "CourseAndProgramOutcomeMappingTemplate";
	/**
	 * Workbook name of the correlation level range; the drop-down constraint refers to the range
	 * by this text.
	 */
	private static final String TYPE = "programoutcometype";

	/**
	 * batchIds must hold at least one id, because the first one is read directly and an empty list
	 * throws. periodIds selects the courses, and outcomeType may be an outcome type code or its
	 * numeric id.
	 */
	public synchronized String generate(String batchIds ,String periodIds, String outcomeType) {
		List<Long> batchList = getStringToList(batchIds);
		List<Long> periodList = getStringToList(periodIds);

		List<ProgramOutComesType> programOutcomeIds =  programOutComesTypeService.findAllProgramOutComes();
		Long programOutcomeId = null;
		// If several types share the code, the last match in the list wins.
		for (ProgramOutComesType type : programOutcomeIds) {
			if (type.getCode().equals(outcomeType)) {
				programOutcomeId = type.getId();
			}
		}

		// outcomeType may also be given as the numeric id of the outcome type
		if (programOutcomeId == null) {
			for (ProgramOutComesType type : programOutcomeIds) {
				// Reached only when no code matched, so a non-numeric outcomeType that is not a
				// known code throws NumberFormatException here; if no id matches either,
				// programOutcomeId stays null and the program outcome id column is left blank.
				if (type.getId() == Long.parseLong(outcomeType)) {
					programOutcomeId = type.getId();
				}
			}
		}

		// Outcomes come from the first batch only, and their order fixes the order of the outcome
		// columns in getHeaderSheet.
		List<WSManageProgramOutcomeModel> programOutcomesList = manageProgramOutComesService.findMapProgramOutCome(batchList.get(0),programOutcomeId); 
		
		List<Long> manageProgramOutcomeIds = new ArrayList<Long>();
		List<String> programOutcomeCodeList = new ArrayList<>();
		for (WSManageProgramOutcomeModel wsManageProgramOutcomeModel : programOutcomesList) {
			manageProgramOutcomeIds.add(wsManageProgramOutcomeModel.getId());
			programOutcomeCodeList.add(wsManageProgramOutcomeModel.getProgramOutComeCode());
		}
		
		xssfWorkBook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		xssfHiddenSheet = xssfWorkBook.createSheet("hiddenDataSheet");
		// The hidden sheet keeps the drop-down values out of view while still letting the named
		// range resolve.
		xssfWorkBook.setSheetHidden(xssfWorkBook.getSheetIndex(xssfHiddenSheet), true);
		Map<String, String> label = loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(false, MASTER_CODE);
		
		// Creates the named range that the list constraints below reference by name.
		addALLProgramOutComesToHiddenSheet();

		XSSFRow headerRow = xssfEntrySheet.createRow(0);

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

		// i is post-incremented when each cell is created, so i - 1 below is the column of the
		// header just written; validation covers rows 1 to 65536, leaving header row 0 free.
		int i = 0;
		int firstRow = 1;
		int lastRow = 65536;

		// Fixed label columns and the _outid/_tableId columns get no drop-down, so it lands only
		// on the outcome code columns. A label missing from the map is null, and
		// equalsIgnoreCase(null) is false, so such a column would not be excluded by its label.
		for (String headers : headerSheet) {

			XSSFCell cell = headerRow.createCell(i++);

			cell.setCellValue(headers);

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

			// only the outcome code columns get the correlation level drop-down
			if (!(headers.equalsIgnoreCase(label.get(TEMPLATE_NAME_HEADER))) 
					&& !(headers.equalsIgnoreCase(label.get(AL_ID_HEADER))) 
					&& !(headers.equalsIgnoreCase(PROGRAM_OUTCOME_ID)) 
					&& !(headers.equalsIgnoreCase(label.get(PROGRAM_ID_HEADER))) 
					&& !(headers.equalsIgnoreCase(label.get(BATCH_ID_HEADER))) 
					&& !(headers.equalsIgnoreCase(label.get(PERIOD_ID_HEADER))) 
					&& !(headers.equalsIgnoreCase(label.get(COURSE_ID_HEADER))) 
					&& !(headers.equalsIgnoreCase(label.get(AL_HEADER))) 
					&& !(headers.equalsIgnoreCase(label.get(PROGRAM_HEADER))) 
					&& !(headers.equalsIgnoreCase(label.get(BATCH_HEADER))) 
					&& !(headers.equalsIgnoreCase(label.get(PERIOD_HEADER))) 
					&& !(headers.equalsIgnoreCase(label.get(COURSE_HEADER)))
					&& !(headers.contains(OUTID))
					&& !(headers.contains(TABLE_ID))) {

				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(TYPE);

				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);

				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);

				xssfEntrySheet.addValidationData(dv);
			}
		}


		// setCommonCell reads only the first entry of this list, so every course row carries the
		// first batch's program, batch and academic-level values.
		List<NameValueModel> list = batchService.findAllBatchIds(null, batchList);
		
		List<CourseDetailAndDetailSeqIdModel> courseList = programBatchCourseParamameterService.findAllCourseByCriteriaForObeSortByPeriodId(null, null, null,null, null, null,periodList);
		List<Long> courseIdsList = new ArrayList<>();
		for (CourseDetailAndDetailSeqIdModel clist : courseList) {
			courseIdsList.add(clist.getCourseId());
		}
		// Data rows start at 1 under the header; each course gets exactly one row whether or not
		// it has correlations.
		int j = 1;
		if(courseList != null && !courseList.isEmpty()) {
			for (CourseDetailAndDetailSeqIdModel courses : courseList) {
				// Fetches this course's correlations restricted to the outcomes loaded above.
				List<WSManageCourseAndProgramOutcomeModel> programOutcomesCorrelations = mapCourseProgramOutComesService.findCorrelationByCourseIdAndOutcomeType(courses.getCourseId(), manageProgramOutcomeIds);
				if (programOutcomesCorrelations != null && !programOutcomesCorrelations.isEmpty()) {
					XSSFRow courseROW = xssfEntrySheet.createRow(j++);
					int k = 0;
					for (String header : headerSheet) {
						XSSFCell newCell = courseROW.createCell(k++);
						setCommonCell(newCell, header, label, list, courses, programOutcomeId);
						boolean isNotMapped = true;

						for (WSManageCourseAndProgramOutcomeModel programOutcome : programOutcomesCorrelations) {

							if (header.equalsIgnoreCase(programOutcome.getProgramOutcomeCode())) {
								// The percentage is stored as text of its long value, so a
								// fractional value is truncated, e.g. 66.7 becomes "66".
								newCell.setCellValue(String.valueOf(programOutcome.getCorrelationPercentage().longValue()));
								isNotMapped = false;
							}

							// The hidden id columns carry the outcome id and the mapping row id,
							// for example "PO1_outid" and "PO1_tableId" for code PO1.
							if (header.equalsIgnoreCase(programOutcome.getProgramOutcomeCode() + OUTID)) {
								newCell.setCellValue(programOutcome.getManageProgramOutComesId().longValue());
							}

							if (header.equalsIgnoreCase(programOutcome.getProgramOutcomeCode() + TABLE_ID)) {
								newCell.setCellValue(programOutcome.getId().longValue());
							}
						}
						// This contains check is case-sensitive while the matches above ignore
						// case, so only exact outcome codes get the "-" placeholder when no
						// correlation matched.
						if(programOutcomeCodeList.contains(header)) {
							if (isNotMapped) {
								newCell.setCellValue("-");
							}
						}
					}
				}else {
					// A course with no correlations still gets a row with "-" in each outcome code
					// column and blank id columns.
					XSSFRow courseROW = xssfEntrySheet.createRow(j++);
					int k = 0;

					for (String header : headerSheet) {
						XSSFCell newCell = courseROW.createCell(k++);
						setCommonCell(newCell, header, label, list, courses, programOutcomeId);
						if(programOutcomeCodeList.contains(header)) {
							newCell.setCellValue("-");
						}
					}
				}
			}
		}
		
		// Must run after the headers are laid out, because it recomputes column positions from the
		// outcome count.
		setColumnHidden(programOutcomesList);

		return generateExcelFile(TEMPLATE_TYPE, xssfWorkBook);
	}

	/**
	 * Writes each correlation level percentage, as text, into one row of the hidden sheet and
	 * points the name TYPE at that row. When there are no levels, the name is left without a
	 * reference and the counter is not advanced.
	 */
	private void addALLProgramOutComesToHiddenSheet() {

		List<OBECorrelationLevel> types = obeCorrelationLevelService.findAll();

		XSSFRow xhiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
		
		Name namedTypesRow = xssfWorkBook.createName();
		namedTypesRow.setNameName(TYPE);

		if (types != null && !types.isEmpty()) {

			XSSFCell lastCell = null;
			String programhideenSheet;

			for (int i = 0; i < types.size(); i++) {
				OBECorrelationLevel type = types.get(i);
				// Stored as text so the drop-down shows the same strings that generate writes into
				// mapped cells.
				programhideenSheet = String.valueOf(type.getLevelPercentage().longValue());
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(programhideenSheet);
			}

			// For example, with 5 levels and counter 0 the formula is hiddenDataSheet!$A$1:$E$1;
			// the row is counter + 1 because formulas are 1-based.
			namedTypesRow.setRefersToFormula("hiddenDataSheet" + "!$A$" + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * The layout is 12 fixed columns (0-11), then N outcome code columns, then N _outid columns,
	 * then N _tableId columns. Columns 0-6, the template name and the id columns, are hidden, and
	 * so are the last 2N. With N = 3, columns 12-14 stay visible and 15-20 are hidden.
	 */
	private void setColumnHidden(List<WSManageProgramOutcomeModel> programOutcomesList) {
		xssfEntrySheet.setColumnHidden(0, true);
		xssfEntrySheet.setColumnHidden(1, true);
		xssfEntrySheet.setColumnHidden(2, true);
		xssfEntrySheet.setColumnHidden(3, true);
		xssfEntrySheet.setColumnHidden(4, true);
		xssfEntrySheet.setColumnHidden(5, true);
		xssfEntrySheet.setColumnHidden(6, true);

		// 12 is the count of fixed columns added first in getHeaderSheet, so any change there must
		// be mirrored here.
		int i = 12;
		
		// skip the visible outcome code columns
		for (int j = 0; j < programOutcomesList.size(); j++) {
			i++;
		}
		
		// The first loop only moved i past the visible code columns; this loop hides the _outid
		// columns and the next hides the _tableId columns.
		for (int j = 0; j < programOutcomesList.size(); j++) {
			xssfEntrySheet.setColumnHidden(i, true);
			i++;
		}
		
		for (int j = 0; j < programOutcomesList.size(); j++) {
			xssfEntrySheet.setColumnHidden(i, true);
			i++;
		}
	}

	/**
	 * Fills a cell when the header matches one of the fixed labels; the checks are independent, so
	 * if two labels were equal the later assignment would overwrite the earlier one.
	 */
	private void setCommonCell(XSSFCell newCell, String header, Map<String, String> label, List<NameValueModel> list,
			CourseDetailAndDetailSeqIdModel courses, Long programOutcomeId) {

		if (header.equalsIgnoreCase(label.get(TEMPLATE_NAME_HEADER))) {
			newCell.setCellValue(TEMPLATE_TYPE);
		}
		if (header.equalsIgnoreCase(label.get(AL_ID_HEADER))) {
			// Batch-level values come from the first entry of list, while the period and course
			// values come from the current course.
			newCell.setCellValue(list.get(0).getLongValue());
		}
		if (header.equalsIgnoreCase(PROGRAM_OUTCOME_ID) && programOutcomeId != null) {
			newCell.setCellValue(programOutcomeId);
		}
		if (header.equalsIgnoreCase(label.get(PROGRAM_ID_HEADER))) {
			newCell.setCellValue(list.get(0).getId());
		}
		if (header.equalsIgnoreCase(label.get(BATCH_ID_HEADER))) {
			newCell.setCellValue(list.get(0).getSecondId());
		}
		if (header.equalsIgnoreCase(label.get(PERIOD_ID_HEADER))) {
			newCell.setCellValue(courses.getSecondId());
		}
		if (header.equalsIgnoreCase(label.get(COURSE_ID_HEADER))) {
			newCell.setCellValue(courses.getCourseId());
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
		if (header.equalsIgnoreCase(label.get(PERIOD_HEADER))) {
			newCell.setCellValue(courses.getSecondValue());
		}
		if (header.equalsIgnoreCase(label.get(COURSE_HEADER))) {
			newCell.setCellValue(courses.getCourseCode() + "/" + courses.getCourseName());
		}

	}
	
	/**
	 * Column order here defines the sheet layout that setColumnHidden and the validation loop both
	 * depend on; label values are looked up once per header, so a missing key yields a null
	 * header.
	 */
	private List<String> getHeaderSheet(Map<String, String> loaderCodeLabelMap, List<WSManageProgramOutcomeModel> programOutcomesList) {

		List<String> arrayList = new ArrayList<>();

		arrayList.add(loaderCodeLabelMap.get(TEMPLATE_NAME_HEADER));

		arrayList.add(loaderCodeLabelMap.get(AL_ID_HEADER));

		arrayList.add(PROGRAM_OUTCOME_ID);

		arrayList.add(loaderCodeLabelMap.get(PROGRAM_ID_HEADER));

		arrayList.add(loaderCodeLabelMap.get(BATCH_ID_HEADER));

		arrayList.add(loaderCodeLabelMap.get(PERIOD_ID_HEADER));

		arrayList.add(loaderCodeLabelMap.get(COURSE_ID_HEADER));

		arrayList.add(loaderCodeLabelMap.get(AL_HEADER));

		arrayList.add(loaderCodeLabelMap.get(PROGRAM_HEADER));

		arrayList.add(loaderCodeLabelMap.get(BATCH_HEADER));

		arrayList.add(loaderCodeLabelMap.get(PERIOD_HEADER));
		
		arrayList.add(loaderCodeLabelMap.get(COURSE_HEADER));

		
		// Three passes over the same list give one code column, one _outid column and one _tableId
		// column per outcome, in matching order.
		for (WSManageProgramOutcomeModel wsManageProgramOutcomeModel : programOutcomesList) {
			arrayList.add(wsManageProgramOutcomeModel.getProgramOutComeCode());
		}
		
		for (WSManageProgramOutcomeModel wsManageProgramOutcomeModel : programOutcomesList) {
			arrayList.add(wsManageProgramOutcomeModel.getProgramOutComeCode()+OUTID);
		}
		
		for (WSManageProgramOutcomeModel wsManageProgramOutcomeModel : programOutcomesList) {
			arrayList.add(wsManageProgramOutcomeModel.getProgramOutComeCode()+TABLE_ID);
		}

		return arrayList;
	}

	/**
	 * Returns an empty list for null or blank input; otherwise parsing is left to DAOUtil.
	 */
	private List<Long> getStringToList(String ids) {
		List<Long> list = new ArrayList<Long>();
		if (ids != null && !(ids.trim().equals(""))) {
			list = DAOUtil.StringConvertToListValues(ids);
		}
		return list;
	}

}
