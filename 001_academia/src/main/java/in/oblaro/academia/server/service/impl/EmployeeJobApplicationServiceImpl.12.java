package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.wsentity.WSOtherInformationJobApplicantModel;
import in.oblaro.academia.server.entity.EmployeeJobApplication;
import in.oblaro.academia.server.model.EmployeeJobApplicantEducationReportModel;
import in.oblaro.academia.server.service.EmployeeJobApplicationService;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Set;
import org.springframework.stereotype.Service;

@Service("employeeJobApplicationService")
public class EmployeeJobApplicationServiceImpl extends GenericIDGenServiceImpl<EmployeeJobApplication> implements EmployeeJobApplicationService {

	/*
	 * Adds one report entry per custom contact field. Each field key has the form
	 * "cfN_header[-configId][_categoryId]"; the cfN prefix selects the applicant value.
	 */
	public void setCustomFieldContactDetailsValue(Set<String> customFields, WSOtherInformationJobApplicantModel applicantModel, List<EmployeeJobApplicantEducationReportModel> educationReportModelList, EmployeeJobApplicantEducationReportModel educationReportModels) throws CloneNotSupportedException {
		// Keys are split on "_", so a header can't contain an underscore. A key with no text after
		// the first "_" (for example "cf1" or "cf1_") leaves no fields[1] and throws
		// ArrayIndexOutOfBoundsException. Keys matching no cfN prefix are skipped, and list order
		// follows the set's iteration order.
		for (String customField : customFields) {
			String[] fields = customField.split("_");
			if (fields[0].equalsIgnoreCase("cf1")) {
				// Each entry is a fresh clone of the template, so the template itself is never
				// added. Any value the branch doesn't set stays as the clone has it.
				EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				// The header is the text before the first "-", so "cf1_Phone-3" gives the header
				// "Phone".
				educationReportModel.setHeader(fields[1].split("-")[0]);
				educationReportModel.setValue(applicantModel.getCf1());
				educationReportModelList.add(educationReportModel);
			} else if (fields[0].equalsIgnoreCase("cf2")) {
				EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				educationReportModel.setHeader(fields[1].split("-")[0]);
				educationReportModel.setValue(applicantModel.getCf2());
				educationReportModelList.add(educationReportModel);
			} else if (fields[0].equalsIgnoreCase("cf3")) {
				EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				educationReportModel.setHeader(fields[1].split("-")[0]);
				educationReportModel.setValue(applicantModel.getCf3());
				educationReportModelList.add(educationReportModel);
			} else if (fields[0].equalsIgnoreCase("cf4")) {
				EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				educationReportModel.setHeader(fields[1].split("-")[0]);
				educationReportModel.setValue(applicantModel.getCf4());
				educationReportModelList.add(educationReportModel);
			} else if (fields[0].equalsIgnoreCase("cf5")) {
				EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				educationReportModel.setHeader(fields[1].split("-")[0]);
				educationReportModel.setValue(applicantModel.getCf5());
				educationReportModelList.add(educationReportModel);
			} else if (fields[0].equalsIgnoreCase("cf6")) {
				EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				educationReportModel.setHeader(fields[1].split("-")[0]);
				educationReportModel.setValue(applicantModel.getCf6());
				educationReportModelList.add(educationReportModel);
			} else if (fields[0].equalsIgnoreCase("cf7")) {
				EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				educationReportModel.setHeader(fields[1].split("-")[0]);
				educationReportModel.setValue(applicantModel.getCf7());
				educationReportModelList.add(educationReportModel);
			} else if (fields[0].equalsIgnoreCase("cf8")) {
				EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				educationReportModel.setHeader(fields[1].split("-")[0]);
				educationReportModel.setValue(applicantModel.getCf8());
				educationReportModelList.add(educationReportModel);
			} else if (fields[0].equalsIgnoreCase("cf9")) {
				EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				educationReportModel.setHeader(fields[1].split("-")[0]);
				educationReportModel.setValue(applicantModel.getCf9());
				educationReportModelList.add(educationReportModel);
			} else if (fields[0].equalsIgnoreCase("cf10")) {
				EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				// Unlike the other plain fields, cf10 keeps the whole segment, so "cf10_Notes-3"
				// gives the header "Notes-3".
				educationReportModel.setHeader(fields[1]);
				educationReportModel.setValue(applicantModel.getCf10());
				educationReportModelList.add(educationReportModel);
			} else if (fields[0].equalsIgnoreCase("cf11")) {
				EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				// A "-" selects the second argument, for example "cf11_Region-42" calls
				// getCustomCategoryValue(null, 42, id). Without one, a third segment is required,
				// for example "cf11_Region_7" calls getCustomCategoryValue(7, null, id).
				if (fields[1].contains("-")) {
					String[] splitField = fields[1].split("-");
					educationReportModel.setHeader(splitField[0]);
					if (applicantModel.getCf11_Id() != null) {
						// new Long throws NumberFormatException if the text after the first "-" is
						// not numeric. Only the part up to any second "-" is used.
						educationReportModel.setValue(getCustomCategoryValue(null, new Long(splitField[1]), applicantModel.getCf11_Id()));
					}
				} else {
					educationReportModel.setHeader(fields[1]);
					if (applicantModel.getCf11_Id() != null) {
						// This needs a third "_" segment, otherwise it throws
						// ArrayIndexOutOfBoundsException. A non-numeric segment throws
						// NumberFormatException.
						educationReportModel.setValue(getCustomCategoryValue(new Long(fields[2]), null, applicantModel.getCf11_Id()));
					}
				}
				// The entry is added even when no Cf11 id is present, so the header still appears
				// in the report.
				educationReportModelList.add(educationReportModel);
			} else if (fields[0].equalsIgnoreCase("cf12")) {
				EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				if (fields[1].contains("-")) {
					String[] splitField = fields[1].split("-");
					educationReportModel.setHeader(splitField[0]);
					if (applicantModel.getCf12_Id() != null) {
						educationReportModel.setValue(getCustomCategoryValue(null, new Long(splitField[1]), applicantModel.getCf12_Id()));
					}
				} else {
					educationReportModel.setHeader(fields[1]);
					if (applicantModel.getCf12_Id() != null) {
						educationReportModel.setValue(getCustomCategoryValue(new Long(fields[2]), null, applicantModel.getCf12_Id()));
					}
				}
				educationReportModelList.add(educationReportModel);
			} else if (fields[0].equalsIgnoreCase("cf13")) {
				EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				if (fields[1].contains("-")) {
					String[] splitField = fields[1].split("-");
					educationReportModel.setHeader(splitField[0]);
					if (applicantModel.getCf13_Id() != null) {
						educationReportModel.setValue(getCustomCategoryValue(null, new Long(splitField[1]), applicantModel.getCf13_Id()));
					}
				} else {
					educationReportModel.setHeader(fields[1]);
					if (applicantModel.getCf13_Id() != null) {
						educationReportModel.setValue(getCustomCategoryValue(new Long(fields[2]), null, applicantModel.getCf13_Id()));
					}
				}
				educationReportModelList.add(educationReportModel);
			} else if (fields[0].equalsIgnoreCase("cf14")) {
				EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				educationReportModel.setHeader(fields[1].split("-")[0]);
				if (applicantModel.getCf14() != null) {
					// A new formatter is created for each call, so no SimpleDateFormat instance is
					// shared between threads. The output has a four-digit year and two-digit month
					// and day.
					DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
					educationReportModel.setValue(dateFormat.format(applicantModel.getCf14()));
				}
				// With a null date the entry is still added, without a formatted value.
				educationReportModelList.add(educationReportModel);
			} else if (fields[0].equalsIgnoreCase("cf15")) {
				EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				educationReportModel.setHeader(fields[1].split("-")[0]);
				if (applicantModel.getCf15() != null) {
					DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
					educationReportModel.setValue(dateFormat.format(applicantModel.getCf15()));
				}
				educationReportModelList.add(educationReportModel);
			} else if (fields[0].equalsIgnoreCase("cf16")) {
				EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				educationReportModel.setHeader(fields[1].split("-")[0]);
				if (applicantModel.getCf16() != null) {
					// Gives "true" or "false". A null flag leaves the value unset, but the entry
					// is still added.
					educationReportModel.setValue(Boolean.toString(applicantModel.getCf16()));
				}
				educationReportModelList.add(educationReportModel);
			} else if (fields[0].equalsIgnoreCase("cf17")) {
				EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				educationReportModel.setHeader(fields[1].split("-")[0]);
				if (applicantModel.getCf17() != null) {
					educationReportModel.setValue(Boolean.toString(applicantModel.getCf17()));
				}
				educationReportModelList.add(educationReportModel);
			} else if (fields[0].equalsIgnoreCase("cf18")) {
				EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				educationReportModel.setHeader(fields[1].split("-")[0]);
				educationReportModel.setValue(applicantModel.getCf18());
				educationReportModelList.add(educationReportModel);
			} else if (fields[0].equalsIgnoreCase("cf19")) {
				EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				educationReportModel.setHeader(fields[1].split("-")[0]);
				educationReportModel.setValue(applicantModel.getCf19());
				educationReportModelList.add(educationReportModel);
			}
		}
	}
}
