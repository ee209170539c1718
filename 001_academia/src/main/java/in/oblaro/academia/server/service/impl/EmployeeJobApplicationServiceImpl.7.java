package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSPersonalDetailJobApplicantModel;
import in.oblaro.academia.common.wsentity.WSWorkExperienceJobApplicantModel;
import in.oblaro.academia.server.entity.EmployeeJobApplication;
import in.oblaro.academia.server.model.EmployeeJobApplicantEducationReportModel;
import in.oblaro.academia.server.service.EmployeeJobApplicationService;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Set;
import org.springframework.stereotype.Service;

/**
 * Copies custom contact-detail fields from an applicant model into education report rows.
 */
@Service(value = "employeeJobApplicationService")
public class EmployeeJobApplicationServiceImpl extends GenericIDGenServiceImpl<EmployeeJobApplication>
    implements EmployeeJobApplicationService {

  /**
   * Appends one report row per recognised key in customFields. Each row is cloned from
   * educationReportModels and given the key's label as its header and the applicant's matching
   * value. Keys take the form "cfN_label" and are matched case-insensitively on the part before
   * the first underscore. Keys for any other N, and an empty set, add no rows. Rows are appended
   * in the set's iteration order, so the set type decides their order in the list. A
   * CloneNotSupportedException from the template stops the loop with earlier rows already added.
   */
  @Override
  public void setCustomFieldContactDetailsValue(Set<String> customFields,
      WSPersonalDetailJobApplicantModel jobApplicationModel,
      List<EmployeeJobApplicantEducationReportModel> educationReportModelList,
      EmployeeJobApplicantEducationReportModel educationReportModels) throws CloneNotSupportedException {
    for (String customField : customFields) {
      // Splitting on every underscore means a label cannot contain one: "cf1_First_Name" gives
      // header "First". A matched key with no underscore fails at fields[1] with
      // ArrayIndexOutOfBoundsException.
      String[] fields = customField.split("_");
      // equalsIgnoreCase compares the whole segment, so "cf1" never matches "cf10" through "cf19",
      // and the order of the branches carries no meaning.
      if(fields[0].equalsIgnoreCase("cf1")) {
        // Each row is a separate clone, so rows do not share the one template instance. Any field
        // not set below keeps the template's value.
        EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
        // Only the text before the first hyphen becomes the header: "Phone-9" gives "Phone".
        educationReportModel.setHeader(fields[1].split("-")[0]);
        educationReportModel.setValue(jobApplicationModel.getCf1());
        educationReportModelList.add(educationReportModel);
      }
      else if(fields[0].equalsIgnoreCase("cf2")) {
        EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
        educationReportModel.setHeader(fields[1].split("-")[0]);
        educationReportModel.setValue(jobApplicationModel.getCf2());
        educationReportModelList.add(educationReportModel);
      }
      else if(fields[0].equalsIgnoreCase("cf3")) {
        EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
        educationReportModel.setHeader(fields[1].split("-")[0]);
        educationReportModel.setValue(jobApplicationModel.getCf3());
        educationReportModelList.add(educationReportModel);
      }
      else if(fields[0].equalsIgnoreCase("cf4")) {
        EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
        educationReportModel.setHeader(fields[1].split("-")[0]);
        educationReportModel.setValue(jobApplicationModel.getCf4());
        educationReportModelList.add(educationReportModel);
      }
      else if(fields[0].equalsIgnoreCase("cf5")) {
        EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
        educationReportModel.setHeader(fields[1].split("-")[0]);
        educationReportModel.setValue(jobApplicationModel.getCf5());
        educationReportModelList.add(educationReportModel);
      }
      else if(fields[0].equalsIgnoreCase("cf6")) {
        EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
        educationReportModel.setHeader(fields[1].split("-")[0]);
        educationReportModel.setValue(jobApplicationModel.getCf6());
        educationReportModelList.add(educationReportModel);
      }
      else if(fields[0].equalsIgnoreCase("cf7")) {
        EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
        educationReportModel.setHeader(fields[1].split("-")[0]);
        educationReportModel.setValue(jobApplicationModel.getCf7());
        educationReportModelList.add(educationReportModel);
      }
      else if(fields[0].equalsIgnoreCase("cf8")) {
        EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
        educationReportModel.setHeader(fields[1].split("-")[0]);
        educationReportModel.setValue(jobApplicationModel.getCf8());
        educationReportModelList.add(educationReportModel);
      }
      else if(fields[0].equalsIgnoreCase("cf9")) {
        EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
        educationReportModel.setHeader(fields[1].split("-")[0]);
        educationReportModel.setValue(jobApplicationModel.getCf9());
        educationReportModelList.add(educationReportModel);
      }
      else if(fields[0].equalsIgnoreCase("cf10")) {
        EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
        // Unlike the other plain fields, cf10 keeps the whole segment, hyphens included, so
        // "Code-2" stays "Code-2".
        educationReportModel.setHeader(fields[1]);
        educationReportModel.setValue(jobApplicationModel.getCf10());
        educationReportModelList.add(educationReportModel);
      }
      else if(fields[0].equalsIgnoreCase("cf11")) {
        EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
        // Category fields carry a number in one of two forms. "cf11_Region-42" gives header
        // "Region" and passes 42 as the second argument. "cf11_Region_7" gives header "Region" and
        // passes 7 as the first argument. The number must parse as a long or new Long throws
        // NumberFormatException, and the underscore form needs a third segment.
        if(fields[1].contains("-")){
          // A trailing hyphen with nothing after it, as in "Region-", leaves splitField with a
          // single element, so splitField[1] throws ArrayIndexOutOfBoundsException.
          String []splitField = fields[1].split("-");
          educationReportModel.setHeader(splitField[0]);
          // With no id on the applicant, the row is still added with the header set and the
          // template's value left in place.
          if(jobApplicationModel.getCf11_Id()!=null) {
            educationReportModel.setValue(
                this.getCustomCategoryValue(null, new Long(splitField[1]),
                    new Long(jobApplicationModel.getCf11_Id())));
          }
        }else{
          educationReportModel.setHeader(fields[1]);
          if(jobApplicationModel.getCf11_Id()!=null) {
            educationReportModel
                .setValue(this.getCustomCategoryValue(new Long(fields[2]), null, new Long(jobApplicationModel.getCf11_Id())));
          }
        }
        // The row is added on both paths, whether or not a value was looked up.
        educationReportModelList.add(educationReportModel);
      }

      else if(fields[0].equalsIgnoreCase("cf12")) {
        EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
        if(fields[1].contains("-")) {
          String []splitField = fields[1].split("-");
          educationReportModel.setHeader(splitField[0]);
          if(jobApplicationModel.getCf12_Id()!=null) {
            educationReportModel.setValue(
                this.getCustomCategoryValue(null, new Long(splitField[1]),
                    new Long(jobApplicationModel.getCf12_Id())));
          }
        }else{
          educationReportModel.setHeader(fields[1]);
          if(jobApplicationModel.getCf12_Id()!=null) {
            educationReportModel
                .setValue(this.getCustomCategoryValue(new Long(fields[2]), null, new Long(jobApplicationModel.getCf12_Id())));
          }
        }
        educationReportModelList.add(educationReportModel);
      }
      else if(fields[0].equalsIgnoreCase("cf13")) {
        EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
        if(fields[1].contains("-")){
          String []splitField = fields[1].split("-");
          educationReportModel.setHeader(splitField[0]);
          if(jobApplicationModel.getCf13_Id()!=null) {
            educationReportModel.setValue(
                this.getCustomCategoryValue(null, new Long(splitField[1]),
                    new Long(jobApplicationModel.getCf13_Id())));
          }

        }else{
          educationReportModel.setHeader(fields[1]);
          if(jobApplicationModel.getCf13_Id()!=null) {
            educationReportModel
                .setValue(this.getCustomCategoryValue(new Long(fields[2]), null, new Long(jobApplicationModel.getCf13_Id())));
          }
        }
        educationReportModelList.add(educationReportModel);
      }
      else if(fields[0].equalsIgnoreCase("cf14")) {
        EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
        educationReportModel.setHeader(fields[1].split("-")[0]);
        // A null date still adds the row, keeping the template's value. Otherwise the value
        // becomes a four-digit year, two-digit month and two-digit day joined by hyphens,
        // formatted in the JVM default time zone.
        if(jobApplicationModel.getCf14()!=null) {
          // A new formatter is built for each row, so no SimpleDateFormat instance, which holds
          // mutable state while formatting, is shared between calls.
          DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
          educationReportModel.setValue(dateFormat.format(jobApplicationModel.getCf14()));
        }
        educationReportModelList.add(educationReportModel);
      }
      else if(fields[0].equalsIgnoreCase("cf15")) {
        EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
        educationReportModel.setHeader(fields[1].split("-")[0]);
        if(jobApplicationModel.getCf15()!=null) {
          DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
          educationReportModel.setValue(dateFormat.format(jobApplicationModel.getCf15()));
        }
        educationReportModelList.add(educationReportModel);
      }
      else if(fields[0].equalsIgnoreCase("cf16")) {
        EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
        educationReportModel.setHeader(fields[1].split("-")[0]);
        // The null check comes first because Boolean.toString takes a primitive and auto-unboxing
        // a null would throw NullPointerException.
        if(jobApplicationModel.getCf16()!=null) {
          // The value is written as the text "true" or "false".
          educationReportModel.setValue(Boolean.toString(jobApplicationModel.getCf16()));
        }
        educationReportModelList.add(educationReportModel);
      }
      else if(fields[0].equalsIgnoreCase("cf17")) {
        EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
        educationReportModel.setHeader(fields[1].split("-")[0]);
        if(jobApplicationModel.getCf17()!=null) {
          educationReportModel.setValue(Boolean.toString(jobApplicationModel.getCf17()));
        }
        educationReportModelList.add(educationReportModel);
      }
      else if(fields[0].equalsIgnoreCase("cf18")) {
        EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
        educationReportModel.setHeader(fields[1].split("-")[0]);
        educationReportModel.setValue(jobApplicationModel.getCf18());
        educationReportModelList.add(educationReportModel);
      }
      else if(fields[0].equalsIgnoreCase("cf19")) {
        EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
        educationReportModel.setHeader(fields[1].split("-")[0]);
        educationReportModel.setValue(jobApplicationModel.getCf19());
        educationReportModelList.add(educationReportModel);
      }
    }
  }

  /**
   * This overload uses the same key format, branches and edge cases as the personal-detail
   * overload. It writes the label to subHeader instead of header and reads values from the
   * work-experience model. A change to key parsing made in only one overload leaves the two sets
   * of rows built from the same keys differently.
   */
  @Override
  public void setCustomFieldContactDetailsValue(Set<String> customFields,
      WSWorkExperienceJobApplicantModel workExperienceJobApplicantModel,
      List<EmployeeJobApplicantEducationReportModel> educationReportModelList,
      EmployeeJobApplicantEducationReportModel educationReportModels1) throws CloneNotSupportedException {
    for (String customField : customFields) {
      // A key such as "cf3_Label-5" yields subHeader "Label"; the underscore and hyphen rules
      // above apply unchanged.
      String[] fields = customField.split("_");
      if(fields[0].equalsIgnoreCase("cf1")) {
        EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels1.clone();
        educationReportModel.setSubHeader(fields[1].split("-")[0]);

        educationReportModel.setValue(workExperienceJobApplicantModel.getCf1());
        educationReportModelList.add(educationReportModel);
      }
      else if(fields[0].equalsIgnoreCase("cf2")) {
        EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels1.clone();
        educationReportModel.setSubHeader(fields[1].split("-")[0]);
        educationReportModel.setValue(workExperienceJobApplicantModel.getCf2());
        educationReportModelList.add(educationReportModel);
      }
      else if(fields[0].equalsIgnoreCase("cf3")) {
        EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels1.clone();
        educationReportModel.setSubHeader(fields[1].split("-")[0]);
        educationReportModel.setValue(workExperienceJobApplicantModel.getCf3());
        educationReportModelList.add(educationReportModel);
      }
      else if(fields[0].equalsIgnoreCase("cf4")) {
        EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels1.clone();
        educationReportModel.setSubHeader(fields[1].split("-")[0]);
        educationReportModel.setValue(workExperienceJobApplicantModel.getCf4());
        educationReportModelList.add(educationReportModel);
      }
      else if(fields[0].equalsIgnoreCase("cf5")) {
        EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels1.clone();
        educationReportModel.setSubHeader(fields[1].split("-")[0]);
        educationReportModel.setValue(workExperienceJobApplicantModel.getCf5());
        educationReportModelList.add(educationReportModel);
      }
      else if(fields[0].equalsIgnoreCase("cf6")) {
        EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels1.clone();
        educationReportModel.setSubHeader(fields[1].split("-")[0]);
        educationReportModel.setValue(workExperienceJobApplicantModel.getCf6());
        educationReportModelList.add(educationReportModel);
      }
      else if(fields[0].equalsIgnoreCase("cf7")) {
        EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels1.clone();
        educationReportModel.setSubHeader(fields[1].split("-")[0]);
        educationReportModel.setValue(workExperienceJobApplicantModel.getCf7());
        educationReportModelList.add(educationReportModel);
      }
      else if(fields[0].equalsIgnoreCase("cf8")) {
        EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels1.clone();
        educationReportModel.setSubHeader(fields[1].split("-")[0]);
        educationReportModel.setValue(workExperienceJobApplicantModel.getCf8());
        educationReportModelList.add(educationReportModel);
      }
      else if(fields[0].equalsIgnoreCase("cf9")) {
        EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels1.clone();
        educationReportModel.setSubHeader(fields[1].split("-")[0]);
        educationReportModel.setValue(workExperienceJobApplicantModel.getCf9());
        educationReportModelList.add(educationReportModel);
      }
      else if(fields[0].equalsIgnoreCase("cf10")) {
        EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels1.clone();
        // As in the other overload, cf10 keeps the full segment after the underscore, hyphens
        // included.
        educationReportModel.setSubHeader(fields[1]);
        educationReportModel.setValue(workExperienceJobApplicantModel.getCf10());
        educationReportModelList.add(educationReportModel);
      }
      else if(fields[0].equalsIgnoreCase("cf11")) {
        EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels1.clone();
        // "cf11_Region-42" sends 42 as the second argument; "cf11_Region_7" sends 7 as the first.
        // Either number must parse as a long.
        if(fields[1].contains("-")){
          String []splitField = fields[1].split("-");
          educationReportModel.setSubHeader(splitField[0]);
          if(workExperienceJobApplicantModel.getCf11_Id()!=null) {
            // Here the id is passed exactly as the getter returns it, not wrapped in new Long as
            // in the personal-detail overload.
            educationReportModel.setValue(
                this.getCustomCategoryValue(null, new Long(splitField[1]),
                    (workExperienceJobApplicantModel.getCf11_Id())));
          }
        }else{
          educationReportModel.setSubHeader(fields[1]);
          if(workExperienceJobApplicantModel.getCf11_Id()!=null) {
            educationReportModel
                .setValue(this.getCustomCategoryValue(new Long(fields[2]), null, (workExperienceJobApplicantModel.getCf11_Id())));
          }
        }
        educationReportModelList.add(educationReportModel);
      }
      else if(fields[0].equalsIgnoreCase("cf12")) {
        EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels1.clone();
        if(fields[1].contains("-")) {
          String []splitField = fields[1].split("-");
          educationReportModel.setSubHeader(splitField[0]);
          if(workExperienceJobApplicantModel.getCf12_Id()!=null) {
            educationReportModel.setValue(
                this.getCustomCategoryValue(null, new Long(splitField[1]),
                    (workExperienceJobApplicantModel.getCf12_Id())));
          }
        }else{
          educationReportModel.setSubHeader(fields[1]);
          if(workExperienceJobApplicantModel.getCf12_Id()!=null) {
            educationReportModel
                .setValue(this.getCustomCategoryValue(new Long(fields[2]), null, (workExperienceJobApplicantModel.getCf12_Id())));
          }
        }
        educationReportModelList.add(educationReportModel);
      }
      else if(fields[0].equalsIgnoreCase("cf13")) {
        EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels1.clone();
        if(fields[1].contains("-")){
          String []splitField = fields[1].split("-");
          educationReportModel.setSubHeader(splitField[0]);
          if(workExperienceJobApplicantModel.getCf13_Id()!=null) {
            educationReportModel.setValue(
                this.getCustomCategoryValue(null, new Long(splitField[1]),
                    (workExperienceJobApplicantModel.getCf13_Id())));
          }

        }else{
          educationReportModel.setSubHeader(fields[1]);
          if(workExperienceJobApplicantModel.getCf13_Id()!=null) {
            educationReportModel
                .setValue(this.getCustomCategoryValue(new Long(fields[2]), null, (workExperienceJobApplicantModel.getCf13_Id())));
          }
        }
        educationReportModelList.add(educationReportModel);
      }
      else if(fields[0].equalsIgnoreCase("cf14")) {
        EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels1.clone();
        educationReportModel.setSubHeader(fields[1].split("-")[0]);
        // A null date adds the row with the template's value. Otherwise the date is formatted the
        // same way as in the other overload.
        if(workExperienceJobApplicantModel.getCf14()!=null) {
          DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
          educationReportModel.setValue(dateFormat.format(workExperienceJobApplicantModel.getCf14()));
        }
        educationReportModelList.add(educationReportModel);
      }
      else if(fields[0].equalsIgnoreCase("cf15")) {
        EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels1.clone();
        educationReportModel.setSubHeader(fields[1].split("-")[0]);
        if(workExperienceJobApplicantModel.getCf15()!=null) {
          DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
          educationReportModel.setValue(dateFormat.format(workExperienceJobApplicantModel.getCf15()));
        }
        educationReportModelList.add(educationReportModel);
      }
      else if(fields[0].equalsIgnoreCase("cf16")) {
        EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels1.clone();
        educationReportModel.setSubHeader(fields[1].split("-")[0]);
        // The null check keeps auto-unboxing inside Boolean.toString from throwing
        // NullPointerException.
        if(workExperienceJobApplicantModel.getCf16()!=null) {
          educationReportModel.setValue(Boolean.toString(workExperienceJobApplicantModel.getCf16()));
        }
        educationReportModelList.add(educationReportModel);
      }
      else if(fields[0].equalsIgnoreCase("cf17")) {
        EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels1.clone();
        educationReportModel.setSubHeader(fields[1].split("-")[0]);
        if(workExperienceJobApplicantModel.getCf17()!=null) {
          educationReportModel.setValue(Boolean.toString(workExperienceJobApplicantModel.getCf17()));
        }
        educationReportModelList.add(educationReportModel);
      }
      else if(fields[0].equalsIgnoreCase("cf18")) {
        EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels1.clone();
        educationReportModel.setSubHeader(fields[1].split("-")[0]);
        educationReportModel.setValue(workExperienceJobApplicantModel.getCf18());
        educationReportModelList.add(educationReportModel);
      }
      else if(fields[0].equalsIgnoreCase("cf19")) {
        EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels1.clone();
        educationReportModel.setSubHeader(fields[1].split("-")[0]);
        educationReportModel.setValue(workExperienceJobApplicantModel.getCf19());
        educationReportModelList.add(educationReportModel);
      }
    }
  }
}
