package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.AlumniGalleryBatchMapping;
import in.oblaro.academia.server.entity.Gallery;

import java.util.List;

/**
 * The Interface AlumniGalleryBatchMappingService.
 */
public interface AlumniGalleryBatchMappingService	extends GenericService<AlumniGalleryBatchMapping> {

	/**
	 * Find by gallery and batch by id.
	 *
	 * @param galleryId the gallery id
	 * @param alProgramIds the al program ids
	 * @param batchIds the batch ids
	 * @param crossmappedBatchId the crossmapped batch id
	 * @return the list
	 */
	public List<AlumniGalleryBatchMapping> findByGalleryIdALProgAndBatchById(Long galleryId, List<Long> alProgramIds,
			List<Long> batchIds, List<Long> crossmappedBatchId);

	/**
	 * Creates the alumni batch mapping.
	 *
	 * @param galleryBatchMappings the gallery batch mappings
	 * @param gallery the gallery
	 */
	void createAlumniBatchMapping(List<AlumniGalleryBatchMapping> galleryBatchMappings, Gallery gallery);

	/**
	 * Grid data alumni mapping.
	 *
	 * @param criteria the criteria
	 * @param galleryId the gallery id
	 * @return the List
	 */
	List<Object[]> gridDataAlumniMapping(DataListCriteria criteria, Long galleryId);

}
