/*
 * Answers sub hold category lookups with Hibernate Criteria queries over three entities: the sub
 * hold categories themselves, hold category mappings, and the authorization rows that tie a sub
 * hold category to staff or roles. Each method builds a fresh Criteria. Most of them add join
 * aliases and apply a filter only when its argument is non-null, or non-empty for collections.
 * Each then either returns whole entities or projects columns into transfer beans through
 * aliasToBean, where every alias must match a bean property. The class keeps no fields, so no
 * state passes between calls and the methods can run in any order.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ManageHoldANdSubHoldCategoryModel;
import in.oblaro.academia.common.wsentity.ManageHoldModelForLoader;
import in.oblaro.academia.common.wsentity.ManageSubHoldCategoryGridModel;
import in.oblaro.academia.common.wsentity.ManageSubHoldCategoryModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.ManageSubHoldCategoryDAO;
import in.oblaro.academia.server.entity.ManageHoldCategoryMapping;
import in.oblaro.academia.server.entity.ManageSubHoldCategory;
import in.oblaro.academia.server.entity.SuHoldCatAuthorizationBasis;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

/**
 * Registered as the Spring bean named manageSubHoldCategoryDAO; lookups by that name must match
 * it.
 */
@Repository("manageSubHoldCategoryDAO")
public class ManageSubHoldCategoryDAOImpl extends
		GenericDAOImpl<ManageSubHoldCategory, Long> implements
		ManageSubHoldCategoryDAO {

	/**
	 * Binds the generic base to ManageSubHoldCategory with Long keys.
	 */
	public ManageSubHoldCategoryDAOImpl() {
		super(ManageSubHoldCategory.class);
	}

	/**
	 * Returns whole entities with a distinct transformer, so each sub hold category appears once
	 * even when several authorization rows are joined.
	 */
	@Override
	public List<ManageSubHoldCategory> findHoldCatByCriteria(
			Long holdCategoryId, Boolean status,
			DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria();

		// The four left joins walk from the sub hold category to its hold category and to each
		// authorization row's staff and role, so categories lacking any of these still come back.
		criteria.createAlias("manageHoldCategory", "manageHoldCategory",
				JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("subHoldCatAuthorizationBasis",
				"subHoldCatAuthorizationBasis", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("subHoldCatAuthorizationBasis.staff", "staff",
				JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("subHoldCatAuthorizationBasis.role", "role",
				JoinType.LEFT_OUTER_JOIN);

		// A null argument skips its filter, so passing both as null selects every sub hold
		// category.
		if (holdCategoryId != null) {
			criteria.add(Restrictions.eq("manageHoldCategory.id",
					holdCategoryId));
		}

		if (status != null) {
			criteria.add(Restrictions.eq("isActive", status));
		}

		// The distinct step runs in memory on the fetched rows, after any SQL row limit, which is
		// why paging goes through the separate id query below.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		if (dataListCriteria != null) {
			// A page is cut on sub hold category ids alone, so joined authorization rows do not
			// shorten it; the joined query then loads just those ids.
			Criteria idCriteria = getCriteria();
			// Only the hold category join is needed here; without the authorization joins each
			// category is one row, so a limit of 10 yields 10 distinct ids.
			idCriteria.createAlias("manageHoldCategory", "manageHoldCategory", JoinType.LEFT_OUTER_JOIN);
			if (holdCategoryId != null) {
				idCriteria.add(Restrictions.eq("manageHoldCategory.id", holdCategoryId));
			}
			if (status != null) {
				idCriteria.add(Restrictions.eq("isActive", status));
			}
			// Paging is set before the id projection; the filters above must stay in step with the
			// main query's, or the page would hold ids the joined query then drops.
			DAOUtil.populatePaginationCriteria(dataListCriteria, idCriteria);
			idCriteria.setProjection(Projections.id());
			List<?> ids = idCriteria.list();
			// An empty page returns an empty list at once, without running the joined query.
			if (ids.isEmpty()) {
				return new ArrayList<ManageSubHoldCategory>();
			}
			// For example, a page of ids 4 and 9 whose categories have three authorization rows
			// each gives six joined rows, which the distinct transformer folds back to two
			// entities.
			criteria.add(Restrictions.in("id", ids));
			// Whatever the pagination helper sets on this query, the next two lines reset the
			// offset and row cap, since the id list already fixes the page; an offset of 20 left
			// in place would skip past those few rows.
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
			criteria.setFirstResult(0);
			criteria.setMaxResults(Integer.MAX_VALUE);
		}

		// Without a DataListCriteria the whole filtered set comes back unpaged.
		return criteria.list();

	}

	@Override
	public List<WSNameValue> findAllSubHoldCategorySearch(String codeOrName) {
		Criteria criteria = getCriteria();

		// The filter is skipped for null, an empty string, or the literal text null in any case,
		// and then every sub hold category is returned; the if has no braces, so only the next
		// statement depends on it. Input AB becomes the pattern %AB%, matched against name or
		// code.
		if (codeOrName != null && !codeOrName.equals("")
				&& !codeOrName.equalsIgnoreCase("null"))

			criteria.add(Restrictions.or(
					Restrictions.like("subHoldCatName", "%" + codeOrName + "%"),
					Restrictions.like("subHoldCatCode", "%" + codeOrName
							+ "%")));

		// The aliases id, code and value name the WSNameValue properties that aliasToBean fills.
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("id"), "id");

		projectionList.add(Projections.property("subHoldCatCode"), "code");

		projectionList.add(Projections.property("subHoldCatName"), "value");

		criteria.setProjection(projectionList);
		criteria.setResultTransformer(Transformers
				.aliasToBean(WSNameValue.class));
		return criteria.list();

	}

	@Override
	public List<ManageSubHoldCategoryGridModel> findSubHoldCategory(
			Long holdCategoryId, Boolean status,
			DataListCriteria dataListCriteria) {

		// Grid rows hold each sub hold category with its hold category name; the left join keeps
		// categories without a hold, with a null name.
		Criteria criteria = getCriteria();

		criteria.createAlias("manageHoldCategory", "manageHoldCategory",
				JoinType.LEFT_OUTER_JOIN);

		if (holdCategoryId != null) {
			criteria.add(Restrictions.eq("manageHoldCategory.id",
					holdCategoryId));
		}

		if (status != null) {
			criteria.add(Restrictions.eq("isActive", status));
		}

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("id"), "id");

		projectionList.add(Projections.property("subHoldCatCode"),
				"subHoldCatCode");

		projectionList.add(Projections.property("subHoldCatName"),
				"subHoldCatName");

		projectionList.add(Projections.property("isActive"), "isActive");

		projectionList.add(Projections.property("manageHoldCategory.holdCatName"), "holdCategoryName");

		// The entity property applyholdType lands in the bean property applyHoldAt.
		projectionList.add(Projections.property("applyholdType"), "applyHoldAt");

		criteria.setProjection(projectionList);

		criteria.setResultTransformer(Transformers
				.aliasToBean(ManageSubHoldCategoryGridModel.class));

		// Paging applies to the projected query; no collection is joined, so each category is one
		// row and no page is shortened.
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);

		return executeCriteria(criteria);

	}

	@Override
	public List<ManageSubHoldCategoryGridModel> findMappedProgramHoldCount(
			Long holdCategoryId, Boolean status,
			DataListCriteria dataListCriteria) {
		// Reads mapping rows rather than sub hold categories; with a hold id, only the rows for
		// that hold category come back, and with null, every mapping row does.
		Criteria criteria = getCriteria(ManageHoldCategoryMapping.class);

		criteria.createAlias("holdCategory", "holdCategory",
				JoinType.LEFT_OUTER_JOIN);

		if (holdCategoryId != null) {
			criteria.add(Restrictions.eq("holdCategory.id", holdCategoryId));
		}
		ProjectionList projectionList = Projections.projectionList();

		// The hold category name of each mapping row is written into the bean's
		// mappedProgramHoldCount property.
		projectionList.add(Projections.property("holdCategory.holdCatName"),
				"mappedProgramHoldCount");

		criteria.setProjection(projectionList);

		criteria.setResultTransformer(Transformers
				.aliasToBean(ManageSubHoldCategoryGridModel.class));

		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);

		return executeCriteria(criteria);

	}

	@Override
	public List<WSNameValue> findBySubHoldUsersRecordByRoles(
			Long subHoldCategoryId) {
		// Finds the users who hold a role named in a sub hold category's authorization rows, going
		// from role to user-location-role links to user location and then to the user, aliased
		// staff.
		Criteria criteria = getCriteria(SuHoldCatAuthorizationBasis.class);

		// The inner join drops authorization rows that name no role.
		criteria.createAlias("role", "role", JoinType.INNER_JOIN);

		criteria.createAlias("role.userAcademyLocationRoleses",
				"userAcademyLocationRoleses", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("userAcademyLocationRoleses.userAcademyLocation",
				"userAcademyLocation", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("userAcademyLocation.user", "staff",
				JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("manageSubHoldCategory", "manageSubHoldCategory",
				JoinType.LEFT_OUTER_JOIN);

		if (subHoldCategoryId != null) {
			criteria.add(Restrictions.eq("manageSubHoldCategory.id",
					subHoldCategoryId));
		}

		// The staff conditions also drop rows where the outer joins found no user, since a null
		// column equals neither false nor true; only undeleted roles and undeleted, active users
		// pass.
		criteria.add(Restrictions.eq("role.whetherDeleted", false));
		criteria.add(Restrictions.eq("staff.whetherDeleted", false));
		criteria.add(Restrictions.eq("staff.status", true));

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("staff.id"), "id");
		projectionList.add(Projections.property("staff.printName"), "value");
		projectionList.add(Projections.property("staff.code"), "code");
		// Grouping by staff id lists a user once even when several of their roles or locations
		// match.
		projectionList.add(Projections.groupProperty("staff.id"));
		criteria.setProjection(projectionList);

		criteria.setResultTransformer(Transformers
				.aliasToBean(WSNameValue.class));

		return executeCriteria(criteria);

	}

	@Override
	public List<ManageSubHoldCategoryModel> findBySubHoldCatRecord(
			Long subHoldCategoryId) {
		// Projects a sub hold category together with its authorization role and staff into flat
		// model rows; a null id leaves the filter off.
		Criteria criteria = getCriteria();

		criteria.createAlias("subHoldCatAuthorizationBasis",
				"subHoldCatAuthorizationBasis", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("subHoldCatAuthorizationBasis.staff", "staff",
				JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("subHoldCatAuthorizationBasis.role", "role",
				JoinType.LEFT_OUTER_JOIN);

		if (subHoldCategoryId != null) {
			criteria.add(Restrictions.eq("id", subHoldCategoryId));
		}

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("id"), "id");

		projectionList.add(Projections.property("subHoldCatCode"),
				"subHoldCatCode");

		projectionList.add(Projections.property("subHoldCatName"),
				"subHoldCatName");

		projectionList.add(Projections.property("isActive"), "isActive");

		projectionList.add(Projections.property("isAuthorizationUser"),
				"isAuthorizationUser");

		projectionList.add(Projections.property("role.roleName"), "roleName");

		projectionList.add(Projections.property("role.id"), "roleId");

		projectionList.add(Projections.property("staff.id"), "userId");

		projectionList.add(Projections.property("staff.printName"), "printName");

		projectionList.add(Projections.property("applyholdType"), "applyHoldAt");

		projectionList.add(Projections.groupProperty("id"));

		criteria.setProjection(projectionList);

		criteria.setResultTransformer(Transformers
				.aliasToBean(ManageSubHoldCategoryModel.class));

		return executeCriteria(criteria);

	}

	@Override
	public List<ManageSubHoldCategory> findBySubHoldCatRecords(
			Long subHoldCategoryId) {
		// Uses the same joins and distinct folding as findHoldCatByCriteria, but keyed on one id
		// and unpaged; a null id returns every category.
		Criteria criteria = getCriteria();

		criteria.createAlias("manageHoldCategory", "manageHoldCategory",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("subHoldCatAuthorizationBasis",
				"subHoldCatAuthorizationBasis", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("subHoldCatAuthorizationBasis.staff", "staff",
				JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("subHoldCatAuthorizationBasis.role", "role",
				JoinType.LEFT_OUTER_JOIN);

		if (subHoldCategoryId != null) {
			criteria.add(Restrictions.eq("id", subHoldCategoryId));
		}

		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		return executeCriteria(criteria);

	}

	@Override
	public List<WSNameValue> findAllSubHoldCategoryByHoldId(Long holdCategoryId) {
		// Returns only active sub hold categories, sorted by name; a null hold id returns the
		// active ones from every hold category.
		Criteria criteria = getCriteria(ManageSubHoldCategory.class);

		criteria.createAlias("manageHoldCategory", "manageHoldCategory",
				JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("isActive", Boolean.TRUE));

		if (holdCategoryId != null) {
			criteria.add(Restrictions.eq("manageHoldCategory.id",
					holdCategoryId));
		}

		criteria.addOrder(Order.asc("subHoldCatName"));

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("id"), "id");
		projectionList.add(Projections.property("subHoldCatCode"), "code");
		projectionList.add(Projections.property("subHoldCatName"), "value");
		criteria.setProjection(projectionList);

		criteria.setResultTransformer(Transformers
				.aliasToBean(WSNameValue.class));

		return executeCriteria(criteria);
	}

	@Override
	public List<WSNameValue> findBySubHoldUsersRecord(Long subHoldCategoryId) {
		Criteria criteria = getCriteria(SuHoldCatAuthorizationBasis.class);

		// The inner join keeps only authorization rows that have a staff member set.
		criteria.createAlias("staff", "staff", JoinType.INNER_JOIN);

		criteria.createAlias("manageSubHoldCategory", "manageSubHoldCategory",
				JoinType.LEFT_OUTER_JOIN);

		if (subHoldCategoryId != null) {
			criteria.add(Restrictions.eq("manageSubHoldCategory.id",
					subHoldCategoryId));
		}

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("staff.id"), "id");
		projectionList.add(Projections.property("staff.printName"), "value");
		projectionList.add(Projections.property("staff.code"), "code");
		// Grouping is on the authorization row id, so a staff member named in two rows for the
		// category appears twice.
		projectionList.add(Projections.groupProperty("id"));

		criteria.setProjection(projectionList);

		criteria.setResultTransformer(Transformers
				.aliasToBean(WSNameValue.class));

		return executeCriteria(criteria);
	}

	@Override
	public List<WSNameValue> findAllSubHoldCategoryForLoader(String codeOrName) {
		Criteria criteria = getCriteria();
		// Exact match on the code with no wildcards, so only active categories whose code equals
		// the argument come back.
		criteria.add(Restrictions.eq("subHoldCatCode", codeOrName));

		criteria.add(Restrictions.eq("isActive", Boolean.TRUE));

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("id"), "id");
		projectionList.add(Projections.property("subHoldCatCode"), "code");
		projectionList.add(Projections.property("subHoldCatName"), "value");
		criteria.setProjection(projectionList);

		criteria.setResultTransformer(Transformers
				.aliasToBean(WSNameValue.class));

		return executeCriteria(criteria);
	}

	@Override
	public ManageSubHoldCategoryModel findApplyAtBySubHoldId(
			Long subHoldCategoryId) {
		Criteria criteria = getCriteria();
		
		// Lookup by primary key, so uniqueResult gives the one model, or null when the id is
		// unknown.
		criteria.add(Restrictions.eq("id", subHoldCategoryId));
		
		ProjectionList projectionList = Projections.projectionList();

		projectionList.add(Projections.property("id"), "id");

		projectionList.add(Projections.property("applyholdType"), "applyHoldAt");


		criteria.setProjection(projectionList);

		criteria.setResultTransformer(Transformers
				.aliasToBean(ManageSubHoldCategoryModel.class));

		return (ManageSubHoldCategoryModel) criteria.uniqueResult();

	}
	
	@Override
	public ManageHoldANdSubHoldCategoryModel findHoldBySubHoldNameAndApplyAt(
			String subHoldName) {
		Criteria criteria = getCriteria();

		criteria.createAlias("manageHoldCategory", "manageHoldCategory",
				JoinType.LEFT_OUTER_JOIN);
		
		// The argument is compared with the sub hold category code, not the name.
		criteria.add(Restrictions.eq("subHoldCatCode", subHoldName));
		
		ProjectionList projectionList = Projections.projectionList();

		projectionList.add(Projections.property("id"), "subHoldCatId");

		projectionList.add(Projections.property("subHoldCatCode"), "subHoldCatCode");
		
		projectionList.add(Projections.property("subHoldCatName"), "subHoldCatName");
		
		// These aliases, odd capitals included, must match the property names of
		// ManageHoldANdSubHoldCategoryModel exactly for aliasToBean to fill them.
		projectionList.add(Projections.property("manageHoldCategory.id"), "HoldCatIdd");
		
		projectionList.add(Projections.property("manageHoldCategory.holdCatCode"), "HoldCatCode");
		
		projectionList.add(Projections.property("manageHoldCategory.holdCatName"), "holdCatName");
		
		projectionList.add(Projections.property("manageHoldCategory.isActive"), "holdIsActive");
		
		projectionList.add(Projections.property("isActive"), "subHoldIsActive");

		criteria.setProjection(projectionList);

		criteria.setResultTransformer(Transformers
				.aliasToBean(ManageHoldANdSubHoldCategoryModel.class));
		// uniqueResult returns null when no code matches and throws when more than one category
		// shares the code; setting the first result does not change that.
		criteria.setFirstResult(0);

		return (ManageHoldANdSubHoldCategoryModel) criteria.uniqueResult();

	}
	@Override
	public List<ManageHoldModelForLoader> findAllSubHoldCategoryByHoldIds(Set<Long> holdCategoryIds) 
	{
		Criteria criteria = getCriteria(ManageSubHoldCategory.class);

		criteria.createAlias("manageHoldCategory", "manageHoldCategory",
				JoinType.LEFT_OUTER_JOIN);

		// Only active sub hold categories are returned; a null or empty set means no hold filter,
		// not an empty result.
		criteria.add(Restrictions.eq("isActive", Boolean.TRUE));

		if (holdCategoryIds != null && !holdCategoryIds.isEmpty()) 
		{
			criteria.add(Restrictions.in("manageHoldCategory.id",holdCategoryIds));
		}

		criteria.addOrder(Order.asc("subHoldCatName"));

		ProjectionList projectionList = Projections.projectionList();

		projectionList.add(Projections.property("id"), "id");

		projectionList.add(Projections.property("subHoldCatCode"), "code");

		projectionList.add(Projections.property("subHoldCatName"), "value");
		
		// isAuthorizationUser travels as check and the parent hold id as secondId, which lets each
		// row be matched to its hold.
		projectionList.add(Projections.property("isAuthorizationUser"), "check");
		
		projectionList.add(Projections.property("manageHoldCategory.id"), "secondId");

		criteria.setProjection(projectionList);

		criteria.setResultTransformer(Transformers
				.aliasToBean(ManageHoldModelForLoader.class));

		return executeCriteria(criteria);
	}
	
	@Override
	public List<WSNameValue> findBySubHoldsUsersRecord(List<Long> subHoldCategoryIds,Set<Long> academyLocationIds) {
		// Lists staff authorized on any of the given sub hold categories; the inner join drops
		// rows without staff, and a null or empty list leaves the category filter off.
		Criteria criteria = getCriteria(SuHoldCatAuthorizationBasis.class);

		criteria.createAlias("staff", "staff", JoinType.INNER_JOIN);
		
		criteria.createAlias("manageSubHoldCategory", "manageSubHoldCategory",
				JoinType.LEFT_OUTER_JOIN);

		if (subHoldCategoryIds != null && !subHoldCategoryIds.isEmpty()) {
			criteria.add(Restrictions.in("manageSubHoldCategory.id",
					subHoldCategoryIds));
		}

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("staff.id"), "id");
		projectionList.add(Projections.property("staff.printName"), "value");
		projectionList.add(Projections.property("staff.code"), "code");
		// personId carries the sub hold category id, so each row says which category the user is
		// authorized on; grouping on category and row id keeps one row per authorization.
		projectionList.add(Projections.property("manageSubHoldCategory.id"), "personId");
		projectionList.add(Projections.groupProperty("manageSubHoldCategory.id"));
		projectionList.add(Projections.groupProperty("id"));

		criteria.setProjection(projectionList);

		criteria.setResultTransformer(Transformers
				.aliasToBean(WSNameValue.class));

		return executeCriteria(criteria);
	}

	
	@Override
	public List<WSNameValue> findBySubHoldsUsersRecordByRoles(List<Long> subHoldCategoryIds,Set<Long> academyLocationIds) {
		
		// The group names are listed in three casings each and matched by the in filter below.
		List<String> userGroup = new ArrayList<String>();
		userGroup.add("Admin");
		userGroup.add("Faculty");
		userGroup.add("Other Employee");
		userGroup.add("ADMIN");
		userGroup.add("FACULTY");
		userGroup.add("OTHER EMPLOYEE");
		userGroup.add("admin");
		userGroup.add("faculty");
		userGroup.add("other employee");
		
		Criteria criteria = getCriteria(SuHoldCatAuthorizationBasis.class);
		
		// Follows the same role-to-user path as findBySubHoldUsersRecordByRoles, then joins the
		// user's group.
		criteria.createAlias("role", "role", JoinType.INNER_JOIN);

		criteria.createAlias("role.userAcademyLocationRoleses",
				"userAcademyLocationRoleses", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("userAcademyLocationRoleses.userAcademyLocation",
				"userAcademyLocation", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("userAcademyLocation.user", "staff",
				JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("manageSubHoldCategory", "manageSubHoldCategory",
				JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("staff.userGroup", "userGroup",
				JoinType.LEFT_OUTER_JOIN);

		if (subHoldCategoryIds != null && !subHoldCategoryIds.isEmpty()) {
			criteria.add(Restrictions.in("manageSubHoldCategory.id",
					subHoldCategoryIds));
		}
		
		// Filters on the user location's academy location id, applied only when ids are given.
		if(academyLocationIds!=null && !academyLocationIds.isEmpty()){
			criteria.add(Restrictions.in("userAcademyLocation.academyLocation.id",
					academyLocationIds));
		}
		
		criteria.add(Restrictions.in("userGroup.userGroupName", userGroup));
		
		criteria.add(Restrictions.eq("role.whetherDeleted", false));
		criteria.add(Restrictions.eq("staff.whetherDeleted", false));
		criteria.add(Restrictions.eq("staff.status", true));
		
		// The map pairs each property path with its WSNameValue alias and goes to DAOUtil along
		// with the group-by list.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList=Projections.projectionList();
		
		projections.put("staff.id", "id");
		projections.put("staff.printName", "value");
		projections.put("staff.code", "code");
		projections.put("manageSubHoldCategory.id", "personId");

		// Grouping on category and staff lists a user once per sub hold category, even when
		// several roles or locations match.
		proList.add(Projections.groupProperty("manageSubHoldCategory.id"));
		
		proList.add(Projections.groupProperty("staff.id"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				WSNameValue.class);
		
		return executeCriteria(criteria);
	}

   }
