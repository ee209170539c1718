/*
 * Serves gallery image lookups for grids, dashlets, search and notifications. Nearly every method
 * is a read-only transactional pass-through to GalleryImagesDAO. findLatestImageByGalleryIds first
 * asks GalleryDAO which galleries are shared with a user, then looks for the newest image among
 * them.
 */
package in.oblaro.academia.server.service.impl;

import com.google.common.collect.Lists;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSGalleryImages;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.GalleryDAO;
import in.oblaro.academia.server.dao.GalleryImagesDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.Gallery;
import in.oblaro.academia.server.entity.GalleryImages;
import in.oblaro.academia.server.entity.GalleryUser;
import in.oblaro.academia.server.service.GalleryImagesService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("galleryImagesService")
public class GalleryImagesServiceImpl extends GenericServiceImpl<GalleryImages> implements GalleryImagesService {

	GalleryImagesServiceImpl() {
		super();
	}

	@Autowired
	@Qualifier("galleryImagesDAO")
	private GalleryImagesDAO galleryImagesDAO;
	
	@Autowired
	private GalleryDAO galleryDAO;

	

	/**
	 * Binds the inherited generic CRUD methods to the image DAO.
	 */
	@Override
	public GenericDAO<GalleryImages, Long> getBaseDAO() {
		return this.galleryImagesDAO;
	}
	
	/**
	 * Returns the image rows that match the grid's paging, sorting and filter criteria.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<GalleryImages> gridData(DataListCriteria dataListCriteria) {
		
		return galleryImagesDAO.gridData(dataListCriteria);
	}
	
	/**
	 * Returns name-value pairs for the images of one gallery.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<WSNameValue> getfindByGalleryId(Long galleryId) {
		return galleryImagesDAO.getfindByGalleryId(galleryId);
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<WSGalleryImages> findAllImagesByGalleryId(Long galleryId) {
		return galleryImagesDAO.findAllImagesByGalleryId(galleryId);
	}
	
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<WSGalleryImages> findAllImagesByGalleryDashlet(List<Long> galleryId) {
		return galleryImagesDAO.findAllImagesByGalleryDashlet(galleryId);
	}
	
	/**
	 * Gathers the ids of every gallery shared with the user, passing null criteria and a null
	 * location to the lookup, then hands the list to the DAO. If nothing is shared, the DAO
	 * receives an empty list.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public WSGalleryImages findLatestImageByGalleryIds(Long userId) {
			List<Gallery> galleries= galleryDAO.findsharedGalleryByUserId(null, null, userId);
			List<Long> galleryIds=Lists.newArrayList();
			for(Gallery gallery:galleries)
				galleryIds.add(gallery.getId());
			return galleryImagesDAO.findLatestImageByGalleryIds(galleryIds);
		}
		
	/**
	 * REQUIRES_NEW suspends any caller transaction and reads in a separate read-only one.
	 */
	@Transactional(propagation = Propagation.REQUIRES_NEW, readOnly = true)
	@Override
		public List<GalleryUser> findForNotification() {
			return galleryImagesDAO.findForNotification();
		}

	/**
	 * The offset is passed through unchanged, and the DAO uses it to page through the matching
	 * images.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<WSGalleryImages> findAllImagesByName(Long userId, Long offset, String imageName) {
		return galleryImagesDAO.findAllImagesByName(userId, offset, imageName);
	}
	
	/**
	 * Returns the images for the angular portal dashlet, filtered by gallery, academy location and
	 * gallery name.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<WSGalleryImages> findImageDashletForAngularPortal(Long gallerId, Long academyLocationId, String galleryName) {
		return galleryImagesDAO.findImageDashletForAngularPortal(gallerId, academyLocationId, galleryName);
	}

}
