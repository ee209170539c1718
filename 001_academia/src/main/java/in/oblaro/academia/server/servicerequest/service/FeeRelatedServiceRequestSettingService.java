/*
 * Types GenericService to FeeRelatedServiceRequestSetting and adds two reads. One returns a List
 * of settings matching a ServiceRequestSettingCriteria, and the other returns one
 * FeeRelatedServiceRequestSettingModel chosen by a FeeRelatedCategory, a ServiceRequestCategory
 * passed as the stage, an id and an employee id.
 */
package in.oblaro.academia.server.servicerequest.service;

import in.oblaro.academia.common.enumeration.FeeRelatedCategory;
import in.oblaro.academia.common.enumeration.ServiceRequestCategory;
import in.oblaro.academia.common.model.ServiceRequestSettingCriteria;
import in.oblaro.academia.server.model.FeeRelatedServiceRequestSettingModel;
import in.oblaro.academia.server.service.GenericService;
import in.oblaro.academia.server.servicerequest.entity.FeeRelatedServiceRequestSetting;

import java.util.List;

public interface FeeRelatedServiceRequestSettingService extends GenericService<FeeRelatedServiceRequestSetting> {
    List<FeeRelatedServiceRequestSetting> findFeeRelatedServiceRequestSettings(ServiceRequestSettingCriteria serviceRequestSettingCriteria);
    FeeRelatedServiceRequestSettingModel findServiceRequestSettingDetails(FeeRelatedCategory category, ServiceRequestCategory stage, Long id,Long employeeId);
}
