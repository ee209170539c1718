/*
 * Lists the rooms of an exam center, or the room numbers for a center, and picks the data source
 * by center type. Internal centers take their rooms from the internal resource linked to the
 * center, with capacity looked up per room through the resource service. External centers take
 * stored room-detail rows from the room-detail DAO. Both lookups load the ExamCenter first, so the
 * center id must name an existing center.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.CentreType;
import in.oblaro.academia.server.dao.CenterRoomDetailDAO;
import in.oblaro.academia.server.dao.ExamCenterDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.InternalResourceDAO;
import in.oblaro.academia.server.entity.CenterRoomDetail;
import in.oblaro.academia.server.entity.ExamCenter;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ResourceBookingPurposeModel;
import in.oblaro.academia.server.service.CenterRoomDetailService;
import in.oblaro.academia.server.service.ResourceService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("centerRoomDetailService")
public class CenterRoomDetailServiceImpl extends GenericServiceImpl<CenterRoomDetail> implements CenterRoomDetailService {

    @Autowired
    private ExamCenterDAO examCenterDAO;
    @Autowired
    private InternalResourceDAO internalResourceDAO;
    @Autowired
    private ResourceService resourceService;
    
    @Autowired
    @Qualifier("centerRoomDetailDAO")
    private CenterRoomDetailDAO centerRoomDetailDAO;

    CenterRoomDetailServiceImpl() {
    }

    /**
     * Gives GenericServiceImpl the room-detail DAO as its base DAO.
     */
    @Override
    public GenericDAO<CenterRoomDetail, Long> getBaseDAO() {
        return centerRoomDetailDAO;
    }

	/**
	 * Builds unsaved CenterRoomDetail objects for internal centers and returns stored rows for
	 * external ones. An internal center without a linked resource, or a center of any other type,
	 * yields an empty list. academyLocationId is used only to narrow the internal room lookup.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<CenterRoomDetail> findCenterRoomDetailByExamCenterId(Long examCenterId, Long academyLocationId) {
		List<CenterRoomDetail> returnList = new ArrayList<CenterRoomDetail>();
		ExamCenter examCenter = examCenterDAO.findById(examCenterId);
		// The center type is compared case-insensitively and must not be null.
		if (examCenter.getCenterType().equalsIgnoreCase(CentreType.INTERNAL.toValue())
				&& examCenter.getResource() != null) {
			List<NameValueModel> internalResources = internalResourceDAO
					.findAllRoomsForInternalCenter(examCenter.getResource().getId(), academyLocationId);
			for (NameValueModel nameValueModel : internalResources) {
				ResourceBookingPurposeModel resourceBookingPurposeModel = resourceService
						.findInternalRoomCapacity(nameValueModel.getId());
				CenterRoomDetail centerRoomDetail = new CenterRoomDetail();
				// Each detail carries the internal room's own id, the room's value as room number
				// and its code as location. Capacity stays unset when the resource service returns
				// no model.
				centerRoomDetail.setId(nameValueModel.getId());
				centerRoomDetail.setRoomNo(nameValueModel.getValue());
				if (resourceBookingPurposeModel != null) {
					centerRoomDetail.setRoomCapacity(resourceBookingPurposeModel.getCapacity());
				}
				centerRoomDetail.setRoomLocation(nameValueModel.getCode());
				returnList.add(centerRoomDetail);

			}
		} else if (examCenter.getCenterType().equalsIgnoreCase(CentreType.EXTERNAL.toValue())) {
			List<CenterRoomDetail> externalCenters = centerRoomDetailDAO
					.findCenterRoomDetailByExamCenterId(examCenterId, examCenter.getCenterType());
			returnList.addAll(externalCenters);
		}
		return returnList;
	}

    /**
     * Returns the DAO's room rows unless every row has a null or empty value, which includes an
     * empty result. In that case an internal center falls back to the rooms of its linked resource
     * across all academy locations, or to an empty list if no resource is linked. For example,
     * rows valued null and "" trigger the fallback, while one row valued 101 returns the DAO list
     * as it is.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findRoomNoByCeriteria(Long centerId) {
	List<NameValueModel> extarnalCenterRooms = centerRoomDetailDAO.findRoomNoByCeriteria(centerId);
	boolean isInternal = true;
	for (NameValueModel nameValueModel : extarnalCenterRooms) {
	    if (nameValueModel.getValue() != null && !nameValueModel.getValue().equalsIgnoreCase("")) {
	    	isInternal = false;
	    break;
	}
	}
	if (isInternal) {
		ExamCenter examCenter = examCenterDAO.findById(centerId);
		if (examCenter.getCenterType() != null && examCenter.getCenterType().equalsIgnoreCase(CentreType.INTERNAL.toValue())) {
			extarnalCenterRooms = examCenter.getResource() == null ? new ArrayList<NameValueModel>()
					: internalResourceDAO.findAllRoomsForInternalCenter(examCenter.getResource().getId(), null);
		}
	}
	return extarnalCenterRooms;
    }
}
