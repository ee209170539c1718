/*
 * Builds Hibernate Criteria queries over assessment schedules for the exam module. Each method
 * starts from a fresh criteria and adds a restriction only for the arguments that are supplied, so
 * a missing argument widens the search rather than matching null. The lookup methods map chosen
 * property paths onto WSNameValue or AssessmentSchedulesModel through DAOUtil, then run the query
 * with the inherited executeCriteria. The two methods that return entities call list() directly
 * and keep only schedules that are undated or dated from the current moment on.
 */
package in.oblaro.academia.server.exam.main.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.AssessmentSchedules;
import in.oblaro.academia.server.exam.main.dao.AssessmentSchedulesDAO;
import in.oblaro.academia.server.model.AssessmentSchedulesModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository(value = "assessmentSchedulesDAO")
public class AssessmentSchedulesDAOImpl extends GenericDAOImpl<AssessmentSchedules, Long> implements AssessmentSchedulesDAO {

	/**
	 * Binds this DAO to AssessmentSchedules through the generic base constructor; the no-argument
	 * getCriteria() calls below name no class of their own.
	 */
	public AssessmentSchedulesDAOImpl() {
		super(AssessmentSchedules.class);
	}

	@Override
	public List<AssessmentSchedules> findAllByAcademicTerm(Long academicTermId, String templateName) {

		Criteria criteria = getCriteria();
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTermId", academicTermId));
		}
		// A blank template name is ignored just like null, so passing only spaces lists every
		// upcoming schedule of the term.
		if (StringUtils.isNotBlank(templateName)) {
			criteria.add(Restrictions.eq("templateName", templateName));
		}
		// new Date() carries the current time, so a schedule stored at midnight of the current day
		// already falls before it and is dropped, while rows with no date pass this filter.
		criteria.add(Restrictions.or(Restrictions.isNull("date"), Restrictions.ge("date", new Date())));
		// Ordering by id keeps the result order stable across calls.
		criteria.addOrder(Order.asc("id"));

		return criteria.list();
	}
	
	@Override
	public boolean isDataExist(AssessmentSchedulesModel assessmentSchedules) {
		// If the model carries none of the three ids, no restriction is added and the method
		// reports true as soon as any schedule exists. With only a course id set, a schedule for
		// that course with any period or event counts as a match.
		Criteria criteria = getCriteria();
		if (assessmentSchedules.getCourseId() != null) {
			criteria.add(Restrictions.eq("course.id", assessmentSchedules.getCourseId()));
		}
		if (assessmentSchedules.getPeriodId() != null) {
			criteria.add(Restrictions.eq("period.id", assessmentSchedules.getPeriodId()));
		}
		if (assessmentSchedules.getEventId() != null) {
			criteria.add(Restrictions.eq("event.id", assessmentSchedules.getEventId()));
		}
		// Only emptiness is tested, so one match and many matches give the same answer.
		return !AssessmentSchedulesDAOImpl.this.executeCriteria(criteria).isEmpty();
	}
	
	@Override
	public List<AssessmentSchedules> existingData() {
		Criteria criteria = getCriteria();
		// Uses the same date window as findAllByAcademicTerm, but with no term or template filter
		// and no ordering.
		criteria.add(Restrictions.or(Restrictions.isNull("date"), Restrictions.ge("date", new Date())));
		return criteria.list();
	}

	@Override
	public List<WSNameValue> findAllProgramsMappedWithAssessmentSchedules(Long academyLocationId, Long programGroupId) {
		Criteria criteria = getCriteria();		
		// createAlias joins inner by default, so a schedule without a program, or whose program
		// has no group, never contributes a row.
		criteria.createAlias("program", "program");
		criteria.createAlias("program.programGroup", "programGroup");
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (programGroupId != null) {
			criteria.add(Restrictions.eq("programGroup.id", programGroupId));
		}
		// Keys are property paths on the criteria and values are the WSNameValue fields they fill:
		// program id, print name and code.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("program.id", "id");
		projections.put("program.programNameToBePrint", "value");
		projections.put("program.programCode", "code");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);
		return AssessmentSchedulesDAOImpl.this.executeCriteria(criteria);
	}

	@Override
	public List<WSNameValue> findAllBatchesMappedWithAssessmentSchedules(Long academyLocationId, Long programId) {
		Criteria criteria = getCriteria();
		// The inner join on batch drops schedules that have no batch.
		criteria.createAlias("batch", "batch");
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (programId != null) {
			// The program filter reads the program foreign key directly; no program alias is
			// created here.
			criteria.add(Restrictions.eq("program.id", programId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("batch.id", "id");
		projections.put("batch.printName", "value");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);
		return AssessmentSchedulesDAOImpl.this.executeCriteria(criteria);
	}

	@Override
	public List<WSNameValue> findAllCoursesMappedWithAssessmentSchedules(Long academyLocationId, Long batchId, Long academicTermId) {
		Criteria criteria = getCriteria();
		// No alias is created: course.id is read through the association's id, while the course
		// name and code come from properties stored on the schedule itself.
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTermId", academicTermId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("course.id", "id");
		projections.put("courseName", "value");
		projections.put("courseCode", "code");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);
		return AssessmentSchedulesDAOImpl.this.executeCriteria(criteria);
	}

	@Override
	public List<AssessmentSchedulesModel> findAssessmentSchedulesGridData(DataListCriteria dataListCriteria, Long academyLocationId, Long academicTermId,
			Long BatchId) {
		Criteria criteria = getCriteria();
		// The inner join on program drops schedules without one. Below, programName is read
		// through this alias, while programCode comes from the schedule's own property.
		criteria.createAlias("program", "program");
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTermId", academicTermId));
		}
		if (BatchId != null) {
			criteria.add(Restrictions.eq("batch.id", BatchId));
		}
		// The ascending courseCode order is set before pagination is applied.
		criteria.addOrder(Order.asc("courseCode"));	
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		projections.put("courseCode", "courseCode");
		projections.put("courseName", "courseName");
		projections.put("periodName", "periodName");
		projections.put("batchName", "batchName");
		projections.put("program.programName", "programName");
		projections.put("programCode", "programCode");
		projections.put("subTypeName", "subTypeName");
		projections.put("date", "date");
		projections.put("time", "time");
		// A group-by on id is built and handed to DAOUtil together with the projection map.
		proList.add(Projections.groupProperty("id"));
		// A null dataListCriteria skips the pagination step, and the query then returns every
		// matching row.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, AssessmentSchedulesModel.class);
		return AssessmentSchedulesDAOImpl.this.executeCriteria(criteria);
	}

	@Override
	public List<WSNameValue> findAllProgramGroupsMappedWithAssessmentSchedules(Long academyLocationId) {
		Criteria criteria = getCriteria();		
		// Both inner joins are needed to reach the group, so schedules without a program or
		// program group are excluded.
		criteria.createAlias("program", "program");
		criteria.createAlias("program.programGroup", "programGroup");
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		// Only the group id and group name are projected, into id and value; no code is set.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("programGroup.id", "id");
		projections.put("programGroup.groupName", "value");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);
		return AssessmentSchedulesDAOImpl.this.executeCriteria(criteria);
	}
}
