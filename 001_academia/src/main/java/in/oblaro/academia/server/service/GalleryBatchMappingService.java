/*
 * Extends the generic GalleryBatchMapping service with grid reads for a gallery, mapped-batch
 * lookups, and bulk create, update and delete of mappings. It has two grid reads: gridData returns
 * entities filtered by batch, and gridDataCBS returns WS models filtered by academy location.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSGalleryBatchMapping;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.Gallery;
import in.oblaro.academia.server.entity.GalleryBatchMapping;

import java.util.List;

public interface GalleryBatchMappingService extends GenericService<GalleryBatchMapping> {

    List<GalleryBatchMapping> gridData(DataListCriteria criteria, Long galleryId, Long batchId);

    List<WSNameValue> findAllMappedBatches(List<Long> sectionIds,Long academyLocationId,Long id);

    /**
     * Takes the parent Gallery together with the mapping list.
     */
    void createBatchMapping(List<GalleryBatchMapping> gallerymappings,Gallery gallery);

    void updateBatchMapping(GalleryBatchMapping gbm , Long id);

    List<GalleryBatchMapping> findByGalleryidAndSectionId(Long galleryId, List<Long> academyLocations);

    /**
     * Keyed by file browser id, academy location and host name rather than by a gallery id.
     */
    void deleteGalleryUser(Long fileBrowserId, Long academyLocationId, String hostname);

	List<WSGalleryBatchMapping> gridDataCBS(DataListCriteria criteria, Long galleryId, Long academyLocationId);

	List<GalleryBatchMapping> findAllGalleryBatchMappingData();

	void deleteAllMappingByMappingIds(String query);
}
