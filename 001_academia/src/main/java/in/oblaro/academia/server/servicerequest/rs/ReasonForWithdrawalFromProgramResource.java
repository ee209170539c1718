/*
 * Serves a GET endpoint listing the withdrawal reasons the service reports as active, converting
 * each entity to a name/value web object through Dozer so callers get a JSON list instead of
 * persistence entities.
 */
package in.oblaro.academia.server.servicerequest.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ReasonForWithdrawalFromProgram;
import in.oblaro.academia.server.servicerequest.service.ReasonForWithdrawalFromProgramService;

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

/**
 * @Package : in.oblaro.academia.server.servicerequest.rs
 */


@Component
@Path("/reasonForWithdrawalFromProgram")
public class ReasonForWithdrawalFromProgramResource {
    
    /**
     * Decides which reasons count as active; this resource does no filtering of its own.
     */
    @Autowired
    private ReasonForWithdrawalFromProgramService reasonForWithdrawalFromProgramService;
    
    @Autowired
    private DozerBeanMapper mapper;
    
    /**
     * Spring Security checks the expression before the body runs, refusing callers without the
     * COREERP authority.
     */
    @GET
    @Path("/findAllActiveReasonForProgramWithdrawal")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllActiveReasonForProgramWithdrawal()
    {
        List<ReasonForWithdrawalFromProgram> activeReasonForProgramWithdrawal = reasonForWithdrawalFromProgramService.findAllActiveReasonForProgramWithdrawal();
        List<WSNameValue> wsNameValueModel = new ArrayList<>();
        // Output keeps the service's order, one item per entity: three reasons give three items,
        // none gives an empty JSON array.
        for (ReasonForWithdrawalFromProgram reasonForProgramWithdrawal : activeReasonForProgramWithdrawal) {
            WSNameValue wsReasonForProgramWithdrawal = mapper.map(reasonForProgramWithdrawal, WSNameValue.class);
            wsNameValueModel.add(wsReasonForProgramWithdrawal);
        }
        return wsNameValueModel;
    }
}
