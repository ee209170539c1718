/*
 * Manages the rows that tie a ceremony to program batch periods, together with their academy
 * location and program group. A paged grid read flattens each row's nested program, batch,
 * location and group into display fields. Two save endpoints build new rows, either from chosen
 * period configurations or by expanding chosen batches into their periods. Both first ask which
 * periods are already mapped to the ceremony. Delete removes one row by id, update rewrites only
 * sequence numbers, and saves answer SUCCESS or a message listing the clashing mappings.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.ApiOperation;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSCeremonyAcademyLocation;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Ceremony;
import in.oblaro.academia.server.entity.CeremonyAcademyLocation;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramGroup;
import in.oblaro.academia.server.model.FeePlanMappingModel;
import in.oblaro.academia.server.service.CeremonyAcademyLocationService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;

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

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/ceremonyAcademyLocation")
public class CeremonyAcademyLocationResource {
	/**
	 * Named logger shared under that name; here it records delete failures caused by data
	 * integrity violations.
	 */
	private static final Logger feesAndToolEventLogger = LogManager.getLogger("FeesAndToolEventLogger"); 

	@Autowired
	private CeremonyAcademyLocationService ceremonyAcademyLocationService;

	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;

	/**
	 * HTML line break placed after the heading and after each clashing mapping in the save
	 * messages.
	 */
	private final static String BR_TAG = "<br/>";

	@GET
	@Path("/gridData")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSCeremonyAcademyLocation> gridData(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort,@QueryParam("ceremonyId") Long ceremonyId) {
		// Criteria are built here from sort, page and limit; limit is a primitive int, so an
		// absent query value becomes 0.
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		List<CeremonyAcademyLocation> ceremonyAcademyLocationList = ceremonyAcademyLocationService.gridData(dataListCriteria,ceremonyId);
		// The same ceremony filter with null criteria supplies the total row count; only its size
		// is kept.
		Long totalCount = (long)ceremonyAcademyLocationService.gridData(null,ceremonyId).size();
		List<WSCeremonyAcademyLocation> wsCeremonyAcademyLocationList = new ArrayList<>(ceremonyAcademyLocationList.size());
		for (CeremonyAcademyLocation ceremonyAcademyLocation : ceremonyAcademyLocationList) {
			WSCeremonyAcademyLocation ws = mapper.map(ceremonyAcademyLocation, WSCeremonyAcademyLocation.class);
			// Rows without a period configuration keep only what Dozer copied; program, batch,
			// period, location, group and ceremony fields are filled in only inside this branch.
			if (ceremonyAcademyLocation.getProgramBatchPeriodConfiguration() != null) {
			ws.setProgramName(ceremonyAcademyLocation.getProgramBatchPeriodConfiguration().
					getBatch().getProgram().getProgramName());
			// programAndCode pairs the program code with its name, while academy location and
			// program group below get only a display value.
			WSNameValue programAndCode = new WSNameValue();
			programAndCode.setCode(ceremonyAcademyLocation.getProgramBatchPeriodConfiguration().getBatch().getProgram().getProgramCode());
			programAndCode.setValue(ceremonyAcademyLocation.getProgramBatchPeriodConfiguration().getBatch().getProgram().getProgramName());
			ws.setProgramAndCode(programAndCode);
			ws.setBatchName(ceremonyAcademyLocation.getProgramBatchPeriodConfiguration().getBatch().getBatchName());
			ws.setPeriodPrintName(ceremonyAcademyLocation.getProgramBatchPeriodConfiguration().getPrintName());
			WSNameValue al = new WSNameValue();
			al.setValue(ceremonyAcademyLocation.getProgramBatchPeriodConfiguration().getBatch().getProgram().getAcademyLocation().getDisplayName());
			ws.setAcademyLocation(al);
			WSNameValue group = new WSNameValue();
			group.setValue(ceremonyAcademyLocation.getProgramBatchPeriodConfiguration().getBatch().getProgram().getProgramGroup().getGroupName());
			ws.setProgramGroup(group);
			WSNameValue ceremony = new WSNameValue();
			// The ceremony entry carries the ceremony's ceremonyId as code and its name as value.
			ceremony.setCode(ceremonyAcademyLocation.getCeremony().getCeremonyId());
			ceremony.setValue(ceremonyAcademyLocation.getCeremony().getCeremonyName());
			ws.setCeremony(ceremony);			
			}
			wsCeremonyAcademyLocationList.add(ws);
		}
		return new GridData<>(page, totalCount, wsCeremonyAcademyLocationList,limit);
	}

	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id) {
		// Only DataIntegrityViolationException is caught; it is logged and 0 is returned in place
		// of the id, so a blocked delete answers 0 while a successful one echoes the given id.
		// Other exceptions propagate.
		try {
			ceremonyAcademyLocationService.delete(id);
			return id;
		} catch (DataIntegrityViolationException e) {
			feesAndToolEventLogger.error("Exception : {} ",e);
			return 0L;
		}
	}

	@POST
	@Path("/saveCeremonyPeriodType")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public String saveCeremonyPeriodType(List<WSCeremonyAcademyLocation> list) {
		List<CeremonyAcademyLocation> entityList = new ArrayList<>();
		// The ceremony id comes from the first element only and is used for every row; an empty
		// list throws IndexOutOfBoundsException here.
		Long id = list.get(0).getCeremony().getId();
		List<Long> periodConfigIds = new ArrayList<>();
		// Collects every requested period configuration id for the duplicate check below.
		list.forEach(action -> {
			Long periodConfigId = action.getProgramBatchPeriodConfiguration().getId();
			periodConfigIds.add(periodConfigId);
		});
		for (WSCeremonyAcademyLocation wsCeremonyAcademyLocationList : list) {
			// Each row is built from new objects that carry only ids, pointing at the existing
			// ceremony, period configuration, location and group, plus the requested sequence.
			Ceremony ceremony = new Ceremony();
			ceremony.setId(id);
			CeremonyAcademyLocation entity = new CeremonyAcademyLocation();
			ProgramBatchPeriodConfiguration periodConfig = new ProgramBatchPeriodConfiguration();
			periodConfig.setId(wsCeremonyAcademyLocationList.getProgramBatchPeriodConfiguration().getId());
			AcademyLocation al = new AcademyLocation();
			al.setId(wsCeremonyAcademyLocationList.getAcademyLocation().getId());
			ProgramGroup pGroup = new ProgramGroup();
			pGroup.setId(wsCeremonyAcademyLocationList.getProgramGroup().getId());
			entity.setProgramGroup(pGroup);
			entity.setAcademyLocation(al);
			entity.setProgramBatchPeriodConfiguration(periodConfig);
			entity.setCeremony(ceremony);
			entity.setSequence(wsCeremonyAcademyLocationList.getSequence());
			entityList.add(entity);
		}

		// Asks the service which of the requested periods are already mapped to this ceremony.
		List<WSCeremonyAcademyLocation> alreadyMappedList = ceremonyAcademyLocationService
				.findMappingByCeremonyAcademyLocation(id, periodConfigIds);

		String message = "Selected records are already mapped "+BR_TAG;
		// Rows are saved only when no requested period is mapped yet; a single clash blocks the
		// whole list, and the reply lists the clashes instead.
		if (alreadyMappedList.isEmpty()) {
			ceremonyAcademyLocationService.createAll(entityList);
			return "SUCCESS";
		} else {
			for (WSCeremonyAcademyLocation holdMapping : alreadyMappedList) {
				// Each clash whose period is among the requested ids adds one line: academy,
				// location, program group, program, batch and period print name joined by dashes,
				// then a break. For example, two clashes give the heading and two such lines.
				if (periodConfigIds.contains(holdMapping.getPeriodConfigId())) {
					message = message + holdMapping.getAcademyName() + "-" + holdMapping.getLocationName() + "-"
							+ holdMapping.getProgramGroupName() + "-" + holdMapping.getProgramName() + "-"
							+ holdMapping.getBatchName() + "-" + holdMapping.getPeriodPrintName();
					message = message + BR_TAG;

				}
			}
		}
		return message;
	}	
	
	@POST
	@Path("/saveCeremonyBatchType")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public String saveCeremonyBatchType(List<WSCeremonyAcademyLocation> list) {
		List<CeremonyAcademyLocation> entityList = new ArrayList<>();
		// As in the period save, the ceremony id is taken from the first element and used for all
		// rows.
		Long id = list.get(0).getCeremony().getId();
		List<Long> batchIds = new ArrayList<>();
		List<Long> pbstIds = new ArrayList<>();
		list.forEach(action -> {
			Long batchId = action.getBatch().getId();
			batchIds.add(batchId);
		});
		// Each requested batch is expanded into its program batch periods, with null for the first
		// two arguments and the batch ids as the third.
		List<FeePlanMappingModel> feePlanMappingModels = programBatchPeriodConfigurationService.findAllProgBatchPeriodByAlAndProgAndBatchIds(null, null,batchIds);
		feePlanMappingModels.forEach(action1 -> {
			// pbstIds collects the program batch period id of each result, even though the local
			// variable is named batchId.
			Long batchId = action1.getProgramBatchPeriodId();
			pbstIds.add(batchId);
		});
		// One new row per found period, with that period's location and program group; unlike the
		// period save, no sequence is set.
		for (FeePlanMappingModel model : feePlanMappingModels) {
			Ceremony manageHoldCategory = new Ceremony();
			manageHoldCategory.setId(id);
			CeremonyAcademyLocation entity = new CeremonyAcademyLocation();
			entity.setCeremony(manageHoldCategory);
			ProgramBatchPeriodConfiguration batchConfig = new ProgramBatchPeriodConfiguration();
			batchConfig.setId(model.getProgramBatchPeriodId());
			entity.setProgramBatchPeriodConfiguration(batchConfig);
			AcademyLocation al = new AcademyLocation();
			al.setId(model.getAcademyLocationId());
			ProgramGroup pGroup = new ProgramGroup();
			pGroup.setId(model.getProgramGroupId());
			entity.setProgramGroup(pGroup);
			entity.setAcademyLocation(al);
			entityList.add(entity);
		}
		// The duplicate check runs against the expanded period ids, not the batch ids.
		List<WSCeremonyAcademyLocation> alreadyMappedList = ceremonyAcademyLocationService.findMappingByCeremonyAcademyLocation(id, pbstIds);
		String message = "Selected records are already mapped "+BR_TAG;
		if (alreadyMappedList.isEmpty()) {
			// With no clashes, every built row is saved in one call.
			ceremonyAcademyLocationService.createAll(entityList);
			return "SUCCESS";
		} else {
			for (WSCeremonyAcademyLocation holdMapping : alreadyMappedList) {
				// Each clashing period adds a line to the message and is removed from pbstIds,
				// leaving only the periods still free to map.
				if (pbstIds.contains(holdMapping.getPeriodConfigId())) {
					message = message + holdMapping.getAcademyName() + "-" + holdMapping.getLocationName() + "-"
							+ holdMapping.getProgramGroupName() + "-" + holdMapping.getProgramName() + "-"
							+ holdMapping.getBatchName() + "-" + holdMapping.getPeriodPrintName();
						message = message + BR_TAG;
						pbstIds.remove(holdMapping.getPeriodConfigId());
				}
			}
			// save the ids left after removing the already mapped ones
			if(!pbstIds.isEmpty()) {
				// The free periods are rebuilt into new rows and saved, and the reply is SUCCESS;
				// the clash message built above is not returned. For example, three periods with
				// one already mapped saves two rows and answers SUCCESS.
				List<CeremonyAcademyLocation> unMappedList = new ArrayList<>();
				pbstIds.forEach( ids ->{
					CeremonyAcademyLocation mapping = new CeremonyAcademyLocation();
					Ceremony holdCategory = new Ceremony();
					holdCategory.setId(id);
					ProgramBatchPeriodConfiguration batchConfig = new ProgramBatchPeriodConfiguration();
					batchConfig.setId(ids);
					mapping.setCeremony(holdCategory);
					mapping.setProgramBatchPeriodConfiguration(batchConfig);
					// The loop stops at the first model with this period id, so a repeated period
					// id takes its location and group from the first match.
					for (FeePlanMappingModel model : feePlanMappingModels) {
						if (ids.equals(model.getProgramBatchPeriodId())) {
							AcademyLocation al = new AcademyLocation();
							al.setId(model.getAcademyLocationId());
							ProgramGroup pGroup = new ProgramGroup();
							pGroup.setId(model.getProgramGroupId());
							mapping.setProgramGroup(pGroup);
							mapping.setAcademyLocation(al);
							break;
						}
					}
					unMappedList.add(mapping);
				});
				ceremonyAcademyLocationService.createAll(unMappedList);
				return "SUCCESS";
			}
		}
		// Reached only when clashes were found and pbstIds ended up empty; the clash list is then
		// returned and nothing is saved.
		return message;
	}
	
	@POST
	@Path("/update")
	@PreAuthorize("hasAuthority('COREERP')")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@ApiOperation(value = "Update Record")
	public void update(List<WSCeremonyAcademyLocation> wSCeremonyAcademyLocationList){
		List<CeremonyAcademyLocation> wsCeremonyAcademyLocationListFinal = new ArrayList<>();
		for(WSCeremonyAcademyLocation wSCeremonyAcademyLocation : wSCeremonyAcademyLocationList) {
		// Each row is reloaded by id and only its sequence is replaced; ids that find nothing are
		// skipped without error.
		CeremonyAcademyLocation ceremonyAcademyLocation = ceremonyAcademyLocationService.findById(wSCeremonyAcademyLocation.getId());
			if(ceremonyAcademyLocation != null) {
			ceremonyAcademyLocation.setSequence(wSCeremonyAcademyLocation.getSequence());
			wsCeremonyAcademyLocationListFinal.add(ceremonyAcademyLocation);
			}
		}
		// All changed rows are written in one service call after the loop, and nothing is returned
		// to the client.
		ceremonyAcademyLocationService.updateAll(wsCeremonyAcademyLocationListFinal);
	}
}
