/*
 * Exposes a JAX-RS resource under /documents that stores, fetches, updates, deletes and downloads
 * documents, with each endpoint gated by a Spring Security authority check. Upload flows map the
 * request to a Document, load its bytes from a staging or image directory through FileHandler, and
 * persist it through DocumentService. Download flows look up a Document to find its stored path,
 * or take a path from the request, and read the bytes from one of several configured directories.
 * Most caller-supplied paths are joined to their directory by resolveInDirectory, which refuses
 * names that normalize outside it. Two endpoints build ZIP archives entirely in memory, and
 * saveAll also links each new document to a student and an admission through
 * StudentDocumentService.
 */
package in.oblaro.academia.server.document.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.DirectoryTypeEnum;
import in.oblaro.academia.common.enumeration.DocumentStatus;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.util.ImagePathBuilderUtil;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSExtendedDocument;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStudentDocument;
import in.oblaro.academia.server.document.service.DocumentService;
import in.oblaro.academia.server.document.service.impl.AzureStorageFileShareServiceUtils;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.AdmissionStudentDocument;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.ExtendedDocument;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.StudentDocument;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.PersonService;
import in.oblaro.academia.server.service.StudentDocumentService;
import in.oblaro.academia.server.service.UserService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;

import io.netty.util.internal.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryNotEmptyException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.net.util.Base64;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Spring bean mounted at the /documents root; every annotated public method below is a separate
 * HTTP operation, and all of them share the injected services and directory settings without
 * writing any per-request state to fields.
 */
@Component
@Path("/documents")
@Api
public class DocumentResource {

    @Autowired
    private DocumentService documentService;

    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private FileHandler fileHandler;

    /**
     * Staging directory for uploads: create and saveAll read new content from here, and
     * updateServiceRequestDocument moves files from here into baseDir.
     */
    @Value("${document.constant.temp.dir}")
    private String tempDir;

    /**
     * Root for stored documents. downloadFile and checkWhetherFileFound join a Document's path to
     * it, and it is the ZIP source when directoryType matches none of the known values.
     */
    @Value("${document.constant.base.dir}")
    private String baseDir;

    /**
     * ZIP source directory when directoryType is MARKSHEET; items in that mode arrive
     * Base64-encoded.
     */
    @Value("${document.constant.marksheet.location}")
    private String marksheetLocation;

    /**
     * ZIP source directory when directoryType is DISPATCHDOCUMENT.
     */
    @Value("${document.constant.dispatch.location}")
    private String dispatchLocation;

    /**
     * Holds quick-link images, thesis files, alumni sign-up files and login page images, depending
     * on the endpoint.
     */
    @Value("${document.constant.image.dir}")
    private String imageDir;

    @Value("${azure.storage}")
    private String isAzureShare;
    
    /**
     * Root used only by downloadAlumniFundsFile, read from the alumni report location property.
     */
    @Value("${document.constant.report.alumni.location}")
    private String receiptPath;

    @Autowired
    private StudentDocumentService studentDocumentService;

    @Autowired
    private AzureStorageFileShareServiceUtils azureStorageFileShareServiceUtils;

    @Autowired
    private AdmissionService admissionService;
    
    @Autowired
    private PersonService personService;
    
    @Autowired
    private UserService userService;

    /**
     * Named log4j logger; saveAll writes its caught failures here at info level.
     */
    public static final Logger SEND_DOCUMNET_LOGGER = LogManager.getLogger("SendStudentDocumentsToDMS"); // NOSONAR

    @GET
    @Path("/pickListItem")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes({MediaType.APPLICATION_JSON, MediaType.MULTIPART_FORM_DATA})
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findPickListItems() {
        // Loads every Document and maps each one to a name/value pair through Dozer, in the order
        // the service returns them; an empty table gives an empty list.
        List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>();
        List<Document> documentsList = documentService.findAll();
        for (Document documents : documentsList) {
            WSNameValue nameValue = mapper.map(documents, WSNameValue.class);
            wsNameValues.add(nameValue);
        }
        return wsNameValues;
    }

