/*
 * Declares reads of GalleryImages keyed by Long beyond GenericDAO. Results are entities,
 * WSNameValue pairs, WSGalleryImages objects or GalleryUser entities.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSGalleryImages;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.GalleryImages;
import in.oblaro.academia.server.entity.GalleryUser;

import java.util.List;

public interface GalleryImagesDAO extends GenericDAO<GalleryImages, Long> {

    List<GalleryImages> gridData(DataListCriteria criteria);


    List<GalleryImages> findByGalleryId(Long galleryId);

    List<WSNameValue> getfindByGalleryId(Long galleryId);

    List<WSGalleryImages> findAllImagesByGalleryId(Long galleryId);

    List<WSGalleryImages> findAllImagesByGalleryDashlet(List<Long> galleryIds);

    /**
     * Returns one WSGalleryImages for a whole list of gallery ids, not one per gallery.
     */
    WSGalleryImages findLatestImageByGalleryIds(List<Long> galleryIds);

    List<GalleryUser> findForNotification();

    List<WSGalleryImages> findAllImagesByName(Long galleryId, Long userId, String imageName);

    /**
     * Takes a time zone as a String together with the gallery and user ids.
     */
    List<WSGalleryImages> findImageDashletForAngularPortal(Long galleryId, Long userId, String timeZone);
}
