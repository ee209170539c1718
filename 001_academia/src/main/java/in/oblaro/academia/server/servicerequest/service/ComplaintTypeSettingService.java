/*
 * Declares the service for complaint type settings: listing, counting and deleting them, finding
 * one per type and location, reading in-progress statuses and saving execution details.
 */
package in.oblaro.academia.server.servicerequest.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.service.GenericService;
import in.oblaro.academia.server.servicerequest.entity.ComplaintTypeSetting;
import in.oblaro.academia.server.servicerequest.entity.ComplaintTypeSettingStatus;

import java.util.List;

public interface ComplaintTypeSettingService extends GenericService<ComplaintTypeSetting> {
    /**
     * Pairs with findTotalCount, which takes the same academy location id, to give a list of
     * settings and its total.
     */
    List<ComplaintTypeSetting> findComplaintTypeSettings(DataListCriteria criteria, Long academyLocationId);

    Long findTotalCount(Long academyLocationId);

    void deleteComplaintTypeSetting(Long complaintTypeSettingId);

    ComplaintTypeSetting findComplaintSetting(Long complaintTypeId, Long academyLocationId);

    List<ComplaintTypeSetting> findComplaintTypesByAcademyLocation(Long academyLocationId);

    List<ComplaintTypeSettingStatus> findInProgressStatusByRequestSetting(Long serviceRequestId);

    Long saveExecutionDetails(ExecutionDetail executionDetail);
}
