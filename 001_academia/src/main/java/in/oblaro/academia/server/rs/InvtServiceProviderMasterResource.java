/*
 * Serves the list of inventory service providers as name/value pairs to a COREERP-authorised
 * caller. The single GET endpoint loads every provider the service returns and maps each one with
 * Dozer into a WSNameValue, keeping the service's order, so an empty service result gives an empty
 * JSON array.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.InvtServiceProviderMaster;
import in.oblaro.academia.server.service.InvtServiceProviderMasterService;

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

@Component
@Path("/invtServiceProvider")
@Api
public class InvtServiceProviderMasterResource {

    @Autowired
    private InvtServiceProviderMasterService invtServiceProviderMasterService;

    @Autowired
    private DozerBeanMapper mapper;

    @GET
    @Path("/getServiceProviderList")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> getServiceProviderList() {
        // Which provider fields become the name and the value is decided by the Dozer mapping
        // configuration, not by this loop.
        List<InvtServiceProviderMaster> invtServiceProviderMasterList = invtServiceProviderMasterService.getServiceProviderList();
        List<WSNameValue> wsNameValueList = new ArrayList<>(invtServiceProviderMasterList.size());
        for (InvtServiceProviderMaster providerMaster : invtServiceProviderMasterList) {
            WSNameValue wsNameValue = mapper.map(providerMaster, WSNameValue.class);
            wsNameValueList.add(wsNameValue);
        }
        return wsNameValueList;
    }

}
