package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.PromotionEnrollmentStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProformaInvoice;
import in.oblaro.academia.common.wsentity.WSStudentDetails;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.model.BuzzProgramDetailModel;
import in.oblaro.academia.server.model.ProgramBatchStudentAPIModel;
import in.oblaro.academia.server.model.ProgramBatchStudentModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.hibernate.Criteria;
import org.hibernate.SQLQuery;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("programBatchStudentDAO")
public class ProgramBatchStudentDAOImpl extends GenericDAOImpl<ProgramBatchStudent, Long> implements ProgramBatchStudentDAO {

	@Override
	public Long countProgramBatchStudentsList(Long periodId, Long sectionId, PromotionEnrollmentStatus status, 
			Long academicTermId, Long academyLocationId, Long programId, Long batchId, Long studentId) {
		// Every optional filter below adds a named parameter to the SQL, and the later block binds
		// it under the same null check. When adding a filter, change both blocks together: an
		// unbound placeholder, or a value bound to a name the SQL lacks, makes the query fail. The
		// fixed conditions always apply: the batch has not ended, the record has no exit date, the
		// student is not inactive or temporarily inactive, and the admission is active.
		String sql = "SELECT count(*)"
				+ "FROM program_batch_students pbs " + "JOIN admission adm "
				+ "ON pbs.admissionId = adm.id " + "JOIN users s "
				+ "ON adm.studentId = s.id " + "JOIN batches b "
				+ "ON pbs.programBatchId = b.id " + "JOIN programs p "
				+ "ON b.programId = p.id " + "JOIN prog_batch_period_config per "
				+ "ON pbs.progBatchPeriodConfigId = per.id "
				+ "LEFT JOIN sections sec " + "ON sec.id = pbs.sectionId "
				+ "WHERE per.registrationProcessReq = 1 "
				+ "AND b.tillDate >= CURRENT_DATE "
				+ "AND pbs.exitDate IS NULL "
				+ "AND s.inactiveReasonCode IS NULL "
				+ "AND adm.activeStatus = true "
				+ "AND (s.temporaryInActive = false OR s.temporaryInActive IS NULL)";
		
		if (periodId != null) {
			sql += " AND per.id = :periodId ";
		}

		if (batchId != null) {
			sql += " AND b.id = :batchId ";
		}
		
		if (programId != null) {
			sql += " AND p.id = :programId ";
		}

		if (sectionId != null) {
			sql += " AND pbs.sectionId = :sectionId ";
		}

		if (studentId != null) {
			sql += " AND s.id = :studentId ";
		}

		if (academicTermId != null) {
			sql += " AND per.academicTermId = :academicTermId ";
		}
		
		if (status != null) {
			sql += " AND pbs.promotionEnrollmentStatus = :status ";
		}
		
		if (academyLocationId != null) {
			sql += " AND p.academyLocationId = :academyLocationId ";
		}

		SQLQuery query = (SQLQuery) this.getSQLQueryObject(sql);
		
		if (periodId != null) {
			query.setParameter("periodId", periodId);
		}

		if (batchId != null) {
			query.setParameter("batchId", batchId);
		}
		
		if (programId != null) {
			query.setParameter("programId", programId);
		}
		
		if (sectionId != null) {
			query.setParameter("sectionId", sectionId);
		}

		if (studentId != null) {
			query.setParameter("studentId", studentId);
		}

		if (academicTermId != null) {
			query.setParameter("academicTermId", academicTermId);
		}
		
		if (status != null) {
			// The status is bound by its enum name, so the column is compared against the
			// constant's name.
			query.setParameter("status", status.name());
		}
		
		if (academyLocationId != null) {
			query.setParameter("academyLocationId", academyLocationId);
		}

		Number result  = (Number) query.uniqueResult();
		// A null count comes back as 0, so callers never get null.
		return result != null ? result.longValue() : 0;
	}
	
	@Override
	public List<ProgramBatchStudent> getStudentListByPeriodaAndSection(DataListCriteria dataListCriteria,
			Long programId, Long batchId, Long periodId, Long sectionId, List<Long> sectionIds, Set<Long> admissionIdNotIn,
			Boolean studentStatus, Boolean isCurrentSection, Boolean admissionStatus) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration");
		criteria.createAlias("section", "section");
		criteria.createAlias("dispatchFormDocument", "dispatchFormDocument", JoinType.LEFT_OUTER_JOIN);
		
