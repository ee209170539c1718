/*
 * Declares lookups over ServiceRequestSetting records keyed by Long. Settings can be filtered by a
 * criteria object or by request type, group, program and batch, or resolved singly by several
 * different keys. Other methods project settings into name-value pairs, bare ids or web-service
 * models for approver, category and fee reads.
 */
package in.oblaro.academia.server.servicerequest.dao;

import in.oblaro.academia.common.enumeration.ServiceRequestCategory;
import in.oblaro.academia.common.enumeration.ServiceRequestGroup;
import in.oblaro.academia.common.enumeration.ServiceRequestTypesEnum;
import in.oblaro.academia.common.model.ServiceRequestSettingCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSServiceRequestSettingAngular;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;

import java.util.List;

public interface ServiceRequestSettingDAO extends GenericDAO<ServiceRequestSetting, Long> {

    List<ServiceRequestSetting> findServiceRequestSettings(ServiceRequestSettingCriteria criteria);

    /**
     * The two exclude arguments leave out one request type and a list of groups.
     * findRequestTypesByGroupNew takes exactly the same parameters but returns
     * WSServiceRequestSettingAngular models instead of entities.
     */
    List<ServiceRequestSetting> findRequestTypesByGroup(ServiceRequestCategory serviceRequestCategory, Long studentId, ServiceRequestGroup group,
                                                        Long programId, Long batchId, ServiceRequestTypesEnum excludeRequestType, List<ServiceRequestGroup> excludeRequestGroups);


    ServiceRequestSetting findIdByRequestTypeId(Long requestTypeId,Long academicTermId,
                                                ServiceRequestCategory serviceRequestCategory);

    ServiceRequestSetting findBySettingId(Long settingId);

    ServiceRequestSetting findBySettingWithFeeDetails(Long settingId);
    ServiceRequestSetting findByRequestTypeId(Long requestTypeId);

    /**
     * Adds an isActive flag to the id lookup, passed as a boxed Boolean.
     */
    ServiceRequestSetting findById(Long id,Boolean isActive);

    /**
     * The location id is a primitive long, so a caller passing a null Long gets a
     * NullPointerException on unboxing.
     */
    List<WSNameValue> findByConfiguredServiceRequestCategory(ServiceRequestCategory serviceRequestCategory,long academyLocationId);

    ServiceRequestSetting findByServiceRequestSettingId(Long id);

    List<NameValueModel> findApprover(String location, Long id);

    ServiceRequestSetting findFeePlanRuleStageByServiceRequestId(Long serviceRequestId);

    NameValueModel findApproverAndAssignee(Long requestTypeId);

    /**
     * Returns only the setting id, not the entity. This variant keys on a program group, and
     * findProgServiceRequestSettingId keys on a single program.
     */
    Long findProgGroupServiceRequestSettingId(Long programGroupId, Long requestTypeId);

    Long findProgServiceRequestSettingId(Long programId, Long requestTypeId );

    List<WSServiceRequestSettingAngular> findRequestTypesByGroupNew(ServiceRequestCategory serviceRequestCategory, Long studentId, ServiceRequestGroup group, Long programId, Long batchId, ServiceRequestTypesEnum excludeRequestType, List<ServiceRequestGroup> excludeRequestGroups);
}
