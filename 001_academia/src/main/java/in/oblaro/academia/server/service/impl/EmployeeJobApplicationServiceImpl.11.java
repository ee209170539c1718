package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSNonAcademicJobApplicantModel;
import in.oblaro.academia.common.wsentity.WSReferencesJobApplicantModel;
import in.oblaro.academia.server.entity.EmployeeJobApplication;
import in.oblaro.academia.server.model.EmployeeJobApplicantEducationReportModel;
import in.oblaro.academia.server.service.EmployeeJobApplicationService;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Set;
import org.springframework.stereotype.Service;

/**
 * Builds applicant report rows from custom field keys. Both methods below share one key format and
 * differ only in which applicant model they read from.
 */
@Service(value = "employeeJobApplicationService")
public class EmployeeJobApplicationServiceImpl extends GenericIDGenServiceImpl<EmployeeJobApplication> implements EmployeeJobApplicationService {

	/**
	 * Copies the reference section's custom field values into cloned report rows.
	 * Each key is split on "_": the field code, then the header (optionally followed
	 * by "-" and a table config id), then for lookup fields a category id.
	 */
	public void setCustomFieldCReferencesValue(Set<String> customFields, WSReferencesJobApplicantModel applicantModel,
			List<EmployeeJobApplicantEducationReportModel> educationReportModelList,
			EmployeeJobApplicantEducationReportModel educationReportModels)
			throws CloneNotSupportedException {
		// Appends one row for each key whose code is cf1 to cf19, in the set's iteration order.
		// Any other code is skipped without a row. Each row is a clone of the template, so rows
		// differ only in sub header and value. A CloneNotSupportedException ends the loop, and
		// rows added before it stay in the list.
		for (String cfName : customFields) {
			// A key with no "_", or only a trailing one, has no element at index 1 and throws
			// ArrayIndexOutOfBoundsException below. Because "_" is the separator, a header cannot
			// contain it. Codes are compared ignoring case, so "CF3_..." matches as well.
			String[] customField = cfName.split("_");
			if (customField[0].equalsIgnoreCase("cf1")) {
				EmployeeJobApplicantEducationReportModel e = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				// Only the text before the first "-" is shown. For example, "cf3_Phone-5" gives
				// the sub header "Phone".
				e.setSubHeader(customField[1].split("-")[0]);
				// Plain text values are copied as they are, null included, and the row is added
				// either way.
				e.setValue(applicantModel.getCf1());
				educationReportModelList.add(e);
			} else if (customField[0].equalsIgnoreCase("cf2")) {
				EmployeeJobApplicantEducationReportModel e = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				e.setSubHeader(customField[1].split("-")[0]);
				e.setValue(applicantModel.getCf2());
				educationReportModelList.add(e);
			} else if (customField[0].equalsIgnoreCase("cf3")) {
				EmployeeJobApplicantEducationReportModel e = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				e.setSubHeader(customField[1].split("-")[0]);
				e.setValue(applicantModel.getCf3());
				educationReportModelList.add(e);
			} else if (customField[0].equalsIgnoreCase("cf4")) {
				EmployeeJobApplicantEducationReportModel e = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				e.setSubHeader(customField[1].split("-")[0]);
				e.setValue(applicantModel.getCf4());
				educationReportModelList.add(e);
			} else if (customField[0].equalsIgnoreCase("cf5")) {
				EmployeeJobApplicantEducationReportModel e = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				e.setSubHeader(customField[1].split("-")[0]);
				e.setValue(applicantModel.getCf5());
				educationReportModelList.add(e);
			} else if (customField[0].equalsIgnoreCase("cf6")) {
				EmployeeJobApplicantEducationReportModel e = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				e.setSubHeader(customField[1].split("-")[0]);
				e.setValue(applicantModel.getCf6());
				educationReportModelList.add(e);
			} else if (customField[0].equalsIgnoreCase("cf7")) {
				EmployeeJobApplicantEducationReportModel e = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				e.setSubHeader(customField[1].split("-")[0]);
				e.setValue(applicantModel.getCf7());
				educationReportModelList.add(e);
			} else if (customField[0].equalsIgnoreCase("cf8")) {
				EmployeeJobApplicantEducationReportModel e = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				e.setSubHeader(customField[1].split("-")[0]);
				e.setValue(applicantModel.getCf8());
				educationReportModelList.add(e);
			} else if (customField[0].equalsIgnoreCase("cf9")) {
				EmployeeJobApplicantEducationReportModel e = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				e.setSubHeader(customField[1].split("-")[0]);
				e.setValue(applicantModel.getCf9());
				educationReportModelList.add(e);
			}
			else if (customField[0].equalsIgnoreCase("cf10")) {
				EmployeeJobApplicantEducationReportModel e = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				// Unlike the other codes, cf10 keeps the whole header, so "cf10_Notes-5" shows
				// "Notes-5".
				e.setSubHeader(customField[1]);
				e.setValue(applicantModel.getCf10());
				educationReportModelList.add(e);
			}
			else if (customField[0].equalsIgnoreCase("cf11")) {
				String customValue = "";
				EmployeeJobApplicantEducationReportModel e = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();

				// A lookup key comes in two forms. "cf11_Grade-42" passes 42 as the second
				// argument, and "cf11_Grade_7" passes 7 as the first. The other argument is null
				// in both cases.
				if (customField[1].contains("-")) {
					String[] splitField = customField[1].split("-");
					e.setSubHeader(splitField[0]);
					// With no selected id the lookup is skipped, and the row keeps the template's
					// value.
					if (applicantModel.getCf11_Id() != null) {
						// Only the part between the first and second "-" is parsed. A non-numeric
						// part throws NumberFormatException.
						customValue = getCustomCategoryValue(null, new Long(splitField[1]), applicantModel.getCf11_Id());
						e.setValue(customValue);
					}
				} else {

					e.setSubHeader(customField[1]);

					if (applicantModel.getCf11_Id() != null) {
						// This form needs a third "_" part. Without one it throws
						// ArrayIndexOutOfBoundsException, and a non-numeric part throws
						// NumberFormatException.
						customValue = getCustomCategoryValue(new Long(customField[2]), null,
								applicantModel.getCf11_Id());
						e.setValue(customValue);
					}

				}
				// The row is added even when no value was looked up, so every matched key still
				// gets a row.
				educationReportModelList.add(e);

			}
			else if (customField[0].equalsIgnoreCase("cf12")) {
				String customValue = "";
				EmployeeJobApplicantEducationReportModel e = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();

				if (customField[1].contains("-")) {
					String[] splitField = customField[1].split("-");
					e.setSubHeader(splitField[0]);
					if (applicantModel.getCf12_Id() != null) {
						customValue = getCustomCategoryValue(null, new Long(splitField[1]), applicantModel.getCf12_Id());
						e.setValue(customValue);
					}
				} else {

					e.setSubHeader(customField[1]);

					if (applicantModel.getCf12_Id() != null) {
						customValue = getCustomCategoryValue(new Long(customField[2]), null,
								applicantModel.getCf12_Id());
						e.setValue(customValue);
					}

				}
				educationReportModelList.add(e);

			}
			else if (customField[0].equalsIgnoreCase("cf13")) {
				String customValue = "";
				EmployeeJobApplicantEducationReportModel e = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();

				if (customField[1].contains("-")) {
					String[] splitField = customField[1].split("-");
					e.setSubHeader(splitField[0]);
					if (applicantModel.getCf13_Id() != null) {
						customValue = getCustomCategoryValue(null, new Long(splitField[1]), applicantModel.getCf13_Id());
						e.setValue(customValue);
					}
				} else {

					e.setSubHeader(customField[1]);

					if (applicantModel.getCf13_Id() != null) {
						customValue = getCustomCategoryValue(new Long(customField[2]), null,
								applicantModel.getCf13_Id());
						e.setValue(customValue);
					}

				}
				educationReportModelList.add(e);

			} else if (customField[0].equalsIgnoreCase("cf14")) {
				EmployeeJobApplicantEducationReportModel e = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				e.setSubHeader(customField[1].split("-")[0]);
				// A null date leaves the template's value in place.
				if (applicantModel.getCf14() != null) {
					// A new formatter per value keeps SimpleDateFormat, which is not thread-safe,
					// out of shared state. Dates come out as yyyy-MM-dd in the default time zone.
					DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
					e.setValue(dateFormat.format(applicantModel.getCf14()));
				}
				educationReportModelList.add(e);
			} else if (customField[0].equalsIgnoreCase("cf15")) {
				EmployeeJobApplicantEducationReportModel e = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				e.setSubHeader(customField[1].split("-")[0]);
				if (applicantModel.getCf15() != null) {
					DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
					e.setValue(dateFormat.format(applicantModel.getCf15()));
				}
				educationReportModelList.add(e);
			} else if (customField[0].equalsIgnoreCase("cf16")) {

				EmployeeJobApplicantEducationReportModel e = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				e.setSubHeader(customField[1].split("-")[0]);
				if (applicantModel.getCf16() != null) {
					// The value is written as "true" or "false"; null leaves the template's value.
					e.setValue(Boolean.toString(applicantModel.getCf16()));

				}
				educationReportModelList.add(e);
			} else if (customField[0].equalsIgnoreCase("cf17")) {

				EmployeeJobApplicantEducationReportModel e = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				e.setSubHeader(customField[1].split("-")[0]);
				if (applicantModel.getCf17() != null) {
					e.setValue(Boolean.toString(applicantModel.getCf17()));

				}
				educationReportModelList.add(e);
			}

			else if (customField[0].equalsIgnoreCase("cf18")) {
				EmployeeJobApplicantEducationReportModel e = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				e.setSubHeader(customField[1].split("-")[0]);
				e.setValue(applicantModel.getCf18());
				educationReportModelList.add(e);
			}

			else if (customField[0].equalsIgnoreCase("cf19")) {
				EmployeeJobApplicantEducationReportModel e = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				e.setSubHeader(customField[1].split("-")[0]);
				e.setValue(applicantModel.getCf19());
				educationReportModelList.add(e);
			}
		}
	}

