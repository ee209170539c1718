/*
 * Declares HrAdministrationLeaveTypeAL lookups: all rows for one leave type id, and rows for one
 * academy location plus a list of allowed locations.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.HrAdministrationLeaveTypeAL;

import java.util.List;

public interface HrAdministrationLeaveTypeALService extends GenericService<HrAdministrationLeaveTypeAL> {

    List<HrAdministrationLeaveTypeAL> findAllAlByAdmLeaveTypeId(Long setId);
    List<HrAdministrationLeaveTypeAL> findAllByAcademyAndTyeId(Long academyLocationId ,List<Long> allowedAcademyLocations);
}
