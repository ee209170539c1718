/*
 * Builds zip archives of stored documents for a chosen set of people and document types, writes
 * each archive to a local directory, and sends files to a remote host over SFTP.
 * createZipFileUpload first requires an FTP configuration for the academy location. It then builds
 * a timestamped file name and calls createZipforApplicantBulkDownload. That method runs each
 * document group's stored query once per person and document to find file paths, and sorts the
 * files into folders. It streams every file into an in-memory zip and also reports which people
 * lacked which documents. uploadFileonFTPServer is a separate step that pushes a named file to the
 * remote "files" directory and deletes the local copy under forBuilDoc.
 * updateBulkDocumentDownloadStatus marks a status record completed and raises an event for it.
 */
package in.oblaro.academia.server.service.impl;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;

import in.oblaro.academia.common.enumeration.BulkDocumentEnum;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSBulkDocumentDownloadStatus;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.config.AcademiaPropertiesFetcher;
import in.oblaro.academia.server.dao.BulkDocumentDownloadStatusDAO;
import in.oblaro.academia.server.dao.BulkDocumentGroupDAO;
import in.oblaro.academia.server.dao.FTPServerConfigurationDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.BulkDocumentDownloadStatus;
import in.oblaro.academia.server.entity.BulkDocumentGroup;
import in.oblaro.academia.server.entity.FTPServerConfiguration;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.MyUserInfoForSFTP;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.BulkDocumentDownloadStatusService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.DirectoryNotEmptyException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.net.ftp.FTPClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered under an explicit bean name; the generic CRUD operations inherited from
 * GenericServiceImpl reach the database through getBaseDAO.
 */
@Service("bulkDocumentDownloadStatusService")
public class BulkDocumentDownloadStatusServiceImpl extends GenericServiceImpl<BulkDocumentDownloadStatus> implements BulkDocumentDownloadStatusService {

    /**
     * Spring creates the bean through this constructor and injects the annotated fields
     * afterwards, so none of them can be used inside it.
     */
    BulkDocumentDownloadStatusServiceImpl(){

    }
    /**
     * Remote directory, relative to the SFTP login directory, that receives uploads; it is joined
     * to the file name with the local platform's separator character.
     */
    private static String ftpParentPath = "files";
    /**
     * Local directory from which uploadFileonFTPServer reads the file it sends.
     */
    @Value("${document.constant.temp.dir}")
    private String tempDir;

    /**
     * Local directory where createZipFileUpload writes each archive, and the directory whose copy
     * uploadFileonFTPServer deletes after a successful put.
     */
    @Value("${document.constant.forBuilDoc}")
    private String forBuilDoc;

    /**
     * Status-record DAO, used for grid queries and updates and handed to the base class as its
     * generic DAO.
     */
    @Autowired
    @Qualifier("bulkDocumentDownloadStatusDAO")
    private BulkDocumentDownloadStatusDAO bulkDocumentDownloadStatusDAO;

    /**
     * Supplies, for each document type, the SQL template and root-path key, and runs the filled-in
     * SQL that returns file paths.
     */
    @Autowired
    private BulkDocumentGroupDAO bulkDocumentGroupDAO;

    /**
     * Finds the FTP/SFTP server configuration for an academy location; a null result stops
     * createZipFileUpload.
     */
    @Autowired
    private FTPServerConfigurationDAO fTPServerConfigurationDAO;

    /**
     * Receives BULK_DOCUMENT_DOWNLOAD_EVENT once a status record is marked completed.
     */
    @Autowired
    UserTriggeredEventProcessorService userTriggerEventProcessorService;

    /**
     * Resolves root-path keys that getFilepathByKey does not map to one of its two fixed paths.
     */
    @Autowired
    AcademiaPropertiesFetcher academiaPropertiesFetcher;

    /**
     * Reads the raw bytes of each document that goes into the zip.
     */
    @Autowired
    FileHandler fileHandler;

    /**
     * Lets the generic base-class operations act on BulkDocumentDownloadStatus rows through the
     * status DAO.
     */
    @Override
    public GenericDAO<BulkDocumentDownloadStatus, Long> getBaseDAO() {
        return bulkDocumentDownloadStatusDAO;
    }

