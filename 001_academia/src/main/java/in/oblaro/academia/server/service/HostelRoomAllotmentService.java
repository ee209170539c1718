/*
 * Declares the service contract for hostel room allotments. It covers lookups of allotment records
 * by room, bed, student and id, and report and dashlet queries that return web-service row types.
 * It also has write-style calls that tie an allotment to a bill or a document. Every method is
 * abstract, so results and null handling come from the implementing class.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.AllotmentStatus;
import in.oblaro.academia.common.enumeration.UserTypeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.HostelCheckOutLoaderModel;
import in.oblaro.academia.common.wsentity.HostelDetailData;
import in.oblaro.academia.common.wsentity.WSAllotRoom;
import in.oblaro.academia.common.wsentity.WSHostelAllotmentReport;
import in.oblaro.academia.common.wsentity.WSHostelHistory;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.HostelRoomAllotment;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.report.model.HostelDashletCriteria;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface HostelRoomAllotmentService extends GenericService<HostelRoomAllotment> {

    /**
     * Filters on a whole list of room ids but on one bed id and one AllotmentStatus, and returns
     * entities rather than report rows.
     */
    List<HostelRoomAllotment> findAllotmentsByRoomId(List<Long> roomIds, Long bedId, AllotmentStatus status);

    List<HostelRoomAllotment> findOccupiedBeds(Long roomId);

    HostelRoomAllotment findExpectedCheckOutDate(Long allotmentId);

    /**
     * Thirteen filters follow the DataListCriteria in a fixed order: ids, studentName and
     * currentRoom strings, and a formDate/toDate pair. They are passed by position, so two swapped
     * Long ids still compile.
     */
    List<WSHostelAllotmentReport> findManageAllotmentReport(DataListCriteria criteria, Long hostelId, Long roomId, Long bedId, Long programId, Long academyId, Long batchId, Long courseId, String studentName, Date formDate, Date toDate, String currentRoom, Long externalStudentId, Long counsellingActionId);

    List<WSHostelHistory> findHostelHistory(DataListCriteria criteria, Long userId, UserTypeEnum userType);

    HostelRoomAllotment findExistingBedByRoomId(Long bedId, Long roomId);

    Student findStudentByAllotId(Long id);

    List<WSHostelAllotmentReport> findDashletOccupiedBeds(HostelDashletCriteria criteria, List<Long> labIds, Long programId);

    List<WSHostelAllotmentReport> findDashletOccupantsInfo(HostelDashletCriteria criteria, List<Long> labIds);

    List<WSHostelAllotmentReport> findDashletGroupByProgBatchInfo(HostelDashletCriteria criteria);

    List<WSHostelAllotmentReport> findDashletOccupantsProgBatchPeriod(HostelDashletCriteria criteria);

    void deleteFromPersonCovered(HostelRoomAllotment allotment);

    /**
     * Returns a primitive boolean, so the call always yields true or false and never null.
     */
    boolean isUserCheckedInAnotherHostelOfSameAL(Long counsellingActionId, Long actionId);

    HostelRoomAllotment findByStudentId(Long externalStudentId);

    WSNameValue findByAllotementIdByStudentId(Long studentId, Long allocationId);

    HostelRoomAllotment findByRoomAllotmentId(Long id);

    /**
     * Takes the allotment entity, its WSAllotRoom request and a boxed Boolean flag together.
     * Because the flag is boxed, a null can be passed, and how that is read rests with the
     * implementation.
     */
    Long hostelRoomAllotmentWithBillId(HostelRoomAllotment allotment, WSAllotRoom wsAllotRoom, Boolean isHostelBillPayment);

    Long updateHostelRoomallotmentDocument(Long allotmentId, Long documentId);

    boolean isUserCheckedAlreadyAlloted(Long integer, Long acadmicYearId);

    /**
     * Returns raw Map rows, so key names and value types are not checked by the compiler and
     * callers must cast.
     */
    List<Map> findRoomAllotmentByStudentId(Long studentId);

    List<HostelCheckOutLoaderModel> findByAllRecordForLoader(Long academyId);

    List<WSNameValue> findByAllCheckInStudentByRoomId(Long studentId, Long hostelId);

    /**
     * The boxed Boolean result would throw NullPointerException if a null came back and were
     * unboxed in a condition.
     */
    Boolean findDuplicateHostelRoomAllocationDataByLoader(Long studentId, Long roomId);

    List<HostelDetailData> findAllHostelDetailDataForSageX3(Date fromDate, Date toDate);

    List<HostelRoomAllotment> findAllHostelAllotmentDetailByIds(List<Long> ids);

    List<Map> GetResidencePlacementStatus(String academyYearID, String academyLocationId);

    String findHostelNameByStudentId(Long userId);

    HostelRoomAllotment findAllotedByStudentId(Long id);

    List<HostelRoomAllotment> findAllotedListByStudentId(Long id, Long filter, Long status);

    /**
     * Takes a list of student ids but single Long values for the hostel resource, program-in-year
     * and batch filters.
     */
    List<HostelRoomAllotment> findAllCheckOutStudentForAttendance(
            List<Long> studentIds,
            Long hostelResourceIds,
            Long programInAcademicyear,
            Long batchId
    );

    String findHostelOtherNameByStudentId(Long userId);

    List<Map> getResidencePlacementStatusForStudent(String academyYearID, String academyLocationId, String searchStudentTypeId);

    @Override
    HostelRoomAllotment findById(Long id);

    /**
     * Takes the same thirteen filters, in the same order, as the report methods but no criteria. A
     * count meant to agree with a listing must get identical filter values.
     */
    Long findManageAllotmentReportCount(Long hostelId, Long roomId, Long bedId, Long programId, Long academyId, Long batchId, Long courseId, String studentName, Date formDate, Date toDate, String currentRoom, Long externalStudentId, Long counsellingActionId);

    /**
     * Has exactly the parameter list and return type of findManageAllotmentReport, so a call site
     * can switch between them without changing arguments.
     */
    List<WSHostelAllotmentReport> findManageAllotmentReportOptimized(DataListCriteria criteria, Long hostelId, Long roomId, Long bedId, Long programId, Long academyId, Long batchId, Long courseId, String studentName, Date formDate, Date toDate, String currentRoom, Long externalStudentId, Long counsellingActionId);
}
