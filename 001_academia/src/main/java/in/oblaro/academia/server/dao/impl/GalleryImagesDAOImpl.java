/*
 * Queries gallery image rows, mostly for lists of images belonging to one or more galleries. Most
 * methods build a criteria, add optional restrictions, and fill a projection map from DAOUtil
 * whose keys are property paths such as gallery.id and whose values are the names they are exposed
 * under. They then pass that map to DAOUtil.transformResultListToBeanClass before running the
 * query, so rows come back as WSGalleryImages or WSNameValue beans rather than entities. Lists are
 * ordered by sequence number, highest first, except the portal dashlet, which orders by last
 * update. One method queries GalleryUser rows instead of images.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSGalleryImages;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.GalleryImagesDAO;
import in.oblaro.academia.server.entity.GalleryImages;
import in.oblaro.academia.server.entity.GalleryUser;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

//***************************************************************************************
/**
 * ClassDescription:
 * This Class implements all the operations to be performed on Gallery Images
 *
 */
//***************************************************************************************
@Repository("galleryImagesDAO")
public class GalleryImagesDAOImpl extends GenericDAOImpl<GalleryImages, Long> implements GalleryImagesDAO {

	public GalleryImagesDAOImpl() {
		super(GalleryImages.class);
	}

	/**
	 * No filters; DAOUtil applies the paging from dataListCriteria to the criteria, and the query
	 * runs through criteria.list directly.
	 */
	@Override
	public List<GalleryImages> gridData(DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(GalleryImages.class);
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return criteria.list();
	}

