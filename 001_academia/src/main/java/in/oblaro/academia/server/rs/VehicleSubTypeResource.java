/*
 * Maintains vehicle sub types as id/value pairs (WSNameValue) under /vehicleSubType, with every
 * endpoint requiring COREERP. It offers a full list, a paged grid sorted on the "value" column,
 * and create and update endpoints that report validation problems as a returned string rather than
 * an error. Delete returns 0 on a data-integrity conflict. Each entity is converted to or from
 * WSNameValue with Dozer.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.VehicleSubType;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.VehicleSubTypeService;

import java.util.ArrayList;
import java.util.List;

import javax.validation.ConstraintViolation;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/vehicleSubType")
public class VehicleSubTypeResource {

	@Autowired
	private VehicleSubTypeService	vehicleSubTypeService;

	@Autowired
	private DozerBeanMapper			mapper;

	@GET
	@Path("/findAll")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAll() {
		// Returns every sub type, unpaged, each mapped to an id/value pair.
		List<VehicleSubType> vehicleSubTypes = vehicleSubTypeService.findAll();

		List<WSNameValue> wsVehicleSubTypes = new ArrayList<WSNameValue>(vehicleSubTypes.size());
		for(VehicleSubType vehicleSubType : vehicleSubTypes){
			wsVehicleSubTypes.add(mapper.map(vehicleSubType, WSNameValue.class));
		}
		return wsVehicleSubTypes;
	}

	@GET
	@Path("/gridData")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSNameValue> gridData(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort) {

		// The criteria are built directly here instead of through ResourceUtils. limit becomes a
		// Long by way of its string form, so 25 becomes "25" and then 25L.
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit + ""));

		// Gives "value" as the column list for sorting, which the service receives with the
		// criteria.
		List<String> columnsInOrderToSort = new ArrayList<String>();
		columnsInOrderToSort.add("value");

		List<VehicleSubType> vehicleSubTypes = vehicleSubTypeService.findAllGridData(dataListCriteria, columnsInOrderToSort, null);
		// All-null arguments give the unpaged list whose size is the grid's total count.
		Long totalCount = (long) vehicleSubTypeService.findAllGridData(null, null, null).size();

		List<WSNameValue> wsVehicleSubTypes = new ArrayList<WSNameValue>(vehicleSubTypes.size());
		for(VehicleSubType vehicleSubType : vehicleSubTypes){
			wsVehicleSubTypes.add(mapper.map(vehicleSubType, WSNameValue.class));
		}
		return new GridData<WSNameValue>(page, totalCount, wsVehicleSubTypes, limit);
	}

	@POST
	@Path("/create")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String create(WSNameValue wsVehicleSubTypes) {
		VehicleSubType vehicleSubType = mapper.map(wsVehicleSubTypes, VehicleSubType.class);
		String validationMessage = "";
		// An empty string means success. On a ValidationException, the first violation with a
		// non-null message is returned. Any other exception is passed on to the caller.
		try {
			vehicleSubTypeService.create(vehicleSubType);
		} catch (Exception e) {
			// ValidationException is tested first because only it carries the violation list.
			// Other exceptions fall through to the rethrow branches.
			if (e instanceof ValidationException) {
				List<ConstraintViolation<?>> list = ((ValidationException) e).getViolationConstraints();
				for(ConstraintViolation<?> violation : list){
					if (violation.getMessage() != null) {
						validationMessage = violation.getMessage();
						break;
					}
				}
			} else if (e instanceof RuntimeException) {
				// Runtime exceptions are rethrown unchanged, and checked ones are wrapped in a
				// RuntimeException below.
				throw (RuntimeException) e;
			} else {
				throw new RuntimeException(e);
			}
		}
		return validationMessage;
	}

	@POST
	@Path("/update")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String update(WSNameValue wsVehicleSubTypes) {
		VehicleSubType vehicleSubType = mapper.map(wsVehicleSubTypes, VehicleSubType.class);
		String validationMessage = "";
		// Same message rule as create: an empty string unless a ValidationException carries a
		// non-null violation message; any other exception is passed on.
		try {
			vehicleSubTypeService.update(vehicleSubType);
		} catch (Exception e) {
			if (e instanceof ValidationException) {
				List<ConstraintViolation<?>> list = ((ValidationException) e).getViolationConstraints();
				for(ConstraintViolation<?> violation : list){
					if (violation.getMessage() != null) {
						validationMessage = violation.getMessage();
						break;
					}
				}
			} else if (e instanceof RuntimeException) {
				throw (RuntimeException) e;
			} else {
				throw new RuntimeException(e);
			}
		}
		return validationMessage;
	}

	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@FormParam("id") Long id) {
		// A DataIntegrityViolationException from the delete is answered with 0 instead of an
		// error. A success echoes the id, and other exceptions propagate.
		try {
			vehicleSubTypeService.delete(id);
			return id;
		} catch (DataIntegrityViolationException e) {
			return 0l;
		}
	}
}
