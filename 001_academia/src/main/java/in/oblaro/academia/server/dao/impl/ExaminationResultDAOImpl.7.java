package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.MarkEntryFilterEnum;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("examinationResultDAO")
public class ExaminationResultDAOImpl extends GenericDAOImpl<ExaminationResult, Long> implements ExaminationResultDAO {

	/**
	 * Builds the filtered examination result criteria: adds aliases and restrictions for the chosen
	 * filters and fills the projections and ordering for the selected filter type.
	 */
	@Override
	public List<NameValueModel> findAllFilters(Date fromDates, Date tillDates, List<Long> academyLocationIdses, //NOSONAR
			List<Long> userIdses, Long programId, Long batchId, Long periodId,
			List<Long> sectionIdses, Long courseId, Long planId, String name, String filterType, Long admissionId, //NOSONAR
			Long studentId, List<Long> courseVariantIds, Long eventId, String evaluationType, String evaluationStage, //NOSONAR
			Long evaluationGroupId, Long facultyId, Long intakeYearId, Long academicTermId, Long marksheetJobId, //NOSONAR
			Long marksheetLevelId, Long programGroupId, Boolean studentStatus) { //NOSONAR
		List<NameValueModel> filters = null;
		final Criteria criteria = getCriteria(ExaminationResult.class);
		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		final ProjectionList proList = Projections.projectionList();
		// Every later path that starts with "admission." or "student." needs these aliases: the
		// academy location and student restrictions, the marksheet joins and the STUDENT
		// projections. The "student" alias is only needed for the student status restriction and
		// the STUDENT filter. Adding a filter on those paths means adding its condition here too.
		if(academyLocationIdses != null && !academyLocationIdses.isEmpty() || marksheetJobId != null || marksheetLevelId != null //NOSONAR
				|| studentId != null || studentStatus != null || MarkEntryFilterEnum.STUDENT.toValue().equalsIgnoreCase(filterType)) {
			criteria.createAlias("admission", "admission"); // NOSONAR
			if(MarkEntryFilterEnum.STUDENT.toValue().equalsIgnoreCase(filterType) || studentStatus != null) {
				criteria.createAlias("admission.student", "student"); // NOSONAR
			}
		}
		if(facultyId != null || MarkEntryFilterEnum.SECTION.toValue().equalsIgnoreCase(filterType)) {
			criteria.createAlias("section", "section"); // NOSONAR
		}
		final Set<String> aliases = new HashSet<>();
		// This is the outer gate for the period, batch and program chain. A batch, period,
		// academic term, intake year, program or program group filter, or a BATCH, PERIOD or
		// PROGRAM filter type, all read a path under "period", "batch" or "program". Each nested
		// level is joined only when something reads that alias.
		if(programGroupId != null || academicTermId != null || intakeYearId != null || programId != null //NOSONAR
				|| MarkEntryFilterEnum.BATCH.toValue().equalsIgnoreCase(filterType) //NOSONAR
				|| MarkEntryFilterEnum.PERIOD.toValue().equalsIgnoreCase(filterType) //NOSONAR
				|| MarkEntryFilterEnum.PROGRAM.toValue().equalsIgnoreCase(filterType) || batchId != null) {
			safeCreateAlias(criteria, aliases, "period", "period"); // NOSONAR
			if(programGroupId != null || intakeYearId != null || programId != null //NOSONAR
					|| MarkEntryFilterEnum.BATCH.toValue().equalsIgnoreCase(filterType) //NOSONAR
					|| MarkEntryFilterEnum.PERIOD.toValue().equalsIgnoreCase(filterType) //NOSONAR
					|| MarkEntryFilterEnum.PROGRAM.toValue().equalsIgnoreCase(filterType)) {
				safeCreateAlias(criteria, aliases, "period.batch", "batch"); // NOSONAR
				if(programId != null || programGroupId != null//NOSONAR
						|| MarkEntryFilterEnum.PERIOD.toValue().equalsIgnoreCase(filterType) //NOSONAR
						|| MarkEntryFilterEnum.PROGRAM.toValue().equalsIgnoreCase(filterType)) {
					safeCreateAlias(criteria, aliases, "batch.program", "program"); // NOSONAR
				}
			}
		}
		if(MarkEntryFilterEnum.STUDENT.toValue().equalsIgnoreCase(filterType)) {
			// Filter type STUDENT projects "program.id", so it needs the full period, batch and
			// program chain even when no program-side filter is set. The first two calls may
			// already have been made above, which is why they share the same aliases set as those
			// calls.
			safeCreateAlias(criteria, aliases, "period", "period"); // NOSONAR
			safeCreateAlias(criteria, aliases, "period.batch", "batch"); // NOSONAR
			safeCreateAlias(criteria, aliases, "batch.program", "program"); // NOSONAR
		}
		// Outer joins keep results whose course variant or course is absent when nothing restricts
		// them. The faculty branch below navigates from "courseVariant", so a faculty filter has
		// to open this alias as well.
		if(facultyId != null || courseId != null || MarkEntryFilterEnum.COURSE.toValue().equalsIgnoreCase(filterType) //NOSONAR
				|| MarkEntryFilterEnum.COURSE_VARIANT.toValue().equalsIgnoreCase(filterType)) {
			criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN); // NOSONAR
			if(MarkEntryFilterEnum.COURSE.toValue().equalsIgnoreCase(filterType) || courseId != null) {
				criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN); // NOSONAR
			}
		}
		// A faculty matches either as the section's class teacher or as a faculty on the course
		// variant's batch-course params. This relies on the "section" alias from the faculty check
		// above and on "courseVariant" being joined first. The outer joins keep results that match
		// only through the class teacher. Joining these collections can repeat a result row, and
		// the group-by added per filter type collapses those repeats.
		if(facultyId != null) {
			criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams", JoinType.LEFT_OUTER_JOIN); // NOSONAR
			criteria.createAlias("programBatchCourseParams.programBatchCourseFacultys", // NOSONAR
					"programBatchCourseFacultys", JoinType.LEFT_OUTER_JOIN); //NOSONAR
			criteria.add(Restrictions.or(Restrictions.eq("section.classTeacher.id", facultyId), //NOSONAR
					Restrictions.eq("programBatchCourseFacultys.facultyId.id", facultyId)));
		}
		// The EVENT filter type only reads the sequence detail. The plan, type and stage
		// restrictions read "evaluationPlan", which is reached only through the full sequence,
		// level-two, level-one and plan chain, all as inner joins.
		if(planId != null || MarkEntryFilterEnum.PLAN.toValue().equalsIgnoreCase(filterType) //NOSONAR
				|| evaluationType != null || MarkEntryFilterEnum.EVENT.toValue().equalsIgnoreCase(filterType)
				|| evaluationStage != null) {
			criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail"); // NOSONAR
			if(planId != null || MarkEntryFilterEnum.PLAN.toValue().equalsIgnoreCase(filterType) //NOSONAR
					|| evaluationType != null || evaluationStage != null) {
				criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence"); // NOSONAR
				criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo"); // NOSONAR
				criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne"); // NOSONAR
				criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan"); // NOSONAR
			}
		}
		if(eventId != null) {
			criteria.add(Restrictions.eq("evaluationSequenceDetail.id", eventId)); // NOSONAR
		}
		// Both date bounds are inclusive and apply to the result's last update time. Either bound
		// may be left open.
		if (fromDates != null) {
			criteria.add(Restrictions.ge("lastUpdate", fromDates)); // NOSONAR
		}
		if (tillDates != null) {
			criteria.add(Restrictions.le("lastUpdate", tillDates)); // NOSONAR
		}
		if (academyLocationIdses != null && !academyLocationIdses.isEmpty()) {
			criteria.add(Restrictions.in("admission.academyLocation.id", academyLocationIdses)); // NOSONAR
		}
		if (userIdses != null && !userIdses.isEmpty()) {
			criteria.add(Restrictions.in("lastUpdatedBy.id", userIdses)); // NOSONAR
		}
		if(programId != null) {
			criteria.add(Restrictions.eq("batch.program.id", programId)); // NOSONAR
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("period.batch.id", batchId)); // NOSONAR
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId)); // NOSONAR
		}
		if(sectionIdses != null && !sectionIdses.isEmpty()) {
			criteria.add(Restrictions.in("section.id", sectionIdses)); // NOSONAR
		}
		// A course id matches that course itself or any course whose parent is that course. This
		// needs the "course" alias opened above whenever courseId is set.
		if (courseId != null) {
			criteria.add(Restrictions.or(Restrictions.eq("course.parentCourse.id", courseId), //NOSONAR
					Restrictions.eq("course.id", courseId)));
		}
		if(admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId)); // NOSONAR
		}
		if(courseVariantIds != null && !courseVariantIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds)); // NOSONAR
		}
		if (evaluationGroupId != null) {
			criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId)); // NOSONAR
		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId)); // NOSONAR
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId)); // NOSONAR
		}
		if (programGroupId != null) {
			criteria.add(Restrictions.eq("program.programGroup.id", programGroupId)); // NOSONAR
		}
		// The marksheet joins are inner joins, so only admissions that have marksheet job details
		// remain. Both ids may be given together, and each is then applied.
		if (marksheetJobId != null || marksheetLevelId != null) {
			criteria.createAlias("admission.marksheetJobDetails", "marksheetJobDetail"); // NOSONAR
			if (marksheetJobId != null) {
				criteria.createAlias("marksheetJobDetail.marksheetJobSubLevel", "marksheetJobSubLevel"); // NOSONAR
				criteria.add(Restrictions.eq("marksheetJobSubLevel.marksheetJob.id", marksheetJobId)); // NOSONAR
			}
			if (marksheetLevelId != null) {
				criteria.add(Restrictions.eq("marksheetJobDetail.marksheetJobSubLevel.id", marksheetLevelId)); //NOSONAR
			}
		}
		// Null or empty strings add no restriction. The comparison ignores case.
		if(evaluationType != null && !evaluationType.equalsIgnoreCase("")) {
			criteria.add(Restrictions.eq("evaluationPlan.evaluationPlanType", evaluationType).ignoreCase());
		}
		if(evaluationStage != null && !evaluationStage.equalsIgnoreCase("")) {
			criteria.add(Restrictions.eq("evaluationPlan.evaluationStage", evaluationStage).ignoreCase());
		}
		if(planId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", planId));
		}
		if(studentId != null) {
			criteria.add(Restrictions.eq("admission.student.id", studentId));
		}
		if (studentStatus != null) {
			criteria.add(Restrictions.eq("student.status", studentStatus));
		}
		// When filterType is null, empty or matches none of the types below, no projection, name
		// search, order or grouping is added.
		if(filterType != null && !filterType.equalsIgnoreCase("")) {
			// Each branch maps entity properties to NameValueModel fields and groups by the entity
			// id, so each distinct value is listed once. A non-empty name is matched
			// case-insensitively anywhere within the branch's text fields.
			if(MarkEntryFilterEnum.PLAN.toValue().equalsIgnoreCase(filterType)) {
				projections.put("evaluationPlan.id", "id"); // NOSONAR
				projections.put("evaluationPlan.evaluationPlanNumber", "value"); // NOSONAR
				projections.put("evaluationPlan.evaluationPlanType", "code"); // NOSONAR
				if(name != null && !name.equalsIgnoreCase("")) {
					final Disjunction nameDisjunction = Restrictions.disjunction();
					nameDisjunction.add(Restrictions.ilike("evaluationPlan.evaluationPlanNumber", name, MatchMode.ANYWHERE)); //$NON-NLS-1$
					criteria.add(nameDisjunction);
				}
				criteria.addOrder(Order.asc("evaluationPlan.evaluationPlanNumber")); //NOSONAR
				proList.add(Projections.groupProperty("evaluationPlan.id")); //NOSONAR
			}else if (MarkEntryFilterEnum.EVALUATION_GROUP.toValue().equalsIgnoreCase(filterType)) {
				// These aliases are created only for this filter type. Because they are inner
				// joins, groups without an exam center drop out.
				criteria.createAlias("evaluationGroup", "evaluationGroup"); // NOSONAR
				criteria.createAlias("evaluationGroup.evaluationGroupCenters", "evaluationGroupCenter"); // NOSONAR
				criteria.createAlias("evaluationGroupCenter.examCenter", "examCenter"); // NOSONAR
				projections.put("evaluationGroup.id", "id"); // NOSONAR
				projections.put("examCenter.centerType", "code"); // NOSONAR
				projections.put("evaluationGroup.evaluationGroupCode", "value"); // NOSONAR
				if(name != null && !name.equalsIgnoreCase("")) {
					final Disjunction nameDisjunction = Restrictions.disjunction();
					nameDisjunction.add(Restrictions.ilike("evaluationGroup.evaluationGroupCode", name, MatchMode.ANYWHERE)); // NOSONAR
					criteria.add(nameDisjunction);
				}
				criteria.addOrder(Order.asc("evaluationGroup.evaluationGroupCode")); //NOSONAR
				proList.add(Projections.groupProperty("evaluationGroup.id")); //NOSONAR
			}else if(MarkEntryFilterEnum.USER.toValue().equalsIgnoreCase(filterType)) {
				criteria.createAlias("lastUpdatedBy", "lastUpdatedBy"); // NOSONAR
				projections.put("lastUpdatedBy.id", "id");//$NON-NLS-1$ //$NON-NLS-2$
				projections.put("lastUpdatedBy.printName", "value");//$NON-NLS-1$ //$NON-NLS-2$
				if(name != null && !name.equalsIgnoreCase("")) {
					final Disjunction nameDisjunction = Restrictions.disjunction();
					nameDisjunction.add(Restrictions.ilike("lastUpdatedBy.firstName", name, MatchMode.ANYWHERE)) //$NON-NLS-1$
					.add(Restrictions.ilike("lastUpdatedBy.middleName", name, MatchMode.ANYWHERE)) //$NON-NLS-1$
					.add(Restrictions.ilike("lastUpdatedBy.lastName", name, MatchMode.ANYWHERE)) //$NON-NLS-1$
					.add(Restrictions.ilike("lastUpdatedBy.printName", name, MatchMode.ANYWHERE)); //$NON-NLS-1$
					criteria.add(nameDisjunction);
				}
				criteria.addOrder(Order.asc("lastUpdatedBy.printName")); //NOSONAR
				proList.add(Projections.groupProperty("lastUpdatedBy.id")); //NOSONAR
			}else if (MarkEntryFilterEnum.PROGRAM.toValue().equalsIgnoreCase(filterType)) { // NOSONAR
				projections.put("program.id", "id"); // NOSONAR
				projections.put("program.programMarkGrade", "code"); // NOSONAR
				projections.put("program.programName", "value"); // NOSONAR
				projections.put("program.programSequence", "sequence"); // NOSONAR
				projections.put("program.programCode", "secondValue"); // NOSONAR
				if (name != null && !name.equalsIgnoreCase("")) { // NOSONAR
					final Disjunction nameDisjunction = Restrictions.disjunction();
					nameDisjunction.add(Restrictions.ilike("program.programCode", name, MatchMode.ANYWHERE)) //NOSONAR
							.add(Restrictions.ilike("program.programName", name, MatchMode.ANYWHERE)) // NOSONAR
							.add(Restrictions.ilike("program.programNameToBePrint", name, MatchMode.ANYWHERE)); // NOSONAR
					criteria.add(nameDisjunction);
				}//NOSONAR
				// The programs are ordered by their sequence number, and by name where the
				// sequence numbers tie.
				criteria.addOrder(Order.asc("program.programSequence")); // NOSONAR
				criteria.addOrder(Order.asc("program.programName")); // NOSONAR
				proList.add(Projections.groupProperty("program.id")); // NOSONAR
			}else if (MarkEntryFilterEnum.BATCH.toValue().equalsIgnoreCase(filterType)) { // NOSONAR
				projections.put("batch.id", "id"); //NOSONAR
				projections.put("batch.batchName", "value"); // NOSONAR
				projections.put("batch.printName", "code"); // NOSONAR
				projections.put("batch.startDate", "date"); // NOSONAR
				projections.put("batch.tillDate", "tillDate"); // NOSONAR
				if (name != null && !name.equalsIgnoreCase("")) { // NOSONAR
					final Disjunction nameDisjunction = Restrictions.disjunction();
					nameDisjunction.add(Restrictions.ilike("batch.batchName", name, MatchMode.ANYWHERE)); // NOSONAR
					criteria.add(nameDisjunction);
				}//NOSONAR
				// The newest batches come first, and batches starting on the same date are sorted
				// by name.
				criteria.addOrder(Order.desc("batch.startDate")); // NOSONAR
				criteria.addOrder(Order.asc("batch.batchName")); // NOSONAR
				proList.add(Projections.groupProperty("batch.id")); // NOSONAR
			}else if(MarkEntryFilterEnum.PERIOD.toValue().equalsIgnoreCase(filterType)) { // NOSONAR
				projections.put("period.id", "id"); //NOSONAR
				projections.put("period.programPeriodName", "value"); // NOSONAR
				projections.put("program.programCode", "code"); // NOSONAR
				projections.put("batch.batchName", "secondValue"); // NOSONAR
				projections.put("period.isCurrentPeriodOfProgram", "check"); // NOSONAR
				if(name != null && !name.equalsIgnoreCase("")) { // NOSONAR
					final Disjunction nameDisjunction = Restrictions.disjunction();
					nameDisjunction.add(Restrictions.ilike("period.programPeriodName", name, MatchMode.ANYWHERE)); // NOSONAR
					criteria.add(nameDisjunction);
				}
				criteria.addOrder(Order.asc("period.programPeriodName")); // NOSONAR
				proList.add(Projections.groupProperty("period.id")); // NOSONAR
			}else if(MarkEntryFilterEnum.SECTION.toValue().equalsIgnoreCase(filterType)) { // NOSONAR
				projections.put("section.id", "id"); // NOSONAR
				projections.put("section.sectionCode", "value"); // NOSONAR
				if(name != null && !name.equalsIgnoreCase("")) { // NOSONAR
					final Disjunction nameDisjunction = Restrictions.disjunction();
					nameDisjunction.add(Restrictions.ilike("section.sectionCode", name, MatchMode.ANYWHERE)); // NOSONAR
					criteria.add(nameDisjunction);
				}
				criteria.addOrder(Order.asc("section.sectionCode")); // NOSONAR
				proList.add(Projections.groupProperty("section.id")); // NOSONAR
			}else if(MarkEntryFilterEnum.COURSE.toValue().equalsIgnoreCase(filterType)) { // NOSONAR
				projections.put("course.id", "id"); //NOSONAR
				projections.put("course.courseCodeName", "value"); // NOSONAR
				projections.put("course.sectionAtComponentLevel", "check"); // NOSONAR
				projections.put("course.parentCourse.id", "secondId"); // NOSONAR
				if(name != null && !name.equalsIgnoreCase("")) { // NOSONAR
					final Disjunction nameDisjunction = Restrictions.disjunction();
					nameDisjunction.add(Restrictions.ilike("course.courseCode", name, MatchMode.ANYWHERE)) // NOSONAR
					.add(Restrictions.ilike("course.courseName", name, MatchMode.ANYWHERE)) // NOSONAR
					.add(Restrictions.ilike("course.nameToBePrinted", name, MatchMode.ANYWHERE)); // NOSONAR
					criteria.add(nameDisjunction);
				}
				criteria.addOrder(Order.asc("course.courseCodeName")); // NOSONAR
				proList.add(Projections.groupProperty("course.id")); // NOSONAR
			}else if(MarkEntryFilterEnum.STUDENT.toValue().equalsIgnoreCase(filterType)) { // NOSONAR
				projections.put("admission.id", "id"); // NOSONAR
				projections.put("student.id", "secondId"); // NOSONAR
				projections.put("student.printName", "value"); // NOSONAR
				projections.put("admission.code", "code"); // NOSONAR
				projections.put("student.code", "secondValue"); // NOSONAR
				projections.put("student.status", "activeStatus");
				// The program id is delivered in the periodYearId field.
				projections.put("program.id", "periodYearId"); // NOSONAR
				if(name != null && !name.equalsIgnoreCase("")) { // NOSONAR
					final Disjunction nameDisjunction = Restrictions.disjunction();
					nameDisjunction.add(Restrictions.ilike("student.firstName", name, MatchMode.ANYWHERE)) // NOSONAR
							.add(Restrictions.ilike("student.middleName", name, MatchMode.ANYWHERE)) // NOSONAR
							.add(Restrictions.ilike("student.lastName", name, MatchMode.ANYWHERE)) // NOSONAR
							.add(Restrictions.ilike("student.printName", name, MatchMode.ANYWHERE)) // NOSONAR
							.add(Restrictions.ilike("student.code", name, MatchMode.ANYWHERE)) // NOSONAR
					.add(Restrictions.ilike("admission.code", name, MatchMode.ANYWHERE)); // NOSONAR
					criteria.add(nameDisjunction);
				}
				criteria.addOrder(Order.asc("student.printName")); // NOSONAR
				// The grouping is per admission, so a student with several admissions is listed
				// once for each of them.
				proList.add(Projections.groupProperty("admission.id")); // NOSONAR
			}else if (MarkEntryFilterEnum.COURSE_VARIANT.toValue().equalsIgnoreCase(filterType)) { // NOSONAR
				projections.put("courseVariant.id", "id"); //NOSONAR
				projections.put("courseVariant.courseVariantCode", "value"); // NOSONAR
				// Only course variants whose exam is not yet completed are offered.
				criteria.add(Restrictions.eq("courseVariant.whetherExamCompleted", false));
				if (name != null && !name.equalsIgnoreCase("")) { // NOSONAR
					final Disjunction nameDisjunction = Restrictions.disjunction();
					nameDisjunction.add(Restrictions.ilike("courseVariant.courseVariantCode", name, MatchMode.ANYWHERE)); // NOSONAR
					criteria.add(nameDisjunction);
				}
				criteria.addOrder(Order.asc("courseVariant.courseVariantCode")); // NOSONAR
				proList.add(Projections.groupProperty("courseVariant.id")); // NOSONAR
			}else if (MarkEntryFilterEnum.EVENT.toValue().equalsIgnoreCase(filterType)) { // NOSONAR
				projections.put("evaluationSequenceDetail.id", "id"); //NOSONAR
				projections.put("evaluationSequenceDetail.detailSequenceNumber", "value"); // NOSONAR
				if (name != null && !name.equalsIgnoreCase("")) { // NOSONAR
					final Disjunction nameDisjunction = Restrictions.disjunction();
					nameDisjunction.add(Restrictions.ilike("evaluationSequenceDetail.detailSequenceNumber", name, MatchMode.ANYWHERE)); // NOSONAR
					criteria.add(nameDisjunction);
				}
				criteria.addOrder(Order.asc("evaluationSequenceDetail.detailSequenceNumber")); // NOSONAR
				proList.add(Projections.groupProperty("evaluationSequenceDetail.id")); // NOSONAR
			}
		}
		// This must run after a branch has filled projections and proList, and before the criteria
		// is executed.
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		filters = executeCriteria(criteria);
		return filters;
	}
}
