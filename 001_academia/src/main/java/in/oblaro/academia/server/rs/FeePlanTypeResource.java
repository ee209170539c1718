/*
 * Serves read-only lists of fee plan types as JSON under /feePlanType, and each endpoint is gated
 * by the COREERP authority. Every method asks FeePlanTypeService for a filtered set of FeePlanType
 * entities and turns each into a WSNameValue with the Dozer mapper, keeping the service's order.
 * All methods but findAll then set the value to the entity's fee plan type text, and some also set
 * the id, so those pairs do not depend on how Dozer maps the fields.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.FeePlanType;
import in.oblaro.academia.server.service.FeePlanTypeService;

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
@Path(value = "/feePlanType")
public class FeePlanTypeResource {
	@Autowired
	private FeePlanTypeService feePlanTypeService;

	@Autowired
	private DozerBeanMapper mapper;

	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAll() {
		// Here Dozer alone builds each pair, so id and value come from the mapping configuration
		// rather than from explicit setters.
		List<FeePlanType> facultyFeePlans = feePlanTypeService.findAll();
		List<WSNameValue> values = new ArrayList<WSNameValue>(facultyFeePlans.size());
		for (FeePlanType facultyFeePlan : facultyFeePlans) {
			WSNameValue value = mapper.map(facultyFeePlan, WSNameValue.class);
			values.add(value);
		}
		return values;
	}
	
	@GET
	@Path("/findAllFeePlanTypesByRaiseBillType")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllFeePlanTypesByRaiseBillType(@QueryParam("raiseBillType") RaiseBillType raiseBillType, @QueryParam("id") Long id) {
		// JAX-RS converts the raiseBillType query string into a RaiseBillType constant. That
		// constant and the id go to the service as given, and each is null when its parameter is
		// absent.
		List<FeePlanType> feePlanTypes = feePlanTypeService.findAllFeePlanTypesByRaiseBillType(raiseBillType, id);
		List<WSNameValue> nameValues = new ArrayList<WSNameValue>(feePlanTypes.size());
		for(FeePlanType feePlanType: feePlanTypes) {
			WSNameValue value = mapper.map(feePlanType, WSNameValue.class);
			// Only the value is overridden here; the id stays as Dozer mapped it.
			value.setValue(feePlanType.getFeePlanType());
			nameValues.add(value);
		}
		return nameValues;
	}
	
	@GET
	@Path("/findAllProgramAndServiceFeePlanTypes")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllProgramAndServiceFeePlanTypes() {
		List<FeePlanType> feePlanTypes = feePlanTypeService.findAllProgramAndServiceFeePlanTypes();
		List<WSNameValue> values = new ArrayList<WSNameValue>(feePlanTypes.size());
		for(FeePlanType feePlanType: feePlanTypes) {
			WSNameValue value = mapper.map(feePlanType, WSNameValue.class);
			// Id and value are set after mapping, which pins the pair to the entity id and its fee
			// plan type text.
			value.setId(feePlanType.getId());
			value.setValue(feePlanType.getFeePlanType());
			values.add(value);
		}
		return values;
	}
	
	@GET
	@Path("/findAllFeePlanTypeExceptApplication")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllFeePlanTypeExceptApplication() {
		List<FeePlanType> feePlanTypes = feePlanTypeService.findAllFeePlanTypeExceptApplication();
		List<WSNameValue> values = new ArrayList<WSNameValue>(feePlanTypes.size());
		for(FeePlanType feePlanType: feePlanTypes) {
			WSNameValue value = mapper.map(feePlanType, WSNameValue.class);
			// Same explicit id and value override as the other filtered lists; only the service
			// query differs.
			value.setId(feePlanType.getId());
			value.setValue(feePlanType.getFeePlanType());
			values.add(value);
		}
		return values;
	}
	
	@GET
	@Path("/findAllProgramAndCourseFeePlanTypes")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllProgramAndCourseFeePlanTypes() {
		List<FeePlanType> feePlanTypes = feePlanTypeService.findAllProgramAndCourseFeePlanTypes();
		List<WSNameValue> values = new ArrayList<WSNameValue>(feePlanTypes.size());
		for(FeePlanType feePlanType: feePlanTypes) {
			WSNameValue value = mapper.map(feePlanType, WSNameValue.class);
			// Same explicit id and value override as the other filtered lists; only the service
			// query differs.
			value.setId(feePlanType.getId());
			value.setValue(feePlanType.getFeePlanType());
			values.add(value);
		}
		return values;
	}
}
