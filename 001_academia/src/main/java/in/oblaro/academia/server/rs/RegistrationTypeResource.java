/*
 * Lists registration types at /registrationType/findAll as id/value pairs for callers holding
 * either the COREERP or the PUBLIC authority. RegistrationTypeService supplies the entities and
 * Dozer converts each one.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.server.entity.RegistrationType;
import in.oblaro.academia.server.service.RegistrationTypeService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component("registrationTypeResource")
@Path("/registrationType")
public class RegistrationTypeResource {
    @Autowired
    private DozerBeanMapper mapper;
    @Autowired
    private RegistrationTypeService registrationTypeService;

    @GET
    @Path("/findAll")
    @Produces("application/json")
    @PreAuthorize(value = "hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
    public List<WSNameValue> findAll(){
        List<RegistrationType> registrationTypeList = registrationTypeService.findAll();
        List<WSNameValue> returnList = new ArrayList<>(registrationTypeList.size());
        for (RegistrationType registrationType : registrationTypeList) {
            // Each type is mapped to WSNameValueModel rather than to WSNameValue, and is stored in
            // a WSNameValue list, which compiles only because the model is assignable to
            // WSNameValue. The list keeps the service's order, with no sorting.
            WSNameValueModel wsNameValue = mapper.map(registrationType, WSNameValueModel.class);
            returnList.add(wsNameValue);
        }
        return returnList;
    }
}
