package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.model.ApplyForEvaluationGroupListingModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentDetailsModel;
import in.oblaro.academia.server.model.StudentRollListModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.List;
import java.util.Map;
import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Hibernate Criteria queries over ExaminationResult rows. The query methods join through
 * admission, period and batch and project the rows into flat model beans.
 */
@Repository("examinationResultDAO")
public class ExaminationResultDAOImpl extends GenericDAOImpl<ExaminationResult, Long> implements ExaminationResultDAO {

	/**
	 * This method will fetch all the hall ticket no by criteria
	 */
	@Override
	public List<NameValueModel> getStudentHallTicketNo(Long academyLocationId, Long evaluationGroupId, Long admissionId, String query, Long programId, Long batchId, Long periodId , StudentResultStatusEnum studentTypeEnum, List<Long> admissionIds, Boolean isTabulationReport) {
		// Returns the distinct hall tickets matching the filters, sorted ascending. A null filter
		// argument adds no restriction.
		Criteria criteria = this.getCriteria(ExaminationResult.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		// This join to a collection can yield several rows per result, so the hall ticket grouping
		// below is what keeps each ticket to a single entry.
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		if(admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if(admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}
		if(programId != null) {
			criteria.add(Restrictions.eq("batch.program.id", programId));
		}

		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if(periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
			// Exited students, marked EX, are matched by a present exit date and an equivalent
			// sequence detail, not by an active enrolment.
			if(studentTypeEnum != null && studentTypeEnum.equals(StudentResultStatusEnum.EX)) {
				criteria.add(Restrictions.isNotNull("programBatchStudents.exitDate"));
				criteria.add(Restrictions.eq("evaluationSequenceDetail.whetherDetailSeqEquivalent", true));
			}else
				if(! isTabulationReport) {
					// These five conditions together select the student's active enrolment row,
					// the one whose period configuration is the result's own period.
					criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
					criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
					criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
					criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
					criteria.add(Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "period.id"));
				}

		} else {
			// With no period given, tabulation reports skip the active enrolment filter, so
			// results from any enrolment state are listed.
			if(! isTabulationReport) {
				criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
				criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
				criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
				criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
				criteria.add(Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "period.id"));
			}
		}
		if(academyLocationId != null) {
			criteria.add(Restrictions.eq("admission.academyLocation.id", academyLocationId));
		}

		if(evaluationGroupId != null) {
			// No alias is created on this path, so Hibernate resolves evaluationGroup.id to the
			// foreign key column of the result row itself.
			if(isTabulationReport) {
				criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
			}else {
				criteria.createAlias("evaluationGroup", "evaluationGroup", JoinType.LEFT_OUTER_JOIN);
				criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
			}
		}

		// A case-insensitive substring match, so a query of "12" matches a ticket such as
		// "A-0123". A null query leaves the search open.
		if(query != null){
			criteria.add(Restrictions.ilike("hallticket", query, MatchMode.ANYWHERE));
		}
		// Results without a hall ticket are never listed, even when no query is given.
		criteria.add(Restrictions.isNotNull("hallticket"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("admission.id",  "id");
		projections.put("period.id",  "secondId");
		projections.put("evaluationSequenceDetail.whetherDetailSeqEquivalent",  "check");
		projections.put("hallticket",  "value");
		criteria.addOrder(Order.asc("hallticket"));

		ProjectionList proList = Projections.projectionList();
		// Grouping on the ticket alone collapses every row sharing that ticket into one entry.
		proList.add(Projections.groupProperty("hallticket"));
		DAOUtil.transformResultListToBeanClass(criteria,projections,proList,NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findAllStudentsForHallTicket(Long academyLocationId, Long evaluationGroupId, Long programId, Long batchId, String name, Long periodId, StudentResultStatusEnum studentTypeEnum) {
		Criteria criteria = this.getCriteria(ExaminationResult.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.evaluationGroupProgramBatches", "evaluationGroupProgramBatches", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);

		if(programId != null) {
			criteria.add(Restrictions.eq("batch.program.id", programId));
		}

		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if(periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
			if(studentTypeEnum != null && studentTypeEnum.equals(StudentResultStatusEnum.EX)) {
				criteria.add(Restrictions.isNotNull("programBatchStudents.exitDate"));
				criteria.add(Restrictions.eq("evaluationSequenceDetail.whetherDetailSeqEquivalent", true));
			}else {
				criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
				criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
				criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
				criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
				criteria.add(Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "period.id"));
			}

		}else {
			criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
			criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
			criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
			criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
			criteria.add(Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "period.id"));
		}
		if(academyLocationId != null) {
			criteria.add(Restrictions.eq("admission.academyLocation.id", academyLocationId));
		}
		if(evaluationGroupId != null) {
			// There is no evaluationGroup alias in this query, so the match is made against the
			// result's own foreign key.
			criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
		}
		// Null and empty names both skip the search. Otherwise a match in any one of the six
		// fields keeps the row.
		if(name != null && !name.equalsIgnoreCase("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction
				.add(Restrictions.ilike("student.firstName", name, MatchMode.ANYWHERE))
				.add(Restrictions.ilike("student.middleName", name, MatchMode.ANYWHERE))
				.add(Restrictions.ilike("student.lastName", name, MatchMode.ANYWHERE))
				.add(Restrictions.ilike("student.printName", name, MatchMode.ANYWHERE))
				.add(Restrictions.ilike("student.code", name, MatchMode.ANYWHERE))
				.add(Restrictions.ilike("admission.code", name, MatchMode.ANYWHERE))
				;
			criteria.add(nameDisjunction);
		}


		Map<String, String> projections = DAOUtil.getProjectionInstance();
				projections.put("admission.id", "id");
				projections.put("student.printName", "value");
				projections.put("admission.code", "code");
				projections.put("student.code", "secondValue");
		criteria.addOrder(Order.asc("admission.code"));

		ProjectionList proList = Projections.projectionList();
		// Grouping by admission yields one row per student admission, however many results or
		// enrolment rows the joins return.
		proList.add(Projections.groupProperty("admission.id"));
		DAOUtil.transformResultListToBeanClass(criteria,projections,proList,NameValueModel.class);

		return executeCriteria(criteria);
	}
	/**
	 * Lists the students for the roll list, each with the number of distinct course variants in their results.
	 */
	@Override
	public List<ApplyForEvaluationGroupListingModel> findStudentsForRollList(DataListCriteria dataListCriteria, Long academyLocationId, Long programId, Long batchId, Long periodId, Long admissionId, StudentResultStatusEnum studentTypeEnum, Long academicTermId, Long evaluationGroupId) {
		Criteria criteria = this.getCriteria(ExaminationResult.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");

		// EX listings skip the enrolment join entirely, so only the equivalent sequence flag
		// filters them.
		if(studentTypeEnum != null && studentTypeEnum.equals(StudentResultStatusEnum.EX))
			criteria.add(Restrictions.eq("evaluationSequenceDetail.whetherDetailSeqEquivalent", true));
		else {
			criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
			criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
			criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
			criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
			criteria.add(Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "period.id"));
		}
		// A left join so results without a group survive, unless an academic term or group filter
		// below then requires one.
		criteria.createAlias("evaluationGroup", "evaluationGroup", JoinType.LEFT_OUTER_JOIN);
		if(academyLocationId != null) {
			criteria.add(Restrictions.eq("admission.academyLocation.id", academyLocationId));
		}
		if(programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if(periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if(admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if(academicTermId != null) {
			criteria.add(Restrictions.eq("evaluationGroup.academicTerm.id", academicTermId));
		}
		if(evaluationGroupId != null) {
			criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
		}

		// Pagination is applied only when criteria are supplied. Otherwise every matching
		// admission is returned.
		if(dataListCriteria != null)
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("program.programNameToBePrint", "programName");
		projections.put("batch.batchName","batchName");
		projections.put("period.programPeriodName","periodName");
		projections.put("program.id","programId");
		projections.put("batch.id","batchId");
		projections.put("period.id","periodId");
		projections.put("admission.id","admissionId");
		projections.put("student.id","studentId");
		projections.put("student.printName","studentName");
		projections.put("student.code","studentCode");
		projections.put("admission.code","admissionCode");

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("admission.id"));
		// totalCourse counts distinct course variants per admission. A student with two sequences
		// in each of three variants gets 3, not 6.
		proList.add(Projections.countDistinct("courseVariant.id"), "totalCourse");
		DAOUtil.transformResultListToBeanClass(criteria,projections,proList,ApplyForEvaluationGroupListingModel.class);
		return executeCriteria(criteria);

	}


	@Override
	public List<StudentDetailsModel> findAllStudentRollList(Long academyLocationId, Long programId, Long batchId, Long periodId, Long admissionId, List<Long> admissionIdList, StudentResultStatusEnum studentTypeEnum, Relationship relationship, Long academicTermId, Long evaluationGroupId ) {
		Criteria criteria = this.getCriteria(ExaminationResult.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.createAlias("student.person", "person");
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);
		if(relationship != null) {
			// The relationship condition sits in the join rather than the WHERE clause, so
			// students without such a relative still appear with an empty related person. This
			// alias exists only when a relationship is given.
			criteria.createAlias("personRelationships.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN, Restrictions.eq("personRelationships.relationship", relationship));
		}
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");

		if(studentTypeEnum != null && studentTypeEnum.equals(StudentResultStatusEnum.EX))
			criteria.add(Restrictions.eq("evaluationSequenceDetail.whetherDetailSeqEquivalent", true));
		else {
			criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
			criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
			criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
			criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
			criteria.add(Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "period.id"));
		}


		// Left joins, but the not-null check on the course variant id below drops results without
		// a course variant.
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.evaluationGroupProgramBatches", "evaluationGroupProgramBatches", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
		criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader");
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		// The group, center and resource joins are left joins, so a result with no exam center
		// still appears with blank center fields.
		criteria.createAlias("evaluationGroup", "evaluationGroup",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroup.evaluationGroupCenters", "evaluationGroupCenter",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupCenter.examCenter", "examCenter",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("examCenter.resource", "resource",JoinType.LEFT_OUTER_JOIN);


		if(programId != null) {
			criteria.add(Restrictions.eq("batch.program.id", programId));
		}
		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if(periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}

		if(academyLocationId != null) {
			criteria.add(Restrictions.eq("admission.academyLocation.id", academyLocationId));
		}

		if(admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}

		if(admissionIdList != null && !admissionIdList.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIdList));
		}
		if(academicTermId != null) {
			// Setting a term or group filter excludes results that have no evaluation group, since
			// a null id never matches.
			criteria.add(Restrictions.eq("evaluationGroup.academicTerm.id", academicTermId));
		}
		if(evaluationGroupId != null) {
			criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
		}
		ProjectionList proList = Projections.projectionList();

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("course.courseCode", "courseCode");
		projections.put("course.courseCodeToBePrinted", "coursePrintName");
		projections.put("course.id","courseId");
		projections.put("course.nameToBePrinted", "courseName");
		projections.put("evaluationPlanLevelTwo.printNameInMarksheet","levelName");
		// These three groupings define a row. Repeated results for the same admission, course and
		// level collapse into one.
		proList.add(Projections.groupProperty("evaluationPlanLevelTwo.id"));
		proList.add(Projections.groupProperty("course.id"));
		proList.add(Projections.groupProperty("admission.id"));

		criteria.add(Restrictions.isNotNull("courseVariant.id"));

		projections.put("admission.id", "admissionId");
		projections.put("student.id", "studentId");
		projections.put("student.printName", "studentName");
		projections.put("student.code", "studentCode");
		projections.put("admission.code", "admissionCode");
		// Only FATHER and MOTHER project a relative's name, and each fills a different field. Any
		// other relationship, or null, leaves both empty. The alias used here exists because both
		// cases imply a non-null relationship.
		if(Relationship.FATHER.equals(relationship))
			projections.put("relatedPerson.printName", "fatherName");
		else if(Relationship.MOTHER.equals(relationship))
			projections.put("relatedPerson.firstName", "motherFirstName");

		projections.put("programBatchStudents.studentResultStatus", "studentResultStatus");
		projections.put("program.programNameToBePrint", "programPrintName");
		projections.put("batch.printName", "batchPrintName");
		projections.put("period.printName", "periodPrintName");
		projections.put("genderCSM.value", "gender");
		projections.put("examCenter.centerName", "centre");
		projections.put("resource.nameToBePrinted", "internalCenter");
		projections.put("hallticket","hallticket");
		criteria.addOrder(Order.asc("student.code"));
		criteria.addOrder(Order.asc("course.courseCode"));
		criteria.addOrder(Order.asc("evaluationPlanLevelTwo.levelName"));

		DAOUtil.transformResultListToBeanClass(criteria,projections,proList,StudentDetailsModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public StudentRollListModel findAllBasicDetail(Long academyLocationId, Long programId, Long batchId, Long periodId, Long admissionId, List<Long> admissionIdList) {
		Criteria criteria = this.getCriteria(ExaminationResult.class);
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");

		if(academyLocationId != null) {
			// Here the location is checked on the program, whereas the other queries check it on
			// the admission.
			criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
		}

		if(programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if(periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}

		if(admissionId != null) {
			// Without an admission alias, admission.id resolves to the result's foreign key
			// column.
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}

		if(admissionIdList != null && !admissionIdList.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIdList));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("program.programNameToBePrint", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("period.programPeriodName", "periodName");
		ProjectionList proList = Projections.projectionList();

		DAOUtil.transformResultListToBeanClass(criteria,projections,proList,StudentRollListModel.class);
		// Limits the query to one row so that uniqueResult does not throw when many results share
		// the same header. Any matching row supplies the names.
		criteria.setMaxResults(1);
		return (StudentRollListModel) criteria.uniqueResult();
	}
}
