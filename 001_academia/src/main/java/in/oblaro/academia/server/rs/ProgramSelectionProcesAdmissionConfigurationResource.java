/*
 * Exposes REST endpoints under /programSelectionProcesAdmissionConfiguration that create, update
 * and read the admission configuration of a program selection process, each guarded by the COREERP
 * authority. Incoming web objects are first cleaned by setFieldsToNull, mapped to entities with
 * the Dozer mapper, linked to their current-activity children and saved through the configuration
 * service. Pre-eligibility rows are stored separately, keyed by the program batch seat
 * configuration reached through the selection process, and two private helpers convert them by
 * hand in each direction. Save, update and the lookup by process id reload stored data and attach
 * the pre-eligibility rows of that seat configuration to the response.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProgramSelectionProcesAdmissionConfiguration;
import in.oblaro.academia.common.wsentity.WsAdmissionSetupPreEligiblity;
import in.oblaro.academia.server.entity.AdmissionConfigurationCurrentActivity;
import in.oblaro.academia.server.entity.AdmissionSetupPreEligiblity;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.ProgramSelectionProcesAdmissionConfiguration;
import in.oblaro.academia.server.entity.ProgramSelectionProcess;
import in.oblaro.academia.server.service.AdmissionSetupPreEligiblityService;
import in.oblaro.academia.server.service.ProgramSelectionProcesAdmissionConfigurationService;
import in.oblaro.academia.server.service.ProgramSelectionProcessService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.collections.CollectionUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Spring component and JAX-RS root resource at once, so the autowired services below are injected
 * by Spring before any request is handled.
 */
@Component
@Path("/programSelectionProcesAdmissionConfiguration")
public class ProgramSelectionProcesAdmissionConfigurationResource {
	@Autowired
	private ProgramSelectionProcesAdmissionConfigurationService programSelectionProcesAdmissionConfigurationService;
	
