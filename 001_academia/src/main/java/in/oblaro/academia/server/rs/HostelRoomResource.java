/*
 * Exposes REST endpoints under /hostelRoom, all requiring the COREERP authority, for hostel rooms
 * and their beds. Rooms are looked up either by their own id or through the InternalResource that
 * represents them, whose parent supplies the floor code. The update path is the central one: it
 * maps the request to a room, works out which stored beds were dropped and rejects deactivating
 * beds that are occupied. It then saves the room, copies the room status and number onto its
 * InternalResource, deletes the dropped beds and writes an availability history entry when the
 * room status changed. The other endpoints read rooms, beds and status change reasons and map them
 * to transfer objects with the shared Dozer mapper.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.ResourceStatus;
import in.oblaro.academia.common.enumeration.RoomStatus;
import in.oblaro.academia.common.wsentity.WSHostelBed;
import in.oblaro.academia.common.wsentity.WSHostelBedCount;
import in.oblaro.academia.common.wsentity.WSHostelRoom;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSRoomStatusDetail;
import in.oblaro.academia.server.entity.HostelAvailableHistoryDetails;
import in.oblaro.academia.server.entity.HostelBed;
import in.oblaro.academia.server.entity.HostelFloor;
import in.oblaro.academia.server.entity.HostelRoom;
import in.oblaro.academia.server.entity.HostelRoomAllotment;
import in.oblaro.academia.server.entity.HostelStatusChangeReason;
import in.oblaro.academia.server.entity.InternalResource;
import in.oblaro.academia.server.entity.SeatType;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.HostelAvailableHistoryDetailsService;
import in.oblaro.academia.server.service.HostelBedService;
import in.oblaro.academia.server.service.HostelFloorService;
import in.oblaro.academia.server.service.HostelRoomAllotmentService;
import in.oblaro.academia.server.service.HostelRoomService;
import in.oblaro.academia.server.service.HostelStatusChangeReasonService;
import in.oblaro.academia.server.service.InternalResourceService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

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
@Path("/hostelRoom")
@Api(value = "Hostel Room")
public class HostelRoomResource {

	@Autowired
	private HostelRoomService hostelRoomService;
	@Autowired
	private InternalResourceService internalResourceService;
	@Autowired
	private HostelStatusChangeReasonService hostelStatusChangeReasonService;
	@Autowired
	private HostelBedService hostelBedService;
	@Autowired
	private HostelFloorService hostelFloorService;
	@Autowired
	private HostelAvailableHistoryDetailsService hostelAvailableHistoryDetailsService;
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private HostelRoomAllotmentService hostelRoomAllotmentService;

	@GET
	@Path("/findNoOfBeds")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSHostelBedCount.class)
	public WSHostelBedCount findNoOfBeds(@QueryParam("resourceId") @ApiParam(value = "Resource Id") Long resourceId) {
		// An empty result object, not null, is returned when no resource matches; the floor code
		// is set only when the resource has a parent.
		WSHostelBedCount wsHostelBedCount = new WSHostelBedCount();
		InternalResource roomResource = internalResourceService.findById(resourceId);
		if (roomResource != null) {
			if (roomResource.getParent() != null) {
				InternalResource floorResource = roomResource.getParent();
				wsHostelBedCount.setFloorCode(floorResource.getCode());
			}
			wsHostelBedCount.setRoomCode(roomResource.getCode());
			// The room is found through the resource id rather than the room id.
			HostelRoom hostelRoom = hostelRoomService.findHostelRoomByRecourceId(resourceId);
			if (hostelRoom != null) {
				if (hostelRoom.getHostelRoomType() != null) {
					wsHostelBedCount.setRoomType(hostelRoom.getHostelRoomType().getRoomType());
				}
				List<HostelBed> beds = hostelBedService.findHostelBedsByRoomId(hostelRoom.getId());
				// Only beds whose bedStatus is true are kept, and each one is returned as a
				// name/value pair.
				if(beds != null && !beds.isEmpty()) {
					// only active beds are counted
					beds = beds.stream().filter(bed -> bed.getBedStatus()).collect(Collectors.toList());
				}
				List<WSNameValue> wsBeds = new ArrayList<>(beds.size());
				for (HostelBed bed : beds) {
					WSNameValue wsBed = mapper.map(bed, WSNameValue.class);
					wsBeds.add(wsBed);
				}
				wsHostelBedCount.setBeds(wsBeds);
			}
		}
		return wsHostelBedCount;
	}

	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Update Record", response = Long.class)
	public Long update(@ApiParam("Hostel Room") WSHostelRoom wsHostelRoom) throws ValidationException {
		// The room id is taken from hostelRoomId in the request. The stored room is loaded before
		// anything changes so that its status can later be compared with the new one.
		HostelRoom hostelRoom = mapper.map(wsHostelRoom, HostelRoom.class);
		HostelRoom prevRoom = null;
		if(wsHostelRoom.getHostelRoomId() != null) {
			hostelRoom.setId(wsHostelRoom.getHostelRoomId());
			prevRoom = hostelRoomService.findById(wsHostelRoom.getHostelRoomId());
		}
		// Removed beds are computed before saving, by comparing the beds stored now with the
		// submitted list.
		List<Long> bedsToDelete = getHostelBedsToRemove(hostelRoom, wsHostelRoom);
		// Ids of occupied beds come from the room's allotments; allotments without a bed are
		// skipped.
		List<HostelRoomAllotment> allotments = hostelRoomAllotmentService
				.findOccupiedBeds(wsHostelRoom.getHostelRoomId());
		List<Long> occupiedBedIds = new ArrayList<Long>();
		// Collects the numbers of occupied beds being set inactive. For example, beds A1 and A3
		// give "A1,A3" and the message "Bed No. A1,A3 can't be set inactive, already checked-In."
		String bedsCantBeIncative= null;
		if(allotments != null && !allotments.isEmpty()) {
			occupiedBedIds = allotments.stream().filter(allotment -> allotment.getHostelBed() != null).map(allotment -> allotment.getHostelBed().getId()).collect(Collectors.toList());
		}
		if (wsHostelRoom.getHostelBeds() != null) {
			Set<HostelBed> beds = new HashSet<HostelBed>();
			HostelBed hostelBed = null;
			for (WSHostelBed wsBed : wsHostelRoom.getHostelBeds()) {
				// Each submitted bed is linked back to the room. Its seat type is referenced by a
				// SeatType carrying only the id.
				hostelBed = mapper.map(wsBed, HostelBed.class); 
				hostelBed.setHostelRoom(hostelRoom);
				if (wsBed.getSeatTypeId() != null) {
					SeatType seatType = new SeatType();
					seatType.setId(wsBed.getSeatTypeId());
					hostelBed.setSeatType(seatType);
				}
				beds.add(hostelBed);
				// occupied beds must not be deactivated
				if(hostelBed.getId() != null && hostelBed.getBedStatus().equals(Boolean.FALSE) && occupiedBedIds.contains(hostelBed.getId())) {
					// The first bed number starts the list, and each later one is appended after a
					// comma.
					if(bedsCantBeIncative != null && !bedsCantBeIncative.isEmpty()) {
						bedsCantBeIncative = bedsCantBeIncative + "," + hostelBed.getBedNumber();
					} else {
						bedsCantBeIncative = hostelBed.getBedNumber();
					} 
				}
				 
			}
			// The submitted beds replace the room's bed set; when the request has no bed list, the
			// beds stay as mapped.
			hostelRoom.setHostelBeds(beds);
		}
		// The check runs after the loop, so every offending bed is reported together, and before
		// any save, so nothing is written for a rejected request.
		if(bedsCantBeIncative!= null && !bedsCantBeIncative.isEmpty()) {
			throw new AcademiaApplicationException("Bed No. "+bedsCantBeIncative+" can't be set inactive, already checked-In.",ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		// Any failure while saving the room is reported as HOSTEL_ROOM_BED_NOTUNIQUE.
		try {
			hostelRoom = hostelRoomService.update(hostelRoom);
		} catch (Exception ex) {

			throw new AcademiaApplicationException("HOSTEL_ROOM_BED_NOTUNIQUE", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		// The resource status mirrors the room status: ACTIVE to ACTIVE, INACTIVE to INACTIVE and
		// TEMPORARY_INACTIVE to TEMP_INACTIVE, with anything else, including null, clearing it.
		// The resource name becomes the room number.
		InternalResource internalResource = internalResourceService.findById(wsHostelRoom.getResourceId());
		if (wsHostelRoom.getRoomStatus() == RoomStatus.ACTIVE) {
			internalResource.setStatus(ResourceStatus.ACTIVE);
		} else if (wsHostelRoom.getRoomStatus() == RoomStatus.INACTIVE) {
			internalResource.setStatus(ResourceStatus.INACTIVE);
		} else if(wsHostelRoom.getRoomStatus() == RoomStatus.TEMPORARY_INACTIVE){
			internalResource.setStatus(ResourceStatus.TEMP_INACTIVE);
		} else {
			internalResource.setStatus(null);
		}
		internalResource.setName(wsHostelRoom.getRoomNumber());
		internalResourceService.update(internalResource);
		// Beds are deleted only after the room and resource are saved. A failed delete is recorded
		// and the loop continues, so the message names only the last bed that failed.
		List<Long> bedsNotDeleted = new ArrayList<>();
		String message = null;
		for (Long bedId : bedsToDelete) {
			try {

				hostelBedService.delete(bedId);
			} catch (Exception e) {
				bedsNotDeleted.add(bedId);
				HostelBed bed = hostelBedService.findById(bedId);
				message = "Bed " + bed.getBedNumber() + " can't be removed, already checked-In.";
			}
		}
		
		// History is written only when the stored and saved statuses are both known and differ,
		// with the saved status taken from the service's update result.
		if(prevRoom != null && prevRoom.getRoomStatus() != null && hostelRoom.getRoomStatus() != null 
				&& !hostelRoom.getRoomStatus().equals(prevRoom.getRoomStatus())) {
			addHostelAvailableHistoryDetails(hostelRoom);
		}
		// Failed bed deletions are reported only after the room, the resource and any history
		// entry have already been written above.
		if (bedsNotDeleted != null && bedsNotDeleted.size() > 0) {
			throw new AcademiaApplicationException(message, ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		return hostelRoom.getId();

	}

	@GET
	@Path("/findById")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find by Id", response = WSHostelRoom.class)
	public WSHostelRoom findById(@QueryParam("hostelRoomId") @ApiParam(value = "Hostel Room Id") Long hostelRoomId) {
		// Returns null when no room has this id.
		HostelRoom hostelRoom = hostelRoomService.findById(hostelRoomId);
		WSHostelRoom wsHostelRoom = null;
		if (hostelRoom != null) {
			// When the room's floor has a restriction type, it replaces the room's own before
			// mapping, so the response shows the floor's restriction.
			HostelFloor floor = hostelFloorService.findById(hostelRoom.getHostelFloor().getId());
			if (floor != null && floor.getHostelRestrictionType() != null) {
				hostelRoom.setHostelRestrictionType(floor.getHostelRestrictionType());
			}
			wsHostelRoom = mapper.map(hostelRoom, WSHostelRoom.class);
			List<HostelBed> hostelBeds = hostelBedService.findHostelBedsByRoomId(hostelRoom.getId());
			List<WSHostelBed> wsHostelBeds = new ArrayList<>(hostelBeds.size());
			for (HostelBed hostelBed : hostelBeds) {
				WSHostelBed wsHostelBed = mapper.map(hostelBed, WSHostelBed.class);
				// The seat type id is copied onto each bed separately, alongside the mapper's own
				// mapping of the bed.
				if (hostelBed.getSeatType() != null) {
					wsHostelBed.setSeatTypeId(hostelBed.getSeatType().getId());
				}
				wsHostelBeds.add(wsHostelBed);

			}
			wsHostelRoom.setHostelBeds(wsHostelBeds);
		}

		return wsHostelRoom;
	}

	@GET
	@Path("/findAllStatusChangeReasons")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find All Record", responseContainer = "List", response = WSNameValue.class)
	public List<WSNameValue> findAll() {

		// Every status change reason is returned as a name/value pair, with no status filter.
		List<HostelStatusChangeReason> list = hostelStatusChangeReasonService.findAll();
		List<WSNameValue> values = new ArrayList<WSNameValue>(list.size());
		for (HostelStatusChangeReason reason : list) {
			values.add(mapper.map(reason, WSNameValue.class));
		}
		return values;
	}

	// ids of the stored beds of the room that are no longer in the submitted list
	private List<Long> getHostelBedsToRemove(HostelRoom hostelRoom, WSHostelRoom wsHostelRoom) {
		// A request with no bed list means the beds are left alone, so nothing is deleted.
		if (wsHostelRoom != null && wsHostelRoom.getHostelBeds() == null) {
			return new ArrayList<Long>();
		}
		// The result is the stored bed ids minus the submitted ids. For example, stored beds 11,
		// 12 and 13 with submitted beds 11 and 13 give [12].
		List<HostelBed> beds = hostelBedService.findHostelBedsByRoomId(hostelRoom.getId());
		List<Long> bedIds = new ArrayList<Long>();
		for (HostelBed bed : beds) {
			bedIds.add(bed.getId());
		}
		if (wsHostelRoom != null && wsHostelRoom.getHostelBeds() != null) {
			for (WSHostelBed wsBed : wsHostelRoom.getHostelBeds()) {
				bedIds.remove(wsBed.getId());
			}
		}
		return bedIds;
	}
	/**
	 * Closes the latest history entry at the status change date, then opens a new one from that
	 * same date with the new status and reason. For example, a room that becomes
	 * TEMPORARY_INACTIVE on date D gets an entry ending at D and a new one starting at D. The
	 * close comes first so the lookup finds the earlier entry, not the one created here.
	 */
	private void addHostelAvailableHistoryDetails(HostelRoom hostelRoom) { 
		HostelAvailableHistoryDetails prevDetail = hostelAvailableHistoryDetailsService.findLastUpdatedDetail(hostelRoom.getId());
		if(prevDetail != null) {
			prevDetail.setToDate(hostelRoom.getStatusChnageDate()); 
			hostelAvailableHistoryDetailsService.update(prevDetail);
		}
		HostelAvailableHistoryDetails historyDetails = new HostelAvailableHistoryDetails();
		historyDetails.setFromDate(hostelRoom.getStatusChnageDate());
		historyDetails.setHostelRoom(hostelRoom);
		historyDetails.setHostelStatusChangeReason(hostelRoom.getHostelStatusChangeReason());
		historyDetails.setRoomStatus(hostelRoom.getRoomStatus());
		hostelAvailableHistoryDetailsService.create(historyDetails);
	}

	@GET
	@Path("/findAvailableBeds")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSHostelBedCount.class)
	public WSHostelBedCount findAvailableBeds(
			@QueryParam("resourceId") @ApiParam(value = "Resource Id") Long resourceId) {
		// Works like findNoOfBeds, but the beds come from the service's available-beds query and
		// are not filtered by status here.
		WSHostelBedCount wsHostelBedCount = new WSHostelBedCount();
		InternalResource roomResource = internalResourceService.findById(resourceId);
		if (roomResource != null) {
			if (roomResource.getParent() != null) {
				InternalResource floorResource = roomResource.getParent();
				wsHostelBedCount.setFloorCode(floorResource.getCode());
			}
			wsHostelBedCount.setRoomCode(roomResource.getCode());
			HostelRoom hostelRoom = hostelRoomService.findHostelRoomByRecourceId(resourceId);
			if (hostelRoom != null) {
				if (hostelRoom.getHostelRoomType() != null) {
					wsHostelBedCount.setRoomType(hostelRoom.getHostelRoomType().getRoomType());
				}
				List<HostelBed> beds = hostelBedService.findAvailableBeds(hostelRoom.getId());
				List<WSNameValue> wsBeds = new ArrayList<>(beds.size());
				for (HostelBed bed : beds) {
					WSNameValue wsBed = mapper.map(bed, WSNameValue.class);
					wsBeds.add(wsBed);
				}
				wsHostelBedCount.setBeds(wsBeds);
			}
		}
		return wsHostelBedCount;
	}
	
	@GET
	@Path("/findTempInActiveStatusDetails")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSRoomStatusDetail.class)
	
	public WSRoomStatusDetail findTempInActiveStatusDetails(@QueryParam("hostelRoomId") @ApiParam(value = "Hostel Room Id") Long hostelRoomId) {
		// Returns null unless the room is TEMPORARY_INACTIVE and still has a toDate.
		HostelRoom hostelRoom = hostelRoomService.findById(hostelRoomId);
		WSRoomStatusDetail statusDetail = null;
		if(hostelRoom != null && hostelRoom.getRoomStatus() != null && hostelRoom.getRoomStatus().equals(RoomStatus.TEMPORARY_INACTIVE)) {
			// The current time is compared with toDate to the millisecond, so details are returned
			// while now is at or before toDate. A toDate of tomorrow returns details, and a toDate
			// of yesterday returns null.
			Date curDate = new Date();
			Date toDate = hostelRoom.getToDate();
			// details only while the temporary inactive period has not ended
			if(toDate != null && (curDate.equals(toDate) || curDate.before(toDate))) {
				statusDetail  = mapper.map(hostelRoom, WSRoomStatusDetail.class);
			}
		}
		return statusDetail;
		
	}
}
