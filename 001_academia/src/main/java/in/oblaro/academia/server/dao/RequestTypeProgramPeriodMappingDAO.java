/*
 * Declares RequestTypeProgramPeriodMapping data access keyed by Long, returning
 * ServiceRequestTypeModel rows, Long ids or WSNameValue pairs. Filters combine request type,
 * program, location, batch, term and period or period-sequence values, some as single ids and some
 * as lists.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.RequestTypeProgramPeriodMapping;
import in.oblaro.academia.server.model.ServiceRequestTypeModel;

import java.util.List;

public interface RequestTypeProgramPeriodMappingDAO extends GenericDAO<RequestTypeProgramPeriodMapping, Long> {

	/**
	 * Takes one program id but lists for locations, batches and terms.
	 */
	List<ServiceRequestTypeModel> gridData(DataListCriteria dataListCriteria, Long programId,
			List<Long> academyLocationIds, List<Long> batchIds, List<Long> academicTermIds);

	/**
	 * Returns ids as a List<Long> rather than entities.
	 */
	List<Long> findByReqIdAndPeriodIds(Long serviceRequestTypeId, List<Long> periodIds,Long academicTermId);

	/**
	 * Paging is passed explicitly as Long pageNumber and noOfRecords, and the period sequence
	 * number is a Long here.
	 */
	List<ServiceRequestTypeModel> findMappedProgramPeriodByPeriodId(Long serviceRequestTypeId,
			List<Long> academyLocationIds, String academicTermCodeOrDesc, List<Long> programIds,
			Long periodSequenceNumber, Long pageNumber, Long noOfRecords);

	/**
	 * Here the period sequence number is an Integer, and a single academyLocationId sits beside
	 * the academyLocationIds list.
	 */
	List<ServiceRequestTypeModel> findMappedPeriodByPeriodSequence(Long academicTermId, List<Long> programIds,
			String academicTermCodeOrDesc, Integer periodSequenceNumber, Long academyLocationId,
			List<Long> academyLocationIds, Long pageNumber, Long noOfRecords);

	/**
	 * Accepts a list of service request type ids where the paged variant takes one, and returns
	 * WSNameValue pairs without paging arguments.
	 */
	List<WSNameValue> findMappedProgramPeriodByPeriodIdOptimize(List<Long> serviceRequestTypeIds,
			String academicTermCodeOrDesc, List<Long> programIds, Long academicTermId);

}
