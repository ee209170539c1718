/*
 * Stores per-date fee head rows (FeeStageHeadConfigDayWise) for a hostel room type and keeps the
 * room type's default stages in step with them. Most methods pass a read straight to
 * HostelRoomTypeDayWiseStageDao inside a read-only transaction. updateRoomTypeAndDayWiseHeads is
 * the write path. It saves the submitted room type and refuses to replace rows on submitted dates
 * while the room type's heads sit in bills that are not cancelled. It then deletes those rows,
 * builds the new ones and syncs the default stages. findWhetherDateExist and
 * findAllByDayWiseStageIds repeat its step of normalising dates and then looking rows up by room
 * type and dates.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.Status;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSFeeStageHeadConfigDayWise;
import in.oblaro.academia.common.wsentity.WSHostelRoomType;
import in.oblaro.academia.common.wsentity.WSHostelRoomTypeDefaultStage;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.HostelRoomTypeDayWiseStageDao;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.FeeStageHeadConfigDayWise;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.entity.HostelRoom;
import in.oblaro.academia.server.entity.HostelRoomType;
import in.oblaro.academia.server.entity.HostelRoomTypeDefaultStage;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.BillFeePlanRuleStageService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.HostelRoomService;
import in.oblaro.academia.server.service.HostelRoomTypeDayWiseStageService;
import in.oblaro.academia.server.service.HostelRoomTypeDefaultStageService;
import in.oblaro.academia.server.service.HostelRoomTypeService;
import in.oblaro.academia.server.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Service("hostelRoomTypeDayWiseStageService")
public class HostelRoomTypeDayWiseStageServiceImpl extends GenericServiceImpl<FeeStageHeadConfigDayWise> implements HostelRoomTypeDayWiseStageService {

    @Autowired
    @Qualifier("hostelRoomTypeDayWiseStageDao")
    private HostelRoomTypeDayWiseStageDao hostelRoomTypeDayWiseStageDao;
    /**
     * Converts the WS request objects into entities in the update path: room type, day-wise rows
     * and default stages.
     */
    @Autowired
    private DozerBeanMapper mapper;
    @Autowired
    private HostelRoomTypeService hostelRoomTypeService;
    @Autowired
    private AcademiaHelper academiaHelper;
    @Autowired
    private HostelRoomService hostelRoomService;
    @Autowired
    private BillFeePlanRuleStageService billFeePlanRuleStageService;
    @Autowired
    private BillHeaderService billHeaderService;
    @Autowired
    private HostelRoomTypeDefaultStageService hostelRoomTypeDefaultStageService;

    HostelRoomTypeDayWiseStageServiceImpl() {
        super();
    }

    @Override
    public GenericDAO<FeeStageHeadConfigDayWise, Long> getBaseDAO() {
        return hostelRoomTypeDayWiseStageDao;
    }

    @Override
    @Transactional(readOnly = true , propagation = Propagation.REQUIRED)
    public List<FeeStageHeadConfigDayWise> findByCriteria(Long roomTypeId, Status status, DataListCriteria dataListCriteria) {
        return hostelRoomTypeDayWiseStageDao.findByCriteria(roomTypeId, status, dataListCriteria);
    }

    @Override
    @Transactional(readOnly = true , propagation = Propagation.REQUIRED)
    public List<FeeStageHeadConfigDayWise> findByRoomTypeId(Long roomTypeId) {
        return hostelRoomTypeDayWiseStageDao.findByRoomTypeId(roomTypeId);
    }

    /**
     * Precondition: the list is non-empty, since get(0) supplies the room type; an empty list
     * fails there with an IndexOutOfBoundsException. Each built row gets the first element's room
     * type, whatever its own element carries. Returns one row per element in input order; these
     * rows are only built here, and this method does not save them.
     */
    @Override
    @Transactional(readOnly = false , propagation = Propagation.REQUIRED)
    public List<FeeStageHeadConfigDayWise> updateRoomTypeAndDayWiseHeads(List<WSFeeStageHeadConfigDayWise> wSFeeStageHeadConfigDayWise) {
        // roomTypeId is read before the room type is saved and drives the bill check and the
        // default-stage lookup; hostelRoomTypeId, taken from the saved entity, drives the date
        // lookup and the new rows.
        Long roomTypeId = wSFeeStageHeadConfigDayWise.get(0).getHostelRoomType().getId();
        List<FeeStageHeadConfigDayWise> feeStageHeadConfigDayWiseList = hostelRoomTypeDayWiseStageDao.findByRoomTypeId(roomTypeId);

        List<Long> feeStageHeadConfigIds = new ArrayList<>();
        List<BillFeePlanRuleStage> billFeePlanRuleStageList = new ArrayList<>();
        List<Long> billIds = new ArrayList<>();
        List<BillHeader> billHeaderList = new ArrayList<>();
        // The bill check covers every day-wise row of the room type, not only the submitted dates,
        // so a head used on any stored date counts.
        feeStageHeadConfigDayWiseList.forEach(heads -> {
            feeStageHeadConfigIds.add(heads.getFeeStageHeadConfiguration().getId());
        });
        // On an empty id list the lookup is skipped and the list stays empty, so billHeaderList
        // stays empty and the guard below cannot throw.
        if (!feeStageHeadConfigIds.isEmpty()) {
            billFeePlanRuleStageList = billFeePlanRuleStageService.findByFeeStageHeadConfIdForHostel(feeStageHeadConfigIds);
        }
        billFeePlanRuleStageList.forEach(billFeePlanRuleStage -> {
            billIds.add(billFeePlanRuleStage.getBillHeader().getId());
        });
        if (!billIds.isEmpty()) {
            billHeaderList = billHeaderService.findByBillIdWithNoCancelStatus(billIds);
        }

        WSHostelRoomType wsHostelRoomType = wSFeeStageHeadConfigDayWise.get(0).getHostelRoomType();
        // The room type from the first element is written before any day-wise row is checked or
        // deleted.
        HostelRoomType hostelRoomType = mapper.map(wsHostelRoomType, HostelRoomType.class);
        HostelRoomType updatedRoomType = hostelRoomTypeService.update(hostelRoomType);
        Long hostelRoomTypeId = updatedRoomType.getId();
        // A bare entity holding only the saved id serves as the room type reference for the new
        // rows and default stages.
        HostelRoomType hostelRoomTypeData = new HostelRoomType();
        hostelRoomTypeData.setId(hostelRoomTypeId);

        List<Date> dates = wSFeeStageHeadConfigDayWise.stream().map(WSFeeStageHeadConfigDayWise::getDate)
                .collect(Collectors.toList());
        List<Date> listOfDates = new ArrayList<>();
        // Each date goes through DateUtil's format and then its parse, so any part the format does
        // not hold is dropped before it is compared with stored dates.
        for (Date date : dates) {
            Date format = DateUtil.parseDate(DateUtil.formatDate(date));
            listOfDates.add(format);
        }
        // Existing rows for this room type on any submitted date are deleted first. A resubmitted
        // date replaces its rows instead of adding a second set beside them. While the room type's
        // heads are used in bills that are not cancelled, such rows are not deleted.
        List<FeeStageHeadConfigDayWise> feeStageDataBetweenGivenDates = hostelRoomTypeDayWiseStageDao.findByHostelRoomTypeAndDates(listOfDates, hostelRoomTypeId);
        // Both lists must be non-empty to throw. Submitting only dates with no stored rows passes
        // even when bills exist, and replacing dates passes when no non-cancelled bill uses the
        // heads.
        if (!feeStageDataBetweenGivenDates.isEmpty() && !billHeaderList.isEmpty()) {
            throw new AcademiaApplicationException("Day wise fee heads used in bills can not be deleted.", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
        hostelRoomTypeDayWiseStageDao.deleteAllInstance(feeStageDataBetweenGivenDates);

        List<FeeStageHeadConfigDayWise> dayWiseHeadsList = new ArrayList<FeeStageHeadConfigDayWise>();
        // The mapper copies the element's fields; room type, creator and head configuration are
        // then set by hand. The configuration is a new entity carrying only
        // getFeeStageHeadConfigId().
        for (WSFeeStageHeadConfigDayWise feeHeadDayWise : wSFeeStageHeadConfigDayWise) {
            FeeStageHeadConfiguration feeStageHeadConfiguration = new FeeStageHeadConfiguration();
            FeeStageHeadConfigDayWise feeStageHeadConfigDayWise = mapper.map(feeHeadDayWise, FeeStageHeadConfigDayWise.class);
            feeStageHeadConfigDayWise.setHostelRoomType(hostelRoomTypeData);
            feeStageHeadConfigDayWise.setCreatedBy(academiaHelper.getUserIdFromTheSecurityContext());
            feeStageHeadConfiguration.setId(feeHeadDayWise.getFeeStageHeadConfigId());
            feeStageHeadConfigDayWise.setFeeStageHeadConfiguration(feeStageHeadConfiguration);
            dayWiseHeadsList.add(feeStageHeadConfigDayWise);
        }


        WSHostelRoomType wsHostelRoomTypeTemp = wSFeeStageHeadConfigDayWise.get(0).getHostelRoomType();
        // Stored default stages are read by the id from before the save.
        List<HostelRoomTypeDefaultStage> hostelRoomTypeDefaultStageList = hostelRoomTypeDefaultStageService.findByRoomTypeId(roomTypeId);

        if (wsHostelRoomTypeTemp != null) {
            // Three cases: applicable with a non-empty incoming list syncs the stored stages to
            // that list; applicable with an empty or null list leaves the stored stages untouched;
            // not applicable deletes every stored stage.
            if (wsHostelRoomTypeTemp.getIsDefaultStageApplicable()) {
                if (!CollectionUtils.isEmpty(wsHostelRoomTypeTemp.getWsHostelRoomTypeDefaultStageList())) {
                    List<WSHostelRoomTypeDefaultStage> wsHostelRoomTypeDefaultStageList = wsHostelRoomTypeTemp.getWsHostelRoomTypeDefaultStageList();
                    List<HostelRoomTypeDefaultStage> hostelRoomTypeDefaultStageListUpdate = new ArrayList<>();
                    for (WSHostelRoomTypeDefaultStage wsHostelRoomTypeDefaultStagetemp : wsHostelRoomTypeDefaultStageList) {
                        HostelRoomTypeDefaultStage hostelRoomTypeDefaultStageTemp = mapper.map(wsHostelRoomTypeDefaultStagetemp, HostelRoomTypeDefaultStage.class);
                        hostelRoomTypeDefaultStageTemp.setHostelRoomType(hostelRoomTypeData);
                        hostelRoomTypeDefaultStageListUpdate.add(hostelRoomTypeDefaultStageTemp);
                    }

                    List<HostelRoomTypeDefaultStage> baseList = new ArrayList<>(hostelRoomTypeDefaultStageList);
                    List<HostelRoomTypeDefaultStage> deleteItemList = new ArrayList<>(hostelRoomTypeDefaultStageList);
                    List<HostelRoomTypeDefaultStage> deleteItemListTemp = new ArrayList<>();

                    // Existing default stages that are not in the incoming list get deleted
                    if (!CollectionUtils.isEmpty(baseList) && !CollectionUtils.isEmpty(hostelRoomTypeDefaultStageListUpdate)) {
                        for (int i = 0; i < hostelRoomTypeDefaultStageListUpdate.size(); i++) {
                            HostelRoomTypeDefaultStage hostelRoomTypeDefaultStageListUpdateItem = hostelRoomTypeDefaultStageListUpdate.get(i);
                            for (int j = 0; j < baseList.size(); j++) {
                                HostelRoomTypeDefaultStage baseListItem = baseList.get(j);
                                if (hostelRoomTypeDefaultStageListUpdateItem.getId() != null && hostelRoomTypeDefaultStageListUpdateItem.getId().equals(baseListItem.getId())) {
                                    deleteItemListTemp.add(baseListItem);
                                }
                            }
                        }
                        if (!CollectionUtils.isEmpty(deleteItemList)) {
                            if (!CollectionUtils.isEmpty(deleteItemListTemp)) {
                                // removeAll matches the very instances copied from the stored
                                // list, so the kept stages are removed from the delete list even
                                // if equals compares by identity.
                                deleteItemList.removeAll(deleteItemListTemp);
                            }
                            hostelRoomTypeDefaultStageService.deleteAllInstance(deleteItemList);
                        }
                    }
                    // Runs even when no stages were stored, so a first submission saves every
                    // incoming stage.
                    hostelRoomTypeDefaultStageService.updateAll(hostelRoomTypeDefaultStageListUpdate);
                }
            } else if (!CollectionUtils.isEmpty(hostelRoomTypeDefaultStageList)) {
                hostelRoomTypeDefaultStageService.deleteAllInstance(hostelRoomTypeDefaultStageList);
            }

        }
        return dayWiseHeadsList;
    }

    /**
     * Returns true only when findByRoomTypeId, called with null as its second argument, yields no
     * room of this room type; a single room makes it false.
     */
    @Transactional(readOnly = true , propagation = Propagation.REQUIRED)
    private Boolean validateRoomType(HostelRoomType hostelRoomType) {
        boolean returnVal = true;
        List<HostelRoom> hostelRooms = hostelRoomService.findByRoomTypeId(hostelRoomType.getId(), null);
        if (hostelRooms.size() > 0) {
            returnVal = false;
        }
        return returnVal;
    }

    @Override
    @Transactional(readOnly = true , propagation = Propagation.REQUIRED)
    public List<FeeStageHeadConfigDayWise> findByDate(Date date) {
        return hostelRoomTypeDayWiseStageDao.findByDate(date);
    }

    /**
     * Builds the same room-type-and-normalised-dates lookup that the update path runs before
     * deleting. It returns true when any stored row would be replaced. An empty list fails at
     * get(0).
     */
    @Override
    @Transactional(readOnly = false , propagation = Propagation.REQUIRED)
    public boolean findWhetherDateExist(List<WSFeeStageHeadConfigDayWise> wSFeeStageHeadConfigDayWise) {
        WSHostelRoomType wsHostelRoomType = wSFeeStageHeadConfigDayWise.get(0).getHostelRoomType();
        Long hostelRoomTypeId = wsHostelRoomType.getId();

        List<Date> dates = wSFeeStageHeadConfigDayWise.stream().map(WSFeeStageHeadConfigDayWise::getDate)
                .collect(Collectors.toList());
        List<Date> listOfDates = new ArrayList<>();
        for (Date date : dates) {
            Date format = DateUtil.parseDate(DateUtil.formatDate(date));
            listOfDates.add(format);
        }
        List<FeeStageHeadConfigDayWise> feeStageDataBetweenGivenDates = hostelRoomTypeDayWiseStageDao.findByHostelRoomTypeAndDates(listOfDates, hostelRoomTypeId);
        if (feeStageDataBetweenGivenDates.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Loads the given rows, then returns every row of the first row's room type on any of their
     * dates, so the result can hold rows whose ids were not passed. E.g. ids [10], where row 10
     * sits on date D, returns all of that room type's rows on D. An empty id list, or ids that
     * match no rows, fails at get(0).
     */
    @Override
    @Transactional(readOnly = false , propagation = Propagation.REQUIRED)
    public List<FeeStageHeadConfigDayWise> findAllByDayWiseStageIds(List<Long> ids) {
        List<FeeStageHeadConfigDayWise> feeStageHeadConfigDayWise = hostelRoomTypeDayWiseStageDao.findAllById(ids);
        Long hostelRoomTypeId = feeStageHeadConfigDayWise.get(0).getHostelRoomType().getId();
        List<Date> dates = feeStageHeadConfigDayWise.stream().map(FeeStageHeadConfigDayWise::getDate)
                .collect(Collectors.toList());
        List<Date> listOfDates = new ArrayList<>();
        for (Date date : dates) {
            Date format = DateUtil.parseDate(DateUtil.formatDate(date));
            listOfDates.add(format);
        }
        return hostelRoomTypeDayWiseStageDao.findByHostelRoomTypeAndDates(listOfDates, hostelRoomTypeId);
    }

    @Override
    @Transactional(readOnly = true , propagation = Propagation.REQUIRED)
    public List<FeeStageHeadConfigDayWise> findHeadNameByTypeIdAndDate(Long roomTypeId, Date date) {
        return hostelRoomTypeDayWiseStageDao.findHeadNameByTypeIdAndDate(roomTypeId, date);
    }

    @Override
    @Transactional(readOnly = true , propagation = Propagation.REQUIRED)
    public FeeStageHeadConfigDayWise findALLFeeStageHeadConfigDayWiseByIds(Long ids) {
        return hostelRoomTypeDayWiseStageDao.findALLFeeStageHeadConfigDayWiseByIds(ids);
    }
}
