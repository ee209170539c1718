/*
 * Exposes JAX-RS endpoints under /programSelectionProcessStage for the stages of a program
 * selection process, and each endpoint requires the COREERP authority. Requests arrive as WS
 * objects, Dozer maps them onto entities, ProgramSelectionProcessStageService and related services
 * do the work, and the results are mapped back for the response. Beyond plain lookups, the class
 * does three things: it rejects overlapping stage dates on update, it blocks stage closure on
 * active replacements, quota violations or a closed offer window, and it ranks applicants by
 * sorting them and handing general and quota ranks to ProgramStageRankCalculator. Several list
 * endpoints add a batch-slot label to stage names when the process runs in more than one batch.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.ApplicationProgramStageStatusEnum;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.SelectionStageStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSApplicantProgramStage;
import in.oblaro.academia.common.wsentity.WSBasicSelectionProcessStage;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProgramSelectionProcessStage;
import in.oblaro.academia.common.wsentity.WSProgramSelectionProcessStageLog;
import in.oblaro.academia.common.wsentity.WSProgramSelectionProcessStageTree;
import in.oblaro.academia.common.wsentity.WSSelectionStageDocument;
import in.oblaro.academia.common.wsentity.WSSelectionStageEvalParamWeightage;
import in.oblaro.academia.server.entity.ApplicationProgramStage;
import in.oblaro.academia.server.entity.FeePlanAcademyLocation;
import in.oblaro.academia.server.entity.FeePlanRule;
import in.oblaro.academia.server.entity.FeePlanRuleStage;
import in.oblaro.academia.server.entity.ProgramSelectionProcesAdmissionConfiguration;
import in.oblaro.academia.server.entity.ProgramSelectionProcesStageQuota;
import in.oblaro.academia.server.entity.ProgramSelectionProcess;
import in.oblaro.academia.server.entity.ProgramSelectionProcessStage;
import in.oblaro.academia.server.entity.ProgramSelectionProcessStageLog;
import in.oblaro.academia.server.entity.ProgramSelectionStageStatistic;
import in.oblaro.academia.server.entity.Quota;
import in.oblaro.academia.server.entity.SelectionProcessStageEvaluationParam;
import in.oblaro.academia.server.entity.SelectionStage;
import in.oblaro.academia.server.entity.SelectionStageDocument;
import in.oblaro.academia.server.entity.SelectionStageEvalParamWeightage;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.ProgramStageRankCalculator;
import in.oblaro.academia.server.helper.ProgramStageStatisticCalculator;
import in.oblaro.academia.server.model.ApplicantProgramStageModel;
import in.oblaro.academia.server.schedular.CloseSelectionStageJob;
import in.oblaro.academia.server.schedular.StageClosureListJob;
import in.oblaro.academia.server.service.ApplicationProgramStageService;
import in.oblaro.academia.server.service.DroolBatchMappingService;
import in.oblaro.academia.server.service.FeePlanRuleStageService;
import in.oblaro.academia.server.service.ProgramSelectionProcesAdmissionConfigurationService;
import in.oblaro.academia.server.service.ProgramSelectionProcesStageQuotaService;
import in.oblaro.academia.server.service.ProgramSelectionProcessService;
import in.oblaro.academia.server.service.ProgramSelectionProcessStageService;
import in.oblaro.academia.server.service.ReplacementListService;
import in.oblaro.academia.server.service.SelectionProcessStageEvaluationParamService;
import in.oblaro.academia.server.service.SelectionStageEvalParamWeightageService;
import in.oblaro.academia.server.util.ApplicationStageComparator;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Spring bean and JAX-RS resource at once, so the collaborators below are injected before any
 * request is served. The class keeps no per-request state, and each endpoint reads or writes only
 * through these services.
 */
@Component
@Path("/programSelectionProcessStage")
public class ProgramSelectionProcessStageResource {
	
	@Autowired
	private ProgramSelectionProcesStageQuotaService programSelectionProcesStageQuotaService;

	@Autowired
	private SelectionProcessStageEvaluationParamService selectionProcessStageEvaluationParamService;
	
	@Autowired
	private ProgramSelectionProcessStageService programSelectionProcessStageService;

	@Autowired
	private ApplicationProgramStageService applicationProgramStageService;

	@Autowired
	private SelectionStageEvalParamWeightageService selectionStageEvalParamWeightageService;
	
	/**
	 * Dozer mapper shared by every endpoint. It either creates new target objects or, in update
	 * and updateAll, copies a WS object onto an existing entity, overwriting that entity's mapped
	 * fields.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	
	/**
	 * Used only by closeStage, and only when the process selects in batches, to move applicants on
	 * from the stage being closed.
	 */
	@Autowired
	private CloseSelectionStageJob closeSelectionStageJob;

	@Autowired
	private StageClosureListJob stageClosureListJob;

	/**
	 * Produces per-quota statistics that checkVoilation scans for a non-zero violation count.
	 */
	@Autowired
	private ProgramStageStatisticCalculator programStageStatisticCalculator;

	@Autowired
	private ProgramStageRankCalculator programStageRankCalculator;

	/**
	 * Queried by closeStage first. Any positive count of active replacements for the stage stops
	 * the closure before anything else runs.
	 */
	@Autowired 
	private ReplacementListService replacementListService;

	@Autowired
	private FeePlanRuleStageService feePlanRuleStageService;
	

    
    /**
     * Error key shared by findPickListItems, findSeatTypeByCriteria and findStageFeeStatistics.
     * The last of these raises it when the stage id is missing, not the process id.
     */
    private static final String PROGRAM_SELECTION_PROCESS_ID_NOT_NULL="PROGRAM_SELECTION_PROCESS_ID_NOT_NULL";
    
    @Autowired
	ProgramSelectionProcesAdmissionConfigurationService programSelectionProcesAdmissionConfigurationService;
    
    @Autowired ProgramSelectionProcessService programSelectionProcessService;

    @Autowired
	private DroolBatchMappingService droolBatchMappingService;
    
    /**
     * The returned stage is the stored state mapped back to WS form, not the request body. The
     * reload relies on create having set the entity's id.
     */
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public WSProgramSelectionProcessStage save(WSProgramSelectionProcessStage wsProgramSelectionProcessStage){
    	// After creation, the stage is reloaded by the id of the created entity, with no batch
    	// slot filter.
    	ProgramSelectionProcessStage programSelectionStage = mapper.map(wsProgramSelectionProcessStage, ProgramSelectionProcessStage.class);
		programSelectionProcessStageService.create(programSelectionStage);
		programSelectionStage = programSelectionProcessStageService.findByProgramSelectionProcessStageId(programSelectionStage.getId(),null);
		return  mapper.map(programSelectionStage, WSProgramSelectionProcessStage.class);
    }
    
