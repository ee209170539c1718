/*
 * Manages the courses attached to a program batch, pairing each program course row with a batch
 * course row that carries its optional flag and, depending on the path, its major and yearly
 * flags. Single-course create, update and delete write or remove both rows inside one Spring
 * transaction. Each of these single-course writes drops the batch's entries from two shared
 * per-batch maps held by SingletonObjectUtil whenever the program course has a batch. Creation can
 * also grant course coordinator access to a user linked to the course. Bulk deletion removes
 * period, requisite, batch course and program course rows together, and the read methods pass
 * straight through to the program batch course DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSProgramBatchCourse;
import in.oblaro.academia.server.dao.AcademyLocationDAO;
import in.oblaro.academia.server.dao.BatchCourseDAO;
import in.oblaro.academia.server.dao.BatchCourseRequisiteDAO;
import in.oblaro.academia.server.dao.CourseDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseDAO;
import in.oblaro.academia.server.dao.ProgramCoursePeriodDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.BatchCourse;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramCourse;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.helper.PermissionHelper;
import in.oblaro.academia.server.model.PeriodParameteModel;
import in.oblaro.academia.server.model.ProgramBatchCourseModel;
import in.oblaro.academia.server.model.ProgramCourseLoaderModel;
import in.oblaro.academia.server.model.WSProgramBatchCourseModel;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import in.oblaro.academia.server.service.ProgramBatchCourseService;
import in.oblaro.academia.server.util.SingletonObjectUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

/**
 * Provides ProgramBatchCourseService class implementation
 * 
 */
@Service( "programBatchCourseService" )
public class ProgramBatchCourseServiceImpl extends GenericServiceImpl<ProgramCourse> implements ProgramBatchCourseService {

	/**
	 * Package-private DAO that getBaseDAO hands to GenericServiceImpl, so the inherited generic
	 * operations work on program course rows.
	 */
	@Autowired
	@Qualifier( "programBatchCourseDAO" )
	ProgramBatchCourseDAO programBatchCourseDAO;
	
	@Autowired
	private PermissionHelper permissionHelper;
	 
	@Autowired
	private AcademiaHelper academiaHelper;
	 
	@Autowired
	private AcademyLocationDAO academyLocationDAO;
	
	@Autowired 
	private CourseDAO courseDAO; 
	
	@Autowired
	private BatchCourseDAO batchCourseDAO;
	
	@Autowired
	private ProgramBatchCourseParamameterService programBatchCourseParamameterService;
	
	@Autowired
	private ProgramCoursePeriodDAO programCoursePeriodDAO;
	
	@Autowired
	private BatchCourseRequisiteDAO batchCourseRequisiteDAO;
	
	ProgramBatchCourseServiceImpl() {}

	@Override
	public GenericDAO<ProgramCourse, Long> getBaseDAO() {
		return programBatchCourseDAO;
	}
	
	/**
	 * Fetches program courses of a batch using criteria
	 * @param batchId
	 * @return List<ProgramCourse>
	 */
	@Override
	@Transactional( readOnly = true , propagation = Propagation.REQUIRED )
	public List<ProgramCourse> findByCriteria(DataListCriteria dataListCriteria, Long batchId, String name) {
		return programBatchCourseDAO.findByCriteria(dataListCriteria, batchId, name);
	}
	
	/**Find the list of programCourse of a batch
	 * @return : List<ProgramBatchCourseModel>
	 */
	@Override
	@Transactional( readOnly = true , propagation = Propagation.REQUIRED )
	public List<ProgramBatchCourseModel> findByCriteriaNew(Long batchId) {
		return programBatchCourseDAO.findByCriteriaNew(batchId);
	}
	
	/**
	 * Fetches existing program courses for the given batch and course
	 * @param batchId
	 * @param courseId
	 * @return List<ProgramCourse>
	 */
	@Override
	@Transactional( readOnly = true , propagation = Propagation.REQUIRED )
	public List<ProgramCourse> findCourseExist(Long batchId, Long courseId) {
		return programBatchCourseDAO.findCourseExist(batchId, courseId);
	}
	
