/*
 * Builds an Excel workbook in which each hostel application returned by the service becomes a
 * pre-filled row on an entry sheet, while a second sheet stores lookup lists behind workbook-level
 * defined names. generate() loads the applications once, then runs the admission, room, room-type
 * and staff blocks in that order. Each block writes into the hidden sheet from the shared column
 * counter and moves that counter past the columns it used, so reordering or dropping a call shifts
 * every later block. The entry sheet's dropdowns then point at those names, either directly or by
 * building a name from the cell to their left. All workbook state lives in instance fields that
 * generate() rebuilds on each call.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.HostelRoom;
import in.oblaro.academia.server.entity.HostelRoomType;
import in.oblaro.academia.server.entity.Resource;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentHostelApplication;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.service.StudentHostelApplicationService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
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

/**
 * Builds the hostel room allotment upload template. EntrySheet gets one pre-filled row per
 * allocated application, and a very hidden sheet holds the lists that the dropdowns read through
 * named ranges. generate() resets and rebuilds the workbook fields below and is synchronized, since
 * one instance serves all calls.
 */
@Component
public class HostelRoomAllotmentSunshineTemplate extends CommonLoaderTemplate {

	/**
	 * Prefix for absolute references into the second sheet. The text before the '!' must equal the
	 * sheet name given in generate(), or every defined name built from it points at a missing
	 * sheet. Callers append a column letter, '$' and a one-based row, giving e.g.
	 * hiddenDataSheet!$A$1:$C$1.
	 */
	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$";
	@Autowired
	private StudentHostelApplicationService studentHostelApplicationService;
	@Autowired
	private StaffService staffService;

	private static final String UNDERSCORE = "_";
	/**
	 * Characters replaced one by one with UNDERSCORE when student, hostel or room text is turned
	 * into a defined name.
	 */
	private static final String[] SPECIAL_CHARACTERS = new String[] { " ", "/", "'", "-", "(", ")", "@", "+", "$", "#", "`", "=",
			"^", "*", ".", ",", "&", "!" };

	int hiddenSheetRowCount = 0;
	/**
	 * Next free column of the hidden sheet, zero-based. Each block writes from this column and
	 * then sets it past the last column it used, which keeps the blocks side by side in the same
	 * rows.
	 */
	private int hiddenSheetColumnCount;
	/**
	 * Workbook and sheets for the call in progress. generate() creates them fresh and the helper
	 * methods write into them, so the helpers only work after generate() has set these three
	 * fields.
	 */
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	private XSSFSheet xhiddenDataSheet = null;
	private static final String DATE_FORMAT = "yyyy-MM-dd";
	/**
	 * Serves both as the defined name of the staff list and as the list formula of the Allocated
	 * By dropdown, so the two uses stay matched through this one constant.
	 */
	private static final String ALLOTMENT_BY = "allotmentby";
	private static final String FIRST_NAME_HEADER = "First Name";
	private static final String MIDDLE_NAME_HEADER = "Middle Name";
	private static final String LAST_NAME_HEADER = "Last Name";
	private static final String NAME_HEADER = "Student Name";
	private static final String HOSTEL_HEADER = "Hostel Name";
	private static final String ROOM_HEADER = "Room Number";
	private static final String ROOM_TYPE_HEADER = "Room Type";
	private static final String ALLOTMENT_BY_HEADER = "Allocated By";
	private static final String ALLOTMENT_DATE_HEADER = "Allocated Date";
	private static final String ACADEMYLOCATION_ID_HEADER = "AcademyLocationId";
	private static final String ADMISSION_ID = "Admission ID";
	private static final String STUDENT_HOSTEL_APPLICATION_ID = "Student Hostel Application ID";

