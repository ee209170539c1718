/*
 * Declares reads and bulk deletes of GalleryBatchMapping rows over the GenericDAO base, keyed by
 * Long. Results come back as entities, WSNameValue pairs or WSGalleryBatchMapping objects.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSGalleryBatchMapping;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.GalleryBatchMapping;

import java.util.List;

public interface GalleryBatchMappingDAO extends GenericDAO<GalleryBatchMapping, Long> {

    List<GalleryBatchMapping> gridData(DataListCriteria criteria,Long galleryId,Long academyLocationId);
    List<GalleryBatchMapping> findByGalleryId(Long galleryId);
    List<WSNameValue> findAllMappedBatches(List<Long> userA4Campus, Long programId, Long batchId);

    void deleteByGalleryId(Long galleryId);
    List<GalleryBatchMapping> findByGalleryidAndSectionId(Long galleryId,List<Long> sectionId);
    /**
     * Picks the rows to delete by batch, section and a user type String instead of by gallery id.
     */
    void deleteGalleryUser(Long batchId, Long sectionId,String userType);
    List<WSGalleryBatchMapping> gridDataCBS(DataListCriteria criteria,Long galleryId, Long academyLocationId);

    List<GalleryBatchMapping> findAllGalleryBatchMappingData();

    /**
     * The mapping ids arrive as one String instead of a list.
     */
    void deleteAllMappingByMappingIds(String mappingIds);
}
