/*
 * Lists reopen reasons at /reopenReason/findAll as id/value pairs for COREERP users, converting
 * each ReOpenReason from ReopenReasonService with Dozer. The result is cached.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ReOpenReason;
import in.oblaro.academia.server.service.ReopenReasonService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component("reopenReasonResource")
@Path("/reopenReason")
public class ReopenReasonResource {

    @Autowired
    private ReopenReasonService reopenReasonService;
    @Autowired
    private DozerBeanMapper mapper;

    /**
     * This package-private no-argument constructor lets Spring create the bean and then fill both
     * fields through field injection.
     */
    ReopenReasonResource() {
        // Default Constructor
    }

    public ReopenReasonResource(ReopenReasonService reopenReasonService, DozerBeanMapper mapper){
        this.reopenReasonService = reopenReasonService;
        this.mapper = mapper;
    }
    /**
     * The list is cached in standardMaster under reopen_reason, so the service is queried only
     * when that entry is absent. Its order is whatever the service returns, since no sorting is
     * applied.
     */
    @GET
    @Path("/findAll")
    @Produces("application/json")
    @org.springframework.cache.annotation.Cacheable(value = "standardMaster", key = "'reopen_reason'")
    @PreAuthorize(value = "hasAuthority('COREERP')")
    public List<WSNameValue> findAll() {
        List<ReOpenReason> reOpenReasonList = reopenReasonService.findAll();
        List<WSNameValue> wsReopenReasonList = new ArrayList<>(reOpenReasonList.size());
        for (ReOpenReason reOpenReason : reOpenReasonList) {
            WSNameValue wsReopenReason = mapper.map(reOpenReason, WSNameValue.class);
            wsReopenReasonList.add(wsReopenReason);
        }
        return wsReopenReasonList;
    }
}
