/*
 * Runs Hibernate Criteria queries over Gallery rows for the gallery screens. Each method starts
 * from a fresh criteria from GenericDAOImpl and adds a restriction only for the arguments that are
 * non-null (and, for flags, true), so a null argument widens the search rather than matching
 * nulls. Joins are left outer joins, so galleries without the joined rows still appear. Queries
 * that join collections apply DISTINCT_ROOT_ENTITY so each gallery comes back once. Results go
 * through the inherited executeCriteria, except the single-gallery lookup, which uses
 * uniqueResult.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GalleryDAO;
import in.oblaro.academia.server.entity.Gallery;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

//***************************************************************************************
/**
 * ClassDescription:
 * This Class implements all the operations to be performed on Gallery
 *
 */
//***************************************************************************************
@Repository("galleryDAO")
public class GalleryDAOImpl extends GenericDAOImpl<Gallery, Long> implements GalleryDAO {

	/**
	 * Hands the entity class to GenericDAOImpl, which builds criteria for it when getCriteria is
	 * called without a class.
	 */
	public GalleryDAOImpl() {
		super(Gallery.class);
	}

	/**
	 * Filters only by academy location and by creator; of the other arguments, none reaches the
	 * query here. With both filters null, every gallery is returned.
	 */
	@Override
	public List<Gallery> gridData(DataListCriteria dataListCriteria, Long academyLocationId, List<Long> programList,
			Long programId, Long batchId, Long admisisonId, Long userId, Boolean isStudentPortal, Boolean isFacultyPortal, Long currentUserId) {
		Criteria criteria = getCriteria(Gallery.class);
		if(academyLocationId!=null){
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		//If Current User is there
		if(currentUserId!=null){
			criteria.add(Restrictions.eq("createdBy.id", currentUserId));
		}
		// Collapses repeated root rows in memory, so a gallery is listed once even if its mapping
		// produces joined rows.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Returns album names, sorted A to Z, of every gallery except the one whose id is given. For
	 * example, with galleryId 7 and location 3, the names of all location-3 galleries other than
	 * gallery 7 are returned. With galleryId null, no gallery is excluded.
	 */
	@Override
	public List<String> findAllAlbumList(Long galleryId, Long academyLocationId) {
		Criteria criteria = getCriteria(Gallery.class);
		if(galleryId!=null){
			criteria.add(Restrictions.ne("id", galleryId));
		}
		if(academyLocationId!=null){
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		criteria.setProjection(Projections.property("albumName"));
		criteria.addOrder(Order.asc("albumName"));
		return executeCriteria(criteria);
	}

	/**
	 * Starts from gallery and left-joins its batch mappings, then batch, program and images, so
	 * program and batch filters can apply through the mapping. Portal flags restrict only when
	 * they are true; null or false adds nothing.
	 */
	@Override
	public List<Gallery> gridDataForMobile(DataListCriteria dataListCriteria, Long academyLocationId,
			List<Long> programList, Long programId, Long batchId, Long admisisonId, Long userId,
			Boolean isStudentPortal, Boolean isFacultyPortal) {
		Criteria criteria = getCriteria(Gallery.class);
		criteria.createAlias("galleryBatchMapping", "galleryBatchMapping", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("galleryBatchMapping.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("galleryImages", "galleryImages", JoinType.LEFT_OUTER_JOIN);
		if(isFacultyPortal!=null && isFacultyPortal){
			criteria.add(Restrictions.eq("galleryBatchMapping.isSharedWithFaculty", isFacultyPortal));
		}
		if(isStudentPortal!=null && isStudentPortal){
			criteria.add(Restrictions.eq("galleryBatchMapping.isSharedWithStudent", isStudentPortal));
		}
			// Program and batch filters match through the joined mapping, so a gallery qualifies
			// if any of its mappings matches.
			if(programId!=null){
				criteria.add(Restrictions.eq("program.id", programId));	
			}
			if(batchId!=null){
				criteria.add(Restrictions.eq("batch.id", batchId));	
			}
			// The program list narrows results only on the faculty portal and only when it has
			// entries; an empty or null list adds no IN clause.
			if(programList!=null && !programList.isEmpty() && isFacultyPortal!=null && isFacultyPortal){
				criteria.add(Restrictions.in("program.id", programList));
			}
		if(academyLocationId!=null){
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		// The joins to mappings and images return one row per joined child, so this step is what
		// keeps each gallery to one entry.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Loads one gallery with its creator and gallery users joined. Returns null when none matches.
	 * If galleryId is null, no restriction is added, and uniqueResult throws when more than one
	 * distinct gallery exists.
	 */
	@Override
	public Gallery findByGalleryId(Long galleryId) {
		Criteria criteria = getCriteria(Gallery.class);
		criteria.createAlias("createdBy", "createdBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("galleryUser", "galleryUser", JoinType.LEFT_OUTER_JOIN);
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		if(galleryId!=null){
			criteria.add(Restrictions.eq("id", galleryId));
		}
		return (Gallery) criteria.uniqueResult();
	}

	/**
	 * Lists galleries shared with a user, reaching the academy location through gallery user,
	 * batch mapping, section, period, batch and program, and also through the section's course
	 * variant. Results are newest first by id.
	 */
	@Override
	public List<Gallery> findsharedGalleryByUserId(DataListCriteria dataListCriteria, Long academyLocationId,
			Long currentUserId) {
		Criteria criteria = getCriteria(Gallery.class);
		criteria.createAlias("galleryUser", "galleryUser", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("galleryUser.user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("galleryUser.galleryBatchMapping", "galleryBatchMapping", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("galleryBatchMapping.section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section.period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("createdBy", "createdBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.academyLocation", "al", JoinType.LEFT_OUTER_JOIN);
		if(academyLocationId!=null){
			// A gallery matches the location if either path leads to it: the program's location,
			// or the course variant's location under the alias al.
			criteria.add(Restrictions.or(Restrictions.eq("academyLocation.id", academyLocationId),Restrictions.eq("al.id", academyLocationId)));
		}
		if(currentUserId!=null){
			criteria.add(Restrictions.eq("user.id", currentUserId));
		}
		criteria.addOrder(Order.desc("id"));
		// The chain of collection joins repeats each gallery once per matching row, so duplicates
		// are removed after the query runs.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}
	
}
