/*
 * Thin transactional layer over GalleryBatchMappingDAO, which links galleries and albums to
 * batches and sections. Each method hands its arguments to one DAO call and returns the DAO's
 * result unchanged. The class sets only the transaction mode, read-only for the grid and batch
 * lookups and read-write for the calls that create or delete mappings. The inherited generic CRUD
 * methods use the same DAO through getBaseDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSGalleryBatchMapping;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.GalleryBatchMappingDAO;
import in.oblaro.academia.server.dao.GalleryDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.Gallery;
import in.oblaro.academia.server.entity.GalleryBatchMapping;
import in.oblaro.academia.server.service.GalleryBatchMappingService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("galleryBatchMappingService")
public class GalleryBatchMappingServiceImpl extends GenericServiceImpl<GalleryBatchMapping> implements GalleryBatchMappingService {

	GalleryBatchMappingServiceImpl() {
		super();
	}

	@Autowired
	@Qualifier("galleryBatchMappingDAO")
	private GalleryBatchMappingDAO galleryBatchMappingDAO;
	
    @Autowired
    @Qualifier("galleryDAO")
    private GalleryDAO galleryDAO;

	/**
	 * Points the inherited generic service methods at the batch-mapping DAO.
	 */
	@Override
	public GenericDAO<GalleryBatchMapping, Long> getBaseDAO() {
		return this.galleryBatchMappingDAO;
	}
	
	/**
	 * Returns one page of mappings filtered by the grid criteria together with the gallery and
	 * album ids.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<GalleryBatchMapping> gridData(DataListCriteria dataListCriteria, Long galleryId, Long AlbumId) {
		return galleryBatchMappingDAO.gridData(dataListCriteria,galleryId, AlbumId);
	}
	
	/**
	 * Returns name-value pairs for the batches in batchList that are already mapped at this
	 * location for the given album.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<WSNameValue> findAllMappedBatches(List<Long> batchList, Long academyLocation, Long albumId) {
		return galleryBatchMappingDAO.findAllMappedBatches(batchList, academyLocation, albumId);
	}
	 
 	/**
 	 * Saves the whole list with one updateAll call inside a single transaction. The gallery
 	 * argument is not read here.
 	 */
 	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	@Override
	public void createBatchMapping(List<GalleryBatchMapping> galleryBatchMappingList, Gallery gallery) {
		galleryBatchMappingDAO.updateAll(galleryBatchMappingList);
			
	}
 	
 	/**
 	 * Deletes the mappings whose gallery id equals id. The mapping argument does not take part in
 	 * the call.
 	 */
 	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	@Override
	public void updateBatchMapping(GalleryBatchMapping galleryBatchMapping, Long id) {
  		galleryBatchMappingDAO.deleteByGalleryId(id);
 		
			
	}




		/**
		 * Fetches the mappings of one gallery restricted to the given section ids. This runs in a
		 * read-write transaction, unlike the other finders.
		 */
		@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
		@Override
		public List<GalleryBatchMapping> findByGalleryidAndSectionId(Long galleryId, List<Long> sectionIds) {
	
			return galleryBatchMappingDAO.findByGalleryidAndSectionId(galleryId, sectionIds);
		}


		/**
		 * Removes one user's mapping for a gallery within a section, in a read-write transaction.
		 */
		@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
		@Override
		public void deleteGalleryUser(Long sectionIds, Long galleryId, String userId) {
			galleryBatchMappingDAO.deleteGalleryUser(sectionIds, galleryId, userId);

			
		}
		
		/**
		 * Returns grid rows already shaped as web entities for a location and gallery.
		 */
		@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
		@Override
		public List<WSGalleryBatchMapping> gridDataCBS(DataListCriteria dataListCriteria,Long academylocation, Long galleryId) {
			return galleryBatchMappingDAO.gridDataCBS(dataListCriteria,academylocation, galleryId);
		}
		
		/**
		 * No readOnly flag is set, so this uses Spring's default read-write transaction.
		 */
		@Transactional(propagation = Propagation.REQUIRED)
	    @Override
	    public List<GalleryBatchMapping> findAllGalleryBatchMappingData(){
	    	return galleryBatchMappingDAO.findAllGalleryBatchMappingData();
	    }
		
		/**
		 * The ids arrive as one String, and the DAO decides how that string is split and used.
		 */
		@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
		@Override
		public void deleteAllMappingByMappingIds(String mappingIdsList){
	    	galleryBatchMappingDAO.deleteAllMappingByMappingIds(mappingIdsList);
	    }

 	
 	

	
 	

	
}
