/*
 * Saves and reads a user's additional employee information, keyed by user id. create looks up any
 * record the user already has and reuses its id, so the save overwrites that record instead of
 * adding a second one. It rejects either examined count whose text form is longer than 10
 * characters, then returns the id of the saved record. findByUserId returns the entity itself
 * after clearing its lastUpdatedBy and user references.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.wsentity.WSEmployeeAdditionalInformation;
import in.oblaro.academia.server.entity.EmployeeAdditionalInformation;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.EmployeeAdditionalInformationService;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/employeeAdditionalInformationResource")
public class EmployeeAdditonalInformationResource {

	@Autowired
	private EmployeeAdditionalInformationService employeeAdditionalInformationService;

	@Autowired
	private DozerBeanMapper mapper;

	@POST
	@Path("/create")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public Long create(WSEmployeeAdditionalInformation wsEmployeeAdditionalInformation) {

		EmployeeAdditionalInformation employeeAdditionalInformationTemp = employeeAdditionalInformationService
				.findByUserId(wsEmployeeAdditionalInformation.getUser().getId());
		// Zero marks "no stored record for this user".
		Long id = 0l;
		if (employeeAdditionalInformationTemp != null) {
			id = employeeAdditionalInformationTemp.getId();
		}
		EmployeeAdditionalInformation employeeAdditionalInformation = mapper.map(wsEmployeeAdditionalInformation,
				EmployeeAdditionalInformation.class);

		// The test is on the decimal text, so a minus sign counts toward the 10 characters.
		// 12345678901 has 11 characters and is rejected, while -123456789 has 10 and passes. A
		// null count is accepted.
		if (!((employeeAdditionalInformation.getNumberOfMastersExamined() == null
				|| employeeAdditionalInformation.getNumberOfMastersExamined().toString().length() <= 10)
				&& (employeeAdditionalInformation.getNumberOfPhDsExamined() == null
						|| employeeAdditionalInformation.getNumberOfPhDsExamined().toString().length() <= 10))) {
			throw new AcademiaApplicationException("Invalid length. maximumn length 10.",
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}

		// When no record exists, the mapped object keeps whatever id the mapping copied from the
		// request.
		if (id != 0) {
			employeeAdditionalInformation.setId(id);
		}

		// update serves both new and existing records, and the id of the returned object is what
		// the caller gets.
		return employeeAdditionalInformationService.update(employeeAdditionalInformation).getId();

	}

	@GET
	@Path("/findByUserId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public EmployeeAdditionalInformation findByUserId(@QueryParam("userId") Long userId) {

		EmployeeAdditionalInformation employeeAdditionalInformation = employeeAdditionalInformationService
				.findByUserId(userId);

		if (employeeAdditionalInformation != null) {
			// The entity is serialized directly, so these two references are cleared to keep them
			// out of the JSON response.
			employeeAdditionalInformation.setLastUpdatedBy(null);
			employeeAdditionalInformation.setUser(null);
		}

		return employeeAdditionalInformation;

	}
}
