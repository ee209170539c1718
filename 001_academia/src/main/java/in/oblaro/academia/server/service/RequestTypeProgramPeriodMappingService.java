/*
 * Declares a GenericService contract for RequestTypeProgramPeriodMapping. It reads mappings as
 * ServiceRequestTypeModel lists, id lists or name-value pairs, filtered by request type, academy
 * locations, academic term, programs, batches and periods. It also deletes a mapping by period and
 * term and returns a String.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.RequestTypeProgramPeriodMapping;
import in.oblaro.academia.server.model.ServiceRequestTypeModel;

import java.util.List;

public interface RequestTypeProgramPeriodMappingService extends GenericService<RequestTypeProgramPeriodMapping>{
	
	public List<ServiceRequestTypeModel> gridData(DataListCriteria dataListCriteria, Long academicTermId, List<Long> programIds, List<Long> batchIds, List<Long> periodIds); 
	
	public List<Long> findByReqIdAndPeriodIds(Long serviceRequestTypeId, List<Long> periodIds, Long academyLocationId);
	
	public String deleteMappedProgramBatchPeriod(Long periodId, String period, Long termId);
	
	public List<ServiceRequestTypeModel> findMappedProgramPeriodByPeriodId(Long requestTypeId, List<Long> academyLocationIds, String academicTerm, List<Long> programIds, Long academicTermId, Long applicationPackageId, Long periodId);
	
	/**
	 * Here periodIds is a single Long despite its plural name, and the parameter order differs
	 * from findMappedProgramPeriodByPeriodId, so swapped Long arguments compile without error.
	 */
	public List<ServiceRequestTypeModel> findMappedPeriodByPeriodSequence(Long requestTypeId, List<Long> academyLocationIds, String academicTerm, Integer sequence, Long applicationPackageId, List<Long> programIds, Long academicTermId, Long periodIds);

	/**
	 * Here requestTypeId is a List and periodId a String, unlike the sibling methods, which take a
	 * single Long request type id.
	 */
	public List<WSNameValue> findMappedProgramPeriodByPeriodIdOptimize(List<Long> requestTypeId, String periodId, List<Long> academyLocationIds, Long academicTermId);
}
