/*
 * Saves marksheet generation setups: a job, one sub level under it, the per-student detail rows,
 * and the links from the sub level to evaluation levels and course variants. regenerateMarksheet
 * is the entry point. It either edits an existing job or creates a new job and sub level, then
 * writes the details and calls mapCourseVariants, which inserts only links that are not already
 * stored for the sub level. When an existing sub level has auto scheme selection stored,
 * mapUnmappedCourseVariantsforMarksheetSetup first adds the plan and variant pairs returned by the
 * rank DAO. Existing detail rows that are saved again lose their published flag and their
 * marksheet path, and a non-blank path is recorded for hard deletion.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.HardDeleteFilesDAO;
import in.oblaro.academia.server.dao.MarksheetJobDAO;
import in.oblaro.academia.server.dao.MarksheetJobDetailsDAO;
import in.oblaro.academia.server.dao.MarksheetJobSubLevelDAO;
import in.oblaro.academia.server.dao.MarksheetJobVariantLevelsDAO;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.EvaluationPlan;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOne;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwo;
import in.oblaro.academia.server.entity.EvaluationSequence;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.HardDeleteFiles;
import in.oblaro.academia.server.entity.MarksheetJob;
import in.oblaro.academia.server.entity.MarksheetJobDetails;
import in.oblaro.academia.server.entity.MarksheetJobSubLevel;
import in.oblaro.academia.server.entity.MarksheetJobVariantLevels;
import in.oblaro.academia.server.entity.ReportTemplateConfiguration;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.CourseDetailAndDetailSeqIdModel;
import in.oblaro.academia.server.model.ExamDetentionModel;
import in.oblaro.academia.server.model.MarksheetJobCommonModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetJobVariantLevelsForSaveModel;
import in.oblaro.academia.server.model.MarksheetJobVariantLevelsListingModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.MarksheetJobSubLevelService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring service bean registered by name; the inherited generic operations work through the DAO
 * that getBaseDAO returns.
 */
@Service("marksheetJobSubLevelService")
public class MarksheetJobSubLevelServiceImpl extends GenericServiceImpl<MarksheetJobSubLevel> implements MarksheetJobSubLevelService{

	
	/**
	 * Backs getBaseDAO as well as the sub level reads and writes below.
	 */
	@Autowired
	@Qualifier("marksheetJobSubLevelDAO")
	private MarksheetJobSubLevelDAO marksheetJobSubLevelDAO;
	
	@Autowired
	private MarksheetJobDAO marksheetJobDAO;
	
	@Autowired
	private MarksheetJobVariantLevelsDAO marksheetJobVariantLevelsDAO;
	
	@Autowired
	private MarksheetJobDetailsDAO marksheetJobDetailsDAO;
	
	@Autowired
	private HardDeleteFilesDAO hardDeleteFilesDAO;
	
	
	/**
	 * Copies request models onto new entity instances before they are created.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	
	/**
	 * Supplies the plan and course variant pairs that auto scheme selection adds.
	 */
	@Autowired
	private EvaluationPlanRankDAO evaluationPlanRankDAO;
	
	
	/**
	 * Directory stored on each hard-delete record; the file name comes from the detail row's
	 * marksheet path.
	 */
	@Value("${document.constant.marksheet.location}")
	private String marksheetLocation;
	
	
	/**
	 * Default Constructor
	 */
	MarksheetJobSubLevelServiceImpl() {
	}
	
	
    
     @Override
    public GenericDAO<MarksheetJobSubLevel, Long> getBaseDAO() {
        return marksheetJobSubLevelDAO;
    }


     @Override
	 @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
     public List<ExamDetentionModel> findAllMarksheetJobSubLevel(final String jobSubLevelName, Long marksheetJobId) {
    	 // Read-only pass-through; all filtering by name and job happens in the DAO query.
    	 return marksheetJobSubLevelDAO.findAllMarksheetJobSubLevel(jobSubLevelName, marksheetJobId); 
     }


