/*
 * Lists every computer user area as a WSNameValue, using Dozer to map each entity. Callers holding
 * either of the two authorities named in the security expression may call it, and nothing is
 * filtered or cached.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ComputerUserArea;
import in.oblaro.academia.server.service.ComputerUserAreaService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * The bean is given an explicit name, so it can be looked up as computerUserAreaResource.
 */
@Component("computerUserAreaResource")
@Path("/computerUserArea")
public class ComputerUserAreaResource {

    @Autowired
    private ComputerUserAreaService computerUserAreaService;

    @Autowired
    private DozerBeanMapper mapper;

    @GET
    @Path("/findAll")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
    public List<WSNameValue> findAll() {
    	
        List<ComputerUserArea> computerUserAreas = computerUserAreaService.findAll();
        List<WSNameValue> wsNameValueList = new ArrayList<WSNameValue>(computerUserAreas.size());
        // The result keeps the service's order, and an empty service list yields an empty JSON
        // array.
        for (ComputerUserArea computerUserArea : computerUserAreas) {
            WSNameValue wsNameValue = mapper.map(computerUserArea, WSNameValue.class);
            wsNameValueList.add(wsNameValue);
        }
        return wsNameValueList;
    }
}
