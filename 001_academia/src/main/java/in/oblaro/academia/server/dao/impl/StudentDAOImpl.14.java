package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.enumeration.ServiceRequestStage;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentEnrollmentStatusReportDetailModel;
import in.oblaro.academia.server.model.StudentEnrollmentStatusReportModel;
import in.oblaro.academia.server.model.StudentNameAddressLabelModel;
import in.oblaro.academia.server.servicerequest.entity.StudentTransferServiceRequest;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.hibernate.Criteria;
import org.hibernate.Query;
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
 * Queries for students, enrollment status reports, program lookups and address labels. Several
 * count methods add 0 to the list they are given when it is empty, so callers must pass modifiable
 * collections.
 */
@Repository("studentDAO")
@Transactional
public class StudentDAOImpl  extends GenericIDGenDAOImpl<Student, Long> implements StudentDAO {


	@Override
	public List<StudentEnrollmentStatusReportDetailModel> studentSucceedingTotalReport(Long batchId) {
		List<StudentEnrollmentStatusReportDetailModel> list = new ArrayList<>();
		
		return list;
	}


	@Override
	public List<Long> studentLeavingCount(List<Long> batch) {
		Criteria criteria = getCriteria(StudentTransferServiceRequest.class);
		criteria.createAlias("detail", "detail", JoinType.INNER_JOIN)
				.createAlias("detail.serviceRequest", "serviceRequest", JoinType.INNER_JOIN)
				.createAlias("serviceRequest.requestStatus", "requestStatus", JoinType.LEFT_OUTER_JOIN)
				.createAlias("detail.fromProgram", "fromProgram", JoinType.INNER_JOIN)
				.createAlias("fromProgram.admissions", "admissions", JoinType.INNER_JOIN)
				.createAlias("admissions.batch", "batch", JoinType.INNER_JOIN)
				.add(Restrictions.eq("admissions.activeStatus", true))
				.createAlias("executionDetail", "executionDetail", JoinType.INNER_JOIN);
		// Only transfers whose effective date is still in the future count as leaving.
		criteria.add(Restrictions.gt("executionDetail.effectiveTransferDate", new Date()));

		// an empty IN list is not valid SQL, so a dummy id is added
		if(batch.isEmpty()){
			// This adds to the caller's own list, so the caller sees the extra 0 afterwards, and
			// an unmodifiable list throws here.
			batch.add((long) 0);
		}
		criteria.add(Restrictions.in("batch.id",batch));
		criteria.add(Restrictions.eq("serviceRequest.serviceRequestStage", ServiceRequestStage.CLOSED));
		// Because requestStatus is an outer join, a request with no status has a null code, and
		// SQL never treats null as unequal to "Cancelled", so those requests are dropped along
		// with cancelled ones.
		criteria.add(Restrictions.ne("requestStatus.code", "Cancelled"));
		// The admission and batch joins give one row per matching admission, so distinct keeps
		// each requester once.
		criteria.setProjection(Projections.distinct(Projections.property("serviceRequest.requester.id")));
		
		return criteria.list();	
	}
	@Override
	public List<Long> studentLeavingCountValidTill(List<Long> batch) {
		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN)
				.createAlias("batch", "batch", JoinType.INNER_JOIN)
				.add(Restrictions.eq("activeStatus", true))
				.createAlias("student.person", "person", JoinType.INNER_JOIN);
		// Only persons whose validTill is now or later are returned.
		criteria.add(Restrictions.ge("person.validTill", new Date()));
		
		if(batch.isEmpty()){
			// Same dummy id as in studentLeavingCount; the caller's list is changed and must be
			// modifiable.
			batch.add((long) 0);
		}
		criteria.add(Restrictions.in("batch.id",batch));
		// With no distinct, a student with several active admissions in the listed batches appears
		// once per admission.
		criteria.setProjection(Projections.property("student.id"));

