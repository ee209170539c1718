/*
 * Serves REST endpoints under /loaderHeader that let COREERP users read and update the header rows
 * of a data loader. Reading turns the terminology query value into a school flag, asks
 * LoaderHeaderService for the headers of the given loader code and maps each one to
 * WSLoaderHeader. Updating passes the client's list straight to the service.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.TerminologyEnum;
import in.oblaro.academia.common.wsentity.WSLoaderHeader;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.service.LoaderHeaderService;

import java.util.ArrayList;
import java.util.List;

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
@Path("/loaderHeader")
public class LoaderHeaderResource {

	@Autowired
	LoaderHeaderService loaderHeaderService;
	
	@Autowired
	private DozerBeanMapper mapper;

	@GET
	@Path("/findAllByTerminologyAndLoaderCode")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSLoaderHeader> findAllByTerminologyAndLoaderCode(@QueryParam("terminology") String terminology,
			@QueryParam("loaderCode") String importUtilityMasterCode) {
		boolean isSchool = false;
		// The flag is true only when terminology equals the SCHOOL terminology code name; any
		// other value, including a missing one, gives false, because equals is called on the
		// enum's code name.
		if (TerminologyEnum.SCHOOL.getCodeName().equals(terminology)) {
			isSchool = true;
		}
		List<LoaderHeader> loaderHeaderList = loaderHeaderService.findAllByTerminologyAndLoaderCode(isSchool,
				importUtilityMasterCode);
		List<WSLoaderHeader> wsLoaderHeaderList = new ArrayList<>(loaderHeaderList.size());
		for (LoaderHeader loaderHeader : loaderHeaderList) {
			wsLoaderHeaderList.add(mapper.map(loaderHeader, WSLoaderHeader.class));
		}
		return wsLoaderHeaderList;
	}

	@POST
	@Path("/updateLoaderHeader")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String updateLoaderHeaderDetails(List<WSLoaderHeader> wsLoaderHeader) {
		// The WS objects go to the service unmapped, and the string the service returns becomes
		// the response body.
		return loaderHeaderService.updateLoaderHeaderDetails(wsLoaderHeader);
	}

}
