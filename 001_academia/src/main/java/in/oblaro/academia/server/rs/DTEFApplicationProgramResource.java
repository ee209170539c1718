/*
 * Provides two endpoints under /dtef that delegate straight to
 * DTEFApplicationProgramDetailService. The GET endpoint passes the qry string to the service and
 * returns name/value pairs. The POST endpoint hands a list of id/value models to
 * sendToDtefAdmission and returns its Boolean.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.model.IdValueModel;
import in.oblaro.academia.server.service.DTEFApplicationProgramDetailService;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component("dtefApplicationResource")
@Path("/dtef")
public class DTEFApplicationProgramResource {

    @Autowired
    DTEFApplicationProgramDetailService dtefApplicationProgramDetailService;

    @GET
    @Path("/findResponse")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
    public List<WSNameValue> getResponseData(@QueryParam("qry") String qry) {
	    return dtefApplicationProgramDetailService.getResponseData(qry);
	
    }
    
    @POST
    @Path("/sendToDtef")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Boolean sendToDtef(List<IdValueModel> idValueModel) {
	return dtefApplicationProgramDetailService.sendToDtefAdmission(idValueModel);
    }
}
