/*
 * Declares the HR eligibility leave type service. It provides grid rows as
 * HrEligibilityLeaveTypeModel, batch create-or-update from web-service rows, and Boolean-returning
 * deletes of a leave type or an attribute.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSHrEligibilityLeaveType;
import in.oblaro.academia.server.entity.HrEligibilityLeaveType;
import in.oblaro.academia.server.model.HrEligibilityLeaveTypeModel;

import java.util.List;

public interface HrEligibilityLeaveTypeService extends GenericService<HrEligibilityLeaveType> {

    List<HrEligibilityLeaveTypeModel> gridData(DataListCriteria criteria, Long academyLocationId, Long searchAC);

    /**
     * Same four-argument shape as deleteLeaveType in HrAdministrationLeaveTypeService.
     */
    Boolean deleteLeaveType(Long leaveTypeId, String attributeCode, String getAttributeType, Long attributeValue);

    Boolean deleteAttribute(String getAttributeType, Long getAttributeValue, Long i, String userToken);

    void updateCreateData(List<WSHrEligibilityLeaveType> wsHrEligibilityLeaveType);
}
