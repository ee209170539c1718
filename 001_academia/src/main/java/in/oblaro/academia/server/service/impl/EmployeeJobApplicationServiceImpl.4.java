package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.wsentity.WSContactDetailsJobApplicantModel;
import in.oblaro.academia.common.wsentity.WSEducationHistoryJobApplicantModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.customfield.service.CategoryInfoService;
import in.oblaro.academia.server.customfield.service.StandardMasterCategoryService;
import in.oblaro.academia.server.customfields.cr.entity.CategoryInfo;
import in.oblaro.academia.server.customfields.cr.entity.StandardMasterCategory;
import in.oblaro.academia.server.entity.EmployeeJobApplication;
import in.oblaro.academia.server.model.EmployeeJobApplicantEducationReportModel;
import in.oblaro.academia.server.service.EmployeeJobApplicationService;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Set;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring service for job-application records. Besides the ID-generating persistence it inherits,
 * it turns an applicant's custom-field values into report rows.
 */
@Service("employeeJobApplicationService")
public class EmployeeJobApplicationServiceImpl extends GenericIDGenServiceImpl<EmployeeJobApplication> implements EmployeeJobApplicationService {

	

	@Autowired
	private StandardMasterCategoryService standardMasterCategoryService;
	
	@Autowired
	private CategoryInfoService categoryInfoService;
	

	/**
	 * Resolves a stored option id (cfValue) to its display text, matching on id and returning the
	 * first hit.
	 */
	public String getCustomCategoryValue(Long categoryId,Long customTableConfigId,Long cfValue) {
		
		
		// Both sources can be used. When the custom table config has no matching id, the standard
		// master category is tried next. Null is returned only after both miss, or when both ids
		// are null.
		if(customTableConfigId!=null) {
		List<CategoryInfo> categoryInfos = categoryInfoService.loadCategoryInfoGrid(customTableConfigId,null);
		
			for (CategoryInfo info : categoryInfos) {
				// cfValue is dereferenced here and in the standard category loop, so it must be
				// non-null whenever either id is given. The callers check their cf*_Id before
				// calling.
				if (cfValue.equals(info.getId())) {
					return info.getSubCategoryName();
				}
			}
		}
		
		if(categoryId!=null) {
			StandardMasterCategory standardMasterCategory=this.standardMasterCategoryService.findById(categoryId);
			
			// The option list comes from running the category's own custom query, so the text
			// returned reflects that query's result at call time.
			List<WSNameValue> categoryValues = this.standardMasterCategoryService.findStandardMasterItems(standardMasterCategory.getCustomQuery());
			
			for(WSNameValue nameValue:categoryValues) {
				
				if (cfValue.equals(nameValue.getId())) {
					return nameValue.getValue();
				}
				
			}
		}
		return null;
		

	}
	