	/**
	 * Copies the contact details section's custom field values into cloned report rows,
	 * using the same key format as the reference section.
	 */
	public void setCustomFieldContactDetailsValue(Set<String> customFields,
			WSNonAcademicJobApplicantModel applicantModel,
			List<EmployeeJobApplicantEducationReportModel> educationReportModelList,
			EmployeeJobApplicantEducationReportModel educationReportModels) throws CloneNotSupportedException {
		// Same key rules and failures as the reference method: one cloned row per matched code,
		// and unknown codes skipped. cf10 keeps the full header, cf11 to cf13 resolve lookups,
		// cf14 and cf15 format dates, and cf16 and cf17 print booleans.
		for (String cfName : customFields) {
			// A key without a part after "_" throws ArrayIndexOutOfBoundsException when the header
			// is read.
			String[] customField = cfName.split("_");
			if (customField[0].equalsIgnoreCase("cf1")) {
				EmployeeJobApplicantEducationReportModel e = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				// For example, "cf1_Email-3" gives the sub header "Email"; the "-" suffix is
				// dropped.
				e.setSubHeader(customField[1].split("-")[0]);
				e.setValue(applicantModel.getCf1());
				educationReportModelList.add(e);
			} else if (customField[0].equalsIgnoreCase("cf2")) {
				EmployeeJobApplicantEducationReportModel e = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				e.setSubHeader(customField[1].split("-")[0]);
				e.setValue(applicantModel.getCf2());
				educationReportModelList.add(e);
			} else if (customField[0].equalsIgnoreCase("cf3")) {
				EmployeeJobApplicantEducationReportModel e = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				e.setSubHeader(customField[1].split("-")[0]);
				e.setValue(applicantModel.getCf3());
				educationReportModelList.add(e);
			} else if (customField[0].equalsIgnoreCase("cf4")) {
				EmployeeJobApplicantEducationReportModel e = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				e.setSubHeader(customField[1].split("-")[0]);
				e.setValue(applicantModel.getCf4());
				educationReportModelList.add(e);
			} else if (customField[0].equalsIgnoreCase("cf5")) {
				EmployeeJobApplicantEducationReportModel e = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				e.setSubHeader(customField[1].split("-")[0]);
				e.setValue(applicantModel.getCf5());
				educationReportModelList.add(e);
			} else if (customField[0].equalsIgnoreCase("cf6")) {
				EmployeeJobApplicantEducationReportModel e = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				e.setSubHeader(customField[1].split("-")[0]);
				e.setValue(applicantModel.getCf6());
				educationReportModelList.add(e);
			} else if (customField[0].equalsIgnoreCase("cf7")) {
				EmployeeJobApplicantEducationReportModel e = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				e.setSubHeader(customField[1].split("-")[0]);
				e.setValue(applicantModel.getCf7());
				educationReportModelList.add(e);
			} else if (customField[0].equalsIgnoreCase("cf8")) {
				EmployeeJobApplicantEducationReportModel e = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				e.setSubHeader(customField[1].split("-")[0]);
				e.setValue(applicantModel.getCf8());
				educationReportModelList.add(e);
			} else if (customField[0].equalsIgnoreCase("cf9")) {
				EmployeeJobApplicantEducationReportModel e = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				e.setSubHeader(customField[1].split("-")[0]);
				e.setValue(applicantModel.getCf9());
				educationReportModelList.add(e);
			}
			else if (customField[0].equalsIgnoreCase("cf10")) {
				EmployeeJobApplicantEducationReportModel e = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				// The full header is kept here too, "-" suffix included.
				e.setSubHeader(customField[1]);
				e.setValue(applicantModel.getCf10());
				educationReportModelList.add(e);
			}
			else if (customField[0].equalsIgnoreCase("cf11")) {
				String customValue = "";
				EmployeeJobApplicantEducationReportModel e = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();

				// The same two lookup forms apply: a "-" suffix becomes the second argument, and a
				// third "_" part becomes the first.
				if (customField[1].contains("-")) {
					String[] splitField = customField[1].split("-");
					e.setSubHeader(splitField[0]);
					// With no selected id the row is still added with the template's value.
					if (applicantModel.getCf11_Id() != null) {
						customValue = getCustomCategoryValue(null, new Long(splitField[1]), applicantModel.getCf11_Id());
						e.setValue(customValue);
					}
				} else {

					e.setSubHeader(customField[1]);

					if (applicantModel.getCf11_Id() != null) {
						customValue = getCustomCategoryValue(new Long(customField[2]), null,
								applicantModel.getCf11_Id());
						e.setValue(customValue);
					}

				}
				educationReportModelList.add(e);

			}
			else if (customField[0].equalsIgnoreCase("cf12")) {
				String customValue = "";
				EmployeeJobApplicantEducationReportModel e = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();

				if (customField[1].contains("-")) {
					String[] splitField = customField[1].split("-");
					e.setSubHeader(splitField[0]);
					if (applicantModel.getCf12_Id() != null) {
						customValue = getCustomCategoryValue(null, new Long(splitField[1]), applicantModel.getCf12_Id());
						e.setValue(customValue);
					}
				} else {

					e.setSubHeader(customField[1]);

					if (applicantModel.getCf12_Id() != null) {
						customValue = getCustomCategoryValue(new Long(customField[2]), null,
								applicantModel.getCf12_Id());
						e.setValue(customValue);
					}

				}
				educationReportModelList.add(e);

			}
			else if (customField[0].equalsIgnoreCase("cf13")) {
				String customValue = "";
				EmployeeJobApplicantEducationReportModel e = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();

				if (customField[1].contains("-")) {
					String[] splitField = customField[1].split("-");
					e.setSubHeader(splitField[0]);
					if (applicantModel.getCf13_Id() != null) {
						customValue = getCustomCategoryValue(null, new Long(splitField[1]), applicantModel.getCf13_Id());
						e.setValue(customValue);
					}
				} else {

					e.setSubHeader(customField[1]);

					if (applicantModel.getCf13_Id() != null) {
						customValue = getCustomCategoryValue(new Long(customField[2]), null,
								applicantModel.getCf13_Id());
						e.setValue(customValue);
					}

				}
				educationReportModelList.add(e);

			} else if (customField[0].equalsIgnoreCase("cf14")) {
				EmployeeJobApplicantEducationReportModel e = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				e.setSubHeader(customField[1].split("-")[0]);
				if (applicantModel.getCf14() != null) {
					// A formatter is created per value rather than shared, and output is
					// yyyy-MM-dd in the default time zone.
					DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
					e.setValue(dateFormat.format(applicantModel.getCf14()));
				}
				educationReportModelList.add(e);
			} else if (customField[0].equalsIgnoreCase("cf15")) {
				EmployeeJobApplicantEducationReportModel e = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				e.setSubHeader(customField[1].split("-")[0]);
				if (applicantModel.getCf15() != null) {
					DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
					e.setValue(dateFormat.format(applicantModel.getCf15()));
				}
				educationReportModelList.add(e);
			} else if (customField[0].equalsIgnoreCase("cf16")) {

				EmployeeJobApplicantEducationReportModel e = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				e.setSubHeader(customField[1].split("-")[0]);
				if (applicantModel.getCf16() != null) {
					// The value is written as "true" or "false"; null leaves the template's value.
					e.setValue(Boolean.toString(applicantModel.getCf16()));

				}
				educationReportModelList.add(e);
			} else if (customField[0].equalsIgnoreCase("cf17")) {

				EmployeeJobApplicantEducationReportModel e = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				e.setSubHeader(customField[1].split("-")[0]);
				if (applicantModel.getCf17() != null) {
					e.setValue(Boolean.toString(applicantModel.getCf17()));

				}
				educationReportModelList.add(e);
			}

			else if (customField[0].equalsIgnoreCase("cf18")) {
				EmployeeJobApplicantEducationReportModel e = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				e.setSubHeader(customField[1].split("-")[0]);
				e.setValue(applicantModel.getCf18());
				educationReportModelList.add(e);
			}

			else if (customField[0].equalsIgnoreCase("cf19")) {
				EmployeeJobApplicantEducationReportModel e = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				e.setSubHeader(customField[1].split("-")[0]);
				e.setValue(applicantModel.getCf19());
				educationReportModelList.add(e);
			}
		}
	}

}
