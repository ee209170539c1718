package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.model.ConcessionAllocationModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ResourceBookingConflictModel;
import in.oblaro.academia.server.service.ExamEventDetailService;
import in.oblaro.academia.server.service.ExamExternalInvigilatorsMasterDataService;
import in.oblaro.academia.server.service.InternalResourceService;
import in.oblaro.academia.server.service.NonConcessionAllocationService;

import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataValidation;
import org.apache.poi.ss.usermodel.DataValidationConstraint;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Name;
import org.apache.poi.ss.usermodel.Row;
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
import org.springframework.stereotype.Service;

@Service
public class ImportNonConcessionAllocationTemplate extends CommonLoaderTemplate {

	@Autowired
	private InternalResourceService internalResourceService;

	@Autowired
	private ExamEventDetailService examEventDetailService;

	@Autowired
	private ExamExternalInvigilatorsMasterDataService invigilatorService;

	@Autowired
	private NonConcessionAllocationService nonConcessionAllocationService;

	int hiddenSheetRowIndex = 0;

	private XSSFWorkbook xssfWorkBook = null;

	private XSSFSheet xssfEntrySheet = null;

	private XSSFSheet xhiddenDataSheet = null;

	private String IMPORT_NON_CONCESSION_ALLOCATION_TEMPLATE = "importNonConcessionAllocationTemplate";

	private String COURSE_CODE_HEADER = "Course Code";

	private String COURSE_NAME_HEADER = "Course Name";

	private String ASSESSMENT_SCHEME_HEADER = "Assessment Scheme";

	private String ASSESSMENT_EVENT_HEADER = "Assessment Event";

	private String DATE_HEADER = "Date";

	private String TIME_HEADER = "Time";

	private String COURSE_ENROLLMENT_COUNT_HEADER = "Course Enrollment Count";

	private String EVENT_MAPPED_STUDENT_HEADER = "Event Mapped Student";

	private String BUILDING_HEADER = "Building";

	private String ROOM_HEADER = "Room";

	private String ROOM_CAPACITY_HEADER = "Room Capacity";

	private String INVIGILATOR_HEADER = "Invigilator";

	private String STUDENT_ALLOCATION_HEADER = "Student Allocation";

	private String SENIOR_INVIGILATOR_HEADER = "Senior Invigilator";

	private String FIRST_INVIGILATOR_HEADER = "First Invigilator";

	private String SECONDRY_INVIGILATOR_HEADER = "Second Invigilator";

	private String THIRD_INVIGILATOR_HEADER = "Third Invigilator";

	private String DURATION = "Duration";

	private String REMAINING_ROOM_CAPACITY = "Remaining Room Capacity";

	private String VENUE_REMARK = "Venue Remark";

	private String TYPE_OF_ASSESSMENT = "Type of Assessment";

	private String ACCESSORIES_REQUIRED = "Accessories Required";

	/*
	 * Main generate method to create the template for non-concession allocations.
	 * It includes setting up the workbook, styles, headers, and populating data.
	 */
	@SuppressWarnings("resource")
	public synchronized String generate(Long evaluationPlanId, Long academicTermId, List<Long> courseIds, List<Long> eventIds,
			String administeredBy, Long evaluationPlanLevelOneId, Long evaluationPlanLevelTwoId,
			Long evaluationSequenceId, String fromDate, String tillDate, List<Long> evaluationPlanIds) {

		xssfWorkBook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		// This sheet name is hard-coded in every refersTo formula below; renaming it breaks all
		// the lists.
		xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");
		xssfWorkBook.setSheetHidden(xssfWorkBook.getSheetIndex(xhiddenDataSheet), true);
		xssfEntrySheet.setDefaultColumnWidth(25);

		XSSFFont headerFont = xssfWorkBook.createFont();
		headerFont.setFontHeightInPoints((short) 11);
		headerFont.setFontName("Arial");
		headerFont.setColor(IndexedColors.WHITE.getIndex());
		headerFont.setBold(true);
		headerFont.setItalic(false);

		XSSFCellStyle mandatoryCellStyle = xssfWorkBook.createCellStyle();

		mandatoryCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
		mandatoryCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
		mandatoryCellStyle.setAlignment(HorizontalAlignment.CENTER);
		mandatoryCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
		mandatoryCellStyle.setBorderTop(BorderStyle.DOUBLE);
		mandatoryCellStyle.setBorderBottom(BorderStyle.THIN);
		mandatoryCellStyle.setWrapText(true);
		mandatoryCellStyle.setFont(headerFont);

		XSSFFont headerNonMandatoryFont = xssfWorkBook.createFont();
		headerNonMandatoryFont.setFontHeightInPoints((short) 11);
		headerNonMandatoryFont.setFontName("Arial");
		headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
		headerNonMandatoryFont.setBold(true);
		headerNonMandatoryFont.setItalic(false);

		XSSFCellStyle optionalCellStyle = xssfWorkBook.createCellStyle();
		optionalCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
		optionalCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
		optionalCellStyle.setAlignment(HorizontalAlignment.CENTER);
		optionalCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
		optionalCellStyle.setBorderTop(BorderStyle.DOUBLE);
		optionalCellStyle.setBorderBottom(BorderStyle.THIN);
		optionalCellStyle.setWrapText(true);
		optionalCellStyle.setFont(headerNonMandatoryFont);

		XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);

