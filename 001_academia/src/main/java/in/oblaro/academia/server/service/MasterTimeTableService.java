/*
 * Declares master timetable operations over GenericService typed to MasterTimeTable. These cover
 * lookups by section, calendar and calendar slot, booked slot ids for a student, filtered session
 * reports and grids, bulk deletion by term and weekday, a single-slot lookup, and PDF exports.
 * Most filters are passed as long positional lists of Long ids and Strings, so callers must keep
 * the parameter order exactly.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.Weekday;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSPeriodTimeTable;
import in.oblaro.academia.server.entity.MasterTimeTable;
import in.oblaro.academia.server.model.MasterTimeTableModel;
import in.oblaro.academia.server.model.MasterTimeTableSessionReportModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

public interface MasterTimeTableService  extends GenericService<MasterTimeTable> {
    List<MasterTimeTable> findBySectionId(Long sectionId);

    List<MasterTimeTable> findByCalendarId(Long id);

    List<MasterTimeTable> findByCalendarSlot(List<Long> periodId);

    List<Long> getBookedSlots(Long studentId);

    /**
     * Dates and weekday go in as Strings here, while getExistingTimeSlot takes a Weekday enum.
     * Callers building both calls must convert between the two forms themselves.
     */
    List<MasterTimeTableSessionReportModel> findMasterTimeTableSessionReport(List<Long> sessionIds, Long termId, Long academyId, Long locationId, Long roomId, Long facultyId, List<Long> programIds, Long programBatchId, Long courseId, Long sectionId, String startDate, String endDate, String weekday, DataListCriteria dataListCriteria, Boolean isDeleteRequested);

    /**
     * Takes lists of term ids and weekday Strings, so one call can cover several terms and days at
     * once.
     */
    void deleteAllMasterTimeTable(List<Long> termIds, List<String> weekDays);

    List<MasterTimeTable> findFacultyMasterCalendar(Long facultyId, Long termId, Long academyId, Long locationId, Long courseId, Long sectionId, String startDate, Long programId, Long programBatchId);

    List<NameValueModel> findAllByCriteria(Long termId, Long academyId, Long locationId, Long programId, String weekday);

    /**
     * Returns a single MasterTimeTable for one term, course, section, room and Weekday
     * combination, rather than a list.
     */
    MasterTimeTable getExistingTimeSlot(Long termId, Long courseId, Long sectionId, Long roomId, Weekday weekday);

    /**
     * Takes twenty-four positional parameters, several of them List<Long> in a row (for example
     * courseIds and later courseIds2, facultyIds and facultyIds2). Passing one list in place of
     * another compiles without warning, so every call must match this order exactly.
     */
    List<MasterTimeTableSessionReportModel> findMasterTimeTableSessionGrid(List<Long> sessionIds, Long termId, Long academyId, Long locationId, List<Long> facultyIds, List<Long> programIds, List<Long> programBatchIds, List<Long> courseIds, Long roomId, List<Long> sectionIds, String startDate, String endDate, String weekday, DataListCriteria dataListCriteria, Boolean isDeleteRequested, Set<Long> modifableSessionSectionIds, Boolean completedCourse, Long calendarId, Long programId, List<Long> batchIds, List<Long> courseIds2, List<Long> sectionIds2, List<Long> facultyIds2, List<Long> roomIds);

    List<MasterTimeTableSessionReportModel> findDayWiseCalendarBySectionId(Long sectionId, DataListCriteria dataListCriteria);

    List<WSPeriodTimeTable> getPeriodTimeTableCalendar(Long termId);

    /**
     * This export and the two below all take one ExportDocumentData and return the document as a
     * byte array.
     */
    byte[] exportMasterTimeTablePDFReport(ExportDocumentData exportDocumentData);

    byte[] exportMasterTimeTableRoomFacultyWisePDFReport(ExportDocumentData exportDocumentData);

    /**
     * The argument is typed as the concrete HashMap of Long keys to lists of Long, so a plain Map
     * must be copied into a HashMap before calling.
     */
    void addFacultyOnProgBatchCourseParamScreen(HashMap<Long, List<Long>> sectionWiseFacultyId);

    byte[] exportMasterTimeTableSectionWisePDFReport(ExportDocumentData exportDocumentData);

    List<MasterTimeTableModel> getMasterTimeTableByCourseVariantIds(List<Long> courseVariantIds);
}
