/*
 * Builds an Excel workbook that lists hostel applications for bulk allocation. Each row holds
 * student, application, address, education, prior check-in and credit data. `generate` resets the
 * instance fields that make up the workbook and reuses them on every call. It first fills a very
 * hidden sheet with staff and hostel lists, each exposed as a workbook name, and then writes a
 * header row whose labels and styles come from loader header configuration. Three columns get
 * dropdowns tied to those names. Students are then loaded, enriched with batched lookups, written
 * one row each, and the workbook is passed to the inherited file generator.
 */
package in.oblaro.academia.server.batch.templategenerator;

import com.amazonaws.util.CollectionUtils;

import in.oblaro.academia.common.wsentity.WSBulkHostelAllocationModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.AcademicTerm;
import in.oblaro.academia.server.entity.EducationHistory;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.model.CheckedInHostelDetailsModel;
import in.oblaro.academia.server.model.HostelAllocationStudentModel;
import in.oblaro.academia.server.model.PersonCurrentAddressModel;
import in.oblaro.academia.server.service.AcademicTermService;
import in.oblaro.academia.server.service.EducationHistoryService;
import in.oblaro.academia.server.service.HostelService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.PersonAddressService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.service.StudentHostelApplicationService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;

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
public class StudentHostelAllocationTemplate extends CommonLoaderTemplate {

	/**
	 * Prefix of every named-range formula; lists always start in column A of the hidden sheet, and
	 * the caller appends the 1-based row and the last column.
	 */
	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";
	@Autowired
	private StudentHostelApplicationService studentHostelApplicationService;
	@Autowired
	private StaffService staffService;
	@Autowired
	private HostelService hostelService;
	@Autowired
	private EducationHistoryService educationHistoryService;
	@Autowired
	private LoaderHeaderService loaderHeaderService;
	@Autowired
	private PersonAddressService personAddressService;
	@Autowired
	private AcademicTermService academicTermService;
	@Autowired
	private StudentService studentService;

