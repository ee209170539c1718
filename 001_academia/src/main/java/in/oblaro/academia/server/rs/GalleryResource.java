/*
 * Exposes gallery albums over REST under /galleryResource, each endpoint guarded by the COREERP
 * authority. Incoming WSGallery objects are mapped to Gallery entities with Dozer and handed to
 * GalleryService; outgoing entities are mapped back and sometimes given extra name-value entries
 * for the creator or the images. The three paged listings all follow one pattern. Each fetches one
 * page with DataListCriteria, fetches the full list again with null criteria to count it, and
 * wraps both in GridData. The batch listing uses BatchService and GalleryBatchMappingService to
 * mark which batches are already linked to an album.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSGallery;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.Gallery;
import in.oblaro.academia.server.entity.GalleryImages;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.GalleryBatchMappingService;
import in.oblaro.academia.server.service.GalleryService;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

//NOSONAR for all below comments
@Component
@Path("/galleryResource")//NOSONAR
public class GalleryResource {

	/**
	 * Dozer mapper used in both directions, from WSGallery to Gallery on writes and from Gallery
	 * to WSGallery on reads.
	 */
	@Autowired
	private DozerBeanMapper mapper; //NOSONAR
	@Autowired
	private GalleryService galleryService; //NOSONAR
	@Autowired
	private AcademiaHelper academiaHelper; //NOSONAR
	@Autowired
	private BatchService batchService; //NOSONAR
	@Autowired
	private GalleryBatchMappingService galleryBatchMappingService; //NOSONAR

	@GET
	@Path("/gridData")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSGallery> gridData(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort, @QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
			@QueryParam("admisisonId") Long admisisonId, @QueryParam("userId") Long userId,
			@QueryParam("isStudentPortal") Boolean isStudentPortal,
			@QueryParam("isFacultyPortal") Boolean isFacultyPortal) {
		// Sort, page and limit are folded into one criteria object; passing null instead of it
		// asks the service for the unpaged list.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		// The caller's id comes from the security context and goes to the service alongside the
		// userId query parameter, so the service can tell the requested user from the one calling.
		Long currentUserId = academiaHelper.getUserIdFromTheSecurityContext();
		List<Gallery> galleryList = galleryService.gridData(dataListCriteria, academyLocationId, programId, batchId,
				admisisonId, userId, isStudentPortal, isFacultyPortal, currentUserId);

		// The total is the size of the full, criteria-less result, so 45 matching albums with
		// limit 10 give a 10-item page and a total of 45.
		Long totalCount = (long) (galleryService.gridData(null, academyLocationId, programId, batchId, admisisonId,
				userId, isStudentPortal, isFacultyPortal, currentUserId)).size();

		List<WSGallery> wsGalleryList = new ArrayList<>(galleryList.size());
		for (Gallery gallery : galleryList) {
			WSGallery wsGallery = mapper.map(gallery, WSGallery.class);
			wsGalleryList.add(wsGallery);
		}

		return new GridData<WSGallery>(page, totalCount, wsGalleryList, limit);
	}

	@POST
	@Path("/saveUpdateAlbum")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long saveUpdateAlbum(WSGallery wsGallery) {
		// Album names are checked per academy location, so the mapped gallery must carry an
		// academy location with an id.
		Gallery gallery = mapper.map(wsGallery, Gallery.class);
		List<String> albumNames = galleryService.findAllAlbumList(gallery.getId(),
				gallery.getAcademyLocation().getId());
		// A name already in the returned list aborts the save and returns 0 instead of an id. The
		// trimmed name must match an entry exactly, so "Sports " collides with "Sports" but not
		// with "sports".
		if (albumNames.contains(gallery.getAlbumName().trim())) {
			return 0L;
		}
		// A non-null id means an edit, so the stored row is loaded to carry over fields the client
		// does not send.
		if (gallery.getId() != null) {
			Gallery gal = galleryService.findByGalleryId(gallery.getId());
			// Stored gallery users replace the incoming ones only when the stored set is
			// non-empty; otherwise whatever the client mapped in is kept.
			if (gal.getGalleryUser()!=null && !gal.getGalleryUser().isEmpty()) {
				gallery.setGalleryUser(gal.getGalleryUser());
			}
			// The original creation date is restored so an edit never resets it to the client's
			// value.
			gallery.setCreatedDate(gal.getCreatedDate());
			Gallery ref = galleryService.update(gallery);
			return ref.getId();
		} else {
			// New albums get the current time as their creation date and return the id produced by
			// create.
			gallery.setCreatedDate(new Date());
			return galleryService.create(gallery);
		}
	}

	@POST
	@Path("/saveAll")
	@PreAuthorize("hasAuthority('COREERP')")
	public void saveAll(List<WSGallery> wsGalleryList) {

		// Each item is mapped and the whole list is passed to createAll in a single call; no
		// duplicate-name check or creation date is applied here.
		List<Gallery> galleryList = new ArrayList<>(wsGalleryList.size());
		for (WSGallery wsGallery : wsGalleryList) {
			galleryList.add(mapper.map(wsGallery, Gallery.class));
		}
		galleryService.createAll(galleryList);
	}

	@POST
	@Path("/update")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public void update(WSGallery wsGallery) {
		Gallery gallery = mapper.map(wsGallery, Gallery.class);
		// Unlike saveUpdateAlbum, the mapped entity goes to update as sent, without restoring the
		// stored creation date or gallery users.
		galleryService.update(gallery);
	}

	@DELETE
	@Path("/delete")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id) {
		// The id is echoed back after deleteSharedAlbum returns, whether or not a row existed.
		galleryService.deleteSharedAlbum(id);
		return id;
	}

	@GET
	@Path("/findById")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public WSGallery findById(@QueryParam("id")Long id) {
		Gallery gallery = galleryService.findByGalleryId(id);
		User createdBy = gallery.getCreatedBy();
		// The creator is described as a name-value pair whose code is the user's code and whose
		// value is a display name.
		WSNameValue createdByNameValue = new WSNameValue(); 
				createdByNameValue.setCode(createdBy.getCode());
				
				//User Name
				if (createdBy.getPrintName() != null && !(createdBy.getPrintName().equals(""))) {
					createdByNameValue.setValue(createdBy.getPrintName());
				} else if(createdBy.getLastName() != null && !createdBy.getLastName().equals("")) {
					createdByNameValue.setValue(createdBy.getFirstName() + " " + createdBy.getLastName());
				} else {
					createdByNameValue.setValue(createdBy.getFirstName());
				}
				WSGallery wsGallery = mapper.map(gallery, WSGallery.class);
				List<WSNameValue> nameValueList = new ArrayList<>();
				nameValueList.add(createdByNameValue);
				// The creator entry becomes the gallery's only name-value item, replacing anything
				// the mapper put there.
				wsGallery.setWsNameValue(nameValueList);
				
				
		
		return wsGallery;
	}

	@GET
	@Path("/findGalleryProgramBatchList")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findGalleryProgramBatchList(@QueryParam("academyLocationId") Long academyLocationId, @QueryParam("albumId") Long albumId)
	{
		// Accessible programs and the mapped-batch lookup both use the logged-in user's academy
		// location from academiaHelper.
		List<Long> progIdList = academiaHelper
				.findAllAccessibleProgramsByAcademyLocation(academiaHelper.getLoggedInAcademyLocationId());
		List<Batch> batches = batchService.findbatchListbyProgramIds(progIdList);		
		List<WSNameValue> mappedBatches = galleryBatchMappingService.findAllMappedBatches(null,
				academiaHelper.getLoggedInAcademyLocationId(), albumId);
		// Mapped batches are keyed by id so each candidate batch can be checked in constant time;
		// repeated ids collapse to one key.
		Map<Long, Object> batchRefIds = new HashMap<>();
		for(WSNameValue batch : mappedBatches)
		{
			batchRefIds.put(batch.getId(), batch);
		}
		List<WSNameValue> batchList = new ArrayList<>(batches.size());
		for (Batch batch : batches) {
			WSNameValue batchValue = new WSNameValue();
			batchValue.setId(batch.getId());
			// Each entry carries the program's print name as code and the batch name as value.
			batchValue.setCode(batch.getProgram().getProgramNameToBePrint());
			batchValue.setValue(batch.getBatchName());
			// Sequence acts as a flag here: 1 when the batch is already mapped to the album, 0
			// when it is not.
			if(batchRefIds.containsKey(batch.getId()))
			{
				batchValue.setSequence(1);
			}
			else {
				batchValue.setSequence(0);
			}
			batchList.add(batchValue);
		}
		return batchList;
	}
	
	@GET
	@Path("/gridDataForMobile")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSGallery> gridDataForMobile(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort, @QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
			@QueryParam("admisisonId") Long admisisonId, @QueryParam("userId") Long userId,
			@QueryParam("isStudentPortal") Boolean isStudentPortal,
			@QueryParam("isFacultyPortal") Boolean isFacultyPortal) {

		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<Gallery> galleryList = galleryService.gridDataForMobile(dataListCriteria, academyLocationId, programId, batchId,
				admisisonId, userId, isStudentPortal, isFacultyPortal);
		
		Long totalCount = (long) (galleryService.gridDataForMobile(null, academyLocationId, programId, batchId,
				admisisonId, userId, isStudentPortal, isFacultyPortal)).size();

		List<WSGallery> wsGalleryList = new ArrayList<>(galleryList.size());
		for (Gallery gallery : galleryList) {
			WSGallery wsGallery = mapper.map(gallery, WSGallery.class);
			// Each image becomes a name-value entry with the image id, the image name as code and
			// its path as value.
			Set<GalleryImages> galleryImageSet = gallery.getGalleryImages(); 
			 List<WSNameValue> wsNameValueList = new ArrayList<>();
			// When the image set is null the name-value list from the mapper is left untouched
			// rather than set to an empty list.
			if(galleryImageSet!=null) {
			for(GalleryImages galleryImage : galleryImageSet )
			{
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setId(galleryImage.getId());
			wsNameValue.setCode(galleryImage.getImageName());
			wsNameValue.setValue(galleryImage.getPath());
			wsNameValueList.add(wsNameValue);
			}
			wsGallery.setWsNameValue(wsNameValueList);
			}
			
			wsGalleryList.add(wsGallery);
		}
		return new GridData<WSGallery>(page, totalCount, wsGalleryList, limit);
	}	
	
	@GET
	@Path("/findsharedGalleryByUserId")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSGallery> findsharedGalleryByUserId(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort, @QueryParam("academyLocationId") Long academyLocationId,@QueryParam("currentUserId") Long currentUserId)
	{
		// A missing user id, or one that differs from the caller's, is replaced by the caller's
		// id, so only the logged-in user's shared albums can be listed.
		if (currentUserId == null || !currentUserId.equals(academiaHelper.getUserIdFromTheSecurityContext()))
		{
		currentUserId = academiaHelper.getUserIdFromTheSecurityContext();
		}	
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<Gallery> galleryList = galleryService.findsharedGalleryByUserId(dataListCriteria, academyLocationId,currentUserId);

		Long totalCount = (long) (galleryService.findsharedGalleryByUserId(null, academyLocationId,currentUserId)).size();

		List<WSGallery> wsGalleryList = new ArrayList<>(galleryList.size());
		for (Gallery gallery : galleryList) {
			WSGallery wsGallery = mapper.map(gallery, WSGallery.class);
			// The creator name is built the same way as in findById: printName, else first and
			// last name, else first name.
			WSNameValue createdByNameValue = new WSNameValue(); 
			User createdBy = gallery.getCreatedBy();
					createdByNameValue.setCode(createdBy.getCode());
					
					//User Name
					if (createdBy.getPrintName() != null && !(createdBy.getPrintName().equals(""))) {
						createdByNameValue.setValue(createdBy.getPrintName());
					} else if(createdBy.getLastName() != null && !createdBy.getLastName().equals("")) {
						createdByNameValue.setValue(createdBy.getFirstName() + " " + createdBy.getLastName());
					} else {
						createdByNameValue.setValue(createdBy.getFirstName());
					}
					List<WSNameValue> nameValueList = new ArrayList<>();
					nameValueList.add(createdByNameValue);
					wsGallery.setWsNameValue(nameValueList);
					
					
			wsGalleryList.add(wsGallery);
		}
		return new GridData<WSGallery>(page, totalCount, wsGalleryList, limit);
	}
}
