/*
 * Stores and returns photos and documents for persons, applicants, employee family members and
 * visitors through JAX-RS endpoints under /personImage. Each image upload writes the original
 * bytes to a name built from a prefix, the record id, an optional epoch-second stamp and the
 * client file extension. It then reads that file back, scales it to the configured icon size
 * through compress and resize, and writes the result beside it with an _icon suffix. Base64
 * uploads first join the text, strip any data URI header and re-encode the picture as JPEG through
 * pngBytesToJpgBytes. After the files are written, the record's photo path is updated through its
 * service, and a WSFileResponse returns the path, version and success flag. Downloads read the
 * stored file, or fall back to a default avatar chosen from portal id and user type.
 */
package in.oblaro.academia.server.rs;

import com.sun.jersey.core.header.FormDataContentDisposition;
import com.sun.jersey.multipart.FormDataParam;

import in.oblaro.academia.common.util.ImagePathBuilderUtil;
import in.oblaro.academia.common.wsentity.WSFileResponse;
import in.oblaro.academia.common.wsentity.WSVisitorSnapModel;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.ApplicantPersonRelationship;
import in.oblaro.academia.server.entity.EmployeeFamilyDetail;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.SGManageVisitors;
import in.oblaro.academia.server.file.exception.FileOperationException;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.ApplicantPersonRelationshipService;
import in.oblaro.academia.server.service.ApplicantPersonService;
import in.oblaro.academia.server.service.EmployeeFamilyDetailService;
import in.oblaro.academia.server.service.PersonService;
import in.oblaro.academia.server.service.SGManageVisitorsService;
import in.oblaro.academia.server.servicerequest.service.PersonalDataChangeServiceRequestService;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Scanner;
import java.util.UUID;

import javax.imageio.ImageIO;
import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;
import javax.ws.rs.core.Response.Status;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/personImage")
public class PersonImageResource {

	@Autowired
	private PersonService personService;

	@Autowired
	private FileHandler fileHandler;

	@Autowired
	private SGManageVisitorsService sgManageVisitorsService;

	@Autowired
	private ApplicantPersonService applicantPersonService;

	@Autowired
	private ApplicantPersonRelationshipService applicantPersonRelationshipService;
	
	@Autowired
	private EmployeeFamilyDetailService employeeFamilyDetailService;

	@Autowired
	private PersonalDataChangeServiceRequestService personalDataChangeServiceRequestService;

	/**
	 * Root prepended to relative image paths for file I/O only; records keep the relative part,
	 * and download rebuilds the full path as imageDir plus the stored value.
	 */
	@Value("${document.constant.image.dir}")
	private String imageDir;

	/**
	 * Root used only by tempImageUpload; the shared upload flow is otherwise unchanged, including
	 * the record update.
	 */
	@Value("${document.constant.pdc.image.dir}")
	private String tempImageDir;

	/**
	 * Height of every _icon copy; resize stretches to exactly this height and the width below,
	 * ignoring aspect ratio.
	 */
	@Value("${compressedImageHeight}")
	private int compressedImageHeight;

	/**
	 * Width of every _icon copy; with 200 for both settings, a 1200x800 upload becomes a 200x200
	 * icon.
	 */
	@Value("${compressedImageWidth}")
	private int compressedImageWidth;

	/**
	 * Root for support documents; uploadDocument and downloadDocument resolve their paths under
	 * it, and checkInsideBaseDir rejects any that resolve outside it.
	 */
	@Value("${document.constant.base.dir}")
	private String baseDir;

	/**
	 * Filename prefix for person, applicant and visitor images and for support documents.
	 */
	private static final String PERSON = "person_";
	/**
	 * Inserted before the extension to name the resized copy, e.g. person_42_icon.jpg next to
	 * person_42.jpg.
	 */
	private static final String ICON = "_icon";
	/**
	 * Prefix used only by employeeFamilyDetailUpload, so those photos do not share file names with
	 * person photos of the same numeric id.
	 */
	private static final String FAMILY = "family_";

	/**
	 * Stores the photo without a timestamp, so person_42.png is overwritten by each new upload for
	 * id 42; passing isApplicant FALSE makes upload look in both the person and the applicant
	 * tables.
	 */
	@POST
	@Path("/upload")
	@Consumes(MediaType.MULTIPART_FORM_DATA)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response uploadImage(@FormDataParam("file") InputStream inputStream,
			@FormDataParam("file") FormDataContentDisposition fileDetail, @FormDataParam("personId") Long personId) 
	{
		return upload(inputStream, fileDetail, personId, imageDir, Boolean.FALSE,Boolean.FALSE);
	}

	/**
	 * Uploads a parent photo with a timestamped name, so each upload gets a new file; isApplicant
	 * limits the record lookup to applicants when true.
	 */
	@POST
	@Path("/uploadParent")
	@Consumes(MediaType.MULTIPART_FORM_DATA)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response uploadImageParent(@FormDataParam("photoFileImageParent") InputStream inputStream,
			@FormDataParam("photoFileImageParent") FormDataContentDisposition fileDetail,
			@FormDataParam("personId") Long personId, @FormDataParam("isApplicant") Boolean isApplicant,
			@FormDataParam("isPersonRelationship") Boolean isPersonRelationship) {
		if (isPersonRelationship != null && isPersonRelationship) {
			ApplicantPersonRelationship applicantPersonRelationship = applicantPersonRelationshipService
					.findById(personId);
			if (applicantPersonRelationship != null) {
				// The relationship id is swapped for the related person's id, so the file name and
				// the updated record both use that id; if no relationship is found, the original
				// id is used as is.
				personId = applicantPersonRelationship.getRelatedPerson().getId();
			}
		}
		return upload(inputStream, fileDetail, personId, imageDir, Boolean.TRUE, isApplicant);
	}

	/**
	 * Same flow as uploadImage, but written under tempImageDir with a timestamped name.
	 */
	@POST
	@Path("/tempImageUpload")
	@Consumes(MediaType.MULTIPART_FORM_DATA)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response tempImageUpload(@FormDataParam("file") InputStream inputStream,
			@FormDataParam("file") FormDataContentDisposition fileDetail, @FormDataParam("personId") Long personId) {
		return upload(inputStream, fileDetail, personId, tempImageDir, Boolean.TRUE, Boolean.FALSE);
	}

