/*
 * Builds an Apache POI .xlsx import template for a master timetable: an entry sheet with a header
 * row, one prefilled row of ids, and dropdown validations, backed by a very hidden data sheet.
 * Each dropdown list sits on its own hidden row, and a workbook defined name points at that row.
 * generate resets the shared workbook fields, then calls the hidden-sheet writers one after
 * another. Each writer appends rows at the shared row counter and names them. generate then writes
 * the headers and attaches list validations that refer to those names. Some validations use
 * INDIRECT, so the faculty and time choices follow the course variant, faculty and weekday already
 * entered on the row. Any text that becomes a name is first cleaned by turning separator
 * characters into underscores.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.enumeration.Weekday;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.StaffDAO;
import in.oblaro.academia.server.entity.Calendar;
import in.oblaro.academia.server.entity.CalendarSlot;
import in.oblaro.academia.server.entity.CalendarWorkingWeekday;
import in.oblaro.academia.server.entity.InternalResource;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.CalendarService;
import in.oblaro.academia.server.service.CalendarSlotService;
import in.oblaro.academia.server.service.CalendarWorkingWeekdayService;
import in.oblaro.academia.server.service.InternalResourceService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ProgramBatchCourseFacultyService;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import in.oblaro.academia.server.util.DateUtil;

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
import org.springframework.transaction.annotation.Transactional;
import org.springframework.stereotype.Component;

/**
 * As a Spring component this is normally one shared instance, so the workbook fields below are
 * shared by every caller; generate is synchronized so that only one template is built at a time.
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
@Component
public class MasterTimeTableGenerator extends CommonLoaderTemplate{

    // Map key under which the course-variant faculty lookup returns the display name; the
    // location-wide faculty lookup uses the "value" key instead, so the two branches of each
    // writer read different keys.
    private static final String NAME_TO_BE_PRINTED = "nameToBePrinted";

    // Prefix of an absolute reference into column A of the hidden sheet. Callers append the
    // 1-based row, ":$", the last column letter, "$" and the row again. The sheet name here must
    // match the one generate creates, or every range points at a missing sheet.
    private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";

    @Autowired
    private ProgramBatchCourseParamameterService programBatchCourseParamameterService;

    @Autowired
    private ProgramBatchCourseFacultyService programBatchCourseFacultyService;

    @Autowired
    private InternalResourceService internalResourceService;

    @Autowired
    private CalendarSlotService calendarSlotService;

    @Autowired
    private AcademiaHelper academiaHelper;

    @Autowired
    private LoaderHeaderService loaderHeaderService;

    @Autowired
    private CalendarService calendarService;

    @Autowired
    private CalendarWorkingWeekdayService calendarWorkingWeekdayService;

    @Autowired
    private StaffDAO staffDao;

    // Zero-based index of the next free hidden-sheet row. A writer creates its row at this index
    // and moves the counter on only after it has set a range. Formulas use this value plus one
    // because Excel rows are 1-based.
    int hiddenSheetRowCount = 0;
    // Workbook, entry sheet and hidden sheet of the build in progress. generate replaces all three
    // before any writer runs, so the public writer methods work only inside a generate call.
    private XSSFWorkbook xssfWorkBook = null;
    private XSSFSheet xssfEntrySheet = null;
    private XSSFSheet xhiddenDataSheet = null;

    // Every entry is a single character that is replaced by an underscore before text becomes a
    // defined name. Replacement works one character at a time and never touches the underscore
    // itself. So cleaning pieces separately gives the same text as cleaning their joined string,
    // which lets names built here match names assembled by formulas from cleaned cell values.
    private static final String[] SPECIAL_CHARACTERS = {
            " ", "/", "'", "-", "(", ")", "@", "+", "$", "#", "`", "=", "^", "*", 
            ".", ",", "!", "~", "&", ":", ";", ">", "<", "?", "%", "[", "]", "–", "—"
    };

    private static final String UNDERSCORE = "_";

    // Literal header texts of the four id columns. generate writes them unchanged, matches them to
    // fill row 1 and hides their columns.
    private static final String CALENDER_ID_HEADER = "calendarId";
    private static final String BATCH_ID_HEADER = "batchId";
    private static final String PERIOD_ID_HEADER = "periodId";
    private static final String SECTION_ID_HEADER = "sectionId";
    // Keys into the terminology label map that yield the visible header text of the remaining
    // columns. Validations are attached by comparing each header with these labels, so the map
    // needs a label for every key; a missing label leaves a null header, which the header loop
    // dereferences.
    private static final String FIELD_COURSEVARIANT_HEADER = "COURSEVARIANT_HEADER";
    private static final String FIELD_FACULTY_HEADER = "FACULTY_HEADER";
    private static final String FIELD_WEEKDAY_HEADER = "WEEKDAY_HEADER";
    private static final String FIELD_TIMEFROM_HEADER = "TIMEFROM_HEADER";
    private static final String FIELD_TIMETO_HEADER = "TIMETO_HEADER";
    private static final String FIELD_CLASS_ROOM_HEADER = "CLASS_ROOM_HEADER";

    // Fixed defined names for the course variant, class room and weekday lists. The validations in
    // generate refer to these exact strings.
    private static final String COURSEVARAINT = "courseVaraint";
    private static final String CLASS_ROOM  = "class_room";
    private static final String WEEKDAY = "WeekDay";
    // Suffixes that end the per variant, faculty and weekday time-slot names. The formulas in
    // generate spell the same words literally, so renaming one side without the other breaks the
    // dependent time dropdowns.
    private static final String TIME_SLOTS_FROM = "time_slots_from";
    private static final String TIME_SLOTS_TO = "end_time_slots";
    // Loader code passed to the header service to fetch the labels for this template.
    private static final String IMPORT_UTILITY_MASTER_CODE = "masterTimeTable";

    // Writes the section's cleaned course variant codes across one hidden row under the fixed
    // course variant name, which feeds the first dropdown. The cleaned code in each cell is also
    // the text that the faculty formula later joins into a name. If the list is null or empty, the
    // name is created without a range and the counter stays put, so the next writer reuses the
    // same row index.
    private void addALLCourseVaraintsToHiddenSheet(Long sectionId){
        //private method to add all course varaints by section Id in the hidden sheet
        List <ProgramBatchCourseParam> programBatchCourseParamsList = programBatchCourseParamameterService.getCourseVariantBasedOnSection(sectionId);
        XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
        Name namedRow = xssfWorkBook.createName();
        namedRow.setNameName(COURSEVARAINT);
        if(programBatchCourseParamsList != null && !programBatchCourseParamsList.isEmpty()){
            XSSFCell lastCell = null;
            for (int i = 0; i < programBatchCourseParamsList.size(); i++) {
                ProgramBatchCourseParam batchCourseParam = programBatchCourseParamsList.get(i);
                String courseVaraintForhideenSheet = batchCourseParam.getCourseVariant().getCourseVariantCode();
                //replace special characters by underscore to maintain excel rules for define name
                for (String specialCharacter : SPECIAL_CHARACTERS) {
                    courseVaraintForhideenSheet = courseVaraintForhideenSheet.replace(specialCharacter, UNDERSCORE);
                }
                //replace remaining separator characters by underscore
                courseVaraintForhideenSheet = courseVaraintForhideenSheet.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", "_");

                // Cell i holds the i-th variant, so the last cell's column index is the list size
                // minus one.
                lastCell =xhiddenSheetRow.createCell(i);
                lastCell.setCellValue(courseVaraintForhideenSheet);
            }
            // Example: with three variants on hidden row index 0, the name refers to
            // hiddenDataSheet!$A$1:$C$1, since CellReference turns column index 2 into C.
            namedRow.setRefersToFormula("hiddenDataSheet!$A$"+(hiddenSheetRowCount+1)+":$"+ CellReference.convertNumToColString(lastCell.getColumnIndex()) +"$"+(hiddenSheetRowCount+1));
            hiddenSheetRowCount++;
        }
    }

    //adds the faculties of each course variant of the section to the hidden sheet
    public void addALLFacultyiesToHiddenSheet(Long sectionId,Boolean isAllFaculties){
        // With the flag set, every course variant gets its own copy of the full faculty list of
        // the logged-in academy location. Otherwise each variant gets only the faculties that the
        // course-variant faculty lookup returns for its id. Each list goes on its own hidden row,
        // under a name built from the variant code.
        List <ProgramBatchCourseParam> programBatchCourseParamsList = programBatchCourseParamameterService.getCourseVariantBasedOnSection(sectionId);
        // A null isAllFaculties fails here on unboxing, so callers must pass true or false; the
        // same holds for both time-slot writers.
        if(isAllFaculties){
            for (ProgramBatchCourseParam programBatchCourseParam : programBatchCourseParamsList) {
                Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
                XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);   
                String courseVaraintName = programBatchCourseParam.getCourseVariant().getCourseVariantCode();  
                //find All faculties 
                List<Map> allFaculties = staffDao.findFacultiesByAcademyLocationId(academyLocationId, false, null,null);                
                String[] facultyNameArray = new String[allFaculties.size()];
                // Example: variant code "MATH-101 (A)" gives "CV_MATH-101 (A)_faculties", which
                // the two cleaning steps turn into "CV_MATH_101__A__faculties". That equals "CV_"
                // plus the cleaned code from the course variant row plus "_faculties", which is
                // exactly what the faculty dropdown formula assembles.
                String replaceStr = "CV_"+courseVaraintName+"_faculties";
                //replace special characters by underscore to maintain excel rules for define name
                for (String specialCharacter : SPECIAL_CHARACTERS) {
                    replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
                }
                //replace remaining separator characters by underscore
                replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", "_");
                // The name is created before the faculty list is checked. A variant with no
                // faculties therefore still gets a name, but no range, and its row index is reused
                // by the next writer.
                Name namedFacultyNameRow = xssfWorkBook.createName();
                namedFacultyNameRow.setNameName(replaceStr);
                if(allFaculties != null && !allFaculties.isEmpty()){
                    XSSFCell lastCell = null;
                    for (int j = 0; j < allFaculties.size(); j++) {
                        Map facultyMap = allFaculties.get(j);
                        facultyNameArray[j] = (String) facultyMap.get("value");
                        lastCell = xhiddenSheetRow.createCell(j);
                        // Each cell shows "code/name". This exact text is what the user picks in
                        // the faculty column, and the time-slot names are built from the same
                        // pieces, with the slash later cleaned to an underscore.
                        lastCell.setCellValue((String) facultyMap.get("code")+"/"+(String) facultyMap.get("value"));
                
                    }
                    // The range runs from column A to the last faculty cell on this row; the
                    // counter advances only once a range exists.
                    namedFacultyNameRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF+(hiddenSheetRowCount+1)+":$"+ CellReference.convertNumToColString(lastCell.getColumnIndex()) +"$"+(hiddenSheetRowCount+1));
                    hiddenSheetRowCount++;                
                }
            }
        }else{
            for (ProgramBatchCourseParam programBatchCourseParam : programBatchCourseParamsList) {
                XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);   
                String courseVaraintName = programBatchCourseParam.getCourseVariant().getCourseVariantCode();                  
                // In this branch the faculties come from the course variant itself, looked up by
                // the variant id. The shown name comes from the printed-name key rather than
                // "value".
                List<Map> batchCourseFaculties = programBatchCourseFacultyService.findAllFacultiesByCourseVariantId(null,programBatchCourseParam.getCourseVariant().getId(),null);                
                String[] facultyNameArray = new String[batchCourseFaculties.size()];
                String replaceStr = "CV_"+courseVaraintName+"_faculties";
                //replace special characters by underscore to maintain excel rules for define name
                for (String specialCharacter : SPECIAL_CHARACTERS) {
                    replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
                }
                //replace remaining separator characters by underscore
                replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", "_");
                Name namedFacultyNameRow = xssfWorkBook.createName();
                namedFacultyNameRow.setNameName(replaceStr);
                if(batchCourseFaculties != null && !batchCourseFaculties.isEmpty()){
                    XSSFCell lastCell = null;
                    for (int j = 0; j < batchCourseFaculties.size(); j++) {
                        Map facultyMap = batchCourseFaculties.get(j);
                        facultyNameArray[j] = (String) facultyMap.get(NAME_TO_BE_PRINTED);
                        lastCell = xhiddenSheetRow.createCell(j);
                        // Same "code/name" cell text as the other branch, so the time-slot names
                        // built later from these map entries line up with what the user selects.
                        lastCell.setCellValue((String) facultyMap.get("code")+"/"+(String) facultyMap.get(NAME_TO_BE_PRINTED));
                    
                    }
                    namedFacultyNameRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF+(hiddenSheetRowCount+1)+":$"+ CellReference.convertNumToColString(lastCell.getColumnIndex()) +"$"+(hiddenSheetRowCount+1));
                    hiddenSheetRowCount++;                
                }
            }
        }
    }

    // Writes one hidden row of weekday codes under the fixed weekday name. For a day-wise calendar
    // the codes come from the list that generate prepared from the calendar's working weekdays;
    // otherwise the row holds the code name of every entry of Weekday.getWeekdays(). The list used
    // needs at least one entry, because the last cell's column is read after the loop to build the
    // range.
    public void addALLWeeKdaysToHiddenSheet(Calendar calendar,List<WSNameValue> wsCalendarWorkingWeekDays){
        if(calendar.getDayWiseSchedule()){
            //when calendar is having the day wise schedule
            XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
            Name namedAcademyLocationRow = xssfWorkBook.createName();
            namedAcademyLocationRow.setNameName(WEEKDAY);
            XSSFCell lastCell = null;
            for (int i = 0; i < wsCalendarWorkingWeekDays.size(); i++) {
                WSNameValue weekday = wsCalendarWorkingWeekDays.get(i);
                // generate fills this code with the Weekday code name, the same form the other
                // branch writes and the time-slot names append, so the chosen weekday text matches
                // those names whichever branch ran.
                String weekDayForhideenSheet = weekday.getCode();
                lastCell =xhiddenSheetRow.createCell(i);
                lastCell.setCellValue(weekDayForhideenSheet);
            }
            namedAcademyLocationRow.setRefersToFormula("hiddenDataSheet!$A$"+(hiddenSheetRowCount+1)+":$"+ CellReference.convertNumToColString(lastCell.getColumnIndex()) +"$"+(hiddenSheetRowCount+1));
            hiddenSheetRowCount++;
        }
        else{
            //when calendar is not having the day wise schedule
            List<Weekday> weekdaysList = Weekday.getWeekdays();
            XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
            Name namedAcademyLocationRow = xssfWorkBook.createName();
            namedAcademyLocationRow.setNameName(WEEKDAY);
            XSSFCell lastCell = null;
            for (int i = 0; i < weekdaysList.size(); i++) {
                Weekday weekday = weekdaysList.get(i);
                String weekDayForhideenSheet = weekday.getCodeName();
                lastCell =xhiddenSheetRow.createCell(i);
                lastCell.setCellValue(weekDayForhideenSheet);
            }
            namedAcademyLocationRow.setRefersToFormula("hiddenDataSheet!$A$"+(hiddenSheetRowCount+1)+":$"+ CellReference.convertNumToColString(lastCell.getColumnIndex()) +"$"+(hiddenSheetRowCount+1));
            hiddenSheetRowCount++;
        }
    
    }

    // Collects the class rooms reachable through any slot of the calendar for the logged-in
    // location. Each distinct resource name is written once on one hidden row, under the fixed
    // class room name. Duplicates are detected by resource id, so two rooms with the same name
    // both appear. The range is set, and the counter advanced, only if at least one room was
    // written.
    public void addALLClassRoomsToHiddenSheet(Long calendarId){
        List <CalendarSlot> calendarSlotList = calendarSlotService.findCalendarSlotsByCalendarId(calendarId);
        XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
        Name namedClassRoomRow = xssfWorkBook.createName();
        namedClassRoomRow.setNameName(CLASS_ROOM);
        if(calendarSlotList != null && !calendarSlotList.isEmpty()){
            XSSFCell lastCell = null;
            //take a list for validate duplicate internalId
            List<Long> list=new ArrayList<Long>();
            // j is the next free column on the row. It is kept apart from i because skipped
            // duplicates take no cell, e.g. rooms with ids 5, 5 and 7 land in columns 0 and 1.
            int j=0;
            for (CalendarSlot calendarSlot: calendarSlotList) {
                // One lookup per calendar slot. A room used by several slots comes back several
                // times, and the id list filters out the repeats.
                List <InternalResource> internalResources = internalResourceService.findAllClassRoomByCalendarSlot(calendarSlot.getId(),academiaHelper.getLoggedInAcademyLocationId(),null);
                if(internalResources != null && !internalResources.isEmpty()){
                    for (int i = 0; i < internalResources.size(); i++) {
                        if(!list.contains(internalResources.get(i).getId())){        
                            InternalResource internalResource = internalResources.get(i);
                            String classRoomForhideenSheet = internalResource.getName();
                            lastCell =xhiddenSheetRow.createCell(j);
                            lastCell.setCellValue(classRoomForhideenSheet);
                            list.add(internalResources.get(i).getId());
                            j++;
                        }
                    }
                }
            }
            // When slots exist but none has a room, lastCell stays null, the name keeps no range
            // and the row index is reused.
            if(lastCell !=null){
                namedClassRoomRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF+(hiddenSheetRowCount+1)+":$"+ CellReference.convertNumToColString(lastCell.getColumnIndex()) +"$"+(hiddenSheetRowCount+1));
                hiddenSheetRowCount++;
            }
        }
    }

    //method to generate dropdown for Weekdays,time slots from.
    public void addFromTimeSlotsToHiddenSheet(Long calendarId,Long sectionId,Boolean isAllFaculties){
        // For each course variant and faculty, the writer groups the relevant calendar slots by
        // weekday. It then writes one hidden row of start times per weekday, named from the
        // variant code, the faculty "code/name", the weekday code name and the from suffix. In the
        // all-faculties branch every faculty gets all slots of the calendar; in the other branch
        // the slots are narrowed to that variant and faculty id.
        List <ProgramBatchCourseParam> programBatchCourseParamsList = programBatchCourseParamameterService.getCourseVariantBasedOnSection(sectionId);
        if(isAllFaculties){
            for (ProgramBatchCourseParam programBatchCourseParam : programBatchCourseParamsList) {
                Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
                List<Map> allFaculties = staffDao.findFacultiesByAcademyLocationId(academyLocationId, false, null,null);                
                for (Map facultyMap : allFaculties) {
                    String facultyName = (String) facultyMap.get("value");
                    // Faculties with a null or empty name get no rows, so the time dropdown for
                    // such a selection finds no matching name.
                    if(facultyName != null && !facultyName.isEmpty()){
                        // The whole calendar's slots are read again for every faculty of every
                        // variant. This branch therefore writes variants times faculties times
                        // weekdays rows, all holding the same times.
                        List <CalendarSlot> calendarSlotList = calendarSlotService.findCalendarSlotsByCalendarId(calendarId);
                        if(calendarSlotList != null && !calendarSlotList.isEmpty()){
                            Map<Weekday,List<CalendarSlot>> map = prepareMap(calendarSlotList);
                            for(Weekday wd:map.keySet()){
                                XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
                                Name namedTimeSlotsRow = xssfWorkBook.createName();
                                // Example: variant "PHY1", faculty code "F12", faculty name "Staff
                                // One" and weekday code W give "CV_PHY1F12/Staff
                                // OneWtime_slots_from". Cleaning turns this into
                                // "CV_PHY1F12_Staff_OneWtime_slots_from". The time-from validation
                                // assembles the same pieces from the variant, faculty and weekday
                                // cells of the row being entered.
                                String replaceStr = "CV_"+programBatchCourseParam.getCourseVariant().getCourseVariantCode()+facultyMap.get("code")+"/"+facultyName+wd.getCodeName()+TIME_SLOTS_FROM;
                                //replace special characters by underscore to maintain excel rules for define name
                                for (String specialCharacter : SPECIAL_CHARACTERS) {
                                    replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
                                }
                                //replace remaining separator characters by underscore
                                replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", "_");
                                // Each name built here has to be unique in the workbook, so the
                                // variant, faculty and weekday pieces together must still differ
                                // after cleaning.
                                namedTimeSlotsRow.setNameName(replaceStr);
                                XSSFCell lastCell = null;
                                List <CalendarSlot> weekDaySlot = map.get(wd);
                                for (int i = 0; i < weekDaySlot.size(); i++) {
                                    CalendarSlot calendarSlot = weekDaySlot.get(i);
                                    // Start times are written as text from DateUtil, one cell per
                                    // slot of this weekday, in the order the service returned
                                    // them; equal times are not merged.
                                    String timFromSlothideenSheet = DateUtil.formatTimeHHmmss(calendarSlot.getStartTime());
                                    lastCell  =xhiddenSheetRow.createCell(i);
                                    lastCell.setCellValue(timFromSlothideenSheet);
                                }
                                // prepareMap creates a weekday's list only together with its first
                                // slot, so weekDaySlot is never empty and this check always finds
                                // a cell.
                                if(lastCell !=null){
                                    namedTimeSlotsRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF+(hiddenSheetRowCount+1)+":$"+ CellReference.convertNumToColString(lastCell.getColumnIndex()) +"$"+(hiddenSheetRowCount+1));
                                    hiddenSheetRowCount++;
                                }
                            }
                        }   
                    }
                }            
            }
        }else{
            for (ProgramBatchCourseParam programBatchCourseParam : programBatchCourseParamsList) {
                List <Map> batchCourseFaculties = programBatchCourseFacultyService.findAllFacultiesByCourseVariantId(null,programBatchCourseParam.getCourseVariant().getId(),null);
                for (Map facultyMap : batchCourseFaculties) {
                    String facultyName = (String) facultyMap.get(NAME_TO_BE_PRINTED);
                    if(facultyName != null && !facultyName.isEmpty()){
                        // Slots are narrowed to this calendar, course variant and faculty; the
                        // faculty id is read from the "id" key as a Long.
                        List <CalendarSlot> calendarSlotList = calendarSlotService.findByCalendarSectionId(calendarId,null,programBatchCourseParam.getCourseVariant().getId() ,(Long) facultyMap.get("id"),null);
                        if(calendarSlotList != null && !calendarSlotList.isEmpty()){
                            Map<Weekday,List<CalendarSlot>> map = prepareMap(calendarSlotList);
                            for(Weekday wd:map.keySet()){
                                XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
                                Name namedTimeSlotsRow = xssfWorkBook.createName();
                                // Same name pattern as the all-faculties branch, with the faculty
                                // name taken from the printed-name key.
                                String replaceStr = "CV_"+programBatchCourseParam.getCourseVariant().getCourseVariantCode()+facultyMap.get("code")+"/"+facultyName+wd.getCodeName()+TIME_SLOTS_FROM;
                                for (String specialCharacter : SPECIAL_CHARACTERS) {
                                    replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
                                }
                                replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", "_");
                                namedTimeSlotsRow.setNameName(replaceStr);
                                XSSFCell lastCell = null;
                                List <CalendarSlot> weekDaySlot = map.get(wd);
                                for (int i = 0; i < weekDaySlot.size(); i++) {
                                    CalendarSlot calendarSlot = weekDaySlot.get(i);
                                    String timFromSlothideenSheet = DateUtil.formatTimeHHmmss(calendarSlot.getStartTime());
                                    lastCell  =xhiddenSheetRow.createCell(i);
                                    lastCell.setCellValue(timFromSlothideenSheet);
                                }
                                if(lastCell !=null){
                                    namedTimeSlotsRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF+(hiddenSheetRowCount+1)+":$"+ CellReference.convertNumToColString(lastCell.getColumnIndex()) +"$"+(hiddenSheetRowCount+1));
                                    hiddenSheetRowCount++;
                                }
                            }
                        }
                    }
                }            
            }
        }
    }

    //groups the calendar slots by weekday
    private Map<Weekday,List<CalendarSlot>> prepareMap(List<CalendarSlot> calSlots){
        // HashMap gives no defined key order, so the weekday rows come out in arbitrary order.
        // Dropdowns look rows up by name, so the order does not change what they show. Within one
        // weekday, slots keep their input order.
        Map<Weekday,List<CalendarSlot>> map = new HashMap<>();
        for(int i=0;i<calSlots.size();i++){
            CalendarSlot cs = calSlots.get(i);
            Weekday day = cs.getWeekday();
            List<CalendarSlot> slotsOfWeekday = map.get(day);
            if(slotsOfWeekday ==null){
                slotsOfWeekday = new ArrayList<>();
                slotsOfWeekday.add(cs);
                map.put(day,slotsOfWeekday);
            }else{
                slotsOfWeekday.add(cs);
            }
        }
        return map;
    }

    //method to generate dropdown for Weekdays,time slots to.
    public void addToTimeSlotsToHiddenSheet(Long calendarId,Long sectionId,Boolean isAllFaculties){
        // Mirrors the from-time writer step for step but writes end times and uses the end suffix.
        // Every from-name thus has a to-name for the same variant, faculty and weekday.
        List <ProgramBatchCourseParam> programBatchCourseParamsList = programBatchCourseParamameterService.getCourseVariantBasedOnSection(sectionId);
        if(isAllFaculties){
            for (ProgramBatchCourseParam programBatchCourseParam : programBatchCourseParamsList) {
                Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
                List<Map> allFaculties = staffDao.findFacultiesByAcademyLocationId(academyLocationId, false, null,null);                
                for (Map facultyMap : allFaculties) {
                    String facultyName = (String) facultyMap.get("value");
                    if(facultyName != null && !facultyName.isEmpty()){
                        List <CalendarSlot> calendarSlotList = calendarSlotService.findCalendarSlotsByCalendarId(calendarId);
                        if(calendarSlotList != null && !calendarSlotList.isEmpty()){
                            Map<Weekday,List<CalendarSlot>> map = prepareMap(calendarSlotList);
                            for(Weekday wd:map.keySet()){
                                XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
                                Name namedTimeSlotsRow = xssfWorkBook.createName();
                                // Only the suffix differs from the from-name, e.g.
                                // "CV_PHY1F12_Staff_OneWend_time_slots" for the example above.
                                String replaceStr = "CV_"+programBatchCourseParam.getCourseVariant().getCourseVariantCode()+facultyMap.get("code")+"/"+facultyName+wd.getCodeName()+TIME_SLOTS_TO;
                                for (String specialCharacter : SPECIAL_CHARACTERS) {
                                    replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
                                }
                                replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", "_");
                                namedTimeSlotsRow.setNameName(replaceStr);
                                XSSFCell lastCell = null;
                                List <CalendarSlot> weekDaySlot = map.get(wd);
                                for (int i = 0; i < weekDaySlot.size(); i++) {
                                    CalendarSlot calendarSlot = weekDaySlot.get(i);
                                    // End times go through the same DateUtil formatting as the
                                    // start times, so both dropdowns show times in one form.
                                    String endTimeSlothideenSheet = DateUtil.formatTimeHHmmss(calendarSlot.getEndTime());
                                    lastCell  =xhiddenSheetRow.createCell(i);
                                    lastCell.setCellValue(endTimeSlothideenSheet);

                                }
                                if(lastCell !=null){
                                    namedTimeSlotsRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF+(hiddenSheetRowCount+1)+":$"+ CellReference.convertNumToColString(lastCell.getColumnIndex()) +"$"+(hiddenSheetRowCount+1));
                                    hiddenSheetRowCount++;
                                }
                            }
                        }   
                    }
                }            
            }
        }else{
            for (ProgramBatchCourseParam programBatchCourseParam : programBatchCourseParamsList) {
                List <Map> batchCourseFaculties = programBatchCourseFacultyService.findAllFacultiesByCourseVariantId(null,programBatchCourseParam.getCourseVariant().getId(),null);
                for (Map facultyMap : batchCourseFaculties) {
                    String facultyName = (String) facultyMap.get(NAME_TO_BE_PRINTED);
                    if(facultyName != null && !facultyName.isEmpty()){
                        // Same narrowed lookup as the from-time writer, so the from and to rows
                        // for one key list the same slots in the same order.
                        List <CalendarSlot> calendarSlotList = calendarSlotService.findByCalendarSectionId(calendarId,null,programBatchCourseParam.getCourseVariant().getId() ,(Long) facultyMap.get("id"),null);
                        if(calendarSlotList != null && !calendarSlotList.isEmpty()){
                            Map<Weekday,List<CalendarSlot>> map = prepareMap(calendarSlotList);
                            for(Weekday wd:map.keySet()){
                                XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
                                Name namedTimeSlotsRow = xssfWorkBook.createName();
                                String replaceStr = "CV_"+programBatchCourseParam.getCourseVariant().getCourseVariantCode()+facultyMap.get("code")+"/"+facultyName+wd.getCodeName()+TIME_SLOTS_TO;
                                for (String specialCharacter : SPECIAL_CHARACTERS) {
                                    replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
                                }
                                replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", "_");
                                namedTimeSlotsRow.setNameName(replaceStr);
                                XSSFCell lastCell = null;
                                List <CalendarSlot> weekDaySlot = map.get(wd);
                                for (int i = 0; i < weekDaySlot.size(); i++) {
                                    CalendarSlot calendarSlot = weekDaySlot.get(i);
                                    String endTimeSlothideenSheet = DateUtil.formatTimeHHmmss(calendarSlot.getEndTime());
                                    lastCell  =xhiddenSheetRow.createCell(i);
                                    lastCell.setCellValue(endTimeSlothideenSheet);
                                }
                                if(lastCell !=null){
                                    namedTimeSlotsRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF+(hiddenSheetRowCount+1)+":$"+ CellReference.convertNumToColString(lastCell.getColumnIndex()) +"$"+(hiddenSheetRowCount+1));
                                    hiddenSheetRowCount++;
                                }
                            }
                        }
                    }
                }            
            }
        }
    }

    // Builds the whole template in one pass. It resets the shared state, loads the calendar, fills
    // the hidden sheet, writes the headers with their dropdowns and one prefilled row, hides the
    // data sheet, and hands the workbook to generateExcelFile. The workbook and the counter are
    // instance fields, so the synchronized modifier keeps concurrent calls from writing into each
    // other's workbook.
    @Transactional
    public synchronized String generate(Long calendarId,Long batchId,Long periodId,Long sectionId,Boolean isSchool,Boolean isAllFaculties) {
        // Reset first, so the names of this build start their ranges at hidden row 1 again.
        hiddenSheetRowCount = 0;
        xssfWorkBook = new XSSFWorkbook();   // creating workbook
        xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");  //creating entry sheet
        // This sheet name must match the "hiddenDataSheet!" prefix in every range formula. It is
        // created second, so its index is 1, which the visibility call at the end relies on.
        xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet"); //creating hidden sheet
        XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);  	
        Calendar calendar = calendarService.findById(calendarId);
        List<WSNameValue> wsCalendarWorkingWeekDays = new ArrayList<>(); 
        //when calendar is a day wise Schedule
        if(calendar.getDayWiseSchedule()){
            // Only a day-wise calendar gets a weekday list built from its working weekdays;
            // otherwise the list stays empty and the weekday writer uses the full Weekday list
            // instead.
            List<CalendarWorkingWeekday> calendarWorkingWeekdays = calendarWorkingWeekdayService.findAllByCalendar(null,calendar.getId());
            for (CalendarWorkingWeekday calendarWorkingWeekday : calendarWorkingWeekdays) {
                // Keeps only the working weekdays whose Weekday is none of MONDAY to SUNDAY. Each
                // kept entry carries the working weekday id, the Weekday code name as code and its
                // code value as value.
                if(!calendarWorkingWeekday.getWeekday().equals(Weekday.MONDAY) && !calendarWorkingWeekday.getWeekday().equals(Weekday.TUESDAY) && !calendarWorkingWeekday.getWeekday().equals(Weekday.WEDNESDAY) && !calendarWorkingWeekday.getWeekday().equals(Weekday.THURSDAY) && !calendarWorkingWeekday.getWeekday().equals(Weekday.FRIDAY) && !calendarWorkingWeekday.getWeekday().equals(Weekday.SATURDAY) && !calendarWorkingWeekday.getWeekday().equals(Weekday.SUNDAY)){
                    WSNameValue wsCalendarWorkingWeekDay = new WSNameValue();   // wsEntity
                    wsCalendarWorkingWeekDay.setId(calendarWorkingWeekday.getId());
                    wsCalendarWorkingWeekDay.setCode(calendarWorkingWeekday.getWeekday().getCodeName());
                    wsCalendarWorkingWeekDay.setValue(calendarWorkingWeekday.getWeekday().getCodeValue());
                    wsCalendarWorkingWeekDays.add(wsCalendarWorkingWeekDay);
                }
            }
        }
        //Fulfill the data to the hiddenSheet using dedicated call
        addALLCourseVaraintsToHiddenSheet(sectionId);
        // Each writer appends rows at the shared counter, so this order only fixes where the rows
        // sit; the validations below find every list by its name.
        addALLFacultyiesToHiddenSheet(sectionId,isAllFaculties);
        addALLWeeKdaysToHiddenSheet(calendar,wsCalendarWorkingWeekDays);
        addALLClassRoomsToHiddenSheet(calendarId);
        addFromTimeSlotsToHiddenSheet(calendarId,sectionId,isAllFaculties);
        addToTimeSlotsToHiddenSheet(calendarId,sectionId,isAllFaculties);
        loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(isSchool,IMPORT_UTILITY_MASTER_CODE);
        //this map is for to get the loaderCode Label as per TeminologyCode Label defined in the header
        Map<String, String> loaderCodeLabelMap = loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
        // Write Header
        String[] headerColumns = new String[] { CALENDER_ID_HEADER, BATCH_ID_HEADER,PERIOD_ID_HEADER,SECTION_ID_HEADER, loaderCodeLabelMap.get(FIELD_COURSEVARIANT_HEADER), loaderCodeLabelMap.get(FIELD_FACULTY_HEADER), loaderCodeLabelMap.get(FIELD_WEEKDAY_HEADER),loaderCodeLabelMap.get(FIELD_TIMEFROM_HEADER),loaderCodeLabelMap.get(FIELD_TIMETO_HEADER),loaderCodeLabelMap.get(FIELD_CLASS_ROOM_HEADER),"isAllFaculties"  } ;
        // Row 0 holds the headers; the prefilled row and all validation ranges start at row 1.
        XSSFRow HEADERROW = xssfEntrySheet.createRow(0); // Creates the row
        HEADERROW.setHeightInPoints((float) 22.0);  //Set Height
        xssfEntrySheet.setDefaultColumnWidth(13);  // Set default width
        XSSFFont headerFont = xssfWorkBook.createFont();
        headerFont.setFontHeightInPoints((short) 11);
        headerFont.setFontName("Arial");
        headerFont.setColor(IndexedColors.WHITE.getIndex());
        headerFont.setBold(true);
        headerFont.setItalic(false);
        // Column positions follow headerColumns: ids in 0 to 3, course variant 4, faculty 5,
        // weekday 6, time from 7, time to 8, class room 9 and the flag 10. The INDIRECT offsets
        // and the fixed hidden column indexes below depend on this order.
        int i = 0;
        int firstRow = 1; //starting row=1
        // Each dropdown covers zero-based rows firstRow to lastRow of its column, which includes
        // the prefilled row.
        int lastRow = 65536; //row end 
        for (String headers : headerColumns) {
            // i is incremented when the cell is created, so i-1 inside the loop is this header's
            // column index.
            XSSFCell cell = HEADERROW.createCell(i++); // Creates the cell
            cell.setCellValue(headers);
            //style the header cell, attach the dropdowns and hide the id columns
            if(!headers.equalsIgnoreCase(CALENDER_ID_HEADER)||!headers.equalsIgnoreCase(BATCH_ID_HEADER)||!headers.equalsIgnoreCase(PERIOD_ID_HEADER)||!headers.equalsIgnoreCase(SECTION_ID_HEADER)){
                //cell Style
                XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
                xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
                xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
                xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
                xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
                xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
                xssfCellStyle.setBorderBottom(BorderStyle.THIN);
                xssfCellStyle.setWrapText(true);
                xssfCellStyle.setFont(headerFont);
                cell.setCellStyle(xssfCellStyle);
                // The course variant column lists the cells of the fixed course variant name.
                if(headers.equalsIgnoreCase(loaderCodeLabelMap.get(FIELD_COURSEVARIANT_HEADER))){
                    DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(COURSEVARAINT);
                    CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow,i-1,i-1); 
                    DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                    xssfEntrySheet.addValidationData(dv);
                }
                if(headers.equalsIgnoreCase(loaderCodeLabelMap.get(FIELD_WEEKDAY_HEADER))){
                    DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(WEEKDAY);
                    CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow,i-1,i-1); 
                    DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                    xssfEntrySheet.addValidationData(dv);
                }
                if(headers.equalsIgnoreCase(loaderCodeLabelMap.get(FIELD_TIMEFROM_HEADER))){
                    // Joins "CV_", the course variant, faculty and weekday cells three, two and
                    // one columns to the left, and the from suffix. INDIRECT with 0 reads the R1C1
                    // references relative to the cell being entered. For time-from at column 7
                    // these are columns 4, 5 and 6, giving the same key the from-time writer
                    // named, so the list shows that row of start times.
                    String validationStr = createValidation("\"CV_\",INDIRECT(\"RC[-3]\",0),INDIRECT(\"RC[-2]\",0),INDIRECT(\"RC[-1]\",0),\"time_slots_from\"");
                    DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(validationStr);
                    CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow,i-1,i-1); 
                    DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                    xssfEntrySheet.addValidationData(dv);
                }
                if(headers.equalsIgnoreCase(loaderCodeLabelMap.get(FIELD_TIMETO_HEADER))){
                    // Same pattern as time-from, with every offset one larger because this column
                    // sits one place further right; it still reaches columns 4, 5 and 6.
                    String validationStr = createValidation("\"CV_\",INDIRECT(\"RC[-4]\",0),INDIRECT(\"RC[-3]\",0),INDIRECT(\"RC[-2]\",0),\"end_time_slots\"");
                    DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(validationStr);
                    CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow,i-1,i-1); 
                    DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                    xssfEntrySheet.addValidationData(dv);
                }
                if(headers.equalsIgnoreCase(loaderCodeLabelMap.get(FIELD_CLASS_ROOM_HEADER))){
                    DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(CLASS_ROOM);
                    CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow,i-1,i-1); 
                    DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                    xssfEntrySheet.addValidationData(dv);
                }
                if(headers.equalsIgnoreCase(loaderCodeLabelMap.get(FIELD_FACULTY_HEADER))){
                    // Joins "CV_", the course variant cell one column to the left and
                    // "_faculties", matching the names the faculty writer built, so the faculty
                    // list follows the chosen course variant.
                    String validationStr = createValidation("\"CV_\",INDIRECT(\"RC[-1]\",0),\"_faculties\"");
                    DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(validationStr);
                    CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow,i-1,i-1); 
                    DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                    xssfEntrySheet.addValidationData(dv);
                }
                //hide the id and flag columns
                if(headers.equalsIgnoreCase(CALENDER_ID_HEADER)){
                    // These column indexes are fixed to the positions of the id headers and the
                    // flag header in headerColumns, so reordering that array needs matching
                    // changes here.
                    xssfEntrySheet.setColumnHidden(0, true);
                }               
                if(headers.equalsIgnoreCase(BATCH_ID_HEADER)){
                    xssfEntrySheet.setColumnHidden(1, true);
                }
                if(headers.equalsIgnoreCase(PERIOD_ID_HEADER)){
                    xssfEntrySheet.setColumnHidden(2, true);
                }
                if(headers.equalsIgnoreCase(SECTION_ID_HEADER)){
                    xssfEntrySheet.setColumnHidden(3, true);
                }
                if(headers.equalsIgnoreCase("isAllFaculties")){
                    xssfEntrySheet.setColumnHidden(10, true);
                }
            }	 
        }
        //Write Data
        int l=1;
        // k walks the columns of row 1. Only the ids and the flag get values; the other cells are
        // created empty for the user to fill through the dropdowns.
        int k=0;
        XSSFRow studentROW = xssfEntrySheet.createRow(l++);
        for (String columns : headerColumns) {
            XSSFCell cell = studentROW.createCell(k++); // Creates the cell
            if(columns.equalsIgnoreCase(CALENDER_ID_HEADER)){
                // Ids are unboxed and written as numeric cells, so each id passed to generate has
                // to be non-null.
                cell.setCellValue(calendarId);
            }
            if(columns.equalsIgnoreCase(BATCH_ID_HEADER)){
                cell.setCellValue(batchId);
            }
            if(columns.equalsIgnoreCase(PERIOD_ID_HEADER)){
                cell.setCellValue(periodId);
            }
            if(columns.equalsIgnoreCase(SECTION_ID_HEADER)){
                cell.setCellValue(sectionId);
            }
            if(columns.equalsIgnoreCase("isAllFaculties")){
                // The flag goes into hidden column 10 as a boolean cell, recording for the import
                // which faculty lists the template was built with.
                cell.setCellValue(isAllFaculties);
            }
        }
        // Index 1 is the data sheet created second. Very hidden keeps it out of Excel's normal
        // unhide list while its named ranges still feed the dropdowns.
        xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN); 
        // The finished workbook and a base name go to the inherited generateExcelFile, whose
        // returned string is this method's result.
        return generateExcelFile("TimeTableTemplate", xssfWorkBook);
    }
    
}