		return criteria.list();	
	}

	@Override
	public List<StudentEnrollmentStatusReportModel> studentLeavingCountSet(Set<Long> treeSet) {		
		ProjectionList projectionList = Projections.projectionList();

		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN)
				.createAlias("batch", "batch", JoinType.INNER_JOIN)
				.createAlias("student.person", "person", JoinType.INNER_JOIN);
		if(treeSet.isEmpty()){
			// The 0 goes into the caller's set, which must accept additions.
			treeSet.add(0l);
		}		
		criteria.add(Restrictions.in("student.id",treeSet));
		criteria.add(Restrictions.eq("activeStatus", true));
		
		// Counted distinct per batch, so a student with two active admissions in one batch counts
		// as 1. The aliases must match properties of StudentEnrollmentStatusReportModel for
		// aliasToBean.
		projectionList.add(Projections.countDistinct("student.id"),"leavingStudents");
		
		projectionList.add(Projections.groupProperty("batch.id"), "batchId");

		criteria.setProjection(projectionList);
		criteria.setResultTransformer(Transformers.aliasToBean(StudentEnrollmentStatusReportModel.class));

		return criteria.list();	
	}


	@Override
	public List<Long> studentStartingTransferCountId(List<Long> batch) {
		Criteria criteria = getCriteria(StudentTransferServiceRequest.class);
		criteria.createAlias("detail", "detail", JoinType.INNER_JOIN)
				.createAlias("detail.serviceRequest", "serviceRequest", JoinType.INNER_JOIN)
				.createAlias("executionDetail", "executionDetail", JoinType.INNER_JOIN);
		// Only transfers that take effect after now are counted as starting.
		criteria.add(Restrictions.gt("executionDetail.effectiveTransferDate", new Date()));
		if(batch.isEmpty()){
			// An empty batch list gets a 0 added, which changes the caller's list.
			batch.add((long) 0);
		}
		criteria.add(Restrictions.in("detail.toBatch.id", batch));
		criteria.add(Restrictions.eq("serviceRequest.serviceRequestStage", ServiceRequestStage.CLOSED));
		// With no distinct, a requester with several matching transfers appears once per transfer.
		criteria.setProjection(Projections.property("serviceRequest.requester.id"));
		
		return criteria.list();	

	}


	
	@Override
	public List<StudentEnrollmentStatusReportModel> studentStartingAdmissionReportCount(List<Long> ids, List<Long> batches) {
			ProjectionList projectionList = Projections.projectionList();
			Criteria criteria = getCriteria(Admission.class);
			criteria.createAlias("student", "student", JoinType.INNER_JOIN)
					.createAlias("batch", "batch", JoinType.INNER_JOIN);
			// The exclusion applies only when ids is non-empty; an empty list excludes nobody.
			if (!ids.isEmpty() || ids.size()>0) {
				criteria.add(Restrictions.not(Restrictions.in("student.id",ids)));
			}
			criteria.add(Restrictions.ge("admissionDate", new Date()));
			// An empty batch list adds no batch filter, so admissions in every batch are counted.
			if (!batches.isEmpty() || batches.size()>0) {
				criteria.add(Restrictions.in("batch.id", batches));
			}
			
			criteria.add(Restrictions.eq("activeStatus", true));
			
			// This counts admission rows per batch, not distinct students.
			projectionList.add(Projections.count("student.id"),"startingStudents");
			projectionList.add(Projections.groupProperty("batch.id"), "batchId");
			
			criteria.setProjection(projectionList);
			criteria.setResultTransformer(Transformers.aliasToBean(StudentEnrollmentStatusReportModel.class));		
			return criteria.list();
	}
	@Override
	public List<StudentEnrollmentStatusReportModel> studentStartingTransferReportCount(List<Long> batches) {
		Criteria criteria = getCriteria(StudentTransferServiceRequest.class);
		criteria.createAlias("detail", "detail", JoinType.INNER_JOIN)
				.createAlias("executionDetail", "executionDetail", JoinType.INNER_JOIN)
				.createAlias("detail.serviceRequest", "serviceRequest", JoinType.INNER_JOIN);
		criteria.add(Restrictions.gt("executionDetail.effectiveTransferDate", new Date()));
		ProjectionList projectionList = Projections.projectionList();
		// An empty batch list gets a 0 added, which changes the caller's list.
		if(batches.isEmpty()) {batches.add( (long) 0); }
		criteria.add(Restrictions.in("detail.toBatch.id", batches));
		criteria.add(Restrictions.eq("serviceRequestStage", ServiceRequestStage.CLOSED));
		// Each requester counts once per destination batch, however many transfer requests they
		// have.
		projectionList.add(Projections.countDistinct("serviceRequest.requester.id"), "startingStudents");
		projectionList.add(Projections.groupProperty("detail.toBatch.id"), "batchId");
		
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(Transformers.aliasToBean(StudentEnrollmentStatusReportModel.class));
		return criteria.list();
	}

	@Override
	public List<StudentEnrollmentStatusReportDetailModel> studentLeavingReportValid(Long batchId, List<Long> id) {
		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN)
				.createAlias("batch", "batch", JoinType.INNER_JOIN)
				.createAlias("student.person", "person", JoinType.INNER_JOIN);
		criteria.add(Restrictions.ge("person.validTill", new Date()));
		criteria.add(Restrictions.eq("batch.id",batchId));
		// A null or empty id list excludes nobody.
		if(id != null) {
			if (id.size()!=0) {
				criteria.add(Restrictions.not(Restrictions.in("student.id",id)));
	
			}
		}
		criteria.add(Restrictions.eq("activeStatus", true));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.code", "studentCode");
		projections.put("student.id", "studentId");
		projections.put("person.firstName", "firstName");
		projections.put("person.lastName", "LastName");
		projections.put("person.validTill", "leavingDate");
		
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentEnrollmentStatusReportDetailModel.class);

		return executeCriteria(criteria);
	}


	@Override
	public List<StudentEnrollmentStatusReportDetailModel> studentStartingReportAdmission(Long batchId, List<Long> id) {
		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN)
				.createAlias("batch", "batch", JoinType.INNER_JOIN)
				.createAlias("student.person", "person", JoinType.INNER_JOIN);
		criteria.add(Restrictions.gt("admissionDate", new Date()));
		criteria.add(Restrictions.eq("batch.id",batchId));	
		// id must not be null; an empty list excludes nobody.
		if (id.size()!=0) {
			criteria.add(Restrictions.not(Restrictions.in("student.id",id)));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.code", "studentCode");
		projections.put("student.id", "studentId");
		projections.put("person.firstName", "firstName");
		projections.put("person.lastName", "LastName");
		projections.put("admissionDate", "startingDate");
		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentEnrollmentStatusReportDetailModel.class);

		return executeCriteria(criteria);
	}
	
	@Override
	public List<Student> findStudentByALAndProgramBatchSeatConfigId(Long academyLocationId, List<Long> progBatchSeatIds) {
		Criteria criteria = getCriteria(Student.class);
		
		criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("academyLocation.id",academyLocationId));
		criteria.add(Restrictions.eq("status", true)); 
		criteria.add(Restrictions.isNull("inactiveReasonCode"));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		// These conditions on outer-joined programBatchStudents reject rows where the join found
		// nothing, so only students with a current, open, uncompleted period row are returned.
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
		criteria.add(Restrictions.eq("status", true));
		// A null or empty seat id list does not narrow the result to particular seat
		// configurations.
		if(progBatchSeatIds !=null && !progBatchSeatIds.isEmpty()) {
			criteria.add(Restrictions.in("programBatchSeatConfiguration.id", progBatchSeatIds));
		}
		
		criteria.addOrder(Order.asc("code"));
		
		return executeCriteria(criteria);		
	}	
	@Override
	public List<Map> findProgramGroupByAcademicTerm(Long academicTermId, String programGroupName, Long academyLocationId) {
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program","program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup","programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programGroup.programGroupDetails","programGroupDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programGroupDetails.academyLocation","academyLocation", JoinType.LEFT_OUTER_JOIN);
	
		if(academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}	
		if (academicTermId != null) {
			// academicTerm.id is compared on the root's foreign key, so no join is needed when
			// only the id is filtered.
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		Disjunction disjunction = Restrictions.disjunction();
		 // A null or empty name adds no filter; otherwise the group name is matched as a
		 // case-insensitive substring.
		 if(programGroupName!=null && !programGroupName.equalsIgnoreCase("")) {
			disjunction.add(Restrictions.ilike("programGroup.groupName",programGroupName, MatchMode.ANYWHERE));
			criteria.add(disjunction);
		}
		 projections.put("programGroup.id", "id");
	     projections.put("programGroup.groupName", "programGroupName");
		
		DAOUtil.createProjection(criteria, projections);
		
		return executeCriteria(criteria);
	}
	@Override
	public List<Map> findProgramByAcademicTerm(Long programGroupId, String programName, Long academicTermId, Long al) {
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program","program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup","programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation","academyLocation", JoinType.LEFT_OUTER_JOIN);
		if (academicTermId != null) {
			criteria.createAlias("academicTerm" , "academicTerm", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if(al != null) {
			criteria.add(Restrictions.eq("academyLocation.id",al));
		}
		if(programGroupId != null) {
			criteria.add(Restrictions.eq("programGroup.id", programGroupId));
		}
		Disjunction disjunction = Restrictions.disjunction();
		 // The name is matched as a case-insensitive substring against code, name or print name,
		 // and one match is enough.
		 if(programName!=null && !programName.equalsIgnoreCase("")) {
			disjunction
			.add(Restrictions.ilike("program.programCode",programName, MatchMode.ANYWHERE))
			 .add(Restrictions.ilike("program.programName",programName, MatchMode.ANYWHERE))
			 .add(Restrictions.ilike("program.programNameToBePrint",programName, MatchMode.ANYWHERE));
			criteria.add(disjunction);
		}
		// Program sequence comes first and name only breaks ties.
		criteria.addOrder(Order.asc("program.programSequence"));
		criteria.addOrder(Order.asc("program.programName"));
		projections.put("program.id", "id");
	     projections.put("program.programCode", "programCode");
	     projections.put("program.programName", "programName");
	     projections.put("academyLocation.id", "academyLocationId");
	     projections.put("academyLocation.displayName","academyLocationDisplayName");


		DAOUtil.createProjection(criteria, projections);
		
		return executeCriteria(criteria);
	}
	
	@Override
	public List<NameValueModel> findProgramGroupInfoBuStudentIds(List<Long> studentIdList) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents","programBatchStudents", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchSeatConfiguration","programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		
		// A null or empty list adds no student filter, so seat configurations of all students are
		// returned.
		if(studentIdList != null && !studentIdList.isEmpty()) {
			criteria.add(Restrictions.in("id", studentIdList));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("programBatchSeatConfiguration.id", "id");
		
		
		ProjectionList projectionList = Projections.projectionList();
		// Grouping by seat configuration id returns each configuration once, however many students
		// share it.
		projectionList.add(Projections.groupProperty("programBatchSeatConfiguration.id"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, NameValueModel.class);
		return executeCriteria(criteria);
	}
	

	@Override
	public List<Student> findRelatedPerson(Long studentId) {
		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN)
		.createAlias("person.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN)
		.createAlias("personRelationships.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
		List<Relationship> relationships = new ArrayList<>(0);
		relationships.add(Relationship.BROTHER);
		relationships.add(Relationship.SISTER);
		
		// A student whose person has no relationships gets a null relationship from the outer
		// join, and NOT IN on null is not true in SQL, so such a student is not returned.
		criteria.add(Restrictions.not( Restrictions.in("personRelationships.relationship", relationships)));
		criteria.add(Restrictions.eq("id", studentId));
		// The relationship joins give one row per relationship, and this collapses them back to
		// one Student per id.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public Student findStudentById(Long studentId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", studentId));
		// Returns null when no student has this id.
		return (Student) criteria.uniqueResult();
	}

	@Override
	public boolean deleteStudents(String studentIds) {
		// All ids go to the procedure as one string parameter, in whatever format delete_student
		// expects.
		String sql = "CALL delete_student (:studentIds)";
		Query query = getCrntSession().createSQLQuery(sql);
		query.setString("studentIds" , studentIds.toString());
		
		query.executeUpdate();
		// This is always true; a failing call throws from executeUpdate instead of returning
		// false.
		return true;
	}

	@Override
	public List<Student> getInActiveStudents(List<Long> studentIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admissions", "admissions", JoinType.INNER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN);
				
		criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		
		criteria.createAlias("academyLocation.userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);			
		criteria.createAlias("userAcademyLocations.userAcademyLocationRoles", "userAcademyLocationRoles", JoinType.LEFT_OUTER_JOIN);			

		// studentIds must hold at least one id, since an empty IN list is not valid SQL and no
		// dummy id is added here.
		criteria.add(Restrictions.in("id", studentIds));
		criteria.add(Restrictions.eq("status", Boolean.FALSE)); 
				
		criteria.addOrder(Order.asc("programBatchStudents.id"));
		criteria.addOrder(Order.asc("admissions.id"));
		// The admission, batch and user location joins repeat each student, so this keeps each
		// student once.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		return executeCriteria(criteria);
	}
	
	@Override
	public List<StudentNameAddressLabelModel> findStudentAddressInfoById(List<Long> studentList) {
		Criteria criteria = getCriteria();
		
		criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);

    	criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
    	criteria.createAlias("person.personAddresses", "personAddress", JoinType.LEFT_OUTER_JOIN);
    	criteria.createAlias("personAddress.address", "address", JoinType.LEFT_OUTER_JOIN)
		.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN)
    	.createAlias("address.countryRegionByParentRegionId", "countryRegionByParentRegionId", JoinType.LEFT_OUTER_JOIN)
    	.createAlias("countryRegionByParentRegionId.country", "country", JoinType.LEFT_OUTER_JOIN);
    	// These conditions on outer-joined rows drop students that have no primary address or no
    	// current, unexited program batch row.
    	criteria.add(Restrictions.eq("personAddress.isPrimary", Boolean.TRUE)); 
    	criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", Boolean.TRUE));
    	criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", Boolean.TRUE));
    	criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));

		// A null or empty list leaves every student that meets the conditions above.
		if(studentList != null && ! studentList.isEmpty()) { 
			criteria.add(Restrictions.in("id", studentList));
		}	
	    
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
        projections.put("code", "studentCode");
        projections.put("printName", "studentName");

        projections.put("city.cityName", "city");
        projections.put("address.addressText", "address");
        projections.put("address.pincode", "pinCode");
        
        projections.put("country.countryName", "country");

        projections.put("program.programNameToBePrint", "program");
        projections.put("countryRegionByParentRegionId.countryRegionName", "countryRegion");
        projections.put("program.programSequence", "programSequence");
        projections.put("lastName", "studentLastName");
        
        // Labels come out sorted by print name.
        criteria.addOrder(Order.asc("printName"));	
		
		DAOUtil.transformResultListToBeanClass(criteria, projections,StudentNameAddressLabelModel.class);
		
		return executeCriteria(criteria);
	}

	
	
}
