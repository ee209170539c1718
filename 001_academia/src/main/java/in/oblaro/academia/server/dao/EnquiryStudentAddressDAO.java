/*
 * Declares data access for EnquiryStudentAddress rows with Long keys. One lookup needs both a
 * student id and an address id to return a single entity; the other returns a list by student id
 * alone.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.EnquiryStudentAddress;

import java.util.List;

public interface EnquiryStudentAddressDAO extends GenericDAO<EnquiryStudentAddress, Long> {

	EnquiryStudentAddress findByStudentAddressId(Long enquiryStudentId, Long addressId);

	List<EnquiryStudentAddress> findByStudentDetailId(Long enquiryStudentId);

}
