/*
 * Extends GenericDAO for application follow-ups with Long ids, with two list queries that take the
 * same applicant person id: a grid list and a last-follow-up list.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ApplicationFollowUp;

import java.util.List;

public interface ApplicationFollowUpDAO extends GenericDAO<ApplicationFollowUp, Long>{
	List<ApplicationFollowUp> getFolloupGridByApplicationId(Long applicantPersonId);
	List<ApplicationFollowUp> getLastFollowUpByApplicationId(Long applicantPersonId);
}
