/*
 * Gives mobile schemes the inherited generic service operations, backed by the injected
 * MobileSchemeDAO; the class adds no methods of its own.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.MobileSchemeDAO;
import in.oblaro.academia.server.entity.MobileScheme;
import in.oblaro.academia.server.service.MobileSchemeService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @ClassName : MobileSchemeServiceImpl
 * @Description : Implementation class for mobile scheme service implementation
 *
 */
@Service("mobileSchemeService")
public class MobileSchemeServiceImpl extends GenericServiceImpl<MobileScheme> implements MobileSchemeService {

    /** The mobile scheme dao. */
    @Autowired
    private MobileSchemeDAO mobileSchemeService;

    /**
     * Supplies the DAO held in the field mobileSchemeService, which is typed as MobileSchemeDAO,
     * to the inherited generic operations.
     */
    @Override
    public GenericDAO<MobileScheme, Long> getBaseDAO() {
        return mobileSchemeService;
    }
}
