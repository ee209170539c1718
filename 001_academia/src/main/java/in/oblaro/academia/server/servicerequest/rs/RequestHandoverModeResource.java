/*
 * Serves a GET endpoint listing every request handover mode the service returns, each mapped by
 * Dozer to a name/value web object, with the finished list cached under one fixed key.
 */
package in.oblaro.academia.server.servicerequest.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.service.RequestHandoverModeService;
import in.oblaro.academia.server.servicerequest.entity.RequestHandoverMode;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * @Package : in.oblaro.academia.server.servicerequest.rs
 */



@Component
@Path("/requestHandoverMode")
public class RequestHandoverModeResource {

    @Autowired
    private RequestHandoverModeService requestHandoverModeService;

    @Autowired
    private DozerBeanMapper mapper;

    /**
     * With Spring caching active, the first result is stored in the standardMaster cache under a
     * constant key, and later calls return that list without querying the service until the entry
     * is evicted.
     */
    @GET
    @Path("/findAll")
    @Produces(MediaType.APPLICATION_JSON)
    @Cacheable(value = "standardMaster", key = "'request_handover_modes'")
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAll() {
        List<RequestHandoverMode> requestHandoverModes = requestHandoverModeService.findAll();
        // Sized to the entity count because exactly one web object is added per entity.
        List<WSNameValue> wsRequestHandoverModes = new ArrayList<>(requestHandoverModes.size());
        for (RequestHandoverMode requestHandoverMode : requestHandoverModes) {
            WSNameValue wsRequestHandoverMode = mapper.map(requestHandoverMode, WSNameValue.class);
            wsRequestHandoverModes.add(wsRequestHandoverMode);
        }
        return wsRequestHandoverModes;
    }
}
