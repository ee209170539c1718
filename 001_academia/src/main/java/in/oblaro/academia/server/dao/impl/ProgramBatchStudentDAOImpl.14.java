package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.model.StudentDemographicReportModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.List;
import java.util.Map;
import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * All three reports run the same join graph from ProgramBatchStudent and take the same nineteen
 * arguments. They differ only in the demographic joined (nationality, citizenship flag or
 * religion), in how the two Boolean flags are used, and in a few projection aliases.
 */
@Repository("programBatchStudentDAO")
public class ProgramBatchStudentDAOImpl extends GenericDAOImpl<ProgramBatchStudent, Long> implements ProgramBatchStudentDAO {

	/**
	 * Nationality report. A null filter argument adds no restriction, but casteMandatory and
	 * religionMandatory are unboxed, so passing null for either throws NullPointerException.
	 */
	@Override
	public List<StudentDemographicReportModel> studentDemographicReportForNationality(Long academyLocationId,
			Long intakeYearId, Long academicTermId, Long religionId, Long studentCategoryId, Long programGroupId,
			Long programCategoryId, Long programId, Long batchId, Long periodId, Long countryId, Long stateId,
			Long cityId, Boolean casteMandatory, Boolean religionMandatory, DataListCriteria dataListCriteria, Long genderId, Long seatTypeId, Long sectionId) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.castCategory", "castCategory",JoinType.LEFT_OUTER_JOIN);
		// The isPrimary condition sits in the join's ON clause, not the WHERE clause. A student
		// with no primary address is still returned, with null address, state, city and country
		// columns. Moving it into criteria.add would drop such students.
		criteria.createAlias("person.personAddresses", "personAddresses",JoinType.LEFT_OUTER_JOIN, Restrictions.eq("isPrimary", true));
		criteria.createAlias("personAddresses.address", "address",JoinType.LEFT_OUTER_JOIN);
		// This alias is what stateId filters on and what is projected as "state". It is reached
		// through countryRegionByParentRegionId, not through a field named state.
		criteria.createAlias("address.countryRegionByParentRegionId", "countryRegion",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.city", "city",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("countryRegion.country", "country",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programCategory", "programCategory",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.nationality", "nationality",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.genderCSM", "genderCSM",JoinType.LEFT_OUTER_JOIN);

		// Only the student's current period and current section rows are read. Without these, a
		// student with history would appear once per past period or section.
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		// Restricting on the left-joined admission and student aliases also removes rows with no
		// admission or student, so these joins act as inner joins.
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		criteria.add(Restrictions.eq("student.status", true));
		// Students with no section are excluded here. The category report has no such check.
		criteria.add(Restrictions.isNotNull("section.id"));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		
		// stdDemographicReport runs before the castCategory entry is put. An entry put later under
		// the same property path replaces the earlier value in the map.
		if(casteMandatory) {
			stdDemographicReport(criteria, projections);
			
			criteria.add(Restrictions.isNotNull("castCategory.id"));
			projections.put("castCategory.id", "castCategoryId");
		}
		
		if(religionMandatory) {
			// Under religionMandatory this report requires a nationality, not a religion.
			// Nationality id and value are carried in the bean's religionId and religionName
			// properties.
			criteria.add(Restrictions.isNotNull("nationality.id"));
			projections.put("nationality.id", "religionId");
			projections.put("nationality.value", "religionName");
		}
		
