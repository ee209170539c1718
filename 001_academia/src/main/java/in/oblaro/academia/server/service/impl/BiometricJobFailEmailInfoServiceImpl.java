/*
 * Service for BiometricJobFailEmailInfo, built on the ID-generating service base, which reaches
 * the injected DAO through getBaseDAO. It also offers one read-only lookup of active email server
 * configurations for an academy location. That lookup goes through the same DAO, even though its
 * result is a different entity type.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.BiometricJobFailEmailInfoDAO;
import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.entity.BiometricJobFailEmailInfo;
import in.oblaro.academia.server.entity.EmailServerConfiguration;
import in.oblaro.academia.server.service.BiometricJobFailEmailInfoService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("biometricJobFailEmailInfoService")
public class BiometricJobFailEmailInfoServiceImpl extends GenericIDGenServiceImpl<BiometricJobFailEmailInfo> implements BiometricJobFailEmailInfoService {

	@Autowired
	@Qualifier("biometricJobFailEmailInfoDAO")
	private BiometricJobFailEmailInfoDAO biometricJobFailEmailInfoDAO;

	BiometricJobFailEmailInfoServiceImpl() {
	}

	/**
	 * Returns the ID-generating DAO type, which this base class requires in place of the plain
	 * GenericDAO.
	 */
	@Override
	public GenericIDGenDAO<BiometricJobFailEmailInfo, Long> getBaseDAO() {
		return biometricJobFailEmailInfoDAO;
	}

	/**
	 * Runs read-only, joining the caller's transaction when present and otherwise starting one.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<EmailServerConfiguration> getAllActiveEmailServerConf(Long academyLocId) {
		return biometricJobFailEmailInfoDAO.getAllActiveEmailServerConf(academyLocId);
	}

}
