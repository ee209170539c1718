/*
 * Provides the list of hostel age-restriction types under /hostelAgeRestrictionTypeResource. The
 * service loads every entity, and Dozer maps each one to a WSNameValueModel for a read-only JSON
 * response.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.server.entity.HostelAgeRestrictionType;
import in.oblaro.academia.server.service.HostelAgeRestrictionTypeService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component("hostelAgeRestrictionTypeResource")
@Path("/hostelAgeRestrictionTypeResource")
public class HostelAgeRestrictionTypeResource {

	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private HostelAgeRestrictionTypeService hostelAgeRestrictionTypeService;
	
	/**
	 * Holders of the COREERP, APPLICANT or PUBLIC authority can call this endpoint, unlike the
	 * COREERP-only lookups beside it.
	 */
	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public List<WSNameValue> findAll() {
		List<HostelAgeRestrictionType> hostelAgeRestrictionTypeList = hostelAgeRestrictionTypeService.findAll();
		
		List<WSNameValue>  returnList = new ArrayList<>(hostelAgeRestrictionTypeList.size());
		
		for(HostelAgeRestrictionType hostelAgeRestrictionType : hostelAgeRestrictionTypeList) {
			// Dozer builds a WSNameValueModel, which the list accepts as a WSNameValue. For this
			// to compile, WSNameValue must be a supertype of WSNameValueModel.
			WSNameValueModel  wsNameValue = mapper.map(hostelAgeRestrictionType, WSNameValueModel.class);
			returnList.add(wsNameValue);
		}
		return returnList;
	}
}
