package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.Privilege;

import java.util.List;

/**
 * PrivilegeDAO interface to provide all operations related to Privilege for
 * backend using Generic Design Pattern.
 */
public interface PrivilegeDAO extends GenericDAO<Privilege, Long> {

    /**
     * Use to fetch the content for privilege grid where privilege is mapped with Feature.
     *
     * @param fid
     */
    List<Privilege> findByFeatureId(Long fid);
}
