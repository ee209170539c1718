package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.customfield.wsentity.WSCustomFieldConfigEmployeeJobSetup;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSEmployeeJobApplication;
import in.oblaro.academia.common.wsentity.WSPersonalDetailJobApplicantModel;
import in.oblaro.academia.server.dao.EmployeeJobApplicationDAO;
import in.oblaro.academia.server.document.service.impl.ReportTemplateServiceImpl;
import in.oblaro.academia.server.entity.EmployeeJobApplication;
import in.oblaro.academia.server.model.EmployeeJobApplicantEducationReportModel;
import in.oblaro.academia.server.providers.FormFieldInfoInputModel;
import in.oblaro.academia.server.rs.CustomFieldConfigEmployeeJob;
import in.oblaro.academia.server.service.DropDownService;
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
 * Service that exports job applicants' personal details to Excel. It uses the same filters as the
 * job application grid.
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
 
	@Autowired
	private DropDownService dropDownService;

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public byte[] generateApplicantPersonalDetailsExcelReport(ExportDocumentData exportDocumentData) throws CloneNotSupportedException {
		Long countryId = null;
		String emailId = null;
		String mobileNumber = null;
		Long academyLocationId = null;
		Long departmentId = null;
		Long employeeLanguage=null;
		Date fromDate=null;
		Long highestQualification=null;
		String jobApplicationName=null;
		String jobApplicationStatus=null;
		String jobCode=null;
		String jobTitle=null;
		Long noticePeriod=null;
		Date tillDate=null;
		Long yearsOfExperience=null;
		String applicantIds=null;
		Long designationId=null;
		// If reportParams is null or empty, every filter stays null. The query then runs with only
		// the (empty) id list.
		if(exportDocumentData.getReportParams() !=null && !exportDocumentData.getReportParams().isEmpty()) {
			// A parameter that is missing, or whose text is blank, leaves its filter null. The
			// same rule applies to every key below.
			if(exportDocumentData.getReportParams().get("EMAIL_ID") !=null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("EMAIL_ID").toString())) {
				emailId = exportDocumentData.getReportParams().get("EMAIL_ID").toString();;
			}
			if(exportDocumentData.getReportParams().get("jobCode") !=null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("jobCode").toString())) {
				jobCode = exportDocumentData.getReportParams().get("jobCode").toString();;
			}
			if(exportDocumentData.getReportParams().get("applicationIds") !=null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("applicationIds").toString())) {
				// This value is cast rather than converted with toString(), so it must arrive as a
				// String. Any other type throws ClassCastException.
				applicantIds = (String) exportDocumentData.getReportParams().get("applicationIds");
			}
			if(exportDocumentData.getReportParams().get("MOBILE_NO") !=null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("MOBILE_NO").toString())) {
				mobileNumber = exportDocumentData.getReportParams().get("MOBILE_NO").toString();;
			}
			if(exportDocumentData.getReportParams().get("COUNTRY_ID") !=null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("COUNTRY_ID").toString())) {
				// Numeric parameters go through Long.parseLong. A non-numeric value throws
				// NumberFormatException and aborts the export.
				countryId = Long.parseLong(exportDocumentData.getReportParams().get("COUNTRY_ID").toString());
			}
			if(exportDocumentData.getReportParams().get("designationId") !=null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("designationId").toString())) {
				designationId = Long.parseLong(exportDocumentData.getReportParams().get("designationId").toString());
			}
		if(exportDocumentData.getReportParams().get("academyLocationId") !=null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("academyLocationId").toString())) {
				academyLocationId = Long.parseLong(exportDocumentData.getReportParams().get("academyLocationId").toString()) ;				
			}
		if(exportDocumentData.getReportParams().get("departmentId") !=null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("departmentId").toString())) {
			departmentId = Long.parseLong(exportDocumentData.getReportParams().get("departmentId").toString());				
		}
		if(exportDocumentData.getReportParams().get("employeeLanguage") !=null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("employeeLanguage").toString())) {
			employeeLanguage = Long.parseLong(exportDocumentData.getReportParams().get("employeeLanguage").toString());
		}
		if(exportDocumentData.getReportParams().get("fromDate") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("fromDate").toString())) {
			try {
				// If the date cannot be parsed, the stack trace is printed and the date stays
				// null. The export continues as if no from-date had been given.
				fromDate = DateUtil.parseDate(exportDocumentData.getReportParams().get("fromDate").toString());
			} catch (DateParseException e) {
				e.printStackTrace();
			}
		}
		if(exportDocumentData.getReportParams().get("highestQualification") !=null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("highestQualification").toString())) {
			highestQualification = Long.parseLong(exportDocumentData.getReportParams().get("highestQualification").toString());
		}
		if(exportDocumentData.getReportParams().get("jobApplicationName") !=null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("jobApplicationName").toString())) {
			jobApplicationName = exportDocumentData.getReportParams().get("jobApplicationName").toString();				
		}
		if(exportDocumentData.getReportParams().get("jobApplicationStatus") !=null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("jobApplicationStatus").toString())) {
			jobApplicationStatus = exportDocumentData.getReportParams().get("jobApplicationStatus").toString();				
		}
		if(exportDocumentData.getReportParams().get("jobTitle") !=null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("jobTitle").toString())) {
			jobTitle = exportDocumentData.getReportParams().get("jobTitle").toString();				
		}
		if(exportDocumentData.getReportParams().get("noticePeriod") !=null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("noticePeriod").toString())) {
			noticePeriod = Long.parseLong(exportDocumentData.getReportParams().get("noticePeriod").toString());				
		}
		if(exportDocumentData.getReportParams().get("tillDate") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("tillDate").toString())) {
			try {
				// If the date cannot be parsed, the stack trace is printed and the date stays
				// null. The export continues as if no till-date had been given.
				tillDate = DateUtil.parseDate(exportDocumentData.getReportParams().get("tillDate").toString());
			} catch (DateParseException e) {
				e.printStackTrace();
			}
		}
		if(exportDocumentData.getReportParams().get("yearsOfExperience") !=null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("yearsOfExperience").toString())) {
			yearsOfExperience = Long.parseLong(exportDocumentData.getReportParams().get("yearsOfExperience").toString());				
		}
		}
				List<Long> applicationId=new ArrayList<>();
				if(applicantIds!=null) {
					// Ids must be comma-separated whole numbers with no spaces. "12,15" gives [12,
					// 15], but "12, 15" throws NumberFormatException, because Long.parseLong does
					// not trim. The whole export then fails.
					for (String id : applicantIds.split(",")) {
						applicationId.add(Long.parseLong(id));
					}
				}
				// The filtered grid query serves two purposes: it supplies the job postings whose
				// form layouts define the columns, and it supplies the application ids when none
				// were given.
				List<WSEmployeeJobApplication>jobApplications=employeeJobApplicationDAO.findJobApplicationGridData(academyLocationId,jobCode,jobTitle, jobApplicationStatus, jobApplicationName, emailId, mobileNumber, designationId,departmentId, yearsOfExperience, highestQualification, noticePeriod, employeeLanguage, countryId, fromDate, tillDate,applicationId);
				Set<Long>jobPostingIds=new HashSet<>();
				// Both this set and the applicant map below are hash-based. Their iteration order
				// is not defined, so the order of cells per applicant, and the order of
				// applicants, can differ between runs.
				Set<String> subHeaders=new HashSet<String>();
				for(WSEmployeeJobApplication jobApplication:jobApplications) {
					jobPostingIds.add(jobApplication.getJobPostingId());
				}
				
				// If no ids were passed explicitly, the personal-details query uses the ids of the
				// applications that matched the filters, so the export follows the grid. If the
				// grid is empty, the list stays empty.
				if(applicationId.isEmpty()) {
					for (WSEmployeeJobApplication jobApplication : jobApplications) {
						applicationId.add(jobApplication.getId());
					}
				}
				
				Set<String>customFields=new HashSet<>();
				// The column labels come from each posting's personal-information form. Labels
				// from all postings are merged into one set, so a label shared by several postings
				// produces a single column.
				for(Long employeeJobPostingId : jobPostingIds) {
					List<FormFieldInfoInputModel> formfield= formFieldInfoService.getAllEmpJobFormData("personalinformationform","Create, Edit, and View",employeeJobPostingId);
					for(FormFieldInfoInputModel field : formfield) {
						// A null visibility flag counts as visible. Only an explicit false hides
						// the field.
						if(field.getIsVisible()!=null && !field.getIsVisible()) {
							continue;
						}
						if(field.getNewLabel()!=null && !field.getNewLabel().isEmpty()) {
							// The custom label and the field's display name are joined with "_"
							// because the row loop splits on "_". The first part becomes the
							// column header and the second part picks the value. For example,
							// "Birth Date_date of birth" gives a column headed "Birth Date" that
							// holds the date of birth. If the custom label itself contains "_",
							// the second part is no longer the display name, and that field
							// produces no cell.
							subHeaders.add(field.getNewLabel()+"_"+field.getFieldDisplayName());
						}else if(field.getDefaultLabel()!=null && !field.getDefaultLabel().isEmpty()) {
							// Without a custom label there is no "_", so the default label is
							// matched by itself against the names handled in the row loop. Such a
							// field yields a cell only if its label equals one of those names,
							// ignoring case.
							subHeaders.add(field.getDefaultLabel());
						}else {
							subHeaders.add(field.getFieldDisplayName());
						}	
					}
					
					// Visible custom fields are collected once per posting into a set, so a field
					// shared by several postings appears once. A field with a standard master
					// category is keyed with "_" and that category's id. Otherwise it is keyed
					// with "-" and the custom field config's id, and that config is then required
					// to be non-null.
					List<WSCustomFieldConfigEmployeeJobSetup> customFieldSetupList=customFieldConfigEmployeeJob.loadCustomFieldConfigEmployeeJobGrid("persons",employeeJobPostingId,1L);
					for(WSCustomFieldConfigEmployeeJobSetup customFieldSetup:customFieldSetupList) {
						// Unlike form fields, a custom field is included only when its visibility
						// flag is explicitly true.
						if(customFieldSetup.getIsVisible()!=null && customFieldSetup.getIsVisible()) {
							if(customFieldSetup.getStandardMasterCategory()!=null) {
								customFields.add(customFieldSetup.getColumnName()+"_"+customFieldSetup.getDisplayName()+"_"+customFieldSetup.getStandardMasterCategory().getId());
							}else {
								customFields.add(customFieldSetup.getColumnName()+"_"+customFieldSetup.getDisplayName()+"-"+customFieldSetup.getCustomFieldConfig().getId());
							}
						}
					}
				}
				
				List<WSPersonalDetailJobApplicantModel>applicantPersonalDetails=employeeJobApplicationDAO.getApplicantPersonalDetails(applicationId);
				// Groups detail records by applicant id. One applicant can return several records,
				// and each record gets its own full set of cells below.
				Map<Long,List<WSPersonalDetailJobApplicantModel>>applicantPersonalDetailsModel=new HashMap<>();
				for(WSPersonalDetailJobApplicantModel model : applicantPersonalDetails) {
					if(!applicantPersonalDetailsModel.containsKey(model.getJobApplicantId())) {
						List<WSPersonalDetailJobApplicantModel> modelList=new ArrayList<>();
						modelList.add(model);
						applicantPersonalDetailsModel.put(model.getJobApplicantId(), modelList);
					}else {
						List<WSPersonalDetailJobApplicantModel> modelList=applicantPersonalDetailsModel.get(model.getJobApplicantId());
						modelList.add(model);
						applicantPersonalDetailsModel.put(model.getJobApplicantId(),modelList);
					}
				}
				// Each detail record produces one output entry per recognised subheader, followed
				// by its custom-field entries. The report is therefore a long list of header/value
				// cells rather than one row per applicant.
				Set<Long>keSet=applicantPersonalDetailsModel.keySet();
				List<EmployeeJobApplicantEducationReportModel>personalDetailModelList=new ArrayList<EmployeeJobApplicantEducationReportModel>();
				for(Long key:keSet) {
					List<WSPersonalDetailJobApplicantModel>applicantPersonalDetail=applicantPersonalDetailsModel.get(key);
					for(WSPersonalDetailJobApplicantModel applicantModel:applicantPersonalDetail) {
						// Holds the columns every cell repeats: applicant code, name, job code,
						// title and designation. Each cell is a clone of it with its own header
						// and value. A CloneNotSupportedException from clone() is not caught and
						// propagates to the caller.
						EmployeeJobApplicantEducationReportModel educationReportModels=new EmployeeJobApplicantEducationReportModel();
						educationReportModels.setJobApplicantId(applicantModel.getJobApplicantCode());
						educationReportModels.setJobApplicantName(applicantModel.getJobApplicantName());
						educationReportModels.setJobCode(applicantModel.getJobCode());
						educationReportModels.setJobTitle(applicantModel.getJobTitle());
						educationReportModels.setJobDesignation(applicantModel.getJobDesignation());
						for(String subHeader:subHeaders) {
							// split[0] is the header text. split[1], when present, is the field
							// display name used to pick the value. Subheaders that match no name
							// below add no cell for this record.
							String[] split = subHeader.split("_");
							String splitSubHeader=split[0];
							if(split.length>1) {
								if(split[1].equalsIgnoreCase("date of birth")) {
									EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
									educationReportModel.setHeader(splitSubHeader);
									if(applicantModel.getDateOfBirth()!=null) {
										// Dates are written in ISO form: four-digit year, then
										// two-digit month and day. A new formatter is created per
										// cell because SimpleDateFormat is not thread-safe.
										DateFormat   dateFormat = new SimpleDateFormat( "yyyy-MM-dd" );
										educationReportModel.setValue(dateFormat.format(applicantModel.getDateOfBirth()));
									}
									personalDetailModelList.add(educationReportModel);
								}else if(split[1].equalsIgnoreCase("Gender")) {
									EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
									educationReportModel.setHeader(splitSubHeader);
									if(applicantModel.getGender()!=null) {
										educationReportModel.setValue(applicantModel.getGender().getValue());
										
									}
									personalDetailModelList.add(educationReportModel);
								}else if(split[1].equalsIgnoreCase("Nationality")) {
									EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
									educationReportModel.setHeader(splitSubHeader);
									educationReportModel.setValue(applicantModel.getNationality());
									personalDetailModelList.add(educationReportModel);
								}else if(split[1].equalsIgnoreCase("Disabilities")) {
									EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
									educationReportModel.setHeader(splitSubHeader);
									educationReportModel.setValue(applicantModel.getDisability());
									personalDetailModelList.add(educationReportModel);
								}else if(split[1].equalsIgnoreCase("Domicile")) {
									EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
									educationReportModel.setHeader(splitSubHeader);
									educationReportModel.setValue(applicantModel.getDomicile());
									personalDetailModelList.add(educationReportModel);
								}else if(split[1].equalsIgnoreCase("Designation")) {
									EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
									educationReportModel.setHeader(splitSubHeader);
									educationReportModel.setValue(applicantModel.getDesignation());
									personalDetailModelList.add(educationReportModel);
								}else if(split[1].equalsIgnoreCase("Department")) {
									EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
									educationReportModel.setHeader(splitSubHeader);
									// The department is shown only when both the department and
									// its code are present, in the form "Physics (AL1)". If either
									// is missing, the cell is still added with no value.
									if(applicantModel.getDepartment() != null && applicantModel.getAlCode() != null ) {
										educationReportModel.setValue(applicantModel.getDepartment()+" ("+applicantModel.getAlCode()+")");
									}
									personalDetailModelList.add(educationReportModel);
								}else if(split[1].equalsIgnoreCase("Date Of joining")) {
									EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
									educationReportModel.setHeader(splitSubHeader);
									if(applicantModel.getDateOfjoining()!=null) {
										DateFormat   dateFormat = new SimpleDateFormat( "yyyy-MM-dd" );
										educationReportModel.setValue(dateFormat.format(applicantModel.getDateOfjoining()));
									}
									
									personalDetailModelList.add(educationReportModel);
								}else if(split[1].equalsIgnoreCase("Year of Experience(Months)")) {
									EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
									educationReportModel.setHeader(splitSubHeader);
									if(applicantModel.getTotalExperience()!=null) {
										// intValue() drops any fractional part, so 14.7 months
										// appears as "14".
										educationReportModel.setValue(Long.toString(applicantModel.getTotalExperience().intValue()));

									}
									
									personalDetailModelList.add(educationReportModel);
								}else if(split[1].equalsIgnoreCase("Leave Category")) {
									EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
									educationReportModel.setHeader(splitSubHeader);
									if(applicantModel.getLeaveCategory()!=null) {
										// Each applicant record with a leave category triggers its
										// own dropdown lookup. The result of findById is
										// dereferenced directly, so an id with no dropdown entry
										// fails the export.
										educationReportModel.setValue(dropDownService.findById(applicantModel.getLeaveCategory()).getValue());
									}
									
									personalDetailModelList.add(educationReportModel);
								}else if(split[1].equalsIgnoreCase("Marital Status")) {
									EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
									educationReportModel.setHeader(splitSubHeader);
									if(applicantModel.getMaritalStatus()!=null) {
										educationReportModel.setValue(applicantModel.getMaritalStatus().getCodeValue());
									}
									
									personalDetailModelList.add(educationReportModel);
								}else if(split[1].equalsIgnoreCase("Religion")) {
									EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
									educationReportModel.setHeader(splitSubHeader);
									if(applicantModel.getReligion()!=null) {
										educationReportModel.setValue(applicantModel.getReligion());
									}
									
									personalDetailModelList.add(educationReportModel);
								}else if(split[1].equalsIgnoreCase("Cast Category")) {
									EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
									educationReportModel.setHeader(splitSubHeader);
									educationReportModel.setValue(applicantModel.getCasteCategory());
									personalDetailModelList.add(educationReportModel);
								}else if(split[1].equalsIgnoreCase("Category")) {
									EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
									educationReportModel.setSubHeader(splitSubHeader);
									educationReportModel.setValue(applicantModel.getCategory());
									personalDetailModelList.add(educationReportModel);
								}else if(split[1].equalsIgnoreCase("Date Of Exit")) {
									EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
									educationReportModel.setHeader(splitSubHeader);
									if(applicantModel.getDateOfExit()!=null) {
										DateFormat   dateFormat = new SimpleDateFormat( "yyyy-MM-dd" );

										educationReportModel.setValue(dateFormat.format(applicantModel.getDateOfExit()));

									}
									
									personalDetailModelList.add(educationReportModel);
								}
								else if(split[1].equalsIgnoreCase("Accounting Key")) {
									EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
									educationReportModel.setHeader(splitSubHeader);
									educationReportModel.setValue(applicantModel.getAccountingKey());
									personalDetailModelList.add(educationReportModel);
								}else if(split[1].equalsIgnoreCase("national Id")) {
									EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
									educationReportModel.setHeader(splitSubHeader);
									educationReportModel.setValue(applicantModel.getAadharCard());

									personalDetailModelList.add(educationReportModel);
								}else if(split[1].equalsIgnoreCase("Language")) {
									EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
									educationReportModel.setHeader("Language"+applicantModel.getLanguage());
								}
								else if(split[1].equalsIgnoreCase("Read")) {
									EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
									// The language goes into the header so that the read, speak
									// and write cells of one language share a header. The field
									// label goes into the subheader.
									educationReportModel.setHeader("Language"+applicantModel.getLanguage());
									educationReportModel.setSubHeader(splitSubHeader);
									if(applicantModel.getRead()!=null) {
										educationReportModel.setValue(Long.toString(applicantModel.getRead()));
									}
									personalDetailModelList.add(educationReportModel);
								}
								else if(split[1].equalsIgnoreCase("Speak")) {
									EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
									educationReportModel.setHeader("Language"+applicantModel.getLanguage());
									educationReportModel.setSubHeader(splitSubHeader);
									if(applicantModel.getSpeak()!=null) {
										educationReportModel.setValue(Long.toString(applicantModel.getSpeak()));
									}
									personalDetailModelList.add(educationReportModel);
								}
								else if(split[1].equalsIgnoreCase("Write")) {
									EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
									educationReportModel.setHeader("Language"+applicantModel.getLanguage());
									educationReportModel.setSubHeader(splitSubHeader);
									educationReportModel.setSubHeader(splitSubHeader);
									if(applicantModel.getWrite()!=null) {
										educationReportModel.setValue(Long.toString(applicantModel.getWrite()));
									}
									personalDetailModelList.add(educationReportModel);
								}		
							}else {
								// With no custom label, the whole subheader is both the name
								// matched here and the column header.
								if(split[0].equalsIgnoreCase("date of birth")) {
									EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
									educationReportModel.setHeader(splitSubHeader);
									if(applicantModel.getDateOfBirth()!=null) {
										DateFormat   dateFormat = new SimpleDateFormat( "yyyy-MM-dd" );

										educationReportModel.setValue(dateFormat.format(applicantModel.getDateOfBirth()));

									}
									
									personalDetailModelList.add(educationReportModel);
								}else if(split[0].equalsIgnoreCase("Gender")) {
									EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
									educationReportModel.setHeader(splitSubHeader);
									if(applicantModel.getGender()!=null) {
										educationReportModel.setValue(applicantModel.getGender().getValue());
										
									}
									personalDetailModelList.add(educationReportModel);
								}else if(split[0].equalsIgnoreCase("Nationality")) {
									EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
									educationReportModel.setHeader(splitSubHeader);
									educationReportModel.setValue(applicantModel.getNationality());
									
									personalDetailModelList.add(educationReportModel);
								}else if(split[0].equalsIgnoreCase("Disabilities")) {
									EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
									educationReportModel.setHeader(splitSubHeader);
									educationReportModel.setValue(applicantModel.getDisability());
									
									personalDetailModelList.add(educationReportModel);
								}else if(split[0].equalsIgnoreCase("Domicile")) {
									EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
									educationReportModel.setHeader(splitSubHeader);
									educationReportModel.setValue(applicantModel.getDomicile());
									
									personalDetailModelList.add(educationReportModel);
								}else if(split[0].equalsIgnoreCase("Designation")) {
									EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
									educationReportModel.setHeader(splitSubHeader);
									educationReportModel.setValue(applicantModel.getDesignation());
									
									personalDetailModelList.add(educationReportModel);
								}else if(split[0].equalsIgnoreCase("Department")) {
									EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
									educationReportModel.setHeader(splitSubHeader);
									if(applicantModel.getDepartment() != null && applicantModel.getAlCode() != null ) {
										educationReportModel.setValue(applicantModel.getDepartment()+" ("+applicantModel.getAlCode()+")");
									}	
									personalDetailModelList.add(educationReportModel);
								}else if(split[0].equalsIgnoreCase("Date Of joining")) {
									EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
									educationReportModel.setHeader(splitSubHeader);
									if(applicantModel.getDateOfjoining()!=null) {
										DateFormat   dateFormat = new SimpleDateFormat( "yyyy-MM-dd" );
										educationReportModel.setValue(dateFormat.format(applicantModel.getDateOfjoining()));
									}
									
									personalDetailModelList.add(educationReportModel);
								}else if(split[0].equalsIgnoreCase("Year of Experience(Months)")) {
									EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
									educationReportModel.setHeader(splitSubHeader);
									if(applicantModel.getTotalExperience()!=null) {
										educationReportModel.setValue(Long.toString(applicantModel.getTotalExperience().intValue()));
										
									}								
									personalDetailModelList.add(educationReportModel);
								}else if(split[0].equalsIgnoreCase("Leave Category")) {
									EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
									educationReportModel.setHeader(splitSubHeader);
									if(applicantModel.getLeaveCategory()!=null) {
										educationReportModel.setValue(dropDownService.findById(applicantModel.getLeaveCategory()).getValue());
									}
									
									personalDetailModelList.add(educationReportModel);
								}else if(split[0].equalsIgnoreCase("Marital Status")) {
									EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
									educationReportModel.setHeader(splitSubHeader);
									if(applicantModel.getMaritalStatus()!=null) {
										educationReportModel.setValue(applicantModel.getMaritalStatus().getCodeValue());
									}
									
									personalDetailModelList.add(educationReportModel);
								}else if(split[0].equalsIgnoreCase("Religion")) {
									EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
									educationReportModel.setHeader(splitSubHeader);
									if(applicantModel.getReligion()!=null) {
										educationReportModel.setValue(applicantModel.getReligion());
									}
									
									personalDetailModelList.add(educationReportModel);
								}else if(split[0].equalsIgnoreCase("Cast Category")) {
									EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
									educationReportModel.setHeader(splitSubHeader);
									educationReportModel.setValue(applicantModel.getCasteCategory());
									
									personalDetailModelList.add(educationReportModel);
								}else if(split[0].equalsIgnoreCase("Category")) {
									EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
									educationReportModel.setHeader(splitSubHeader);
									educationReportModel.setValue(applicantModel.getCategory());
									personalDetailModelList.add(educationReportModel);
									}
									
								else if(split[0].equalsIgnoreCase("Date Of Exit")) {
									EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
									educationReportModel.setHeader(splitSubHeader);
									if(applicantModel.getDateOfExit()!=null) {
										DateFormat   dateFormat = new SimpleDateFormat( "yyyy-MM-dd" );
										educationReportModel.setValue(dateFormat.format(applicantModel.getDateOfExit()));

									}
									
									personalDetailModelList.add(educationReportModel);
								}else if(split[0].equalsIgnoreCase("Accounting Key")) {
									EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
									educationReportModel.setHeader(splitSubHeader);
									educationReportModel.setValue(applicantModel.getAccountingKey());
									personalDetailModelList.add(educationReportModel);
								}else if(split[0].equalsIgnoreCase("national Id")) {
									EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
									educationReportModel.setHeader(splitSubHeader);
									educationReportModel.setValue(applicantModel.getAadharCard());

									personalDetailModelList.add(educationReportModel);
								}else if(split[0].equalsIgnoreCase("Language")) {
									EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
									educationReportModel.setHeader("Language -"+applicantModel.getLanguage());
								}
								else if(split[0].equalsIgnoreCase("Read")) {
									EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
									educationReportModel.setHeader("Language -"+applicantModel.getLanguage());
									educationReportModel.setSubHeader(splitSubHeader);
									if(applicantModel.getRead()!=null) {
										educationReportModel.setValue(Long.toString(applicantModel.getRead()));
									}
									personalDetailModelList.add(educationReportModel);
								}
								else if(split[0].equalsIgnoreCase("Speak")) {
									EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
									educationReportModel.setHeader("Language -"+applicantModel.getLanguage());
									educationReportModel.setSubHeader(splitSubHeader);
									if(applicantModel.getSpeak()!=null) {
										educationReportModel.setValue(Long.toString(applicantModel.getSpeak()));
									}
									personalDetailModelList.add(educationReportModel);
								}
								else if(split[0].equalsIgnoreCase("Write")) {
									EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
									educationReportModel.setHeader("Language -"+applicantModel.getLanguage());
									educationReportModel.setSubHeader(splitSubHeader);
									educationReportModel.setSubHeader(splitSubHeader);
									if(applicantModel.getWrite()!=null) {
										educationReportModel.setValue(applicantModel.getWrite().toString());
									}
									personalDetailModelList.add(educationReportModel);
								}
							}
						}
						// Custom-field cells for this record are added after its standard cells,
						// using the same template of common columns.
						setCustomFieldContactDetailsValue(customFields, applicantModel, personalDetailModelList, educationReportModels);
					}
				}
		// The report bytes are built from the export request and the accumulated cells. If nothing
		// matched, the list passed is empty.
		return reportTemplateService.generateXcelReport(exportDocumentData, personalDetailModelList,null);	
	}
	
}
