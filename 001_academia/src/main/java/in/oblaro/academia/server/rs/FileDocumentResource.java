/*
 * Manages documents attached to file records: creation from a JSON list, a paged listing per file,
 * deletion by an id list, and multipart upload of one file. An upload first writes the bytes under
 * the configured base directory with a timestamped name. It then creates a Document through
 * DocumentService, followed by a FileDocument linking that Document to the given file info and to
 * the user from the security context. The upload returns the new id together with the written
 * path. Deletions also record the user taken from AcademiaHelper's security context.
 */
package in.oblaro.academia.server.rs;

import com.sun.jersey.core.header.ContentDisposition;
import com.sun.jersey.multipart.BodyPart;
import com.sun.jersey.multipart.FormDataMultiPart;

import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSFileDocument;
import in.oblaro.academia.common.wsentity.WSManageFileDocumentDataModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.server.document.service.DocumentService;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.FileDocument;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.FileDocumentService;
import in.oblaro.academia.server.service.UserService;
import in.oblaro.academia.server.util.DAOUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/fileDocumentResource")
public class FileDocumentResource {
	
	/**
	 * Upload failures are logged to this named logger.
	 */
	private static final Logger feesAndToolEventLogger = LogManager.getLogger("FeesAndToolEventLogger");
	
	@Autowired
	private FileHandler fileHandler;
	
	@Value("${document.constant.temp.dir}")
	private String tempDir;
	
	@Autowired
	private FileDocumentService fileDocumentService;
	
	@Autowired
	private DocumentService documentService;
	
	/**
	 * Uploaded files are written into this directory, but only the bare generated file name is
	 * stored on the Document.
	 */
	@Value("${document.constant.base.dir}")
	private String baseDir;
	
	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private UserService userService;
	
	@Autowired
	private AcademiaHelper academiaHelper;
	
	/**
	 * Maps each item to a FileDocument, and its nested document to a Document, and creates each
	 * pair one at a time in list order.
	 */
	@POST
	@Path("/fileDocumentUpload")
	@Consumes({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	public void fileDoumentUpload(List<WSFileDocument> wsFileDocuments ) {

		List<FileDocument> fileDocuments=new ArrayList<>(wsFileDocuments.size());
		for(WSFileDocument wsFileDocument : wsFileDocuments) {
			FileDocument fileDocument = mapper.map(wsFileDocument, FileDocument.class);
			fileDocuments.add(fileDocument);
			Document document = mapper.map(wsFileDocument.getDocument(),Document.class);
			fileDocumentService.createFileDocument(document, fileDocument);
		}
	}
	
	@GET
	@Path("/findFileDocumentByFileInfoId")
	@Produces({MediaType.APPLICATION_JSON})
	@Consumes({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSManageFileDocumentDataModel> findFileDocumentByFileInfoId(@QueryParam("fileId") Long fileId,@QueryParam("page") Long page, 
			@QueryParam("limit") int limit, @QueryParam("sort") String sort){
		return fileDocumentService.findFileDocumentByFileInfoId(fileId, sort, page, limit);
	}
	
	@DELETE
	@Path("/deleteFileDocuments")
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public void delete(@QueryParam("fileDocumentIds") String fileDocumentIds) {
		List<Long> fileDocumentIdList = new ArrayList<>();
		// A null or blank id string leaves the list empty, so nothing is deleted.
		if (StringUtils.isNotBlank(fileDocumentIds)) {
			fileDocumentIdList = Arrays.asList(DAOUtil.toLongArray(fileDocumentIds));
		}
		// The acting user's id is read once and passed with every delete.
		WSUser wsUser = academiaHelper.getUserFromTheSecurityContext();
		for (Long fileDocumentId : fileDocumentIdList) {
			fileDocumentService.delete(fileDocumentId, wsUser.getId());
		}
	}


	@POST
	@Path("/multiFileDocumentUpload")
	@Consumes({ MediaType.MULTIPART_FORM_DATA })
	@Produces({ MediaType.APPLICATION_JSON })
	public WSNameValue multiFileDocumentUpload(FormDataMultiPart form, @QueryParam("fileInfoId") Long fileInfoId,@QueryParam("loggedInUserId") Long loggedInUserId)
			throws IOException {

		try {
			
			// Only the first body part of the "upload" form field is read.
			final BodyPart bodyPart = form.getFields().get("upload").get(0);
			
			InputStream inputStream = bodyPart.getEntityAs(InputStream.class);
             // Get the ContentDispositionHeader
			ContentDisposition fileDetail = bodyPart.getContentDisposition();
			
			// Get the fileName
            String fileName = FilenameUtils.getName(fileDetail.getFileName());
            // fileName is already reduced by FilenameUtils.getName to its last path segment, and
            // splitting on a literal dot only tests whether an extension is present.
            String[] str = fileName.split("\\.");
            // Appends an underscore and the current epoch milliseconds to the base name, and
            // re-adds the extension only when there was a dot. For example, "report.pdf" becomes
            // "report_1700000000000.pdf" and "notes" becomes "notes_1700000000000".
            String newFileName = (FilenameUtils.getBaseName(fileName) + "_" + System.currentTimeMillis());

            if(str.length > 1) {
            	fileName = newFileName + "." + FilenameUtils.getExtension(fileName);
            }else {
            	fileName = newFileName;
            }
            
            String path = baseDir + File.separator + fileName;
            
         // Write the file to the server
            write(path, inputStream);
            
			WSDocument wsDocument = new WSDocument();
			wsDocument.setName(fileName);
			// Name and path both hold the bare generated file name, not the full path under
			// baseDir.
			wsDocument.setPath(fileName);
			wsDocument.setSubmissionDate(new Date());
			
			WSFileDocument wsFileDocument = new WSFileDocument();
			wsFileDocument.setDocument(wsDocument);
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setId(fileInfoId);
			wsFileDocument.setFileInfo(wsNameValue);
			
			Document document = mapper.map(wsDocument, Document.class);
			// The Document is persisted first because its returned id must be set on the mapped
			// Document before the FileDocument that references it is created.
			Long documentId = documentService.createFileWithExistingReference(document);
			
			FileDocument fileDocument = mapper.map(wsFileDocument, FileDocument.class);
			User user = userService.findById(academiaHelper.getUserFromTheSecurityContext().getId());
			document.setId(documentId);
			fileDocument.setDocument(document);
			fileDocument.setUploadedBy(user);
			Long fileDocumentId = fileDocumentService.create(fileDocument);
			
			WSNameValue nameValue = new WSNameValue();
			nameValue.setCode(fileDocumentId.toString());
			// The response carries the new file document id as code and the full written path as
			// value.
			nameValue.setValue(path);
			
            inputStream.close();
			return nameValue;

		} catch(Exception e) {
			// Any exception, including a write failure, is logged here and the method returns null
			// rather than an error response.
			feesAndToolEventLogger.error("Parse Exception : {} ", e);
		}
		return null;
	}
	
	/**
	 * Reads the whole stream into memory, hands the bytes to FileHandler, wraps any failure in an
	 * IOException and closes the stream in every case.
	 */
	private void write(String path, InputStream inputStream) throws IOException {

		try {
			byte[] content = IOUtils.toByteArray(inputStream);
			fileHandler.write(path, content);
		} catch (Exception e) {
			throw new IOException(e);
		} finally {
			if (inputStream != null) {
				inputStream.close();
			}
		}
	}
}