	/**
	 * Create program batch course
	 * @param programCourse
	 * @param mapOfCourses
	 * @return long
	 */
	@Override
	@Transactional(readOnly = false , propagation = Propagation.REQUIRED )
	public Long create(ProgramCourse programCourse, Map<Long, WSProgramBatchCourseModel> mapOfCourses) {
		
		// The program course is persisted first, and this id is what the method returns once the
		// batch course and permission steps have run.
		Long id = programBatchCourseDAO.create(programCourse);
		
		if(programCourse.getBatch() != null) {
			// Removes this batch's entries from both shared maps so they no longer hold values
			// that predate this change; a missing key is simply skipped.
			Map<Long, List<Map>> courseGroupMap = SingletonObjectUtil.getCourseGroupMapObjectMap();
			Map<Long, List<Map>> isOfferYearMap = SingletonObjectUtil.getIsOfferYearMapObjectMap();
			
			Long batchId = programCourse.getBatch().getId();
			
			if(courseGroupMap.containsKey(batchId)) {
				courseGroupMap.remove(batchId);
			}
			
			if(isOfferYearMap.containsKey(batchId)) {
				isOfferYearMap.remove(batchId);
			}
		}
		
		// The logged-in academy location is loaded in full here and is used only as the scope of
		// the coordinator grant below.
		AcademyLocation academyLocation = academyLocationDAO.findById(academiaHelper.getLoggedInAcademyLocationId());

		// The caller's map is keyed by course id. For example, a program course whose course id is
		// 7 reads the model stored under key 7, and that model's course id and user id drive the
		// rest of the method.
		WSProgramBatchCourseModel courseModel = mapOfCourses.get(programCourse.getCourse().getId());

		// A Course holding only an id, with the coordinator user attached only when the model has
		// a user id, is all the permission grant receives.
		Course course = new Course();
		course.setId(courseModel.getCourseId());

		User user = new User();
		if (courseModel.getUserId() != null) {
			user.setId(courseModel.getUserId());
			course.setUser(user);
		}

		// The batch course copies batch, course, optional, yearly and major from the program
		// course so both rows describe the same offering.
		BatchCourse batchCourse = new BatchCourse();
		batchCourse.setBatch(programCourse.getBatch());
		batchCourse.setCourse(programCourse.getCourse());
		batchCourse.setWhetherOptional(programCourse.getWhetherOptional());
		batchCourse.setIsOfferedYearly(programCourse.getIsOfferedYearly());
		batchCourse.setWhetherMajor(programCourse.getWhetherMajor());
		batchCourseDAO.create(batchCourse);

		//If course contains coordinator than grant course coordinator access to him
		if (courseModel.getUserId() != null) {
			permissionHelper.grantCourseCordinatorAccess(course.getUser(), course, academyLocation);
		}
		return id;
	}
	
