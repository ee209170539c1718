package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.document.service.impl.ReportTemplateServiceImpl;
import in.oblaro.academia.server.entity.ApplicantEducationHistory;
import in.oblaro.academia.server.entity.ApplicantOtherInformation;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.ApplicationRequiredDocuments;
import in.oblaro.academia.server.entity.CompetitiveExamDetail;
import in.oblaro.academia.server.entity.HardDeleteFiles;
import in.oblaro.academia.server.entity.customfields.ApplicantOtherInformationCustomData;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ApplicantAddressModel;
import in.oblaro.academia.server.model.ApplicationPrintProfileModel;
import in.oblaro.academia.server.model.ApplicationProfileProgramModel;
import in.oblaro.academia.server.model.EducationHistoryDetailModel;
import in.oblaro.academia.server.model.FindDuplicateApplicantModel;
import in.oblaro.academia.server.model.OtherQualificationModel;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.ApplicantEducationHistoryService;
import in.oblaro.academia.server.service.ApplicantOtherInformationService;
import in.oblaro.academia.server.service.ApplicationRequiredDocumentsService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.CompetitiveExamDetailService;
import in.oblaro.academia.server.service.HardDeleteFilesService;
import in.oblaro.academia.server.util.DateUtil;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.zip.ZipOutputStream;
import javax.ws.rs.core.Response;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("applicationService")
public class ApplicationServiceImpl extends GenericIDGenServiceImpl<Application> implements ApplicationService {

	private static final Logger logger = LogManager.getLogger(ApplicationServiceImpl.class);

	@Autowired
	@Qualifier("applicationDAO")
	@Lazy
	protected ApplicationDAO applicationDAO;

	@Autowired
	protected AcademiaHelper academiaHelper;
	@Autowired
	protected ReportTemplateServiceImpl reportTemplateService;
	@Autowired
	protected ApplicantEducationHistoryService applicantEducationHistoryService;
	
	@Autowired
	private ApplicationRequiredDocumentsService applicationRequiredDocumentsService;
	
	@Autowired
	protected CompetitiveExamDetailService competitiveExamDetailService;
	@Autowired
	protected ApplicantOtherInformationService otherInformationService;
	
	
	@Value("${document.constant.bulkProfilePrint.applicant}")
	protected String profilePrintLocation;
	