		if(academyLocationId!=null) {
			criteria.add(Restrictions.eq("admission.academyLocation.id", academyLocationId));
		}
		if(intakeYearId!=null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}
		if(academicTermId!=null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if(religionId!=null) {
			// person.religion.id is read from the person's foreign key, so no religion alias is
			// needed in this report.
			criteria.add(Restrictions.eq("person.religion.id", religionId));
		}
		if(studentCategoryId!=null) {
			criteria.add(Restrictions.eq("castCategory.id", studentCategoryId));
		}
		if(programGroupId!=null) {
			criteria.add(Restrictions.eq("program.programGroup.id", programGroupId));
		}
		if(programCategoryId!=null) {
			criteria.add(Restrictions.eq("programCategory.id", programCategoryId));
		}
		if(programId!=null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if(batchId!=null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if(periodId!=null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}

		// Filtering on the left-joined address aliases drops students whose primary address has no
		// matching state, city or country.
		if(stateId!=null) {
			criteria.add(Restrictions.eq("countryRegion.id", stateId));
		}
		if(cityId!=null) {
			criteria.add(Restrictions.eq("city.id", cityId));
		}
		if(countryId!=null) {
			criteria.add(Restrictions.eq("country.id", countryId));
		}
		if(genderId!=null) {
			criteria.add(Restrictions.eq("genderCSM.id", genderId));
		}
		if(seatTypeId!=null) {
			criteria.add(Restrictions.eq("seatType.id", seatTypeId));
		}
		if(sectionId!=null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		// Together these make program, batch and period effectively required, so students without
		// a batch or period configuration never appear.
		criteria.add(Restrictions.isNotNull("id"));
		criteria.add(Restrictions.isNotNull("program.id"));
		criteria.add(Restrictions.isNotNull("batch.id"));
		criteria.add(Restrictions.isNotNull("period.id"));
		// Results are ordered by program sequence only. Rows within one program have no defined
		// order, which matters when paging.
		criteria.addOrder(Order.asc("program.programSequence"));

		projections.put("program.programSequence", "programSequence");
		projections.put("admission.code", "admissionCode");
		projections.put("student.code", "studentCode");
		projections.put("person.printName", "studentName");
		projections.put("seatType.seatName", "seatType");
		projections.put("castCategory.value", "studentCategory");
		projections.put("genderCSM.value", "genderCSM");
		projections.put("genderCSM.id", "genderId");
		projections.put("nationality.value", "religionName");
		projections.put("programCategory.categoryName", "programCategory");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("batch.printName", "batchName");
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
		// This repeats the castCategory.id entry put under casteMandatory with the same alias, so
		// the map holds it once either way.
		projections.put("castCategory.id", "castCategoryId");
		projections.put("nationality.id", "religionId");
		projections.put("section.id", "sectionId");
		
		ProjectionList proList = Projections.projectionList();
		// admission.id is the group key passed alongside the projection map. Without grouping, the
		// collection join to personAddresses could return one admission more than once.
		proList.add(Projections.groupProperty("admission.id"));
		

		// Pagination, when requested
		if(dataListCriteria != null) {
			// With a null dataListCriteria every matching row is returned in one list.
			DAOUtil.populatePaginationCriteria(dataListCriteria,criteria);
		}
		
		// The projection map must be complete before this call. Entries put after it are not part
		// of the query.
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentDemographicReportModel.class);
		return executeCriteria(criteria);
	}


	/**
	 * Citizenship report. It has the same filters and joins as the nationality report but no
	 * nationality join. religionMandatory is accepted but never read, while casteMandatory is
	 * still unboxed and must not be null.
	 */
	@Override
	public List<StudentDemographicReportModel> studentDemographicReportForCitizenship(Long academyLocationId,
			Long intakeYearId, Long academicTermId, Long religionId, Long studentCategoryId, Long programGroupId,
			Long programCategoryId, Long programId, Long batchId, Long periodId, Long countryId, Long stateId,
			Long cityId, Boolean casteMandatory, Boolean religionMandatory, DataListCriteria dataListCriteria, Long genderId, Long seatTypeId, Long sectionId) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.castCategory", "castCategory",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personAddresses", "personAddresses",JoinType.LEFT_OUTER_JOIN, Restrictions.eq("isPrimary", true));
		criteria.createAlias("personAddresses.address", "address",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.countryRegionByParentRegionId", "countryRegion",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.city", "city",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("countryRegion.country", "country",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programCategory", "programCategory",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.genderCSM", "genderCSM",JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		criteria.add(Restrictions.eq("student.status", true));
		criteria.add(Restrictions.isNotNull("section.id"));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		
		// As in the nationality report, castCategory becomes required only when casteMandatory is
		// true. The studentCategoryId filter below has the same effect for one category.
		if(casteMandatory) {
			stdDemographicReport(criteria, projections);
			
			criteria.add(Restrictions.isNotNull("castCategory.id"));
			projections.put("castCategory.id", "castCategoryId");
		}
		
		if(academyLocationId!=null) {
			criteria.add(Restrictions.eq("admission.academyLocation.id", academyLocationId));
		}
		if(intakeYearId!=null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}
		if(academicTermId!=null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if(religionId!=null) {
			criteria.add(Restrictions.eq("person.religion.id", religionId));
		}
		if(studentCategoryId!=null) {
			criteria.add(Restrictions.eq("castCategory.id", studentCategoryId));
		}
		if(programGroupId!=null) {
			criteria.add(Restrictions.eq("program.programGroup.id", programGroupId));
		}
		if(programCategoryId!=null) {
			criteria.add(Restrictions.eq("programCategory.id", programCategoryId));
		}
		if(programId!=null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if(batchId!=null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if(periodId!=null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}

		if(stateId!=null) {
			criteria.add(Restrictions.eq("countryRegion.id", stateId));
		}
		if(cityId!=null) {
			criteria.add(Restrictions.eq("city.id", cityId));
		}
		if(countryId!=null) {
			criteria.add(Restrictions.eq("country.id", countryId));
		}
		if(genderId!=null) {
			criteria.add(Restrictions.eq("genderCSM.id", genderId));
		}
		
		if(seatTypeId!=null) {
			criteria.add(Restrictions.eq("seatType.id", seatTypeId));
		}
		
		if(sectionId!=null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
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
		// The person's citizenship flag is delivered in the bean's isReligionName property.
		projections.put("person.isLearnerSACitizen", "isReligionName");
		projections.put("programCategory.categoryName", "programCategory");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("batch.printName", "batchName");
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
		// The person's own id is delivered in the bean's religionId property.
		projections.put("person.id", "religionId");
		projections.put("section.id", "sectionId");
		
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("admission.id"));
		

		// Pagination, when requested
		if(dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria,criteria);
		}
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentDemographicReportModel.class);
		return executeCriteria(criteria);
	}


	/**
	 * Category report. It joins religion instead of nationality, and casteMandatory only adds a
	 * non-null restriction here, with no call to stdDemographicReport. Both Boolean flags are
	 * unboxed and must not be null.
	 */
	@Override
	public List<StudentDemographicReportModel> studentDemographicReportForCategory(Long academyLocationId,
			Long intakeYearId, Long academicTermId, Long religionId, Long studentCategoryId, Long programGroupId,
			Long programCategoryId, Long programId, Long batchId, Long periodId, Long countryId, Long stateId,
			Long cityId, Boolean casteMandatory, Boolean religionMandatory, DataListCriteria dataListCriteria, Long genderId, Long seatTypeId, Long sectionId) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.castCategory", "castCategory",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personAddresses", "personAddresses",JoinType.LEFT_OUTER_JOIN, Restrictions.eq("isPrimary", true));
		criteria.createAlias("personAddresses.address", "address",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.countryRegionByParentRegionId", "countryRegion",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.city", "city",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("countryRegion.country", "country",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programCategory", "programCategory",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.religion", "religion",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.genderCSM", "genderCSM",JoinType.LEFT_OUTER_JOIN);

		// Unlike the other two reports there is no section.id non-null check. Students without a
		// section are kept unless sectionId is given.
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		criteria.add(Restrictions.eq("student.status", true));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		
		if(casteMandatory) {
			criteria.add(Restrictions.isNotNull("castCategory.id"));
		}
		
		if(religionMandatory) {
			criteria.add(Restrictions.isNotNull("religion.id"));
			
			// religionId is projected only when religionMandatory is true, so otherwise the bean's
			// religionId stays unset. religionName is projected in both cases because it is put
			// again below.
			projections.put("religion.id", "religionId");
			projections.put("religion.value", "religionName");
		}
		
		if(academyLocationId!=null) {
			criteria.add(Restrictions.eq("admission.academyLocation.id", academyLocationId));
		}
		if(intakeYearId!=null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}
		if(academicTermId!=null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		// This filters on the person's foreign key rather than the religion alias. It gives the
		// same result as religion.id because both refer to the same association.
		if(religionId!=null) {
			criteria.add(Restrictions.eq("person.religion.id", religionId));
		}
		if(studentCategoryId!=null) {
			criteria.add(Restrictions.eq("castCategory.id", studentCategoryId));
		}
		if(programGroupId!=null) {
			criteria.add(Restrictions.eq("program.programGroup.id", programGroupId));
		}
		if(programCategoryId!=null) {
			criteria.add(Restrictions.eq("programCategory.id", programCategoryId));
		}
		if(programId!=null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if(batchId!=null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if(periodId!=null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}

		if(stateId!=null) {
			criteria.add(Restrictions.eq("countryRegion.id", stateId));
		}
		if(cityId!=null) {
			criteria.add(Restrictions.eq("city.id", cityId));
		}
		if(countryId!=null) {
			criteria.add(Restrictions.eq("country.id", countryId));
		}
		if(genderId!=null) {
			criteria.add(Restrictions.eq("genderCSM.id", genderId));
		}
		if(seatTypeId!=null) {
			criteria.add(Restrictions.eq("seatType.id", seatTypeId));
		}
		if(sectionId!=null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		criteria.add(Restrictions.isNotNull("id"));
		criteria.add(Restrictions.isNotNull("program.id"));
		criteria.add(Restrictions.isNotNull("batch.id"));
		criteria.add(Restrictions.isNotNull("period.id"));
		criteria.addOrder(Order.asc("program.programSequence"));

		projections.put("admission.code", "admissionCode");
		projections.put("student.code", "studentCode");
		projections.put("person.printName", "studentName");
		projections.put("seatType.seatName", "seatType");
		projections.put("castCategory.value", "studentCategory");
		// This puts the same path and alias as the religionMandatory branch, so the map keeps a
		// single entry.
		projections.put("religion.value", "religionName");
		projections.put("programCategory.categoryName", "programCategory");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("batch.printName", "batchName");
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
		projections.put("batch.id", "batchId");
		projections.put("program.id", "programId");
		projections.put("period.id", "periodId");
		projections.put("genderCSM.value", "genderCSM");
		projections.put("genderCSM.id", "genderId");
		projections.put("section.id", "sectionId");
		
		projections.put("programCategory.id", "programCategoryId");
		projections.put("castCategory.id", "castCategoryId");
		projections.put("academyLocation.academyLocationName", "academyLocation");
		// Unlike the other two reports, programSequence is put last here. The map is keyed by
		// path, so only the key set matters to the query, not the order of the calls.
		projections.put("program.programSequence", "programSequence");
		
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("admission.id"));
		

		// Pagination, when requested
		if(dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria,criteria);
		}
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentDemographicReportModel.class);
		return executeCriteria(criteria);
	}
}
