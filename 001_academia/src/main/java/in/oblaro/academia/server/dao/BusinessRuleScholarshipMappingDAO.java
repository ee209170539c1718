/*
 * Declares reads over BusinessRuleScholarshipMapping: paged scholarship and awardee model lists
 * scoped by a List of academy location ids, Long id lookups, and student name-value lookups.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.BusinessRuleScholarshipMapping;
import in.oblaro.academia.server.entity.ScholarshipAwardee;
import in.oblaro.academia.server.model.BusinessRuleScholarshipMappingModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ScholarshipAwardeeModel;

import java.util.Collection;
import java.util.List;

public interface BusinessRuleScholarshipMappingDAO extends GenericDAO<BusinessRuleScholarshipMapping, Long> {

	List<BusinessRuleScholarshipMappingModel> findAllScholarshipByAcademyLocationId(DataListCriteria criteria,
			List<Long> listOfAcademyLocationId);

	List<Long> findByBusinessRuleId(Long businessRuleId);

	/**
	 * Returns the ScholarshipAwardee entities themselves for one id, not a number, so a count
	 * comes from the size of the list.
	 */
	List<ScholarshipAwardee> countscholarshipAwardees(Long id);
	List<BusinessRuleScholarshipMappingModel> findAllMappedScholarship(DataListCriteria criteria, Long businessRuleId, List<Long> listOfAcademyLocationId);

	List<ScholarshipAwardeeModel> findAllScholarshipAwardees(DataListCriteria criteria, Long businessRuleId,
			List<Long> listOfAcademyLocationId);

	/**
	 * Takes any Collection of student ids and returns NameValueModel pairs, while the next method
	 * needs a List and returns only Long ids.
	 */
	List<NameValueModel> findAllMappedScholarshipStudents(Collection<Long> studentIds);

	List<Long> findAllMappedStudentsByScholarship(List<Long> studentIds);

}
