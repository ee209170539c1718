package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.model.ProgramBatchPeriodModel;
import in.oblaro.academia.common.wsentity.WSProgBatchPeriodModel;
import in.oblaro.academia.common.wsentity.WSResponseModel;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.entity.ProgramBatchCampusDetails;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchPeriodStatusDetails;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PeriodDetailModel;
import in.oblaro.academia.server.model.PeriodIntegrationModel;
import in.oblaro.academia.server.model.ProgBatchPeriodConfigCourseCreditModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Criteria queries over program batch period configurations. Methods that return models project
 * the chosen columns onto bean properties named by the alias on the right of each mapping.
 */
@Repository("programBatchPeriodConfigurationDAO")
public class ProgramBatchPeriodConfigurationDAOImpl extends GenericDAOImpl<ProgramBatchPeriodConfiguration, Long>
		implements ProgramBatchPeriodConfigurationDAO {

	@SuppressWarnings({ "unchecked" })
	@Override
	public List<ProgramBatchPeriodConfiguration> findAllPeriodByBatch(Long batchId) {
		Criteria ceteriaBatch = getCriteria();
		// The restriction on batch.id turns this outer join into an inner one in effect.
		ceteriaBatch.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		ceteriaBatch.add(Restrictions.eq("batch.id", batchId));
		// Duplicate root entities are removed in memory after the query runs, not in SQL.
		ceteriaBatch.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return executeCriteria(ceteriaBatch);
	}
		 
	@SuppressWarnings({ "unchecked", "rawtypes" })	
	@Override
	public List<Map> findAttendanceReport(Long batchId,Long admissionId,String moduleYearName){
		Criteria attendanceReportCriteria =getCriteria();
		attendanceReportCriteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		attendanceReportCriteria.createAlias("programBatchPeriodCustomDatas", "programBatchPeriodCustomDatas", JoinType.INNER_JOIN);
		attendanceReportCriteria.createAlias("programBatchCourseParams", "programBatchCourseParams", JoinType.INNER_JOIN);
		attendanceReportCriteria.createAlias("programBatchCourseParams.courseVariant", "courseVariant", JoinType.INNER_JOIN);
		attendanceReportCriteria.createAlias("courseVariant.course", "course", JoinType.INNER_JOIN);
		attendanceReportCriteria.createAlias("course.component", "component", JoinType.LEFT_OUTER_JOIN);
		attendanceReportCriteria.createAlias("component.componentType", "componentType", JoinType.LEFT_OUTER_JOIN);
		attendanceReportCriteria.createAlias("course.subjectType", "subjectType", JoinType.LEFT_OUTER_JOIN);
		attendanceReportCriteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		attendanceReportCriteria.createAlias("parentCourse.subjectType", "parentSubjectType", JoinType.LEFT_OUTER_JOIN);
		// These inner joins keep only course variants that have attendance records for the
		// admission, and they yield one row per attendance detail rather than one per course.
		attendanceReportCriteria.createAlias("courseVariant.studentCourseAttendances", "studentCourseAttendances", JoinType.INNER_JOIN);
		attendanceReportCriteria.createAlias("studentCourseAttendances.studentCourseAttendanceDetails", "studentCourseAttendanceDetails", JoinType.INNER_JOIN);	
		attendanceReportCriteria.createAlias("studentCourseAttendanceDetails.admission", "admission", JoinType.INNER_JOIN);
		attendanceReportCriteria.createAlias("studentCourseAttendanceDetails.attendanceMarkingType", "attendanceMarkingType", JoinType.INNER_JOIN);
		attendanceReportCriteria.add(Restrictions.eq("batch.id", batchId));
		attendanceReportCriteria.add(Restrictions.eq("admission.id", admissionId));
		attendanceReportCriteria.add(Restrictions.eq("programBatchPeriodCustomDatas.cf1", moduleYearName));
		// The component and componentType joins are outer, but this restriction drops every row
		// whose componentType is null, so only courses with a Lecture or Clinical component are
		// reported.
		attendanceReportCriteria.add(Restrictions.in("componentType.componentType", Arrays.asList("Lecture","Clinical")));

		
		Map<String, String> projections=DAOUtil.getProjectionInstance();
		projections.put("courseVariant.id", "courseVariantId");
		// Course id, name, code, credits and subject type come from the parent course, which is
		// outer joined, so a course without a parent gives null in these columns.
		projections.put("parentCourse.id", "courseId");
		projections.put("parentCourse.nameToBePrinted", "courseName");
        projections.put("parentCourse.courseCode", "courseCode");
		projections.put("parentCourse.courseCredits", "courseCredits");
		projections.put("parentSubjectType.value", "subjectType");
		projections.put("studentCourseAttendanceDetails.id", "studentCourseAttendanceDetailId");
		projections.put("studentCourseAttendanceDetails.attendanceStatus", "attendanceStatus");
		projections.put("attendanceMarkingType.value", "statusValue");
		projections.put("componentType.componentType", "componentType");
		DAOUtil.createProjection(attendanceReportCriteria, projections);
			
		return executeCriteria(attendanceReportCriteria);			
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public List<Long> findPeriodIdsByBatchId(List<Long> batchIds,Long academicLocationId) {

		Criteria criteria = getCriteria();
		// The inner joins drop periods whose batch or program is missing, before any location
		// filter is applied.
		criteria.createAlias("batch", "batch",JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.add(Restrictions.in("batch.id", batchIds));
		// A null location returns periods for the given batches at any location.
		if(academicLocationId!=null) {
		criteria.add(Restrictions.eq("program.academyLocation.id", academicLocationId));
		}
		criteria.setProjection(Projections.property("id"));
		return executeCriteria(criteria);
	}

	@Override
	public List<Long> findProgBatchPeriodIdsBysetupIds(List<Long> registrationSetup) {
		Criteria criteria = getCriteria();
		// Periods without a registration term setup detail are excluded by the inner join.
		criteria.createAlias("registrationTermSetupDetail", "registrationTermSetupDetail",JoinType.INNER_JOIN);
		criteria.add(Restrictions.in("registrationTermSetupDetail.id", registrationSetup));
		criteria.setProjection(Projections.property("id"));
		return executeCriteria(criteria);
	}

	/**
	 * {@inheritDoc}
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<NameValueModel> findAllPeriodBybatchIdLoader(List<Long> batchId) {

		Criteria criteria = getCriteria();
		// A null batch list returns the periods of all batches.
		if(batchId!=null) {
		criteria.add(Restrictions.in("batch.id", batchId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("programPeriodName", "value");
		projections.put("batch.id", "secondId");
		// The order is by name, not by programPeriodSeq, so it follows the database's string
		// ordering.
		criteria.addOrder(Order.asc("programPeriodName"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}
	
	@Override
	public List<WSProgBatchPeriodModel> findPeriods(List<Long> batchIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		// A null batch list returns the periods of all batches.
		if(batchIds!=null) {
		criteria.add(Restrictions.in("batch.id", batchIds));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "periodId");
		projections.put("programPeriodName", "programPeriodName");
		projections.put("batch.id", "batchId");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSProgBatchPeriodModel.class, projectionList);
		return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<ProgramBatchPeriodConfiguration> findAllPeriodForMoodleBybatchId(Long batchId,Boolean isCurrrentPeriod,Date jobLastRunTimestamp) {		
		Criteria criteria = getCriteria();
		
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		if(batchId!=null) {
		criteria.add(Restrictions.eq("batch.id", batchId));
		}
		// The filter is added only for TRUE. Both false and null leave current and non-current
		// periods in the result.
		if(isCurrrentPeriod!=null && isCurrrentPeriod) {
		criteria.add(Restrictions.eq("isCurrentPeriodOfProgram", isCurrrentPeriod));
		}
		// A null timestamp adds no last-update filter.
		if(jobLastRunTimestamp!=null) {
		criteria.add(Restrictions.ge("lastUpdate", jobLastRunTimestamp));
		}
		criteria.add(Restrictions.ge("programPeriodStart", jobLastRunTimestamp));
		criteria.addOrder(Order.asc("programPeriodName"));

		return criteria.list();
	}
	
	@SuppressWarnings({ "unchecked" })
	@Override
	public List<NameValueModel> findAllLastPeriod(Long batchId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("batch.id", batchId));
		// Only periods flagged as the last period of the program are returned.
		criteria.add(Restrictions.eq("isLastPeriodOfProgram", true));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("programPeriodName", "value");
		projections.put("batch.id", "secondId");
		criteria.addOrder(Order.asc("programPeriodName"));
		DAOUtil.transformResultListToBeanClass(criteria, projections,NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<Long> findLastPeriodIds(Long batchId, Boolean isLastPeriod) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("batch.id", batchId));
		criteria.add(Restrictions.eq("isLastPeriodOfProgram", isLastPeriod));
		criteria.setProjection(Projections.property("id"));
		return executeCriteria(criteria);
	}
	
	
	@Override
	public ProgBatchPeriodConfigCourseCreditModel getSumOfPeriodsCoursesAndCredits(List<Long> periodIds) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.in("id", periodIds));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList projectionList = Projections.projectionList();
		// Each configured limit is summed over all matching periods into one row. For example, two
		// periods with minCourses 3 and 4 give periodMinCourses 7. SQL SUM over no matching rows
		// yields null, so the fields are null in that case.
		projectionList.add(Projections.sum("minCourses"), "periodMinCourses");projectionList.add(Projections.sum("maxCourses"),
				"periodMaxCourses");projectionList.add(Projections.sum("minCredits"), "periodMinCredits");projectionList.add(Projections.sum("maxCredit"),
				"periodMaxCredits");DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, ProgBatchPeriodConfigCourseCreditModel.class);
		// An aggregate projection without grouping returns exactly one row, so index 0 is that
		// row.
		return (ProgBatchPeriodConfigCourseCreditModel) executeCriteria(criteria).get(0);
	}

	@Override
	public List<PeriodIntegrationModel> getProgramIntakePeriodList(String batchName, String programCode,
			Date periodStartDate, Date periodEndDate, String periodName, Boolean isCurrentPeriodOfProgram) {
		Criteria criteria = getCriteria();
		// Every join is outer, so periods with a missing batch, program, year, term or mode of
		// delivery are still returned with null in those fields, unless a filter on them is
		// applied.
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("periodYear", "periodYear", JoinType.LEFT_OUTER_JOIN);

		// Blank or whitespace-only strings count as absent and add no filter.
		if (StringUtils.isNotBlank(programCode)) {
			criteria.add(Restrictions.eq("program.programCode", programCode));
		}

		if (StringUtils.isNotBlank(batchName)) {
			criteria.add(Restrictions.eq("batch.batchName", batchName));
		}

		// Together with the end-date check, a period matches only if it lies wholly inside the
		// given range, with both bounds inclusive.
		if (periodStartDate != null) {
			criteria.add(Restrictions.ge("programPeriodStart", periodStartDate));
		}

		if (periodEndDate != null) {
			criteria.add(Restrictions.le("programPeriodEnd", periodEndDate));
		}

		if (StringUtils.isNotBlank(periodName)) {
			criteria.add(Restrictions.eq("programPeriodName", periodName));
		}

		if (isCurrentPeriodOfProgram != null) {
			criteria.add(Restrictions.eq("isCurrentPeriodOfProgram", isCurrentPeriodOfProgram));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		// "periodList.periodNameEng" Field
		projections.put("programPeriodName", "periodNameEng");
		// "periodList.periodStartDate" Field
		projections.put("programPeriodStart", "periodStartDate");
		// "periodList.periodEndDate" Field
		projections.put("programPeriodEnd", "periodEndDate");
		// "periodList.periodPeriodYearCode" Field
		projections.put("periodYear.itemCode", "periodPeriodYearCode");
		// "periodList.periodPeriodYearValue" Field
		projections.put("periodYear.itemValue", "periodPeriodYearValue");
		// "periodList.isCurrentPeriodOfProgram" Field
		projections.put("isCurrentPeriodOfProgram", "isCurrentPeriodOfProgram");
		// "periodList.periodAcademicTermID" Field
		projections.put("academicTerm.code", "periodAcademicTermID");
		// "periodList.periodAcademicTermValue" Field
		projections.put("academicTerm.value", "periodAcademicTermValue");
		// "periodList.intakeName" Field
		projections.put("batch.batchName", "intakeName");
		// "periodList.intakePrintName" Field
		projections.put("batch.printName", "intakePrintName");
		// "periodList.intakeIntakeYearCode" Field
		projections.put("intakeYear.code", "intakeIntakeYearCode");
		// "periodList.intakeIntakeYearValue" Field
		projections.put("intakeYear.value", "intakeIntakeYearValue");
		// "periodList.intakeModeOfDeliveryCode" Field
		projections.put("modeOfDelivery.code", "intakeModeOfDeliveryCode");
		// "periodList.intakeModeOfDeliveryNameEng" Field
		projections.put("modeOfDelivery.value", "intakeModeOfDeliveryNameEng");
		// "periodList.intakeModeOfDeliveryNameAfr" Field
		projections.put("modeOfDelivery.itemValueOtherLanguage", "intakeModeOfDeliveryNameAfr");
		// "programCode" Field
		projections.put("program.programCode", "programCode");
		// "programName" Field
		projections.put("program.programName", "programName");
		// "programShortName" Field
		projections.put("program.programShortName", "programShortName");

		DAOUtil.transformResultListToBeanClass(criteria, projections, PeriodIntegrationModel.class);

		return executeCriteria(criteria);
	}

	@Override
	public Long findCurrentAcademicTermByPeriodId(Long periodId) {
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", periodId));
		criteria.setProjection(Projections.property("academicTerm.id"));
		// The id is the key, so there is at most one row. The result is null both when no period
		// matches and when the period has no academic term, because of the outer join.
		return (Long) criteria.uniqueResult();
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public List<NameValueModel> findAllPeriodsByBatchForCancelledsession(Long batchId) {
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		criteria.createAlias("batch", "batch");
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("printName", "value");
		projections.put("programPeriodSeq", "sequence");
		criteria.add(Restrictions.eq("batch.id", batchId));
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
			// Only the batch's current period is returned, ordered by its sequence number.
			criteria.add(Restrictions.eq("isCurrentPeriodOfProgram",true));
		}
		criteria.addOrder(Order.asc("programPeriodSeq"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);

	}

	@Override
	public List<ProgramBatchPeriodStatusDetails> getProgramBatchPeriodConfigPeriodStatus(Long progBatchPeriodConfigId) {
		Criteria criteria = getCriteria(ProgramBatchPeriodStatusDetails.class);
		criteria.createAlias("programPeriodConfig", "programPeriodConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("periodStatus", "periodStatus", JoinType.LEFT_OUTER_JOIN);
		// A null id returns the status details of every period configuration.
		if (progBatchPeriodConfigId != null) {
			criteria.add(Restrictions.eq("programPeriodConfig.id", progBatchPeriodConfigId));
		}
		return executeCriteria(criteria);
	}
	@Override
	public List<PeriodDetailModel> getPeriodsDetails(List<Long> periodId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.in("id", periodId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("studentCourseSelectionEndDate", "studentCourseSelectionEndDate");
		projections.put("studentCourseSelectionEndTime", "studentCourseSelectionEndTime");
		projections.put("enrollmentLastDate", "enrollmentLastDate");
		projections.put("specializationReq", "specializationReq");
		projections.put("registrationProcessReq", "registrationProcessReq");
		projections.put("batch.id", "batchId");
		projections.put("id", "id");
		projections.put("programPeriodSeq", "programPeriodSeq");
		projections.put("printName", "printName");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,PeriodDetailModel.class);
		return executeCriteria(criteria);
		
	}	

	/**
	 * Gives the list of Program Batch Period Configuration Academy campus details.
	 * 
	 * @param progBatchPeriodConfigId parent object id
	 * @return List of Program Batch Period Configuration Academy campus details.
	 */
	@Override
	public List<ProgramBatchCampusDetails> getProgramBatchPeriodConfigAcademyCampus(Long progBatchPeriodConfigId) {
		Criteria criteria = getCriteria(ProgramBatchCampusDetails.class);
		criteria.createAlias("programPeriodConfig", "programPeriodConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocationCampus", "academyLocationCampus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocationCampus.campus", "campus", JoinType.LEFT_OUTER_JOIN);
		// A null id returns the campus details of every period configuration.
		if (progBatchPeriodConfigId != null) {
			criteria.add(Restrictions.eq("programPeriodConfig.id", progBatchPeriodConfigId));
		}
		return executeCriteria(criteria);
	}
	
	@SuppressWarnings({ "unchecked" })
	@Override
	public List<NameValueModel> findAllPeriodByBatchId(Long batchId) {
		Criteria criteria = getCriteria();
		// There is no ordering here, unlike the loader variant, so rows come in whatever order the
		// database returns.
		criteria.add(Restrictions.eq("batch.id", batchId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("programPeriodName", "value");
		projections.put("batch.id", "secondId");
		DAOUtil.transformResultListToBeanClass(criteria, projections,NameValueModel.class);
		return executeCriteria(criteria);
	}
	
	@Override
	public List<WSResponseModel> findRegistrationAcademicTermByPeriodIds(List<Long> periodIds,Boolean isStudentRegistrationPortal) {
		Criteria criteria = getCriteria();
		criteria.createAlias("registrationTermSetupDetail", "registrationTermSetupDetail");
		criteria.createAlias("registrationTermSetupDetail.termwisePeriodRegistrations", "termwisePeriodRegistration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("registrationTermSetupDetail.academicTerm", "academicTerm", JoinType.INNER_JOIN);
		// This inner join drops terms that have no termwise course registration, even when the
		// window check is skipped.
		criteria.createAlias("registrationTermSetupDetail.termwiseCourseRegistrations", "termwiseCourseRegistrations", JoinType.INNER_JOIN);
		// A null or empty id list adds no id filter, so every period that requires a registration
		// process is considered.
		if(periodIds!=null && !periodIds.isEmpty())
			criteria.add(Restrictions.in("id", periodIds));
		// A null flag limits results to terms whose student registration window contains the
		// current time, with both ends inclusive. Any non-null value, true or false, skips the
		// window check.
		if(isStudentRegistrationPortal==null) {
			criteria.add(Restrictions.le("termwiseCourseRegistrations.studentStartDateTime", new Date()));
			criteria.add(Restrictions.ge("termwiseCourseRegistrations.studentEndDateTime", new Date()));
		}
		criteria.add(Restrictions.eq("registrationProcessReq", Boolean.TRUE));
		ProjectionList proList = Projections.projectionList();
		// Grouping by term id collapses the rows multiplied by the collection joins, so each
		// academic term appears once.
		proList.add(Projections.groupProperty("academicTerm.id"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academicTerm.value", "value");
		projections.put("academicTerm.code", "code");
		projections.put("academicTerm.id", "id");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,WSResponseModel.class);	
		return executeCriteria(criteria);
	}
	
	@Override
	public List<ProgramBatchPeriodModel> findPeriodByAcademicTermAndBatchId(Long academicTermId, Long batchId) {
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		// A null batch or term adds no filter for it. With both null, every period is returned.
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if(academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "periodId");
		projections.put("programPeriodName", "PeriodName");
		projections.put("periodYear.id","periodYearId");
		DAOUtil.transformResultListToBeanClass(criteria, projections,proList, ProgramBatchPeriodModel.class);
		return executeCriteria(criteria);
	}
}
