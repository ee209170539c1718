/*
 * Saves a library card number setting. The update method turns an incoming type code into its
 * display label and ties the record to a user group chosen from the user type. It stamps who
 * changed the record and when, then writes it through the mapping DAO. That DAO also serves as the
 * base DAO for the inherited generic operations.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.LibraryCardNoMappingDAO;
import in.oblaro.academia.server.entity.LibraryCardNoMapping;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.entity.UsersGroup;
import in.oblaro.academia.server.service.LibraryCardNoMappingService;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("libraryCardNoMappingService")
public class LibraryCardNoMappingServiceImpl extends GenericServiceImpl<LibraryCardNoMapping> implements LibraryCardNoMappingService{

	@Autowired
	private LibraryCardNoMappingDAO cardNoMappingDAO;

	
	@Override
	public GenericDAO<LibraryCardNoMapping, Long> getBaseDAO() {
		return cardNoMappingDAO;
	}


	
	
	/**
	 * Evicting the LibraryCardNoMapping entry of findAllStaticCache makes later cached reads load
	 * the changed row; the transaction joins the caller's one or starts a new one.
	 */
	@Override
	@CacheEvict(value = "findAllStaticCache", key = "'LibraryCardNoMapping'")
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long updateCardNoSetting(String libraryCardNumberType,Long userId,Long id,String userType) {
	LibraryCardNoMapping cardNoMapping = new LibraryCardNoMapping();
		// Unknown codes fall through to "Employee ID", so "EMPLOYEE_ID" and any other unmatched
		// code store the same label; a null code throws NullPointerException here.
		if(libraryCardNumberType.equals("STUDENT_ID")) {
			cardNoMapping.setLibraryCardNumberType("Student ID");
		}else if(libraryCardNumberType.equals("ADMISSION_ID")) {
			cardNoMapping.setLibraryCardNumberType("Admission ID");
		}else if(libraryCardNumberType.equals("EMPLOYEE_CODE")){
			cardNoMapping.setLibraryCardNumberType("Employee Code");
		}else {
			cardNoMapping.setLibraryCardNumberType("Employee ID");
		}
		cardNoMapping.setId(id);
		UsersGroup group = new UsersGroup();
		// "Student" selects group id 3, and every other value, including "student" in lower case,
		// selects 2; only the id is set on the new group object.
		if(userType.equals("Student")) {
			group.setId(3L);
			}
		else {
			group.setId(2L);
		}
		cardNoMapping.setGroup(group);
		User user = new User();
		user.setId(userId);
		cardNoMapping.setLastUpdate(new Date());
		cardNoMapping.setLastUpdatedBy(user);
		cardNoMappingDAO.update(cardNoMapping);
	// The result is 1 whenever the update returns without throwing.
	return 1L;
	}


}
