/*
 * Extends the generic FundingAndMonitoring service with student-scoped lookups: programs by
 * academy location and student, a grid list in WS form, and one record by student and program. It
 * redeclares create, update and delete without the AcademiaApplicationException that
 * GenericService declares for them, so callers of this interface need not handle it.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSFundingAndMonitoring;
import in.oblaro.academia.common.wsentity.WSProgramBatchDepartment;
import in.oblaro.academia.server.entity.FundingAndMonitoring;

import java.util.List;

public interface FundingAndMonitoringService extends GenericService<FundingAndMonitoring> {

	List<WSProgramBatchDepartment> findProgramByAcademyLocationAndStudentId(Long academyLocationId, Long studentId);
	
	List<WSFundingAndMonitoring> findAllFundingAndMonitoringByStudentId(DataListCriteria cr, Long studentId);
	
	FundingAndMonitoring findFundingAndMonitoringByStudentIdAndProgramId(Long studentId, Long programId);
	
	@Override
	public Long create(FundingAndMonitoring fundingAndMonitoring);
	
	@Override
	public FundingAndMonitoring update(FundingAndMonitoring delObj);
	
	@Override
	public void delete(FundingAndMonitoring fundingAndMonitoring);
	
}
