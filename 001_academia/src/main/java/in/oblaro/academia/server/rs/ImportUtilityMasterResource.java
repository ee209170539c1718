/*
 * Lists import utility master records as name-value pairs for clients, and both endpoints require
 * COREERP. Each one calls a different ImportUtilityMasterService query and then runs the same
 * Dozer conversion into WSNameValue, so the two lists differ only in which records the service
 * selects.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ImportUtilityMaster;
import in.oblaro.academia.server.service.ImportUtilityMasterService;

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
@Path("/importUtilityMaster")
public class ImportUtilityMasterResource {

    /**
     * The service supplies the two record sets, findAll and findConfigured, that the endpoints
     * expose.
     */
    @Autowired
    private ImportUtilityMasterService importUtilityMasterService;
    @Autowired
    DozerBeanMapper mapper;

    @GET
    @Path("/findAll")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAll() {
        // Every master record is returned, whether or not it is configured.
        List<ImportUtilityMaster> list = importUtilityMasterService.findAll();

        List<WSNameValue> wsNameValueList = new ArrayList<>(list.size());

        for (ImportUtilityMaster importUtilityMaster : list) {
            WSNameValue wsNAmeValue = mapper.map(importUtilityMaster, WSNameValue.class);

            wsNameValueList.add(wsNAmeValue);
        }
        return wsNameValueList;
    }

    @GET
    @Path("/findConfigured")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findConfigured() {
        // Only the records that the service's findConfigured query selects are returned; the
        // mapping below is identical to findAll.
        List<ImportUtilityMaster> list = importUtilityMasterService.findConfigured();

        List<WSNameValue> wsNameValueList = new ArrayList<>(list.size());

        for (ImportUtilityMaster importUtilityMaster : list) {
            WSNameValue wsNAmeValue = mapper.map(importUtilityMaster, WSNameValue.class);

            wsNameValueList.add(wsNAmeValue);
        }
        return wsNameValueList;
    }
}
