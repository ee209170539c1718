/*
 * Returns every religion as an id/value pair from GET /religion to callers holding the COREERP,
 * APPLICANT or PUBLIC authority. ReligionService supplies the entities, Dozer converts each one,
 * and @Api marks the class for Swagger documentation.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.Religion;
import in.oblaro.academia.server.service.ReligionService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/religion")
@Api
public class ReligionResource {

    @Autowired
    private ReligionService religionService;

    @Autowired
    private DozerBeanMapper mapper;

    @GET
    @Produces("application/json")
    @org.springframework.cache.annotation.Cacheable(value = "standardMaster", key = "'religions'")
    @PreAuthorize(value = "hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
    public List<WSNameValue> findAll(){
        List<WSNameValue> wsReligions = new ArrayList<>();
        List<Religion> religions = religionService.findAll();
        for (Religion religion : religions) {
            WSNameValue wsNameValue = mapper.map(religion, WSNameValue.class);
            wsReligions.add(wsNameValue);
        }
        return wsReligions;
    }
}
