package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.enumeration.FinanceHoldType;
import in.oblaro.academia.common.enumeration.StudentProgramExamStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.entity.EvaluationPlanPrograms;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.EvaluationPlanProgramsModel;
import in.oblaro.academia.server.model.StudentDemographicReportModel;
import in.oblaro.academia.server.model.StudentPhotoReportModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Conjunction;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Repository queries over ProgramBatchStudent rows, each built as a Hibernate Criteria with
 * aliases for the joined associations. A filter argument left null adds no restriction unless a
 * method states otherwise.
 */
@Repository("programBatchStudentDAO")
public class ProgramBatchStudentDAOImpl extends GenericDAOImpl<ProgramBatchStudent, Long> implements ProgramBatchStudentDAO {

	@Autowired
	private AcademiaHelper academiaHelper;

	@SuppressWarnings("unchecked")
	@Override
	public List<StudentDemographicReportModel> studentDemographicGenderWiseReport(Long academyLocationId,
			Long intakeYearId, Long academicTermId, Long religionId, Long studentCategoryId, Long programGroupId,
			Long programCategoryId, Long programId, Long batchId, Long periodId, Long countryId, Long stateId,
			Long cityId, Boolean religionMandatory,Boolean casteMandatory,DataListCriteria dataListCriteria,Long genderId,
			Boolean wheatherSchool,Long seatTypeId,Long sectionId) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);

		criteria.createAlias("admission","admission",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student","student",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person","person",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.castCategory","castCategory",JoinType.LEFT_OUTER_JOIN);
		// The isPrimary condition sits in the join, not the WHERE clause, so a student with no
		// primary address still appears, with empty address, state and city columns.
		criteria.createAlias("person.personAddresses","personAddresses",JoinType.LEFT_OUTER_JOIN,
				Restrictions.eq("isPrimary", Boolean.valueOf(true)));
		criteria.createAlias("personAddresses.address","address",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.countryRegionByParentRegionId","countryRegion",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.city","city",JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("programBatchSeatConfiguration","programBatchSeatConfiguration",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType","seatType",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch","batch",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program","program",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear","intakeYear",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programCategory","programCategory",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration","period",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.academicTerm","academicTerm",JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("section","section",JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("person.genderCSM","genderCSM",JoinType.LEFT_OUTER_JOIN);
		// Only the current period and current section rows of each student are counted. Students
		// with no section are dropped further down.
		criteria.add(Restrictions.eq("isCurrentPeriod",true));
		criteria.add(Restrictions.eq("isCurrentSection",true));
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		criteria.add(Restrictions.eq("student.status", true));
		criteria.add(Restrictions.isNotNull("section.id"));
		Map<String,String> projections=DAOUtil.getProjectionInstance();
		
		criteria.createAlias("admission.batch","firstBatch" ,JoinType.LEFT_OUTER_JOIN );
		criteria.createAlias("firstBatch.intakeYear","admissionYear" ,JoinType.LEFT_OUTER_JOIN );
		criteria.createAlias("admission.academyLocation","academyLocation",JoinType.LEFT_OUTER_JOIN );

		// The joins are outer, but these not-null tests drop rows lacking an intake year or a
		// gender. In effect those joins act as inner joins.
		criteria.add(Restrictions.isNotNull("intakeYear.id"));
		// wheatherSchool is unboxed and must not be null. When it is false, rows without an
		// academic term are dropped; when true, they are kept.
		if(!wheatherSchool)
			criteria.add(Restrictions.isNotNull("academicTerm.id"));
		criteria.add(Restrictions.isNotNull("genderCSM.id"));
		projections.put("academyLocation.academyLocationName", "academyLocation");
		projections.put("intakeYear.id", "intakeYearId");
		projections.put("program.id", "programId");
		projections.put("section.id", "sectionId");
		projections.put("section.sectionCode", "sectionName");
		projections.put("program.programSequence", "programSequence");
		criteria.addOrder(Order.asc("program.programNameToBePrint"));
			
		if(academyLocationId != null) {
			criteria.add(Restrictions.eq("admission.academyLocation.id",academyLocationId));
		}
		if(intakeYearId != null) {
			criteria.add(Restrictions.eq("intakeYear.id",intakeYearId));
		}
		if(academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id",academicTermId));
		}
		if(religionId != null) {
			criteria.add(Restrictions.eq("person.religion.id",religionId));
		}
		if(studentCategoryId != null) {
			criteria.add(Restrictions.eq("castCategory.id",studentCategoryId));
		}
		if(programGroupId != null) {
			criteria.add(Restrictions.eq("program.programGroup.id",programGroupId));
		}
		if(programCategoryId != null) {
			criteria.add(Restrictions.eq("programCategory.id", programCategoryId));
		}
		if(programId != null) {
			criteria.add(Restrictions.eq("program.id",programId));
		}
		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if(periodId != null) {
			criteria.add(Restrictions.eq("period.id",periodId));
		}
		if(stateId != null) {
			criteria.add(Restrictions.eq("countryRegion.id",stateId));
		}
		if(cityId != null) {
			criteria.add(Restrictions.eq("city.id",cityId));
		}
		if(countryId != null) {
			criteria.add(Restrictions.eq("address.country.id",countryId));
		}
		if(genderId != null)
			criteria.add(Restrictions.eq("genderCSM.id", genderId));
		if(seatTypeId != null)
			criteria.add(Restrictions.eq("seatType.id",seatTypeId));
		if(sectionId != null)
			criteria.add(Restrictions.eq("section.id", sectionId));
		criteria.add(Restrictions.isNotNull("id"));
		criteria.add(Restrictions.isNotNull("program.id"));
		criteria.add(Restrictions.isNotNull("batch.id"));
		criteria.add(Restrictions.isNotNull("period.id"));
		// This order is added after the name order, so program sequence only breaks ties between
		// equal printed program names.
		criteria.addOrder(Order.asc("program.programSequence"));
		// The projection map is keyed by property path. Putting a path that was already put above
		// replaces its alias; it does not add a column.
		projections.put("program.programSequence", "programSequence");
		projections.put("admission.code","admissionCode");
		projections.put("student.code","studentCode");
		projections.put("person.printName","studentName");
		projections.put("seatType.seatName","seatType");
		projections.put("castCategory.value","studentCategory");
		projections.put("genderCSM.value","genderCSM");
		projections.put("genderCSM.id","genderId");
		projections.put("programCategory.categoryName", "programCategory");
		projections.put("program.programNameToBePrint","programName");
		projections.put("batch.printName","batchName");
		projections.put("period.programPeriodName", "periodName");
		projections.put("intakeYear.value", "intakeYear");
		projections.put("intakeYear.id", "intakeYearId");
		projections.put("academicTerm.value", "academicTerm");
		projections.put("countryRegion.countryRegionName", "state");
		projections.put("city.cityName", "city");
		projections.put("section.sectionCode", "sectionCode");
		
		projections.put("person.firstName", "studentFirstName");
		projections.put("person.middleName", "studentMiddleName");
		projections.put("person.lastName", "studentLastName");
		projections.put("academyLocation.academyLocationName", "academyLocation");
		
		projections.put("batch.id", "batchId");
		projections.put("program.id", "programId");
		projections.put("period.id", "periodId");
		projections.put("programCategory.id", "programCategoryId");
		projections.put("castCategory.id", "castCategoryId");
		projections.put("section.id", "sectionId");
		ProjectionList proList = Projections.projectionList();
		// Groups on admission.id, so each admission yields one row even where the joins repeat it.
		proList.add(Projections.groupProperty("admission.id"));
		// Paging applies only when criteria are supplied. With null, every matching row is
		// returned.
		if(dataListCriteria!=null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
	    		StudentDemographicReportModel.class);
		return executeCriteria(criteria);
	}



	@SuppressWarnings({ "rawtypes" })
	@Override
	public List<Map> findProgramBatchStudentsByPeriodAndSecton(Long periodId, Long sectionId) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission","admission",JoinType.INNER_JOIN);
		criteria.createAlias("admission.student","student",JoinType.INNER_JOIN);
		criteria.createAlias("student.studentFinanceHolds","studentFinanceHold",JoinType.LEFT_OUTER_JOIN);
		// Only finance hold criteria of type COURSE_ENROLLMENT are joined. The condition sits in
		// the join, so students without such a hold are kept.
		criteria.createAlias("studentFinanceHold.financeHoldCriteria", "financeHoldCriteria",JoinType.LEFT_OUTER_JOIN,
				Restrictions.eq("financeHoldCriteria.financeHoldType",FinanceHoldType.COURSE_ENROLLMENT));
		criteria.createAlias("section","section",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration","period",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch","batch",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program","program",JoinType.LEFT_OUTER_JOIN);
		if(sectionId!=null)
			criteria.add(Restrictions.eq("section.id", sectionId));
		if(periodId!=null)
			criteria.add(Restrictions.eq("period.id", periodId));
		// Students with an exit date are left out.
		criteria.add(Restrictions.isNull("exitDate"));
		Conjunction conjuction = Restrictions.conjunction();
		conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
		conjuction.add(Restrictions.eq("admission.activeStatus",true));
		Disjunction disjunction=Restrictions.disjunction();
		// The null branch matters. An equality test on false does not match a null column, so
		// students whose flag was never set still count as active.
		disjunction.add(Restrictions.eq("student.temporaryInActive", false));
		disjunction.add(Restrictions.isNull("student.temporaryInActive"));
		conjuction.add(disjunction);
		criteria.add(conjuction);
		ProjectionList proList = Projections.projectionList();
		criteria.addOrder(Order.asc("student.printName"));
		Map<String,String> projections=new HashMap<>();
		projections.put("id","id");
		projections.put("admission.code","code");
		projections.put("student.printName","printName");
		projections.put("student.code","studentId");
		projections.put("studentFinanceHold.financeHoldStatus","financeHoldStatus");
		projections.put("program.programName","programName");
		projections.put("batch.batchName","batchName");
		projections.put("period.programPeriodName","programPeriodName");
		projections.put("section.sectionCode","sectionCode");
		DAOUtil.createProjection(criteria, projections, proList);
		return criteria.list();
	}



	@SuppressWarnings("unchecked")
	@Override
	public List<ProgramBatchStudent> getEligibleStudentPromotionList(Boolean passout) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("section","section",JoinType.LEFT_OUTER_JOIN);
		// These joins default to inner joins, so a row lacking any of these associations is never
		// returned, whichever branch runs.
		criteria.createAlias("programBatchPeriodConfiguration","period");
		criteria.createAlias("programBatchSeatConfiguration","programBatchSeatConfiguration");
		criteria.createAlias("period.batch","batch");
		criteria.createAlias("batch.batchOfSucceedingProgram","batchOfSucceedingProgram");
		criteria.createAlias("batchOfSucceedingProgram.progBatchPeriodConfigs","progBatchPeriodConfigs");
		criteria.createAlias("admission","admission");
		criteria.createAlias("admission.student","student");
		criteria.createAlias("succeedingProgram", "succeedingProgram");
		
		criteria.add(Restrictions.eq("isCurrentPeriod", Boolean.TRUE));
		criteria.add(Restrictions.eq("isCurrentSection", Boolean.TRUE));
		criteria.add(Restrictions.isNull("exitDate"));
		// passout is unboxed and must not be null. A passout row needs a succeeding batch, seat
		// configuration and program. It is matched to the first period of the succeeding batch.
		if(passout) {
			criteria.add(Restrictions.isNotNull("batch.batchOfSucceedingProgram.id"));
			criteria.add(Restrictions.isNotNull("programBatchSeatConfiguration.succeedingSeatConfig.id"));
			criteria.add(Restrictions.isNotNull("succeedingProgram.id"));
			criteria.add(Restrictions.eq("progBatchPeriodConfigs.programPeriodSeq", 1));
			// In SQL a null exam status also fails this NOT test, so only rows with a non-null
			// status other than FAIL pass.
			criteria.add(Restrictions.not(Restrictions.eq("studentProgramExamStatus", StudentProgramExamStatus.FAIL)));
		}else {
			criteria.add(Restrictions.isNull("batch.batchOfSucceedingProgram.id"));
			criteria.add(Restrictions.isNull("programBatchSeatConfiguration.succeedingSeatConfig.id"));
			criteria.add(Restrictions.isNull("succeedingProgram.id"));
			criteria.add(Restrictions.eq("progBatchPeriodConfigs.programPeriodSeq", 1));
			criteria.add(Restrictions.not(Restrictions.eq("studentProgramExamStatus", StudentProgramExamStatus.FAIL)));
		}
		criteria.add(Restrictions.isNull("admission.inactiveReasonCode"));
		criteria.add(Restrictions.eq("admission.activeStatus", Boolean.TRUE));
		// The collection join to progBatchPeriodConfigs can repeat a student row. Duplicates are
		// removed in memory after the query, by root entity identity.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}



	@Override
	public List<StudentPhotoReportModel> studentPhotoReportEnrolledStudentList(Long sectionId,Long periodId) {
    	Criteria criteria = getCriteria(ProgramBatchStudent.class);
    	criteria.createAlias("section","section", JoinType.LEFT_OUTER_JOIN);
    	criteria.createAlias("section.classTeacher","classTeacher", JoinType.LEFT_OUTER_JOIN);
    	criteria.createAlias("classTeacher.person","teacher", JoinType.LEFT_OUTER_JOIN);
    	criteria.createAlias("programBatchPeriodConfiguration","period", JoinType.LEFT_OUTER_JOIN);
    	criteria.createAlias("batch","batch", JoinType.LEFT_OUTER_JOIN);
    	criteria.createAlias("batch.program","program", JoinType.LEFT_OUTER_JOIN);
    	criteria.createAlias("batch.intakeYear","intakeYear", JoinType.LEFT_OUTER_JOIN);
    	criteria.createAlias("program.academyLocation","academyLocation", JoinType.LEFT_OUTER_JOIN);
    	// A null sectionId does not widen the search. It selects students who have no section.
    	if(sectionId!=null) {
    		criteria.add(Restrictions.eq("section.id", sectionId));
    	}else{
    		criteria.add(Restrictions.isNull("section.id"));
    	}
    	if(periodId!=null) {
    		criteria.add(Restrictions.eq("period.id", periodId));
    	}
    	criteria.add(Restrictions.eq("isCurrentSection", true));
		// Inner joins: rows without an admission, student or person are dropped.
		criteria.createAlias("admission","admission",JoinType.INNER_JOIN);
		criteria.createAlias("admission.student","student",JoinType.INNER_JOIN);
		criteria.createAlias("student.person","person",JoinType.INNER_JOIN);
		Conjunction conjuction = Restrictions.conjunction();
		conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
		conjuction.add(Restrictions.eq("admission.activeStatus",true));
		Disjunction disjunction=Restrictions.disjunction();
		disjunction.add(Restrictions.eq("student.temporaryInActive", false));
		disjunction.add(Restrictions.isNull("student.temporaryInActive"));
		conjuction.add(disjunction);
		criteria.add(conjuction);
		Map<String,String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.printName", "studentName");
		projections.put("student.code", "studentCode");
		projections.put("student.id", "studentId");
		projections.put("person.photoUrl", "studentPhotoUrl");
		projections.put("admission.id", "admissionId");
		projections.put("period.id", "periodId");
		projections.put("teacher.photoUrl", "classTeacherPhotoUrl");
		projections.put("intakeYear.value", "intakeYear");
		projections.put("classTeacher.code", "employeeCode");
		projections.put("teacher.printName", "classTeacherName");
		projections.put("program.programName", "programName");
		projections.put("section.alternateName", "sectionPrintName");
		projections.put("section.sectionCode", "sectionName");
		projections.put("academyLocation.displayName", "alDisplayName");
	    DAOUtil.transformResultListToBeanClass(criteria, projections, StudentPhotoReportModel.class);
	    return executeCriteria(criteria);	
	}



	@Override
	public List<EvaluationPlanProgramsModel> findAllEligibleProgramList(DataListCriteria dataListCriteria,Long academyLocationId,
			Long programCategoryId, Long programId, Long batchId,
			Long periodId,String name,Long evaluationPlanId) {
		// periods already attached to the evaluation plan are left out
		DetachedCriteria detachedCriteria = DetachedCriteria.forClass(EvaluationPlanPrograms.class);
		detachedCriteria.setProjection(Projections.property("period.id"));
		detachedCriteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		criteria.createAlias("programBatchPeriodConfiguration", "period",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);
		// NOT IN against the subquery. If any plan row has a null period id, the test is never
		// true and the list comes back empty.
		criteria.add(Property.forName("period.id").notIn(detachedCriteria));
		if(StringUtils.isNotBlank(name)) {
			Disjunction nameDisjunction=Restrictions.disjunction();
			// Case-insensitive substring match. A row qualifies if any one of these fields
			// contains the text. A blank or null name adds no filter.
			nameDisjunction.add(Restrictions.ilike("program.programNameToBePrint",name,MatchMode.ANYWHERE))
			.add(Restrictions.ilike("program.programCode",name,MatchMode.ANYWHERE)).add(Restrictions.ilike("batch.printName",name,MatchMode.ANYWHERE))
			.add(Restrictions.ilike("period.programPeriodName",name,MatchMode.ANYWHERE))
			.add(Restrictions.ilike("period.printName",name,MatchMode.ANYWHERE))
			.add(Restrictions.ilike("academyLocation.academyLocationName",name,MatchMode.ANYWHERE))
			.add(Restrictions.ilike("section.sectionCode",name,MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		// Without an explicit location, the list is limited to the location of the logged-in user.
		if(academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id",academyLocationId));
		}else {
			criteria.add(Restrictions.eq("academyLocation.id",academiaHelper.getLoggedInAcademyLocationId()));
		}
		if(programCategoryId != null) {
			criteria.add(Restrictions.eq("program.programCategory.id", programCategoryId));
		}
		if(programId != null) {
			criteria.add(Restrictions.eq("program.id",programId));
		}
		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if(periodId != null) {
			criteria.add(Restrictions.eq("period.id",periodId));
		}
		if(dataListCriteria!=null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		projections.put("period.programPeriodName", "periodName");
		projections.put("period.id", "periodId");
		projections.put("batch.batchName", "batchName");
		projections.put("program.programName", "programName");	
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		// Grouped by period id, so each period appears once however many students it has.
		proList.add(Projections.groupProperty("period.id"));
		// Sort keys apply in this order: location, program, batch, then period name.
		criteria.addOrder(Order.asc("academyLocation.academyLocationName"));
		criteria.addOrder(Order.asc("program.programName"));
		criteria.addOrder(Order.asc("batch.batchName"));
		criteria.addOrder(Order.asc("period.programPeriodName"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, EvaluationPlanProgramsModel.class);
		return executeCriteria(criteria);
	}	

}
