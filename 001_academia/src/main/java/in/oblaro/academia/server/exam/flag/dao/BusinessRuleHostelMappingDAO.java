/*
 * Declares data-access operations for BusinessRuleHostelMapping entities keyed by Long on top of
 * GenericDAO. They return mapped hostels for a business rule as WSHostel, hostels as
 * InternalResource rows for a list of academy locations given the already-mapped hostel ids,
 * mapped hostel ids per rule, and student lookups for groups of hostels. The shape follows
 * BusinessRuleCommitteMappingDAO, with hostels in place of committees.
 */
package in.oblaro.academia.server.exam.flag.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSHostel;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.BusinessRuleHostelMapping;
import in.oblaro.academia.server.entity.InternalResource;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.Collection;
import java.util.List;

public interface BusinessRuleHostelMappingDAO extends GenericDAO<BusinessRuleHostelMapping, Long> {

	List<WSHostel> findAllMappedHostel(DataListCriteria dataListCriteria, Long businessRuleId, List<Long> hostelIds);

	List<InternalResource> findAllHostelByAcademyLocationId(DataListCriteria dataListCriteria, List<Long> academyLocationIds, Collection<Long> mappedHostelIds);

	List<Long> findByBusinessRuleId(Long businessRuleId);

	List<NameValueModel> findAllMappedHostelStudents(Collection<Long> hostelIds);

	List<Long> findAllMappedStudentsByHostel(List<Long> hostelIds);
}
