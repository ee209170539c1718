package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.customfield.wsentity.WSCustomFieldConfigEmployeeJobSetup;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSEmployeeJobApplication;
import in.oblaro.academia.common.wsentity.WSOtherInformationJobApplicantModel;
import in.oblaro.academia.server.dao.EmployeeJobApplicationDAO;
import in.oblaro.academia.server.document.service.impl.ReportTemplateServiceImpl;
import in.oblaro.academia.server.entity.EmployeeJobApplication;
import in.oblaro.academia.server.model.EmployeeJobApplicantEducationReportModel;
import in.oblaro.academia.server.rs.CustomFieldConfigEmployeeJob;
import in.oblaro.academia.server.service.EmployeeJobApplicationService;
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
public class EmployeeJobApplicationServiceImpl  extends GenericIDGenServiceImpl<EmployeeJobApplication> implements EmployeeJobApplicationService {
	@Autowired
	EmployeeJobApplicationDAO employeeJobApplicationDAO;
	@Autowired
	private ReportTemplateServiceImpl reportTemplateService;
	@Autowired
	CustomFieldConfigEmployeeJob customFieldConfigEmployeeJob;

	/**
	 * Builds the applicant other-information Excel report: reads the export parameters,
	 * collects the visible custom fields for each job posting, groups the applicants' other
	 * information and hands the rows to the report template service.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public byte[] generateApplicantOtherInformationExcelReport(ExportDocumentData exportDocumentData) throws CloneNotSupportedException {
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
		String applicantIds=null;
		Long designationId=null;
		
		
		// With no parameters at all, every filter stays null and no application ids are set.
		if(exportDocumentData.getReportParams()!=null && !exportDocumentData.getReportParams().isEmpty()) {
		
		if (exportDocumentData.getReportParams().get("EMAIL_ID") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("EMAIL_ID").toString())) {
			emailId = exportDocumentData.getReportParams().get("EMAIL_ID").toString();
		}
		if (exportDocumentData.getReportParams().get("jobCode") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("jobCode").toString())) {
			jobCode = exportDocumentData.getReportParams().get("jobCode").toString();
		}

		if (exportDocumentData.getReportParams().get("applicationIds") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("applicationIds").toString())) {
			// This value must already be a String: it is cast, not converted with toString as the
			// other parameters are.
			applicantIds = (String)exportDocumentData.getReportParams().get("applicationIds");
		} 
		
		if (exportDocumentData.getReportParams().get("MOBILE_NO") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("MOBILE_NO").toString())) {
			mobileNumber = exportDocumentData.getReportParams().get("MOBILE_NO").toString();
		}

		if (exportDocumentData.getReportParams().get("COUNTRY_ID") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("COUNTRY_ID").toString())) {
			// A non-numeric value makes parseLong throw NumberFormatException. The same applies to
			// every Long parameter below.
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
			// An unparseable date is only printed and the bound stays null, so the report runs
			// without it rather than failing.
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
		
		List<Long> applicationId = new ArrayList<>();
		if (applicantIds != null) {
			// Each comma-separated piece must be a plain number. "4,7," works because split drops
			// trailing empty pieces, but "4, 7" or "4,,7" makes parseLong throw
			// NumberFormatException.
			for (String id : applicantIds.split(",")) {
				applicationId.add(Long.parseLong(id));
			}
		}
		
		  List<WSEmployeeJobApplication> jobApplications = 
		  employeeJobApplicationDAO.findJobApplicationGridData(academyLocationId,
		  jobCode, jobTitle, jobApplicationStatus, jobApplicationName, emailId,
		  mobileNumber, designationId, departmentId, yearsOfExperience,
		  highestQualification, noticePeriod, employeeLanguage, countryId, fromDate,
		  tillDate, applicationId); 
		  // A set, so each posting's custom-field setup is loaded once even when many applications
		  // belong to that posting.
		  Set<Long> jobPostingIds = new HashSet<>();
		  
		  for (WSEmployeeJobApplication jobApplication : jobApplications) {
			  jobPostingIds.add(jobApplication.getJobPostingId()); }
		  // no ids were given: report on every matching application
		  if (applicationId.isEmpty()) {
			  for (WSEmployeeJobApplication jobApplication : jobApplications) {
				  applicationId.add(jobApplication.getId()); } 
			  }
		  
		  // Keys look like "col_Label_12" for a master-category field and "col_Label-34"
		  // otherwise. The set merges a field that several postings share into one entry.
		  Set<String> customFields = new HashSet<>(); for (Long employeeJobPostingId :
		  jobPostingIds) { List<WSCustomFieldConfigEmployeeJobSetup>
		  customFieldSetupList =
		  customFieldConfigEmployeeJob.loadCustomFieldConfigEmployeeJobGrid(
		  "staff_other_information",
		  employeeJobPostingId,
		  6L);
		  
		  for (WSCustomFieldConfigEmployeeJobSetup customFieldSetup : customFieldSetupList)
		  { 
			  // A null visibility flag counts as hidden. A field with no master category needs a
			  // non-null custom field config, or the next lines throw NullPointerException.
			  if (customFieldSetup.getIsVisible()!=null && customFieldSetup.getIsVisible()) {
				  if(customFieldSetup.getStandardMasterCategory()!=null)
				  {
					  customFields.add(customFieldSetup.getColumnName()+"_"+customFieldSetup.getDisplayName()+"_"+customFieldSetup.getStandardMasterCategory().getId());
				  }
				  else
					  customFields.add(customFieldSetup.getColumnName()+"_"+customFieldSetup.getDisplayName()+"-"+customFieldSetup.getCustomFieldConfig().getId());
			  }
		 
	  }
   }

		  // Fetched after the fallback above, so this holds either the requested ids or the ids of
		  // every application the grid query matched.
		  List<WSOtherInformationJobApplicantModel> otherInformation=employeeJobApplicationDAO.getApplicantOtherInformation(applicationId);
		  
		  // Groups the other-information records by applicant id, keeping each applicant's records
		  // in query order.
		  Map<Long,List<WSOtherInformationJobApplicantModel>> otherInformationModel=new HashMap<>();
		  
		  for(WSOtherInformationJobApplicantModel model:otherInformation)
		  {
			  if(!otherInformationModel.containsKey(model.getJobApplicantId())) {
				  List<WSOtherInformationJobApplicantModel> modelList=new ArrayList<>();
				  modelList.add(model);
				  otherInformationModel.put(model.getJobApplicantId(), modelList);
			  }
			  
			  else
			  {
				  List<WSOtherInformationJobApplicantModel> modelList=otherInformationModel.get(model.getJobApplicantId());
				  modelList.add(model);
				  otherInformationModel.put(model.getJobApplicantId(), modelList);
			  }
		  }
		  
		  Set<Long> keSet = otherInformationModel.keySet();
			List<EmployeeJobApplicantEducationReportModel> educationReportModelList=new ArrayList<>();
			// HashMap key order is unspecified, so applicants come out in no fixed order. One
			// applicant's rows stay together in the order the query returned them.
			for(Long key:keSet) {
				
				List<WSOtherInformationJobApplicantModel> modelList=otherInformationModel.get(key);

				// One report row is built per other-information record, so an applicant with
				// several records fills several rows.
				for(WSOtherInformationJobApplicantModel applicantModel:modelList) {
					EmployeeJobApplicantEducationReportModel educationReportModels=new EmployeeJobApplicantEducationReportModel();
					
					// The report's applicant-id column receives the applicant code, not the
					// numeric map key.
					educationReportModels.setJobApplicantId(applicantModel.getJobApplicantCode());
					educationReportModels.setJobApplicantName(applicantModel.getJobApplicantName());
					educationReportModels.setJobCode(applicantModel.getJobCode());
					educationReportModels.setJobTitle(applicantModel.getJobTitle());
					educationReportModels.setJobDesignation(applicantModel.getJobDesignation());
					
					// This loop never adds the row to the list itself. A row reaches the report
					// only if this call adds it.
					setCustomFieldContactDetailsValue(customFields,applicantModel,educationReportModelList,educationReportModels);
				
			
				}
			}

		// The rows go to the template service in the order built above.
		return reportTemplateService.generateXcelReport(exportDocumentData, educationReportModelList, null);
	
	}

	
}
