/*
 * Declares job-posting queries on top of the ID-generating generic DAO. They cover text-driven
 * lookups that return WSNameValue pairs, one filtered grid query, and lists of form-module setup
 * rows. The rest return published locations and postings limited by a date.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.EmployeeJobMappingStatusEnum;
import in.oblaro.academia.common.enumeration.EmployeeJobPublishStatusEnum;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.EmployeeJobPosting;
import in.oblaro.academia.server.entity.EmployeeJobPostingFormModules;
import in.oblaro.academia.server.entity.EmployeeJobPostingLocation;

import java.util.Date;
import java.util.List;

public interface EmployeeJobPostingDAO extends GenericIDGenDAO<EmployeeJobPosting, Long> {

    List<WSNameValue> findJobCodesSmartSearch(String jobCodeSearchText);

    List<WSNameValue> findJobTitleSmartSearch(String jobTitleSearchText);

    /**
     * Every filter has a wrapper, String, Date or enum type, so the language lets callers pass
     * null for any of them. The nine arguments are positional and several share a type, so
     * swapping them still compiles.
     */
    List<EmployeeJobPosting> findJobPostingGridData(Long campusId, String jobCode, String jobTitle,
            Long departmentId, EmployeeJobPublishStatusEnum publishStatus,
            EmployeeJobMappingStatusEnum mappingStatus, Date fromDate, Date toDate, Boolean isActive);

    List<EmployeeJobPostingFormModules> findAllEmployeeJobFormModulesModuleSetupData();

    /**
     * Returns EmployeeJobPostingLocation rows rather than postings, unlike
     * getPublishedJobWithTillDate.
     */
    List<EmployeeJobPostingLocation> getPublishedJob();

    List<EmployeeJobPosting> getPublishedJobWithTillDate(Date toDate);

}