	/**
	 * Converts between web objects and entities in both directions; update also uses it to copy
	 * request fields onto an already loaded entity.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private AdmissionSetupPreEligiblityService admissionSetupPreEligiblityService;
	
	@Autowired
	private ProgramSelectionProcessService programSelectionProcessService;

	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSProgramSelectionProcesAdmissionConfiguration save(WSProgramSelectionProcesAdmissionConfiguration wsProgramSelectionProcesAdmissionConfiguration) {
		// Runs before mapping so that fields cleared by the applicability flags never reach the
		// entity.
		setFieldsToNull(wsProgramSelectionProcesAdmissionConfiguration);
		ProgramSelectionProcesAdmissionConfiguration programSelectionProcesAdmissionConfiguration = mapper.map(wsProgramSelectionProcesAdmissionConfiguration, ProgramSelectionProcesAdmissionConfiguration.class);
		Set<AdmissionConfigurationCurrentActivity> admissionConfigurationCurrentActivitySet = programSelectionProcesAdmissionConfiguration.getAdmissionConfigurationCurrentActivity();
		
		// Each current-activity child is given a reference back to its parent configuration;
		// without it the children carry no link to the record being saved.
		if(CollectionUtils.isNotEmpty(admissionConfigurationCurrentActivitySet)) {
			admissionConfigurationCurrentActivitySet.forEach(admissionConfigurationCurrentActivity -> admissionConfigurationCurrentActivity.setProgramSelectionProcesAdmissionConfiguration(programSelectionProcesAdmissionConfiguration));
		}
		
		// Taken from the process loaded by id, not from the mapped one; it stays null when the
		// request has no process or the loaded process has no seat configuration or seat
		// configuration id.
		Long programBatchSeatConfigId = null;
		if (programSelectionProcesAdmissionConfiguration != null
				&& programSelectionProcesAdmissionConfiguration.getProgramSelectionProcess() != null) {
			ProgramSelectionProcess programSelectionProcess = programSelectionProcessService
					.findById(programSelectionProcesAdmissionConfiguration.getProgramSelectionProcess().getId());
			if (programSelectionProcess != null && programSelectionProcess.getProgramBatchSeatConfiguration() != null
					&& programSelectionProcess.getProgramBatchSeatConfiguration().getId() != null){
				programBatchSeatConfigId = programSelectionProcess.getProgramBatchSeatConfiguration().getId();
			}
		}
		
		// Each sent item gets the derived seat configuration id, replacing any value the client
		// supplied, and is created one at a time before the configuration itself is saved.
		if (wsProgramSelectionProcesAdmissionConfiguration.getAdmissionSetupPreEligiblity() != null) {
			for (WsAdmissionSetupPreEligiblity wsAdmissionSetupPreEligiblity : wsProgramSelectionProcesAdmissionConfiguration.getAdmissionSetupPreEligiblity()) {
				WSNameValue progBatchSeatConfigIdRef = new WSNameValue();
				progBatchSeatConfigIdRef.setId(programBatchSeatConfigId);
				wsAdmissionSetupPreEligiblity.setProgBatchSeatConfigId(progBatchSeatConfigIdRef);
				admissionSetupPreEligiblityService.create(AdmissionSetupPreEligiblityUiToDb(wsAdmissionSetupPreEligiblity));
			}
		}
		
		programSelectionProcesAdmissionConfiguration.setAdmissionConfigurationCurrentActivity(admissionConfigurationCurrentActivitySet);
		Long id = programSelectionProcesAdmissionConfigurationService.create(programSelectionProcesAdmissionConfiguration);
		// Reloaded by the generated id so the response reflects what was stored.
		ProgramSelectionProcesAdmissionConfiguration createdRecord = programSelectionProcesAdmissionConfigurationService.findById(id);
		
		// Lists every stored row for the seat configuration, not only those sent now, since save
		// removes none; for example two earlier rows plus three sent gives five in the response.
		List<AdmissionSetupPreEligiblity> admissionSetupPreEligiblityList = admissionSetupPreEligiblityService.findByProgBatchSeatConfigId(programBatchSeatConfigId);
		Set<WsAdmissionSetupPreEligiblity> wsAdmissionSetupPreEligiblityList = new HashSet<>();
		if(admissionSetupPreEligiblityList.size() > 0) {
			for (AdmissionSetupPreEligiblity admissionSetupPreEligiblity : admissionSetupPreEligiblityList) {
				wsAdmissionSetupPreEligiblityList.add(WsAdmissionSetupPreEligiblityDbToUi(admissionSetupPreEligiblity));
			}
		}
		
		WSProgramSelectionProcesAdmissionConfiguration wsResult = mapper.map(createdRecord, WSProgramSelectionProcesAdmissionConfiguration.class);
		wsResult.setAdmissionSetupPreEligiblity(wsAdmissionSetupPreEligiblityList);
		
		return wsResult;
	}
	
	@PUT
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSProgramSelectionProcesAdmissionConfiguration update(WSProgramSelectionProcesAdmissionConfiguration wsProgramSelectionProcesAdmissionConfiguration) {
		// A record for the given process id must already exist; the request's own id is
		// overwritten with the stored one, so the client cannot choose which record is changed.
		ProgramSelectionProcesAdmissionConfiguration oldRecord = 
		programSelectionProcesAdmissionConfigurationService.findByProgramSelectionProcessId(wsProgramSelectionProcesAdmissionConfiguration.getProgramSelectionProcessId());
		wsProgramSelectionProcesAdmissionConfiguration.setId(oldRecord.getId());

		// Stored current activities are removed before the record is reloaded, so the set mapped
		// from the request becomes the full new set.
		programSelectionProcesAdmissionConfigurationService.removeAllAdmissionConfigurationCurrentActivity(wsProgramSelectionProcesAdmissionConfiguration.getId());
		ProgramSelectionProcesAdmissionConfiguration programSelectionProcesAdmissionConfiguration = programSelectionProcesAdmissionConfigurationService.findById(wsProgramSelectionProcesAdmissionConfiguration.getId());
		if (programSelectionProcesAdmissionConfiguration == null) {
			programSelectionProcesAdmissionConfiguration = new ProgramSelectionProcesAdmissionConfiguration();
		}
		
		// Cleaning happens after the id is set and before mapping, so the copied fields already
		// respect the flags.
		setFieldsToNull(wsProgramSelectionProcesAdmissionConfiguration);
		
		// Maps onto the loaded instance, so request values overwrite its fields while it keeps its
		// persistent identity.
		mapper.map(wsProgramSelectionProcesAdmissionConfiguration, programSelectionProcesAdmissionConfiguration);
		Set<AdmissionConfigurationCurrentActivity> admissionConfigurationCurrentActivitySet = programSelectionProcesAdmissionConfiguration.getAdmissionConfigurationCurrentActivity();
		
		if (CollectionUtils.isNotEmpty(admissionConfigurationCurrentActivitySet)) {
			for (AdmissionConfigurationCurrentActivity admissionConfigurationCurrentActivity : admissionConfigurationCurrentActivitySet) {
				admissionConfigurationCurrentActivity.setProgramSelectionProcesAdmissionConfiguration(programSelectionProcesAdmissionConfiguration);
			}
		}
		
		Long programBatchSeatConfigId = null;
		if (programSelectionProcesAdmissionConfiguration != null
				&& programSelectionProcesAdmissionConfiguration.getProgramSelectionProcess() != null) {
			ProgramSelectionProcess programSelectionProcess = programSelectionProcessService
					.findById(programSelectionProcesAdmissionConfiguration.getProgramSelectionProcess().getId());
			if (programSelectionProcess != null && programSelectionProcess.getProgramBatchSeatConfiguration() != null
					&& programSelectionProcess.getProgramBatchSeatConfiguration().getId() != null){
				programBatchSeatConfigId = programSelectionProcess.getProgramBatchSeatConfiguration().getId();
			}
		}

		// A null list leaves stored pre-eligibility rows untouched, and so does an empty list,
		// because the delete step runs only inside the loop.
		if (wsProgramSelectionProcesAdmissionConfiguration.getAdmissionSetupPreEligiblity() != null) {
			List<AdmissionSetupPreEligiblity> AdmissionSetupPreEligiblityCreateList = new ArrayList<>();
			for (WsAdmissionSetupPreEligiblity wsAdmissionSetupPreEligiblity : wsProgramSelectionProcesAdmissionConfiguration.getAdmissionSetupPreEligiblity()) {
				
				// Rows already stored for the seat configuration are looked up and passed to
				// deleteAllInstance before the new rows are built.
				List<AdmissionSetupPreEligiblity> existingList = admissionSetupPreEligiblityService.findByProgBatchSeatConfigId(programBatchSeatConfigId);
				if(existingList.size() > 0) {
					admissionSetupPreEligiblityService.deleteAllInstance(existingList);
				}
				
				WSNameValue progBatchSeatConfigIdRef = new WSNameValue();
				progBatchSeatConfigIdRef.setId(programBatchSeatConfigId);
				
				wsAdmissionSetupPreEligiblity.setProgBatchSeatConfigId(progBatchSeatConfigIdRef);
				AdmissionSetupPreEligiblity admissionSetupPreEligiblityEntity = AdmissionSetupPreEligiblityUiToDb(wsAdmissionSetupPreEligiblity);
				AdmissionSetupPreEligiblityCreateList.add(admissionSetupPreEligiblityEntity);
			}
			// All new rows are created in one call after the loop.
			admissionSetupPreEligiblityService.createAll(AdmissionSetupPreEligiblityCreateList);
		}
 
		programSelectionProcesAdmissionConfiguration.setAdmissionConfigurationCurrentActivity(admissionConfigurationCurrentActivitySet);
		programSelectionProcesAdmissionConfigurationService.update(programSelectionProcesAdmissionConfiguration);
		// Reloaded after the update so the response shows the stored state, not the request.
		programSelectionProcesAdmissionConfiguration = programSelectionProcesAdmissionConfigurationService.findById(wsProgramSelectionProcesAdmissionConfiguration.getId());
		
		List<AdmissionSetupPreEligiblity> admissionSetupPreEligiblityList = admissionSetupPreEligiblityService.findByProgBatchSeatConfigId(programBatchSeatConfigId);
		Set<WsAdmissionSetupPreEligiblity> wsAdmissionSetupPreEligiblityList = new HashSet<>();
		if(admissionSetupPreEligiblityList.size() > 0) {
			for (AdmissionSetupPreEligiblity admissionSetupPreEligiblity : admissionSetupPreEligiblityList) {
				wsAdmissionSetupPreEligiblityList.add(WsAdmissionSetupPreEligiblityDbToUi(admissionSetupPreEligiblity));
			}
		}
		WSProgramSelectionProcesAdmissionConfiguration wsResult = mapper.map(programSelectionProcesAdmissionConfiguration, WSProgramSelectionProcesAdmissionConfiguration.class);
		wsResult.setAdmissionSetupPreEligiblity(wsAdmissionSetupPreEligiblityList);
		
		return wsResult;
	}
	
	@GET
	@Path("/findByProgramSelectionProcessId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSProgramSelectionProcesAdmissionConfiguration findByProgramSelectionProcessId(@QueryParam("programSelectionProcessId") Long programSelectionProcessId) {
		ProgramSelectionProcesAdmissionConfiguration programSelectionProcesAdmissionConfiguration = programSelectionProcesAdmissionConfigurationService.findByProgramSelectionProcessId(programSelectionProcessId);
		if(programSelectionProcesAdmissionConfiguration == null) {
			return null;
		}
		
		// Current activities are loaded with a separate query and turned into a set, so entries
		// equal to each other collapse into one.
		List<AdmissionConfigurationCurrentActivity> admissionConfigurationCurrentActivity = programSelectionProcesAdmissionConfigurationService.findCurrentActivity(programSelectionProcesAdmissionConfiguration.getId());
		Set<AdmissionConfigurationCurrentActivity> setAdmissionConfigurationCurrentActivity = admissionConfigurationCurrentActivity.stream().collect(Collectors.toSet());
		programSelectionProcesAdmissionConfiguration.setAdmissionConfigurationCurrentActivity(setAdmissionConfigurationCurrentActivity);
		
		WSProgramSelectionProcesAdmissionConfiguration wsProgramSelectionProcesAdmissionConfiguration = mapper.map(programSelectionProcesAdmissionConfiguration, WSProgramSelectionProcesAdmissionConfiguration.class);
		
		// Seat capacity is copied only when the whole chain from process to seat capacity is
		// non-null; pre-eligibility rows are attached only inside this branch, so a missing
		// capacity also leaves them out.
		if (programSelectionProcesAdmissionConfiguration != null
				&& programSelectionProcesAdmissionConfiguration.getProgramSelectionProcess() != null
				&& programSelectionProcesAdmissionConfiguration.getProgramSelectionProcess()
						.getProgramBatchSeatConfiguration() != null
				&& programSelectionProcesAdmissionConfiguration.getProgramSelectionProcess()
						.getProgramBatchSeatConfiguration().getSeatCapacity() != null) {
			wsProgramSelectionProcesAdmissionConfiguration.setSeatCapacity(programSelectionProcesAdmissionConfiguration
					.getProgramSelectionProcess().getProgramBatchSeatConfiguration().getSeatCapacity());
			// The seat configuration's own collection only acts as a null check; the rows
			// themselves are fetched again by the seat configuration id.
			if(programSelectionProcesAdmissionConfiguration.getProgramSelectionProcess().getProgramBatchSeatConfiguration().getAdmissionSetupPreEligiblity() != null) {
				Set<WsAdmissionSetupPreEligiblity> wsAdmissionSetupPreEligiblityList = new HashSet<>();
				List<AdmissionSetupPreEligiblity> admissionSetupPreEligiblityList = admissionSetupPreEligiblityService.findByProgBatchSeatConfigId(programSelectionProcesAdmissionConfiguration.getProgramSelectionProcess().getProgramBatchSeatConfiguration().getId());
				
				// With no rows, the mapped value from the entity is kept instead of an empty set.
				if(admissionSetupPreEligiblityList.size() >= 1) {
					for (AdmissionSetupPreEligiblity admissionSetupPreEligiblity : admissionSetupPreEligiblityList) {
						wsAdmissionSetupPreEligiblityList.add(WsAdmissionSetupPreEligiblityDbToUi(admissionSetupPreEligiblity));
					}
					wsProgramSelectionProcesAdmissionConfiguration.setAdmissionSetupPreEligiblity(wsAdmissionSetupPreEligiblityList);
				}
			} 
		}
		
		return wsProgramSelectionProcesAdmissionConfiguration;
	}
	
	@GET
	@Path("/findByProgramBatchSeatConfigId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSProgramSelectionProcesAdmissionConfiguration findByProgBatchSeatConfigurationId(@QueryParam("progBatchSeatConfigurationId") Long progBatchSeatConfigurationId) {
		ProgramSelectionProcesAdmissionConfiguration programSelectionProcesAdmissionConfiguration = programSelectionProcesAdmissionConfigurationService.findByPBSTId(progBatchSeatConfigurationId);
		if(programSelectionProcesAdmissionConfiguration != null) {
			return mapper.map(programSelectionProcesAdmissionConfiguration, WSProgramSelectionProcesAdmissionConfiguration.class);
		}
		return null;
	}

	/**
	 * Clears dependent fields according to the applicability flags, mutating the argument and
	 * returning it. The three Whether flags must be non-null because equals is called on them. The
	 * checks cascade: with offer letters off, provisional offer is forced false, so the next block
	 * also runs and forces additional condition false, which in turn nulls the current activities.
	 */
	private WSProgramSelectionProcesAdmissionConfiguration setFieldsToNull(WSProgramSelectionProcesAdmissionConfiguration wsProgramSelectionProcesAdmissionConfiguration) {
		if (wsProgramSelectionProcesAdmissionConfiguration.getWhetherOfferLetterApplicable()
				.equals(Boolean.FALSE)) {
			wsProgramSelectionProcesAdmissionConfiguration.setAdmissionOfferStartDate(null);
			wsProgramSelectionProcesAdmissionConfiguration.setAdmissionOfferEndDate(null);
			wsProgramSelectionProcesAdmissionConfiguration.setMaxDaysToHoldOfferLetter(null);
			wsProgramSelectionProcesAdmissionConfiguration.setOfferLetterAcceptDaysLimit(null);
			wsProgramSelectionProcesAdmissionConfiguration.setOfferLetterIssueProcess(null);
			wsProgramSelectionProcesAdmissionConfiguration.setWhetherProvisionalOfferApplicable(Boolean.FALSE);
			wsProgramSelectionProcesAdmissionConfiguration.setOfferLetterExpiryDate(null);
		}
		// Also reached when the block above has just set the provisional flag to false.
		if (wsProgramSelectionProcesAdmissionConfiguration.getWhetherProvisionalOfferApplicable()
				.equals(Boolean.FALSE)) {
			wsProgramSelectionProcesAdmissionConfiguration.setProAdmissionOfferEndDate(null);
			wsProgramSelectionProcesAdmissionConfiguration.setProAdmissionOfferStartDate(null);
			wsProgramSelectionProcesAdmissionConfiguration.setProOfferLetterAcceptDaysLimit(null);
			wsProgramSelectionProcesAdmissionConfiguration.setMaxDaysToHoldProOfferLetter(null);
			wsProgramSelectionProcesAdmissionConfiguration.setProOfferLetterIssueProcess(null);
			wsProgramSelectionProcesAdmissionConfiguration.setProOfferLetterExpiryDate(null);
			wsProgramSelectionProcesAdmissionConfiguration.setWhetherAdditionalConditionApplicable(Boolean.FALSE);
		}
		// With no additional condition, the current activities become null, so save and update
		// persist none.
		if (wsProgramSelectionProcesAdmissionConfiguration.getWhetherAdditionalConditionApplicable()
				.equals(Boolean.FALSE)) {
			wsProgramSelectionProcesAdmissionConfiguration.setAdmissionConfigurationCurrentActivity(null);
		}

		// A non-null issuance potential overwrites issuance available; a null potential leaves it
		// as sent.
		if (wsProgramSelectionProcesAdmissionConfiguration.getOfferLetterIssuancePotential() != null) {
			wsProgramSelectionProcesAdmissionConfiguration.setOfferLetterIssuanceAvailable(wsProgramSelectionProcesAdmissionConfiguration.getOfferLetterIssuancePotential());
		}
		return wsProgramSelectionProcesAdmissionConfiguration;
	}