    /**
     * Maps every element one to one and saves the whole list in a single service call. An empty
     * list reaches saveAll unchanged.
     */
    @POST
    @Path("/saveAll")
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public void saveAll(List<WSProgramSelectionProcessStage> wsProgramSelectionProcessStages){
    	List<ProgramSelectionProcessStage> programSelectionProcessStages = new ArrayList<>(wsProgramSelectionProcessStages.size());
		for(WSProgramSelectionProcessStage wsProgramSelectionProcessStage:wsProgramSelectionProcessStages){
			programSelectionProcessStages.add(mapper.map(wsProgramSelectionProcessStage, ProgramSelectionProcessStage.class));
		}
		programSelectionProcessStageService.saveAll(programSelectionProcessStages);
    }
    
    /**
     * Applies one WS stage to several processes at once. multipleIds lists the process ids. For
     * each one, the matching stage (same selection process stage and batch slot) is found or
     * created, checked for date overlap and overwritten from the request. All of them are saved
     * together, and the stage with the request's own id is then reloaded for the response.
     */
    @PUT
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public WSProgramSelectionProcessStage  update(WSProgramSelectionProcessStage wsProgramSelectionProcessStage){
		WSProgramSelectionProcessStage wsSelectionProcessStage =null;
			List<Long>  programSelectionProcessIds=new ArrayList<>();
              // When multipleIds is null or empty, the loop below runs zero times and updateAll
              // receives an empty list. The reload by the request id still happens afterwards.
              if (wsProgramSelectionProcessStage.getMultipleIds()!=null&&!wsProgramSelectionProcessStage.getMultipleIds().isEmpty()) {
            	  programSelectionProcessIds =Arrays.asList(DAOUtil.toLongArray(wsProgramSelectionProcessStage.getMultipleIds()));
  			 }
			
				List<ProgramSelectionProcessStage> programSelectionProcessStageList = new ArrayList<>();
			for (Long programSelectionProcessId : programSelectionProcessIds) {
				// Passes the request's start and end dates, its own id and its selection process
				// stage id to the service, which returns the stages of this process that clash
				// with that window.
				List<ProgramSelectionProcessStage> stageList=programSelectionProcessStageService.getSelectionProcessStageBetweenDate(programSelectionProcessId, 
										wsProgramSelectionProcessStage.getStartDate(), wsProgramSelectionProcessStage.getEndDate(),wsProgramSelectionProcessStage.getId(),wsProgramSelectionProcessStage.getSelectionProcessStage().getId());
				 // An overlap is rejected only when the process has more than one batch; a
				 // single-batch process accepts overlapping stages. The batch count is read from
				 // the first clashing stage's process.
				 if(!stageList.isEmpty()&&stageList.get(0).getProgramSelectionProcess().getNumberOfBatch()>1){
					    	throw new AcademiaApplicationException("DATE_OVERLAPPED",ErrorCodeEnum.VALIDATION_EXCEPTION);
					    }
				// Looks up the existing stage for this process, selection process stage and the
				// request's batch slot. A missing one becomes a fresh entity, so this loop both
				// updates and inserts.
				ProgramSelectionProcessStage programSelectionProcessStage =programSelectionProcessStageService.findByProgramSelectionProcessStageByProcessAndSlotId(wsProgramSelectionProcessStage.getSelectionProcessStage().getId(), programSelectionProcessId, wsProgramSelectionProcessStage.getBatchSlot());
				if(programSelectionProcessStage == null){
					programSelectionProcessStage = new ProgramSelectionProcessStage();
				}
				// Sets null fee-plan flags to false before mapping. When the applicable flag is
				// null, both flags become false; otherwise only a null bypass flag is set to
				// false, and a non-null one is kept.
				if(wsProgramSelectionProcessStage !=null && wsProgramSelectionProcessStage.getWhetherFeePlanApplicable() == null)
				{
					wsProgramSelectionProcessStage.setWhetherFeePlanApplicable(false);
					wsProgramSelectionProcessStage.setWhetherFeePlanByPass(false);
				}
				else if (wsProgramSelectionProcessStage !=null && wsProgramSelectionProcessStage.getWhetherFeePlanByPass() == null) {
					wsProgramSelectionProcessStage.setWhetherFeePlanByPass(false);
				}
				// Writes the current process id onto the shared request object so the mapping
				// links the entity to this process. The same request object is rewritten on every
				// iteration.
				wsProgramSelectionProcessStage.setProgramSelectionProcessId(programSelectionProcessId);
				// The entity's own batch slot and id are saved before mapping and restored after
				// it. Mapping the request would otherwise overwrite them with the request's
				// values, giving every process the request's id and slot instead of its own
				// stage's. For a newly created entity both saved values are null, so it keeps a
				// null id.
				Integer batchSlot = programSelectionProcessStage.getBatchSlot();
				Long programStageId = programSelectionProcessStage.getId();
				mapper.map(wsProgramSelectionProcessStage, programSelectionProcessStage);
				programSelectionProcessStage.setBatchSlot(batchSlot);
				programSelectionProcessStage.setId(programStageId);
				programSelectionProcessStageList.add(programSelectionProcessStage);
			}
			// Everything is persisted in one call after the loop. A DATE_OVERLAPPED failure for
			// any process is therefore thrown before this method writes anything.
			programSelectionProcessStageService.updateAll(programSelectionProcessStageList);
		     // The response is the stage whose id came in the request, reloaded with no batch-slot
		     // filter. Its process's batch settings are then copied onto the nested selection
		     // process stage of the response.
		     ProgramSelectionProcessStage programSelectionProcessStage = programSelectionProcessStageService.findByProgramSelectionProcessStageId(wsProgramSelectionProcessStage.getId(),null);
		     wsSelectionProcessStage=mapper.map(programSelectionProcessStage, WSProgramSelectionProcessStage.class);
			// The nested WS stage is written to only when the entity has a selection process
			// stage.
			if(programSelectionProcessStage.getSelectionProcessStage()!=null) {
				wsSelectionProcessStage.getSelectionProcessStage().setWhetherSelectionInBatches(programSelectionProcessStage.getProgramSelectionProcess().getWhetherSelectionInBatches());
				wsSelectionProcessStage.getSelectionProcessStage().setNumberOfBatch(programSelectionProcessStage.getProgramSelectionProcess().getNumberOfBatch());
			}
	
		return wsSelectionProcessStage;
	}
    
