/*
 * Maps one row into a new CampaignSchool, requiring a school code and a school name that no stored
 * school already uses, and attaching an education department when one with the given name is
 * found.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.server.entity.CampaignSchool;
import in.oblaro.academia.server.entity.EducationDepartment;
import in.oblaro.academia.server.service.CampaignSchoolService;
import in.oblaro.academia.server.service.EducationDepartmentService;

import org.apache.commons.lang.StringUtils;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

public class CampaignSchoolMapper extends CommonLoaderMapper implements FieldSetMapper<CampaignSchool> {

    @Autowired
    private CampaignSchoolService campaignSchoolService;
    @Autowired
    private EducationDepartmentService educationDepartmentService;

    private static final String SCHOOL_CODE_HEADER = "School Code";
    private static final String SCHOOL_NAME_HEADER = "School Name";
    private static final String SCHOOL_DEPARTMENT = "Department";
    /**
     * The $HeaderName token is replaced with the column header by notUnique, giving messages such
     * as "School Code is not unique".
     */
    private static final String ERR_MSG_NOT_UNIQUE = "$HeaderName is not unique";


    @Override
    public CampaignSchool mapFieldSet(FieldSet fieldSet) throws BindException {

        // A new entity is built for every row; the code goes into its item code and the name into
        // its item value.
        CampaignSchool school = new CampaignSchool();

        String schoolCode = fieldSet.readString(SCHOOL_CODE_HEADER);
        CampaignSchool campaignSchool;
        // StringUtils.isNotBlank rejects null, empty and whitespace-only cells, which are passed
        // to empty() with the header name.
        if(StringUtils.isNotBlank(schoolCode)){
            // A school already stored with the same code is reported as not unique; the name gets
            // the same check below.
            campaignSchool = campaignSchoolService.findBySchoolCode(schoolCode);
            if(campaignSchool != null){
                notUnique(SCHOOL_CODE_HEADER,schoolCode);
            }
            school.setItemCode(schoolCode);
        }else {
            empty(SCHOOL_CODE_HEADER);
        }

        String schoolName = fieldSet.readString(SCHOOL_NAME_HEADER);
        if(StringUtils.isNotBlank(schoolName)){
            campaignSchool = campaignSchoolService.findBySchoolName(schoolName);
            if(campaignSchool != null){
                notUnique(SCHOOL_NAME_HEADER,schoolName);
            }
            school.setItemValue(schoolName);
        }else {
            empty(SCHOOL_NAME_HEADER);
        }

        String departmentName = fieldSet.readString(SCHOOL_DEPARTMENT);
        // The department is optional: a blank cell, or a name with no matching department, leaves
        // it unset without any error.
        if(StringUtils.isNotBlank(departmentName)){
            EducationDepartment educationDepartment = educationDepartmentService.findByName(departmentName);
            if(educationDepartment != null){
                school.setEducationDepartment(educationDepartment);
            }
        }

        return school;
    }

    /**
     * Fills the column header into the message template before reporting the value through
     * throwBindException.
     */
    private void notUnique(String headerName, String value) throws BindException{
        throwBindException(ERR_MSG_NOT_UNIQUE.replace("$HeaderName",headerName), value);
    }
}
