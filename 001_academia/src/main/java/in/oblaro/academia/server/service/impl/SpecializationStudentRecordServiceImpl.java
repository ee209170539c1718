/*
 * Exposes specialization student records through the shared generic service operations only. The
 * single override hands the qualified DAO to the inherited methods, so every create, read, update
 * and delete runs through it.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.SpecializationStudentRecordDAO;
import in.oblaro.academia.server.entity.SpecializationStudentRecord;
import in.oblaro.academia.server.service.SpecializationStudentRecordService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("specializationStudentRecordService")
public class SpecializationStudentRecordServiceImpl extends GenericServiceImpl<SpecializationStudentRecord> implements SpecializationStudentRecordService {

    @Autowired
    @Qualifier("specializationStudentRecordDAO")
    private SpecializationStudentRecordDAO specializationStudentRecordDAO;

    SpecializationStudentRecordServiceImpl() {
        super();
    }

    /**
     * The inherited generic operations all depend on this DAO.
     */
    @Override
    public GenericDAO<SpecializationStudentRecord, Long> getBaseDAO() {
        return specializationStudentRecordDAO;
    }
}
