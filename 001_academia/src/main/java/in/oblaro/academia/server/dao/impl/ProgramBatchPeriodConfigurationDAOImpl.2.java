package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.PromotionEnrollmentStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCreditFeeMappingGrid;
import in.oblaro.academia.common.wsentity.WSPeriodRegistrationDetail;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.model.CurrentPeriodModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.hibernate.Criteria;
import org.hibernate.SQLQuery;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("programBatchPeriodConfigurationDAO")
public class ProgramBatchPeriodConfigurationDAOImpl extends GenericDAOImpl<ProgramBatchPeriodConfiguration, Long> implements ProgramBatchPeriodConfigurationDAO {

	@Override
	public List<NameValueModel> findAllPeriodBybatchIdList(List<Long> batchIdList, Boolean isCurrrentPeriod, Long academicTermId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		if(batchIdList != null && !batchIdList.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIdList));
		}
		// A false or null flag adds no filter, so non-current periods are never selected on their
		// own.
		if(isCurrrentPeriod != null && isCurrrentPeriod) {
			criteria.add(Restrictions.eq("isCurrentPeriodOfProgram", isCurrrentPeriod));
		}
		if(academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		criteria.addOrder(Order.asc("programPeriodName"));
		// Maps period id, batch id and name into NameValueModel, sorted by name.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("batch.id","secondId");
		projections.put("programPeriodName", "value");
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<ProgramBatchPeriodConfiguration> findAllPeriodBybatchIdAndPeriodName(Long batchId, Boolean isCurrrentPeriod, Long academicTermId, List<Long> academyLocationIds, String periodName, String batchName) {
		Criteria criteria = getCriteria();
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		// A false or null flag means no filter here as well.
		if(isCurrrentPeriod != null && isCurrrentPeriod) {
			criteria.add(Restrictions.eq("isCurrentPeriodOfProgram", isCurrrentPeriod));
		}
		if(academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if(academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIds));
		}
		// Case-insensitive substring match, so an empty name matches every period.
		if(periodName != null) {
			criteria.add(Restrictions.ilike("programPeriodName", periodName, MatchMode.ANYWHERE));
		}
		if(batchName != null) {
			criteria.add(Restrictions.ilike("batch.batchName", batchName, MatchMode.ANYWHERE));
		}
		criteria.addOrder(Order.asc("programPeriodName"));
		return criteria.list();
	}
	@Override
	public ProgramBatchPeriodConfiguration setCurrentPeriod(Long periodId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", periodId));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (ProgramBatchPeriodConfiguration) criteria.uniqueResult();
	}


	@Override
	public List<ProgramBatchPeriodConfiguration> findPeriodByBatcheId(Long batchId, Long periodId) {
		// Periods of one batch in sequence order. A given periodId narrows the list to that
		// period.
		Criteria criteria=getCriteria();
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("batch.id", batchId));
		if(periodId!=null) {
			criteria.add(Restrictions.eq("id", periodId));
		}
		criteria.addOrder(Order.asc("programPeriodSeq"));
		// Collapses duplicate root rows that the batch join can produce.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * For each given period, gives the retain batch's current period as succeedingPeriodId, along
	 * with the source period's last-period flag.
	 */
	@Override
	public List<CurrentPeriodModel> findRetainBatches(Set<Long> periodIds) {
		Criteria criteria=getCriteria();
		criteria.createAlias("batch", "batch");
		criteria.createAlias("batch.retainBatch", "retainBatch", JoinType.LEFT_OUTER_JOIN);
		// Inner join on the retain batch's periods. Together with the isNotNull below, periods
		// whose batch has no retain batch drop out despite the outer join above.
		criteria.createAlias("retainBatch.progBatchPeriodConfigs", "period");
		criteria.add(Restrictions.in("id", periodIds));
		criteria.add(Restrictions.isNotNull("retainBatch.id"));
		criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram",Boolean.TRUE));
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("id", "periodId");
		projections.put("isLastPeriodOfProgram", "isLastPeriodOfProgram");
		projections.put("period.whetherOptionalPeriod", "whetherOptionalPeriod");
		projections.put("batch.id", "batchId");
		projections.put("period.id", "succeedingPeriodId");
		projections.put("retainBatch.id","retainBatchId");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections,proList, CurrentPeriodModel.class);
		return executeCriteria(criteria);
	}
	@Override
	public Long getPeriodId(Integer programPeriodSeq, Long batchId)
	{
		// Returns the id of the nearest earlier period in the batch that is neither placement nor
		// optional, or 0 when there is none. Example: sequences 1, 2 (optional) and 3 with input 3
		// give the id at sequence 1.
		Integer maxSeq=0;
		Criteria criteria=getCriteria(ProgramBatchPeriodConfiguration.class);
		criteria.add(Restrictions.eq("batch.id", batchId));
		criteria.add(Restrictions.eq("whetherPlacementPeriod",false));
		criteria.add(Restrictions.eq("whetherOptionalPeriod",false));
		criteria.add(Restrictions.lt("programPeriodSeq", programPeriodSeq));
		criteria.setProjection(Projections.max("programPeriodSeq"));
		maxSeq=(Integer) criteria.uniqueResult();
		if(maxSeq!=null) {
			// This lookup drops the placement and optional filters because the sequence came from
			// a row that already passed them. It expects one period per sequence in a batch, since
			// uniqueResult throws when two rows match.
			Criteria periodCriteria=getCriteria(ProgramBatchPeriodConfiguration.class);
			periodCriteria.add(Restrictions.eq("batch.id", batchId));
			periodCriteria.add(Restrictions.eq("programPeriodSeq",maxSeq));
			Long id=(Long) periodCriteria.setProjection(Projections.property("id")).uniqueResult();
			if(id!=null) {
				return id;
			}else {
				return 0l;
			}
		}else {
			return 0l;
		}
	}

	@Override
	public List<Long> findCurrentPeriodsByProgramIds(List<Long> programIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);

		// A null or empty list returns current periods across all programs.
		if (programIds != null && programIds.size() > 0) {
			criteria.add(Restrictions.in("program.id", programIds));
		}
		criteria.add(Restrictions.eq("isCurrentPeriodOfProgram", true));
		criteria.setProjection(Projections.property("id"));
		return criteria.list();
	}

	@Override
	public Date[] findByPeriodId(Long periodId) {
		Date dates[] = new Date[2];
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		if (periodId != null) {
			criteria.add(Restrictions.eq("id", periodId));
		}
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.property("programPeriodStart"));
		proList.add(Projections.property("programPeriodEnd"));
		criteria.setProjection(proList);
		List lstOfDate = criteria.list();
		Object dateRow[];
		// The update clause runs after each body, so both dates come from the same row and the
		// last row read wins. With no rows both stay null, and a null periodId applies no filter
		// at all.
		for (Iterator iterator = lstOfDate.iterator(); iterator.hasNext(); dates[1] = (Date) dateRow[1]) {
			dateRow = (Object[]) iterator.next();
			dates[0] = (Date) dateRow[0];
		}

		return dates;
	}

	@Override
	public NameValueModel findStartEndDateByPeriodId(Long periodId) {
		// A null id returns null without running a query.
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		if (periodId != null) {
			criteria.add(Restrictions.eq("id", periodId));
			Map<String, String> projections = DAOUtil.getProjectionInstance();
			projections.put("programPeriodStart", "fromDate");
			projections.put("programPeriodEnd", "tillDate");
			DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
			return (NameValueModel) criteria.uniqueResult();
		}
		return null;
	}

	@Override
	public ProgramBatchPeriodConfiguration findByBatchIdAndPeriodName(Long batchId, String periodName) {
		// With both arguments null the whole table is queried, and uniqueResult throws if more
		// than one row comes back.
		Criteria criteria = getCriteria();
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodName != null) {
			criteria.add(Restrictions.eq("programPeriodName", periodName));
		}
		return (ProgramBatchPeriodConfiguration) criteria.uniqueResult();
	}
	@Override
	public Long getPeriodIdByBatchAndPeriodSeq(Integer programPeriodSeq, Long batchId) {
		// Returns null when no period has this sequence in the batch.
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("batch.id", batchId));
		criteria.add(Restrictions.eq("programPeriodSeq", programPeriodSeq));
		criteria.setProjection(Projections.property("id"));
		return (Long) criteria.uniqueResult();
	}
	@Override
	public void updateAllObject(List<Long> periodList,List<Long> currentPeriodList)
	{
		// Clearing runs before setting, so an id found in both lists ends up current. Both are
		// native updates that skip the session, so entities already loaded keep their old flag.
		String oldPeriods = "UPDATE prog_batch_period_config SET isCurrentPeriodOfProgram = false WHERE id in (:periodList);";
		SQLQuery query= getCrntSession().createSQLQuery(oldPeriods);
		query.setParameterList("periodList", periodList);
		query.executeUpdate();
		String currentPeriod="UPDATE prog_batch_period_config SET isCurrentPeriodOfProgram = true WHERE id in (:currentPeriodList);";
		SQLQuery currentQuery= getCrntSession().createSQLQuery(currentPeriod);
		currentQuery.setParameterList("currentPeriodList", currentPeriodList);
		currentQuery.executeUpdate();
	}

	@Override
	public Integer checkDependencyExitorNot(Long periodYearId) {
		// Number of periods that point to the period year; zero means nothing depends on it.
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("periodYear.id", periodYearId));
		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return totalRecord;
	}
	
	@Override
	public Integer getPeriodSequenceByPeriodId(Long periodId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("id", periodId));
		criteria.setProjection(Projections.property("programPeriodSeq"));
		return (Integer) criteria.uniqueResult();
	}

	@Override
	public WSPeriodRegistrationDetail findRegistrationDetail(Long periodId) {
		Criteria criteria = getCriteria();
		// Inner join, so a period with no registration term setup returns null. More than one
		// termwise registration row makes uniqueResult throw.
		criteria.createAlias("registrationTermSetupDetail", "registrationTermSetupDetail");
		criteria.createAlias("registrationTermSetupDetail.termwisePeriodRegistrations", "termwisePeriodRegistration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", periodId));
		criteria.add(Restrictions.eq("registrationProcessReq", Boolean.TRUE));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("termwisePeriodRegistration.periodStartDate", "periodStartDate");
		projections.put("termwisePeriodRegistration.periodEndDate", "periodEndDate");
		projections.put("registrationTermSetupDetail.whetherAutoApproved", "whetherAutoApproved");
		projections.put("registrationTermSetupDetail.id", "registrationTermSetupDetailId");
		projections.put("termwisePeriodRegistration.studentPeriodStartDate", "studentPeriodStartDate");
		projections.put("termwisePeriodRegistration.studentPeriodEndDate", "studentPeriodEndDate");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSPeriodRegistrationDetail.class);
		return (WSPeriodRegistrationDetail) criteria.uniqueResult();
	}
	@Override
	public List<NameValueModel> findProgramPeriodForRegistration(String academyLocationIds, Long academicTermId,
			Long programId, Long batchId, String programName, Long studentId) {
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		// Keeps only periods of programs where the student has an admission. Several admissions
		// can repeat a period row.
		if(studentId != null) {
			criteria.createAlias("program.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("admissions.student", "student", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		projections.put("id", "id");
		projections.put("programPeriodName", "value");
		projections.put("whetherOptionalPeriod", "check");
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		// Location ids come in as a string and are turned into an array of longs before the IN
		// filter.
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("program.academyLocation.id", DAOUtil.toLongArray(academyLocationIds)));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		// Blank input is skipped. Otherwise the text may appear in either the program name or its
		// code.
		if (programName != null && !programName.trim().equals("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("program.programName", programName, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("program.programCode", programName, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		// Only periods flagged as needing registration are offered, ordered by sequence and then
		// name.
		criteria.add(Restrictions.eq("registrationProcessReq", Boolean.TRUE));
		criteria.addOrder(Order.asc("programPeriodSeq"));
		criteria.addOrder(Order.asc("programPeriodName"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public Long getPeriodEnrolledStudentCount(Long periodId, Long admissionId) {
		// Counts student rows for the period that are enrolled or have a received request. A null
		// periodId counts across all periods.
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		criteria.createAlias("programBatchStudents", "programBatchStudent", JoinType.INNER_JOIN);
		if (periodId != null) {
			criteria.add(Restrictions.eq("id", periodId));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("programBatchStudent.admission.id", admissionId));
		}
		Disjunction disjunction = Restrictions.disjunction();
		disjunction
				.add(Restrictions.eq("programBatchStudent.promotionEnrollmentStatus", PromotionEnrollmentStatus.ENROLLED));
		disjunction.add(Restrictions.eq("programBatchStudent.promotionEnrollmentStatus",
				PromotionEnrollmentStatus.REQUEST_RECEIVED));
		criteria.add(disjunction);

		// The row count arrives as a Number and is narrowed to int before being widened back to
		// Long.
		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return Long.valueOf(totalRecord.intValue());
	}

	@Override
	public List<ProgramBatchPeriodConfiguration> findByIds(List<Long> ids) {
		Criteria criteria = getCriteria();
		// Every listed id is matched; ids with no row are simply absent from the result.
		criteria.add(Restrictions.in("id", ids));
		return criteria.list();
	}

	@Override
	public List<WSCreditFeeMappingGrid> findByAcademicTermProgramBatchPeriodSeatType(DataListCriteria dataListCriteria, Long academicTermId, Long programId, Long batchId, List<Long> periodIds, Long seatTypeId, List<Long> academyLocIds, Long programGroupId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		// One result row per seat configuration of the batch; a batch with none still gives one
		// row with null seat fields.
		criteria.createAlias("batch.progBatchSeatConfigs", "progBatchSeatConfigs", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchSeatConfigs.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		// Inner join, so programs without an academy location are left out.
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		if(academyLocIds != null && !academyLocIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocIds));
		}
		if(programGroupId != null) {
			criteria.add(Restrictions.eq("program.programGroup.id", programGroupId));
		}
		if(academyLocIds != null && !academyLocIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocIds));
		}
		if(programGroupId != null) {
			criteria.add(Restrictions.eq("program.programGroup.id", programGroupId));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		
		 
		if (periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("id", periodIds));
		}
		
		if (seatTypeId != null) {
			criteria.add(Restrictions.eq("seatType.id", seatTypeId));
		}

		Map<String, String> projections = new HashMap<>();
		projections.put("program.id", "programId");
		projections.put("program.programName", "programName");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		projections.put("id", "periodId");
		projections.put("programPeriodName", "periodName");
		
		projections.put("seatType.id", "seatTypeId");
		projections.put("seatType.seatName", "seatTypeName");
		projections.put("academyLocation.id", "academyLoacationId");
		projections.put("academyLocation.displayName", "academyLocationName");
		// Same key as the periodId entry above, so this put replaces it in the map.
		projections.put("id", "programBatchPeriodConfigId");
		projections.put("progBatchSeatConfigs.id", "programBatchSeatConfigId");
		projections.put("academicTerm.value", "academicTermName");
		projections.put("academicTerm.id", "academicTermId");
		projections.put("programGroup.groupName", "programGroupName");
		projections.put("programGroup.id", "programGroupId");
		// Pagination applies only when list criteria are given; otherwise all matching rows are
		// returned.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSCreditFeeMappingGrid.class);
		return executeCriteria(criteria);
	}
	
}
