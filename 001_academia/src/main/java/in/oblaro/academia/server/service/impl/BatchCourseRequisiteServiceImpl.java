/*
 * Saves and reads batch-level course requisites, each of which holds a tree of criteria. On save,
 * web-service objects are mapped to entities with Dozer. Every criteria node is then linked back
 * to its parent before a single updateAll, and requisites with no criteria are deleted afterwards.
 * On read, the stored requisites for a course in a batch are grouped by course relation, and their
 * criteria trees are converted back into web-service form by the recursive convert. If the batch
 * has none, the course-level requisites are returned instead. A separate method switches
 * requisites on or off and creates a placeholder record when none exist yet.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSBatchCourseRequisites;
import in.oblaro.academia.common.wsentity.WSCourseRequisites;
import in.oblaro.academia.common.wsentity.WSCourseRequisitesCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.BatchCourseDAO;
import in.oblaro.academia.server.dao.BatchCourseRequisiteDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.BatchCourse;
import in.oblaro.academia.server.entity.BatchCourseRequisiteCriteria;
import in.oblaro.academia.server.entity.BatchCourseRequisites;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.service.BatchCourseRequisiteService;
import in.oblaro.academia.server.service.CourseRequisiteService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("batchCourseRequisiteService")
public class BatchCourseRequisiteServiceImpl extends GenericServiceImpl<BatchCourseRequisites>implements BatchCourseRequisiteService{

	@Autowired
	@Qualifier("batchCourseRequisiteDAO")
	BatchCourseRequisiteDAO batchCourseRequisiteDAO;

	@Autowired
	CourseRequisiteService courseRequisiteService;

	/**
	 * Used to find the BatchCourse row that every saved or created requisite is attached to.
	 */
	@Autowired
	BatchCourseDAO batchCourseDAO;

	/**
	 * Dozer mapper that turns each incoming WSBatchCourseRequisites into a new
	 * BatchCourseRequisites entity, including its nested criteria.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	BatchCourseRequisiteServiceImpl(){

	}

	@Override
	public GenericDAO<BatchCourseRequisites, Long> getBaseDAO() {

		return batchCourseRequisiteDAO;
	}

	/**
	 * Callers must pass a non-empty list whose elements all refer to one course and batch, because
	 * only the first element is used to find the BatchCourse. An empty list fails at get(0).
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public String updateAllObject(List<WSBatchCourseRequisites> wsBatchCourseRequisites) {
		List<BatchCourseRequisites> batchCourseRequisiteModels = new ArrayList<>();
		List<Long> deleteIds = new ArrayList<>();
		BatchCourse batchCourse = batchCourseDAO.findBatchCourseByCourseAndBatchId(wsBatchCourseRequisites.get(0).getCourse().getId(),wsBatchCourseRequisites.get(0).getBatchId());
		wsBatchCourseRequisites.stream().forEach(wsBatchCourseRequisite -> {
			// Each mapped requisite is forced enabled and attached to the shared BatchCourse
			// before its criteria are linked.
			BatchCourseRequisites batchCourseRequisites = mapper.map(wsBatchCourseRequisite,BatchCourseRequisites.class);
			batchCourseRequisites.setIsEnable(true);
			batchCourseRequisites.setBatchCourse(batchCourse);
			// Back-references are set three levels deep: top criteria point to the requisite,
			// their children point to them, and only children of type LOGICAL have their own
			// children linked one level further.
			if(!batchCourseRequisites.getBatchCourseRequisiteCriterias().isEmpty()) {
				batchCourseRequisites.getBatchCourseRequisiteCriterias().stream().forEach(parentCriteria -> {
					parentCriteria.setBatchCourseRequisite(batchCourseRequisites);
					parentCriteria.getBatchCourseRequisiteCriterias().stream().forEach(childCriteria -> {
						childCriteria.setBatchCourseRequisiteCriteria(parentCriteria);
						if("LOGICAL".equals(childCriteria.getCriteriaType())) {
							childCriteria.getBatchCourseRequisiteCriterias().stream().forEach(childCriteria2 -> childCriteria2.setBatchCourseRequisiteCriteria(childCriteria));
						}
					});
				});
			} else {
				// A requisite with an empty criteria set is queued for deletion by id. It is still
				// added to the update list, so it is written by updateAll before being removed
				// below.
				deleteIds.add(batchCourseRequisites.getId());
			}
			batchCourseRequisiteModels.add(batchCourseRequisites);
		});
		// The update runs before the deletes, so rows that were just written can be found by
		// findAll and removed in the same transaction.
		batchCourseRequisiteDAO.updateAll(batchCourseRequisiteModels);
		if(!deleteIds.isEmpty()){
			List<BatchCourseRequisites> batchCourseReqIds = batchCourseRequisiteDAO.findAll(deleteIds);
			for (BatchCourseRequisites batchCourseReqId : batchCourseReqIds) {
				batchCourseRequisiteDAO.delete(batchCourseReqId);
			}
		}
		// Always returns "SUCCESS"; failures surface only as exceptions that end the transaction.
		return "SUCCESS";
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<WSCourseRequisites> getBatchCourseRequisiteCriteriaByCourseId(Long courseId, Long batchId) {

		List<Long> batchCourseRequisiteIds = batchCourseRequisiteDAO.getBatchCourseRequisiteCriteriaByCourseId(courseId, batchId);
		if(batchCourseRequisiteIds != null && !batchCourseRequisiteIds.isEmpty()) {
			List<BatchCourseRequisites> batchCourseRequisites = batchCourseRequisiteDAO.findAll(batchCourseRequisiteIds);
			// Keyed by course relation. Only the first requisite seen for a relation is converted;
			// a later one with the same relation is skipped along with its criteria. For example,
			// two rows with relation "PRE" yield only the first row's id and criteria.
			Map<String, WSCourseRequisites> courseRequMap = new HashMap<String, WSCourseRequisites>();
			for (BatchCourseRequisites model : batchCourseRequisites) {
				WSCourseRequisites wsCourseRequisites = courseRequMap.get(model.getCourseRelation());
				if(wsCourseRequisites == null) {
					wsCourseRequisites = new WSCourseRequisites();
					wsCourseRequisites.setId(model.getId());

					wsCourseRequisites.setCourseRelation(model.getCourseRelation());
					courseRequMap.put(model.getCourseRelation(), wsCourseRequisites);
					Set<BatchCourseRequisiteCriteria> courseRequisiteCriterias = model.getBatchCourseRequisiteCriterias();

					// One merge map per requisite, shared by every recursive convert call for its
					// criteria, so entries with matching keys collect their course ids in one
					// object.
					Map<String, WSCourseRequisitesCriteria> courseMap = new HashMap<>();
					for (BatchCourseRequisiteCriteria courseRequisiteCriteria : courseRequisiteCriterias) {
						wsCourseRequisites.getCourseRequisiteCriterias().add(convert(courseRequisiteCriteria,courseMap));
					}
				}
			}
			// Result order follows the HashMap's key iteration, not the stored order of the
			// requisites.
			List<WSCourseRequisites> returnList = new ArrayList<>();
			for (String courseRelation : courseRequMap.keySet()) {
				returnList.add(courseRequMap.get(courseRelation));
			}
			return returnList;
		}else {
			// Fallback when the batch has no requisites of its own; the course-level service is
			// asked with Boolean.TRUE.
			return courseRequisiteService.getCourseRequisiteCriteriaByCourseId(courseId, Boolean.TRUE);
		}
	}

	/**
	 * Recursively converts one criteria entity, choosing the branch by criteria type. A criterion
	 * with a null type, or a SQL criterion of relation type COURSE, is merged through courseMap.
	 * For a repeated key, the earlier object gets the course id appended and is returned again, so
	 * the caller adds that same object once more. Types other than null, LOGICAL and SQL return an
	 * empty object.
	 */
	private WSCourseRequisitesCriteria convert(BatchCourseRequisiteCriteria batchCourseRequisiteCriteria,
			Map<String, WSCourseRequisitesCriteria> courseMap) {
		WSCourseRequisitesCriteria wsCourseRequisitesCriteria = new WSCourseRequisitesCriteria();
		if (batchCourseRequisiteCriteria.getCriteriaType()== null) {
			// The key joins the criterion id with its null type; for example, id 12 gives
			// "12-null". Merging therefore happens only when the same criterion id appears again.
			String key = batchCourseRequisiteCriteria.getId() + "-" + batchCourseRequisiteCriteria.getCriteriaType();

			if (courseMap.get(key) != null) {
				wsCourseRequisitesCriteria = courseMap.get(key);
				wsCourseRequisitesCriteria.getCourseIds().add(batchCourseRequisiteCriteria.getCourse().getId());
			} else {
				wsCourseRequisitesCriteria.getCourseIds().add(batchCourseRequisiteCriteria.getCourse().getId());
				wsCourseRequisitesCriteria.setAdditionalCriteriaCoReq(batchCourseRequisiteCriteria.getAdditionalCriteriaCoReq());
				courseMap.put(key, wsCourseRequisitesCriteria);
			}
		} else if(batchCourseRequisiteCriteria.getCriteriaType().equals("LOGICAL")) {
			wsCourseRequisitesCriteria.setCriteriaType(batchCourseRequisiteCriteria.getCriteriaType());
			wsCourseRequisitesCriteria.setLogicalOperator(batchCourseRequisiteCriteria.getLogicalOperator());

			Set<BatchCourseRequisiteCriteria> batchCourseRequisiteCriterias = batchCourseRequisiteCriteria.getBatchCourseRequisiteCriterias();
			wsCourseRequisitesCriteria.setAdditionalCriteriaCoReq(batchCourseRequisiteCriteria.getAdditionalCriteriaCoReq());
			wsCourseRequisitesCriteria.setAdditionalCriteriaPreReq(batchCourseRequisiteCriteria.getAdditionalCriteriaPreReq());
			for (BatchCourseRequisiteCriteria courseRequisiteCriteria2 : batchCourseRequisiteCriterias) {
				wsCourseRequisitesCriteria.getCourseRequisiteCriterias().add(convert(courseRequisiteCriteria2,courseMap));
			}

		} else if (batchCourseRequisiteCriteria.getCriteriaType().equals("SQL")) {
			wsCourseRequisitesCriteria.setCriteriaType(batchCourseRequisiteCriteria.getCriteriaType());
			wsCourseRequisitesCriteria.setLogicalOperator(batchCourseRequisiteCriteria.getLogicalOperator());
			wsCourseRequisitesCriteria.setCourseRelationType(batchCourseRequisiteCriteria.getCourseRelationType());
			wsCourseRequisitesCriteria.setCourseRelationOperand(batchCourseRequisiteCriteria.getCourseRelationOperand());
			// CREDITS and CGPA criteria carry only a restriction value on top of the common SQL
			// fields.
			if (batchCourseRequisiteCriteria.getCourseRelationType().equals("CREDITS")
					|| batchCourseRequisiteCriteria.getCourseRelationType().equals("CGPA")){
				wsCourseRequisitesCriteria.setRestrictionValue(batchCourseRequisiteCriteria.getRestrictionValue());
			} else if (batchCourseRequisiteCriteria.getCourseRelationType().equals("EDUCATION")) {
				wsCourseRequisitesCriteria.setEducationFields(batchCourseRequisiteCriteria.getEducationFields());
				wsCourseRequisitesCriteria.setMonthValid(batchCourseRequisiteCriteria.getMonthValid());
				wsCourseRequisitesCriteria.setScoreMethod(batchCourseRequisiteCriteria.getScoreMethod());

				// Each WSNameValue is built just to carry an id. When the related entity is absent
				// it is replaced by null, so callers see null rather than an empty holder. The
				// same pattern repeats for the result status and subject.
				WSNameValue examPassed = new WSNameValue();
				examPassed.setId(batchCourseRequisiteCriteria.getExamPassed() != null ? batchCourseRequisiteCriteria.getExamPassed().getId() : null);
				wsCourseRequisitesCriteria.setExamPassed(examPassed.getId() != null ? examPassed : null);

				WSNameValue resultStatus = new WSNameValue();
				resultStatus.setId(batchCourseRequisiteCriteria.getResultStatus() != null ? batchCourseRequisiteCriteria.getResultStatus().getId() : null);
				wsCourseRequisitesCriteria.setResultStatus(resultStatus.getId() != null ? resultStatus : null);


				WSNameValue subject = new WSNameValue();
				subject.setId(batchCourseRequisiteCriteria.getSubject() != null ? batchCourseRequisiteCriteria.getSubject().getId() : null);
				wsCourseRequisitesCriteria.setSubject(subject.getId() != null ? subject : null);

				wsCourseRequisitesCriteria.setRestrictionValue(batchCourseRequisiteCriteria.getRestrictionValue());
			}
			else if (batchCourseRequisiteCriteria.getCourseRelationType().equals("COURSE")) {
				// COURSE criteria are merged by criterion id plus relation operand; for example,
				// id 5 with operand "AND" gives "5-AND".
				String key = batchCourseRequisiteCriteria.getId() + "-" + batchCourseRequisiteCriteria.getCourseRelationOperand();

				if (courseMap.get(key) != null) {
					wsCourseRequisitesCriteria = courseMap.get(key);
					wsCourseRequisitesCriteria.getCourseIds().add(batchCourseRequisiteCriteria.getCourse().getId());
				} else {
					wsCourseRequisitesCriteria.getCourseIds().add(batchCourseRequisiteCriteria.getCourse().getId());
					courseMap.put(key, wsCourseRequisitesCriteria);
				}
			}
		}
		return wsCourseRequisitesCriteria;
	}

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public String updateBatchCourseRequisiteStatus(Long courseId, Long batchId, Boolean isEnable) {


		List<BatchCourseRequisites> batchCourseRequisites = batchCourseRequisiteDAO.findByBatchAndCourseId(batchId, courseId);
		if(!batchCourseRequisites.isEmpty()) {
			// peek is used only for its setter side effect. collect forces the stream to run, and
			// the collected list itself is discarded.
			batchCourseRequisites.stream().peek(model -> model.setIsEnable(isEnable)).collect(Collectors.toList());
			batchCourseRequisiteDAO.updateAll(batchCourseRequisites);
		}else {
			// The placeholder references the course by id alone and uses the relation name
			// "Enable". Saving goes through update, the same call used for existing rows.
			BatchCourseRequisites batchCourseRequisite = new BatchCourseRequisites();
			Course course = new Course();
			course.setId(courseId);
			BatchCourse batchCourse = batchCourseDAO.findBatchCourseByCourseAndBatchId(courseId, batchId);
			batchCourseRequisite.setBatchCourse(batchCourse);
			batchCourseRequisite.setCourse(course);
			batchCourseRequisite.setIsEnable(isEnable);
			batchCourseRequisite.setCourseRelation("Enable");
			batchCourseRequisiteDAO.update(batchCourseRequisite);
		}
		return "SUCCESS";
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<BatchCourseRequisites> findBatchCourseRequisitesByBatchId(Long batchId) {
		return batchCourseRequisiteDAO.findBatchCourseRequisitesByBatchId(batchId);	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<BatchCourseRequisites> findByBatchAndCourseId(Long batchId, Long courseId) {
		return batchCourseRequisiteDAO.findByBatchAndCourseId(batchId, courseId);	}

	/**
	 * Returns the raw requisite ids from the same DAO query that
	 * getBatchCourseRequisiteCriteriaByCourseId uses to decide between batch data and the
	 * course-level fallback.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List<Long> getBatchCourseRequisiteCriteriaByCourseIdAndBatchId(Long courseId, Long batchId) {
	    return batchCourseRequisiteDAO.getBatchCourseRequisiteCriteriaByCourseId(courseId, batchId);
    }
}
