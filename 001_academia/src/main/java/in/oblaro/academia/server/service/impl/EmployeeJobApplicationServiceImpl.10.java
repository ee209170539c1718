package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.customfield.wsentity.WSCustomFieldConfigEmployeeJobSetup;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSEmployeeJobApplication;
import in.oblaro.academia.common.wsentity.WSNonAcademicJobApplicantModel;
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
public class EmployeeJobApplicationServiceImpl extends GenericIDGenServiceImpl<EmployeeJobApplication> implements EmployeeJobApplicationService {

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
    public byte[] generateApplicantNonAcademicExcelReport(ExportDocumentData exportDocumentData) throws CloneNotSupportedException {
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

        // A parameter is used only when present and non-blank. Otherwise its variable stays null
        // and is passed to the DAO as null.
        if (exportDocumentData.getReportParams() != null && !exportDocumentData.getReportParams().isEmpty()) {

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
                // This is a cast, not toString, so the parameter must already be a String or a
                // ClassCastException is thrown.
                applicantIds = (String) exportDocumentData.getReportParams().get("applicationIds");
            }
            if (exportDocumentData.getReportParams().get("MOBILE_NO") != null
                    && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("MOBILE_NO").toString())) {
                mobileNumber = exportDocumentData.getReportParams().get("MOBILE_NO").toString();
            }

