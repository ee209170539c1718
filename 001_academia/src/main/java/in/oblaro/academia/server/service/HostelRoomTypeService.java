/*
 * Declares the hostel room type service. It covers criteria search into HostelRoomTypeModel rows,
 * lookup by name, active and no-fee-plan lists, day-wise fee stage config over a date range, and
 * copying from one source type to selected types.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.Status;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.HostelRoomTypeModel;
import in.oblaro.academia.server.entity.FeeStageHeadConfigDayWise;
import in.oblaro.academia.server.entity.HostelRoomType;

import java.util.Date;
import java.util.List;

public interface HostelRoomTypeService extends GenericService<HostelRoomType> {



    List<HostelRoomTypeModel> findByCriteria(Long roomTypeId, Status typeStatus, DataListCriteria criteria);

    HostelRoomType findHostelRoomTypeByRoomType(String roomTypeName);

    List<HostelRoomType> findAllActiveRoomType();
    List<HostelRoomType> findAllRoomTypeWithoutFeePlan();
    List<FeeStageHeadConfigDayWise> findFeeStageHeadConfigDayWise(Date fromDate, Date toDate, Long academicYearId, String stageType);

    /**
     * Returns a String rather than a count or status value, so the caller reads the outcome from
     * text.
     */
    String copyToRoomType(Long sourceRoomTypeId, List<Long> selectedRoomTypeIds);
}