	@Autowired
	protected HardDeleteFilesService hardDeleteFilesService;
	

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Set<String> findDuplicateRecordList(FindDuplicateApplicantModel findDuplicateApplicantModel) {
		Set<String> duplicateRecordSet = new HashSet<String>();
		// values seen so far; a value seen again is reported as a duplicate
		Map<String, Integer> map = new HashMap<String, Integer>();
		List<Application> personList = applicationDAO.findDuplicateRecordList(findDuplicateApplicantModel);
		personList.forEach(action -> {
			ApplicantPerson person = action.getPerson();
			if (findDuplicateApplicantModel.getCode() != null
					&& findDuplicateApplicantModel.getCode().equals("EMAIL_ID") && person.getEmailId() != null) {
				if (map.containsKey(person.getEmailId())) {
					duplicateRecordSet.add(person.getEmailId());
				} else {
					map.put(person.getEmailId(), 1);
				}
			} else if (findDuplicateApplicantModel.getCode() != null
					&& findDuplicateApplicantModel.getCode().equals("NATIONAL_ID") && person.getNationalID() != null) {
				if (map.containsKey(person.getNationalID())) {
					duplicateRecordSet.add(person.getNationalID());
				} else {
					map.put(person.getNationalID(), 1);
				}
			}
		});
		return duplicateRecordSet;
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Application> findApplicationByIdForApplicantPortalSetup(Long applicationId) {
		return applicationDAO.findApplicationByIdForApplicantPortalSetup(applicationId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Application findApplicationDetailByApplicantPersonId(Long applicantPersonId) {
		return applicationDAO.findApplicationDetailByApplicantPersonId(applicantPersonId);
	}
	
	
	
	
	

	/**
	 * Builds one PDF per application, writes it under a directory unique to this call, and returns
	 * them zipped. A non-empty filename instead returns the first PDF that generates, and only
	 * when isNewPortal is non-null.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	@Override
	public Response printApplicantProfile(List<Long> ids, Long academyLocationId, String reportTemplateCode,
			String filename, Boolean isNewPortal) throws IOException {
		List<Application> list = applicationDAO.applicationProfileDetailModel(ids);

		List<String> fileLocation1 = new ArrayList<String>(0);
		List<String> fileNames = new ArrayList<String>(0);
		// The random directory name keeps concurrent calls from sharing files. The same value is
		// later used to read the zip entries and to register the files for deletion.
		String randomUUID = UUID.randomUUID().toString();
		Boolean isErrorFileCreated = Boolean.FALSE;

		try {
			String errorFileLocation =  profilePrintLocation + "/" + randomUUID;
			File errorFileLocationDir =  new File(errorFileLocation);
			// The directory must exist before FileWriter opens ErrorLog.txt inside it. The file is
			// always created, but it is zipped only when a failure sets the flag.
			errorFileLocationDir.mkdirs();
			File errorFile = new File(errorFileLocationDir , "ErrorLog.txt");

			try (FileWriter writeOnErrorFile = new FileWriter(errorFile , true)){
				for (Application app : list) {
					ApplicationPrintProfileModel model = new ApplicationPrintProfileModel();
					model.setCode(app.getCode());
					model.setApplicationDate(app.getApplicationCreatedOn());
					applicantPersonModel(model, app.getPerson(), reportTemplateCode);
					model.setProgramList(programList(app.getApplicationPrograms()));
					model.setContactDetailsList(permanentAddressModel(app.getPerson()));
					model.setWorkExperienceList(workExperienceList(model, app.getPerson().getWorkExperiences()));
					model.setEducationHistories(educationHistoryList(app.getPerson().getEducationHistories()));
					model.setDocumentDetails(documnetDetailsList(app.getId()));
					model.setParentDetailModel(parentDetailsList(app.getPerson()));
					// Takes the intake from the first program. An application with no programs, or
					// without a batch, throws here; the outer catch then ends the loop and the zip
					// holds only the files already written.
					model.setIntake(app.getApplicationPrograms().get(0).getProgramBatchSeatConfiguration().getBatch().getBatchName());
					model.setSubmissionDate(app.getSubmissionDate());
					model.setSubmissionDateDDMMMYYYY(DateUtil.getDDMONYYYY(app.getSubmissionDate()));
					model.setApplicantEmail(app.getPerson().getEmailId());
					setCertificateUploaded(model , app.getPerson().getId());
					
					List<String> programNameList = new ArrayList<String>();
					Set<ApplicationProfileProgramModel> programsList = model.getProgramList();
					Set<ApplicationProfileProgramModel> sortedProgramsList = sortProgramListByPriority(programsList);
					for(ApplicationProfileProgramModel appProgram : sortedProgramsList ) {
						programNameList.add(appProgram.getProgram());
						logger.debug("program list>>" + appProgram.getProgram());
					}
					model.setProgramNameList(programNameList);
					
					List<EducationHistoryDetailModel> educationHistoryModel =  new ArrayList<EducationHistoryDetailModel>();
					educationHistoryModel = findHistoryDetails(getEduHistorySortedBySequenceNumber(app.getPerson().getId()));
					// Null entries are dropped so the report gets only populated education rows.
					educationHistoryModel.removeIf(Objects::isNull);

					model.setEducationHistory(educationHistoryModel);

					List<OtherQualificationModel> otherQualificationModel = new ArrayList<OtherQualificationModel>();
					List<CompetitiveExamDetail> competitiveExamList = null;
					Long applicantPersonId = app.getPerson().getId();
					competitiveExamList = getCompetitiveExamSortedBySequenceNumber(applicantPersonId);
					if(CollectionUtils.isNotEmpty(competitiveExamList)) {
						otherQualificationModel = findOtherQualifications(competitiveExamList);
					}
					// An applicant with no competitive exams gets null rather than an empty list.
					if (!otherQualificationModel.isEmpty()) {
						model.setOtherQualification(otherQualificationModel);
					} else {
						model.setOtherQualification(null);
					}
					model.setAcademicDetailList(findAcademicDetailList(app.getPerson().getId()));
					
					setOtherInformation(app.getPerson().getId(),model);
					// A set, so several programs in the same batch give that batch name once; the
					// joined order is not defined.
					Set<String> batchList = new HashSet<String>();
					for (ApplicationProgram prog : app.getApplicationPrograms()) {
						if (prog.getProgramBatchSeatConfiguration() != null
								&& prog.getProgramBatchSeatConfiguration().getBatch() != null) {
							batchList.add(prog.getProgramBatchSeatConfiguration().getBatch().getBatchName());
						}
					}
					String batches = StringUtils.join(batchList.toArray(), ",");
					model.setIntakeList(batches);
					
					List<ApplicationRequiredDocuments> documentList =  applicationRequiredDocumentsService.findAllDocumentByApplicationId(app.getId());
					model.setApplicantDocuments(removeDuplicatesByDocumentType(documentList , app.getPerson().getId()));
					
					List<ApplicantAddressModel> addressList = permanentAddressModel(app.getPerson());
					if(!addressList.isEmpty() && addressList.get(0) != null) {
						model.setResidentialAddress(addressList.get(0).getCommunicationAddress());
					}
					
					// Relies on the date of birth that applicantPersonModel copied onto the model
					// earlier.
					model.setApplicantAge(DateUtil.getAgeFromDOB(model.getDob()));
					
					ExportDocumentData data = new ExportDocumentData();
					data.setCode(reportTemplateCode);
					data.setUserId("Sysadmin");
					data.setAcademyLocationId(academyLocationId);
					data.setReportTitle(model.getFirstName());
					Map<String, Object> reportParams = new HashMap<String, Object>(0);
					reportParams.put("reportTitle", model.getFirstName());
					reportParams.put("Sysadmin", "Sysadmin");
					reportParams.put("applicationId", model.getId());
					reportParams.put("academyLocationId", academyLocationId);
					reportParams.put("code", reportTemplateCode);
					reportParams.put("applicationCode", model.getCode());
					data.setReportParams(reportParams);

					List<SubReport> listForCommonReport = new ArrayList<>();
					SubReport subReport = new SubReport();
					List<Object> temp = new ArrayList<Object>();
					temp.add(model);
					subReport.setReportList(temp);

					listForCommonReport.add(subReport);
					byte[] pdfFile = null;
					try {
						pdfFile = printProfilePdf(data, listForCommonReport);
					}catch(Exception e) {
						if(isErrorFileCreated == Boolean.FALSE) {
							isErrorFileCreated =  Boolean.TRUE;
						}
						writeOnErrorFile.write("Could not generate profile for " + 
												((String)data.getReportParams().get("applicationCode") + "_" + data.getReportTitle()).replace(" ", "_").replace("&", "-")
												+
												"\n");;
						continue;
					}
					// Single-file download: the method returns on the first application whose PDF
					// generates, so later ids are never processed and no zip is built.
					if (StringUtils.isNotEmpty(filename)) {
						pdfFile = printProfilePdf(data, listForCommonReport);
						// FALSE sends the filename as the whole Content-Disposition value. TRUE
						// sends it as an attachment with an octet-stream type. Null falls through
						// to the zip path.
						if (isNewPortal != null && isNewPortal.equals(Boolean.FALSE)) {
							Response.ResponseBuilder responseBuilder = Response.ok(pdfFile);
							responseBuilder.header("Content-Disposition", filename);
							return responseBuilder.build();
						} else if (isNewPortal != null && isNewPortal.equals(Boolean.TRUE)) {
							Response.ResponseBuilder responseBuilder = Response.ok(pdfFile, "application/octet-stream");
							responseBuilder.header("Content-Disposition", "attachment" + "; filename=" + filename);
							return responseBuilder.build();
						}
					}
					// The name must be filesystem-safe, because it is also used to read the zip
					// entry and to record the file for deletion. Since replaceAll turns '-' into
					// '_', '&', '#', '%' and '/' all end as '_'. For example, code "APP/1" with
					// title "Ann Lee" starts as "APP_1_Ann_Lee_".
					String fileName = (data.getReportParams().get("applicationCode") + "_" + data.getReportTitle() + "_" + DateUtil.formatDateWithTime(new Date()))
							.replace(" ", "_").replace("&", "-").replace("#","-").replace("%", "-").replace('/','-').replaceAll("[-+.^:,]", "_");
					// Stored without an extension; the ".pdf" is appended when zipping and when
					// recording deletions.
					fileNames.add(fileName);
					String fileLocation =  profilePrintLocation + "/" + randomUUID + "/" + fileName + ".pdf";
					fileLocation1.add(fileLocation);

					FileUtils.writeByteArrayToFile(new File(fileLocation), pdfFile);
				}
			}
		} catch (Exception e) {
			// Any failure outside a single PDF generation ends the loop here, and a zip of
			// whatever was written so far is still returned.
			logger.error("This is an ERROR log from ApplicationServiceImpl - printApplicantProfile()", e);
		}
		return generateZipFormat(fileNames, randomUUID, isErrorFileCreated);
	}
	/**
	 * Sorts in place by the passed exam's sequence number, ascending, with nulls last.
	 * Collections.sort is stable, so ties keep the service's order. The returned list must be
	 * mutable and every entry must have an exam passed.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	private List<ApplicantEducationHistory> getEduHistorySortedBySequenceNumber(Long applicantPersonId){
		List<ApplicantEducationHistory> educationHistory = applicantEducationHistoryService.findEducationHistoryDetailsByPersonId(applicantPersonId);
		Collections.sort(educationHistory, new Comparator<ApplicantEducationHistory>() {
			@Override
			public int compare(ApplicantEducationHistory history1, ApplicantEducationHistory history2) {
				Integer sequenceNo1 = history1.getExamPassed().getSequenceNo();
				Integer sequenceNo2 = history2.getExamPassed().getSequenceNo();
				if (sequenceNo1 == null && sequenceNo2 == null) {
					return 0;
				}
				if (sequenceNo1 == null) {
					return 1;
				}
				if (sequenceNo2 == null) {
					return -1;
				}

				return Integer.compare(sequenceNo1, sequenceNo2);
			}
		});
		return educationHistory;


	}


	/**
	 * Same ordering as the education history, keyed on the examination name's sequence; nulls go
	 * last and ties keep their order.
	 */
	private List<CompetitiveExamDetail> getCompetitiveExamSortedBySequenceNumber(Long applicantPersonId){
		List<CompetitiveExamDetail> competitiveExam = competitiveExamDetailService.findCompetitiveExamDetailsByPersonId(applicantPersonId);
		Collections.sort(competitiveExam, new Comparator<CompetitiveExamDetail>() {
			@Override
			public int compare(CompetitiveExamDetail details1, CompetitiveExamDetail details2) {
				Integer sequenceNo1 = details1.getExaminationName().getSequence();
				Integer sequenceNo2 = details2.getExaminationName().getSequence();
				if (sequenceNo1 == null && sequenceNo2 == null) {
					return 0;
				}
				if (sequenceNo1 == null) {
					return 1;
				}
				if (sequenceNo2 == null) {
					return -1;
				}

				return Integer.compare(sequenceNo1, sequenceNo2);
			}
		});
		return competitiveExam;


	}

	/**
	 * Each custom-data row is applied in turn, so a later row overwrites values set by an earlier
	 * one. A code other than the two mapped ones leaves the Yes/No field unset.
	 */
	private void setOtherInformation(Long  applicantPersonId , ApplicationPrintProfileModel model) {
		ApplicantOtherInformation otherInformation=otherInformationService.findByApplicantPersonId(applicantPersonId);
		if(otherInformation != null && otherInformation.getOtherInformationCustomData() != null && !otherInformation.getOtherInformationCustomData().isEmpty()) {
			for (ApplicantOtherInformationCustomData data : otherInformation.getOtherInformationCustomData()) {
				if(data.getCf11() != null ) {
					if(data.getCf11().equals(1L)) {
						model.setIsCitizen("Yes");
					}else if(data.getCf11().equals(2L)) {
						model.setIsCitizen("No");
					}
				}
				if(data.getCf12() != null) {
					if(data.getCf12().equals(3L)) {
						model.setHoldAnyQualification("Yes");
					}else if(data.getCf12().equals(4L)) {
						model.setHoldAnyQualification("No");
					}
				}
				if(data.getCf1() != null) {
					model.setCourseProgramName(data.getCf1());
				}
				if(data.getCf2() != null) {
					model.setLevelOfProgram(data.getCf2());
				}
				if(data.getCf3() != null ) {
					model.setAwardOrUniversity(data.getCf3());
				}
			}
		}
	}

	/**
	 * Adds "ErrorLog" to fileNames itself, so both the zip and the deletion records include the
	 * error file.
	 */
	private Response generateZipFormat(List<String> fileNames , String randomUUID , Boolean isErrorFileCreated) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ZipOutputStream zos = new ZipOutputStream(baos, StandardCharsets.UTF_8);
		byte[] bytes = new byte[8192];
		Response.ResponseBuilder responseBuilder = null;
		if(isErrorFileCreated) {
			fileNames.add("ErrorLog");
		}

		inputSteamMethod(fileNames, randomUUID, zos, bytes);

		zos.flush();
		baos.flush();
		// The zip stream must be closed before the buffer is read, because closing writes the
		// archive's central directory. Reading it earlier gives a truncated zip.
		zos.close();
		baos.close();

		List<HardDeleteFiles> filesToDelete =   new ArrayList<HardDeleteFiles>(0);
		hardDelete(fileNames , randomUUID , filesToDelete);

		// The archive name comes from the current user's code plus the current time, with
		// separators replaced as for the PDF names.
		responseBuilder = Response.ok(new ByteArrayInputStream(baos.toByteArray()));
		StringBuffer sb = new StringBuffer();
		sb.append("attachment; filename=")
		.append(academiaHelper.getUserFromTheSecurityContext().getCode().replace(" ", "_").replace("/", "-").replaceAll("[-+.^:,]", "_"))
		.append("_").append(DateUtil.formatDateWithTime(new Date()).replace(" ", "_").replace("/", "-"))
		.append(".zip");
		String filename = sb.toString();
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
	}



	private byte[] printProfilePdf(ExportDocumentData data, List<SubReport> listForCommonReport) {
		byte[] pdfFile =  reportTemplateService.generatePdfReport(data, ContextListener.RESOURCE_PATH, null, listForCommonReport);
		return pdfFile;
	}




	/**
	 * The extension must match what was written: ".txt" for the "ErrorLog" marker, ".pdf" for
	 * every other name. All records point at this call's directory and are saved in one createAll
	 * call.
	 */
	private void hardDelete(List<String> fileNames , String randomUUID , List<HardDeleteFiles> filesToDelete) {
		for (String fileName1 : fileNames) {
			HardDeleteFiles hardDeleteFile =  new HardDeleteFiles();
			if(fileName1.equals("ErrorLog")) {
				hardDeleteFile.setFileName(fileName1 + ".txt");
			}else {
				hardDeleteFile.setFileName(fileName1 + ".pdf");
			}
			hardDeleteFile.setFilePath(profilePrintLocation + "/"  + randomUUID);
			hardDeleteFile.setModuleName("STUDENT");
			filesToDelete.add(hardDeleteFile);
		}
		hardDeleteFilesService.createAll(filesToDelete);
	}
}
