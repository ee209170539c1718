/*
 * Reads enquiry student address records by passing each lookup to the injected
 * EnquiryStudentAddressDAO. Each lookup runs in a read-only transaction that joins the caller's
 * transaction if there is one. The same DAO is handed to the GenericServiceImpl base through
 * getBaseDAO, and the class keeps no other state.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.EnquiryStudentAddressDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.EnquiryStudentAddress;
import in.oblaro.academia.server.service.EnquiryStudentAddressService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("enquiryStudentAddressService")
public class EnquiryStudentAddressServiceImpl extends GenericServiceImpl<EnquiryStudentAddress> implements EnquiryStudentAddressService {

    /**
     * The qualifier picks the bean registered as enquiryStudentAddressDAO when several DAO beans
     * could match the type.
     */
    @Autowired
    @Qualifier("enquiryStudentAddressDAO")
    private EnquiryStudentAddressDAO enquiryStudentAddressDAO;

    EnquiryStudentAddressServiceImpl() {
    }

    @Override
    public GenericDAO<EnquiryStudentAddress , Long> getBaseDAO() {
        return enquiryStudentAddressDAO;
    }

    @Override
    @Transactional(readOnly = true , propagation = Propagation.REQUIRED)
    public EnquiryStudentAddress findByStudentAddressId(Long studentDetailId, Long addressTypeId) {
        return enquiryStudentAddressDAO.findByStudentAddressId(studentDetailId, addressTypeId);
    }

    @Override
    @Transactional(readOnly = true , propagation = Propagation.REQUIRED)
    public List<EnquiryStudentAddress> findByStudentDetailId(Long studentDetailId){
        return enquiryStudentAddressDAO.findByStudentDetailId(studentDetailId);
    }
}
