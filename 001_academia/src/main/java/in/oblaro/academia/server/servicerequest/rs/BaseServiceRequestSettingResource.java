/*
 * Base for setting resources that convert between the web setting model and the setting entity.
 * populateServiceRequestReference prepares an entity for saving by dropping fee references,
 * linking document rules back and building status links from ids. populateRequestStatusIds does
 * the reverse for responses, turning the status links back into ids.
 */
package in.oblaro.academia.server.servicerequest.rs;

import in.oblaro.academia.common.wsentity.servicerequest.WSServiceRequestSetting;
import in.oblaro.academia.server.entity.RequestStatus;
import in.oblaro.academia.server.servicerequest.entity.AbstractServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.entity.DocumentRule;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSettingStatus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class BaseServiceRequestSettingResource {

    /**
     * Empty in this class and ignores both arguments; a subclass can override it.
     */
    protected void filterDocumentsViaDrool(AbstractServiceRequestSetting serviceRequestSetting, Long personId) {
    }

    protected void populateServiceRequestReference(WSServiceRequestSetting wsServiceRequestSetting, AbstractServiceRequestSetting serviceRequestSetting) {
        serviceRequestSetting.setFeeHead(null);
        serviceRequestSetting.setFeeStageMaster(null);
        serviceRequestSetting.setFeePlanType(null);
        Set<DocumentRule> documentRules = serviceRequestSetting.getDocumentRules();
        // Each document rule is pointed back at its owning setting.
        if(documentRules!=null && documentRules.size()>0){
            for(DocumentRule documentRule:documentRules){
                documentRule.setServiceRequestSetting(serviceRequestSetting);
            }
        }
        List<Long> requestStatusIds = wsServiceRequestSetting.getRequestStatusIds();
        Set<ServiceRequestSettingStatus> serviceRequestSettingStatuses = new HashSet<>();
        // Each status id becomes a new link holding an id-only RequestStatus; null or empty ids
        // give an empty set, which still replaces the current one.
        if(requestStatusIds!=null && requestStatusIds.size()>0){
            for(Long requestStatusId : requestStatusIds){
                ServiceRequestSettingStatus serviceRequestSettingStatus =new ServiceRequestSettingStatus();
                RequestStatus requestStatus=new RequestStatus();
                requestStatus.setId(requestStatusId);
                serviceRequestSettingStatus.setRequestStatus(requestStatus);
                serviceRequestSettingStatus.setServiceRequestSetting(serviceRequestSetting);
                serviceRequestSettingStatuses.add(serviceRequestSettingStatus);
            }
        }

        serviceRequestSetting.setServiceRequestSettingStatus(serviceRequestSettingStatuses);
    }
    /**
     * Collects the id of each linked status in the set's iteration order; the status set must not
     * be null.
     */
    protected void populateRequestStatusIds(AbstractServiceRequestSetting serviceRequestSetting, WSServiceRequestSetting wsServiceRequestSetting){
        List<Long> requestStatusIds = new ArrayList<>();
        for (ServiceRequestSettingStatus serviceRequestSettingStatus : serviceRequestSetting.getServiceRequestSettingStatus()){
            requestStatusIds.add(serviceRequestSettingStatus.getRequestStatus().getId());
        }
        wsServiceRequestSetting.setRequestStatusIds(requestStatusIds);
    }
}
