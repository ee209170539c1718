/*
 * Keeps national service records for students and applicants, and moves their supporting files
 * between clients and a folder under the configured base directory. Saving creates or updates one
 * record from the web model, linking related rows by id-only references. Uploading writes the file
 * to disk, saves a Document row holding the same bytes, and returns the new document id and stored
 * name. The client later passes that stored name back to download the file as Base64. Deleting a
 * record does not touch its document or file.
 */
package in.oblaro.academia.server.service.impl;

import com.sun.jersey.core.header.FormDataContentDisposition;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.wsentity.WSNationalServiceDetail;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.NationalServiceDao;
import in.oblaro.academia.server.document.service.DocumentService;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.NationalServiceDetail;
import in.oblaro.academia.server.entity.NationalServiceStatus;
import in.oblaro.academia.server.entity.NationalServices;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.service.NationalServiceService;

import java.io.File;
import java.io.InputStream;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.Response;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * National service records of students and applicants, with upload and download of their
 * supporting document.
 */
@Service("nationalServiceService")
public class NationalServiceServiceImpl extends GenericServiceImpl<NationalServiceDetail> implements NationalServiceService {

	/**
	 * Logs upload failures with their cause before they are rethrown.
	 */
	private static final Logger LOGGER = LogManager.getLogger(NationalServiceServiceImpl.class);

	/**
	 * Folder name under baseDir. Upload and download build the same path from it, so they must
	 * stay in step.
	 */
	private static final String documentPath = File.separatorChar + "National_Service_Documents";

	/**
	 * Used for both the record lookups and the inherited generic operations.
	 */
	@Autowired
	@Qualifier("nationalServiceDao")
	private NationalServiceDao nationalServiceDao;

	/**
	 * Saves the Document row for each upload.
	 */
	@Autowired
	private DocumentService documentService;

	/**
	 * Does the actual file reads and writes, given full paths.
	 */
	@Autowired
	private FileHandler fileHandler;

	/**
	 * Root folder for stored documents, read from the document.constant.base.dir property.
	 */
	@Value("${document.constant.base.dir}")
	private String baseDir;

	/**
	 * Package-private. Spring builds the bean through reflection.
	 */
	NationalServiceServiceImpl() {
		super();
	}

	@Override
	public GenericDAO<NationalServiceDetail, Long> getBaseDAO() {
		return nationalServiceDao;
	}

