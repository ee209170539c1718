/*
 * Declares access to ServiceRequestSettingStatus records keyed by Long, plus one query for the
 * in-progress statuses of a given service request setting id.
 */
package in.oblaro.academia.server.servicerequest.dao;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSettingStatus;

import java.util.List;

public interface ServiceRequestSettingStatusDAO extends GenericDAO<ServiceRequestSettingStatus, Long> {

    List<ServiceRequestSettingStatus> findInProgressStatusByRequestSetting(Long serviceRequestSettingId);
}
