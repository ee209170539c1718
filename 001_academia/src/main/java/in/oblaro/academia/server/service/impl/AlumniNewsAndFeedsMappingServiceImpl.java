/*
 * Gives the generic service operations for news-to-alumni mapping rows by returning its DAO from
 * getBaseDAO. It adds one lookup that passes a news id straight to the DAO to list the mapping
 * records for that news item.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.AlumniNewsAndFeedsMappingDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AlumniNewsAndFeedsMapping;
import in.oblaro.academia.server.service.AlumniNewsAndFeedsMappingService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("alumniNewsAndFeedMappingService")
public class AlumniNewsAndFeedsMappingServiceImpl extends GenericServiceImpl<AlumniNewsAndFeedsMapping> implements AlumniNewsAndFeedsMappingService {

    @Autowired
    private AlumniNewsAndFeedsMappingDAO alumniNewsAndFeedsMappingDAO;

    AlumniNewsAndFeedsMappingServiceImpl() {
    }

    /**
     * Supplies the DAO that the generic base class obtains through this override.
     */
    @Override
    public GenericDAO<AlumniNewsAndFeedsMapping, Long> getBaseDAO() {
        return alumniNewsAndFeedsMappingDAO;
    }

    @Override
    public List<AlumniNewsAndFeedsMapping> findAllRecordsFromAlumniNews(Long newsId) {
        // Unlike the other services in this package, this method has no transaction annotation of
        // its own.
        return alumniNewsAndFeedsMappingDAO.findAllRecordsFromAlumniNews(newsId);
    }

}
