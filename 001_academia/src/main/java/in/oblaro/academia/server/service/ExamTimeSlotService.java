/*
 * Declares lookups for ExamTimeSlot entities and grid models, paged grids driven by
 * DataListCriteria, student room-allocation listings, and a PDF export returned as bytes. This is
 * in addition to the GenericService operations.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.entity.ExamTimeSlot;
import in.oblaro.academia.server.model.ExamStudentRoomAllocationListingModel;
import in.oblaro.academia.server.model.ExamTimeSlotGridModel;

import java.util.List;

public interface ExamTimeSlotService extends GenericService<ExamTimeSlot> {

    /**
     * Takes three Long ids, with the application id first and the group id second. Both are the
     * same type, so transposing them compiles silently.
     */
    List<ExamTimeSlotGridModel> findAllExamTimeSlotByEvalGroupIdAndAdmissionIdOrApplicationNo(Long applicationId,Long groupId, Long serviceId);

    List<ExamStudentRoomAllocationListingModel> findAllBookedStudentRoomAllocation();

    List<ExamTimeSlot> findAllExamTimeSlot(Long evaluationGroupId);

    /**
     * The report comes back as a byte array built from the ExportDocumentData request.
     */
    byte[] generatePdfReport(ExportDocumentData exportData);

    List<ExamTimeSlotGridModel> gridData(DataListCriteria criteria, Long locationId, Long examTypeId, Long evaluationGroupId);

    List<ExamStudentRoomAllocationListingModel> findAllStudentsForRoomAllocation(DataListCriteria criteria, Long evaluationType);
}
