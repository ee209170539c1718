/*
 * Service for hostel room types. It serves reads straight from HostelRoomTypeDAO in read-only
 * transactions, and copies one room type's fee setup onto others. copyToRoomType reads the
 * source's day-wise fee head rows through the day-wise DAO. It writes copies through the day-wise
 * service, one target room type at a time, with the source's fee plan rule stage set on each
 * target.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.Status;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.HostelRoomTypeModel;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.HostelRoomTypeDAO;
import in.oblaro.academia.server.dao.HostelRoomTypeDayWiseStageDao;
import in.oblaro.academia.server.entity.FeeStageHeadConfigDayWise;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.entity.HostelRoomType;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.HostelRoomTypeDayWiseStageService;
import in.oblaro.academia.server.service.HostelRoomTypeService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("hostelRoomTypeService")
public class HostelRoomTypeServiceImpl extends GenericServiceImpl<HostelRoomType> implements HostelRoomTypeService {

    @Autowired
    @Qualifier("hostelRoomTypeDAO")
    private HostelRoomTypeDAO hostelRoomTypeDAO;
    /**
     * Reads day-wise rows directly; new rows are written through hostelRoomTypeDayWiseStageService
     * below instead.
     */
    @Autowired
    private HostelRoomTypeDayWiseStageDao hostelRoomTypeDayWiseStageDao;
    @Autowired
    private AcademiaHelper academiaHelper;
    @Autowired
    private HostelRoomTypeDayWiseStageService hostelRoomTypeDayWiseStageService;


    HostelRoomTypeServiceImpl() {
        super();
    }

    @Override
    public GenericDAO<HostelRoomType, Long> getBaseDAO() {
        return hostelRoomTypeDAO;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<HostelRoomTypeModel> findByCriteria(Long roomTypeId, Status status, DataListCriteria dataListCriteria) {
        return hostelRoomTypeDAO.findByCriteria(roomTypeId, status, dataListCriteria);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public HostelRoomType findHostelRoomTypeByRoomType(String roomTypeFromFS) {
        return hostelRoomTypeDAO.findHostelRoomTypeByRoomType(roomTypeFromFS);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<HostelRoomType> findAllActiveRoomType() {
        return hostelRoomTypeDAO.findAllActiveRoomType();
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<HostelRoomType> findAllRoomTypeWithoutFeePlan() {
        return hostelRoomTypeDAO.findAllRoomTypeWithoutFeePlan();
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FeeStageHeadConfigDayWise> findFeeStageHeadConfigDayWise(Date financialCheckInDate,
                                                                         Date financialCheckOutDate, Long hostelRoomTypeId, String status) {
        return hostelRoomTypeDAO.findFeeStageHeadConfigDayWise(financialCheckInDate, financialCheckOutDate, hostelRoomTypeId, status);
    }

    @Override
    @Transactional
    public String copyToRoomType(Long copyRoomtype, List<Long> roomTypeIds) {
        HostelRoomType hostelRoomType = hostelRoomTypeDAO.findById(copyRoomtype);
        List<FeeStageHeadConfigDayWise> feeStageHeadWiseData = hostelRoomTypeDayWiseStageDao.findByRoomTypeId(hostelRoomType.getId());
        List<HostelRoomType> hostelRoomTypeObjList = new ArrayList<>(roomTypeIds.size());
        for (Long roomTypeId : roomTypeIds) {
            HostelRoomType newHostelRoomTypeData = hostelRoomTypeDAO.findById(roomTypeId);
            // The target is given the same fee plan rule stage reference as the source and saved
            // before its rows are built.
            newHostelRoomTypeData.setFeePlanRuleStage(hostelRoomType.getFeePlanRuleStage());
            hostelRoomTypeDAO.update(newHostelRoomTypeData);

            List<FeeStageHeadConfigDayWise> dayWiseHeadsList = new ArrayList<FeeStageHeadConfigDayWise>();
            for (FeeStageHeadConfigDayWise feeHeadDayWise : feeStageHeadWiseData) {
                // Each copy is a new entity without an id. It gets the target room type, the
                // current user as creator, and the source's date, day, amount and head
                // configuration id.
                FeeStageHeadConfiguration feeStageHeadConfiguration = new FeeStageHeadConfiguration();
                FeeStageHeadConfigDayWise feeStageHeadConfigDayWise = new FeeStageHeadConfigDayWise();
                feeStageHeadConfigDayWise.setHostelRoomType(newHostelRoomTypeData);
                feeStageHeadConfigDayWise.setCreatedBy(academiaHelper.getUserIdFromTheSecurityContext());
                feeStageHeadConfiguration.setId(feeHeadDayWise.getFeeStageHeadConfiguration().getId());
                feeStageHeadConfigDayWise.setFeeStageHeadConfiguration(feeStageHeadConfiguration);
                feeStageHeadConfigDayWise.setDate(feeHeadDayWise.getDate());
                feeStageHeadConfigDayWise.setDay(feeHeadDayWise.getDay());
                feeStageHeadConfigDayWise.setFeeHeadAmount(feeHeadDayWise.getFeeHeadAmount());

                dayWiseHeadsList.add(feeStageHeadConfigDayWise);
            }
            // With no source rows, createAll is skipped, but the fee plan rule stage has still
            // been copied.
            if (!dayWiseHeadsList.isEmpty()) {
                hostelRoomTypeDayWiseStageService.createAll(dayWiseHeadsList);
            }
        }
        return "SUCCESS";
    }

}
