/*
 * Declares the service for FeeStageHeadConfigDayWise records keyed to hostel room types. It offers
 * lookups by room type, date, ids and criteria, plus a batch update and a date-existence check
 * over web-service rows.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.Status;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSFeeStageHeadConfigDayWise;
import in.oblaro.academia.server.entity.FeeStageHeadConfigDayWise;

import java.util.Date;
import java.util.List;

public interface HostelRoomTypeDayWiseStageService extends GenericService<FeeStageHeadConfigDayWise> {

    List<FeeStageHeadConfigDayWise> findByCriteria(Long roomTypeId, Status status, DataListCriteria criteria);

    List<FeeStageHeadConfigDayWise> findByRoomTypeId(Long roomTypeId);

    List<FeeStageHeadConfigDayWise> findByDate(Date date);

    /**
     * Takes the whole web-service list in one call and returns entities. findWhetherDateExist
     * accepts the same list type, so both can be run on one batch.
     */
    List<FeeStageHeadConfigDayWise> updateRoomTypeAndDayWiseHeads(List<WSFeeStageHeadConfigDayWise> wsFeeStageHeadConfigDayWiseList);

    boolean findWhetherDateExist(List<WSFeeStageHeadConfigDayWise> wsFeeStageHeadConfigDayWiseList);

    List<FeeStageHeadConfigDayWise> findAllByDayWiseStageIds(List<Long> ids);

    List<FeeStageHeadConfigDayWise> findHeadNameByTypeIdAndDate(Long roomTypeId, Date date);

    FeeStageHeadConfigDayWise findALLFeeStageHeadConfigDayWiseByIds(Long id);
}
