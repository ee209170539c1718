/*
 * Publishes program withdrawal reasons as a pick list of name/value pairs for COREERP users.
 * Generic resource behaviour comes from AbstractBaseResource. This class passes the entity and
 * web-service classes to the base constructor and supplies the reason service through getService.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ProgramWithdrawalReason;
import in.oblaro.academia.server.service.GenericService;
import in.oblaro.academia.server.service.ProgramWithdrawalReasonService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/programWithdrawalReason")
public class ProgramWithdrawalReasonResource extends AbstractBaseResource<ProgramWithdrawalReason, WSNameValue> {

	@Autowired
	private ProgramWithdrawalReasonService programWithdrawalReasonService;

	@Autowired
	private DozerBeanMapper mapper;

	public ProgramWithdrawalReasonResource() {
		super(ProgramWithdrawalReason.class, WSNameValue.class);
	}

	@Override
	protected GenericService<ProgramWithdrawalReason> getService() {
		return programWithdrawalReasonService;
	}

	@GET
	@Path("/pickListItem")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findPickListItems() {

		final List<WSNameValue> wsNameValues = new ArrayList<>();
		// findAll loads every reason with no filter or paging. Each reason is mapped separately,
		// so the pick list keeps the service's order and its empty result gives an empty list.
		final List<ProgramWithdrawalReason> programWithdrawalReasons = programWithdrawalReasonService.findAll();
		for (final ProgramWithdrawalReason withdrawalReason : programWithdrawalReasons) {
			final WSNameValue nameValue = mapper.map(withdrawalReason, WSNameValue.class);
			wsNameValues.add(nameValue);
		}
		return wsNameValues;
	}
}
