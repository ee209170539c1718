package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSExistingStudentFSBData;
import in.oblaro.academia.common.wsentity.WSNSFASPersonInfo;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSParentPaymentSettingsModel;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentDocument;
import in.oblaro.academia.server.model.ProgramBatchSeatConfigurationModel;
import in.oblaro.academia.server.model.StudentApplyHoldLoaderModel;
import in.oblaro.academia.server.model.StudentFeeRegistrationReportModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

/**
 * Query methods that build Hibernate criteria for students, admissions and related records,
 * and map the results to model or transfer objects.
 */
@Repository("studentDAO")
@Transactional
public class StudentDAOImpl extends GenericIDGenDAOImpl<Student, Long> implements StudentDAO {

	@Override
	public List<WSNameValue> getLocationByAcademyLocationId(Long academyLocationId){
		List<WSNameValue> dataList = new ArrayList<>();
		Criteria criteria = this.getCriteria(AcademyLocation.class);
		// The default inner join drops academy locations that have no location.
		criteria.createAlias("location", "location");
		// A null id skips the filter and returns the location of every academy location.
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("id", academyLocationId));
		}
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.property("location.locationName"));
		proList.add(Projections.property("location.id"));
		criteria.setProjection(proList);
		List<Object[]> resultList = criteria.list();
		WSNameValue wsNameValue = null;
		for(Object[] resultRow : resultList) {
			wsNameValue = new WSNameValue();
			// The row indexes follow the projection order: 0 is the location name and 1 is its id.
			wsNameValue.setId((Long)resultRow[1]);
			wsNameValue.setValue(resultRow[0].toString());
			dataList.add(wsNameValue);
		}
		return dataList;
	}

	/**
	 * A null or empty id list skips that filter. periodIds takes no part in the query.
	 */
	@Override
	public List<StudentApplyHoldLoaderModel> fetchTheListofPersonsForImportUtiltyForApplyHold1(List<Long> programIds, List<Long> batchIds, List<Long> periodIds, List<Long> seatTypeIds) {
		Criteria criteria = this.getCriteria(Student.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		// Admissions are left-joined, but the inner joins and restrictions that follow require an
		// active admission with a current program batch row. Students without one therefore never
		// appear.
		criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchStudents.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchSeatConfiguration", "progBatchSeatConfig", JoinType.INNER_JOIN);
		criteria.createAlias("progBatchSeatConfig.seatType", "seatType",JoinType.INNER_JOIN);

		if(programIds!=null && !programIds.isEmpty()){
			criteria.add(Restrictions.in("program.id", programIds));
		}
		if(batchIds!=null && !batchIds.isEmpty()){
			criteria.add(Restrictions.in("batch.id", batchIds));
		}
		if(seatTypeIds!=null && !seatTypeIds.isEmpty()){
			criteria.add(Restrictions.in("seatType.id", seatTypeIds));
		}
		// A student is listed only while current in period and section, with an active admission,
		// active status, no inactive reason, no exit date and not deleted. Each matching program
		// batch row yields one result row.
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		criteria.add(Restrictions.eq("admissions.activeStatus", true));
		criteria.add(Restrictions.eq("status", true));
		criteria.add(Restrictions.isNull("inactiveReasonCode"));
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "studentId");
		projections.put("code", "studentCode");
		projections.put("person.printName", "studentName");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("seatType.seatName", "seatTypeName");
		projections.put("program.programCode", "programCode");

		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, StudentApplyHoldLoaderModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<StudentApplyHoldLoaderModel> fetchTheStudentsForStudentUpdateByImportUtilityForApplyHold1(Long academyLocationId){
		Criteria criteria = this.getCriteria(Student.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchStudents.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		// The sub-criteria returned here are not kept. The calls serve only to join and to name
		// the alias used in the projections below.
		criteria.createCriteria("programBatchStudents.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
		criteria.createCriteria("programBatchSeatConfiguration.seatType", "seatType",JoinType.INNER_JOIN);
		criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("admissions.activeStatus", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		criteria.add(Restrictions.eq("status", true));
		criteria.add(Restrictions.isNull("inactiveReasonCode"));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		// This location filter is added unconditionally, unlike the optional filters in the other
		// finders, so callers must pass the location id.
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "studentId");
		projections.put("code", "studentCode");
		projections.put("person.printName", "studentName");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("seatType.seatName", "seatTypeName");
		projections.put("program.programCode", "programCode");

		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, StudentApplyHoldLoaderModel.class);
		return executeCriteria(criteria);
	}
	
	@Override
	public List<WSExistingStudentFSBData> findExistingStudentFSB(String nationalId, String studentCode,String emailAddress){
		// The root is Admission, so a student with several admissions yields one row per
		// admission.
		Criteria criteria = this.getCriteria(Admission.class);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
		// Lookup tables are left-joined so that a missing salutation, nationality or similar value
		// gives a null id instead of dropping the student.
		criteria.createAlias("person.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.nationality", "nationality", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.religion", "religion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.castCategory", "castCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.homeLanguage", "homeLanguage", JoinType.LEFT_OUTER_JOIN);			
			
		// Each null argument drops its filter. With all three null, every admission with a student
		// and person is returned.
		if(nationalId != null) {
			criteria.add(Restrictions.eq("person.nationalID", nationalId));
		}
		if(studentCode!=null) {
			criteria.add(Restrictions.eq("student.code", studentCode));
		}
		if(emailAddress!=null) {
			criteria.add(Restrictions.eq("person.emailId", emailAddress));
		}	
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.id", "studentId");
		projections.put("person.id", "studentPersonId");
		projections.put("student.code", "studentCode");
		projections.put("salutation.id", "salutationId");
		projections.put("person.firstName", "firstName");
		projections.put("person.middleName", "middleName");
		projections.put("person.lastName", "lastName");
		projections.put("person.mobileCountryCode", "mobileCountryCode");
		projections.put("person.mobileNumber", "mobileNumber");
		projections.put("person.alternateMobileCountryCode", "alternateMobileCountryCode");
		projections.put("person.alternateMobileNo", "alternateMobileNo");
		projections.put("person.isPermanentResident", "isPermanentResident");
		projections.put("person.isAsylumSeeker", "isAsylumSeeker");
		projections.put("person.isLearnerSACitizen", "isLearnerSACitizen");
		projections.put("person.nationalID", "nationalID");
		projections.put("person.emailId", "emailAddress");
		projections.put("castCategory.id", "casteCategoryId");
		projections.put("religion.id", "religionId");
		projections.put("nationality.id", "nationalityId");
		projections.put("person.birthDate", "birthDate");
		projections.put("genderCSM.id", "genderId");
		projections.put("homeLanguage.id", "homeLanguageId");
		projections.put("person.isBursaryRequirements", "isBursaryRequirements");
		projections.put("person.isAdult", "isAdult");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSExistingStudentFSBData.class);
		return executeCriteria(criteria);
		
	}
	@Override
	public List<WSNSFASPersonInfo> getNSFASStudentNationalIds(){
	
		   Criteria criteria = getCriteria();
		   criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		   // Inner joins drop persons with no ID type or nationality. The two codes below are
		   // matched exactly.
		   criteria.createAlias("person.IDType", "idtype", JoinType.INNER_JOIN);
		   criteria.createAlias("person.nationality", "nationality", JoinType.INNER_JOIN);
		   criteria.add(Restrictions.eq("idtype.idTypeCode", "NATIONAL_ID"));
		   criteria.add(Restrictions.eq("nationality.code", "SA"));
		   criteria.add(Restrictions.isNotNull("person.nationalID"));  
		   ProjectionList projectionList = Projections.projectionList();
		   projectionList.add(Projections.property("person.id"), "id");
	       projectionList.add(Projections.property("person.nationalID"), "nationalId");
		   criteria.setProjection(projectionList);
		   // aliasToBean fills WSNSFASPersonInfo through setters named after the aliases "id" and
		   // "nationalId", so renaming an alias requires renaming the property.
		   criteria.setResultTransformer(Transformers.aliasToBean(WSNSFASPersonInfo.class));
		    return executeCriteria(criteria);
	}

	@Override
	public List<ProgramBatchSeatConfigurationModel> findProgramBatchSeatByStudentDocumentId(Long studentDocumentId, Long studentId){
		Criteria criteria = this.getCriteria(StudentDocument.class);
		criteria.createAlias("admissionStudentDocuments", "admissionStudentDocuments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionStudentDocuments.admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", studentDocumentId));
		// The student filter requires a linked admission, so the left joins never return an
		// unlinked document. The result is empty unless the document belongs to an admission of
		// this student.
		criteria.add(Restrictions.eq("admission.student.id", studentId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("programBatchSeatConfiguration.id", "programBatchSeatConfigId");
		projections.put("program.id", "programId");
		projections.put("seatType.id", "seatTypeId");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		projections.put("program.programName", "programName");
		projections.put("seatType.seatCode", "seatCode");

		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, projectionList);
		List<Map> lists = executeCriteria(criteria);
        return setProgramBatchSeatConfigNameForDDL(lists);
	}

	@Override
	public List<Long> findAdmissionDetailsByStudentId(Long stdId) {
		  Criteria criteria = this.getCriteria(Admission.class);		  
		  // stdId must not be null, because converting it to a string unboxes it. A converted
		  // number is never blank, so both isNotBlank blocks below always run.
		  String studentId = Long.toString(stdId);
		  List<Long> result = new ArrayList<>();
		  criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		  if (StringUtils.isNotBlank(studentId)) {
		    criteria.add(Restrictions.eq("student.id", stdId));
		  } 
		  if (StringUtils.isNotBlank(studentId)) {
		    ProjectionList proList = Projections.projectionList();
		    // Grouping on the admission id returns each id once.
		    proList.add(Projections.groupProperty("id"));
		    criteria.setProjection(proList);
		    result = criteria.list();		    
		  } 
		  return result;
		}

	@Override
	public List<Student> findStudentDetailsByProgramAndBatchId(StudentFeeRegistrationReportModel studentFeeRegistrationReportModel, List<Long> precedingProgramId, List<Long> precedingBatchId) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.registrationType", "registrationType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);

		// The report model must supply academy location ids, because this filter is always added.
		criteria.add(Restrictions.in("academyLocation.id",studentFeeRegistrationReportModel.getAcademyLocationIds()));
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
		criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));

		// The model's program id and batch id only switch a filter on. The ids actually matched
		// come from the precedingProgramId and precedingBatchId lists.
		if (studentFeeRegistrationReportModel.getProgramId() != null) {
			criteria.add(Restrictions.in("program.id",precedingProgramId));
		}
	  	if (studentFeeRegistrationReportModel.getBatchId() != null) {
			criteria.add(Restrictions.in("batch.id",precedingBatchId));
		}
	  	// No distinct transformer is set, so a student can come back once for each joined
	  	// admission or program batch row that matches.
	  	return executeCriteria(criteria);
	}

	@Override
	public  List<WSParentPaymentSettingsModel> getStudentsByProgramAndBatchs(List<Long> academyLocationIds, List<Long> intakeYearIds, List<Long> programIds,
			List<Long> batchIds, Long studentId) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.registrationType", "registrationType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);

		// The academy location filter always applies, so academyLocationIds is required.
		criteria.add(Restrictions.in("academyLocation.id",academyLocationIds));
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
		criteria.add(Restrictions.eq("admissions.activeStatus", Boolean.TRUE));
		criteria.add(Restrictions.eq("status", Boolean.TRUE));
		if (studentId != null) {
			criteria.add(Restrictions.eq("id",studentId));
		}
		// programIds, batchIds and intakeYearIds must not be null, because isEmpty is called on
		// each. An empty list skips that filter.
		if(!programIds.isEmpty()) {
			criteria.add(Restrictions.in("program.id",programIds));
		}
		if(!batchIds.isEmpty()) {
			criteria.add(Restrictions.in("batch.id",batchIds));
		}
		if(!intakeYearIds.isEmpty()) {
			criteria.add(Restrictions.in("intakeYear.id",intakeYearIds));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "studentId");
		projections.put("code", "studentIds");
		projections.put("printName", "studentName");
		projections.put("program.programName", "programName");
		projections.put("batch.printName", "batchName");
		projections.put("section.sectionCode", "sectionCode");
		projections.put("academyLocation.displayName", "academyLocationName");
		projections.put("admissions.id", "aId");

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSParentPaymentSettingsModel.class);

		return executeCriteria(criteria);
	}

	@Override
	public List<Map> findStudentDetailsByNameCodeAndAlIds(String studentNameOrCode, List<Long> academyLocationId) {
		Criteria criteria = this.getCriteria();
		criteria.createCriteria("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("programBatchStudents.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions.program", "program", JoinType.LEFT_OUTER_JOIN);
		// The location here comes from the admission's program, not from
		// admissions.academyLocation as in the other finders, so the ids are compared against the
		// program's location.
		criteria.createCriteria("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// Joining addresses gives one row per person address, so a student with several addresses
		// appears several times, in print-name order.
		criteria.createCriteria("person.personAddresses", "personAddresses", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("personAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("person.advisorId", "advisorId", JoinType.LEFT_OUTER_JOIN);
		if(null!=studentNameOrCode) { 
			if(studentNameOrCode.contains("%")) {
				// The cap of 1000 applies only when the search term itself contains "%". It counts
				// joined rows, not students, and it is not applied when the term is null.
				criteria.setMaxResults(1000);
			}
			// The term is wrapped in "%" on both sides, so either condition is a case-insensitive
			// substring match on the code or the print name. A "%" inside the term also acts as a
			// wildcard. The one-element conjunction and disjunction reduce to a plain OR of the
			// two.
			criteria.add(Restrictions.or(
					Restrictions.conjunction().add(Restrictions.ilike("code", "%" + studentNameOrCode + "%")),
					Restrictions.disjunction().add(Restrictions.ilike("person.printName", "%" + studentNameOrCode + "%"))));
		}
		if (academyLocationId != null && !academyLocationId.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id",academyLocationId));
		}
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
		criteria.addOrder(Order.asc("person.printName"));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("code", "studentCode");
		projections.put("person.printName", "studentName");
		projections.put("person.firstName", "firstName");
		projections.put("person.middleName", "middleName");
		projections.put("person.lastName", "lastName");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("address.addressText", "addressText");
		projections.put("address.primaryeEmailId", "primaryeEmailId");
		projections.put("address.alternateEmailId", "alternateEmailId");
		projections.put("address.cellNo", "cellNo");
		projections.put("person.id","personId");
		projections.put("admissions.id", "admissionID");
		projections.put("programBatchSeatConfiguration.id", "progBatchSeatConfigId");
		projections.put("advisorId.printName", "advisorName");
		projections.put("status","status");
		
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, projectionList);
		return executeCriteria(criteria);
	}

}