	/**
	 * Next free 0-based row on the hidden sheet. It grows by one for each non-empty list written,
	 * so every list gets its own row. `generate` resets it to 0.
	 */
	int hiddenSheetRowCount = 0;
	/**
	 * The workbook and both sheets are built anew on each `generate` call and shared by the helper
	 * methods. The method is `synchronized` so that two calls on this bean do not interleave on
	 * these fields.
	 */
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	private XSSFSheet xhiddenDataSheet = null;
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * Loader code used to fetch both the header labels and the header configuration for this
	 * template.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "bulkAllocationWithApplication";
	private static final String APPLICATION_TYPE = "APPLICATION_TYPE";
	private static final String RESIDENCE_APPLICATION_YEAR = "RESIDENCE_APPLICATION_YEAR";
	private static final String EXTERNAL_REFERENCE_NUMBER = "EXTERNAL_REFERENCE_NUMBER";
	private static final String STUDENT_ID = "STUDENT_ID";
	private static final String FIRST_NAME = "FIRST_NAME";
	private static final String LAST_NAME = "LAST_NAME";
	private static final String STUDENT_NAME = "STUDENT_NAME";
	private static final String GR11_GRADE12_AVERAGE = "GR11_GRADE12_AVERAGE";
	private static final String GENDER = "GENDER";
	private static final String AGE = "AGE";
	private static final String MOBILE_NUMBER = "MOBILE_NUMBER";
	private static final String EMAIL = "EMAIL";
	private static final String RACE = "RACE";
	private static final String CITY = "CITY";
	private static final String STATE = "STATE";
	private static final String NATIONALITY = "NATIONALITY";
	private static final String HOME_LANGUAGE = "HOME_LANGUAGE";
	private static final String PROGRAM_ENROLLED = "PROGRAM_ENROLLED";
	private static final String CHECKED_IN_HOSTEL_ID_NAME = "CHECKED_IN_HOSTEL_ID_NAME";
	private static final String RESIDENCE_APPLIED = "RESIDENCE_APPLIED";
	private static final String RESIDENCE_LOCATION = "RESIDENCE_LOCATION";
	private static final String REALLOCATE_TO_CURRENT_HOSTEL = "REALLOCATE_TO_CURRENT_HOSTEL";
	private static final String APPLICATION_STATUS = "APPLICATION_STATUS";
	private static final String APPLICATION_ACTION_POINT = "APPLICATION_ACTION_POINT";
	private static final String CANCELLATION_REASON = "CANCELLATION_REASON";
	private static final String CANCELLED_BY = "CANCELLED_BY";
	private static final String ALLOCATED_HOSTEL = "ALLOCATED_HOSTEL";
	private static final String ALLOCATED_BY = "ALLOCATED_BY";
	private static final String HEMIS_CREDITS_REQUIRED = "HEMIS_CREDITS_REQUIRED";
	private static final String HEMIS_CREDITS_ACHIEVED = "HEMIS_CREDITS_ACHIEVED";
	private static final String HEMIS_CREDITS_DIFFERENCE = "HEMIS_CREDITS_DIFFERENCE";
	private static final String RESIDENCE_TYPE = "RESIDENCE_TYPE";
	private static final String NUMBER_OF_CHECK_IN = "NUMBER_OF_CHECK_IN";
	private static final String PROGRAM_ENROLLMENT_YEAR = "PROGRAM_ENROLLMENT_YEAR";
	private static final String REALLOCATION_TO_JUNIOR_RESIDENCE = "REALLOCATION_TO_JUNIOR_RESIDENCE";
	/**
	 * Header text of the first column. It is written as is, not looked up in the label map, and
	 * the column is hidden before the file is produced.
	 */
	private static final String STUDENT_HOSTEL_APPLICATION_ID_HIDDEN = "studentHostelApplicationId";
	/**
	 * Exam codes passed to the education history query; the same two strings are matched again
	 * when the average column is filled.
	 */
	private static final List<String> examPassedCodes = new ArrayList<>(Arrays.asList("Grade 12", "Gr 11"));

	/**
	 * Maps each column constant to its display label for the chosen terminology. It is refilled in
	 * `generate`, and every header and data column is matched against these labels.
	 */
	private Map<String, String> loaderCodeLabelMap = null;

	/**
	 * Writes every staff entry as "code / print name" across one hidden row and points the
	 * ALLOCATED_BY name at that row, so the matching column can offer it as a dropdown.
	 */
	private void addALLAllocatedByToHiddenSheet() {
		List<Staff> staffs = staffService.findEmployeesByAL(null);
		// The row is created before the list size is checked. The counter only advances when at
		// least one cell was written.
		XSSFRow hiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);

