/*
 * Serves sports-type lookup lists as WSNameValue entries to callers holding the COREERP or PUBLIC
 * authority. Both endpoints read entities from the sports-type service and copy each one's id and
 * code across, using the code as the value too.
 */
package in.oblaro.academia.server.servicerequest.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.CsmSportsTypes;
import in.oblaro.academia.server.servicerequest.service.CsmSportsTypesService;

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
@Path("/csmsportstypes")
public class CsmSportsTypesResource {
	
	@Autowired
	private CsmSportsTypesService csmSportsTypesService;
	
	@Autowired
	private DozerBeanMapper mapper;
	
	
	/**
	 * Keeps the service's order. The result list is presized to the entity count, and no sports
	 * types gives an empty list.
	 */
	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public List<WSNameValue> findAll() {
		List<CsmSportsTypes> sportsTypes = csmSportsTypesService.findAll();
		List<WSNameValue> wsSportsTypes = new ArrayList<>(sportsTypes.size());
		for (CsmSportsTypes sportsType : sportsTypes) {
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setId(sportsType.getId());
			wsNameValue.setCode(sportsType.getCode());
			wsNameValue.setValue(sportsType.getCode());
			wsSportsTypes.add(wsNameValue);
		}
		return wsSportsTypes;
	}
	
	/**
	 * Filters by academy location. A null id is passed to the service unchanged, and an empty
	 * result gives an empty list.
	 */
	@GET
	@Path("/findByAcademyLocationId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public List<WSNameValue> findByAcademyLocationId(@QueryParam("academyLocationId") Long academyLocationId) {
		List<CsmSportsTypes> list = csmSportsTypesService.findCsmSportsTypesByAcademyLocationId(academyLocationId);
		List<WSNameValue> result = new ArrayList<>();
		WSNameValue wsNameValue;
		for(CsmSportsTypes st : list) {
			wsNameValue = new WSNameValue();
			wsNameValue.setId(st.getId());
			wsNameValue.setCode(st.getCode());
			wsNameValue.setValue(st.getCode());
			result.add(wsNameValue);
		}
		
		return result;
	}
}
