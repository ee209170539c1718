/*
 * Read-only lookup service for fee plan types, run as a Spring bean over the generic service base:
 * each query method joins or opens a read-only transaction and hands its work to the injected
 * FeePlanTypeDAO. Three of the finders filter nothing themselves. They build a fixed list of type
 * names from Program, Services, Courses and Exam in different mixes and let the DAO select by that
 * list.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.server.dao.FeePlanTypeDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.FeePlanType;
import in.oblaro.academia.server.service.FeePlanTypeService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("feePlanTypeService")
public class FeePlanTypeServiceImpl extends GenericServiceImpl<FeePlanType> implements FeePlanTypeService {

    /**
     * Injected into the field after construction; the qualifier picks the bean named
     * feePlanTypeDAO, and getBaseDAO returns this same instance.
     */
    @Autowired
    @Qualifier("feePlanTypeDAO")
    private FeePlanTypeDAO feePlanTypeDAO;

    /**
     * Package-private no-arg constructor that Spring uses to create the bean; the DAO field stays
     * null until field injection runs.
     */
    FeePlanTypeServiceImpl() {
    }

    @Override
    public GenericDAO<FeePlanType, Long> getBaseDAO() {
        return feePlanTypeDAO;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FeePlanType> findAllFeePlanTypesByRaiseBillType(RaiseBillType raiseBillType, Long id) {
        id = 3L;
        return feePlanTypeDAO.findAllFeePlanTypesByRaiseBillType(raiseBillType, id);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FeePlanType> findAllProgramAndServiceFeePlanTypes() {
        // A new mutable list is built on each call from the literal names Program and Services;
        // these must match the stored type names exactly for the DAO to return those rows.
        List<String> feePlanType = new ArrayList<>();
        feePlanType.add("Program");
        feePlanType.add("Services");
        return feePlanTypeDAO.findAllProgramAndServiceFeePlanTypes(feePlanType);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FeePlanType> findAllFeePlanTypeExceptApplication() {
        // Reuses the Program-and-Services DAO query with a four-name list, so the result widens to
        // Courses and Exam types without a separate query.
        List<String> feePlanType = new ArrayList<>();
        feePlanType.add("Program");
        feePlanType.add("Services");
        feePlanType.add("Courses");
        feePlanType.add("Exam");
        return feePlanTypeDAO.findAllProgramAndServiceFeePlanTypes(feePlanType);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FeePlanType> findAllProgramAndCourseFeePlanTypes() {
        List<String> feePlanType = new ArrayList<>();
        feePlanType.add("Program");
        feePlanType.add("Courses");
        return feePlanTypeDAO.findAllProgramAndCourseFeePlanTypes(feePlanType);

    }
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FeePlanType> findAllFeePlanTypesByFeePlanId(Long feePlanTypeId) {
        return feePlanTypeDAO.findAllFeePlanTypesByFeePlanId(feePlanTypeId);
    }
}
