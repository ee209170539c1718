/*
 * Manages galleries, also called albums, for grids, mobile lists and sharing lookups. The grid
 * methods first ask AcademiaHelper for the programs accessible at the academy location and pass
 * that list to GalleryDAO as an extra filter. deleteSharedAlbum removes a gallery together with
 * its images and both kinds of batch mapping. It also records each image's file in HardDeleteFiles
 * under the module name GALLERY. The remaining finders are read-only pass-throughs to GalleryDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.AlumniGalleryBatchMappingDAO;
import in.oblaro.academia.server.dao.GalleryBatchMappingDAO;
import in.oblaro.academia.server.dao.GalleryDAO;
import in.oblaro.academia.server.dao.GalleryImagesDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.HardDeleteFilesDAO;
import in.oblaro.academia.server.entity.AlumniGalleryBatchMapping;
import in.oblaro.academia.server.entity.Gallery;
import in.oblaro.academia.server.entity.GalleryBatchMapping;
import in.oblaro.academia.server.entity.GalleryImages;
import in.oblaro.academia.server.entity.HardDeleteFiles;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.GalleryService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("galleryService")
public class GalleryServiceImpl extends GenericServiceImpl<Gallery> implements GalleryService {

	GalleryServiceImpl() {
		super();
	}

    @Autowired
    @Qualifier("galleryDAO")
    private GalleryDAO galleryDAO;
    
    @Autowired
    private GalleryImagesDAO galleryImagesDAO;
    
    @Autowired
    private GalleryBatchMappingDAO galleryBatchMappingDAO;
    @Autowired
    private HardDeleteFilesDAO hardDeleteFilesDAO;
    
    @Autowired
    private AlumniGalleryBatchMappingDAO alumniGalleryBatchMappingDAO;
    
    @Autowired
    private AcademiaHelper academiaHelper;

    /**
     * Supplies the gallery DAO to the inherited generic CRUD methods.
     */
    @Override
    public GenericDAO<Gallery, Long> getBaseDAO() {
        return this.galleryDAO;
    }
    
    /**
     * The program ids accessible at the location are computed here and sent alongside the caller's
     * single programId filter. The portal flags and accessGroup are passed through unchanged for
     * the DAO to apply.
     */
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    @Override
    public List<Gallery> gridData(DataListCriteria dataListCriteria, Long academylocationId, Long programId, Long batchId, Long courseId, Long userId, Boolean isStudentPortal, Boolean isFacultyPortal, Long accessGroup) {
    	List<Long> progIdList = academiaHelper.findAllAccessibleProgramsByAcademyLocation(academylocationId);

    	return galleryDAO.gridData(dataListCriteria, academylocationId, progIdList, programId, batchId, courseId, userId, isStudentPortal, isFacultyPortal, accessGroup);
    }
    
    /**
     * Deletes the gallery with the given id and everything that depends on it, all in one
     * read-write transaction. It returns null when the delete succeeds.
     */
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    @Override
    public Boolean deleteSharedAlbum(Long id){
	try {
	    	
		    // Every dependent row and the gallery itself are loaded before any delete, so the
		    // image list is still available afterwards for recording files.
		    List<GalleryImages> galleryImages = galleryImagesDAO.findByGalleryId(id);
		    List<GalleryBatchMapping> gallerybatchMapping = galleryBatchMappingDAO.findByGalleryId(id);
		    List<AlumniGalleryBatchMapping> alumniGalleryBatchMapping = alumniGalleryBatchMappingDAO.findByGalleryId(id);    
		    Gallery galleryRef = galleryDAO.findById(id);
		    // Children are deleted before the gallery row, in this order: images, batch mappings,
		    // then alumni batch mappings.
		    galleryImagesDAO.deleteAllInstance(galleryImages);
		    galleryBatchMappingDAO.deleteAllInstance(gallerybatchMapping);
		    alumniGalleryBatchMappingDAO.deleteAllInstance(alumniGalleryBatchMapping);
		    galleryDAO.delete(galleryRef);
		    
		    // Each deleted image's name and path is saved as a HardDeleteFiles row tagged GALLERY.
		    // This method deletes no file from disk.
		    for(GalleryImages galleryImage : galleryImages) {
			HardDeleteFiles hardDeleteFiles = new HardDeleteFiles();
			hardDeleteFiles.setFileName(galleryImage.getImageName());
			hardDeleteFiles.setFilePath(galleryImage.getPath());
			hardDeleteFiles.setModuleName("GALLERY");
			hardDeleteFilesDAO.create(hardDeleteFiles);
		    }
		    
	    
	return null;
	} catch (Exception e) {
		// Any exception raised in the try block is replaced by one AcademiaApplicationException
		// with the message "Dependency Exists" and MAPPING_EXCEPTION. The original exception is
		// not attached.
		throw new AcademiaApplicationException("Dependency Exists",ErrorCodeEnum.MAPPING_EXCEPTION);

	}

    }

    /**
     * Returns album names as strings for a student and course.
     */
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    @Override
    public List<String> findAllAlbumList(Long studentId, Long courseId) {
    	return galleryDAO.findAllAlbumList(studentId, courseId);
    }
    /**
     * Follows the same steps as gridData for the mobile list, but without the accessGroup filter.
     */
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    @Override
    public List<Gallery> gridDataForMobile(DataListCriteria dataListCriteria, Long academylocationId, Long programId, Long batchId, Long courseId, Long userId, Boolean isStudentPortal, Boolean isFacultyPortal) {
    	List<Long> progIdList = academiaHelper.findAllAccessibleProgramsByAcademyLocation(academylocationId);

    	return galleryDAO.gridDataForMobile(dataListCriteria, academylocationId, progIdList, programId, batchId, courseId, userId, isStudentPortal, isFacultyPortal);
    }
    
    /**
     * Fetches one gallery through the DAO's own query rather than the generic findById.
     */
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    @Override
    public Gallery findByGalleryId(Long galleryId){
    	return galleryDAO.findByGalleryId(galleryId);
    }

    /**
     * dataListCriteria and academylocationId may be null; findLatestImageByGalleryIds in the image
     * service passes both as null.
     */
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    @Override
    public List<Gallery> findsharedGalleryByUserId(DataListCriteria dataListCriteria, Long academylocationId, Long userId) {
    	return galleryDAO.findsharedGalleryByUserId(dataListCriteria, academylocationId, userId);
    }

}
