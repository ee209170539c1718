/*
 * Blacklist checks for enquiries by email, phone number or cell number, on top of the generic
 * EnquiryNegativeList service.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.EnquiryNegativeList;

public interface EnquiryNegativeListService extends GenericService<EnquiryNegativeList> {
    public boolean whetherEmailBlackListed(String email);
    public boolean whetherPhoneNoBlackListed(String phoneNo);
    /**
     * The cell number is a Long, unlike the String phone number, so leading zeros cannot be
     * carried.
     */
    public boolean whetherCellNoBlackListed(Long cellNo);
}