	/**
	 * Builds a web object holding only the row id and two id-only references; both the
	 * pre-eligibility and seat configuration references of the row must be non-null.
	 */
	private WsAdmissionSetupPreEligiblity WsAdmissionSetupPreEligiblityDbToUi(AdmissionSetupPreEligiblity admissionSetupPreEligiblity) {
		WsAdmissionSetupPreEligiblity wsAdmissionSetupPreEligiblity = new WsAdmissionSetupPreEligiblity();
		WSNameValue preEligiblityId = new WSNameValue();
		WSNameValue progBatchSeatConfigId = new WSNameValue();
		
		preEligiblityId.setId(admissionSetupPreEligiblity.getPreEligiblityId().getId());
		progBatchSeatConfigId.setId(admissionSetupPreEligiblity.getProgBatchSeatConfigId().getId());
		
		wsAdmissionSetupPreEligiblity.setPreEligiblityId(preEligiblityId);
		wsAdmissionSetupPreEligiblity.setProgBatchSeatConfigId(progBatchSeatConfigId);
		wsAdmissionSetupPreEligiblity.setId(admissionSetupPreEligiblity.getId());
		
		return wsAdmissionSetupPreEligiblity;
	}

	/**
	 * Builds an entity whose seat configuration and pre-eligibility are new objects carrying only
	 * ids; the row's own id is not copied, so the result has none set. Both id holders on the web
	 * object must be non-null.
	 */
	private AdmissionSetupPreEligiblity AdmissionSetupPreEligiblityUiToDb(WsAdmissionSetupPreEligiblity wsAdmissionSetupPreEligiblity) {
		AdmissionSetupPreEligiblity admissionSetupPreEligiblity = new AdmissionSetupPreEligiblity();
		ProgramBatchSeatConfiguration progBatchSeatConfigId = new ProgramBatchSeatConfiguration();
		DropDown preEligiblityId = new DropDown();
		
		progBatchSeatConfigId.setId(wsAdmissionSetupPreEligiblity.getProgBatchSeatConfigId().getId());
		preEligiblityId.setId(wsAdmissionSetupPreEligiblity.getPreEligiblityId().getId());
		
		admissionSetupPreEligiblity.setProgBatchSeatConfigId(progBatchSeatConfigId);
		admissionSetupPreEligiblity.setPreEligiblityId(preEligiblityId);
		
		return admissionSetupPreEligiblity;
	}
}