		XSSFRow rowHeader = xssfEntrySheet.createRow(0);
		rowHeader.setHeightInPoints(31); // Set the header row height to 31

		// Column order is fixed. The cellSetters list, the createCell(8..11) calls and the
		// relative R1C1 offsets in the validations all depend on these positions.
		String headerSheet[] = { COURSE_CODE_HEADER, COURSE_NAME_HEADER, ASSESSMENT_SCHEME_HEADER,
				ASSESSMENT_EVENT_HEADER, DATE_HEADER, TIME_HEADER, COURSE_ENROLLMENT_COUNT_HEADER,
				EVENT_MAPPED_STUDENT_HEADER, DURATION, VENUE_REMARK, TYPE_OF_ASSESSMENT, ACCESSORIES_REQUIRED,
				BUILDING_HEADER, ROOM_HEADER, ROOM_CAPACITY_HEADER, STUDENT_ALLOCATION_HEADER, SENIOR_INVIGILATOR_HEADER,
				FIRST_INVIGILATOR_HEADER, SECONDRY_INVIGILATOR_HEADER, THIRD_INVIGILATOR_HEADER,
				REMAINING_ROOM_CAPACITY };

		List<ConcessionAllocationModel> concessions = examEventDetailService.findDataForNonConcessionAllocationLoader(
				evaluationPlanId, academicTermId, courseIds, eventIds, administeredBy, evaluationPlanLevelOneId,
				evaluationPlanLevelTwoId, evaluationSequenceId, fromDate, tillDate, evaluationPlanIds);
		examEventDetailService.findUniqueDatesForRemainingCapacity(
				evaluationPlanId, academicTermId, courseIds, eventIds, administeredBy, fromDate, tillDate,
				evaluationPlanIds);

		// The index is an instance field, so it must restart at 0 on each call. Each add method
		// then claims the next hidden row in turn.
		hiddenSheetRowIndex = 0;
		
		// The order matters. Rooms are looked up by building ids, capacities by room ids, and the
		// remaining-capacity step needs both the room names and the capacities.
		List<NameValueModel> buildings = addALLBuildingsToHiddenSheet();
		List<NameValueModel> rooms = addALLRoomToHiddenSheet(buildings);
		Map<Long, Integer> capacityMap = addALLRoomCapacityToHiddenSheet(rooms);
		addALLInvigilatorsToHiddenSheet();
		HashMap<Long, String> roomsMap = new HashMap<>();
		rooms.forEach(room -> {
			roomsMap.put(room.getId(), room.getValue());
		});
		// Remaining-capacity ranges are keyed by concession date and time, so none are written
		// when there are no concessions.
		if (!concessions.isEmpty()) {
			addALLRoomRemainingCapacityToHiddenSheet(concessions, roomsMap, capacityMap);
				
		}

		// Add headers with cell styles and data validation
		int i = 0;
		// Validations start below the header row, at row 1.
		int firstRow = 1;
		int lastRow = 65536;

