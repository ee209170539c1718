package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.customfield.wsentity.WSCustomFieldConfigEmployeeJobSetup;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSEducationHistoryJobApplicantModel;
import in.oblaro.academia.common.wsentity.WSEmployeeJobApplication;
import in.oblaro.academia.server.dao.EmployeeJobApplicationDAO;
import in.oblaro.academia.server.document.service.impl.ReportTemplateServiceImpl;
import in.oblaro.academia.server.entity.EmployeeJobApplication;
import in.oblaro.academia.server.model.EmployeeJobApplicantEducationReportModel;
import in.oblaro.academia.server.providers.FormFieldInfoInputModel;
import in.oblaro.academia.server.rs.CustomFieldConfigEmployeeJob;
import in.oblaro.academia.server.service.EmployeeJobApplicationService;
import in.oblaro.academia.server.service.FormFieldInfoService;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.httpclient.util.DateParseException;
import org.apache.commons.httpclient.util.DateUtil;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring bean that builds the job applicant education-history Excel export. Each education entry
 * of each applicant becomes one row per visible form label.
 */
@Service("employeeJobApplicationService")
public class EmployeeJobApplicationServiceImpl extends GenericIDGenServiceImpl<EmployeeJobApplication> implements EmployeeJobApplicationService {

	@Autowired
	EmployeeJobApplicationDAO employeeJobApplicationDAO;

	@Autowired
	private FormFieldInfoService formFieldInfoService;

	@Autowired
	private ReportTemplateServiceImpl reportTemplateService;

	@Autowired
	CustomFieldConfigEmployeeJob customFieldConfigEmployeeJob;



