package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.customfield.wsentity.WSCustomFieldConfigEmployeeJobSetup;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSEmployeeJobApplication;
import in.oblaro.academia.common.wsentity.WSReferencesJobApplicantModel;
import in.oblaro.academia.server.dao.EmployeeJobApplicationDAO;
import in.oblaro.academia.server.document.service.impl.ReportTemplateServiceImpl;
import in.oblaro.academia.server.entity.EmployeeJobApplication;
import in.oblaro.academia.server.model.EmployeeJobApplicantEducationReportModel;
import in.oblaro.academia.server.providers.FormFieldInfoInputModel;
import in.oblaro.academia.server.rs.CustomFieldConfigEmployeeJob;
import in.oblaro.academia.server.service.EmployeeJobApplicationService;
import in.oblaro.academia.server.service.FormFieldInfoService;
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

@Service("employeeJobApplicationService")
public class EmployeeJobApplicationServiceImpl extends GenericIDGenServiceImpl<EmployeeJobApplication>
		implements EmployeeJobApplicationService {

	@Autowired
	EmployeeJobApplicationDAO employeeJobApplicationDAO;

	@Autowired
	private FormFieldInfoService formFieldInfoService;

	@Autowired
	private ReportTemplateServiceImpl reportTemplateService;
	
	@Autowired
	CustomFieldConfigEmployeeJob customFieldConfigEmployeeJob;

	/**
	 * Builds the applicant references Excel export: it reads the filters from the report params,
	 * loads the matching applications, builds the reference sub-headers from each job posting's
	 * form setup, and writes one row per reference per sub-header. It runs in a read-write
	 * transaction and joins the caller's transaction if one exists. A CloneNotSupportedException
	 * from copying a row template is passed on to the caller.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public byte[] generateApplicantReferencesDetailsExcelReport(ExportDocumentData exportDocumentData)
			throws CloneNotSupportedException {
		Long countryId = null; String emailId = null ;String mobileNumber = null; Long academyLocationId = null;
		Long departmentId = null; Long employeeLanguage = null; Date fromDate = null; Long highestQualification = null;
		String jobApplicationName = null; String jobApplicationStatus = null; String jobCode = null;
		String jobTitle = null; Long noticePeriod = null; Date tillDate = null;
		Long yearsOfExperience = null;String applicantIds = null; Long designationId = null;
		// With no params, or an empty map, every filter stays null.
		if (exportDocumentData.getReportParams() != null && !exportDocumentData.getReportParams().isEmpty()) {
		    if (exportDocumentData.getReportParams().get("EMAIL_ID") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("EMAIL_ID").toString())) {
		    	emailId = exportDocumentData.getReportParams().get("EMAIL_ID").toString();
		    }
		    if (exportDocumentData.getReportParams().get("jobCode") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("jobCode").toString())) {
		    	jobCode = exportDocumentData.getReportParams().get("jobCode").toString();
		    }
		    if (exportDocumentData.getReportParams().get("applicationIds") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("applicationIds").toString())) {
		    	// This value is cast, not converted with toString, so it must arrive as a String.
		    	applicantIds = (String) exportDocumentData.getReportParams().get("applicationIds");
		    }
		    if (exportDocumentData.getReportParams().get("MOBILE_NO") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("MOBILE_NO").toString())) {
		    	mobileNumber = exportDocumentData.getReportParams().get("MOBILE_NO").toString();
		    }
		    if (exportDocumentData.getReportParams().get("COUNTRY_ID") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("COUNTRY_ID").toString())) {
		    	// Every numeric filter uses Long.parseLong, so a non-numeric value fails the whole
		    	// export with NumberFormatException.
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
		    	try {
					// If the date can't be parsed, only the stack trace is printed and fromDate
					// stays null, so the export still runs without that bound.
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
					// Like fromDate, an unparsable tillDate is left null and the export continues.
					tillDate = DateUtil.parseDate(exportDocumentData.getReportParams().get("tillDate").toString());
				} catch (DateParseException e) {
					e.printStackTrace();
				}
		    }
		    if (exportDocumentData.getReportParams().get("yearsOfExperience") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("yearsOfExperience").toString())) {
		    	yearsOfExperience = Long.parseLong(exportDocumentData.getReportParams().get("yearsOfExperience").toString());
		    }
		}
		// The applicationIds param is a comma-separated list of numbers. A blank inner entry or a
		// space around an id makes Long.parseLong throw, although a trailing comma is dropped by
		// split.
		List<Long> applicationId = new ArrayList<>();
		if (applicantIds != null)
			for (String id: applicantIds.split(","))
				applicationId.add(Long.parseLong(id));
		List<WSEmployeeJobApplication> jobApplications = employeeJobApplicationDAO.findJobApplicationGridData(academyLocationId, jobCode, jobTitle, jobApplicationStatus, jobApplicationName, emailId, mobileNumber, designationId, departmentId, yearsOfExperience, highestQualification, noticePeriod, employeeLanguage, countryId, fromDate, tillDate, applicationId);
		Set<Long> jobPostingIds = new HashSet<>();
		// Because this is a set, a label shared by several postings gives a single column. Its
		// iteration order is not defined, so the order of sub-header rows within a reference
		// follows the hash order and not the form order.
		Set<String> subHeaders = new HashSet<>();
		// The form and custom-field setup is loaded once per distinct job posting among the
		// filtered applications, not once per application.
		for(WSEmployeeJobApplication jobApplication : jobApplications) {
			jobPostingIds.add(jobApplication.getJobPostingId());
		}
		// no ids selected: report on every application the filters returned
		if(applicationId.isEmpty())
			for(WSEmployeeJobApplication jobApplication : jobApplications) {
				applicationId.add(jobApplication.getId());
			}
		// Keys are "column_display_categoryId" when a standard master category is set, and
		// "column_display-configId" otherwise. These strings are passed on as built.
		Set<String> customFields = new HashSet<>();
		for(Long employeeJobPostingId : jobPostingIds)
		{
			// The form name and mode strings are passed as-is, so they must match the stored form
			// configuration exactly.
			List<FormFieldInfoInputModel> formfield = formFieldInfoService.getAllEmpJobFormData("employeereferenceform", "Create, Edit, and View", employeeJobPostingId);
			for (FormFieldInfoInputModel field : formfield) {
				// Only an explicit false hides a form field. A null visibility counts as visible
				// here.
				if (field.getIsVisible() != null && field.getIsVisible() == false) {
					continue;
				}
				// The label comes from the first present source: new label, then default label,
				// then field display name.
				if (field.getNewLabel() != null && !field.getNewLabel().isEmpty()) {
					// The key is stored as "label_fieldName". The row loop splits on "_", shows
					// split[0] as the column and matches split[1] against the known field names,
					// so a renamed field still maps to its value.
					subHeaders.add(field.getNewLabel()+"_"+field.getFieldDisplayName());//for field name and label match
					continue;
				}
				if (field.getDefaultLabel() != null && !field.getDefaultLabel().isEmpty()) {
					subHeaders.add(field.getDefaultLabel());
					continue;
				}
				subHeaders.add(field.getFieldDisplayName());
			}			
			List<WSCustomFieldConfigEmployeeJobSetup> customFieldSetupList = customFieldConfigEmployeeJob.loadCustomFieldConfigEmployeeJobGrid("user_references", employeeJobPostingId, 8L);
			for(WSCustomFieldConfigEmployeeJobSetup customFieldSetup : customFieldSetupList) {
				// For custom fields the default is the opposite: a null visibility is treated as
				// hidden.
				if(customFieldSetup.getIsVisible() != null && customFieldSetup.getIsVisible()) {
					if(customFieldSetup.getStandardMasterCategory() != null) {
						customFields.add(customFieldSetup.getColumnName()+"_"+customFieldSetup.getDisplayName() + "_" + customFieldSetup.getStandardMasterCategory().getId());								
					}else
						customFields.add(customFieldSetup.getColumnName()+"_"+customFieldSetup.getDisplayName() + "-" + customFieldSetup.getCustomFieldConfig().getId());
				}								
			}
		}
		List<WSReferencesJobApplicantModel> references = employeeJobApplicationDAO.getApplicantReferencesDetails(applicationId);
		// This groups references by applicant and keeps the DAO order within each applicant.
		// Applicants come out in HashMap key order.
		Map<Long, List<WSReferencesJobApplicantModel>> referencesModel = new HashMap<Long, List<WSReferencesJobApplicantModel>>();
		for(WSReferencesJobApplicantModel model : references) {
			if(!referencesModel.containsKey(model.getJobApplicantId())) {
				 List<WSReferencesJobApplicantModel> modelList = new ArrayList<WSReferencesJobApplicantModel>();
				 modelList.add(model);
				 referencesModel.put(model.getJobApplicantId(), modelList);
				 continue;
			}
			List<WSReferencesJobApplicantModel> modelList = referencesModel.get(model.getJobApplicantId());
			modelList.add(model);
			referencesModel.put(model.getJobApplicantId(), modelList);
		}
		Set<Long> referenceKeys = referencesModel.keySet();
		List<EmployeeJobApplicantEducationReportModel> educationReportModelList = new ArrayList<>();
		for(Long key : referenceKeys) {
			List<WSReferencesJobApplicantModel> modelList = referencesModel.get(key);
			// Numbering restarts for each applicant, so an applicant's second reference gets the
			// header "References 2".
			int headerNumber = 1;
	        for(WSReferencesJobApplicantModel applicantModel : modelList) {
	        	// This template holds the applicant columns. Each sub-header row is a clone of it,
	        	// which carries those columns, with only the sub-header and value set.
	        	EmployeeJobApplicantEducationReportModel educationReportModels	= new EmployeeJobApplicantEducationReportModel();
				educationReportModels.setJobApplicantId(applicantModel.getJobApplicantCode());
				educationReportModels.setJobApplicantName(applicantModel.getJobApplicantName());
				educationReportModels.setJobCode(applicantModel.getJobCode());
				educationReportModels.setJobTitle(applicantModel.getJobTitle());
				educationReportModels.setJobDesignation(applicantModel.getJobDesignation());
				educationReportModels.setHeader("References "+headerNumber);
	        	for(String subHeader : subHeaders) {
	        		// A key without "_" is a default label or a display name, and it is matched on
	        		// split[0] itself. A key with "_" is matched on split[1], the field display
	        		// name. For example, "Referee_Full Name" shows "Referee" and takes the
	        		// reference name.
	        		String[] split = subHeader.split("_");
	        		String splitSubHeader = split[0];
	        		if(split.length >1) {
	        			if(split[1].equalsIgnoreCase("Salutation")) {
	        					EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
	        					educationReportModel.setSubHeader(splitSubHeader);
	        					educationReportModel.setValue(applicantModel.getSalutation());
								educationReportModelList.add(educationReportModel);
								continue;
	        			}else if(split[1].equalsIgnoreCase("Full Name")) {
	        				EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
        					educationReportModel.setSubHeader(splitSubHeader);
        					educationReportModel.setValue(applicantModel.getReferenceName());
							educationReportModelList.add(educationReportModel);
							continue;
	        			}else if(split[1].equalsIgnoreCase("Designation")) {
	        				EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
        					educationReportModel.setSubHeader(splitSubHeader);
        					educationReportModel.setValue(applicantModel.getDesignation());
							educationReportModelList.add(educationReportModel);
							continue;
	        			}else if(split[1].equalsIgnoreCase("Affiliation")) {
	        				EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
        					educationReportModel.setSubHeader(splitSubHeader);
        					educationReportModel.setValue(applicantModel.getAffiliation());
							educationReportModelList.add(educationReportModel);
							continue;
	        			}else if(split[1].equalsIgnoreCase("Email Id")) {
	        				EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
        					educationReportModel.setSubHeader(splitSubHeader);
        					educationReportModel.setValue(applicantModel.getEmailId());
							educationReportModelList.add(educationReportModel);
							continue;
	        			}else if(split[1].equalsIgnoreCase("Contact No")) {
	        				EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
        					educationReportModel.setSubHeader(splitSubHeader);
        					educationReportModel.setValue(applicantModel.getContactNo());
							educationReportModelList.add(educationReportModel);
							continue;
	        			}else if(split[1].equalsIgnoreCase("Waived")) {
	        				EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
        					educationReportModel.setSubHeader(splitSubHeader);
        					// When waived is null the row is still added, with no value set.
        					if(applicantModel.getWaived() != null)
        						educationReportModel.setValue(applicantModel.getWaived().getCodeValue());
							educationReportModelList.add(educationReportModel);
							continue;
	        			}else if(split[1].equalsIgnoreCase("Remark")) {
	        				EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
        					educationReportModel.setSubHeader(splitSubHeader);
        					educationReportModel.setValue(applicantModel.getRemark());
							educationReportModelList.add(educationReportModel);
							continue;
	        			}
	        		}else {
	        			if(split[0].equalsIgnoreCase("Salutation")) {
        					EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
        					educationReportModel.setSubHeader(splitSubHeader);
        					educationReportModel.setValue(applicantModel.getSalutation());
							educationReportModelList.add(educationReportModel);
							continue;
						}else if(split[0].equalsIgnoreCase("Full Name")) {
	        				EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
        					educationReportModel.setSubHeader(splitSubHeader);
        					educationReportModel.setValue(applicantModel.getReferenceName());
							educationReportModelList.add(educationReportModel);
							continue;
	        			}else if(split[0].equalsIgnoreCase("Designation")) {
	        				EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
        					educationReportModel.setSubHeader(splitSubHeader);
        					educationReportModel.setValue(applicantModel.getDesignation());
							educationReportModelList.add(educationReportModel);
							continue;
	        			}else if(split[0].equalsIgnoreCase("Affiliation")) {
	        				EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
        					educationReportModel.setSubHeader(splitSubHeader);
        					educationReportModel.setValue(applicantModel.getAffiliation());
							educationReportModelList.add(educationReportModel);
							continue;
	        			}else if(split[0].equalsIgnoreCase("Email Id")) {
	        				EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
        					educationReportModel.setSubHeader(splitSubHeader);
        					educationReportModel.setValue(applicantModel.getEmailId());
							educationReportModelList.add(educationReportModel);
							continue;
	        			}else if(split[0].equalsIgnoreCase("Contact No")) {
	        				EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
        					educationReportModel.setSubHeader(splitSubHeader);
        					educationReportModel.setValue(applicantModel.getContactNo());
							educationReportModelList.add(educationReportModel);
							continue;
	        			}else if(split[0].equalsIgnoreCase("Waived")) {
	        				EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
        					educationReportModel.setSubHeader(splitSubHeader);
        					if(applicantModel.getWaived() != null)
        						educationReportModel.setValue(applicantModel.getWaived().getCodeValue());
							educationReportModelList.add(educationReportModel);
							continue;
	        			}else if(split[0].equalsIgnoreCase("Remark")) {
	        				EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
        					educationReportModel.setSubHeader(splitSubHeader);
        					educationReportModel.setValue(applicantModel.getRemark());
							educationReportModelList.add(educationReportModel);
	        			}
	        		}    		
	        	}
				// This is called once per reference, after that reference's standard sub-header
				// rows, with the same template and list.
				setCustomFieldCReferencesValue(customFields, applicantModel, educationReportModelList, educationReportModels);
				headerNumber += 1 ;
			}
		}
		return reportTemplateService.generateXcelReport(exportDocumentData, educationReportModelList,null);
	}
	
}
