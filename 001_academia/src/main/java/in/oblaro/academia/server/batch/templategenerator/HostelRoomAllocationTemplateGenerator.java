/*
 * Builds a downloadable XLSX template for hostel room allocation. It has an entry sheet whose
 * header row fixes eight columns, and a very hidden data sheet that holds every dropdown list.
 * generate creates a fresh workbook; each add method then writes one or more lists into the next
 * free columns of the hidden sheet, puts a workbook-level defined name over each list's range and
 * advances the shared column counter. The entry sheet's list validations point at those names:
 * directly for Hostel and AllocationBy, and through INDIRECT on a neighbouring cell for
 * RoomNumber, RoomType, UserName and Admission ID, so each choice narrows the next. The hostel
 * step must run first because its room list feeds the room, room type and student steps.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.wsentity.WSHostelRoomAllocation;
import in.oblaro.academia.common.wsentity.WSHostelRoomAvailable;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.UserSmartSearchModel;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.DroolBatchMappingService;
import in.oblaro.academia.server.service.HostelRoomService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.UserService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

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
 * Spring component whose workbook, sheet and column-counter fields are rebuilt on every generate
 * call, so one instance carries the state of one template at a time.
 */
@Component
public class HostelRoomAllocationTemplateGenerator extends CommonLoaderTemplate {

	/**
	 * Prefix of every defined-name formula: callers append a column letter, "$" and a 1-based row.
	 * For example, column index 3 and four rows give hiddenDataSheet!$D$1:$D$4.
	 */
	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$";
	/**
	 * Drool code looked up in several steps. A non-empty mapping selects the rule-based queries
	 * for rooms, students and admissions instead of the ones bound to a single academy location.
	 */
	private static final String AU_HOSTEL_APPLICATION_RULE = "AU_HOSTEL_APPLICATION_RULE";
	@Autowired
	private StaffService staffService;
	@Autowired
	private AcademiaHelper academiaHelper;
	@Autowired
	private DroolBatchMappingService droolBatchMappingService;
	@Autowired
	private UserService userService;
	@Autowired
	private HostelRoomService hostelRoomService;
	@Autowired
	private StudentService studentService;
	@Autowired
	private AdmissionService admissionService;
	private static final String UNDERSCORE = "_";
	/**
	 * Substrings turned into underscores before a string becomes a defined name. Each generated
	 * name then also passes a regex that covers whitespace, brackets, braces, backslash, semicolon
	 * and colon.
	 */
	private static final String[] SPECIAL_CHARACTERS = new String[] { " ", "/", "'", "-", "(", ")", "@", "+", "$", "#",
			"`", "=", "^", "*", ".", ",", "&", "!" };
	int hiddenSheetRowCount = 0;
	/**
	 * Index of the next free column on the hidden sheet. Every add method writes its lists from
	 * here and moves it past the columns it used; generate resets it to 0.
	 */
	private int hiddenSheetColumnCount;
	/**
	 * Set by generate before any add method runs. The add methods use these fields without null
	 * checks, so they depend on generate having set them first.
	 */
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	private XSSFSheet xhiddenDataSheet = null;
	/**
	 * Number format given to the AllocationDate column as its default style.
	 */
	private static final String DATE_FORMAT = "yyyy-MM-dd";

	/**
	 * Name of the staff list. It is both set as a defined name and used as the AllocationBy
	 * validation formula, so the two uses must stay equal.
	 */
	private static final String ALLOTMENT_BY = "allotmentby";	

	/**
	 * Header texts. Their order in generate's headerSheet array fixes the column positions that
	 * the INDIRECT offsets rely on.
	 */
	private static final String NAME_HEADER = "UserName";
	private static final String HOSTEL_HEADER = "Hostel";
	private static final String ROOM_HEADER = "RoomNumber";
	private static final String ROOM_TYPE_HEADER = "RoomType";
	private static final String ALLOTMENT_BY_HEADER = "AllocationBy";
	private static final String ALLOTMENT_DATE_HEADER = "AllocationDate";
	private static final String ACADEMYLOCATION_ID_HEADER = "AcademyLocationId";

	 private static final String ADMISSION_ID = "Admission ID";