		Name approverRow = xssfWorkBook.createName();
		approverRow.setNameName(ALLOCATED_BY);
		if (staffs != null && staffs.size() > 0) {
			XSSFCell lastCell = null;
			for (int i = 0; i < staffs.size(); i++) {
				Staff staff = staffs.get(i);
				String approverhideenSheet = staff.getCode() + " / " + staff.getPrintName();

				lastCell = hiddenSheetRow.createCell(i);
				lastCell.setCellValue(approverhideenSheet);
			}
			// POI rows are 0-based and formulas are 1-based, hence the +1. For example, row 0 with
			// three staff gives "hiddenDataSheet!$A$1:$C$1".
			approverRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Writes the same staff list as the allocated-by helper on its own row, under the CANCELLED_BY
	 * name, so each dropdown column refers to a separate name.
	 */
	private void addALLCancelledByToHiddenSheet() {
		List<Staff> staffs = staffService.findEmployeesByAL(null);
		XSSFRow hiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);

		Name approverRow = xssfWorkBook.createName();
		approverRow.setNameName(CANCELLED_BY);
		if (staffs != null && staffs.size() > 0) {
			XSSFCell lastCell = null;
			for (int i = 0; i < staffs.size(); i++) {
				Staff staff = staffs.get(i);
				String approverhideenSheet = staff.getCode() + " / " + staff.getPrintName();

				lastCell = hiddenSheetRow.createCell(i);
				lastCell.setCellValue(approverhideenSheet);
			}
			// `lastCell` is the cell written last in the loop, so its column letter closes the
			// range. With five staff on row index 1 the range is $A$2:$E$2.
			approverRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Lists hostels as "code / value" pairs on the next hidden row and names the range
	 * ALLOCATED_HOSTEL for the allocated-hostel dropdown.
	 */
	public void addALLHostelsMappedWithLocationToHiddenSheet() {
		List<WSNameValue> hostelAllocationMap = hostelService.findAllHostelCodeNameValuesWithLocation(Boolean.FALSE, null);
		XSSFRow hiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name approverRow = xssfWorkBook.createName();
		approverRow.setNameName(ALLOCATED_HOSTEL);
		if (hostelAllocationMap != null && hostelAllocationMap.size() > 0) {
			XSSFCell lastCell = null;
			for (int i = 0; i < hostelAllocationMap.size(); i++) {
				WSNameValue hostelMap = hostelAllocationMap.get(i);
				String approverhideenSheet =  hostelMap.getCode() +  " / " + hostelMap.getValue();

				lastCell = hiddenSheetRow.createCell(i);
				lastCell.setCellValue(approverhideenSheet);
			}
			approverRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Returns what `generateExcelFile` returns for the finished workbook. The `isSchool` flag
	 * picks the terminology for labels and header rules, and the request model both filters the
	 * students and supplies the action-point status written on every row.
	 */
	public synchronized String generate(WSBulkHostelAllocationModel studentHostelAllocationModel,Boolean isSchool) {
		hiddenSheetRowCount = 0;

		// This map is keyed by display label, not by code, so a header string can be used directly
		// to find its mandatory and visible settings.
		Map<String, LoaderHeader> loaderHeaderLabelMap = loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(isSchool,
				IMPORT_UTILITY_MASTER_CODE);
		loaderCodeLabelMap = loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(isSchool,
				IMPORT_UTILITY_MASTER_CODE);

		xssfWorkBook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");
		// The three hidden lists must exist before the header loop, because the dropdown
		// constraints refer to their names.
		addALLAllocatedByToHiddenSheet();
		addALLCancelledByToHiddenSheet();
		addALLHostelsMappedWithLocationToHiddenSheet();

		XSSFRow headerRow = xssfEntrySheet.createRow(0);
		headerRow.setHeightInPoints((float) 31);
		xssfEntrySheet.setDefaultColumnWidth(18);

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

		// The order of this array is the column order on the entry sheet. The data loop walks the
		// same array, so every row lines up with the header.
		String headerSheet[] = { STUDENT_HOSTEL_APPLICATION_ID_HIDDEN, loaderCodeLabelMap.get(APPLICATION_TYPE),
				loaderCodeLabelMap.get(RESIDENCE_APPLICATION_YEAR),
				loaderCodeLabelMap.get(EXTERNAL_REFERENCE_NUMBER),
				loaderCodeLabelMap.get(STUDENT_ID),
				loaderCodeLabelMap.get(FIRST_NAME),
				loaderCodeLabelMap.get(LAST_NAME),
				loaderCodeLabelMap.get(STUDENT_NAME),
				loaderCodeLabelMap.get(GR11_GRADE12_AVERAGE),
				loaderCodeLabelMap.get(GENDER),
				loaderCodeLabelMap.get(AGE),
				loaderCodeLabelMap.get(MOBILE_NUMBER),
				loaderCodeLabelMap.get(EMAIL),
				loaderCodeLabelMap.get(RACE),
				loaderCodeLabelMap.get(CITY),
				loaderCodeLabelMap.get(STATE),
				loaderCodeLabelMap.get(NATIONALITY),
				loaderCodeLabelMap.get(HOME_LANGUAGE),
				loaderCodeLabelMap.get(PROGRAM_ENROLLMENT_YEAR),
				loaderCodeLabelMap.get(PROGRAM_ENROLLED),
				loaderCodeLabelMap.get(RESIDENCE_TYPE),
				loaderCodeLabelMap.get(NUMBER_OF_CHECK_IN),
				loaderCodeLabelMap.get(CHECKED_IN_HOSTEL_ID_NAME),
				loaderCodeLabelMap.get(REALLOCATION_TO_JUNIOR_RESIDENCE),
				loaderCodeLabelMap.get(RESIDENCE_APPLIED),
				loaderCodeLabelMap.get(RESIDENCE_LOCATION),
				loaderCodeLabelMap.get(REALLOCATE_TO_CURRENT_HOSTEL),
				loaderCodeLabelMap.get(APPLICATION_STATUS),
				loaderCodeLabelMap.get(APPLICATION_ACTION_POINT),
				loaderCodeLabelMap.get(CANCELLATION_REASON),
				loaderCodeLabelMap.get(CANCELLED_BY),
				loaderCodeLabelMap.get(ALLOCATED_HOSTEL),
				loaderCodeLabelMap.get(ALLOCATED_BY),
				loaderCodeLabelMap.get(HEMIS_CREDITS_ACHIEVED),
				loaderCodeLabelMap.get(HEMIS_CREDITS_REQUIRED),
				loaderCodeLabelMap.get(HEMIS_CREDITS_DIFFERENCE) };
		int headerCellIndex = 0;
		XSSFCell cell=null;
		int firstRow = 1;
		// Validation rows are 0-based, so rows 1 to 65536 cover every data row below the header.
		int lastRow = 65536;
		// Tracks the index of the current column so that the column can be hidden; at that point
		// it equals `headerCellIndex - 1`.
		int columnCount = 0;

		for (String headers : headerSheet) {
			LoaderHeader loaderHeader = loaderHeaderLabelMap.get(headers);

			cell = headerRow.createCell(headerCellIndex++);
			cell.setCellValue(headers);

			XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);
			XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
			// Headers with no configuration entry, such as the literal id column, get no style.
			if (loaderHeader != null) {
				// Mandatory columns get a coral fill with white bold text. The four editable
				// allocation and cancellation columns get a yellow fill with white text. All
				// others get a white fill with black text.
				if (loaderHeader.getIsMandatory()) {
					xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
					xssfCellStyle.setFont(headerFont);
				} else {

					if (headers.equalsIgnoreCase(loaderCodeLabelMap.get(CANCELLATION_REASON))
							|| headers.equalsIgnoreCase(loaderCodeLabelMap.get(CANCELLED_BY))
							|| headers.equalsIgnoreCase(loaderCodeLabelMap.get(ALLOCATED_HOSTEL))
							|| headers.equalsIgnoreCase(loaderCodeLabelMap.get(ALLOCATED_BY))) {
						xssfCellStyle.setFillBackgroundColor(IndexedColors.YELLOW.getIndex());
						xssfCellStyle.setFont(headerFont);
					} else {
						xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
						xssfCellStyle.setFont(headerNonMandatoryFont);
					}

				}
				// Columns configured as not visible are hidden on the entry sheet but still
				// receive data.
				if (!loaderHeader.getIsVisible()) {
					xssfEntrySheet.setColumnHidden(columnCount, true);
				}
				// The fill colour is set as a background colour, so a pattern such as FINE_DOTS is
				// what makes it show.
				xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
				xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
				xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
				xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
				xssfCellStyle.setBorderBottom(BorderStyle.THIN);
				xssfCellStyle.setWrapText(true);
				cell.setCellStyle(xssfCellStyle);
			}

			// A list constraint that names a workbook name makes Excel show that hidden row as a
			// dropdown. `headerCellIndex` was already advanced, so `- 1` is the current column.
			if (headers.equalsIgnoreCase(loaderCodeLabelMap.get(CANCELLED_BY))) {

				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(CANCELLED_BY);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow,
						headerCellIndex - 1, headerCellIndex - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}

			if (headers.equalsIgnoreCase(loaderCodeLabelMap.get(ALLOCATED_HOSTEL))) {

				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(ALLOCATED_HOSTEL);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow,
						headerCellIndex - 1, headerCellIndex - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}

			if (headers.equalsIgnoreCase(loaderCodeLabelMap.get(ALLOCATED_BY))) {

				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(ALLOCATED_BY);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow,
						headerCellIndex - 1, headerCellIndex - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			columnCount++;
			// Sheet index 1 is the hidden data sheet, the second sheet created. VERY_HIDDEN keeps
			// it from being unhidden from the Excel sheet menu.
			xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);

		}

		// The header row is written even when no students match; the data rows below are then
		// skipped.
		List<HostelAllocationStudentModel> studentHostelModel = studentHostelApplicationService.findHostelStudentDetails(studentHostelAllocationModel);
		Map<String, Double> creditsAchievedMap = new HashMap<>();
		Map<Long, Float> creditRequiredMap = new HashMap<>();
		if (!CollectionUtils.isNullOrEmpty(studentHostelModel)) {
			// User ids go into a set so that each student is queried once. Person and admission
			// ids are kept as lists in row order.
			Set<Long> studentIds = new HashSet<>();
			List<Long> personIds = new ArrayList<>();
			List<Long> admissionIds = new ArrayList<>();
			for (HostelAllocationStudentModel temp : studentHostelModel) {
				studentIds.add(temp.getUserId());
				personIds.add(temp.getPersonId());
				admissionIds.add(temp.getAdmissionId());
			}
			Map<Long, List<EducationHistory>> studentEducationHistoryMap = educationHistoryService
					.findAllByStudentId(studentIds, examPassedCodes);
			Map<Long, PersonCurrentAddressModel> allPersonAddress = personAddressService
					.findPersonCurrentAddress(personIds);

			List<Long> studentListIds = new ArrayList<>(studentIds);
			// If either credit lookup throws, the trace is printed and the map keeps its last
			// value, an empty map if nothing was assigned. Rows are still written, with blank
			// credit cells for data that was not loaded.
			try {
				creditsAchievedMap = studentService.findCreditsAchievedByStudentIDs(studentListIds);
				creditRequiredMap = studentService.findCreditRequiredByAdmissionIds(admissionIds);
			} catch (Exception e) {
				e.printStackTrace();
			}

			Map<Long, CheckedInHostelDetailsModel> checkedInData = new HashMap<>();
			// Prior check-ins are only looked up when exactly one year is selected. The term value
			// is read as a number and reduced by one, so a term value N queries check-ins for year
			// N-1, passed as a string.
			if (studentHostelAllocationModel.getYearIds() != null && studentHostelAllocationModel.getYearIds().size() == 1) {
				AcademicTerm academicTerm = academicTermService
						.findById(studentHostelAllocationModel.getYearIds().get(0));
				Long previousYearAcademicTerm = Long.valueOf(academicTerm.getValue()) - 1;
				checkedInData = studentHostelApplicationService.findCheckedInHostelCodeNameByStudentIdForPreviousYear(
						studentListIds, String.valueOf(previousYearAcademicTerm));
			}

			// Enriches each model in place, so the writing loop below reads plain getters.
			// Students without history, address or check-in data keep their own values for those
			// fields.
			for (HostelAllocationStudentModel temp : studentHostelModel) {
				if (studentEducationHistoryMap.containsKey(temp.getUserId())) {
					temp.setEducationHistory(studentEducationHistoryMap.get(temp.getUserId()));
				}
				if (allPersonAddress.containsKey(temp.getPersonId())) {
					temp.setCity(allPersonAddress.get(temp.getPersonId()).getCityName());
					temp.setState(allPersonAddress.get(temp.getPersonId()).getStateName());
				}
				if (checkedInData.containsKey(temp.getUserId())) {
					temp.setCheckedInHostelCode(checkedInData.get(temp.getUserId()).getHostelCode());
					temp.setCheckedInHostelName(checkedInData.get(temp.getUserId()).getHostelName());
				}
				// This runs one query per student and reads only the first result's "intakeYear",
				// so the method expects at least one row per student.
				List<Map> map = studentHostelApplicationService
						.findStudentAllocationProgramEnrollmentYearDetail(temp.getUserId());
				temp.setIntakeYear((String) map.get(0).get("intakeYear"));

			}

		}
		// One shared style for data cells: an 8-point black font with a light turquoise background
		// colour. The credit columns do not use it.
		XSSFCellStyle xssfCell = xssfWorkBook.createCellStyle();
		xssfCell.setFillBackgroundColor(IndexedColors.LIGHT_TURQUOISE.index);
		XSSFFont cellFont = xssfWorkBook.createFont();
		cellFont.setFontHeightInPoints((short) 8);
		cellFont.setFontName("sans-serif");
		cellFont.setColor(IndexedColors.BLACK.getIndex());
		cellFont.setBold(false);
		cellFont.setItalic(false);
		xssfCell.setFont(cellFont);
		XSSFCell cell1;
		int rowIndex = 1;
		// A whole number is printed without decimals and any other value with two, for example
		// 120.0 gives "120" and 37.5 gives "37.50".
		if (studentHostelModel != null && !studentHostelModel.isEmpty()) {
			// whole numbers are written without decimals, others with two
			Function<Double, String> doubleToString = i ->  i.equals(Double.valueOf(i.intValue())) ? String.valueOf(i.intValue()) : String.format("%.2f", i);
			Function<Float, String> floatToString = i ->  i.equals(Float.valueOf(i.intValue())) ? String.valueOf(i.intValue()) : String.format("%.2f", i);
			for (HostelAllocationStudentModel studentRec : studentHostelModel) {
				// Data starts at row 1, directly under the header, matching the first row covered
				// by the dropdown validations.
				XSSFRow studentROW = xssfEntrySheet.createRow(rowIndex++);
				int cellIndex = 0;
				// Required credits are keyed by admission id. Achieved credits are keyed by user
				// id and program code joined with "_", for example "57_BSC".
				Float creditsRequired = Optional
												.ofNullable(creditRequiredMap.get(studentRec.getAdmissionId()))
													.orElse(null);
				Double creditsAchieved = Optional
												.ofNullable(creditsAchievedMap.get(studentRec.getUserId() + "_"
												+ studentRec.getProgramCode()))
													.orElse(null);
				// With both values, the difference is achieved minus required: 96 achieved and 120
				// required give -24. With only a required value it is its negative (-120). With
				// only an achieved value it is that value. With neither it is null and the cell
				// stays blank.
				Double creditsDiff = Optional.ofNullable(creditsRequired).
						flatMap(required -> Optional.ofNullable(creditsAchieved).
								map(achieved -> achieved - required)).
									orElseGet(() -> Optional.ofNullable(creditsRequired).
											map(required -> -required.doubleValue()).
													orElse(creditsAchieved));

				// A cell is created for every header, so columns that match no branch or whose
				// value is missing are left as empty cells rather than absent ones.
				for (String columns : headerSheet) {
					cell1 = studentROW.createCell(cellIndex++);
					if (columns.equalsIgnoreCase(STUDENT_HOSTEL_APPLICATION_ID_HIDDEN)) {
						cell1.setCellValue(studentRec.getStudentHostelApplicationId().longValue());
						cell1.setCellStyle(xssfCell);
					}
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get(APPLICATION_TYPE))) {
						// The stored code "Waiting List Setup" is shown as a waiting list
						// application; every other type is shown as a general application.
						if (studentRec.getApplicationType().getCodeValue().equals("Waiting List Setup")) {
							cell1.setCellValue("Waiting List Application");
						} else {
							cell1.setCellValue("General Application");
						}
						cell1.setCellStyle(xssfCell);
					}
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get(RESIDENCE_APPLICATION_YEAR))) {
						cell1.setCellValue(studentRec.getYear());
						cell1.setCellStyle(xssfCell);
					}
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get(EXTERNAL_REFERENCE_NUMBER))) {
						cell1.setCellValue(studentRec.getExternalReferenceNumber());
						cell1.setCellStyle(xssfCell);
					}
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get(STUDENT_ID))) {
						cell1.setCellValue(studentRec.getStudentId());
						cell1.setCellStyle(xssfCell);
					}
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get( FIRST_NAME))) {
						cell1.setCellValue(studentRec.getFirstName());
						cell1.setCellStyle(xssfCell);
					}
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get(LAST_NAME))) {
						cell1.setCellValue(studentRec.getLastName());
						cell1.setCellStyle(xssfCell);
					}
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get(STUDENT_NAME))) {
						cell1.setCellValue(studentRec.getStudentName());
						cell1.setCellStyle(xssfCell);
					}
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get(GR11_GRADE12_AVERAGE))) {
						if (!CollectionUtils.isNullOrEmpty(studentRec.getEducationHistory())) {
							for (EducationHistory educationHistory : studentRec.getEducationHistory()) {
								// A Grade 12 percentage wins and stops the scan. A Gr 11
								// percentage is written but may be overwritten by a later entry.
								// For example, entries Gr 11 = 61 and then Grade 12 = 68 end with
								// 68. Entries without a percentage are skipped.
								if (educationHistory.getExamPassed().getValue().equals("Grade 12") && educationHistory.getPercentage() != null) {
									cell1.setCellValue(educationHistory.getPercentage());
									break;
								} else if (educationHistory.getExamPassed().getValue().equals("Gr 11") && educationHistory.getPercentage() != null) {
									cell1.setCellValue(educationHistory.getPercentage());
								}
							}
						}
						cell1.setCellStyle(xssfCell);
					}
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get( GENDER))) {
						cell1.setCellValue(studentRec.getGender());
						cell1.setCellStyle(xssfCell);
					}
					// Age is computed from the birth year alone through `DateUtil.getAge` and
					// stored as text. The cell stays empty when there is no birth date.
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get(AGE)) && studentRec.getBirthDate() != null) {
						
						int birthYear = DateUtil.getYearFromDate(studentRec.getBirthDate());
						Long age=DateUtil.getAge((long) birthYear);
						cell1.setCellValue(age+"");
						
						cell1.setCellStyle(xssfCell);
					}
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get(MOBILE_NUMBER))) {
						cell1.setCellValue(studentRec.getMobileNumber());
						cell1.setCellStyle(xssfCell);
					}
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get(EMAIL))) {
						cell1.setCellValue(studentRec.getEmailId());
						cell1.setCellStyle(xssfCell);
					}
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get(RACE))) {
						cell1.setCellValue(studentRec.getCasteCategory());
						cell1.setCellStyle(xssfCell);
					}
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get(CITY))) {
						cell1.setCellValue(studentRec.getCity());
						cell1.setCellStyle(xssfCell);
					}
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get(STATE))) {
						cell1.setCellValue(studentRec.getState());
						cell1.setCellStyle(xssfCell);
					}
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get(NATIONALITY))) {
						cell1.setCellValue(studentRec.getNationality());
						cell1.setCellStyle(xssfCell);
					}
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get(HOME_LANGUAGE))) {
						cell1.setCellValue(studentRec.getHomeLanguage());
						cell1.setCellStyle(xssfCell);
					}
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get( PROGRAM_ENROLLMENT_YEAR))) {
						cell1.setCellValue(studentRec.getIntakeYear());
						cell1.setCellStyle(xssfCell);
					}
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get( PROGRAM_ENROLLED))) {
						cell1.setCellValue(studentRec.getProgramEnrolled());
						cell1.setCellStyle(xssfCell);
					}
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get(RESIDENCE_TYPE))) {
						cell1.setCellValue(studentRec.getResidenceType());
						cell1.setCellStyle(xssfCell);
					}
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get(NUMBER_OF_CHECK_IN)) && studentRec.getNumberOfCheckIn() != null) {
						cell1.setCellValue(studentRec.getNumberOfCheckIn().intValue());
						cell1.setCellStyle(xssfCell);
					}
					// The hostel from the previous year's check-in is only filled when a single
					// year was selected and a check-in was found, shown as "code/name".
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get(CHECKED_IN_HOSTEL_ID_NAME))
							&& studentRec.getCheckedInHostelName() != null) {
						cell1.setCellValue(
								studentRec.getCheckedInHostelCode() + "/" + studentRec.getCheckedInHostelName());
						cell1.setCellStyle(xssfCell);
					}

					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get(REALLOCATION_TO_JUNIOR_RESIDENCE))) {
						// Only an explicit `Boolean.TRUE` shows "YES"; both null and false show
						// "NO".
						if (Boolean.TRUE.equals(studentRec.getRelocatedToCurrentHostel())) {
							cell1.setCellValue("YES");
						} else {
							cell1.setCellValue("NO");
						}
						cell1.setCellStyle(xssfCell);
					}
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get(RESIDENCE_APPLIED))
							&& studentRec.getAppliedHostelName() != null) {
						cell1.setCellValue(studentRec.getAppliedHostelCode() + "/" + studentRec.getAppliedHostelName());
						cell1.setCellStyle(xssfCell);
					}
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get(RESIDENCE_LOCATION))) {
						cell1.setCellValue(studentRec.getResidenceLocation());
						cell1.setCellStyle(xssfCell);
					}
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get(REALLOCATE_TO_CURRENT_HOSTEL))) {
						if (Boolean.TRUE.equals(studentRec.getRelocatedToCurrentHostel())) {
							cell1.setCellValue("YES");
						} else {
							cell1.setCellValue("NO");
						}
						cell1.setCellStyle(xssfCell);
					}
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get(APPLICATION_STATUS))) {
						cell1.setCellValue(studentRec.getApplicationStatus().getCodeName());
						cell1.setCellStyle(xssfCell);
					}
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get(APPLICATION_ACTION_POINT))) {
						// This value comes from the request model, not from the student record, so
						// every row gets the same action-point status.
						cell1.setCellValue(studentHostelAllocationModel.getApplicationStatus().getCodeName());
						cell1.setCellStyle(xssfCell);
					}
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get(HEMIS_CREDITS_REQUIRED))) {
						// Credit values are written as formatted strings, not numbers, and without
						// the shared style. Missing values become an empty string.
						cell1.setCellValue(Optional
								.ofNullable(creditsRequired)
									.map(value -> floatToString.apply(value))
											.orElse(""));
					}
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get(HEMIS_CREDITS_ACHIEVED))) {
						cell1.setCellValue(Optional
								.ofNullable(creditsAchieved)
									.map(value -> doubleToString.apply(value))
											.orElse(""));
					}
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get(HEMIS_CREDITS_DIFFERENCE))){
						cell1.setCellValue(Optional
								.ofNullable(creditsDiff)
									.map(value -> doubleToString.apply(value))
											.orElse(""));
					}

				}

			}
		}
		// The first column holds the application id that ties each row back to its application. It
		// is hidden here because it has no configuration entry and so is never hidden in the
		// header loop.
		xssfEntrySheet.setColumnHidden(0, true);
		xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
		// The base name and the finished workbook go to the inherited generator, and its result is
		// what callers receive.
		return generateExcelFile("BulkHostelAllocationStudent" , xssfWorkBook );
	}
}
