/*
 * Lists every transport provider name for COREERP callers, turning each TransportProviderName
 * entity into a WSNameValue through the shared Dozer mapper. Which fields reach the client is
 * therefore set by the mapper's configuration, not by code here.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.TransportProviderName;
import in.oblaro.academia.server.service.TransportProviderNameService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component("transportProviderNameResource")
@Path("/transportProviderName")
public class TransportProviderNameResource {

    @Autowired
    private TransportProviderNameService transportProviderNameService;

    @Autowired
    private DozerBeanMapper mapper;

    @GET
    @Path("/findAll")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAll() {
        List<TransportProviderName> transProviderNames = transportProviderNameService.findAll();
        // The output list is sized to the entity count up front, and it gets one entry per entity
        // in the service's order, so no entities gives an empty list.
        List<WSNameValue> wstransProviderNames = new ArrayList<>(transProviderNames.size());
        for (TransportProviderName transProviderName : transProviderNames) {
            wstransProviderNames.add(mapper.map(transProviderName, WSNameValue.class));
        }
        return wstransProviderNames;
    }
}