	/**
	 * Writes the distinct hostel names down one hidden column from row 1 and names that range
	 * "Hostel", the same text the Hostel validation uses as its formula. The room list is fetched
	 * once here and returned so the later steps reuse it. Hostels follow HashSet iteration order,
	 * so the dropdown is not sorted.
	 */
	public List<WSHostelRoomAvailable> addALLHostelsToHiddenSheet(Long academyLocationId) {
		List<WSHostelRoomAvailable> wsHostelRoomAvailable = null;
		XSSFRow xhiddenSheetRow = null;
		Name namedhostelRow = xssfWorkBook.createName();
		namedhostelRow.setNameName(HOSTEL_HEADER);
		Set<String> hostelRooms = new HashSet<>();
		 // With a mapping for the rule, rooms come from the call that takes no location; otherwise
		 // only rooms of the given academy location are read.
		 if (!droolBatchMappingService.findByDroolCode(AU_HOSTEL_APPLICATION_RULE).isEmpty()) {
			 wsHostelRoomAvailable = hostelRoomService.findLoderHostelRoomsAvailable();
	        }else {
	        	 wsHostelRoomAvailable = hostelRoomService.findLoderHostelRoomsAvailableByAl(academyLocationId);
	        }		
		for (WSHostelRoomAvailable hostels : wsHostelRoomAvailable) {
			hostelRooms.add(hostels.getHostel());
		}
		// Copying the set into a list gives index access, so hostel i goes into row i.
		List<String> lists = new ArrayList<>(hostelRooms);
		// With no hostels, the name refers to the empty first cell of its column, which is still
		// advanced below.
		if (lists.size() > 0) {
			XSSFCell lastCell = null;
			for (int i = 0; i < lists.size(); i++) {
				String hostelForhideenSheet = lists.get(i);
				if (xhiddenDataSheet.getRow(i) == null) {
					xhiddenSheetRow = xhiddenDataSheet.createRow(i);
				} else {
					xhiddenSheetRow = xhiddenDataSheet.getRow(i);
				}
				lastCell = xhiddenSheetRow.createCell(this.hiddenSheetColumnCount);
				lastCell.setCellValue(hostelForhideenSheet);
			}
			// Example: three hostels written at column index 0 give the formula
			// hiddenDataSheet!$A$1:$A$3.
			namedhostelRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + 1 + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + lists.size());
		} else {
			namedhostelRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF
					+ CellReference.convertNumToColString(this.hiddenSheetColumnCount) + "$" + 1);
		}
		hiddenSheetRowCount++;
		hiddenSheetColumnCount++;
		return wsHostelRoomAvailable;
	}

	/**
	 * Groups room numbers by hostel, dropping duplicate numbers within a hostel. Each hostel gets
	 * its own column and a name "roomName_<hostel>_HostelRoom", the name the RoomNumber validation
	 * rebuilds from the Hostel cell. Example: hostel "Block A" with rooms 101 and 102 becomes
	 * roomName_Block_A_HostelRoom over two cells of one column.
	 */
	private void addALLfloorRoomsToHiddenSheet(List<WSHostelRoomAvailable> wsHostelRoomAvailable) {
		Map<String, Set<String>> hostelRoomMap = new HashMap<>();
		for (WSHostelRoomAvailable WSHostelRoomAvailables : wsHostelRoomAvailable) {
			String key = WSHostelRoomAvailables.getHostel();
			if (hostelRoomMap.containsKey(key)) {
				Set<String> str = hostelRoomMap.get(key);
				str.add(WSHostelRoomAvailables.getRoomNumber());
			} else {
				Set<String> set = new HashSet<>();
				set.add(WSHostelRoomAvailables.getRoomNumber());
				hostelRoomMap.put(key, set);
			}
		}
		for (Map.Entry<String, Set<String>> map : hostelRoomMap.entrySet()) {
			XSSFRow xhiddenSheetRow = null;
			List<String> hostelsRoom = new ArrayList<>(map.getValue());
			Name namedhostelRoomRow = xssfWorkBook.createName();
			String replaceStr = "roomName_" + map.getKey() + "_HostelRoom";
			for (String specialCharacter : SPECIAL_CHARACTERS) {
				replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
			}
			// Example trace: hostel "A-1 (Old)" gives "roomName_A-1 (Old)_HostelRoom", which
			// becomes "roomName_A_1__Old__HostelRoom" once "-", " ", "(" and ")" are replaced.
			replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE);
			namedhostelRoomRow.setNameName(replaceStr);

			if (hostelsRoom != null && hostelsRoom.size() > 0) {
				XSSFCell lastCell = null;
				for (int i = 0; i < hostelsRoom.size(); i++) {
					// Rows are shared by all columns, so a row created by an earlier list is
					// reused. Calling createRow on an index that already holds a row would replace
					// it and lose the cells earlier lists put there.
					if (xhiddenDataSheet.getRow(i) == null) {
						xhiddenSheetRow = xhiddenDataSheet.createRow(i);
					} else {
						xhiddenSheetRow = xhiddenDataSheet.getRow(i);
					}
					String subdepartmentForhideenSheet = hostelsRoom.get(i);
					lastCell = xhiddenSheetRow.createCell(this.hiddenSheetColumnCount);
					if (subdepartmentForhideenSheet != null) {
						lastCell.setCellValue(subdepartmentForhideenSheet);
					}
				}
				namedhostelRoomRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF
						+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + 1 + ":$"
						+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + hostelsRoom.size());
			}
			// Each hostel takes one column, and every hostel's list starts again at row 1.
			hiddenSheetRowCount++;
			hiddenSheetColumnCount++;
		}
	}

     
	/**
	 * Maps each room number to its room type and gives each room a one-cell name
	 * "ROOM_<room>_Room" in row 1 of its own column. The RoomType dropdown therefore offers only
	 * the type of the room chosen beside it. Rooms with a null number or type are skipped, and
	 * when a number appears more than once, the last type read wins. Example: room 101 of type
	 * Double at column index 7 gives ROOM_101_Room = hiddenDataSheet!$H$1:$H$1.
	 */
	private void addALLRoomTypesToHiddenSheet(List<WSHostelRoomAvailable> wsHostelRoomAvailable) {
		Map<String, String> roomtypeMap = new HashMap<>();
		for (WSHostelRoomAvailable WSHostelRoomAvailables : wsHostelRoomAvailable) {
			if (WSHostelRoomAvailables.getRoomType() != null && WSHostelRoomAvailables.getRoomNumber() != null) {
				roomtypeMap.put(WSHostelRoomAvailables.getRoomNumber(), WSHostelRoomAvailables.getRoomType());
			}
		}
		List<String> keySet = new ArrayList<>(roomtypeMap.keySet());
		for (int i = 0; i < keySet.size(); i++) {
			String roomtype = roomtypeMap.get(keySet.get(i));
			XSSFRow xhiddenSheetRow = null;
			Name namedhostelRoomRow = xssfWorkBook.createName();
			String replaceStr = "ROOM_" + keySet.get(i) + "_Room";
			for (String specialCharacter : SPECIAL_CHARACTERS) {
				replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
			}
			replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE);
			namedhostelRoomRow.setNameName(replaceStr);
			XSSFCell lastCell = null;
			String roomtypetForhideenSheet = roomtype;
			// Every room type sits in row index 0, one column per room.
			if (xhiddenDataSheet.getRow(0) == null) {
				xhiddenSheetRow = xhiddenDataSheet.createRow(0);
			} else {
				xhiddenSheetRow = xhiddenDataSheet.getRow(0);
			}
			lastCell = xhiddenSheetRow.createCell(this.hiddenSheetColumnCount);
			if (roomtypetForhideenSheet != null) {
				lastCell.setCellValue(roomtypetForhideenSheet);
			}

			namedhostelRoomRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + 1 + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + 1);
			hiddenSheetRowCount++;
			hiddenSheetColumnCount++;
		}

	}

	/**
	 * Lists the staff of the logged-in user's academy location, not the location passed to
	 * generate, down one column and names the range "allotmentby". With no staff, the name covers
	 * only the empty first cell of its column.
	 */
	private void addALLAllotmentByToHiddenSheet() {
		Long alId = academiaHelper.getLoggedInAcademyLocationId();
		List<Staff> staffs = staffService.findUsersBasedOnAcademyLocation(alId);
		XSSFRow xhiddenSheetRow = null;
		Name approverRow = xssfWorkBook.createName();
		approverRow.setNameName(ALLOTMENT_BY);
		if (staffs != null && staffs.size() > 0) {
			XSSFCell lastCell = null;
			for (int i = 0; i < staffs.size(); i++) {
				Staff staff = staffs.get(i);
				// Each entry reads "code/printName".
				String approverhideenSheet = staff.getCode()+ "/" + staff.getPrintName();
				if (xhiddenDataSheet.getRow(i) == null) {
					xhiddenSheetRow = xhiddenDataSheet.createRow(i);
				} else {
					xhiddenSheetRow = xhiddenDataSheet.getRow(i);
				}
				lastCell = xhiddenSheetRow.createCell(this.hiddenSheetColumnCount);
				lastCell.setCellValue(approverhideenSheet);
			}
			approverRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + 1 + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + staffs.size());
		} else {
			approverRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF
					+ CellReference.convertNumToColString(this.hiddenSheetColumnCount) + "$" + 1);
		}
		hiddenSheetRowCount++;
		hiddenSheetColumnCount++;
	}
	
	/**
	 * Gives each student one hidden row whose cells, starting at the current column, hold that
	 * student's admission codes from left to right. The row is named
	 * "adm_<code>/<printName>_admission" after sanitizing. Rows start at index 0 and grow by one
	 * per named student, and the column counter ends one past the widest row.
	 */
	private void addALLAdmisionIdByStaffId(Long academyLocationId) {		
		List<Long> alIds = new ArrayList<>();
		 List<WSHostelRoomAllocation> wsHRAList = new ArrayList<>(); 
		 Map<String, String> sName = new HashMap<>();		
		 alIds.add(academyLocationId);	
		 // With the rule mapping, the user's academy location ids replace the single given id.
		 if (!droolBatchMappingService.findByDroolCode(AU_HOSTEL_APPLICATION_RULE).isEmpty()) {
			 alIds= academiaHelper.getUserAcademyLocationIds();
	        }
		 wsHRAList  = admissionService.findAllAdmissionForRoomAllocation(alIds);
	        // Groups admissions by student id, keeping the order the service returned within each
	        // student.
	        Map<Long, List<WSHostelRoomAllocation>> studentIdAndObjectMap = new HashMap<>();
	        for (WSHostelRoomAllocation wsHostelRoomAllocation : wsHRAList) {
	            if (studentIdAndObjectMap.containsKey(wsHostelRoomAllocation.getStudentId())) {
	                studentIdAndObjectMap.get(wsHostelRoomAllocation.getStudentId()).add(wsHostelRoomAllocation);
	            } else {
	                List<WSHostelRoomAllocation> wsHostelRoomAllocations = new ArrayList<>();
	                wsHostelRoomAllocations.add(wsHostelRoomAllocation);
	                studentIdAndObjectMap.put(wsHostelRoomAllocation.getStudentId(), wsHostelRoomAllocations);
	            }
	        }
	        // rowIndex starts at -1 so the first kept student lands on row index 0. cellIndex
	        // holds the rightmost column filled so far, starting at the first column of this step.
	        int rowIndex = -1;
	        int cellIndex = this.hiddenSheetColumnCount;
	        for (Map.Entry<Long, List<WSHostelRoomAllocation>> studentIdAndObject : studentIdAndObjectMap.entrySet()) {
	            List<WSHostelRoomAllocation> wsHostelRoomAllocations = studentIdAndObject.getValue();
	            XSSFRow xhiddenSheetRow = null;
	            // The first admission of the group supplies the student code and print name for
	            // the name.
	            String replaceStr = "adm_" + wsHostelRoomAllocations.get(0).getStudentCode()  + "/" + wsHostelRoomAllocations.get(0).getStudentPrintName() + "_admission";
	            for (String specialCharacter : SPECIAL_CHARACTERS) {
	                replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
	            }
	            replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE);
	            // A repeated sanitized name gets no second defined name and no row.
	            if (sName.containsKey(replaceStr)) {
	                continue;
	            }
	            sName.put(replaceStr, replaceStr);
	            Name namedhostelBuildingRow = xssfWorkBook.createName();
	            namedhostelBuildingRow.setNameName(replaceStr);
	            XSSFCell lastCell = null;
	            int cellIndexTemp = this.hiddenSheetColumnCount;
	            rowIndex++;
	            // Admission codes run across the row, one column each, from the step's first
	            // column.
	            for (int i = 0; i < wsHostelRoomAllocations.size(); i++) {
	                if (xhiddenDataSheet.getRow(rowIndex) == null) {
	                    xhiddenSheetRow = xhiddenDataSheet.createRow(rowIndex);
	                } else {
	                    xhiddenSheetRow = xhiddenDataSheet.getRow(rowIndex);
	                }
	                WSHostelRoomAllocation wsHostelRoomAllocation = wsHostelRoomAllocations.get(i);
	                String approverhideenSheet = wsHostelRoomAllocation.getAdmissionCode();	                
	                lastCell = xhiddenSheetRow.createCell(cellIndexTemp);
	                lastCell.setCellValue(approverhideenSheet);
	                cellIndexTemp++;
	            }
	            // cellIndex keeps the maximum across students, and each name's range runs from the
	            // start column to that maximum. Example: starting at column index 10, a student
	            // with three admissions fills K to M and sets cellIndex to 12. A student handled
	            // next with one admission fills only K, but its name covers K2:M2, whose extra
	            // cells are blank.
	            if (cellIndex < cellIndexTemp - 1) {
	                cellIndex = cellIndexTemp - 1;
	            }
	            namedhostelBuildingRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF
	                    + CellReference.convertNumToColString(this.hiddenSheetColumnCount) + "$" + (rowIndex + 1) + ":$"
	                    + CellReference.convertNumToColString(cellIndex) + "$" + (rowIndex + 1));
	        }
	        // Moves the shared counter past the widest row. With no admissions, cellIndex is still
	        // the start column, so one empty column is skipped.
	        this.hiddenSheetColumnCount = cellIndex + 1;
	}
	
		
	/**
	 * Builds, for each available room, the list of students that may be placed in it, and names
	 * each non-empty list "user_<room>_users" over its own column of "code/value" entries. The
	 * UserName validation rebuilds that name from the RoomNumber cell, so lists are keyed by room
	 * number alone. Students come from a user search and are matched to rooms on gender, program
	 * group and seat name from the seat-type records.
	 */
	private void addALLUserByToHiddenSheet(List<WSHostelRoomAvailable> wsHostelRoomAvailable) {	
		 List<UserSmartSearchModel> userList = new ArrayList<>();
		 Long userType = 3L;
		 List<Long> studentIds = new ArrayList<>();
		 List<Long> alIds = new ArrayList<>();
		 Long alId = academiaHelper.getLoggedInAcademyLocationId();
	            alIds.add(alId);
	      Map<String, List<WSNameValue>> roomStudentMap = new HashMap<> ();
	      List<WSNameValue> availableStudents = new ArrayList<> ();  
	      // Under the rule, the search gets no academy location list; otherwise it gets only the
	      // logged-in user's location.
	      if (!droolBatchMappingService.findByDroolCode(AU_HOSTEL_APPLICATION_RULE).isEmpty()) {
	    	  userList  = userService.findAllUserSmartSearchForRoomAllocationApplyRule(null, userType, null);
	        }else {
        	    	 userList  = userService.findAllUserSmartSearchForRoomAllocation(null, userType, alIds);
	        }	    
		 for (UserSmartSearchModel availableStudent : userList) {
	            studentIds.add(availableStudent.getId());
	        }
		 List<WSHostelRoomAvailable> studentpoggenseatType = studentService.downloadloderSeatType(studentIds);
		 if (!droolBatchMappingService.findByDroolCode(AU_HOSTEL_APPLICATION_RULE).isEmpty()) {
		        // Under the rule, a student joins a room's list only when gender, program group
		        // and seat name are all non-null on both sides and equal.
		        for (WSHostelRoomAvailable wsHostelRoomAvailables : wsHostelRoomAvailable) {
		        	// availableStudents is reused for every room, so it is cleared here and copied
		        	// into a new list before being stored. Storing it directly would leave every
		        	// map entry pointing at the same list, holding only the last room's students.
		        	availableStudents.clear(); 
		                 for(WSHostelRoomAvailable wsHostelRoomStudent : studentpoggenseatType) {
		                	 if((wsHostelRoomAvailables.getGender() != null && wsHostelRoomStudent.getGender() != null) && (wsHostelRoomAvailables.getGender().equals(wsHostelRoomStudent.getGender()))) {
		                		 if(wsHostelRoomAvailables.getProgramGroup() != null && wsHostelRoomStudent.getProgramGroup() != null) {
		                			 if(wsHostelRoomAvailables.getProgramGroup().equals(wsHostelRoomStudent.getProgramGroup())) {
		                				 if(wsHostelRoomAvailables.getSeatName() != null && wsHostelRoomStudent.getSeatName() != null) {
		                					 if(wsHostelRoomAvailables.getSeatName().equals(wsHostelRoomStudent.getSeatName())){
		                						 WSNameValue student = new WSNameValue();
		                						 student.setId(wsHostelRoomStudent.getId());
		                						 student.setCode(wsHostelRoomStudent.getCode());
		                						 student.setValue(wsHostelRoomStudent.getValue());
		                						 availableStudents.add(student);
		                					 }
		                				 }
		                			 } 
		                		 }
		                	 } 
		                 }
		                 List<WSNameValue> studentList = new ArrayList<>(availableStudents);
		                 // A room number seen in two hostels keeps only the list built last.
		                 roomStudentMap.put(wsHostelRoomAvailables.getRoomNumber(), studentList);
		        }	  
		        }else {
		        	for (WSHostelRoomAvailable wsHostelRoomAvailables : wsHostelRoomAvailable) {
			        	availableStudents.clear(); 
			                 for(WSHostelRoomAvailable wsHostelRoomStudent : studentpoggenseatType) {	
			                	 // Without the rule, a room with a restriction type needs
			                	 // non-null, equal genders. Program groups must then match when
			                	 // both are set, and seat names must match when both are set. A
			                	 // missing program group or seat name on either side drops that
			                	 // check, and the student is kept.
			                	 if(wsHostelRoomAvailables.getRestrictionType() != null) {
			                		 if((wsHostelRoomAvailables.getGender() != null && wsHostelRoomStudent.getGender() != null) && (wsHostelRoomAvailables.getGender().equals(wsHostelRoomStudent.getGender()))) {
			                 			 if(wsHostelRoomAvailables.getProgramGroup() != null && wsHostelRoomStudent.getProgramGroup() != null) {
			                 				if(wsHostelRoomAvailables.getProgramGroup().equals(wsHostelRoomStudent.getProgramGroup())) {		                					
						                		 if(wsHostelRoomAvailables.getSeatName() != null && wsHostelRoomStudent.getSeatName() != null) {
						                			 if(wsHostelRoomAvailables.getSeatName().equals(wsHostelRoomStudent.getSeatName())){
							                					 WSNameValue student = new WSNameValue();
							                					 student.setId(wsHostelRoomStudent.getId());
							                					 student.setCode(wsHostelRoomStudent.getCode());
							                					 student.setValue(wsHostelRoomStudent.getValue());
							                					 availableStudents.add(student);
							                			 }
							                	  }else {
							                				 WSNameValue student = new WSNameValue();
							                				 student.setId(wsHostelRoomStudent.getId());
							                				 student.setCode(wsHostelRoomStudent.getCode());
							                				 student.setValue(wsHostelRoomStudent.getValue());
							                				 availableStudents.add(student);
						                	     }
						                	}
			                 			 }else if (wsHostelRoomAvailables.getSeatName() != null && wsHostelRoomStudent.getSeatName() != null) {
					                	 if(wsHostelRoomAvailables.getSeatName().equals(wsHostelRoomStudent.getSeatName())) {
							            		 WSNameValue student = new WSNameValue();
							            		 student.setId(wsHostelRoomStudent.getId());
							            		 student.setCode(wsHostelRoomStudent.getCode());
							            		 student.setValue(wsHostelRoomStudent.getValue());
							            		 availableStudents.add(student);
								             }
						                }else {
					            		 WSNameValue student = new WSNameValue();
					            		 student.setId(wsHostelRoomStudent.getId());
					            		 student.setCode(wsHostelRoomStudent.getCode());
					            		 student.setValue(wsHostelRoomStudent.getValue());
					            		 availableStudents.add(student);
							    }
			                		 }
			                	}else {
			                		 // A room with no restriction type checks only the seat name,
			                		 // and only when both sides have one. Example: room seat "A"
			                		 // with student seat "B" is excluded, while a student with a
			                		 // null seat is kept.
			                		 if(wsHostelRoomAvailables.getSeatName() != null && wsHostelRoomStudent.getSeatName() != null) {
				                			 if(wsHostelRoomAvailables.getSeatName().equals(wsHostelRoomStudent.getSeatName())){
					                					 WSNameValue student = new WSNameValue();
					                					 student.setId(wsHostelRoomStudent.getId());
					                					 student.setCode(wsHostelRoomStudent.getCode());
					                					 student.setValue(wsHostelRoomStudent.getValue());
					                					 availableStudents.add(student);
					                			 }
					                	  }else {
					                				 WSNameValue student = new WSNameValue();
					                				 student.setId(wsHostelRoomStudent.getId());
					                				 student.setCode(wsHostelRoomStudent.getCode());
					                				 student.setValue(wsHostelRoomStudent.getValue());
					                				 availableStudents.add(student);
				                	     }
			                	}
			                 	}
			                 List<WSNameValue> studentList = new ArrayList<>(availableStudents);
			                 roomStudentMap.put(wsHostelRoomAvailables.getRoomNumber(), studentList);
			        }	  
		        }
		 
		for (Map.Entry<String, List<WSNameValue>> map : roomStudentMap.entrySet()) {
			// Rooms without matching students, or without a room number, get no name, so the
			// UserName dropdown stays empty for them.
			if(map.getKey() != null && map.getValue() != null && !map.getValue().isEmpty()) {
			List<WSNameValue> Student = map.getValue();
			XSSFRow xhiddenSheetRow = null;			
			Name namedhostelBuildingRow = xssfWorkBook.createName();
			
			if(map.getKey() !=null) {
				String replaceStr = "user_" + map.getKey() + "_users";				
				for (String specialCharacter : SPECIAL_CHARACTERS) {
					replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
				}	
				replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE);
				namedhostelBuildingRow.setNameName(replaceStr);
			}
			if (Student.size()>0) {
                XSSFCell lastCell = null;
                for (int i = 0; i < Student.size(); i++) {
                	WSNameValue studentname = Student.get(i);
                    String approverhideenSheet = studentname.getCode() + "/" + studentname.getValue();
                    if (xhiddenDataSheet.getRow(i) == null) {
                        xhiddenSheetRow = xhiddenDataSheet.createRow(i);
                    } else {
                        xhiddenSheetRow = xhiddenDataSheet.getRow(i);
                    }
                    lastCell = xhiddenSheetRow.createCell(this.hiddenSheetColumnCount);
                    lastCell.setCellValue(approverhideenSheet);
                }
                namedhostelBuildingRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF
                        + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + 1 + ":$"
                        + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + Student.size());
            }
			// Each named room takes one column, every list starting at row 1.
			hiddenSheetRowCount++;
			hiddenSheetColumnCount++;
		 }
		}
			 // After the last room list, the counter moves one more column, leaving an empty
			 // column before the staff list.
			 hiddenSheetColumnCount++;
	}
	/**
	 * Resets the column counter and creates the workbook with EntrySheet at index 0 and
	 * hiddenDataSheet at index 1. It then fills the hidden lists in a fixed order, styles the
	 * header row, attaches the validations and returns what generateExcelFile yields for the
	 * workbook.
	 */
	public synchronized String generate(Long academyLocationId) {
		// The workbook, the sheets and the column counter are instance fields, so generate is
		// synchronized: one call finishes before another starts on the same instance.
		this.hiddenSheetColumnCount = 0;
		this.xssfWorkBook = new XSSFWorkbook();
		this.xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		this.xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");
		List<WSHostelRoomAvailable> internalResource = addALLHostelsToHiddenSheet(academyLocationId);
		addALLfloorRoomsToHiddenSheet(internalResource);
		addALLRoomTypesToHiddenSheet(internalResource);
		addALLUserByToHiddenSheet(internalResource);
		addALLAllotmentByToHiddenSheet();
		addALLAdmisionIdByStaffId(academyLocationId);
		// Column order here fixes the INDIRECT offsets below: Hostel is column 1, RoomNumber 2,
		// RoomType 3, UserName 4 and Admission ID 7. So RC[-1] from RoomNumber reads Hostel,
		// RC[-2] from UserName reads RoomNumber, and RC[-3] from Admission ID reads UserName.
		// Reordering the headers means changing those offsets.
		String[] headerSheet = { ACADEMYLOCATION_ID_HEADER, HOSTEL_HEADER,ROOM_HEADER,ROOM_TYPE_HEADER,NAME_HEADER,ALLOTMENT_BY_HEADER,ALLOTMENT_DATE_HEADER, ADMISSION_ID };
		XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
		XSSFRow headerRow = this.xssfEntrySheet.createRow(0);
		int i = 0;
		headerRow.setHeightInPoints((float) 22);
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
			// Every header except AcademyLocationId matches here and gets the coral style with the
			// white bold font.
			if (headers.equalsIgnoreCase(NAME_HEADER) || headers.equalsIgnoreCase(HOSTEL_HEADER) || headers.equalsIgnoreCase(ROOM_HEADER) || headers.equalsIgnoreCase(ROOM_TYPE_HEADER) ||headers.equalsIgnoreCase(ALLOTMENT_DATE_HEADER) || headers.equalsIgnoreCase(ALLOTMENT_BY_HEADER) ||headers.equalsIgnoreCase(ADMISSION_ID)) {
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
				if(headers.equalsIgnoreCase(ALLOTMENT_DATE_HEADER)) {
					xssfCellStyle = xssfWorkBook.createCellStyle();
					xssfCellStyle.setFillBackgroundColor(IndexedColors.LIGHT_YELLOW.getIndex());
					xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
					xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);				
					xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);			
					xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);				
					xssfCellStyle.setBorderBottom(BorderStyle.DOUBLE);
					xssfCellStyle.setWrapText(true);
					xssfCellStyle.setFont(headerFont);
					cell.setCellStyle(xssfCellStyle);				
				}else {
				// AcademyLocationId is column 0; it is hidden and gets the plain style with the
				// black font.
				if(headers.equalsIgnoreCase(ACADEMYLOCATION_ID_HEADER)) {
					xssfEntrySheet.setColumnHidden(0, true);
				}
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
			}
		}

		// k is incremented before the checks, so k - 1 is the zero-based column of the current
		// header.
		int k = 0;
		int firstRow = 1;
		// Validations cover zero-based rows 1 to 65536, every row below the header.
		int lastRow = 65536;
		XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(this.xssfEntrySheet);
		for (String headerCoulmn : headerSheet) {
			k++;
			if (headerCoulmn.equalsIgnoreCase(HOSTEL_HEADER)) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(HOSTEL_HEADER);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}

			if (headerCoulmn.equalsIgnoreCase(ROOM_HEADER)) {
				// INDIRECT with 0 as its second argument reads "RC[-1]" in R1C1 style, the cell
				// one column left in the same row. The parts passed to createValidation are the
				// prefix, that cell and the suffix of the names written by
				// addALLfloorRoomsToHiddenSheet.
				String str = createValidation("\"roomName_\",INDIRECT(\"RC[-1]\",0),\"_HostelRoom\"");
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			
			if (headerCoulmn.equalsIgnoreCase(ROOM_TYPE_HEADER)) {
				// Reads the RoomNumber cell one column left, matching the ROOM_<room>_Room names.
				String str = createValidation("\"ROOM_\",INDIRECT(\"RC[-1]\",0),\"_Room\"");
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			} 
			if(headerCoulmn.equalsIgnoreCase(NAME_HEADER)) {
				// Skips RoomType and reads RoomNumber two columns left, matching the
				// user_<room>_users names.
				String validationStr = createValidation("\"user_\",INDIRECT(\"RC[-2]\",0),\"_users\"");
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(validationStr);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			}
		
			if(headerCoulmn.equalsIgnoreCase(ALLOTMENT_DATE_HEADER)) {
	        	DataFormat fmt = xssfWorkBook.createDataFormat();
	        	XSSFCellStyle dateStyle=xssfWorkBook.createCellStyle();
	        	dateStyle.setDataFormat(fmt.getFormat(DATE_FORMAT));
	        	// AllocationDate is column 6 and gets yyyy-MM-dd as its default cell format.
	        	xssfEntrySheet.setDefaultColumnStyle((k-1),dateStyle);

	        }	
			if (headerCoulmn.equalsIgnoreCase(ALLOTMENT_BY_HEADER)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(ALLOTMENT_BY);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			
			if (headerCoulmn.equalsIgnoreCase(ADMISSION_ID)) {
				 // Reads UserName three columns left, whose "code/value" entries correspond to the
				 // adm_<code>/<printName>_admission names.
				 String str = createValidation("\"adm_\",INDIRECT(\"RC[-3]\",0),\"_admission\"");
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			} 
			
			
			// Sheet index 1 is hiddenDataSheet. VERY_HIDDEN keeps it out of Excel's unhide menu
			// while its named ranges still feed the dropdowns.
			xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
		}
		return generateExcelFile("HostelRoomAllocationTempalte", xssfWorkBook);
	}

}
