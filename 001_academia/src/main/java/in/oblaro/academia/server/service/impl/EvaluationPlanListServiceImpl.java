/*
 * Read-only list queries behind evaluation plan screens, each run in its own read transaction.
 * Course lists and mapped course variants are limited to the academy locations the plan shares
 * with the current user's location ids, and the course list is further limited to the courses
 * accessible from those locations. Level-one rows are converted one by one into web-service types
 * with Dozer. The other methods return what their DAO returns.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCourseDetailAndDetailSeqId;
import in.oblaro.academia.common.wsentity.WSEvaluationPlanAcademyLocation;
import in.oblaro.academia.common.wsentity.WSEvaluationPlanCourses;
import in.oblaro.academia.server.dao.EvaluationPlanAcademyLocationDAO;
import in.oblaro.academia.server.dao.EvaluationPlanCoursesDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelOneDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceDetailDAO;
import in.oblaro.academia.server.dao.EvaluationTypeCourseDAO;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.CourseDetailAndDetailSeqIdModel;
import in.oblaro.academia.server.model.EvaluationTypeCourseModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.EvaluationPlanListService;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("evaluationPlanListService")
public class EvaluationPlanListServiceImpl implements EvaluationPlanListService {


	@Autowired
	private EvaluationPlanAcademyLocationDAO evaluationPlanAcademyLocationDAO;

	@Autowired
	private AcademiaHelper academiaHelper;
	
	@Autowired
	private EvaluationSequenceDAO evaluationSequenceDAO;
	
	@Autowired
	private EvaluationTypeCourseDAO evaluationTypeCourseDAO;

	@Autowired
	private EvaluationPlanCoursesDAO evaluationPlanCoursesDAO;
	
	@Autowired
	private EvaluationPlanLevelOneDAO evaluationPlanLevelOneDAO;
	
	@Autowired
	private EvaluationPlanLevelTwoDAO evaluationPlanLevelTwoDAO;

	@Autowired
	private EvaluationSequenceDetailDAO evaluationSequenceDetailDAO;
	
	@Autowired
	private DozerBeanMapper mapper;
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSEvaluationPlanCourses> evalutionPlanListCourse(String name, Long evaluationPlanId, DataListCriteria dataListCriteria) {
		// Gets the plan's academy location ids by passing in the current user's location ids. The
		// result is copied into a new list because the DAO calls below take a List.
		List<Long> mappedAL = new ArrayList<Long>(evaluationPlanAcademyLocationDAO.findAllAL(evaluationPlanId, academiaHelper.getUserAcademyLocationIds()));
		// The accessible course ids come back as a set and are copied into a list for the course
		// query.
		Set<Long> accessCourseIds = academiaHelper.findAllAccessibleCoursesByMultipleAcademyLocation(mappedAL);
		return evaluationPlanCoursesDAO.getMappedCourses(name , evaluationPlanId , mappedAL , dataListCriteria, new ArrayList<Long>(accessCourseIds));
	}
	
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSCourseDetailAndDetailSeqId> getEvaluationPlanLevelOneList(Long evaluationPlanId , Boolean isStatus,  DataListCriteria dataListCriteria){
		// Each model is mapped on its own into a web-service type. The result list is sized to the
		// DAO list, and the order is kept.
		List<CourseDetailAndDetailSeqIdModel> evalTypeList = evaluationPlanLevelOneDAO.findAllEvaluationLevelOneList(evaluationPlanId , isStatus , dataListCriteria);
		List<WSCourseDetailAndDetailSeqId> returnList = new ArrayList<WSCourseDetailAndDetailSeqId>(evalTypeList.size());
		for(CourseDetailAndDetailSeqIdModel list : evalTypeList){
			returnList.add(mapper.map(list,WSCourseDetailAndDetailSeqId.class));
		}
		return returnList;
	}
  
		
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSEvaluationPlanAcademyLocation> findAcademyLocationByplan(DataListCriteria dataListCriteria , Long evaluationPlanId){
		// Uses the user's academy location ids directly, without going through the plan's location
		// mapping first.
		List<Long> academyLocationIds = academiaHelper.getUserAcademyLocationIds();
		return evaluationPlanAcademyLocationDAO.findAcademyLocationByplan(academyLocationIds , evaluationPlanId , null);
	} 
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CourseDetailAndDetailSeqIdModel> findAllMethodsByEvalPlanId(Long evaluationPlanId, DataListCriteria dataListCriteria){
		return evaluationSequenceDAO.findAllMethodsByEvalPlanId(evaluationPlanId, dataListCriteria);
	}
	

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSCourseDetailAndDetailSeqId> getEvaluationPlanLevelTwoList(DataListCriteria dataListCriteria , Long evaluationPlanId){
		return evaluationPlanLevelTwoDAO.getEvaluationPlanLevelTwoList(dataListCriteria , evaluationPlanId);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EvaluationTypeCourseModel> getAllMappedCourseVariant(Long evaluationPlanId , DataListCriteria dataListCriteria){
		// Uses the same location lookup as the course list, but adds no course access filter.
		List<Long> mappedAL = new ArrayList<Long>(evaluationPlanAcademyLocationDAO.findAllAL(evaluationPlanId, academiaHelper.getUserAcademyLocationIds()));
		return evaluationTypeCourseDAO.getAllMappedCourseVariant(evaluationPlanId , mappedAL , dataListCriteria);
	}
	

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> getEvaluationPlanEventsList(Long evaluationPlanId , DataListCriteria dataListCriteria){
		// Returns the plan's events as name-value pairs, exactly as the DAO gives them.
		return evaluationSequenceDetailDAO.findAllEventsByEvaluationPlan(evaluationPlanId , dataListCriteria);

	}
}
