/*
 * Serves seat types as name/value pairs under /seatType for selection lists, delegating lookups to
 * SeatTypeService. The findAll endpoint also reads ProgramBatchSeatConfigurationService so that
 * seat types already configured for a batch can be left out. Other endpoints filter by a batch-id
 * string, by a single batch or by a query text. Only findAllSeatTypes also accepts the PUBLIC
 * authority; every other endpoint requires COREERP.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.SeatType;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;
import in.oblaro.academia.server.service.SeatTypeService;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/seatType")
public class SeatTypeResource {

	@Autowired
	private SeatTypeService seatTypeService;

	@Autowired
	private ProgramBatchSeatConfigurationService programBatchSeatConfigurationService;

	@Autowired
	private DozerBeanMapper mapper;

	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllSeatTypes(@QueryParam("batchId") Long batchId) {
		// Every seat type is loaded and the batch exclusion is applied in memory below.
		List<SeatType> seatTypes = seatTypeService.findAll();
		// Starts empty so that without a batchId nothing is excluded and all seat types are
		// returned.
		List<Long> idList = new ArrayList<Long>();
		if (batchId != null) {
			List<ProgramBatchSeatConfiguration> seats = programBatchSeatConfigurationService.findByBatchId(batchId,null);
			// Collects the seat type ids already configured for the batch, skipping configurations
			// without a seat type or id so the map step never dereferences null.
			idList = seats.stream().filter(model -> model.getSeatType() != null && model.getSeatType().getId() != null)
					.map(model -> model.getSeatType().getId()).collect(Collectors.toList());
		}
		List<WSNameValue> value = new ArrayList<WSNameValue>(seatTypes.size());
		for (SeatType seatType : seatTypes) {
			// Seat types already used by the batch are skipped; for example types 1, 2 and 3 with
			// type 2 configured yield only 1 and 3.
			if (idList.contains(seatType.getId())) {
				continue;
			}
			// Uses the named Dozer mapping "mapWithName", unlike the other endpoints here, which
			// use the default mapping.
			WSNameValue wsNameValue = mapper.map(seatType, WSNameValue.class, "mapWithName");
			value.add(wsNameValue);
		}

		return value;
	}

	@GET
	@Path("/findSeatTypeByBatchIds")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findSeatTypes(@QueryParam("batchIds") String batchIds) {

		List<WSNameValue> wsSeatTypes = new ArrayList<WSNameValue>();
		// A null batchIds returns an empty list without calling the service; the string is passed
		// on unparsed, so its format is whatever the service expects.
		if (batchIds != null) {
			List<SeatType> seatTypes = seatTypeService.findSeatTypes(batchIds, null);
			for (SeatType seatType : seatTypes) {
				wsSeatTypes.add(mapper.map(seatType, WSNameValue.class));
			}
		}
		return wsSeatTypes;
	}

	@GET
	@Path("/findAllSeatTypeByBatchId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllSeatTypeByBatchId(@QueryParam("batchId") Long batchId) {
		List<WSNameValue> values = new ArrayList<WSNameValue>();
		if (batchId != null) {
			List<SeatType> seatTypes = seatTypeService.findAllSeatTypeByBatchId(batchId);
			for (SeatType seatType : seatTypes) {
				WSNameValue wsSeatTypes = mapper.map(seatType, WSNameValue.class);
				// The code field is overwritten with the seat name after default mapping.
				wsSeatTypes.setCode(seatType.getSeatName());
				values.add(wsSeatTypes);
			}
		}
		return values;
	}

	@GET
	@Path("/findAllSeatTypes")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public List<WSNameValue> getAllSeatTypes() {
		// Returns the service's name/value list as is, with no mapping in this class.
		return seatTypeService.findAllSeatTypes();
	}
	
	@GET
	@Path("/findAllSeatTypesByValue")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllSeatTypesByValue(@QueryParam("qry") String qry) {
		// The query text goes to the service unchanged, including null.
		return seatTypeService.findAllSeatTypesByValue(qry);
	}

}
