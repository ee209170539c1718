/*
 * Declares data access for EnquiryNegativeList rows with Long keys, plus three yes/no checks on an
 * email, a phone string and a Long cell number.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.EnquiryNegativeList;

public interface EnquiryNegativeListDAO extends GenericDAO<EnquiryNegativeList, Long> {

	boolean whetherEmailBlackListed(String email);

	boolean whetherPhoneNoBlackListed(String phoneNo);

	boolean whetherCellNoBlackListed(Long cellNo);
}
