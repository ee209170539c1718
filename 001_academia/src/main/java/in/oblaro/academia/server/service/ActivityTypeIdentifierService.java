/*
 * Binds GenericService to ActivityTypeIdentifier and declares no extra operations.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ActivityTypeIdentifier;

public interface ActivityTypeIdentifierService extends GenericService<ActivityTypeIdentifier> {

}
