/*
 * Serves designation master data as JSON name/value lists to callers with the required authority.
 * findAll loads designations from the service and maps each one with Dozer into a WSNameValue. It
 * also copies the other-language text onto the entry when present. Its result is cached in
 * "standardMaster" under one fixed key, so later calls reuse the first list built.
 * findAllDesignation returns the service's own list, is not cached, and also admits the PUBLIC
 * authority.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.Designation;
import in.oblaro.academia.server.service.DesignationService;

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

/**
 * DesignationResource represents Designation list
 */
@Component
@Path("/designation")
@Api(value = "Designation")
public class DesignationResource {

	@Autowired
	private DesignationService designationService;

	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * To Find All Designation Information
	 * 
	 * @return List of Designation
	 */
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Cacheable(value = "standardMaster", key = "'designations'")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAll() {
		List<Designation> designations = designationService.findAll();
		// Sized to the entity count because exactly one entry is produced per designation.
		List<WSNameValue> wsDesignations = new ArrayList<WSNameValue>(designations.size());
		for (Designation designation : designations) {
			WSNameValue wsDesignationList = mapper.map(designation, WSNameValue.class);
			// Only a non-null other-language value is written, so a null never replaces whatever
			// display text the mapper already set.
			if(null != designation.getValueInOtherLanguage()) {
				wsDesignationList.setDisplayOtherLanguage(designation.getValueInOtherLanguage());
			}
			wsDesignations.add(wsDesignationList);
		}
		return wsDesignations;
	}
	
	/**
	 * Returns List of All designations
	 */
	@GET
	@Path("/findAll")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findAllDesignation() {
		// The service builds the name/value list itself, so nothing is mapped or cached here and
		// each call reaches the service.
		return designationService.findAllDesignation();
	}
}
