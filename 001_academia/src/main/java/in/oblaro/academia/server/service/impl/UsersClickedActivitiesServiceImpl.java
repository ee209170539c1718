/*
 * Runs read-only queries over records of activities users clicked. Most methods return the DAO
 * result unchanged. The two that return WSUserClickedActivities lists re-sort them by created
 * date, newest first, and findByUserIdSortedByDateAsc relies on the DAO for its order.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSUserClickedActivities;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.UsersClickedActivitiesDAO;
import in.oblaro.academia.server.entity.UsersClickedActivities;
import in.oblaro.academia.server.service.UsersClickedActivitiesService;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("usersClickedActivitiesService")
public class UsersClickedActivitiesServiceImpl extends GenericServiceImpl<UsersClickedActivities> implements UsersClickedActivitiesService {
	/**
	 * Backs getBaseDAO and every query below.
	 */
	@Autowired
	private UsersClickedActivitiesDAO userClickedActivitiesDAO;
	
	UsersClickedActivitiesServiceImpl() {
	}

	@Override
	public GenericDAO<UsersClickedActivities, Long> getBaseDAO() {
		return this.userClickedActivitiesDAO;
	}

	/**
	 * Filters by user and a list of group names. The DAO result is returned as is.
	 */
	@Transactional(readOnly = true, propagation =Propagation.REQUIRED)
	@Override
	public List<UsersClickedActivities> findAllByCurrentUserId(Long userId,List<String> userGroup){
		return this.userClickedActivitiesDAO.findAllByCurrentUserId(userId,userGroup);
	}
	
	/**
	 * Sorting happens in memory after the DAO returns, newest first. For example, dates of the
	 * 1st, 3rd and 2nd come back as 3rd, 2nd, 1st. Every element needs a non-null created date, or
	 * Comparator.comparing throws a NullPointerException.
	 */
	@Override
	@Transactional(readOnly = true, propagation =Propagation.REQUIRED)
	public List<WSUserClickedActivities> findAllSaveStudentActivitiesListByUserId(Long userId){
		List<WSUserClickedActivities> allActivities=this.userClickedActivitiesDAO.findAllSaveStudentActivitiesListByUserId(userId);
		return allActivities.stream().sorted(Comparator.comparing(WSUserClickedActivities::getCreatedDate).reversed()).collect(Collectors.toList());
	}
	/**
	 * Same descending sort as the student variant, but the query is limited to a single user group
	 * string.
	 */
	@Override
	@Transactional(readOnly = true, propagation =Propagation.REQUIRED)
	public List<WSUserClickedActivities> findAllSaveUsersActivitiesListByUserId(Long userId,String userGroup){
		List<WSUserClickedActivities> allActivities=this.userClickedActivitiesDAO.findAllSaveUsersActivitiesListByUserId(userId,userGroup);
		return allActivities.stream().sorted(Comparator.comparing(WSUserClickedActivities::getCreatedDate).reversed()).collect(Collectors.toList());
	}

	/**
	 * Single lookup by display code and user; what comes back when there is no match depends on
	 * the DAO.
	 */
	@Transactional(readOnly = true, propagation =Propagation.REQUIRED)
	@Override
	public UsersClickedActivities findByDisplayCodeAndUserId(String displayCode,Long userId) {
		return this.userClickedActivitiesDAO.findByDisplayCodeAndUserId(displayCode, userId);
	}

	@Override
	@Transactional(readOnly = true, propagation =Propagation.REQUIRED)
	public List<UsersClickedActivities> findAllUserLinksClickedByLoggedInUser(Long userId) {
		return this.userClickedActivitiesDAO.findAllUserLinksClickedByLoggedInUser(userId);
	}

	/**
	 * Looks up by display code within one portal and returns the DAO's transfer object directly.
	 */
	@Transactional(readOnly = true, propagation =Propagation.REQUIRED)
	@Override
	public WSUserClickedActivities findRecordsBasedOnDisplayCode(String displayCode,Long portalId) {
		return this.userClickedActivitiesDAO.findRecordsBasedOnDisplayCode(displayCode,portalId);
	}
	

	/**
	 * Looks up the record tied to the given parent id, as resolved by the DAO.
	 */
	@Transactional(readOnly = true, propagation =Propagation.REQUIRED)
	@Override
	public WSUserClickedActivities findRecordsBasedOnParentId(Long parentId) {
		return this.userClickedActivitiesDAO.findRecordsBasedOnParentId(parentId);
	}
	
	/**
	 * Unlike the two sorted lists above, the ascending order here comes entirely from the DAO
	 * query.
	 */
	@Transactional(readOnly = true, propagation =Propagation.REQUIRED)
	@Override
	public List<UsersClickedActivities> findByUserIdSortedByDateAsc(Long userId) {
		return this.userClickedActivitiesDAO.findByUserIdSortedByDateAsc(userId);
	}

}