     @Override
     @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
     public boolean checkUniqueness(final String jobSubLevelName, Long marksheetJobId, Long jobSubLevelId, final Long batchId) {
        
         // Returns true only when the DAO finds no rows for the given name, job, sub level id and
         // batch.
         List<MarksheetJobSubLevel> list = marksheetJobSubLevelDAO.checkUniqueness(jobSubLevelName, marksheetJobId, jobSubLevelId, batchId);
	  	 if (list.isEmpty()) {
			return true;
		 }
		 return false;
     }
     
 	 @Override
	 @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
 	 public Long regenerateMarksheet(MarksheetJobCommonModel marksheetJobCommonModel) {
 		
    	 Long marksheetJobSubLevelId = null;
    	 boolean whetherAutoSchemeSelection = false;
    	 if(marksheetJobCommonModel.getMarksheetJobModel()!=null && marksheetJobCommonModel.getMarksheetJobModel().getId() != null ) {
    		 if(marksheetJobCommonModel.getMarksheetJobModel()!=null) {
    			 MarksheetJob marksheetJob = marksheetJobDAO.findById(marksheetJobCommonModel.getMarksheetJobModel().getId());
        		 // The job name changes only for a non-blank name that differs ignoring case, so
        		 // renaming "Term 1" to "TERM 1" is not saved.
        		 if(marksheetJobCommonModel.getMarksheetJobModel().getMarksheetJobName() !=null && !marksheetJobCommonModel.getMarksheetJobModel().getMarksheetJobName().equalsIgnoreCase("") && !marksheetJobCommonModel.getMarksheetJobModel().getMarksheetJobName().equalsIgnoreCase(marksheetJob.getMarksheetJobName())) {
        			 marksheetJob.setMarksheetJobName(marksheetJobCommonModel.getMarksheetJobModel().getMarksheetJobName());
        			 marksheetJobDAO.update(marksheetJob);
        		 }
    		 }
    		
    		 if(marksheetJobCommonModel.getMarksheetJobSubLevelModel()!=null && marksheetJobCommonModel.getMarksheetJobSubLevelModel().getId()!=null) {
    			 MarksheetJobSubLevel  marksheetJobSubLevel= marksheetJobSubLevelDAO.findById(marksheetJobCommonModel.getMarksheetJobSubLevelModel().getId());
    			 whetherAutoSchemeSelection =  marksheetJobSubLevel.getAutoSchemeSelection();
    			 // Additional parameters are copied here only together with a name change, or
    			 // below with a fixed result date.
    			 if(marksheetJobCommonModel.getMarksheetJobSubLevelModel().getMarksheetJobSubLevelName()!=null && 
						 !marksheetJobCommonModel.getMarksheetJobSubLevelModel().getMarksheetJobSubLevelName().equalsIgnoreCase("")
						   && !marksheetJobCommonModel.getMarksheetJobSubLevelModel().getMarksheetJobSubLevelName().equalsIgnoreCase(marksheetJobSubLevel.getMarksheetJobSubLevelName())) {
					 marksheetJobSubLevel.setMarksheetJobSubLevelName(marksheetJobCommonModel.getMarksheetJobSubLevelModel().getMarksheetJobSubLevelName());
					 marksheetJobSubLevel.setAdditionalParameters(marksheetJobCommonModel.getMarksheetJobSubLevelModel().getAdditionalParameters());
				 }
    			 // Result date rules: a fixed-date request with a date uses that date;
    			 // whetherFixedDate false clears it; when the flag is null, or true with no date,
    			 // the stored date is kept, or set to now if none is stored.
    			 if(marksheetJobCommonModel.getMarksheetJobSubLevelModel().getExamResultDate()!=null && marksheetJobCommonModel.getMarksheetJobSubLevelModel().getWhetherFixedDate()!=null && marksheetJobCommonModel.getMarksheetJobSubLevelModel().getWhetherFixedDate()) {
    				 marksheetJobSubLevel.setExamResultDate(marksheetJobCommonModel.getMarksheetJobSubLevelModel().getExamResultDate());
    			     marksheetJobSubLevel.setAdditionalParameters(marksheetJobCommonModel.getMarksheetJobSubLevelModel().getAdditionalParameters());
    			 }else if(marksheetJobCommonModel.getMarksheetJobSubLevelModel().getWhetherFixedDate()!= null && !marksheetJobCommonModel.getMarksheetJobSubLevelModel().getWhetherFixedDate()){
    				 marksheetJobSubLevel.setExamResultDate(null);
    			 }else if(marksheetJobSubLevel.getExamResultDate() != null) {
    				 marksheetJobSubLevel.setExamResultDate(marksheetJobSubLevel.getExamResultDate());
    			 }else {
    				 marksheetJobSubLevel.setExamResultDate(new Date());
    			 }
    			 // Publish date follows the same four cases as the result date, using the same
    			 // whetherFixedDate flag.
    			 if(marksheetJobCommonModel.getMarksheetJobSubLevelModel().getPublishDate()!=null && marksheetJobCommonModel.getMarksheetJobSubLevelModel().getWhetherFixedDate()!=null && marksheetJobCommonModel.getMarksheetJobSubLevelModel().getWhetherFixedDate()) {
    				 marksheetJobSubLevel.setPublishDate(marksheetJobCommonModel.getMarksheetJobSubLevelModel().getPublishDate());
    			 }else if(marksheetJobCommonModel.getMarksheetJobSubLevelModel().getWhetherFixedDate()!= null && !marksheetJobCommonModel.getMarksheetJobSubLevelModel().getWhetherFixedDate()){
    				 marksheetJobSubLevel.setPublishDate(null);
    			 }else if(marksheetJobSubLevel.getPublishDate() != null) {
    				 marksheetJobSubLevel.setPublishDate(marksheetJobSubLevel.getPublishDate());
    			 }else {
    				 marksheetJobSubLevel.setPublishDate(new Date());
    			 }
    			 
    			 // Only the id is set, so the entity serves as a reference to an existing template
    			 // row.
    			 if(marksheetJobCommonModel.getMarksheetJobSubLevelModel().getTemplateId()!=null) {
    				 ReportTemplateConfiguration reportTemplateConfiguration = new ReportTemplateConfiguration();
    				 reportTemplateConfiguration.setId(marksheetJobCommonModel.getMarksheetJobSubLevelModel().getTemplateId());
    				 marksheetJobSubLevel.setReportTemplateConfiguration(reportTemplateConfiguration);
    			 }
    			 // Every regeneration of an existing sub level resets its status to PENDING.
    			 marksheetJobSubLevel.setJobStatus("PENDING");

    			 if(marksheetJobCommonModel.getMarksheetJobSubLevelModel().getMarksheetFilePattern()!=null) {
    				 marksheetJobSubLevel.setMarksheetFilePattern(marksheetJobCommonModel.getMarksheetJobSubLevelModel().getMarksheetFilePattern());
    			 }
    			 
    			 // Copied even when null, unlike the optional fields above.
    			 marksheetJobSubLevel.setWhetherFixedDate(marksheetJobCommonModel.getMarksheetJobSubLevelModel().getWhetherFixedDate());
    			 
    			 if(marksheetJobSubLevel.getAdditionalParameters()!=null && !marksheetJobSubLevel.getAdditionalParameters().isEmpty()) {
    				 marksheetJobSubLevel.setAdditionalParameters(marksheetJobSubLevel.getAdditionalParameters());
    			 }
    			 
    			 // Overwrites the stored flag after it was captured in whetherAutoSchemeSelection.
    			 marksheetJobSubLevel.setAutoSchemeSelection(marksheetJobCommonModel.getMarksheetJobSubLevelModel().getAutoSchemeSelection());
    			 marksheetJobSubLevelDAO.update(marksheetJobSubLevel);		 
    			 marksheetJobSubLevelId = marksheetJobSubLevel.getId();
    		 }else if(marksheetJobCommonModel.getMarksheetJobSubLevelModel() != null) {
    			 MarksheetJobSubLevel marksheetJobSubLevelModel = mapper.map(marksheetJobCommonModel.getMarksheetJobSubLevelModel(), MarksheetJobSubLevel.class);
	    			if(marksheetJobCommonModel.getMarksheetJobSubLevelModel().getMarksheetFilePattern()!=null) {
	    				marksheetJobSubLevelModel.setMarksheetFilePattern(marksheetJobCommonModel.getMarksheetJobSubLevelModel().getMarksheetFilePattern());
	    			}
		    		 MarksheetJobSubLevel marksheetJobSubLevelModel1 = marksheetJobSubLevelModel;
		    		 marksheetJobSubLevelId = marksheetJobSubLevelDAO.create(marksheetJobSubLevelModel1);
    		 }
    	
    		    		
    		// The detail list must be non-null on this path, because its size is read immediately.
    		List<MarksheetJobDetailsModel> marksheetJobDetailsModels = marksheetJobCommonModel.getMarksheetJobDetailsModel();
    		List<Long> marksheetJobDetailsIds = new ArrayList<>(marksheetJobDetailsModels.size());
    		
    		for(MarksheetJobDetailsModel marksheetJobDetailsModel: marksheetJobDetailsModels) {
    			// Each detail is tied to the sub level id resolved above, which is null when no
    			// sub level model was sent.
    			marksheetJobDetailsModel.setMarksheetLevelId(marksheetJobSubLevelId);
      			 MarksheetJobDetails marksheetJobDetailsModels1 = mapper.map(marksheetJobDetailsModel, MarksheetJobDetails.class);
	    			// Details not yet mapped to a student are inserted; mapped ones are only
	    			// collected for the update below. getIsStudentMapped is unboxed, so it must
	    			// not be null.
	    			if(!marksheetJobDetailsModel.getIsStudentMapped()){
	    				marksheetJobDetailsDAO.create(marksheetJobDetailsModels1);
	    			}else {
	    				marksheetJobDetailsIds.add(marksheetJobDetailsModel.getMarksheetJobDetailsId());	
	    			}
    		}
    		List<MarksheetJobDetails> marksheetJobDetailsList = new ArrayList<>(marksheetJobDetailsModels.size());
    		if(!marksheetJobDetailsIds.isEmpty()) {
    			List<MarksheetJobDetails> marksheetJobDetailsModels2 = marksheetJobDetailsDAO.findAll(marksheetJobDetailsIds);
    			for(MarksheetJobDetails marksheetJobDetails : marksheetJobDetailsModels2) {
    				// Any non-null isSaveMarksheetData, true or false, resets the loaded rows.
    				if(marksheetJobCommonModel.getIsSaveMarksheetData()!=null) {
    					// Only the hard-delete record depends on a non-blank path; unpublishing
    					// and clearing the path apply to every loaded row.
    					if( marksheetJobDetails.getMarksheetPath() !=null && !marksheetJobDetails.getMarksheetPath().trim().equals(""))
    					addHardDeleteFiles(marksheetJobDetails);
        				marksheetJobDetails.setIsPublishMarksheet(false);
        				marksheetJobDetails.setMarksheetPath(null); 
    				}
    				marksheetJobDetailsList.add(marksheetJobDetails);
    			}
    			// Rows are written back even when isSaveMarksheetData is null and nothing in them
    			// was changed.
    			marksheetJobDetailsDAO.updateAll(marksheetJobDetailsList);
    		}
    		
    		
    		
    		
	    	List<MarksheetJobVariantLevelsForSaveModel> mapping=marksheetJobCommonModel.getMarksheetJobVariantLevelsForSaveModel();
	    	
	    	// Runs only on the edit path for an existing sub level whose stored flag is true.
	    	if(whetherAutoSchemeSelection) {
	    		// Student ids come from all detail models, mapped or not, and are passed to the
	    		// rank DAO together with the course variants already linked to the sub level.
	    		List<Long> studentIds=marksheetJobCommonModel.getMarksheetJobDetailsModel()
	                    .stream()
	                    .map(MarksheetJobDetailsModel::getStudentId)
	                    .collect(Collectors.toList());
	                    Long subLevelModelId=marksheetJobCommonModel.getMarksheetJobSubLevelModel().getId();
	                    List<Long> courseVariantIds=marksheetJobVariantLevelsDAO.findAllMappedCourseVariants(subLevelModelId);
	              List<NameValueModel> planLevelList = evaluationPlanRankDAO.getAllUnmappedDataForMarksheetSetup(studentIds,courseVariantIds);
	              mapUnmappedCourseVariantsforMarksheetSetup(planLevelList,subLevelModelId);
	          
	    		
	    	}
	    	
	    	// Requested links are saved on the edit path only when isSaveMarksheetData is
	    	// non-null. The second branch is reached when no sub level id was resolved but a sub
	    	// level model was sent, and it uses that model's own id.
	    	if(marksheetJobSubLevelId!=null && marksheetJobCommonModel.getIsSaveMarksheetData()!=null) {
	    		mapCourseVariants(mapping, marksheetJobCommonModel.getMarksheetJobModel().getId(),marksheetJobSubLevelId);
	    	}
	    	else if (marksheetJobCommonModel.getMarksheetJobSubLevelModel() != null && marksheetJobCommonModel.getIsSaveMarksheetData()!=null) {
	    		mapCourseVariants(mapping, marksheetJobCommonModel.getMarksheetJobModel().getId(),marksheetJobCommonModel.getMarksheetJobSubLevelModel().getId());
	    		
	    	}		
    	}else{
    		// New job: the job, then its sub level, then its details are created in that order,
    		// because each later row references the one created before it.
    		MarksheetJob marksheetJobModel = mapper.map(marksheetJobCommonModel.getMarksheetJobModel(), MarksheetJob.class);
    		MarksheetJobSubLevel marksheetJobSubLevelModel = mapper.map(marksheetJobCommonModel.getMarksheetJobSubLevelModel(),MarksheetJobSubLevel.class);
    		// getIsConsolidated is unboxed and must be set; a consolidated job is stored without a
    		// program batch period configuration.
    		if(marksheetJobModel.getIsConsolidated())
    			marksheetJobModel.setProgramBatchPeriodConfiguration(null);
    		Long  marksheetJobId = 0L;
    		// Any failure of this insert is reported as a duplicate job name validation error,
    		// with the stack trace printed first.
    		try {
    			marksheetJobId = marksheetJobDAO.create(marksheetJobModel);
    		}catch (Exception e) {
    			e.printStackTrace();
    			throw new AcademiaApplicationException("Duplicate Job Name Mapping", ErrorCodeEnum.VALIDATION_EXCEPTION);
    		}
    		// The generated ids are set back on the entities so that the sub level and the details
    		// reference the saved rows.
    		marksheetJobModel.setId(marksheetJobId);
    		marksheetJobSubLevelModel.setMarksheetJob(marksheetJobModel);
    		marksheetJobSubLevelId = marksheetJobSubLevelDAO.create(marksheetJobSubLevelModel);
    		marksheetJobSubLevelModel.setId(marksheetJobSubLevelId);
    		List<MarksheetJobDetailsModel> marksheetJobDetailsModels = marksheetJobCommonModel.getMarksheetJobDetailsModel();
    		
    		for(MarksheetJobDetailsModel marksheetJobDetailsModel: marksheetJobDetailsModels) {
    			 MarksheetJobDetails marksheetJobDetailsModels1 = mapper.map(marksheetJobDetailsModel, MarksheetJobDetails.class);
    			 marksheetJobDetailsModels1.setMarksheetJobSubLevel(marksheetJobSubLevelModel);
    			 marksheetJobDetailsDAO.create(marksheetJobDetailsModels1);
    		}
    		List<MarksheetJobVariantLevelsForSaveModel> mapping=marksheetJobCommonModel.getMarksheetJobVariantLevelsForSaveModel();
    		// On this path links are saved whatever the value of isSaveMarksheetData.
    		mapCourseVariants(mapping,marksheetJobId,marksheetJobSubLevelId);
    		
    	}
    	return marksheetJobSubLevelId;
     }
	
