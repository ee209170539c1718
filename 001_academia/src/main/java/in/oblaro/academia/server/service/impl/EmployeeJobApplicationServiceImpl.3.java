package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.customfield.wsentity.WSCustomFieldConfigEmployeeJobSetup;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSContactDetailsJobApplicantModel;
import in.oblaro.academia.common.wsentity.WSEmployeeJobApplication;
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

/**
 * Builds job application reports. This class holds the Excel export of applicant contact details,
 * with one row per applicant address and sub header.
 */
@Service("employeeJobApplicationService")
public class EmployeeJobApplicationServiceImpl extends GenericIDGenServiceImpl<EmployeeJobApplication>  implements EmployeeJobApplicationService{
	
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
	public byte[] generateApplicantContactDetailsExcelReport(ExportDocumentData exportDocumentData)
			throws CloneNotSupportedException {

		Long countryId = null;
		String emailId = null;
		String mobileNumber = null;
		String value = null;

		Long academyLocationId= null;
		Long departmentId= null;
		Long employeeLanguage= null;
		Date fromDate= null;
		Long highestQualification= null;
		String jobApplicationName= null;
		String jobApplicationStatus= null;
		String jobCode= null;
		String jobTitle= null;
		Long noticePeriod= null;
		Date tillDate= null;
		Long yearsOfExperience= null;
		String applicantIds=null;
		Long designationId=null;



		// With no params, or an empty map, every filter below stays null and no application ids
		// are set.
		if (exportDocumentData.getReportParams() != null && !exportDocumentData.getReportParams().isEmpty()) {


			// A param that is present but blank counts as absent, the same as a missing key.
			if (exportDocumentData.getReportParams().get("EMAIL_ID") != null
					&& StringUtils.isNotBlank(exportDocumentData.getReportParams().get("EMAIL_ID").toString())) {

				emailId = exportDocumentData.getReportParams().get("EMAIL_ID").toString();
			}
			if (exportDocumentData.getReportParams().get("jobCode") != null
					&& StringUtils.isNotBlank(exportDocumentData.getReportParams().get("jobCode").toString())) {
				
				jobCode = exportDocumentData.getReportParams().get("jobCode").toString();
			}
			if (exportDocumentData.getReportParams().get("applicationIds") != null
					&& StringUtils.isNotBlank(exportDocumentData.getReportParams().get("applicationIds").toString())) {
				
				// This is a cast, not toString() as for the other params, so a non-String value
				// here throws ClassCastException.
				applicantIds = (String) exportDocumentData.getReportParams().get("applicationIds");
			}

			if (exportDocumentData.getReportParams().get("MOBILE_NO") != null
					&& StringUtils.isNotBlank(exportDocumentData.getReportParams().get("MOBILE_NO").toString())) {
				
				mobileNumber = exportDocumentData.getReportParams().get("MOBILE_NO").toString();
			}
			
			if (exportDocumentData.getReportParams().get("COUNTRY_ID") != null
					&& StringUtils.isNotBlank(exportDocumentData.getReportParams().get("COUNTRY_ID").toString())) {
				
				// Numeric params go through Long.parseLong, so a non-numeric value such as "12a"
				// throws NumberFormatException and aborts the export.
				countryId = Long.parseLong(exportDocumentData.getReportParams().get("COUNTRY_ID").toString());
			}
			if (exportDocumentData.getReportParams().get("designationId") != null
					&& StringUtils.isNotBlank(exportDocumentData.getReportParams().get("designationId").toString())) {
				
				designationId = Long.parseLong(exportDocumentData.getReportParams().get("designationId").toString());
			}
			if (exportDocumentData.getReportParams().get("academyLocationId") != null
					&& StringUtils.isNotBlank(exportDocumentData.getReportParams().get("academyLocationId").toString())) {
				
				academyLocationId = Long.parseLong(exportDocumentData.getReportParams().get("academyLocationId").toString());
			}
			if (exportDocumentData.getReportParams().get("departmentId") != null
					&& StringUtils.isNotBlank(exportDocumentData.getReportParams().get("departmentId").toString())) {
				
				departmentId = Long.parseLong(exportDocumentData.getReportParams().get("departmentId").toString());
			}
			if (exportDocumentData.getReportParams().get("employeeLanguage") != null
					&& StringUtils.isNotBlank(exportDocumentData.getReportParams().get("employeeLanguage").toString())) {
				
				employeeLanguage = Long.parseLong(exportDocumentData.getReportParams().get("employeeLanguage").toString());
			}
			if (exportDocumentData.getReportParams().get("fromDate") != null
					&& StringUtils.isNotBlank(exportDocumentData.getReportParams().get("fromDate").toString())) {
				try {
					// An unparsable date is only printed and fromDate stays null, so that filter
					// is dropped rather than failing the export.
					fromDate = DateUtil.parseDate(exportDocumentData.getReportParams().get("fromDate").toString());
				} catch (DateParseException e) {
					e.printStackTrace();
				}
			}
			if (exportDocumentData.getReportParams().get("highestQualification") != null
					&& StringUtils.isNotBlank(exportDocumentData.getReportParams().get("highestQualification").toString())) {
				
				highestQualification = Long.parseLong(exportDocumentData.getReportParams().get("highestQualification").toString());
			}
			if (exportDocumentData.getReportParams().get("jobApplicationName") != null
					&& StringUtils.isNotBlank(exportDocumentData.getReportParams().get("jobApplicationName").toString())) {
				
				jobApplicationName = exportDocumentData.getReportParams().get("jobApplicationName").toString();
			}
			if (exportDocumentData.getReportParams().get("jobApplicationStatus") != null
					&& StringUtils.isNotBlank(exportDocumentData.getReportParams().get("jobApplicationStatus").toString())) {
				
				jobApplicationStatus = exportDocumentData.getReportParams().get("jobApplicationStatus").toString();
			}
			if (exportDocumentData.getReportParams().get("jobTitle") != null
					&& StringUtils.isNotBlank(exportDocumentData.getReportParams().get("jobTitle").toString())) {
				
				jobTitle = exportDocumentData.getReportParams().get("jobTitle").toString();
			}
			if (exportDocumentData.getReportParams().get("noticePeriod") != null
					&& StringUtils.isNotBlank(exportDocumentData.getReportParams().get("noticePeriod").toString())) {
				
				noticePeriod = Long.parseLong(exportDocumentData.getReportParams().get("noticePeriod").toString());
			}
			if (exportDocumentData.getReportParams().get("tillDate") != null
					&& StringUtils.isNotBlank(exportDocumentData.getReportParams().get("tillDate").toString())) {
				try {
					tillDate = DateUtil.parseDate(exportDocumentData.getReportParams().get("tillDate").toString());
				} catch (DateParseException e) {
					e.printStackTrace();
				}
			}
			if (exportDocumentData.getReportParams().get("yearsOfExperience") != null
					&& StringUtils.isNotBlank(exportDocumentData.getReportParams().get("yearsOfExperience").toString())) {
				
				yearsOfExperience = Long.parseLong(exportDocumentData.getReportParams().get("yearsOfExperience").toString());
			}
            
		}
		
		// Explicit ids restrict both the grid query and the contact lookup. When there are none,
		// the grid's own results supply them at the check below.
		List<Long> applicationId = new ArrayList<>();
		if (applicantIds != null) {
			// split drops trailing empty strings, so "4,7," gives [4, 7]. But "4, 7" or "4,,7"
			// hands " 7" or "" to parseLong, which throws NumberFormatException.
			for(String id : applicantIds.split(",")) {
				
				applicationId.add(Long.valueOf(Long.parseLong(id)));
			}
		}
		
		List<WSEmployeeJobApplication> jobApplications = employeeJobApplicationDAO.findJobApplicationGridData(academyLocationId, 
				jobCode, jobTitle, jobApplicationStatus, jobApplicationName, emailId, mobileNumber, 
				designationId, departmentId, yearsOfExperience, highestQualification, noticePeriod, 
				employeeLanguage, countryId, fromDate, tillDate, applicationId);
		
		
		// Postings are deduplicated so that each posting's form and custom field setup is loaded
		// once.
		Set<Long> jobPostingIds = new HashSet<>();
		// Sub headers from all postings are merged into one set. Every applicant is checked
		// against the union, and the HashSet order sets the row order within an address.
		Set<String> subHeaders = new HashSet<>();
		
		for(WSEmployeeJobApplication jobApplication : jobApplications ) {
			
			jobPostingIds.add(jobApplication.getJobPostingId());
		}
		
		// Ids are filled from the query only when none were passed in. If the query also returns
		// nothing, the contact lookup gets an empty list.
		if(applicationId.isEmpty()) {
			for(WSEmployeeJobApplication jobApplication : jobApplications ) {
				
				applicationId.add(jobApplication.getId());
			}
		}
		
		
		
		Set<String> customFields = new HashSet<>();
		
		for(Long employeeJobPostingId : jobPostingIds) {
			
			List<FormFieldInfoInputModel> formfield = formFieldInfoService.getAllEmpJobFormData("addressformwindow", "Create, Edit, and View",employeeJobPostingId);
			
			
			for (FormFieldInfoInputModel field : formfield) {
				
				// Only an explicit false hides a field. A null visibility keeps it.
				if(field.getIsVisible() !=null && field.getIsVisible() == false) {
					continue;
				}
				
				// sub headers with a custom label keep the field name after "_" for matching below
				if(field.getNewLabel() != null && !field.getNewLabel().isEmpty()) {
					// A label containing "_" splits in the wrong place. Then split[1] is part of
					// the label, and the field matches none of the names below.
					subHeaders.add(field.getNewLabel()+"_"+field.getFieldDisplayName());
				}
				
				else if(field.getDefaultLabel() != null && !field.getDefaultLabel().isEmpty()) {
					
					subHeaders.add(field.getDefaultLabel());
				}
				
				
				else
					subHeaders.add(field.getFieldDisplayName());
			}
			
			
			
			List<WSCustomFieldConfigEmployeeJobSetup> customFieldSetupList = customFieldConfigEmployeeJob
					.loadCustomFieldConfigEmployeeJobGrid("address", employeeJobPostingId,
							2L);
			
			
			for(WSCustomFieldConfigEmployeeJobSetup customFieldSetup : customFieldSetupList) {
				
				// Unlike form fields, custom fields need visibility to be exactly true. A null
				// visibility leaves them out.
				if(customFieldSetup.getIsVisible() !=null && customFieldSetup.getIsVisible()) {
					
					if(customFieldSetup.getStandardMasterCategory()!=null) {
						
						// Key form is column_display_categoryId. For example, column "c1", display
						// "Nick" and category 5 give "c1_Nick_5".
						customFields.add(customFieldSetup.getColumnName()+"_"+customFieldSetup.getDisplayName()+"_"+customFieldSetup.getStandardMasterCategory().getId());
					}
					
					else {
						// Here the last separator is "-", not "_". Config 7 gives "c1_Nick-7".
						// This branch needs getCustomFieldConfig() to be non-null whenever no
						// category is set.
						customFields.add(customFieldSetup.getColumnName()+"_"+customFieldSetup.getDisplayName()+"-"+customFieldSetup.getCustomFieldConfig().getId());
					}
				}
				
			}
			
		}
		
		List<WSContactDetailsJobApplicantModel> contactDetails = employeeJobApplicationDAO
				.getApplicantContactDetails(applicationId);
		
		
		
		
		// Contact rows are grouped by applicant. Rows keep query order within an applicant, but
		// applicants come out in HashMap order.
		Map<Long, List<WSContactDetailsJobApplicantModel>> contactDetailsModel = new HashMap<>();
		
		for(WSContactDetailsJobApplicantModel model : contactDetails) {
			
			if(!contactDetailsModel.containsKey(model.getJobApplicantId())) {
				
				List<WSContactDetailsJobApplicantModel> modelList = new ArrayList<>();
				modelList.add(model);
				contactDetailsModel.put(model.getJobApplicantId(), modelList);
			}
			
			else {
				
				List<WSContactDetailsJobApplicantModel> modelList = contactDetailsModel.get(model.getJobApplicantId());
				modelList.add(model);
				contactDetailsModel.put(model.getJobApplicantId(), modelList);
			}
		}
		
		
		Set<Long> keySet = contactDetailsModel.keySet();
		
		
		
		List<EmployeeJobApplicantEducationReportModel> contactDetailsReportModelList = new ArrayList<>();
		
		for(Long key : keySet) {
			
			
			List<WSContactDetailsJobApplicantModel> modelList = contactDetailsModel.get(key);
			
			 int headerNumber =1;
			 
			 for(WSContactDetailsJobApplicantModel applicantModel : modelList) {
				 
				 // The base model holds the columns shared by every row of this address. Each sub
				 // header clones it, so rows never share one mutable instance.
				 EmployeeJobApplicantEducationReportModel educationReportModels = new EmployeeJobApplicantEducationReportModel();
				 
				 educationReportModels.setJobApplicantId(applicantModel.getJobApplicantCode());
				 educationReportModels.setJobApplicantName(applicantModel.getJobApplicantName());
				 educationReportModels.setJobCode(applicantModel.getJobCode());
				 educationReportModels.setJobTitle(applicantModel.getJobTitle());
				 educationReportModels.setJobDesignation(applicantModel.getJobDesignation());
				
				
				 // The header is the address type after a fixed prefix. For example, type "Home"
				 // gives "Address Home".
				 educationReportModels.setHeader("Address " +applicantModel.getAdressType());
				 
				 
				 for(String subHeader : subHeaders) {
					 
					 String[] split =subHeader.split("_");
					 // The shown sub header is always split[0]. That is the custom label when one
					 // was set, otherwise the default label or the display name itself.
					 String splitSubHeader =split[0];
					 
					 
					 // Labelled entries are matched on the field name after "_". Unlabelled
					 // entries are matched on the whole text, against the same fixed names. A name
					 // outside these lists adds no row.
					 if(split.length >1) {
						 
						 if(split[1].equalsIgnoreCase("Address")) {
							 
							 EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
							 educationReportModel.setSubHeader(splitSubHeader);
							 educationReportModel.setValue(applicantModel.getAddressText());
							 contactDetailsReportModelList.add(educationReportModel);
							 
						 }
						 
						 else if(split[1].equalsIgnoreCase("Primary Email")) {
							 
							 EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
							 educationReportModel.setSubHeader(splitSubHeader);
							 educationReportModel.setValue(applicantModel.getPrimaryeEmailId());
							 contactDetailsReportModelList.add(educationReportModel); 
							 
						 }
						 
						 else if(split[1].equalsIgnoreCase("Secondary Email")) {
							 
							 EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
							 educationReportModel.setSubHeader(splitSubHeader);
							 educationReportModel.setValue(applicantModel.getSecondaryEmailId());
							 contactDetailsReportModelList.add(educationReportModel); 
							 
						 }
						 
						
						 
						 else if(split[1].equalsIgnoreCase("Address Country")) {
							 
							 EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
							 educationReportModel.setSubHeader(splitSubHeader);
							 educationReportModel.setValue(applicantModel.getCountry());
							 contactDetailsReportModelList.add(educationReportModel);
							 
						 }
						 
						
						 else if(split[1].equalsIgnoreCase("Address City")) {
							 
							 EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
							 educationReportModel.setSubHeader(splitSubHeader);
							 educationReportModel.setValue(applicantModel.getCity());
							 contactDetailsReportModelList.add(educationReportModel);
							 
						 }
						 
						 else if(split[1].equalsIgnoreCase("Country Region")) {
							 
							 EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
							 educationReportModel.setSubHeader(splitSubHeader);
							 educationReportModel.setValue(applicantModel.getCountryRegion());
							 contactDetailsReportModelList.add(educationReportModel);
							 
						 }
						 
						
						 else if(split[1].equalsIgnoreCase("Cell Country Code")) {
							 
							 EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
							 educationReportModel.setSubHeader(splitSubHeader);
							 
							 // The cell country code is the only field whose row is skipped when
							 // its value is null. Applicants can therefore end up with different
							 // row counts.
							 if(applicantModel.getCellCountryCode()!= null) {
								 
								 educationReportModel.setValue(applicantModel.getCellCountryCode());
								 contactDetailsReportModelList.add(educationReportModel);
							 }
							
						 }
						 
						
						 else if(split[1].equalsIgnoreCase("address mobile No")) {
							 
							 EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
							 
							 String cellNo =null;
							 String code =null;
							 
							 // A mobile number is shown only together with its country code. For
							 // example, code "44" and number 12345 give "44-12345". If either is
							 // missing, the row is still added with a null value.
							 if(applicantModel.getCellNo1() !=null &&  applicantModel.getCellCountryCode()!=null) {
								 
								 cellNo =String.valueOf(applicantModel.getCellNo1());
								 code = applicantModel.getCellCountryCode();
								 
							 }
							 
							 
							 if((cellNo != null) && (code != null)) {
								 
								 cellNo =code +"-"+cellNo;
								 
							 }
							 
							 educationReportModel.setSubHeader(splitSubHeader);
							 educationReportModel.setValue(cellNo);
							 contactDetailsReportModelList.add(educationReportModel);
							 
							 
							
						 }
						 
						 else if(split[1].equalsIgnoreCase("Pin Code")) {
							 
							 EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
							 educationReportModel.setSubHeader(splitSubHeader);
							 educationReportModel.setValue(applicantModel.getPincode());
							 contactDetailsReportModelList.add(educationReportModel);
							 
						 }
						 
						
						 else if(split[1].equalsIgnoreCase("Address Phone No")) {
							 
							 EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
							 educationReportModel.setSubHeader(splitSubHeader);
							 
							 String cellNo = applicantModel.getPhoneNo();
							 String code = applicantModel.getPhoneCountryCode();
							 
							 // The area code is inserted only when it is non-empty. For example,
							 // "44-20-5550100" has an area code and "44-5550100" does not. If the
							 // code or the number is null or empty, no value is set, but the row
							 // is still added.
							 if ((code !=null && cellNo != null) && (applicantModel.getPhoneAreaCode() !=null && !applicantModel.getPhoneAreaCode().isEmpty()) 
									 && (!code.isEmpty() && !cellNo.isEmpty())) {
								 
								 cellNo =code+"-"+applicantModel.getPhoneAreaCode()+"-"+cellNo;
								 educationReportModel.setValue(cellNo);
								  
							 }
							 
							 else if ((cellNo != null && code != null) && (!code.isEmpty() && !cellNo.isEmpty())) {
								  
								 cellNo =code+"-"+cellNo;
								 educationReportModel.setValue(cellNo);
							  }
							 
							 contactDetailsReportModelList.add(educationReportModel);
							  
							
						 }
						 
						 else if(split[1].equalsIgnoreCase("Communication Address")) {
							 
							 EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
							 
							 // value is shared across the method but assigned right before each
							 // use, so no flag carries over between rows.
							 value = (applicantModel.getCommunicationAddress()) ? "Yes" : "No";
							 
							 educationReportModel.setSubHeader(splitSubHeader);
							 educationReportModel.setValue(value);
							 contactDetailsReportModelList.add(educationReportModel);
							
						 }
						 
						
						 else if(split[1].equalsIgnoreCase("Legal Address")) {
							 
							 EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
							 
							 // Like the communication flag, the legal address flag is rendered as
							 // "Yes" or "No".
							 value = (applicantModel.getLegalAddress()) ? "Yes" : "No";
							 
							 educationReportModel.setSubHeader(splitSubHeader);
							 educationReportModel.setValue(value);
							 contactDetailsReportModelList.add(educationReportModel);
							
						 }
						 
					 }
					 
				else {
						 
						 if(split[0].equalsIgnoreCase("Address")) {
							 
							 EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
							 educationReportModel.setSubHeader(splitSubHeader);
							 educationReportModel.setValue(applicantModel.getAddressText());
							 contactDetailsReportModelList.add(educationReportModel);
							 
						 }
						 
						 else if(split[0].equalsIgnoreCase("Primary Email")) {
							 
							 EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
							 educationReportModel.setSubHeader(splitSubHeader);
							 educationReportModel.setValue(applicantModel.getPrimaryeEmailId());
							 contactDetailsReportModelList.add(educationReportModel); 
							 
						 }
						 
						 else if(split[0].equalsIgnoreCase("Secondary Email")) {
							 
							 EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
							 educationReportModel.setSubHeader(splitSubHeader);
							 educationReportModel.setValue(applicantModel.getSecondaryEmailId());
							 contactDetailsReportModelList.add(educationReportModel); 
							 
						 }
						 
						 
						
						 else if(split[0].equalsIgnoreCase("Address Country")) {
							 
							 EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
							 educationReportModel.setSubHeader(splitSubHeader);
							 educationReportModel.setValue(applicantModel.getCountry());
							 contactDetailsReportModelList.add(educationReportModel);
							 
						 }
						 
						
						 else if(split[0].equalsIgnoreCase("Address City")) {
							 
							 EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
							 educationReportModel.setSubHeader(splitSubHeader);
							 educationReportModel.setValue(applicantModel.getCity());
							 contactDetailsReportModelList.add(educationReportModel);
							 
						 }
						
						 else if(split[0].equalsIgnoreCase("Country Region")) {
							 
							 EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
							 educationReportModel.setSubHeader(splitSubHeader);
							 educationReportModel.setValue(applicantModel.getCountryRegion());
							 contactDetailsReportModelList.add(educationReportModel);
							 
						 }
						
						 else if(split[0].equalsIgnoreCase("Cell Country Code")) {
							 
							 EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
							 educationReportModel.setSubHeader(splitSubHeader);
							 
							 if(applicantModel.getCellCountryCode()!= null) {
								 
								 educationReportModel.setValue(applicantModel.getCellCountryCode());
								 contactDetailsReportModelList.add(educationReportModel);
							 }
							
						 }
						 
						
						 else if(split[0].equalsIgnoreCase("address mobile No")) {
							 
							 EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
							 
							 String cellNo =null;
							 String code =null;
							 
							 if(applicantModel.getCellNo1() !=null &&  applicantModel.getCellCountryCode()!=null) {
								 
								 cellNo =String.valueOf(applicantModel.getCellNo1());
								 code = applicantModel.getCellCountryCode();
								 
							 }
							 
							 
							 if((cellNo != null) && (code != null)) {
								 
								 cellNo =code +"-"+cellNo;
								 
							 }
							 
							 educationReportModel.setSubHeader(splitSubHeader);
							 educationReportModel.setValue(cellNo);
							 contactDetailsReportModelList.add(educationReportModel);
							 
							 
							
						 }
						 
						 else if(split[0].equalsIgnoreCase("Pin Code")) {
							 
							 EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
							 educationReportModel.setSubHeader(splitSubHeader);
							 educationReportModel.setValue(applicantModel.getPincode());
							 contactDetailsReportModelList.add(educationReportModel);
							 
						 }
						 
						 
						
						 else if(split[0].equalsIgnoreCase("Address Phone No")) {
							 
							 EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
							 educationReportModel.setSubHeader(splitSubHeader);
							 
							 String cellNo = applicantModel.getPhoneNo();
							 String code = applicantModel.getPhoneCountryCode();
							 
							 if ((code !=null && cellNo != null) && (applicantModel.getPhoneAreaCode() !=null && !applicantModel.getPhoneAreaCode().isEmpty()) 
									 && (!code.isEmpty() && !cellNo.isEmpty())) {
								 
								 cellNo =code+"-"+applicantModel.getPhoneAreaCode()+"-"+cellNo;
								 educationReportModel.setValue(cellNo);
								  
							 }
							 
							 else if ((cellNo != null && code != null) && (!code.isEmpty() && !cellNo.isEmpty())) {
								  
								 cellNo =code+"-"+cellNo;
								 educationReportModel.setValue(cellNo);
							  }
							 
							 contactDetailsReportModelList.add(educationReportModel);
							  
							
						 }
						 
						
						 else if(split[0].equalsIgnoreCase("Communication Address")) {
							 
							 EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
							 
							 value = (applicantModel.getCommunicationAddress()) ? "Yes" : "No";
							 
							 educationReportModel.setSubHeader(splitSubHeader);
							 educationReportModel.setValue(value);
							 contactDetailsReportModelList.add(educationReportModel);
							
						 }
						 
						 
						
						 else if(split[0].equalsIgnoreCase("Legal Address")) {
							 
							 EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
							 
							 value = (applicantModel.getLegalAddress()) ? "Yes" : "No";
							 
							 educationReportModel.setSubHeader(splitSubHeader);
							 educationReportModel.setValue(value);
							 contactDetailsReportModelList.add(educationReportModel);
							
						 }
						 
					 }
					 
					 
				 }
				 
				
				 
				 // Custom field values for this address are added after its standard sub header
				 // rows. They are built from the same base model, which has no sub header set.
				 setCustomFieldContactDetailsValue(customFields,applicantModel,contactDetailsReportModelList,educationReportModels);
				
				 headerNumber++;
				 
			 }
			
			
		}
		
	    // The flat row list is handed to the Excel template as is. No grouping or sorting happens
	    // after this point.
	    return reportTemplateService.generateXcelReport(exportDocumentData, contactDetailsReportModelList, null);

		
	}

}
