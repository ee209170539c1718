/*
 * Exposes REST endpoints under /hostelCapacityResource that keep per-academic-term capacity rows
 * for a hostel resource. Each row holds total, occupied and left capacity. The stored left value
 * is always total minus occupied, with null totals treated as 0. create and update handle a single
 * row. saveHostelCapacity replaces a hostel's whole set, keeping rows that already have occupants,
 * and the find endpoint returns the rows as WS objects.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSHostel;
import in.oblaro.academia.common.wsentity.WSHostelCapacity;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.AcademicTerm;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.HostelCapacity;
import in.oblaro.academia.server.entity.Resource;
import in.oblaro.academia.server.service.AcademicTermService;
import in.oblaro.academia.server.service.HostelCapacityService;
import in.oblaro.academia.server.service.ResourceService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.collections.CollectionUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/hostelCapacityResource")
public class HostelCapacityResource {

	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private HostelCapacityService hostelCapacityService;
	@Autowired
	private AcademicTermService academicTermService;
	@Autowired
	private ResourceService resourceService;

	@POST
	@Path("/create")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long create(WSHostelCapacity wsHostelCapacity) {
		HostelCapacity hostelCapacity = new HostelCapacity();

		if (wsHostelCapacity.getAcademicTerm() != null && wsHostelCapacity.getAcademicTerm().getValue() != null) {
			// The academic term is found by the value of the request's name/value pair, not by an
			// id.
			AcademicTerm academicTermTemp = academicTermService.findAcademicTerm(wsHostelCapacity.getAcademicTerm().getValue());
			hostelCapacity.setAcademicTerm(academicTermTemp);
		}
		if (wsHostelCapacity.getHostel() != null && wsHostelCapacity.getHostel().getId() != null) {
			// Hostel code and name are copied from the stored resource, so client-sent names are
			// not used.
			Resource resourceTemp = resourceService.findById(wsHostelCapacity.getHostel().getId());
			hostelCapacity.setHostelCode(resourceTemp.getCode());
			hostelCapacity.setHostelName(resourceTemp.getName());
			hostelCapacity.setHostel(resourceTemp);
		}
		if (wsHostelCapacity.getTotalCapacity() == null) {
			hostelCapacity.setTotalCapacity(0l);
		} else {
			hostelCapacity.setTotalCapacity(wsHostelCapacity.getTotalCapacity());
		}
		if (wsHostelCapacity.getTotalCapacityOccupied() == null) {
			hostelCapacity.setTotalCapacityOccupied(0l);
		} else {
			hostelCapacity.setTotalCapacityOccupied(wsHostelCapacity.getTotalCapacityOccupied());
		}
		// Left is derived, not taken from the request: a total of 100 with 30 occupied stores 70.
		hostelCapacity.setTotalCapacityLeft(hostelCapacity.getTotalCapacity() - hostelCapacity.getTotalCapacityOccupied());
		hostelCapacityService.create(hostelCapacity);
		return hostelCapacity.getId();
	}
	@POST
	@Path("/update")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long update(WSHostelCapacity wsHostelCapacity) {
		// The mapper copies the whole request, id included; the term, hostel code and name are
		// then refreshed from stored records.
		HostelCapacity hostelCapacity = mapper.map(wsHostelCapacity, HostelCapacity.class);
		if (wsHostelCapacity.getAcademicTerm() != null && wsHostelCapacity.getAcademicTerm().getValue() != null) {
			AcademicTerm academicTermTemp = academicTermService.findAcademicTerm(wsHostelCapacity.getAcademicTerm().getValue());
			hostelCapacity.setAcademicTerm(academicTermTemp);
		}
		if (wsHostelCapacity.getHostel() != null && wsHostelCapacity.getHostel().getId() != null) {
			Resource resourceTemp = resourceService.findById(wsHostelCapacity.getHostel().getId());
			hostelCapacity.setHostelCode(resourceTemp.getCode());
			hostelCapacity.setHostelName(resourceTemp.getName());
		}
		// Null totals are replaced with 0 before the subtraction below.
		if (wsHostelCapacity.getTotalCapacity() == null) {
			hostelCapacity.setTotalCapacity(0l);
		}
		if (wsHostelCapacity.getTotalCapacityOccupied() == null) {
			hostelCapacity.setTotalCapacityOccupied(0l);
		}
		hostelCapacity.setTotalCapacityLeft(hostelCapacity.getTotalCapacity() - hostelCapacity.getTotalCapacityOccupied());
		hostelCapacityService.update(hostelCapacity);
		return hostelCapacity.getId();
	}
	@POST
	@Path("/saveHostelCapacity")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long saveHostelCapacity(WSHostel wsHostel) {
		List<HostelCapacity> hostelCapacityExisting = hostelCapacityService.findAllHostelCapacityByHostelId(wsHostel.getResourceId());

		// Rows with occupants are kept, keyed by term id to row id; two such rows for the same
		// term would make toMap throw IllegalStateException.
		Map<Long, Long> academicTermResourceIdMap = hostelCapacityExisting.stream().filter(action -> action.getTotalCapacityOccupied() > 0)
				.collect(Collectors.toMap(action -> action.getAcademicTerm().getId(), BaseEntity::getId));
		// Rows with no occupants are deleted, and any matching entries in the request are created
		// again as new rows.
		List<HostelCapacity> deleteExistingList = hostelCapacityExisting.stream().filter(action -> action.getTotalCapacityOccupied() == 0).collect(Collectors.toList());
		if (CollectionUtils.isNotEmpty(deleteExistingList)) {
			hostelCapacityService.deleteAllInstance(deleteExistingList);
		}
		if (CollectionUtils.isNotEmpty(wsHostel.getWsHostelCapacity())) {
			List<HostelCapacity> hostelCapacityCreateList = new ArrayList<>();
			List<HostelCapacity> hostelCapacityUpdateList = new ArrayList<>();
			wsHostel.getWsHostelCapacity().forEach(action -> {
				HostelCapacity hostelCapacity = new HostelCapacity();
				hostelCapacity.setAcademicTerm(mapper.map(action.getAcademicTerm(), AcademicTerm.class));
				hostelCapacity.setHostel(mapper.map(action.getHostel(), Resource.class));
				hostelCapacity.setHostelCode(action.getHostelCode());
				hostelCapacity.setHostelName(action.getHostelName());
				hostelCapacity.setTotalCapacity(action.getTotalCapacity() == null ? 0l : action.getTotalCapacity());
				hostelCapacity.setTotalCapacityOccupied(action.getTotalCapacityOccupied() == null ? 0l : action.getTotalCapacityOccupied());
				hostelCapacity.setTotalCapacityLeft(hostelCapacity.getTotalCapacity() - hostelCapacity.getTotalCapacityOccupied());
				// Example: stored rows are term A (row 11, 5 occupied) and term B (row 12, none
				// occupied). Row 12 is deleted, an entry for A updates row 11 and an entry for B
				// becomes a new row.
				if (academicTermResourceIdMap.containsKey(action.getAcademicTerm().getId())) {
					hostelCapacity.setId(academicTermResourceIdMap.get(action.getAcademicTerm().getId()));
					hostelCapacityUpdateList.add(hostelCapacity);
				} else {
					hostelCapacityCreateList.add(hostelCapacity);
				}
			});
			if (CollectionUtils.isNotEmpty(hostelCapacityUpdateList)) {
				hostelCapacityService.updateAll(hostelCapacityUpdateList);
			}
			if (CollectionUtils.isNotEmpty(hostelCapacityCreateList)) {
				hostelCapacityService.createAll(hostelCapacityCreateList);
			}
			return 1L;
		}
		return 0L;
	}

	@GET
	@Path("/findAllHostelCapacityByResourceId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public List<WSHostelCapacity> findAllHostelCapacityByResourceId(@QueryParam("resourceId") Long resourceId) {
		List<HostelCapacity> hostelCapacityExisting = hostelCapacityService.findAllHostelCapacityByHostelId(resourceId);
		List<WSHostelCapacity> wsHostelCapacityList = hostelCapacityExisting.stream().map(action -> {
			WSHostelCapacity wsHostelCapacity = new WSHostelCapacity();
			wsHostelCapacity.setAcademicTerm(mapper.map(action.getAcademicTerm(), WSNameValue.class));
			wsHostelCapacity.setHostel(mapper.map(action.getHostel(), WSNameValue.class));
			wsHostelCapacity.setHostelCode(action.getHostelCode());
			wsHostelCapacity.setHostelName(action.getHostelName());
			wsHostelCapacity.setTotalCapacity(action.getTotalCapacity());
			wsHostelCapacity.setTotalCapacityOccupied(action.getTotalCapacityOccupied());
			wsHostelCapacity.setTotalCapacityLeft(action.getTotalCapacityLeft());
			wsHostelCapacity.setId(action.getId());
			return wsHostelCapacity;
		}).collect(Collectors.toList());
		return wsHostelCapacityList;
	}
}
