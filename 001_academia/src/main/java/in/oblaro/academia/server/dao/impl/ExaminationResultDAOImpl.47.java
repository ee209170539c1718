package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.entity.ExamResultResourceMapping;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.model.MappedEventModel;
import in.oblaro.academia.server.model.MarksRemarksModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

// Data access class for examination results. Holds query methods for marks and remarks events,
// student lookups, exam concessions and event mappings, built on Hibernate criteria.
@Repository("examinationResultDAO")
public class ExaminationResultDAOImpl extends GenericDAOImpl<ExaminationResult, Long> implements ExaminationResultDAO {

	@Override
	public List<MarksRemarksModel> findAllEventForOtherImportMarkRemark(Long academicTermId, Long evaluationPlanId,
			Long programId, Long batchId, Long periodId, List<Long> sectionIds, Long evaluationPlanLevelOneId,
			Long evaluationPlanLevelTwoId, Long evaluationSequenceId) {
		// The scheme-to-type-program join is a left outer join, so a result is kept even when no
		// type program matches its period and section. The extra join condition ties each type
		// program row to this result's own period and section rather than to any period of the
		// scheme.
		Criteria criteriaObject = getCriteria(ExaminationResult.class)
				.createAlias("evaluationSequenceDetail", "event")
				.createAlias("event.evaluationSequence", "method")
				.createAlias("method.evaluationPlanLevelTwo", "subCategory")
				.createAlias("subCategory.evaluationPlanLevelOne", "category")
				.createAlias("category.evaluationPlan", "scheme")
				.createAlias("scheme.evaluationTypePrograms", "typeProgram", JoinType.LEFT_OUTER_JOIN,
						Restrictions.and(Restrictions.eqProperty("typeProgram.programBatchPeriodConfiguration.id", "this.period.id"),
						Restrictions.eqProperty("typeProgram.section.id", "this.section.id")))
				.createAlias("period", "period")
				.createAlias("period.batch", "batch");
		
				Map<String, String> projections = DAOUtil.getProjectionInstance();
				if (academicTermId != null) {
					criteriaObject.add(Restrictions.eq("period.academicTerm.id", academicTermId));
				}
				if (evaluationPlanId != null) {
					criteriaObject.add(Restrictions.eq("scheme.id", evaluationPlanId));
				}
				if (programId != null) {
					criteriaObject.add(Restrictions.eq("batch.program.id", programId));
				}
				if (batchId != null) {
					criteriaObject.add(Restrictions.eq("batch.id", batchId));
				}
				if (periodId != null) {
					criteriaObject.add(Restrictions.eq("period.id", periodId));
				}
				// An empty section list is treated like null and adds no filter.
				if (sectionIds != null && !sectionIds.isEmpty()) {
					criteriaObject.add(Restrictions.in("section.id", sectionIds));
				}
				if (evaluationPlanLevelOneId != null) {
					criteriaObject.add(Restrictions.eq("category.id", evaluationPlanLevelOneId));
				}
				if (evaluationPlanLevelTwoId != null) {
					criteriaObject.add(Restrictions.eq("subCategory.id", evaluationPlanLevelTwoId));
				}
				if (evaluationSequenceId != null) {
					criteriaObject.add(Restrictions.eq("method.id", evaluationSequenceId));
				}
			
		ProjectionList proList = Projections.projectionList();
		projections.put("event.id", "id");
		projections.put("event.detailSequenceNumber", "value");
		// Grouping on event.id gives one row per event, even though many results point to the same
		// event.
		proList.add(Projections.groupProperty("event.id"));
		criteriaObject.setProjection(proList);
		// Only results without a course variant are counted here. Results recorded against a
		// course variant are excluded from this event list.
		criteriaObject.add(Restrictions.isNull("this.courseVariant.id"));
		// Events come back ordered by their detail sequence number.
		criteriaObject.addOrder(Order.asc("event.detailSequenceNumber"));
		DAOUtil.transformResultListToBeanClass(criteriaObject, projections, proList, MarksRemarksModel.class);
		return executeCriteria(criteriaObject);
	}

