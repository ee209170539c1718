/*
 * Builds the Excel workbook that users fill in to load hostel room allotments for an academy
 * location. generate creates two sheets and calls the add methods in a fixed order. Each add
 * method writes one or more rows on the hidden sheet, registers a workbook name over each row and
 * advances the shared hiddenSheetRowCount. The entry sheet then gets a header row labelled from
 * the loader-header maps, list validations pointing at those names (directly, or through INDIRECT
 * formulas that rebuild a name from cells to the left), and rows pre-filled with existing
 * allotments. The workbook, both sheets and the row counter are instance fields, so the add
 * methods work only after generate has set them, and generate is synchronized.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.enumeration.AllotmentStatus;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.HostelBed;
import in.oblaro.academia.server.entity.HostelBuilding;
import in.oblaro.academia.server.entity.HostelFloor;
import in.oblaro.academia.server.entity.HostelRoom;
import in.oblaro.academia.server.entity.HostelRoomAllotment;
import in.oblaro.academia.server.entity.HostelRoomType;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.UsersGroup;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.DroolBatchMappingService;
import in.oblaro.academia.server.service.HostelBedService;
import in.oblaro.academia.server.service.HostelBuildingService;
import in.oblaro.academia.server.service.HostelFloorService;
import in.oblaro.academia.server.service.HostelRoomService;
import in.oblaro.academia.server.service.HostelRoomTypeService;
import in.oblaro.academia.server.service.HostelService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.UserGroupService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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
 * A Spring component, and so by default one instance shared by all callers. It relies on the
 * inherited createValidation to build the dependent list formulas and on generateExcelFile to turn
 * the finished workbook into the returned String.
 */
@Component
public class HostelAllocationTemplateGenerator extends CommonLoaderTemplate {
    /**
     * Absolute reference prefix for column A of the hidden sheet. Each add method appends a
     * one-based row number, then ":$", the last column's letters, "$" and the row again. With
     * hiddenSheetRowCount 0 and three values written, the result is hiddenDataSheet!$A$1:$C$1.
     */
    private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";

    @Autowired
    private HostelService hostelService;

    @Autowired
    private HostelBuildingService hostelBuildingService;

    @Autowired
    private HostelRoomTypeService hostelRoomTypeService;

    @Autowired
    private UserGroupService userGroupService;

    @Autowired
    private HostelBedService hostelBedService;

    @Autowired
    private HostelFloorService hostelFloorService;

    @Autowired
    private HostelRoomService hostelRoomService;

    @Autowired
    private StaffService staffService;

    @Autowired
    private AcademiaHelper academiaHelper;


    /**
     * Queried with the code AU_HOSTEL_APPLICATION_RULE in three places. A non-empty result
     * switches the bed ranges to per-student names, picks the matching bed validation formula and
     * adds a second pass of pre-filled allotment rows.
     */
    @Autowired
    DroolBatchMappingService droolBatchMappingService;

    @Autowired
    private StudentService studentService;

    @Autowired
    private AcademyLocationService academyLocationService;

    @Autowired
    private LoaderHeaderService loaderHeaderService;


    private static final String UNDERSCORE = "_";

    /**
     * Each of these strings is replaced by UNDERSCORE when a hostel, building, floor or room value
     * is turned into a workbook name. The regex that follows then turns whitespace, slashes,
     * backslashes, brackets, braces, dots, commas, semicolons and colons into underscores as well.
     */
    private static final String[] SPECIAL_CHARACTERS = {" ", "/", "'", "-", "(", ")", "@", "+", "$", "#", "`", "=", "^",
            "*", ".", ",", "&", "!"};
    /**
     * This is the zero-based index of the next free row on the hidden sheet, shared by all the add
     * methods. It is reset at the start of generate. Each range points at the row actually written.
     */
    int hiddenSheetRowCount = 0;
    /**
     * Recreated at the start of every generate call and read by every add method, so a call's
     * workbook is never mixed with an earlier one.
     */
    private XSSFWorkbook xssfWorkBook = null;
    private XSSFSheet xssfEntrySheet = null;
    /**
     * Created second, so it is sheet index 1, the index that generate later marks VERY_HIDDEN.
     */
    private XSSFSheet xhiddenDataSheet = null;
    /**
     * Used for the display format of the allotment and check-in date columns and for formatting
     * the dates written into the pre-filled rows as text.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd";
    private static final String ROOMTYPES = "roomtypes";
    private static final String ALLOTMENTSTATUS = "allotmentstatus";
    private static final String USERTYPE = "userType";
    private static final String ALLOTMENT_BY = "allotmentby";

    // Headers
    private static final String HOSTEL_HEADER = "HOSTEL_HEADER";
    private static final String BUILDING_HEADER = "BUILDING_HEADER";
    private static final String FLOOR_HEADER = "FLOOR_HEADER";
    private static final String ROOM_HEADER = "ROOM_HEADER";

    /**
     * These codes are keys into the loader label maps. HOSTEL_HEADER, ROOM_TYPE_HEADER,
     * USER_TYPE_HEADER, ALLOTMENT_STATUS_HEADER and ALLOTMENT_BY_HEADER are also the names given
     * to hidden-sheet ranges, so the same string must serve both uses.
     */
    private static final String ROOM_TYPE_HEADER = "ROOM_TYPE_HEADER";
    private static final String USER_TYPE_HEADER = "USER_TYPE_HEADER";
    private static final String STUDENTID_OR_USERID_HEADER = "STUDENTID_OR_USERID_HEADER";
    private static final String FIRST_NAME_HEADER = "FIRST_NAME_HEADER";
    private static final String MIDDLE_NAME_HEADER = "MIDDLE_NAME_HEADER";
    private static final String LAST_NAME_HEADER = "LAST_NAME_HEADER";
    private static final String NAME_HEADER = "NAME_HEADER";
    private static final String ALLOTMENT_STATUS_HEADER = "ALLOTMENT_STATUS_HEADER";
    private static final String BED_NO_HEADER = "BED_NO_HEADER";
    private static final String ALLOTMENT_DATE_HEADER = "ALLOTMENT_DATE_HEADER";
    private static final String CHECK_IN_DATE_HEADER = "CHECK_IN_DATE_HEADER";
    private static final String ACADEMYLOCATION_ID_HEADER = "ACADEMYLOCATION_ID_HEADER";
    private static final String ALLOTMENT_BY_HEADER = "ALLOTMENT_BY_HEADER";

    private static final String REMARK_HEADER = "REMARK_HEADER";
    /**
     * Column that carries the id of an existing allotment in pre-filled rows. generate hides it on
     * the entry sheet.
     */
    private static final String HOSTEL_ROOM_ALLOTMENT_ID = "HOSTEL_ROOM_ALLOTMENT_ID";

    private static final String EXPECTED_CHECK_OUT_DATE_HEADER = "EXPECTED_CHECK_OUT_DATE_HEADER";
    private static final String FINANCIAL_CHECK_IN_DATE_HEADER = "FINANCIAL_CHECK_IN_DATE_HEADER";
    private static final String EXPECTED_FINANCIAL_CHECK_OUT_DATE_HEADER = "EXPECTED_FINANCIAL_CHECK_OUT_DATE_HEADER";

    /**
     * Loader code passed to both loaderHeaderService lookups, selecting the header labels for this
     * template.
     */
    private final static String IMPORT_UTILITY_MASTER_CODE = "hostelallocation";


