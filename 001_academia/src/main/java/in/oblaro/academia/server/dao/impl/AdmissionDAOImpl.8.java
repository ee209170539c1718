package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSHostelLocationModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProgramBatchDataModel;
import in.oblaro.academia.common.wsentity.WSStudentDocumentDetail;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.StudentDocument;
import in.oblaro.academia.server.model.StudentAdmissionSQSModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Conjunction;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Data-access queries that look up admissions, student documents, academy locations,
 * program batches and national identifiers through Hibernate criteria.
 */
@Repository("admissionDAO")
public class AdmissionDAOImpl extends GenericIDGenDAOImpl<Admission, Long> implements AdmissionDAO {

	/**
	 * Lists a student's document details as WSStudentDocumentDetail beans. A null isElectronic
	 * means both electronic and non-electronic documents are returned.
	 */
	@Override
	public List<WSStudentDocumentDetail> findStudentDocumentDetails(Long studentId, DataListCriteria dataListCriteria, Boolean isElectronic, Long admissionId) {
		Criteria criteria = getCriteria(StudentDocument.class);
		criteria.add(Restrictions.eq("student.id", studentId));

		criteria.createCriteria("document", "d", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("student", "s", JoinType.LEFT_OUTER_JOIN);
		// The inner join on the student's admissions repeats each document row once per admission
		// that also has a program and a seat type. A non-null admissionId narrows this to one
		// admission's rows.
		criteria.createCriteria("s.admissions", "admissions", JoinType.INNER_JOIN);
		criteria.createCriteria("admissions.program", "program", JoinType.INNER_JOIN);
		criteria.createCriteria("admissions.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		// Because seatType is inner joined, a row is kept only when its admission's seat
		// configuration exists and has a seat type, even though that configuration is outer
		// joined.
		criteria.createCriteria("programBatchSeatConfiguration.seatType", "seatType", JoinType.INNER_JOIN);
		criteria.createAlias("documentType", "documentType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("documentStatusCSM", "documentStatusCSM", JoinType.LEFT_OUTER_JOIN);
		if (isElectronic != null) {
			criteria.add(Restrictions.eq("d.isElectronic", isElectronic));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admissions.id", admissionId));
		}
		// This equality sits in the WHERE clause, so rows whose outer-joined document is missing
		// are dropped as well as deleted ones.
		criteria.add(Restrictions.eq("d.whetherDeleted", false));

		// A null dataListCriteria returns every matching row with no paging.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("program.programName", "programName");
		projections.put("seatType.seatName", "seatType");
		projections.put("d.path", "path");
		projections.put("d.remark", "remark");
		projections.put("d.isPreDefined", "isPreDefined");
		projections.put("documentStatusCSM.code", "documentStatus");
		projections.put("documentStatusCSM.whetherRestrictUpdateDocument", "whetherRestrictUpdateDocument");
		projections.put("d.id", "docId");
		projections.put("d.submissionDate", "submissionDate");
		projections.put("d.returnedDate", "returnedDate");
		projections.put("d.modeOfSubmission", "submissionMode");
		projections.put("documentType", "documentTypeObj");
		projections.put("d.isInspectionDone", "isInspectionDone");
		projections.put("d.isInspectionRequired", "isInspectionRequired");
		projections.put("d.inspectionDate", "inspectionDate");
		projections.put("d.isReturnable", "isReturnable");
		projections.put("documentType.id", "documentTypeId");

		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSStudentDocumentDetail.class, projectionList);

		return executeCriteria(criteria);
	}

	/**
	 * Returns the academy location id of the student's active admission, or null when the student
	 * has none.
	 */
	@Override
	public Long getActiveALByStudentId(final Long studentId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.eq("activeStatus", true));
		criteria.setProjection(Projections.property("academyLocation.id"));
		// With several active admissions, the one with the latest admissionDate wins. The
		// single-row limit keeps uniqueResult from failing on duplicates.
		criteria.addOrder(Order.desc("admissionDate"));
		criteria.setMaxResults(1);
		return (Long) criteria.uniqueResult();
	}

	/**
	 * Loads the student's active admissions, optionally limited to some locations and to one
	 * admission id. The aliases let those filters and callers reach student, program and seat
	 * data.
	 */
	@Override
	public List<Admission> findAllAdmissionsByALAndAdmId(final Long studentId, final List<Long> academyLocationIds, final Long admissionId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.eq("activeStatus", Boolean.TRUE));
		// A null or empty list applies no location filter, so the student's active admissions at
		// every location are returned.
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("id", admissionId));
		}
		return criteria.list();
	}

	/**
	 * Returns one row per active admission of the student, with the program's location and the
	 * location the first period is offered at.
	 */
	@Override
	public List<WSHostelLocationModel> findAdmissionLocationByStudentId(Long studentId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration");
		// The sequence condition sits in the join itself, so admissions with no first-period
		// configuration are still returned, with null offered-location fields.
		criteria.createAlias("programBatchPeriodConfiguration", "progBatchPeriodConfigs", JoinType.LEFT_OUTER_JOIN,
				Restrictions.eq("programPeriodSeq", 1));
		criteria.createAlias("progBatchPeriodConfigs.offeredAtAL", "offeredAtAL", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("offeredAtAL.location", "offeredLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.eq("activeStatus", Boolean.TRUE));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("location.id", "programLocationId");
		projections.put("location.locationName", "programLocationName");
		projections.put("offeredLocation.id", "offeredLocationId");
		projections.put("offeredLocation.locationName", "offeredLocationName");
		projections.put("programBatchSeatConfiguration.id", "programBatchSeatTypeConfigId");
		projections.put("programBatchPeriodConfiguration.id", "programBatchPeriodConfigId");

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSHostelLocationModel.class, projectionList);

		return executeCriteria(criteria);
	}

	/**
	 * Pairs each admission id with its admission code as a WSNameValue.
	 */
	@Override
	public List<WSNameValue> findAllAdmissionIdByStudentCode(final String studentCode, final Long academyLocationId) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("student", "student", JoinType.LEFT_OUTER_JOIN);
		// A blank student code and a null location together return every admission's id and code.
		if (StringUtils.isNotBlank(studentCode)) {
			criteria.add(Restrictions.eq("student.code", studentCode));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("code", "value");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);

		return executeCriteria(criteria);
	}

	@Override
	public List<WSProgramBatchDataModel> findAllProgramByAdmissionId(final Long admissionId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		// A null admissionId removes the filter and returns the program and batch of every
		// admission.
		if (admissionId != null) {
			criteria.add(Restrictions.eq("id", admissionId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("program.id", "programId");
		projections.put("program.programName", "programName");
		projections.put("batch.id", "batchId");
		projections.put("batch.printName", "batchName");
		projections.put("programCategory.id", "programGroupFinanceId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSProgramBatchDataModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Searches active admissions on the fixed seat name. It can be filtered by search text, a
	 * comma-separated location list, and program, batch or period.
	 */
	@Override
	public List<Admission> searchByAdmissionIddtef(final String name, final String academyLocationIds, final Long programId, final Long batchId, final Long periodId) {
		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		// The to-many join to programBatchStudents is made only when a program, batch or period
		// filter needs it. Without those filters, each admission is matched at most once.
		if (programId != null || batchId != null || periodId != null) {
			criteria.createAlias("programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programBatchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

			if (programId != null) {
				criteria.add(Restrictions.eq("program.id", programId));
			}
			if (batchId != null) {
				criteria.add(Restrictions.eq("batch.id", batchId));
			}
			if (periodId != null) {
				criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
			}
		}
		// The search text matches any part of the admission code, the student's print name or the
		// student code.
		if (name != null && !name.equals("")) {
			Disjunction disjunction = Restrictions.disjunction();
			disjunction.add(Restrictions.like("code", name, MatchMode.ANYWHERE));
			disjunction.add(Restrictions.like("student.printName", name, MatchMode.ANYWHERE));
			disjunction.add(Restrictions.like("student.code", name, MatchMode.ANYWHERE));
			criteria.add(disjunction);
		}

		// academyLocationIds is a comma-separated list of bare numbers: "3,17" becomes [3, 17]. A
		// space or other non-digit in an entry throws NumberFormatException.
		List<Long> acadeLocationIds = new ArrayList<>();
		if (StringUtils.isNotBlank(academyLocationIds)) {
			for (String str : academyLocationIds.split(",")) {
				acadeLocationIds.add(new Long(str));
			}
		}

		if (StringUtils.isNotBlank(academyLocationIds)) {
			criteria.add(Restrictions.in("academyLocation.id", acadeLocationIds));
		}
		// Only admissions whose seat type has this exact seat name are returned.
		criteria.add(Restrictions.eq("seatType.seatName", "DTEF/Government of Botswana"));
		// Kept admissions are active and have no inactive reason. Their student must not be
		// temporarily inactive, and a null flag counts as not inactive.
		Conjunction conjuction = Restrictions.conjunction();
		conjuction.add(Restrictions.isNull("inactiveReasonCode"));
		conjuction.add(Restrictions.eq("activeStatus", true));
		Disjunction disjunction = Restrictions.disjunction();
		disjunction.add(Restrictions.eq("student.temporaryInActive", false));
		disjunction.add(Restrictions.isNull("student.temporaryInActive"));
		conjuction.add(disjunction);
		criteria.add(conjuction);

		return executeCriteria(criteria);
	}

	/**
	 * Returns national IDs of students on the fixed seat name who are currently placed in a
	 * program batch period. Program, batch and period come through the program batch student's
	 * period configuration.
	 */
	@Override
	public List<String> findNationalIdByPBPSIds(List<Long> academyLocationIds, Long programId, Long batchId, Long periodId, String name) {
		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("programBatchStudents.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
		// Only program batch student rows for the current period and section that are not
		// completed and not exited count.
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));

		criteria.add(Restrictions.eq("seatType.seatName", "DTEF/Government of Botswana"));
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		// Here the search text matches any part of the national ID, not the student's name or
		// code.
		if (name != null && !name.equals("")) {
			Disjunction disjunction = Restrictions.disjunction();
			disjunction.add(Restrictions.like("person.nationalID", name, MatchMode.ANYWHERE));
			criteria.add(disjunction);
		}
		criteria.setProjection(Projections.property("person.nationalID"));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	/**
	 * Works like searchByAdmissionIddtef, except the status argument chooses active, inactive or
	 * either. The period filter applies to any program batch student row, not only the current
	 * one.
	 */
	@Override
	public List<Admission> searchByAdmissionIddtefExam(final String name, final String academyLocationIds, final Long programId, final Long batchId, final Long periodId,
			final String status) {
		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		// This inner join drops admissions with no program batch student rows. Batch and program
		// below come from the admission's seat configuration, not from the period configuration.
		criteria.createAlias("programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		if (name != null && !name.equals("")) {
			Disjunction disjunction = Restrictions.disjunction();
			disjunction.add(Restrictions.like("code", name, MatchMode.ANYWHERE));
			disjunction.add(Restrictions.like("student.printName", name, MatchMode.ANYWHERE));
			disjunction.add(Restrictions.like("student.code", name, MatchMode.ANYWHERE));
			criteria.add(disjunction);
		}
		List<Long> acadeLocationIds = new ArrayList<>();
		if (StringUtils.isNotBlank(academyLocationIds)) {
			for (String str : academyLocationIds.split(",")) {
				acadeLocationIds.add(new Long(str));
			}
		}
		if (StringUtils.isNotBlank(academyLocationIds)) {
			criteria.add(Restrictions.in("academyLocation.id", acadeLocationIds));
		}
		criteria.add(Restrictions.eq("seatType.seatName", "DTEF/Government of Botswana"));
		if (periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		Conjunction conjuction = Restrictions.conjunction();
		conjuction.add(Restrictions.isNull("inactiveReasonCode"));

		// Status is matched ignoring case. A null or any other status value applies no
		// activeStatus filter, so active and inactive admissions are both returned.
		if (status != null && status.equalsIgnoreCase("ACTIVE")) {
			conjuction.add(Restrictions.eq("activeStatus", true));
		} else if (status != null && status.equalsIgnoreCase("INACTIVE")) {
			conjuction.add(Restrictions.eq("activeStatus", false));
		}
		Disjunction disjunction = Restrictions.disjunction();
		disjunction.add(Restrictions.eq("student.temporaryInActive", false));
		disjunction.add(Restrictions.isNull("student.temporaryInActive"));
		conjuction.add(disjunction);
		criteria.add(conjuction);
		return executeCriteria(criteria);

	}

	/**
	 * Builds one status row per requested admission, joining student and person. Both joins are
	 * inner, so admissions missing either are omitted.
	 */
	@Override
	public List<StudentAdmissionSQSModel> getStudentAndAdmissionStatus(final List<Long> admissionIds) {
		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
		criteria.add(Restrictions.in("id", admissionIds));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// The bean's studentId and admissionId fields receive the student and admission codes, not
		// database ids.
		projections.put("student.code", "studentId");
		projections.put("code", "admissionId");
		projections.put("activeStatus", "admissionStatus");
		projections.put("student.status", "studentStatus");
		projections.put("inactiveReasonCode", "inactiveReasonCode");
		projections.put("person.isAutomateExchange", "isAutomaticExchange");
		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentAdmissionSQSModel.class);
		return executeCriteria(criteria);
	}
	
	/**
	 * Same query as findNationalIdByPBPSIds: current, uncompleted, unexited placements on the
	 * fixed seat name, with the text matched against national IDs.
	 */
	@Override
	public List<String> findNationalIdByPBPSIdsExam(List<Long> academyLocationIds, Long programId, Long batchId, Long periodId, String name) {
		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));

		criteria.add(Restrictions.eq("seatType.seatName", "DTEF/Government of Botswana"));
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		if (name != null && !name.equals("")) {
			Disjunction disjunction = Restrictions.disjunction();
			disjunction.add(Restrictions.like("person.nationalID", name, MatchMode.ANYWHERE));
			criteria.add(disjunction);
		}
		criteria.add(Restrictions.eq("seatType.seatName", "DTEF/Government of Botswana"));
		criteria.setProjection(Projections.property("person.nationalID"));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

}
