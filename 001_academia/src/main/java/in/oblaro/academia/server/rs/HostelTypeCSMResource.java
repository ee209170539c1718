/*
 * Lists hostel types as name-value pairs for callers with the COREERP or PUBLIC authority. Each
 * HostelType entity from HostelTypeCSMService is mapped by Dozer into a WSNameValue, then its code
 * and value are set explicitly before it is added to the result, which keeps the service's order.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.HostelType;
import in.oblaro.academia.server.service.HostelTypeCSMService;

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

@Component
@Path("/hostelTypeCSM")
public class HostelTypeCSMResource {

    @Autowired
    private HostelTypeCSMService hostelTypeCSMService;

    @Autowired
    private DozerBeanMapper mapper;

    @GET
    @Path("/findAll")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
    public List<WSNameValue> findAll() {
        List<HostelType> hostelTypes = hostelTypeCSMService.findAll();
        List<WSNameValue> wsNameValueList = new ArrayList<>(hostelTypes.size());

        for (HostelType hostelType : hostelTypes) {
            WSNameValue wsNameValue = mapper.map(hostelType, WSNameValue.class);
            // Code and value are overwritten after mapping, so they always hold the entity's
            // itemCode and itemValue whatever the Dozer mapping fills in.
            wsNameValue.setCode(hostelType.getItemCode());
            wsNameValue.setValue(hostelType.getItemValue());
            wsNameValueList.add(wsNameValue);
        }

        return wsNameValueList;
    }
}
