/*
 * Offers two GET endpoints, open to the COREERP or PUBLIC authority, that read ProgramGroupFinance
 * records from the service and convert each one into a WSNameValue with the Dozer mapper. One
 * endpoint takes all the records and the other takes those the service matches for a name. Both
 * share the same map-and-collect loop and keep the order the service returns, with no sorting.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ProgramGroupFinance;
import in.oblaro.academia.server.service.ProgramGroupFinanceService;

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

/**
 * With this class path, the endpoints resolve to /findProgramGroupFinance/findAll and
 * /findProgramGroupFinance/findByNames.
 */
@Component("programgroupfinanceresource")
@Path("/findProgramGroupFinance")
public class ProgramGroupFinanceResource {

	@Autowired
	private ProgramGroupFinanceService programGroupFinanceService;

	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * This API is used to find all from ProgramGroupFinance.
	 * 
	 * @return returns list of WSNameValue.
	 */
	@GET
	@Path("/findAll")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize(value = "hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
	public List<WSNameValue> findAll() {
		List<ProgramGroupFinance> programGroupFinance = programGroupFinanceService.findAll();
		List<WSNameValue> wsNameValueList = new ArrayList<WSNameValue>(programGroupFinance.size());
		for (ProgramGroupFinance programGroupFinancee : programGroupFinance) {
			WSNameValue wsNameValue = mapper.map(programGroupFinancee, WSNameValue.class);
			wsNameValueList.add(wsNameValue);

		}
		// Returned in service order; no sort is applied.
		return wsNameValueList;
	}

	/**
	 * @param name - financial model name
	 * @return financial model details
	 * @ws.call /findProgramGroupFinance/findByNames
	 * @ws.method GET
	 * @ws.path /findProgramGroupFinance/findByNames
	 */
	@GET
	@Path("/findByNames")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize(value = "hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
	public List<WSNameValue> findByNames(@ApiParam("Name") @QueryParam("name") String name) {

		// The name query parameter goes to the service unchanged. If the request omits it, null is
		// passed, and how that is matched is left to the service.
		List<ProgramGroupFinance> programGroupFinance = programGroupFinanceService.findByNames(name);

		List<WSNameValue> wsNameValueList = new ArrayList<WSNameValue>(programGroupFinance.size());
		for (ProgramGroupFinance programGroupFinancee : programGroupFinance) {
			WSNameValue wsNameValue = mapper.map(programGroupFinancee, WSNameValue.class);
			wsNameValueList.add(wsNameValue);

		}
		return wsNameValueList;

	}
}
