/*
 * Declares lookups over attendance user mappings on top of the generic CRUD contract: by
 * client-side user id, singly or as a batch, and by internal user id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSUserBMDetails;
import in.oblaro.academia.server.entity.AttendanceUserMapping;

import java.util.List;

/**
 * Interface for BiometricUserMapping CRUD operations.
 *
 */
public interface AttendanceUserMappingService extends GenericService<AttendanceUserMapping> {
    public AttendanceUserMapping findByClientUserId(String biometricUserId);

    List<WSUserBMDetails> findByUserId(Long userId);
    
    List<AttendanceUserMapping> findByClientUserIds(List<String> clietUserIds);
}
