/*
 * Declares the HR administration leave type service. It provides grid rows as
 * HrAdministrationLeaveTypeModel, a per-location list, and batch create-or-update from web-service
 * rows. It also has Boolean-returning deletes of a leave type or one attribute.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSHrAdministrationLeaveType;
import in.oblaro.academia.server.entity.HrAdministrationLeaveType;
import in.oblaro.academia.server.model.HrAdministrationLeaveTypeModel;

import java.util.List;

public interface HrAdministrationLeaveTypeService extends GenericService<HrAdministrationLeaveType> {

    List<HrAdministrationLeaveTypeModel> findAllAppyTo(DataListCriteria criteria, Long academyLocationId);

    List<HrAdministrationLeaveType> findTotalCountForHrAdministrationLeaveType(Long academyLocationId);

    void updateCreateData(List<WSHrAdministrationLeaveType> wsHrAdministrationLeaveType);

    /**
     * Has the same parameter list as deleteAttribute in HrEligibilityLeaveTypeService, so one
     * caller's arguments fit both services.
     */
    Boolean deleteAttribute(String getAttributeType, Long getAttributeValue, Long i, String userToken);

    Boolean deleteLeaveType(Long leaveTypeId,String attributeCode, String getAttributeType, Long getAttributeValue);
}
