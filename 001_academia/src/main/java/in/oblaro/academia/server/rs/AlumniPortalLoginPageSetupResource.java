/*
 * Stores and reads the alumni portal login page setup through JSON endpoints under
 * /alumniPortalLoginPageSetup. Create and update map the web entity to AlumniPortalLoginSetup with
 * Dozer and return the saved id as text. When a step fails they instead return a message starting
 * with "Fail:", and any exception becomes a message starting with "Error:", so the HTTP call
 * itself still succeeds. The read endpoints also accept the PUBLIC authority and map entities back
 * to WSAlumniPortalLoginSetup.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSAlumniPortalLoginSetup;
import in.oblaro.academia.server.entity.AlumniPortalLoginSetup;
import in.oblaro.academia.server.service.AlumniPortalLoginSetupService;

import java.util.List;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component("alumniPortalLoginPageSetupResource")
@Path("/alumniPortalLoginPageSetup")
public class AlumniPortalLoginPageSetupResource {
	
	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private AlumniPortalLoginSetupService alumniPortalLoginSetupService;
	
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String saveAlumniPortalLoginPageSetup(WSAlumniPortalLoginSetup wSAlumniPortalLoginSetup) {
		// Every exception thrown by the mapping or the service is turned into the returned "Error:
		// " text. An exception without a message yields "Error: null".
		try {
			if(wSAlumniPortalLoginSetup==null) {
				return "Fail: resulting object is null";
			}
			AlumniPortalLoginSetup aalumniPortalLoginSetup =mapper.map(wSAlumniPortalLoginSetup, AlumniPortalLoginSetup.class);
			Long id = alumniPortalLoginSetupService.create(aalumniPortalLoginSetup);
	
			// A null id from the service is reported as a failure string, not as an exception.
			return id!=null?id.toString():"Fail: Unable to save setup";
		} catch(Exception e) {
			return "Error: "+e.getMessage();
		}
	}
	
	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String updateAlumniPortalLoginPageSetup(WSAlumniPortalLoginSetup wSAlumniPortalLoginSetup) {
		try {
			 if(wSAlumniPortalLoginSetup==null) {
				 return "Fail: resulting object is null";
			 }
			 AlumniPortalLoginSetup aalumniPortalLoginSetup =mapper.map(wSAlumniPortalLoginSetup, AlumniPortalLoginSetup.class);
			 AlumniPortalLoginSetup setup = alumniPortalLoginSetupService.updatAlumniSetup(aalumniPortalLoginSetup);
			// The id of the setup the service returns is sent back. A null setup gives the failure
			// string, and any exception inside the try, including one from reading the id, goes to
			// the Error branch.
			return setup!=null?setup.getId().toString():"Fail: Unable to save setup";
		} catch(Exception e) {
			return "Error: "+e.getMessage();
		}
	}
	
	@GET
	@Path("/findAll")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public List<WSAlumniPortalLoginSetup> findAll() {
		List<AlumniPortalLoginSetup> list = alumniPortalLoginSetupService.findAllAlumniLoginSetup();
		// A null or empty result returns null instead of an empty list, so clients must handle a
		// null body.
		if(list!=null && !list.isEmpty()) {
			return list.stream().map(obj -> mapper.map(obj, WSAlumniPortalLoginSetup.class)).collect(Collectors.toList());
		}
		return null;
	}
	
	@GET
	@Path("/findById")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public WSAlumniPortalLoginSetup findById(@QueryParam("id") Long id) {
		// The id goes to the service even when it is null. Only a non-null result is mapped, and
		// anything else returns null.
		AlumniPortalLoginSetup setup = alumniPortalLoginSetupService.findById(id);
		if(setup!=null) {
			return mapper.map(setup, WSAlumniPortalLoginSetup.class);
		}
		return null;
	}
}
