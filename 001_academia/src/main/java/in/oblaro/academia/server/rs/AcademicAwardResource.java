/*
 * Read-only listing of academic awards as name/value pairs. Dozer maps each award from the service
 * to a WSNameValueModel, and the results are returned in the service's order under the COREERP
 * authority.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.server.entity.AcademicAward;
import in.oblaro.academia.server.service.AcademicAwardService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component("academicAwardResource")
@Path("/academicAward")
public class AcademicAwardResource {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private AcademicAwardService academicAwardService;

	@GET
	@Path("/findAll")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAll() {
		List<AcademicAward> academicAwardList = academicAwardService.findAll();
		// The list is typed as WSNameValue but holds WSNameValueModel instances. An empty award
		// list returns an empty array.
		List<WSNameValue> returnList = new ArrayList<>(academicAwardList.size());
		for (AcademicAward academicAward : academicAwardList) {
			WSNameValueModel wsNameValue = mapper.map(academicAward, WSNameValueModel.class);
			returnList.add(wsNameValue);
		}
		return returnList;
	}

}