    @PUT
    @Path("/updateAll")
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public void updateAll(List<WSProgramSelectionProcessStage> wsProgramSelectionProcessStages){
    	List<ProgramSelectionProcessStage> programSelectionProcessStages = new ArrayList<>(wsProgramSelectionProcessStages.size());
    	for(WSProgramSelectionProcessStage wsProgramSelectionStage:wsProgramSelectionProcessStages){
    		ProgramSelectionProcessStage programSelectionProcessStage = programSelectionProcessStageService.findByProgramSelectionProcessStageId(wsProgramSelectionStage.getId(),null);
    		if(programSelectionProcessStage == null){
    			programSelectionProcessStage = new ProgramSelectionProcessStage();
    		}
    		mapper.map(wsProgramSelectionStage, programSelectionProcessStage);
    		programSelectionProcessStages.add(programSelectionProcessStage);
    	}
    	programSelectionProcessStageService.updateAll(programSelectionProcessStages);
    }
  
    
    @GET
    @Path("/findByProgramSelectionProcessId")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSProgramSelectionProcessStageTree> findByProgramSelectionProcessId(@QueryParam("programSelectionProcess") Long programSelectionProcessId){
    	List<ProgramSelectionProcessStage> programSelectionProcessStages = programSelectionProcessStageService.findByProgramSelectionProcessId(programSelectionProcessId,true,null);
    	List<WSProgramSelectionProcessStageTree> wsProgramSelectionProcessStages = new ArrayList<>(programSelectionProcessStages.size());
    	for(ProgramSelectionProcessStage programSelectionProcessStage:programSelectionProcessStages){
    		WSProgramSelectionProcessStageTree processStageTreeData=mapper.map(programSelectionProcessStage, WSProgramSelectionProcessStageTree.class);
    		processStageTreeData.setChildren(getevalParamWeightages(programSelectionProcessStage));
    		processStageTreeData.setLeaf(false);  		
    		wsProgramSelectionProcessStages.add(processStageTreeData);
    	}
    	return wsProgramSelectionProcessStages;
    }

    @GET
    @Path("/findByMulProgramSelectionProcessId")
	@Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
    public List<Long> findByMultpleProgramSelectionProcessId(@QueryParam("programSelectionProcessIds") List<Long> programSelectionProcessId, @QueryParam("selectionProcessStageId") Long selectionProcessStageId){
    	List<Long> progSelectionProcessStageIds= new ArrayList<>();
    	List<ProgramSelectionProcessStage> programSelectionProcessStages = programSelectionProcessStageService.findByMulProgramSelectionProcessId(programSelectionProcessId , selectionProcessStageId);
    	for (ProgramSelectionProcessStage programSelectionProcessStage : programSelectionProcessStages) {
			progSelectionProcessStageIds.add(programSelectionProcessStage.getId());
		}
    	return progSelectionProcessStageIds;
    }
    
	/**
	 * Builds child nodes only from the first evaluation parameter the set's iterator yields; any
	 * other parameters are ignored, and which one comes first depends on the set's iteration
	 * order. Each null or empty step along the path ends in an empty set rather than null, so the
	 * caller can always use the result as children. The nodes are collected in a HashSet, so their
	 * order follows hashing, not the source set.
	 */
	private Set<WSProgramSelectionProcessStageTree> getevalParamWeightages(ProgramSelectionProcessStage programSelectionProcessStage) {

		if (programSelectionProcessStage.getSelectionProcessStage()!=null&&programSelectionProcessStage.getSelectionProcessStage().getSelectionProcessStageEvaluationParams()!=null) {
			Set<SelectionProcessStageEvaluationParam> selectionProcessStageEvaluationParams = programSelectionProcessStage.getSelectionProcessStage().getSelectionProcessStageEvaluationParams();
			if (selectionProcessStageEvaluationParams.size() > 0) {
				SelectionProcessStageEvaluationParam stageEvaluationParam = selectionProcessStageEvaluationParams
						.iterator().next();
				if (stageEvaluationParam != null && stageEvaluationParam.getSelectionStageEvalParamWeightages() != null) {
					Set<SelectionStageEvalParamWeightage> selectionStageEvalParamWeightages = stageEvaluationParam
							.getSelectionStageEvalParamWeightages();
					Set<WSProgramSelectionProcessStageTree> wsSelectionStageEvalParamWeightages = new HashSet<>();
					for (SelectionStageEvalParamWeightage selectionStageEvalParamWeightage : selectionStageEvalParamWeightages) {
						wsSelectionStageEvalParamWeightages.add(mapper.map(selectionStageEvalParamWeightage,
								WSProgramSelectionProcessStageTree.class));
					}
					return wsSelectionStageEvalParamWeightages;

				}
			}
		}
		return new HashSet<>();
	}
    
    @GET
    @Path("/findEvalParams")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSSelectionStageEvalParamWeightage> findEvalParam(@QueryParam("selectionProcessStageId") Long programSelectionProcessStageId){
    	ProgramSelectionProcessStage programSelectionProcessStage = programSelectionProcessStageService.findById(programSelectionProcessStageId);
    	List<SelectionStageEvalParamWeightage> selectionStageEvalParamWeightages = selectionStageEvalParamWeightageService.findbySelectionProcessStageId(programSelectionProcessStage.getSelectionProcessStage().getId());
    	List<WSSelectionStageEvalParamWeightage> wsSelectionStageEvalParamWeightages = new ArrayList<>(selectionStageEvalParamWeightages.size());
    	for(SelectionStageEvalParamWeightage selectionStageEvalParamWeightage:selectionStageEvalParamWeightages){
    		wsSelectionStageEvalParamWeightages.add(mapper.map(selectionStageEvalParamWeightage, WSSelectionStageEvalParamWeightage.class));
    	}
    	return wsSelectionStageEvalParamWeightages;
    }
    
    
    @GET
	@Path("/{id}")
	@Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
	public WSProgramSelectionProcessStage findById(@PathParam ("id") Long id){
    	ProgramSelectionProcessStage programSelectionStage = programSelectionProcessStageService.findByProgramSelectionProcessStageId(id,null);
		WSProgramSelectionProcessStage wsProgramSelectionProcessStage= mapper.map(programSelectionStage, WSProgramSelectionProcessStage.class);
		if (programSelectionStage!=null) {
			WSBasicSelectionProcessStage selectionProcessStage=wsProgramSelectionProcessStage.getSelectionProcessStage();
			if (programSelectionStage.getSelectionProcessStage()!=null) {
				SelectionProcessStageEvaluationParam evaluationParam = selectionProcessStageEvaluationParamService.findBySelectionProcessStageId(programSelectionStage.getSelectionProcessStage().getId());
				// The code starts as MANUAL and becomes AUTOMATIC only when an evaluation
				// parameter exists and its whetherAutomatic is true; a null flag counts as manual.
				// The evaluation type is copied only when a parameter exists.
				selectionProcessStage.setCode("MANUAL");
				if (evaluationParam!=null) {	
					if (evaluationParam.getWhetherAutomatic() != null && evaluationParam.getWhetherAutomatic()) {
						selectionProcessStage.setCode("AUTOMATIC");
					}
					selectionProcessStage.setEvaluationType(evaluationParam.getEvaluationType());
				}
				wsProgramSelectionProcessStage.setSelectionProcessStage(selectionProcessStage);
			}
						
			// Copies the process's batch count and in-batches flag onto the nested WS stage, so
			// the client can tell whether batch slots apply.
			if (programSelectionStage.getProgramSelectionProcess()!=null) {
				selectionProcessStage.setNumberOfBatch(programSelectionStage.getProgramSelectionProcess().getNumberOfBatch());
				selectionProcessStage.setWhetherSelectionInBatches(programSelectionStage.getProgramSelectionProcess().getWhetherSelectionInBatches());
			}

			// The flag is true only when a fee plan is attached and its status code name equals
			// ACTIVE exactly. A stage without a fee plan gets false.
			if (programSelectionStage.getFeePlan() != null && programSelectionStage.getFeePlan().getFeePlanStatus().getCodeName().equals("ACTIVE"))
				wsProgramSelectionProcessStage.setWhetherFeePlanActive(true);
			else
				wsProgramSelectionProcessStage.setWhetherFeePlanActive(false);
		}
    	return wsProgramSelectionProcessStage;
    }
    