	/**
	 * Appends one report row to educationReportModelList for each recognised key in customFields,
	 * reading values from the education-history applicant model. Rows follow the Set's iteration
	 * order, and an empty set adds nothing. A CloneNotSupportedException stops the loop and
	 * propagates, leaving rows already added in the list.
	 */
	public void setCustomFieldValue(Set<String> customFields,WSEducationHistoryJobApplicantModel applicantModel,
			List<EmployeeJobApplicantEducationReportModel> educationReportModelList,EmployeeJobApplicantEducationReportModel educationReportModels) throws CloneNotSupportedException {
		
		
		for (String customField : customFields) {
			
			
			// Keys have the form slot_label[-suffix][_id]. Splitting on "_" means a label cannot
			// itself contain "_", since anything after a second "_" lands in fields[2]. A key with
			// no "_" fails at fields[1] with ArrayIndexOutOfBoundsException.
			String[] fields = customField.split("_");
			EmployeeJobApplicantEducationReportModel educationReportModel;
			// Slot names compare case-insensitively, so "CF1" also matches. A key naming no slot
			// from cf1 to cf19 adds no row.
			if(fields[0].equalsIgnoreCase("cf1")){
				// Every row starts from a clone of the template educationReportModels. Only the
				// clone's sub-header and value are set, so the same template serves each key.
				educationReportModel=(EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
				// The sub-header is the label up to the first "-": "Label-42" gives "Label", and a
				// label without "-" is used whole.
				educationReportModel.setSubHeader(fields[1].split("-")[0]);
				educationReportModel.setValue(applicantModel.getCf1());
				educationReportModelList.add(educationReportModel);
			}
			
			else if(fields[0].equalsIgnoreCase("cf2")) {
				educationReportModel=(EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
				educationReportModel.setSubHeader(fields[1].split("-")[0]);
				educationReportModel.setValue(applicantModel.getCf2());
				educationReportModelList.add(educationReportModel);
			}
			
			else if(fields[0].equalsIgnoreCase("cf3")) {
				educationReportModel=(EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
				educationReportModel.setSubHeader(fields[1].split("-")[0]);
				educationReportModel.setValue(applicantModel.getCf3());
				educationReportModelList.add(educationReportModel);
			}

			else if(fields[0].equalsIgnoreCase("cf4")) {
				educationReportModel=(EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
				educationReportModel.setSubHeader(fields[1].split("-")[0]);
				educationReportModel.setValue(applicantModel.getCf4());
				educationReportModelList.add(educationReportModel);
			}
			else if(fields[0].equalsIgnoreCase("cf5")) {
				educationReportModel=(EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
				educationReportModel.setSubHeader(fields[1].split("-")[0]);
				educationReportModel.setValue(applicantModel.getCf5());
				educationReportModelList.add(educationReportModel);
			}
			else if(fields[0].equalsIgnoreCase("cf6")) {
				educationReportModel=(EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
				educationReportModel.setSubHeader(fields[1].split("-")[0]);
				educationReportModel.setValue(applicantModel.getCf6());
				educationReportModelList.add(educationReportModel);
			}
			else if(fields[0].equalsIgnoreCase("cf7")) { 
				educationReportModel=(EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
				educationReportModel.setSubHeader(fields[1].split("-")[0]);
				educationReportModel.setValue(applicantModel.getCf7());
				educationReportModelList.add(educationReportModel);
			}
			else if(fields[0].equalsIgnoreCase("cf8")) {
				educationReportModel=(EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
				educationReportModel.setSubHeader(fields[1].split("-")[0]);
				educationReportModel.setValue(applicantModel.getCf8());
				educationReportModelList.add(educationReportModel);
			}
			else if(fields[0].equalsIgnoreCase("cf9")) {
				educationReportModel=(EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
				educationReportModel.setSubHeader(fields[1].split("-")[0]);
				educationReportModel.setValue(applicantModel.getCf9());
				educationReportModelList.add(educationReportModel);
			}
			
			
			else if(fields[0].equalsIgnoreCase("cf10")) {
				educationReportModel=(EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
				// Unlike the other slots, cf10 keeps the whole label, including any "-" part.
				educationReportModel.setSubHeader(fields[1]);
				educationReportModel.setValue(applicantModel.getCf10());
				educationReportModelList.add(educationReportModel);
			}
			else if(fields[0].equalsIgnoreCase("cf11")) {
				educationReportModel=(EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
				// The label may carry a custom table config id after "-". For example,
				// "cf11_Label-42" gives sub-header "Label" and looks the value up in table config
				// 42. Without a "-", the standard master category id must be in fields[2], so
				// "cf11_Label_7" uses category 7. Either id must parse as a Long, or new Long
				// throws NumberFormatException.
				if(fields[1].contains("-")) {
					String[] splitField = fields[1].split("-");
					educationReportModel.setSubHeader(splitField[0]);
					if(applicantModel.getCf11_Id()!=null) {
						// The applicant model holds only the selected option id;
						// getCustomCategoryValue turns it into display text. The row keeps a null
						// value when the id is null or nothing matches it.
						educationReportModel.setValue(getCustomCategoryValue(null, new Long(splitField[1]), applicantModel.getCf11_Id()));
					}
				}else {
					educationReportModel.setSubHeader(fields[1]);
					if(applicantModel.getCf11_Id()!=null) {
						educationReportModel.setValue(getCustomCategoryValue(new Long(fields[2]), null, applicantModel.getCf11_Id()));
					}
				}
				educationReportModelList.add(educationReportModel);
			}
			else if(fields[0].equalsIgnoreCase("cf12")) {
				educationReportModel=(EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
				if(fields[1].contains("-")) {
					String[] splitField = fields[1].split("-");
					educationReportModel.setSubHeader(splitField[0]);
					if(applicantModel.getCf12_Id()!=null) {
						educationReportModel.setValue(getCustomCategoryValue(null, new Long(splitField[1]), applicantModel.getCf12_Id()));
					}
				}else {
					educationReportModel.setSubHeader(fields[1]);
					if(applicantModel.getCf12_Id()!=null) {
						educationReportModel.setValue(getCustomCategoryValue(new Long(fields[2]), null, applicantModel.getCf12_Id()));
					}
				}
				educationReportModelList.add(educationReportModel);
			}
			else if(fields[0].equalsIgnoreCase("cf13")) {
				educationReportModel=(EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
				if(fields[1].contains("-")) {
					String[] splitField = fields[1].split("-");
					educationReportModel.setSubHeader(splitField[0]);
					if(applicantModel.getCf13_Id()!=null) {
						educationReportModel.setValue(getCustomCategoryValue(null, new Long(splitField[1]), applicantModel.getCf13_Id()));
					}
				}else {
					educationReportModel.setSubHeader(fields[1]);
					if(applicantModel.getCf13_Id()!=null) {
						educationReportModel.setValue(getCustomCategoryValue(new Long(fields[2]), null, applicantModel.getCf13_Id()));
					}
				}
				educationReportModelList.add(educationReportModel);
			}
			
			
			else if(fields[0].equalsIgnoreCase("cf14")) {
				educationReportModel=(EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
				educationReportModel.setSubHeader(fields[1].split("-")[0]);
				// The row is still added when the date is null, with its value left null.
				if (applicantModel.getCf14() != null) {
					// Dates render as four-digit year, two-digit month and two-digit day joined by
					// "-". SimpleDateFormat is not thread-safe, so a local instance avoids sharing
					// one across callers of this singleton bean.
					DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
					educationReportModel.setValue(dateFormat.format(applicantModel.getCf14()));
				}
				educationReportModelList.add(educationReportModel);
			}
			else if(fields[0].equalsIgnoreCase("cf15")) {
				educationReportModel=(EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
				educationReportModel.setSubHeader(fields[1].split("-")[0]);
				if (applicantModel.getCf15() != null) {
					DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
					educationReportModel.setValue(dateFormat.format(applicantModel.getCf15()));
				}
				educationReportModelList.add(educationReportModel);

			}
				else if(fields[0].equalsIgnoreCase("cf16")) {
					educationReportModel=(EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
					educationReportModel.setSubHeader(fields[1].split("-")[0]);
					if (applicantModel.getCf16() != null) {
						// Booleans render as "true" or "false". A null flag leaves the value null,
						// and the row is still added.
						educationReportModel.setValue(Boolean.toString(applicantModel.getCf16().booleanValue()));
					}
					educationReportModelList.add(educationReportModel);
				}
				else if(fields[0].equalsIgnoreCase("cf17")) {
					educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
					educationReportModel.setSubHeader(fields[1].split("-")[0]);
					if (applicantModel.getCf17() != null) {
						educationReportModel.setValue(Boolean.toString(applicantModel.getCf17().booleanValue()));
					}
					educationReportModelList.add(educationReportModel);
				}
				else if(fields[0].equalsIgnoreCase("cf18")) {
					educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
					educationReportModel.setSubHeader(fields[1].split("-")[0]);
					educationReportModel.setValue(applicantModel.getCf18());
				educationReportModelList.add(educationReportModel);
		}
		else if(fields[0].equalsIgnoreCase("cf19")) {
			educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
			educationReportModel.setSubHeader(fields[1].split("-")[0]);
			educationReportModel.setValue(applicantModel.getCf19());
			educationReportModelList.add(educationReportModel);
		}
			
			
			
		}	
	
	}
	
	/**
	 * Uses the same key format and slot mapping as setCustomFieldValue, but reads from the
	 * contact-details model. A change to the key format or a slot's rendering needs the same
	 * change in both methods.
	 */
	public void setCustomFieldContactDetailsValue(Set<String> customFields,WSContactDetailsJobApplicantModel applicantModel,
			List<EmployeeJobApplicantEducationReportModel> educationReportModelList,EmployeeJobApplicantEducationReportModel educationReportModels) throws CloneNotSupportedException {
		for (String customField : customFields) {
			
			
			String[] fields = customField.split("_");
			EmployeeJobApplicantEducationReportModel educationReportModel;
			if(fields[0].equalsIgnoreCase("cf1")){
				educationReportModel=(EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
				educationReportModel.setSubHeader(fields[1].split("-")[0]);
				educationReportModel.setValue(applicantModel.getCf1());
				educationReportModelList.add(educationReportModel);
			}
			
			else if(fields[0].equalsIgnoreCase("cf2")) {
				educationReportModel=(EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
				educationReportModel.setSubHeader(fields[1].split("-")[0]);
				educationReportModel.setValue(applicantModel.getCf2());
				educationReportModelList.add(educationReportModel);
			}
			
			else if(fields[0].equalsIgnoreCase("cf3")) {
				educationReportModel=(EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
				educationReportModel.setSubHeader(fields[1].split("-")[0]);
				educationReportModel.setValue(applicantModel.getCf3());
				educationReportModelList.add(educationReportModel);
			}

			else if(fields[0].equalsIgnoreCase("cf4")) {
				educationReportModel=(EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
				educationReportModel.setSubHeader(fields[1].split("-")[0]);
				educationReportModel.setValue(applicantModel.getCf4());
				educationReportModelList.add(educationReportModel);
			}
			else if(fields[0].equalsIgnoreCase("cf5")) {
				educationReportModel=(EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
				educationReportModel.setSubHeader(fields[1].split("-")[0]);
				educationReportModel.setValue(applicantModel.getCf5());
				educationReportModelList.add(educationReportModel);
			}
			else if(fields[0].equalsIgnoreCase("cf6")) {
				educationReportModel=(EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
				educationReportModel.setSubHeader(fields[1].split("-")[0]);
				educationReportModel.setValue(applicantModel.getCf6());
				educationReportModelList.add(educationReportModel);
			}
			else if(fields[0].equalsIgnoreCase("cf7")) { 
				educationReportModel=(EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
				educationReportModel.setSubHeader(fields[1].split("-")[0]);
				educationReportModel.setValue(applicantModel.getCf7());
				educationReportModelList.add(educationReportModel);
			}
			else if(fields[0].equalsIgnoreCase("cf8")) {
				educationReportModel=(EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
				educationReportModel.setSubHeader(fields[1].split("-")[0]);
				educationReportModel.setValue(applicantModel.getCf8());
				educationReportModelList.add(educationReportModel);
			}
			else if(fields[0].equalsIgnoreCase("cf9")) {
				educationReportModel=(EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
				educationReportModel.setSubHeader(fields[1].split("-")[0]);
				educationReportModel.setValue(applicantModel.getCf9());
				educationReportModelList.add(educationReportModel);
			}
			
			else if(fields[0].equalsIgnoreCase("cf10")) {
				educationReportModel=(EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
				// As in the education method, cf10 keeps the whole label, "-" part included.
				educationReportModel.setSubHeader(fields[1]);
				educationReportModel.setValue(applicantModel.getCf10());
				educationReportModelList.add(educationReportModel);
			}
			else if(fields[0].equalsIgnoreCase("cf11")) {
				educationReportModel=(EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
				// A "-" in the label means the part after it is a custom table config id.
				// Otherwise fields[2] must hold a standard master category id, and either one must
				// parse as a Long.
				if(fields[1].contains("-")) {
					String[] splitField = fields[1].split("-");
					educationReportModel.setSubHeader(splitField[0]);
					if(applicantModel.getCf11_Id()!=null) {
						educationReportModel.setValue(getCustomCategoryValue(null, new Long(splitField[1]), applicantModel.getCf11_Id()));
					}
				}else {
					educationReportModel.setSubHeader(fields[1]);
					if(applicantModel.getCf11_Id()!=null) {
						educationReportModel.setValue(getCustomCategoryValue(new Long(fields[2]), null, applicantModel.getCf11_Id()));
					}
				}
				educationReportModelList.add(educationReportModel);
			}
			else if(fields[0].equalsIgnoreCase("cf12")) {
				educationReportModel=(EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
				if(fields[1].contains("-")) {
					String[] splitField = fields[1].split("-");
					educationReportModel.setSubHeader(splitField[0]);
					if(applicantModel.getCf12_Id()!=null) {
						educationReportModel.setValue(getCustomCategoryValue(null, new Long(splitField[1]), applicantModel.getCf12_Id()));
					}
				}else {
					educationReportModel.setSubHeader(fields[1]);
					if(applicantModel.getCf12_Id()!=null) {
						educationReportModel.setValue(getCustomCategoryValue(new Long(fields[2]), null, applicantModel.getCf12_Id()));
					}
				}
				educationReportModelList.add(educationReportModel);
			}
			else if(fields[0].equalsIgnoreCase("cf13")) {
				educationReportModel=(EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
				if(fields[1].contains("-")) {
					String[] splitField = fields[1].split("-");
					educationReportModel.setSubHeader(splitField[0]);
					if(applicantModel.getCf13_Id()!=null) {
						educationReportModel.setValue(getCustomCategoryValue(null, new Long(splitField[1]), applicantModel.getCf13_Id()));
					}
				}else {
					educationReportModel.setSubHeader(fields[1]);
					if(applicantModel.getCf13_Id()!=null) {
						educationReportModel.setValue(getCustomCategoryValue(new Long(fields[2]), null, applicantModel.getCf13_Id()));
					}
				}
				educationReportModelList.add(educationReportModel);
			}
			
			
			else if(fields[0].equalsIgnoreCase("cf14")) {
				educationReportModel=(EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
				educationReportModel.setSubHeader(fields[1].split("-")[0]);
				if (applicantModel.getCf14() != null) {
					// Same yyyy-MM-dd rendering and per-call formatter as the education method.
					DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
					educationReportModel.setValue(dateFormat.format(applicantModel.getCf14()));
				}
				educationReportModelList.add(educationReportModel);
			}
			else if(fields[0].equalsIgnoreCase("cf15")) {
				educationReportModel=(EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
				educationReportModel.setSubHeader(fields[1].split("-")[0]);
				if (applicantModel.getCf15() != null) {
					DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
					educationReportModel.setValue(dateFormat.format(applicantModel.getCf15()));
				}
				educationReportModelList.add(educationReportModel);

			}
				else if(fields[0].equalsIgnoreCase("cf16")) {
					educationReportModel=(EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
					educationReportModel.setSubHeader(fields[1].split("-")[0]);
					if (applicantModel.getCf16() != null) {
						educationReportModel.setValue(Boolean.toString(applicantModel.getCf16().booleanValue()));
					}
					educationReportModelList.add(educationReportModel);
				}
				else if(fields[0].equalsIgnoreCase("cf17")) {
					educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
					educationReportModel.setSubHeader(fields[1].split("-")[0]);
					if (applicantModel.getCf17() != null) {
						educationReportModel.setValue(Boolean.toString(applicantModel.getCf17().booleanValue()));
					}
					educationReportModelList.add(educationReportModel);
				}
				else if(fields[0].equalsIgnoreCase("cf18")) {
					educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
					educationReportModel.setSubHeader(fields[1].split("-")[0]);
					educationReportModel.setValue(applicantModel.getCf18());
				educationReportModelList.add(educationReportModel);
		}
		else if(fields[0].equalsIgnoreCase("cf19")) {
			educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
			educationReportModel.setSubHeader(fields[1].split("-")[0]);
			educationReportModel.setValue(applicantModel.getCf19());
			educationReportModelList.add(educationReportModel);
		}
			
			
			
		}	
	}
}
