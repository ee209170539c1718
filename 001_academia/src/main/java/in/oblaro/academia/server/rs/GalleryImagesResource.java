/*
 * Serves REST endpoints for gallery image records: a paged grid, create, update and delete,
 * lookups, downloads, multipart uploads that store files and image thumbnails under the configured
 * image directory, and hyperlink-only entries. Web entities are mapped to persistence entities
 * with Dozer and passed to GalleryImagesService, and listings are returned as web entities. An
 * upload writes each file through FileHandler or to local disk, persists every built record in one
 * createAll call, flags the gallery for notification and fires the drive update job twice. The
 * shared lock makes those job triggers run one at a time across requests.
 */
package in.oblaro.academia.server.rs;

import com.sun.jersey.core.header.FormDataContentDisposition;
import com.sun.jersey.multipart.FormDataBodyPart;
import com.sun.jersey.multipart.FormDataMultiPart;
import com.sun.jersey.multipart.FormDataParam;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.util.ImagePathBuilderUtil;
import in.oblaro.academia.common.wsentity.WSFileResponse;
import in.oblaro.academia.common.wsentity.WSGalleryImages;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.Gallery;
import in.oblaro.academia.server.entity.GalleryImages;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.GalleryImagesService;
import in.oblaro.academia.server.service.GalleryService;
import in.oblaro.academia.server.service.QrtzTriggersService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.imgscalr.Scalr;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * A Spring bean that is also the JAX-RS resource; each endpoint requires the COREERP authority,
 * and some also accept PUBLIC.
 */
@Component
@Path("/galleryImagesResource")
public class GalleryImagesResource {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private GalleryImagesService galleryImagesService;

	/**
	 * Base directory for stored files; uploads write under it, downloads and existence checks read
	 * from it, and cropImage puts its temporary files there.
	 */
	@Value("${document.constant.image.dir}")
	private String imageDir;

	@Value("${document.constant.pdc.image.dir}")
	private String tempImageDir;

	@Autowired
	private FileHandler fileHandler;

	@Autowired
	private GalleryService galleryService;

	@Autowired
	private AcademiaHelper academiaHelper;

	/**
	 * Compared case-insensitively with "yes" to choose the FileHandler storage path and icon URLs;
	 * any other value means local file copies only.
	 */
	@Value("${azure.storage}")
	private String isAzureShare;

	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

	/**
	 * Used only to fire ACADEMIA_DRIVE_UPDATE_JOB.
	 */
	@Autowired
	private QrtzTriggerResource qrtzTriggerResource;

	@Autowired
	private QrtzTriggersService qrtzTriggerService;

	/**
	 * Monitor held by triggerAcademiaDriveUpdateJob, so the immediate and delayed triggers from
	 * one or more uploads never call triggerJob at the same time.
	 */
	private final Object lock = new Object();

	private static final Logger JOB_LOGGER = LogManager.getLogger("ExpiryAuthenticationJob");

	public static final String ACADEMIA_DRIVE_UPDATE_JOB = "Academia Drive Update Job";

	/**
	 * Returns one page of records; the total comes from a second gridData call with null criteria,
	 * whose list size is counted in memory, so each request runs two queries.
	 */
	@GET
	@Path("/gridData")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSGalleryImages> gridData(@QueryParam("page") Long page, @QueryParam("limit") int limit,
											  @QueryParam("sort") String sort) {

		// Turns the sort, page and limit query values into the criteria the service pages with.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		List<GalleryImages> galleryImagesList = galleryImagesService.gridData(dataListCriteria);
		Long totalCount = Long.valueOf(galleryImagesService.gridData(null).size());

		List<WSGalleryImages> wsGalleryImagesList = new ArrayList<WSGalleryImages>(galleryImagesList.size());
		for (GalleryImages galleryImages : galleryImagesList) {
			WSGalleryImages wsGalleryImages = mapper.map(galleryImages, WSGalleryImages.class);
			wsGalleryImagesList.add(wsGalleryImages);
		}
		// Page and limit are echoed back unchanged with the total and the mapped page.
		return new GridData<WSGalleryImages>(page, totalCount, wsGalleryImagesList, limit);
	}