  @GET
  @Path("/{selectionProcessStageId}/findStageDocuments")
  @Produces(MediaType.APPLICATION_JSON)
  @PreAuthorize("hasAuthority('COREERP')")
 public List<WSSelectionStageDocument> findStageDocuments(@PathParam("selectionProcessStageId") Long selectionProcessStageId){
    	List<SelectionStageDocument> selectionStageDocuments = programSelectionProcessStageService.findStageDocuments(selectionProcessStageId); 
    	List<WSSelectionStageDocument> wsSelectionStageDocuments = new ArrayList<>(selectionStageDocuments.size());
    	for(SelectionStageDocument selectionStageDocument:selectionStageDocuments){
    		wsSelectionStageDocuments.add(mapper.map(selectionStageDocument, WSSelectionStageDocument.class));
    	}
    	return wsSelectionStageDocuments;
    }

	/**
	 * Lists a process's stages as name-value pairs for a pick list, optionally narrowed by batch
	 * slot. The false flag is passed to the service unchanged.
	 */
	@GET
	@Path("/pickListItemByCriteria")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findPickListItems(@QueryParam("programSelectionProcessId") Long programSelectionProcessId,
			@QueryParam("batchSlot") Integer batchSlot) {
		// A null process id is rejected up front with INSUFFICIENT_PARAMETERS. A null batch slot
		// is passed through to the service.
		if (programSelectionProcessId == null) {
			throw new AcademiaApplicationException(PROGRAM_SELECTION_PROCESS_ID_NOT_NULL,
					ErrorCodeEnum.INSUFFICIENT_PARAMETERS);
		}

		List<ProgramSelectionProcessStage> programSelectionProcessStages = programSelectionProcessStageService
				.findByProgramSelectionProcessId(programSelectionProcessId, false, batchSlot);
		List<WSNameValue> wsNameValues = new ArrayList<>(programSelectionProcessStages.size());
		// The batch count is read once from the first stage's process and applied to every stage.
		// With a count of 1 or null, the names are left as mapped.
		if (programSelectionProcessStages != null && programSelectionProcessStages.size() > 0) {
			Integer numberOfSlot = programSelectionProcessStages.get(0).getProgramSelectionProcess().getNumberOfBatch();
			for (ProgramSelectionProcessStage programSelectionProcessStage : programSelectionProcessStages) {
				// In a multi-batch process, the value gets a slot suffix: slot 1 adds "-May
				// Round", slot 2 adds "-July Round", and any other slot adds its number. For
				// example, a stage named Interview in slot 3 is shown as Interview-3. The slot is
				// unboxed for the comparison, so it must be non-null here.
				if (numberOfSlot != null && numberOfSlot > 1) {
					WSNameValue wsStageName = mapper.map(programSelectionProcessStage, WSNameValue.class);
					if (programSelectionProcessStage.getBatchSlot() == 1)
						wsStageName.setValue(wsStageName.getValue() + "-May Round");
					else if (programSelectionProcessStage.getBatchSlot() == 2)
						wsStageName.setValue(wsStageName.getValue() + "-July Round");
					else
						wsStageName.setValue(wsStageName.getValue() + "-" + programSelectionProcessStage.getBatchSlot());

					wsNameValues.add(wsStageName);
				} else {
					wsNameValues.add(mapper.map(programSelectionProcessStage, WSNameValue.class));
				}

			}
		}
		return wsNameValues;
	}

    @GET
    @Path("/findAllStatusNames")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllStatus() {
		List<ProgramSelectionProcessStage> statusNames = programSelectionProcessStageService.findAllStatus();
		List<WSNameValue> wsNameValues = new ArrayList<>();
		for (ProgramSelectionProcessStage programSelectionProcessStage : statusNames) {
			WSNameValue nameValue = mapper.map(programSelectionProcessStage, WSNameValue.class);
			wsNameValues.add(nameValue);
		}
		return wsNameValues;
	}