		for (String headers : headerSheet) {
			XSSFCell cell = rowHeader.createCell(i++);
			cell.setCellValue(headers);
			cell.setCellStyle(mandatoryCellStyle);

			// Add data validation for specific columns
			if (headers.equals(SENIOR_INVIGILATOR_HEADER)
					|| headers.equals(FIRST_INVIGILATOR_HEADER)
					|| headers.equals(SECONDRY_INVIGILATOR_HEADER)
					|| headers.equals(THIRD_INVIGILATOR_HEADER)) {
				// Only the Senior Invigilator column keeps the mandatory style; the other three
				// invigilators are optional.
				if (!headers.equals(SENIOR_INVIGILATOR_HEADER)) {
					cell.setCellStyle(optionalCellStyle);
				}
				// Configure data validation for these columns
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(INVIGILATOR_HEADER);
				// i was already incremented by createCell(i++), so i - 1 is this header's column.
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}

			// Add data validation for Building column
			if (headers.equals(BUILDING_HEADER)) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(BUILDING_HEADER);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			}

			// Add data validation for Room column
			if (headers.equals(ROOM_HEADER)) {
				// RC[-1] is the Building cell to the left. The result "_" + building + "_room"
				// must match the range name built in addALLRoomToHiddenSheet.
				String str = createValidation("\"_\",INDIRECT(\"RC[-1]\",0),\"_room\"");

				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}

			// Add data validation for Room Capacity column
			if (headers.equals(ROOM_CAPACITY_HEADER)) {
				// RC[-1] is the Room cell. The result must match the "room_<room>_roomCapacity"
				// name built in addALLRoomCapacityToHiddenSheet.
				String str = createValidation("\"room_\",INDIRECT(\"RC[-1]\",0),\"_roomCapacity\"");
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}

			// Add data validation for Remaining Room Capacity column
			if (headers.equals(REMAINING_ROOM_CAPACITY)) {
				// Offsets are counted from this column, index 20. RC[-7] is Room (13), RC[-16] is
				// Date (4) and RC[-15] is Time (5). Together they rebuild the name made in
				// addALLRoomRemainingCapacityToHiddenSheet. Inserting or reordering any header
				// breaks these offsets.
				String str = createValidation(
						"\"room_\",INDIRECT(\"RC[-7]\",0),\"_\",INDIRECT(\"RC[-16]\",0),\"_\",INDIRECT(\"RC[-15]\",0),\"_remainingRoomCapacity\"");
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}

