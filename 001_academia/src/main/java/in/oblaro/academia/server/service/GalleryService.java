/*
 * Extends the generic Gallery service with filtered grid reads for web and mobile, a shared album
 * delete that reports a Boolean, album name lists, and lookups of shared galleries by user and
 * student.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.Gallery;

import java.util.List;

public interface GalleryService extends GenericService<Gallery> {

    /**
     * Filters on location, department, program batch department, column and user; the mobile
     * variant below takes the same filters but no portal id.
     */
    List<Gallery> gridData(DataListCriteria criteria, Long academyLocationId, Long departmentId , Long pbDepartmentId , Long academicColumnId ,Long userId, Boolean isUserWise, Boolean includeLogo,Long portalId);

    Boolean deleteSharedAlbum(Long id);

    List<String> findAllAlbumList(Long academyLocationId, Long gAlbumId);

    List<Gallery> gridDataForMobile(DataListCriteria criteria, Long academyLocationId, Long departmentId, Long programBatchDepartmentId , Long academicColumnId,Long userId, Boolean isUserWise, Boolean includeLogo);
    
    Gallery findByGalleryId(Long galleryId);
    
    List<Gallery> findsharedGalleryByUserId(DataListCriteria cr ,Long userId, Long studentId);

}
