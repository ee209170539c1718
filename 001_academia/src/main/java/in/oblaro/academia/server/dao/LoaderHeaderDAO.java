/*
 * Contract for LoaderHeader over GenericDAO and Long. Its finders combine a terminology flag with
 * a header label, a loader code, an import utility master id, or a sample requirement.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.LoaderHeader;

import java.util.ArrayList;
import java.util.List;

public interface LoaderHeaderDAO extends GenericDAO<LoaderHeader, Long> {

	public List<LoaderHeader> findAllHeaders(Boolean requiredInSample, ArrayList<String> loaderTypez);

	/**
	 * Takes a primitive boolean, so null cannot be passed, unlike the Boolean in the other
	 * finders.
	 */
	public List<LoaderHeader> findAllByHeaderLabelAndTerminology(String headerLabel, boolean terminology);

	public List<LoaderHeader> findAllByTerminologyAndLoaderCode(Boolean terminology, String loaderCode);

	public List<LoaderHeader> findAllByTerminologyAndImportUtilityMasterId(Boolean terminology, Long importUtilityMasterId,
			String type);

	public List<LoaderHeader> findAllCodeMapByLoaderCode(Boolean terminology, String loaderCode);

}
