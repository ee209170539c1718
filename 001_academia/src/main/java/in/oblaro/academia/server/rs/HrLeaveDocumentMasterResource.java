/*
 * Lists every leave document master record as name/value pairs through one GET endpoint requiring
 * the COREERP authority. It reads the records from HrLeaveDocumentMasterService and converts each
 * with the Dozer mapper. The Swagger @Api annotation registers the resource for API documentation.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.HrLeaveDocumentMaster;
import in.oblaro.academia.server.service.HrLeaveDocumentMasterService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/HrLeaveDocumentMaster")
@Api
public class HrLeaveDocumentMasterResource {
	
	@Autowired
	private HrLeaveDocumentMasterService hrLeaveDocumentMasterService;
	
	@Autowired
	private DozerBeanMapper mapper;
	    
	
	@GET
	@Path("/findAll")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAll() {
		List<WSNameValue> wsLeaveDcouments = new ArrayList<>();
		List<HrLeaveDocumentMaster>  hrLeaveDocumentMasters = hrLeaveDocumentMasterService.findAll();
		for (HrLeaveDocumentMaster hrLeaveDocumentMaster : hrLeaveDocumentMasters) {
			// Which entity fields become the name and the value is decided by the Dozer mapping
			// configuration, not by this loop.
			WSNameValue wsNameValue = mapper.map(hrLeaveDocumentMaster, WSNameValue.class);
			wsLeaveDcouments.add(wsNameValue); 
		}
		return wsLeaveDcouments;
	}


}