    @GET
    @Path("/{id}")
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSDocument.class)
    public WSDocument findById(@ApiParam(value = "Id") @PathParam("id") String id) {
        // The path id goes through DAOUtil.decryptData before the lookup, so clients send the same
        // encrypted form that this method puts back into encryptedDocId.
        Document document = documentService.findById(DAOUtil.decryptData(id));
        WSDocument wsDocument;
        // Mapping to WSExtendedDocument when the entity is an ExtendedDocument keeps the subclass
        // fields in the response; other documents map to the base type.
        if (document instanceof ExtendedDocument) {
            wsDocument = mapper.map(document, WSExtendedDocument.class);
        } else {
            wsDocument = mapper.map(document, WSDocument.class);
        }
        if (null != wsDocument) {

            wsDocument.setEncryptedDocId(DAOUtil.encryptData(wsDocument.getId()));
        }
        return wsDocument;
    }

    @GET
    @Path("/findByIdOfflinePayment")
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSDocument.class)
    public WSDocument findByIdForOfflinePayment(@QueryParam("id") Long id) {
        // Same mapping as findById, but the id arrives as a plain numeric query parameter, so
        // nothing is decrypted before the lookup.
        Document document = documentService.findById(id);
        WSDocument wsDocument;
        if (document instanceof ExtendedDocument) {
            wsDocument = mapper.map(document, WSExtendedDocument.class);
        } else {
            wsDocument = mapper.map(document, WSDocument.class);
        }
        if (null != wsDocument) {

            wsDocument.setEncryptedDocId(DAOUtil.encryptData(wsDocument.getId()));
        }
        return wsDocument;
    }

    @POST
    @Path("/create")
    @Consumes("application/json")
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP') OR  hasAuthority('PUBLIC')")
    @ApiOperation(value = "Save Record", response = Long.class)
    public Long create(WSDocument wsDocument) throws Exception {
        // Picks the Document or ExtendedDocument entity from the runtime type of the request
        // object; see mapDocument.
        Document document = mapDocument(wsDocument);
        // When a path is given but no name, the name becomes the last path segment; for example,
        // path uploads/cv.pdf gives the name cv.pdf.
        if (!StringUtil.isNullOrEmpty(document.getPath()) && StringUtil.isNullOrEmpty(document.getName())) {
            java.nio.file.Path path = Paths.get(document.getPath());
            String fileName = path.getFileName().toString();
            document.setName(fileName);
        }
        // New records always start as SUBMITTED whatever status was sent. The submission date
        // defaults to now only when the request left it empty.
        document.setStatus(DocumentStatus.SUBMITTED);
        if (null == wsDocument.getSubmissionDate()) {
            document.setSubmissionDate(new Date());
        }
        // Content is loaded into the entity before create, so the stored record carries the file
        // bytes; a null path skips loading and saves metadata only.
        if (null != document.getPath()) {
            updateContent(document);
        }
        return documentService.create(document);
    }

    @PUT
    @Path("/update")
    @Consumes("application/json")
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Update Record", response = Long.class)
    public Long update(WSDocument wsDocument) throws Exception {
        // Path and name are captured before the Dozer map and written back after it. An update can
        // change other fields but never changes the stored file reference or its name.
        Document document = documentService.findById(wsDocument.getId());
        String path = document.getPath();
        String name = document.getName();
        mapper.map(wsDocument, document);
        document.setPath(path);
        document.setName(name);
        documentService.update(document);
        return document.getId();
    }

    private Document mapDocument(WSDocument wsDocument) {
        Document document = null;
        // The runtime type of the request object decides the entity class, so extended requests
        // keep their extra fields through to persistence.
        if (wsDocument instanceof WSExtendedDocument) {
            document = mapper.map(wsDocument, ExtendedDocument.class);
        } else {
            document = mapper.map(wsDocument, Document.class);
        }
        return document;
    }

    /**
     * Plain Java entry point with no HTTP mapping, for other server code. Unlike create, it
     * derives no name and sets no submission date, and it always reads content from tempDir.
     */
    public Long createForQuestionPaper(WSDocument wsDocument) throws Exception {
        Document document = mapDocument(wsDocument);
        document.setStatus(DocumentStatus.SUBMITTED);
        if (null != document.getPath()) {
            updateQuestionPaperContent(document);
        }
        return documentService.create(document);
    }

    private void updateQuestionPaperContent(Document document) {
        byte[] content = fileHandler.read(tempDir + File.separatorChar + document.getPath());
        document.setContent(content);
    }

    /**
     * Paths containing the QUICK_LINK_IMAGES marker are read from imageDir and all others from
     * tempDir. In both cases resolveInDirectory throws if the path escapes the chosen directory.
     */
    private void updateContent(Document document) {
        byte[] content;
        if (document.getPath().contains("QUICK_LINK_IMAGES")) {
            content = fileHandler.read(resolveInDirectory(imageDir, document.getPath()));
        } else {
            content = fileHandler.read(resolveInDirectory(tempDir, document.getPath()));
        }
        document.setContent(content);
    }

    @DELETE
    @Path("/delete")
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Delete Record", response = Long.class)
    public Long delete(@FormParam("id") Long id) {
        // Echoes back the id it was given once the service call returns.
        documentService.delete(id);
        return id;
    }

    @GET
    @Path("/deleteMultipleDocuments")
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public Long deleteMultipleDocuments(@QueryParam("id") String id) {
        // Ids arrive as one comma-separated string such as 4,7,9, and each piece is parsed and
        // deleted in turn. A non-numeric piece throws NumberFormatException after the earlier ids
        // are already deleted; on success the constant 1 is returned.
        String[] ids = id.split(",");
        for (String s : ids) {
            documentService.delete(Long.parseLong(s));
        }
        return Long.valueOf(1);
    }

    @GET
    @Path("/downloadFile/{documentId}")
    @Produces({MediaType.MULTIPART_FORM_DATA})
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
    @ApiOperation(value = "No Description Available", response = Response.class)
    public Response downloadFile(@ApiParam(value = "Document Id") @PathParam("documentId") String documentId, @QueryParam("isConfigured") Boolean isConfigured) {
        ResponseBuilder responseBuilder;
        byte[] file;
        // A null isConfigured takes the else branch. Only an explicit false treats documentId as
        // an encrypted relative path under tempDir rather than an encrypted document id.
        if (isConfigured != null && !isConfigured) {
            String path = DAOUtil.decryptURI(documentId);
            Document document = new Document();
            String fileName = null;
            try {
                file = fileHandler.read(resolveInDirectory(tempDir, path));
                if (document.getName() != null) {
                    fileName = URLEncoder.encode(document.getName() + "." + path.substring(path.lastIndexOf('.') + 1), StandardCharsets.UTF_8.toString());
                } else {
                    fileName = URLEncoder.encode(path.substring(path.lastIndexOf(File.separatorChar) + 1), StandardCharsets.UTF_8.toString());

                }
                responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
                responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
            } catch (Exception e) {
                throw new AcademiaApplicationException("Documents Not Exits", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
        } else {
            // Looks up the stored Document to find its path, which is read relative to baseDir.
            Document document = documentService.findById(DAOUtil.decryptData(documentId));
            String path = document.getPath();
            String fileName = null;
            try {
                file = fileHandler.read(baseDir + File.separatorChar + path);
                if (document.getName() != null) {
                    // The download name is the document name plus the extension after the path's
                    // last dot: name Transcript with path docs/x7.pdf gives Transcript.pdf.
                    // URLEncoder then encodes it, so a space becomes a plus sign.
                    fileName = URLEncoder.encode(document.getName() + "." + path.substring(path.lastIndexOf('.') + 1), StandardCharsets.UTF_8.toString());
                } else {
                    fileName = URLEncoder.encode(path.substring(path.lastIndexOf(File.separatorChar) + 1), StandardCharsets.UTF_8.toString());
                }
                responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
                responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
            } catch (Exception e) {
                throw new AcademiaApplicationException("Documents Not Exits", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
        }
        return responseBuilder.build();
    }
    @GET
    @Path("/downloadThesisFile/{documentId}")
    @Produces({MediaType.MULTIPART_FORM_DATA})
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
    @ApiOperation(value = "No Description Available", response = Response.class)
    public Response downloadThesisFile(@ApiParam(value = "Document Id") @PathParam("documentId") String documentId) {
        ResponseBuilder responseBuilder;
        byte[] file;
        // Reads the stored path from imageDir instead of baseDir, and always names the download
        // after the last path segment rather than the document name.
        Document document = documentService.findById(DAOUtil.decryptData(documentId));
        String path = document.getPath();
        String fileName = null;
        try {
            file = fileHandler.read(imageDir + File.separatorChar + path);
            fileName = URLEncoder.encode(path.substring(path.lastIndexOf(File.separatorChar) + 1), StandardCharsets.UTF_8.toString());
            responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
            responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
        } catch (Exception e) {
            throw new AcademiaApplicationException("Documents Not Exits", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }

        return responseBuilder.build();
    }



    @POST
    @Path("/downloadFileZip")
    @Produces({"application/zip"})
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
    @ApiOperation(value = "No Description Available", response = Response.class)
    public Response downloadFilesZip(@ApiParam(value = "File Paths") @FormParam("filePaths") String filePaths,@FormParam("readmissionFilePaths") String readmissionFilePaths,
                                     @ApiParam(value = "Zip File Name") @FormParam("zipFileName") String zipFileName, @ApiParam(value = "Directory Type") @FormParam("directoryType") String directoryType,  @FormParam("personId") Long personId) throws Exception {
        // Picks the source directory from directoryType, compared case-insensitively; a value
        // matching none of the four known types keeps baseDir.
        String dirPath = baseDir;
        if (directoryType.equalsIgnoreCase(DirectoryTypeEnum.MARKSHEET.toValue())) {
            dirPath = marksheetLocation;
        }
        if (directoryType.equalsIgnoreCase(DirectoryTypeEnum.JASPERDIR.toValue())) {
            dirPath = tempDir;
        }
        if (directoryType.equalsIgnoreCase(DirectoryTypeEnum.BASEDIR.toValue())) {
            dirPath = baseDir;
        }
        if (directoryType.equalsIgnoreCase(DirectoryTypeEnum.DISPATCHDOCUMENT.toValue())) {
            dirPath = dispatchLocation;
        }
        // The whole archive is assembled in a byte array before the response is created, so its
        // size is limited by heap rather than streamed to the client.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ZipOutputStream zos = new ZipOutputStream(baos, StandardCharsets.UTF_8);
        // One 8 KB copy buffer is reused for every entry of both loops.
        byte[] bytes = new byte[8192];
        ResponseBuilder responseBuilder = null;
        String fileNameTemp = "";
        String fileExtention = "";
        Map<String, Document> documentMap = new HashMap<String, Document>();
        // Records the entry names already written in BASEDIR mode, so that uniqueEntryName can
        // rename repeats.
        Set<String> zipEntryNames = new HashSet<>();
        if(filePaths != null && !filePaths.isEmpty() &&  filePaths.split(",").length > 0) {
            String[] files = filePaths.split(",");
            // For BASEDIR, the Document rows for all requested paths are fetched in one query and
            // indexed by path, so each entry can be named after its document instead of its
            // storage path.
            if (directoryType.equalsIgnoreCase(DirectoryTypeEnum.BASEDIR.toValue())) {
                List<String> filePathList = Arrays.asList(files);
                List<Document> documentList = documentService.findByPath(filePathList);
                documentList.forEach(document -> {
                    Document document1 = documentMap.put(document.getPath(), document);
                });
            }
            for (String fileName : files) {
                if (directoryType.equalsIgnoreCase(DirectoryTypeEnum.MARKSHEET.toValue())) {
                    // MARKSHEET items are Base64-encoded paths and are decoded to UTF-8 text
                    // before they are resolved.
                    byte[] decodedString = Base64.decodeBase64(fileName);
                    fileName = new String(decodedString, StandardCharsets.UTF_8);
                }
                // resolveInDirectory rejects any item that normalizes outside dirPath before any
                // bytes are read.
                try (InputStream fis1 = new ByteArrayInputStream(fileHandler.read(resolveInDirectory(dirPath, fileName)))) {
                    if (directoryType.equalsIgnoreCase(DirectoryTypeEnum.BASEDIR.toValue())) {
                        // The entry name is the document name plus the stored file's last
                        // extension. For stored path a/b/scan.final.pdf the split on dots keeps
                        // .pdf, so name Report becomes Report.pdf.
                        fileNameTemp = documentMap.get(fileName).getName();
                        fileExtention = URLEncoder.encode(fileName.substring(fileName.lastIndexOf(File.separatorChar) + 1), "UTF-8");
                        if (fileExtention.contains(".")) {
                            String[] fileExtTempArr = fileExtention.split("\\.");
                            fileExtention = "." + fileExtTempArr[fileExtTempArr.length - 1];
                            fileNameTemp = fileNameTemp + fileExtention;
                        }
                        // Falls back to the sanitized, lower-cased storage path when the built
                        // name is blank or the stored file has no extension. For a b&c.pdf the
                        // result is a_b_c.pdf, because the regex also replaces the hyphens
                        // inserted just before it.
                        if (fileNameTemp == null || fileNameTemp.trim().equals("") || fileExtention.trim().equals("")) {
                            fileNameTemp = fileName.replace(" ", "_").replace("&", "-").replace("#", "-").replace("%", "-").replace("/", "-").replaceAll("[-+^:,]", "_").toLowerCase();
                        }
                        // Repeated document names would otherwise give two entries the same name,
                        // which ZipOutputStream refuses.
                        fileNameTemp = uniqueEntryName(zipEntryNames, fileNameTemp);
                        zos.putNextEntry(new ZipEntry(fileNameTemp));
                    } else {
                        // Other modes name the entry after the item itself, flattened into one
                        // name: Term/Maths Sheet.pdf becomes Term-Maths_Sheet.pdf, then
                        // term_maths_sheet.pdf after the regex and lower-casing. Dots are kept
                        // here, so the extension survives.
                        fileName = fileName.replace(" ", "_").replace("&", "-").replace("#", "-").replace("%", "-").replace("/", "-").replaceAll("[-+^:,]", "_").toLowerCase();
                        zos.putNextEntry(new ZipEntry(fileName));
                    }
                    int bytesRead = 0;
                    int bytesBuffered = 0;
                    // Copies in reads of up to 8 KB and flushes the ZIP stream once more than 4096
                    // bytes have gone in since the last flush, which with full reads means after
                    // nearly every read.
                    while ((bytesRead = fis1.read(bytes)) != -1) {
                        zos.write(bytes, 0, bytesRead);
                        bytesBuffered += bytesRead;
                        if (bytesBuffered > 1024 * 4) {
                            bytesBuffered = 0;
                            zos.flush();
                        }
                    }
                    zos.closeEntry();
                } catch (FileNotFoundException e) {
                    throw new AcademiaApplicationException("Documents Not Exits", ErrorCodeEnum.VALIDATION_EXCEPTION);
                }
            }
        }
        if(readmissionFilePaths != null && !readmissionFilePaths.isEmpty() &&  readmissionFilePaths.split(",").length > 0){
        	// With a personId, the archive name is replaced by the person's external reference
        	// when it is non-empty, and otherwise by the user code for that person.
        	if(personId != null) {
            	Person person = personService.findByPersonId(personId);
            	String SUNumber = person.getExternalSysRefOne();
            	User user = userService.getUserCodeByPersonId(personId);
        		if(SUNumber != null && !SUNumber.isEmpty()) {                          
        			zipFileName = SUNumber;
			    } else {
					String studentCode =user.getCode();
					zipFileName = studentCode;
				}
        	}
            String[] readmissionFiles = readmissionFilePaths.split(",");
            List<String> readmissionFilePathList = Arrays.asList(readmissionFiles);
            List<Document> documentList = documentService.findByPath(readmissionFilePathList);
            documentList.forEach(document -> {
                Document document1 = documentMap.put(document.getPath(), document);
            });
            for (String fileName : readmissionFiles) {
            	// Readmission files are always read from tempDir, whatever directoryType says, and
            	// the same containment check applies.
            	try (InputStream fis1 = new ByteArrayInputStream(fileHandler.read(resolveInDirectory(tempDir, fileName)))){
            	String baseName = new File(fileName).getName();
            	// Entry names keep their case and drop any directory part: docs/ID Copy#1.pdf
            	// gives ID Copy#1.pdf, then ID_Copy-1.pdf, then ID_Copy_1.pdf after the regex.
            	baseName = baseName.replace(" ", "_").replace("&", "-").replace("#", "-").replace("%", "-").replaceAll("[-+^:,]", "_");
            	zos.putNextEntry(new ZipEntry(baseName));
            	int bytesRead = 0;
            	int bytesBuffered = 0;
            	while ((bytesRead = fis1.read(bytes)) != -1) {
            		zos.write(bytes, 0, bytesRead);
            		bytesBuffered += bytesRead;
            		if (bytesBuffered > 1024 * 4) {
            			bytesBuffered = 0;
            			zos.flush();
            		}
            	}
            	zos.closeEntry();
            	} catch (FileNotFoundException e) {
                    throw new AcademiaApplicationException("Documents Not Exists", ErrorCodeEnum.VALIDATION_EXCEPTION);
                	}
            }
        }
        // The ZIP stream must be closed before toByteArray so that its central directory is
        // written; closing the byte array stream afterwards does not affect its contents.
        zos.flush();
        baos.flush();
        zos.close();
        baos.close();
        responseBuilder = Response.ok(new ByteArrayInputStream(baos.toByteArray()));
        StringBuffer sb = new StringBuffer();
        // When readmission paths were sent, the archive is named only after the zip name;
        // otherwise a formatted timestamp is appended. This regex also replaces dots, so Term
        // 1.Results becomes Term_1_Results.
        if(readmissionFilePaths != null && !readmissionFilePaths.isEmpty()){
            sb.append("attachment; filename=").append(zipFileName.replace(" ","_").replace("/","-").replaceAll("[-+.^:,]", "_")).append(".zip");
        }else{
            sb.append("attachment; filename=").append(zipFileName.replace(" ","_").replace("/","-").replaceAll("[-+.^:,]", "_")).append("_").append(DateUtil.formatDateWithTime(new Date()).replace(" ", "_").replace("/", "-")).append(".zip");
        }
        String filename = sb.toString();
        responseBuilder.header("Content-Disposition", filename);
        return responseBuilder.build();
    }

    @GET
    @Path("/checkWhetherFileFound/{documentId}")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
    @ApiOperation(value = "No Description Available", response = Boolean.class)
    public Boolean checkWhetherFileFound(@ApiParam(value = "Document Id") @PathParam("documentId") String documentId, @QueryParam("isConfigured") Boolean isConfigured) throws Exception {
        // Checks existence by reading the whole file. In this branch any failure, including a
        // documentId that fails DAOUtil.decryptURI, returns false instead of throwing.
        if (isConfigured != null && !isConfigured) {
            try {
                fileHandler.read(tempDir + File.separatorChar + DAOUtil.decryptURI(documentId));
                return true;
            } catch (Exception e) {
                return false;
            }
        } else {
            // Here the decryption and lookup run outside the try, so their exceptions propagate
            // rather than becoming false.
            Document document = documentService.findById(DAOUtil.decryptData(documentId));
            String path = document.getPath();
            try {
                fileHandler.read(baseDir + File.separatorChar + path);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
    }

    @DELETE
    @Path("/deleteCourseReadingDocument")
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public Boolean deleteUploadedFile(@QueryParam("filePaths") String filePaths) throws Exception {
        // filePaths names a single path under tempDir, which goes through the same containment
        // check as the other reads.
        try {
            if (filePaths != null) {
                File courseReadingDocumentFile = new File(resolveInDirectory(tempDir, filePaths));
                if (fileHandler.isFileExists(courseReadingDocumentFile)) {
                    java.nio.file.Path path = Paths.get(resolveInDirectory(tempDir, filePaths));
                    // Files.delete refuses a non-empty directory or a missing path. Those and any
                    // other failures are printed and reported as false, as are a null argument and
                    // a file that does not exist.
                    cleanUp(path);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @GET
    @Path("/findHostelDocumentById")
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSDocument.class)
    public WSDocument findHostelDocumentById(@QueryParam("documentId") Long documentId) {
        // Takes a plain numeric id and always maps to the base WSDocument, so ExtendedDocument
        // fields are not included in the response.
        Document document = documentService.findById(documentId);
        WSDocument wsDocument = mapper.map(document, WSDocument.class);
        if (null != wsDocument) {

            wsDocument.setEncryptedDocId(DAOUtil.encryptData(wsDocument.getId()));
        }
        return wsDocument;
    }

    /**
     * Deletes exactly the given path; exceptions from Files.delete propagate to the caller.
     */
    public void cleanUp(java.nio.file.Path path) throws NoSuchFileException, DirectoryNotEmptyException, IOException {
        Files.delete(path);
    }

    /**
     * Joins dir and fileName, then compares their absolute normalized forms. For dir /srv/tmp,
     * a/b.pdf passes, while ../etc/x normalizes to /srv/etc/x and throws. startsWith compares
     * whole path elements, so /srv/tmp2 is not inside /srv/tmp. The un-normalized joined string is
     * returned.
     */
    private static String resolveInDirectory(String dir, String fileName) {
        String fullPath = dir + File.separator + fileName;
        java.nio.file.Path basePath = Paths.get(dir + File.separator).toAbsolutePath().normalize();
        java.nio.file.Path filePath = Paths.get(fullPath).toAbsolutePath().normalize();
        if (!filePath.startsWith(basePath)) {
            throw new AcademiaApplicationException("Documents Not Exits", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
        return fullPath;
    }

    /**
     * Adds the name to usedNames and returns it, or the first free variant with _1, _2 and so on
     * before the extension: with report.pdf taken, the result is report_1.pdf. A dot at index 0
     * stays in the stem, so .env becomes .env_1.
     */
    private static String uniqueEntryName(Set<String> usedNames, String name) {
        String entryName = name;
        int dot = name.lastIndexOf('.');
        String stem = dot > 0 ? name.substring(0, dot) : name;
        String ext = dot > 0 ? name.substring(dot) : "";
        for (int i = 1; !usedNames.add(entryName); i++) {
            entryName = stem + "_" + i + ext;
        }
        return entryName;
    }

    @GET
    @Path("/findJobApplicationDocuments")
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSDocument.class)
    public List<WSDocument> findJobApplicationDocuments(@QueryParam("documentIds") List<Long> documentId) {
        // Maps each found document to the base WSDocument, in the order the service returns them,
        // without setting encryptedDocId.
        List<WSDocument> wsDocument = new ArrayList<>();
        List<Document> document = documentService.findByIds(documentId);
        for (Document doc : document) {
            wsDocument.add(mapper.map(doc, WSDocument.class));
        }
        return wsDocument;
    }

    @PUT
    @Path("/updateServiceRequestDocument")
    @Consumes({"application/json"})
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = Long.class)
    public Long updateServiceRequestDocument(WSDocument wsDocument) throws Exception {
        // The Dozer map runs before the paths are built, so the path used below may be the one
        // sent in the request rather than the stored one.
        Document document = documentService.findById(wsDocument.getId());
        mapper.map(wsDocument, document);
        // Both paths are resolved before update, so a path escaping tempDir or baseDir throws
        // before the record or any file is changed.
        String tempPath = resolveInDirectory(tempDir, document.getPath());
        String path = resolveInDirectory(baseDir, document.getPath());
        documentService.update(document);
        // Moves the staged file by reading it from tempDir, writing it to the same relative path
        // under baseDir, and then removing the staged copy. A failure to delete is only printed,
        // which leaves the copy in place.
        byte[] content = fileHandler.read(tempPath);
        fileHandler.write(path, content);
        try {
            fileHandler.delete(tempPath);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return document.getId();
    }

    @GET
    @Path("/findByIds")
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSDocument.class, responseContainer = "List")
    public List<WSDocument> findByIds(@ApiParam(value = "Ids") @QueryParam("ids") String encrypatedIds) {
        // Maps each decrypted id back to the encrypted token the caller sent, so the response
        // carries the caller's own tokens rather than newly encrypted ones.
        Map<Long, String> keyValueMap = new HashMap<>();
        List<String> encrypatedIdList = new ArrayList<>();
        if (StringUtils.isNotEmpty(encrypatedIds)) {
            // When the parameter is null or empty, nothing is decrypted or fetched and an empty
            // list is returned.
            encrypatedIdList = Arrays.asList(DAOUtil.toStringArray(encrypatedIds));
        }

        List<Long> documentIds = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(encrypatedIdList)) {
            for (String encryptedId : encrypatedIdList) {
                documentIds.add(DAOUtil.decryptData(encryptedId));
                keyValueMap.put(DAOUtil.decryptData(encryptedId), encryptedId);
            }
        }

        List<WSDocument> wsDocuments = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(documentIds)) {
            List<Document> documentList = documentService.findByIds(documentIds);
            for (Document document : documentList) {
                if (document instanceof ExtendedDocument) {
                    WSDocument wsDocument = mapper.map(document, WSExtendedDocument.class);
                    if (keyValueMap.containsKey(document.getId())) {
                        wsDocument.setEncryptedDocId(keyValueMap.get(document.getId()));
                    }
                    wsDocuments.add(wsDocument);
                } else {
                    WSDocument wsDocument = mapper.map(document, WSExtendedDocument.class);
                    if (keyValueMap.containsKey(document.getId())) {
                        wsDocument.setEncryptedDocId(keyValueMap.get(document.getId()));
                    }
                    wsDocuments.add(wsDocument);
                }
            }
        }
        return wsDocuments;
    }

    @POST
    @Path("/bulkDocumentUpdate")
    @Consumes({"application/json"})
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public void bulkDocumentUpdate(List<WSDocument> wsDocumentList) throws Exception {
        // The id list serves only as a non-empty check. Each item is then loaded, overwritten from
        // its request object through Dozer and saved in its own update call, so an exception stops
        // the loop after the earlier items have already been updated.
        List<Long> documentIds = new ArrayList<Long>();
        if (CollectionUtils.isNotEmpty(wsDocumentList)) {
            for (WSDocument documentObj : wsDocumentList) {
                documentIds.add(documentObj.getId());
            }
        }

        if (CollectionUtils.isNotEmpty(documentIds)) {
            for (WSDocument documentObj : wsDocumentList) {
                Document document = documentService.findById(documentObj.getId());
                mapper.map(documentObj, document);
                documentService.update(document);
            }
        }
    }

    @POST
    @Path("/saveAll")
    @Consumes({"application/json"})
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
    public Long saveAll(List<WSDocument> wsDocumentList) throws Exception {
        // Returns 0 when matching student documents already exist, 2 when creation throws (after
        // logging), and 1 otherwise, including for a null or empty list.
        List<Long> documentTypeIdLst = new ArrayList<Long>();
        List<Long> studentIdLst = new ArrayList<Long>();
        if (wsDocumentList != null && !wsDocumentList.isEmpty()) {
            // Type ids are taken from every item, while creator ids pass through a set first so
            // that each student appears once. An item with no document type or creator throws
            // here, outside the try below.
            documentTypeIdLst.addAll(wsDocumentList.stream().map(x -> x.getDocumentType().getId()).collect(Collectors.toList()));
            studentIdLst.addAll(wsDocumentList.stream().map(x -> x.getCreatedBy().getId()).collect(Collectors.toSet()));
        }

        if (documentTypeIdLst != null && !documentTypeIdLst.isEmpty()) {
            // If any existing student document matches these type and student ids, nothing is
            // saved for the whole batch.
            List<StudentDocument> studentDocumentLst = studentDocumentService.findByStudentIdsAndDocumentTypeIds(documentTypeIdLst, studentIdLst);
            if (studentDocumentLst != null && !studentDocumentLst.isEmpty()) {
                return 0l;
            }
            try {
                Long admissionId = null;
                if (wsDocumentList != null && !wsDocumentList.isEmpty()) {
                    WSStudentDocument wsStudentDocument = null;
                    List<StudentDocument> studentDocumentList = new ArrayList<StudentDocument>();
                    for (WSDocument wsDocument : wsDocumentList) {
                        wsStudentDocument = new WSStudentDocument();
                        // getDocumentIdCount() supplies the admission id used for the link built
                        // below.
                        admissionId = wsDocument.getDocumentIdCount();
                        Document document = mapDocument(wsDocument);
                        document.setStatus(DocumentStatus.SUBMITTED);
                        if (null == wsDocument.getSubmissionDate()) {
                            document.setSubmissionDate(new Date());
                        }
                        if (null != document.getPath()) {
                            updateContent(document);
                        }
                        // Each Document is created before its StudentDocument is built; all
                        // StudentDocuments are then saved together by createAll after the loop.
                        Long documentId = documentService.create(document);
                        // Link the saved document to the student and the admission
                        WSNameValue wsAdmission = new WSNameValue();
                        wsAdmission.setId(admissionId);
                        wsStudentDocument.setAdmission(wsAdmission);
                        WSNameValue wsDocumentTemp = new WSNameValue();
                        wsDocumentTemp.setId(documentId);
                        wsStudentDocument.setDocument(wsDocumentTemp);
                        WSNameValue wsDocumentTypeId = new WSNameValue();
                        wsDocumentTypeId.setId(document.getDocumentType().getId());
                        wsStudentDocument.setDocumentType(wsDocumentTypeId);
                        wsStudentDocument.setIsElectronic(true);
                        wsStudentDocument.setStatus(DocumentStatus.SUBMITTED);
                        WSNameValue wsStudent = new WSNameValue();
                        wsStudent.setId(wsDocument.getCreatedBy().getId());
                        wsStudentDocument.setStudent(wsStudent);

                        // The mapped StudentDocument is joined to its Admission through a new
                        // AdmissionStudentDocument, added to the set the mapping provides.
                        StudentDocument studentDocument = mapper.map(wsStudentDocument, StudentDocument.class);
                        Admission admission = admissionService.findAdmissionById(admissionId);

                        Set<AdmissionStudentDocument> admissionStudentDocs = studentDocument.getAdmissionStudentDocuments();
                        AdmissionStudentDocument admissionDocument = new AdmissionStudentDocument();
                        admissionDocument.setAdmission(admission);
                        admissionDocument.setStudentDocument(studentDocument);
                        admissionStudentDocs.add(admissionDocument);
                        studentDocument.setAdmissionStudentDocuments(admissionStudentDocs);
                        // The DMS tracking fields are reset only when the link has no document
                        // type id.
                        if (wsStudentDocument.getDocumentType() == null || wsStudentDocument.getDocumentType().getId() == null) {
                            studentDocument.setSentToDMS(Boolean.FALSE);
                            studentDocument.setNoOfTimesSentToDMS(0L);
                            studentDocument.setSentToDMSDate(null);
                        }

                        // Only a status left null after mapping is filled in: from the CSM status
                        // code when there is one, otherwise PENDING.
                        if (null == studentDocument.getStatus()) {
                            if (null != studentDocument.getDocumentStatusCSM()) {
                                studentDocument.setStatus(DocumentStatus.fromCodeName(wsStudentDocument.getDocumentStatusCSM().getCode()));
                            } else {
                                studentDocument.setStatus(DocumentStatus.PENDING);
                            }
                        }
                        studentDocumentList.add(studentDocument);
                    }
                    if (studentDocumentList != null && !studentDocumentList.isEmpty()) {
                        studentDocumentService.createAll(studentDocumentList);
                    }
                }
            } catch (Exception e) {
                // Any exception in the loop or in createAll is logged and turned into the return
                // code 2 rather than rethrown.
                SEND_DOCUMNET_LOGGER.info("Student Responsive Portal Document Submmit : DocumentResource saveAll() " + e);
                return 2l;
            }
        }

        return 1l;
    }

    @GET
    @Path("/getFileDownloadUrl")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public String getFileDownloadUrl(@QueryParam("encrypatedId") String encrypatedId, @QueryParam("id") Long id) {
        String downloadUrl = "";
        Document document = null;
        // A non-empty encrypted id takes priority over the plain id. The URL is then generated
        // from the stored path by the Azure file share helper.
        if (encrypatedId != null && !encrypatedId.isEmpty()) {
            document = documentService.findById(DAOUtil.decryptData(encrypatedId));
        } else {
            document = documentService.findById(id);
        }
        String path = document.getPath();
        downloadUrl = azureStorageFileShareServiceUtils.generateDownloadUrl(path);
        return downloadUrl;
    }
    
    @GET
    @Path("/downloadAlumniFile")
    @Produces(MediaType.MULTIPART_FORM_DATA)
    @Consumes({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public Response downloadAlumniFile(@QueryParam("documentUrlPath") String documentUrlPath) {
        ResponseBuilder responseBuilder = null;
        byte[] file;
        String path = "";

        try { 
            // These checks sit inside the try, so the exceptions they throw pass through the catch
            // clauses below.
            if (documentUrlPath == null || documentUrlPath.isEmpty()) {
                throw new AcademiaApplicationException("Document URL path cannot be null or empty", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
            // Values containing Alumni/signup are taken as relative paths under imageDir and
            // checked by resolveInDirectory; any other value is turned into a path by
            // ImagePathBuilderUtil.
            if(documentUrlPath != null && (documentUrlPath.contains("Alumni/signup"))) {
            	path = resolveInDirectory(imageDir, documentUrlPath);
            }else {
            	path = imageDir + File.separator + ImagePathBuilderUtil.buildAlumniDocumentsPath(documentUrlPath);
            }
           
            file = fileHandler.read(path);
            // An empty file is treated the same as a missing one.
            if (file == null || file.length == 0) {
                throw new AcademiaApplicationException("Document not found or is empty", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }

            // The download name is the last segment of the requested path, URL-encoded and quoted
            // in the header.
            String fileName = URLEncoder.encode(new File(documentUrlPath).getName(), StandardCharsets.UTF_8.toString());
           
            responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM)
                                      .header("Content-Disposition", "attachment; filename=\"" + fileName + "\"");

        } catch (IOException e) {
            throw new AcademiaApplicationException("Error reading the document", ErrorCodeEnum.IO_EXCEPTION, e);
        } catch (Exception e) {
            throw new AcademiaApplicationException("Documents Not Found", ErrorCodeEnum.VALIDATION_EXCEPTION, e);
        }

        return responseBuilder.build();
    }
    
    @GET
    @Path("/downloadAlumniFundsFile")
    @Produces(MediaType.MULTIPART_FORM_DATA)
    @Consumes({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public Response downloadAlumniFundsFile(@QueryParam("documentUrlPath") String documentUrlPath) {
        ResponseBuilder responseBuilder = null;
        byte[] file;
        String path = "";

        try {
            if (documentUrlPath == null || documentUrlPath.isEmpty()) {
                throw new AcademiaApplicationException("Document URL path cannot be null or empty", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
            // Same flow as downloadAlumniFile, but rooted at receiptPath, with the broader Alumni/
            // marker deciding which path form applies.
            if(documentUrlPath != null && (documentUrlPath.contains("Alumni/"))) {
            	path = resolveInDirectory(receiptPath, documentUrlPath);
            }else {
            	path = receiptPath + File.separator + ImagePathBuilderUtil.buildAlumniDocumentsPath(documentUrlPath);
            }
           
            file = fileHandler.read(path);
            if (file == null || file.length == 0) {
                throw new AcademiaApplicationException("Document not found or is empty", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }

            String fileName = URLEncoder.encode(new File(documentUrlPath).getName(), StandardCharsets.UTF_8.toString());
            responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM)
                                      .header("Content-Disposition", "attachment; filename=\"" + fileName + "\"");

        } catch (IOException e) {
            throw new AcademiaApplicationException("Error reading the document", ErrorCodeEnum.IO_EXCEPTION, e);
        } catch (Exception e) {
            throw new AcademiaApplicationException("Documents Not Found", ErrorCodeEnum.VALIDATION_EXCEPTION, e);
        }

        return responseBuilder.build();
    }

    @GET
    @Path("/downloadImagesForLoginPageSetup")
    @Produces({MediaType.MULTIPART_FORM_DATA})
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = Response.class)
    public Response downloadImagesForLoginPageSetup(@QueryParam("imagesPath") String imagesPath){
        ResponseBuilder responseBuilder = null;
        byte[] file;
        String path = null;

        try {
            if (imagesPath == null || imagesPath.isEmpty()) {
                throw new AcademiaApplicationException("Document URL path cannot be null or empty", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
            if(imagesPath != null && (!imagesPath.isEmpty())) {
                // Unlike the alumni downloads, every path here is built by ImagePathBuilderUtil
                // under imageDir.
                path = imageDir + File.separator + ImagePathBuilderUtil.buildLoginPageImagePath(imagesPath);
            }

            file = fileHandler.read(path);
            if (file == null || file.length == 0) {
                throw new AcademiaApplicationException("Document not found or is empty", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }

            String fileName = URLEncoder.encode(new File(imagesPath).getName(), StandardCharsets.UTF_8.toString());

            responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM)
                    .header("Content-Disposition", "attachment; filename=\"" + fileName + "\"");

        } catch (IOException e) {
            throw new AcademiaApplicationException("Error reading the document", ErrorCodeEnum.IO_EXCEPTION, e);
        } catch (Exception e) {
            throw new AcademiaApplicationException("Documents Not Found", ErrorCodeEnum.VALIDATION_EXCEPTION, e);
        }

        return responseBuilder.build();
    }

    @POST
    @Path("/downloadFilesZipForCourseSessionDiary")
    @Produces({"application/zip"})
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
    @ApiOperation(value = "No Description Available", response = Response.class)
    public Response downloadFilesZipForCourseSessionDiary(@ApiParam(value = "File Paths") @FormParam("filePaths") String filePaths,@FormParam("readmissionFilePaths") String readmissionFilePaths,
                                     @ApiParam(value = "Zip File Name") @FormParam("zipFileName") String zipFileName, @ApiParam(value = "Directory Type") @FormParam("directoryType") String directoryType,  @FormParam("personId") Long personId) throws Exception {

        // Chooses the source directory the same way as downloadFilesZip, defaulting to baseDir.
        String dirPath = baseDir;
        if (directoryType.equalsIgnoreCase(DirectoryTypeEnum.MARKSHEET.toValue())) {
            dirPath = marksheetLocation;
        }
        if (directoryType.equalsIgnoreCase(DirectoryTypeEnum.JASPERDIR.toValue())) {
            dirPath = tempDir;
        }
        if (directoryType.equalsIgnoreCase(DirectoryTypeEnum.BASEDIR.toValue())) {
            dirPath = baseDir;
        }
        if (directoryType.equalsIgnoreCase(DirectoryTypeEnum.DISPATCHDOCUMENT.toValue())) {
            dirPath = dispatchLocation;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ZipOutputStream zos = new ZipOutputStream(baos, StandardCharsets.UTF_8);
        byte[] bytes = new byte[8192];
        ResponseBuilder responseBuilder = null;
        String fileNameTemp = "";
        String fileExtention = "";
        Map<String, Document> documentMap = new HashMap<>();
        // Only filePaths are archived here; readmissionFilePaths only changes the archive name
        // below.
        if(filePaths != null && !filePaths.isEmpty() &&  filePaths.split(",").length > 0) {
            String[] files = filePaths.split(",");
            if (directoryType.equalsIgnoreCase(DirectoryTypeEnum.BASEDIR.toValue())) {
                List<String> filePathList = Arrays.asList(files);
                List<Document> documentList = documentService.findByPath(filePathList);
                documentList.forEach(document -> {
                    Document document1 = documentMap.put(document.getPath(), document);
                });
            }
            for (String fileName : files) {
                if (directoryType.equalsIgnoreCase(DirectoryTypeEnum.MARKSHEET.toValue())) {
                    byte[] decodedString = Base64.decodeBase64(fileName);
                    fileName = new String(decodedString, StandardCharsets.UTF_8);
                }
                try (InputStream fis1 = new ByteArrayInputStream(fileHandler.read(resolveInDirectory(dirPath, fileName)))) {
                    if (directoryType.equalsIgnoreCase(DirectoryTypeEnum.BASEDIR.toValue())) {
                        // BASEDIR entries get the current time in milliseconds between the
                        // document name and the extension, such as Notes, then the count, then
                        // .pdf, instead of the numbered suffixes from uniqueEntryName.
                        fileNameTemp = documentMap.get(fileName).getName();
                        fileExtention = URLEncoder.encode(fileName.substring(fileName.lastIndexOf(File.separatorChar) + 1), "UTF-8");
                        if (fileExtention.contains(".")) {
                            String[] fileExtTempArr = fileExtention.split("\\.");
                            fileExtention = "." + fileExtTempArr[fileExtTempArr.length-1];
                            fileNameTemp = fileNameTemp + System.currentTimeMillis() + fileExtention;
                        }
                        if (fileNameTemp == null || fileNameTemp.trim().equals("") || fileExtention.trim().equals("")) {
                            // The fallback name is the sanitized storage path with the millisecond
                            // count appended after its extension.
                            fileNameTemp = fileName.replace(" ", "_").replace("&", "-").replace("#", "-").replace("%", "-").replace("/", "-").replaceAll("[-+^:,]","_").toLowerCase() + System.currentTimeMillis();
                        }
                        zos.putNextEntry(new ZipEntry(fileNameTemp));
                    } else {
                        // Same flattening and lower-casing as downloadFilesZip: Term/Maths
                        // Sheet.pdf becomes term_maths_sheet.pdf.
                        fileName = fileName.replace(" ","_").replace("&","-").replace("#","-").replace("%","-").replace("/","-").replaceAll("[-+^:,]","_").toLowerCase() ;
                        zos.putNextEntry(new ZipEntry(fileName));
                    }
                    int bytesRead = 0;
                    int bytesBuffered = 0;
                    while ((bytesRead = fis1.read(bytes)) != -1) {
                        zos.write(bytes,0, bytesRead);
                        bytesBuffered += bytesRead;
                        if (bytesBuffered > 1024 * 4) {
                            bytesBuffered = 0;
                            zos.flush();
                        }
                    }
                    zos.closeEntry();
                } catch (FileNotFoundException e) {
                    throw new AcademiaApplicationException("Documents Not Exits", ErrorCodeEnum.VALIDATION_EXCEPTION);
                }
            }
        }
        // Closing the ZIP stream before toByteArray writes the central directory the archive
        // needs.
        zos.flush();
        baos.flush();
        zos.close();
        baos.close();
        responseBuilder = Response.ok(new ByteArrayInputStream(baos.toByteArray()));
        StringBuffer sb = new StringBuffer();
        // As in downloadFilesZip, a timestamp is appended only when no readmission paths were
        // sent, and dots in the zip name become underscores.
        if(readmissionFilePaths != null && !readmissionFilePaths.isEmpty()){
            sb.append("attachment; filename=").append(zipFileName.replace(" ","_").replace("/","-").replaceAll("[-+.^:,]", "_")).append(".zip");
        }else{
            sb.append("attachment; filename=").append(zipFileName.replace(" ","_").replace("/","-").replaceAll("[-+.^:,]", "_")).append("_").append(DateUtil.formatDateWithTime(new Date()).replace(" ", "_").replace("/", "-")).append(".zip");
        }
        String filename = sb.toString();
        responseBuilder.header("Content-Disposition", filename);
        return responseBuilder.build();
    }

}