	@Override
	public List<NameValueModel> findAllStudentsPLMM(Long academyLocationId, Long academicTermId, Long programId,
			Long batchId, Long periodId, List<Long> courseList, List<Long> cvIdsList, Boolean isMarkEntry,
			Boolean studentStatus, String studentName, Long planId) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("period", "period");
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
		// The rank join is a left outer join, so students with no rank row still appear. A rank
		// matches only on the same admission, section and period. For the course variant, the two
		// ids must be equal or both must be null. The null branch is needed because an SQL
		// equality with null never matches, so results without a course variant would otherwise
		// never find their rank.
		criteria.createAlias("evaluationSequence.evaluationSequenceRanks", "evaluationSequenceRanks",
				JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(
				new Criterion[] { Restrictions.eqProperty(
						"evaluationSequenceRanks.admission.id",
						"this.admission.id"),
						Restrictions.or(
								Restrictions.eqProperty(
										"evaluationSequenceRanks.courseVariant.id",
										"this.courseVariant.id"),
								Restrictions.and(Restrictions.isNull("evaluationSequenceRanks.courseVariant.id"),
								Restrictions.isNull("this.courseVariant.id"))),
						Restrictions.eqProperty(
								"evaluationSequenceRanks.section.id",
								"this.section.id"),			
						Restrictions.eqProperty(
								"evaluationSequenceRanks.period.id",
								"this.period.id")			
			}));
		
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
		
