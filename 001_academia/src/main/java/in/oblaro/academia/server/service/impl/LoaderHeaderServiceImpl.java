/*
 * Reads and maintains loader column headers, filtered by a school flag and a loader code or id.
 * The lookup methods fetch headers from the DAO and reshape them into maps keyed by code or label;
 * they differ in how they treat repeated keys and in map order. The update method first rejects
 * labels repeated inside the request, then labels already held by another stored header. Only when
 * both checks pass does it write visibility, the mandatory flag and the trimmed label onto the
 * stored rows.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSLoaderHeader;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.LoaderHeaderDAO;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.service.LoaderHeaderService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("loaderHeaderService")
public class LoaderHeaderServiceImpl extends GenericServiceImpl<LoaderHeader> implements LoaderHeaderService {

	@Autowired
	@Qualifier("loaderHeaderDAO")
	LoaderHeaderDAO loaderHeaderDAO;
	LoaderHeaderServiceImpl(){}

	@Override
	public GenericDAO<LoaderHeader, Long> getBaseDAO() {
		return loaderHeaderDAO;
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
		public Map<String, String> findAllHeaders(Boolean isSchool,Set<String> headerCodes) {
			Map<String, String> loaderHeaderMap = new HashMap<>();
			// The code set is copied into a list for the DAO; a null set throws
			// NullPointerException from the ArrayList constructor.
			List<LoaderHeader> loaderHeaderList = loaderHeaderDAO.findAllHeaders(isSchool,(new ArrayList<>(headerCodes)));
			for (LoaderHeader loaderHeader : loaderHeaderList) {
				// put overwrites, so when two rows share a header code the label of the later row
				// wins, unlike the toMap methods below.
				loaderHeaderMap.put(loaderHeader.getHeaderCode(), loaderHeader.getHeaderLabel());
			}
			return loaderHeaderMap;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<String,String> findCodeLabelMapByTerminologyAndLoaderCode(Boolean isSchool,String importUtilityMasterCode) {
		List<LoaderHeader> loaderHeaderList = loaderHeaderDAO.findAllByTerminologyAndLoaderCode(isSchool,importUtilityMasterCode);
		// toMap without a merge function throws IllegalStateException when two headers share a
		// code, and a null label throws NullPointerException.
		return loaderHeaderList.stream()
				.collect(Collectors.toMap(LoaderHeader::getHeaderCode, LoaderHeader::getHeaderLabel));
	}

	 @Override
     @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
		public List<LoaderHeader> findAllByTerminologyAndLoaderCode(Boolean isSchool,
				String importUtilityMasterCode) {
			return loaderHeaderDAO.findAllByTerminologyAndLoaderCode(isSchool, importUtilityMasterCode);
}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String updateLoaderHeaderDetails(List<WSLoaderHeader> wsLoaderHeaders) {
		// Pairwise check within the request: with labels " Name" and "name ", both trim to text
		// equal ignoring case, so the result is DUPLICATE_HEADER_LABEL before any database read. A
		// blank label in the outer position is skipped, and lists of zero or one entry skip the
		// check.
		if(wsLoaderHeaders.size()>1) {
			for (int i = 0; i < wsLoaderHeaders.size(); i++) {
	            for (int j = i + 1; j < wsLoaderHeaders.size(); j++) {
	            	  if (wsLoaderHeaders.get(i).getHeaderLabel()!=null && !StringUtils.isEmpty(wsLoaderHeaders.get(i).getHeaderLabel())) {
	            		  if (wsLoaderHeaders.get(j).getHeaderLabel()!=null && wsLoaderHeaders.get(i).getHeaderLabel().trim().equalsIgnoreCase(wsLoaderHeaders.get(j).getHeaderLabel().trim())) {
		                        return "DUPLICATE_HEADER_LABEL";
		                    }
	            	  }
	            }
			}
		}

		// check if the header label is same as any other header label
		for (WSLoaderHeader wsLoaderHeader : wsLoaderHeaders) {
			// Fetched with a null header code, unlike the code-filtered lookup in the update loop
			// below; stored headers are matched to the request entry by id, so an entry is never
			// compared with its own stored row.
			List<LoaderHeader> loaderHeaders = loaderHeaderDAO.findAllByTerminologyAndImportUtilityMasterId(wsLoaderHeader.getIsSchool(),wsLoaderHeader.getImportUtilityMasterId().getId(),null);
			if (wsLoaderHeader.getHeaderLabel()!=null && !StringUtils.isEmpty(wsLoaderHeader.getHeaderLabel())) {
				for (LoaderHeader loaderHeader : loaderHeaders) {
					if (!wsLoaderHeader.getId().equals(loaderHeader.getId())) {
						// This comparison trims but is case-sensitive, so "Name" against a stored
						// "name" passes here, though the in-request check above would reject the
						// same pair.
						if (wsLoaderHeader.getHeaderLabel().trim().equals(loaderHeader.getHeaderLabel().trim())) {
							return "DUPLICATE_HEADER_LABEL";
						}
					}
				}
			}
		}

		// Updates run only after every check has passed, so a rejected request leaves all stored
		// headers unchanged.
		for (WSLoaderHeader wsLoaderHeader : wsLoaderHeaders) {
			List<LoaderHeader> loaderHeaders = loaderHeaderDAO.findAllByTerminologyAndImportUtilityMasterId(wsLoaderHeader.getIsSchool(),wsLoaderHeader.getImportUtilityMasterId().getId(),wsLoaderHeader.getHeaderCode());
			for (LoaderHeader loaderHeader : loaderHeaders) {
				loaderHeader.setIsMandatory(wsLoaderHeader.getIsMandatory());
				loaderHeader.setIsVisible(wsLoaderHeader.getIsVisible());
				// A null or empty label keeps the stored label, while both flags are still
				// overwritten.
				if (wsLoaderHeader.getHeaderLabel()!=null && !StringUtils.isEmpty(wsLoaderHeader.getHeaderLabel())) {
	                loaderHeader.setHeaderLabel(wsLoaderHeader.getHeaderLabel().trim());
				}
				loaderHeaderDAO.update(loaderHeader);
			}			
		}
		return "SUCCESS";
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<String, LoaderHeader> findAllLabelMapByTerminologyAndLoaderCode(Boolean isSchool,String importUtilityMasterCode) {
		List<LoaderHeader> loaderHeaderList = loaderHeaderDAO.findAllByTerminologyAndLoaderCode(isSchool,importUtilityMasterCode);
		return loaderHeaderList.stream()
		.collect(Collectors.toMap(LoaderHeader::getHeaderLabel, loaderHeader -> loaderHeader, (existingValue, newValue) -> existingValue));
	}

	 @Override
	 @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	 public Map<String, LoaderHeader> findAllCodeMapByTerminologyAndLoaderCode(Boolean isSchool,String importUtilityMasterCode) {
	    List<LoaderHeader> loaderHeaderList = loaderHeaderDAO.findAllByTerminologyAndLoaderCode(isSchool,importUtilityMasterCode);
	    return loaderHeaderList.stream()
		    .collect(Collectors.toMap(LoaderHeader::getHeaderCode, loaderHeader -> loaderHeader));
	 }

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<String, Map<String, String>> findCodeLabelMapByTerminologyAndLoaderCodeWithVisiblity(Boolean isSchool,String importUtilityMasterCode) {
	    List<LoaderHeader> loaderHeaderList = loaderHeaderDAO.findAllByTerminologyAndLoaderCode(isSchool,importUtilityMasterCode);
	    return loaderHeaderList.stream()
	    		.collect(Collectors.toMap(LoaderHeader::getHeaderCode, header -> {
	    		Map<String, String> innerMap = new HashMap<>();
	    		innerMap.put("headerLabel", header.getHeaderLabel());
	    		innerMap.put("visibility", String.valueOf(header.getIsVisible()));
	    		innerMap.put("isMandatory", String.valueOf(header.getIsMandatory()));
	    		return innerMap;
	    		}));
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<String, LoaderHeader> findAllCodeMapByLoaderCode(Boolean isSchool,String importUtilityMasterCode) {
		List<LoaderHeader> loaderHeaderList = loaderHeaderDAO.findAllByTerminologyAndLoaderCode(isSchool,importUtilityMasterCode);
	    return loaderHeaderList.stream()
		.collect(Collectors.toMap(LoaderHeader::getHeaderCode, loaderHeader -> loaderHeader, (existing, replacement) -> existing, LinkedHashMap::new));
	}

}