            if (exportDocumentData.getReportParams().get("COUNTRY_ID") != null
                    && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("COUNTRY_ID").toString())) {
                // A non-numeric value throws NumberFormatException here and aborts the export. The
                // same holds for every Long parameter below.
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
                // An unparseable date is only printed and leaves fromDate null, so the export
                // continues without it.
                try {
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
                    && StringUtils
                    .isNotBlank(exportDocumentData.getReportParams().get("jobApplicationName").toString())) {
                jobApplicationName = exportDocumentData.getReportParams().get("jobApplicationName").toString();
            }

            if (exportDocumentData.getReportParams().get("jobApplicationStatus") != null
                    && StringUtils
                    .isNotBlank(exportDocumentData.getReportParams().get("jobApplicationStatus").toString())) {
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
                // As with fromDate, a bad tillDate is printed and left null rather than failing
                // the export.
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
        List<Long> applicationId = new ArrayList<>();
        if (applicantIds != null) {
            // "12,15" becomes [12, 15]. Pieces are not trimmed, so "12, 15" throws
            // NumberFormatException and the export fails.
            for (String id : applicantIds.split(",")) {
                applicationId.add(Long.valueOf(Long.parseLong(id)));
            }
        }

        List<WSEmployeeJobApplication> jobApplications =employeeJobApplicationDAO.findJobApplicationGridData(academyLocationId, jobCode, jobTitle,
                jobApplicationStatus,  jobApplicationName,  emailId, mobileNumber,  designationId,
                departmentId, yearsOfExperience, highestQualification, noticePeriod,
                employeeLanguage, countryId, fromDate, tillDate,  applicationId);

        // Form fields and custom fields are configured per job posting, so headers are gathered
        // from every posting in the result.
        Set<Long> jobPostingIds = new HashSet<>();
        // Being a set, a subheader shared by several postings yields one row per record, not one
        // per posting. HashSet order is unspecified, so subheader rows have no fixed order.
        Set<String> subHeaders = new HashSet<>();
        for (WSEmployeeJobApplication jobApplication : jobApplications) {
            jobPostingIds.add(jobApplication.getJobPostingId());
        }

        // This must run after the grid query. When no ids were passed, the achievements lookup is
        // limited to the applications the filters matched.
        if (applicationId.isEmpty()) {
            for (WSEmployeeJobApplication jobApplication : jobApplications) {
                applicationId.add(jobApplication.getId());
            }
        }

        Set<String> customFields = new HashSet<>();
        for (Long employeeJobPostingId : jobPostingIds) {

            List<FormFieldInfoInputModel> formfield = this.formFieldInfoService.getAllEmpJobFormData(
                    "facultynonacademicachievementsform", "Create, Edit, and View", employeeJobPostingId);

            // A relabelled field is stored as "newLabel_fieldDisplayName" so its original name can still be matched
            for (FormFieldInfoInputModel field : formfield) {
                // Only an explicit false hides a form field; a null visibility counts as visible.
                if ((field.getIsVisible()!=null)&&(!field.getIsVisible())) {
                    continue;
                }
                if ((field.getNewLabel() != null) && (!field.getNewLabel().isEmpty())) {
                    subHeaders.add(field.getNewLabel() + "_" + field.getFieldDisplayName());
                } else if ((field.getDefaultLabel() != null) && (!field.getDefaultLabel().isEmpty())) {
                    subHeaders.add(field.getDefaultLabel());
                } else {
                    subHeaders.add(field.getFieldDisplayName());
                }

            }
            List<WSCustomFieldConfigEmployeeJobSetup> customFieldSetupList = customFieldConfigEmployeeJob
                    .loadCustomFieldConfigEmployeeJobGrid("faculty_non_academic_achievements", employeeJobPostingId, 7L);
            for (WSCustomFieldConfigEmployeeJobSetup customFieldSetup : customFieldSetupList) {
                // Custom fields, unlike form fields, need visibility to be exactly true; null
                // excludes them.
                if ((customFieldSetup.getIsVisible() != null) && (customFieldSetup.getIsVisible()) == true) {
                    if (customFieldSetup.getStandardMasterCategory() != null) {

                        // The key joins column, display name and category id, e.g. column "c1",
                        // name "Award", category 4 gives "c1_Award_4". A field without a category
                        // ends in "-" plus the config id instead.
                        customFields.add(customFieldSetup.getColumnName() + "_" + customFieldSetup.getDisplayName() + "_"
                                + customFieldSetup.getStandardMasterCategory().getId());
                    } else {
                        customFields.add(customFieldSetup.getColumnName() + "_" + customFieldSetup.getDisplayName() + "-"
                                + customFieldSetup.getCustomFieldConfig().getId());
                    }

                }
            }
        }
        List<WSNonAcademicJobApplicantModel> otherInformation = employeeJobApplicationDAO.getApplicantNonAcademic(applicationId);
        Map<Long, List<WSNonAcademicJobApplicantModel>> otherInformationModel = new HashMap<Long, List<WSNonAcademicJobApplicantModel>>();

        // Groups achievement records by applicant id, keeping the DAO order within each group.
        for (WSNonAcademicJobApplicantModel model : otherInformation) {
            if (!otherInformationModel.containsKey(model.getJobApplicantId())) {
                List<WSNonAcademicJobApplicantModel> modelList = new ArrayList<>();
                modelList.add(model);
                otherInformationModel.put(model.getJobApplicantId(), modelList);
            } else {
                List<WSNonAcademicJobApplicantModel> modelList = otherInformationModel.get(model.getJobApplicantId());
                modelList.add(model);
                otherInformationModel.put(model.getJobApplicantId(), modelList);
            }
        }

        // HashMap key order is unspecified, so applicants are not exported in any guaranteed
        // order.
        Set<Long> jobApplicantIds = otherInformationModel.keySet();
        List<EmployeeJobApplicantEducationReportModel> educationReportModelList = new ArrayList<>();
        for (Long key : jobApplicantIds) {
            List<WSNonAcademicJobApplicantModel> modelList = otherInformationModel.get(key);
            // Numbering restarts for each applicant, in the order the DAO returned that
            // applicant's records. For example, the second record is headed "Non-Academic
            // Achievements 2".
            int headerNumber = 1;

            for (WSNonAcademicJobApplicantModel applicantModel : modelList) {

                EmployeeJobApplicantEducationReportModel educationReportModels = new EmployeeJobApplicantEducationReportModel();
                educationReportModels.setJobApplicantId(applicantModel.getJobApplicantCode());
                educationReportModels.setJobApplicantName(applicantModel.getJobApplicantName());
                educationReportModels.setJobCode(applicantModel.getJobCode());
                educationReportModels.setJobTitle(applicantModel.getJobTitle());
                educationReportModels.setJobDesignation(applicantModel.getJobDesignation());
                educationReportModels.setHeader("Non-Academic Achievements " + headerNumber);

                for (String subHeader : subHeaders) {
                    // "Tournament_Sport/Event" gives the subheader "Tournament" and is matched on
                    // "Sport/Event". A bare "Sport/Event" has no "_", so it is matched on split[0]
                    // and keeps its own name. Only Sport/Event and Level/Event, in any case,
                    // produce rows here; other subheaders are ignored.
                    String[] split = subHeader.split("_");
                    String splitSubHeader = split[0];
                    if (split.length > 1) {
                        if (split[1].equalsIgnoreCase("Sport/Event")) {
                            // Each row must be its own object: setSubHeader and setValue on a
                            // shared instance would overwrite rows already added to the list.
                            EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels
                                    .clone();
                            educationReportModel.setSubHeader(splitSubHeader);
                            educationReportModel.setValue(applicantModel.getSportEvent());
                            educationReportModelList.add(educationReportModel);
                        } else if (split[1].equalsIgnoreCase("Level/Event")) {
                            EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels
                                    .clone();
                            educationReportModel.setSubHeader(splitSubHeader);
                            educationReportModel.setValue(applicantModel.getLevelEvent());
                            educationReportModelList.add(educationReportModel);
                        }
                    } else {
                        if (split[0].equalsIgnoreCase("Sport/Event")) {
                            EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels
                                    .clone();
                            educationReportModel.setSubHeader(splitSubHeader);
                            educationReportModel.setValue(applicantModel.getSportEvent());
                            educationReportModelList.add(educationReportModel);
                        } else if (split[0].equalsIgnoreCase("Level/Event")) {
                            EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels
                                    .clone();
                            educationReportModel.setSubHeader(splitSubHeader);
                            educationReportModel.setValue(applicantModel.getLevelEvent());
                            educationReportModelList.add(educationReportModel);
                        }
                    }

                }

                 // Custom-field rows for this record are added after its standard rows.
                 setCustomFieldContactDetailsValue(customFields, applicantModel,
                 educationReportModelList, educationReportModels);

                headerNumber++;

            }


        }
        return reportTemplateService.generateXcelReport(exportDocumentData, educationReportModelList, null);
    }


}
