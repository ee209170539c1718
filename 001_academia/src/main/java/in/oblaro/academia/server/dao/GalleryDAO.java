/*
 * Declares Gallery lookups over GenericDAO keyed by Long. The grid queries take a DataListCriteria
 * with location, batch list, section, album, user and login filters.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.Gallery;

import java.util.List;

public interface GalleryDAO extends GenericDAO<Gallery, Long> {

    /**
     * isAdmin and isPasswordProtected are boxed Booleans, so they can arrive as null.
     */
    List<Gallery> gridData(DataListCriteria criteria, Long academyLocationId,List<Long> batchId,Long sectionId,Long albumId,Long userId,Long loginId,Boolean isAdmin,Boolean isPasswordProtected,Long portalId);


    List<String> findAllAlbumList(Long academyLocationId,Long albumId);

    /**
     * Takes the same filters as gridData except portalId.
     */
    List<Gallery> gridDataForMobile(DataListCriteria criteria, Long academyLocationId,List<Long> batchId,Long sectionId,Long albumId,Long userId,Long loginId,Boolean isAdmin,Boolean isPasswordProtected);

    Gallery findByGalleryId(Long galleryId);

    List<Gallery> findsharedGalleryByUserId(DataListCriteria criteria, Long userId,Long academyLocationId);
}
