/*
 * Reads the mappings between academy locations and library branches, plus the card-number mapping
 * list, through Hibernate Criteria queries built with the session helpers inherited from
 * GenericDAOImpl. Most lookups filter the branch mapping rows by location id and return distinct
 * branch ids, their count, or the id of a single mapping row. One query starts from a user's
 * location assignments and projects location fields into a web model. The projected queries pass
 * DAOUtil a map of property paths to result names, an empty projection list and the target class
 * before the criteria is executed.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.AcademyLocationBranchesDAO;
import in.oblaro.academia.server.entity.AcademyLocationKohaBranch;
import in.oblaro.academia.server.entity.LibraryCardNoMapping;
import in.oblaro.academia.server.entity.UserAcademyLocation;
import in.oblaro.academia.server.model.WSAcademyLocationBranchAndCategoryModel;
import in.oblaro.academia.server.model.WSCardNumberMappingModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository(value = "academyLocationBranchesDAO")
public class AcademyLocationBranchesDAOImpl extends GenericDAOImpl<AcademyLocationKohaBranch, Long> implements AcademyLocationBranchesDAO {
	
	public AcademyLocationBranchesDAOImpl() {
		super(AcademyLocationKohaBranch.class);
	}

	@Override
	public List<WSAcademyLocationBranchAndCategoryModel> findMappedInAcademyLocation(Long userId, Long academyLocationId, Long categoryId, Long branchId) {
		Criteria criteria = getCriteria(UserAcademyLocation.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academyLocationKohaBranch", "academyLocationKohaBranch",	JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academyLocationKohaCategories", "academyLocationKohaCategories",	JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("user.id", userId));
		
		if (null != academyLocationId) {
			criteria.add(Restrictions.eq("academyLocation.location.id", academyLocationId));
		}
		if (null != categoryId) {
			criteria.add(Restrictions.eq("academyLocationKohaCategories.categories.id", categoryId));
		}
		if (null != branchId) {
			criteria.add(Restrictions.eq("academyLocationKohaBranch.branch.id", branchId));
		}
		
		// Each entry pairs a property path on the joined criteria with the name it is returned
		// under; for example, academyLocation.academyName comes back as locationName.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("academyLocation.academyName", "locationName");
		projections.put("academyLocation.locationCode", "locationCode");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSAcademyLocationBranchAndCategoryModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public long findBranchRowCount(Long academyLocationId) {
		Criteria criteria = getCriteria(AcademyLocationKohaBranch.class);
		criteria.add(Restrictions.eq("location.id", academyLocationId));
		criteria.setProjection(Projections.distinct(Projections.property("branch.id")));
		Integer totalRecord= ((Number) criteria.setProjection(Projections.countDistinct("branch.id")).uniqueResult()).intValue();
		return Long.valueOf(totalRecord);
	}

	@Override
	public List<Long> findAllMappedBranch(Long academyLocationId) {
		Criteria criteria = getCriteria(AcademyLocationKohaBranch.class);
		criteria.add(Restrictions.eq("location.id", academyLocationId));
		criteria.setProjection(Projections.distinct(Projections.property("branch.id")));
		return executeCriteria(criteria);
	}

	@Override
	public List<WSCardNumberMappingModel> findCardNoMapping() {
		Criteria criteria = getCriteria(LibraryCardNoMapping.class);
		criteria.createAlias("group", "userGroup");
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("this.libraryCardNumberType", "libraryCardNumberType");
		projections.put("userGroup.userGroupName", "userType");
		projections.put("this.id", "id");
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSCardNumberMappingModel.class);
		
		return executeCriteria(criteria);
	}

	@Override
	public Long findBranchMappingInAcademyLocation(Long libraryId, Long academyLocationId) {
		Criteria criteria = getCriteria(AcademyLocationKohaBranch.class);
		criteria.setProjection(Projections.distinct(Projections.property("this.id")));
		if (null != academyLocationId) {
			criteria.add(Restrictions.eq("location.id", academyLocationId));
		}
		if(null != libraryId) {
			criteria.add(Restrictions.eq("branch.id", libraryId));
		}
		List<Long> list = criteria.list();
		if (list.size() != 1)
			return 0l;
		else
			return list.get(0);
	}
	
	
}