	/**
	 * The resource passes the person id and the applicant person id; a null one adds no filter.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNationalServiceDetail> getAllNationalServiceDetail(Long studentId, Long batchId) {
		// The two ids are passed through in the order received.
		return nationalServiceDao.getAllNationalServiceDetail(studentId, batchId);
	}

	/**
	 * Creates the record when the model has no id, otherwise updates the stored one. Returns the
	 * record id.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long saveNationalServiceDetail(WSNationalServiceDetail wsNationalServiceDetail) {
		// A null id, or an id with no stored record, produces a new record. For example, id 42 not
		// found creates a record with a newly generated id, not 42.
		NationalServiceDetail nationalServiceDetail = null;
		if (wsNationalServiceDetail.getId() != null) {
			nationalServiceDetail = nationalServiceDao.getNationalServiceDetail(wsNationalServiceDetail.getId());
		}
		boolean isNew = nationalServiceDetail == null;
		if (isNew) {
			nationalServiceDetail = new NationalServiceDetail();
		}
		// Person, applicant person and national service links are only overwritten when their ids
		// are sent, and otherwise keep their stored values.
		if (wsNationalServiceDetail.getPersonId() != null) {
			// An id-only reference is enough to set the link, so the person is not loaded.
			Person person = new Person();
			person.setId(wsNationalServiceDetail.getPersonId());
			nationalServiceDetail.setPerson(person);
		}
		if (wsNationalServiceDetail.getApplicantPersonId() != null) {
			ApplicantPerson applicantPerson = new ApplicantPerson();
			applicantPerson.setId(wsNationalServiceDetail.getApplicantPersonId());
			nationalServiceDetail.setApplicantPerson(applicantPerson);
		}
		if (wsNationalServiceDetail.getNationalServicesId() != null) {
			NationalServices nationalServices = new NationalServices();
			nationalServices.setId(wsNationalServiceDetail.getNationalServicesId());
			nationalServiceDetail.setNationalServices(nationalServices);
		}
		// Unlike the links above, status and document are cleared when their ids are absent.
		if (wsNationalServiceDetail.getStatusId() != null) {
			NationalServiceStatus nationalServiceStatus = new NationalServiceStatus();
			nationalServiceStatus.setId(wsNationalServiceDetail.getStatusId());
			nationalServiceDetail.setNationalServiceStatus(nationalServiceStatus);
		} else {
			nationalServiceDetail.setNationalServiceStatus(null);
		}
		if (wsNationalServiceDetail.getDocumentId() != null) {
			Document document = new Document();
			document.setId(wsNationalServiceDetail.getDocumentId());
			nationalServiceDetail.setDocument(document);
		} else {
			nationalServiceDetail.setDocument(null);
		}
		// These plain values are copied even when null.
		nationalServiceDetail.setNationalServiceId(wsNationalServiceDetail.getNationalServiceId());
		nationalServiceDetail.setFromDate(wsNationalServiceDetail.getFromDate());
		nationalServiceDetail.setToDate(wsNationalServiceDetail.getToDate());
		// create returns the generated id. An existing record returns its own id after the update.
		if (isNew) {
			return nationalServiceDao.create(nationalServiceDetail);
		}
		nationalServiceDao.update(nationalServiceDetail);
		return nationalServiceDetail.getId();
	}

	/**
	 * Stores the file under the national service folder with a time stamp added to its name,
	 * saves it as a Document and answers with the document id, stored path and original name.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Response uploadNationalServiceDocument(InputStream fileInputStream, FormDataContentDisposition fileDetail) {
		try {
			String fileName = fileDetail.getFileName();
			// getName drops any folder part of the client's name. For example,
			// "x/report.final.pdf" becomes "report.final.pdf", which is stored as
			// "report.final_<millis>.pdf". A name without an extension, such as "notes", becomes
			// "notes_<millis>".
			String baseName = FilenameUtils.getName(fileName);
			String storedName = FilenameUtils.getBaseName(baseName) + "_" + System.currentTimeMillis()
					+ (FilenameUtils.getExtension(baseName).isEmpty() ? "" : "." + FilenameUtils.getExtension(baseName));
			// The whole upload is read into memory once, and the same bytes go to disk and into
			// the Document row.
			byte[] content = IOUtils.toByteArray(fileInputStream);
			fileHandler.write(baseDir + File.separatorChar + documentPath + File.separatorChar + storedName, content);
			Document document = new Document();
			// path holds the stored name only, without folders, while name keeps the client's name
			// exactly as sent.
			document.setPath(storedName);
			document.setName(fileName);
			document.setSubmissionDate(new Date());
			document.setContent(content);
			Long documentId = documentService.create(document);
			Map<String, Object> responseMap = new HashMap<>();
			responseMap.put("documentId", documentId);
			responseMap.put("filePath", storedName);
			responseMap.put("fileName", fileName);
			return Response.ok(responseMap, "application/json").build();
		} catch (Exception e) {
			LOGGER.error("National service document upload failed", e);
			throw new AcademiaApplicationException("Document upload failed.", ErrorCodeEnum.FILE_OPERATION_ERROR);
		} finally {
			// The upload stream is closed on success and on failure.
			IOUtils.closeQuietly(fileInputStream);
		}
	}

	/**
	 * Reads the stored file named by filePath from the national service folder and answers with
	 * its name and Base64 content.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Response downloadNationalServiceDocument(String filePath) {
		// Only the last segment of filePath is used. For example, "a/b/report_123.pdf" reads
		// "report_123.pdf" from the national service folder.
		String storedName = FilenameUtils.getName(filePath);
		byte[] fileBytes = fileHandler.read(baseDir + File.separatorChar + documentPath + File.separatorChar + storedName);
		Map<String, String> responseMap = new HashMap<>();
		responseMap.put("fileName", storedName);
		// The bytes are Base64-encoded so they can travel inside the JSON map.
		responseMap.put("fileData", Base64.getEncoder().encodeToString(fileBytes));
		return Response.ok(responseMap, "application/json").build();
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void deleteNationalService(Long nationalServiceId) {
		// An unknown id deletes nothing. The linked document and its file on disk are left in
		// place.
		NationalServiceDetail nationalServiceDetail = nationalServiceDao.getNationalServiceDetail(nationalServiceId);
		if (nationalServiceDetail != null) {
			nationalServiceDao.delete(nationalServiceDetail);
		}
	}
}
