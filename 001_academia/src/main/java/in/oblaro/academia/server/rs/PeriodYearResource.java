/*
 * Returns all period years as name-value entries for COREERP users. The entries are mapped with
 * Dozer and sorted alphabetically by value without regard to case.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.server.entity.PeriodYear;
import in.oblaro.academia.server.service.PeriodYearService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component("periodYearResource")
@Path("/periodYear")
public class PeriodYearResource {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private PeriodYearService periodYearService;

	@GET
	@Path("/findAllPeriodYear")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllPeriodYear() {
		List<PeriodYear> periodYearList = periodYearService.findAll();
		List<WSNameValue> returnList = new ArrayList<>(periodYearList.size());
		for (PeriodYear periodYear : periodYearList) {
			// Each year is mapped to WSNameValueModel and stored in a WSNameValue list, one entry
			// per year.
			WSNameValueModel wsNameValue = mapper.map(periodYear, WSNameValueModel.class);
			returnList.add(wsNameValue);
		}
		// Sorting happens after mapping and compares the entries' values in lower case, so 'b',
		// 'A' and 'c' come back as 'A', 'b', 'c'. Every value must be non-null because toLowerCase
		// is called on it.
		Collections.sort(returnList, (c1, c2) -> c1.getValue().toLowerCase().compareTo(c2.getValue().toLowerCase()));
		return returnList;
	}

}