		// Skipped when empty, so an empty set excludes nothing.
		if (null != admissionIdNotIn && !admissionIdNotIn.isEmpty()) {
			criteria.add(Restrictions.not(Restrictions.in("admission.id", admissionIdNotIn)));
		}

		// sectionIds and sectionId can both be given. A row must then satisfy both.
		if (null != sectionIds && !sectionIds.isEmpty()) {
			criteria.add(Restrictions.in("section.id", sectionIds));
		}

		if (null != programId) {
			criteria.add(Restrictions.eq("program.id", programId));
		}

		if (null != batchId) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if (null != periodId) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		
		if (null != sectionId) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		
		if (null != studentStatus) {
			criteria.add(Restrictions.eq("student.status", studentStatus));
		}
		
		if (null != admissionStatus) {
			criteria.add(Restrictions.eq("admission.activeStatus", admissionStatus));
		}

		if (null != dataListCriteria) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		// These conditions apply whatever the arguments are: only records with a section, in the
		// current period and section, and not exited.
		criteria.add(Restrictions.isNotNull("section.id"));
		criteria.add(Restrictions.eq("isCurrentPeriod", Boolean.TRUE));
		criteria.add(Restrictions.eq("isCurrentSection", Boolean.TRUE));
		criteria.add(Restrictions.isNull("exitDate"));
		
		criteria.addOrder(Order.asc("admission.code"));
		criteria.addOrder(Order.desc("isCurrentSection"));

		// The joins can repeat the root row, and this collapses the duplicates to one entity each.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}
	
	@Override
	public List<WSNameValue> findByInactiveStudentNew(Long studentId, List<Long> academyLocationIds,
			Boolean onlyCurrentRecords, Long admissionId) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("admission", "admission");
		// A left join, so when no locations are given, admissions without a location are still
		// returned.
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch");
		criteria.createAlias("batch.program", "program");
		
		if (null != academyLocationIds && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		
		if (null != admissionId) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}

