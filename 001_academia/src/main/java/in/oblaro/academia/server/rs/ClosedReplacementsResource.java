package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.CloseReplacementSearchCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSApplicationProgramStageDetails;
import in.oblaro.academia.common.wsentity.WSClosedReplacementDetails;
import in.oblaro.academia.server.entity.ClosedReplacements;
import in.oblaro.academia.server.entity.ProgramSelectionProcess;
import in.oblaro.academia.server.entity.ProgramSelectionProcessStage;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.ClosedReplacementsService;
import in.oblaro.academia.server.service.ProgramSelectionProcessService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Class for the ClosedReplacements
 *
 */
@Component
@Path("/closeReplacements")
public class ClosedReplacementsResource {

	@Autowired
	private ClosedReplacementsService closedReplacementsService;

	@Autowired
	private ProgramSelectionProcessService programSelectionProcessService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * <p>
	 * Handle the create closed replacements
	 * </p>
	 * 
	 *
	 * @param programSelectionProcessId
	 *                                  id of the program selection process
	 */
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void closeReplacement(@FormParam("programSelectionProcessId") Long programSelectionProcessId) {

		if (programSelectionProcessId == null)
			throw new AcademiaApplicationException("PROGRAM_SELECTION_PROCESS_ID_NOT_NULL",
					ErrorCodeEnum.VALIDATION_EXCEPTION);

		closedReplacementsService.closeReplacement(programSelectionProcessId);
	}