	/**
	 * Delete program batch course
	 * @param id
	 */
	@Override
	@Transactional( readOnly = false,  propagation = Propagation.REQUIRED )
	public void delete(Long id) {

		// Deletion needs the stored row to find its batch and course, rather than just the id.
		ProgramCourse programCourse = programBatchCourseDAO.findById(id);
		
		// Matches batch courses by the program course's batch and course ids, and the first match
		// is treated as its paired row.
		List<BatchCourse> batchCourses = this.batchCourseDAO.findByCriteria(programCourse.getBatch().getId(), programCourse.getCourse().getId(), null, null) ;
		
		//check whether course parameter settings are already done for this course in a period
		List<Long> courseIds = new ArrayList<>(); 
		courseIds.add(programCourse.getCourse().getId());
		// Period parameter mappings for this one course in the batch block the delete, and the
		// check uses the batch id of the first matched batch course.
		List<ProgramBatchCourseParam> mappings =  this.programBatchCourseParamameterService.checkCourseOfferdInOtherPeriod(courseIds, batchCourses.get(0).getBatch().getId(), null);
				
		//if mapping count not equals to zero than throw error 
		if(mappings != null && mappings.size() != 0) {
			// Thrown before any eviction or delete call, so a rejected delete has changed nothing
			// in this method.
			throw new AcademiaApplicationException("COURSE_PARAMETER_SETTINGS_DONE",ErrorCodeEnum.VALIDATION_EXCEPTION);
		}		
		
		if(programCourse.getBatch() != null) {
			Map<Long, List<Map>> courseGroupMap = SingletonObjectUtil.getCourseGroupMapObjectMap();
			Map<Long, List<Map>> isOfferYearMap = SingletonObjectUtil.getIsOfferYearMapObjectMap();
			
			Long batchId = programCourse.getBatch().getId();
			
			if(courseGroupMap.containsKey(batchId)) {
				courseGroupMap.remove(batchId);
			}
			
			if(isOfferYearMap.containsKey(batchId)) {
				isOfferYearMap.remove(batchId);
			}
		}
		 
		// The paired batch course is deleted before the program course itself.
		this.batchCourseDAO.delete(batchCourses.get(0));
		programBatchCourseDAO.delete(programCourse);
	}
	
	/**
	 * Update program batch course
	 * @param programCourse
	 * @return ProgramCourse
	 */
	@Override
	@Transactional( readOnly = false, propagation = Propagation.REQUIRED )
	public ProgramCourse update(ProgramCourse programCourse) {
		
		// The paired batch course is looked up by batch and course ids; when none is found, only
		// the program course is updated.
		List<BatchCourse> batchCourses = this.batchCourseDAO.findByCriteria(programCourse.getBatch().getId(), programCourse.getCourse().getId(), null, null) ;
		
		if(batchCourses != null && batchCourses.size() != 0) {
			
			BatchCourse batchCourse  = batchCourses.get(0);		
			batchCourse.setWhetherOptional(programCourse.getWhetherOptional());
			batchCourse.setWhetherMajor(programCourse.getWhetherMajor()); 
			
			// For example, a course whose section type is "ProgramBatchSection" and that is not
			// optional has its enrollment criteria set to null. This happens only when a paired
			// batch course exists, because the check sits inside that branch.
			if(programCourse.getCourse().getAssignSectionType().equals("ProgramBatchSection") && !programCourse.getWhetherOptional()) {
				programCourse.setEnrollmentCriteria(null);
			}
			
			this.batchCourseDAO.update(batchCourse);
		}
		
		// The program course is saved after its paired batch course, and the flags set above are
		// persisted by this call.
		programBatchCourseDAO.update(programCourse);
		
		if(programCourse.getBatch() != null) {
			Map<Long, List<Map>> courseGroupMap = SingletonObjectUtil.getCourseGroupMapObjectMap();
			Map<Long, List<Map>> isOfferYearMap = SingletonObjectUtil.getIsOfferYearMapObjectMap();
			
			Long batchId = programCourse.getBatch().getId();
			
			if(courseGroupMap.containsKey(batchId)) {
				courseGroupMap.remove(batchId);
			}
			
			if(isOfferYearMap.containsKey(batchId)) {
				isOfferYearMap.remove(batchId);
			}
		}
		
		return programCourse;
	}
	
