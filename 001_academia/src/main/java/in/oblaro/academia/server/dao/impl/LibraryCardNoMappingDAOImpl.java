/*
 * Registers a Spring repository for LibraryCardNoMapping that adds nothing of its own; all of its
 * operations come from GenericDAOImpl, bound to the entity class by the constructor.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.LibraryCardNoMappingDAO;
import in.oblaro.academia.server.entity.LibraryCardNoMapping;

import org.springframework.stereotype.Repository;

@Repository("libraryCardNoMappingDAO")
public class LibraryCardNoMappingDAOImpl extends GenericDAOImpl<LibraryCardNoMapping, Long> implements LibraryCardNoMappingDAO{

    public LibraryCardNoMappingDAOImpl() {
        super(LibraryCardNoMapping.class);
    }

}
