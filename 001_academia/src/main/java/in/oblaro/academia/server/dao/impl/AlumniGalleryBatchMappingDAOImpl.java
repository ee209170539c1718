/*
 * Queries the mappings that tie an alumni gallery to academy locations, programs and batches. One
 * finder filters by gallery and by optional lists of location, program and batch ids and returns
 * distinct mapping entities, and another returns all mappings of a gallery. The grid method
 * returns flat Object[] rows holding the names of each mapping's location, program and batch,
 * including the program and location reached through a batch.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.AlumniGalleryBatchMappingDAO;
import in.oblaro.academia.server.entity.AlumniGalleryBatchMapping;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * <code>AlumniGalleryBatchMappingDAOImpl</code> Gallery Batch Mapping
 */

@Repository("alumniGalleryBatchMappingDAO")
public class AlumniGalleryBatchMappingDAOImpl extends GenericDAOImpl<AlumniGalleryBatchMapping, Long>
		implements AlumniGalleryBatchMappingDAO {
	public AlumniGalleryBatchMappingDAOImpl() {
		super(AlumniGalleryBatchMapping.class);
	}


	@Override
	public List<AlumniGalleryBatchMapping> findByGalleryIdALProgAndBatchById(Long galleryId, List<Long> academyLocationList,
																			 List<Long> programList, List<Long> batchList) {
		// All four joins are created even when a filter is absent. Each list filter applies only
		// when its list is non-empty, and a null gallery id lists mappings of every gallery.
		Criteria criteria = getCriteria(AlumniGalleryBatchMapping.class);
		criteria.createAlias("gallery", "gallery", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);

		if(academyLocationList != null && !academyLocationList.isEmpty()){
			criteria.add(Restrictions.in("academyLocation.id", academyLocationList));
		}
		if(programList != null && !programList.isEmpty()){
			criteria.add(Restrictions.in("program.id", programList));
		}
		if(batchList != null && !batchList.isEmpty()){
			criteria.add(Restrictions.in("batch.id", batchList));
		}
		if(galleryId != null){
			criteria.add(Restrictions.eq("gallery.id", galleryId));
		}
		// DISTINCT_ROOT_ENTITY collapses repeated mapping rows into one entity each.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}


	@Override
	public List<Object[]> gridDataAlumniMapping(DataListCriteria dataListCriteria, Long galleryId) {
		Criteria criteria = getCriteria(AlumniGalleryBatchMapping.class);
		criteria.createAlias("gallery", "gallery",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program",JoinType.LEFT_OUTER_JOIN);
		// A program's location, and a batch's program and that program's location, are joined
		// under separate aliases, so names can be shown whichever of location, program or batch a
		// mapping sets. The left joins keep the mapping and give nulls for the unset ones.
		criteria.createAlias("program.academyLocation", "programacademyLocation",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "batchprogram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batchprogram.academyLocation", "proacademyLocation",JoinType.LEFT_OUTER_JOIN);

		if(galleryId != null) {
			criteria.add(Restrictions.eq("gallery.id", galleryId));
		}

		if(dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		// Each row is an Object[] in this projection order: 0 isSharedWithAlumni, 1 location, 2
		// program, 3 program's location, 4 batch, 5 batch's program, 6 that program's location, 7
		// id. A mapping that sets only a batch gives nulls at 1 to 3 and names at 4 to 6.
		criteria.setProjection(Projections.projectionList().add(Projections.property("isSharedWithAlumni"), "isSharedWithAlumni")
				.add(Projections.property("academyLocation.academyLocationName"),"academyLocationName")
				.add(Projections.property("program.programName"),"programName")
				.add(Projections.property("programacademyLocation.academyLocationName"),"programacademyLocation")
		        .add(Projections.property("batch.batchName"),"batchName").add(Projections.property("batchprogram.programName"),"batchProgramName")
		        .add(Projections.property("proacademyLocation.academyLocationName"),"batchProgramAcademyLocationName")
						.add(Projections.property("id"),"id"));
		return executeCriteria(criteria);
	}


	@Override
	public List<AlumniGalleryBatchMapping> findByGalleryId(Long id) {
		Criteria criteria = getCriteria(AlumniGalleryBatchMapping.class);
		criteria.createAlias("gallery", "gallery", JoinType.LEFT_OUTER_JOIN);
		// A null id adds no filter and returns the mappings of every gallery.
		if (id != null) {
			criteria.add(Restrictions.eq("gallery.id", id));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}
}
