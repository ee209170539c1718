package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ProgramDAO;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.FeePlanMappingModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.WSManageCourseAndProgramOutcomeModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("programDAO")
@SuppressWarnings({"rawtypes", "unchecked"})
public class ProgramDAOImpl extends GenericIDGenDAOImpl<Program, Long> implements ProgramDAO {

    @Autowired
    private AcademiaHelper academiaHelper;

    @Override
    public List<NameValueModel> findAllByAcademyLocationIdsAndProgramGroupAndProgramCategoryAndIntakeYearAndStudentId(List<Long> academyLocationIds, String programName, List<Long> programGroupId, Long programCategoryId, Long intakeYear, Long studentId) {
        // Every filter is optional except programGroupId, which must be non-null. Rows are
        // projected into NameValueModel with the code in "code" and the name in "value".
        Criteria criteria = this.getCriteria();
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        if (programCategoryId != null) {
            criteria.createAlias("programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("programCategory.id", programCategoryId));
        }
        // programGroupId must not be null; an empty list means no group filter.
        if (!programGroupId.isEmpty()) {
            criteria.createAlias("programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.in("programGroup.id", programGroupId));
        }
        if (studentId != null) {
            criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
            // The student condition is an equality on the joined student, so only programs in
            // which that student has an admission remain.
            criteria.createAlias("admissions.student", "student", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("student.id", studentId));
        }
        if (intakeYear != null) {
            criteria.createAlias("batches", "batches", JoinType.LEFT_OUTER_JOIN);
        	criteria.createAlias("batches.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("intakeYear.id", intakeYear));
        }
        else {
        	// The "intakeYear" alias is created in exactly one branch; Hibernate rejects the same
        	// alias created twice, so both paths use the one name and cannot both run.
        	if(intakeYear == null & studentId != null) {
        		// This path reuses the "admissions" alias created in the studentId block above, so
        		// it only runs when studentId is set and must stay after that block.
        		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
        		// Keeps only batch memberships with no exit date, so a student's past batches do
        		// not bring in their programs.
        		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
        		criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
        	}
        }
        if (academyLocationIds != null) {
            criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
        }

		Disjunction disjunction = Restrictions.disjunction();
		if (programName != null && !programName.equalsIgnoreCase("")) {
			disjunction.add(Restrictions.ilike("programCode", programName, MatchMode.ANYWHERE)).add(
					Restrictions.ilike("programName", programName, MatchMode.ANYWHERE)).add(
							Restrictions.ilike("programNameToBePrint", programName, MatchMode.ANYWHERE));
			criteria.add(disjunction);
		} else {
			// The accessible-program restriction applies only when no search text is given; a name
			// search is limited by location alone.
			List<Long> programIds = this.academiaHelper
					.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationIds);
			// A null or empty accessible list adds no id restriction.
			if (programIds != null && !programIds.isEmpty()) {
				criteria.add(Restrictions.in("id", programIds));
			}
		}

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("programCode", "code");
        projections.put("programName", "value");
        projections.put("programSequence", "sequence");

	    // Sequence comes first; the name breaks ties between programs with the same sequence.
	    criteria.addOrder(Order.asc("programSequence"));
	    criteria.addOrder(Order.asc("programName"));

        DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
        return this.executeCriteria(criteria);
    }

  @Override
  public List<NameValueModel> findAllByName(String programName) {
    // A null or empty name returns every program, ordered by sequence and then name.
    Criteria criteria = this.getCriteria();
      Disjunction disjunction = Restrictions.disjunction();
      if (programName != null && !programName.equalsIgnoreCase("")) {
          disjunction.add(Restrictions.ilike("programCode", programName, MatchMode.ANYWHERE)).add(
              Restrictions.ilike("programName", programName, MatchMode.ANYWHERE)).add(
              Restrictions.ilike("programNameToBePrint", programName, MatchMode.ANYWHERE));
          criteria.add(disjunction);
      }
      Map<String, String> projections = DAOUtil.getProjectionInstance();
      projections.put("id", "id");
      projections.put("programCode", "code");
      projections.put("programName", "value");
      projections.put("programSequence", "sequence");

      criteria.addOrder(Order.asc("programSequence"));
      criteria.addOrder(Order.asc("programName"));

      DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
      return this.executeCriteria(criteria);
  }

    	/**
     * Find All Program Ids
     *
     */
	@Override
	public List<Long> findProgramIdsByAlIds(List<Long> alIds) {
        Criteria criteria = this.getCriteria();
        // Ids of programs in the given academy locations. The id of an association is read from
        // the program row, so no alias is needed.
        criteria.add(Restrictions.in("academyLocation.id", alIds));
        criteria.setProjection(Projections.property("id"));
		List<Long> ids = this.executeCriteria(criteria);
		return ids;
	}

    	/**
    	 * 
    	 * Find All Program
    	 * 
    	 */
	@Override
	public List<Program> findAllForAIMByAcademyLocationIds(List<Long> academyLocationIdList) {
        Criteria criteria = this.getCriteria();
        // Inner joins here drop any program without an academy location, program group or program
        // category; the other associations are optional.
        criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
        criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programGroup", "programGroup", JoinType.INNER_JOIN);
        criteria.createAlias("programCategory", "programCategory", JoinType.INNER_JOIN);
        criteria.createAlias("departmentByProgramDepartmentId", "departmentByProgramDepartmentId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("departmentBySubDepartmentId", "departmentBySubDepartmentId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("presentationLanguage", "presentationLanguage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batches", "batches", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batches.progBatchSeatConfigs", "progBatchSeatConfigs", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("progBatchSeatConfigs.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batches.progBatchPeriodConfigs", "progBatchPeriodConfigs", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programPhase", "programPhase", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programAreaOfInterests","programAreaOfInterests", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programAreaOfInterests.areaOfInterest", "areaOfInterest", JoinType.LEFT_OUTER_JOIN);

        if (CollectionUtils.isNotEmpty(academyLocationIdList)) {
            criteria.add(Restrictions.in("academyLocation.id", academyLocationIdList));
        }
        criteria.addOrder(Order.asc("programSequence"));
        criteria.addOrder(Order.asc("programName"));

        // The batch, seat, period and area-of-interest joins repeat each program once per joined
        // row; this collapses them to one Program per id after the rows are read.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return criteria.list();
    	}

    /**
     * Find All Program
     *
     */
	@Override
	public List<Program> findAllByProgramGroupAndEnquiryEnabled(List<Long> academyLocationIds, Long programGroupId, String programName) {
        // Programs with at least one enquiry-enabled batch, filtered by location, group and name
        // when these are given.
        Criteria criteria = this.getCriteria();
		criteria.createAlias("batches", "batches", JoinType.LEFT_OUTER_JOIN);
        if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
        	criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
        }
        if (programGroupId != null) {
        	criteria.add(Restrictions.eq("programGroup.id", programGroupId));
        }
        // Because this condition is on the left-joined batches, it keeps only programs with at
        // least one enquiry-enabled batch.
        criteria.add(Restrictions.eq("batches.enquiryEnable", Boolean.TRUE));
        Disjunction disjunction = Restrictions.disjunction();
        if (programName != null && !programName.equalsIgnoreCase("")) {
        	disjunction.add(Restrictions.ilike("programName", programName, MatchMode.ANYWHERE));
        	criteria.add(disjunction);
        }
        
		criteria.addOrder(Order.asc("programSequence"));
		criteria.addOrder(Order.asc("programName"));

        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return criteria.list();
	}
    	/**
     * Find Batches By Program ID
     */
	@Override
	public List<WSManageCourseAndProgramOutcomeModel> findAllbatchByProgramId(Long programId, Long batchId) {
        // Each result row is one batch joined to its program.
        Criteria criteria = this.getCriteria(Batch.class);
        criteria.createAlias("program", "program", JoinType.INNER_JOIN);
        // Both filters are optional; with neither set, every batch is returned.
        if(programId != null) {
        	criteria.add(Restrictions.eq("program.id", programId));
        }
        if(batchId != null) {
        	criteria.add(Restrictions.eq("id", batchId));
        }
        
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("program.programName", "programName");
        projections.put("program.id", "programId");
        projections.put("id", "batchId");
        projections.put("batchName", "batchName");

        DAOUtil.transformResultListToBeanClass(criteria, projections, WSManageCourseAndProgramOutcomeModel.class);
		return this.executeCriteria(criteria);
	}
	/**
     * Find Batches By Program IDS
     */
	@Override
	public List<WSManageCourseAndProgramOutcomeModel> findAllbatchByProgramIds(List<Long> programIds) {
        Criteria criteria = this.getCriteria(Batch.class);
        criteria.createAlias("program", "program", JoinType.INNER_JOIN);
        // A null list returns batches of every program.
        if(programIds != null) {
        	criteria.add(Restrictions.in("program.id", programIds));
        }
        
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("program.programName", "programName");
        projections.put("program.id", "programId");
        projections.put("id", "batchId");
        projections.put("batchName", "batchName");

        DAOUtil.transformResultListToBeanClass(criteria, projections, WSManageCourseAndProgramOutcomeModel.class);
		return this.executeCriteria(criteria);
	}

    	/**
     * All Program Slist By Program Group on Sequence Wise
     *
     */
	@Override
	public List<Program> findAllProgramByProgramGroupAndSequence(Long programGroupId, List<Long> academyLocationIds,
			String qry, Long intakeYearId, Long programId, String batchPartTime, Boolean weatherEnquiryEnable,
			Long modeOfDeliveryId, Long registrationTypeId, List<Long> progIdList) {
        // Filters are ANDed; each one applies only when its argument is present. progIdList and
        // programId can both narrow the id.
        Criteria criteria = this.getCriteria();
        criteria.createAlias("programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batches", "batches", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("registrationType", "registrationType", JoinType.LEFT_OUTER_JOIN);

        if(registrationTypeId != null) {
        	criteria.add(Restrictions.eq("registrationType.id", registrationTypeId));
        }
        if(modeOfDeliveryId != null) {
        	criteria.add(Restrictions.eq("modeOfDelivery.id", modeOfDeliveryId));
        }

        if (programGroupId != null) {
            criteria.add(Restrictions.eq("programGroup.id", programGroupId));
        }
        if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
            criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
        }
        // Intake year is matched on the batch, so a program qualifies if any of its batches is in
        // that year.
        if((intakeYearId != null || (batchPartTime != null && !batchPartTime.trim().equals(""))) && intakeYearId != null) {
        	criteria.add(Restrictions.eq("batches.intakeYear.id", intakeYearId));
        }
        if(weatherEnquiryEnable != null && weatherEnquiryEnable) {
        	criteria.add(Restrictions.eq("batches.enquiryEnable", Boolean.TRUE));
        }
        if(programId != null) {
        	criteria.add(Restrictions.eq("id", programId));
        }
        if(progIdList != null && !progIdList.isEmpty()) {
        	criteria.add(Restrictions.in("id", progIdList));
        }
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        // Programs with status 'C' are never returned.
        criteria.add(Restrictions.ne("status", 'C'));
        criteria.addOrder(Order.asc("programSequence"));
        criteria.addOrder(Order.asc("programName"));
        if(qry != null && ! qry.trim().equals("")) {
        	Disjunction nameDisjunction = Restrictions.disjunction();
        	nameDisjunction.add(Restrictions.like("programName", qry, MatchMode.ANYWHERE));
            nameDisjunction.add(Restrictions.like("programCode", qry, MatchMode.ANYWHERE));
            criteria.add(nameDisjunction);
        }
		return criteria.list();
	}

    /**
     * find ProgramsbyAcademyLocation
     */
    @Override
    public List<FeePlanMappingModel> findProgramsByAcademyLocation(List<Long> acadLocationIds, String qry,
			DataListCriteria dataListCriteria) {
    	Criteria criteria = this.getCriteria();
    	criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batches", "batches", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batches.progBatchPeriodConfigs", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.sectionses", "section", JoinType.LEFT_OUTER_JOIN);
		if(acadLocationIds != null && !acadLocationIds.isEmpty())
			criteria.add(Restrictions.in("academyLocation.id",acadLocationIds));
		// Only null skips the name filter; an empty string matches every non-null name.
		if (qry != null)
			criteria.add(Restrictions.ilike("programName", qry, MatchMode.ANYWHERE));
		// This condition on the left-joined period drops programs that have no current period.
		criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("academyLocation.academyLocationName", "academyLocationName");
        projections.put("academyLocation.id", "academyLocationId");
        projections.put("programName", "programName");
        projections.put("programCode", "programCode");
        projections.put("id", "programId");
        
        if(dataListCriteria != null) {
        	// Pagination is applied only when criteria are supplied; otherwise all matching
        	// programs are returned.
        	DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        DAOUtil.transformResultListToBeanClass(criteria, projections, FeePlanMappingModel.class);
        return this.executeCriteria(criteria);

	}

    @Override
	public List<Program> findProgramByBatchLevelRegMod(List<Long> academyLocationIdList, String qry, Long intakeYearId, Boolean weatherEnquiryEnable, Long modeOfDeliveryId, Boolean registrationTypeEnum, Long programCategoryId, Long programGroupId, Long programGroupCesmId, Integer limit) {
		Criteria criteria = this.getCriteria();
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        // The inner join on batches means only programs with at least one batch are returned.
        criteria.createAlias("batches", "batches",JoinType.INNER_JOIN);
        criteria.createAlias("batches.modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programCESM", "programCESM", JoinType.LEFT_OUTER_JOIN);

        
        if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
            criteria.add(Restrictions.in("academyLocation.id", academyLocationIdList));
        }
        
        if((intakeYearId != null)) {
        	criteria.add(Restrictions.eq("batches.intakeYear.id", intakeYearId));
        }
        if(modeOfDeliveryId != null) {
        	criteria.add(Restrictions.eq("modeOfDelivery.id", modeOfDeliveryId));
        }
        if(registrationTypeEnum != null) {
        	criteria.add(Restrictions.eq("batches.batchPartTime", registrationTypeEnum));
        }
        if(weatherEnquiryEnable != null && weatherEnquiryEnable) {
        	criteria.add(Restrictions.eq("batches.enquiryEnable", Boolean.TRUE));
        }
        if (programCategoryId != null) {
        	criteria.createAlias("programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
        	criteria.add(Restrictions.eq("programCategory.id", programCategoryId));
        }
        if (programGroupId != null) {
        	criteria.createAlias("programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
        	criteria.add(Restrictions.eq("programGroup.id", programGroupId));
        }
        if (programGroupCesmId != null) {
        	criteria.createAlias("programCESM.programGroupCESM", "programGroupCESM", JoinType.LEFT_OUTER_JOIN);
        	criteria.add(Restrictions.eq("programGroupCESM.id", programGroupCesmId));
        }

        criteria.add(Restrictions.ne("status", 'C'));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        if(qry != null && ! qry.trim().equals("")) {
        	Disjunction nameDisjunction = Restrictions.disjunction();
        	nameDisjunction.add(Restrictions.like("programName", qry, MatchMode.ANYWHERE));
            nameDisjunction.add(Restrictions.like("programCode", qry, MatchMode.ANYWHERE));
            // Results are ordered by name only when search text is given; otherwise the database
            // order is used.
            criteria.addOrder(Order.asc("programName"));
            criteria.add(nameDisjunction);
        }
        // Only a positive limit is applied. setMaxResults counts joined SQL rows before
        // DISTINCT_ROOT_ENTITY merges them in memory, so a program with three matching batches
        // uses three of the slots and fewer distinct programs can come back.
        if (limit != null && limit > 0) {
        	criteria.setMaxResults(limit);
        }
        return this.executeCriteria(criteria);
	}

    @Override
    public List<Map> findProgramDetails(String programName, List<Long> academyLocationIds, Long academicTermId, Boolean whetherSchool, Date currentDate, String programBaseCourseGrade) {
        // Returns one map per program id, limited to the accessible programs of the given
        // locations and optionally to a term, a grade and a period that covers currentDate.
        Criteria criteria =  this.getCriteria();
        criteria.createAlias("batches", "batches", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batches.progBatchPeriodConfigs", "period" , JoinType.LEFT_OUTER_JOIN);
        if (programName != null && !programName.equalsIgnoreCase("")) {
        	Disjunction nameDisjunction = Restrictions.disjunction();
        	nameDisjunction.add(Restrictions.ilike("academyLocation.displayName",programName, MatchMode.ANYWHERE)).add(
					Restrictions.ilike("programName", programName, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
        }
        // Only programs with status 'O' are returned.
        criteria.add(Restrictions.eq("status", 'O'));
        // This filter is always applied, so academyLocationIds must be given.
        criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
        
        List<Long> programIds = this.academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationIds);
		// A null or empty accessible list leaves the program ids unrestricted.
		if (programIds != null && !programIds.isEmpty()) {
			criteria.add(Restrictions.in("id", programIds));
		}
        
        if (programBaseCourseGrade != null && !programBaseCourseGrade.isEmpty()) {
            criteria.add(Restrictions.eq("programMarkGrade", programBaseCourseGrade));
        }
        if (academicTermId != null)
        	criteria.add(Restrictions.eq("period.academicTerm.id",academicTermId));
         // Location ordering is added only when whetherSchool is explicitly false, and is added
         // before programSequence so that it is the primary sort.
         if (whetherSchool !=null && !whetherSchool)	
         	criteria.addOrder(Order.asc("academyLocation.displayName"));
         
         if(currentDate != null){
             // The window is inclusive at both ends: a period from 1 June to 30 June matches a
             // currentDate of 1 June or 30 June.
             Criterion first = Restrictions.conjunction().add(Restrictions.and(Restrictions.ge("period.programPeriodEnd", currentDate), Restrictions.le("period.programPeriodStart", currentDate)));
             Criterion completeCase = Restrictions.disjunction().add(first);
             criteria.add(completeCase);
         }
        Map<String, String> projections = new HashMap<String, String>();
	     	projections.put("id", "id");
	     	projections.put("programName", "programName");
	     	projections.put("programCode", "programCode");
	     	projections.put("academyLocation.displayName", "academyLocationName");
	     	projections.put("programMarkGrade", "programMarkGrade");
	     	criteria.addOrder(Order.asc("programSequence"));
	     	// Grouping by program id collapses the rows that the batch and period joins repeat.
	     	criteria.setProjection(Projections.groupProperty("id"));
			DAOUtil.createProjection(criteria, projections);
			return (List<Map>) criteria.list();
	}


}
