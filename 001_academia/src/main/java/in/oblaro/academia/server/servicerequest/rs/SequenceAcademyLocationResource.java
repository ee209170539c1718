/*
 * Exposes REST endpoints under /sequenceAcademyLocationResource that read and write the sequence
 * links of an academy location, each guarded by the COREERP authority. Reads flatten the service's
 * row maps into a single web entity that carries every sequence header and the ids of the rows
 * found. Saves reduce that entity's header list to plain ids before handing it to the service.
 * Update relies on that pairing: the row ids returned by findById come back as idsToDelete, and
 * those rows are removed before the new set is written.
 */
package in.oblaro.academia.server.servicerequest.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSSequenceAcademyLocation;
import in.oblaro.academia.server.entity.SequenceAcademyLocation;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.SequenceAcademyLocationService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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
@Path("/sequenceAcademyLocationResource")
public class SequenceAcademyLocationResource {

	@Autowired 
	private SequenceAcademyLocationService sequenceAcademyLocationService;

	@Autowired
	private DozerBeanMapper mapper;
	
	@GET
	@Path("/findById")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize(value="hasAuthority('COREERP')")
	public WSSequenceAcademyLocation findById(@QueryParam("academyLocationId") Long academyLocationId, @QueryParam ("batchId")Long batchId, @QueryParam ("evaluationType") String evaluationType) {
		List<Map> sequenceAcademyLocation = sequenceAcademyLocationService.findSequenceAcademyLocationById(academyLocationId, batchId, evaluationType);
		List<WSNameValue> sequenceHeaders = new ArrayList<WSNameValue>();
		WSSequenceAcademyLocation wSSequenceAcademyLocationFinal = null;
		List<Long> idsToDelete = new ArrayList<Long>();
		for (Map map : sequenceAcademyLocation) {
			WSSequenceAcademyLocation wSSequenceAcademyLocation = mapper.map(map, WSSequenceAcademyLocation.class);
			// Joins the two names with one space, so academyName A and locationName B give "A B".
			// The location id comes from the request parameter, not from the row.
			String academyLocationName = map.get("academyName") + " " +  map.get("locationName"); 
			wSSequenceAcademyLocation.setAcademyLocationName(academyLocationName);
			wSSequenceAcademyLocation.setAcademyLocationId(academyLocationId);
			WSNameValue sequenceHeader = new WSNameValue();
			sequenceHeader.setId(wSSequenceAcademyLocation.getSequenceHeaderId());
			sequenceHeader.setCode(wSSequenceAcademyLocation.getSequenceCode());
			sequenceHeaders.add(sequenceHeader);
			wSSequenceAcademyLocationFinal = wSSequenceAcademyLocation;
			idsToDelete.add((Long)map.get("id"));
		}
		// With no rows the response is a blank entity that still carries empty header and id lists
		// rather than null.
		if (wSSequenceAcademyLocationFinal == null)
			wSSequenceAcademyLocationFinal = new WSSequenceAcademyLocation();
		wSSequenceAcademyLocationFinal.setIdsToDelete(idsToDelete);
		wSSequenceAcademyLocationFinal.setSequenceHeaders(sequenceHeaders);
		return wSSequenceAcademyLocationFinal;
	}
	
	@POST
	@Path("/create")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize(value="hasAuthority('COREERP')")
	public Long save(WSSequenceAcademyLocation wSSequenceAcademyLocation) {
		// Dozer copies the scalar fields. The header list is then reduced to ids because the
		// entity stores sequence headers as a List of Long.
		SequenceAcademyLocation sequenceAcademyLocation = mapper.map(wSSequenceAcademyLocation, SequenceAcademyLocation.class);
		List<WSNameValue> sequenceHeaders  = wSSequenceAcademyLocation.getSequenceHeaders();
		List<Long> sequenceHeadersLongList = createLongIdsList(sequenceHeaders);
		sequenceAcademyLocation.setSequenceHeadersList(sequenceHeadersLongList);
		return sequenceAcademyLocationService.create(sequenceAcademyLocation);
	}

	/**
	 * Keeps only each header's id, in the order received. A null list throws NullPointerException
	 * at the loop, and a header with no id adds a null entry.
	 */
	private List<Long> createLongIdsList(List<WSNameValue> sequenceHeaders) {
		List<Long> longList = new ArrayList<Long>();
		for(WSNameValue wsNameValue : sequenceHeaders) {
			longList.add(wsNameValue.getId());
		}
		return longList;
	}
	
	@POST
	@Path("/update")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize(value="hasAuthority('COREERP')")
	public Long update(WSSequenceAcademyLocation wSSequenceAcademyLocation) throws ValidationException{
		SequenceAcademyLocation sequenceAcademyLocation = mapper.map(wSSequenceAcademyLocation, SequenceAcademyLocation.class);
		List<WSNameValue> sequenceHeaders  = wSSequenceAcademyLocation.getSequenceHeaders();
		List<Long> sequenceHeadersLongList = createLongIdsList(sequenceHeaders);
		sequenceAcademyLocation.setSequenceHeadersList(sequenceHeadersLongList);
		// Each row listed in idsToDelete is looked up and deleted, one at a time, before update
		// runs. The previous headers are therefore gone when the new set is written.
		for (Long id : sequenceAcademyLocation.getIdsToDelete()) {
			SequenceAcademyLocation seqAcademyLocation = sequenceAcademyLocationService.findById(id);
			sequenceAcademyLocationService.delete(seqAcademyLocation);
		}
		sequenceAcademyLocation = sequenceAcademyLocationService.update(sequenceAcademyLocation);
		if(sequenceAcademyLocation != null)
			return sequenceAcademyLocation.getId();
		// Returns 0 when the service hands back no entity instead of an updated one.
		return 0L;
	}

	@DELETE
	@Path("/delete")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize(value="hasAuthority('COREERP')")
	public void delete(@QueryParam("id") Long id) {
		sequenceAcademyLocationService.delete(id);
	}
}
