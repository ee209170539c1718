/*
 * Builds an Excel bulk hostel allocation workbook with an entry sheet and a very hidden sheet that
 * holds the dropdown source lists. generate resets the shared workbook fields and creates both
 * sheets. It then fills the hidden sheet through the two helpers, staff in the first row and
 * hostels in the second, each bound to a workbook name. Next it writes styled headers whose
 * Allocated_Hostel and Allocated_By columns get list validations on those names, then one row per
 * applicant from the requirement service, and passes the workbook to generateExcelFile. The
 * helpers depend on the fields set up in generate, which is synchronized because every call reuses
 * them.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.enumeration.HostelApplicationStatusEnum;
import in.oblaro.academia.common.wsentity.WSBulkHostelAllocationModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.HostelAllocationApplicationModel;
import in.oblaro.academia.server.service.ApplicantHostelRequirementService;
import in.oblaro.academia.server.service.HostelService;
import in.oblaro.academia.server.service.HostelStudentCategoryService;
import in.oblaro.academia.server.service.ReservationCategoryService;
import in.oblaro.academia.server.service.StaffService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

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
 * Spring component with no scope annotation, so one instance serves every caller; the workbook,
 * sheets and row counter below are per-call state that generate resets each time.
 */
@Component
public class ApplicantHostelAllocationTemplate extends CommonLoaderTemplate {

	// HIDDEN SHEET

	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private ReservationCategoryService reservationCategoryService;

	@Autowired
	private HostelStudentCategoryService hostelStudentCategoryService;

	@Autowired
	private ApplicantHostelRequirementService applicantHostelRequirementService;
	
	/**
	 * Supplies the code/value pairs for the Allocated_By dropdown.
	 */
	@Autowired
	private StaffService staffService;

	
	/**
	 * Supplies the code/value pairs for the Allocated_Hostel dropdown, filtered by the requested
	 * hostel level.
	 */
	@Autowired
	private HostelService hostelService;
	
	
	

	/**
	 * Zero-based index of the next free row on the hidden sheet; each helper uses one row and
	 * increments it, and formulas add 1 because Excel rows in references are 1-based.
	 */
	int hiddenSheetRowCount = 0;
	private int hiddenSheetColumnCount;
	// Excel to generate

	private XSSFWorkbook xssfWorkBook = null;

	/**
	 * Created first, so it is sheet index 0; the visibility calls in generate rely on the hidden
	 * sheet being index 1.
	 */
	private XSSFSheet xssfEntrySheet = null;
	private XSSFSheet xhiddenDataSheet = null;
	private static final String[] SPECIAL_CHARACTERS = { " ", "/", "\'", "-", "(", ")", "@", "+", "$", "#", "`", "=",
			"^", "*", ".", ",", "!", "~", "&", ":", ";", ">", "<", "?", "%" };
	private static final String UNDERSCORE = "_";
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

	// Headers List
	private static final String GR11_GRADE12_AVERAGE = "Gr11/Grade 12 Average";
	private static final String GENDER = "Gender";
	private static final String RACE = "Race";
	private static final String NATIONALITY = "Nationality";
	private static final String HOME_LANGUAGE = "Home Language";
	private static final String CAMPUS = "Campus(Location) of residence offer accepted";
	/**
	 * Also the workbook name the hostel list validation refers to; it must equal the literal
	 * passed to setNameName in addALLHostelsMappedWithLocationToHiddenSheet.
	 */
	private static final String ALLOCATED_HOSTEL = "Allocated_Hostel";
	/**
	 * Also the workbook name the staff list validation refers to; it must equal the literal passed
	 * to setNameName in addALLAllocatedByToHiddenSheet.
	 */
	private static final String ALLOCATED_BY = "Allocated_By";
	private static final String APPLICATION_ID = "Application ID";
	private static final String FIRST_NAME_HEADER = "First Name";
	private static final String MIDDLE_NAME_HEADER = "Middle Name";
	private static final String LAST_NAME_HEADER = "Last Name";
	private static final String APPLICATION_NAME = "Application Name";
	private static final String APPLICATION_TYPE = "Application Type";
	private static final String YEAR = "Year";
	/**
	 * Header text is "Activity"; its cells carry the action form of the requested status, not the
	 * applicant's own status.
	 */
	private static final String APPLICATION_STATUS = "Activity";
	private static final String CANCELLATION_REASON = "Cancellation Reason";
	private static final String LOCATAION = "Location";
	/**
	 * Matched case-insensitively against the first two header strings in generate; those columns,
	 * 0 and 1, are hidden at the end.
	 */
	private static final String ACADEMY_LOCATION_ID_HIDDEN = "academyLocationId";
	private static final String APPLICANT_HOSTEL_REQUIREMENT_ID_HIDDEN = "applicantHostelRequirementId";

	
	