    /**
     * Read-only pass-through; filtering and paging by requestFor and the criteria happen inside
     * the DAO.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<BulkDocumentDownloadStatus> gridData(String requestFor, DataListCriteria dataListCriteria) {
        return bulkDocumentDownloadStatusDAO.gridData(requestFor, dataListCriteria);
    }

    /**
     * Loads the record, sets it to COMPLETED, saves it, and then fires the download event with the
     * record id as its only context value. All of this runs in one required transaction.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public BulkDocumentDownloadStatus updateBulkDocumentDownloadStatus(Long bulkDocumentStatusId) {
        BulkDocumentDownloadStatus bulkDocumentDownloadStatus=bulkDocumentDownloadStatusDAO.findById(bulkDocumentStatusId);
        bulkDocumentDownloadStatus.setStatus(BulkDocumentEnum.COMPLETED.toValue());
        BulkDocumentDownloadStatus bulkDocumentDownloadObject=bulkDocumentDownloadStatusDAO.update(bulkDocumentDownloadStatus);
        // The event processor gets only the id, so any further data it needs must be loaded from
        // that id.
        Object[] contextData = new Object[] {bulkDocumentDownloadStatus.getId()};
        userTriggerEventProcessorService.processEvent("BULK_DOCUMENT_DOWNLOAD_EVENT", contextData);

        return bulkDocumentDownloadObject;
    }

    /**
     * Fails with a validation exception when the location has no FTP configuration. Otherwise it
     * returns a WSNameValue whose code is the written zip file name and whose value is an HTML
     * message listing missing documents per person.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public WSNameValue createZipFileUpload(WSBulkDocumentDownloadStatus wsBulkDocumentDownloadStatus,Long academyLocationId) throws AcademiaApplicationException {

        System.out.println("======createZipFileUpload=====");
        WSNameValue result=new WSNameValue();


        // The configuration is only checked for presence here; the upload itself happens in
        // uploadFileonFTPServer.
        FTPServerConfiguration fTPServerConfiguration=fTPServerConfigurationDAO.findByAcademyLoaction(academyLocationId);
        String status = "";
        String zipFileName = "";

        if(fTPServerConfiguration!=null){
            // The prefix depends on requestFor, ignoring case. An unmatched value adds no prefix,
            // so the name starts straight with the year, and a null requestFor throws
            // NullPointerException.
            StringBuilder tempFileName = new StringBuilder();
            if(wsBulkDocumentDownloadStatus.getRequestFor().equalsIgnoreCase("APPLICANT")){
                tempFileName.append("Application_");
            }else if(wsBulkDocumentDownloadStatus.getRequestFor().equalsIgnoreCase("STUDENT")){
                tempFileName.append("Student_");
            }else if(wsBulkDocumentDownloadStatus.getRequestFor().equalsIgnoreCase("EMPLOYEE")){
                tempFileName.append("Employee_");
            }
            // Calendar.MONTH is zero-based, hence the +1. Each part is zero-padded to two digits,
            // so month index 2 gives "03" and hour 9 gives "09". The result has the form
            // Student_YYYYMMDDhhmmss.zip. Two requests of the same type in the same second get the
            // same name, and the later write replaces the earlier file.
            Date date = new Date();
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            tempFileName.append(cal.get(Calendar.YEAR));
            tempFileName.append(String.format("%02d",(cal.get(Calendar.MONTH) + 1)));
            tempFileName.append(String.format("%02d",cal.get(Calendar.DATE)));
            tempFileName.append(String.format("%02d",cal.get(Calendar.HOUR_OF_DAY)));
            tempFileName.append(String.format("%02d",cal.get(Calendar.MINUTE)));
            tempFileName.append(String.format("%02d",cal.get(Calendar.SECOND)));
            tempFileName.append(".zip");
            zipFileName = tempFileName.toString();
            // A holder object is used because the lambda below cannot reassign a local String;
            // each person appends to its value.
            WSNameValue applicableDocsNotAvailableMsg = new WSNameValue();
            applicableDocsNotAvailableMsg.setValue("");
            FileOutputStream fos = null;
            try {

                    Map<ByteArrayOutputStream, Map<String, List<String>>> map = createZipforApplicantBulkDownload(wsBulkDocumentDownloadStatus);

                    // createZipforApplicantBulkDownload puts exactly one entry into its returned
                    // map, so next() reads the sole pair of zip bytes and missing-document map.
                    Map.Entry<ByteArrayOutputStream, Map<String, List<String>>> entry = map.entrySet().iterator().next();
                    ByteArrayOutputStream key = entry.getKey();
                    Map<String, List<String>> value = entry.getValue();

                    ByteArrayOutputStream baos = key;
                    Map<String, List<String>> applicationWithoutDocsMap = value;

                    // Keys have the form id#name, so element 1 of the split is the display name.
                    // For example, "42#Name" gives "Name". If the name itself contains '#', only
                    // the text up to that character is kept.
                    applicationWithoutDocsMap.forEach((applicantIdName, documentsNotAvailable)->{

                        String applicantName = applicantIdName.split("#")[1];

                        // Missing document names are comma-joined, and each person adds a "<br/>"
                        // line. Two missing documents give "<br/>Name - Photo,Marksheet", and the
                        // message therefore begins with a break.
                        String applicantDocsNotAvailable = String.join(",", documentsNotAvailable);

                        String temp = applicableDocsNotAvailableMsg.getValue() + "<br/>" + applicantName + " - " + applicantDocsNotAvailable;

                        applicableDocsNotAvailableMsg.setValue(temp);
                    });

                    // Stays an empty string when every queried path was present.
                    result.setValue(applicableDocsNotAvailableMsg.getValue());

                    System.out.println("======createZipFileUpload====="+forBuilDoc+"======="+zipFileName);

                    // FileOutputStream creates or truncates the target, so an existing archive
                    // with the same name is overwritten.
                    fos = new FileOutputStream(forBuilDoc +File.separatorChar+zipFileName);

                    fos.write(baos.toByteArray());
                    // Closing here and again in finally is harmless, because a second close on a
                    // FileOutputStream has no effect.
                    fos.close();




            } catch (IOException rex) {

                // I/O failures while writing the archive are printed and replaced by a generic
                // "File Issue" validation exception.
                rex.printStackTrace();

                throw new AcademiaApplicationException("File Issue",
                        ErrorCodeEnum.VALIDATION_EXCEPTION);
            }finally {
                try{
                    if(fos!=null)
                        fos.close();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }else {
            // Nothing is built or written when the location has no configuration.
            throw new AcademiaApplicationException("FTP Server not configured or Active for this Academy Location",
                    ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
        // The file name travels back in the code so the caller can refer to the archive later, for
        // example when uploading it.
        result.setCode(zipFileName);
        return result;
    }

    @Override
    public String uploadFileonFTPServer(FTPServerConfiguration fTPServerConfiguration,String zipFileName) throws AcademiaApplicationException {
        String server = fTPServerConfiguration.getFtpURL();
        // The port is fixed and is not read from the configuration.
        int port = 22;
        String user = fTPServerConfiguration.getUserName();
        String pass = fTPServerConfiguration.getPassword();

        FTPClient ftpClient = new FTPClient();
        String filePath = "";
        JSch jsch = new JSch();
        Session session = null;
        ChannelSftp channel = null;
        InputStream inputStream = null;
        try {
            session = jsch.getSession(user, server, port);
            // The password reaches the session through this user-info object, which JSch consults
            // during authentication in connect().
            MyUserInfoForSFTP myUserInfoForSFTP=new MyUserInfoForSFTP();
            myUserInfoForSFTP.setPassword(pass);
            session.setUserInfo(myUserInfoForSFTP);
            session.connect();
            channel = (ChannelSftp) session.openChannel("sftp");
            channel.connect();
            File firstLocalFile = new File(tempDir+ File.separatorChar+zipFileName);
            String firstRemoteFile = ftpParentPath+File.separatorChar+zipFileName;
            inputStream = new FileInputStream(firstLocalFile);
            // The SFTP error is caught and kept so the input stream is closed before the exception
            // is raised with the server's own message.
            boolean done = true;
            String replay = "";
            try {
                channel.put(inputStream, firstRemoteFile);
            } catch (SftpException sftpEx) {
                done = false;
                replay = sftpEx.getMessage();
            }
            inputStream.close();
            if (!done) {
                throw new AcademiaApplicationException(replay, ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
            // The local file is deleted only after a successful put. Files.delete throws
            // NoSuchFileException if the file is absent; that is an IOException, so it falls into
            // the catch below and is reported with the generic connection message.
            Path path = Paths.get(forBuilDoc+ File.separatorChar+zipFileName);
            cleanUp(path);
            inputStream.close();
            filePath = "sftp://"+server+File.separatorChar+firstRemoteFile;

        }catch (IOException ioEx){
            // This catch also covers a missing local file, because FileInputStream throws
            // FileNotFoundException, an IOException.
            throw new AcademiaApplicationException("Some issues connecting FTP server,please check FTP configuration ",
                    ErrorCodeEnum.VALIDATION_EXCEPTION);
        } catch (JSchException e) {
            e.printStackTrace();
            throw new AcademiaApplicationException("Some issues connecting FTP server,please check FTP configuration ",
                    ErrorCodeEnum.VALIDATION_EXCEPTION);
        } finally {
            // The channel is disconnected before its session, and both are checked for null
            // because either step may have failed before they were created.
            if (channel != null) {
                channel.disconnect();
            }
            if (session != null) {
                session.disconnect();
            }
            try {
                // The stream may already be closed by the normal path; closing a FileInputStream
                // again does nothing.
                if (inputStream != null) {
                    inputStream.close();
                }
                if (ftpClient.isConnected()) {
                    ftpClient.logout();
                    ftpClient.disconnect();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return filePath;
    }

    /**
     * Returns a single-entry map whose key holds the finished zip bytes and whose value maps
     * "id#name" to the document names with a null path. folderStructureBy selects folders per
     * document ("Document Type") or per person ("PERSON"). fileNameFormate selects "ID_FileName"
     * or "FileName_ID" entry names. Unrecognised values add nothing, so they yield an empty
     * archive or empty folders.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Map<ByteArrayOutputStream,Map<String, List<String>>> createZipforApplicantBulkDownload(WSBulkDocumentDownloadStatus wsBulkDocumentDownloadStatus) throws AcademiaApplicationException{
        System.out.println("======createZipforApplicantBulkDownload=====");
        Map<ByteArrayOutputStream,Map<String, List<String>>> result=new HashMap<>();
        // In documentIds, each id is a BulkDocumentGroup id and each code is the document name
        // used in queries and file names. In applicationIds, each id fills the query, the code
        // goes into names, and the value is the display name.
        List<WSNameValue> documentIds = wsBulkDocumentDownloadStatus.getDocumentIds();
        List<WSNameValue> applicationIds = wsBulkDocumentDownloadStatus.getApplicationIds();

        // Maps each folder name to its files, where each file's code is the zip entry name and its
        // value is the source path. Because this is a HashMap, folder order in the zip is
        // unspecified, and a repeated folder name replaces the earlier list.
        Map<String,List<WSNameValue>> folderNames = new HashMap<>();

        // A requested document id with no matching group gives null here, and the later
        // getTableQuery or getRootPath call then throws NullPointerException.
        Map<Long, BulkDocumentGroup> bulkDocumentGroupMap = getBulkDocumentGroupMap(documentIds);

        //key --> applicant Id + applicant name, value --> list of applicant document not available
        Map<String, List<String>> applicantWithoutDocsMap = new LinkedHashMap<>();

        if(wsBulkDocumentDownloadStatus.getFolderStructureBy().equalsIgnoreCase("Document Type")){
            for(WSNameValue document :documentIds){
                List<WSNameValue> fileList = new ArrayList<>();
                if(wsBulkDocumentDownloadStatus.getFileNameFormate().equalsIgnoreCase("ID_FileName")) {
                    for (WSNameValue applicationObj : applicationIds) {

                        // One query per document and person; the document code is passed as a
                        // quoted SQL literal and the person id as a number.
                        List<NameValueModel> filePaths = getDocumentFileNamesByquery(bulkDocumentGroupMap.get(document.getId()), toSqlStringLiteral(document.getCode()), applicationObj.getId());

                        // Counter that numbers rows with an empty code within this one query
                        // result, starting at 01.
                        int index = 1;
                        for (NameValueModel filePath : filePaths) {
                            // A row with a null path counts as a missing document for this person,
                            // not as a file.
                            if(filePath.getValue()!=null) {

                                // Spaces and slashes are stripped so the names cannot add extra
                                // directory levels inside the zip.
                                String fileName = document.getCode().replace(" ", "").replace("/", "");
                                String fileCode = filePath.getCode().replace(" ", "").replace("/", "");
                                String applicationCode = applicationObj.getCode().replace(" ", "").replace("/", "");

                                //now we are converting root path key to actual path
                                //if path is document.constant.image.dir = opt/exampleco/v2_uploads/images
                                //document.constant.base.dir = opt/exampleco/v2_uploads/basedir
                                String rootPath = getFilepathByKey(bulkDocumentGroupMap.get(document.getId()).getRootPath());

                                WSNameValue fileObject = new WSNameValue();

                                // Suffix rule: with several rows, an empty code becomes a running
                                // number and a non-empty code gets a leading underscore. Codes "",
                                // "", "Back" give "_01", "_02", "_Back". With a single row, an
                                // empty code gives no suffix and "Front" gives "_Front".
                                if (filePaths.size() != 1) {
                                    if (fileCode.equalsIgnoreCase("") && filePaths.size() != 1) {
                                        fileCode = "_" + fileCode.concat(String.format("%02d", index));
                                        index = index + 1;
                                    } else {
                                        fileCode = "_" + fileCode;
                                    }
                                } else if (!fileCode.equalsIgnoreCase("")) {
                                    fileCode = "_" + fileCode;
                                }

                                // The extension is the text after the last dot, so
                                // "scan.final.pdf" gives "pdf". A value with no dot yields one
                                // element, and the whole value is used as the extension. The else
                                // branch is reached only when the value consists solely of dots.
                                String[] extentions = filePath.getValue().split("\\.");

                                if (extentions.length > 0) {
                                    // ID_FileName example: person code "APP 01", document "Mark
                                    // Sheet", suffix "_01" and extension pdf give
                                    // "APP01_MarkSheet_01.pdf".
                                    fileObject.setCode(applicationCode + "_" + fileName + fileCode + "." + extentions[extentions.length - 1]);
                                } else {
                                    fileObject.setCode(applicationCode + "_" + fileName + fileCode);
                                }
                                // The root path is relative; the zip step later prefixes a
                                // separator to make it absolute.
                                fileObject.setValue(rootPath + File.separatorChar + filePath.getValue());

                                // An empty, non-null path is dropped without being recorded as
                                // missing.
                                if(filePath.getValue()!=null && !filePath.getValue().equalsIgnoreCase("")) {
                                    fileList.add(fileObject);
                                }


                            } else {

                                String key = applicationObj.getId() + "#" + applicationObj.getValue();;

                                // The first missing document creates the person's list and later
                                // ones append to it. The LinkedHashMap keeps people in the order
                                // their first gap was found, and the same document can appear
                                // twice if it has several null rows.
                                if(applicantWithoutDocsMap.get(key) == null) {
                                    List<String> applicantDocsNotAvailable = new ArrayList<>();
                                    applicantDocsNotAvailable.add(bulkDocumentGroupMap.get(document.getId()).getDocumentName());

                                    applicantWithoutDocsMap.put(key, applicantDocsNotAvailable);
                                } else {

                                    List<String> applicantDocsNotAvailable = applicantWithoutDocsMap.get(key);
                                    applicantDocsNotAvailable.add(bulkDocumentGroupMap.get(document.getId()).getDocumentName());
                                }
                            }
                        }
                    }
                }else if(wsBulkDocumentDownloadStatus.getFileNameFormate().equalsIgnoreCase("FileName_ID")){
                    for(WSNameValue applicationObj :applicationIds){

                        List<NameValueModel> filePaths = getDocumentFileNamesByquery(bulkDocumentGroupMap.get(document.getId()),toSqlStringLiteral(document.getCode()),applicationObj.getId());

                        int index = 1;
                        for(NameValueModel filePath :filePaths){
                            if(filePath.getValue()!=null) {
                                String fileName = document.getCode().replace(" ", "").replace("/", "");
                                String fileCode = filePath.getCode().replace(" ", "").replace("/", "");
                                String applicationCode = applicationObj.getCode().replace(" ", "").replace("/", "");

                                //now we are converting root path key to actual path
                                //if path is document.constant.image.dir = opt/exampleco/v2_uploads/images
                                //document.constant.base.dir = opt/exampleco/v2_uploads/basedir
                                String rootPath = getFilepathByKey(bulkDocumentGroupMap.get(document.getId()).getRootPath());

                                WSNameValue fileObject = new WSNameValue();

                                if (filePaths.size() != 1) {

                                    if (fileCode.equalsIgnoreCase("") && filePaths.size() != 1) {
                                        fileCode = "_" + fileCode.concat(String.format("%02d", index));
                                        index = index + 1;
                                    } else {
                                        fileCode = "_" + fileCode;
                                    }
                                } else if (!fileCode.equalsIgnoreCase("")) {
                                    fileCode = "_" + fileCode;
                                }

                                String[] extentions = filePath.getValue().split("\\.");

                                if (extentions.length > 0) {
                                    // FileName_ID puts the person code last: with the same inputs
                                    // as above, "MarkSheet_01_APP01.pdf".
                                    fileObject.setCode(fileName + fileCode + "_" + applicationCode + "." + extentions[extentions.length - 1]);
                                } else {
                                    fileObject.setCode(fileName + fileCode + "_" + applicationCode);
                                }
                                fileObject.setValue(rootPath + File.separatorChar + filePath.getValue());

                                if(filePath.getValue()!=null && !filePath.getValue().equalsIgnoreCase("")) {
                                    fileList.add(fileObject);
                                }

                            }else{
                                String key = applicationObj.getId() + "#" + applicationObj.getValue();;

                                if(applicantWithoutDocsMap.get(key) == null) {
                                    List<String> applicantDocsNotAvailable = new ArrayList<>();
                                    applicantDocsNotAvailable.add(bulkDocumentGroupMap.get(document.getId()).getDocumentName());

                                    applicantWithoutDocsMap.put(key, applicantDocsNotAvailable);
                                } else {

                                    List<String> applicantDocsNotAvailable = applicantWithoutDocsMap.get(key);
                                    applicantDocsNotAvailable.add(bulkDocumentGroupMap.get(document.getId()).getDocumentName());
                                }
                            }
                        }

                    }
                }
                // Only slashes are removed here and spaces are kept. Codes that differ only by
                // slashes map to one folder, and the later list wins.
                String folderName = document.getCode().replace("/","");
                folderNames.put(folderName, fileList);
            }
        }else if(wsBulkDocumentDownloadStatus.getFolderStructureBy().equalsIgnoreCase("PERSON")){
            // Same row handling as above, but with people in the outer loop, so each person gets
            // one folder holding all their documents.
            for(WSNameValue applicationObj :applicationIds){
                List<WSNameValue> fileList = new ArrayList<>();
                if(wsBulkDocumentDownloadStatus.getFileNameFormate().equalsIgnoreCase("ID_FileName")){
                    for(WSNameValue document :documentIds) {

                        // Name parts depend only on the document and person, so they are computed
                        // once, outside the row loop.
                        String fileName = document.getCode().replace(" ","").replace("/","");
                        String applicationCode = applicationObj.getCode().replace(" ","").replace("/","");

                        List<NameValueModel> filePaths = getDocumentFileNamesByquery(bulkDocumentGroupMap.get(document.getId()),toSqlStringLiteral(document.getCode()),applicationObj.getId());

                        int index = 1;
                        for(NameValueModel filePath :filePaths){
                            if(filePath.getValue()!=null) {
                                String fileCode = filePath.getCode().replace(" ", "").replace("/", "");

                                //now we are converting root path key to actual path
                                //if path is document.constant.image.dir = opt/exampleco/v2_uploads/images
                                //document.constant.base.dir = opt/exampleco/v2_uploads/basedir
                                String rootPath = getFilepathByKey(bulkDocumentGroupMap.get(document.getId()).getRootPath());

                                WSNameValue fileObject = new WSNameValue();

                                if (filePaths.size() != 1) {
                                    if (fileCode.equalsIgnoreCase("") && filePaths.size() != 1) {
                                        fileCode = "_" + fileCode.concat(String.format("%02d", index));
                                        index = index + 1;
                                    } else {
                                        fileCode = "_" + fileCode;
                                    }
                                } else if (!fileCode.equalsIgnoreCase("")) {
                                    fileCode = "_" + fileCode;
                                }

                                String[] extentions = filePath.getValue().split("\\.");

                                if (extentions.length > 0) {
                                    fileObject.setCode(applicationCode + "_" + fileName + fileCode + "." + extentions[extentions.length - 1]);
                                } else {
                                    fileObject.setCode(applicationCode + "_" + fileName + fileCode);
                                }
                                fileObject.setValue(rootPath + File.separatorChar + filePath.getValue());

                                if(filePath.getValue()!=null && !filePath.getValue().equalsIgnoreCase("")) {
                                    fileList.add(fileObject);
                                }
                            }else{
                                String key = applicationObj.getId() + "#" + applicationObj.getValue();;

                                if(applicantWithoutDocsMap.get(key) == null) {
                                    List<String> applicantDocsNotAvailable = new ArrayList<>();
                                    applicantDocsNotAvailable.add(bulkDocumentGroupMap.get(document.getId()).getDocumentName());

                                    applicantWithoutDocsMap.put(key, applicantDocsNotAvailable);
                                } else {

                                    List<String> applicantDocsNotAvailable = applicantWithoutDocsMap.get(key);
                                    applicantDocsNotAvailable.add(bulkDocumentGroupMap.get(document.getId()).getDocumentName());
                                }
                            }
                        }

                    }
                }else if(wsBulkDocumentDownloadStatus.getFileNameFormate().equalsIgnoreCase("FileName_ID")){
                    for(WSNameValue document :documentIds){

                        String fileName = document.getCode().replace(" ","").replace("/","");
                        String applicationCode = applicationObj.getCode().replace(" ","").replace("/","");
                        List<NameValueModel> filePaths = getDocumentFileNamesByquery(bulkDocumentGroupMap.get(document.getId()),toSqlStringLiteral(document.getCode()),applicationObj.getId());

                        int index = 1;
                        for(NameValueModel filePath :filePaths){
                            if(filePath.getValue()!=null) {
                                String fileCode = filePath.getCode().replace(" ", "").replace("/", "");

                                //now we are converting root path key to actual path
                                //if path is document.constant.image.dir = opt/exampleco/v2_uploads/images
                                //document.constant.base.dir = opt/exampleco/v2_uploads/basedir
                                String rootPath = getFilepathByKey(bulkDocumentGroupMap.get(document.getId()).getRootPath());

                                WSNameValue fileObject = new WSNameValue();

                                if (filePaths.size() != 1) {

                                    // With more than one row, this is the same suffix rule as the
                                    // other three branches.
                                    if (fileCode.equalsIgnoreCase("")) {
                                        fileCode = "_" + fileCode.concat(String.format("%02d", index));
                                        index = index + 1;
                                    } else {
                                        fileCode = "_" + fileCode;
                                    }
                                } else if (!fileCode.equalsIgnoreCase("")) {
                                    fileCode = "_" + fileCode;
                                }

                                String[] extentions = filePath.getValue().split("\\.");

                                if (extentions.length > 0) {
                                    fileObject.setCode(fileName + fileCode + "_" + applicationCode + "." + extentions[extentions.length - 1]);
                                } else {
                                    fileObject.setCode(fileName + fileCode + "_" + applicationCode);
                                }
                                fileObject.setValue(rootPath + File.separatorChar + filePath.getValue());

                                if(filePath.getValue()!=null && !filePath.getValue().equalsIgnoreCase("")) {
                                    fileList.add(fileObject);
                                }
                            }else{
                                String key = applicationObj.getId() + "#" + applicationObj.getValue();;

                                if(applicantWithoutDocsMap.get(key) == null) {
                                    List<String> applicantDocsNotAvailable = new ArrayList<>();
                                    applicantDocsNotAvailable.add(bulkDocumentGroupMap.get(document.getId()).getDocumentName());

                                    applicantWithoutDocsMap.put(key, applicantDocsNotAvailable);
                                } else {

                                    List<String> applicantDocsNotAvailable = applicantWithoutDocsMap.get(key);
                                    applicantDocsNotAvailable.add(bulkDocumentGroupMap.get(document.getId()).getDocumentName());
                                }
                            }
                        }
                    }
                }
                // Example: code "APP 01" and value "Name X" give the folder "APP01_NameX".
                String folderName = applicationObj.getCode().replace(" ","").replace("/","") +"_"+applicationObj.getValue().replace(" ","").replace("/","") ;
                folderNames.put(folderName, fileList);
            }

        }

        // The whole archive is held in memory until the caller copies it out, so heap use grows
        // with the total size of the documents.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ZipOutputStream zos = new ZipOutputStream(baos);
        // An 8 KB buffer reused for every entry.
        byte bytes[] = new byte[8192];

        try{
            for (String folderName : folderNames.keySet()) {

                List<WSNameValue> fileNames = folderNames.get(folderName);
                for (WSNameValue fileObject : fileNames) {

                    // The leading separator turns the relative root-based path into an absolute
                    // one. This read sits outside the inner try, so its exceptions are not
                    // swallowed there.
                    byte[] bs = fileHandler.read(File.separator + fileObject.getValue());

                    // Failures while adding one entry are printed and that file is skipped. For
                    // example, a second file with an already-used entry name makes putNextEntry
                    // throw ZipException, and the archive carries on without it.
                    try (InputStream  is = new ByteArrayInputStream(bs)) {
                        ZipEntry zipEntry = new ZipEntry(folderName + "/" + fileObject.getCode());

                        zos.putNextEntry(zipEntry);
                        int bytesRead;
                        int bytesBuffered = 0;
                        while ((bytesRead = is.read(bytes)) != -1) {
                            zos.write(bytes, 0, bytesRead);
                            // Flushes whenever more than 4096 bytes have accumulated; with full
                            // 8192-byte reads, that happens after every read.
                            if ((bytesBuffered += bytesRead) > (1024 * 4)) {
                                bytesBuffered = 0;
                                zos.flush();
                            }
                        }
                        zos.closeEntry();
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                }

                // A folder with no files still appears, as a bare "name/" directory entry.
                if(fileNames.isEmpty()){
                    ZipEntry zipEntry = new ZipEntry(folderName + "/");
                    zos.putNextEntry(zipEntry);
                    zos.closeEntry();
                }

            }
            // Closing the zip stream writes the central directory; the caller's toByteArray must
            // come after this, or the archive would be unreadable. Closing a ByteArrayOutputStream
            // has no effect.
            zos.flush();
            baos.flush();
            zos.close();
            baos.close();
        }catch(IOException iEx){
            throw new AcademiaApplicationException("File Issue",
                    ErrorCodeEnum.VALIDATION_EXCEPTION);
        }

        // The missing-document map is returned even when it is empty.
        result.put(baos, applicantWithoutDocsMap);
        return result;
    }

    /**
     * Wraps the value in single quotes and doubles embedded quotes, so "Parent's ID" becomes
     * "'Parent''s ID'". A null value throws NullPointerException.
     */
    private String toSqlStringLiteral(String value){
        return "'" + value.replace("'", "''") + "'";
    }

