/*
 * Query contract for HostelRoomType entities keyed by Long, on top of GenericDAO. It covers
 * criteria listing that returns HostelRoomTypeModel rows, lookup by room type text, active and
 * fee-plan-less listings, and day-wise fee stage configuration over a date range.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.Status;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.HostelRoomTypeModel;
import in.oblaro.academia.server.entity.FeeStageHeadConfigDayWise;
import in.oblaro.academia.server.entity.HostelRoomType;

import java.util.Date;
import java.util.List;

public interface HostelRoomTypeDAO extends GenericDAO<HostelRoomType, Long> {
	/**
	 * Hostel room type criteria to find out hostel room type.
	 * 
	 * @param hostelId
	 * @param status
	 * @param criteria
	 */
	public List<HostelRoomTypeModel> findByCriteria(Long hostelId, Status status, DataListCriteria criteria);

	public HostelRoomType findHostelRoomTypeByRoomType(String hostelRoomType);

	public List<HostelRoomType> findAllActiveRoomType();

	public List<HostelRoomType> findAllRoomTypeWithoutFeePlan();
	
	/**
	 * feeStageHeadConfigNames is a single String rather than a list, and the result is
	 * FeeStageHeadConfigDayWise, not HostelRoomType.
	 */
	public List<FeeStageHeadConfigDayWise> findFeeStageHeadConfigDayWise(Date fromDate , Date toDate, Long hostelRoomTypeId, String feeStageHeadConfigNames);
}
