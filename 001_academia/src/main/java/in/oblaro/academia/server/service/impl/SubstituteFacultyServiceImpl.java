/*
 * Substitute-faculty service offering two read-only queries. Each passes its arguments directly to
 * the injected DAO inside a read-only transaction, joining the caller's when one exists, and
 * returns the DAO's result without change.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.SubstituteFacultyDAO;
import in.oblaro.academia.server.entity.SubstituteFaculty;
import in.oblaro.academia.server.service.SubstituteFacultyService;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("substituteFacultyService")
public class SubstituteFacultyServiceImpl extends GenericServiceImpl<SubstituteFaculty> implements SubstituteFacultyService {

    @Autowired
    private SubstituteFacultyDAO substituteFacultyDAO;

    SubstituteFacultyServiceImpl() {
    }

    /**
     * Each matching faculty comes back as a String-keyed map built by the DAO; the location id,
     * the id set and the name filter are forwarded as given.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Map<String, Object>> findAllSubstitueFacultiesIfAvailable(Long acadmyLocationId, Set<Long> availableFacultyIds, String name) {
        return substituteFacultyDAO.findAllSubstitueFacultiesIfAvailable(acadmyLocationId, availableFacultyIds, name);
    }

    /**
     * Uses the DAO's findById with the given primary key and returns whatever it yields.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public SubstituteFaculty findBySubstituteFacultyId(Long id) {
        return substituteFacultyDAO.findById(id);
    }
}
