/*
 * Serves report types as name-value pairs at /reportTypeResource/findAll to holders of the COREERP
 * authority, mapping each entity from the service into a WSNameValue with Dozer.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ReportType;
import in.oblaro.academia.server.service.ReportTypeService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/reportTypeResource")
@Api
public class ReportTypeResource {

	@Autowired
	private ReportTypeService reportTypeService;

	@Autowired
	private DozerBeanMapper mapper;

	@GET
	@Produces("application/json")
    @Consumes("application/json")
	@Path("/findAll")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllReportType() {
		// The response keeps the service's ordering and holds one WSNameValue per report type, so
		// an empty service result gives an empty JSON array.
		List<ReportType> reportTypeList = reportTypeService.findAll();
		List<WSNameValue> wsNameValueList = new ArrayList<>(reportTypeList.size());
		for (ReportType reportType : reportTypeList) {
			WSNameValue wsNameVal = mapper.map(reportType, WSNameValue.class);
			wsNameValueList.add(wsNameVal);
		}
		return wsNameValueList;
	}
}
