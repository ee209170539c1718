/*
 * A generic EnquiryReassign service plus one batch call that saves or updates a list of reassign
 * records and returns a Long.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.EnquiryReassign;

import java.util.List;

public interface EnquiryReassignService extends GenericService<EnquiryReassign> {

    public Long saveUpdateEnquiryReassign(List<EnquiryReassign> enquiryReassigns);
}
