/*
 * Reads the addresses of one alumni person and returns them as web models, each converted through
 * MappingUtil with the injected Dozer mapper. The lookup runs in a read-only transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSAlumniAddress;
import in.oblaro.academia.server.dao.AlumniAddressDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AlumniAddress;
import in.oblaro.academia.server.service.AlumniAddressService;
import in.oblaro.academia.server.util.MappingUtil;

import java.util.ArrayList;
import java.util.List;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("alumniAddressService")
public class AlumniAddressServiceImpl extends GenericServiceImpl<AlumniAddress> implements AlumniAddressService {
	AlumniAddressServiceImpl() {
		super();
	}

	@Autowired
	private AlumniAddressDAO alumniAddressDAO;

	@Autowired
	private DozerBeanMapper mapper;

	@Override
	public GenericDAO<AlumniAddress, Long> getBaseDAO() {
		return alumniAddressDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSAlumniAddress> findAddressDetailsByAlumniPersonId(Long alumniPersonId) {
		// The result list is created up front, so a null person id and a person with no stored
		// addresses both yield an empty list rather than null.
		List<WSAlumniAddress> wsAlumniAddresses = new ArrayList<>();
		if (alumniPersonId != null) {
			List<AlumniAddress> alumniAddresses = alumniAddressDAO.findAddressDetailsByAlumniPersonId(alumniPersonId);
			// The size check only skips the loop for an empty result; converted entries keep the
			// order the DAO returned.
			if (alumniAddresses.size() > 0) {
				for (AlumniAddress alumniAddress : alumniAddresses) {
					// includeCustomData takes the mapper, the source entity and the target class
					// and gives back one WSAlumniAddress per stored address.
					WSAlumniAddress wsAlumniAddress = MappingUtil.includeCustomData(mapper, alumniAddress,
							WSAlumniAddress.class);
					wsAlumniAddresses.add(wsAlumniAddress);
				}
			}
		}
		return wsAlumniAddresses;
	}

}