	/**
	 * Joins the caller's transaction or starts a read-write one. The CloneNotSupportedException
	 * from cloning the row template is passed on to the caller, not caught.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public byte[] generateExcelReport(ExportDocumentData exportDocumentData) throws CloneNotSupportedException {

		
		Long countryId = null;
		String emailId = null;
		String mobileNumber = null;
		Long academyLocationId = null;
		Long departmentId = null;
		Long employeeLanguage = null;
		Date fromDate = null;
		Long highestQualification = null;
		String jobApplicationName = null;
		String jobApplicationStatus = null;
		String jobCode = null;
		String jobTitle =  null;
		Long noticePeriod = null;
		Date tillDate = null;
		Long yearsOfExperience = null;
		String applicantIds = null;
		Long designationId = null;
		// Each filter is set only when its parameter is present and not blank. Otherwise it is
		// passed to the DAO as null. Numeric parameters go through Long.parseLong, which throws
		// NumberFormatException on non-numeric text.
		if (exportDocumentData.getReportParams() != null && !exportDocumentData.getReportParams().isEmpty()) {

			if (exportDocumentData.getReportParams().get("EMAIL_ID") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("EMAIL_ID").toString())) {
				emailId = exportDocumentData.getReportParams().get("EMAIL_ID").toString();
			}

			if (exportDocumentData.getReportParams().get("jobCode") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("jobCode").toString())) {
				jobCode = exportDocumentData.getReportParams().get("jobCode").toString();
			}

			if (exportDocumentData.getReportParams().get("applicationIds") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("applicationIds").toString())) {
				// Unlike the other parameters, this one is cast rather than converted with
				// toString(). A non-String value throws ClassCastException.
				applicantIds =  (String) exportDocumentData.getReportParams().get("applicationIds");
			}

			if (exportDocumentData.getReportParams().get("MOBILE_NO") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("MOBILE_NO").toString())) {
				mobileNumber = exportDocumentData.getReportParams().get("MOBILE_NO").toString();
			}

			if (exportDocumentData.getReportParams().get("COUNTRY_ID") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("COUNTRY_ID").toString())) {
				countryId = Long.parseLong(exportDocumentData.getReportParams().get("COUNTRY_ID").toString());
			}
			if (exportDocumentData.getReportParams().get("designationId") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("designationId").toString())) {
				designationId = Long.parseLong(exportDocumentData.getReportParams().get("designationId").toString());
			}
			if (exportDocumentData.getReportParams().get("academyLocationId") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("academyLocationId").toString())) {
				academyLocationId = Long.parseLong(exportDocumentData.getReportParams().get("academyLocationId").toString());
			}
			if (exportDocumentData.getReportParams().get("departmentId") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("departmentId").toString())) {
				departmentId = Long.parseLong(exportDocumentData.getReportParams().get("departmentId").toString());
			}
			if (exportDocumentData.getReportParams().get("employeeLanguage") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("employeeLanguage").toString())) {
				employeeLanguage = Long.parseLong(exportDocumentData.getReportParams().get("employeeLanguage").toString());
			}
			if (exportDocumentData.getReportParams().get("fromDate") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("fromDate").toString())) {
				// A date that DateUtil cannot parse only prints a stack trace. fromDate then stays
				// null and the export goes on without it.
				try {
					fromDate = DateUtil.parseDate(exportDocumentData.getReportParams().get("fromDate").toString());
				} catch (DateParseException e) {
					e.printStackTrace();
				}
			}
			if (exportDocumentData.getReportParams().get("highestQualification") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("highestQualification").toString())) {
				highestQualification = Long.parseLong(exportDocumentData.getReportParams().get("highestQualification").toString());
			}
			if (exportDocumentData.getReportParams().get("jobApplicationName") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("jobApplicationName").toString())) {
				jobApplicationName = exportDocumentData.getReportParams().get("jobApplicationName").toString();
			}
			if (exportDocumentData.getReportParams().get("jobApplicationStatus") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("jobApplicationStatus").toString())) {
				jobApplicationStatus = exportDocumentData.getReportParams().get("jobApplicationStatus").toString();
			}
			if (exportDocumentData.getReportParams().get("jobTitle") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("jobTitle").toString())) {
				jobTitle = exportDocumentData.getReportParams().get("jobTitle").toString();
			}
			if (exportDocumentData.getReportParams().get("noticePeriod") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("noticePeriod").toString())) {
				noticePeriod = Long.parseLong(exportDocumentData.getReportParams().get("noticePeriod").toString());
			}
			if (exportDocumentData.getReportParams().get("tillDate") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("tillDate").toString())) {
				// Same as fromDate: an unparsable tillDate is left null and the export continues.
				try {
					tillDate = DateUtil.parseDate(exportDocumentData.getReportParams().get("tillDate").toString());
				} catch (DateParseException e) {
					e.printStackTrace();
				}
			}
			if (exportDocumentData.getReportParams().get("yearsOfExperience") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("yearsOfExperience").toString())) {
				yearsOfExperience = Long.parseLong(exportDocumentData.getReportParams().get("yearsOfExperience").toString());
			}
		}
		List<WSEmployeeJobApplication> jobApplications = null;
		List<Long> applicationId = new ArrayList<>();
		// Ids must be plain digits separated by commas. A space or an empty item, as in "12, 13"
		// or "12,,13", makes Long.parseLong throw NumberFormatException.
		if(applicantIds != null)
			for(String id : applicantIds.split(","))
				applicationId.add(Long.parseLong(id));
		
		jobApplications = employeeJobApplicationDAO.findJobApplicationGridData(academyLocationId, jobCode, jobTitle,
				jobApplicationStatus, jobApplicationName, emailId, mobileNumber, designationId, departmentId,
				yearsOfExperience, highestQualification, noticePeriod, employeeLanguage, countryId,
				fromDate, tillDate, applicationId);

		// Labels and custom fields are merged across every distinct posting in the result. As a
		// result, every applicant gets rows for every label that is visible in any posting, not
		// only in their own.
		Set<Long> jobPostingIds = new HashSet<>();
		Set<String> subHeaders = new HashSet<>();
		for(WSEmployeeJobApplication jobApplication : jobApplications) {
			jobPostingIds.add(jobApplication.getJobPostingId());
		}
		// This runs after the DAO call on purpose. With no explicit ids, the education history is
		// loaded for exactly the applications the grid query returned. If nothing matched, the
		// list stays empty.
		if(applicationId.isEmpty())
			for(WSEmployeeJobApplication jobApplication : jobApplications)
				applicationId.add(jobApplication.getId());
		
		Set<String> customFields = new HashSet<>();

		for(Long employeeJobPostingId : jobPostingIds) {
			List<FormFieldInfoInputModel> formfield = formFieldInfoService.getAllEmpJobFormData("educationform", "Create, Edit, and View", employeeJobPostingId);
			for (FormFieldInfoInputModel field : formfield) {
				// A null visibility flag counts as visible. Only an explicit false hides the form
				// field.
				if (field.getIsVisible() != null && !field.getIsVisible()) {
					continue;
				}
				if(field.getNewLabel() != null && !field.getNewLabel().isEmpty()) {
					// The new label and the field display name are joined with "_" so that the row
					// loop can show the new label but still match on the standard display name.
					// Both halves must keep this order.
					subHeaders.add(field.getNewLabel()+"_"+field.getFieldDisplayName());
				}else if(field.getDefaultLabel() != null && !field.getDefaultLabel().isEmpty()) {
					subHeaders.add(field.getDefaultLabel());
				}else{
					subHeaders.add(field.getFieldDisplayName());
				}

			}

			List<WSCustomFieldConfigEmployeeJobSetup> customFieldSetupList =
					customFieldConfigEmployeeJob.loadCustomFieldConfigEmployeeJobGrid("education_histories", employeeJobPostingId, 3l);

			for(WSCustomFieldConfigEmployeeJobSetup customFieldSetup : customFieldSetupList) {
				// For custom fields it is the reverse of the form fields: only an explicit true
				// includes the field, and a null flag excludes it.
				if(customFieldSetup.getIsVisible()!=null && customFieldSetup.getIsVisible()) {
					if(customFieldSetup.getStandardMasterCategory() != null) {
						// The key has the form column_display_categoryId, for example
						// "c1_Board_7". The other branch ends with "-" and the config id instead,
						// so setCustomFieldValue receives both shapes.
						customFields.add(customFieldSetup.getColumnName()+"_"+customFieldSetup.getDisplayName()+"_"+customFieldSetup.getStandardMasterCategory().getId());
					}else {
						customFields.add(customFieldSetup.getColumnName()+"_"+customFieldSetup.getDisplayName()+"-"+customFieldSetup.getCustomFieldConfig().getId());
					}


				}

			}
		}

		List<WSEducationHistoryJobApplicantModel> educationHistories = employeeJobApplicationDAO.getApplicantEducationHistory(applicationId);

		Map<Long, List<WSEducationHistoryJobApplicantModel>> educationHistoryModel = new HashMap<>();

		// Entries are grouped per applicant, and within an applicant they keep the order the DAO
		// returned them in. headerNumber counts along that order.
		for(WSEducationHistoryJobApplicantModel model : educationHistories) {

			if(!educationHistoryModel.containsKey(model.getJobApplicantId())) {

				List<WSEducationHistoryJobApplicantModel> modelList = new ArrayList<>();
				modelList.add(model);
				educationHistoryModel.put(model.getJobApplicantId(), modelList);

			}else {
				List<WSEducationHistoryJobApplicantModel> modelList =educationHistoryModel.get(model.getJobApplicantId());
				modelList.add(model);
				educationHistoryModel.put(model.getJobApplicantId(), modelList);
			}

		}

		// HashMap key order is not defined, so the order of applicants in the export is not tied
		// to the grid order.
		Set<Long> keSet = educationHistoryModel.keySet();
		List<EmployeeJobApplicantEducationReportModel> educationReportModelList = new ArrayList<>();


		for(Long key : keSet) {

			List<WSEducationHistoryJobApplicantModel> modelList  =educationHistoryModel.get(key);
			// Numbering restarts for each applicant. An applicant with three entries gets
			// "Education Detail 1" to "Education Detail 3".
			int headerNumber = 1;

			for(WSEducationHistoryJobApplicantModel applicantModel : modelList) {

				// This object is the per-entry template holding the applicant and job columns.
				// Each sub-header row is a clone of it, so the rows never share the sub-header or
				// value fields.
				EmployeeJobApplicantEducationReportModel educationReportModels = new EmployeeJobApplicantEducationReportModel();

				// The applicant id column is filled from the applicant code, not from the numeric
				// key used for grouping.
				educationReportModels.setJobApplicantId(applicantModel.getJobApplicantCode());
				educationReportModels.setJobApplicantName(applicantModel.getJobApplicantName());
				educationReportModels.setJobCode(applicantModel.getJobCode());
				educationReportModels.setJobTitle(applicantModel.getJobTitle());
				educationReportModels.setJobDesignation(applicantModel.getJobDesignation());
				educationReportModels.setHeader("Education Detail "+headerNumber);

				// subHeaders is a HashSet, so the order of rows within one education detail is not
				// defined. A label visible in several postings appears only once.
				for(String subHeader : subHeaders) {

					// split[0] is the text before the first underscore, and it is always the shown
					// sub-header. When the entry carries a new label, split[1] is the field
					// display name, and the branch is chosen from that. For example, "Board
					// Name_Exam Board" shows "Board Name" and holds the exam board value. Any
					// further underscores in a label produce extra parts that are never read.
					String[] split = subHeader.split("_");

					String splitSubHeader = split[0];

					if(split.length > 1) {

						if(split[1].equalsIgnoreCase("School Name")) {

							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							educationReportModel.setValue(applicantModel.getCampaignSchool());
							educationReportModelList.add(educationReportModel);

						}else if(split[1].equalsIgnoreCase("Enrollment No.")) {

							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							educationReportModel.setValue(applicantModel.getEnrollmentNumber());
							educationReportModelList.add(educationReportModel);

						}else if(split[1].equalsIgnoreCase("Exam Board")) {

							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							educationReportModel.setValue(applicantModel.getExamBoard());
							educationReportModelList.add(educationReportModel);

						}else if(split[1].equalsIgnoreCase("Exam Conducted by/University/Board")) {

							// Both "Exam Board" and this label read the same exam board value.
							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							educationReportModel.setValue(applicantModel.getExamBoard());
							educationReportModelList.add(educationReportModel);

						}else if(split[1].equalsIgnoreCase("Exam Passed")) {

							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							educationReportModel.setValue(applicantModel.getExamPassed());
							educationReportModelList.add(educationReportModel);

						}else if(split[1].equalsIgnoreCase("Grade/Marks")) {

							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							// Unlike most labels, Grade/Marks adds no row at all when the grade
							// mark is null.
							if(applicantModel.getGradeMark() != null) {
								educationReportModel.setValue(applicantModel.getGradeMark().getCodeValue());
								educationReportModelList.add(educationReportModel);

							}


						}else if(split[1].equalsIgnoreCase("Marks/Grade Obtained")) {

							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							educationReportModel.setValue(applicantModel.getMarksOrGradeObtained());
							educationReportModelList.add(educationReportModel);


						}else if(split[1].equalsIgnoreCase("Institute/College/School")) {

							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							educationReportModel.setValue(applicantModel.getInstituteName());
							educationReportModelList.add(educationReportModel);


						}else if(split[1].equalsIgnoreCase("Maximum Marks")) {

							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							educationReportModel.setValue(applicantModel.getMaximumMarks());
							educationReportModelList.add(educationReportModel);


						}else if(split[1].equalsIgnoreCase("Medium of Instructions")) {

							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							educationReportModel.setValue(applicantModel.getMediumOfInstruction());
							educationReportModelList.add(educationReportModel);


						}else if(split[1].equalsIgnoreCase("Month of Exam")) {

							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							// A row is added even when the month is null, with no value set. The
							// same holds for Date of Exam.
							if(applicantModel.getMonthOfExamination() != null) {
								educationReportModel.setValue(applicantModel.getMonthOfExamination().name());
							}

							educationReportModelList.add(educationReportModel);


						}else if(split[1].equalsIgnoreCase("GPA/Percentage")) {

							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							educationReportModel.setValue(applicantModel.getPercentage());
							educationReportModelList.add(educationReportModel);


						}else if(split[1].equalsIgnoreCase("Place")) {

							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							educationReportModel.setValue(applicantModel.getPlace());
							educationReportModelList.add(educationReportModel);


						}else if(split[1].equalsIgnoreCase("Remarks")) {

							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							educationReportModel.setValue(applicantModel.getRemarks());
							educationReportModelList.add(educationReportModel);

						}else if(split[1].equalsIgnoreCase("Result Status")) {

							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							educationReportModel.setValue(applicantModel.getResultStatus());
							educationReportModelList.add(educationReportModel);

						}else if(split[1].equalsIgnoreCase("Specialization (If Any)")) {

							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							educationReportModel.setValue(applicantModel.getSpecialization());
							educationReportModelList.add(educationReportModel);

						}else if(split[1].equalsIgnoreCase("Mode of Study")) {

							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							educationReportModel.setValue(applicantModel.getStudyMode());
							educationReportModelList.add(educationReportModel);

						}else if(split[1].equalsIgnoreCase("Subject")) {

							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							educationReportModel.setValue(applicantModel.getSubject());
							educationReportModelList.add(educationReportModel);

						}else if(split[1].equalsIgnoreCase("Date of Exam")) {

							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							if(applicantModel.getYearOfExam() != null) {

								// A new format is made on each use because SimpleDateFormat is not
								// thread-safe and must not be shared. getYearOfExam is written as
								// a full date, while "Year of Exam" uses getYearOfExamination.
								DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");  
								educationReportModel.setValue(dateFormat.format(applicantModel.getYearOfExam()));

							}
							educationReportModelList.add(educationReportModel);

						}else if(split[1].equalsIgnoreCase("Year of Exam")) {

							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							educationReportModel.setValue(applicantModel.getYearOfExamination());
							educationReportModelList.add(educationReportModel);

						}
					}else {
						// This is the branch for labels with no underscore, meaning a default
						// label or a display name. Here the same text is both matched and shown.
						if(split[0].equalsIgnoreCase("School Name")) {

							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							educationReportModel.setValue(applicantModel.getCampaignSchool());
							educationReportModelList.add(educationReportModel);


						}else if(split[0].equalsIgnoreCase("Enrollment No.")) {

							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							educationReportModel.setValue(applicantModel.getEnrollmentNumber());
							educationReportModelList.add(educationReportModel);


						}else if(split[0].equalsIgnoreCase("Exam Board")) {

							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							educationReportModel.setValue(applicantModel.getExamBoard());
							educationReportModelList.add(educationReportModel);


						}else if(split[0].equalsIgnoreCase("Exam Board") || split[0].equalsIgnoreCase("Education History")) {

							// A label of "Education History" also gets the exam board value.
							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							educationReportModel.setValue(applicantModel.getExamBoard());
							educationReportModelList.add(educationReportModel);


						}else if(split[0].equalsIgnoreCase("Exam Conducted by/University/Board")) {

							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							educationReportModel.setValue(applicantModel.getExamBoard());
							educationReportModelList.add(educationReportModel);


						}else if(split[0].equalsIgnoreCase("Exam Passed")) {

							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							educationReportModel.setValue(applicantModel.getExamPassed());
							educationReportModelList.add(educationReportModel);


						}else if(split[0].equalsIgnoreCase("Grade/Marks")) {

							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							// As in the underscore branch, no row is added when the grade mark is
							// null.
							if(applicantModel.getGradeMark() != null) {
								educationReportModel.setValue(applicantModel.getGradeMark().getCodeValue());
								educationReportModelList.add(educationReportModel);
							}


						}else if(split[0].equalsIgnoreCase("Marks/Grade Obtained")) {

							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							educationReportModel.setValue(applicantModel.getMarksOrGradeObtained());
							educationReportModelList.add(educationReportModel);


						}else if(split[0].equalsIgnoreCase("Institute/College/School")) {

							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							educationReportModel.setValue(applicantModel.getInstituteName());
							educationReportModelList.add(educationReportModel);


						}else if(split[0].equalsIgnoreCase("Maximum Marks")) {

							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							educationReportModel.setValue(applicantModel.getMaximumMarks());
							educationReportModelList.add(educationReportModel);


						}else if(split[0].equalsIgnoreCase("Medium of Instructions")) {

							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							educationReportModel.setValue(applicantModel.getMediumOfInstruction());
							educationReportModelList.add(educationReportModel);


						}else if(split[0].equalsIgnoreCase("Month of Exam")) {

							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							if(applicantModel.getMonthOfExamination() != null) {
								educationReportModel.setValue(applicantModel.getMonthOfExamination().name());
							}

							educationReportModelList.add(educationReportModel);


						}else if(split[0].equalsIgnoreCase("GPA/Percentage")) {

							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							educationReportModel.setValue(applicantModel.getPercentage());
							educationReportModelList.add(educationReportModel);


						}else if(split[0].equalsIgnoreCase("Place")) {

							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							educationReportModel.setValue(applicantModel.getPlace());
							educationReportModelList.add(educationReportModel);


						}else if(split[0].equalsIgnoreCase("Remarks")) {

							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							educationReportModel.setValue(applicantModel.getRemarks());
							educationReportModelList.add(educationReportModel);

						}else if(split[0].equalsIgnoreCase("Result Status")) {

							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							educationReportModel.setValue(applicantModel.getResultStatus());
							educationReportModelList.add(educationReportModel);

						}else if(split[0].equalsIgnoreCase("Specialization (If Any)")) {

							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							educationReportModel.setValue(applicantModel.getSpecialization());
							educationReportModelList.add(educationReportModel);

						}else if(split[0].equalsIgnoreCase("Mode of Study")) {

							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							educationReportModel.setValue(applicantModel.getStudyMode());
							educationReportModelList.add(educationReportModel);

						}else if(split[0].equalsIgnoreCase("Subject")) {

							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							educationReportModel.setValue(applicantModel.getSubject());
							educationReportModelList.add(educationReportModel);

						}else if(split[0].equalsIgnoreCase("Date of Exam")) {

							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							if(applicantModel.getYearOfExam() != null) {

								DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");  
								educationReportModel.setValue(dateFormat.format(applicantModel.getYearOfExam()));

							}
							educationReportModelList.add(educationReportModel);

						}else if(split[0].equalsIgnoreCase("Year of Exam")) {

							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							educationReportModel.setValue(applicantModel.getYearOfExamination());
							educationReportModelList.add(educationReportModel);

						}

					}


				} 
				// Custom-field values are added after the standard labels of the same entry. The
				// template is passed, not a clone, and headerNumber only advances afterwards, so
				// those values belong to the same education detail.
				setCustomFieldValue(customFields, applicantModel, educationReportModelList, educationReportModels);
				headerNumber ++;
			}

		}

		// The rows are passed in the order they were built: applicant, then entry, then
		// sub-header, then custom fields.
		return reportTemplateService.generateXcelReport(exportDocumentData,educationReportModelList,null);
	}

}
