package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.DroolBatchMappingDAO;
import in.oblaro.academia.server.dao.SubjectTypeDAO;
import in.oblaro.academia.server.entity.ApplicantEducationHistory;
import in.oblaro.academia.server.entity.GradeWiseAgregatePercentage;
import in.oblaro.academia.server.entity.HardDeleteFiles;
import in.oblaro.academia.server.entity.ProgramSubjectMapping;
import in.oblaro.academia.server.exam.util.EligibilityDroolBoitekanelo;
import in.oblaro.academia.server.exam.util.EligibilityDroolOUM;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.CalculateExamAggregateModel;
import in.oblaro.academia.server.service.ApplicationServiceSubInterface;
import in.oblaro.academia.server.service.GradeWiseAgregatePercentageService;
import in.oblaro.academia.server.util.DateUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.ws.rs.core.Response;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MultiMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Component
public class ApplicationServiceImplSubClass extends ApplicationServiceImpl implements ApplicationServiceSubInterface {

	/**
	 * Generated once when this bean is created, so every call on the same instance reads from and
	 * registers deletions under the same folder below profilePrintLocation.
	 */
	String randomUUID = UUID.randomUUID().toString();

	private String APPLICATION_FORM_PRINT_SIS = "APPLICATION_FORM_PRINT_SIS";
	private String ISADDRESS = "isAddress";
	private String ISAPPLICATIONDETAIL = "isApplicationDetail";
	private String ISADMISSIONDETAILS = "isAdmissionDetails";
	private String ISMIDTERMADMISSION = "isMidTermAdmission";
	private String ISFEEPLAN = "isFeePlan";
	private String ISIDENTITY = "isIdentity";
	private String ISSIBLINGDETAILS = "isSiblingDetails";
	private String ISPARENTANDGUARDIAN = "isParentAndGuardian";
	private String ISEDUCATION = "isEducation";
	private String ISCOMPETITIVE = "isCompetitive";
	private String ISWORKEXP = "isWorkExp";
	private String ISMEDICAL = "isMedical";
	private String ISVACCINATION = "isVaccination";
	private String ISRECEIPTPAYMENT = "isReceiptPayment";
	private String ISEXTRACURRICULARACTIVITY = "isExtracurricularActivity";
	private String ISSERVICEOPTIN = "isServiceOptIn";
	private String ISDOCUMENT = "isDocument";
	private String ISCOMMUNITYOPTIN = "isCommunityOptIn";
	private String ISFEEPAYERDETAIL = "isFeePayerDetail";
	private String ISAPPLICATIONREF = "isApplicationRef";
	private String ISPOSTSCHOOLSTUDIES = "isPostSchoolStudies";

	@Autowired
	@Qualifier("droolBatchMappingDAO")
	private DroolBatchMappingDAO droolBatchMappingDAO;

	@Autowired
	@Qualifier("subjectTypeDAO")
	SubjectTypeDAO subjectTypeDAO;

	@Autowired
	private GradeWiseAgregatePercentageService gradeWiseAgregatePercentageService;

	@Autowired
	private EligibilityDroolOUM eligibilityDroolOUM;

	@Autowired
	private EligibilityDroolBoitekanelo eligibilityDroolBoitekanelo;

