/*
 * Reads program categories, and values reached through them, with Hibernate Criteria queries. Each
 * method takes a Criteria from GenericDAOImpl, rooted at either ProgramCategory or Program, and
 * joins associations by alias. In the filtered queries a restriction is added only for a filter
 * argument that is supplied; then the rows are sorted by a name or code. Most methods then give
 * DAOUtil a map from alias-qualified properties to bean fields, so callers get flat
 * NameValueModel, WSNameValue or AcademicTerm objects instead of ProgramCategory entities.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.ProgramCategoryDAO;
import in.oblaro.academia.server.entity.AcademicTerm;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramCategory;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository(value = "programCategoryDAO")
public class ProgramCategoryDAOImpl extends GenericDAOImpl<ProgramCategory, Long> implements ProgramCategoryDAO {

    /**
     * Hands ProgramCategory to the generic base as this DAO's entity type.
     */
    public ProgramCategoryDAOImpl() {
        super(ProgramCategory.class);
    }

    /**
     * Exact match on categoryName. setMaxResults(1) stops uniqueResult from throwing when several
     * categories share the name; it then returns one of them in no set order, or null when none
     * match.
     */
    @Override
    public ProgramCategory findCategory(final String categoryName) {
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("categoryName", categoryName));
        criteria.setMaxResults(1);
        return (ProgramCategory) criteria.uniqueResult();
    }
    
    /**
     * Follows category to programs, to batches, to intake year with left outer joins. It returns
     * intake years as NameValueModel with id, code and value, sorted by code. A null
     * programCategoryId drops the id filter, so intake years of every category are read.
     */
    @Override
    public List<NameValueModel> findAllIntakeYearbyProgramCategory(Long programCategoryId) {
    	//Program Category -> Programs -> ProgramBatch -> IntakeYear
		final Criteria criteria = getCriteria();
		criteria.createAlias("programs", "programs",JoinType.LEFT_OUTER_JOIN);	
		criteria.createAlias("programs.batches", "batches",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batches.intakeYear", "intakeYear",JoinType.LEFT_OUTER_JOIN);			
		

		if(programCategoryId != null) {
			criteria.add(Restrictions.eq("id",programCategoryId));
		}	

		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();	
		
		// Keys name the alias-qualified source properties and values name the NameValueModel
		// fields they fill when DAOUtil maps each row.
		projections.put("intakeYear.id", "id");
		projections.put("intakeYear.code", "code");
		projections.put("intakeYear.value", "value");
		criteria.addOrder(Order.asc("intakeYear.code"));
		
		
		// The group-by on intake year id goes into proList, which DAOUtil receives together with
		// the projection map.
		proList.add(Projections.groupProperty("intakeYear.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);			
		
		return this.executeCriteria(criteria);	      
		
	}
    
    /**
     * Extends the same join chain through each batch's period configs to their academic terms. A
     * non-null intakeYearId narrows the rows to batches of that intake year. Rows are mapped into
     * AcademicTerm objects carrying id, code, value, the current-term flag and sequence, sorted by
     * code, with a group-by on the term id.
     */
    @Override
    public List<AcademicTerm> findAllAcademicTermbyProgramCategory(Long programCategoryId,Long intakeYearId) {
    	//Program Category -> Programs -> ProgramBatch -> PeriodConfig -> AcademicTerm
		final Criteria criteria = getCriteria();
		criteria.createAlias("programs", "programs",JoinType.LEFT_OUTER_JOIN);	
		criteria.createAlias("programs.batches", "batches",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batches.intakeYear", "intakeYear",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batches.progBatchPeriodConfigs", "progBatchPeriodConfigs",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchPeriodConfigs.academicTerm", "academicTerm",JoinType.LEFT_OUTER_JOIN);

		if(programCategoryId != null) {
			criteria.add(Restrictions.eq("id",programCategoryId));
		}	
		if(intakeYearId != null) {
			criteria.add(Restrictions.eq("intakeYear.id",intakeYearId));
		}	

		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();	
		
		projections.put("academicTerm.id", "id");
		projections.put("academicTerm.code", "code");
		projections.put("academicTerm.value", "value");
		projections.put("academicTerm.whetherCurrentAcademicTerm", "whetherCurrentAcademicTerm");
		projections.put("academicTerm.sequence", "sequence");
		criteria.addOrder(Order.asc("academicTerm.code"));
		
		
		proList.add(Projections.groupProperty("academicTerm.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, AcademicTerm.class);			
		
		return this.executeCriteria(criteria);	      
		
	}

	/**
	 * Every category, sorted by categoryName, with no joins or filters.
	 */
	@Override
	public List<ProgramCategory> findAll() throws AcademiaApplicationException {
		final Criteria criteria = this.getCriteria();
		criteria.addOrder(Order.asc("categoryName"));
		return this.executeCriteria(criteria);
	}
	
	/**
	 * Queries from Program, so categories are reached through the programs of the given group; a
	 * null programGroupId lifts the group filter. Because programCategory is a left join, a
	 * program with no category still yields a row whose id and value are null.
	 */
	@Override
	public List<NameValueModel> findAllProgramCategorybyProgramGroup(Long programGroupId) {
		final Criteria criteria = getCriteria(Program.class);
		criteria.createAlias("programGroup", "programGroup",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programCategory", "programCategory",JoinType.LEFT_OUTER_JOIN);
		if(programGroupId != null) {
			criteria.add(Restrictions.eq("programGroup.id",programGroupId));
		}		
		

		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();	
		
		projections.put("programCategory.id", "id");
		projections.put("programCategory.categoryName", "value");
		criteria.addOrder(Order.asc("programCategory.categoryName"));
		
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);			
		
		return this.executeCriteria(criteria);	      
		
	}
	
	/**
	 * Keeps categories linked to any of the given programs through IN on programs.id. A null list
	 * applies no program filter, and the left join then keeps categories that have no programs.
	 */
	@Override
	public List<NameValueModel> getProgramCategoryByAlAndProgram(List<Long> programIds) {
		final Criteria criteria = getCriteria(ProgramCategory.class);
		criteria.createAlias("programs","programs" , JoinType.LEFT_OUTER_JOIN);
		if(programIds != null) {
			criteria.add(Restrictions.in("programs.id", programIds));
		}

		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();	
		
		projections.put("id", "id");
		projections.put("categoryName", "value");
		criteria.addOrder(Order.asc("categoryName"));
		
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		
		return this.executeCriteria(criteria);
	}

	
	/**
	 * MatchMode.ANYWHERE wraps the text as %qry%, so "sci" matches any categoryName containing
	 * "sci". Trimming is used only for the blank check, so " sci" is matched with its leading
	 * space. A null, empty or whitespace-only qry returns every category. Both branches sort by
	 * name, and DISTINCT_ROOT_ENTITY removes repeated root entities. This method calls
	 * criteria.list() directly rather than executeCriteria.
	 */
	@Override
	public List<ProgramCategory> findAllByName(String qry) {
		final Criteria criteria = getCriteria(ProgramCategory.class);
		if (qry != null && !qry.trim().equals("")) {
			final Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("categoryName", qry, MatchMode.ANYWHERE));
			criteria.addOrder(Order.asc("categoryName"));
			criteria.add(nameDisjunction);
		} else {
			criteria.addOrder(Order.asc("categoryName"));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}
	
	/**
	 * ilike matches categoryName without regard to case, anywhere in the name, so "ART" finds
	 * "Fine Arts". The or and conjunction wrapping holds just this one condition. A null or blank
	 * query returns all categories, unsorted.
	 */
	@Override
	public List<ProgramCategory> pathFindProgramCategory(final String query) {
		final Criteria criteria = getCriteria(ProgramCategory.class);
		
		if (StringUtils.isNotBlank(query)) {
			criteria.add(Restrictions.or(
					Restrictions.conjunction().add(Restrictions.ilike("categoryName", query, MatchMode.ANYWHERE))));
		}
		return this.executeCriteria(criteria);
	}
	
	/**
	 * Inner joins to batches, period configs and course params keep only programs that have at
	 * least one course-param row; the category join stays outer. Each non-null argument adds one
	 * filter: academy location on the program, academic term on the period config, and intake year
	 * on the batch.
	 */
	@Override
	public List<NameValueModel> getMappedProgramCategorybyAl(Long academyLocationIds,Long academicTermId,Long intakeYearId,Long sectionGroupId) {
		Criteria criteria = getCriteria(Program.class);
		criteria.createAlias("programCategory","programCategory" , JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batches", "batches",JoinType.INNER_JOIN);
		criteria.createAlias("batches.progBatchPeriodConfigs","period" , JoinType.INNER_JOIN);
		criteria.createAlias("period.programBatchCourseParams","programBatchCourseParams" , JoinType.INNER_JOIN);
		
		if(academyLocationIds != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationIds));
		}
		if(academicTermId  != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		if(intakeYearId != null) {
			criteria.add(Restrictions.eq("batches.intakeYear.id", intakeYearId));
		}
		// The section-group joins are created only when this filter is requested. Without it,
		// programs need not belong to any section group.
		if(sectionGroupId != null) {	
			criteria.createAlias("period.sectionGroupPeriods","sectionGroupPeriods" , JoinType.INNER_JOIN);
			criteria.createAlias("sectionGroupPeriods.sectionGroup","sectionGroup" , JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("sectionGroup.id", sectionGroupId));
		}

		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();	

		projections.put("programCategory.id", "id");
		projections.put("programCategory.categoryName", "value");
		criteria.addOrder(Order.asc("programCategory.categoryName"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

		return this.executeCriteria(criteria);
	}
	/**
	 * Same join chain as getMappedProgramCategorybyAl, but it filters a list of locations with IN.
	 * A null list and an empty list both apply no location filter.
	 */
	@Override
	public List<NameValueModel> getMappedProgramCategorybyAcademy(List<Long> academyLocationIds) {
		//AlId -> Programs -> PBC -> PBCP -> ProgramCategory
		final Criteria criteria = getCriteria(Program.class);
		criteria.createAlias("programCategory","programCategory" , JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batches", "batches",JoinType.INNER_JOIN);
		criteria.createAlias("batches.progBatchPeriodConfigs","period" , JoinType.INNER_JOIN);
		criteria.createAlias("period.programBatchCourseParams","programBatchCourseParams" , JoinType.INNER_JOIN);
		
		if(academyLocationIds != null && !academyLocationIds.isEmpty()) {			
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		

		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();	

		projections.put("programCategory.id", "id");
		projections.put("programCategory.categoryName", "value");
		criteria.addOrder(Order.asc("programCategory.categoryName"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

		return this.executeCriteria(criteria);
	}

	/**
	 * Combines the location-list filter, skipped when the list is null or empty, with an optional
	 * intake year on the batch. It uses the same join chain, which requires a course-param row.
	 */
	@Override
	public List<NameValueModel> getProgramCategorybyAlIdsAndIntakeYearId(List<Long> academyLocationIdList, Long intakeYearId) {
		Criteria criteria = getCriteria(Program.class);
		criteria.createAlias("programCategory","programCategory" , JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batches", "batches",JoinType.INNER_JOIN);
		criteria.createAlias("batches.progBatchPeriodConfigs","period" , JoinType.INNER_JOIN);
		criteria.createAlias("period.programBatchCourseParams","programBatchCourseParams" , JoinType.INNER_JOIN);

		if(academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIdList));
		}

		if(intakeYearId != null) {
			criteria.add(Restrictions.eq("batches.intakeYear.id", intakeYearId));
		}

		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		projections.put("programCategory.id", "id");
		projections.put("programCategory.categoryName", "value");
		criteria.addOrder(Order.asc("programCategory.categoryName"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return this.executeCriteria(criteria);
	}
	
	/**
	 * Uses the DAOUtil overload that takes no ProjectionList and maps id and categoryName into
	 * WSNameValue. With a null programId there is no program filter, and the left join keeps
	 * categories that have no programs.
	 */
	@Override
	public List<WSNameValue> findAllByProgramId(Long programId) {
		final Criteria criteria = getCriteria();		
		criteria.createAlias("programs", "program", JoinType.LEFT_OUTER_JOIN);
		if(programId != null) {
				criteria.add(Restrictions.eq("program.id", programId));
		}
		
		final Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("id", "id");
		projections.put("categoryName", "value");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);
		return this.executeCriteria(criteria);
	}
	
	/**
	 * Inner joins through programs to their academy location, so only categories with at least one
	 * program at a location appear, even when academyLocationId is null.
	 */
	@Override
	public List<WSNameValue> findProgramCategoryByAcademyLocationId(Long academyLocationId) {
		
		final Criteria criteria = getCriteria();
		criteria.createAlias("programs", "program", JoinType.INNER_JOIN);
		
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		if(academyLocationId != null) {
				criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		
		final Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("id", "id");
		projections.put("categoryName", "value");
			
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);
		return this.executeCriteria(criteria);

	}

}
