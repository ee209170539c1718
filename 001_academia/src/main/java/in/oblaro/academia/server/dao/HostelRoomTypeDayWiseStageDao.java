/*
 * Data access for FeeStageHeadConfigDayWise entities keyed by Long. Lookups go by owner with
 * Status and criteria, by room type, by one date, by room type plus a date list, or by lists of
 * ids.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.Status;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.FeeStageHeadConfigDayWise;

import java.util.Date;
import java.util.List;

public interface HostelRoomTypeDayWiseStageDao extends GenericDAO<FeeStageHeadConfigDayWise, Long> {

	public List<FeeStageHeadConfigDayWise> findByCriteria(Long owner_id, Status status, DataListCriteria criteria);

	public List<FeeStageHeadConfigDayWise> findByRoomTypeId(Long hostelRoomTypeId);

	public List<FeeStageHeadConfigDayWise> findByDate(Date currentDate);

	public List<FeeStageHeadConfigDayWise> findByHostelRoomTypeAndDates(List<Date> dates, Long id);

	public List<FeeStageHeadConfigDayWise> findAllById(List<Long> feaStageList);

	List<FeeStageHeadConfigDayWise> findHeadNameByTypeIdAndDate(Long feeStageHeadConfigId, Date date);

	/**
	 * Takes one Long and returns a single entity, not a list like the other finders.
	 */
	public FeeStageHeadConfigDayWise findALLFeeStageHeadConfigDayWiseByIds(Long ds);

}
