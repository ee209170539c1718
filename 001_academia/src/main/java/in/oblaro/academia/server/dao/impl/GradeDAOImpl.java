/*
 * Hibernate Criteria queries over Grade rows, registered with Spring as the gradeDAO repository.
 * Each method builds a fresh Criteria from the inherited getCriteria, adds restrictions only for
 * the arguments it is given, sets an order and runs it through executeCriteria or the Criteria's
 * own list/uniqueResult, so calls share no state. Most list queries sort by gradeRangeTo
 * descending, putting the highest mark band first. A few return NameValueModel beans or bare grade
 * names instead of entities, and special or secondary grades are picked through a subquery on
 * GradeType flags.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.GradeDAO;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.entity.GradeType;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository(value="gradeDAO")
public class GradeDAOImpl extends GenericDAOImpl<Grade, Long> implements GradeDAO {

	/**
	 * Passes Grade.class so the inherited generic operations work on this entity.
	 */
	public GradeDAOImpl() {
		super(Grade.class);
	}

	@Override
	public List<Grade> findAll() throws AcademiaApplicationException {

		Criteria criteria = getCriteria(Grade.class);
		// Every grade of every type, in whatever order the database returns them.
		return (List<Grade>) executeCriteria(criteria);

	}

	@Override
	public Grade findById(Long id) {
		Criteria criteria = getCriteria(Grade.class);
		// Left outer joins keep a grade that belongs to no group in the result; with inner joins
		// such a grade would not be found by its id at all.
		criteria.createAlias("gradesGroups", "gradesGroups",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("gradesGroups.gradeGroup", "gradeGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));	
		// uniqueResult returns null when no grade has this id.
		return (Grade) criteria.uniqueResult();
	}	

	@Override
	public List<Grade> findByGradeType(String gradeType) {
		
		Criteria criteria=getCriteria(Grade.class);
		criteria.add(Restrictions.eq("gradeType", gradeType));
		// Only grades flagged hasGroup are returned, highest band first, so a type whose grades
		// have no group gives an empty list.
		criteria.add(Restrictions.eq("hasGroup", true));

		criteria.addOrder(Order.desc("gradeRangeTo"));
		return  criteria.list();
	}

	@Override
	public List<Grade> findAllByGradeType(String gradeType){
		
		Criteria criteria = getCriteria(Grade.class);
		// A null type drops the filter and returns every grade, highest band first.
		if(gradeType!=null)
			criteria.add(Restrictions.eq("gradeType",gradeType));

		criteria.addOrder(Order.desc("gradeRangeTo"));
		return executeCriteria(criteria);
	} 

	@Override
	public List<Grade> checkUniqueness(String gradeName, String gradeType, Float gradeRangeFrom, Float gradeRangeTo, Boolean hasGroup, Long gradeId) {
		Criteria criteria = getCriteria(Grade.class);
		// All four of name, type and both bounds must be given; if any is null no restriction is
		// added and every grade is returned.
		if(gradeName!=null && gradeRangeFrom!=null && gradeRangeTo!=null && gradeType!=null) {
			// A clash is any grade sharing the name, the lower bound or the upper bound, e.g. a
			// new B 50–59 clashes with an existing C 50–59 through its lower bound alone.
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.eq("gradeName", gradeName)).add(Restrictions.eq("gradeRangeFrom", gradeRangeFrom)).add(Restrictions.eq("gradeRangeTo", gradeRangeTo));
			criteria.add(nameDisjunction);
		
			// narrow to the grade type only when the name/range match found anything
			if(!criteria.list().isEmpty()) {
				// The probe list() above runs before the id exclusion, so a match on the gradeId
				// row alone still turns on this case-insensitive type filter, which then also
				// applies to the final query.
				criteria.add(Restrictions.eq("gradeType",gradeType).ignoreCase());
			}
			if(gradeId!=null) {
				// Leaves out the gradeId row, so a caller passing an existing grade's id sees only
				// the other grades that clash.
				criteria.add(Restrictions.ne("id",gradeId));
			}
		}
		return executeCriteria(criteria);
	}
	
	@Override
	public List<Grade> findAllGrades(String gradeName, String gradeType,Float gradeRangeFrom,Float gradeRangeTo, Long gradeId){
		Criteria criteria= getCriteria(Grade.class);
		// Every non-null argument adds one filter, with name and type compared ignoring case; with
		// all null every grade is returned. Example: name A, type T and gradeId 5 return the other
		// grades named A of type T.
		if(gradeName!=null)
			criteria.add(Restrictions.eq("gradeName",gradeName).ignoreCase());
		if(gradeType!=null)
			criteria.add(Restrictions.eq("gradeType",gradeType).ignoreCase());
		if(gradeRangeFrom!=null)
			criteria.add(Restrictions.eq("gradeRangeFrom",gradeRangeFrom));
		if(gradeRangeTo!=null)
			criteria.add(Restrictions.eq("gradeRangeTo",gradeRangeTo));
		if(gradeId!=null)
			criteria.add(Restrictions.ne("id",gradeId));
		criteria.addOrder(Order.desc("gradeRangeTo"));
		return executeCriteria(criteria);
		
	}

	@Override
	public List<Grade> findAllGradesByRange(String gradeType,Float marks) {
		Criteria criteria = getCriteria(Grade.class);
		// A grade matches when marks lies inside its band, inclusive at both ends: with bands
		// 60–69 and 70–79, marks 70 matches only the second and 69.5 matches neither.
		criteria.add(Restrictions.eq("gradeType",gradeType).ignoreCase());
		criteria.add(Restrictions.le("gradeRangeFrom", marks));
		criteria.add(Restrictions.ge("gradeRangeTo", marks));
		return executeCriteria(criteria);
	}
	
	@Override
	public List<Grade> findAllGradesForDetention(String grade) {
		Criteria criteria = getCriteria(Grade.class);
		// A null or blank grade returns every grade; otherwise the value goes to LIKE as given, so
		// without % or _ wildcards it matches like an equality.
		if(grade!=null && !grade.trim().equalsIgnoreCase(""))
			criteria.add(Restrictions.like("gradeType",grade));

		// Sorted by name, then by type for grades sharing a name.
		criteria.addOrder(Order.asc("gradeName"));
		criteria.addOrder(Order.asc("gradeType"));
		return (List<Grade>) executeCriteria(criteria);
	}
	
	
	@Override
	public List<NameValueModel> findAllGradeName() {
		Criteria criteria = getCriteria(Grade.class);

		// Rows with a null gradeName are left out.
		criteria.add(Restrictions.isNotNull("gradeName"));

		Map<String, String> objectToProjectionField = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		objectToProjectionField.put("gradeName", "value");
		
		criteria.addOrder(Order.asc("gradeName"));
		
		proList.add(Projections.groupProperty("gradeName"));
		// The map pairs each Grade property with a NameValueModel field name, here gradeName with
		// value, and is handed with the criteria to DAOUtil.transformResultListToBeanClass before
		// executeCriteria runs it.
		DAOUtil.transformResultListToBeanClass(criteria, objectToProjectionField, NameValueModel.class);

		return (List<NameValueModel>) executeCriteria(criteria);
	}


	@Override
	public List<Grade> findAllGrades(Set<String> gradeTypeList) {
		
		Criteria criteria = getCriteria(Grade.class);
		// Rows come grouped by type and, within a type, from the highest band down.
		criteria.add(Restrictions.in("gradeType",gradeTypeList));
		criteria.addOrder(Order.asc("gradeType"));
		criteria.addOrder(Order.desc("gradeRangeTo"));
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findAllGradeDetails(String gradeName) {
        Criteria criteria = getCriteria(Grade.class);

        Map<String, String> objectToProjectionField = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        // A null name returns details for all grades.
        if(gradeName!=null) {
        	criteria.add(Restrictions.eq("gradeName",gradeName).ignoreCase());
        }
        objectToProjectionField.put("gradeName", "value");
        objectToProjectionField.put("gradePoint", "doubleValue");
        objectToProjectionField.put("gradeRangeFromTo", "secondValue");
        objectToProjectionField.put("gradeType", "sequenceNo");
        criteria.addOrder(Order.desc("gradeRangeTo"));
		proList.add(Projections.groupProperty("gradeName"));
		proList.add(Projections.groupProperty("gradePoint"));
        DAOUtil.transformResultListToBeanClass(criteria, objectToProjectionField, NameValueModel.class);

        return (List<NameValueModel>) executeCriteria(criteria);
	}

	@Override
	public Map<String, List<Grade>> findGradesByGradeType(List<String> gradeTypes) {
        Map<String, List<Grade>> toReturnMap = new HashMap<>();
        if(gradeTypes!=null ) {
        	// One query per type, each stored under its type with grades ordered by gradePoint,
        	// highest first. A null list gives an empty map, and a type listed twice is queried
        	// twice with the second result replacing the first.
        	for(String gradeType:gradeTypes) {
        		Criteria criteria = getCriteria(Grade.class);
        		criteria.add(Restrictions.eq("gradeType", gradeType));
        		criteria.addOrder(Order.desc("gradePoint"));
                List<Grade> gradeList = criteria.list();
                toReturnMap.put(gradeType, gradeList);
        	}
        }
        return toReturnMap;
    }
	
	@Override
	public Grade findGradeByName(String name, String gradeType) {
		Criteria criteria = getCriteria(Grade.class);
		// A blank name or type is skipped rather than matched.
		if (StringUtils.isNotBlank(name)) {
			criteria.add(Restrictions.eq("gradeName",name));
		}
		if (StringUtils.isNotBlank(gradeType)) {
			criteria.add(Restrictions.eq("gradeType",gradeType));
		}
		// Only grades with both contribution flags set are considered.
		criteria.add(Restrictions.isNotNull("isContributeInTheSgpaCgpa"));
		criteria.add(Restrictions.isNotNull("isContributeInTheTotalCredits"));
		// Capping at one row makes uniqueResult return the first match in no defined order, or
		// null when nothing matches, even if several grades qualify.
		criteria.setMaxResults(1);
		return (Grade) criteria.uniqueResult();
	}
	
	@Override
	public List<Grade> findAllGradesForTabulationReg(Set<String> gradeTypeList) {
		
		Criteria criteria = getCriteria(Grade.class);
		// A null or empty set adds no filter, so all grades come back.
		if(gradeTypeList != null && Boolean.FALSE.equals(gradeTypeList.isEmpty())){
			criteria.add(Restrictions.in("gradeType", gradeTypeList));
		}
		criteria.addOrder(Order.asc("gradeType"));
		// Orders by lower bound descending within each type, unlike the upper-bound order used
		// elsewhere.
		criteria.addOrder(Order.desc("gradeRangeFrom"));
		return executeCriteria(criteria);
	}
	
	@Override
	public List<Grade> findAllGradesPointForGpa() {
		Criteria criteria = getCriteria(Grade.class);
		// All grades of every type, highest grade point first.
		criteria.addOrder(Order.desc("gradePoint"));
		return executeCriteria(criteria);
	}

	@Override
	public List<Grade> findGradeByRange(String gradeType,Float gradeRangeFrom,Float gradeRangeTo) {
		Criteria criteria=getCriteria(Grade.class);
		if(gradeType !=null) {
			criteria. add(Restrictions.eq("gradeType", gradeType). ignoreCase());
		}
		// Both bounds test gradeRangeFrom, so the result is grades whose lower bound lies within
		// the pair, e.g. 50 and 70 select bands starting at 50, 60 or 70; if either bound is null
		// no range filter is added.
		if(gradeRangeFrom != null && gradeRangeTo != null) {
			criteria. add(Restrictions. ge("gradeRangeFrom", gradeRangeFrom));
			criteria. add(Restrictions. le("gradeRangeFrom", gradeRangeTo));
		}
		criteria.addOrder(Order.desc("gradeRangeTo"));
		return executeCriteria(criteria);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public List<Grade> findGradesForGermen() {
		Criteria criteria = getCriteria(Grade.class);

		Disjunction nameDisjunction = Restrictions.disjunction();
		// Case-insensitive substring match: any type containing GER in any case is included, and
		// results run from the lowest band up.
		nameDisjunction.add(Restrictions.ilike("gradeType", "GER", MatchMode.ANYWHERE));
		
		criteria.add(nameDisjunction);
		criteria.addOrder(Order.asc("gradeRangeFrom"));
		return executeCriteria(criteria);
	}
	
	@Override
	public List<Grade> findAllBySpecialGradeType(List<String> gradeTypes) {
		Criteria criteria = getCriteria(Grade.class);
		criteria.add(Restrictions.in("gradeType", gradeTypes));
		criteria.addOrder(Order.asc("gradeType"));
		criteria.addOrder(Order.desc("gradeRangeTo"));
		return executeCriteria(criteria);
	}
	
	

	@SuppressWarnings("unchecked")
	@Override
	public List<Grade> findGradesForVietnam() {
		Criteria criteria = getCriteria(Grade.class);
		
		Disjunction nameDisjunction = Restrictions.disjunction();
		// Same pattern as findGradesForGermen, with VIE as the substring.
		nameDisjunction.add(Restrictions.ilike("gradeType", "VIE", MatchMode.ANYWHERE));
		
		criteria.add(nameDisjunction);
		criteria.addOrder(Order.asc("gradeRangeFrom"));
		return executeCriteria(criteria);
	}

	@Override
	public Grade findAllGradeBySpecialGradeTypes(List<String> gradeTypes, String gradeName) {
		Criteria criteria = getCriteria(Grade.class);
		// Each filter is dropped when its argument is null or the list empty; the flag checks and
		// setMaxResults(1) then give at most one grade, as in findGradeByName.
		if(gradeTypes!=null && !gradeTypes.isEmpty()) {
			criteria.add(Restrictions.in("gradeType", gradeTypes));
		}
		if(gradeName!=null) {
			criteria.add(Restrictions.eq("gradeName",gradeName));
		}
		criteria.add(Restrictions.isNotNull("isContributeInTheSgpaCgpa"));
		criteria.add(Restrictions.isNotNull("isContributeInTheTotalCredits"));
		criteria.setMaxResults(1);
		return (Grade) criteria.uniqueResult();
	}

	@Override
	public List<String> findAllSpecialGradeWithRemoval(Collection< String> gradeNameList) {
		Criteria criteria = getCriteria(Grade.class);
		
		// Only grades with marksRemovalSpecialGrade false count, and only their names come back
		// through the projection; an empty collection drops the name filter, but the collection
		// itself must be non-null.
		criteria.add(Restrictions.eq("marksRemovalSpecialGrade", false));
		if (!gradeNameList.isEmpty()) {
			criteria.add(Restrictions.in("gradeName", gradeNameList));
		}
		criteria.setProjection(Projections.property("gradeName"));
		return executeCriteria(criteria);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public List<Grade>  findAllSpecialGrades() {
	    Criteria criteria = getCriteria(Grade.class);
	    
	    // The subquery yields the gradeType values of GradeType rows flagged special; a grade
	    // qualifies when its own gradeType is among them.
	    DetachedCriteria subquery = DetachedCriteria.forClass(GradeType.class)
	        .add(Restrictions.eq("whetherSpecialGrade", true))
	        .setProjection(Projections.property("gradeType"));

	    criteria.add(Property.forName("gradeType").in(subquery));
	    return executeCriteria(criteria);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public List<Grade>  findAllSecondaryGrades() {
	    Criteria criteria = getCriteria(Grade.class);
	    
	    // Same subquery shape as findAllSpecialGrades, using the secondary flag.
	    DetachedCriteria subquery = DetachedCriteria.forClass(GradeType.class)
	        .add(Restrictions.eq("whetherSecondaryGrade", true))
	        .setProjection(Projections.property("gradeType"));

	    criteria.add(Property.forName("gradeType").in(subquery));
	    return executeCriteria(criteria);
	}


}
