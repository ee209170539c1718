/*
 * Serves registration terms under /registrationTerm as id/value pairs for a lookup. The qry text
 * is handed to RegistrationTermService, Dozer converts each term, and the pairs are sorted by
 * value without regard to case.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.RegistrationTerm;
import in.oblaro.academia.server.service.RegistrationTermService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component("registrationTermResourse")
@Path("/registrationTerm")
public class RegistrationTermResourse {

    @Autowired
    private DozerBeanMapper mapper;
    @Autowired
    private RegistrationTermService registrationTermService;

    @GET
    @Path("/findAllRegistrationTerm")
    @Produces("application/json")
    @PreAuthorize(value = "hasAuthority('COREERP')")
    public List<WSNameValue> findAllRegistrationTerm(@QueryParam("qry") String registrationTermName) {
        // The qry value reaches the service unchanged, and an absent parameter arrives as null.
        List<RegistrationTerm> registrationTermList = registrationTermService.getRegistrationTermList(registrationTermName);
        List<WSNameValue> returnList = new ArrayList<>(registrationTermList.size());
        for (RegistrationTerm registrationTerm : registrationTermList) {
            WSNameValue wsNameValue = mapper.map(registrationTerm, WSNameValue.class);
            returnList.add(wsNameValue);
        }
        // Sorting happens after mapping and compares lowercased values. So "alpha" comes before
        // "Beta", whereas a plain comparison would put "Beta" first because uppercase letters sort
        // lower. A mapped entry with a null value makes this comparison throw a
        // NullPointerException.
        Collections.sort(returnList, (c1, c2) -> {
            return c1.getValue().toLowerCase().compareTo(c2.getValue().toLowerCase());
        });
        return returnList;
    }

}
