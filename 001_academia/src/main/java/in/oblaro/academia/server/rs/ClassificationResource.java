/*
 * Serves classification reference data under /classification. findAll and findByCode load
 * Classification entities from ClassificationService and map each one to a WSNameValue with the
 * shared Dozer mapper, keeping the service's order. Each result list is sized to what the service
 * returns, so an empty result gives an empty JSON array.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.wsentity.WSAcademy;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.Classification;
import in.oblaro.academia.server.service.ClassificationService;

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

/**
 * <p>
 * Handle the CRUD Method of Classification resource.
 * </p>
 */
@Component
@Path("/classification")
@Api(value = "Classification")
public class ClassificationResource {

	@Autowired
	private ClassificationService classificationService;

	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Returns every classification the service yields, each reduced to a name/value pair; requires
	 * the COREERP authority.
	 */
	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find All Record", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findAll() {
		List<Classification> list = classificationService.findAll();
		List<WSNameValue> values = new ArrayList<>(list.size());
		for (Classification classification : list) {
			values.add(mapper.map(classification, WSNameValue.class));
		}
		return values;
	}

	@GET
	@Path("/findByCode")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findByCode(@ApiParam("Code") @QueryParam("code") String code) {
		// The code is passed to the service as received, including null when the query parameter
		// is absent; the service may match several entries, so the result is a list.
		List<Classification> list = classificationService.findByCode(code);
		List<WSNameValue> values = new ArrayList<>(list.size());
		for (Classification classification : list) {
			values.add(mapper.map(classification, WSNameValue.class));
		}
		return values;
	}

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Save Record", response = Long.class)
	public Long create(WSAcademy wsResourcese) {

		return 1L;
	}

	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Update Record", response = Long.class)
	public Long update(WSAcademy wsResourcese) {

		return 1L;
	}

	@POST
	@Path("/delete")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Delete Record", response = Long.class)
	public Long delete(@ApiParam("Id") @QueryParam("id") Long id) {

		return id;
	}

	public void validate() {

	}

}
