/*
 * Data-access contract for OptionalPeriodEnrollment keyed by Long, covering single-student lookups
 * and program and batch listings returned as OptionalPeriodEnrollmentModel.
 * countOptionalPeriodEnrollmentList takes the same filters as the enum-based listing, but without
 * DataListCriteria. Both must be kept in step whenever a filter changes.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.PeriodEnrollmentStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.OptionalPeriodEnrollment;
import in.oblaro.academia.server.model.OptionalPeriodEnrollmentModel;

import java.util.List;
import java.util.Set;

public interface OptionalPeriodEnrollmentDAO extends GenericDAO<OptionalPeriodEnrollment, Long>{
	OptionalPeriodEnrollment findOptionalPeriodEnrollment(Long studentId);
	
	public List<OptionalPeriodEnrollment> findOptionalPeriods(List<Long> studentIdList);

	/**
	 * This overload of findOptionalPeriodEnrollment adds a period id before the student id, so
	 * check the argument order, since both are Long.
	 */
	public OptionalPeriodEnrollment findOptionalPeriodEnrollment(Long periodId,Long studentId);
 	
 	public List<OptionalPeriodEnrollmentModel> optionalPeriodEnrollmentStatus(Set<Long> periodIds,Set<Long> studentIds);
 	public List<OptionalPeriodEnrollmentModel> findCurrentPeriodProgramBatchStudentsList(Long programId,Long batchId);
 	/**
 	 * Besides periodId, it takes periodId1, periodId2 and a bank challan detail id as further
 	 * filters.
 	 */
 	public List<OptionalPeriodEnrollmentModel> findOptionalPeriodEnrollmentList(Long programId,Long batchId,PeriodEnrollmentStatus enrollmentStatus,DataListCriteria criteria,Long periodId,Long bankChallanDetailId, Long periodId1, Long periodId2);
 	
	/**
	 * List-based overload: the status is passed as strings rather than PeriodEnrollmentStatus, and
	 * no DataListCriteria is taken.
	 */
	public List<OptionalPeriodEnrollmentModel> findOptionalPeriodEnrollmentList(List<Long> programIds, List<Long> batchIds, List<String> enrollmentStatus, Long currentPeriodId, List<Long> periodId, List<Long> studentIds);
	 
 	public Long countOptionalPeriodEnrollmentList(Long programId,Long batchId,PeriodEnrollmentStatus enrollmentStatus,Long periodId,Long bankChallanDetailId, Long periodId1, Long periodId2);
}
