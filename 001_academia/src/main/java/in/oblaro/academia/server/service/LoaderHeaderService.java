/*
 * Serves LoaderHeader data in several map shapes keyed by String: String to String, String to
 * LoaderHeader, and a nested map whose name adds visibility. Most lookups take a boxed
 * isTerminology flag and a loader code string; one method updates headers from WSLoaderHeader
 * objects and returns a String.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSLoaderHeader;
import in.oblaro.academia.server.entity.LoaderHeader;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface LoaderHeaderService extends GenericService<LoaderHeader> {
    /**
     * Takes a set of loader codes, so headers for several loaders come back in one flat
     * String-to-String map.
     */
    Map<String, String> findAllHeaders(Boolean isExport, Set<String> loaderCode);

    List<LoaderHeader> findAllByTerminologyAndLoaderCode(Boolean isTerminology, String moduelName);

    String updateLoaderHeaderDetails(List<WSLoaderHeader> loaderHeaderList);

    Map<String, LoaderHeader> findAllLabelMapByTerminologyAndLoaderCode(Boolean isTerminology, String loaderCode);

    Map<String, String> findCodeLabelMapByTerminologyAndLoaderCode(Boolean isTerminology, String loaderCode);

    Map<String, LoaderHeader> findAllCodeMapByTerminologyAndLoaderCode(Boolean isTerminology, String loaderCode);

    Map<String, Map<String, String>> findCodeLabelMapByTerminologyAndLoaderCodeWithVisiblity(Boolean isTerminology, String loaderCode);

    Map<String, LoaderHeader> findAllCodeMapByLoaderCode(Boolean isTerminology, String loaderCode);
}
