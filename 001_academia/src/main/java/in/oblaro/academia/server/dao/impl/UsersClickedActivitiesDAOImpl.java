/*
 * Reads the click records kept per user (UsersClickedActivities) and looks up SystemMenu entries
 * by display code or by id. It returns either entities or WSUserClickedActivities beans built from
 * projections. The bean queries join the visited student or staff record and its person, then pass
 * a map of criteria paths to bean properties to DAOUtil, which shapes each row. Wherever a user-id
 * argument is null, that filter is left out instead of matching null, so the query covers every
 * user's rows.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSUserClickedActivities;
import in.oblaro.academia.server.dao.UsersClickedActivitiesDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.SystemMenu;
import in.oblaro.academia.server.entity.UsersClickedActivities;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.criterion.Subqueries;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("usersClickedActivitiesDAO")
public class UsersClickedActivitiesDAOImpl extends GenericDAOImpl<UsersClickedActivities, Long> implements UsersClickedActivitiesDAO {
	public UsersClickedActivitiesDAOImpl() {
		super(UsersClickedActivities.class);
	}

	@Override
	public List<UsersClickedActivities> findAllByCurrentUserId(Long currentUserId,List<String> userGroup)
	{
		Criteria criteria = getCriteria();
		if (currentUserId != null) {
			criteria.add(Restrictions.eq("currentUserId", currentUserId));
		}
		// The group filter is always added, so a row matches only if its userGroup is in the list.
		// With a null currentUserId, this returns the rows in those groups for all users.
		criteria.add(Restrictions.in("userGroup", userGroup));
		
			return executeCriteria(criteria);
		
	}

	@Override
	public List<WSUserClickedActivities> findAllSaveStudentActivitiesListByUserId(Long currentUserId) {
		Criteria criteria=getCriteria();
		// Inner joins drop clicks that have no student record or no person, and only rows whose
		// userGroup is Student are kept.
		criteria.createAlias("studentRecord", "studentRecord", JoinType.INNER_JOIN);
		criteria.createAlias("studentRecord.person", "person", JoinType.INNER_JOIN);
		// Only the student's first admission (lowest id) is joined
		DetachedCriteria subquery = DetachedCriteria.forClass(Admission.class, "adm")
				.add(Restrictions.eqProperty("adm.student.id", "studentRecord.id"))
				.setProjection(Projections.min("adm.id"));
		
		// The inner join on admissions, together with the min-id subquery, leaves one row per
		// click. For example, a student with admissions 7 and 12 yields only the row for admission
		// 7, and a student with no admission drops out entirely.
		criteria.createAlias("studentRecord.admissions", "admissions", JoinType.INNER_JOIN);
		criteria.add(Subqueries.propertyEq("admissions.id", subquery));
		// This join is left outer, so a first admission without a seat configuration is still
		// returned, with programBatchSeatTypeConfigId left null.
		criteria.createAlias("admissions.programBatchSeatConfiguration", "programBatchSeatConfiguration",JoinType.LEFT_OUTER_JOIN);
		if(currentUserId != null) {
			criteria.add(Restrictions.eq("currentUserId", currentUserId));
		}
		criteria.add(Restrictions.eq("userGroup", "Student"));
		// Each key is a criteria path under the aliases above, and each value is the
		// WSUserClickedActivities property it fills.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		
		projections.put("id", "id");
		projections.put("studentRecord.code", "userCode");
		projections.put("studentRecord.id", "visitedStudentId");
		projections.put("person.firstName", "firstName");
		projections.put("person.middleName", "middleName");
		projections.put("person.lastName", "lastName");
		projections.put("person.printName", "printName");
		projections.put("person.photoUrl", "imageURL");
		projections.put("createdDate", "createdDate");
		projections.put("person.id", "studentPersonId");
		projections.put("admissions.id", "admissionId");
		projections.put("programBatchSeatConfiguration.id", "programBatchSeatTypeConfigId");
		
		ProjectionList proList = Projections.projectionList();
		// The criteria, the map and an empty projection list go to DAOUtil, so the rows come back
		// as WSUserClickedActivities beans instead of entities.
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSUserClickedActivities.class);
		
		return executeCriteria(criteria);
	}

	@Override
	public List<WSUserClickedActivities> findAllSaveUsersActivitiesListByUserId(Long currentUserId,String menuInput) 
	{
		Criteria criteria=getCriteria();
		// Inner joins drop clicks that have no staff record or person, and only the Admin, Other
		// Employee and Faculty groups are matched.
		criteria.createAlias("staffRecord", "staffRecord", JoinType.INNER_JOIN);
		criteria.createAlias("staffRecord.person", "person", JoinType.INNER_JOIN);
		if(currentUserId != null) {
		criteria.add(Restrictions.eq("currentUserId", currentUserId));
		}
		criteria.add(Restrictions.in("userGroup", Arrays.asList("Admin","Other Employee","Faculty")));
		
		
		// Unlike the student query, this one also projects userGroup and itemPinStatus and makes
		// no admission join.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		
		 projections.put("id", "id");
		projections.put("staffRecord.code", "userCode");
		projections.put("staffRecord.id", "visitedUserId");
		projections.put("person.firstName", "firstName");
		projections.put("person.middleName", "middleName");
		projections.put("person.lastName", "lastName");
		projections.put("person.printName", "printName");
		projections.put("person.photoUrl", "imageURL");
		projections.put("person.id", "employeePersonId");
		projections.put("userGroup", "userGroup");
		projections.put("createdDate", "createdDate");
		projections.put("itemPinStatus", "itemPinStatus");
		
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSUserClickedActivities.class);
		
		return executeCriteria(criteria);
		
		
	}

	@Override
	public UsersClickedActivities findByDisplayCodeAndUserId(String displayCode, Long right) {
		Criteria criteria = getCriteria();
		if(right != null) {
			criteria.add(Restrictions.eq("currentUserId", right));	
		}
		if(displayCode != null && !displayCode.isEmpty()) {
			criteria.add(Restrictions.eq("displayCode", displayCode));	
			
		}
		// A null user id, or a null or empty display code, removes that filter. uniqueResult
		// returns null when nothing matches and throws if more than one row remains, so the
		// filters must narrow the result to a single row.
		return (UsersClickedActivities) criteria.uniqueResult();
	}

	@Override
	public List<UsersClickedActivities> findAllUserLinksClickedByLoggedInUser(Long id) {
		Criteria criteria=getCriteria();
		if(id!=null) {
			criteria.add(Restrictions.eq("currentUserId", id));
		}
		// Only rows with both a displayCode and an itemPinStatus are returned. They are ordered by
		// pin status descending, then newest createdDate first, so among rows with equal pin
		// status the latest click leads.
		criteria.add(Restrictions.isNotNull("displayCode"));
		criteria.add(Restrictions.isNotNull("itemPinStatus"));
		criteria.addOrder(Order.desc("itemPinStatus"));
		criteria.addOrder(Order.desc("createdDate"));
		return executeCriteria(criteria);
	}

	@Override
	public WSUserClickedActivities findRecordsBasedOnDisplayCode(String displayCode,Long portalId) 
	{
		// This queries SystemMenu, not the click table. The inner joins through feature privilege,
		// feature and system module mean a menu missing any link in that chain is not found.
		Criteria criteria = getCriteria(SystemMenu.class);
		criteria.createAlias("featurePrivilege", "featurePrivilege", JoinType.INNER_JOIN);
		criteria.createAlias("featurePrivilege.feature", "feature", JoinType.INNER_JOIN);
		criteria.createAlias("feature.systemModule", "systemModule", JoinType.INNER_JOIN);
		
		criteria.add(Restrictions.eq("displayCode", displayCode));	
		criteria.add(Restrictions.eq("portal.id", portalId));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("displayCode", "displayCode");
		projections.put("systemModule.moduleName", "menuName");
		projections.put("feature.featureName", "subMenu");
		// The menu's systemMenu id is carried as parentId. It can be passed to
		// findRecordsBasedOnParentId, which again returns a parentId, so repeated calls step up
		// the menu chain.
		projections.put("systemMenu.id", "parentId");
		projections.put("iconCls", "iconCls");
		
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSUserClickedActivities.class);
		
		// Capping at one row stops uniqueResult from throwing when several menus share the code
		// within a portal. No order is set, so which row comes back is not fixed.
		criteria.setMaxResults(1);
		return (WSUserClickedActivities) criteria.uniqueResult();
	}

	@Override
	public WSUserClickedActivities findRecordsBasedOnParentId(Long parentId) {

		Criteria criteria = getCriteria(SystemMenu.class);
		criteria.add(Restrictions.eq("id", parentId));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// Here menuName is filled from the parent's displayCode, whereas the display-code lookup
		// fills it from the module name. A null result means no menu has this id.
		projections.put("displayCode", "menuName");
		projections.put("systemMenu.id", "parentId");
		projections.put("iconCls", "iconCls");
		
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSUserClickedActivities.class);
		
		criteria.setMaxResults(1);
		return (WSUserClickedActivities) criteria.uniqueResult();
	
	}

	@Override
	public List<UsersClickedActivities> findByUserIdSortedByDateAsc(Long userId) {
		Criteria criteria = getCriteria();
		if(userId != null) {
			criteria.add(Restrictions.eq("currentUserId", userId));
		}
		// A null userId removes the user filter. Both orders are descending: pin status first,
		// then newest createdDate. Unlike findAllUserLinksClickedByLoggedInUser, rows with a null
		// itemPinStatus are kept.
		criteria.addOrder(Order.desc("itemPinStatus"));
		criteria.addOrder(Order.desc("createdDate"));
		criteria.add(Restrictions.isNotNull("displayCode"));
		
		
		return executeCriteria(criteria);
	}
}
