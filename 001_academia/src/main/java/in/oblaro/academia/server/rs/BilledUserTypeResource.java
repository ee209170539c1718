/*
 * Lists billed user types as name/value pairs, filtered by bill type and by the screen that asks.
 * Both lookups fetch types from the service by raise bill type, map each to a WSNameValue with
 * Dozer, and set a display code built from the type text in a different letter case. The screen
 * type only removes entries, and the two lookups remove different ones.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.BilledUserType;
import in.oblaro.academia.server.service.BilledUserTypeService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.lang.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/billedUserType")
public class BilledUserTypeResource {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	BilledUserTypeService billedUserTypeService;

	@GET
	@Path("/findByBillType")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findByBillType(@QueryParam("raiseBillType") String raiseBillType,
			@QueryParam("screenType") String screenType) {
		List<BilledUserType> billedUserTypes = billedUserTypeService.findByBillType(raiseBillType);
		List<WSNameValue> wsBilledUserTypes = new ArrayList<>();
		for (BilledUserType billedUserType : billedUserTypes) {

			// Receipt and payment screens, matched without regard to case, drop the THIRD PARTY
			// type; any other or blank screen type keeps every type.
			if (StringUtils.isNotBlank(screenType)
					&& (screenType.equalsIgnoreCase("receipt") || screenType.equalsIgnoreCase("payment"))) {
				if ("THIRD PARTY".equalsIgnoreCase(billedUserType.getBilledUserType())) {
					continue;
				}
			}

			WSNameValue wsBilledUserType = mapper.map(billedUserType, WSNameValue.class);
			String code = "";
			// Each word is lowercased, capitalized and added after a space, so THIRD PARTY becomes
			// " Third Party" with a leading space, while a single word such as USER becomes User.
			if (StringUtils.contains(wsBilledUserType.getValue(), " ")) {
				String[] arr = wsBilledUserType.getValue().split(" ");
				if (arr.length > 0) {
					for (String obj : arr) {
						code = code + " " + StringUtils.capitalize(obj.toLowerCase());
					}
				}
			} else {
				code = StringUtils.capitalize(wsBilledUserType.getValue().toLowerCase());
			}
			wsBilledUserType.setCode(code);
			wsBilledUserTypes.add(wsBilledUserType);
		}
		return wsBilledUserTypes;
	}

	@GET
	@Path("/findAllBilledUserType")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllBilledUserType(@QueryParam("screenType") String screenType,
			@QueryParam("raiseBillType") String raiseBillType) {
		List<BilledUserType> billedUserTypes = billedUserTypeService.findAllBilledUserType(raiseBillType);
		List<WSNameValue> wsBilledUserTypes = new ArrayList<>();
		for (BilledUserType billedUserType : billedUserTypes) {
			WSNameValue wsBilledUserType = mapper.map(billedUserType, WSNameValue.class);
			// Here the value is set from the type text and only its first letter is capitalized,
			// so THIRD PARTY gives the code Third party.
			wsBilledUserType.setValue(billedUserType.getBilledUserType());
			wsBilledUserType.setCode(billedUserType.getBilledUserType().substring(0, 1).toUpperCase()
					+ billedUserType.getBilledUserType().substring(1).toLowerCase());
			// The instrument screen drops SPONSOR, and the advance fee report and statement of
			// account screens drop USER and THIRD PARTY; screen names match without regard to
			// case.
			if ((StringUtils.isNotBlank(screenType) && screenType.equalsIgnoreCase("instrument")
					&& billedUserType.getBilledUserType().equalsIgnoreCase("SPONSOR"))
					|| (StringUtils.isNotBlank(screenType)
							&& (screenType.equalsIgnoreCase("advanceFeeReport")
									|| screenType.equalsIgnoreCase("statementOfAccount"))
							&& (billedUserType.getBilledUserType().equalsIgnoreCase("USER")
									|| billedUserType.getBilledUserType().equalsIgnoreCase("THIRD PARTY")))) {
				continue;
			}
			wsBilledUserTypes.add(wsBilledUserType);
		}
		return wsBilledUserTypes;
	}
}
