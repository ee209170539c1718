/*
 * Declares HrEligibilityLeaveTypeAL lookups by one eligibility leave type id, or by an academy
 * location and a list of type ids.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.HrEligibilityLeaveTypeAL;

import java.util.List;

public interface HrEligibilityLeaveTypeALService extends GenericService<HrEligibilityLeaveTypeAL> {

    List<HrEligibilityLeaveTypeAL> findAllAlsByTypeId(Long hrEligibilityLeaveTypeId);

    List<HrEligibilityLeaveTypeAL> findAllByAcademyAndTyeId(Long academyLocationId, List<Long> eligibilityLeaveTypeIds);
}