	private void fileOperations(final List<String> fileNames, final ByteArrayOutputStream baos) throws IOException {
		byte[] bytes = new byte[8192];
		List<HardDeleteFiles> filesToDelete = new ArrayList<>(0);
		ZipOutputStream zos = new ZipOutputStream(baos, StandardCharsets.UTF_8);
		for (String fileName : fileNames) {
			String fileNameExtension = null;
			// Only the exact name "ErrorLog" is read as a .txt file; every other name is expected
			// as a .pdf.
			if (fileName.equals("ErrorLog")) {
				fileNameExtension = ".txt";
			} else {
				fileNameExtension = ".pdf";
			}
			try (FileInputStream fis = new FileInputStream(profilePrintLocation + "/" + randomUUID + "/" + fileName + fileNameExtension);) {
				// Entry names carry no folder, so the archive is flat. A name repeated in
				// fileNames makes putNextEntry throw ZipException for the duplicate entry.
				zos.putNextEntry(new ZipEntry(fileName + fileNameExtension));
				int bytesRead = 0;
				int bytesBuffered = 0;
				while ((bytesRead = fis.read(bytes)) != -1) {
					zos.write(bytes, 0, bytesRead);
					bytesBuffered += bytesRead;
					// This counter resets per file, since it is declared inside the try. Example:
					// a 20,000-byte file reads as 8192, 8192 and 3616 bytes; the first two reads
					// each pass 4096 and flush, while the last 3616 wait for closeEntry and the
					// final flush.
					if (bytesBuffered > 1024 * 4) {
						bytesBuffered = 0;
						zos.flush();
					}
				}
				zos.closeEntry();
			} catch (FileNotFoundException e) {
				// A missing file aborts the whole export. The deletion records are saved only
				// after every file is zipped, so on failure none are registered.
				throw new AcademiaApplicationException("Documents Not Exits", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
			HardDeleteFiles hardDeleteFile = new HardDeleteFiles();
			hardDeleteFile.setFileName(fileName + fileNameExtension);
			hardDeleteFile.setFilePath(profilePrintLocation + "/" + randomUUID);
			hardDeleteFile.setModuleName("STUDENT");
			filesToDelete.add(hardDeleteFile);
		}
		zos.flush();
		// Closing writes the zip's central directory, so baos holds a complete archive only after
		// this line; closing the underlying ByteArrayOutputStream has no effect on its contents.
		zos.close();
		// Every zipped file is recorded under module STUDENT, with the per-instance folder as its
		// path.
		hardDeleteFilesService.createAll(filesToDelete);
	}

	private Response responseBuilder(final ByteArrayOutputStream baos) {
		Response.ResponseBuilder responseBuilder = null;
		// The whole archive is copied into memory again as the response body.
		responseBuilder = Response.ok(new ByteArrayInputStream(baos.toByteArray()));
		StringBuffer sb = new StringBuffer();
		// The code first turns "/" into "-" and then replaces the characters - + . ^ : , with "_".
		// Example: "AB/12 x.y" becomes "AB-12_x.y" and then "AB_12_x_y". The date part only has
		// spaces and slashes replaced.
		sb.append("attachment; filename=")
			.append(
					academiaHelper.getUserFromTheSecurityContext().getCode().replace(" ", "_").replace("/", "-").replaceAll("[-+.^:,]", "_")
				)
			.append("_").append(DateUtil.formatDateWithTime(new Date()).replace(" ", "_").replace("/", "-")).append(".zip");
		String filename = sb.toString();
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
	}
	private ExportDocumentData createExportDataObject(final String reportName, final String reportTitle, Boolean isNewPortal, ExportDocumentData exportDocumentDataNew,Long portalAcademyLocationId) {
		ExportDocumentData data = new ExportDocumentData();
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		Map<Long, List<String>> alToFeature = academiaHelper.getPrivilegeForProfilePrint();//getting that location allowed features
		// Feature codes are looked up for the logged-in location before the portal override below,
		// so section flags always follow the logged-in location's privileges even when the report
		// runs for portalAcademyLocationId.
		List<String> featureCodes = alToFeature.get(academyLocationId);
		data.setCode(reportName);
		data.setReportTitle(reportTitle);
		data.setUserId(academiaHelper.getUserFromTheSecurityContext().getCode());
		// A null isNewPortal counts as false here and in the branches below.
		if ( isNewPortal != null && isNewPortal.equals(true)) {
			academyLocationId = portalAcademyLocationId;
		}
		data.setAcademyLocationId(academyLocationId);
		Map<String, Object> reportParams = new HashMap<>(0);
		reportParams.put("academyLocationId", academyLocationId);
		reportParams.put("code", reportName);
			// The SIS application form gets no section flags; its params hold only
			// academyLocationId and code.
			if (!reportName.equals(APPLICATION_FORM_PRINT_SIS)) {
				// Flags are chosen in priority order: location privileges first; with none, a
				// new-portal call turns every listed section on; otherwise an explicit old-portal
				// call copies flags from the request. When no branch applies, no section keys are
				// put at all.
				if (CollectionUtils.isNotEmpty(featureCodes)) {
					reportParams.put(ISADDRESS,featureCodes.contains("PC_M3_F_APPLICATIONS_ADDRESS"));
					reportParams.put(ISAPPLICATIONDETAIL,featureCodes.contains("PC_M3_F_APPLICATIONS_DETAILS"));
					reportParams.put(ISADMISSIONDETAILS,featureCodes.contains("PC_M3_F_APPLICATIONS_ADMISSION_DETAILS"));
					reportParams.put(ISMIDTERMADMISSION,featureCodes.contains("PC_M3_F_APPLICATIONS_MIDTERM_ADMISSION_DETAILS"));
					reportParams.put(ISFEEPLAN,featureCodes.contains("PC_M3_F_APPLICATIONS_FEE_PLAN"));
					reportParams.put(ISIDENTITY,featureCodes.contains("PC_M3_F_APPLICANT_IDENTITY_DETAILS"));
					reportParams.put(ISSIBLINGDETAILS,featureCodes.contains("PC_M3_F_APPLICATIONS_SIBLINGS"));
					reportParams.put(ISPARENTANDGUARDIAN,featureCodes.contains("PC_M3_F_APPLICATIONS_PARENTS_GUARDIANS"));
					reportParams.put(ISEDUCATION,featureCodes.contains("PC_M3_F_APPLICATIONS_EDUCATION"));
					reportParams.put(ISCOMPETITIVE,featureCodes.contains("PC_M3_F_APPLICATIONS_COMPETITIVE_EXAM"));
					reportParams.put(ISWORKEXP,featureCodes.contains("PC_M3_F_APPLICATIONS_WORK_EXPERIENCE"));
					reportParams.put(ISPOSTSCHOOLSTUDIES,featureCodes.contains("PC_M3_F_APPLICANT_POST_SCHOOL_STUDIES"));
					reportParams.put(ISMEDICAL,featureCodes.contains("PC_M3_F_APPLICATIONS_MEDICAL_DETAIL"));
					reportParams.put(ISVACCINATION,featureCodes.contains("PC_M3_F_APPLICATIONS_VACCINATION"));
					reportParams.put(ISRECEIPTPAYMENT,featureCodes.contains("PC_M3_F_APPLICATIONS_PAYMENT"));
					reportParams.put(ISEXTRACURRICULARACTIVITY,featureCodes.contains("PC_M3_F_APPLICATIONS_EXTRA_CURRICULAR_ACTIVITY"));
					reportParams.put(ISSERVICEOPTIN,featureCodes.contains("PC_M3_F_APPLICATIONS_SERVICEOPTIN"));
					reportParams.put(ISDOCUMENT,featureCodes.contains("PC_M3_F_APPLICATIONS_DOCUMENTS"));
					reportParams.put(ISCOMMUNITYOPTIN,featureCodes.contains("PC_M3_F_APPLICATIONS_COMMUNITIESOPTIN"));
					reportParams.put(ISFEEPAYERDETAIL,featureCodes.contains("PC_M3_F_APPLICATIONS_FEE_PAYER_DETAILS"));
					reportParams.put(ISAPPLICATIONREF,featureCodes.contains("PC_M3_F_APPLICATIONS_REFERENCES"));
				}else if ( isNewPortal != null && isNewPortal.equals(true)) {
					reportParams.put(ISADDRESS, true);
					reportParams.put(ISAPPLICATIONDETAIL, true);
					reportParams.put(ISADMISSIONDETAILS, true);
					reportParams.put(ISMIDTERMADMISSION, true);
					reportParams.put(ISFEEPLAN, true);
					reportParams.put(ISIDENTITY, true);
					reportParams.put(ISSIBLINGDETAILS, true);
					reportParams.put(ISPARENTANDGUARDIAN, true);
					reportParams.put(ISEDUCATION, true);
					reportParams.put(ISCOMPETITIVE, true);
					reportParams.put(ISWORKEXP, true);
					reportParams.put(ISMEDICAL, true);
					reportParams.put(ISVACCINATION, true);
					reportParams.put(ISRECEIPTPAYMENT, true);
					reportParams.put(ISEXTRACURRICULARACTIVITY, true);
					reportParams.put(ISSERVICEOPTIN, true);
					reportParams.put(ISDOCUMENT, true);
					reportParams.put(ISCOMMUNITYOPTIN, true);
					reportParams.put(ISFEEPAYERDETAIL, true);
					reportParams.put(ISAPPLICATIONREF, true);
				}else if ( isNewPortal != null && isNewPortal.equals(false) && exportDocumentDataNew != null && exportDocumentDataNew.getReportParams()!=null) {
                    for (Map.Entry<String, Object> entry : exportDocumentDataNew.getReportParams().entrySet()) {
                        if (entry.getKey().equals("isAddress")  && entry.getValue().equals(true) ) {
                            reportParams.put(ISADDRESS, true);
                        }else if (entry.getKey().equals("isApplicationDetail") && entry.getValue().equals(true) ) {
                            reportParams.put(ISAPPLICATIONDETAIL, true);
                        }else if (entry.getKey().equals("isAdmissionDetails") && entry.getValue().equals(true) ) {
                            reportParams.put(ISADMISSIONDETAILS, true);
                        }else if (entry.getKey().equals("isMidTermAdmission") && entry.getValue().equals(true) ) {
                            reportParams.put(ISMIDTERMADMISSION, true);
                        }else if (entry.getKey().equals("isFeePlan") && entry.getValue().equals(true) ) {
                            reportParams.put(ISFEEPLAN, true);
                        }else if (entry.getKey().equals("isIdentity") && entry.getValue().equals(true)) {
                            reportParams.put(ISIDENTITY, true);
                        }else if (entry.getKey().equals("isSiblingDetails") && entry.getValue().equals(true)) {
                            reportParams.put(ISSIBLINGDETAILS, true);
                        }else if (entry.getKey().equals("isParentAndGuardian") && entry.getValue().equals(true)) {
                            reportParams.put(ISPARENTANDGUARDIAN, true);
                        }else if (entry.getKey().equals("isEducation") && entry.getValue().equals(true)) {
                            reportParams.put(ISEDUCATION, true);
                        }else if (entry.getKey().equals("isCompetitive") && entry.getValue().equals(true)) {
                            reportParams.put(ISCOMPETITIVE, true);
                        }else if (entry.getKey().equals("isWorkExp") && entry.getValue().equals(true)) {
                            reportParams.put(ISWORKEXP, true);
                        }else if (entry.getKey().equals("isMedical") && entry.getValue().equals(true)) {
                            reportParams.put(ISMEDICAL, true);
                        }else if (entry.getKey().equals("isVaccination") && entry.getValue().equals(true)) {
                            reportParams.put(ISVACCINATION, true);
                        }else if (entry.getKey().equals("isReceiptPayment") && entry.getValue().equals(true)) {
                            reportParams.put(ISRECEIPTPAYMENT, true);
                        }else if (entry.getKey().equals("isExtracurricularActivity") && entry.getValue().equals(true)) {
                            reportParams.put(ISEXTRACURRICULARACTIVITY, true);
                        }else if (entry.getKey().equals("isServiceOptIn") && entry.getValue().equals(true)) {
                            reportParams.put(ISSERVICEOPTIN, true);
                        }else if (entry.getKey().equals("isDocument") && entry.getValue().equals(true)) {
                            reportParams.put(ISDOCUMENT, true);
                        }else if (entry.getKey().equals("isCommunityOptIn") && entry.getValue().equals(true)) {
                            reportParams.put(ISCOMMUNITYOPTIN, true);
                        }else if (entry.getKey().equals("isFeePayerDetail") && entry.getValue().equals(true)) {
                            reportParams.put(ISFEEPAYERDETAIL, true);
                        }else if (entry.getKey().equals("isApplicationRef") && entry.getValue().equals(true)) {
                            reportParams.put(ISAPPLICATIONREF, true);
                        }
                    }
                }

		}
		data.setReportParams(reportParams);
		return data;
	}

	private Map<Long, List<GradeWiseAgregatePercentage>> getGradePercentageByPersonIds(
			List<Long> applicantPersonIds) {
				// Persons with no grade rows are absent from the map rather than mapped to an
				// empty list.
				return gradeWiseAgregatePercentageService.findGradeWisePercentage(applicantPersonIds)
					.stream()
					.collect(Collectors.groupingBy(g -> g.getPerson().getId(), Collectors.toList()));

		
	}

	



		/**
		 * The whole batch runs in one transaction, so under Spring's default rules an unchecked
		 * exception for any application rolls back the updates already made for the others.
		 */
		@Override
		@Transactional(
			readOnly = false,
			propagation = Propagation.REQUIRED
		)
		public void calculateExamAggregate(CalculateExamAggregateModel calculateExamAggregate) {
			
			Set<Long> batchIds = calculateExamAggregate.getBatchIds();
			// This check fails before any lookup, so nothing is read or written without batch ids.
			if (CollectionUtils.isEmpty(batchIds)) {
				throw new AcademiaApplicationException("Some thing is Missing in configuration, Please contact Administrator", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}

			Map<Long,WSNameValue> droolMap =  droolBatchMappingDAO.findbyBatchIds("APPLICANT_AGGREGATE_CALCULATION", batchIds);
			
			MultiMap subjectMap =  subjectTypeDAO.programSubjectMappingByBatchIds(batchIds);

			MultiMap eduMap = applicationDAO.applicantEducationHistoryDetails(calculateExamAggregate.getApplicationIds(), null, true, null, false);

			Map<Long, List<GradeWiseAgregatePercentage>> applicantPersonGradeMap = getGradePercentageByPersonIds(calculateExamAggregate.getApplicantPersonIds());

			calculateExamAggregate.getApplicationModel().forEach(appModel->{

				// A batch with no drool mapping yields null here. Its rows then take the default
				// aggregate with a null drool, and the eligibility rules are skipped.
				WSNameValue drool = droolMap.get(appModel.getBatchId());

				List<ProgramSubjectMapping> programMapping = (List<ProgramSubjectMapping>) subjectMap.get(appModel.getBatchId());

				List<ApplicantEducationHistory> educationList = (List<ApplicantEducationHistory>) eduMap.get(appModel.getId());

				if (CollectionUtils.isEmpty(educationList)) {
					// This return only leaves the lambda, so this application is skipped and the
					// remaining ones are still processed.
					return;
				}

				// Calculate aggregate for each education history
				for (ApplicantEducationHistory edu : educationList) {
					// The SU APS score rule uses its own calculation and ignores programMapping.
					if (drool != null && "APS_SCORE_CALCULATION_SU".equals(drool.getValue())) {
						calculateAPSScoreAggregateForSU(edu);
					} else {
						calculateAggregate(edu, drool, programMapping);
					}
				}

				// Make eligibility calculation of each education history
				if (drool != null) {

					// Both eligibility rule sets run in turn, on the same drool value and list,
					// after every aggregate has been computed.
					eligibilityDroolOUM.applyEligibility(drool.getValue(), educationList, appModel.getId(), appModel.getBatchId());
					eligibilityDroolBoitekanelo.applyEligibility(drool.getValue(), educationList, appModel.getId(), appModel.getBatchId());
				}

				// Saved after both the aggregate and eligibility steps, so the stored rows hold
				// both results.
				applicantEducationHistoryService.updateAll(educationList);

				//GradeWiseAgregatePercentage
				List<GradeWiseAgregatePercentage> gradeUpdates = buildGradeWiseAggregateList(educationList, applicantPersonGradeMap);

				// The update call is skipped when no grade rows were built.
				if (!gradeUpdates.isEmpty()) {
					gradeWiseAgregatePercentageService.updateAll(gradeUpdates);
				}
				
			});

		}

}