			// Set styles for optional columns
			if (headers.equals(DURATION)
					|| headers.equals(VENUE_REMARK)
					|| headers.equals(TYPE_OF_ASSESSMENT)
					|| headers.equals(ACCESSORIES_REQUIRED)) {

				cell.setCellStyle(optionalCellStyle);
			}

		}

		int index = 1;
		// Populate data rows based on concession details
		for (ConcessionAllocationModel concession : concessions) {
			Row row = xssfEntrySheet.createRow(index++);
			// The order of entries must follow the first 8 headers, because the loop below indexes
			// this list by column.
			List<Consumer<Cell>> cellSetters = Arrays.asList(
			    cell -> cell.setCellValue(concession.getCourseCode()), // Course Code
			    cell -> cell.setCellValue(concession.getCourseName()), // Course Name
			    cell -> cell.setCellValue(concession.getPlanName()), // Assessment Scheme
			    cell -> cell.setCellValue(concession.getEventName()), // Assessment Event
			    cell -> cell.setCellValue(formatDate(concession.getConductedDate())), // Date
			    cell -> cell.setCellValue(concession.getTime() != null ? formatTime(concession.getTime()) : ""), // Time
			    cell -> cell.setCellValue(concession.getCount() != null ? concession.getCount().longValue() : 0), 
			    cell -> cell.setCellValue(concession.getEventMappedStudent() != null ? concession.getEventMappedStudent().longValue() : 0) 
			);
			

			// Set cell values for the first 8 columns
			for (int j = 0; j < 8; j++) {
			    Cell cell = row.createCell(j);
			    
			    // Apply the consumer to the cell
			    cellSetters.get(j).accept(cell);
			}

			// Columns 8 to 11 are written as text, with "" in place of nulls.
			row.createCell(8).setCellValue(concession.getDuration() != null ? concession.getDuration().toString() : ""); // Duration
			row.createCell(9).setCellValue(concession.getVenueRemark() != null ? concession.getVenueRemark() : ""); // Venue Remark
			row.createCell(10).setCellValue(concession.getTypeOfAssessment() != null ? concession.getTypeOfAssessment() : ""); // Type of Assessment
			row.createCell(11).setCellValue(concession.getAccessoriesRequired() != null ? concession.getAccessoriesRequired() : ""); // Accessories Required
			
			// Blank cells are created for the columns the user fills in, up to Remaining Room
			// Capacity.
			for (int j = 12; j < headerSheet.length; j++) {
			    row.createCell(j);
			}

		}

		return generateExcelFile(IMPORT_NON_CONCESSION_ALLOCATION_TEMPLATE, xssfWorkBook);
	}

	// Utility methods for formatting date and time
	private String formatDate(Date date) {
		// A new formatter is created per call because SimpleDateFormat is not thread-safe.
		return date != null ? new SimpleDateFormat("dd-MM-yyyy").format(date) : "";
	}

	private String formatTime(Time time) {
		return time != null ? new SimpleDateFormat("HH:mm").format(time.getTime()) : "";
	}

	/*
	 * Adds all buildings to a hidden sheet for data validation purposes. Returns a
	 * list of NameValueModel objects representing the buildings.
	 */
	private List<NameValueModel> addALLBuildingsToHiddenSheet() {
		// Fetch all buildings from the internal resource service for a given code
		List<NameValueModel> buildings = internalResourceService
				.findAllResourceNameByCode("BLD", null);

		// Check if the building list is not empty
		if (buildings != null && !buildings.isEmpty()) {
			// Create a new row in the hidden data sheet
			XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowIndex);
			Name building = xssfWorkBook.createName();
			building.setNameName(BUILDING_HEADER);

			IntStream.range(0, buildings.size())
					.forEach(index -> xhiddenSheetRow.createCell(index).setCellValue(buildings.get(index).getValue()));

			// For 3 buildings the last column is "C", giving hiddenDataSheet!$A$1:$C$1 when this
			// is the first row.
			String lastColumn = CellReference.convertNumToColString(buildings.size() - 1);

			building.setRefersToFormula(String.format("hiddenDataSheet!$A$%d:$%s$%d", hiddenSheetRowIndex + 1,
					lastColumn, hiddenSheetRowIndex + 1));

			// Increment the row index for future entries
			hiddenSheetRowIndex++;
			return buildings;
		}
		// With no buildings no name is created, and the room lookup then receives an empty id
		// list.
		return Collections.emptyList();
	}

	/*
	 * Adds rooms to a hidden sheet based on the provided list of buildings.
	 * Returns a list of NameValueModel objects representing the rooms.
	 */
	private List<NameValueModel> addALLRoomToHiddenSheet(List<NameValueModel> buildings) {
		// Extract building IDs from the list of buildings
		List<Long> buildingIds = buildings.stream().map(NameValueModel::getId).collect(Collectors.toList());

		List<NameValueModel> rooms = internalResourceService
				.findAllResourceNameByCode("CLASSROOM", buildingIds);

		// Check if the room list is not empty
		if (rooms != null && !rooms.isEmpty()) {
			// This groups rooms by getSecondId, which is matched against building ids below. A
			// null secondId makes groupingBy throw a NullPointerException.
			Map<Long, List<NameValueModel>> roomsMap = rooms.stream()
					.collect(Collectors.groupingBy(NameValueModel::getSecondId));

			// Iterate through each building and add its rooms to the hidden sheet
			buildings.stream().filter(building -> roomsMap.containsKey(building.getId())).forEach(building -> {
				List<NameValueModel> roomList = roomsMap.get(building.getId());
				XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowIndex);
				String rangeName = "_" + building.getValue() + "_room";
				// Characters that are not letters, digits or underscore are not allowed in defined
				// names, so each one becomes "_". For example, "Block A-1" becomes
				// "_Block_A_1_room". The leading "_" also keeps a name from starting with a digit.
				rangeName = rangeName.replaceAll("\\W", "_");
				// Two buildings that differ only in such characters share a name; only the first
				// gets the name and a row.
				if (xssfWorkBook.getName(rangeName) != null) {
					return;
				}
				Name room = xssfWorkBook.createName();
				room.setNameName(rangeName);

				IntStream.range(0, roomList.size())
						.forEach(index -> xhiddenSheetRow.createCell(index).setCellValue(roomList.get(index).getValue()));

				String lastColumn = CellReference.convertNumToColString(roomList.size() - 1);

				room.setRefersToFormula(String.format("hiddenDataSheet!$A$%d:$%s$%d", hiddenSheetRowIndex + 1,
						lastColumn, hiddenSheetRowIndex + 1));
				hiddenSheetRowIndex++;
			});
			return rooms;
		}
		return Collections.emptyList();
	}

	/*
	 * Adds room capacities to a hidden sheet based on the provided list of rooms.
	 * Returns a map of room IDs and their corresponding capacities.
	 */
	private Map<Long, Integer> addALLRoomCapacityToHiddenSheet(List<NameValueModel> rooms) {
		List<Long> roomIds = rooms.stream().distinct().map(NameValueModel::getId).collect(Collectors.toList());

		// Retrieve room capacities from the service
		List<ResourceBookingConflictModel> capacities = internalResourceService
				.findInternalResourceAcademicByRoomIds(roomIds);

		// Create a map of room IDs to their capacities
		Map<Long, Integer> roomCapacityMap = capacities.stream()
				.collect(Collectors.toMap(ResourceBookingConflictModel::getResourceId,
						ResourceBookingConflictModel::getCapacity, (existing, replacement) -> existing));

		rooms.forEach(room -> {
			// Rooms without a capacity get no named range.
			if (roomCapacityMap.containsKey(room.getId())) {
				// Create a new row in the hidden data sheet for each room
				XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowIndex);
				// This is a single-cell range. For example, hidden row index 4 gives
				// hiddenDataSheet!$A$5:$A$5.
				String rangeName = "room_" + room.getValue() + "_roomCapacity";
				rangeName = rangeName.replaceAll("\\W", "_");
				// Rooms of two buildings can share a label and so a name. Only the first room gets
				// the name; a later one gets neither name nor row.
				if (xssfWorkBook.getName(rangeName) != null) {
					return;
				}
				Name capacity = xssfWorkBook.createName();
				capacity.setNameName(rangeName);
				XSSFCell lastCell = xhiddenSheetRow.createCell(0);
				lastCell.setCellValue(roomCapacityMap.get(room.getId()));
				capacity.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowIndex + 1) + ":$"
						+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowIndex + 1));
				hiddenSheetRowIndex++;
			}
		});

		return roomCapacityMap;
	}

	/*
	 * Adds remaining capacity for each room based on concession time slots and
	 * occupied capacities, one named range per room, date and time.
	 */
	private void addALLRoomRemainingCapacityToHiddenSheet(List<ConcessionAllocationModel> timeSlots,
			Map<Long, String> roomsMap, Map<Long, Integer> roomCapacityMap) {
		// These are keys already written. Concessions that share a date and time would otherwise
		// try to create the same defined name twice.
		Set<String> xssfWorkBooks = new HashSet<>();

		// Calculate occupied capacities based on room ID, date, and time
		Map<String, Integer> extracedCapacties = getAllocatedCapacities(roomsMap, roomCapacityMap);

		timeSlots.stream().forEach(concessionTimeSlot -> {
			for (Map.Entry<Long, String> entry : roomsMap.entrySet()) {
				// This has no null check, unlike formatDate, so every concession must have a
				// conducted date. A null time formats to "", leaving the key ending in "_".
				String date = new SimpleDateFormat("dd-MM-yyyy").format(concessionTimeSlot.getConductedDate());
				String time = formatTime(concessionTimeSlot.getTime());
				String room = entry.getValue();
				// The key has the same room_date_time shape and \W replacement as in
				// getAllocatedCapacities, so a slot with an existing allocation finds its value
				// there.
				String key = room + "_" + date + "_" + time;
				key = key.replaceAll("\\W", "_");
				// Check if the slot has already been added
				if (!xssfWorkBooks.contains(key) && roomCapacityMap.containsKey(entry.getKey())) {

					XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowIndex);
					// Create a name for the capacity slot
					String rangeName = "room_" + room + "_" + date + "_" + time + "_remainingRoomCapacity";
					rangeName = rangeName.replaceAll("\\W", "_");
					Name capacity = xssfWorkBook.createName();
					capacity.setNameName(rangeName);
					xssfWorkBooks.add(key);
					XSSFCell lastCell = xhiddenSheetRow.createCell(0);
					// This is a placeholder; the value is always overwritten by one of the
					// branches below.
					lastCell.setCellValue(0);
					if (!extracedCapacties.containsKey(key)) {
						int roomCapacity = roomCapacityMap.get(entry.getKey());
						// No existing allocation: the full room capacity remains
						lastCell.setCellValue(roomCapacity);
						// The value is cached for this call only; the set above already stops
						// repeat rows.
						extracedCapacties.put(key, roomCapacity);
					} else {
						lastCell.setCellValue(extracedCapacties.get(key));
					}

					capacity.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowIndex + 1) + ":$"
							+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
							+ (hiddenSheetRowIndex + 1));
					hiddenSheetRowIndex++;
				}
			}
		});

	}

	/*
	 * Adds all active invigilators to a hidden sheet for data validation. Formats
	 * invigilator names and identifiers for display.
	 */
	private void addALLInvigilatorsToHiddenSheet() {
		// Fetch all active invigilators from the service
		List<WSNameValue> invigilators = invigilatorService.findAllActiveInvigilators();

		// Check if the invigilator list is not empty
		if (invigilators != null && !invigilators.isEmpty()) {
			XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowIndex);
			Name invigilator = xssfWorkBook.createName();
			invigilator.setNameName(INVIGILATOR_HEADER);

			IntStream.range(0, invigilators.size()).forEach(index -> {
				WSNameValue activeInvigilator = invigilators.get(index);
				// This is shown as "value itemValue / code". Null parts become empty text, so the
				// separators stay in place.
				String invigilatorValue = Optional.ofNullable(activeInvigilator.getValue()).orElse("") + " "
						+ Optional.ofNullable(activeInvigilator.getItemValue()).orElse("") + " / "
						+ Optional.ofNullable(activeInvigilator.getCode()).orElse("");
				xhiddenSheetRow.createCell(index).setCellValue(invigilatorValue);
			});

			String lastColumn = CellReference.convertNumToColString(invigilators.size() - 1);

			invigilator.setRefersToFormula(String.format("hiddenDataSheet!$A$%d:$%s$%d", hiddenSheetRowIndex + 1,
					lastColumn, hiddenSheetRowIndex + 1));
			hiddenSheetRowIndex++;
		}
	}

	/*
	 * Retrieves occupied capacities for each room based on existing allocations.
	 * Returns a map of room/date/time keys to their remaining capacities.
	 */
	private Map<String, Integer> getAllocatedCapacities(Map<Long, String> roomsMap,
			Map<Long, Integer> roomCapacityMap) {
		List<ConcessionAllocationModel> nonConcessionSlots = nonConcessionAllocationService
				.getAllExistedAllocationsBySlots(null, null, null);
		Map<String, Integer> occupiedCapacitiesMap = new HashMap<>();

		// Calculate remaining capacities for each resource allocation
		// Allocations in a resource without an entry in roomCapacityMap are skipped; such a room
		// gets no remaining-capacity name either.
		nonConcessionSlots.stream().filter(resource -> resource.getResourceId() != null
				&& roomCapacityMap.containsKey(resource.getResourceId())).forEach(resource -> {
			String room = roomsMap.get(resource.getResourceId());
			String key = room + "_" + new SimpleDateFormat("dd-MM-yyyy").format(resource.getConductedDate()) + "_"
					+ formatTime(resource.getTime());
			key = key.replaceAll("\\W", "_");
			Integer roomCapacity = roomCapacityMap.get(resource.getResourceId());
			// Remaining capacity is clamped at 0. For example, capacity 40 with count 25 gives 15,
			// and capacity 40 with count 55 gives 0. A later allocation with the same key replaces
			// the earlier value rather than adding to it.
			Integer remainingCapacity = (int) ((roomCapacity - resource.getCount()) > 0
					? (roomCapacity - resource.getCount())
					: 0);

			occupiedCapacitiesMap.put(key, remainingCapacity);
		});
		return occupiedCapacitiesMap;
	}

}