    @POST
    @Path("/closeStage")
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public void closeStage(WSProgramSelectionProcessStageLog wsProgramSelectionStageLog) {
		
    	Long pspProcessStageId = wsProgramSelectionStageLog.getProgramSelectionProcessStageId();
		if (replacementListService.findCountOfActiveReplacementsByPrgmSlctnPrcsStageId(pspProcessStageId) > 0) {
			throw new AcademiaApplicationException("stage_cannot_be_closed_active_replacement_present",
					ErrorCodeEnum.GENERIC_ERROR);
		}
		ProgramSelectionProcessStageLog programSelectionProcessStageLog = mapper.map(wsProgramSelectionStageLog, ProgramSelectionProcessStageLog.class);
		// The stage is loaded by the log's stage id so that its process settings drive the checks.
		// The mapped log is kept to record the status change at the end.
		ProgramSelectionProcessStage pspStage = programSelectionProcessStageService.findByProgramSelectionProcessStageId(pspProcessStageId, null);
		if (Boolean.TRUE.equals(pspStage.getProgramSelectionProcess().getWhetherSelectionInBatches())) {
			checkVoilation(pspProcessStageId);
			ProgramSelectionProcess programSelectionProcess = pspStage.getProgramSelectionProcess();
			// The admission configuration is reached in two hops: the process's batch seat
			// configuration id finds a program selection process, and that process's id then finds
			// the configuration.
			ProgramSelectionProcesAdmissionConfiguration admissionConfiguration = programSelectionProcesAdmissionConfigurationService.findByProgramSelectionProcessId(
					programSelectionProcessService.findByProgramBatchSeatConfiguration(
							pspStage.getProgramSelectionProcess().getProgramBatchSeatConfiguration().getId())
							.getId());
			// When offer letters apply and a provisional offer also applies, today must fall
			// within the provisional offer start and end dates. When offer letters apply but no
			// provisional offer does, the process's admission offer status must be true. When
			// offer letters do not apply, neither check runs.
			if ((pspStage.getProgramSelectionProcess()!=null) && (Boolean.TRUE.equals(admissionConfiguration.getWhetherofferLetterApplicable()))) {
					if ((pspStage.getProgramSelectionProcess()!=null) && (Boolean.TRUE.equals(admissionConfiguration.getWhetherProvisionalOfferApplicable()))) {
						// Dates are compared as yyyy/MM/dd strings. Zero-padded year, month and
						// day make string order match calendar order, and dropping the time lets
						// both the start day and the end day count as open all day.
						DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
						String currentDate = dateFormat.format(new Date());
						Date startDate = admissionConfiguration.getProAdmissionOfferStartDate();
						Date endDate = admissionConfiguration.getProAdmissionOfferEndDate();
						String startDateFormatted = dateFormat.format(startDate);
						String endDateFormatted = dateFormat.format(endDate);
						if((startDateFormatted.compareTo(currentDate) > 0) || (endDateFormatted.compareTo(currentDate) < 0))
						{
							throw new AcademiaApplicationException("PROVISIONAL_OFFER_PROCESS_NOT_OPENED", ErrorCodeEnum.VALIDATION_EXCEPTION);
						}
					}
					else if ((programSelectionProcess != null)&&(!programSelectionProcess.getAdmissionOfferStatus())) {				
						throw new AcademiaApplicationException("ADMISSION_OFFER_PROCESS_NOT_OPENED", ErrorCodeEnum.VALIDATION_EXCEPTION);
					}
			}
			// Promotion runs only after every guard has passed and before the status is set. An
			// exception from promotion therefore skips the CLOSED update below.
			closeSelectionStageJob.promoteApplicantFromStage(wsProgramSelectionStageLog.getProgramSelectionProcessStageId());
		}
		programSelectionProcessStageLog.setStatus(SelectionStageStatusEnum.CLOSED);
		programSelectionProcessStageService.changeStatus(programSelectionProcessStageLog);
	}
    
