/*
 * Extends GenericService for its mapping entity. It adds a lookup that returns a Long for a user
 * id and a query that lists the mappings for a branch.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.AcademyLocationKohaBranch;
import in.oblaro.academia.server.entity.KohaUserLibraryMapping;

import java.util.List;

public interface UserLibraryMappingService extends GenericService<KohaUserLibraryMapping> {

    Long findUserMappedInLibrary(Long userId);

    List<KohaUserLibraryMapping> findUserLibraryMapping(AcademyLocationKohaBranch branch);
}
