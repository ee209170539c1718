/*
 * Serves the list of fee refund modes as name-value pairs, loading them from FeeRefundModeService
 * and mapping each one with Dozer; callers need the COREERP authority.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.FeeRefundMode;
import in.oblaro.academia.server.service.FeeRefundModeService;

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

@Component
@Path("/feeRefundMode")
public class FeeRefundModeResource {

    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private FeeRefundModeService feeRefundModeService;

    /**
     * The result is cached in standardMaster under the fixed key 'fee_refund_modes'. While caching
     * is active, later calls return the stored list without calling the service, so changes to
     * refund modes are not seen until that entry is cleared.
     */
    @GET
    @Path("/findAll")
    @Produces(MediaType.APPLICATION_JSON)
    @Cacheable(value = "standardMaster", key = "'fee_refund_modes'")
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAll(){

        List<FeeRefundMode> feeRefundModes = feeRefundModeService.findAll();
        List<WSNameValue> values = new ArrayList<>(feeRefundModes.size());

        for(FeeRefundMode feeRefundMode: feeRefundModes){
            WSNameValue value = mapper.map(feeRefundMode, WSNameValue.class);
            values.add(value);
        }

        return values;
    }
}
