/*
 * Reads promotion records, each linking a student's source enrolment record to an optional target
 * record, through Hibernate Criteria queries on the Promotion entity. Every method starts from the
 * criteria supplied by the generic base class, joins along fromRecord and its admission, batch,
 * program and period, and then adds filters. Some methods return Promotion entities. Others
 * project joined columns into flat models (StudentPromotionModel, WSNameValueModel,
 * PromotionModelThroughByPass, DemotionApprovalModel) through DAOUtil, using a map from property
 * path to bean field name. No state is shared between calls, and each method builds its own
 * criteria.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.PromotionStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.server.dao.PromotionDAO;
import in.oblaro.academia.server.entity.Promotion;
import in.oblaro.academia.server.model.DemotionApprovalModel;
import in.oblaro.academia.server.model.PromotionModelThroughByPass;
import in.oblaro.academia.server.model.StudentPromotionModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Spring repository bean registered as "promotionDAO"; the generic base is typed to Promotion with
 * Long identifiers, so inherited CRUD methods work on promotion rows.
 */
@Repository("promotionDAO")
public class PromotionDAOImpl extends GenericDAOImpl<Promotion, Long> implements PromotionDAO {

	/**
	 * Hands the entity class to the generic base, which the criteria built by getCriteria() are
	 * rooted on.
	 */
	public PromotionDAOImpl() {
		super(Promotion.class);
	}