	private void addALLStudentByToHiddenSheet(List<StudentHostelApplication> allAllocatedStudentsOfCurrentYear) {
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name range = xssfWorkBook.createName();
		range.setNameName(NAME_HEADER);
		if (CollectionUtils.isNotEmpty(allAllocatedStudentsOfCurrentYear)) {
			XSSFCell lastCell = null;
			int i = 0;
			for (StudentHostelApplication allAllocatedStudentsOfCurrentYearTemp : allAllocatedStudentsOfCurrentYear) {
				String val = allAllocatedStudentsOfCurrentYearTemp.getStudent().getCode() + " / "
						+ allAllocatedStudentsOfCurrentYearTemp.getStudent().getPrintName();
				lastCell = xhiddenSheetRow.createCell(i++);
				lastCell.setCellValue(val);
			}
			range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/*
	 * Writes the admission codes of each student into a row of the hidden sheet
	 * and names that range after the student
	 */
	private void addALLAdmisionIdByStaffId(List<StudentHostelApplication> allAllocatedStudentsOfCurrentYear) {
		// One student id is collected per application, so a student with two applications appears
		// twice. The service is asked for the admissions of all these students in one call and
		// returns them grouped by student.
		List<Long> studentIds = new ArrayList<>();
		allAllocatedStudentsOfCurrentYear.stream()
				.forEach(action -> studentIds.add(action.getStudent().getId()));

		Map<Student, List<Admission>> studentAdmissionMap = studentHostelApplicationService
				.findAllAdmissionIdsByStudentIdsForHostelRoomAllotmentSunshineLoader(studentIds);
		Map<String, String> duplicateNameIssue = new HashMap<>();
		// rowIndex starts one before row 0, so the first kept student lands on the sheet's first
		// row. Later blocks also start at row 0 but write only in their own columns.
		int rowIndex = -1;
		// cellIndex holds the rightmost column written so far in this block. It starts at the
		// block's first column, so an empty map still moves the counter on by one column.
		int cellIndex = hiddenSheetColumnCount;
		for (Map.Entry<Student, List<Admission>> mapTemp : studentAdmissionMap.entrySet()) {
			Student studentTemp = mapTemp.getKey();
			List<Admission> admissionListTemp = mapTemp.getValue();

			XSSFRow xhiddenSheetRow = null;

			// The prefix and suffix match the literal text wrapped around the Student Name cell in
			// the Admission ID dropdown, and that cell holds the same code / print name pair. E.g.
			// code S01 and print name A B give adm_S01 / A B_admission, which the space and slash
			// passes turn into adm_S01___A_B_admission.
			String replaceStr = "adm_" + studentTemp.getCode() + " / " + studentTemp.getPrintName() + "_admission";
			for (String specialCharacter : SPECIAL_CHARACTERS) {
				replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
			}
			// Non-printable characters, and then anything that is not an ASCII letter or digit,
			// also become underscores, since Excel rejects defined names holding characters such
			// as spaces.
			replaceStr = replaceStr.replaceAll("[^\\p{Print}]", UNDERSCORE);
			replaceStr = replaceStr.replaceAll("[^a-zA-Z0-9]", UNDERSCORE);
			// Only the first entry with a given sanitized name gets a defined name and a row; POI
			// rejects a second defined name with the same text.
			if (duplicateNameIssue.containsKey(replaceStr)) {
				continue;
			}
			duplicateNameIssue.put(replaceStr, replaceStr);
			Name namedhostelAllAdmissionIdRow = xssfWorkBook.createName();
			namedhostelAllAdmissionIdRow.setNameName(replaceStr);

			XSSFCell lastCell = null;
			int cellIndexTemp = hiddenSheetColumnCount;
			rowIndex++;
			for (int i = 0; i < admissionListTemp.size(); i++) {

				// An existing row is fetched rather than recreated, because XSSFSheet.createRow on
				// a used index replaces that row and drops the cells another block wrote there.
				if (xhiddenDataSheet.getRow(rowIndex) == null) {
					xhiddenSheetRow = xhiddenDataSheet.createRow(rowIndex);
				} else {
					xhiddenSheetRow = xhiddenDataSheet.getRow(rowIndex);
				}

				Admission admissionTemp = admissionListTemp.get(i);
				String approverhideenSheet = admissionTemp.getCode();
				lastCell = xhiddenSheetRow.createCell(cellIndexTemp);
				lastCell.setCellValue(approverhideenSheet);
				cellIndexTemp++;
			}

			// Worked example for a block starting at column 0: a first student with two codes
			// fills A1:B1 and sets cellIndex to 1. A second student with three codes fills A2:C2
			// and raises it to 2. With no codes, cellIndexTemp - 1 falls below the start, and
			// cellIndex keeps its value.
			if (cellIndex < cellIndexTemp - 1) {
				cellIndex = cellIndexTemp - 1;
			}
			// The name spans from the block's first column to the widest column reached so far, so
			// a row's range can include blank cells on its right. The first student above gets
			// $A$1:$B$1.
			namedhostelAllAdmissionIdRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF
					+ CellReference.convertNumToColString(hiddenSheetColumnCount) + "$" + (rowIndex + 1) + ":$"
					+ CellReference.convertNumToColString(cellIndex) + "$" + (rowIndex + 1));
		}
		// The next block starts right after the widest column, which is column D in the example
		// above.
		hiddenSheetColumnCount = cellIndex + 1;
	}

	/*
	 * Method to create a row with all Hostel Room by Resource ID
	 */
	public void addALLRoomsToHiddenSheet(List<StudentHostelApplication> allAllocatedStudentsOfCurrentYear) {
		// Hostel ids come from each application's allocated hostel, repeats included. The service
		// returns the rooms grouped by hostel resource.
		List<Long> hostelResourceIds = new ArrayList<Long>();
		allAllocatedStudentsOfCurrentYear
				.forEach(action -> hostelResourceIds.add(action.getAllocatedHostel().getId()));
		Map<Resource, List<HostelRoom>> hostelNameToHostelRoomListMap = studentHostelApplicationService
				.findAllHostelRoomByResourceHostelIdForHostelRoomAllotmentSunshineLoader(hostelResourceIds);
		Map<String, String> duplicateNameIssue = new HashMap<>();
		int rowIndex = -1;
		int cellIndex = hiddenSheetColumnCount;
		for (Map.Entry<Resource, List<HostelRoom>> mapTemp : hostelNameToHostelRoomListMap.entrySet()) {
			Resource hostelResourceTemp = mapTemp.getKey();
			List<HostelRoom> hostelRoomListTemp = mapTemp.getValue();

			XSSFRow xhiddenSheetRow = null;

			// The prefix and suffix match the literal text wrapped around the Hostel Name cell in
			// the Room Number dropdown, which sits one column to its right. A hostel named North
			// Block gives hostelRoom_North_Block_hostelRoom.
			String replaceStr = "hostelRoom_" + hostelResourceTemp.getName() + "_hostelRoom";
			for (String specialCharacter : SPECIAL_CHARACTERS) {
				replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
			}
			replaceStr = replaceStr.replaceAll("[^\\p{Print}]", UNDERSCORE);
			replaceStr = replaceStr.replaceAll("[^a-zA-Z0-9]", UNDERSCORE);
			// A repeated hostel name gets no second defined name and no row.
			if (duplicateNameIssue.containsKey(replaceStr)) {
				continue;
			}
			duplicateNameIssue.put(replaceStr, replaceStr);
			Name namedhostelRoomRow = xssfWorkBook.createName();
			namedhostelRoomRow.setNameName(replaceStr);

			XSSFCell lastCell = null;
			// Each row starts over at the block's first column, and the rows reuse the sheet's
			// existing row objects exactly as in the admission block.
			int cellIndexTemp = hiddenSheetColumnCount;
			rowIndex++;
			for (int i = 0; i < hostelRoomListTemp.size(); i++) {

				if (xhiddenDataSheet.getRow(rowIndex) == null) {
					xhiddenSheetRow = xhiddenDataSheet.createRow(rowIndex);
				} else {
					xhiddenSheetRow = xhiddenDataSheet.getRow(rowIndex);
				}

				HostelRoom hostelRoomTemp = hostelRoomListTemp.get(i);
				// A room is labelled by its own resource name, the same text the room-type block
				// uses to build its names.
				String approverhideenSheet = hostelRoomTemp.getResource().getName();
				lastCell = xhiddenSheetRow.createCell(cellIndexTemp);
				lastCell.setCellValue(approverhideenSheet);
				cellIndexTemp++;
			}

			if (cellIndex < cellIndexTemp - 1) {
				cellIndex = cellIndexTemp - 1;
			}
			namedhostelRoomRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF
					+ CellReference.convertNumToColString(hiddenSheetColumnCount) + "$" + (rowIndex + 1) + ":$"
					+ CellReference.convertNumToColString(cellIndex) + "$" + (rowIndex + 1));
		}
		// The room-type block starts one column past the widest room row.
		hiddenSheetColumnCount = cellIndex + 1;
	}