	/**
	 * Shared by the three multipart image endpoints. It writes the original, writes a resized icon
	 * beside it, then records the relative path on a Person if one exists with that id, otherwise
	 * on an ApplicantPerson. A FileOperationException yields a 500 with the cause's message. Any
	 * other exception is only printed, and an ok response is returned carrying whatever fields
	 * were set before it.
	 */
	private Response upload(InputStream inputStream, FormDataContentDisposition fileDetail, Long personId,
			String imageUploadDir, boolean whetherTimestampRequired, Boolean isApplicant) {
		WSFileResponse response = new WSFileResponse();
		FileInputStream imageInputStream = null;
		try {
			// The extension comes straight from the client file name and is reused for both file
			// names and passed to storeCompressedImage.
			String extension = FilenameUtils.getExtension(fileDetail.getFileName());
			String fileName = null;
			// Whole seconds since the epoch, e.g. 1234567890 ms gives 1234567; it is computed
			// once, so the original and its icon share the same stamp.
			long secs = new Long(new Date().getTime() / 1000L);
			if (whetherTimestampRequired) {
				// E.g. id 42, secs 1234567 and extension png give person_42_1234567.png.
				fileName = PERSON + personId + '_' + secs + '.' + extension;
			} else {
				fileName = PERSON + personId + '.' + extension;
			}
			// This relative path is what gets stored on the record and returned to the client;
			// imageUploadDir is prepended only for the file write.
			String relativeFilePath = ImagePathBuilderUtil.buildPersonImagePath(fileName);
			String imagePath = imageUploadDir + relativeFilePath;
			// write closes inputStream, and compress must come after it because it reads the
			// stored file back through fileHandler.
			write(imagePath, inputStream);
			// The File returned by compress is opened here so write can copy its bytes to the icon
			// path.
			File compressedImage = compress(imagePath, extension);
			imageInputStream = new FileInputStream(compressedImage);

			String relativeIconFilePath = null;
			if (whetherTimestampRequired) {
				// With the same numbers as above, the icon becomes person_42_1234567_icon.png.
				relativeIconFilePath = ImagePathBuilderUtil.buildPersonImagePath(PERSON + personId + '_' + secs + ICON + '.' + extension);
			} else {
				relativeIconFilePath = ImagePathBuilderUtil.buildPersonImagePath(PERSON + personId + ICON + '.' + extension);
			}
			String compressedImagePath = imageUploadDir + relativeIconFilePath;
			write(compressedImagePath, imageInputStream);
			Person person = null;
			ApplicantPerson applicantPerson = null;
			// With isApplicant true, only the applicant table is consulted; otherwise both are
			// fetched, and the Person wins when both exist.
			if (isApplicant != null && isApplicant) {
				applicantPerson = applicantPersonService.findById(personId);
			} else {
				person = personService.findById(personId);
				applicantPerson = applicantPersonService.findById(personId);
			}
			// If neither record exists, both files stay written, but success is not set to true
			// and no path or version is returned.
			if (person != null) {
				person.setPhotoUrl(relativeFilePath);
				person = personService.update(person);
				response.setVersion(person.getVersion());
				response.setPath(relativeFilePath);
				response.setSuccess(true);
			} else if (applicantPerson != null) {
				applicantPerson.setPhotoUrl(relativeFilePath);
				applicantPerson = applicantPersonService.update(applicantPerson);
				response.setVersion(applicantPerson.getVersion());
				response.setPath(relativeFilePath);
				response.setSuccess(true);
			}
			// write has already closed this stream; closing a FileInputStream again has no effect,
			// as with the close in finally.
			imageInputStream.close();
		} catch (FileOperationException e) {
			e.printStackTrace();
			response.setSuccess(false);
			// The cause's message, not the wrapper's own, reaches the client in detailsMessage.
			response.setDetailsMessage(e.getCause().getMessage());
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(response).type(MediaType.APPLICATION_JSON)
					.build();
		} catch (Exception e) {
			// Other failures, such as an IOException from compress or the record update, fall
			// through to an ok response with whatever fields were set before them.
			e.printStackTrace();
		} finally {
			try {
				if (imageInputStream != null)
					imageInputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		ResponseBuilder responseBuilder = Response.ok(response, MediaType.APPLICATION_JSON);
		return responseBuilder.build();
	}

	/**
	 * Reads the just-written original back through fileHandler rather than reusing the upload
	 * stream, which write has already consumed and closed. The scaled image goes to
	 * fileHandler.storeCompressedImage together with the original extension. The File it returns
	 * is what every caller copies to the icon path.
	 */
	private File compress(String path, String extension) throws IOException {
		InputStream is = new ByteArrayInputStream(fileHandler.read(path));
		BufferedImage image = ImageIO.read(is);
		image = resize(image, compressedImageHeight, compressedImageWidth);
		return fileHandler.storeCompressedImage(image, extension);
	}

	/**
	 * Draws the source stretched into a new width x height RGB canvas, so aspect ratio is not kept
	 * and any alpha is dropped; AlphaComposite.Src copies source pixels onto the blank canvas
	 * without blending. Height comes before width, matching how compress passes its settings.
	 */
	private static BufferedImage resize(BufferedImage image, int height, int width) {
		BufferedImage bufferedImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D graphics2D = bufferedImage.createGraphics();
		graphics2D.setComposite(AlphaComposite.Src);
		// below three lines are for RenderingHints for better image quality at cost of
		// higher processing time
		graphics2D.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		graphics2D.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		graphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		// Passing target width and height makes drawImage scale the whole source into the canvas.
		graphics2D.drawImage(image, 0, 0, width, height, null);
		// Releases the graphics context; the BufferedImage stays usable and is returned.
		graphics2D.dispose();
		return bufferedImage;
	}

	/**
	 * Returns the stored photo bytes for a person, or a default avatar picked from portalId and
	 * userType. When no photo path is stored and isDefaultImageRequired is "false" in any case,
	 * null is returned instead of an avatar.
	 */
	@GET
	@Path("/download")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public byte[] download(@QueryParam("personId") Long personId,@QueryParam("portalId") Long portalId,@QueryParam("userType") String userType,@QueryParam("isDefaultImageRequired") String isDefaultImageRequired) {
		String path = personService.findPersonPhotoUrl(personId);
			
		// Last-resort image, read when the chosen default cannot be read.
		String DEFAULT_ORIGINAL_AVATAR = ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar + "avatar1.png";
		// Default that stays in use unless portalId or userType selects another image below.
		String DEFAULT_AVATAR = ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar + "profile_admin.png";
		String DEFAULT_CORE_ERP_AVATAR=ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar + "default_ERP.png";
		String DEFAULT_CORE_ERP_AVATAR_STUDENT_PROFILE=ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar + "profile_student.png";
		String DEFAULT_CORE_ERP_AVATAR_FACULTY_PROFILE=ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar + "profile_faculty.png";
		
		// Portal 1 picks by userType, portal 2 always gets the faculty image, and portals 3 and 7
		// always get the student image; e.g. portalId 3 with userType FACULTY still yields the
		// student image. A null or any other portalId falls to the userType check below.
		if(portalId!=null && (portalId.longValue()==1 || portalId.longValue()==2 || portalId.longValue()==3 || portalId.longValue()==7))
		{
			if(portalId.longValue()==1 && (userType !=null && !"".equals(userType)))
			{
				if(userType.equals("STUDENT")) {
					DEFAULT_AVATAR=DEFAULT_CORE_ERP_AVATAR_STUDENT_PROFILE;
				}
				if(userType.equals("FACULTY")) {
					DEFAULT_AVATAR=DEFAULT_CORE_ERP_AVATAR_FACULTY_PROFILE;
				}
			}
			if(portalId.longValue()==2) {
				DEFAULT_AVATAR=DEFAULT_CORE_ERP_AVATAR_FACULTY_PROFILE;
			}
			if(portalId.longValue()==3 || portalId.longValue()==7) {
				DEFAULT_AVATAR=DEFAULT_CORE_ERP_AVATAR_STUDENT_PROFILE;
			}
		}
		else if(userType !=null && !"".equals(userType))
		{
			// userType is compared case-sensitively, so "student" keeps the profile_admin default.
			if(userType.equals("STUDENT")) {
				DEFAULT_AVATAR=DEFAULT_CORE_ERP_AVATAR_STUDENT_PROFILE;
			}
			if(userType.equals("FACULTY")) {
				DEFAULT_AVATAR=DEFAULT_CORE_ERP_AVATAR_FACULTY_PROFILE;
			}
		}
		
		// A non-empty stored path is read under imageDir; a failed read falls back to the chosen
		// default, then to avatar1.png. isDefaultImageRequired is not consulted on this branch, so
		// a missing file still yields an avatar.
		if (path != null && path.length() >= 1) {
			try {
				return fileHandler.read(imageDir + path);

			} catch (FileOperationException fileOperationException) {
				try {
					return fileHandler.readLocalFile(DEFAULT_AVATAR);
				} catch (Exception e) {
					return fileHandler.readLocalFile(DEFAULT_ORIGINAL_AVATAR);
				}
			}
		} else {
			try {
				
				// Only the word false, ignoring case, suppresses the default; null or any other
				// value returns an avatar.
				if("false".equalsIgnoreCase(isDefaultImageRequired))
				{
					return null;
				}
			
				return fileHandler.readLocalFile(DEFAULT_AVATAR);
			} catch (Exception e) {
				return fileHandler.readLocalFile(DEFAULT_ORIGINAL_AVATAR);
			}
		}

	}

	/**
	 * Accepts a base64 text part, optionally prefixed with a data URI header, and stores it as a
	 * timestamped JPEG for an applicant or a person depending on isApplicant; a null isApplicant
	 * means person.
	 */
	@POST
	@Path("/uploadeB64Image")
	@Consumes(MediaType.MULTIPART_FORM_DATA)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response umploadBase64encodedImage(@FormDataParam("file") InputStream inputStream,
			@FormDataParam("file") FormDataContentDisposition fileDetail, @FormDataParam("personId") Long personId, @FormDataParam("isApplicant") Boolean isApplicant) {
		return uploadAfterDecode(inputStream, fileDetail, personId, imageDir, Boolean.TRUE,isApplicant);
	}

	/**
	 * Differs from upload by decoding the text to image bytes first, defaulting the extension to
	 * jpg, choosing applicant or person paths from isApplicant, and updating only the one table
	 * that isApplicant selects. Error handling matches upload: a FileOperationException gives a
	 * 500, and anything else is printed before an ok response.
	 */
	private Response uploadAfterDecode(InputStream inputStream, FormDataContentDisposition fileDetail, Long personId,
			String imageUploadDir, boolean whetherTimestampRequired, Boolean isApplicant) {
		WSFileResponse response = new WSFileResponse();
		// Normalising to FALSE lets the if tests below unbox isApplicant without meeting a null.
		if (isApplicant == null) {
			isApplicant = Boolean.FALSE;
		}
		FileInputStream imageInputStream = null;
		try {
			// Scanner.next skips whitespace between tokens, so line breaks inside the base64 text
			// are removed before decoding.
			Scanner scanner = new Scanner(inputStream);
			StringBuilder builder = new StringBuilder();
			while (scanner.hasNext()) {
				builder.append(scanner.next());
			}
			scanner.close();

			String encodedImage = builder.toString();
			// skip a data URI header such as "data:image/png;base64," if present
			byte[] imagedata = com.sun.jersey.core.util.Base64
					.decode(encodedImage.substring(encodedImage.indexOf(',') + 1).getBytes());

			// Every decoded image is re-encoded as JPEG on a white background, whatever its
			// original format, so transparent areas become white.
			byte[] newJpegImage = pngBytesToJpgBytes(imagedata);

			// The stored bytes are always JPEG, but the name keeps the client extension when one
			// is given; e.g. snap.png is stored as person_42_1234567.png holding JPEG data.
			String extension = FilenameUtils.getExtension(fileDetail.getFileName());
			if (extension == null || extension.trim().equals(""))
				extension = "jpg";
			String fileName = null;
			long secs = new Long(new Date().getTime() / 1000L);
			if (whetherTimestampRequired) {
				fileName = PERSON + personId + '_' + secs + '.' + extension;
			} else {
				fileName = PERSON + personId + '.' + extension;
			}
			String relativeFilePath = null;
			InputStream is = null;
			// Applicant images go under the applicant image path, others under the person path;
			// both branches write the same JPEG bytes.
			if (isApplicant) {
				relativeFilePath = ImagePathBuilderUtil.buildApplicantImagePath(fileName);
				is = new ByteArrayInputStream(newJpegImage);
			} else {
				relativeFilePath = ImagePathBuilderUtil.buildPersonImagePath(fileName);
				is = new ByteArrayInputStream(newJpegImage);
			}
			String imagePath = imageUploadDir + relativeFilePath;
			write(imagePath, is);
			File compressedImage = compress(imagePath, extension);
			imageInputStream = new FileInputStream(compressedImage);
			String relativeIconFilePath = null;
			// The only caller passes TRUE, so this applicant-aware branch is the one taken for
			// icons.
			if (whetherTimestampRequired) {
				if (isApplicant) {
					relativeIconFilePath = ImagePathBuilderUtil
							.buildApplicantImagePath(PERSON + personId + '_' + secs + ICON + '.' + extension);
				} else {
					relativeIconFilePath = ImagePathBuilderUtil
							.buildPersonImagePath(PERSON + personId + '_' + secs + ICON + '.' + extension);
				}
			} else {
				relativeIconFilePath = ImagePathBuilderUtil
						.buildPersonImagePath(PERSON + personId + ICON + '.' + extension);
			}
			String pathIcon = imageUploadDir + relativeIconFilePath;
			write(pathIcon, imageInputStream);

			// isApplicant is non-null here after the normalisation above, so only its value
			// decides the branch.
			if (isApplicant != null && isApplicant.equals(Boolean.TRUE)) {
				ApplicantPerson applicantPerson = applicantPersonService.findById(personId);
				applicantPerson.setPhotoUrl(relativeFilePath);
				applicantPerson = applicantPersonService.update(applicantPerson);
				response.setVersion(applicantPerson.getVersion());
				response.setPath(relativeFilePath);
				response.setSuccess(true);
			} else {
				Person person = personService.findById(personId);
				person.setPhotoUrl(relativeFilePath);
				person = personService.update(person);
				response.setVersion(person.getVersion());
				response.setPath(relativeFilePath);
				response.setSuccess(true);
			}

			imageInputStream.close();
		} catch (FileOperationException e) {
			e.printStackTrace();
			response.setSuccess(false);
			response.setDetailsMessage(e.getCause().getMessage());
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(response).type(MediaType.APPLICATION_JSON)
					.build();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (imageInputStream != null)
					imageInputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		ResponseBuilder responseBuilder = Response.ok(response, MediaType.APPLICATION_JSON);
		return responseBuilder.build();
	}

	/**
	 * Accepts any format ImageIO can read, not only PNG, and returns JPEG bytes. Drawing onto a
	 * TYPE_INT_RGB canvas with a white background flattens transparency, since the RGB canvas has
	 * no alpha channel. If ImageIO cannot recognise the bytes, read returns null and getWidth
	 * throws a NullPointerException, which the callers catch as a generic Exception.
	 */
	public byte[] pngBytesToJpgBytes(byte[] pngBytes) throws IOException {
		ByteArrayInputStream bais = new ByteArrayInputStream(pngBytes);
		BufferedImage bufferedImage = ImageIO.read(bais);
		BufferedImage newBufferedImage = new BufferedImage(bufferedImage.getWidth(), bufferedImage.getHeight(),
				BufferedImage.TYPE_INT_RGB);
		newBufferedImage.createGraphics().drawImage(bufferedImage, 0, 0, Color.WHITE, null);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ImageIO.write(newBufferedImage, "JPG", baos);
		return baos.toByteArray();
	}
	/**
	 * Base64 snapshot for an employee family record; files use the person_ prefix here, whereas
	 * employeeFamilyDetailUpload uses family_.
	 */
	@POST
	@Path("/uploadEmployeeFamilySnapshotB64Image")
	@Consumes(MediaType.MULTIPART_FORM_DATA)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response uploadEmployeeFamilySnapshotB64Image(@FormDataParam("file") InputStream inputStream,
			@FormDataParam("file") FormDataContentDisposition fileDetail, @FormDataParam("personId") Long personId) 
	{
		return uploadAfterEmployeeFamilySnapshot(inputStream, fileDetail, personId, imageDir, Boolean.TRUE);
	}

	/**
	 * Uses the same decode, write and icon steps as uploadAfterDecode, then sets the photo path on
	 * the EmployeeFamilyDetail found by findByEmpFamilyDetailId. No version is returned, because
	 * only path and success are set on the response.
	 */
	private Response uploadAfterEmployeeFamilySnapshot(InputStream inputStream, FormDataContentDisposition fileDetail, Long personId,
			String imageUploadDir, boolean whetherTimestampRequired) {
		WSFileResponse response = new WSFileResponse();
		FileInputStream imageInputStream = null;
		try {
			Scanner scanner = new Scanner(inputStream);
			StringBuilder builder = new StringBuilder();
			while (scanner.hasNext()) {
				builder.append(scanner.next());
			}
			scanner.close();
			
			String encodedImage = builder.toString();
			byte[] imagedata = com.sun.jersey.core.util.Base64
					.decode(encodedImage.substring(encodedImage.indexOf(',') + 1).getBytes());

			byte[] newJpegImage = pngBytesToJpgBytes(imagedata);

			String extension = FilenameUtils.getExtension(fileDetail.getFileName());
			if (extension == null || extension.trim().equals(""))
				extension = "jpg";

			String fileName = null;
			long secs = new Long(new Date().getTime() / 1000L);
			if (whetherTimestampRequired) {
				fileName = PERSON + personId + '_' + secs + '.' + extension;
			} else {
				fileName = PERSON + personId + '.' + extension;
			}
			
			String relativeFilePath = ImagePathBuilderUtil.buildPersonImagePath(fileName);
			String path = imageUploadDir + relativeFilePath;
			InputStream is = new ByteArrayInputStream(newJpegImage);
			write(path, is);
			File compressedImage = compress(path, extension);
			imageInputStream = new FileInputStream(compressedImage);
			String relativeIconFilePath = null;
			if (whetherTimestampRequired) 
			{
				relativeIconFilePath = ImagePathBuilderUtil.buildPersonImagePath(PERSON + personId + '_' + secs + ICON + '.' + extension);
			}
			else 
			{
				relativeIconFilePath = ImagePathBuilderUtil.buildPersonImagePath(PERSON + personId + ICON + '.' + extension);
			}
			String compressedImgPath = imageUploadDir + relativeIconFilePath;
			write(compressedImgPath, imageInputStream);
			EmployeeFamilyDetail employeeFamilyDetail = employeeFamilyDetailService.findByEmpFamilyDetailId(personId);
			// When no family record is found the update is skipped, but the files stay written and
			// success and path are still reported.
			if (employeeFamilyDetail!= null)
			{
				employeeFamilyDetail.setPhotoUrl(relativeFilePath);
				employeeFamilyDetail = employeeFamilyDetailService.update(employeeFamilyDetail);
			}
			response.setPath(relativeFilePath);
			response.setSuccess(true);
			imageInputStream.close();
		} catch (FileOperationException e) {
			e.printStackTrace();
			response.setSuccess(false);
			response.setDetailsMessage(e.getCause().getMessage());
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(response).type(MediaType.APPLICATION_JSON)
					.build();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (imageInputStream != null)
					imageInputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		ResponseBuilder responseBuilder = Response.ok(response, MediaType.APPLICATION_JSON);
		return responseBuilder.build();
	}


	/**
	 * Multipart visitor photo, stored with a timestamped person_ name under the person image path
	 * and then linked to the SGManageVisitors record with that id.
	 */
	@POST
	@Path("/uploadVisitorImage")
	@Consumes(MediaType.MULTIPART_FORM_DATA)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response uploadVisitorImage(@FormDataParam("file") InputStream inputStream,
			@FormDataParam("file") FormDataContentDisposition fileDetail, @FormDataParam("personId") Long personId) 
	{
		return   visitorUpload(inputStream, fileDetail, personId, imageDir, Boolean.TRUE);
	}
	/**
	 * Same file steps as upload, but with a jpg default extension; the relative path is saved
	 * through setPersonImagePath and returned without a version.
	 */
	private Response visitorUpload(InputStream inputStream, FormDataContentDisposition fileDetail, Long personId,
			String imageUploadDir, boolean whetherTimestampRequired) 
	{
		WSFileResponse response = new WSFileResponse();
		FileInputStream imageInputStream = null;
		try {
			String extension = FilenameUtils.getExtension(fileDetail.getFileName());
			if (extension == null || extension.trim().equals(""))
				extension = "jpg";
			String fileName = null;
			long secs = new Long(new Date().getTime() / 1000L);
			if (whetherTimestampRequired) {
				fileName = PERSON + personId + '_' + secs + '.' + extension;
			} else {
				fileName = PERSON + personId + '.' + extension;
			}
			String relativeFilePath = ImagePathBuilderUtil.buildPersonImagePath(fileName);
			String imagePath = imageUploadDir + relativeFilePath;
			write(imagePath, inputStream);
			File compressedImage = compress(imagePath, extension);
			imageInputStream = new FileInputStream(compressedImage);
			String relativeIconFilePath = null;
			if (whetherTimestampRequired) {
				relativeIconFilePath = ImagePathBuilderUtil.buildPersonImagePath(PERSON + personId + '_' + secs + ICON + '.' + extension);
			} else {
				relativeIconFilePath = ImagePathBuilderUtil.buildPersonImagePath(PERSON + personId + ICON + '.' + extension);
			}
			String compressedImagePath = imageUploadDir + relativeIconFilePath;
			write(compressedImagePath, imageInputStream);
			SGManageVisitors person = sgManageVisitorsService.findById(personId);
			person.setPersonImagePath(relativeFilePath);
			person = sgManageVisitorsService.update(person);
			response.setPath(relativeFilePath);
			response.setSuccess(true);
			imageInputStream.close();
		} catch (FileOperationException e) {
			e.printStackTrace();
			response.setSuccess(false);
			response.setDetailsMessage(e.getCause().getMessage());
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(response).type(MediaType.APPLICATION_JSON)
					.build();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (imageInputStream != null)
					imageInputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		ResponseBuilder responseBuilder = Response.ok(response, MediaType.APPLICATION_JSON);
		return responseBuilder.build();
	}
	
	/**
	 * Stores a base64 visitor snapshot that is not yet tied to any record and returns its relative
	 * path plus the stored bytes; setPersonImagePath accepts such a path for an existing visitor.
	 */
	@POST
	@Path("/uploadVisitorSnapshotB64Image")
	@Consumes(MediaType.MULTIPART_FORM_DATA)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSVisitorSnapModel uploadVisitorSnapshotBase64encodedImage(@FormDataParam("file") InputStream inputStream,
			@FormDataParam("file") FormDataContentDisposition fileDetail) {
		return uploadAfterDecodeVisitorSnapshot(inputStream, fileDetail, imageDir, Boolean.TRUE);
	}

	/**
	 * Names the file with a random UUID in place of a record id, so concurrent snapshots do not
	 * collide in practice. After writing the original and the icon, it reads the original back and
	 * returns the path and bytes in a WSVisitorSnapModel. On a FileOperationException during the
	 * writes, only detailsMessage is set and the model is returned at once.
	 */
	private WSVisitorSnapModel uploadAfterDecodeVisitorSnapshot(InputStream inputStream, FormDataContentDisposition fileDetail,
			String imageUploadDir, boolean whetherTimestampRequired) {
		WSFileResponse response = new WSFileResponse();
		WSVisitorSnapModel visitorPath =new WSVisitorSnapModel();
		String personPath="";
		FileInputStream imageInputStream = null;
		try {
			Scanner scanner = new Scanner(inputStream);
			StringBuilder builder = new StringBuilder();
			while (scanner.hasNext()) {
				builder.append(scanner.next());
			}
			scanner.close();
			
			String encodedImage = builder.toString();
			byte[] imagedata = com.sun.jersey.core.util.Base64
					.decode(encodedImage.substring(encodedImage.indexOf(',') + 1).getBytes());

			byte[] newJpegImage = pngBytesToJpgBytes(imagedata);

			String extension = FilenameUtils.getExtension(fileDetail.getFileName());
			if (extension == null || extension.trim().equals(""))
				extension = "jpg";

			String fileName = null;
			// Gives names like person_visitor_<uuid>_1234567.jpg and
			// person_visitor_<uuid>_1234567_icon.jpg.
			String visitor = "visitor_" + UUID.randomUUID().toString();
			long secs = new Long(new Date().getTime() / 1000L);
			if (whetherTimestampRequired) {
				fileName = PERSON + visitor + '_' + secs + '.' + extension;
			} else {
				fileName = PERSON + visitor + '.' + extension;
			}
			
			String relativeFilePath = ImagePathBuilderUtil.buildPersonImagePath(fileName);
			String path = ImagePathBuilderUtil.getAbsolutePath(imageUploadDir, relativeFilePath);
			// Held outside the try so the read-back after the finally block can use it; it stays
			// empty if a failure happens before this line.
			personPath = relativeFilePath;
			InputStream is = new ByteArrayInputStream(newJpegImage);
			String imagePath = imageUploadDir + relativeFilePath;
			write(imagePath, is);


			File compressedImage = compress(imagePath, extension);
			imageInputStream = new FileInputStream(compressedImage);
			String relativeIconFilePath = null;
			if (whetherTimestampRequired) {
				relativeIconFilePath = ImagePathBuilderUtil.buildPersonImagePath(PERSON + visitor + '_' + secs + ICON + '.' + extension);
			} else {
				relativeIconFilePath = ImagePathBuilderUtil.buildPersonImagePath(PERSON + visitor + ICON + '.' + extension);
			}
			path = imageUploadDir + relativeIconFilePath;
			write(path, imageInputStream);
			
			
			response.setPath(path);
			response.setSuccess(true);
			imageInputStream.close();
		} catch (FileOperationException e) {
			e.printStackTrace();
			visitorPath.setDetailsMessage(e.getCause().getMessage());
			return visitorPath;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (imageInputStream != null)
					imageInputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		ResponseBuilder responseBuilder = Response.ok(response, MediaType.APPLICATION_JSON);
		responseBuilder.build();
		try {
			// Returns the full-size original, not the icon; a failed read still returns the model,
			// without a path or bytes.
			byte[] image= fileHandler.read(imageDir + personPath);
			visitorPath.setPath(personPath);
			visitorPath.setImageByteCode(image);
		     return visitorPath;

		} catch (FileOperationException fileOperationException) {
			return visitorPath;
		}
	}
	
	/**
	 * Attaches an already stored path to the visitor with that id; the file part is accepted but
	 * not read, and the client receives no body.
	 */
	@POST
	@Path("/setPersonImagePath")
	@Consumes(MediaType.MULTIPART_FORM_DATA)@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void setPersonImagePath(@FormDataParam("file") InputStream inputStream,
			@FormDataParam("file") FormDataContentDisposition fileDetail, 
			@FormDataParam("personId") Long personId,@FormDataParam("path") String path) 
    {
		     SGManageVisitors person = sgManageVisitorsService.findById(personId);
		     person.setPersonImagePath(path);
		     person = sgManageVisitorsService.update(person);
	}

	/**
	 * Multipart photo for an employee family record, using the same form field name as
	 * uploadImageParent and the family_ prefix with a timestamp.
	 */
	@POST
	@Path("/employeeFamilyDetailUploadImage")
	@Consumes(MediaType.MULTIPART_FORM_DATA)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response employeeFamilyDetailUploadImage(@FormDataParam("photoFileImageParent") InputStream inputStream,
			@FormDataParam("photoFileImageParent") FormDataContentDisposition fileDetail,
			@FormDataParam("personId") Long personId) 
	{
		return employeeFamilyDetailUpload(inputStream, fileDetail, personId, imageDir, Boolean.TRUE);
	}
	/**
	 * Reads the upload fully into memory and writes it twice: directly with FileUtils to the path
	 * from getAbsolutePath, and through fileHandler to imageUploadDir plus the relative path. The
	 * icon is made from the fileHandler copy. The photo path is set on the record found by
	 * findById, and success is reported whether or not a record is found.
	 */
	private Response employeeFamilyDetailUpload(InputStream inputStream, FormDataContentDisposition fileDetail, Long personId,
			String imageUploadDir, boolean whetherTimestampRequired) 
	{
		WSFileResponse response = new WSFileResponse();
		FileInputStream imageInputStream = null;
		try {
			String extension = FilenameUtils.getExtension(fileDetail.getFileName());
			if (extension == null || extension.trim().equals(""))
				extension = "jpg";
			String fileName = null;
			long secs = new Long(new Date().getTime() / 1000L);
			if (whetherTimestampRequired) {
				fileName = FAMILY + personId + '_' + secs + '.' + extension;
			} else {
				fileName = FAMILY + personId + '.' + extension;
			}
			String relativeFilePath = ImagePathBuilderUtil.buildPersonImagePath(fileName);
			String path = ImagePathBuilderUtil.getAbsolutePath(imageUploadDir, relativeFilePath);
			// the upload stream can only be read once, so keep its bytes for both copies
			byte[] content = IOUtils.toByteArray(inputStream);
			// FileUtils.writeByteArrayToFile creates missing parent directories before writing.
			FileUtils.writeByteArrayToFile(new File(path), content);
			path = imageUploadDir + relativeFilePath;
			write(path, new ByteArrayInputStream(content));
			
			// compress reads back the fileHandler copy written just above, not the FileUtils copy.
			File compressedImage = compress(path, extension);
			imageInputStream = new FileInputStream(compressedImage);
			String relativeIconFilePath = null;
			if (whetherTimestampRequired) {
				relativeIconFilePath = ImagePathBuilderUtil.buildPersonImagePath(FAMILY + personId + '_' + secs + ICON + '.' + extension);
			} else {
				relativeIconFilePath = ImagePathBuilderUtil.buildPersonImagePath(FAMILY + personId + ICON + '.' + extension);
			}

			path = imageUploadDir + relativeIconFilePath;
			write(path, imageInputStream);

			EmployeeFamilyDetail person = employeeFamilyDetailService.findById(personId);
			
			if (person != null) {
				person.setPhotoUrl(relativeFilePath);
				person = employeeFamilyDetailService.update(person);
			} 
			response.setPath(relativeFilePath);
			response.setSuccess(true);
			imageInputStream.close();
		} catch (FileOperationException e) {
			e.printStackTrace();
			response.setSuccess(false);
			response.setDetailsMessage(e.getCause().getMessage());
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(response).type(MediaType.APPLICATION_JSON)
					.build();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (imageInputStream != null)
					imageInputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		ResponseBuilder responseBuilder = Response.ok(response, MediaType.APPLICATION_JSON);
		return responseBuilder.build();
	}
	
	/**
	 * Stores a support document under baseDir as person_<id>_<client file name>; e.g. id 42 and
	 * report.pdf give person_42_report.pdf, which is also the name recorded on the Person. A name
	 * that resolves outside baseDir makes checkInsideBaseDir throw IllegalArgumentException; the
	 * generic catch prints it, and an ok response is returned with success unset.
	 */
	@POST
	@Path("/uploadDocument")
	@Consumes(MediaType.MULTIPART_FORM_DATA)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response uploadDocument(@FormDataParam("file") InputStream inputStream,
			@FormDataParam("file") FormDataContentDisposition fileDetail, @FormDataParam("personId") Long personId) {
		WSFileResponse response = new WSFileResponse();
		try {
			String documentPath = baseDir + File.separatorChar + PERSON + personId + '_' + fileDetail.getFileName();
			checkInsideBaseDir(documentPath);
			// The file is written before the Person lookup, so an unknown id still leaves the
			// document on disk, without a success flag in the response.
			write(documentPath, inputStream);
			Person person = personService.findById(personId);
			if (person != null) {
				person.setSupportDocument(PERSON + personId + '_' + fileDetail.getFileName());
				person = personService.update(person);
				response.setPath(PERSON + personId + '_' + fileDetail.getFileName());
				response.setSuccess(true);
				response.setVersion(person.getVersion());
				inputStream.close(); 
			}
		} catch (FileOperationException e) {
			e.printStackTrace();
			response.setSuccess(false);
			response.setDetailsMessage(e.getCause().getMessage());
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(response).type(MediaType.APPLICATION_JSON)
					.build();
		} catch (Exception e) {
			e.printStackTrace();
		}
		ResponseBuilder responseBuilder = Response.ok(response, MediaType.APPLICATION_JSON);
		return responseBuilder.build();
	}

	/**
	 * Compares canonical paths, which resolve . and .. segments and symbolic links; e.g. baseDir
	 * docs with path ../other/x resolves beside docs and is rejected. The trailing separator on
	 * base stops a sibling such as docs2/x from passing a plain prefix test against docs.
	 */
	private void checkInsideBaseDir(String documentPath) throws IOException {
		String base = new File(baseDir + File.separatorChar).getCanonicalPath();
		// getCanonicalPath drops a trailing separator except at a filesystem root, so the
		// separator is added back only when it is missing.
		if (!base.endsWith(File.separator)) {
			base = base + File.separator;
		}
		String target = new File(documentPath).getCanonicalPath();
		if (!target.startsWith(base)) {
			throw new IllegalArgumentException("Document path is outside the document directory");
		}
	}

	/**
	 * Buffers the whole stream in memory before handing the bytes to fileHandler.write.
	 * FileOperationException is rethrown unchanged so callers can turn it into a 500, while any
	 * other exception is wrapped in IOException. The stream is closed in every case, so callers
	 * must not reuse a stream after passing it here.
	 */
	private void write(String path, InputStream inputStream) throws IOException {
		try {
			byte[] content = IOUtils.toByteArray(inputStream);
			fileHandler.write(path, content);
		} catch (FileOperationException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException(e);
		} finally {
			if (inputStream != null) {
				inputStream.close();
			}
		}
	}

	/**
	 * Returns the document at the form field path, relative to baseDir, as an attachment. A path
	 * resolving outside baseDir raises IllegalArgumentException, and read failures propagate
	 * because the method declares throws Exception.
	 */
	@POST
	@Path("/downloadDocument")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadDocument(@FormParam("path") String path) throws Exception {
		String documentPath = baseDir + File.separatorChar + path;
		checkInsideBaseDir(documentPath);
		byte[] file = fileHandler.read(documentPath);
		// E.g. a/b/report.pdf on a system using / gives report.pdf; with no separator, lastIndexOf
		// returns -1 and the whole path is used.
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	/**
	 * Stores a photo for a personal data change request under the pdc image path, without a
	 * timestamp, and returns only its relative path; no record is updated here.
	 */
	@POST
	@Path("/uploadPersonalDataRequestImage")
	@Consumes(MediaType.MULTIPART_FORM_DATA)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response uploadImagePersonalData(@FormDataParam("file") InputStream inputStream,
			@FormDataParam("file") FormDataContentDisposition fileDetail, @FormDataParam("personId") Long personId) 
	{
		return uploadImagePersonalData(inputStream, fileDetail, personId, imageDir, Boolean.FALSE,Boolean.FALSE);
	}

	/**
	 * Same write, compress and icon steps as upload, but paths come from buildpdcImagePath, and
	 * there is no record lookup or version in the response.
	 */
	@SuppressWarnings("unused")
	private Response uploadImagePersonalData(InputStream inputStream, FormDataContentDisposition fileDetail, Long personId,
			String imageUploadDir, boolean whetherTimestampRequired, Boolean isApplicant) 
	{
		WSFileResponse response = new WSFileResponse();
		FileInputStream imageInputStream = null;
		try {
			String extension = FilenameUtils.getExtension(fileDetail.getFileName());
			// Gives the same whole-second value as the Date-based computation in the other flows.
			long secs = System.currentTimeMillis() / 1000;
			String fileName;
			if (whetherTimestampRequired) {
				fileName = PERSON + personId + '_' + secs + '.' + extension;
			} else {
				fileName = PERSON + personId + '.' + extension;
			}
			String relativeFilePath = ImagePathBuilderUtil.buildpdcImagePath(fileName);
			String imagePath = imageUploadDir + relativeFilePath;
			write(imagePath, inputStream);

			File compressedImage = compress(imagePath, extension);
			imageInputStream = new FileInputStream(compressedImage);
			String relativeIconFilePath;
			if (whetherTimestampRequired) {
				relativeIconFilePath = ImagePathBuilderUtil.buildpdcImagePath(PERSON + personId + '_' + secs + ICON + '.' + extension);
			} else {
				relativeIconFilePath = ImagePathBuilderUtil.buildpdcImagePath(PERSON + personId + ICON + '.' + extension);
			}
			String compressedImagePath = imageUploadDir + relativeIconFilePath;
			write(compressedImagePath, imageInputStream);
			response.setPath(relativeFilePath);
			response.setSuccess(true);
		} catch (FileOperationException e) {
			e.printStackTrace();
			response.setSuccess(false);
			response.setDetailsMessage(e.getCause().getMessage());
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(response).type(MediaType.APPLICATION_JSON)
					.build();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (imageInputStream != null)
					imageInputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return Response.ok(response, MediaType.APPLICATION_JSON).build();
	}

	/**
	 * Works like download, but the photo path comes from the personal data change request with id
	 * dataToBeChangedId; avatar selection and the isDefaultImageRequired rule are the same.
	 */
	@GET
	@Path("/downloadPersonalDataRequestImage")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public byte[] downloadImagePersonalData(@QueryParam("dataToBeChangedId") Long dataToBeChangedId,
			@QueryParam("portalId") Long portalId, @QueryParam("userType") String userType,
			@QueryParam("isDefaultImageRequired") String isDefaultImageRequired) {
		String path = personalDataChangeServiceRequestService.findPersonalDataPhotoUrl(dataToBeChangedId);

		String DEFAULT_ORIGINAL_AVATAR = ContextListener.RESOURCE_PATH + File.separatorChar + "images"
				+ File.separatorChar + "avatar1.png";
		String DEFAULT_AVATAR = ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar
				+ "profile_admin.png";
		String DEFAULT_CORE_ERP_AVATAR = ContextListener.RESOURCE_PATH + File.separatorChar + "images"
				+ File.separatorChar + "default_ERP.png";
		String DEFAULT_CORE_ERP_AVATAR_STUDENT_PROFILE = ContextListener.RESOURCE_PATH + File.separatorChar + "images"
				+ File.separatorChar + "profile_student.png";
		String DEFAULT_CORE_ERP_AVATAR_FACULTY_PROFILE = ContextListener.RESOURCE_PATH + File.separatorChar + "images"
				+ File.separatorChar + "profile_faculty.png";

		if (portalId != null && (portalId.longValue() == 1 || portalId.longValue() == 2 || portalId.longValue() == 3
				|| portalId.longValue() == 7)) {
			if (portalId.longValue() == 1 && (userType != null && !"".equals(userType))) {
				if (userType.equals("STUDENT")) {
					DEFAULT_AVATAR = DEFAULT_CORE_ERP_AVATAR_STUDENT_PROFILE;
				}
				if (userType.equals("FACULTY")) {
					DEFAULT_AVATAR = DEFAULT_CORE_ERP_AVATAR_FACULTY_PROFILE;
				}
			}
			if (portalId.longValue() == 2) {
				DEFAULT_AVATAR = DEFAULT_CORE_ERP_AVATAR_FACULTY_PROFILE;
			}
			if (portalId.longValue() == 3 || portalId.longValue() == 7) {
				DEFAULT_AVATAR = DEFAULT_CORE_ERP_AVATAR_STUDENT_PROFILE;
			}
		} else if (userType != null && !"".equals(userType)) {
			if (userType.equals("STUDENT")) {
				DEFAULT_AVATAR = DEFAULT_CORE_ERP_AVATAR_STUDENT_PROFILE;
			}
			if (userType.equals("FACULTY")) {
				DEFAULT_AVATAR = DEFAULT_CORE_ERP_AVATAR_FACULTY_PROFILE;
			}
		}

		// A stored path is read under imageDir, the same root that uploadImagePersonalData writes
		// to.
		if (path != null && path.length() >= 1) {
			try {
				return fileHandler.read(imageDir + path);

			} catch (FileOperationException fileOperationException) {
				try {
					return fileHandler.readLocalFile(DEFAULT_AVATAR);
				} catch (Exception e) {
					return fileHandler.readLocalFile(DEFAULT_ORIGINAL_AVATAR);
				}
			}
		} else {
			try {

				if ("false".equalsIgnoreCase(isDefaultImageRequired)) {
					return null;
				}

				return fileHandler.readLocalFile(DEFAULT_AVATAR);
			} catch (Exception e) {
				return fileHandler.readLocalFile(DEFAULT_ORIGINAL_AVATAR);
			}
		}

	}

	/**
	 * Base64 variant for personal data change requests, always timestamped; a null isApplicant is
	 * treated as false.
	 */
	@POST
	@Path("/uploadeB64ImagePersonalDataChangeRequest")
	@Consumes(MediaType.MULTIPART_FORM_DATA)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response umploadBase64encodedImagePersonalDataChangeRequest(@FormDataParam("file") InputStream inputStream,
			@FormDataParam("file") FormDataContentDisposition fileDetail, @FormDataParam("personId") Long personId,
			@FormDataParam("isApplicant") Boolean isApplicant) {
		return uploadAfterDecodePersonalDataChangeRequest(inputStream, fileDetail, personId, imageDir, Boolean.TRUE,
				isApplicant);
	}

	/**
	 * Decodes and stores the image as uploadAfterDecode does, but builds both the original and the
	 * icon paths from isApplicant in either timestamp mode. It then loads the Person or
	 * ApplicantPerson with the given id, updates it, and returns its new version with the relative
	 * path.
	 */
	private Response uploadAfterDecodePersonalDataChangeRequest(InputStream inputStream,
			FormDataContentDisposition fileDetail, Long personId, String imageUploadDir,
			boolean whetherTimestampRequired, Boolean isApplicant) {
		WSFileResponse response = new WSFileResponse();
		if (isApplicant == null) {
			isApplicant = Boolean.FALSE;
		}
		FileInputStream imageInputStream = null;
		try {
			Scanner scanner = new Scanner(inputStream);
			StringBuilder builder = new StringBuilder();
			while (scanner.hasNext()) {
				builder.append(scanner.next());
			}
			scanner.close();

			String encodedImage = builder.toString();
			byte[] imagedata = com.sun.jersey.core.util.Base64
					.decode(encodedImage.substring(encodedImage.indexOf(',') + 1).getBytes());

			byte[] newJpegImage = pngBytesToJpgBytes(imagedata);

			String extension = FilenameUtils.getExtension(fileDetail.getFileName());
			if (extension == null || extension.trim().equals(""))
				extension = "jpg";
			String fileName = null;
			long secs = new Long(new Date().getTime() / 1000L);
			if (whetherTimestampRequired) {
				fileName = PERSON + personId + '_' + secs + '.' + extension;
			} else {
				fileName = PERSON + personId + '.' + extension;
			}
			String relativeFilePath = null;
			InputStream is = null;
			if (isApplicant) {
				relativeFilePath = ImagePathBuilderUtil.buildApplicantImagePath(fileName);
				is = new ByteArrayInputStream(newJpegImage);
			} else {
				relativeFilePath = ImagePathBuilderUtil.buildPersonImagePath(fileName);
				is = new ByteArrayInputStream(newJpegImage);
			}
			String imagePath = imageUploadDir + relativeFilePath;
			write(imagePath, is);
			File compressedImage = compress(imagePath, extension);
			imageInputStream = new FileInputStream(compressedImage);
			
			String relativeIconFilePath = null;
			if (whetherTimestampRequired) {
				// In both timestamp modes, applicant originals and icons go under the applicant
				// path and person ones under the person path.
				relativeIconFilePath = isApplicant
						? ImagePathBuilderUtil.buildApplicantImagePath(PERSON + personId + '_' + secs + ICON + '.' + extension)
						: ImagePathBuilderUtil.buildPersonImagePath(PERSON + personId + '_' + secs + ICON + '.' + extension);
			} else {
				relativeIconFilePath = isApplicant
						? ImagePathBuilderUtil.buildApplicantImagePath(PERSON + personId + ICON + '.' + extension)
						: ImagePathBuilderUtil.buildPersonImagePath(PERSON + personId + ICON + '.' + extension);
			}
			String pathIcon = imageUploadDir + relativeIconFilePath;
			write(pathIcon, imageInputStream);

			// isApplicant was normalised above, so only its value decides which table is updated.
			if (isApplicant != null && isApplicant.equals(Boolean.TRUE)) {
				ApplicantPerson applicantPerson = applicantPersonService.findById(personId);
				applicantPerson = applicantPersonService.update(applicantPerson);
				response.setVersion(applicantPerson.getVersion());
				response.setPath(relativeFilePath);
				response.setSuccess(true);
			} else {
				Person person = personService.findById(personId);
				person = personService.update(person);
				response.setVersion(person.getVersion());
				response.setPath(relativeFilePath);
				response.setSuccess(true);
			}

			imageInputStream.close();
		} catch (FileOperationException e) {
			e.printStackTrace();
			response.setSuccess(false);
			response.setDetailsMessage(e.getCause().getMessage());
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(response).type(MediaType.APPLICATION_JSON)
					.build();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (imageInputStream != null)
					imageInputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		ResponseBuilder responseBuilder = Response.ok(response, MediaType.APPLICATION_JSON);
		return responseBuilder.build();
	}

}
