/*
 * Spring service bean for course equivalences that mostly passes queries straight to
 * CourseEquivalentDAO inside read-only transactions with REQUIRED propagation. Only
 * findAllCourseAndEquivalence has its own logic. It regroups the DAO's flat name-value rows into a
 * map from each row id to the distinct parent ids found for that id.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSBaseEntity;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.server.dao.CourseEquivalentDAO;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.CourseEquivalence;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.CourseEquivalentService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Course Equivalent Service Implementation
 */
@Service("courseEquivalentService")
public class CourseEquivalentServiceImpl extends GenericServiceImpl<CourseEquivalence> implements CourseEquivalentService {

	/**
	 * Package-private field that Spring fills with the bean named courseEquivalentDAO.
	 */
	@Autowired
	@Qualifier("courseEquivalentDAO")
	CourseEquivalentDAO courseEquivalentDAO;

	@Autowired
	private EvaluationPlanRankDAO evaluationPlanRankDAO;
	
	CourseEquivalentServiceImpl() {
	}

	@Override
	public GenericDAO<CourseEquivalence, Long> getBaseDAO() {
		return courseEquivalentDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CourseEquivalence> findAllCourseEquivalence() {
		return courseEquivalentDAO.findAllCourseEquivalence();
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CourseEquivalence> getEquivalenceByCourseId(Long courseId){
		return courseEquivalentDAO.getEquivalenceByCourseId(courseId);
	}

	/**
	 * Calls the DAO's own loadRecord rather than a generic load, inside a read-only transaction.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public CourseEquivalence loadRecord(Long id) {
		return courseEquivalentDAO.loadRecord(id);
	}
	
	@Override
	@Transactional(readOnly = true , propagation = Propagation.REQUIRED)
	public  Map<Long,List<Long>> findAllCourseAndEquivalence() {
		 // Groups the DAO rows by getId. groupingBy leaves out keys with no rows, so an empty DAO
		 // result gives an empty map. A row whose id is null makes groupingBy throw
		 // NullPointerException.
		 Map< Long,List<WSNameValueModel>> parentMap=	courseEquivalentDAO.findAllCourseAndEquivalence().stream().collect(Collectors.groupingBy(WSBaseEntity::getId));
		 Map< Long,List<Long>> returnMap=new HashMap<>();
		 if(parentMap!=null &&!parentMap.isEmpty()) {
			for(Map.Entry< Long,List<WSNameValueModel>> entry:parentMap.entrySet()) {
				   List<WSNameValueModel> innerEntry=entry.getValue();
				   // Example: rows (id 5, parent 9), (5, 9) and (5, 12) give 5 -> [9, 12]. The
				   // contains check drops repeats and keeps first-seen order. Because contains is
				   // a linear scan, each group costs time quadratic in its size.
				   List<Long> equivilanceCourseId=new ArrayList<>();
				   for(WSNameValueModel model:innerEntry) {
					   if(!equivilanceCourseId.contains(model.getParentId()))
						   equivilanceCourseId.add(model.getParentId());
				   }
				   // Each key from the grouping gets exactly one list, so no entry is overwritten.
				   returnMap.put(entry.getKey(), equivilanceCourseId);
			}
		 }
		return returnMap;
	}
	
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> checkDuplicate(Long courseId,String courseEquivalenceAlias) {
		return courseEquivalentDAO.checkDuplicate(courseId,courseEquivalenceAlias);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CourseEquivalence> findIdForChildEquilance(Long courseId, Long equCourseId,
			String courseEquivalenceAlias) {
		return courseEquivalentDAO.findIdForChildEquilance(courseId,equCourseId,courseEquivalenceAlias);
	}

	@Override
	@Transactional(readOnly = true , propagation = Propagation.REQUIRED)
	public List<Long> getEquivalenceByCourseIds(List<Long> courseList) {
		return courseEquivalentDAO.getEquivalenceByCourseIds(courseList);
	}

	/**
	 * Returns a single NameValueModel from the DAO rather than a list, and passes the
	 * result-status strings, student id and course ids on unchanged.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public NameValueModel getAllPlanRankDataForEquiCourse(List<String> resultStatus, Long studentId,
			List<Long> courseIds) {
		return courseEquivalentDAO.getAllPlanRankDataForEquiCourse(resultStatus, studentId, courseIds);
	}
}
