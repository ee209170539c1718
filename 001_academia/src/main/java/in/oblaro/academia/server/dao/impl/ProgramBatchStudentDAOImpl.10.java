package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.wsentity.WSProgramBatchStudents;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ParentDetailModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.List;
import java.util.Map;
import java.util.Set;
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
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("programBatchStudentDAO")
public class ProgramBatchStudentDAOImpl extends GenericDAOImpl<ProgramBatchStudent, Long> implements ProgramBatchStudentDAO{
	@Autowired private AcademiaHelper academiaHelper;	

	

	
	@Override
	public List<ParentDetailModel> getParentDetailInfoForBDU(Long academyLocationId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student" , "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.program" , "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch" , "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration" , "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person" , "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationships.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		// This filters on the left-joined relationship row, so a student with no relationship rows
		// gets a null here and is not returned.
		criteria.add(Restrictions.eq("personRelationships.isDeleted", false));
		criteria.add(Restrictions.eq("student.status", true));
		criteria.add(Restrictions.eq("student.whetherDeleted",false));
		if(academyLocationId !=null ) {
			criteria.add(Restrictions.eq("admission.academyLocation.id", academyLocationId));
		}
		// excludes sibling relationships
		criteria.add(Restrictions.ne("personRelationships.relationship",Relationship.BROTHER));
		criteria.add(Restrictions.ne("personRelationships.relationship",Relationship.SISTER));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("student.code", "code");
		projections.put("student.printName", "name");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("period.programPeriodName", "periodName");
		projections.put("personRelationships.relationship", "relationShip");
		projections.put("relatedPerson.printName", "printName");
		projections.put("relatedPerson.firstName", "firstName");
		projections.put("relatedPerson.middleName", "middleName");
		projections.put("relatedPerson.lastName", "lastName");
		projections.put("relatedPerson.id", "personId");
		
		// Each key is an aliased property path and each value the ParentDetailModel property it
		// fills. Keys must use the aliases created above.
		DAOUtil.transformResultListToBeanClass(criteria,projections, ParentDetailModel.class);
		return executeCriteria(criteria);
		
	}

