/*
 * Gives read-only access to exam blocks, and each method runs in a read-only transaction that
 * joins the caller's if one exists. Every method passes its arguments straight to ExamBlockDAO and
 * returns the result unchanged, so a null from the DAO reaches the caller. getBaseDAO hands the
 * same DAO to the inherited generic operations.
 */
package in.oblaro.academia.server.exam.main.service.impl;

import in.oblaro.academia.common.exam.dto.ExamBlockDTO;
import in.oblaro.academia.common.exam.dto.ExamBlockFilterDTO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ExamBlock;
import in.oblaro.academia.server.exam.main.dao.ExamBlockDAO;
import in.oblaro.academia.server.exam.main.service.ExamBlockService;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ExamBlockServiceImpl extends GenericServiceImpl<ExamBlock> implements ExamBlockService {

    @Autowired
    private ExamBlockDAO examBlockDAO;

    /**
     * Supplies the DAO that the inherited GenericServiceImpl operations act on for ExamBlock.
     */
    @Override
    public GenericDAO<ExamBlock, Long> getBaseDAO() {
        return examBlockDAO;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ExamBlockDTO> findAllByStatus(Boolean status) {
        return examBlockDAO.findAllByStatus(status);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ExamBlockDTO> dataGrid(ExamBlockFilterDTO examBlockFilterDTO) {
        return examBlockDAO.dataGrid(examBlockFilterDTO);
    }

    /**
     * Passes the record id with the code, so the DAO can tell the record being edited apart from
     * others using the same code; any exception from the DAO reaches the caller.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public boolean existsByCode(Long id, String code) throws Exception {
        return examBlockDAO.existsByCode(id, code);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public ExamBlockDTO getExamCenterNameByExamBlockId(Long examBlockId) {
        return examBlockDAO.getExamCenterNameByExamBlockId(examBlockId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public ExamBlockDTO getExamBlockDTOById(Long examBlockId) {
        return examBlockDAO.getExamBlockDTOById(examBlockId);
    }


}
