/*
 * Writes each bulk-upload status item according to its user type and document type code. Profile
 * images for employees, students and parents go through savePersonImage, which copies the upload
 * under imageDir, makes a resized JPEG icon and points the person's photo URL at the full-size
 * copy. Other employee and student uploads become a new document record through documentService.
 * That record is then attached to the faculty or student document row for that document type, and
 * the row is created if none exists. Items with any other user type, and parent uploads that are
 * not profile images, are skipped without a log entry.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.enumeration.DocumentMode;
import in.oblaro.academia.common.enumeration.DocumentStatus;
import in.oblaro.academia.common.util.ImagePathBuilderUtil;
import in.oblaro.academia.common.wsentity.WSBulkDocumentUploadStatus;
import in.oblaro.academia.server.document.service.DocumentService;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.AdmissionStudentDocument;
import in.oblaro.academia.server.entity.DocumentType;
import in.oblaro.academia.server.entity.ExtendedDocument;
import in.oblaro.academia.server.entity.FacultyDocument;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentDocument;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.FacultyDocumentService;
import in.oblaro.academia.server.service.PersonService;
import in.oblaro.academia.server.service.StudentDocumentService;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;

public class  DocumentUploadWriter implements ItemWriter<WSBulkDocumentUploadStatus> {
	
	
	@Value("${document.constant.image.dir}")
	private String imageDir;
	
	@Value("${document.constant.pdc.image.dir}")
	private String tempImageDir;
	
	/**
	 * Target pixel height of the icon that compress writes. Together with compressedImageWidth it
	 * fixes the icon size exactly, whatever the source aspect ratio.
	 */
	@Value("${compressedImageHeight}")
	private int compressedImageHeight;

	@Value("${compressedImageWidth}")
	private int compressedImageWidth;
	
	@Autowired
	private PersonService personService;
	
	@Autowired
	private FileHandler fileHandler;
	
	@Autowired
	private DocumentService documentService;
	
	@Autowired
	private FacultyDocumentService facultyDocumentService;
	
	@Autowired
	private AdmissionService admissionService;
	
	@Autowired
	private StudentDocumentService studentDocumentService;
	
	/**
	 * Compared case-insensitively with "yes" in saveFacultyDocument. It chooses between reading
	 * the upload from local disk and writing it through fileHandler, or only reading it through
	 * fileHandler.
	 */
	@Value("${azure.storage}")
	private String isAzureShare;
	
	private static final String USER_TYPE_EMPLOYEE= "Employee";
	private static final String USER_TYPE_STUDENT = "Student";
	private static final String USER_TYPE_PARENT = "Parents & Guardians";

	private static final String DOCUMENT_TYPE_PROFILE_IMAGE = "PROFILE_IMAGE";
	
	
	private static final Logger logger = LogManager.getLogger();


	@SuppressWarnings("resource")
	@Override
	public void write(List<? extends WSBulkDocumentUploadStatus> wsBulkDocumentUploadStatusList) throws Exception {
		
		
		// Items are handled in list order. An exception from saveStudentDocument or
		// saveFacultyDocument propagates and ends the loop, so items after it in the chunk are not
		// written.
		for (WSBulkDocumentUploadStatus wsBulkDocumentUploadStatus : wsBulkDocumentUploadStatusList) {	
			
			if (USER_TYPE_EMPLOYEE.equals(wsBulkDocumentUploadStatus.getUserType())) {// If the document is of Faculty Type
				if (DOCUMENT_TYPE_PROFILE_IMAGE.equals(wsBulkDocumentUploadStatus.getDocumentTypeCode())) { // If the documentType is "Profile Image", then the image should also be saved in person
					savePersonImage(wsBulkDocumentUploadStatus);
				} else { // Save Faculty Document
					saveFacultyDocument(wsBulkDocumentUploadStatus);
				}	
			}  else if (USER_TYPE_STUDENT.equals(wsBulkDocumentUploadStatus.getUserType())) {// If the document is of Student Type
				if (DOCUMENT_TYPE_PROFILE_IMAGE.equals(wsBulkDocumentUploadStatus.getDocumentTypeCode())) { // If the documentType is "Profile Image", then the image should also be saved in person
					savePersonImage(wsBulkDocumentUploadStatus);
				} else { // Save Student Document
					saveStudentDocument(wsBulkDocumentUploadStatus);
				}
			} else if (USER_TYPE_PARENT.equals(wsBulkDocumentUploadStatus.getUserType())) {// If the document is of Parents&Guardians Type
				if (DOCUMENT_TYPE_PROFILE_IMAGE.equals(wsBulkDocumentUploadStatus.getDocumentTypeCode())) { // If the documentType is "Profile Image", then the image should be saved in person
					savePersonImage(wsBulkDocumentUploadStatus); // No manual or Non-Electronic Document section required for Parents&Guardian
				}
			}
			
		}
		
	}
	
	/**
	 * Student counterpart of saveFacultyDocument: it builds the document, stores it, then attaches
	 * it to the student's document row for this type. Unlike the faculty path, the content is
	 * always read through fileHandler, isPreDefined is not set, and the file is not written
	 * through fileHandler here.
	 */
	private void saveStudentDocument(WSBulkDocumentUploadStatus wsBulkDocumentUploadStatus) {
		
		ExtendedDocument extendedDocument = new ExtendedDocument();
		
		DocumentType documentType = new DocumentType();
		documentType.setId(wsBulkDocumentUploadStatus.getDocumentType().getId());

		User createdBy = new User();
		// Every document from this writer is recorded as created by the user with id 1; no user id
		// is taken from the item.
		createdBy.setId(1L);
		
		extendedDocument.setCreatedBy(createdBy);
		
		extendedDocument.setDocumentType(documentType);
		extendedDocument.setIsElectronic(true);
		extendedDocument.setIsInspectionRequired(false);
		
		extendedDocument.setModeOfSubmission(DocumentMode.ONLINE);
		
		// A millisecond timestamp goes before the extension so repeated uploads of one name get
		// distinct stored names. For example, "report.pdf" at millis 1234 becomes
		// "report1234.pdf", and "scan" with no dot becomes "scan1234". Only the last dot counts,
		// so "a.b.pdf" keeps "a.b" as its prefix.
		String fileName = FilenameUtils.getName(wsBulkDocumentUploadStatus.getFileName());
		
		int length = fileName.lastIndexOf('.');
		
		if(length >= 0) {
			String fileNamePrefix = fileName.substring(0, length);
			String ext = fileName.substring(length+1);
			fileName = fileNamePrefix + System.currentTimeMillis() + "." + ext;
		}else{
			fileName = fileName + System.currentTimeMillis();
		}
		
		// For student id 42 this gives "student/student42/report1234.pdf", using the platform
		// separator.
		String path = generatePath("student", "student", wsBulkDocumentUploadStatus.getStudent().getId().toString(), fileName);
		extendedDocument.setPath(path);
		
		extendedDocument.setStatus(DocumentStatus.SUBMITTED);
		extendedDocument.setSubmissionDate(new Date());
				
		
		byte[] content = fileHandler.read(wsBulkDocumentUploadStatus.getFullFilePath());
		
		extendedDocument.setContent(content);
		
		
		// The document is created first because its id is needed both to link it and to compare it
		// with the previously linked document.
		Long documentId = documentService.create(extendedDocument);
		
		extendedDocument.setId(documentId);
		
		StudentDocument studentDocument = studentDocumentService.findByStudentIdAndDocumentTypeId(wsBulkDocumentUploadStatus.getStudent().getId(), wsBulkDocumentUploadStatus.getDocumentType().getId());
		Long oldDocumentId = null;
		// Captured before the existing row is repointed to the new document further down, so the
		// old document id and DMS date survive for the comparison.
		Date oldSentToDMSDateDB = null;
		if(null != studentDocument && null != studentDocument.getDocument()) {
			oldDocumentId = studentDocument.getDocument().getId();
			oldSentToDMSDateDB = studentDocument.getSentToDMSDate();
		}
		
		
		// No row exists yet for this student and document type. A new row is built and tied to the
		// admission given by the item's admissionId, through an AdmissionStudentDocument link
		// added to the set the new object already holds.
		if(studentDocument == null) { // if student document having selected document type  is not avail
			
			StudentDocument studentDocumentForAdd = new StudentDocument();
			
			Admission admission = admissionService.findAdmissionById(wsBulkDocumentUploadStatus.getAdmissionId());
			
			Set<AdmissionStudentDocument> admissionStudentDocs = studentDocumentForAdd.getAdmissionStudentDocuments();
			
			AdmissionStudentDocument admissionDocument = new AdmissionStudentDocument();
			
			admissionDocument.setAdmission(admission);
			admissionDocument.setStudentDocument(studentDocumentForAdd);
			
			admissionStudentDocs.add(admissionDocument);
			
			studentDocumentForAdd.setAdmissionStudentDocuments(admissionStudentDocs);
			
			Student student = new Student();
			student.setId(wsBulkDocumentUploadStatus.getStudent().getId());
			
			studentDocumentForAdd.setStudent(student); // set the Student Id
			
			studentDocumentForAdd.setDocument(extendedDocument); // set the  Document
			studentDocumentForAdd.setDocumentType(documentType);// set the document type
			studentDocumentForAdd.setStatus(DocumentStatus.SUBMITTED); // set the status
			
			// The DMS fields are reset only when the document type has no id. documentType carries
			// the item's document type id, so this runs only when that id is null.
			if(null == studentDocumentForAdd.getDocumentType() || null == studentDocumentForAdd.getDocumentType().getId()) {
				studentDocumentForAdd.setSentToDMS(false);
				studentDocumentForAdd.setNoOfTimesSentToDMS(0L);
				studentDocumentForAdd.setSentToDMSDate(null);
			}
			
			studentDocumentService.create(studentDocumentForAdd);
			
			
		} else {
			
			studentDocument.setDocument(extendedDocument);
			
			// The same rule applies to the existing row: with no document type id, a changed
			// document id clears the sent-to-DMS state, and an unchanged one keeps the stored
			// date.
			if (null == studentDocument.getDocumentType() || null == studentDocument.getDocumentType().getId()) {
				if (!documentId.equals(oldDocumentId)) {
					studentDocument.setSentToDMSDate(null);
					studentDocument.setSentToDMS(false);
				} else {
					studentDocument.setSentToDMSDate(oldSentToDMSDateDB);
				}
			}
			
			studentDocumentService.update(studentDocument);
			
		}
		
	}
	

	/**
	 * Stores a non-profile employee upload as a predefined online document under
	 * "faculty/faculty<staffId>/". It then links the document to the staff member's faculty
	 * document row for that type, creating the row if the lookup returns null or repointing the
	 * existing row to the new document.
	 */
	private void saveFacultyDocument(WSBulkDocumentUploadStatus wsBulkDocumentUploadStatus) {
		
		ExtendedDocument extendedDocument = new ExtendedDocument();
		
		DocumentType documentType = new DocumentType();
		documentType.setId(wsBulkDocumentUploadStatus.getDocumentType().getId());

		User createdBy = new User();
		createdBy.setId(1L);
		
		extendedDocument.setCreatedBy(createdBy);
		
		extendedDocument.setDocumentType(documentType);
		extendedDocument.setIsElectronic(true);
		extendedDocument.setIsInspectionRequired(false);
		
		extendedDocument.setModeOfSubmission(DocumentMode.ONLINE);
		
		String fileName = FilenameUtils.getName(wsBulkDocumentUploadStatus.getFileName());
		
		int length = fileName.lastIndexOf('.');
		
		if(length >= 0) {
			String fileNamePrefix = fileName.substring(0, length);
			String ext = fileName.substring(length+1);
			fileName = fileNamePrefix + System.currentTimeMillis() + "." + ext;
		}else{
			fileName = fileName + System.currentTimeMillis();
		}
		
		String path = generatePath("faculty", "faculty", wsBulkDocumentUploadStatus.getStaff().getId().toString(), fileName);
		extendedDocument.setPath(path);
		
		extendedDocument.setStatus(DocumentStatus.SUBMITTED);
		extendedDocument.setSubmissionDate(new Date());
		extendedDocument.setIsPreDefined(true);
		
		byte[] content = null;
				
		// The flag matches "yes" in any letter case. When it matches, the upload is read from
		// local disk and also written through fileHandler at the generated relative path. On
		// IOException the write fails, as a failed read does in the other mode, and no document is created.
		if (isAzureShare.equalsIgnoreCase("yes")) {
			File file = new File(wsBulkDocumentUploadStatus.getFullFilePath());
			try {
				content = FileUtils.readFileToByteArray(file);
				fileHandler.write(extendedDocument.getPath(), content);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}else {
			 content = fileHandler.read(wsBulkDocumentUploadStatus.getFullFilePath());
		}
		
		extendedDocument.setContent(content);
		
		
		Long documentId = documentService.create(extendedDocument);
		
		extendedDocument.setId(documentId);
		
		FacultyDocument facultyDocument = facultyDocumentService.findByFacultyIdAndDocumentTypeId(wsBulkDocumentUploadStatus.getStaff().getId(), wsBulkDocumentUploadStatus.getDocumentType().getId(), true);
		
		if(facultyDocument == null) { // if faculty document having selected document type is not avail
			FacultyDocument facultyDocumentForAdd = new FacultyDocument();
			Staff staff = new Staff();
			staff.setId(wsBulkDocumentUploadStatus.getStaff().getId());
			
			facultyDocumentForAdd.setFaculty(staff); // set the Staff Id
			facultyDocumentForAdd.setDocument(extendedDocument); // set the  Document
			facultyDocumentForAdd.setDocumentType(documentType);// set the document type
			facultyDocumentForAdd.setStatus(DocumentStatus.SUBMITTED); // set the status
			facultyDocumentService.create(facultyDocumentForAdd);
			
		} else {
			facultyDocument.setDocument(extendedDocument);
			facultyDocumentService.update(facultyDocument);
		}
		
	}
	
	/**
	 * Builds "module/entityTypeEntityId/fileName". A null module drops the first segment, and a
	 * null type or id drops the middle one. For example, ("faculty", "faculty", "9", "cv1234.pdf")
	 * gives "faculty/faculty9/cv1234.pdf" where the separator is '/'.
	 */
	private String generatePath(String moduleName, String entityType, String entityId, String fileName) {

		StringBuilder builder = new StringBuilder();

		if (moduleName != null) {
			builder.append(moduleName).append(File.separatorChar);
		}

		if (entityType != null && entityId != null) {
			builder.append(entityType).append(entityId).append(File.separatorChar);
		}

		builder.append(fileName);

		return builder.toString();
	}
	
	
	/**
	 * Failures here are only logged, never thrown, so a bad image does not stop the chunk; the
	 * person's photo URL is then left unchanged.
	 */
	private void savePersonImage(WSBulkDocumentUploadStatus wsBulkDocumentUploadStatus) {
		
		String extension = null;
		String fileNameWithExtension = FilenameUtils.getName(wsBulkDocumentUploadStatus.getFileName());
		String fileName = null;
		
		int i= fileNameWithExtension.lastIndexOf('.');
		if(i >= 0) {
			extension = fileNameWithExtension.substring(i+1);
			fileName = fileNameWithExtension.substring(0, i);
		}else{
			fileName = fileNameWithExtension;
		}
		
		// Names use whole seconds since the epoch. For person 7 at second 1000 with a ".png"
		// upload, the stored file is "person_7_1000.png" and the icon is "person_7_1000_icon.png".
		long secs = (new Date().getTime()) / 1000;
		long personId = wsBulkDocumentUploadStatus.getPersonId();
		fileName = "person_" + personId + "_" + secs + '.' + extension;
		String relativeFilePath = ImagePathBuilderUtil.buildPersonImagePath(fileName);
		// The relative path is what gets stored as the photo URL; only the disk copy uses the
		// absolute path under imageDir.
		String path = ImagePathBuilderUtil.getAbsolutePath(imageDir, relativeFilePath);
		
		File compressedImage = null;
		
		//---------------------Read from Uploaded location and write to absolutePath-------------------------
		File image = new File(wsBulkDocumentUploadStatus.getFullFilePath());
		try (FileInputStream inputStream = new FileInputStream(image);) {
			FileUtils.copyInputStreamToFile(inputStream, new File(path));	
			
			// compress reads the copied file, not the upload, so the full-size copy must be
			// written first.
			compressedImage = compress(new File(path));
			
		} catch (Exception e) {
			// If copying or compressing fails, compressedImage stays null. Opening it in the next
			// block then throws, which is caught and logged the same way, and the person is not
			// updated.
			logger.info("Error in copying image file");	
		}
		
		//------------------------Write compressed image as icon and update the person's photo url-------------------------------------------//
		try (FileInputStream imageInputStream = new FileInputStream(compressedImage)) {
			
			// The icon name reuses personId, secs and the upload's extension, though its content
			// is the JPEG that compress wrote.
			String relativeIconFilePath = ImagePathBuilderUtil.buildPersonImagePath("person_" + personId + "_" + secs + "_icon" + '.' + extension);
			String compressedImagePath = ImagePathBuilderUtil.getAbsolutePath(imageDir, relativeIconFilePath);
			
			FileUtils.copyInputStreamToFile(imageInputStream, new File(compressedImagePath));	
			Person person = personService.findById(personId);
			// The photo URL names the full-size copy, not the icon.
			person.setPhotoUrl(relativeFilePath);
			person = personService.update(person);
			imageInputStream.close();
			// The temp file from compress is deleted only after it has been copied to the icon
			// path.
			compressedImage.delete();
			
		} catch (Exception e) {
			logger.info("Error in copying image file");	
		}	
		
	}
	
	
	/**
	 * The image is scaled to the configured height and width and saved as JPEG at quality 0.5.
	 * Every call writes a new temp file in imageDir, which the caller deletes after copying it.
	 */
	private File compress(File file) throws IOException {

		BufferedImage image = ImageIO.read(file);
		image = resize(image, compressedImageHeight, compressedImageWidth);
		File compressedImageFile = File.createTempFile("compress", ".jpg", new File(imageDir));
		OutputStream os = new FileOutputStream(compressedImageFile);

		// The first registered JPEG writer is used. Explicit mode is required for
		// setCompressionQuality to take effect; 0.5 lies halfway between the smallest output at 0
		// and the highest quality at 1.
		Iterator<ImageWriter> writers = ImageIO.getImageWritersByFormatName("jpg");
		ImageWriter writer = writers.next();

		ImageOutputStream ios = ImageIO.createImageOutputStream(os);
		writer.setOutput(ios);

		ImageWriteParam param = writer.getDefaultWriteParam();

		// Compressing File image
		param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
		param.setCompressionQuality(0.5f);
		writer.write(null, new IIOImage(image, null, null), param);

		os.close();
		ios.close();
		writer.dispose();
		return compressedImageFile;
	}
	
	/**
	 * Scales the image to the given size.
	 * 
	 * @param image the source image
	 * @param height the target height
	 * @param width the target width
	 * @return the resized image
	 */
	private static BufferedImage resize(BufferedImage image, int height, int width) {
		// The target is TYPE_INT_RGB, so any alpha in the source is dropped. drawImage stretches
		// the whole source into width by height, so the aspect ratio is not kept. The parameters
		// arrive as height then width, but BufferedImage takes width first.
		BufferedImage bufferedImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D graphics2D = bufferedImage.createGraphics();
		graphics2D.setComposite(AlphaComposite.Src);
		graphics2D.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		graphics2D.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		graphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		graphics2D.drawImage(image, 0, 0, width, height, null);
		graphics2D.dispose();
		return bufferedImage;
	}

	
}
