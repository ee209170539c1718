/*
 * Provides REST endpoints under /serviceLecturerCostDefinition to create, update, look up and
 * delete lecturer cost rows, each keyed by service staff, service and coordinator ids, all
 * requiring the COREERP authority. Create and update take a batch: each incoming model is mapped
 * to an entity with Dozer, and the rows already stored for the same three ids are fetched through
 * the service. Any stored row whose date range overlaps the incoming one adds that coordinator's
 * item value to a report. A non-empty report is returned instead of saving anything; otherwise the
 * whole batch goes to the service in one call and "SUCCESS" is returned.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSLeturerCostDtlsModel;
import in.oblaro.academia.common.wsentity.WSServiceLeturerCostDtlsModel;
import in.oblaro.academia.server.entity.ServiceLecturerCostDtls;
import in.oblaro.academia.server.service.ServiceLecturerCostDtlsService;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@SuppressWarnings("unchecked")
@Component
@Path("/serviceLecturerCostDefinition")
public class ServiceLecturerCostDtlsResource {
	/**
	 * Converts incoming wire models into ServiceLecturerCostDtls entities.
	 */
	@Autowired
	protected DozerBeanMapper mapper;
	@Autowired
	private ServiceLecturerCostDtlsService serviceLecturerCostDtlsService;

	@POST
	@Path("/create")
	@Produces({ "application/json" })
	@Consumes({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public StringBuffer create(List<WSServiceLeturerCostDtlsModel> wsServiceLeturerCostDtlsModelList) {
		StringBuffer msg = new StringBuffer();
		// A set, so a coordinator whose rows clash more than once is still named once; HashSet
		// order is undefined, so names may appear in any order.
		Set<String> uniqueFacultyIds = new HashSet<>();
		List<ServiceLecturerCostDtls> modelList = new ArrayList<>();
		for (WSServiceLeturerCostDtlsModel model : wsServiceLeturerCostDtlsModelList) {
			ServiceLecturerCostDtls serviceLecturerCostDtls = mapper.map(model, ServiceLecturerCostDtls.class);
			// Reads the service staff, service and coordinator of each model, so each of them must
			// be non-null here.
			List<WSLeturerCostDtlsModel> list = serviceLecturerCostDtlsService
					.findCostDetailsByStaffServiceAndCoordinatorId(model.getServiceStaff().getId(),
							model.getService().getId(), model.getCoordinator().getId());
			if (list == null || list.isEmpty()) {
				serviceLecturerCostDtls = mapper.map(model, ServiceLecturerCostDtls.class);
			} else {
				for (WSLeturerCostDtlsModel existingCost : list) {
					// A stored or incoming row lacking either date skips the overlap test, so it
					// neither blocks the batch nor changes the mapped entity.
					if (model.getFromDate() != null && model.getTillDate() != null && existingCost.getFromDate() != null
							&& existingCost.getTillDate() != null) {
						// Dates become LocalDate in the JVM default zone, so ranges are compared
						// by calendar day and the time of day is ignored.
						LocalDate modelFromDate = model.getFromDate().toInstant().atZone(ZoneId.systemDefault())
								.toLocalDate();
						LocalDate modelTillDate = model.getTillDate().toInstant().atZone(ZoneId.systemDefault())
								.toLocalDate();
						LocalDate aFromDate = existingCost.getFromDate().toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
						// The test below is inclusive at both ends: a stored 1–10 March row and an
						// incoming 10–20 March row clash because 1 <= 20 and 10 >= 10, while an
						// incoming 11–20 March row passes because 10 < 11.
						LocalDate aTillDate = existingCost.getTillDate().toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
						// overlapping date ranges are reported instead of saved
						if (aFromDate.compareTo(modelTillDate) <= 0 && aTillDate.compareTo(modelFromDate) >= 0) {
							// One clash is enough to stop the whole batch; the coordinator's item
							// value is the text reported back.
							uniqueFacultyIds.add(model.getCoordinator().getItemValue());
						} else {
							serviceLecturerCostDtls = mapper.map(model, ServiceLecturerCostDtls.class);
						}
					}
				}
			}
			if (msg.length() == 0) {
				modelList.add(serviceLecturerCostDtls);
			}
		}
		for (String facultyId : uniqueFacultyIds) {
			// Each name is followed by " / ", so two clashes give text such as "X / Y / ".
			msg.append(facultyId).append(" / ");
		}
		// All or nothing: if any clash was found, no row in the batch is saved.
		if (msg.length() > 0) {
			return msg;
		}

		// The full list goes to the service in a single call.
		serviceLecturerCostDtlsService.createAll(modelList);
		return new StringBuffer("SUCCESS");
	}

	@POST
	@Path("/update")
	@Produces({ "application/json" })
	@Consumes({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public StringBuffer update(List<WSServiceLeturerCostDtlsModel> wsServiceLeturerCostDtlsModelList) {
		// Uses the same overlap check as create, against stored rows with the same three ids,
		// before handing the batch to updateAll.
		StringBuffer msg = new StringBuffer();
		Set<String> uniqueFacultyIds = new HashSet<>();
		List<ServiceLecturerCostDtls> modelList = new ArrayList<>();
		for (WSServiceLeturerCostDtlsModel model : wsServiceLeturerCostDtlsModelList) {
			ServiceLecturerCostDtls serviceLecturerCostDtls = mapper.map(model, ServiceLecturerCostDtls.class);
			List<WSLeturerCostDtlsModel> list = serviceLecturerCostDtlsService
					.findCostDetailsByStaffServiceAndCoordinatorId(model.getServiceStaff().getId(),
							model.getService().getId(), model.getCoordinator().getId());
			if (list == null || list.isEmpty()) {
				serviceLecturerCostDtls = mapper.map(model, ServiceLecturerCostDtls.class);
			} else {
				for (WSLeturerCostDtlsModel existingCost : list) {
					if (model.getFromDate() != null && model.getTillDate() != null && existingCost.getFromDate() != null
							&& existingCost.getTillDate() != null) {
						LocalDate modelFromDate = model.getFromDate().toInstant().atZone(ZoneId.systemDefault())
								.toLocalDate();
						LocalDate modelTillDate = model.getTillDate().toInstant().atZone(ZoneId.systemDefault())
								.toLocalDate();
						LocalDate aFromDate = existingCost.getFromDate().toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
						LocalDate aTillDate = existingCost.getTillDate().toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
						// overlapping date ranges are reported instead of saved
						if (aFromDate.compareTo(modelTillDate) <= 0 && aTillDate.compareTo(modelFromDate) >= 0) {
							// As in create, a single clash blocks the entire update batch.
							uniqueFacultyIds.add(model.getCoordinator().getItemValue());
						} else {
							serviceLecturerCostDtls = mapper.map(model, ServiceLecturerCostDtls.class);
						}
					}
				}
			}
			if (msg.length() == 0) {
				modelList.add(serviceLecturerCostDtls);
			}
		}
		for (String facultyId : uniqueFacultyIds) {
			msg.append(facultyId).append(" / ");
		}
		if (msg.length() > 0) {
			return msg;
		}

		// Reached only when no clash was found.
		serviceLecturerCostDtlsService.updateAll(modelList);
		return new StringBuffer("SUCCESS");
	}

	@GET
    @Path("/findCostDetailsByStaffServiceAndCoordinatorId")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSLeturerCostDtlsModel> findCostDetailsByStaffServiceAndCoordinatorId(@QueryParam("serviceStaffId")
        Long serviceStaffId, @QueryParam("serviceId")Long serviceId, @QueryParam("coordinatorId")Long coordinatorId) {
        // The query parameters pass through unchanged, so an absent parameter arrives as null.
        return serviceLecturerCostDtlsService.findCostDetailsByStaffServiceAndCoordinatorId(serviceStaffId,serviceId,coordinatorId);
    }

	@DELETE
	@Path("/delete")
	@Produces({ "application/json" })
	@Consumes({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id) {
		serviceLecturerCostDtlsService.delete(id);
		// Returns the requested id, which the service call does not change.
		return id;
	}

}
