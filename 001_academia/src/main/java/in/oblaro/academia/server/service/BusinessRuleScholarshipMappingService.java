/*
 * Relates scholarships to business rules. All three queries take DataListCriteria and a
 * businessRuleId. One returns unmapped scholarship rows narrowed by a keyword, and the other two
 * return mapped scholarship rows or awardee rows, both narrowed by a list of business rule ids.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.BusinessRuleScholarshipMapping;
import in.oblaro.academia.server.model.BusinessRuleScholarshipMappingModel;
import in.oblaro.academia.server.model.ScholarshipAwardeeModel;

import java.util.List;

public interface BusinessRuleScholarshipMappingService extends GenericService<BusinessRuleScholarshipMapping> {
    List<BusinessRuleScholarshipMappingModel> findAllNotMappedScholarship(DataListCriteria criteria, Long businessRuleId, String keyword);

    List<BusinessRuleScholarshipMappingModel> findAllMappedScholarship(DataListCriteria criteria, Long businessRuleId, List<Long> bRIds);

    List<ScholarshipAwardeeModel> findAllScholarshipAwardees(DataListCriteria criteria, Long businessRuleId, List<Long> bRIds);
}
