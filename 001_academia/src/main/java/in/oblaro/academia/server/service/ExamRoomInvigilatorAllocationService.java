/*
 * Declares the contract for ExamRoomInvigilatorAllocation records on top of GenericService. It
 * adds saving one allocation, two filtered lookups, and a bulk map-or-unmap call over allocation
 * rows.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ExamRoomInvigilatorAllocation;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.Date;
import java.util.List;

public interface ExamRoomInvigilatorAllocationService extends GenericService<ExamRoomInvigilatorAllocation> {

    Long saveInvigilatorAllocation(ExamRoomInvigilatorAllocation examRoomInvigilatorAllocation);

    /**
     * Accepts a list of academic session ids, whereas findAllInvigilatorListing takes a single
     * one. terminology is a plain String in both.
     */
    List<ExamRoomInvigilatorAllocation> findByCriteria(Long programId, List<Long> academicSessionIds, Long examCycleId,
                                                       Long examCenterId, DataListCriteria criteria, Date examDate, String terminology);

    List<NameValueModel> findAllInvigilatorListing(DataListCriteria criteria, Long programId, Long academicSessionId,
                                                   Long examCycleId, String status, Date examDate, String terminology);

    /**
     * Takes whole ExamRoomInvigilatorAllocation rows, the type findByCriteria returns, and gives
     * back a boxed Boolean.
     */
    Boolean mapUnMapInvigilator(List<ExamRoomInvigilatorAllocation> roomDetails);
}
