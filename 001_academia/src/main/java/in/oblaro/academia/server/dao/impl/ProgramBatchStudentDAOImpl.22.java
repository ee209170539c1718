package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.enumeration.Status;
import in.oblaro.academia.common.wsentity.WSAADStudentDetails;
import in.oblaro.academia.common.wsentity.WSBatchStartEndDate;
import in.oblaro.academia.common.wsentity.WSStudentDetails;
import in.oblaro.academia.common.wsentity.aim.AIMStudentDetailsModel;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.model.PeriodBasicModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.Conjunction;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

@Repository("programBatchStudentDAO")
public class ProgramBatchStudentDAOImpl extends GenericDAOImpl<ProgramBatchStudent, Long> implements ProgramBatchStudentDAO {

	/*
	 * This method is used to get Student Details with their added status by companyName,
	 * studentIdStatus, enrollmentStatus, academicTerm and last update date range
	 */
	@Override
	public List<WSAADStudentDetails> getAADStudentDetailsWithAddedStatus(String companyName, Boolean studentIdStatus,
		String enrollmentStatus, String academicTerm, Date lastUpdateDatefrom, Date lastUpdateDateto) {

		StringBuffer hql = new StringBuffer();
		// Starts at -1 so the first increment gives index 0, the first positional placeholder.
		// With all four filters and both dates set, the filters take 0 to 3 and the dates take 4
		// to 23.
		int param=-1;

		// The alias admissionIDStatus has no "as" and is split across two appends. Keep the
		// trailing space on the previous line or the column and alias run together.
		hql.append(" select GROUP_CONCAT(distinct addsts.itemValue) as addedStatus, p.programName as program, p.programNameToBePrintLanguageThree as programIdentifier, ");
		hql.append(" p.programCode as programCode, u.code as studentId, u.status as studentIdStatus, per.firstName as firstName, per.externalSysRefOne as inStudentIdGIHE, ");
		hql.append(" per.nationalID as nationalId, per.lastName as lastName, per.firstNameOtherLanguage as nickName, per.externalSysRefTwo as inStudentIDLRCM, ");
		hql.append(" per.externalSysRefThree as inStudentIDLRM, per.emailId as studentEmail,  a.inactiveReasonCode as admissionInactiveReason, a.activeStatus ");
		hql.append(" admissionIDStatus, acdterm.itemValue as academicTerm, concat(al.academyName,'-',al.locationName) as academyLocation, campus.value as campus, ");
		hql.append(" sj.resultStatus as enrollmentStatus, b.printName as batch, academies.academyName as companyName, period.printName as programBatchPeriod, ifnull(per.motivation,'') as classNumber,per.isAutomateExchange as isAutomaticExchange ");
		hql.append(" from student_journey sj  ");
		hql.append(" inner join admission a  on sj.admissionId=a.id  ");
		hql.append(" inner join batches b  on sj.programBatchId=b.id  ");
		hql.append(" inner join prog_batch_period_config period  on sj.periodId=period.id  ");
		hql.append(" inner join academic_term acdterm  on period.academicTermId=acdterm.id  ");
		hql.append(" inner join programs p  on sj.programId=p.id  ");
		hql.append(" inner join academy_location al  on p.academyLocationId=al.id  ");
		hql.append(" inner join academies academies  on al.academyId=academies.id  ");
		hql.append(" inner join students s  on sj.studentId=s.userId  ");
		hql.append(" inner join persons per  on s.personId=per.id ");
		hql.append(" left outer join academy_location_campus alcamp  on sj.academyCampusId=alcamp.id  ");
		hql.append(" left outer join drop_down campus  on alcamp.campusId=campus.id ");
		hql.append(" left outer join users u  on s.userId=u.id  ");
		hql.append(" left outer join student_journey_added_status_details addstsdet  on sj.id=addstsdet.studentJourneyId  ");
		hql.append(" left outer join student_journey_added_status addsts  on addstsdet.studentJourneyAddedStatusId=addsts.id  ");
		// always present so every optional filter below can start with "and"
		hql.append(" where 1=1 ");

		if(companyName != null && !companyName.isEmpty())
			hql.append(" and academies.academyName=? ");

		// u is left-joined, but a condition on u.status in the where clause drops journeys with no
		// matching users row whenever this filter is given.
		if(studentIdStatus != null)
			hql.append(" and u.status = ? ");

		if(academicTerm != null && !academicTerm.isEmpty())
			hql.append(" and acdterm.itemValue = ?");

		// A value beginning with "null" is treated like an absent filter, as is an empty one.
		if(enrollmentStatus != null && !enrollmentStatus.isEmpty() && !enrollmentStatus.startsWith("null"))
			hql.append(" and sj.resultStatus = ?");

		// A journey qualifies when any one of the ten joined rows changed in the range. Only one
		// of the three branches applies, so a missing bound turns the range into an open-ended
		// check.
		if(lastUpdateDatefrom != null && lastUpdateDateto != null) {
			hql.append(" and ( ");
			hql.append("( sj.lastUpdate between ? and ? )");
			hql.append(" or (a.lastUpdate between ? and ? )");
			hql.append(" or (b.lastUpdate between ? and ? )");
			hql.append(" or (period.lastUpdate between ? and ? )");
			hql.append(" or (acdterm.lastUpdate between ? and ? )");
			hql.append(" or (p.lastUpdate between ? and ? )");
			hql.append(" or (al.lastUpdate between ? and ? )");
			hql.append(" or (academies.lastUpdate between ? and ? )");
			hql.append(" or (per.lastUpdate between ? and ? )");
			hql.append(" or (u.lastUpdate between ? and ? )");
			hql.append(" ) ");
		}else if(lastUpdateDatefrom != null) {
			hql.append(" and ( ");
			hql.append(" sj.lastUpdate >= ? ");
			hql.append(" or a.lastUpdate >= ? ");
			hql.append(" or b.lastUpdate >= ? ");
			hql.append(" or period.lastUpdate >= ? ");
			hql.append(" or acdterm.lastUpdate >= ? ");
			hql.append(" or p.lastUpdate >= ? ");
			hql.append(" or al.lastUpdate >= ? ");
			hql.append(" or academies.lastUpdate >= ? ");
			hql.append(" or per.lastUpdate >= ? ");
			hql.append(" or u.lastUpdate >= ? ");
			hql.append(" ) ");
		}else if(lastUpdateDateto != null) {
			hql.append(" and ( ");
			hql.append(" sj.lastUpdate <= ? ");
			hql.append(" or a.lastUpdate <= ? ");
			hql.append(" or b.lastUpdate <= ? ");
			hql.append(" or period.lastUpdate <= ? ");
			hql.append(" or acdterm.lastUpdate <= ? ");
			hql.append(" or p.lastUpdate <= ? ");
			hql.append(" or al.lastUpdate <= ? ");
			hql.append(" or academies.lastUpdate <= ? ");
			hql.append(" or per.lastUpdate <= ? ");
			hql.append(" or u.lastUpdate <= ? ");
			hql.append(" ) ");
		}

		// The added-status left joins give one row per status. Grouping by journey collapses them
		// into one row, with the distinct status values joined by GROUP_CONCAT.
		hql.append(" group by sj.id ");

		// Although the buffer is named hql, this runs as a native SQL query; GROUP_CONCAT and
		// ifnull go to the database as written. Each select alias must match a property of
		// WSAADStudentDetails, because aliasToBean fills the bean by alias name.
		Query query = getCrntSession().createSQLQuery(hql.toString());

		// Bindings are positional, so these blocks must test the same conditions in the same order
		// as the appends above. If one is added, removed or reordered on only one side, values
		// shift into the wrong placeholders.
		if (companyName != null && !companyName.isEmpty()) {
			param++;
			query.setString(param, companyName);
		}
		if (studentIdStatus != null) {
			param++;
			query.setBoolean(param, studentIdStatus);
		}
		if (academicTerm != null && !academicTerm.isEmpty()) {
			param++;
			query.setString(param, academicTerm);
		}
		if(enrollmentStatus != null && !enrollmentStatus.isEmpty() && !enrollmentStatus.startsWith("null")) {
			param++;
			query.setString(param, enrollmentStatus);
		}
		if(lastUpdateDatefrom != null && lastUpdateDateto != null) {
			// Ten iterations, one for each of the ten tables compared above. Each between needs
			// the from date and then the to date, so 20 values are bound in alternating order. The
			// count must change whenever a table is added to or dropped from that list.
			for(int i = 0; i < 10; i++) {
				param++;
				query.setDate(param, lastUpdateDatefrom);
				param++;
				query.setDate(param, lastUpdateDateto);
			}
		}else if(lastUpdateDatefrom != null) {
			for(int i = 0; i < 10; i++) {
				param++;
				query.setDate(param, lastUpdateDatefrom);
			}
		}else if(lastUpdateDateto != null) {
			for(int i = 0; i < 10; i++) {
				param++;
				query.setDate(param, lastUpdateDateto);
			}
		}
		return query.setResultTransformer(Transformers.aliasToBean(WSAADStudentDetails.class)).list();
	}