    /**
     * Does nothing when the stage has no mandatory quota type. Otherwise it generates statistics
     * for that quota type and throws VIOLATION_EXCEPTION at the first entry whose violation is
     * non-null and non-zero; a null violation counts as none.
     */
    private void checkVoilation(Long programSelectionProcessStageId) {
		// Any violation against the mandatory quota type blocks the closure.
		Long quotaTypeId = programSelectionProcessStageService.findMandatoryQuotaType(programSelectionProcessStageId);
		if (quotaTypeId != null) {
		List<ProgramSelectionStageStatistic> stageStatistics = programStageStatisticCalculator
				.generateStageStatistic(programSelectionProcessStageId, quotaTypeId);
			for (ProgramSelectionStageStatistic programSelectionStageStatistic : stageStatistics) {
				if (programSelectionStageStatistic.getViolation() != null
						&& programSelectionStageStatistic.getViolation() != 0L) {
					throw new AcademiaApplicationException("VIOLATION_EXCEPTION", ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
			}
		}
	}
    
    /**
     * Passes false as the date-of-birth flag to rankCalculate. The sort order comes from
     * ApplicationStageComparator and ProgramStageRankCalculator, not from this method.
     */
    @PUT
    @Path("/{programSelectionProcessStageId}/calculateRank")
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public void calculateRankByTotalMarks(@PathParam("programSelectionProcessStageId")Long programSelectionProcessStageId){
    	rankCalculate(programSelectionProcessStageId, false);
    }

    
  /**
   * Ranks the same way as calculateRankByTotalMarks but with the date-of-birth flag set to true.
   * How the flag changes the ranks is decided inside ProgramStageRankCalculator.
   */
  @PUT
  @Path("/{programSelectionProcessStageId}/calculateRankByDOB")
  @Consumes(MediaType.APPLICATION_JSON)
  @PreAuthorize("hasAuthority('COREERP')")
  public void calculateRankByDOB(@PathParam("programSelectionProcessStageId") Long programSelectionProcessStageId) {
		rankCalculate(programSelectionProcessStageId, true);
	}
  
  /**
   * Ranks every applicant of a stage. Rejected ones are split off with their rank cleared, the
   * rest are sorted and ranked, and both groups are saved in one call. Statuses are read here, so
   * REJECTED must already be set before ranking.
   */
  private void rankCalculate(Long programSelectionProcessStageId, Boolean whetherDOBCheck) {
		List<ApplicationProgramStage> applicationProgramStages = applicationProgramStageService.findByProgramSelectionProcessStageId(programSelectionProcessStageId, null);

		List<ApplicationProgramStage> notPassedApplicationProgramStages = new ArrayList<>(applicationProgramStages.size());
		if(applicationProgramStages !=null && applicationProgramStages.size()>0){
			for(ApplicationProgramStage applicationProgramStage:applicationProgramStages){

				ApplicationProgramStageStatusEnum currentStatus = applicationProgramStage.getCurrentStatus();

				// Only REJECTED is taken out. Every other status stays in the group that gets
				// ranked.
				if(currentStatus.equals(ApplicationProgramStageStatusEnum.REJECTED)){
					applicationProgramStage.setStageRank(null);
					notPassedApplicationProgramStages.add(applicationProgramStage);
				}
			}
			// The rejected entries leave the list that will be sorted and ranked, but they stay in
			// notPassedApplicationProgramStages so they can be saved later with a null rank.
			applicationProgramStages.removeAll(notPassedApplicationProgramStages);
		}
		// Only the stages that are not rejected are left for ranking.
		
		// Sort the remaining stages before setting the ranks.
		Collections.sort(applicationProgramStages, new ApplicationStageComparator());

		// set the general rank.
		programStageRankCalculator.setGeneralRanks(applicationProgramStages, whetherDOBCheck);
	
		// Quota ranks are set only when the stage has more than one mandatory quota. For example,
		// two mandatory quotas give general and quota ranks, while a single mandatory quota leaves
		// the general rank as the only one.
		List<Quota> quotas = findQuotas(programSelectionProcessStageId);
		if(quotas !=null && quotas.size()>1){
			programStageRankCalculator.setQuotaRank(applicationProgramStages, quotas, whetherDOBCheck);
		}

		// The rejected entries are appended back so that the single updateAll also saves their
		// cleared rank. Without this step, their previously stored rank would remain.
		if(notPassedApplicationProgramStages !=null && notPassedApplicationProgramStages.size()>0){
			for (ApplicationProgramStage  notPassedApplicationProgramStage : notPassedApplicationProgramStages) {				
				applicationProgramStages.add(notPassedApplicationProgramStage);
			}
		}
		applicationProgramStageService.updateAll(applicationProgramStages);
	}

	/**
	 * Collects the Quota of each mandatory stage-quota link, in service order. Duplicates are
	 * kept, so two links to the same quota count as two in rankCalculate's size check.
	 */
	private List<Quota> findQuotas(Long programSelectionProcessStageId) {
		List<ProgramSelectionProcesStageQuota> stageQuotas = programSelectionProcesStageQuotaService
				.findMandatoryByProgramSelectionProcesStageId(programSelectionProcessStageId);
		List<Quota> quotas = new ArrayList<>(stageQuotas.size());
		for (ProgramSelectionProcesStageQuota programSelectionProcesStageQuota : stageQuotas) {
			quotas.add(programSelectionProcesStageQuota.getQuota());
		}
		return quotas;
	}

	@PUT
	@Path("/{programSelectionProcessStageId}/generatePreClosureList")
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void generatePreClosureList(@PathParam("programSelectionProcessStageId")Long programSelectionProcessStageId) {
		ProgramSelectionProcessStage programSelectionProcessStage = programSelectionProcessStageService.findById(programSelectionProcessStageId);
		stageClosureListJob.generatePreclosureList(programSelectionProcessStage);
	}
	
	 @GET
	 @Path("/findByProgramBatchSeatConfig")
	 @Consumes(MediaType.APPLICATION_JSON)
	 @Produces(MediaType.APPLICATION_JSON)
     @PreAuthorize("hasAuthority('COREERP')")
	 public List<WSNameValue> findByProgramBatchSeatConfig(@QueryParam("programBatchSeatConfigId") Long programBatchSeatConfigId){
		 if (programBatchSeatConfigId == null) {
			 throw new AcademiaApplicationException("PROGRAM_BATCH_SEAT_CONFIG_NULL", ErrorCodeEnum.INSUFFICIENT_PARAMETERS);
		 }
		    List<ProgramSelectionProcessStage> programSelectionProcessStages = programSelectionProcessStageService.findByProgramBatchSeatConfig(programBatchSeatConfigId);
			List<WSNameValue> wsStages = new ArrayList<>(programSelectionProcessStages.size());
			if(programSelectionProcessStages !=null && programSelectionProcessStages.size() > 0) {
				Integer numberOfSlot = programSelectionProcessStages.get(0).getProgramSelectionProcess().getNumberOfBatch();
				for(ProgramSelectionProcessStage programSelectionProcessStage:programSelectionProcessStages) {
						WSNameValue ws = mapper.map(programSelectionProcessStage, WSNameValue.class);
						if(numberOfSlot != null && numberOfSlot > 1) {
								if(programSelectionProcessStage.getBatchSlot() == 1) {
									ws.setValue(ws.getValue()+"-May Round"); 
								} else if (programSelectionProcessStage.getBatchSlot() == 2) {
									ws.setValue(ws.getValue()+"-July Round");
								} else {
									ws.setValue(ws.getValue()+"-"+programSelectionProcessStage.getBatchSlot());
								}
							}
						// stageOrder is narrowed to int. Each stage needs a selection process
						// stage with a non-null order, or this line fails.
						ws.setSequence(programSelectionProcessStage.getSelectionProcessStage().getStageOrder().intValue());
						wsStages.add(ws);
				}
			}
		 return wsStages;
	 }
    
	 @GET
	 @Path("/findSeatTypeByCriteria")
	 @Consumes(MediaType.APPLICATION_JSON)
	 @Produces(MediaType.APPLICATION_JSON)
     @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findSeatTypeByCriteria(@QueryParam("selectionProcessStageId") Long selectionProcessStageId,
    		@QueryParam("programSelectionProcessId") Long programSelectionProcessId){
    	if(selectionProcessStageId == null) {
    		throw new AcademiaApplicationException("SELECTION_PROCESS_STAGE_ID_NOT_NULL", ErrorCodeEnum.INSUFFICIENT_PARAMETERS);
    	}
		if (programSelectionProcessId == null) {
			throw new AcademiaApplicationException(PROGRAM_SELECTION_PROCESS_ID_NOT_NULL,
					ErrorCodeEnum.INSUFFICIENT_PARAMETERS);
		}
    	return programSelectionProcessStageService.findSeatTypeByCriteria(selectionProcessStageId, programSelectionProcessId);
    }
    
     @GET
	 @Path("/findStageStatusByProcessStageId")
	 @Consumes(MediaType.APPLICATION_JSON)
	 @Produces(MediaType.APPLICATION_JSON)
     @PreAuthorize("hasAuthority('COREERP')")
     public String findStageStatusByProcessStageId(@QueryParam("selectionProcessId") Long selectionProcessId) {
    	ProgramSelectionProcessStage programSelectionProcessStage = programSelectionProcessStageService.findByProgramSelectionProcessStageId(selectionProcessId, null);
    	return programSelectionProcessStage.getCurrentStatus().getCodeName(); 	
     }
    
     @GET
   	 @Path("/findStageTypeByProcessStageId")
   	 @Consumes(MediaType.APPLICATION_JSON)
   	 @Produces(MediaType.APPLICATION_JSON)
     @PreAuthorize("hasAuthority('COREERP')")
    public String findStageTypeByProcessStageId(@QueryParam("selectionProcessId") Long selectionProcessId) {
    	// Returns an empty string when the stage's selection process stage has no evaluation
    	// parameters. Otherwise it returns the evaluation type, as text, of the first element of
    	// the set's array form.
    	String evaluationType = "";
    	ProgramSelectionProcessStage programSelectionProcessStage = programSelectionProcessStageService.findStageTypeByProgSelectionProcessStageId(selectionProcessId);
		Set<SelectionProcessStageEvaluationParam> evalParamSet = programSelectionProcessStage.getSelectionProcessStage().getSelectionProcessStageEvaluationParams();
		if (!evalParamSet.isEmpty()) {
			SelectionProcessStageEvaluationParam obj = evalParamSet.toArray(new SelectionProcessStageEvaluationParam[0])[0]; 
			evaluationType = obj.getEvaluationType().toString();
		}
    	return evaluationType;
    }
     
	 @GET
   	 @Path("/findGradeTypeByProcessStageId")
   	 @Consumes(MediaType.APPLICATION_JSON)
   	 @Produces(MediaType.APPLICATION_JSON)
     @PreAuthorize("hasAuthority('COREERP')")
    public Long findGradeTypeIdByProcessStageId(@QueryParam("selectionProcessId") Long selectionProcessId) {
		ProgramSelectionProcessStage programSelectionProcessStage = programSelectionProcessStageService
				.findStageTypeByProgSelectionProcessStageId(selectionProcessId);
		Set<SelectionProcessStageEvaluationParam> evalParamSet = programSelectionProcessStage
				.getSelectionProcessStage().getSelectionProcessStageEvaluationParams();
		if (evalParamSet.isEmpty()) {
			return null;
		}
		SelectionProcessStageEvaluationParam obj = evalParamSet.toArray(new SelectionProcessStageEvaluationParam[0])[0];
		return obj.getGradeTypeId();
    }
			@GET
    		@Path("/feePlan")
    		@Consumes(MediaType.APPLICATION_JSON)
    		@Produces(MediaType.APPLICATION_JSON)
    		@PreAuthorize("hasAuthority('COREERP')")
    		public List<WSNameValue> findFeePlan(@QueryParam("progBatchSeatConfigId") Long progBatchSeatConfigId) {
        		List<FeePlanAcademyLocation> feePlanData = programSelectionProcessStageService.getFeePlan(progBatchSeatConfigId);
        		List<WSNameValue> wsdata = new ArrayList<WSNameValue>();
        		for (FeePlanAcademyLocation feePlan : feePlanData) {
        			WSNameValue ws = new WSNameValue();
        		    ws.setId(feePlan.getFeePlan().getId());
        		    ws.setCode(feePlan.getFeePlan().getFeePlanId());
        		    ws.setValue(feePlan.getFeePlan().getFeePlanName());
        		    wsdata.add(ws);
        		}
    		return wsdata;
    		}
    		
    		@GET
    		@Path("/feePlanRule")
    		@Consumes(MediaType.APPLICATION_JSON)
    		@Produces(MediaType.APPLICATION_JSON)
    		@PreAuthorize("hasAuthority('COREERP')")
    		public List<WSNameValue> findFeePlanRule(@QueryParam("feePlanId") Long feePlanId) {
        		List<FeePlanRule> feePlanRuleData = programSelectionProcessStageService.getFeePlanRule(feePlanId);
        		List<WSNameValue> wsdata = new ArrayList<WSNameValue>();
        		for (FeePlanRule feePlanRule : feePlanRuleData) {
        			WSNameValue ws = new WSNameValue();
        		    ws.setId(feePlanRule.getId());
        		    ws.setValue(feePlanRule.getFeeRuleDesc());
        		    wsdata.add(ws);
        		}
    		return wsdata;
    		}
    		
    		
    		
    		
    		@GET
    		@Path("/feePlanRuleStage")
    		@Consumes(MediaType.APPLICATION_JSON)
    		@Produces(MediaType.APPLICATION_JSON)
    		@PreAuthorize("hasAuthority('COREERP')")
    		public List<WSNameValue> findFeePlanRuleStage(@QueryParam("feePlanRuleId") Long feePlanRuleId) {
        		List<FeePlanRuleStage> feePlanRuleStageData = programSelectionProcessStageService.getFeePlanRuleStage(feePlanRuleId);
        		List<WSNameValue> wsdata = new ArrayList<WSNameValue>();
        		for (FeePlanRuleStage feePlanRuleStage : feePlanRuleStageData) {
        			WSNameValue ws = new WSNameValue();
        		    ws.setId(feePlanRuleStage.getId());
        		    ws.setValue(feePlanRuleStage.getFeePlanStage().getStageName());
        		    wsdata.add(ws);
        		}
    		return wsdata;
    		}
    		
    		@GET
    		@Path("/findFeePlanRuleStageAmount")
    		@Consumes(MediaType.APPLICATION_JSON)
    		@Produces(MediaType.APPLICATION_JSON)
    		@PreAuthorize("hasAuthority('COREERP')")
    		public Double findFeePlanRuleStageAmount(@QueryParam("feePlanRuleStageId") Long feePlanRuleStageId) {
        		return feePlanRuleStageService.findAmountOfFeePlanRuleByFeePlanRuleStageId(feePlanRuleStageId);
     		}
    		
    		
    		
    		 @GET
    		    @Path("/findStageFeeStatistics")
    		    @Consumes(MediaType.APPLICATION_JSON)
    		    @Produces(MediaType.APPLICATION_JSON)
    		    @PreAuthorize("hasAuthority('COREERP')")
    		    public GridData<WSApplicantProgramStage> findStageFeeStatistics(@QueryParam("sort") String sort,
    		                        @QueryParam("page") Long page, @QueryParam("limit") int limit,
    		                        @QueryParam("programSelectionPrcessStageId") Long programSelectionPrcessStageId,
    		                        @QueryParam("applicantId") Long applicantId,  
    		                        @QueryParam("applicantName") String applicantName,
    		                        @QueryParam("applicantCurrentStatus") String applicantCurrentStatus,
    		                        @QueryParam("billStatus") String billStatus
    		                        ) {
    		        
    		        // The guard is on the stage id even though the error key names the process id.
    		        // The other filters may be null and go straight to the service.
    		        if (programSelectionPrcessStageId == null) {
    		            throw new AcademiaApplicationException(PROGRAM_SELECTION_PROCESS_ID_NOT_NULL,ErrorCodeEnum.INSUFFICIENT_PARAMETERS);
    		        }
    		        // limit is a primitive int, so a request without it arrives here as 0.
    		        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
    		        List<ApplicantProgramStageModel> data = programSelectionProcessStageService.findApplicantProgramStage(programSelectionPrcessStageId,applicantId,applicantName,applicantCurrentStatus, billStatus, dataListCriteria); 
    		        List<WSApplicantProgramStage> wsData = new ArrayList<>(data.size());
    		        for (ApplicantProgramStageModel applicationProgramStage : data) {
    		        	wsData.add(mapper.map(applicationProgramStage, WSApplicantProgramStage.class));
    		        }
    		        Long totalCount = (long) programSelectionProcessStageService.findApplicantProgramStage(programSelectionPrcessStageId,applicantId,applicantName,applicantCurrentStatus, billStatus, null).size();
    		        return new GridData<>(page, totalCount, wsData, limit);
    		    }
    		 
    		 
    		    @GET
    			@Path("/findActiveFeePlan")
    			@Consumes(MediaType.APPLICATION_JSON)
    			@Produces(MediaType.APPLICATION_JSON)
    			@PreAuthorize("hasAuthority('COREERP')")
    			public List<WSNameValue> findActiveFeePlan(@QueryParam("progBatchSeatConfigId") Long progBatchSeatConfigId) {
    				List<FeePlanAcademyLocation> feePlanData = programSelectionProcessStageService.getActiveFeePlan(progBatchSeatConfigId);
    				List<WSNameValue> wsdata = new ArrayList<>();
    				for (FeePlanAcademyLocation feePlan : feePlanData) {
    					WSNameValue ws = new WSNameValue();
    					ws.setId(feePlan.getFeePlan().getId());
    					ws.setCode(feePlan.getFeePlan().getFeePlanId());
    					ws.setValue(feePlan.getFeePlan().getFeePlanName());
    					wsdata.add(ws);
    				}
    				return wsdata;
    			}
    			
    			@GET
    			@Path("/findActiveFeePlanRule")
    			@Consumes(MediaType.APPLICATION_JSON)
    			@Produces(MediaType.APPLICATION_JSON)
    			@PreAuthorize("hasAuthority('COREERP')")
    			public List<WSNameValue> findActiveFeePlanRule(@QueryParam("feePlanId") Long feePlanId) {
    				List<FeePlanRule> feePlanRuleData = programSelectionProcessStageService.getActiveFeePlanRule(feePlanId);
    				List<WSNameValue> wsdata = new ArrayList<>();
    				for (FeePlanRule feePlanRule : feePlanRuleData) {
    					WSNameValue ws = new WSNameValue();
    					ws.setId(feePlanRule.getId());
    					ws.setValue(feePlanRule.getFeeRuleDesc());
    					wsdata.add(ws);
    				}
    				return wsdata;
    			}
    			
    		    @GET
    			@Path("/findSelectionStageByBatchSlot")
    			@Produces(MediaType.APPLICATION_JSON)
    			@PreAuthorize("hasAuthority('COREERP')")
    			public WSProgramSelectionProcessStage findSelectionStageByBatchSlot(@QueryParam("pspId") Long pspId,
    					@QueryParam("batchSlot") Integer batchSlot) {
    				ProgramSelectionProcessStage programSelectionStage = programSelectionProcessStageService.findByProgramSelectionProcessStageId(pspId,batchSlot);
    				WSProgramSelectionProcessStage wsProgramSelectionProcessStage = mapper.map(programSelectionStage, WSProgramSelectionProcessStage.class);
    				if (programSelectionStage != null) {
    					WSBasicSelectionProcessStage selectionProcessStage = wsProgramSelectionProcessStage.getSelectionProcessStage();
    					if (programSelectionStage.getSelectionProcessStage() != null) {
    						SelectionProcessStageEvaluationParam evaluationParam = selectionProcessStageEvaluationParamService.findBySelectionProcessStageId(programSelectionStage.getSelectionProcessStage().getId());
    						// Same rule as in findById: the code starts as MANUAL and becomes
    						// AUTOMATIC only on an evaluation parameter whose whetherAutomatic is
    						// true.
    						selectionProcessStage.setCode("MANUAL");
    						if (evaluationParam != null) {
    							if (evaluationParam.getWhetherAutomatic() != null && evaluationParam.getWhetherAutomatic()) {
    								selectionProcessStage.setCode("AUTOMATIC");
    							}
    							selectionProcessStage.setEvaluationType(evaluationParam.getEvaluationType());
    						}
    						wsProgramSelectionProcessStage.setSelectionProcessStage(selectionProcessStage);
    					}
    					if (programSelectionStage.getProgramSelectionProcess() != null) {
    						selectionProcessStage.setNumberOfBatch(
    								programSelectionStage.getProgramSelectionProcess().getNumberOfBatch());
    						selectionProcessStage.setWhetherSelectionInBatches(
    								programSelectionStage.getProgramSelectionProcess().getWhetherSelectionInBatches());
    					}
    					// Only an attached fee plan whose status code name is exactly ACTIVE sets
    					// the flag to true.
    					if (programSelectionStage.getFeePlan() != null && programSelectionStage.getFeePlan().getFeePlanStatus().getCodeName().equals("ACTIVE")) {
    						wsProgramSelectionProcessStage.setWhetherFeePlanActive(true);
    					} else {
    						wsProgramSelectionProcessStage.setWhetherFeePlanActive(false);
    					}
    				}
    				return wsProgramSelectionProcessStage;
    			}
      
			@PUT
			@Path("/{programSelectionProcessStageId}/calculateFinalResultList")
			@Consumes(MediaType.APPLICATION_JSON)
			@PreAuthorize("hasAuthority('COREERP')")
			public void calculateFinalResultList(
					@PathParam("programSelectionProcessStageId") Long programSelectionProcessStageId) {
				// The whole final result computation happens in the service for the given stage
				// id; this endpoint returns nothing.
				programSelectionProcessStageService.calculateFinalResultList(programSelectionProcessStageId);
			}
	
			@GET
			@Path("/findStageByProgramBatchSeatConfigId")
			@Consumes(MediaType.APPLICATION_JSON)
			@Produces(MediaType.APPLICATION_JSON)
			@PreAuthorize("hasAuthority('COREERP')")
			public List<WSNameValue> findStageByProgramBatchSeatConfigIds(
					@ApiParam("seatTypeIds") @QueryParam("seatTypeIds") String programBatchSeatConfigIds) {
				
				// A null or blank parameter returns an empty list without calling the service.
				if (programBatchSeatConfigIds == null || programBatchSeatConfigIds.trim().isEmpty()) {
					return Collections.emptyList();
				}
				// Entries are trimmed and blank ones skipped, so "12, 15,,20" gives [12, 15, 20].
				// A non-numeric entry makes Long.parseLong throw NumberFormatException.
				List<Long> configIds = Arrays.stream(programBatchSeatConfigIds.split(","))
						.map(String::trim)
						.filter(s -> !s.isEmpty())
						.map(Long::parseLong)
						.collect(Collectors.toList());
	
				List<ProgramSelectionProcessStage> programSelectionProcessStages = programSelectionProcessStageService
						.findStageByProgramBatchSeatConfigIds(configIds);
	
				List<WSNameValue> wsStages = new ArrayList<>();
	
				if (programSelectionProcessStages != null && !programSelectionProcessStages.isEmpty()) {
					// Duplicates are removed by stage name, not by id. The first stage seen with a
					// name keeps its id and sequence, and later stages with that name are skipped
					// even if their id or order differ.
					Set<String> seenStageNames = new HashSet<>();
					for (ProgramSelectionProcessStage stage : programSelectionProcessStages) {
						SelectionStage selectionStage = stage.getSelectionProcessStage().getSelectionStage();
						// Stages whose selection stage, id or name is null are skipped without
						// error.
						if (selectionStage != null && selectionStage.getId() != null
								&& selectionStage.getStageName() != null) {
							String stageName = selectionStage.getStageName();
							if (!seenStageNames.contains(stageName)) {
								seenStageNames.add(stageName);
								WSNameValue ws = new WSNameValue();
								ws.setId(selectionStage.getId());
								ws.setValue(stageName);
								// The sequence comes from the selection process stage's order,
								// narrowed to int, so it must be non-null.
								ws.setSequence(stage.getSelectionProcessStage().getStageOrder().intValue());
								wsStages.add(ws);
							}
						}
					}
				}
				return wsStages;
			}
    }
