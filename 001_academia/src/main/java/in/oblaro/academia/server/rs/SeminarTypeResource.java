/*
 * Serves the seminar types as name-value pairs, reading them through the service, converting each
 * with Dozer and caching the resulting list.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.SeminarType;
import in.oblaro.academia.server.service.SeminarTypeService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/seminarType")
@Api
public class SeminarTypeResource
{
	@Autowired
	private SeminarTypeService seminarTypeService;

	@Autowired
	private DozerBeanMapper mapper;

	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@Cacheable(value = "standardMaster", key = "'seminar_type'")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAll()
	{
		List<WSNameValue> wsSeminarType = new ArrayList<WSNameValue>();
		List<SeminarType> seminarTypes = seminarTypeService.findAll();
		for (SeminarType seminarType : seminarTypes)
		{
			WSNameValue wsNameValue = mapper.map(seminarType, WSNameValue.class);
			wsSeminarType.add(wsNameValue);
		}
		return wsSeminarType;
	}
}