	/**
	 * Returns the promotions whose source record belongs to the given period and admission and
	 * already has a section, as full entities.
	 */
	@Override
	public List<Promotion> getPromotionRecord(Long periodId, Long admissionId) {
		Criteria criteria = this.getCriteria();
		// The join is a left outer join, but the equality filters below cannot match a missing
		// fromRecord, so promotions without one are left out anyway.
		criteria.createAlias("fromRecord", "fromRecord", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("fromRecord.programBatchPeriodConfiguration.id", periodId));
		criteria.add(Restrictions.eq("fromRecord.admission.id", admissionId));
     	criteria.add(Restrictions.isNotNull("fromRecord.section"));
		// The joined alias can repeat a root row, so duplicate Promotion instances are removed in
		// memory before the list is returned.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	/**
	 * Builds the paged promotion list for the screen. Each argument adds a filter only when it is
	 * non-null or non-blank, so calling it with every argument null lists all promotions.
	 */
	@Override
	public List<StudentPromotionModel> getStudentPromotionRecord(List<Long> academyLocationIds, Long programId,
			Long batchId, Long periodId, Long sectionId, String status, DataListCriteria dataListCriteria,
			Long intakeYearId) {

		Criteria criteria = this.getCriteria();
		// Every join is a left outer join, so a promotion that has no target record, section,
		// approver or person still appears, and the matching projected fields come back null.
		criteria.createAlias("fromRecord", "fromRecord", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("toRecord", "toRecord", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("fromRecord.section", "fromSection", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("fromRecord.programBatchPeriodConfiguration", "fromProgramBatchPeriodConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("fromRecord.batch", "fromBatch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("fromBatch.program", "fromProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("fromBatch.intakeYear", "fromIntakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("toRecord.section", "toSection", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("toRecord.programBatchPeriodConfiguration", "toProgramBatchPeriodConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("toRecord.batch", "toBatch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("toBatch.program", "toProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("toRecord.admission", "toAdmission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("fromRecord.admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("approver", "approver", JoinType.LEFT_OUTER_JOIN);

		// Keys are Criteria property paths through the aliases above; values are the
		// StudentPromotionModel field names that receive them.
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("id", "id");
		projections.put("fromProgram.programName", "fromProgramName");
		projections.put("fromBatch.printName", "fromBatchName");
		projections.put("fromProgramBatchPeriodConfiguration.printName", "fromPeriodName");
		projections.put("toProgram.programName", "toProgramName");
		projections.put("toBatch.printName", "toBatchName");
		projections.put("toProgramBatchPeriodConfiguration.printName", "toPeriodName");
		projections.put("person.printName", "studentName");
		projections.put("student.code", "studentId");
		projections.put("student.id", "studentUserId");
		projections.put("status", "promotionStatus");
		projections.put("admission.code", "admissionNo");
		projections.put("student.firstName", "firstName");
		projections.put("student.middleName", "middleName");
		projections.put("student.lastName", "lastName");

		projections.put("approvalDate", "approvalDate");
		projections.put("approver.code", "approverCode");
		projections.put("approver.printName", "approverName");

		projections.put("promotionType", "promotionType");

		// Sections are exposed by their sectionCode, although the model fields are called
		// ...SectionName.
		projections.put("fromSection.sectionCode", "fromSectionName");
		projections.put("toSection.sectionCode", "toSectionName");

		projections.put("admission.id", "fromAdmissionId");
		projections.put("toAdmission.id", "toAdmissionId");
		// This location id comes from the admission. The location filter further down tests the
		// source program's location instead.
		projections.put("admission.academyLocation.id", "academyLocationId");

		DAOUtil.createProjection(criteria, projections);

		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("fromIntakeYear.id", intakeYearId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("fromProgram.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("fromBatch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("fromProgramBatchPeriodConfiguration.id", periodId));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("fromSection.id", sectionId));
		}
		// The text is matched case-sensitively against the listed enum constant names. "PROMOTED",
		// for example, filters on PromotionStatus.PROMOTED. A value that matches no case, such as
		// "promoted" or "PROCEED", adds no status filter at all, so every status is returned.
		if (StringUtils.isNotBlank(status)) {
			switch (status) {
			case "PENDING":
				criteria.add(Restrictions.eq("status", PromotionStatus.PENDING));
				break;
			case "RETAINED":
				criteria.add(Restrictions.eq("status", PromotionStatus.RETAINED));
				break;
			case "PROMOTED":
				criteria.add(Restrictions.eq("status", PromotionStatus.PROMOTED));
				break;
			case "PROMOTION_APPROVAL_PENDING":
				criteria.add(Restrictions.eq("status", PromotionStatus.PROMOTION_APPROVAL_PENDING));
				break;
			case "RETENTION_APPROVAL_PENDING":
				criteria.add(Restrictions.eq("status", PromotionStatus.RETENTION_APPROVAL_PENDING));
				break;
			case "PASSED_OUT":
				criteria.add(Restrictions.eq("status", PromotionStatus.PASSED_OUT));
				break;
			case "PASS_OUT_APPROVAL_PENDING":
				criteria.add(Restrictions.eq("status", PromotionStatus.PASS_OUT_APPROVAL_PENDING));
				break;
			case "PROMOTE":
				criteria.add(Restrictions.eq("status", PromotionStatus.PROMOTE));
				break;
			case "RESIT":
				criteria.add(Restrictions.eq("status", PromotionStatus.RESIT));
				break;
			case "DEFERRED_RESIT":
				criteria.add(Restrictions.eq("status", PromotionStatus.DEFERRED_RESIT));
				break;
				
			case "DEFERRED_RETAKE":
				criteria.add(Restrictions.eq("status", PromotionStatus.DEFERRED_RETAKE));
				break;	
				
			case "PROCEED_PROGRAM_COMPLETION":
				criteria.add(Restrictions.eq("status", PromotionStatus.PROCEED_PROGRAM_COMPLETION));
				break;	
				
			case "REQUIRED_TO_STOP_STUDIES":
				criteria.add(Restrictions.eq("status", PromotionStatus.REQUIRED_TO_STOP_STUDIES));
				break;	
				
				
			case "ACADEMMIC_FAILURE":
				criteria.add(Restrictions.eq("status", PromotionStatus.ACADEMMIC_FAILURE));
				break;	
			case "INTERNSHIP_PENDING":
				criteria.add(Restrictions.eq("status", PromotionStatus.INTERNSHIP_PENDING));
				break;
			case "PARTIAL_RESIT":
				criteria.add(Restrictions.eq("status", PromotionStatus.PARTIAL_RESIT));
				break;	
				
			case "PARTIAL_VALIDATION":
				criteria.add(Restrictions.eq("status", PromotionStatus.PARTIAL_VALIDATION));
				break;
			}
		}

		// An empty list adds no filter. This keeps an empty IN clause out of the query.
		if (academyLocationIds != null && academyLocationIds.size() > 0) {
			criteria.add(Restrictions.in("fromProgram.academyLocation.id", academyLocationIds));
		}

		// The projection list is created empty here and passed to the transformer together with
		// the path map.
		ProjectionList proList = Projections.projectionList();
		// Paging and sorting are applied only when dataListCriteria is given; otherwise the whole
		// filtered result is returned.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentPromotionModel.class);
		return executeCriteria(criteria);

	}

	/**
	 * Looks up the promotion created from one source record. If several exist, the descending id
	 * order with a limit of one returns the one with the highest id, and uniqueResult gives null
	 * when none match.
	 */
	@Override
	public Promotion findRecordByPBSId(Long fromPbsId) {

		Criteria criteria = this.getCriteria();
		criteria.createAlias("fromRecord", "fromRecord", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("fromRecord.id", fromPbsId));
		criteria.setMaxResults(1);
		criteria.addOrder(Order.desc("id"));

		return (Promotion) criteria.uniqueResult();
	}

	/**
	 * Lists admission details for the given students, earliest admission first, packed into the
	 * generic name-value model. The student id goes in parentId, the admission date in date, the
	 * location display name in code, the admission id in courseId, the location id in
	 * periodYearId, and the arrive and leave dates under their own names.
	 */
	@Override
	public List<WSNameValueModel> getStudentAdmissionDate(List<Long> studentIds) {

		Criteria criteria = this.getCriteria();
		criteria.createAlias("fromRecord", "fromRecord", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("fromRecord.admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		// A null or empty list adds no student filter, so the query returns these details for
		// every promotion's admission.
		if (studentIds != null && !studentIds.isEmpty()) {
			criteria.add(Restrictions.in("student.id", studentIds));
		}

	
		ProjectionList projectionList = Projections.projectionList();
		// The projection list is installed on the criteria before the path map is filled, and the
		// transformer then receives both the list and the map.
		criteria.setProjection(projectionList);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.id", "parentId");
		projections.put("admission.admissionDate", "date");
		projections.put("academyLocation.displayName", "code");
		projections.put("admission.id", "courseId");
		projections.put("academyLocation.id", "periodYearId");
		projections.put("admission.arriveDate", "arriveDate");
		projections.put("admission.leaveDate", "leaveDate");
		// The sort is on admission date only. Rows for one student with several promotions can
		// therefore repeat the same admission.
		criteria.addOrder(Order.asc("admission.admissionDate"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, WSNameValueModel.class);
		return executeCriteria(criteria);

	}

	/**
	 * Returns all promotions whose source record id is in the list. A null or empty list applies
	 * no filter, and then every promotion is returned.
	 */
	@Override
	public List<Promotion> findRecordByPBSIds(List<Long> fromPbsIds) {

		Criteria criteria = this.getCriteria();
		criteria.createAlias("fromRecord", "fromRecord", JoinType.LEFT_OUTER_JOIN);
		if (fromPbsIds != null && !fromPbsIds.isEmpty()) {
			criteria.add(Restrictions.in("fromRecord.id", fromPbsIds));
		}

		return executeCriteria(criteria);
	}

	/**
	 * Reverse lookup of the promotion that produced a given target record. It follows the same
	 * highest-id-wins rule as findRecordByPBSId and returns null when nothing matches.
	 */
	@Override
	public Promotion findRecordBytoRecordPBSId(Long toRecordId) {

		Criteria criteria = this.getCriteria();
		criteria.createAlias("toRecord", "toRecord", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("toRecord.id", toRecordId));
		criteria.setMaxResults(1);
		criteria.addOrder(Order.desc("id"));

		return (Promotion) criteria.uniqueResult();

	}

	/**
	 * Picks the students currently eligible for automatic promotion. These are promotions whose
	 * status is PROMOTION_APPROVAL_PENDING, PROCEED_WITH_CONDITION or PROCEED, and whose source
	 * record is the student's live placement.
	 */
	@Override
	public List<PromotionModelThroughByPass> getStudentListForPromotionThroughByPassRule() {
		Criteria criteria = getCriteria(Promotion.class);

		List<PromotionStatus> promotionStatus = new ArrayList<PromotionStatus>();
		promotionStatus.add(PromotionStatus.PROMOTION_APPROVAL_PENDING);
		promotionStatus.add(PromotionStatus.PROCEED_WITH_CONDITION);
		promotionStatus.add(PromotionStatus.PROCEED);

		criteria.createAlias("fromRecord", "fromRecord", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("fromRecord.section", "fromSection", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("fromRecord.programBatchPeriodConfiguration", "fromProgramBatchPeriodConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		// The succeeding period is outer-joined, so a period with no successor still yields a row,
		// with succedingPeriodId null.
		criteria.createAlias("fromProgramBatchPeriodConfiguration.succeedingPeriod", "succeedingPeriod",
				JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("fromRecord.batch", "fromBatch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("fromBatch.program", "fromProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("fromRecord.admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.in("status", promotionStatus));
		// The remaining filters together define the live placement: the period is flagged as the
		// program's current one, a section is assigned, the period is not completed, the record is
		// the current period and current section, and the student has not exited.
		criteria.add(Restrictions.eq("fromProgramBatchPeriodConfiguration.isCurrentPeriodOfProgram", true));
		criteria.add(Restrictions.isNotNull("fromRecord.section"));
		criteria.add(Restrictions.eq("fromRecord.isPeriodCompleted", false));
		criteria.add(Restrictions.eq("fromRecord.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("fromRecord.isCurrentSection", true));
		criteria.add(Restrictions.isNull("fromRecord.exitDate"));

		Map<String, String> projections = new HashMap<String, String>();
		projections.put("id", "id");

		projections.put("fromRecord.id", "fromPbsId");
		projections.put("fromSection.id", "sectionId");
		// Navigates one step further from the section alias to the id of the next section
		// configured for it.
		projections.put("fromSection.succedingSection.id", "succedingSectionId");
		projections.put("fromProgram.id", "programId");
		projections.put("fromBatch.id", "batchId");
		projections.put("fromProgramBatchPeriodConfiguration.id", "periodId");
		projections.put("admission.id", "admissionId");
		// The student id is read through the admission alias path rather than the student alias.
		// The student alias is joined in the same way, so both paths lead to the same column.
		projections.put("admission.student.id", "studentId");
		projections.put("succeedingPeriod.id", "succedingPeriodId");
		projections.put("admission.academyLocation.id", "academyLocationId");
		projections.put("fromRecord.programBatchSeatConfiguration.id", "seatTypeId");
		projections.put("fromProgramBatchPeriodConfiguration.programPeriodSeq", "periodSequence");

		// This overload takes no ProjectionList and builds the projection from the path map alone.
		DAOUtil.transformResultListToBeanClass(criteria, projections, PromotionModelThroughByPass.class);

		return executeCriteria(criteria);
	}

	/**
	 * Collects source record ids for current, un-exited placements where weatherMessageSent is
	 * false, the promotion has no target record yet, and its progression status allows
	 * communication.
	 */
	@Override
	public List<Long> findAllPBSIdsForAvailableAllowCommunicationCSM() {
		Criteria criteria = getCriteria(Promotion.class);
		criteria.createAlias("fromRecord", "fromRecord", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progressionStatus", "progressionStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("fromRecord.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("fromRecord.isCurrentSection", true));
		criteria.add(Restrictions.eq("fromRecord.weatherMessageSent", false));
		criteria.add(Restrictions.isNull("fromRecord.exitDate"));
		// This filters on the foreign key of toRecord without joining it, so only promotions not
		// yet linked to a target record qualify.
		criteria.add(Restrictions.isNull("toRecord.id"));
		criteria.add(Restrictions.isNotNull("progressionStatus.id"));
		criteria.add(Restrictions.eq("progressionStatus.allowCommunication", true));
		ProjectionList proList = Projections.projectionList();
		// The single group-by projection yields one Long per distinct source record id, so several
		// promotions for one record add a single entry.
		proList.add(Projections.groupProperty("fromRecord.id"));
		criteria.setProjection(proList);

		return executeCriteria(criteria);

	}
	
	/**
	 * Returns every promotion whose target record id is in the set, newest id first. Several
	 * promotions per target can appear.
	 */
	@Override
	public List<Promotion> findRecordBytoRecordPBSIds(Set<Long> toRecordId) {

		Criteria criteria = this.getCriteria();
		criteria.createAlias("toRecord", "toRecord", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("toRecord.id", toRecordId));
		criteria.addOrder(Order.desc("id"));

		return executeCriteria(criteria);

	}

	/**
	 * Returns the newest promotion (highest id) for the period and admission. The inner joins
	 * require a source record, a progression status and a period, so promotions missing any of
	 * these are never returned.
	 */
	@Override
	public Promotion getPeriodPromotionStatus(Long periodId, Long admissionId) {
		Criteria criteria = this.getCriteria(Promotion.class);
		criteria.createAlias("fromRecord", "fromRecord", JoinType.INNER_JOIN);
		criteria.createAlias("progressionStatus", "progressionStatus", JoinType.INNER_JOIN);
		criteria.createAlias("fromRecord.programBatchPeriodConfiguration", "ProgramBatchPeriodConfiguration",
				JoinType.INNER_JOIN);
		criteria.createAlias("fromRecord.admission", "admission", JoinType.LEFT_OUTER_JOIN);

		// Either argument may be null, and it then adds no filter. With both null, the result is
		// the newest promotion among all those that have a progression status.
		if (periodId != null) {
			criteria.add(Restrictions.eq("ProgramBatchPeriodConfiguration.id", periodId));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("fromRecord.admission.id", admissionId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("progressionStatus.code", "progressionStatus");
		criteria.addOrder(Order.desc("id"));
		criteria.setMaxResults(1);
		// The result is the whole Promotion entity, not a projection, so callers read the
		// progression status through the entity.
		return (Promotion) criteria.uniqueResult();

	}

	/**
	 * Like getPeriodPromotionStatus, but keyed by source record and with outer joins, so
	 * promotions without a progression status can be returned. With both arguments null, it
	 * returns the highest-id promotion of all.
	 */
	@Override
	public Promotion findPrograssionStatusByPBSId(Long fromPbsId,Long admissionId) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("fromRecord", "fromRecord", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("fromRecord.admission", "admission", JoinType.LEFT_OUTER_JOIN);

		if(fromPbsId != null) {
		    criteria.add(Restrictions.eq("fromRecord.id", fromPbsId));
		}    
		if(admissionId != null) {
			criteria.add(Restrictions.eq("fromRecord.admission.id",admissionId));
		}
		criteria.setMaxResults(1);
		criteria.addOrder(Order.desc("id"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("progressionStatus.code", "progressionStatus");
		projections.put("progressionStatus.id", "progressionStatusId");
		// Returns the full entity or null. The descending order and limit of one keep uniqueResult
		// from seeing more than one row.
		return (Promotion) criteria.uniqueResult();
	}
	
	/**
	 * Lists the students at a location who are awaiting demotion approval, sorted by admission
	 * code. A promotion qualifies through either its own status or its progression status value.
	 */
	@Override
	public List<DemotionApprovalModel> findDemotionRecordsForApproval(Long academyLocationId) {
	    Criteria criteria = getCriteria();
	
	    // The inner joins exclude promotions whose record lacks an admission, period, batch,
	    // program, location, student or program group. Progression status, person and academic
	    // term are outer-joined and may be null in the result.
	    criteria.createAlias("fromRecord", "fromRecord", JoinType.INNER_JOIN);
	    criteria.createAlias("fromRecord.admission", "admission", JoinType.INNER_JOIN);
	    criteria.createAlias("fromRecord.programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
	    criteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
	    criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
	    criteria.createAlias("program.academyLocation", "academyLocation", JoinType.INNER_JOIN);
	    criteria.createAlias("progressionStatus", "progressionStatus", JoinType.LEFT_OUTER_JOIN);
	    criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
	    criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
	    criteria.createAlias("program.programGroup", "programGroup", JoinType.INNER_JOIN);
	    criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN); 
	    
	    
	    // A null location id applies no location filter, so students at all locations are listed.
	    if (academyLocationId != null) {
	        criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
	    }

	    // Either DEMOTION_APPROVAL_PENDING or a progression status valued "Demote" is enough.
	    // Because progressionStatus is outer-joined, the status branch still matches when no
	    // progression status exists.
	    Disjunction disjunction = Restrictions.disjunction();
	    disjunction.add(Restrictions.eq("status", PromotionStatus.DEMOTION_APPROVAL_PENDING))
	            .add(Restrictions.eq("progressionStatus.value", "Demote"));

	    criteria.add(disjunction);
	    // These filters limit rows to the student's live placement with an active admission, as in
	    // the bypass-rule query.
	    criteria.add(Restrictions.eq("fromRecord.isCurrentPeriod", true));
	    criteria.add(Restrictions.eq("fromRecord.isCurrentSection", true));
	    criteria.add(Restrictions.eq("fromRecord.isPeriodCompleted", false));
	    criteria.add(Restrictions.isNull("fromRecord.exitDate"));
	    criteria.add(Restrictions.eq("admission.activeStatus", true));
	    criteria.addOrder(Order.asc("admission.code"));

	    Map<String, String> projections = DAOUtil.getProjectionInstance();
	    ProjectionList proList = Projections.projectionList();
	    // A group-by on admission id is put into the projection list handed to the transformer
	    // along with the path map.
	    proList.add(Projections.groupProperty("admission.id"));
	    projections.put("student.id", "studentId");
	    projections.put("student.code", "studentCode");
	    projections.put("student.printName", "studentName");
	    projections.put("admission.code", "admissionCode");
	    projections.put("admission.id", "admissionId");
	    // suNumber is taken from the person's first external system reference and is null when the
	    // student has no linked person.
	    projections.put("person.externalSysRefOne", "suNumber");
	    projections.put("academyLocation.id", "academyLocationId");
	    projections.put("academyLocation.displayName", "academyLocationName");
	    projections.put("academicTerm.value", "academicTerm");
	    projections.put("academicTerm.id", "academicTermId");
	    projections.put("program.programCode", "programCode");
	    projections.put("program.programName", "programName");
	    projections.put("batch.batchName", "batchName");
	    projections.put("batch.id", "batchId");
	    projections.put("period.programPeriodName", "currentPeriod");
	    projections.put("fromRecord.id", "pbsId");
	    projections.put("programGroup.groupName", "programGroup");
	    projections.put("progressionStatus.value", "currentPromotionStatus");
	    projections.put("period.programPeriodSeq", "currentPeriodSequence");
	    DAOUtil.transformResultListToBeanClass(criteria, projections, proList, DemotionApprovalModel.class);

	    return executeCriteria(criteria);
	}

	/**
	 * Single-student form of findDemotionRecordsForApproval, looked up by admission code. It also
	 * requires a section on the source record and returns the period and section ids.
	 */
	@Override
	public DemotionApprovalModel findDemotionRecordsForApprovalMapper(String admissionCode) {
	    Criteria criteria = getCriteria();
	    
	    criteria.createAlias("fromRecord", "fromRecord", JoinType.INNER_JOIN);
	    // Unlike the list query, the section is inner-joined here, so a record with no section
	    // returns null.
	    criteria.createAlias("fromRecord.section", "section", JoinType.INNER_JOIN);
	    criteria.createAlias("fromRecord.admission", "admission", JoinType.INNER_JOIN);
	    criteria.createAlias("fromRecord.programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
	    criteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
	    criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
	    criteria.createAlias("program.academyLocation", "academyLocation", JoinType.INNER_JOIN);
	    criteria.createAlias("progressionStatus", "progressionStatus", JoinType.LEFT_OUTER_JOIN);
	    criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
	    criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
	    criteria.createAlias("program.programGroup", "programGroup", JoinType.INNER_JOIN);
	    criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN); 
	    
	    // A null or empty code adds no filter, so any one qualifying record from any student can
	    // be returned.
	    if (admissionCode != null && !admissionCode.isEmpty()) {
	        criteria.add(Restrictions.eq("admission.code", admissionCode));
	    }

	    Disjunction disjunction = Restrictions.disjunction();
	    disjunction.add(Restrictions.eq("status", PromotionStatus.DEMOTION_APPROVAL_PENDING))
	            .add(Restrictions.eq("progressionStatus.value", "Demote"));

	    criteria.add(disjunction);
	    criteria.add(Restrictions.eq("fromRecord.isCurrentPeriod", true));
	    criteria.add(Restrictions.eq("fromRecord.isCurrentSection", true));
	    criteria.add(Restrictions.eq("fromRecord.isPeriodCompleted", false));
	    criteria.add(Restrictions.isNull("fromRecord.exitDate"));
	    criteria.add(Restrictions.eq("admission.activeStatus", true));
	    // No ordering is set. When several rows qualify, the database decides which one is kept
	    // under the limit of one.
	    criteria.setMaxResults(1);

	    Map<String, String> projections = DAOUtil.getProjectionInstance();
	    ProjectionList proList = Projections.projectionList();
	    proList.add(Projections.groupProperty("admission.id"));
	    projections.put("student.id", "studentId");
	    projections.put("student.code", "studentCode");
	    projections.put("student.printName", "studentName");
	    projections.put("admission.code", "admissionCode");
	    projections.put("admission.id", "admissionId");
	    projections.put("person.externalSysRefOne", "suNumber");
	    projections.put("academyLocation.id", "academyLocationId");
	    projections.put("academyLocation.displayName", "academyLocationName");
	    projections.put("academicTerm.value", "academicTerm");
	    projections.put("academicTerm.id", "academicTermId");
	    projections.put("program.programCode", "programCode");
	    projections.put("program.programName", "programName");
	    projections.put("batch.batchName", "batchName");
	    projections.put("batch.id", "batchId");
	    projections.put("period.programPeriodName", "currentPeriod");
	    projections.put("fromRecord.id", "pbsId");
	    projections.put("programGroup.groupName", "programGroup");
	    projections.put("progressionStatus.value", "currentPromotionStatus");
	    projections.put("period.programPeriodSeq", "currentPeriodSequence");
	    projections.put("period.id", "periodId");
	    projections.put("section.id", "sectionId");
	    DAOUtil.transformResultListToBeanClass(criteria, projections, proList, DemotionApprovalModel.class);

	    // Returns null when nothing qualifies. The limit above keeps uniqueResult from seeing more
	    // than one row.
	    return (DemotionApprovalModel) criteria.uniqueResult();
	}

}
