/*
 * Declares the contract for ExamResultResourceMapping records by extending GenericService for that
 * entity. It adds a room-capacity check, bulk saving of ExamNonConcessionResultMapping rows, and
 * listing, deleting and publishing of concession allocation data.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.NonConcessionAllocationModel;
import in.oblaro.academia.server.entity.ExamNonConcessionResultMapping;
import in.oblaro.academia.server.entity.ExamResultResourceMapping;

import java.sql.Time;
import java.util.Date;
import java.util.List;

public interface ExamResultResourceMappingService extends GenericService<ExamResultResourceMapping> {

	public void save(ExamResultResourceMapping entity);

	/**
	 * Takes the day as java.util.Date and the time as java.sql.Time, and returns a boxed Long that
	 * may be null.
	 */
	public Long checkRoomCapacityOnDate(Long roomId, Date day, Time time, Long excludeStudentId);

	public void saveJobData(List<ExamNonConcessionResultMapping> resultMappings);

	/**
	 * Returns NonConcessionAllocationModel rows, the type publishNonConcessionRecords accepts.
	 * publishConcessionRecords takes only a String mode.
	 */
	public List<NonConcessionAllocationModel> getConcessionAllocationGridData(String program,
			Long programId, Long academicSessionId, String searchTerm, String courseCode, String examCode,
			Long semesterId, Long admissionId, Long programBatchId, String studentCode,
			Long evaluationPlanId, Long examSubjectId, String publishStatus, Long marksheetId, String status,
			DataListCriteria dataListCriteria);

	/**
	 * Takes a list of mark sheet ids and reports its outcome as a String rather than a count or
	 * boolean.
	 */
	public String deleteConcessionById(List<Long> markSheetIds);

	public Boolean publishConcessionRecords(String mode);

	public Boolean publishNonConcessionRecords(List<NonConcessionAllocationModel> concessionModel);

}
