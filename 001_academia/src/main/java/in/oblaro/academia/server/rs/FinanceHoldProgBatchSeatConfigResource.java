/*
 * Exposes REST endpoints under /financeHoldProgBatchSeatConfig that link a finance hold to
 * program-batch-seat configurations and periods, and every endpoint requires the COREERP
 * authority. Each endpoint converts between persistent entities and WS transfer objects with the
 * Dozer mapper and hands storage to FinanceHoldProgBatchSeatConfigService. Creation first splits
 * the submitted entries with divideMappedAndUnmapped, stores only pairs that are not already
 * active, and reports the rest. Deletion asks StudentFinanceHoldService first and refuses if any
 * targeted mapping still has active student holds. Both grid endpoints query twice, once paged for
 * the rows and once unpaged for the total count.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.TerminologyEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSFinanceHoldMappingGrid;
import in.oblaro.academia.common.wsentity.WSFinanceHoldProgBatchSeatConfig;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.FinanceHoldProgBatchSeatConfig;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.SeatType;
import in.oblaro.academia.server.entity.StudentFinanceHold;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.FinanceHoldProgBatchSeatConfigService;
import in.oblaro.academia.server.service.StudentFinanceHoldService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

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
@Path("/financeHoldProgBatchSeatConfig")
public class FinanceHoldProgBatchSeatConfigResource {

	/**
	 * Dozer mapper used for every entity-to-WS and WS-to-entity conversion in this resource,
	 * including the WSNameValue labels in findById.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private FinanceHoldProgBatchSeatConfigService financeHoldProgBatchSeatConfigService;
	
	@Autowired
	private AcademiaHelper academiaHelper;
	
	@Autowired
	private StudentFinanceHoldService studentFinanceHoldService;
	
	@GET
	@Path("/gridData")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSFinanceHoldProgBatchSeatConfig> gridData(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort) {
		// Paging and sorting come only from the query parameters. The criteria object is built
		// once and used only for the row query, not for the count.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<FinanceHoldProgBatchSeatConfig> financeHoldProgBatchSeatConfigList = financeHoldProgBatchSeatConfigService.gridData(dataListCriteria);
		// The total count comes from running the same query with null criteria and taking the size
		// of the full unpaged result. GridData can then report the page alongside the overall
		// count.
		Long totalCount = (long) financeHoldProgBatchSeatConfigService.gridData(null).size();
		List<WSFinanceHoldProgBatchSeatConfig> wsFinanceHoldProgBatchSeatConfigList = new ArrayList<WSFinanceHoldProgBatchSeatConfig>(financeHoldProgBatchSeatConfigList.size());
		for (FinanceHoldProgBatchSeatConfig financeHoldProgBatchSeatConfig : financeHoldProgBatchSeatConfigList) {
			WSFinanceHoldProgBatchSeatConfig wsFinanceHoldProgBatchSeatConfig = mapper.map(financeHoldProgBatchSeatConfig, WSFinanceHoldProgBatchSeatConfig.class);
			wsFinanceHoldProgBatchSeatConfigList.add(wsFinanceHoldProgBatchSeatConfig);
		}
		return new GridData<WSFinanceHoldProgBatchSeatConfig>(page,totalCount, wsFinanceHoldProgBatchSeatConfigList, limit);
	}
	
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String save(List<WSFinanceHoldProgBatchSeatConfig> wsFinanceHoldProgBatchSeatConfigList) {
		 List<FinanceHoldProgBatchSeatConfig>financeHoldProgBatchSeatConfigList = new ArrayList<FinanceHoldProgBatchSeatConfig>(0);
		for (WSFinanceHoldProgBatchSeatConfig wsFinanceHoldProgBatchSeatConfig : wsFinanceHoldProgBatchSeatConfigList) {
			FinanceHoldProgBatchSeatConfig financeHoldProgBatchSeatConfig = mapper.map(wsFinanceHoldProgBatchSeatConfig, FinanceHoldProgBatchSeatConfig.class);
			// Each entry gets its own User object that carries only the id of the user in the
			// security context, and that object is set as the creator.
			User loggedInUser = new User();
			loggedInUser.setId(academiaHelper.getUserFromTheSecurityContext().getId());
			financeHoldProgBatchSeatConfig.setCreatedBy(loggedInUser);
			financeHoldProgBatchSeatConfigList.add(financeHoldProgBatchSeatConfig);
		}
		// The mapped list holds records already active in the database. The unmapped list holds
		// submitted entries whose seat-period pair was not found among them.
		Map<String, List<FinanceHoldProgBatchSeatConfig>> divideMap = divideMappedAndUnmapped(financeHoldProgBatchSeatConfigList);

		List<FinanceHoldProgBatchSeatConfig> mappedOnes = divideMap.get("Mapped");
		List<FinanceHoldProgBatchSeatConfig> unMappedOnes = divideMap.get("UnMapped");

		 // Only unmapped entries are persisted. When every pair already exists, createAll receives
		 // an empty list.
		 financeHoldProgBatchSeatConfigService.createAll(unMappedOnes);
		 String message = "<b>Already Mapped</b>";
		 // Unmapped entries have already been stored by this point. So even a partly successful
		 // request returns the HTML list of existing pairs instead of SUCCESS.
		 if(!mappedOnes.isEmpty()) {
			 for (FinanceHoldProgBatchSeatConfig model : mappedOnes) {
				 // These models come from the database query, so the names shown are those of the
				 // stored mappings. School locations list Program-Batch-Seat, e.g. "<br/>Grade
				 // 5-A-General"; other locations append the period name as a fourth part.
				 if(model.getProgBatchSeatConfig().getBatch().getProgram().getAcademyLocation().getTerminology().equals(TerminologyEnum.SCHOOL)) {
					 message +="<br/>" + model.getProgBatchSeatConfig().getBatch().getProgram().getProgramName() +  "-" + model.getProgBatchSeatConfig().getBatch().getBatchName() + "-" + model.getProgBatchSeatConfig().getSeatType().getSeatName();
				 }else {
					 message +="<br/>" + model.getProgBatchSeatConfig().getBatch().getProgram().getProgramName() +  "-" + model.getProgBatchSeatConfig().getBatch().getBatchName() + "-" + model.getProgBatchSeatConfig().getSeatType().getSeatName() + "-" +model.getProgBatchPeriodConfig().getProgramPeriodName();
				 }
			 }
			 return message;
		 }
		 return "SUCCESS";
	}
	
	@POST
	@Path("/saveAll")
	@PreAuthorize("hasAuthority('COREERP')")
	public void saveAll(List<WSFinanceHoldProgBatchSeatConfig> wsFinanceHoldProgBatchSeatConfigList) {
		 List<FinanceHoldProgBatchSeatConfig>financeHoldProgBatchSeatConfigList = new ArrayList<FinanceHoldProgBatchSeatConfig>(wsFinanceHoldProgBatchSeatConfigList.size());
		 for (WSFinanceHoldProgBatchSeatConfig wsFinanceHoldProgBatchSeatConfig : wsFinanceHoldProgBatchSeatConfigList) {
			FinanceHoldProgBatchSeatConfig financeHoldProgBatchSeatConfig = mapper.map(wsFinanceHoldProgBatchSeatConfig, FinanceHoldProgBatchSeatConfig.class);
			financeHoldProgBatchSeatConfigList.add(financeHoldProgBatchSeatConfig);
		}
		 financeHoldProgBatchSeatConfigService.createAll(financeHoldProgBatchSeatConfigList);
	}
	
	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void update(WSFinanceHoldProgBatchSeatConfig  wsFinanceHoldProgBatchSeatConfig) {
		// The service receives the whole mapped entity, so its fields are exactly what Dozer
		// copied from the request.
		FinanceHoldProgBatchSeatConfig financeHoldProgBatchSeatConfig = mapper.map(wsFinanceHoldProgBatchSeatConfig, FinanceHoldProgBatchSeatConfig.class);
		financeHoldProgBatchSeatConfigService.update(financeHoldProgBatchSeatConfig);
	}
	
	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String delete(@QueryParam("id") String financeHoldPbstIdString) {
		// DAOUtil turns the id query parameter into a list of ids.
		List<Long> financeHoldPbstIds = DAOUtil.StringConvertToListValues(financeHoldPbstIdString);
		Boolean isStudentBlocked = Boolean.FALSE;
		// The first loop only checks for blocked students. It stops at the first id with active
		// student holds, so nothing is deleted when any id is blocked.
		for (Long	financeHoldPbstId : financeHoldPbstIds) {
			List<StudentFinanceHold> blockedStudents = studentFinanceHoldService.findActiveByFinanceHoldPBST(financeHoldPbstId);
			if(!blockedStudents.isEmpty()) {
				isStudentBlocked = Boolean.TRUE;
				break;
			}
		}
		if(!isStudentBlocked) {
			// Deletion starts only after every id has passed the check.
			for (Long	financeHoldPbstId : financeHoldPbstIds) {
				financeHoldProgBatchSeatConfigService.delete(financeHoldPbstId);
			}
			return "SUCCESS";
		}
		return "UNSUCCESS";
	}
	
	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSFinanceHoldProgBatchSeatConfig findById(@QueryParam("id") Long id) {
		FinanceHoldProgBatchSeatConfig financeHoldProgBatchSeatConfig = financeHoldProgBatchSeatConfigService.findById(id);
		// The academy location is always converted at the mapping step below, whether or not the
		// other parts are present.
		AcademyLocation academyLocation = financeHoldProgBatchSeatConfig.getAcademyLocation();
		Program program = null; 
		Batch batch = null; 
		SeatType seatType = null; 
		ProgramBatchPeriodConfiguration period = null;
		
		// Program is reached through the batch. So program, batch and seat type are all filled or
		// all left null, depending only on the seat configuration.
		if(financeHoldProgBatchSeatConfig.getProgBatchSeatConfig() !=null) {
			program = financeHoldProgBatchSeatConfig.getProgBatchSeatConfig().getBatch().getProgram();
			batch = financeHoldProgBatchSeatConfig.getProgBatchSeatConfig().getBatch();
			seatType =financeHoldProgBatchSeatConfig.getProgBatchSeatConfig().getSeatType();
		}
		if(financeHoldProgBatchSeatConfig.getProgBatchPeriodConfig() !=null) {
			period =financeHoldProgBatchSeatConfig.getProgBatchPeriodConfig();
		}
		
		WSFinanceHoldProgBatchSeatConfig wsModel = mapper.map(financeHoldProgBatchSeatConfig, WSFinanceHoldProgBatchSeatConfig.class);
		wsModel.setAcademyLocation(mapper.map(academyLocation, WSNameValue.class));
		// Each WSNameValue overrides what the general mapping set, and only when the source object
		// exists.
		if (program != null) wsModel.setProgram(mapper.map(program, WSNameValue.class));
		if (batch != null) wsModel.setBatch(mapper.map(batch, WSNameValue.class));
		if (seatType != null) wsModel.setSeatType(mapper.map(seatType, WSNameValue.class));
		if (period != null) wsModel.setPeriod(mapper.map(period, WSNameValue.class));
		
		return wsModel;
	}
	
	/**
	 * Returns a map with keys "Mapped" and "UnMapped", which save reads. Every input needs a
	 * non-null seat configuration, period configuration and finance hold, or the id reads below
	 * throw.
	 */
	private Map<String, List<FinanceHoldProgBatchSeatConfig>> divideMappedAndUnmapped(List<FinanceHoldProgBatchSeatConfig> financeHoldProgBatchSeatConfigList) {
		List<Long> seatIds = new ArrayList<Long>(0);
		List<Long> periodIds = new ArrayList<Long>(0);
		List<Long> finanaceHoldIds = new ArrayList<Long>(0);
		Map<String, FinanceHoldProgBatchSeatConfig> seatToFinanceHoldUI = new HashMap<String, FinanceHoldProgBatchSeatConfig>();
		List<FinanceHoldProgBatchSeatConfig> mappedOnes = new ArrayList<FinanceHoldProgBatchSeatConfig>(0);
		List<FinanceHoldProgBatchSeatConfig> unMappedOnes = new ArrayList<FinanceHoldProgBatchSeatConfig>(0);
		Set<String> allFromUI = new HashSet<String>(0);
		Set<String> mappedSet = new HashSet<String>(0);
		Set<String> unMappedSet = new HashSet<String>(0);

		for (FinanceHoldProgBatchSeatConfig model : financeHoldProgBatchSeatConfigList) {
			seatIds.add(model.getProgBatchSeatConfig().getId());
			periodIds.add(model.getProgBatchPeriodConfig().getId());
			finanaceHoldIds.add(model.getFinanceHold().getId());
			
			// The key joins seat configuration id and period id, e.g. "12-7". A duplicate pair in
			// the input replaces the earlier entry, so it is stored at most once.
			seatToFinanceHoldUI.put(model.getProgBatchSeatConfig().getId() + "-" + model.getProgBatchPeriodConfig().getId(), model);
			// allFromUI is the map's live key-set view, not a copy. The removeAll below therefore
			// also drops those entries from seatToFinanceHoldUI.
			allFromUI = seatToFinanceHoldUI.keySet();
		}
		// The service receives three separate id lists and returns active stored mappings that
		// match them.
		mappedOnes = financeHoldProgBatchSeatConfigService.findActiveByPeriodandBatches(seatIds,periodIds,finanaceHoldIds);

		for (FinanceHoldProgBatchSeatConfig model : mappedOnes) {
			mappedSet.add(model.getProgBatchSeatConfig().getId() +"-" +model.getProgBatchPeriodConfig().getId());
			
		}

		// Example: submitted keys {12-7, 13-7} and stored key 12-7 leave {13-7} as unmapped.
		allFromUI.removeAll(mappedSet);
		unMappedSet = allFromUI;

		// The unmapped list follows HashSet iteration order, not the order of the request.
		for (String unMappedKey : unMappedSet) {
			unMappedOnes.add(seatToFinanceHoldUI.get(unMappedKey));
		}
		Map<String, List<FinanceHoldProgBatchSeatConfig>> divideMap = new HashMap<String, List<FinanceHoldProgBatchSeatConfig>>(0);
		divideMap.put("Mapped", mappedOnes);
		divideMap.put("UnMapped", unMappedOnes);

		return divideMap;
	}
	
	
	@GET
	@Path("/findByFinaceHold")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSFinanceHoldMappingGrid> findByFinaceHold(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort, @QueryParam("financeHoldId") Long financeHoldId) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		// The service returns WS grid rows directly, so no Dozer mapping is needed here.
		List<WSFinanceHoldMappingGrid> finalList = financeHoldProgBatchSeatConfigService.findByFinanceHold(financeHoldId, dataListCriteria);
		for (WSFinanceHoldMappingGrid model: finalList) {
			// The combined location label joins academy name and location name with one space,
			// e.g. "North Campus" from "North" and "Campus".
			model.setAcademyLocationName(model.getAcademyName() + " "+ model.getLocationName());
		}

		// The count repeats the finance-hold query with null criteria and uses the size of the
		// full result, the same way gridData does.
		Long totalCount = (long) financeHoldProgBatchSeatConfigService.findByFinanceHold(financeHoldId, null).size();

		return new GridData<WSFinanceHoldMappingGrid>(page, totalCount, finalList, limit);
	}
}
