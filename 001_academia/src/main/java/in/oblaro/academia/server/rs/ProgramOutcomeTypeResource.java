/*
 * Lists program outcome types for COREERP users through two GET endpoints. One maps every type
 * from ProgramOutComesTypeService into WSNameValue with the Dozer mapper. The other returns the
 * service's name-value models for a batch unchanged.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ProgramOutComesType;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ProgramOutComesTypeService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/programOutcomeTypeResource")
public class ProgramOutcomeTypeResource {

	@Autowired
	private ProgramOutComesTypeService programOutComesService;
	@Autowired
	private DozerBeanMapper mapper;
	
	@GET
	@Path("/findAll")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAll() {
		// The entities are mapped one by one into a list sized to the result.
		List<ProgramOutComesType> list = programOutComesService.findAllProgramOutComes();
		List<WSNameValue> values = new ArrayList<WSNameValue>(list.size());
		for (ProgramOutComesType programOutComesType : list) {
			values.add(mapper.map(programOutComesType, WSNameValue.class));
		}
		return values;
	}
	
	@GET
	@Path("/findAllBatchOutComeType")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<NameValueModel> findAllBatchOutComeType(@QueryParam("batchId") Long batchId) {
		// Returns server-side NameValueModel objects without mapping them to WS types, so their
		// fields are what clients receive.
		return programOutComesService.findAllBatchOutComeType(batchId);
	}
}
