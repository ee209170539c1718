package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.AcademyLocationKohaBranch;
import in.oblaro.academia.server.entity.KohaUserLibraryMapping;

import java.util.List;

/**
 * Data access for KohaUserLibraryMapping rows keyed by Long ids, looked up per user or per branch
 * mapping.
 */
public interface UserLibraryMappingDAO extends GenericDAO< KohaUserLibraryMapping,  Long> {
    /*
     * To find numbers of user mapped in library*/
    Long findUserMappedInLibrary(Long userId);
    
    /*
	 * return all the list of user library mapping
	 */
	List<KohaUserLibraryMapping> findUserLibraryMapping(AcademyLocationKohaBranch academyLocationKohaBranch);
}
