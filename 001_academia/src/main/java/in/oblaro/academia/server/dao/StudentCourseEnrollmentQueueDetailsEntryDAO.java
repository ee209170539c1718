/*
 * Declares StudentCourseEnrollmentQueueDetailsEntry access: a boolean check over a program and old
 * and new batch course ids, and a single-entry lookup by program batch course, SCE id and
 * admission.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.StudentCourseEnrollmentQueueDetailsEntry;

public interface StudentCourseEnrollmentQueueDetailsEntryDAO extends GenericDAO<StudentCourseEnrollmentQueueDetailsEntry, Long>{

	public boolean findForTransferCreditInProgressStatus(Long otfProgramId, Long oldProgramBatchId, Long oldBatchCourseId, Long newBatchCourseId);

	public StudentCourseEnrollmentQueueDetailsEntry findByProgBatchCourseIdAndSCEIDAndAdmissionId(Long newProgramBatchCourseId, Long newSCEId, Long admissionId);
}
