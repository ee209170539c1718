/*
 * Exposes applicant education history records over REST: single and batch create and update, paged
 * and grouped listing, deletion, and lookup lists for the entry forms. Every write path does the
 * same steps. It maps the incoming web entity to a persistence entity, points each subject mark at
 * its parent, and runs mandatory-subject validation when an exam board with an id is present. It
 * then saves the record, reloads it to stamp the result capturing mode, and recomputes the
 * aggregate. For Grade 11 or Grade 12 results it also creates or updates a grade-wise aggregate
 * percentage row for the person. The single create and update may also hand the applicant's
 * application to an integration service on a background thread, while the read paths enrich the
 * mapped results with grade values and other-language display text. Each endpoint carries a
 * PreAuthorize authority check.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSApplicantEducationAngularModel;
import in.oblaro.academia.common.wsentity.WSApplicantEducationHistory;
import in.oblaro.academia.common.wsentity.WSEquivalentEligibilityMarks;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSSubjectMarkInfo;
import in.oblaro.academia.server.config.AcademiaFreshsalesIntegrationProperties;
import in.oblaro.academia.server.entity.ApplicantEducationHistory;
import in.oblaro.academia.server.entity.ApplicantSubjectMarkInfo;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.ConversionMaster;
import in.oblaro.academia.server.entity.ExaminationYear;
import in.oblaro.academia.server.entity.GradeWiseAgregatePercentage;
import in.oblaro.academia.server.entity.ResultStatus;
import in.oblaro.academia.server.entity.StudyMode;
import in.oblaro.academia.server.entity.Subject;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AcademiaFreshsalesApplicationIntegrationService;
import in.oblaro.academia.server.service.ApplicantEducationHistoryService;
import in.oblaro.academia.server.service.ApplicantSubjectMarkInfoService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.EquivalentEligibilityMarksService;
import in.oblaro.academia.server.service.ExaminationYearService;
import in.oblaro.academia.server.service.GradeWiseAgregatePercentageService;
import in.oblaro.academia.server.service.ResultStatusService;
import in.oblaro.academia.server.service.StandardMasterService;
import in.oblaro.academia.server.service.StudyModeService;
import in.oblaro.academia.server.service.UserService;
import in.oblaro.academia.server.util.MappingUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.collections.CollectionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/applicantEducationHistory")
@Api("Applicant Education History")
public class ApplicantEducationHistoryResource {
    /**
     * Concrete, non-generic subclass of the grid wrapper, referenced only as the response class in
     * the ApiOperation annotations of the two lookup endpoints so the API description has a fixed
     * type to show.
     */
    private class GridDataWSApplicantEducationHistory extends GridData<WSApplicantEducationHistory>{
    }
    /**
     * Class logger; the only shown use is the debug line that prints the fetched page in
     * findByCriteria.
     */
    private static final Logger LOGGER = LogManager.getLogger(ApplicantEducationHistoryResource.class);

    /**
     * Dozer mapper used both through MappingUtil.includeCustomData for education history records
     * and directly for the simple lookup lists.
     */
    @Autowired
    private DozerBeanMapper mapper;
    @Autowired
    private ApplicantEducationHistoryService applicantEducationHistoryService;
    @Autowired
    private StudyModeService studyModeService;
    @Autowired
    private ResultStatusService resultStatusService;
    @Autowired
    private ExaminationYearService examinationYearService;
    @Autowired
    private ApplicantSubjectMarkInfoService applicantSubjectMarkInfoService;
    @Autowired
    private StandardMasterService standardMasterService;
    @Autowired
    private UserService userService;
    @Autowired
    private GradeWiseAgregatePercentageService  gradeWiseAgregatePercentageService;
	@Autowired
	private EquivalentEligibilityMarksService equivalentEligibilityMarksService;
    /**
     * Supplies the on/off switches for the integration push; the flags are read as strings and
     * compared with "true" case-insensitively, so "TRUE" enables the push and any other text
     * disables it.
     */
    @Autowired
	private AcademiaFreshsalesIntegrationProperties academiaFreshsalesIntegrationProperties;
	@Autowired
	private ApplicationService applicationService;
	@Autowired
	private AcademiaFreshsalesApplicationIntegrationService academiaFreshsalesApplicationIntegrationService;
	/**
	 * Logger looked up by a fixed name rather than by class, so messages about the integration
	 * push go to their own logger category.
	 */
	private static final Logger ACADEMIA_FRESHSALES_INTEGRATION_LOGGER = LogManager.getLogger("AcademiaFreshsalesIntegrationJobLogger");
	/**
	 * Result capturing mode stored when the record's last updater has id 3.
	 */
	private static final String BYAPPLICANT = "By Applicant";
	/**
	 * Prefix for the result capturing mode of any other updater; the user's print name is
	 * appended, giving "Manual - " followed by that name.
	 */
	private static final String BYMANUAL = "Manual - ";
    /**
     * Saves one new record and returns its generated id. After the save, the record is reloaded to
     * set the capturing mode and saved again, and only then is the aggregate calculated. The
     * grade-wise percentage row is refreshed next, and when the job flag is on the linked
     * application is pushed asynchronously. The returned id is the one from the first create call.
     */
    @POST
    @Path("/create")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
    @ApiOperation(value = "Save Record", response = Long.class)
    public Long create(@ApiParam("Applicant Education History") WSApplicantEducationHistory wsApplicantEducationHistory){
    	List<GradeWiseAgregatePercentage> findGradePercentageByPersonId = new ArrayList<>();
        // Converts the web entity, including any custom data handled by MappingUtil, into a new
        // persistence entity.
        ApplicantEducationHistory applicantEducationHistory = MappingUtil.includeCustomData(mapper,
                wsApplicantEducationHistory,ApplicantEducationHistory.class);
        Set<ApplicantSubjectMarkInfo> subjectMarkInfos =  applicantEducationHistory.getSubjectMarkInfo();
        // Each subject mark is pointed at this parent object before saving, so the association is
        // set from the mark's side as well.
        for(ApplicantSubjectMarkInfo subjectMarkInfo : subjectMarkInfos){
            subjectMarkInfo.setApplicantEducationHistory(applicantEducationHistory);
        }
        // Mandatory-subject validation runs only when both the exam board and its id are present;
        // a record without a board is saved without that check.
        if(applicantEducationHistory.getExamBoard()!= null && applicantEducationHistory.getExamBoard().getId() !=null) {
        	applicantEducationHistoryService.mandatorySubjectValidation(applicantEducationHistory.getExamBoard(), subjectMarkInfos);
        }
        Long educationHistoryId = applicantEducationHistoryService.create(applicantEducationHistory);
    	// The record is re-read by its new id so the capturing mode is derived from the stored
    	// lastUpdatedBy rather than from the request body.
    	ApplicantEducationHistory applicantEducationHistoryUpdated= applicantEducationHistoryService.findById(educationHistoryId);
        // An updater id of 3 gives the fixed by-applicant label; otherwise the user is looked up
        // and the manual label carries that user's print name.
        if(applicantEducationHistoryUpdated.getLastUpdatedBy().getId().equals(3L)){
            applicantEducationHistoryUpdated.setResultCapturingMode(BYAPPLICANT);
        }else {
        	User user = userService.findById(applicantEducationHistoryUpdated.getLastUpdatedBy().getId());
        	// When no user is found for the id, the capturing mode is left as it was on the
        	// reloaded record.
        	if(user!=null) {
        		String manual =BYMANUAL + user.getPrintName();
        		applicantEducationHistoryUpdated.setResultCapturingMode(manual);
        	}
        }
        // This second update is what persists the capturing mode; calculateNSCAggregate then works
        // from the saved id.
        applicantEducationHistoryService.update(applicantEducationHistoryUpdated);
        applicantEducationHistoryService.calculateNSCAggregate(educationHistoryId);
      // The grade-wise row is maintained only when the exam passed value equals "Grade 11", "Grade
      // 12" or "Gr 11", ignoring case; for example "grade 12" matches, but "Grade 10" skips the
      // whole block.
      if("Grade 11".equalsIgnoreCase(applicantEducationHistoryUpdated.getExamPassed().getValue())|| "Grade 12".equalsIgnoreCase(applicantEducationHistoryUpdated.getExamPassed().getValue())||"Gr 11".equalsIgnoreCase(applicantEducationHistoryUpdated.getExamPassed().getValue())) {
    	  Boolean isUpdated = Boolean.FALSE;
    	  // Looks up this person's existing grade-wise rows; the second argument is passed as null
    	  // here, while delete passes the exam passed value.
    	  findGradePercentageByPersonId =	gradeWiseAgregatePercentageService.findGradeWisePercentage(applicantEducationHistoryUpdated.getPerson().getId(), null);
    	  GradeWiseAgregatePercentage gradeWisePercentageObj= new GradeWiseAgregatePercentage();
    	  if(CollectionUtils.isNotEmpty(findGradePercentageByPersonId)) {
    		  // Every row found gets the new grade name and percentage, but the loop variable ends
    		  // on the last row, so with rows [A, B] only B is passed to update below.
    		  for(GradeWiseAgregatePercentage gradeWiseAgregatePercentage:findGradePercentageByPersonId) {
    			  gradeWisePercentageObj = gradeWiseAgregatePercentage;
    			  gradeWisePercentageObj.setGradeName(applicantEducationHistoryUpdated.getExamPassed().getValue());
    			  gradeWisePercentageObj.setAggregatePercentage(applicantEducationHistoryUpdated.getPercentage());
      			  isUpdated = Boolean.TRUE;
    		  }
    	  }
    	  // With no existing row, a fresh object is filled with the person, the percentage and the
    	  // exam passed value as grade name.
    	  if(CollectionUtils.isEmpty(findGradePercentageByPersonId)) {
    		  gradeWisePercentageObj.setPerson(applicantEducationHistoryUpdated.getPerson());
    		  gradeWisePercentageObj.setAggregatePercentage(applicantEducationHistoryUpdated.getPercentage());
    		  gradeWisePercentageObj.setGradeName(applicantEducationHistoryUpdated.getExamPassed().getValue());
    		 
    	  }
    	  // The same update call is used whether the object came from the lookup or was built just
    	  // above.
    	  gradeWiseAgregatePercentageService.update(gradeWisePercentageObj);
      }
      // This path reads the job flag; update reads a different flag from the same properties
      // object.
      if(academiaFreshsalesIntegrationProperties.getIsAcademiaFreshsalesJobEnabled().equalsIgnoreCase("true")){
			// A new single-thread executor is created per request and shut down in the finally
			// block below.
			ExecutorService executorService = Executors.newSingleThreadExecutor();
 			try{
				Long applicantpersonId = wsApplicantEducationHistory.getPerson().getId();
				// When the request carries no person id, no application lookup or push happens.
				if(applicantpersonId != null) {
					Long applicationId =applicationService.getApplicationIdbyApplicantPersonId(applicantpersonId); 
					// The push call takes a list of application ids, so the single id found is
					// wrapped in a one-element list.
					List<Long> applicantPersonIds=Arrays.asList(applicationId);
					ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[APPLICATION] [ERP] updateApplicationProgramsStatus triggered for Freshsales");
					// The push runs on the executor thread, so the HTTP response does not wait for
					// it.
					executorService.submit(() -> {
					academiaFreshsalesApplicationIntegrationService.readAndPushApplicationToFreshsales(applicantPersonIds,null);
				});
			}
			}catch (Exception e){
				// Covers failures of the application lookup and of task submission on the request
				// thread; these are logged and the saved id is still returned.
				ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("[APPLICATION] [ERP] updateApplicationProgramsStatus Exception occurred while processing the application:: " ,e);
			}finally{
				// shutdown stops the executor from taking new tasks but lets the already submitted
				// push finish.
				executorService.shutdown();
			}
		}
        return educationHistoryId;
    }



    /**
     * Runs the same per-record steps as create for each element of the list, in order, and returns
     * the new ids in input order. For example, two inputs give two ids, with the first id
     * belonging to the first input. This path triggers no integration push. Each record is saved
     * on its own, so an exception on the third element leaves the first two already passed to
     * create.
     */
    @POST
    @Path("/createAllApplicantEducationHistory")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
    @ApiOperation(value = "Save Record", response = Long.class)
    public List<Long> createAllApplicantEducationHistory(List<WSApplicantEducationHistory> wsApplicantEducationHistoryList){
    	List<Long> educationHistoryIdList = new ArrayList<Long>();
    	for(WSApplicantEducationHistory wsApplicantEducationHistory:wsApplicantEducationHistoryList){
    		// Fresh list per element; it is replaced by the lookup result inside the grade block.
    		List<GradeWiseAgregatePercentage> findGradePercentageByPersonId = new ArrayList<>();
        ApplicantEducationHistory applicantEducationHistory = MappingUtil.includeCustomData(mapper,
                wsApplicantEducationHistory,ApplicantEducationHistory.class);
        Set<ApplicantSubjectMarkInfo> subjectMarkInfos =  applicantEducationHistory.getSubjectMarkInfo();
        for(ApplicantSubjectMarkInfo subjectMarkInfo : subjectMarkInfos){
            subjectMarkInfo.setApplicantEducationHistory(applicantEducationHistory);
        }
        if(applicantEducationHistory.getExamBoard()!= null && applicantEducationHistory.getExamBoard().getId() !=null) {
        	applicantEducationHistoryService.mandatorySubjectValidation(applicantEducationHistory.getExamBoard(), subjectMarkInfos);
        }
        Long educationHistoryId = applicantEducationHistoryService.create(applicantEducationHistory);
    	ApplicantEducationHistory applicantEducationHistoryUpdated= applicantEducationHistoryService.findById(educationHistoryId);
        if(applicantEducationHistoryUpdated.getLastUpdatedBy().getId().equals(3L)){
            applicantEducationHistoryUpdated.setResultCapturingMode(BYAPPLICANT);
        }else {
        	User user = userService.findById(applicantEducationHistoryUpdated.getLastUpdatedBy().getId());
        	if(user!=null) {
        		String manual =BYMANUAL + user.getPrintName();
        		applicantEducationHistoryUpdated.setResultCapturingMode(manual);
        	}
        }
        applicantEducationHistoryService.update(applicantEducationHistoryUpdated);
        applicantEducationHistoryService.calculateNSCAggregate(educationHistoryId);
       // Same Grade 11, Grade 12 and Gr 11 match as in create, checked per element.
       if("Grade 11".equalsIgnoreCase(applicantEducationHistoryUpdated.getExamPassed().getValue())|| "Grade 12".equalsIgnoreCase(applicantEducationHistoryUpdated.getExamPassed().getValue())||"Gr 11".equalsIgnoreCase(applicantEducationHistoryUpdated.getExamPassed().getValue())) {
    	  Boolean isUpdated = Boolean.FALSE;
    	  findGradePercentageByPersonId =	gradeWiseAgregatePercentageService.findGradeWisePercentage(applicantEducationHistoryUpdated.getPerson().getId(), null);
    	  GradeWiseAgregatePercentage gradeWisePercentageObj= new GradeWiseAgregatePercentage();
    	  if(CollectionUtils.isNotEmpty(findGradePercentageByPersonId)) {
    		  // As in create, each found row is modified but only the last one reached is passed
    		  // to update.
    		  for(GradeWiseAgregatePercentage gradeWiseAgregatePercentage:findGradePercentageByPersonId) {
    			  gradeWisePercentageObj = gradeWiseAgregatePercentage;
    			  gradeWisePercentageObj.setGradeName(applicantEducationHistoryUpdated.getExamPassed().getValue());
    			  gradeWisePercentageObj.setAggregatePercentage(applicantEducationHistoryUpdated.getPercentage());
      			  isUpdated = Boolean.TRUE;
    		  }
    	  }
    	  if(CollectionUtils.isEmpty(findGradePercentageByPersonId)) {
    		  gradeWisePercentageObj.setPerson(applicantEducationHistoryUpdated.getPerson());
    		  gradeWisePercentageObj.setAggregatePercentage(applicantEducationHistoryUpdated.getPercentage());
    		  gradeWisePercentageObj.setGradeName(applicantEducationHistoryUpdated.getExamPassed().getValue());
    		 
    	  }
    	  gradeWiseAgregatePercentageService.update(gradeWisePercentageObj);
      }
    
        educationHistoryIdList.add(educationHistoryId);
    	}
        return educationHistoryIdList;
    }
    /**
     * Replaces an existing record with the request body. Stored subject marks whose ids are absent
     * from the request are deleted, and the stored version is copied onto the incoming entity
     * before saving. The record is then reloaded to set the capturing mode, saved again, and the
     * aggregate recalculated. Finally the grade-wise row is refreshed, and when the integration
     * flag is on and a person id is present, the linked application is pushed in the background.
     */
    @POST
    @Path("/update")
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
    @ApiOperation(value = "Update Record")
    public void update(@ApiParam("Applicant Education History") WSApplicantEducationHistory wsApplicantEducationHistory){
        ApplicantEducationHistory applicantEducationHistory = MappingUtil.includeCustomData(mapper,wsApplicantEducationHistory,ApplicantEducationHistory.class);
        Set<ApplicantSubjectMarkInfo> subjectMarkInfos = applicantEducationHistory.getSubjectMarkInfo();
        // Collects ids of the incoming marks that already exist; marks without an id are new and
        // are not listed.
        List<Long> subjectMarkInfoListDb = new ArrayList<>();
        for(ApplicantSubjectMarkInfo subjectMarkInfo : subjectMarkInfos){
             subjectMarkInfo.setApplicantEducationHistory(applicantEducationHistory);
             if(subjectMarkInfo.getId()!=null){
             	subjectMarkInfoListDb.add(subjectMarkInfo.getId());
			}
        }
        if(applicantEducationHistory.getExamBoard()!= null && applicantEducationHistory.getExamBoard().getId() !=null) {
        	applicantEducationHistoryService.mandatorySubjectValidation(applicantEducationHistory.getExamBoard(), subjectMarkInfos);
        }
        // The stored copy is loaded by the request's id to compare its marks with the incoming set
        // and to take its version.
        final ApplicantEducationHistory applicantEducationHistoryDb = applicantEducationHistoryService.findById(wsApplicantEducationHistory.getId());
        if(applicantEducationHistoryDb!=null){
        	final Set<ApplicantSubjectMarkInfo> subjectMarkInfosDb = applicantEducationHistoryDb.getSubjectMarkInfo();
        	if(subjectMarkInfosDb!=null && !subjectMarkInfosDb.isEmpty()){
        		for(ApplicantSubjectMarkInfo applicantSubjectMarkInfo : subjectMarkInfosDb){
        			// For example, if the stored marks have ids 10, 11 and 12 and the request
        			// carries marks 10 and 11 plus one without an id, mark 12 is deleted and the
        			// id-less mark is saved as new.
        			if(!subjectMarkInfoListDb.contains(applicantSubjectMarkInfo.getId())){
        				applicantSubjectMarkInfoService.delete(applicantSubjectMarkInfo);
        			}
        		}
        	}
		}
        // The version comes from the stored copy, so the update uses the version currently stored
        // rather than one sent by the client.
        applicantEducationHistory.setVersion(applicantEducationHistoryDb.getVersion());
        applicantEducationHistoryService.update(applicantEducationHistory);
        // Re-read after the save so the capturing mode is derived from the stored lastUpdatedBy.
        ApplicantEducationHistory applicantEducationHistoryUpdated= applicantEducationHistoryService.findById(applicantEducationHistory.getId());
        if(applicantEducationHistoryUpdated.getLastUpdatedBy().getId().equals(3L)){
            applicantEducationHistoryUpdated.setResultCapturingMode(BYAPPLICANT);
        }else {
        	User user = userService.findById(applicantEducationHistoryUpdated.getLastUpdatedBy().getId());
        	if(user!=null) {
        		String manual =BYMANUAL + user.getPrintName();
        		applicantEducationHistoryUpdated.setResultCapturingMode(manual);
        	}
        }
        applicantEducationHistoryService.update(applicantEducationHistoryUpdated);
        applicantEducationHistoryService.calculateNSCAggregate(applicantEducationHistory.getId());
        if("Grade 11".equalsIgnoreCase(applicantEducationHistoryUpdated.getExamPassed().getValue())|| "Grade 12".equalsIgnoreCase(applicantEducationHistoryUpdated.getExamPassed().getValue())||"Gr 11".equalsIgnoreCase(applicantEducationHistoryUpdated.getExamPassed().getValue())) {
      	  Boolean isUpdated = Boolean.FALSE;
      	  // Unlike in create, the lookup list is declared inside the grade block because nothing
      	  // outside it uses the list.
      	  List<GradeWiseAgregatePercentage> findGradePercentageByPersonId =	gradeWiseAgregatePercentageService.findGradeWisePercentage(applicantEducationHistoryUpdated.getPerson().getId(), null);
      	  GradeWiseAgregatePercentage gradeWisePercentageObj= new GradeWiseAgregatePercentage();
      	  if(CollectionUtils.isNotEmpty(findGradePercentageByPersonId)) {
      		  for(GradeWiseAgregatePercentage gradeWiseAgregatePercentage:findGradePercentageByPersonId) {
      			  gradeWisePercentageObj = gradeWiseAgregatePercentage;
      			  gradeWisePercentageObj.setGradeName(applicantEducationHistoryUpdated.getExamPassed().getValue());
      			  gradeWisePercentageObj.setAggregatePercentage(applicantEducationHistoryUpdated.getPercentage());
        			isUpdated = Boolean.TRUE;
      		  }
      	  }
      	  if(CollectionUtils.isEmpty(findGradePercentageByPersonId)) {
      		  gradeWisePercentageObj.setPerson(applicantEducationHistoryUpdated.getPerson());
      		  gradeWisePercentageObj.setAggregatePercentage(applicantEducationHistoryUpdated.getPercentage());
      		  gradeWisePercentageObj.setGradeName(applicantEducationHistoryUpdated.getExamPassed().getValue());
      		 
      	  }
      	  gradeWiseAgregatePercentageService.update(gradeWisePercentageObj);
        }
        // This path checks the application integration flag together with a non-null person and
        // person id before doing any lookup.
        if (academiaFreshsalesIntegrationProperties.getApplicationIntegrationEnabled().equalsIgnoreCase("true") &&applicantEducationHistory.getPerson()!=null&&applicantEducationHistory.getPerson().getId()!=null) {
			ExecutorService executorService = Executors.newSingleThreadExecutor();
 			try {
 				
				Long applicationId = applicationService.getApplicationIdbyApplicantPersonId(applicantEducationHistory.getPerson().getId());
				// The push is submitted only when an application id is found for the person;
				// otherwise the executor is shut down unused.
				if (applicationId != null) {
					ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[APPLICATION] [ERP] updateApplicationProgramsStatus triggered for Freshsales");
					executorService.submit(() -> {
						// The application id is captured by the lambda, so the background task
						// pushes exactly the id found here.
						academiaFreshsalesApplicationIntegrationService.readAndPushApplicationToFreshsales(Arrays.asList(applicationId),null);
					});
				}
			} catch (Exception e) {
				ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("[APPLICATION] [ERP] updateApplicationProgramsStatus Exception occurred while processing the application:: ", e);
			} finally {
				executorService.shutdown();
			}
		}
    }

    /**
     * Applies the update steps to each element in order: mark deletion, version copy, save,
     * capturing mode, aggregate and grade-wise row. It triggers no integration push. Each element
     * is processed independently, so a failure part way leaves earlier elements already updated
     * through the service.
     */
    @POST
    @Path("/updateAllApplicantEducationHistory")
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
    @ApiOperation(value = "Update Record")
    public void updateAllApplicantEducationHistory(List<WSApplicantEducationHistory> wsApplicantEducationHistoryList){
    	for(WSApplicantEducationHistory wsApplicantEducationHistory:wsApplicantEducationHistoryList){
        ApplicantEducationHistory applicantEducationHistory = MappingUtil.includeCustomData(mapper,wsApplicantEducationHistory,ApplicantEducationHistory.class);
        Set<ApplicantSubjectMarkInfo> subjectMarkInfos = applicantEducationHistory.getSubjectMarkInfo();
        List<Long> subjectMarkInfoListDb = new ArrayList<>();
        for(ApplicantSubjectMarkInfo subjectMarkInfo : subjectMarkInfos){
             subjectMarkInfo.setApplicantEducationHistory(applicantEducationHistory);
             if(subjectMarkInfo.getId()!=null){
             	subjectMarkInfoListDb.add(subjectMarkInfo.getId());
			}
        }
        if(applicantEducationHistory.getExamBoard()!= null && applicantEducationHistory.getExamBoard().getId() !=null) {
        	applicantEducationHistoryService.mandatorySubjectValidation(applicantEducationHistory.getExamBoard(), subjectMarkInfos);
        }
        // Each element's stored copy is loaded by that element's own id, so mark deletion compares
        // against that record only.
        final ApplicantEducationHistory applicantEducationHistoryDb = applicantEducationHistoryService.findById(wsApplicantEducationHistory.getId());
        if(applicantEducationHistoryDb!=null){
        	final Set<ApplicantSubjectMarkInfo> subjectMarkInfosDb = applicantEducationHistoryDb.getSubjectMarkInfo();
        	if(subjectMarkInfosDb!=null && !subjectMarkInfosDb.isEmpty()){
        		for(ApplicantSubjectMarkInfo applicantSubjectMarkInfo : subjectMarkInfosDb){
        			if(!subjectMarkInfoListDb.contains(applicantSubjectMarkInfo.getId())){
        				applicantSubjectMarkInfoService.delete(applicantSubjectMarkInfo);
        			}
        		}
        	}
		}
        applicantEducationHistory.setVersion(applicantEducationHistoryDb.getVersion());
        applicantEducationHistoryService.update(applicantEducationHistory);
        ApplicantEducationHistory applicantEducationHistoryUpdated= applicantEducationHistoryService.findById(applicantEducationHistory.getId());
        if(applicantEducationHistoryUpdated.getLastUpdatedBy().getId().equals(3L)){
            applicantEducationHistoryUpdated.setResultCapturingMode(BYAPPLICANT);
        }else {
        	User user = userService.findById(applicantEducationHistoryUpdated.getLastUpdatedBy().getId());
        	if(user!=null) {
        		String manual =BYMANUAL + user.getPrintName();
        		applicantEducationHistoryUpdated.setResultCapturingMode(manual);
        	}
        }
        applicantEducationHistoryService.update(applicantEducationHistoryUpdated);
        applicantEducationHistoryService.calculateNSCAggregate(applicantEducationHistory.getId());
        // Same Grade 11, Grade 12 and Gr 11 match as in the other write paths, checked per
        // element.
        if("Grade 11".equalsIgnoreCase(applicantEducationHistoryUpdated.getExamPassed().getValue())|| "Grade 12".equalsIgnoreCase(applicantEducationHistoryUpdated.getExamPassed().getValue())||"Gr 11".equalsIgnoreCase(applicantEducationHistoryUpdated.getExamPassed().getValue())) {
        	  Boolean isUpdated = Boolean.FALSE;
        	  List<GradeWiseAgregatePercentage> findGradePercentageByPersonId =	gradeWiseAgregatePercentageService.findGradeWisePercentage(applicantEducationHistoryUpdated.getPerson().getId(), null);
        	  GradeWiseAgregatePercentage gradeWisePercentageObj= new GradeWiseAgregatePercentage();
        	  if(CollectionUtils.isNotEmpty(findGradePercentageByPersonId)) {
        		  for(GradeWiseAgregatePercentage gradeWiseAgregatePercentage:findGradePercentageByPersonId) {
        			  gradeWisePercentageObj = gradeWiseAgregatePercentage;
        			  gradeWisePercentageObj.setGradeName(applicantEducationHistoryUpdated.getExamPassed().getValue());
        			  gradeWisePercentageObj.setAggregatePercentage(applicantEducationHistoryUpdated.getPercentage());
          			isUpdated = Boolean.TRUE;  
        		  }
        	  }
        	  if(CollectionUtils.isEmpty(findGradePercentageByPersonId)) {
        		  gradeWisePercentageObj.setPerson(applicantEducationHistoryUpdated.getPerson());
        		  gradeWisePercentageObj.setAggregatePercentage(applicantEducationHistoryUpdated.getPercentage());
        		  gradeWisePercentageObj.setGradeName(applicantEducationHistoryUpdated.getExamPassed().getValue());
        		 
        	  }
        	  gradeWiseAgregatePercentageService.update(gradeWisePercentageObj);
          }
    	}
        
    }
    /**
     * Returns one page of a person's education history in grid form, with each record's subject
     * marks attached and sorted. Two service calls are made: one paged, for the rows, and one
     * unpaged, whose size becomes the total count. For example, page 2 with limit 10 and 23 stored
     * records returns at most 10 rows and a count of 23.
     */
    @GET
    @Path("/gridData")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
    @ApiOperation(value = "Find by criteria", response = GridDataWSApplicantEducationHistory.class)
    public GridData<WSApplicantEducationHistory> findByCriteria(@ApiParam("Person Id") @QueryParam("personId") Long personId,
			@ApiParam("Page") @QueryParam("page") Long page,
			@ApiParam("Limit") @QueryParam("limit") int limit,
			@ApiParam("Sort") @QueryParam("sort") String sort){
        List<WSApplicantEducationHistory> wsEducationHistories = new ArrayList<>();
        DataListCriteria dataListCriteria = new DataListCriteria();
        dataListCriteria.setSorters(sort);
        dataListCriteria.setPageNo(page);
        // limit arrives as a primitive int, so an absent query parameter yields 0 rather than
        // null.
        dataListCriteria.setRecordPerPage(new Long(limit));
        List<ApplicantEducationHistory> educationHistories = applicantEducationHistoryService.findByApplicantPersonId(personId,dataListCriteria);
        LOGGER.debug("Education History list fetch educationHistories "+educationHistories);
        // The total is the size of the full unpaged list for the person, independent of page and
        // limit.
        Long count = (long) applicantEducationHistoryService.findByApplicantPersonId(personId,null).size();
        // An empty page returns early with the count still set, skipping the mark lookup.
        if(educationHistories.isEmpty()){
            return new GridData(page, count, wsEducationHistories,limit);
        }
		// Subject marks for all records on the page are fetched in a single call and grouped by
		// their parent record's id, instead of being loaded one record at a time.
		List<Long> educationIds = educationHistories.stream().map(BaseEntity::getId).collect(Collectors.toList());
		Map<Long, List<ApplicantSubjectMarkInfo>> subjectMarkInfoMap = applicantSubjectMarkInfoService.findSubjectMarksinfoByIds(educationIds).stream()
				.collect(Collectors.groupingBy(sm -> sm.getApplicantEducationHistory().getId()));
		for (ApplicantEducationHistory history : educationHistories) {
			// A record with no marks gets an empty set rather than null, so the mapping and loops
			// below always see a collection.
			List<ApplicantSubjectMarkInfo> marks = subjectMarkInfoMap.getOrDefault(history.getId(), Collections.emptyList());
			history.setSubjectMarkInfo(new HashSet<>(marks));
		}

        for(ApplicantEducationHistory applicantEducationHistory : educationHistories){
            WSApplicantEducationHistory wsApplicantEducationHistory = MappingUtil.includeCustomData(mapper,applicantEducationHistory,WSApplicantEducationHistory.class);
             List<WSSubjectMarkInfo> applicantSubjectMarkInfo= wsApplicantEducationHistory.getSubjectMarkInfo();
             // The flag becomes true when any mark has a conversion master, even one without an
             // id.
             Boolean hasMarksGrade = false;
            for(WSSubjectMarkInfo subjectMarkInfoVal : applicantSubjectMarkInfo){
               if(subjectMarkInfoVal.getConversionMaster()!=null) {
            	   hasMarksGrade = true;
            	   if(subjectMarkInfoVal.getConversionMaster().getId()!=null) {
            		   // For marks whose conversion master has an id, the grade is looked up and
            		   // written into the master's value so the client receives the grade text.
            		   ConversionMaster cm = standardMasterService.findGradeMarkById(subjectMarkInfoVal.getConversionMaster().getId());
            		   subjectMarkInfoVal.getConversionMaster().setValue(cm.getGrade());
            	   }
               }
            }
            wsApplicantEducationHistory.setHasMarksGrade(hasMarksGrade);
            // Every mark in the record gets the record-level flag, so with one graded mark all
            // marks report true.
            applicantSubjectMarkInfo.forEach(e->e.setIsMarks(wsApplicantEducationHistory.getHasMarksGrade()));
            if(wsApplicantEducationHistory.getExamBoard() != null){
            	// The exam board value fills examConductedBy except when it is "Others", in any
            	// case, where the mapped examConductedBy is kept.
            	if(!"Others".equalsIgnoreCase(wsApplicantEducationHistory.getExamBoard().getValue())){
            		 wsApplicantEducationHistory.setExamConductedBy(wsApplicantEducationHistory.getExamBoard().getValue());
            	}
            	// Other-language display text is taken from the persistence entity, not the mapped
            	// one.
            	wsApplicantEducationHistory.getExamBoard().setDisplayOtherLanguage(applicantEducationHistory.getExamBoard().getItemValueInOtherLanguage());
            }
            if(wsApplicantEducationHistory.getExamPassed() != null){
            	wsApplicantEducationHistory.getExamPassed().setDisplayOtherLanguage(applicantEducationHistory.getExamPassed().getValueInOtherLanguage());
            }
            // A record without a campaign school gets a placeholder with code OTHERS and value
            // Other; one with a school takes the school's value as the institute name.
            if(wsApplicantEducationHistory.getCampaignSchool() == null){
                WSNameValue otherProgram = new WSNameValue();
                otherProgram.setCode("OTHERS");
                otherProgram.setValue("Other");
                wsApplicantEducationHistory.setCampaignSchool(otherProgram);
            }else{
            	wsApplicantEducationHistory.setInstituteName(wsApplicantEducationHistory.getCampaignSchool().getValue());
            	wsApplicantEducationHistory.getCampaignSchool().setDisplayOtherLanguage(applicantEducationHistory.getCampaignSchool().getSchoolNameAfr());
            }

            // A WSSubjectMarkInfo instance is passed as the comparator, so marks are ordered by
            // whatever compare that class defines.
            Collections.sort(wsApplicantEducationHistory.getSubjectMarkInfo(), new WSSubjectMarkInfo());

            wsEducationHistories.add(wsApplicantEducationHistory);
        }
        // The raw GridData constructor takes the page, the full count, the mapped rows and the
        // limit.
        return new GridData(page, count, wsEducationHistories,limit);
    }

    /**
     * Splits all of a person's education history records into three lists by exam board code: SC,
     * HSC and OTHR. Each record is converted by the service's getApplicantEducationHistoryRecords.
     * Records without an exam board are skipped.
     */
    @GET
    @Path("/findCriteriaByPersonId")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
    @ApiOperation(value = "Find by criteria", response = GridDataWSApplicantEducationHistory.class)
    public WSApplicantEducationAngularModel findCriteriaByPersonId(@ApiParam("Person Id") @QueryParam("personId") Long personId){

    	WSApplicantEducationAngularModel applicantEducationAngularModel = new WSApplicantEducationAngularModel();
        List<WSApplicantEducationHistory> wsSchoolCertificateList = new ArrayList<>();
        List<WSApplicantEducationHistory> wsHigherSchoolCertificateList = new ArrayList<>();
        List<WSApplicantEducationHistory> wsOtherDetailList = new ArrayList<>();
        WSApplicantEducationHistory wsEducationHistory = null;
        List<ApplicantEducationHistory> educationHistories = applicantEducationHistoryService.findByApplicantPersonId(personId,null);
        for(ApplicantEducationHistory applicantEducationHistory : educationHistories){

           if(applicantEducationHistory.getExamBoard() == null){
               continue;
           }
           // The code comparisons use equals, so they are case-sensitive; "sc" does not match SC.
           if(applicantEducationHistory.getExamBoard().getCode().equals("SC")){
               wsEducationHistory = applicantEducationHistoryService.getApplicantEducationHistoryRecords(applicantEducationHistory);

               wsSchoolCertificateList.add(wsEducationHistory);
           }else if(applicantEducationHistory.getExamBoard().getCode().equals("HSC")){
               wsEducationHistory = applicantEducationHistoryService.getApplicantEducationHistoryRecords(applicantEducationHistory);

               wsHigherSchoolCertificateList.add(wsEducationHistory);
           }else if(applicantEducationHistory.getExamBoard().getCode().equals("OTHR")){
               wsEducationHistory = applicantEducationHistoryService.getApplicantEducationHistoryRecords(applicantEducationHistory);

              wsOtherDetailList.add(wsEducationHistory);
           }else{
        	   // Any other board code aborts the whole call with a validation exception, so no
        	   // lists are returned even if earlier records were valid.
        	   throw new AcademiaApplicationException("Incorrect Exam Board",ErrorCodeEnum.VALIDATION_EXCEPTION);
           }
        }
       applicantEducationAngularModel.setSchoolCertificate(wsSchoolCertificateList);
       applicantEducationAngularModel.setHigherSchoolCertificate(wsHigherSchoolCertificateList);
       applicantEducationAngularModel.setOtherDetails(wsOtherDetailList);

    	return applicantEducationAngularModel;
    }



    /**
     * Calls the service delete with the id, then reads the record by the same id and uses its
     * person and exam passed value to look up grade-wise rows. Only the first row in the lookup
     * result is deleted, for example the first of two matching rows.
     */
    @DELETE
    @Path("/delete")
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
    @ApiOperation(value = "Delete Record")
    public void delete(@ApiParam("Id") @FormParam("id") Long id){
        applicantEducationHistoryService.delete(id);
        ApplicantEducationHistory educationHistoryList = applicantEducationHistoryService.findById(id);
        List<GradeWiseAgregatePercentage> findGradePercentageByPersonId = gradeWiseAgregatePercentageService.findGradeWisePercentage(educationHistoryList.getPerson().getId(), educationHistoryList.getExamPassed().getValue());
  	    if(CollectionUtils.isNotEmpty(findGradePercentageByPersonId)) {
  	    	gradeWiseAgregatePercentageService.delete(findGradePercentageByPersonId.get(0).getId());
  		  }
    }

    /**
     * Lists all subjects as name/value pairs; restricted to the COREERP authority.
     */
    @GET
    @Path("/findAllSubjects")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value ="No Description Available", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findAllSubjects(){
        List<Subject> subjects = applicantEducationHistoryService.findAllSubjects();
        List<WSNameValue> wsSubjects = new ArrayList<>();
        for(Subject subject : subjects){
            WSNameValue wsNameValue = mapper.map(subject,WSNameValue.class);
            wsSubjects.add(wsNameValue);
        }
        return wsSubjects;
    }

    /**
     * Returns one name/value pair per record, holding the record id and its exam passed value;
     * restricted to the COREERP authority.
     */
    @GET
    @Path("/findAllByApplicantPersonId")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value ="No Description Available", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findAllByApplicantPersonId(@ApiParam("Person Id") @QueryParam("personId") Long personId){
    	 List<ApplicantEducationHistory> educationHistories = applicantEducationHistoryService.findAllByApplicantPersonId(personId);
    	 List<WSNameValue> wsEducationHistories = new ArrayList<>();

         for(ApplicantEducationHistory applicantEducationHistory : educationHistories){
        	 WSNameValue wsNameValue = new WSNameValue();
        	 wsNameValue.setId(applicantEducationHistory.getId());
        	 wsNameValue.setValue(applicantEducationHistory.getExamPassed().getValue());
        	 wsEducationHistories.add(wsNameValue);
         }
        return wsEducationHistories;
    }
    /**
     * Loads one record by id and maps it with custom data, without the grade and display
     * enrichment that findByCriteria adds.
     */
    @GET
    @Path("/findByApplicantEducationHistoryId")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
    @ApiOperation(value ="No Description Available", response = WSApplicantEducationHistory.class)
    public WSApplicantEducationHistory findApplicantEducationHistoryById(@ApiParam("Eduaction History Id") @QueryParam("educationHistoryId") Long applicantEducationHistoryId){
    	ApplicantEducationHistory applicantEducationHistory = applicantEducationHistoryService.findById(applicantEducationHistoryId);
    	return MappingUtil.includeCustomData(mapper,applicantEducationHistory,WSApplicantEducationHistory.class);
    }

    /**
     * Maps every study mode to a name/value pair, preserving the service's order.
     */
    @GET
    @Path("/findStudyModes")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
    @ApiOperation(value ="No Description Available", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findStudyModes(){
        List<StudyMode> list = studyModeService.findAll();
        List<WSNameValue> values = new ArrayList<>(list.size());
        for(StudyMode studyMode : list){
            values.add(mapper.map(studyMode,WSNameValue.class));
        }
        return values;
    }

    /**
     * Maps every result status to a name/value pair, preserving the service's order.
     */
    @GET
    @Path("/findResultStatus")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
    @ApiOperation(value ="No Description Available", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findResultStatus(){
        List<ResultStatus> list = resultStatusService.findAll();
        List<WSNameValue> values = new ArrayList<>(list.size());
        for(ResultStatus resultStatus : list){
            values.add(mapper.map(resultStatus,WSNameValue.class));
        }
        return values;
    }

    /**
     * Maps every examination year to a name/value pair; unlike the other lookups it requires the
     * COREERP authority.
     */
    @GET
    @Path("/findExaminationYears")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value ="No Description Available", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findExaminationYears(){
        List<ExaminationYear> list = examinationYearService.findAll();
        List<WSNameValue> values = new ArrayList<>(list.size());
        for(ExaminationYear year : list){

            values.add(mapper.map(year,WSNameValue.class));
        }
        return values;
    }

    /**
     * Saves a batch from the applicant portal all-or-nothing. Every element is mapped and checked
     * with validateExamPassed, and if any check fails nothing is saved and
     * "EXAM_PASSED_ALREADY_EXISTS" is returned. For example, with three elements where the second
     * fails, none are created. This path skips the mandatory-subject validation, capturing mode,
     * aggregate and grade-wise steps of create.
     */
    @POST
    @Path("/saveFromApplicantPortal")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
    @ApiOperation(value ="No Description Available", response = String.class)
    public String saveFromApplicantPortal(List<WSApplicantEducationHistory> wsEducationHistories){
    	String retrunVal = "SUCCESS";
    	List<ApplicantEducationHistory> educationHistories = new ArrayList<>();
    	ApplicantEducationHistory educationHistory = null;

    	 boolean isAlreadyExists = false;
        for(WSApplicantEducationHistory wsEducationHistory : wsEducationHistories){
        	educationHistory = MappingUtil.includeCustomData(mapper,wsEducationHistory,ApplicantEducationHistory.class);
        	// Checks the person id and exam passed id; only elements that pass are linked to their
        	// marks and queued for saving.
        	if(applicantEducationHistoryService.validateExamPassed(wsEducationHistory.getPerson().getId(),wsEducationHistory.getExamPassed().getId())){
                Set<ApplicantSubjectMarkInfo> subjectMarkInfos =  educationHistory.getSubjectMarkInfo();
                for(ApplicantSubjectMarkInfo subjectMarkInfo : subjectMarkInfos){
                    subjectMarkInfo.setApplicantEducationHistory(educationHistory);
                }
                educationHistories.add(educationHistory);
        	}else{
        		isAlreadyExists = true;
        	}
        }
        // createAll runs only when every element passed; the loop does not stop at the first
        // failure, so all elements are still mapped and checked.
        if(!isAlreadyExists){
        	applicantEducationHistoryService.createAll(educationHistories);
      		return "SUCCESS";
      	 }
      	 retrunVal = "EXAM_PASSED_ALREADY_EXISTS";
      	return retrunVal;
    }

    /**
     * Lists mediums of instruction from the service's name/value models, mapped to web name/value
     * pairs.
     */
    @GET
    @Path("/findMediumOfInstruction")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
    @ApiOperation(value ="No Description Available", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findMediumOfInstruction(){
        List<NameValueModel> mediumOfInstruction = applicantEducationHistoryService.findMediumOfInstruction();
        List<WSNameValue> values = new ArrayList<>(mediumOfInstruction.size());
        for(NameValueModel ws : mediumOfInstruction){
             values.add(mapper.map(ws,WSNameValue.class));
            }
        return values;

    }

    /**
     * Deletes several records named in one comma-separated id parameter, in the order given.
     */
    @DELETE
    @Path("/deleteFromPortal")
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
    @ApiOperation(value = "Delete Record")
    public void deleteFromPortal(@ApiParam("Id") @QueryParam("id") String id){
    	// For "4,7", record 4 and then record 7 are deleted. "4, 7" fails on " 7" because
    	// Long.parseLong does not trim spaces, after 4 has already been passed to delete.
    	String[] stringList = id.split(",");
        for( String deleteId : stringList){
        	applicantEducationHistoryService.delete(Long.parseLong(deleteId));
        }
    }
    /**
     * Delegates directly to the eligibility marks service for the given application id and returns
     * its list unchanged.
     */
    @GET
	@Path("/eligibilityCalculationMarkinfo")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public List<WSEquivalentEligibilityMarks> eligibilityCalculationMarkinfo(@QueryParam("applicationId") Long applicationId){
		return equivalentEligibilityMarksService.elibilityMarksInfo(applicationId);
	}
}
