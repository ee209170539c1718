package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.customfield.dao.CategoryInfoDAO;
import in.oblaro.academia.server.customfields.cr.entity.CategoryInfo;
import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.document.service.impl.ReportTemplateServiceImpl;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ApplicantDetailsModel;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("applicationService")
public class ApplicationServiceImpl extends GenericIDGenServiceImpl<Application> implements ApplicationService {
	@Autowired
	@Qualifier("applicationDAO")
	@Lazy
	protected ApplicationDAO applicationDAO;
	@Autowired
	protected AcademiaHelper academiaHelper;
	@Autowired
	protected ReportTemplateServiceImpl reportTemplateService;

	@Value("${document.constant.image.dir}")
	protected String imageDir;

	@Autowired
	private FileHandler fileHandler;

	@Autowired
	private CategoryInfoDAO categoryInfoDAO;

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public byte[] generateApplicantDetailExcelReport(ExportDocumentData exportDocumentData) {
		Long intakeYearId = null;
		Long programGroupId = null;
		Long programId = null;
		Long batchId = null;
		Long seatTypeId = null;
		Date startDate = null;
		Date endDate = null;
		Long academyLocationId = null;
		String applicantNameOrId = null;
		List<Long> accessibleProgramIds = new ArrayList<>();
		List<ApplicantDetailsModel> returnList = new ArrayList<>();
		if (exportDocumentData.getReportParams() != null && !exportDocumentData.getReportParams().isEmpty()) {
			if (exportDocumentData.getReportParams().get("programId") != null
					&& !exportDocumentData.getReportParams().get("programId").equals("")) {
				// The value is cast to int before widening, so the parameter must arrive as an
				// Integer. A Long or String here throws ClassCastException. Blank strings are
				// treated as "not set".
				programId = new Long((int) exportDocumentData.getReportParams().get("programId"));
			}
			if (exportDocumentData.getReportParams().get("batchId") != null
					&& !exportDocumentData.getReportParams().get("batchId").equals("")) {
				batchId = new Long((int) exportDocumentData.getReportParams().get("batchId"));
			}
			if (exportDocumentData.getReportParams().get("seatTypeId") != null
					&& !exportDocumentData.getReportParams().get("seatTypeId").equals("")) {
				seatTypeId = new Long((int) exportDocumentData.getReportParams().get("seatTypeId"));
			}
			// Unlike the id filters, blank strings are not skipped here. A non-String value throws
			// ClassCastException.
			if (exportDocumentData.getReportParams().get("startDate") != null) {
				startDate = DAOUtil
						.stringToDateConvertion((String) exportDocumentData.getReportParams().get("startDate"));
			}
			if (exportDocumentData.getReportParams().get("endDate") != null) {
				endDate = DAOUtil.stringToDateConvertion((String) exportDocumentData.getReportParams().get("endDate"));
			}
			if (exportDocumentData.getReportParams().get("intakeYearId") != null
					&& !exportDocumentData.getReportParams().get("intakeYearId").equals("")) {
				intakeYearId = new Long((int) exportDocumentData.getReportParams().get("intakeYearId"));
			}
			if (exportDocumentData.getReportParams().get("programGroupId") != null
					&& !exportDocumentData.getReportParams().get("programGroupId").equals("")) {
				programGroupId = new Long((int) exportDocumentData.getReportParams().get("programGroupId"));
			}
			if (exportDocumentData.getReportParams().get("applicantNameOrId") != null
					&& !exportDocumentData.getReportParams().get("applicantNameOrId").equals("")) {
				applicantNameOrId = exportDocumentData.getReportParams().get("applicantNameOrId").toString();
			}
			if (exportDocumentData.getReportParams().get("academyLocationId") != null
					&& !exportDocumentData.getReportParams().get("academyLocationId").equals("")) {
				academyLocationId = new Long((int) exportDocumentData.getReportParams().get("academyLocationId"));
			}

			// With no programId, the scope is every program reachable through academyLocationId,
			// which may be null. If reportParams is null or empty, every filter stays null and
			// this list stays empty.
			if (programId == null) {
				accessibleProgramIds = academiaHelper.findAllAccessibleProgramsByAcademyLocation(academyLocationId);

			} else {
				accessibleProgramIds.add(programId);
			}
		}

		List<ApplicantDetailsModel> identList = this.applicationDAO.getApplicantsIdentityForReport(programId, batchId,
				seatTypeId, startDate, endDate, accessibleProgramIds, intakeYearId, programGroupId, applicantNameOrId,
				academyLocationId);
		List<ApplicantDetailsModel> eduList = this.applicationDAO.getApplicantsEducationForReport(programId, batchId,
				seatTypeId, startDate, endDate, accessibleProgramIds, intakeYearId, programGroupId, applicantNameOrId,
				academyLocationId);
		List<ApplicantDetailsModel> compList = this.applicationDAO.getApplicantsCompatativeForReport(programId, batchId,
				seatTypeId, startDate, endDate, accessibleProgramIds, intakeYearId, programGroupId, applicantNameOrId,
				academyLocationId);
		List<ApplicantDetailsModel> workList = this.applicationDAO.getApplicantsWorkExperienceForReport(programId,
				batchId, seatTypeId, startDate, endDate, accessibleProgramIds, intakeYearId, programGroupId,
				applicantNameOrId, academyLocationId);
		List<ApplicantDetailsModel> guardianList = this.applicationDAO.getApplicantsGuardianForReport(programId,
				batchId, seatTypeId, startDate, endDate, accessibleProgramIds, intakeYearId, programGroupId,
				applicantNameOrId, academyLocationId);
		List<ApplicantDetailsModel> firstPrefList = this.applicationDAO.getFirstPreferenceForReport(programId, batchId,
				seatTypeId, startDate, endDate, accessibleProgramIds, intakeYearId, programGroupId, applicantNameOrId,
				academyLocationId);

		// Each section numbers its rows from its own base: guardian 1001, identity 2001,
		// qualification 3001, exam 4001, work 5001. Within one applicant the numbers run on across
		// records, so two guardians give 1001–1004 and 1005–1008.
		Long count = 1001L;
		Long applicantId = null;
		int colorCount = 1;
		for (ApplicantDetailsModel detail : guardianList) {
			// Age is measured against the current date, so the same data yields different ages on
			// later runs.
			detail.setAge(DAOUtil.ageCalculator(detail.getDob(), new Date()));
			detail.setReportType("Parent & Guardian Details");
			detail.setSecondId(1L);

			// image
			this.photoUrlsetup(detail);

			// prepare data for guardian/Relatonship row, for Name, for email, for phone
			// numbers.

			ApplicantDetailsModel model = DAOUtil.getCopyOfInstance(detail);

			// New applicant, restart the row numbering and colouring
			if (applicantId == null || !applicantId.equals(detail.getApplicationId())) {
				applicantId = new Long(detail.getApplicationId().longValue());
				count = 1001L;
				colorCount = 1;
			}

			// Relationship header info
			model.setId(count);
			model.setCode("Relationship");
			model.setGuardianRelation(
					model.getRelationShip() != null ? model.getRelationShip().toString() : "");
			model.setValue(model.getGuardianRelation());
			model.setColorCount(colorCount);
			returnList.add(model);

			count = count + 1;

			model = DAOUtil.getCopyOfInstance(detail);

			model.setId(count);
			model.setCode("Name");
			// Strips every literal "null" substring from the name, for example "A null B" becomes
			// "A  B". It also strips those letters wherever they occur inside a real name.
			model.setValue(model.getGuardianName() != null ? model.getGuardianName().replace("null", "") : "");
			model.setColorCount(colorCount);
			returnList.add(model);

			count = count + 1;

			model = DAOUtil.getCopyOfInstance(detail);

			model.setId(count);
			model.setCode("Email ID");
			model.setValue(model.getGuardianEmail());
			model.setColorCount(colorCount);
			returnList.add(model);

			count = count + 1;

			model = DAOUtil.getCopyOfInstance(detail);

			model.setId(count);
			model.setCode("Mobile No.");
			model.setValue(model.getGuardianMobile());
			model.setColorCount(colorCount);
			returnList.add(model);

			count = count + 1;

		}

		// Clearing applicantId makes the first record of the next section reset the counter to
		// that section's base.
		applicantId = null;
		for (ApplicantDetailsModel detail : identList) {
			detail.setReportType("Identity Details");
			detail.setSecondId(2L);
			// image
			this.photoUrlsetup(detail);

			ApplicantDetailsModel model = DAOUtil.getCopyOfInstance(detail);

			// New applicant, restart the row numbering and colouring
			if (applicantId == null || !applicantId.equals(detail.getApplicationId())) {
				applicantId = new Long(detail.getApplicationId().longValue());
				count = 2001L;
				colorCount = 1;
			}

			model.setId(count);
			model.setCode("Id Type");
			model.setValue(model.getIdType());
			model.setColorCount(colorCount);
			returnList.add(model);

			count = count + 1;

			model = DAOUtil.getCopyOfInstance(detail);

			model.setId(count);
			model.setCode("Id Number");
			model.setValue(model.getIdNumber());
			model.setColorCount(colorCount);
			returnList.add(model);

			count = count + 1;

			colorCount += 1;
		}

		applicantId = null;
		for (ApplicantDetailsModel detail : eduList) {
			detail.setReportType("Qualification Details");
			detail.setSecondId(3L);
			// image
			this.photoUrlsetup(detail);

			ApplicantDetailsModel model = DAOUtil.getCopyOfInstance(detail);

			// New applicant, restart the row numbering and colouring
			if (applicantId == null || !applicantId.equals(detail.getApplicationId())) {
				applicantId = new Long(detail.getApplicationId().longValue());
				count = 3001L;
				colorCount = 1;
			}

			model.setId(count);
			model.setCode("Qualification type");
			model.setValue(model.getExamName());
			model.setColorCount(colorCount);
			returnList.add(model);

			count = count + 1;

			model = DAOUtil.getCopyOfInstance(detail);

			model.setId(count);
			model.setCode("Board/ University");
			model.setValue(model.getBoardOrUniversity());
			model.setColorCount(colorCount);
			returnList.add(model);

			count = count + 1;

			model = DAOUtil.getCopyOfInstance(detail);

			model.setId(count);
			model.setCode("Institution");
			model.setValue(model.getInstituteName());
			model.setColorCount(colorCount);
			returnList.add(model);

			count = count + 1;

			model = DAOUtil.getCopyOfInstance(detail);

			model.setId(count);
			model.setCode("Specialization");
			model.setValue(model.getSpecialization());
			model.setColorCount(colorCount);
			returnList.add(model);

			count = count + 1;

			model = DAOUtil.getCopyOfInstance(detail);

			model.setId(count);
			model.setCode("Passing Year");
			model.setValue(model.getExamYear());
			model.setColorCount(colorCount);
			returnList.add(model);

			count = count + 1;

			model = DAOUtil.getCopyOfInstance(detail);

			model.setId(count);
			model.setCode("Marking Type");
			model.setValue(model.getGradeMark() != null ? model.getGradeMark().toValue() : null);
			model.setColorCount(colorCount);
			returnList.add(model);

			count = count + 1;

			model = DAOUtil.getCopyOfInstance(detail);

			model.setId(count);
			model.setCode("Obtained Marks/Grade");
			model.setValue(model.getMarksOrGradeObtained());
			model.setColorCount(colorCount);
			returnList.add(model);

			count = count + 1;

			model = DAOUtil.getCopyOfInstance(detail);

			model.setId(count);
			model.setCode("Max Marks/Grade");
			model.setValue(model.getMaximumMarks());
			model.setColorCount(colorCount);
			returnList.add(model);

			count = count + 1;

			model = DAOUtil.getCopyOfInstance(detail);

			model.setId(count);
			model.setCode("GPA /Percentage");
			model.setValue(model.getPercentage());
			model.setColorCount(colorCount);
			returnList.add(model);

			count = count + 1;

			colorCount += 1;
		}

		applicantId = null;
		for (ApplicantDetailsModel detail : compList) {
			detail.setReportType("Competitive Exam Details");
			detail.setSecondId(4L);

			// image
			this.photoUrlsetup(detail);

			ApplicantDetailsModel model = DAOUtil.getCopyOfInstance(detail);

			// New applicant, restart the row numbering and colouring
			if (applicantId == null || !applicantId.equals(detail.getApplicationId())) {
				applicantId = new Long(detail.getApplicationId().longValue());
				count = 4001L;
				colorCount = 1;
			}

			model.setId(count);
			model.setCode("Exam Name");
			model.setValue(model.getExamName());
			model.setColorCount(colorCount);
			returnList.add(model);

			count = count + 1;

			model = DAOUtil.getCopyOfInstance(detail);

			model.setId(count);
			model.setCode("Appearing Year");
			model.setValue(model.getYearOfExamination());
			model.setColorCount(colorCount);
			returnList.add(model);

			count = count + 1;

			model = DAOUtil.getCopyOfInstance(detail);

			model.setId(count);
			model.setCode("Enrollment Number");
			model.setValue(model.getEnrollmentNumber());
			model.setColorCount(colorCount);
			returnList.add(model);

			count = count + 1;

			model = DAOUtil.getCopyOfInstance(detail);

			model.setId(count);
			model.setCode("Subject");
			model.setValue(model.getSpecialization());
			model.setColorCount(colorCount);
			returnList.add(model);

			count = count + 1;

			model = DAOUtil.getCopyOfInstance(detail);

			model.setId(count);
			model.setCode("Score");
			model.setValue(model.getScore());
			model.setColorCount(colorCount);
			returnList.add(model);

			count = count + 1;

			model = DAOUtil.getCopyOfInstance(detail);

			model.setId(count);
			model.setCode("Rank");
			model.setValue(model.getRank());
			model.setColorCount(colorCount);
			returnList.add(model);

			count = count + 1;

			model = DAOUtil.getCopyOfInstance(detail);

			model.setId(count);
			model.setCode("Percentile");
			model.setValue(model.getPercentile());
			model.setColorCount(colorCount);
			returnList.add(model);

			count = count + 1;

			colorCount += 1;
		}

		applicantId = null;
		for (ApplicantDetailsModel detail : workList) {
			detail.setReportType("Work Experience");
			detail.setSecondId(5L);
			// image
			this.photoUrlsetup(detail);

			ApplicantDetailsModel model = DAOUtil.getCopyOfInstance(detail);

			// New applicant, restart the row numbering and colouring
			if (applicantId == null || !applicantId.equals(detail.getApplicationId())) {
				applicantId = new Long(detail.getApplicationId().longValue());
				count = 5001L;
				colorCount = 1;
			}

			model.setId(count);
			model.setCode("Employer Name");
			model.setValue(model.getEmployer());
			model.setColorCount(colorCount);
			returnList.add(model);

			count = count + 1;

			model = DAOUtil.getCopyOfInstance(detail);

			model.setId(count);
			model.setCode("Designation");
			model.setValue(model.getDesignation());
			model.setColorCount(colorCount);
			returnList.add(model);

			count = count + 1;

			model = DAOUtil.getCopyOfInstance(detail);

			model.setId(count);
			model.setCode("Joining Date");
			// Joining date is written in day-month-year order. A missing date leaves the value
			// null.
			model.setValue(model.getStartDate() != null ? DateUtil.formatDateToDDMMYYYY(model.getStartDate()) : null);
			model.setColorCount(colorCount);
			returnList.add(model);

			count = count + 1;

			model = DAOUtil.getCopyOfInstance(detail);

			model.setId(count);
			model.setCode("Duration (months)");
			// Duration is rendered as a float string, so 6 months shows as "6.0".
			model.setValue(
					model.getDuration() != null ? Float.toString(model.getDuration().floatValue()) : null);
			model.setColorCount(colorCount);
			returnList.add(model);

			count = count + 1;

			colorCount += 1;
		}

		// Maps custom category id to sub-category name. It resolves the first-preference and
		// source-of-information ids stored on each applicant.
		List<CategoryInfo> categoryInfoList = categoryInfoDAO.findAll();
		Map<Long, String> customInfoMap = new HashMap<>();
		for (CategoryInfo categoryInfo : categoryInfoList) {
			customInfoMap.put(categoryInfo.getId(), categoryInfo.getSubCategoryName());
		}

		// One entry per application. If the query returns an application twice, the later row
		// wins.
		Map<Long, ApplicantDetailsModel> abc = new HashMap<>();
		for (ApplicantDetailsModel detail : firstPrefList) {
			abc.put(detail.getApplicationId(), detail);
		}

		// Enrichment runs over the finished row list, so every row of an applicant gets the same
		// values. An existing caste category is kept when the lookup has none. An id missing from
		// customInfoMap sets the value to null.
		for (ApplicantDetailsModel finalData : returnList) {
			ApplicantDetailsModel temp = abc.get(finalData.getApplicationId());
			if (temp != null) {
				if (temp.getCasteCategory() != null) {
					finalData.setCasteCategory(temp.getCasteCategory());
				}
				if (temp.getFirstPreference() != null) {
					finalData.setFirstPreferenceValue(customInfoMap.get(temp.getFirstPreference()));
				}
				if (temp.getSourceOfInformation() != null) {
					finalData.setSourceOfInformationValue(customInfoMap.get(temp.getSourceOfInformation()));
				}
			}
		}

		// Row order comes from ApplicantDetailsModel's own ordering over the fields set above.
		Collections.sort(returnList);

		return reportTemplateService.generateXcelXLSXReport(exportDocumentData, returnList, null);
	}