    /**
     * The group's SQL template has every "$param1" replaced by the person id and every "$param2"
     * by the quoted document name. The rows that come back give each file's code (used as a
     * suffix) and value (the stored path).
     */
    private List<NameValueModel> getDocumentFileNamesByquery(BulkDocumentGroup bulkDocumentGroup,String documentName,Long applicationId){
        String tableQuery = bulkDocumentGroup.getTableQuery();
        tableQuery = tableQuery.replace("$param1",String.valueOf(applicationId));
        tableQuery = tableQuery.replace("$param2",String.valueOf(documentName));
        return bulkDocumentGroupDAO.executeSQLforPath(tableQuery);
    }

    /**
     * Collects the ids and loads all matching groups in one call, keyed by id. Ids with no group
     * are simply absent, and duplicate ids collapse to one entry.
     */
    private Map<Long,BulkDocumentGroup> getBulkDocumentGroupMap(List<WSNameValue> Ids){

        List<Long> documentIds = new ArrayList<Long>();
        for (WSNameValue document :Ids){
            documentIds.add(document.getId());
        }
        Map<Long,BulkDocumentGroup> bulkDocumentGroupMap = new HashMap<>();
        List<BulkDocumentGroup> bulkDocumentGroups = bulkDocumentGroupDAO.findAll(documentIds);
        for (BulkDocumentGroup bulkDocumentGroup :bulkDocumentGroups){
            bulkDocumentGroupMap.put(bulkDocumentGroup.getId(),bulkDocumentGroup);
        }
        return bulkDocumentGroupMap;
    }

    /**
     * Two known keys map straight to fixed relative directories. Any other key is resolved as a
     * dynamic property, and a null key throws NullPointerException at the first comparison.
     */
    private String getFilepathByKey(String rootPathKey){
        if(rootPathKey.equalsIgnoreCase("document.constant.image.dir")){
            return "opt/exampleco/v2_uploads/images";
        }else if(rootPathKey.equalsIgnoreCase("document.constant.base.dir")){
            return "opt/exampleco/v2_uploads/basedir";
        }
        else{
            return academiaPropertiesFetcher.getDynamicPropertyValue(rootPathKey);
        }
    }

    /**
     * Deletes the file. It throws NoSuchFileException if the file is absent and
     * DirectoryNotEmptyException for a non-empty directory.
     */
    public void cleanUp(Path path) throws NoSuchFileException,
            DirectoryNotEmptyException,
            IOException {
        Files.delete(path);
    }

}
