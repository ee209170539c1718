/*
 * Builds the Excel workbook offered as the template for applying holds to students in bulk. It has
 * a visible EntrySheet pre-filled with student rows and a very hidden hiddenDataSheet that stores
 * the lists behind the entry sheet's drop-downs. generate creates the workbook and then calls
 * three fill methods in a fixed order. Each one appends rows to the hidden sheet at the shared
 * hiddenSheetRowCount and gives every row a workbook-level defined name covering that row's cells.
 * The first method also fills the manageHold, holdCategoryIds and academyLocationIds fields that
 * the other two read. The hold, sub-hold and applied-by validations build their formula text from
 * a prefix, cells to the left read through INDIRECT, and a suffix, the same pieces each row name
 * is built from.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.wsentity.ManageHoldModelForLoader;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStudentApplyHoldImportModel;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ProgramBatchSeatModel;
import in.oblaro.academia.server.model.StudentApplyHoldLoaderModel;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ManageHoldCategoryMappingService;
import in.oblaro.academia.server.service.ManageSubHoldCategoryService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.StudentService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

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
 * The workbook, both sheets, the row counter and the lookup results are instance fields. They are
 * rebuilt on each generate call, so one template is in progress at a time per instance.
 */
@Component
public class StudentApplyHoldTemplate extends CommonLoaderTemplate {

	/**
	 * Absolute reference prefix for column A of the hidden sheet; the row number and closing
	 * column are appended when each defined name's formula is set.
	 */
	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";
	@Autowired
	private StudentService studentService;
	@Autowired
	private AcademiaHelper academiaHelper;
	@Autowired
	private LoaderHeaderService loaderHeaderService;
	@Autowired
	private ManageSubHoldCategoryService manageSubHoldCategoryService;
	@Autowired 
	private ProgramService programService;
	@Autowired
	private ManageHoldCategoryMappingService manageHoldCategoryMappingService;
	/**
	 * Index of the next free row on the hidden sheet. It is shared by all three fill methods so
	 * their rows never overlap, and generate resets it to zero before any row is written.
	 */
	int hiddenSheetRowCount = 0;

    /** The xssf */
    private XSSFWorkbook xssfWorkBook = null;

    /** The xssf sheet. */
    private XSSFSheet xssfEntrySheet = null;

    /** The xhidden data sheet. */
    private XSSFSheet xhiddenDataSheet = null;
    
    /**
     * Every one of these strings is replaced by UNDERSCORE when a defined name is built, because
     * names in a workbook cannot carry spaces, slashes or most punctuation. The last entry is the
     * en dash.
     */
    private static final String[] SPECIAL_CHARACTERS = {" ", "/", "'", "-", "(", ")", "@", "+", "$", "#",
	                   "`", "=", "^", "*", ".", ",", "!", "~", "&",":", ";", ">", "<", "?", "%", "\u2013"};
	private static final String UNDERSCORE = "_";

	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * Loader code used to fetch the header labels and their mandatory and visible flags for this
	 * template.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "Bulk Apply Hold";
	
	/**
	 * Keys into the code-to-label map; the labels looked up with them become the header texts and
	 * are also used to recognise columns when rows are written.
	 */
	private static final String STUDENT_ID_HEADER = "Student_ID_HEADER";
	private static final String STUDENT_NAME_HEADER = "STUDENT_NAME_HEADER";
	private static final String PROGRAM_HEADER = "PROGRAM_HEADER";
	private static final String BATCH_HEADER = "BATCH_HEADER";
	private static final String SEAT_TYPE_HEADER = "SEAT_TYPE_HEADER";
	private static final String MANAGE_HOLD_HEADER = "MANAGE_HOLD_HEADER";
	private static final String MANAGE_SUB_HOLD_HEADER = "MANAGE_SUB_HOLD_HEADER";
	private static final String APPLIED_BY_HEADER = "APPLIED_BY_HEADER";
	private static final String REASON_TO_APPLY_HOLD_HEADER = "REASON_TO_APPLY_HOLD_HEADER";
	private static final String APPLIED_DATE_HEADER = "APPLIED_DATE_HEADER";
	
