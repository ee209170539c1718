package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.SectionRosterReportModel;
import in.oblaro.academia.server.model.StudentDemographicReportModel;
import in.oblaro.academia.server.model.StudentSDModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.hibernate.Criteria;
import org.hibernate.criterion.Conjunction;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("programBatchStudentDAO")
public class ProgramBatchStudentDAOImpl extends GenericDAOImpl<ProgramBatchStudent, Long>
		implements ProgramBatchStudentDAO {

	@Autowired
	private AcademiaHelper academiaHelper;

	
	@Override
	public List<SectionRosterReportModel> findAllForSectionRosterReport(List<Long> academyLocationIdList,
			List<Long> programIdList, List<Long> programGroupIdList, Long batchId, Long periodId, Long sectionId,
			Long facultyId, Long inTakeYearId, List<Long> studentId) {
		Criteria criteria = getCriteria();
		// Left joins keep rows whose optional associations are missing. Any filter below on an
		// aliased id still removes those rows when it is set.
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section.classTeacher", "classTeacher", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("classTeacher.person", "classTeacherName", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);

		// A null or empty list applies no filter. The same holds for the other id lists below.
		if(studentId!=null && !studentId.isEmpty()) {
			criteria.add(Restrictions.in("student.id", studentId));
		}
		
		if (programIdList != null && !programIdList.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programIdList));
		}

		if (programGroupIdList != null && !programGroupIdList.isEmpty()) {
			criteria.add(Restrictions.in("programGroup.id", programGroupIdList));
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

		if (facultyId != null) {
			criteria.add(Restrictions.eq("classTeacher.id", facultyId));
		}
		
		if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIdList));
		}
		
		
		if (inTakeYearId != null) {
			criteria.add(Restrictions.eq("intakeYear.id", inTakeYearId));
		}

		// The roster lists only rows that have a section, an active admission and no exit date.
		criteria.add(Restrictions.isNotNull("section"));
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		criteria.add(Restrictions.isNull("exitDate"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		projections.put("id", "id");
		projections.put("admission.id", "admissionId");
		projections.put("admission.code", "admissionCode");
		projections.put("student.code", "studentCode");
		projections.put("student.id", "studentId");
		projections.put("student.printName", "studentName");
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("academyLocation.path", "academyLocationPath");
		projections.put("program.programName", "programName");
		projections.put("program.id", "programId");
		projections.put("program.programSequence", "programSequence");
		projections.put("batch.printName", "batchName");
		projections.put("batch.id", "batchId");
		projections.put("period.programPeriodName", "periodName");
		projections.put("period.id", "periodId");
		projections.put("section.id", "sectionId");
		projections.put("section.sectionCode", "sectionName");
		projections.put("genderCSM.value", "gender");
		projections.put("person.birthDate", "birthDate");
		projections.put("student.firstName", "firstName");
		projections.put("student.middleName", "middleName");
		projections.put("student.lastName", "lastName");
		projections.put("programGroup.groupName", "programGroup");
		projections.put("classTeacherName.printName", "facultyName");


		criteria.addOrder(Order.asc("academyLocationName"));
		criteria.addOrder(Order.asc("program.programSequence"));
		criteria.addOrder(Order.asc("section.id"));
		criteria.addOrder(Order.asc("student.lastName"));
		criteria.addOrder(Order.asc("student.firstName"));

		criteria.setProjection(Projections.groupProperty("academyLocation.id"));
		criteria.setProjection(Projections.groupProperty("program.id"));
		criteria.setProjection(Projections.groupProperty("section.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, SectionRosterReportModel.class);
		return executeCriteria(criteria);
	}


	@Override
	public List<StudentSDModel> getStudentParentDetail(Long sectionId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission","admission",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student","student",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person","person",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personRelationships","personRelationship",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationship.relatedPerson","relatedPerson",JoinType.LEFT_OUTER_JOIN);	

		// This equality sits in the WHERE clause of a left join. A student with no relationship
		// rows has a null isDeleted here and is dropped.
		criteria.add(Restrictions.eq("personRelationship.isDeleted", false));	
		// Only rows in the current section with no exit date are read, so past section members are
		// not listed.
		criteria.add(Restrictions.eq("section.id",sectionId));	
		criteria.add(Restrictions.isNull("exitDate"));	
		criteria.add(Restrictions.eq("isCurrentSection", true));	

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.id","studentId");
		projections.put("relatedPerson.printName", "Name");
		projections.put("relatedPerson.salutation", "salutation");
		projections.put("personRelationship.relationship", "relationship");

		// Students are kept only with no inactive reason and an active admission, and they must
		// also pass the temporary-inactive check below.
		Conjunction conjuction = Restrictions.conjunction();
		conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
		conjuction.add(Restrictions.eq("admission.activeStatus", true));

		// A null temporaryInActive counts the same as false. Only an explicit true excludes the
		// student.
		Disjunction disjunction = Restrictions.disjunction();
		disjunction.add(Restrictions.eq("student.temporaryInActive", false));
		disjunction.add(Restrictions.isNull("student.temporaryInActive"));

		conjuction.add(disjunction);
		criteria.add(conjuction);

		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentSDModel.class);
		return executeCriteria(criteria);
	}


	@Override
	public ProgramBatchStudent getLatestRecord(Long admissionId) {
		Criteria criteria=getCriteria();
		criteria.add(Restrictions.eq("admission.id", admissionId));
		criteria.addOrder(Order.desc("id"));
		criteria.setMaxResults(1);
		// The highest id counts as the latest record. If the admission has no rows, get(0) throws
		// IndexOutOfBoundsException.
		return (ProgramBatchStudent) criteria.list().get(0);
	}


	@Override
	public List<StudentDemographicReportModel> studentDemographicReportForReligion(Long academyLocationId,
			Long intakeYearId, Long academicTermId, Long religionId, Long studentCategoryId, Long programGroupId,
			Long programCategoryId, Long programId, Long batchId, Long periodId, Long countryId, Long stateId,
			Long cityId, Boolean religionMandatory, Boolean casteMandatory, DataListCriteria dataListCriteria,
			Long genderId, Long seatTypeId, Long sectionId) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);

		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.castCategory", "castCategory", JoinType.LEFT_OUTER_JOIN);
		// The join condition admits only primary addresses. Non-primary addresses add no rows and
		// cannot satisfy the state, city or country filters below. Persons with no primary address
		// are still kept unless one of those filters is set.
		criteria.createAlias("person.personAddresses", "personAddresses", JoinType.LEFT_OUTER_JOIN,
				Restrictions.eq("isPrimary", true));
		criteria.createAlias("personAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.countryRegionByParentRegionId", "countryRegion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("countryRegion.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.religion", "religion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);

		// Only the current period and current section rows count, so each admission contributes
		// its present placement.
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		criteria.add(Restrictions.eq("student.status", true));
		criteria.add(Restrictions.isNotNull("section.id"));
		// This applies whatever religionMandatory says, so students without a religion are left
		// out of every run.
		criteria.add(Restrictions.isNotNull("religion.id"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		// casteMandatory and religionMandatory are unboxed here, so a null for either throws
		// NullPointerException.
		if (casteMandatory) {
			stdDemographicReport(criteria, projections);
			criteria.add(Restrictions.isNotNull("castCategory.id"));
			projections.put("castCategory.id", "castCategoryId");
		}

		if (religionMandatory) {
			stdDemographicReport(criteria, projections);
			criteria.add(Restrictions.isNotNull("religion.id"));
			projections.put("religion.id", "religionId");
			projections.put("religion.value", "religionName");
		}

		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("admission.academyLocation.id", academyLocationId));
		}

		if (intakeYearId != null) {			
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}

		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}

		if (religionId != null) {
			criteria.add(Restrictions.eq("person.religion.id", religionId));
		}

		if (studentCategoryId != null) {
			criteria.add(Restrictions.eq("castCategory.id", studentCategoryId));
		}

		if (programGroupId != null) {
			criteria.add(Restrictions.eq("program.programGroup.id", programGroupId));
		}

		if (programCategoryId != null) {
			criteria.add(Restrictions.eq("programCategory.id", programCategoryId));
		}

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}

		if (stateId != null) {
			criteria.add(Restrictions.eq("countryRegion.id", stateId));
		}

		if (cityId != null) {
			criteria.add(Restrictions.eq("city.id", cityId));
		}

		if (countryId != null) {
			criteria.add(Restrictions.eq("country.id", countryId));
		}

		if (genderId != null) {
			criteria.add(Restrictions.eq("genderCSM.id", genderId));
		}

		if (seatTypeId != null) {
			criteria.add(Restrictions.eq("seatType.id", seatTypeId));
		}

		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}

		// These checks exclude rows whose program, batch or period left join found nothing, even
		// though those joins are outer.
		criteria.add(Restrictions.isNotNull("id"));
		criteria.add(Restrictions.isNotNull("program.id"));
		criteria.add(Restrictions.isNotNull("batch.id"));
		criteria.add(Restrictions.isNotNull("period.id"));

		criteria.addOrder(Order.asc("program.programSequence"));

		projections.put("program.programSequence", "programSequence");
		projections.put("admission.code", "admissionCode");
		projections.put("student.code", "studentCode");
		projections.put("person.printName", "studentName");
		projections.put("seatType.seatName", "seatType");
		projections.put("castCategory.value", "studentCategory");
		projections.put("genderCSM.value", "genderCSM");
		projections.put("genderCSM.id", "genderId");
		projections.put("religion.value", "religionName");
		projections.put("programCategory.categoryName", "programCategory");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("batch.printName", "batchName");
		projections.put("period.programPeriodName","periodName");
		projections.put("intakeYear.value", "intakeYear");
		projections.put("intakeYear.id", "intakeYearId");
		projections.put("academicTerm.value", "academicTerm");
		projections.put("countryRegion.countryRegionName","state");
		projections.put("city.cityName","city");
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
		projections.put("religion.id", "religionId");
		projections.put("section.id", "sectionId");

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("admission.id"));

		// Pagination is applied only when criteria are passed. With null, every matching row is
		// returned.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentDemographicReportModel.class);
		return executeCriteria(criteria);
	}


	@Override
	public List<NameValueModel> findActiveStudentsInFacultyPrograms(String name, List<Long> academyLocationIds,
			Long academicTermId, List<Long> programGroupIds, Long programId, Long batchId, Long periodId, Long sectionId,
			Long facultyId,Boolean whetherShowWithAdmissionCode) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		// Inner joins drop rows that lack a batch, program, admission, student, person, section or
		// period, unlike the left joins in the report queries.
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student.person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("section", "section", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);

		// A null or empty name applies no text filter. Otherwise each field is matched
		// case-insensitively as a substring, e.g. "ann" matches "Joanna".
		if (name != null && !name.equalsIgnoreCase("")) {
			// Admission codes are searched only in this mode.
			if(whetherShowWithAdmissionCode != null && whetherShowWithAdmissionCode) {				
				Disjunction nameDisjunction = Restrictions.disjunction();
				nameDisjunction
				.add(Restrictions.ilike("student.firstName", name, MatchMode.ANYWHERE))
				.add(Restrictions.ilike("student.middleName", name, MatchMode.ANYWHERE))
				.add(Restrictions.ilike("student.lastName", name, MatchMode.ANYWHERE))
				.add(Restrictions.ilike("student.printName", name, MatchMode.ANYWHERE))
				.add(Restrictions.ilike("student.code", name, MatchMode.ANYWHERE))
				.add(Restrictions.ilike("person.externalSysRefOne", name, MatchMode.ANYWHERE))
				.add(Restrictions.ilike("admission.code", name, MatchMode.ANYWHERE));

				criteria.add(nameDisjunction);				
			}else {
				Disjunction nameDisjunction = Restrictions.disjunction();
				nameDisjunction
				.add(Restrictions.ilike("student.firstName", name, MatchMode.ANYWHERE))
				.add(Restrictions.ilike("student.middleName", name, MatchMode.ANYWHERE))
				.add(Restrictions.ilike("student.lastName", name, MatchMode.ANYWHERE))
				.add(Restrictions.ilike("student.printName", name, MatchMode.ANYWHERE))
				.add(Restrictions.ilike("person.externalSysRefOne", name, MatchMode.ANYWHERE))
				.add(Restrictions.ilike("student.code", name, MatchMode.ANYWHERE));

				criteria.add(nameDisjunction);
			}
		}

		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			// An empty program list means none of the given locations reach any accessible
			// program, so an empty result is returned without running the query.
			List<Long> programIds = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationIds);
			if (programIds == null || programIds.isEmpty()) {
				return new ArrayList<>();
			}

			criteria.add(Restrictions.in("program.id", programIds));
		}

		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}

		if (programGroupIds != null && !programGroupIds.isEmpty()) {
			criteria.add(Restrictions.in("program.programGroup.id", programGroupIds));
		}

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

		if (facultyId != null) {
			// The class-teacher alias is created only when filtering by faculty. Its inner join
			// would otherwise drop sections that have no class teacher.
			criteria.createAlias("section.classTeacher", "classTeacher", JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("classTeacher.id", facultyId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("student.id", "id");
		projections.put("student.printName", "value");
		projections.put("student.code", "code");
		projections.put("student.status", "activeStatus");
		projections.put("admission.code", "secondValue");
		projections.put("admission.id", "secondId");

		ProjectionList proList = Projections.projectionList();

		// When admission codes are shown, only active admissions qualify and admission.id is the
		// grouping, so a student can appear once per admission. Otherwise student.id is the
		// grouping, so each student appears once.
		if(whetherShowWithAdmissionCode != null && whetherShowWithAdmissionCode) {
			criteria.add(Restrictions.eq("admission.activeStatus", Boolean.TRUE));
			proList.add(Projections.groupProperty("admission.id"));
		}else {
			proList.add(Projections.groupProperty("student.id"));
		}	
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}
	
}
