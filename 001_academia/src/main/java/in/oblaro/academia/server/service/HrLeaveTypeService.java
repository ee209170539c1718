/*
 * Declares the HR leave type service. It covers search by location, name and code, and lookups by
 * id, pay-type name, user and code. Create and update both take the entity with an alItems
 * List<Long> and return a Long.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSHrLeaveType;
import in.oblaro.academia.server.entity.HrLeaveType;

import java.util.List;

public interface HrLeaveTypeService extends GenericService<HrLeaveType> {

    List<HrLeaveType> findLeaveTypes(DataListCriteria criteria, Long academyLocationId, String searchByAdminLeaveName, String searchByAdminLeaveCode);

    Long createLeaveType(HrLeaveType hrLeaveType, List<Long> alItems);

    Long updateType(HrLeaveType hrLeaveType, List<Long> alItems);

    List<HrLeaveType> findTypeByCriteira(String withWithoutPayName);

    HrLeaveType findLeaveTypeById(Long id);

    List<WSHrLeaveType> findAllLeaveTypeByUserId(String userType, Long userId, Long academyorganizationId);

    Boolean isCodeExists(String code, Long id);
}