	/**
	 * <p>
	 * Handle the Start replacements
	 * </p>
	 * 
	 *
	 * @param programSelectionProcessId
	 *                                  id of the program selection process
	 */
	@POST
	@Path("/startReplacement")
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void restartReplacement(@FormParam("programSelectionProcessId") Long programSelectionProcessId) {

		if (programSelectionProcessId == null)
			throw new AcademiaApplicationException("PROGRAM_SELECTION_PROCESS_ID_NOT_NULL",
					ErrorCodeEnum.VALIDATION_EXCEPTION);

		ProgramSelectionProcess processes = programSelectionProcessService
				.findProgramSelectionProcessById(programSelectionProcessId);

		if (checkWhetherElligibleToRestartReplacement(processes)) {
			closedReplacementsService.restartReplacement(processes);
		} else {
			throw new AcademiaApplicationException("REPLACEMENT_NOT_ALLOWED", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}

	}

	/**
	 * @param programSelectionProcess
	 *                                ProgramSelectionProcess
	 */
	public boolean checkWhetherElligibleToRestartReplacement(ProgramSelectionProcess programSelectionProcess) {
		if (!programSelectionProcess.getWhetherAdmissionOpen())
			return false;

		if (!programSelectionProcess.getWhetherSelectionInBatches())
			return false;

		return true;
	}

	/**
	 * closeReplacementSearchCriteria
	 * 
	 * @param closeReplacementCriteria
	 * @return List<WSClosedReplacementDetails>
	 *
	 */
	@POST
	@Path("/findReplacementsToClosed")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSClosedReplacementDetails> findReplacementstoClosed(CloseReplacementSearchCriteria closeReplacementCriteria) {
		//accessible academy location and programs are fetched for the current logged in user and setted them to closeReplacementCriteria
		List<Long> accessibleAcademyLocation=academiaHelper.getUserAcademyLocationIds();
		List<Long> accessiblePrograms=academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(accessibleAcademyLocation);
		closeReplacementCriteria.setAccessiblePrograms(accessiblePrograms);
		closeReplacementCriteria.setAccessibleAcademyLocatoin(accessibleAcademyLocation);
		//programSelectionProcesses is fetched from the service
		List<ProgramSelectionProcess> programSelectionProcesses = programSelectionProcessService.findReplacementsToClosed(closeReplacementCriteria);
		List<WSClosedReplacementDetails> closedReplacementDetails=new ArrayList<>(programSelectionProcesses.size());
		// programSelectionProcesses is used to extract the data
		for (ProgramSelectionProcess programSelectionProcess : programSelectionProcesses) {
		    WSClosedReplacementDetails replacementDetails = new WSClosedReplacementDetails();
		    List<ProgramSelectionProcessStage> programSelectionProcessStages=new ArrayList<>(programSelectionProcess.getProgramSelectionProcessStages());
			replacementDetails.setStartDate(programSelectionProcessStages.get(0).getStartDate());
			//programSelectionProcessStages is used to extract the data
			for (ProgramSelectionProcessStage programSelectionProcessStage : programSelectionProcessStages) {
				  WSApplicationProgramStageDetails applicationProgramStageDetails=new WSApplicationProgramStageDetails();
				  applicationProgramStageDetails.setStageName(programSelectionProcessStage.getSelectionProcessStage().getSelectionStage().getStageName());
				  applicationProgramStageDetails.setStageStatus(programSelectionProcessStage.getCurrentStatus().getCodeValue());
				  if(programSelectionProcessStage.getEndDate()!=null) {
					  applicationProgramStageDetails.setEndDate(programSelectionProcessStage.getEndDate());
				  }
				  if(programSelectionProcessStage.getStartDate()!=null) {
					  applicationProgramStageDetails.setStartDate(programSelectionProcessStage.getStartDate());
				  }
				 replacementDetails.getProgramStageDetails().add(applicationProgramStageDetails);
				 // if there is a final stage the setting its ENddate as the endDate of the Replacement
				 if(programSelectionProcessStage.getWhetherFinalStage()) {
					 replacementDetails.setEndDate(programSelectionProcessStage.getEndDate());
				 }
			}
			//the details of programSelectionProcess is setted to the replacementDetails
			mapper.map(programSelectionProcess, replacementDetails);
			// the replacementDetails is  added to the closedReplacementDetails
			closedReplacementDetails.add(replacementDetails);
			}
		// returned the closedReplacementDetails
		 return closedReplacementDetails;
		}

	/**
	 * <p>
	 * Handle the find closedReplacements
	 * </p>
	 * 
	 *
	 * @param closeReplacementSearchCriteria
	 *                                       CloseReplacementSearchCriteria
	 * @return GridData<WSClosedReplacementDetails>
	 */
	@POST
	@Path("/findClosedReplacements")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSClosedReplacementDetails> findClosedReplacement(
			CloseReplacementSearchCriteria closeReplacementSearchCriteria) {
		//accessible academy location and programs are fetched for the current logged in user and setted them to closeReplacementSearchCriteria
		List<Long> accessibleAcademyLocation=academiaHelper.getUserAcademyLocationIds();
		List<Long> accessiblePrograms=academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(accessibleAcademyLocation);
		closeReplacementSearchCriteria.setAccessiblePrograms(accessiblePrograms);
		closeReplacementSearchCriteria.setAccessibleAcademyLocatoin(accessibleAcademyLocation);
		// closedReplacements is fetched from the service
		List<ClosedReplacements> closedReplacements = closedReplacementsService
				.findClosedReplacement(closeReplacementSearchCriteria);
		List<WSClosedReplacementDetails> closedReplacementDetails=new ArrayList<>(closedReplacements.size());
		// mapped the closedReplacements to the closedReplacementDetails
		for (ClosedReplacements closedReplacement : closedReplacements) {
		   closedReplacementDetails.add(mapper.map(closedReplacement,WSClosedReplacementDetails.class));
		}
		// count of all ClosedReplacements is fetched from the service
		Long count = closedReplacementsService.findTotalClosedReplacementCount();
		Integer limit=closeReplacementSearchCriteria.getLimit();
		 // returned by a gridData
		 return   new GridData<WSClosedReplacementDetails>(closeReplacementSearchCriteria.getPage(), count, closedReplacementDetails, limit);
		 
	}

}
