/*
 * Provides find, create, update and delete endpoints for a program's other details, open to
 * COREERP or PUBLIC authority. Incoming WS objects become entities through
 * MappingUtil.includeCustomData, and stored entities go back through the Dozer mapper. Create and
 * update report a constraint violation anywhere in the exception's cause chain as
 * "DUPLICATE_ENTRY"; other failures are rethrown as WebApplicationException. Delete echoes the
 * requested id.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSProgramOtherDetails;
import in.oblaro.academia.server.entity.ProgramOtherDetails;
import in.oblaro.academia.server.service.ProgramOtherDetailsService;
import in.oblaro.academia.server.util.MappingUtil;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import java.sql.SQLIntegrityConstraintViolationException;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component("programOtherDetails")
@Path("/programOtherDetails")
public class ProgramOtherDetailsResource {

	@Autowired
	private ProgramOtherDetailsService programOtherDetailsService;
	@Autowired
	private DozerBeanMapper mapper;
	
	
	
	
	
	
	
	
	@GET
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	@Path("/findByProgramId")
	public WSProgramOtherDetails findByProgramId(@QueryParam("programId")Long programId ) {
		// Stays null when the program has no details, so the response then has no mapped object.
		WSProgramOtherDetails wSProgramOtherDetails=null;
		ProgramOtherDetails programOtherDetails = programOtherDetailsService.findByProgramId(programId);
		if(programOtherDetails!=null)
			wSProgramOtherDetails = mapper.map(programOtherDetails, WSProgramOtherDetails.class);
		return wSProgramOtherDetails;
	}
	@POST
	@Path("/create")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public String create(WSProgramOtherDetails wSProgramOtherDetails) {
		ProgramOtherDetails programOtherDetails = MappingUtil.includeCustomData(mapper, wSProgramOtherDetails, ProgramOtherDetails.class);
		try {
			// The response is the toString of whatever the service's create call returns.
			return programOtherDetailsService.create(programOtherDetails).toString();
		} catch (Exception e) {
			// Only a constraint violation turns into a status string; any other exception becomes
			// an error response through WebApplicationException.
			if (!isConstraintViolation(e))
				throw new WebApplicationException(e);
			return "DUPLICATE_ENTRY";
		}
	}
	@POST
	@Path("/update")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public String update(WSProgramOtherDetails wSProgramOtherDetails) {
		ProgramOtherDetails programOtherDetails = MappingUtil.includeCustomData(mapper, wSProgramOtherDetails, ProgramOtherDetails.class);
		try {
			programOtherDetailsService.update(programOtherDetails);
			// A fixed status string, so clients compare text rather than read back the updated
			// record.
			return "SUCCESS";
		} catch (Exception e) {
			if (!isConstraintViolation(e))
				throw new WebApplicationException(e);
			return "DUPLICATE_ENTRY";
		}
	}
	@DELETE
	@Path("/delete")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public Long delete(@QueryParam("id") Long id) {
		programOtherDetailsService.delete(id);
		// Returns the id it was given, not a value reported by the service.
		return id;
	}

	/**
	 * Walks from the exception through each getCause() until null, so a Spring
	 * DataIntegrityViolationException or a JDBC SQLIntegrityConstraintViolationException counts
	 * even when wrapped several levels deep.
	 */
	private static boolean isConstraintViolation(Throwable e) {
		for (Throwable t = e; t != null; t = t.getCause()) {
			if (t instanceof DataIntegrityViolationException || t instanceof SQLIntegrityConstraintViolationException)
				return true;
		}
		return false;
	}
	
}
