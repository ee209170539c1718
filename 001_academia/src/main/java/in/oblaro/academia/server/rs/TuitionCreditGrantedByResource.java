/*
 * Exposes one JSON endpoint that lists every party able to grant tuition credit. For each
 * TuitionCreditGrantedBy entity from the service, it copies the id, code, name and
 * government-subsidy flag into a WSTuitionCreditGrantedBy.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSTuitionCreditGrantedBy;
import in.oblaro.academia.server.entity.TuitionCreditGrantedBy;
import in.oblaro.academia.server.service.TuitionCreditGrantedByService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/tuitionCreditGrantedBy")
public class TuitionCreditGrantedByResource {
	
	/**
	 * The field has exactly the same name as its type. In an expression, Java resolves that name
	 * to the field, so the call in the method is an instance call on the injected service.
	 */
	@Autowired
	private TuitionCreditGrantedByService TuitionCreditGrantedByService;
	
	/**
	 * Requires the COREERP authority. Results keep the order in which the service returns them,
	 * and the subsidy flag is copied as a Boolean, so a null value stays null.
	 */
	@GET
	@Path("/findAllTuitionCreditGrantedBy")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSTuitionCreditGrantedBy> findAllTuitionCreditGrantedBy() {
		
		List<TuitionCreditGrantedBy> financialInstitution=TuitionCreditGrantedByService.findAllTuitionCreditGrantedBy();
		List<WSTuitionCreditGrantedBy> wsTuitionCreditGrantedBy =new ArrayList<WSTuitionCreditGrantedBy>();
		for (TuitionCreditGrantedBy tuitionCreditGrantedBy:financialInstitution) {
			
			Long instId=tuitionCreditGrantedBy.getId();
			String instCode=tuitionCreditGrantedBy.getCode();
			String instName=tuitionCreditGrantedBy.getName();
			Boolean instWeatherGovernmentSubsidy=tuitionCreditGrantedBy.getWeatherGovernmentSubsidy();
			WSTuitionCreditGrantedBy wsTuitionCreditGrantedByItem = new WSTuitionCreditGrantedBy();
			wsTuitionCreditGrantedByItem.setId(instId);
			wsTuitionCreditGrantedByItem.setCode(instCode);
			wsTuitionCreditGrantedByItem.setName(instName);
			wsTuitionCreditGrantedByItem.setWeatherGovernmentSubsidy(instWeatherGovernmentSubsidy);
			wsTuitionCreditGrantedBy.add(wsTuitionCreditGrantedByItem);
		}
		return wsTuitionCreditGrantedBy;
		
	}

}