	/**
	 * Returns full image entities for one gallery; a null id returns images of every gallery.
	 */
	@Override
	public List<GalleryImages> findByGalleryId(Long id) {
		Criteria criteria = getCriteria(GalleryImages.class);
		criteria.createAlias("gallery", "gallery", JoinType.LEFT_OUTER_JOIN);
		if(id!=null){
			criteria.add(Restrictions.eq("gallery.id", id));
		}
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Returns only id and sequence number pairs, highest sequence first. The restriction and
	 * ordering must be added before the transform call, which sets the projection on this same
	 * criteria.
	 */
	@Override
	public List<WSNameValue> getfindByGalleryId(Long galleryId) {
		Criteria criteria = getCriteria(GalleryImages.class);
		criteria.createAlias("gallery", "gallery", JoinType.LEFT_OUTER_JOIN);
		if(galleryId!=null){
			criteria.add(Restrictions.eq("gallery.id", galleryId));
		}
		// The ProjectionList is passed in empty; DAOUtil fills it from the map entries.
		Map<String, String> projections = DAOUtil.getProjectionInstance(); 
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		projections.put("sequenceNo", "sequence");
		criteria.addOrder(Order.desc("sequenceNo"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<WSGalleryImages> findAllImagesByGalleryId(Long galleryId) {
		Criteria criteria = getCriteria(GalleryImages.class);
		criteria.createAlias("gallery", "gallery", JoinType.LEFT_OUTER_JOIN);
		if(galleryId!=null){
			criteria.add(Restrictions.eq("gallery.id", galleryId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance(); 
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		projections.put("imageName", "imageName");
		projections.put("path", "path");
		projections.put("sequenceNo", "sequenceNo");
		projections.put("uploadedBy.id", "uploadedBy");
		projections.put("fileSize", "fileSize");
		projections.put("fileType", "fileType");
		projections.put("uploadedDate", "uploadedDate");
		projections.put("labelOfHyperlink", "labelOfHyperlink");
		projections.put("addHyperlink", "addHyperlink");
		projections.put("gallery.id", "galleryId");
		criteria.addOrder(Order.desc("sequenceNo"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSGalleryImages.class);
		return executeCriteria(criteria);
	}

	//dashlet
	@Override
	public List<WSGalleryImages> findAllImagesByGalleryDashlet(List<Long> galleryId) {
		// Takes a list of gallery ids. A null list means no gallery filter, so images from all
		// galleries are returned.
		Criteria criteria = getCriteria(GalleryImages.class);
		criteria.createAlias("gallery", "gallery", JoinType.LEFT_OUTER_JOIN);
		if(galleryId!=null){
			// An empty list returns an empty result without querying, instead of building an IN
			// clause with no values.
			if(galleryId.isEmpty()){
				return new ArrayList<WSGalleryImages>();
			}
			criteria.add(Restrictions.in("gallery.id", galleryId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance(); 
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		projections.put("imageName", "imageName");
		projections.put("path", "path");
		projections.put("sequenceNo", "sequenceNo");
		projections.put("uploadedBy.id", "uploadedBy");
		projections.put("fileSize", "fileSize");
		projections.put("fileType", "fileType");
		projections.put("uploadedDate", "uploadedDate");
		projections.put("labelOfHyperlink", "labelOfHyperlink");
		projections.put("addHyperlink", "addHyperlink");
		projections.put("gallery.id", "galleryId");
		criteria.addOrder(Order.desc("sequenceNo"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSGalleryImages.class);
		return executeCriteria(criteria);
	}

	/**
	 * Picks the most recently uploaded real image across the given galleries. Rows with a
	 * hyperlink label or link are skipped, as are rows without a path. An empty id list returns
	 * null, and a null list searches all galleries.
	 */
	@Override
	public WSGalleryImages findLatestImageByGalleryIds(List<Long> galleryIds) {
		Criteria criteria = getCriteria(GalleryImages.class);
		criteria.createAlias("gallery", "gallery", JoinType.LEFT_OUTER_JOIN);
		criteria.addOrder(Order.desc("uploadedDate"));
		criteria.add(Restrictions.isNull("labelOfHyperlink"));
		criteria.add(Restrictions.isNull("addHyperlink"));
		criteria.add(Restrictions.isNotNull("path"));
		if(galleryIds!=null){
			if(galleryIds.isEmpty()){
				return null;
			}
			criteria.add(Restrictions.in("gallery.id", galleryIds));
		}
		// Limiting to one row lets uniqueResult return the newest match rather than throw when
		// several images qualify. It returns null when nothing matches.
		criteria.setMaxResults(1);
		Map<String, String> projections = DAOUtil.getProjectionInstance(); 
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		projections.put("imageName", "imageName");
		projections.put("path", "path");
		projections.put("sequenceNo", "sequenceNo");
		projections.put("uploadedBy.id", "uploadedBy");
		projections.put("fileSize", "fileSize");
		projections.put("fileType", "fileType");
		projections.put("uploadedDate", "uploadedDate");
		projections.put("gallery.id", "galleryId");
		// Unlike the list queries, this projection leaves out the hyperlink fields, since rows
		// that have them are already excluded.
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSGalleryImages.class);
		return (WSGalleryImages) criteria.uniqueResult();
	}

	/**
	 * Queries GalleryUser, not images: it returns every gallery-user link whose gallery has
	 * whetherSendNotification set to true, with no ordering or de-duplication.
	 */
	@Override
	public List<GalleryUser> findForNotification() {
		Criteria criteria = getCriteria(GalleryUser.class);
		criteria.createAlias("gallery", "gallery", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("gallery.whetherSendNotification", Boolean.TRUE));
		return executeCriteria(criteria);
	}

	/**
	 * Searches one user's gallery images by name. The user is reached through the gallery's
	 * gallery users, so images in any gallery shared with that user qualify. The name filter is
	 * always added here, unlike the portal dashlet.
	 */
	@Override
	public List<WSGalleryImages> findAllImagesByName(Long userId, Long galleryId, String imageName) {
		Criteria criteria = getCriteria(GalleryImages.class);
		criteria.createAlias("gallery", "gallery", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("gallery.galleryUser", "galleryUser", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("galleryUser.user", "user", JoinType.LEFT_OUTER_JOIN);
		if(userId!=null){
			criteria.add(Restrictions.eq("user.id", userId));
		}
		if(galleryId!=null){
			criteria.add(Restrictions.eq("gallery.id", galleryId));
		}
		// Keeps only rows with a non-empty file type, so entries stored without one are left out.
		criteria.add(Restrictions.and(Restrictions.isNotNull("fileType"),Restrictions.ne("fileType", "")));
		// ANYWHERE wraps the text in wildcards on both sides; for example, lab matches
		// physics_lab.jpg.
		criteria.add(Restrictions.like("imageName", imageName,MatchMode.ANYWHERE));
		Map<String, String> projections = DAOUtil.getProjectionInstance(); 
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		projections.put("imageName", "imageName");
		projections.put("path", "path");
		projections.put("sequenceNo", "sequenceNo");
		projections.put("uploadedBy.id", "uploadedBy");
		projections.put("fileSize", "fileSize");
		projections.put("fileType", "fileType");
		projections.put("uploadedDate", "uploadedDate");
		projections.put("labelOfHyperlink", "labelOfHyperlink");
		projections.put("addHyperlink", "addHyperlink");
		projections.put("gallery.id", "galleryId");
		criteria.addOrder(Order.desc("sequenceNo"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSGalleryImages.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns at most ten images for a dashlet, with the user, gallery and name filters each
	 * optional. There is no file-type filter, so hyperlink rows can appear.
	 */
	@Override
	public List<WSGalleryImages> findImageDashletForAngularPortal(Long userId, Long galleryId, String imageName) {
		Criteria criteria = getCriteria(GalleryImages.class);
		criteria.createAlias("gallery", "gallery", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("gallery.galleryUser", "galleryUser", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("galleryUser.user", "user", JoinType.LEFT_OUTER_JOIN);
		if(userId!=null){
			criteria.add(Restrictions.eq("user.id", userId));
		}
		if(galleryId!=null){
			criteria.add(Restrictions.eq("gallery.id", galleryId));
		}
		if(imageName!=null && !imageName.isEmpty()){
			criteria.add(Restrictions.like("imageName", imageName,MatchMode.ANYWHERE));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance(); 
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		projections.put("imageName", "imageName");
		projections.put("path", "path");
		projections.put("sequenceNo", "sequenceNo");
		projections.put("uploadedBy.id", "uploadedBy");
		projections.put("fileSize", "fileSize");
		projections.put("fileType", "fileType");
		projections.put("uploadedDate", "uploadedDate");
		projections.put("labelOfHyperlink", "labelOfHyperlink");
		projections.put("addHyperlink", "addHyperlink");
		projections.put("gallery.id", "galleryId");
		// Most recently updated first, so the ten-row cap keeps the latest changes.
		criteria.addOrder(Order.desc("lastUpdate"));
		criteria.setMaxResults(10);
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSGalleryImages.class);
		return executeCriteria(criteria);
	}

}