	/*
	 * Fetch Period start and end date by student id
	 */
	@Override
	public WSBatchStartEndDate findPeriodStartEndDateByStudentId(Long studentId){
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.calendar", "calendar", JoinType.INNER_JOIN);

		// A null studentId adds no student filter. The single-row limit then returns whichever
		// qualifying row comes first.
		if(studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		Conjunction conjuction = Restrictions.conjunction();
		conjuction.add(Restrictions.eq("admission.activeStatus", true));
		
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isPeriodCompleted", false));
		criteria.add(Restrictions.isNull("exitDate"));
		criteria.add(conjuction);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("calendar.id", "id");
		projections.put("period.programPeriodStart", "startDate");
		projections.put("period.programPeriodEnd", "tillDate");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSBatchStartEndDate.class);
		// Limiting to one row means a student with several current, incomplete periods still
		// yields a single result instead of an error.
		return (WSBatchStartEndDate) criteria.setMaxResults(1).uniqueResult();
	}

	/**
	 * Get Student Id by Batch and Admission Id
	 */
	@Override
	public Long getStudentIdByAdmissionId(Long admissionId, Long batchId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("admission","admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student",JoinType.INNER_JOIN);

		if(batchId!=null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if(admissionId!=null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isPeriodCompleted", false));
		criteria.add(Restrictions.isNull("exitDate"));
		criteria.setProjection(Projections.property("student.id"));
		// uniqueResult returns null when nothing matches and throws if more than one row matches.
		// A batch and admission pair must therefore have at most one current, unexited record.
		return (Long) criteria.uniqueResult();
	}

	@Override
	public List<PeriodBasicModel> findAllPBSCurrentRecord(List<Long> admissionIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		// Section is left-joined, so courseCode is null for records without a section.
		criteria.createAlias("section", "section",JoinType.LEFT_OUTER_JOIN);
		// A null or empty list adds no admission filter, so every current, unexited record is
		// returned.
		if(admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}
		criteria.add(Restrictions.isNull("exitDate"));
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isPeriodCompleted", false));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("admission.id", "programId");
		projections.put("section.sectionCode", "courseCode");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, PeriodBasicModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Student details for fly out by id for Fee
	 */
	@Override
	public WSStudentDetails studentProgramDetailsForFlyOutByIdForFee(Long admissionId, Boolean admissionActiveStatus) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createCriteria("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admission.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("programBatchSeatConfiguration.seatType", "seatType",JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("programBatchPeriodConfiguration.batch", "batch",JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("program.academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("section", "section",JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		// The exit-date check applies only when TRUE is passed. With null or FALSE, exited records
		// that are still flagged current also match.
		if(admissionActiveStatus != null && admissionActiveStatus.equals(Boolean.TRUE)) {
			criteria.add(Restrictions.isNull("exitDate"));
		}
		criteria.add(Restrictions.eq("admission.id", admissionId));
		criteria.add(Restrictions.eq("admission.activeStatus", true));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("batch.batchName", "batch");
		projections.put("programBatchPeriodConfiguration.programPeriodName", "period");
		projections.put("seatType.seatName", "seatType");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("section.sectionCode", "sectionCode");

		// Only the first matching row is turned into the result.
		criteria.setMaxResults(1);
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		DAOUtil.transformResultListToBeanClass(criteria,projections, WSStudentDetails.class);
		return (WSStudentDetails) criteria.uniqueResult();
	}

	@Override
	public List<Map> getStudentListByOptService(Long serviceId, Date date, List<Long> batchIds, Long programId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission","admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personServiceOpteds", "personServiceOpteds", JoinType.INNER_JOIN);
		criteria.createAlias("personServiceOpteds.service", "service", JoinType.INNER_JOIN);
		criteria.createAlias("service.serviceLocations", "serviceLocations", JoinType.INNER_JOIN);
		criteria.createAlias("serviceLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
		// The extra join condition keeps only seat configurations whose batch is the same batch as
		// the root record. Without it the student would be paired with every batch offering the
		// service.
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.INNER_JOIN, Restrictions.eqProperty("programBatchSeatConfiguration.batch", "this.batch.id"));
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("service.id", serviceId));
		
		if(programId != null ) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		
		// Together with the next check, this keeps opted services whose period covers the date, so
		// fromDate <= date <= tillDate. A null date skips both checks.
		if(date != null) {
			criteria.add(Restrictions.ge("personServiceOpteds.tillDate", date));
		}
		if(date != null) {
			criteria.add(Restrictions.le("personServiceOpteds.fromDate", date));
		}
		if(batchIds != null && !batchIds.isEmpty()) {
			criteria.add(Restrictions.in("this.batch.id", batchIds));
		}
		criteria.add(Restrictions.isNull("exitDate"));
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		criteria.add(Restrictions.eq("personServiceOpteds.status", Status.valueOf("ACTIVE")));
		ProjectionList projectionList = Projections.projectionList();
		// Grouping by the root id gives one row per record, however many service locations
		// matched.
		projectionList.add(Projections.groupProperty("id"));
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("admission.id", "admissionId");
		projections.put("admission.code", "admissionCode"); 
		projections.put("student.printName", "studentName"); 
		projections.put("student.code", "studentCode"); 
		projections.put("person.emailId", "emailId"); 
		projections.put("person.mobileNumber", "mobileNumber"); 
		projections.put("student.firstName", "firstName"); 
		projections.put("student.middleName", "middleName");
		projections.put("student.lastName", "lastName");
		projections.put("student.id", "studentId");
		projections.put("batch.id", "batchId");
		projections.put("person.birthDate", "birthDate");
		projections.put("program.id", "programId");
		projections.put("program.programName", "programName");
		projections.put("this.programBatchSeatConfiguration.id", "seatConfigId");
		Disjunction disjunction = Restrictions.disjunction();
		disjunction.add(Restrictions.eq("student.temporaryInActive", false));
		disjunction.add(Restrictions.isNull("student.temporaryInActive"));
		criteria.addOrder(Order.asc("admission.code"));
		criteria.addOrder(Order.asc("student.code"));
		criteria.addOrder(Order.asc("student.printName"));
		DAOUtil.createProjection(criteria,projections, projectionList);
		return executeCriteria(criteria);
	}

	@Override
	public List<ProgramBatchStudent> findPBSForPeriodSequence(Long admissionId) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration",JoinType.LEFT_OUTER_JOIN);
		// Only records with an exit date are returned, meaning periods the student has left. A
		// null admissionId returns them for every admission.
		criteria.add(Restrictions.isNotNull("exitDate"));
		if(admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		return executeCriteria(criteria);
	}


	@Override
	public List<AIMStudentDetailsModel> getStudentDetailsForSalesOrder(String academyLocationCode, String intake,
																	   Boolean admissionStatus, String academicTerm) {
		Criteria criteria =getCriteria();
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.INNER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.INNER_JOIN);

		if (academyLocationCode != null && !academyLocationCode.isEmpty()) {
			criteria.add(Restrictions.eq("academyLocation.displayName", academyLocationCode));
		}

		if (intake != null && !intake.isEmpty()) {
			criteria.add(Restrictions.eq("intakeYear.value", intake));
		}

		if (admissionStatus != null) {
			criteria.add(Restrictions.eq("admission.activeStatus", admissionStatus));
		}

		if (academicTerm != null && !academicTerm.isEmpty()) {
			criteria.add(Restrictions.eq("academicTerm.value", academicTerm));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.code","studentId");
		projections.put("person.externalSysRefOne","lnStudentIdGIHE");
		projections.put("person.externalSysRefTwo","lnStudentIDLRCM");
		projections.put("person.externalSysRefThree","lnStudentIDLRM");
		projections.put("person.firstName","studentFirstName");
		projections.put("person.lastName","studentLastName");
		projections.put("program.programCode","programCode");
		projections.put("period.printName", "levelOfStudy");
		projections.put("program.programNameToBePrintLanguageThree", "programIdentifier");
		projections.put("admission.activeStatus","adStatus");
		projections.put("intakeYear.value","intakeYear");
		projections.put("academicTerm.value","academicTerm");

		ProjectionList proList = Projections.projectionList();
		// One row per admission and period pair. Inner joins drop any record missing a person,
		// intake year, academic term or academy location.
		proList.add(Projections.groupProperty("admission.id"));
		proList.add(Projections.groupProperty("period.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, AIMStudentDetailsModel.class);
		return executeCriteria(criteria);
	}

	/*
		Find by admission and period
	 */
	@Override
	public ProgramBatchStudent findProgramBatchPeriodByAdmissionIds(Long admissionIds,Long periodId,Boolean whetherCurrent) {

		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student",JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",JoinType.INNER_JOIN);
		criteria.createAlias("admission.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.INNER_JOIN);

		if(periodId!=null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		if(admissionIds!=null) {
			criteria.add(Restrictions.eq("admission.id", admissionIds));
		}
		// whetherCurrent is unboxed here, so it must not be null or this throws
		// NullPointerException.
		if(whetherCurrent) {
			criteria.add(Restrictions.eq("isCurrentPeriod", true));
			criteria.add(Restrictions.eq("isCurrentSection", true));
			criteria.add(Restrictions.eq("isPeriodCompleted", false));
			criteria.add(Restrictions.isNull("exitDate"));
		}else {
			criteria.add(Restrictions.eq("isCurrentPeriod", false));
			criteria.add(Restrictions.eq("isCurrentSection", false));
			criteria.add(Restrictions.eq("isPeriodCompleted", true));
			criteria.add(Restrictions.isNotNull("exitDate"));
			// Newest id first, so the single-row limit picks the most recent completed record.
			criteria.addOrder(Order.desc("id"));
		}
		// In the current branch there is no ordering, so if several rows match, the one returned
		// is not defined.
		criteria.setMaxResults(1);
		return (ProgramBatchStudent) criteria.uniqueResult();
	}
}
