/*
 * Reads lecturer cost rows for a course variant and returns them as WSLeturerCostDtlsModel beans,
 * newest first. The single query method builds a Hibernate Criteria over CourseLecturerCostDtls
 * and joins the related term, variant, faculty, parameter, currency and updater. It adds an
 * equality filter for each non-null argument, then hands a map from property paths to names to
 * DAOUtil before running the query through the inherited executeCriteria.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSLeturerCostDtlsModel;
import in.oblaro.academia.server.dao.CourseLecturerCostDtlsDAO;
import in.oblaro.academia.server.entity.CourseLecturerCostDtls;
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
 * This class CourseLecturerCostDtlsDAOImpl.java is DAO class responsible for Crud
 * operation related to the course lecturer cost details obj.
 */
@Repository("courseLecturerCostDtlsDAO")
public class CourseLecturerCostDtlsDAOImpl extends GenericDAOImpl<CourseLecturerCostDtls,Long> implements CourseLecturerCostDtlsDAO {
		
	/**
	 * Binds GenericDAOImpl to CourseLecturerCostDtls with Long keys.
	 */
	public CourseLecturerCostDtlsDAOImpl() {
		super(CourseLecturerCostDtls.class);
	}
	
	/* (non-Javadoc)
	 * @see in.oblaro.academia.server.dao.CourseLecturerCostDtlsDAO#findCostDetailsByParamAcademicTermAndVariantAndFacultyId(java.lang.Long, java.lang.Long, java.lang.Long, java.lang.Long)
	 */
	@Override
	public List<WSLeturerCostDtlsModel> findCostDetailsByParamAcademicTermAndVariantAndFacultyId(Long paramId,Long academicTermId,Long courseVariantId,Long facultyId){
		Criteria criteria = getCriteria(CourseLecturerCostDtls.class);
		criteria.createAlias("academicTerm", "academicTerm",JoinType.LEFT_OUTER_JOIN);
		// Only this join is inner, so a cost row without a course variant is never returned, even
		// when every argument is null; the left outer joins keep rows whose term, faculty,
		// parameter, currency or updater is missing.
		criteria.createAlias("courseVariant", "courseVariant",JoinType.INNER_JOIN);
		criteria.createAlias("facultyId", "faculty",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseParam", "programBatchCourseParam",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lastUpdatedBy", "lastUpdatedBy",JoinType.LEFT_OUTER_JOIN);
		// Each filter is added only for a non-null argument, so all nulls return every cost row
		// that has a variant; a non-null term, parameter or faculty id also drops rows where that
		// left join found nothing.
		if(academicTermId !=null)
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		if(paramId!=null)
			criteria.add(Restrictions.eq("programBatchCourseParam.id", paramId));
		if(courseVariantId!=null)
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		if(facultyId!=null)
			criteria.add(Restrictions.eq("faculty.id", facultyId));
		
		/*
		 * Sort rates by latest date
		 */
		criteria.addOrder(Order.desc("fromDate"));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		
		projections.put("id", "id");
		projections.put("fromDate", "fromDate");
		projections.put("tillDate", "tillDate");
		projections.put("currency.name", "currency");
		projections.put("cost", "cost");
		projections.put("maxDailyHours", "maxDailyHours");
		projections.put("comments", "comments");
		// Values from joined rows are reached through their aliases and paired with a name, e.g.
		// the updater's printName with updatedBy and the currency's name with currency.
		projections.put("lastUpdatedBy.printName", "updatedBy");
		projections.put("lastUpdate", "updatedDate");
		projections.put("currency.id", "currencyId");
		
		ProjectionList proList = Projections.projectionList();
	
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSLeturerCostDtlsModel.class);
		return executeCriteria(criteria);
	}

	
}
