package in.oblaro.cb.service;

import java.util.Map;

// Stands in for in.oblaro.cb (the criteria-builder search engine, outside code that can't be had); written from its callers in 001.
public interface ResultColumnTranslationsService {

    /** Result key to its translation. */
    Map<String, String> findAllResultColumnTranslations();
}
