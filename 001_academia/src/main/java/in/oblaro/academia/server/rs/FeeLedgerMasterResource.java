/*
 * Exposes fee ledger masters as JSON endpoints under /feeLedgerMaster, and every endpoint requires
 * the COREERP authority. Each method uses the shared Dozer mapper to convert between WS transfer
 * objects and FeeLedgerMaster entities, and leaves persistence to FeeLedgerMasterService. Deletion
 * is soft: the status field is set to true on create and to false on delete, and the record itself
 * is kept. Endpoints that return full records take the entity's academy location apart into
 * separate academy and location name-value pairs. The two lookup endpoints return only name-value
 * pairs.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSFeeLedgerMaster;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.Academy;
import in.oblaro.academia.server.entity.FeeLedgerMaster;
import in.oblaro.academia.server.entity.Location;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.FeeLedgerMasterService;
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
@Path("/feeLedgerMaster")
public class FeeLedgerMasterResource {

	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private FeeLedgerMasterService feeLedgerMasterService;
	
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
   	@Produces(MediaType.APPLICATION_JSON)
   	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSFeeLedgerMaster wsFeeLedgerMaster) {
		FeeLedgerMaster feeLedgerMaster = mapper.map(wsFeeLedgerMaster, FeeLedgerMaster.class);
		// New ledgers always start active, because this overwrites whatever status the client sent
		// in the request.
		feeLedgerMaster.setStatus(true);
		return feeLedgerMasterService.create(feeLedgerMaster);
	}
	
	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
   	@PreAuthorize("hasAuthority('COREERP')")
	public WSFeeLedgerMaster findById(@QueryParam("id") Long id) {
		// The id must match a ledger that has an academy location, because both its academy and
		// its location are read from that academy location on the next lines.
		FeeLedgerMaster feeLedgerMaster = feeLedgerMasterService.findById(id);
		Academy academy=feeLedgerMaster.getAcademyLocation().getAcademy();
		Location location= feeLedgerMaster.getAcademyLocation().getLocation();
		// Academy and location are mapped separately and set on the result, so the response
		// carries them as two top-level name-value pairs.
		WSNameValue academyValue=mapper.map(academy,WSNameValue.class);
		WSNameValue locationValue=mapper.map(location,WSNameValue.class);
		WSFeeLedgerMaster wsFeeLedgerMaster = mapper.map(feeLedgerMaster, WSFeeLedgerMaster.class);
		wsFeeLedgerMaster.setAcademy(academyValue);
		wsFeeLedgerMaster.setLocation(locationValue);
		return wsFeeLedgerMaster;
	}
    
	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
   	@PreAuthorize("hasAuthority('COREERP')")
	public Long update(WSFeeLedgerMaster wsFeeLedgerMaster) throws ValidationException {
		// The returned id is the one from the request body, read back from the mapped entity after
		// the service update.
		FeeLedgerMaster feeLedgerMaster = mapper.map(wsFeeLedgerMaster, FeeLedgerMaster.class);
		feeLedgerMasterService.update(feeLedgerMaster);
		return feeLedgerMaster.getId();
	}
	
	@DELETE
	@Path("/delete")
	@Consumes(MediaType.APPLICATION_JSON)
   	@Produces(MediaType.APPLICATION_JSON)
   	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id) {
		// Soft delete: the ledger is loaded, marked inactive and written back through update, so
		// the row stays and the request's id is echoed back.
		FeeLedgerMaster feeLedgerMaster= feeLedgerMasterService.findById(id);
		feeLedgerMaster.setStatus(false);
		feeLedgerMasterService.update(feeLedgerMaster);
		return id;
	}
	
	@GET
	@Path("/gridData")
	@Produces(MediaType.APPLICATION_JSON)
   	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSFeeLedgerMaster> findByCriteria(@QueryParam("page") Long page,
			@QueryParam("limit") int limit,
			@QueryParam("sort") String sort,
			@QueryParam("academyId") Long academyId,
			@QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("locationId") Long locationId,
			@QueryParam("ledgerName") String ledgerName) {
		// Turns the sort, page and limit query parameters into the criteria object that the
		// service queries with.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<FeeLedgerMaster>  feeLedgerMasters = feeLedgerMasterService.findByCriteria(dataListCriteria,
				academyId,
				locationId,
				ledgerName,
				academyLocationId);
		List<WSFeeLedgerMaster> wsFeeLedgerMasters = new ArrayList<WSFeeLedgerMaster>(feeLedgerMasters.size());
		// The total used for paging comes from a separate count query, filtered by academy,
		// location and ledger name.
		Long totalCount = feeLedgerMasterService.findTotalRecordCountByFeePlanId(academyId, locationId, ledgerName);
		for(FeeLedgerMaster feeLedgerMaster : feeLedgerMasters) {
			// Each row gets the same academy and location flattening as findById.
			Academy academy=feeLedgerMaster.getAcademyLocation().getAcademy();
			Location location=feeLedgerMaster.getAcademyLocation().getLocation();
			WSNameValue academyValue=mapper.map(academy,WSNameValue.class);
			WSNameValue locationValue=mapper.map(location,WSNameValue.class);
			WSFeeLedgerMaster wsFeeLedgerMaster = mapper.map(feeLedgerMaster, WSFeeLedgerMaster.class);
			wsFeeLedgerMaster.setAcademy(academyValue);
			wsFeeLedgerMaster.setLocation(locationValue);
			wsFeeLedgerMasters.add(wsFeeLedgerMaster);
		}
		return new GridData(page, totalCount, wsFeeLedgerMasters, limit);
	}
	
	@GET
	@Path("/findAllLedgerDetailsByAcademyLocationId")
   	@Produces(MediaType.APPLICATION_JSON)
   	@PreAuthorize("hasAuthority('COREERP')")
    public  List<WSNameValue> findAllFeeLedgersByAcademyLocationId(@QueryParam("academyLocationId") Long academyLocationId,
    		                                                       @QueryParam("ledgerName") String ledgerName) {
		// Passes the academy location id and the ledger name filter straight to the service and
		// returns only name-value pairs for the matching ledgers.
		List<FeeLedgerMaster> feeLedgerMasters = feeLedgerMasterService.findAllFeeLedgersByAcademyLocationId(academyLocationId,
				ledgerName);
		List<WSNameValue> values = new ArrayList<WSNameValue>(feeLedgerMasters.size());
		for(FeeLedgerMaster feeLedgerMaster : feeLedgerMasters) {
			values.add(mapper.map(feeLedgerMaster, WSNameValue.class));
		}
		return values;
	}
	
	@GET
	@Path("/findAllFeeLedgersForAccounting")
   	@Produces(MediaType.APPLICATION_JSON)
   	@PreAuthorize("hasAuthority('COREERP')")
    public  List<WSNameValue> findAllFeeLedgersForAccounting() {
		List<FeeLedgerMaster> feeLedgerMasters= feeLedgerMasterService.findAllFeeLedgersForAccounting();
		List<WSNameValue> values = new ArrayList<WSNameValue>(feeLedgerMasters.size());
		for(FeeLedgerMaster feeLedgerMaster : feeLedgerMasters) {
			WSNameValue value = mapper.map(feeLedgerMaster, WSNameValue.class);
			// After mapping, the id and display value are set explicitly from the entity, so each
			// pair shows the ledger name whatever the mapping configuration produces.
			value.setId(feeLedgerMaster.getId());
			value.setValue(feeLedgerMaster.getLedgerName());
			values.add(value);
		}
		return values;
	 }
	
}
