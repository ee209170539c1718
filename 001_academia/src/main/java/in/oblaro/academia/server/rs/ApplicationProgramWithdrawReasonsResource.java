/*
 * Serves the list of application program withdraw reasons as name/value pairs for selection lists.
 * Reasons are read through the service, each converted by the Dozer mapper, and returned in the
 * order the service gives. The result is cached, so later calls are answered from the cache and
 * not from the service.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ApplicationProgramWithdrawReasons;
import in.oblaro.academia.server.service.ApplicationProgramWithdrawReasonsService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * API for application program withdraw reasons.
 */
@Component
@Path("/applicationProgramWithdrawReasons")
public class ApplicationProgramWithdrawReasonsResource {

    @Autowired
    private ApplicationProgramWithdrawReasonsService applicationProgramWithdrawReasonsService;

    @Autowired
    private DozerBeanMapper mapper;

    /**
     * The cache key is a quoted SpEL literal, so all callers share one entry in "standardMaster".
     * Changed reasons appear only after that entry is evicted.
     */
    @GET
    @Path("/findAll")
    @Produces("application/json")
    @Cacheable(value = "standardMaster", key = "'application_prog_withdraw_reasons'")
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAll() {
        List<ApplicationProgramWithdrawReasons> withdrawReasons =
                this.applicationProgramWithdrawReasonsService.findAll();
        // Sized to the entity list, since exactly one name/value pair is produced per reason.
        List<WSNameValue> wsWithdrawReasons = new ArrayList<>(withdrawReasons.size());
        for (ApplicationProgramWithdrawReasons withdrawReason : withdrawReasons) {
            WSNameValue nameValue = mapper.map(withdrawReason, WSNameValue.class);
            wsWithdrawReasons.add(nameValue);
        }
        return  wsWithdrawReasons;
    }
}
