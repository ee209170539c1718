/*
 * Declares AlumniGalleryBatchMapping persistence keyed by Long, with lookups by gallery id and by
 * location, programme and batch ids.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.AlumniGalleryBatchMapping;

import java.util.List;

public interface AlumniGalleryBatchMappingDAO extends GenericDAO<AlumniGalleryBatchMapping, Long>{

	List<AlumniGalleryBatchMapping> findByGalleryIdALProgAndBatchById(Long galleryId, List<Long> ALIds, List<Long> progIds, List<Long> batchIds);
	/**
	 * Returns raw Object[] rows rather than entities, so callers must know the column order the
	 * implementation selects.
	 */
	List<Object[]> gridDataAlumniMapping(DataListCriteria c, Long galleryId);
	List<AlumniGalleryBatchMapping> findByGalleryId(Long galleryId);

}
