/*
 * Processes a bulk upload of a zip holding one file per student for an academic sub-topic, and
 * lists past uploads for a grid. saveBulkAcademicTopicsData looks up the student codes of the
 * chosen program, batch, period and term, saves an upload record, and copies the zip from the temp
 * directory into a folder under the base directory named after that record's id.
 * checkAndUnzipPdfFiles then walks the zip entries. Each matching entry is extracted, the
 * student's topic is updated or created, and a document is linked to it. A PASS/FAIL log file is
 * then written beside the zip copy and its path is stored on the upload record. gridData maps
 * stored upload records to web entities.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.DocumentStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSBulkAcademicTopicsUpload;
import in.oblaro.academia.common.wsentity.WSBulkStudentAcademicTopics;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSExtendedDocument;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.AcademicTopicDocumentDAO;
import in.oblaro.academia.server.dao.BulkAcademicTopicsUploadDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.StudentAcademicTopicsDAO;
import in.oblaro.academia.server.document.dao.DocumentDAO;
import in.oblaro.academia.server.document.service.DocumentService;
import in.oblaro.academia.server.entity.AcademicSubTopics;
import in.oblaro.academia.server.entity.AcademicTerm;
import in.oblaro.academia.server.entity.AcademicTopicDocument;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.BulkAcademicTopicsUpload;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.ExtendedDocument;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.StudentAcademicTopics;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AcademicTopicDocumentService;
import in.oblaro.academia.server.service.BulkAcademicTopicsUploadService;
import in.oblaro.academia.server.service.StudentAcademicTopicsService;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("bulkAcademicTopicsUploadService")
public class BulkAcademicTopicsUploadServiceImpl extends GenericServiceImpl<BulkAcademicTopicsUpload>
		implements BulkAcademicTopicsUploadService {

	@Autowired
	@Qualifier("bulkAcademicTopicsUploadDAO")
	private BulkAcademicTopicsUploadDAO bulkAcademicTopicsUploadDAO;

	@Autowired
	FileHandler fileHandler;

	/**
	 * Directory the uploaded zip is read from before processing; relative document paths are
	 * resolved against it.
	 */
	@Value("${document.constant.temp.dir}")
	private String tempDir;

	/**
	 * Root under which the copied zip, the per-upload log file and the extracted student files are
	 * stored.
	 */
	@Value("${document.constant.base.dir}")
	private String baseDir;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	StudentAcademicTopicsService studentAcademicTopicsService;

	@Autowired
	StudentAcademicTopicsDAO studentAcademicTopicsDAO;

	@Autowired
	DocumentService documentService;

	@Autowired
	AcademicTopicDocumentService academicTopicDocumentService;

	@Autowired
	AcademicTopicDocumentDAO academicTopicDocumentDAO;

	@Autowired
	DocumentDAO documentDAO;

	/**
	 * Relative folder under baseDir that extracted files are written to; document paths stored by
	 * this class start with it.
	 */
	private static final String PATH = "examination\\academicTopic";

	@Override
	public GenericDAO<BulkAcademicTopicsUpload, Long> getBaseDAO() {
		return bulkAcademicTopicsUploadDAO;
	}

	private static final Logger ERRORDETAILSERVICELOGS = LogManager.getLogger("ServiceErrorDetailLogger");
	@Value("${bulk_academic_topic_upload_zip_location}")
	private String bulkAcademicTopicZipFile;

	private static final Logger EXAMINATION_LOGGER = LogManager.getLogger("ExaminationLogger");

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public boolean saveBulkAcademicTopicsData(WSBulkStudentAcademicTopics wsBulkStudentAcademicTopics) {
		EXAMINATION_LOGGER.debug("Calling Save bulk academic topics");
		// The uploaded document path drives the copy destination: its parent folder plus the new
		// record id plus its file name.
		Path path = Paths.get(wsBulkStudentAcademicTopics.getDocuments().getPath());
		// Fetched before the upload record is saved. Each entry pairs an admission id with a
		// student code, and the code is matched against zip entry name prefixes.
		List<NameValueModel> StudentCodeList = bulkAcademicTopicsUploadDAO.findStudentsCodeByPragramAndBatch(
				wsBulkStudentAcademicTopics.getProgramId(), wsBulkStudentAcademicTopics.getBatchId(),
				wsBulkStudentAcademicTopics.getPeriodId(), wsBulkStudentAcademicTopics.getAcademicTermId());
		Long bulkAcademicId = bulkAcademicTopicZipSave(wsBulkStudentAcademicTopics);
		// Example: an upload path of uploads/abc.zip and a new record id of 42 give
		// uploads/42/abc.zip (with the platform separator), relative to baseDir.
		String zipFilePath = path.getParent().toString() + File.separatorChar + bulkAcademicId + File.separatorChar
				+ path.getFileName();
		try {
			this.write(wsBulkStudentAcademicTopics.getDocuments().getPath(), zipFilePath);
		} catch (IOException e1) {
			EXAMINATION_LOGGER.error("Error processing zip file :: ", e1);
		}
		try {
			final boolean onlyContainsPdfs = checkAndUnzipPdfFiles(zipFilePath, wsBulkStudentAcademicTopics,
					StudentCodeList, bulkAcademicId, path);

			if (onlyContainsPdfs) {
				ERRORDETAILSERVICELOGS
						.info("The zip file contains only PDF files and they have been extracted successfully.");
			} else {
				ERRORDETAILSERVICELOGS.info("The zip file contains non-PDF files.");
			}
		} catch (IOException ex) {
			ERRORDETAILSERVICELOGS.error(ex);
			return false;
		}
		// This returns true unless reading the zip fails. Whether the zip held only PDFs is logged and nothing more.
		return true;
	}

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	private long bulkAcademicTopicZipSave(WSBulkStudentAcademicTopics wsBulkStudentAcademicTopics) {
		AcademicSubTopics academicSubTopics = new AcademicSubTopics();
		Batch batch = new Batch();
		User user = new User();
		final BulkAcademicTopicsUpload bulkAcademicTopicsUpload = new BulkAcademicTopicsUpload();
		// The period link is set only when a period id is present and not equal to "". Otherwise
		// the record is saved without a period.
		if (wsBulkStudentAcademicTopics.getPeriodId() != null
				&& !wsBulkStudentAcademicTopics.getPeriodId().equals("")) {
			ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
			period.setId(wsBulkStudentAcademicTopics.getPeriodId());
			bulkAcademicTopicsUpload.setPeriod(period);
		}
		AcademicTerm term = new AcademicTerm();
		academicSubTopics.setId(wsBulkStudentAcademicTopics.getAcademicSubTopicsId());
		batch.setId(wsBulkStudentAcademicTopics.getBatchId());
		term.setId(wsBulkStudentAcademicTopics.getAcademicTermId());
		user.setId(wsBulkStudentAcademicTopics.getCreatedBy());
		bulkAcademicTopicsUpload.setAcademicSubTopics(academicSubTopics);
		bulkAcademicTopicsUpload.setBatch(batch);
		bulkAcademicTopicsUpload.setAcademicTerm(term);
		bulkAcademicTopicsUpload.setUploadedBy(user);
		bulkAcademicTopicsUpload.setUploadedOn(new Date());
		bulkAcademicTopicsUpload.setUploadedZipFilePath(wsBulkStudentAcademicTopics.getDocuments().getPath());
		// Holds the upload path for now; writeLogMapToFile replaces this with the result log's
		// path, and the zip path with the copied zip's path.
		bulkAcademicTopicsUpload.setLogFilePath(wsBulkStudentAcademicTopics.getDocuments().getPath());
		bulkAcademicTopicsUpload
				.setPublishOnStudentPortal(wsBulkStudentAcademicTopics.isPublishOnStudentPortal());
		return bulkAcademicTopicsUploadDAO.create(bulkAcademicTopicsUpload);
	}

	/**
	 * Extracts the PDF and JPEG entries of the uploaded zip file whose name prefix
	 * (text before the first "_") matches a student code, then updates the
	 * student's existing academic topic or creates a new one and attaches the file
	 * as a document. A log with PASS or FAIL per file name prefix is written to a
	 * file named after the overall result.
	 *
	 * @param zipFilePath                 The zip file path, relative to the base directory
	 * @param wsBulkStudentAcademicTopics The upload request
	 * @param studentCodeList             The students of the selected program and batch
	 * @param bulkAcademicId              The id of the saved bulk upload record
	 * @param uploadPath                  The uploaded document path
	 * @return True if the zip file contains only PDF, JPEG or directory entries, false otherwise
	 * @throws IOException If an I/O error occurs
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public boolean checkAndUnzipPdfFiles(String zipFilePath, WSBulkStudentAcademicTopics wsBulkStudentAcademicTopics,
			List<NameValueModel> studentCodeList, Long bulkAcademicId, Path uploadPath) throws IOException {
		boolean onlyContainsPdfs = true;
		int matchedFileCount = 0;
		int totalFileCount = 0;
		// The relative zip path is rejected before opening if, once normalized, it would resolve
		// outside baseDir.
		String finalPath = baseDir + File.separatorChar + zipFilePath;
		if (!isInsideDirectory(baseDir, finalPath)) {
			throw new IOException("Invalid zip file path: " + zipFilePath);
		}
		Map<String, String> logMap = new HashMap<>();

		// Codes are keyed in upper case, and lookups upper-case the entry prefix too, so matching
		// ignores case. If two students share a code, the later one in the list wins.
		Map<String, NameValueModel> studentMap = new HashMap<>();
		Set<Long> admissionIds = new HashSet<>();
		for (NameValueModel studentModel : studentCodeList) {
			studentMap.put(studentModel.getValue().toUpperCase(), studentModel);
			admissionIds.add(studentModel.getId());
		}

		// Loads existing topics for these admissions in one query, so each matched entry can tell
		// update from create without another lookup.
		List<StudentAcademicTopics> academicTopicsList = studentAcademicTopicsService.getAllStudentAcademicTopic(
				wsBulkStudentAcademicTopics.getAcademicSubTopicsId(), wsBulkStudentAcademicTopics.getBatchId(),
				wsBulkStudentAcademicTopics.getPeriodId(), admissionIds,
				wsBulkStudentAcademicTopics.getAcademicTopicsId(), wsBulkStudentAcademicTopics.getProgramId(),
				wsBulkStudentAcademicTopics.getAcademicTermId());
		// Keyed by admission id. If several topics share an admission, the last one in the list is
		// the one updated.
		Map<Long, StudentAcademicTopics> academicTopicsMap = new HashMap<>();
		for (StudentAcademicTopics topic : academicTopicsList) {
			academicTopicsMap.put(topic.getAdmission().getId(), topic);
		}
		try (ZipInputStream zis = new ZipInputStream(Files.newInputStream(Paths.get(finalPath)))) {
			ZipEntry entry;
			while ((entry = zis.getNextEntry()) != null) {
				// Every entry counts toward the total, including rejected file types and
				// directories. Any such entry therefore stops the result from being SUCCESS.
				totalFileCount++;
				// The suffix test is case-sensitive, so names ending in .PDF or .jpg are treated
				// as other files. Directory entries pass the filter but are still looked up by
				// name prefix.
				if (!(entry.getName().endsWith(".pdf") || entry.getName().endsWith(".jpeg") || entry.isDirectory())) {

					onlyContainsPdfs = false;
					zis.closeEntry();
					continue;
				}
				// The prefix includes any folder part of the entry name. For example,
				// S101_notes.pdf gives S101, but docs/S101_notes.pdf gives docs/S101, which will
				// not match a code.
				String extractedFileName = extractNumericPart(entry.getName());
				// With no students for the selection, every accepted entry is logged as FAIL and
				// nothing is extracted.
				if (studentCodeList != null && !studentCodeList.isEmpty()) {
					if (studentMap.containsKey(extractedFileName.toUpperCase())
							&& isInsideExtractDirectory(entry.getName())) {
						matchedFileCount++;
						// The log is keyed by prefix, so several files for one student share one
						// line, and the last file's outcome wins.
						logMap.put(extractedFileName, "PASS");
						// Extracting a File
						extractFile(zis,
								baseDir + File.separatorChar + PATH + File.separator + entry.getName());
						NameValueModel studentModel = studentMap.get(extractedFileName.toUpperCase());
						// Retrieve the StudentAcademicTopics from the map
						StudentAcademicTopics existingTopic = academicTopicsMap.get(studentModel.getId());
						// An existing topic gets the entry name as its description and the
						// request's updater. A further document link is then added; earlier links
						// are left in place.
						if (existingTopic != null) {
							existingTopic.setDescription(entry.getName());
							User user = new User();
							user.setId(wsBulkStudentAcademicTopics.getUpdatedBy());
							existingTopic.setUpdatedBy(user);
							studentAcademicTopicsDAO.update(existingTopic);
							updateDocument(wsBulkStudentAcademicTopics, existingTopic.getId(), entry.getName());

						} else {
							Long newTopicId = studentAcademicTopicSave(wsBulkStudentAcademicTopics, entry,
									studentModel.getId());
							// studentAcademicTopicSave returns 0 when creation throws, and the file
							// is then logged as FAIL with no document created.
							if (newTopicId != 0L) {
								// getDocument wraps any failure in a RuntimeException. The
								// IOException handler in saveBulkAcademicTopicsData does not catch
								// it, so it ends the whole upload.
								getDocument(wsBulkStudentAcademicTopics, newTopicId, entry.getName());
							} else {
								// Undoes the earlier increment so a failed creation does not count
								// as matched.
								matchedFileCount--;
								logMap.put(extractedFileName, "FAIL");
							}
						}
					} else {
						logMap.put(extractedFileName, "FAIL");
					}
				} else {
					logMap.put(extractedFileName, "FAIL");
				}
				zis.closeEntry();
			}
			String result;
			// Example: 3 entries with 2 matched give PARTIALLY PROCCEED; 0 matched gives FAILURE.
			// An empty zip has 0 of 0, so the first test makes it SUCCESS.
			if (totalFileCount == matchedFileCount) {
				result = "SUCCESS";
			} else if (matchedFileCount == 0) {
				result = "FAILURE";
			} else {
				result = "PARTIALLY PROCCEED";
			}

			// The result string also becomes the log file's name, so a caller can read the outcome
			// from the stored log path.
			writeLogMapToFile(logMap, result, bulkAcademicId, zipFilePath, uploadPath);
		}
		return onlyContainsPdfs;
	}

	// Rejects zip entry names that would resolve outside the extraction directory
	private boolean isInsideExtractDirectory(String entryName) {
		try {
			// Example: an entry named ../x.pdf resolves to the parent of the extraction folder and
			// is refused. The entry is then logged as FAIL and not extracted.
			Path extractDir = Paths.get(baseDir, PATH).normalize();
			return extractDir.resolve(entryName).normalize().startsWith(extractDir);
		} catch (InvalidPathException ex) {
			return false;
		}
	}

	// Checks that a file path built from a directory resolves inside that directory
	private boolean isInsideDirectory(String directory, String filePath) {
		try {
			// Both sides are made absolute and normalized before the prefix test, so relative
			// roots and .. segments are compared by their real location. Bad path syntax counts as
			// outside.
			Path base = Paths.get(directory + File.separatorChar).toAbsolutePath().normalize();
			return Paths.get(filePath).toAbsolutePath().normalize().startsWith(base);
		} catch (InvalidPathException ex) {
			return false;
		}
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	private void deleteDocument(Long studentAcademicTopicId) {
		final List<NameValueModel> documentss = academicTopicDocumentDAO.findAcademicTopicDocuments(studentAcademicTopicId);
		final List<Long> documentIds = new ArrayList<Long>(documentss.size());
		final List<Long> academicTopicDocumentIds = new ArrayList<Long>(documentss.size());
		documentss.forEach(model -> {
			documentIds.add(model.getSecondId());
			academicTopicDocumentIds.add(model.getId());
		});

		if (documentIds != null && !documentIds.isEmpty() && academicTopicDocumentIds != null
				&& !academicTopicDocumentIds.isEmpty()) {
			academicTopicDocumentDAO.deleteAll(academicTopicDocumentIds);
			documentDAO.deleteAll(documentIds);
		}

	}

	/**
	 * Adds a document for a student's existing topic, following the same steps as getDocument but
	 * without its null check on the request's document or its exception wrapping.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	private void updateDocument(WSBulkStudentAcademicTopics wsBulkStudentAcademicTopics, Long studentAcademicTopicId,
			String fileName) {
		WSDocument documents = wsBulkStudentAcademicTopics.getDocuments();
		User u = new User();
		Long documentId = 0L;
		// Changes the request's shared WSDocument in place. Later entries reuse it, so a
		// submission date filled in here is kept for all of them.
		documents.setStatus(DocumentStatus.SUBMITTED);
		if (documents.getSubmissionDate() == null) {
			documents.setSubmissionDate(new Date());
		}
		documents.setName(fileName);

		Document document = mapDocument(documents);
		u.setId(wsBulkStudentAcademicTopics.getCreatedBy());
		document.setCreatedBy(u);
		// This path first points at the extracted copy, so updateContent can load its bytes into
		// the document.
		document.setPath(PATH + File.separator + fileName);
		if (document.getPath() != null) {
			updateContent(document);
		}
		String filePath = createFilePathName(fileName);
		// The stored path is then swapped for a timestamped name before the document is created.
		document.setPath(PATH + File.separator + filePath);
		documentId = documentService.create(document);

		Document doc = new Document();
		doc.setId(documentId);
		StudentAcademicTopics sat = new StudentAcademicTopics();
		sat.setId(studentAcademicTopicId);
		AcademicTopicDocument academicTopicDocument = new AcademicTopicDocument();
		academicTopicDocument.setDocument(doc);
		academicTopicDocument.setStudentAcademicTopics(sat);

		// The link carries only the two ids, the new document's and the topic's.
		academicTopicDocumentService.create(academicTopicDocument);

	}

	/**
	 * Creates a topic for one admission from the request's settings, with the entry name as its
	 * description. Any exception is logged and reported as id 0, which the caller treats as a
	 * failure.
	 */
	private Long studentAcademicTopicSave(final WSBulkStudentAcademicTopics wsBulkStudentAcademicTopics,
			ZipEntry entry, Long admissionId) {
		long id = 0L;
		try {
			final StudentAcademicTopics studentAcademicTopics = new StudentAcademicTopics();
			AcademicSubTopics academicSubTopics = new AcademicSubTopics();
			Admission adm = new Admission();
			Batch batch = new Batch();
			User user = new User();
			AcademicTerm term = new AcademicTerm();
			ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
			batch.setId(wsBulkStudentAcademicTopics.getBatchId());
			adm.setId(admissionId);
			academicSubTopics.setId(wsBulkStudentAcademicTopics.getAcademicSubTopicsId());
			// Unlike the upload record, the topic always gets a period object, even when the
			// request's period id is null.
			period.setId(wsBulkStudentAcademicTopics.getPeriodId());
			user.setId(wsBulkStudentAcademicTopics.getCreatedBy());
			term.setId(wsBulkStudentAcademicTopics.getAcademicTermId());
			studentAcademicTopics.setAcademicSubTopics(academicSubTopics);
			studentAcademicTopics.setAdmission(adm);
			studentAcademicTopics.setBatch(batch);
			studentAcademicTopics.setPeriod(period);
			studentAcademicTopics.setAcademicTerm(term);
			studentAcademicTopics.setDescription(entry.getName());
			studentAcademicTopics.setIsUploadDocument(wsBulkStudentAcademicTopics.getIsUploadDocument());
			studentAcademicTopics.setStatus(wsBulkStudentAcademicTopics.getStatus());
			studentAcademicTopics.setIsPublished(wsBulkStudentAcademicTopics.getIsPublished());
			studentAcademicTopics.setCreatedBy(user);
			studentAcademicTopics.setUpdatedBy(user);
			studentAcademicTopics.setUpdatedAt(wsBulkStudentAcademicTopics.getUpdatedAt());
			studentAcademicTopics.setCreatedAt(wsBulkStudentAcademicTopics.getCreatedAt());
			studentAcademicTopics.setDate(new Date());
			id = studentAcademicTopicsService.create(studentAcademicTopics);
		} catch (Exception ex) {
			ERRORDETAILSERVICELOGS.error(ex);
		}
		return id;
	}

	public static String extractNumericPart(String entryName) {
		// Returns the text before the first underscore, or the whole name when there is none. For
		// example, S101.pdf stays S101.pdf.
		return entryName.split("_")[0];
	}

	private void writeLogMapToFile(Map<String, String> logMap, String result, Long bulkAcademicId, String zipPath,
			Path uploadPath) {
		// This is the same folder the zip was copied into: baseDir, the upload path's parent, then
		// the record id.
		String directoryPath = baseDir + File.separatorChar + uploadPath.getParent().toString() + File.separatorChar
				+ bulkAcademicId;
		String filename = directoryPath + File.separatorChar + result + ".txt";
		try (BufferedWriter writer = new BufferedWriter(new FileWriter(filename))) {
			// HashMap iteration order is unspecified, so lines do not follow the zip's entry
			// order.
			for (Map.Entry<String, String> entry : logMap.entrySet()) {
				writer.write(entry.getKey() + ": " + entry.getValue());
				writer.newLine();
			}
			// The record is updated only after the log is written. If writing throws, the error is
			// logged and the record keeps the paths it was created with.
			BulkAcademicTopicsUpload bulkAcademicTopicsUploadUpdate = bulkAcademicTopicsUploadDAO
					.findById(bulkAcademicId);
			// Stored relative to baseDir, unlike the file name written above.
			bulkAcademicTopicsUploadUpdate.setLogFilePath(uploadPath.getParent().toString() + File.separatorChar
					+ bulkAcademicId + File.separatorChar + result + ".txt");
			bulkAcademicTopicsUploadUpdate.setUploadedZipFilePath(zipPath);
			bulkAcademicTopicsUploadDAO.update(bulkAcademicTopicsUploadUpdate);
		} catch (IOException e) {
			ERRORDETAILSERVICELOGS.error(e);
		}
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	private void getDocument(final WSBulkStudentAcademicTopics wsBulkStudentAcademicTopics, Long id, String fileName) {
		Long documentId = null;
		try {
			if (wsBulkStudentAcademicTopics.getDocuments() != null) {
				AcademicTopicDocument academicTopicDocument = new AcademicTopicDocument();
				User u = new User();
				WSDocument documents = wsBulkStudentAcademicTopics.getDocuments();
				documents.setStatus(DocumentStatus.SUBMITTED);
				if (documents.getSubmissionDate() == null) {
					documents.setSubmissionDate(new Date());
				}
				documents.setName(fileName);
				Document document = mapDocument(documents);
				u.setId(wsBulkStudentAcademicTopics.getCreatedBy());
				document.setCreatedBy(u);
				document.setPath(PATH + File.separator + fileName);
				if (document.getPath() != null) {
					updateContent(document);
				}
				String filePath = createFilePathName(fileName);
				document.setPath(PATH + File.separator + filePath);
				documentId = documentService.create(document);
				Document doc = new Document();
				doc.setId(documentId);
				StudentAcademicTopics sat = new StudentAcademicTopics();
				sat.setId(id);
				academicTopicDocument.setDocument(doc);
				academicTopicDocument.setStudentAcademicTopics(sat);
				academicTopicDocumentService.create(academicTopicDocument);

			}
		} catch (Exception ex) {
			ERRORDETAILSERVICELOGS.error(ex);
			throw new RuntimeException(ex);
		}
	}

	/**
	 * Dozer maps an extended web document to ExtendedDocument and any other to Document, so the
	 * subtype's extra fields survive the mapping.
	 */
	public Document mapDocument(WSDocument wsDocument) {
		Document document = null;
		if (wsDocument instanceof WSExtendedDocument) {
			document = mapper.map(wsDocument, ExtendedDocument.class);
		} else {
			document = mapper.map(wsDocument, Document.class);
		}
		return document;
	}

	/**
	 * Copies the uploaded file from tempDir to the given path under baseDir. Both paths must
	 * normalize inside their roots, and any file handler error is rethrown as an IOException.
	 */
	private void write(final String documentPath, String zipFilePath) throws IOException {
		String sourcePath = tempDir + File.separatorChar + documentPath;
		String path = baseDir + File.separatorChar + zipFilePath;
		if (!isInsideDirectory(tempDir, sourcePath) || !isInsideDirectory(baseDir, path)) {
			throw new IOException("Invalid document path: " + documentPath);
		}
		try {
			byte[] content = fileHandler.read(sourcePath);
			fileHandler.write(path, content);
		} catch (Exception ex) {
			EXAMINATION_LOGGER.error("Error processing zip file :: ", ex);
			throw new IOException(ex);
		}
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSBulkAcademicTopicsUpload> gridData(DataListCriteria dataListCriteria, Long academicTopicId,
			Long academicSubTopicId, Long programId, Long batchId, Long periodId, Long academicTermId,
			boolean publishOnStudentPortal) {
		List<BulkAcademicTopicsUpload> bulkAcademicTopicsUploadList = bulkAcademicTopicsUploadDAO.gridData(
				dataListCriteria, academicTopicId, academicSubTopicId, programId, batchId, periodId, academicTermId,
				publishOnStudentPortal);

		List<WSBulkAcademicTopicsUpload> wsBulkAcademicTopicsUploadList = new ArrayList<>();

		for (BulkAcademicTopicsUpload bulkAcademicTopicsUpload : bulkAcademicTopicsUploadList) {
			WSBulkAcademicTopicsUpload wsBulkAcademicTopicsUpload = mapper.map(bulkAcademicTopicsUpload,
					WSBulkAcademicTopicsUpload.class);

			// Assumes every record has a sub-topic. Its parent topic is mapped to a name/value
			// pair for the grid.
			wsBulkAcademicTopicsUpload.setAcademicTopics(mapper.map(
					bulkAcademicTopicsUpload.getAcademicSubTopics().getAcademicTopics(), WSNameValue.class));

			if (bulkAcademicTopicsUpload.getBatch() != null) {
				// Program id and display name are taken from the batch's program, and are left
				// unset when the record has no batch.
				wsBulkAcademicTopicsUpload.setProgramId(bulkAcademicTopicsUpload.getBatch().getProgram().getId());
				wsBulkAcademicTopicsUpload
						.setProgramName(bulkAcademicTopicsUpload.getBatch().getProgram().getProgramNameToBePrint());
			}

			// The uploader is shown as code, print name and id; the field stays unset when the
			// record has none.
			if (bulkAcademicTopicsUpload.getUploadedBy() != null) {
				WSNameValue uploadedBy = new WSNameValue();
				uploadedBy.setCode(bulkAcademicTopicsUpload.getUploadedBy().getCode());
				uploadedBy.setValue(bulkAcademicTopicsUpload.getUploadedBy().getPrintName());
				uploadedBy.setId(bulkAcademicTopicsUpload.getUploadedBy().getId());
				wsBulkAcademicTopicsUpload.setUploadedBy(uploadedBy);
			}

			wsBulkAcademicTopicsUploadList.add(wsBulkAcademicTopicsUpload);
		}

		return wsBulkAcademicTopicsUploadList;
	}

	/**
	 * Buffers the whole current entry in memory, reading until the entry's end, before the file
	 * handler writes it out.
	 */
	private void extractFile(ZipInputStream zipIn, String filePath) throws IOException {
		try (ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream()) {
			byte[] buffer = new byte[8192];
			int len;
			while ((len = zipIn.read(buffer)) > 0) {
				byteArrayOutputStream.write(buffer, 0, len);
			}
			fileHandler.writeToLocalFile(filePath, byteArrayOutputStream.toByteArray());
		}
	}

	private void updateContent(Document document) {
		// Reads the extracted file from baseDir, then tries to delete the same relative path under
		// tempDir. A failed delete is only logged.
		byte[] content = fileHandler.read(baseDir + File.separatorChar + document.getPath());
		document.setContent(content);
		try {
			fileHandler.delete(tempDir + File.separatorChar + document.getPath());
		} catch (Exception ex) {
			ERRORDETAILSERVICELOGS.error(ex);
		}

	}

	/**
	 * Adds a timestamp before the last dot: S101_a.pdf becomes S101_a_dd_MM_yyyy_HH_mm_ss.pdf. A
	 * name with no dot gets the timestamp appended directly, with no underscore.
	 */
	private String createFilePathName(String fileName) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd_MM_yyyy_HH_mm_ss");
		int lastIndex = fileName.lastIndexOf('.');
		if (lastIndex >= 0) {
			String fileNamePrefix = fileName.substring(0, lastIndex);
			String ext = fileName.substring(lastIndex + 1);
			return fileNamePrefix + "_" + simpleDateFormat.format(new Date(System.currentTimeMillis())) + "." + ext;
		}
		return fileName + simpleDateFormat.format(new Date(System.currentTimeMillis()));
	}
}
