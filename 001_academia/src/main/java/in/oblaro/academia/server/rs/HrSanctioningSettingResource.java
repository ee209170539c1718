/*
 * Provides JSON endpoints for sanctioning settings, all requiring the COREERP authority, and keeps
 * each setting's combined leave types with it. On create the setting is saved through
 * HrSanctioningSettingService first. One HrSanctioningCombineLeaveType link is then written per
 * posted leave type id, with both ends fetched by id. Update hands the mapped setting and the id
 * list to the service together, and the grid turns the links back into leave type ids on each
 * returned WS object. Other endpoints map with Dozer and delegate lookups, bulk saves, deletes and
 * code checks to the service.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSHrSanctioningSetting;
import in.oblaro.academia.server.entity.HrSanctioningCombineLeaveType;
import in.oblaro.academia.server.entity.HrSanctioningSetting;
import in.oblaro.academia.server.service.HrLeaveTypeService;
import in.oblaro.academia.server.service.HrSanctioningCombineLeaveTypeService;
import in.oblaro.academia.server.service.HrSanctioningSettingService;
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

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/sanctioningSetting")
public class HrSanctioningSettingResource {
	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private HrSanctioningSettingService hrSanctioningSettingService;
	
	/**
	 * Used only to load leave types by id when building combine links on create.
	 */
	@Autowired
	private HrLeaveTypeService hrLeaveTypeService;
	
	/**
	 * Writes the link rows joining a sanctioning setting to the leave types it combines.
	 */
	@Autowired
	private HrSanctioningCombineLeaveTypeService hrSanctioningCombineLeaveTypeService;

	@GET
	@Path("/findAll")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSHrSanctioningSetting> findAll() {
		List<WSHrSanctioningSetting> WSHrSanctioningSettingList = new ArrayList<WSHrSanctioningSetting>();
		List<HrSanctioningSetting> HrSanctioningSettingList = hrSanctioningSettingService.findAll();
		for (HrSanctioningSetting HrSanctioningSetting1 : HrSanctioningSettingList) {
			WSHrSanctioningSetting WSHrSanctioningSetting1 = mapper.map(HrSanctioningSetting1, WSHrSanctioningSetting.class);
			WSHrSanctioningSettingList.add(WSHrSanctioningSetting1);
		}
		return WSHrSanctioningSettingList;
	}

	@POST
	@Path("/create")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSHrSanctioningSetting WSHrSanctioningSetting1) {
		HrSanctioningSetting hrSanctioningSetting = mapper.map(WSHrSanctioningSetting1, HrSanctioningSetting.class);
		// The setting is created before any links, since each link needs the saved setting read
		// back by this id.
		Long id = hrSanctioningSettingService.create(hrSanctioningSetting);
		// A null or empty leave type list leaves the setting with no links, and the saved id is
		// still returned.
		if(WSHrSanctioningSetting1.getLeaveTypeIds() != null && !WSHrSanctioningSetting1.getLeaveTypeIds().isEmpty()) {
			for (Long typeId: WSHrSanctioningSetting1.getLeaveTypeIds()) {
				HrSanctioningCombineLeaveType hrSanctioningCombineLeaveType = new HrSanctioningCombineLeaveType();
				hrSanctioningCombineLeaveType.setHrLeaveType(hrLeaveTypeService.findById(typeId));
				// The setting is read again by id on every pass rather than once before the loop.
				hrSanctioningCombineLeaveType.setHrSanctioningSetting(hrSanctioningSettingService.findById(id));
				hrSanctioningCombineLeaveTypeService.create(hrSanctioningCombineLeaveType);
			}
			 
		}
		return id;
	}

	@POST
	@Path("/saveAll")
	@PreAuthorize("hasAuthority('COREERP')")
	public void saveAll(List<WSHrSanctioningSetting> WSHrSanctioningSettingList) {
		// The list is presized to the input count, and all entries are mapped and handed to
		// createAll in a single call. Unlike create, no leave type links are written here.
		List<HrSanctioningSetting> HrSanctioningSettingList = new ArrayList<HrSanctioningSetting>(
				WSHrSanctioningSettingList.size());
		for (WSHrSanctioningSetting WSHrSanctioningSetting1 : WSHrSanctioningSettingList) {
			HrSanctioningSettingList.add(mapper.map(WSHrSanctioningSetting1, HrSanctioningSetting.class));
		}
		hrSanctioningSettingService.createAll(HrSanctioningSettingList);
	}

	@POST
	@Path("/update")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public void update(WSHrSanctioningSetting wsHrSanctioningSetting) {
		HrSanctioningSetting hrSanctioningSetting = mapper.map(wsHrSanctioningSetting, HrSanctioningSetting.class);
		// The leave type ids are passed alongside the mapped entity, leaving any change to the
		// links to the service.
		hrSanctioningSettingService.updateSanctionType(hrSanctioningSetting,wsHrSanctioningSetting.getLeaveTypeIds());
	}
	
	@DELETE
	@Path("/delete")
	@Produces("application/json")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id) {
		hrSanctioningSettingService.delete(id);
		// The id sent by the client is echoed back once the service's delete returns without
		// throwing.
		return id;
	}

	@GET
	@Path("/findById")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public WSHrSanctioningSetting findById(@QueryParam("id") Long id) {
		HrSanctioningSetting HrSanctioningSetting1 = this.hrSanctioningSettingService.findById(id);
		return mapper.map(HrSanctioningSetting1, WSHrSanctioningSetting.class);
	}

	@GET
	@Path("/gridData")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSHrSanctioningSetting> gridData(@QueryParam("id") Long id,
			@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<WSHrSanctioningSetting>  returnList = new ArrayList<WSHrSanctioningSetting>();
		List<HrSanctioningSetting> list = hrSanctioningSettingService.gridData(dataListCriteria, id);
		for (HrSanctioningSetting hrSanctioningSetting : list) {
			WSHrSanctioningSetting setting = mapper.map(hrSanctioningSetting, WSHrSanctioningSetting.class);
			List<Long>  leaveTypeIds = new ArrayList<>();
			// Each combine link contributes its leave type's id; for example, links to leave types
			// 4 and 7 give [4, 7]. The loop expects the setting's link collection to be non-null.
			for (HrSanctioningCombineLeaveType combineLeaveType: hrSanctioningSetting.getHrSanctioningCombineLeaveTypes() ) {
				leaveTypeIds.add(combineLeaveType.getHrLeaveType().getId());
			}
			setting.setLeaveTypeIds(leaveTypeIds);
			returnList.add(setting);
		}
		// The total is the size of a second gridData call with the same id and null criteria.
		Long totalCount = (long) hrSanctioningSettingService.gridData(null, id).size();
		return new GridData<WSHrSanctioningSetting>(page, totalCount,
				returnList, limit);
	}
	
	/**
	 * Checks whether the given sanctioning setting code already exists.
	 * 
	 * @param code code to check
	 * @param id   null, or the id of the setting being updated
	 */
	@GET
	@Path("/isCodeExists")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean isExist(@QueryParam("code") String code, @QueryParam("id") Long id) {

		return hrSanctioningSettingService.isCodeExists(code, id);
	}
}
