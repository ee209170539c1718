/*
 * Exposes marks range brackets over REST, with every endpoint requiring the COREERP authority. One
 * endpoint returns the service's list of brackets. Two validation endpoints map the incoming web
 * entity to the persistence entity with Dozer, then pass its range bounds and bracket name to the
 * service's uniqueness check. The save and update checks differ only in the id they pass: null on
 * save, the mapped id on update.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSMarksRangeBracket;
import in.oblaro.academia.server.entity.MarksRangeBracket;
import in.oblaro.academia.server.service.MarksRangeBracketService;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/marksRangeBracketResource")
public class MarksRangeBracketResource {

	@Autowired
	private MarksRangeBracketService marksRangeBracketService;

	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * This method is used for findAll Marks Range Bracket
	 */

	@GET
	@Path("/findAllMarksRange")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSMarksRangeBracket> findAllMarksRange() {
		// Returns the service's list unchanged, with no Dozer mapping here, because the service
		// already yields web entities.
		return marksRangeBracketService.findAllMarksRange();
	}

	/**
	 *This method used to save validation for ranges
	 *
	 * @param wsMarksRangeBracket
	 * @return result of the uniqueness check of rangeFrom, rangeTo and bracketName
	 */

	@POST
	@Path("/saveValidation")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String saveValidation(WSMarksRangeBracket wsMarksRangeBracket) {

		// Mapping to the entity first means the bounds and name are read through the entity's
		// getters, after Dozer has copied the fields.
		MarksRangeBracket marksRangeBracket = mapper.map(wsMarksRangeBracket, MarksRangeBracket.class);

		// Passing null as the id treats this as a check for a bracket with no stored record yet.
		// The String the service returns goes back to the client as is.
		return marksRangeBracketService.checkUniqueness(marksRangeBracket.getMarksRangeFrom(),
				marksRangeBracket.getMarksRangeTo(), marksRangeBracket.getBracketName(), null);
	}

	/**
	 * Runs the same check as saveValidation but for an existing bracket, so the request should
	 * carry the bracket's id.
	 */
	@POST
	@Path("/updateValidation")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String updateValidation(WSMarksRangeBracket wsMarksRangeBracket) {

		MarksRangeBracket marksRangeBracket = mapper.map(wsMarksRangeBracket, MarksRangeBracket.class);

		// The mapped id is forwarded as the fourth argument. If the client omits it, the id is
		// null and the call behaves exactly like a save check.
		return marksRangeBracketService.checkUniqueness(marksRangeBracket.getMarksRangeFrom(),
				marksRangeBracket.getMarksRangeTo(), marksRangeBracket.getBracketName(), marksRangeBracket.getId());
	}
}