	/**
	 * REQUIRES_NEW runs each imported row in its own transaction, suspending any caller
	 * transaction, so each row commits or rolls back on its own.
	 */
	@Override
	@Transactional( readOnly = false ,  propagation = Propagation.REQUIRES_NEW )
	public void createProgramCourseThroughImportUtility(ProgramCourse programCourse) {
		
		programBatchCourseDAO.create(programCourse);
		
		BatchCourse batchCourse = new BatchCourse();
		batchCourse.setBatch(programCourse.getBatch());
		batchCourse.setCourse(programCourse.getCourse());
		batchCourse.setWhetherOptional(programCourse.getWhetherOptional());
		// Imported rows are never marked as offered yearly, and the major flag is not copied on
		// this path.
		batchCourse.setIsOfferedYearly(false);
		if(programCourse.getBatch() != null) {
			Map<Long, List<Map>> courseGroupMap = SingletonObjectUtil.getCourseGroupMapObjectMap();
			Map<Long, List<Map>> isOfferYearMap = SingletonObjectUtil.getIsOfferYearMapObjectMap();
			
			Long batchId = programCourse.getBatch().getId();
			
			if(courseGroupMap.containsKey(batchId)) {
				courseGroupMap.remove(batchId);
			}
			
			if(isOfferYearMap.containsKey(batchId)) {
				isOfferYearMap.remove(batchId);
			}
		}
		
		// The batch course is created after the cache eviction and shares the program course's
		// batch and course.
		batchCourseDAO.create(batchCourse);
	}
	
	@Override
	@Transactional( readOnly = true , propagation = Propagation.REQUIRED )
	public List<ProgramBatchCourseModel> findProgramCourseByBatch(Long batchId){

		return programBatchCourseDAO.findProgramCourseByBatch(batchId);
	}
	
	/** 
	 * Get ProgramBatchCourse based on batchId
	 * return ProgramBatchCourse Model
	 * @param : batchId
	 */ 
	@Override
	@Transactional( readOnly = true , propagation = Propagation.REQUIRED )
	public List<ProgramBatchCourseModel> findProgramCourseByBatchNew(Long batchId){

		return programBatchCourseDAO.findProgramCourseByBatchNew(batchId);
	}
	
	/** 
	 * Bulk deleting ProgramBatchCourse and BatchCourse based on the given ids.
	 * @param :List<WSProgramBatchCourse> 
	 */ 
	@Override
	@Transactional( readOnly = false, propagation = Propagation.REQUIRED )
	public String deleteProgramBatchCourse(List<WSProgramBatchCourse> wSProgramBatchCourseList) {
		// Any exception during the bulk delete is caught below instead of reaching the caller.
		try {
			List<Long> programCourseIds = new ArrayList<>();
			List<Long> courseIds = new ArrayList<>();
			List<Long> prograCoursePeriodIds = new ArrayList<>();
			
			
			// Gathers course ids, program course ids and the ids of any linked period rows from
			// each request entry.
			for(WSProgramBatchCourse wSProgramBatchCourse : wSProgramBatchCourseList) {
				courseIds.add(wSProgramBatchCourse.getCourseId());
				
				if(wSProgramBatchCourse.getPeriodObj() != null && !wSProgramBatchCourse.getPeriodObj().isEmpty()) {
					for(PeriodParameteModel periodParameteModel : wSProgramBatchCourse.getPeriodObj()) {
						// Period entries without a program course period id are skipped, so only
						// stored period rows are deleted.
						if(periodParameteModel.getProgCoursePeriodId() != null) {
							prograCoursePeriodIds.add(periodParameteModel.getProgCoursePeriodId());
						}
					}
				}
				programCourseIds.add(wSProgramBatchCourse.getId());
			}
			
			// Only the first entry's batch id is used, so every collected course id is matched
			// against that one batch.
			List<Long> batchCourseIds = this.batchCourseDAO.findByBatchAndCourseIds(wSProgramBatchCourseList.get(0).getBatchId(), courseIds);
			
			// Requisite ids are resolved from the batch course ids while those batch courses still
			// exist.
			List<Long> requisiteIds = this.batchCourseRequisiteDAO.findByBatchCourseIds(batchCourseIds);
			
			// The period and requisite deletes are skipped when their id lists are empty.
			if(!prograCoursePeriodIds.isEmpty()) {
				this.programCoursePeriodDAO.deleteAll(prograCoursePeriodIds);
			}
			if(!requisiteIds.isEmpty()) {
				this.batchCourseRequisiteDAO.deleteAll(requisiteIds);	
			}
			// Batch courses are removed before the program courses they pair with.
			this.batchCourseDAO.deleteAll(batchCourseIds);
			this.programBatchCourseDAO.deleteAll(programCourseIds);

			return "SUCCESS";	
		} catch(Exception exception) {
			exception.printStackTrace();
			// Marking the transaction rollback-only undoes every delete above, even though the
			// exception is swallowed. Callers must compare the returned string with "SUCCESS" to
			// tell the outcomes apart, because any failure returns the same code.
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			return "COURSE_PARAMETER_SETTINGS_DONE";
		}
	}
	