 	/**
 	 * Each pair's id is an evaluation plan id and its secondId an optional course variant id. One
 	 * link row is inserted per pair under a sub level stub carrying only the id, with no check for
 	 * existing rows; an empty list inserts nothing.
 	 */
 	private void mapUnmappedCourseVariantsforMarksheetSetup(List<NameValueModel> planLevelList,Long jobSubLevelId) {
 		MarksheetJobSubLevel jobSubLevel = new MarksheetJobSubLevel();
 		jobSubLevel.setId(jobSubLevelId);
 		
 		for(NameValueModel model:planLevelList) {
 			 MarksheetJobVariantLevels marksheetLevels = new MarksheetJobVariantLevels();
 			 EvaluationPlan evaluationPlan = new EvaluationPlan();
 			 evaluationPlan.setId(model.getId());
 			 if(model.getSecondId()!=null) {
 				 CourseVariant coursevariant = new CourseVariant();
 				 coursevariant.setId(model.getSecondId());
 				 marksheetLevels.setCourseVariant(coursevariant);
 			 }
 			 marksheetLevels.setEvaluationPlan(evaluationPlan);
 			 marksheetLevels.setMarksheetJobSubLevel(jobSubLevel);
 			 marksheetJobVariantLevelsDAO.create(marksheetLevels);
 		}
 	}
 	
