/*
 * Creates, updates and reads infirmary details with their medicine lines, and passes its other
 * lookups straight to InfirmaryDetailDAO. create and update both point each medicine line back at
 * the detail being saved, so every line's parent reference matches that detail. update also
 * compares the medicine lines stored for the detail with those sent in. In the same transaction,
 * it deletes the stored lines that no longer appear, through InfirmaryMedicineDetailDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.InfirmaryDetailDAO;
import in.oblaro.academia.server.dao.InfirmaryMedicineDetailDAO;
import in.oblaro.academia.server.entity.InfirmaryDetail;
import in.oblaro.academia.server.entity.InfirmaryMedicineDetail;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.InfirmaryDetailService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("infirmaryDetailService")
public class InfirmaryDetailServiceImpl extends GenericServiceImpl<InfirmaryDetail> implements InfirmaryDetailService {

    @Autowired
    @Qualifier("infirmaryDetailDAO")
    private InfirmaryDetailDAO infirmaryDetailDAO;

    @Autowired
    private InfirmaryMedicineDetailDAO infirmaryMedicineDetailDAO;

    InfirmaryDetailServiceImpl(){

    }

    @Override
    public GenericDAO<InfirmaryDetail, Long> getBaseDAO() {
        return infirmaryDetailDAO;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public InfirmaryDetail findById(Long id) {
        return infirmaryDetailDAO.findById(id);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public Long create(InfirmaryDetail infirmaryDetail) throws ValidationException {
        List<InfirmaryMedicineDetail> infirmaryMedicineDetailList = new ArrayList<>();
        // Each incoming line gets its back-reference set, and the lines are copied into a fresh
        // ArrayList that replaces the detail's list. The loop reads getInfirmaryMedicineDetails()
        // directly, so that list must not be null.
        for (InfirmaryMedicineDetail infirmaryMedicineDetail : infirmaryDetail.getInfirmaryMedicineDetails()) {
            infirmaryMedicineDetail.setInfirmaryDetail(infirmaryDetail);
            infirmaryMedicineDetailList.add(infirmaryMedicineDetail);
        }
        infirmaryDetail.setInfirmaryMedicineDetails(infirmaryMedicineDetailList);
        return infirmaryDetailDAO.create(infirmaryDetail);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<InfirmaryMedicineDetail> findInfirmaryMedicineDetailsById(Long id) {
        return infirmaryDetailDAO.findInfirmaryMedicineDetailsById(id);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public InfirmaryDetail update(InfirmaryDetail infirmaryDetail) {

        // The stored copy is read only to collect the ids of its medicine lines. The incoming
        // infirmaryDetail is the object that gets saved.
        InfirmaryDetail objectFromDB = infirmaryDetailDAO.findById(infirmaryDetail.getId());
        //To delete check medicineDetailList in DB and in UI
        List<InfirmaryMedicineDetail> infirmaryMedicineDetailList = new ArrayList<>(infirmaryDetail.getInfirmaryMedicineDetails());
        List<InfirmaryMedicineDetail> infirmaryMedicineDetailDataList = new ArrayList<>();
        List<Long> existingIds = new ArrayList<>();

        if (objectFromDB.getInfirmaryMedicineDetails() != null) {
            for (InfirmaryMedicineDetail medicineDetail : objectFromDB.getInfirmaryMedicineDetails()) {
                existingIds.add(medicineDetail.getId());
            }
        }
        // Ids left in existingIds after this loop belong to stored lines that are missing from the
        // request. Example: stored ids 11, 12 and 13 with incoming 11, 13 and a new line with no
        // id leaves [12], which is deleted below. The new line's null id matches nothing.
        for (InfirmaryMedicineDetail medicineDetail : infirmaryMedicineDetailList) {
            if (existingIds.contains(medicineDetail.getId())) {
                existingIds.remove(medicineDetail.getId());
            }
        }

        // The same back-reference step as in create. Each incoming line, new or existing, is
        // pointed at infirmaryDetail before the update.
        for (InfirmaryMedicineDetail medicineDetail : infirmaryDetail.getInfirmaryMedicineDetails()) {
            medicineDetail.setInfirmaryDetail(infirmaryDetail);
            infirmaryMedicineDetailDataList.add(medicineDetail);
        }
        // Orphaned lines are deleted before the parent is updated with its new list, all in the
        // same transaction.
        infirmaryMedicineDetailDAO.deleteAll(existingIds);
        infirmaryDetail.setInfirmaryMedicineDetails(infirmaryMedicineDetailDataList);
        return infirmaryDetailDAO.update(infirmaryDetail);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public List<Map> findInfirmaryInformedDetailsById(Long id) {
        return infirmaryDetailDAO.findInfirmaryInformedDetailsById(id);
    }

    /**
     * Removes infirmary details by id in a single DAO call. It does not do the per-line medicine
     * handling that update does.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public void deletebByIds(List<Long> ids) {
        infirmaryDetailDAO.deleteAll(ids);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public InfirmaryDetail findByParentId(Long id) {
        return infirmaryDetailDAO.findByParentId(id);
    }
}