	/**
	 * Maps the posted record and returns the id that the service's create reports.
	 */
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSGalleryImages wsGalleryImages) {
		GalleryImages galleryImages = mapper.map(wsGalleryImages, GalleryImages.class);
		return galleryImagesService.create(galleryImages);
	}

	/**
	 * Maps every posted record first and then persists them all in a single createAll call.
	 */
	@POST
	@Path("/saveAll")
	@PreAuthorize("hasAuthority('COREERP')")
	public void saveAll(List<WSGalleryImages> wsGalleryImagesList) {
		List<GalleryImages> galleryImagesList = new ArrayList<>(wsGalleryImagesList.size());
		for (WSGalleryImages wsGalleryImages : wsGalleryImagesList) {
			galleryImagesList.add(mapper.map(wsGalleryImages, GalleryImages.class));
		}
		galleryImagesService.createAll(galleryImagesList);
	}

	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void update(WSGalleryImages wsGalleryImages) {
		GalleryImages galleryImages = mapper.map(wsGalleryImages, GalleryImages.class);
		galleryImagesService.update(galleryImages);
	}

	/**
	 * Deletes the records whose ids are given in one query string; any exception from lookup or
	 * delete yields false instead of an error.
	 */
	@DELETE
	@Path("/deleteImagesByIds")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean deleteImagesByIds(@QueryParam("ids") String ids) {
		Boolean returnValue = false;
		List<Long> galleryIds = new ArrayList<Long>();
		// A null or empty ids value leaves the list empty, and that empty list still goes to the
		// find and delete calls.
		if (ids != null && !ids.equalsIgnoreCase("")) {
			galleryIds = Arrays.asList(DAOUtil.toLongArray(ids));
		}
		try {
			List<GalleryImages> deleteRef = galleryImagesService.findEntityInstanceByIds(galleryIds);
			galleryImagesService.deleteAllInstance(deleteRef);
			returnValue = true;
		} catch (Exception e) {
			returnValue = false;
		}
		return returnValue;
	}
	/**
	 * Returns the record with the given id, mapped to its web form.
	 */
	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSGalleryImages findById(@QueryParam("id") Long id) {
		GalleryImages galleryImages = galleryImagesService.findById(id);
		return mapper.map(galleryImages, WSGalleryImages.class);
	}

	/**
	 * Delegates to upload with imageDir and timestamped file names; upload reads the files from
	 * formParams alone.
	 */
	@POST
	@Path("/uploadGalleryImages")
	@Consumes(MediaType.MULTIPART_FORM_DATA)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response uploadGalleryImages(@FormDataParam("file") InputStream inputStream, @FormDataParam("file") FormDataContentDisposition fileDetail,
										FormDataMultiPart formParams, @FormDataParam("file") List<FormDataBodyPart> bodyParts, @QueryParam("galleryId") Long galleryId,
										@QueryParam("uploadedBy") Long uploadedBy,

										@QueryParam("labelOfHyperlinkId") String labelOfHyperlink,@QueryParam("addHyperlinkId") String addHyperlink) {
		return upload(galleryId, imageDir, true, formParams, uploadedBy,labelOfHyperlink,addHyperlink);
	}

	/**
	 * Stores every uploaded part and records it, numbering the parts after the gallery's current
	 * sequence. A part that throws marks the response failed, but the loop goes on and the other
	 * parts are still saved. After the loop an optional hyperlink entry is added, the batch is
	 * persisted, the gallery is flagged for notification and the drive update job is triggered at
	 * once and again three minutes later.
	 */
	private Response upload(Long galleryId, String imageUploadDir, boolean whetherTimestampRequired,
							FormDataMultiPart formParams, Long uploadedBy,String labelOfHyperlink,String addHyperlink) {

		JOB_LOGGER.info("Entered in Upload API");
		// Matched against the lowercased extension, so "PNG" passes as "png", while the stored
		// file name and file type keep the original case.
		List<String> allowedFileType = Arrays.asList("jpg", "jpeg", "png", "pdf", "doc", "docx", "txt", "ppt", "pptx", "xls", "xlsx", "zip");
		WSFileResponse response = new WSFileResponse();
		List<GalleryImages> galleryImageList = new ArrayList<GalleryImages>();
		boolean failed = false;

		// Numbering resumes from the sequence of the first returned row; if it is 4, two files get
		// 5 and 6 and a hyperlink entry gets 7.
		Integer seqNo=0;
		List<WSNameValue> galleryDetails = galleryImagesService.getfindByGalleryId(galleryId);
		JOB_LOGGER.info("Gallery Details Entered");
		if (galleryDetails != null && !galleryDetails.isEmpty()) {
			if (galleryDetails.get(0) != null) {
				seqNo = galleryDetails.get(0).getSequence();
				JOB_LOGGER.info("sequence" + seqNo);
			}
		}
		// Filled and saved only when addHyperlink is non-empty.
		GalleryImages galleryLink = new GalleryImages();
		Map<String, List<FormDataBodyPart>> fieldsByName = formParams.getFields();
		JOB_LOGGER.info("Form Fields MAP " + fieldsByName.values());
		// Every field under every form name is handled as an upload, whatever its name.
		for (List<FormDataBodyPart> fields : fieldsByName.values()) {
			JOB_LOGGER.info("Form Fields" + fields);
			for (FormDataBodyPart field : fields) {
				// Incremented before the part is processed, so a part that fails still uses up its
				// number and leaves a gap in the sequence.
				seqNo++; 
				JOB_LOGGER.info("Form Fields Field" + field);
				JOB_LOGGER.info("Form Fields Field Sequence" + seqNo);
				GalleryImages galleryImages = new GalleryImages();
				// Declared outside the try so the finally block can close it when an exception
				// occurs after it was opened.
				FileInputStream imageInputStream = null;
				try (InputStream is = field.getEntityAs(InputStream.class)) {
					String extension = FilenameUtils.getExtension(field.getContentDisposition().getFileName());
					JOB_LOGGER.info("Extension before" + extension);
					// A name with no extension is saved and thumbnailed as jpg.
					if (extension == null || extension.trim().equals("")) {
						extension = "jpg";
					}
					if (!allowedFileType.contains(extension.toLowerCase())) {
						JOB_LOGGER.error("Invalid file type: " + extension);
						// Thrown inside the try, so the catch below marks the upload failed and
						// moves on to the next part.
						throw new AcademiaApplicationException();
					}
					JOB_LOGGER.info("Extension after" + extension);

					String fileName = null;
					// Whole seconds since the epoch; with seqNo 5 and extension png the name
					// becomes drive_files_5_<secs>.png.
					long secs = (new Long(new java.util.Date().getTime() / 1000));
					JOB_LOGGER.info("Secs" + secs);

					if (whetherTimestampRequired) {
						fileName = "drive_files_" + seqNo + "_" + secs + '.' + extension;
					} else {
						// Without the timestamp the same part would be named drive_files_5.png.
						fileName = "drive_files_" + seqNo + '.' + extension;
					}
					JOB_LOGGER.info("File Name" + fileName);
					// This relative path is what the record stores; the absolute path below only
					// locates the file for writing.
					String relativeFilePath = ImagePathBuilderUtil.buildGalleryImages(fileName);

					JOB_LOGGER.info("relativeFilePath" + relativeFilePath);
					String path = ImagePathBuilderUtil.getAbsolutePath(imageUploadDir, relativeFilePath);

					JOB_LOGGER.info("Path" + path);
					byte[] readContent=null;
					// With shared storage the bytes are written through FileHandler and read back,
					// and the path becomes the upload directory joined directly to the relative
					// path.
					if(isAzureShare.equalsIgnoreCase("yes")) {
						path = path.replaceAll("[\\\\/]+", "/");
						path=imageUploadDir+relativeFilePath;
						// This consumes the part stream, so the local copy below must come from
						// readContent, not from is.
						byte[] content= IOUtils.toByteArray(is);
						fileHandler.write(path, content);
						readContent=fileHandler.read(path);
					}
					File file = new File(path);
					// Writes the bytes read back from FileHandler when there are any; otherwise
					// the part stream is copied to the file.
					if(readContent != null && readContent.length > 0) {
						try (FileOutputStream outputStream = new FileOutputStream(file)){
							outputStream.write(readContent);
						}catch (Exception ex) {
							System.out.print(ex);
						}
					}else {
						FileUtils.copyInputStreamToFile(is, file);
					}
					// Size is recorded in kilobytes; a 2560-byte file gives 2.5.
					double size = FileUtils.sizeOf(file)/1024d;
					JOB_LOGGER.info("size" + size);
					if (field.getMediaType().getType().equalsIgnoreCase("image")) {
						JOB_LOGGER.info("If Condition Start Image");
						// cropImage returns a temporary file; it is copied to the icon path and
						// then deleted.
						File compressedImage = cropImage(new File(path), extension);
						imageInputStream = new FileInputStream(compressedImage);

						String relativeIconFilePath = null;
						// The icon name is the file name with "_icon" before the extension, such
						// as drive_files_5_<secs>_icon.png; the listing endpoints rebuild icon
						// paths by this same rule.
						if (whetherTimestampRequired) {
							relativeIconFilePath = ImagePathBuilderUtil.buildGalleryImages(
									"drive_files_" + seqNo + "_" + secs + "_icon" + '.' + extension);
						} else {
							relativeIconFilePath = ImagePathBuilderUtil
									.buildGalleryImages("drive_files_" + seqNo + "_icon" + '.' + extension);
						}

						JOB_LOGGER.info("relativeIconFilePath" + relativeIconFilePath);
						String compressedImagePath = ImagePathBuilderUtil.getAbsolutePath(imageUploadDir,
								relativeIconFilePath);
						if(isAzureShare.equalsIgnoreCase("yes")) {
							compressedImagePath = compressedImagePath.replaceAll("[\\\\/]+", "/");
							byte[] compressedContent= IOUtils.toByteArray(imageInputStream);
							fileHandler.write(compressedImagePath, compressedContent);
						}else {
							FileUtils.copyInputStreamToFile(imageInputStream, new File(compressedImagePath));
						}
						// Closed here so the temporary file can be deleted; the finally block
						// closes it again, which has no effect on an already closed
						// FileInputStream.
						imageInputStream.close();
						compressedImage.delete();
					}

					// The stored name is the client file name without its last extension, so
					// "report.final.pdf" becomes "report.final".
					String originalFileName = field.getContentDisposition().getFileName();
					int dotIndex = originalFileName.lastIndexOf('.');
					// names without an extension are kept whole
					galleryImages.setImageName(dotIndex >= 0 ? originalFileName.substring(0, dotIndex) : originalFileName);
					JOB_LOGGER.info("getImageName" + galleryImages.getImageName());
					galleryImages.setSequenceNo(seqNo);
					JOB_LOGGER.info("getSequenceNo" + galleryImages.getSequenceNo());
					galleryImages.setPath(relativeFilePath);
					JOB_LOGGER.info("getPath" + galleryImages.getPath());
					galleryImages.setFileType(extension);
					JOB_LOGGER.info("getFileType" + galleryImages.getFileType());
					galleryImages.setFileSize(size);
					JOB_LOGGER.info("getFileSize" + galleryImages.getFileSize());
					// Gallery and User objects carry only ids and serve as references for the new
					// record.
					Gallery gallery = new Gallery();
					gallery.setId(galleryId);
					User user = new User();
					user.setId(uploadedBy);
					JOB_LOGGER.info("getId" + galleryImages.getId());
					galleryImages.setUploadedBy(user);
					JOB_LOGGER.info("get uploadedby" + galleryImages.getUploadedBy());

					galleryImages.setUploadedDate(new Date());
					galleryImages.setGallery(gallery);
					JOB_LOGGER.info("get gallery" + galleryImages.getGallery());
					galleryImageList.add(galleryImages);
				} catch (Exception ex) {
					failed = true;
					ex.printStackTrace();
				}
				finally {
					try {
						if(imageInputStream != null) {
						imageInputStream.close();
						}
					}
					catch(Exception ex)
					{
						ex.printStackTrace();
					}
				}
			}
		}
		
		// The link entry goes after all files, with the name "link", an empty path and file type,
		// and no size.
		if(addHyperlink != null && !(addHyperlink.isEmpty())) {

			Gallery g = new  Gallery();
			g.setId(galleryId);
			galleryLink.setAddHyperlink(addHyperlink);

			if(labelOfHyperlink != null && !(labelOfHyperlink.isEmpty())) {
				galleryLink.setLabelOfHyperlink(labelOfHyperlink);
			}

			galleryLink.setImageName("link");
			galleryLink.setGallery(g);
			galleryLink.setSequenceNo(++seqNo);
			galleryLink.setPath("");
			galleryLink.setFileType("");
			galleryLink.setFileSize(null);
			galleryLink.setUploadedDate(new Date());
			galleryImageList.add(galleryLink);
		}

		JOB_LOGGER.info("Before Create All API");
		JOB_LOGGER.info(" Create All API params" + galleryImageList);

		// Every record built in the loop is saved in one call, even when some parts failed.
		galleryImagesService.createAll(galleryImageList);
		// Loads the gallery and sets its notification flag so the change is sent out.
		Gallery gallery=galleryService.findByGalleryId(galleryId);
		gallery.setWhetherSendNotification(true);
		galleryService.update(gallery);
		  // Fires the drive update job on the common pool without waiting, so the response does
		  // not depend on the job.
		  CompletableFuture.supplyAsync(
		   () -> { return triggerAcademiaDriveUpdateJob(); });
		 
		// triggers the job once more after a delay
		ExecutorService executorService = Executors.newSingleThreadExecutor();
		executorService.submit(() -> {
			try {
				TimeUnit.MINUTES.sleep(3);
				triggerAcademiaDriveUpdateJob();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		});
		// shutdown lets the submitted task run to the end and only stops new tasks, so the delayed
		// trigger still happens.
		executorService.shutdown();

		JOB_LOGGER.info("After Create All API");

		// Reports failure when any part threw, even though the other parts were saved.
		response.setSuccess(!failed);
		Response.ResponseBuilder responseBuilder = Response.ok(response, MediaType.APPLICATION_JSON);
		return responseBuilder.build();
	}


	/**
	 * Fires the drive update job while holding lock; it returns false only when triggerJob is
	 * interrupted.
	 */
	private boolean triggerAcademiaDriveUpdateJob() {
		synchronized (lock) {
			try {
				qrtzTriggerResource.triggerJob(ACADEMIA_DRIVE_UPDATE_JOB, false, null);
			} catch (InterruptedException e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}
	}

	/**
	 * Makes a 200-pixel square thumbnail: the shorter side is scaled to 200 and the longer side is
	 * cropped around its centre. For 800x400, fitting to height gives 400x200 and the crop starts
	 * at x = 200 - 100 = 100. For 300x600, fitting to width gives 200x400 and the crop starts at y
	 * = 100. An image with both sides 200 or less is written at its own size. The caller must
	 * delete the returned file.
	 */
	File cropImage(File file, String extension) throws IOException {

		int size = 200;

		if (extension == null || "".equals(extension)) {
			extension = "jpg";
		}
		// The temporary file always ends in .jpg, but its content is encoded in the format named
		// by extension.
		File compressedImageFile = File.createTempFile("compress", ".jpg", new File(imageDir)); 

		try (OutputStream os = new FileOutputStream(compressedImageFile);) {
			// ImageIO.read returns null when no reader accepts the file, and getWidth then throws;
			// upload catches this and marks that part failed.
			BufferedImage thumbnail = ImageIO.read(file);

			int width = thumbnail.getWidth();
			int height = thumbnail.getHeight();
			if ((width > size) || (height > size)) {
				if (width > height) {
					thumbnail = Scalr.resize(thumbnail, Scalr.Method.QUALITY, Scalr.Mode.FIT_TO_HEIGHT, size);
					thumbnail = Scalr.crop(thumbnail, (thumbnail.getWidth() / 2) - (size / 2), 0, size, size);
				} else {

					thumbnail = Scalr.resize(thumbnail, Scalr.Method.QUALITY, Scalr.Mode.FIT_TO_WIDTH, size);
					thumbnail = Scalr.crop(thumbnail, 0, (thumbnail.getHeight() / 2) - (size / 2), size, size);
				}
			}
			javax.imageio.ImageIO.write(thumbnail, extension, os);

			thumbnail.flush();

		} 
		return compressedImageFile;

	}

	/**
	 * Lists a gallery's records; with shared storage each record that has a path also gets an icon
	 * download URL.
	 */
	@GET
	@Path("/findAllImagesByGalleryId")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSGalleryImages> findAllImagesByGalleryId(@QueryParam("galleryId") Long galleryId) {
		List<WSGalleryImages> galleryImagesList = galleryImagesService.findAllImagesByGalleryId(galleryId);
		if(isAzureShare.equalsIgnoreCase("yes")) {
			galleryImagesList.forEach(action->{
				if(StringUtils.isNotEmpty(action.getPath())) {
				// The path is split at dots and "_icon" is placed before the first extension, so
				// "dir/drive_files_5.png" becomes "dir/drive_files_5_icon.png" and is looked up
				// under "images"; hyperlink entries have empty paths and are skipped.
				String[] values = action.getPath().split("\\.");
				String newPath= values[0]+"_icon."+values[1];
				String value = fileHandler.getdownloadurl("images"+newPath);
				action.setAzureIconPath(value);
				}
			});
		}
		return galleryImagesList;
	}

	/**
	 * Streams a stored file as an attachment; any failure while reading it or building the header
	 * becomes a validation AcademiaApplicationException.
	 */
	@GET
	@Path("/downloadFile")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	@ApiOperation(value = "No Description Available", response = javax.ws.rs.core.Response.class)
	public Response downloadFile(@ApiParam("Document Id") @QueryParam("documentId") Long documentId) {
		byte[] file = null;
		GalleryImages document = galleryImagesService.findById(documentId);
		String fileName;
		String path = document.getPath();
		Response.ResponseBuilder responseBuilder;
		try {
			file = fileHandler.read(imageDir + path);
			// The download name is the stored name plus file type, URL-encoded, so "my file.pdf"
			// is sent as "my+file.pdf".
			fileName = URLEncoder.encode(document.getImageName() + "." + document.getFileType(), "UTF-8");
			responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
			responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		} catch (Exception e) {
			throw new AcademiaApplicationException("Documents Not Exits", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		return responseBuilder.build();
	}

	/**
	 * Collects images from the galleries shared with the current user at the given location; with
	 * no galleries it returns an empty list without querying images.
	 */
	@GET
	@Path("/findAllImagesDashlet")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSGalleryImages> findAllImagesDashlet(@QueryParam("academyLocationId") Long academyLocationId) {
		Long currentUserId = academiaHelper.getUserIdFromTheSecurityContext();
		List<Gallery> galleryList = galleryService.findsharedGalleryByUserId(null, academyLocationId, currentUserId);
		List<Long> galleryIdsList = new ArrayList<>();
		List<WSGalleryImages> galleryImagesdDashletList = new ArrayList<WSGalleryImages>();
		if (null != galleryList && !galleryList.isEmpty()) {
			for (Gallery gallery : galleryList) {
				// Null galleries are skipped so only real ids reach the image query.
				if (gallery != null) {
					galleryIdsList.add(gallery.getId());
				}
			}

			galleryImagesdDashletList = galleryImagesService.findAllImagesByGalleryDashlet(galleryIdsList);
		}
		return galleryImagesdDashletList;
	}

	/**
	 * Reports whether the stored file can be read; the bytes are discarded and any exception while
	 * reading gives false.
	 */
	@GET
	@Path("/checkWhetherFileFound/{documentId}")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = Boolean.class)
	public Boolean checkWhetherFileFound(@ApiParam("Document Id") @PathParam("documentId") Long documentId)
			throws Exception {
		GalleryImages document = galleryImagesService.findById(documentId);
		String path = document.getPath();
		try {
			fileHandler.read(imageDir + path);
		} catch (Exception e) {
			return false;
		}
		return true;

	}	

	/**
	 * Adds a hyperlink entry to a gallery without uploading any file.
	 */
	@GET
	@Path("/uploadGalleryImagesOnlyLink")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response uploadGalleryImagesOnlyLink(@QueryParam("galleryId") Long galleryId,
			@QueryParam("uploadedBy") Long uploadedBy,
			@QueryParam("labelOfHyperlinkId") String labelOfHyperlink,@QueryParam("addHyperlinkId") String addHyperlink) {
		return uploadOnlyLink(galleryId,uploadedBy,labelOfHyperlink,addHyperlink);

	}

	/**
	 * Saves only a hyperlink entry, numbered one past the gallery's current sequence as upload
	 * does.
	 */
	private Response uploadOnlyLink(Long galleryId, Long uploadedBy,String labelOfHyperlink,
			String addHyperlink) {

		WSFileResponse response = new WSFileResponse();
		List<GalleryImages> galleryImageList = new ArrayList<>();
		
		Integer seqNo=0;
		List<WSNameValue> galleryDetails = galleryImagesService.getfindByGalleryId(galleryId);
		if(galleryDetails != null && !galleryDetails.isEmpty()) {
			if(galleryDetails.get(0) != null) {
			seqNo =  galleryDetails.get(0).getSequence();
			}
		}
		GalleryImages galleryLink = new GalleryImages();
		// With an empty addHyperlink, createAll gets an empty list and the response still reports
		// success.
		if(addHyperlink != null && !(addHyperlink.isEmpty())) {

			Gallery g = new  Gallery();
			g.setId(galleryId);
			galleryLink.setAddHyperlink(addHyperlink);

			if(labelOfHyperlink != null && !(labelOfHyperlink.isEmpty())) {
				galleryLink.setLabelOfHyperlink(labelOfHyperlink);
			}

			galleryLink.setImageName("link");
			galleryLink.setGallery(g);
			galleryLink.setSequenceNo(++seqNo);
			galleryLink.setPath("");
			galleryLink.setFileType("");
			galleryLink.setFileSize(null);
			galleryLink.setUploadedDate(new Date());
			galleryImageList.add(galleryLink);
		}


		galleryImagesService.createAll(galleryImageList);
		response.setSuccess(true);
		Response.ResponseBuilder responseBuilder = Response.ok(response, MediaType.APPLICATION_JSON);
		return responseBuilder.build();

	}


	/**
	 * Replaces the label and link of an existing record, nulls included, and returns the id of the
	 * updated record, or 0 when the id is not found.
	 */
	@POST
	@Path("/updateHyperLink")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public Long updateHyperLink(WSGalleryImages wsGalleryImages) {
		Optional<GalleryImages> galleryImagess = Optional.ofNullable(galleryImagesService.findById(wsGalleryImages.getId()));
		Long galleryImagesId = 0l;
		if(galleryImagess.isPresent()) {
			galleryImagess.get().setLabelOfHyperlink(wsGalleryImages.getLabelOfHyperlink());
			galleryImagess.get().setAddHyperlink(wsGalleryImages.getAddHyperlink());

			galleryImagesId =  galleryImagesService.update(galleryImagess.get()).getId();

		}

		return galleryImagesId;

	}

	/**
	 * Finds records by user, gallery and name, adding icon URLs with the same "_icon" rule when
	 * shared storage is on.
	 */
	@GET
	@Path("/findAllImagesByName")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public List<WSGalleryImages> findAllImagesByName(@QueryParam("userId") Long userId,
			@QueryParam("galleryId") Long galleryId,@QueryParam("imageName")  String imageName	) {
		List<WSGalleryImages> galleryImagesList = galleryImagesService.findAllImagesByName(userId,galleryId,imageName);
		if(isAzureShare.equalsIgnoreCase("yes")) {
			galleryImagesList.forEach(action->{
				if(StringUtils.isNotEmpty(action.getPath())) {
					String[] values = action.getPath().split("\\.");
					String newPath= values[0]+"_icon."+values[1];
					String value = fileHandler.getdownloadurl("images"+newPath);
					action.setAzureIconPath(value);
				}
			});
		}
		return galleryImagesList;
	}
	
	/**
	 * Same lookup and icon URL step as findAllImagesByName, using the dashlet query for the
	 * portal.
	 */
	@GET
	@Path("/findImageDashletForAngularPortal")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public List<WSGalleryImages> findImageDashletForAngularPortal(@QueryParam("userId") Long userId,
			@QueryParam("galleryId") Long galleryId,@QueryParam("imageName")  String imageName	) {
		List<WSGalleryImages> galleryImagesList = galleryImagesService.findImageDashletForAngularPortal(userId,galleryId,imageName);
		if(isAzureShare.equalsIgnoreCase("yes")) {
			galleryImagesList.forEach(action->{
				if(StringUtils.isNotEmpty(action.getPath())) {
					String[] values = action.getPath().split("\\.");
					String newPath= values[0]+"_icon."+values[1];
					String value = fileHandler.getdownloadurl("images"+newPath);
					action.setAzureIconPath(value);
				}
			});
		}
		return galleryImagesList;
	}
}