	/**
	 * Writes every staff entry into one hidden row, one per column, and defines the workbook name
	 * Allocated_By over that row, e.g. with the counter at 0 and three staff it fills A1..C1 and
	 * the name refers to hiddenDataSheet!$A$1:$C$1.
	 */
	private void addALLAllocatedByToHiddenSheet() {
		List<WSNameValue> staffs = staffService.findByFacultiesByAcademyId(null);// Academy Id

		// Uses the row at the current counter, so it must run after generate resets the counter
		// and creates the hidden sheet.
		XSSFRow hiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		/*
		 * to set parent dropdown
		 */
		Name approverRow = xssfWorkBook.createName();
		// The name is what ties this row to the validation in generate; renaming it here without
		// renaming ALLOCATED_BY leaves the dropdown pointing at nothing.
		approverRow.setNameName("Allocated_By");
		XSSFCell lastCell = null;
		// On a null or empty list the name points at the empty row instead, and that row is still
		// used up, so the next list is written to the following row index.
		if (staffs != null && staffs.size() > 0) {
			for (int i = 0; i < staffs.size(); i++) {
				WSNameValue staff = staffs.get(i);
				// Staff entries join code and value with " / " including spaces, unlike hostel
				// entries, which use a bare "/".
				String approverhideenSheet = staff.getCode() + " / " + staff.getValue();
				lastCell = hiddenSheetRow.createCell(i);
				lastCell.setCellValue(approverhideenSheet);
			}
			// lastCell is the cell from the final loop pass, so the range spans A to that column
			// on the same row, e.g. 12 staff on counter 0 gives $A$1:$L$1.
			approverRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			// Each list takes exactly one row of the
			// hidden sheet.
			hiddenSheetRowCount++;
		} else {
			approverRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}

	}

	

	/**
	 * Same scheme as the staff list, for hostels of the given level under the name
	 * Allocated_Hostel; called second in generate, so it normally lands in row index 1, e.g. five
	 * hostels give hiddenDataSheet!$A$2:$E$2.
	 */
	public void addALLHostelsMappedWithLocationToHiddenSheet(String hostelLevel) {

		List<WSNameValue> hostelAllocationMap = hostelService.findAllHostelCodeNameValuesWithLocation(Boolean.TRUE, hostelLevel);

		XSSFRow hiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		/*
		 * to set parent dropdown
		 */
		Name approverRow = xssfWorkBook.createName();
		approverRow.setNameName("Allocated_Hostel");
		XSSFCell lastCell = null;
		// On a null or empty list the name refers to the single empty cell $A$n, and the counter
		// still advances.
		if (hostelAllocationMap != null && hostelAllocationMap.size() > 0) {
			for (int i = 0; i < hostelAllocationMap.size(); i++) {
				WSNameValue hostelMap = hostelAllocationMap.get(i);
				// Hostel entries are written as code, "/", value with no spaces.
				String approverhideenSheet = hostelMap.getCode() + "/" + hostelMap.getValue();
				lastCell = hiddenSheetRow.createCell(i);
				lastCell.setCellValue(approverhideenSheet);
			}
			approverRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		} else {
			approverRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}

	}

