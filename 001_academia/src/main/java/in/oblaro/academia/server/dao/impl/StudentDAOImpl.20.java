package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.HostelDroolStatus;
import in.oblaro.academia.common.enumeration.Status;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ReceiptHeaderParameters;
import in.oblaro.academia.common.wsentity.WSHostelApplicationModel;
import in.oblaro.academia.common.wsentity.WSHostelRoomAvailable;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.model.FeeReportModelOptimized;
import in.oblaro.academia.server.model.ProgramBatchSeatConfigurationModel;
import in.oblaro.academia.server.model.StudentEnrollmentStatusReportDetailModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Conjunction;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

/**
 * Repository for Student-centred queries. Each method builds a Hibernate Criteria from aliases and
 * restrictions, and most project the selected columns into a transfer model instead of loading
 * entities.
 */
@Repository("studentDAO")
@Transactional
public class StudentDAOImpl extends GenericIDGenDAOImpl<Student, Long>
	implements StudentDAO {

    @Override
    @SuppressWarnings("unchecked")
    public List<WSHostelApplicationModel> findStudentHostelAlreadyAvailable(List<Long> studentIds) {
	Criteria criteria = getCriteria();
	criteria.createAlias("person", "person", JoinType.INNER_JOIN);
	criteria.createAlias("person.genderCSM","gender",JoinType.LEFT_OUTER_JOIN);
	// The inner joins drop students who have no opted service. The admission side uses left joins,
	// so a student without an admission still appears with a null program group and seat type.
	criteria.createAlias("person.personServiceOpteds", "personServiceOpteds", JoinType.INNER_JOIN);
	criteria.createAlias("personServiceOpteds.service", "service", JoinType.INNER_JOIN);
	criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("admissions.program", "program", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("admissions.programBatchSeatConfiguration", "programBatchSeatConfiguration",
			JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
	// A null or empty list adds no id filter rather than matching nothing, so every student that
	// passes the hostel filters is returned.
	if (studentIds != null && !studentIds.isEmpty()) {
	    criteria.add(Restrictions.in("id", studentIds));
	}
	// This is a case-insensitive substring match, so any service whose name contains "hostel" in
	// any case qualifies.
	criteria.add(Restrictions.ilike("service.serviceName", "%Hostel%"));
	criteria.add(Restrictions.eq("personServiceOpteds.isOpted", true));
	criteria.add(Restrictions.eq("personServiceOpteds.status", Status.ACTIVE));
	criteria.add(Restrictions.eq("personServiceOpteds.isDeleted",false));
	criteria.add(Restrictions.eq("personServiceOpteds.hostelDroolStatus", HostelDroolStatus.AVAILABLE));
	ProjectionList projectionList= Projections.projectionList();
	// The aliases must equal the bean property names on WSHostelApplicationModel, because
	// aliasToBean maps each column by its alias.
	projectionList.add(Projections.property("programGroup.groupName"), "programGroup");
	projectionList.add(Projections.property("seatType.seatCode"), "seatType");
	projectionList.add(Projections.property("gender.code"), "gender");
	projectionList.add(Projections.property("personServiceOpteds.hostelDroolStatus"), "hostelStatus");
	criteria.setProjection(projectionList);
	criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
	criteria.setResultTransformer(Transformers.aliasToBean(WSHostelApplicationModel.class));
	return executeCriteria(criteria);
    }

    /**
     * uniqueResult returns null when nothing matches and throws when more than one row matches.
     * When id is null the allotment filter is skipped, so the other filters alone must still
     * narrow the result to one row.
     */
    @Override
    public WSHostelApplicationModel findPersonServiceOpted(Long id) {
	Criteria criteria = getCriteria();
	criteria.createAlias("userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("person.personServiceOpteds", "personServiceOpteds", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("hostelRoomAllotments", "hostelRoomAllotments", JoinType.LEFT_OUTER_JOIN);
	// This inner join, together with the restrictions on personServiceOpteds, means the left join
	// above behaves as an inner join. Persons without an active, opted, non-deleted hostel service
	// give no row.
	criteria.createAlias("personServiceOpteds.service", "service", JoinType.INNER_JOIN);
	criteria.add(Restrictions.ilike("service.serviceName", "%Hostel%"));
	criteria.add(Restrictions.eq("personServiceOpteds.isOpted", true));
	criteria.add(Restrictions.eq("personServiceOpteds.status", Status.ACTIVE));
	criteria.add(Restrictions.eq("personServiceOpteds.isDeleted", false));
	if(id != null) {
	    criteria.add(Restrictions.eq("hostelRoomAllotments.id", id));
	}
	ProjectionList projectionList = Projections.projectionList();
	projectionList.add(Projections.property("personServiceOpteds.id"), "serviceId");
	criteria.setProjection(projectionList);
	criteria.setResultTransformer(Transformers.aliasToBean(WSHostelApplicationModel.class));
	return (WSHostelApplicationModel) criteria.uniqueResult();
    }

    /**
     * Returns null when no row matches and throws when several do. Both id and admId are optional
     * filters.
     */
    @Override
    public WSHostelRoomAvailable loderSeatType(Long id, Long admId) {
	Criteria criteria = getCriteria();
	criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("person.genderCSM","gender",JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("admissions.program", "program", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("admissions.programBatchSeatConfiguration", "programBatchSeatConfiguration",
		JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
	if(id != null) {
	    criteria.add(Restrictions.eq("id", id));
	}
	if(admId != null) {
	    criteria.add(Restrictions.eq("admissions.id", admId));
	}
	// This restriction sits in the where clause, so the left join on admissions only keeps
	// students with an active admission.
	criteria.add(Restrictions.eq("admissions.activeStatus", Boolean.TRUE));
	ProjectionList projectionList= Projections.projectionList();
	projectionList.add(Projections.property("programGroup.groupName"), "programGroup");
	projectionList.add(Projections.property("seatType.seatCode"), "seatName");
	projectionList.add(Projections.property("gender.code"), "gender");
	criteria.setProjection(projectionList);
	criteria.setResultTransformer(Transformers.aliasToBean(WSHostelRoomAvailable.class));
	criteria.list();
	return (WSHostelRoomAvailable) criteria.uniqueResult();
    }

    @Override
    public List<WSHostelRoomAvailable> downloadloderSeatType(List<Long> id) {
	Criteria criteria = getCriteria();
	criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("person.genderCSM","gender",JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("admissions.program", "program", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("admissions.programBatchSeatConfiguration", "programBatchSeatConfiguration",
		JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
	// A null or empty list means no id filter, so every student with an active admission is
	// returned.
	if(id != null && id.size() > 0) {
	    criteria.add(Restrictions.in("id", id));
	}
	criteria.add(Restrictions.eq("admissions.activeStatus", Boolean.TRUE));
	ProjectionList projectionList= Projections.projectionList();
	projectionList.add(Projections.property("programGroup.groupName"), "programGroup");
	projectionList.add(Projections.property("seatType.seatCode"), "seatName");
	projectionList.add(Projections.property("gender.code"), "gender");
	projectionList.add(Projections.property("id"), "id");
	projectionList.add(Projections.property("code"), "code");
	projectionList.add(Projections.property("printName"), "value");
	// Groups the result on the student id. This projection has no alias, so it is not mapped to a
	// bean property.
	projectionList.add(Projections.groupProperty("id"));
	criteria.setProjection(projectionList);
	criteria.setResultTransformer(Transformers.aliasToBean(WSHostelRoomAvailable.class));
	return criteria.list();
    }

    /**
     * Adds every returned student id to the caller's set, so ids must be a mutable, non-null set.
     * programIds is used as given.
     */
    @Override
    public MultiMap studentRepeatReportV1(List<Long> programIds, Set<Long> ids) {
	List<StudentEnrollmentStatusReportDetailModel> resultsTemp;
	Criteria criteria = getCriteria(ProgramBatchStudent.class);
	criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
	criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
	criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
	criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
	// Where clause
	criteria.add(Restrictions.in("program.id", programIds));
	// Only program-batch rows that are both the current period and the current section are
	// reported.
	criteria.add(Restrictions.eq("isCurrentPeriod", true));
	criteria.add(Restrictions.eq("isCurrentSection", true));

	// Projections and transformation to model
	Map<String, String> projections = DAOUtil.getProjectionInstance();
	projections.put("program.id", "programId");
	projections.put("batch.id", "batchId");
	projections.put("admission.id", "admissionId");
	projections.put("student.id", "studentId");
	projections.put("program.id", "programId");
	projections.put("student.id", "studentId");
	projections.put("student.code", "studentCode");
	projections.put("student.firstName", "firstName");
	projections.put("student.lastName", "lastName");
	projections.put("admission.admissionDate", "admissionDate");
	projections.put("admission.activeStatus", "admissionStatus");
	DAOUtil.transformResultListToBeanClass(criteria, projections, StudentEnrollmentStatusReportDetailModel.class);
	resultsTemp = executeCriteria(criteria);
	// MultiValueMap collects values instead of replacing them, so a student with several current
	// rows keeps all of them under the same key.
	MultiMap map = new MultiValueMap();
	resultsTemp.forEach(row -> {
		map.put(row.getStudentId(), row);
		ids.add(row.getStudentId());
	});
	return map;
    }

    /**
     * Each result row holds a row count and a student id, grouped per student. feeReportModel must
     * be non-null, and getAllStudent must be non-null because it is unboxed.
     */
    @Override
    @SuppressWarnings({ "unchecked" })
    public List<Long> findStudentCountByProgramIdBatchIdSeatTypeId(FeeReportModelOptimized feeReportModel,
	    DataListCriteria dataListCriteria) {

	Criteria criteria = this.getCriteria(ProgramBatchStudent.class);
	criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);

	criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);

	criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

	// Filter should check for only active student or all student
	if (!feeReportModel.getAllStudent()) {
	    criteria.add(Restrictions.eq("student.status", Boolean.TRUE));
	    // exitDate refers to the ProgramBatchStudent root, not to the admission.
	    criteria.add(Restrictions.isNull("exitDate"));

	    Conjunction conjuction = Restrictions.conjunction();
	    conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
	    conjuction.add(Restrictions.eq("admission.activeStatus", true));

	    criteria.add(conjuction);
	}

	// This flag records whether the "batch" alias already exists. Hibernate rejects a second alias
	// with the same name, so every later filter that needs batch must check the flag first.
	Boolean batchJoinApplied = false;
	// IntakeYear
	if (feeReportModel.getIntakeYear() != null) {
	    criteria.createAlias("admission.batch", "batch", JoinType.LEFT_OUTER_JOIN);
	    criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
	    criteria.add(Restrictions.eq("intakeYear.id", feeReportModel.getIntakeYear()));
	    batchJoinApplied = true;
	}

	// Filter for Seat
	if (feeReportModel.getSeatId() != null) {
	    criteria.createAlias("admission.programBatchSeatConfiguration", "progBatchSeatConfigs",
		    JoinType.LEFT_OUTER_JOIN);
	    criteria.add(Restrictions.eq("progBatchSeatConfigs.id", feeReportModel.getSeatId()));
	}

	// Filter for Program
	if (feeReportModel.getProgramId() != null) {
	    if (!batchJoinApplied) {
		criteria.createAlias("admission.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		batchJoinApplied = true;
	    }
	    criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
	    criteria.add(Restrictions.eq("program.id", feeReportModel.getProgramId()));
	}

	// Filter for Batch
	if (feeReportModel.getBatchId() != null) {
	    // The program branch above may already have created the alias and set the flag.
	    if (!batchJoinApplied) {
		criteria.createAlias("admission.batch", "batch", JoinType.LEFT_OUTER_JOIN);
	    }
	    criteria.add(Restrictions.eq("batch.id", feeReportModel.getBatchId()));
	}

	// Filter based on AcademyLocation
	if (feeReportModel.getAcademyLocationIds() != null && feeReportModel.getAcademyLocationIds().size() > 0) {
	    criteria.add(Restrictions.in("admission.academyLocation.id", feeReportModel.getAcademyLocationIds()));
	}

	// The term is matched case-insensitively anywhere in first, middle, last or print name, or in
	// the code. A match on any one field is enough.
	if (StringUtils.isNotBlank(feeReportModel.getStudentName())) {
	    Disjunction nameDisjunction = Restrictions.disjunction();
	    nameDisjunction.add(
		    Restrictions.ilike("student.firstName", feeReportModel.getStudentName(), MatchMode.ANYWHERE))
		    .add(Restrictions.ilike("student.middleName", feeReportModel.getStudentName(), MatchMode.ANYWHERE))
		    .add(Restrictions.ilike("student.lastName", feeReportModel.getStudentName(), MatchMode.ANYWHERE))
		    .add(Restrictions.ilike("student.printName", feeReportModel.getStudentName(), MatchMode.ANYWHERE))
		    .add(Restrictions.ilike("student.code", feeReportModel.getStudentName(), MatchMode.ANYWHERE));
	    criteria.add(nameDisjunction);
	}

	// A null dataListCriteria means no pagination, so all grouped rows are returned.
	if (dataListCriteria != null) {
	    DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
	}

	criteria.addOrder(Order.asc("student.printName"));
	criteria.addOrder(Order.asc("student.code"));

	ProjectionList projectionList = Projections.projectionList();
	projectionList.add(Projections.rowCount());
	projectionList.add(Projections.groupProperty("student.id"));

	criteria.setProjection(projectionList);
	return executeCriteria(criteria);
    }

    /**
     * studentIds is passed directly to the in restriction. Rows are returned as maps carrying the
     * aliases set below.
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<Map> findCurrentProgramBatchSectionOfStudentByStudentIds(Set<Long> studentIds,
	    ReceiptHeaderParameters receiptHeaderParameters) {
	Criteria criteria = getCriteria(Student.class);
	criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
		JoinType.LEFT_OUTER_JOIN);

	// Filter based on studentId
	criteria.add(Restrictions.in("id", studentIds));

	// The program id parameter is a comma-separated string, so "12,15" becomes [12, 15]. Each
	// piece goes straight to new Long, so a blank piece, a space or a non-digit throws
	// NumberFormatException.
	String programId = receiptHeaderParameters.getProgramId();
	if (StringUtils.isNotBlank(programId)) {
	    ArrayList<Long> list = new ArrayList<Long>(0);
	    for (String s : programId.split(",")) {
		list.add(new Long(s));
	    }
	    criteria.add(Restrictions.in("program.id", list));
	}

	// ExitDate must be empty
	criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));

	// isPeriodCompleted must be false
	criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));

	// Projection
	Map<String, String> projections = DAOUtil.getProjectionInstance();
	projections.put("id", "studentId");
	projections.put("program.id", "programId");
	projections.put("program.programNameToBePrint", "programName");
	projections.put("program.programShortName", "programShortName");
	projections.put("batch.id", "batchId");
	projections.put("batch.batchName", "batchName");
	projections.put("section.id", "sectionId");
	projections.put("section.sectionCode", "sectionCode");
	projections.put("admissions.admissionDate", "admissionDate");
	projections.put("programBatchPeriodConfiguration.id", "programPeriodId");
	projections.put("programBatchPeriodConfiguration.programPeriodName", "programPeriodName");
	projections.put("programGroup.id", "programGroupId");
	projections.put("program.modeOfDelivery", "modeOfDelivery");
	projections.put("program.registrationType", "registrationType");
	DAOUtil.createProjection(criteria, projections);
	return executeCriteria(criteria);
    }

    /**
     * Every filter is optional, and when all are null every student is returned. Joining the
     * admission and program-batch collections repeats a student once per joined row.
     * DISTINCT_ROOT_ENTITY removes those repeats in memory, after the SQL has run.
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<Student> findDataForOtherInformationLoader(Long programId, Long batchId, Long periodId, Long sectionId) {
	Criteria criteria = this.getCriteria(Student.class);
	criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("admissions.programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("admissions.program", "program", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("admissions.batch", "batch", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);

	if (programId != null) {
	    criteria.add(Restrictions.eq("program.id", programId));
	}
	if (batchId != null) {
	    criteria.add(Restrictions.eq("batch.id", batchId));
	}
	if (periodId != null) {
	    criteria.add(Restrictions.eq("period.id", periodId));
	}
	if (sectionId != null) {
	    criteria.add(Restrictions.eq("section.id", sectionId));
	}

	criteria.addOrder(Order.asc("printName"));
	criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
	return executeCriteria(criteria);
    }

    /**
     * createCriteria with a join type builds sub-criteria for each path. The restrictions keep
     * only the current, incomplete period and section. The batch here comes from the period
     * configuration, not from the admission.
     */
    @Override
    public List<ProgramBatchSeatConfigurationModel> findCurrentMappedProgramBatchSeatByStudentId(Long studentId) {
	Criteria criteria = this.getCriteria();
	criteria.createCriteria("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
	criteria.createCriteria("admissions.program", "program", JoinType.LEFT_OUTER_JOIN);
	criteria.createCriteria("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
	criteria.createCriteria("programBatchStudents.programBatchSeatConfiguration", "programBatchSeatConfiguration",
		JoinType.LEFT_OUTER_JOIN);
	criteria.createCriteria("programBatchStudents.programBatchPeriodConfiguration",
		"programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
	criteria.createCriteria("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
	criteria.createCriteria("programBatchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);

	// These flags together select the one program-batch row the student is in now. A student with
	// no such row returns an empty list.
	criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
	criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
	criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
	criteria.add(Restrictions.eq("id", studentId));

	Map<String, String> projections = DAOUtil.getProjectionInstance();
	projections.put("programBatchSeatConfiguration.id", "programBatchSeatConfigId");
	projections.put("program.id", "programId");
	projections.put("seatType.id", "seatTypeId");
	projections.put("batch.id", "batchId");
	projections.put("batch.batchName", "batchName");
	projections.put("program.programName", "programName");
	projections.put("seatType.seatCode", "seatType");
	Projections.projectionList();
	DAOUtil.transformResultListToBeanClass(criteria, projections, ProgramBatchSeatConfigurationModel.class);
	return executeCriteria(criteria);
    }

}
