/*
 * Manages students' pass-out completion records: it creates pending PassingOut rows from each
 * student's current program batch and the matching completion checklist, marks their certificates
 * and checklist items, rejects them, and runs an automatic pass-out path that also writes
 * promotion, ceremony and award records. Certificate files come from a Jasper or HTML generator
 * picked from the template configuration, and are then zipped for download or written under
 * pdfLocation and recorded per student. Most service methods run in Spring REQUIRED transactions,
 * so they join a caller's transaction or open their own. tempDir is instance state that
 * refreshPath rewrites and the zip export reads.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.CertificateCategory;
import in.oblaro.academia.common.enumeration.CompletionStatus;
import in.oblaro.academia.common.enumeration.CompletionTransactionType;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.GraduationCeremonyReasonEnum;
import in.oblaro.academia.common.enumeration.IsAttendingCeremonyEnum;
import in.oblaro.academia.common.enumeration.PassingOutStatus;
import in.oblaro.academia.common.enumeration.PromotionStatus;
import in.oblaro.academia.common.enumeration.PromotionType;
import in.oblaro.academia.common.model.CertificateNameValueModel;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSBaseEntity;
import in.oblaro.academia.common.wsentity.WSPassingOut;
import in.oblaro.academia.common.wsentity.WSPassingOutGridModel;
import in.oblaro.academia.common.wsentity.WSPassingOutReportModel;
import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.common.wsentity.dynamicdoc.WSDynaDocRequest;
import in.oblaro.academia.server.certificate.service.ExamGraduationCertificateInjector;
import in.oblaro.academia.server.certificate.service.ExamGraduationCertificateService;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.CeremonyDAO;
import in.oblaro.academia.server.dao.CertificateDAO;
import in.oblaro.academia.server.dao.CompletionCheckListDAO;
import in.oblaro.academia.server.dao.CompletionDAO;
import in.oblaro.academia.server.dao.CompletionTransactionTypeCertificateDAO;
import in.oblaro.academia.server.dao.EvaluationPeriodRankDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.GradeDAO;
import in.oblaro.academia.server.dao.GraduationCeremonyMappedStudentsDAO;
import in.oblaro.academia.server.dao.GraduationCeremonyReasonDAO;
import in.oblaro.academia.server.dao.PassingOutDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.ProgramCompletionDetailsDAO;
import in.oblaro.academia.server.dao.PromotionDAO;
import in.oblaro.academia.server.dao.StandardMastersDAO;
import in.oblaro.academia.server.dao.StudentPassingOutCertificateDAO;
import in.oblaro.academia.server.dao.UserDAO;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.Ceremony;
import in.oblaro.academia.server.entity.Certificate;
import in.oblaro.academia.server.entity.CompCheckListTranTypeCertificate;
import in.oblaro.academia.server.entity.Completion;
import in.oblaro.academia.server.entity.CompletionCheckList;
import in.oblaro.academia.server.entity.CompletionTransactionTypeCertificate;
import in.oblaro.academia.server.entity.CompletionTransactionTypeChecklist;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.entity.GraduationCeremonyMappedStudents;
import in.oblaro.academia.server.entity.GraduationCeremonyReason;
import in.oblaro.academia.server.entity.PassingOut;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.ProgramCompletionDetails;
import in.oblaro.academia.server.entity.Promotion;
import in.oblaro.academia.server.entity.StudentPassoutCertificate;
import in.oblaro.academia.server.entity.StudentPromotion;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.CertificateModel;
import in.oblaro.academia.server.model.ExamGraduationCertificateModel;
import in.oblaro.academia.server.model.PassOutDataModel;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.CompletionCheckListService;
import in.oblaro.academia.server.service.CompletionTransactionTypeCertificateService;
import in.oblaro.academia.server.service.CompletionTransactionTypeChecklistService;
import in.oblaro.academia.server.service.GraduationCeremonyMappedStudentsService;
import in.oblaro.academia.server.service.PassingOutService;
import in.oblaro.academia.server.service.ProgramCompletionDetailsService;
import in.oblaro.academia.server.service.PromotionService;
import in.oblaro.academia.server.service.StudentPromotionService;
import in.oblaro.academia.server.util.CompletionMappingUtil;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.docgen.dao.DynamicDocumentTypeDAO;
import in.oblaro.docgen.domain.DocumentTemplateConf;
import in.oblaro.docgen.domain.DocumentTypeConfigLevelEnum;
import in.oblaro.docgen.domain.DynamicDocumentType;
import in.oblaro.docgen.domain.HTMLTemplateConf;
import in.oblaro.docgen.domain.JasperTemplateConf;
import in.oblaro.docgen.exception.DynamicDocumentException;
import in.oblaro.docgen.model.DynamicDocumentData;
import in.oblaro.docgen.model.ws.WSDynamicDocumentType;
import in.oblaro.docgen.service.DocumentGeneratorService;
import in.oblaro.docgen.service.DocumentTemplateConfService;
import in.oblaro.docgen.wstransformer.WSDynamicDocumentTransformer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.ws.rs.core.Response;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered as the passingOutService bean. Generic CRUD comes from GenericServiceImpl, which
 * reaches the database through getBaseDAO, so the inherited methods work on PassingOut rows
 * through passingOutDAO.
 */