 	/**
 	 * Records the marksheet file for hard deletion: the stored marksheet path as the file name and
 	 * the configured location as the path, tagged with module EXAM_MARKSHEET.
 	 */
 	private void addHardDeleteFiles(MarksheetJobDetails marksheetJobDetails) {
    	HardDeleteFiles hardDeleteFiles =new HardDeleteFiles();
    	hardDeleteFiles.setFileName(marksheetJobDetails.getMarksheetPath());
    	hardDeleteFiles.setFilePath(marksheetLocation);
    	hardDeleteFiles.setModuleName("EXAM_MARKSHEET");
    	hardDeleteFilesDAO.create(hardDeleteFiles);
    }
    
	/**
	 * Returns false without writing when the list contains a null entry, and true otherwise; a
	 * null list itself throws. Existing links are read once, for the sub level and the evaluation
	 * level of the first entry, so entries of any other level are checked against that same set.
	 */
	public Boolean mapCourseVariants(List<MarksheetJobVariantLevelsForSaveModel> mapping,Long marksheetJobId,Long marksheetJobSubLevelId) {
			 	if(!mapping.contains(null)) {
			 		HashMap map= new HashMap<>();
			 		
					// An empty list skips the query and both loops, and the method returns true.
					List<MarksheetJobVariantLevelsListingModel> marksheetJobVariantLevelsListingModels = mapping.isEmpty() ? new ArrayList<>() : marksheetJobVariantLevelsDAO.marksheetCVDetailsByJobLevelId(marksheetJobSubLevelId,mapping.get(0) !=null ? mapping.get(0).getEvaluationLevelEnum() : null);
					for(MarksheetJobVariantLevelsListingModel mJVLLM: marksheetJobVariantLevelsListingModels) {
						// Existing keys are "courseVariantId-levelId", or "marksheetJobId-levelId"
						// for links without a course variant; only the keys are used.
						if(mJVLLM.getCourseVariantId()!=null) { 
						map.put(mJVLLM.getCourseVariantId()+"-"+mJVLLM.getLevelId(),mJVLLM.getLevelId());
						}else {
							map.put(mJVLLM.getMarksheetJobId()+"-"+mJVLLM.getLevelId(), mJVLLM.getLevelId());
						}
					}
			 		
					// Every entry's evaluation level must be non-null, and a level outside the
					// five handled below inserts nothing. The key set is not updated as rows are
					// inserted, so a pair repeated in the request is inserted once per occurrence.
					for(MarksheetJobVariantLevelsForSaveModel marksheetJobLevels: mapping) {
						List<Long> returnList = new ArrayList<>();
						MarksheetJob marksheetJob = new MarksheetJob();
						marksheetJob.setId(marksheetJobId);
			 			MarksheetJobSubLevel jobSubLevel = new MarksheetJobSubLevel();
			 			jobSubLevel.setId(marksheetJobSubLevelId);
						// The five branches differ only in the entity that receives the pair's id:
						// plan, level one, level two, sequence or sequence detail.
						if (marksheetJobLevels.getEvaluationLevelEnum().equals(EvaluationLevelEnum.EVALUATION_PLAN)) {
						
							for(CourseDetailAndDetailSeqIdModel courseDetailAndDetailSeqIdModel :marksheetJobLevels.getCourseDetailAndDetailSeqIds() ) {
								// Lookup key example: course variant 12 with id 40 gives "12-40";
								// with no variant and sub level 7 the key is "7-40". A link is
								// inserted only when its key is absent.
								if(!map.containsKey(courseDetailAndDetailSeqIdModel.getCourseVariantId()!=null ?courseDetailAndDetailSeqIdModel.getCourseVariantId()+"-"+courseDetailAndDetailSeqIdModel.getId() : marksheetJobSubLevelId+"-"+courseDetailAndDetailSeqIdModel.getId())) {
									MarksheetJobVariantLevels marksheetLevels = new MarksheetJobVariantLevels();
									EvaluationPlan evaluationPlan = new EvaluationPlan();
									evaluationPlan.setId(courseDetailAndDetailSeqIdModel.getId());
									if(courseDetailAndDetailSeqIdModel.getCourseVariantId()!=null) {
										CourseVariant coursevariant = new CourseVariant();
										coursevariant.setId(courseDetailAndDetailSeqIdModel.getCourseVariantId());
										marksheetLevels.setCourseVariant(coursevariant);
									}
									marksheetLevels.setEvaluationPlan(evaluationPlan);
									marksheetLevels.setMarksheetJobSubLevel(jobSubLevel);
									returnList.add(marksheetJobVariantLevelsDAO.create(marksheetLevels));
								}
							}
						}else if (marksheetJobLevels.getEvaluationLevelEnum().equals(EvaluationLevelEnum.EVALUATION_TYPE)) {
							
							for(CourseDetailAndDetailSeqIdModel courseDetailAndDetailSeqIdModel :  marksheetJobLevels.getCourseDetailAndDetailSeqIds()) {
								if(!map.containsKey(courseDetailAndDetailSeqIdModel.getCourseVariantId()!=null ?courseDetailAndDetailSeqIdModel.getCourseVariantId()+"-"+courseDetailAndDetailSeqIdModel.getId() : marksheetJobSubLevelId+"-"+courseDetailAndDetailSeqIdModel.getId())) {
									MarksheetJobVariantLevels marksheetLevels = new MarksheetJobVariantLevels();
									EvaluationPlanLevelOne evaluationPlanLevelOne = new EvaluationPlanLevelOne();
									evaluationPlanLevelOne.setId(courseDetailAndDetailSeqIdModel.getId());
									if(courseDetailAndDetailSeqIdModel.getCourseVariantId()!=null) {
										CourseVariant coursevariant = new CourseVariant();
										coursevariant.setId(courseDetailAndDetailSeqIdModel.getCourseVariantId());
										marksheetLevels.setCourseVariant(coursevariant);
									}
									marksheetLevels.setEvaluationPlanLevelOne(evaluationPlanLevelOne);
									marksheetLevels.setMarksheetJobSubLevel(jobSubLevel);
									returnList.add(marksheetJobVariantLevelsDAO.create(marksheetLevels));
								}
							}
						}else if (marksheetJobLevels.getEvaluationLevelEnum().equals(EvaluationLevelEnum.EVALUATION_SUB_TYPE)) {
							
							for(CourseDetailAndDetailSeqIdModel courseDetailAndDetailSeqIdModel :  marksheetJobLevels.getCourseDetailAndDetailSeqIds()) {
								if(!map.containsKey(courseDetailAndDetailSeqIdModel.getCourseVariantId()!=null ?courseDetailAndDetailSeqIdModel.getCourseVariantId()+"-"+courseDetailAndDetailSeqIdModel.getId() : marksheetJobSubLevelId+"-"+courseDetailAndDetailSeqIdModel.getId())) {
									MarksheetJobVariantLevels marksheetLevels = new MarksheetJobVariantLevels();
									EvaluationPlanLevelTwo evaluationPlanLevelTwo = new EvaluationPlanLevelTwo();
									evaluationPlanLevelTwo.setId(courseDetailAndDetailSeqIdModel.getId());
									if(courseDetailAndDetailSeqIdModel.getCourseVariantId()!=null) {
										CourseVariant coursevariant = new CourseVariant();
										coursevariant.setId(courseDetailAndDetailSeqIdModel.getCourseVariantId());
										marksheetLevels.setCourseVariant(coursevariant);
									}
									marksheetLevels.setEvaluationPlanLevelTwo(evaluationPlanLevelTwo);
									marksheetLevels.setMarksheetJobSubLevel(jobSubLevel);
									returnList.add(marksheetJobVariantLevelsDAO.create(marksheetLevels));
								}
							}
						}else if (marksheetJobLevels.getEvaluationLevelEnum().equals(EvaluationLevelEnum.EVALUATION_METHOD)) {
							
							for(CourseDetailAndDetailSeqIdModel courseDetailAndDetailSeqIdModel :  marksheetJobLevels.getCourseDetailAndDetailSeqIds()) {
								if(!map.containsKey(courseDetailAndDetailSeqIdModel.getCourseVariantId()!=null ?courseDetailAndDetailSeqIdModel.getCourseVariantId()+"-"+courseDetailAndDetailSeqIdModel.getId() : marksheetJobSubLevelId+"-"+courseDetailAndDetailSeqIdModel.getId())) {
									MarksheetJobVariantLevels marksheetLevels = new MarksheetJobVariantLevels();
									EvaluationSequence evaluationMethod = new EvaluationSequence();
									evaluationMethod.setId(courseDetailAndDetailSeqIdModel.getId());
									if(courseDetailAndDetailSeqIdModel.getCourseVariantId()!=null) {
										CourseVariant coursevariant = new CourseVariant();
										coursevariant.setId(courseDetailAndDetailSeqIdModel.getCourseVariantId());
										marksheetLevels.setCourseVariant(coursevariant);
									}
									marksheetLevels.setEvaluationSequence(evaluationMethod);
									marksheetLevels.setMarksheetJobSubLevel(jobSubLevel);
									returnList.add(marksheetJobVariantLevelsDAO.create(marksheetLevels));
								}
							}
						}else if (marksheetJobLevels.getEvaluationLevelEnum().equals(EvaluationLevelEnum.EVALUATION_EVENT)) {
							
							for(CourseDetailAndDetailSeqIdModel courseDetailAndDetailSeqIdModel : marksheetJobLevels.getCourseDetailAndDetailSeqIds()) {
								if(!map.containsKey(courseDetailAndDetailSeqIdModel.getCourseVariantId()!=null ?courseDetailAndDetailSeqIdModel.getCourseVariantId()+"-"+courseDetailAndDetailSeqIdModel.getId() : marksheetJobSubLevelId+"-"+courseDetailAndDetailSeqIdModel.getId())) {
									MarksheetJobVariantLevels marksheetLevels = new MarksheetJobVariantLevels();
									EvaluationSequenceDetail evaluationEvent = new EvaluationSequenceDetail();
									evaluationEvent.setId(courseDetailAndDetailSeqIdModel.getId());
									if(courseDetailAndDetailSeqIdModel.getCourseVariantId()!=null) {
										CourseVariant coursevariant = new CourseVariant();
										coursevariant.setId(courseDetailAndDetailSeqIdModel.getCourseVariantId());
										marksheetLevels.setCourseVariant(coursevariant);
									}
									marksheetLevels.setEvaluationSequenceDetail(evaluationEvent);
									marksheetLevels.setMarksheetJobSubLevel(jobSubLevel);
									returnList.add(marksheetJobVariantLevelsDAO.create(marksheetLevels));
								}
							}
						}
						
					}
					return true;
				}
			 	return false;
	}

	/**
	 * Returns the activeStatus of the name-value result that the DAO finds for the sub level, or
	 * false when it finds none.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public boolean getAutoSchemeSelection(Long id) {
		WSNameValue wsNameValue=marksheetJobSubLevelDAO.getAutoSchemeSelection(id);
		if(wsNameValue!=null)
		{
			return wsNameValue.getActiveStatus();
		}
		return false;
	}

}