		// The student alias is only created when filtering by student, which avoids that join
		// otherwise.
		if (null != studentId) {
			criteria.createAlias("admission.student", "student");
			criteria.add(Restrictions.eq("student.id", studentId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("program.id", "id");
		projections.put("program.programCode", "code");
		projections.put("program.programName", "value");
		projections.put("program.programShortName", "programShortName");
		// The admission id is carried back in the scholarshipAmount field of WSNameValue. Readers
		// of this result take it from there.
		projections.put("admission.id", "scholarshipAmount");
		
		ProjectionList proList = Projections.projectionList();
		// Grouping by program and batch gives one row per program and batch pair of the matching
		// records.
		proList.add(Projections.groupProperty("program.id"));
		proList.add(Projections.groupProperty("batch.id"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class, proList);

		return executeCriteria(criteria);
	}

	@Override
	public List<WSStudentDetails> findAllActiveStudentsForDisciplinaryAddstudentsNew(Long programId,
			List<Long> academyLocationList, String code, Integer limit, Set<Long> excludedStudentIds) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("student.person", "person");
		criteria.add(Restrictions.eq("student.status", true));
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.isNull("exitDate"));
		criteria.add(Restrictions.eq("isPeriodCompleted", false));
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		criteria.add(Restrictions.eq("student.status", true));
		if (programId != null) {
			// Batch and program are only joined when filtering by program.
			criteria.createAlias("batch", "batch");
			criteria.createAlias("batch.program", "program");
			criteria.add(Restrictions.eq("program.id", programId));
		}

		if (null != academyLocationList && academyLocationList.size() > 0) {
			criteria.add(Restrictions.in("admission.academyLocation.id", academyLocationList));
		}

		// Matches the text anywhere in the student's print name or code. A null or empty string
		// applies no text filter.
		if (null != code && !code.equals("")) {
			criteria.add(Restrictions.or(Restrictions.like("student.printName", code, MatchMode.ANYWHERE),
					Restrictions.like("student.code", code, MatchMode.ANYWHERE)));
		}

		if (null != excludedStudentIds && !excludedStudentIds.isEmpty()) {
			criteria.add(Restrictions.not(Restrictions.in("student.id", excludedStudentIds)));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.id", "id");
		projections.put("student.code", "studentCode");
		// The name returned comes from the person, while the search above matches the student's
		// print name.
		projections.put("person.printName", "studentName");
		projections.put("person.id", "personId");
		projections.put("student.status", "status");

		ProjectionList projectionList = Projections.projectionList();

		// A null, zero or negative limit leaves the result unlimited.
		if (limit != null) {
			if (limit > 0) {
				criteria.setMaxResults(limit);
			}
		}

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, WSStudentDetails.class);
		return executeCriteria(criteria);
	}

	/**
	 * Finds program batch students with a section, filtered by academy locations,
	 * programs, batches, periods and admission codes.
	 */
	@Override
	public List<ProgramBatchStudent> findProgramBatchStudentForLegacy(Collection<Long> academyLocationIds,
			Collection<Long> programIds, Collection<Long> batchIds, Collection<Long> periodIds,
			Collection<String> admissionCode) {

		Criteria criteria = this.getCriteria();
		criteria.createAlias("admission", "admission");
		// Batch, program and location are reached through the period and the program, not through
		// the record's own batch or the admission. All of these are inner joins, so records
		// missing any link in that chain are left out.
		criteria.createAlias("programBatchPeriodConfiguration", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("program.academyLocation", "academyLocation");

		criteria.add(Restrictions.isNotNull("this.section"));
		// An empty or null collection means no filter on that field, not "match nothing".
		if (null != academyLocationIds && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		if (null != programIds && !programIds.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programIds));
		}
		if (null != batchIds && !batchIds.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIds));
		}
		if (null != periodIds && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("period.id", periodIds));
		}
		if (null != admissionCode && !admissionCode.isEmpty()) {
			criteria.add(Restrictions.in("admission.code", admissionCode));
		}

		return this.executeCriteria(criteria);
	}

	@Override
	public ProgramBatchStudent findStudentCurrentPeriodSectionForProgressionPanel(Long admissionId) {

		Criteria criteria = getCriteria();
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
				JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("admission.id", admissionId));
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isPeriodCompleted", false));
		criteria.add(Restrictions.isNull("exitDate"));
		criteria.add(Restrictions.isNotNull("section"));
		// Limiting to one row means uniqueResult returns the first match, or null if none, instead
		// of failing when several rows match. No order is set, so which row comes back when
		// several match is not fixed.
		criteria.setMaxResults(1);
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (ProgramBatchStudent) criteria.uniqueResult();
	}

	@Override
	public Long findWeatherProgramBillGeneratedForAcademicTerm(Long admissionId, Long academicTermId) {

		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);

		// These equality filters on left-joined aliases drop rows where the join finds nothing, so
		// only enrolled records in that term that have a bill are considered.
		criteria.add(Restrictions.eq("admission.id", admissionId));
		criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		criteria.add(Restrictions.eq("promotionEnrollmentStatus", PromotionEnrollmentStatus.ENROLLED));
		criteria.add(Restrictions.isNotNull("billHeader"));
		// Returns the bill header id of one such record, or null when none has been billed.
		return (Long) criteria.setProjection(Projections.property("billHeader.id")).setMaxResults(1).uniqueResult();
	}

	@Override
	public Long findPBSForPeriodSequenceCount(Long admissionId) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		// Counts records that have an exit date. With a null admissionId, the count covers all
		// admissions.
		criteria.add(Restrictions.isNotNull("exitDate"));
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		// A row count always yields a number, so the result is not null.
		criteria.setProjection(Projections.rowCount());
		return (Long) criteria.uniqueResult();
	}


	@Override
	public List<ProgramBatchStudentModel> findProgramDetailsByStudentId(Long studentId) {

		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admissionStudent", JoinType.INNER_JOIN);
		criteria.createAlias("admissionStudent.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		if(studentId!=null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		projections.put("admissionStudent.id", "admissionId");
		projections.put("student.id", "studentId");
		projections.put("batch.id", "intakeYearId");
		// The entry date is returned in the model's exitDate field, and the batch id in
		// intakeYearId.
		projections.put("entryDate", "exitDate");
		// Grouping by batch id gives one row per batch. With a null studentId, every record is
		// included.
		proList.add(Projections.groupProperty("batch.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections,proList,  ProgramBatchStudentModel.class);

		return executeCriteria(criteria);
	}
	
	@Override
	public List<BuzzProgramDetailModel> findPBSDetailByStudentId(Collection<Long> batchIds, Long studentId) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("admission", "admission")
		.createAlias("admission.student", "student")
		.createAlias("batch", "batch") 
		.createAlias("batch.program", "program") 
		.createAlias("batch.progBatchCourseSpecials", "progBatchCourseSpecials", JoinType.LEFT_OUTER_JOIN)
		.createAlias("progBatchCourseSpecials.specialization", "specialization", JoinType.LEFT_OUTER_JOIN);
		
		if (null != batchIds && !batchIds.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIds));
		}

		if (null != studentId) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("program.id", "programId");
		projections.put("batch.id", "batchId");
		projections.put("admission.id", "admissionId");
		projections.put("program.programCode", "programCode");
		projections.put("batch.batchName","batchName");
		// Specializations are left-joined, so a batch without one still yields a row with a null
		// nqfLevel. A batch with several specializations yields one row per specialization.
		projections.put("specialization.specializationName","nqfLevel");
		projections.put("batch.startDate","batchStartDate");
		projections.put("admission.code","admissionCode");
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, BuzzProgramDetailModel.class);
		
		return executeCriteria(criteria);
	}
	
	@Override
	public ProgramBatchStudent findByStudentIdandPeriodId(Long studentId, Long periodId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
				JoinType.INNER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isPeriodCompleted", false));
		criteria.add(Restrictions.isNull("exitDate"));
		criteria.add(Restrictions.isNotNull("section"));
		// Same rule as the admission lookup: the first current, unexited, sectioned record for the
		// student and period, or null.
		criteria.setMaxResults(1);
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (ProgramBatchStudent) criteria.uniqueResult();
	}


	@Override
	public WSProformaInvoice findStudentDetailsForPerforma(Long studentId,Long periodId) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.INNER_JOIN);  
		criteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		// Every join is inner, so a record without a payment term, academic term, batch or program
		// gives no result, and null is returned.
		criteria.createAlias("paymentTerm", "paymentTerm", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.eq("period.id", periodId));
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isPeriodCompleted", false));
		criteria.add(Restrictions.isNull("exitDate"));
		criteria.add(Restrictions.isNotNull("section"));

		Map<String, String> projections = new HashMap<String, String>();
		projections.put("student.code","studentCode");
		projections.put("student.printName","studentPrintName");
		projections.put("academicTerm.value","academicTerm");
		projections.put("program.programNameToBePrint","qualification");
		projections.put("paymentTerm.name","paymentTerm");
		projections.put("period.printName","periodprintName");
		// At most one row is read, so uniqueResult does not fail when several records match.
		criteria.setMaxResults(1);
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSProformaInvoice.class);

		return (WSProformaInvoice) criteria.uniqueResult();
	} 
	
	@Override
	public List<ProgramBatchStudentAPIModel> getProgramAndPeriodForProforma(Long studentId) {
		Criteria criteria = this.getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("section", "section", JoinType.INNER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.INNER_JOIN);
	
		// A null student id returns an empty list without querying.
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId)); 
			criteria.add(Restrictions.eq("isCurrentPeriod", true));
			criteria.add(Restrictions.eq("isCurrentSection", true));
			criteria.add(Restrictions.eq("isPeriodCompleted", false));
			Restrictions.eq("admission.activeStatus",true);
			criteria.add(Restrictions.isNull("exitDate"));
			Map<String, String> projections = new HashMap<String, String>();
			projections.put("program.id","programId");
			projections.put("program.programCode","programCode");
			projections.put("program.programName","programName");
			projections.put("batch.id","batchId");
			projections.put("batch.batchName","batchName");
			projections.put("batch.printName","batchPrintName");
			projections.put("period.id","periodId");
			projections.put("period.printName","periodPrintName");
			projections.put("period.programPeriodName","programPeriodName");
			projections.put("period.isCurrentPeriodOfProgram","isCurrentPeriodOfProgram");
			projections.put("admission.id","admissionId");
			projections.put("academyLocation.id", "academyLocationId");
			projections.put("academyLocation.academyName", "academyLocationName");
			projections.put("section.id","sectionId");
			projections.put("section.sectionCode","section");
			projections.put("isCurrentSection","isCurrentSection");
			projections.put("promotionEnrollmentStatus","enrollmentStatus");
			ProjectionList proList = Projections.projectionList();
			// Grouping by program and batch gives one row per program and batch pair for the
			// student.
			proList.add(Projections.groupProperty("program.id"));
			proList.add(Projections.groupProperty("batch.id"));
			DAOUtil.transformResultListToBeanClass(criteria, projections,proList,  ProgramBatchStudentAPIModel.class);
			return executeCriteria(criteria);
		} else {
			return Collections.emptyList();
		}
	}

}
