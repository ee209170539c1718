/*
 * Declares the service contract for HrSanctioningLeaveType entities on top of GenericService. It
 * covers a grid read driven by DataListCriteria and scoped by academy, a delete, a batch save from
 * web-service objects, and an attribute delete.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSHrSanctioningLeaveType;
import in.oblaro.academia.server.entity.HrSanctioningLeaveType;
import in.oblaro.academia.server.model.HrSanctioningLeaveTypeModel;

import java.util.List;

public interface HrSanctioningLeaveTypeService extends GenericService<HrSanctioningLeaveType> {

    List<HrSanctioningLeaveTypeModel> gridData(DataListCriteria criteria, Long academyId);

    /**
     * Reports the delete outcome as a Boolean, and takes the designation ids and search labels as
     * single strings rather than lists.
     */
    Boolean deleteLeaveType(Long leaveTypeId, String designationIds, String searchLabels, Long academyId);

    void updateCreateData(List<WSHrSanctioningLeaveType> hrSanctioningLeaveType);
    Boolean deleteAttribute(String attribute, Long dependentAttribId, Long childAttribId, String type);
}
