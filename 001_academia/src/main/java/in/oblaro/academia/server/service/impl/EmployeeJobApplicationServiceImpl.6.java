package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.customfield.wsentity.WSCustomFieldConfigEmployeeJobSetup;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSEmployeeJobApplication;
import in.oblaro.academia.common.wsentity.WSWorkExperienceJobApplicantModel;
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
 * Service for job-application exports. Report rows are built here and turned into a spreadsheet by
 * the report template service.
 */
@Service("employeeJobApplicationService")
public class EmployeeJobApplicationServiceImpl extends GenericIDGenServiceImpl<EmployeeJobApplication> implements EmployeeJobApplicationService{
	
	@Autowired
	EmployeeJobApplicationDAO employeeJobApplicationDAO;
	
	@Autowired
	private FormFieldInfoService formFieldInfoService;
	
	@Autowired
	private ReportTemplateServiceImpl reportTemplateService;
	
	@Autowired
	CustomFieldConfigEmployeeJob customFieldConfigEmployeeJob;
	
	
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public byte[] generateApplicantWorkExperienceExcelReport(ExportDocumentData exportDocumentData) throws CloneNotSupportedException {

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
		String jobTitle = null;
		Long noticePeriod = null;
		Date tillDate = null;
		Long yearsOfExperience = null;
		String applicantIds = null;
		Long designationId = null;
		
		// Every filter is optional. A missing key or a blank value leaves the filter null, and the
		// DAO receives it that way.
		if (exportDocumentData.getReportParams() != null && !exportDocumentData.getReportParams().isEmpty()) {
			if (exportDocumentData.getReportParams().get("EMAIL_ID") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("EMAIL_ID").toString())) {
				emailId = exportDocumentData.getReportParams().get("EMAIL_ID").toString();
			}
			if (exportDocumentData.getReportParams().get("jobCode") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("jobCode").toString())) {
				jobCode = exportDocumentData.getReportParams().get("jobCode").toString();
			}
			if (exportDocumentData.getReportParams().get("applicationIds") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("applicationIds").toString())) {
				applicantIds = (String) exportDocumentData.getReportParams().get("applicationIds");
			}
			if (exportDocumentData.getReportParams().get("MOBILE_NO") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("MOBILE_NO").toString())) {
				mobileNumber = exportDocumentData.getReportParams().get("MOBILE_NO").toString();
			}
			if (exportDocumentData.getReportParams().get("COUNTRY_ID") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("COUNTRY_ID").toString())) {
				// Numeric filters must hold a plain long. Any other text throws
				// NumberFormatException out of this method.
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
			// An unparseable date only prints a stack trace and stays null. The export then runs
			// without that bound rather than failing.
			if (exportDocumentData.getReportParams().get("fromDate") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("fromDate").toString())) {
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
		
		List<Long> applicationId = new ArrayList<Long>();
		if (applicantIds != null) {
			// Every comma-separated piece must be a plain long. A piece with spaces or an empty
			// middle piece, such as "1, 2" or "1,,2", throws NumberFormatException. A trailing
			// comma is harmless because split drops trailing empty strings.
			for (String id : applicantIds.split(",")) {
				applicationId.add(Long.parseLong(id));
			}
		}
		
		List<WSEmployeeJobApplication> jobApplications = employeeJobApplicationDAO.findJobApplicationGridData(academyLocationId, jobCode, jobTitle, jobApplicationStatus, jobApplicationName, emailId, mobileNumber
				, designationId,departmentId, yearsOfExperience, highestQualification, noticePeriod, employeeLanguage, countryId, fromDate, tillDate, applicationId);
		
		
		
		Set<Long> jobPostingIds = new HashSet<Long>();
		// This is a HashSet, so column order in the export is not fixed. A key repeated across job
		// postings is kept only once.
		Set<String> subHeaders = new HashSet<>();
		for (WSEmployeeJobApplication jobApplication : jobApplications) {
			jobPostingIds.add(jobApplication.getJobPostingId());
		}
		
		// This runs after the grid query on purpose. With no explicit ids, the work-experience
		// lookup falls back to every application the filters matched. The grid query itself
		// received an empty list, not these ids.
		if (applicationId.isEmpty()) {
			for (WSEmployeeJobApplication jobApplication : jobApplications) {
				applicationId.add(jobApplication.getId());
			}
		}
		
		
		Set<String> customFields = new HashSet<String>();
		for (Long employeeJobPostingId : jobPostingIds) {
			// Visible form fields for each job posting in the result set supply the standard
			// sub-headers.
			List<FormFieldInfoInputModel> formfield = formFieldInfoService.getAllEmpJobFormData("workexperienceform", "Create, Edit, and View", employeeJobPostingId);
			for (FormFieldInfoInputModel field : formfield) {
				
				// A null visibility flag counts as visible. Only an explicit false hides the
				// field.
				if(field.getIsVisible()!=null && !field.getIsVisible() ) {
					continue;
				}
				// Sub-header keys take three shapes: "newLabel_fieldDisplayName", a bare default
				// label, or a bare display name. The loop below relies on that "_" to separate the
				// shown label from the field it maps to.
				if(field.getNewLabel()!=null && !field.getNewLabel().isEmpty()) {
					subHeaders.add(field.getNewLabel() + "_" + field.getFieldDisplayName());
				}else if(field.getDefaultLabel()!=null && !field.getDefaultLabel().isEmpty()) {
					subHeaders.add(field.getDefaultLabel());
				}else {
					subHeaders.add(field.getFieldDisplayName());
				}
				
			}
			
			// The custom-field keys collected here are resolved per entry by
			// setCustomFieldContactDetailsValue.
			List<WSCustomFieldConfigEmployeeJobSetup> customFieldSetupList = customFieldConfigEmployeeJob.loadCustomFieldConfigEmployeeJobGrid("work_experience", employeeJobPostingId, 4L);
			for (WSCustomFieldConfigEmployeeJobSetup customFieldSetup : customFieldSetupList) {
				// Here a custom field needs an explicit true. A null flag leaves it out, which is
				// the reverse of the form-field check above.
				if(customFieldSetup.getIsVisible()!=null && customFieldSetup.getIsVisible()) {
					if(customFieldSetup.getStandardMasterCategory()!=null) {
						customFields.add(customFieldSetup.getColumnName()+"_"+customFieldSetup.getDisplayName()+"_"+customFieldSetup.getStandardMasterCategory().getId());
					}else {
						// Keys built from a custom field config end with "-" plus the config id,
						// not "_". This branch assumes getCustomFieldConfig() is non-null whenever
						// there is no standard master category.
						customFields.add(customFieldSetup.getColumnName()+"_"+customFieldSetup.getDisplayName()+"-"+customFieldSetup.getCustomFieldConfig().getId());
					}
					
				}
			}
		}
		
		// Work-experience rows are loaded for the explicit ids, or for every id found by the grid
		// query when none were passed.
		List<WSWorkExperienceJobApplicantModel> workExperience = employeeJobApplicationDAO.getWorkExperienceDetails(applicationId);
		
		// Groups rows by applicant id while keeping each applicant's entries in DAO order.
		Map<Long,List<WSWorkExperienceJobApplicantModel>> workExperienceModel = new HashMap<Long, List<WSWorkExperienceJobApplicantModel>>();
		
		for(WSWorkExperienceJobApplicantModel model : workExperience) {
			if(!workExperienceModel.containsKey(model.getJobApplicantId())) {
				List<WSWorkExperienceJobApplicantModel> modelList = new ArrayList<>();
				modelList.add(model);
				workExperienceModel.put(model.getJobApplicantId(), modelList);
			}else {
				List<WSWorkExperienceJobApplicantModel> modelList = workExperienceModel.get(model.getJobApplicantId());
				modelList.add(model);
				workExperienceModel.put(model.getJobApplicantId(), modelList);
			}
		}
		
		// HashMap key order, so applicants are not written in any sorted order.
		Set<Long> keys = workExperienceModel.keySet();

		List<EmployeeJobApplicantEducationReportModel> workExperienceReportModelList = new ArrayList<>();
		for(Long key : keys) {
			List<WSWorkExperienceJobApplicantModel> modelList = workExperienceModel.get(key);
			// Numbering restarts for every applicant, in the order the DAO returned that
			// applicant's entries. An applicant with three entries gets "Work Experience 1"
			// through "Work Experience 3".
			int headerNumber = 1;
			for(WSWorkExperienceJobApplicantModel applicantModel : modelList) {
				
				EmployeeJobApplicantEducationReportModel educationReportModels = new EmployeeJobApplicantEducationReportModel();
				educationReportModels.setJobApplicantId(applicantModel.getJobApplicantCode());
				educationReportModels.setJobApplicantName(applicantModel.getJobApplicantName());
				educationReportModels.setJobCode(applicantModel.getJobCode());
				educationReportModels.setJobTitle(applicantModel.getJobTitle());
				educationReportModels.setJobDesignation(applicantModel.getJobDesignation());
				educationReportModels.setHeader("Work Experience "+headerNumber);
				
				
				for(String subHeader : subHeaders) {
					// Each key is split on "_" and only the first two pieces are read. A label
					// that itself contains "_" shifts the field name out of split[1], so that key
					// matches no branch and produces no row.
					String[] split = subHeader.split("_");
					String splitSubHeader = split[0];
					
					if(split.length > 1) {
						if(split[1].equalsIgnoreCase("employer")) {
							// Each matched sub-header becomes its own row. The clone carries the
							// applicant and job columns plus the header set above, and only the
							// sub-header and value differ.
							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							educationReportModel.setValue(applicantModel.getEmployerName());
							workExperienceReportModelList.add(educationReportModel);
							continue;
						}
						if(split[1].equalsIgnoreCase("Designation")) {
							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							educationReportModel.setValue(applicantModel.getDesignation());
							workExperienceReportModelList.add(educationReportModel);
							continue;
						}
						if(split[1].equalsIgnoreCase("duration In Months")) {
							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							// A null duration still adds the row, with its value left unset, so
							// the column stays present with an empty cell.
							if(applicantModel.getDuration() != null)
								educationReportModel.setValue(applicantModel.getDuration().toString());
							workExperienceReportModelList.add(educationReportModel);
							continue;
						}
						if(split[1].equalsIgnoreCase("Department")) {
							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							educationReportModel.setValue(applicantModel.getDepartment());
							workExperienceReportModelList.add(educationReportModel);
							continue;
						}
						if(split[1].equalsIgnoreCase("Current Company/Organization")) {
							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
							String currentCompany;
							if(applicantModel.getCurrentCompany()) {
								currentCompany = "Yes";
							}else {
								currentCompany = "No";
							}
							educationReportModel.setSubHeader(splitSubHeader);
							educationReportModel.setValue(currentCompany);
							workExperienceReportModelList.add(educationReportModel);
							continue;
						}
						if(split[1].equalsIgnoreCase("Job Profile")) {
							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							educationReportModel.setValue(applicantModel.getJobProfile());
							workExperienceReportModelList.add(educationReportModel);
							continue;
						}
						if(split[1].equalsIgnoreCase("date of join")) {
							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							if(applicantModel.getJoiningDate() != null) {
								// Dates are written as four-digit year, two-digit month and
								// two-digit day. A missing date still adds a row with no value.
								DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
						            educationReportModel.setValue(dateFormat.format(applicantModel.getJoiningDate()));
							}
							workExperienceReportModelList.add(educationReportModel);
							continue;
						}
						if(split[1].equalsIgnoreCase("Exit Date")) {
							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							if(applicantModel.getExitDate() != null) {
								DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
						            educationReportModel.setValue(dateFormat.format(applicantModel.getExitDate()));
							}							
							workExperienceReportModelList.add(educationReportModel);
							continue;
						}
						if(split[1].equalsIgnoreCase("Mode of Employment")) {
							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							if(applicantModel.getModeofemployment() != null) {
								educationReportModel.setValue(applicantModel.getModeofemployment().getCodeValue());
							}
							// This is the last branch, so no continue is needed. A sub-header that
							// matches none of the names adds no row for this entry.
							workExperienceReportModelList.add(educationReportModel);
						}
					}else {
						if(split[0].equalsIgnoreCase("employer")) {
							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							educationReportModel.setValue(applicantModel.getEmployerName());
							workExperienceReportModelList.add(educationReportModel);
							continue;
						}
						if(split[0].equalsIgnoreCase("Designation")) {
							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							educationReportModel.setValue(applicantModel.getDesignation());
							workExperienceReportModelList.add(educationReportModel);
							continue;
						}
						if(split[0].equalsIgnoreCase("duration In Months")) {
							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							if(applicantModel.getDuration() != null)
								educationReportModel.setValue(applicantModel.getDuration().toString());
							workExperienceReportModelList.add(educationReportModel);
							continue;
						}
						if(split[0].equalsIgnoreCase("Department")) {
							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							educationReportModel.setValue(applicantModel.getDepartment());
							workExperienceReportModelList.add(educationReportModel);
							continue;
						}
						if(split[0].equalsIgnoreCase("Current Company/Organization")) {
							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
							String currentCompany;
							if(applicantModel.getCurrentCompany()) {
								currentCompany = "Yes";
							}else {
								currentCompany = "No";
							}
							educationReportModel.setSubHeader(splitSubHeader);
							educationReportModel.setValue(currentCompany);
							workExperienceReportModelList.add(educationReportModel);
							continue;
						}
						if(split[0].equalsIgnoreCase("Job Profile")) {
							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							educationReportModel.setValue(applicantModel.getJobProfile());
							workExperienceReportModelList.add(educationReportModel);
							continue;
						}
						if(split[0].equalsIgnoreCase("date of join")) {
							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							if(applicantModel.getJoiningDate() != null) {
								DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
						            educationReportModel.setValue(dateFormat.format(applicantModel.getJoiningDate()));
							}
							workExperienceReportModelList.add(educationReportModel);
							continue;
						}
						if(split[0].equalsIgnoreCase("Exit Date")) {
							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							if(applicantModel.getExitDate() != null) {
								DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
						            educationReportModel.setValue(dateFormat.format(applicantModel.getExitDate()));
							}
							workExperienceReportModelList.add(educationReportModel);
							continue;
						}
						if(split[0].equalsIgnoreCase("Mode of Employment")) {
							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							if(applicantModel.getModeofemployment() != null) {
								educationReportModel.setValue(applicantModel.getModeofemployment().getCodeValue());
							}
							workExperienceReportModelList.add(educationReportModel);
						}
					}
					
				}
				
				// Custom-field cells are added after all standard sub-headers for the same entry.
				// They therefore follow that entry's standard rows in the list.
				setCustomFieldContactDetailsValue(customFields, applicantModel, workExperienceReportModelList, educationReportModels);
				
				headerNumber++;
			}
		}
		// An empty row list still goes to the report generator.
		return reportTemplateService.generateXcelReport(exportDocumentData, workExperienceReportModelList,null);
	}
}
