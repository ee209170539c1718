/*
 * Spring service that gives generic persistence for MobileInstitute records by handing
 * GenericServiceImpl the mobileInstituteDAO. Its own members are injected fields and the DAO
 * accessor.
 */
package in.oblaro.academia.server.mobile.service.impl;

import in.oblaro.academia.server.dao.AcademyLocationPurposeDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.MobileInstitute;
import in.oblaro.academia.server.mobile.dao.MobileInstituteDAO;
import in.oblaro.academia.server.mobile.service.MobileInstituteService;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service("mobileInstituteService")
public class MobileInstituteServiceImpl extends GenericServiceImpl<MobileInstitute> implements MobileInstituteService {

    MobileInstituteServiceImpl() {
    }

    public MobileInstituteServiceImpl(GenericDAO<MobileInstitute, Long> genericDao) {
        super(genericDao);
    }

    @Value("${document.constant.image.dir}")
    private String imageDir;

    @Autowired
    @Qualifier("mobileInstituteDAO")
    private MobileInstituteDAO mobileInstituteDAO;

    @Autowired
    @Qualifier("academyLocationPurposeDAO")
    private AcademyLocationPurposeDAO locationPurposeDAO;


    /**
     * Returning this DAO lets the inherited generic methods save, update and look up
     * MobileInstitute rows.
     */
    @Override
    public GenericDAO<MobileInstitute, Long> getBaseDAO() {
        return mobileInstituteDAO;
    }

}
