/*
 * Contract for LeaveRequestDetail over GenericDAO and Long. It has one single-result finder and
 * one finder that returns NameValueModel pairs for a list of ids.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.servicerequest.entity.LeaveRequestDetail;

import java.util.Date;
import java.util.List;

public interface LeaveRequestDetailDAO extends GenericDAO<LeaveRequestDetail, Long>{

	LeaveRequestDetail leaveRequestDetailByUserIdAndAbsentDate(Long userId, Date absentDate);

	List<NameValueModel> findleaveRequestDetailByUserIdAndAbsentDate(List<Long> ids, Date fromDate, Date date, Date absentDate);
}
