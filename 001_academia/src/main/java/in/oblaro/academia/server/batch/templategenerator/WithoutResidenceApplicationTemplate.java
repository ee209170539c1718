/*
 * Builds an Excel workbook for bulk hostel allocation of students who have no active residence
 * application in the chosen term, and returns whatever the inherited generateExcelFile gives for
 * it. generate resets the shared state and creates an entry sheet and a hidden data sheet. It
 * fills two hidden rows with staff and hostel choices, each exposed as a named range, then writes
 * styled header cells and adds dropdown validations that point at those names. Next it looks up
 * students through the hostel setup's program batch seat configs and writes one row per student,
 * with address, checked-in hostel and credit figures. The workbook, the sheets, the hidden row
 * counter and the label map are instance fields shared by generate and the hidden-sheet helpers,
 * so the helpers only work after generate has created the sheets.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.enumeration.HostelSetupTypeEnum;
import in.oblaro.academia.common.wsentity.WSBulkHostelAllocationModel;
import in.oblaro.academia.common.wsentity.WSBulkHostelAllocationWithOutApplication;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.AcademicTerm;
import in.oblaro.academia.server.entity.HostelApplicationSetup;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.model.CheckedInHostelDetailsModel;
import in.oblaro.academia.server.model.PersonCurrentAddressModel;
import in.oblaro.academia.server.service.AcademicTermService;
import in.oblaro.academia.server.service.HostelApplicationSetupService;
import in.oblaro.academia.server.service.HostelService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.PersonAddressService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.service.StudentHostelApplicationService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;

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
public class WithoutResidenceApplicationTemplate extends CommonLoaderTemplate {
	/**
	 * Absolute reference to column A of the hidden sheet; callers append the 1-based row and, for
	 * a range, the last column, e.g. row count 0 with three entries gives
	 * "hiddenDataSheet!$A$1:$C$1".
	 */
	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";
	@Autowired
	private StaffService staffService;
	@Autowired
	private HostelService hostelService;

	@Autowired
	private HostelApplicationSetupService hostelApplicationSetupService;
	@Autowired
	private StudentHostelApplicationService studentHostelApplicationService;
	@Autowired
	private StudentService studentService;
	@Autowired
	private LoaderHeaderService loaderHeaderService;
	@Autowired
	private PersonAddressService personAddressService;
	@Autowired
	private AcademicTermService academicTermService;

	/**
	 * Index of the next free hidden-sheet row; generate resets it to 0 and each hidden-sheet
	 * helper takes exactly one row and advances it.
	 */
	int hiddenSheetRowCount = 0;
	/**
	 * Created anew on each generate call; the helpers write through these fields, so they must not
	 * run before generate sets them.
	 */
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	private XSSFSheet xhiddenDataSheet = null;
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Loader code passed to the loader header service to fetch this template's header labels and
	 * settings.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "bulkAllocationWithOutApplication";
	/**
	 * Each of these keys is looked up in loaderCodeLabelMap; the header text and the column
	 * matching both use the mapped label, not the key itself.
	 */
	private static final String STUDENT_ID_NAME = "STUDENT_ID_NAME";
	private static final String APPLICATION_TYPE = "APPLICATION_TYPE";
	private static final String ACADEMIC_TERM = "ACADEMIC_TERM";
	private static final String HOSTEL_CONFIGURATION_ID_NAME = "HOSTEL_CONFIGURATION_ID_NAME";
	private static final String APPLICATION_ACTION = "APPLICATION_ACTION";
	private static final String ALLOCATED_HOSTEL = "ALLOCATED_HOSTEL";
	private static final String ALLOCATED_BY = "ALLOCATED_BY";
	private static final String EXTERNAL_REFERENCE_NUMBER_1 = "EXTERNAL_REFERENCE_NUMBER_1";
	private static final String FIRST_NAME = "FIRST_NAME";
	private static final String LAST_NAME = "LAST_NAME";
	private static final String GENDER = "GENDER";
	private static final String AGE = "AGE";
	private static final String MOBILE_NUMBER = "MOBILE_NUMBER";
	private static final String EMAIL = "EMAIL";
	private static final String RACE = "RACE";
	private static final String CITY = "CITY";
	private static final String STATE = "STATE";
	private static final String PROGRAM_ENROLLED = "PROGRAM_ENROLLED";
	private static final String CHECKED_IN_HOSTEL_ID_NAME = "CHECKED_IN_HOSTEL_ID_NAME";
	private static final String HEMIS_CREDITS_REQUIRED = "HEMIS_CREDITS_REQUIRED";
	private static final String HEMIS_CREDITS_ACHIEVED = "HEMIS_CREDITS_ACHIEVED";
	private static final String HEMIS_CREDITS_DIFFERENCE = "HEMIS_CREDITS_DIFFERENCE";
	private static final String RESIDENCE_TYPE = "RESIDENCE_TYPE";	
	private static final String NUMBER_OF_CHECK_IN = "NUMBER_OF_CHECK_IN";

	/**
	 * Code-to-label map loaded on every generate call; every code in the header array must have a
	 * label, or the equalsIgnoreCase calls on the header text throw NullPointerException.
	 */
	Map<String, String> loaderCodeLabelMap = null;

	/**
	 * Writes every staff member as "code / printName" across one hidden row and names that row
	 * ALLOCATED_BY for the dropdown. With no staff the name refers to the empty first cell of
	 * this row.
	 */
	private void addALLAllocatedByToHiddenSheet() {
		// Fills the hidden row at the current hiddenSheetRowCount, which is 0 when generate calls
		// this first.
		List<Staff> staffs = this.staffService.findEmployeesByAL(null);
		XSSFRow hiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		// The name is created before the list is checked, so the ALLOCATED_BY list validation
		// always has a name to refer to, even when there is no staff.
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
			// POI rows are 0-based and Excel references are 1-based, hence the +1; with 3 staff
			// the last cell index is 2, giving column "C" and "hiddenDataSheet!$A$1:$C$1".
			approverRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			// Advancing here lets the hostel helper, called next, write to its own row instead of
			// overwriting this one.
			hiddenSheetRowCount++;
		} else {
			approverRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Works the same way as the staff helper but for hostels, each written as "code / value",
	 * under the name ALLOCATED_HOSTEL; called second from generate, so it uses hidden row index 1,
	 * and two hostels give "hiddenDataSheet!$A$2:$B$2".
	 */
	public void addALLHostelsMappedWithLocationToHiddenSheet() {
		List<WSNameValue> hostelAllocationMap = hostelService.findAllHostelCodeNameValuesWithLocation(Boolean.FALSE,
				null);
		XSSFRow hiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name approverRow = xssfWorkBook.createName();
		approverRow.setNameName(ALLOCATED_HOSTEL);
		if (hostelAllocationMap != null && hostelAllocationMap.size() > 0) {
			XSSFCell lastCell = null;
			for (int i = 0; i < hostelAllocationMap.size(); i++) {
				WSNameValue hostelMap = hostelAllocationMap.get(i);
				String approverhideenSheet = hostelMap.getCode() + " / " + hostelMap.getValue();
				lastCell = hiddenSheetRow.createCell(i);
				lastCell.setCellValue(approverhideenSheet);
			}
			approverRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		} else {
			// With no hostels the name points at the single empty cell A of this row, so the
			// dropdown offers only a blank.
			approverRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}
	
	/**
	 * Synchronized because every call rewrites the shared workbook, sheet, counter and label
	 * fields, and two interleaved calls would mix their output; the default Spring component scope
	 * shares one instance.
	 */
	public synchronized String generate(WSBulkHostelAllocationModel studentHostelAllocationModel, Boolean isSchool) {
		// Reset so the staff row lands at index 0 and the hostel row at index 1 on every call, not
		// after rows left from an earlier call.
		hiddenSheetRowCount = 0;
		// Label-to-LoaderHeader map keyed by the same label text written in the header cells; it
		// drives the mandatory styling and column hiding below.
		Map<String, LoaderHeader> loaderHeaderLabelMap = loaderHeaderService
				.findAllLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
		loaderCodeLabelMap = loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(isSchool,
				IMPORT_UTILITY_MASTER_CODE);
		// The creation order fixes sheet index 0 as the entry sheet and index 1 as the hidden
		// sheet, which the setSheetVisibility(1, ...) calls depend on.
		this.xssfWorkBook = new XSSFWorkbook();
		this.xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		this.xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");
		// Must run after both sheets exist; these calls fill the named ranges that the validations
		// added in the header loop refer to.
		addALLAllocatedByToHiddenSheet();
		addALLHostelsMappedWithLocationToHiddenSheet();
		XSSFRow headerRow = this.xssfEntrySheet.createRow(0);
		headerRow.setHeightInPoints(31F);
		this.xssfEntrySheet.setDefaultColumnWidth(18);
		// Mandatory headers keep this white bold font, and non-mandatory ones switch to the black
		// font below.
		XSSFFont headerFont = this.xssfWorkBook.createFont();
		headerFont.setFontHeightInPoints((short) 11);
		headerFont.setFontName("Arial");
		headerFont.setColor(IndexedColors.WHITE.getIndex());
		headerFont.setBold(true);
		headerFont.setItalic(false);
		XSSFFont readOnlyHeaderFont = this.xssfWorkBook.createFont();
		readOnlyHeaderFont.setFontHeightInPoints((short) 11);
		readOnlyHeaderFont.setFontName("Arial");
		readOnlyHeaderFont.setColor(IndexedColors.BLACK.getIndex());
		readOnlyHeaderFont.setBold(true);
		readOnlyHeaderFont.setItalic(false);
		XSSFFont headerNonMandatoryFont = this.xssfWorkBook.createFont();
		headerNonMandatoryFont.setFontHeightInPoints((short) 11);
		headerNonMandatoryFont.setFontName("Arial");
		headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
		headerNonMandatoryFont.setBold(true);
		headerNonMandatoryFont.setItalic(false);
		

		// The array order is the column order of the entry sheet and of every data row, since both
		// loops walk this same array.
		String[] headerSheet = { loaderCodeLabelMap.get(STUDENT_ID_NAME),loaderCodeLabelMap.get(EXTERNAL_REFERENCE_NUMBER_1),loaderCodeLabelMap.get(FIRST_NAME),loaderCodeLabelMap.get(LAST_NAME),
				loaderCodeLabelMap.get(GENDER),loaderCodeLabelMap.get(AGE),loaderCodeLabelMap.get(RACE),
				loaderCodeLabelMap.get(MOBILE_NUMBER),loaderCodeLabelMap.get(EMAIL),loaderCodeLabelMap.get(STATE),loaderCodeLabelMap.get(CITY),loaderCodeLabelMap.get(PROGRAM_ENROLLED),
				loaderCodeLabelMap.get(RESIDENCE_TYPE),loaderCodeLabelMap.get(NUMBER_OF_CHECK_IN),loaderCodeLabelMap.get(APPLICATION_TYPE),loaderCodeLabelMap.get(ACADEMIC_TERM),
				loaderCodeLabelMap.get(CHECKED_IN_HOSTEL_ID_NAME),loaderCodeLabelMap.get(HOSTEL_CONFIGURATION_ID_NAME),loaderCodeLabelMap.get(APPLICATION_ACTION),loaderCodeLabelMap.get(ALLOCATED_HOSTEL),loaderCodeLabelMap.get(ALLOCATED_BY),loaderCodeLabelMap.get(HEMIS_CREDITS_ACHIEVED),loaderCodeLabelMap.get(HEMIS_CREDITS_REQUIRED),loaderCodeLabelMap.get(HEMIS_CREDITS_DIFFERENCE)};
		int headerIndex = 0;
		XSSFCell cell = null;
		// Validation rows are 0-based, so rows 1 to 65536 cover every data row below the header
		// and leave the header cell without a dropdown.
		int firstRow = 1;
		int lastRow = 65536;
		// Kept equal to the current column index (headerIndex before its increment) so the right
		// column is hidden.
		int columnCount = 0;
		for (String headers : headerSheet) {
			// Null when the label has no LoaderHeader; the header then keeps the white font with
			// no fill color chosen and stays visible.
			LoaderHeader loaderHeader = loaderHeaderLabelMap.get(headers);
			cell = headerRow.createCell(headerIndex++);
			cell.setCellValue(headers);
			XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(this.xssfEntrySheet);
			XSSFCellStyle xssfCellStyle = this.xssfWorkBook.createCellStyle();
			xssfCellStyle.setFont(headerFont);
			if (loaderHeader != null) {
				// Mandatory columns get a coral fill behind white text; the others get a white
				// fill with the black font.
				if (loaderHeader.getIsMandatory()) {
					xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
				} else {
					xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
					xssfCellStyle.setFont(headerNonMandatoryFont);
				}
			}
			// Invisible columns are still written and validated, only hidden on the entry sheet.
			if (loaderHeader != null && !loaderHeader.getIsVisible()) {
				this.xssfEntrySheet.setColumnHidden(columnCount, true);
			}
			xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
			xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
			xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
			xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
			xssfCellStyle.setBorderBottom(BorderStyle.THIN);
			xssfCellStyle.setWrapText(true);
			cell.setCellStyle(xssfCellStyle);
			
			
			// headerIndex was already incremented when the cell was created, so headerIndex - 1 is
			// this header's column; the list constraint takes its values from the named hidden
			// row.
			if (headers.equalsIgnoreCase(loaderCodeLabelMap.get(ALLOCATED_HOSTEL))) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(ALLOCATED_HOSTEL);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, headerIndex - 1,
						headerIndex - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				this.xssfEntrySheet.addValidationData(dv);
			}
			
		
			if (headers.equalsIgnoreCase(loaderCodeLabelMap.get(ALLOCATED_BY))) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(ALLOCATED_BY);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, headerIndex - 1,
						headerIndex - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				this.xssfEntrySheet.addValidationData(dv);
			}
			
			

			columnCount++;
			// Index 1 is hiddenDataSheet; VERY_HIDDEN keeps it out of Excel's unhide menu while
			// its named ranges still feed the dropdowns.
			this.xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
		}

		// Empty defaults mean that when no location ids are given or no single setup matches, the
		// workbook gets only the header row.
		List<WSBulkHostelAllocationWithOutApplication> studentList = new ArrayList<WSBulkHostelAllocationWithOutApplication>();
		Map<String, Double> creditsAchievedMap = new HashMap<String, Double>();
		Map<Long, Float> creditRequiredMap = new HashMap<Long, Float>();
		List<Long> programBatchSeatConfigIds = new ArrayList<Long>();
		List<HostelApplicationSetup> hostelApplicationSetupList = new ArrayList<HostelApplicationSetup>();
		// Students are looked up only when location ids are present; yearIds.get(0) then needs at
		// least one year id.
		if(CollectionUtils.isNotEmpty(studentHostelAllocationModel.getAcademyLocationIds())) {
			hostelApplicationSetupList = this.hostelApplicationSetupService.findSetupForStudentbyTypeAndYear(
					studentHostelAllocationModel.getApplicantType(), studentHostelAllocationModel.getYearIds().get(0),
					studentHostelAllocationModel.getAcademyLocationIds());

			// Students are loaded only when exactly one setup matches and it has mappings; zero or
			// several matches leave the student list empty.
			if (CollectionUtils.isNotEmpty(hostelApplicationSetupList) && hostelApplicationSetupList.size() == 1
					&& CollectionUtils.isNotEmpty(hostelApplicationSetupList.get(0).getHostelApplicationSetupMapping())) {
				programBatchSeatConfigIds = hostelApplicationSetupList.get(0).getHostelApplicationSetupMapping().stream()
						.map(element -> element.getProgBatchSeatConfig().getId()).collect(Collectors.toList());
	
				if (CollectionUtils.isNotEmpty(programBatchSeatConfigIds)) {
					// Students with an active application in the term are passed in as the
					// exclusion list, so only students without one come back.
					List<Long> excludedStudentIds = this.studentHostelApplicationService
							.findActiveStudentApplicationsByAcademicTerm(studentHostelAllocationModel.getYearIds().get(0),
									Boolean.FALSE, null);
					studentList = studentService.findStudentsWithoutResidenceApplication(excludedStudentIds,
							programBatchSeatConfigIds);
					if (CollectionUtils.isNotEmpty(studentList)) {
						List<Long> personsIds = studentList.stream().map(element -> element.getPersonId())
								.collect(Collectors.toList());
						List<Long> studentIds = studentList.stream().map(element -> element.getStudentId())
								.collect(Collectors.toList());
						List<Long> admissionIds = studentList.stream().map(element -> element.getAdmissionId())
								.collect(Collectors.toList());
	
						// A failure here is printed and swallowed; if the first lookup succeeds
						// and the second throws, achieved credits are kept and required credits
						// stay empty, and missing values become blank cells.
						try {
							creditsAchievedMap = this.studentService.findCreditsAchievedByStudentIDs(studentIds);
							creditRequiredMap = this.studentService.findCreditRequiredByAdmissionIds(admissionIds);
	
						} catch (Exception e) {
							e.printStackTrace();
						}
	
						Map<Long, CheckedInHostelDetailsModel> checkedInData = new HashMap<>();

						// The previous term's checked-in hostel is fetched only when exactly one
						// year id was given; the term value must parse as a number, e.g. a value
						// of 5 looks up term value "4".
						if (studentHostelAllocationModel.getYearIds() != null && studentHostelAllocationModel.getYearIds().size() == 1) {
							AcademicTerm academicTerm = this.academicTermService.findById(studentHostelAllocationModel.getYearIds().get(0));
							Long previousYearAcademicTerm = Long.valueOf(academicTerm.getValue()) - 1;
							checkedInData = this.studentHostelApplicationService.findCheckedInHostelCodeNameByStudentId(studentIds,
									String.valueOf(previousYearAcademicTerm));

						}
						
						// Students with no current address entry keep whatever city and state the
						// student query returned.
						if (personsIds != null && !personsIds.isEmpty()) {
							Map<Long, PersonCurrentAddressModel> allPersonAddress = personAddressService
									.findPersonCurrentAddress(personsIds);
							for (WSBulkHostelAllocationWithOutApplication temp : studentList) {
								if (allPersonAddress.containsKey(temp.getPersonId())) {
									temp.setCity(allPersonAddress.get(temp.getPersonId()).getCityName());
									temp.setState(allPersonAddress.get(temp.getPersonId()).getStateName());
								}
								if (checkedInData.containsKey(temp.getStudentId())) {
									temp.setCheckedInHostelCode(checkedInData.get(temp.getStudentId()).getHostelCode());
									temp.setCheckedInHostelName(checkedInData.get(temp.getStudentId()).getHostelName());

								}
							}
						}
					}
				}
			}	
		}
		
		// One style object shared by all styled data cells, so the workbook gets one extra style
		// rather than one per cell.
		XSSFCellStyle xssfCell = this.xssfWorkBook.createCellStyle();
		xssfCell.setFillBackgroundColor(IndexedColors.LIGHT_TURQUOISE.getIndex());
		xssfCell.setFillPattern(FillPatternType.LEAST_DOTS);
		XSSFFont cellFont = this.xssfWorkBook.createFont();
		cellFont.setFontHeightInPoints((short) 8);
		cellFont.setFontName("sans-serif");
		cellFont.setColor(IndexedColors.BLACK.getIndex());
		cellFont.setBold(false);
		cellFont.setItalic(false);
		xssfCell.setFont(cellFont);
		// Row 0 holds the headers, so student rows start at 1, matching the first validated row.
		int rowNumber = 1;
		if (CollectionUtils.isNotEmpty(studentList)) {
			// whole numbers are written without decimals, others with two
			Function<Double, String> doubleToString = i -> i.equals(Double.valueOf(i.intValue())) ? String.valueOf(i.intValue())
					: String.format("%.2f", i);
			// Same rule as doubleToString but for Float values, e.g. 120.0 gives "120" and 120.5
			// gives "120.50".
			Function<Float, String> floatToString = i -> i.equals(Float.valueOf(i.intValue())) ? String.valueOf(i.intValue())
					: String.format("%.2f", i);			
			for (WSBulkHostelAllocationWithOutApplication student : studentList) {
				XSSFRow studentROW = xssfEntrySheet.createRow(rowNumber++);
				int columnIndex = 0;
				// Required credits are keyed by admission id, while achieved credits are keyed by
				// student id and program code joined by "_", e.g. student 42 in program BSC gives
				// "42_BSC".
				Float creditsRequired=Optional.ofNullable(creditRequiredMap.get(student.getAdmissionId())).orElse(null);
				Double creditsAchieved=Optional.ofNullable(creditsAchievedMap.get(student.getStudentId() + "_" + student.getProgramCode())).orElse(null);
				// achieved minus required when both exist, e.g. 90 and 120 give -30; only required
				// 120 gives -120; only achieved 90 gives 90; neither gives null and a blank cell.
				Double creditsDiff =Optional.ofNullable(creditsRequired).flatMap(required -> Optional.ofNullable(creditsAchieved).map(achieved -> achieved - required))
							.orElseGet(() -> Optional.ofNullable(creditsRequired).map(required -> (double) -required).orElse(creditsAchieved));

				
				// A cell is created for every header, then filled by whichever label matches; a
				// column that matches no branch stays blank and unstyled.
				for (String columns : headerSheet) {
					XSSFCell cell1 = studentROW.createCell(columnIndex++);
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get(STUDENT_ID_NAME))) {
						cell1.setCellValue(student.getStudentCode() + " / " + student.getStudentName());
						cell1.setCellStyle(xssfCell);
					}
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get(EXTERNAL_REFERENCE_NUMBER_1))) {
						cell1.setCellValue(student.getExternalReferenceNumber1());
						cell1.setCellStyle(xssfCell);
					}
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get(FIRST_NAME))) {
						cell1.setCellValue(student.getFirstName());
						cell1.setCellStyle(xssfCell);
					}
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get(LAST_NAME))) {
						cell1.setCellValue(student.getLastName());
						cell1.setCellStyle(xssfCell);
					}
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get(GENDER))) {
						cell1.setCellValue(student.getGender());
						cell1.setCellStyle(xssfCell);
					}
					// Age is written as text, and only when a birth date exists; it is derived
					// from the birth year alone via DateUtil.
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get(AGE)) && student.getBirthDate() != null) {
						int birthYear = DateUtil.getYearFromDate(student.getBirthDate());
						Long age = DateUtil.getAge((long) birthYear);
						cell1.setCellValue("" + age);
						cell1.setCellStyle(xssfCell);
					}
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get(RACE))) {
						cell1.setCellValue(student.getCasteCategory());
						cell1.setCellStyle(xssfCell);
					}
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get(MOBILE_NUMBER))) {
						cell1.setCellValue(student.getMobileNumber());
						cell1.setCellStyle(xssfCell);
					}
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get(EMAIL))) {
						cell1.setCellValue(student.getEmailId());
						cell1.setCellStyle(xssfCell);
					}
					
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get(STATE))) {
						cell1.setCellValue(student.getState());
						cell1.setCellStyle(xssfCell);
					}
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get(CITY))) {
						cell1.setCellValue(student.getCity());
						cell1.setCellStyle(xssfCell);
					}
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get(PROGRAM_ENROLLED))) {
						cell1.setCellValue(student.getProgramEnrolled());
						cell1.setCellStyle(xssfCell);
					}

					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get(RESIDENCE_TYPE))) {
						cell1.setCellValue(student.getResidenceType());
						cell1.setCellStyle(xssfCell);
					}


					// Written as a number, unlike most columns; a null count leaves a styled empty
					// cell.
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get(NUMBER_OF_CHECK_IN))) {
						if(student.getNumberOfCheckIn()!=null) {
							cell1.setCellValue(student.getNumberOfCheckIn().intValue());
						}						
						cell1.setCellStyle(xssfCell);
					}

					
					
					
					// The text depends only on the request's applicant type: WAITING_LIST_SETUP
					// gives "Waiting List Application", and any other type gives "General
					// Application".
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get(APPLICATION_TYPE))) {
						if(studentHostelAllocationModel.getApplicantType().equals(HostelSetupTypeEnum.WAITING_LIST_SETUP)) {
						cell1.setCellValue("Waiting List Application");
						}else {
							cell1.setCellValue("General Application");
						}
						cell1.setCellStyle(xssfCell);
					}

					// Students are only loaded when the setup list has exactly one element, so
					// index 0 always exists once a data row is written.
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get(ACADEMIC_TERM))) {
						cell1.setCellValue(hostelApplicationSetupList.get(0).getYear().getValue());
						cell1.setCellStyle(xssfCell);
					}
					
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get(HOSTEL_CONFIGURATION_ID_NAME))) {
						cell1.setCellValue(hostelApplicationSetupList.get(0).getSetupCode()+" / "+ hostelApplicationSetupList.get(0).getSetupName());
						cell1.setCellStyle(xssfCell);
					}
					
					// Written as "name/code" with no spaces, and styled only when a checked-in
					// hostel name was found.
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get(CHECKED_IN_HOSTEL_ID_NAME))) {
					if(student.getCheckedInHostelName()!=null) {
						cell1.setCellValue(student.getCheckedInHostelName()+"/"+ student.getCheckedInHostelCode());
						cell1.setCellStyle(xssfCell);
					}	
					}

					// Every student row starts with the action "Allocate".
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get(APPLICATION_ACTION))) {
						cell1.setCellValue("Allocate");
						cell1.setCellStyle(xssfCell);
					}
					// The three credit columns are written as text and get no style; blank strings
					// stand for missing values.
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get(HEMIS_CREDITS_REQUIRED))) {
							cell1.setCellValue(Optional.ofNullable(creditsRequired).map(value -> floatToString.apply(value)).orElse(""));							
																						
					}
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get(HEMIS_CREDITS_ACHIEVED))) {
							cell1.setCellValue(Optional.ofNullable(creditsAchieved).map(value -> doubleToString.apply(value)).orElse(""));					
															

					}
					
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get(HEMIS_CREDITS_DIFFERENCE))) {
						cell1.setCellValue(Optional.ofNullable(creditsDiff).map(value -> doubleToString.apply(value)).orElse(""));
																										

				}
					
					
				}
			}

		}	
		// Sets the hidden sheet very hidden again after the data rows are written, so the user
		// sees only the entry sheet.
		this.xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
		// The sheet's content is complete here; the base name and workbook are handed to the
		// inherited generateExcelFile, whose result is returned unchanged.
		return generateExcelFile("WithoutResidenceApplication", xssfWorkBook);
	}
}
