/*
 * Reassigns pending enquiries to new users in one read-write transaction.
 * saveUpdateEnquiryReassign gathers the enquiry ids from the requests, loads the matching
 * enquiries in a single DAO call and indexes them by id. For each request it then updates the
 * enquiry's owners and stores the reassignment record.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.EnquiryDAO;
import in.oblaro.academia.server.dao.EnquiryReassignDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.UserDAO;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.entity.EnquiryReassign;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.service.EnquiryReassignService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "enquiryReassignService")
public class EnquiryReassignServiceImpl extends GenericServiceImpl<EnquiryReassign>
		implements EnquiryReassignService {

	@Autowired
	@Qualifier(value = "enquiryReassignDAO")
	EnquiryReassignDAO enquiryReassignDAO;

	@Autowired
	EnquiryDAO enquiryDAO;
	
	@Autowired
	UserDAO userDAO;
	
	EnquiryReassignServiceImpl() {
		super();
	}

	@Override
	public GenericDAO<EnquiryReassign, Long> getBaseDAO() {
		return this.enquiryReassignDAO;
	}
	
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long saveUpdateEnquiryReassign(List<EnquiryReassign> enquiryReassigns) {
		// Each request must carry an enquiry with an id. The parallel stream still keeps list
		// order when collected.
		List<Long> enquiries= enquiryReassigns.parallelStream().map(a -> a.getEnquiry().getId()).collect(Collectors.toList());
		List<Enquiry> enquiryList= enquiryDAO.pendingEnquiryByEnqIds(enquiries);
		Map<Long,Enquiry> map=convertEnquiryListToMap(enquiryList);
		for(EnquiryReassign enquiryReassign: enquiryReassigns) {
			Enquiry enquiry=map.get(enquiryReassign.getEnquiry().getId());
			// Requests whose enquiry was not returned by the pending query are skipped and no
			// record is written. For example, with requests for enquiries 5 and 7 and only 5
			// returned, enquiry 5 is updated and one reassignment row is created.
			if (enquiry == null) {
				continue;
			}
			User user=enquiryReassign.getUser();
			// The same user becomes both the assigned user and the enquiry's user.
			enquiry.setAssignedToUser(user);
			enquiry.setUser(user);
			enquiryDAO.update(enquiry);
			enquiryReassignDAO.create(enquiryReassign);
		}
		
		// Returns 1 whatever was processed, even when every request was skipped.
		return 1L;
		
		
	}
	/**
	 * If the list holds the same id twice, the later enquiry replaces the earlier one in the map.
	 */
	private Map<Long,Enquiry> convertEnquiryListToMap(List<Enquiry> enquiryList){
		Map<Long,Enquiry> map= new HashMap<>();
		for(Enquiry enquiry: enquiryList) {
			map.put(enquiry.getId(), enquiry);
		}
		return map;
	}

}
