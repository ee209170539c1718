/*
 * Declares data access for fee-plan mapping rows that link fee plans to academy locations, program
 * batch seat types (pbst) and periods. It is keyed by Long and extends GenericDAO. Lookups return
 * whichever shape the caller needs: FeePlanAcademyLocation entities, WSFeePlanAcademyLocation
 * transfer objects, WSNameValue pairs, untyped Map rows, plain id lists, a count or a Boolean
 * mapping check.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSFeePlanAcademyLocation;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.FeePlanAcademyLocation;

import java.util.List;
import java.util.Map;

public interface FeePlanAcademyLocationDAO extends GenericDAO<FeePlanAcademyLocation, Long> {

	public List<FeePlanAcademyLocation> findAllBatchByFeePlanId(Long feePlanId);

	public Long countOfFeePlanAcadLocationsByFeePlanId(Long feePlanId);

	/**
	 * Looks up one mapping row from a fee plan id and a pbst id, so callers expect at most one
	 * match per pair.
	 */
	public FeePlanAcademyLocation getFeePlanAcademyLocationByPBST(Long feePlanId, Long pbstId);

	/**
	 * The parameters run pbstId, alId, periodId rather than the order the method name suggests, so
	 * callers must pass them in this declared order.
	 */
	public FeePlanAcademyLocation getFeePlanAcademyLocationByFeePlanIdPbstIdPeriodId(Long pbstId, Long alId,
			Long periodId);

	public List<FeePlanAcademyLocation> getMappedAcademyLoactions();

	/**
	 * Takes a DataListCriteria so the caller's listing criteria shape the result, unlike the plain
	 * entity lookups around it.
	 */
	public List<WSFeePlanAcademyLocation> getExistingMappinOfFeePlanForCourseTypeFeePlan(Long pbstId,
			DataListCriteria criteria);

	/**
	 * Takes three separate id lists that act as independent filters on fee plans, mapping ids and
	 * periods.
	 */
	public List<WSFeePlanAcademyLocation> findByIds(List<Long> feePlanIds, List<Long> ids, List<Long> period);

	public List<FeePlanAcademyLocation> findAllFeePlanAcademyLocationByFeePlanTypeID(Long alId);

	public List<FeePlanAcademyLocation> getFPALByFeePlanIdsAndPBST(List<Long> feePlanIds, Long pbstId);

	public List<Map> getAllProgramBatchSeatConfigDetails(Long feePlanId);

	/**
	 * The academic year is passed by name as a String, not by id.
	 */
	public List<Map> getAllProgramBatchSeatConfigDetailsForServiceFeePlan(Long pbstId,
			String academicYearName);

	public List<Map> findProgramFeePlansByPBSTId(Long seatTypeId, boolean isCourseCode, Boolean isScholarShip);

	public List<Map> getAllCoursesProgramBatchSeatConfigDetails(Long feePlanId);

	public List<WSNameValue> getCoursesByFeePlanId(Long feePlanId);

	public Boolean findWhetherFeePlanMappedWithALPBSTId(Long feePlanId, Long alId, Long pbstId);

	public List<Long> getAllProgramBatchSeatConfigDetail(Long feePlanId);

	public List<FeePlanAcademyLocation> findAllFeePlanAcademyLocationByFeePlanId(Long feePlanId);
	
	public List<Long> getAllProgramBatchPeriodConfigDetailByFeePlanId(Long propbsConfigId);
	
	/**
	 * Narrows the seat types returned as name/value pairs by program, batch, fee plan and academy
	 * location.
	 */
	public List<WSNameValue> findUnmappedSeatTypesForCFD(Long programId, Long batchId,Long feePlanId, Long academyLocationId);
	
	public List<Map> findmappedSeatTypesForCFD(Long academyLocationId, Long batchId);
}