		// The name filter is a case-insensitive substring match. One hit in any of the name
		// fields, the student code or the admission code is enough.
		if (StringUtils.isNotBlank(studentName)) {
			Disjunction disjunction = Restrictions.disjunction();
			disjunction.add(Restrictions.ilike("student.firstName", studentName, MatchMode.ANYWHERE))
			.add(Restrictions.ilike("student.middleName", studentName, MatchMode.ANYWHERE))
			.add(Restrictions.ilike("student.lastName", studentName, MatchMode.ANYWHERE))
			.add(Restrictions.ilike("student.printName", studentName, MatchMode.ANYWHERE))
			.add(Restrictions.ilike("student.code", studentName, MatchMode.ANYWHERE))
			.add(Restrictions.ilike("admission.code", studentName, MatchMode.ANYWHERE));
			criteria.add(disjunction);
		}
		
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id",
					academicTermId));
		}
		if(programId != null) {
			criteria.add(Restrictions.eq("program.id",programId));
		}
		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id",batchId));
		}
		if(periodId != null) {
			criteria.add(Restrictions.eq("period.id",periodId));
		}
		if(courseList != null && !courseList.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.course.id",courseList));
		}
		if(cvIdsList != null && !cvIdsList.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id",cvIdsList));
		}
		if(academyLocationId != null) {
			criteria.add(Restrictions.eq("admission.academyLocation.id",academyLocationId));
		}
		if (planId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id",planId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("admission.code","secondValue");
		projections.put("student.code","code");
		projections.put("student.printName","value");
		projections.put("student.id","secondId");
		projections.put("admission.id","id");
		projections.put("student.status","activeStatus");
		
		criteria.addOrder(Order.asc("student.printName"));
		// Grouping on admission.id returns each admission once, however many results it has. The
		// rows are ordered by print name.
		proList.add(Projections.groupProperty("admission.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<Long> forRecalculation(List<Long> admissionIds, List<Long> periodId, List<Long> courseVariantIds) {
			// This returns only result ids. The filters use id columns held on the result row
			// itself, so no aliases are created.
			Criteria criteria=getCriteria(ExaminationResult.class);
			if (admissionIds != null && !admissionIds.isEmpty())
				criteria.add(Restrictions.in("admission.id", admissionIds));
			if (periodId != null)
				criteria.add(Restrictions.in("period.id",periodId));
			if(courseVariantIds != null && !courseVariantIds.isEmpty()) {
				criteria.add(Restrictions.in("courseVariant.id",courseVariantIds));
			}
			criteria.setProjection(Projections.property("id"));
			return criteria.list();
	}

	@Override
	public List<ExaminationResult> findAllCourseWiseDataForATKT(Long admissionId, Long periodId,
			Long studentId) {
		// These aliases are inner joins, so only results that have an admission, a student, a
		// period and an event are returned. The full entities are loaded, not projections.
		Criteria criteria = getCriteria(ExaminationResult.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("period", "period");
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		
			if(admissionId != null) {
				criteria.add(Restrictions.eq("admission.id", admissionId));
			}
			if(periodId != null) {
				criteria.add(Restrictions.eq("period.id", periodId));
			}
			return executeCriteria(criteria);
	}

	@Override
	public List<Long> findEventByStudentIdAndProgramId(Long studentId, Long programId, Long batchId,
			Long periodId,Long courseId) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		criteria.createAlias("admission", "admission");		
		// The period association is aliased as programBatchPeriodConfiguration, and the period
		// filter below uses that alias.
		criteria.createAlias("period", "programBatchPeriodConfiguration");
		criteria.createAlias("programBatchPeriodConfiguration.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("admission.student", "student");
		// Course variant and course are left outer joins, so results without a course variant
		// still match when no course filter is given.
		criteria.createAlias("courseVariant", "courseVariant",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course",JoinType.LEFT_OUTER_JOIN);
		
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		
		if (courseId != null) {
			// A course filter matches results for that course itself or for any course whose
			// parent is that course.
			criteria.add(Restrictions.or(Restrictions.eq("course.id", courseId),
					Restrictions.eq("course.parentCourse.id", courseId)));
		}
		if (studentId != null) {

			criteria.add(Restrictions.eq("student.id", studentId));
			
		}
		// Distinct event ids are returned, one per event, whatever the number of matching results.
		criteria.setProjection(Projections.distinct(Projections.property("evaluationSequenceDetail.id")));

		 return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findStudentForExamConcession(String administrativeBy, Long evaluationPlanId, List<Long> courseIdList,
			Date fromDateValue, Date toDateValue, Long evaluationPlanLevelOneId, Long evaluationPlanLevelTwoId,
			Long evaluationSequenceId, List<Long> eventIdList, String dependentFieldName, Long dependentFieldId, String qry,
			Long concessionId, List<Long> evaluationPlanIds) {
		// The root is ExamResultResourceMapping, not ExaminationResult. The service request and
		// dependent field joins are left outer joins, so concession forms without a service
		// request are still found when no concession or dependent field filter is set.
		Criteria criteria = getCriteria(ExamResultResourceMapping.class)
				.createAlias("examinationResult" ,  "examinationResult")
				.createAlias("examinationResult.period" ,  "period")
				.createAlias("examinationResult.admission" ,  "admission")
				.createAlias("admission.student" ,  "student")
				.createAlias("student.person" ,  "person")
				.createAlias("examCourseResourceMapping", "examCourseResourceMapping")
		        .createAlias("examCourseResourceMapping.course" , "course")
		        .createAlias("examCourseResourceMapping.event", "evaluationSequenceDetail")
		        .createAlias("evaluationSequenceDetail.examEventDetails", "examEventDetails")
				.createAlias("examEventDetails.evaluationTypeCourse" ,  "evaluationTypeCourse")
				.createAlias("evaluationSequenceDetail.evaluationSequence","evaluationSequence")
				.createAlias("evaluationSequence.evaluationPlanLevelTwo","evaluationPlanLevelTwo")
				.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne","evaluationPlanLevelOne")
				.createAlias("evaluationPlanLevelOne.evaluationPlan","evaluationPlan")
				.createAlias("admission.examConcessionFormDetails","examConcessionFormDetails")
				.createAlias("examConcessionFormDetails.serviceRequest","serviceRequest",JoinType.LEFT_OUTER_JOIN)
				.createAlias("serviceRequest.concessionDependentServiceRequestDetails","concessionDependentServiceRequestDetails",JoinType.LEFT_OUTER_JOIN,
						Restrictions.eqProperty("serviceRequest.id", "concessionDependentServiceRequestDetails.serviceRequest.id"))
				.createAlias("concessionDependentServiceRequestDetails.examConcessionDependentField","examConcessionDependentField",JoinType.LEFT_OUTER_JOIN)
				.createAlias("examConcessionDependentField.examConcession","examConcession",JoinType.LEFT_OUTER_JOIN);
		// This ties each result to the evaluation type course with the same period, course variant
		// and section. Only exam event details configured for that result's own offering then take
		// part in the date and administered-by filters.
		criteria.add(Restrictions.and(new Criterion[] {
				Restrictions.eqProperty("examinationResult.period.id",
						"evaluationTypeCourse.period.id"),
				Restrictions.eqProperty("examinationResult.courseVariant.id",
						"evaluationTypeCourse.courseVariant.id"),
				Restrictions.eqProperty("examinationResult.section.id",
						"evaluationTypeCourse.section.id") 
				}));
		// The row must carry this exact concession type string, and the match is case-sensitive.
		criteria.add(Restrictions.eq("this.concessionType", "Exam Concession"));
				// Both date bounds are inclusive, and each one applies on its own when given.
				if (fromDateValue != null)
					criteria.add(Restrictions.ge("examEventDetails.conductedDate", fromDateValue));
				if (toDateValue != null)
					criteria.add(Restrictions.le("examEventDetails.conductedDate", toDateValue));
				if (evaluationPlanId != null)
					criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
				if (evaluationPlanLevelOneId != null)
					criteria.add(Restrictions.eq("evaluationPlanLevelOne.id", evaluationPlanLevelOneId));
				if (evaluationPlanLevelTwoId != null)
					criteria.add(Restrictions.eq("evaluationPlanLevelTwo.id", evaluationPlanLevelTwoId));
				if (evaluationSequenceId != null)
					criteria.add(Restrictions.eq("evaluationSequence.id", evaluationSequenceId));
				if (eventIdList != null && !eventIdList.isEmpty())
					criteria.add(Restrictions.in("evaluationSequenceDetail.id", eventIdList));
				if (courseIdList != null && !courseIdList.isEmpty())
					criteria.add(Restrictions.in("course.id", courseIdList));
				if (administrativeBy != null && StringUtils.isNotBlank(administrativeBy))
					criteria.add(Restrictions.eq("examEventDetails.administeredBy", administrativeBy));
				if(concessionId != null)
					criteria.add(Restrictions.eq("examConcession.id", concessionId));
				if(dependentFieldId != null)
					criteria.add(Restrictions.eq("examConcessionDependentField.id", dependentFieldId));
				if(dependentFieldName != null && StringUtils.isNotEmpty(dependentFieldName))
					criteria.add(Restrictions.eq("concessionDependentServiceRequestDetails.fieldName", dependentFieldName));
				if(evaluationPlanIds != null && !evaluationPlanIds.isEmpty())
					criteria.add(Restrictions.in("evaluationPlan.id", evaluationPlanIds));
				// This search covers the same fields as the student search above and also the
				// person's external reference.
				if (StringUtils.isNotBlank(qry)) {
					Disjunction disjunction = Restrictions.disjunction();
					disjunction.add(Restrictions.ilike("student.firstName", qry, MatchMode.ANYWHERE))
							.add(Restrictions.ilike("student.middleName", qry, MatchMode.ANYWHERE))
							.add(Restrictions.ilike("student.lastName", qry, MatchMode.ANYWHERE))
							.add(Restrictions.ilike("student.printName", qry, MatchMode.ANYWHERE))
							.add(Restrictions.ilike("student.code", qry, MatchMode.ANYWHERE))
							.add(Restrictions.ilike("admission.code", qry, MatchMode.ANYWHERE))
							.add(Restrictions.ilike("person.externalSysRefOne", qry, MatchMode.ANYWHERE));	
					criteria.add(disjunction);
				}
				Map<String, String> projections = DAOUtil.getProjectionInstance();
				ProjectionList proList = Projections.projectionList();
				projections.put("admission.id","id");
				projections.put("admission.code","secondValue");
		        projections.put("student.code","code");
				projections.put("student.printName","value");
				projections.put("student.id","secondId");
				projections.put("student.status","activeStatus");
				projections.put("person.externalSysRefOne","itemValue");
				criteria.addOrder(Order.asc("student.printName"));
				// Each admission appears once, ordered by print name.
				proList.add(Projections.groupProperty("admission.id"));
				DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
				return executeCriteria(criteria);
	}

	@Override
	public List<MappedEventModel> getEventForStudent(Long studentId, Long courseVariantId) {
		// Evaluation type courses are inner joined on the result's period and section, so results
		// whose offering has no type course are dropped. Exam event details are left joined on the
		// result's event. When none exists, the dynamic event columns come back null and only the
		// non-dynamic ones are filled.
		Criteria criteria = getCriteria(ExaminationResult.class)
				.createAlias("courseVariant", "courseVariant")
				.createAlias("courseVariant.evaluationTypeCourses", "evaluationTypeCourses",JoinType.INNER_JOIN,
						Restrictions.and(
						Restrictions.eqProperty("this.period.id",
						"evaluationTypeCourses.period.id"),
						Restrictions.eqProperty("this.section.id",
						"evaluationTypeCourses.section.id"))
						)
				.createAlias("evaluationTypeCourses.examEventDetails", "examEventDetail",JoinType.LEFT_OUTER_JOIN,
						Restrictions.eqProperty("this.evaluationSequenceDetail.id", 
						"examEventDetail.evaluationSequenceDetail.id"))
				.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail")
				.createAlias("admission", "admission")
				.createAlias("evaluationTypeCourses.evaluationPlan","evaluationPlan")
				.createAlias("admission.student", "student")
				.createAlias("student.person", "person");
		if(courseVariantId != null)
				criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		
		if(studentId != null)
			criteria.add(Restrictions.eq("student.id", studentId));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("evaluationPlan.whetherDynamicScheme","check");
		projections.put("examEventDetail.id", "dynamicEventId");
		projections.put("examEventDetail.eventName", "dynamicEvent");
		projections.put("evaluationSequenceDetail.id", "nonDynamicEventId");
		projections.put("evaluationSequenceDetail.detailSequenceNumber", "nonDynamicEvent");
		projections.put("person.id","personId");
		ProjectionList projectionList = Projections.projectionList();
		// One row per event.
		projectionList.add(Projections.groupProperty("evaluationSequenceDetail.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, MappedEventModel.class);
		return executeCriteria(criteria);
	}
	
	@Override
	public Map<String, Long> countOfStudentsMappedInEvent(Set<Long> eventIdList,Set<Long> courseIdList,List<Long> planId,Long academicTermId){
		Criteria criteria = getCriteria(ExaminationResult.class);
		criteria.createAlias("period", "period");
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
		criteria.createAlias("courseVariant", "courseVariant",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course",JoinType.LEFT_OUTER_JOIN);
		// For the two sets, only null is checked, so an empty set still adds an in restriction.
		// The plan list skips the filter when empty.
		if(courseIdList != null)
			criteria.add(Restrictions.in("course.id",courseIdList));
		if(eventIdList != null)
			criteria.add(Restrictions.in("evaluationSequenceDetail.id",eventIdList));
		if(planId != null && !planId.isEmpty())
			criteria.add(Restrictions.in("evaluationPlan.id",planId));
		if(academicTermId != null)
			criteria.add(Restrictions.eq("period.academicTerm.id",academicTermId));
		// The counts are distinct result ids for each course and event pair.
		criteria.setProjection(Projections.projectionList()
			    .add(Projections.groupProperty("course.id"))
			    .add(Projections.groupProperty("evaluationSequenceDetail.id"))
			    .add(Projections.countDistinct("id")));
		List<Object[]> result = criteria.list();
		Map<String, Long> enrollmentCountByEvent = new HashMap<>();
		for (Object[] row : result) {
		    Long courseId = (Long) row[0];
		    Long eventId = (Long) row[1];
		    Long count = (Long) row[2]; 
		    // The key joins the course id and the event id with an underscore, e.g. course 12 and
		    // event 34 give "12_34". When no course filter is set, results without a course
		    // variant group under a null course id, which gives a key like "null_34".
		    String key = courseId + "_" + eventId;
		    enrollmentCountByEvent.put(key, count);
		   
		}
		return enrollmentCountByEvent;
	}
}