    /**
     * Writes every hostel value of the location on one hidden row and names that row
     * HOSTEL_HEADER, the list behind the entry sheet's hostel drop-down. It must run after
     * generate has created the workbook and sheets; otherwise xhiddenDataSheet is still null.
     */
    public void addALLHostelsToHiddenSheet(Long academyLocationId) {
        List<NameValueModel> nameValues = hostelService.findHostelCodeNameValues(academyLocationId, null);

        // The row index is read before the loop and the range is computed from it, so the counter
        // must only move after the name's formula is set.
        XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
        Name namedhostelRow = xssfWorkBook.createName();
        namedhostelRow.setNameName(HOSTEL_HEADER);
        XSSFCell lastCell = null;
        // An empty list goes to the else branch, because lastCell would stay null and the range
        // end could not be computed.
        if (nameValues.size() > 0) {
            for (int i = 0; i < nameValues.size(); i++) {
                NameValueModel nameValueModel = nameValues.get(i);
                String hostelForhideenSheet = nameValueModel.getValue();

                lastCell = xhiddenSheetRow.createCell(i);
                lastCell.setCellValue(hostelForhideenSheet);

            }
            // The range ends at the last written cell's column. With five hostels on hidden row 2
            // (zero-based), convertNumToColString(4) gives E and the name covers
            // hiddenDataSheet!$A$3:$E$3.
            namedhostelRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1)
                    + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
        } else {
            // With no values a single blank cell is written, so the name still refers to one
            // written cell, hiddenDataSheet!$A$n:$A$n for the current row n.
            XSSFCell lastCellX = xhiddenSheetRow.createCell(0);
            lastCellX.setCellValue(" ");
            namedhostelRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1)
                    + ":$" + CellReference.convertNumToColString(lastCellX.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
        }
        // One row per call, so the next add method starts on the following row.
        ++hiddenSheetRowCount;


    }

    /**
     * Writes one hidden row per hostel, holding that hostel's building values, and names it from
     * the hostel value so the building column's INDIRECT formula can find it by the hostel chosen
     * on the entry sheet.
     */
    private void addALLHostelBuildingToHiddenSheet(Long academyLocationId) {
        List<NameValueModel> hosetlModels = hostelService.findHostelCodeNameValues(academyLocationId, null);
        for (NameValueModel model : hosetlModels) {
            // Hostels are read again here rather than passed in, so this loop covers the same
            // hostels as addALLHostelsToHiddenSheet only if the service returns the same list for
            // the same location.
            List<NameValueModel> hostelBuildingModel = hostelBuildingService.findHostelBuildingCodeNameValues(model.getId(), null, null);
            XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
            Name namedhostelBuildingRow = xssfWorkBook.createName();
            // The name prefix HOSTEL_ and the suffix _buildings set below must match the literal
            // pieces in the building column's validation formula in generate.
            String replaceStr = "HOSTEL_" + model.getValue();
            for (String specialCharacter : SPECIAL_CHARACTERS) {
                replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);

            }
            // Trace for a hostel value "Boys Hostel (A)": the loop gives HOSTEL_Boys_Hostel__A_,
            // this regex finds nothing left to change, and the name becomes
            // HOSTEL_Boys_Hostel__A__buildings.
            replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", "_");
            // Each hostel gets its own name, so the hidden sheet has one building row per hostel,
            // in the service's hostel order.
            namedhostelBuildingRow.setNameName(replaceStr + "_buildings");
            if (hostelBuildingModel.size() > 0) {
                XSSFCell lastCell = null;
                for (int i = 0; i < hostelBuildingModel.size(); i++) {
                    NameValueModel nameValueModel = hostelBuildingModel.get(i);
                    String hostelBuildingForhideenSheet = nameValueModel.getValue();

                    lastCell = xhiddenSheetRow.createCell(i);
                    lastCell.setCellValue(hostelBuildingForhideenSheet);

                }
                namedhostelBuildingRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1)
                        + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
            } else {
                XSSFCell lastCellX = xhiddenSheetRow.createCell(0);
                lastCellX.setCellValue(" ");
                namedhostelBuildingRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1)
                        + ":$" + CellReference.convertNumToColString(lastCellX.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
            }
            ++hiddenSheetRowCount;
        }

    }

    /**
     * Writes one hidden row per hostel and building pair and names it BUILDING_ plus both values
     * joined with no separator, plus _floors. The floor column's formula rebuilds this name from
     * the hostel and building cells.
     */
    private void addALLBuildingFloorToHiddenSheet(Long academyLocationId) {
        List<NameValueModel> hosetlModels = hostelService.findHostelCodeNameValues(academyLocationId, null);
        for (NameValueModel model : hosetlModels) {
            List<NameValueModel> hostelBuildingModel = hostelBuildingService.findHostelBuildingCodeNameValues(model.getId(), null, null);
            for (NameValueModel buildingModel : hostelBuildingModel) {
                // The values listed on this row come from findHostelBuildingCodeNameValues called
                // with this building's id.
                List<NameValueModel> buildingModels = hostelBuildingService.findHostelBuildingCodeNameValues(buildingModel.getId(), null, null);
                XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
                Name namedBuildingFloorRow = xssfWorkBook.createName();
                // The hostel value and building value are joined directly. A hostel "H1" with
                // building "B2" becomes BUILDING_H1B2, then BUILDING_H1B2_floors after the suffix.
                String replaceStr = "BUILDING_" + model.getValue() + "" + buildingModel.getValue();
                for (String specialCharacter : SPECIAL_CHARACTERS) {
                    replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);

                }
                replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", "_");
                namedBuildingFloorRow.setNameName(replaceStr + "_floors");


                // Same fallback as the other lists: no values gives a single blank cell in column
                // A and a one-cell range.
                if (buildingModels.size() > 0) {
                    XSSFCell lastCell = null;
                    for (int i = 0; i < buildingModels.size(); i++) {
                        NameValueModel nameValueModel = buildingModels.get(i);
                        String buildingFloorForhideenSheet = nameValueModel.getValue();

                        lastCell = xhiddenSheetRow.createCell(i);
                        lastCell.setCellValue(buildingFloorForhideenSheet);

                    }
                    namedBuildingFloorRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1)
                            + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
                } else {
                    XSSFCell lastCellX = xhiddenSheetRow.createCell(0);
                    lastCellX.setCellValue(" ");
                    namedBuildingFloorRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1)
                            + ":$" + CellReference.convertNumToColString(lastCellX.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
                }

                // Advanced once per pair, so the rows follow the nested loop order, all buildings
                // of the first hostel before the second hostel.
                ++hiddenSheetRowCount;
            }
        }


    }

    /**
     * Writes one hidden row per hostel, building and floor triple, named FLOOR_ plus the three
     * values joined with no separator, plus _rooms. The room column's formula reads the hostel,
     * building and floor cells to rebuild this name.
     */
    private void addALLfloorRoomsToHiddenSheet(Long academyLocationId) {
        List<NameValueModel> hosetlModels = hostelService.findHostelCodeNameValues(academyLocationId, null);
        for (NameValueModel model : hosetlModels) {
            List<NameValueModel> hostelBuildingModel = hostelBuildingService.findHostelBuildingCodeNameValues(model.getId(), null, null);
            for (NameValueModel buildingModel : hostelBuildingModel) {
                List<NameValueModel> buildingFloorModels = hostelBuildingService.findHostelBuildingCodeNameValues(buildingModel.getId(), null, null);

                for (NameValueModel floorModel : buildingFloorModels) {
                    // Each level of the nesting is filled by findHostelBuildingCodeNameValues,
                    // called with the id of the item one level up.
                    List<NameValueModel> floorRoomModels = hostelBuildingService.findHostelBuildingCodeNameValues(floorModel.getId(), null, null);
                    XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
                    Name namedfloorRoomRow = xssfWorkBook.createName();
                    // For hostel "H1", building "B2" and floor "F0" this gives FLOOR_H1B2F0, and
                    // the name FLOOR_H1B2F0_rooms once the suffix is added.
                    String replaceStr = "FLOOR_" + model.getValue() + "" + buildingModel.getValue() + "" + floorModel.getValue();
                    for (String specialCharacter : SPECIAL_CHARACTERS) {
                        replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);

                    }
                    replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", "_");
                    namedfloorRoomRow.setNameName(replaceStr + "_rooms");
                    if (floorRoomModels.size() > 0) {
                        XSSFCell lastCell = null;
                        for (int i = 0; i < floorRoomModels.size(); i++) {
                            NameValueModel nameValueModel = floorRoomModels.get(i);
                            String floorRoomForhideenSheet = nameValueModel.getValue();

                            lastCell = xhiddenSheetRow.createCell(i);
                            lastCell.setCellValue(floorRoomForhideenSheet);

                        }
                        namedfloorRoomRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1)
                                + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
                    } else {
                        XSSFCell lastCellX = xhiddenSheetRow.createCell(0);
                        lastCellX.setCellValue(" ");
                        namedfloorRoomRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1)
                                + ":$" + CellReference.convertNumToColString(lastCellX.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
                    }

                    ++hiddenSheetRowCount;
                }
            }
        }


    }

    /**
     * Writes the room type of every HostelRoomType from findAll on one row named ROOM_TYPE_HEADER,
     * which backs the room type drop-down.
     */
    private void addALLRoomTypesToHiddenSheet() {
        List<HostelRoomType> hostelRoomTypeList = hostelRoomTypeService.findAll();
        XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
        Name namedhostelBedRow = xssfWorkBook.createName();
        namedhostelBedRow.setNameName(ROOM_TYPE_HEADER);
        if (hostelRoomTypeList.size() > 0) {
            XSSFCell lastCell = null;
            for (int i = 0; i < hostelRoomTypeList.size(); i++) {
                String hostelRoomtypeForhideenSheet = hostelRoomTypeList.get(i).getRoomType();
                lastCell = xhiddenSheetRow.createCell(i);
                lastCell.setCellValue(hostelRoomtypeForhideenSheet);

            }
            namedhostelBedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1)
                    + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));

        } else {
            XSSFCell lastCellX = xhiddenSheetRow.createCell(0);
            lastCellX.setCellValue(" ");
            namedhostelBedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1)
                    + ":$" + CellReference.convertNumToColString(lastCellX.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
        }
        ++hiddenSheetRowCount;

    }

    /**
     * Writes the bed lists used by the bed column. Each room is visited hostel by hostel, building
     * by building and floor by floor, and the drool rule lookup decides whether a room gets one
     * range per student allotment or a single range named from the room alone.
     */
    private void addALLBedsToHiddenSheet(Long academyLocationId) {

        // Unlike the other add methods, hostels here come from findHostelByAcademyLocationId, and
        // buildings, floors and rooms come from their own services.
        List<NameValueModel> hostelNameValue = hostelService.findHostelByAcademyLocationId(academyLocationId);
        List<Long> academyLocationIds = new ArrayList<>();
        // Allotment list passed an empty id list plus the location id; it is read only in the rule
        // branch, where every room is paired with every allotment in this list.
        List<HostelRoomAllotment> list = hostelService.findHostelUserWiseInAlltoed(academyLocationIds, academyLocationId);
        WSNameValue studentSeatType = null;
        List<HostelBed> hostelBedsList = new ArrayList<>();
        List<Object[]> list1 = null;
        // studentName remembers the rule-branch names and namedhostelBedRowMap the plain-branch
        // names. Both live for the whole method, so a name is written at most once across all
        // hostels, buildings and floors.
        Set<String> studentName = new HashSet<>();
        Map<String, String> namedhostelBedRowMap = new HashMap<>();

        for (NameValueModel model : hostelNameValue) {

            List<HostelBuilding> hostelBuildingList = hostelBuildingService.findHostelBuildingsByHostelId(model.getId());

            for (HostelBuilding hostelBuilding : hostelBuildingList) {
                List<HostelFloor> hostelFloorsList = hostelFloorService.findHostelFloorsByBuildingId(hostelBuilding.getId());

                for (HostelFloor hostelFloor : hostelFloorsList) {
                    List<HostelRoom> hostelRoomList = hostelRoomService.findHostelRoomsByFloorId(hostelFloor.getId());
                    for (HostelRoom hostelRoom : hostelRoomList) {
                        // The rule lookup runs once per room, so every room takes the branch
                        // chosen by the mapping's state at that moment.
                        if (!droolBatchMappingService.findByDroolCode("AU_HOSTEL_APPLICATION_RULE").isEmpty()) {
                            // one bed list per room and student, filtered by the student's seat type
                            for (HostelRoomAllotment std : list) {
                                if (std.getStudent() != null) {
                                    // Allotments without a student, or whose student has no seat
                                    // type, get no range.
                                    studentSeatType = studentService.findStudentSeatType(std.getStudent().getId());
                                    if (studentSeatType != null) {
                                        // The row is created before the duplicate check. If the
                                        // name was already seen, nothing is written and the
                                        // counter is not advanced, so the next createRow call uses
                                        // the same index.
                                        XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
                                        // With the rule active, the range name is "beds_", then
                                        // the room resource name followed by the student's print
                                        // name, then "_beds".
                                        String replaceStr = hostelRoom.getResource().getName() + std.getStudent().getPrintName();

                                        for (String specialCharacter : SPECIAL_CHARACTERS) {
                                            replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);

                                        }
                                        replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", "_");

                                        // Duplicate names are skipped here, so a second allotment
                                        // for the same student in the same room does not create a
                                        // second range.
                                        if (!studentName.contains(replaceStr)) {

                                            Name namedhostelBedRow = xssfWorkBook.createName();
                                            namedhostelBedRow.setNameName("beds_" + replaceStr + "_beds");
                                            studentName.add(replaceStr);
                                            XSSFCell lastCell = null;
                                            // Available beds for this room limited to the
                                            // student's seat type. Each result is an Object array
                                            // whose first element is read as the HostelBed.
                                            list1 = hostelBedService.findAvailableBeds(hostelRoom.getId(), studentSeatType.getId());
                                            if (list1.size() > 0) {
                                                // i counts only the cells actually written, so null
                                                // beds leave no gaps. Results holding a bed, null
                                                // and another bed produce cells A and B, and the
                                                // range ends at B.
                                                int i = 0;
                                                for (Object[] bed : list1) {
                                                    HostelBed hostelBed = (HostelBed) bed[0];
                                                    if (hostelBed != null) {
                                                        lastCell = xhiddenSheetRow.createCell(i++);
                                                        lastCell.setCellValue(hostelBed.getBedNumber());
                                                    }

                                                }
                                                namedhostelBedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1)
                                                        + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
                                                ++hiddenSheetRowCount;
                                            } else {
                                                // A room and student pair with no available beds
                                                // gets its range on the empty first cell of its row.
                                                namedhostelBedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
                                                ++hiddenSheetRowCount;
                                            }
                                        }
                                    }
                                }

                            }
                        } else {
                            hostelBedsList = hostelBedService.findAvailableBeds(hostelRoom.getId());
                            // In the plain branch the name comes from the room's resource name
                            // alone, sanitized in the same way as the other names, then wrapped as
                            // beds_ plus that string plus _beds.
                            String replaceStr = hostelRoom.getResource().getName();
                            for (String specialCharacter : SPECIAL_CHARACTERS) {
                                replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);

                            }
                            replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", "_");

                            // A range is written only the first time a sanitized room name
                            // appears. Rooms whose names sanitize to the same string do not get a
                            // second range with that name.
                            if (namedhostelBedRowMap.containsKey(replaceStr)) {
                                continue;
                            }
                            // Key and value are the same sanitized string, and the value is what
                            // goes into the name, for example beds_Room_101_beds for a room named
                            // "Room 101".
                            namedhostelBedRowMap.put(replaceStr, replaceStr);
                            XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
                            Name namedhostelBedRow = xssfWorkBook.createName();
                            namedhostelBedRow.setNameName("beds_" + namedhostelBedRowMap.get(replaceStr) + "_beds");

                            // An empty bed list gets the usual single blank cell in column A, so
                            // every room in this branch has a one-cell range or longer.
                            if (hostelBedsList.size() > 0) {
                                XSSFCell lastCell = null;
                                for (int i = 0; i < hostelBedsList.size(); i++) {
                                    HostelBed hostelBed = hostelBedsList.get(i);
                                    String hostelBedForhideenSheet = hostelBed.getBedNumber();
                                    lastCell = xhiddenSheetRow.createCell(i);
                                    lastCell.setCellValue(hostelBedForhideenSheet);

                                }
                                namedhostelBedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1)
                                        + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
                                hostelBedsList.clear();
                            } else {
                                XSSFCell lastCellX = xhiddenSheetRow.createCell(0);
                                lastCellX.setCellValue(" ");
                                namedhostelBedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1)
                                        + ":$" + CellReference.convertNumToColString(lastCellX.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
                            }
                            ++hiddenSheetRowCount;
                        }
                    }

                }
            }

        }
    }


    /**
     * Writes the allotment status list. It holds only the code name of AllotmentStatus.CHECKED_IN,
     * so the status drop-down offers that single value on hidden range $A$n:$A$n.
     */
    private void addALLHotselAllotmentStatusToHiddenSheet() {
        XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
        Name namedallotmentStatusRow = xssfWorkBook.createName();
        namedallotmentStatusRow.setNameName(ALLOTMENT_STATUS_HEADER);
        int i = 0;
        XSSFCell lastCell = null;
        String allotmentStatusForhideenSheet = AllotmentStatus.CHECKED_IN.getCodeName();

        lastCell = xhiddenSheetRow.createCell(i);
        lastCell.setCellValue(allotmentStatusForhideenSheet);

        namedallotmentStatusRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1)
                + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
        ++hiddenSheetRowCount;
    }

    /**
     * Writes the group name of every group from findAllExceptSystemUsers on one row named
     * USER_TYPE_HEADER, backing the user type drop-down.
     */
    private void addALLUserTypesToHiddenSheet() {
        List<UsersGroup> usersGroupsList = userGroupService.findAllExceptSystemUsers();
        XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
        Name namedusergroupRow = xssfWorkBook.createName();
        namedusergroupRow.setNameName(USER_TYPE_HEADER);
        if (usersGroupsList.size() > 0) {
            XSSFCell lastCell = null;
            for (int i = 0; i < usersGroupsList.size(); i++) {
                UsersGroup usersGroup = usersGroupsList.get(i);
                String userGroupForhideenSheet = usersGroup.getUserGroupName();
                lastCell = xhiddenSheetRow.createCell(i);
                lastCell.setCellValue(userGroupForhideenSheet);

            }
            namedusergroupRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1)
                    + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));

        } else {
            XSSFCell lastCellX = xhiddenSheetRow.createCell(0);
            lastCellX.setCellValue(" ");
            namedusergroupRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1)
                    + ":$" + CellReference.convertNumToColString(lastCellX.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
        }
        ++hiddenSheetRowCount;
    }


    /**
     * Writes the staff list for the allotment-by drop-down. generate passes the logged-in academy
     * location id here, not the location the template is built for.
     */
    private void addALLAllotmentByToHiddenSheet(Long academyLocationId) {
        List<Staff> staffs = staffService.findUsersBasedOnAcademyLocation(academyLocationId);
        XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
        Name approverRow = xssfWorkBook.createName();
        approverRow.setNameName(ALLOTMENT_BY_HEADER);
        // Unlike the other lists, no placeholder cell is written when there are no staff. The name
        // then refers to the empty first cell of its row.
        if (staffs != null && staffs.size() > 0) {
            XSSFCell lastCell = null;
            for (int i = 0; i < staffs.size(); i++) {
                Staff staff = staffs.get(i);
                // Each entry is the staff code, a slash and the print name, so a staff member with
                // code S01 and print name "A B" is listed as S01/A B.
                String approverhideenSheet = staff.getCode() + "/" + staff.getPrintName();

                lastCell = xhiddenSheetRow.createCell(i);
                lastCell.setCellValue(approverhideenSheet);

            }
            approverRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1)
                    + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));

        } else {
            approverRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
        }
        ++hiddenSheetRowCount;
    }


    /**
     * Builds the hostel allocation loader workbook: a hidden sheet with the named lists used by the
     * drop-downs and an entry sheet pre-filled with the existing allotments.
     */
    public synchronized String generate(Long academyLocationId) {
        // Set to zero on every call, so a new workbook's hidden rows start at row 0 whatever the
        // previous call wrote.
        hiddenSheetRowCount = 0;

        // Sheet order matters: EntrySheet is index 0 and hiddenDataSheet is index 1, the index
        // hidden further down.
        xssfWorkBook = new XSSFWorkbook();
        xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
        xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");
        // alId is the logged-in location. It feeds the allotment-by list, the first pass of
        // pre-filled rows and their academy id cells, while academyLocationId drives the other
        // lists, the labels and the second pass.
        Long alId = academiaHelper.getLoggedInAcademyLocationId();
        // The call order fixes the row layout of the hidden sheet: hostels on row 0, then
        // building, floor and room rows, then room types, beds, status, user types and staff.
        // Names point at whatever row each call wrote, so reordering moves rows but keeps names
        // matched.
        addALLHostelsToHiddenSheet(academyLocationId);
        addALLHostelBuildingToHiddenSheet(academyLocationId);
        addALLBuildingFloorToHiddenSheet(academyLocationId);
        addALLfloorRoomsToHiddenSheet(academyLocationId);
        addALLRoomTypesToHiddenSheet();
        addALLBedsToHiddenSheet(academyLocationId);
        addALLHotselAllotmentStatusToHiddenSheet();
        addALLUserTypesToHiddenSheet();
        addALLAllotmentByToHiddenSheet(alId);

        AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
        String terminology = academyLocation.getTerminology().getCodeName();
        // The location's terminology code name is compared with School, ignoring case, and the
        // result chooses which label set both loader-header lookups return.
        boolean isSchool = "School".equalsIgnoreCase(terminology);

        // loaderHeaderLabelMap is keyed by label text and gives the LoaderHeader with its
        // mandatory and visible flags. loaderCodeLabelMap maps each header code to its label.
        Map<String, LoaderHeader> loaderHeaderLabelMap = loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(
                isSchool, IMPORT_UTILITY_MASTER_CODE);

        Map<String, String> loaderCodeLabelMap = loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(
                isSchool, IMPORT_UTILITY_MASTER_CODE);


        // Fixed column order of the entry sheet, 22 columns: academy location 0, hostel 1,
        // building 2, floor 3, room 4, room type 5, user type 6, id 7, first, middle and last name
        // 8 to 10, name 11, status 12, bed 13, allotment date 14, check-in date 15, allotment by
        // 16, remark 17, allotment id 18, then the three expected and financial dates 19 to 21.
        String headerSheet[] = {loaderCodeLabelMap.get(ACADEMYLOCATION_ID_HEADER),
                loaderCodeLabelMap.get(HOSTEL_HEADER),
                loaderCodeLabelMap.get(BUILDING_HEADER),
                loaderCodeLabelMap.get(FLOOR_HEADER),
                loaderCodeLabelMap.get(ROOM_HEADER),
                loaderCodeLabelMap.get(ROOM_TYPE_HEADER),
                loaderCodeLabelMap.get(USER_TYPE_HEADER),
                loaderCodeLabelMap.get(STUDENTID_OR_USERID_HEADER),
                loaderCodeLabelMap.get(FIRST_NAME_HEADER),
                loaderCodeLabelMap.get(MIDDLE_NAME_HEADER),
                loaderCodeLabelMap.get(LAST_NAME_HEADER),
                loaderCodeLabelMap.get(NAME_HEADER),
                loaderCodeLabelMap.get(ALLOTMENT_STATUS_HEADER),
                loaderCodeLabelMap.get(BED_NO_HEADER),
                loaderCodeLabelMap.get(ALLOTMENT_DATE_HEADER),
                loaderCodeLabelMap.get(CHECK_IN_DATE_HEADER),
                loaderCodeLabelMap.get(ALLOTMENT_BY_HEADER),
                loaderCodeLabelMap.get(REMARK_HEADER),
                loaderCodeLabelMap.get(HOSTEL_ROOM_ALLOTMENT_ID),
                loaderCodeLabelMap.get(EXPECTED_CHECK_OUT_DATE_HEADER),
                loaderCodeLabelMap.get(FINANCIAL_CHECK_IN_DATE_HEADER),
                loaderCodeLabelMap.get(EXPECTED_FINANCIAL_CHECK_OUT_DATE_HEADER)};
        XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();

        // The header goes on row 0; validations and pre-filled data start at row 1.
        XSSFRow headerRow = xssfEntrySheet.createRow(0);
        int i = 0;
        headerRow.setHeightInPoints(22);
        xssfEntrySheet.setDefaultColumnWidth(13);
        XSSFFont headerFont = xssfWorkBook.createFont();
        headerFont.setFontHeightInPoints((short) 11);
        headerFont.setFontName("Arial");
        headerFont.setColor(IndexedColors.WHITE.getIndex());
        headerFont.setBold(true);
        headerFont.setItalic(false);

        // Two bold Arial fonts: white text for the coral style of required columns, black text for
        // the white style of optional columns.
        XSSFFont headerNonMandatoryFont = xssfWorkBook.createFont();
        headerNonMandatoryFont.setFontHeightInPoints((short) 11);
        headerNonMandatoryFont.setFontName("Arial");
        headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
        headerNonMandatoryFont.setBold(true);
        headerNonMandatoryFont.setItalic(false);

        // columnCount is incremented after a header is handled, so while it is used it equals the
        // index of the cell just created.
        int columnCount=0;
        // Every code in headerSheet needs a label in loaderCodeLabelMap, since equalsIgnoreCase is
        // called on each header. Matching is by label text ignoring case, so two codes sharing a
        // label would match the same column.
        for (String headers : headerSheet) {
            XSSFCell cell = headerRow.createCell(i++);
            cell.setCellValue(headers);

            if (headers.equalsIgnoreCase(loaderCodeLabelMap.get(ALLOTMENT_BY_HEADER))) {

                    // For the allotment-by column and the seven columns below, the LoaderHeader
                    // found by label decides the header style and whether the column is hidden, so
                    // each needs an entry in loaderHeaderLabelMap.
                    LoaderHeader loaderHeader = loaderHeaderLabelMap.get(headers);
                    // Mandatory columns get the coral fill with the white font; the other branch
                    // gets a white fill with the black font.
                    if(loaderHeader.getIsMandatory()) {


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

                    }else{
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
                    if(!loaderHeader.getIsVisible()){
                        xssfEntrySheet.setColumnHidden(columnCount, true);
                    }
                }


            // Remark, the three expected and financial dates and the three name parts are styled
            // and shown or hidden from their LoaderHeader flags, as the allotment-by column is
            // above.
            if (headers.equalsIgnoreCase(loaderCodeLabelMap.get(REMARK_HEADER)) ||
                    headers.equalsIgnoreCase(loaderCodeLabelMap.get(EXPECTED_CHECK_OUT_DATE_HEADER)) ||
                    headers.equalsIgnoreCase(loaderCodeLabelMap.get(FINANCIAL_CHECK_IN_DATE_HEADER)) ||
                    headers.equalsIgnoreCase(loaderCodeLabelMap.get(EXPECTED_FINANCIAL_CHECK_OUT_DATE_HEADER)) ||
                    headers.equalsIgnoreCase(loaderCodeLabelMap.get(FIRST_NAME_HEADER)) ||
                    headers.equalsIgnoreCase(loaderCodeLabelMap.get(MIDDLE_NAME_HEADER)) ||
                    headers.equalsIgnoreCase(loaderCodeLabelMap.get(LAST_NAME_HEADER))) {
                LoaderHeader loaderHeader = loaderHeaderLabelMap.get(headers);
                if(loaderHeader.getIsMandatory()) {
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
                }else{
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

                if(!loaderHeader.getIsVisible()){
                    xssfEntrySheet.setColumnHidden(columnCount, true);
                }
            }
            columnCount++;
           if (!headers.equalsIgnoreCase(loaderCodeLabelMap.get(ALLOTMENT_BY_HEADER)) ||
                    !headers.equalsIgnoreCase(loaderCodeLabelMap.get(REMARK_HEADER)) ||
                    !headers.equalsIgnoreCase(loaderCodeLabelMap.get(EXPECTED_CHECK_OUT_DATE_HEADER)) ||
                    !headers.equalsIgnoreCase(loaderCodeLabelMap.get(FINANCIAL_CHECK_IN_DATE_HEADER)) ||
                    !headers.equalsIgnoreCase(loaderCodeLabelMap.get(EXPECTED_FINANCIAL_CHECK_OUT_DATE_HEADER))
            ) {
                // The ten columns listed here go to the else branch and always get the coral
                // header. Of the rest, the two date columns get a light yellow header, the academy
                // and allotment id columns a white header and are hidden, and every other header
                // keeps the style set above.
                if (!headers.equalsIgnoreCase(loaderCodeLabelMap.get(HOSTEL_HEADER)) &&
                        !headers.equalsIgnoreCase(loaderCodeLabelMap.get(BUILDING_HEADER)) &&
                        !headers.equalsIgnoreCase(loaderCodeLabelMap.get(FLOOR_HEADER)) &&
                        !headers.equalsIgnoreCase(loaderCodeLabelMap.get(ROOM_TYPE_HEADER)) &&
                        !headers.equalsIgnoreCase(loaderCodeLabelMap.get(ROOM_HEADER)) &&
                        !headers.equalsIgnoreCase(loaderCodeLabelMap.get(BED_NO_HEADER)) &&
                        !headers.equalsIgnoreCase(loaderCodeLabelMap.get(USER_TYPE_HEADER)) &&
                        !headers.equalsIgnoreCase(loaderCodeLabelMap.get(STUDENTID_OR_USERID_HEADER)) &&
                        !headers.equalsIgnoreCase(loaderCodeLabelMap.get(NAME_HEADER)) &&
                        !headers.equalsIgnoreCase(loaderCodeLabelMap.get(ALLOTMENT_STATUS_HEADER))
                ) {

                    if (headers.equalsIgnoreCase(loaderCodeLabelMap.get(ALLOTMENT_DATE_HEADER)) ||
                            headers.equalsIgnoreCase(loaderCodeLabelMap.get(CHECK_IN_DATE_HEADER))
                    ) {
                        xssfCellStyle = xssfWorkBook.createCellStyle();
                        xssfCellStyle.setFillBackgroundColor(IndexedColors.LIGHT_YELLOW.getIndex());
                        xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
                        xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
                        xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
                        xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
                        xssfCellStyle.setBorderBottom(BorderStyle.THIN);
                        xssfCellStyle.setWrapText(true);
                        xssfCellStyle.setFont(headerFont);
                        cell.setCellStyle(xssfCellStyle);

                    } else if (headers.equalsIgnoreCase(loaderCodeLabelMap.get(ACADEMYLOCATION_ID_HEADER)) ||
                            headers.equalsIgnoreCase(loaderCodeLabelMap.get(HOSTEL_ROOM_ALLOTMENT_ID))
                    ) {
                        // The academy location column is hidden by the fixed index 0, which holds
                        // only because it is first in headerSheet.
                        if (headers.equalsIgnoreCase(loaderCodeLabelMap.get(ACADEMYLOCATION_ID_HEADER))) {
                            xssfEntrySheet.setColumnHidden(0, true);
                        }
                        if (headers.equalsIgnoreCase(loaderCodeLabelMap.get(HOSTEL_ROOM_ALLOTMENT_ID))) {
                            // i was already incremented when this cell was created, so i - 1 is
                            // this header's own column, index 18.
                            xssfEntrySheet.setColumnHidden(i - 1, true);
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
                } else {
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
            }

        }
        // k is incremented right after each cell is created, so every k - 1 below is the current
        // column's index.
        int k = 0;
        int j = 1;
        int firstRow = 1;
        // Validations cover zero-based rows 1 to 65536, every data row below the header up to that
        // limit.
        int lastRow = 65536;
        XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);
        // Row 1 is created with only the academy location id filled in; the other cells stay
        // blank.
        XSSFRow hostelROW = xssfEntrySheet.createRow(j);
        for (String headerCoulmn : headerSheet) {
            XSSFCell cell = hostelROW.createCell(k);
            k++;
            if (headerCoulmn.equalsIgnoreCase(loaderCodeLabelMap.get(ACADEMYLOCATION_ID_HEADER))) {
                cell.setCellValue(Long.valueOf(academyLocationId));
            }

            if (headerCoulmn.equalsIgnoreCase(loaderCodeLabelMap.get(HOSTEL_HEADER))) {

                // The list formula is the bare name HOSTEL_HEADER, the range that
                // addALLHostelsToHiddenSheet registered under the same string.
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(HOSTEL_HEADER);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }
            if (headerCoulmn.equalsIgnoreCase(loaderCodeLabelMap.get(USER_TYPE_HEADER))) {

                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(USER_TYPE_HEADER);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }
            if (headerCoulmn.equalsIgnoreCase(loaderCodeLabelMap.get(ALLOTMENT_STATUS_HEADER))) {

                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(ALLOTMENT_STATUS_HEADER);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }

            if (headerCoulmn.equalsIgnoreCase(loaderCodeLabelMap.get(ROOM_TYPE_HEADER))) {

                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(ROOM_TYPE_HEADER);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }
            // Both date columns get a default column style with the yyyy-MM-dd format. The
            // pre-filled rows later write their dates there as text already in that form.
            if (headerCoulmn.equalsIgnoreCase(loaderCodeLabelMap.get(ALLOTMENT_DATE_HEADER)) ||
                    headerCoulmn.equalsIgnoreCase(loaderCodeLabelMap.get(CHECK_IN_DATE_HEADER)
                    )) {
                DataFormat fmt = xssfWorkBook.createDataFormat();
                XSSFCellStyle dateStyle = xssfWorkBook.createCellStyle();
                dateStyle.setDataFormat(fmt.getFormat(DATE_FORMAT));
                xssfEntrySheet.setDefaultColumnStyle(k - 1, dateStyle);
            }
            if (headerCoulmn.equalsIgnoreCase(loaderCodeLabelMap.get(BUILDING_HEADER))) {
                // list name is built from the hostel chosen in the previous column
                String validationStr = createValidation("\"HOSTEL_\",INDIRECT(\"RC[-1]\",0),\"_buildings\"");
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(validationStr);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);

            }

            if (headerCoulmn.equalsIgnoreCase(loaderCodeLabelMap.get(FLOOR_HEADER))) {

                // In the floor column, index 3, RC[-2] reads the hostel cell and RC[-1] the
                // building cell, matching the BUILDING_ plus hostel plus building plus _floors
                // names written by addALLBuildingFloorToHiddenSheet.
                String validationStr = createValidation("\"BUILDING_\",INDIRECT(\"RC[-2]\",0),INDIRECT(\"RC[-1]\",0),\"_floors\"");
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(validationStr);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);

            }
            if (headerCoulmn.equalsIgnoreCase(loaderCodeLabelMap.get(ROOM_HEADER))) {

                // In the room column, index 4, RC[-3], RC[-2] and RC[-1] read the hostel, building
                // and floor cells, matching the FLOOR_ names written by
                // addALLfloorRoomsToHiddenSheet.
                String validationStr = createValidation("\"FLOOR_\",INDIRECT(\"RC[-3]\",0),INDIRECT(\"RC[-2]\",0),INDIRECT(\"RC[-1]\",0),\"_rooms\"");
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(validationStr);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);


            }
            // The bed list name is rebuilt from cells counted back from the bed column, which is
            // index 13 in headerSheet. RC[-9] reads column 4, the room column, and RC[-2] reads
            // column 11, the name column. Reordering headerSheet or inserting a column before this one
            // changes which cells these offsets read. The offsets and the names written in
            // addALLBedsToHiddenSheet must change together.
            if (headerCoulmn.equalsIgnoreCase(loaderCodeLabelMap.get(BED_NO_HEADER))) {

                String validationStr;
                // This tests the same drool mapping as addALLBedsToHiddenSheet, so the formula
                // picked here follows the same naming scheme as the bed ranges. With the rule, a
                // range is named "beds_" plus the room name plus the student print name. Without it, the
                // name is "beds_" plus the room name.
                if (!droolBatchMappingService.findByDroolCode("AU_HOSTEL_APPLICATION_RULE").isEmpty()) {
                    validationStr = createValidation("\"beds_\",INDIRECT(\"RC[-9]\",0),INDIRECT(\"RC[-2]\",0),\"_beds\"");
                } else {
                    validationStr = createValidation("\"beds_\",INDIRECT(\"RC[-9]\",0),\"_beds\"");
                }

                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(validationStr);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);


            }
            // The allotment-by drop-down points at the staff range named ALLOTMENT_BY_HEADER.
            if (headerCoulmn.equalsIgnoreCase(loaderCodeLabelMap.get(ALLOTMENT_BY_HEADER))) {
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(ALLOTMENT_BY_HEADER);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }
            // The allotment id column was already hidden while the header was built; it is hidden
            // again here by its validation-loop index.
            if (headerCoulmn.equalsIgnoreCase(loaderCodeLabelMap.get(HOSTEL_ROOM_ALLOTMENT_ID))) {
                xssfEntrySheet.setColumnHidden(k - 1, true);
            }
            // Hidden DataSheet
            xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);

        }
        // First pass of pre-filled rows: allotments fetched with an empty id list and the
        // logged-in location id, one entry-sheet row each.
        List<Long> aIds = new ArrayList<>();
        List<HostelRoomAllotment> hostelRoomAllotmentList = hostelService.findAllotedDataForLoader(aIds, alId);
        // One style and one 8-point font are shared by every data cell of this pass; the font is
        // set on the style again for each cell.
        XSSFCellStyle xssfCell1 = xssfWorkBook.createCellStyle();
        xssfCell1.setFillBackgroundColor(IndexedColors.LIGHT_TURQUOISE.index);
        XSSFFont cellFont1 = xssfWorkBook.createFont();
        cellFont1.setFontHeightInPoints((short) 8);
        cellFont1.setFontName("sans-serif");
        cellFont1.setColor(IndexedColors.BLACK.getIndex());
        cellFont1.setBold(false);
        cellFont1.setItalic(false);
        // counterRow starts at 1, the same row index used for the academy id row created above.
        int counterRow = 1;
        if (hostelRoomAllotmentList != null && !hostelRoomAllotmentList.isEmpty()) {

            for (HostelRoomAllotment model : hostelRoomAllotmentList) {

                HostelRoom hostelRoom = model.getHostelRoom();
                XSSFRow cell = xssfEntrySheet.createRow(counterRow++);

                int m = 0;


                for (String column : headerSheet) {


                    XSSFCell cell2 = cell.createCell(m++);
                    xssfCell1.setFont(cellFont1);
                    cell2.setCellStyle(xssfCell1);


                    if (column.equalsIgnoreCase(loaderCodeLabelMap.get(HOSTEL_HEADER))) {
                        // Only the final name is null-checked; the room, floor, building, hostel
                        // and resource objects along the chain must all be present.
                        if (hostelRoom.getHostelFloor().getHostelBuilding().getHostel().getResource().getName() != null) {
                            cell2.setCellValue(hostelRoom.getHostelFloor().getHostelBuilding().getHostel().getResource().getName());
                        }
                    } else if (column.equalsIgnoreCase(loaderCodeLabelMap.get(BUILDING_HEADER))) {
                        if (hostelRoom.getHostelFloor().getHostelBuilding().getResource().getName() != null) {
                            cell2.setCellValue(hostelRoom.getHostelFloor().getHostelBuilding().getResource().getName());
                        }
                    } else if (column.equalsIgnoreCase(loaderCodeLabelMap.get(FLOOR_HEADER))) {
                        if (hostelRoom.getHostelFloor().getResource() != null) {
                            cell2.setCellValue(hostelRoom.getHostelFloor().getResource().getName());
                        }
                    } else if (column.equalsIgnoreCase(loaderCodeLabelMap.get(ROOM_HEADER))) {
                        if (model.getHostelRoom().getRoomNumber() != null) {
                            cell2.setCellValue(model.getHostelRoom().getRoomNumber());
                        }
                    } else if (column.equalsIgnoreCase(loaderCodeLabelMap.get(ROOM_TYPE_HEADER))) {
                        if (hostelRoom.getHostelRoomType() != null) {
                            cell2.setCellValue(hostelRoom.getHostelRoomType().getRoomType());
                        }
                    } else if (column.equalsIgnoreCase(loaderCodeLabelMap.get(ALLOTMENT_DATE_HEADER))) {
                        // The allotment date goes in as a text string in yyyy-MM-dd form, not as a
                        // numeric date value.
                        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
                        Date allotmentDate = model.getAllotmentDate();
                        if (allotmentDate != null) {
                            String allotment = sdf.format(allotmentDate);
                            cell2.setCellValue(allotment);
                        }

                    } else if (column.equalsIgnoreCase(loaderCodeLabelMap.get(USER_TYPE_HEADER))) {
                        // In this pass the user type is filled only for a student whose user group
                        // id is 3, and user-only allotments get no user type.
                        if (model.getStudent() != null && model.getStudent().getUserGroup() != null && model.getStudent().getUserGroup().getId() == 3) {
                            cell2.setCellValue(model.getStudent().getUserGroup().getUserGroupName());
                        }
                    } else if (column.equalsIgnoreCase(loaderCodeLabelMap.get(STUDENTID_OR_USERID_HEADER))) {
                        if (model.getStudent() != null && model.getStudent().getCode() != null) {
                            cell2.setCellValue(model.getStudent().getCode());
                        }
                    } else if (column.equalsIgnoreCase(loaderCodeLabelMap.get(NAME_HEADER))) {
                        if (model.getStudent() != null && model.getStudent().getPrintName() != null)
                            cell2.setCellValue(model.getStudent().getPrintName());
                    }else if (column.equalsIgnoreCase(loaderCodeLabelMap.get(FIRST_NAME_HEADER))) {
                        // Name parts come from the student when one is set, otherwise from the
                        // user; with neither set the cell stays blank.
                        if (model.getStudent() != null ){
                            cell2.setCellValue(model.getStudent().getFirstName());
                        }else if(model.getUser() !=null){
                            cell2.setCellValue(model.getUser().getFirstName());
                        }
                    }
                    else if (column.equalsIgnoreCase(loaderCodeLabelMap.get(MIDDLE_NAME_HEADER))) {
                        if (model.getStudent() != null) {
                            cell2.setCellValue(model.getStudent().getMiddleName());
                        }else if(model.getUser() !=null){
                            cell2.setCellValue(model.getUser().getMiddleName());
                        }
                    }
                    else if (column.equalsIgnoreCase(loaderCodeLabelMap.get(LAST_NAME_HEADER))) {
                        if (model.getStudent() != null ){
                            cell2.setCellValue(model.getStudent().getLastName());
                        }else if(model.getUser() !=null){
                            cell2.setCellValue(model.getUser().getLastName());
                        }
                    }


                    // Checked separately from the chain above, so the allotment id and academy id
                    // are written whichever branch the column matched.
                    if (column.equalsIgnoreCase(loaderCodeLabelMap.get(HOSTEL_ROOM_ALLOTMENT_ID))) {
                        if (model.getId() != null) {
                            cell2.setCellValue(model.getId());
                        }
                    }
                    // The academy id cell holds the logged-in location id alId, not the
                    // academyLocationId passed to generate.
                    if (column.equalsIgnoreCase(loaderCodeLabelMap.get(ACADEMYLOCATION_ID_HEADER))) {
                        cell2.setCellValue(alId);
                    }


                }
            }
        }
        // Second pass, run only when the rule mapping exists. It fills more columns than the first
        // pass, including status, bed, check-in date and remark.
        List<Long> academyLocationIds = new ArrayList<>();
        if (!droolBatchMappingService.findByDroolCode("AU_HOSTEL_APPLICATION_RULE").isEmpty()) {
            List<HostelRoomAllotment> list = hostelService.findHostelUserWiseInAlltoed(academyLocationIds, academyLocationId);
            XSSFCellStyle xssfCell = xssfWorkBook.createCellStyle();
            xssfCell.setFillBackgroundColor(IndexedColors.LIGHT_TURQUOISE.index);
            XSSFFont cellFont = xssfWorkBook.createFont();
            cellFont.setFontHeightInPoints((short) 8);
            cellFont.setFontName("sans-serif");
            cellFont.setColor(IndexedColors.BLACK.getIndex());
            cellFont.setBold(false);
            cellFont.setItalic(false);

            // allocationRow restarts at 1, so these rows are created at the same indexes as the
            // first pass's rows, starting from the academy id row.
            int allocationRow = 1;
            if (list != null && !list.isEmpty()) {

                for (HostelRoomAllotment model : list) {

                    HostelRoom hostelRoom = model.getHostelRoom();
                    XSSFRow cell = xssfEntrySheet.createRow(allocationRow++);
                    int m = 0;
                    for (String column : headerSheet) {
                        XSSFCell cell2 = cell.createCell(m++);
                        xssfCell.setFont(cellFont);
                        cell2.setCellStyle(xssfCell);

                        if (column.equalsIgnoreCase(loaderCodeLabelMap.get(HOSTEL_HEADER))) {

                            if (hostelRoom.getHostelFloor().getHostelBuilding().getHostel().getResource().getName() != null) {
                                cell2.setCellValue(hostelRoom.getHostelFloor().getHostelBuilding().getHostel().getResource().getName());
                            }
                        } else if (column.equalsIgnoreCase(loaderCodeLabelMap.get(BUILDING_HEADER))) {
                            if (hostelRoom.getHostelFloor().getHostelBuilding().getResource().getName() != null) {
                                cell2.setCellValue(hostelRoom.getHostelFloor().getHostelBuilding().getResource().getName());
                            }
                        } else if (column.equalsIgnoreCase(loaderCodeLabelMap.get(FLOOR_HEADER))) {
                            if (hostelRoom.getHostelFloor().getResource() != null) {
                                cell2.setCellValue(hostelRoom.getHostelFloor().getResource().getName());
                            }
                        } else if (column.equalsIgnoreCase(loaderCodeLabelMap.get(ROOM_HEADER))) {
                            if (model.getHostelRoom().getRoomNumber() != null) {
                                cell2.setCellValue(model.getHostelRoom().getRoomNumber());
                            }
                        } else if (column.equalsIgnoreCase(loaderCodeLabelMap.get(ROOM_TYPE_HEADER))) {
                            if (hostelRoom.getHostelRoomType() != null) {
                                cell2.setCellValue(hostelRoom.getHostelRoomType().getRoomType());
                            }
                        } else if (column.equalsIgnoreCase(loaderCodeLabelMap.get(ALLOTMENT_STATUS_HEADER))) {
                            if (model.getAllotmentStatus().getCodeValue() != null) {
                                cell2.setCellValue(model.getAllotmentStatus().getCodeValue());
                            }
                        } else if (column.equalsIgnoreCase(loaderCodeLabelMap.get(STUDENTID_OR_USERID_HEADER))) {
                            // Id and name come from the student when present, otherwise from the
                            // user.
                            if (model.getStudent() != null) {
                                cell2.setCellValue(model.getStudent().getCode());
                            } else if (model.getUser() != null) {
                                cell2.setCellValue(model.getUser().getCode());
                            }
                        } else if (column.equalsIgnoreCase(loaderCodeLabelMap.get(NAME_HEADER))) {
                            if (model.getStudent() != null) {
                                cell2.setCellValue(model.getStudent().getPrintName());
                            } else if (model.getUser() != null) {
                                cell2.setCellValue(model.getUser().getPrintName());
                            }
                        } else if (column.equalsIgnoreCase(loaderCodeLabelMap.get(BED_NO_HEADER))) {
                            // The bed number written here is the value a user would pick from the
                            // bed drop-down for this room.
                            if (model.getHostelBed() != null) {
                                cell2.setCellValue(model.getHostelBed().getBedNumber());
                            }
                        } else if (column.equalsIgnoreCase(loaderCodeLabelMap.get(CHECK_IN_DATE_HEADER))) {
                            SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
                            Date checkInDate = model.getCheckInDate();
                            if (checkInDate != null) {
                                String date = sdf.format(checkInDate);
                                cell2.setCellValue(date);
                            }
                        } else if (column.equalsIgnoreCase(loaderCodeLabelMap.get(ALLOTMENT_DATE_HEADER))) {
                            SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
                            Date allotmentDate = model.getAllotmentDate();
                            if (allotmentDate != null) {
                                String allotment = sdf.format(allotmentDate);
                                cell2.setCellValue(allotment);
                            }

                        } else if (column.equalsIgnoreCase(loaderCodeLabelMap.get(REMARK_HEADER))) {
                            // The remark comes from the room's remarks, not from the allotment, so
                            // every allotment in the same room shows the same text.
                            if (hostelRoom.getRemarks() != null) {
                                cell2.setCellValue(hostelRoom.getRemarks());
                            }
                        } else if (column.equalsIgnoreCase(loaderCodeLabelMap.get(USER_TYPE_HEADER))) {
                            // The user's group name is preferred when the user, its group and the
                            // name are all present; otherwise the student's group is used.
                            if (model.getUser() != null && model.getUser().getUserGroup() != null
                                    && model.getUser().getUserGroup().getUserGroupName() != null) {

                                cell2.setCellValue(model.getUser().getUserGroup().getUserGroupName());

                            } else if (model.getStudent() != null && model.getStudent().getUserGroup() != null) {

                                cell2.setCellValue(model.getStudent().getUserGroup().getUserGroupName());

                            }

                        }

                        if (column.equalsIgnoreCase(loaderCodeLabelMap.get(HOSTEL_ROOM_ALLOTMENT_ID))) {
                            if (model.getId() != null) {
                                cell2.setCellValue(model.getId());
                            }
                        }


                    }
                }
            }
        }


        // The finished workbook and the base name HostelAllocationTempalte are handed to the
        // inherited generateExcelFile, and its String result is returned.
        return generateExcelFile("HostelAllocationTempalte", xssfWorkBook);

    }

}
