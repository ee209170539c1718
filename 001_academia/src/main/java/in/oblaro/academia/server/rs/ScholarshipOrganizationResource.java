/*
 * Serves JSON endpoints under /scholarshiporganization that return scholarship organizations as
 * name/value pick-list items, open only to callers holding the COREERP authority. The pick-list
 * endpoint loads every organization through the service, keeps those matching an optional type
 * from the query string, and converts each with the Dozer mapper. The other endpoint hands back
 * the service's own list unchanged.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.ScholarshipTypeEnum;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ScholarshipOrganization;
import in.oblaro.academia.server.service.ScholarshipOrganizationService;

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
@Path("/scholarshiporganization")
@Api

public class ScholarshipOrganizationResource {

	@Autowired
	ScholarshipOrganizationService scholarshipOrganizationService;

	@Autowired
	DozerBeanMapper mapper;

	@GET
	@Path("/findAllPickListItems")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public List<WSNameValue> findPickListItemScholarshipOrganization(
			@ApiParam(value = "organizationType") @QueryParam("organizationType") String organizationTypeStr) {
		List<ScholarshipOrganization> scholarshipOrganizations = scholarshipOrganizationService.findAll();
		// Sized to the full list, which is an upper bound when a type filter drops entries.
		List<WSNameValue> wsNameValue = new ArrayList<>(scholarshipOrganizations.size());
		ScholarshipTypeEnum organizationType = null;
		if (organizationTypeStr != null) {
			// The match with a constant name is exact and case-sensitive, and an empty or unknown
			// string makes valueOf throw IllegalArgumentException.
			organizationType = ScholarshipTypeEnum.valueOf(organizationTypeStr);
			for (ScholarshipOrganization scholarshipOrganization : scholarshipOrganizations) {
				if (scholarshipOrganization.getOrganizationType().equals(organizationType))
					wsNameValue.add(mapper.map(scholarshipOrganization, WSNameValue.class));
			}
		} else {
			// With no organizationType given, every organization is returned.
			for (ScholarshipOrganization scholarshipOrganization : scholarshipOrganizations) {
				wsNameValue.add(mapper.map(scholarshipOrganization, WSNameValue.class));
			}
		}
		return wsNameValue;

	}

	@GET
	@Path("/findAllScholarshipOrganization")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public List<WSNameValue> findAllScholarshipOrganization() {
		// No mapping happens here, because the service already builds the name/value items.
		return scholarshipOrganizationService.findAllScholarshipOrganization();

	}

}
