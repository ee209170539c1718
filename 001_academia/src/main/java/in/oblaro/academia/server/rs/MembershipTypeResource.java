/*
 * Serves membership types under /findMembershipType to COREERP holders: the full list as
 * name/value pairs, and the types linked to one committee. Both methods run each service result
 * through the Dozer mapper into the output class and keep the service's order.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.MembershipType;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.MembershipTypeService;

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

@Component("membershiptyperesource")
@Path("/findMembershipType")

public class MembershipTypeResource {

	@Autowired
	private MembershipTypeService membershiptypeservice;
	
	@Autowired
	private DozerBeanMapper mapper;
	
	@GET
	@Path("/findAll")	
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAll() {
		// The output list is presized to the service result, so each mapped entry is appended
		// without the list growing.
		List<MembershipType> membershiptypes = membershiptypeservice.findAll();
		List<WSNameValue> wsNameValueList = new ArrayList<>(membershiptypes.size());
		for (MembershipType membershipType : membershiptypes) {
			WSNameValue wsNameValue = mapper.map(membershipType,WSNameValue.class);
			wsNameValueList.add(wsNameValue);
		}
		return wsNameValueList;
	}
	
	@GET
	@Path("/findMembershipTypesByCommitteeIds")	
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<NameValueModel> findMembershipTypeIdsByCommitteeId(@QueryParam("committeeId") Long committeeId) {
		// The service already returns NameValueModel rows; mapping each one to the same class
		// hands out fresh copies rather than the service's own objects. A null committeeId is
		// passed to the service as is.
		List<NameValueModel> membershiptypes = membershiptypeservice.findMembershipTypeIdsByCommitteeId(committeeId);
		List<NameValueModel> nameValueModelList = new ArrayList<>(membershiptypes.size());
		for (NameValueModel membershipType : membershiptypes) {
			NameValueModel wsNameValue = mapper.map(membershipType,NameValueModel.class);
			nameValueModelList.add(wsNameValue);
		}
		return nameValueModelList;
		
}
}