		/**
		 * Per-call lookup state filled by addALLMangeHoldHiddenSheet and read by the two sub-hold
		 * methods; calling those before it leaves these null and they then write nothing.
		 */
		private List<Long> progBatchSeatConfigIds = null;
		List<WSNameValue> manageHold  = null;
		Set<Long> holdCategoryIds = null;
		Set<Long> academyLocationIds = null;
		
	/**
	 * Writes one hidden row per program, batch and seat-type configuration, holding the hold
	 * categories mapped to it. With no program ids, every configuration of the given academy
	 * location is loaded; otherwise the program, batch and seat-type filters are used and the
	 * location is passed as null.
	 */
	public void addALLMangeHoldHiddenSheet(List<Long> programIds,List<Long> batchIds,Long academyLocationId, List<Long> seatTypeIds) {
		
		Long count = 1L;
		progBatchSeatConfigIds = new ArrayList<>();
		manageHold = new ArrayList<>();
		holdCategoryIds = new HashSet<>();
		academyLocationIds = new HashSet<>();
		
		List<ProgramBatchSeatModel> programs = null;
		if (programIds.isEmpty()) {
			programs = programService.findProgramModelByAcademyLocationIdForLoader(null, null, null, academyLocationId);

		}else {
			programs = programService.findProgramModelByAcademyLocationIdForLoader(programIds, batchIds,seatTypeIds, null);

		}
		

			// With no configurations found, nothing is written and the shared hold fields stay
			// empty, so the later sub-hold methods also write nothing.
			if (programs != null && !programs.isEmpty()) {	
				
				for (ProgramBatchSeatModel programBatchSeatModel : programs) {
						progBatchSeatConfigIds.add(programBatchSeatModel.getProgBatchSeatTypeId());
						academyLocationIds.add(programBatchSeatModel.getAcademyLocationId());
				}
				
				// The map stays empty when no hold mapping is found; each configuration row then
				// gets the single-space placeholder.
				Map<Long, List<WSNameValue>> progBatchSeatConfigMap = new HashMap<>();
				if (progBatchSeatConfigIds != null && !progBatchSeatConfigIds.isEmpty()) {
					List<WSNameValue> nameValues = manageHoldCategoryMappingService.findHoldCategoryByProgBatchSeatTypeForLoader(progBatchSeatConfigIds);
					if (nameValues != null && !nameValues.isEmpty()) {
						// Groups by getPersonId, and the map is later looked up with
						// getProgBatchSeatTypeId, so the service is expected to return the
						// configuration id in that field.
						progBatchSeatConfigMap = nameValues.stream().collect(Collectors.groupingBy(WSNameValue::getPersonId));
						// holdCategoryIds doubles as a seen-set: a hold mapped to several
						// configurations is added to manageHold once, so it later gets a single
						// sub-hold row.
						for (WSNameValue wsNameValue : nameValues) {
							if (!holdCategoryIds.contains(wsNameValue.getId())) {
							holdCategoryIds.add(wsNameValue.getId());
							manageHold.add(wsNameValue);
							}
						}
					}
				}
				
				 // Groups by program, then batch, then configuration id; the loops below only walk
				 // this nesting, so hidden rows come out grouped that way rather than in query
				 // order.
				 Map<Long, Map<Long, Map<Long, List<ProgramBatchSeatModel>>>> programBatchSeatConfigMap = programs.stream().collect(Collectors.groupingBy(ProgramBatchSeatModel::getProgramId,
			                Collectors.groupingBy(ProgramBatchSeatModel::getBatchId,
			                        Collectors.groupingBy(ProgramBatchSeatModel::getProgBatchSeatTypeId,
			                                Collectors.toList()))));

				 for (Map.Entry<Long, Map<Long, Map<Long, List<ProgramBatchSeatModel>>>> entry : programBatchSeatConfigMap.entrySet()) {
			                for (Map.Entry<Long, Map<Long, List<ProgramBatchSeatModel>>> entry1 : entry.getValue().entrySet()) {
			                    for (Map.Entry<Long, List<ProgramBatchSeatModel>> entry2 : entry1.getValue().entrySet()) {
			                        List<ProgramBatchSeatModel> list = entry2.getValue();
			                        if(list != null && !list.isEmpty()) {
			                        	for(ProgramBatchSeatModel programBatchSeatModel : list) {
					                        	// Configurations with no hold mapping get a null
					                        	// list here and fall into the placeholder branch
					                        	// below.
					                        	List<WSNameValue> nameValues = progBatchSeatConfigMap != null && progBatchSeatConfigMap.containsKey(programBatchSeatModel.getProgBatchSeatTypeId()) ? progBatchSeatConfigMap.get(programBatchSeatModel.getProgBatchSeatTypeId()) : null;
					                        	
						            			// A row and a defined name are created for every
						            			// model, even with no holds, so every configuration
						            			// has a name that the drop-down formula can resolve.
						            			XSSFRow hiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
						            			Name namedhostelRow = xssfWorkBook.createName();
						            			
						            			// Named range key used by the hold drop-down's INDIRECT lookup
						            			String replaceStr = "pro_" + programBatchSeatModel.getProgramName()
															+ "//" + programBatchSeatModel.getProgramCode()
															+ programBatchSeatModel.getBatchName() + programBatchSeatModel.getSeatTypeName() + "_SEATTYPE";
										
											// Example: program "Civil Eng", code "CE", batch
											// "B-1", seat type "Open" gives "pro_Civil
											// Eng//CEB-1Open_SEATTYPE", which becomes
											// "pro_Civil_Eng__CEB_1Open_SEATTYPE". The slash is in
											// the list, so the "//" separator turns into "__".
											for (String specialCharacter : SPECIAL_CHARACTERS) {
												replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
											}
											
											Long currentCount = count;
										 	count++;
											
											// The name is set only when its current text does not
											// already contain the built key.
											if (!namedhostelRow.getNameName().contains(replaceStr)) {
												namedhostelRow.setNameName(replaceStr);
											}
											XSSFCell lastCell = null;
											// Hold values go into columns A, B, C and so on of
											// this row in the order the service returned them;
											// lastCell ends on the right-most one.
											if (nameValues != null && !nameValues.isEmpty()) {
											    for (int i = 0; i < nameValues.size(); i++) {
											        WSNameValue nameValueModel = nameValues.get(i);
											        String hostelForhideenSheet = nameValueModel.getValue();
											        lastCell = hiddenSheetRow.createCell(i);
											        lastCell.setCellValue(hostelForhideenSheet);
											    }
											    // Example: with hiddenSheetRowCount 4 and three
											    // holds, the name refers to
											    // hiddenDataSheet!$A$5:$C$5. The row index is
											    // zero-based while the reference is one-based, hence
											    // the +1.
											    namedhostelRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
											            + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1) + "");
											} else {
											 // An empty list still gets one cell holding a single
											 // space, so the name refers to $A$n:$A$n and the
											 // drop-down shows a blank entry instead of an
											 // unresolved name.
											 XSSFCell lastCellX = hiddenSheetRow.createCell(0);
												lastCellX.setCellValue(" ");
											    namedhostelRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
											            + CellReference.convertNumToColString(lastCellX.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1) + "");
											
											}
											// Advanced once per written row so the next
											// configuration, or the next fill method, starts on a
											// fresh row.
											hiddenSheetRowCount++;
					                        }
			                        }
			            		}
							}
			                    }
			         }
	}

	/**
	 * Writes one hidden row per distinct hold category, listing its sub-holds as "code/value". The
	 * row is named "HOLD_" plus the sanitised hold value plus "_subHold", the same pieces the
	 * sub-hold column's formula joins from the hold cell on its left.
	 */
	private void addALLMangeSubHoldToHiddenSheet() {
		
		// Needs the hold list and ids collected by addALLMangeHoldHiddenSheet; when either is
		// empty no sub-hold rows are written.
		if (manageHold != null && !manageHold.isEmpty() && holdCategoryIds != null && !holdCategoryIds.isEmpty()) {
			List<ManageHoldModelForLoader> manageSubHoldList = manageSubHoldCategoryService.findAllSubHoldCategoryByHoldIds(holdCategoryIds);
			
			Map<Long, List<ManageHoldModelForLoader>> manageSubHoldMap = new HashMap<>();
			if(manageSubHoldList != null && !manageSubHoldList.isEmpty()) {
				// Sub-holds are grouped by getSecondId and looked up by the hold's id, so
				// getSecondId carries the parent hold id.
				manageSubHoldMap = manageSubHoldList.stream().collect(Collectors.groupingBy(ManageHoldModelForLoader :: getSecondId));
			}
			for (WSNameValue model : manageHold) {
	    			
	            	List<ManageHoldModelForLoader> manageSubHold = manageSubHoldMap != null && manageSubHoldMap.containsKey(model.getId()) ? manageSubHoldMap.get(model.getId()) : null;

	    			
	    			XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
	    			Name namedhostelBuildingRow = xssfWorkBook.createName();
	    			
	    			// Built from the hold's display value, which is what a user picks in the hold
	    			// column; two holds whose values sanitise to the same text would map to the
	    			// same name.
	    			String replaceStr = "HOLD_" + model.getValue();
	    			
	    			for (String specialCharacter : SPECIAL_CHARACTERS) {
	    				replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
	    			}
	    			
	    			namedhostelBuildingRow.setNameName(replaceStr + "_subHold");
	    			if (manageSubHold != null && !manageSubHold.isEmpty()) {
					    XSSFCell lastCell = null;
					    for (int i = 0; i < manageSubHold.size(); i++) {
					       ManageHoldModelForLoader manageSubHolds = manageSubHold.get(i);
					        // The "code/value" text is what the user picks in the sub-hold column,
					        // and the applied-by name is built from this same text.
					        String hostelBuildingForhideenSheet = manageSubHolds.getCode() + "/" + manageSubHolds.getValue();
					        lastCell = xhiddenSheetRow.createCell(i);
					        lastCell.setCellValue(hostelBuildingForhideenSheet);
					    }
					    // Example: a hold with two sub-holds written at hiddenSheetRowCount 7
					    // refers to hiddenDataSheet!$A$8:$B$8.
					    namedhostelBuildingRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					            + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1) + "");
					} else {
						 // A hold without sub-holds gets a one-cell placeholder row, so its
						 // sub-hold name still resolves.
						 XSSFCell lastCellX = xhiddenSheetRow.createCell(0);
							lastCellX.setCellValue(" ");
						    namedhostelBuildingRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
						            + CellReference.convertNumToColString(lastCellX.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1) + "");
						
					}
	    			hiddenSheetRowCount++;
	    		}
		}
		
			
	}
	/**
	 * Writes one hidden row per hold and sub-hold pair, listing the users who may be chosen as the
	 * applier, each as "code/value". Rows come after all sub-hold rows because the shared counter
	 * has already advanced past them.
	 */
	private void addALLMangeSubHoldApplyByUsersToHiddenSheet() {

		// Depends on the hold fields and academyLocationIds filled by addALLMangeHoldHiddenSheet.
		if (manageHold != null && !manageHold.isEmpty() && holdCategoryIds != null && !holdCategoryIds.isEmpty()) {
			List<ManageHoldModelForLoader> manageSubHoldList = manageSubHoldCategoryService.findAllSubHoldCategoryByHoldIds(holdCategoryIds);
			List<Long> manageSubHoldIdsWithIsAuthorized = new ArrayList<>();
			List<Long> manageSubHoldIdsWithoutIsAuthorized = new ArrayList<>();
			// Sub-holds whose check flag is true take their users from findBySubHoldsUsersRecord;
			// all others, including a null flag, take users by role within the collected academy
			// locations.
			for(ManageHoldModelForLoader nameValueModel : manageSubHoldList) {
				if (nameValueModel.getCheck() != null && nameValueModel.getCheck()) {
					manageSubHoldIdsWithIsAuthorized.add(nameValueModel.getId());
				}else {
					manageSubHoldIdsWithoutIsAuthorized.add(nameValueModel.getId());
				}
			}
			
			Map<Long,  List<WSNameValue>> manageSubHoldIdsWithIsAuthorizedMap  = new HashMap<>();
			Map<Long,  List<WSNameValue>> manageSubHoldIdsWithoutIsAuthorizedMap = new HashMap<>();
			
			if(manageSubHoldIdsWithIsAuthorized != null && !manageSubHoldIdsWithIsAuthorized.isEmpty()) {
				List<WSNameValue> users = manageSubHoldCategoryService.findBySubHoldsUsersRecord(manageSubHoldIdsWithIsAuthorized,null);
				if (users != null && !users.isEmpty()) {
					// Both user maps are grouped by getPersonId and looked up by sub-hold id, so
					// the services return the sub-hold id in that field.
					manageSubHoldIdsWithIsAuthorizedMap =users.stream().collect(Collectors.groupingBy(WSNameValue :: getPersonId));
				}
			}
			if(manageSubHoldIdsWithoutIsAuthorized != null && !manageSubHoldIdsWithoutIsAuthorized.isEmpty()) {
				List<WSNameValue> users = manageSubHoldCategoryService.findBySubHoldsUsersRecordByRoles(manageSubHoldIdsWithoutIsAuthorized,academyLocationIds); 
				if (users != null && !users.isEmpty()) {
					manageSubHoldIdsWithoutIsAuthorizedMap =users.stream().collect(Collectors.groupingBy(WSNameValue :: getPersonId));
				}
			}
			
			Map<Long, List<ManageHoldModelForLoader>> manageSubHoldMap = new HashMap<>();
			if(manageSubHoldList != null && !manageSubHoldList.isEmpty()) {
				manageSubHoldMap = manageSubHoldList.stream().collect(Collectors.groupingBy(ManageHoldModelForLoader :: getSecondId));
			}
		for (WSNameValue model : manageHold) {		
			// A hold with no sub-holds gets an empty list here, so no applied-by row is written
			// for it; that differs from the sub-hold method, which writes a placeholder.
			List<ManageHoldModelForLoader> manageSubHolds = manageSubHoldMap != null && manageSubHoldMap.containsKey(model.getId()) ? manageSubHoldMap.get(model.getId()) : Collections.emptyList();

			for (ManageHoldModelForLoader manageSubHoldcat : manageSubHolds) {
				List<WSNameValue> users;
				
				// Boolean.TRUE.equals treats a null flag as false, matching how the ids were split
				// above, so each sub-hold reads the map its users were loaded into.
				if (Boolean.TRUE.equals(manageSubHoldcat.getCheck())) {
					users = manageSubHoldIdsWithIsAuthorizedMap != null && manageSubHoldIdsWithIsAuthorizedMap.containsKey(manageSubHoldcat.getId()) ?manageSubHoldIdsWithIsAuthorizedMap.get(manageSubHoldcat.getId()) : null;
				} else {
					users = manageSubHoldIdsWithoutIsAuthorizedMap != null && manageSubHoldIdsWithoutIsAuthorizedMap.containsKey(manageSubHoldcat.getId()) ?manageSubHoldIdsWithoutIsAuthorizedMap.get(manageSubHoldcat.getId()) : null;
				}
			
			
			XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
			Name namedhostelBuildingRow = xssfWorkBook.createName();
			
			// Example: hold "Fee Due", sub-hold code "F1" and value "Late" give "APP_Fee
			// DueF1/Late_MANAGESUNHOLD", which becomes "APP_Fee_DueF1_Late_MANAGESUNHOLD". This is
			// the hold cell's text followed by the sub-hold cell's "code/value" text.
			String replaceStr = "APP_" + model.getValue() + manageSubHoldcat.getCode() + "/" + manageSubHoldcat.getValue() + "_MANAGESUNHOLD";
									
   			for (String specialCharacter : SPECIAL_CHARACTERS) {
   				replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
   			}
			
			if (!namedhostelBuildingRow.getNameName().contains(replaceStr)) {
				namedhostelBuildingRow.setNameName(replaceStr);
			}
			if (users != null && !users.isEmpty()) {
			    XSSFCell lastCell = null;
			    // The bound stops before column index 16383; an xlsx sheet has 16,384 columns, so
			    // any users past that are left out of the row.
			    for (int i = 0; i < users.size() && i < 16383 ; i++) {
			        WSNameValue manageSubHoldsUsers = users.get(i);
			        String hostelBuildingForhideenSheet = manageSubHoldsUsers.getCode() + "/" + manageSubHoldsUsers.getValue();
			        lastCell = xhiddenSheetRow.createCell(i);
			        lastCell.setCellValue(hostelBuildingForhideenSheet);
			    }
			    // The range ends at the last user actually written, so it stays correct when the
			    // column bound has cut the list short.
			    namedhostelBuildingRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
			            + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1) + "");
			} else {
			    // No users for this sub-hold: a single-space cell keeps the name resolvable.
			    XSSFCell lastCellX = xhiddenSheetRow.createCell(0);
			    lastCellX.setCellValue(" ");
			    namedhostelBuildingRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
			            + CellReference.convertNumToColString(lastCellX.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1) + "");
			}
			// One row per sub-hold, so the counter advances inside the inner loop.
			hiddenSheetRowCount++;
			}
    	}
		}
	}


		/**
		 * Builds the whole template and returns the result of generateExcelFile. It is
		 * synchronized because the workbook, sheets, counter and lookup sets are instance fields
		 * that a second concurrent call would overwrite mid-build. isSchool is not read here.
		 */
		public synchronized String generate(List<WSStudentApplyHoldImportModel> studentsToConsider, Boolean isSchool){
			// Reset first so the hidden rows of this call start at row 0 and do not continue from
			// a previous call.
			hiddenSheetRowCount = 0;


				Long academeyLocationId = academiaHelper.getLoggedInAcademyLocationId();


			// Creating XSSF work book.
			xssfWorkBook = new XSSFWorkbook();

			// Creating new sheet1
			xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
			
			// Creating new sheet2
			xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");

			
			// Filters collected from the request models; null ids are skipped and duplicates are
			// kept. An empty program list switches both the configuration lookup and the student
			// lookup to the whole academy location.
			List<Long> programIds = new ArrayList<>();
			List<Long> batchIds = new ArrayList<>();
			List<Long> periodIds = new ArrayList<>();
			List<Long> seatTypeIds = new ArrayList<>();
			List<StudentApplyHoldLoaderModel> studentDetailModels = null;
			
			for(WSStudentApplyHoldImportModel model : studentsToConsider) {
				if(model.getProgramId() != null) {
					programIds.add(model.getProgramId());
				}
				if(model.getBatchId() != null) {
					batchIds.add(model.getBatchId());
				}
				if(model.getPeriodId() != null) {
					periodIds.add(model.getPeriodId());
				}
				if(model.getSeatTypeId() != null) {
					seatTypeIds.add(model.getSeatTypeId());
				}
			}
			
			// Order matters: the first call fills the hold fields the next two read, and all three
			// must run after both sheets exist because they write into the hidden sheet and create
			// names on the workbook.
			addALLMangeHoldHiddenSheet(programIds,batchIds,academeyLocationId,seatTypeIds);
			addALLMangeSubHoldToHiddenSheet();
			addALLMangeSubHoldApplyByUsersToHiddenSheet();
											        
			
			// Row 0 is the header; student rows start at 1 and validations cover rows from 1
			// upward.
			XSSFRow headerRow = xssfEntrySheet.createRow(0);
			headerRow.setHeightInPoints(31.0f);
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

			// One map is keyed by header label and gives the header's mandatory and visible flags;
			// the other maps header codes to labels. Headers are therefore handled by label from
			// here on.
			Map<String, LoaderHeader> loaderHeaderLabelMap = loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(false, IMPORT_UTILITY_MASTER_CODE);
			Map<String, String> loaderCodeLabelMap = loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(false, IMPORT_UTILITY_MASTER_CODE);
		    
			// Column order is fixed: ID 0, name 1, program 2, batch 3, seat type 4, hold 5,
			// sub-hold 6, applied date 7, applied by 8, reason 9. The relative RC offsets in the
			// validation formulas rely on this order, so reordering it breaks the drop-downs.
			String[] headerSheet = {
					 loaderCodeLabelMap.get(STUDENT_ID_HEADER), loaderCodeLabelMap.get(STUDENT_NAME_HEADER),loaderCodeLabelMap.get(PROGRAM_HEADER), loaderCodeLabelMap.get(BATCH_HEADER), 
					 loaderCodeLabelMap.get(SEAT_TYPE_HEADER), loaderCodeLabelMap.get(MANAGE_HOLD_HEADER), loaderCodeLabelMap.get(MANAGE_SUB_HOLD_HEADER),
					 loaderCodeLabelMap.get(APPLIED_DATE_HEADER), loaderCodeLabelMap.get(APPLIED_BY_HEADER), loaderCodeLabelMap.get(REASON_TO_APPLY_HOLD_HEADER)
			}; 
			int headerColumn = 0 ;
			XSSFCell cell = null;
			int firstRow = 1;
			// Validations are applied from row 1 to row 65536 (zero-based) of the column, covering
			// entries well beyond the pre-filled students.
			int lastRow = 65536;
			 // Moves in step with headerColumn - 1 and is the index used to hide columns.
			 int columnCount = 0;
			
			for (String headers : headerSheet) {
				LoaderHeader loaderHeader = loaderHeaderLabelMap.get(headers);	
				cell = headerRow.createCell(headerColumn++);
				cell.setCellValue(headers);

				// validations
				XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);
				XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
				// Headers without a LoaderHeader record keep their text but get no style and are
				// never hidden.
				if(loaderHeader != null) {
					// Mandatory headers get a coral fill with white bold text; optional ones a
					// white fill with black bold text.
					if(loaderHeader.getIsMandatory()) {
						xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
						xssfCellStyle.setFont(headerFont);
					}else {
						xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
						xssfCellStyle.setFont(headerNonMandatoryFont);
					}
					if(!loaderHeader.getIsVisible()) {
						xssfEntrySheet.setColumnHidden(columnCount, true);
					}
					xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
					xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
					xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
				    xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
					xssfCellStyle.setBorderBottom(BorderStyle.THIN);
					xssfCellStyle.setWrapText(true);
					cell.setCellStyle(xssfCellStyle);
				}	
    			// Hold column: the formula text joins "pro_" with the program, batch and seat-type
    			// cells of the same row, three, two and one columns to the left. The program cell
    			// carries "name//code", matching how the configuration names were built.
    			if (headers.equalsIgnoreCase(loaderCodeLabelMap.get(MANAGE_HOLD_HEADER))) {
					String validationStr = createValidation("\"pro_\",INDIRECT(\"RC[-3]\",0),INDIRECT(\"RC[-2]\",0),INDIRECT(\"RC[-1]\",0),\"_SEATTYPE\"");
					DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(validationStr);
					CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, headerColumn - 1, headerColumn - 1);
					DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
					xssfEntrySheet.addValidationData(dv);
    			}
    		   
			   // Sub-hold column: joins "HOLD_", the hold cell one column to the left, and
			   // "_subHold", matching the rows from addALLMangeSubHoldToHiddenSheet.
			   if (headers.equalsIgnoreCase(loaderCodeLabelMap.get(MANAGE_SUB_HOLD_HEADER))) {
					String validationStr = createValidation("\"HOLD_\",INDIRECT(\"RC[-1]\",0),\"_subHold\"");
					DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(validationStr);
					CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, headerColumn - 1, headerColumn - 1);
					DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
					xssfEntrySheet.addValidationData(dv);
			   }
			   
				// Applied-by column: joins "APP_", the hold cell three columns to the left and the
				// sub-hold cell two to the left, and "_MANAGESUNHOLD", matching the rows from
				// addALLMangeSubHoldApplyByUsersToHiddenSheet.
				if (headers.equalsIgnoreCase(loaderCodeLabelMap.get(APPLIED_BY_HEADER))) {
					String validationStr = createValidation("\"APP_\",INDIRECT(\"RC[-3]\",0),INDIRECT(\"RC[-2]\",0),\"_MANAGESUNHOLD\"");
					DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(validationStr);
					CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, headerColumn - 1, headerColumn - 1);
					DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
					xssfEntrySheet.addValidationData(dv);
			   }
				columnCount++;
				// Sheet index 1 is hiddenDataSheet, the second sheet created; VERY_HIDDEN keeps it
				// out of Excel's unhide list while its named ranges still serve the drop-downs.
				xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
			}	
			
			// Students are fetched with the same filters used for the hold lists, or for the whole
			// logged-in location when no program was given.
			if(!programIds.isEmpty()) {
			studentDetailModels = studentService.fetchTheListofPersonsForImportUtiltyForApplyHold(programIds, batchIds, periodIds,seatTypeIds);
			}else {
				Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
				studentDetailModels = studentService.fetchTheStudentsForStudentUpdateByImportUtilityForApplyHold(academyLocationId);
			}

			// A single style object is shared by all pre-filled cells rather than created per
			// cell.
			XSSFCellStyle xssfCell = xssfWorkBook.createCellStyle();
			xssfCell.setFillBackgroundColor(IndexedColors.LIGHT_TURQUOISE.index);

			XSSFFont cellFont = xssfWorkBook.createFont();
			cellFont.setFontHeightInPoints((short) 8);
			cellFont.setFontName("sans-serif");
			cellFont.setColor(IndexedColors.BLACK.getIndex());
			cellFont.setBold(false);
			cellFont.setItalic(false);
			xssfCell.setFont(cellFont);
			
			// Student rows start right below the header; the loop creates a cell for every header
			// column, but only the five identity columns receive a value and style, leaving hold,
			// sub-hold, date, applied-by and reason blank for the user.
			int studentRowNum = 1;
			if(studentDetailModels != null && !studentDetailModels.isEmpty()){
				for(StudentApplyHoldLoaderModel studentRec : studentDetailModels) {
					XSSFRow studentROW = xssfEntrySheet.createRow(studentRowNum++);
					int columnNum = 0;
					for(String columns : headerSheet) {
						XSSFCell cell1 = studentROW.createCell(columnNum++);
						if(columns.equalsIgnoreCase(loaderCodeLabelMap.get(STUDENT_ID_HEADER))) {
							cell1.setCellValue(studentRec.getStudentCode());
							cell1.setCellStyle(xssfCell);
						}
						if(columns.equalsIgnoreCase(loaderCodeLabelMap.get(STUDENT_NAME_HEADER))) {
							cell1.setCellValue(studentRec.getStudentName());
							cell1.setCellStyle(xssfCell);
						}
						if(columns.equalsIgnoreCase(loaderCodeLabelMap.get(PROGRAM_HEADER))) {
							// Written as "name//code" so that this text, read by the hold column's
							// INDIRECT, lines up with the "pro_" name built for the configuration.
							cell1.setCellValue(studentRec.getProgramName() + "//" + studentRec.getProgramCode());
							cell1.setCellStyle(xssfCell);
						}
						if(columns.equalsIgnoreCase(loaderCodeLabelMap.get(BATCH_HEADER))) {
							cell1.setCellValue(studentRec.getBatchName());
							cell1.setCellStyle(xssfCell);
						}
						if(columns.equalsIgnoreCase(loaderCodeLabelMap.get(SEAT_TYPE_HEADER))) {
							cell1.setCellValue(studentRec.getSeatTypeName());
							cell1.setCellStyle(xssfCell);
						}
					}
				}
			}
			 // Sets the hidden sheet's visibility once more after all rows are written, just
			 // before the file is produced.
			 xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
			 return generateExcelFile("StudentApplyHoldTempalte", xssfWorkBook);
			}

}
