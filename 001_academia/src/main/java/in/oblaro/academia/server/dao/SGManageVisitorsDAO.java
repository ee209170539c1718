/*
 * Declares queries for SGManageVisitors records: a grid filtered by many string and id fields,
 * searches by name and visitor number per academy location, visitor card listings, parent and
 * student lookups, visitor detail models, and a visitor image returned as a String.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.SGManageVisitors;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.SGManageVisitorModel;

import java.util.List;

public interface SGManageVisitorsDAO extends GenericIDGenDAO<SGManageVisitors, Long> {

	/**
	 * Proposed and agreed visit times and the duration are Strings rather than dates or numbers,
	 * and active is a Boolean object that can be null.
	 */
	List<SGManageVisitors> gridData(DataListCriteria criteria, String visitorId, Long statusId,
			String proposedVisitTime, String agreedVisitTime, Long startTimeId, String visitorContactNo,
			String visitorEmail, String area, String purpose, String feedback, String visitorDuration, Boolean active, Long academyLocationId);

	List<NameValueModel> findAllVisitorCard();

	List<NameValueModel> findVisitorByName(String smartSearchString, Long academyLocationId);

	List<NameValueModel> findVisitorCards();

	List<NameValueModel> findAllVisitorNo(String smartSearchString, Long academyLocationId);

	List<NameValueModel> findParentGuardianStudentList(Long parentId);

	List<SGManageVisitorModel> findAllVisitorDetailsByName(String name, Long academyLocationId, Long parentId);

	String findVisitorImage(Long visitorId);

	List<SGManageVisitorModel> findAllVisitorDetailsByParentName(Long parentId, String name, Long academyLocationId, Long statusId);

	/**
	 * Returns the matching visitors as a list rather than a Boolean, matched on a card string with
	 * a Long phone code.
	 */
	List<SGManageVisitors> visitorCardCheckUniqueness(String visitorCard, Long phonecode);

	List<NameValueModel> findAllStudentByName(String name, Long parentId);

	List<NameValueModel> findVisitorBookingId(String name);

	List<SGManageVisitorModel> findVisitorDetailByEarlierContactId(String contactNo);

}
