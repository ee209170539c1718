/*
 * Exposes create, read, update, delete and listing endpoints for IAU accounting records under
 * /iauAccounting, and every endpoint requires the COREERP authority. Incoming web entities are
 * converted by the Dozer mapper into server entities before IAUAccountingService stores or updates
 * them, and lookup results are mapped back the other way. Both listing endpoints limit their
 * output to the academy location of the logged-in user. One filters the service's grid rows after
 * they come back, and the other passes the location into the service query through a
 * FeeReportModel.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSIAUAccounting;
import in.oblaro.academia.common.wsentity.WSIAUAccountingGridDetails;
import in.oblaro.academia.server.entity.IAUAccounting;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.model.IAUAccountingGridDetailsModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.IAUAccountingService;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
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
@Path("/iauAccounting")
@Api(value="IAU Accounting")
public class IAUAccountingResource {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private IAUAccountingService iauAccountingService;
	@Autowired
	private AcademiaHelper academiaHelper;

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Save Record", response = Long.class)
	public Long save(@ApiParam("IAU Accounting") WSIAUAccounting wsiauAccounting) {
		// Mapping happens first so the service only ever sees the server entity, and the returned
		// Long is whatever the service's create reports.
		final IAUAccounting iauAccounting = mapper.map(wsiauAccounting, IAUAccounting.class);
		return iauAccountingService.create(iauAccounting);
	}

	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find by Id", response = WSIAUAccounting.class)
	public WSIAUAccounting findById(@ApiParam("Id") @QueryParam(value = "id") Long id) {
		final IAUAccounting iauAccounting = iauAccountingService.findById(id);
		return mapper.map(iauAccounting, WSIAUAccounting.class);
	}

	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Update Record", response = Long.class)
	public Long update(@ApiParam("IAU Accounting") WSIAUAccounting wsiauAccounting) throws ValidationException {
		final IAUAccounting iauAccounting = mapper.map(wsiauAccounting, IAUAccounting.class);
		iauAccountingService.update(iauAccounting);
		// The id returned is the one carried in the request body, read from the mapped entity
		// after the update, rather than a value produced by the service.
		return iauAccounting.getId();
	}

	@DELETE
	@Path("/delete")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Delete Record", response = Long.class)
	public Long delete(@ApiParam("Id") @QueryParam(value = "id") Long id) {
		iauAccountingService.delete(id);
		return id;
	}

	@GET
	@Path("/findByCriteria")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find by criteria", response = GridDataWSIAUAccountingGridDetails.class)
	public GridData<WSIAUAccountingGridDetails> findByCriteria(@ApiParam("Page") @QueryParam("page") Long page,
			@ApiParam("Limit") @QueryParam("limit") int limit, @ApiParam("Sort") @QueryParam("sort") String sort) {

		final DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		final List<IAUAccountingGridDetailsModel> models = iauAccountingService.findByCriteria(dataListCriteria);

		final List<WSIAUAccountingGridDetails> details = new ArrayList<WSIAUAccountingGridDetails>(models.size());

		// If no location is known for the logged-in user this is null, the loop below adds
		// nothing, and the response holds an empty list.
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();

		for (IAUAccountingGridDetailsModel model : models) {
			// The ids are compared with longValue() because == on two Long objects compares
			// references, which only matches reliably for small cached values.
			if (academyLocationId != null && model.getAcademyLocationId() != null
					&& academyLocationId.longValue() == model.getAcademyLocationId().longValue()) {
				details.add(mapper.map(model, WSIAUAccountingGridDetails.class));
			}

		}

		// The total counts the rows left after the location filter, not the service result; for
		// example, 10 rows of which 4 match the location give a total of 4.
		final Long totalCount = (long) details.size();
		return new GridData<>(page, totalCount, details, limit);
	}

	@GET
	@Path("/findFinancialYearByAccountingYearMapped")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find by criteria", response = GridDataWSIAUAccountingGridDetails.class)
	public List<NameValueModel> findFinancialYearByAccountingYearMapped(
			@ApiParam("Page") @QueryParam("page") Long page, @ApiParam("Limit") @QueryParam("limit") int limit,
			@ApiParam("Sort") @QueryParam("sort") String sort) {

		final DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		// The FeeReportModel carries only the location id here, which hands the location
		// restriction to the service query instead of filtering the rows afterwards.
		FeeReportModel feeReportModel = new FeeReportModel();
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		feeReportModel.setAcademyLocationId(academyLocationId);

		final List<IAUAccountingGridDetailsModel> models = iauAccountingService
				.findFinancialYearByAccountingYearMapped(dataListCriteria, feeReportModel);
		List<NameValueModel> list = new ArrayList<NameValueModel>();
		for (IAUAccountingGridDetailsModel model : models) {

			NameValueModel nameValueModel = new NameValueModel();
			// Each row becomes a name/value pair whose id is the row id and whose value is the
			// row's accounting year type.
			nameValueModel.setId(model.getId());

			nameValueModel.setValue(model.getAccountingYearType());

			list.add(nameValueModel);
		}

		return list;
	}

	private class GridDataWSIAUAccountingGridDetails extends GridData<WSIAUAccountingGridDetails> {
	}

}
