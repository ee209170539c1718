/*
 * Exposes the enquiry intermediate types to core ERP users as a cached list of name/value pairs.
 * The service supplies the entities, the Dozer mapper copies each one into a WSNameValue, and
 * Spring's cache stores the finished list.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.EnqIntermediateType;
import in.oblaro.academia.server.service.EnquiryIntermediateTypeService;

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
@Path("/enquiryIntermediateType")
public class EnquiryIntermediateTypeResource
{
	@Autowired
	private EnquiryIntermediateTypeService	enquiryIntermediateTypeService;

	@Autowired
	private DozerBeanMapper					mapper;

	/**
	 * The whole list is cached in standardMaster under the fixed key enq_intermediate_type, so
	 * after the first call the service is not queried while that entry stays. The key must differ
	 * from the other keys that share this cache.
	 */
	@GET
	@Path(value = "/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@Cacheable(value = "standardMaster", key = "'enq_intermediate_type'")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAll()
	{
		List<EnqIntermediateType> enqIntermediateTypeList = enquiryIntermediateTypeService.findAll();
		List<WSNameValue> wsEnqIntermediateTypeList = new ArrayList<>(enqIntermediateTypeList.size());
		for (EnqIntermediateType enqIntermediateType : enqIntermediateTypeList)
		{
			WSNameValue wsNameValue = mapper.map(enqIntermediateType, WSNameValue.class);
			wsEnqIntermediateTypeList.add(wsNameValue);
		}
		return wsEnqIntermediateTypeList;
	}

}
