/*
 * Returns the conditional marks for an application program stage, and builds them on the first
 * request. When stored marks exist for the stage they are mapped and returned as they are.
 * Otherwise the selection process stage's conditional marks are passed through
 * StageConditionalMarkRule for the applicant, converted to application-stage marks, and saved with
 * createAll. Those saved marks are then returned, so later calls read stored rows. The applicant
 * id and selection process stage id are only required on that first, building call.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.wsentity.WSApplicationStageConditionalMarks;
import in.oblaro.academia.server.entity.ApplicationProgramStage;
import in.oblaro.academia.server.entity.ApplicationStageConditionalMark;
import in.oblaro.academia.server.entity.SelectionStageConditionalMark;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.rules.StageConditionalMarkRule;
import in.oblaro.academia.server.service.ApplicationStageConditionalMarkService;
import in.oblaro.academia.server.service.SelectionStageConditionalMarkService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/applicationStageConditionalMark")
public class ApplicationStageConditionalMarkResource {
	
	@Autowired
	private ApplicationStageConditionalMarkService applicationStageConditionalMarksService;
	
	@Autowired
	private SelectionStageConditionalMarkService selectionStageConditionalMarkService;
	
	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private StageConditionalMarkRule stageConditionalMarkRule;
	
	@GET
	@Path("/findAllByApplicationProgramStageId")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSApplicationStageConditionalMarks> findAllByApplicationProgramStageId(@QueryParam(value = "applicantId") Long applicantId,
			@QueryParam(value = "applicationProgramStageId") Long applicationProgramStageId,
					@QueryParam(value = "selectionProcessStageId") Long selectionProcessStageId) {
		
		// The stage id is checked first because both the lookup and any newly built marks depend
		// on it.
		if(applicationProgramStageId==null) {
			
			throw new AcademiaApplicationException("APPLICATION_PROGRAM_STAGE_ID_NULL", ErrorCodeEnum.INSUFFICIENT_PARAMETERS);
		}
		
		List<ApplicationStageConditionalMark> applicationStageConditionalMarks = 
				applicationStageConditionalMarksService.findAllByApplicationProgramStageId(applicationProgramStageId);
		// An empty result is what triggers derivation. If the rule leaves no applicable marks,
		// nothing is added, and the next call takes this branch again.
		if(applicationStageConditionalMarks.size()<1) {
			
			// These two ids are checked only here, so a caller reading marks that already exist
			// may leave them out.
			if(applicantId==null) {
				throw new AcademiaApplicationException("APPLICANT_ID_NOT_NULL", ErrorCodeEnum.INSUFFICIENT_PARAMETERS);
			}
			
			if(selectionProcessStageId==null) {
				
				throw new AcademiaApplicationException("SELECTION_PROCESS_STAGE_ID_NOT_NULL", ErrorCodeEnum.INSUFFICIENT_PARAMETERS);
			}
			
			List<SelectionStageConditionalMark> applicableSlctnStageCndtnlMarks = null;
			
			List<SelectionStageConditionalMark> selectionStageConditionalMarks = 
					selectionStageConditionalMarkService.findBySelectionProcessStageId(selectionProcessStageId);
			// The rule narrows the selection stage's marks to those that apply to this applicant.
			// Only the marks it returns are converted and stored.
			applicableSlctnStageCndtnlMarks = stageConditionalMarkRule.evaluateRule(applicantId, selectionStageConditionalMarks);
			
			applicationStageConditionalMarks = convertSelectionStageCndtnlMarkToApplctnStageCndtnMark(applicationProgramStageId, applicableSlctnStageCndtnlMarks);
			applicationStageConditionalMarksService.createAll(applicationStageConditionalMarks);
		}
		
		// Sized to the entity list, since exactly one web object is produced per mark.
		List<WSApplicationStageConditionalMarks> wsApplicationStageConditionalMarks = new ArrayList<>(applicationStageConditionalMarks.size());
		
		for (ApplicationStageConditionalMark applicationStageConditionalMark : applicationStageConditionalMarks) {
			
			WSApplicationStageConditionalMarks wsApplicationStageConditionalMark
						= mapper.map(applicationStageConditionalMark, WSApplicationStageConditionalMarks.class);
			
			wsApplicationStageConditionalMarks.add(wsApplicationStageConditionalMark);
		}
		
		return wsApplicationStageConditionalMarks;
	}
	
	/**
	 * Builds one unsaved ApplicationStageConditionalMark per selection mark. Every result points
	 * at the same ApplicationProgramStage stub, which carries only the id. Marks obtained start as
	 * the selection mark's marks: with three applicable marks worth 5, 10 and 20, you get three
	 * entities for the stage holding 5, 10 and 20.
	 */
	private List<ApplicationStageConditionalMark> convertSelectionStageCndtnlMarkToApplctnStageCndtnMark(
			Long applicationProgramStageId, List<SelectionStageConditionalMark> selectionStageConditionalMarks) {
		
		List<ApplicationStageConditionalMark> applicationStageConditionalMarks = new ArrayList<>();
		
		ApplicationProgramStage applicationProgramStage = new ApplicationProgramStage();
		applicationProgramStage.setId(applicationProgramStageId);
		
		for (SelectionStageConditionalMark selectionStageConditionalMark : selectionStageConditionalMarks) {
			
			ApplicationStageConditionalMark applicationStageConditionalMark = new ApplicationStageConditionalMark();
			applicationStageConditionalMark.setApplicationProgramStage(applicationProgramStage);
			applicationStageConditionalMark.setSelectionStageConditionalMark(selectionStageConditionalMark);
			applicationStageConditionalMark.setMarksObtained(selectionStageConditionalMark.getMarks());
			applicationStageConditionalMarks.add(applicationStageConditionalMark);
		}
		
		return applicationStageConditionalMarks;
	}

}
