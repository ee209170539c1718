/*
 * Serves REST endpoints under /administrationSetting that list, create, update, delete, fetch and
 * code-check administrative settings. Every endpoint needs the COREERP authority. Each one
 * converts between WSHrAdministrationSetting and the HrAdministrationSetting entity with the Dozer
 * mapper, and leaves persistence to the settings service.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSHrAdministrationSetting;
import in.oblaro.academia.server.entity.HrAdministrationSetting;
import in.oblaro.academia.server.service.HrAdministrationSettingService;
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
@Path("/administrationSetting")
public class HrAdministrationSettingResource {

	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * This field shares its name with its type. Inside methods, the name resolves to this variable
	 * rather than the class, so calls such as HrAdministrationSettingService.create are instance
	 * calls on the injected bean.
	 */
	@Autowired
	private HrAdministrationSettingService HrAdministrationSettingService;

	/**
	 * Maps one page of settings, filtered by id, to web-service objects. The total is the size of
	 * a separate list that is fetched with neither the criteria nor the id.
	 */
	@GET
	@Path("/gridData")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSHrAdministrationSetting> gridData(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort, @QueryParam("id") Long id) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<WSHrAdministrationSetting> WSHrAdministrationSettingList = new ArrayList<>();
		List<HrAdministrationSetting> HrAdministrationSettingList = HrAdministrationSettingService.gridData(dataListCriteria, id);
		for (HrAdministrationSetting hrAdministrationSetting : HrAdministrationSettingList) {
			WSHrAdministrationSetting wsHrAdministrationSetting = mapper.map(hrAdministrationSetting,
					WSHrAdministrationSetting.class);
			WSHrAdministrationSettingList.add(wsHrAdministrationSetting);
		}
		List<HrAdministrationSetting> count = HrAdministrationSettingService
				.findTotalCountForHrAdministrationSetting();
		Long totalCount = (long) count.size();
		return new GridData<WSHrAdministrationSetting>(page, totalCount,
				WSHrAdministrationSettingList, limit);
	}
	
	/**
	 * Returns whatever id the service assigns to the newly created setting.
	 */
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long create(WSHrAdministrationSetting wsHrAdministrationSetting) {
		HrAdministrationSetting hrAdministrationSetting = mapper.map(wsHrAdministrationSetting,
				HrAdministrationSetting.class);
		return HrAdministrationSettingService.create(hrAdministrationSetting);
	}
	

	/**
	 * The entity is rebuilt entirely from the request by the mapper, so the service receives only
	 * the fields the client sent.
	 */
	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void update(WSHrAdministrationSetting wsHrAdministrationSetting) {
		HrAdministrationSetting hrAdministrationSetting = mapper.map(wsHrAdministrationSetting,
				HrAdministrationSetting.class);
		HrAdministrationSettingService.update(hrAdministrationSetting);
	}
	
	
	/**
	 * Returns the id it was given once the service call finishes. Unlike the leave-type endpoints,
	 * any failure is not translated here.
	 */
	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id) {
		HrAdministrationSettingService.delete(id);
		return id;
	}
	
	/**
	 * Accepts text/plain rather than JSON, and passes the service result straight to the mapper.
	 */
	@GET
	@Path("/findById")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSHrAdministrationSetting findById(@QueryParam("id") Long id) {
		HrAdministrationSetting hrAdministrationSetting = HrAdministrationSettingService.findById(id);
		return mapper.map(hrAdministrationSetting, WSHrAdministrationSetting.class);
	}

	/**
	 * Sends both the code and the id to the service, which alone decides whether the code counts
	 * as taken.
	 */
	@GET
	@Path("/isCodeExists")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean isExist(@QueryParam("code") String code, @QueryParam("id") Long id) {
		return HrAdministrationSettingService.isCodeExists(code,id);
	}
}
