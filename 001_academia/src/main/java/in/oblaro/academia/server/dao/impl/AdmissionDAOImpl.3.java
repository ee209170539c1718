package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.AdmissionStatusType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.AdmissionSummaryReportModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.Conjunction;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Repository for Admission entities, registered as "admissionDAO"; every query here starts from
 * Admission as the root.
 */
@Repository("admissionDAO")
public class AdmissionDAOImpl extends GenericIDGenDAOImpl<Admission, Long> implements AdmissionDAO {
	
	@Autowired
	private AcademiaHelper academiaHelper;
	
	@Override
	public List<NameValueModel> findAllAdmissionByStudent(Long studentId,String code, Long academyLocationId) {
		Criteria criteria = getCriteria(Admission.class);
		
		criteria.createAlias("applicationProgram", "applicationProgram", JoinType.LEFT_OUTER_JOIN);
		if(code != null) {
			// Case-insensitive partial match on the admission code.
			criteria.add(Restrictions.ilike("code", code, MatchMode.ANYWHERE));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id",academyLocationId));
		}
		// Only active admissions are listed, sorted by code.
		criteria.add(Restrictions.eq("activeStatus", true));
		
	    // The NameValueModel takes the admission id as id and its code as value.
	    Map<String, String> projections = DAOUtil.getProjectionInstance();
	    ProjectionList proList = Projections.projectionList();
		
		projections.put("id", "id");
		projections.put("code", "value");

		
		criteria.addOrder(Order.asc("code"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		
		return executeCriteria(criteria);
	}
	
	@Override
	public List<Admission> findCoursesByStudentId(Long id ,Long admissionId) 
	{
			Criteria criteria = getCriteria();
		
			    // The collection join repeats the root Admission once for each enrollment row,
			    // since no distinct transformer is applied.
			    criteria.createAlias("studentCourseEnrollments", "studentCourseEnrollments", JoinType.LEFT_OUTER_JOIN);
			    criteria.createAlias("studentCourseEnrollments.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
			    criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
			    if (id != null) 
			    {
					criteria.add(Restrictions.eq("student.id", id));
				}
			    if (admissionId != null) 
			    {
					criteria.add(Restrictions.eq("id", admissionId));
				}
			    return criteria.list();
	 }
	
	@Override
	public List<Admission> findStudentByAcademyLocationCreditSearch(Long academyLocationId ,String term) 
	{
		Criteria criteria = getCriteria();
			    criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
			    // academyLocationId is always applied, so a null value matches no rows.
			    criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
			    // Filtering on student.status drops admissions without a student, even though the
			    // join is outer.
			    criteria.add(Restrictions.eq("student.status", true));
			    if (term != null) {
			    	Disjunction searchFields = Restrictions.disjunction();
					searchFields.add(Restrictions.ilike("code", term, MatchMode.ANYWHERE));
					searchFields.add(Restrictions.ilike("student.code", term, MatchMode.ANYWHERE));
					searchFields.add(Restrictions.ilike("student.firstName", term, MatchMode.ANYWHERE));
					searchFields.add(Restrictions.ilike("student.middleName", term, MatchMode.ANYWHERE));
					searchFields.add(Restrictions.ilike("student.lastName", term, MatchMode.ANYWHERE));
					searchFields.add(Restrictions.ilike("student.shortName", term, MatchMode.ANYWHERE));
					criteria.add(searchFields);
			    }
			    
			    return criteria.list();
}
	
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map<String, String>> getAdmissionIdStudentName() {
		Criteria criteria = getCriteria();
		// The inner join skips admissions without a student; each map is keyed by the aliases "id"
		// and "printName".
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		final ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("id").as("id"));
		projectionList.add(Projections.property("student.printName").as("printName"));
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
		return executeCriteria(criteria);
	}
	
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Admission findAdmissionByApplicationProgramId(Long applicationProgramId) {
		Criteria  criteria = getCriteria();
		criteria.createAlias("applicationProgram", "applicationProgram",JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq("applicationProgram.id", applicationProgramId));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
	    ProjectionList proList = Projections.projectionList();
		
		projections.put("id", "id");
		projections.put("programBatchPeriodConfiguration", "programBatchPeriodConfiguration");
		
       DAOUtil.transformResultListToBeanClass(criteria, projections, proList, Admission.class);
		
		// uniqueResult returns null when nothing matches and throws when more than one admission
		// shares the application program; only id and programBatchPeriodConfiguration are
		// populated.
		return (Admission) criteria.uniqueResult();
	}
	
	@Override
    public List<Map> findPeriods(Long studentId,  Long batchId, Long admissionId){
        Criteria criteria = getCriteria(Admission.class);

		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.progBatchPeriodConfigs", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.periodYear","periodYear",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents", "pbs", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.registrationTermSetupDetail", "registrationTermSetupDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program","program",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.academicTerm","academicTerm",JoinType.LEFT_OUTER_JOIN);
		
		
		Map<String,String> projections = DAOUtil.getProjectionInstance();
		
		projections.put("id", "admissionId");
		projections.put("period.id", "periodId");
		projections.put("period.programPeriodName", "periodName");
		projections.put("period.programPeriodStart", "periodStart");
		projections.put("period.programPeriodEnd", "periodEnd");
		projections.put("period.enrollmentLastDate", "enrollmentLastDate");
		projections.put("period.whetherOptionalPeriod", "whetherOptional");
		projections.put("period.registrationProcessReq", "registrationProcessReq");
		projections.put("registrationTermSetupDetail.whetherAutoApproved", "whetherAutoApproved");
		projections.put("period.registrationTermSetupDetail.id", "registrationTermSetupDetailId");
		projections.put("periodYear.id", "periodYear");
		projections.put("program.programName", "programName");
		projections.put("program.programCode", "programCode");
		projections.put("academicTerm.id", "academicTermId");
		projections.put("academicTerm.value", "academicTermName");
		projections.put("batch.id", "batchId");

		if(batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
		if (admissionId != null) {
			criteria.add(Restrictions.eq("id",admissionId));
		}
		// This filter rejects the null period of the left join, so admissions without any period
		// configuration return no rows.
		criteria.add(Restrictions.eq("period.whetherPlacementPeriod", Boolean.FALSE));
		// Unlike batchId and admissionId, studentId is never skipped; a null value matches no
		// rows.
		criteria.add(Restrictions.eq("student.id", studentId));
		// Because pbs is a left join, admissions with no programBatchStudents row also pass this
		// null check, along with rows whose exit date is unset.
		criteria.add(Restrictions.isNull("pbs.exitDate"));
		// Each result is one admission-period pair, ordered by period sequence.
		criteria.addOrder(Order.asc("period.programPeriodSeq"));
		DAOUtil.createProjection(criteria, projections);
		
		return executeCriteria(criteria);
    }
	
    @Override
    public List<Map> getStudents(Long academyLocationId) {
    	Criteria criteria = getCriteria(Admission.class);

		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.country", "country", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("academyLocation.id",academyLocationId));
        criteria.add(Restrictions.eq("student.status", Boolean.TRUE));
              criteria.add(Restrictions.eq("activeStatus", Boolean.TRUE));
        // Only confirmed, active admissions of active students are returned.
        criteria.add(Restrictions. eq("status",AdmissionStatusType.ADMISSION_CONFIRMED));
        // Requires temporaryInActive to equal FALSE, so students with a null flag are excluded
        // here, unlike in searchByStudentId.
        criteria.add(Restrictions.eq("student.temporaryInActive", Boolean.FALSE));
		
		Map<String,String> projections = new HashMap<>();
		
		projections.put("student.id", "studentId");
		projections.put("student.code", "studentCode");
		projections.put("student.firstName", "firstName");
		projections.put("student.middleName", "middleName");
		projections.put("student.lastName", "lastName");
		projections.put("person.emailId", "emailId");
		projections.put("person.gender", "gender");
        projections.put("person.birthDate", "birthDate");
        projections.put("person.mobileNumber", "mobileNumber");
        projections.put("country.countryName", "countryName");

		DAOUtil.createProjection(criteria, projections);
		
		return executeCriteria(criteria);
    }
    
    @Override
	public Admission findActiveAdmissionByStudentAndProgram(Long studentId,Long programId) {
		Criteria criteria = getCriteria();
	    criteria.createAlias("student", "student", JoinType.INNER_JOIN);
	    criteria.createAlias("program", "program", JoinType.INNER_JOIN);
	    criteria.add(Restrictions.eq("activeStatus", true));
	    criteria.add(Restrictions.eq("program.id", programId));
	    criteria.add(Restrictions.eq("student.id", studentId));
	    // Sorting by id makes the lowest-id active admission win when a student has several in the
	    // same program; null is returned when none match.
	    criteria.addOrder(Order.asc("id"));
	    final List<Admission> admissionList=executeCriteria(criteria);
	    if(admissionList!=null && admissionList.size()>0){
	    	return admissionList.get(0);
	    }
		
	    
	    return null;
	}
    
    @Override
    public List<AdmissionSummaryReportModel> admissionSummaryReport(String academyLocationIds,
    		Long admissionYearId,Long programGroupId, Long programGroupCategoryId,
    		Date admissionFromDate,
    		Date admissionToDate, Boolean approvalDate, String seatTypeId) {
	
    	String programGroupCategory = null;
       	String programGrp = null;
    
    // Optional group ids are passed as text, so a missing id reaches the procedure as a null
    // string parameter.
    if(programGroupCategoryId!=null){
   	 	programGroupCategory = String.valueOf(programGroupCategoryId);
    }
    if(programGroupId!=null){
    	programGrp = String.valueOf(programGroupId);
    }
   
    Query callStoredProcedure_MYSQL = null;
    
    // A null approvalDate is treated like false and runs rpt_Admission_Summary.
    if(approvalDate!=null && approvalDate){
    	
		callStoredProcedure_MYSQL = getSQLQueryObject("CALL rpt_admissionSummaryApprovalDate (:academyLocation,:intakeYear, :startDate,:endDate,:ProgramCategory,:programGroup,:seatType)");
	}else{
		callStoredProcedure_MYSQL = getSQLQueryObject("CALL rpt_Admission_Summary (:academyLocation,:intakeYear, :startDate,:endDate,:ProgramCategory,:programGroup,:seatType)");
	}
    
    callStoredProcedure_MYSQL.setString("academyLocation", academyLocationIds);
    
    // setLong takes a primitive long, so admissionYearId must be non-null or unboxing throws a
    // NullPointerException before the procedure runs.
    callStoredProcedure_MYSQL.setLong("intakeYear", admissionYearId);
    
    callStoredProcedure_MYSQL.setDate("startDate", admissionFromDate);
    
    callStoredProcedure_MYSQL.setDate("endDate", admissionToDate);
    
    callStoredProcedure_MYSQL.setString("ProgramCategory", programGroupCategory);
    
    callStoredProcedure_MYSQL.setString("programGroup", programGrp);
    
    callStoredProcedure_MYSQL.setString("seatType", seatTypeId);
    
    List<?> userList = callStoredProcedure_MYSQL.list();
    
    List<AdmissionSummaryReportModel> modelList=new ArrayList<AdmissionSummaryReportModel>();
    
    AdmissionSummaryReportModel admissionSummaryReportModel=null;
    
    if (userList != null && !userList.isEmpty()) {
		for (Iterator<?> flavoursIter = userList.iterator(); flavoursIter
				.hasNext();) {
			// Procedure result columns are read by position
			Object[] obj = (Object[]) flavoursIter.next();
			admissionSummaryReportModel=new AdmissionSummaryReportModel();
			
			// Columns 0 and 2 are never read; only columns 1 and 3 to 9 fill the model, and a null
			// column leaves its field unset.
			if(obj[1]!=null)
			admissionSummaryReportModel.setAcademyLocationName(obj[1].toString());
			
			if(obj[3]!=null)
			admissionSummaryReportModel.setProgramName(obj[3].toString());
			
			// Columns 4, 5 and 7 must hold integer text such as "12"; a value like "12.0" makes
			// Integer.parseInt throw.
			if(obj[4]!=null)
			admissionSummaryReportModel.setTotalAdmission(Integer.parseInt(obj[4].toString()));
			
			if(obj[5]!=null)
			admissionSummaryReportModel.setWMofAdmission(Integer.parseInt(obj[5].toString()));
						
			if(obj[7]!=null)
			admissionSummaryReportModel.setTargetForAdmission(Integer.parseInt(obj[7].toString()));

			// Columns 6, 8 and 9 are parsed as doubles, so "12" and "12.5" are both accepted.
			if(obj[6]!=null)
				admissionSummaryReportModel.setConPercFromAs(Double.parseDouble(obj[6].toString()));
				
			if(obj[8]!=null)
			admissionSummaryReportModel.setPerOfTargetForAdmission(Double.parseDouble(obj[8].toString()));
			if(obj[9] !=null) {
			admissionSummaryReportModel.setYoyTotalAdmission(Double.parseDouble(obj[9].toString()));
			}
			modelList.add(admissionSummaryReportModel);
						
					
		}

	}
    

    return modelList;

}

	/* (non-Javadoc)
	 * @see in.oblaro.academia.server.dao.AdmissionDAO#searchByStudentId(java.lang.String, java.lang.Boolean, java.lang.Long, java.lang.Long, in.oblaro.academia.common.model.DataListCriteria)
	 */
	@Override
	public List<Admission> searchByStudentId(String name, Boolean restrictToAL, Long studentId, Long periodId, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		
		// An empty name skips the text search; like is used rather than ilike, so case sensitivity
		// follows the database.
		if(name != null && !name.equals("")) {
			Disjunction disjunction = Restrictions.disjunction();
			disjunction.add(Restrictions.like("code", name, MatchMode.ANYWHERE));
			disjunction.add(Restrictions.like("student.printName", name, MatchMode.ANYWHERE));
			disjunction.add(Restrictions.like("student.code", name, MatchMode.ANYWHERE));
			criteria.add(disjunction);
		}
		
		if(restrictToAL != null && restrictToAL) {
	            // The location comes from the logged-in user, not from a parameter.
	            criteria.add(Restrictions.eq("academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));
        }
		
		if(periodId!=null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		
		Conjunction conjuction = Restrictions.conjunction();
		conjuction.add(Restrictions.isNull("inactiveReasonCode"));
		conjuction.add(Restrictions.eq("activeStatus", true));
		// Admissions whose student has no version value are excluded.
		conjuction.add(Restrictions.isNotNull("student.version"));
		
		// A null temporaryInActive counts as active here.
		Disjunction disjunction = Restrictions.disjunction();
		disjunction.add(Restrictions.eq("student.temporaryInActive", false));
		disjunction.add(Restrictions.isNull("student.temporaryInActive"));
		conjuction.add(disjunction);
		
		criteria.add(conjuction);
		
		// Paging and sorting are applied only when criteria are given; otherwise every match is
		// returned.
		if(dataListCriteria!= null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}
	
}
