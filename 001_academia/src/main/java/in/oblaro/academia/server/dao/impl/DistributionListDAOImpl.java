/*
 * Reads DistributionList records joined to their creator, distribution mode, homework assignment
 * and course variant links. It offers five queries: by id, a paged list, id and name pairs for one
 * course, a total count, and the highest sent sequence among a list's StudentDistributionList
 * rows. findByCriteria runs two queries. The first pages over distinct list ids. The second loads
 * those lists with their joins, and the results are then rearranged to follow the order of the
 * first query's ids.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.DistributionListDAO;
import in.oblaro.academia.server.entity.DistributionList;
import in.oblaro.academia.server.entity.StudentDistributionList;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * The DAO implementation used for performing database operations related
 * distributionList.
 * 
 */
@Repository("distributionListDAO")
public class DistributionListDAOImpl extends GenericIDGenDAOImpl<DistributionList, Long> implements DistributionListDAO {

	public DistributionListDAOImpl() {
		super(DistributionList.class);
	}

	@Override
	public DistributionList findById(Long id) {

		Criteria criteria = getCriteria(DistributionList.class);
		// Joins the same associations as the list query, limited to the one id. uniqueResult
		// returns null when no list has that id.
		criteria.createAlias("createdBy", "createdBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("distributionMode", "distributionMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseDistributionLists", "courseDistributionLists", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseDistributionLists.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseHomeWorkAssignment", "courseHomeWorkAssignment", JoinType.LEFT_OUTER_JOIN);


		criteria.add(Restrictions.eq("id", id));
		return (DistributionList) criteria.uniqueResult();
	}

	@Override
	public List<DistributionList> findByCriteria(DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(DistributionList.class);
		criteria.createAlias("createdBy", "createdBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("distributionMode", "distributionMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseHomeWorkAssignment", "courseHomeWorkAssignment", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseDistributionLists", "courseDistributionLists", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseDistributionLists.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		

		// Paging is set on this first, id-only query, so a page boundary never splits one list
		// across pages.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		// The page is taken over distinct list ids, so its size counts lists rather than joined rows.
		criteria.setProjection(Projections.distinct(Projections.id()));
		// The ids come back in the order of the first query. An empty page returns at once, so the
		// second query never runs with an empty IN list.
		List<Long> ids = criteria.list();
		if (ids.isEmpty()) {
			return new ArrayList<DistributionList>();
		}
		// A fresh criteria is needed because the first one carries the id projection and the
		// paging. The aliases are recreated so the second query joins the same associations. The
		// distinct root transformer then folds the rows repeated by the collection joins into one
		// entity per list.
		criteria = getCriteria(DistributionList.class);
		criteria.createAlias("createdBy", "createdBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("distributionMode", "distributionMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseHomeWorkAssignment", "courseHomeWorkAssignment", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseDistributionLists", "courseDistributionLists", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseDistributionLists.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("id", ids));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		List<DistributionList> found = criteria.list();
		// The IN query does not keep the page order, so the lists are copied in the order of ids.
		// For example, ids [7, 3] with found [3, 7] gives [7, 3]. The nested loop costs page size
		// squared comparisons.
		List<DistributionList> ordered = new ArrayList<DistributionList>();
		for (Long listId : ids) {
			for (DistributionList list : found) {
				if (listId.equals(list.getId())) {
					ordered.add(list);
				}
			}
		}
		return ordered;
	}

	@Override
	public List<Map> findAllListByCourseId(Long courseId) {
		Criteria criteria = getCriteria(DistributionList.class);
		criteria.createAlias("courseDistributionLists", "courseDistributionLists", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseDistributionLists.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		// A null courseId adds no filter, so lists from every course, and lists with no course at
		// all, are returned.
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}

		// The id and listName entries are handed to DAOUtil.createProjection, together with a
		// group on id. The group makes a list linked to several variants of the course appear
		// once.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("listName", "listName");
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		DAOUtil.createProjection(criteria, projections, proList);

		return executeCriteria(criteria);
	}

	@Override
	public Long findAllTotalCount() {
		Criteria criteria = getCriteria(DistributionList.class);

		// Reading the count through Number works whatever numeric type the row count projection
		// returns.
		return ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).longValue();
	}

	@Override
	public Long getNextSequenceNo(Long distributionListId) {
		Criteria criteria = getCriteria(StudentDistributionList.class);
		criteria.add(Restrictions.eq("distributionList.id", distributionListId));
		// max over no rows is null, so a list without StudentDistributionList rows gives null
		// rather than zero.
		criteria.setProjection(Projections.max("sentSequence"));
		return (Long) criteria.uniqueResult();
	}
}
