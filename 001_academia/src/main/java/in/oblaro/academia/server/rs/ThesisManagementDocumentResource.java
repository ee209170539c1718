/*
 * Accepts multipart uploads of thesis reference documents and deletes them again. The upload
 * endpoint passes the whole form to upload. For each body part, upload writes the file under
 * imageDir through FileHandler and adds an icon copy for image parts. It then creates a Document
 * record through DocumentService and returns one map of details per stored part. A
 * FileOperationException from any part becomes a single error map, while other failures escape as
 * a RuntimeException. Deletion takes plain or encrypted document ids and removes the stored file,
 * the thesis-management link records and then the Document itself.
 */
package in.oblaro.academia.server.rs;

import com.sun.jersey.core.header.FormDataContentDisposition;
import com.sun.jersey.multipart.FormDataBodyPart;
import com.sun.jersey.multipart.FormDataMultiPart;
import com.sun.jersey.multipart.FormDataParam;

import in.oblaro.academia.common.util.ImagePathBuilderUtil;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.server.document.service.DocumentService;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.ThesisManagementDocument;
import in.oblaro.academia.server.file.exception.FileOperationException;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.service.ThesisManagementDocumentService;
import in.oblaro.academia.server.util.DAOUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/thesisManagementDocument")
public class ThesisManagementDocumentResource {
	
	/**
	 * Prefix of every stored file name, used for both the main file and its icon copy.
	 */
	private static final String DRIVE_FILES = "drive_files_";

	/**
	 * Root directory that relative paths are joined to when uploads are written and when files are
	 * deleted.
	 */
	@Value("${document.constant.image.dir}")
	private String imageDir;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private DocumentService documentService;

	@Autowired
	private ThesisManagementDocumentService thesisManagementDocumentService;

	@Autowired
	private GalleryImagesResource galleryImagesResource;
	@Autowired
	private FileHandler fileHandler;
	
	/**
	 * Logs failures other than FileOperationException before they are wrapped and rethrown.
	 */
	private static final Logger EXAMINATION_LOGGER = LogManager.getLogger("ExaminationLogger");

	@POST
	@Path("/uploadReferenceDocument")
	@Consumes(MediaType.MULTIPART_FORM_DATA)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<Map<String, String>> uploadReferenceDocument(@FormDataParam("file") InputStream inputStream,
			@FormDataParam("file") FormDataContentDisposition fileDetail, FormDataMultiPart formParams,
			@FormDataParam("file") List<FormDataBodyPart> bodyParts,
			@QueryParam("thesisManagementId") Long thesisManagementId) {
		try {
			
			// Timestamped names are always requested here, and every part of formParams is
			// processed, whatever its field name.
			return upload(thesisManagementId, imageDir, true, formParams);
		}

		catch (FileOperationException e) {
			Map<String, String> error = new HashMap<>();
			// On failure the client gets the message of the exception's cause under
			// detailsMessage, in place of the list of document maps.
			error.put("detailsMessage", e.getCause().getMessage());
			return Collections.singletonList(error);
		}
	}