	/**
	 * Fills the template for the requested level and status and returns the result of
	 * generateExcelFile; isSchool is accepted but not read here.
	 */
	public synchronized String generate(WSBulkHostelAllocationModel hostelApplicantUpdateStatus, Boolean isSchool) {
		// Reset so a repeated call on the shared instance writes its lists from row index 0 of the
		// new hidden sheet again.
		hiddenSheetRowCount = 0;
		xssfWorkBook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		 // Created second, so it is sheet index 1, the index hidden by setSheetVisibility below.
		 xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");
		// Staff goes first and takes one hidden row; hostels follow in the next row.
		addALLAllocatedByToHiddenSheet();
		addALLHostelsMappedWithLocationToHiddenSheet(hostelApplicantUpdateStatus.getHostelLevel());

		// Row 0 holds the headers; applicant data starts at row index 1.
		XSSFRow headerRow = xssfEntrySheet.createRow(0);
		headerRow.setHeightInPoints(31);
		xssfEntrySheet.setDefaultColumnWidth(18);
		// Header font style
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

		// Column headers; the first two hold hidden ids
		String[] headerSheet = { "academyLocationId", "applicantHostelRequirementId", APPLICATION_TYPE, YEAR, APPLICATION_ID,
				FIRST_NAME_HEADER, MIDDLE_NAME_HEADER, LAST_NAME_HEADER, APPLICATION_NAME,	GR11_GRADE12_AVERAGE, GENDER, RACE,NATIONALITY,HOME_LANGUAGE,CAMPUS,APPLICATION_STATUS
				,CANCELLATION_REASON,ALLOCATED_HOSTEL,ALLOCATED_BY};
		// Post-incremented on each createCell, so inside the loop headerIndex - 1 is the column
		// just written.
		int headerIndex = 0;
		XSSFCell cell = null;
		// Validations cover zero-based rows 1 through 65536, everything below the header row.
		int firstRow = 1;
		int lastRow = 65536;
		// Header row Value set
		int columnCount = 0;
		for (String headers : headerSheet) {
			cell = headerRow.createCell(headerIndex++);
			cell.setCellValue(headers);
			XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);
			// A fresh style per header, since fill colour and font differ from column to column.
			XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();

			// These columns, the two id columns included, get a coral fill and the white bold
			// font.
			if (headers.equalsIgnoreCase(ApplicantHostelAllocationTemplate.ACADEMY_LOCATION_ID_HIDDEN)
					|| headers.equalsIgnoreCase(ApplicantHostelAllocationTemplate.APPLICANT_HOSTEL_REQUIREMENT_ID_HIDDEN)
					|| headers.equalsIgnoreCase(ApplicantHostelAllocationTemplate.APPLICATION_TYPE)
					|| headers.equalsIgnoreCase(ApplicantHostelAllocationTemplate.YEAR)
					|| headers.equalsIgnoreCase(ApplicantHostelAllocationTemplate.APPLICATION_ID)
					|| headers.equalsIgnoreCase(ApplicantHostelAllocationTemplate.APPLICATION_NAME)
					|| headers.equalsIgnoreCase(ApplicantHostelAllocationTemplate.GENDER)
					|| headers.equalsIgnoreCase(ApplicantHostelAllocationTemplate.RACE)
					|| headers.equalsIgnoreCase(ApplicantHostelAllocationTemplate.NATIONALITY)
					|| headers.equalsIgnoreCase(ApplicantHostelAllocationTemplate.HOME_LANGUAGE) ) {
				xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
				xssfCellStyle.setFont(headerFont);
			}

			else {
				// Only the Activity header is yellow with the white bold font.
				if(headers.equals(ApplicantHostelAllocationTemplate.APPLICATION_STATUS)) {
					xssfCellStyle.setFillBackgroundColor(IndexedColors.YELLOW.getIndex());
					xssfCellStyle.setFont(headerFont);
				}
				else {
					// All remaining headers (names, average, campus, cancellation reason and the
					// two allocation columns) get a white fill with the black bold font.
					xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
					xssfCellStyle.setFont(headerNonMandatoryFont);
					
				}

			}
			xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
			xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
			xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
			xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
			xssfCellStyle.setBorderBottom(BorderStyle.THIN);
			xssfCellStyle.setWrapText(true);
			cell.setCellStyle(xssfCellStyle);

			// Allocated_By is the last header, index 18, so the list validation applies to column
			// S from row index 1 down.
			if (headers.equalsIgnoreCase(ApplicantHostelAllocationTemplate.ALLOCATED_BY)) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(ApplicantHostelAllocationTemplate.ALLOCATED_BY);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, (headerIndex - 1),
						(headerIndex - 1));
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			
			// Allocated_Hostel is header index 17, so its list validation applies to column R.
			if (headers.equalsIgnoreCase(ApplicantHostelAllocationTemplate.ALLOCATED_HOSTEL)) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(ApplicantHostelAllocationTemplate.ALLOCATED_HOSTEL);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, (headerIndex - 1),
						(headerIndex - 1));
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}

			columnCount++;
			xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
		}

		// The filter object carries the level and the requested status used again below.
		List<HostelAllocationApplicationModel> hostelApplicationStatusUpdateModel = applicantHostelRequirementService.findHostelApplicantDetails(hostelApplicantUpdateStatus);
		List<HostelAllocationApplicationModel> removeSubmittedApplication = new ArrayList<HostelAllocationApplicationModel>();
	
		// For an ALLOCATED request, records that are still SUBMITTED but have offerApplicable set
		// to TRUE are left out of the sheet.
		if (hostelApplicantUpdateStatus.getApplicationStatus().equals(HostelApplicationStatusEnum.ALLOCATED) ) {
			for (int i = 0; i < hostelApplicationStatusUpdateModel.size(); i++) {
				HostelAllocationApplicationModel hasutemp = hostelApplicationStatusUpdateModel.get(i);
					if (hasutemp.getOfferApplicable()!=null && hasutemp.getOfferApplicable().equals(Boolean.TRUE) && hasutemp.getApplicationStatus().equals(HostelApplicationStatusEnum.SUBMITTED) ) {
						removeSubmittedApplication.add(hasutemp);
					}
			}
			// Matches are gathered first and removed after the loop, so the indexed walk over the
			// list is not disturbed.
			hostelApplicationStatusUpdateModel.removeAll(removeSubmittedApplication);
			
		}

		// One style shared by every data cell, so the number of styles added to the workbook stays
		// the same however many applicants there are.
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

		// Starts under the header; each applicant takes the next row in list order.
		int rowNumber = 1;
		// With no applicants only the header row is written, but the dropdowns still apply to the
		// empty rows.
		if(hostelApplicationStatusUpdateModel != null && !hostelApplicationStatusUpdateModel.isEmpty()) {
			for (HostelAllocationApplicationModel applicantRec : hostelApplicationStatusUpdateModel) {
				XSSFRow studentROW = xssfEntrySheet.createRow(rowNumber++);
				int columnIndex = 0;
				// Walking the same header array keeps each data column aligned with its header;
				// Cancellation Reason, Allocated_Hostel and Allocated_By match no branch, so their
				// cells are created empty for the user to fill.
				for (String columns : headerSheet) {
					XSSFCell cell1 = studentROW.createCell(columnIndex++);
					if (columns.equalsIgnoreCase(ApplicantHostelAllocationTemplate.ACADEMY_LOCATION_ID_HIDDEN)) {
						cell1.setCellValue(applicantRec.getAcademyLocationId());
						cell1.setCellStyle(xssfCell);
					}
					if (columns.equalsIgnoreCase(ApplicantHostelAllocationTemplate.APPLICANT_HOSTEL_REQUIREMENT_ID_HIDDEN)) {
						cell1.setCellValue(applicantRec.getApplicantHostelRequirementId());
						cell1.setCellStyle(xssfCell);
					}
					if (columns.equalsIgnoreCase(ApplicantHostelAllocationTemplate.APPLICATION_TYPE)) {
						// Only the code value "Waiting List Setup" becomes "Waiting List
						// Application"; every other type is shown as "General Application".
						if(applicantRec.getApplicationType().getCodeValue().equals("Waiting List Setup")) {
							cell1.setCellValue("Waiting List Application");
						}else {
							cell1.setCellValue("General Application");

						}
						cell1.setCellStyle(xssfCell);
					}
					if (columns.equalsIgnoreCase(ApplicantHostelAllocationTemplate.YEAR)) {
						cell1.setCellValue(applicantRec.getYear());
						cell1.setCellStyle(xssfCell);
					}
					if (columns.equalsIgnoreCase(ApplicantHostelAllocationTemplate.APPLICATION_ID)) {
						cell1.setCellValue(applicantRec.getApplicationId());
						cell1.setCellStyle(xssfCell);
					}
					if (columns.equalsIgnoreCase(ApplicantHostelAllocationTemplate.FIRST_NAME_HEADER)) {
						cell1.setCellValue(applicantRec.getFirstName());
						cell1.setCellStyle(xssfCell);
					}
					if (columns.equalsIgnoreCase(ApplicantHostelAllocationTemplate.MIDDLE_NAME_HEADER)) {
						cell1.setCellValue(applicantRec.getMiddleName());
						cell1.setCellStyle(xssfCell);
					}
					
					if (columns.equalsIgnoreCase(ApplicantHostelAllocationTemplate.LAST_NAME_HEADER)) {
						cell1.setCellValue(applicantRec.getLastName());
						cell1.setCellStyle(xssfCell);
					}
					if (columns.equalsIgnoreCase(ApplicantHostelAllocationTemplate.APPLICATION_NAME)) {
						cell1.setCellValue(applicantRec.getApplicationName());
						cell1.setCellStyle(xssfCell);
					}
					if (columns.equalsIgnoreCase(ApplicantHostelAllocationTemplate.GR11_GRADE12_AVERAGE)) {
						cell1.setCellValue(applicantRec.getAggregatePercentage());
						cell1.setCellStyle(xssfCell);
					}
					if (columns.equalsIgnoreCase(ApplicantHostelAllocationTemplate.GENDER)) {
						cell1.setCellValue(applicantRec.getGender());
						cell1.setCellStyle(xssfCell);
					}
					if (columns.equalsIgnoreCase(ApplicantHostelAllocationTemplate.RACE)) {
						cell1.setCellValue(applicantRec.getCasteCategory());
						cell1.setCellStyle(xssfCell);
					}
					if (columns.equalsIgnoreCase(ApplicantHostelAllocationTemplate.NATIONALITY)) {
						cell1.setCellValue(applicantRec.getNationality());
						cell1.setCellStyle(xssfCell);
					}
					if (columns.equalsIgnoreCase(ApplicantHostelAllocationTemplate.HOME_LANGUAGE)) {
						cell1.setCellValue(applicantRec.getHomeLanguage());
						cell1.setCellStyle(xssfCell);
					}
					if (columns.equalsIgnoreCase(ApplicantHostelAllocationTemplate.CAMPUS)) {
						cell1.setCellValue(applicantRec.getLocation());
						cell1.setCellStyle(xssfCell);
					}
					if (columns.equalsIgnoreCase(ApplicantHostelAllocationTemplate.APPLICATION_STATUS)) {
						// The value comes from the request, not the record, so every row gets the
						// same text: ALLOCATED becomes ALLOCATE, UNALLOCATED becomes UNALLOCATE,
						// CANCELLED becomes CANCEL, and any other code name is written unchanged.
						String code = hostelApplicantUpdateStatus.getApplicationStatus().getCodeName().equalsIgnoreCase("ALLOCATED")?"ALLOCATE":(hostelApplicantUpdateStatus.getApplicationStatus().getCodeName().equalsIgnoreCase("UNALLOCATED")?"UNALLOCATE":(hostelApplicantUpdateStatus.getApplicationStatus().getCodeName().equalsIgnoreCase("CANCELLED")?"CANCEL":hostelApplicantUpdateStatus.getApplicationStatus().getCodeName()));
						cell1.setCellValue(code);
						cell1.setCellStyle(xssfCell);
					}

				}
			}
		}
		// The two id columns stay in the file but are not shown to the user.
		xssfEntrySheet.setColumnHidden(0, true);
		xssfEntrySheet.setColumnHidden(1, true);
		// A very hidden sheet cannot be unhidden from Excel's Unhide menu, yet its cells still
		// feed the named ranges behind the dropdowns.
		xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
		// The workbook is passed under the base name BulkHostelAllocationApplicant, and whatever
		// string generateExcelFile returns is the result of generate.
		return generateExcelFile("BulkHostelAllocationApplicant", xssfWorkBook);
	}
}
