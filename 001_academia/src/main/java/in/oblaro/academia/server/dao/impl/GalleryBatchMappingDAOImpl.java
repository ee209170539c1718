/*
 * Queries and maintains the links between galleries and batches or course sections, along with the
 * per-user rows attached to them. Mappings are split by the isCBS flag. The plain grid walks
 * section, period, batch, program and location so it can filter by location. The CBS grid reaches
 * course and academic term through the section and returns flat WSGalleryBatchMapping rows.
 * Deletions act directly on the gallery user rows, using toIdList to turn comma separated ids into
 * bound parameters.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSGalleryBatchMapping;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.GalleryBatchMappingDAO;
import in.oblaro.academia.server.entity.Academy;
import in.oblaro.academia.server.entity.GalleryBatchMapping;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("galleryBatchMappingDAO")
public class GalleryBatchMappingDAOImpl extends GenericDAOImpl<GalleryBatchMapping, Long>
		implements GalleryBatchMappingDAO {

	public GalleryBatchMappingDAOImpl() {
		super(GalleryBatchMapping.class);
	}

	@Override
	public List<GalleryBatchMapping> gridData(DataListCriteria dataListCriteria, Long galleryId,
			Long academyLocationId) {
		Criteria criteria = getCriteria(GalleryBatchMapping.class);
		criteria.createAlias("gallery", "gallery", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section.period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// Both filters are optional. With neither, every non-CBS mapping across all locations is
		// returned, subject to the list criteria when given.
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (galleryId != null) {
			criteria.add(Restrictions.eq("gallery.id", galleryId));
		}
		criteria.add(Restrictions.eq("isCBS", Boolean.FALSE));
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}

	@Override
	public List<GalleryBatchMapping> findByGalleryId(Long id) {
		Criteria criteria = getCriteria(GalleryBatchMapping.class);
		criteria.createAlias("gallery", "gallery", JoinType.LEFT_OUTER_JOIN);
		// A null gallery id returns every mapping, and the distinct transformer keeps one entity
		// per mapping.
		if (id != null) {
			criteria.add(Restrictions.eq("gallery.id", id));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public List<WSNameValue> findAllMappedBatches(List<Long> batchList, Long academyLocationId, Long albumId) {
		Criteria criteria = getCriteria(GalleryBatchMapping.class);
		criteria.createAlias("gallery", "gallery", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

		// A null or empty batch list applies no batch filter, which also keeps an empty IN list
		// out of the query.
		if (batchList != null && !batchList.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchList));
		}

		if (academyLocationId != null) {
			// The location filter reads academyLocation through the gallery alias, not through the
			// batch or program.
			criteria.add(Restrictions.eq("gallery.academyLocation.id", academyLocationId));
		}
		if (albumId != null) {
			criteria.add(Restrictions.eq("gallery.id", albumId));
		}

		Map<String, String> properties = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		// Each batch becomes a WSNameValue with the batch id as id, the program name as value and
		// the batch name as code. Rows are ordered by program name, so the batches of one program
		// sit together.
		properties.put("batch.id", "id");
		properties.put("program.programName", "value");
		properties.put("batch.batchName", "code");
		criteria.addOrder(Order.asc("program.programName"));
		DAOUtil.transformResultListToBeanClass(criteria, properties, proList, WSNameValue.class);
		return executeCriteria(criteria);
	}

	@Override
	public GalleryBatchMapping findById(Long id) {
		Criteria criteria = getCriteria(GalleryBatchMapping.class);
		criteria.add(Restrictions.eq("id", id));
		criteria.createAlias("gallery", "gallery", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (GalleryBatchMapping) criteria.uniqueResult();
	}

	@Override
	public void deleteByGalleryId(Long id) {
		Session session = getCrntSession();
		// An HQL bulk delete runs directly in the database and removes every GalleryUser row of
		// the gallery without loading the entities. Entities already held in the session are not
		// updated by it.
		Query query1 = session.createQuery("delete from GalleryUser where galleryId = :galleryId");
		query1.setParameter("galleryId", id);
		query1.executeUpdate();
	}

	@Override
	public List<GalleryBatchMapping> findByGalleryidAndSectionId(Long id, List<Long> sectionList) {
		Criteria criteria = getCriteria(GalleryBatchMapping.class);
		criteria.createAlias("gallery", "gallery", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		// The join to gallery users and their user repeats each mapping once per linked user, and
		// the distinct transformer below folds those rows back into one.
		criteria.createAlias("galleryUser", "galleryUser", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("galleryUser.user", "user", JoinType.LEFT_OUTER_JOIN);
		if (sectionList != null && !sectionList.isEmpty()) {
			criteria.add(Restrictions.in("section.id", sectionList));
		}
		if (id != null) {
			criteria.add(Restrictions.eq("gallery.id", id));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public void deleteGalleryUser(Long id, Long galleryId, String studentIds) {
		Session session = getCrntSession();
		// Parsing happens first so that a null or empty id string returns before any SQL runs.
		List<Long> userIds = toIdList(studentIds);
		if (userIds.isEmpty()) {
			return;
		}
		// The user ids are bound as a list, and the statement removes only rows that match the
		// gallery, the mapping and one of those users.
		Query query1 = session.createSQLQuery("delete from gallery_users where galleryId=" + galleryId
				+ " and galleryBatchMappingid =" + id + " and userid in (:userIds)");
		query1.setParameterList("userIds", userIds);
		query1.executeUpdate();
	}

	@Override
	public List<WSGalleryBatchMapping> gridDataCBS(DataListCriteria dataListCriteria, Long galleryId,
			Long academyLocationId) {

		Criteria criteria = getCriteria(GalleryBatchMapping.class);
		criteria.createAlias("gallery", "gallery", JoinType.LEFT_OUTER_JOIN);
		// The section join is an inner join, so CBS mappings without a section are left out even
		// before the isCBS filter applies.
		criteria.createAlias("section", "section", JoinType.INNER_JOIN);
		criteria.createAlias("section.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		if (galleryId != null) {
			criteria.add(Restrictions.eq("gallery.id", galleryId));
		}

		criteria.add(Restrictions.eq("isCBS", Boolean.TRUE));
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		Map<String, String> properties = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		// Property paths on the left feed the WSGalleryBatchMapping fields named on the right; for
		// example, course.courseCodeName fills coursePrintName.
		properties.put("id", "id");
		properties.put("course.courseCode", "courseCode");
		properties.put("course.courseCodeName", "coursePrintName");
		properties.put("academicTerm.value", "academicTerm");
		properties.put("courseVariant.courseVariantCode", "courseVariant");
		properties.put("isSharedWithParent", "isSharedWithParent");
		properties.put("isSharedWithFaculty", "isSharedWithFaculty");
		properties.put("isSharedWithStudent", "isSharedWithStudent");
		properties.put("isCBS", "isCBS");

		DAOUtil.transformResultListToBeanClass(criteria, properties, proList, WSGalleryBatchMapping.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<GalleryBatchMapping> findAllGalleryBatchMappingData() {
		Criteria criteria = getCriteria(GalleryBatchMapping.class);
		criteria.createAlias("gallery", "gallery", JoinType.LEFT_OUTER_JOIN);
		// The inner join requires a section. The gallery user join multiplies rows, which the
		// distinct transformer merges back to one per mapping.
		criteria.createAlias("section", "section", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("galleryUser", "galleryUser", JoinType.LEFT_OUTER_JOIN);
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public void deleteAllMappingByMappingIds(String mappingIdList) {
		Session session = getCrntSession();
		// Only the gallery_users rows of the listed mappings are removed; this method does not
		// touch the mapping rows themselves.
		List<Long> mappingIds = toIdList(mappingIdList);
		if (mappingIds.isEmpty()) {
			return;
		}
		Query query1 = session
				.createSQLQuery("delete from gallery_users where galleryBatchMappingid in (:mappingIds)");
		query1.setParameterList("mappingIds", mappingIds);
		query1.executeUpdate();
	}

	// Splits a comma separated id list into numeric ids so they can be bound as query parameters
	private static List<Long> toIdList(String ids) {
		List<Long> idList = new ArrayList<Long>();
		// A null string gives an empty list. split drops trailing empty parts and blank parts are
		// skipped, so "12, ,15," yields [12, 15]. A part that is not a number makes Long.valueOf
		// throw NumberFormatException.
		if (ids != null) {
			for (String part : ids.split(",")) {
				if (!part.trim().isEmpty()) {
					idList.add(Long.valueOf(part.trim()));
				}
			}
		}
		return idList;
	}

}