@Service("passingOutService")
public class PassingOutServiceImpl extends GenericServiceImpl<PassingOut>
		implements PassingOutService {

	/**
	 * The qualifier selects the passingOutDAO bean by name. The same DAO backs both the inherited
	 * generic CRUD methods and the pass-out queries in this class.
	 */
	@Autowired
	@Qualifier("passingOutDAO")
	private PassingOutDAO passingOutDAO;

	/**
	 * Supplies the completion checklist configuration for a location, program, batch and seat
	 * type. Pending records are built from it in addPassingOutDetails and in the create path of
	 * processAutoPassOutForStudentBypassRules.
	 */
	@Autowired
	private CompletionCheckListDAO completionCheckListDAO;

	@Autowired
	private AdmissionDAO admissionDAO;

	@Autowired
	private StudentPromotionService studentPromotionService;

	@Autowired
	private CompletionDAO completionDAO;

	@Autowired
	private CertificateDAO certificateDAO;

	@Autowired
	private DynamicDocumentTypeDAO dynamicDocumentTypeDAO;

	/**
	 * Stores the per-student certificate records that generateCertificateAndSendToDocuments
	 * inserts or updates once it has written each certificate file.
	 */
	@Autowired
	private StudentPassingOutCertificateDAO studentPassingOutCertificateDAO;

	@Autowired
	private CompletionTransactionTypeCertificateDAO completionTransactionTypeCertificateDAO;

	@Autowired
	private GraduationCeremonyMappedStudentsDAO graduationCeremonyMappedStudentsDAO;

	@Autowired
	private ProgramCompletionDetailsDAO programCompletionDetailsDAO;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private DocumentTemplateConfService documentTemplateConfService;

	@Autowired
	private UserDAO userDAO;

	@Autowired
	private StandardMastersDAO standardMastersDAO;

	/**
	 * findDocumentGeneratorService returns this generator when the resolved template configuration
	 * is a JasperTemplateConf.
	 */
	@Autowired
	@Qualifier("jasperDocGenService")
	private DocumentGeneratorService jasperDocGenService;

	/**
	 * findDocumentGeneratorService returns this generator when the resolved template configuration
	 * is an HTMLTemplateConf.
	 */
	@Autowired
	@Qualifier("htmlTemplateDocGenService")
	private DocumentGeneratorService htmlTemplateDocGenService;

	@Autowired
	private CompletionTransactionTypeChecklistService completionTransactionTypeChecklistService;

	@Autowired
	private CompletionTransactionTypeCertificateService completionTransactionTypeCertificateService;

	@Autowired private EvaluationPeriodRankDAO evaluationPeriodRankDAO;

	@Autowired private GradeDAO gradeDAO;
	@Autowired
	private ReportTemplateService reportTemplateService;

	@Autowired
	private ExamGraduationCertificateInjector examGraduationCertificateInjector;

	@Autowired
	private CompletionCheckListService completionCheckListService;

	@Autowired
	private PromotionDAO promotionDAO;
	@Autowired
	private ProgramCompletionDetailsService programCompletionDetailsService;

	@Autowired
	private CeremonyDAO ceremonyDAO;

	@Autowired
	private GraduationCeremonyReasonDAO graduationCeremonyReasonDAO;

	/**
	 * The base directory for files that stay on disk. Per-student certificate folders from
	 * sendCertificateToStudentProfile and the per-record graduation PDFs are written under it, and
	 * stored document paths are relative to it.
	 */
	@Value(value="${document.constant.marksheet.location}")		
    private String pdfLocation;
	
	/**
	 * Not final. exportPassingCompletionCertificates builds its short-lived per-student folders
	 * under this directory, and refreshPath can rewrite it by prefixing localFilePath.
	 */
	@Value(value="${document.constant.temp.dir}")		
	private String tempDir;
	
	@Autowired 
	@Qualifier("programBatchStudentDAO") 
	private ProgramBatchStudentDAO programBatchStudentDAO;

	/**
	 * Package-private no-argument constructor. Spring creates the bean through reflection and then
	 * fills the autowired fields.
	 */
	PassingOutServiceImpl() {
	}

	/**
	 * A prefix that refreshPath concatenates with tempDir. The result is kept both here and in
	 * tempDir, so this field also changes after the first rewrite.
	 */
	private String localFilePath = "/opt/oblaro/v2_uploads/";
	/**
	 * The template parameter key under which the admission id reaches the document generator for
	 * PROGRAM category certificates.
	 */
	public static final String PRM_ADMISSION = "PRM_ADMISSION_ID";

	/**
	 * A named log4j logger. Document generation, file and marking errors are logged here before
	 * they are rethrown or skipped.
	 */
	private static final Logger PROGRAMANDCOURSEMODULELOGGER = LogManager.getLogger("ProgramAndCourseModuleLogger");
	
	@Override
	public GenericDAO<PassingOut, Long> getBaseDAO() {
		// Gives the inherited generic service methods the DAO they operate on.
		return this.passingOutDAO;
	}
	
	@Autowired private GraduationCeremonyMappedStudentsService graduationCeremonyMappedStudentsService;
	
	@Autowired private PromotionService promotionService;
	
	/**
	 * Read as a string and parsed with Boolean.valueOf, so only "true" in any letter case counts
	 * as enabled. A missing or other value disables it, and addPassingOutDetails then throws
	 * instead of skipping students with no completion setting.
	 */
	@Value(value = "${erp.event.driven.promotion.approveorreject.enable}")
	private String approveOrRejectEnable;

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public boolean isDuplicate(Long programId, Long batchId, Long studentId, Long admissionId) {
		// Delegates the duplicate check for a program, batch, student and admission combination to
		// the DAO.
		return this.passingOutDAO.isDuplicate(programId, batchId, studentId, admissionId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public PassingOut findByCompletionId(Long completionId) {
		// Looks the PassingOut up by its own primary key. The completion id is passed as that key,
		// the same way markPassOutCompletion loads records.
		return this.passingOutDAO.findById(completionId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void addPassingOutDetails(List<Long> admissionIds) {
		// A null or empty id list creates nothing and returns without any lookups.
		if (admissionIds != null && !admissionIds.isEmpty()) {
			for (Long admissionId : admissionIds) {
				// Each admission is paired with its current program batch record, which supplies
				// the batch, program, section and seat configuration for the new record.
				Admission admission = this.admissionDAO.findAdmissionById(admissionId);

				ProgramBatchStudent programBatchStudent = programBatchStudentDAO
						.findCurrentProgramBatchByAdmissionId(admissionId);

				// These four ids select the completion checklist. The location comes from the
				// admission, and the program, batch and seat type come from the current program
				// batch record.
				Long academyLocationId = admission.getAcademyLocation().getId();
				Long programId = programBatchStudent.getBatch().getProgram().getId();
				Long batchId = programBatchStudent.getBatch().getId();
				Long seatTypeId = programBatchStudent.getProgramBatchSeatConfiguration().getSeatType().getId();

				CompletionCheckList completionCheckList = completionCheckListDAO.findAllByCriteria(academyLocationId,
						programId, batchId, seatTypeId);

				// With no checklist, a failure reason is stored on the promotion of this program
				// batch student. When the event-driven flag is enabled the student is skipped;
				// otherwise the exception stops the loop, so the admissions after this one are not
				// processed.
				if (completionCheckList == null) {										
					updateFailureReason("Please complete completion setting", programBatchStudent.getId());

					if (!Boolean.valueOf(approveOrRejectEnable)) {
						throw new AcademiaApplicationException("complete_completion_setting",
								ErrorCodeEnum.VALIDATION_EXCEPTION);
					}
					continue;
				}
				PassingOut passingOut = new PassingOut();

				// Fills the new record's certificate and checklist item collections from the
				// checklist for the PASSING_OUT transaction type. The emptiness check below reads
				// these collections.
				CompletionMappingUtil.addCompletionTypeCertificates(completionCheckList, passingOut,
						CompletionTransactionType.PASSING_OUT);
				CompletionMappingUtil.addCompletionCheckListItems(completionCheckList, passingOut,
						CompletionTransactionType.PASSING_OUT);

			    // Becomes false when the checklist produced no certificates and no items. In that
			    // case no record is created for this admission, or an exception is thrown when the
			    // event-driven flag is off.
			    Boolean flag=true;
			    
			    if(passingOut.getCompletionTransactionTypeCertificates().isEmpty() && passingOut.getCompletionTransactionTypeChecklistItems().isEmpty()) {
			    	updateFailureReason("Please complete completion setting", programBatchStudent.getId());
			    	flag=false;

			    	if (!Boolean.valueOf(approveOrRejectEnable)) {
			    		throw new AcademiaApplicationException("complete_completion_setting",
			    				ErrorCodeEnum.VALIDATION_EXCEPTION);
			    	}
			   }
			    // A created record starts PENDING. markPassOutCompletion later moves it to
			    // IN_PROCESS when certificates or checklists are marked.
			    if(flag) {
			    	passingOut.setAdmission(admission);
			    	passingOut.setBatch(programBatchStudent.getBatch());
			    	passingOut.setProgram(programBatchStudent.getBatch().getProgram());
			    	passingOut.setStudent(admission.getStudent());
			    	passingOut.setCompletionCategory(CompletionTransactionType.PASSING_OUT.getValue());
			    	passingOut.setSection(programBatchStudent.getSection());
			    	passingOut.setPassingOutStatus(PassingOutStatus.PENDING);
			    	
			    	this.passingOutDAO.create(passingOut);
			    }
			}
		}
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<PassingOut> findEligiblePassingOutStudents() {
		return this.passingOutDAO.findEligiblePassingOutStudents();
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void addPromotedStudents(List<Long> admissionIds) {			
		// Loads all requested admissions in one query and creates one StudentPromotion per
		// admission, marked PASSED_OUT with the PASSING_OUT category.
		List<Admission> admissionIds2=admissionDAO.findByAdmissionIds(admissionIds);
		for (Admission admission : admissionIds2) {				
			StudentPromotion promotion = new StudentPromotion();
			promotion.setAdmission(admission);
			promotion.setBatch(admission.getBatch());
			promotion.setProgram(admission.getProgram());
			promotion.setStudent(admission.getStudent());
			promotion.setPassingOutStatus(PassingOutStatus.PASSED_OUT);
			promotion.setCompletionCategory(CompletionTransactionType.PASSING_OUT.getValue());

			Set<ProgramBatchStudent> programBatchStudents = admission.getProgramBatchStudents();
			// Takes the section from a program batch record that is both the current period and
			// the current section. When several match, the one iterated last wins. When none
			// match, the section stays unset.
			for (ProgramBatchStudent programBatchStudent : programBatchStudents) {
				if (Boolean.TRUE.equals(programBatchStudent.getIsCurrentPeriod())
						&& Boolean.TRUE.equals(programBatchStudent.getIsCurrentSection())) {
					promotion.setSection(programBatchStudent.getSection());
				}
			}
			studentPromotionService.create(promotion);
		}
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSPassingOutGridModel> findAllPassingOutStudents(Long academyLocationId, Long programId, Long batchId,
			Long sectionId, String status, String studentName, String admissionCode, String studentCode,
			String studentSearchType, Date effectiveFromDate, Date effectiveToDate, Boolean isDocumentPending,
			Boolean isPaymentPending, Boolean isRefundPending,Boolean isDocumentReturned,Long programCoordinatorId, DataListCriteria dataListCriteria) {
		// A pass-through to the DAO. Every filter and the paging or sorting criteria are applied
		// by the query there.
		return this.passingOutDAO.findAllPassingOutStudents(academyLocationId, programId, batchId, sectionId, status,
				studentName, admissionCode, studentCode, studentSearchType, effectiveFromDate, effectiveToDate,
				isDocumentPending, isPaymentPending, isRefundPending,isDocumentReturned, programCoordinatorId,dataListCriteria);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Response exportPassingCompletionCertificates(String completionIds, String certificateIds,
			Boolean isPrintWordDoc) {

		// Any exception is logged and rethrown as a DynamicDocumentException. A null or empty
		// completionIds skips the whole block, and the method then returns null instead of a
		// response.
		try {
			if (completionIds != null && !completionIds.isEmpty()) {
				// Both comma-separated id strings are parsed into Long lists. Only certificates
				// whose id is in certificateIdList are generated for each completion.
				List<Long> completionIdList = DAOUtil.StringConvertToListValues(completionIds);

				List<Long> certificateIdList = DAOUtil.StringConvertToListValues(certificateIds);

				// Collects the per-student directories whose files are later copied into the zip.
				List<File> folders = new ArrayList<File>();
				for (Long completionId : completionIdList) {

					List<File> files = new ArrayList<>();
					Completion completion = this.completionDAO.findById(completionId);

					List<CompletionTransactionTypeCertificate> completionTransactionTypeCertificates = this.completionTransactionTypeCertificateDAO
							.findByCompletionId(completionId);
				
					// One directory per student under tempDir, named code_printName with spaces
					// turned into underscores. For example, code "S 01" and print name "Ann Lee"
					// give "S_01_Ann_Lee". mkdir creates only the last level, and an already
					// existing directory is reused.
					File file = new File(tempDir + File.separator
							+ completion.getAdmission().getStudent().getCode().replace(" ", "_") + "_"
							+ completion.getAdmission().getStudent().getPrintName().replace(" ", "_"));

					file.mkdir();

					for (CompletionTransactionTypeCertificate completionTransactionTypeCertificate : completionTransactionTypeCertificates) {
					
						if (certificateIdList.contains(completionTransactionTypeCertificate.getCertificate().getId())) {

							Certificate certificate = this.certificateDAO.findById(completionTransactionTypeCertificate
									.getCertificate().getId());

							WSDynaDocRequest wsDynaDocRequest = new WSDynaDocRequest();

							// The document type is loaded with its providers and converted to its
							// web form only to obtain the type code used for the template lookup.
							DynamicDocumentType dynamicDocumentType = this.dynamicDocumentTypeDAO
									.loadDocumentTypeWithProviders(certificate.getDynamicDocumentTypeId());

							WSDynamicDocumentType wsDynamicDocumentType = WSDynamicDocumentTransformer
									.convertToWS(dynamicDocumentType);

							wsDynaDocRequest.setDocumentTypeCode(wsDynamicDocumentType.getTypeCode());

							Map<String, Object> templateReportParams = new HashMap<>();

							CertificateCategory certificateCategory = certificate.getCertificateCategory();

							// Only PROGRAM category certificates pass the admission id and set the
							// owner to the seat configuration level. Other categories leave the
							// owner id and type unset for the template lookup.
							if (certificateCategory == CertificateCategory.PROGRAM) {

								Admission admission = this.admissionDAO.findById(completion.getAdmission().getId());

								templateReportParams.put(PRM_ADMISSION, completion.getAdmission().getId());
								wsDynaDocRequest.setOwnerType(
										DocumentTypeConfigLevelEnum.PROGRAM_BATCH_SEAT_TYPE_LEVEL.name());

								wsDynaDocRequest.setOwnerId(admission.getProgramBatchSeatConfiguration().getId());
							}

							// Passes the caller's Word-output choice through to the generator as a
							// template parameter.
							templateReportParams.put("isPrintAsWordFile", isPrintWordDoc);

							wsDynaDocRequest.setTemplateReportParams(templateReportParams);

							// The requesting user comes from the security context and is recorded
							// on the document request.
							WSUser wsUser = academiaHelper.getUserFromTheSecurityContext();
							wsDynaDocRequest.setUserId(wsUser.getId());
							wsDynaDocRequest.setUserName(wsUser.getFirstName() + " " + wsUser.getLastName());

							DocumentTemplateConf documentTemplateConf = this.documentTemplateConfService
									.findDocumentTemplateConf(wsDynaDocRequest.getDocumentTypeCode(),
											wsDynaDocRequest.getOwnerId(), wsDynaDocRequest.getOwnerType());

							// The result is null when the template configuration is neither Jasper
							// nor HTML, and that certificate is then skipped without any file.
							DocumentGeneratorService documentGeneratorService = findDocumentGeneratorService(
									documentTemplateConf);

							if (documentGeneratorService != null) {
								// A failure while generating or writing one certificate is logged
								// and swallowed, so the other certificates and students still go
								// into the zip.
								try {
									DynamicDocumentData dynamicDocumentData = documentGeneratorService
											.generateDocumentForPassOut(documentTemplateConf,
													wsDynaDocRequest.getTemplateReportParams());

									String fileName = dynamicDocumentData.getFileName();

									byte[] pdfFile = dynamicDocumentData.getData();

									// The file takes the name chosen by the generator inside the
									// student's directory, so two certificates with the same
									// generated name overwrite each other.
									File tempFile = new File(file.getPath() + File.separator + fileName);

									try (FileOutputStream fos = new FileOutputStream(tempFile)) {
										fos.write(pdfFile);
									}

									files.add(tempFile);

								} catch (Exception e) {
									PROGRAMANDCOURSEMODULELOGGER.error(e);
								}
							}
						}
						// The student directory is added once for every mapped certificate entry,
						// so folders can list it several times. Its files are deleted while the
						// first copy is zipped, so later passes add no entries.
						folders.add(file);
					}
				}
				// The whole zip is built in memory and returned as a byte array stream.
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				ZipOutputStream zos = new ZipOutputStream(baos);
				for (File files : folders) {
					String fileName = null;
					byte[] bytes = new byte[8192];
					Path path = null;
					for (File file : files.listFiles()) {
						try (FileInputStream fis = new FileInputStream(file.getPath())) {
							path = Paths.get(file.getPath());
							fileName = file.getName();
							// The entry name is the student folder, a separator and the file name,
							// so the archive holds one folder per student.
							zos.putNextEntry(new ZipEntry(files.getName() + File.separator + fileName));

							int bytesRead = 0;
							int bytesBuffered = 0;

							while ((bytesRead = fis.read(bytes)) != -1) {
								zos.write(bytes, 0, bytesRead);
								bytesBuffered += bytesRead;
								// The zip stream is flushed once more than 4096 bytes have been
								// written since the last flush. With the 8192-byte buffer, any
								// full read triggers a flush.
								if (bytesBuffered > 1024 * 4) {
									bytesBuffered = 0;
									zos.flush();
								}
							}
							zos.closeEntry();

						}
						// Each file is deleted right after its entry is written. The
						// deleteIfExists call below then finds nothing. The student directories
						// themselves stay under tempDir.
						cleanUp(path);
					}
					if (path != null) {
						cleanUp(path);
					}
				}
				// The zip is closed before its bytes are read, because closing writes the
				// archive's central directory. Without it the download would be unreadable.
				zos.flush();
				baos.flush();
				zos.close();
				baos.close();

				Response.ResponseBuilder responseBuilder = Response.ok(new ByteArrayInputStream(baos.toByteArray()));

				StringBuffer sb = new StringBuffer();
				// The attachment name is Certificates_ plus the current formatted timestamp with
				// spaces turned into underscores and slashes into hyphens, ending in .zip.
				sb.append("attachment; filename=").append("Certificates").append("_")
						.append(DateUtil.formatDateWithTime(new Date()).replace(" ", "_").replace("/", "-"))
						.append(".zip");

				String filename = sb.toString();

				responseBuilder.header("Content-Disposition", filename);

				return responseBuilder.build();
			}
			
		} catch (Exception e) {
			PROGRAMANDCOURSEMODULELOGGER.error(e);
			throw new DynamicDocumentException(e);
		}
		return null;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Boolean sendCertificateToStudentProfile(String completionIds, String certificateIds,
			Boolean isPrintWordDoc) {
		// Files go under pdfLocation and are kept, unlike the zip export. Any exception is logged
		// and rethrown as a DynamicDocumentException. The method returns true whenever nothing is
		// thrown, including for a null or empty completionIds.
		try {
			if (completionIds != null && !completionIds.isEmpty()) {
				List<Long> completionIdList = DAOUtil.StringConvertToListValues(completionIds);
				List<Long> certificateIdList = DAOUtil.StringConvertToListValues(certificateIds);
				List<File> folders = new ArrayList<File>();
				generateCertificateAndSendToDocuments(completionIdList, certificateIdList, folders, isPrintWordDoc, pdfLocation);	
			}
		} catch (Exception e) {
			PROGRAMANDCOURSEMODULELOGGER.error(e);
			throw new DynamicDocumentException(e);
		}
		return true;

		
	}
	
	
	/**
	 * Generates the selected certificates for each completion into a per-student folder under dir,
	 * then inserts or updates a StudentPassoutCertificate record that points to each file. The
	 * records are written after each completion's certificates are processed.
	 */
	private void generateCertificateAndSendToDocuments(List<Long> completionIdList, List<Long> certificateIdList,
			List<File> folders, Boolean isPrintWordDoc, String dir) {
		List<StudentPassoutCertificate> studentCertificateList  = new ArrayList<StudentPassoutCertificate>();
		List<StudentPassoutCertificate> studentCertificateListToUpdate  = new ArrayList<StudentPassoutCertificate>();
		for (Long completionId : completionIdList) {

			List<File> files = new ArrayList<>();
			Completion completion = this.completionDAO.findById(completionId);

			List<CompletionTransactionTypeCertificate> completionTransactionTypeCertificates = this.completionTransactionTypeCertificateDAO
					.findByCompletionId(completionId);
				
			// Same folder naming as the zip export, studentcode_printname with spaces as
			// underscores, but rooted at dir so the files persist.
			File file = new File(dir + File.separator
					+ completion.getAdmission().getStudent().getCode().replace(" ", "_") + "_"
					+ completion.getAdmission().getStudent().getPrintName().replace(" ", "_"));

			file.mkdir();

			for (CompletionTransactionTypeCertificate completionTransactionTypeCertificate : completionTransactionTypeCertificates) {
				if (certificateIdList.contains(completionTransactionTypeCertificate.getCertificate().getId())) {
					Certificate certificate = this.certificateDAO.findById(completionTransactionTypeCertificate
							.getCertificate().getId());

					WSDynaDocRequest wsDynaDocRequest = new WSDynaDocRequest();

					DynamicDocumentType dynamicDocumentType = this.dynamicDocumentTypeDAO
							.loadDocumentTypeWithProviders(certificate.getDynamicDocumentTypeId());

					WSDynamicDocumentType wsDynamicDocumentType = WSDynamicDocumentTransformer
							.convertToWS(dynamicDocumentType);

					wsDynaDocRequest.setDocumentTypeCode(wsDynamicDocumentType.getTypeCode());

					Map<String, Object> templateReportParams = new HashMap<>();

					CertificateCategory certificateCategory = certificate.getCertificateCategory();

					// As in the zip export, only PROGRAM category certificates carry the admission
					// id and a seat-configuration-level owner into the template lookup.
					if (certificateCategory == CertificateCategory.PROGRAM) {

						Admission admission = this.admissionDAO.findById(completion.getAdmission().getId());

						templateReportParams.put(PRM_ADMISSION, completion.getAdmission().getId());
						wsDynaDocRequest
								.setOwnerType(DocumentTypeConfigLevelEnum.PROGRAM_BATCH_SEAT_TYPE_LEVEL.name());

						wsDynaDocRequest.setOwnerId(admission.getProgramBatchSeatConfiguration().getId());
					}

					templateReportParams.put("isPrintAsWordFile", isPrintWordDoc);

					wsDynaDocRequest.setTemplateReportParams(templateReportParams);

					WSUser wsUser = academiaHelper.getUserFromTheSecurityContext();
					wsDynaDocRequest.setUserId(wsUser.getId());
					wsDynaDocRequest.setUserName(wsUser.getFirstName() + " " + wsUser.getLastName());

					DocumentTemplateConf documentTemplateConf = this.documentTemplateConfService
							.findDocumentTemplateConf(wsDynaDocRequest.getDocumentTypeCode(),
									wsDynaDocRequest.getOwnerId(), wsDynaDocRequest.getOwnerType());

					DocumentGeneratorService documentGeneratorService = findDocumentGeneratorService(
							documentTemplateConf);

					if (documentGeneratorService != null) {
						try {
							DynamicDocumentData dynamicDocumentData = documentGeneratorService
									.generateDocumentForPassOut(documentTemplateConf,
											wsDynaDocRequest.getTemplateReportParams());

							String fileName = dynamicDocumentData.getFileName();

							byte[] pdfFile = dynamicDocumentData.getData();				

							File tempFile = new File(file.getPath() + File.separator + fileName);
							// Any earlier file with the same name is removed first, so a repeated
							// publish replaces the stored document.
							Files.deleteIfExists(tempFile.toPath());
							try (FileOutputStream fos = new FileOutputStream(tempFile)) {
								fos.write(pdfFile);
							}

							files.add(tempFile);
							
							// insert or update the record in studentpassoutcertificate
							if(studentPassingOutCertificateDAO.ifAlearyExists(certificate.getId(), completionId) == false) {
								// The new record links admission, student, certificate and
								// completion. Its documentPath is relative to dir, for example
								// "S_01_Ann_Lee/cert.pdf".
								StudentPassoutCertificate	studentPassoutCertificate= new StudentPassoutCertificate();	
								
								studentPassoutCertificate.setAdmissionId(completion.getAdmission().getId());
								studentPassoutCertificate.setStudentId(completion.getStudent().getId());
								
								studentPassoutCertificate.setCertificateId(certificate.getId());
								studentPassoutCertificate.setCompletionId(completionId);							
								studentPassoutCertificate.setReportType("Certificate");
								studentPassoutCertificate.setDocumentName(certificate.getName());
								studentPassoutCertificate.setDocumentPath(file.getName() + File.separator + fileName);
								
								// The publish date is stored as a yyyy-MM-dd string of the current
								// day.
								String pattern = "yyyy-MM-dd";
								SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
								String date = simpleDateFormat.format(new Date());
								studentPassoutCertificate.setPublishDate(date);
								studentPassoutCertificate.setLastUpdatedBy(null);
								studentCertificateList.add(studentPassoutCertificate);
							}else {
								// For an existing pair, the name, path and publish date are
								// refreshed. A null lookup result leaves the pair without any
								// update.
								StudentPassoutCertificate studentPassoutCertificateToupdate = studentPassingOutCertificateDAO.findBycertificateAndCompletion(certificate.getId(), completionId);
								if(studentPassoutCertificateToupdate!=null) {
									studentPassoutCertificateToupdate.setDocumentName(certificate.getName());
									studentPassoutCertificateToupdate.setDocumentPath(file.getName() + File.separator + fileName);
									String pattern = "yyyy-MM-dd";
									SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
									String date = simpleDateFormat.format(new Date());
									studentPassoutCertificateToupdate.setPublishDate(date);
									studentCertificateListToUpdate.add(studentPassoutCertificateToupdate);
								}								
							}

						} catch (Exception e) {
							PROGRAMANDCOURSEMODULELOGGER.error(e);
						}
						folders.add(file);
					}
				}
			}
			
			// New records are inserted after each completion, and the list is then cleared so the
			// next completion does not insert them again.
			if( studentCertificateList != null && studentCertificateList.isEmpty()==false) {
				this.studentPassingOutCertificateDAO.createAll(studentCertificateList);
				studentCertificateList.clear();
			}
			
			if( studentCertificateListToUpdate != null && studentCertificateListToUpdate.isEmpty()==false) {
				this.studentPassingOutCertificateDAO.updateAll(studentCertificateListToUpdate);
			}		
		}
	}	


	/**
	 * Maps the template configuration type to its generator. Jasper is tested first, then HTML. A
	 * null or other configuration yields null, and callers skip the certificate in that case.
	 */
	private DocumentGeneratorService findDocumentGeneratorService(DocumentTemplateConf documentTemplateConf) {
		DocumentGeneratorService documentGeneratorService = null;

		if (documentTemplateConf instanceof JasperTemplateConf) {
			documentGeneratorService = this.jasperDocGenService;
		} else

		if (documentTemplateConf instanceof HTMLTemplateConf) {
			documentGeneratorService = this.htmlTemplateDocGenService;
		}
		return documentGeneratorService;
	}
	
	
	  @Override
	  @Transactional(readOnly = false, propagation = Propagation.REQUIRED) public void
	  markPassOutCompletion(String completionIds, Boolean markCertificate, Boolean
	  markCheckList,Date effectiveTransferDate,String decisionNumber,Date effectivePassoutCommunicationDate){ if
	  (completionIds != null && !completionIds.isEmpty()) {
	  
	  // Each id is a completion id and is loaded as the PassingOut with that primary key.
	  List<Long> completionIdList=DAOUtil.StringConvertToListValues(completionIds);
	  
	  // Synchronized wrappers around the lists that gather the changed certificates and checklist
	  // items for one bulk update per type after the loop.
	  List<CompletionTransactionTypeCertificate> completionCertificates=Collections.synchronizedList(new ArrayList<>());
	  List<CompletionTransactionTypeChecklist> completionCheckLists=Collections.synchronizedList(new ArrayList<>());
	  List<PassingOut> passingOuts=new ArrayList<>(completionIdList.size());
	  
	  completionIdList.stream().forEach(completionId ->{
		  
	  PassingOut passingOut=this.passingOutDAO.findById(completionId);
	  
	  // Marking either part moves the record to IN_PROCESS. The effective date and the approving
	  // user are set only when a transfer date is given. The approver is a User that carries only
	  // the current user's id.
	  if(markCheckList || markCertificate) {
		  if (effectiveTransferDate != null) {
				passingOut.setEffectiveDate(effectiveTransferDate);
				Long approvedById=academiaHelper.getUserFromTheSecurityContext().getId();
				User approvedBy=new User();
				approvedBy.setId(approvedById);
				passingOut.setApprovedBy(approvedBy);
			}	  
		    passingOut.setPassingOutStatus(PassingOutStatus.IN_PROCESS);	   
	  }
	  
	  // A blank decision number or a null communication date leaves the stored value unchanged.
	  if (StringUtils.isNotBlank(decisionNumber)) {
			passingOut.setDecisionNumber(decisionNumber);
		}
		if (effectivePassoutCommunicationDate != null) {
			passingOut.setEffectivePassoutCommunicationDate(effectivePassoutCommunicationDate);
		}
	  passingOuts.add(passingOut); 
	  
	  try { 
	  // Certificate and checklist marking runs on the calling thread, which owns the session of
	  // these entities. The entities it changes are gathered in the lists and saved after the loop.
	  markPassOutCompletionCertificateCheckList(passingOut, markCertificate,markCheckList,completionCertificates,completionCheckLists); 
	  }			
	  catch (Exception e) {
	  PROGRAMANDCOURSEMODULELOGGER.error(e); 
	  // The exception is logged and rethrown. It stops the remaining ids and the bulk updates
	  // below, and because it is unchecked the transaction rolls back.
	  throw e;
	  } });
	  
	  
	  // The bulk updates run inside this transaction. They are skipped when nothing was marked.
	  if(!completionCertificates.isEmpty()) {
		  // A plain copy of the synchronized list is handed to the bulk update.
		  completionTransactionTypeCertificateService.updateAll(new ArrayList<>(completionCertificates));
	  }
	  if(!completionCheckLists.isEmpty()) {
		  completionTransactionTypeChecklistService.updateAll(new ArrayList<>(completionCheckLists));
	  }		  
	  
	  // Every loaded record is saved, including records whose fields did not change.
	  this.passingOutDAO.updateAll(passingOuts);

	  }
	  }
	 
	
	/**
	 * Receives the PassingOut as its Completion supertype. When the certificate flag is TRUE,
	 * every certificate on the completion is set COMPLETED. When the checklist flag is TRUE, every
	 * item is set complete. Each changed entity is appended to the caller's list. A null flag
	 * counts as false.
	 */
	private void markPassOutCompletionCertificateCheckList(Completion completion, Boolean markCertificate,
			Boolean markCheckList,List<CompletionTransactionTypeCertificate> completionCertificates,List<CompletionTransactionTypeChecklist> completionCheckLists) {
		
		Set<CompletionTransactionTypeCertificate> completionTransactionTypeCertificates = completion.getCompletionTransactionTypeCertificates();

		Set<CompletionTransactionTypeChecklist> completionTransactionTypeChecklists = completion
				.getCompletionTransactionTypeChecklistItems();

		if (Boolean.TRUE.equals(markCertificate)) {
			
			completionTransactionTypeCertificates.stream().forEach(certificate ->{
			
			certificate.setCompletionStatus(CompletionStatus.COMPLETED);
			completionCertificates.add(certificate);
		
		});  
	    }

		if (Boolean.TRUE.equals(markCheckList)) {
			completionTransactionTypeChecklists.stream().forEach(checkList ->{
			checkList.setIsComplete(Boolean.TRUE);
			completionCheckLists.add(checkList);
		});	    }
	}

	/**
	 * Deletes the file at path when it exists. A missing file is not an error.
	 */
	public void cleanUp(Path path) throws IOException {
		Files.deleteIfExists(path);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSPassingOutReportModel> findPassingOutDetailsReport(Long academyLocationId, Long programId,
			Long batchId, DataListCriteria dataListCriteria) {
		// The DAO supplies one row per student. Each row with an admission and a period is then
		// enriched with cumulative GPA, pass-out year and an evaluation text in two languages.
		List<WSPassingOutReportModel> returnList = this.passingOutDAO.findPassingOutDetailsReport(academyLocationId, programId,
				batchId, dataListCriteria);
		// The grade table is loaded once per call and reused for every row.
		List<Grade> gradesForGerman = gradeDAO.findGradesForGermen();
		for(WSPassingOutReportModel model : returnList) {

			// Rows without an admission id or period id keep GPA, year and evaluation unset.
			if (model.getAdmissionId() != null && model.getPeriodId() != null) {
				model.setGpa(this.evaluationPeriodRankDAO.findAccumulatedCGPAByPeriodAdmission(model.getPeriodId(),
						model.getAdmissionId()));

				// The pass-out year is the four-digit year of the effective pass-out date.
				SimpleDateFormat getYearFormat = new SimpleDateFormat("yyyy");
				model.setEffectivePassOutYear(getYearFormat.format(model.getEffectivePassOutDate()));

				// Picks the first grade, in DAO order, whose point equals the GPA or exceeds it. A
				// null GPA counts as 0. For example, GPA 2.5 with points 2.0, 3.0, 4.0 skips 2.0
				// and takes 3.0. A GPA above every point leaves the evaluation unset.
				for (Grade grade : gradesForGerman) {
					// Equality is tested on float values, so a GPA such as 3.0 matches a grade
					// point of 3.0 even when the two are stored at different precisions.
					if ((model.getGpa() != null ? model.getGpa().floatValue() : 0.0f) == grade.getGradePoint().floatValue()) {
						model.setOverallEvaluationInEnglish(grade.getGradeDescription());
						model.setOverallEvaluationInVietnamese(grade.getGradeDescriptionOtherLang());
						break;
					} else if (Double.valueOf(model.getGpa() != null ? model.getGpa().doubleValue() : 0.0) < grade.getGradePoint().floatValue()) {
						model.setOverallEvaluationInVietnamese(grade.getGradeDescriptionOtherLang());
						model.setOverallEvaluationInEnglish(grade.getGradeDescription());
						break;
					}
				}
			}
		}
		
		return returnList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findPassingOutDetailsReportCount(Long academyLocationId, Long programId, Long batchId) {
		// Returns the row count of the same report filters, without the paging criteria.
		return this.passingOutDAO.findPassingOutDetailsReportCount(academyLocationId, programId, batchId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public byte[] exportCompletionCertificate(ExportDocumentData exportDocumentData) {
		// Rewrites tempDir before anything else. This method itself writes its files under
		// pdfLocation.
		refreshPath();
		Map<String, Object> reportParams = exportDocumentData.getReportParams();
		// reportParams must hold "id" and "studentIds" as comma-separated strings, and "programId"
		// as any value whose text parses as a long.
		List<Long> ids = DAOUtil.StringConvertToListValues((String)reportParams.get("id"));
		List<Long> studentIds = DAOUtil.StringConvertToListValues((String)reportParams.get("studentIds"));
		Long programId = Long.valueOf(reportParams.get("programId").toString());
		List<CertificateModel> findCompletionCertification = completionDAO.findCompletionCertification(ids);
		// The certificate service is chosen by the export's document code and builds one model per
		// student from the completion certificate rows.
		ExamGraduationCertificateService service =
				examGraduationCertificateInjector.getCertificateService(exportDocumentData.getCode());
		List<ExamGraduationCertificateModel> completeReturn = service.getExamGraduationCertificateModel(studentIds, findCompletionCertification, programId);
		// All student models go into a single sub-report, so the returned PDF holds every student.
		// The per-record copies are produced separately.
		List<SubReport> listForCommonReport = new ArrayList<>();
		SubReport subReport = new SubReport();
		List<Object> temp = new ArrayList<>();
		temp.addAll(completeReturn);
		subReport.setReportList(temp);
		listForCommonReport.add(subReport);
		// Per-record PDFs are saved and their paths stored before the combined PDF is generated
		// and returned.
		saveGraduationCertificatePassingOutDoc(exportDocumentData, reportParams,ids,completeReturn);
		return this.reportTemplateService.generatePdfReport(exportDocumentData, ContextListener.RESOURCE_PATH,
				reportParams, listForCommonReport);
	}

	private void saveGraduationCertificatePassingOutDoc(ExportDocumentData exportDocumentData,
														Map<String, Object> reportParams, List<Long> ids, List<ExamGraduationCertificateModel> completionList) {
		List<PassingOut> passingOutList = passingOutDAO.findAll(ids);
		Map<Long, byte[]> map = new HashMap<>();
		completionList.stream().forEach(model -> {
			List<SubReport> listForCommonReportSave = new ArrayList<>();
			SubReport subReportSave = new SubReport();
			List<Object> tempSave = new ArrayList<>();
			tempSave.add(model);
			subReportSave.setReportList(tempSave);
			listForCommonReportSave.add(subReportSave);
			byte[] pdfFile = this.reportTemplateService.generatePdfReport(exportDocumentData,
					ContextListener.RESOURCE_PATH, reportParams, listForCommonReportSave);
			map.put(model.getId(), pdfFile);
		});
		passingOutList.stream().forEach(model -> {
			// The file name is code_passingOutId_admissionId_batchId.pdf. For example, code CERT,
			// id 15, admission 7 and batch 3 give CERT_15_7_3.pdf. Only this relative name is kept
			// in passOutPath, and the file itself lies under pdfLocation.
			String saveFilePath = exportDocumentData.getCode() +"_"+ model.getId()+ "_"+ model.getAdmission().getId()+ "_"+ model.getBatch().getId() + ".pdf";
			String genFilePath = pdfLocation+ File.separator +saveFilePath;
			if (map.containsKey(model.getId())) {
				try {
					// commons-io creates any missing parent directories before writing the bytes.
					FileUtils.writeByteArrayToFile(new File(genFilePath), map.get(model.getId()));
					model.setPassOutPath(saveFilePath);
				} catch (IOException e) {
					PROGRAMANDCOURSEMODULELOGGER.error(e);
					// A write failure becomes an AcademiaApplicationException. Files already
					// written for earlier records stay on disk.
					throw new AcademiaApplicationException("PassOut Saved Error :: Cannot write Byte Array To File ",ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
			}
		});
		// All loaded records are saved, including any that got no PDF and so keep their earlier
		// path.
		passingOutDAO.updateAll(passingOutList);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<CertificateNameValueModel> findAllMappedPassoutCertificates(List<Long> completionIds) {

		// Returns the distinct PASSING_OUT certificates configured for the completions' location,
		// program and batch, in first-seen order. An empty id list returns an empty list.
		List<CertificateNameValueModel> model = new ArrayList<>();
		List<CompletionCheckList> entityList = new ArrayList<>();
		List<Long> uniqueIds = new ArrayList<>();

		if (!completionIds.isEmpty()) {
			for (Long completionId : completionIds) {
				Completion completion = this.completionDAO.findById(completionId);
				// Ids with no completion are skipped.
				if (completion != null) {
					// The lookup uses location, program and batch only, so checklists for every
					// seat type of that batch contribute certificates.
					entityList = completionCheckListService.findByCriteria(completion.getAdmission().getAcademyLocation().getId(),
							completion.getProgram().getId(), completion.getBatch().getId());
					for (CompletionCheckList entity : entityList) {
						for (CompCheckListTranTypeCertificate transactionTypeCertificate : entity
								.getTransactionTypeCertificates()) {
							if (transactionTypeCertificate.getTransactionType().getId()
									.equals(CompletionTransactionType.PASSING_OUT.getId())) {
								// uniqueIds removes duplicates across all completions, so a
								// certificate mapped in several checklists appears once.
								if ((uniqueIds.contains(transactionTypeCertificate.getCertificate().getId())) == false) {
									CertificateNameValueModel cm = new CertificateNameValueModel();
									cm.setCertificateId(transactionTypeCertificate.getCertificate().getId());
									cm.setCertificateName(transactionTypeCertificate.getCertificate().getName());
									model.add(cm);
									uniqueIds.add(transactionTypeCertificate.getCertificate().getId());
								}
							}
						}
					}
				}
			}
		}
		return model;
	}
	
	/**
	 * Synchronized on the service instance, so two concurrent calls cannot both pass the check and
	 * prefix tempDir twice.
	 */
	public synchronized void refreshPath() {
		// Prefixes tempDir with localFilePath once. Example: tempDir "temp" becomes
		// "/opt/oblaro/v2_uploads/temp". The new value contains "opt", so later calls change
		// nothing. Any tempDir that already contains "opt" anywhere is left as it is.
		if(!tempDir.contains("opt")) {
			localFilePath = localFilePath + tempDir;
			tempDir = localFilePath;
		}	
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long rejectPassOut(List<WSPassingOut> wsPassingOut) {

		// The web entity ids are completion ids, and they select the PassingOut records to reject.
		List<Long> completionIds = wsPassingOut.stream().map(model -> model.getId())
                .collect(Collectors.toList());

		List<PassingOut> passingOutsList = this.passingOutDAO.findByCompletionIds(completionIds);
		
		// Groups the incoming entities by id. When the same id arrives more than once, the remark
		// of the first entity is used.
		Map<Long, List<WSPassingOut>> wsMap  = wsPassingOut.stream()
				.collect(Collectors.groupingBy(WSBaseEntity::getId));

		Long rejectedById = academiaHelper.getUserFromTheSecurityContext().getId();
		
		List<PassingOut> updatedPassingOutsList = passingOutsList.stream()
				.map(passingOutModel -> {
					// A loaded record with no matching entity is returned unchanged and still
					// saved below.
					List<WSPassingOut> wsList = wsMap.getOrDefault(passingOutModel.getId(), null);
					if(wsList!=null && !wsList.isEmpty()) {
						// A rejection sets REJECTED, the current time, the current user as a User
						// carrying only an id, and the caller's remark.
						passingOutModel.setPassingOutStatus(PassingOutStatus.REJECTED);
						passingOutModel.setRejectedDateTime(new Date());
						User u = new User();
						u.setId(rejectedById);
						passingOutModel.setRejectedBy(u);
						passingOutModel.setRejectedRemark(wsList.get(0).getRejectedRemark());
						}
					return passingOutModel;
		})
		.collect(Collectors.toList());
		
		
		// The distinct admission, batch, program and section ids of the rejected records locate
		// their pass-out program batch student rows.
		Set<Long> admissionIds = passingOutsList.stream().map(model -> model.getAdmission().getId())
                .collect(Collectors.toSet());

		Set<Long> batchIds = passingOutsList.stream().map(model -> model.getBatch().getId())
                .collect(Collectors.toSet());

		Set<Long> programIds = passingOutsList.stream().map(model -> model.getBatch().getProgram().getId())
				.collect(Collectors.toSet());

		Set<Long> sectionIds = passingOutsList.stream().map(model -> model.getSection().getId())
				.collect(Collectors.toSet());

		List<Long> admissionList = new ArrayList<>(admissionIds);

		// The promotions that start from those program batch student rows are deleted, removing
		// the PASSED_OUT promotion written during pass-out.
		List<Long> pbsIds = programBatchStudentDAO.findPassOutRecordByadmIdSectionIdAndBatchId(admissionIds, batchIds, programIds, sectionIds);
		if(pbsIds!=null && pbsIds.isEmpty()==false) {
			List<Promotion> promotionList = promotionDAO.findRecordByPBSIds(pbsIds);		
			if(promotionList!=null && promotionList.isEmpty()==false) {
				List<Long> promotionIds = promotionList.stream()
						.map(promotion -> promotion.getId())
						.collect(Collectors.toList());
				promotionDAO.deleteAll(promotionIds);
			}
		}

		this.passingOutDAO.updateAll(updatedPassingOutsList);

		// A named standard master setting decides whether ceremony mappings and completion details
		// are also removed. A null value counts as off.
		Boolean byPassPromotionEligibilityRule = standardMastersDAO.getByPassPromotionEligibilityRule(
				"Bypass Reject Rules on Passout");

		if (byPassPromotionEligibilityRule != null && byPassPromotionEligibilityRule) {

			List<Long> graduationCeremonyIds = graduationCeremonyMappedStudentsDAO.findAllGraduationCeremonyMappedStudentsByAdmissionIds(admissionList);

			if(graduationCeremonyIds!=null && graduationCeremonyIds.isEmpty()==false) {
				graduationCeremonyMappedStudentsDAO.deleteAll(graduationCeremonyIds);
			}

			for(Long admissionId : admissionIds) {
				// Each admission has at most one completion details lookup, with the other
				// criteria null. A found row is deleted.
				ProgramCompletionDetails details = programCompletionDetailsDAO.findByAdmissionId(null,admissionId,null);
				if(details!=null) {
					programCompletionDetailsDAO.delete(details);
				}
			}

		}		
		// Returns the id of the first rejected record, so the input must match at least one
		// record. An empty result makes get(0) throw IndexOutOfBoundsException and rolls back the
		// rejection.
		return updatedPassingOutsList.get(0).getId();

	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void processAutoPassOutForStudentBypassRules(PassOutDataModel passOutData) {

		// Loads the full current user entity, which is set as approver and changer on the records
		// below.
		User currentUser = this.userDAO.findById(this.academiaHelper.getUserFromTheSecurityContext().getId());

		// An existing completion for this program, batch, student and admission selects the update
		// path. Without one, a new record is built from the completion checklist.
		PassingOut studentCompletionDetails = this.passingOutDAO.findStudentCompletionDetails(passOutData.getProgramId(), passOutData.getBatchId(), passOutData.getStudentId(), passOutData.getAdmissionId());

		// The current program batch record supplies batch, program and section, and is updated at
		// the end of the method.
		ProgramBatchStudent programBatchStudent = this.programBatchStudentDAO
				.findCurrentProgramBatchByAdmissionId(passOutData.getAdmissionId());

		// promotion logic
		Promotion promotionEntity = promotionService.findRecordByPBSId(passOutData.getPbsId());

		// An id-only Admission reference, shared by the completion details, the ceremony mapping
		// and the ceremony reason records.
		Admission admi = new Admission();
		admi.setId(passOutData.getAdmissionId());

		if(promotionEntity!=null && promotionEntity.getStatus().equals(PromotionStatus.PASSED_OUT)==false) {
			promotionEntity.setStatus(PromotionStatus.PASSED_OUT);
			promotionEntity.setPromotionType(PromotionType.MANUAL);
			promotionEntity.setApprover(currentUser);
			promotionEntity.setApprovalDate(new Date());
			promotionEntity.setPassFailStatus(passOutData.getPassFailStatus());
			promotionEntity.setProgressionStatus(passOutData.getProgressionStatus());
			promotionService.update(promotionEntity);
		}
		else if(promotionEntity==null) {
			Promotion promotion = new Promotion();

			ProgramBatchStudent programBatchstudent = new ProgramBatchStudent();
			programBatchstudent.setId(passOutData.getPbsId());

			promotion.setFromRecord(programBatchstudent);
			promotion.setStatus(PromotionStatus.PASSED_OUT);
			promotion.setPromotionType(PromotionType.MANUAL);
			promotion.setApprover(currentUser);
			promotion.setApprovalDate(new Date());
			promotion.setPassFailStatus(passOutData.getPassFailStatus());
			promotion.setProgressionStatus(passOutData.getProgressionStatus());			
			promotionService.create(promotion);
		}

		// end promotion logic	

		if (studentCompletionDetails != null) {

			Admission admission = this.admissionDAO.findAdmissionById(passOutData.getAdmissionId());
			admission.setId(passOutData.getAdmissionId());
			studentCompletionDetails.setAdmission(admission);
			studentCompletionDetails.setBatch(programBatchStudent.getBatch());
			studentCompletionDetails.setProgram(programBatchStudent.getBatch().getProgram());
			studentCompletionDetails.setStudent(admission.getStudent());

			studentCompletionDetails.setEffectiveDate(passOutData.getEffectivePassoutDate());
			studentCompletionDetails.setEffectiveDateChangedBy(currentUser);

			studentCompletionDetails.setCompletionCategory(CompletionTransactionType.PASSING_OUT.getValue());
			// The update path bypasses pending payments and refunds, moves straight to IN_PROCESS,
			// and resets the processed flag.
			studentCompletionDetails.setWhetherByPassPendingPayments(Boolean.TRUE);
			studentCompletionDetails.setWhetherByPassPendingRefunds(Boolean.TRUE);
			studentCompletionDetails.setPassingOutStatus(PassingOutStatus.IN_PROCESS);
			studentCompletionDetails.setApprovedBy(currentUser);
			studentCompletionDetails.setIsCompletionProcessed(false);
			// The rejection fields are cleared, so a record rejected earlier carries no rejection
			// data once it is reprocessed.
			studentCompletionDetails.setRejectedDateTime(null);
			studentCompletionDetails.setRejectedBy(null);
			studentCompletionDetails.setRejectedRemark(null);
			studentCompletionDetails.setEffectivePassoutCommunicationDate(passOutData.getEffectivePassoutCommunicationDate());

			this.passingOutDAO.update(studentCompletionDetails);
			ProgramCompletionDetails programCompletionDetails = this.programCompletionDetailsService
					.findByAdmissionId(null, passOutData.getAdmissionId(), null);

			// Existing completion details are updated whether or not an award is given. New
			// details are created only when the award has an id. For example, with no stored
			// details and no award, nothing is saved.
			boolean isExistingDetails = programCompletionDetails != null;
			if (programCompletionDetails == null) {
				programCompletionDetails = new ProgramCompletionDetails();
			}

			ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
			period.setId(passOutData.getPeriodId());
			programCompletionDetails.setPeriod(period);

			Person person = new Person();
			person.setId(passOutData.getPersonId());
			programCompletionDetails.setPersonId(person);

			programCompletionDetails.setStudentId(passOutData.getStudentCode());
			programCompletionDetails.setStudentName(passOutData.getStudentName());
			programCompletionDetails.setAdmissionId(admi);
			programCompletionDetails.setProgramId(programBatchStudent.getBatch().getProgram());
			programCompletionDetails.setBatchId(programBatchStudent.getBatch());
			programCompletionDetails.setDateOfGraduation(passOutData.getEffectivePassoutDate());
			programCompletionDetails.setAwardRequestedDate(passOutData.getApprovalDate());

			// The award given date is taken from the ceremony's date when a ceremony id is
			// supplied.
			if (passOutData.getCeremonyId() != null) {
				Ceremony wsBasicCeremonyData = this.ceremonyDAO.findById(passOutData.getCeremonyId());
				programCompletionDetails.setAwardGivenDate(wsBasicCeremonyData.getDate());
			}

			if (passOutData.getAcademicAward() != null && passOutData.getAcademicAward().getId() != null) {
				programCompletionDetails.setAwardTypeId(passOutData.getAcademicAward());
			}
			if (isExistingDetails) {
				this.programCompletionDetailsService.update(programCompletionDetails);
			} else {
				if (passOutData.getAcademicAward() != null && passOutData.getAcademicAward().getId() != null) {
					this.programCompletionDetailsService.create(programCompletionDetails);
				}
			}
		} else {

			// The create path builds the record from the checklist for this location, program,
			// batch and seat type, as addPassingOutDetails does, but with no check on an empty
			// result.
			CompletionCheckList completionCheckList = completionCheckListDAO.findAllByCriteria(
					passOutData.getAcademyLocationId(), passOutData.getProgramId(), passOutData.getBatchId(),
					passOutData.getSeatTypeId());

			PassingOut passingOut = new PassingOut();

			CompletionMappingUtil.addCompletionTypeCertificates(completionCheckList, passingOut,
					CompletionTransactionType.PASSING_OUT);
			CompletionMappingUtil.addCompletionCheckListItems(completionCheckList, passingOut,
					CompletionTransactionType.PASSING_OUT);

			Admission admission = this.admissionDAO.findAdmissionById(passOutData.getAdmissionId());
			admission.setId(passOutData.getAdmissionId());
			passingOut.setAdmission(admission);
			passingOut.setBatch(programBatchStudent.getBatch());
			passingOut.setProgram(programBatchStudent.getBatch().getProgram());
			passingOut.setStudent(admission.getStudent());
			passingOut.setEffectiveDate(passOutData.getEffectivePassoutDate());
			passingOut.setEffectiveDateChangedBy(currentUser);

			passingOut.setCompletionCategory(CompletionTransactionType.PASSING_OUT.getValue());
			passingOut.setSection(programBatchStudent.getSection());
			passingOut.setPassingOutStatus(PassingOutStatus.PENDING);
			passingOut.setWhetherByPassPendingPayments(Boolean.TRUE);
			passingOut.setWhetherByPassPendingRefunds(Boolean.TRUE);

			passingOut.setEffectivePassoutCommunicationDate(passOutData.getEffectivePassoutCommunicationDate());

			// create returns the new id, which is used to reload the checklist items and
			// certificates attached to the record.
			Long id = this.passingOutDAO.create(passingOut);

			List<CompletionTransactionTypeChecklist> completionChecklists = this.completionTransactionTypeChecklistService
					.findByCompletionId(id);

			if (completionChecklists != null && !completionChecklists.isEmpty()) {
				for (CompletionTransactionTypeChecklist completionTransactionTypeChecklist : completionChecklists) {
					// A null or false completion state is normalised to FALSE, and every item is
					// flagged as bypassed, so the checklist does not hold the pass-out back.
					if (completionTransactionTypeChecklist.getIsComplete() == null
							|| !completionTransactionTypeChecklist.getIsComplete()) {

						completionTransactionTypeChecklist.setIsComplete(Boolean.FALSE);
					}
					completionTransactionTypeChecklist.setByPassChecklist(Boolean.TRUE);
				}

				this.completionTransactionTypeChecklistService.updateAll(completionChecklists);
			}

			List<CompletionTransactionTypeCertificate> entities = this.completionTransactionTypeCertificateService
					.findByCompletionId(id);
			if (entities != null && !entities.isEmpty()) {
				for (CompletionTransactionTypeCertificate completionTransactionTypeCertificate : entities) {
					// Every certificate on the new record is flagged as bypassed as well.
					completionTransactionTypeCertificate.setByPassChecklist(Boolean.TRUE);
				}
				this.completionTransactionTypeCertificateService.updateAll(entities);
			}
			PassingOut passingOutData = this.passingOutDAO.findById(id);
			// The record is created PENDING and moved to IN_PROCESS by a second update once its
			// checklist items and certificates are flagged. The changes are applied to the local
			// passingOut object.
			if (passingOutData != null && passingOutData.getPassingOutStatus().equals(PassingOutStatus.PENDING)) {
				passingOut.setPassingOutStatus(PassingOutStatus.IN_PROCESS);
				passingOut.setApprovedBy(currentUser);
				passingOut.setIsCompletionProcessed(false);
				this.passingOutDAO.update(passingOut);
			}

			// A ceremony mapping is created only when a ceremony id is given and the student is
			// not yet associated with that ceremony.
			if( passOutData.getCeremonyId()!=null && graduationCeremonyMappedStudentsService.isStudentAssociatedWithCeremony(passOutData.getCeremonyId(), passOutData.getStudentId())==false) {
				GraduationCeremonyMappedStudents graduationCeremonyMappedStudents = new GraduationCeremonyMappedStudents();
				Ceremony ceremony = new Ceremony();
				ceremony.setId(passOutData.getCeremonyId());

				ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = new  ProgramBatchPeriodConfiguration();
				programBatchPeriodConfiguration.setId(passOutData.getPeriodId());

				graduationCeremonyMappedStudents.setAdmission(admi);
				graduationCeremonyMappedStudents.setCeremony(ceremony);
				graduationCeremonyMappedStudents.setProgramBatchPeriodConfiguration(programBatchPeriodConfiguration);
				graduationCeremonyMappedStudents.setLastUpdate(new Date());
				graduationCeremonyMappedStudents.setLastUpdatedBy(currentUser);

				graduationCeremonyMappedStudentsService.create(graduationCeremonyMappedStudents);
			}

			// In the create path, completion details are written only when an award with an id is
			// supplied.
			if (passOutData.getAcademicAward() != null && passOutData.getAcademicAward().getId()!=null) {
				ProgramCompletionDetails programCompletionDetails = new ProgramCompletionDetails();

				Person person = new Person();
				person.setId(passOutData.getPersonId());

				ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
				period.setId(passOutData.getPeriodId());

				programCompletionDetails.setPeriod(period);
				programCompletionDetails.setPersonId(person);

				programCompletionDetails.setStudentId(passOutData.getStudentCode());
				programCompletionDetails.setStudentName(passOutData.getStudentName());
				programCompletionDetails.setAdmissionId(admi);
				programCompletionDetails.setProgramId(programBatchStudent.getBatch().getProgram());
				programCompletionDetails.setBatchId(programBatchStudent.getBatch());
				programCompletionDetails.setDateOfGraduation(passOutData.getEffectivePassoutDate());
				programCompletionDetails.setAwardRequestedDate(passOutData.getApprovalDate());

				if (passOutData.getCeremonyId() != null) {
					Ceremony wsBasicCeremonyData = this.ceremonyDAO.findById(passOutData.getCeremonyId());
					programCompletionDetails.setAwardGivenDate(wsBasicCeremonyData.getDate());
				}
				programCompletionDetails.setAwardTypeId(passOutData.getAcademicAward());			
				this.programCompletionDetailsService.create(programCompletionDetails);
			}
		}		
		//Added condition for create graduationCeremonyMappedStudent if ceremonyId is exists.
		if( studentCompletionDetails!=null && passOutData.getCeremonyId()!=null && graduationCeremonyMappedStudentsService.isStudentAssociatedWithCeremony(passOutData.getCeremonyId(), passOutData.getStudentId())==false) {
			GraduationCeremonyMappedStudents graduationCeremonyMappedStudents = new GraduationCeremonyMappedStudents();
			Ceremony ceremony = new Ceremony();
			ceremony.setId(passOutData.getCeremonyId());

			ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = new  ProgramBatchPeriodConfiguration();
			programBatchPeriodConfiguration.setId(passOutData.getPeriodId());

			graduationCeremonyMappedStudents.setAdmission(admi);
			graduationCeremonyMappedStudents.setCeremony(ceremony);
			graduationCeremonyMappedStudents.setProgramBatchPeriodConfiguration(programBatchPeriodConfiguration);
			graduationCeremonyMappedStudents.setLastUpdate(new Date());
			graduationCeremonyMappedStudents.setLastUpdatedBy(currentUser);

			graduationCeremonyMappedStudentsService.create(graduationCeremonyMappedStudents);
		}


		//Added code for create&update graduaitonCeremonyReason if ceremonyId is exists.
		if( passOutData.getCeremonyId()!=null && passOutData.getIsAttending()==null){
			// Runs only when a ceremony id is given and the attending answer is null. The reason
			// records are written as DEFAULT with attending YES.
			List<GraduationCeremonyReason> graduationCeremonyReasonList = graduationCeremonyReasonDAO.findGraduationCeremonyReasonByAdmissionId(passOutData.getAdmissionId());
			Ceremony ceremony = new Ceremony();
			ceremony.setId(passOutData.getCeremonyId());
			//call admission
			Admission admission = this.admissionDAO.findAdmissionById(passOutData.getAdmissionId());
			Consumer<GraduationCeremonyReason> populateCeremonyReason = reason ->{
				reason.setCeremony(ceremony);
				reason.setAdmission(admi);
				reason.setStudent(admission.getStudent());
				reason.setGraduationCeremonyReasonEnum(GraduationCeremonyReasonEnum.DEFAULT);
				reason.setIsAttending(IsAttendingCeremonyEnum.YES);
			};
			if(CollectionUtils.isNotEmpty(graduationCeremonyReasonList)) {
				GraduationCeremonyReason graduationCeremonyReason = graduationCeremonyReasonList.get(0);
				// Exactly one reason with no ceremony is filled in and updated. A single reason
				// that already has a ceremony, two or more reasons, or none at all each lead to a
				// new reason being created. For example, two existing reasons produce a third.
				if (graduationCeremonyReasonList.size() == 1) {
					if (graduationCeremonyReason.getCeremony() == null) {
						populateCeremonyReason.accept(graduationCeremonyReason);
						graduationCeremonyReasonDAO.update(graduationCeremonyReason);
					} else {
						GraduationCeremonyReason newReason = new GraduationCeremonyReason();
						populateCeremonyReason.accept(newReason);
						graduationCeremonyReasonDAO.create(newReason);

					}
				} else {
					GraduationCeremonyReason newReason = new GraduationCeremonyReason();
					populateCeremonyReason.accept(newReason);
					graduationCeremonyReasonDAO.create(newReason);

				}

			}else{
				GraduationCeremonyReason newReason = new GraduationCeremonyReason();
				populateCeremonyReason.accept(newReason);
				graduationCeremonyReasonDAO.create(newReason);

			}

		}

		// Sets the weatherMessageSent flag on the current program batch record and saves it.
		programBatchStudent.setWeatherMessageSent(Boolean.TRUE);
		
		programBatchStudentDAO.update(programBatchStudent);

	}

	/**
	 * Stores the message on the promotion that starts from this program batch student row. When no
	 * promotion exists, nothing is written.
	 */
	private void updateFailureReason(String failureReason, Long fromRecordId) {
		Promotion promotion=promotionDAO.findRecordByPBSId(fromRecordId);
		if(promotion!=null) {
			promotion.setFailureReason(failureReason);
			promotionDAO.update(promotion);
		}		
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long rejectPassOutForLoader(PassOutDataModel passingOutDataModel) {
		Long admissionId = passingOutDataModel.getAdmissionId();
		// Every completion of the admission is rejected with one shared remark. Unlike
		// rejectPassOut, no rejecting user is set.
		List<Long> completionIds = this.completionDAO.findCompletionsByAdmissionId(admissionId);
		List<PassingOut> passingOutsList = this.passingOutDAO.findByCompletionIds(completionIds);
		List<PassingOut> updatedPassingOutsList = new ArrayList<>();

		for (PassingOut passingOutModel : passingOutsList) {
			passingOutModel.setPassingOutStatus(PassingOutStatus.REJECTED);
			passingOutModel.setRejectedDateTime(new Date());
			passingOutModel.setRejectedRemark(passingOutDataModel.getRejectedRemark());
			updatedPassingOutsList.add(passingOutModel);
		}

		// The same cleanup as rejectPassOut follows: promotions from the matching program batch
		// student rows are deleted, and with the bypass setting on, the ceremony mappings and
		// completion details are removed too.
		Set<Long> admissionIds = passingOutsList.stream().map(model -> model.getAdmission().getId())
				.collect(Collectors.toSet());

		Set<Long> batchIds = passingOutsList.stream().map(model -> model.getBatch().getId())
				.collect(Collectors.toSet());

		Set<Long> programIds = passingOutsList.stream().map(model -> model.getBatch().getProgram().getId())
				.collect(Collectors.toSet());

		Set<Long> sectionIds = passingOutsList.stream().map(model -> model.getSection().getId())
				.collect(Collectors.toSet());

		List<Long> admissionList = new ArrayList<>(admissionIds);

		List<Long> pbsIds = programBatchStudentDAO.findPassOutRecordByadmIdSectionIdAndBatchId(admissionIds, batchIds,
				programIds, sectionIds);

		if (pbsIds != null && !pbsIds.isEmpty()) {
			List<Promotion> promotionList = promotionDAO.findRecordByPBSIds(pbsIds);

			if (promotionList != null && !promotionList.isEmpty()) {
				List<Long> promotionIds = promotionList.stream().map(BaseEntity::getId)
						.collect(Collectors.toList());
				promotionDAO.deleteAll(promotionIds);
			}
		}

		passingOutDAO.updateAll(updatedPassingOutsList);

		Boolean byPassPromotionEligibilityRule = standardMastersDAO.getByPassPromotionEligibilityRule(
				"Bypass Reject Rules on Passout");

		if (byPassPromotionEligibilityRule != null && byPassPromotionEligibilityRule) {

			List<Long> graduationCeremonyIds = graduationCeremonyMappedStudentsDAO
					.findAllGraduationCeremonyMappedStudentsByAdmissionIds(admissionList);

			if (graduationCeremonyIds != null && !graduationCeremonyIds.isEmpty()) {
				graduationCeremonyMappedStudentsDAO.deleteAll(graduationCeremonyIds);
			}

			for (Long admId : admissionIds) {
				ProgramCompletionDetails details = programCompletionDetailsDAO.findByAdmissionId(null, admId, null);
				if (details != null) {
					programCompletionDetailsDAO.delete(details);
				}
			}

		}
		// Returns the first rejected id, so the admission needs at least one pass-out record.
		// Otherwise get(0) throws and the transaction rolls back.
		return updatedPassingOutsList.get(0).getId();
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public PassingOut getPassoutEntity(Long programId, Long batchId, Long studentId, Long admissionId) {
		// Delegates the lookup of the pass-out record for a program, batch, student and admission
		// combination to the DAO.
		return passingOutDAO.getPassoutEntity(programId,batchId,studentId,admissionId);
	}

}
