/*
 * Replaces the stored activity-date rows of one program period with a posted list, and reads those
 * rows back as web models. create first loads the rows now linked to the period id. It then maps
 * each incoming web object to an entity with the shared Dozer mapper, deletes the old rows and
 * creates the new ones. findProgBatchPeriodActivityDatesByPeriodId runs the same period lookup and
 * maps each entity back to its web form. Both endpoints require the COREERP authority.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSProgramBatchPeriodActivityDateDetails;
import in.oblaro.academia.server.entity.ProgramBatchPeriodActivityDateDetails;
import in.oblaro.academia.server.service.ProgramBatchPeriodActivityDateDetailsService;

import java.util.ArrayList;
import java.util.List;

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

@Component
@Path("/programBatchPeriodActivityDateDetails")
public class ProgramBatchPeriodActivityDateDetailsResource 
{
	@Autowired
	protected DozerBeanMapper mapper;
	
	@Autowired
	private ProgramBatchPeriodActivityDateDetailsService programBatchPeriodActivityDateDetailsService;
	

	@POST
	@Path("/create")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String create(@QueryParam("programPeriodConfigId") Long programPeriodConfigId, List<WSProgramBatchPeriodActivityDateDetails> wsProgramBatchPeriodActivityDateDetailsList) {
		// When programPeriodConfigId is absent, nothing is read or written, yet the reply is still
		// SUCCESS.
		if(programPeriodConfigId != null) {
			List<ProgramBatchPeriodActivityDateDetails> modelList=new ArrayList<ProgramBatchPeriodActivityDateDetails>();
			List<ProgramBatchPeriodActivityDateDetails> progBatchPeriodActivityDatesList = new ArrayList<>();
			// The existing rows are fetched before any mapping so they can be removed as one block
			// once the new entities are ready.
			progBatchPeriodActivityDatesList = programBatchPeriodActivityDateDetailsService.findProgBatchPeriodActivityDatesByPeriodId(programPeriodConfigId);
			for (WSProgramBatchPeriodActivityDateDetails wsProgramBatchPeriodActivityDateDetails : wsProgramBatchPeriodActivityDateDetailsList) 
			{	
				
				ProgramBatchPeriodActivityDateDetails programBatchPeriodActivityDateDetails = mapper.map(wsProgramBatchPeriodActivityDateDetails, ProgramBatchPeriodActivityDateDetails.class);
				modelList.add(programBatchPeriodActivityDateDetails);
			}
			// Deletion runs only after every incoming object has been mapped, so a mapping failure
			// leaves the old rows untouched.
			programBatchPeriodActivityDateDetailsService.deleteAll(progBatchPeriodActivityDatesList);
			programBatchPeriodActivityDateDetailsService.createAll(modelList);
		}
		return "SUCCESS";
	}
	
	@GET
	@Path("/findDateActivityDetailsByPeriodId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSProgramBatchPeriodActivityDateDetails> findProgBatchPeriodActivityDatesByPeriodId(@QueryParam("periodId") Long periodId)
	{
		List<ProgramBatchPeriodActivityDateDetails> programBatchPeriodActivityDateDetailsList = programBatchPeriodActivityDateDetailsService.findProgBatchPeriodActivityDatesByPeriodId(periodId);
		// The list is pre-sized to the entity count because each entity yields exactly one web
		// object, in the order the service returned them.
		List<WSProgramBatchPeriodActivityDateDetails> wDetails = new ArrayList<WSProgramBatchPeriodActivityDateDetails>(programBatchPeriodActivityDateDetailsList.size());
		for (ProgramBatchPeriodActivityDateDetails programBatchPeriodActivityDateDetails : programBatchPeriodActivityDateDetailsList) {
			WSProgramBatchPeriodActivityDateDetails wDetail =  mapper.map(programBatchPeriodActivityDateDetails, WSProgramBatchPeriodActivityDateDetails.class);
			wDetails.add(wDetail);
		}
		return wDetails;
	}
}
