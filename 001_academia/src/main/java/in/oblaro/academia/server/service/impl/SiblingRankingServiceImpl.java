/*
 * Spring service bean that returns all SiblingRanking entities from SiblingRankingDAO inside a
 * read-only transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.SiblingRankingDAO;
import in.oblaro.academia.server.entity.SiblingRanking;
import in.oblaro.academia.server.service.SiblingRankingService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * The bean name starts with a capital letter, so any lookup by name must use exactly
 * SiblingRankingService.
 */
@Service("SiblingRankingService")
public class SiblingRankingServiceImpl extends GenericServiceImpl<SiblingRanking>
        implements SiblingRankingService {
    /**
     * The field has the same name as its type; in this class SiblingRankingDAO as an expression
     * means this field, since a variable name takes precedence over a type name.
     */
    @Autowired
    private SiblingRankingDAO SiblingRankingDAO;

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List<SiblingRanking> findAllSiblingRanking() {
        return SiblingRankingDAO.findAllSiblingRanking();
    }


}
