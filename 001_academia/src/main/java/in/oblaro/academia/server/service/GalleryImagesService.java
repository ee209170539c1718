/*
 * Extends the generic GalleryImages service with reads by gallery id, by an id list for a dashlet,
 * by name within a gallery and section, and by user and section for an Angular portal. Several of
 * these reads return WSGalleryImages lists. findLatestImageByGalleryIds takes one id and returns
 * one image, getfindByGalleryId returns WSNameValue pairs, and findForNotification returns
 * GalleryUser records.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSGalleryImages;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.GalleryImages;
import in.oblaro.academia.server.entity.GalleryUser;

import java.util.List;

public interface GalleryImagesService extends GenericService<GalleryImages> {

    List<GalleryImages> gridData(DataListCriteria cr);

    List<WSNameValue> getfindByGalleryId(Long id);

    List<WSGalleryImages> findAllImagesByGalleryId(Long galleryId);

    List<WSGalleryImages> findAllImagesByGalleryDashlet(List<Long> ids);

	WSGalleryImages findLatestImageByGalleryIds(Long id);

    List<GalleryUser> findForNotification() ;

    List<WSGalleryImages> findAllImagesByName(Long galleryId ,Long sectionId, String name);

    List<WSGalleryImages> findImageDashletForAngularPortal(Long userId ,Long sectionId, String name);
}
