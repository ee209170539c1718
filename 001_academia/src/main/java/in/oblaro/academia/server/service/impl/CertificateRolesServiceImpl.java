/*
 * Maintains the link rows between certificates and roles, and answers which certificates a user's
 * roles give access to. Save and update build CertificateRoles rows whose Certificate and Role are
 * new objects carrying only ids, and insert them in one batch through createAll. Update first
 * deletes the certificate's existing rows, so the new list replaces them rather than adding to
 * them. The per-user lookup gets the user's roles at an academy location from RoleService, then
 * runs this service's role-to-certificate query for each one.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.CertificateRolesDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.Certificate;
import in.oblaro.academia.server.entity.CertificateRoles;
import in.oblaro.academia.server.entity.Role;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.CertificateRolesService;
import in.oblaro.academia.server.service.RoleService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("CertificateRolesService")
public class CertificateRolesServiceImpl extends GenericServiceImpl<CertificateRoles> implements CertificateRolesService {

    @Autowired
    private CertificateRolesDAO certificateRolesDAO;

    @Autowired
    private RoleService roleService;

    CertificateRolesServiceImpl() {
    }

    @Override
    public GenericDAO<CertificateRoles, Long> getBaseDAO() {
        return certificateRolesDAO;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSNameValue> findRolesByCertificateId(Long certificateId) {
        return certificateRolesDAO.findRolesByCertificateId(certificateId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Long> findAllCertificateRolesIdsByCertificateId(Long certificateId) {
	return certificateRolesDAO.findAllCertificateRolesIdsByCertificateId(certificateId);
    }

    /**
     * Counts by loading the certificate's full role list and taking its size, widened to long. A
     * certificate with no roles gives 0.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long findRolesCountByCertificateId(Long certificateId) {
        return (long) certificateRolesDAO.findRolesByCertificateId(certificateId).size();
    }

    /**
     * Returns 0 and writes nothing when roleIds is null or empty. Otherwise it inserts one mapping
     * per entry, duplicates included, and returns 1. Only each entry's id is read. For example,
     * entries with ids 4 and 9 produce two rows linking the certificate to roles 4 and 9.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Long saveCertificateRoles(List<WSNameValue> roleIds, Long certificateId) {

        if (CollectionUtils.isNotEmpty(roleIds)) {
            List<CertificateRoles> certificateRolesList = new ArrayList<>();
            roleIds.forEach(action -> {
                CertificateRoles certificateRoles = new CertificateRoles();
                Certificate certificateTemp = new Certificate();
                Role rolesTemp = new Role();

                certificateTemp.setId(certificateId);
                rolesTemp.setId(action.getId());
                certificateRoles.setRole(rolesTemp);
                certificateRoles.setCertificate(certificateTemp);

                certificateRolesList.add(certificateRoles);
            });
            if (CollectionUtils.isNotEmpty(certificateRolesList)) {
                certificateRolesDAO.createAll(certificateRolesList);
            }

            return 1L;
        } else {

            return 0L;

        }
    }

    /**
     * Replaces every mapping of the certificate by deleting the existing rows before inserting the
     * new ones, both in one transaction. roleIds must not be null. An empty list removes every
     * mapping, inserts none and still returns 1. Unlike saveCertificateRoles, each new row also
     * gets the current time as its last update.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Long updateCertificateRoles(List<WSNameValue> roleIds, Long certificateId) {

        List<CertificateRoles> existingCertificateRoles = findCertificateRolesByCertificateId(certificateId);

        certificateRolesDAO.deleteAllInstance(existingCertificateRoles);

        List<CertificateRoles> certificateRolesList = new ArrayList<>();
        roleIds.forEach(action -> {
            CertificateRoles certificateRoles = new CertificateRoles();
            Certificate certificateTemp = new Certificate();
            Role rolesTemp = new Role();

            certificateTemp.setId(certificateId);
            rolesTemp.setId(action.getId());
            certificateRoles.setRole(rolesTemp);
            certificateRoles.setCertificate(certificateTemp);
            certificateRoles.setLastUpdate(new Date());

            certificateRolesList.add(certificateRoles);
        });
        if (CollectionUtils.isNotEmpty(certificateRolesList)) {
            certificateRolesDAO.createAll(certificateRolesList);
        }

        return 1L;
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public List<CertificateRoles> findCertificateRolesByCertificateId(Long certificateId) {

	return certificateRolesDAO.findCertificateRolesByCertificateId(certificateId);

    }

	/**
	 * Gathers the certificates of every role the user holds at the academy location, with one DAO
	 * query per role. The HashSet merges certificates that are equal under Certificate's equals
	 * and hashCode. The returned list follows the set's iteration order, not role order. For
	 * example, roles yielding certificates {1, 2} and {2, 3} give three entries when the two
	 * certificate-2 objects compare equal.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Certificate> getCertificateBasedOnRole(Long userId, Long academyLocationId) {
		List<NameValueModel> userRoles = roleService.findAllRoleByUserIdAndLoggedInALId(userId,
				academyLocationId);

		Set<Certificate> listOfCertificates = new HashSet<>();
		for (NameValueModel roleId : userRoles) {
			List<Certificate> certificateListByRoleId = findCertificateByRoleId(roleId.getId());

			listOfCertificates.addAll(certificateListByRoleId);
		}

		return listOfCertificates.stream().collect(Collectors.toList());
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Certificate> findCertificateByRoleId(Long roleId) {
		return certificateRolesDAO.findCertificateByRoleId(roleId);
	}

}