	/**
	 * Returns one response map per stored part, in the order the parts were read. Parts stored
	 * before a failure keep their files and Document records, even though the exception discards
	 * the list.
	 */
	private List<Map<String, String>> upload(Long thesisManagementId, final String imageUploadDir,
			boolean whetherTimestampRequired, FormDataMultiPart formParams) {
		Integer seqNo = 0;
		Long documentId = null;
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();

		Map<String, List<FormDataBodyPart>> fieldsByName = formParams.getFields();

		for (List<FormDataBodyPart> fields : fieldsByName.values()) {

			for (FormDataBodyPart field : fields) {
				// seqNo counts across all fields, so the third part overall is numbered 3 even if
				// it belongs to a different field.
				seqNo++;

				try (InputStream fieldStream = field.getEntityAs(InputStream.class)) {
					String extension = FilenameUtils
							.getExtension(field.getContentDisposition().getFileName());
					// A file name with no extension gets jpg, which is then used in the stored
					// name and the icon name and is reported as fileType.
					if (extension == null || extension.trim().equals("")) {
						extension = "jpg";
					}

					String fileName = null;
					// Epoch seconds plus a random UUID keep timestamped names distinct, even when
					// two uploads share a sequence number and the same second.
					String secs = new Long(new Date().getTime() / 1000) + "_" + UUID.randomUUID();

					if (whetherTimestampRequired) {
						// For example, part 2 with a pdf extension becomes
						// drive_files_2_<seconds>_<uuid>.pdf. Without the timestamp it would be
						// drive_files_2.pdf, the same name for every upload.
						fileName = DRIVE_FILES + seqNo + "_" + secs + '.' + extension;
					} else {
						fileName = DRIVE_FILES + seqNo + '.' + extension;
					}

					String relativeFilePath = ImagePathBuilderUtil
							.buildThesisImages(fileName);
					String path = ImagePathBuilderUtil.getAbsolutePath(imageUploadDir,
							relativeFilePath);

					String uploadedPath = fileHandler.writeInputStream(path, fieldStream);
					// Later steps use the path returned by writeInputStream rather than the one
					// requested.
					path = uploadedPath;
					// The value from readAndGetFileSize is divided by 1024 before it is reported
					// as size.
					Double size = fileHandler.readAndGetFileSize(path)/1024;

					// Only parts whose declared media type is image get an icon; other parts are
					// stored as uploaded.
					if (field.getMediaType().getType().equalsIgnoreCase("image")) {
						File compressedImage = galleryImagesResource.cropImage(new File(path),
								extension);
						try (FileInputStream imageInputStream = new FileInputStream(compressedImage)) {
							String relativeIconFilePath = null;
							if (whetherTimestampRequired) {
								// The icon reuses the main name with _icon before the extension,
								// so it is built in the same thesis image location as the
								// original.
								relativeIconFilePath = ImagePathBuilderUtil
										.buildThesisImages(DRIVE_FILES + seqNo + "_" + secs + "_icon" + '.' + extension);
							} else {
								relativeIconFilePath = ImagePathBuilderUtil
										.buildThesisImages(DRIVE_FILES + seqNo + "_icon" + '.' + extension);
							}

							String compressedImagePath = ImagePathBuilderUtil.getAbsolutePath(imageUploadDir,
									relativeIconFilePath);

							fileHandler.writeInputStream(compressedImagePath, imageInputStream);
						}
					}

					// Display name is the uploaded file name without its extension, if it has one
					String originalFileName = field.getContentDisposition().getFileName();
					int extensionIndex = originalFileName.lastIndexOf('.');
					String imageName = extensionIndex >= 0 ? originalFileName.substring(0, extensionIndex)
							: originalFileName;

					WSDocument wsDocument = new WSDocument();
					// Both the stored path and the returned path drop the first character of the
					// relative path built above.
					wsDocument.setPath(relativeFilePath.substring(1));
					wsDocument.setName(imageName);
					wsDocument.setSubmissionDate(new Date());
					Document document = mapper.map(wsDocument, Document.class);
					// The id returned here is the one the client later passes to
					// deleteMultipleDocuments.
					documentId = documentService.createFileWithThesisManagementDocument(document);
					Map<String, String> map = new HashMap<>();
					map.put("documentId", documentId.toString());
					map.put("path", relativeFilePath.substring(1));
					map.put("fileType", extension);
					map.put("size", size.toString());
					map.put("imageName", imageName);
					if(thesisManagementId!=null){
						map.put("thesisManagementId", thesisManagementId.toString());
					}
					
					list.add(map);

				}catch (FileOperationException e) {
					// Rethrown unchanged so that uploadReferenceDocument can turn it into an error
					// map instead of it being wrapped below.
					throw e;

				} catch (Exception e) {
					EXAMINATION_LOGGER.error("Exception :: ", e);
					throw new RuntimeException(e);
				}

			}
		}

		return list;
	}

	@GET
	@Path("/deleteMultipleDocuments")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long deleteMultipleDocuments(@QueryParam("id") String id) {
		// Takes a comma-separated list; each token is either a numeric id or an encrypted id
		// decoded by DAOUtil.decryptData.
		String idValue[] = id.split(",");
		Long docId = null;
		for (String idValue1 : idValue) {
			if (StringUtils.isNumeric(idValue1)) {
				docId = Long.parseLong(idValue1);
			} else{
				docId = DAOUtil.decryptData(idValue1);
			}

			List<ThesisManagementDocument> thesisManagementDocuments = thesisManagementDocumentService.findThesisManagementStatus(docId);
			
			// Ids are handled one at a time: the stored files under imageDir are removed first,
			// then the link records, then the Document.
			thesisManagementDocuments.stream().forEach(item -> fileHandler.delete(imageDir +thesisManagementDocuments.get(0).getDocument().getPath()));
			
			if(thesisManagementDocuments != null && !thesisManagementDocuments.isEmpty()){
				thesisManagementDocumentService.deleteAllInstance(thesisManagementDocuments);
			}
			documentService.delete(docId);
		}
		// The result is 1 regardless of how many ids were processed.
		return 1L;
	}

}
