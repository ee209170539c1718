/*
 * Declares a GenericService contract for ManageMarksModerationReason with no operations of its
 * own; the @Service annotation sits on the interface itself.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ManageMarksModerationReason;

import org.springframework.stereotype.Service;

@Service
public interface ManageMarksModerationReasonService extends GenericService<ManageMarksModerationReason>{

    
}