	/**
	 * Provide program course details of a batch
	 * @param Long batchId
	 * @param String name
	 * @return results
	 */
	@Override
	@Transactional( readOnly = true , propagation = Propagation.REQUIRED )
	public List<ProgramCourseLoaderModel> getProgramCourseDetails(Long batchId, String name){
		return this.programBatchCourseDAO.getProgramCourseDetails(batchId, name);      
	}
	
	/**
	 * Create ProgramBatchCourse and BatchCourse based on ProgramCourse Object
	 * @param ProgramCourse 
	 * @return long
	 */
	@Override
	@Transactional( readOnly = false , propagation = Propagation.REQUIRED )
	public Long createBatchCourse(ProgramCourse programCourse) {
		// Same flow as create, but the coordinator comes from the program course itself rather
		// than from a request map.
		Long id = programBatchCourseDAO.create(programCourse);
		
		if(programCourse.getBatch() != null) {
			Map<Long, List<Map>> courseGroupMap = SingletonObjectUtil.getCourseGroupMapObjectMap();
			Map<Long, List<Map>> isOfferYearMap = SingletonObjectUtil.getIsOfferYearMapObjectMap();
			
			Long batchId = programCourse.getBatch().getId();
			
			if(courseGroupMap.containsKey(batchId)) {
				courseGroupMap.remove(batchId);
			}
			
			if(isOfferYearMap.containsKey(batchId)) {
				isOfferYearMap.remove(batchId);
			}
		}
		
		// Only the location id is set, so the grant receives a stub instead of a row loaded
		// through the DAO as create does.
		AcademyLocation academyLocation = new AcademyLocation();
		academyLocation.setId(academiaHelper.getLoggedInAcademyLocationId());

		Course course = new Course();
		course.setId(programCourse.getCourse().getId());
		
		// A user id of null, 0 or a negative value means no coordinator, so no user is attached
		// and no access is granted.
		if(programCourse.getUserId() != null && programCourse.getUserId() > 0) {
			User user = new User();
			user.setId(programCourse.getUserId());
			course.setUser(user);
		}
		
		BatchCourse batchCourse = new BatchCourse();
		batchCourse.setBatch(programCourse.getBatch());
		batchCourse.setCourse(programCourse.getCourse());
		batchCourse.setWhetherOptional(programCourse.getWhetherOptional());
		batchCourse.setIsOfferedYearly(programCourse.getIsOfferedYearly());
		batchCourse.setWhetherMajor(programCourse.getWhetherMajor());
		
		batchCourseDAO.create(batchCourse);

		//If course contains coordinator than grant course coordinator access to him
		if (course.getUser() != null) {
			permissionHelper.grantCourseCordinatorAccess(course.getUser(), course, academyLocation);
		}
		return id;
	}
	
	/**Find the count of course added to batch
	 * @Param batchId
	 * @return :Long
	 */
	@Override
	@Transactional( readOnly = true, propagation = Propagation.REQUIRED )
	public Long findCountByBatchId(Long batchId) {
		// Returns the DAO's count of program courses recorded for the batch.
		return programBatchCourseDAO.findCountByBatchId(batchId);
	}
	
	@Override
	@Transactional( readOnly = true, propagation = Propagation.REQUIRED )
	public List<Long> findCourseIdsFromProgramCourses(Long batchId) {
		return programBatchCourseDAO.findCourseIdsFromProgramCourses(batchId);
	}
	
}
