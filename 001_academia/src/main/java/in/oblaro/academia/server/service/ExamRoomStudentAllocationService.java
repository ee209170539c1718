/*
 * Declares the contract for ExamRoomStudentAllocation records on top of GenericService. It covers
 * assigning rooms to students from ExamRoomStudentAllocationModel lists, a per-student booking
 * check, capacity and allocation listings, removal of one student's details, room-wise attendance
 * rows, and a byte-array attendance report. roomWiseAttendance and
 * generateRoomWiseAttendanceFoilsReport both accept a list of allocation ids, so the report can
 * cover the same rows the listing returned.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.entity.ExamRoomStudentAllocation;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.model.ExamAttendanceModel;
import in.oblaro.academia.server.model.ExamRoomCapacityListingModel;
import in.oblaro.academia.server.model.ExamRoomStudentAllocationModel;
import in.oblaro.academia.server.model.ExamStudentRoomAllocationListingModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.Date;
import java.util.List;

public interface ExamRoomStudentAllocationService extends GenericService<ExamRoomStudentAllocation> {
    /**
     * The only method here with a throws ValidationException clause. assignExamRoomsToStudents
     * takes the same model list type without that clause. Both return a boxed Long.
     */
    Long bookExamTimeSlotAndAssignRoomToStudents(List<ExamRoomStudentAllocationModel> studentAllocationModels) throws ValidationException;

    Long assignExamRoomsToStudents(List<ExamRoomStudentAllocationModel> allocationModels);

    List<ExamRoomCapacityListingModel> findAllExamRoomCapacityListing(DataListCriteria criteria, String status,
                                                                      Long programId, Long academicSessionId, Long examCycleId, Long examCenterId);

    /**
     * Returns a NameValueModel rather than a boolean.
     */
    NameValueModel isAllowToBookingRoomForSudent(String studentCode, Long programId, Long academicSessionId,
                                                 Long examCycleId, Long semesterId);

    /**
     * Requires both an allocationId and a studentCode, and returns a primitive boolean.
     */
    boolean deleteStudentDetails(Long allocationId, String studentCode);

    List<ExamStudentRoomAllocationListingModel> findAllExamRoomStudentAllocationListing(DataListCriteria criteria,
                                                                                        Long programId, Long academicSessionId, String programBatch);

    /**
     * Takes DataListCriteria and then seventeen further arguments, many of them consecutive Long
     * values. Callers must keep the exact order, and allocationIds comes last.
     */
    List<ExamAttendanceModel> roomWiseAttendance(DataListCriteria criteria, Long programId, Long academicSessionId, Long examSetId,
                                                 String terminology, Long semesterId, Long courseId, Long programBatchId, Long admissionId,
                                                 Long evaluationPlanId, Long examSubjectId, Long marksheetId, Long attemptNo, Long statusOfMarksheetId, Long examCenterId, Long roomId,
                                                 Date examDate, List<Long> allocationIds);

    /**
     * Takes ExportDocumentData along with the allocation ids and returns the finished report as
     * bytes.
     */
    byte[] generateRoomWiseAttendanceFoilsReport(ExportDocumentData exportData, List<Long> allocationIds);
}
