package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.AlumniNewsAndFeedsMapping;

import java.util.List;

/**
 * The Interface AlumniNewsAndFeedsMappingService.
 */
public interface AlumniNewsAndFeedsMappingService extends GenericService<AlumniNewsAndFeedsMapping> {

    /**
     * Find all records from alumni news.
     *
     * @param newsAndFeedsId the news and feeds id
     * @return the list
     */
    List<AlumniNewsAndFeedsMapping> findAllRecordsFromAlumniNews(Long newsAndFeedsId);

}