	/*
	 * Method to create a row with all Hostel Room Type by Resource ID
	 */
	public void addALLRoomsTypesToHiddenSheet(List<StudentHostelApplication> allAllocatedStudentsOfCurrentYear) {
		List<Long> hostelResourceIds = new ArrayList<Long>();
		allAllocatedStudentsOfCurrentYear
				.forEach(action -> hostelResourceIds.add(action.getAllocatedHostel().getId()));
		// The same hostel ids are sent again, and room types come back grouped by hostel room.
		Map<HostelRoom, List<HostelRoomType>> hostelRoomTypeToHostelRoomListMap = studentHostelApplicationService
				.findAllHostelRoomTypeByHostelRoomAndResourceHostelIdForHostelRoomAllotmentSunshineLoader(
						hostelResourceIds);
		Map<String, String> duplicateNameIssue = new HashMap<>();
		int rowIndex = -1;
		int cellIndex = hiddenSheetColumnCount;
		for (Map.Entry<HostelRoom, List<HostelRoomType>> mapTemp : hostelRoomTypeToHostelRoomListMap
				.entrySet()) {
			HostelRoom hostelRoomTemp = mapTemp.getKey();
			List<HostelRoomType> hostelRoomTypeListTemp = mapTemp.getValue();

			XSSFRow xhiddenSheetRow = null;

			// Built from the room's resource name because the Room Type dropdown reads the Room
			// Number cell just to its left. Room 101 gives hostelRoomType_101_hostelRoomType.
			String replaceStr = "hostelRoomType_" + hostelRoomTemp.getResource().getName() + "_hostelRoomType";
			for (String specialCharacter : SPECIAL_CHARACTERS) {
				replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
			}
			replaceStr = replaceStr.replaceAll("[^\\p{Print}]", UNDERSCORE);
			replaceStr = replaceStr.replaceAll("[^a-zA-Z0-9]", UNDERSCORE);
			// A repeated room name gets no second defined name and no row.
			if (duplicateNameIssue.containsKey(replaceStr)) {
				continue;
			}
			duplicateNameIssue.put(replaceStr, replaceStr);
			Name namedhostelRoomTypeRow = xssfWorkBook.createName();
			namedhostelRoomTypeRow.setNameName(replaceStr);

			XSSFCell lastCell = null;
			int cellIndexTemp = hiddenSheetColumnCount;
			rowIndex++;
			for (int i = 0; i < hostelRoomTypeListTemp.size(); i++) {

				if (xhiddenDataSheet.getRow(rowIndex) == null) {
					xhiddenSheetRow = xhiddenDataSheet.createRow(rowIndex);
				} else {
					xhiddenSheetRow = xhiddenDataSheet.getRow(rowIndex);
				}

				HostelRoomType hostelRoomTypeTemp = hostelRoomTypeListTemp.get(i);
				// Each cell holds a room type string from the service, in list order.
				String approverhideenSheet = hostelRoomTypeTemp.getRoomType();
				lastCell = xhiddenSheetRow.createCell(cellIndexTemp);
				lastCell.setCellValue(approverhideenSheet);
				cellIndexTemp++;
			}

			if (cellIndex < cellIndexTemp - 1) {
				cellIndex = cellIndexTemp - 1;
			}
			namedhostelRoomTypeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF
					+ CellReference.convertNumToColString(hiddenSheetColumnCount) + "$" + (rowIndex + 1) + ":$"
					+ CellReference.convertNumToColString(cellIndex) + "$" + (rowIndex + 1));
		}
		hiddenSheetColumnCount = cellIndex + 1;
	}

	private void addALLAllotmentByToHiddenSheet() {
		// Unlike the other blocks, this one writes downward: one staff member per row, all in a
		// single column, rows 1 to n.
		List<Staff> staffs = staffService.findUsersBasedOnAcademyLocation(null);
		XSSFRow xhiddenSheetRow = null;
		Name approverRow = xssfWorkBook.createName();
		approverRow.setNameName(ALLOTMENT_BY);
		if (staffs != null && staffs.size() > 0) {
			XSSFCell lastCell = null;
			for (int i = 0; i < staffs.size(); i++) {
				Staff staff = staffs.get(i);
				String approverhideenSheet = staff.getCode() + " / " + staff.getPrintName();
				// Rows are fetched when they already exist, so the cells of earlier blocks in the
				// same row are kept.
				if (xhiddenDataSheet.getRow(i) == null) {
					xhiddenSheetRow = xhiddenDataSheet.createRow(i);
				} else {
					xhiddenSheetRow = xhiddenDataSheet.getRow(i);
				}
				lastCell = xhiddenSheetRow.createCell(hiddenSheetColumnCount);
				lastCell.setCellValue(approverhideenSheet);
			}
			// With three staff and the block at column J, the name refers to
			// hiddenDataSheet!$J$1:$J$3.
			approverRow.setRefersToFormula(new StringBuilder(HIDDEN_DATA_SHEET_COLUMN_REF)
					.append(CellReference.convertNumToColString(lastCell.getColumnIndex())).append("$").append(1)
					.append(":$")
					.append(CellReference.convertNumToColString(lastCell.getColumnIndex())).append("$")
					.append(staffs.size()).toString());
		} else {
			// With no staff the name refers to the empty top cell of this block's column.
			approverRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF
					+ CellReference.convertNumToColString(hiddenSheetColumnCount) + "$1");
		}
		hiddenSheetRowCount++;
		hiddenSheetColumnCount++;
	}

	public synchronized String generate() {
		hiddenSheetRowCount = 0;

		hiddenSheetColumnCount = 0;
		// A new workbook is made on each call. The sheet index 1 used for hiding below depends on
		// hiddenDataSheet being created second.
		xssfWorkBook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");

		List<StudentHostelApplication> allAllocatedStudentsOfCurrentYear = studentHostelApplicationService
				.findAllAllocatedStudentsOfCurrentYear();
		// The four blocks run only when there are applications, and in this order, because each
		// one reads hiddenSheetColumnCount as the one before it left it.
		if (CollectionUtils.isNotEmpty(allAllocatedStudentsOfCurrentYear)) {
			addALLAdmisionIdByStaffId(allAllocatedStudentsOfCurrentYear);
			addALLRoomsToHiddenSheet(allAllocatedStudentsOfCurrentYear);
			addALLRoomsTypesToHiddenSheet(allAllocatedStudentsOfCurrentYear);
			addALLAllotmentByToHiddenSheet();
		}

		// This order fixes both the entry sheet layout and the column indexes used below. Indexes
		// 0 and 11 are hidden, and each formula dropdown reads the column to its left: Student
		// Name before Admission ID, Hostel Name before Room Number, and Room Number before Room
		// Type.
		String[] headerSheet = { ACADEMYLOCATION_ID_HEADER, FIRST_NAME_HEADER, MIDDLE_NAME_HEADER, LAST_NAME_HEADER,
				NAME_HEADER, ADMISSION_ID, HOSTEL_HEADER, ROOM_HEADER, ROOM_TYPE_HEADER, ALLOTMENT_BY_HEADER,
				ALLOTMENT_DATE_HEADER, STUDENT_HOSTEL_APPLICATION_ID };

		XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
		XSSFRow headerRow = xssfEntrySheet.createRow(0);
		int i = 0;
		// Set header style
		headerRow.setHeightInPoints((float) 30);
		xssfEntrySheet.setDefaultColumnWidth(13);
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

		for (String headers : headerSheet) {
			XSSFCell cell = headerRow.createCell(i++);
			cell.setCellValue(headers);
			// These seven columns get a coral fill and white bold text. The rest, including the
			// two id columns, get a white fill and black bold text.
			if (headers.equalsIgnoreCase(NAME_HEADER) || headers.equalsIgnoreCase(HOSTEL_HEADER)
					|| headers.equalsIgnoreCase(ROOM_HEADER) || headers.equalsIgnoreCase(ROOM_TYPE_HEADER)
					|| headers.equalsIgnoreCase(ALLOTMENT_DATE_HEADER)
					|| headers.equalsIgnoreCase(ALLOTMENT_BY_HEADER)
					|| headers.equalsIgnoreCase(ADMISSION_ID)) {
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
			} else {
				xssfCellStyle = xssfWorkBook.createCellStyle();
				if (headers.equalsIgnoreCase(ACADEMYLOCATION_ID_HEADER)
						|| headers.equalsIgnoreCase(STUDENT_HOSTEL_APPLICATION_ID)) {
					// Columns 0 and 11 are where the two id headers sit in headerSheet, so both
					// stay in the file but out of view. The calls run once for each of the two
					// headers, with the same effect both times.
					xssfEntrySheet.setColumnHidden(0, true);
					xssfEntrySheet.setColumnHidden(11, true);
				}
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
		}
		// Entry rows start at row 1, under the header. One shared style serves every data cell, so
		// the workbook's style count stays the same however many rows are written.
		int j = 1;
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

		if (CollectionUtils.isNotEmpty(allAllocatedStudentsOfCurrentYear)) {
			for (StudentHostelApplication studentHostelApplicationTemp : allAllocatedStudentsOfCurrentYear) {
				XSSFRow studentROW = xssfEntrySheet.createRow(j++);
				int k = 0;
				for (String columns : headerSheet) {
					// A cell is made for every column, but only the name, hostel, application id
					// and admission columns get values. Location, room, room type, allocated by
					// and date stay blank for the person filling in the sheet.
					XSSFCell cell = studentROW.createCell(k++);

					if (columns.equalsIgnoreCase(FIRST_NAME_HEADER)) {
						String studentName = studentHostelApplicationTemp.getStudent().getFirstName();
						cell.setCellValue(studentName);
						cell.setCellStyle(xssfCell);
					}
					if (columns.equalsIgnoreCase(MIDDLE_NAME_HEADER)) {
						String studentName = studentHostelApplicationTemp.getStudent().getMiddleName();
						cell.setCellValue(studentName);
						cell.setCellStyle(xssfCell);
					}
					if (columns.equalsIgnoreCase(LAST_NAME_HEADER)) {
						String studentName = studentHostelApplicationTemp.getStudent().getLastName();
						cell.setCellValue(studentName);
						cell.setCellStyle(xssfCell);
					}
					if (columns.equalsIgnoreCase(NAME_HEADER)) {
						String studentName = studentHostelApplicationTemp.getStudent().getCode() + " / "
								+ studentHostelApplicationTemp.getStudent().getPrintName();
						cell.setCellValue(studentName);
						cell.setCellStyle(xssfCell);
					}
					if (columns.equalsIgnoreCase(HOSTEL_HEADER)) {
						cell.setCellValue(studentHostelApplicationTemp.getAllocatedHostel().getName());
						cell.setCellStyle(xssfCell);
					}
					if (columns.equalsIgnoreCase(STUDENT_HOSTEL_APPLICATION_ID)) {
						cell.setCellValue(studentHostelApplicationTemp.getId());
						cell.setCellStyle(xssfCell);
					}
					if (columns.equalsIgnoreCase(ADMISSION_ID)) {
						Set<Admission> admissionTempSet = studentHostelApplicationTemp.getStudent().getAdmissions();
						// The admission with the largest id wins, so ids 4, 9 and 7 give admission
						// 9's code. Starting from 0 means only positive ids qualify, and with none
						// the cell stays blank and unstyled.
						long admissionId = 0;
						Admission admissionTemp = null;
						for (Admission adm : admissionTempSet) {
							if (adm.getId() > admissionId) {
								admissionId = adm.getId();
								admissionTemp = new Admission();
								admissionTemp = adm;
							}
						}
						if (admissionTemp != null) {
							cell.setCellValue(admissionTemp.getCode());
							cell.setCellStyle(xssfCell);
						}
					}
				}
			}
		}

		// Add dropdown validations that refer to the named ranges in the hidden sheet
		int k = 0;
		int firstRow = 1;
		// Row bounds are zero-based, so each list covers every row from the one under the header
		// down to index 65536.
		int lastRow = 65536;
		XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);
		for (String headerCoulmn : headerSheet) {
			// k is raised before the checks, so k - 1 is the index of the current header's column.
			k++;
			if (headerCoulmn.equalsIgnoreCase(ADMISSION_ID)) {
				// The text joins the prefix, the value of the same-row cell one column to the left
				// (INDIRECT in R1C1 style, chosen by the 0 argument) and the suffix, matching the
				// names built by the admission block. It goes through the inherited
				// createValidation before becoming the list constraint.
				String str = createValidation("\"adm_\",INDIRECT(\"RC[-1]\",0),\"_admission\"");
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);

				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			if (headerCoulmn.equalsIgnoreCase(ROOM_HEADER)) {
				// Same pattern with the Hostel Name cell to the left, matching the names from
				// addALLRoomsToHiddenSheet.
				String str = createValidation("\"hostelRoom_\",INDIRECT(\"RC[-1]\",0),\"_hostelRoom\"");
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);

				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			if (headerCoulmn.equalsIgnoreCase(ROOM_TYPE_HEADER)) {
				// Same pattern with the Room Number cell to the left, matching the names from
				// addALLRoomsTypesToHiddenSheet.
				String str = createValidation("\"hostelRoomType_\",INDIRECT(\"RC[-1]\",0),\"_hostelRoomType\"");
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);

				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			if (headerCoulmn.equalsIgnoreCase(ALLOTMENT_DATE_HEADER)) {
				DataFormat fmt = xssfWorkBook.createDataFormat();
				XSSFCellStyle dateStyle = xssfWorkBook.createCellStyle();
				dateStyle.setDataFormat(fmt.getFormat(DATE_FORMAT));
				// This column gets a default date style instead of a list, so dates typed in
				// Allocated Date show as yyyy-MM-dd.
				xssfEntrySheet.setDefaultColumnStyle(k - 1, dateStyle);

			}
			if (headerCoulmn.equalsIgnoreCase(ALLOTMENT_BY_HEADER)) {
				// Refers straight to the allotmentby name, so every row offers the same staff
				// list.
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(ALLOTMENT_BY);

				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);

				xssfEntrySheet.addValidationData(dv);
			}
			// Index 1 is the hidden data sheet. VERY_HIDDEN keeps it out of Excel's Unhide dialog,
			// while the defined names can still read from it. The call repeats on each loop pass
			// with the same result.
			xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
		}
		// The finished workbook and a label go to the inherited generateExcelFile, and its String
		// is returned as is.
		return generateExcelFile("HostelRoomAllocationSTempalte", xssfWorkBook);
	}

}