	@Override
	public List<ProgramBatchStudent> findAllStudentResultReportPrograms(Long studentId, Long admissionId,Boolean onlyCurrentRecords) {
		 Criteria criteria = getCriteria();
	     criteria.createAlias("admission" , "admission", JoinType.LEFT_OUTER_JOIN);
	     criteria.createAlias("admission.academyLocation" , "academyLocation", JoinType.LEFT_OUTER_JOIN);
	     criteria.createAlias("programBatchPeriodConfiguration" , "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
	     criteria.createAlias("programBatchSeatConfiguration" , "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
	     criteria.createAlias("section" , "section", JoinType.LEFT_OUTER_JOIN);
	     criteria.createAlias("batch" , "batch", JoinType.LEFT_OUTER_JOIN);
	     criteria.createAlias("batch.program" , "program", JoinType.LEFT_OUTER_JOIN);
	     criteria.createAlias("program.programGroup" , "programGroup", JoinType.LEFT_OUTER_JOIN);
	     criteria.createAlias("admission.student" , "student", JoinType.LEFT_OUTER_JOIN);
		if(studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if(admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		return executeCriteria(criteria);
	}
	
	@Override
	public List<NameValueModel> findAllCurrentBatchPeriodByStudentId(List<Long> programIdIds,Long batchId, Long periodId ,
			 Long academyLocationId,	String filterType,	Long studentId,String name) {
		 // Unlike the left joins below, these two aliases use Hibernate's default inner join, so
		 // rows without an admission or student are excluded.
		 Criteria criteria = getCriteria();
	     criteria.createAlias("admission" , "admission");
	     criteria.createAlias("admission.student" , "student");
	     criteria.createAlias("admission.academyLocation" , "academyLocation",JoinType.LEFT_OUTER_JOIN);
	     criteria.createAlias("batch" , "batch",JoinType.LEFT_OUTER_JOIN);
	     criteria.createAlias("batch.program" , "program",JoinType.LEFT_OUTER_JOIN);
	     criteria.createAlias("programBatchPeriodConfiguration" , "period",JoinType.LEFT_OUTER_JOIN);
	    // A null or empty list skips the filter, so no IN clause is ever built with zero values.
	    if(programIdIds!= null && !programIdIds.isEmpty()) {
	    	criteria.add(Restrictions.in("program.id", programIdIds));
	    }
	    if(batchId!= null) {
	    	criteria.add(Restrictions.eq("batch.id", batchId));
	    }
	    if(periodId!= null) {
	    	criteria.add(Restrictions.eq("period.id", periodId));
	    }
	    if(studentId!= null) {
	    	criteria.add(Restrictions.eq("student.id", studentId));
	    }
	    if(academyLocationId!= null) {
	    	criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
	    }
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		 // Only BATCH and PERIOD, matched case-insensitively, choose which columns fill id and
		 // code. Any other value adds no projection here.
		 if(filterType!= null && !filterType.equals("")) {
	    	if(filterType.equalsIgnoreCase("BATCH")) {
	    		projections.put("batch.id", "id");
	    		projections.put("batch.batchName", "code");
	    	}
	    	if(filterType.equalsIgnoreCase("PERIOD")) {
	    		projections.put("period.id", "id");
	    		projections.put("period.printName", "code");
	    		projections.put("period.isCurrentPeriodOfProgram", "secondCheck");
	    	}
	    }
	    // The name matches case-insensitively anywhere in the program code, name or print name.
	    // Any one of the three is enough.
	    if(name!= null && !name.equalsIgnoreCase("")) {
	    	Disjunction disjunction = Restrictions.disjunction();
			 disjunction.add(Restrictions.ilike("program.programCode", name, MatchMode.ANYWHERE))
			   .add(Restrictions.ilike("program.programName", name, MatchMode.ANYWHERE))
			   .add(Restrictions.ilike("program.programNameToBePrint", name, MatchMode.ANYWHERE));		
				     criteria.add(disjunction);
	    }
	    ProjectionList proList = Projections.projectionList();
		
		proList.add(Projections.groupProperty("period.id"));
		DAOUtil.transformResultListToBeanClass(criteria,projections, NameValueModel.class);
		return executeCriteria(criteria);
	}
	
	@Override
	public WSProgramBatchStudents getStudentAcademicDetails(Long studentId) 
	{
		 Criteria criteria = getCriteria();
	     criteria.createAlias("admission" , "admission", JoinType.LEFT_OUTER_JOIN);
	     criteria.createAlias("admission.academyLocation" , "academyLocation", JoinType.LEFT_OUTER_JOIN);
	     criteria.createAlias("programBatchPeriodConfiguration" , "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
	     criteria.createAlias("programBatchSeatConfiguration" , "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
	     criteria.createAlias("section" , "section", JoinType.LEFT_OUTER_JOIN);
	     criteria.createAlias("batch" , "batch", JoinType.LEFT_OUTER_JOIN);
	     criteria.createAlias("batch.program" , "program", JoinType.LEFT_OUTER_JOIN);
	     criteria.createAlias("admission.student" , "student", JoinType.LEFT_OUTER_JOIN);
	     // A student counts as active with no inactive reason and an active admission. A null
	     // temporaryInActive is treated the same as false.
	     Conjunction conjuction = Restrictions.conjunction();
		 conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
		 conjuction.add(Restrictions.eq("admission.activeStatus", true));
		 Disjunction disjunction = Restrictions.disjunction();
		      disjunction.add(Restrictions.eq("student.temporaryInActive", false));
		      disjunction.add(Restrictions.isNull("student.temporaryInActive"));
			  conjuction.add(disjunction);
		 criteria.add(conjuction);
		 criteria.add(Restrictions.eq("isCurrentSection", true));
		 criteria.add(Restrictions.eq("isCurrentPeriod", true));
		 // A null exitDate means the student has not left this enrollment.
		 criteria.add(Restrictions.isNull("exitDate"));
	
		// Without a studentId, several current enrollments can match, and uniqueResult then throws
		// instead of picking one. It returns null when nothing matches.
		if(studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
			projections.put("admission.id", "admissionId");
			projections.put("program.id", "programId");
			projections.put("program.programName", "programName");
			projections.put("batch.id", "batchId");
			projections.put("batch.batchName", "batchName");
			projections.put("programBatchPeriodConfiguration.programPeriodName", "periodName");
			projections.put("programBatchPeriodConfiguration.id", "periodId");
			projections.put("section.id", "sectionId");
			projections.put("section.sectionCode", "sectionCode");
		DAOUtil.transformResultListToBeanClass(criteria,projections,WSProgramBatchStudents.class);
		return (WSProgramBatchStudents) criteria.uniqueResult();
	}
	

	@Override
	public void updateEventMappingStatus(Set<Long> enrollmentIds) {
		// This is native SQL against the table, not HQL. Entities already loaded in the session
		// keep their old whetherMappedWithEvent value until they are reloaded.
		String hql="UPDATE program_batch_students SET whetherMappedWithEvent=:whetherMappedWithEvent WHERE id in(:enrollmentIds)";
		Query query = getCrntSession().createSQLQuery(hql);
		query.setBoolean("whetherMappedWithEvent", true);
		query.setParameterList("enrollmentIds", enrollmentIds);
		query.executeUpdate();
		
	}
	
	/**
	 * Lookup list whose level depends on the arguments. Non-empty academyLocationIds returns
	 * programs. Otherwise programId returns that program's batches, batchId returns a batch's
	 * periods and periodId returns a period's sections.
	 */
	@Override
	public List<NameValueModel> findAllProgramBatchByStudentIdAndQueryParam(String programName, Long studentId,
			List<Long> academyLocationIds, Boolean onlyCurrentRecords, Long programId, Long batchId, Long periodId,
			Long sectionId, Long portalId,Long academicTermId,Long programGroupId,Long sectionGroupId, Long intakeYearId,
			Boolean studentStatus,String batchName,String periodName,String sectionName,Long admissionId, Long facultyId, String query) {
		    Criteria criteria = getCriteria();
			// All joins here are inner, so enrollments missing an admission, student, batch,
			// program or period never appear.
			criteria.createAlias("admission" , "admission", JoinType.INNER_JOIN);
			criteria.createAlias("admission.student" , "student",JoinType.INNER_JOIN );
			criteria.createAlias("batch" , "batch", JoinType.INNER_JOIN);
			criteria.createAlias("batch.program" , "program", JoinType.INNER_JOIN);
		    criteria.createAlias("programBatchPeriodConfiguration" , "period", JoinType.INNER_JOIN);
			if(studentId != null) {
				criteria.add(Restrictions.eq("admission.student.id", studentId));
			}
			if(admissionId!= null) {
				criteria.add(Restrictions.eq("admission.id", admissionId));
		    }
			if(academicTermId !=  null) {
				criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
			}
			if(intakeYearId != null) {
				criteria.add(Restrictions.eq("batch.intakeYear", intakeYearId));
			}
			if(sectionGroupId != null) {
				// This join is added only when a section group is requested, so queries without
				// one are not narrowed by section-group mappings.
				criteria.createAlias("period.sectionGroupPeriods" , "sectionGroupPeriods", JoinType.INNER_JOIN);
				criteria.add(Restrictions.eq("sectionGroupPeriods.sectionGroup.id", sectionGroupId));
			}
			
			
	
			Map<String, String> projections = DAOUtil.getProjectionInstance();
			 ProjectionList proList = Projections.projectionList();
			     if(academyLocationIds != null && !academyLocationIds.isEmpty())
			     {
			    	 criteria.add(Restrictions.in("admission.academyLocation.id", academyLocationIds));
			    	 
			    	
			    	 // Only when portalId equals 1 are the programs further limited to those the
			    	 // helper reports as accessible for these locations.
			    	 if(portalId != null && portalId.equals(1L))	
			    	 { 
			    		 criteria.add(Restrictions.in("program.id", academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationIds)));
			    	 }
			    	 if(programGroupId != null)
			    	 {
			    		 criteria.add(Restrictions.eq("program.programGroup.id", programGroupId));
			    	 }
			    	 if(facultyId!= null)
			    	 {
			    		 // The section aliases are created in this branch and, separately, in the
			    		 // periodId branch. The two branches never both run, which avoids a
			    		 // duplicate alias error from Hibernate.
			    		 criteria.createAlias("section" , "section", JoinType.INNER_JOIN);
					     criteria.createAlias("section.classTeacher" , "classTeacher", JoinType.INNER_JOIN);
			    		 criteria.add(Restrictions.eq("section.classTeacher.id", facultyId));
			    	 }
			    	 if (programName !=null && !programName.isEmpty())
						{
							Disjunction nameDisjunction = Restrictions.disjunction();;	
							nameDisjunction.add(Restrictions.like("program.programName", programName, MatchMode.ANYWHERE));
							nameDisjunction.add(Restrictions.like("program.programCode", programName, MatchMode.ANYWHERE));
							criteria.add(nameDisjunction);
						}
			    	 // Grouping by program id gives one row per program however many students are
			    	 // enrolled. Rows are ordered by program sequence, then name.
			    	 criteria.setProjection(Projections.groupProperty("program.id"));
			    	 criteria.addOrder(Order.asc("program.programSequence"));
			    	 criteria.addOrder(Order.asc("program.programName"));
			    	 projections.put("program.id", "id");
					 projections.put("program.programName", "value");
					 projections.put("program.programCode", "code");
			     }
			     else
			     {
			    	 if(programId!=null)
					 {
						 criteria.add(Restrictions.eq("program.id",programId));
						 if(batchName !=null && !batchName.isEmpty())
							{
								Disjunction nameDisjunction = Restrictions.disjunction();;
								criteria.add(Restrictions.ilike("batch.batchName", batchName, MatchMode.ANYWHERE));
								criteria.add(nameDisjunction);
							} 
						 // Newest batches come first, with ties broken by name.
						 criteria.addOrder(Order.desc("batch.startDate"));
						 criteria.addOrder(Order.asc("batch.batchName"));
						 criteria.setProjection(Projections.groupProperty("batch.id"));
					 
						projections.put("batch.id", "id");
						projections.put("batch.batchName", "value");
					 }
					 if(batchId != null)
					 {
						 criteria.add(Restrictions.eq("batch.id",batchId));
						 if(periodName !=null && !periodName.isEmpty())
						 {
						 Disjunction nameDisjunction = Restrictions.disjunction();;
						 nameDisjunction.add(Restrictions.ilike("period.programPeriodName", periodName, MatchMode.ANYWHERE));
						 nameDisjunction.add(Restrictions.ilike("period.printName", periodName, MatchMode.ANYWHERE));
						 criteria.add(nameDisjunction);
						 }
						 // setProjection replaces any projection set earlier, so when several of
						 // these ids are given, the last matching block decides the grouping.
						 criteria.setProjection(Projections.groupProperty("period.id"));
					 
						projections.put("period.id", "id");
				    	projections.put("period.programPeriodName", "value");
				    	projections.put("period.isCurrentPeriodOfProgram", "secondCheck");
					 }
					 if(periodId != null)
					 {

							criteria.createAlias("section" , "section", JoinType.INNER_JOIN);
							criteria.createAlias("section.classTeacher" , "classTeacher", JoinType.INNER_JOIN);
							if(facultyId!= null)
						    	 {
							    	criteria.add(Restrictions.eq("section.classTeacher.id", facultyId));
						    	 }
							if(sectionName !=null && !sectionName.isEmpty())
							 {
								
								Disjunction nameDisjunction = Restrictions.disjunction();;
								criteria.add(Restrictions.ilike("section.sectionCode", sectionName, MatchMode.ANYWHERE));
								criteria.add(nameDisjunction);
							}
						 criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id",periodId));
						 criteria.setProjection(Projections.groupProperty("section.id"));
						 	projections.put("section.id", "id");
					    	projections.put("section.sectionCode", "value");
					    	projections.put("section.alternateName", "code");
					    	projections.put("classTeacher.id", "secondId");
					    	projections.put("classTeacher.printName", "secondValue");
					 }
			     }
			     // A null onlyCurrentRecords behaves like false and keeps past periods, sections
			     // and exited enrollments.
			     if(onlyCurrentRecords != null && onlyCurrentRecords)
			     {
			    	 criteria.add(Restrictions.eq("isCurrentPeriod", true));
				     criteria.add(Restrictions.eq("isCurrentSection", true));
				     criteria.add(Restrictions.isNull("exitDate"));
			     }
			     // A null studentStatus applies no status filter, so active and inactive students
			     // are both included.
			     if(studentStatus != null) 	{	criteria.add(Restrictions.eq("student.status", studentStatus)); 		}
			     if(query!=null)			{ 	criteria.add(Restrictions.ilike("batch.batchName", "%" + query + "%", MatchMode.ANYWHERE)); }
				DAOUtil.transformResultListToBeanClass(criteria,projections,proList, NameValueModel.class);
				return executeCriteria(criteria);
			}
	
}
