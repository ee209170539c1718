/*
 * Gives COREERP users endpoints to send and check a one-time code and to list the available
 * multi-factor options. The OTP endpoints return the service's string result unchanged. The list
 * endpoint maps each option to an id/value pair and caches the result.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.MultiFactorAuthentication;
import in.oblaro.academia.server.service.MultiFactorAuthenticationService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.context.annotation.Lazy;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/multiFactorAuthentication")
@Api
public class MultiFactorAuthenticationResource {

    @Autowired
    @Lazy
    MultiFactorAuthenticationService multiFactorAuthenticationService;

    @Autowired
    private DozerBeanMapper mapper;

    @POST
    @Path("/sendOTP")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public String sendOTP() {
        return multiFactorAuthenticationService.generateOTP();
    }


    /**
     * The code to check arrives as a query parameter, not in the JSON body.
     */
    @POST
    @Path("/verifyOTP")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public String verifyOTP(@QueryParam("code") String code) {
        return multiFactorAuthenticationService.verifyOTP(code);
    }

    /**
     * When Spring caching is active, the list is stored in the standardMaster cache under the
     * fixed key multi_factor_authentication. Later calls then return the stored list without
     * querying the service until that entry is removed.
     */
    @GET
    @Path("/findAll")
    @Produces(MediaType.APPLICATION_JSON)
    @Cacheable(value = "standardMaster", key = "'multi_factor_authentication'")
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAll() {
        List<MultiFactorAuthentication> list = multiFactorAuthenticationService.findAll();
        List<WSNameValue> values = new ArrayList<>(list.size());
        list.forEach(authentication -> {
            WSNameValue value = mapper.map(authentication, WSNameValue.class);
            values.add(value);
        });
        return values;
    }

}
