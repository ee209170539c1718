/*
 * Declares the service contract for HrSanctioningLeaveTypeAL entities. It adds two list lookups to
 * the inherited GenericService operations: one by a single type id, and one by academy id and a
 * list of leave master ids.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.HrSanctioningLeaveTypeAL;

import java.util.List;

public interface HrSanctioningLeaveTypeALService extends GenericService<HrSanctioningLeaveTypeAL> {

    List<HrSanctioningLeaveTypeAL> findTypeAlBySenctionLeavTypeId(Long typeId);
    List<HrSanctioningLeaveTypeAL> findAllByAcademyAndTyeId(Long academyId,List<Long> leaveMasterIds);
}
