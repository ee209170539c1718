/*
 * Serves HR eligibility settings over JSON REST endpoints, each requiring the COREERP authority.
 * Incoming WS objects are copied into HrEligibilitySetting entities with the Dozer mapper and
 * passed to HrEligibilitySettingService for create and update. Lookups run the other way, mapping
 * entities or NameValueModel rows into WS objects. The paged listing builds its criteria with
 * ResourceUtils and calls the service twice, once for the page and once for the total. The month
 * list and the code check delegate to the service.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSHrEligibilitySetting;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.HrEligibilitySetting;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.HrEligibilitySettingService;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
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
@Path("/hrEligibilitySetting")
public class HrEligibilitySettingResource {

	/**
	 * Dozer mapper shared by every endpoint here to copy fields between entities, models and WS
	 * transfer classes.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private HrEligibilitySettingService hrEligibilitySettingService;

	@GET
	@Path("/findLeaveEligibilitySettings")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSHrEligibilitySetting> findLeaveEligibilitySettings(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("eligibilityId") Long eligibilityId,
			@QueryParam("availabilityType") String availabilityType){
		List<WSHrEligibilitySetting> wsHrEligibilitySettings = new ArrayList<WSHrEligibilitySetting>();
		// Sort, page and limit are folded into one criteria object, which the service receives
		// along with the eligibility and availability filters.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		List<HrEligibilitySetting> HrEligibilitySettings = hrEligibilitySettingService
				.findEligibilitySetting(dataListCriteria, eligibilityId, availabilityType);
		for (HrEligibilitySetting hrEligibilitySetting : HrEligibilitySettings) {
			WSHrEligibilitySetting wsHrEligibilitySetting = mapper.map(hrEligibilitySetting,
					WSHrEligibilitySetting.class);
			wsHrEligibilitySettings.add(wsHrEligibilitySetting);
		}
		// The grid total is the size of a second call with the same eligibility and availability
		// filters but null criteria. This call is separate from the page fetched above, whose list
		// is not used for the count.
		Long totalCount = (long) hrEligibilitySettingService.findEligibilitySetting(null, eligibilityId, availabilityType).size();
		return new GridData<WSHrEligibilitySetting>(page, totalCount,
				wsHrEligibilitySettings, limit);

	}

	@POST
	@Path("/create")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSHrEligibilitySetting wsHrEligibilitySetting) {
		// Maps the posted WS object into a fresh entity and returns whatever Long the service's
		// create yields.
		HrEligibilitySetting hrEligibilitySetting = mapper.map(wsHrEligibilitySetting, HrEligibilitySetting.class);
		return hrEligibilitySettingService.create(hrEligibilitySetting);
	}

	@POST
	@Path("/update")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public void update(WSHrEligibilitySetting wsHrEligibilitySetting) {
		// Update uses the same mapping as create. The entity's identity comes only from what the
		// client sent, since nothing is looked up here first.
		HrEligibilitySetting hrEligibilitySetting = mapper.map(wsHrEligibilitySetting, HrEligibilitySetting.class);
		hrEligibilitySettingService.update(hrEligibilitySetting);
	}
	
	@GET
	@Path("/findAll")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAll() {
		// Each setting is reduced to a name/value pair. Which fields become the name and the value
		// depends on the Dozer mapping from HrEligibilitySetting to WSNameValue.
		List<HrEligibilitySetting> eligibilitySettings = hrEligibilitySettingService.findAll();
		List<WSNameValue> returnList = new ArrayList<>();
		for (HrEligibilitySetting hrEligibilitySetting : eligibilitySettings) {
			WSNameValue wsHrEligibilitySetting = mapper.map(hrEligibilitySetting, WSNameValue.class);
			returnList.add(wsHrEligibilitySetting);
		}
		return returnList;

	}

	@GET
	@Path("/findAllMonths")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllMonths() {
		// Month entries arrive from the service as NameValueModel rows and are mapped one by one
		// into WSNameValue, keeping the service's order.
		List<NameValueModel> monthLists = hrEligibilitySettingService.findAllMonths();
		List<WSNameValue> returnList = new ArrayList<>();
		for (NameValueModel month : monthLists) {
			WSNameValue wsNameValue = mapper.map(month, WSNameValue.class);
			returnList.add(wsNameValue);
		}
		return returnList;

	}

	/**
	 * Checks whether the given eligibility setting code already exists.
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

		return hrEligibilitySettingService.isCodeExists(code, id);
	}
}
