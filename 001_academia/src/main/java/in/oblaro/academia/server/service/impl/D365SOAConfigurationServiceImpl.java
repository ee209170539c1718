/*
 * Lists the active D365 SOA configurations and turns each entity into a WSD365SOAConfiguration
 * transfer object. The DAO does the selection; this service only copies fields, inside a read-only
 * transaction that joins any already open.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSD365SOAConfiguration;
import in.oblaro.academia.server.dao.D365SOAConfigurationDAO;
import in.oblaro.academia.server.entity.D365SOAConfiguration;
import in.oblaro.academia.server.service.D365SOAConfigurationService;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("D365SOAConfigurationService")
public class D365SOAConfigurationServiceImpl extends GenericServiceImpl<D365SOAConfiguration> implements D365SOAConfigurationService {

    /**
     * The qualifier picks the bean named D365SOAConfigurationDAO, matching the upper-case bean
     * naming used for this service.
     */
    @Autowired
    @Qualifier("D365SOAConfigurationDAO")
    private D365SOAConfigurationDAO d365SOAConfigurationDAO;

    /**
     * No-arg constructor for Spring; the DAO is injected afterwards.
     */
    D365SOAConfigurationServiceImpl(){

    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public  List<WSD365SOAConfiguration> findActiveD365SOAConf(){

        // Retrieve the list of active configurations from the DAO
        List<D365SOAConfiguration> d365SOAConfigurationList = d365SOAConfigurationDAO.findActiveD365SOAConf();

        // Initialize the list for WS configurations
        List<WSD365SOAConfiguration> wsD365SOAConfigurationList = new ArrayList<>();

        // Map the retrieved D365SOAConfiguration list to WSD365SOAConfiguration if not null or empty
        if (d365SOAConfigurationList != null && !d365SOAConfigurationList.isEmpty()) {
            // Null and empty DAO results both leave the pre-built empty list, so callers never
            // receive null; otherwise each entity maps to exactly one DTO in the DAO's order.
            wsD365SOAConfigurationList = d365SOAConfigurationList.stream().map(entity -> {
                // Each field is copied only when non-null, so a null entity field leaves the DTO's
                // own default in place; an entity with no tenant id gives a DTO whose tenant id is
                // whatever WSD365SOAConfiguration initialises it to.
                WSD365SOAConfiguration dto = new WSD365SOAConfiguration();

                // Check each field for null and map to the DTO
                if (entity.getId() != null) {
                    dto.setId(entity.getId());
                }
                if (entity.getClientId() != null) {
                    dto.setClientId(entity.getClientId());
                }
                if (entity.getSecretKey() != null) {
                    dto.setSecretKey(entity.getSecretKey());
                }
                if (entity.getTenantId() != null) {
                    dto.setTenantId(entity.getTenantId());
                }
                if (entity.getRedirectionUrl() != null) {
                    dto.setRedirectionUrl(entity.getRedirectionUrl());
                }
                if (entity.getBipClientId() != null) {
                    dto.setBipClientId(entity.getBipClientId());
                }
                if (entity.getBipUrl() != null) {
                    dto.setBipUrl(entity.getBipUrl());
                }
                if (entity.getParameterOne() != null) {
                    dto.setParameterOne(entity.getParameterOne());
                }
                if (entity.getParameterTwo() != null) {
                    dto.setParameterTwo(entity.getParameterTwo());
                }
                if (entity.getOnBehalfOfFlow() != null) {
                    dto.setOnBehalfOfFlow(entity.getOnBehalfOfFlow());
                }
                // No filter on active is applied here; the list holds whatever the DAO returned.
                if (entity.getActive() != null) {
                    dto.setActive(entity.getActive());
                }
                // One DTO per entity; the collected stream gives a new list that replaces the
                // empty default.
                return dto;
            }).collect(Collectors.toList());
        }

        // Return the mapped list
        return wsD365SOAConfigurationList;

    }

}
