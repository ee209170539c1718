package in.oblaro.cb.service;

import in.oblaro.cb.model.CBSearchResult;
import in.oblaro.cb.model.advanced.AdvancedSearchDTO;

import java.util.Map;

// Stands in for in.oblaro.cb (the criteria-builder search engine, outside code that can't be had); written from its callers in 001.
public interface SearchEngineService {

    /** Runs a search as asked by a user; the access-rights aspect adds the implicit criteria. */
    CBSearchResult executeSearch(AdvancedSearchDTO advancedSearchDTO, Long pageNo, Integer recordsPerPage);

    /** Runs a search for internal use, without the user's implicit criteria. */
    CBSearchResult executeCBSearch(AdvancedSearchDTO advancedSearchDTO, Long pageNo, Integer recordsPerPage);

    AdvancedSearchDTO loadSaveSearch(Long savedSearchId);

    /** [0] id, [1] and [2] address parts, [3] academy name, [4] logo file name; null when not found. */
    Object[] findAcademyLocationNameAndAddress(Long academyLocationId);

    Map<String, Object> getTranslationData();

    void setTranslationData(Map<String, Object> translationData);
}
