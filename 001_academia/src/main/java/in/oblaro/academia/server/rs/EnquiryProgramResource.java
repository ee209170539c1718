/*
 * Lists enquiry program masters for core ERP users as name/value pairs: the service loads the
 * entities, Dozer maps each one, and the list is cached.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.EnqProgramMaster;
import in.oblaro.academia.server.service.EnquiryProgramService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/enquiryProgram")
public class EnquiryProgramResource
{

	@Autowired
	private EnquiryProgramService	enquiryProgramService;

	@Autowired
	private DozerBeanMapper			mapper;

	/**
	 * The list is stored in standardMaster under the fixed key enq_program_master. Once it is
	 * cached, changes to program masters reach callers only after that entry is removed from the
	 * cache.
	 */
	@GET
	@Path(value = "/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@Cacheable(value = "standardMaster", key = "'enq_program_master'")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAll()
	{

		List<EnqProgramMaster> enqProgramMasterList = enquiryProgramService.findAll();
		// One pair is made per program master, kept in the service's order.
		List<WSNameValue> wsEnquiryProgramList = new ArrayList<>(enqProgramMasterList.size());
		for (EnqProgramMaster enqProgramMaster : enqProgramMasterList)
		{
			WSNameValue wsEnqProgram = mapper.map(enqProgramMaster, WSNameValue.class);
			wsEnquiryProgramList.add(wsEnqProgram);
		}

		return wsEnquiryProgramList;
	}
}
