/*
 * Serves specializations, course groups and specialization groups, mostly by passing calls
 * straight to the DAOs inside read-only transactions. findSpecilazationGroupCourses builds one map
 * per course of a specialization group, then enriches those maps in stages from other DAO queries,
 * joined on the courseVariantId entry. The stages add the enrolled student count, completion
 * status, section capacities, other periods and pass or fail flags. The course list is refilled
 * and then mutated in place, so every stage after the first works on the copies it created.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.CourseSpecializationDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.dao.SpecializationGroupDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.CourseGroup;
import in.oblaro.academia.server.entity.Specialization;
import in.oblaro.academia.server.entity.SpecializationGroup;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.CourseSpecializationService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ProgramAndCoursesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("courseSpecializationService")
public class CourseSpecializationServiceImpl extends GenericServiceImpl<Specialization> implements CourseSpecializationService{

	/**
	 * Base DAO for the generic operations, and also the source for criteria, course group and
	 * specialization group lookups.
	 */
	@Autowired
	@Qualifier("courseSpecializationDAO")
	private CourseSpecializationDAO courseSpecializationDAO;

	@Autowired
	private SpecializationGroupDAO specializationGroupDAO;
	
	@Autowired
	private ProgramBatchCourseParamameterDAO programBatchCourseParamameterDAO;
	
	@Autowired
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;
	
	CourseSpecializationServiceImpl() {
	}

	@Override
	public GenericDAO<Specialization, Long> getBaseDAO() {
		return this.courseSpecializationDAO;
	}

	@Override
	@Transactional(readOnly=true,propagation=Propagation.REQUIRED)
	public List<Specialization> findByCriteria(
			DataListCriteria dataListCriteria) {
		return courseSpecializationDAO.findByCriteria(dataListCriteria);
	}
	
	@Override
	@Transactional(readOnly=true,propagation=Propagation.REQUIRED)
	public List<CourseGroup> getCourseGroups() {
		return courseSpecializationDAO.getCourseGroups();
	}
	
	@Override
	@Transactional(readOnly=true,propagation=Propagation.REQUIRED)
	public List<CourseGroup> getProgramCourseGroups() {
		return courseSpecializationDAO.getProgramCourseGroups();
	}
	
	@Override
	@Transactional(readOnly=true,propagation=Propagation.REQUIRED)
	public List<SpecializationGroup> getCourseSpecilizationGroups(
			Long specilizationId) {
		return specializationGroupDAO.getCourseSpecilizationGroups(specilizationId);
	}
	
	@Override
	@Transactional(readOnly=true,propagation=Propagation.REQUIRED)
	public List<Map> findSpecilazationGroupCourses(
			DataListCriteria dataListCriteria, Long batchId,
			Long specilizationGroupId, Boolean whetherMandatory,
			Long periodId, Long admissionId) {
		// The batchId argument is not used in this first query. Batch only scopes the later query
		// for other periods.
		List<Map> specilazationGroupCourses=specializationGroupDAO.findSpecilazationGroupCourses(dataListCriteria,  specilizationGroupId, whetherMandatory);
		List<Map> stdEnrolledInCourseVariants=programBatchCourseParamameterDAO.getTotalEnrolledStudentInTheCourseVariants();
		// Runs first because it swaps every map in the list for a copy, so the later stages write
		// into those copies.
		setStudentEnrolledInCourseVAriants(specilazationGroupCourses, stdEnrolledInCourseVariants);
		List<Map> courseRequestStatuses=programBatchCourseParamameterDAO.getCourseCompletionStatus(periodId,admissionId);
		// One key list is reused across the join calls and cleared before each refill, so each
		// call gets only the keys named for it.
		List<String> keysToBeSet=new ArrayList<>();
		keysToBeSet.add("whetherCompleted");
		DAOUtil.setOnBasisOfMapCommonKeyDisjointTableData(specilazationGroupCourses, courseRequestStatuses, "courseVariantId", keysToBeSet);
		// Variant ids are taken after the first stages, in list order and with duplicates kept, to
		// scope the section capacity query.
		List<Long> courseVariantIds=	findAllCourseVarintsIds(specilazationGroupCourses);
		List<Map> sectionCapacities=programBatchCourseParamameterDAO.findAllSectionsByCourseVariantID(courseVariantIds,periodId);
		keysToBeSet.clear();
		keysToBeSet.add("minCapacity");
		keysToBeSet.add("maxCapacity");
		DAOUtil.setOnBasisOfMapCommonKeyDisjointTableData(specilazationGroupCourses, sectionCapacities, "courseVariantId", keysToBeSet);
		List<Map> periods = programBatchCourseParamameterDAO.findAllOtherPeriodsForAllVariants(batchId, periodId);
		// Periods are attached per variant by ProgramAndCoursesUtil, not by the common-key copy
		// used for the other stages.
		ProgramAndCoursesUtil.setPeriods(specilazationGroupCourses, periods,"courseVariantId");
		List<Map> studentsCourseVariants=studentCourseEnrollmentDAO.findAllCourseVariantsCorrespondingToAdmissionIdAndPeriodId(periodId, admissionId);
		keysToBeSet.clear();
		keysToBeSet.add("whetherPassed");
		keysToBeSet.add("whetherFailed");
		DAOUtil.setOnBasisOfMapCommonKeyDisjointTableData(specilazationGroupCourses, studentsCourseVariants, "courseVariantId", keysToBeSet);
		
		
		// The returned list is the same object the first query produced, now holding the enriched
		// copies.
		return specilazationGroupCourses;
	}
	
	
	private List<Long> findAllCourseVarintsIds(List<Map> maps) {
		List<Long> courseVariantIds = new ArrayList<>();
		for (Map map : maps) {
			// Each courseVariantId value is cast to Long, so the first query must supply it as a
			// Long or null.
			courseVariantIds.add((Long) map.get("courseVariantId"));
		}
		return courseVariantIds;
	}
	
	// replaces each course map with a copy carrying the enrolled student count of its course variant
	private void setStudentEnrolledInCourseVAriants(
			List<Map> specilazationGroupCourses,
			List<Map> stdEnrolledInCourseVariants) {
		List<Map> result = new ArrayList<>();
		Map temp;
		for (Map map : specilazationGroupCourses) {
			temp = new HashMap<>();
			temp.putAll(map);
			for (Map stdEnrolledInCourseVariant : stdEnrolledInCourseVariants) {
				// Ids are compared by their string form, so a Long on one side matches an Integer
				// or other numeric type with the same digits on the other.
				String str1 = map.get("courseVariantId").toString();
				String str2 = stdEnrolledInCourseVariant.get("courseVariantId")
						.toString();
				if (str1.equals(str2)) {
					temp.put("noOfEnrolledStudents",
							stdEnrolledInCourseVariant.get("noOfEnrolledStudents"));
					// The first matching count row wins. A course with no match keeps its entries
					// but gets no noOfEnrolledStudents key.
					break;
				}
			}
			result.add(temp);
		}
		// The caller's list is refilled rather than reassigned, because a new list would not reach
		// the caller.
		specilazationGroupCourses.clear();
		specilazationGroupCourses.addAll(result);
	}
	
	
	
	@Override
	@Transactional(readOnly=true,propagation=Propagation.REQUIRED)
	public List<NameValueModel> getSpecilizationGroups(String qry) {
		// The query string goes to the DAO unchanged, and any matching or escaping happens there.
		return courseSpecializationDAO.getSpecilizationGroups(qry);
	}
	
	@Override
	@Transactional(readOnly=true,propagation=Propagation.REQUIRED)
	public List<Specialization> findByCourseGroupId(List<Long> courseGroupIds) {
		return courseSpecializationDAO.findByCourseGroupId(courseGroupIds); 
	}

}
