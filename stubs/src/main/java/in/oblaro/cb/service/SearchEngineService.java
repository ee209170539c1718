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

    /**
     * For an export header: [0] id, [1] academy name and [2] location name (the address line),
     * [3] the academy location's display name, [4] its image path (under the image directory); null when not found.
     */
    Object[] findAcademyLocationNameAndAddress(Long academyLocationId);

    Map<String, Object> getTranslationData();

    void setTranslationData(Map<String, Object> translationData);
}
