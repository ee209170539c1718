/*
 * Lists enquiry priorities for core ERP users as name/value pairs, mapping each priority entity
 * with Dozer and caching the finished list.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.EnquiryPriority;
import in.oblaro.academia.server.service.EnquiryPriorityService;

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
@Path("/enquiryPriority")
public class EnquiryPriorityResource
{
	@Autowired
	private EnquiryPriorityService	enquiryPriorityService;

	@Autowired
	private DozerBeanMapper			mapper;

	/**
	 * The list is cached in the shared standardMaster cache under the fixed key enq_priority, so
	 * later calls return the stored list without calling the service. The keys of the other
	 * masters in that cache must not collide with it.
	 */
	@GET
	@Path(value = "/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@Cacheable(value = "standardMaster", key = "'enq_priority'")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAll()
	{
		List<EnquiryPriority> enquiryPriorityList = enquiryPriorityService.findAll();

		// The list is sized to the entity count, since each priority yields exactly one pair, kept
		// in the service's order.
		List<WSNameValue> wsEnquiryPriorityList = new ArrayList<>(enquiryPriorityList.size());
		for (EnquiryPriority enquiryPriority : enquiryPriorityList)
		{
			WSNameValue wsNameValue = mapper.map(enquiryPriority, WSNameValue.class);
			wsEnquiryPriorityList.add(wsNameValue);
		}
		return wsEnquiryPriorityList;
	}
}