	/**
	 * Replaces photoUrl with a path the report can load. A null or empty photo, or a file missing
	 * under imageDir, falls back to the bundled logo image.
	 */
	private void photoUrlsetup(ApplicantDetailsModel model) {
		if (model.getPhotoUrl() != null && !model.getPhotoUrl().equalsIgnoreCase("")) {
			if (this.fileHandler.isFileExists(imageDir + File.separatorChar + model.getPhotoUrl())) {
				model.setPhotoUrl(imageDir + File.separatorChar + model.getPhotoUrl());
			} else {

				model.setPhotoUrl(ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar
						+ "jasperImages" + File.separatorChar + "AcademiaLogo.png");
			}
		} else {
			model.setPhotoUrl(ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar
					+ "jasperImages" + File.separatorChar + "AcademiaLogo.png");
		}
	}

	/**
	 * Read-only passthrough to the DAO for the on-screen grid. No row flattening or photo handling
	 * happens here.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ApplicantDetailsModel> applicationReportGrid(Long programId, Long batchId, Long seatTypeId,
			Date startDate, Date endDate, DataListCriteria dataListCriteria, Long intakeYearId, Long programGroupId,
			String applicatoinIdOrName, Long academyLocationId) {
		return this.applicationDAO.getApplicantsBasicForReport(programId, batchId, seatTypeId, startDate, endDate,
				dataListCriteria, intakeYearId, programGroupId, applicatoinIdOrName, academyLocationId);
	}

}
