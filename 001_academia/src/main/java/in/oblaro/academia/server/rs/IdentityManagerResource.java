/*
 * Exposes one GET endpoint under /identityManager that verifies an identity number through
 * IdentityLookup. It uses the customer identifier, credentials and token and identity URLs from
 * the first stored IdentityManager record, then maps the lookup result to WSIdentityInfo with
 * Dozer.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.wsentity.WSIdentityInfo;
import in.oblaro.academia.server.entity.IdentityManager;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.IdentityManagerService;
import in.oblaro.academia.server.util.identity.manager.IdentityInfo;
import in.oblaro.academia.server.util.identity.manager.IdentityLookup;

import java.util.List;

import javax.ws.rs.Consumes;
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
@Path("/identityManager")
public class IdentityManagerResource {
	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private IdentityManagerService identityManagerService;

	@GET
	@Path("/checkIdentity")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSIdentityInfo checkIdentity(@QueryParam("identityNumber") String identityNumber) {
		WSIdentityInfo identityManager = new WSIdentityInfo();
		List<IdentityManager> identityManagers = identityManagerService.findAll();
		// Only the first configuration record is used; with none stored the call fails asking for
		// server verification to be configured.
		if (identityManagers != null && identityManagers.size() > 0 && identityManagers.get(0) != null) {
			try {
				IdentityInfo data = IdentityLookup.getIdentity(identityManagers.get(0).getCustomerIdentifier(),
						identityManagers.get(0).getUserName(), identityManagers.get(0).getPassword(), identityNumber,
						identityManagers.get(0).getTokenURL(), identityManagers.get(0).getIdentityURL());
				identityManager = mapper.map(data, WSIdentityInfo.class);

			} catch (AcademiaApplicationException e) {
				e.printStackTrace();
				throw e;
			} catch (Exception e) {
				e.printStackTrace();
				throw new AcademiaApplicationException("Identity verification failed ",
						ErrorCodeEnum.VALIDATION_EXCEPTION);
			}

		} else
			throw new AcademiaApplicationException("Please configure server verification ",
					ErrorCodeEnum.VALIDATION_EXCEPTION);

		return identityManager;
	}
}
